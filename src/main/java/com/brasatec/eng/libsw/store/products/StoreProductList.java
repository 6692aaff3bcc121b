/*
 * Declares a list view for store products that adds no behavior and only forwards each standard
 * view constructor to ListView.
 */
package com.brasatec.eng.libsw.store.products;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StoreProductList extends ListView {
	public StoreProductList(Context context) {
		super(context);
	}

	public StoreProductList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoreProductList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
