/*
 * TextView that applies a bundled NotoSans typeface when it is created, and lets callers switch
 * between the regular, bold, italic and bold italic font files.
 */
package com.brasatec.eng.libsw.common.view.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.font.Typefaces;

import androidx.appcompat.widget.AppCompatTextView;

public class NotoTextView extends AppCompatTextView {

    public NotoTextView(Context context) {
        super(context);
        applyDefaultTypeface(context);
    }

    public NotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultTypeface(context);
    }

    public NotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultTypeface(context);
    }

    private void applyDefaultTypeface(Context context) {
        Typeface typeface = Typefaces.get(context, "fonts/NotoSans-Regular.ttf");
        // A null lookup keeps the typeface the view already has.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    public void setTextStyle(boolean bold, boolean italic) {
        // The two flags choose one of four font files. The style comes from the file itself, not
        // from a style argument to setTypeface.
        Typeface typeface = null;
        if (bold) {
            if (italic) {
                typeface = Typefaces.get(getContext(), "fonts/NotoSans-BoldItalic.ttf");
            } else {
                typeface = Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf");
            }
        } else {
            if (italic) {
                typeface = Typefaces.get(getContext(), "fonts/NotoSans-Italic.ttf");
            } else {
                typeface = Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf");
            }
        }
        // If the chosen font cannot be loaded, the previous typeface stays.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
