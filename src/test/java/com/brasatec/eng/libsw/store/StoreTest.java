/*
 * Checks the in-app store end to end. A logged-in free user opens the store from home's offer
 * button, products are priced through whatever BillingHelper.clientFactory builds, and a purchase
 * is followed to the server and back to the licence state. Tests that set the factory to
 * StandInBillingClient get prices and can grant a purchase, while the last test leaves it unset to
 * cover the unavailable-billing path. The server's data directory is kept so its payments.log can
 * be read, and tearDown resets the factory to null so it never carries over.
 */
package com.brasatec.eng.libsw.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import app.billing.ProductItem;
import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.db.DatabaseHelper;
import app.license.LicenseManager;
import app.prefs2.AppPreferences;
import app.product.ProductItemPackageBuilder;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.setup.AppDataSetupManager;
import billing.BillingHelper;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import param.ActivityParam;
import purchase.ProductPackageFactory;
import stubs.billing.StandInBillingClient;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Product id the store is expected to list and the tests grant.
     */
    private static final String PRO = "kr.co.pelvatix.voca.pro_upgrade";

    private Application app;
    private ReplacementServer server;
    private Path dataDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.finishLeftovers();
        dataDir = Files.createTempDirectory("server");
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, dataDir.toFile());
    }

    @After
    public void tearDown() {
        server.stop();
        AppRun.finishLeftovers();
        BillingHelper.clientFactory = null;
    }

    /** A logged-in free user taps home's offer button; the store opens with the intent requestPurchase packs. */
    private StoreActivity openStoreFromHome(ActivityController<HomeDummyActivity> home) throws Exception {
        AppRun.joinAndLogIn(home.get(), ReplacementServer.DEFAULT_PORT);
        home.get().findViewById(ResourceIds.home_special_offer_button).performClick();
        // The store is started for result with request code 100, and the recorded intent is what
        // StoreActivity is built from below.
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        // Home is paused and stopped as when the store covers it, so a test can later restart and
        // resume it to receive the result.
        home.pause().stop();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, request.intent).setup().get();
        // Prices arrive asynchronously, so this waits up to 10 seconds for the first product to
        // have one. If no price ever arrives, as when billing is unavailable, it times out, so
        // only tests whose client answers can use this helper.
        AppRun.idleUntil(() -> ((ProductItem) list(store).getAdapter().getItem(0)).getSkuItemMain().getPlayStoreInfo().mStrPrice != null, 10_000);
        return store;
    }

    private static ListView list(Activity store) {
        return store.findViewById(ResourceIds.store_product_list);
    }

    private static void tapProduct(Activity store) {
        ListAdapter adapter = list(store).getAdapter();
        // Row 0 is inflated fresh, and the product item view inside it is clicked.
        View row = adapter.getView(0, null, list(store));
        row.findViewById(ResourceIds.store_product_item).performClick();
    }

    @Test
    public void storeListsProductsWithPricesAndPurchaseEndsUnpaid() throws Exception {
        BillingHelper.clientFactory = StandInBillingClient::new;
        StoreActivity store = openStoreFromHome(AppRun.startHome());

        ListAdapter adapter = list(store).getAdapter();
        // Exactly one product, carrying the sku, price and title the billing client reported.
        assertEquals(1, adapter.getCount());
        ProductItem pro = (ProductItem) adapter.getItem(0);
        assertEquals(PRO, pro.getSkuItemMain().getSku());
        assertEquals("₩5,500", pro.getSkuItemMain().getPlayStoreInfo().mStrPrice);
        assertEquals("PRO 업그레이드 (Voca)", pro.getSkuItemMain().getPlayStoreInfo().mTitle);

        tapProduct(store);
        AppRun.idle();
        // Tapping alone finishes nothing and records no purchase: product 1 stays unpurchased and
        // PRO_LICENSE_USER stays false.
        assertFalse(store.isFinishing());
        assertFalse(new ProductItemPackageBuilder(app).getPackage().isPurchased(1));
        assertFalse(AppPreferences.getPrefBoolean(app, "PRO_LICENSE_USER"));
    }

    @Test
    public void grantedPurchaseReachesServerWhichRefusesPro() throws Exception {
        BillingHelper.clientFactory = StandInBillingClient::new;
        ActivityController<HomeDummyActivity> home = AppRun.startHome();
        StoreActivity store = openStoreFromHome(home);
        Intent storeIntent = store.getIntent();

        // Granting the purchase through StandInBillingClient makes the store finish with
        // buy_license_result true and an order id in its result.
        StandInBillingClient.grantPurchase(PRO);
        AppRun.idleUntil(store::isFinishing, 5_000);
        Intent result = shadowOf(store).getResultIntent();
        assertTrue(result.getBooleanExtra("buy_license_result", false));
        String orderId = result.getStringExtra("buy_license_order_id");

        // Back at home: the pay result goes to the server, and home checks billing again.
        home.restart();
        // The result reaches home with the store's own intent, which ties it to the pending
        // request code 100.
        shadowOf(home.get()).receiveResult(storeIntent, shadowOf(store).getResultCode(), result);
        home.resume();
        File log = dataDir.resolve("payments.log").toFile();
        // The server writes the order to payments.log in its data directory. The test waits up to
        // 10 seconds for the order id, expects REFUSED, then waits for home's billing check to
        // leave product 1 unpurchased.
        AppRun.idleUntil(() -> log.exists() && new String(Files.readAllBytes(log.toPath())).contains(orderId), 10_000);
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("REFUSED"));
        AppRun.idleUntil(() -> !new ProductItemPackageBuilder(app).getPackage().isPurchased(1), 10_000);

        assertFalse(AppPreferences.getPrefBoolean(app, "PRO_LICENSE_USER"));
        // A fresh LicenseManager loads the product package before it is asked. With PRO refused it
        // is not licensed, and chapter 25 stays locked.
        LicenseManager licence = new LicenseManager(app, AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true);
        licence.loadProductItemPackage();
        assertFalse(licence.isProLicensed());
        assertTrue(licence.shouldLockChapter(25));
    }

    /** Without the stand-in the client answers BILLING_UNAVAILABLE: the store says so and sells nothing. */
    @Test
    public void billingUnavailableLeavesTheUserUnpaid() throws Exception {
        // There is no startHome here, so the database is reset and the product items are composed
        // directly before the store opens.
        DatabaseHelper.getInstance(app).initInstance();
        new AppDataSetupManager(app, null, null, null).composeProductItems(ProductPackageFactory.getPackage());
        ActivityParam free = new ActivityParam();
        // The store is opened straight from an intent packing an ActivityParam with in-app
        // purchase enabled.
        free.mProvideInAppPurchase = true;
        Intent intent = new Intent(app, StoreActivity.class);
        ActivityParam.packIntentParam(intent, free);

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
        // The store reports unavailable billing through an alert dialog; this waits up to 10
        // seconds for it, then checks its text.
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10_000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringRes.in_app_message_store_iab_not_supported_on_your_device),
                shadowOf(error).getMessage().toString());

        ProductItem pro = (ProductItem) list(store).getAdapter().getItem(0);
        // No price is filled in, and tapping the product neither finishes the store nor records a
        // purchase.
        assertEquals(null, pro.getSkuItemMain().getPlayStoreInfo().mStrPrice);
        tapProduct(store);
        AppRun.idle();
        assertFalse(store.isFinishing());
        assertFalse(new ProductItemPackageBuilder(app).getPackage().isPurchased(1));
    }
}
