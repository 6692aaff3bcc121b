/*
 * Stores one "installed" boolean in a private, per-package SharedPreferences file and requests a
 * backup through ServerManagedPrefBackupAgent after each write. Both static name helpers derive
 * from the package name; for example, package "com.example.app" gives the file name
 * "com.example.app_server_managed_prefs".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brasatec.eng.libsw.common.preference.server.ServerManagedPrefBackupAgent;

public class ServerManagedPrefs {
    private static String installedKey = "this_app_has_been_installed";
    private final Context context;
    private SharedPreferences prefs;

    public ServerManagedPrefs(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(getPreferencesName(context), 0);
    }

    private void commitAndBackup(SharedPreferences.Editor editor) {
        // commit() writes to disk synchronously, so the new value is persisted before the backup
        // is requested.
        editor.commit();
        new ServerManagedPrefBackupAgent().requestBackup(this.context);
    }

    public static String getPreferencesBackupKey(Context context) {
        return context.getPackageName() + "_server_managed_prefs_key";
    }

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_server_managed_prefs";
    }

    public void setThisAppHasBeenInstalled(boolean installed) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(installedKey, installed);
        commitAndBackup(editor);
    }

    public boolean thisAppHasBeenInstalled() {
        // Returns false when the key has never been written.
        return this.prefs.getBoolean(installedKey, false);
    }
}
