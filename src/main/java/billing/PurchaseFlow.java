/*
 * Drives one in-app purchase and reports its outcome through a single PurchaseListener callback.
 * purchaseItem queries one SKU and, when the session is fully ready, launches the billing flow
 * with the details already held in the inherited inventory. The result arrives through
 * onPurchasesUpdated, which picks out one hard-coded SKU, consumes it if it is not yet
 * acknowledged, and notifies the listener. handleActivityResult handles an intent-based result,
 * checking the RSA signature of the returned data before it builds a Purchase. Every outcome goes
 * through notifyListener, which then calls the inherited finishFlow.
 */
package billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import app.util2.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PurchaseFlow extends BillingHelper {
    private static final String TAG = "u2.a";

    /**
     * On success or a pending state the purchase is passed along; every failure passes null.
     */
    public interface PurchaseListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Set once in the constructor; when it is null, results are dropped but the flow is still
     * finished.
     */
    private PurchaseListener listener;
    /**
     * The same base64 public key that is passed to the parent, kept here for signature checks.
     */
    private final String signatureKey;

    public PurchaseFlow(final Activity activity, String base64PublicKey, ArrayList<String> skuList, BillingHelper.Listener listener, PurchaseListener listener2){
        super(activity, base64PublicKey, skuList, listener);
        this.listener = listener2;
        this.signatureKey = base64PublicKey;
    }

    /**
     * Returns true only when the base64 key decodes to an X.509 RSA public key and the base64
     * signature verifies as SHA1withRSA over the UTF-8 bytes of signedData. A null or empty key,
     * malformed base64 (IllegalArgumentException) and any key or signature error all give false
     * instead of throwing, so the caller treats them as a failed verification.
     */
    private boolean verifyPurchaseSignature(String signedData, String signature) {
        if (signatureKey == null || signatureKey.isEmpty()) return false;
        try {
            byte[] keyBytes = Base64.decode(signatureKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Handles the result of the purchase activity.
     * @param requestCode The request code of the activity result.
     * @param resultCode The result code of the activity result.
     * @param data The returned intent.
     * @return false if there is no billing client, true otherwise.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data){
        // Without a client nothing is reported and the listener is not called. Every other path
        // returns true after notifying the listener once.
        if(this.billingClient == null) return false;

        // A null intent is reported as -1002 with no purchase.
        if (data == null) {
            app.util2.Logger.debug(TAG,"Null data in IAB activity result.");
            this.notifyListener(new IabResult(-1002, "Null data in IAB result"), null);
            return true;
        }

        // This is read before resultCode is checked, so an unexpected RESPONSE_CODE type throws
        // here, even for a cancelled activity.
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        // Success needs both an OK activity result and a response code of 0; a missing response
        // code counts as 0.
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            app.util2.Logger.debug(TAG,"Successful resultcode from purchase activity.");
            app.util2.Logger.debug(TAG,"Purchase data: " + purchaseData);
            app.util2.Logger.debug(TAG,"Data signature: " + dataSignature);
            app.util2.Logger.debug(TAG,"Extras: " + data.getExtras());

            // Both strings are required, because the verification and the Purchase constructor
            // each use them.
            if (purchaseData == null || dataSignature == null) {
                app.util2.Logger.debug(TAG,"BUG: either purchaseData or dataSignature is null.");
                app.util2.Logger.debug(TAG,"Extras: " + data.getExtras().toString());
                this.notifyListener(new IabResult(-1008,  "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }

            // Verification runs before parsing, so data that fails the check never becomes a
            // Purchase.
            if (!verifyPurchaseSignature(purchaseData, dataSignature)) {
                app.util2.Logger.debug(TAG,"Purchase signature verification failed.");
                this.notifyListener(new IabResult(-1003, "Signature verification failed."), null);
                return true;
            }

            Purchase purchase = null;
            try {
                // Parses the JSON; a JSONException is reported as -1002 with the parse-failure
                // message.
                purchase = new Purchase(purchaseData, dataSignature);
            } catch (JSONException e) {
                app.util2.Logger.debug(TAG,"Failed to parse purchase data.");
                e.printStackTrace();
                this.notifyListener(new IabResult(-1002, "Failed to parse purchase data."), null);
                return true;
            }

            // This is the only path in this method that hands a Purchase to the listener.
            this.notifyListener(new IabResult(BillingClient.BillingResponseCode.OK, "Success"), purchase);

        }
        else if (resultCode == Activity.RESULT_OK) {
            // result code was OK, but in-app billing response was not OK.
            app.util2.Logger.debug(TAG,"Result code was OK but in-app billing response was not OK: " + responseCode);
            // The listener gets the raw billing code: a response of 7 yields the message "Problem
            // purchashing item. 7".
            this.notifyListener(new IabResult(responseCode, "Problem purchashing item."), null);
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            app.util2.Logger.debug(TAG,"Purchase canceled - Response: " + responseCode);
            // Reported as -1005 whatever the response code is; that code is only logged.
            this.notifyListener(new IabResult(-1005, "User canceled."), null);
        }
        else {
            app.util2.Logger.debug(TAG,"Purchase failed. Result code: " + Integer.toString(resultCode)
                    + ". Response: " + responseCode);
            // Any other activity result code maps to -1006.
            this.notifyListener(new IabResult(-1006, "Unknown purchase response."), null);
        }

        return true;
    }

    /**
     * Logs the purchase and, only when it is not yet acknowledged, consumes it by its token
     * through consumeAsync. The consume result is only logged, so a failure there never reaches
     * the listener. Already-acknowledged purchases are left as they are.
     */
    public void handlePurchase(Purchase purchase) {
        Logger.debug(TAG, "handlePurchase, purchase.isAcknowledged() = "+purchase.isAcknowledged());
        Logger.debug(TAG, "handlePurchase, purchase.getPurchaseState() = "+purchase.getPurchaseState());
        if (purchase.getSkus() != null) {
            for (String sku : purchase.getSkus()) {
                Logger.debug(TAG, "handlePurchase, sku = " + sku);
            }
        }
        if(!purchase.isAcknowledged()){
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener onConsumeResponse = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Logger.debug(TAG, "handlePurchase, onConsumeResponse..." +
                            "구매했으니 소비처리 결과~~~, billingResult.getResponseCode() = "+billingResult.getResponseCode());
                    billingResult.getResponseCode();
                }
            };
            billingClient.consumeAsync(consumeParams, onConsumeResponse);
        }
    }


    /**
     * Returns false when there is no client, no inventory, or the session is not AllReady.
     * Otherwise it starts an asynchronous details query and returns true before any purchase
     * happens; the outcome arrives later through the listener. A client that is not ready is only
     * logged and does not stop the call.
     */
    public boolean purchaseItem(final String sku ) {

        if(billingClient == null) return false;

        // This is logged only; the session-status check below is what decides.
        if (!billingClient.isReady()){
            app.util2.Logger.debug( TAG, "launchBillingFlow: BillingClient is not ready");
        }

        if(inventory == null){
            return false;
        }

        if(this.getSessionStatus() == BillingHelper.SessionStatus.AllReady){

            List<String> skuList = new ArrayList<> ();
            skuList.add(sku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Only in-app products are queried, not subscriptions.
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener(){
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            app.util2.Logger.debug(TAG, "purchaseItem,  onSkuDetailsResponse~!!!, billingResult.getResponseCode() = "+billingResult.getResponseCode());
                            SkuDetails skuDetails = null;
                            // The query result only confirms that the SKU exists. The SkuDetails
                            // used for the flow comes from the inventory, so if the inventory has
                            // no entry for it, skuDetails stays null and the failure branch runs.
                            for (SkuDetails skuDetail : skuDetailsList) {
                                app.util2.Logger.debug(TAG, "purchaseItem,  onSkuDetailsResponse~!!!, skuDetail.getSku() = "+skuDetail.getSku() + ", skuDetail.getType() = "+skuDetail.getType());

                                if(sku.equals(skuDetail.getSku())){
                                    skuDetails = inventory.getSkuDetails(skuDetail.getSku());
                                    break;
                                }
                            }

                            // Process the result.
                            if(skuDetails != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                // The immediate response from launchBillingFlow is only logged;
                                // the purchase outcome comes through onPurchasesUpdated.
                                BillingResult result = billingClient.launchBillingFlow(activity, flowParams);

                                int responseCode = result.getResponseCode();
                                String debugMessage = result.getDebugMessage();
                                app.util2.Logger.debug( TAG, "launchBillingFlow: BillingResponse "+responseCode + " " + debugMessage);
                            }else{
                                notifyListener(new IabResult(BillingClient.BillingResponseCode.ERROR, "onSkuDetailsResponse_failed"), null);
                            }
                        }
                    });

        }else{
            return false;
        }

        return true;
    }

    @Override
    protected void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        super.onPurchasesUpdated(billingResult, purchases);
        Logger.debug(TAG, "onPurchasesUpdatedCompleted, billingResult.getResponseCode() = "+billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            Purchase target_purchase = null;
            if (purchases != null && purchases.size() >0) {

                // Scans every purchase and keeps one that contains the target SKU. The break
                // leaves only the inner SKU loop, so when several purchases contain it, the last
                // one wins.
                for (Object object : purchases) {
                    Purchase purchase = (Purchase) object;
                    Logger.debug(TAG, "onPurchasesUpdatedCompleted, purchase.getOrderId() = "+purchase.getOrderId());
                    Logger.debug(TAG, "onPurchasesUpdatedCompleted, purchase.getPurchaseState() = "+purchase.getPurchaseState());
                    Logger.debug(TAG, "onPurchasesUpdatedCompleted, purchase.getPurchaseToken() = "+purchase.getPurchaseToken());
                    for (String sku : purchase.getSkus()) {
                        Logger.debug(TAG, "onPurchasesUpdatedCompleted, sku = "+sku);
                        if(sku.equals("kr.co.pelvatix.voca.pro_upgrade")){
                            target_purchase = purchase;
                            break;
                        }
                    }
                }

                // A PURCHASED purchase is consumed through handlePurchase and then reported as OK.
                // A PENDING one is reported as OK with the purchase but is not consumed, so the
                // listener must check its state. No match, or any other state, reports ERROR.
                if(target_purchase != null && target_purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(target_purchase);
                    notifyListener(new IabResult(BillingClient.BillingResponseCode.OK, "PurchaseState : PURCHASED"), target_purchase);
                } else if (target_purchase != null && target_purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                    notifyListener(new IabResult(BillingClient.BillingResponseCode.OK, "PurchaseState : PENDING"), target_purchase);
                }else{
                    notifyListener(new IabResult(BillingClient.BillingResponseCode.ERROR, "target_purchase is NULL"), null);
                }

            } else {
                notifyListener(new IabResult(BillingClient.BillingResponseCode.ERROR, "purchases is NONE"), null);
            }

        } else {
            // A non-OK billing result, user cancellation included, is reported as a generic ERROR;
            // the original code is only logged.
            notifyListener(new IabResult(BillingClient.BillingResponseCode.ERROR, "target_purchase is NULL"), null);
        }
    }

    /**
     * Reads RESPONSE_CODE from the extras and accepts an Integer or a Long. A Long is narrowed
     * with a plain cast, so values outside the int range wrap around. A missing code becomes 0,
     * which the caller counts as success, and any other type throws RuntimeException.
     */
    int getResponseCodeFromIntent(Intent i) {
        Object responseCode = i.getExtras().get("RESPONSE_CODE");
        if (responseCode == null) {
            app.util2.Logger.debug(TAG,"Intent with no response code, assuming OK (known issue)");
            return 0;
        }
        else if (responseCode instanceof Integer) {
            return ((Integer) responseCode).intValue();
        }
        else if (responseCode instanceof Long) {
            return (int) ((Long) responseCode).longValue();
        }
        else {
            app.util2.Logger.debug(TAG,"Unexpected type for intent response code.");
            app.util2.Logger.debug(TAG,responseCode.getClass().getName());
            throw new RuntimeException("Unexpected type for intent response code: " + responseCode.getClass().getName());
        }
    }

    /**
     * Calls the listener if there is one, then always calls finishFlow, so every reported outcome
     * also ends the flow.
     */
    private void notifyListener(IabResult result, Purchase purchase) {
        if (this.listener != null) {
            this.listener.onPurchaseFinished(result, purchase);
        }
        finishFlow();
    }
}
