/*
 * Shows a purchase-information screen. onCreate reads an optional title extra, sets the layout and
 * puts that title on the action bar. It then inflates one product preview, fills its item, header
 * and footer, and appends it to the container.
 */
package kr.co.pelvatix.voca;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.product.ProductMessages;

import kr.co.pelvatix.voca.mv.product.StoreProductFooterDummy;
import kr.co.pelvatix.voca.mv.product.StoreProductHeaderDummy;
import kr.co.pelvatix.voca.mv.product.StoreProductItemDummy;

public class AboutPurchaseActivity extends BaseActivity {
    /**
     * Intent extra key for the action-bar title. If the extra is absent, getStringExtra yields
     * null and that null goes to initActionBarWithTitle.
     */
    public static String STRING_EXTRA_TITLE = "TITLE";
    private String title = null ;

    private LinearLayout container ;

    /**
     * Must run after setContentView, because the container is looked up in the activity layout.
     * The preview item gets icon 1 from ProductMessages and then refreshes itself with
     * updateDisplayInfo.
     */
    private void initProductView() {
        container = (LinearLayout)findViewById(R.id.container);

        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // when the view is added to the container.
        View productView = getLayoutInflater().inflate(R.layout.product_view_loader_white, null);

        StoreProductItemDummy product = (StoreProductItemDummy) productView.findViewById(R.id.product);
        Bitmap bitmap_icon = ProductMessages.getBitmapIcon(context, 1);
        product.setBitmapIcon(bitmap_icon);
        product.updateDisplayInfo();

        StoreProductHeaderDummy header = (StoreProductHeaderDummy) productView.findViewById(R.id.header);
        header.setMessage(this.getString(R.string.scroll_to_see_more_products));

        StoreProductFooterDummy footer = (StoreProductFooterDummy) productView.findViewById(R.id.footer);
        footer.setMessage(this.getString(R.string.select_a_product_you_want_to_purchase));

        container.addView(productView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;

        Intent intent = getIntent();
        title = intent.getStringExtra(STRING_EXTRA_TITLE) ;

        setContentView(R.layout.activity_about_purchase);

        initActionBarWithTitle(title);

        initProductView();
    }

}
