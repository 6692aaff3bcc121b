/*
 * Keeps one unit's learning history as a fixed table of five study records, newest first, each
 * holding three sets of per-box word counts. A record is built from a WordPackage by tallying each
 * entry's box numbers. It is then pushed into slot 0 while older records move back one slot and
 * the last one is dropped. Rate and strength figures are read from whichever of the three count
 * sets the RespondTimeStore index selects, so the records this chapter creates all depend on the
 * store given to the constructor. Callers read and replace the table through getStudyRecords and
 * setStudyRecords.
 */
package app.learning;

import app.timing.RespondTimeStore;

// 1ユニットの学習レコード情報を保持するクラス.
// このクラスは、ユニット(チャプター)を
// 管理する学習レコード関連情報を内部に持つ.
public class ChapterInfo {

    /**
     * A record is treated as an empty history slot while mDate is 0; reset returns it to that
     * state, and shiftRecords skips or blanks such slots.
     */
    public static class StudyRecord {
        /*
        学習レコード１項目を表すクラス.
         */

        public static final int BOX_INFO_COUNT = 3; // 箱情報の数.
        public int mChapterStartNo;    // 学習ユニットの開始番号.
        public int mChapterEndNo;    // 学習ユニットの最終番号.
        /**
         * Three independent count sets, filled in parallel by buildRecord from each entry's
         * box-number array; the index used by getCurrentPreferenceBoxInfo must lie in
         * 0..BOX_INFO_COUNT-1 or the array access throws.
         */
        public BoxInfo[] mBoxInfo = new BoxInfo[BOX_INFO_COUNT];    // 語数集計

        public enum StudyRoute // 学習開始通路種類.
        {
            BySelf,        // 毎日自分で開始したもの.
            ByRestudy,    // 復習追加テスト開始によるもの.
            ByBookmark    // ブックマーク追加テスト開始によるもの.
        };

        /**
         * Each field counts words currently in that box; the getters below treat box 1 as not
         * memorized and boxes 2 to 5 as memorized, with weight rising toward box 5.
         */
        public static class BoxInfo { // 箱番号ごとの語数
            public int mBox1;
            public int mBox2;
            public int mBox3;
            public int mBox4;
            public int mBox5;

            public BoxInfo() {
                reset();
            }

            public void reset() {
                mBox1 = 0;
                mBox2 = 0;
                mBox3 = 0;
                mBox4 = 0;
                mBox5 = 0;
            }
        };

        public int mStudyNum; // 学習回数.
        public long mDate; // 記録日付
        public StudyRoute mStudyRoute; // 学習開始経路.
        private final RespondTimeStore scheduler;

        /**
         * The three BoxInfo objects are created before reset is called, because reset calls reset
         * on each array element and would fail on empty slots.
         */
        public StudyRecord(RespondTimeStore scheduler) {
            this.scheduler = scheduler;
            int boxInfoCount = mBoxInfo.length;
            for (int i = 0; i < boxInfoCount; ++i) {
                mBoxInfo[i] = new BoxInfo();
            }
            reset();
        }

        public void reset() {
            mStudyNum = 0;
            mDate = 0;
            mStudyRoute = StudyRoute.BySelf;
            mChapterStartNo = 0;
            mChapterEndNo = 0;

            int boxInfoCount = mBoxInfo.length;
            for (int i = 0; i < boxInfoCount; ++i) {
                mBoxInfo[i].reset();
            }
        }

        /**
         * Sums all five boxes of the set chosen by getCurrentPreferenceBoxInfo; counts 4,2,2,1,1
         * give 10.
         */
        public int getCountTotalWords() // 総ワード数を取り出す.
        {
            int chunkCount = 0;
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            chunkCount += bi.mBox1;
            chunkCount += bi.mBox2;
            chunkCount += bi.mBox3;
            chunkCount += bi.mBox4;
            chunkCount += bi.mBox5;
            return chunkCount;
        }

        /**
         * Only boxes 1 and 2 count as weak; with counts 4,2,2,1,1 this returns 6.
         */
        public int getCountWeakWords() // 苦手ワード数を取り出す.
        {
            int count = 0;
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            count += bi.mBox1;
            count += bi.mBox2;
            return count;
        }

        /**
         * The index is read from the store at call time, so the same record gives different
         * figures if that index changes between calls.
         */
        public BoxInfo getCurrentPreferenceBoxInfo() {
            int index = scheduler.getIndexRespondTimeReference();
            return mBoxInfo[index];
        }

        /**
         * Percentage of words in boxes 2 to 5 over all five boxes, or 0 when the set is empty;
         * counts 4,2,2,1,1 give 6 * 100 / 10 = 60.0.
         */
        public float getMemRate() // 記憶率を取り出す.
        {
            int memRate = 0;
            int allTotal = 0;
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            allTotal += bi.mBox1;
            allTotal += bi.mBox2;
            allTotal += bi.mBox3;
            allTotal += bi.mBox4;
            allTotal += bi.mBox5;
            if (allTotal <= 0) {
                return 0;
            }
            memRate += countMemorized(bi);
            return memRate * 100f / allTotal;
        }

        /*
        概要: 記憶率(総要素数を外から与えてる版)を取り出す.
        引数: allTotalChunkCount, 総要素数
        戻値:記憶率%を返す。(float)
         */
        public float getMemRateByTotal(int allTotalChunkCount) {
            // Divides by the caller's total instead of this record's own sum; 6 memorized words
            // over a total of 20 give 30.0, and a zero or negative total returns 0 before any
            // division.
            if (allTotalChunkCount <= 0) {
                return 0;
            }
            int totalTotalChunkCount = allTotalChunkCount;
            int memWords = 0; //記憶チャンク数
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            memWords += countMemorized(bi);
            return memWords * 100.0f / totalTotalChunkCount;
        }

        //記憶を行ったものの合計を数える
        private int countMemorized(BoxInfo bi) {
            // Box 1 is left out, so only words that have moved past the first box count as
            // memorized.
            int memRate = bi.mBox2 + bi.mBox3 + bi.mBox4 + bi.mBox5;
            return memRate;
        }

        /**
         * Weighted percentage over all five boxes: counts 4,2,2,1,1 give a weighted sum of 0 + 1.0
         * + 1.6 + 0.9 + 1.0 = 4.5, so 4.5 * 100 / 10 = 45.0; an empty set returns 0.
         */
        public float getMemStrength() // 記憶強度を取り出す
        {
            int totalTotalChunkCount = 0;
            float memStrength = 0;
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            totalTotalChunkCount += bi.mBox1;
            totalTotalChunkCount += bi.mBox2;
            totalTotalChunkCount += bi.mBox3;
            totalTotalChunkCount += bi.mBox4;
            totalTotalChunkCount += bi.mBox5;
            if (totalTotalChunkCount <= 0) {
                return 0;
            }
            memStrength += weightedStrength(bi);
            return memStrength * 100f / totalTotalChunkCount;
        }

        /*
        概要:記憶強度(総要素数を外から与えてる版)を取り出す.
        引数: allTotalChunkCount, 総要素数
        戻値:記憶強度を返す。(float)
         */
        public float getMemStrengthByTotal(int allTotalChunkCount) {
            // Same weighting as getMemStrength but divided by the given total; a weighted sum of
            // 4.5 over a total of 15 gives 30.0.
            if (allTotalChunkCount <= 0) {
                return 0;
            }
            int totalTotalChunkCount = allTotalChunkCount;
            float memStrength = 0;
            BoxInfo bi = getCurrentPreferenceBoxInfo();
            memStrength += weightedStrength(bi);
            return memStrength * 100f / totalTotalChunkCount;
        }

        // 箱ごとの重みを掛けた語数の合計を求める
        private float weightedStrength(BoxInfo bi) {
            // Weights go from 0 for box 1 to 1.0 for box 5, so a set with every word in box 5
            // scores 100 in getMemStrength.
            float memStrength = 0;
            memStrength += 0 * bi.mBox1;
            memStrength += 0.5f * bi.mBox2;
            memStrength += 0.8f * bi.mBox3;
            memStrength += 0.9f * bi.mBox4;
            memStrength += 1.0f * bi.mBox5;
            return memStrength;
        }
    }

    // クラスに関するデータ定義群
    public static final int MAX_STUDY_RECORDS = 5; // 学習記録をつける最大数.
    /**
     * Passed to every StudyRecord this chapter creates, so all of them read the same box-set
     * index.
     */
    private final RespondTimeStore dbConfig;
    // クラスメンバ定義群
    private int chapterNo = -1; // ユニット番号
    protected int wordNoStart = -1; // ユニットへの割り当て語の開始通し番号
    protected int wordNoEnd = -1; // ユニットへの割り当て語の最終通し番号
    private int maxScore = 0; // 獲得した最大スコア.
    /**
     * Filled with MAX_STUDY_RECORDS records by the constructor and only copied into afterwards by
     * this class; index 0 is the newest.
     */
    private StudyRecord[] studyRecords; // 学習記録への配列ポインタ.... 通常は配列要素5.
    /**
     * Held by reference only; it stays null until setTempStudyRecord is called.
     */
    private StudyRecord tempStudyRecord; // 仮の最新学習累積データを保持する.


    /*
    新しい ChapterInfoインスタンスを生成する.
    <引数>
       inChapterNo:ユニット番号数値(1,2,...).
       inWordNoStart: ユニットに割り当てられる単語の通し番号で考えた開始番号(1,2,...)
       inWordNoEnd: ユニットに割り当てられる単語の通し番号で考えた最終番号(1,2,...)
     */
    public ChapterInfo(int inChapterNo, int inWordNoStart, int inWordNoEnd, RespondTimeStore dbConfig) {
        // Every slot gets its own reset record with date 0, so a new chapter starts with an empty
        // history.
        studyRecords = new StudyRecord[MAX_STUDY_RECORDS];
        int maxRecords = studyRecords.length;
        for (int i = 0; i < maxRecords; ++i) {
            studyRecords[i] = new StudyRecord(dbConfig);
        }
        chapterNo = inChapterNo;
        wordNoStart = inWordNoStart;
        wordNoEnd = inWordNoEnd;
        this.dbConfig = dbConfig;
    }

    // 最新学習記録を内部に登録する.
    private void pushRecord(StudyRecord studyRecord) {
        // The record passed in has its mStudyNum overwritten by shiftRecords before its values are
        // copied into slot 0.
        shiftRecords(studyRecord);
    }

    /**
     * The box counts of all three sets are copied by value, so the receiving record never shares
     * BoxInfo objects with the other one; a null second argument resets the first instead.
     */
    private void copyRecord(StudyRecord src, StudyRecord dst) // 第2引数の内容を第1引数にコピーするサブ.
    {
        if (dst == null) {
            src.reset();    // [src]のデータをリセットする.
        } else {
            src.mStudyNum = dst.mStudyNum; // 学習回数（日付順）.
            src.mDate = dst.mDate; // 記録日付.
            src.mStudyRoute = dst.mStudyRoute; // 学習開始経路種類.
            src.mChapterStartNo = dst.mChapterStartNo; // 学習ユニットの開始番号.
            src.mChapterEndNo = dst.mChapterEndNo; // 学習ユニットの最終番号.

            int index = 0;
            int boxInfoCount = src.mBoxInfo.length;
            for (index = 0; index < boxInfoCount; ++index) {
                StudyRecord.BoxInfo srcBi = src.mBoxInfo[index];
                StudyRecord.BoxInfo dstBi = dst.mBoxInfo[index];
                srcBi.mBox1 = dstBi.mBox1;
                srcBi.mBox2 = dstBi.mBox2;
                srcBi.mBox3 = dstBi.mBox3;
                srcBi.mBox4 = dstBi.mBox4;
                srcBi.mBox5 = dstBi.mBox5;
            }
        }
    }

    /*
    引数で与えた学習レコードを、学習記録テーブルに納める.
    更新時:
      -- 既存の各学習記録情報を1つ後ろにシフトする.
      -- 最新記録情報をテーブル配列の先頭要素に格納する.
     */
    private void shiftRecords(StudyRecord inStudyRecord) {
        int studyCount = 0;
        int recCount = studyRecords.length;

        // 自分で行った学習数の最大値を求める.
        for (int i = 0; i < recCount; ++i) {
            StudyRecord studyRecord = studyRecords[i];
            if (studyRecord.mDate == 0) {
                continue;    // 過去履歴が無い場合のチェック.
            }
            // Restudy and bookmark records never raise the count: after a self study numbered 3
            // and then a restudy (which gets 4), the next record is numbered 4 again.
            if (studyRecord.mStudyRoute != StudyRecord.StudyRoute.BySelf) {
                continue;    // 自分で行ったテストのみをカウントする.
            }
            if (studyRecord.mStudyNum > studyCount)    // [studyCount]は初期値は0が入っている.
            {
                studyCount = studyRecord.mStudyNum;    // 最大の学習数を得た.
            }
        }

        // 各要素を1つ後ろにシフトする.
        for (int i = recCount - 1; i > 0; --i) {
            // Walks from the back so each slot is overwritten only after its content has been
            // copied onward; what the last slot held is discarded, so at most MAX_STUDY_RECORDS
            // records are kept.
            StudyRecord dstStudyRecord = studyRecords[i];
            StudyRecord src2StudyRecord = studyRecords[i - 1];
            if (src2StudyRecord.mDate == 0) {
                copyRecord(dstStudyRecord, null); // 過去の履歴なし --> データなしとしてコピー.
            } else {
                copyRecord(dstStudyRecord, src2StudyRecord); // 過去履歴あり --> コピーする.
            }
        }

        // 先頭要素には今回の内容を入れる.
        ++studyCount;    // 次に来る学習数をストアする.
        // The number is written into the caller's record before copying; the maximum was taken
        // before the shift, so it still included the record dropped from the last slot.
        inStudyRecord.mStudyNum = studyCount;
        copyRecord(studyRecords[0], inStudyRecord);
    } // shiftRecords() <private>

    /**
     * Both range ends are set to chapterNo, marking the record as covering this chapter alone.
     */
    public void addStudyRecord(WordPackage lcPackage, StudyRecord.StudyRoute studyRoute) {
        StudyRecord sr = buildRecord(lcPackage, studyRoute);
        sr.mChapterStartNo = chapterNo; // 今回の学習ユニットの開始番号
        sr.mChapterEndNo = chapterNo; // 今回の学習ユニットの最終番号
        pushRecord(sr);
    } //addStudyRecord()

    /*
    引数で与えた学習コンテントパッケージと開始・最終番号から
    学習レコードを追加する.
    <拡張メソッド>
     */
    public void addStudyRecordExt(WordPackage lcPackage,int inStartIndx,int inEndIndx) {
        // The route is always BySelf whatever package is passed, and the caller's range is stored
        // instead of this chapter's number.
        StudyRecord sr = buildRecord(lcPackage,StudyRecord.StudyRoute.BySelf);
        sr.mChapterStartNo = inStartIndx;
        sr.mChapterEndNo = inEndIndx; // 今回の学習ユニットの最終番号
        pushRecord(sr);
    } //addStudyRecordExt()

    /*
    概要: 引数で与えたパッケージから学習レコードを組み立てる。
          内部でよく使う共有のメソッド.
    引数:
        英文学習パッケージインスタンス
        学習経路 Enum
    戻値: 英文学習レコードインスタンス
     */

    /**
     * 引数で与えたパッケージから学習レコードを組み立てる。
     */
    protected StudyRecord buildRecord(WordPackage lcPackage, StudyRecord.StudyRoute studyRoute) {
        // Starts from a reset record, so its range ends stay 0 until the caller sets them; only
        // the date and the route are filled here.
        StudyRecord studyRecord = new StudyRecord(dbConfig);
        studyRecord.mDate = System.currentTimeMillis(); // 記録日時を今に設定.
        studyRecord.mStudyRoute = studyRoute; // 学習経路の種類を記録してもらう.

        int setCount = lcPackage.getCount();
        for (int i = 0; i < setCount; ++i) {

            WordEntry ec = lcPackage.getEnglishContent(i);
            // Null entries are skipped and add nothing to any count.
            if (ec != null) {
                ReviewState cms = ec.getContentUserData();
                // Read by index 0 to BOX_INFO_COUNT-1, so the array needs at least three elements;
                // its bj-th box number updates the bj-th count set.
                int[] mBoxInfo = cms.getBoxNumbersByTimeReference(); // 時間基準の箱番号で取得する.

                // １つの英文を処理する毎に箱情報を操作する.
                int bcount = studyRecord.mBoxInfo.length;
                for (int bj = 0; bj < bcount; ++bj) {
                    StudyRecord.BoxInfo bi = studyRecord.mBoxInfo[bj];
                    int boxNo = mBoxInfo[bj];

                    // A box number matching none of the five constants is not counted, so a set's
                    // total can be smaller than the package's entry count.
                    if (boxNo == ReviewState.BOX_NO_1) {
                        ++bi.mBox1;
                    } else if (boxNo == ReviewState.BOX_NO_2) {
                        ++bi.mBox2;
                    } else if (boxNo == ReviewState.BOX_NO_3) {
                        ++bi.mBox3;
                    } else if (boxNo == ReviewState.BOX_NO_4) {
                        ++bi.mBox4;
                    } else if (boxNo == ReviewState.BOX_NO_5) {
                        ++bi.mBox5;
                    }
                }
            }
        }
        return studyRecord;
    } //build_record()


    public int getAllocatedWordCount() {
        // A negative end, such as the -1 default, means no words; otherwise the range is
        // inclusive, so start 1 and end 20 give 20.
        if (wordNoEnd < 0) {
            return 0;
        }
        int allocatedWordCount = wordNoEnd - wordNoStart + 1; // wordStart,wordEndから算出する.
        return allocatedWordCount;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public int getCountWeakWordsInNewestRecord() // 最新の苦手ワード数を取り出す.
    {
        // For a chapter without history, slot 0 is a reset record, so the result is 0.
        StudyRecord sr = studyRecords[0];
        return sr.getCountWeakWords();
    }

    public int getMaxScore() {
        return maxScore;
    }

    /**
     * Returns the internal array itself, so changes made through it alter this chapter's history.
     */
    public StudyRecord[] getStudyRecords() {
        return studyRecords;
    }

    public StudyRecord getTempStudyRecord() {
        return tempStudyRecord;
    }

    public int getWordNoEnd() {
        return wordNoEnd;
    }

    public int getWordNoStart() {
        return wordNoStart;
    }

    public void setMaxScore(int inMaxScore) {
        maxScore = inMaxScore;
    }

    /*
    概要: 内部学習レコードに引数で与えた学習レコードをセットする。
    引数: STudyRecord[]
     */
    public void setStudyRecords(StudyRecord[] studyRecords) {
        // Copies values into the existing records instead of keeping the caller's array; slots
        // beyond the source length are reset from a fresh record, null elements reset their slot,
        // and extra source elements are ignored.
        int recCount = this.studyRecords.length;
        for (int i = 0; i < recCount; ++i) {
            int srcCount = studyRecords.length;
            if (i < srcCount) {
                copyRecord(this.studyRecords[i], studyRecords[i]);
            } else {
                StudyRecord studyRecord = new StudyRecord(dbConfig);
                copyRecord(this.studyRecords[i], studyRecord);
            }
        }
    }

    public void setTempStudyRecord(StudyRecord inTempRecord) {
        tempStudyRecord = inTempRecord;
    }

    /**
     * Equal or lower scores leave the stored maximum unchanged.
     */
    public void updateMaxScoreIfMax(int inScore) {
        if (inScore > maxScore) {
            maxScore = inScore;    // 最大値を更新する.
        }
    }
}
