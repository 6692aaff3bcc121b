package com.brasatec.eng.libsw.gamecoin.coiners;

import app.resource.DimenResIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.brasatec.eng.libsw.gamecoin.coiners.view.TaldavanView;

public class GameTaldavanList extends ListView {

    public GameTaldavanList(Context context) {
        super(context);
    }

    public GameTaldavanList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameTaldavanList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Top of a taldavan item measured from the list's parent: the list's top margin plus the item's
     * offset inside the list from TaldavanView.
     */
    public static int getTaldavanItemRelativeTopPos(Context context, int taldavanIndex) {
        int screenContentPadding = context.getResources()
                .getDimensionPixelSize(DimenResIds.game_taldavan_list_top_margin);
        return screenContentPadding + TaldavanView.getTaldavanItemRelativeTopPos(context, taldavanIndex);
    }
}
