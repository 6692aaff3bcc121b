/*
 * The application object implements this to give LocaleContextHelper a locale; returning null
 * keeps the current one.
 */
package app.locale;

import java.util.Locale;

public interface SupportedLocaleProvider
{
    Locale getLocaleSupportedOnly();
}
