/*
 * Runs one word-study session. It loads the words of a chapter, a chapter range or the bookmarks
 * in the background, shows them as pageable cards, speaks each card's target word, and offers
 * speech recognition once the record-audio permission is settled. onCreate builds the views and
 * starts the load. onStart checks the permission, creates the recognizer and speaker, and starts a
 * polling timer. onStop tears all three down again. The timer thread and the speech callbacks post
 * integer codes to a handler, which runs the UI work on the main thread. Shared flags decide when
 * the first word is spoken and when automatic page flipping may begin.
 */
package com.brasatec.eng.libsw.study;

import app.learning.ChapterInfo;
import app.learning.LanguageRegistry;
import app.learning.RestudyChapterInfo;
import app.learning.WordEntry;
import app.learning.WordPackage;
import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.database.UserExperienceDao;
import app.dialog.InAppAlertDialog;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DimenResIds;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.speech.RecognitionCallback;
import app.speech.VoiceRecognizer;
import app.timing.RespondTimeStore;
import display.DisplayUtils;
import study.card.PageChangeListener;
import study.card.StudyCardView;
import userdata.UserExperience;
import kr.co.pelvatix.voca.BaseActivity;
import app.speech.SpeakerContract;
import app.speech.SpeakerListener;
import color.ColorResolver;
import param.ActivityParam;
import data.AppDataInitializer;
import analytics.Analytics;
import app.util2.Logger;
import appcheck.GoogleAppChecker;
import store.AppStoreLauncher;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brasatec.eng.libsw.common.speech.recognizer.visualizer.SpeechVisualizer;
import com.brasatec.eng.libsw.common.view.layout.AsrButtonsHolder;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.study.contents.StudyContentsLayout;
import com.brasatec.eng.libsw.study.contents.StudyContentsPager;
import com.brasatec.eng.libsw.study.contents.StudyContentsPagerIndicator;
import com.brasatec.eng.libsw.study.contents.StudyLayout;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the recognizer, speaker and page callbacks so that all three report straight back to
 * this activity.
 */
public class StudyActivity extends BaseActivity 
        implements RecognitionCallback, SpeakerListener, PageChangeListener {

    private static final String TAG = StudyActivity.class.getName();
    /**
     * Filled from the launching intent in onCreate. It supplies the chapter number or range, the
     * weak-words flag, the ad settings and the values passed to the data initializer.
     */
    public ActivityParam mActivityParam = new ActivityParam();

    /* State of the record audio permission request */
    enum RecognitionState {Init, Started, Finished}

    private StudyContentsLayout contentsLayout;
    private StudyContentsPager contentsPager;
    private SpeechVisualizer speechVisualizer;
    private WordPackage wordPackage;
    private AppDataInitializer dataManager;
    private RespondTimeStore syncManager;

    private UserExperience experience = new UserExperience();

    private AsrButtonsHolder asrButtons;
    /**
     * Starts as Init. The timer task does nothing until this becomes Finished, which happens once
     * the permission is granted, denied or its dialogs are answered.
     */
    private RecognitionState recognitionState = RecognitionState.Init;
    private SpeakerContract speaker;

    /**
     * Set when a speak request arrives while the engine is still speaking; onEndSpeak replays the
     * word once and clears it.
     */
    private boolean ttsPending;
    /**
     * True once the first automatic speech request since onStart was accepted; until then every
     * timer tick retries via sendReplaceIfReady.
     */
    private boolean speakStarted;
    /**
     * Becomes true at the first end of speech or after the 10-second timeout; auto flip is held
     * back until then.
     */
    private boolean firstPageExtended;
    private boolean permissionGranted;
    private boolean recognitionAvailable;
    /**
     * Set in onStart and used as the base for the 10-second auto-flip timeout.
     */
    private long startTime;
    /**
     * Set when a replaced page has zero-based position 4 or more, that is, the fifth card onward.
     */
    private boolean pastFourthPage;
    private Timer autoFlipTimer;

    private LanguageRegistry.LanguageCode targetLanguageCode;
    private LanguageRegistry supportLanguage;

    private VoiceRecognizer vrHolder;
    /**
     * Bound to the thread that constructs the activity, so messages posted from the timer thread
     * are handled there.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    private Analytics usageLogger;
    private boolean studyCompleted;

    /**
     * Holds the activity only weakly, so queued messages do not keep it alive; once it is
     * collected, messages are silently dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference activityRef;
        public ActivityHandler(StudyActivity activity) {
            activityRef = new WeakReference<StudyActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            StudyActivity activity = (StudyActivity)activityRef.get();
            if (activity != null) activity.dispatchMessage(msg);
        }
    }

    /**
     * Flips the bookmark flag of the word on the current card, persists it through the word DAO
     * and redraws the card. Nothing happens when there is no card or no word.
     */
    private void toggleBookmark() {
        StudyCardView contents = (StudyCardView)contentsLayout.getCurrentContents();
        if (contents == null) return;
        WordEntry word = contents.getContent();
        if (word == null) return;
        boolean newBookMark = !word.getContentUserData().isBookMarked();
        word.updateBookMark(new WordListDao(this, syncManager), newBookMark);
        contents.postInvalidate();
    }

    /**
     * If the permission is already held, the state goes straight to Finished with permission
     * granted; otherwise a request starts. Recognizer availability is recorded in both cases for
     * speechRecognitionIsAllowed.
     */
    private void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(this, 
                Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED) {
            setRecognitionState(RecognitionState.Finished, true);
        } else {
            requestRecordPermission();
        }
        recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(this);
    }

    /**
     * Stamps the end time on the record whose start time setExperienceInfo set, then stores it.
     */
    private void saveExperience() {
        experience.setTimeEndExperience(System.currentTimeMillis());
        new UserExperienceDao(this).addUserExperience(experience);
    }

    /**
     * Creates a speaker only when none exists. It is called from both onCreate and onStart, so a
     * speaker released in onStop is rebuilt when the activity returns.
     */
    private void createSpeaker() {
        if (speaker==null) {
            speaker = SpeakerContract.createSpeaker(this, new SpeakerContract.SpeakerInitListener() {
                public void onInitializedSpeaker(String name, boolean state) {/*no action*/}
            });
            speaker.setSpeakerListener(this);
        }
    }

    private void releaseSpeaker() {
        if (speaker!=null) {
            speaker.shutDown();
            speaker = null;
        }
    }

    /**
     * speakStarted is set only when speakTargetWord accepted the request. A failed attempt (engine
     * not ready, or no word yet) is therefore retried on a later timer tick.
     */
    private void speakOnce() {
        if (speakStarted) return;
        if (speakTargetWord()) speakStarted = true;
    }
    
    /* extends the display time of the first page only once */
    private void extendFirstPageTime() {
        // The 10-second timeout in isAutoFlipTimeout also sets this flag. Once it has fired, the
        // extension no longer happens.
        if (firstPageExtended) return; 
        firstPageExtended = true; 
        contentsLayout.extendFirstPageDisplayTime();
    }

    /**
     * Order matters: the experience record is saved and the session is logged with its completion
     * flag before the activity closes. The back key, the back action and the end of the pages all
     * lead here.
     */
    private void finishStudy() {
        saveExperience();
        usageLogger.logEventStudy(mActivityParam.mChapterNo, studyCompleted);
        finish();
    }

    private void goToNextPage() {
        // goToNextPage returns false on the last page, which ends the session.
        if (contentsLayout.goToNextPage()==false) finishStudy(); 
    }

    private void dispatchMessage(Message msg) {
        // Codes: 1 comes from the timer to flip the page, 2 shows the start button after
        // recognition ends, 3 shows the stop button, 4 starts the appear animation after loading,
        // and 5 comes from sendReplaceIfReady to speak the first word.
        switch (msg.what) {
        case 1: goToNextPage(); break; 
        case 2: asrButtons.showStartButton(); break; 
        case 3: asrButtons.showStopButton(); break; 
        case 4: contentsLayout.startAppearAnimation(); break;
        case 5: speakOnce(); break;
        }
    }

    /**
     * Listeners are attached only to buttons found in the layout. asrButtons is assigned here, and
     * onStart relies on it being set.
     */
    private void bindButtons() {
        ImageButton speakButton = (ImageButton)findViewById(ResourceIds.study_tts);
        if (speakButton!=null) speakButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {speakTargetWord();}});
        
        ImageButton asrButton = (ImageButton)findViewById(ResourceIds.study_asr);
        if (asrButton!=null) asrButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When recognition is not allowed, the check itself may start a permission request
                // or show a dialog, and the buttons stay as they are.
                if (!speechRecognitionIsAllowed()) return;
                asrButtons.showStopButton();
                startRecognizing();
            }});
        
        ImageButton stopAsrButton = (ImageButton)findViewById(ResourceIds.study_asr_stop);
        if (stopAsrButton!=null) stopAsrButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {stopRecognizing();}});
        
        asrButtons = (AsrButtonsHolder)findViewById(ResourceIds.study_asr_holder);
        
        ImageButton desButton = (ImageButton)findViewById(ResourceIds.study_description);
        if (desButton!=null) desButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {contentsPager.showDescriptionDialog();}});
    }
    
    /* auto flip may start once the first page was extended or 10 seconds have passed */
    private boolean isAutoFlipTimeout() {
        // Once the timeout branch has set the flag, later calls skip the clock. Example: with
        // startTime 1000, a call at 11001 gives 10001 > 10000 and returns true; a call at 11000
        // gives exactly 10000 and returns false.
        if (firstPageExtended) return true;
        if (System.currentTimeMillis() - startTime > 10000L) {
            firstPageExtended = true;
            return true;
        }
        return false;
    }
    
    private void requestRecordPermission() {
        // A request already in flight is not repeated. Moving to Started with permission false
        // also halts the timer task until an answer arrives.
        if (this.recognitionState==RecognitionState.Started) return;
        setRecognitionState(RecognitionState.Started, false);
        
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.RECORD_AUDIO);
        
        // When a rationale is due, a notification dialog is shown first. Both its OK button and
        // cancelling it then issue the same request with code 1, which onRequestPermissionsResult
        // checks.
        if (shouldShow) {
            InAppAlertDialog.ButtonListener okListener = new InAppAlertDialog.ButtonListener() {
            public void onClick(InAppAlertDialog dialog) {
                ActivityCompat.requestPermissions(
                        StudyActivity.this, new String[] {Manifest.permission.RECORD_AUDIO}, 1);
                dialog.dismiss();}};
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ActivityCompat.requestPermissions(
                        StudyActivity.this, new String[] {Manifest.permission.RECORD_AUDIO}, 1);}};
            InAppAlertDialog alert = InAppAlertDialog.create(this, 
                    InAppAlertDialog.DialogType.Notification, 
                    getString(StringRes.in_app_message_study_need_permission_for_speech_recognition), 
                    okListener, null, true, cancelListener);
            alert.show();
        } else {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }
    
    /* send replace condition only when speaker and resource is ready */
    private void sendReplaceIfReady() {
        // Runs on the timer thread and may post several code-5 messages before the first one is
        // handled; speakOnce ignores the extras once speakStarted is set.
        if (speaker==null) return;
        if (!speaker.isInitialized()) return;
        if (!contentsLayout.isInitialized()) return;
        handler.sendEmptyMessage(5);
        contentsLayout.markReplacedTime();
    }
    
    /**
     * Set actionbar
     */
    private void setupActionBar() {
        // Chapter 0 means a range: start 3 and end 5 give the label "3~5". The bookmark chapter
        // replaces the title with "bookmark" and shows no number; any other chapter shows its own
        // number.
        String title = getString(StringRes.title_action_bar);
        int chapterNo = mActivityParam.mChapterNo;
        String noStr = null;
        if (chapterNo==0) {
            noStr = Integer.toString(mActivityParam.mChapterExtStart)
                    + "~" + Integer.toString(mActivityParam.mChapterExtEnd);
        } else if (chapterNo==RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            title = "bookmark";
            noStr = null; 
        } else {
            noStr = Integer.toString(chapterNo);
        }
        super.initActionTitleBar(ActionBarLayouts.actionbar_study, 
                ResourceIds.study_action_title, 
                ResourceIds.action_study_layout, 
                title, 
                ColorResolver.getColor(this, ColorRes.studyTextTitleChapter), 
                noStr, 
                ColorResolver.getColor(this, ColorRes.studyTextTitleChapterNo), 
                false, 
                null, 
                ActionTitleView.ImagePosition.Center, 
                ColorResolver.getColor(this, ColorRes.studyBkTitle), 
                ColorResolver.getColor(this, ColorRes.studyBkTitleBottomUp), 
                ColorResolver.getColor(this, ColorRes.studyBkTitleBottomDown));
        
        // The bookmark action toggles the current card's bookmark. The back action ends the
        // session through finishStudy, so the experience is saved.
        super.setActionImage(ResourceIds.action_study_bookmark, DrawableIds.ic_study_bookmark);
        super.setActionVisible(ResourceIds.action_study_bookmark, true);
        super.setActionClickListener(ResourceIds.action_study_bookmark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {toggleBookmark();}});
        
        super.setActionClickListener(ResourceIds.study_action_back, new View.OnClickListener() {
            public void onClick(View v) {finishStudy();}});
        super.setActionImage(ResourceIds.study_action_back, DrawableIds.ic_back);
    }
    
    /**
     * Both values always change together; the timer task reads the state and the recognition check
     * reads the flag.
     */
    private void setRecognitionState(RecognitionState value, boolean enabled) {
        this.recognitionState = value;
        this.permissionGranted = enabled;
    }

    private boolean isAdEnabled() {
        // Ads count as enabled only when the include flag is set and a banner unit id was
        // supplied.
        return (mActivityParam.mIncludeAD && mActivityParam.mAdUnitIdBannerStudy!=null);
    }

    private boolean speechRecognitionIsAllowed() {
        // Without the permission, a request is started (or skipped if one is pending) and
        // recognition is refused for this tap.
        if (!permissionGranted) {
            requestRecordPermission(); return false;
        }
        boolean required = (Build.VERSION.SDK_INT >= 16);
        // On API 16 and above, when no recognizer is available, a confirmation dialog is shown and
        // false is returned. Its OK button opens the Google app page when that app is installed,
        // and its install page otherwise.
        if (required && recognitionAvailable==false) {
            boolean catEnabled = GoogleAppChecker.isGoogleAppInstalled(this);
            InAppAlertDialog.ButtonListener okLister = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog alert) {
                // Google app is installed: ask the user to activate it
                if (catEnabled) AppStoreLauncher.toGoogleApp(StudyActivity.this);
                // otherwise ask the user to install it
                else AppStoreLauncher.toGoogleASR(StudyActivity.this); 
                alert.dismiss();}};
            InAppAlertDialog.ButtonListener noLister = new InAppAlertDialog.ButtonListener() {
                @Override public void onClick(InAppAlertDialog alert) {alert.cancel();}};
            String msg;
            if (catEnabled) msg = getString(
                    StringRes.in_app_message_study_need_to_activate_google_app);
            else msg = getString(
                    StringRes.in_app_message_study_need_to_install_google_app);
            InAppAlertDialog alertDialog = InAppAlertDialog.create(
                    this, InAppAlertDialog.DialogType.Confirmation, msg, okLister, noLister, true, null);
            alertDialog.show();
            return false;
        }
        return true;
    }
    
    /**
     * Shown only after a denial for which no rationale is due. Every way out (settings, cancel,
     * back key) moves to Finished with permission false so the timer resumes; the settings button
     * also opens this app's settings. onStart checks the permission again when the activity
     * returns.
     */
    private void showPermissionSettingsDialog() {
        InAppAlertDialog.ButtonListener settingLister = new InAppAlertDialog.ButtonListener() {
            public void onClick(InAppAlertDialog dialog) {
                AppStoreLauncher.toThisAppSettings(StudyActivity.this);
                StudyActivity.this.setRecognitionState(RecognitionState.Finished, false);
                dialog.dismiss();}};
        InAppAlertDialog.ButtonListener cancelListener = new InAppAlertDialog.ButtonListener() {
            public void onClick(InAppAlertDialog dialog) {
                StudyActivity.this.setRecognitionState(RecognitionState.Finished, false);
                dialog.dismiss();}};
        DialogInterface.OnCancelListener keyLister = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                StudyActivity.this.setRecognitionState(RecognitionState.Finished, false);}};
        InAppAlertDialog alert = InAppAlertDialog.create(this, 
                InAppAlertDialog.DialogType.Confirmation, 
                getString(StringRes.in_app_message_study_ask_move_to_setting_page_for_permission), 
                settingLister, cancelListener, true, keyLister);
        alert.show();
    }

    /**
     * Returns true when the word was spoken or queued, and false when there is no speaker, the
     * engine is not initialized, or the card has no word. A running utterance is not interrupted:
     * ttsPending makes onEndSpeak speak the word afterwards.
     */
    private boolean speakTargetWord() {
        if (speaker==null) return false;
        if (!speaker.isInitialized()) {Logger.e(TAG, "TTS engine is not initialized"); return false;}
        String targetWord = contentsLayout.getTargetWord();
        if (targetWord==null || targetWord.isEmpty()) return false;
        if (speaker.isSpeaking()) {
            Logger.i(TAG, "TTS engine is speaking");
            ttsPending = true;
        } else {
            speaker.speak(targetWord, null);
        }
        return true;
    }

    /* polls periodically and requests a page change when auto flip is on and the page is due */
    private void startAutoFlip() {
        // Any earlier timer is cancelled first, so repeated onStart calls never leave two timers
        // polling. The auto-flip preference is read once here and takes effect only at the next
        // onStart.
        cancelAutoFlip();
        boolean autoFlip = new AppPreferences(this).getStudyValueAutoFlip();
        contentsLayout.resetReplaceConditionValues();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread. The first word is requested regardless of the
                // auto-flip setting; the page flip itself is posted as code 1 so it runs on the
                // handler's thread.
                if (StudyActivity.this.recognitionState != RecognitionState.Finished) return;
                if (!StudyActivity.this.speakStarted) StudyActivity.this.sendReplaceIfReady();
                if (!autoFlip) return;
                if (!StudyActivity.this.contentsLayout.isInitialized()) return;
                if (!StudyActivity.this.isAutoFlipTimeout()) return;
                if (!StudyActivity.this.contentsLayout.isNeedToReplace()) return;
                // The replace time is marked on this thread, before the message is posted.
                StudyActivity.this.contentsLayout.markReplacedTime();
                Message msg = StudyActivity.this.handler.obtainMessage();
                msg.what = 1;
                StudyActivity.this.handler.sendMessage(msg);
            }
        };

        this.autoFlipTimer = new Timer();
        // First tick after 100 ms, then every 300 ms, until cancelAutoFlip.
        this.autoFlipTimer.schedule(timerTask, TIMER_DELAY, TIMER_INTERVAL);
        
    }
    
    private boolean startRecognizing() {
        // Page replacement is paused for recognition here and resumed in onSpeechRecognized or
        // onError.
        contentsLayout.pauseReplaceByASR();
        StudyCardView contents = (StudyCardView)contentsLayout.getCurrentContents();
        if (contents==null) return false;
        return vrHolder.startRecognizing(contents.getTargetWord(), contents.getSymProsList());
    }
    
    /**
     * Starts the experience record with the chapter, the study type, the current time and the app
     * version; saveExperience completes it.
     */
    private void setExperienceInfo(int chapterNo, int versionCode) {
        experience.setChapterNo(chapterNo);
        experience.setExperienceType(UserExperience.ExperienceType.UxStudy);
        experience.setTimeStartExperience(System.currentTimeMillis());
        experience.setAppVersionCode(versionCode);
    }

    private void cancelAutoFlip() {
        // Cancels and purges the timer and clears the field, so startAutoFlip can create a fresh
        // one.
        if (this.autoFlipTimer!=null) {
            this.autoFlipTimer.cancel();
            this.autoFlipTimer.purge();
            this.autoFlipTimer = null;
        }
    }

    private void stopRecognizing() {
        vrHolder.stopRecognizing();
    }

    /**
     * load the word package of the selected chapters in the background
     */
    private static class LoadContentsTask extends AsyncTask< String, Void, Boolean> {

        /**
         * A weak reference, so a slow load does not keep a closed activity alive.
         */
        private WeakReference activityRef;
        LoadContentsTask(StudyActivity activity) {activityRef = new WeakReference<StudyActivity>(activity);}

        /**
         * Runs on the background thread and writes activity.wordPackage, which onPostExecute
         * reads. Ranges and bookmarks span from the first word of the start chapter to the last
         * word of the end chapter: if chapter 2 holds words 31 to 60 and chapter 4 holds 91 to
         * 120, the span is 31 to 120. When chapter info is missing, the package is left unchanged.
         */
        private void loadWordPackage(StudyActivity activity, 
                int chapterNo, int chapterStart, int chapterEnd, boolean weakWordsOnly) {
            int startWordNo, endWordNo;
            ChapterInfoTable chapterInfoTable = new ChapterInfoTable(activity, activity.syncManager);
            if (chapterNo == 0
            || chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
                ChapterInfo startChapterInfo = chapterInfoTable.getChapterInfo(chapterStart);
                if (startChapterInfo==null) return;
                startWordNo = startChapterInfo.getWordNoStart();
                ChapterInfo endChapterInfo = chapterInfoTable.getChapterInfo(chapterEnd);
                if (endChapterInfo==null) return;
                endWordNo = endChapterInfo.getWordNoEnd();  
            } else {
                ChapterInfo pageInfo = chapterInfoTable.getChapterInfo(chapterNo);
                if (pageInfo==null) return;
                startWordNo = pageInfo.getWordNoStart();
                endWordNo = pageInfo.getWordNoEnd();
            }

            WordListDao dao = new WordListDao(activity, activity.syncManager);
            if (chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
                activity.wordPackage = dao.getPackageBookmarked(
                        startWordNo, endWordNo, activity.dataManager, 
                        activity.supportLanguage, activity.targetLanguageCode); 
            } else {
                activity.wordPackage = dao.getPackage(
                        startWordNo, endWordNo, activity.dataManager, 
                        activity.supportLanguage, activity.targetLanguageCode); 
            }
            if (activity.wordPackage==null) return;
            // The weak-words filter is applied after loading, so it also narrows a bookmark
            // package.
            if (weakWordsOnly) activity.wordPackage = activity.wordPackage.getWeakWordsPackage();
        }
        
        @Override
        protected Boolean doInBackground(String... datas) {
            // Returns true whenever the activity was still reachable, whether or not a package was
            // found.
            StudyActivity activity = (StudyActivity)activityRef.get();
            if (activity==null) return false;
            loadWordPackage(activity,
                    activity.mActivityParam.mChapterNo, 
                    activity.mActivityParam.mChapterExtStart, 
                    activity.mActivityParam.mChapterExtEnd, 
                    activity.mActivityParam.mWeakWordsOnly);
            return true;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before loading and prepares the layout with the data manager
            // and the ad flag.
            StudyActivity activity = (StudyActivity)activityRef.get();
            if (activity==null) return;
            activity.contentsLayout.preExecuteInitContents(activity.dataManager, activity.isAdEnabled());
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The package is handed to the layout before the activity registers as page listener,
            // and the replace values are reset around both steps. Code 4 then starts the appear
            // animation through the handler.
            StudyActivity activity = (StudyActivity)activityRef.get();
            if (activity== null) return;
            activity.contentsLayout.resetReplaceConditionValues();
            activity.contentsLayout.postExecuteInitContents(activity.wordPackage);
            activity.contentsLayout.setContentsPagerListener(activity);
            activity.contentsLayout.resetReplaceConditionValues();
            activity.handler.sendEmptyMessage(4);
        }
    }

    @Override public void onReadyForSpeech() {}
    @Override public void onStartRecognizing() {}
    @Override public void onStopRecognizing() {}

    @Override
    public void onSpeechRecognized(String word, boolean recognized) {
        // Recognition has ended: replacement paused in startRecognizing resumes, and code 2 shows
        // the start button again through the handler.
        contentsLayout.resumeReplaceByASR();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(String message) {
        // An error ends recognition the same way a result does.
        contentsLayout.resumeReplaceByASR();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onStartSpeak(String speaker) {
        Logger.i(TAG, "onStartSpeak");
        // Page replacement is paused while a word is being spoken.
        contentsLayout.pauseReplaceByTTS();
    }

    @Override
    public void onEndSpeak(String speaker) {
        Logger.i(TAG, "onEndSpeak");
        // Resumes replacement, lets the first end of speech extend the first page, and replays a
        // word that was requested during speech.
        contentsLayout.resumeReplaceByTTS();
        if (firstPageExtended==false) extendFirstPageTime();
        if (ttsPending) speakTargetWord();
        ttsPending = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSpeaker();
        Intent intent = getIntent();
        // The intent must be unpacked first, because the data initializer and setupActionBar read
        // its values.
        mActivityParam.unpackIntentParam(intent);
        
        dataManager = AppDataInitializer.getInstance(this);
        dataManager.initialize(this, mActivityParam.mEdrKB, mActivityParam.mEdrKR, 
                mActivityParam.mEdrSB, mActivityParam.mEdrSR);

        // The layout must be set before any findViewById below.
        setContentView(ActionBarLayouts.activity_study);
        setupActionBar();
        AppPreferences appPreferences = new AppPreferences(this);
        targetLanguageCode = appPreferences.getAppTargetLanguageCode();
        supportLanguage = new LanguageStore(this).getSupportLanguage();

        speechVisualizer = (SpeechVisualizer)findViewById(ResourceIds.study_speech_visualizer);
        speechVisualizer.initResource(
                DisplayUtils.getScreenWidth(this), 
                getResources().getDimensionPixelSize(
                        DimenResIds.study_speech_visualizer_height));

        contentsLayout = (StudyContentsLayout)findViewById(ResourceIds.study_contents_layout);
        contentsPager =  (StudyContentsPager)findViewById(ResourceIds.study_contents_pager);
        RelativeLayout mainLayout = (RelativeLayout)findViewById(ResourceIds.study_main_layout);
        contentsPager.setStudyActivity(this, mainLayout);

        // syncManager and the language values must exist before LoadContentsTask, which reads them
        // on its background thread.
        syncManager = new RespondTimeStore();
        syncManager.syncData(this);

        StudyLayout studyLayout = (StudyLayout)findViewById(ResourceIds.study_layout);
        studyLayout.initSpeechButtons();

        StudyContentsPagerIndicator indicator = 
                (StudyContentsPagerIndicator)findViewById(ResourceIds.study_contents_pager_indicator);
        indicator.setViewPager(contentsPager);
        bindButtons();
        // The load runs asynchronously; the timer keeps waiting until contentsLayout reports that
        // it is initialized.
        new LoadContentsTask(this).execute();
        setExperienceInfo(mActivityParam.mChapterNo, 
                appPreferences.getAppValueVersionCode());
        usageLogger = Analytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission is checked at every start, since it may have changed in system settings.
        checkRecordPermission();
        startTime = System.currentTimeMillis();
        // A new recognizer is made at each start, because onStop destroys it.
        vrHolder = VoiceRecognizer.createVRHolder(this, speechVisualizer, experience);
        vrHolder.setRecognitionListener(this);
        if (Logger.LOGGING_ALLOWED) {
            vrHolder.enableSoundLog(true);
            vrHolder.resetSoundLog();
        }
        asrButtons.showStartButton();
        createSpeaker();
        // Resetting these makes the first word be spoken again and restarts the 10-second timeout
        // from the new startTime.
        speakStarted = false;
        firstPageExtended = false;
        startAutoFlip();
        // The screen stays on while the session is visible; onStop clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: stops the timer, clears the screen flag, destroys the recognizer and
        // releases the speaker.
        cancelAutoFlip();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (vrHolder!=null) {vrHolder.destroy(); vrHolder = null;}
        releaseSpeaker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        // vrHolder is null after onStop, hence the check.
        if (vrHolder!=null) vrHolder.resetText();
    }

    @Override
    public void onPageReplaced(int position) {
        // Speaks the new word, and marks the session complete on the last card: with 20 words,
        // position 19 gives 19 + 1 >= 20.
        speakTargetWord();
        if (position + 1 >= wordPackage.getCount()) {
            experience.setCompleted(true);
            studyCompleted = true;
        }
        if (Logger.LOGGING_ALLOWED) vrHolder.resetSoundLog();
        if (position >= 4) pastFourthPage = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through finishStudy so the experience is saved;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishStudy();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, 
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches every request issued in this class.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setRecognitionState(RecognitionState.Finished, true);
                } else {
                    // No rationale after a denial means the system will not ask again, so a
                    // settings dialog is offered instead, and the state stays Started until that
                    // dialog is answered.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[0])) showPermissionSettingsDialog();
                    else setRecognitionState(RecognitionState.Finished, false);
                }
            } else setRecognitionState(RecognitionState.Finished, false);
        }
    }

    /**
     * Timer start delay and polling period in milliseconds, used by startAutoFlip.
     */
    private static final int TIMER_DELAY = 100;
    private static final int TIMER_INTERVAL = 300;
}
