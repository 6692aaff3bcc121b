/*
 * Feeds a store list from the product package of a LicenseManager built in prepare. Until prepare
 * runs the list is empty. Each row is a StoreProductLayout filled with header, icon, product and a
 * footer that depends on the license type, and clicks go to the listener set beforehand.
 */
package storelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.billing.ProductItem;
import app.billing.ProductItemSet;
import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.license.LicenseManager;
import app.product.ProductMessages;

import com.brasatec.eng.libsw.store.products.product.StoreProductItem;
import com.brasatec.eng.libsw.store.products.product.StoreProductLayout;

/**
 * One store row per product of the license manager's package: header, product with price, footer.
 */
public class StoreProductAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until prepare runs; getCount then returns 0 so the list stays empty.
     */
    private LicenseManager licenseChecker;
    private StoreProductItem.OnProductClickListener listener;

    public StoreProductAdapter(Context context) {
        this.context = context;
    }

    public void setProductItemListener(StoreProductItem.OnProductClickListener listener) {
        this.listener = listener;
    }

    /** Loads the stored product package for the given license. */
    public void prepare(AppLicenseTier licenseTier, LicenseCheckState licenseState, boolean provideInAppPurchase) {
        // Each call replaces the manager; the list redraws only after notifyDataSetChanged, which
        // is not called here.
        licenseChecker = new LicenseManager(context, licenseTier, licenseState, provideInAppPurchase);
        licenseChecker.loadProductItemPackage();
    }

    public LicenseManager getLicenseChecker() {
        return licenseChecker;
    }

    public ProductItemSet getProductItemPackage() {
        return licenseChecker == null ? null : licenseChecker.getProductItemPackage();
    }

    @Override
    public int getCount() {
        ProductItemSet itemPackage = getProductItemPackage();
        return itemPackage == null ? 0 : itemPackage.getCount();
    }

    @Override
    public Object getItem(int position) {
        // The list asks only for positions below getCount, so the package exists whenever this
        // runs.
        return getProductItemPackage().getProductItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled StoreProductLayout is reused; any other view is replaced by a new one.
        StoreProductLayout layout = convertView instanceof StoreProductLayout
                ? (StoreProductLayout) convertView : new StoreProductLayout(context);
        ProductItem item = (ProductItem) getItem(position);
        int productId = item.getProductID();

        // A recycled row was filled for another position, so it is reset and every part is set
        // again before redraw.
        layout.reset();
        layout.setHeaderMessage(ProductMessages.getHeaderMessage(context, productId));
        layout.setProductItem(ProductMessages.getBitmapIcon(context, productId), item);
        // The footer depends on the current license type as well as the product.
        layout.setFooterMessage(ProductMessages.getFooterMessage(context, productId, licenseChecker.getAppLicenceType()));
        // The listener is read at bind time, so one set after rows are drawn reaches them only
        // when they are bound again.
        layout.setProductItemListener(listener);
        layout.updateDisplayInfo();
        layout.redraw();
        return layout;
    }
}
