/*
 * Gathers phonetic encodings for later logging. Callers feed two maps keyed by encoding:
 * recognized sounds keep each distinct word with a hit count, while symbolic pronunciation sounds
 * keep only distinct words. Compare type, excluded words and a target word with its replacement
 * are plain settings that printSound reads when it logs everything through Logger.
 */
package app.phonetic;

import app.learning.WordEntry;
import app.util2.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PhoneticRecord {
    private static final String TAG = "PhoneticRecord";

    private WordEntry.SymbolicPros.CompareType compareType;
    /**
     * Raw collections: excludedWords holds Strings, recognizedSounds maps an encoding to an
     * ArrayList of SoundEntry, and symProsSounds maps an encoding to an ArrayList of String; the
     * casts below rely on this.
     */
    private ArrayList               excludedWords;
    private HashMap recognizedSounds;
    private HashMap      symProsSounds;

    private String      targetWord;
    private String targetReplacement;

    /**
     * One recognized word under an encoding, with how many times it was appended; it starts at one
     * because it is created on the first append.
     */
    private class SoundEntry {
        private String word;
        private int count;

        private SoundEntry(String word) { this.word = word; count = 1; }

        @Override
        public String toString() {
            // Exclusion is checked at print time, so calling setExcludedWords after appending
            // still changes the mark, e.g. kite(^).2 instead of kite.2.
            if (isExcluded(word))
                return word + "(^)." + Integer.toString(count);
            return word + "." + Integer.toString(count);
        }
    }

    private boolean isExcluded(String word) {
        for (String item : (ArrayList<String>)excludedWords) {
            if (item.equalsIgnoreCase(word))
                return true;
        }
        return false;
    }

    /**
     * Used with an encoding as word and the symbolic pronunciation keys as variations: true on an
     * exact, case-sensitive match with the target or any variation, false for a null or empty word
     * or a null target.
     */
    private boolean matchesTarget(String word, String target, Set variations) {
        if (word == null ||
            word.isEmpty() ||
            target == null)
            return false;

        if (word.compareTo(target) == 0)
            return true;
        if (variations == null)
            return false;

        for (String item : (Set<String>)variations) {
            if (word.compareTo(item) == 0)
                return true;
        }
        return false;
    }

    public PhoneticRecord() {
        this.compareType     = WordEntry.SymbolicPros.CompareType.EDefault;
        this.excludedWords   = new ArrayList();
        this.recognizedSounds = new HashMap();
        this.symProsSounds    = new HashMap();
    }

    public void setCompareType(WordEntry.SymbolicPros.CompareType compareType) {
        this.compareType = compareType;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not affect this record;
     * null leaves the list empty.
     */
    public void setExcludedWords(ArrayList<String> excludedWords) {
        this.excludedWords.clear();

        if (excludedWords == null)
            return;

        for (String item : excludedWords) {
            this.excludedWords.add(item);
        }
    }

    public void setTargetWord(String target, String replacement) {
        this.targetWord         =    target;
        this.targetReplacement  = replacement;
    }

    /**
     * Appending (E, kite), (E, kite), (E, cat) leaves E mapped to [kite.2, cat.1]; null arguments
     * are ignored, and word matching is exact and case-sensitive.
     */
    public void appendRecognizedSound(String encode, String word) {
        if (encode == null || word == null)
            return;

        ArrayList sameEncodes = (ArrayList)recognizedSounds.get(encode);

        if (sameEncodes != null) {
            int count = sameEncodes.size();
            for (int index = 0; index < count; index++) {
                SoundEntry entry = (SoundEntry)sameEncodes.get(index);
                if (word.compareTo(entry.word) == 0) {
                    entry.count++;
                    return;
                }
            }
            sameEncodes.add(new SoundEntry(word));

        } else {
            sameEncodes = new ArrayList();
            sameEncodes.add(new SoundEntry(word));

            recognizedSounds.put(encode, sameEncodes);
        }
    }

    /**
     * Unlike appendRecognizedSound, a repeated word under the same encoding is simply dropped, so
     * no counts are kept.
     */
    public void appendSymProsSound(String encode, String word) {
        if (encode == null || word == null)
            return;

        ArrayList sameEncodes = (ArrayList)symProsSounds.get(encode);

        if (sameEncodes != null) {
            int count = sameEncodes.size();
            for (int index = 0; index < count; index++) {
                if (word.compareTo((String)sameEncodes.get(index)) == 0)
                    return;
            }
            sameEncodes.add(word);

        } else {
            sameEncodes = new ArrayList();
            sameEncodes.add(word);

            symProsSounds.put(encode, sameEncodes);
        }
    }

    /**
     * HashMap key sets give no fixed order, so lines within each section may appear in any order.
     */
    public void printSound() {
        ArrayList sameEncodes = null;

        Logger.i(TAG, "Comp Type  : " + this.compareType.toString());
        if (this.targetWord != null && this.targetReplacement != null)
            Logger.i(TAG, "Target     : " + this.targetWord + " -> " + this.targetReplacement);

        Logger.i(TAG, "Excluded   : " + excludedWords.toString());

        Set mappings = this.symProsSounds.keySet();
        for (Object item : mappings) {
            sameEncodes = (ArrayList)this.symProsSounds.get(item);
            if (sameEncodes == null)
                continue;

            Logger.i(TAG, "SymPros    : " + (String)item + " -> " + sameEncodes.toString());
        }

        Set spkesetc = this.recognizedSounds.keySet();
        for (Object item : spkesetc) {
            sameEncodes = (ArrayList)this.recognizedSounds.get(item);
            if (sameEncodes == null)
                continue;

            if (matchesTarget((String)item, this.targetWord, mappings))
                Logger.i(TAG, "Recognized : " + (String)item + "(*) -> " + sameEncodes.toString());
            else
                Logger.i(TAG, "Recognized : " + (String)item + " -> " + sameEncodes.toString());
        }
    }


}
