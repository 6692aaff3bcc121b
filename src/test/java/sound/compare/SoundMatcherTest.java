/*
 * Checks SoundMatcher's compare against a 26-digit code table. Each case sets a target word, an
 * optional rule and the recognizer's hypotheses in that order, then reads the verdict.
 */
package sound.compare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import app.learning.WordEntry;

/** The recognizer's hypotheses against the target word, with the app's code table (string sound_check_map). */
public class SoundMatcherTest {

    private static boolean matches(String target, WordEntry.SymbolicPros rule, String... heard) {
        SoundMatcher matcher = new SoundMatcher("01230120022455012623010202");
        matcher.setTargetWord(target);
        // A missing rule is passed on as null rather than as an empty list.
        matcher.setSymProsList(rule == null ? null : new ArrayList<>(Arrays.asList(rule)));
        matcher.setRecognizedWords(new ArrayList<>(Arrays.asList(heard)));
        return matcher.compare();
    }

    @Test
    public void sameWordOrSameSoundMatchesOthersDoNot() {
        // Case and the apostrophe do not keep "Dont" from matching "don't".
        assertTrue(matches("don't", null, "Dont"));
        assertTrue(matches("Rupert", null, "apple", "Robert")); // same code R163
        assertFalse(matches("apple", null, "zebra", "xylophone"));
        // With no hypotheses at all, compare gives false.
        assertFalse(matches("apple", null));
    }

    @Test
    public void symbolicWordsMatchAndExcludedWordsDoNot() {
        WordEntry.SymbolicPros rule = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
        rule.addSymWord("ate");
        // The listed symbolic word is accepted although "ate" is spelled nothing like "eight".
        assertTrue(matches("eight", rule, "ate"));

        rule = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
        rule.addExcludedWord("Robert");
        // "Robert" matched "Rupert" by sound in the test before; the excluded word overrides that
        // match.
        assertFalse(matches("Rupert", rule, "Robert"));
    }
}
