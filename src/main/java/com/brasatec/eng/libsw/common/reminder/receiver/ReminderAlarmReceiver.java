/*
 * Runs on every delivery of the reminder alarm and stops silently at the first failed check: the
 * local reminder setting must be on, RemindMessageFetcher must say a reminder is due, and it must
 * return a message. Only then is the message posted as a notification that opens
 * AppLaunchActivity. The message id is recorded as notified after the post, so the fetcher's
 * record never names a message that was not shown.
 */
package com.brasatec.eng.libsw.common.reminder.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.remind.RemindMessageFetcher;
import app.remind.RemindMessageGroup;
import app.settings2.AppPreferences;
import app.util2.Logger;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.mv.AppLaunchActivity;

/**
 * Receives the repeating reminder alarm; when reminders are on and it is time, posts the message
 * picked from the reminder groups and records it as notified.
 */
public class ReminderAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    /**
     * One fixed id for every reminder, so a new reminder replaces one still in the shade instead
     * of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!new AppPreferences(context).getAppValueLocalReminder()) {
            return;
        }
        RemindMessageFetcher fetcher = RemindMessageFetcher.newInstance(context);
        if (!fetcher.isTimeToNotifyReminder()) {
            return;
        }
        RemindMessageGroup.MessageData messageData = fetcher.fetchMessageData();
        // A due time with no message to show ends here and records nothing.
        if (messageData == null) {
            return;
        }
        showNotification(context, messageData);
        // Runs only after notify returned; an exception while posting skips it, which leaves the
        // notified record as it was.
        fetcher.saveNotifiedReminderData(messageData.mMessageID);
        Logger.debug("ReminderAlarmReceiver, onReceive, notified messageId = " + messageData.mMessageID);
    }

    private void showNotification(Context context, RemindMessageGroup.MessageData messageData) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The channel must exist before notify on Android 8 and later, so it is created on every
        // post. Creating a channel that already exists does not reset the importance the user
        // chose.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.remind_channel_name)).build());

        Intent launchIntent = new Intent(context, AppLaunchActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass no flags.
        int immutable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Request code 0 and the same target every time, so every reminder shares one
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launchIntent, immutable);

        // BigTextStyle lets a long body expand past one line, and auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageData.mMessageTitle)
                .setContentText(messageData.mMessageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageData.mMessageBody))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
