/*
 * Picks a SoundTheme subclass from the theme GameThemeResolver reports for the context and ImageAb
 * flag. It calls prepare on that theme before returning it.
 */
package sound;

import android.content.Context;
import game.view.GameThemeResolver;

public class SoundThemeFactory
{
  public static SoundTheme createInstance(
      Context p_context, boolean p_imageAb)
  {
    final GameThemeResolver.ThemeType theme = GameThemeResolver.getGameTheme(p_context, p_imageAb);
    SoundTheme soundTheme;
    
    // Any theme value not matched by these branches ends in SilentSoundTheme.
    if(theme == GameThemeResolver.ThemeType.ShootingGame)
    {
      // sound theme
      soundTheme = new ShootingSoundTheme(p_context);
    }
    else if(theme == GameThemeResolver.ThemeType.Simple)
    {
      // sound theme
      soundTheme = new SimpleSoundTheme(p_context);
    }
    else if(theme == GameThemeResolver.ThemeType.Mole)
    {
      // sound theme
      soundTheme = new MoleSoundTheme(p_context);
    }
    else if(theme == GameThemeResolver.ThemeType.ImageAb)
    {
    	soundTheme = new ImageAbSoundTheme(p_context);
    }
    else
    {
      soundTheme = new SilentSoundTheme(p_context);
    }
    
    // The boolean from prepare is ignored, so callers get the theme even when nothing was loaded,
    // as with SilentSoundTheme.
    soundTheme.prepare();
    return soundTheme;
  }
}
