/*
 * Stores chapters in one SQLite table, CHAPTERINFO, and rebuilds them from it. Each chapter row
 * holds its number, word range, best score and five fixed slots of study records. Writes flatten a
 * ChapterInfo through toContentValues and putStudyRecords into columns named study0 to study4.
 * Reads go the other way: readChapterInfoList calls readChapterInfo per row, which calls
 * readStudyRecord per slot, which calls parseBoxInfo per box column, filling defaults where
 * columns are null. Every object built on read receives the RespondTimeStore given to the
 * constructor.
 */
package app.chapterinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Locale;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.learning.ChapterInfo;
import app.learning.ChapterList;
import app.learning.RestudyChapterInfo;
import app.timing.RespondTimeStore;

public class ChapterInfoTable {

    // SQL statement to create the chapter info table
    private static final String CREATE_TABLE = "CREATE TABLE CHAPTERINFO (" +
            "chapterno INTEGER NOT NULL UNIQUE, " +
            "wordnostart INTEGER NOT NULL, " +
            "wordnoend INTEGER NOT NULL, " +
            "maxscore INTEGER, " +
            "study0num INTEGER, " +
            "study0date INTEGER, " +
            "study0indirect INTEGER, " +
            "study0chapterStart INTEGER, " +
            "study0chapterEnd INTEGER, " +
            "study0boxInfo0 TEXT, " +
            "study0boxInfo1 TEXT, " +
            "study0boxInfo2 TEXT, " +
            "study1num INTEGER, " +
            "study1date INTEGER, " +
            "study1indirect INTEGER, " +
            "study1chapterStart INTEGER, " +
            "study1chapterEnd INTEGER, " +
            "study1boxInfo0 TEXT, " +
            "study1boxInfo1 TEXT, " +
            "study1boxInfo2 TEXT, " +
            "study2num INTEGER, " +
            "study2date INTEGER, " +
            "study2indirect INTEGER, " +
            "study2chapterStart INTEGER, " +
            "study2chapterEnd INTEGER, " +
            "study2boxInfo0 TEXT, " +
            "study2boxInfo1 TEXT, " +
            "study2boxInfo2 TEXT, " +
            "study3num INTEGER, " +
            "study3date INTEGER, " +
            "study3indirect INTEGER, " +
            "study3chapterStart INTEGER, " +
            "study3chapterEnd INTEGER, " +
            "study3boxInfo0 TEXT, " +
            "study3boxInfo1 TEXT, " +
            "study3boxInfo2 TEXT, " +
            "study4num INTEGER, " +
            "study4date INTEGER, " +
            "study4indirect INTEGER, " +
            "study4chapterStart INTEGER, " +
            "study4chapterEnd INTEGER, " +
            "study4boxInfo0 TEXT, " +
            "study4boxInfo1 TEXT, " +
            "study4boxInfo2 TEXT, " +
            "PRIMARY KEY(chapterno)" +
            " );";

    private DatabaseHelper database;
    /**
     * Used only when rebuilding objects on read: it is passed to every ChapterInfo and StudyRecord
     * constructed there. Writing never uses it.
     */
    private final RespondTimeStore settings;

    public ChapterInfoTable(Context context, RespondTimeStore settings) {
        this.database = DatabaseHelper.getInstance(context);
        this.settings = settings;
    }

    public static String getCreateStatement() {
        return CREATE_TABLE;
    }

    public static String getDropStatement() {
        return "DROP TABLE IF EXISTS CHAPTERINFO";
    }

    public static String getUpgradeStatement(int oldVersion, int newVersion) {
        return null;
    }

    /**
     * Inserts a full row. Because chapterno is UNIQUE and the primary key, adding a chapter number
     * that already exists breaks the constraint. Existing chapters go through updateChapterInfo
     * instead.
     */
    public boolean addChapterInfo(ChapterInfo chapterInfo) {
        ContentValues contentValues = toContentValues(chapterInfo);
        boolean isSuccess = database.insert("CHAPTERINFO", contentValues);
        return isSuccess;
    }

    public boolean deleteAll() {
        boolean isSuccess = database.deleteAll("CHAPTERINFO");
        return isSuccess;
    }

    /**
     * The chapter number is matched as a string value on chapterno, and UNIQUE allows at most one
     * row. The result is null when the query gives no cursor, when nothing matches, or when the
     * row lacks chapterno, wordnostart or wordnoend, because readChapterInfo drops such rows.
     */
    public ChapterInfo getChapterInfo(int chatperId) {
        String whereValue = Integer.toString(chatperId);
        Cursor cursor = database.get("CHAPTERINFO", "chapterno", whereValue);
        if (cursor == null)
            return null;

        ChapterList chapterList = readChapterInfoList(cursor);

        // By this point the list is fully built from the cursor, so the cursor can be closed
        // before the result is inspected.
        cursor.close();

        if (chapterList == null)
            return null;
        if (chapterList.getCount() <= 0)
            return null;

        ChapterInfo chapterInfo = chapterList.getChapterInfo(0);
        return chapterInfo;
    }

    /**
     * Loads chapters 1 through CHAPTER_NO_BOOKMARK - 1, both ends inclusive. Rows numbered zero or
     * below, or at CHAPTER_NO_BOOKMARK and above, are not part of this result.
     */
    public ChapterList getPackage() {
        int start = 1;
        int end = RestudyChapterInfo.CHAPTER_NO_BOOKMARK - 1;
        return getPackage(start, end);
    }

    /**
     * Replaces the whole table with the given list. Nothing is inserted if clearing fails. The
     * result of each insert is not checked, so true only means the delete succeeded. An empty list
     * leaves the table empty and still returns true.
     */
    public boolean setupPackage(ChapterList chapterList) {
        boolean isSuccess = database.deleteAll("CHAPTERINFO");
        if (!isSuccess)
            return false;

        int count = chapterList.getCount();
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = chapterList.getChapterInfo(i);
            ContentValues contentValues = toContentValues(chapterInfo);
            database.insert("CHAPTERINFO", contentValues);
        }
        return true;
    }

    /**
     * Rewrites every column of the row matched by chapterno, including chapterno itself with its
     * unchanged value. The word range and all five study slots are overwritten from the object.
     */
    public boolean updateChapterInfo(ChapterInfo chapterInfo) {
        ContentValues contentValues = toContentValues(chapterInfo);

        int id = chapterInfo.getChapterNo();

        boolean isSuccess = database.update("CHAPTERINFO", contentValues, "chapterno", Integer.toString(id));
        return isSuccess;
    }

    /**
     * Writes only maxscore and the study columns; chapterno and the word range stay as stored.
     * Slots beyond the length of the record array are not put, so they keep their previous
     * database values.
     */
    public boolean updateStudyRecords(ChapterInfo chapterInfo) {
        ContentValues contentValues = new ContentValues();

        int maxScore = chapterInfo.getMaxScore();
        contentValues.put("maxscore", Integer.valueOf(maxScore));

        ChapterInfo.StudyRecord[] studyRecords = chapterInfo.getStudyRecords();
        putStudyRecords(studyRecords, contentValues);
        int id = chapterInfo.getChapterNo();
        boolean isSuccess = database.update("CHAPTERINFO", contentValues, "chapterno", Integer.toString(id));
        return isSuccess;
    }


    // 読み込み範囲を限定
    public ChapterList getPackage(int start, int end) {
        // Both bounds are inclusive. For example, start 3 and end 5 selects chapters 3, 4 and 5,
        // while start greater than end gives an empty list. The values are ints, so concatenating
        // them cannot inject text. With no ORDER BY, rows come back in whatever order SQLite
        // returns.
        String query =
            "SELECT * FROM CHAPTERINFO " +
                    "WHERE chapterno >= " + start + " AND chapterno <= " + end + ";";

        Cursor cursor = database.query(query);
        if (cursor == null)
            return null;

        ChapterList chapterList = readChapterInfoList(cursor);
        cursor.close();

        return chapterList;
    }

    /**
     * Runs all per-chapter updates inside one transaction. A single update that returns false only
     * makes the overall result false. The transaction is still marked successful, so the other
     * updates are kept. Only an exception skips setTransactionSuccessfully.
     */
    public boolean updateStudyRecords(ChapterList chapterList) {
        int count = chapterList.getCount();
        boolean isSuccess = true;
        try {
            database.beginTransaction();
            for (int i = 0; i < count; i++) {
                ChapterInfo chapterInfo = chapterList.getChapterInfo(i);
                if (updateStudyRecords(chapterInfo) == false)
                    isSuccess = false;
            }
            database.setTransactionSuccessfully();
        }
        catch(Exception e) {
            isSuccess = false;
        }
        finally {
            // Placed in finally so the transaction is ended on both the normal path and the
            // exception path.
            database.endTransaction();
        }
        return isSuccess;
    }



    /**
     * Builds the complete row image used by both insert and full update, with the key and word
     * range first, then maxscore, then the study slots.
     */
    private ContentValues toContentValues(ChapterInfo chapterInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.clear();
        contentValues.put("chapterno", Integer.valueOf(chapterInfo.getChapterNo()));
        contentValues.put("wordnostart", Integer.valueOf(chapterInfo.getWordNoStart()));
        contentValues.put("wordnoend", Integer.valueOf(chapterInfo.getWordNoEnd()));
        contentValues.put("maxscore", Integer.valueOf(chapterInfo.getMaxScore()));

        ChapterInfo.StudyRecord[] studyRecords = chapterInfo.getStudyRecords();
        putStudyRecords(studyRecords, contentValues);

        return contentValues;
    }

    /**
     * Array index i is written to the columns prefixed study{i}, so record order decides slot
     * placement. Each record needs mBoxInfo with at least three non-null entries.
     */
    private void putStudyRecords(ChapterInfo.StudyRecord[] studyRecords, ContentValues contentValues) {
        int count = studyRecords.length;
        for (int i = 0; i < count; i++) {
            ChapterInfo.StudyRecord studyRecord = studyRecords[i];
            Integer studyNum = Integer.valueOf(studyRecord.mStudyNum);
            Long date = Long.valueOf(studyRecord.mDate);
            Integer studyRoute;
            ChapterInfo.StudyRecord.StudyRoute temp = studyRecord.mStudyRoute;
            // Route codes stored in the indirect column are ByRestudy as 1, ByBookmark as 2, and
            // anything else as 0. readStudyRecord maps these back, and any code other than 1 or 2
            // becomes BySelf.
            if (temp == ChapterInfo.StudyRecord.StudyRoute.ByRestudy)
                studyRoute = Integer.valueOf(1);
            else if (temp == ChapterInfo.StudyRecord.StudyRoute.ByBookmark)
                studyRoute = Integer.valueOf(2);
            else
                studyRoute = Integer.valueOf(0);
            Integer chapterStartNo = Integer.valueOf(studyRecord.mChapterStartNo);
            Integer chapterEndNo = Integer.valueOf(studyRecord.mChapterEndNo);
            ChapterInfo.StudyRecord.BoxInfo boxInfo0 = studyRecord.mBoxInfo[0];
            // Locale.US keeps the digits ASCII whatever the device locale, so parseBoxInfo can
            // read them back. For example, boxes 3, 0, 12, 1, 0 become "3,0,12,1,0".
            String boxInfo0Str = String.format(Locale.US,"%d,%d,%d,%d,%d", boxInfo0.mBox1, boxInfo0.mBox2, boxInfo0.mBox3, boxInfo0.mBox4, boxInfo0.mBox5);
            ChapterInfo.StudyRecord.BoxInfo boxInfo1 = studyRecord.mBoxInfo[1];
            String boxInfo1Str = String.format(Locale.US,"%d,%d,%d,%d,%d", boxInfo1.mBox1, boxInfo1.mBox2, boxInfo1.mBox3, boxInfo1.mBox4, boxInfo1.mBox5);
            ChapterInfo.StudyRecord.BoxInfo boxInfo2 = studyRecord.mBoxInfo[2];
            String boxInfo2Str = String.format(Locale.US, "%d,%d,%d,%d,%d", boxInfo2.mBox1, boxInfo2.mBox2, boxInfo2.mBox3, boxInfo2.mBox4, boxInfo2.mBox5);
            if (i==0) {
                contentValues.put("study0num", studyNum);
                contentValues.put("study0date", date);
                contentValues.put("study0indirect", studyRoute);
                contentValues.put("study0chapterStart", chapterStartNo);
                contentValues.put("study0chapterEnd", chapterEndNo);
                contentValues.put("study0boxInfo0", boxInfo0Str);
                contentValues.put("study0boxInfo1", boxInfo1Str);
                contentValues.put("study0boxInfo2", boxInfo2Str);
            }
            else if (i==1) {
                contentValues.put("study1num", studyNum);
                contentValues.put("study1date", date);
                contentValues.put("study1indirect", studyRoute);
                contentValues.put("study1chapterStart", chapterStartNo);
                contentValues.put("study1chapterEnd", chapterEndNo);
                contentValues.put("study1boxInfo0", boxInfo0Str);
                contentValues.put("study1boxInfo1", boxInfo1Str);
                contentValues.put("study1boxInfo2", boxInfo2Str);
            }
            else if (i==2) {
                contentValues.put("study2num", studyNum);
                contentValues.put("study2date", date);
                contentValues.put("study2indirect", studyRoute);
                contentValues.put("study2chapterStart", chapterStartNo);
                contentValues.put("study2chapterEnd", chapterEndNo);
                contentValues.put("study2boxInfo0", boxInfo0Str);
                contentValues.put("study2boxInfo1", boxInfo1Str);
                contentValues.put("study2boxInfo2", boxInfo2Str);
            }
            else if (i==3) {
                contentValues.put("study3num", studyNum);
                contentValues.put("study3date", date);
                contentValues.put("study3indirect", studyRoute);
                contentValues.put("study3chapterStart", chapterStartNo);
                contentValues.put("study3chapterEnd", chapterEndNo);
                contentValues.put("study3boxInfo0", boxInfo0Str);
                contentValues.put("study3boxInfo1", boxInfo1Str);
                contentValues.put("study3boxInfo2", boxInfo2Str);
            }
            else if (i==4) {
                contentValues.put("study4num", studyNum);
                contentValues.put("study4date", date);
                contentValues.put("study4indirect", studyRoute);
                contentValues.put("study4chapterStart", chapterStartNo);
                contentValues.put("study4chapterEnd", chapterEndNo);
                contentValues.put("study4boxInfo0", boxInfo0Str);
                contentValues.put("study4boxInfo1", boxInfo1Str);
                contentValues.put("study4boxInfo2", boxInfo2Str);
            }
            else
                return;
        }
    }

    /**
     * Returns null when any of chapterno, wordnostart or wordnoend is null; readChapterInfoList
     * then skips that row. A null maxscore becomes 0.
     */
    private ChapterInfo readChapterInfo(Cursor cursor) {
        Integer temp;

        temp = CursorUtils.getInteger(cursor, "chapterno");
        if (temp == null)
            return null;
        int number = temp.intValue();

        temp = CursorUtils.getInteger(cursor, "wordnostart");
        if (temp == null)
            return null;
        int wordNoStart = temp.intValue();

        temp = CursorUtils.getInteger(cursor, "wordnoend");
        if (temp == null)
            return null;
        int wordNoEnd = temp.intValue();

        ChapterInfo chapterInfo = new ChapterInfo(number, wordNoStart, wordNoEnd, settings);

        temp = CursorUtils.getInteger(cursor, "maxscore");
        if (temp == null)
            chapterInfo.setMaxScore(0);
        else
            chapterInfo.setMaxScore(temp);

        // Always fills all five slots, because readStudyRecord never returns null. A loaded
        // chapter therefore has five study records even if fewer were saved; unsaved slots get
        // default values.
        ChapterInfo.StudyRecord[] studyRecords = new ChapterInfo.StudyRecord[5];
        for (int i = 0; i < 5; i++) {
            ChapterInfo.StudyRecord studyRecord;
            if (i==0)
                studyRecord = readStudyRecord(cursor,
                    "study0num",
                    "study0date",
                    "study0indirect",
                    "study0chapterStart",
                    "study0chapterEnd",
                    "study0boxInfo0",
                    "study0boxInfo1",
                    "study0boxInfo2");
            else if (i==1)
                studyRecord = readStudyRecord(cursor,
                    "study1num",
                    "study1date",
                    "study1indirect",
                    "study1chapterStart",
                    "study1chapterEnd",
                    "study1boxInfo0",
                    "study1boxInfo1",
                    "study1boxInfo2");
            else if (i==2)
                studyRecord = readStudyRecord(cursor,
                    "study2num",
                    "study2date",
                    "study2indirect",
                    "study2chapterStart",
                    "study2chapterEnd",
                    "study2boxInfo0",
                    "study2boxInfo1",
                    "study2boxInfo2");
            else if (i==3)
                studyRecord = readStudyRecord(cursor,
                    "study3num",
                    "study3date",
                    "study3indirect",
                    "study3chapterStart",
                    "study3chapterEnd",
                    "study3boxInfo0",
                    "study3boxInfo1",
                    "study3boxInfo2");
            else if (i==4)
                studyRecord = readStudyRecord(cursor,
                    "study4num",
                    "study4date",
                    "study4indirect",
                    "study4chapterStart",
                    "study4chapterEnd",
                    "study4boxInfo0",
                    "study4boxInfo1",
                    "study4boxInfo2");
            else
                break;

            studyRecords[i] = studyRecord;
        }
        chapterInfo.setStudyRecords(studyRecords);
        return chapterInfo;
    }

    /**
     * For an empty cursor the count is 0, so the loop does not run and an empty list comes back.
     * Rows that readChapterInfo rejects are dropped silently, so the list can be shorter than the
     * cursor's row count.
     */
    private ChapterList readChapterInfoList(Cursor cursor) {
        ChapterList chapterList = new ChapterList();
        cursor.moveToFirst();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            ChapterInfo chapterInfo = readChapterInfo(cursor);
            if (chapterInfo != null)
                chapterList.addChapterInfo(chapterInfo);
            // Advancing happens after every row, including rejected ones. This keeps the loop
            // index and the cursor position in step.
            cursor.moveToNext();
        }
        return chapterList;
    }

    /**
     * Starts from a freshly constructed record and overwrites fields column by column. Null
     * numeric columns become 0, and a null route becomes BySelf. When a box column is null, that
     * mBoxInfo entry keeps whatever the StudyRecord constructor gave it.
     */
    private ChapterInfo.StudyRecord readStudyRecord(Cursor cursor,
                                                    String columnStudyNum,
                                                    String columnDate,
                                                    String columnStudyRoute,
                                                    String columnChapterStartNo,
                                                    String columnChapterEndNo,
                                                    String columnBoxInfo0,
                                                    String columnBoxInfo1,
                                                    String columnBoxInfo2) {
        ChapterInfo.StudyRecord studyRecord = new ChapterInfo.StudyRecord(settings);

        Integer temp;
        Long tempLong;
        temp = CursorUtils.getInteger(cursor, columnStudyNum);
        if (temp == null)
            studyRecord.mStudyNum = 0;
        else
            studyRecord.mStudyNum = temp.intValue();

        tempLong = CursorUtils.getLong(cursor, columnDate);
        if (tempLong == null)
            studyRecord.mDate = 0L;
        else
            studyRecord.mDate = tempLong.longValue();

        temp = CursorUtils.getInteger(cursor, columnStudyRoute);
        if (temp == null)
            studyRecord.mStudyRoute = ChapterInfo.StudyRecord.StudyRoute.BySelf;
        else if (temp.intValue() == 1)
            studyRecord.mStudyRoute = ChapterInfo.StudyRecord.StudyRoute.ByRestudy;
        else if (temp.intValue() == 2)
            studyRecord.mStudyRoute = ChapterInfo.StudyRecord.StudyRoute.ByBookmark;
        else
            studyRecord.mStudyRoute = ChapterInfo.StudyRecord.StudyRoute.BySelf;

        temp = CursorUtils.getInteger(cursor, columnChapterStartNo);
        if (temp == null)
            studyRecord.mChapterStartNo = 0;
        else
            studyRecord.mChapterStartNo = temp.intValue();

        temp = CursorUtils.getInteger(cursor, columnChapterEndNo);
        if (temp == null)
            studyRecord.mChapterEndNo = 0;
        else
            studyRecord.mChapterEndNo = temp.intValue();

        String str;
        str = CursorUtils.getString(cursor, columnBoxInfo0);
        if (str != null)
            parseBoxInfo(studyRecord.mBoxInfo[0], str);
        str = CursorUtils.getString(cursor, columnBoxInfo1);
        if (str != null)
            parseBoxInfo(studyRecord.mBoxInfo[1], str);
        str = CursorUtils.getString(cursor, columnBoxInfo2);
        if (str != null)
            parseBoxInfo(studyRecord.mBoxInfo[2], str);

        return studyRecord;
    }

    private void parseBoxInfo(ChapterInfo.StudyRecord.BoxInfo boxInfo, String str) {
        // String.split drops trailing empty pieces. So "3,4,," yields two pieces, while "" yields
        // one empty piece, which fails parsing and sets mBox1 to 0.
        String[] temps = str.split("[,]");
        int i = 0;
        for (String temp: temps) {
            int value;
            try {
                // Any piece that is not a plain integer, including one with surrounding spaces
                // such as " 3", parses to 0 instead of aborting the whole string.
                value = Integer.parseInt(temp);
            }
            catch (Exception e) {
                value = 0;
            }

            // Pieces go to mBox1 through mBox5 in order. Pieces past the fifth are ignored, and
            // boxes past the last piece stay unchanged. For example, "3,x,12" sets mBox1 to 3,
            // mBox2 to 0 and mBox3 to 12, and leaves mBox4 and mBox5 untouched.
            if (i==0)
                boxInfo.mBox1 = value;
            else if (i==1)
                boxInfo.mBox2 = value;
            else if (i==2)
                boxInfo.mBox3 = value;
            else if (i==3)
                boxInfo.mBox4 = value;
            else if (i==4)
                boxInfo.mBox5 = value;

            i++;
        }
    }
}
