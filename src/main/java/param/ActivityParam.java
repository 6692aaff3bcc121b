/*
 * Carries screen parameters in public fields and moves them through an Intent's extras, with one
 * string key per field equal to the field's name. The base packIntentParam writes every field.
 * Each stage overload first writes everything the current screen holds and then rewrites its own
 * stage's keys, so earlier values always travel along. unpackIntentParam reads every key back:
 * missing ones fall to type defaults, except the two enums, which keep their current values.
 */
package param;

import android.content.Intent;
import android.os.Bundle;

import app.common.AppLicenseTier;
import app.common.LicenseCheckState;

/**
 * The parameters that travel from screen to screen in an intent's extras. Each field is written
 * and read under its own name, so that what LoadingActivity packs reaches every later screen
 * unchanged; each hop adds its own fields.
 */
public class ActivityParam {
    // Keys, licence and app info, packed by LoadingActivity.
    public String mAppKey;
    /**
     * These four strings pass through every hop untouched; unpackIntentParam leaves them null when
     * the extras lack them.
     */
    public String mEdrKB;
    public String mEdrKR;
    public String mEdrSB;
    public String mEdrSR;
    /**
     * Together with the next line, these defaults apply to a new object and survive unpacking when
     * the extras lack the key, so a screen opened without them counts as a locked lite app that is
     * still to be checked.
     */
    public AppLicenseTier mAppLicenceType = AppLicenseTier.LockedLiteApp;
    public LicenseCheckState mAppLicenseStatus = LicenseCheckState.NeedCheck;
    /**
     * changeForceProLicense keeps this opposite to the pro state; other writers set it freely.
     */
    public boolean mProvideInAppPurchase;
    public String mVdVersion;
    public String mAppVersion;
    public String mVdName;
    public String mAppName;
    public String mFcmNotificationUrl;
    public String mAdUnitIdBannerStudy;
    public String mFbDynamicLinkUrl;
    public String mSnsShareTitle;
    public String mSnsShareMessage;
    public String mSnsShareUrl;

    // Home -> Chapter
    public int mChapterNo;
    public int mChapterExtStart;
    public int mChapterExtEnd;

    // Chapter -> Study, Game
    public boolean mWeakWordsOnly;
    public boolean mIncludeAD;
    public int mCoinCountNeeded;
    public boolean mAbImageGameMode;

    // Game -> Result
    public int mGameScore;
    /**
     * Packed with the long putExtra and read with getLong; Bundle.getLong on a value stored as int
     * would return 0.
     */
    public long mGameDate;
    public int mWordLaunch;
    public int mWordHit;
    public int mWordMiss;
    public int mStarCount;

    /**
     * Overwrites nearly every field from the extras. Call it on a fresh object, or accept that
     * absent keys reset ints to 0, booleans to false and strings to null.
     */
    public void unpackIntentParam(Intent intent) {
        Bundle b = intent.getExtras();
        // Extras that are missing entirely leave every field as it was, defaults included.
        if (b == null) return;

        mAppKey = b.getString("mAppKey");
        mEdrKB = b.getString("mEdrKB");
        mEdrKR = b.getString("mEdrKR");
        mEdrSB = b.getString("mEdrSB");
        mEdrSR = b.getString("mEdrSR");
        // The enums travel as Serializable and come back through a cast; a missing key gives null,
        // and the null check then keeps the current value.
        AppLicenseTier tier = (AppLicenseTier) b.getSerializable("mAppLicenceType");
        if (tier != null) mAppLicenceType = tier;
        LicenseCheckState state = (LicenseCheckState) b.getSerializable("mAppLicenseStatus");
        if (state != null) mAppLicenseStatus = state;
        mProvideInAppPurchase = b.getBoolean("mProvideInAppPurchase");
        mVdVersion = b.getString("mVdVersion");
        mAppVersion = b.getString("mAppVersion");
        mVdName = b.getString("mVdName");
        mAppName = b.getString("mAppName");
        mFcmNotificationUrl = b.getString("mFcmNotificationUrl");
        mAdUnitIdBannerStudy = b.getString("mAdUnitIdBannerStudy");
        mFbDynamicLinkUrl = b.getString("mFbDynamicLinkUrl");
        mSnsShareTitle = b.getString("mSnsShareTitle");
        mSnsShareMessage = b.getString("mSnsShareMessage");
        mSnsShareUrl = b.getString("mSnsShareUrl");

        // Missing numbers read as 0, so a screen launched without these extras sees chapter 0 with
        // a range of 0 to 0.
        mChapterNo = b.getInt("mChapterNo");
        mChapterExtStart = b.getInt("mChapterExtStart");
        mChapterExtEnd = b.getInt("mChapterExtEnd");

        mWeakWordsOnly = b.getBoolean("mWeakWordsOnly");
        mIncludeAD = b.getBoolean("mIncludeAD");
        mCoinCountNeeded = b.getInt("mCoinCountNeeded");
        mAbImageGameMode = b.getBoolean("mAbImageGameMode");

        mGameScore = b.getInt("mGameScore");
        mGameDate = b.getLong("mGameDate");
        mWordLaunch = b.getInt("mWordLaunch");
        mWordHit = b.getInt("mWordHit");
        mWordMiss = b.getInt("mWordMiss");
        mStarCount = b.getInt("mStarCount");
    }

    /**
     * Pro: the pro tier, allowed, no in-app purchase. Otherwise the locked lite tier that still
     * needs its check and offers in-app purchase.
     */
    public void changeForceProLicense(boolean isPro) {
        // Example: changeForceProLicense(false) on a pro object sets LockedLiteApp and NeedCheck
        // and turns in-app purchase back on.
        mAppLicenceType = isPro ? AppLicenseTier.ProLicenseApp : AppLicenseTier.LockedLiteApp;
        mAppLicenseStatus = isPro ? LicenseCheckState.Allowed : LicenseCheckState.NeedCheck;
        mProvideInAppPurchase = !isPro;
    }

    /**
     * Writes every field of the given parameters into the intent.
     */
    public static void packIntentParam(Intent intent, ActivityParam p) {
        // Each key here must match its key in unpackIntentParam exactly. A mismatch on either side
        // quietly drops that field to its default on the next screen.
        intent.putExtra("mAppKey", p.mAppKey);
        intent.putExtra("mEdrKB", p.mEdrKB);
        intent.putExtra("mEdrKR", p.mEdrKR);
        intent.putExtra("mEdrSB", p.mEdrSB);
        intent.putExtra("mEdrSR", p.mEdrSR);
        // Enums are put as Serializable extras, which unpackIntentParam casts back to their types.
        intent.putExtra("mAppLicenceType", p.mAppLicenceType);
        intent.putExtra("mAppLicenseStatus", p.mAppLicenseStatus);
        intent.putExtra("mProvideInAppPurchase", p.mProvideInAppPurchase);
        intent.putExtra("mVdVersion", p.mVdVersion);
        intent.putExtra("mAppVersion", p.mAppVersion);
        intent.putExtra("mVdName", p.mVdName);
        intent.putExtra("mAppName", p.mAppName);
        intent.putExtra("mFcmNotificationUrl", p.mFcmNotificationUrl);
        intent.putExtra("mAdUnitIdBannerStudy", p.mAdUnitIdBannerStudy);
        intent.putExtra("mFbDynamicLinkUrl", p.mFbDynamicLinkUrl);
        intent.putExtra("mSnsShareTitle", p.mSnsShareTitle);
        intent.putExtra("mSnsShareMessage", p.mSnsShareMessage);
        intent.putExtra("mSnsShareUrl", p.mSnsShareUrl);

        intent.putExtra("mChapterNo", p.mChapterNo);
        intent.putExtra("mChapterExtStart", p.mChapterExtStart);
        intent.putExtra("mChapterExtEnd", p.mChapterExtEnd);

        intent.putExtra("mWeakWordsOnly", p.mWeakWordsOnly);
        intent.putExtra("mIncludeAD", p.mIncludeAD);
        intent.putExtra("mCoinCountNeeded", p.mCoinCountNeeded);
        intent.putExtra("mAbImageGameMode", p.mAbImageGameMode);

        intent.putExtra("mGameScore", p.mGameScore);
        intent.putExtra("mGameDate", p.mGameDate);
        intent.putExtra("mWordLaunch", p.mWordLaunch);
        intent.putExtra("mWordHit", p.mWordHit);
        intent.putExtra("mWordMiss", p.mWordMiss);
        intent.putExtra("mStarCount", p.mStarCount);
    }

    /** Home -> Chapter: the chapter and its range of words. */
    public static void packIntentParam(Intent intent, ActivityParam p, int chapterNo, int chapterExtStart, int chapterExtEnd) {
        // Writes all of p first. The chapter values below then replace those p carried, since a
        // later putExtra with the same key wins.
        packIntentParam(intent, p);
        intent.putExtra("mChapterNo", chapterNo);
        intent.putExtra("mChapterExtStart", chapterExtStart);
        intent.putExtra("mChapterExtEnd", chapterExtEnd);
    }

    /** Chapter -> Study or Game. */
    public static void packIntentParam(Intent intent, ActivityParam p, boolean weakWordsOnly, boolean includeAD, int coinCountNeeded, boolean abImageGameMode) {
        // The same layering: p's chapter fields pass through unchanged, and the four study and
        // game values replace p's.
        packIntentParam(intent, p);
        intent.putExtra("mWeakWordsOnly", weakWordsOnly);
        intent.putExtra("mIncludeAD", includeAD);
        intent.putExtra("mCoinCountNeeded", coinCountNeeded);
        intent.putExtra("mAbImageGameMode", abImageGameMode);
    }

    /** Game -> Result. */
    public static void packIntentParam(Intent intent, ActivityParam p, int gameScore, long gameDate, int wordLaunch, int wordHit, int wordMiss, int starCount) {
        // The result values replace p's, while the keys, licence, chapter and study values from p
        // still travel along with them.
        packIntentParam(intent, p);
        intent.putExtra("mGameScore", gameScore);
        intent.putExtra("mGameDate", gameDate);
        intent.putExtra("mWordLaunch", wordLaunch);
        intent.putExtra("mWordHit", wordHit);
        intent.putExtra("mWordMiss", wordMiss);
        intent.putExtra("mStarCount", starCount);
    }

    /** Loading -> Home: the keys, the licence and the app's names and links. */
    public static void packIntentParam(Intent intent, String edrKB, String edrKR, String edrSB, String edrSR, String appKey,
                                       AppLicenseTier licenceType, LicenseCheckState licenseStatus, boolean provideInAppPurchase,
                                       String vdVersion, String appVersion, String vdName, String appName,
                                       String fcmNotificationUrl, String adUnitIdBannerStudy, String fbDynamicLinkUrl, String snsShareUrl) {
        // A fresh object, so every field not set here keeps its default: the chapter and game
        // numbers are 0, the flags false, and the share title and message null.
        ActivityParam p = new ActivityParam();
        p.mEdrKB = edrKB;
        p.mEdrKR = edrKR;
        p.mEdrSB = edrSB;
        p.mEdrSR = edrSR;
        p.mAppKey = appKey;
        p.mAppLicenceType = licenceType;
        p.mAppLicenseStatus = licenseStatus;
        p.mProvideInAppPurchase = provideInAppPurchase;
        p.mVdVersion = vdVersion;
        p.mAppVersion = appVersion;
        p.mVdName = vdName;
        p.mAppName = appName;
        p.mFcmNotificationUrl = fcmNotificationUrl;
        p.mAdUnitIdBannerStudy = adUnitIdBannerStudy;
        p.mFbDynamicLinkUrl = fbDynamicLinkUrl;
        p.mSnsShareUrl = snsShareUrl;
        // Goes through the base packer, so the keys written are exactly the ones unpackIntentParam
        // reads.
        packIntentParam(intent, p);
    }
}
