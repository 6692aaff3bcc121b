/*
 * Hosts the study card pager and decides when its pages should advance automatically. Setup runs
 * in two steps: preExecuteInitContents finds the pager and builds the adapter, then
 * postExecuteInitContents hands the adapter a word package, registers this layout as the pager's
 * page listener and replace-time rewinder, and sets initialized. A caller polls isNeedToReplace,
 * which compares the time elapsed since lastReplaceTime with displayTime unless paging is held or
 * paused for TTS or ASR. It then calls goToNextPage, which wraps to page 0 and counts loops until
 * repeatTime is exceeded. Each time the pager settles idle, the other cards are reset, the current
 * card's appear animation starts and the timer restarts.
 */
package com.brasatec.eng.libsw.study.contents;

import app.learning.WordPackage;
import app.util2.Logger;
import app.resource.ResourceIds;
import app.settings2.AppPreferences;
import data.AppDataInitializer;
import study.card.PageChangeListener;
import study.card.ReplaceTimeRewinder;
import study.card.StudyCardPagerAdapter;
import study.card.StudyCardView;
import study.transform.ContentsPageTransformer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

public class StudyContentsLayout extends LinearLayout implements ViewPager.OnPageChangeListener, ReplaceTimeRewinder
{
    private static final String logTag = StudyContentsLayout.class.getName();

    private StudyCardPagerAdapter contentsAdapter;
    private StudyContentsPager contentsPager;
    private PageChangeListener contentsPagerListener;

    private int pageLoopCount;
    private int repeatTime;
    private int displayTime;
    private boolean showTranslation;
    private long lastReplaceTime;
    private boolean replacePausedByTts;
    private boolean replacePausedByAsr;

    private boolean initialized = false;

    public StudyContentsLayout(Context context)
    {
        super(context);
        // Every constructor loads the timing values, so they are set whichever inflation path is
        // used.
        loadStudyValues(context);
    }

    public StudyContentsLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        loadStudyValues(context);
    }

    public StudyContentsLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        loadStudyValues(context);
    }

    private void loadStudyValues(Context context)
    {
        AppPreferences settings = new AppPreferences(context);

        displayTime = settings.getStudyValueDisplayTime();
        repeatTime = settings.getStudyValueRepeatTime();
        // Starts at 1 so the first pass through the pages counts as the first loop.
        pageLoopCount = 1;
        // Translation is shown only when English display is not preferred; the flag reaches the
        // adapter in postExecuteInitContents.
        if(settings.isAppDisplayEnglishPreferred()) {
            showTranslation = false;
        }
        else {
            showTranslation = true;
        }
    }

    /**
     * Resets every pager child whose tag position differs from the current item, so off-screen
     * cards start fresh when revisited; children with no Integer tag are left alone.
     */
    private void resetNonCurrentContents()
    {
        final int currIdx = contentsPager.getCurrentItem();
        final int childCount = contentsPager.getChildCount();
        Logger.d(logTag, "getCurrView: child count=" + childCount);

        StudyCardView studyCard;
        Integer cardPosition;

        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            // The cast assumes every pager child is a StudyCardView.
            studyCard = (StudyCardView) contentsPager.getChildAt(childIndex);
            if (studyCard == null) {
                continue;
            }
            cardPosition = (Integer) studyCard.getTag();
            if (cardPosition == null || cardPosition == currIdx) {
                continue;
            }

            studyCard.reset();
        }
    }

    /**
     * Guarantees that at least 2500 ms remain before isNeedToReplace turns true, by moving
     * lastReplaceTime; it only lengthens the wait. Example: displayTime 5000 and 4000 ms elapsed
     * leave 1000 ms, so lastReplaceTime becomes now minus 2500, leaving exactly 2500 ms.
     */
    public void extendFirstPageDisplayTime()
    {
        final long curTime = System.currentTimeMillis();
        final long diffTime = curTime - lastReplaceTime;  // ms
        final long expectLeftTime = displayTime - diffTime;

        final long MIN_LEFT_TIME = 2500;
        if(expectLeftTime >= MIN_LEFT_TIME) {
            // do nothing
        }
        else {
            long newDiffTime = displayTime - MIN_LEFT_TIME;
            lastReplaceTime = curTime - newDiffTime;
        }
    }

    public View getCurrentContents()
    {
        return contentsPager.getCurrentView();
    }

    public int getCurrentContentsIndex()
    {
        return contentsPager.getCurrentItem();
    }

    /**
     * Returns null when no pager child carries the current position as its tag.
     */
    public String getTargetWord()
    {
        StudyCardView currCardView = (StudyCardView) getCurrentContents();
        if(currCardView==null) {
            return null;
        }

        String currWord = currCardView.getTargetWord();
        return currWord;
    }

    /**
     * Returns false, without moving the pager, once all loops are done. Example: 10 items and
     * repeatTime 2; at index 9 the count goes from 1 to 2, "2nd time" is shown and the pager moves
     * to 0; the next wrap makes it 3, which exceeds 2, so it returns false.
     */
    public boolean goToNextPage()
    {
        int currentIndex = contentsPager.getCurrentItem();
        final int itemCount = contentsAdapter.getCount();
        int nextIndex = currentIndex + 1;
        if(nextIndex >= itemCount) {
            this.pageLoopCount++;
            nextIndex = 0;
            // The count is incremented before this check, so repeatTime is the number of full
            // passes; with repeatTime 1 the first wrap ends the study.
            if(this.pageLoopCount > this.repeatTime) {
                // finished all repeat
                return false;
            }

            String loopCountString;
            if(this.pageLoopCount==1) {
                loopCountString = "1st time";
            }
            else if(this.pageLoopCount==2) {
                loopCountString = "2nd time";
            }
            else if(this.pageLoopCount==3) {
                loopCountString = "3rd time";
            }
            else {
                // Counts of 4 and above get the plain "th" suffix, e.g. "4th time".
                loopCountString = this.pageLoopCount + "th time";
            }
            Toast.makeText(getContext(), loopCountString, Toast.LENGTH_SHORT).show();
            contentsPager.setCurrentItem(nextIndex, true);
        }
        else {
            contentsPager.setCurrentItem(nextIndex, true);
        }

        return true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * @return true if it passed maximum display time for current page
     */
    public boolean isNeedToReplace()
    {
        // Paging is held while a touch is down or the description overlay is open.
        if(contentsPager.isHoldPaging()){
            return false;
        }

        if(replacePausedByTts || replacePausedByAsr) {
            return false;
        }

        final long curTime = System.currentTimeMillis();
        final long diffTime = curTime - lastReplaceTime;  // ms

        // Both sides are milliseconds, so displayTime is read as ms here.
        return (diffTime >= displayTime)? true : false;
    }

    public void markReplacedTime()
    {
        lastReplaceTime = System.currentTimeMillis();
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(int state)
    {
        // The state is forwarded before the idle check so the pager's tap detection sees every
        // state, including dragging and settling.
        contentsPager.setViewPagerState(state);

        if(state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        final int position = getCurrentContentsIndex();
        Logger.d(logTag, "onPageScrollStateChanged(SCROLL_STATE_IDLE): position=" + position);

        // reset other than the current contents
        resetNonCurrentContents();

        // start image animation
        startAppearAnimation();

        // mark time for controlling display time
        markReplacedTime();

        // notify UI updates.
        PageChangeListener pagerListener = contentsPagerListener;
        if(pagerListener != null) {
            pagerListener.onPageReplaced(position);
        }
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     * @param position Position index of the first page currently being displayed.
     *                 Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){ /* do nothing */ }

    /**
     * This method will be invoked when a new page becomes selected.
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position)
    {
        // Restarts the timer on selection as well; the idle callback marks it again once scrolling
        // stops.
        markReplacedTime();
        PageChangeListener pagerListener = contentsPagerListener;
        if(pagerListener != null) {
            pagerListener.onPageSelected(position);
        }
    }

    public void pauseReplaceByASR()
    {
        // The TTS and ASR pauses are separate flags, and replacing resumes only when both are
        // cleared.
        this.replacePausedByAsr = true;
    }

    public void pauseReplaceByTTS()
    {
        this.replacePausedByTts = true;
    }

    /**
     * Must follow preExecuteInitContents, since contentsAdapter and contentsPager are null until
     * then.
     */
    public void postExecuteInitContents(WordPackage pack)
    {
        contentsAdapter.setContentPackage(pack, showTranslation);
        contentsPager.setAdapter(contentsAdapter);
        contentsPager.addOnPageChangeListener(this);
        // Passing this as the rewinder lets the pager rewind the timer when its description
        // overlay closes.
        contentsPager.setContentsLayoutIf(this);

        final boolean trimEdge = false;
        ContentsPageTransformer animTransformer = new ContentsPageTransformer();
        // Passing false for trimEdge is a fixed choice made here.
        contentsPager.setAnimTransformer(trimEdge, animTransformer);

        initialized = true;
    }

    public void preExecuteInitContents(AppDataInitializer digitalRight, boolean includeAD)
    {
        // findViewById needs the pager child to be inflated already, so this must run after the
        // layout's content exists.
        contentsPager = (StudyContentsPager) findViewById(ResourceIds.study_contents_pager);

        contentsAdapter = new StudyCardPagerAdapter(getContext());
        contentsAdapter.setEwcDigitalRight(digitalRight);
        contentsAdapter.setContentsPagerIf(contentsPager);
        contentsAdapter.setIncludeBannerAD(includeAD);
    }

    /**
     * Clears both pauses, restarts the timer and releases the touch hold; an open description
     * overlay still holds paging.
     */
    public void resetReplaceConditionValues()
    {
        this.replacePausedByTts = false;
        this.replacePausedByAsr = false;
        markReplacedTime();
        contentsPager.resetHoldPaging();
    }

    public void resumeReplaceByASR()
    {
        // The timer is rewound before the pause clears, so at least 1500 ms of display remain
        // after resuming.
        rewindMinReplaceTime();
        this.replacePausedByAsr = false;
    }

    public void resumeReplaceByTTS()
    {
        rewindMinReplaceTime();
        this.replacePausedByTts = false;
    }

    /**
     * Same scheme as extendFirstPageDisplayTime with a 1500 ms minimum. Example: displayTime 3000
     * and 2800 ms elapsed leave 200 ms, so lastReplaceTime becomes now minus 1500, leaving 1500
     * ms.
     */
    @Override
    public void rewindMinReplaceTime()
    {
        final long curTime = System.currentTimeMillis();
        final long diffTime = curTime - lastReplaceTime;  // ms
        final long expectLeftTime = displayTime - diffTime;

        final long MIN_LEFT_TIME = 1500;
        if(expectLeftTime >= MIN_LEFT_TIME) {
            // do nothing
        }
        else {
            long newDiffTime = displayTime - MIN_LEFT_TIME;
            lastReplaceTime = curTime - newDiffTime;
        }
    }

    public void setContentsPagerListener(PageChangeListener listener)
    {
        this.contentsPagerListener = listener;
    }

    public void startAppearAnimation()
    {
        // Null when no child is tagged with the current position; that case is logged and nothing
        // starts.
        StudyCardView currFragment = (StudyCardView) getCurrentContents();
        if (currFragment == null) {
            Logger.e(logTag, "startAppearAnimation: failed to getAll view");
            return;
        }

        // A card whose image has already finished appearing is not animated again.
        final boolean finished = currFragment.isImageShowFinished();
        if (finished) { /* already shown full image */
            return;
        }

        currFragment.startAppearAnimation();
    }
}
