/*
 * Holds named int identifiers as public static final fields of an abstract class that has no
 * methods, so code reads them by class and field name. The fields come in two kinds. Those with a
 * literal initializer are constant variables, and the compiler copies their values into any class
 * that reads them. Those declared blank get their values in the static initializer at the end, and
 * are read from this class at run time. As the values stand, no two fields share a value: the
 * literals rise in declaration order, and each static-block value fills a gap between two
 * literals.
 */
package app.resource;

/**
 * Being abstract, the class cannot be created with new ResourceIds(). It declares no constructor,
 * so the implicit public one still allows a subclass, and the static fields can be read through a
 * subclass name too. It has no instance state, so any subclass gains nothing but access to these
 * values.
 */
public abstract class ResourceIds {
    /**
     * Because this field has a literal initializer, javac inlines 2131296260 into the classes that
     * use it. Changing the number here therefore only reaches those classes once they are
     * recompiled. The next literal, SHOW_ALL, is 2131296262, so 2131296261 is not used by any
     * field in this class.
     */
    public static final int NO_DEBUG = 2131296260;
    public static final int SHOW_ALL = 2131296262;
    public static final int SHOW_PATH = 2131296263;
    public static final int SHOW_PROGRESS = 2131296264;
    /**
     * Here 2131296265 is skipped, since SHOW_PROGRESS is 2131296264 and accelerate is 2131296266.
     * Gaps like this appear throughout, so a value cannot be found by counting declarations from
     * the first field.
     */
    public static final int accelerate = 2131296266;
    /**
     * The accessibility_custom_action_N fields are declared in string order of their names, and
     * the values rise by one in that same order, from 2131296268 for _0 to 2131296299 for _9. The
     * suffix therefore does not give an offset. Take _2: it comes after _0, _1, _10 through _19,
     * so its value is 2131296268 + 12 = 2131296280, not 2131296270.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    /**
     * _10 is 2131296270, one above _1 at 2131296269, because _10 sorts directly after _1 by name.
     */
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    /**
     * _2 picks up at 2131296280, directly after _19 at 2131296279. The values follow the name
     * order, not the numeric suffix.
     */
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * action0 continues the run at 2131296300, one above accessibility_custom_action_9. The
     * action_bar fields then carry on by one each up to 2131296310.
     */
    public static final int action0 = 2131296300;
    public static final int actionDown = 2131296301;
    public static final int actionDownUp = 2131296302;
    public static final int actionUp = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_container = 2131296306;
    public static final int action_bar_root = 2131296307;
    public static final int action_bar_spinner = 2131296308;
    public static final int action_bar_subtitle = 2131296309;
    public static final int action_bar_title = 2131296310;
    /**
     * This is the first blank final. Its value, 2131296311, is set in the static block and fills
     * the gap between action_bar_title (2131296310) and action_container (2131296315), together
     * with the next three fields. Since it is not a constant variable, it cannot serve as a case
     * label in a switch or as an annotation element value, whereas action_bar_title can.
     */
    public final static int action_chapter_back_button;
    public final static int action_chapter_help_button;
    public final static int action_chapter_layout;
    public final static int action_chapter_title_text;
    /**
     * 2131296315 comes right after action_chapter_title_text, whose static-block value is
     * 2131296314. So the literal and blank-final values together make one unbroken run from
     * 2131296300 to 2131296317.
     */
    public static final int action_container = 2131296315;
    public static final int action_context_bar = 2131296316;
    public static final int action_divider = 2131296317;
    /**
     * The four action_home_* fields receive 2131296318 to 2131296321 in the static block. These
     * fill exactly the gap between action_divider (2131296317) and action_image (2131296322).
     */
    public final static int action_home_layout;
    public final static int action_home_left;
    public final static int action_home_right;
    public final static int action_home_title_text;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    /**
     * action_other_* get 2131296328 to 2131296330 and action_study_* get 2131296332 and
     * 2131296333. No field in this class takes 2131296331.
     */
    public final static int action_other_back_button;
    public final static int action_other_layout;
    public final static int action_other_title_text;
    public final static int action_study_bookmark;
    public final static int action_study_layout;
    /**
     * action_text is 2131296334, one above action_study_layout's static-block value of 2131296333.
     */
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int add = 2131296337;
    public static final int adjust_height = 2131296338;
    public static final int adjust_width = 2131296339;
    /**
     * alertTitle is 2131296342 while adjust_width is 2131296339, so 2131296340 and 2131296341 go
     * unused here.
     */
    public static final int alertTitle = 2131296342;
    public static final int alert_dialog_close = 2131296343;
    public static final int alert_dialog_content = 2131296344;
    public static final int alert_dialog_negative_button = 2131296345;
    public static final int alert_dialog_positive_button = 2131296346;
    public static final int alert_dialog_title = 2131296347;
    public static final int aligned = 2131296348;
    public static final int allStates = 2131296350;
    public static final int always = 2131296351;
    public static final int animateToEnd = 2131296352;
    public static final int animateToStart = 2131296353;
    public static final int antiClockwise = 2131296354;
    public static final int anticipate = 2131296355;
    public static final int asConfigured = 2131296356;
    public static final int async = 2131296357;
    public static final int auto = 2131296358;
    public static final int autoComplete = 2131296359;
    public static final int autoCompleteToEnd = 2131296360;
    public static final int autoCompleteToStart = 2131296361;
    /**
     * bar_above gets 2131296362 in the static block. That places it between autoCompleteToStart
     * (2131296361) and baseline (2131296364), with 2131296363 unused.
     */
    public final static int bar_above;
    public static final int baseline = 2131296364;
    public static final int beginning = 2131296366;
    public static final int bestChoice = 2131296367;
    public static final int blocking = 2131296370;
    public static final int bottom = 2131296371;
    public static final int bounce = 2131296372;
    public static final int buttonPanel = 2131296376;
    public static final int callMeasure = 2131296380;
    public static final int cancel_action = 2131296381;
    public static final int carryVelocity = 2131296383;
    public static final int center = 2131296384;
    public static final int chain = 2131296387;
    public static final int chain2 = 2131296388;
    /**
     * chapter_buttons and chapter_game_coin get 2131296390 and 2131296391. They are followed by
     * the literal chapter_layout at 2131296392, and then by blank finals again from 2131296393
     * through 2131296409.
     */
    public final static int chapter_buttons;
    public final static int chapter_game_coin;
    /**
     * This literal sits inside a run of static-block values. Moving it, or moving its neighbours,
     * can make two fields share a number, and the compiler does not check for that.
     */
    public static final int chapter_layout = 2131296392;
    public final static int chapter_normal_game_buttons;
    public final static int chapter_normal_start_word_game_asr;
    public final static int chapter_normal_start_word_game_choice;
    public final static int chapter_normal_study_all_words;
    public final static int chapter_normal_study_buttons;
    public final static int chapter_normal_study_weak_words;
    public final static int chapter_restudy_game_buttons;
    public final static int chapter_restudy_start_word_game_asr;
    public final static int chapter_restudy_start_word_game_choice;
    public final static int chapter_restudy_study_buttons;
    public final static int chapter_restudy_study_weak_words;
    public final static int chapter_score;
    public final static int chapter_show_chart;
    public final static int chapter_show_table;
    public final static int chapter_status_chart;
    public final static int chapter_status_layout;
    public final static int chapter_status_table;
    /**
     * checkbox, at 2131296410, comes directly after chapter_status_table's static-block value of
     * 2131296409.
     */
    public static final int checkbox = 2131296410;
    public static final int checked = 2131296411;
    public static final int chronometer = 2131296412;
    /**
     * cl_normal_user_layout and cl_pay_user_layout get 2131296415 and 2131296416. The next
     * literal, clockwise, is 2131296419.
     */
    public final static int cl_normal_user_layout;
    public final static int cl_pay_user_layout;
    public static final int clockwise = 2131296419;
    public static final int closest = 2131296421;
    public static final int collapseActionView = 2131296422;
    public static final int constraint = 2131296423;
    public static final int content = 2131296424;
    public static final int contentPanel = 2131296425;
    public static final int continuousVelocity = 2131296427;
    public static final int cos = 2131296428;
    public static final int currentState = 2131296429;
    public static final int custom = 2131296430;
    public static final int customPanel = 2131296431;
    public static final int dark = 2131296432;
    public static final int decelerate = 2131296433;
    public static final int decelerateAndComplete = 2131296434;
    public static final int decor_content_parent = 2131296435;
    public static final int default_activity_button = 2131296436;
    public static final int deltaRelative = 2131296437;
    public static final int dialog_button = 2131296439;
    public static final int disableHome = 2131296442;
    public static final int dragAnticlockwise = 2131296447;
    public static final int dragClockwise = 2131296448;
    public static final int dragDown = 2131296449;
    public static final int dragEnd = 2131296450;
    public static final int dragLeft = 2131296451;
    public static final int dragRight = 2131296452;
    public static final int dragStart = 2131296453;
    public static final int dragUp = 2131296454;
    public static final int e_mail_body = 2131296455;
    public static final int e_mail_cancel = 2131296456;
    public static final int e_mail_send = 2131296457;
    public static final int e_mail_subject = 2131296458;
    public static final int easeIn = 2131296459;
    public static final int easeInOut = 2131296460;
    public static final int easeOut = 2131296461;
    public static final int east = 2131296462;
    public static final int edit_query = 2131296463;
    public static final int end = 2131296464;
    public static final int end_padder = 2131296465;
    public static final int expand_activities_button = 2131296466;
    public static final int expanded_menu = 2131296467;
    public static final int flip = 2131296471;
    public static final int forever = 2131296472;
    public static final int fragment_container_view_tag = 2131296473;
    public static final int frost = 2131296474;
    /**
     * game_board and game_coin_status are set to 2131296475 and 2131296476 in the static block.
     * This is just below the literal game_taldavan.
     */
    public final static int game_board;
    public final static int game_coin_status;
    /**
     * game_taldavan can be used as a switch case label, but the game_taldavan_* fields declared
     * after it cannot, because they are blank finals assigned at class initialization.
     */
    public static final int game_taldavan = 2131296477;
    public final static int game_taldavan_close;
    public final static int game_taldavan_footer;
    public final static int game_taldavan_header;
    public final static int game_taldavan_item;
    public final static int game_taldavan_list;
    /**
     * game_contents_* are declared after the game_taldavan_* fields, out of name order. Their
     * values, 2131296483 and 2131296484, continue directly from game_taldavan_list at 2131296482.
     */
    public final static int game_contents_appear_indicator;
    public final static int game_contents_layout;
    /**
     * game_layout, at 2131296485, separates game_contents_layout (2131296484) from
     * game_result_close (2131296486). So the game_* values form one unbroken run from 2131296475
     * to 2131296527.
     */
    public static final int game_layout = 2131296485;
    public final static int game_result_close;
    public final static int game_result_rank;
    public final static int game_result_score;
    public final static int game_result_score_sub;
    public final static int game_result_sns_share;
    public final static int game_speech_visualizer;
    public final static int game_theme_image_a_content;
    public final static int game_theme_image_a_content_slider;
    public final static int game_theme_image_a_content_sub;
    public final static int game_theme_image_ab_layout;
    public final static int game_theme_image_b_content;
    public final static int game_theme_image_b_content_slider;
    public final static int game_theme_image_b_content_sub;
    public final static int game_theme_image_game_start_count_down;
    public final static int game_theme_image_layout;
    public final static int game_theme_image_target_word_timer;
    public final static int game_theme_mole_asr;
    public final static int game_theme_mole_asr_holder;
    public final static int game_theme_mole_asr_stop;
    public final static int game_theme_mole_game_start_count_down;
    public final static int game_theme_mole_hammer;
    public final static int game_theme_mole_layout;
    public final static int game_theme_mole_sheet;
    public final static int game_theme_mole_target;
    public final static int game_theme_mole_timeout_indicator;
    public final static int game_theme_shoot_asr;
    public final static int game_theme_shoot_asr_holder;
    public final static int game_theme_shoot_asr_stop;
    public final static int game_theme_shoot_game_start_count_down;
    public final static int game_theme_shoot_layout;
    public final static int game_theme_shoot_missile;
    public final static int game_theme_shoot_sheet;
    public final static int game_theme_shoot_target;
    public final static int game_theme_shoot_timeout_indicator;
    public final static int game_theme_simple_asr;
    public final static int game_theme_simple_asr_holder;
    public final static int game_theme_simple_asr_stop;
    public final static int game_theme_simple_game_start_count_down;
    public final static int game_theme_simple_layout;
    public final static int game_theme_simple_sheet;
    public final static int game_theme_simple_target;
    public final static int game_theme_simple_timeout_indicator;
    /**
     * gone, at 2131296530, is the first literal after the game_theme_simple_* run, which ends at
     * 2131296527.
     */
    public static final int gone = 2131296530;
    public static final int group_divider = 2131296533;
    /**
     * help_web_view and its progress bar get 2131296536 and 2131296537, just below the literal
     * home at 2131296538.
     */
    public final static int help_web_view;
    public final static int help_web_view_progress_bar;
    /**
     * home (2131296538) and homeAsUp (2131296539) are consecutive. Even so, homeAsUp is declared
     * after home_bookmark, home_buttons and home_chapter_list, which hold 2131296540 to
     * 2131296542. So declaration order does not follow numeric order.
     */
    public static final int home = 2131296538;
    public final static int home_bookmark;
    public final static int home_buttons;
    public final static int home_chapter_list;
    public static final int homeAsUp = 2131296539;
    /**
     * home_layout, at 2131296543, splits the home_* blank finals. home_chapter_list is 2131296542
     * below it, and home_restudy is 2131296544 above it.
     */
    public static final int home_layout = 2131296543;
    public final static int home_restudy;
    public final static int home_special_offer_button;
    public static final int honorRequest = 2131296546;
    public static final int horizontal_only = 2131296547;
    public static final int icon = 2131296548;
    public static final int icon_group = 2131296549;
    public static final int icon_only = 2131296550;
    public static final int ifRoom = 2131296551;
    public static final int ignore = 2131296552;
    public static final int ignoreRequest = 2131296553;
    public static final int image = 2131296554;
    /**
     * img_back gets 2131296558, which lies in the wide gap between image (2131296554) and
     * immediateStop (2131296581).
     */
    public final static int img_back;
    public static final int immediateStop = 2131296581;
    public static final int included = 2131296582;
    public static final int info = 2131296583;
    public static final int invisible = 2131296613;
    public static final int italic = 2131296614;
    public static final int jumpToEnd = 2131296618;
    public static final int jumpToStart = 2131296619;
    public static final int layout = 2131296620;
    public static final int left = 2131296625;
    public static final int light = 2131296628;
    public static final int line1 = 2131296629;
    public static final int line3 = 2131296630;
    public static final int linear = 2131296631;
    public static final int listMode = 2131296632;
    public static final int list_item = 2131296633;
    public static final int ll_normal_user_middle01 = 2131296648;
    public static final int ll_normal_user_middle02 = 2131296649;
    public static final int ll_pay_user_middle01 = 2131296652;
    public static final int ll_pay_user_middle02 = 2131296653;
    public static final int match_constraint = 2131296657;
    public static final int match_parent = 2131296658;
    public static final int media_actions = 2131296659;
    /**
     * message and the messaging_web_view fields get 2131296660 to 2131296662. These sit between
     * media_actions (2131296659) and middle (2131296663).
     */
    public final static int message;
    public final static int messaging_web_view;
    public final static int messaging_web_view_progress_bar;
    public static final int middle = 2131296663;
    public static final int motion_base = 2131296664;
    public static final int multiply = 2131296665;
    /**
     * negative_button gets 2131296717, one below the literal never (2131296718).
     */
    public final static int negative_button;
    public static final int never = 2131296718;
    public static final int neverCompleteToEnd = 2131296719;
    public static final int neverCompleteToStart = 2131296720;
    public static final int noState = 2131296721;
    public static final int none = 2131296722;
    public static final int normal = 2131296723;
    public static final int north = 2131296724;
    public static final int notification_background = 2131296726;
    public static final int notification_main_column = 2131296727;
    public static final int notification_main_column_container = 2131296728;
    public static final int off = 2131296729;
    public static final int on = 2131296732;
    public static final int overshoot = 2131296734;
    public static final int packed = 2131296735;
    public static final int parent = 2131296736;
    public static final int parentPanel = 2131296737;
    public static final int parentRelative = 2131296738;
    public static final int path = 2131296739;
    public static final int pathRelative = 2131296740;
    public static final int percent = 2131296741;
    public static final int position = 2131296753;
    /**
     * positive_button gets 2131296754, which is the single value between position (2131296753) and
     * postLayout (2131296755).
     */
    public final static int positive_button;
    public static final int postLayout = 2131296755;
    /**
     * pref_extra_button1 through pref_list_row_radio_button take 2131296756 to 2131296760. Then
     * come two literals, and then pref_list_row_text_view resumes the blank finals at 2131296763.
     */
    public final static int pref_extra_button1;
    public final static int pref_extra_button2;
    public final static int pref_list_dialog_close;
    public final static int pref_list_dialog_title;
    public final static int pref_list_row_radio_button;
    /**
     * pref_list_row_table_layout and pref_list_row_table_row, at 2131296761 and 2131296762, are
     * the only literals inside the pref_* run.
     */
    public static final int pref_list_row_table_layout = 2131296761;
    public static final int pref_list_row_table_row = 2131296762;
    public final static int pref_list_row_text_view;
    public final static int pref_list_row_text_view_sub;
    public final static int pref_list_row_tts_button_holder;
    public final static int pref_list_row_tts_button_start;
    public final static int pref_list_row_tts_button_stop;
    /**
     * After pref_list_title_close and pref_list_title_title (2131296768 and 2131296769), the blank
     * finals pref_with_buttons_divider and preference_divider take 2131296770 and 2131296771. Then
     * progress_circular continues at 2131296772.
     */
    public static final int pref_list_title_close = 2131296768;
    public static final int pref_list_title_title = 2131296769;
    public final static int pref_with_buttons_divider;
    public final static int preference_divider;
    public static final int progress_circular = 2131296772;
    public static final int progress_horizontal = 2131296773;
    public static final int radio = 2131296774;
    public static final int rectangles = 2131296776;
    public static final int reverseSawtooth = 2131296777;
    public static final int right = 2131296778;
    public static final int right_icon = 2131296779;
    public static final int right_side = 2131296780;
    public static final int sawtooth = 2131296794;
    public static final int screen = 2131296795;
    public static final int scrollIndicatorDown = 2131296796;
    public static final int scrollIndicatorUp = 2131296797;
    public static final int scrollView = 2131296798;
    public static final int search_badge = 2131296799;
    public static final int search_bar = 2131296800;
    public static final int search_button = 2131296801;
    public static final int search_close_btn = 2131296802;
    public static final int search_edit_frame = 2131296803;
    public static final int search_go_btn = 2131296804;
    public static final int search_mag_icon = 2131296805;
    public static final int search_plate = 2131296806;
    public static final int search_src_text = 2131296807;
    public static final int search_voice_btn = 2131296808;
    public static final int select_dialog_listview = 2131296809;
    public static final int sharedValueSet = 2131296810;
    public static final int sharedValueUnset = 2131296811;
    public static final int shortcut = 2131296812;
    public static final int showCustom = 2131296813;
    public static final int showHome = 2131296814;
    public static final int showTitle = 2131296815;
    public static final int sin = 2131296816;
    public static final int skipped = 2131296817;
    public static final int south = 2131296818;
    public static final int spacer = 2131296819;
    public static final int special_effects_controller_view_tag = 2131296820;
    public static final int spline = 2131296829;
    public static final int split_action_bar = 2131296830;
    public static final int spread = 2131296831;
    public static final int spread_inside = 2131296832;
    public static final int spring = 2131296833;
    public static final int square = 2131296834;
    public static final int src_atop = 2131296835;
    public static final int src_in = 2131296836;
    public static final int src_over = 2131296837;
    public static final int standard = 2131296838;
    public static final int start = 2131296839;
    public static final int startHorizontal = 2131296840;
    public static final int startVertical = 2131296841;
    public static final int staticLayout = 2131296842;
    public static final int staticPostLayout = 2131296843;
    public static final int status_bar_latest_event_content = 2131296844;
    public static final int stop = 2131296845;
    /**
     * The store_* fields alternate between kinds. store_invite_quest_button is 2131296846 (static
     * block), store_invite_quest_contents is 2131296847 (literal), and so on up to
     * store_quest_layout at 2131296861.
     */
    public final static int store_invite_quest_button;
    public static final int store_invite_quest_contents = 2131296847;
    public final static int store_invite_quest_desc;
    public final static int store_invite_quest_footer;
    public final static int store_offer_buy_button;
    public static final int store_offer_contents = 2131296851;
    public final static int store_offer_desc;
    public final static int store_offer_footer;
    public final static int store_offer_title;
    public static final int store_product = 2131296855;
    public final static int store_product_footer;
    public final static int store_product_header;
    public final static int store_product_item;
    public final static int store_product_list;
    public static final int store_quest_layout = 2131296861;
    /**
     * The study_* fields are all blank finals and take 2131296862 to 2131296875 one by one.
     * sub_message ends that run, and the literal submenuarrow follows at 2131296876.
     */
    public final static int study_action_back;
    public final static int study_action_title;
    public final static int study_asr;
    public final static int study_asr_holder;
    public final static int study_asr_stop;
    public final static int study_contents_layout;
    public final static int study_contents_pager;
    public final static int study_contents_pager_indicator;
    public final static int study_description;
    public final static int study_layout;
    public final static int study_main_layout;
    public final static int study_speech_visualizer;
    public final static int study_tts;
    public final static int sub_message;
    public static final int submenuarrow = 2131296876;
    public static final int submit_area = 2131296877;
    public static final int tabMode = 2131296880;
    public static final int tag_accessibility_actions = 2131296881;
    public static final int tag_accessibility_clickable_spans = 2131296882;
    public static final int tag_accessibility_heading = 2131296883;
    public static final int tag_accessibility_pane_title = 2131296884;
    public static final int tag_on_apply_window_listener = 2131296885;
    public static final int tag_on_receive_content_listener = 2131296886;
    public static final int tag_on_receive_content_mime_types = 2131296887;
    public static final int tag_screen_reader_focusable = 2131296888;
    public static final int tag_state_description = 2131296889;
    public static final int tag_transition_group = 2131296890;
    public static final int tag_unhandled_key_event_manager = 2131296891;
    public static final int tag_unhandled_key_listeners = 2131296892;
    public static final int tag_window_insets_animation_callback = 2131296893;
    public static final int text = 2131296894;
    public static final int text2 = 2131296895;
    public static final int textSpacerNoButtons = 2131296896;
    public static final int textSpacerNoTitle = 2131296897;
    public static final int time = 2131296898;
    public static final int title = 2131296899;
    public static final int titleDividerNoCustom = 2131296900;
    public static final int title_template = 2131296901;
    public static final int top = 2131296903;
    public static final int topPanel = 2131296904;
    /**
     * total_layout and total_layout2 get 2131296905 and 2131296906. These fall between topPanel
     * (2131296904) and triangle (2131296909).
     */
    public final static int total_layout;
    public final static int total_layout2;
    public static final int triangle = 2131296909;
    /**
     * tv_normal_user_desc01 to 04 take 2131296919 to 2131296922, and tv_pay_user_desc01 to 05 take
     * 2131296923 to 2131296927. tv_user_name is 2131296931 and tv_withdraw is 2131296935, so the
     * values in between are not used here.
     */
    public final static int tv_normal_user_desc01;
    public final static int tv_normal_user_desc02;
    public final static int tv_normal_user_desc03;
    public final static int tv_normal_user_desc04;
    public final static int tv_pay_user_desc01;
    public final static int tv_pay_user_desc02;
    public final static int tv_pay_user_desc03;
    public final static int tv_pay_user_desc04;
    public final static int tv_pay_user_desc05;
    public final static int tv_user_name;
    public final static int tv_withdraw;
    /**
     * unchecked is 2131297016, a jump of 81 over tv_withdraw. txt_title's 2131297008, declared at
     * the end of the list, is the only value in this class inside that gap.
     */
    public static final int unchecked = 2131297016;
    public static final int uniform = 2131297017;
    public static final int up = 2131297018;
    public static final int useLogo = 2131297019;
    public static final int vertical_only = 2131297020;
    public static final int view_transition = 2131297021;
    public static final int view_tree_lifecycle_owner = 2131297022;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297023;
    public static final int view_tree_saved_state_registry_owner = 2131297024;
    public static final int view_tree_view_model_store_owner = 2131297025;
    public static final int visible = 2131297026;
    public static final int visible_removing_fragment_view_tag = 2131297027;
    public static final int west = 2131297028;
    public static final int wide = 2131297029;
    public static final int withText = 2131297030;
    public static final int wrap = 2131297031;
    public static final int wrap_content = 2131297032;
    public static final int wrap_content_constrained = 2131297033;
    /**
     * x_right holds the largest value here, 2131297035. That leaves 2147483647 − 2131297035 =
     * 16186612 before Integer.MAX_VALUE, and an int literal above that limit does not compile.
     */
    public static final int x_left = 2131297034;
    public static final int x_right = 2131297035;
    /**
     * txt_title is declared last, out of name order, but its static-block value of 2131297008
     * places it numerically between tv_withdraw and unchecked.
     */
    public final static int txt_title;

    // Assigned at class initialization so these ids are not compile-time constants.
    static {
        // Every blank final above must be definitely assigned exactly once in this block. Leaving
        // an assignment out, or writing one twice, is a compile error. Reading any of these fields
        // from another class triggers initialization of this class, which runs this block, whereas
        // reading a literal field does not, since its value has already been inlined.
        action_chapter_back_button = 2131296311;
        action_chapter_help_button = 2131296312;
        action_chapter_layout = 2131296313;
        action_chapter_title_text = 2131296314;
        action_home_layout = 2131296318;
        action_home_left = 2131296319;
        action_home_right = 2131296320;
        action_home_title_text = 2131296321;
        action_other_back_button = 2131296328;
        action_other_layout = 2131296329;
        action_other_title_text = 2131296330;
        action_study_bookmark = 2131296332;
        action_study_layout = 2131296333;
        // bar_above stands alone between two runs of assignments. It takes 2131296362, while the
        // runs on either side end at 2131296333 and start at 2131296390.
        bar_above = 2131296362;
        chapter_buttons = 2131296390;
        chapter_game_coin = 2131296391;
        chapter_normal_game_buttons = 2131296393;
        chapter_normal_start_word_game_asr = 2131296394;
        chapter_normal_start_word_game_choice = 2131296395;
        chapter_normal_study_all_words = 2131296396;
        chapter_normal_study_buttons = 2131296397;
        chapter_normal_study_weak_words = 2131296398;
        chapter_restudy_game_buttons = 2131296399;
        chapter_restudy_start_word_game_asr = 2131296400;
        chapter_restudy_start_word_game_choice = 2131296401;
        chapter_restudy_study_buttons = 2131296402;
        chapter_restudy_study_weak_words = 2131296403;
        chapter_score = 2131296404;
        chapter_show_chart = 2131296405;
        chapter_show_table = 2131296406;
        chapter_status_chart = 2131296407;
        chapter_status_layout = 2131296408;
        chapter_status_table = 2131296409;
        // These two assignments, 2131296415 and 2131296416, leave 2131296417 and 2131296418 unused
        // before clockwise at 2131296419.
        cl_normal_user_layout = 2131296415;
        cl_pay_user_layout = 2131296416;
        // 2131296475 and 2131296476 sit just before game_taldavan, whose literal 2131296477 is
        // followed at once by game_taldavan_close (2131296478). Literal and static-block values
        // therefore interleave within one run, so a renumbering on either side has to check the
        // other.
        game_board = 2131296475;
        game_coin_status = 2131296476;
        game_taldavan_close = 2131296478;
        game_taldavan_footer = 2131296479;
        game_taldavan_header = 2131296480;
        game_taldavan_item = 2131296481;
        game_taldavan_list = 2131296482;
        game_contents_appear_indicator = 2131296483;
        game_contents_layout = 2131296484;
        game_result_close = 2131296486;
        game_result_rank = 2131296487;
        game_result_score = 2131296488;
        game_result_score_sub = 2131296489;
        game_result_sns_share = 2131296490;
        game_speech_visualizer = 2131296491;
        game_theme_image_a_content = 2131296492;
        game_theme_image_a_content_slider = 2131296493;
        game_theme_image_a_content_sub = 2131296494;
        game_theme_image_ab_layout = 2131296495;
        game_theme_image_b_content = 2131296496;
        game_theme_image_b_content_slider = 2131296497;
        game_theme_image_b_content_sub = 2131296498;
        game_theme_image_game_start_count_down = 2131296499;
        game_theme_image_layout = 2131296500;
        game_theme_image_target_word_timer = 2131296501;
        game_theme_mole_asr = 2131296502;
        game_theme_mole_asr_holder = 2131296503;
        game_theme_mole_asr_stop = 2131296504;
        game_theme_mole_game_start_count_down = 2131296505;
        game_theme_mole_hammer = 2131296506;
        game_theme_mole_layout = 2131296507;
        game_theme_mole_sheet = 2131296508;
        game_theme_mole_target = 2131296509;
        game_theme_mole_timeout_indicator = 2131296510;
        game_theme_shoot_asr = 2131296511;
        game_theme_shoot_asr_holder = 2131296512;
        game_theme_shoot_asr_stop = 2131296513;
        game_theme_shoot_game_start_count_down = 2131296514;
        game_theme_shoot_layout = 2131296515;
        game_theme_shoot_missile = 2131296516;
        game_theme_shoot_sheet = 2131296517;
        game_theme_shoot_target = 2131296518;
        game_theme_shoot_timeout_indicator = 2131296519;
        game_theme_simple_asr = 2131296520;
        game_theme_simple_asr_holder = 2131296521;
        game_theme_simple_asr_stop = 2131296522;
        game_theme_simple_game_start_count_down = 2131296523;
        game_theme_simple_layout = 2131296524;
        game_theme_simple_sheet = 2131296525;
        game_theme_simple_target = 2131296526;
        game_theme_simple_timeout_indicator = 2131296527;
        // From here the assignments jump over the literal home and homeAsUp (2131296538 and
        // 2131296539). That is why home_bookmark starts at 2131296540.
        help_web_view = 2131296536;
        help_web_view_progress_bar = 2131296537;
        home_bookmark = 2131296540;
        home_buttons = 2131296541;
        home_chapter_list = 2131296542;
        home_restudy = 2131296544;
        home_special_offer_button = 2131296545;
        // img_back at 2131296558 and message at 2131296660 are 102 apart. The literals declared
        // between them hold the values in that range.
        img_back = 2131296558;
        message = 2131296660;
        messaging_web_view = 2131296661;
        messaging_web_view_progress_bar = 2131296662;
        negative_button = 2131296717;
        // positive_button and the pref_* assignments that follow are written in ascending order.
        // They skip 2131296761 and 2131296762, which the two pref_list_row_table literals hold.
        positive_button = 2131296754;
        pref_extra_button1 = 2131296756;
        pref_extra_button2 = 2131296757;
        pref_list_dialog_close = 2131296758;
        pref_list_dialog_title = 2131296759;
        pref_list_row_radio_button = 2131296760;
        pref_list_row_text_view = 2131296763;
        pref_list_row_text_view_sub = 2131296764;
        pref_list_row_tts_button_holder = 2131296765;
        pref_list_row_tts_button_start = 2131296766;
        pref_list_row_tts_button_stop = 2131296767;
        pref_with_buttons_divider = 2131296770;
        preference_divider = 2131296771;
        // The store_* assignments skip 2131296847, 2131296851, 2131296855 and 2131296856. The
        // store literal fields hold the first three of those.
        store_invite_quest_button = 2131296846;
        store_invite_quest_desc = 2131296848;
        store_invite_quest_footer = 2131296849;
        store_offer_buy_button = 2131296850;
        store_offer_desc = 2131296852;
        store_offer_footer = 2131296853;
        store_offer_title = 2131296854;
        store_product_footer = 2131296857;
        store_product_header = 2131296858;
        store_product_item = 2131296859;
        store_product_list = 2131296860;
        study_action_back = 2131296862;
        study_action_title = 2131296863;
        study_asr = 2131296864;
        study_asr_holder = 2131296865;
        study_asr_stop = 2131296866;
        study_contents_layout = 2131296867;
        study_contents_pager = 2131296868;
        study_contents_pager_indicator = 2131296869;
        study_description = 2131296870;
        study_layout = 2131296871;
        study_main_layout = 2131296872;
        study_speech_visualizer = 2131296873;
        study_tts = 2131296874;
        sub_message = 2131296875;
        // The total_layout pair and the tv_* assignments keep the block in ascending numeric
        // order, from 2131296905 through 2131296935.
        total_layout = 2131296905;
        total_layout2 = 2131296906;
        tv_normal_user_desc01 = 2131296919;
        tv_normal_user_desc02 = 2131296920;
        tv_normal_user_desc03 = 2131296921;
        tv_normal_user_desc04 = 2131296922;
        tv_pay_user_desc01 = 2131296923;
        tv_pay_user_desc02 = 2131296924;
        tv_pay_user_desc03 = 2131296925;
        tv_pay_user_desc04 = 2131296926;
        tv_pay_user_desc05 = 2131296927;
        tv_user_name = 2131296931;
        tv_withdraw = 2131296935;
        // txt_title is the last assignment, and at 2131297008 the largest. So the assignments in
        // this block rise strictly from 2131296311 to here.
        txt_title = 2131297008;
    }
}
