/*
 * Keeps at most one entry per message id, in the order ids were first added. Showing a message
 * again updates its time in place rather than moving it. Readers get the live list, a copy sorted
 * newest first, or just the newest time.
 */
package notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Reminder messages already shown: one entry per message id with the time it was last shown.
 */
public class NotifiedStatus {

    public static class NotificationData {
        private final int messageId;
        /**
         * Not final, because addNotificationData rewrites it in place.
         */
        private long notificationTime;

        public NotificationData(int messageId, long notificationTime) {
            this.messageId = messageId;
            this.notificationTime = notificationTime;
        }

        public int getMessageID() {
            return messageId;
        }

        public long getNotificationTime() {
            return notificationTime;
        }
    }

    private final ArrayList<NotificationData> notificationDatas = new ArrayList<>();

    /**
     * A message id shown again keeps its one entry with the newer time.
     */
    public void addNotificationData(int messageId, long notificationTime) {
        // Linear scan, so each add costs time in proportion to the number of stored messages.
        for (NotificationData data : notificationDatas) {
            if (data.messageId == messageId) {
                data.notificationTime = notificationTime;
                return;
            }
        }
        notificationDatas.add(new NotificationData(messageId, notificationTime));
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this status.
     */
    public ArrayList<NotificationData> getNotificationDatas() {
        return notificationDatas;
    }

    public ArrayList<NotificationData> getNotificationDatasByDescendingOrder() {
        // Sorts a copy, so the stored order stays untouched.
        ArrayList<NotificationData> sorted = new ArrayList<>(notificationDatas);
        Collections.sort(sorted, new Comparator<NotificationData>() {
            @Override
            public int compare(NotificationData a, NotificationData b) {
                // b before a gives descending order: times 300, 100, 200 come out as 300, 200,
                // 100. Long.compare avoids the overflow that a subtraction could hit.
                return Long.compare(b.notificationTime, a.notificationTime);
            }
        });
        return sorted;
    }

    /**
     * 0 when nothing was shown yet.
     */
    public long getLastNotificationTime() {
        // Starting at 0 also means times of 0 or below never count as the last one.
        long last = 0L;
        for (NotificationData data : notificationDatas) {
            if (data.notificationTime > last) {
                last = data.notificationTime;
            }
        }
        return last;
    }
}
