/*
 * Applies a schema change to each app table when the database version moves from oldVersion to
 * newVersion. Each table class supplies one SQL statement for that version pair, or null when it
 * has nothing to change. The statements run in array order on the given database.
 */
package app.upgrade;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.ContentUserDataDao;
import app.chapterinfo.GameResultStore;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.database.UserExperienceDao;
import app.database.UserSurveyDao;
import app.database2.WordTable;
import app.offers.SpecialOfferStore;
import app.util2.Logger;

/**
 * Database version steps: runs each table's upgrade statement for the old and new version, each on
 * its own, so one failing statement is logged and the rest still run.
 */
public class DatabaseUpgrader {
    private static final String TAG = "DatabaseUpgrader";

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Array order is execution order, so a statement that depends on another table's change
        // must come after it.
        String[] statements = {
                WordListDao.getUpgradeStatement(oldVersion, newVersion),
                ContentUserDataDao.getUpgradeStatement(oldVersion, newVersion),
                ChapterInfoTable.getUpgradeStatement(oldVersion, newVersion),
                GameResultStore.getUpgradeStatement(oldVersion, newVersion),
                LanguageStore.getUpgradeStatement(oldVersion, newVersion),
                UserExperienceDao.getUpgradeStatement(oldVersion, newVersion),
                UserSurveyDao.getUpgradeStatement(oldVersion, newVersion),
                SpecialOfferStore.getUpgradeStatement(oldVersion, newVersion),
                WordTable.getUpgradeStatement(oldVersion, newVersion)
        };
        for (String statement : statements) {
            // A null statement means that table has no change for this version pair.
            if (statement == null) {
                continue;
            }
            try {
                db.execSQL(statement);
            } catch (SQLException e) {
                // Only SQLException is caught; any other exception from execSQL leaves the loop
                // and reaches the caller.
                Logger.e(TAG, "Failed to upgrade: " + statement);
            }
        }
    }
}
