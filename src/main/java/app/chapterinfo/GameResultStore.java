/*
 * Maps game results to and from rows of the GAMERESULT table through the shared DatabaseHelper
 * instance, and answers score queries over them. Writes build ContentValues and pass them to the
 * helper's insert. Reads get a Cursor from the helper, convert it row by row with
 * cursorToGameResult inside cursorToGameResultList, and close it before returning. Rank, best
 * score and trimming are done in SQL rather than by loading rows.
 */
package app.chapterinfo;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.learning.GameResult;
import app.learning.GameResultList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class GameResultStore {

    private DatabaseHelper database;

    public GameResultStore(Context context) {
        database = DatabaseHelper.getInstance(context);
    }

    // TABLE FIELDS AND TYPES are:
    // score INTEGER NOT NULL
    // chapterNo INTEGER NOT NULL
    // reStartChapterNo INTEGER
    // reEndChapterNo INTEGER
    // gameDate INTEGER NOT NULL
    private ContentValues toContentValues(GameResult result) {
        // The id column is left out so that SQLite's AUTOINCREMENT assigns it on insert. Every key
        // must match a column name in getCreateStatement.
        ContentValues newRecord = new ContentValues();
        newRecord.clear();
        newRecord.put("score", result.getScore());
        newRecord.put("chapterNo", result.getChapterNo());
        newRecord.put("reStartChapterNo", result.getRestudyStartChapterNo());
        newRecord.put("reEndChapterNo", result.getRestudyEndChapterNo());
        newRecord.put("gameDate", result.getDate());
        return newRecord;
    }

    /**
     * Returns null, so the list builder drops the row, when score, chapterNo or gameDate is
     * absent. These match the table's NOT NULL columns, while the restudy range may be empty.
     */
    private GameResult cursorToGameResult(Cursor c) {
        GameResult result = new GameResult();

        Integer varInt;
        Long varLong;

        varInt = CursorUtils.getInteger(c, "score");
        if (varInt == null)
            return null;
        result.setScore(varInt);

        varInt = CursorUtils.getInteger(c, "chapterNo");
        if (varInt == null)
            return null;
        result.setChapterNo(varInt);

        // a missing restudy range is stored as 0
        varInt = CursorUtils.getInteger(c, "reStartChapterNo");
        if (varInt == null)
            result.setRestudyStartChapterNo(0);
        else
            result.setRestudyStartChapterNo(varInt);

        varInt = CursorUtils.getInteger(c, "reEndChapterNo");
        if (varInt == null)
            result.setRestudyEndChapterNo(0);
        else
            result.setRestudyEndChapterNo(varInt);

        varLong = CursorUtils.getLong(c, "gameDate");
        if (varLong == null)
            return null;
        result.setDate(varLong);

        return result;
    }

    private GameResultList cursorToGameResultList(Cursor c) {
        GameResultList list = new GameResultList();
        GameResult result;
        // On an empty cursor the loop runs zero times and an empty list comes back. Rows that
        // convert to null are skipped, so the list may hold fewer entries than the cursor has
        // rows.
        c.moveToFirst();
        int count = c.getCount();
        for (int i = 0; i < count; i++) {
            result = cursorToGameResult(c);
            if (result != null)
                list.addGameResult(result);
            c.moveToNext();
        }
        return list;
    }


    public static String getCreateStatement() {
        String sql;
        sql = "CREATE TABLE GAMERESULT (" +
                "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "score INTEGER NOT NULL, " +
                "chapterNo INTEGER NOT NULL, " +
                "reStartChapterNo INTEGER, " +
                "reEndChapterNo INTEGER, " +
                "gameDate INTEGER NOT NULL " +
                ");";
        return sql;
    }

    public static String getDropStatement() {
        String sql = "DROP TABLE IF EXISTS GAMERESULT";
        return sql;
    }

    public static String getUpgradeStatement(int oldDbVersion, int newDbVersion) {
        return null;
    }


    public boolean addGameResult(GameResult gameResult) {
        ContentValues values = toContentValues(gameResult);
        return database.insert("GAMERESULT", values);
    }

    /**
     * Rank is one plus the count of stored results with a strictly higher score, so equal scores
     * share a rank. With stored scores 90, 80 and 80, a score of 80 counts one row and ranks 2,
     * and 95 ranks 1. Returns -1 when there is no cursor, no row or no value.
     */
    public int calculateRank(int currentScore) {
        String sql = "SELECT COUNT(id) AS varRank " +
                "FROM GAMERESULT " +
                "WHERE score > " + Integer.toString(currentScore) + " ;";
        Cursor c = database.query(sql);
        if (c == null)
            return -1;

        c.moveToFirst();
        int count = c.getCount();
        if (count < 1) {
            c.close();
            return -1;
        }

        Integer varRank = CursorUtils.getInteger(c, "varRank");
        c.close();

        if (varRank == null)
            return -1;

        return (varRank + 1);
    }

    public boolean deleteAll() {
        return database.deleteAll("GAMERESULT");
    }

    /**
     * Returns -1 when there is no cursor, no row or a null value. In SQLite, MAX over no matching
     * rows yields one row holding NULL.
     */
    public int getBestScore(int chapterNo) {
        String sql = "SELECT MAX(score) AS varScore " +
                "FROM GAMERESULT " +
                "WHERE chapterNo == " + Integer.toString(chapterNo) + " ;";
        Cursor c = database.query(sql);
        if (c == null)
            return -1;

        c.moveToFirst();
        int count = c.getCount();
        if (count < 1) {
            c.close();
            return -1;
        }

        Integer bestScore = CursorUtils.getInteger(c, "varScore");
        c.close();

        if (bestScore == null)
            return -1;

        return bestScore;
    }

    /**
     * Returns null only when the helper gives no cursor. The cursor can be closed once the list is
     * built because the list holds new GameResult objects.
     */
    public GameResultList getPackage() {
        Cursor c = database.getAll("GAMERESULT");
        if (c == null)
            return null;
        GameResultList list = cursorToGameResultList(c);
        c.close();
        return list;
    }

    public GameResultList getTopGameResult() {
        // Among equal scores the newer game comes first, and at most TOP_RANK_DISPLAY_COUNT rows
        // are read.
        String sql = "SELECT * " +
                "FROM GAMERESULT " +
                "ORDER BY score DESC, gameDate DESC " +
                "LIMIT " + GameResultList.TOP_RANK_DISPLAY_COUNT;
        Cursor c = database.query(sql);
        if (c == null)
            return null;
        GameResultList list = cursorToGameResultList(c);
        c.close();
        return list;
    }

    public boolean keepOnlyTop100GameResult() {
        // Deletes every row whose id is not among the 100 highest scores.
        String statement = "DELETE FROM GAMERESULT " +
                "WHERE id NOT IN  " +
                "(SELECT id FROM GAMERESULT ORDER BY score DESC LIMIT 100 );";
        return database.exec(statement);
    }
}
