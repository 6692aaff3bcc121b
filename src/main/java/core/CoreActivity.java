/*
 * Subclasses get the lifecycle reporting for free and may override onVolumeChanged to react to
 * volume keys. The registry hears about create, resume and pause after the framework step. It
 * hears about destroy before super.onDestroy, so the registry is told while the activity has not
 * yet been torn down.
 */
package core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lifecycle.ActivityLifecycleRegistry;

/**
 * Base of every app screen: registers the activity with the lifecycle registry, so that
 * ActivityStackUtil can find it, and hands volume key changes of the music stream to
 * onVolumeChanged.
 */
public class CoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLifecycleRegistry.getInstance().regOnCreateState(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleRegistry.getInstance().regOnResumeState(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleRegistry.getInstance().regOnPauseState(this);
    }

    @Override
    protected void onDestroy() {
        ActivityLifecycleRegistry.getInstance().regOnDestroyState(this);
        super.onDestroy();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a volume key changed the music stream, with its new and its maximum volume.
     */
    protected void onVolumeChanged(int current, int max) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
            return super.onKeyDown(keyCode, event);

        // Only the two volume keys reach this point; every other key went to the default handling
        // above.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_MUSIC;
        // Always the music stream, whatever stream the system would otherwise pick. FLAG_SHOW_UI
        // brings up the system volume panel.
        am.adjustStreamVolume(streamType, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        // The level is read back after the change, so the hook gets the clamped result; pressing
        // up at the maximum reports max, max.
        onVolumeChanged(am.getStreamVolume(streamType), am.getStreamMaxVolume(streamType));
        // Returning true consumes the key, so the system's own volume handling does not run a
        // second time.
        return true;
    }
}
