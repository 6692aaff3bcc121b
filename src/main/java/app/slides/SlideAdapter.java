/*
 * Pager adapter that keeps intro slide fragments in a list, each added by addItem, which appends
 * and notifies the pager. instantiateItem writes back the fragment the FragmentManager actually
 * supplies. The position helpers test for the last slide and for a move past it.
 */
package app.slides;

import slide.IntroSlideBase;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SlideAdapter extends FragmentPagerAdapter {
    private ArrayList<IntroSlideBase> items = new ArrayList<>();

    public SlideAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addItem(IntroSlideBase fragment) {
        this.items.add(getCount(), fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public IntroSlideBase getItem(int i) {
        return this.items.get(i);
    }

    public int getLastItemPosition() {
        return getCount() - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        IntroSlideBase fragment = (IntroSlideBase) super.instantiateItem(viewGroup, i);
        // After recreation the manager may return a restored fragment instead of the one from
        // getItem, so the list entry is replaced to keep getItem pointing at the live instance.
        this.items.set(i, fragment);
        return fragment;
    }

    public boolean isLastSlide(int i) {
        return i == getCount() - 1;
    }

    /**
     * True only at the position one past the last slide, and only if the last slide allows moving
     * on; with three slides that position is 3.
     */
    public boolean shouldFinish(int i) {
        return i == getCount() && getItem(getCount() - 1).canMoveFurther();
    }
}
