/*
 * Extends ListView so that, when scrolling is turned off with setEnableScroll(false),
 * dispatchTouchEvent swallows drags and lets a tap through only if the finger goes up on the row
 * it went down on. Dragging onto another row clears the press highlight on the visible
 * ChapterCardView rows.
 */
package com.brasatec.eng.libsw.home.chapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import app.home.chapter.ChapterCardView;

public class HomeChapterList extends ListView
{
    public HomeChapterList(Context context)
    {
        super(context);
    }

    public HomeChapterList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeChapterList(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Every child is cast to ChapterCardView, so the list must hold only that view type or a
     * ClassCastException is thrown.
     */
    private void disablePressEffects() {
        int count = getChildCount();
        View view;

        for (int i=0; i<count; i++)
        {
            view = getChildAt(i);
            if (view == null) continue;
            ChapterCardView itemView = (ChapterCardView)view;
            if (itemView.isPressed()) {
                itemView.setPressed(false);
            }
            itemView.enablePressEffect(false);
        }
    }

    private void enablePressEffects() {
        int count = getChildCount();
        View view;
        for (int i=0; i<count; i++)
        {
            view = getChildAt(i);
            if (view == null) continue;
            ChapterCardView itemView = (ChapterCardView)view;
            itemView.enablePressEffect(true);
        }
    }

    private int pressedPosition = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (!scrollEnabled) {
            int action = ev.getActionMasked();
            // Moves are consumed without reaching the ListView, which is what stops scrolling;
            // leaving the pressed row clears the highlight and sets -2 so the matching UP is
            // dropped.
            if (action == MotionEvent.ACTION_MOVE) {
                int position = pointToPosition((int)ev.getX(), (int)ev.getY());
                if (position != pressedPosition) {
                    setPressed(false);
                    disablePressEffects();
                    pressedPosition = -2;
                }
                return true;
            } else if (action == MotionEvent.ACTION_DOWN) {
                enablePressEffects();
                // pointToPosition gives -1 when the touch misses every row, which also makes the
                // later UP be dropped.
                pressedPosition = pointToPosition((int)ev.getX(), (int)ev.getY());
                return super.dispatchTouchEvent(ev);
            } else if (action == MotionEvent.ACTION_UP) {
                if (pressedPosition < 0) {
                    return true;
                } else {
                    // Lifting over a different row than the pressed one swallows the UP, so no
                    // click reaches either row.
                    int position = pointToPosition((int)ev.getX(), (int)ev.getY());
                    if (position != pressedPosition) {
                        return true;
                    }
                    return super.dispatchTouchEvent(ev);
                }
            }
        }
        // Other actions such as cancel, and all events while scrolling is enabled, get the normal
        // ListView handling.
        return super.dispatchTouchEvent(ev);
    }

    private boolean scrollEnabled = true;

    public void setEnableScroll(boolean enable) {
        this.scrollEnabled = enable;
    }
}
