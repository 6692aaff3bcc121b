/*
 * Fills a candidate list of package indexes according to the fetch mode, then hands out random
 * targets and removes each one as it is used. Each target comes paired with a randomly chosen
 * other word from the package. The candidate list, the starting count and the previous word are
 * shared state between prepare, fetchTargetContent and the counters.
 */
package app.quiz;

import app.learning.ReviewState;
import app.learning.WordEntry;
import app.learning.WordPackage;

import java.util.ArrayList;
import java.util.Random;

public class RandomFetchStrategy extends FetchStrategy {
    /**
     * Holds CandidateIndex entries, and one index can appear twice when the mode collects
     * candidates twice.
     */
    private ArrayList candidates = new ArrayList();
    /**
     * Set to the number of candidates right after prepare, and never decreased afterward.
     */
    private int wordCount;
    private WordPackage contents;
    private final Random random = new Random();
    /**
     * Word of the last returned target, used to avoid asking the same word twice in a row.
     */
    private String lastWord;

    RandomFetchStrategy() {
    }

    @Override
    public boolean prepare(WordPackage wordPackage, FetchMode mode) {
        this.contents = wordPackage;
        // Cleared so that calling prepare again never keeps leftovers from a previous round.
        this.candidates.clear();

        if (mode == FetchMode.AskAllWordsEquallyTwoTimes) {
            this.collectCandidates(false);
            this.collectCandidates(false);
        } else if (mode == FetchMode.AskMoreOfTheMissedWords) {
            this.collectCandidates(false);
            this.collectCandidates(true);
        } else if (mode == FetchMode.AskTheMissedWordsOnly) {
            this.collectCandidates(true);
        } else {
            // FetchMode.AskAllWordsEqually
            this.collectCandidates(false);
        }

        this.wordCount = this.candidates.size();

        return this.wordCount > 0;
    }

    private void collectCandidates(boolean onlyHardContents) {
        int contentCount = contents.getCount();

        for (int i = 0; i < contentCount; i++) {
            WordEntry wContent = contents.getEnglishContent(i);
            // Null entries are skipped, and in missed-only passes any word whose box number is
            // above END_BAD_BOX_NUMBER is skipped too.
            if (wContent == null
                    || (onlyHardContents && wContent.getContentUserData().getCurrentBoxNumber() > ReviewState.END_BAD_BOX_NUMBER)) {
                continue;
            }
            CandidateIndex cIndex = new CandidateIndex();
            cIndex.mIndexEnglishContent = i;
            this.candidates.add(cIndex);
        }
    }

    @Override
    public TargetPair fetchTargetContent() {
        // If the random pick repeats the last word, nothing is removed and one more random pick is
        // made without that check, so the repeat is only made less likely.
        TargetPair pair = this.pickPair(true);
        if (pair == null) {
            pair = this.pickPair(false);
        }

        if (pair != null) {
            this.lastWord = pair.mTargetContent.getWord();
        }

        return pair;
    }

    private TargetPair pickPair(boolean checkLastWord) {
        int candidatesCount = this.candidates.size();
        if (candidatesCount <= 0) {
            return null;
        }

        int rand = random.nextInt();
        rand = Math.abs(rand);

        // Maps the random value onto a list position, for example 17 with 5 candidates gives
        // position 2.
        int randomNumber = rand % candidatesCount;

        CandidateIndex cIndex = (CandidateIndex) candidates.get(randomNumber);
        if (cIndex == null) {
            return null;
        }

        WordEntry targetContent = contents.getEnglishContent(cIndex.mIndexEnglishContent);
        if (targetContent == null) {
            return null;
        }

        if (checkLastWord && this.lastWord != null) {
            if (targetContent.getWord().equals(this.lastWord)) {
                return null;
            }
        }

        // The removal happens only after every check passes, so a rejected pick stays available
        // for later draws.
        candidates.remove(randomNumber); // candidates will be decreased by 1 at the end of this call

        TargetPair targetPair = new TargetPair();

        targetPair.mTargetContent = targetContent;
        targetPair.mOpponentContent = pickOpponent(cIndex.mIndexEnglishContent);

        return targetPair;
    }

    private WordEntry pickOpponent(int selectedIndex) {
        int contentCount = this.contents.getCount();
        if (contentCount <= 0) {
            return null;
        }

        if (contentCount == 1) {
            // only a single word, cannot find opponent
            // only duplicated one will be returned
            return this.contents.getEnglishContent(0);
        }

        int rand = this.random.nextInt();
        rand = Math.abs(rand);

        // Adds an offset from 1 to count-1 and then wraps around, so the opponent is never the
        // target; for example, with 5 words, index 3 and an offset of 3, the sum is 6, which wraps
        // to 1.
        int opponentIndex = selectedIndex + rand % (contentCount - 1) + 1;
        if (opponentIndex >= contentCount) {
            opponentIndex = opponentIndex % contentCount;
        }

        WordEntry opponentContent = this.contents.getEnglishContent(opponentIndex);

        return opponentContent;
    }

    @Override
    public int getAppearedWordCount() {
        // For example, 10 prepared candidates with 3 left gives 7.
        return this.wordCount - this.candidates.size();
    }

    @Override
    public int getTotalTargetWordCount() {
        return this.wordCount;
    }

    private class CandidateIndex {
        public int mIndexEnglishContent = 0;
    }
}
