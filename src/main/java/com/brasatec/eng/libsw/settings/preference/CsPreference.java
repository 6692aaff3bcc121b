/*
 * A preference drawn from its own layout, which holds a divider, a summary and up to two image
 * buttons. Each element's visibility follows the flags and bitmaps set through the use methods and
 * is applied every time the row is bound. A click on the preference runs the base handling and
 * then an optional PrefClickListener.
 */
package com.brasatec.eng.libsw.settings.preference;

import app.resource.ActionBarLayouts;

import app.util2.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.resource.ResourceIds;

public class CsPreference extends Preference {
    private static final String TAG = CsPreference.class.getName();

    public interface PrefClickListener {
        public void onClick();
    }

    public interface ExtraButtonIcon {};

    private boolean dividerVisible;
    private boolean summaryVisible;

    private PrefClickListener clickListener;
    private Bitmap extraButton1Icon;
    private Bitmap extraButton2Icon;

    public CsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dividerVisible = true;
        summaryVisible = true;
    }

    public CsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        dividerVisible = true;
        summaryVisible = true;
    }

    public CsPreference(Context context) {
        super(context);

        dividerVisible = true;
        summaryVisible = true;
    }

    /**
     * A button is shown only when a bitmap has been supplied. The layout must contain both
     * buttons, the divider and the summary, because they are used without null checks.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        ImageButton button1 = (ImageButton) view.findViewById(ResourceIds.pref_extra_button1);
        ImageButton button2 = (ImageButton) view.findViewById(ResourceIds.pref_extra_button2);

        View divider = view.findViewById(ResourceIds.pref_with_buttons_divider);
        View summary = view.findViewById(android.R.id.summary);

        if (extraButton1Icon == null) {
            button1.setVisibility(View.GONE);
        } else {
            button1.setImageBitmap(extraButton1Icon);
            button1.setVisibility(View.VISIBLE);

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No action is attached to the extra button.
                }
            });
        }

        if (extraButton2Icon == null) {
            button2.setVisibility(View.GONE);
        } else {
            button2.setImageBitmap(extraButton2Icon);
            button2.setVisibility(View.VISIBLE);

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No action is attached to the extra button.
                }
            });
        }

        if (dividerVisible) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        if (summaryVisible) {
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClick() {
        super.onClick();

        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    /**
     * The view built by super.onCreateView is discarded; the returned view comes from the
     * preference_with_buttons layout, which supplies the ids that onBindView looks up.
     */
    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        Logger.i(TAG, "onCreateView");

        final LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(ActionBarLayouts.preference_with_buttons, parent, false);
        return view;
    }

    public void setOnPrefClickListener(PrefClickListener listener) {
        clickListener = listener;
    }

    public void useDivider(boolean visible) {
        dividerVisible = visible;
    }

    /**
     * Takes effect at the next bind; passing null hides the button.
     */
    public void useExtraButton1(Bitmap bitmap, ExtraButtonIcon type) {
        extraButton1Icon = bitmap;
    }
    public void useExtraButton2(Bitmap bitmap, ExtraButtonIcon type) {
        extraButton2Icon = bitmap;
    }

    public void useSummary(boolean visible) {
        summaryVisible = visible;
    }
}
