/*
 * Holds one offer's identity, product, time window and quest progress. Ids map to and from ints by
 * ordinal for storage, and getOfferType groups them into marks, discounts and quests. Timing
 * checks read the current clock on every call, and syncQuestCount writes the count to the store by
 * row id.
 */
package specialoffer;

import android.content.Context;

import app.offers.SpecialOfferStore;

/**
 * One offer of the special offer chain: a discount or a quest for a product, valid from its start
 * to its close time, or a marker of the offer service.
 */
public class SpecialOffer {
    /**
     * Stored as ordinals, so new constants go only at the end or stored numbers change meaning.
     */
    public enum OfferID {
        Undefined,
        MarkStartOfferService,
        MarkCloseOfferService,
        FirstDiscount,
        InviteQuest,
        InviteDiscount,
        GoodRecordQuest,
        GoodRecordDiscount,
        LastDiscount;

        public static int enum2int(OfferID id) {
            // Null maps to 0, the ordinal of Undefined.
            return id == null ? 0 : id.ordinal();
        }

        public static OfferID int2enum(int value) {
            OfferID[] ids = values();
            // Any stored value outside the range, such as -1 or 9, reads back as Undefined.
            return (value >= 0 && value < ids.length) ? ids[value] : Undefined;
        }
    }

    public enum OfferType {
        Undefined,
        Mark,
        DiscountOffer,
        RequestQuest
    }

    private final OfferID offerID;
    /**
     * Stays -1 until the stored row is known through setDbRowID.
     */
    private int dbRowID = -1;
    private long offeredTime;
    /**
     * -1 until a product is set.
     */
    private int offerProductID = -1;
    private String offerSku;
    private long offerStartTime;
    private long offerCloseTime;
    /**
     * Defaults to 0, so an offer whose target is never set counts as completed at once.
     */
    private int questCountForCompletion;
    private int questCount;

    public SpecialOffer(OfferID offerID) {
        this.offerID = offerID;
    }

    public static OfferType getOfferType(OfferID id) {
        if (id == null) {
            return OfferType.Undefined;
        }
        switch (id) {
            case MarkStartOfferService:
            case MarkCloseOfferService:
                return OfferType.Mark;
            case FirstDiscount:
            case InviteDiscount:
            case GoodRecordDiscount:
            case LastDiscount:
                return OfferType.DiscountOffer;
            case InviteQuest:
            case GoodRecordQuest:
                return OfferType.RequestQuest;
            default:
                // Undefined reaches this default case.
                return OfferType.Undefined;
        }
    }

    public OfferID getOfferID() { return offerID; }
    public int getDbRowID() { return dbRowID; }
    public void setDbRowID(int rowId) { this.dbRowID = rowId; }
    public long getOfferedTime() { return offeredTime; }
    public void setOfferedTime(long time) { this.offeredTime = time; }
    public int getOfferProductID() { return offerProductID; }
    public void setOfferProductID(int productId) { this.offerProductID = productId; }
    public String getOfferSku() { return offerSku; }
    public void setOfferSku(String sku) { this.offerSku = sku; }
    public long getOfferStartTime() { return offerStartTime; }
    public void setOfferStartTime(long time) { this.offerStartTime = time; }
    public long getOfferCloseTime() { return offerCloseTime; }
    public void setOfferCloseTime(long time) { this.offerCloseTime = time; }
    public int getQuestCountForCompletion() { return questCountForCompletion; }
    public void setQuestCountForCompletion(int count) { this.questCountForCompletion = count; }
    public int getQuestCount() { return questCount; }
    public void setQuestCount(int count) { this.questCount = count; }

    public void addQuestCount(int count) {
        this.questCount += count;
    }

    public boolean questCompleted() {
        // Example: target 3 and count 2 give false; addQuestCount(1) makes it true.
        return this.questCount >= this.questCountForCompletion;
    }

    /**
     * Writes the quest count back to the stored record of this offer.
     */
    public boolean syncQuestCount(Context context) {
        // Needs the stored row id set first, since that id picks the record to update.
        return new SpecialOfferStore(context).updateQuestCount(this.dbRowID, this.questCount);
    }

    /**
     * Valid from the start time up to, but not including, the close time.
     */
    public boolean isValidOffer() {
        long now = System.currentTimeMillis();
        // With both times left at 0 the offer is never valid; start 1000 and close 2000 make it
        // valid from 1000 to 1999.
        return now >= this.offerStartTime && now < this.offerCloseTime;
    }

    public long getTimeRemained() {
        // Turns negative once the close time has passed.
        return this.offerCloseTime - System.currentTimeMillis();
    }
}
