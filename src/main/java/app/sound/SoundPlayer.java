package app.sound;

import app.util2.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * Sound player, capable of playing multiple sounds simultaneously.
 */
public class SoundPlayer {

    private static final String TAG = "SoundPlayer";

    private Context context;
    private SoundPool soundPool;
    private SoundQueueThread soundThread;
    private int loadedCount = 0;
    private int requestedCount = 0;
    private int lastStreamId = 0;

    private int currentVolume;
    private int maxVolume;

    /**
     * Private, because createInstance also reads the stream volumes that playSound divides.
     */
    private SoundPlayer(Context context, int simultaneousPlays) {
        this.context = context;
        createSoundPool(simultaneousPlays);
    }

    /**
     * Creates the SoundPool with the given attributes of a sound, and the amount of allowed simultaneous streams.
     *
     * @param simultaneousPlays max. simultaneous streams
     */
    @SuppressLint(value="NewApi")
    private boolean createSoundPool(int simultaneousPlays) {
        // SoundPool.Builder and AudioAttributes exist only from Lollipop on. Older releases use
        // the constructor with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // start a newer version
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            this.soundPool = new SoundPool.Builder().setMaxStreams(simultaneousPlays).setAudioAttributes(aa).build();
        } else {
            // start an older version
            this.soundPool = new SoundPool(simultaneousPlays, AudioManager.STREAM_MUSIC, 0);
        }

        // Counts every finished load whatever its status, so playSound can tell when all requested
        // sounds have reported back.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedCount++;
            }
        });

        // launch a thread to play actual sounds
        this.soundThread = new SoundQueueThread(this.soundPool);
        // Daemon, so a thread waiting in take never keeps the process alive.
        this.soundThread.setDaemon(true);
        this.soundThread.start();
        return true;
    }

    /**
     * Creates a player instance for the given simultaneous different sounds.
     *
     * @param context application
     * @param simultaneousPlays max. simultaneous sounds
     * @return sound player instance
     */
    public static SoundPlayer createInstance(Context context, int simultaneousPlays) {
        SoundPlayer sp = new SoundPlayer(context, simultaneousPlays);

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The volume is read once here. Later system changes reach the player only through
        // setVolume.
        sp.currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        sp.maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return sp;
    }

    /**
     * Loads a sound from the given resource.
     *
     * @param resId resource id
     * @return sound id
     */
    public int loadSound(int resId) {
        this.requestedCount++;
        return this.soundPool.load(this.context, resId, 1);
    }

    /**
     * Plays the created sound.
     * <p/>
     * The function does nothing, if the sound resources haven't yet been loaded.
     *
     * @param soundId
     * @return 0 if not played, otherwise the last stream id
     */
    public int playSound(int soundId) {
        if (this.soundPool == null) {
            return 0;
        }
        // Plays nothing until every loadSound call has reported completion.
        if (this.loadedCount < this.requestedCount) {
            Logger.i(TAG, "sound resources have not yet loaded");
            return 0;
        }

        // Scales the volume to the 0 to 1 range SoundPool expects. For example, current 7 and max
        // 15 give about 0.47.
        float vol = (float)(this.currentVolume)/(float)maxVolume;
        if (soundThread != null) {
            SoundCommand cmd = new SoundCommand(SoundCommand.CommandType.Play, soundId, vol);
            // Playback happens on the queue thread, so the caller does not wait for it.
            soundThread.soundQueue().add(cmd);
        }
        return this.lastStreamId;
    }

    /**
     * Releases the sounds and the pool, thus making their further usage impossible.
     */
    public void release() {
        if (this.soundThread != null) {
            // add exit command to queue and signal exit if the command queue jammed
            SoundCommand cmd = new SoundCommand(SoundCommand.CommandType.Exit, 0, 0.0F);
            // The Exit command wakes a thread blocked in take. The flag stops it after the command
            // in hand, even if others are queued ahead of Exit.
            soundThread.soundQueue().add(cmd);
            soundThread.setExit();
            soundThread = null;
        }

        if (this.soundPool != null) {
            // the pool itself is released by the sound thread
            this.soundPool = null;
        }
    }

    /**
     * Defines the volume of the played sounds.
     *
     * @param current
     * @param max
     */
    public void setVolume(int current, int max) {
        this.currentVolume = current;
        this.maxVolume = max;
    }

    /**
     * Stops the sound identified by the last stream id, if any.
     */
    public void stopLastSound() {
        if (this.soundThread != null && this.soundThread.lastStreamId() != 0) {
            stopSound(this.soundThread.lastStreamId());
        }
    }

    /**
     * Stops the delivered sound.
     *
     * @param streamId
     */
    public void stopSound(int streamId) {
        if (this.soundPool == null) {
            return;
        }
        if (soundThread != null) {
            SoundCommand cmd = new SoundCommand(SoundCommand.CommandType.Stop, streamId, 0.0F);
            soundThread.soundQueue().add(cmd);
        }
    }
}
