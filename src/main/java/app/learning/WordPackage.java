/*
 * Holds an ordered list of WordEntry objects and derives new packages from it by word-number
 * range, bookmark flag or weak box number. Derived packages share the same entry objects, so
 * review state changed through one package is seen in the other. Each entry's ReviewState supplies
 * the box number that getCurrentBoxInfo counts, and commitPendingResponseTime forwards to every
 * entry.
 */
package app.learning;

import java.util.ArrayList;

public class WordPackage {

    private ArrayList contents = new ArrayList();

    public void addEnglishContent(WordEntry englishContent) {
        contents.add(englishContent);
    }

    /**
     * Skips null entries; each entry then applies its own first-commit or overwrite rule.
     */
    public void commitPendingResponseTime() {
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            WordEntry content = (WordEntry)contents.get(i);
            if (content != null) {
                content.getContentUserData().commitPendingResponseTime();
            }
        }
    }

    /**
     * The range is inclusive at both ends and checked by word number, not list position: startNo
     * 10, endNo 12 keeps words numbered 10, 11 and 12. A startNo above endNo gives an empty
     * package.
     */
    public WordPackage extractContentPackage(int startNo, int endNo) {
        WordPackage container = new WordPackage();
        int size = contents.size();
        for (int i = 0; i < size; ++i) {
            WordEntry englishContent = (WordEntry)contents.get(i);
            int no = englishContent.getWordNo();
            if (no >= startNo && no <= endNo) {
                container.addEnglishContent(englishContent);
            }
        }
        return container;
    }

    public WordPackage getBookmarkedPackage() {
        WordPackage container = new WordPackage();
        int count = getCount();
        for (int i = 0; i < count; ++i) {
           WordEntry englishContent = getEnglishContent(i);
           if (englishContent != null) {
               if (englishContent.getContentUserData().isBookMarked()) {
                   container.addEnglishContent(englishContent);
               }
           }
        }
        return container;
    }

    public int getCount() {
        return contents.size();
    }

    /**
     * Counts entries per box using each entry's box number at the store's single reference time;
     * box numbers outside 1 to 5 are not counted.
     */
    public ChapterInfo.StudyRecord.BoxInfo getCurrentBoxInfo() {
        ChapterInfo.StudyRecord.BoxInfo boxInfo = new ChapterInfo.StudyRecord.BoxInfo();
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            WordEntry englishContent = (WordEntry)contents.get(i);
            int boxNumber = englishContent.getContentUserData().getCurrentBoxNumber();
            if (boxNumber == ReviewState.BOX_NO_1) {
                ++boxInfo.mBox1;
            } else if (boxNumber == ReviewState.BOX_NO_2) {
                ++boxInfo.mBox2;
            } else if (boxNumber == ReviewState.BOX_NO_3) {
                ++boxInfo.mBox3;
            } else if (boxNumber == ReviewState.BOX_NO_4) {
                ++boxInfo.mBox4;
            } else if (boxNumber == ReviewState.BOX_NO_5) {
                ++boxInfo.mBox5;
            }
        }
        return boxInfo;
    }

    public WordEntry getEnglishContent(int index) {
        if (index < 0 || index >= getCount()) return null;

        return (WordEntry)contents.get(index);
    }

    /**
     * Keeps entries in box 1 or 2, which are words with no recorded response or whose newest time
     * is slower than the reference.
     */
    public WordPackage getWeakWordsPackage() {
        WordPackage container = new WordPackage();
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            WordEntry englishContent = getEnglishContent(i);
            if (englishContent != null) {
                if (englishContent.getContentUserData().getCurrentBoxNumber() <= ReviewState.END_BAD_BOX_NUMBER) {
                    container.addEnglishContent(englishContent);
                }
            }
        }
        return container;
    }

    /**
     * Returns the first entry whose word equals the argument ignoring case, or null if none
     * matches.
     */
    public WordEntry getEnglishContent(String word) {
        int count = getCount();
        for (int i = 0; i < count; ++i) {
            if (((WordEntry)contents.get(i)).getWord().compareToIgnoreCase(word) == 0) {
                return (WordEntry)contents.get(i);
            }
        }
        return null;
    }
}
