package app.resource;

import kr.co.pelvatix.voca.R;

/**
 * The app's dimen resource ids, read by name.
 */
public abstract class DimenResIds {
    public static final int game_ab_image_horizontal_margin = R.dimen.game_ab_image_horizontal_margin;
    public static final int game_ab_image_word_drawable_radius = R.dimen.game_ab_image_word_drawable_radius;
    public static final int game_speech_visualizer_height = R.dimen.game_speech_visualizer_height;
    public static final int game_taldavan_footer_height = R.dimen.game_taldavan_footer_height;
    public static final int game_taldavan_header_height = R.dimen.game_taldavan_header_height;
    public static final int game_taldavan_item_height = R.dimen.game_taldavan_item_height;
    public static final int game_taldavan_list_top_margin = R.dimen.game_taldavan_list_top_margin;
    public static final int store_quest_fb_post_button_height = R.dimen.store_quest_fb_post_button_height;
    public static final int store_special_offer_background_corner_radius = R.dimen.store_special_offer_background_corner_radius;
    public static final int store_special_offer_buy_button_height = R.dimen.store_special_offer_buy_button_height;
    public static final int study_speech_visualizer_height = R.dimen.study_speech_visualizer_height;
}
