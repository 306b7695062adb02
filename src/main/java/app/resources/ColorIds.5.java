package app.resources;

// A run of colour resource ID constants. Constants declared here without a value are assigned elsewhere in the class.
public final class ColorIds {

    /**
     * Values rise by exactly one from here down, in the order the names sort character by
     * character. No two constants in this run share a value. Each initialised field is a
     * compile-time constant, so Java copies the number into every class that reads it, and a
     * changed value reaches only the code that is recompiled.
     */
    public static final int magic_color_blur_card_thin_dark = 2131101174;

    public static final int magic_color_button_foreground_disable1_translucent = 2131101175;

    public static final int magic_color_button_foreground_disable2_translucent = 2131101176;

    public static final int magic_color_connected = 2131101177;

    public static final int magic_color_connected_dark = 2131101178;

    public static final int magic_color_connected_translucent = 2131101179;

    /**
     * deco_bg_10 sorts ahead of deco_bg_1 because '0' comes before '_', so 10_end holds 2131101180
     * while 1_end holds 2131101188. The group number in the name does not give the position in the
     * run.
     */
    public static final int magic_color_deco_bg_10_end = 2131101180;

    public static final int magic_color_deco_bg_10_end_1 = 2131101181;

    public static final int magic_color_deco_bg_10_end_1_dark = 2131101182;

    public static final int magic_color_deco_bg_10_end_dark = 2131101183;

    public static final int magic_color_deco_bg_10_start = 2131101184;

    public static final int magic_color_deco_bg_10_start_1 = 2131101185;

    public static final int magic_color_deco_bg_10_start_1_dark = 2131101186;

    public static final int magic_color_deco_bg_10_start_dark = 2131101187;

    public static final int magic_color_deco_bg_1_end = 2131101188;

    public static final int magic_color_deco_bg_1_end_1 = 2131101189;

    public static final int magic_color_deco_bg_1_end_1_dark = 2131101190;

    public static final int magic_color_deco_bg_1_end_dark = 2131101191;

    public static final int magic_color_deco_bg_1_start = 2131101192;

    public static final int magic_color_deco_bg_1_start_1 = 2131101193;

    public static final int magic_color_deco_bg_1_start_1_dark = 2131101194;

    public static final int magic_color_deco_bg_1_start_dark = 2131101195;

    public static final int magic_color_deco_bg_2_end = 2131101196;

    public static final int magic_color_deco_bg_2_end_1 = 2131101197;

    public static final int magic_color_deco_bg_2_end_1_dark = 2131101198;

    public static final int magic_color_deco_bg_2_end_dark = 2131101199;

    public static final int magic_color_deco_bg_2_start = 2131101200;

    public static final int magic_color_deco_bg_2_start_1 = 2131101201;

    public static final int magic_color_deco_bg_2_start_1_dark = 2131101202;

    public static final int magic_color_deco_bg_2_start_dark = 2131101203;

    public static final int magic_color_deco_bg_3_end = 2131101204;

    public static final int magic_color_deco_bg_3_end_1 = 2131101205;

    public static final int magic_color_deco_bg_3_end_1_dark = 2131101206;

    public static final int magic_color_deco_bg_3_end_dark = 2131101207;

    public static final int magic_color_deco_bg_3_start = 2131101208;

    public static final int magic_color_deco_bg_3_start_1 = 2131101209;

    public static final int magic_color_deco_bg_3_start_1_dark = 2131101210;

    public static final int magic_color_deco_bg_3_start_dark = 2131101211;

    public static final int magic_color_deco_bg_4_end = 2131101212;

    public static final int magic_color_deco_bg_4_end_1 = 2131101213;

    public static final int magic_color_deco_bg_4_end_1_dark = 2131101214;

    public static final int magic_color_deco_bg_4_end_dark = 2131101215;

    public static final int magic_color_deco_bg_4_start = 2131101216;

    public static final int magic_color_deco_bg_4_start_1 = 2131101217;

    public static final int magic_color_deco_bg_4_start_1_dark = 2131101218;

    public static final int magic_color_deco_bg_4_start_dark = 2131101219;

    public static final int magic_color_deco_bg_5_end = 2131101220;

    public static final int magic_color_deco_bg_5_end_1 = 2131101221;

    public static final int magic_color_deco_bg_5_end_1_dark = 2131101222;

    public static final int magic_color_deco_bg_5_end_dark = 2131101223;

    public static final int magic_color_deco_bg_5_start = 2131101224;

    public static final int magic_color_deco_bg_5_start_1 = 2131101225;

    public static final int magic_color_deco_bg_5_start_1_dark = 2131101226;

    public static final int magic_color_deco_bg_5_start_dark = 2131101227;

    public static final int magic_color_deco_bg_6_end = 2131101228;

    public static final int magic_color_deco_bg_6_end_1 = 2131101229;

    public static final int magic_color_deco_bg_6_end_1_dark = 2131101230;

    public static final int magic_color_deco_bg_6_end_dark = 2131101231;

    public static final int magic_color_deco_bg_6_start = 2131101232;

    public static final int magic_color_deco_bg_6_start_1 = 2131101233;

    public static final int magic_color_deco_bg_6_start_1_dark = 2131101234;

    public static final int magic_color_deco_bg_6_start_dark = 2131101235;

    public static final int magic_color_deco_bg_7_end = 2131101236;

    public static final int magic_color_deco_bg_7_end_1 = 2131101237;

    public static final int magic_color_deco_bg_7_end_1_dark = 2131101238;

    public static final int magic_color_deco_bg_7_end_dark = 2131101239;

    public static final int magic_color_deco_bg_7_start = 2131101240;

    public static final int magic_color_deco_bg_7_start_1 = 2131101241;

    public static final int magic_color_deco_bg_7_start_1_dark = 2131101242;

    public static final int magic_color_deco_bg_7_start_dark = 2131101243;

    public static final int magic_color_deco_bg_8_end = 2131101244;

    public static final int magic_color_deco_bg_8_end_1 = 2131101245;

    public static final int magic_color_deco_bg_8_end_1_dark = 2131101246;

    public static final int magic_color_deco_bg_8_end_dark = 2131101247;

    public static final int magic_color_deco_bg_8_start = 2131101248;

    public static final int magic_color_deco_bg_8_start_1 = 2131101249;

    public static final int magic_color_deco_bg_8_start_1_dark = 2131101250;

    public static final int magic_color_deco_bg_8_start_dark = 2131101251;

    public static final int magic_color_deco_bg_9_end = 2131101252;

    public static final int magic_color_deco_bg_9_end_1 = 2131101253;

    public static final int magic_color_deco_bg_9_end_1_dark = 2131101254;

    public static final int magic_color_deco_bg_9_end_dark = 2131101255;

    public static final int magic_color_deco_bg_9_start = 2131101256;

    public static final int magic_color_deco_bg_9_start_1 = 2131101257;

    public static final int magic_color_deco_bg_9_start_1_dark = 2131101258;

    public static final int magic_color_deco_bg_9_start_dark = 2131101259;

    /**
     * Named groups such as black, default and gray follow all the numbered groups, because letters
     * sort after digits.
     */
    public static final int magic_color_deco_bg_black_end = 2131101260;

    public static final int magic_color_deco_bg_black_end_1 = 2131101261;

    public static final int magic_color_deco_bg_black_end_1_dark = 2131101262;

    public static final int magic_color_deco_bg_black_end_dark = 2131101263;

    public static final int magic_color_deco_bg_black_start = 2131101264;

    public static final int magic_color_deco_bg_black_start_1 = 2131101265;

    public static final int magic_color_deco_bg_black_start_1_dark = 2131101266;

    public static final int magic_color_deco_bg_black_start_dark = 2131101267;

    /**
     * The default group has four members and no _1 variants, so it covers only 2131101268 to
     * 2131101271. gray starts right after, at 2131101272.
     */
    public static final int magic_color_deco_bg_default_end = 2131101268;

    public static final int magic_color_deco_bg_default_end_dark = 2131101269;

    public static final int magic_color_deco_bg_default_start = 2131101270;

    public static final int magic_color_deco_bg_default_start_dark = 2131101271;

    public static final int magic_color_deco_bg_gray_end = 2131101272;

    public static final int magic_color_deco_bg_gray_end_1 = 2131101273;

    public static final int magic_color_deco_bg_gray_end_1_dark = 2131101274;

    public static final int magic_color_deco_bg_gray_end_dark = 2131101275;

    public static final int magic_color_deco_bg_gray_start = 2131101276;

    public static final int magic_color_deco_bg_gray_start_1 = 2131101277;

    public static final int magic_color_deco_bg_gray_start_1_dark = 2131101278;

    public static final int magic_color_deco_bg_gray_start_dark = 2131101279;

    public static final int magic_color_divider_horizontal = 2131101280;

    public static final int magic_color_divider_horizontal_dark = 2131101281;

    public static final int magic_color_divider_horizontal_translucent = 2131101282;

    /**
     * The numbered fg_3 to fg_9 entries come before fg_dark at 2131101302, because digits sort
     * ahead of letters. A base name and its _dark and _translucent forms are not always next to
     * each other in the run.
     */
    public static final int magic_color_fg = 2131101283;

    public static final int magic_color_fg_3 = 2131101284;

    public static final int magic_color_fg_3_dark = 2131101285;

    public static final int magic_color_fg_3_translucent = 2131101286;

    public static final int magic_color_fg_4 = 2131101287;

    public static final int magic_color_fg_4_dark = 2131101288;

    public static final int magic_color_fg_4_translucent = 2131101289;

    public static final int magic_color_fg_6 = 2131101290;

    public static final int magic_color_fg_6_dark = 2131101291;

    public static final int magic_color_fg_6_translucent = 2131101292;

    public static final int magic_color_fg_7 = 2131101293;

    public static final int magic_color_fg_7_dark = 2131101294;

    public static final int magic_color_fg_7_translucent = 2131101295;

    public static final int magic_color_fg_8 = 2131101296;

    public static final int magic_color_fg_8_dark = 2131101297;

    public static final int magic_color_fg_8_translucent = 2131101298;

    public static final int magic_color_fg_9 = 2131101299;

    public static final int magic_color_fg_9_dark = 2131101300;

    public static final int magic_color_fg_9_translucent = 2131101301;

    public static final int magic_color_fg_dark = 2131101302;

    public static final int magic_color_fg_inverse = 2131101303;

    public static final int magic_color_fg_inverse_dark = 2131101304;

    public static final int magic_color_fg_inverse_disable = 2131101305;

    public static final int magic_color_fg_inverse_disable_dark = 2131101306;

    public static final int magic_color_fg_inverse_disable_translucent = 2131101307;

    public static final int magic_color_fg_inverse_translucent = 2131101308;

    public static final int magic_color_fg_translucent = 2131101309;

    /**
     * gray_10 sorts between gray_1 and gray_2, giving 2131101310, 2131101311 and 2131101312. The
     * suffix does not follow the numeric order.
     */
    public static final int magic_color_gray_1 = 2131101310;

    public static final int magic_color_gray_10 = 2131101311;

    public static final int magic_color_gray_2 = 2131101312;

    public static final int magic_color_gray_3 = 2131101313;

    public static final int magic_color_gray_4 = 2131101314;

    public static final int magic_color_gray_5 = 2131101315;

    public static final int magic_color_gray_6 = 2131101316;

    public static final int magic_color_gray_7 = 2131101317;

    public static final int magic_color_gray_8 = 2131101318;

    public static final int magic_color_gray_9 = 2131101319;

    public static final int magic_color_handup = 2131101320;

    public static final int magic_color_handup_dark = 2131101321;

    public static final int magic_color_handup_translucent = 2131101322;

    /**
     * This field has no value here, so it is not a compile-time constant. It cannot be used as a
     * switch case label, and callers read it from this class at run time instead of carrying a
     * copy. Java requires exactly one assignment before class initialisation completes. A read
     * made during initialisation, before that assignment, sees 0. No constant shown here holds
     * 2131101323, the number between its neighbours 2131101322 and 2131101324.
     */
    public static final int magic_color_list_divider;

    public static final int magic_color_list_divider_dark = 2131101324;

    public static final int magic_color_list_divider_translucent = 2131101325;

    public static final int magic_color_listcard_highlight = 2131101326;

    public static final int magic_color_listcard_highlight_dark = 2131101327;

    public static final int magic_color_listcard_highlight_translucent = 2131101328;

    public static final int magic_color_morandi_1 = 2131101329;

    public static final int magic_color_morandi_1_dark = 2131101330;

    public static final int magic_color_morandi_2 = 2131101331;

    public static final int magic_color_morandi_2_dark = 2131101332;

    public static final int magic_color_morandi_3 = 2131101333;

    public static final int magic_color_morandi_3_dark = 2131101334;

    public static final int magic_color_morandi_4 = 2131101335;

    public static final int magic_color_morandi_4_dark = 2131101336;

    public static final int magic_color_morandi_5 = 2131101337;

    public static final int magic_color_morandi_5_dark = 2131101338;

    public static final int magic_color_morandi_6 = 2131101339;

    public static final int magic_color_morandi_6_dark = 2131101340;

    public static final int magic_color_morandi_bg_1 = 2131101341;

    public static final int magic_color_morandi_bg_1_dark = 2131101342;

    public static final int magic_color_morandi_bg_2 = 2131101343;

    public static final int magic_color_morandi_bg_2_dark = 2131101344;

    public static final int magic_color_morandi_bg_3 = 2131101345;

    public static final int magic_color_morandi_bg_3_dark = 2131101346;

    public static final int magic_color_morandi_bg_4 = 2131101347;

    public static final int magic_color_morandi_bg_4_dark = 2131101348;

    public static final int magic_color_morandi_bg_5 = 2131101349;

    public static final int magic_color_morandi_bg_5_dark = 2131101350;

    public static final int magic_color_morandi_bg_6 = 2131101351;

    public static final int magic_color_morandi_bg_6_dark = 2131101352;

    public static final int magic_color_morandi_bg_7 = 2131101353;

    public static final int magic_color_morandi_bg_7_dark = 2131101354;

    public static final int magic_color_morandi_bg_8 = 2131101355;

    public static final int magic_color_morandi_bg_8_dark = 2131101356;

    public static final int magic_color_notification_icon_1 = 2131101357;

    public static final int magic_color_notification_icon_1_dark = 2131101358;

    public static final int magic_color_notification_icon_1_translucent = 2131101359;

    public static final int magic_color_notification_icon_2 = 2131101360;

    public static final int magic_color_notification_icon_2_dark = 2131101361;

    public static final int magic_color_notification_icon_2_translucent = 2131101362;

    public static final int magic_color_notification_icon_3 = 2131101363;

    public static final int magic_color_notification_icon_3_dark = 2131101364;

    public static final int magic_color_notification_icon_3_translucent = 2131101365;

    public static final int magic_color_notification_icon_4 = 2131101366;

    public static final int magic_color_notification_icon_4_dark = 2131101367;

    public static final int magic_color_notification_icon_4_translucent = 2131101368;

    public static final int magic_color_notification_icon_5 = 2131101369;

    public static final int magic_color_notification_icon_5_dark = 2131101370;

    public static final int magic_color_notification_icon_5_translucent = 2131101371;

    public static final int magic_color_notification_icon_6 = 2131101372;

    public static final int magic_color_notification_icon_6_dark = 2131101373;

    public static final int magic_color_notification_icon_6_translucent = 2131101374;

    public static final int magic_color_notification_icon_system = 2131101375;

    public static final int magic_color_notification_icon_system_dark = 2131101376;

    public static final int magic_color_notification_icon_system_translucent = 2131101377;

    public static final int magic_color_notification_icon_warning = 2131101378;

    public static final int magic_color_notification_icon_warning_dark = 2131101379;

    public static final int magic_color_notification_icon_warning_translucent = 2131101380;

    /**
     * This field is blank like magic_color_list_divider, with the same limits: no case label, a
     * run-time read, and 0 if read before its one assignment. Its neighbours 2131101380 and
     * 2131101382 leave 2131101381 unheld here.
     */
    public static final int magic_color_primary;

    public static final int magic_color_primary_dark = 2131101382;

    public static final int magic_color_primary_translucent = 2131101383;

    public static final int magic_color_progress = 2131101384;

    public static final int magic_color_progress_dark = 2131101385;

    public static final int magic_color_progress_translucent = 2131101386;

    public static final int magic_color_quaternary = 2131101387;

    public static final int magic_color_quaternary_dark = 2131101388;

    public static final int magic_color_quaternary_translucent = 2131101389;

    /**
     * This field is blank, so it has the same limits as the other blank fields. No constant shown
     * here holds 2131101390, the number between its neighbours.
     */
    public static final int magic_color_secondary;

    public static final int magic_color_secondary_dark = 2131101391;

    public static final int magic_color_secondary_translucent = 2131101392;

    public static final int magic_color_spinner_icon = 2131101393;

    public static final int magic_color_spinner_icon_dark = 2131101394;

    public static final int magic_color_spinner_icon_translucent = 2131101395;

    public static final int magic_color_subheader_divider = 2131101396;

    public static final int magic_color_subheader_divider_dark = 2131101397;

    public static final int magic_color_subheader_divider_translucent = 2131101398;

    /**
     * This field is blank, so it has the same limits as the other blank fields. No constant shown
     * here holds 2131101399, the number between its neighbours.
     */
    public static final int magic_color_tertiary;

    public static final int magic_color_tertiary_dark = 2131101400;

    public static final int magic_color_tertiary_translucent = 2131101401;

    public static final int magic_color_text_highlight = 2131101402;

    public static final int magic_color_text_highlight_dark = 2131101403;

    public static final int magic_color_text_highlight_translucent = 2131101404;

    public static final int magic_color_text_notification_activated = 2131101405;

    public static final int magic_color_text_notification_activated_dark = 2131101406;

    public static final int magic_color_text_notification_activated_warning = 2131101407;

    public static final int magic_color_text_notification_activated_warning_dark = 2131101408;

    public static final int magic_color_text_popup_activated = 2131101409;

    public static final int magic_color_text_popup_activated_dark = 2131101410;

    /**
     * This field is blank, so it has the same limits as the other blank fields. No constant shown
     * here holds 2131101411, the number between its neighbours.
     */
    public static final int magic_color_text_primary;

    /**
     * _blur sorts ahead of _dark, so it sits between the base name and its dark form.
     */
    public static final int magic_color_text_primary_blur = 2131101412;

    public static final int magic_color_text_primary_dark = 2131101413;

    public static final int magic_color_text_primary_translucent = 2131101414;

    /**
     * This field is blank, so it has the same limits as the other blank fields. No constant shown
     * here holds 2131101415, the number between its neighbours.
     */
    public static final int magic_color_text_secondary;

    public static final int magic_color_text_secondary_dark = 2131101416;

    public static final int magic_color_text_secondary_translucent = 2131101417;

    /**
     * This field is blank, so it has the same limits as the other blank fields. No constant shown
     * here holds 2131101418, the number between its neighbours.
     */
    public static final int magic_color_text_tertiary;

    public static final int magic_color_text_tertiary_dark = 2131101419;

    public static final int magic_color_text_tertiary_translucent = 2131101420;

    public static final int magic_color_tips_bg = 2131101421;

    public static final int magic_color_tips_bg_dark = 2131101422;

    public static final int magic_color_tips_bg_translucent = 2131101423;

    public static final int magic_color_tooltips_bg = 2131101424;

    public static final int magic_color_tooltips_bg_dark = 2131101425;

    public static final int magic_color_tooltips_bg_translucent = 2131101426;

    public static final int magic_color_traffic_1 = 2131101427;

    public static final int magic_color_traffic_1_dark = 2131101428;

    public static final int magic_color_traffic_1_translucent = 2131101429;

    public static final int magic_color_traffic_2 = 2131101430;

    public static final int magic_color_traffic_2_dark = 2131101431;

    public static final int magic_color_traffic_2_translucent = 2131101432;

    public static final int magic_color_traffic_3 = 2131101433;

    public static final int magic_color_traffic_3_dark = 2131101434;

    public static final int magic_color_traffic_3_translucent = 2131101435;

    public static final int magic_color_traffic_4 = 2131101436;

    public static final int magic_color_traffic_4_dark = 2131101437;

    public static final int magic_color_traffic_4_translucent = 2131101438;

    public static final int magic_color_traffic_5 = 2131101439;

    public static final int magic_color_traffic_5_dark = 2131101440;

    public static final int magic_color_traffic_5_translucent = 2131101441;

    public static final int magic_color_warning = 2131101442;

    /**
     * warning_2 and its variants come before warning_dark and warning_translucent, so the warning
     * base name is split from its own variants.
     */
    public static final int magic_color_warning_2 = 2131101443;

    public static final int magic_color_warning_2_dark = 2131101444;

    public static final int magic_color_warning_2_translucent = 2131101445;

    public static final int magic_color_warning_dark = 2131101446;

    public static final int magic_color_warning_translucent = 2131101447;

    /**
     * The prefix changes from magic_color_ to magic_control_, and numbering continues without a
     * break. "color" sorts before "control" because 'l' precedes 'n'.
     */
    public static final int magic_control_focused = 2131101448;

    public static final int magic_control_focused_dark = 2131101449;

    public static final int magic_control_focused_translucent = 2131101450;

    public static final int magic_control_highlight = 2131101451;

    public static final int magic_control_highlight_dark = 2131101452;

    public static final int magic_control_highlight_translucent = 2131101453;

    public static final int magic_control_normal = 2131101454;

    public static final int magic_control_normal_2 = 2131101455;

    public static final int magic_control_normal_2_dark = 2131101456;

    public static final int magic_control_normal_2_translucent = 2131101457;

    public static final int magic_control_normal_3 = 2131101458;

    public static final int magic_control_normal_3_dark = 2131101459;

    public static final int magic_control_normal_3_translucent = 2131101460;

    public static final int magic_control_normal_dark = 2131101461;

    public static final int magic_control_normal_disabled = 2131101462;

    public static final int magic_control_normal_disabled_dark = 2131101463;

    public static final int magic_control_normal_disabled_translucent = 2131101464;

    public static final int magic_control_normal_translucent = 2131101465;

    public static final int magic_dialog_alert_button_text = 2131101466;

    public static final int magic_dialog_alert_button_text_dark = 2131101467;

    public static final int magic_dialog_bg = 2131101468;

    public static final int magic_dialog_bg_dark = 2131101469;

    public static final int magic_dialog_bg_translucent = 2131101470;

    public static final int magic_end_color = 2131101471;

    public static final int magic_end_color_dark = 2131101472;

    public static final int magic_end_color_translucent = 2131101473;

    public static final int magic_fab_bg_normal = 2131101474;

    public static final int magic_fab_bg_normal_2 = 2131101475;

    public static final int magic_fab_bg_normal_2_dark = 2131101476;

    public static final int magic_fab_bg_normal_2_translucent = 2131101477;

    public static final int magic_fab_bg_normal_dark = 2131101478;

    public static final int magic_fab_bg_normal_translucent = 2131101479;

    public static final int magic_fab_bg_pressed = 2131101480;

    public static final int magic_fab_bg_pressed_2 = 2131101481;

    public static final int magic_fab_bg_pressed_2_dark = 2131101482;

    public static final int magic_fab_bg_pressed_2_translucent = 2131101483;

    public static final int magic_fab_bg_pressed_dark = 2131101484;

    public static final int magic_fab_bg_pressed_translucent = 2131101485;

    public static final int magic_fab_icon = 2131101486;

    public static final int magic_fab_icon_2 = 2131101487;

    public static final int magic_fab_icon_2_dark = 2131101488;

    public static final int magic_fab_icon_2_translucent = 2131101489;

    public static final int magic_fab_icon_dark = 2131101490;

    public static final int magic_fab_icon_end = 2131101491;

    public static final int magic_fab_icon_end_dark = 2131101492;

    public static final int magic_fab_icon_end_translucent = 2131101493;

    public static final int magic_fab_icon_start = 2131101494;

    public static final int magic_fab_icon_start_dark = 2131101495;

    public static final int magic_fab_icon_start_translucent = 2131101496;

    public static final int magic_fab_icon_translucent = 2131101497;

    public static final int magic_fab_overlay = 2131101498;

    public static final int magic_fab_overlay_dark = 2131101499;

    public static final int magic_fab_shadow_2 = 2131101500;

    public static final int magic_fab_shadow_2_dark = 2131101501;

    public static final int magic_fab_shadow_2_translucent = 2131101502;

    public static final int magic_fab_shadow_end = 2131101503;

    public static final int magic_fab_shadow_end_dark = 2131101504;

    public static final int magic_fab_shadow_end_translucent = 2131101505;

    public static final int magic_fab_shadow_start = 2131101506;

    public static final int magic_fab_shadow_start_dark = 2131101507;

    public static final int magic_fab_shadow_start_translucent = 2131101508;

    public static final int magic_focused_color_1 = 2131101509;

    public static final int magic_focused_color_1_dark = 2131101510;

    public static final int magic_focused_color_1_translucent = 2131101511;

    public static final int magic_focused_color_2 = 2131101512;

    public static final int magic_focused_color_2_dark = 2131101513;

    public static final int magic_focused_color_2_translucent = 2131101514;

    public static final int magic_focused_color_3 = 2131101515;

    public static final int magic_focused_color_3_dark = 2131101516;

    public static final int magic_focused_color_3_translucent = 2131101517;

    /**
     * This field is blank and ends the run. It has the same limits as the other blank fields: it
     * is not usable as a case label, and it reads as 0 until its one assignment runs.
     */
    public static final int magic_functional_blue;
}
