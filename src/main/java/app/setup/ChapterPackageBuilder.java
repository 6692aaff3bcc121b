/*
 * Builds the chapter table from the total number of stored words and the chapter size set in the
 * preferences. The chapter list is ordered as the restudy chapter, the numbered chapters, and the
 * bookmark chapter last.
 */
package app.setup;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.WordListDao;
import app.learning.ChapterInfo;
import app.learning.ChapterList;
import app.learning.RestudyChapterInfo;
import app.settings2.AppPreferences;
import app.timing.RespondTimeStore;

import android.content.Context;

public class ChapterPackageBuilder {
    private final Context context;
    private final RespondTimeStore dataStore;

    public ChapterPackageBuilder(Context context, RespondTimeStore dataStore) {
        this.context = context;
        this.dataStore = dataStore;
    }

    /**
     * Clearing the table first stops build(int) from returning early because chapters already
     * exist.
     */
    public boolean rebuild() {
        ChapterInfoTable table = new ChapterInfoTable(context, dataStore);
        table.deleteAll();
        return build();
    }

    public boolean build() {
        WordListDao wlD = new WordListDao(context, dataStore);
        int totalWords = wlD.getTotalWordsCount();
        if (totalWords <= 0) {
            return false;
        }

        return build(totalWords);
    }

    public boolean build(int totalWordCount) {
        if (totalWordCount <= 0) {
            return false;
        }

        ChapterInfoTable table = new ChapterInfoTable(this.context, this.dataStore);
        ChapterList chapters = table.getPackage();

        // Any existing chapters are left unchanged and count as success.
        if (chapters != null && chapters.getCount() > 0) {
            return true;
        }

        // create chapterInfo
        AppPreferences appSettings = new AppPreferences(this.context);
        int chapterSize = appSettings.getStudyValueChapterSize();
        // A chapter size of zero or less would make the word ranges meaningless, so setup fails
        // instead.
        if (chapterSize <= 0) {
            return false;
        }

        chapters = new ChapterList();
        ChapterInfo restudyChapter = createChapterInfo(RestudyChapterInfo.CHAPTER_NO_RESTUDY, totalWordCount, chapterSize, this.dataStore);
        chapters.addChapterInfo(restudyChapter);

        int chapterCount = calculateChapterCount(totalWordCount, chapterSize);
        if (chapterCount <= 0) {
            return false;
        }

        // Numbered chapters run from 1 to chapterCount inclusive, between the restudy and bookmark
        // entries.
        for (int i = 1; i <= chapterCount; i++) {
            ChapterInfo chapter = createChapterInfo(i, totalWordCount, chapterSize, this.dataStore);
            chapters.addChapterInfo(chapter);
        }

        ChapterInfo bookmarkChapter = createChapterInfo(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, totalWordCount, chapterSize, this.dataStore);
        chapters.addChapterInfo(bookmarkChapter);

        table.setupPackage(chapters);

        return true;
    }

    // get chapter counts containing total words counts and word counts for a chapter
    public static int calculateChapterCount(int totalWordCount, int wordCountPerChapter) {
        if (wordCountPerChapter <= 0) {
            return 0;
        }
        // This is a ceiling division, for example 25 words in chapters of 10 gives 24 / 10 = 2,
        // plus 1, which is 3 chapters.
        int size1 = totalWordCount - 1;
        int size2 = size1 / wordCountPerChapter;
        return size2 + 1;
    }

    /**
     * Only numbers above 0 and below the bookmark number get an inclusive word range, and the last
     * one is clipped to the final word. For example, chapter 3 with size 10 and 25 words gives 20
     * to 29, clipped to 24. Every other number, the bookmark included, keeps the range 0 to 0.
     */
    public static ChapterInfo createChapterInfo(int ChapterNo, int totalWordCount, int wordCountPerChapter, RespondTimeStore dataStore) {
        int startIndex = 0;
        int endIndex = 0;
        if (ChapterNo > 0 && ChapterNo < RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            startIndex = (ChapterNo - 1) * wordCountPerChapter;
            endIndex = startIndex + wordCountPerChapter - 1;
            if (endIndex >= totalWordCount) {
                endIndex = totalWordCount - 1;
            }
        }
        return new ChapterInfo(ChapterNo, startIndex, endIndex, dataStore);
    }

}
