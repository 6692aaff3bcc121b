package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.backup.BackupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerManagedPrefsTest {

    @Test
    public void installedFlagIsStoredAndBackupRequested() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new ServerManagedPrefs(app).thisAppHasBeenInstalled());
        new ServerManagedPrefs(app).setThisAppHasBeenInstalled(true);
        assertTrue(new ServerManagedPrefs(app).thisAppHasBeenInstalled());
        assertTrue(shadowOf(new BackupManager(app)).isDataChanged());
    }
}
