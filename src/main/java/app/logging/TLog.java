/*
 * Wraps android.util.Log, prefixing every tag with "TRuntime." and writing a message only when
 * Log.isLoggable allows that tag at that level. Format-style overloads call String.format only
 * after that check passes.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

public abstract class TLog {

	/**
	 * Example: the 9-character prefix plus a 20-character name gives 29 characters, cut to the
	 * first 23.
	 */
	private static String concatTruncatedTag(String prefix, String name) {
		String tag = prefix + name;
		if (tag.length() > 23) { tag = tag.substring(0, 23); }
		return tag;
	}

	// Below API 26 log tags are limited to 23 characters
	private static String buildTag(String name) {

		String tag;

		// Log.isLoggable on those versions throws for longer tags, so truncation keeps every call
		// below from failing; from API 26 the full tag is kept.
		if (Build.VERSION.SDK_INT < 26) {
			tag = concatTruncatedTag("TRuntime.", name);
		} else {
			tag = "TRuntime." + name;
		}

		return tag;
	}

	public static void e(String name, String what, Throwable th) {
		String tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.ERROR) )
			Log.e(tag, what, th);
	}

	public static void w(String name, String fmt, Object arg) {
		String tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.WARN) )
			Log.w(tag, String.format(fmt, arg));
	}

	public static void i(String name, String fmt, Object arg) {
		String tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.INFO) )
			Log.i(tag, String.format(fmt, arg));
	}

	public static void d(String name, String what) {
		String tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.DEBUG) )
			Log.d(tag, what);
	}

	public static void d(String name, String fmt, Object arg) {
		var tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.DEBUG) )
			Log.d(tag, String.format(fmt, arg));
	}

	public static void d(String name, String fmt, Object arg1, Object arg2) {
		String tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.DEBUG) )
			Log.d(tag, String.format(fmt, arg1, arg2));
	}

	/**
	 * Java picks the fixed one- and two-argument overloads before this varargs form whenever they
	 * match.
	 */
	public static void d(String name, String fmt, Object... args) {
		var tag = buildTag(name);
		if ( Log.isLoggable(tag, Log.DEBUG) )
			Log.d(tag, String.format(fmt, args));
	}

}
