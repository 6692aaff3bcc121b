/*
 * A bare pair of public fields with no logic; before they are set they read null and 0.
 */
package offer;

import specialoffer.SpecialOffer;

/**
 * The offer currently shown to the user, with the size of the history it was taken from.
 */
public class ProvidedOffer {
    public SpecialOffer mSpecialOffer;
    public int mTotalOfferCountInHistory;
}
