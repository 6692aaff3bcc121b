/*
 * Sound theme used for the ShootingGame theme. prepare loads six raw sounds into the base class's
 * SoundPlayer and records the ids. Each play method then forwards the matching id, after checking
 * that the pool has not been released. Unlike the Simple and ImageAb themes, this one also plays
 * an explosion sound.
 */
package sound;

import android.content.Context;
import app.resource.RawSounds;

public class ShootingSoundTheme extends SoundTheme
{
  /**
   * Ids from loadSound; they keep the value 0 until prepare has succeeded.
   */
  private int shootHitSound = 0;
  private int shootMissSound = 0;
  private int explodeSound = 0;
  private int replaceSound = 0;
  private int answerSound = 0;
  private int countdownSound = 0;

  protected ShootingSoundTheme(Context p_context)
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
    
    soundPool.playSound(explodeSound);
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
    // soundPool is null once releaseSoundPool has run, so playback is skipped then.
    if(soundPool == null)
      return;
    
    if(p_hitTarget == true)
      soundPool.playSound(shootHitSound);
    else
      soundPool.playSound(shootMissSound);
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
    
    // Hit and miss load the same raw resource, so both branches of playSoundShooting play the same
    // sound.
    shootHitSound = soundPool.loadSound(RawSounds.game_shoot_shoot2);
    shootMissSound = soundPool.loadSound(RawSounds.game_shoot_shoot2);
    explodeSound = soundPool.loadSound(RawSounds.game_shoot_explode21);
    replaceSound = soundPool.loadSound(RawSounds.game_shoot_replace6);
    answerSound = soundPool.loadSound(RawSounds.game_shoot_answer);
    countdownSound = soundPool.loadSound(RawSounds.game_shoot_countdown2);
    
    return true;
  }
}
