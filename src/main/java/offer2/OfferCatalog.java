/*
 * Builds a fixed table that maps the ID of the most recent offer to an ordered list of templates
 * for the offers that may follow it. Each template holds the condition that gates it, a threshold
 * and a validity length in milliseconds, and a quest count. create fills the map once, and
 * getNextAvailableOffers then only reads it. The entries form a cycle: a start mark leads to
 * InviteQuest, then on through InviteDiscount or GoodRecordQuest to GoodRecordDiscount or
 * LastDiscount, and both of those lead back to InviteQuest.
 */
package offer2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import specialoffer.SpecialOffer;
import app.timeutil.TimeUtils;

class OfferCatalog {
    enum ConditionType {
        CompleteQuest,
        TimeElapsedFromOfferedTime,
        TimeElapsedFromCloseOffer
    }
    static class OfferTemplate {
        OfferTemplate(SpecialOffer.OfferID offerId){
            this.offerId = offerId;
        }
        SpecialOffer.OfferID offerId;
        ConditionType type;
        long threshold;// milliseconds
        int questCount;
        long validDuration;// milliseconds
    }
    static class OfferList {
        ArrayList<OfferTemplate> offers = new ArrayList<>();
    }

    /**
     * Raw map from OfferID keys to OfferList values, so reads must cast; an ID with no entry, such
     * as FirstDiscount, makes getNextAvailableOffers return null.
     */
    private HashMap offerMap = new HashMap();
    private OfferCatalog() {
    }

    static OfferCatalog create(Activity activity) {
        OfferCatalog oc = new OfferCatalog();
        oc.initOffers();
        return oc;
    }

    /**
     * Order within each list matters because the caller takes the first template whose condition
     * holds: after InviteQuest, InviteDiscount is tried before GoodRecordQuest, and after
     * GoodRecordQuest, GoodRecordDiscount is tried before LastDiscount.
     */
    private void initOffers() {
        OfferList offerList = new OfferList();
        OfferTemplate template = createInviteQuest(false, false);
        offerList.offers.add(template);
        offerMap.put(SpecialOffer.OfferID.MarkStartOfferService, offerList);

        offerList = new OfferList();
        template = createInviteDiscount();
        offerList.offers.add(template);

        template = createGoodRecordQuest(false, false);
        offerList.offers.add(template);
        offerMap.put(SpecialOffer.OfferID.InviteQuest, offerList);

        offerList = new OfferList();
        template = createGoodRecordQuest(false, false);
        offerList.offers.add(template);
        offerMap.put(SpecialOffer.OfferID.InviteDiscount, offerList);

        offerList = new OfferList();
        template = createGoodRecordDiscount();
        offerList.offers.add(template);

        template = createLastDiscount();
        offerList.offers.add(template);

        offerMap.put(SpecialOffer.OfferID.GoodRecordQuest, offerList);

        offerList = new OfferList();
        template = createInviteQuest(true, false);
        offerList.offers.add(template);
        offerMap.put(SpecialOffer.OfferID.GoodRecordDiscount, offerList);

        offerList = new OfferList();
        template = createInviteQuest(true, false);
        offerList.offers.add(template);
        offerMap.put(SpecialOffer.OfferID.LastDiscount, offerList);

    }

    private OfferTemplate createInviteDiscount(){
        OfferTemplate template = new OfferTemplate(SpecialOffer.OfferID.InviteDiscount);
        // A zero threshold is not read for CompleteQuest; the gate is the prior quest's ID plus a
        // caller flag.
        template.type = ConditionType.CompleteQuest;
        template.threshold = 0L;
        template.validDuration = TimeUtils.toMilliSeconds(2,0,0,0);
        return template;
    }

    private OfferTemplate createInviteQuest(boolean isLongTimeItemNotPurchased, boolean isItemPriceHigher) {
        OfferTemplate template = new OfferTemplate(SpecialOffer.OfferID.InviteQuest);
        // Timed from the prior offer's close time; for a start mark that equals its creation time.
        template.type = ConditionType.TimeElapsedFromCloseOffer;
        if(isLongTimeItemNotPurchased){
            template.threshold = TimeUtils.toMilliSeconds(3,0,0,0);
        }else{
            template.threshold = TimeUtils.toMilliSeconds(0, 0,3,0);
        }
        template.validDuration = TimeUtils.toMilliSeconds(5,0,0, 0);
        template.questCount = 3;
        return template;
    }

    private OfferTemplate createGoodRecordDiscount() {
        OfferTemplate template = new OfferTemplate(SpecialOffer.OfferID.GoodRecordDiscount);
        template.type = ConditionType.CompleteQuest;
        template.threshold = 0L;
        template.validDuration = TimeUtils.toMilliSeconds(1,0,0,0);
        return template;
    }

    private OfferTemplate createGoodRecordQuest(boolean isLongTimeItemNotPurchased, boolean isItemPriceHigher) {
        OfferTemplate template = new OfferTemplate(SpecialOffer.OfferID.GoodRecordQuest);
        template.type = ConditionType.TimeElapsedFromCloseOffer;
        if(isLongTimeItemNotPurchased){
            template.threshold = TimeUtils.toMilliSeconds(2,0,0,0);
        }else{
            template.threshold = TimeUtils.toMilliSeconds(1,0,0,0);
        }
        if(isItemPriceHigher){
            template.validDuration = TimeUtils.toMilliSeconds(20,0,0,0);
        }else{
            template.validDuration = TimeUtils.toMilliSeconds(7,0,0,0);
        }
        template.questCount = 0;
        return template;
    }

    /**
     * Reached after GoodRecordQuest only when GoodRecordDiscount's CompleteQuest gate fails and
     * the close-time threshold has passed.
     */
    private OfferTemplate createLastDiscount(){
        OfferTemplate template = new OfferTemplate(SpecialOffer.OfferID.LastDiscount);
        template.type = ConditionType.TimeElapsedFromCloseOffer;
        template.threshold = TimeUtils.toMilliSeconds(5,0,0,0);
        template.validDuration = TimeUtils.toMilliSeconds(1,0,0,0);
        return template;
    }

    public OfferTemplate getInviteDiscountOfferTemplate(){
        return createInviteDiscount();
    }

    /**
     * Looks up the list for the offer just shown; null means no successor is configured for that
     * ID.
     */
    public OfferList getNextAvailableOffers(SpecialOffer.OfferID curOfferID){
        return (OfferList) offerMap.get(curOfferID);
    }
}
