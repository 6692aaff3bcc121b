package app.remind;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import notification.NotifiedStatus;

/**
 * Store of the notified reminder status: one row per message id with its last notification time.
 */
public class RemindNotificationStore {
    private final DatabaseHelper database;

    public RemindNotificationStore(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public static String getCreateStatement() {
        return "CREATE TABLE REMINDNOTI ("
            + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "messageId INTEGER NOT NULL, "
            + "notiTime INTEGER NOT NULL "
            + ");";
    }

    /**
     * Null when nothing is stored yet or the table cannot be read.
     */
    public NotifiedStatus getNotifiedStatus() {
        Cursor cr = this.database.getAll("REMINDNOTI");
        if (cr == null) {
            return null;
        }
        NotifiedStatus status = null;
        if (cr.moveToFirst()) {
            status = new NotifiedStatus();
            do {
                Integer messageId = CursorUtils.getInteger(cr, "messageId");
                Long time = CursorUtils.getLong(cr, "notiTime");
                if (messageId != null && time != null) {
                    status.addNotificationData(messageId, time);
                }
            } while (cr.moveToNext());
        }
        cr.close();
        return status;
    }

    public boolean setNotifiedStatus(NotifiedStatus status) {
        return updateNotifiedStatus(status);
    }

    /**
     * Replaces the stored rows with the entries of the given status.
     */
    public boolean updateNotifiedStatus(NotifiedStatus status) {
        this.database.beginTransaction();
        boolean result = this.database.deleteAll("REMINDNOTI");
        for (NotifiedStatus.NotificationData data : status.getNotificationDatas()) {
            ContentValues cv = new ContentValues();
            cv.put("messageId", Integer.valueOf(data.getMessageID()));
            cv.put("notiTime", Long.valueOf(data.getNotificationTime()));
            result &= this.database.insert("REMINDNOTI", cv);
        }
        if (result) {
            this.database.setTransactionSuccessfully();
        }
        this.database.endTransaction();
        return result;
    }
}
