package app.resource;

import kr.co.pelvatix.voca.R;

/**
 * The app's raw resource ids, read by name.
 */
public abstract class RawSounds {
    public static final int game_coin_reward_12 = R.raw.game_coin_reward_12;
    public static final int game_mole_swing_hit = R.raw.game_mole_swing_hit;
    public static final int game_mole_swing_miss = R.raw.game_mole_swing_miss;
    public static final int game_shoot_answer = R.raw.game_shoot_answer;
    public static final int game_shoot_countdown2 = R.raw.game_shoot_countdown2;
    public static final int game_shoot_explode21 = R.raw.game_shoot_explode21;
    public static final int game_shoot_replace6 = R.raw.game_shoot_replace6;
    public static final int game_shoot_replace8 = R.raw.game_shoot_replace8;
    public static final int game_shoot_shoot2 = R.raw.game_shoot_shoot2;
    public static final int game_simple_shoot_hit = R.raw.game_simple_shoot_hit;
    public static final int game_simple_shoot_miss = R.raw.game_simple_shoot_miss;
}
