/*
 * Shows the in-app store screen, buys products through the billing flow, and tracks invite-quest
 * and special-offer progress. onCreate builds the title bar and the product adapter, shows a
 * session dialog and starts a PurchaseFlow with the adapter's SKU list. The billing callbacks then
 * hide the dialog, update the product list and offer views, and finish the activity with a result
 * once a purchase completes. The purchaseInProgress flag links buyProduct and onPurchaseFinished,
 * and invite results from onActivityResult feed the quest count of the current special offer.
 */
package com.brasatec.eng.libsw.store;

import app.resource.StringRes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import kr.co.pelvatix.voca.BaseActivity;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import storelist.StoreProductAdapter;
import com.brasatec.eng.libsw.store.products.StoreProductList;
import com.brasatec.eng.libsw.store.products.product.StoreProductItem;
import com.brasatec.eng.libsw.store.quest.StoreQuestLayout;
import app.store.offer.StoreSpecialOfferView;
import session.SessionDialog;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ActionBarLayouts;
import app.resource.ResourceIds;
import app.util2.Logger;
import app.util2.FontHolder;
import color.ColorResolver;
import analytics.Analytics;
import param.ActivityParam;
import app.billing.ProductItemSet;
import app.dialog.InAppAlertDialog;
import app.license.LicenseManager;
import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import billing.IabResult;
import billing.BillingHelper;
import billing.Inventory;
import billing.PurchaseFlow;
import com.google.android.gms.appinvite.AppInviteInvitation;
import invite.InviteSender;
import offer2.OfferManager;
import offer.ProvidedOffer;
import specialoffer.SpecialOffer;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Listens for product taps, billing session events and purchase events; two of the billing
 * callbacks post their work to the UI thread because they touch dialogs and the adapter.
 */
public class StoreActivity extends BaseActivity implements StoreProductItem.OnProductClickListener,
        BillingHelper.Listener, PurchaseFlow.PurchaseListener {
    private final static String TAG = StoreActivity.class.getName();

    /**
     * Filled from the launching intent in onCreate; supplies the license tier, license status and
     * in-app flag to the adapter and the app key to PurchaseFlow.
     */
    private ActivityParam appConfig = new ActivityParam();
    private StoreProductList productList;
    private StoreProductAdapter adapter;
    /**
     * Null before startIabManager runs and after releaseIabHelper; the billing callbacks check it
     * so events arriving after release are ignored.
     */
    private PurchaseFlow iabHelper;

    private StoreSpecialOfferView offerDialog;

    /**
     * Set when a purchase starts and cleared in onPurchaseFinished or when purchaseItem throws;
     * while true, further product taps are ignored.
     */
    private boolean purchaseInProgress = false;

    private StoreQuestLayout questLayout;
    private final boolean isFixed = false;

    private SessionDialog sessionDialog;
    private Analytics analytics;

    private LinearLayout actionBarLayout;
    /**
     * Comes from the "store_title_bar_type" extra, false when absent, and selects which title bar
     * setupTitleBar builds.
     */
    private boolean fromSettings = false;

    private Timer timer;

    @Override
    public void onClick(String sku) {
        buyProduct(sku);
    }

    /**
     * Taps are dropped when a purchase is already running, when no helper exists, or when the
     * billing session is not AllReady. The flag is raised before purchaseItem so a second tap
     * during the call is ignored, and it is lowered again on an exception so the user can retry.
     */
    private void buyProduct(String sku) {
        Logger.debug("StoreActivity, buyProduct, sku = " + sku);

        if (purchaseInProgress == true)
            return;

        if (iabHelper == null)
            return;

        if (iabHelper.getSessionStatus() != BillingHelper.SessionStatus.AllReady)
            return;

        try {
            purchaseInProgress = true;
            iabHelper.purchaseItem(sku);

        } catch (Exception e) {
            purchaseInProgress = false;
            Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the current helper and clears the reference; with no helper it only assigns null.
     * Called before a new helper is created and again in onDestroy.
     */
    private void releaseIabHelper() {
        if (iabHelper != null) {
            iabHelper.close();
        }
        iabHelper = null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActionBarLayouts.activity_store);

        Intent intent = getIntent();
        fromSettings = getIntent().getBooleanExtra("store_title_bar_type", false);
        Logger.debug("StoreActivity, onCreate, mFromSettings = " + fromSettings);
        appConfig.unpackIntentParam(intent);

        // Must be looked up before setupTitleBar, which shows or hides this layout.
        actionBarLayout = (LinearLayout) findViewById(ResourceIds.bar_above);

        // Order matters: setupProductList creates the adapter whose ProductItemSet provides the
        // SKUs for startIabManager, and the session dialog is shown before billing starts so
        // onSessionInitialized can close it.
        setupTitleBar();
        setupProductList(appConfig.mAppLicenceType, appConfig.mAppLicenseStatus, appConfig.mProvideInAppPurchase);
        showSessionDialog();
        startIabManager();

        analytics = Analytics.getInstance(this);
        analytics.logEventOpenStore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseIabHelper();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any running timer whenever the screen leaves view.
        stopTimer();
    }

    @Override
    protected void onActivityResult(int req, int resp, Intent data) {

        // The billing helper gets the result first; if it claims the request, neither super nor
        // the invite handling below sees it.
        if (iabHelper != null) {
            if (iabHelper.handleActivityResult(req, resp, data))
                return;
        }

        super.onActivityResult(req, resp, data);

        if (req == InviteSender.REQUEST_CODE_INVITE) {
            if (resp == Activity.RESULT_OK) {
                Logger.i(TAG, "REQUEST_CODE_INVITE OK");
                // The number of invitation ids becomes the invite count, so three ids give 3, and
                // a null array gives 0.
                String[] ids = AppInviteInvitation.getInvitationIds(resp, data);
                logInviteResult(true, ids == null ? 0 : ids.length);

            } else {
                Logger.i(TAG, "REQUEST_CODE_INVITE Failed");
                logInviteResult(false, 0);
            }
        }
    }

    /**
     * The quest is credited only on success, while analytics records both outcomes, with a count
     * of 0 on failure.
     */
    private void logInviteResult(boolean success, int usedInvites) {
        if (success)
            completeInviteQuest(usedInvites);

        analytics.logEventInviteInapp(success, usedInvites);
    }

    /**
     * Looks up the special offer currently provided through the adapter's license checker and does
     * nothing unless it is an InviteQuest offer. The invites are added to its quest count and then
     * synced, and the quest layout shows the new progress.
     */
    private void completeInviteQuest(int usedInvites) {
        Logger.debug("StoreActivity", "completeInviteQuest, inviteCount = " + usedInvites);

        LicenseManager licenseChecker = adapter.getLicenseChecker();
        ProvidedOffer providedOffer = licenseChecker.getProvidedSpecialOffer(false);
        if (providedOffer == null) {
            Logger.debug("StoreActivity", "completeInviteQuest, providedOffer is NULL~!");
            return;
        }

        Logger.debug("StoreActivity", "completeInviteQuest, providedOffer.mSpecialOffer.getOfferID() = " + providedOffer.mSpecialOffer.getOfferID());
        if (providedOffer.mSpecialOffer.getOfferID() != SpecialOffer.OfferID.InviteQuest)
            return;

        providedOffer.mSpecialOffer.addQuestCount(usedInvites);
        providedOffer.mSpecialOffer.syncQuestCount(this);

        Logger.debug("StoreActivity", "completeInviteQuest, providedOffer.mTotalOfferCountInHistory = " + providedOffer.mTotalOfferCountInHistory);
        Logger.debug("StoreActivity", "completeInviteQuest, providedOffer.mSpecialOffer.getQuestCount() = " + providedOffer.mSpecialOffer.getQuestCount());

        if (questLayout != null)
            questLayout.updateButtonContents(providedOffer);
        // Once the quest is completed, the offer manager is asked to generate the next offer, the
        // current offer views are closed, and the offer item is refreshed.
        if (providedOffer.mSpecialOffer.questCompleted()) {
            OfferManager offerManager = OfferManager.getInstance(this);
            offerManager.generateOfferIfConditionMatch(this, false, true, false);

            hideOfferDialog();
            refreshOfferItem();

            if (offerDialog != null) {
                offerDialog.updateOfferContents();
                refreshRemainedTime();
            }
        }
    }

    /**
     * Returns quietly when the adapter has no license checker; the product item returned is not
     * used here.
     */
    private void refreshOfferItem() {
        LicenseManager licenseChecker = adapter.getLicenseChecker();
        if (licenseChecker == null)
            return;

        licenseChecker.getProductItemToOffer();
    }

    /**
     * Runs after the billing session starts successfully. If product item 1 is purchased, the
     * offer views are hidden. Otherwise the open offer dialog is updated, or, without a dialog, a
     * visible quest layout gets the special price of the offered item.
     */
    private void handleSessionPostAction() {
        Logger.debug("StoreActivity, doIabSessionPostAction");

        refreshOfferItem();

        ProductItemSet productItemPackage = adapter.getProductItemPackage();
        if (productItemPackage != null) {
            // item 1 is the pro license
            if (productItemPackage.isPurchased(1)) {
                Logger.debug("StoreActivity, doIabSessionPostAction, 프로 라이센스 구매??");
                hideOfferDialog();

            } else {
                Logger.debug("StoreActivity, doIabSessionPostAction, NOT 프로 라이센스 구매~~");
                if (offerDialog != null) {
                    offerDialog.updateOfferContents();

                } else {
                    if (questLayout != null && questLayout.getVisibility() == View.VISIBLE)
                        questLayout.updateSpecialPriceInfo(adapter.getLicenseChecker().getProductItemToOffer());
                }
            }

        } else {
            Logger.debug("StoreActivity, doIabSessionPostAction, productItemPackage is NULL");
        }
    }

    /**
     * Clears the reference after closing, so later calls do nothing.
     */
    private void hideSessionDialog() {
        if (sessionDialog == null)
            return;

        sessionDialog.hideAndClose();
        sessionDialog = null;
    }

    /**
     * Closes the offer dialog if open and also hides the quest layout, so both offer views
     * disappear together.
     */
    private void hideOfferDialog() {
        if (offerDialog != null) {
            offerDialog.hideAndClose();
            offerDialog = null;
        }
        setQuestLayoutVisible(false);

    }

    /**
     * The adapter is prepared with the license values before it is attached to the list, and this
     * activity is registered as its item listener, so product taps reach onClick and then
     * buyProduct.
     */
    private void setupProductList(AppLicenseTier licenceType, LicenseCheckState licenseStatus, boolean provideInAppPurchase) {
        productList = (StoreProductList) findViewById(ResourceIds.store_product_list);
        adapter = new StoreProductAdapter(this);
        adapter.setProductItemListener(this);
        adapter.prepare(licenceType, licenseStatus, provideInAppPurchase);

        productList.setAdapter(adapter);
    }

    private void setupTitleBar() {
        // From settings, the support action bar is hidden and the in-layout bar is used, with an
        // 18dp title in the regular font.
        if (fromSettings) {
            getSupportActionBar().hide();
            actionBarLayout.setVisibility(View.VISIBLE);

            TextView titleView = (TextView) findViewById(ResourceIds.txt_title);
            titleView.setText(getString(StringRes.pref_display_cat_support_about_purchase));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTypeface(FontHolder.m_regular);

            ImageView backButton = (ImageView) findViewById(ResourceIds.img_back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // Otherwise the themed action title bar is built and the in-layout bar is hidden;
            // either back button finishes the activity.
            initActionTitleBar(ActionBarLayouts.actionbar_other, ResourceIds.action_other_title_text, ResourceIds.action_other_layout,
                    "Store", ColorResolver.getColor(this, ColorRes.gameTextTitleMain), null, 0, false,
                    null, ActionTitleView.ImagePosition.Right,
                    ColorResolver.getColor(this, ColorRes.gameBkTitle),
                    ColorResolver.getColor(this, ColorRes.gameBkTitleBottomUp),
                    ColorResolver.getColor(this, ColorRes.gameBkTitleBottomDown));

            int backBtnId = ResourceIds.action_other_back_button;
            setActionClickListener(backBtnId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setActionImage(backBtnId, DrawableIds.ic_back);
            actionBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSessionInitialized(final boolean success, final int iabResponseCode) {
        // Ignored once the helper is released; the rest runs on the UI thread because it closes
        // dialogs and may show an alert.
        if (iabHelper == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug("StoreActivity, onSessionInitialized, success = " + success + ", iabResponseCode = " + iabResponseCode);

                hideSessionDialog();
                if (success)
                    handleSessionPostAction();
                else
                    showIabSessionError(iabResponseCode);
            }
        });
    }

    /**
     * Any other response code keeps the generic "currently not available" message.
     */
    private void showIabSessionError(int iabResponseCode) {
        String errorMessage = getString(StringRes.in_app_message_store_iab_currently_not_available);
        // 3: billing is not supported on this device
        if (iabResponseCode == 3)
            errorMessage = getString(StringRes.in_app_message_store_iab_not_supported_on_your_device);

        Logger.debug("StoreActivity, showIabSessionErrorMessage, errorMessage = " + errorMessage);

        // The alert's only action is to dismiss itself; the store stays open.
        InAppAlertDialog.ButtonListener listener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                dialog.dismiss();
            }
        };

        InAppAlertDialog.create(StoreActivity.this, InAppAlertDialog.DialogType.Notification,
                errorMessage, listener, null, true, null).show();
    }

    /**
     * Does nothing when no quest layout exists; false uses GONE, so the layout takes no space.
     */
    private void setQuestLayoutVisible(boolean show) {
        if (questLayout == null)
            return;

        if (show == true)
            questLayout.setVisibility(View.VISIBLE);
        else
            questLayout.setVisibility(View.GONE);
    }

    /**
     * Left empty; the session outcome is handled in onSessionInitialized.
     */
    @Override
    public void onSetupFinished(IabResult result) {
    }

    @Override
    public void onQueryInventoryFinished(final BillingResult result, final Inventory inventory) {
        Logger.i(TAG, "onQueryInventoryFinished : result = " + result.getResponseCode());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iabHelper == null)
                    return;

                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ProductItemSet productItemPackage = adapter.getProductItemPackage();
                    if (productItemPackage != null) {
                        productItemPackage.reflectPlayStoreInfo(context, inventory);

                        // A pro upgrade now in the PURCHASED state, such as one that was pending
                        // before, is passed to the helper and then run through onPurchaseFinished
                        // with a success result of code 0, which returns the order and closes the
                        // store.
                        Purchase purchase = inventory.getPurchase("kr.co.pelvatix.voca.pro_upgrade");
                        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Logger.i(TAG, "onQueryInventoryFinished, 구매완료가 이미 된 상태라면 여기로 진입불가, 아마도 PENDING에서 PURCHASED로 전환된 상태, 구매확인 처리를 위해서 Consume 시키고 구매정보 전달하자~!");
                            iabHelper.handlePurchase(purchase);
                            onPurchaseFinished(new IabResult(0, "PurchaseState : PURCHASED"), purchase);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Logger.i(TAG, "onQueryInventoryFinished, productItemPackage is NULL.");
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        // Cleared before any checks, so a failed or cancelled purchase lets the user tap again.
        purchaseInProgress = false;

        Logger.debug("StoreActivity, onPurchaseFinished, result.isSuccess() = " + result.isSuccess());
        if (result.isSuccess() == false)
            return;

        ProductItemSet productItemPackage = adapter.getProductItemPackage();
        if (productItemPackage == null)
            return;

        // The purchase is applied to the product set and the list redrawn; if product item 1 is
        // now purchased, the offer views are closed.
        productItemPackage.reflectPurchaseStatus(this, purchase);
        adapter.notifyDataSetChanged();

        if (productItemPackage.isPurchased(1))
            hideOfferDialog();

        if (purchase != null) {
            int purchased = purchase.getPurchaseState();
            String order_id = purchase.getOrderId();

            Logger.debug("StoreActivity, onPurchaseFinished, purchased = " + purchased + ", order_id = " + order_id);
            // Only a PURCHASED state with an order id returns the result and closes the store; any
            // other state keeps the screen open.
            if (purchased == Purchase.PurchaseState.PURCHASED && order_id != null) {
                Logger.debug("StoreActivity, onPurchaseFinished, 결재를 성공했거나, 입금 예정인 상태~!!!, Store 화면 종료~!!!");
                returnPurchaseResult(true, order_id);
                finish();
            }
        }
    }

    /**
     * Puts the result flag and order id under fixed extra keys and always sets RESULT_OK, so the
     * caller must read the flag to learn the outcome.
     */
    private void returnPurchaseResult(boolean result, String order_id) {
        Intent data = new Intent();
        Bundle args = new Bundle();
        args.putBoolean("buy_license_result", result);
        args.putString("buy_license_order_id", order_id);

        data.putExtras(args);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * The dialog stays up until onSessionInitialized calls hideSessionDialog.
     */
    private void showSessionDialog() {
        sessionDialog = SessionDialog.create(this, this);
    }

    /**
     * Any earlier helper is released first so only one billing session exists. Without a product
     * set no helper is created, so buyProduct returns early and the billing callbacks are ignored.
     */
    private void startIabManager() {
        releaseIabHelper();

        ProductItemSet productItemPackage = adapter.getProductItemPackage();
        if (productItemPackage == null) {
            Logger.debug("StoreActivity, startIabManager, itemPackage is NULL, return~!!!");
            return;
        }

        ArrayList<String> skus = productItemPackage.getSkuList();
        if (skus != null)
            Logger.debug("StoreActivity, startIabManager, skus.size() = " + skus.size());
        else
            Logger.debug("StoreActivity, startIabManager, skus is NULL");

        // The SKU list is passed even when null; this activity serves as both the session listener
        // and the purchase listener.
        iabHelper = new PurchaseFlow(this, appConfig.mAppKey, skus, this, this);
        iabHelper.start();
    }

    /**
     * Cancels and purges the timer and then clears it, so a repeated call does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Closes the offer views when there is no provided offer or its remaining time is zero or
     * less; otherwise the remaining time goes to both views.
     */
    private synchronized void refreshRemainedTime() {
        LicenseManager licenseChecker = adapter.getLicenseChecker();
        ProvidedOffer providedOffer = licenseChecker.getProvidedSpecialOffer(false);
        if (providedOffer == null) {
            hideOfferDialog();
            return;
        }

        SpecialOffer specialOffer = providedOffer.mSpecialOffer;
        long remainedTime = specialOffer.getTimeRemained();
        if (remainedTime <= 0) {
            hideOfferDialog();
            return;
        }

        updateRemainedTimeDisplay(remainedTime);
    }

    /**
     * Each view is updated only if it exists, so either one can be missing.
     */
    private void updateRemainedTimeDisplay(final long remainedTime) {
        if (offerDialog != null)
            offerDialog.updateRemainedTime(remainedTime);

        if (questLayout != null)
            questLayout.updateRemainedTime(remainedTime);
    }
}
