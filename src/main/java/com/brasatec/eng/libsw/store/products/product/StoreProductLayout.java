/*
 * Inflates a store product layout into this linear container and wires up its header, item and
 * footer views. It then gives all three the same 16dp horizontal and 8dp vertical padding. The
 * public methods pass messages, product data and the click listener through to the matching child.
 * The child setters only store or rebuild layouts, so a caller sets content, calls
 * updateDisplayInfo for the item, and then calls redraw to invalidate all three views.
 */
package com.brasatec.eng.libsw.store.products.product;

import app.resource.ResourceIds;
import app.resource.ActionBarLayouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.billing.ProductItem;
import display.DisplayUtils;

public class StoreProductLayout extends LinearLayout {
	private StoreProductHeader header;
	private StoreProductItem item;
	private StoreProductFooter footer;
	
	
	public StoreProductLayout(Context context) {
		super(context);
		
		initViews(context);
	}

	public StoreProductLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public StoreProductLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	
	/**
	 * The casts throw ClassCastException if the inflated resource puts a different view type under
	 * these ids.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(
				ActionBarLayouts.store_product, this);
		
		// view
		this.header = ((StoreProductHeader) findViewById(ResourceIds.store_product_header));
		this.item = ((StoreProductItem) findViewById(ResourceIds.store_product_item));
		this.footer = ((StoreProductFooter) findViewById(ResourceIds.store_product_footer));
		
		// Padding is applied here, before any message is set, because the header and footer
		// subtract padding from the screen width when they wrap text.
		int paddingHorizontal = DisplayUtils.dpToPx(context, 16);
		int paddingVertical = DisplayUtils.dpToPx(context, 8);
		
		header.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		item.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		footer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
	}
	
	
	
	/**
	 * Each child is invalidated on its own because none of the setters or reset calls request a
	 * redraw.
	 */
	public void redraw() {
		header.invalidate();
		item.invalidate();
		footer.invalidate();
	}
	
	
	/**
	 * Resetting clears what the children draw, but product data and the listener stay on the item.
	 */
	public void reset() {
		item.reset();
		header.reset();
		footer.reset();
	}
	

	public void setFooterMessage(String message) {
		footer.setMessage(message);
	}
	

	public void setHeaderMessage(String message) {
		header.setMessage(message);
	}
	

	public void setProductItem(Bitmap image,
			ProductItem productItem) {
		item.setProductItem(image, productItem);
	}	
	
	
	public void setProductItemListener(StoreProductItem.OnProductClickListener listener) {
		item.setProductItemListener(listener);
	}
	

	/**
	 * Only the item has a separate rebuild step, since the header and footer build their layouts
	 * when their messages are set.
	 */
	public void updateDisplayInfo() {
		item.updateDisplayInfo();
	}
}
