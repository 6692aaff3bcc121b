package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util2.Logger;

/**
 * Schedules the hourly broadcast that lets the reminder receiver decide whether to notify.
 */
public class ReminderNotifier {
    private static final int REQUEST_CODE_REMINDER = 1001;

    private ReminderNotifier() {
    }

    /**
     * Sets an inexact repeating alarm to the receiver once; while it stands, later calls change
     * nothing.
     */
    public static void setRepeatingReminder(Context context, Class<?> receiverClass) {
        Intent intent = new Intent(context, receiverClass);
        int immutable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0;
        if (PendingIntent.getBroadcast(context, REQUEST_CODE_REMINDER, intent, PendingIntent.FLAG_NO_CREATE | immutable) != null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_REMINDER, intent, immutable);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pendingIntent);
        Logger.debug("ReminderNotifier, setRepeatingReminder, alarm set");
    }
}
