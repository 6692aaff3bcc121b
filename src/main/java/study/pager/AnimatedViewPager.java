/*
 * Extends ViewPager so that page changes use SmoothScroller. At construction its private scroller
 * field is swapped through reflection, and a failure there is only logged. A page transformer can
 * be set, optionally without the edge glow.
 */
package study.pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.scroll.SmoothScroller;
import app.util2.Logger;

/**
 * ViewPager whose page changes scroll with SmoothScroller's fixed duration and whose pages are
 * drawn through a page transformer.
 */
public class AnimatedViewPager extends ViewPager {
    private static final String TAG = AnimatedViewPager.class.getName();

    public AnimatedViewPager(Context context) {
        super(context);
        setupScroller();
    }

    public AnimatedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScroller();
    }

    // ViewPager has no setter for its scroller, so the private field is replaced.
    private void setupScroller() {
        try {
            // Looked up on ViewPager.class, not getClass(), because the field is declared there,
            // not in this subclass.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new SmoothScroller(getContext()));
        } catch (Exception e) {
            // On failure the pager keeps its own scroller and goes on working.
            Logger.e(TAG, "failed to set scroller: " + e);
        }
    }

    /**
     * trimEdge turns off the over-scroll glow at the first and last page.
     */
    public void setAnimTransformer(boolean trimEdge, PageTransformer transformer) {
        if (trimEdge) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        // false keeps the normal drawing order, so pages are drawn first to last.
        setPageTransformer(false, transformer);
    }
}
