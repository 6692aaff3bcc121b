/*
 * Registers one shared-preferences file with Android's key/value backup, under the key and file
 * name that ServerManagedPrefs gives for this context, so the framework saves and restores that
 * file as one unit.
 */
package com.brasatec.eng.libsw.common.preference.server;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupManager;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;

import app.prefs.ServerManagedPrefs;

/**
 * Backs up the server-managed preferences file.
 */
public class ServerManagedPrefBackupAgent extends BackupAgentHelper {
    @Override
    public void onCreate() {
        addHelper(ServerManagedPrefs.getPreferencesBackupKey(this),
                new SharedPreferencesBackupHelper(this, ServerManagedPrefs.getPreferencesName(this)));
    }

    /**
     * Only marks the app's backup data as changed; the framework decides when onCreate's helper
     * actually runs a backup.
     */
    public void requestBackup(Context context) {
        new BackupManager(context).dataChanged();
    }
}
