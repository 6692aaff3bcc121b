/*
 * Persists the supported languages in the LANGUAGES table and reads them back as a
 * LanguageRegistry through the shared DatabaseHelper. Language codes are stored as integers via
 * code2Int and restored with int2Code, so stored rows only decode while that mapping stays the
 * same. setupSupportLanguage replaces the whole table, and getSupportLanguage reads all rows,
 * skipping any that fail conversion.
 */
package app.chapterinfo;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.learning.LanguageRegistry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class LanguageStore {
    private DatabaseHelper database;

    public LanguageStore(Context context) {
        database = DatabaseHelper.getInstance(context);
    }

    // LANGUAGES TABLE HAS THE FOLLOWING FIELDS
    // code INTEGER NOT NULL UNIQUE (primary key)
    // name TEXT NOT NULL UNIQUE
    // descEng TEXT
    // descLoc TEXT
    private ContentValues toContentValues(LanguageRegistry.LanguageInfo info) {
        ContentValues newRecord = new ContentValues();
        newRecord.clear();
        // The code is written in its integer form because the column is INTEGER. The name column
        // is UNIQUE, so two entries with the same name cannot both be inserted.
        newRecord.put("code", LanguageRegistry.LanguageCode.code2Int(info.getCode()));
        newRecord.put("name", info.getName());
        newRecord.put("descEng", info.getDescEng());
        newRecord.put("descLoc", info.getDescLoc());
        return newRecord;
    }

    /**
     * Yields null when the code is missing or maps to EUndefined, or when the name is missing.
     * Absent descriptions become empty strings rather than null.
     */
    private LanguageRegistry.LanguageInfo cursorToLanguageInfo(Cursor c) {
        LanguageRegistry.LanguageCode varCode = LanguageRegistry.LanguageCode.EUndefined;
        Integer code = CursorUtils.getInteger(c, "code");
        if (code == null)
            return null;
        varCode = LanguageRegistry.LanguageCode.int2Code(code);
        if (varCode == LanguageRegistry.LanguageCode.EUndefined)
            return null;

        String varString;

        varString = CursorUtils.getString(c, "name");
        if (varString == null)
            return null;
        String name = varString;

        varString = CursorUtils.getString(c, "descEng");
        if (varString == null)
            varString = "";
        String descEng = varString;

        varString = CursorUtils.getString(c, "descLoc");
        if (varString == null)
            varString = "";
        String descLoc = varString;

        return new LanguageRegistry.LanguageInfo(varCode, name, descEng, descLoc);
    }

    private LanguageRegistry cursorToLanguageList(Cursor c) {
        LanguageRegistry list = new LanguageRegistry();
        LanguageRegistry.LanguageInfo info;
        // As in GameResultStore's list builder, an empty cursor gives an empty registry and rows
        // that convert to null are skipped.
        c.moveToFirst();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            info = cursorToLanguageInfo(c);
            if (info != null)
                list.addLanguage(info);
            c.moveToNext();
        }
        return list;
    }


    public static String getCreateStatement() {
        String sql = "CREATE TABLE LANGUAGES (" +
                "code INTEGER NOT NULL UNIQUE, " +
                "name TEXT NOT NULL UNIQUE, " +
                "descEng TEXT, " +
                "descLoc TEXT, " +
                "PRIMARY KEY(code) " +
                ");";
        return sql;
    }

    public static String getDropStatement() {
        String sql = "DROP TABLE IF EXISTS LANGUAGES";
        return sql;
    }

    public static String getUpgradeStatement(int oldDbVersion, int newDbVersion) {
        return null;
    }


    public boolean deleteAll() {
        return database.deleteAll("LANGUAGES");
    }

    public LanguageRegistry getSupportLanguage() {
        Cursor c = database.getAll("LANGUAGES");
        if (c == null)
            return null;
        LanguageRegistry list = cursorToLanguageList(c);
        c.close();
        return list;
    }

    public boolean setupSupportLanguage(LanguageRegistry languages) {
        // The old rows are deleted before the transaction begins. If that delete fails, false is
        // returned and nothing is inserted.
        if (database.deleteAll("LANGUAGES") != true)
            return false;
        boolean goodSoFar = false;

        // Null entries from the registry are skipped. If any step throws, the exception is
        // swallowed, the transaction ends without being marked successful, and false is returned.
        try {
            database.beginTransaction();
            ContentValues values;
            LanguageRegistry.LanguageInfo info;

            int length = languages.languageCount();
            for (int i = 0; i < length; i++) {
                info = languages.getLanguageInfo(i);
                if (info != null) {
                    values = this.toContentValues(info);
                    database.insert("LANGUAGES", values);
                }
            }
            database.setTransactionSuccessfully();

            goodSoFar = true;
        } catch (Exception e) {

        } finally {
            database.endTransaction();
        }

        // TODO: check if all languages are installed
        return goodSoFar;
    }
}
