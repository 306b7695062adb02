package app.res3;

/*
 * Integer resource identifiers for public icon drawables.
 */
public final class DrawableIds {

    /**
     * Every constant here is a compile-time int constant, so Java copies its value into each class
     * that reads it. A changed value reaches those callers only after they are recompiled as well.
     * The values start at 2131234081 and rise by exactly one per line, up to 2131234428 on the
     * last line, giving 348 ids with no gaps and no duplicates. Because they are distinct constant
     * expressions, they can serve as case labels in one switch. The lines are in ASCII order of
     * the names: digits sort before the underscore, and the underscore sorts before lowercase
     * letters. A new name placed in order has no free value between its neighbours. This family
     * has only a filled form. icsvg_public_notification_flightmode_filled is a separate name
     * further down.
     */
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
     * These two names differ only by the letter "rs" in users, at 2131234130 and 2131234131. Each
     * has only a filled form, so check the exact spelling before picking one.
     */
    public static final int icsvg_public_healthy_use_filled = 2131234130;

    public static final int icsvg_public_healthy_users_filled = 2131234131;

    public static final int icsvg_public_help = 2131234132;

    public static final int icsvg_public_help_bold = 2131234133;

    /**
     * The doublelayer name sorts between bold and filled. So icsvg_public_help_filled is
     * 2131234135, two past bold rather than one. Do not compute a variant's id by adding a fixed
     * offset to the base id.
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
     * This is the only name in the class with a demibold suffix, and it has no base, bold, filled
     * or regular sibling.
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
     * This family has base, bold and regular constants but no filled one. Building a filled name
     * from the base finds nothing here.
     */
    public static final int icsvg_public_instanttranslation = 2131234162;

    public static final int icsvg_public_instanttranslation_bold = 2131234163;

    public static final int icsvg_public_instanttranslation_regular = 2131234164;

    /**
     * Only a filled form is defined for this name.
     */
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

    /**
     * The list_cycle names sort after list_bold because 'c' comes before 'f' and 'r'. That pushes
     * icsvg_public_list_filled to 2131234180, six past icsvg_public_list at 2131234174.
     */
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
     * mobiledataz is its own family, apart from mobile_data above. It comes second because the
     * underscore sorts before 'd'.
     */
    public static final int icsvg_public_mobiledataz = 2131234218;

    public static final int icsvg_public_mobiledataz_bold = 2131234219;

    public static final int icsvg_public_mobiledataz_filled = 2131234220;

    public static final int icsvg_public_mobiledataz_regular = 2131234221;

    /**
     * more12 and more24 come before more_width because digits sort before the underscore.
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

    /**
     * The music_off names sit inside the music family. So icsvg_public_music_regular is
     * 2131234257, after all four music_off ids.
     */
    public static final int icsvg_public_music_off = 2131234253;

    public static final int icsvg_public_music_off_bold = 2131234254;

    public static final int icsvg_public_music_off_filled = 2131234255;

    public static final int icsvg_public_music_off_regular = 2131234256;

    public static final int icsvg_public_music_regular = 2131234257;

    public static final int icsvg_public_mute = 2131234258;

    public static final int icsvg_public_mute_bold = 2131234259;

    public static final int icsvg_public_mute_filled = 2131234260;

    /**
     * The mute_off names sit inside the mute family. icsvg_public_mute_regular is therefore
     * 2131234265, the last of the eight.
     */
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

    public static final int icsvg_public_next = 2131234282;

    /**
     * next12 has base, bold and regular but no next12_filled. Its filled form is spelled
     * icsvg_public_next_filled12, with the size after the style, at 2131234288. That places it
     * between next_filled and next_regular.
     */
    public static final int icsvg_public_next12 = 2131234283;

    public static final int icsvg_public_next12_bold = 2131234284;

    public static final int icsvg_public_next12_regular = 2131234285;

    public static final int icsvg_public_next_bold = 2131234286;

    public static final int icsvg_public_next_filled = 2131234287;

    /**
     * The size suffix follows the style here, the reverse of next12_bold and next12_regular.
     */
    public static final int icsvg_public_next_filled12 = 2131234288;

    public static final int icsvg_public_next_regular = 2131234289;

    public static final int icsvg_public_note = 2131234290;

    public static final int icsvg_public_note_bold = 2131234291;

    public static final int icsvg_public_note_filled = 2131234292;

    public static final int icsvg_public_note_regular = 2131234293;

    public static final int icsvg_public_notepad = 2131234294;

    /**
     * This family has only a base and a filled form.
     */
    public static final int icsvg_public_notepad_filled = 2131234295;

    public static final int icsvg_public_notification = 2131234296;

    public static final int icsvg_public_notification_bold = 2131234297;

    public static final int icsvg_public_notification_filled = 2131234298;

    /**
     * This name sorts between notification_filled and notification_regular because 'i' precedes
     * 'l'. So notification_regular is 2131234300, not filled plus one.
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
     * The pause_norm names sit between pause_filled and pause_regular. That leaves pause_regular
     * at 2131234336, seven past pause_filled.
     */
    public static final int icsvg_public_pause_norm = 2131234332;

    public static final int icsvg_public_pause_norm_bold = 2131234333;

    public static final int icsvg_public_pause_norm_filled = 2131234334;

    public static final int icsvg_public_pause_norm_regular = 2131234335;

    public static final int icsvg_public_pause_regular = 2131234336;

    public static final int icsvg_public_pencil = 2131234337;

    public static final int icsvg_public_pencil_bold = 2131234338;

    public static final int icsvg_public_pencil_filled = 2131234339;

    public static final int icsvg_public_pencil_regular = 2131234340;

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

    public static final int icsvg_public_play = 2131234361;

    public static final int icsvg_public_play_bold = 2131234362;

    public static final int icsvg_public_play_filled = 2131234363;

    /**
     * The play_norm names fall between play_filled and play_regular, the same layout as pause.
     * play_regular is 2131234368.
     */
    public static final int icsvg_public_play_norm = 2131234364;

    public static final int icsvg_public_play_norm_bold = 2131234365;

    public static final int icsvg_public_play_norm_filled = 2131234366;

    public static final int icsvg_public_play_norm_regular = 2131234367;

    public static final int icsvg_public_play_regular = 2131234368;

    public static final int icsvg_public_previous = 2131234369;

    /**
     * previous12 matches next12: there is no previous12_filled. Its filled form is
     * icsvg_public_previous_filled12 at 2131234375.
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

    public static final int icsvg_public_privacy = 2131234381;

    /**
     * privacy has a base, this agreement name and a filled form, with no bold or regular. The
     * agreement name sorts first because 'a' precedes 'f'.
     */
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

    /**
     * The microphone name falls between recording_filled and recording_regular. recording_regular
     * is 2131234396.
     */
    public static final int icsvg_public_recording_microphone_filled = 2131234395;

    public static final int icsvg_public_recording_regular = 2131234396;

    public static final int icsvg_public_refresh = 2131234397;

    public static final int icsvg_public_refresh_bold = 2131234398;

    public static final int icsvg_public_refresh_filled = 2131234399;

    public static final int icsvg_public_refresh_regular = 2131234400;

    public static final int icsvg_public_remove = 2131234401;

    public static final int icsvg_public_remove_bold = 2131234402;

    /**
     * The doublelayer name sorts between remove_bold and remove_filled, as it does in the help
     * family. remove_filled is 2131234404.
     */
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

    /**
     * This is the largest id in the class, 347 above the first one at 2131234081. The family shown
     * here has base, bold and filled names only.
     */
    public static final int icsvg_public_rotate_filled = 2131234428;

}
