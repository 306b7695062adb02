package app.res3;

// Colour resource ID constants for the magic_* colours, such as the deco backgrounds, morandi,
// fab, gray, traffic and notification colours.
public final class ColorIds {
    /**
     * Each value is one above the one before it in the order shown. The run starts at 2131101264
     * here and ends at 2131101597 on the last field, so the entries form one unbroken block.
     * Because every field is a static final int with a constant initializer, javac inlines these
     * values into the classes that use them. Code that uses these fields must be recompiled
     * whenever a value here changes, or it keeps the old number.
     */
    public static final int magic_color_deco_bg_black_start  =   2131101264;
    public static final int magic_color_deco_bg_black_start_1  =   2131101265;
    public static final int magic_color_deco_bg_black_start_1_dark  =   2131101266;
    /**
     * The names sort by plain character code rather than by meaning. So start_1_dark comes before
     * start_dark because '1' sorts before 'd', and the IDs follow that order: 2131101266 for
     * start_1_dark, then 2131101267 for start_dark.
     */
    public static final int magic_color_deco_bg_black_start_dark  =   2131101267;
    public static final int magic_color_deco_bg_default_end  =   2131101268;
    public static final int magic_color_deco_bg_default_end_dark  =   2131101269;
    public static final int magic_color_deco_bg_default_start  =   2131101270;
    public static final int magic_color_deco_bg_default_start_dark  =   2131101271;
    public static final int magic_color_deco_bg_gray_end  =   2131101272;
    public static final int magic_color_deco_bg_gray_end_1  =   2131101273;
    public static final int magic_color_deco_bg_gray_end_1_dark  =   2131101274;
    public static final int magic_color_deco_bg_gray_end_dark  =   2131101275;
    public static final int magic_color_deco_bg_gray_start  =   2131101276;
    public static final int magic_color_deco_bg_gray_start_1  =   2131101277;
    public static final int magic_color_deco_bg_gray_start_1_dark  =   2131101278;
    public static final int magic_color_deco_bg_gray_start_dark  =   2131101279;
    public static final int magic_color_divider_horizontal;
    public static final int magic_color_divider_horizontal_dark  =   2131101281;
    public static final int magic_color_divider_horizontal_translucent  =   2131101282;
    public static final int magic_color_fg  =   2131101283;
    public static final int magic_color_fg_3  =   2131101284;
    public static final int magic_color_fg_3_dark  =   2131101285;
    public static final int magic_color_fg_3_translucent  =   2131101286;
    public static final int magic_color_fg_4  =   2131101287;
    public static final int magic_color_fg_4_dark  =   2131101288;
    public static final int magic_color_fg_4_translucent  =   2131101289;
    public static final int magic_color_fg_6  =   2131101290;
    public static final int magic_color_fg_6_dark  =   2131101291;
    public static final int magic_color_fg_6_translucent  =   2131101292;
    public static final int magic_color_fg_7  =   2131101293;
    public static final int magic_color_fg_7_dark  =   2131101294;
    public static final int magic_color_fg_7_translucent  =   2131101295;
    public static final int magic_color_fg_8  =   2131101296;
    public static final int magic_color_fg_8_dark  =   2131101297;
    public static final int magic_color_fg_8_translucent  =   2131101298;
    public static final int magic_color_fg_9  =   2131101299;
    public static final int magic_color_fg_9_dark  =   2131101300;
    public static final int magic_color_fg_9_translucent  =   2131101301;
    public static final int magic_color_fg_dark  =   2131101302;
    public static final int magic_color_fg_inverse  =   2131101303;
    public static final int magic_color_fg_inverse_dark  =   2131101304;
    public static final int magic_color_fg_inverse_disable  =   2131101305;
    public static final int magic_color_fg_inverse_disable_dark  =   2131101306;
    public static final int magic_color_fg_inverse_disable_translucent  =   2131101307;
    public static final int magic_color_fg_inverse_translucent  =   2131101308;
    public static final int magic_color_fg_translucent  =   2131101309;
    /**
     * The magic_color_gray_1 to _10 set has a single ID per step, with no _dark or _translucent
     * variants. Any dark-mode choice for these must come from somewhere other than this set.
     */
    public static final int magic_color_gray_1  =   2131101310;
    /**
     * gray_10 sits between gray_1 and gray_2 because the ordering is by character, not by number.
     * That is why it takes 2131101311 rather than the last ID of the set.
     */
    public static final int magic_color_gray_10  =   2131101311;
    public static final int magic_color_gray_2  =   2131101312;
    public static final int magic_color_gray_3  =   2131101313;
    public static final int magic_color_gray_4  =   2131101314;
    public static final int magic_color_gray_5  =   2131101315;
    public static final int magic_color_gray_6  =   2131101316;
    public static final int magic_color_gray_7  =   2131101317;
    public static final int magic_color_gray_8  =   2131101318;
    public static final int magic_color_gray_9  =   2131101319;
    public static final int magic_color_handup  =   2131101320;
    public static final int magic_color_handup_dark  =   2131101321;
    public static final int magic_color_handup_translucent  =   2131101322;
    public static final int magic_color_list_divider  =   2131101323;
    public static final int magic_color_list_divider_dark  =   2131101324;
    public static final int magic_color_list_divider_translucent  =   2131101325;
    public static final int magic_color_listcard_highlight  =   2131101326;
    public static final int magic_color_listcard_highlight_dark  =   2131101327;
    public static final int magic_color_listcard_highlight_translucent  =   2131101328;
    /**
     * The morandi and morandi_bg colours come only as a plain name and a _dark name, with no
     * _translucent entry. Code that builds a name from a suffix must not assume a translucent
     * variant exists for these.
     */
    public static final int magic_color_morandi_1  =   2131101329;
    public static final int magic_color_morandi_1_dark  =   2131101330;
    public static final int magic_color_morandi_2  =   2131101331;
    public static final int magic_color_morandi_2_dark  =   2131101332;
    public static final int magic_color_morandi_3  =   2131101333;
    public static final int magic_color_morandi_3_dark  =   2131101334;
    public static final int magic_color_morandi_4  =   2131101335;
    public static final int magic_color_morandi_4_dark  =   2131101336;
    public static final int magic_color_morandi_5  =   2131101337;
    public static final int magic_color_morandi_5_dark  =   2131101338;
    public static final int magic_color_morandi_6  =   2131101339;
    public static final int magic_color_morandi_6_dark  =   2131101340;
    public static final int magic_color_morandi_bg_1  =   2131101341;
    public static final int magic_color_morandi_bg_1_dark  =   2131101342;
    public static final int magic_color_morandi_bg_2  =   2131101343;
    public static final int magic_color_morandi_bg_2_dark  =   2131101344;
    public static final int magic_color_morandi_bg_3  =   2131101345;
    public static final int magic_color_morandi_bg_3_dark  =   2131101346;
    public static final int magic_color_morandi_bg_4  =   2131101347;
    public static final int magic_color_morandi_bg_4_dark  =   2131101348;
    public static final int magic_color_morandi_bg_5  =   2131101349;
    public static final int magic_color_morandi_bg_5_dark  =   2131101350;
    public static final int magic_color_morandi_bg_6  =   2131101351;
    public static final int magic_color_morandi_bg_6_dark  =   2131101352;
    public static final int magic_color_morandi_bg_7  =   2131101353;
    public static final int magic_color_morandi_bg_7_dark  =   2131101354;
    public static final int magic_color_morandi_bg_8  =   2131101355;
    public static final int magic_color_morandi_bg_8_dark  =   2131101356;
    /**
     * Each notification_icon colour, including _system and _warning, has all three variants:
     * plain, _dark and _translucent.
     */
    public static final int magic_color_notification_icon_1  =   2131101357;
    public static final int magic_color_notification_icon_1_dark  =   2131101358;
    public static final int magic_color_notification_icon_1_translucent  =   2131101359;
    public static final int magic_color_notification_icon_2  =   2131101360;
    public static final int magic_color_notification_icon_2_dark  =   2131101361;
    public static final int magic_color_notification_icon_2_translucent  =   2131101362;
    public static final int magic_color_notification_icon_3  =   2131101363;
    public static final int magic_color_notification_icon_3_dark  =   2131101364;
    public static final int magic_color_notification_icon_3_translucent  =   2131101365;
    public static final int magic_color_notification_icon_4  =   2131101366;
    public static final int magic_color_notification_icon_4_dark  =   2131101367;
    public static final int magic_color_notification_icon_4_translucent  =   2131101368;
    public static final int magic_color_notification_icon_5  =   2131101369;
    public static final int magic_color_notification_icon_5_dark  =   2131101370;
    public static final int magic_color_notification_icon_5_translucent  =   2131101371;
    public static final int magic_color_notification_icon_6  =   2131101372;
    public static final int magic_color_notification_icon_6_dark  =   2131101373;
    public static final int magic_color_notification_icon_6_translucent  =   2131101374;
    public static final int magic_color_notification_icon_system  =   2131101375;
    public static final int magic_color_notification_icon_system_dark  =   2131101376;
    public static final int magic_color_notification_icon_system_translucent  =   2131101377;
    public static final int magic_color_notification_icon_warning  =   2131101378;
    public static final int magic_color_notification_icon_warning_dark  =   2131101379;
    public static final int magic_color_notification_icon_warning_translucent  =   2131101380;
    public static final int magic_color_primary  =   2131101381;
    public static final int magic_color_primary_dark  =   2131101382;
    public static final int magic_color_primary_translucent  =   2131101383;
    public static final int magic_color_progress  =   2131101384;
    public static final int magic_color_progress_dark  =   2131101385;
    public static final int magic_color_progress_translucent  =   2131101386;
    public static final int magic_color_quaternary  =   2131101387;
    public static final int magic_color_quaternary_dark  =   2131101388;
    public static final int magic_color_quaternary_translucent  =   2131101389;
    public static final int magic_color_secondary;
    public static final int magic_color_secondary_dark  =   2131101391;
    public static final int magic_color_secondary_translucent  =   2131101392;
    public static final int magic_color_spinner_icon  =   2131101393;
    public static final int magic_color_spinner_icon_dark  =   2131101394;
    public static final int magic_color_spinner_icon_translucent  =   2131101395;
    public static final int magic_color_subheader_divider  =   2131101396;
    public static final int magic_color_subheader_divider_dark  =   2131101397;
    public static final int magic_color_subheader_divider_translucent  =   2131101398;
    public static final int magic_color_tertiary  =   2131101399;
    public static final int magic_color_tertiary_dark  =   2131101400;
    public static final int magic_color_tertiary_translucent  =   2131101401;
    public static final int magic_color_text_highlight  =   2131101402;
    public static final int magic_color_text_highlight_dark  =   2131101403;
    public static final int magic_color_text_highlight_translucent  =   2131101404;
    /**
     * The notification_activated and popup_activated text colours have plain and _dark entries
     * only.
     */
    public static final int magic_color_text_notification_activated  =   2131101405;
    public static final int magic_color_text_notification_activated_dark  =   2131101406;
    public static final int magic_color_text_notification_activated_warning  =   2131101407;
    public static final int magic_color_text_notification_activated_warning_dark  =   2131101408;
    public static final int magic_color_text_popup_activated  =   2131101409;
    public static final int magic_color_text_popup_activated_dark  =   2131101410;
    public static final int magic_color_text_primary;
    /**
     * _blur appears only on text_primary. No other text colour in this list has a blur variant.
     */
    public static final int magic_color_text_primary_blur  =   2131101412;
    public static final int magic_color_text_primary_dark  =   2131101413;
    public static final int magic_color_text_primary_translucent  =   2131101414;
    public static final int magic_color_text_secondary;
    public static final int magic_color_text_secondary_dark  =   2131101416;
    public static final int magic_color_text_secondary_translucent  =   2131101417;
    public static final int magic_color_text_tertiary  =   2131101418;
    public static final int magic_color_text_tertiary_dark  =   2131101419;
    public static final int magic_color_text_tertiary_translucent  =   2131101420;
    public static final int magic_color_tips_bg  =   2131101421;
    public static final int magic_color_tips_bg_dark  =   2131101422;
    public static final int magic_color_tips_bg_translucent  =   2131101423;
    public static final int magic_color_tooltips_bg  =   2131101424;
    public static final int magic_color_tooltips_bg_dark  =   2131101425;
    public static final int magic_color_tooltips_bg_translucent  =   2131101426;
    public static final int magic_color_traffic_1  =   2131101427;
    public static final int magic_color_traffic_1_dark  =   2131101428;
    public static final int magic_color_traffic_1_translucent  =   2131101429;
    public static final int magic_color_traffic_2  =   2131101430;
    public static final int magic_color_traffic_2_dark  =   2131101431;
    public static final int magic_color_traffic_2_translucent  =   2131101432;
    public static final int magic_color_traffic_3  =   2131101433;
    public static final int magic_color_traffic_3_dark  =   2131101434;
    public static final int magic_color_traffic_3_translucent  =   2131101435;
    public static final int magic_color_traffic_4  =   2131101436;
    public static final int magic_color_traffic_4_dark  =   2131101437;
    public static final int magic_color_traffic_4_translucent  =   2131101438;
    public static final int magic_color_traffic_5  =   2131101439;
    public static final int magic_color_traffic_5_dark  =   2131101440;
    public static final int magic_color_traffic_5_translucent  =   2131101441;
    public static final int magic_color_warning  =   2131101442;
    public static final int magic_color_warning_2  =   2131101443;
    public static final int magic_color_warning_2_dark  =   2131101444;
    public static final int magic_color_warning_2_translucent  =   2131101445;
    public static final int magic_color_warning_dark  =   2131101446;
    public static final int magic_color_warning_translucent  =   2131101447;
    /**
     * From here the prefix changes from magic_color_ to magic_control_, magic_dialog_, magic_fab_
     * and so on. Because the ordering is by character, these names come after every magic_color_*
     * name.
     */
    public static final int magic_control_focused  =   2131101448;
    public static final int magic_control_focused_dark  =   2131101449;
    public static final int magic_control_focused_translucent  =   2131101450;
    public static final int magic_control_highlight;
    public static final int magic_control_highlight_dark  =   2131101452;
    public static final int magic_control_highlight_translucent  =   2131101453;
    public static final int magic_control_normal  =   2131101454;
    public static final int magic_control_normal_2  =   2131101455;
    public static final int magic_control_normal_2_dark  =   2131101456;
    public static final int magic_control_normal_2_translucent  =   2131101457;
    public static final int magic_control_normal_3  =   2131101458;
    public static final int magic_control_normal_3_dark  =   2131101459;
    public static final int magic_control_normal_3_translucent  =   2131101460;
    public static final int magic_control_normal_dark  =   2131101461;
    public static final int magic_control_normal_disabled  =   2131101462;
    public static final int magic_control_normal_disabled_dark  =   2131101463;
    public static final int magic_control_normal_disabled_translucent  =   2131101464;
    public static final int magic_control_normal_translucent  =   2131101465;
    public static final int magic_dialog_alert_button_text;
    public static final int magic_dialog_alert_button_text_dark  =   2131101467;
    public static final int magic_dialog_bg  =   2131101468;
    public static final int magic_dialog_bg_dark  =   2131101469;
    public static final int magic_dialog_bg_translucent  =   2131101470;
    public static final int magic_end_color  =   2131101471;
    public static final int magic_end_color_dark  =   2131101472;
    public static final int magic_end_color_translucent  =   2131101473;
    /**
     * Each fab colour has a second set carrying a _2 suffix. The _2 names sort before the plain
     * _dark and _translucent names, since '2' comes before 'd' and 't'. For example,
     * fab_bg_normal_2 is 2131101475 while fab_bg_normal_dark is 2131101478.
     */
    public static final int magic_fab_bg_normal  =   2131101474;
    public static final int magic_fab_bg_normal_2  =   2131101475;
    public static final int magic_fab_bg_normal_2_dark  =   2131101476;
    public static final int magic_fab_bg_normal_2_translucent  =   2131101477;
    public static final int magic_fab_bg_normal_dark  =   2131101478;
    public static final int magic_fab_bg_normal_translucent  =   2131101479;
    public static final int magic_fab_bg_pressed  =   2131101480;
    public static final int magic_fab_bg_pressed_2  =   2131101481;
    public static final int magic_fab_bg_pressed_2_dark  =   2131101482;
    public static final int magic_fab_bg_pressed_2_translucent  =   2131101483;
    public static final int magic_fab_bg_pressed_dark  =   2131101484;
    public static final int magic_fab_bg_pressed_translucent  =   2131101485;
    public static final int magic_fab_icon  =   2131101486;
    public static final int magic_fab_icon_2  =   2131101487;
    public static final int magic_fab_icon_2_dark  =   2131101488;
    public static final int magic_fab_icon_2_translucent  =   2131101489;
    public static final int magic_fab_icon_dark  =   2131101490;
    /**
     * fab_icon_end and fab_icon_start are separate names with their own IDs, apart from fab_icon.
     * Each of them has its own _dark and _translucent variants.
     */
    public static final int magic_fab_icon_end  =   2131101491;
    public static final int magic_fab_icon_end_dark  =   2131101492;
    public static final int magic_fab_icon_end_translucent  =   2131101493;
    public static final int magic_fab_icon_start  =   2131101494;
    public static final int magic_fab_icon_start_dark  =   2131101495;
    public static final int magic_fab_icon_start_translucent  =   2131101496;
    public static final int magic_fab_icon_translucent  =   2131101497;
    /**
     * fab_overlay has plain and _dark entries only, with no _translucent.
     */
    public static final int magic_fab_overlay  =   2131101498;
    public static final int magic_fab_overlay_dark  =   2131101499;
    public static final int magic_fab_shadow_2  =   2131101500;
    public static final int magic_fab_shadow_2_dark  =   2131101501;
    public static final int magic_fab_shadow_2_translucent  =   2131101502;
    public static final int magic_fab_shadow_end  =   2131101503;
    public static final int magic_fab_shadow_end_dark  =   2131101504;
    public static final int magic_fab_shadow_end_translucent  =   2131101505;
    public static final int magic_fab_shadow_start  =   2131101506;
    public static final int magic_fab_shadow_start_dark  =   2131101507;
    public static final int magic_fab_shadow_start_translucent  =   2131101508;
    public static final int magic_focused_color_1  =   2131101509;
    public static final int magic_focused_color_1_dark  =   2131101510;
    public static final int magic_focused_color_1_translucent  =   2131101511;
    public static final int magic_focused_color_2  =   2131101512;
    public static final int magic_focused_color_2_dark  =   2131101513;
    public static final int magic_focused_color_2_translucent  =   2131101514;
    public static final int magic_focused_color_3  =   2131101515;
    public static final int magic_focused_color_3_dark  =   2131101516;
    public static final int magic_focused_color_3_translucent  =   2131101517;
    public static final int magic_functional_blue;
    public static final int magic_functional_blue_dark  =   2131101519;
    /**
     * The _inverse set of functional_blue has its own _dark and _translucent variants, apart from
     * the ones on functional_blue itself.
     */
    public static final int magic_functional_blue_inverse  =   2131101520;
    public static final int magic_functional_blue_inverse_dark  =   2131101521;
    public static final int magic_functional_blue_inverse_translucent  =   2131101522;
    public static final int magic_functional_blue_translucent  =   2131101523;
    /**
     * functional_green has a single entry with no _dark or _translucent variant, unlike
     * functional_blue and functional_red.
     */
    public static final int magic_functional_green  =   2131101524;
    public static final int magic_functional_red  =   2131101525;
    public static final int magic_functional_red_dark  =   2131101526;
    public static final int magic_functional_red_translucent  =   2131101527;
    /**
     * The magic_gary_* names and the magic_gray_* names below are distinct sets with distinct IDs.
     * A lookup by one name never yields the other set's value.
     */
    public static final int magic_gary_1  =   2131101528;
    public static final int magic_gary_1_dark  =   2131101529;
    public static final int magic_gary_2  =   2131101530;
    public static final int magic_gary_2_dark  =   2131101531;
    public static final int magic_gary_3  =   2131101532;
    public static final int magic_gary_3_dark  =   2131101533;
    public static final int magic_gary_4  =   2131101534;
    public static final int magic_gary_4_dark  =   2131101535;
    public static final int magic_gary_5  =   2131101536;
    public static final int magic_gary_5_dark  =   2131101537;
    public static final int magic_gary_6  =   2131101538;
    public static final int magic_gary_6_dark  =   2131101539;
    public static final int magic_gary_7  =   2131101540;
    public static final int magic_gary_7_dark  =   2131101541;
    /**
     * Here the numeric suffixes sort by character as well. The order runs gray_1, gray_10,
     * gray_100, gray_100_dark, gray_10_dark, gray_1_dark. This is because '0' (0x30) sorts before
     * '_' (0x5F), so gray_100 takes 2131101544 and gray_10_dark takes 2131101546. To find a name's
     * neighbours, look them up by name rather than by counting steps.
     */
    public static final int magic_gray_1  =   2131101542;
    public static final int magic_gray_10  =   2131101543;
    public static final int magic_gray_100  =   2131101544;
    public static final int magic_gray_100_dark  =   2131101545;
    public static final int magic_gray_10_dark  =   2131101546;
    public static final int magic_gray_1_dark  =   2131101547;
    public static final int magic_gray_2  =   2131101548;
    public static final int magic_gray_200  =   2131101549;
    public static final int magic_gray_200_dark  =   2131101550;
    public static final int magic_gray_2_dark  =   2131101551;
    public static final int magic_gray_3  =   2131101552;
    public static final int magic_gray_30  =   2131101553;
    public static final int magic_gray_30_dark  =   2131101554;
    public static final int magic_gray_3_dark  =   2131101555;
    public static final int magic_gray_4  =   2131101556;
    public static final int magic_gray_400  =   2131101557;
    public static final int magic_gray_400_dark  =   2131101558;
    public static final int magic_gray_4_dark  =   2131101559;
    public static final int magic_gray_5  =   2131101560;
    public static final int magic_gray_50  =   2131101561;
    public static final int magic_gray_50_dark  =   2131101562;
    public static final int magic_gray_5_dark  =   2131101563;
    public static final int magic_gray_6  =   2131101564;
    public static final int magic_gray_600  =   2131101565;
    public static final int magic_gray_600_dark  =   2131101566;
    /**
     * gray_600 has three variants: plain (2131101565), _dark (2131101566) and _light (2131101567).
     * The plain name and _light are separate IDs.
     */
    public static final int magic_gray_600_light  =   2131101567;
    public static final int magic_gray_6_dark  =   2131101568;
    public static final int magic_gray_7  =   2131101569;
    public static final int magic_gray_7_dark  =   2131101570;
    public static final int magic_gray_900  =   2131101571;
    public static final int magic_gray_900_dark  =   2131101572;
    /**
     * The grayblue set mixes variants per step. Every step has plain, _dark and _translucent, and
     * only 200 and 400 also have _light.
     */
    public static final int magic_grayblue_10  =   2131101573;
    public static final int magic_grayblue_100  =   2131101574;
    public static final int magic_grayblue_100_dark  =   2131101575;
    public static final int magic_grayblue_100_translucent  =   2131101576;
    public static final int magic_grayblue_10_dark  =   2131101577;
    public static final int magic_grayblue_10_translucent  =   2131101578;
    public static final int magic_grayblue_200  =   2131101579;
    public static final int magic_grayblue_200_dark  =   2131101580;
    public static final int magic_grayblue_200_light  =   2131101581;
    public static final int magic_grayblue_200_translucent  =   2131101582;
    public static final int magic_grayblue_400  =   2131101583;
    public static final int magic_grayblue_400_dark  =   2131101584;
    public static final int magic_grayblue_400_light  =   2131101585;
    public static final int magic_grayblue_400_translucent  =   2131101586;
    public static final int magic_grayblue_50  =   2131101587;
    public static final int magic_grayblue_50_dark  =   2131101588;
    public static final int magic_grayblue_50_translucent  =   2131101589;
    public static final int magic_grayblue_600  =   2131101590;
    public static final int magic_grayblue_600_dark  =   2131101591;
    public static final int magic_grayblue_600_translucent  =   2131101592;
    public static final int magic_grayblue_800  =   2131101593;
    public static final int magic_grayblue_800_dark  =   2131101594;
    public static final int magic_grayblue_800_translucent  =   2131101595;
    /**
     * This launchercard devices_end colour has plain and _dark entries only.
     */
    public static final int magic_launchercard_bg_devices_end  =   2131101596;
    public static final int magic_launchercard_bg_devices_end_dark  =   2131101597;
}
