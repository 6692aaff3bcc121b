package app.sound;

import android.media.SoundPool;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Thread to wait for and play added sounds.<br>
 * See SoundCommand fpr possible commands and parameters.
 */
public class SoundQueueThread extends Thread {

    private BlockingDeque soundQueue;
    private boolean exitRequested;
    private SoundPool soundPool;
    private volatile int lastStreamId;

    /**
     *
     * @param soundPool
     */
    public SoundQueueThread(SoundPool soundPool) {
        // Unbounded, so add never blocks or fails for lack of capacity.
        this.soundQueue = new LinkedBlockingDeque();
        this.exitRequested = false;
        this.soundPool = soundPool;
    }

    @Override
    public void run() {
        try {
            // The flag is checked only between commands, so setExit takes effect once the current
            // take returns.
            while (!exitRequested) {
                // takes the first element from the queue, break if the command is to exit
                SoundCommand cmd = (SoundCommand)soundQueue.take();
                SoundCommand.CommandType cmdType = cmd.command();
                if (cmdType == SoundCommand.CommandType.Play) {
                    float vol = cmd.volume();
                    // Uses the same volume on both channels, priority 1, no loop and normal rate.
                    lastStreamId = soundPool.play(cmd.soundID(), vol, vol, 1, 0, 1.0F);
                } else if (cmdType == SoundCommand.CommandType.Stop) {
                    soundPool.stop(cmd.soundID());
                } else if (cmdType == SoundCommand.CommandType.Exit) {
                    break;
                }
            }
        } catch (Exception ex) {
            // exit
        }

        // Every way out of the loop, including an interrupt during take, releases the pool here.
        // That is why SoundPlayer only drops its reference.
        soundPool.release();
        soundPool = null;
    }

    /**
     * Sets exit flag directly.<br>
     * Note that function run() is possibly waiting for enqueuing.
     */
    public void setExit() {
        this.exitRequested = true;
    }

    /**
     * Returns the stream id of the last sound the thread played, or 0 before the first.
     */
    public int lastStreamId() {
        return this.lastStreamId;
    }

    /**
     * Returns the reference to command queue that the thread is maintaining.
     *
     * @return BlockingDeque
     */
    public BlockingDeque<SoundCommand> soundQueue() {
        return this.soundQueue;
    }
}
