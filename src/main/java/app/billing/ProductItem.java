/*
 * Groups the store SKUs of one numeric product: a single main SKU plus an ordered list of
 * special-offer SKUs. Each SKU carries its purchase flag and the store listing details (title,
 * description, price text, price in micros). Lookups by SKU string check the main SKU first, then
 * the offers in insertion order. A product counts as purchased when any of its SKUs is, and the
 * naming and discount helpers read the main SKU's store info, the discount one against a chosen
 * offer's.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Iterator;

public class ProductItem {
    /**
     * Until setSkuItemMain replaces it, the main slot holds a placeholder item of type Main whose
     * SKU is an empty string.
     */
    private SkuItem mainSkuItem = new SkuItem("", SkuType.Main);
    /**
     * Raw list of SkuItem offers in insertion order; index 0 is the first offer added.
     */
    private ArrayList skuItemSOList = new ArrayList();
    private int productId;

    public ProductItem(int nProductId) {
        this.productId = nProductId;
    }

    // Returns the title up to the character before the first '(', or the whole title if nothing is left.
    public static String getOnlyInAppItemTitle(String str) {
        String str2 = null;
        int indexOf = str.indexOf("(");
        if (indexOf > 0) {
            try {
                // Cuts one extra character before the '(' and trims, e.g. "Pro Pack (App)" has '('
                // at 9, so substring(0, 8) gives "Pro Pack"; "A(x)" yields an empty string and
                // falls back to the whole title.
                str2 = str.substring(0, indexOf - 1).trim();
            } catch (Exception unused) {
            }
        }
        return (str2 == null || str2.isEmpty()) ? str : str2;
    }

    public void addSkuItemSO(SkuItem skuItem) {
        this.skuItemSOList.add(skuItem);
    }

    /**
     * Returns null unless an offer exists at index 0, although the title itself is read only from
     * the main SKU.
     */
    public String getMainSkuItemPlayStoreName() {
        SkuItem skuItemMain = getSkuItemMain();
        SkuItem skuItemSO = getSkuItemSO(0);
        if (skuItemMain == null || skuItemSO == null) {
            return null;
        }
        SkuItem.PlayStoreInfo playStoreInfo = skuItemMain.getPlayStoreInfo();
        SkuItem.PlayStoreInfo playStoreInfo2 = skuItemSO.getPlayStoreInfo();
        if (playStoreInfo == null || playStoreInfo2 == null) {
            return null;
        }
        String str = playStoreInfo.mTitle;
        return str != null ? getOnlyInAppItemTitle(str) : str;
    }

    // Discount of the special offer against the main price in percent, or -1 if it cannot be computed.
    public int getOfferedDiscountRate(int iSpecialOfferIndex) {
        SkuItem skuItemMain = getSkuItemMain();
        SkuItem skuItemSO = getSkuItemSO(iSpecialOfferIndex);
        if (skuItemMain == null || skuItemSO == null) {
            return -1;
        }
        Long l = skuItemMain.getPlayStoreInfo().mPriceAmountMicros;
        Long l2 = skuItemSO.getPlayStoreInfo().mPriceAmountMicros;
        if (l == null || l2 == null || l.longValue() <= 0L || l2.longValue() <= 0L) {
            return -1;
        }
        // Integer division truncates: a main price of 2,000,000 micros and an offer of 1,500,000
        // give (500,000 * 100) / 2,000,000 = 25.
        long longValue = ((l.longValue() - l2.longValue()) * 100) / l.longValue();
        // An offer priced at or above the main price yields 0 or less, which is reported as -1.
        if (longValue <= 0L || longValue > 100) {
            return -1;
        }
        return (int) longValue;
    }

    public int getProductID() {
        return this.productId;
    }

    /**
     * Returns the first item whose SKU equals the argument, main before offers, or null if none
     * matches.
     */
    public SkuItem getSkuItem(String str) {
        if (this.mainSkuItem.sku.equals(str)) {
            return this.mainSkuItem;
        }
        Iterator it = this.skuItemSOList.iterator();
        while (it.hasNext()) {
            SkuItem skuItem = (SkuItem) it.next();
            if (skuItem.sku.equals(str)) {
                return skuItem;
            }
        }
        return null;
    }

    /**
     * Builds a new list, main item first and then the offers, so adding to or removing from it
     * leaves the product unchanged while the items themselves are shared.
     */
    public ArrayList<SkuItem> getSkuItemList() {
        ArrayList<SkuItem> arrayList = new ArrayList<>();
        arrayList.add(this.mainSkuItem);
        Iterator it = this.skuItemSOList.iterator();
        while (it.hasNext()) {
            arrayList.add((SkuItem) it.next());
        }
        return arrayList;
    }

    public SkuItem getSkuItemMain() {
        return this.mainSkuItem;
    }

    public SkuItem getSkuItemSO(int i) {
        // An index outside the offer list returns null instead of throwing.
        if (i < 0 || i >= this.skuItemSOList.size()) {
            return null;
        }
        return (SkuItem) this.skuItemSOList.get(i);
    }

    public boolean hasSkuItem(String str) {
        if (this.mainSkuItem.sku.equals(str)) {
            return true;
        }
        Iterator it = this.skuItemSOList.iterator();
        while (it.hasNext()) {
            if (((SkuItem) it.next()).sku.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public boolean isPurchased() {
        if (this.mainSkuItem.isPurchased()) {
            return true;
        }
        Iterator it = this.skuItemSOList.iterator();
        while (it.hasNext()) {
            if (((SkuItem) it.next()).isPurchased()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the main item outright; the previous main item is no longer reachable from this
     * product.
     */
    public void setSkuItemMain(SkuItem skuItem) {
        this.mainSkuItem = skuItem;
    }

    public int skuItemSOCount() {
        return this.skuItemSOList.size();
    }

    /**
     * Holds one SKU's identifier, type and purchase flag; its PlayStoreInfo is created with the
     * item and written in place by callers.
     */
    public static class SkuItem {
        private boolean purchased;
        private String sku;
        private SkuType type;

        private PlayStoreInfo playStoreInfo = new PlayStoreInfo();

        public SkuItem(String str, SkuType skuType) {
            this.sku = str;
            this.type = skuType;
        }

        public PlayStoreInfo getPlayStoreInfo() {
            return playStoreInfo;
        }

        public String getSku() {
            return this.sku;
        }

        public SkuType getType() {
            return this.type;
        }

        public boolean isPurchased() {
            return this.purchased;
        }

        public void setPurchased(boolean z) {
            this.purchased = z;
        }

        /**
         * Inner class whose public fields start null and are assigned directly.
         */
        public class PlayStoreInfo {
            public Long mPriceAmountMicros;
            public String mStrPrice;
            public String mTitle;
            public String mDesc;
        }


    }

    public enum SkuType {
        UnDefined,
        Main,
        SpecialOffer1;

        /**
         * Maps 1 to Main, 2 to SpecialOffer1 and any other number to UnDefined.
         */
        public static SkuType int2type(int i) {
            return i != 1 ? i != 2 ? UnDefined : SpecialOffer1 : Main;
        }

        /**
         * Inverse of int2type by ordinal: Main gives 1, SpecialOffer1 gives 2, UnDefined gives 0.
         */
        public static int type2Int(SkuType skuType) {
            int ordinal = skuType.ordinal();
            return ordinal != 1 ? ordinal != 2 ? 0 : 2 : 1;
        }
    }
}
