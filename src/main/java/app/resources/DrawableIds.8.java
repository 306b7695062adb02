package app.resources;

/**
 * Each field is a public static final int set to a literal, so it is a compile-time constant that
 * Java copies into every class that reads it. Changing a value here has no effect on code compiled
 * against the old value until that code is rebuilt too. The same property lets these names serve
 * as case labels in a switch statement.
 */
public final class DrawableIds {
    /**
     * The values run without gaps, rising by one per line in the order the names are listed. This
     * first entry is 2131233995 and the last is 2131234340, so the 346 names cover 346 consecutive
     * integers. No two names share a value, which lets them sit together as case labels in one
     * switch.
     */
    public static final int icsvg_public_duplicate_bold = 2131233995;
    public static final int icsvg_public_duplicate_file_filled = 2131233996;
    public static final int icsvg_public_duplicate_regular = 2131233997;
    /**
     * Not every base name carries the full set of plain, bold, filled and regular variants. This
     * one has only filled and regular. Code that builds a name from a base plus a suffix cannot
     * assume each combination exists.
     */
    public static final int icsvg_public_earclip_filled = 2131233998;
    public static final int icsvg_public_earclip_regular = 2131233999;
    public static final int icsvg_public_earphone = 2131234000;
    public static final int icsvg_public_earphone_bold = 2131234001;
    public static final int icsvg_public_earphone_filled = 2131234002;
    public static final int icsvg_public_earphone_regular = 2131234003;
    public static final int icsvg_public_earplug = 2131234004;
    public static final int icsvg_public_earplug_bold = 2131234005;
    public static final int icsvg_public_earplug_filled = 2131234006;
    /**
     * The names are sorted by comparing characters by their code values, not by grouping each base
     * with its variants. The left variants follow earplug_filled (2131234006) because "l" sorts
     * after "f". earplug_regular therefore lands at 2131234011, after all four left entries.
     */
    public static final int icsvg_public_earplug_left = 2131234007;
    public static final int icsvg_public_earplug_left_bold = 2131234008;
    public static final int icsvg_public_earplug_left_filled = 2131234009;
    public static final int icsvg_public_earplug_left_regular = 2131234010;
    public static final int icsvg_public_earplug_regular = 2131234011;
    /**
     * The right group follows earplug_regular because "right" sorts after "regular". An entry
     * added to the middle of this run would shift every later value by one if the run is to stay
     * gapless.
     */
    public static final int icsvg_public_earplug_right = 2131234012;
    public static final int icsvg_public_earplug_right_bold = 2131234013;
    public static final int icsvg_public_earplug_right_filled = 2131234014;
    public static final int icsvg_public_earplug_right_regular = 2131234015;
    public static final int icsvg_public_ebook_filled = 2131234016;
    public static final int icsvg_public_edit = 2131234017;
    public static final int icsvg_public_edit_bold = 2131234018;
    public static final int icsvg_public_edit_filled = 2131234019;
    public static final int icsvg_public_edit_fullscreen = 2131234020;
    public static final int icsvg_public_edit_fullscreen_bold = 2131234021;
    public static final int icsvg_public_edit_fullscreen_filled = 2131234022;
    public static final int icsvg_public_edit_fullscreen_regular = 2131234023;
    public static final int icsvg_public_edit_regular = 2131234024;
    public static final int icsvg_public_edit_remark = 2131234025;
    public static final int icsvg_public_edit_remark_bold = 2131234026;
    public static final int icsvg_public_edit_remark_filled = 2131234027;
    public static final int icsvg_public_edit_remark_regular = 2131234028;
    public static final int icsvg_public_email = 2131234029;
    public static final int icsvg_public_email_bold = 2131234030;
    public static final int icsvg_public_email_filled = 2131234031;
    public static final int icsvg_public_email_regular = 2131234032;
    public static final int icsvg_public_emoji = 2131234033;
    public static final int icsvg_public_emoji_back = 2131234034;
    public static final int icsvg_public_emoji_back_bold = 2131234035;
    public static final int icsvg_public_emoji_back_filled = 2131234036;
    public static final int icsvg_public_emoji_back_regular = 2131234037;
    public static final int icsvg_public_emoji_bold = 2131234038;
    public static final int icsvg_public_emoji_filled = 2131234039;
    public static final int icsvg_public_emoji_regular = 2131234040;
    public static final int icsvg_public_eraser = 2131234041;
    public static final int icsvg_public_eraser_bold = 2131234042;
    public static final int icsvg_public_eraser_filled = 2131234043;
    public static final int icsvg_public_eraser_regular = 2131234044;
    public static final int icsvg_public_eye = 2131234045;
    public static final int icsvg_public_eye_bold = 2131234046;
    public static final int icsvg_public_eye_filled = 2131234047;
    public static final int icsvg_public_eye_regular = 2131234048;
    public static final int icsvg_public_eyeconfortclosed = 2131234049;
    public static final int icsvg_public_eyeconfortclosed_bold = 2131234050;
    public static final int icsvg_public_eyeconfortclosed_filled = 2131234051;
    public static final int icsvg_public_eyeconfortclosed_regular = 2131234052;
    public static final int icsvg_public_face = 2131234053;
    public static final int icsvg_public_face_bold = 2131234054;
    public static final int icsvg_public_face_filled = 2131234055;
    public static final int icsvg_public_face_regular = 2131234056;
    public static final int icsvg_public_fast = 2131234057;
    public static final int icsvg_public_fast_bold = 2131234058;
    public static final int icsvg_public_fast_filled = 2131234059;
    public static final int icsvg_public_fast_regular = 2131234060;
    public static final int icsvg_public_favorite = 2131234061;
    public static final int icsvg_public_favorite_bold = 2131234062;
    public static final int icsvg_public_favorite_filled = 2131234063;
    public static final int icsvg_public_favorite_regular = 2131234064;
    public static final int icsvg_public_file = 2131234065;
    public static final int icsvg_public_file_bold = 2131234066;
    public static final int icsvg_public_file_filled = 2131234067;
    public static final int icsvg_public_file_regular = 2131234068;
    public static final int icsvg_public_flag = 2131234069;
    public static final int icsvg_public_flag_bold = 2131234070;
    public static final int icsvg_public_flag_filled = 2131234071;
    public static final int icsvg_public_flag_regular = 2131234072;
    public static final int icsvg_public_flashlight = 2131234073;
    public static final int icsvg_public_flashlight_bold = 2131234074;
    public static final int icsvg_public_flashlight_filled = 2131234075;
    public static final int icsvg_public_flashlight_on = 2131234076;
    public static final int icsvg_public_flashlight_on_bold = 2131234077;
    public static final int icsvg_public_flashlight_on_filled = 2131234078;
    public static final int icsvg_public_flashlight_on_regular = 2131234079;
    public static final int icsvg_public_flashlight_regular = 2131234080;
    public static final int icsvg_public_flightmode_filled = 2131234081;
    public static final int icsvg_public_floating_window = 2131234082;
    public static final int icsvg_public_floating_window_bold = 2131234083;
    public static final int icsvg_public_floating_window_filled = 2131234084;
    public static final int icsvg_public_floating_window_regular = 2131234085;
    public static final int icsvg_public_foldablescreen = 2131234086;
    public static final int icsvg_public_foldablescreen_bold = 2131234087;
    public static final int icsvg_public_foldablescreen_filled = 2131234088;
    public static final int icsvg_public_foldablescreen_regular = 2131234089;
    public static final int icsvg_public_folder = 2131234090;
    public static final int icsvg_public_folder_bold = 2131234091;
    public static final int icsvg_public_folder_filled = 2131234092;
    public static final int icsvg_public_folder_regular = 2131234093;
    public static final int icsvg_public_font = 2131234094;
    public static final int icsvg_public_font_bold = 2131234095;
    public static final int icsvg_public_font_filled = 2131234096;
    public static final int icsvg_public_font_regular = 2131234097;
    public static final int icsvg_public_format = 2131234098;
    public static final int icsvg_public_format_bold = 2131234099;
    public static final int icsvg_public_format_filled = 2131234100;
    public static final int icsvg_public_format_regular = 2131234101;
    public static final int icsvg_public_forward = 2131234102;
    public static final int icsvg_public_forward_bold = 2131234103;
    public static final int icsvg_public_forward_filled = 2131234104;
    public static final int icsvg_public_forward_regular = 2131234105;
    public static final int icsvg_public_fullscreen = 2131234106;
    public static final int icsvg_public_fullscreen_bold = 2131234107;
    public static final int icsvg_public_fullscreen_filled = 2131234108;
    public static final int icsvg_public_fullscreen_regular = 2131234109;
    public static final int icsvg_public_fullscreen_right = 2131234110;
    public static final int icsvg_public_fullscreen_right_bold = 2131234111;
    public static final int icsvg_public_fullscreen_right_filled = 2131234112;
    public static final int icsvg_public_fullscreen_right_regular = 2131234113;
    public static final int icsvg_public_game = 2131234114;
    public static final int icsvg_public_game_bold = 2131234115;
    public static final int icsvg_public_game_filled = 2131234116;
    public static final int icsvg_public_game_regular = 2131234117;
    public static final int icsvg_public_gift = 2131234118;
    public static final int icsvg_public_gift_bold = 2131234119;
    public static final int icsvg_public_gift_filled = 2131234120;
    public static final int icsvg_public_gift_regular = 2131234121;
    public static final int icsvg_public_glass = 2131234122;
    public static final int icsvg_public_glass_bold = 2131234123;
    public static final int icsvg_public_glass_filled = 2131234124;
    public static final int icsvg_public_glass_regular = 2131234125;
    public static final int icsvg_public_handwrite = 2131234126;
    public static final int icsvg_public_handwrite_bold = 2131234127;
    public static final int icsvg_public_handwrite_filled = 2131234128;
    public static final int icsvg_public_handwrite_regular = 2131234129;
    /**
     * These two names share a prefix and are ordered by the character after "use". The underscore
     * has a lower code than "r", so healthy_use_filled comes first at 2131234130 and
     * healthy_users_filled follows at 2131234131.
     */
    public static final int icsvg_public_healthy_use_filled = 2131234130;
    public static final int icsvg_public_healthy_users_filled = 2131234131;
    public static final int icsvg_public_help = 2131234132;
    public static final int icsvg_public_help_bold = 2131234133;
    /**
     * help_doublelayer_filled sits between help_bold and help_filled because "d" sorts before "f".
     * So a non-weight suffix can interleave with the weight variants of the same base.
     */
    public static final int icsvg_public_help_doublelayer_filled = 2131234134;
    public static final int icsvg_public_help_filled = 2131234135;
    public static final int icsvg_public_help_regular = 2131234136;
    public static final int icsvg_public_highlight = 2131234137;
    public static final int icsvg_public_highlight_bold = 2131234138;
    public static final int icsvg_public_highlight_filled = 2131234139;
    public static final int icsvg_public_highlight_regular = 2131234140;
    public static final int icsvg_public_history = 2131234141;
    public static final int icsvg_public_history_bold = 2131234142;
    public static final int icsvg_public_history_filled = 2131234143;
    public static final int icsvg_public_history_regular = 2131234144;
    /**
     * This is the only name in the list with a demibold suffix, and it has no plain, bold, filled
     * or regular siblings.
     */
    public static final int icsvg_public_hneditor_remove_demibold = 2131234145;
    public static final int icsvg_public_home = 2131234146;
    public static final int icsvg_public_home_bold = 2131234147;
    public static final int icsvg_public_home_filled = 2131234148;
    public static final int icsvg_public_home_regular = 2131234149;
    public static final int icsvg_public_honorcloud = 2131234150;
    public static final int icsvg_public_honorcloud_bold = 2131234151;
    public static final int icsvg_public_honorcloud_filled = 2131234152;
    public static final int icsvg_public_honorcloud_regular = 2131234153;
    public static final int icsvg_public_honorshare = 2131234154;
    public static final int icsvg_public_honorshare_bold = 2131234155;
    public static final int icsvg_public_honorshare_filled = 2131234156;
    public static final int icsvg_public_honorshare_regular = 2131234157;
    public static final int icsvg_public_hotspot = 2131234158;
    public static final int icsvg_public_hotspot_bold = 2131234159;
    public static final int icsvg_public_hotspot_filled = 2131234160;
    public static final int icsvg_public_hotspot_regular = 2131234161;
    /**
     * This base has plain, bold and regular entries but no filled one. Looking up
     * instanttranslation_filled by name will find nothing here.
     */
    public static final int icsvg_public_instanttranslation = 2131234162;
    public static final int icsvg_public_instanttranslation_bold = 2131234163;
    public static final int icsvg_public_instanttranslation_regular = 2131234164;
    public static final int icsvg_public_interface_av_filled = 2131234165;
    public static final int icsvg_public_io = 2131234166;
    public static final int icsvg_public_io_bold = 2131234167;
    public static final int icsvg_public_io_filled = 2131234168;
    public static final int icsvg_public_io_regular = 2131234169;
    public static final int icsvg_public_keyboard = 2131234170;
    public static final int icsvg_public_keyboard_bold = 2131234171;
    public static final int icsvg_public_keyboard_filled = 2131234172;
    public static final int icsvg_public_keyboard_regular = 2131234173;
    public static final int icsvg_public_list = 2131234174;
    public static final int icsvg_public_list_bold = 2131234175;
    public static final int icsvg_public_list_cycle = 2131234176;
    public static final int icsvg_public_list_cycle_bold = 2131234177;
    public static final int icsvg_public_list_cycle_filled = 2131234178;
    public static final int icsvg_public_list_cycle_regular = 2131234179;
    public static final int icsvg_public_list_filled = 2131234180;
    public static final int icsvg_public_list_regular = 2131234181;
    public static final int icsvg_public_lock = 2131234182;
    public static final int icsvg_public_lock_bold = 2131234183;
    public static final int icsvg_public_lock_filled = 2131234184;
    public static final int icsvg_public_lock_regular = 2131234185;
    public static final int icsvg_public_logo = 2131234186;
    public static final int icsvg_public_logo_bold = 2131234187;
    public static final int icsvg_public_logo_filled = 2131234188;
    public static final int icsvg_public_logo_regular = 2131234189;
    public static final int icsvg_public_loki = 2131234190;
    public static final int icsvg_public_loki_bold = 2131234191;
    public static final int icsvg_public_loki_filled = 2131234192;
    public static final int icsvg_public_loki_regular = 2131234193;
    public static final int icsvg_public_loudspeaker = 2131234194;
    public static final int icsvg_public_loudspeaker_bold = 2131234195;
    public static final int icsvg_public_loudspeaker_filled = 2131234196;
    public static final int icsvg_public_loudspeaker_regular = 2131234197;
    public static final int icsvg_public_low_volume = 2131234198;
    public static final int icsvg_public_low_volume_bold = 2131234199;
    public static final int icsvg_public_low_volume_filled = 2131234200;
    public static final int icsvg_public_low_volume_regular = 2131234201;
    public static final int icsvg_public_lron = 2131234202;
    public static final int icsvg_public_lron_bold = 2131234203;
    public static final int icsvg_public_lron_filled = 2131234204;
    public static final int icsvg_public_lron_regular = 2131234205;
    public static final int icsvg_public_lte = 2131234206;
    public static final int icsvg_public_lte_bold = 2131234207;
    public static final int icsvg_public_lte_filled = 2131234208;
    public static final int icsvg_public_lte_regular = 2131234209;
    public static final int icsvg_public_matebook = 2131234210;
    public static final int icsvg_public_matebook_bold = 2131234211;
    public static final int icsvg_public_matebook_filled = 2131234212;
    public static final int icsvg_public_matebook_regular = 2131234213;
    public static final int icsvg_public_mobile_data = 2131234214;
    public static final int icsvg_public_mobile_data_bold = 2131234215;
    public static final int icsvg_public_mobile_data_filled = 2131234216;
    public static final int icsvg_public_mobile_data_regular = 2131234217;
    /**
     * mobile_data and its variants sort before mobiledataz because the underscore has a lower code
     * than "d". That is why the two similar bases are not interleaved.
     */
    public static final int icsvg_public_mobiledataz = 2131234218;
    public static final int icsvg_public_mobiledataz_bold = 2131234219;
    public static final int icsvg_public_mobiledataz_filled = 2131234220;
    public static final int icsvg_public_mobiledataz_regular = 2131234221;
    /**
     * Digits sort before the underscore, so more12 (2131234222) and more24 (2131234226) both come
     * before more_width (2131234230).
     */
    public static final int icsvg_public_more12 = 2131234222;
    public static final int icsvg_public_more12_bold = 2131234223;
    public static final int icsvg_public_more12_filled = 2131234224;
    public static final int icsvg_public_more12_regular = 2131234225;
    public static final int icsvg_public_more24 = 2131234226;
    public static final int icsvg_public_more24_bold = 2131234227;
    public static final int icsvg_public_more24_filled = 2131234228;
    public static final int icsvg_public_more24_regular = 2131234229;
    public static final int icsvg_public_more_width = 2131234230;
    public static final int icsvg_public_more_width_bold = 2131234231;
    public static final int icsvg_public_more_width_filled = 2131234232;
    public static final int icsvg_public_more_width_regular = 2131234233;
    public static final int icsvg_public_mouse = 2131234234;
    public static final int icsvg_public_mouse_bold = 2131234235;
    public static final int icsvg_public_mouse_filled = 2131234236;
    public static final int icsvg_public_mouse_regular = 2131234237;
    public static final int icsvg_public_move = 2131234238;
    public static final int icsvg_public_move_bold = 2131234239;
    public static final int icsvg_public_move_filled = 2131234240;
    public static final int icsvg_public_move_regular = 2131234241;
    public static final int icsvg_public_movelist = 2131234242;
    public static final int icsvg_public_movelist_bold = 2131234243;
    public static final int icsvg_public_movelist_filled = 2131234244;
    public static final int icsvg_public_movelist_regular = 2131234245;
    public static final int icsvg_public_movie = 2131234246;
    public static final int icsvg_public_movie_bold = 2131234247;
    public static final int icsvg_public_movie_filled = 2131234248;
    public static final int icsvg_public_movie_regular = 2131234249;
    public static final int icsvg_public_music = 2131234250;
    public static final int icsvg_public_music_bold = 2131234251;
    public static final int icsvg_public_music_filled = 2131234252;
    public static final int icsvg_public_music_off = 2131234253;
    public static final int icsvg_public_music_off_bold = 2131234254;
    public static final int icsvg_public_music_off_filled = 2131234255;
    public static final int icsvg_public_music_off_regular = 2131234256;
    public static final int icsvg_public_music_regular = 2131234257;
    public static final int icsvg_public_mute = 2131234258;
    public static final int icsvg_public_mute_bold = 2131234259;
    public static final int icsvg_public_mute_filled = 2131234260;
    public static final int icsvg_public_mute_off = 2131234261;
    public static final int icsvg_public_mute_off_bold = 2131234262;
    public static final int icsvg_public_mute_off_filled = 2131234263;
    public static final int icsvg_public_mute_off_regular = 2131234264;
    public static final int icsvg_public_mute_regular = 2131234265;
    public static final int icsvg_public_mv = 2131234266;
    public static final int icsvg_public_mv_bold = 2131234267;
    public static final int icsvg_public_mv_filled = 2131234268;
    public static final int icsvg_public_mv_regular = 2131234269;
    public static final int icsvg_public_myopia_protect = 2131234270;
    public static final int icsvg_public_myopia_protect_bold = 2131234271;
    public static final int icsvg_public_myopia_protect_filled = 2131234272;
    public static final int icsvg_public_myopia_protect_regular = 2131234273;
    public static final int icsvg_public_natural_color = 2131234274;
    public static final int icsvg_public_natural_color_bold = 2131234275;
    public static final int icsvg_public_natural_color_filled = 2131234276;
    public static final int icsvg_public_natural_color_regular = 2131234277;
    public static final int icsvg_public_newfolder = 2131234278;
    public static final int icsvg_public_newfolder_bold = 2131234279;
    public static final int icsvg_public_newfolder_filled = 2131234280;
    public static final int icsvg_public_newfolder_regular = 2131234281;
    /**
     * Under the same rule, next12 and its variants take 2131234283 to 2131234285, placed between
     * next (2131234282) and next_bold (2131234286). The size marker appears before the weight in
     * next12_bold but after it in next_filled12. As a result next_filled12 lands at 2131234288,
     * between next_filled and next_regular, and not in the next12 group.
     */
    public static final int icsvg_public_next = 2131234282;
    public static final int icsvg_public_next12 = 2131234283;
    public static final int icsvg_public_next12_bold = 2131234284;
    public static final int icsvg_public_next12_regular = 2131234285;
    public static final int icsvg_public_next_bold = 2131234286;
    public static final int icsvg_public_next_filled = 2131234287;
    public static final int icsvg_public_next_filled12 = 2131234288;
    public static final int icsvg_public_next_regular = 2131234289;
    public static final int icsvg_public_note = 2131234290;
    public static final int icsvg_public_note_bold = 2131234291;
    public static final int icsvg_public_note_filled = 2131234292;
    public static final int icsvg_public_note_regular = 2131234293;
    /**
     * notepad has only plain and filled entries.
     */
    public static final int icsvg_public_notepad = 2131234294;
    public static final int icsvg_public_notepad_filled = 2131234295;
    public static final int icsvg_public_notification = 2131234296;
    public static final int icsvg_public_notification_bold = 2131234297;
    public static final int icsvg_public_notification_filled = 2131234298;
    /**
     * notification_flightmode_filled is ordered inside the notification group, before
     * notification_regular, because "fl" sorts before "r". It is a separate constant from
     * flightmode_filled at 2131234081.
     */
    public static final int icsvg_public_notification_flightmode_filled = 2131234299;
    public static final int icsvg_public_notification_regular = 2131234300;
    public static final int icsvg_public_object_temp = 2131234301;
    public static final int icsvg_public_object_temp_bold = 2131234302;
    public static final int icsvg_public_object_temp_filled = 2131234303;
    public static final int icsvg_public_object_temp_regular = 2131234304;
    public static final int icsvg_public_office = 2131234305;
    public static final int icsvg_public_office_bold = 2131234306;
    public static final int icsvg_public_office_filled = 2131234307;
    public static final int icsvg_public_office_regular = 2131234308;
    public static final int icsvg_public_official_service = 2131234309;
    public static final int icsvg_public_official_service_bold = 2131234310;
    public static final int icsvg_public_official_service_filled = 2131234311;
    public static final int icsvg_public_official_service_regular = 2131234312;
    public static final int icsvg_public_orientation = 2131234313;
    public static final int icsvg_public_orientation_bold = 2131234314;
    public static final int icsvg_public_orientation_filled = 2131234315;
    public static final int icsvg_public_orientation_regular = 2131234316;
    public static final int icsvg_public_outside_screen = 2131234317;
    public static final int icsvg_public_outside_screen_bold = 2131234318;
    public static final int icsvg_public_outside_screen_filled = 2131234319;
    public static final int icsvg_public_outside_screen_regular = 2131234320;
    public static final int icsvg_public_pad = 2131234321;
    public static final int icsvg_public_pad_bold = 2131234322;
    public static final int icsvg_public_pad_filled = 2131234323;
    public static final int icsvg_public_pad_regular = 2131234324;
    public static final int icsvg_public_password = 2131234325;
    public static final int icsvg_public_password_bold = 2131234326;
    public static final int icsvg_public_password_filled = 2131234327;
    public static final int icsvg_public_password_regular = 2131234328;
    public static final int icsvg_public_pause = 2131234329;
    public static final int icsvg_public_pause_bold = 2131234330;
    public static final int icsvg_public_pause_filled = 2131234331;
    /**
     * pause_norm and its variants fall between pause_filled and pause_regular because "n" sorts
     * between "f" and "r". So pause_regular ends up at 2131234336, after the whole pause_norm run.
     */
    public static final int icsvg_public_pause_norm = 2131234332;
    public static final int icsvg_public_pause_norm_bold = 2131234333;
    public static final int icsvg_public_pause_norm_filled = 2131234334;
    public static final int icsvg_public_pause_norm_regular = 2131234335;
    public static final int icsvg_public_pause_regular = 2131234336;
    public static final int icsvg_public_pencil = 2131234337;
    public static final int icsvg_public_pencil_bold = 2131234338;
    public static final int icsvg_public_pencil_filled = 2131234339;
    /**
     * This final value, 2131234340, is the top of the consecutive run. It remains well below the
     * int maximum of 2147483647, so there is no risk of overflow.
     */
    public static final int icsvg_public_pencil_regular = 2131234340;
}
