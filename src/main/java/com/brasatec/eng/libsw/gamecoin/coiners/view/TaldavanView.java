/*
 * Builds one taldavan row by inflating a header, an item and a footer into this layout and giving
 * each fixed padding. setTaldavanData hands the header and footer their messages and the item its
 * data, and redraw repaints all three, because their setters do not invalidate. The static helpers
 * add up the three height resources to find where a row's item sits, which GameTaldavanList uses
 * to place the reward animation.
 */
package com.brasatec.eng.libsw.gamecoin.coiners.view;

import app.resource.DimenResIds;
import app.resource.ActionBarLayouts;
import app.resource.ResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.cynovia.TaldavanData;
import display.DisplayUtils;

/**
 * One taldavan row: a header, an item and a footer, inflated from gamecoin_item into this layout.
 */
public class TaldavanView extends LinearLayout {

    private GameTaldavanHeader header;
    private GameTaldavanItem item;
    private GameTaldavanFooter footer;

    public TaldavanView(Context context) {
        super(context);
        initChildViews(context);
    }

    public TaldavanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews(context);
    }

    public TaldavanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildViews(context);
    }

    /**
     * One row's height is the sum of the three part heights; for example, 40 + 100 + 30 gives
     * 170px.
     */
    private static int getTaldavanViewHeight(Context context) {
        Resources res = context.getResources();
        int viewHeight = res.getDimensionPixelSize(DimenResIds.game_taldavan_header_height) +
                res.getDimensionPixelSize(DimenResIds.game_taldavan_item_height) +
                res.getDimensionPixelSize(DimenResIds.game_taldavan_footer_height);
        return viewHeight;
    }

    private void initChildViews(Context context) {
        LayoutInflater inf = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this layout.
        inf.inflate(ActionBarLayouts.gamecoin_item, TaldavanView.this);

        header = (GameTaldavanHeader) findViewById(ResourceIds.game_taldavan_header);
        item = (GameTaldavanItem) findViewById(ResourceIds.game_taldavan_item);
        footer = (GameTaldavanFooter) findViewById(ResourceIds.game_taldavan_footer);

        // All three parts get 16dp side padding. Only the header and footer get 8dp vertical
        // padding; the item's top padding stays 0, which GameTaldavanItem's icon placement uses.
        int padding = DisplayUtils.dpToPx(context, 16.0f);
        int verPadding = DisplayUtils.dpToPx(context, 8.0f);

        header.setPadding(padding, verPadding, padding, verPadding);
        item.setPadding(padding, 0, padding, 0);
        footer.setPadding(padding, verPadding, padding, verPadding);
    }

    /**
     * Uses only dimension resources, assuming fixed-height rows stacked from the top. Index 0
     * returns the header height, and index 1 returns one full row plus the header. For example,
     * with a 40px header and 170px rows these are 40 and 210. Any other index returns 0.
     */
    public static int getTaldavanItemRelativeTopPos(Context context, int taldavanIndex) {
        int taldavanViewHeight = getTaldavanViewHeight(context);
        Resources res = context.getResources();
        int gameTaldavanHeaderHeight = res.getDimensionPixelSize(DimenResIds.game_taldavan_header_height);

        if(taldavanIndex == 0) { // -> reward ad Taldavan
            return gameTaldavanHeaderHeight;
        } else if (taldavanIndex == 1) { // -> Share Taldavan
            return gameTaldavanHeaderHeight + taldavanViewHeight;
        } else {
            return 0;
        }
    }

    /**
     * Needed after setTaldavanData or reset, because the parts do not repaint themselves.
     */
    public void redraw() {
        header.invalidate();
        item.invalidate();
        footer.invalidate();
    }

    /**
     * Clears all three parts without redrawing them.
     */
    public void reset() {
        item.reset();
        header.reset();
        footer.reset();
    }

    public void setTaldavanData(TaldavanData taldavanData) {
        // Null data clears all three parts, so a reused row shows nothing from its previous
        // taldavan.
        if (taldavanData == null) {
            item.setTaldavanData(null);
            header.setMessage(null);
            footer.setMessage(null);
        } else {
            item.setTaldavanData(taldavanData);
            header.setMessage(taldavanData.getHeaderMessage());
            footer.setMessage(taldavanData.getFooterMessage());
        }
    }

    /**
     * Only the item takes clicks, so the listener goes to it alone.
     */
    public void setTaldavanItemListener(GameTaldavanItem.TaldavanItemListener listener) {
        item.setTaldavanItemListener(listener);
    }
}
