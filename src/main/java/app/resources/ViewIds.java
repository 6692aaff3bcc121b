/*
 * Declares a flat table of named int ids for the app's views, held as public static final fields
 * of an abstract class with no methods and no state that changes, so every use is a plain field
 * read such as ViewIds.game_board. Each initializer is a literal, which makes every field a
 * compile-time constant: the Java compiler copies the number into each class that reads it, so a
 * class compiled against an old value keeps that value until it is recompiled, and any field may
 * serve as a switch case label. The values rise strictly from the first field to the last, so no
 * two fields share a value and a lookup from value back to name is unambiguous.
 */
package app.resources;

/** Resource ids of the app's views. */
public abstract class ViewIds {
    /**
     * The four upper-case names hold the lowest values, 2131296260 and then 2131296262 to
     * 2131296264; 2131296261 is held by no field, so even this first run is not dense and no code
     * may reach one id by adding a fixed offset to another.
     */
    public static final int NO_DEBUG = 2131296260;
    public static final int SHOW_ALL = 2131296262;
    public static final int SHOW_PATH = 2131296263;
    public static final int SHOW_PROGRESS = 2131296264;
    /**
     * The lower-case names begin here at 2131296266, two above SHOW_PROGRESS, because 2131296265
     * is also held by no field; code that needs the ids in order should read them in declaration
     * order, where the values always increase.
     */
    public static final int accelerate = 2131296266;
    public static final int accessibility_action_clickable_span = 2131296267;
    /**
     * The thirty-two custom action fields, suffixes 0 to 31, take the consecutive values
     * 2131296268 to 2131296299, but they run in the text order of the suffix rather than its
     * number: _1 is 2131296269, _10 is 2131296270, and _2 only appears at 2131296280 after _19.
     * Mapping an index n to an id by adding n to the value of _0 therefore gives the wrong field;
     * for n = 2 it yields 2131296270, which is _10, so pick these fields by name.
     */
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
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
     * From action0 at 2131296300 through action_other_title_text at 2131296330 the values are
     * consecutive, thirty-one fields for thirty-one numbers; the run breaks once, at 2131296331,
     * which no field holds, before action_study_bookmark resumes at 2131296332.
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
     * The action_chapter_, action_home_, action_other_ and action_study_ fields sit inside the
     * same numeric run as every other action_ name, so nothing in the values marks which group an
     * id belongs to; only the name does.
     */
    public static final int action_chapter_back_button = 2131296311;
    public static final int action_chapter_help_button = 2131296312;
    public static final int action_chapter_layout = 2131296313;
    public static final int action_chapter_title_text = 2131296314;
    public static final int action_container = 2131296315;
    public static final int action_context_bar = 2131296316;
    public static final int action_divider = 2131296317;
    public static final int action_home_layout = 2131296318;
    public static final int action_home_left = 2131296319;
    public static final int action_home_right = 2131296320;
    public static final int action_home_title_text = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    public static final int action_other_back_button = 2131296328;
    public static final int action_other_layout = 2131296329;
    public static final int action_other_title_text = 2131296330;
    public static final int action_study_bookmark = 2131296332;
    public static final int action_study_layout = 2131296333;
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int add = 2131296337;
    public static final int adjust_height = 2131296338;
    public static final int adjust_width = 2131296339;
    /**
     * After adjust_width at 2131296339 the next value is 2131296342, so two numbers are skipped
     * here; alertTitle and the five alert_dialog_ fields that follow then run consecutively from
     * 2131296342 to 2131296347.
     */
    public static final int alertTitle = 2131296342;
    public static final int alert_dialog_close = 2131296343;
    public static final int alert_dialog_content = 2131296344;
    public static final int alert_dialog_negative_button = 2131296345;
    public static final int alert_dialog_positive_button = 2131296346;
    public static final int alert_dialog_title = 2131296347;
    public static final int aligned = 2131296348;
    /**
     * aligned is 2131296348 and allStates is 2131296350, another single skipped number; any check
     * that treats a value as an id in this table must test membership, not fall within a range.
     */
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
    public static final int bar_above = 2131296362;
    public static final int baseline = 2131296364;
    public static final int beginning = 2131296366;
    public static final int bestChoice = 2131296367;
    public static final int blocking = 2131296370;
    public static final int bottom = 2131296371;
    public static final int bounce = 2131296372;
    /**
     * bounce is 2131296372 and buttonPanel is 2131296376, leaving three numbers, 2131296373 to
     * 2131296375, that no field holds.
     */
    public static final int buttonPanel = 2131296376;
    public static final int callMeasure = 2131296380;
    public static final int cancel_action = 2131296381;
    public static final int carryVelocity = 2131296383;
    public static final int center = 2131296384;
    public static final int chain = 2131296387;
    public static final int chain2 = 2131296388;
    /**
     * The twenty chapter_ fields run without a gap from 2131296390 to 2131296409, which matches
     * their count: 2131296409 minus 2131296390 plus one is 20. chain2 ends at 2131296388, so
     * 2131296389 lies between the two groups unused.
     */
    public static final int chapter_buttons = 2131296390;
    public static final int chapter_game_coin = 2131296391;
    public static final int chapter_layout = 2131296392;
    public static final int chapter_normal_game_buttons = 2131296393;
    public static final int chapter_normal_start_word_game_asr = 2131296394;
    /**
     * The normal and restudy groups are not mirror images: only the normal group declares a
     * study_all_words field, so code that builds or looks up the restudy counterpart of a normal
     * id by name will find nothing for chapter_normal_study_all_words.
     */
    public static final int chapter_normal_start_word_game_choice = 2131296395;
    public static final int chapter_normal_study_all_words = 2131296396;
    public static final int chapter_normal_study_buttons = 2131296397;
    public static final int chapter_normal_study_weak_words = 2131296398;
    public static final int chapter_restudy_game_buttons = 2131296399;
    public static final int chapter_restudy_start_word_game_asr = 2131296400;
    public static final int chapter_restudy_start_word_game_choice = 2131296401;
    public static final int chapter_restudy_study_buttons = 2131296402;
    public static final int chapter_restudy_study_weak_words = 2131296403;
    public static final int chapter_score = 2131296404;
    public static final int chapter_show_chart = 2131296405;
    public static final int chapter_show_table = 2131296406;
    public static final int chapter_status_chart = 2131296407;
    public static final int chapter_status_layout = 2131296408;
    public static final int chapter_status_table = 2131296409;
    public static final int checkbox = 2131296410;
    public static final int checked = 2131296411;
    public static final int chronometer = 2131296412;
    /**
     * The two cl_ fields are adjacent, 2131296415 and 2131296416, one for the normal user layout
     * and one for the pay user layout; they pair with the ll_ and tv_ fields further down that use
     * the same normal and pay split.
     */
    public static final int cl_normal_user_layout = 2131296415;
    public static final int cl_pay_user_layout = 2131296416;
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
    /**
     * The four e_mail_ fields take 2131296455 to 2131296458 in a row, so each of body, cancel,
     * send and subject has its own distinct id even though they read as one group.
     */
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
     * From game_board at 2131296475 to game_theme_simple_timeout_indicator at 2131296527 the
     * fifty-three game_ fields are consecutive, 2131296527 minus 2131296475 plus one being 53. The
     * game_taldavan fields, 2131296477 to 2131296482, sit between game_coin_status and
     * game_contents_appear_indicator, so here the value order does not follow alphabetical order
     * of names; the values still rise in declaration order.
     */
    public static final int game_board = 2131296475;
    public static final int game_coin_status = 2131296476;
    public static final int game_taldavan = 2131296477;
    public static final int game_taldavan_close = 2131296478;
    public static final int game_taldavan_footer = 2131296479;
    public static final int game_taldavan_header = 2131296480;
    public static final int game_taldavan_item = 2131296481;
    public static final int game_taldavan_list = 2131296482;
    public static final int game_contents_appear_indicator = 2131296483;
    public static final int game_contents_layout = 2131296484;
    public static final int game_layout = 2131296485;
    public static final int game_result_close = 2131296486;
    public static final int game_result_rank = 2131296487;
    public static final int game_result_score = 2131296488;
    public static final int game_result_score_sub = 2131296489;
    public static final int game_result_sns_share = 2131296490;
    public static final int game_speech_visualizer = 2131296491;
    /**
     * The image theme has ten fields, 2131296492 to 2131296501, with paired a and b content,
     * slider and sub ids plus an ab layout and a target word timer; it has no asr, sheet or
     * timeout fields, so code shared across themes cannot assume the image theme offers them.
     */
    public static final int game_theme_image_a_content = 2131296492;
    public static final int game_theme_image_a_content_slider = 2131296493;
    public static final int game_theme_image_a_content_sub = 2131296494;
    public static final int game_theme_image_ab_layout = 2131296495;
    public static final int game_theme_image_b_content = 2131296496;
    public static final int game_theme_image_b_content_slider = 2131296497;
    public static final int game_theme_image_b_content_sub = 2131296498;
    public static final int game_theme_image_game_start_count_down = 2131296499;
    public static final int game_theme_image_layout = 2131296500;
    public static final int game_theme_image_target_word_timer = 2131296501;
    /**
     * The mole theme has nine fields, 2131296502 to 2131296510, because it adds hammer; shoot also
     * has nine, 2131296511 to 2131296519, with missile; simple has eight, 2131296520 to
     * 2131296527. The same role lands at different offsets from each theme's asr field: layout is
     * asr plus 5 for mole (2131296507 minus 2131296502), but plus 4 for shoot (2131296515 minus
     * 2131296511) and for simple (2131296524 minus 2131296520). A role must be looked up per theme
     * by name, never by adding a shared offset.
     */
    public static final int game_theme_mole_asr = 2131296502;
    public static final int game_theme_mole_asr_holder = 2131296503;
    public static final int game_theme_mole_asr_stop = 2131296504;
    public static final int game_theme_mole_game_start_count_down = 2131296505;
    public static final int game_theme_mole_hammer = 2131296506;
    public static final int game_theme_mole_layout = 2131296507;
    public static final int game_theme_mole_sheet = 2131296508;
    public static final int game_theme_mole_target = 2131296509;
    public static final int game_theme_mole_timeout_indicator = 2131296510;
    public static final int game_theme_shoot_asr = 2131296511;
    public static final int game_theme_shoot_asr_holder = 2131296512;
    public static final int game_theme_shoot_asr_stop = 2131296513;
    public static final int game_theme_shoot_game_start_count_down = 2131296514;
    public static final int game_theme_shoot_layout = 2131296515;
    public static final int game_theme_shoot_missile = 2131296516;
    public static final int game_theme_shoot_sheet = 2131296517;
    public static final int game_theme_shoot_target = 2131296518;
    public static final int game_theme_shoot_timeout_indicator = 2131296519;
    public static final int game_theme_simple_asr = 2131296520;
    public static final int game_theme_simple_asr_holder = 2131296521;
    public static final int game_theme_simple_asr_stop = 2131296522;
    public static final int game_theme_simple_game_start_count_down = 2131296523;
    public static final int game_theme_simple_layout = 2131296524;
    public static final int game_theme_simple_sheet = 2131296525;
    public static final int game_theme_simple_target = 2131296526;
    public static final int game_theme_simple_timeout_indicator = 2131296527;
    /**
     * gone is 2131296530, three above the last game_ field at 2131296527, so 2131296528 and
     * 2131296529 are held by no field.
     */
    public static final int gone = 2131296530;
    public static final int group_divider = 2131296533;
    /**
     * help_web_view and its progress bar are the adjacent values 2131296536 and 2131296537;
     * messaging_web_view and its progress bar further down repeat the same pattern at 2131296661
     * and 2131296662.
     */
    public static final int help_web_view = 2131296536;
    public static final int help_web_view_progress_bar = 2131296537;
    public static final int home = 2131296538;
    public static final int homeAsUp = 2131296539;
    /**
     * The six home_ fields from home_bookmark to home_special_offer_button run consecutively from
     * 2131296540 to 2131296545, directly after home at 2131296538 and homeAsUp at 2131296539.
     */
    public static final int home_bookmark = 2131296540;
    public static final int home_buttons = 2131296541;
    public static final int home_chapter_list = 2131296542;
    public static final int home_layout = 2131296543;
    public static final int home_restudy = 2131296544;
    public static final int home_special_offer_button = 2131296545;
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
     * img_back is 2131296558 and the next field, immediateStop, is 2131296581, so twenty-two
     * values, 2131296559 to 2131296580, lie unused between them; this is one of the widest gaps in
     * the table.
     */
    public static final int img_back = 2131296558;
    public static final int immediateStop = 2131296581;
    public static final int included = 2131296582;
    public static final int info = 2131296583;
    /**
     * The intro_navigation_, intro_slide_, intro_swipeable_ and intro_view_pager_ fields run
     * without a gap from 2131296605 to 2131296612; info at 2131296583 is twenty-one values below
     * the start, so 2131296584 to 2131296604 are unused.
     */
    public static final int intro_navigation_button_back = 2131296605;
    public static final int intro_navigation_button_message = 2131296606;
    public static final int intro_navigation_button_next = 2131296607;
    public static final int intro_navigation_indicator = 2131296608;
    public static final int intro_navigation_layout = 2131296609;
    public static final int intro_slide_layout = 2131296610;
    public static final int intro_swipeable_view_pager = 2131296611;
    public static final int intro_view_pager_slides = 2131296612;
    public static final int invisible = 2131296613;
    public static final int italic = 2131296614;
    public static final int jumpToEnd = 2131296618;
    public static final int jumpToStart = 2131296619;
    public static final int layout = 2131296620;
    public static final int left = 2131296625;
    public static final int light = 2131296628;
    /**
     * There is a line1 and a line3 but no line2, and their values 2131296629 and 2131296630 are
     * adjacent; the numeric suffix in a name therefore says nothing about the spacing of values.
     */
    public static final int line1 = 2131296629;
    public static final int line3 = 2131296630;
    public static final int linear = 2131296631;
    public static final int listMode = 2131296632;
    public static final int list_item = 2131296633;
    /**
     * The ll_normal_user_middle fields are 2131296648 and 2131296649, while the ll_pay_user_middle
     * fields are 2131296652 and 2131296653, leaving 2131296650 and 2131296651 unused between the
     * normal and pay pairs.
     */
    public static final int ll_normal_user_middle01 = 2131296648;
    public static final int ll_normal_user_middle02 = 2131296649;
    public static final int ll_pay_user_middle01 = 2131296652;
    public static final int ll_pay_user_middle02 = 2131296653;
    public static final int match_constraint = 2131296657;
    public static final int match_parent = 2131296658;
    public static final int media_actions = 2131296659;
    public static final int message = 2131296660;
    public static final int messaging_web_view = 2131296661;
    public static final int messaging_web_view_progress_bar = 2131296662;
    public static final int middle = 2131296663;
    public static final int motion_base = 2131296664;
    public static final int multiply = 2131296665;
    /**
     * The forty-eight mv_intro_ fields are consecutive from 2131296666 to 2131296713, but the
     * groups under each fragment differ in size, so the fragment container ids are unevenly
     * spaced: fragment0 at 2131296666, fragment1 at 2131296670, fragment2 at 2131296674, fragment3
     * at 2131296681, fragment4 at 2131296687, fragment5 at 2131296694, fragment6 at 2131296703 and
     * fragmentFinish at 2131296710, steps of 4, 4, 7, 6, 7, 9 and 7.
     */
    public static final int mv_intro_fragment0 = 2131296666;
    public static final int mv_intro_fragment0_image = 2131296667;
    public static final int mv_intro_fragment0_images = 2131296668;
    public static final int mv_intro_fragment0_text_title = 2131296669;
    public static final int mv_intro_fragment1 = 2131296670;
    public static final int mv_intro_fragment1_image = 2131296671;
    public static final int mv_intro_fragment1_images = 2131296672;
    public static final int mv_intro_fragment1_text_title = 2131296673;
    public static final int mv_intro_fragment2 = 2131296674;
    /**
     * fragment2 is the only intro group with numbered image fields, image1 and image2, while
     * fragment4, fragment5 and fragment6 name their images by role; a loop over image fields must
     * treat each fragment by name.
     */
    public static final int mv_intro_fragment2_image1 = 2131296675;
    public static final int mv_intro_fragment2_image2 = 2131296676;
    public static final int mv_intro_fragment2_images = 2131296677;
    public static final int mv_intro_fragment2_text_bottom = 2131296678;
    public static final int mv_intro_fragment2_text_meta = 2131296679;
    public static final int mv_intro_fragment2_text_title = 2131296680;
    public static final int mv_intro_fragment3 = 2131296681;
    public static final int mv_intro_fragment3_image = 2131296682;
    public static final int mv_intro_fragment3_images = 2131296683;
    public static final int mv_intro_fragment3_text_bottom = 2131296684;
    public static final int mv_intro_fragment3_text_meta = 2131296685;
    public static final int mv_intro_fragment3_text_title = 2131296686;
    public static final int mv_intro_fragment4 = 2131296687;
    public static final int mv_intro_fragment4_image_study_page = 2131296688;
    public static final int mv_intro_fragment4_image_studying = 2131296689;
    public static final int mv_intro_fragment4_images = 2131296690;
    public static final int mv_intro_fragment4_text_bottom = 2131296691;
    public static final int mv_intro_fragment4_text_meta = 2131296692;
    public static final int mv_intro_fragment4_text_title = 2131296693;
    public static final int mv_intro_fragment5 = 2131296694;
    public static final int mv_intro_fragment5_image_game_page = 2131296695;
    public static final int mv_intro_fragment5_image_gaming = 2131296696;
    public static final int mv_intro_fragment5_image_gaming_speak = 2131296697;
    public static final int mv_intro_fragment5_image_gaming_think = 2131296698;
    public static final int mv_intro_fragment5_images = 2131296699;
    public static final int mv_intro_fragment5_text_bottom = 2131296700;
    public static final int mv_intro_fragment5_text_meta = 2131296701;
    public static final int mv_intro_fragment5_text_title = 2131296702;
    public static final int mv_intro_fragment6 = 2131296703;
    public static final int mv_intro_fragment6_image_chart_table = 2131296704;
    public static final int mv_intro_fragment6_image_chart_table_mark = 2131296705;
    public static final int mv_intro_fragment6_images = 2131296706;
    public static final int mv_intro_fragment6_text_bottom = 2131296707;
    public static final int mv_intro_fragment6_text_meta = 2131296708;
    public static final int mv_intro_fragment6_text_title = 2131296709;
    /**
     * fragmentFinish follows fragment6 and holds four fields, the container, a start button, a
     * buttons group and a title, from 2131296710 to 2131296713; it has no meta or bottom text
     * field, unlike fragments 2 through 6.
     */
    public static final int mv_intro_fragmentFinish = 2131296710;
    public static final int mv_intro_fragmentFinish_button_start = 2131296711;
    public static final int mv_intro_fragmentFinish_buttons = 2131296712;
    public static final int mv_intro_fragmentFinish_text_title = 2131296713;
    /**
     * negative_button at 2131296717 and positive_button at 2131296754 are far apart in value;
     * nothing in the numbers links them as a pair, and dialog_button at 2131296439 is separate
     * from both.
     */
    public static final int negative_button = 2131296717;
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
    public static final int positive_button = 2131296754;
    public static final int postLayout = 2131296755;
    /**
     * The sixteen pref_ and preference_ fields, 2131296756 to 2131296771, are consecutive; the
     * three tts row fields, holder, start and stop, take 2131296765 to 2131296767 inside that run.
     */
    public static final int pref_extra_button1 = 2131296756;
    public static final int pref_extra_button2 = 2131296757;
    public static final int pref_list_dialog_close = 2131296758;
    public static final int pref_list_dialog_title = 2131296759;
    public static final int pref_list_row_radio_button = 2131296760;
    public static final int pref_list_row_table_layout = 2131296761;
    public static final int pref_list_row_table_row = 2131296762;
    public static final int pref_list_row_text_view = 2131296763;
    public static final int pref_list_row_text_view_sub = 2131296764;
    public static final int pref_list_row_tts_button_holder = 2131296765;
    public static final int pref_list_row_tts_button_start = 2131296766;
    public static final int pref_list_row_tts_button_stop = 2131296767;
    public static final int pref_list_title_close = 2131296768;
    public static final int pref_list_title_title = 2131296769;
    public static final int pref_with_buttons_divider = 2131296770;
    public static final int preference_divider = 2131296771;
    public static final int progress_circular = 2131296772;
    public static final int progress_horizontal = 2131296773;
    public static final int radio = 2131296774;
    public static final int rectangles = 2131296776;
    public static final int reverseSawtooth = 2131296777;
    public static final int right = 2131296778;
    public static final int right_icon = 2131296779;
    public static final int right_side = 2131296780;
    /**
     * right_side is 2131296780 and sawtooth is 2131296794, so thirteen values, 2131296781 to
     * 2131296793, are held by no field.
     */
    public static final int sawtooth = 2131296794;
    public static final int screen = 2131296795;
    public static final int scrollIndicatorDown = 2131296796;
    public static final int scrollIndicatorUp = 2131296797;
    public static final int scrollView = 2131296798;
    /**
     * The ten search_ fields take 2131296799 to 2131296808 without a gap, each a distinct id for a
     * part of the search bar.
     */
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
    /**
     * special_effects_controller_view_tag is 2131296820 and spline is 2131296829, leaving eight
     * unused values, 2131296821 to 2131296828.
     */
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
     * The store_ fields run from 2131296846 to 2131296861 with one hole: store_product is
     * 2131296855 and store_product_footer is 2131296857, so 2131296856 is held by no field.
     */
    public static final int store_invite_quest_button = 2131296846;
    public static final int store_invite_quest_contents = 2131296847;
    public static final int store_invite_quest_desc = 2131296848;
    public static final int store_invite_quest_footer = 2131296849;
    public static final int store_offer_buy_button = 2131296850;
    public static final int store_offer_contents = 2131296851;
    public static final int store_offer_desc = 2131296852;
    public static final int store_offer_footer = 2131296853;
    public static final int store_offer_title = 2131296854;
    public static final int store_product = 2131296855;
    public static final int store_product_footer = 2131296857;
    public static final int store_product_header = 2131296858;
    public static final int store_product_item = 2131296859;
    public static final int store_product_list = 2131296860;
    public static final int store_quest_layout = 2131296861;
    /**
     * The thirteen study_ fields take 2131296862 to 2131296874 in a row; study_asr,
     * study_asr_holder and study_asr_stop match the asr, holder and stop triple used by the mole,
     * shoot and simple game themes, but with their own values.
     */
    public static final int study_action_back = 2131296862;
    public static final int study_action_title = 2131296863;
    public static final int study_asr = 2131296864;
    public static final int study_asr_holder = 2131296865;
    public static final int study_asr_stop = 2131296866;
    public static final int study_contents_layout = 2131296867;
    public static final int study_contents_pager = 2131296868;
    public static final int study_contents_pager_indicator = 2131296869;
    public static final int study_description = 2131296870;
    public static final int study_layout = 2131296871;
    public static final int study_main_layout = 2131296872;
    public static final int study_speech_visualizer = 2131296873;
    public static final int study_tts = 2131296874;
    public static final int sub_message = 2131296875;
    public static final int submenuarrow = 2131296876;
    public static final int submit_area = 2131296877;
    public static final int tabMode = 2131296880;
    /**
     * The thirteen tag_ fields, 2131296881 to 2131296893, are consecutive; tabMode just before
     * them is 2131296880.
     */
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
    public static final int total_layout = 2131296905;
    public static final int total_layout2 = 2131296906;
    public static final int triangle = 2131296909;
    /**
     * The normal user descriptions stop at 04 while the pay user descriptions go to 05, so code
     * that walks both lists in step runs out of normal fields one early; their values are
     * 2131296919 to 2131296922 and 2131296923 to 2131296927.
     */
    public static final int tv_normal_user_desc01 = 2131296919;
    public static final int tv_normal_user_desc02 = 2131296920;
    public static final int tv_normal_user_desc03 = 2131296921;
    public static final int tv_normal_user_desc04 = 2131296922;
    public static final int tv_pay_user_desc01 = 2131296923;
    public static final int tv_pay_user_desc02 = 2131296924;
    public static final int tv_pay_user_desc03 = 2131296925;
    public static final int tv_pay_user_desc04 = 2131296926;
    public static final int tv_pay_user_desc05 = 2131296927;
    /**
     * tv_user_name is 2131296931 and tv_withdraw is 2131296935, each set apart by unused values
     * from the description fields and from each other.
     */
    public static final int tv_user_name = 2131296931;
    public static final int tv_withdraw = 2131296935;
    /**
     * txt_title jumps to 2131297008, seventy-three above tv_withdraw at 2131296935, so seventy-two
     * values in between are unused, the widest gap in the table.
     */
    public static final int txt_title = 2131297008;
    public static final int unchecked = 2131297016;
    public static final int uniform = 2131297017;
    public static final int up = 2131297018;
    public static final int useLogo = 2131297019;
    public static final int vertical_only = 2131297020;
    public static final int view_transition = 2131297021;
    /**
     * The four view_tree_ fields take the consecutive values 2131297022 to 2131297025, directly
     * after view_transition at 2131297021.
     */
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
    public static final int x_left = 2131297034;
    /**
     * x_right holds the largest value, 2131297035, which leaves 16186612 below Integer.MAX_VALUE
     * of 2147483647, so every field fits in a signed int and is positive. Across the table 520
     * fields hold values from 2131296260 to 2131297035, a span of 776 numbers, so 256 numbers in
     * that span are held by no field; since every value is positive, zero or a negative number
     * used as a sentinel never matches any id here.
     */
    public static final int x_right = 2131297035;
}
