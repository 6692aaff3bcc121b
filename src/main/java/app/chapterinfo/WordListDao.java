/*
 * Maps word entries to and from the WORDLISTV2 table. Each row holds the word number, the word, a
 * pronunciation, three optional match-rule column groups and, per language, three meanings plus an
 * example. Reads join that table with the user-data table owned by ContentUserDataDao on word =
 * udWord. readContents then turns each joined row into a WordEntry with its match rules, English
 * and target-language descriptions and review state. setupPackage clears and refills the word
 * table, then hands the same package to ContentUserDataDao so both tables are rebuilt together.
 * Both DAOs work through the one DatabaseHelper instance taken from the context.
 */
package app.chapterinfo;

import data.AppDataInitializer;
import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.learning.LanguageRegistry;
import app.learning.LanguageRegistry.LanguageCode;
import app.learning.ReviewState;
import app.learning.WordEntry;
import app.learning.WordPackage;
import app.timing.RespondTimeStore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import javax.crypto.Cipher;

public class WordListDao {
	/**
	 * Column names for one language's three meanings and its example. of returns null for any
	 * LanguageCode without a case here, and callers treat null as "no columns". The XA and XB
	 * column groups in the schema have no case, so this class never reads or writes them.
	 */
	private static class LanguageColumns
	{
		String meaningColumn0 = "";
		String meaningColumn1 = "";
		String meaningColumn2 = "";
		String exampleColumn = "";
		
		private static LanguageColumns of(LanguageCode languageCode)
		{
			LanguageColumns langColumns = new LanguageColumns();
			switch (languageCode) {
			case EEnglish:
				langColumns.meaningColumn0 = "meaningEN0";
				langColumns.meaningColumn1 = "meaningEN1";
				langColumns.meaningColumn2 = "meaningEN2";
				langColumns.exampleColumn = "exampleEN";
				break;
			case EKorean:
				langColumns.meaningColumn0 = "meaningKR0";
				langColumns.meaningColumn1 = "meaningKR1";
				langColumns.meaningColumn2 = "meaningKR2";
				langColumns.exampleColumn = "exampleKR";
				break;
			case EChinese:
				langColumns.meaningColumn0 = "meaningCN0";
				langColumns.meaningColumn1 = "meaningCN1";
				langColumns.meaningColumn2 = "meaningCN2";
				langColumns.exampleColumn = "exampleCN";
				break;
			case EJapanese:
				langColumns.meaningColumn0 = "meaningJP0";
				langColumns.meaningColumn1 = "meaningJP1";
				langColumns.meaningColumn2 = "meaningJP2";
				langColumns.exampleColumn = "exampleJP";
				break;
			case ERussian:
				langColumns.meaningColumn0 = "meaningRU0";
				langColumns.meaningColumn1 = "meaningRU1";
				langColumns.meaningColumn2 = "meaningRU2";
				langColumns.exampleColumn = "exampleRU";
				break;
			case EPortuguese:
				langColumns.meaningColumn0 = "meaningPT0";
				langColumns.meaningColumn1 = "meaningPT1";
				langColumns.meaningColumn2 = "meaningPT2";
				langColumns.exampleColumn = "examplePT";
				break;
			case ESpanish:
				langColumns.meaningColumn0 = "meaningES0";
				langColumns.meaningColumn1 = "meaningES1";
				langColumns.meaningColumn2 = "meaningES2";
				langColumns.exampleColumn = "exampleES";
				break;
			case EHindi:
				langColumns.meaningColumn0 = "meaningHI0";
				langColumns.meaningColumn1 = "meaningHI1";
				langColumns.meaningColumn2 = "meaningHI2";
				langColumns.exampleColumn = "exampleHI";
				break;
			case EArabic:
				langColumns.meaningColumn0 = "meaningAR0";
				langColumns.meaningColumn1 = "meaningAR1";
				langColumns.meaningColumn2 = "meaningAR2";
				langColumns.exampleColumn = "exampleAR";
				break;
			default:
				return null;
			}
			
			return langColumns;
		}
	}
	
    /**
     * Rebuilds one rule for the given algorithm from a row's compare-type, word-list and
     * excluded-list columns. When the compare type resolves to EDefault and both lists decrypt to
     * null, nothing is added, so empty columns leave no empty rule on the entry. Any other
     * combination adds a rule, even one with only a non-default compare type.
     */
    private void addSymProsFromColumns(WordEntry.SymbolicPros.CompareAlgorithm algorithm, 
    			Integer compType,
    			String symPros,
    			String exWords,
    			WordEntry wordEntry,
    			AppDataInitializer appContents,
    			Cipher decipher) {
        
        WordEntry.SymbolicPros.CompareType compareType = toCompareType(compType);
        String[] symWords = decryptWordList(symPros,  appContents,  decipher);
        String[] exceptWords = decryptWordList(exWords,  appContents,  decipher);
        
        if (compareType == WordEntry.SymbolicPros.CompareType.EDefault &&
        		symWords == null && exceptWords == null) {
            return;
        }

        WordEntry.SymbolicPros props = new WordEntry.SymbolicPros(algorithm);
     
        props.setCompareType(compareType);

        if (symWords != null) {
            for (String symWord : symWords) {
                props.addSymWord(symWord);
            }
        }

        if (exceptWords != null) {
            for (String exWord : exceptWords) {
                props.addExcludedWord(exWord);
            }
        }
            
        wordEntry.addSymPros(props);
    }

    /**
     * Decrypts a stored comma-joined list through appContents and splits it on commas. Null or
     * empty decrypted text gives null rather than an array holding one empty string. Example:
     * "run,ran" yields {"run","ran"}, while "," splits to a zero-length array and so also gives
     * null. A word that itself contained a comma comes back as two words.
     */
    private String[] decryptWordList(String words,
            AppDataInitializer appContents,
    		Cipher decipher) {
        String decrypted =  appContents.decryptStringToString(words,  decipher);
        if (decrypted == null || decrypted.isEmpty()) {
            return null;
        }
        
        String[] wordList = null;
        try {
            wordList = decrypted.split(",");
        } catch (java.lang.Exception e) {
            return null;
        }

        if (wordList.length <= 0) {
            return null;
        }

        return wordList;
    }

    /**
     * Adds only non-null, non-empty meanings, in order, so blanks are skipped rather than kept as
     * gaps. For example, an empty meaning0 with meaning1 "x" yields a description whose first
     * meaning is "x".
     */
    private WordEntry.Description createMeaningContent(LanguageCode languageCode,
                                                    String meaning0,
                                                    String meaning1,
                                                    String meaning2,
                                                    String example) {
        WordEntry.Description meanings = new WordEntry.Description(languageCode);

        if (meaning0 != null && !meaning0.isEmpty()) {
            meanings.addMeaning(meaning0);            
        }            
        if (meaning1 != null && !meaning1.isEmpty()) {
            meanings.addMeaning(meaning1);            
        }            
        if (meaning2 != null && !meaning2.isEmpty()) {
            meanings.addMeaning(meaning2);            
        }

        if (example != null && !example.isEmpty()) {
            meanings.setExample(example);            
        }

        return meanings;
    }
    
    /**
     * An inner join, so a word row with no matching user-data row is left out of every package or
     * single-word read.
     */
    private String getBaseQuery()
    {
    	return "SELECT WORDLISTV2.*, WORDLISTDATAV2.* FROM WORDLISTV2 JOIN WORDLISTDATAV2 ON WORDLISTV2.word = WORDLISTDATAV2.udWord";
    }
    
    /**
     * Writes into the column group for the description's own language. A language that
     * LanguageColumns.of does not know writes nothing.
     */
    private void putMeanings(WordEntry.Description meaningContent,
    						ContentValues values)
    {
    	LanguageCode languageCode = meaningContent.languageCode();
    	LanguageColumns langColumns = LanguageColumns.of(languageCode);
    	if (langColumns == null) return;
    	
        values.put(langColumns.meaningColumn0, meaningContent.getMeaning(0));
        values.put(langColumns.meaningColumn1, meaningContent.getMeaning(1));
        values.put(langColumns.meaningColumn2, meaningContent.getMeaning(2));
        values.put(langColumns.exampleColumn, meaningContent.getExample());    		
    }

    /**
     * Builds one insert row from the identity columns, then each rule's columns, then each
     * description's columns. Two rules with the same algorithm, or two descriptions with the same
     * language, map to the same keys, and ContentValues.put keeps the later value.
     */
    private ContentValues buildContentValues(WordEntry wordContent,
				   AppDataInitializer appContents,
				   Cipher cipher) {
        ContentValues values = new ContentValues();
        values.clear();

        values.put("wordno", wordContent.getWordNo());
        values.put("word", wordContent.getWord());
        values.put("pronunciation", wordContent.getPronunciation());
        
        int symProsCnt = wordContent.symProsListCount();
        for (int i = 0; i < symProsCnt; i++) {
        	putSymProsValues(wordContent.getSymPros(i), appContents, cipher, values);
        }
        
        int descriptionCount = wordContent.dbSetupDescriptionsCount();
        for(int i = 0; i < descriptionCount; i++) {
        	putMeanings(wordContent.getDbSetupDescription(i),  values);
        }

        return values;
    }
    
    /**
     * Rules that are null or fail hasValidData, and algorithms other than EBase, EExt1 and EExt2,
     * write nothing. Each list is joined with commas before it is encrypted, so {"run","ran"} is
     * encrypted as "run,ran". An empty list stores an unencrypted empty string.
     */
    private void putSymProsValues(
    			WordEntry.SymbolicPros symPros,
    			AppDataInitializer appContents,
    			Cipher cipher,
    			ContentValues values
    			) {
    	if (symPros == null || symPros.hasValidData() == false) {
    		return;
    	}
    	
        String compColName = "";
        String symWordColName = "";
        String exWordColName = "";
        
        switch (symPros.compareAlgorithm()) {
        case EBase:
        	compColName = "dcompareBase";
        	symWordColName = "symprosBase";
        	exWordColName = "exwordsBase";
        	break;
        case EExt1:
        	compColName = "dcompareExt1";
        	symWordColName = "symprosExt1";
        	exWordColName = "exwordsExt1";
        	break;      
        case EExt2:
        	compColName = "dcompareExt2";
        	symWordColName = "symprosExt2";
        	exWordColName = "exwordsExt2";
        	break;
        default:
        	return;
        }
        
        // Stored as the type's number and turned back into a type by toCompareType through
        // int2Type on read.
        values.put(compColName, symPros.getCompareType().toNum());
        
        int symCount = symPros.symWordsCount();
        if (symCount > 0){
            String synWords = "";
            for (int j = 0; j < symCount; j++) {
                if (j > 0 ) {
                	synWords+=(",");
                }
                synWords += symPros.getSymWord(j);
            }
            
            values.put(symWordColName, appContents.encryptStringToString(synWords, cipher));
            
        } else {
            values.put(symWordColName, "");
        }

        int exceptWordCount = symPros.excludedWordsCount();
        if (exceptWordCount > 0) {
            String exceptWords = "";
            for (int j = 0; j < exceptWordCount; j++) {
                if (j>0) {
                	exceptWords +=(",");
                }
                exceptWords += symPros.getExcludedWord(j);
            }
            
            values.put(exWordColName, appContents.encryptStringToString(exceptWords, cipher));
        } else {
            values.put(exWordColName, "");
        }    	
    }

    private DatabaseHelper database = null;
	private final RespondTimeStore contentFactory;  
	/**
	 * Created in the constructor over the same helper and used for every user-data operation.
	 */
	private ContentUserDataDao contentUserDao = null;
	
    /**
     * getInstance supplies the shared helper, and the user-data DAO is built over it, so both
     * tables live in one database and its transactions.
     */
    public WordListDao(Context context, RespondTimeStore factory) {
		database = DatabaseHelper.getInstance(context);	        
		contentFactory = factory;
		
		contentUserDao = new ContentUserDataDao(database, factory);
    }
    
    /**
     * wordno is both UNIQUE and the primary key, and word is UNIQUE too, so the join matches at
     * most one word row per user-data row.
     */
    public static String getCreateStatement() {
        return "CREATE TABLE WORDLISTV2 (wordno INTEGER NOT NULL UNIQUE, "+
        		"word TEXT NOT NULL UNIQUE, "+
        		"pronunciation TEXT NOT NULL, "+				
        		"dcompareBase INTEGER, symprosBase TEXT, exwordsBase TEXT, "+
        		"dcompareExt1 INTEGER, symprosExt1 TEXT, exwordsExt1 TEXT, "+
        		"dcompareExt2 INTEGER, symprosExt2 TEXT, exwordsExt2 TEXT, "+
                "meaningEN0 TEXT, meaningEN1 TEXT, meaningEN2 TEXT, exampleEN TEXT, "+
                "meaningKR0 TEXT, meaningKR1 TEXT, meaningKR2 TEXT, exampleKR TEXT, "+
                "meaningCN0 TEXT, meaningCN1 TEXT, meaningCN2 TEXT, exampleCN TEXT, "+
                "meaningJP0 TEXT, meaningJP1 TEXT, meaningJP2 TEXT, exampleJP TEXT, "+
                "meaningRU0 TEXT, meaningRU1 TEXT, meaningRU2 TEXT, exampleRU TEXT, "+
                "meaningPT0 TEXT, meaningPT1 TEXT, meaningPT2 TEXT, examplePT TEXT, "+
                "meaningES0 TEXT, meaningES1 TEXT, meaningES2 TEXT, exampleES TEXT, "+
                "meaningHI0 TEXT, meaningHI1 TEXT, meaningHI2 TEXT, exampleHI TEXT, "+
                "meaningAR0 TEXT, meaningAR1 TEXT, meaningAR2 TEXT, exampleAR TEXT, "+
                "meaningXA0 TEXT, meaningXA1 TEXT, meaningXA2 TEXT, exampleXA TEXT, "+
                "meaningXB0 TEXT, meaningXB1 TEXT, meaningXB2 TEXT, exampleXB TEXT, "+
                "PRIMARY KEY(wordno) );";
    }

    public static String getDropStatement() {
        return "DROP TABLE IF EXISTS WORDLISTV2";
    }

    /**
     * Returns null for every pair of versions.
     */
    public static String getUpgradeStatement(int oldVersion, int newVersion) {
        String cmd = null;

        return cmd;
    }

    /**
     * A NULL column maps to EDefault, and any stored number goes through int2Type.
     */
    private WordEntry.SymbolicPros.CompareType toCompareType(Integer num) {
        if (num == null) {
            return WordEntry.SymbolicPros.CompareType.EDefault;
        }

        return WordEntry.SymbolicPros.CompareType.int2Type(num.intValue());
    }

    /**
     * Walks every row of a joined cursor from the first one and adds one WordEntry per row, in
     * cursor order. The decrypt cipher is fetched once per call; with no appContents it is null,
     * so readSymPros skips the rule columns. The target language is resolved once through
     * languageMgr from the selected code. A NULL wordno becomes -1.
     */
    private WordPackage readContents(Cursor cursor,
    									AppDataInitializer appContents,
    									LanguageRegistry languageMgr,
    									LanguageCode selectedLangCode) {
        
        WordPackage resultSet = new WordPackage();
 
        Cipher cipher = (appContents != null) ? appContents.getDecryptCipher() : null;
        cursor.moveToFirst();
        
        LanguageCode fgnLangCode = languageMgr.getUsableTargetLanguageCode(selectedLangCode);
 
        int size = cursor.getCount();
        for (int i = 0; i < size; i++) {

            WordEntry ws = new WordEntry(contentFactory);
            
            Integer sel = CursorUtils.getInteger(cursor, "wordno");
            if (sel != null) {
                ws.setWordNo(sel.intValue());
            } else {
                ws.setWordNo(-1);
            }

            ws.setWord(CursorUtils.getString(cursor, "word"));

            ws.setPronunciation(CursorUtils.getString(cursor, "pronunciation"));

            readSymPros(cursor,ws, appContents, cipher);

            readDescription(cursor, ws, fgnLangCode);

        	// Works because the joined query also returns the user-data columns, read here from
        	// the same cursor row.
        	ReviewState userData = ContentUserDataDao.readUserData(cursor, contentFactory);
        	if (userData != null) {
        		ws.setContentUserData(userData);
        	}

            resultSet.addEnglishContent(ws);

            cursor.moveToNext();
        }

        return resultSet;
    }

	/**
	 * Sets the English description first with false, then a second description with true. The
	 * second is the target language's description when at least one of its meanings is non-empty,
	 * otherwise the English one. An unknown language code also falls back to English. For example,
	 * with Korean selected and meaningKR0..2 all empty, the English description is set in both
	 * calls.
	 */
	private void readDescription(Cursor cursor, WordEntry ws, LanguageCode languageCode) {
		//	English
		String enmeaning1 = CursorUtils.getString(cursor, "meaningEN0");
        String enmeaning2 = CursorUtils.getString(cursor, "meaningEN1");
        String enmeaning3 = CursorUtils.getString(cursor, "meaningEN2");
        String enexample = CursorUtils.getString(cursor, "exampleEN");            
        		
        WordEntry.Description meanings = createMeaningContent(LanguageCode.EEnglish, 
        													enmeaning1, enmeaning2, enmeaning3, enexample);
        ws.setDescription(meanings, false);

        LanguageColumns langColumns = LanguageColumns.of(languageCode);
        if (langColumns == null) {
        	ws.setDescription(meanings, true);
        	return;
        }
        	
    	String frnmeaning1 = CursorUtils.getString(cursor, langColumns.meaningColumn0);
        String frnmeaning2 = CursorUtils.getString(cursor, langColumns.meaningColumn1);
        String frnmeaning3 = CursorUtils.getString(cursor, langColumns.meaningColumn2);
        String frnexample = CursorUtils.getString(cursor, langColumns.exampleColumn);
        
        WordEntry.Description foreignMeanings = createMeaningContent(languageCode, 
        															frnmeaning1, frnmeaning2, frnmeaning3, frnexample);
        
        // If no foreign meaning, set english meaning instead.
        if (foreignMeanings.meaningCount() <= 0) {
        	ws.setDescription(meanings, true);
        } else {
        	ws.setDescription(foreignMeanings, true);
        }
	}

    /**
     * Needs both appContents and a cipher; without either the entry gets no rules. Otherwise each
     * of the three algorithms is read from its own column group.
     */
    private void readSymPros(Cursor cursor, WordEntry ws, AppDataInitializer appContents, Cipher decipher) {

        if (appContents == null || decipher == null) {
            return;
        }

    	Integer compareType = null;
        String symWords = null;
        String exWords = null;        
        
        compareType = CursorUtils.getInteger(cursor, "dcompareBase");
        symWords = CursorUtils.getString(cursor, "symprosBase");
        exWords = CursorUtils.getString(cursor, "exwordsBase");
        addSymProsFromColumns(WordEntry.SymbolicPros.CompareAlgorithm.EBase, 
				compareType, symWords, exWords, ws, appContents, decipher);

        compareType = CursorUtils.getInteger(cursor, "dcompareExt1");
        symWords = CursorUtils.getString(cursor, "symprosExt1");
        exWords = CursorUtils.getString(cursor, "exwordsExt1");
        addSymProsFromColumns(WordEntry.SymbolicPros.CompareAlgorithm.EExt1, 
				compareType, symWords, exWords, ws, appContents, decipher);	

        compareType = CursorUtils.getInteger(cursor, "dcompareExt2");
        symWords = CursorUtils.getString(cursor, "symprosExt2");
        exWords = CursorUtils.getString(cursor, "exwordsExt2");
        addSymProsFromColumns(WordEntry.SymbolicPros.CompareAlgorithm.EExt2, 
				compareType, symWords, exWords, ws, appContents, decipher);	

    }
    
    /**
     * Reads the word column from every row, starting at the first, and skips NULL values.
     */
    private ArrayList readWordList(Cursor cursor) {
        ArrayList list = new ArrayList();

        cursor.moveToFirst();
        int size = cursor.getCount();
        for (int i = 0; i < size; i++) {
            String word = CursorUtils.getString(cursor, "word");
            if (word != null ) {
                list.add(word);
            }
            cursor.moveToNext();
        }

        return list;
    }
    
    /**
     * Clears the user-data table first, then the word table. The returned value reflects only the
     * WORDLISTV2 delete, because the first result is overwritten.
     */
    public boolean deleteAll() {
    	boolean res =	contentUserDao.deleteAll();
        res = database.deleteAll("WORDLISTV2");
        
        return res;
    }

    public int getBookmarkWordsCount() {
    	return contentUserDao.getBookmarkWordsCount();
    }
    
    public ContentUserDataDao getDaoContentUserData()
    {
    	return contentUserDao;
    }
    
    /**
     * Returns the first joined entry for the word. It returns null when there is no cursor or when
     * the join finds no row.
     */
    public WordEntry getEnglishContent(String word,  AppDataInitializer appContents,
			LanguageRegistry languageMgr, LanguageCode selectedLangCode) {
        // Escape single quotes so the word stays a literal inside the query
        String sql = getBaseQuery() + " WHERE WORDLISTV2.word = '" + String.valueOf(word).replace("'", "''") + "';";
        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return null;
        }
        WordPackage resultSet = readContents(cursor, appContents, languageMgr, selectedLangCode);	

        cursor.close();

        if (resultSet == null || resultSet.getCount() <= 0) {
            return null;
        }

        return resultSet.getEnglishContent(0);
    }

    /**
     * Reads every word that has a matching user-data row, in whatever order the query returns.
     */
    public WordPackage getPackage(AppDataInitializer appContents,
			LanguageRegistry languageMgr, LanguageCode selectedLangCode) {
        String sql = getBaseQuery() + ";";
        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return null;
        }
        WordPackage resultSet  = readContents(cursor, appContents,  languageMgr, selectedLangCode);
        cursor.close();

        return resultSet;
    }
    
    /**
     * Both bounds are inclusive and the bookmark must be above zero. For example, from 1 to 20
     * returns the bookmarked words numbered 1 through 20. When from is greater than to, nothing
     * matches and the package comes back empty.
     */
    public WordPackage getPackageBookmarked(int from, int to,  AppDataInitializer appContents,
			LanguageRegistry languageMgr, LanguageCode selectedLangCode) {
        String sql = getBaseQuery()
	        		+" WHERE "
	        		+ "WORDLISTV2"+"."+"wordno >= "+from
	        		+" AND "
	        		+ "WORDLISTV2"+"."+"wordno <= "+to
	        		+" AND "
	        		+ ContentUserDataDao.TABLE_NAME+"."+ContentUserDataDao.FILED_BOOKMARK+" > 0"
	        		+";";
        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return null;
        }
        WordPackage resultSet = readContents(cursor, appContents,  languageMgr, selectedLangCode);
        cursor.close();

        return resultSet;
    }

    public WordPackage getPackage(int from, int to,  AppDataInitializer appContents,
    									LanguageRegistry languageMgr,
    									LanguageCode selectedLangCode) {
        // Inclusive on both ends, so from 5 to 5 returns at most the single word numbered 5, and
        // only if it has a user-data row.
        String sql =  getBaseQuery() + " WHERE WORDLISTV2.wordno >= "+from+" AND WORDLISTV2.wordno <= "+to+";";
        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return null;
        }
        WordPackage resultSet = readContents(cursor, appContents,  languageMgr, selectedLangCode);

        cursor.close();

        return resultSet;
    }
    
    /**
     * Counts all word rows without the join. It returns -1 for a null cursor, no result row or a
     * NULL count.
     */
    public int getTotalWordsCount() {
        String sql = "SELECT COUNT(word) AS asVarWord FROM WORDLISTV2 ;";

        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return -1;
        }

        cursor.moveToFirst();
        if (cursor.getCount() < 1) {
            cursor.close();
            return -1;
        }
        
        Integer num = CursorUtils.getInteger(cursor, "asVarWord");
        cursor.close();
        if (num == null) {
            return  -1;
        }
        
        return num;
    }

    /**
     * Queries the word table alone, so words without a user-data row are still listed, unlike in
     * the package reads.
     */
    public ArrayList<String> getWordList(int from, int to) {
        String sql = "SELECT word FROM WORDLISTV2 WHERE wordno >= "+from+" AND wordno <= "+to+";";

        Cursor cursor = database.query(sql);
        if (cursor == null) {
            return null;
        }

        ArrayList<String> resultSet = readWordList(cursor);  

        cursor.close();

        return resultSet;
    }
    
    /**
     * appContents must not be null, because the encrypt cipher is taken from it before any insert.
     * The word table is deleted outside the transaction and refilled inside it. An exception marks
     * the result false, and finally still ends the transaction. The user-data rebuild runs even
     * after a failed word insert. The method returns true only if both steps succeed.
     */
    public boolean setupPackage(WordPackage words, AppDataInitializer appContents) {
    	
    	boolean result = true;

    	result = database.deleteAll("WORDLISTV2");

        if (result == false) {
            return false;
        }

        //  Get the encrypt cipher to store words to DB in encrypted form.
        Cipher cipher = appContents.getEncryptCipher();

        try {

            database.beginTransaction();

            int size = words.getCount();

            for (int i = 0; i < size; i++) {
                ContentValues values = buildContentValues(  words.getEnglishContent(i),  appContents, cipher);    
                
                database.insert("WORDLISTV2", values);
            }           
            database.setTransactionSuccessfully();
        } catch (Exception e) {
            result = false;
        } finally {
            database.endTransaction();
        }
        
        boolean resultContentUserData = true;
        resultContentUserData = contentUserDao.setupPackageUserData(words);
        
        return result && resultContentUserData;
    }
    
    /**
     * Delegates to the user-data DAO, which runs all response-time updates in one transaction.
     */
    public boolean updateResponseTime(WordPackage wp) {
    	return contentUserDao.updateResponseTime(wp);
    }
    

}
