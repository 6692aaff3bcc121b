package app.resource;

import kr.co.pelvatix.voca.R;

/**
 * The app's layout resource ids, read by name.
 */
public abstract class ActionBarLayouts {
    public static final int actionbar_chapter = R.layout.actionbar_chapter;
    public static final int actionbar_home = R.layout.actionbar_home;
    public static final int actionbar_other = R.layout.actionbar_other;
    public static final int actionbar_other02 = R.layout.actionbar_other02;
    public static final int actionbar_study = R.layout.actionbar_study;
    public static final int activity_chapter = R.layout.activity_chapter;
    public static final int activity_game = R.layout.activity_game;
    public static final int activity_game_coin = R.layout.activity_game_coin;
    public static final int activity_game_result = R.layout.activity_game_result;
    public static final int activity_help = R.layout.activity_help;
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_messaging = R.layout.activity_messaging;
    public static final int activity_store = R.layout.activity_store;
    public static final int activity_study = R.layout.activity_study;
    public static final int activity_user_info = R.layout.activity_user_info;
    public static final int chapter_buttons_normal = R.layout.chapter_buttons_normal;
    public static final int chapter_buttons_restudy = R.layout.chapter_buttons_restudy;
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int fragment_mv_intro_slide_fragment0 = R.layout.fragment_mv_intro_slide_fragment0;
    public static final int fragment_mv_intro_slide_fragment1 = R.layout.fragment_mv_intro_slide_fragment1;
    public static final int fragment_mv_intro_slide_fragment2 = R.layout.fragment_mv_intro_slide_fragment2;
    public static final int fragment_mv_intro_slide_fragment3 = R.layout.fragment_mv_intro_slide_fragment3;
    public static final int fragment_mv_intro_slide_fragment4 = R.layout.fragment_mv_intro_slide_fragment4;
    public static final int fragment_mv_intro_slide_fragment5 = R.layout.fragment_mv_intro_slide_fragment5;
    public static final int fragment_mv_intro_slide_fragment6 = R.layout.fragment_mv_intro_slide_fragment6;
    public static final int fragment_mv_intro_slide_fragment_finish = R.layout.fragment_mv_intro_slide_fragment_finish;
    public static final int game_theme_image = R.layout.game_theme_image;
    public static final int game_theme_mole = R.layout.game_theme_mole;
    public static final int game_theme_shoot = R.layout.game_theme_shoot;
    public static final int game_theme_simple = R.layout.game_theme_simple;
    public static final int gamecoin_item = R.layout.gamecoin_item;
    public static final int preference_list = R.layout.preference_list;
    public static final int preference_list_row = R.layout.preference_list_row;
    public static final int preference_with_buttons = R.layout.preference_with_buttons;
    public static final int store_invite_quest = R.layout.store_invite_quest;
    public static final int store_product = R.layout.store_product;
    public static final int store_special_offer = R.layout.store_special_offer;
}
