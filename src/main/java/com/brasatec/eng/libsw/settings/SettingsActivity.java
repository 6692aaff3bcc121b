/*
 * Hosts the app's settings screen as a preference fragment and carries out the actions its
 * preference controllers request. Requests come in through the public send methods, which post
 * numbered messages to a weakly referenced handler; dispatchMessage then maps each number to a
 * private action on the main thread. Account, purchase and study-data work is handed to the
 * HomeActivity instance registered under "HomeDummyActivity" in ActivityStackUtil, and nothing
 * happens beyond a log line when that instance is absent. The TtsManager is created in onCreate,
 * initialized in onStart and destroyed in onStop, and its onInitialized callback feeds the
 * fragment's voice update. A reset rebuilds data on a background thread and then restarts the
 * activity through message 10.
 */
package com.brasatec.eng.libsw.settings;

import app.ui.BaseSettingsActivity;

import app.settings.AboutPurchasePreference;
import app.settings.DescriptionLanguagePreference;
import app.settings.EngineController;
import app.settings.LicensePreference;
import app.settings.MiscController;
import app.settings.PrivacyPolicyPreference;
import app.settings.RepeatController;
import app.settings.ResetAppPreference;
import app.settings.SpeakController;
import app.settings.StudyDataPreference;
import app.settings.TermsOfServicePreference;
import app.settings.TtsController;
import app.settings.TtsEnginePreference;
import app.settings.UserGuidePreference;
import app.settings.VersionPreference;
import app.settings.VoiceController;

import param.ActivityParam;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.resource.StringRes;
import app.resource.XmlRes;

import app.common.AppLicenseTier;
import app.settings2.AppPreferences;
import app.timing.RespondTimeStore;
import app.setup.ChapterPackageBuilder;
import app.setup.ContentPackageBuilder;
import app.chapterinfo.GameResultStore;
import app.dialog.InAppAlertDialog;
import app.ui.dialog.CustomDialog;
import app.util2.ActivityStackUtil;
import app.util2.Logger;
import tts.TtsManager;
import data.AppDataInitializer;
import analytics.Analytics;
import store.AppStoreLauncher;

import com.brasatec.eng.libsw.help.HelpActivity;
import com.brasatec.eng.libsw.home.HomeActivity;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;
import com.brasatec.eng.libsw.settings.preference.CsPreference;
import com.brasatec.eng.libsw.store.StoreActivity;
import com.brasatec.eng.libsw.pelvatix.activity.UserInfoActivity;

import java.lang.ref.WeakReference;

/**
 * Implements TtsManager.InitListener so that, after initTTS in onStart, onInitialized receives the
 * engine package name and forwards it to the fragment.
 */
public class SettingsActivity extends BaseSettingsActivity implements TtsManager.InitListener {

    private static final String TAG = SettingsActivity.class.getName();
    /**
     * Created in onCreate, initialized in each onStart and destroyed in each onStop and before
     * launching an engine's data installer; exposed to the fragment through getQueryInfoTTS.
     */
    private TtsManager ttsQueryInfo;
    /**
     * Set by resetApp while InitDataTask runs; restartActivity dismisses it and clears the field
     * before relaunching.
     */
    private InAppAlertDialog progressDialog2;
    /**
     * Assigned in onCreate and used as the context for the study backup dialog, so that dialog
     * must not be built before onCreate runs.
     */
    private Context activityContext = null;
    /**
     * Starts empty and is filled from the launching intent in onCreate; the fragment reads the
     * license type and status from it, the store and user info screens receive it packed into
     * their intents, and notifyPerchaseCompleted can force the pro license on it.
     */
    private ActivityParam activityParam = new ActivityParam();
    /**
     * Built in a field initializer, so the handler binds to the looper of the thread that
     * constructs the activity, the main thread; messages posted from InitDataTask's background
     * thread are therefore handled on the main thread.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Assigned in resetApp before the InitDataTask thread starts, because that task hands it to
     * ContentPackageBuilder.
     */
    private AppDataInitializer appInitializer;
    /**
     * Kept so showStudyDatabackupDialog can skip a request while a previous dialog is still
     * showing.
     */
    private CustomDialog studyBackupDialog = null;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable; a message that arrives after the activity has been collected is dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference activityRef;

        public WeakHandler(SettingsActivity activity) {
            this.activityRef = new WeakReference<SettingsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is raw, so the result needs a cast; get returns null once the activity
            // has been collected.
            SettingsActivity activity = (SettingsActivity) this.activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * Pads android.R.id.content, the same container that holds the SettingsFragment, so the whole
     * preference list moves inside the given insets.
     */
    private void applyInsetsPadding(int left, int top, int right, int bottom) {
        View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Runs on the handler's thread. Codes 1 and 2 carry data (arg1 for the TTS status, a Bundle
     * with "tts_package" for the install); codes 4 and 15 both open the help screen; codes 17 and
     * 18 pass true for upload and false for download. Unknown codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showTtsStartButton2(msg.arg1);
                break;
            case 2:
                installTtsData(msg);
                break;
            case 3:
                shareThisApp();
                break;
            case 4:
                showHelp();
                break;
            case 5:
                showProVersion();
                break;
            case 6:
                installGoogleTtsEngine();
                break;
            case 7:
                installGoogleAsrEngine();
                break;
            case 8:
                checkLicense();
                break;
            case 9:
                resetApp();
                break;
            case 10:
                restartActivity();
                break;
            case 11:
                showNoVoiceDataAlert();
                break;
            case 12:
                showPrivacyPolicy();
                break;
            case 13:
                showTermsOfService();
                break;
            case 14:
                showUserInfo();   //사용자 정보
                break;
            case 15:
                showHelp();   //사용자 가이드
                break;
            case 16:
                showAboutPurchase();  //결제 관련 안내
                break;
            case 17:
                //학습데이터 업로드
                checkStudyData(true);
                break;
            case 18:
                //학습데이터 다운로드
                checkStudyData(false);
                break;
            default:
                break;
        }
    }

    /**
     * Gets the HomeActivity from the activity stack and asks it for the login, lecture-user,
     * lecture-date and pro-user state; the login flag and the date are only logged here.
     */
    private void showAboutPurchase() {
        Logger.d("SettingsActivity,  showAboutPurchase");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity2 != null) {
            boolean is_login = activity2.checkLogin();
            boolean already_in_lecture_user = activity2.checkAlreadyInLectureUser();
            String already_in_lecture_user_date = activity2.checkAlreadyInLectureUserDate();
            boolean is_pro_user = activity2.checkProLicenseUser();

            Logger.d("SettingsActivity, showAboutPurchase, is_login = " + is_login + ", already_in_lecture_user = " + already_in_lecture_user +
                    ", is_pro_user = " + is_pro_user + ", already_in_lecture_user_date = " + already_in_lecture_user_date);

            // Either flag is enough: a lecture user or a pro user sees the home activity's
            // about-purchase page, and everyone else is sent to the StoreActivity, whose result
            // returns with request code 100.
            if(already_in_lecture_user || is_pro_user) { //현장 강의 사용자, PRO 사용자일 경우
                //PRO 버전 구매 안내 페이지를 보여준다.
                activity2.goAboutPurchase();
            } else { //PRO 사용자가 아닐 경우
                //결제 (구매) 화면 보여준다.
                Logger.d("SettingsActivity, showAboutPurchase, SettingsActivity에서 결제 화면 열기~~~!!!");
                showStore();
            }
        } else {
            // Without a registered home activity the request ends here with no visible response.
            Logger.d("SettingsActivity,  showAboutPurchase, HomeDummyActivity is NULL~!");
        }
    }

    /**
     * Any exception from startActivity is caught and logged, so a missing help screen does not
     * crash the settings screen.
     */
    private void showHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "can't start HelpActivity");
        }
    }

    /**
     * Privacy policy and terms of service are both shown by the home activity, so they do nothing
     * when it is not on the stack.
     */
    private void showPrivacyPolicy() {
        Logger.d("SettingsActivity,  showPrivacyPolicy");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity2 != null) {
            activity2.goPrivacyPolicy();
        } else {
            Logger.d("SettingsActivity,  showPrivacyPolicy, HomeDummyActivity is NULL~!");
        }
    }

    private void showTermsOfService() {
        Logger.d("SettingsActivity,  showTermsOfService");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if(activity2 != null) {
            activity2.goTermsOfService();
        } else {
            Logger.d("SettingsActivity,  showTermsOfService, HomeDummyActivity is NULL~!");
        }
    }

    /**
     * Opens the pro version's store page through AppStoreLauncher.
     */
    private void showProVersion() {
        AppStoreLauncher.toThisProVersion(this);
    }

    private void shareThisApp() {
    }

    /**
     * Handles code 2. It returns silently if the message has no Bundle or no "tts_package" string,
     * which is why sendInstallTtsVoiceMessage always resolves a package name before posting.
     */
    private void installTtsData(Message msg) {
        Bundle data;
        String installedEngineName;

        data = msg.getData();
        if (data == null) {
            return;
        }

        installedEngineName = data.getString("tts_package");
        if (installedEngineName == null) {
            return;
        }

        // Releases the TTS connection before handing over to the engine's installer; onStart calls
        // initTTS again when this activity becomes visible once more.
        ttsQueryInfo.destroyTTS();

        Intent intent = new Intent();
        // The standard TextToSpeech engine action for installing voice data; setPackage below
        // limits resolution to the chosen engine, and a failure to start is only logged.
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(installedEngineName);
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "Failed to install TTS data, no activity found for " + intent + ")");
        }
    }

    /**
     * Handles code 1. The fragment is looked up in the content container and may be null if the
     * commit from showSettingsFragment has not run yet, in which case the status is dropped.
     */
    private void showTtsStartButton2(int status) {
        SettingsFragment fragment = (SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) return;
        fragment.showTtsStartButton(status);
    }

    /**
     * Handles code 9. Preferences are cleared first; then either the activity simply restarts or
     * the app data is rebuilt on a background thread before the restart.
     */
    private void resetApp() {
        new AppPreferences(this).resetAll();

        // If any of the four parameter values from the intent is missing, the rebuild cannot be
        // initialized, so only the restart is done.
        if (activityParam.mEdrKB == null || activityParam.mEdrKR == null || activityParam.mEdrSB == null || activityParam.mEdrSR == null) {
            finish();
            // Relaunching with getIntent() reuses the original extras, so activityParam is
            // unpacked again in the new instance.
            startActivity(getIntent());
        } else {
            appInitializer = AppDataInitializer.getInstance(this);
            // Initializes the shared AppDataInitializer before the thread starts, so the
            // ContentPackageBuilder inside InitDataTask sees it ready.
            appInitializer.initialize(this, activityParam.mEdrKB, activityParam.mEdrKR, activityParam.mEdrSB, activityParam.mEdrSR);

            progressDialog2 = InAppAlertDialog.create(
                    this, InAppAlertDialog.DialogType.Notification,
                    getString(StringRes.in_app_message_settings_initializing_app_data), "",
                    null, null, false, null);

            progressDialog2.show();
            Thread thread = new Thread(new InitDataTask());
            try {
                // A daemon thread does not hold the process alive if the app exits during the
                // rebuild.
                thread.setDaemon(true);
                thread.start();
            } catch (Exception e) {
                // If the thread cannot be started, code 10 is posted at once so the progress
                // dialog is dismissed and the activity still restarts.
                handler.sendEmptyMessage(10);
            }
        }
    }

    /**
     * Handles code 10, the last step of a reset: the progress dialog is closed before finish so it
     * is not left attached to the finishing activity.
     */
    private void restartActivity() {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }

        finish();
        startActivity(getIntent());
    }

    /**
     * Handles code 11, posted when the fragment finds no voice for the selected TTS engine; the OK
     * button only dismisses the dialog.
     */
    private void showNoVoiceDataAlert() {
        InAppAlertDialog.ButtonListener listener_ok = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                dialog.dismiss();
            }
        };

        InAppAlertDialog dialog = InAppAlertDialog.create(
                this, InAppAlertDialog.DialogType.Notification,
                getString(StringRes.in_app_message_settings_no_voice_data_for_selected_tts_engine),
                listener_ok, null, true, null);

        dialog.show();
    }

    private void checkLicense() {
    }

    private void installGoogleTtsEngine() {
        AppStoreLauncher.toGoogleTTS(this);
    }

    private void installGoogleAsrEngine() {
        AppStoreLauncher.toGoogleASR(this);
    }

    /**
     * Request code 100 is shared by showStore and showUserInfo, so a purchase completed from
     * either screen is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();//데이터 받기
                    if (extras != null) {
                        // A missing "buy_license_result" reads as false, and a missing order id
                        // becomes an empty string, so only an explicit true result reaches the
                        // home activity.
                        boolean buy_license = extras.getBoolean("buy_license_result");
                        Logger.d("SettingsActivity, onActivityResult, INTENT_EXTRA_BUY_LICENSE_RESULT, buy_license = " + buy_license);
                        String orderId = extras.getString("buy_license_order_id", "");

                        if (buy_license == true) {
                            HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
                            if (activity2 != null) {
                                activity2.requestUpdateBuyProLicense(buy_license, orderId);
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Called from the study backup dialog's positive button with the key name given to
     * showStudyDatabackupDialog.
     */
    private void downloadStudyData(String data_name) {
        Logger.d("SettingsActivity,  downlaodStudyData");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if (activity2 != null) {
            activity2.downlaodStudyData(data_name);
        } else {
            Logger.d("SettingsActivity,  downlaodStudyData, HomeDummyActivity is NULL~!");
        }
    }

    private void uploadStudyData() {
        Logger.d("SettingsActivity,  uploadStudyData");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if (activity2 != null) {
            activity2.uploadStudyData();
        } else {
            Logger.d("SettingsActivity,  uploadStudyData, HomeDummyActivity is NULL~!");
        }
    }

    /**
     * Handles codes 17 and 18; the home activity performs the check itself, and here nothing is
     * shown when it is absent.
     */
    private void checkStudyData(boolean is_upload) {
        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if (activity2 != null) {
            activity2.requestCheckStudyData(is_upload);
        } else {
            Logger.d("SettingsActivity,  requestCheckStudyData, HomeDummyActivity is NULL~!");
        }
    }

    /**
     * Differs from showStore only in the target screen and in passing false for
     * "store_title_bar_type"; it uses the same request code 100, so onActivityResult handles
     * results from both screens in the same way.
     */
    private void showUserInfo() {
        Logger.d("SettingsActivity,  showUserInfo");

        Intent intent = new Intent(this, UserInfoActivity.class);

        intent.putExtra("store_title_bar_type", false);
        ActivityParam.packIntentParam(intent, activityParam);

        try {
            this.startActivityForResult(intent, 100);
        } catch (Exception e) {
            Logger.e(TAG, "can't start StoreActivity");
        }
    }

    private void showStore() {
        Intent intent = new Intent(this, StoreActivity.class);

        intent.putExtra("store_title_bar_type", true);
        ActivityParam.packIntentParam(intent, activityParam);

        try {
            this.startActivityForResult(intent, 100);
        } catch (Exception e) {
            Logger.e(TAG, "can't start StoreActivity");
        }
    }

    /**
     * Rebuild run by resetApp on a background thread. It marks the app uninitialized first and
     * initialized only after every rebuild step, so the stored flag stays uninitialized if the
     * work stops partway. Both package builders share one synced RespondTimeStore, and stored game
     * results are deleted.
     */
    class InitDataTask implements Runnable {
        @Override
        public void run() {
            long time_start = System.currentTimeMillis();

            AppPreferences setting = new AppPreferences(SettingsActivity.this);
            //설정상태 설정
            setting.setAppUninitialized();

            RespondTimeStore respondTimeStore = new RespondTimeStore();
            respondTimeStore.syncData(SettingsActivity.this);

            //ContentPackage 빌드
            new ContentPackageBuilder(SettingsActivity.this, respondTimeStore, appInitializer).rebuild();

            new ChapterPackageBuilder(SettingsActivity.this, respondTimeStore).rebuild();

            GameResultStore gameresultStore = new GameResultStore(SettingsActivity.this);
            gameresultStore.deleteAll();

            //설정상태 설정
            setting.setAppInitialized();

            long time_past = System.currentTimeMillis() - time_start;
            // Keeps the progress dialog up for more than 1.5 seconds in total, checking every 100
            // ms: if the rebuild took 1320 ms, the loop sleeps about twice and exits near 1520 ms.
            // Interrupts are ignored, so the wait still runs out on time.
            while (time_past <= 1500) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }

                time_past = System.currentTimeMillis() - time_start;
            }

            // Posted from the background thread; the handler moves the restart onto the main
            // thread.
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * Inflates the preference XML, creates one controller object per preference group with this
     * fragment, and then adjusts dividers and removes entries according to SDK level, license type
     * and the home activity's login state.
     */
    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Root PreferenceScreen, looked up by key in onCreate; hideSomePreferences removes whole
         * categories from it.
         */
        private PreferenceScreen screen = null;
        private DescriptionLanguagePreference generalController;        //설명언어
        /**
         * Unlike most controllers, this one and ttsController are initialized in onStart instead
         * of onCreate, so they refresh each time the fragment becomes visible again.
         */
        private TtsEnginePreference startupController;
        private TtsController ttsController;
        private VoiceController voiceController;
        private SpeakController speakController;
        private EngineController engineController;
        private VersionPreference asrController;
        private PrivacyPolicyPreference pronunciationController;
        private ResetAppPreference studyController;
        /**
         * Its init takes the license type and status from the host activity's parameters instead
         * of having no arguments.
         */
        private LicensePreference licenseController;
        private TermsOfServicePreference themeController;
        private RepeatController repeatController;
        private UserGuidePreference supportController;
        private AboutPurchasePreference accountController;

        /**
         * Every lookup is by resource key and null-checked before use where shown, so an entry
         * missing from the XML is skipped rather than failing.
         */
        private void hideSomePreferences() {
            Logger.d("SettingsActivity, SettingsFragment, hideSomePreferenceAndDivider");

            Preference preference;

            CsListPreference pref_study_key_repeat_time = (CsListPreference) findPreference(getString(StringRes.pref_study_key_repeat_time));
            if(pref_study_key_repeat_time != null) {
                pref_study_key_repeat_time.useDivider(false);
            }

            CsListPreference pref_game_key_theme = (CsListPreference) findPreference(getString(StringRes.pref_game_key_theme));
            if(pref_game_key_theme != null) {
                pref_game_key_theme.useDivider(false);
            }

            //
            // Google ASR Engine
            //
            int build_version_sdk_int = Build.VERSION.SDK_INT;
            // On API 16 (JELLY_BEAN) and above, the Google ASR update entry stays and loses its
            // divider; below that it is removed, and the pronunciation list becomes the last item
            // in the category, so its divider is turned off instead.
            if (build_version_sdk_int >= Build.VERSION_CODES.JELLY_BEAN) {
                preference = findPreference(getString(StringRes.pref_asr_key_update_google_asr_engine));
                if (preference != null) {
                    ((CsPreference) preference).useDivider(false);
                }
            } else {
                //구글 발음 엔진 업데이트 항목 삭제
                String category_key = getString(StringRes.pref_asr_key_category);
                String priority_key = getString(StringRes.pref_asr_key_update_google_asr_engine);

                PreferenceCategory targetCategory1 = null;
                targetCategory1 = (PreferenceCategory) findPreference(category_key);
                preference = findPreference(priority_key);

                if (targetCategory1 != null && preference != null) {
                    targetCategory1.removePreference(preference);
                }

                //마지막 항목은 Divider 안 사용
                CsListPreference pref_asr_key_pronunciation = (CsListPreference) findPreference(getString(StringRes.pref_asr_key_pronunciation));
                if (pref_asr_key_pronunciation != null) {
                    pref_asr_key_pronunciation.useDivider(false);
                }
            }

            //
            // Google TTS Engine
            //
            //덱스트 음성 카테고리
            if (build_version_sdk_int < Build.VERSION_CODES.LOLLIPOP) {
                String category_key6 = getString(StringRes.pref_tts_key_category);
                String priority_key6 = getString(StringRes.pref_tts_key_install_tts_voices);

                PreferenceCategory targetCategory1 = (PreferenceCategory) findPreference(category_key6);
                findPreference(priority_key6);
            }

            CsPreference pref_tts_key_update_google_tts_engine = (CsPreference) findPreference(getString(StringRes.pref_tts_key_update_google_tts_engine));
            if (pref_tts_key_update_google_tts_engine != null) {
                pref_tts_key_update_google_tts_engine.useDivider(false);
            }

            //
            // APP 정보 카테고리
            //
            SettingsActivity settings_activity = (SettingsActivity) getActivity();

            String category_key9 = getString(StringRes.pref_app_key_category);
            String priority_key9 = getString(StringRes.pref_app_key_license);

            PreferenceCategory targetCategory9 = null;
            targetCategory9 = (PreferenceCategory) findPreference(category_key9);
            CsPreference pref_app_key_license = (CsPreference) findPreference(priority_key9);
            CsPreference pref_app_key_terms_of_service = (CsPreference) findPreference(getString(StringRes.pref_app_key_terms_of_service));
            CsPreference pref_app_key_user_info = (CsPreference) findPreference(getString(StringRes.pref_app_key_user_info));
            if (pref_app_key_user_info != null) {
                pref_app_key_user_info.useDivider(false);
            }
            // The license entry stays only for the ProLicenseApp tier; every other tier loses it
            // from the app category.
            if (settings_activity.activityParam.mAppLicenceType != AppLicenseTier.ProLicenseApp) {
                if (targetCategory9 != null && pref_app_key_license != null) {
                    targetCategory9.removePreference(pref_app_key_license);
                }
            }

            // If no home activity is registered, everything below is skipped and the
            // login-dependent entries stay as inflated.
            HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
            if (activity2 != null) {
                boolean is_login = activity2.checkLogin();
                boolean already_in_lecture_user = activity2.checkAlreadyInLectureUser();
                String already_in_lecture_user_date = activity2.checkAlreadyInLectureUserDate();
                boolean is_pro_user = activity2.checkProLicenseUser();

                Logger.d("SettingsActivity, SettingsFragment, hideSomePreferenceAndDivider, is_login = " + is_login + ", already_in_lecture_user = " + already_in_lecture_user +
                        ", is_pro_user = " + is_pro_user + ", already_in_lecture_user_date = " + already_in_lecture_user_date);

                String category_key4 = getString(StringRes.pref_app_key_license_desc_category);
                String priority_key4 = getString(StringRes.pref_app_key_license_desc);
                String priority_key5 = getString(StringRes.pref_app_key_license_date_desc);

                PreferenceCategory targetCategory = (PreferenceCategory) findPreference(category_key4);
                CsPreference preference_pref_app_key_license_desc = (CsPreference) findPreference(priority_key4);
                CsPreference preference_pref_app_key_license_date_desc = (CsPreference) findPreference(priority_key5);

                // Logged-in pro users lose the license description category; logged-in lecture
                // users keep it, titled from a string resource, with the lecture date shown as the
                // summary of the date entry; other logged-in users lose it. Logged-out users lose
                // both the user info entry and the category.
                if (is_login) {
                    if (is_pro_user == true) {
                        screen.removePreference(targetCategory);
                    } else {
                        if(already_in_lecture_user == true)
                        {
                            if (preference_pref_app_key_license_desc != null) {
                                String prefPaymentTitle = getString(StringRes.pref_display_cat_app_license_desc);
                                preference_pref_app_key_license_desc.setTitle(prefPaymentTitle);
                                preference_pref_app_key_license_desc.useDivider(true);
                                preference_pref_app_key_license_desc.useSummary(false);
                            }

                            if (preference_pref_app_key_license_date_desc != null) {
                                preference_pref_app_key_license_date_desc.useDivider(false);
                                preference_pref_app_key_license_date_desc.setSummary(already_in_lecture_user_date);
                            }
                        } else {
                            screen.removePreference(targetCategory);
                        }
                    }
                } else {
                    if (targetCategory9 != null && pref_app_key_user_info != null) {
                        targetCategory9.removePreference(pref_app_key_user_info);
                    }

                    screen.removePreference(targetCategory);
                }

                //결제 관련 (에 대해서 자세히 보기) 항목
                String category_key10 = getString(StringRes.pref_app_key_support);
                String priority_key10 = getString(StringRes.pref_app_key_support_about_purchase);
                PreferenceCategory targetCategory10 = (PreferenceCategory) findPreference(category_key10);
                CsPreference pref_app_key_support_about_purchase = (CsPreference) findPreference(priority_key10);
                    // Applies whether or not the user is logged in, so a lecture user never sees
                    // the about-purchase entry in the support category.
                    if (already_in_lecture_user == true) { //현장강의 사용자라면 결제 관련 항목 안 보여준다.
                        if (targetCategory10 != null && pref_app_key_support_about_purchase != null) {
                            targetCategory10.removePreference(pref_app_key_support_about_purchase);
                        }
                    }

                CsPreference uploadPref = (CsPreference) findPreference(getString(StringRes.pref_app_key_upload_study_data));

                CsPreference downloadPref = (CsPreference) findPreference(getString(StringRes.pref_app_key_download_study_data));
            }
        }

        /**
         * Removes the ListView's built-in dividers and header dividers, leaving separation to the
         * useDivider settings chosen for each custom preference.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            View view = getView();

            if (view == null) return;

            ListView listView = view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDivider(null);
                listView.setDividerHeight(0);
                listView.setHeaderDividersEnabled(false);
            }
        }

        /**
         * Order matters here: the XML must be inflated before any findPreference call, the
         * controllers are created and initialized next, and hideSomePreferences runs last so it
         * works on the fully set-up list.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(XmlRes.preferences);
            // With readAgain set to false, the defaults from the XML are written only if they have
            // not been applied before, so a user's saved choices are not overwritten.
            android.preference.PreferenceManager.setDefaultValues(getActivity(), XmlRes.preferences, false);

            screen = (PreferenceScreen) findPreference(getResources().getString(StringRes.pref_screen));

            generalController = new DescriptionLanguagePreference(this);
            startupController = new TtsEnginePreference(this);
            ttsController = new TtsController(this);
            voiceController = new VoiceController(this);
            speakController = new SpeakController(this);
            engineController = new EngineController(this);
            asrController = new VersionPreference(this);
            pronunciationController = new PrivacyPolicyPreference(this);
            studyController = new ResetAppPreference(this);
            licenseController = new LicensePreference(this);
            themeController = new TermsOfServicePreference(this);
            repeatController = new RepeatController(this);
            supportController = new UserGuidePreference(this);
            accountController = new AboutPurchasePreference(this);

            generalController.init();
            voiceController.init();
            speakController.init();
            engineController.init();
            asrController.init();
            pronunciationController.init();
            studyController.init();
            themeController.init();
            repeatController.init();
            supportController.init();
            accountController.init();

            new MiscController(this).init();
            new StudyDataPreference(this).init();

            SettingsActivity settings_activity = (SettingsActivity) getActivity();
            // By this point the host's onCreate has already unpacked activityParam; after
            // notifyPerchaseCompleted changes the license, a new fragment reads the updated values
            // here.
            licenseController.init(settings_activity.activityParam.mAppLicenceType, settings_activity.activityParam.mAppLicenseStatus);

            updateTtsDependencies();
            hideSomePreferences();
        }

        /**
         * Gives the text speak method list the TTS-engine value string as its dependent value.
         */
        private void updateTtsDependencies() {
            CsListPreference pref_tts_key_text_speak_method = (CsListPreference) findPreference(getString(StringRes.pref_tts_key_text_speak_method));
            if (pref_tts_key_text_speak_method != null) {
                pref_tts_key_text_speak_method.setDependentValue(getString(StringRes.pref_tts_value_text_speak_method_tts_engine));
            }
        }

        /**
         * Runs after every return to the screen, for example after an engine's data installer
         * closes, so the engine and TTS entries reflect the current state.
         */
        @Override
        public void onStart() {
            super.onStart();

            startupController.init();
            ttsController.init();
        }

        /**
         * Reached through message code 1, so the controller's button update runs on the main
         * thread.
         */
        public void showTtsStartButton(int status) {
            ttsController.manageTtsButtons(status);
        }

        //업데이트 된 Speaking Voice를 Set & 현재 TTS Engine에서 Speaking Voice가 없을 경우 user에게 알림 (알림은 Activity에서 해야 함)
        public void updateVoices(String package_name) {
            boolean bSuccess = this.ttsController.updateVoice(package_name);
            if(bSuccess == false) {
                //2. If no voice for this tts engine, show alert message to the user. 이 부분은 Activity를 통해서 보이도록 처리함.
                SettingsActivity activity = (SettingsActivity) this.getActivity();
                // Posts code 11 through the activity's handler, so the alert dialog is created by
                // the activity rather than by this fragment.
                activity.sendAlertMessageNoVoiceMessage();
            }
        }

    }

    /**
     * Returns null before the activity's onCreate has run.
     */
    public TtsManager getQueryInfoTTS() {
        return ttsQueryInfo;
    }

    /**
     * Uses replace, so calling this again, as notifyPerchaseCompleted does, discards the old
     * fragment and builds a fresh one with current parameters. The commit is asynchronous, which
     * is why findFragmentById lookups elsewhere check for null.
     */
    private void showSettingsFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, new SettingsFragment()).commit();
    }

    /**
     * Reads the account state from the home activity on the calling thread, then on the UI thread
     * forces the pro license for logged-in lecture or pro users and rebuilds the fragment so the
     * license entries are recalculated. Without a home activity nothing changes.
     */
    public void notifyPerchaseCompleted() {
        Logger.d("SettingsActivity, notifyPerchaseCompleted");

        HomeActivity activity2 = (HomeActivity) ActivityStackUtil.getActitivtyInstance("HomeDummyActivity");
        if (activity2 != null) {
            boolean is_login = activity2.checkLogin();
            boolean already_in_lecture_user = activity2.checkAlreadyInLectureUser();
            String already_in_lecture_user_date = activity2.checkAlreadyInLectureUserDate();
            boolean is_pro_user = activity2.checkProLicenseUser();

            Logger.d("SettingsActivity, notifyPerchaseCompleted, is_login = " + is_login + ", already_in_lecture_user = " + already_in_lecture_user +
                    ", is_pro_user = " + is_pro_user + ", already_in_lecture_user_date = " + already_in_lecture_user_date);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("SettingsActivity, notifyPerchaseCompleted, mActivityParam.mAppLicenceType = " + activityParam.mAppLicenceType + ", mActivityParam.mAppLicenseStatus = " + activityParam.mAppLicenseStatus);
                    if (is_login) {
                        if (already_in_lecture_user || is_pro_user) {
                            activityParam.changeForceProLicense(true);
                        }
                    }

                    showSettingsFragment();
                }
            });
        }
    }

    /**
     * Posts code 11 so showNoVoiceDataAlert runs from the message queue instead of inside the TTS
     * initialization callback.
     */
    public void sendAlertMessageNoVoiceMessage() {
        handler.sendEmptyMessage(11);
    }

    /**
     * activityParam is unpacked before the fragment is committed, so the fragment's onCreate reads
     * the parameters from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;

        Intent intent = getIntent();
        activityParam.unpackIntentParam(intent);

        showSettingsFragment();

        ttsQueryInfo = new TtsManager(this);
        // The listener is registered before onStart calls initTTS, so onInitialized cannot be
        // missed.
        ttsQueryInfo.setOnInitListener(this);

        //이벤트 (Open Settings)를 보낸다.
        Analytics.getInstance(this).logEventOpenSettings();

        setupWindowInsets();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ttsQueryInfo.initTTS();
    }

    @Override
    protected void onStop() {
        // Releases the engine before the superclass stop, mirroring initTTS in onStart.
        ttsQueryInfo.destroyTTS();
        super.onStop();
    }

    /**
     * Called once the TTS engine is ready; if the fragment is not attached yet, the voice update
     * is skipped.
     */
    @Override
    public void onInitialized(String package_name) {
        SettingsFragment fragment = (SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) return;
        fragment.updateVoices(package_name);
    }

    /**
     * Each public send method posts one code that dispatchMessage maps to its action, so the
     * action runs later on the main thread instead of inside the caller's callback.
     */
    public void sendAboutPurchaseMessage() {
        handler.sendEmptyMessage(16);
    }

    public void sendCheckLicenseMessage() {
        handler.sendEmptyMessage(8);
    }

    public void sendInstallGoogleAsrEngineMessage() {
        handler.sendEmptyMessage(7);
    }

    public void sendInstallGoogleTtsEngineMessage() {
        handler.sendEmptyMessage(6);
    }

    /**
     * Resolves which engine's voice data to install. A null name, or one matching the stored
     * system-default value ignoring case, means the device's default engine.
     */
    public void sendInstallTtsVoiceMessage(String name) {
        AppPreferences setting = new AppPreferences(this);

        String ttsEngineName;

        boolean empty = name == null;
        // The check short-circuits: when name is null, empty is true and compareToIgnoreCase is
        // never called on null.
        boolean systemDefault = empty || name.compareToIgnoreCase(setting.getTtsValueEngineSystemDefault()) == 0;

        if (systemDefault) {
            ttsEngineName = ttsQueryInfo.getDefaultTTS().getDefaultEngineName();
        } else {
            ttsEngineName = name;
        }

        Message msg = null;
        Bundle bnd = new Bundle();
        bnd.putString("tts_package", ttsEngineName);
        msg = handler.obtainMessage();
        msg.what = 2;
        msg.setData(bnd);
        // Code 2 with "tts_package" in the Bundle reaches installTtsData, which needs both.
        handler.sendMessage(msg);
    }

    public void sendPrivacyPolicyMessage() {
        handler.sendEmptyMessage(12);
    }

    public void sendPurchaseMessage() {
        handler.sendEmptyMessage(5);
    }

    public void sendResetAppMessage() {
        handler.sendEmptyMessage(9);
    }

    public void sendShareThisAppMessage() {
        handler.sendEmptyMessage(3);
    }

    public void sendShowHelpMessage() {
        handler.sendEmptyMessage(4);
    }

    /**
     * The status travels in arg1, and dispatch case 1 passes it on to showTtsStartButton2.
     */
    public void sendShowTtsStartButtonMessage(int status) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = status;
        handler.sendMessage(msg);
    }

    public void sendTermsOfServiceMessage() {
        handler.sendEmptyMessage(13);
    }

    public void sendUserGuideMessage() {
        handler.sendEmptyMessage(15);
    }

    public void sendUserInfoMessage() {
        handler.sendEmptyMessage(14);
    }

    public void uploadStudyDataMessage() {
        handler.sendEmptyMessage(17);
    }

    public void downloadStudyDataMessage() {
        handler.sendEmptyMessage(18);
    }

    /**
     * Builds a yes/no or single-confirm dialog for a study data upload or download. Upload always
     * has two buttons and a sub-message. Download gets one confirm button when the date or key
     * name is missing, and two buttons with the date in the text otherwise.
     */
    public void showStudyDatabackupDialog(final boolean is_upload, final String download_data_key_name, final String download_data_date) {
        Logger.d("SettingsActivity,  showStudyDatabackupDialog, is_upload = " + is_upload);

        // A call that arrives while the previous dialog is still showing is ignored, so repeated
        // taps do not stack dialogs.
        if(studyBackupDialog == null || !studyBackupDialog.isShowing()) {
            studyBackupDialog = new CustomDialog(activityContext);

            boolean is_single_action_mode = true;
            String text = null;
            String submessage = null;
            if (is_upload) { //업로드 경우
                if (download_data_date != null && (!download_data_date.isEmpty())) {
                    text = String.format(getString(StringRes.settings_activity_string03), download_data_date);
                } else {
                    text = getString(StringRes.settings_activity_string02);
                }
                submessage = getString(StringRes.settings_activity_string06);
                studyBackupDialog.setSubMessage(submessage);
                is_single_action_mode = false;
            } else {
                if (download_data_date == null || download_data_date.isEmpty() || download_data_key_name == null) {
                    text = getString(StringRes.settings_activity_string05);
                } else {
                    is_single_action_mode = false;
                    text = String.format(getString(StringRes.settings_activity_string04), download_data_date);
                }
            }

            // Looks for the date-formatted phrase inside the message; indexOf returns -1 when it
            // is absent, and the other branch is taken.
            String search_text01_1 = String.format(getString(StringRes.settings_activity_string03_01), download_data_date);
            int index01 = text.indexOf(search_text01_1);
            Logger.d("SettingsActivity,  showStudyDatabackupDialog, index01 = " + index01);
            if (index01 >= 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // The span covers exactly the matched phrase; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // added at either edge from turning bold.
                ssb.setSpan(new StyleSpan(Typeface.BOLD), index01, index01 + search_text01_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                studyBackupDialog.setMessage(ssb);
            } else {
                // Only the single-confirm download message gets its own phrase in bold; the
                // two-button messages without the date phrase are shown as plain text.
                if(is_single_action_mode) {
                    String search_text01_2 = getString(StringRes.settings_activity_string05_01);
                    int index02 = text.indexOf(search_text01_2);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), index02, index02 + search_text01_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    studyBackupDialog.setMessage(ssb);
                } else {
                    studyBackupDialog.setMessage(text);
                }
            }

            String btnText = getString(StringRes.yes);

            // The single-confirm dialog uses the confirm label, since it offers no choice.
            if (is_single_action_mode) {
                btnText = getString(StringRes.confirm);
            }


            studyBackupDialog.setPositiveButton(btnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_upload) { //업로드 경우
                        uploadStudyData();
                    } else {
                        // A download is requested only when a date is present, so in the
                        // single-confirm case with no date the button just closes the dialog.
                        if (download_data_date != null && (!download_data_date.isEmpty())) {
                            downloadStudyData(download_data_key_name);
                        }
                    }

                    studyBackupDialog.dismiss();
                }
            });

            // The single-confirm mode has no negative button.
            if (!is_single_action_mode) {
                studyBackupDialog.setNegativeButton(getString(StringRes.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        studyBackupDialog.dismiss();
                    }
                });
            }

            // Canceling, by back press or an outside touch if the dialog allows it, only closes
            // the dialog without starting any transfer.
            studyBackupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            studyBackupDialog.show();
        }
    }

    /**
     * Pads the content view by the system bar insets on Android 15+.
     */
    private void setupWindowInsets() {
        // Only apply for Android 15+ (API level 35+)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On older releases no listener is installed and the content keeps its default
            // padding.
            return;
        }

        // Safety check: ensure window is available
        if (getWindow() == null) {
            return;
        }

        // The listener sits on the decor view but pads the content child, and it runs again
        // whenever the insets change, for example after rotation.
        View rootView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Get the insets of the system bars
                Insets cutouts = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply padding to avoid content being obscured by the system bars
                applyInsetsPadding(cutouts.left, cutouts.top, cutouts.right, cutouts.bottom);
                // Return the insets to continue propagation
                return insets;
            }
        });
    }
}
