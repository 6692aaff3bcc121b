/*
 * Keeps WordEntry objects in insertion order. It offers lookup by position or by English text,
 * extraction by word-number range, removal, and a bulk commit of each entry's pending response
 * time. Extracted books hold the same entry objects as this one.
 */
package vocabulary;

import java.util.ArrayList;

public class WordBook {
  // Content
  private ArrayList entries = new ArrayList();

  // 在单词本里加入英语单词。
  public void addEnglishContent(WordEntry entry) {
    entries.add(entry);
  }

  // 保存反应时间到反应时间盒
  public void commitPendingResponseTime() {
    // Delegates to every entry and skips null slots.
    int len = getCount();
    for (int i = 0; i < len; i++) {
      WordEntry ec = (WordEntry) entries.get(i);
      if (ec != null) ec.commitPendingResponseTime();
    }
  }

  // 从单词本中根据首末号码提取所有的词，并创建新的书。
  public WordBook extractContentPackage(int first, int last) {
    // The new book holds the same WordEntry references, so changes through either book affect
    // both. Bounds are inclusive: first 3 and last 5 take entries numbered 3, 4 and 5 in book
    // order. A first greater than last yields an empty book.
    WordBook returnedWords = new WordBook();
    WordEntry englishContent;
    int eNo, size;
    size = entries.size();
    for (int idx = 0; idx < size; idx++) {
      englishContent = (WordEntry) entries.get(idx);
      eNo = englishContent.getWordNo();
      if (eNo >= first && eNo <= last) returnedWords.addEnglishContent(englishContent);
    }
    return returnedWords;
  }

  public int getCount() {
    return entries.size();
  }

  public WordEntry getEnglishContent(int p_position) {
    // Out-of-range positions return null instead of throwing.
    if (p_position < 0 || p_position >= getCount()) return null;
    return (WordEntry) entries.get(p_position);
  }

  /** Remove the word entry from the word book. */
  public boolean removeEnglishContent(WordEntry p_word) {
    try {
      // ArrayList.remove(Object) drops only the first equal element and returns false when none is
      // found.
      return entries.remove(p_word);
    } catch (Exception exp) {
      return false;
    }
  }

  /** @param eng english word. */
  public WordEntry getEnglishContent(String eng) {
    final int count = getCount();
    for (int counter = 0; counter < count; counter++) {
      // The match ignores case, and the first entry in book order wins; "Apple" finds an entry
      // stored as "apple".
      if (((WordEntry) entries.get(counter)).getEnglish().compareToIgnoreCase(eng) == 0) {
        return (WordEntry) entries.get(counter);
      }
    }
    return null;
  }
}
