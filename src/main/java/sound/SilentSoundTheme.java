/*
 * Theme with no audible output: every play method is empty, and prepare loads nothing and returns
 * false. The base constructor still creates a SoundPlayer.
 */
package sound;

import android.content.Context;

public class SilentSoundTheme extends SoundTheme
{
  protected SilentSoundTheme(Context p_context)
  {
    super(p_context, 5);
  }

  @Override
  public void playSoundCountDown(boolean p_reverse)
  {
    
  }
  
  @Override
  public void playSoundExploding()
  {
    
  }
  
  @Override
  public void playSoundReplace()
  {
    
  }

  @Override
  public void playSoundShooting(boolean p_hitTarget)
  {
    
  }
  
  @Override
  public void playSoundShowAnswer()
  {
    
  }
  
  @Override
  public boolean prepare()
  {
    return false;    
  }
}
