/*
 * Draws a label and a formatted score side by side in one custom view. init() loads the two
 * typefaces and the label text once. setScore stores the formatted value. onDraw applies the
 * current colours and text sizes, then draws both strings into rectangles split at the view's
 * middle.
 */
package com.brasatec.eng.libsw.chapter.status;

import app.common.FontSizes;
import app.draw.TextLayoutUtils;
import app.font.Typefaces;
import app.resource.ColorRes;
import app.resource.StringRes;
import color.ColorResolver;
import display.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Shows the chapter's best game score: the label right-aligned in the left half, the value in the
 * right half.
 */
public class ChapterScore extends View {
	private final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	/**
	 * A scratch rectangle reused by both draw calls, so onDraw allocates none.
	 */
	private final Rect clipRect = new Rect();
	private String label;
	/**
	 * Shown until setScore is called.
	 */
	private String scoreText = "0";

	public ChapterScore(Context context) {
		super(context);
		init();
	}

	public ChapterScore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChapterScore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		namePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
		valuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
		label = getContext().getString(StringRes.in_app_display_home_max_score);
	}

	public void setScore(int score) {
		// US grouping formats 12345 as "12,345" whatever the device locale; the view is not
		// invalidated here, so the new text appears at the next draw.
		scoreText = String.format(Locale.US, "%,d", score);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With width 400 (half 200) and a gap of g px, the label fills x from 0 to 200-g and the
		// score from 200+g to 400, leaving 2g between them.
		int half = getWidth() / 2;
		int gap = DisplayUtils.dpToPx(getContext(), 8);
		// Colours and sizes are read on every draw, so changed resource values apply without
		// rebuilding the paints.
		namePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.homeTextScoreName));
		namePaint.setTextSize(FontSizes.getFontSizeChapterGameScoreName(getContext()));
		valuePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.homeTextScoreValue));
		valuePaint.setTextSize(FontSizes.getFontSizeChapterGameScore(getContext()));
		// gravity 34: right, vertically centred; 10: left, vertically centred
		TextLayoutUtils.drawTextInRect(label, 0, 0, half - gap, getHeight(), 34, canvas, namePaint, false, clipRect);
		TextLayoutUtils.drawTextInRect(scoreText, half + gap, 0, half - gap, getHeight(), 10, canvas, valuePaint, false, clipRect);
	}
}
