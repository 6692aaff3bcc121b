/*
 * A LinearLayout that passes the three standard view constructors to its parent and adds nothing
 * else to its behaviour.
 */
package com.brasatec.eng.libsw.store.quest.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StoreInviteQuestContents extends LinearLayout {

    public StoreInviteQuestContents(Context context) {
        super(context);
    }

    public StoreInviteQuestContents(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreInviteQuestContents(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
