package app.product;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.billing.ProductItem;
import app.billing.ProductItemSet;
import app.db.CursorUtils;
import app.db.DatabaseHelper;

import java.util.ArrayList;

/**
 * Store of the product package: one record per SKU with its product, type and purchased flag.
 */
public class ProductItemPackageBuilder {

    private DatabaseHelper database;

    public ProductItemPackageBuilder(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public static String getCreateStatement() {
        return "CREATE TABLE PRODUCTITEM ("
            + "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
            + "productId INTEGER NOT NULL, "
            + "sku TEXT NOT NULL, "
            + "skuType INTEGER, "
            + "purchased INTEGER "
            + ");";
    }

    /**
     * Builds the stored package in record order; an empty set when nothing is stored or the
     * query fails, never null.
     */
    public ProductItemSet getPackage() {
        ProductItemSet set = new ProductItemSet();
        Cursor cr = this.database.query("SELECT * FROM PRODUCTITEM ORDER BY id");
        if (cr == null) {
            return set;
        }
        cr.moveToFirst();
        int nRows = cr.getCount();
        for (int i = 0; i < nRows; i++) {
            Integer productId = CursorUtils.getInteger(cr, "productId");
            String sku = CursorUtils.getString(cr, "sku");
            Integer type = CursorUtils.getInteger(cr, "skuType");
            Integer purchased = CursorUtils.getInteger(cr, "purchased");
            if (productId != null && sku != null) {
                ProductItem.SkuItem skuItem = new ProductItem.SkuItem(sku, ProductItem.SkuType.int2type(type == null ? 0 : type));
                skuItem.setPurchased(purchased != null && purchased == 1);
                set.addItemSku(productId, skuItem);
            }
            cr.moveToNext();
        }
        cr.close();
        return set;
    }

    /**
     * Replaces the stored package with the given one. A SKU stored before keeps its purchased
     * flag.
     */
    public boolean setupPackage(ProductItemSet itemPackage) {
        ProductItemSet stored = getPackage();
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < itemPackage.getCount(); i++) {
            ProductItem item = itemPackage.getProductItem(i);
            for (ProductItem.SkuItem skuItem : item.getSkuItemList()) {
                ProductItem.SkuItem old = stored.getSkuItem(skuItem.getSku());
                ContentValues cv = new ContentValues();
                cv.put("productId", item.getProductID());
                cv.put("sku", skuItem.getSku());
                cv.put("skuType", ProductItem.SkuType.type2Int(skuItem.getType()));
                cv.put("purchased", (old != null ? old.isPurchased() : skuItem.isPurchased()) ? 1 : 0);
                rows.add(cv);
            }
        }

        this.database.beginTransaction();
        try {
            if (!this.database.deleteAll("PRODUCTITEM")) {
                return false;
            }
            for (ContentValues cv : rows) {
                if (!this.database.insert("PRODUCTITEM", cv)) {
                    return false;
                }
            }
            this.database.setTransactionSuccessfully();
            return true;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Saves the purchased flag of every SKU in the set to its record.
     */
    public void updatePurchaseInfo(ProductItemSet itemPackage) {
        for (int i = 0; i < itemPackage.getCount(); i++) {
            for (ProductItem.SkuItem skuItem : itemPackage.getProductItem(i).getSkuItemList()) {
                ContentValues cv = new ContentValues();
                cv.put("purchased", skuItem.isPurchased() ? 1 : 0);
                this.database.update("PRODUCTITEM", cv, "sku", skuItem.getSku());
            }
        }
    }
}
