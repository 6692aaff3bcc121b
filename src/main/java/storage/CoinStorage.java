/*
 * Creates, reads and writes the single coin row. Reads map the cursor's columns into a CoinStatus,
 * and writes first read the row to choose between update and insert.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import model.CoinStatus;

/**
 * Keeps the one game coin status row (id 1) of the GAMECOIN table.
 */
public class CoinStorage {
    private static final String TABLE = "GAMECOIN";
    /**
     * A string because the helper's lookups take the key as text; the insert puts the integer 1.
     */
    private static final String ROW_ID = "1";

    private DatabaseHelper databaseHelper;

    public CoinStorage(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static String getCreateStatement() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(TABLE).append(" (");
        sb.append("id").append(" INTEGER NOT NULL PRIMARY KEY");
        sb.append(", ").append("coinCount").append(" INTEGER");
        sb.append(", ").append("lastRewardAdTime").append(" INTEGER");
        sb.append(", ").append("lastSnsShareTime").append(" INTEGER");
        sb.append(" );");
        // Yields a CREATE TABLE statement for GAMECOIN with id as an INTEGER NOT NULL PRIMARY KEY
        // and three INTEGER columns.
        return sb.toString();
    }

    /** Returns null when nothing is stored yet or the database is not open. */
    public CoinStatus getCoinStatus() {
        Cursor cursor = databaseHelper.get(TABLE, "id", ROW_ID);
        if (cursor == null)
            return null;

        CoinStatus status = null;
        // An empty cursor leaves status null, the same as a missing row.
        if (cursor.moveToFirst()) {
            status = new CoinStatus();
            status.setCoinCount(CursorUtils.getInteger(cursor, "coinCount"));
            status.setLastRewardAdTime(CursorUtils.getLong(cursor, "lastRewardAdTime"));
            status.setLastSnsShareTime(CursorUtils.getLong(cursor, "lastSnsShareTime"));
        }
        cursor.close();
        return status;
    }

    public boolean updateCoinStatus(CoinStatus status) {
        ContentValues values = new ContentValues();
        values.put("coinCount", status.getCoinCount());
        values.put("lastRewardAdTime", status.getLastRewardAdTime());
        values.put("lastSnsShareTime", status.getLastSnsShareTime());
        // The first save finds no row and inserts row 1; later saves update it.
        if (getCoinStatus() != null)
            return databaseHelper.update(TABLE, values, "id", ROW_ID);

        // The id is added only on insert, so an update never touches the key.
        values.put("id", 1);
        return databaseHelper.insert(TABLE, values);
    }
}
