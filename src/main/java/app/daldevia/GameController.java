/*
 * Runs one speak-the-word game session. It loads the chapter's words, gives one new
 * GameStatusManager to the view, the status board and the answer monitor, and draws each round's
 * target and opponent words from a FetchStrategy. prepareControlling must run before
 * startControlling, startNewGame or any status update, since those use the objects it creates.
 * Speech results arrive through the RecognitionCallback methods, which score a hit from the
 * response time or report a miss to the GameEventListener. At the end commitGameResult fixes the
 * score and stores study records, response times and a user experience entry.
 */
package app.daldevia;

import app.learning.ChapterInfo;
import app.learning.LanguageRegistry;
import app.learning.RestudyChapterInfo;
import app.learning.ReviewState;
import app.learning.WordEntry;
import app.learning.WordPackage;
import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.database.UserExperienceDao;
import app.quiz.FetchStrategy;
import app.settings2.AppPreferences;
import app.speech.RecognitionCallback;
import app.timing.RespondTimeStore;
import coin.CoinManager;
import game.view.GameView;
import data.AppDataInitializer;
import app.util2.Logger;

import android.content.Context;

import com.brasatec.eng.libsw.game.board.GameStatusBoard;
import com.brasatec.eng.libsw.game.contents.indicator.GameContentsIndicator;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameController implements RecognitionCallback {
    private static final String TAG = "GameController";

    private final Context context;
    private final Random random = new Random();
    private final int chapterNo;
    private final RespondTimeStore referenceProvider;
    /**
     * Response time thresholds read once in the constructor; handleAnswerHit halves the score for
     * each leading entry the time exceeds.
     */
    private int[] responseTimeReferences;

    /**
     * Next value sent to the listener; reset to 3 on each count-down start and decremented on
     * every tick that is not paused.
     */
    private int countDown = 3;
    private WordPackage contentPackage;
    private ChapterInfo studyRecord;
    private RestudyChapterInfo extraStudyRecord;
    private GameView gameView;
    private GameStatusBoard statusBoard;
    private GameStatusManager gameStatus;
    private AnswerShowingMonitor answerMonitor;
    private FetchStrategy wordFetcher;
    private AppPreferences appSettings;
    private GameEventListener listener;

    /**
     * Restudy range passed to loadChapterData, where only chapter 0 and the bookmark chapter use
     * it.
     */
    private final int chapterRestudyStart;
    private final int chapterRestudyEnd;
    /**
     * Set in prepareControlling from the English-preferred setting and passed to getDescription
     * for both the target and the opponent word.
     */
    private boolean displayKoreanDescription;
    /**
     * Once true, startGameStartCountDown returns without starting a timer; nothing here sets it
     * back.
     */
    private boolean gameStarted;

    /**
     * Null whenever no count-down is scheduled; stopGameStartCountDown cancels and clears it.
     */
    Timer countDownTimer;

    public GameController(Context context,
                          int chapterNo,
                          int restudyStart,
                          int restudyEnd,
                          RespondTimeStore referenceProvider) {
        this.context = context;
        this.chapterNo = chapterNo;
        this.chapterRestudyStart = restudyStart;
        this.chapterRestudyEnd = restudyEnd;
        this.referenceProvider = referenceProvider;
        this.responseTimeReferences = referenceProvider.getListRespondTimeReferences();
        this.appSettings = new AppPreferences(context);

        init();
    }

    private void init() {

    }

    public void setListener(GameEventListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: a listener has been set, as the call is not null-checked.
     */
    private void handleAnswerMiss() {
        listener.onAnswerMiss();
    }

    private void handleAnswerHit() {
        // get target hit time
        String target = gameStatus.getTargetWord();
        // Time from the Started mark to the moment speech began, both stamped in
        // GameStatusManager.
        long responseTime = gameStatus.getStartTimeOfSpeaking() - gameStatus.getStartTimeOfStarted();
        // 75 ms are taken off and the result is floored at 0, so a 60 ms response counts as 0.
        responseTime = responseTime - 75;
        if (responseTime < 0) responseTime = 0;

        // update target response time
        recordResponseTime(target, (int)responseTime);

        // halve the score for every reference time exceeded
        int score = 100;
        // Example with references {1500, 3000, 4500} and a 3200 ms response: 3200 exceeds 1500 and
        // 3000, so 100 becomes 50 then 25, the loop stops at 4500, and the score ends at 2500. A
        // 1200 ms response keeps 100 and ends at 10000.
        for (int time:responseTimeReferences) {
            if (responseTime > time) {
                score /= 2;
                continue;
            }
            break;
        }
        score *= 100;

        boolean addStar = false;
        // STAR_BONUS_SCORE/2 is 5000 and the test is strict, so only an unhalved 10000 earns a
        // pending star.
        if (score > GameStatusManager.STAR_BONUS_SCORE/2)
            addStar = true;

        // Both values stay pending: TargetExploded or fixGameScore adds them to the total, and the
        // Pending status drops them.
        gameStatus.setPendingHitScore(score);
        gameStatus.setPendingBonusStar(addStar);
        listener.onAnswerHit();
    }

    /**
     * Stores the time on the word's user data as pending. Words not in the package are ignored,
     * and commitGameResult later persists the pending times.
     */
    private void recordResponseTime(String wordKey, int responseTime) {
        WordEntry wEntry = contentPackage.getEnglishContent(wordKey);
        if (wEntry == null)
            return;

        wEntry.getContentUserData().setPendingResponseTime(responseTime, true);
    }

    /**
     * The game ends when no stars remain and no pending bonus star could restore one, or once the
     * appeared count has reached the target count.
     */
    public boolean checkIfNeedToEndGame() {
        if (gameStatus.getStarCount() <= 0 && !gameStatus.isPendingBonusStar())
            return true;
        if (gameStatus.isAllWordAppeared())
            return true;
        return false;
    }

    /**
     * Order matters: fixGameScore adds pending values and the star bonus before the max score is
     * compared, and pending response times are committed on the package before WordListDao writes
     * them. After loadChapterData at most one of the two records is non-null, which picks the
     * regular chapter or the restudy/bookmark path. Always returns true.
     */
    public boolean commitGameResult() {
        gameStatus.fixGameScore();
        contentPackage.commitPendingResponseTime();
        if (studyRecord != null) {
            // commit chapter info
            studyRecord.addStudyRecord(contentPackage, ChapterInfo.StudyRecord.StudyRoute.BySelf);
            studyRecord.updateMaxScoreIfMax(gameStatus.getTotalScore());
            new ChapterInfoTable(context, referenceProvider).updateStudyRecords(studyRecord);

        } else if (extraStudyRecord != null) {
            // commit extra chapter info
            extraStudyRecord.addStudyRecord();
            extraStudyRecord.updateMaxScoreIfMax(gameStatus.getTotalScore());
            new ChapterInfoTable(context, referenceProvider).updateStudyRecords(extraStudyRecord);

            // distribute result
            extraStudyRecord.distributeStudyRecords();
        }

        // commit word list
        new WordListDao(context, referenceProvider).updateResponseTime(contentPackage);

        // commit user experience
        commitUserExperience();

        return true;
    }

    /**
     * Stamps the end time, counts and score onto the session's UserExperience and stores it. The
     * completed flag is true only if fixGameScore ran first, as it does inside commitGameResult.
     */
    public void commitUserExperience() {
        // commit user experience info
        gameStatus.finishUserExperience();
        new UserExperienceDao(context).addUserExperience(gameStatus.getUserExperience());
    }

    public void displayAnswer() {
        gameView.displayAnswer();
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public int getChapterRestudyEnd() {
        return chapterRestudyEnd;
    }

    public int getChapterRestudyStart() {
        return chapterRestudyStart;
    }

    public GameStatusManager getGameStatusManager() {
        return gameStatus;
    }

    /**
     * Clears all three fields first, so a failed load leaves no data from an earlier chapter. The
     * chapter number then picks the source: 0 loads the restudy range narrowed to weak words,
     * CHAPTER_NO_BOOKMARK loads bookmarked words, and any other number reads that chapter's stored
     * word range. Returns false when a record or package is missing.
     */
    public boolean loadChapterData(int chapterNo, int restudyStart, int restudyEnd, boolean fromComplete, AppDataInitializer initializer) {
        ChapterInfoTable chapterTable = new ChapterInfoTable(context, referenceProvider);
        LanguageStore languageStore = new LanguageStore(context);

        studyRecord = null;
        extraStudyRecord = null;
        contentPackage = null;
        LanguageRegistry.LanguageCode targetCode = appSettings.getAppTargetLanguageCode();
        LanguageRegistry refLanguage = languageStore.getSupportLanguage();

        if (chapterNo == 0) {
            extraStudyRecord = RestudyChapterInfo.createInstance(context, RestudyChapterInfo.ChapterKind.ExtRestudy, restudyStart, restudyEnd, referenceProvider, initializer, refLanguage, targetCode);
            if (extraStudyRecord == null) {
                return false;
            }
            contentPackage = extraStudyRecord.getEnglishContentPackage();
            if (contentPackage == null)
                return false;

            // The narrowed package is null-checked by the shared test after the branches.
            contentPackage = contentPackage.getWeakWordsPackage();

        } else if (chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            extraStudyRecord = RestudyChapterInfo.createInstance(context, RestudyChapterInfo.ChapterKind.ExtBookmark, restudyStart, restudyEnd, referenceProvider, initializer, refLanguage, targetCode);
            if (extraStudyRecord == null) {
                return false;
            }
            contentPackage = extraStudyRecord.getEnglishContentPackage();
            if (contentPackage == null)
                return false;

        } else {
            studyRecord = chapterTable.getChapterInfo(chapterNo);
            if (studyRecord == null) return false;
            contentPackage = new WordListDao(context, referenceProvider).getPackage(studyRecord.getWordNoStart(), studyRecord.getWordNoEnd(), initializer, refLanguage, targetCode);
        }

        if (contentPackage == null)
            return false;

        return true;
    }

    /**
     * A recognition error ends the recognizing state and shows a failed shot; no miss is counted
     * here.
     */
    @Override
    public void onError(String s) {
        listener.onEndRecognizing();
        gameView.shootFailed();
    }

    @Override
    public void onReadyForSpeech() {
        speechRecognitionIsRunning();
    }

    /**
     * Only the success flag decides hit or miss; the recognized text is not read.
     */
    @Override
    public void onSpeechRecognized(String s, boolean success) {
        listener.onEndRecognizing();

        if (success)
            handleAnswerHit();
        else
            handleAnswerMiss();
    }

    @Override
    public void onStartRecognizing() {
        speechRecognitionIsRunning();
    }

    @Override
    public void onStopRecognizing() {
        speechRecognitionIsAvailable();
    }

    /**
     * Each call builds a new GameStatusManager, so an earlier session's counts and scores are
     * dropped, and shares it with the monitor, board and view. Returns false only when the chapter
     * data fails to load.
     */
    public boolean prepareControlling(GameView gameView, GameContentsIndicator indicator, GameStatusBoard statusBoard, AppDataInitializer initializer) {
        this.gameView = gameView;
        this.statusBoard = statusBoard;
        gameStatus = new GameStatusManager();

        answerMonitor = new AnswerShowingMonitor(this.gameView, gameStatus);
        this.statusBoard.setGameStatusManager(gameStatus);
        this.gameView.setGameStatusManager(gameStatus);
        this.gameView.setAppearListener(indicator);

        // ready word list
        if (!loadChapterData(chapterNo, chapterRestudyStart, chapterRestudyEnd, false, initializer)) {
            Logger.e(TAG, "failed to load chapter data");
            return false;
        }

        wordFetcher = FetchStrategy.getInstance();

        // Chapter 0 always asks only missed words; other chapters use the mode from the app
        // settings.
        if (chapterNo == 0) {
            wordFetcher.prepare(contentPackage, FetchStrategy.FetchMode.AskTheMissedWordsOnly);
        } else {
            wordFetcher.prepare(contentPackage, FetchStrategy.getPreferenceFetchMode(context, appSettings));
        }

        // Also sets the starting stars from the smaller of the fetch target count and the package
        // size.
        gameStatus.setTargetWordCount(wordFetcher.getTotalTargetWordCount(), contentPackage.getCount());
        gameStatus.startUserExperience(chapterNo, appSettings.getAppValueVersionCode());

        indicator.setTargetWordCount(wordFetcher.getTotalTargetWordCount());
        if (appSettings.isAppDisplayEnglishPreferred()) {
            // display english word
            displayKoreanDescription = false;
        } else {
            displayKoreanDescription = true;
        }
        return true;
    }

    /**
     * When pendingTask is true, the price is taken from the coin balance and synced. Either way
     * the start count-down can no longer be started.
     */
    public void setGameStarted(boolean pendingTask, int price) {
        gameStarted = true;

        if (pendingTask) {
            CoinManager coinManager = CoinManager.getInstance(context);
            coinManager.decreaseCoin(price);
            coinManager.syncCoinStatus(context);
        }
    }

    public void shootAnswer(boolean successful) {
        gameView.shootAnswer(successful);
    }

    public void speechRecognitionIsAvailable() {
        gameStatus.setSpeechRecognitionRunning(false);
    }

    public void speechRecognitionIsRunning() {
        gameStatus.setSpeechRecognitionRunning(true);
    }

    public void startControlling() {
        answerMonitor.startObservation();
        gameView.startService();
    }

    // FOR USER EVENT

    synchronized public void startGameStartCountDown() {
        // Cancels any earlier timer first, so only one count-down ticks at a time.
        stopGameStartCountDown();

        if (gameStarted)
            return;

        countDown = 3;
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (gameStatus.isPauseGameByForce())
                    return;

                if (gameStatus.isCheckingPermission())
                    return;

                if (listener != null && countDown >= 0)
                    listener.onGameStartCountDown(countDown);

                countDown--;
            }
        };
        countDownTimer = new Timer();
        // The first tick comes after 500 ms, then one per second, sending 3, 2, 1, 0. Ticks during
        // a forced pause or permission check skip the decrement, so the count holds. The timer
        // keeps running after 0 until stopGameStartCountDown cancels it.
        countDownTimer.schedule(task, 500, 1000);
    }

    /**
     * Clears the previous round's pending values, then asks the fetcher for a target and an
     * opponent word. Returns false without touching the view when either is missing.
     */
    public boolean startNewGame() {
        gameStatus.setPendingHitScore(0);
        gameStatus.setPendingBonusStar(false);

        FetchStrategy.TargetPair targets = wordFetcher.fetchTargetContent();
        WordEntry targetWord, oppositeWord;
        if (targets == null || (targetWord = targets.mTargetContent) == null || (oppositeWord = targets.mOpponentContent) == null) {
            Logger.e(TAG,"failed to start new game due to no target word");
            return false;
        }

        // setAppearedWordCount clamps this to the target count, which isAllWordAppeared compares
        // against.
        int visible_targetCount = wordFetcher.getAppearedWordCount();
        gameStatus.setAppearedWordCount(visible_targetCount);

        String word = targetWord.getWord();
        ArrayList<WordEntry.SymbolicPros> listSymPros = targetWord.getSymProsList();
        WordEntry.Description description = targetWord.getDescription(displayKoreanDescription);

        gameStatus.setTargetWord(word);
        gameStatus.setSymProsList(listSymPros);
        gameStatus.setDescription(description);

        gameStatus.setOpponentWord(oppositeWord.getWord());
        gameStatus.setOpponentDescription(oppositeWord.getDescription(displayKoreanDescription));

        gameView.startNewGame(word);
        return true;
    }

    public void startTimeOutCounter() {
        gameView.startTimeOutCounter();
    }

    public void stopControlling() {
        answerMonitor.stopObservation();
        gameView.stopService();
    }

    public void stopGameStartCountDown() {
        // The view's count-down is hidden even when no timer is running.
        gameView.hideGameStartCountDown();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    public void stopTimeOutCounter() {
        gameView.stopTimeOutCounter();
    }

    public void updateGameStartCountDown(int count) {
        gameView.showGameStartCountDown(count);
    }

    /**
     * Applies the counters for a status change. Started counts a launch and stamps the start time
     * that handleAnswerHit measures from. AnswerTimeout records a no-response time, costs a star
     * and counts a miss. Pending drops a hit that was not added. TargetExploded adds the pending
     * score and star and counts a hit. Other statuses change nothing.
     */
    public void updateGameStatusBoard(GameStatusManager.GameStatus action) {
        switch (action) {
            case Started:
                gameStatus.addLaunchCount();
                statusBoard.redraw();
                gameStatus.markStartTimeOfStarted();
                return;

            case AnswerTimeout:
                String target = gameStatus.getTargetWord();
                long responseTime = ReviewState.TIME_NO_RESPONSE;
                // update target response time
                recordResponseTime(target, (int)responseTime);

                gameStatus.decreaseStarCount();
                gameStatus.addMissCount();
                statusBoard.redraw();
                break;

            case Pending:
                gameStatus.resetPendingValue();
                break;

            case TargetExploded:
                gameStatus.updatePendingValue();
                gameStatus.addHitCount();
                statusBoard.redraw();
                break;

            default:
                break;
        }
    }
}
