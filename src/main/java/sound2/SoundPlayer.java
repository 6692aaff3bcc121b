/*
 * Wraps a sound pool to play one coin-reward sound: prepare loads it and keeps its ID, and
 * playRewardCoin plays that ID. After releaseSoundPool, or when createInstance returned null,
 * every call does nothing.
 */
package sound2;

import android.content.Context;

import app.resource.RawSounds;

/**
 * The field uses the fully qualified app.sound.SoundPlayer because it shares this class's simple name.
 */
public class SoundPlayer {
    protected Context context;
    protected app.sound.SoundPlayer soundPool;
    /**
     * Stays 0 until prepare runs, so playing should follow prepare.
     */
    private int soundId = 0;

    public SoundPlayer(Context context, int maxSimultaneousSoundCount){
        super();
        this.context = context;
        this.soundPool = app.sound.SoundPlayer.createInstance(context, maxSimultaneousSoundCount);
    }

    public boolean prepare(){
        if(soundPool == null){
            return false;
        }
        soundId = soundPool.loadSound(RawSounds.game_coin_reward_12);
        return true;
    }

    public void playRewardCoin(){
        if(soundPool == null){
            return;
        }
        soundPool.playSound(soundId);
    }

    public void releaseSoundPool(){
        if(soundPool != null){
            soundPool.release();
            // Nulling the pool makes later calls no-ops and a second release harmless.
            soundPool = null;
        }
    }

    public void stopSound() {
        if(soundPool == null){
            return;
        }
        soundPool.stopLastSound();
    }

    public void setVolume(int vol, int weapon) {
        if(soundPool == null){
            return;
        }
        soundPool.setVolume(vol, weapon);
    }
}
