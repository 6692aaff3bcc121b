/*
 * Builds a combined chapter for a restudy or bookmark test over a range of units, backed by a
 * stored ChapterInfo with the fixed number 0 or 1000. createInstance fetches or registers that
 * stored chapter, copies its history into a new instance and loads the word package for all units
 * in the range; a failure at any step returns null. After the test, addStudyRecord appends a
 * record to this combined chapter, and distributeStudyRecords adds a record to each covered unit
 * and passes the list to ChapterInfoTable.updateStudyRecords. In bookmark mode the full package is
 * still kept, while the bookmarked subset is used for counts, the returned package and this
 * chapter's own records.
 */
package app.learning;

import android.content.Context;
import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.WordListDao;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;

// 復習機能が採用する学習ユニットクラス.
// このクラスは,ChapterInfoを継承しており、ChapterInfoの復習学習レコードの
// 追加機能,継続管理機能,参照機能を持っている.
public class RestudyChapterInfo extends ChapterInfo {

    /**
     * Own reference to the store, since the parent's field is private; used to open
     * ChapterInfoTable and WordListDao.
     */
    private final RespondTimeStore dbConfig2;
    public enum ChapterKind
    {
        ExtRestudy,    // 復習データ.
        ExtBookmark,    // ブックマークデータ.
    }
    ;
    /**
     * Full package for the unit range in both modes; distributeStudyRecords splits it per unit.
     */
    private WordPackage restudyContent;    // 復習時のパッケージ.
    /**
     * Set only in bookmark mode; stays null for restudy.
     */
    private WordPackage bookmarkContent;    // ブックマーク時のパッケージ.
    private ChapterList chapterList;    // 元データとなる対象の学習ユニット群.
    private int chapterStartNo; // 開始ユニット番号.
    private int chapterEndNo; // 最終ユニット番号.
    private ChapterKind chapterKind; // ユニット種類.
    private Context context;
    /**
     * Lookup keys in ChapterInfoTable for the stored combined chapters.
     */
    public static int CHAPTER_NO_RESTUDY = 0; // 復習対象のユニット番号.
    public static int CHAPTER_NO_BOOKMARK = 1000; // ブックマーク対象のユニット番号.
    // 概要:インスタンス生成.
    // chapterKind, ExtRestudy = 復習,ExtBookmark=ブックマーク.
    public static RestudyChapterInfo createInstance(Context inContext,
                                                    ChapterKind inChapterKind,
                                                    int inStartNo,
                                                    int inEndNo,
                                                    RespondTimeStore dbConfig,
                                                    AppDataInitializer initialDataMaterial,
                                                    LanguageRegistry appLanguage,
                                                    LanguageRegistry.LanguageCode toAskLanguage) {
        ChapterInfoTable chapterInfoTable = new ChapterInfoTable(inContext, dbConfig);
        ChapterInfo chapterInfo = null;
        if (inChapterKind == ChapterKind.ExtRestudy) {
            chapterInfo = chapterInfoTable.getChapterInfo(RestudyChapterInfo.CHAPTER_NO_RESTUDY); //復習
        } else {    // ブックマーク用のエントリがchapterInfoTableに未登録なら登録する.
            chapterInfo = chapterInfoTable.getChapterInfo(RestudyChapterInfo.CHAPTER_NO_BOOKMARK); // ブックマーク
            // Only the bookmark chapter is created on demand; a missing restudy entry makes
            // createInstance return null.
            if (chapterInfo == null) {
                chapterInfo = new ChapterInfo(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, 0, 0,dbConfig);
                chapterInfoTable.addChapterInfo(chapterInfo); // ChapterInfoTableに登録する.
                // Re-reads from the table so the instance used is the one the table returns after
                // adding.
                chapterInfo = chapterInfoTable.getChapterInfo(RestudyChapterInfo.CHAPTER_NO_BOOKMARK); //再取得になる.
            }
        }
        if (chapterInfo == null) {
            return null;
        }

        RestudyChapterInfo res = new RestudyChapterInfo(inContext, inChapterKind, chapterInfo, inStartNo, inEndNo,dbConfig);
        // A failed package load discards the instance, so callers get either a loaded object or
        // null.
        if (res.loadPackage(initialDataMaterial,appLanguage,toAskLanguage) == false)
        {
            return  null;
        }
        return res;
    }

    // コンストラクタ.
    private RestudyChapterInfo(Context inContext,
                               ChapterKind inChapterKind,
                               ChapterInfo inChapterInfo,
                               int inStartNo, //今回復習範囲の開始ユニット番号.
                               int inEndNo,   //今回復習範囲の最終ユニット番号.
                               RespondTimeStore dbConfig) {

        // Takes number, word range, max score and history from the stored chapter; the history is
        // copied by value through setStudyRecords, so later pushes here leave inChapterInfo's
        // records unchanged.
        super(inChapterInfo.getChapterNo(),
                inChapterInfo.getWordNoStart(),
                inChapterInfo.getWordNoEnd(),dbConfig);
        ChapterKind ck = ChapterKind.ExtRestudy;
        context = inContext;
        dbConfig2 = dbConfig;
        chapterKind = inChapterKind;
        setMaxScore(inChapterInfo.getMaxScore());
        setStudyRecords(inChapterInfo.getStudyRecords());
        chapterStartNo = inStartNo;
        chapterEndNo = inEndNo;
    } //RestudyChapterInfo()


    // 復習時のパッケージを収集する.
    protected boolean loadPackage(AppDataInitializer initialDataMaterial,
                                  LanguageRegistry appLanguage,
                                  LanguageRegistry.LanguageCode toAskLanguage) {
        ChapterList chList = null;
        ChapterInfoTable chTable = new ChapterInfoTable(context,dbConfig2);
        chList = chTable.getPackage(chapterStartNo,chapterEndNo);
        chapterList = chList;
        // chapterList is assigned before this check, so after a failed load it may still hold the
        // empty list.
        if ((chList == null) || (chList.getCount()<=0)) {
            return false;
        }

        // 単語ナンバーの最小値,最大値を求める.
        ChapterInfo ci = null;
        int wnStart = 0;
        int wnEnd = 0;
        // The word range runs from the first listed unit's start to the last listed unit's end, so
        // it depends on the list order; units covering 1-20 and 21-40 give 1 to 40.
        ci = chList.getChapterInfo(0);
        wnStart = ci.getWordNoStart();
        int listCount = chList.getCount();
        ci = chList.getChapterInfo(listCount - 1);
        wnEnd = ci.getWordNoEnd();

        // 復習用、ブックマーク用に英文コンテントパッケージを取り出す.
        WordPackage cPack = null;
        WordListDao wDao = new WordListDao(context, dbConfig2);

        ChapterInfo.StudyRecord.StudyRoute studyRoute = ChapterInfo.StudyRecord.StudyRoute.BySelf;
        if (chapterKind == ChapterKind.ExtRestudy) {
            cPack = wDao.getPackage(wnStart, wnEnd,initialDataMaterial,appLanguage,toAskLanguage);
            studyRoute = ChapterInfo.StudyRecord.StudyRoute.ByRestudy;
            restudyContent = cPack;
        } else {
            cPack = wDao.getPackage(wnStart, wnEnd,initialDataMaterial,appLanguage,toAskLanguage);
            // The bookmarked subset is taken from the full range, and the full package is still
            // kept in restudyContent.
            bookmarkContent = (cPack == null) ? null : cPack.getBookmarkedPackage(); //復習対象からブックマーク単語だけを取り出す.
            studyRoute = ChapterInfo.StudyRecord.StudyRoute.ByBookmark;
            restudyContent = cPack;
        }
        // Both modes fail here when the full package could not be read.
        if (restudyContent == null)
        {
            return false;
        }

        // 最大最小番号をセットする.
        // 再テスト、ブックマークテストの数値をセットする.
        wordNoStart = wnStart;
        // Replaces the range copied from the stored chapter with the range of the loaded units,
        // which getWordNoStart and getWordNoEnd then report.
        wordNoEnd = wnEnd;

        ChapterInfo.StudyRecord studyRecord = null;
        if (chapterKind == ChapterKind.ExtRestudy) {
            studyRecord = buildRecord(restudyContent, studyRoute);
        } else {
            studyRecord = buildRecord(bookmarkContent, studyRoute);
        }
        //最新の履歴と異なる場合のみ、テスト復習記録を記憶しておく.
        if (boxesEqual(studyRecord, getStudyRecords()[0]) == false) {
            setTempStudyRecord(studyRecord);
        }
        return true;
    } //loadPackage()


    // 学習記録を実際に追加する.
    public boolean addStudyRecord() {
        // Goes through addStudyRecordExt, so the new record is marked BySelf and carries the unit
        // range chapterStartNo to chapterEndNo; the result is always true.
        if (chapterKind == ChapterKind.ExtRestudy) {
            addStudyRecordExt(restudyContent, chapterStartNo, chapterEndNo);
        } else {
            addStudyRecordExt(bookmarkContent, chapterStartNo, chapterEndNo);
        }
        return true;
    }

    // 復習が行われたあと、復習対象となったユニット群の各ユニットに
    // その復習に対応した学習記録を追加する.
    public boolean distributeStudyRecords() {

        // Needs a successful loadPackage first; otherwise nothing is recorded and false is
        // returned.
        if ((restudyContent == null) || (chapterList == null)) {return false;}
        ChapterInfo.StudyRecord.StudyRoute studyRoute = ChapterInfo.StudyRecord.StudyRoute.ByRestudy;
        if (chapterKind == ChapterKind.ExtBookmark) {
            studyRoute = ChapterInfo.StudyRecord.StudyRoute.ByBookmark;
        }

        // ユニット数だけ回って、対応するユニットに学習記録を追加する.
        // ブックマークの場合は、ブックマーク単語を含むユニットのみが対象となる.
        ChapterInfoTable chTable = new ChapterInfoTable(context,dbConfig2);
        for (int i = 0; i < chapterList.getCount(); ++i) {
            ChapterInfo ci = chapterList.getChapterInfo(i);
            int wNoStart = ci.getWordNoStart();
            int wNoEnd = ci.getWordNoEnd();
            // Each unit's record is built from the entries of the full package that fall in that
            // unit's word range.
            WordPackage cPack = restudyContent.extractContentPackage(wNoStart,wNoEnd);
            if ((cPack == null) || (cPack.getCount() <=0)) {
                continue;
            }
            if (chapterKind == ChapterKind.ExtBookmark) {
                WordPackage bookmarkedPack = cPack.getBookmarkedPackage();
                // In bookmark mode a unit with no bookmarked entries is skipped, but for other
                // units the record still counts all extracted entries.
                if ((bookmarkedPack == null) || (bookmarkedPack.getCount()<=0)) { continue;}
            }
            ci.addStudyRecord(cPack,studyRoute); //記録追加.
        }

        // ChapterInfoTableの学習記録を更新する.
        chTable.updateStudyRecords(chapterList);
        return true;
    } //distirbuteStudyRecords()


    // 総学習対象ワード数.
    @Override
    public int getAllocatedWordCount() {
        // Counts entries of the package in use instead of using the word-number range, so bookmark
        // mode reports only bookmarked words.
        if (chapterKind == RestudyChapterInfo.ChapterKind.ExtRestudy) {
            if (restudyContent == null) {
                return 0;
            } else {
                return restudyContent.getCount();
            }
        } else {
            if (bookmarkContent == null) {
                return 0;
            } else {
                return bookmarkContent.getCount();
            }
        }
    }

    public int getChapterEndNo() {
        return chapterEndNo;
    }

    public ChapterList getChapterInfoPackage() {
        return chapterList;
    }

    public int getChapterStartNo() {
        return chapterStartNo;
    }

    public WordPackage getEnglishContentPackage() {
        if (chapterKind == RestudyChapterInfo.ChapterKind.ExtRestudy) {
            return  restudyContent;
        } else {
            return bookmarkContent;
        }
    }

    /**
     * Returns false at the first count set that differs in any box and true only when all three
     * match; dates, routes and study numbers are not compared.
     */
    private boolean boxesEqual(ChapterInfo.StudyRecord studyRecord1,ChapterInfo.StudyRecord studyRecord2)
    {
        //true:箱情報が一緒
        //false:箱情報が違う
        boolean res= false;

        int bcount = studyRecord1.mBoxInfo.length;
        for (int bj = 0; bj < bcount; ++bj) {
            ChapterInfo.StudyRecord.BoxInfo bi1 = studyRecord1.mBoxInfo[bj];
            ChapterInfo.StudyRecord.BoxInfo bi2 = studyRecord2.mBoxInfo[bj];
            if (   ( bi1.mBox1 == bi2.mBox1 )
                && ( bi1.mBox2 == bi2.mBox2 )
                && ( bi1.mBox3 == bi2.mBox3 )
                && ( bi1.mBox4 == bi2.mBox4 )
                && ( bi1.mBox5 == bi2.mBox5 )) {
                continue;
            }
            res = false;
            return res;
        }
        res= true;
        return res;
    }
}
