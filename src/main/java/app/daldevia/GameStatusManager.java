/*
 * Holds the mutable state of one game that GameController, AnswerShowingMonitor, the view and the
 * status board share: status, target and opponent words, counters, stars, timestamps and pause
 * flags. A hit's score and bonus star wait as pending values until updatePendingValue adds them.
 * fixGameScore adds the last pending values plus STAR_BONUS_SCORE for each remaining star. Each
 * status change is passed on to an optional GameStatusListener. startUserExperience opens the
 * session's UserExperience and finishUserExperience fills it in.
 */
package app.daldevia;

import app.learning.WordEntry;
import game.view.GameStatusListener;
import userdata.UserExperience;

import java.util.ArrayList;

public class GameStatusManager {
    /**
     * Added per remaining star in fixGameScore; GameController also uses half of it, 5000, as the
     * hit score needed for a bonus star.
     */
    public static final int STAR_BONUS_SCORE = 10000;

    public static enum GameStatus {
        Pending, Started, TargetHit, TargetExploded, TargetNotExploded, AnswerTimeout, ShowAnswer, Closed
    }

    private String targetWord;
    private String opponentWord;
    private int totalScore;
    private int launchCount;
    private int hitCount;
    private int missCount;
    private int starCount;
    private int targetWordCount;
    private int appearedWordCount;
    private boolean scoreFixed = false;
    private ArrayList symProsList;

    private GameStatus gameStatus;
    private GameStatusListener gameControlListener;

    /**
     * Hit score and bonus star from the latest hit, held until updatePendingValue adds them or
     * resetPendingValue drops them.
     */
    private int pendingHitScore;
    private boolean pendingBonusStar;
    /**
     * Millisecond stamps from System.currentTimeMillis: the round's start, when speech began, and
     * when the answer appeared. The first two give the response time, and the last gives the
     * monitor's display delay.
     */
    private long startTimeOfStarted;
    private long startTimeOfSpeaking;
    private long startTimeAnswerShowing;
    private boolean userHoldGame;
    private boolean checkingPermission;
    private boolean answerHit;
    private boolean pauseGameByForce;
    private boolean animationRunning;
    private boolean speechRecognitionRunning;
    private WordEntry.Description description;
    private WordEntry.Description opponentDescription;
    private UserExperience userExperience = new UserExperience();
    private WordEntry.SymbolicPros.CompareType displayType = WordEntry.SymbolicPros.CompareType.EDefault;

    public GameStatusManager() {
        symProsList = new ArrayList();
        reset();
    }

    private void reset() {
        targetWord = "";
        totalScore = 0;
        launchCount = 0;
        hitCount = 0;
        missCount = 0;
        // Starting stars until setTargetWordCount replaces them based on the word count.
        starCount = 10;

        pendingHitScore = 0;
        pendingBonusStar = false;

        gameStatus = GameStatus.Closed;
        startTimeOfStarted = 0;
        startTimeAnswerShowing = 0;
        answerHit = false;
        gameControlListener = null;
        userHoldGame = false;
    }

    public void addHitCount() {
        hitCount++;
    }

    public void addLaunchCount() {
        launchCount++;
    }

    public void addMissCount() {
        missCount++;
    }

    /**
     * Floors the count at 0 and returns false when no star was left: 1 gives 0 and true, and 0
     * stays 0 and returns false.
     */
    public boolean decreaseStarCount() {
        if (--starCount < 0) {
            starCount = 0;
            return false;
        }
        return true;
    }

    /**
     * completed is true only if fixGameScore ran before this call, and only then does the stored
     * score include the star bonus.
     */
    public void finishUserExperience() {
        //mark user experience
        userExperience.setTimeEndExperience(System.currentTimeMillis());
        userExperience.setCompleted(scoreFixed);
        userExperience.setCountWordLaunch(launchCount);
        userExperience.setCountWordHit(hitCount);
        userExperience.setGameScore(totalScore);
    }

    /**
     * Runs once; later calls return early. Example: a total of 30000, a pending 10000 with a bonus
     * star, and 4 stars give 40000 plus 5 × 10000, so 90000.
     */
    public void fixGameScore() {
        if (scoreFixed)
            return;

        updatePendingValue();
        totalScore = totalScore + (starCount * STAR_BONUS_SCORE);
        scoreFixed = true;
    }

    public boolean getAnswerHit() {
        return answerHit;
    }

    public int getAppearedWordCount() {
        return appearedWordCount;
    }

    public WordEntry.Description getDescription() {
        return description;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public int getMissCount() {
        return missCount;
    }

    public WordEntry.Description getOpponentDescription() {
        return opponentDescription;
    }

    public String getOpponentWord() {
        return opponentWord;
    }

    public int getPendingHitScore() {
        return pendingHitScore;
    }

    public int getStarCount() {
        return starCount;
    }

    public long getStartTimeAnswerShowing() {
        return startTimeAnswerShowing;
    }

    public long getStartTimeOfSpeaking() {
        return startTimeOfSpeaking;
    }

    public long getStartTimeOfStarted() {
        return startTimeOfStarted;
    }

    public ArrayList<WordEntry.SymbolicPros> getSymProsList() {
        return symProsList;
    }

    public String getTargetWord() {
        return targetWord;
    }

    public int getTargetWordCount() {
        return targetWordCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public UserExperience getUserExperience() {
        return userExperience;
    }

    /**
     * Also true when both counts are 0, before setTargetWordCount has run.
     */
    public boolean isAllWordAppeared() {
        if (appearedWordCount >= targetWordCount)
            return true;

        return false;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    public boolean isCheckingPermission() {
        return checkingPermission;
    }

    public boolean isPauseGameByForce() {
        return pauseGameByForce;
    }

    public boolean isPendingBonusStar() {
        return pendingBonusStar;
    }

    public boolean isSpeechRecognitionRunning() {
        return speechRecognitionRunning;
    }

    public boolean isUserHoldGame() {
        return userHoldGame;
    }

    /**
     * The offset moves the mark back: 300 gives a start 300 ms before now.
     */
    public void markStartTimeOfSpeaking(long timeOffset) {
        startTimeOfSpeaking = System.currentTimeMillis() - timeOffset;
    }

    public void markStartTimeOfStarted() {
        startTimeOfStarted = System.currentTimeMillis();
    }

    public void resetPendingValue() {
        pendingHitScore = 0;
        pendingBonusStar = false;
    }

    public void setAnimationRunning(boolean running) {
        animationRunning = running;
    }

    public void setAnswerHit(boolean answerHit) {
        this.answerHit = answerHit;
    }

    /**
     * Clamped to 0..targetWordCount, so setTargetWordCount must come first. With 20 targets, 25
     * stores 20 and -1 stores 0.
     */
    public void setAppearedWordCount(int appearedCount) {
        if (appearedCount < 0)
            appearedWordCount = 0;
        else if (appearedCount >= targetWordCount)
            appearedWordCount = targetWordCount;
        else
            appearedWordCount = appearedCount;
    }

    public void setCheckingPermission(boolean checkingPermission) {
        this.checkingPermission = checkingPermission;
    }

    public void setDescription(WordEntry.Description description) {
        this.description = description;
    }

    public void setGameControlListener(GameStatusListener listener) {
        gameControlListener = listener;
    }

    /**
     * The listener runs synchronously on the caller's thread, which includes the monitor's timer
     * thread when it sets Closed.
     */
    public void setGameStatus(GameStatus status) {
        gameStatus = status;
        if (gameControlListener != null)
            gameControlListener.onGameStatusChanged(status);
    }

    public void setOpponentDescription(WordEntry.Description opponentDescription) {
        this.opponentDescription = opponentDescription;
    }

    public void setOpponentWord(String opponentWord) {
        this.opponentWord = opponentWord;
    }

    public void setPauseGameByForce(boolean pause) {
        this.pauseGameByForce = pause;
    }

    public void setPendingBonusStar(boolean value) {
        pendingBonusStar = value;
    }

    public void setPendingHitScore(int score) {
        pendingHitScore = score;
    }

    public void setSpeechRecognitionRunning(boolean running) {
        speechRecognitionRunning = running;
    }

    public void setStartTimeAnswerShowing(long currentTime) {
        startTimeAnswerShowing = currentTime;
    }

    public void setSymProsList(ArrayList<WordEntry.SymbolicPros> list) {
        symProsList = list;
    }

    public void setTargetWord(String randomHanSet) {
        targetWord = randomHanSet;
    }

    /**
     * Replaces the starting stars using the smaller count: 40 targets but 12 words in the package
     * gives min 12, so 5 stars.
     */
    public void setTargetWordCount(int wordCount, int wCandidateCount) {
        targetWordCount = wordCount;
        starCount = getGameStarCountNeeded(Math.min(wordCount, wCandidateCount));
    }

    public void setUserHoldGame(boolean hold) {
        this.userHoldGame = hold;
    }

    public void startUserExperience(int chapterNo, int appVersionCode) {
        userExperience.setChapterNo(chapterNo);
        userExperience.setExperienceType(UserExperience.ExperienceType.UxGame);
        userExperience.setTimeStartExperience(System.currentTimeMillis());
        userExperience.setAppVersionCode(appVersionCode);
    }

    /**
     * Clears the pending values after adding them, so a second call in a row adds nothing.
     */
    public void updatePendingValue() {
        totalScore += pendingHitScore;
        if (pendingBonusStar) {
            starCount++;
        }
        resetPendingValue();
    }

    /**
     * Tiers: up to 15 words give 5 stars, 16 to 30 give 10, 31 to 50 give 15, 51 to 70 give 20,
     * and above 70 give 25.
     */
    public static int getGameStarCountNeeded(int wordCount) {
        if (wordCount <= 15)
            return 5;
        if (wordCount <= 30)
            return 10;
        if (wordCount <= 50)
            return 15;
        if (wordCount <= 70)
            return 20;
        return 25;
    }
}
