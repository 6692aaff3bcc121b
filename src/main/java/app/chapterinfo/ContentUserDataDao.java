/*
 * Stores each word's per-user review data, namely three response times and a bookmark flag, in its
 * own table keyed by the word text. Static members supply the create and drop SQL and a row
 * reader. WordListDao calls that reader on its joined cursor, so these column names must stay in
 * step with that join. Instance methods work through the DatabaseHelper handed in: a full reset
 * deletes and reinserts every row inside one transaction, while the update methods change only
 * selected columns of one word's row.
 */
package app.chapterinfo;

import app.db.CursorUtils;
import app.db.DatabaseHelper;
import app.learning.ReviewState;
import app.learning.WordEntry;
import app.learning.WordPackage;
import app.timing.RespondTimeStore;

import android.content.ContentValues;
import android.database.Cursor;

public class ContentUserDataDao {

	/**
	 * WordListDao's bookmarked query reads these constants, but its join string spells the same
	 * table name literally, so a rename has to change both places.
	 */
	public static final String	TABLE_NAME = "WORDLISTDATAV2";
	public static final String FILED_WORD = "udWord";
	public static final String FILED_BOOKMARK = "udBookmark";
	
    /**
     * Maps response-time slots 0, 1 and 2 to the matching columns. Full inserts and
     * response-time-only updates both use it, so they share one column mapping.
     */
    private void putResponseTimes(ReviewState userData, ContentValues values){
    	values.put("udResponsetime0", userData.getResponseTime(0));
    	values.put("udResponsetime1", userData.getResponseTime(1));
    	values.put("udResponsetime2", userData.getResponseTime(2));
    }

    private ContentValues buildContentValues(String word, ReviewState userData) {
        ContentValues values = new ContentValues();
        values.clear();
        
        values.put(FILED_WORD, word);
        
        putResponseTimes(userData, values);
        
        // The flag is stored as the integer 1 or 0, and readUserData treats only 1 as bookmarked.
        if (userData.isBookMarked()) {
            values.put(FILED_BOOKMARK, 1);
        } else {
            values.put(FILED_BOOKMARK, 0);
        }
        
        return values;
    }
    
    /**
     * Reads the row the cursor already points at and never moves it, so the caller must position
     * it first. A NULL response-time column becomes ReviewState.TIME_NO_RESPONSE for that slot.
     * For example, udResponsetime1 NULL with the other two at 5 gives slots {5, TIME_NO_RESPONSE,
     * 5}. setBookMark is called only when udBookmark is exactly 1; NULL, 0 or any other value
     * leaves it uncalled.
     */
    static ReviewState readUserData(Cursor cursor, RespondTimeStore factory) {

    	ReviewState userData = new ReviewState(factory);
    	
    	Integer time0 = CursorUtils.getInteger(cursor, "udResponsetime0");
    	if (time0 == null) {
    		userData.setResponseTime(ReviewState.TIME_NO_RESPONSE, 0);
    	} else {
    		userData.setResponseTime(time0.intValue(), 0);
    	}
    	
    	Integer time1 = CursorUtils.getInteger(cursor, "udResponsetime1");
    	if (time1 == null) {
    		userData.setResponseTime(ReviewState.TIME_NO_RESPONSE, 1);
    	} else {
    		userData.setResponseTime(time1.intValue(), 1);
    	}

    	Integer time2 = CursorUtils.getInteger(cursor, "udResponsetime2");
    	if (time2 == null) {
    		userData.setResponseTime(ReviewState.TIME_NO_RESPONSE, 2);
    	} else {
    		userData.setResponseTime(time2.intValue(), 2);
    	}
    	
        Integer mark = CursorUtils.getInteger(cursor, "udBookmark");
        if (mark != null && mark.intValue() == 1) {
        	userData.setBookMark(true);
        }

        return userData;
    }

    /**
     * udWord is both UNIQUE and the primary key, so each word has at most one row. The udReserved
     * columns are created but never read or written here.
     */
    public static String getCreateStatement() {
        return "CREATE TABLE "+TABLE_NAME+" (udWord TEXT NOT NULL UNIQUE, "+
        		"udResponsetime0 INTEGER, "+
        		"udResponsetime1 INTEGER, "+
        		"udResponsetime2 INTEGER, "+
        		"udBookmark INTEGER, "+
        		"udReserved0 INTEGER, "+ 
        		"udReserved1 INTEGER, "+ 
        		"udReserved2 INTEGER, "+
        		"udReserved3 INTEGER, "+ 
        		"udReserved4 INTEGER, "+ 
        		"PRIMARY KEY(udWord) );";
    }

    public static String getDropStatement() {
        return "DROP TABLE IF EXISTS "+TABLE_NAME;
    }
    
    /**
     * Returns null for every pair of versions.
     */
    public static String getUpgradeStatement(int oldVersion, int newVersion) {
        String cmd = null;
        
        return cmd;
    }
	
    private DatabaseHelper database = null;
    private final RespondTimeStore contentFactory;
    
    /**
     * The helper is shared, not created here; WordListDao passes in the same instance it uses
     * itself.
     */
    public ContentUserDataDao(DatabaseHelper put, RespondTimeStore factory) {
    	database = put;
    	contentFactory = factory;
    }
    
    public boolean deleteAll() {
    	boolean res = true;
    	res = database.deleteAll(TABLE_NAME);
    	
    	return res;
    }
    
    /**
     * Counts rows whose udBookmark is above zero. It returns -1 for a null cursor, an empty result
     * or a NULL count, so a caller can tell a failure from a real count of 0.
     */
    public int getBookmarkWordsCount() {
    	int res = 0;
    	
    	String sql = "SELECT COUNT("+FILED_WORD+") AS asVarWord FROM "+TABLE_NAME+" WHERE udBookmark > 0;";
    	Cursor cursor = database.query(sql);
    	if (cursor == null) {
    		return -1;
    	}
    	
    	cursor.moveToFirst();
    	if (cursor.getCount() < 1) {
    		cursor.close();
    		return -1;
    	}
    	
    	Integer count = CursorUtils.getInteger(cursor, "asVarWord");
    	cursor.close();
    	
    	if (count == null) {
    		return -1;
    	}
    	res = count.intValue();
    	
    	return res;
    }
    
    /**
     * Looks up the row whose udWord equals the word and builds the state from the first row. It
     * returns null only when the helper gives back no cursor.
     */
    public ReviewState getContentUserData(String word){
    	ReviewState res = null;
    	
		Cursor cursor = database.get(TABLE_NAME, FILED_WORD, word);
		if (cursor == null) {
			return res;
		}
		cursor.moveToFirst();
		res = readUserData(cursor, contentFactory);
		
		cursor.close();
    	
		return res;
    }
    
    /**
     * Rebuilds the table from the package. The delete runs before and outside the transaction, so
     * a later failure still leaves the old rows gone. Entries with a null word or null ReviewState
     * get no row. An exception returns false, and finally still ends the transaction, which was
     * never marked successful in that case.
     */
    public boolean setupPackageUserData(WordPackage wp) {
    	boolean res = false;
    	
    	res = database.deleteAll(TABLE_NAME);
    	if (res == false) {
    		return res;
    	}
    	
    	try {    		
    		database.beginTransaction();
    		
    		int size = wp.getCount();
    		for(int i = 0; i < size; i++) {
    			WordEntry content = wp.getEnglishContent(i);
    			String word = content.getWord();
    			ReviewState contentUserData = content.getContentUserData();
    			if (word == null || contentUserData == null) {
    				continue;
    			}
    			
		        ContentValues values = buildContentValues(word, contentUserData); 
		        database.insert(TABLE_NAME, values); 
    		}
    		
    		database.setTransactionSuccessfully();
    		
    	} catch (Exception e) {
    		return false;
    	} finally {
    		database.endTransaction();
    	} 
    	
    	res = true;
    	
    	return res;
    }

	/**
	 * Touches only the bookmark column, stored as 1 or 0, and returns whatever the helper's update
	 * reports.
	 */
	public boolean updateBookmark(String word, boolean ob) {
		boolean res = false;
		
		int isBookmark = 0;
		if (ob == true) {
			isBookmark = 1;
		}

        ContentValues values = new ContentValues();
        values.clear();
        values.put(FILED_BOOKMARK, isBookmark);
		res = database.update(TABLE_NAME,  values, FILED_WORD, word);
		
		return res;
	}
	
	/**
	 * Writes only the three response-time columns, so the bookmark stays as stored.
	 */
	public boolean updateResponseTime(String word, ReviewState userData){
		boolean res = false;
		
		ContentValues values = new ContentValues();
		values.clear();
		putResponseTimes(userData, values);
		
		res = database.update(TABLE_NAME, values, FILED_WORD, word);
		
		return res;
	}
	
	/**
	 * Runs each word's update through the single-word overload inside one transaction. Skipped
	 * entries (null word or state) do not affect the result. If any update reports false the
	 * method returns false, yet the transaction is still marked successful. Only an exception
	 * leaves it unmarked and returns false.
	 */
	public boolean updateResponseTime(WordPackage wp){
		boolean res = false;
	
		int size = wp.getCount();
		try {
    		database.beginTransaction();
    		
    		boolean result = true;
    		for(int i = 0; i < size; i++) {
    			WordEntry content = wp.getEnglishContent(i);
    			String word = content.getWord();
    			ReviewState contentUserData = content.getContentUserData();

    			if (word == null || contentUserData == null) {
    				continue;
    			}
    			
		        boolean ret = updateResponseTime(word, contentUserData); 
		        if (ret == false) {
		        	result = false;
		        }
    		}
    		
    		res = result;   
    		database.setTransactionSuccessfully();
    	} catch (Exception e) {
    		res = false;
    	} finally {
    		database.endTransaction();
    	} 

		return res;
	}

}
