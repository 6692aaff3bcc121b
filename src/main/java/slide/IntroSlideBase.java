/*
 * Base for intro slides: it reads the app package variant when the fragment is created, and
 * subclasses supply colours and whether paging on is allowed.
 */
package slide;

import android.os.Bundle;

import app.common.AppPackageVariant;
import app.parallax.ParallaxFragment;

/**
 * One intro slide: its colours, whether the user may move past it, and the app package variant
 * that picks its texts.
 */
public abstract class IntroSlideBase extends ParallaxFragment {
    protected AppPackageVariant appPackageVariant;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so subclasses can rely on the variant only from then on.
        appPackageVariant = AppPackageVariant.getAppPackageValue(getActivity());
    }

    public abstract int backgroundColor();

    public abstract int buttonsColor();

    public abstract boolean canMoveFurther();
}
