/*
 * Wraps the app's default SharedPreferences store, giving typed getters and setters for startup
 * flags, version markers, URLs, button positions, purchase-check results and the study, game, TTS
 * and ASR settings. Some keys are literal strings held in this class; others are resolved on each
 * call from string resources through the Context, and several defaults come from resources the
 * same way. Every setter opens its own editor and calls apply(), which updates the in-memory store
 * at once and writes to disk in the background. resetAll clears the whole store and then writes
 * back a fixed subset of values read just before the clear. Numeric game and study settings are
 * stored as strings and turned into ints by parseIntOrMinusOne, which yields -1 for missing or
 * unparsable text.
 */
package app.settings2;

import app.learning.LanguageRegistry;
import app.resource.StringRes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Kept for the object's lifetime and used only to resolve resource strings that serve as keys
     * and defaults.
     */
    private Context context;
    /**
     * Obtained once in the constructor; every getter and setter in this class reads or writes this
     * single store.
     */
    private SharedPreferences preferences;


    // パラメータ名のキー文字列定義
    private static String introPageShowedKey = "intro_page_showed";
    /**
     * These literal keys are what is actually written to disk, so renaming one makes an earlier
     * stored value unreachable and its getter falls back to the default.
     */
    private static String studyGuideMessageShowedKey = "study_guide_message_showed";
    private static String notificationUrlKey = "notification_message_url";
    private static String notificationShowedKey = "notification_message_showed";
    private static String shortcutInstalledKey = "shortcut_installed";
    private static String saveLogKey = "available_save_log";
    // IAB フラグ
    public static int PREF_INAPP_OFFER_SCHEDULE_WITH_FB = 1;
    /**
     * Written through setInappOfferScheduleType; the getter's default of 0 matches neither
     * constant, so it returns 0 when no schedule type has been stored.
     */
    public static int PREF_INAPP_OFFER_SCHEDULE_NO_FB = 2;
    // アプリの初期化状態の現在のバージョン
    public static int APP_VERSION_1 = 1;
    public static int APP_VERSION_2 = 2;
    /**
     * setAppInitialized stores this value, so a store holding 1 reads differently from what
     * setAppInitialized writes now that the constant equals 2.
     */
    public static int APP_VERSION_CURRENT = APP_VERSION_2;
    // パラメータ名のキー文字列定義
    private static String appVersionCodeKey = "app_version_code";
    /**
     * Several of these keys (version code, lite flag, the lv values, page URLs, language, offer
     * schedule, initialized state) are saved and restored by resetAll; the rest return to their
     * defaults after a reset.
     */
    private static String liteVersionKey = "app_type_lite_version";
    private static String lvDevIdKey = "app_lv_dev_id";
    private static String lvTimeKey = "app_lv_time";
    private static String inAppPurchaseCheckTimeKey = "iab_purchase_check_time";
    private static String inAppPurchaseCheckResultKey = "iab_purchase_check_result";
    private static String inappOfferScheduleTypeKey = "iab_offer_schedule_type";
    private static String helpPageUrlKey = "help_page_url";
    private static String privacyPolicyPageUrlKey = "privacy_policy_page_url";
    private static String helpSpeechUrlKey = "help_speech_url";
    private static String studyAsrButtonPosYKey = "study_asr_button_pos_y";
    private static String studyAsrButtonLeftKey = "study_asr_button_is_left";
    private static String studyTtsButtonPosYKey = "study_tts_button_pos_y";
    private static String studyTtsButtonLeftKey = "study_tts_button_is_left";
    private static String gameAsrButtonPosYKey = "game_asr_button_pos_y";
    private static String gameAsrButtonLeftKey = "game_asr_button_is_left";
    private static String gameChooseAButtonPosYKey = "game_choose_a_button_pos_y";
    private static String gameChooseAButtonLeftKey = "game_choose_a_button_is_left";
    private static String gameChooseBButtonPosYKey = "game_choose_b_button_pos_y";
    private static String gameChooseBButtonLeftKey = "game_choose_b_button_is_left";
    private static String appInitializedKey = "app_initialized";
    private static String targetLanguageKey = "app_target_language";
    private static String displayEnglishPreferredKey = "app_display_english_preferred";
    private static String helpMessageShowedKey = "help_message_showed";


    // ================================================
    // public method
    // ================================================

    public AppPreferences(Context context) {

        this.context = context;
        // getDefaultSharedPreferences names the package's default file, so separate AppPreferences
        // instances all work on the same stored values.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

    } // end method: AppPreferences


    public void resetAll() {
        // バージョン情報, 語学情報, デバイスIDなどを退避しておく
        String version = this.getAppValueVersion();
        String lvDevId = this.getAppLvDevId();
        int versionCode = this.getAppValueVersionCode();
        boolean isLiteVersion = this.isLiteVersionApp();
        long lvTime = this.getAppLvTime();
        int appInitialized = this.getAppInitialized();
        int targetLanguage = this.getAppTargetLanguageCodeNum();
        boolean isAppDisplayEnglishPreferred = this.isAppDisplayEnglishPreferred();
        String helpUrl = this.getAppHelpPageUrl();
        String privacyPolicyUrl = this.getAppPrivacyPolicyPageUrl();
        boolean shortcutInstalled = this.isShortcutInstalled();
        int inappOfferScheduleType = this.getInappOfferScheduleType();
        // 設定情報を削除
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // clear() removes every key in the file, including resource-derived keys such as the
        // version string, the TTS and ASR settings, the button positions and the purchase-check
        // data.
        prefEditor.clear();
        prefEditor.apply();
        // バージョン情報, 語学情報, デバイスIDなどを書き戻す
        this.setAppValueVersion(version, versionCode, isLiteVersion);
        this.putAppInitialized(appInitialized);
        this.setAppTargetLanguage(targetLanguage);
        this.setAppDisplayEnglishPreferred(isAppDisplayEnglishPreferred);
        this.setAppLvDevId(lvDevId);
        this.setAppLvTime(lvTime);
        this.setAppHelpPageUrl(helpUrl);
        this.setAppPrivacyPolicyPageUrl(privacyPolicyUrl);
        this.setShortcutInstalled(shortcutInstalled);
        this.setInappOfferScheduleType(inappOfferScheduleType);

    }


    /**
     * get app preference key strings
     */

    public String getAppKeyVersion() {
        // Key accessors resolve the resource text on every call and cache nothing, so changing a
        // resource string changes the key that values are stored under.
        return this.context.getString(StringRes.pref_app_key_version);
    }

    public String getAppKeyUserInfo() {
        return this.context.getString(StringRes.pref_app_key_user_info);
    }

    public String getAppKeyTermsOfService() {
        return this.context.getString(StringRes.pref_app_key_terms_of_service);
    }

    public String getAppKeyPrivacyPolicy() {
        return this.context.getString(StringRes.pref_app_key_privacy_policy);
    }

    public String getAppKeyLicense() {
        return this.context.getString(StringRes.pref_app_key_license);
    }

    public String getAppKeyUserGuide() {
        return this.context.getString(StringRes.pref_app_key_support_user_guide);
    }

    public String getAppKeyHelp() {
        return this.context.getString(StringRes.pref_app_key_help);
    }

    public String getAppKeyReset() {
        return this.context.getString(StringRes.pref_app_key_reset);
    }

    public String getAppKeyUploadStudyData() {
        return this.context.getString(StringRes.pref_app_key_upload_study_data);
    }

    public String getAppKeyDownloadStudyData() {
        return this.context.getString(StringRes.pref_app_key_download_study_data);
    }

    public String getAppKeyPurchase() {
        return this.context.getString(StringRes.pref_app_key_purchase);
    }

    public String getAppKeyAboutPurchase() {
        return this.context.getString(StringRes.pref_app_key_support_about_purchase);
    }

    public String getAppKeyLocalReminder() {
        return this.context.getString(StringRes.pref_app_key_local_reminder);
    }


    /**
     * get app preference value
     */

    public String getAppValueVersion() {
        String key = getAppKeyVersion();
        // Returns "" until setAppValueVersion has run; resetAll then writes that "" back.
        String defaultValue = "";
        return this.preferences.getString(key, defaultValue);
    }

    public int getAppValueVersionCode() {
        // Version code and lite flag use literal keys, while the version string uses a
        // resource-derived key; setAppValueVersion writes all three together.
        String key = appVersionCodeKey;
        int defaultValue = 0;
        return this.preferences.getInt(key, defaultValue);
    }

    public boolean isLiteVersionApp() {
        String key = liteVersionKey;
        // Only setAppValueVersion writes this flag, so it is false until that method has been
        // called.
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }

    public String getAppLvDevId() {
        String key = lvDevIdKey;
        // Reads "" when no value was ever stored.
        String defaultValue = "";
        return this.preferences.getString(key, defaultValue);
    }

    public long getAppLvTime() {
        String key = lvTimeKey;
        // Reads 0 when no value was ever stored.
        long defaultValue = 0;
        return this.preferences.getLong(key, defaultValue);
    }

    public String getAppHelpPageUrl() {
        String key = helpPageUrlKey;
        String defaultValue = "";
        return this.preferences.getString(key, defaultValue);
    }

    public String getAppPrivacyPolicyPageUrl() {
        String key = privacyPolicyPageUrlKey;
        String defaultValue = "";
        return this.preferences.getString(key, defaultValue);
    }

    public boolean getAppValueLocalReminder () {
        String key = this.getAppKeyLocalReminder();
        // Defaults to true, so reminders read as on until false is stored; resetAll does not
        // restore this key, so a reset returns it to true.
        boolean defaultValue = true;
        return this.preferences.getBoolean(key, defaultValue);
    }


    /**
     * in-app purchase status
     */

    public void markInAppPurchaseCheck(boolean enablePurchase) {
        String key1 = inAppPurchaseCheckTimeKey;
        String key2 = inAppPurchaseCheckResultKey;
        // One editor holds both puts, so the time and the result are applied together rather than
        // one without the other.
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Wall-clock milliseconds since the epoch at the moment of marking;
        // getInAppPurchaseCheckTime reads 0 until the first mark and again after resetAll.
        prefEditor.putLong(key1, System.currentTimeMillis());
        prefEditor.putBoolean(key2, enablePurchase);
        prefEditor.apply();
    }

    public boolean getInAppPurchaseCheckResult() {
        String key = inAppPurchaseCheckResultKey;
        // Reads false both before any check has been marked and after a reset.
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }


    public long getInAppPurchaseCheckTime() {
        String key = inAppPurchaseCheckTimeKey;
        long defaultValue = 0;
        return this.preferences.getLong(key, defaultValue);
    }

    public int getInappOfferScheduleType() {
        String key = inappOfferScheduleTypeKey;
        // 0 when unset, which is neither PREF_INAPP_OFFER_SCHEDULE_WITH_FB nor
        // PREF_INAPP_OFFER_SCHEDULE_NO_FB.
        int defaultValue = 0;
        return this.preferences.getInt(key, defaultValue);
    }

    public void setInappOfferScheduleType(int newValue) {
        String key = inappOfferScheduleTypeKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, newValue);
        prefEditor.apply();
    }


    /**
     * save version information
     */

    public void setAppValueVersion(String version, int versionCode, boolean isLiteApp) {
        // Writing all three values through one editor keeps the version string, code and lite flag
        // consistent with each other on disk.
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(this.getAppKeyVersion(), version);
        prefEditor.putInt(appVersionCodeKey, versionCode);
        prefEditor.putBoolean(liteVersionKey, isLiteApp);
        prefEditor.apply();
    }


    public void setAppLvDevId(String lvDevId) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(lvDevIdKey, lvDevId);
        prefEditor.apply();
    }


    public void setAppLvTime(long lvTime) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putLong(lvTimeKey, lvTime);
        prefEditor.apply();
    }

    public void setAppHelpPageUrl(String url) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(helpPageUrlKey, url);
        prefEditor.apply();
    }

    public void setAppPrivacyPolicyPageUrl(String url) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(privacyPolicyPageUrlKey, url);
        prefEditor.apply();
    }


    /**
     * ASR のボタンの位置を保存
     */

    public int getGameAsrButtonPosY() {
        String key = gameAsrButtonPosYKey;
        // Button position getters return -1 until a position is stored; none of the positions are
        // restored by resetAll, so they read -1 again after a reset.
        int defaultValue = -1;
        return this.preferences.getInt(key, defaultValue);
    }
    public void setGameAsrButtonPosY(int posY) {
        String key = gameAsrButtonPosYKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, posY);
        prefEditor.apply();
    }
    public boolean isGameAsrButtonLeft() {
        String key = gameAsrButtonLeftKey;
        // Side flags default to false here; only the study TTS button defaults to true.
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }
    public void setGameAsrButtonLeft(boolean left) {
        String key = gameAsrButtonLeftKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, left);
        prefEditor.apply();
    }

    /**
     * game: CHOOSE_A  のボタンの位置を保存
     */

    public int getGameChooseAbuttonPosY() {
        String key = gameChooseAButtonPosYKey;
        // Same -1 convention as the other button positions when nothing is stored.
        int defaultValue = -1;
        return this.preferences.getInt(key, defaultValue);
    }

    public void setGameChooseAbuttonPosY(int posY) {
        String key = gameChooseAButtonPosYKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, posY);
        prefEditor.apply();
    }

    public boolean isGameChooseAbuttonLeft() {
        String key = gameChooseAButtonLeftKey;
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }

    public void setGameChooseAbuttonLeft(boolean left) {
        String key = gameChooseAButtonLeftKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, left);
        prefEditor.apply();
    }



    /**
     * game: CHOOSE_B  のボタンの位置を保存
     */

    public int getGameChooseBbuttonPosY() {
        String key = gameChooseBButtonPosYKey;
        // Same -1 convention as the other button positions when nothing is stored.
        int defaultValue = -1;
        return this.preferences.getInt(key, defaultValue);
    }

    public void setGameChooseBbuttonPosY(int posY) {
        String key = gameChooseBButtonPosYKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, posY);
        prefEditor.apply();
    }

    public boolean isGameChooseBbuttonLeft() {
        String key = gameChooseBButtonLeftKey;
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }

    public void setGameChooseBbuttonLeft(boolean left) {
        String key = gameChooseBButtonLeftKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, left);
        prefEditor.apply();
    }


    /**
     * ヘルプスピーチの URL
     */

    public String getAppHelpSpeechUrl() {
        String key = helpSpeechUrlKey;
        // Not restored by resetAll, so this reads "" after a reset.
        String defaultValue = "";
        return this.preferences.getString(key, defaultValue);
    }
    public void setAppHelpSpeechUrl(String url) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(helpSpeechUrlKey, url);
        prefEditor.apply();
    }


    // アプリの初期化状態 -- 初期化済み: APP_VERSION_CURRENT, 未初期化: 0

    private void putAppInitialized(int newValue) {
        // Written only by setAppInitialized, setAppUninitialized and resetAll's write-back;
        // keeping it private limits the stored values to those paths.
        String key = appInitializedKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, newValue);
        prefEditor.apply();
    }


    public int getAppInitialized() {
        String key = appInitializedKey;
        // The default 0 equals the uninitialized marker, so a fresh or cleared-and-not-restored
        // store reads as uninitialized.
        int defaultValue = 0;
        return this.preferences.getInt(key, defaultValue);
    }

    public void setAppInitialized() {
        this.putAppInitialized(APP_VERSION_CURRENT);
    }

    public void setAppUninitialized() {
        this.putAppInitialized(0);
    }



    // get learning target language
    public LanguageRegistry.LanguageCode getAppTargetLanguageCode () {
        // Converts the stored number through LanguageRegistry; an unset store passes 0 to
        // int2Code.
        return LanguageRegistry.LanguageCode.int2Code(this.getAppTargetLanguageCodeNum());
    }

    public int getAppTargetLanguageCodeNum () {
        String key = targetLanguageKey;
        int defaultValue = 0;
        return this.preferences.getInt(key, defaultValue);
    }

    // set language code
    public void setAppTargetLanguage(int languageCode) {
        // Both setAppTargetLanguage overloads end here, so they share one key and one stored
        // number.
        String key = targetLanguageKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, languageCode);
        prefEditor.apply();
    }




    public boolean isAppDisplayEnglishPreferred() {
        // Defaults to false when nothing has been stored.
        boolean defaultValue = false;
        return this.preferences.getBoolean(displayEnglishPreferredKey, defaultValue);
    }

    public void setAppDisplayEnglishPreferred(boolean isPreferred) {
        String key = displayEnglishPreferredKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, isPreferred);
        prefEditor.apply();
    }



    // LanguageCode を語学コード番号に変換して保存
    public void setAppTargetLanguage(LanguageRegistry.LanguageCode learningTargetLC) {
        // Converts through code2Int first so the stored form is always the number that
        // getAppTargetLanguageCodeNum returns.
        int learningTargetLCNum = LanguageRegistry.LanguageCode.code2Int(learningTargetLC);
        this.setAppTargetLanguage(learningTargetLCNum);
    }



    // TTS ボタンの位置

    public int getStudyTtsButtonPosY() {
        String key = studyTtsButtonPosYKey;
        int defaultValue = -1;
        return this.preferences.getInt(key, defaultValue);
    }
    public void setStudyTtsButtonPosY(int posY) {
        String key = studyTtsButtonPosYKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, posY);
        prefEditor.apply();
    }
    public boolean isStudyTtsButtonLeft() {
        String key = studyTtsButtonLeftKey;
        boolean defaultValue = true;
        return this.preferences.getBoolean(key, defaultValue);
    }
    public void setStudyTtsButtonLeft(boolean left) {
        String key = studyTtsButtonLeftKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, left);
        prefEditor.apply();
    }


    // ASR ボタンの位置

    public int getStudyAsrButtonPosY() {
        String key = studyAsrButtonPosYKey;
        int defaultValue = -1;
        return this.preferences.getInt(key, defaultValue);
    }
    public void setStudyAsrButtonPosY(int posY) {
        String key = studyAsrButtonPosYKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putInt(key, posY);
        prefEditor.apply();
    }
    public boolean isStudyAsrButtonLeft() {
        String key = studyAsrButtonLeftKey;
        boolean defaultValue = false;
        return this.preferences.getBoolean(key, defaultValue);
    }
    public void setStudyAsrButtonLeft(boolean left) {
        String key = studyAsrButtonLeftKey;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(key, left);
        prefEditor.apply();
    }


    // 学習対象の言語と英語表示優先フラグを設定
    public void setStudyValueDescriptionLanguage(LanguageRegistry.LanguageCode lcode, boolean aboutEnglishPreferred) {
        // The language and the flag go through two separate editors, so each value is applied on
        // its own.
        this.setAppTargetLanguage(lcode);
        this.setAppDisplayEnglishPreferred(aboutEnglishPreferred);
    }


    public int getStudyValueChapterSize() {
        // Fixed at 20 and not read from the store; no setter in this class changes it.
        return 20;
    }


    // study, flip flag

    public boolean getStudyValueAutoFlip() {
        String key = this.getStudyKeyAutoFlip();
        // Defaults to true, so pages flip automatically until false is stored under the
        // resource-derived key.
        boolean defaultValue = true;
        return this.preferences.getBoolean(key, defaultValue);
    }
    public String getStudyKeyAutoFlip() {
        return this.context.getString(StringRes.pref_study_key_page_auto_flip);
    }


    /**
     * 対応言語の設定
     */

    public void setStudyValueDescriptionLanguage (int targetLanguageCodeNum, boolean aboutEnglishPreferred) {
        // Same two-step write as the LanguageCode overload, taking the already numeric language
        // code.
        this.setAppTargetLanguage(targetLanguageCodeNum);
        this.setAppDisplayEnglishPreferred(aboutEnglishPreferred);
    }


    /**
     * flag whether user has shown the initial intro page
     */

    public void setIntroPageShowed(boolean isShowed) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Not restored by resetAll, so the intro reads as not shown after a reset.
        prefEditor.putBoolean(introPageShowedKey, isShowed);
        prefEditor.apply();
    }


    public boolean isIntroPageShowed() {
        boolean defaultValue = false;
        return this.preferences.getBoolean(introPageShowedKey, defaultValue);
    }

    /**
     * following for save log flag
     */

    public void setSaveLogStatus(boolean isEnable) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putBoolean(saveLogKey, isEnable);
        prefEditor.apply();
    }
    public boolean getSaveLogStatus() {
        // Defaults to false when nothing has been stored.
        boolean defaultValue = false;
        return this.preferences.getBoolean(saveLogKey, defaultValue);
    }

    /**
     * following for study guide message dialog
     */

    public void setStudyGuideMessageShowed(boolean isShowed) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Not restored by resetAll, so the guide reads as not shown after a reset.
        prefEditor.putBoolean(studyGuideMessageShowedKey, isShowed);
        prefEditor.apply();
    }


    public boolean isStudyGuideMessageShowed() {
        boolean defaultValue = false;
        return this.preferences.getBoolean(studyGuideMessageShowedKey, defaultValue);
    }

    /**
     * following for notification message dialog
     */

    public void setNotificationUrl(String url) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Stored under its own literal key; getNotificationUrl reads "" when nothing is stored.
        prefEditor.putString(notificationUrlKey, url);
        prefEditor.apply();
    }


    public String getNotificationUrl() {
        String defaultValue = "";
        return this.preferences.getString(notificationUrlKey, defaultValue);
    }

    public void setNotificationShowed(boolean isShowed) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Not restored by resetAll, so this reads false after a reset.
        prefEditor.putBoolean(notificationShowedKey, isShowed);
        prefEditor.apply();
    }


    public boolean isNotificationShowed() {
        boolean defaultValue = false;
        return this.preferences.getBoolean(notificationShowedKey, defaultValue);
    }

    /**
     * following for shortcut flag
     */

    public void setShortcutInstalled(boolean isInstalled) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Unlike the other dialog flags, resetAll restores this one, so it survives a reset.
        prefEditor.putBoolean(shortcutInstalledKey, isInstalled);
        prefEditor.apply();
    }


    public boolean isShortcutInstalled() {
        boolean defaultValue = false;
        return this.preferences.getBoolean(shortcutInstalledKey, defaultValue);
    }

    /**
     * following for help message dialog
     */

    public void setHelpMessageShowed(boolean isShowed) {
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        // Not restored by resetAll, so this reads false after a reset.
        prefEditor.putBoolean(helpMessageShowedKey, isShowed);
        prefEditor.apply();
    }


    public boolean isHelpMessageShowed() {
        boolean defaultValue = false;
        return this.preferences.getBoolean(helpMessageShowedKey, defaultValue);
    }

    /**
     * get tts app preference key associated strings
     */

    public String getTtsKeyEngine() {
        return this.context.getString(StringRes.pref_tts_key_engine);
    }


    public String getTtsKeyVoice() {
        // The voice key also serves as the prefix of the per-engine voice keys built below.
        return this.context.getString(StringRes.pref_tts_key_pronunciation);
    }


    public String getTtsKeyVoiceInstall() {
        return this.context.getString(StringRes.pref_tts_key_install_tts_voices);
    }


    public String getTtsKeyTextSpeakMethod() {return this.context.getString(StringRes.pref_tts_key_text_speak_method);}


    public String getTtsKeyGoogleInstall() {
        return this.context.getString(StringRes.pref_tts_key_update_google_tts_engine);
    }

    public String getTtsVoiceNotSelected() {
        // This resource string is the default for both the plain and the per-engine voice lookups.
        return this.context.getString(StringRes.pref_tts_value_pronunciation_not_selected);
    }

    public String getTtsValueGoogleEngine() {
        return this.context.getString(StringRes.pref_tts_default_engine);
    }



    public String getTtsDefaultVoice() {
        return context.getString(StringRes.pref_tts_default_pronunciation);
    }


    public String getTtsValueEngineSystemDefault() {
        return this.context.getString(StringRes.pref_tts_value_engine_system_default);
    }


    /**
     * get or set tts app preference value
     */

    public String getTtsValueEngine() {
        String key = getTtsKeyEngine();
        // With no engine stored, the resource value behind getTtsValueGoogleEngine is returned.
        String defaultValue = this.getTtsValueGoogleEngine();
        return this.preferences.getString(key, defaultValue);
    }


    public String getTtsValueTextSpeakMethod() {
        String key = getTtsKeyTextSpeakMethod();
        // The default is resolved from resources on each call, like the other resource-backed
        // defaults.
        String defaultValue = this.context.getString(StringRes.pref_tts_default_text_speak_method);
        return this.preferences.getString(key, defaultValue);
    }


    public String getTtsValueVoice() {
        // Uses the bare voice key without an engine suffix, a different entry from the per-engine
        // voices.
        String key = getTtsKeyVoice();
        String defaultValue = this.getTtsVoiceNotSelected();
        return this.preferences.getString(key, defaultValue);
    }


    public String getTtsValueVoiceByEngine(String targetEngine) {
        // The key is the voice key followed by the engine name, e.g. voice key "v" and engine "e"
        // give "ve", so each engine keeps its own voice; a null engine appends the text "null".
        String key = getTtsKeyVoice() + targetEngine;
        String defaultValue = this.getTtsVoiceNotSelected();
        return this.preferences.getString(key, defaultValue);
    }


    public String getTtsValueVoiceInSelectedEngine() {
        // Reads the currently stored engine first, so the result follows any later change of
        // engine.
        String targetEngine = this.getTtsValueEngine();
        return this.getTtsValueVoiceByEngine(targetEngine);
    }




    public void setTtsValueVoiceByEngine(String targetEngine, String nameValue) {
        // Must build the key exactly as getTtsValueVoiceByEngine does, or stored voices would not
        // be found again.
        String key = getTtsKeyVoice() + targetEngine;
        SharedPreferences.Editor prefEditor = this.preferences.edit();
        prefEditor.putString(key, nameValue);
        prefEditor.apply();
    }


    public void setTtsValueVoiceInSelectedEngine(String nameValue) {
        // Writes to whichever engine is stored at call time, matching
        // getTtsValueVoiceInSelectedEngine.
        String targetEngine = this.getTtsValueEngine();
        this.setTtsValueVoiceByEngine(targetEngine, nameValue);
    }


    /**
     * get asr app preference key associated strings
     */

    public String getAsrKeyEngine() {
        return this.context.getString(StringRes.pref_asr_key_engine);
    }




    public String getAsrValuePronunciation() {
        String key = getAsrKeyPronunciation();
        // Default resolved from resources when no pronunciation value is stored.
        String defaultValue = context.getString(StringRes.pref_asr_default_pronunciation);
        return this.preferences.getString(key, defaultValue);
    }


    public String getAsrKeyGoogleInstall() {
        return this.context.getString(StringRes.pref_asr_key_update_google_asr_engine);
    }


    /**
     * get or set asr app preference value
     */

    public String getAsrKeyPronunciation() {
        return this.context.getString(StringRes.pref_asr_key_pronunciation);
    }


    public String getAsrKeyShortListening() {
        return this.context.getString(StringRes.pref_asr_key_short_listening);
    }


    public boolean getAsrValueShortListening() {
        String key = getAsrKeyShortListening();
        // Defaults to true when nothing is stored under the resource-derived key.
        boolean defaultValue = true;
        return this.preferences.getBoolean(key, defaultValue);
    }


    public String getAsrValueEngine() {
        // Reads nothing from the store and returns the same resource string on every call.
        return this.context.getString(StringRes.pref_asr_value_engine_google);
    }

    public int getGameValueImmediateRespondTime() {
        String key = this.getGameKeyImmediateRespondTime();
        String defaultValue = this.context.getString(StringRes.pref_game_default_immediate_respond_time);
        // getString throws ClassCastException if this key holds a non-String value, so this
        // setting has to be written as a string.
        String valueString = this.preferences.getString(key, defaultValue);
        // Unparsable or missing text comes back as -1 instead of throwing.
        return this.parseIntOrMinusOne(valueString);
    }

    // 現在の設定値が候補リストの何番目かを返す (見つからない場合は 0)
    public int getGameIndexImmediateResponseTime() {
        // E.g. with candidates {500, 1000, 1500}, a stored "1000" gives index 1, while a stored
        // "700" or an unparsable value (-1) falls through to 0, the same as a match on the first
        // entry.
        int value = this.getGameValueImmediateRespondTime();
        int[] valuesList = this.getGameListImmediateRespondTime();
        int index = 0;

        for (int i = 0; i < valuesList.length; i++) {
            if (value == valuesList[i]) {
                index = i;
                // Stops at the first match, so a duplicated candidate resolves to its earliest
                // position.
                break;
            }
        }

        return index;
    }


    public String getGameKeyImmediateRespondTime() {
        return this.context.getString(StringRes.pref_game_key_immediate_respond_time);
    }


    public int[] getGameListImmediateRespondTime() {
        // Always three entries; each is parsed from its own resource and falls back to its own
        // fixed number, so one bad resource leaves the other entries unaffected.
        int[] defaultValue = new int[3];
        String valueString;

        valueString = this.context.getString(StringRes.pref_game_value_immediate_respond_time_1);
        try {
            // Integer.parseInt throws NumberFormatException on non-numeric text, which the broad
            // catch turns into the fallback.
            defaultValue[0] = Integer.parseInt(valueString);

        } catch (Exception e) {
            defaultValue[0] = 500;

        }

        valueString = this.context.getString(StringRes.pref_game_value_immediate_respond_time_2);
        try {
            defaultValue[1] = Integer.parseInt(valueString);

        } catch (Exception e) {
            defaultValue[1] = 1000;

        }

        valueString = this.context.getString(StringRes.pref_game_value_immediate_respond_time_3);
        try {
            defaultValue[2] = Integer.parseInt(valueString);

        } catch (Exception e) {
            defaultValue[2] = 1500;

        }

        return defaultValue;
    }


    public String getGameKeyRespondWaitingTime() {
        return this.context.getString(StringRes.pref_game_key_waiting_time);
    }


    public int getGameValueRespondWaitingTime() {
        String key = this.getGameKeyRespondWaitingTime();
        String defaultValue = this.context.getString(StringRes.pref_game_default_waiting_time);
        // Stored as a string like the other numeric settings and parsed afterwards.
        String valueString = this.preferences.getString(key, defaultValue);
        return this.parseIntOrMinusOne(valueString);
    }


    public String getGameKeySettingQuestions() {
        return this.context.getString(StringRes.pref_game_key_setting_questions_algorithm);
    }


    public String getGameValueSettingQuestions() {
        String key = this.getGameKeySettingQuestions();
        String defaultValue = this.context.getString(StringRes.pref_game_default_setting_questions_algorithm);
        // Returned as the raw stored string; no parsing or validation happens here.
        return this.preferences.getString(key, defaultValue);
    }


    public String getGameKeyTheme() {
        return this.context.getString(StringRes.pref_game_key_theme);
    }


    public String getGameValueTheme() {
        String key = this.getGameKeyTheme();
        String defaultValue = this.context.getString(StringRes.pref_game_default_theme);
        // Returned as the raw stored string with a resource default.
        return this.preferences.getString(key, defaultValue);
    }


    public int getStudyValueRepeatTime() {
        String key = this.getStudyKeyRepeatTime();
        String defaultValue = this.context.getString(StringRes.pref_study_default_repeat_time);
        // A stored "-1" and an unparsable value are indistinguishable to callers.
        String valueString = this.preferences.getString(key, defaultValue);
        return this.parseIntOrMinusOne(valueString);
    }


    public String getStudyKeyDescriptionLanguage() {
        return this.context.getString(StringRes.pref_study_key_description_language);
    }


    public String getStudyKeyDisplayTime() {
        return this.context.getString(StringRes.pref_study_key_word_display_time);
    }


    public int getStudyValueDisplayTime() {
        String key = this.getStudyKeyDisplayTime();
        String defaultValue = this.context.getString(StringRes.pref_study_default_word_display_time);
        // Missing values use the resource default; bad text yields -1.
        String valueString = this.preferences.getString(key, defaultValue);
        return this.parseIntOrMinusOne(valueString);
    }


    public String getStudyKeyRepeatTime() {
        return this.context.getString(StringRes.pref_study_key_repeat_time);
    }


    /** private method */

    private int parseIntOrMinusOne(String value) {
        // Returns -1 for null and for any text Integer.parseInt rejects, e.g. "1.5" or " 500" with
        // a leading space, while "+500" parses to 500.
        int parsed = -1;
        if (value == null) {
            return parsed;
        }
        try {
            parsed = Integer.parseInt(value);
        } catch (Exception e) {
            parsed = -1;
        }
        return parsed;
    }


}
