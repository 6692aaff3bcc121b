/*
 * Named int constants grouped in one abstract class and read only through static access. Fields
 * given a value in their declaration are compile-time constants, which javac copies into every
 * class that uses them. The others are blank finals filled in by the static block when the class
 * initializes, so reading one loads this class and runs that block. Declaration order follows
 * strictly rising values, which keeps every value distinct, and some values inside the range are
 * skipped.
 */
package app.resource;

/**
 * Abstract with no instance members, so there is nothing to construct; every use is a static field
 * read such as DrawableIds.ic_back2.
 */
public abstract class DrawableIds {

    /**
     * From here through border_269cff_cor the values climb by exactly one per line, 2131230720 to
     * 2131230799 across 80 fields, so an entry inserted inside this run has no free value and
     * would duplicate a neighbour.
     */
    final public static int abc_ab_share_pack_mtrl_alpha = 2131230720;
    final public static int abc_action_bar_item_background_material = 2131230721;
    final public static int abc_btn_borderless_material = 2131230722;
    final public static int abc_btn_check_material = 2131230723;
    final public static int abc_btn_check_material_anim = 2131230724;
    final public static int abc_btn_check_to_on_mtrl_000 = 2131230725;
    final public static int abc_btn_check_to_on_mtrl_015 = 2131230726;
    final public static int abc_btn_colored_material = 2131230727;
    final public static int abc_btn_default_mtrl_shape = 2131230728;
    final public static int abc_btn_radio_material = 2131230729;
    final public static int abc_btn_radio_material_anim = 2131230730;
    final public static int abc_btn_radio_to_on_mtrl_000 = 2131230731;
    final public static int abc_btn_radio_to_on_mtrl_015 = 2131230732;
    final public static int abc_btn_switch_to_on_mtrl_00001 = 2131230733;
    final public static int abc_btn_switch_to_on_mtrl_00012 = 2131230734;
    final public static int abc_cab_background_internal_bg = 2131230735;
    final public static int abc_cab_background_top_material = 2131230736;
    final public static int abc_cab_background_top_mtrl_alpha = 2131230737;
    final public static int abc_control_background_material = 2131230738;
    final public static int abc_dialog_material_background = 2131230739;
    final public static int abc_edit_text_material = 2131230740;
    final public static int abc_ic_ab_back_material = 2131230741;
    final public static int abc_ic_arrow_drop_right_black_24dp = 2131230742;
    final public static int abc_ic_clear_material = 2131230743;
    final public static int abc_ic_commit_search_api_mtrl_alpha = 2131230744;
    final public static int abc_ic_go_search_api_material = 2131230745;
    final public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230746;
    final public static int abc_ic_menu_cut_mtrl_alpha = 2131230747;
    final public static int abc_ic_menu_overflow_material = 2131230748;
    final public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230749;
    final public static int abc_ic_menu_selectall_mtrl_alpha = 2131230750;
    final public static int abc_ic_menu_share_mtrl_alpha = 2131230751;
    final public static int abc_ic_search_api_material = 2131230752;
    final public static int abc_ic_voice_search_api_material = 2131230753;
    final public static int abc_item_background_holo_dark = 2131230754;
    final public static int abc_item_background_holo_light = 2131230755;
    final public static int abc_list_divider_material = 2131230756;
    final public static int abc_list_divider_mtrl_alpha = 2131230757;
    final public static int abc_list_focused_holo = 2131230758;
    final public static int abc_list_longpressed_holo = 2131230759;
    final public static int abc_list_pressed_holo_dark = 2131230760;
    final public static int abc_list_pressed_holo_light = 2131230761;
    final public static int abc_list_selector_background_transition_holo_dark = 2131230762;
    final public static int abc_list_selector_background_transition_holo_light = 2131230763;
    final public static int abc_list_selector_disabled_holo_dark = 2131230764;
    final public static int abc_list_selector_disabled_holo_light = 2131230765;
    final public static int abc_list_selector_holo_dark = 2131230766;
    final public static int abc_list_selector_holo_light = 2131230767;
    final public static int abc_menu_hardkey_panel_mtrl_mult = 2131230768;
    final public static int abc_popup_background_mtrl_mult = 2131230769;
    final public static int abc_ratingbar_indicator_material = 2131230770;
    final public static int abc_ratingbar_material = 2131230771;
    final public static int abc_ratingbar_small_material = 2131230772;
    final public static int abc_scrubber_control_off_mtrl_alpha = 2131230773;
    final public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230774;
    final public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230775;
    final public static int abc_scrubber_primary_mtrl_alpha = 2131230776;
    final public static int abc_scrubber_track_mtrl_alpha = 2131230777;
    final public static int abc_seekbar_thumb_material = 2131230778;
    final public static int abc_seekbar_tick_mark_material = 2131230779;
    final public static int abc_seekbar_track_material = 2131230780;
    final public static int abc_spinner_mtrl_am_alpha = 2131230781;
    final public static int abc_spinner_textfield_background_material = 2131230782;
    final public static int abc_star_black_48dp = 2131230783;
    final public static int abc_star_half_black_48dp = 2131230784;
    final public static int abc_switch_thumb_material = 2131230785;
    final public static int abc_switch_track_mtrl_alpha = 2131230786;
    final public static int abc_tab_indicator_material = 2131230787;
    final public static int abc_tab_indicator_mtrl_alpha = 2131230788;
    final public static int abc_text_cursor_material = 2131230789;
    final public static int abc_text_select_handle_left_mtrl = 2131230790;
    final public static int abc_text_select_handle_middle_mtrl = 2131230791;
    final public static int abc_text_select_handle_right_mtrl = 2131230792;
    final public static int abc_textfield_activated_mtrl_alpha = 2131230793;
    final public static int abc_textfield_default_mtrl_alpha = 2131230794;
    final public static int abc_textfield_search_activated_mtrl_alpha = 2131230795;
    final public static int abc_textfield_search_default_mtrl_alpha = 2131230796;
    final public static int abc_textfield_search_material = 2131230797;
    final public static int abc_vector_test = 2131230798;
    /**
     * Ends the opening run; the next field jumps from 2131230799 to 2131230809, so 2131230800
     * through 2131230808 belong to no field in this class.
     */
    final public static int border_269cff_cor = 2131230799;
    /**
     * Eight consecutive values, 2131230809 to 2131230816, then the step widens again to 2131230821
     * at btn_round_yellow.
     */
    final public static int btn_checkbox_checked_mtrl = 2131230809;
    final public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230810;
    final public static int btn_checkbox_unchecked_mtrl = 2131230811;
    final public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230812;
    final public static int btn_radio_off_mtrl = 2131230813;
    final public static int btn_radio_off_to_on_mtrl_animation = 2131230814;
    final public static int btn_radio_on_mtrl = 2131230815;
    final public static int btn_radio_on_to_off_mtrl_animation = 2131230816;
    /**
     * btn_round_yellow and btn_round_yellow_empty sit three apart at 2131230821 and 2131230824, so
     * adjacent declarations do not imply adjacent values.
     */
    final public static int btn_round_yellow = 2131230821;
    final public static int btn_round_yellow_empty = 2131230824;
    /**
     * Two values in a row, 2131230829 and 2131230830, then 2131230831 to 2131230834 are skipped
     * before four more in a row, 2131230835 to 2131230838.
     */
    final public static int button_chapter_show_chart = 2131230829;
    final public static int button_chapter_show_table = 2131230830;
    final public static int button_result_sns_share = 2131230835;
    final public static int button_speech_recognition = 2131230836;
    final public static int button_speech_recognition_stop = 2131230837;
    final public static int button_text_to_speech = 2131230838;
    /**
     * Spacing here is irregular: four neighbouring fields take 2131230843, 2131230847, 2131230849
     * and 2131230850.
     */
    final public static int color_269cff_left_right_top_cor = 2131230843;
    final public static int color_f0f0f0_cor = 2131230847;
    final public static int color_ffb900_left_right_top_cor = 2131230849;
    final public static int color_ffffff_left_right_bottom_cor = 2131230850;
    /**
     * Values from 2131230852 here climb by one with no gap through ic_chapter_some at 2131230917,
     * 66 fields in all, whether a field is initialized in its declaration or in the static block.
     */
    final public static int common_full_open_on_phone = 2131230852;
    final public static int common_google_signin_btn_icon_dark = 2131230853;
    final public static int common_google_signin_btn_icon_dark_focused = 2131230854;
    final public static int common_google_signin_btn_icon_dark_normal = 2131230855;
    final public static int common_google_signin_btn_icon_dark_normal_background = 2131230856;
    final public static int common_google_signin_btn_icon_disabled = 2131230857;
    final public static int common_google_signin_btn_icon_light = 2131230858;
    final public static int common_google_signin_btn_icon_light_focused = 2131230859;
    final public static int common_google_signin_btn_icon_light_normal = 2131230860;
    final public static int common_google_signin_btn_icon_light_normal_background = 2131230861;
    final public static int common_google_signin_btn_text_dark = 2131230862;
    final public static int common_google_signin_btn_text_dark_focused = 2131230863;
    final public static int common_google_signin_btn_text_dark_normal = 2131230864;
    final public static int common_google_signin_btn_text_dark_normal_background = 2131230865;
    final public static int common_google_signin_btn_text_disabled = 2131230866;
    final public static int common_google_signin_btn_text_light = 2131230867;
    final public static int common_google_signin_btn_text_light_focused = 2131230868;
    final public static int common_google_signin_btn_text_light_normal = 2131230869;
    final public static int common_google_signin_btn_text_light_normal_background = 2131230870;
    /**
     * explode1 through explode6 have no initializer and receive 2131230871 to 2131230876 in the
     * static block, continuing straight on from 2131230870 above; final still forbids any second
     * assignment.
     */
    final public static int explode1;
    final public static int explode2;
    final public static int explode3;
    final public static int explode4;
    final public static int explode5;
    final public static int explode6;
    /**
     * Three blank finals filled with 2131230877 to 2131230879; since they are not constant
     * variables, a label like case DrawableIds.game_taldavan_content_box: does not compile, while
     * a case on an initialized field does.
     */
    final public static int game_taldavan_content_box;
    final public static int game_taldavan_content_box_preparing;
    final public static int game_taldavan_content_box_unavailable;
    /**
     * All ten game_theme fields are blank finals taking 2131230880 through 2131230889; a change to
     * one of these values reaches callers without recompiling them, unlike initialized fields,
     * whose values were copied into callers when those were compiled.
     */
    final public static int game_theme_ab_common_word_miss;
    final public static int game_theme_ab_mole_word;
    final public static int game_theme_ab_shoot_word;
    final public static int game_theme_ab_simple_word;
    final public static int game_theme_common_timer;
    final public static int game_theme_common_timer_bk;
    final public static int game_theme_mole_answer;
    final public static int game_theme_shoot_answer;
    final public static int game_theme_simple_answer;
    final public static int game_theme_simple_target;
    /**
     * Two initialized constants, 2131230890 and 2131230891, sit between blank groups; mixing the
     * two kinds does not break the sequence, which goes on to 2131230892 at
     * home_invite_quest_button_background.
     */
    final public static int googleg_disabled_color_18 = 2131230890;
    final public static int googleg_standard_color_18 = 2131230891;
    final public static int home_invite_quest_button_background;
    final public static int home_special_offer_button_background;
    /**
     * ic_back is blank and receives 2131230894, one below ic_back2 at 2131230895, which is
     * initialized here; a switch can use case DrawableIds.ic_back2 but has to test ic_back with an
     * equality check instead of a case label.
     */
    final public static int ic_back;
    final public static int ic_back2 = 2131230895;
    final public static int ic_back_white = 2131230896;
    final public static int ic_bookmark = 2131230897;
    final public static int ic_bookmark_off = 2131230898;
    final public static int ic_bookmark_off2 = 2131230899;
    final public static int ic_bookmark_off5 = 2131230900;
    final public static int ic_bookmark_on = 2131230901;
    final public static int ic_bookmark_on1 = 2131230902;
    final public static int ic_bookmark_on2 = 2131230903;
    final public static int ic_bookmark_on5 = 2131230904;
    /**
     * ic_bookmark_on7 is the only blank final among the bookmark fields, taking 2131230905 right
     * after ic_bookmark_on5 at 2131230904.
     */
    final public static int ic_bookmark_on7;
    final public static int ic_chapter_all = 2131230906;
    /**
     * Six blank chapter fields take 2131230907 to 2131230912, followed by alternating initialized
     * and blank fields from 2131230913 to 2131230917.
     */
    final public static int ic_chapter_box;
    final public static int ic_chapter_box_bad;
    final public static int ic_chapter_box_good;
    final public static int ic_chapter_game_coin;
    final public static int ic_chapter_graph;
    final public static int ic_chapter_help;
    final public static int ic_chapter_mike = 2131230913;
    final public static int ic_chapter_mike_yellow;
    final public static int ic_chapter_selection = 2131230915;
    final public static int ic_chapter_selection_yellow;
    final public static int ic_chapter_some = 2131230917;
    /**
     * ic_dialog_close takes 2131230920, so 2131230918 and 2131230919 are skipped after
     * ic_chapter_some; from here the values again run without gaps up to ic_home_title2 at
     * 2131230952.
     */
    final public static int ic_dialog_close;
    final public static int ic_dialog_close_backup = 2131230921;
    /**
     * Six initialized values, 2131230922 to 2131230927, one step apart.
     */
    final public static int ic_game_choose_a_disabled = 2131230922;
    final public static int ic_game_choose_a_normal = 2131230923;
    final public static int ic_game_choose_a_pressed = 2131230924;
    final public static int ic_game_choose_b_disabled = 2131230925;
    final public static int ic_game_choose_b_normal = 2131230926;
    final public static int ic_game_choose_b_pressed = 2131230927;
    final public static int ic_game_coin_ver = 2131230928;
    final public static int ic_game_coin_ver10;
    /**
     * The _ad and _share groups each pair three blank fields with one initialized _copy field
     * placed second: 2131230930 to 2131230933, then 2131230934 to 2131230937.
     */
    final public static int ic_game_taldavan_ad;
    final public static int ic_game_taldavan_ad_copy = 2131230931;
    final public static int ic_game_taldavan_ad_preparing;
    final public static int ic_game_taldavan_ad_unavailable;
    final public static int ic_game_taldavan_share;
    final public static int ic_game_taldavan_share_copy = 2131230935;
    final public static int ic_game_taldavan_share_preparing;
    final public static int ic_game_taldavan_share_unavailable;
    /**
     * Three blank finals that take 2131230938 to 2131230940, set one after another in the static
     * block.
     */
    final public static int ic_game_jet;
    final public static int ic_game_missile;
    final public static int ic_game_star;
    /**
     * Twelve home fields span 2131230941 to 2131230952; three of them, ic_home_lock2,
     * ic_home_offer and ic_home_title2, get their values in the static block.
     */
    final public static int ic_home_invite = 2131230941;
    final public static int ic_home_lock = 2131230942;
    final public static int ic_home_lock2;
    final public static int ic_home_logo1 = 2131230944;
    final public static int ic_home_logo2 = 2131230945;
    final public static int ic_home_logo3 = 2131230946;
    final public static int ic_home_logo3_tr = 2131230947;
    final public static int ic_home_offer;
    final public static int ic_home_store = 2131230949;
    final public static int ic_home_store2 = 2131230950;
    final public static int ic_home_store3 = 2131230951;
    final public static int ic_home_title2;
    /**
     * ic_insert_coin is 2131230954, leaving 2131230953 with no field; the same happens to
     * 2131230957 between ic_launcher_background and ic_main_setting.
     */
    final public static int ic_insert_coin = 2131230954;
    final public static int ic_insert_coin_small;
    final public static int ic_launcher_background = 2131230956;
    final public static int ic_main_setting = 2131230958;
    final public static int ic_main_setting_gray;
    /**
     * The mole fields take 2131230960 to 2131230964, and ic_mole_hammer3 is the only one of them
     * initialized here; 2131230965 and 2131230966 are then skipped.
     */
    final public static int ic_mole_hammer;
    final public static int ic_mole_hammer3 = 2131230961;
    final public static int ic_mole_hit;
    final public static int ic_mole_missed;
    final public static int ic_mole_normal;
    /**
     * From 2131230967 the values again step by one, ending at ic_study_speak_pressed with
     * 2131230991.
     */
    final public static int ic_offer_unlock = 2131230967;
    final public static int ic_result_star;
    final public static int ic_setting_share = 2131230969;
    final public static int ic_setting_speak;
    final public static int ic_setting_speak_stop;
    final public static int ic_sns_share;
    final public static int ic_stat_notification_white = 2131230973;
    final public static int ic_store_fb_logo_white = 2131230974;
    final public static int ic_store_fb_logo_white2 = 2131230975;
    final public static int ic_store_invite_quest;
    final public static int ic_store_speakeng;
    final public static int ic_store_speakeng2 = 2131230978;
    /**
     * Of these thirteen study fields only ic_study_all, ic_study_sentence_tts and ic_study_some
     * carry initializers, at 2131230979, 2131230988 and 2131230989; the other ten are set in the
     * static block.
     */
    final public static int ic_study_all = 2131230979;
    final public static int ic_study_bookmark;
    final public static int ic_study_document;
    final public static int ic_study_game_asr;
    final public static int ic_study_game_asr_disabled;
    final public static int ic_study_game_asr_pressed;
    final public static int ic_study_game_box;
    final public static int ic_study_game_stop_asr;
    final public static int ic_study_game_stop_asr_pressed;
    final public static int ic_study_sentence_tts = 2131230988;
    final public static int ic_study_some = 2131230989;
    final public static int ic_study_speak;
    final public static int ic_study_speak_pressed;
    /**
     * ic_visualizer_mike takes 2131230993 after 2131230992 is skipped, and the values stay sparse
     * from here to intro_icon.
     */
    final public static int ic_visualizer_mike;
    /**
     * Six fields spread over 2131230995 to 2131231012 with a gap between every neighbour:
     * 2131230995, 2131231001, 2131231003, 2131231007, 2131231010, 2131231012.
     */
    final public static int icon_back02 = 2131230995;
    final public static int icon_login_and;
    final public static int icon_logout_and;
    final public static int icon_phone02 = 2131231007;
    final public static int icon_user_default = 2131231010;
    final public static int intro_icon = 2131231012;
    /**
     * After 2131231012 the next value is 2131231032; the twelve notification fields then run
     * without gaps to 2131231043 and continue by one through progress_webview_loading at
     * 2131231047.
     */
    final public static int notification_action_background = 2131231032;
    final public static int notification_bg = 2131231033;
    final public static int notification_bg_low = 2131231034;
    final public static int notification_bg_low_normal = 2131231035;
    final public static int notification_bg_low_pressed = 2131231036;
    final public static int notification_bg_normal = 2131231037;
    final public static int notification_bg_normal_pressed = 2131231038;
    final public static int notification_icon_background = 2131231039;
    final public static int notification_template_icon_bg = 2131231040;
    final public static int notification_template_icon_low_bg = 2131231041;
    final public static int notification_tile_bg = 2131231042;
    final public static int notify_panel_notification_icon_bg = 2131231043;
    /**
     * product_pro_upgrade and progress_spinner_48_holo are blank, at 2131231044 and 2131231046,
     * and interleave with initialized neighbours at 2131231045 and 2131231047.
     */
    final public static int product_pro_upgrade;
    final public static int product_pro_upgrade2 = 2131231045;
    final public static int progress_spinner_48_holo;
    final public static int progress_webview_loading = 2131231047;
    /**
     * round_border_white starts again at 2131231053 after 2131231048 to 2131231052 go unused; from
     * here the values climb by one to the end of the class.
     */
    final public static int round_border_white = 2131231053;
    final public static int shadow_cor7dp = 2131231054;
    final public static int shadow_left_right_bottom_cor6dp = 2131231055;
    final public static int spinner_48_inner_holo = 2131231056;
    final public static int spinner_48_outer_holo = 2131231057;
    /**
     * Five fields fill 2131231058 to 2131231062, and only store_special_offer_background at
     * 2131231060 carries an initializer.
     */
    final public static int store_invite_quest_button_background;
    final public static int store_product_price_box;
    final public static int store_special_offer_background = 2131231060;
    final public static int store_special_offer_button_background;
    final public static int study_desc_alert_message_box;
    /**
     * The last three values, 2131231063 to 2131231065, are the highest in the class; giving a new
     * entry a higher value keeps declaration order matching value order.
     */
    final public static int test_level_drawable = 2131231063;
    final public static int tooltip_frame_dark = 2131231064;
    final public static int tooltip_frame_light = 2131231065;

    static {
        // Each field declared above without an initializer gets its single assignment here, in the
        // same order as the declarations. Java requires every blank static final to be assigned
        // exactly once in a static initializer, so dropping a line or assigning a field twice
        // stops compilation.
        explode1 = 2131230871;
        explode2 = 2131230872;
        explode3 = 2131230873;
        explode4 = 2131230874;
        explode5 = 2131230875;
        explode6 = 2131230876;
        game_taldavan_content_box = 2131230877;
        game_taldavan_content_box_preparing = 2131230878;
        game_taldavan_content_box_unavailable = 2131230879;
        game_theme_ab_common_word_miss = 2131230880;
        game_theme_ab_mole_word = 2131230881;
        game_theme_ab_shoot_word = 2131230882;
        game_theme_ab_simple_word = 2131230883;
        game_theme_common_timer = 2131230884;
        game_theme_common_timer_bk = 2131230885;
        game_theme_mole_answer = 2131230886;
        game_theme_shoot_answer = 2131230887;
        game_theme_simple_answer = 2131230888;
        game_theme_simple_target = 2131230889;
        home_invite_quest_button_background = 2131230892;
        home_special_offer_button_background = 2131230893;
        // 2131230894 lands one below ic_back2's declared 2131230895, so the two kinds of field
        // interleave by value even though they are set at different points.
        ic_back = 2131230894;
        ic_bookmark_on7 = 2131230905;
        ic_chapter_box = 2131230907;
        ic_chapter_box_bad = 2131230908;
        ic_chapter_box_good = 2131230909;
        ic_chapter_game_coin = 2131230910;
        ic_chapter_graph = 2131230911;
        ic_chapter_help = 2131230912;
        ic_chapter_mike_yellow = 2131230914;
        ic_chapter_selection_yellow = 2131230916;
        ic_dialog_close = 2131230920;
        ic_game_coin_ver10 = 2131230929;
        ic_game_taldavan_ad = 2131230930;
        ic_game_taldavan_ad_preparing = 2131230932;
        ic_game_taldavan_ad_unavailable = 2131230933;
        ic_game_taldavan_share = 2131230934;
        ic_game_taldavan_share_preparing = 2131230936;
        ic_game_taldavan_share_unavailable = 2131230937;
        ic_game_jet = 2131230938;
        ic_game_missile = 2131230939;
        ic_game_star = 2131230940;
        ic_home_lock2 = 2131230943;
        ic_home_offer = 2131230948;
        ic_home_title2 = 2131230952;
        ic_insert_coin_small = 2131230955;
        ic_main_setting_gray = 2131230959;
        ic_mole_hammer = 2131230960;
        ic_mole_hit = 2131230962;
        ic_mole_missed = 2131230963;
        ic_mole_normal = 2131230964;
        ic_result_star = 2131230968;
        ic_setting_speak = 2131230970;
        ic_setting_speak_stop = 2131230971;
        ic_sns_share = 2131230972;
        ic_store_invite_quest = 2131230976;
        ic_store_speakeng = 2131230977;
        ic_study_bookmark = 2131230980;
        ic_study_document = 2131230981;
        ic_study_game_asr = 2131230982;
        ic_study_game_asr_disabled = 2131230983;
        ic_study_game_asr_pressed = 2131230984;
        ic_study_game_box = 2131230985;
        ic_study_game_stop_asr = 2131230986;
        ic_study_game_stop_asr_pressed = 2131230987;
        ic_study_speak = 2131230990;
        ic_study_speak_pressed = 2131230991;
        ic_visualizer_mike = 2131230993;
        icon_login_and = 2131231001;
        icon_logout_and = 2131231003;
        // 2131231044 sits just below product_pro_upgrade2, which is declared with 2131231045.
        product_pro_upgrade = 2131231044;
        progress_spinner_48_holo = 2131231046;
        store_invite_quest_button_background = 2131231058;
        store_product_price_box = 2131231059;
        store_special_offer_button_background = 2131231061;
        // Last assignment; the whole block runs during class initialization, before a read of any
        // blank field returns, so a normal read never sees one of them at the int default of 0.
        study_desc_alert_message_box = 2131231062;
    }

}
