/*
 * Adds no behaviour to FrameLayout; the three constructors let it be created in code or inflated
 * from XML, with or without a default style.
 */
package com.brasatec.eng.libsw.chapter.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of the chapter's study and game buttons; ChapterActivity inflates the normal or restudy
 * button set into it.
 */
public class ChapterButtonLayout extends FrameLayout {

	public ChapterButtonLayout(Context context) {
		super(context);
	}

	public ChapterButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChapterButtonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
