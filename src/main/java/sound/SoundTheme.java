/*
 * Base for every sound theme. The constructor creates a SoundPlayer from the context and a maximum
 * volume, and subclasses load sounds in prepare and play them by id. releaseSoundPool frees the
 * player.
 */
package sound;

import android.content.Context;
import app.sound.SoundPlayer;

abstract public class SoundTheme 
{
  protected Context context;
  protected SoundPlayer soundPool;
  
  protected SoundTheme(Context p_context, int p_maxVolume)
  {
    context = p_context;
    soundPool = SoundPlayer.createInstance(p_context, p_maxVolume);
  }
  
  abstract public void playSoundCountDown(boolean p_reverse);
  abstract public void playSoundExploding();
  abstract public void playSoundReplace();
  abstract public void playSoundShooting(boolean p_hitTarget);
  abstract public void playSoundShowAnswer();
  
  abstract public boolean prepare();
  
  /**
   * Nulling the field after release makes a second call harmless. It also lets the subclass play
   * methods detect the released state.
   */
  public void releaseSoundPool()
  {
    if(soundPool != null)
    {
      soundPool.release();
      soundPool = null;
    }
  }
  
  public void setVolume(int p_leftVolume, int p_rightVolume)
  {
    soundPool.setVolume(p_leftVolume, p_rightVolume);
  }
  
  public void stopSound()
  {
    soundPool.stopLastSound();
  }
}
