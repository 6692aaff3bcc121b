/*
 * Sound theme used for the Mole game theme. prepare loads six raw sounds into the base class's
 * SoundPlayer and stores their ids, and each play method forwards one id. Shooting plays the swing
 * hit or swing miss sound. Exploding reuses the simple shoot hit sound, and replace, answer and
 * countdown each have their own sound.
 */
package sound;

import android.content.Context;
import app.resource.RawSounds;

public class MoleSoundTheme extends SoundTheme
{
  /**
   * Ids returned by loadSound, all 0 until prepare has run with a live soundPool.
   */
  private int swingHitSound = 0;
  private int swingMissSound = 0;
  private int shootHitSound = 0;
  private int replaceSound = 0;
  private int answerSound = 0;
  private int countdownSound = 0;

  protected MoleSoundTheme(Context p_context)
  {
    super(p_context, 5);
  }
  
  @Override
  public void playSoundCountDown(boolean p_reverse)
  {
    if(soundPool == null)
      return;
    
    soundPool.playSound(countdownSound);
  }
  
  @Override
  public void playSoundExploding()
  {
    if(soundPool == null)
      return;
    
    soundPool.playSound(shootHitSound);
  }
  
  @Override
  public void playSoundReplace()
  {
    if(soundPool == null)
      return;

    soundPool.playSound(replaceSound);
  }

  @Override
  public void playSoundShooting(boolean p_hitTarget)
  {
    // A released pool leaves soundPool null, so the call is skipped instead of failing.
    if(soundPool == null)
      return;
    
    if(p_hitTarget == true)
      soundPool.playSound(swingHitSound);
    else
      soundPool.playSound(swingMissSound);
  }
  
  @Override
  public void playSoundShowAnswer()
  {
    if(soundPool == null)
      return;

    soundPool.playSound(answerSound);
  }

  @Override
  public boolean prepare()
  {
    if(soundPool == null)
      return false;
    
    // prepare must finish before any play call, or the play methods pass id 0. Calling prepare
    // again replaces every stored id.
    swingHitSound = soundPool.loadSound(RawSounds.game_mole_swing_hit);
    swingMissSound = soundPool.loadSound(RawSounds.game_mole_swing_miss);
    shootHitSound = soundPool.loadSound(RawSounds.game_simple_shoot_hit);
    replaceSound = soundPool.loadSound(RawSounds.game_shoot_replace6);
    answerSound = soundPool.loadSound(RawSounds.game_shoot_answer);
    countdownSound = soundPool.loadSound(RawSounds.game_shoot_countdown2);
    
    return true;
  }
}
