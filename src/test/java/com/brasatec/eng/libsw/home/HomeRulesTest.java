/*
 * Checks the rules home's screens rely on, without opening home. LicenseManager decides chapter
 * locks and the upgrade purchase from tier, check state and in-app flag. OfferManager walks a
 * chain of special offers built from the history kept in SpecialOfferStore. ReminderAlarmReceiver
 * posts only within its hours, with the switch on, and 12 hours after the last study. Tests write
 * records directly through the stores and the DAO, and HomeTest.setLocalHour moves the default
 * time zone, which tearDown restores.
 */
package com.brasatec.eng.libsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brasatec.eng.libsw.common.reminder.receiver.ReminderAlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.database.UserExperienceDao;
import app.db.DatabaseHelper;
import app.learning.RestudyChapterInfo;
import app.license.LicenseManager;
import app.offers.SpecialOfferStore;
import app.product.ProductItemPackageBuilder;
import app.settings2.AppPreferences;
import kr.co.pelvatix.voca.R;
import offer2.OfferManager;
import purchase.ProductPackageFactory;
import specialoffer.SpecialOffer;
import userdata.UserExperience;

/** The rules home's jobs rest on: chapter locks per licence tier, the offer chain, the reminder's timing. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * Millisecond spans used to backdate offer and study records.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE;
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The database singleton is reset and the product package stored first, since licence()
        // loads that package into every LicenseManager it builds.
        DatabaseHelper.getInstance(app).initInstance();
        // the products as the loading screen stores them
        new ProductItemPackageBuilder(app).setupPackage(ProductPackageFactory.getPackage());
    }

    @After
    public void tearDown() {
        // setLocalHour changes the process-wide default time zone, which would otherwise carry
        // over into later tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void chapterLocksFollowTheLicenceTier() {
        LicenseManager free = licence(AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true);
        // The free tier locks from chapter 25 on: 24 stays open and 25 is locked, while the
        // bookmark chapter number is not locked.
        assertFalse(free.shouldLockChapter(24));
        assertTrue(free.shouldLockChapter(25));
        assertFalse(free.shouldLockChapter(RestudyChapterInfo.CHAPTER_NO_BOOKMARK));
        assertTrue(free.canBuyInAppProUpgradeProduct());

        LicenseManager pro = licence(AppLicenseTier.ProLicenseApp, LicenseCheckState.Allowed, false);
        assertFalse(pro.shouldLockChapter(25));
        assertFalse(pro.canBuyInAppProUpgradeProduct());
        // a pro build whose licence is not confirmed is unlicensed (home then blocks every chapter)
        assertTrue(licence(AppLicenseTier.ProLicenseApp, LicenseCheckState.Denied, false).isProVersionAppButNotLicensed());
        assertFalse(licence(AppLicenseTier.LiteAppWithAd, LicenseCheckState.NeedCheck, true).shouldLockChapter(25));

        // the upgrade bought (as home applies it) unlocks the free tier
        free.forceUpdateProLicense(true);
        // A new LicenseManager sees the upgrade, so forceUpdateProLicense stores it beyond the
        // instance it was called on.
        LicenseManager bought = licence(AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true);
        assertTrue(bought.isProLicensed());
        assertFalse(bought.shouldLockChapter(25));
    }

    @Test
    public void offersFollowTheChainConditions() {
        // A plain activity is enough for the context that generateOfferIfConditionMatch takes.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        OfferManager offers = OfferManager.getInstance(app);
        long now = System.currentTimeMillis();

        // an empty history gets only the start mark; 2 minutes after a mark nothing is due yet
        assertFalse(offers.generateOfferIfConditionMatch(activity, false, false, false));
        assertNull(offers.getLastOfferIfAvailable());
        store(SpecialOffer.OfferID.MarkStartOfferService, now - 2 * MINUTE, now - 2 * MINUTE);
        assertFalse(offers.generateOfferIfConditionMatch(activity, false, false, false));
        // The two history entries are the mark the first call wrote and the one stored just above.
        assertEquals(2, history());

        // time-based: a day after the invite discount closed comes the good-record quest
        store(SpecialOffer.OfferID.InviteDiscount, now - 3 * 24 * HOUR, now - 23 * HOUR);
        // Each call adds another InviteDiscount record. When it closed 23 hours ago nothing is
        // due, and when it closed 25 hours ago the quest is, so the threshold lies between the
        // two.
        assertFalse(offers.generateOfferIfConditionMatch(activity, false, false, false));
        store(SpecialOffer.OfferID.InviteDiscount, now - 3 * 24 * HOUR, now - 25 * HOUR);
        assertTrue(offers.generateOfferIfConditionMatch(activity, false, false, false));
        assertEquals(SpecialOffer.OfferID.GoodRecordQuest, offers.getLastOfferIfAvailable().mSpecialOffer.getOfferID());

        // the open quest blocks further time offers; a good record turns it into the discount
        assertFalse(offers.generateOfferIfConditionMatch(activity, false, false, false));
        // Passing true as the first flag turns the open GoodRecordQuest into GoodRecordDiscount.
        assertTrue(offers.generateOfferIfConditionMatch(activity, true, false, false));
        assertEquals(SpecialOffer.OfferID.GoodRecordDiscount, offers.getLastOfferIfAvailable().mSpecialOffer.getOfferID());
        LicenseManager free = licence(AppLicenseTier.LockedLiteApp, LicenseCheckState.NeedCheck, true);
        // With the first argument false, the discount shows as a general offer.
        assertEquals(LicenseManager.OfferDisplayMode.ShowAsGeneralOffer, free.shouldShowDiscountOfferView(false, true));
        // the store prices are unknown without the store
        assertEquals(LicenseManager.OfferDisplayMode.DontShow, free.shouldShowDiscountOfferView(true, true));
        // Once the discount is out, a second good record yields nothing new.
        assertFalse(offers.generateOfferIfConditionMatch(activity, true, false, false));

        // nothing is offered once the upgrade is bought
        free.forceUpdateProLicense(true);
        // After the upgrade the manager reports no available offer, even though the discount was
        // the last one generated.
        assertNull(OfferManager.getInstance(app).getLastOfferIfAvailable());
    }

    @Test
    public void reminderComesInTheAfternoonWhenSwitchedOnAndOnlyOnceIn12Hours() {
        // The study began 13 hours ago, past the 12-hour wait, so only the hour and the switch
        // decide; 10 o'clock falls outside the reminder hours.
        experience(now() - 13 * HOUR);
        HomeTest.setLocalHour(10);
        remind();
        assertEquals(0, notifications().size());

        HomeTest.setLocalHour(18);
        // The switch is stored under the key AppPreferences reports; it is off here, so the 18
        // o'clock alarm posts nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(new AppPreferences(app).getAppKeyLocalReminder(), false).commit();
        remind();
        assertEquals(0, notifications().size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(new AppPreferences(app).getAppKeyLocalReminder(), true).commit();
        remind();
        assertEquals(1, notifications().size());
        // the study of chapter 2 picks its group (the weekend group goes first on Saturday and Sunday)
        String body = shadowOf(notifications().get(0)).getContentText().toString();
        List<String> expected = new ArrayList<>();
        // Each after-study text is formatted with 2, the chapter of the recorded study.
        for (String s : app.getResources().getStringArray(R.array.remind_messages_after_study)) expected.add(String.format(s, 2));
        for (String s : app.getResources().getStringArray(R.array.remind_messages_weekend)) expected.add(s);
        assertTrue(body, expected.contains(body));

        // With the notification cleared, a second alarm within 12 hours of the first posts
        // nothing.
        nm().cancelAll();
        remind();
        assertEquals(0, notifications().size());
    }

    @Test
    public void reminderWaits12HoursAfterTheLastStudy() {
        // A study that began only an hour ago keeps the reminder silent even at 18 o'clock.
        experience(now() - HOUR);
        HomeTest.setLocalHour(18);
        remind();
        assertEquals(0, notifications().size());
    }

    private LicenseManager licence(AppLicenseTier tier, LicenseCheckState state, boolean inApp) {
        // The last argument is the in-app flag; loadProductItemPackage reads the products stored
        // in setUp.
        LicenseManager licence = new LicenseManager(app, tier, state, inApp);
        licence.loadProductItemPackage();
        return licence;
    }

    /**
     * Writes an offer record straight into the history, using start as both its offered and start
     * time and close as its close time.
     */
    private void store(SpecialOffer.OfferID id, long start, long close) {
        SpecialOffer offer = new SpecialOffer(id);
        offer.setOfferedTime(start);
        offer.setOfferStartTime(start);
        offer.setOfferCloseTime(close);
        new SpecialOfferStore(app).addSpecialOffer(offer);
    }

    private int history() {
        // Counts the offers that getRecentHistory(0) returns.
        return new SpecialOfferStore(app).getRecentHistory(0).specialOfferCount();
    }

    /** A study of chapter 2 that began at the given time. */
    private void experience(long start) {
        UserExperience study = new UserExperience();
        study.setExperienceType(UserExperience.ExperienceType.UxStudy);
        study.setChapterNo(2);
        study.setTimeStartExperience(start);
        // Each recorded study lasts 10 minutes from its start.
        study.setTimeEndExperience(start + 10 * MINUTE);
        new UserExperienceDao(app).addUserExperience(study);
    }

    private void remind() {
        // Sends an explicit broadcast to ReminderAlarmReceiver, then idles the main looper so any
        // posting finishes before the checks.
        app.sendBroadcast(new Intent(app, ReminderAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(nm()).getAllNotifications();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
