/*
 * Shows the license status in the summary of the license item on a settings screen. init takes the
 * app's license tier and the result of a license check. For a pro-tier app it shows the licensed
 * text only when the check is Allowed, and the not-licensed text otherwise. For any other tier it
 * clears the summary.
 */
package app.settings;

import android.content.Context;
import android.preference.PreferenceFragment;

import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * License Check Preference Item
 */

public class LicensePreference implements CsPreference.PrefClickListener {

    private static final String TAG = "B3.b";

    private PreferenceFragment fragment;

    private AppPreferences settings;

    public LicensePreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init(AppLicenseTier appLicenseTier, LicenseCheckState licenseCheckState) {

        final String keyLicense = settings.getAppKeyLicense();
        CsPreference prefLicense = (CsPreference)fragment.findPreference(keyLicense);
        if(prefLicense == null) return;

        Logger.i(TAG, "init");

        Context context = fragment.getActivity();

            // Denied and every other state besides Allowed both fall to the not-licensed text.
            if (appLicenseTier == AppLicenseTier.ProLicenseApp) {
                if (licenseCheckState == LicenseCheckState.Allowed) {
                    prefLicense.setSummary(context.getString(StringRes.in_app_display_license_licensed));
                } else if (licenseCheckState == LicenseCheckState.Denied) {
                    prefLicense.setSummary(context.getString(StringRes.in_app_display_license_not_licensed));
                } else
                {
                    prefLicense.setSummary(context.getString(StringRes.in_app_display_license_not_licensed));
                }
            } else {
                prefLicense.setSummary("");
            }

        prefLicense.setOnPrefClickListener(this);
        prefLicense.useExtraButton1(null, null);
        prefLicense.useExtraButton2(null, null);
    }

    /**
     * Registered so the item has a click handler, but a click does nothing.
     */
    @Override
    public void onClick() {
    }
}
