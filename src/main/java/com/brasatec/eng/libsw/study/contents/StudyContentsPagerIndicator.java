/*
 * Draws a bar that fills from the left in proportion to the attached ViewPager's position plus its
 * scroll offset. setViewPager registers the view as a page listener, and the scroll and select
 * callbacks update the position and offset and then redraw. Example: 400 px wide with 4 pages at
 * position 1 and offset 0.5 gives a bar 250 px long.
 */
package com.brasatec.eng.libsw.study.contents;

import app.resource.ColorRes;
import color.ColorResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class StudyContentsPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition;
    private float positionOffset;
    private int pageScrollState;

    public StudyContentsPagerIndicator(Context context){
        super(context);
        initView();
    }

    public StudyContentsPagerIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public StudyContentsPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setSelectedColor();
        setBackgroundColor(ColorResolver.getColor(getContext(), ColorRes.studyBkPageIndicator));
        currentPosition = 0;
    }

    public int getSelectedColor(){
        return paint.getColor();
    }

    public void notifyDataSetChanged(){
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        ViewPager viewPager = pager;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        final int count = adapter.getCount();
        if (count == 0) {
            return;
        }

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        // Each page gets an equal share of the width inside the padding.
        final float pageWidth = (getWidth() - paddingLeft - paddingRight) / (1.0f * count);
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // The left edge is fixed at 0, and the bar ends one page-width past the scrolled position,
        // so the first page already shows one full segment.
        float left = 0;
        float right = left + pageWidth;
        right += pageWidth * (currentPosition + positionOffset);

        canvas.drawRect(left, paddingTop, right, getHeight() - paddingBottom, paint);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position){
        // During a scroll onPageScrolled already tracks the position, so selection is applied only
        // when idle to avoid a jump mid-scroll.
        if(pageScrollState == ViewPager.SCROLL_STATE_IDLE){
            this.currentPosition = position;
            positionOffset = 0;
            invalidate();
        }
    }

    public void setSelectedColor(){
        int color = ColorResolver.getColor(getContext(), ColorRes.studyPageIndicator);
        paint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager){
        // Re-attaching the same pager returns early so the listener is not registered twice.
        if(pager == viewPager){
            return;
        }

        pager = viewPager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }
}
