/*
 * Decides whether a spoken attempt matches a target word, given recognized candidate strings and
 * optional rules of similar and excluded words. Callers set the target, the recognized words and
 * optionally the rules and a sound log, then call compare(). The setters strip every character
 * outside a-z, A-Z and 0-9 and keep their own copies, so matching works on those cleaned strings.
 * compare() first tries plain case-insensitive equality against the target and the rules' words.
 * It then falls back to phonetic comparison, where CompareSet groups rules by algorithm into base,
 * ext1 and ext2 entries, each with its own encoder. When logging is allowed and a SoundLog is set,
 * the same encodings are written to the log before matching.
 */
package sound.compare;

import app.learning.WordEntry;
import app.util2.Logger;
import app.phonetic.Metaphone;
import app.phonetic.NullPhoneticEncoder;
import app.phonetic.PhoneticEncoder;
import app.phonetic.PhoneticRecord;
import app.phonetic.SoundLog;

import java.util.ArrayList;

public class SoundMatcher {
    private static final String logTag = "a";
    /**
     * Passed to the base Metaphone encoder in both logging and matching.
     */
    private final String language;
    private String targetWord;
    /**
     * Holds the cleaned copies made by setRecognizedWords; the list is raw-typed but every element
     * is a String.
     */
    private ArrayList recognizedWords;
    // SymbolicPros를 이용하여 symbolic 단어들과 sound 방식등을 지정
    private ArrayList symProsList;
    /**
     * Optional; when null, both logging methods return at once.
     */
    private SoundLog soundLog;


    public SoundMatcher(String language) {
        this.language = language;
    }

    /**
     * 인식/발음 단어들 중에 발음 단어들이 일부 포함 되는지를 검사한다.
     *
     * @return 매칭 여부
     */
    private boolean matchesSymWord() {
        // Example: recognized ["Hello"] with target "hello" returns true here before any rule is
        // consulted, since the equality ignores case.
        for (int i = 0, count = recognizedWords.size(); i < count; i++) {
            String item = (String) recognizedWords.get(i);
            if (item.compareToIgnoreCase(targetWord) == 0)
                return true;

            // Without rules, only the direct target comparison is possible for each word.
            if (symProsList == null)
                continue;

            // Exclusion is checked per rule: a word excluded by one rule can still match another
            // rule's words, and the target check above runs regardless of exclusions.
            for (int s = 0, sCount = symProsList.size(); s < sCount; s++) {
                WordEntry.SymbolicPros sp = (WordEntry.SymbolicPros)symProsList.get(s);
                // 예외 단어가 등록되어 있다면 이 데이터는 사용하지 않는다.
                if (sp.isExcludedWord(item))
                    continue;

                for (int ss = 0, ssc = sp.symWordsCount(); ss < ssc; ss++) {
                    if (item.compareToIgnoreCase(sp.getSymWord(ss)) == 0)
                        return true;
                }
            }
        }
        // Also returns false when no rule has words; phonetic matching is left to
        // matchesEncodedSyms.
        return false;
    }

    /**
     * Returns the first rule with the given algorithm, or null when there are no rules or none
     * matches; later rules with the same algorithm are ignored here, unlike in CompareSet.create,
     * which merges them.
     */
    private WordEntry.SymbolicPros findRule(WordEntry.SymbolicPros.CompareAlgorithm ca) {
        if (symProsList == null)
            return null;

        for (Object item: symProsList) {
            WordEntry.SymbolicPros sp = (WordEntry.SymbolicPros)item;
            if (sp.compareAlgorithm() == ca)
                return sp;
        }
        return null;
    }

    /**
     * 숫자가 포함되어 있는지를 검사한다.
     *
     * @param str 이 문자열에서 검사
     * @return 숫자 포함 여부
     */
    private static boolean containsDigit(String str) {
        // Any Unicode digit counts, not only ASCII 0-9; an empty string returns false.
        for (char ch: str.toCharArray()) {
            if (Character.isDigit(ch))
                return true;
        }
        return false;
    }


    /**
     * 허용된 경우에 한해서 로그를 남긴다.
     */
    private void printSoundLogs() {
        if (!Logger.LOGGING_ALLOWED)
            return;

        if (soundLog == null)
            return;

        // Base and ext1 are always logged, using a blank rule of that algorithm when none was set,
        // so the log shows the encoded target and recognized words even without rules.
        WordEntry.SymbolicPros sp = findRule(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
        if (sp == null)
            sp = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
        Logger.i(logTag, "SoundLogPrinter_BASE ======================================");
        printLog(WordEntry.SymbolicPros.CompareAlgorithm.EBase, sp);
        Logger.i(logTag, "SoundLogPrinter_BASE --------------------------------------");

        sp = findRule(WordEntry.SymbolicPros.CompareAlgorithm.EExt1);
        if (sp == null) {
            Logger.i(logTag, "SoundLogPrinter_EXT1 임시 생성");
            sp = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EExt1);
        }
        Logger.i(logTag, "SoundLogPrinter_EXT1 ======================================");
        printLog(WordEntry.SymbolicPros.CompareAlgorithm.EExt1, sp);
        Logger.i(logTag, "SoundLogPrinter_EXT1 --------------------------------------");

        // ext2에 대해서는 유효한 룰이 있을 때만 로깅한다.
        sp = findRule(WordEntry.SymbolicPros.CompareAlgorithm.EExt2);
        if (sp != null && sp.hasValidData()) {
            Logger.i(logTag, "SoundLogPrinter_EXT2 ======================================");
            printLog(WordEntry.SymbolicPros.CompareAlgorithm.EExt2, sp);
            Logger.i(logTag, "SoundLogPrinter_EXT2 --------------------------------------");
        }
    }

    /**
     * 주어진 정보로 로깅 클래스를 통해 로그를 남긴다.
     *
     * @param ca 이 알고리즘에 대해서 로깅
     * @param symPros 알고리즘과 관련된 symbolic 룰 정보
     */
    private void printLog(WordEntry.SymbolicPros.CompareAlgorithm ca, WordEntry.SymbolicPros symPros) {
        if (!Logger.LOGGING_ALLOWED)
            return;

        if (soundLog == null)
            return;

        PhoneticEncoder encoder;
        PhoneticRecord log;
        // Each algorithm owns a fixed encoder and its own record in the SoundLog; an unknown
        // algorithm logs nothing.
        if (ca == WordEntry.SymbolicPros.CompareAlgorithm.EBase) {
            encoder = new Metaphone(language);
            log = soundLog.mLogBase;
        }
        else if (ca == WordEntry.SymbolicPros.CompareAlgorithm.EExt1) {
            encoder = new NullPhoneticEncoder();
            log = soundLog.mLogExt1;
        }
        else if (ca == WordEntry.SymbolicPros.CompareAlgorithm.EExt2) {
            encoder = new NullPhoneticEncoder();
            log = soundLog.mLogExt2;
        }
        else {
            return;
        }

        // The compare type is set before any encoding so that all encodings below use the rule's
        // compare type.
        if (symPros != null) {
            encoder.setCompareType(symPros.getCompareType());
            log.setCompareType(symPros.getCompareType());
        }

        // Encodings that come back null are left out of the log rather than recorded.
        String encodedTarget = encoder.encodeString(targetWord);
        if (encodedTarget != null)
            log.setTargetWord(encodedTarget, targetWord);

        // Sym words here are the cleaned plain words from setSymProsList, encoded afresh for the
        // log.
        if (symPros != null) {
            log.setExcludedWords(symPros.getExcludedWords());
            ArrayList lst = symPros.getSymWords();
            String encodedSym;
            if (lst != null) {
                for (Object o : lst) {
                    encodedSym = encoder.encodeString((String) o);
                    if (encodedSym != null)
                        log.appendSymProsSound(encodedSym, (String) o);
                }
            }
        }

        String encodedRecognized;
        if (recognizedWords != null) {
            for (Object o: recognizedWords) {
                encodedRecognized = encoder.encodeString((String)o);
                if (encodedRecognized != null)
                    log.appendRecognizedSound(encodedRecognized, (String)o);
            }
        }

        // Output happens only after the target, the rule words and the recognized words have all
        // been added to the record.
        log.printSound();
    }

    /**
     * Phonetic fallback: the CompareSet is rebuilt on every call from the current rules, and
     * entries are tried in base, ext1, ext2 order; the first zero difference count returns true.
     */
    private boolean matchesEncodedSyms() {
        CompareSet compareSet = CompareSet.create(symProsList, language, null, null);
        for (int i = 0, count = compareSet.sets.size(); i < count; i++) {
            CompareSet.CompareEntry entry = (CompareSet.CompareEntry)compareSet.sets.get(i);
            if (!entry.isUsable())
                continue;

            // The target is encoded once per entry and reused for every recognized word.
            String encodedTarget = entry.encoder.encodeString(targetWord);
            // Unlike matchesSymWord, an excluded word is skipped entirely here, including the
            // comparison against the target.
            for (int r = 0, rCount = recognizedWords.size(); r < rCount; r++) {
                String item = (String) recognizedWords.get(r);
                // 예외 단어가 등록되어 있다면 이 데이터는 사용하지 않는다.
                if (entry.rule.isExcludedWord(item))
                    continue;

                // digit이 포함되어 있다면 skip
                if (containsDigit(item))
                    continue;

                // 인식단어를 sound 변환
                String encodedRecognized = entry.encoder.encodeString(item);

                // 단어와 sound 룰에서 값이 일치하는지 검사(비교방식에 따라서 값이 달라질수 있음)
                if (entry.encoder.differenceCount(encodedRecognized, encodedTarget) == 0)
                    return true;

                // sound 룰에 있는 단어들과도 비교한다.
                for (int ss = 0, ssc = entry.rule.symWordsCount(); ss < ssc; ss++) {
                    // Rule words in a CompareSet entry were already encoded by create, so they are
                    // compared as they are, without a second encoding.
                    String encodedSymWord = entry.rule.getSymWord(ss);

                    if (entry.encoder.differenceCount(encodedRecognized, encodedSymWord) == 0)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false without logging when the target is missing or empty, or when there are no
     * recognized words; a target made only of punctuation becomes empty after cleaning and ends
     * here. Otherwise it logs, then tries plain matching before the phonetic pass.
     */
    public boolean compare() {
        if (targetWord == null ||
                targetWord.isEmpty() ||
                recognizedWords == null ||
                recognizedWords.isEmpty())
            return false;

        if (symProsList != null)
            Logger.i(logTag, "sympros : " + symProsList.toString());
        printSoundLogs();
        if (matchesSymWord())
            return true;

        return matchesEncodedSyms();
    }

    /**
     * 인식된 단어들을 전달한다.
     *
     * @param recognizedWords 발음과 유사한 단어들.
     * @return 설정 여부
     */
    public boolean setRecognizedWords(ArrayList<String> recognizedWords) {
        // A null list returns false and keeps the previous recognized words.
        if (recognizedWords == null)
            return false;

        // A new list is built, so later changes to the caller's list do not affect matching; for
        // example "o'clock" is stored as "oclock".
        ArrayList<String> arr = new ArrayList();
        this.recognizedWords = arr;
        for (int i = 0, count = recognizedWords.size(); i < count; i++) {
            // 발음 특수문자들 제거
            arr.add(recognizedWords.get(i).replaceAll("[^a-zA-Z0-9]+", ""));
        }
        return true;
    }

    public void setSoundLog(SoundLog soundLog) {
        this.soundLog = soundLog;
    }

    // 유사 발음 체크를 위한 sound 룰 테이블 설정
    public void setSymProsList(ArrayList<WordEntry.SymbolicPros> list) {
        // Null clears the rules, so later matching uses only the target and the default base
        // entry.
        if (list == null) {
            symProsList = null;
        }
        else {
            ArrayList clonedProsList = new ArrayList();
            symProsList = clonedProsList;
            for (int i = 0, ecount = list.size(); i < ecount; i++) {
                WordEntry.SymbolicPros sp = list.get(i);
                // Each rule is rebuilt with the same algorithm and compare type, and its words are
                // cleaned the same way as the target so both sides compare on equal terms.
                WordEntry.SymbolicPros clonedSp = new WordEntry.SymbolicPros(sp.compareAlgorithm());
                clonedSp.setCompareType(sp.getCompareType());
                for (int s = 0, scount = sp.symWordsCount(); s < scount; s++)
                    clonedSp.addSymWord(sp.getSymWord(s).replaceAll("[^a-zA-Z0-9]+", ""));
                for (int e = 0, ecount2 = sp.excludedWordsCount(); e < ecount2; e++)
                    clonedSp.addExcludedWord(sp.getExcludedWord(e).replaceAll("[^a-zA-Z0-9]+", ""));
                clonedProsList.add(clonedSp);
            }
        }
    }

    /**
     * 발음할 대상 단어 전달.
     *
     * @param word 발음할 대상 단어
     */
    public void setTargetWord(String word) {
        // 발음 특수문자들 제거
        targetWord = word.replaceAll("[^a-zA-Z0-9]+", "");
    }

    /**
     * Groups rules by algorithm into exactly three entries, each pairing one merged rule with the
     * encoder used for it.
     */
    private static class CompareSet {
        final CompareEntry baseSet = new CompareEntry(),
                ext1Set = new CompareEntry(),
                ext2Set = new CompareEntry();
        final ArrayList sets = new ArrayList();

        static CompareSet create(
                ArrayList<WordEntry.SymbolicPros> symProsList,
                String baseLang,
                String ext1Lang,
                String ext2Lang) {
            CompareSet result = new CompareSet();

            // 기본값
            result.baseSet.rule = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EBase);
            result.baseSet.encoder = new Metaphone(baseLang);
            result.ext1Set.rule = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EExt1);
            result.ext1Set.encoder = new NullPhoneticEncoder();
            result.ext2Set.rule = new WordEntry.SymbolicPros(WordEntry.SymbolicPros.CompareAlgorithm.EExt2);
            result.ext2Set.encoder = new NullPhoneticEncoder();

            // A null list means zero iterations, leaving the three default entries. Several rules
            // with the same algorithm merge into one entry: their excluded and sym words add up,
            // and the last one's compare type wins.
            for (int i = 0, count = symProsList == null ? 0 : symProsList.size(); i < count; i++) {
                WordEntry.SymbolicPros orgSymPros = symProsList.get(i);
                CompareEntry entry;
                if (orgSymPros.compareAlgorithm() == WordEntry.SymbolicPros.CompareAlgorithm.EBase)
                    entry = result.baseSet;
                else if (orgSymPros.compareAlgorithm() == WordEntry.SymbolicPros.CompareAlgorithm.EExt1)
                    entry = result.ext1Set;
                else if (orgSymPros.compareAlgorithm() == WordEntry.SymbolicPros.CompareAlgorithm.EExt2)
                    entry = result.ext2Set;
                else
                    continue;

                // The encoder's compare type must be set before the rule words are encoded below.
                entry.encoder.setCompareType(orgSymPros.getCompareType());

                for (int e = 0, ecount2 = orgSymPros.excludedWordsCount(); e < ecount2; e++) {
                    String word = orgSymPros.getExcludedWord(e);
                    entry.rule.addExcludedWord(word);
                }
                entry.rule.setCompareType(orgSymPros.getCompareType());
                // EDComp rules contribute no encoded words, and isUsable later drops such entries
                // from matching.
                if (orgSymPros.getCompareType() != WordEntry.SymbolicPros.CompareType.EDComp) {
                    for (int s = 0, scount = orgSymPros.symWordsCount(); s < scount; s++) {
                        String symWord = orgSymPros.getSymWord(s);
                        // Words with digits are left out, in line with recognized words containing
                        // digits being skipped during matching.
                        if (containsDigit(symWord))
                            continue;

                        String encodedWord = entry.encoder.encodeString(symWord);
                        // Only non-empty encoded forms are stored, so these are the only rule
                        // words compared in matchesEncodedSyms.
                        if (encodedWord != null && !encodedWord.isEmpty()) {
                            entry.rule.addSymWord(encodedWord);
                        }
                    }
                }
            } // for (int i...

            // The add order sets the try order in matchesEncodedSyms.
            result.sets.add(result.baseSet);
            result.sets.add(result.ext1Set);
            result.sets.add(result.ext2Set);
            return result;
        }

        static class CompareEntry {
            WordEntry.SymbolicPros rule;
            PhoneticEncoder encoder;

            /**
             * The base entry stays usable even with no rule data, so the encoded target is always
             * compared unless its compare type is EDComp; ext entries also need hasValidData.
             */
            boolean isUsable() {
                if (encoder == null)
                    return false;

                if (rule == null)
                    return false;

                if (rule.getCompareType() == WordEntry.SymbolicPros.CompareType.EDComp)
                    return false;

                return rule.compareAlgorithm() == WordEntry.SymbolicPros.CompareAlgorithm.EBase ||
                        rule.hasValidData();
            }
        }
    }
}
