/*
 * Holds one vocabulary word: its English text, pronunciation, meanings, variant forms, bookmark,
 * comparison mode, word number and a three-slot history of response times. A new time is staged
 * with setPendingResponseTime and moved into the history by commitPendingResponseTime. The first
 * commit shifts older times back, and later commits only overwrite slot 0.
 */
package vocabulary;

import java.util.ArrayList;

public class WordEntry {
  public static enum CompareType {
    EDefault, EDComp, EFComp
  }

  /**
   * -1 marks an empty history slot, and out-of-range reads return the same value.
   */
  public static int TIME_NO_RESPONSE = -1; // 超过该反应时间盒的数字标识没有反应
  public static int MIN_BOX_NO = 1;
  public static int MAX_BOX_NO = 5;
  public static int BOX_NO_1 = 1;
  public static int BOX_NO_2 = 2;
  public static int BOX_NO_3 = 3;
  public static int BOX_NO_4 = 4;
  public static int BOX_NO_5 = 5;

  public static int START_GOOD_BOX_NUMBER = 3;

  public static int END_BAD_BOX_NUMBER = 2;

  // English
  private String english = "";

  // 英语词的音标代码
  private String pronunciation = "";

  // 是否需要判断大小写
  private CompareType compareType = CompareType.EDefault;

  // 附加信息，比如不规则字的变化形式
  private ArrayList symPros = new ArrayList();

  private ArrayList meanings = new ArrayList();

  // 是否加了书签
  private boolean bookMarked = false;

  // 反应时间盒，[0] 为最新的反应时间
  private int responseTimes[] = new int[3];

  // 判断反应时间是否已经用到。
  private boolean responseTimesCommitted;
  /**
   * Staged time and whether one is staged; removePendingResponseTime resets both, and commit reads
   * them.
   */
  private int pendingResponseTime;
  private boolean hasPendingResponseTime;

  /**
   * Defaults to 0 until setWordNo is called; WordBook.extractContentPackage filters on it.
   */
  private int wordNo;

  /** 在构造函数，所有的反应时间初始化为-1，表示还没有反应过。 */
  public WordEntry() {
    for (int counter = 0; counter < responseTimes.length; counter++)
      responseTimes[counter] = TIME_NO_RESPONSE;
    hasPendingResponseTime = false;
    responseTimesCommitted = false;
  }

  // 添加词的意思。
  public void addMeaning(String meaning) {
    meanings.add(meaning);
  }

  // 这是变化的形式
  public void addSymPro(String spro) {
    symPros.add(spro);
  }

  public void commitPendingResponseTime() {
    // Without a staged time this does nothing, so repeated calls are harmless.
    if (!hasPendingResponseTime) return;
    // The committed flag is set true below, and only the constructor sets it false; reset leaves
    // it alone. So after the first commit, each later one replaces slot 0 instead of shifting.
    // Example: history [-1,-1,-1] and commit 800 give [800,-1,-1]; a commit of 600 then gives
    // [600,-1,-1].
    if (responseTimesCommitted) {
      responseTimes[0] = pendingResponseTime;
    } else {
      // commit response time
      for (int counter = responseTimes.length - 1; counter > 0; counter--)
        responseTimes[counter] = responseTimes[counter - 1];
      responseTimes[0] = pendingResponseTime;
    }
    // Clearing the staged time stops a second commit from writing it again.
    removePendingResponseTime();
    responseTimesCommitted = true;
  }

  // 获得单词是否需要比较字母大小写，enum CompareType。
  public CompareType getCompareType() {
    return compareType;
  }

  // 获得英语单词。
  public String getEnglish() {
    return english;
  }

  public String getMeaning(int index) {
    if (index < 0 || index >= meanings.size()) return null;
    return (String) meanings.get(index);
  }

  /**
   * Returns the internal list, so changes made by the caller alter this entry.
   */
  public ArrayList<String> getMeanings() {
    return meanings;
  }

  // 获得音标
  public String getPronunciation() {
    return pronunciation;
  }

  public int getResponseTime(int p_index) {
    // An index outside 0 to 2 returns TIME_NO_RESPONSE, the same value as an empty slot.
    if (p_index < 0 || p_index >= responseTimes.length) return TIME_NO_RESPONSE;
    return responseTimes[p_index];
  }

  public String getSymPro(int index) {
    if (index < 0 || index >= symPros.size()) return null;
    return (String) symPros.get(index);
  }

  /** 获得变形，比如不规则动词的变形 */
  public ArrayList<String> getSymPros() {
    return symPros;
  }

  public int getWordNo() {
    return wordNo;
  }

  public boolean isBookMarked() {
    return bookMarked;
  }

  public int meaningCount() {
    return meanings.size();
  }

  public void removePendingResponseTime() {
    pendingResponseTime = TIME_NO_RESPONSE;
    hasPendingResponseTime = false;
  }

  /** 清空单词，反应时间，意思等。 */
  public void reset() {
    // Word number, bookmark, comparison type and the committed flag keep their values.
    english = "";
    pronunciation = "";
    symPros.clear();
    meanings.clear();
    removePendingResponseTime();
    // remove all the response times
    for (int i = 0; i < responseTimes.length; i++) responseTimes[i] = TIME_NO_RESPONSE;
  }

  public void setBookMark(boolean value) {
    bookMarked = value;
  }

  public void setCompareType(CompareType p_type) {
    compareType = p_type;
  }

  public void setEnglish(String word) {
    english = word;
  }

  /** @param min true to keep the smaller of the pending and the new non-negative response time. */
  public void setPendingResponseTime(int p_responseTime, boolean min) {
    // With min set and a time already staged, only a smaller non-negative value replaces it.
    // Staged 900 and new 700 give 700, while a new -1 keeps 900. Otherwise the value is stored as
    // is, negatives included.
    if (min && hasPendingResponseTime) {
      if (p_responseTime >= 0 && p_responseTime < pendingResponseTime) {
        pendingResponseTime = p_responseTime;
      }
    } else {
      pendingResponseTime = p_responseTime;
      hasPendingResponseTime = true;
    }
  }

  public void setPronunciation(String symbols) {
    pronunciation = symbols;
  }

  public boolean setResponseTime(int responseTime, int p_index) {
    // Writes one slot directly without shifting the others, and returns false for indexes outside
    // 0 to 2.
    if (p_index < 0 || p_index >= responseTimes.length) return false;
    responseTimes[p_index] = responseTime;
    return true;
  }

  public void setWordNo(int p_no) {
    wordNo = p_no;
  }

  public int symProCount() {
    return symPros.size();
  }
}
