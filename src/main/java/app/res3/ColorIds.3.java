package app.res3;

/**
 * Holds one public int constant for each named entry, and other classes read them by field name.
 * Each field with an initializer is a compile-time constant, so javac copies its number into every
 * class that reads it. After a number changes here, each such reader must be recompiled, or it
 * keeps the old value. Because they are constant expressions, these fields can also serve as
 * switch case labels, which stop compiling if an initializer stops being constant. No two
 * initialized constants share a number, so each number maps back to exactly one name. Keep that
 * true when adding an entry.
 */
public final class ColorIds {

    public static final int hidisk_white;

    /**
     * This is declared ahead of the search entries, but its number, 2131100318, falls between
     * hidisk_serch_bg (2131100317) and hidisk_storage_progress_all_full (2131100319). The numbers
     * rise by one in the sorted order of the names, not in declaration order. Moving a declaration
     * changes nothing, but changing a number does.
     */
    public static final int hidisk_settingBackcolor = 2131100318;

    /**
     * This is the lowest number in the class, 2131100314. The next three names in sorted order
     * take 2131100315, 2131100316 and 2131100317.
     */
    public static final int hidisk_search_input_color_8 = 2131100314;

    public static final int hidisk_search_list_divider_gray = 2131100315;

    public static final int hidisk_select_title_black = 2131100316;

    public static final int hidisk_serch_bg = 2131100317;

    public static final int hidisk_storage_progress_all_full = 2131100319;

    public static final int hidisk_storage_progress_bg = 2131100320;

    public static final int hidisk_storage_progress_normal = 2131100321;

    public static final int hidisk_storage_progress_will_full = 2131100322;

    public static final int hidisk_text_color_primary = 2131100323;

    public static final int hidisk_transfer_red_color = 2131100324;

    public static final int hidisk_translucent = 2131100325;

    public static final int hidisk_upsdk_focus_item_bg;

    public static final int hidisk_upsdk_half_black = 2131100327;

    public static final int hidisk_upsdk_hover_item_bg = 2131100328;

    public static final int hidisk_white_75 = 2131100330;

    public static final int hidisk_white_pick_path = 2131100331;

    public static final int highlighted_text_material_dark = 2131100332;

    public static final int highlighted_text_material_light = 2131100333;

    public static final int hncheckbox_tick_inner_color = 2131100334;

    public static final int hnclickeffic_default_color_magic = 2131100335;

    public static final int hnradiobutton_color_bg_dark = 2131100336;

    public static final int hnradiobutton_color_fg = 2131100337;

    public static final int hnradiobutton_color_fg_dark = 2131100338;

    public static final int hnradiobutton_stroke_color = 2131100339;

    public static final int hnradiobutton_stroke_color_tv = 2131100340;

    public static final int hnscrollbarview_pressed_thumb = 2131100341;

    public static final int hnscrollbarview_pressed_thumb_dark = 2131100342;

    public static final int hnscrollbarview_pressed_thumb_translucent = 2131100343;

    public static final int hnscrollbarview_selector_magic_color_pressed_thumb = 2131100344;

    public static final int hnscrollbarview_selector_magic_color_pressed_thumb_dark = 2131100345;

    public static final int hnscrollbarview_selector_magic_color_pressed_thumb_translucent = 2131100346;

    public static final int hnscrollbarview_thumb_background = 2131100347;

    public static final int hnseekbar_bubble_bg_color_dark = 2131100348;

    public static final int hnseekbar_circle_filled_color = 2131100349;

    public static final int hnseekbar_circle_filled_color_dark = 2131100350;

    public static final int hnseekbar_circle_filled_disable_color = 2131100351;

    public static final int hnseekbar_circle_filled_disable_color_dark = 2131100352;

    public static final int hnseekbar_circle_no_filled_color = 2131100353;

    public static final int hnseekbar_circle_no_filled_color_dark = 2131100354;

    public static final int hnseekbar_circle_no_filled_disable_color = 2131100355;

    public static final int hnseekbar_circle_no_filled_disable_color_dark = 2131100356;

    public static final int hnseekbar_outline_color = 2131100357;

    public static final int hnseekbar_scale_color_dark = 2131100358;

    public static final int hnseekbar_secondary_magic_color_dark = 2131100359;

    public static final int hnseekbar_selector_tips_text_color_dark = 2131100360;

    public static final int hnseekbar_shadow_left_end_color = 2131100361;

    public static final int hnseekbar_shadow_left_start_color = 2131100362;

    public static final int hnseekbar_shadow_right_end_color = 2131100363;

    public static final int hnseekbar_shadow_right_start_color = 2131100364;

    public static final int hnseekbar_step_text_dark = 2131100365;

    public static final int hnseekbar_tip_text_dark = 2131100366;

    /**
     * The suffixes run 10, 15, 20, 5 against 2131100367 to 2131100370. The names are ordered as
     * text, not by the value of the suffix, so alpha5 comes after alpha20.
     */
    public static final int hnshadow_drag_drop_alpha10 = 2131100367;

    public static final int hnshadow_drag_drop_alpha15 = 2131100368;

    public static final int hnshadow_drag_drop_alpha20 = 2131100369;

    public static final int hnshadow_drag_drop_alpha5 = 2131100370;

    public static final int hnsnackbar_btn_color = 2131100371;

    public static final int hnsnackbar_shadow_color = 2131100372;

    public static final int hnstackview_first_overlay = 2131100373;

    public static final int hnstackview_second_background = 2131100374;

    public static final int hnstackview_second_overlay = 2131100375;

    public static final int hnstackview_stroke_color = 2131100376;

    public static final int hnstackview_top_background = 2131100377;

    public static final int hnswitch_disable_thumb_off_round = 2131100378;

    /**
     * The base, _contrast, _dark and _translucent forms of one name are separate constants with
     * adjacent numbers, here 2131100378 to 2131100381. Nothing in this class links one form to
     * another, so a reader that wants a particular form must name its field.
     */
    public static final int hnswitch_disable_thumb_off_round_contrast = 2131100379;

    public static final int hnswitch_disable_thumb_off_round_dark = 2131100380;

    public static final int hnswitch_disable_thumb_off_round_translucent = 2131100381;

    public static final int hnswitch_disable_thumb_round_first_layer = 2131100382;

    public static final int hnswitch_disable_thumb_round_first_layer_dark = 2131100383;

    public static final int hnswitch_disable_thumb_round_first_layer_translucent = 2131100384;

    public static final int hnswitch_disable_thumb_round_second_layer = 2131100385;

    public static final int hnswitch_disable_thumb_round_second_layer_dark = 2131100386;

    public static final int hnswitch_disable_thumb_round_second_layer_translucent = 2131100387;

    public static final int hnswitch_selector_paint_color_magic = 2131100388;

    public static final int hnswitch_selector_paint_color_magic_contrast = 2131100389;

    public static final int hnswitch_selector_paint_color_magic_dark = 2131100390;

    public static final int hnswitch_selector_paint_color_magic_dark_contrast = 2131100391;

    public static final int hnswitch_selector_paint_color_magic_translucent = 2131100392;

    public static final int hnswitch_selector_paint_off_color_magic_contrast = 2131100393;

    public static final int hnswitch_selector_track_disable_color_magic = 2131100394;

    public static final int hnswitch_selector_track_disable_color_magic_contrast = 2131100395;

    public static final int hnswitch_selector_track_disable_color_magic_dark = 2131100396;

    public static final int hnswitch_selector_track_disable_color_magic_dark_contrast = 2131100397;

    public static final int hnswitch_selector_track_disable_color_magic_translucent = 2131100398;

    public static final int hnswitch_selector_track_disable_color_magic_translucent_contrast = 2131100399;

    public static final int hnswitch_selector_track_off_color_magic_translucent = 2131100400;

    public static final int hnswitch_selector_track_off_color_magic_translucent_contrast = 2131100401;

    public static final int hnswitch_selector_track_off_disable_color_magic = 2131100402;

    public static final int hnswitch_selector_track_off_disable_color_magic_contrast = 2131100403;

    public static final int hnswitch_selector_track_off_disable_color_magic_dark = 2131100404;

    public static final int hnswitch_selector_track_off_disable_color_magic_dark_contrast = 2131100405;

    public static final int hnswitch_selector_track_off_disable_color_magic_translucent = 2131100406;

    public static final int hnswitch_selector_track_off_disable_color_magic_translucent_contrast = 2131100407;

    public static final int hnswitch_thumb_off_round = 2131100408;

    public static final int hnswitch_thumb_off_round_contrast = 2131100409;

    public static final int hnswitch_thumb_off_round_dark = 2131100410;

    public static final int hnswitch_thumb_off_round_dark_contrast = 2131100411;

    public static final int hnswitch_thumb_off_round_translucent = 2131100412;

    public static final int hnswitch_thumb_off_round_translucent_contrast = 2131100413;

    public static final int hnswitch_thumb_outline = 2131100414;

    public static final int hnswitch_thumb_outline_dark = 2131100415;

    public static final int hnswitch_thumb_outline_translucent = 2131100416;

    public static final int hovered_color_emphasize = 2131100417;

    public static final int hovered_color_emphasize_dark = 2131100418;

    public static final int hwalphaindexerlistview_popup_bg_color = 2131100419;

    public static final int hwalphaindexerlistview_popup_bg_color_dark = 2131100420;

    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 2131100421;

    public static final int hwalphaindexerlistview_popup_text_color_translucent = 2131100422;

    public static final int hwbottomnavigationview_bg = 2131100423;

    public static final int hwbottomnavigationview_bg_dark = 2131100424;

    public static final int hwbottomnavigationview_blur_color = 2131100425;

    public static final int hwbottomnavigationview_divider_color = 2131100426;

    public static final int hwbottomnavigationview_divider_color_dark = 2131100427;

    public static final int hwbottomnavigationview_item_active = 2131100428;

    public static final int hwbottomnavigationview_item_active_dark = 2131100429;

    public static final int hwbottomnavigationview_item_default = 2131100430;

    public static final int hwbottomnavigationview_item_default_dark = 2131100431;

    public static final int hwbottomnavigationview_item_title_active = 2131100432;

    public static final int hwbottomnavigationview_item_title_active_dark = 2131100433;

    public static final int hwbottomnavigationview_item_title_default = 2131100434;

    public static final int hwbottomnavigationview_item_title_default_dark = 2131100435;

    public static final int hwbottomnavigationview_message_bg = 2131100436;

    public static final int hwbottomnavigationview_message_bg_dark = 2131100437;

    public static final int hwbutton_bg_stroked_color_translucent = 2131100438;

    public static final int hwbutton_bg_stroked_color_translucent_disable = 2131100439;

    public static final int hwbutton_color_magic_accent_disable = 2131100440;

    public static final int hwbutton_color_magic_accent_disable_dark = 2131100441;

    public static final int hwbutton_color_magic_accent_disable_translucent = 2131100442;

    public static final int hwbutton_default_pressed_color_layer = 2131100443;

    public static final int hwbutton_default_pressed_color_layer_dark = 2131100444;

    public static final int hwbutton_default_pressed_color_layer_translucent = 2131100445;

    public static final int hwbutton_default_translucent = 2131100446;

    public static final int hwbutton_emphasize_pressed_color_layer = 2131100447;

    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131100448;

    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131100449;

    public static final int hwbutton_focused_path_color = 2131100450;

    public static final int hwbutton_focused_path_color_dark = 2131100451;

    public static final int hwbutton_focused_path_color_translucent = 2131100452;

    public static final int hwbutton_functional_blue_dark_disable = 2131100453;

    public static final int hwbutton_functional_blue_disable = 2131100454;

    public static final int hwbutton_functional_blue_translucent_disable = 2131100455;

    public static final int hwbutton_gradient_disabled_color = 2131100456;

    public static final int hwbutton_gradient_end_color = 2131100457;

    public static final int hwbutton_gradient_start_color = 2131100458;

    /**
     * These two names differ only in the final letter, A or B, and take 2131100459 and 2131100460.
     * Each is still a distinct constant.
     */
    public static final int hwbutton_light_color_A = 2131100459;

    public static final int hwbutton_light_color_B = 2131100460;

    public static final int hwbutton_selector_color_default_magic = 2131100461;

    public static final int hwbutton_selector_color_default_magic_dark = 2131100462;

    public static final int hwbutton_selector_color_emphasize_magic = 2131100463;

    public static final int hwbutton_selector_color_emphasize_magic_dark = 2131100464;

    public static final int hwbutton_selector_functional_blue_disable = 2131100465;

    public static final int hwbutton_selector_functional_blue_disable_dark = 2131100466;

    public static final int hwbutton_selector_functional_blue_disable_translucent = 2131100467;

    public static final int hwbutton_selector_gradient_state_color = 2131100468;

    public static final int hwbutton_selector_magic_accent_disable = 2131100469;

    public static final int hwbutton_selector_magic_accent_disable_dark = 2131100470;

    public static final int hwbutton_selector_magic_accent_disable_translucent = 2131100471;

    public static final int hwbutton_selector_text_emphasize_magic = 2131100472;

    public static final int hwbutton_selector_text_emphasize_magic_dark = 2131100473;

    public static final int hwbutton_selector_text_emphasize_magic_translucent = 2131100474;

    public static final int hwbutton_selector_text_magic_blur = 2131100475;

    public static final int hwbutton_selector_text_magic_blur_dark = 2131100476;

    public static final int hwbutton_selector_text_magic_blur_translucent = 2131100477;

    public static final int hwbutton_selector_text_normal_magic = 2131100478;

    public static final int hwbutton_selector_text_normal_magic_dark = 2131100479;

    public static final int hwbutton_selector_text_normal_magic_translucent = 2131100480;

    public static final int hwbutton_shadow_color = 2131100481;

    public static final int hwbutton_text_emphasize_emui = 2131100482;

    public static final int hwbutton_text_emphasize_emui_dark = 2131100483;

    public static final int hwbutton_text_emphasize_emui_translucent = 2131100484;

    public static final int hwbutton_text_normal_emui = 2131100485;

    public static final int hwbutton_text_normal_emui_dark = 2131100486;

    public static final int hwbutton_text_normal_emui_translucent = 2131100487;

    public static final int hwcheckbox_accent_off_dark_emui = 2131100488;

    public static final int hwcheckbox_accent_off_disable_dark_emui = 2131100489;

    public static final int hwcheckbox_accent_on_dark_emui = 2131100490;

    public static final int hwcheckbox_accent_on_disable_dark_emui = 2131100491;

    public static final int hwcheckbox_emui_black = 2131100492;

    public static final int hwcheckbox_emui_boxedge = 2131100493;

    public static final int hwcheckbox_emui_boxedge_dark = 2131100494;

    public static final int hwcheckbox_emui_white_bg = 2131100495;

    public static final int hwcheckbox_inner_disable_dark = 2131100496;

    public static final int hwcheckbox_inner_normal_dark = 2131100497;

    public static final int hwclickeffic_default_color_emui = 2131100498;

    public static final int hwclickeffic_default_color_emui_dark = 2131100499;

    public static final int hwclickeffic_default_color_magic = 2131100500;

    public static final int hwclickeffic_default_color_magic_dark = 2131100501;

    public static final int hwdivider_horizontal_color_magic = 2131100502;

    public static final int hwdownload_button_text_emphasize_color = 2131100503;

    public static final int hwdownload_button_text_emphasize_disabled = 2131100504;

    public static final int hwdownload_button_text_emphasize_emui = 2131100505;

    public static final int hwdownload_click_effect_color = 2131100506;

    public static final int hwdownload_color = 2131100507;

    public static final int hwedittext_color_click = 2131100508;

    public static final int hwedittext_color_control_highlight = 2131100509;

    public static final int hwedittext_color_cursor = 2131100510;

    public static final int hwedittext_color_cursor_dark = 2131100511;

    public static final int hwedittext_color_error = 2131100512;

    public static final int hwedittext_color_error_dark = 2131100513;

    public static final int hwedittext_color_hint_dark = 2131100514;

    public static final int hwedittext_selector_text_color = 2131100515;

    public static final int hwedittext_selector_text_color_dark = 2131100516;

    public static final int hwedittext_selector_text_color_hint = 2131100517;

    public static final int hwedittext_text_color = 2131100518;

    public static final int hwedittext_text_color_hint = 2131100519;

    /**
     * hwfab_bg, hwfab_bg_dark and hwfab_bg_translucent take 2131100520, 2131100521 and 2131100522.
     * Picking one of them is left entirely to the reader of the field.
     */
    public static final int hwfab_bg = 2131100520;

    public static final int hwfab_bg_dark = 2131100521;

    public static final int hwfab_bg_translucent = 2131100522;

    public static final int hwfab_black = 2131100523;

    public static final int hwfab_disabled_shadow_end = 2131100524;

    public static final int hwfab_disabled_shadow_start = 2131100525;

    public static final int hwfab_icon = 2131100526;

    public static final int hwfab_icon_dark = 2131100527;

    public static final int hwfab_icon_dark_end = 2131100528;

    public static final int hwfab_icon_dark_start = 2131100529;

    public static final int hwfab_icon_end = 2131100530;

    public static final int hwfab_icon_start = 2131100531;

    public static final int hwfab_icon_translucent = 2131100532;

    public static final int hwfab_icon_translucent_end = 2131100533;

    public static final int hwfab_icon_translucent_start = 2131100534;

    public static final int hwfab_mask_bg = 2131100535;

    public static final int hwfab_pressed = 2131100536;

    public static final int hwfab_pressed_dark = 2131100537;

    public static final int hwfab_pressed_translucent = 2131100538;

    public static final int hwfab_selector_bg_color = 2131100539;

    public static final int hwfab_shadow_end = 2131100540;

    public static final int hwfab_shadow_start = 2131100541;

    public static final int hwfab_transparent = 2131100542;

    public static final int hwid_auth_button_color_black = 2131100543;

    public static final int hwid_auth_button_color_blue = 2131100544;

    public static final int hwid_auth_button_color_border = 2131100545;

    public static final int hwid_auth_button_color_gray = 2131100546;

    public static final int hwid_auth_button_color_red = 2131100547;

    public static final int hwid_auth_button_color_text_black = 2131100548;

    public static final int hwid_auth_button_color_text_white = 2131100549;

    public static final int hwid_auth_button_color_white = 2131100550;

    public static final int hwimagebutton_bg_pressed_color_layer = 2131100551;

    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131100552;

    public static final int hwimagebutton_focused_path_color = 2131100553;

    public static final int hwimagebutton_focused_path_color_dark = 2131100554;

    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131100555;

    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131100556;

    public static final int hwimagebutton_selector_circle_default_bg_color = 2131100557;

    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131100558;

    public static final int hwimagebutton_selector_handup_bg_color = 2131100559;

    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131100560;

    public static final int hwimagebutton_selector_icon_color = 2131100561;

    public static final int hwimagebutton_selector_icon_color_dark = 2131100562;

    public static final int hwlistpattern_selector_swipe_bg = 2131100563;

    public static final int hwlistpattern_swipe_bg = 2131100564;

    public static final int hwprogressbar_background_color = 2131100565;

    public static final int hwprogressbar_background_color_dark = 2131100566;

    public static final int hwprogressbar_first_progress_color = 2131100567;

    public static final int hwprogressbar_first_progress_color_dark = 2131100568;

    public static final int hwprogressbar_indeterminate_color = 2131100569;

    public static final int hwprogressbar_indeterminate_color_dark = 2131100570;

    public static final int hwprogressbar_secondary_progress_color = 2131100571;

    public static final int hwprogressbar_secondary_progress_color_dark = 2131100572;

    public static final int hwradiobutton_accent_off_dark_emui = 2131100573;

    public static final int hwradiobutton_accent_off_disable_dark_emui = 2131100574;

    public static final int hwradiobutton_accent_off_disable_emphasize_emui = 2131100575;

    public static final int hwradiobutton_accent_off_emphasize_emui = 2131100576;

    public static final int hwradiobutton_accent_on_dark_emui = 2131100577;

    public static final int hwradiobutton_accent_on_disable_dark_emui = 2131100578;

    public static final int hwradiobutton_accent_on_disable_emphasize_emui = 2131100579;

    public static final int hwradiobutton_emui_accent_dark = 2131100580;

    public static final int hwradiobutton_emui_black = 2131100581;

    public static final int hwradiobutton_inner_disable_dark = 2131100582;

    public static final int hwradiobutton_inner_disable_emphasize = 2131100583;

    public static final int hwradiobutton_inner_normal_dark = 2131100584;

    public static final int hwradiobutton_inner_normal_emphasize = 2131100585;

    public static final int hwradiobutton_invisiable_background = 2131100586;

    public static final int hwradiobutton_off_path_inner_bg = 2131100587;

    public static final int hwradiobutton_off_stroke = 2131100588;

    public static final int hwradiobutton_on_rediobtn_bg = 2131100589;

    public static final int hwscrollbarview_selector_color_thumb = 2131100590;

    public static final int hwscrollbarview_selector_color_thumb_dark = 2131100591;

    public static final int hwscrollbarview_selector_color_thumb_translucent = 2131100592;

    public static final int hwscrollbarview_thumb = 2131100593;

    public static final int hwscrollbarview_thumb_dark = 2131100594;

    public static final int hwscrollbarview_thumb_translucent = 2131100595;

    public static final int hwscrollbarview_track = 2131100596;

    public static final int hwsearchview_color_control_highlight = 2131100597;

    public static final int hwsearchview_color_plate_bg = 2131100598;

    public static final int hwsearchview_color_plate_bg_click = 2131100599;

    public static final int hwsearchview_color_plate_bg_click_dark = 2131100600;

    /**
     * This is the highest number in the class. All shown values lie between 2131100314 and
     * 2131100601, below Integer.MAX_VALUE (2147483647), so each stays a positive int with
     * 16,383,046 values of headroom above the top one.
     */
    public static final int hwsearchview_color_plate_bg_click_translucent = 2131100601;

}
