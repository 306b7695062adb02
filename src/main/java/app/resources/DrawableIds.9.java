package app.resources;

/**
 * Holds int ids keyed by name. The class has only static constants, so code reads the fields and
 * never needs an instance. The values follow one rule: sorted by name, each is exactly one more
 * than the constant before it, with no gaps and no repeats. Because every field is a public static
 * final int initialised with a literal, it is a compile-time constant. Java copies the number into
 * each class that reads it, so changing a value here has no effect on a class that uses it until
 * that class is recompiled. These constants can also be used as case labels in a switch.
 */
public final class DrawableIds {
  /**
   * This is the lowest value in the class. Every later constant is this number plus its position,
   * counting from zero, so the tenth name, icsvg_public_photo_bold, is 2131234341 + 9 =
   * 2131234350. Adding a name in the middle while keeping the one-step rule would renumber every
   * constant after it. Any copy of an old value kept outside this class would then match a
   * different name.
   */
  public static final int icsvg_public_phone = 2131234341;
  public static final int icsvg_public_phone_bold = 2131234342;
  public static final int icsvg_public_phone_filled = 2131234343;
  public static final int icsvg_public_phone_regular = 2131234344;
  public static final int icsvg_public_phone_system = 2131234345;
  public static final int icsvg_public_phone_system_bold = 2131234346;
  public static final int icsvg_public_phone_system_filled = 2131234347;
  public static final int icsvg_public_phone_system_regular = 2131234348;
  public static final int icsvg_public_photo = 2131234349;
  public static final int icsvg_public_photo_bold = 2131234350;
  public static final int icsvg_public_photo_filled = 2131234351;
  public static final int icsvg_public_photo_regular = 2131234352;
  public static final int icsvg_public_photos = 2131234353;
  public static final int icsvg_public_photos_bold = 2131234354;
  public static final int icsvg_public_photos_filled = 2131234355;
  public static final int icsvg_public_photos_regular = 2131234356;
  public static final int icsvg_public_pin = 2131234357;
  public static final int icsvg_public_pin_bold = 2131234358;
  public static final int icsvg_public_pin_filled = 2131234359;
  public static final int icsvg_public_pin_regular = 2131234360;
  /**
   * Inside a family, the base name and its _bold, _filled and _regular forms sort in that order.
   * An id therefore cannot be derived by adding a fixed offset to the base. The play family shows
   * why: the four icsvg_public_play_norm names sort between play_filled and play_regular. So
   * play_regular is play + 7 (2131234361 to 2131234368), not play + 3 as in the phone family
   * (2131234341 to 2131234344).
   */
  public static final int icsvg_public_play = 2131234361;
  public static final int icsvg_public_play_bold = 2131234362;
  public static final int icsvg_public_play_filled = 2131234363;
  public static final int icsvg_public_play_norm = 2131234364;
  public static final int icsvg_public_play_norm_bold = 2131234365;
  public static final int icsvg_public_play_norm_filled = 2131234366;
  public static final int icsvg_public_play_norm_regular = 2131234367;
  public static final int icsvg_public_play_regular = 2131234368;
  public static final int icsvg_public_previous = 2131234369;
  /**
   * Names are ordered character by character, and a digit sorts before an underscore. So
   * previous12 and its forms come straight after icsvg_public_previous, which pushes previous_bold
   * to 2131234373, four past the base. Likewise previous_filled12 sorts after previous_filled.
   */
  public static final int icsvg_public_previous12 = 2131234370;
  public static final int icsvg_public_previous12_bold = 2131234371;
  public static final int icsvg_public_previous12_regular = 2131234372;
  public static final int icsvg_public_previous_bold = 2131234373;
  public static final int icsvg_public_previous_filled = 2131234374;
  public static final int icsvg_public_previous_filled12 = 2131234375;
  public static final int icsvg_public_previous_regular = 2131234376;
  public static final int icsvg_public_printer = 2131234377;
  public static final int icsvg_public_printer_bold = 2131234378;
  public static final int icsvg_public_printer_filled = 2131234379;
  public static final int icsvg_public_printer_regular = 2131234380;
  /**
   * Not every family has all four forms. Here privacy is followed by privacy_agreement and
   * privacy_filled, and there are no bold or regular names. Code that builds an id from a base
   * name plus a suffix has to allow for a missing form.
   */
  public static final int icsvg_public_privacy = 2131234381;
  public static final int icsvg_public_privacy_agreement = 2131234382;
  public static final int icsvg_public_privacy_filled = 2131234383;
  public static final int icsvg_public_radio = 2131234384;
  public static final int icsvg_public_radio_bold = 2131234385;
  public static final int icsvg_public_radio_filled = 2131234386;
  public static final int icsvg_public_radio_regular = 2131234387;
  public static final int icsvg_public_recorder = 2131234388;
  public static final int icsvg_public_recorder_bold = 2131234389;
  public static final int icsvg_public_recorder_filled = 2131234390;
  public static final int icsvg_public_recorder_regular = 2131234391;
  public static final int icsvg_public_recording = 2131234392;
  public static final int icsvg_public_recording_bold = 2131234393;
  public static final int icsvg_public_recording_filled = 2131234394;
  public static final int icsvg_public_recording_microphone_filled = 2131234395;
  public static final int icsvg_public_recording_regular = 2131234396;
  public static final int icsvg_public_refresh = 2131234397;
  public static final int icsvg_public_refresh_bold = 2131234398;
  public static final int icsvg_public_refresh_filled = 2131234399;
  public static final int icsvg_public_refresh_regular = 2131234400;
  public static final int icsvg_public_remove = 2131234401;
  public static final int icsvg_public_remove_bold = 2131234402;
  public static final int icsvg_public_remove_doublelayer_filled = 2131234403;
  public static final int icsvg_public_remove_filled = 2131234404;
  public static final int icsvg_public_remove_regular = 2131234405;
  public static final int icsvg_public_rename = 2131234406;
  public static final int icsvg_public_rename_bold = 2131234407;
  public static final int icsvg_public_rename_filled = 2131234408;
  public static final int icsvg_public_rename_regular = 2131234409;
  public static final int icsvg_public_reset = 2131234410;
  public static final int icsvg_public_reset_bold = 2131234411;
  public static final int icsvg_public_reset_filled = 2131234412;
  public static final int icsvg_public_reset_regular = 2131234413;
  public static final int icsvg_public_restriction = 2131234414;
  public static final int icsvg_public_restriction_bold = 2131234415;
  public static final int icsvg_public_restriction_filled = 2131234416;
  public static final int icsvg_public_restriction_regular = 2131234417;
  public static final int icsvg_public_return = 2131234418;
  public static final int icsvg_public_return_bold = 2131234419;
  public static final int icsvg_public_return_filled = 2131234420;
  public static final int icsvg_public_return_regular = 2131234421;
  public static final int icsvg_public_ring_off = 2131234422;
  public static final int icsvg_public_ring_off_bold = 2131234423;
  public static final int icsvg_public_ring_off_filled = 2131234424;
  public static final int icsvg_public_ring_off_regular = 2131234425;
  public static final int icsvg_public_rotate = 2131234426;
  public static final int icsvg_public_rotate_bold = 2131234427;
  public static final int icsvg_public_rotate_filled = 2131234428;
  public static final int icsvg_public_rotate_regular = 2131234429;
  public static final int icsvg_public_safe_ai_face_swap = 2131234430;
  public static final int icsvg_public_safe_ai_face_swap_bold = 2131234431;
  public static final int icsvg_public_safe_ai_face_swap_regular = 2131234432;
  public static final int icsvg_public_safe_message_interception = 2131234433;
  public static final int icsvg_public_safe_message_interception_bold = 2131234434;
  public static final int icsvg_public_safe_message_interception_regular = 2131234435;
  public static final int icsvg_public_safe_telephone_interception = 2131234436;
  public static final int icsvg_public_safe_telephone_interception_bold = 2131234437;
  public static final int icsvg_public_safe_telephone_interception_regular = 2131234438;
  public static final int icsvg_public_save = 2131234439;
  public static final int icsvg_public_save_bold = 2131234440;
  public static final int icsvg_public_save_filled = 2131234441;
  public static final int icsvg_public_save_regular = 2131234442;
  public static final int icsvg_public_scan = 2131234443;
  public static final int icsvg_public_scan_bold = 2131234444;
  public static final int icsvg_public_scan_filled = 2131234445;
  public static final int icsvg_public_scan_regular = 2131234446;
  public static final int icsvg_public_screenshot = 2131234447;
  public static final int icsvg_public_screenshot_bold = 2131234448;
  public static final int icsvg_public_screenshot_filled = 2131234449;
  public static final int icsvg_public_screenshot_regular = 2131234450;
  public static final int icsvg_public_search = 2131234451;
  public static final int icsvg_public_search_bold = 2131234452;
  public static final int icsvg_public_search_filled = 2131234453;
  public static final int icsvg_public_search_regular = 2131234454;
  public static final int icsvg_public_security = 2131234455;
  public static final int icsvg_public_security_bold = 2131234456;
  public static final int icsvg_public_security_doublelayer_filled = 2131234457;
  public static final int icsvg_public_security_filled = 2131234458;
  public static final int icsvg_public_security_regular = 2131234459;
  public static final int icsvg_public_select_all = 2131234460;
  public static final int icsvg_public_select_all_bold = 2131234461;
  public static final int icsvg_public_select_all_filled = 2131234462;
  public static final int icsvg_public_select_all_regular = 2131234463;
  public static final int icsvg_public_sent = 2131234464;
  public static final int icsvg_public_sent_bold = 2131234465;
  public static final int icsvg_public_sent_filled = 2131234466;
  public static final int icsvg_public_sent_regular = 2131234467;
  public static final int icsvg_public_sent_reply = 2131234468;
  public static final int icsvg_public_sent_reply_bold = 2131234469;
  public static final int icsvg_public_sent_reply_filled = 2131234470;
  public static final int icsvg_public_sent_reply_regular = 2131234471;
  public static final int icsvg_public_settings = 2131234472;
  public static final int icsvg_public_settings_bold = 2131234473;
  public static final int icsvg_public_settings_filled = 2131234474;
  public static final int icsvg_public_settings_regular = 2131234475;
  public static final int icsvg_public_share = 2131234476;
  public static final int icsvg_public_share_bold = 2131234477;
  public static final int icsvg_public_share_filled = 2131234478;
  public static final int icsvg_public_share_regular = 2131234479;
  public static final int icsvg_public_shortcut_morecard = 2131234480;
  public static final int icsvg_public_shortcut_morecard_bold = 2131234481;
  public static final int icsvg_public_shortcut_morecard_filled = 2131234482;
  public static final int icsvg_public_shortcut_morecard_regular = 2131234483;
  /**
   * showallfolder stands alone, with no bold, filled or regular form.
   */
  public static final int icsvg_public_showallfolder = 2131234484;
  public static final int icsvg_public_shut = 2131234485;
  public static final int icsvg_public_shut_bold = 2131234486;
  public static final int icsvg_public_shut_filled = 2131234487;
  public static final int icsvg_public_shut_regular = 2131234488;
  public static final int icsvg_public_sidebar_off = 2131234489;
  public static final int icsvg_public_sidebar_off_bold = 2131234490;
  public static final int icsvg_public_sidebar_off_filled = 2131234491;
  public static final int icsvg_public_sidebar_off_regular = 2131234492;
  public static final int icsvg_public_sidebar_open = 2131234493;
  public static final int icsvg_public_sidebar_open_bold = 2131234494;
  public static final int icsvg_public_sidebar_open_filled = 2131234495;
  public static final int icsvg_public_sidebar_open_regular = 2131234496;
  /**
   * sign_filled is the only name with this stem; there is no base form to pair it with.
   */
  public static final int icsvg_public_sign_filled = 2131234497;
  public static final int icsvg_public_single_cycle = 2131234498;
  public static final int icsvg_public_single_cycle_bold = 2131234499;
  public static final int icsvg_public_single_cycle_filled = 2131234500;
  public static final int icsvg_public_single_cycle_regular = 2131234501;
  public static final int icsvg_public_single_next = 2131234502;
  public static final int icsvg_public_single_next_bold = 2131234503;
  public static final int icsvg_public_single_next_filled = 2131234504;
  public static final int icsvg_public_single_next_regular = 2131234505;
  public static final int icsvg_public_single_previous = 2131234506;
  public static final int icsvg_public_single_previous_bold = 2131234507;
  public static final int icsvg_public_single_previous_filled = 2131234508;
  public static final int icsvg_public_single_previous_regular = 2131234509;
  public static final int icsvg_public_single_watch = 2131234510;
  public static final int icsvg_public_single_watch_bold = 2131234511;
  public static final int icsvg_public_single_watch_filled = 2131234512;
  public static final int icsvg_public_single_watch_regular = 2131234513;
  public static final int icsvg_public_smartscreen = 2131234514;
  public static final int icsvg_public_smartscreen_bold = 2131234515;
  public static final int icsvg_public_smartscreen_filled = 2131234516;
  public static final int icsvg_public_smartscreen_regular = 2131234517;
  public static final int icsvg_public_sounds = 2131234518;
  public static final int icsvg_public_sounds_bold = 2131234519;
  public static final int icsvg_public_sounds_filled = 2131234520;
  public static final int icsvg_public_sounds_regular = 2131234521;
  public static final int icsvg_public_sqcode = 2131234522;
  public static final int icsvg_public_sqcode_bold = 2131234523;
  public static final int icsvg_public_sqcode_filled = 2131234524;
  public static final int icsvg_public_sqcode_regular = 2131234525;
  /**
   * The star family has seven names. half_filled, normal and selected sort between the usual
   * suffixes, so star_regular is star + 5 (2131234526 to 2131234531).
   */
  public static final int icsvg_public_star = 2131234526;
  public static final int icsvg_public_star_bold = 2131234527;
  public static final int icsvg_public_star_filled = 2131234528;
  public static final int icsvg_public_star_half_filled = 2131234529;
  public static final int icsvg_public_star_normal = 2131234530;
  public static final int icsvg_public_star_regular = 2131234531;
  public static final int icsvg_public_star_selected = 2131234532;
  public static final int icsvg_public_stopwatch = 2131234533;
  public static final int icsvg_public_stopwatch_bold = 2131234534;
  public static final int icsvg_public_stopwatch_filled = 2131234535;
  public static final int icsvg_public_stopwatch_regular = 2131234536;
  public static final int icsvg_public_storage = 2131234537;
  public static final int icsvg_public_storage_bold = 2131234538;
  public static final int icsvg_public_storage_filled = 2131234539;
  public static final int icsvg_public_storage_regular = 2131234540;
  public static final int icsvg_public_story = 2131234541;
  public static final int icsvg_public_story_bold = 2131234542;
  public static final int icsvg_public_story_filled = 2131234543;
  public static final int icsvg_public_story_regular = 2131234544;
  /**
   * These two names each exist only in a filled form, so they occupy one slot apiece and the
   * switch_camera family starts right after them.
   */
  public static final int icsvg_public_super_power_saving_filled = 2131234545;
  public static final int icsvg_public_superterminal_filled = 2131234546;
  public static final int icsvg_public_switch_camera = 2131234547;
  public static final int icsvg_public_switch_camera_bold = 2131234548;
  public static final int icsvg_public_switch_camera_filled = 2131234549;
  public static final int icsvg_public_switch_camera_regular = 2131234550;
  public static final int icsvg_public_system_forward = 2131234551;
  public static final int icsvg_public_system_forward_bold = 2131234552;
  public static final int icsvg_public_system_forward_filled = 2131234553;
  public static final int icsvg_public_system_forward_regular = 2131234554;
  public static final int icsvg_public_tag = 2131234555;
  public static final int icsvg_public_tag_bold = 2131234556;
  public static final int icsvg_public_tag_filled = 2131234557;
  public static final int icsvg_public_tag_regular = 2131234558;
  public static final int icsvg_public_text = 2131234559;
  public static final int icsvg_public_text_bold = 2131234560;
  public static final int icsvg_public_text_filled = 2131234561;
  public static final int icsvg_public_text_regular = 2131234562;
  public static final int icsvg_public_themes = 2131234563;
  public static final int icsvg_public_themes_bold = 2131234564;
  public static final int icsvg_public_themes_filled = 2131234565;
  public static final int icsvg_public_themes_regular = 2131234566;
  public static final int icsvg_public_thumbsdown = 2131234567;
  public static final int icsvg_public_thumbsdown_bold = 2131234568;
  public static final int icsvg_public_thumbsdown_filled = 2131234569;
  public static final int icsvg_public_thumbsdown_regular = 2131234570;
  public static final int icsvg_public_thumbsup = 2131234571;
  public static final int icsvg_public_thumbsup_bold = 2131234572;
  public static final int icsvg_public_thumbsup_filled = 2131234573;
  public static final int icsvg_public_thumbsup_regular = 2131234574;
  public static final int icsvg_public_time = 2131234575;
  public static final int icsvg_public_time_bold = 2131234576;
  public static final int icsvg_public_time_filled = 2131234577;
  public static final int icsvg_public_time_regular = 2131234578;
  public static final int icsvg_public_timer = 2131234579;
  public static final int icsvg_public_timer_bold = 2131234580;
  public static final int icsvg_public_timer_filled = 2131234581;
  public static final int icsvg_public_timer_regular = 2131234582;
  /**
   * timercircle_filled has no base form. It sorts after the timer family because "timerc" comes
   * after "timer_" is exhausted, and it comes before the tips family.
   */
  public static final int icsvg_public_timercircle_filled = 2131234583;
  public static final int icsvg_public_tips = 2131234584;
  public static final int icsvg_public_tips_bold = 2131234585;
  public static final int icsvg_public_tips_doublelayer_filled = 2131234586;
  public static final int icsvg_public_tips_filled = 2131234587;
  public static final int icsvg_public_tips_regular = 2131234588;
  public static final int icsvg_public_todo = 2131234589;
  public static final int icsvg_public_todo_bold = 2131234590;
  public static final int icsvg_public_todo_doublelayer_filled = 2131234591;
  public static final int icsvg_public_todo_filled = 2131234592;
  public static final int icsvg_public_todo_regular = 2131234593;
  /**
   * From here the toolbar names mostly have a single form each, so consecutive values belong to
   * different icons. Where a toolbar name has a _filled or _norm partner, such as toolbar_favorite
   * followed by toolbar_favorite_filled, that partner takes the next value.
   */
  public static final int icsvg_public_toolbar_add = 2131234594;
  public static final int icsvg_public_toolbar_add_norm = 2131234595;
  public static final int icsvg_public_toolbar_blocked = 2131234596;
  public static final int icsvg_public_toolbar_calendar = 2131234597;
  public static final int icsvg_public_toolbar_camera = 2131234598;
  public static final int icsvg_public_toolbar_cancel = 2131234599;
  public static final int icsvg_public_toolbar_clean = 2131234600;
  public static final int icsvg_public_toolbar_cloud_exercise = 2131234601;
  public static final int icsvg_public_toolbar_comfirm = 2131234602;
  public static final int icsvg_public_toolbar_comments = 2131234603;
  public static final int icsvg_public_toolbar_contacts = 2131234604;
  public static final int icsvg_public_toolbar_copy = 2131234605;
  public static final int icsvg_public_toolbar_delete = 2131234606;
  public static final int icsvg_public_toolbar_download = 2131234607;
  public static final int icsvg_public_toolbar_edit = 2131234608;
  public static final int icsvg_public_toolbar_favorite = 2131234609;
  public static final int icsvg_public_toolbar_favorite_filled = 2131234610;
  public static final int icsvg_public_toolbar_file = 2131234611;
  public static final int icsvg_public_toolbar_floating_window = 2131234612;
  public static final int icsvg_public_toolbar_folder_move = 2131234613;
  public static final int icsvg_public_toolbar_forward = 2131234614;
  public static final int icsvg_public_toolbar_gift = 2131234615;
  public static final int icsvg_public_toolbar_health = 2131234616;
  public static final int icsvg_public_toolbar_health_connect = 2131234617;
  public static final int icsvg_public_toolbar_help = 2131234618;
  public static final int icsvg_public_toolbar_intercept = 2131234619;
  public static final int icsvg_public_toolbar_list = 2131234620;
  public static final int icsvg_public_toolbar_location = 2131234621;
  public static final int icsvg_public_toolbar_lock = 2131234622;
  public static final int icsvg_public_toolbar_message = 2131234623;
  public static final int icsvg_public_toolbar_more12 = 2131234624;
  public static final int icsvg_public_toolbar_move = 2131234625;
  public static final int icsvg_public_toolbar_music = 2131234626;
  public static final int icsvg_public_toolbar_navigation_drawer_expansion = 2131234627;
  public static final int icsvg_public_toolbar_navigation_drawer_fold = 2131234628;
  public static final int icsvg_public_toolbar_newfolder = 2131234629;
  public static final int icsvg_public_toolbar_next = 2131234630;
  public static final int icsvg_public_toolbar_notification = 2131234631;
  public static final int icsvg_public_toolbar_official_service = 2131234632;
  public static final int icsvg_public_toolbar_password = 2131234633;
  public static final int icsvg_public_toolbar_phonecall = 2131234634;
  public static final int icsvg_public_toolbar_photos = 2131234635;
  public static final int icsvg_public_toolbar_previous = 2131234636;
  public static final int icsvg_public_toolbar_privacy = 2131234637;
  public static final int icsvg_public_toolbar_recorder = 2131234638;
  public static final int icsvg_public_toolbar_refresh = 2131234639;
  public static final int icsvg_public_toolbar_reset = 2131234640;
  public static final int icsvg_public_toolbar_restriction = 2131234641;
  public static final int icsvg_public_toolbar_return = 2131234642;
  public static final int icsvg_public_toolbar_save = 2131234643;
  public static final int icsvg_public_toolbar_scan = 2131234644;
  public static final int icsvg_public_toolbar_search = 2131234645;
  public static final int icsvg_public_toolbar_select_all = 2131234646;
  public static final int icsvg_public_toolbar_select_all_filled = 2131234647;
  /**
   * These two names sort by their full spelling, so the filled variant comes before the other one
   * even though both end in a similar suffix. Callers choosing between them must use each name
   * exactly as written here.
   */
  public static final int icsvg_public_toolbar_select_all_filled_for_rlt = 2131234648;
  public static final int icsvg_public_toolbar_select_all_for_rtl = 2131234649;
  public static final int icsvg_public_toolbar_sent = 2131234650;
  public static final int icsvg_public_toolbar_setting = 2131234651;
  public static final int icsvg_public_toolbar_share = 2131234652;
  public static final int icsvg_public_toolbar_sort = 2131234653;
  public static final int icsvg_public_toolbar_sqcode = 2131234654;
  public static final int icsvg_public_toolbar_star = 2131234655;
  public static final int icsvg_public_toolbar_star_filled = 2131234656;
  public static final int icsvg_public_toolbar_system_forward = 2131234657;
  public static final int icsvg_public_toolbar_time = 2131234658;
  public static final int icsvg_public_toolbar_tips = 2131234659;
  public static final int icsvg_public_toolbar_todo = 2131234660;
  public static final int icsvg_public_toolbar_video = 2131234661;
  public static final int icsvg_public_toolbar_voice = 2131234662;
  public static final int icsvg_public_toolbar_volume = 2131234663;
  public static final int icsvg_public_toolbar_volume_filled = 2131234664;
  public static final int icsvg_public_top = 2131234665;
  public static final int icsvg_public_top_bold = 2131234666;
  public static final int icsvg_public_top_filled = 2131234667;
  public static final int icsvg_public_top_regular = 2131234668;
  public static final int icsvg_public_touchpad = 2131234669;
  public static final int icsvg_public_touchpad_bold = 2131234670;
  public static final int icsvg_public_touchpad_filled = 2131234671;
  public static final int icsvg_public_touchpad_regular = 2131234672;
  /**
   * The translate names come in pairs of a base form and a filled form, with no bold or regular
   * forms, so each pair uses two consecutive values.
   */
  public static final int icsvg_public_translate_c2e = 2131234673;
  public static final int icsvg_public_translate_c2e_filled = 2131234674;
  public static final int icsvg_public_translate_e2c = 2131234675;
  public static final int icsvg_public_translate_e2c_filled = 2131234676;
  public static final int icsvg_public_triple_nile = 2131234677;
  public static final int icsvg_public_triple_nile_bold = 2131234678;
  /**
   * This is the highest value in the class. From 2131234341 to 2131234679 the values span 338
   * steps, which matches the 339 names declared here. All of them are positive and well below
   * Integer.MAX_VALUE, so range checks or arithmetic between two of these ids cannot overflow an
   * int.
   */
  public static final int icsvg_public_triple_nile_filled = 2131234679;
}
