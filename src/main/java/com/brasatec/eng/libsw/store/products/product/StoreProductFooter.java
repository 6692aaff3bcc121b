/*
 * Draws a block of wrapped text as a product footer on a white background. setMessage turns the
 * string into a StaticLayout using the current gray color and footer font size. onDraw then places
 * that layout inside the canvas minus padding. Changing or clearing the message does not request a
 * redraw, so callers must invalidate the view afterwards.
 */
package com.brasatec.eng.libsw.store.products.product;

import app.draw.TextDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import color.ColorResolver;
import app.common.FontSizes;
import display.DisplayUtils;
import app.font.Typefaces;
import app.resource.ColorRes;

public class StoreProductFooter extends View {
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private StaticLayout layout;
	private Rect bounds = new Rect();
	
	
	public StoreProductFooter(Context context) {
		super(context);
		initView();
	}
	
	
	public StoreProductFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	

	public StoreProductFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	/**
	 * The text area is the full canvas inset by padding, so the layout is positioned against the
	 * canvas size rather than the width it was wrapped to.
	 */
	private void drawContent(Canvas canvas) {
		if (layout == null)
			return;
		bounds.left = getPaddingLeft();
		bounds.top = getPaddingTop();
		
		bounds.right = canvas.getWidth() - getPaddingRight();
		bounds.bottom = canvas.getHeight() - getPaddingBottom();
		
		TextDrawUtils.drawTextInRect(
				layout, bounds, 1, canvas);
	}
	
	
	private void initView() {
		setBackgroundColor(Color.WHITE);
		
		paint.setTypeface(
				Typefaces.get(getContext(),
						"fonts/NotoSans-Regular.ttf"));
	}
	
	
	/**
	 * This mutates and returns the single shared paint instead of a copy, so the color and size
	 * set here apply to every later layout built from it.
	 */
	private TextPaint getPaintTextMessage() {
		TextPaint paintL = paint;
		paintL.setColor(ColorResolver.getColor(getContext(),
				ColorRes.mainColorGrayDark));
		paintL.setTextSize(
				FontSizes.getFontSizeStoreProductFooter(getContext()));
		
		return paintL;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas);
	}
	
	
	

	/**
	 * Clearing the layout makes the next onDraw skip text and show only the white background.
	 */
	public void reset() {
		layout = null;
	}
	

	/**
	 * A null or empty message clears any previous layout rather than keeping stale text.
	 */
	public void setMessage(String message) {
		if ((message == null) || (message.isEmpty())) {
			layout = null;
			return;
		}
		
		// The wrap width comes from the screen width, not the view's measured width, so a view
		// narrower than the screen may draw text past its right edge.
		int textWidthT = DisplayUtils.getScreenWidth(getContext())
				- getPaddingLeft() - getPaddingRight();
		
		layout = new StaticLayout(message,
				getPaintTextMessage(), textWidthT, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
	}
}
