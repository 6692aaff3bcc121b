/*
 * Sound theme used for the Simple game theme. prepare loads five raw sounds into the base class's
 * SoundPlayer and keeps their ids. The countdown, replace, shooting and answer methods forward one
 * id each. Each method checks first that the pool has not been released.
 */
package sound;

import android.content.Context;
import app.resource.RawSounds;

public class SimpleSoundTheme extends SoundTheme
{
  /**
   * Sound ids from loadSound, 0 until prepare has run with a live soundPool.
   */
  private int shootHitSound = 0;
  private int shootMissSound = 0;
  private int replaceSound = 0;
  private int answerSound = 0;
  private int countdownSound = 0;

  protected SimpleSoundTheme(Context p_context)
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
    // After releaseSoundPool the field is null, and the method returns silently.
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
    
    // prepare must run before any play call; calling it again reloads all five ids.
    shootHitSound = soundPool.loadSound(RawSounds.game_simple_shoot_hit);
    shootMissSound = soundPool.loadSound(RawSounds.game_simple_shoot_miss);
    replaceSound = soundPool.loadSound(RawSounds.game_shoot_replace8);
    answerSound = soundPool.loadSound(RawSounds.game_shoot_answer);
    countdownSound = soundPool.loadSound(RawSounds.game_shoot_countdown2);
    
    return true;
  }
}
