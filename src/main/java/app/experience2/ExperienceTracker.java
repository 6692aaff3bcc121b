/*
 * Loads a bounded history of user experiences and surveys once, in newInstance, and answers
 * questions about them from that snapshot. getExperienceStatus takes the first game record in the
 * store and requires at least two completed games overall. It rejects a low word-hit ratio or an
 * ASR mismatch, then combines the ratio with computeTrend for that record's chapter to pick a
 * status. The survey getters read only the entry at index 0 of the survey list.
 */
package app.experience2;

import android.content.Context;

import java.util.ArrayList;

import app.learning.RestudyChapterInfo;
import app.database.UserExperienceDao;
import app.database.UserSurveyDao;
import userdata.UserExperience;
import userdata.UserExperienceList;
import userdata.UserSurvey;
import userdata.UserSurveyList;

public class ExperienceTracker {
    private UserExperienceList experienceStore;
    private UserSurveyList surveyStore;

    /**
     * Compared against getRatioWordHit: a ratio of 0.6 reaches good but not excellent, and 0.85
     * reaches excellent.
     */
    public final float GAME_HIT_RATIO_GOOD = 0.5f;
    public final float GAME_HIT_RATIO_EXCELLENT = 0.8f;
    /**
     * Serves both as the minimum number of completed games across all chapters and as the number
     * of chapter samples computeTrend collects, though computeTrend keeps only the first two
     * ratios.
     */
    public final int MIN_GAME_EXPERIENCE_COUNT = 2;

    public enum ExperienceStatus {
        NotEnoughExperience,
        HasNotGoodExperience,
        HasGoodExperience,
        HasExcellentExperience
    }

    public enum ScoreTrend {
        NotEnoughData,
        NoIncrease,
        IncreaseALittle,
        IncreaseALot,
    }

    public enum SurveyStatus {
        NotSurveyed,
        RemindRequired,
        DidSurveyed,
    }

    private ExperienceTracker(){
    }

    /**
     * The constructor is private, so this is the way to get an instance; both stores are filled
     * here with limits of 30 and 5, and later calls read these lists rather than the database.
     */
    public static ExperienceTracker newInstance(Context context){
        ExperienceTracker experienceTracker = new ExperienceTracker();
        UserExperienceDao experienceDao = new UserExperienceDao(context);
        experienceTracker.experienceStore = experienceDao.getRecentHistory(30);
        UserSurveyDao surveyDao = new UserSurveyDao(context);
        experienceTracker.surveyStore = surveyDao.getRecentHistory(5);
        return experienceTracker;
    }

    /**
     * A negative chapterNo matches every chapter, and isCompleted false counts incomplete games
     * too; for example (-1, true) counts every completed game in the store.
     */
    private int countGameExperiences(int chapterNo, boolean isCompleted){
        int count = 0;
        ArrayList<UserExperience> experienceList = experienceStore.getUserExperiences();
        for (UserExperience experience : experienceList) {
            if (experience.getExperienceType() != UserExperience.ExperienceType.UxGame){
                continue;
            }

            if (isCompleted && !experience.isCompleted()){
                continue;
            }

            if (chapterNo >= 0 && chapterNo != experience.getChapterNo()){
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Scans in index order and returns the first non-null record (the first game record when
     * isGameExperience is true), or null when none matches.
     */
    private UserExperience findExperience(boolean isGameExperience) {
        int experienceCount = experienceStore.experienceCount();
        for (int i = 0; i < experienceCount; i++){
            UserExperience experience = experienceStore.getUserExperience(i);
            if (experience == null){
                continue;
            }
            if (isGameExperience){
                if (experience.getExperienceType() == UserExperience.ExperienceType.UxGame){
                    return experience;
                }
            } else {
                return experience;
            }
        }
        return null;
    }

    /**
     * Collects the first two completed game records of the chapter in index order, hitRatio1 from
     * the lower index and hitRatio2 from the next, and stops early once two are found.
     */
    private ScoreTrend computeTrend(int chapterNo) {
        int experienceCount = experienceStore.experienceCount();
        int resultIndex = 0;
        float hitRatio1 = 0;
        float hitRatio2 = 0;
        for (int i = 0; i < experienceCount; i++){
            UserExperience experience = experienceStore.getUserExperience(i);
            if (experience == null){
                continue;
            }
            if (experience.getChapterNo() == chapterNo){
                if (experience.getExperienceType() ==
                        UserExperience.ExperienceType.UxGame && experience.isCompleted()){
                    if (resultIndex == 0) {
                        hitRatio1 = experience.getRatioWordHit();
                    } else if (resultIndex == 1) {
                        hitRatio2 = experience.getRatioWordHit();
                    }
                    experience.getRatioWordHit();
                    ++resultIndex;
                    if (resultIndex >= MIN_GAME_EXPERIENCE_COUNT) {
                        break;
                    }
                }
            }
        }
        if (resultIndex < MIN_GAME_EXPERIENCE_COUNT){
            return ScoreTrend.NotEnoughData;
        }

        // The margin separating a large increase from a small one; hitRatio2 is widened to double
        // so the sum is taken in double precision.
        double minIncreate = 0.15;
        // Example: 0.8 against 0.6 exceeds 0.75, giving IncreaseALot; 0.7 against 0.6 gives
        // IncreaseALittle; 0.6 against 0.6 gives NoIncrease.
        if (hitRatio1 > (double) hitRatio2 + minIncreate) {
            return ScoreTrend.IncreaseALot;
        } else if (hitRatio1 > hitRatio2) {
            return ScoreTrend.IncreaseALittle;
        } else {
            return ScoreTrend.NoIncrease;
        }
    }

    /**
     * A negative ASR ratio is taken as no ASR data, so it never counts as a mismatch. A zero ASR
     * ratio or a non-positive word-hit ratio always does. Otherwise ASR must reach half the
     * word-hit ratio: with word hit 0.8, ASR 0.3 is below 0.4 and counts as a mismatch.
     */
    private boolean isAsrMismatch(UserExperience experience) {
        float hit = experience.getRatioSuccessASR();
        if (hit < 0){
            return false;
        }

        float wordHit = experience.getRatioWordHit();
        if (wordHit <= 0 || hit <= 0) {
            return true;
        }
        if (hit < 0.5f * wordHit) {
            return true;
        }
        return false;
    }

    public ExperienceStatus getExperienceStatus(){
        // The record is not checked for completion here, so an incomplete game at the front of the
        // store still supplies the chapter and ratio.
        UserExperience xp = findExperience(true);
        if (xp == null){
            return ExperienceStatus.NotEnoughExperience;
        }

        int chapter = xp.getChapterNo();
        // Bookmark-chapter games are excluded from judging, even when enough other games exist.
        if (chapter == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            return ExperienceStatus.NotEnoughExperience;
        }
        float hit = xp.getRatioWordHit();
        // Counts completed games over all chapters, not only the chapter of xp.
        int gameCount = countGameExperiences(-1, true);
        if (gameCount < MIN_GAME_EXPERIENCE_COUNT){
            return ExperienceStatus.NotEnoughExperience;
        }

        if (hit < GAME_HIT_RATIO_GOOD) {
            return ExperienceStatus.HasNotGoodExperience;
        } else if (isAsrMismatch(xp)){
            return ExperienceStatus.HasNotGoodExperience;
        }

        // Reached only once the ratio is at least GAME_HIT_RATIO_GOOD and the ASR check passed.
        ScoreTrend trend = computeTrend(chapter);

        // At 0.85 the result is excellent whatever the trend. At 0.6 an IncreaseALot trend gives
        // excellent and IncreaseALittle gives good, while NoIncrease and NotEnoughData fall
        // through to HasNotGoodExperience.
        if (hit >= GAME_HIT_RATIO_EXCELLENT) {
            return ExperienceStatus.HasExcellentExperience;
        } else if (hit >= GAME_HIT_RATIO_GOOD) {
            if (trend == ScoreTrend.IncreaseALot) {
                return ExperienceStatus.HasExcellentExperience;
            } else if (trend == ScoreTrend.IncreaseALittle) {
                return ExperienceStatus.HasGoodExperience;
            }
        }
        return ExperienceStatus.HasNotGoodExperience;
    }

    /**
     * Only the index-0 survey is examined; any reply other than SaidRemindLater, including no
     * answer, counts as DidSurveyed.
     */
    public SurveyStatus getLastSurveyStatus(){
        int count = surveyStore.surveyCount();
        if (count <= 0){
            return SurveyStatus.NotSurveyed;
        }
        UserSurvey survey = surveyStore.getUserSurvey(0);
        if (survey == null){
            return SurveyStatus.NotSurveyed;
        }

        if (survey.getReplyToLoveThisApp() == UserSurvey.SurveyReply.SaidRemindLater) {
            return SurveyStatus.RemindRequired;
        } else {
            return SurveyStatus.DidSurveyed;
        }
    }

    /**
     * Returns 0 both when no survey is stored and when the index-0 entry is null.
     */
    public long getLastSurveyTime(){
        int count = surveyStore.surveyCount();
        if (count <= 0){
            return 0;
        }
        UserSurvey survey = surveyStore.getUserSurvey(0);
        if (survey == null){
            return 0;
        }
        return survey.getTimeSurveyed();
    }

    /**
     * Counts the surveys loaded at construction, not those added since.
     */
    public int getSurveyCount(){
        return surveyStore.surveyCount();
    }

}
