/*
 * Owns one process-wide SQLiteOpenHelper for english.db together with a static writable
 * SQLiteDatabase that getInstance opens once. onCreate runs every table's create statement, each
 * in its own try, so one failure is logged and the rest still run. onUpgrade hands the version
 * change to DatabaseUpgrader. The query, insert, update, delete and exec helpers all use the
 * static handle and return false or null when it is missing, so getInstance must succeed before
 * any of them does work.
 */
package app.db;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.ContentUserDataDao;
import app.chapterinfo.GameResultStore;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.database.UserExperienceDao;
import app.database.UserSurveyDao;
import app.offers.SpecialOfferStore;
import storage.CoinStorage;
import app.product.ProductItemPackageBuilder;
import app.remind.RemindNotificationStore;
import app.upgrade.DatabaseUpgrader;
import app.util2.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private static DatabaseHelper instance;
	/**
	 * Set only when getInstance builds a new helper; if opening fails it keeps its previous value,
	 * and while it is null the helpers return false or null.
	 */
	private static SQLiteDatabase database = null;

	private static final String TAG = "DatabaseHelper";

	public static final String DATABASE_NAME_PRE = "english";

	public static final String DATABASE_NAME = DATABASE_NAME_PRE + ".db";

	public static synchronized DatabaseHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DatabaseHelper(context);
			try
			{
				// Opening the writable database is what makes SQLiteOpenHelper run onCreate or
				// onUpgrade for this file.
				database = instance.getWritableDatabase();
			}
			catch (Exception e)
			{
				Logger.e(TAG, "Failed to getAll database");
			}
		}

		return instance;
	}

	private DatabaseHelper(Context context)
	{
		// Schema version 6; opening a file stored with a lower version calls onUpgrade with the
		// old and new numbers.
		super(context, DatabaseHelper.DATABASE_NAME, null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase)
	{
		// Each statement runs in its own try, so a failing table leaves the others created, and
		// onCreate still returns normally, so the file is recorded at version 6.
		String word = WordListDao.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(word);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create wordlist db");
		}

		String userData = ContentUserDataDao.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(userData);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create wordlist user data db");
		}

		String chapterInfo = ChapterInfoTable.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(chapterInfo);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create chapter info db");
		}

		String gameResult = GameResultStore.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(gameResult);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create game result db");
		}

		String language = LanguageStore.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(language);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create support language db");
		}

		String userExperienceStore = UserExperienceDao.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(userExperienceStore);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create user experience db");
		}

		String userSurveyStore = UserSurveyDao.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(userSurveyStore);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create user survey db");
		}

		String productItemStorage = ProductItemPackageBuilder.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(productItemStorage);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create product item db");
		}

		String specialOfferStorage = SpecialOfferStore.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(specialOfferStorage);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create special offer db");
		}

		String remindNotificationStore = RemindNotificationStore.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(remindNotificationStore);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create remind notification status db");
		}

		String coinStorage = CoinStorage.getCreateStatement();

		try
		{
			sqLiteDatabase.execSQL(coinStorage);
		}
		catch (SQLException e)
		{
			Logger.e(TAG, "Failed to create game coin status db");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1)
	{
		// i is the version stored in the file and i1 is the version passed to the constructor.
		DatabaseUpgrader.upgrade(sqLiteDatabase, i, i1);
	}

	public void initInstance()
	{
		// Clears only the singleton; the next getInstance builds and opens a new helper, and the
		// static database keeps the previous handle until then.
		DatabaseHelper.instance = null;
	}

	public synchronized boolean delete(String table, String keyValue, String value)
	{
		if (database == null)
			return false;

		int result = -1;
		// SQLiteDatabase.delete returns the number of removed rows, so the result is true even
		// when no row matched.
		result = database.delete(table, keyValue + "=?", new String[]{value});

		return (result >= 0);

	}

	public synchronized boolean deleteAll(String table)
	{
		if (database == null)
			return false;

		int result = database.delete(table, null, null);

		return (result >= 0);
	}

	/**
	 * Get table
	 */
	public synchronized Cursor getAll(String table)
	{
		if (database == null)
			return null;

		// Returns every column of every row; the caller must close the cursor.
		return database.query(table, null, null, null, null, null, null);
	}


	/**
	 * Get table
	 */
	public synchronized Cursor getAll(String table, String[] projection)
	{
		if (database == null)
			return null;

		return database.query(table, projection, null, null, null, null, null);
	}

	public synchronized Cursor get(String table, String key, String value)
	{
		if (database == null)
			return null;

		// String.valueOf on a null value gives the text "null", so get(t, k, null) matches rows
		// whose key is that text, not SQL NULL.
		return database.query(table, null, key + " = ?", new String[]{String.valueOf(value)}, null, null, null);
	}

	public synchronized Cursor get(String table, String[] projection, String key, String value)
	{
		if (database == null)
			return null;

		return database.query(table, projection, key + " = ?", new String[]{String.valueOf(value)}, null, null, null);
	}

	public synchronized boolean insert(String table, ContentValues values)
	{
		if (database == null)
			return false;

		long result = -1;
		// insert returns the new row id, or -1 when the row could not be added.
		result = database.insert(table, null, values);

		return (result >= 0);
	}

	public synchronized Cursor query(String queryString)
	{
		if (database == null)
			return null;

		return database.rawQuery(queryString, null);
	}

	/**
	 * The transaction methods are not synchronized; SQLiteDatabase binds a transaction to the
	 * calling thread, so begin, setTransactionSuccessfully and endTransaction must run on one
	 * thread in that order, and endTransaction commits only if the success mark was set.
	 */
	public boolean beginTransaction()
	{
		if (database == null)
			return false;

		database.beginTransaction();

		return true;
	}

	public boolean setTransactionSuccessfully()
	{
		if (database == null)
			return false;

		database.setTransactionSuccessful();

		return false;
	}

	public boolean endTransaction()
	{
		if (database == null)
			return false;

		database.endTransaction();
		return true;
	}

	public synchronized boolean update(String table, ContentValues values, String key, String value)
	{
		if (database == null)
			return false;

		int result = -1;
		// update returns the count of changed rows, so zero matches still gives true.
		result = database.update(table, values, key + "=?", new String[]{value});

		return (result >= 0);
	}

	public boolean exec(String statement)
	{
		if (database == null)
			return false;

		boolean success = true;

		try
		{
			// Any exception, such as a syntax error, turns into false instead of reaching the
			// caller.
			database.execSQL(statement);
		}
		catch (Exception e)
		{
			success = false;
		}

		return success;
	}

}
