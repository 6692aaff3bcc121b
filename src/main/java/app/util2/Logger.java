/*
 * Thin wrappers over android.util.Log that emit nothing unless LOGGING_ALLOWED is true. Because it
 * is the constant false, every call does nothing. The one-argument d and debug use a fixed tag,
 * and debug simply delegates to d.
 */
package app.util2;

import android.util.Log;

public class Logger
{
    /**
     * This is a boxed Boolean that is unboxed at each check; setting it to true enables every
     * level at once.
     */
    public static final Boolean LOGGING_ALLOWED = false;

    public static void d(String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.d( "vocab_app", msg );
        }
    }

    public static void d(String tag, String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.d( tag, msg );
        }
    }

    public static void debug(String msg)
    {
        d(msg);
    }

    public static void debug(String tag, String msg)
    {
        d(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.e( tag, msg );
        }
    }

    public static void i(String tag, String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.i( tag, msg );
        }
    }

    public static void v(String tag, String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.v( tag, msg );
        }
    }

    public static void w(String tag, String msg)
    {
        if (LOGGING_ALLOWED)
        {
            Log.w( tag, msg );
        }
    }
}
