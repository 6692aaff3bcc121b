/*
 * Decides, stores and reports special offers tied to product 1, and only while that product is
 * unpurchased. generateOfferIfConditionMatch reads the last stored offer and holds back while a
 * valid offer still blocks a new one. It then asks findNextOffer to pick a successor from a fresh
 * OfferCatalog and saves it through SpecialOfferStore, while getLastOfferIfAvailable reads the
 * same history to hand the current offer to callers. Each new offer is stamped with the current
 * time, and those stamps drive the time thresholds on the next pass.
 */
package offer2;

import android.app.Activity;
import android.content.Context;

import app.billing.ProductItem;
import app.billing.ProductItemSet;
import offer.ProvidedOffer;
import app.offers.SpecialOfferStore;
import app.product.ProductItemPackageBuilder;
import specialoffer.SpecialOffer;
import specialoffer.SpecialOffers;

public class OfferManager {
    private final Context context;
    private ProductItemSet productCatalog;

    private OfferManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new manager and loads the product package into productCatalog; the other
     * methods treat a null catalog as no product.
     */
    public static OfferManager getInstance(Context context) {
        OfferManager om = new OfferManager(context);
        om.productCatalog = new ProductItemPackageBuilder(context).getPackage();
        return om;
    }

    private SpecialOffers getRecentHistory2() {
        return new SpecialOfferStore(context).getRecentHistory(10);
    }

    private SpecialOffer getLastSpecialOffer(SpecialOffers history) {
        if (history == null) {
            return null;
        }
        return history.getLastSpecialOffer();
    }

    private boolean isProductOneAvailable() {
        if (this.productCatalog == null) {
            return false;
        }
        ProductItem pi = this.productCatalog.getProductItemByID(1);
        if (pi == null) {
            return false;
        }
        return !pi.isPurchased();
    }

    /**
     * With no prior offer the result is a start mark whose start and close times are both now, so
     * the InviteQuest threshold is counted from that moment. Otherwise the successor list comes
     * from the prior offer's ID, and the first template in list order that passes isConditionMet
     * becomes the offer, built for product 1 and its first SKU. Templates whose type is neither
     * DiscountOffer nor RequestQuest are skipped even when their condition holds, and null comes
     * back when none qualify.
     */
    private SpecialOffer findNextOffer(Activity activity, SpecialOffer offer, boolean hasLinkedGoodRecord, boolean hasInvitedFriend, boolean gotoDiscountFirst) {
        if (offer == null) {
            return createMarkOffer(false);
        }
        String sku0 = getSkuById(1);
        if (sku0 == null) {
            return null;
        }

        OfferCatalog oc = OfferCatalog.create(activity);
        OfferCatalog.OfferList offerList;
        // MarkStartOfferServiceの場合、FirstDiscountがあればそれを返す
        if (gotoDiscountFirst) {
            // The catalog has no FirstDiscount entry, so this lookup yields null and falls through
            // to the prior offer's own list.
            if (offer.getOfferID() == SpecialOffer.OfferID.MarkStartOfferService) {
                offerList = oc.getNextAvailableOffers(SpecialOffer.OfferID.FirstDiscount);
                if (offerList == null) {
                    offerList = oc.getNextAvailableOffers(offer.getOfferID());
                }
            } else {
                offerList = oc.getNextAvailableOffers(offer.getOfferID());
            }
        } else {
            offerList = oc.getNextAvailableOffers(offer.getOfferID());
        }
        // リストの最後までいたら最初に戻す
        if (offerList == null) {
            // An ID with no entry, such as a close mark, restarts from the start-mark list, whose
            // InviteQuest is then timed against the prior offer's close time.
            offerList = oc.getNextAvailableOffers(SpecialOffer.OfferID.MarkStartOfferService);
            if (offerList == null) {
                return null;
            }
        }

        SpecialOffer nextOffer = null;
        for (OfferCatalog.OfferTemplate ot : offerList.offers) {
            if (!isConditionMet(offer, ot, hasLinkedGoodRecord, hasInvitedFriend)) {
                continue;
            }
            SpecialOffer.OfferType type = SpecialOffer.getOfferType(ot.offerId);
            if (type == SpecialOffer.OfferType.DiscountOffer) {
                nextOffer = createOfferFromTemplate(ot, 1, sku0);
                break;
            }
            if (type == SpecialOffer.OfferType.RequestQuest) {
                nextOffer = createRequestQuestOffer(ot, 1, sku0, ot.questCount);
                break;
            }
        }
        return nextOffer;
    }

    /**
     * CompleteQuest is judged by the prior offer rather than the template: it holds after
     * GoodRecordQuest only with a linked good record, and after InviteQuest only with an invited
     * friend. The time kinds need strictly more than threshold milliseconds since the prior offer
     * was made or closed; with a threshold of 1000, a close 1000 ms ago fails and one 1001 ms ago
     * passes.
     */
    private boolean isConditionMet(SpecialOffer offer, OfferCatalog.OfferTemplate offerTemplate, boolean hasLinkedGoodRecord, boolean hasInvitedFriend) {
        OfferCatalog.ConditionType type = offerTemplate.type;
        long now = System.currentTimeMillis();
        if (type == OfferCatalog.ConditionType.CompleteQuest) {
            SpecialOffer.OfferID offerID = offer.getOfferID();
            if (offerID == SpecialOffer.OfferID.GoodRecordQuest) {
                if (hasLinkedGoodRecord) {
                    return true;
                }
            } else if (offerID == SpecialOffer.OfferID.InviteQuest) {
                if (hasInvitedFriend) {
                    return true;
                }
            }

        } else if (type == OfferCatalog.ConditionType.TimeElapsedFromOfferedTime) {
            if ((now - offer.getOfferedTime()) > offerTemplate.threshold) {
                return true;
            }

        } else if (type == OfferCatalog.ConditionType.TimeElapsedFromCloseOffer) {
            if ((now - offer.getOfferCloseTime()) > offerTemplate.threshold) {
                return true;
            }
        }
        return false;
    }

    private boolean addOffer(SpecialOffer offer) {
        SpecialOfferStore sos = new SpecialOfferStore(this.context);
        return sos.addSpecialOffer(offer);
    }

    private SpecialOffer createRequestQuestOffer(OfferCatalog.OfferTemplate offerTemplate, int productId, String sku, int questCompletionCount) {
        SpecialOffer offer = createOfferFromTemplate(offerTemplate, productId, sku);
        offer.setQuestCountForCompletion(questCompletionCount);
        return offer;
    }

    private String getSkuById(int productId) {
        if (this.productCatalog == null) {
            return null;
        }
        ProductItem pi = this.productCatalog.getProductItemByID(productId);
        if (pi == null) {
            return null;
        }
        // Takes the product's first SKU entry; any missing link yields null, which stops offer
        // creation.
        ProductItem.SkuItem skuItem = pi.getSkuItemSO(0);
        if (skuItem == null) {
            return null;
        }
        return skuItem.getSku();
    }

    private SpecialOffer createMarkOffer(boolean isCloseMark){
        SpecialOffer.OfferID id = SpecialOffer.OfferID.MarkStartOfferService;
        if(isCloseMark){
            id = SpecialOffer.OfferID.MarkCloseOfferService;
        }
        SpecialOffer offer = createOffer(id);
        long now = System.currentTimeMillis();
        offer.setOfferStartTime(now);
        offer.setOfferCloseTime(now);
        return offer;
    }

    private SpecialOffer createOfferFromTemplate(OfferCatalog.OfferTemplate offerTemplate, int productId, String sku) {
        SpecialOffer offer = createOffer(offerTemplate.offerId);
        offer.setOfferProductID(productId);
        offer.setOfferSku(sku);
        long now = System.currentTimeMillis();
        long startTime = now;
        // Close time is now plus validDuration, so a zero duration closes the offer at the moment
        // it starts.
        long endTime = startTime+offerTemplate.validDuration;

        offer.setOfferStartTime(startTime);
        offer.setOfferCloseTime(endTime);
        return offer;
    }

    private SpecialOffer createOffer(SpecialOffer.OfferID offerId) {
        SpecialOffer offer = new SpecialOffer(offerId);
        offer.setOfferedTime(System.currentTimeMillis());
        return offer;
    }

    // 期限が切れていない直前のオファーがある場合は、新しくオファーをしない。
    public boolean generateOfferIfConditionMatch(Activity activity, boolean hasLinkedGoodRecord, boolean hasInvitedFriend, boolean gotoDiscountFirst) {
        if (!isProductOneAvailable()) {
            return false;
        }
        SpecialOffers history = getRecentHistory2();
        SpecialOffer offer = getLastSpecialOffer(history);
        // A still-valid discount always blocks a new offer; a still-valid quest blocks only when
        // neither completion flag is set, since either flag may satisfy a CompleteQuest successor.
        if (offer != null && offer.isValidOffer()) {
            SpecialOffer.OfferType type = SpecialOffer.getOfferType(offer.getOfferID());
            if (type == SpecialOffer.OfferType.DiscountOffer) {
                return false;
            }
            if (type == SpecialOffer.OfferType.RequestQuest) {
                if (!hasLinkedGoodRecord && !hasInvitedFriend) {
                    return false;
                }
            }
        }

        SpecialOffer theOffer2 = findNextOffer(activity, offer, hasLinkedGoodRecord, hasInvitedFriend, gotoDiscountFirst);
        if (theOffer2 == null) {
            return false;
        }
        // Marks are stored as well, giving the next call a prior offer to chain from, but only
        // discount and quest offers report true.
        addOffer(theOffer2);
        SpecialOffer.OfferType type = SpecialOffer.getOfferType(theOffer2.getOfferID());
        if (type == SpecialOffer.OfferType.DiscountOffer || type == SpecialOffer.OfferType.RequestQuest) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the last stored offer only while it is valid and is a discount or quest; the count
     * is taken from the same history read.
     */
    public ProvidedOffer getLastOfferIfAvailable() {
        if (!isProductOneAvailable()) {
            return null;
        }
        SpecialOffers history = getRecentHistory2();
        SpecialOffer offer = getLastSpecialOffer(history);
        if (offer == null) {
            return null;
        }
        if (!offer.isValidOffer()) {
            return null;
        }
        SpecialOffer.OfferType type = SpecialOffer.getOfferType(offer.getOfferID());
        if (type == SpecialOffer.OfferType.DiscountOffer || type == SpecialOffer.OfferType.RequestQuest) {
            ProvidedOffer po = new ProvidedOffer();
            po.mSpecialOffer = offer;
            po.mTotalOfferCountInHistory = history.specialOfferCount();
            return po;
        }
        return null;
    }

    /**
     * Skips history and conditions and stores an InviteDiscount for product 1 at once; true means
     * the stored offer's type is DiscountOffer.
     */
    public boolean generateInviteDiscountOfferByForce(Activity activity){
        if(!isProductOneAvailable()){
            return false;
        }
        String sku = getSkuById(1);
        if(sku == null){
            return false;
        }
        OfferCatalog oc = OfferCatalog.create(activity);
        OfferCatalog.OfferTemplate offerTemplate = oc.getInviteDiscountOfferTemplate();
        SpecialOffer offer = createOfferFromTemplate(offerTemplate, 1, sku);
        if(offer == null){
            return false;
        }
        addOffer(offer);
        SpecialOffer.OfferType type = SpecialOffer.getOfferType(offer.getOfferID());
        return type == SpecialOffer.OfferType.DiscountOffer;
    }
}
