/*
 * Read-only message, queued by SoundPlayer and consumed by SoundQueueThread, carrying a Play, Stop
 * or Exit request with its id and volume.
 */
package app.sound;

/**
 * Represents a sound command and possibly its parameters.
 */
public class SoundCommand {

    public static enum CommandType {
        Play,
        Stop,
        Exit
    }

    private CommandType commandType;
    /**
     * For Stop commands this holds a stream id, not a sound id.
     */
    private int soundId;
    private float volume;

    SoundCommand(CommandType cmd, int sid, float vol) {
        this.commandType = cmd;
        this.soundId = sid;
        this.volume = vol;
    }

    public CommandType command() {
        return commandType;
    }

    public int soundID() {
        return soundId;
    }

    public float volume() {
        return volume;
    }
}
