/*
 * Builds a new product set on each call, holding one product item numbered 1 with a main upgrade
 * SKU and one special-offer SKU.
 */
package purchase;

import app.billing.ProductItem;
import app.billing.ProductItemSet;

public class ProductPackageFactory {

    public static ProductItemSet getPackage(){


        ProductItemSet set=new ProductItemSet();
        //1번 패키지
        ProductItem item1=new ProductItem(1);
        ProductItem.SkuItem main1=new ProductItem.SkuItem("kr.co.pelvatix.voca.pro_upgrade", ProductItem.SkuType.Main);
        item1.setSkuItemMain(main1);

        //SO1
        ProductItem.SkuItem so1 =new ProductItem.SkuItem("kr.co.pelvatix.voca.pro_upgrade_so1", ProductItem.SkuType.SpecialOffer1);

        // The special offer is attached to the same item as an extra SKU, not added as a separate
        // product.
        item1.addSkuItemSO(so1);

        set.addProductItem(item1);

        return set;
    }

}
