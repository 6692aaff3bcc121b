/*
 * Writes each usage event as one info line to the app log under the tag "Analytics" and sends it
 * nowhere else. Every public method builds a short event string and passes it to log, which is the
 * only place output leaves the class. There is one shared instance, created when the class loads.
 */
package analytics;

import android.content.Context;

import app.util2.Logger;

/**
 * Stand-in for the app's usage analytics service, which can't be had here: each event is written
 * to the app's log and goes nowhere else.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final Analytics instance = new Analytics();

    /**
     * The context is ignored, and every caller gets the same instance.
     */
    public static Analytics getInstance(Context context) {
        return instance;
    }

    private void log(String event) {
        Logger.i(TAG, event);
    }

    /**
     * Events with arguments add them after the event name, e.g. logEventGame(3, 2, 5, true, false)
     * logs "game 3 launched=2 hit=5 completed=true image=false".
     */
    public void logEventOpenLogin() { log("open_login"); }

    public void logEventOpenJoin() { log("open_join"); }

    public void logEventOpenFindId() { log("open_find_id"); }

    public void logEventOpenFindPw() { log("open_find_pw"); }

    public void logEventOpenHome() { log("open_home"); }

    public void logEventOpenSettings() { log("open_settings"); }

    public void logEventOpenStore() { log("open_store"); }

    public void logEventOpenChapter(int chapterNo) { log("open_chapter " + chapterNo); }

    public void logEventStudy(int chapterNo, boolean completed) { log("study " + chapterNo + " completed=" + completed); }

    public void logEventGame(int chapterNo, int launchCount, int hitCount, boolean completed, boolean abImageMode) {
        log("game " + chapterNo + " launched=" + launchCount + " hit=" + hitCount + " completed=" + completed + " image=" + abImageMode);
    }

    public void logEventInvite(int chapterNo, boolean success, int invitedCount) { log("invite " + chapterNo + " success=" + success + " count=" + invitedCount); }

    public void logEventInviteInapp(boolean success, int invitedCount) { log("invite_inapp success=" + success + " count=" + invitedCount); }
}
