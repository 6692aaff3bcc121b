/*
 * A ViewPager of study cards that tracks touches so automatic paging can be held, and that detects
 * a tap inside a description area to open a description overlay. ACTION_DOWN records the press
 * only if it began inside descriptionArea. ACTION_UP accepts it as a tap when the pager is idle,
 * the release is inside the area, under 1000 ms passed and movement stays within a slop of 20% of
 * the area width, then opens the overlay on the UI thread. isHoldPaging reports true while a touch
 * is down or the overlay is open, and closing the overlay rewinds the owner's replace timer
 * through ReplaceTimeRewinder. Until setDescriptionClickArea is called the area is empty, so no
 * tap qualifies.
 */
package com.brasatec.eng.libsw.study.contents;

import app.learning.WordEntry;
import study.card.DescriptionClickListener;
import study.card.ReplaceTimeRewinder;
import study.card.StudyCardView;
import study.pager.AnimatedViewPager;
import study.view.DescriptionOverlay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.brasatec.eng.libsw.study.StudyActivity;

import app.util2.Logger;

public class StudyContentsPager extends AnimatedViewPager implements DescriptionClickListener
{
    private static final String logTag = StudyContentsPager.class.getName();

    private StudyActivity studyActivity;
    private RelativeLayout bannerLayout;
    private RelativeLayout activityLayout;
    /**
     * Set by StudyContentsLayout; used only to rewind its replace timer when the overlay closes.
     */
    private ReplaceTimeRewinder contentsLayoutIf;
    private DescriptionOverlay descriptionDialog;
    /**
     * dialogShowing and touchHeld together drive isHoldPaging.
     */
    private boolean dialogShowing = false;
    private boolean touchHeld = false;
    /**
     * Fed by the owning layout's onPageScrollStateChanged, not by this pager itself.
     */
    private int viewPagerState;
    private Rect descriptionArea = new Rect();
    /**
     * Maximum movement in pixels, per axis, for a press and release to count as a tap.
     */
    private int descriptionClickSlop;
    private Point actionDownPoint = new Point();
    /**
     * Zero means no qualifying press is pending.
     */
    private long actionDownTime;

    public StudyContentsPager(Context context)
    {
        super(context);
    }

    public StudyContentsPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void hideDescriptionDialog()
    {
        // The flag clears and the timer is rewound before the overlay closes, so the card stays up
        // for at least the rewinder's minimum time.
        dialogShowing = false;
        rewindContentsReplaceTime();

        if(descriptionDialog != null) {
            descriptionDialog.hideAnimationAndClose();
            descriptionDialog = null;
        }
    }

    private void rewindContentsReplaceTime()
    {
        if(contentsLayoutIf != null) {
            contentsLayoutIf.rewindMinReplaceTime();
        }
    }

    private void handleDescriptionClick(MotionEvent event)
    {
        // Releases that arrive while the pager is dragging or settling are swipes, not taps.
        if (viewPagerState != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        final int actionUpX = (int) event.getX();
        final int actionUpY = (int) event.getY();

        // Zero means the press began outside the area or was already consumed.
        if(actionDownTime==0) {
            return;
        }

        // check if ActionUp point is inside Description area
        if (!descriptionArea.contains(actionUpX, actionUpY)) {
            return;
        }

        // check if time interval is less than 1000ms.
        final long curTime = System.currentTimeMillis();
        final long diffTime = curTime - actionDownTime;  // ms
        if (diffTime > 1000) {
            return;
        }

        // check if move distance is within 20% of the area width
        int diffX = actionUpX - actionDownPoint.x;
        if (diffX < 0) { diffX = -diffX; }

        int diffY = actionUpY - actionDownPoint.y;
        if (diffY < 0) { diffY = -diffY; }

        // Example: an area 500 px wide gives a slop of 100, so a 120 px horizontal move is
        // rejected.
        if (diffX > descriptionClickSlop || diffY > descriptionClickSlop) {
            return;
        }

        Logger.i(logTag, "doActionClickInDescriptionArea");

        // run command
        studyActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                showDescriptionDialog();
            }
        });
    }

    private void setActionDownInDescriptionArea(MotionEvent event)
    {
        final int downX = (int) event.getX();
        final int downY = (int) event.getY();

        // check if mouse point is inside Description area
        boolean inDescription = descriptionArea.contains(downX, downY);
        if(inDescription) {
            actionDownPoint.set(downX, downY);
            actionDownTime = System.currentTimeMillis();
        }
        else {
            actionDownPoint.set(0, 0);
            actionDownTime = 0;
        }
    }

    /**
     * Searches by tag because the child order of a ViewPager does not follow page position;
     * returns null when no child is tagged with the current item.
     */
    public View getCurrentView()
    {
        final int currIdx = getCurrentItem();
        final int childCount = getChildCount();
        Logger.d(logTag, "getCurrView: child count=" + childCount);

        Integer cardPosition;

        for(int childIndex=0; childIndex<childCount; childIndex++) {
            View card = getChildAt(childIndex);
            if(card == null) {
                continue;
            }

            cardPosition = (Integer) card.getTag();
            if(cardPosition == null) {
                continue;
            }

            if(cardPosition == currIdx) {
                Logger.d(logTag, "getCurrView: child found, position=" + currIdx);
                return card;
            }
        }

        return null;
    }

    public boolean isHoldPaging()
    {
        if(touchHeld || dialogShowing) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchHeld = true;
                setActionDownInDescriptionArea(event);
                break;
            case MotionEvent.ACTION_UP:
                // The tap check runs before the down state is cleared, since it reads
                // actionDownTime and actionDownPoint.
                handleDescriptionClick(event);
                actionDownPoint.set(0, 0);
                actionDownTime = 0;
                touchHeld = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touchHeld = false;
                break;
        }

        // Touches are always passed on to ViewPager, so swiping still works alongside tap
        // detection.
        return super.onTouchEvent(event);
    }

    /**
     * Clears only the touch hold; an open overlay keeps holding paging.
     */
    public void resetHoldPaging()
    {
        this.touchHeld = false;
    }

    public void setBannerLayout(RelativeLayout bannerLayout)
    {
        this.bannerLayout = bannerLayout;
    }

    public void setContentsLayoutIf(ReplaceTimeRewinder contentsLayoutIf) {
        this.contentsLayoutIf = contentsLayoutIf;
    }

    @Override
    public void setDescriptionClickArea(int left, int top, int right, int bottom)
    {
        descriptionArea.set(left, top, right, bottom);

        final float DESCRIPTION_MOVE_THRESHOLD = 0.2f;
        int width = descriptionArea.width();
        // Truncated to int; e.g. a width of 333 gives a slop of 66.
        descriptionClickSlop = (int)(width * DESCRIPTION_MOVE_THRESHOLD);
    }

    public void setStudyActivity(StudyActivity activity, RelativeLayout activityLayout)
    {
        this.studyActivity = activity;
        this.activityLayout = activityLayout;
    }

    public void setViewPagerState(int state) {
        this.viewPagerState = state;
    }

    public void showDescriptionDialog()
    {
        if(studyActivity == null) {
            return;
        }

        // Prevents a second overlay while one is already open.
        if(descriptionDialog != null) {
            return;
        }

        StudyCardView contentsView = (StudyCardView) getCurrentView();
        if(contentsView == null) {
            return;
        }

        WordEntry content = contentsView.getContent();
        if(content == null) {
            return;
        }

        // create dialog and show animation
        boolean showBannerAD = bannerLayout!= null && bannerLayout.getVisibility()!=View.GONE;
        boolean showBBAD = studyActivity.mActivityParam.mIncludeAD;

        DescriptionOverlay dialog = DescriptionOverlay.create(getContext(),
                studyActivity, activityLayout,
                content,
                showBannerAD, showBBAD,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                    // The overlay's close click is routed through the UI thread before hiding.
                    studyActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            hideDescriptionDialog();
                        }
                    });
                    }
                });

        // Set before the animation starts so paging is held from the moment the overlay appears.
        dialogShowing = true;
        descriptionDialog = dialog;
        dialog.showAnimation();
    }

}
