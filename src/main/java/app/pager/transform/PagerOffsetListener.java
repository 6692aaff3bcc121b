package app.pager.transform;

import slide.IntroSlideBase;
import app.parallax.ParallaxLayout;
import app.slides.SlideAdapter;
import app.ui.listener.PageScrollListener;

public class PagerOffsetListener implements PageScrollListener {

    private SlideAdapter pager;

    public PagerOffsetListener(SlideAdapter pager) {
        this.pager = pager;
    }

    /**
     * Returns null for the last item, so callers need no bounds check of their own.
     */
    private IntroSlideBase getNextItem(int position) {
        return position < pager.getLastItemPosition() ?
                pager.getItem(position + 1) : null;
    }

    @Override public void pageScrolled(int position, float offset) {
        // No need for animating parallax pages after the last page.
        if (position == pager.getCount()) {
            return;
        }

        ParallaxLayout currentItem = pager.getItem(position);
        ParallaxLayout nextItem = getNextItem(position);

        if (currentItem != null) {
            currentItem.setOffset(offset);
        }

        // We also to need to animate the parallax of the next fragment if one exists.
        if (nextItem != null
                && currentItem instanceof ParallaxLayout) {
            // The next page trails by one page, so it gets offset minus 1; e.g. offset 0.3 gives
            // the current page 0.3 and the next -0.7.
            nextItem.setOffset(offset - 1);
        }
    }

}
