/*
 * Stores the user's activity history in the USEREXPERIENCE table through the DatabaseHelper
 * obtained in the constructor. Writes go from a UserExperience object through toContentValues to
 * an insert. Reads run a newest-first query and turn each cursor row back into a UserExperience
 * via toUserExperienceList and toUserExperience. keepHistorySize trims the table to the 200 newest
 * rows, so callers that add rows can call it afterwards to bound growth. The static builders
 * supply the create and drop SQL, and their column names must match the keys used in both binding
 * methods.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import userdata.UserExperience;
import userdata.UserExperienceList;

/** ＵＳＥＲＥＸＰＥＲＩＥＮＣＥ テーブルへのアクセス。ユーザの行動履歴を蓄積し、keepHistorySize() で直近の履歴のみを残す。 */
public class UserExperienceDao {

        //////////////////////////////////////////////////
        // DAO Instance
        //////////////////////////////////////////////////

        public UserExperienceDao(Context context) {
                // Every data access method below goes through this helper, and the DAO keeps no
                // other state.
                databaseHelper = DatabaseHelper.getInstance(context);
        }



        //////////////////////////////////////////////////
        // Data binding
        //////////////////////////////////////////////////

        /** UserExperience -> DB record */
        private  ContentValues toContentValues(UserExperience data) {

                ContentValues values = new ContentValues();
                values.clear();
                // uxType is always written because the column is declared NOT NULL. The enum is
                // stored as the int that type2Int returns, and toUserExperience reverses it with
                // int2Type.
                values.put("uxType", UserExperience.ExperienceType.type2Int(data.getExperienceType()));
                // boolean は int (1 / 0) として保存する
                values.put("uxCompleted", data.isCompleted() ? 1 : 0);
                values.put("versionCode", data.getAppVersionCode());
                values.put("chapterNo", data.getChapterNo());
                // Negative times and counts are left out of the row, so those columns stay NULL.
                // On read, CursorUtils then yields null and the matching setter is skipped,
                // leaving the UserExperience default. For example, a getCountTryASR() of -1 is
                // stored as NULL, not as -1.
                long time = data.getTimeStartExperience();
                if (time >= 0L)
                        values.put("timeStart", time);
                time = data.getTimeEndExperience();
                if (time >= 0L)
                        values.put("timeEnd", time);
                int count = data.getCountTryASR();
                if (count >= 0)
                        values.put("countTryASR", count);
                count = data.getCountSuccessASR();
                if (count >= 0)
                        values.put("countSuccessASR", count);
                count = data.getCountWordLaunch();
                if (count >= 0)
                        values.put("countWordLaunch", count);
                count = data.getCountWordHit();
                if (count >= 0)
                        values.put("countWordHit", count);
                count = data.getGameScore();
                if (count >= 0)
                        values.put("gameScore", count);
                return values;
        }


        /** DB record -> UserExperience */
        private UserExperience toUserExperience(Cursor cursor) {

                UserExperience data = new UserExperience();
                // Each column is read as a nullable value and copied only when present, so NULL
                // columns leave the fields at whatever new UserExperience() sets.
                Integer val = CursorUtils.getInteger(cursor, "uxType");
                if (val != null) {
                        data.setExperienceType(UserExperience.ExperienceType.int2Type(val));
                }
                val = CursorUtils.getInteger(cursor, "uxCompleted");
                // Only a stored 1 marks the experience completed. A 0 or NULL leaves the default,
                // matching the 1 / 0 encoding in toContentValues.
                if (val != null && val == 1)
                        data.setCompleted(true);
                val = CursorUtils.getInteger(cursor, "versionCode");
                if (val != null)
                        data.setAppVersionCode(val);
                val = CursorUtils.getInteger(cursor, "chapterNo");
                if (val != null)
                        data.setChapterNo(val);
                // Times are read with getLong because the getters used when writing return long
                // values.
                Long lval = CursorUtils.getLong(cursor, "timeStart");
                if (lval != null)
                        data.setTimeStartExperience(lval);
                lval = CursorUtils.getLong(cursor, "timeEnd");
                if (lval != null)
                        data.setTimeEndExperience(lval);
                val = CursorUtils.getInteger(cursor, "countTryASR");
                if (val != null)
                        data.setCountTryASR(val);
                val = CursorUtils.getInteger(cursor, "countSuccessASR");
                if (val != null)
                        data.setCountSuccessASR(val);
                val = CursorUtils.getInteger(cursor, "countWordLaunch");
                if (val != null)
                        data.setCountWordLaunch(val);
                val = CursorUtils.getInteger(cursor, "countWordHit");
                if (val != null)
                        data.setCountWordHit(val);
                val = CursorUtils.getInteger(cursor, "gameScore");
                if (val != null)
                        data.setGameScore(val);
                return  data;
        }

        /** DB records -> UserExperienceList */
        private UserExperienceList toUserExperienceList(Cursor cursor) {

                UserExperienceList list = new UserExperienceList();
                // The cursor is moved to the first row before the loop and advanced once per row,
                // so exactly getCount() rows are converted in query order. An empty cursor yields
                // an empty list.
                cursor.moveToFirst();
                int ct = cursor.getCount();
                for (int i = 0; i < ct; i++) {
                        UserExperience data = toUserExperience(cursor);
                        if (data != null)
                                list.addUserExperience(data);
                        cursor.moveToNext();
                }
                return list;
        }


        //////////////////////////////////////////////////
        // Table DefineTable
        //////////////////////////////////////////////////

        public static String getCreateStatement() {

                StringBuilder sb = new StringBuilder();
                sb.append("CREATE TABLE ").append("USEREXPERIENCE").append(" (");
                // The AUTOINCREMENT id grows with each insert, which the ORDER BY id DESC queries
                // below rely on to find the newest rows.
                sb.append("id").append(" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT");
                sb.append(", ");
                // Only uxType is NOT NULL. Every other column may be NULL, which is how
                // toContentValues records a negative time or count.
                sb.append("uxType").append(" INTEGER NOT NULL");
                sb.append(", ");
                sb.append("uxCompleted").append(" INTEGER");
                sb.append(", ");
                sb.append("versionCode").append(" INTEGER");
                sb.append(", ");
                sb.append("chapterNo").append(" INTEGER");
                sb.append(", ");
                sb.append("timeStart").append(" INTEGER");
                sb.append(", ");
                sb.append("timeEnd").append(" INTEGER");
                sb.append(", ");
                sb.append("countTryASR").append(" INTEGER");
                sb.append(", ");
                sb.append("countSuccessASR").append(" INTEGER");
                sb.append(", ");
                sb.append("countWordLaunch").append(" INTEGER");
                sb.append(", ");
                sb.append("countWordHit").append(" INTEGER");
                sb.append(", ");
                sb.append("gameScore").append(" INTEGER");
                sb.append(" );");

                return sb.toString();
        }

        public static String getDropStatement() {
                StringBuilder sb = new StringBuilder();
                sb.append("DROP TABLE IF EXISTS ").append("USEREXPERIENCE");
                return sb.toString();
        }

        /**
         * Returns null for any pair of versions, so no upgrade SQL is produced here.
         */
        public static String getUpgradeStatement(int oldVersion, int newVersion) {
                return null;
        }


        //////////////////////////////////////////////////
        // DataAccess
        //////////////////////////////////////////////////

        public boolean addUserExperience(UserExperience data) {

                ContentValues values = toContentValues(data);
                return databaseHelper.insert("USEREXPERIENCE", values);
        }

        public boolean deleteAll() {
                return databaseHelper.deleteAll("USEREXPERIENCE");
        }

        /**
         * Returns up to maxCt rows, newest first. For maxCt 5 on a table with ids 1..8, the list
         * holds ids 8, 7, 6, 5, 4 in that order. maxCt is appended straight into the SQL as a
         * number.
         */
        public UserExperienceList getRecentHistory(int maxCt) {
                StringBuilder sb = new StringBuilder();
                sb.append("SELECT * FROM ").append("USEREXPERIENCE")
                        .append(" ORDER BY id DESC LIMIT ").append(maxCt);
                String query = sb.toString();

                Cursor cursor = databaseHelper.query(query);
                // A null cursor from the helper is passed on as a null list, so callers must tell
                // that apart from an empty list.
                if (cursor == null)
                        return null;

                UserExperienceList ent = toUserExperienceList(cursor);
                // The list is fully built before the cursor is closed, since the conversion reads
                // from the open cursor.
                cursor.close();
                return ent;
        }

        /** 最新 200 件を残して古い履歴を削除する */
        public boolean keepHistorySize() {
                StringBuilder sb = new StringBuilder();
                // The subquery selects the 200 highest ids, and every other row is deleted. With
                // ids 1..250 present, rows 1..50 go; with 200 rows or fewer, nothing is removed.
                sb.append("DELETE FROM ").append("USEREXPERIENCE")
                .append(" WHERE id NOT IN  (SELECT id FROM ").append("USEREXPERIENCE")
                .append(" ORDER BY id DESC LIMIT ").append(200).append(" );");
                // Runs the statement through exec and returns its result as given.
                return databaseHelper.exec(sb.toString());
        }



        //////////////////////////////////////////////////
        // member variable
        //////////////////////////////////////////////////

        private DatabaseHelper databaseHelper;
}
