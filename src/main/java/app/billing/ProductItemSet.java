/*
 * Keeps a catalog of products in insertion order and keeps their SKU state in step with the
 * billing library. SKUs are registered through addItemSku, which creates a product on first use of
 * its ID and places each SKU in the main or offer slot by type. reflectPlayStoreInfo copies
 * listing details and ownership from an Inventory, reflectPurchaseStatus applies a single
 * Purchase, and forceUpdateProLicense sets every SKU's flag at once; after changing flags, each
 * hands the whole set to ProductItemPackageBuilder.updatePurchaseInfo. Lookups by product ID or
 * SKU are linear scans that return the first match.
 */
package app.billing;

import app.billing.ProductItem.SkuItem;
import app.billing.ProductItem.SkuType;
import app.util2.Logger;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import app.product.ProductItemPackageBuilder;

import java.util.ArrayList;
import java.util.Iterator;

import billing.Inventory;

public class ProductItemSet {
    /**
     * Raw list of ProductItem; addProductItem does not check for duplicate IDs, so ID lookups
     * return the earliest product added.
     */
    private ArrayList productItems = new ArrayList();

    public void addItemSku(int nProductId, SkuItem skuItem) {
        ProductItem productItemByID = getProductItemByID(nProductId);
        if (productItemByID == null) {
            productItemByID = new ProductItem(nProductId);
            addProductItem(productItemByID);
        }
        // A Main SKU replaces the product's current main item; every other type, UnDefined
        // included, is appended as an offer.
        if (skuItem.getType() == SkuType.Main) {
            productItemByID.setSkuItemMain(skuItem);
        } else {
            productItemByID.addSkuItemSO(skuItem);
        }
    }

    public void addProductItem(ProductItem productItem) {
        this.productItems.add(productItem);
    }

    /**
     * For each product here with a matching ID in the other set, copies the four store fields SKU
     * by SKU; SKUs the other product lacks keep their current info.
     */
    public void copyPlayStoreInfo(ProductItemSet productItemSet) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            ProductItem productItem = (ProductItem) it.next();
            ProductItem productItemByID = productItemSet.getProductItemByID(productItem.getProductID());
            if (productItemByID != null) {
                Iterator<SkuItem> it2 = productItem.getSkuItemList().iterator();
                while (it2.hasNext()) {
                    SkuItem next = it2.next();
                    SkuItem skuItem = productItemByID.getSkuItem(next.getSku());
                    if (skuItem != null) {
                        SkuItem.PlayStoreInfo playStoreInfo = next.getPlayStoreInfo();
                        SkuItem.PlayStoreInfo playStoreInfo2 = skuItem.getPlayStoreInfo();
                        playStoreInfo.mTitle = playStoreInfo2.mTitle;
                        playStoreInfo.mDesc = playStoreInfo2.mDesc;
                        playStoreInfo.mStrPrice = playStoreInfo2.mStrPrice;
                        playStoreInfo.mPriceAmountMicros = playStoreInfo2.mPriceAmountMicros;
                    }
                }
            }
        }
    }

    /**
     * Overwrites the purchase flag of every SKU, including placeholder main items, then passes the
     * set to the builder.
     */
    public void forceUpdateProLicense(Context context, boolean bPurchased) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            Iterator<SkuItem> it2 = ((ProductItem) it.next()).getSkuItemList().iterator();
            while (it2.hasNext()) {
                it2.next().setPurchased(bPurchased);
            }
        }
        new ProductItemPackageBuilder(context).updatePurchaseInfo(this);
    }

    public int getCount() {
        return this.productItems.size();
    }

    public ProductItem getProductItem(int nIndex) {
        // An index outside the catalog returns null.
        if (nIndex < 0 || nIndex >= getCount()) {
            return null;
        }
        return (ProductItem) this.productItems.get(nIndex);
    }

    public ProductItem getProductItemByID(int nProductID) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            ProductItem productItem = (ProductItem) it.next();
            if (productItem.getProductID() == nProductID) {
                return productItem;
            }
        }
        return null;
    }

    /**
     * Scans products in insertion order and returns the first SKU match, checking each product's
     * main SKU before its offers.
     */
    public SkuItem getSkuItem(String str) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            SkuItem skuItem = ((ProductItem) it.next()).getSkuItem(str);
            if (skuItem != null) {
                return skuItem;
            }
        }
        return null;
    }

    /**
     * Flattens all SKU strings, each product's main first and then its offers; duplicates are
     * kept, and a product whose main was never set still contributes its placeholder's SKU.
     */
    public ArrayList<String> getSkuList() {
        ArrayList<String> arrayList = new ArrayList<>();
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            Iterator<SkuItem> it2 = ((ProductItem) it.next()).getSkuItemList().iterator();
            while (it2.hasNext()) {
                arrayList.add(((SkuItem) it2.next()).getSku());
            }
        }
        return arrayList;
    }

    /**
     * True when every SKU of the other set, main items included, appears somewhere in this set; an
     * empty other set gives true.
     */
    public boolean hasAllSkuItems(ProductItemSet productItemSet) {
        int count = productItemSet.getCount();
        for (int i = 0; i < count; i++) {
            Iterator<SkuItem> it = productItemSet.getProductItem(i).getSkuItemList().iterator();
            while (it.hasNext()) {
                if (!hasSkuItem(it.next().getSku())) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean hasSkuItem(String str) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            if (((ProductItem) it.next()).hasSkuItem(str)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPurchased(int nProductID) {
        ProductItem productItemByID = getProductItemByID(nProductID);
        // An unknown product ID reports not purchased.
        return productItemByID != null && productItemByID.isPurchased();
    }

    public void reflectPlayStoreInfo(Context context, Inventory inventory) {
        String sku;
        Logger.debug("ProductItemPackage, reflectPlayStoreInfo");
        // With no inventory nothing is updated and the builder is not called.
        if (inventory == null) {
            return;
        }
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            ProductItem productItem = (ProductItem) it.next();
            for (SkuItem skuItem : productItem.getSkuItemList()) {
                sku = skuItem.getSku();
                Logger.debug("ProductItemPackage, reflectPlayStoreInfo, sku = " + sku);
                SkuDetails skuDetails = inventory.getSkuDetails(sku);
                if (skuDetails != null) {
                    SkuItem.PlayStoreInfo playStoreInfo = skuItem.getPlayStoreInfo();
                    String title = skuDetails.getTitle();
                    playStoreInfo.mTitle = title;
                    // Product ID 1 keeps no description; every other product takes the store's
                    // description.
                    if (productItem.getProductID() == 1) {
                        playStoreInfo.mDesc = null;
                    } else {
                        playStoreInfo.mDesc = skuDetails.getDescription();
                    }
                    playStoreInfo.mStrPrice = skuDetails.getPrice();
                    playStoreInfo.mPriceAmountMicros = skuDetails.getPriceAmountMicros();
                }
                // The flag is set for every SKU, even those without store details, so ownership
                // missing from the inventory is cleared.
                if (inventory.hasPurchase(sku)) {
                    skuItem.setPurchased(true);
                } else {
                    skuItem.setPurchased(false);
                }
            }
        }
        new ProductItemPackageBuilder(context).updatePurchaseInfo(this);
    }

    public boolean reflectPurchaseStatus(Context context, Purchase purchase) {
        Logger.debug("ProductItemPackage, reflectPurchaseStatus~");
        // Returns false only for a null purchase; otherwise true, even when none of its SKUs is in
        // the catalog.
        if (purchase == null) {
            Logger.debug("ProductItemPackage, reflectPurchaseStatus, purchase is NULL, return~!");
            return false;
        }
        Iterator<String> it = purchase.getSkus().iterator();
        while (it.hasNext()) {
            String next = it.next();
            Logger.debug("ProductItemPackage, reflectPurchaseStatus, sku = " + next);
            // SKUs of the purchase that are not in the catalog are skipped.
            SkuItem skuItem = getSkuItem(next);
            if (skuItem != null) {
                int purchaseState = purchase.getPurchaseState();
                Logger.debug("ProductItemPackage, reflectPurchaseStatus, purchased = " + purchaseState);
                // 1 is the billing library's PURCHASED state; pending or unspecified purchases
                // clear the flag.
                if (purchaseState == 1) {
                    skuItem.setPurchased(true);
                } else {
                    skuItem.setPurchased(false);
                }
            }
        }
        new ProductItemPackageBuilder(context).updatePurchaseInfo(this);
        return true;
    }

    /**
     * Returns the first product that owns the given SKU as main or offer, or null.
     */
    public ProductItem getProductItem(String str) {
        Iterator it = this.productItems.iterator();
        while (it.hasNext()) {
            ProductItem productItem = (ProductItem) it.next();
            if (productItem.hasSkuItem(str)) {
                return productItem;
            }
        }
        return null;
    }
}
