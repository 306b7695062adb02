package app.res3;

// Color resource identifiers.
public final class ColorIds {
  /**
   * Each initialized value is a compile-time constant, so javac copies the number into every class
   * that reads it. Changing a value here has no effect on classes already compiled against it
   * until they are rebuilt too.
   */
  public static final int emui_color_secondary_translucent = 2131099987;
  public static final int emui_color_spinner_icon = 2131099988;
  public static final int emui_color_spinner_icon_dark = 2131099989;
  public static final int emui_color_spinner_icon_translucent = 2131099990;
  public static final int emui_color_subheader_divider = 2131099991;
  public static final int emui_color_subheader_divider_dark = 2131099992;
  public static final int emui_color_subheader_divider_translucent = 2131099993;
  public static final int emui_color_tertiary = 2131099994;
  public static final int emui_color_tertiary_dark = 2131099995;
  public static final int emui_color_tertiary_translucent = 2131099996;
  public static final int emui_color_text_highlight = 2131099997;
  public static final int emui_color_text_highlight_dark = 2131099998;
  public static final int emui_color_text_highlight_translucent = 2131099999;
  public static final int emui_color_text_primary = 2131100000;
  public static final int emui_color_text_primary_dark = 2131100001;
  public static final int emui_color_text_primary_translucent = 2131100002;
  public static final int emui_color_text_secondary = 2131100003;
  public static final int emui_color_text_secondary_dark = 2131100004;
  public static final int emui_color_text_secondary_translucent = 2131100005;
  public static final int emui_color_text_tertiary = 2131100006;
  public static final int emui_color_text_tertiary_dark = 2131100007;
  public static final int emui_color_text_tertiary_translucent = 2131100008;
  public static final int emui_color_tips_bg = 2131100009;
  public static final int emui_color_tips_bg_dark = 2131100010;
  public static final int emui_color_tips_bg_translucent = 2131100011;
  public static final int emui_color_tooltips_bg = 2131100012;
  public static final int emui_color_tooltips_bg_dark = 2131100013;
  public static final int emui_color_tooltips_bg_translucent = 2131100014;
  /**
   * The initialized ids are constant expressions, so they can be used as switch case labels and
   * compared with ==. Two names holding the same number could not be told apart that way, so no
   * two initialized values here are equal.
   */
  public static final int emui_color_warning = 2131100015;
  public static final int emui_color_warning_dark = 2131100016;
  public static final int emui_color_warning_translucent = 2131100017;
  public static final int emui_control_focused = 2131100018;
  public static final int emui_control_focused_dark = 2131100019;
  public static final int emui_control_focused_translucent = 2131100020;
  public static final int emui_control_highlight = 2131100021;
  public static final int emui_control_highlight_dark = 2131100022;
  public static final int emui_control_highlight_translucent = 2131100023;
  /**
   * A variant id can't be worked out by adding a fixed step to the base id. Here
   * emui_control_normal is 2131100024 and _dark is 2131100025. But _translucent is 2131100029, not
   * 2131100026, because the three _disabled ids sit between them.
   */
  public static final int emui_control_normal = 2131100024;
  public static final int emui_control_normal_dark = 2131100025;
  public static final int emui_control_normal_disabled = 2131100026;
  public static final int emui_control_normal_disabled_dark = 2131100027;
  public static final int emui_control_normal_disabled_translucent = 2131100028;
  public static final int emui_control_normal_translucent = 2131100029;
  public static final int emui_dialog_bg = 2131100030;
  public static final int emui_dialog_bg_dark = 2131100031;
  public static final int emui_dialog_bg_translucent = 2131100032;
  public static final int emui_end_color = 2131100033;
  public static final int emui_end_color_dark = 2131100034;
  public static final int emui_end_color_translucent = 2131100035;
  public static final int emui_fab_bg_normal = 2131100036;
  public static final int emui_fab_bg_normal_dark = 2131100037;
  public static final int emui_fab_bg_normal_translucent = 2131100038;
  public static final int emui_fab_bg_pressed = 2131100039;
  public static final int emui_fab_bg_pressed_dark = 2131100040;
  public static final int emui_fab_bg_pressed_translucent = 2131100041;
  /**
   * The disabled shadow pair has only these two ids, with no _dark or _translucent forms. Also,
   * _end sorts and numbers ahead of _start here: 2131100042 comes before 2131100043.
   */
  public static final int emui_fab_disabled_shadow_end = 2131100042;
  public static final int emui_fab_disabled_shadow_start = 2131100043;
  public static final int emui_fab_icon = 2131100044;
  public static final int emui_fab_icon_dark = 2131100045;
  public static final int emui_fab_icon_end = 2131100046;
  public static final int emui_fab_icon_end_dark = 2131100047;
  public static final int emui_fab_icon_end_translucent = 2131100048;
  public static final int emui_fab_icon_start = 2131100049;
  public static final int emui_fab_icon_start_dark = 2131100050;
  public static final int emui_fab_icon_start_translucent = 2131100051;
  public static final int emui_fab_icon_translucent = 2131100052;
  public static final int emui_fab_shadow_end = 2131100053;
  public static final int emui_fab_shadow_end_dark = 2131100054;
  public static final int emui_fab_shadow_end_translucent = 2131100055;
  public static final int emui_fab_shadow_start = 2131100056;
  public static final int emui_fab_shadow_start_dark = 2131100057;
  public static final int emui_fab_shadow_start_translucent = 2131100058;
  public static final int emui_focused_color_1 = 2131100059;
  public static final int emui_focused_color_1_dark = 2131100060;
  public static final int emui_focused_color_1_translucent = 2131100061;
  public static final int emui_focused_color_2 = 2131100062;
  public static final int emui_focused_color_2_dark = 2131100063;
  public static final int emui_focused_color_2_translucent = 2131100064;
  public static final int emui_focused_color_3 = 2131100065;
  public static final int emui_focused_color_3_dark = 2131100066;
  public static final int emui_focused_color_3_translucent = 2131100067;
  public static final int emui_functional_blue = 2131100068;
  public static final int emui_functional_blue_dark = 2131100069;
  /**
   * The state and theme suffixes are not in a fixed order. The dark form is
   * emui_functional_blue_dark_disable (2131100070), while the translucent form is
   * emui_functional_blue_translucent_disable (2131100076). Building one of these names by joining
   * parts in a single order will miss one of them.
   */
  public static final int emui_functional_blue_dark_disable = 2131100070;
  public static final int emui_functional_blue_disable = 2131100071;
  public static final int emui_functional_blue_inverse = 2131100072;
  public static final int emui_functional_blue_inverse_dark = 2131100073;
  public static final int emui_functional_blue_inverse_translucent = 2131100074;
  public static final int emui_functional_blue_translucent = 2131100075;
  public static final int emui_functional_blue_translucent_disable = 2131100076;
  /**
   * Green has only this one name. Unlike the blue and red entries around it, it has no _dark or
   * _translucent entry.
   */
  public static final int emui_functional_green = 2131100077;
  public static final int emui_functional_red = 2131100078;
  public static final int emui_functional_red_dark = 2131100079;
  public static final int emui_functional_red_translucent = 2131100080;
  public static final int emui_list_separator_text = 2131100081;
  public static final int emui_list_separator_text_dark = 2131100082;
  public static final int emui_list_separator_text_translucent = 2131100083;
  public static final int emui_navigationbar_bg = 2131100084;
  public static final int emui_navigationbar_bg_blur = 2131100085;
  public static final int emui_navigationbar_bg_blur_dark = 2131100086;
  public static final int emui_navigationbar_bg_blur_translucent = 2131100087;
  public static final int emui_navigationbar_bg_dark = 2131100088;
  public static final int emui_navigationbar_bg_translucent = 2131100089;
  public static final int emui_primary = 2131100090;
  public static final int emui_primary_dark = 2131100091;
  public static final int emui_primary_inverse = 2131100092;
  public static final int emui_primary_inverse_dark = 2131100093;
  public static final int emui_primary_inverse_translucent = 2131100094;
  public static final int emui_primary_translucent = 2131100095;
  /**
   * The emui_selector_ ids are their own entries. They are kept apart from the plain emui_color_
   * and emui_text_ ids that share a suffix. For example, emui_selector_color_primary is 2131100099
   * and has no link to any emui_color_ primary id.
   */
  public static final int emui_selector_button_default = 2131100096;
  public static final int emui_selector_button_default_dark = 2131100097;
  public static final int emui_selector_button_default_translucent = 2131100098;
  public static final int emui_selector_color_primary = 2131100099;
  public static final int emui_selector_color_primary_dark = 2131100100;
  public static final int emui_selector_color_primary_translucent = 2131100101;
  public static final int emui_selector_color_secondary = 2131100102;
  public static final int emui_selector_color_secondary_dark = 2131100103;
  public static final int emui_selector_color_secondary_translucent = 2131100104;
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
  /**
   * _disable_only and _nodisable are two separate families. Each has its own base, _dark and
   * _translucent id, and neither stands in for plain emui_selector_text_primary (2131100114).
   */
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
  /**
   * Only the _dark form of this name exists here. There is no plain or _translucent entry to fall
   * back to.
   */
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
  /**
   * Theme variants are not always next to their base id. emui_toolbar_icon is 2131100190, but its
   * _dark is 2131100194 and its _translucent is 2131100198, because the three _actived ids come in
   * between.
   */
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
  /**
   * emui_white has no _dark or _translucent variant, unlike most emui_ names above it.
   */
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
  public static final int hidisk_action_bar_bg_gray_8_0 = 2131100230;
  public static final int hidisk_action_bar_bg_white;
  public static final int hidisk_actionbar_title_color = 2131100232;
  public static final int hidisk_black;
  public static final int hidisk_btn_lock_bgcolor = 2131100234;
  public static final int hidisk_category_card_bg = 2131100235;
  public static final int hidisk_category_guide_background = 2131100236;
  public static final int hidisk_category_guide_text_color = 2131100237;
  public static final int hidisk_category_tab_divider = 2131100238;
  public static final int hidisk_color_9_black = 2131100239;
  public static final int hidisk_color_about_backgroud;
  public static final int hidisk_color_about_backgroud_pick_path;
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
  public static final int hidisk_color_download_prograss;
  public static final int hidisk_color_failed_red;
  public static final int hidisk_color_icon_bg = 2131100259;
  public static final int hidisk_color_image_micro = 2131100260;
  public static final int hidisk_color_item_image_bg_pressed;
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
  public static final int hidisk_color_white_bg;
  public static final int hidisk_contact_text_gray_60;
  public static final int hidisk_control_warn_red;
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
  public static final int hidisk_mask_view_color;
  public static final int hidisk_mine_card_badge_color = 2131100288;
  public static final int hidisk_mine_upgrade_cloud_bg_200_color = 2131100289;
  public static final int hidisk_mine_upgrade_cloud_bg_2048_color = 2131100290;
  public static final int hidisk_mine_upgrade_cloud_bg_50_color = 2131100291;
  public static final int hidisk_navigation_bar_bg_gray = 2131100292;
  public static final int hidisk_navigation_bar_bg_white;
  public static final int hidisk_no_dark_color_blcak_alpha_30 = 2131100294;
  public static final int hidisk_popupwindow_background = 2131100295;
  public static final int hidisk_popupwindow_background_shadow_1 = 2131100296;
  public static final int hidisk_popupwindow_background_shadow_2 = 2131100297;
  public static final int hidisk_popupwindow_background_shadow_3 = 2131100298;
  public static final int hidisk_popupwindow_background_shadow_4 = 2131100299;
  public static final int hidisk_popupwindow_background_shadow_5 = 2131100300;
  public static final int hidisk_progressbar_bgcolor = 2131100301;
  public static final int hidisk_progressbar_frontcolor = 2131100302;
  public static final int hidisk_quick_access_gradient_start_color;
  public static final int hidisk_quick_access_sub_tab_mask = 2131100304;
  public static final int hidisk_refresh_string_color = 2131100305;
  public static final int hidisk_roundpercentbar_graywhite = 2131100306;
  public static final int hidisk_samba_login_un_focus;
  public static final int hidisk_search_cursor_color = 2131100308;
  public static final int hidisk_search_cursor_color_8 = 2131100309;
  public static final int hidisk_search_hight_light_color = 2131100310;
  public static final int hidisk_search_hint_color = 2131100311;
  public static final int hidisk_search_hint_color_8 = 2131100312;
  /**
   * The highest value here is 2131100313. All values are positive and fit in int with room to
   * spare: Integer.MAX_VALUE minus 2131100313 is 16383334.
   */
  public static final int hidisk_search_input_color = 2131100313;
}
