/*
 * Builds an eight-page slide pager and ties its scrolling to two effects. The position and offset
 * go to PagerOffsetListener, and the background colour is blended between neighbouring pages.
 * performFinish() lets code outside the activity end it.
 */
package com.brasatec.eng.libintro.acitivity.mv;

import android.animation.ArgbEvaluator;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.intro.IntroFinishFragment;
import app.intro.IntroPage0Fragment;
import app.intro.IntroPage1Fragment;
import app.intro.IntroPage2Fragment;
import app.intro.IntroPage3Fragment;
import app.intro.IntroPage4Fragment;
import app.intro.IntroPage5Fragment;
import app.intro.IntroPage6Fragment;
import app.pager.transform.PagerOffsetListener;
import app.resources.ViewIds;
import app.slides.SlideAdapter;
import kr.co.pelvatix.voca.R;

/**
 * Intro host shown over home on the first start: the slides in a pager, their parallax and
 * background colours following the scroll; the last slide's start button finishes it.
 */
public class MvIntroSlideActivity extends FragmentActivity {
    private ViewPager pager;
    private SlideAdapter adapter;
    private PagerOffsetListener offsetListener;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_intro_slide);

        // Pages are added in display order; IntroFinishFragment is added last, so it sits at the
        // last item position.
        adapter = new SlideAdapter(getSupportFragmentManager());
        adapter.addItem(new IntroPage0Fragment());
        adapter.addItem(new IntroPage1Fragment());
        adapter.addItem(new IntroPage2Fragment());
        adapter.addItem(new IntroPage3Fragment());
        adapter.addItem(new IntroPage4Fragment());
        adapter.addItem(new IntroPage5Fragment());
        adapter.addItem(new IntroPage6Fragment());
        adapter.addItem(new IntroFinishFragment());
        offsetListener = new PagerOffsetListener(adapter);

        pager = findViewById(ViewIds.intro_view_pager_slides);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On every scroll frame, the current position and the fraction toward the next
                // page go to the offset listener.
                offsetListener.pageScrolled(position, positionOffset);
                // The colour of the page the scroll starts from.
                int color = adapter.getItem(position).backgroundColor();
                // The last page has no next page to blend toward, so it keeps its own colour.
                if (position < adapter.getLastItemPosition()) {
                    // ArgbEvaluator mixes each channel in a straight line; at offset 0.25 from
                    // page 2 the colour is a quarter of the way to page 3's, and it reaches page
                    // 3's colour as the offset nears 1.
                    color = (Integer) argbEvaluator.evaluate(positionOffset, color, adapter.getItem(position + 1).backgroundColor());
                }
                // Set on the pager itself, on every scroll frame.
                pager.setBackgroundColor(color);
            }
        });
    }

    public void performFinish() {
        finish();
    }
}
