/*
 * Application subclass holding process-wide statics and the start time of the latest activity. The
 * constructor publishes the instance. onCreate stores the application context, registers this
 * object for activity lifecycle callbacks and runs fixDisplayConfig, which runs again on every
 * configuration change. Of the lifecycle callbacks only onActivityStarted does work: it records
 * the wall-clock time that getTimeActivityStarted returns. Korea is reported as the only supported
 * locale.
 */
package kr.co.pelvatix.voca;

import activity.ActivityStartTimeProvider;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import app.BaseApplication;

import java.util.List;
import java.util.Locale;

import app.locale.LocaleContextHelper;
import app.locale.SupportedLocaleProvider;
import app.util2.Logger;

public class AppApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, ActivityStartTimeProvider, SupportedLocaleProvider {
	public static final boolean PREVENT_JOIN = true;
	/**
	 * Set in the constructor, so it is non-null before onCreate. appContext, by contrast, stays
	 * null until onCreate runs.
	 */
	private static AppApplication instance;
	private static Context appContext;
	/**
	 * Plain static flag with no synchronization, read and written only through the two accessors
	 * below.
	 */
	private static Boolean openedKollusMedia = false ;

	/**
	 * Holds 0 until the first activity starts. Each start overwrites it, so it always holds the
	 * most recent start across all activities.
	 */
	private long activityStartTime = 0;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs multidex in attachBaseContext so secondary dex files are loaded before code in
		// them is reached on platforms without native multidex.
		MultiDex.install(this);
	}

	static public boolean isOpenedKollusMedia() {
		return openedKollusMedia ;
	}

	static public void setOpenedKollusMedia(boolean v) {
		openedKollusMedia = v ;
	}

	/**
	 * Returns true only when the running-process list has an entry whose pid is this process and
	 * whose importance is IMPORTANCE_FOREGROUND. A null list, no matching pid, or any other
	 * importance gives false.
	 */
	static public boolean isForeground(Context context) {
		int processID = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		if (runningAppProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
				if (processInfo.pid == processID) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public AppApplication() {
		instance = this;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		registerActivityLifecycleCallbacks(this);
		fixDisplayConfig();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static AppApplication getInstance( ) {
		return instance;
	}

	// Older Android versions: force the adjusted density, portrait orientation and the Korean locale
	private void fixDisplayConfig() {
		// Applies only for SDK 17 up to and including 24. For example, 23 is adjusted while 25 is
		// left alone. The modified configuration and metrics are pushed back together with
		// updateConfiguration.
		final int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 17 && sdkVersion < 25) {
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			metrics.densityDpi = LocaleContextHelper.getAdjustedDpi(this);
			final Configuration configuration = getResources().getConfiguration();
			configuration.densityDpi = metrics.densityDpi;
			configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
			configuration.setLocale(Locale.KOREA);
			getResources().updateConfiguration(configuration, metrics);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs again so the forced density, orientation and locale are set anew after every
		// configuration change on those SDK levels.
		fixDisplayConfig();
	}

	@Override
	public Locale getLocaleSupportedOnly() {
		return Locale.KOREA;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
		Logger.debug("AppApplication, onActivityStarted~~~");
		// Milliseconds since the epoch, taken each time any activity starts.
		activityStartTime = System.currentTimeMillis();
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public long getTimeActivityStarted() {
		return this.activityStartTime;
	}
}
