package app.res3;

/**
 * Holds 331 int constants, one per drawable name. Together they cover every value from 2131234429
 * to 2131234759 with no gap and no repeat. Values rise in alphabetical order of the name, not in
 * the order the fields are declared here. For example, save (2131234439) is declared below
 * save_regular (2131234442). The declaration order therefore carries no meaning. Because each
 * field is a static final int with a constant initializer, the Java compiler copies the value into
 * every class that reads it. A changed value only reaches callers once they are recompiled. Being
 * compile-time constants, these fields can also serve as switch case labels, and since all values
 * are distinct no two labels collide.
 */
public final class DrawableIds {
    public static final int icsvg_public_safe_ai_face_swap = 2131234430;
    /**
     * rotate_regular (2131234429) is the lowest value here. It sorts before every safe_ name.
     */
    public static final int icsvg_public_rotate_regular = 2131234429;
    public static final int icsvg_public_safe_message_interception = 2131234433;
    public static final int icsvg_public_safe_ai_face_swap_bold = 2131234431;
    public static final int icsvg_public_safe_ai_face_swap_regular = 2131234432;
    public static final int icsvg_public_safe_telephone_interception_regular = 2131234438;
    public static final int icsvg_public_safe_message_interception_bold = 2131234434;
    public static final int icsvg_public_safe_message_interception_regular = 2131234435;
    public static final int icsvg_public_safe_telephone_interception = 2131234436;
    public static final int icsvg_public_safe_telephone_interception_bold = 2131234437;
    public static final int icsvg_public_save_regular = 2131234442;
    public static final int icsvg_public_scan_filled = 2131234445;
    public static final int icsvg_public_scan_regular = 2131234446;
    public static final int icsvg_public_screenshot = 2131234447;
    public static final int icsvg_public_screenshot_bold = 2131234448;
    public static final int icsvg_public_screenshot_filled = 2131234449;
    /**
     * The save group shows the usual order within a base name: the bare name (2131234439), then
     * _bold (2131234440), _filled (2131234441) and _regular (2131234442), which is simply their
     * alphabetical order.
     */
    public static final int icsvg_public_save = 2131234439;
    public static final int icsvg_public_save_bold = 2131234440;
    public static final int icsvg_public_screenshot_regular = 2131234450;
    public static final int icsvg_public_security = 2131234455;
    public static final int icsvg_public_security_bold = 2131234456;
    public static final int icsvg_public_security_doublelayer_filled = 2131234457;
    public static final int icsvg_public_save_filled = 2131234441;
    public static final int icsvg_public_select_all_regular = 2131234463;
    public static final int icsvg_public_search = 2131234451;
    public static final int icsvg_public_search_bold = 2131234452;
    public static final int icsvg_public_search_filled = 2131234453;
    public static final int icsvg_public_search_regular = 2131234454;
    public static final int icsvg_public_scan = 2131234443;
    public static final int icsvg_public_scan_bold = 2131234444;
    public static final int icsvg_public_security_regular = 2131234459;
    public static final int icsvg_public_select_all = 2131234460;
    public static final int icsvg_public_security_filled = 2131234458;
    public static final int icsvg_public_select_all_bold = 2131234461;
    public static final int icsvg_public_select_all_filled = 2131234462;
    public static final int icsvg_public_sent_regular = 2131234467;
    public static final int icsvg_public_settings_bold = 2131234473;
    public static final int icsvg_public_settings_filled = 2131234474;
    public static final int icsvg_public_settings_regular = 2131234475;
    public static final int icsvg_public_share = 2131234476;
    public static final int icsvg_public_share_bold = 2131234477;
    public static final int icsvg_public_settings = 2131234472;
    public static final int icsvg_public_share_filled = 2131234478;
    public static final int icsvg_public_share_regular = 2131234479;
    public static final int icsvg_public_shortcut_morecard_filled = 2131234482;
    public static final int icsvg_public_shortcut_morecard_regular = 2131234483;
    public static final int icsvg_public_sent_filled = 2131234466;
    public static final int icsvg_public_showallfolder = 2131234484;
    /**
     * Not every base name has all four variants. sign exists only as sign_filled (2131234497), and
     * showallfolder (2131234484) has no suffixed forms at all.
     */
    public static final int icsvg_public_sign_filled = 2131234497;
    /**
     * sent_reply and its variants (2131234468 to 2131234471) follow sent_regular (2131234467),
     * since "regular" sorts before "reply". The sent group thus spans eight values, 2131234464 to
     * 2131234471.
     */
    public static final int icsvg_public_sent_reply = 2131234468;
    public static final int icsvg_public_sent_reply_bold = 2131234469;
    public static final int icsvg_public_shut = 2131234485;
    public static final int icsvg_public_shut_bold = 2131234486;
    public static final int icsvg_public_sent = 2131234464;
    public static final int icsvg_public_shortcut_morecard = 2131234480;
    public static final int icsvg_public_sent_reply_regular = 2131234471;
    public static final int icsvg_public_shortcut_morecard_bold = 2131234481;
    public static final int icsvg_public_shut_filled = 2131234487;
    public static final int icsvg_public_sent_reply_filled = 2131234470;
    public static final int icsvg_public_sent_bold = 2131234465;
    public static final int icsvg_public_shut_regular = 2131234488;
    public static final int icsvg_public_sidebar_open_regular = 2131234496;
    public static final int icsvg_public_sidebar_open_bold = 2131234494;
    public static final int icsvg_public_sidebar_open_filled = 2131234495;
    public static final int icsvg_public_sidebar_open = 2131234493;
    public static final int icsvg_public_single_previous_bold = 2131234507;
    public static final int icsvg_public_single_previous_filled = 2131234508;
    public static final int icsvg_public_single_previous_regular = 2131234509;
    public static final int icsvg_public_single_watch_regular = 2131234513;
    public static final int icsvg_public_single_watch_filled = 2131234512;
    public static final int icsvg_public_single_previous = 2131234506;
    public static final int icsvg_public_single_watch = 2131234510;
    public static final int icsvg_public_single_next_regular = 2131234505;
    public static final int icsvg_public_single_watch_bold = 2131234511;
    public static final int icsvg_public_sounds_bold = 2131234519;
    public static final int icsvg_public_sidebar_off_regular = 2131234492;
    public static final int icsvg_public_single_next_bold = 2131234503;
    public static final int icsvg_public_single_next = 2131234502;
    public static final int icsvg_public_sidebar_off_bold = 2131234490;
    public static final int icsvg_public_single_cycle = 2131234498;
    public static final int icsvg_public_sidebar_off_filled = 2131234491;
    public static final int icsvg_public_sidebar_off = 2131234489;
    public static final int icsvg_public_single_cycle_bold = 2131234499;
    public static final int icsvg_public_single_next_filled = 2131234504;
    public static final int icsvg_public_single_cycle_filled = 2131234500;
    public static final int icsvg_public_single_cycle_regular = 2131234501;
    public static final int icsvg_public_sqcode = 2131234522;
    /**
     * star has seven entries, 2131234526 to 2131234532, including half_filled, normal and selected
     * besides the usual three suffixes.
     */
    public static final int icsvg_public_star = 2131234526;
    public static final int icsvg_public_sqcode_bold = 2131234523;
    public static final int icsvg_public_sqcode_regular = 2131234525;
    public static final int icsvg_public_sounds_filled = 2131234520;
    public static final int icsvg_public_sounds_regular = 2131234521;
    public static final int icsvg_public_star_bold = 2131234527;
    public static final int icsvg_public_star_filled = 2131234528;
    public static final int icsvg_public_star_half_filled = 2131234529;
    public static final int icsvg_public_star_normal = 2131234530;
    public static final int icsvg_public_star_regular = 2131234531;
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
    public static final int icsvg_public_super_power_saving_filled = 2131234545;
    public static final int icsvg_public_superterminal_filled = 2131234546;
    public static final int icsvg_public_smartscreen = 2131234514;
    public static final int icsvg_public_smartscreen_bold = 2131234515;
    public static final int icsvg_public_smartscreen_filled = 2131234516;
    public static final int icsvg_public_smartscreen_regular = 2131234517;
    public static final int icsvg_public_switch_camera = 2131234547;
    public static final int icsvg_public_sounds = 2131234518;
    public static final int icsvg_public_star_selected = 2131234532;
    public static final int icsvg_public_switch_camera_regular = 2131234550;
    public static final int icsvg_public_system_forward = 2131234551;
    public static final int icsvg_public_system_forward_bold = 2131234552;
    public static final int icsvg_public_system_forward_filled = 2131234553;
    public static final int icsvg_public_system_forward_regular = 2131234554;
    public static final int icsvg_public_switch_camera_filled = 2131234549;
    public static final int icsvg_public_switch_camera_bold = 2131234548;
    public static final int icsvg_public_tag = 2131234555;
    public static final int icsvg_public_tag_bold = 2131234556;
    public static final int icsvg_public_tag_filled = 2131234557;
    public static final int icsvg_public_tag_regular = 2131234558;
    public static final int icsvg_public_sqcode_filled = 2131234524;
    public static final int icsvg_public_text = 2131234559;
    public static final int icsvg_public_text_bold = 2131234560;
    public static final int icsvg_public_text_filled = 2131234561;
    public static final int icsvg_public_text_regular = 2131234562;
    public static final int icsvg_public_themes = 2131234563;
    public static final int icsvg_public_thumbsdown_filled = 2131234569;
    public static final int icsvg_public_thumbsdown_regular = 2131234570;
    public static final int icsvg_public_themes_bold = 2131234564;
    public static final int icsvg_public_time_regular = 2131234578;
    public static final int icsvg_public_timer = 2131234579;
    public static final int icsvg_public_timer_filled = 2131234581;
    public static final int icsvg_public_thumbsdown = 2131234567;
    public static final int icsvg_public_timercircle_filled = 2131234583;
    public static final int icsvg_public_thumbsdown_bold = 2131234568;
    public static final int icsvg_public_timer_bold = 2131234580;
    public static final int icsvg_public_time_bold = 2131234576;
    public static final int icsvg_public_time_filled = 2131234577;
    public static final int icsvg_public_thumbsup_filled = 2131234573;
    public static final int icsvg_public_time = 2131234575;
    public static final int icsvg_public_thumbsup_bold = 2131234572;
    public static final int icsvg_public_thumbsup_regular = 2131234574;
    public static final int icsvg_public_themes_filled = 2131234565;
    public static final int icsvg_public_themes_regular = 2131234566;
    public static final int icsvg_public_thumbsup = 2131234571;
    public static final int icsvg_public_top_bold = 2131234666;
    public static final int icsvg_public_timer_regular = 2131234582;
    public static final int icsvg_public_todo = 2131234589;
    public static final int icsvg_public_todo_bold = 2131234590;
    public static final int icsvg_public_todo_doublelayer_filled = 2131234591;
    public static final int icsvg_public_todo_filled = 2131234592;
    public static final int icsvg_public_tips_regular = 2131234588;
    public static final int icsvg_public_tips = 2131234584;
    public static final int icsvg_public_tips_bold = 2131234585;
    public static final int icsvg_public_tips_doublelayer_filled = 2131234586;
    public static final int icsvg_public_tips_filled = 2131234587;
    public static final int icsvg_public_toolbar_cancel = 2131234599;
    public static final int icsvg_public_toolbar_clean = 2131234600;
    public static final int icsvg_public_toolbar_comments = 2131234603;
    public static final int icsvg_public_toolbar_contacts = 2131234604;
    public static final int icsvg_public_toolbar_blocked = 2131234596;
    public static final int icsvg_public_toolbar_calendar = 2131234597;
    public static final int icsvg_public_toolbar_camera = 2131234598;
    /**
     * toolbar_comfirm (2131234602) sorts before toolbar_comments (2131234603) because "comf"
     * precedes "comm". The value depends on the name as spelled here.
     */
    public static final int icsvg_public_toolbar_comfirm = 2131234602;
    public static final int icsvg_public_toolbar_cloud_exercise = 2131234601;
    public static final int icsvg_public_toolbar_download = 2131234607;
    public static final int icsvg_public_toolbar_delete = 2131234606;
    public static final int icsvg_public_toolbar_copy = 2131234605;
    public static final int icsvg_public_toolbar_edit = 2131234608;
    public static final int icsvg_public_toolbar_folder_move = 2131234613;
    public static final int icsvg_public_toolbar_favorite_filled = 2131234610;
    public static final int icsvg_public_toolbar_file = 2131234611;
    public static final int icsvg_public_toolbar_floating_window = 2131234612;
    public static final int icsvg_public_toolbar_favorite = 2131234609;
    public static final int icsvg_public_toolbar_gift = 2131234615;
    public static final int icsvg_public_toolbar_forward = 2131234614;
    public static final int icsvg_public_toolbar_health = 2131234616;
    public static final int icsvg_public_todo_regular = 2131234593;
    public static final int icsvg_public_toolbar_add = 2131234594;
    public static final int icsvg_public_toolbar_add_norm = 2131234595;
    public static final int icsvg_public_toolbar_intercept = 2131234619;
    public static final int icsvg_public_toolbar_help = 2131234618;
    public static final int icsvg_public_toolbar_health_connect = 2131234617;
    public static final int icsvg_public_toolbar_list = 2131234620;
    public static final int icsvg_public_toolbar_lock = 2131234622;
    public static final int icsvg_public_toolbar_location = 2131234621;
    public static final int icsvg_public_toolbar_newfolder = 2131234629;
    public static final int icsvg_public_toolbar_navigation_drawer_fold = 2131234628;
    public static final int icsvg_public_toolbar_navigation_drawer_expansion = 2131234627;
    public static final int icsvg_public_toolbar_music = 2131234626;
    public static final int icsvg_public_toolbar_more12 = 2131234624;
    public static final int icsvg_public_toolbar_move = 2131234625;
    public static final int icsvg_public_toolbar_notification = 2131234631;
    public static final int icsvg_public_toolbar_official_service = 2131234632;
    public static final int icsvg_public_toolbar_next = 2131234630;
    public static final int icsvg_public_toolbar_phonecall = 2131234634;
    public static final int icsvg_public_toolbar_password = 2131234633;
    public static final int icsvg_public_toolbar_photos = 2131234635;
    public static final int icsvg_public_toolbar_previous = 2131234636;
    public static final int icsvg_public_toolbar_recorder = 2131234638;
    public static final int icsvg_public_toolbar_privacy = 2131234637;
    public static final int icsvg_public_toolbar_restriction = 2131234641;
    public static final int icsvg_public_toolbar_refresh = 2131234639;
    public static final int icsvg_public_toolbar_reset = 2131234640;
    public static final int icsvg_public_toolbar_save = 2131234643;
    public static final int icsvg_public_toolbar_return = 2131234642;
    public static final int icsvg_public_toolbar_search = 2131234645;
    public static final int icsvg_public_toolbar_scan = 2131234644;
    public static final int icsvg_public_toolbar_select_all_for_rtl = 2131234649;
    public static final int icsvg_public_toolbar_select_all = 2131234646;
    public static final int icsvg_public_toolbar_select_all_filled = 2131234647;
    /**
     * This name (2131234648) is numbered before select_all_for_rtl (2131234649) because "filled"
     * sorts before "for". The numbers follow the spelling exactly as written.
     */
    public static final int icsvg_public_toolbar_select_all_filled_for_rlt = 2131234648;
    public static final int icsvg_public_toolbar_share = 2131234652;
    public static final int icsvg_public_toolbar_setting = 2131234651;
    public static final int icsvg_public_toolbar_sent = 2131234650;
    public static final int icsvg_public_toolbar_system_forward = 2131234657;
    public static final int icsvg_public_toolbar_star_filled = 2131234656;
    public static final int icsvg_public_toolbar_star = 2131234655;
    public static final int icsvg_public_toolbar_sort = 2131234653;
    public static final int icsvg_public_toolbar_sqcode = 2131234654;
    public static final int icsvg_public_toolbar_video = 2131234661;
    public static final int icsvg_public_toolbar_voice = 2131234662;
    public static final int icsvg_public_toolbar_volume_filled = 2131234664;
    public static final int icsvg_public_toolbar_volume = 2131234663;
    public static final int icsvg_public_toolbar_todo = 2131234660;
    public static final int icsvg_public_toolbar_time = 2131234658;
    public static final int icsvg_public_toolbar_tips = 2131234659;
    public static final int icsvg_public_top = 2131234665;
    public static final int icsvg_public_top_filled = 2131234667;
    public static final int icsvg_public_top_regular = 2131234668;
    public static final int icsvg_public_touchpad = 2131234669;
    public static final int icsvg_public_touchpad_bold = 2131234670;
    public static final int icsvg_public_touchpad_filled = 2131234671;
    public static final int icsvg_public_touchpad_regular = 2131234672;
    public static final int icsvg_public_toolbar_message = 2131234623;
    public static final int icsvg_public_wlan = 2131234758;
    public static final int icsvg_public_video_close_regular = 2131234705;
    public static final int icsvg_public_video = 2131234700;
    public static final int icsvg_public_triple_nile_bold = 2131234678;
    public static final int icsvg_public_video_filled = 2131234706;
    public static final int icsvg_public_video_close_bold = 2131234703;
    public static final int icsvg_public_video_close_filled = 2131234704;
    /**
     * video_close (2131234702) sits between video_bold (2131234701) and video_filled (2131234706),
     * because "close" sorts between "bold" and "filled". The four variants of one base name are
     * therefore not always consecutive values.
     */
    public static final int icsvg_public_video_close = 2131234702;
    public static final int icsvg_public_video_regular = 2131234707;
    public static final int icsvg_public_wifi6_filled = 2131234724;
    public static final int icsvg_public_usb_normal = 2131234694;
    public static final int icsvg_public_vibration_bold = 2131234697;
    public static final int icsvg_public_vibration_filled = 2131234698;
    public static final int icsvg_public_vibration_regular = 2131234699;
    public static final int icsvg_public_video_bold = 2131234701;
    public static final int icsvg_public_wireless_projection_bold = 2131234755;
    public static final int icsvg_public_wireless_projection_filled = 2131234756;
    public static final int icsvg_public_vpn_filled = 2131234720;
    public static final int icsvg_public_warning_filled = 2131234721;
    public static final int icsvg_public_tumi_bold = 2131234682;
    public static final int icsvg_public_unlock_filled = 2131234688;
    public static final int icsvg_public_vibration = 2131234696;
    public static final int icsvg_public_untop_filled = 2131234692;
    public static final int icsvg_public_tumi = 2131234681;
    public static final int icsvg_public_unlock_regular = 2131234689;
    public static final int icsvg_public_untop_regular = 2131234693;
    public static final int icsvg_public_wireless_projection = 2131234754;
    public static final int icsvg_public_wifi6 = 2131234722;
    public static final int icsvg_public_unlock_bold = 2131234687;
    public static final int icsvg_public_vibrate_filled = 2131234695;
    public static final int icsvg_public_tumi_regular = 2131234684;
    public static final int icsvg_public_unlock = 2131234686;
    public static final int icsvg_public_untop_bold = 2131234691;
    public static final int icsvg_public_wireless_projection_regular = 2131234757;
    public static final int icsvg_public_triple_nile_regular = 2131234680;
    public static final int icsvg_public_tumi_filled = 2131234683;
    public static final int icsvg_public_voice_filled = 2131234710;
    public static final int icsvg_public_triple_nile = 2131234677;
    public static final int icsvg_public_triple_nile_filled = 2131234679;
    public static final int icsvg_public_translate_e2c = 2131234675;
    public static final int icsvg_public_volume_bold = 2131234713;
    public static final int icsvg_public_untop = 2131234690;
    public static final int icsvg_public_volume = 2131234712;
    public static final int icsvg_public_volume_down = 2131234714;
    public static final int icsvg_public_volume_down_filled = 2131234716;
    public static final int icsvg_public_volume_down_regular = 2131234717;
    public static final int icsvg_public_volume_filled = 2131234718;
    public static final int icsvg_public_volume_down_bold = 2131234715;
    public static final int icsvg_public_volume_regular = 2131234719;
    public static final int icsvg_public_voice_regular = 2131234711;
    public static final int icsvg_public_translate_c2e_filled = 2131234674;
    public static final int icsvg_public_translate_e2c_filled = 2131234676;
    public static final int icsvg_public_translate_c2e = 2131234673;
    public static final int icsvg_public_ultra_power_saver_filled = 2131234685;
    public static final int icsvg_public_voice = 2131234708;
    public static final int icsvg_public_voice_bold = 2131234709;
    public static final int icsvg_public_wifi6_bold = 2131234723;
    public static final int icsvg_public_wifi6_regular = 2131234729;
    /**
     * wlan_bold (2131234759) is the highest value in the class.
     */
    public static final int icsvg_public_wlan_bold = 2131234759;
    public static final int icsvg_public_wifi6plus_filled = 2131234732;
    public static final int icsvg_public_wifi6plus_bold = 2131234731;
    public static final int icsvg_public_wifi6plus_regular = 2131234737;
    /**
     * wifi6plus (2131234730) comes directly after wifi6_regular (2131234729) because the
     * underscore sorts before lowercase letters. So the whole wifi6_ group, 2131234722 to
     * 2131234729, precedes every wifi6plus name. The same rule places timercircle_filled
     * (2131234583) after timer_regular (2131234582).
     */
    public static final int icsvg_public_wifi6plus = 2131234730;
    public static final int icsvg_public_wifi6plus_lock_bold = 2131234734;
    public static final int icsvg_public_wifi6plus_lock_regular = 2131234736;
    public static final int icsvg_public_wifi6plus_lock = 2131234733;
    public static final int icsvg_public_wifi6_lock_regular = 2131234728;
    public static final int icsvg_public_wifi7_lock = 2131234741;
    public static final int icsvg_public_wifi7_lock_bold = 2131234742;
    public static final int icsvg_public_wifi7_lock_filled = 2131234743;
    public static final int icsvg_public_wifi7_lock_regular = 2131234744;
    public static final int icsvg_public_wifi6plus_lock_filled = 2131234735;
    public static final int icsvg_public_wifi7_bold = 2131234739;
    public static final int icsvg_public_wifi7 = 2131234738;
    public static final int icsvg_public_wifi7_filled = 2131234740;
    public static final int icsvg_public_wifi7plus_filled = 2131234748;
    public static final int icsvg_public_wifi7plus_lock_regular = 2131234752;
    public static final int icsvg_public_wifi7plus_lock_bold = 2131234750;
    public static final int icsvg_public_wifi7_regular = 2131234745;
    public static final int icsvg_public_wifi7plus_lock_filled = 2131234751;
    public static final int icsvg_public_wifi6_lock_filled = 2131234727;
    public static final int icsvg_public_wifi7plus_bold = 2131234747;
    public static final int icsvg_public_wifi6_lock = 2131234725;
    public static final int icsvg_public_wifi6_lock_bold = 2131234726;
    public static final int icsvg_public_wifi7plus_lock = 2131234749;
    public static final int icsvg_public_wifi7plus_regular = 2131234753;
    public static final int icsvg_public_wifi7plus = 2131234746;
}
