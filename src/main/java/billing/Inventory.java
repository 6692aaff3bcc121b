/*
 * Keeps product details and purchases in two maps keyed by SKU. A purchase that covers several
 * SKUs is stored under each of them, so erasing one SKU leaves the others in place. hasPurchase
 * also requires the stored purchase to be in the purchased state, so a pending purchase reports
 * false even though getPurchase returns it.
 */
package billing;

import app.util2.Logger;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    /**
     * These are raw maps; the getters cast the stored values back to SkuDetails or Purchase.
     */
    Map skuDetailsMap = new HashMap();
    Map purchaseMap = new HashMap();

    public void addPurchase(Purchase purchase) {
        // A later purchase for the same SKU replaces the earlier entry.
        for (String sku : purchase.getSkus()) {
            Logger.debug("Inventory, addPurchase, sku = " + sku);
            purchaseMap.put(sku, purchase);
        }
    }

    public void addSkuDetails(SkuDetails skuDetails) {
        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
    }

    public void erasePurchase(String sku) {
        if(purchaseMap.containsKey(sku)) purchaseMap.remove(sku);
    }

    public Purchase getPurchase(String sku) {
        return (Purchase) purchaseMap.get(sku);
    }
    public SkuDetails getSkuDetails(String sku) {
        return (SkuDetails) skuDetailsMap.get(sku);
    }

    public boolean hasDetails(String sku) {
        return skuDetailsMap.containsKey(sku);
    }
    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku) && ((Purchase) purchaseMap.get(sku)).getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }
}
