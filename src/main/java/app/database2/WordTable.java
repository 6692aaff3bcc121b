/*
 * Stores and loads WordEntry objects as rows of the WORDLIST SQLite table through the
 * DatabaseHelper. Writes go through toContentValues, which turns the compare type and bookmark
 * flag into integer codes and encrypts the comma-joined symbol pronunciations with a cipher from
 * AppDataInitializer. Reads go through readWordList, which reverses those codes and decrypts.
 * setupPackage replaces the whole table and inserts inside one transaction, while the update
 * methods rewrite only the bookmark or the three response-time columns of the row whose word
 * matches. Static methods supply the create, drop and upgrade SQL that the helper runs.
 */
package app.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;
import javax.crypto.Cipher;
import vocabulary.WordBook;
import vocabulary.WordEntry;

public class WordTable {

  private Context context;
  private DatabaseHelper database;
  private final RespondTimeStore config;

  public WordTable(Context context, RespondTimeStore config){
    this.context = context;
    // Every query, insert and transaction in this class goes through this helper.
    database = DatabaseHelper.getInstance(context);
    this.config = config;
  }

  /**
   * Builds one full row for insert, and the keys must match the column names in
   * getCreateStatement. meaning0 and pronunciation are NOT NULL there, so an entry whose
   * getMeaning(0) or getPronunciation is null cannot be stored as a valid row.
   */
  private ContentValues toContentValues(
                WordEntry wordEntry,
                AppDataInitializer appDataInitializer,
                Cipher encryptCipher){
    ContentValues contentValues = new ContentValues();
    contentValues.clear();
    contentValues.put("wordno", wordEntry.getWordNo());
    contentValues.put("word", wordEntry.getEnglish());
    putResponseTimes(wordEntry, contentValues);
    contentValues.put("pronunciation", wordEntry.getPronunciation());
    // "dcompare"
    if(wordEntry.getCompareType() == WordEntry.CompareType.EDComp){
      contentValues.put("dcompare", 1);
    }else if(wordEntry.getCompareType() == WordEntry.CompareType.EFComp){
      contentValues.put("dcompare", 2);
    }else {
      contentValues.put("dcompare", 0);
    }
    // Joins the list with commas and no trailing separator, so ["a","b"] becomes "a,b" and an
    // empty list becomes "". readWordList splits on the same comma, so an element that holds a
    // comma comes back as two elements.
    int max = wordEntry.getSymPros().size();
    String joinedString = "";
    for(int i = 0; i < max; i++){
      if(i > 0){
        joinedString += ",";
      }
      joinedString += wordEntry.getSymPros().get(i);
    }
    contentValues.put("sympros",
            appDataInitializer.encryptStringToString(
                    joinedString,
                    encryptCipher));
    // All three meaning slots are always written, even when the entry has fewer meanings.
    contentValues.put("meaning0", wordEntry.getMeaning(0));
    contentValues.put("meaning1", wordEntry.getMeaning(1));
    contentValues.put("meaning2", wordEntry.getMeaning(2));
    if(wordEntry.isBookMarked()){
      contentValues.put("bookmark", 1);
    }else{
      contentValues.put("bookmark", 0);
    }
    return contentValues;
  }

  /**
   * Shared by toContentValues and updateResponseTime, so both write the same three response-time
   * columns in the same way.
   */
  private void putResponseTimes(WordEntry wordEntry, ContentValues contentValues){
    contentValues.put("responsetime0",
            wordEntry.getResponseTime(0));
    contentValues.put("responsetime1",
            wordEntry.getResponseTime(1));
    contentValues.put("responsetime2",
            wordEntry.getResponseTime(2));
  }

  /**
   * Method to read all rows of the given cursor into a package of word data.
   */
  private WordBook readWordList(Cursor cursor, AppDataInitializer appDataInitializer){
    WordBook wordBook = new WordBook();
    // The cipher is fetched only when an initializer is given, and without one the sympros column
    // is not decoded.
    Cipher decryptCipher = null;
    if(appDataInitializer != null){
      decryptCipher = appDataInitializer.getDecryptCipher();
    }

    // The cursor is walked from the first row for getCount rows. On an empty cursor the loop does
    // not run and an empty WordBook is returned, never null.
    cursor.moveToFirst();
    int max = cursor.getCount();
    for(int i = 0; i < max; i++){
      WordEntry wordEntry = new WordEntry();
      // "wordno"
      wordEntry.setWordNo(CursorUtils.getInteger(cursor, "wordno"));
      // "word"
      wordEntry.setEnglish(CursorUtils.getString(cursor, "word"));
      // "pronunciation"
      wordEntry.setPronunciation(CursorUtils.getString(cursor, "pronunciation"));
      // "responsetime0"
      Integer tempInteger = CursorUtils.getInteger(cursor, "responsetime0");
      // A NULL column is stored in the entry as TIME_NO_RESPONSE rather than zero, and the same
      // applies to slots 1 and 2 below.
      if(tempInteger == null){
        wordEntry.setResponseTime(WordEntry.TIME_NO_RESPONSE, 0);
      }else{
        wordEntry.setResponseTime(tempInteger, 0);
      }
      // "responsetime1"
      tempInteger = CursorUtils.getInteger(cursor, "responsetime1");
      if(tempInteger == null){
        wordEntry.setResponseTime(WordEntry.TIME_NO_RESPONSE, 1);
      }else{
        wordEntry.setResponseTime(tempInteger, 1);
      }
      // "responsetime2"
      tempInteger = CursorUtils.getInteger(cursor, "responsetime2");
      if(tempInteger == null){
        wordEntry.setResponseTime(WordEntry.TIME_NO_RESPONSE, 2);
      }else{
        wordEntry.setResponseTime(tempInteger, 2);
      }
      // "dcompare"
      tempInteger = CursorUtils.getInteger(cursor, "dcompare");
      // A NULL dcompare leaves the entry's own default compare type, while 0 or any code other
      // than 1 or 2 sets EDefault explicitly.
      if(tempInteger != null){
        if( tempInteger == 1){
          wordEntry.setCompareType(WordEntry.CompareType.EDComp);
        }else if(tempInteger == 2){
          wordEntry.setCompareType(WordEntry.CompareType.EFComp);
        }else {
          wordEntry.setCompareType(WordEntry.CompareType.EDefault);
        }
      }

      // Only a stored 1 sets the bookmark. NULL, 0 or any other value leaves the entry's default.
      tempInteger = CursorUtils.getInteger(cursor, "bookmark");
      if(tempInteger != null){
        if(tempInteger == 1){
          wordEntry.setBookMark(true);
        }
      }

      String tempString = null;
      String[] splittedStrings = null;
      // Decrypts only when the initializer, the cipher and a non-empty stored value are all
      // present. Otherwise tempString becomes null, so the entry gets no symbol pronunciations.
      if( ( appDataInitializer != null )
              && ( decryptCipher!= null)
              && (tempString= CursorUtils.getString(cursor, "sympros")) != null
              && !tempString.isEmpty()) {
        tempString = appDataInitializer.decryptStringToString(tempString, decryptCipher);
      }else {
        tempString = null;
      }
      if(tempString != null && !tempString.isEmpty()){
        try {
          // String.split drops trailing empty pieces, so "a,b," yields two items, while "a,,b"
          // yields three, including an empty one.
          splittedStrings = tempString.split(",");
        }catch (Exception e){
          splittedStrings = null;
        }
        if(splittedStrings != null){
          for(String n : splittedStrings){
            wordEntry.addSymPro(n);
          }
        }
      }
      // Meanings are appended in column order and blanks are skipped. With an empty meaning1 and a
      // filled meaning2, the second meaning lands at index 1, so a later write puts it in
      // meaning1.
      if((tempString= CursorUtils.getString(cursor, "meaning0")) != null
              && !tempString.isEmpty()){
        wordEntry.addMeaning(tempString);
      }
      if((tempString= CursorUtils.getString(cursor, "meaning1")) != null
              && !tempString.isEmpty()){
        wordEntry.addMeaning(tempString);
      }
      if((tempString= CursorUtils.getString(cursor, "meaning2")) != null
              && !tempString.isEmpty()){
        wordEntry.addMeaning(tempString);
      }
      wordBook.addEnglishContent(wordEntry);
      cursor.moveToNext();
    }
    return wordBook;
  }

  /**
   * wordno is the primary key and word is also UNIQUE, so two entries may share neither value.
   * Lookups and updates in this class find a row by word.
   */
  public static String getCreateStatement(){
    return ("CREATE TABLE WORDLIST "
            + "(wordno INTEGER NOT NULL UNIQUE, "
            + "word TEXT NOT NULL UNIQUE, "
            + "responsetime0 INTEGER, "
            + "responsetime1 INTEGER, "
            + "responsetime2 INTEGER, "
            + "pronunciation TEXT NOT NULL, "
            + "dcompare INTEGER, "
            + "sympros TEXT, "
            + "meaning0 TEXT NOT NULL, "
            + "meaning1 TEXT, "
            + "meaning2 TEXT, "
            + "bookmark INTEGER, "
            + "PRIMARY KEY(wordno) );");
  }

  public static String getDropStatement(){
    return ("DROP TABLE IF EXISTS WORDLIST");
  }

  /**
   * Returns the ALTER statement only when oldVersion is 2 and returns null for any other version,
   * so the caller must treat null as nothing to run.
   */
  public static String getUpgradeStatement(int oldVersion, int newVersion){
    String queryString = null;
    if(oldVersion == 2){
      queryString = "ALTER TABLE WORDLIST ADD COLUMN bookmark INTEGER;";
    }
    return queryString;
  }

  public boolean deleteAll(){
    return database.deleteAll("WORDLIST");
  }

  /**
   * Public method to get the count of bookmark words.
   *
   * @return It returns the number of bookmark words.
   */
  public int getBookmarkWordsCount(){
    // -1 means the count could not be read: there was no cursor, no row or a NULL value. A real
    // count is 0 or more.
    int result = -1;
    // A row counts as bookmarked here when bookmark is greater than zero. The alias asVarWord is
    // the name CursorUtils reads the count back by.
    String queryString = "SELECT COUNT(word) AS asVarWord FROM WORDLIST WHERE bookmark > 0;";
    Cursor cursor = database.query(queryString);
    if(cursor == null){
      return result;
    }
    cursor.moveToFirst();
    if(cursor.getCount() < 1){
      return result;
    }
    Integer tempInt;
    tempInt = CursorUtils.getInteger(cursor, "asVarWord");
    if(tempInt == null){
      return result;
    }
    result = tempInt.intValue();
    return result;
  }

  public WordEntry getEnglishContent(String word,
                                     AppDataInitializer appDataInitializer){
    WordEntry result = null;
    // Because word is UNIQUE, this matches at most one row. Null is returned when there is no
    // cursor or no matching row.
    Cursor cursor = database.get("WORDLIST", "word", word);
    if(cursor == null){
      return result;
    }
    WordBook tempWordBook = readWordList(cursor, appDataInitializer);
    if(tempWordBook == null){
      return result;
    }
    if(tempWordBook.getCount() > 0) {
      result = tempWordBook.getEnglishContent(0);
    }
    return result;
  }

  public WordBook getPackage(AppDataInitializer appDataInitializer){
    WordBook result = null;
    Cursor cursor = database.getAll("WORDLIST");
    if(cursor == null){
      return result;
    }
    result = readWordList(cursor, appDataInitializer);
    return result;
  }

  /**
   * Both bounds are inclusive. fromNo 1 and toNo 10 return the bookmarked rows with wordno 1
   * through 10.
   */
  public WordBook getPackageBookmarked(int fromNo, int toNo,
                             AppDataInitializer appDataInitializer){
    WordBook result = null;
    String queryString = "SELECT * FROM WORDLIST "
            + "WHERE wordno >= "+fromNo+" AND wordno <= "+toNo
            + " AND bookmark > 0;";
    Cursor cursor = database.query(queryString);
    if(cursor == null){
      return result;
    }

    result = readWordList(cursor, appDataInitializer);
    return result;
  }


  /**
   * Public method to get the count of all words in the word table.
   *
   * @return It returns the count of all words in the word table.
   */
  public int getTotalWordsCount(){
    int result = -1;
    String queryString = "SELECT COUNT(word) AS asVarWord FROM WORDLIST ;";
    Cursor cursor = database.query(queryString);
    if(cursor == null){
      return result;
    }
    cursor.moveToFirst();
    if(cursor.getCount() < 1){
      return result;
    }
    Integer tempInt;
    tempInt = CursorUtils.getInteger(cursor, "asVarWord");
    if(tempInt == null){
      return result;
    }
    result = tempInt.intValue();
    return result;
  }

  /**
   * The table is emptied first, and a false from deleteAll returns false before any insert. The
   * inserts then run in one transaction. true is returned only if every insert call completes
   * without an exception so that setTransactionSuccessfully is reached, and endTransaction in
   * finally closes the transaction on both paths.
   */
  public boolean setupPackage(WordBook wordBook, AppDataInitializer appDataInitializer){
    boolean result = false;
    if(!deleteAll()){
      return result;
    }
    // One encrypt cipher is taken once and reused for every row's sympros value.
    Cipher encryptCipher = appDataInitializer.getEncryptCipher();

    try{
      database.beginTransaction();
      int max = wordBook.getCount();
      for(int i = 0; i < max; i++){
        WordEntry wordEntry = wordBook.getEnglishContent(i);
        ContentValues contentValues = toContentValues(wordEntry, appDataInitializer, encryptCipher);
        database.insert("WORDLIST", contentValues);
      }
      database.setTransactionSuccessfully();
      result = true;
    }catch(Exception e){

    }finally {
      database.endTransaction();
    }
    return result;
  }

  /**
   * Writes 1 or 0, matching the codes readWordList reads, to the row whose word column equals
   * word.
   */
  public boolean updateBookmark(String word, boolean bookmark){
    ContentValues contentValues = new ContentValues();
    contentValues.clear();
    if(bookmark == true){
      contentValues.put("bookmark", 1);
    }else{
      contentValues.put("bookmark", 0);
    }
    return database.update("WORDLIST", contentValues, "word", word);
  }

  /**
   * Only the three response-time columns change, and the row is found by the entry's English word,
   * not by its wordno.
   */
  public boolean updateResponseTime(WordEntry wordEntry){
    ContentValues contentValues = new ContentValues();
    contentValues.clear();
    putResponseTimes(wordEntry, contentValues);
    return database.update("WORDLIST",
            contentValues,
            "word",
            wordEntry.getEnglish());
  }

  /**
   * Same inclusive wordno range as getPackageBookmarked, without the bookmark filter.
   */
  public WordBook getPackage(int fromNo, int toNo,
                             AppDataInitializer appDataInitializer){
    WordBook result = null;
    String queryString = "SELECT * FROM WORDLIST "
            + "WHERE wordno >= "+fromNo+" AND wordno <= "+toNo
            + ";";
    Cursor cursor = database.query(queryString);
    if(cursor == null){
      return result;
    }

    result = readWordList(cursor, appDataInitializer);
    return result;
  }

  /**
   * Runs each entry's update inside one transaction. A false from a single update makes the result
   * false but does not stop the loop or skip setTransactionSuccessfully. An exception skips it and
   * returns false.
   */
  public boolean updateResponseTime(WordBook wordBook){
    boolean result = true;
    int max = wordBook.getCount();
    try {
      database.beginTransaction();
      for (int i = 0; i < max; i++) {
        boolean updateResult = updateResponseTime(wordBook.getEnglishContent(i));
        if (result == true && updateResult == false) {
          result = false;
        }
      }
      database.setTransactionSuccessfully();
    }catch (Exception e){
      result = false;
    }finally {
      database.endTransaction();
    }
    return result;
  }
}
