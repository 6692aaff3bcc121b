/*
 * Reads one named column of the cursor's current row, giving null instead of an exception when the
 * column is absent or the read fails.
 */
package app.db;

import android.database.Cursor;

public class CursorUtils
{
	public static String getString(Cursor cursor, String column)
	{
		String value = null;
		try
		{
			// getColumnIndex yields -1 for an unknown name, so the read that follows throws and is
			// caught here.
			value = cursor.getString(cursor.getColumnIndex(column));
		}
		catch (Exception e)
		{
		}

		return value;
	}

	public static Integer getInteger(Cursor cursor, String column)
	{
		Integer value = null;
		try
		{
			value = cursor.getInt(cursor.getColumnIndex(column));
		}
		catch (Exception e)
		{
		}

		return value;
	}

	public static Long getLong(Cursor cursor, String column)
	{
		Long value = null;
		try
		{
			value = cursor.getLong(cursor.getColumnIndex(column));
		}
		catch (Exception e)
		{
		}

		return value;
	}
}
