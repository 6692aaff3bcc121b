/*
 * Moves its children sideways in proportion to a page offset and to each child's index.
 */
package com.brasatec.eng.libintro.common.slide.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.parallax.ParallaxLayout;

/**
 * RelativeLayout whose children shift sideways with the page offset, each later child further, so
 * the layers move at different speeds while the page scrolls.
 */
public class IntroParallaxRelativeLayout extends RelativeLayout implements ParallaxLayout {
    private static final float LAYER_FACTOR = 0.3f;

    public IntroParallaxRelativeLayout(Context context) {
        super(context);
    }

    public IntroParallaxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroParallaxRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOffset(float offset) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // For example, width 1000 and offset 0.5 move child 0 by -150 px and child 1 by -300
            // px; a negative offset moves them right, and offset 0 returns every child to its
            // place.
            getChildAt(i).setTranslationX(-offset * getWidth() * LAYER_FACTOR * (i + 1));
        }
    }
}
