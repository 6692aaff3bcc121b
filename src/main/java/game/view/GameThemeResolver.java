/*
 * Maps the game theme chosen in preferences, or the image A/B scene, to layout, drawable and color
 * resource ids. createInstance resolves two ThemeType values once. One is theme, which is ImageAb
 * whenever the image A/B scene is requested. The other is abImageTheme, which always comes from
 * preferences. The speech-recognition button getters and the two layout getters branch on theme,
 * while the color and drawable getters branch on abImageTheme, so the image scene still takes its
 * colors from the user's preferred theme.
 */
package game.view;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;

import android.content.Context;

public class GameThemeResolver
{
    /**
     * Set from createInstance's imageAbScene flag: ImageAb when it is true, otherwise the
     * preference theme.
     */
    private ThemeType theme;
    /**
     * Resolved with imageAbScene false, so it is only ShootingGame, Simple or Mole; every color
     * and drawable getter reads it.
     */
    private ThemeType abImageTheme;

    /**
     * Private, so instances come only from createInstance with both fields set.
     */
    private GameThemeResolver() {}
    /**
     * Example: with the mole preference and imageAbScene true, theme is ImageAb and abImageTheme
     * is Mole, so getIdButtonStartSpeechRecognition returns -1 while getDrawableIdAbImageWord
     * returns game_theme_ab_mole_word.
     */
    public static GameThemeResolver createInstance(Context context, boolean imageAbScene)
    {
        GameThemeResolver obj = new GameThemeResolver();
        obj.theme = getGameTheme(context, imageAbScene);
        obj.abImageTheme = getGameTheme(context, false);
        return obj;
    }

    /**
     * Reads the theme preference through a new AppPreferences on each call and matches it against
     * the three theme strings from resources by exact compareTo equality; any other stored value
     * falls back to ShootingGame. When imageAbScene is true the preference is not read at all.
     */
    public static ThemeType getGameTheme(Context context, boolean imageAbScene)
    {
        if(imageAbScene){
            return ThemeType.ImageAb;
        }

        AppPreferences preferences = new AppPreferences(context);
        String theme = preferences.getGameValueTheme();
        if(theme.compareTo(context.getString(StringRes.pref_game_value_theme_shooting)) == 0) {
            return ThemeType.ShootingGame;
        }else if(theme.compareTo(context.getString(StringRes.pref_game_value_theme_simple)) == 0){
            return ThemeType.Simple;
        }else if(theme.compareTo(context.getString(StringRes.pref_game_value_theme_mole)) == 0){
            return ThemeType.Mole;
        }else{
            return ThemeType.ShootingGame;
        }
    }

    /**
     * ShootingGame, Simple and Mole each map to their own start-button id, while ImageAb yields -1
     * instead of a resource id.
     */
    public int getIdButtonStartSpeechRecognition()
    {
        int result = ResourceIds.game_theme_shoot_asr;
        if(theme == ThemeType.ShootingGame) {
            result = ResourceIds.game_theme_shoot_asr;
        }else if(theme == ThemeType.Simple){
            result = ResourceIds.game_theme_simple_asr;
        }else if(theme == ThemeType.Mole){
            result = ResourceIds.game_theme_mole_asr;
        }else{
            if(theme == ThemeType.ImageAb){
                result = -1;
            }else {
                result = ResourceIds.game_theme_shoot_asr;
            }
        }

        return result;
    }

    /**
     * Holder id, chosen by the same theme mapping as the start button, also -1 under ImageAb.
     */
    public int getIdButtonHolderSpeechRecognition()
    {
        int result = ResourceIds.game_theme_shoot_asr_holder;
        if(theme == ThemeType.ShootingGame) {
            result = ResourceIds.game_theme_shoot_asr_holder;
        }else if(theme == ThemeType.Simple){
            result = ResourceIds.game_theme_simple_asr_holder;
        }else if(theme == ThemeType.Mole){
            result = ResourceIds.game_theme_mole_asr_holder;
        }else{
            if(theme == ThemeType.ImageAb){
                result = -1;
            }else {
                result = ResourceIds.game_theme_shoot_asr_holder;
            }
        }

        return result;
    }

    /**
     * Stop-button id, chosen the same way, so any caller of these three button getters receives -1
     * in the image scene.
     */
    public int getIdButtonStopSpeechRecognition()
    {
        int result = ResourceIds.game_theme_shoot_asr_stop;
        if(theme == ThemeType.ShootingGame) {
            result = ResourceIds.game_theme_shoot_asr_stop;
        }else if(theme == ThemeType.Simple){
            result = ResourceIds.game_theme_simple_asr_stop;
        }else if(theme == ThemeType.Mole){
            result = ResourceIds.game_theme_mole_asr_stop;
        }else {
            if(theme == ThemeType.ImageAb){
                result = -1;
            }else {
                result = ResourceIds.game_theme_shoot_asr_stop;
            }
        }

        return result;
    }

    /**
     * Unlike the button getters, ImageAb gets a real layout here, so this content id is a resource
     * for all four theme values.
     */
    public int getIdGameContentsTheme()
    {
        int result = ResourceIds.game_theme_shoot_layout;
        if(theme == ThemeType.ShootingGame) {
            result = ResourceIds.game_theme_shoot_layout;
        }else if(theme == ThemeType.Simple){
            result = ResourceIds.game_theme_simple_layout;
        }else if(theme == ThemeType.Mole){
            result = ResourceIds.game_theme_mole_layout;
        }else{
            if(theme == ThemeType.ImageAb){
                result = ResourceIds.game_theme_image_layout;
            }else {
                result = ResourceIds.game_theme_shoot_layout;
            }
        }

        return result;
    }

    /**
     * Action-bar layout from ActionBarLayouts rather than ResourceIds; ImageAb has its own entry
     * here too.
     */
    public int getIdGameThemeLayout()
    {
        int result = ActionBarLayouts.game_theme_shoot;
        if(theme == ThemeType.ShootingGame) {
            result = ActionBarLayouts.game_theme_shoot;
        }else if(theme == ThemeType.Simple) {
            result = ActionBarLayouts.game_theme_simple;
        }else if(theme == ThemeType.Mole) {
            result = ActionBarLayouts.game_theme_mole;
        }else{
            if(theme == ThemeType.ImageAb){
                result = ActionBarLayouts.game_theme_image;
            }else {
                result = ActionBarLayouts.game_theme_shoot;
            }
        }

        return result;
    }

    /**
     * Each branch returns color_28284b, so the status board bottom color does not change with
     * abImageTheme.
     */
    public int getColorIdStatusBoardBackgroundBottom()
    {
        int result = ColorRes.color_28284b;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_28284b;
        }else{
            result = ColorRes.color_28284b;
        }

        return result;
    }

    /**
     * Also color_28284b in every branch.
     */
    public int getColorIdStatusBoardBackground()
    {
        int result = ColorRes.color_28284b;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_28284b;
        }else{
            result = ColorRes.color_28284b;
        }

        return result;
    }

    /**
     * Recognized-text color is likewise color_28284b for every abImageTheme.
     */
    public int getColorIdRecognizedText()
    {
        int result = ColorRes.color_28284b;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_28284b;
        }else{
            result = ColorRes.color_28284b;
        }

        return result;
    }

    /**
     * Every branch uses color_cfcfda, the one status color here that differs from color_28284b.
     */
    public int getColorIdIndicatorBackground()
    {
        int result = ColorRes.color_cfcfda;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_cfcfda;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_cfcfda;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_cfcfda;
        }else{
            result = ColorRes.color_cfcfda;
        }

        return result;
    }

    /**
     * Indicator color is color_28284b in every branch.
     */
    public int getColorIdIndicator()
    {
        int result = ColorRes.color_28284b;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_28284b;
        }else{
            result = ColorRes.color_28284b;
        }

        return result;
    }

    // A/B 이미지 시나리오 관련 리소스 (시작)
    public int getDrawableIdAbImageWordMiss()
    {
        // All branches use the common miss drawable, so the miss image is shared by all themes.
        int result = DrawableIds.game_theme_ab_common_word_miss;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = DrawableIds.game_theme_ab_common_word_miss;
        }else if(abImageTheme == ThemeType.Simple) {
            result = DrawableIds.game_theme_ab_common_word_miss;
        }else if(abImageTheme == ThemeType.Mole) {
            result = DrawableIds.game_theme_ab_common_word_miss;
        }else{
            result = DrawableIds.game_theme_ab_common_word_miss;
        }

        return result;
    }

    /**
     * The word drawable varies with abImageTheme, and the final else falls back to the shooting
     * drawable.
     */
    public int getDrawableIdAbImageWord()
    {
        int result = DrawableIds.game_theme_ab_shoot_word;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = DrawableIds.game_theme_ab_shoot_word;
        }else if(abImageTheme == ThemeType.Simple) {
            result = DrawableIds.game_theme_ab_simple_word;
        }else if(abImageTheme == ThemeType.Mole) {
            result = DrawableIds.game_theme_ab_mole_word;
        }else{
            result = DrawableIds.game_theme_ab_shoot_word;
        }

        return result;
    }

    /**
     * Mole takes mainColorBlue rather than a gameAbImageHitScore resource, while Simple and
     * ShootingGame use their own hit-score colors.
     */
    public int getColorIdAbImageHitScore()
    {
        int result = ColorRes.gameAbImageHitScore_shoot;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.gameAbImageHitScore_shoot;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.gameAbImageHitScore_simple;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.mainColorBlue;
        }else{
            result = ColorRes.gameAbImageHitScore_shoot;
        }

        return result;
    }

    public int getColorIdAbImageWordTimer()
    {
        int result = ColorRes.gameAbImageTimer_shoot;
        // The initial gameAbImageTimer_shoot is replaced here by color_607d8b, so the shooting
        // theme shows that color and gameAbImageTimer_shoot is used only in the final else.
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_607d8b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_8bc24a;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.gameAbImageTimer_mole;
        }else{
            result = ColorRes.gameAbImageTimer_shoot;
        }

        return result;
    }

    /**
     * The target word color is color_28284b whatever the theme.
     */
    public int getColorIdAbImageTargetWord()
    {
        int result = ColorRes.color_28284b;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.color_28284b;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.color_28284b;
        }else{
            result = ColorRes.color_28284b;
        }

        return result;
    }

    /**
     * This getter and getColorIdBackgroundBottom pair top and bottom colors per theme, both keyed
     * on abImageTheme, so the image scene shows the preferred theme's background.
     */
    public int getColorIdBackgroundTop()
    {
        int result = ColorRes.gameBackgroundTop_shoot;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.gameBackgroundTop_shoot;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.gameBackgroundTop_simple;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.gameBackgroundTop_mole;
        }else{
            result = ColorRes.gameBackgroundTop_shoot;
        }

        return result;
    }

    /**
     * Bottom half of the background pair, with the same per-theme branches and shooting fallback.
     */
    public int getColorIdBackgroundBottom()
    {
        int result = ColorRes.gameBackgroundBottom_shoot;
        if(abImageTheme == ThemeType.ShootingGame) {
            result = ColorRes.gameBackgroundBottom_shoot;
        }else if(abImageTheme == ThemeType.Simple) {
            result = ColorRes.gameBackgroundBottom_simple;
        }else if(abImageTheme == ThemeType.Mole) {
            result = ColorRes.gameBackgroundBottom_mole;
        }else{
            result = ColorRes.gameBackgroundBottom_shoot;
        }

        return result;
    }


    // A/B 이미지 시나리오 관련 리소스 (끝)
    public enum ThemeType{
        /**
         * getGameTheme produces ImageAb only when imageAbScene is true, and preference values map
         * to the other three.
         */
        ShootingGame,
        Simple,
        Mole,
        ImageAb
    }
}
