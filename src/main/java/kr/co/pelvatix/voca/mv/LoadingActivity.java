/*
 * Runs the app's startup screen as a chain of callback-driven steps. Once runtime permissions are
 * granted, a server sysinfo call decides whether an update prompt is shown, then the signing key
 * hash is checked, then app data is set up on a background thread. The background thread and later
 * steps report back by posting message codes to LoadingHandler, which dispatchMessage maps to
 * auto-login (1), a retry dialog (2) or launching the home screen (3). startTime and endTime are
 * shared between these steps so the home screen opens no sooner than 500 ms after permissions were
 * granted.
 */
package kr.co.pelvatix.voca.mv;

import permission.PermissionCallback;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import app.concurrent.BackgroundExecutor;
import app.util2.Logger;
import app.fcm.PendingFcmMessage;
import app.prefs2.AppPreferences;
import app.network.RestManager;
import app.checker.Checker;
import data.AppDataInitializer;
import app.timing.RespondTimeStore;
import app.setup.AppDataSetupManager;
import security.KeyHashUtil;
import app.config.DeviceConfig;
import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import param.ActivityParam;
import app.billing.ProductItemSet;
import purchase.ProductPackageFactory;
import app.dialog.InAppAlertDialog;
import app.dialog3.PopupDialogs;
import app.dialog3.ParamBuilder;
import app.dialog3.StringUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.TaskStackBuilder;

import com.brasatec.eng.libintro.acitivity.mv.MvIntroSlideActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kr.co.pelvatix.voca.AppApplication;
import kr.co.pelvatix.voca.BaseActivity;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
    private static final String TAG;
    /**
     * Set from a pending FCM message in onCreate, stays null when there is none, and is passed on
     * to the home screen intent.
     */
    private String deepLinkData;
    /**
     * Guards autoLogin against overlapping runs; it is set before the server call and cleared only
     * in that call's response callback.
     */
    private boolean autoLoginRunning;
    /**
     * Set by the back key; once true, showRetryDialog and startHomeActivity return without showing
     * anything.
     */
    private boolean backPressed = false;
    /**
     * Created in initMidVoca and read by LoadingRunnable; null before then.
     */
    private AppDataSetupManager midVocaManager;
    private app.settings2.AppPreferences appValueManager;
    /**
     * Taken when permissions are granted; endTime is set when the sysinfo reply arrives or when
     * auto-login is skipped, and their difference drives finishAfterMinDuration.
     */
    private long startTime;
    private long endTime;
    private final int minDurationMs = 500;
    private final LoadingHandler handler = new LoadingHandler(this);

    /**
     * Holds the activity through a WeakReference so queued or delayed messages don't keep a
     * finished activity alive; messages arriving after it is collected are dropped.
     */
    private static class LoadingHandler extends Handler {
        private final WeakReference activityRef;

        public LoadingHandler(LoadingActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            LoadingActivity activity = (LoadingActivity)this.activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }

        }
    }

    /**
     * Receives the result of the check started in requestPermissions: denial shows a toast asking
     * for access and closes the activity, while a grant starts the timing and sends the sysinfo
     * request.
     */
    PermissionCallback permissionListener = new PermissionCallback() {
        public void onPermissionDenied(List<String> permissions) {
            Toast.makeText(LoadingActivity.this.getApplicationContext(), "앱을 실행하려면 접근 권한을 허용해주세요.", Toast.LENGTH_SHORT).show();
            LoadingActivity.this.finish();
        }

        public void onPermissionGranted() {
            LoadingActivity.this.startTime = System.currentTimeMillis();
            LoadingActivity.this.requestSysInfo();
        }
    };

    public LoadingActivity() {
        this.autoLoginRunning = false;
    }

    /**
     * Runs only after the update and integrity checks pass. It records the app version in
     * settings, syncs stored response times, builds the setup manager, then starts LoadingRunnable
     * on a daemon thread so setup work stays off the main thread.
     */
    private void initMidVoca() {
        Logger.d("LoadingActivity, initMidVoca");
        this.appValueManager = new app.settings2.AppPreferences(this);
        this.appValueManager.setAppValueVersion("1.0.38", 39, true);
        LoadingActivity.LoadingRunnable r = new LoadingActivity.LoadingRunnable();
        Thread thread = new Thread(r);
        RespondTimeStore rspStore = new RespondTimeStore();
        rspStore.syncData(this);
        // The thread is created above but started only after this, so midVocaManager is already
        // set when LoadingRunnable reads it.
        this.midVocaManager = new AppDataSetupManager(this, rspStore, this.createSecureHelper(), this.appValueManager);

        try {
            thread.setDaemon(true);
            thread.start();
        } catch (Exception e) {
            Logger.d("LoadingActivity, initMidVoca, Exception~!!!");
            this.showRetryDialog();
            this.handler.sendEmptyMessage(1);
        }

    }

    /**
     * Configures the AppDataInitializer instance with the test6 and test7 resource strings and
     * returns it; startHomeActivity calls this again to decrypt a resource string.
     */
    private AppDataInitializer createSecureHelper() {
        String packageName = this.getString(R.string.test6);
        String ksign = this.getString(R.string.test7);
        AppDataInitializer encdecHelper = AppDataInitializer.getInstance(this);
        encdecHelper.initialize(this, "LICENSE_KEY_PLACEHOLDER", packageName, "QPRJM", ksign);
        return encdecHelper;
    }

    /**
     * Runs on the main thread via LoadingHandler, so UI work is allowed here. Codes: 1 auto-login,
     * 2 retry dialog, 3 next screen; other codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        switch(msg.what) {
            case 1:
                this.autoLogin();
                break;
            case 2:
                this.showRetryDialog();
                break;
            case 3:
                this.startNextActivity();
        }

    }

    static {
        TAG = LoadingActivity.class.getName();
    }

    /**
     * Background setup work. If setup reports failure it posts 2 and stops; otherwise it pads the
     * run to more than 1500 ms from the start of product composition, then posts 1.
     */
    class LoadingRunnable implements Runnable {
        public void run() {
            Logger.d("LoadingActivity, LoadingRunnable, run~~~");
            setupHelpAndPolicyUrls();

            setEdr();

            long cstart = System.currentTimeMillis();
            ProductItemSet productItemSet = ProductPackageFactory.getPackage();
            midVocaManager.composeProductItems(productItemSet);
            boolean isCompleted = midVocaManager.setup();
            if(!isCompleted) {
                handler.sendEmptyMessage(2);
                return;
            }
            long cend;
            // Example: if composeProductItems and setup take 400 ms, the loop polls every 100 ms
            // and exits once more than 1500 ms have passed, about 1.1 s later; if they took over
            // 1500 ms it exits on the first check.
            while(true) {
                cend = System.currentTimeMillis();
                if(cend - cstart > 1500) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Copies the help and privacy policy URLs from resources into app settings; called on the
     * setup thread.
     */
    private void setupHelpAndPolicyUrls() {
        String helpPageUrl = this.getResources().getString(R.string.help_page_url);
        String policyPageUrl = this.getResources().getString(R.string.privacy_policy_url);
        app.settings2.AppPreferences pvm = new app.settings2.AppPreferences(this);
        pvm.setAppHelpPageUrl(helpPageUrl);
        pvm.setAppPrivacyPolicyPageUrl(policyPageUrl);
    }

    /**
     * Reapplies the hidden system bars each time focus returns, since dialogs or the system can
     * bring them back.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            this.hideSystemBars();
        }

    }

    public void setEdr() {
    }

    /**
     * ORs flags into the current visibility: 2 hides the navigation bar, 6 adds fullscreen, and
     * 4096 makes immersive mode sticky. The SDK checks add each flag only on releases that support
     * it.
     */
    private void hideSystemBars() {
        View decorView = this.getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        int newUiOptions = uiOptions | 2;
        if(Build.VERSION.SDK_INT >= 16) {
            newUiOptions |= 6;
        }

        if(Build.VERSION.SDK_INT >= 19) {
            newUiOptions |= 4096;
        }

        decorView.setSystemUiVisibility(newUiOptions);
    }

    /**
     * Chooses the permission list by API level and starts the check; the outcome arrives in
     * permissionListener.
     */
    private void requestPermissions() {
        Checker.CheckerImpl checker = Checker.create();
        ((Checker.CheckerImpl)checker.setPermissionListener(this.permissionListener)).setDeniedMessage("[설정] > [권한] 에서 권한을 허용할 수 있습니다.");
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 34 and up leaves out SCHEDULE_EXACT_ALARM; API 33 asks for it and
        // POST_NOTIFICATIONS; API 31-32 asks for storage and exact alarms; older releases ask for
        // storage without exact alarms or notifications.
        if(currentApiVersion >= 34) {
            checker.setPermissions(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT", "android.permission.VIBRATE", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.POST_NOTIFICATIONS"});
        } else if(currentApiVersion >= 33) {
            checker.setPermissions(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT", "android.permission.VIBRATE", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.SCHEDULE_EXACT_ALARM", "android.permission.POST_NOTIFICATIONS"});
        } else if(currentApiVersion >= 31) {
            checker.setPermissions(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT", "android.permission.VIBRATE", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.SCHEDULE_EXACT_ALARM"});
        } else {
            checker.setPermissions(new String[]{"android.permission.INTERNET", "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT", "android.permission.VIBRATE", "android.permission.WAKE_LOCK", "android.permission.RECEIVE_BOOT_COMPLETED"});
        }

        checker.check();
    }

    /**
     * The device SSL flag is reset before each call. The reply sets endTime and passes
     * version_code and min_version_code to checkAppUpdate; a missing key or malformed reply shows
     * a fatal error that closes the activity.
     */
    private void requestSysInfo() {
        DeviceConfig.THIS_DEVICE_IS_SSLHandshakeException = false;
        RestManager.ServerApi.sysinfo(this, new RestManager.JsonCallback() {
            public void execute(JSONObject result) {
                endTime = System.currentTimeMillis();
                try {
                    Logger.d("LoadingActivity, requestSysinfo, result.toString() = " + result.toString());
                    int version = result.getInt("version_code");
                    int minVersion = result.getInt("min_version_code");
                    checkAppUpdate(version, minVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    showFatalError("서버에 연결할 수 없습니다.");
                }
            }
        });
    }

    /**
     * Compares the installed versionCode with the server values. Example: installed 38, minimum 39
     * and latest 40 gives a forced prompt; installed 39 gives an optional one; installed 40 or
     * higher goes straight to the integrity check.
     */
    public void checkAppUpdate(int version, int minVersion) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int curVersion = packageInfo.versionCode;
        Logger.d("LoadingActivity, checkAppUpdate, version = " + version + ", minVersion = " + minVersion);
        Logger.d("LoadingActivity, checkAppUpdate, curVersion = " + curVersion);
        if(curVersion < minVersion) {
            popupAppUpdate(true);
        } else if(curVersion < version) {
            popupAppUpdate(false);
        } else {
            verifyAppIntegrity();
        }
    }

    /**
     * Checks the app's signing key hash; only a match continues to data setup, otherwise a fatal
     * error closes the activity.
     */
    private void verifyAppIntegrity() {
        if (EncryptorDecryptor.checkApp(KeyHashUtil.getKeyHash(AppApplication.getAppContext())))
        {
            initMidVoca();
        }
        else
        {
            showFatalError("패키지 정보가 손상되었습니다.");
        }
    }

    /**
     * The update button opens the store page and closes this screen in both modes. The other
     * button closes the app when forced, or skips the update and continues with the integrity
     * check.
     */
    private void popupAppUpdate(final boolean forced) {
        Logger.d("LoadingActivity, popupAppUpdate, forced = " + forced);
        String message = forced ? "현재 버전은 정상 동작하지\n않을 수도 있습니다.\n\n최신 버전으로\n업데이트하시겠습니까?" : "최신 버전으로\n업데이트하시겠습니까?";
        PopupDialogs.initConfirm(this,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Logger.d("LoadingActivity, popupAppUpdate, 업데이트선택~!, forced = " + forced);
                        PopupDialogs.dismiss();
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.pelvatix.voca"));
                        startActivity(goMarket);
                        finish();
                    }
                },
                new View.OnClickListener() {
                    public void onClick(View v) {
                        PopupDialogs.dismiss();
                        if(forced) {
                            finish();
                        } else {
                            verifyAppIntegrity();
                        }
                    }
                }
        );
        PopupDialogs.confirm(message);
    }

    /**
     * Shows a one-button alert and finishes the activity once it is dismissed.
     */
    private void showFatalError(String message) {
        PopupDialogs.initAlertForFinish(this, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        PopupDialogs.confirm(message);
    }

    /**
     * Asks Play services to install or update the security provider on a background thread.
     * Failures are only logged, so startup carries on without it.
     */
    private void initPlayServices() {
        BackgroundExecutor.onBackgroundThread().execute(new Runnable() {
            public void run() {
                try
                {
                    Logger.d("LoadingActivity, initializeForLowOSversionSTT, getApplicationContext().getPackageName() = " + getApplicationContext().getPackageName());

                    ProviderInstaller.installIfNeeded(getApplicationContext());
                }
                catch (GooglePlayServicesRepairableException e)
                {
                    Logger.d("LoadingActivity, initializeForLowOSversionSTT, GooglePlayServicesRepairableException!!!");

                    e.printStackTrace();
                }
                catch (GooglePlayServicesNotAvailableException e)
                {
                    Logger.d("LoadingActivity, initializeForLowOSversionSTT, GooglePlayServicesNotAvailableException!!!");

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Settles the login state before leaving. If auto-login is off, or the user is not marked
     * logged in, it goes straight to finishAfterMinDuration. Otherwise it sends the stored token
     * with a random six-digit value to the server, and the reply is checked against that value.
     */
    private void autoLogin() {
        Logger.d("LoadingActivity, autoLogin, mAPIRunning_autoLogin = " + autoLoginRunning);
        // A second call, for example from the retry dialog, returns here while a request is
        // running.
        if(autoLoginRunning) {
            return;
        }

        this.autoLoginRunning = true;

        // 자동로그인 여부 확인
        boolean autoLogin = AppPreferences.getPrefBooleanDefaultTrue(this, "G_AUTO_LOGIN");
        if (autoLogin == false)
        {
            // 자동로그인을 체크안했으면 로그아웃시킨다
            AppPreferences.setPrefBoolean(this, "G_LOGGED_IN", false);
        }

        String userid = AppPreferences.getPref(this, "ACCESS_TOKEN");
        String token = AppPreferences.getPref(this, "ACCESS_TOKEN");
        // Missing stored values log the session out, so the logged-in check below fails and the
        // server call is skipped.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) // 토큰이 없으면 로그아웃 상태로 한다
        {
            AppPreferences.SessionPrefs.logout();
        }

        boolean isLoggedIn = AppPreferences.getPrefBoolean(this, "G_LOGGED_IN");

        // endTime is re-taken here, so the remaining wait before the home screen is measured up to
        // this moment.
        if (autoLogin == false || isLoggedIn == false) // 자동로그인이 아니거나 로그인되어있지 않으면 메인으로..
        {
            endTime = System.currentTimeMillis();
            finishAfterMinDuration();
            return;
        }

        try
        {
            AppPreferences.setPref(this, "G_AUTO_LOGIN_TYPE", "2");

            // Kept final for the callback, which uses the same value to validate the encrypted
            // result.
            final String random = StringUtils.randomGenerateSixNum();
            Map requestParam = ParamBuilder.setAutoLogin(token, random);
            RestManager.ServerApi.autoLogin(this, "jwtLogin", ParamBuilder.paramToRequest(requestParam), new RestManager.JsonCallback() {
                public void execute(JSONObject result) {
                    autoLoginRunning = false;

                    try {
                        boolean successAutoLogin = false;

                        // Success needs a non-null result that StringUtils accepts for this random
                        // value; anything else counts as a failure.
                        if(result.isNull("result") == false) {
                            if(StringUtils.isSUCEncryptedAPIResult(result.getString("result"), random)) {
                                successAutoLogin = true;
                            }
                        }
                        Logger.d("LoadingActivity, autoLogin, execute, successAutoLogin = " + successAutoLogin);

                        // Saves the whole reply as login info; logUserStatus then leads on to
                        // finishAfterMinDuration.
                        if(successAutoLogin) {
                            showToast(getString(R.string.login_success));

                            AppPreferences.setLoginInfo(activity, result.toString(), false);

                            logUserStatus();
                        } else {
                            // Clears the login flag and the lecture, license and company fields so
                            // startHomeActivity picks the locked lite setup.
                            showToast(getString(R.string.autologin_fail));
                            AppPreferences.setPrefBoolean(context, "G_LOGGED_IN", false);
                            AppPreferences.setPrefBoolean(context, "ALREADY_IN_LECTURE_USER", false);
                            AppPreferences.setPref(context, "ALREADY_IN_LECTURE_USER_END_DATE", "");
                            AppPreferences.setPrefBoolean(context, "PRO_LICENSE_USER", false);
                            AppPreferences.setPref(context, "COMPANY_CODE", "");
                            AppPreferences.setPref(context, "AFFILIATED_SERVICE_TYPE", "");

                            logUserStatus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs after either auto-login outcome: after the base behaviour it logs the license flags and
     * schedules the home screen.
     */
    @Override
    protected void logUserStatus() {
        super.logUserStatus();
        boolean already_in_lecture_user = AppPreferences.getPrefBoolean(context, "ALREADY_IN_LECTURE_USER");
        boolean is_pro_user = AppPreferences.getPrefBoolean(context, "PRO_LICENSE_USER");
        Logger.d("LoadingActivity, notifyCheckUserCompleted, already_in_lecture_user = " + already_in_lecture_user + ", pro_license_user = " + is_pro_user);
        finishAfterMinDuration();
    }

    /**
     * Keeps the loading screen up at least 500 ms after permissions were granted. Example:
     * startTime 1000 and endTime 1320 give 320, so message 3 is posted with a 180 ms delay; a gap
     * of 700 posts it at once.
     */
    private void finishAfterMinDuration() {
        long longerVal = this.endTime - this.startTime;
        if(longerVal >= 500L) {
            Logger.d("LoadingActivity, finishAfterDuration, 01, diff = " + longerVal);
            this.handler.sendEmptyMessage(3);
        } else {
            Logger.d("LoadingActivity, finishAfterDuration, 02, diff = " + longerVal);
            this.handler.sendEmptyMessageDelayed(3, 500L - longerVal);
        }

    }

    /**
     * Finishes even when the back key blocked the home launch, so the loading screen closes here
     * in both cases.
     */
    private void startNextActivity() {
        Logger.d("LoadingActivity, startNextActivity");
        this.startHomeActivity();
        this.finish();
    }

    /**
     * Builds the home intent with a license setup: logged-in users with a lecture or pro license
     * get the pro tier marked allowed, everyone else gets the locked lite tier that still needs a
     * check. edr is decrypted from the test8 resource.
     */
    private void startHomeActivity() {
        if(this.backPressed) {
            return;
        }

        Intent homeIntent = new Intent(this, HomeDummyActivity.class);
        String mcode = this.getString(R.string.test6);
        String ksign = this.getString(R.string.test7);
        String ekey = this.getString(R.string.test8);
        String edr = this.createSecureHelper().decryptStringToString(ekey);

        boolean logged_in = AppPreferences.getPrefBoolean(this, "G_LOGGED_IN");
        boolean already_in_lecture_user = AppPreferences.getPrefBoolean(this.context, "ALREADY_IN_LECTURE_USER");
        boolean pro_license_user = AppPreferences.getPrefBoolean(this.context, "PRO_LICENSE_USER");
        Logger.d("LoadingActivity, startHomeActivity, logged_in = " + logged_in + ", already_in_lecture_user = " + already_in_lecture_user + ", pro_license_user = " + pro_license_user);

        if(logged_in && (already_in_lecture_user || pro_license_user)) // 로그인되었고, 이미 구매한 사용자이거나 프로 구매한경우
        {
            ActivityParam.packIntentParam(homeIntent, "LICENSE_KEY_PLACEHOLDER", mcode, "QPRJM", ksign, edr, AppLicenseTier.ProLicenseApp, LicenseCheckState.Allowed, false, this.getString(R.string.vd_version), this.getString(R.string.app_version), this.getString(R.string.vd_name),this.getString(R.string.app_name), deepLinkData, null, null, null);
        }
        else
        {
            ActivityParam.packIntentParam(homeIntent, "LICENSE_KEY_PLACEHOLDER", mcode, "QPRJM", ksign, edr, AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true, this.getString(R.string.vd_version), this.getString(R.string.app_version), this.getString(R.string.vd_name),this.getString(R.string.app_name), deepLinkData, null, null, null);
        }


        // 인트로화면을 띄어야 하면 홈액티비티 위에 인트로화면을 띄운다.
        try {
            // On first launch the intro is started on top of the home screen in one task stack, so
            // leaving the intro lands on home; the shown flag is saved before starting.
            if (!new app.settings2.AppPreferences(this).isIntroPageShowed())
            {
                new app.settings2.AppPreferences(this).setIntroPageShowed(true);

                Intent intent = new Intent(this, MvIntroSlideActivity.class);
                TaskStackBuilder.create(this).addNextIntentWithParentStack(homeIntent).addNextIntent(intent).startActivities();
            }
            else
            {
                startActivity(homeIntent);
            }
        } catch (Exception e) { Logger.e(TAG, "can't start HomeActivity"); }
    }

    /**
     * Key code 4 is the back key; it only sets the flag, and the default handling still runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == 4) {
            this.backPressed = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads any pending FCM message for a deep link, starts the Play services provider check, and
     * starts the permission check that drives the rest of startup.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("LoadingActivity, onCreate, AppConstants.JOIN_SERVICE_TERMS = https://www.service.example/service/termsdetail");

        this.setContentView(R.layout.activity_loading);

        PendingFcmMessage fcmMessage = new PendingFcmMessage(this);
        if (fcmMessage.applyNewFcmMessage(getIntent().getExtras())) {
            this.deepLinkData = fcmMessage.getUrl();
        }

        initPlayServices();

        requestPermissions();

        // These stored login id and password fields are reset to empty on every launch.
        AppPreferences.setPref(this, "MY_LOGIN_ID", "");
        AppPreferences.setPref(this, "MY_LOGIN_ID1", "");
        AppPreferences.setPref(this, "MY_LOGIN_ID2", "");
        AppPreferences.setPref(this, "MY_PASS", "");
    }

    /**
     * Offers a retry after a setup error; pressing the button or cancelling posts message 1, which
     * goes to autoLogin.
     */
    private void showRetryDialog() {
        if(this.backPressed) {
            return;
        }

        InAppAlertDialog.ButtonListener listener = new InAppAlertDialog.ButtonListener() {
            public void onClick(InAppAlertDialog dialog) {
                LoadingActivity.this.handler.sendEmptyMessage(1);
                dialog.dismiss();
            }
        };
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                LoadingActivity.this.handler.sendEmptyMessage(1);
            }
        };
        InAppAlertDialog dialog = InAppAlertDialog.create(this, InAppAlertDialog.DialogType.Notification, this.getString(R.string.bookcase_setup_error), listener, (InAppAlertDialog.ButtonListener)null, true, onCancelListener);
        dialog.show();
    }

    protected void onStart() {
        super.onStart();
        // 128 is FLAG_KEEP_SCREEN_ON, keeping the screen awake while the activity is visible;
        // onStop clears it.
        this.getWindow().addFlags(128);
    }

    protected void onStop() {
        super.onStop();
        this.getWindow().clearFlags(128);
    }
}
