/*
 * Converts date text from one SimpleDateFormat pattern to another, in the US locale. Text that
 * cannot be parsed comes back unchanged.
 */
package app.dialog3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /** Rewrites a date from one pattern to another, e.g. "202401021530" yyyyMMddHHmm to "2024.01.02 15:30"; unparsable text is returned as is. */
    public static String getWantDateFormat(String value, String fromFormat, String toFormat) {
        try {
            // New formatters are built on every call, so concurrent calls share no
            // SimpleDateFormat state. Locale.US keeps digits and month names the same whatever the
            // device locale is.
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
