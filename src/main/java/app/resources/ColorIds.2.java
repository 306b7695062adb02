package app.resources;

// Color resource IDs.
public final class ColorIds {
    /**
     * Each field is a static final int set from a literal, so Java treats it as a compile-time
     * constant and copies the number into every class that reads it. A changed value here reaches
     * such a class only after that class is recompiled too. The names are in sorted order and the
     * values rise with them, mostly one apart. An entry added in the middle would therefore move
     * every later value by one, and anything that kept a number instead of a field name would then
     * point at a different color.
     */
    public static final int emui_selector_color_secondary_dark = 2131100103;
    public static final int emui_selector_color_secondary_translucent = 2131100104;
    /**
     * In this family the _dark and _translucent variants happen to be +1 and +2 from the base
     * (2131100105, 2131100106, 2131100107). That spacing is not shared by other families; see
     * emui_text_primary below.
     */
    public static final int emui_selector_color_tertiary = 2131100105;
    public static final int emui_selector_color_tertiary_dark = 2131100106;
    public static final int emui_selector_color_tertiary_translucent = 2131100107;
    public static final int emui_selector_control_normal = 2131100108;
    public static final int emui_selector_control_normal_dark = 2131100109;
    public static final int emui_selector_control_normal_translucent = 2131100110;
    public static final int emui_selector_text_color_highlight = 2131100111;
    public static final int emui_selector_text_color_highlight_dark = 2131100112;
    public static final int emui_selector_text_color_highlight_translucent = 2131100113;
    public static final int emui_selector_text_primary = 2131100114;
    public static final int emui_selector_text_primary_dark = 2131100115;
    public static final int emui_selector_text_primary_disable_only = 2131100116;
    public static final int emui_selector_text_primary_disable_only_dark = 2131100117;
    public static final int emui_selector_text_primary_disable_only_translucent = 2131100118;
    public static final int emui_selector_text_primary_inverse_disable_only = 2131100119;
    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100120;
    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100121;
    public static final int emui_selector_text_primary_nodisable = 2131100122;
    public static final int emui_selector_text_primary_nodisable_dark = 2131100123;
    public static final int emui_selector_text_primary_nodisable_translucent = 2131100124;
    public static final int emui_selector_text_primary_translucent = 2131100125;
    public static final int emui_selector_text_secondary = 2131100126;
    public static final int emui_selector_text_secondary_dark = 2131100127;
    public static final int emui_selector_text_secondary_nodisable = 2131100128;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100129;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100130;
    public static final int emui_selector_text_secondary_translucent = 2131100131;
    public static final int emui_selector_text_tertiary = 2131100132;
    public static final int emui_selector_text_tertiary_dark = 2131100133;
    public static final int emui_selector_text_tertiary_translucent = 2131100134;
    public static final int emui_start_color = 2131100135;
    public static final int emui_start_color_dark = 2131100136;
    public static final int emui_start_color_translucent = 2131100137;
    public static final int emui_subtab_bg = 2131100138;
    public static final int emui_subtab_bg_blur = 2131100139;
    public static final int emui_subtab_bg_blur_dark = 2131100140;
    public static final int emui_subtab_bg_blur_translucent = 2131100141;
    public static final int emui_subtab_bg_dark = 2131100142;
    public static final int emui_subtab_bg_translucent = 2131100143;
    public static final int emui_subtab_line_on = 2131100144;
    public static final int emui_subtab_line_on_dark = 2131100145;
    public static final int emui_subtab_line_on_translucent = 2131100146;
    public static final int emui_subtab_text_off = 2131100147;
    public static final int emui_subtab_text_off_dark = 2131100148;
    public static final int emui_subtab_text_off_translucent = 2131100149;
    public static final int emui_subtab_text_on = 2131100150;
    public static final int emui_subtab_text_on_dark = 2131100151;
    public static final int emui_subtab_text_on_translucent = 2131100152;
    public static final int emui_text_alert_dialog_list_item_dark = 2131100153;
    public static final int emui_text_disabled = 2131100154;
    public static final int emui_text_disabled_dark = 2131100155;
    public static final int emui_text_disabled_translucent = 2131100156;
    public static final int emui_text_highlight_inverse = 2131100157;
    public static final int emui_text_highlight_inverse_dark = 2131100158;
    public static final int emui_text_highlight_inverse_translucent = 2131100159;
    public static final int emui_text_hint = 2131100160;
    public static final int emui_text_hint_dark = 2131100161;
    public static final int emui_text_hint_inverse = 2131100162;
    public static final int emui_text_hint_inverse_dark = 2131100163;
    public static final int emui_text_hint_inverse_translucent = 2131100164;
    public static final int emui_text_hint_translucent = 2131100165;
    public static final int emui_text_inverse_disable = 2131100166;
    public static final int emui_text_inverse_disable_dark = 2131100167;
    public static final int emui_text_inverse_disable_translucent = 2131100168;
    /**
     * emui_text_primary is 2131100169 and its _dark variant is 2131100170 (+1), but its
     * _translucent variant is 2131100174 (+5). The four _inverse names sort between them. A
     * variant must be picked by its field name, not by adding a fixed offset to the base value.
     */
    public static final int emui_text_primary = 2131100169;
    public static final int emui_text_primary_dark = 2131100170;
    public static final int emui_text_primary_inverse = 2131100171;
    public static final int emui_text_primary_inverse_dark = 2131100172;
    public static final int emui_text_primary_inverse_translucent = 2131100173;
    public static final int emui_text_primary_translucent = 2131100174;
    public static final int emui_text_secondary_inverse = 2131100175;
    public static final int emui_text_secondary_inverse_dark = 2131100176;
    public static final int emui_text_secondary_inverse_translucent = 2131100177;
    public static final int emui_text_tertiary_inverse = 2131100178;
    public static final int emui_text_tertiary_inverse_dark = 2131100179;
    public static final int emui_text_tertiary_inverse_translucent = 2131100180;
    public static final int emui_toast_bg = 2131100181;
    public static final int emui_toast_bg_dark = 2131100182;
    public static final int emui_toast_bg_translucent = 2131100183;
    public static final int emui_toolbar_bg = 2131100184;
    public static final int emui_toolbar_bg_blur = 2131100185;
    public static final int emui_toolbar_bg_blur_dark = 2131100186;
    public static final int emui_toolbar_bg_blur_translucent = 2131100187;
    public static final int emui_toolbar_bg_dark = 2131100188;
    public static final int emui_toolbar_bg_translucent = 2131100189;
    public static final int emui_toolbar_icon = 2131100190;
    public static final int emui_toolbar_icon_actived = 2131100191;
    public static final int emui_toolbar_icon_actived_dark = 2131100192;
    public static final int emui_toolbar_icon_actived_translucent = 2131100193;
    public static final int emui_toolbar_icon_dark = 2131100194;
    public static final int emui_toolbar_icon_pressed = 2131100195;
    public static final int emui_toolbar_icon_pressed_dark = 2131100196;
    public static final int emui_toolbar_icon_pressed_translucent = 2131100197;
    public static final int emui_toolbar_icon_translucent = 2131100198;
    public static final int emui_toolbar_text = 2131100199;
    public static final int emui_toolbar_text_actived = 2131100200;
    public static final int emui_toolbar_text_actived_dark = 2131100201;
    public static final int emui_toolbar_text_actived_translucent = 2131100202;
    public static final int emui_toolbar_text_dark = 2131100203;
    public static final int emui_toolbar_text_pressed = 2131100204;
    public static final int emui_toolbar_text_pressed_dark = 2131100205;
    public static final int emui_toolbar_text_pressed_translucent = 2131100206;
    public static final int emui_toolbar_text_translucent = 2131100207;
    public static final int emui_white = 2131100208;
    public static final int epub_icon_color_1 = 2131100209;
    public static final int epub_icon_color_2 = 2131100210;
    public static final int epub_icon_color_3 = 2131100211;
    public static final int error_color_material_dark = 2131100212;
    public static final int error_color_material_light = 2131100213;
    public static final int extract_detail_disabled = 2131100214;
    public static final int extract_detail_enable = 2131100215;
    public static final int extract_modified_disabled = 2131100216;
    public static final int extract_modified_enable = 2131100217;
    public static final int file_item_hover_tip_background = 2131100218;
    public static final int file_view_audio_progress_background = 2131100219;
    public static final int file_view_audio_progress_color = 2131100220;
    public static final int file_viewer_bg_color = 2131100221;
    public static final int filter_item_not_selected_bg = 2131100222;
    public static final int filter_item_selected_bg = 2131100223;
    public static final int filter_item_text_color = 2131100224;
    public static final int first_tx_color = 2131100225;
    public static final int foreground_material_dark = 2131100226;
    public static final int foreground_material_light = 2131100227;
    public static final int grid_background_color = 2131100228;
    public static final int hidisk_action_bar_bg_gray = 2131100229;
    /**
     * The _8_0 suffix only extends the name of the entry above. Sorting places it directly after
     * that entry, which is why it is exactly one higher (2131100229 to 2131100230).
     */
    public static final int hidisk_action_bar_bg_gray_8_0 = 2131100230;
    public static final int hidisk_action_bar_bg_white = 2131100231;
    public static final int hidisk_actionbar_title_color = 2131100232;
    public static final int hidisk_black = 2131100233;
    public static final int hidisk_btn_lock_bgcolor = 2131100234;
    public static final int hidisk_category_card_bg = 2131100235;
    public static final int hidisk_category_guide_background = 2131100236;
    public static final int hidisk_category_guide_text_color = 2131100237;
    public static final int hidisk_category_tab_divider = 2131100238;
    public static final int hidisk_color_9_black = 2131100239;
    public static final int hidisk_color_about_backgroud = 2131100240;
    public static final int hidisk_color_about_backgroud_pick_path = 2131100241;
    public static final int hidisk_color_black_alpha_50 = 2131100242;
    public static final int hidisk_color_black_alpha_60 = 2131100243;
    public static final int hidisk_color_black_alpha_65 = 2131100244;
    public static final int hidisk_color_black_alpha_66 = 2131100245;
    public static final int hidisk_color_black_alpha_75 = 2131100246;
    public static final int hidisk_color_black_alpha_80 = 2131100247;
    public static final int hidisk_color_black_alpha_85 = 2131100248;
    public static final int hidisk_color_black_alpha_90 = 2131100249;
    public static final int hidisk_color_browse_file_list_view_bg = 2131100250;
    public static final int hidisk_color_button_logout = 2131100251;
    public static final int hidisk_color_cachecolorhint = 2131100252;
    public static final int hidisk_color_custom_open_resolver_grid_magic_tv = 2131100253;
    public static final int hidisk_color_disable = 2131100254;
    public static final int hidisk_color_dot_focused_new = 2131100255;
    public static final int hidisk_color_dot_normal_new = 2131100256;
    public static final int hidisk_color_download_prograss = 2131100257;
    public static final int hidisk_color_failed_red = 2131100258;
    public static final int hidisk_color_icon_bg = 2131100259;
    public static final int hidisk_color_image_micro = 2131100260;
    public static final int hidisk_color_item_image_bg_pressed = 2131100261;
    public static final int hidisk_color_line = 2131100262;
    public static final int hidisk_color_list_always_show = 2131100263;
    public static final int hidisk_color_list_pressed_show = 2131100264;
    public static final int hidisk_color_listview_divider = 2131100265;
    public static final int hidisk_color_mask_view_bg = 2131100266;
    public static final int hidisk_color_select_num_bg = 2131100267;
    public static final int hidisk_color_select_pressed = 2131100268;
    public static final int hidisk_color_strongbox_image_bottom_backgroud = 2131100269;
    public static final int hidisk_color_warning = 2131100270;
    public static final int hidisk_color_white_alpha_90 = 2131100271;
    public static final int hidisk_color_white_bg = 2131100272;
    public static final int hidisk_contact_text_gray_60 = 2131100273;
    public static final int hidisk_control_warn_red = 2131100274;
    public static final int hidisk_copy_cut_notify = 2131100275;
    public static final int hidisk_deep_bg_black = 2131100276;
    public static final int hidisk_default_background = 2131100277;
    public static final int hidisk_dialog_message_text_color = 2131100278;
    public static final int hidisk_file_view_white = 2131100279;
    public static final int hidisk_help_paper_background = 2131100280;
    public static final int hidisk_image_corner_color = 2131100281;
    public static final int hidisk_list_file_name_color = 2131100282;
    public static final int hidisk_list_file_size_color = 2131100283;
    public static final int hidisk_list_item_bg_pressed = 2131100284;
    public static final int hidisk_list_line_bg = 2131100285;
    public static final int hidisk_list_seletor_color = 2131100286;
    public static final int hidisk_mask_view_color = 2131100287;
    public static final int hidisk_mine_card_badge_color = 2131100288;
    public static final int hidisk_mine_upgrade_cloud_bg_200_color = 2131100289;
    public static final int hidisk_mine_upgrade_cloud_bg_2048_color = 2131100290;
    public static final int hidisk_mine_upgrade_cloud_bg_50_color = 2131100291;
    public static final int hidisk_navigation_bar_bg_gray = 2131100292;
    public static final int hidisk_navigation_bar_bg_white = 2131100293;
    public static final int hidisk_no_dark_color_blcak_alpha_30 = 2131100294;
    public static final int hidisk_popupwindow_background = 2131100295;
    public static final int hidisk_popupwindow_background_shadow_1 = 2131100296;
    public static final int hidisk_popupwindow_background_shadow_2 = 2131100297;
    public static final int hidisk_popupwindow_background_shadow_3 = 2131100298;
    public static final int hidisk_popupwindow_background_shadow_4 = 2131100299;
    public static final int hidisk_popupwindow_background_shadow_5 = 2131100300;
    public static final int hidisk_progressbar_bgcolor = 2131100301;
    public static final int hidisk_progressbar_frontcolor = 2131100302;
    public static final int hidisk_quick_access_gradient_start_color = 2131100303;
    public static final int hidisk_quick_access_sub_tab_mask = 2131100304;
    public static final int hidisk_refresh_string_color = 2131100305;
    public static final int hidisk_roundpercentbar_graywhite = 2131100306;
    public static final int hidisk_samba_login_un_focus = 2131100307;
    public static final int hidisk_search_cursor_color = 2131100308;
    public static final int hidisk_search_cursor_color_8 = 2131100309;
    public static final int hidisk_search_hight_light_color = 2131100310;
    public static final int hidisk_search_hint_color = 2131100311;
    public static final int hidisk_search_hint_color_8 = 2131100312;
    public static final int hidisk_search_input_color = 2131100313;
    public static final int hidisk_search_input_color_8 = 2131100314;
    public static final int hidisk_search_list_divider_gray = 2131100315;
    public static final int hidisk_select_title_black = 2131100316;
    public static final int hidisk_serch_bg = 2131100317;
    /**
     * The capital B stays part of the field name and Java names are case-sensitive, so references
     * must match this spelling exactly. In this list no neighbour's order depends on that letter.
     */
    public static final int hidisk_settingBackcolor = 2131100318;
    public static final int hidisk_storage_progress_all_full = 2131100319;
    public static final int hidisk_storage_progress_bg = 2131100320;
    public static final int hidisk_storage_progress_normal = 2131100321;
    public static final int hidisk_storage_progress_will_full = 2131100322;
    public static final int hidisk_text_color_primary = 2131100323;
    public static final int hidisk_transfer_red_color = 2131100324;
    public static final int hidisk_translucent = 2131100325;
    public static final int hidisk_upsdk_focus_item_bg = 2131100326;
    public static final int hidisk_upsdk_half_black = 2131100327;
    public static final int hidisk_upsdk_hover_item_bg = 2131100328;
    public static final int hidisk_white = 2131100329;
    public static final int hidisk_white_75 = 2131100330;
    public static final int hidisk_white_pick_path = 2131100331;
    public static final int highlighted_text_material_dark = 2131100332;
    public static final int highlighted_text_material_light = 2131100333;
    public static final int hncheckbox_tick_inner_color = 2131100334;
    /**
     * The value steps by 2 here (2131100334 to 2131100336), so the values are not contiguous. A
     * range test from the first to the last value would accept 2131100335, which no field in this
     * class holds.
     */
    public static final int hnradiobutton_color_bg_dark = 2131100336;
    /**
     * The digit after hidisk_color_ sorts before the letters, so this entry comes ahead of
     * hidisk_color_about_backgroud even though the color names would suggest otherwise.
     */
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
     * The step here is 7 (2131100366 to 2131100373), so six numbers inside the overall range
     * belong to no field in this class. Test membership by comparing with the fields, not by
     * range.
     */
    public static final int hnstackview_first_overlay = 2131100373;
    public static final int hnstackview_second_background = 2131100374;
    public static final int hnstackview_second_overlay = 2131100375;
    public static final int hnstackview_stroke_color = 2131100376;
    public static final int hnstackview_top_background = 2131100377;
    public static final int hnswitch_disable_thumb_off_round = 2131100378;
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
    /**
     * The variants follow plain name order: base, _contrast, _dark, _dark_contrast, _translucent,
     * _translucent_contrast. That is why _contrast (2131100409) comes before _dark (2131100410),
     * unlike families that have no _contrast entry.
     */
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
}
