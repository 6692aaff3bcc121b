/*
 * Decides whether to show a user a satisfaction survey or a discount offer, based on how their
 * experience has been tracked and on their license. newInstance wires up a LicenseManager, an
 * ExperienceTracker and the stored app version code, and doProperAction is the entry point that
 * uses them. The survey is a chain of dialogs: "love this app" leads to "rate this app" on yes or
 * to "send feedback" on no. Only a button in the second dialog stores a UserSurvey row, and that
 * row records the replies to all three questions at once.
 */
package app.experience;

import app.common.AppLicenseTier;
import app.common.LicenseCheckState;
import app.chapterinfo.ChapterInfoTable;
import app.database.UserSurveyDao;
import app.dialog.InAppAlertDialog;
import app.experience2.ExperienceTracker;
import app.learning.ChapterInfo;
import app.license.LicenseManager;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.timeutil.TimeUtils;
import app.timing.RespondTimeStore;
import app.util2.Logger;
import android.app.Activity;
import android.content.Context;

import feedback.FeedbackLauncher;

import store.AppStoreLauncher;

import offer2.OfferManager;

import userdata.UserSurvey;

public class UserExperienceManager{
    private LicenseManager billingManager;
    private ExperienceTracker surveyState;
    private Activity activity;
    private int appVersionCode;
    /**
     * Upper limit on surveys, compared against surveyState.getSurveyCount() in both isTimeToSurvey
     * and tryShowSurvey.
     */
    private final int maxSurveyCount = 3;

    /**
     * Private so that instances come only from newInstance, which fills in every field the other
     * methods rely on.
     */
    private UserExperienceManager(Activity activity){
        this.activity = activity;
    }

    /**
     * Stores nothing itself. Its answer is written later by the follow-up dialog as SaidYes (rate
     * path) or SaidNo (feedback path).
     */
    private void showLoveThisAppSurvey(){
        InAppAlertDialog.ButtonListener yesButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                // Dismissed before the follow-up is created, so only one survey dialog is on
                // screen at a time.
                dialog.dismiss();
                showRateThisAppSurvey();
            }
        };
        InAppAlertDialog.ButtonListener noButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                dialog.dismiss();
                showSendFeedbackSurvey();
            }
        };
        String title, message, yesText, noText;
        title = activity.getString(StringRes.in_app_message_survey_love_this_app_title);
        message = activity.getString(StringRes.in_app_message_survey_love_this_app_content);
        yesText = activity.getString(StringRes.in_app_message_survey_love_this_app_button_yes);
        noText = activity.getString(StringRes.in_app_message_survey_love_this_app_button_no);
        InAppAlertDialog dialog = InAppAlertDialog.create(activity, title, message, yesButtonListener,
                yesText, noButtonListener, noText, null, null, false,
                null);
        dialog.show();
    }

    /**
     * Every button here saves love=SaidYes and feedback=NotAsked, and the rate reply depends on
     * which button was tapped.
     */
    private void showRateThisAppSurvey(){
        InAppAlertDialog.ButtonListener yesButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                // The reply is saved before the store page is launched, so it is recorded even if
                // the user leaves the app there.
                saveSurveyReply(UserSurvey.SurveyReply.SaidYes, UserSurvey.SurveyReply.SaidYes, UserSurvey.SurveyReply.NotAsked);
                AppStoreLauncher.toThisApp(activity);
                dialog.dismiss();
            }
        };
        InAppAlertDialog.ButtonListener noButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                saveSurveyReply(UserSurvey.SurveyReply.SaidYes, UserSurvey.SurveyReply.SaidNo, UserSurvey.SurveyReply.NotAsked);
                dialog.dismiss();
            }
        };
        InAppAlertDialog.ButtonListener laterButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                saveSurveyReply(UserSurvey.SurveyReply.SaidYes, UserSurvey.SurveyReply.SaidRemindLater, UserSurvey.SurveyReply.NotAsked);
                dialog.dismiss();
            }
        };
        String title, message, yesText, noText, laterText;
        title = activity.getString(StringRes.in_app_message_survey_rate_this_app_title);
        message = activity.getString(StringRes.in_app_message_survey_rate_this_app_content);
        yesText = activity.getString(StringRes.in_app_message_survey_rate_this_app_button_yes);
        noText = activity.getString(StringRes.in_app_message_survey_rate_this_app_button_no);
        laterText = activity.getString(StringRes.in_app_message_survey_rate_this_app_button_later);
        InAppAlertDialog dialog = InAppAlertDialog.create(activity, title, message, yesButtonListener,
                yesText, noButtonListener, noText, laterButtonListener, laterText,
                false, null);
        dialog.show();

    }

    /**
     * Reached only through a "no" to the first dialog, so every row saved here has love=SaidNo and
     * rate=NotAsked.
     */
    private void showSendFeedbackSurvey(){
        InAppAlertDialog.ButtonListener yesButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                saveSurveyReply(UserSurvey.SurveyReply.SaidNo, UserSurvey.SurveyReply.NotAsked, UserSurvey.SurveyReply.SaidYes);
                // The row is saved before the launch is attempted. If request returns false the
                // dialog stays open, and each further tap adds another row.
                if(FeedbackLauncher.request(activity))
                    dialog.dismiss();
            }
        };
        InAppAlertDialog.ButtonListener noButtonListener = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                saveSurveyReply(UserSurvey.SurveyReply.SaidNo, UserSurvey.SurveyReply.NotAsked, UserSurvey.SurveyReply.SaidNo);
                dialog.dismiss();
            }
        };
        String title, message, yesText, noText;
        title = activity.getString(StringRes.in_app_message_survey_send_feedback_title);
        message = activity.getString(StringRes.in_app_message_survey_send_feedback_content);
        yesText = activity.getString(StringRes.in_app_message_survey_send_feedback_button_yes);
        noText = activity.getString(StringRes.in_app_message_survey_send_feedback_button_no);

        InAppAlertDialog dialog = InAppAlertDialog.create(activity, title, message, yesButtonListener,
                yesText, noButtonListener, noText, null, null,
                false, null);
        dialog.show();
    }

    private void showDiscountOffer(){
        // Whether an offer actually appears is decided inside OfferManager.
        OfferManager.getInstance(activity).generateOfferIfConditionMatch(activity, true, false, false);
    }


    /**
     * Rebuilds the chapter table from freshly synced respond-time data on every call. It returns
     * false when the chapter is unknown; otherwise it returns true once the chapter's first study
     * record has a non-zero date.
     */
    public static boolean hasCompletedGameExperience(Context context, int chapterNo){
        RespondTimeStore respondTimeStore = new RespondTimeStore();
        respondTimeStore.syncData(context);
        ChapterInfoTable table = new ChapterInfoTable(context, respondTimeStore);
        ChapterInfo info = table.getChapterInfo(chapterNo);
        if(info == null)
            return false;

        // Assumes getStudyRecords() holds at least one element.
        return info.getStudyRecords()[0].mDate != 0;
    }

    /**
     * The checks run in order: DidSurveyed, then the cap, then the status. Example:
     * RemindRequired, count 2, last survey 4 days ago gives true; at exactly 3 days it gives false
     * because the comparison is strict; any other status also gives false.
     */
    private boolean isTimeToSurvey(){
        Logger.debug("UserExperienceManager, isTimeToSurvey");
        ExperienceTracker.SurveyStatus status = surveyState.getLastSurveyStatus();
        if(status == ExperienceTracker.SurveyStatus.DidSurveyed){
            Logger.debug("UserExperienceManager, isTimeToSurvey, return false 01");
            return false;
        }

        if(surveyState.getSurveyCount() >= maxSurveyCount){
            Logger.debug("UserExperienceManager, isTimeToSurvey, return false 02");
            return false;
        }

        Logger.debug("UserExperienceManager, isTimeToSurvey, surveyStatus = " + status);
        if(status == ExperienceTracker.SurveyStatus.NotSurveyed){
            Logger.debug("UserExperienceManager, isTimeToSurvey, return true 01");
            return true;
        }

        if(status == ExperienceTracker.SurveyStatus.RemindRequired){
            long timeElapsed = System.currentTimeMillis() - surveyState.getLastSurveyTime();
            Logger.debug("UserExperienceManager, isTimeToSurvey, timeElapsed = " + timeElapsed);
            if(timeElapsed > 3 * TimeUtils.ONE_DAY_IN_MILLIS){
                Logger.debug("UserExperienceManager, isTimeToSurvey, return true 02");
                return true;
            }
        }
        return false;
    }

    /**
     * Each call adds a new row through a new DAO. appVersionCode is the value read once in
     * newInstance.
     */
    private void saveSurveyReply(UserSurvey.SurveyReply replyToLoveThisApp,
                                 UserSurvey.SurveyReply replyToRateThisApp,
                                 UserSurvey.SurveyReply replyToSendFeedback){
        UserSurvey userSurvey = new UserSurvey();
        userSurvey.setTimeSurveyed(System.currentTimeMillis());
        userSurvey.setAppVersionCode(appVersionCode);
        userSurvey.setReplyToLoveThisApp(replyToLoveThisApp);
        userSurvey.setReplyToRateThisApp(replyToRateThisApp);
        userSurvey.setReplyToSendFeedback(replyToSendFeedback);

        UserSurveyDao dao = new UserSurveyDao(activity);
        dao.addUserSurvey(userSurvey);
    }

    /**
     * Repeats the cap check so the survey cannot start past the limit even when called directly.
     * doProperAction ignores the returned value.
     */
    private boolean tryShowSurvey(){
        if(surveyState.getSurveyCount() >= maxSurveyCount){
            return false;
        }

        showLoveThisAppSurvey();
        return true;

    }

    /**
     * Only the two best experience statuses count; any other status suppresses both the survey and
     * the offer.
     */
    private boolean hasGoodExperience(){
        ExperienceTracker.ExperienceStatus status = surveyState.getExperienceStatus();
        return status == ExperienceTracker.ExperienceStatus.HasGoodExperience
                || status == ExperienceTracker.ExperienceStatus.HasExcellentExperience;
    }

    /**
     * The license arguments go straight to LicenseManager, and its product package is loaded
     * immediately so doProperAction can later query purchase availability.
     */
    public static UserExperienceManager newInstance(Activity activity, AppLicenseTier licenceType, LicenseCheckState licenseCheckState, boolean isLicensed){
        UserExperienceManager manager = new UserExperienceManager(activity);
        manager.billingManager = new LicenseManager(activity, licenceType, licenseCheckState, isLicensed);
        manager.billingManager.loadProductItemPackage();
        manager.surveyState = ExperienceTracker.newInstance(activity);
        AppPreferences appPreferences = new AppPreferences(activity);
        manager.appVersionCode = appPreferences.getAppValueVersionCode();
        return manager;
    }

    /**
     * The survey path returns early. If it is not time to survey, control falls through to the
     * offer check, which licensed users never pass.
     */
    public void doProperAction(){
        if(!hasGoodExperience()) //experience is not good, return, don't do survey or requesting discount offer
            return;

        boolean isLicensed = billingManager.isProLicensed();
        AppLicenseTier licenceType = billingManager.getAppLicenceType();
        // Because of short-circuiting, the chapter table is only built for unlicensed
        // LiteAppWithAd users.
        if(isLicensed || (licenceType == AppLicenseTier.LiteAppWithAd && hasCompletedGameExperience(activity, 3))){
            //user has paid to remove ad or has completed the game

            if (isTimeToSurvey()) {
                tryShowSurvey();
                return;
            }
        }

        // Reached by unlicensed users who did not get a survey, including lite users who have no
        // chapter 3 study record.
        if (!isLicensed && billingManager.isInAppPurchaseProvided()) {
            showDiscountOffer();
        }
    }
}
