/*
 * Holds a fixed table of named int IDs as public static final fields on an abstract class that has
 * no methods and no other state. Every value shares the upper half 0x7f08. The lower half grows
 * strictly in declaration order, from 0x0000 at the first field to 0x0159 at the last, and no
 * value repeats. Most fields are constants given at their declaration. Sixteen are blank finals
 * filled in by the static initializer at the end, which runs once when the class is first
 * initialized, so callers only ever read the finished values.
 */
package app.resources;

/**
 * Declared abstract with no constructor of its own, so it cannot be created with new. Every member
 * is static, so callers read values as DrawableIds.name and never need an instance.
 */
public abstract class DrawableIds {
        /**
         * First and lowest value. In decimal, 0x7f080000 is 2130706432 + 524288 = 2131230720.
         * Every later field is larger, and all stay below 0x80000000, so none is negative as a
         * Java int. Masking with 0xFFFF gives the low half, here 0.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;
        public static final int abc_action_bar_item_background_material = 0x7f080001;
        public static final int abc_btn_borderless_material = 0x7f080002;
        public static final int abc_btn_check_material = 0x7f080003;
        public static final int abc_btn_check_material_anim = 0x7f080004;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080005;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080006;
        public static final int abc_btn_colored_material = 0x7f080007;
        public static final int abc_btn_default_mtrl_shape = 0x7f080008;
        public static final int abc_btn_radio_material = 0x7f080009;
        public static final int abc_btn_radio_material_anim = 0x7f08000a;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000b;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000c;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000d;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000e;
        public static final int abc_cab_background_internal_bg = 0x7f08000f;
        public static final int abc_cab_background_top_material = 0x7f080010;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080011;
        public static final int abc_control_background_material = 0x7f080012;
        public static final int abc_dialog_material_background = 0x7f080013;
        public static final int abc_edit_text_material = 0x7f080014;
        public static final int abc_ic_ab_back_material = 0x7f080015;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080016;
        public static final int abc_ic_clear_material = 0x7f080017;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080018;
        public static final int abc_ic_go_search_api_material = 0x7f080019;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001a;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001b;
        public static final int abc_ic_menu_overflow_material = 0x7f08001c;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001d;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001e;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_search_api_material = 0x7f080020;
        public static final int abc_ic_voice_search_api_material = 0x7f080021;
        public static final int abc_item_background_holo_dark = 0x7f080022;
        public static final int abc_item_background_holo_light = 0x7f080023;
        public static final int abc_list_divider_material = 0x7f080024;
        public static final int abc_list_divider_mtrl_alpha = 0x7f080025;
        public static final int abc_list_focused_holo = 0x7f080026;
        public static final int abc_list_longpressed_holo = 0x7f080027;
        public static final int abc_list_pressed_holo_dark = 0x7f080028;
        public static final int abc_list_pressed_holo_light = 0x7f080029;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002a;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f08002b;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f08002c;
        public static final int abc_list_selector_disabled_holo_light = 0x7f08002d;
        public static final int abc_list_selector_holo_dark = 0x7f08002e;
        public static final int abc_list_selector_holo_light = 0x7f08002f;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080030;
        public static final int abc_popup_background_mtrl_mult = 0x7f080031;
        public static final int abc_ratingbar_indicator_material = 0x7f080032;
        public static final int abc_ratingbar_material = 0x7f080033;
        public static final int abc_ratingbar_small_material = 0x7f080034;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080035;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080036;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080037;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080038;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080039;
        public static final int abc_seekbar_thumb_material = 0x7f08003a;
        public static final int abc_seekbar_tick_mark_material = 0x7f08003b;
        public static final int abc_seekbar_track_material = 0x7f08003c;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f08003d;
        public static final int abc_spinner_textfield_background_material = 0x7f08003e;
        public static final int abc_star_black_48dp = 0x7f08003f;
        public static final int abc_star_half_black_48dp = 0x7f080040;
        public static final int abc_switch_thumb_material = 0x7f080041;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080042;
        public static final int abc_tab_indicator_material = 0x7f080043;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f080044;
        public static final int abc_text_cursor_material = 0x7f080045;
        public static final int abc_text_select_handle_left_mtrl = 0x7f080046;
        public static final int abc_text_select_handle_middle_mtrl = 0x7f080047;
        public static final int abc_text_select_handle_right_mtrl = 0x7f080048;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080049;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f08004a;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08004b;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08004c;
        public static final int abc_textfield_search_material = 0x7f08004d;
        public static final int abc_vector_test = 0x7f08004e;
        /**
         * The low halves run from 0x0000 to 0x004f without a break from the first field to here,
         * 80 values in all. The next field jumps to 0x0059, so no field in this class holds
         * 0x7f080050 through 0x7f080058, and stepping from this ID by adding 1 lands on a value no
         * name here refers to.
         */
        public static final int border_269cff_cor = 0x7f08004f;
        /**
         * The eight fields from here through btn_radio_on_to_off_mtrl_animation are consecutive,
         * 0x7f080059 to 0x7f080060.
         */
        public static final int btn_checkbox_checked_mtrl = 0x7f080059;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08005a;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f08005b;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08005c;
        public static final int btn_radio_off_mtrl = 0x7f08005d;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08005e;
        public static final int btn_radio_on_mtrl = 0x7f08005f;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080060;
        /**
         * From here on the values are sparse: 0x65, then 0x68, then 0x6d. A field added between
         * two others must take a value used nowhere else in the class, or two names would resolve
         * to the same ID.
         */
        public static final int btn_round_yellow = 0x7f080065;
        public static final int btn_round_yellow_empty = 0x7f080068;
        public static final int button_chapter_show_chart = 0x7f08006d;
        public static final int button_chapter_show_table = 0x7f08006e;
        public static final int button_intro_background = 0x7f08006f;
        /**
         * Blank final, given 0x7f080070 in the static block. With the next field it fills the slot
         * between button_intro_background at 0x7f08006f and button_intro_previous at 0x7f080072,
         * so the values still rise in declaration order.
         */
        public static final int button_intro_finish;
        /**
         * Gets 0x7f080071 later. It is not a constant expression, so a switch statement cannot use
         * it as a case label. button_intro_background, just above, can serve as one.
         */
        public static final int button_intro_next;
        /**
         * Keeps a constant value even though its two neighbours above are assigned in the static
         * block, so of the three button_intro_ fields around it only this one is inlined into
         * callers at compile time.
         */
        public static final int button_intro_previous = 0x7f080072;
        public static final int button_result_sns_share = 0x7f080073;
        public static final int button_speech_recognition = 0x7f080074;
        public static final int button_speech_recognition_stop = 0x7f080075;
        public static final int button_text_to_speech = 0x7f080076;
        public static final int color_269cff_left_right_top_cor = 0x7f08007b;
        public static final int color_f0f0f0_cor = 0x7f08007f;
        public static final int color_ffb900_left_right_top_cor = 0x7f080081;
        public static final int color_ffffff_left_right_bottom_cor = 0x7f080082;
        public static final int common_full_open_on_phone = 0x7f080084;
        /**
         * The eighteen fields from here through
         * common_google_signin_btn_text_light_normal_background run from 0x7f080085 to 0x7f080096
         * with no gap.
         */
        public static final int common_google_signin_btn_icon_dark = 0x7f080085;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f080086;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f080087;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080088;
        public static final int common_google_signin_btn_icon_disabled = 0x7f080089;
        public static final int common_google_signin_btn_icon_light = 0x7f08008a;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f08008b;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f08008c;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08008d;
        public static final int common_google_signin_btn_text_dark = 0x7f08008e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f08008f;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f080090;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080091;
        public static final int common_google_signin_btn_text_disabled = 0x7f080092;
        public static final int common_google_signin_btn_text_light = 0x7f080093;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080094;
        public static final int common_google_signin_btn_text_light_normal = 0x7f080095;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f080096;
        /**
         * explode1 to explode6 take six consecutive values, 0x7f080097 to 0x7f08009c, so explodeN
         * equals explode1 + (N - 1). For N = 4 that is 0x7f080097 + 3 = 0x7f08009a, which matches
         * the field.
         */
        public static final int explode1 = 0x7f080097;
        public static final int explode2 = 0x7f080098;
        public static final int explode3 = 0x7f080099;
        public static final int explode4 = 0x7f08009a;
        public static final int explode5 = 0x7f08009b;
        public static final int explode6 = 0x7f08009c;
        public static final int game_taldavan_content_box = 0x7f08009d;
        public static final int game_taldavan_content_box_preparing = 0x7f08009e;
        public static final int game_taldavan_content_box_unavailable = 0x7f08009f;
        /**
         * The ten game_theme_ fields are consecutive, 0x7f0800a0 to 0x7f0800a9.
         */
        public static final int game_theme_ab_common_word_miss = 0x7f0800a0;
        public static final int game_theme_ab_mole_word = 0x7f0800a1;
        public static final int game_theme_ab_shoot_word = 0x7f0800a2;
        public static final int game_theme_ab_simple_word = 0x7f0800a3;
        public static final int game_theme_common_timer = 0x7f0800a4;
        public static final int game_theme_common_timer_bk = 0x7f0800a5;
        public static final int game_theme_mole_answer = 0x7f0800a6;
        public static final int game_theme_shoot_answer = 0x7f0800a7;
        public static final int game_theme_simple_answer = 0x7f0800a8;
        public static final int game_theme_simple_target = 0x7f0800a9;
        public static final int googleg_disabled_color_18 = 0x7f0800aa;
        public static final int googleg_standard_color_18 = 0x7f0800ab;
        public static final int home_invite_quest_button_background = 0x7f0800ac;
        public static final int home_special_offer_button_background = 0x7f0800ad;
        /**
         * From ic_back at 0x7f0800ae through ic_chapter_some at 0x7f0800c5 the 24 values are
         * consecutive. The low byte then skips 0xc6 and 0xc7 before ic_dialog_close.
         */
        public static final int ic_back = 0x7f0800ae;
        public static final int ic_back2 = 0x7f0800af;
        public static final int ic_back_white = 0x7f0800b0;
        public static final int ic_bookmark = 0x7f0800b1;
        public static final int ic_bookmark_off = 0x7f0800b2;
        public static final int ic_bookmark_off2 = 0x7f0800b3;
        public static final int ic_bookmark_off5 = 0x7f0800b4;
        public static final int ic_bookmark_on = 0x7f0800b5;
        public static final int ic_bookmark_on1 = 0x7f0800b6;
        public static final int ic_bookmark_on2 = 0x7f0800b7;
        public static final int ic_bookmark_on5 = 0x7f0800b8;
        public static final int ic_bookmark_on7 = 0x7f0800b9;
        public static final int ic_chapter_all = 0x7f0800ba;
        public static final int ic_chapter_box = 0x7f0800bb;
        public static final int ic_chapter_box_bad = 0x7f0800bc;
        public static final int ic_chapter_box_good = 0x7f0800bd;
        public static final int ic_chapter_game_coin = 0x7f0800be;
        public static final int ic_chapter_graph = 0x7f0800bf;
        public static final int ic_chapter_help = 0x7f0800c0;
        public static final int ic_chapter_mike = 0x7f0800c1;
        public static final int ic_chapter_mike_yellow = 0x7f0800c2;
        public static final int ic_chapter_selection = 0x7f0800c3;
        public static final int ic_chapter_selection_yellow = 0x7f0800c4;
        public static final int ic_chapter_some = 0x7f0800c5;
        /**
         * From here to ic_home_title2 at 0x7f0800e8 the 33 values run without a gap.
         */
        public static final int ic_dialog_close = 0x7f0800c8;
        public static final int ic_dialog_close_backup = 0x7f0800c9;
        public static final int ic_game_choose_a_disabled = 0x7f0800ca;
        public static final int ic_game_choose_a_normal = 0x7f0800cb;
        public static final int ic_game_choose_a_pressed = 0x7f0800cc;
        public static final int ic_game_choose_b_disabled = 0x7f0800cd;
        public static final int ic_game_choose_b_normal = 0x7f0800ce;
        public static final int ic_game_choose_b_pressed = 0x7f0800cf;
        public static final int ic_game_coin_ver = 0x7f0800d0;
        public static final int ic_game_coin_ver10 = 0x7f0800d1;
        public static final int ic_game_taldavan_ad = 0x7f0800d2;
        public static final int ic_game_taldavan_ad_copy = 0x7f0800d3;
        public static final int ic_game_taldavan_ad_preparing = 0x7f0800d4;
        public static final int ic_game_taldavan_ad_unavailable = 0x7f0800d5;
        public static final int ic_game_taldavan_share = 0x7f0800d6;
        public static final int ic_game_taldavan_share_copy = 0x7f0800d7;
        public static final int ic_game_taldavan_share_preparing = 0x7f0800d8;
        public static final int ic_game_taldavan_share_unavailable = 0x7f0800d9;
        public static final int ic_game_jet = 0x7f0800da;
        public static final int ic_game_missile = 0x7f0800db;
        public static final int ic_game_star = 0x7f0800dc;
        public static final int ic_home_invite = 0x7f0800dd;
        public static final int ic_home_lock = 0x7f0800de;
        public static final int ic_home_lock2 = 0x7f0800df;
        public static final int ic_home_logo1 = 0x7f0800e0;
        public static final int ic_home_logo2 = 0x7f0800e1;
        public static final int ic_home_logo3 = 0x7f0800e2;
        public static final int ic_home_logo3_tr = 0x7f0800e3;
        public static final int ic_home_offer = 0x7f0800e4;
        public static final int ic_home_store = 0x7f0800e5;
        public static final int ic_home_store2 = 0x7f0800e6;
        public static final int ic_home_store3 = 0x7f0800e7;
        public static final int ic_home_title2 = 0x7f0800e8;
        /**
         * Starts at 0x7f0800ea, skipping 0xe9. Further down, 0xed and then 0xf5 and 0xf6 are
         * skipped the same way. After that the 25 values from ic_offer_unlock at 0x7f0800f7 to
         * ic_study_speak_pressed at 0x7f08010f are consecutive.
         */
        public static final int ic_insert_coin = 0x7f0800ea;
        public static final int ic_insert_coin_small = 0x7f0800eb;
        public static final int ic_launcher_background = 0x7f0800ec;
        public static final int ic_main_setting = 0x7f0800ee;
        public static final int ic_main_setting_gray = 0x7f0800ef;
        public static final int ic_mole_hammer = 0x7f0800f0;
        public static final int ic_mole_hammer3 = 0x7f0800f1;
        public static final int ic_mole_hit = 0x7f0800f2;
        public static final int ic_mole_missed = 0x7f0800f3;
        public static final int ic_mole_normal = 0x7f0800f4;
        public static final int ic_offer_unlock = 0x7f0800f7;
        public static final int ic_result_star = 0x7f0800f8;
        public static final int ic_setting_share = 0x7f0800f9;
        public static final int ic_setting_speak = 0x7f0800fa;
        public static final int ic_setting_speak_stop = 0x7f0800fb;
        public static final int ic_sns_share = 0x7f0800fc;
        public static final int ic_stat_notification_white = 0x7f0800fd;
        public static final int ic_store_fb_logo_white = 0x7f0800fe;
        public static final int ic_store_fb_logo_white2 = 0x7f0800ff;
        public static final int ic_store_invite_quest = 0x7f080100;
        public static final int ic_store_speakeng = 0x7f080101;
        public static final int ic_store_speakeng2 = 0x7f080102;
        public static final int ic_study_all = 0x7f080103;
        public static final int ic_study_bookmark = 0x7f080104;
        public static final int ic_study_document = 0x7f080105;
        public static final int ic_study_game_asr = 0x7f080106;
        public static final int ic_study_game_asr_disabled = 0x7f080107;
        public static final int ic_study_game_asr_pressed = 0x7f080108;
        public static final int ic_study_game_box = 0x7f080109;
        public static final int ic_study_game_stop_asr = 0x7f08010a;
        public static final int ic_study_game_stop_asr_pressed = 0x7f08010b;
        public static final int ic_study_sentence_tts = 0x7f08010c;
        public static final int ic_study_some = 0x7f08010d;
        public static final int ic_study_speak = 0x7f08010e;
        public static final int ic_study_speak_pressed = 0x7f08010f;
        public static final int ic_visualizer_mike = 0x7f080111;
        public static final int icon_back02 = 0x7f080113;
        public static final int icon_login_and = 0x7f080119;
        public static final int icon_logout_and = 0x7f08011b;
        public static final int icon_phone02 = 0x7f08011f;
        public static final int icon_user_default = 0x7f080122;
        /**
         * A constant at 0x7f080124. Of the sixteen intro_ fields that follow, fourteen are blank
         * finals set in the static block; only intro_page2_famous and intro_page2_serious are
         * given values here.
         */
        public static final int intro_icon = 0x7f080124;
        /**
         * Reading a field like this from another class makes DrawableIds initialize first, because
         * it is not a constant variable. Reading a constant such as intro_icon compiles the
         * literal value into the caller and does not trigger initialization. Changing a constant
         * here therefore needs callers recompiled, while a change to a blank final is seen at run
         * time.
         */
        public static final int intro_page0_image;
        public static final int intro_page1_image;
        /**
         * This field and the next keep their values at the declaration, 0x7f080127 and 0x7f080128.
         * They sit between intro_page1_image at 0x7f080126 and intro_page2_surprise at 0x7f080129,
         * both set in the static block. Because the two styles interleave, checking for a
         * duplicate value means reading both places.
         */
        public static final int intro_page2_famous = 0x7f080127;
        public static final int intro_page2_serious = 0x7f080128;
        /**
         * Each blank final must be assigned exactly once before the static initializer finishes.
         * Leaving out its line in the static block, or giving it a value here as well, fails to
         * compile.
         */
        public static final int intro_page2_surprise;
        public static final int intro_page2_urgent;
        public static final int intro_page3_image;
        public static final int intro_page4_study_page;
        public static final int intro_page4_studying;
        public static final int intro_page5_game_page;
        public static final int intro_page5_gaming;
        public static final int intro_page5_gaming_speak;
        public static final int intro_page5_gaming_think;
        public static final int intro_page6_chapter_table;
        public static final int intro_page6_chapter_table_mark;
        /**
         * Last blank final, receiving 0x7f080134. The next constant,
         * notification_action_background, jumps to 0x7f080138, so 0x135 to 0x137 have no field.
         */
        public static final int intro_page_finish_button_start;
        /**
         * The fifteen values from here through progress_webview_loading, 0x7f080138 to 0x7f080147,
         * are consecutive.
         */
        public static final int notification_action_background = 0x7f080138;
        public static final int notification_bg = 0x7f080139;
        public static final int notification_bg_low = 0x7f08013a;
        public static final int notification_bg_low_normal = 0x7f08013b;
        public static final int notification_bg_low_pressed = 0x7f08013c;
        public static final int notification_bg_normal = 0x7f08013d;
        public static final int notification_bg_normal_pressed = 0x7f08013e;
        public static final int notification_icon_background = 0x7f08013f;
        public static final int notification_template_icon_bg = 0x7f080140;
        public static final int notification_template_icon_low_bg = 0x7f080141;
        public static final int notification_tile_bg = 0x7f080142;
        public static final int notify_panel_notification_icon_bg = 0x7f080143;
        public static final int product_pro_upgrade = 0x7f080144;
        public static final int product_pro_upgrade2 = 0x7f080145;
        public static final int progress_spinner_48_holo = 0x7f080146;
        public static final int progress_webview_loading = 0x7f080147;
        /**
         * After 0x148 through 0x14c are skipped, the remaining thirteen fields run without a gap
         * from 0x7f08014d to 0x7f080159.
         */
        public static final int round_border_white = 0x7f08014d;
        public static final int shadow_cor7dp = 0x7f08014e;
        public static final int shadow_left_right_bottom_cor6dp = 0x7f08014f;
        public static final int spinner_48_inner_holo = 0x7f080150;
        public static final int spinner_48_outer_holo = 0x7f080151;
        public static final int store_invite_quest_button_background = 0x7f080152;
        public static final int store_product_price_box = 0x7f080153;
        public static final int store_special_offer_background = 0x7f080154;
        public static final int store_special_offer_button_background = 0x7f080155;
        public static final int study_desc_alert_message_box = 0x7f080156;
        public static final int test_level_drawable = 0x7f080157;
        public static final int tooltip_frame_dark = 0x7f080158;
        /**
         * Highest value in the class: 0x7f080159 & 0xFFFF = 0x159 = 345. The low halves therefore
         * lie in 0 to 345, and since no value repeats, the 290 fields fill 290 of those 346 slots.
         */
        public static final int tooltip_frame_light = 0x7f080159;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
                // Assigns each blank final declared above, in the same increasing order as the
                // declarations, from 0x7f080070 up to 0x7f080134.
                button_intro_finish = 0x7f080070;
                button_intro_next = 0x7f080071;
                // These two take 0x7f080125 and 0x7f080126, the two values right after intro_icon
                // at 0x7f080124.
                intro_page0_image = 0x7f080125;
                intro_page1_image = 0x7f080126;
                // From here the twelve assignments run from 0x7f080129 to 0x7f080134 with no gap,
                // matching the declaration order from intro_page2_surprise to
                // intro_page_finish_button_start.
                intro_page2_surprise = 0x7f080129;
                intro_page2_urgent = 0x7f08012a;
                intro_page3_image = 0x7f08012b;
                intro_page4_study_page = 0x7f08012c;
                intro_page4_studying = 0x7f08012d;
                intro_page5_game_page = 0x7f08012e;
                intro_page5_gaming = 0x7f08012f;
                intro_page5_gaming_speak = 0x7f080130;
                intro_page5_gaming_think = 0x7f080131;
                intro_page6_chapter_table = 0x7f080132;
                intro_page6_chapter_table_mark = 0x7f080133;
                // Final assignment. Once the block completes, every field holds its value, and
                // being final, none can be assigned again.
                intro_page_finish_button_start = 0x7f080134;
        }
    }
