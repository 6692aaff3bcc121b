/*
 * Scales and fades each page by its distance from the centre, from full size and opacity down to
 * 85 percent and half.
 */
package study.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The leaving card shrinks and fades a little while the next one slides in.
 */
public class ContentsPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages a full page or more away keep the end values.
        float offset = Math.min(1.0f, Math.abs(position));
        // Example: position 0.5 gives scale 0.925 and alpha 0.75; leaving and entering pages get
        // the same values.
        float scale = 1.0f - (1.0f - MIN_SCALE) * offset;
        page.setAlpha(1.0f - (1.0f - MIN_ALPHA) * offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
