/*
 * Brings stored app data to the current app version. On a first install it builds the word list,
 * then the chapters, and clears old game results. On a version change it hands over to the
 * upgrader instead. Both paths end by fixing the language settings, and only then is the version
 * recorded.
 */
package app.setup;

import app.timing.RespondTimeStore;

import app.billing.ProductItemSet;
import app.chapterinfo.GameResultStore;
import data.AppDataInitializer;
import app.product.ProductItemPackageBuilder;
import app.settings2.AppPreferences;
import app.upgrade.AppUpgrader;
import app.util2.Logger;

import android.content.Context;

public class AppDataSetupManager {
    private Context context;
    private RespondTimeStore dataStore;
    private AppDataInitializer progressStore;
    private AppPreferences appSettings;

    public AppDataSetupManager(
            Context context,
            RespondTimeStore dataStore,
            AppDataInitializer progressStore,
            AppPreferences appSettings) {
        this.context = context;
        this.dataStore = dataStore;
        this.progressStore = progressStore;
        this.appSettings = appSettings;
    }


    /**
     * Returns false for a null input, and returns true without rebuilding when the locally built
     * package already has every SKU in the given one. Otherwise it sets up the package from the
     * given item set.
     */
    public boolean composeProductItems(ProductItemSet availablePackage) {
        if (availablePackage == null) {
            return false;
        }

        ProductItemPackageBuilder packageBuilder = new ProductItemPackageBuilder(context);
        ProductItemSet builtPackage = packageBuilder.getPackage();
        if (builtPackage != null && builtPackage.hasAllSkuItems(availablePackage)) {
            return true;
        }

        return packageBuilder.setupPackage(availablePackage);
    }

    // after contents data setup, we can build chapter info to set user's progress info on Chapter
    public boolean setup() {
        // app settings---------------------
        int oldAppVersion = this.appSettings.getAppInitialized();
        // When the stored version already equals this one, the method returns early, so the
        // language settings are not applied again.
        int currentAppVersion = AppPreferences.APP_VERSION_CURRENT;
        Logger.debug(
                "AppDataSetupManager, setup, oldAppVersion = "
                        + oldAppVersion
                        + ", currentAppVersion = "
                        + currentAppVersion);
        if (oldAppVersion == currentAppVersion) {
            // nothing to do
            return true;
        }

        // 0 means the app has never been initialized (first install)
        if (oldAppVersion == 0) {
            Logger.debug("AppDataSetupManager, setup, 처음설치");

            // 01: setup language word package
            ContentPackageBuilder contentsPacker = new ContentPackageBuilder(context, this.dataStore, this.progressStore);
            // Words are built before chapters because the chapter builder reads the total word
            // count from the stored word list.
            ChapterPackageBuilder chapterPacker = new ChapterPackageBuilder(context, this.dataStore);

            GameResultStore gameResults = new GameResultStore(this.context);

            // setup word contents
            int totalWordCount = contentsPacker.rebuild();
            // Any early false skips setAppInitialized, so the old version stays stored and the
            // next call runs setup again.
            if (totalWordCount <= 0) {
                return false;
            }

            // setup chapters by using word contents
            boolean isOk = chapterPacker.rebuild();
            if (!isOk) {
                return false;
            }

            // remove existings
            gameResults.deleteAll();
        } else {
            Logger.debug("AppDataSetupManager, setup, upgrade~~~");
            // The upgrader receives both versions and handles the step from the stored one to the
            // current one.
            AppUpgrader upgrader = new AppUpgrader(this.context, this.dataStore, this.progressStore);
            if (!upgrader.upgrade(oldAppVersion, currentAppVersion)) {
                return false;
            }
        }

        // This runs after both paths because it reads the supported languages that the content
        // build stores.
        LanguageSetup langSetup = new LanguageSetup(this.context);
        langSetup.applyLanguageSettings();

        // app settings
        this.appSettings.setAppInitialized();

        return true;
    }
}
