/*
 * Defines the contract for drawing quiz questions from a word package, and the choice of how often
 * each word is asked. A caller first calls prepare with a package and a mode, then calls
 * fetchTargetContent repeatedly, and reads the two counters to track progress.
 */
package app.quiz;

import app.resource.StringRes;

import app.learning.WordEntry;
import app.learning.WordPackage;
import app.settings2.AppPreferences;

import android.content.Context;

public abstract class FetchStrategy {

    public abstract boolean prepare(WordPackage wordPackage, FetchMode mode);

    public abstract TargetPair fetchTargetContent();

    public abstract int getAppearedWordCount();

    public abstract int getTotalTargetWordCount();

    /**
     * Each call builds a new RandomFetchStrategy, so no candidate state is shared between callers.
     */
    public static FetchStrategy getInstance() {
        return new RandomFetchStrategy();
    }

    public enum FetchMode {
        AskAllWordsEqually, AskAllWordsEquallyTwoTimes, AskMoreOfTheMissedWords, AskTheMissedWordsOnly;
    }

    /**
     * The stored setting is compared with the localized option strings, and any value that matches
     * none of them falls back to AskAllWordsEqually.
     */
    public static FetchMode getPreferenceFetchMode(Context context, AppPreferences appSettings) {
        String recentTermSetting = appSettings.getGameValueSettingQuestions();
        if (recentTermSetting.compareTo(context.getString(StringRes.pref_game_value_setting_questions_algorithm_equal_two_times)) == 0) {
            return FetchMode.AskAllWordsEquallyTwoTimes;
        }
        if (recentTermSetting.compareTo(context.getString(StringRes.pref_game_value_setting_questions_algorithm_weak_words_priority)) == 0) {
            return FetchMode.AskMoreOfTheMissedWords;
        }
        if (recentTermSetting.compareTo(context.getString(StringRes.pref_game_value_setting_questions_algorithm_weak_words_only)) == 0) {
            return FetchMode.AskTheMissedWordsOnly;
        }
        return FetchMode.AskAllWordsEqually;
    }

    /**
     * Each pair holds a target word and a second word from the same package, taken as its
     * opponent.
     */
    public class TargetPair {
        public WordEntry mTargetContent;
        public WordEntry mOpponentContent;
    }
}
