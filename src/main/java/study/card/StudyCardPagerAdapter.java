/*
 * Supplies a ViewPager with one freshly built StudyCardView per entry of the current word package,
 * at the entry's position. The setters only store the package, the local-description flag, the ad
 * flag, the digital right and the click listener. instantiateItem reads all of them when it builds
 * a card, so they have to be set before the pages are created. The page count follows the package,
 * and each card serves as its own page key: isViewFromObject compares by identity and destroyItem
 * removes that same view from the container.
 */
package study.card;

import app.learning.WordEntry;
import app.learning.WordPackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import data.AppDataInitializer;
import app.util2.Logger;
import display.DisplayUtils;

public class StudyCardPagerAdapter extends PagerAdapter {

    /**
     * log tag
     */
    private static final String TAG = "StudyCardPagerAdapter";

    /**
     * paddings
     */
    public static final int CONTENT_PADDING_HOR = 16;
    /**
     * Both paddings are in dp and are converted to pixels for each card; StudyCardView also
     * multiplies the horizontal value by 3.5 to size its text layouts, so changing it changes text
     * wrapping as well.
     */
    public static final int CONTENT_PADDING_VER = 16;

    private Context context;

    //////////////////////////////////////////////////////////////////////////
    /// data to set
    //////////////////////////////////////////////////////////////////////////

    /**
     * content package
     */
    private WordPackage contentPackage;

    /**
     * use local description
     */
    private boolean useLocalDescription;

    /**
     * include AD
     */
    private boolean includingAd;

    private DescriptionClickListener descriptionClickListener;

    /**
     * digital right
     */
    private AppDataInitializer digitalRight;

    //////////////////////////////////////////////////////////////////////////
    /// life cycle
    //////////////////////////////////////////////////////////////////////////

    public StudyCardPagerAdapter(Context _ctx) {
        context = _ctx;
        setup();
    }

    private void setup() {
    }

    //////////////////////////////////////////////////////////////////////////
    /// overrides (PagerAdapter)
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the card view it added to the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // No package means no pages, so the pager shows nothing until setContentPackage supplies
        // one.
        if (contentPackage == null) return 0;

        return contentPackage.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.d(TAG, "instantiateItem: position=" + position);
        // Without a package, or without an entry at this position, no card is created or added.
        if (contentPackage == null) return null;

        WordEntry content = contentPackage.getEnglishContent(position);
        if (content == null) {
            return null;
        }

        StudyCardView card = new StudyCardView(context);
        // The listener has to be on the card before it is added and sized, because the card
        // reports its description area to it during layout.
        card.setContentsPagerIf(descriptionClickListener);
        card.prepareContents(digitalRight, content, useLocalDescription, includingAd);
        // The card is tagged with its Integer position so code that holds only the view can
        // recover its page index.
        card.setTag(position);
        // Padding is set before addView, so the card's first layout already measures its content
        // rectangle inside these pixel paddings.
        card.setPadding(DisplayUtils.dpToPx(context, CONTENT_PADDING_HOR), DisplayUtils.dpToPx(context, CONTENT_PADDING_VER),
                DisplayUtils.dpToPx(context, CONTENT_PADDING_HOR), DisplayUtils.dpToPx(context, CONTENT_PADDING_VER));
        container.addView(card);
        return card;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because the object returned by instantiateItem is the card view
        // itself.
        return view == object;
    }

    //////////////////////////////////////////////////////////////////////////
    /// public methods
    //////////////////////////////////////////////////////////////////////////

    /**
     * set content package
     *
     * @param contentPackage     content package
     * @param useLocalDescription use local description
     */
    public void setContentPackage(WordPackage contentPackage, boolean useLocalDescription) {
        // Only the fields change; cards that are already built keep the data from their own
        // prepareContents call.
        this.contentPackage = contentPackage;
        this.useLocalDescription = useLocalDescription;
    }

    public void setContentsPagerIf(DescriptionClickListener dcl) {
        descriptionClickListener = dcl;
    }

    /**
     * set digital right
     *
     * @param edr digital right
     */
    public void setEwcDigitalRight(AppDataInitializer edr) {
        // A null value still builds cards, but StudyCardView then loads no word image and logs an
        // error.
        digitalRight = edr;
    }

    public void setIncludeBannerAD(boolean include) {
        // Read only when a card is prepared; with true, the card scales its text sizes down by its
        // ad factor.
        this.includingAd = include;
    }

}
