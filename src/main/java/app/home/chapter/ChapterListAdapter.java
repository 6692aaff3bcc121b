package app.home.chapter;

import app.home.chapter.ChapterCardView.ChapterStatus;
import app.learning.ChapterInfo;
import app.learning.ChapterList;
import app.license.LicenseManager;
import app.timing.RespondTimeStore;
import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.WordListDao;
import display.DisplayUtils;
import app.util2.Logger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Supplies ChapterCardView rows from a ChapterList. licenseChecker is assigned only when
 * loadChapterInfo loads data. getView, isEnabled and isExecutable dereference it, so a successful
 * load must come first.
 */
public class ChapterListAdapter extends BaseAdapter {

    private static final String TAG = "ChapterListAdapter";

    private Context context;

    private ChapterList chapterInfoSource;    // chapter data of the list

    /**
     * These bound a contiguous studied prefix. firstStudiedIndex is only ever 0 or -1.
     */
    private int firstStudiedIndex = -1;    // index of first studied chapter
    private int lastStudiedIndex = -1;     // index of last studied chapter

    private int bookmarkWordsCount = 0;    // counts of bookmark word

    private LicenseManager licenseChecker;

    // ------------------------------------------------------------------------- //
    // constructor(Context)
    // ------------------------------------------------------------------------- //
    public ChapterListAdapter(Context context) {
        this.context = context; // set Context
    }

    // ------------------------------------------------------------------------- //
    // getChapterInfo(int)
    // ------------------------------------------------------------------------- //
    public ChapterInfo getChapterInfo(int index) {

        return (chapterInfoSource == null) ? null : chapterInfoSource.getChapterInfo(index);
    }

    // ------------------------------------------------------------------------- //
    // public int getCount()
    // description : get chapter count.
    // return value : number of chapters, 0 if not loaded
    // ------------------------------------------------------------------------- //
    @Override
    public int getCount() {
        return (chapterInfoSource == null) ? 0 : chapterInfoSource.getCount();
    }

    public int getCountBookmarkWords() {
        // A negative count is reported as 0.
        return (bookmarkWordsCount < 0) ? 0 : bookmarkWordsCount;
    }

    public int getCountWeakWords() {

        // Sum of weak words in the newest record of each studied chapter, -1 if no chapter is studied.
        if (firstStudiedIndex >= 0 && lastStudiedIndex >= 0) {
            // The range covers the prefix found by loadChapterInfo. A result of -1 means no
            // chapter is studied, which is distinct from a sum of 0.
            int n = lastStudiedIndex - firstStudiedIndex + 1;
            int nn = 0;
            for (int i = 0; i < n; i++) {
                ChapterInfo info = chapterInfoSource.getChapterInfo(firstStudiedIndex + i);
                if (info != null) {
                    nn += info.getCountWeakWordsInNewestRecord();
                }
            }
            return nn;
        }
        else {
            return -1;
        }
    }

    // ------------------------------------------------------------------------- //
    // public Object getItem(int position)
    // description : get item object
    // return value : null
    // ------------------------------------------------------------------------- //
    @Override
    public Object getItem(int position) {
        // Items are not exposed this way; callers use getChapterInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across reloads.
        return position;
    }

    // ------------------------------------------------------------------------- //
    // int getStudiedChapterFirst()
    // description : get first chapter in which any studies has done, -1 if no studied chapters.
    // return value : first chapter # in which any study has done, -1 if no chapter.
    // ------------------------------------------------------------------------- //
    public int getStudiedChapterFirst() {

        if (firstStudiedIndex < 0) {
            return -1;
        }

        ChapterInfo info = chapterInfoSource.getChapterInfo(firstStudiedIndex);

        // Returns the chapter number, not the index.
        return (info == null) ? -1 : info.getChapterNo();
    }

    // ------------------------------------------------------------------------- //
    // int getStudiedChapterLast()
    // description : get last chapter in which any studies has done, -1 if no studied chapters.
    // return value : last chapter # in which any study has done, -1 if no chapter.
    // ------------------------------------------------------------------------- //
    public int getStudiedChapterLast() {

        if (lastStudiedIndex < 0) {
            return -1;
        }
        ChapterInfo info = chapterInfoSource.getChapterInfo(lastStudiedIndex);

        return (info == null) ? -1 : info.getChapterNo();
    }

    // ------------------------------------------------------------------------- //
    // get view
    // description : get view for list view item.
    // return value : item view, or null if no chapter data is available.
    // ------------------------------------------------------------------------- //
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (chapterInfoSource == null) {
            Logger.d(TAG, "getView mChapterInfoPackage is NULL, return~!!!");
            return null;
        }

        ChapterCardView itemView;

        if (null == convertView) {
            // create ChapterCardView object.
            itemView = new ChapterCardView(context);

            // set width and height of ChapterCardView and set padding.
            itemView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // padding left, top and right
            int paddingTopBottom = DisplayUtils.dpToPx(context, 7.0f);
            // The bottom padding stays 0 so that the card's divider line touches the row edge.
            // Recycled views keep the padding set here.
            itemView.setPadding(paddingTopBottom, paddingTopBottom, paddingTopBottom, 0);
        }
        else {
            // Every view this adapter creates is a ChapterCardView, so the cast holds for views it
            // handed out.
            itemView = (ChapterCardView) convertView;
        }

        ChapterInfo chapterInfo = chapterInfoSource.getChapterInfo(position);
        if (chapterInfo == null) {
            Logger.d(TAG, "getView, chapterInfo is NULL~");
            return null;
        }

        // set chapter number.
        itemView.setChapterNo(chapterInfo.getChapterNo());

        // set last studied date, memory rate and memory strengthText.
        ChapterInfo.StudyRecord[] record = chapterInfo.getStudyRecords();
        itemView.setChapterNo(chapterInfo.getChapterNo());
        // A zero date in the first record means the chapter has no study record. Every field is
        // reset because a recycled view would otherwise show the previous chapter's values.
        if (0 == record[0].mDate) { // no records
            itemView.setLastStudyDate(0);
            itemView.setMemRate(0);
            itemView.setMemStrength(0);
            itemView.setMaxScore(0);
        }
        else {
            itemView.setLastStudyDate(record[0].mDate);
            // The cast truncates any fraction, and the card setters clamp to 0..100.
            itemView.setMemRate((int) record[0].getMemRate());
            itemView.setMemStrength((int) record[0].getMemStrength());
            itemView.setMaxScore(chapterInfo.getMaxScore());
        }

        // determine ChapterInfo status and set mark (colors for list view items).
        if (licenseChecker.isProVersionAppButNotLicensed()) {
            // set status to UNAVAILABLE if Pro version is downloaded but no license is available.
            itemView.setChapterStatus(ChapterStatus.UnableToStudy);
        }
        else {
            // set status
            itemView.setChapterStatus(inspectChapterStatus(position));
        }

        // determine to lock ChapterInfo and set marks (lock icon)
        if (licenseChecker.shouldLockChapter(chapterInfo.getChapterNo())) {
            itemView.setLockedChapter(true);
        }
        else {
            itemView.setLockedChapter(false);
        }
        return itemView;
    }

    // ------------------------------------------------------------------------- //
    // inspectChapterStatus(int)
    // description : inspect status of chapterInfo.
    // Studied if the chapter has a study record, AbleToStudy if it has none but the previous
    // chapter is studied or missing, and UnableToStudy otherwise.
    // ------------------------------------------------------------------------- //
    public ChapterStatus inspectChapterStatus(int pos) {

        if (pos < 0) {
            return ChapterStatus.UnableToStudy;
        }

        ChapterInfo chapterInfo = chapterInfoSource.getChapterInfo(pos);
        ChapterInfo prevChapterInfo = (pos - 1 >= 0)
                ? chapterInfoSource.getChapterInfo(pos - 1) : null;

        if (chapterInfo == null) {
            return ChapterStatus.UnableToStudy;
        }
        else if (chapterInfo.getStudyRecords()[0].mDate > 0) { // chapter that has studied
            return ChapterStatus.Studied;
        }
        else if (null == prevChapterInfo) { // chapter to start study (no previous chapter)
            return ChapterStatus.AbleToStudy;
        }
        else if (prevChapterInfo.getStudyRecords()[0].mDate > 0) { // chapter to start study
            return ChapterStatus.AbleToStudy;
        }
        else {
            return ChapterStatus.UnableToStudy;
        }
    }

    // ------------------------------------------------------------------------------ //
    // isEnabled() method override
    // indicates whether the list item at the position is enabled.
    // ------------------------------------------------------------------------------ //
    @Override
    public boolean isEnabled(int position) {

        if (licenseChecker.isProVersionAppButNotLicensed()) {
            return false;
        }

        // Positions 0 and 1 are always enabled unless the license blocks them.
        if (position == 0 || position == 1) { // chapter 1 and chapter 2 is enabled
            return true;
        }

        // Disabled if both this chapter and the previous chapter are UNABLE.

        ChapterCardView.ChapterStatus chapterStatus = inspectChapterStatus(position);
        ChapterCardView.ChapterStatus prevChapterStatus = inspectChapterStatus(position - 1);

        // The first UnableToStudy chapter after the frontier stays enabled. For example, if 0-2
        // are studied, 3 is AbleToStudy, 4 stays enabled, and 5 is disabled. isExecutable still
        // returns false for 4.
        return !(chapterStatus == ChapterStatus.UnableToStudy
                && prevChapterStatus == ChapterStatus.UnableToStudy);
    }

    // ------------------------------------------------------------------------------ //
    // isExecutable(int)
    // description
    //     determines whether the chapter is selectable(executable) or not.
    // ------------------------------------------------------------------------------ //
    public boolean isExecutable(int index) {

        if (licenseChecker.isProVersionAppButNotLicensed()) {
            return false;
        }

        if (index == 0) {
            return true;   // chapter 1 is always executable.
        }
        else {
            return (ChapterStatus.UnableToStudy != inspectChapterStatus(index));
        }
    }

    // ------------------------------------------------------------------------- //
    // load chapter info.
    // ------------------------------------------------------------------------- //
    public boolean loadChapterInfo(RespondTimeStore respondTimeStore, LicenseManager licenceChecker) {

        // initialize
        firstStudiedIndex = -1;
        lastStudiedIndex = -1;

        // load chapter info.
        chapterInfoSource = new ChapterInfoTable(context, respondTimeStore).getPackage();

        // On failure the source becomes null and getCount returns 0. licenseChecker and
        // bookmarkWordsCount keep their previous values.
        if (chapterInfoSource == null) {
            return false;
        }

        // first and last studied chapter indexes are set in the loop, which stops at the first unstudied chapter.
        int totalStudied = chapterInfoSource.getCount();
        for (int i = 0; i < totalStudied; i++) {
            if (chapterInfoSource.getChapterInfo(i).getStudyRecords()[0].mDate != 0) {
                // The loop breaks at the first unstudied chapter, so a studied prefix can only
                // start at index 0. If chapter 0 is unstudied, both indexes stay -1.
                if (i == 0) { firstStudiedIndex = 0; } // find first
                lastStudiedIndex = i; // find last
            }
            else {
                break; // in the other case, break the loop.
            }
        }

        // set licence checker
        this.licenseChecker = licenceChecker;

        // set bookmark words count
        WordListDao dao = new WordListDao(context, respondTimeStore);
        bookmarkWordsCount = dao.getBookmarkWordsCount();

        return true;
    }
}
