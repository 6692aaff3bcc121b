package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Game options, and the rows that open help, the pro version, user info and the study data upload
 */

public class MiscController {

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public MiscController(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        String[] listKeys = { settings.getGameKeyTheme(), settings.getGameKeySettingQuestions(),
                settings.getGameKeyRespondWaitingTime(), settings.getGameKeyImmediateRespondTime() };
        for(String key : listKeys) {
            CsListPreference pref = (CsListPreference)fragment.findPreference(key);
            if(pref == null) continue;

            pref.useExtraButton(false);
            pref.setSummary(pref.getEntry());
        }

        setMessageRow(settings.getAppKeyHelp(), 4);
        setMessageRow(settings.getAppKeyPurchase(), 5);
        setMessageRow(settings.getAppKeyUserInfo(), 14);
        setMessageRow(settings.getAppKeyUploadStudyData(), 17);
    }

    /**
     * A click on the row sends the activity's message of that number.
     */
    private void setMessageRow(String key, final int message) {

        CsPreference pref = (CsPreference)fragment.findPreference(key);
        if(pref == null) return;

        pref.setOnPrefClickListener(new CsPreference.PrefClickListener() {
            @Override
            public void onClick() {
                SettingsActivity activity = (SettingsActivity)fragment.getActivity();
                switch(message) {
                    case 4: activity.sendShowHelpMessage(); break;
                    case 5: activity.sendPurchaseMessage(); break;
                    case 14: activity.sendUserInfoMessage(); break;
                    case 17: activity.uploadStudyDataMessage(); break;
                }
            }
        });
    }
}
