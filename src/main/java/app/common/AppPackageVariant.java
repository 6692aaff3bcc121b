/*
 * Maps the running application to one of two variants: a case-insensitive match of its package
 * name against one fixed name gives ApplicationHs, any other name gives ApplicationMv, and the
 * choice is logged before it is returned.
 */
package app.common;

import android.content.Context;

import app.util2.Logger;

public enum AppPackageVariant {
    ApplicationMv,
    ApplicationHs;

    public static AppPackageVariant getAppPackageValue(Context context) {
        AppPackageVariant appPackageValue = ApplicationMv;
        if (context.getApplicationContext().getPackageName().equalsIgnoreCase("com.brasatec.eng.apphs")) {
            appPackageValue = ApplicationHs;
        }

        Logger.debug("GlobalDefines, getAppPackageValue, appPackageValue = " + appPackageValue);
        return appPackageValue;
    }
}
