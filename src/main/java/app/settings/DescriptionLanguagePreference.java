/*
 * Builds the choices of a list setting that picks the language for description messages and
 * whether English is shown first, then saves the pick. init calls populateLanguages, which reads
 * the supported languages from LanguageStore and orders them English first, then the device
 * language, then the rest. It turns each language into one or two choices through
 * addLanguageEntries. Each choice's stored value is a "code,flag" string written and parsed by the
 * inner LanguageEntry, so toCombinedCodeString must stay in step with setByCombinedCodeString,
 * findSelectedIndex and saveLanguage.
 */
package app.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import app.chapterinfo.LanguageStore;
import app.learning.LanguageRegistry;
import app.learning.LanguageRegistry.LanguageCode;
import app.learning.LanguageRegistry.LanguageInfo;
import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;

import java.util.ArrayList;

/**
 *
 * Description Message Language setting
 */

public class DescriptionLanguagePreference {

    private static final String TAG = "DescriptionLanguagePreference";

    /**
     * Holds one choice: a language code, whether English is preferred, and the English and local
     * names used for its label. It starts as EUndefined with the flag false and empty names.
     */
    private class LanguageEntry {

        private LanguageCode languageCode;
        private boolean showEnglishPreferred;

        private String englishDesc;
        private String localDesc;

        public LanguageEntry() {
            languageCode = LanguageCode.EUndefined;
            showEnglishPreferred = false;

            englishDesc = "";
            localDesc = "";
        }

        public LanguageCode getLanguageCode() {
            return languageCode;
        }

        public boolean isShowEnglishPreferred() {
            return showEnglishPreferred;
        }

        /**
         * Parses the "index,flag" form written by toCombinedCodeString; for example "3,true" gives
         * int2Code(3) with English preferred. A missing second part, or one other than "true" in
         * any case, means false. A null input makes split throw; the catch leaves splitString
         * null, so the method returns false. It also returns false, leaving the fields untouched,
         * when the first part is not a non-negative integer.
         */
        public boolean setByCombinedCodeString(String combinedCode) {

            String[] splitString = null;
            try {
                splitString = combinedCode.split(",");
            }
            catch(Exception e) {
                Logger.e(TAG, "updateDescriptionLanguage : failed to split string");
            }

            if (splitString == null || splitString.length <= 0) return false;

            // parseIndex is the outer class's helper; -1 marks text that is not a number.
            int index = parseIndex(splitString[0]);
            if(index < 0) return false;

            boolean useEnglish = false;
            if(splitString.length >= 2 && splitString[1].equalsIgnoreCase("true")) {
                useEnglish = true;
            }

            languageCode = LanguageCode.int2Code(index);
            showEnglishPreferred = useEnglish;

            return true;
        }

        public void setLanguageCode(LanguageCode languageCode) {
            this.languageCode = languageCode;
        }

        public void setLanguageDesc(String englishDesc, String localDesc) {

            if(englishDesc != null) this.englishDesc = englishDesc;
            if(localDesc != null) this.localDesc = localDesc;
        }

        public void setShowEnglishPreferred(boolean showEnglishPreferred) {
            this.showEnglishPreferred = showEnglishPreferred;
        }

        /**
         * Writes the stored list value as the integer code, a comma and "true" or "false", e.g.
         * "5,false".
         */
        public String toCombinedCodeString() {

            String combinedCode;

            if(showEnglishPreferred)
                combinedCode = LanguageCode.code2Int(languageCode) + "," + "true";
            else
                combinedCode = LanguageCode.code2Int(languageCode) + "," + "false";

            return combinedCode;
        }

        /**
         * Builds the visible label: the English name alone for English. Otherwise it gives
         * "English + Eng(Local)" when English is preferred, or "Eng(Local) + English" when it is
         * not.
         */
        public String toLanguageEntryDesc() {

            String entryDesc;

            if(languageCode == LanguageCode.EEnglish) {
                entryDesc = englishDesc;
            }
            else {
                String both_desc = englishDesc + "(" + localDesc + ")";
                if(showEnglishPreferred)
                    entryDesc = "English + " + both_desc;
                else
                    entryDesc = both_desc + " + " + "English";
            }

            return entryDesc;
        }
    }

    private PreferenceFragment fragment;

    private CsListPreference languagePreference;

    private AppPreferences settings;

    public DescriptionLanguagePreference(PreferenceFragment caller) {

        this.fragment = caller;

        this.settings = new AppPreferences(caller.getActivity());
    }

    /**
     * Appends to entries and values in step, so label i always pairs with value i. English yields
     * one choice with the flag true. Any other language yields two choices, flag false first and
     * then true; the same LanguageEntry is reused with only the flag changed between them.
     */
    private void addLanguageEntries(LanguageInfo langInfo, ArrayList<String> entries, ArrayList<String> values) {

        LanguageEntry langEntry = new LanguageEntry();
        langEntry.setLanguageCode(langInfo.getCode());
        langEntry.setLanguageDesc(langInfo.getDescEng(), langInfo.getDescLoc());

        if(langInfo.getCode() == LanguageCode.EEnglish) {

            langEntry.setShowEnglishPreferred(true);
            values.add(langEntry.toCombinedCodeString());
            entries.add(langEntry.toLanguageEntryDesc());
        }
        else {
            langEntry.setShowEnglishPreferred(false);
            values.add(langEntry.toCombinedCodeString());
            entries.add(langEntry.toLanguageEntryDesc());

            langEntry.setShowEnglishPreferred(true);
            values.add(langEntry.toCombinedCodeString());
            entries.add(langEntry.toLanguageEntryDesc());
        }
    }

    /**
     * Returns the parsed integer, or -1 for null or non-numeric text. A negative number in the
     * text is returned as it is, and callers reject it like -1.
     */
    private int parseIndex(String indexString)
    {
        int indexFound = -1;

        if(indexString == null) return indexFound;

        try {
            indexFound = Integer.parseInt(indexString);
        }
        catch(Exception e) {}

        return indexFound;
    }

    /**
     * Returns the first position whose stored value decodes to the given language and English
     * flag, skipping values that fail to decode, or -1 when none match.
     */
    private int findSelectedIndex(
            CharSequence[] entryValues,
            LanguageCode langCode,
            boolean showEnglish)
    {
        int selectIndex = -1;

        final int optionCount = entryValues.length;

        LanguageEntry langEntry = new LanguageEntry();

        for(int i = 0; i < optionCount; i++) {

            boolean updated = langEntry.setByCombinedCodeString(entryValues[i].toString());
            if(!updated) continue;

            if(langEntry.getLanguageCode() == langCode && langEntry.isShowEnglishPreferred() == showEnglish) {
                selectIndex = i;
                break;
            }
        }

        return selectIndex;
    }

    /**
     * Returns early without attaching listeners when the setting is missing, the registry is null,
     * or no language produced a choice.
     */
    private void populateLanguages() {

        CsListPreference pref = (CsListPreference)fragment.findPreference(settings.getStudyKeyDescriptionLanguage());
        languagePreference = pref;

        // languagePreference is assigned before this check, so the click listener below reads the
        // same object.
        if(pref == null) return;

        pref.useExtraButton(false);

        LanguageStore languageStore = new LanguageStore(fragment.getActivity());
        LanguageRegistry supportedLanguages = languageStore.getSupportLanguage();
        if(supportedLanguages == null) return;

        //add languages to entries
        ArrayList<String> entries = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        //English first
        int langCount = supportedLanguages.languageCount();
        // Each ordering pass removes the language it placed, so the final loop adds only what is
        // left and no language appears twice. The break is needed because the removal shifts later
        // indexes.
        for(int index = 0; index < langCount; index++) {
            LanguageInfo langInfo = supportedLanguages.getLanguageInfo(index);
            if(langInfo.getCode() == LanguageCode.EEnglish) {

                addLanguageEntries(langInfo, entries, values);
                supportedLanguages.removeLanguageInfo(index);
                break;
            }
        }

        //then device language
        LanguageCode deviceLang = LanguageRegistry.getDeviceLanguageCode();
        // Skipped when the device language is unknown. If the device language is English, it was
        // already removed above, so this loop finds nothing.
        if(deviceLang != LanguageCode.EUndefined) {

            langCount = supportedLanguages.languageCount();
            for (int index = 0; index < langCount; index++) {
                LanguageInfo langInfo = supportedLanguages.getLanguageInfo(index);
                if(langInfo.getCode() == deviceLang) {

                    addLanguageEntries(langInfo, entries, values);
                    supportedLanguages.removeLanguageInfo(index);
                    break;
                }
            }
        }

        //then rest of languages
        langCount = supportedLanguages.languageCount();
        for(int index = 0; index < langCount; index++) {

            LanguageInfo langInfo = supportedLanguages.getLanguageInfo(index);
            addLanguageEntries(langInfo, entries, values);
        }

        if(values.size() <= 0 || entries.size() <= 0) return;

        // Despite their names, entryValues holds the visible labels and entryNames holds the
        // stored "code,flag" values; the two setters below receive them in those roles.
        CharSequence[] entryValues = entries.toArray(new CharSequence[entries.size()]);
        CharSequence[] entryNames = values.toArray(new CharSequence[values.size()]);

        pref.setEntries(entryValues);
        pref.setEntryValues(entryNames);

        //select from registry
        if(entryNames.length > 0) {

            // The saved target language is mapped through getUsableTargetLanguageCode on a
            // registry fetched again, not on the list trimmed above. With no match, the first
            // choice is selected, which is English when English is supported.
            LanguageCode targetLangCode = languageStore.getSupportLanguage().getUsableTargetLanguageCode(settings.getAppTargetLanguageCode());

            boolean showEnglish = settings.isAppDisplayEnglishPreferred();

            int selectIndex = findSelectedIndex(entryNames, targetLangCode, showEnglish);

            if(selectIndex < 0) {
                pref.setValue(entryNames[0].toString());
                pref.setSummary(entryValues[0].toString());
            }
            else {
                pref.setValue(entryNames[selectIndex].toString());
                pref.setSummary(entryValues[selectIndex].toString());
            }
        }

        // Returning true lets the list accept the pick after saveLanguage decodes and stores it.
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                saveLanguage(newValue.toString());
                return true;
            }
        });

        // Returning true marks the click as handled, which keeps the list from opening when it has
        // no entries.
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                boolean shouldSkip = false;
                CharSequence[] entries = languagePreference.getEntries();
                if(entries == null || entries.length <= 0) shouldSkip = true;

                return shouldSkip;
            }
        });
    }

    /**
     * Stores the integer code and the English flag of a picked value; a value that does not decode
     * is dropped without saving.
     */
    private void saveLanguage(String newValue) {

        LanguageEntry langEntry = new LanguageEntry();

        boolean updated = langEntry.setByCombinedCodeString(newValue);
        if(!updated) return;

        int code = LanguageCode.code2Int(langEntry.getLanguageCode());
        settings.setStudyValueDescriptionLanguage(code, langEntry.isShowEnglishPreferred());
    }

    /**
     * Must run after the fragment's preferences are loaded, because populateLanguages finds the
     * item by key.
     */
    public void init() {

        populateLanguages();
    }
}
