/*
 * Returns one fixed User-Agent string; nothing is read at runtime.
 */
package app.util;

public abstract class UserAgents {
    public static String userAgent() {
        return "okhttp/3.4.2";
    }
}
