/*
 * Wires the about-purchase item of a settings screen to the hosting activity. init looks the item
 * up by the key from AppPreferences, registers this object as its click handler and calls both
 * extra-button setters with null arguments. onClick then asks the SettingsActivity to send its
 * about-purchase message.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * About Purchase preference
 */

public class AboutPurchasePreference implements CsPreference.PrefClickListener {

    private static final String TAG = "AboutPurchasePreference";

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public AboutPurchasePreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String keyAboutPurchase = settings.getAppKeyAboutPurchase();
        CsPreference prefAboutPurchase = (CsPreference)fragment.findPreference(keyAboutPurchase);
        if(prefAboutPurchase == null) return;

        Logger.i(TAG, "init");
        prefAboutPurchase.setOnPrefClickListener(this);
        prefAboutPurchase.useExtraButton1(null, null);
        prefAboutPurchase.useExtraButton2(null, null);
    }

    @Override
    public void onClick() {

        // The cast requires the fragment to be hosted by a SettingsActivity; any other host throws
        // ClassCastException here.
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.sendAboutPurchaseMessage();
    }
}
