/*
 * Draws one purchasable product row: a thumbnail on the left, a title and summary in the middle,
 * and a price badge on the right, all on a dark blue background. Callers set the bitmap and
 * product first, then call updateDisplayInfo, which computes the text width and builds the text
 * layouts and price string. onDraw recomputes the three column rectangles from the canvas size and
 * draws image, texts and price in that order. Each click reports the main SKU to the listener
 * unless the product is missing or already purchased.
 */
package com.brasatec.eng.libsw.store.products.product;

import app.resource.StringRes;

import app.draw.BitmapDrawUtils;
import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.billing.ProductItem;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.common.FontSizes;
import bitmap.util.BitmapUtils;
import display.DisplayUtils;
import color.ColorResolver;
import app.font.Typefaces;

public class StoreProductItem
	extends View implements View.OnClickListener{
	/**
	 * Receives the SKU string of the product's main item when an unpurchased row is tapped.
	 */
	public interface OnProductClickListener {
		void onClick(String sku);
	}
	
	
	private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private final TextPaint summaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private final TextPaint pricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	private Drawable priceBox;
	
	private Bitmap image;
	private ProductItem productItem;
	private OnProductClickListener listener;
	
	private StaticLayout titleLayout;
	private StaticLayout summaryLayout;
	/**
	 * These lists are reused scratch containers that hold at most one layout each, because the
	 * text drawing helpers take lists.
	 */
	private ArrayList titleLayouts = new ArrayList();
	private ArrayList summaryLayouts = new ArrayList();
	private String priceText;
	
	private Rect imageRect = new Rect();
	private Rect textRect = new Rect();
	private Rect priceRect = new Rect();
	private Rect priceBoxRect = new Rect();
	private Rect textBounds = new Rect();
	private Rect bitmapBounds = new Rect();
	
	
	public StoreProductItem(Context context) {
		super(context);
		
		initView(context);
	}

	public StoreProductItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public StoreProductItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	
	/**
	 * The image is kept here, which is why reset clears it separately.
	 */
	private void clearLayouts() {
		titleLayout = null;
		summaryLayout = null;
		priceText = null;
	}
	
	
	private void drawImage(Canvas canvas) {
		if (image == null)
			return;
		
		BitmapDrawUtils.drawBitmapInRect(image,
				imageRect, 18,
				canvas, null,
				textBounds,
				bitmapBounds,
				false);
	}
	
	
	/**
	 * An empty or missing price skips both the badge and its text.
	 */
	private void drawPrice(Canvas canvas) {
		if (priceText == null || (priceText.isEmpty()))
			return;
		
		TextPaint paintT = getPaintTextPrice();
		int padding = DisplayUtils.dpToPx(getContext(), 8);
		paintT.getTextBounds(priceText, 0,
				priceText.length(), textBounds);
		
		
		// The badge hugs the text with padding on every side and is right-aligned in the price
		// column. For example, a priceRect with top 0 and height 120, text height 40 and padding
		// 24 gives top 0+(120-40)/2-24=16 and bottom 16+40+48=104.
		priceBoxRect.right = priceRect.right;
		priceBoxRect.left = priceRect.right - textBounds.width() - padding * 2;
		priceBoxRect.top = priceRect.top + (priceRect.height() - textBounds.height()) / 2 - padding;
		priceBoxRect.bottom = priceBoxRect.top + textBounds.height() + padding * 2;

		priceBox.setBounds(priceBoxRect);
		priceBox.draw(canvas);
		
		TextLayoutUtils.drawTextInRect(priceText,
				priceBoxRect, 18,
				canvas,
				paintT,
				false,
				textBounds);
	}
	
	
	/**
	 * The lists are cleared first because they persist between draws and would otherwise build up
	 * stale layouts.
	 */
	private void drawTexts(Canvas canvas) {
		titleLayouts.clear();
		summaryLayouts.clear();
		
		if (titleLayout != null) {
			titleLayouts.add(titleLayout);
		}
		if (summaryLayout != null) {
			summaryLayouts.add(summaryLayout);
		}
		
		// With both texts present they are stacked by the two-list helper, and otherwise whichever
		// single layout exists is drawn alone.
		if (titleLayouts.size() > 0 && summaryLayouts.size() > 0) {
			TextDrawUtils.drawTextInRectV2(
					titleLayouts, 0.83f, summaryLayouts, 0.02f, 0.02f, textRect, 2, canvas);
		} else if (titleLayouts.size() > 0) {
			TextDrawUtils.drawTextInRectV(
					titleLayouts, 0.83f, textRect, 2, canvas);
		} else if (summaryLayouts.size() > 0) {
			TextDrawUtils.drawTextInRectV(
					summaryLayouts, 0.83f, textRect, 2, canvas);
		}
	}
	
	
	/**
	 * The rectangle always starts at the origin, so callers pass only a size.
	 */
	private Rect createRect(int width, int height) {
		Rect rect = new Rect();
		rect.left = 0;
		rect.right = width;
		rect.top = 0;
		rect.bottom = height;

		return rect;
	}
	
	
	private void initView(Context context) {
		setBackgroundColor(ColorResolver.getColor(context, ColorRes.mainColorBlueDark));
		
		titlePaint.setTypeface(
				Typefaces.get(getContext(),
						"fonts/NotoSans-Regular.ttf"));
		summaryPaint.setTypeface(
				Typefaces.get(getContext(),
						"fonts/NotoSans-Regular.ttf"));
		pricePaint.setTypeface(
				Typefaces.get(getContext(),
						"fonts/NotoSans-Regular.ttf"));
		
		priceBox = BitmapUtils.getDrawableFromRes(
				context, DrawableIds.store_product_price_box);
		
		setOnClickListener(this);
	}
	
	
	/**
	 * The three paint getters each restyle their own dedicated paint in place and return that same
	 * object.
	 */
	private TextPaint getPaintTextPrice() {
		TextPaint paintL = pricePaint;
		paintL.setColor(Color.WHITE);
		paintL.setTextSize(
				FontSizes.getFontSizeStoreProductPrice(getContext()));
		
		return paintL;
	}
	
	
	private TextPaint getPaintTextSummary() {
		TextPaint paintL = summaryPaint;
		paintL.setColor(Color.WHITE);
		paintL.setTextSize(
				FontSizes.getFontSizeStoreProductSummary(getContext()));
		
		return paintL;
	}
	

	private TextPaint getPaintTextTitle() {
		TextPaint paintL = titlePaint;
		paintL.setColor(Color.WHITE);
		paintL.setTextSize(
				FontSizes.getFontSizeStoreProductTitle(getContext()));
		
		return paintL;
	}
	
	
	// layout size from outer
	private void setDisplayRect(Rect adjustedOuterRectStart) {
		// The image column width is the bitmap's own pixel width (zero with no image), so the text
		// width depends on the image being set before updateDisplayInfo.
		Context contextL = getContext();
		int imageWidthT = adjustedOuterRectStart.width();
		
		// 썸네일 이미지 크기
		imageWidthT = image != null ? image.getWidth() : 0;
		
		int paddingText = DisplayUtils.dpToPx(contextL, 10);
		int paddingTotalHorizontal = getPaddingLeft() + getPaddingRight();
		int widthTotal = DisplayUtils.getScreenWidth(getContext()) - paddingTotalHorizontal;

		// The price column takes 5/17 of the padded screen width, using integer division. For
		// example, 984 px gives 4920/17 = 289.
		int widthFixedPrice = widthTotal * 5 / 17;
		
		
		imageRect.left = adjustedOuterRectStart.left
				+ getPaddingLeft();
		imageRect.right = imageRect.left + imageWidthT;
		imageRect.top = adjustedOuterRectStart.top;
		imageRect.bottom = adjustedOuterRectStart.bottom;

		textRect.left = imageRect.right + paddingText;
		// The text width is the usable width minus the image, the price column and the text
		// padding on both sides. For example, 984 - 200 - 289 - 60 = 435 px.
		textRect.right = textRect.left + widthTotal - imageWidthT - widthFixedPrice - paddingText * 2;
		textRect.top = adjustedOuterRectStart.top;
		textRect.bottom = adjustedOuterRectStart.bottom;

		priceRect.right = adjustedOuterRectStart.right
				- getPaddingRight();
		priceRect.left = priceRect.right - widthFixedPrice;
		priceRect.top = adjustedOuterRectStart.top;
		priceRect.bottom = adjustedOuterRectStart.bottom;
	}
	
	
	/**
	 * Clicks are ignored when no product is set or it is already purchased, so the listener only
	 * ever sees buyable SKUs.
	 */
	@Override
	public void onClick(View v) {
		if (productItem == null)
			return;
		
		// 구매 항목
		if (productItem.isPurchased())
			return;
		
		ProductItem.SkuItem skuItemM = productItem.getSkuItemMain();
		if (listener != null) {
			listener.onClick(skuItemM.getSku());
		}
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 1. adjust layout size
		setDisplayRect(createRect(canvas.getWidth(), canvas.getHeight()));
		
		// 2. 이미지
		drawImage(canvas);

		// 3. 설명
		drawTexts(canvas);
		
		// 4. 가격
		drawPrice(canvas);
	}
	
	
	
	/**
	 * The product and listener are kept, so only updateDisplayInfo or setProductItem restores the
	 * content.
	 */
	public void reset() {
		image = null;
		clearLayouts();
	}
	

	/**
	 * Storing the product does not build the texts, and updateDisplayInfo must follow before the
	 * new data appears.
	 */
	public void setProductItem(Bitmap image,
			ProductItem productItem) {
		
		this.image = image;
		this.productItem = productItem;
	}
	
	
	public void setProductItemListener(StoreProductItem.OnProductClickListener listener) {
		this.listener = listener;
	}
	

	/**
	 * Passing a height of 0 works because only textRect's width is needed here, and that width
	 * depends on the screen width, paddings and image width, not on the height.
	 */
	public void updateDisplayInfo() {
		setDisplayRect(
				createRect(DisplayUtils.getScreenWidth(getContext()), 0));
		// Old layouts are cleared before the early returns, so a missing product or store info
		// leaves an empty text area instead of old text.
		clearLayouts();
		
		if (productItem == null)
			return;
		
		ProductItem.SkuItem.PlayStoreInfo psi =
				productItem.getSkuItemMain().getPlayStoreInfo();
		
		if (psi == null)
			return;
		
		// The title is filtered through ProductItem before wrapping, while the description is
		// wrapped as given.
		if (psi.mTitle != null) {
			String titleL = ProductItem.getOnlyInAppItemTitle(psi.mTitle);
			titleLayout = new StaticLayout(
					titleL, getPaintTextTitle(),
					textRect.width(), Layout.Alignment.ALIGN_NORMAL, 0.83f, 0, false);

		}		
		if (psi.mDesc != null) {
			summaryLayout = new StaticLayout(
					psi.mDesc, getPaintTextSummary(),
					textRect.width(), Layout.Alignment.ALIGN_NORMAL, 0.83f, 0, false);
		}
		
		// A purchased product shows a localized label in the badge instead of its price.
		if (productItem.isPurchased()) {
			priceText = getContext().getString(
					StringRes.in_app_display_store_item_purchased_ad);
		} else {
			priceText = psi.mStrPrice;
		}
	}
}
