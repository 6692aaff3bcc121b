/*
 * Runs DataMigrator with the stored context, response-time store and data initializer only when
 * moving from APP_VERSION_1 to APP_VERSION_2. Any other version pair does nothing and reports
 * success.
 */
package app.upgrade;

import android.content.Context;

import app.settings2.AppPreferences;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;
import migration.DataMigrator;

public class AppUpgrader {
    private Context context;
    private RespondTimeStore settings;
    private AppDataInitializer dataStore;
    public AppUpgrader(Context context, RespondTimeStore settings, AppDataInitializer dataStore) {
        this.context = context;
        this.settings = settings;
        this.dataStore = dataStore;
    }

    /**
     * Returns DataMigrator's result for the single supported step, otherwise true.
     */
    public boolean upgrade(int fromVersion, int toVersion)
    {
        if(fromVersion == AppPreferences.APP_VERSION_1 && toVersion == AppPreferences.APP_VERSION_2)
        {
            return DataMigrator.upgrade(context, settings, dataStore);
        }

        return true;
    }
}
