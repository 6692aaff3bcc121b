/*
 * Decides whether a reminder notification may be shown now and which message it carries.
 * newInstance loads the experience history and the stored notified status, creating and saving an
 * empty status when none exists. It then builds the ordered message groups from that history.
 * isTimeToNotifyReminder gates on the clock hour and the elapsed time, fetchMessageData picks the
 * message, and saveNotifiedReminderData records it. The recorded time and id feed later gap checks
 * and later id choices.
 */
package app.remind;

import app.common.AppPackageVariant;
import app.timeutil.TimeUtils;
import app.database.UserExperienceDao;
import app.util2.Logger;
import notification.NotifiedStatus;
import userdata.UserExperience;
import userdata.UserExperienceList;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;

public class RemindMessageFetcher {
    /**
     * Notify hours run from startTimeHour inclusive to endTimeHour exclusive, so 15:00 through
     * 21:59 qualifies and 22:00 does not.
     */
    private static int startTimeHour = 15;
    private static int endTimeHour = 22;
    /**
     * Twelve hours, required both since the history entry at index 0 began and since the last
     * stored notification.
     */
    private static long minimumTimeGapInMillis = TimeUtils.ONE_HOUR_IN_MILLIS * 12L;
    private final Context context;
    private UserExperienceList recentHistory;
    private NotifiedStatus notifiedStatus;
    private ArrayList messageGroups;

    private RemindMessageFetcher(Context context) {
        this.context = context;
    }

    private boolean isInNotifyHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= startTimeHour && hour < endTimeHour;
    }

    private boolean isEnoughTimeElapsed() {
        long currentTime = System.currentTimeMillis();
        if (recentHistory != null) {
            // Index 0 of the history is the reference entry; for example, one begun 5 hours ago
            // blocks the reminder because 5 is under 12 hours.
            UserExperience recent = recentHistory.getUserExperience(0);
            if (recent != null) {
                long elapsedTime = currentTime - recent.getTimeStartExperience();
                Logger.debug("RemindMessageFetcher, isEnoughTimeElapsed, timeElapsed 01 = " + elapsedTime);
                if (elapsedTime < minimumTimeGapInMillis) {
                    return false;
                }
            }
        }

        // Once the history check passes, the result is decided by the time since the last stored
        // notification.
        if (notifiedStatus != null) {
            long elapsedTime = currentTime - notifiedStatus.getLastNotificationTime();
            Logger.debug("RemindMessageFetcher, isEnoughTimeElapsed, timeElapsed 02 = " + elapsedTime);
            return elapsedTime >= minimumTimeGapInMillis;
        } else {
            return true;
        }
    }

    public static RemindMessageFetcher newInstance(Context context) {

        Logger.debug("RemindMessageFetcher, newInstance");

        RemindMessageFetcher fetcher = new RemindMessageFetcher(context);
        UserExperienceDao experienceDao = new UserExperienceDao(context);
        fetcher.recentHistory = experienceDao.getRecentHistory(30);
        RemindNotificationStore dao = new RemindNotificationStore(context);
        fetcher.notifiedStatus = dao.getNotifiedStatus();
        // A missing status is replaced by a fresh one and written back, so notifiedStatus is
        // non-null for fetchMessageData and saveNotifiedReminderData.
        if (fetcher.notifiedStatus == null) {
            fetcher.notifiedStatus = new NotifiedStatus();
            dao.setNotifiedStatus(fetcher.notifiedStatus);
        }

        fetcher.messageGroups = RemindMessageGroup.getInstances(context, fetcher.recentHistory);
        if (fetcher.messageGroups != null) {
            Logger.debug("RemindMessageFetcher, newInstance, messageFetcher.mRemindMessageGroups.size() = " + fetcher.messageGroups.size());
        }

        return fetcher;
    }

    public RemindMessageGroup.MessageData fetchMessageData() {

        Logger.debug("RemindMessageFetcher, fetchMessageData~");

        // messageGroups comes from newInstance; each group decides its id against the notification
        // history before its data is read.
        int groupCount = this.messageGroups.size();
        AppPackageVariant packageVariant = AppPackageVariant.getAppPackageValue(this.context);
        RemindMessageGroup.MessageData unusedMessageData = null;
        RemindMessageGroup.MessageData firstMessageData = null;

        // Scans groups in their built order and stops at the first one that found an id not yet
        // notified, returning that group's data. When no group did, the first non-null data seen
        // is returned, which is null if every group yields null.
        for (int index = 0; index < groupCount; ++index) {
            RemindMessageGroup messageGroup = (RemindMessageGroup) this.messageGroups.get(index);
            messageGroup.decideMessageID(this.notifiedStatus.getNotificationDatasByDescendingOrder());
            RemindMessageGroup.MessageData messageData = messageGroup.getDecidedMessageData(packageVariant);
            if (firstMessageData == null) {
                firstMessageData = messageData;
            }

            if (messageGroup.hasUnusedMessageID()) {
                unusedMessageData = messageData;
            }

            if (unusedMessageData != null) {
                break;
            }
        }

        if (unusedMessageData != null) {
            return unusedMessageData;
        } else {
            return firstMessageData;
        }
    }

    public boolean isTimeToNotifyReminder() {

        Logger.debug("RemindMessageFetcher, isTimeToNotifyReminder");

        if (!isInNotifyHours()) {
            Logger.debug("RemindMessageFetcher, isTimeToNotifyReminder, return false...01");
            return false;
        }


        if (!isEnoughTimeElapsed()) {
            Logger.debug("RemindMessageFetcher, isTimeToNotifyReminder, return false...02");
            return false;
        }

        Logger.debug("RemindMessageFetcher, isTimeToNotifyReminder, return true");
        return true;
    }

    /**
     * Adds the id with the current time to the in-memory status and persists the whole status, so
     * later gap checks and id choices see it.
     */
    public void saveNotifiedReminderData(int messageId) {
        long notiTime = System.currentTimeMillis();
        this.notifiedStatus.addNotificationData(messageId, notiTime);
        RemindNotificationStore dataStorage = new RemindNotificationStore(this.context);
        dataStorage.updateNotifiedStatus(this.notifiedStatus);
    }
}
