/*
 * Keeps the history of survey replies in the USERSURVEY table through the DatabaseHelper obtained
 * in the constructor. Each UserSurvey is flattened by toContentValues and inserted.
 * getRecentHistory reads rows newest first and rebuilds UserSurvey objects through
 * toUserSurveyList and toUserSurvey. keepHistorySize limits the table to the 100 newest rows. The
 * static builders give the create and drop SQL, and their column names must match the keys used by
 * the binding methods.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import userdata.UserSurvey;
import userdata.UserSurveyList;

public class UserSurveyDao {


    //////////////////////////////////////////////////
    // DAO Instance
    //////////////////////////////////////////////////

    /** DAOの構築 */
    public UserSurveyDao(Context context) {
        // The helper returned here is the only state and is used by every data access method.
        databaseHelper = DatabaseHelper.getInstance(context);
    }


    //////////////////////////////////////////////////
    // Data binding
    //////////////////////////////////////////////////

    /** UserSurvey -> DB record */
    private ContentValues toContentValues(UserSurvey data) {

        ContentValues values = new ContentValues();
        values.clear();
        // All five fields are written unconditionally, unlike UserExperienceDao, which skips
        // negative values. Each reply enum is stored as the int from reply2Int and restored by
        // int2Reply.
        values.put("versionCode", data.getAppVersionCode());
        values.put("timeSurveyed", data.getTimeSurveyed());
        values.put("replyToLove", UserSurvey.SurveyReply.reply2Int(data.getReplyToLoveThisApp()));
        values.put("replyToRate", UserSurvey.SurveyReply.reply2Int(data.getReplyToRateThisApp()));
        values.put("replyToFeedback", UserSurvey.SurveyReply.reply2Int(data.getReplyToSendFeedback()));
        return values;
    }


    /** DB record -> UserSurvey */
    private UserSurvey toUserSurvey(Cursor cursor) {

        UserSurvey data = new UserSurvey();
        // Columns that come back NULL are skipped, so the matching fields keep the defaults of new
        // UserSurvey().
        Integer int_val = CursorUtils.getInteger(cursor, "versionCode");
        if (int_val != null)
            data.setAppVersionCode(int_val);
        // timeSurveyed is read as a Long since it holds a millisecond value.
        Long long_val = CursorUtils.getLong(cursor, "timeSurveyed");
        if (long_val != null)
            data.setTimeSurveyed(long_val);
        int_val = CursorUtils.getInteger(cursor, "replyToLove");
        if (int_val != null)
            data.setReplyToLoveThisApp(UserSurvey.SurveyReply.int2Reply(int_val));
        int_val = CursorUtils.getInteger(cursor, "replyToRate");
        if (int_val != null)
            data.setReplyToRateThisApp(UserSurvey.SurveyReply.int2Reply(int_val));
        int_val = CursorUtils.getInteger(cursor, "replyToFeedback");
        if (int_val != null)
            data.setReplyToSendFeedback(UserSurvey.SurveyReply.int2Reply(int_val));

        return  data;
    }


    /** DB records -> UserSurveyList */
    private UserSurveyList toUserSurveyList(Cursor cursor) {

        UserSurveyList list = new UserSurveyList();
        // Starts at the first row and converts getCount() rows in order, so the list keeps the
        // newest-first order of the query. An empty cursor gives an empty list.
        cursor.moveToFirst();
        int ct = cursor.getCount();
        for (int i = 0; i < ct; i++) {
            UserSurvey data = toUserSurvey(cursor);
            if (data != null)
                list.addUserSurvey(data);
            cursor.moveToNext();
        }
        return list;
    }



    //////////////////////////////////////////////////
    // Table DefineTable
    //////////////////////////////////////////////////

    /**
     * Return a string to execute TABLE create statement
     */
    public static String getCreateStatement() {

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("USERSURVEY").append(" (");
        // Ids increase with each insert, so sorting by id descending gives the newest surveys
        // first.
        sb.append("id").append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT");
        sb.append(", ");
        sb.append("versionCode").append(" INTEGER");
        sb.append(", ");
        sb.append("timeSurveyed").append(" INTEGER");
        sb.append(", ");
        sb.append("replyToLove").append(" INTEGER");
        sb.append(", ");
        sb.append("replyToRate").append(" INTEGER");
        sb.append(", ");
        sb.append("replyToFeedback").append(" INTEGER");
        sb.append(" );");

        return sb.toString();
    }

    /** upgrade については未実装とする。 */
    public static String getUpgradeStatement(int oldVersion, int newVersion) { return null; }

    /** テーブルドロップの文字列を返却する。 */
    public static String getDropStatement() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append("USERSURVEY");
        return sb.toString();
    }



    //////////////////////////////////////////////////
    // DataAccess
    //////////////////////////////////////////////////

    /** ユーザーサーベー情報をＤＢに登録 */
    public boolean addUserSurvey(UserSurvey data) {

        ContentValues values = toContentValues(data);
        return databaseHelper.insert("USERSURVEY", values);
    }


    /** ユーザーサーベー情報をＤＢから全削除 */
    public boolean deleteAll() {
        return databaseHelper.deleteAll("USERSURVEY");
    }


    /** 直近の History を取得 */
    public UserSurveyList getRecentHistory(int maxCt) {
        // Builds a query for at most maxCt rows, newest first. For maxCt 3 with ids 1..10, the
        // list holds ids 10, 9, 8.
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append("USERSURVEY")
                .append(" ORDER BY id DESC LIMIT ").append(maxCt);
        String query = sb.toString();

        Cursor cursor = databaseHelper.query(query);
        // A null cursor is returned as null rather than as an empty list.
        if (cursor == null)
            return null;

        UserSurveyList ent = toUserSurveyList(cursor);
        // Closed only after the list has been built from it.
        cursor.close();
        return ent;
    }

    // 最新 100 件を残して古い履歴を削除する。
    public boolean keepHistorySize() {
        StringBuilder sb = new StringBuilder();
        // Deletes every row whose id is not among the 100 highest. With 130 rows holding ids
        // 1..130, ids 1..30 are removed; with 100 rows or fewer, the table is left as it is.
        sb.append("DELETE FROM ").append("USERSURVEY")
                .append(" WHERE id NOT IN  (SELECT id FROM ").append("USERSURVEY")
                .append(" ORDER BY id DESC LIMIT ").append(100).append(" );");

        return databaseHelper.exec(sb.toString());
    }


    //////////////////////////////////////////////////
    // member variable
    //////////////////////////////////////////////////

    private DatabaseHelper databaseHelper;
}
