/*
 * Keeps offers in the order they are added and treats the first one added as the newest.
 */
package specialoffer;

import java.util.ArrayList;

/**
 * Offer history as read from the store, newest first.
 */
public class SpecialOffers {
    private final ArrayList<SpecialOffer> offers = new ArrayList<>();

    public void addSpecialOffer(SpecialOffer offer) {
        // Callers must add newest first for getLastSpecialOffer to hold.
        offers.add(offer);
    }

    public int specialOfferCount() {
        return offers.size();
    }

    /**
     * The most recent offer (the first one read), or null for an empty history.
     */
    public SpecialOffer getLastSpecialOffer() {
        return offers.isEmpty() ? null : offers.get(0);
    }
}
