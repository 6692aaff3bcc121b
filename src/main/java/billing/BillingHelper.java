/*
 * Runs one Play Billing session per instance. start() builds the client and connects; a good setup
 * leads to a SKU-details query, then an owned-purchases query, and finishSession reports the
 * outcome. Every callback shares the billingClient field, which close() clears, and each callback
 * checks it first. The inventory field is filled only after both queries succeed, and purchase
 * updates add to it afterwards.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import app.util2.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One billing session: connects the client, queries the SKUs' details and the owned purchases
 * into an Inventory, then reports setup, inventory and session result to the listener, in that
 * order. A failed setup or query reports a null inventory, so the caller treats the user as unpaid.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";

    /**
     * Moves from NotStarted to Connecting in start(), then to AllReady or Failed in finishSession,
     * and to Closed in close().
     */
    public enum SessionStatus {
        NotStarted,
        Connecting,
        AllReady,
        Failed,
        Closed
    }

    public interface Listener {
        void onSetupFinished(IabResult result);
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
        void onSessionInitialized(boolean success, int iabResponseCode);
    }

    /** Builds the client of a session; null builds the Play billing client. */
    public interface ClientFactory {
        BillingClient create(Context context, PurchasesUpdatedListener listener);
    }

    /** The one setting that hands a stand-in client to every session (set by tests). */
    public static ClientFactory clientFactory = null;

    /**
     * Used as the Context from which the billing client is built.
     */
    protected Activity activity;
    protected BillingClient billingClient;
    /**
     * Null until a session's purchase query succeeds; onPurchasesUpdated adds to it after that.
     */
    protected Inventory inventory;

    /**
     * Product ids queried as in-app items; the constructor keeps the caller's list itself.
     */
    private final ArrayList<String> skus;
    private final Listener listener;
    private SessionStatus sessionStatus = SessionStatus.NotStarted;

    public BillingHelper(Activity activity, String base64PublicKey, ArrayList<String> skuList, Listener listener) {
        this.activity = activity;
        this.skus = skuList;
        this.listener = listener;
    }

    public SessionStatus getSessionStatus() {
        return sessionStatus;
    }

    public void start() {
        // Forwards every purchase update to the protected onPurchasesUpdated, which a subclass may
        // override.
        PurchasesUpdatedListener updatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                BillingHelper.this.onPurchasesUpdated(billingResult, purchases);
            }
        };
        // With no factory set, the Play client is built with pending purchases enabled.
        if (clientFactory != null)
            billingClient = clientFactory.create(activity, updatedListener);
        else
            billingClient = BillingClient.newBuilder(activity).setListener(updatedListener).enablePendingPurchases().build();

        sessionStatus = SessionStatus.Connecting;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Every callback starts with this null check, which is how close() stops this
                // session's reports.
                if (billingClient == null) return;
                Logger.debug(TAG, "onBillingSetupFinished, responseCode = " + billingResult.getResponseCode());
                // onSetupFinished is reported before any query starts, whatever the result.
                listener.onSetupFinished(new IabResult(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                // Only OK goes on to the queries; a code such as BILLING_UNAVAILABLE sets Failed
                // at once and reports the current inventory, still null if no query has succeeded.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    queryInventory();
                else
                    finishSession(billingResult, false);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.debug(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void queryInventory() {
        // Only in-app SKUs are queried, so subscriptions never enter this inventory.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingClient == null) return;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finishSession(billingResult, false);
                    return;
                }
                // Filled in a local variable and published to the field only after the purchase
                // query succeeds, so the listener never sees a half-filled inventory.
                final Inventory queried = new Inventory();
                // A null details list leaves an inventory that has purchases but no SKU details.
                if (skuDetailsList != null) {
                    for (SkuDetails details : skuDetailsList)
                        queried.addSkuDetails(details);
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        if (billingClient == null) return;
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases)
                                queried.addPurchase(purchase);
                            inventory = queried;
                        }
                        // Success depends on the purchase query's code alone, because the details
                        // query has already passed.
                        finishSession(result, result.getResponseCode() == BillingClient.BillingResponseCode.OK);
                    }
                });
            }
        });
    }

    private void finishSession(BillingResult result, boolean success) {
        // Status is set before the listener runs, so getSessionStatus() already shows the outcome
        // inside the callbacks.
        sessionStatus = success ? SessionStatus.AllReady : SessionStatus.Failed;
        // For example, a purchase query returning OK gives onQueryInventoryFinished(result,
        // inventory) and then onSessionInitialized(true, OK).
        listener.onQueryInventoryFinished(result, inventory);
        listener.onSessionInitialized(success, result.getResponseCode());
    }

    /** Ends the connection; callbacks still pending are then dropped. */
    public void close() {
        // Status becomes Closed even when no client was ever built.
        sessionStatus = SessionStatus.Closed;
        if (billingClient != null)
            billingClient.endConnection();
        billingClient = null;
    }

    /** A purchase reported by the client is kept in the inventory. */
    protected void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Logger.debug(TAG, "onPurchasesUpdated, responseCode = " + billingResult.getResponseCode());
        // Updates are dropped when they arrive before the inventory exists, carry a non-OK code,
        // or come with no list.
        if (inventory == null || purchases == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
            return;
        for (Object purchase : purchases)
            inventory.addPurchase((Purchase) purchase);
    }

    protected void finishFlow() {
        Logger.debug(TAG, "finishFlow, sessionStatus = " + sessionStatus);
    }
}
