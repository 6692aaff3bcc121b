/*
 * Settles the target language and the English display preference, and always writes both back to
 * the preferences.
 */
package app.setup;

import app.chapterinfo.LanguageStore;
import app.learning.LanguageRegistry;
import app.settings2.AppPreferences;

import android.content.Context;

class LanguageSetup {
    private final Context context;

    LanguageSetup(Context context) {
        this.context = context;
    }

    void applyLanguageSettings() {
        AppPreferences appSettings = new AppPreferences(context);
        LanguageRegistry supportLanguage = new LanguageStore(context).getSupportLanguage();

        LanguageRegistry.LanguageCode targetLanguage = appSettings.getAppTargetLanguageCode();
        boolean isPreferredEnglish = appSettings.isAppDisplayEnglishPreferred();

        // An undefined target language is replaced by the device language.
        if (targetLanguage == LanguageRegistry.LanguageCode.EUndefined) {
            targetLanguage = LanguageRegistry.getDeviceLanguageCode();
        }

        // If the support list lacks the chosen language, English is used and English display is
        // turned on.
        if (!supportLanguage.isAvailable(targetLanguage)) {
            targetLanguage = LanguageRegistry.LanguageCode.EEnglish;
            isPreferredEnglish = true;
        }

        appSettings.setAppTargetLanguage(targetLanguage);
        appSettings.setAppDisplayEnglishPreferred(isPreferredEnglish);
    }
}
