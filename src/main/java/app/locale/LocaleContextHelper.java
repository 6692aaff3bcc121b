/*
 * Builds a Context whose configuration has a density derived from the screen height, portrait
 * orientation and, when the application provides one, a fixed locale. The locale comes from the
 * application context only if that object implements SupportedLocaleProvider. getAdjustedContext
 * depends on getAdjustedDpi for the density and on getSupportedLocale for the locale.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import display.DisplayUtils;

import java.util.Locale;

public class LocaleContextHelper {

    public static final int BuildNumber_of_updateConfiguration_deprecated = 25;

    private static Locale getSupportedLocale(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof SupportedLocaleProvider){
            final SupportedLocaleProvider supportedLocaleProvider = (SupportedLocaleProvider)applicationContext;
            return supportedLocaleProvider.getLocaleSupportedOnly();
        }else{
            return null;
        }
    }

    public static ContextWrapper getAdjustedContext(Context context) {
        // On SDK levels below 25 this returns null, so callers must handle that case themselves.
        if (Build.VERSION.SDK_INT < BuildNumber_of_updateConfiguration_deprecated)
        {
            return null;
        }

        Configuration configuration = context.getResources().getConfiguration();

        configuration.densityDpi = getAdjustedDpi(context);

        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;

        Locale locale = getSupportedLocale(context);
        // When no provider exists or the provider returns null, the locale already in the
        // configuration is kept.
        if(locale != null)
        {
            configuration.setLocale(locale);
        }

        Context newContext = context.createConfigurationContext(configuration);
        ContextWrapper contextWrapper = new ContextWrapper(newContext);
        return contextWrapper;

    }

    /**
     * Multiplies before dividing so integer division truncates only once; a value of 1920 gives
     * 1920 * 640 / 2560 = 480.
     */
    public static int getAdjustedDpi(Context context) {
        int screenHeightIn1080Ratio = DisplayUtils.getScreenHeightIn1920x1080ratio(context);
        // a normalized screen height of 2560 px corresponds to 640 dpi
        int dpi = screenHeightIn1080Ratio * 640 / 2560;
        return dpi;
    }

}
