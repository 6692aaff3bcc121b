/*
 * Stand-in for the Play billing service (not the app's code): a BillingClient that answers setup OK,
 * the SKU details listed in stubs/billing-catalogue.json, no purchases, and a purchase flow that
 * ends USER_CANCELED. Only a test's own grantPurchase call delivers a purchase.
 * A test hands it to the app with: BillingHelper.clientFactory = StandInBillingClient::new;
 */
package stubs.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInBillingClient extends BillingClient {
    public static final String CATALOGUE = "stubs/billing-catalogue.json";

    /** The client the app built last; grantPurchase acts on it. */
    private static StandInBillingClient latest;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private int state = ConnectionState.DISCONNECTED;

    public StandInBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        latest = this;
    }

    /** Test hook: the Play service reports a completed purchase of sku to the app. */
    public static Purchase grantPurchase(String sku) throws Exception {
        JSONObject json = new JSONObject().put("orderId", "GPA.0000-" + sku.hashCode())
                .put("packageName", "kr.co.pelvatix.voca").put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "token-" + sku).put("acknowledged", false);
        Purchase purchase = new Purchase(json.toString(), "");
        StandInBillingClient client = latest;
        client.owned.add(purchase);
        client.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        return purchase;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private List<SkuDetails> catalogue(List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        try {
            JSONArray items = new JSONArray(new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8));
            for (int i = 0; i < items.length(); i++) {
                SkuDetails details = new SkuDetails(items.getJSONObject(i).toString());
                if (skus.contains(details.getSku())) found.add(details);
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + CATALOGUE, e);
        }
        return found;
    }

    @Override public int getConnectionState() { return state; }
    /**
     * isReady is true as soon as startConnection returns, before the setup callback runs; the real
     * client becomes ready only after the connection to Play finishes.
     */
    @Override public boolean isReady() { return state == ConnectionState.CONNECTED; }
    /**
     * Every feature is reported as supported, while the real client answers for the device's Play
     * service.
     */
    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }

    @Override public void startConnection(BillingClientStateListener l) {
        state = ConnectionState.CONNECTED;
        post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override public void endConnection() { state = ConnectionState.CLOSED; }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = catalogue(params.getSkusList());
        post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        List<Purchase> copy = new ArrayList<>(owned);
        post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), copy));
    }

    @Override public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    /** The user backs out of every purchase screen. */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        post(() -> l.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // Answers OK but leaves the purchase in owned with acknowledged false; after Play
        // acknowledges a purchase, later queries report it as acknowledged.
        post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
        // The history is always empty, even after grantPurchase, unlike Play, which returns past
        // purchases.
        post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
        // Always answers FEATURE_NOT_SUPPORTED and never shows a confirmation screen.
        post(() -> l.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }
}
