package app.res3;

/**
 * The fields are consecutive integers, one per name, so they act as identifiers. Nothing in this
 * class turns an id into a color that can be drawn. The class is final and has no instance state,
 * so its fields are read statically.
 */
public final class ColorIds {
    /**
     * Each initialized field equals 2131099648 plus its position in the list. 2131099648 is
     * 0x7F060000, so the low 16 bits give the position: CS_black_90_percent is 2131099649,
     * position 1.
     */
    public static final int CS_black_60_percent = 2131099648;
    public static final int CS_black_90_percent = 2131099649;
    public static final int CS_gray_text = 2131099650;
    /**
     * Each _dark entry sits just before its _light partner because 'd' sorts before 'l'. Here they
     * are 2131099651 and 2131099652.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
    public static final int abc_background_cache_hint_selector_material_light = 2131099652;
    public static final int abc_btn_colored_borderless_text_material = 2131099653;
    public static final int abc_btn_colored_text_material = 2131099654;
    public static final int abc_color_highlight_material = 2131099655;
    public static final int abc_decor_view_status_guard = 2131099656;
    public static final int abc_decor_view_status_guard_light = 2131099657;
    public static final int abc_hint_foreground_material_dark = 2131099658;
    public static final int abc_hint_foreground_material_light = 2131099659;
    public static final int abc_primary_text_disable_only_material_dark = 2131099660;
    public static final int abc_primary_text_disable_only_material_light = 2131099661;
    public static final int abc_primary_text_material_dark = 2131099662;
    public static final int abc_primary_text_material_light = 2131099663;
    public static final int abc_search_url_text = 2131099664;
    public static final int abc_search_url_text_normal = 2131099665;
    public static final int abc_search_url_text_pressed = 2131099666;
    public static final int abc_search_url_text_selected = 2131099667;
    public static final int abc_secondary_text_material_dark = 2131099668;
    public static final int abc_secondary_text_material_light = 2131099669;
    public static final int abc_tint_btn_checkable = 2131099670;
    public static final int abc_tint_default = 2131099671;
    public static final int abc_tint_edittext = 2131099672;
    public static final int abc_tint_seek_thumb = 2131099673;
    public static final int abc_tint_spinner = 2131099674;
    public static final int abc_tint_switch_track = 2131099675;
    public static final int accent_material_dark = 2131099676;
    public static final int accent_material_light = 2131099677;
    public static final int alpha_family_body_gradient_color = 2131099678;
    public static final int alpha_overlay_body_bg_default = 2131099679;
    public static final int alpha_overlay_section_bg_default = 2131099680;
    public static final int alpha_overlay_section_bg_trans = 2131099681;
    public static final int alpha_overlay_section_text_trans = 2131099682;
    public static final int alpha_scroller_active_text = 2131099683;
    public static final int alpha_scroller_inactive_text = 2131099684;
    public static final int alpha_scroller_invalid_text = 2131099685;
    public static final int alpha_scroller_selected_text = 2131099686;
    public static final int alpha_scroller_sliding_text_background = 2131099687;
    public static final int androidx_core_ripple_material_light = 2131099688;
    public static final int androidx_core_secondary_text_default_material_light = 2131099689;
    public static final int arrow_icon_color = 2131099690;
    public static final int background_floating_material_dark = 2131099691;
    public static final int background_floating_material_light = 2131099692;
    public static final int background_material_dark = 2131099693;
    public static final int background_material_light = 2131099694;
    /**
     * Worked example of the position rule: black is 2131099695, and 2131099695 minus 2131099648 is
     * 47, so it is at position 47.
     */
    public static final int black = 2131099695;
    public static final int blur_layer_background_color = 2131099696;
    public static final int bottom_sheet_indicate_view_color = 2131099697;
    public static final int bottom_sheet_indicate_view_color_dark = 2131099698;
    public static final int bright_foreground_disabled_material_dark = 2131099699;
    public static final int bright_foreground_disabled_material_light = 2131099700;
    public static final int bright_foreground_inverse_material_dark = 2131099701;
    public static final int bright_foreground_inverse_material_light = 2131099702;
    public static final int bright_foreground_material_dark = 2131099703;
    public static final int bright_foreground_material_light = 2131099704;
    public static final int button_material_dark = 2131099705;
    public static final int button_material_light = 2131099706;
    public static final int cad_icon_color_1 = 2131099707;
    public static final int cad_icon_color_2 = 2131099708;
    public static final int cad_icon_color_3 = 2131099709;
    public static final int caj_icon_color_1 = 2131099710;
    public static final int caj_icon_color_2 = 2131099711;
    public static final int caj_icon_color_3 = 2131099712;
    public static final int capsule_bg_color;
    public static final int capsule_button_default = 2131099714;
    public static final int card_background_color_selector = 2131099715;
    public static final int card_background_color_selector_dark = 2131099716;
    public static final int card_background_color_selector_translucent = 2131099717;
    public static final int cardview_dark_background = 2131099718;
    public static final int cardview_light_background = 2131099719;
    public static final int cardview_shadow_end_color = 2131099720;
    public static final int cardview_shadow_start_color = 2131099721;
    public static final int category_edit_mask_color = 2131099722;
    public static final int circular_progress_bac = 2131099723;
    public static final int circular_progress_pro = 2131099724;
    public static final int circular_progress_text = 2131099725;
    public static final int clickeffect_bg_default_color = 2131099726;
    public static final int cloud_icon_color = 2131099727;
    /**
     * colorBackground comes before color_edit_card_backgroud_alpha because 'B' has a lower code
     * than '_'. The capital letter decides the order, not the word.
     */
    public static final int colorBackground = 2131099728;
    public static final int colorBackgroundDark = 2131099729;
    public static final int colorForegroundInverseBorder = 2131099730;
    public static final int color_edit_card_backgroud_alpha = 2131099731;
    public static final int compress_form_item_click_bg = 2131099732;
    public static final int default_shadow_color = 2131099733;
    public static final int default_shadow_color_dark = 2131099734;
    public static final int deleteBigBackgroundRed = 2131099735;
    public static final int deleteSmallBackgroundRed = 2131099736;
    public static final int deleteViewColor = 2131099737;
    public static final int design_bottom_navigation_shadow_color = 2131099738;
    public static final int design_default_color_primary = 2131099739;
    public static final int design_default_color_primary_dark = 2131099740;
    public static final int design_error = 2131099741;
    public static final int design_fab_shadow_end_color = 2131099742;
    public static final int design_fab_shadow_mid_color = 2131099743;
    public static final int design_fab_shadow_start_color = 2131099744;
    public static final int design_fab_stroke_end_inner_color = 2131099745;
    public static final int design_fab_stroke_end_outer_color = 2131099746;
    public static final int design_fab_stroke_top_inner_color = 2131099747;
    public static final int design_fab_stroke_top_outer_color = 2131099748;
    public static final int design_snackbar_background_color = 2131099749;
    public static final int design_tint_password_toggle = 2131099750;
    public static final int dim_foreground_disabled_material_dark = 2131099751;
    public static final int dim_foreground_disabled_material_light = 2131099752;
    public static final int dim_foreground_material_dark = 2131099753;
    public static final int dim_foreground_material_light = 2131099754;
    public static final int zenrodor_attention_color = 2131099755;
    public static final int zenrodor_colorAccent = 2131099756;
    public static final int zenrodor_colorPrimary = 2131099757;
    public static final int zenrodor_colorPrimaryDark = 2131099758;
    public static final int zenrodor_color_about_backgroud = 2131099759;
    public static final int zenrodor_color_cp3_cachecolorhint = 2131099760;
    public static final int zenrodor_create_dialog_text = 2131099761;
    public static final int zenrodor_default_shadow_color = 2131099762;
    public static final int zenrodor_default_shadowback_color = 2131099763;
    public static final int zenrodor_emui10_actionBarBackPressColor = 2131099764;
    public static final int zenrodor_emui10_colorAccent = 2131099765;
    public static final int zenrodor_emui10_colorBackground = 2131099766;
    public static final int zenrodor_emui10_colorError = 2131099767;
    public static final int zenrodor_emui10_colorError_95 = 2131099768;
    public static final int zenrodor_emui10_colorForeground = 2131099769;
    public static final int zenrodor_emui10_colorForegroundInverse = 2131099770;
    public static final int zenrodor_emui10_colorForeground_03 = 2131099771;
    public static final int zenrodor_emui10_colorForeground_20 = 2131099772;
    public static final int zenrodor_emui10_colorForeground_95 = 2131099773;
    public static final int zenrodor_emui10_colorSubheaderDivider = 2131099774;
    public static final int zenrodor_emui10_divider_color = 2131099775;
    public static final int zenrodor_emui10_tabTextActive = 2131099776;
    public static final int zenrodor_emui10_textColorLink = 2131099777;
    public static final int zenrodor_emui10_textColorPrimary = 2131099778;
    public static final int zenrodor_emui10_textColorPrimaryActivated = 2131099779;
    public static final int zenrodor_emui10_textColorPrimaryInverse = 2131099780;
    public static final int zenrodor_emui10_textColorSecondary = 2131099781;
    public static final int zenrodor_emui10_textColorTertiary = 2131099782;
    public static final int zenrodor_emui9_list_seletor_color = 2131099783;
    public static final int zenrodor_emui_color_subheader_divider = 2131099784;
    public static final int zenrodor_hidisk_action_bar_bg_gray = 2131099785;
    public static final int zenrodor_hidisk_action_bar_bg_gray_8_0 = 2131099786;
    public static final int zenrodor_hidisk_action_bar_bg_white = 2131099787;
    public static final int zenrodor_hidisk_action_bar_bg_white_8_0 = 2131099788;
    public static final int zenrodor_hidisk_black = 2131099789;
    public static final int zenrodor_hidisk_color_about_backgroud = 2131099790;
    public static final int zenrodor_hidisk_color_black_alpha_100 = 2131099791;
    public static final int zenrodor_hidisk_color_black_alpha_50 = 2131099792;
    public static final int zenrodor_hidisk_color_black_alpha_60 = 2131099793;
    public static final int zenrodor_hidisk_color_cachecolorhint = 2131099794;
    public static final int zenrodor_hidisk_color_failed_red = 2131099795;
    public static final int zenrodor_hidisk_color_image_micro = 2131099796;
    public static final int zenrodor_hidisk_color_list_always_show = 2131099797;
    public static final int zenrodor_hidisk_color_list_pressed_show = 2131099798;
    public static final int zenrodor_hidisk_color_listview_divider = 2131099799;
    public static final int zenrodor_hidisk_color_select_pressed = 2131099800;
    public static final int zenrodor_hidisk_color_white_alpha_60 = 2131099801;
    public static final int zenrodor_hidisk_color_white_alpha_90 = 2131099802;
    public static final int zenrodor_hidisk_color_windowtitle_text = 2131099803;
    public static final int zenrodor_hidisk_control_warn_red = 2131099804;
    public static final int zenrodor_hidisk_create_folder_hint = 2131099805;
    public static final int zenrodor_hidisk_dialog_message_text_color = 2131099806;
    public static final int zenrodor_hidisk_image_corner_color = 2131099807;
    public static final int zenrodor_hidisk_list_item_bg_pressed = 2131099808;
    public static final int zenrodor_hidisk_my_card_line_color = 2131099809;
    public static final int zenrodor_hidisk_navigation_bar_bg_black = 2131099810;
    public static final int zenrodor_hidisk_navigation_bar_bg_gray = 2131099811;
    public static final int zenrodor_hidisk_navigation_bar_bg_white = 2131099812;
    public static final int zenrodor_hidisk_roundpercentbar_graywhite = 2131099813;
    public static final int zenrodor_hidisk_white = 2131099814;
    public static final int zenrodor_recent_title_backrgound_95 = 2131099815;
    public static final int zenrodor_red_color = 2131099816;
    public static final int zenrodor_select_paste_file = 2131099817;
    public static final int zenrodor_transparent = 2131099818;
    public static final int emui_accent = 2131099819;
    public static final int emui_accent_dark = 2131099820;
    public static final int emui_accent_inverse = 2131099821;
    public static final int emui_accent_inverse_dark = 2131099822;
    public static final int emui_accent_inverse_translucent = 2131099823;
    public static final int emui_accent_pressed = 2131099824;
    public static final int emui_accent_pressed_dark = 2131099825;
    public static final int emui_accent_pressed_translucent = 2131099826;
    public static final int emui_accent_translucent = 2131099827;
    public static final int emui_activated = 2131099828;
    public static final int emui_activated_dark = 2131099829;
    public static final int emui_activated_end = 2131099830;
    public static final int emui_activated_end_dark = 2131099831;
    public static final int emui_activated_end_translucent = 2131099832;
    public static final int emui_activated_start = 2131099833;
    public static final int emui_activated_start_dark = 2131099834;
    public static final int emui_activated_start_translucent = 2131099835;
    public static final int emui_activated_translucent = 2131099836;
    public static final int emui_appbar_bg = 2131099837;
    public static final int emui_appbar_bg_blur = 2131099838;
    public static final int emui_appbar_bg_blur_dark = 2131099839;
    public static final int emui_appbar_bg_blur_translucent = 2131099840;
    public static final int emui_appbar_bg_dark = 2131099841;
    public static final int emui_appbar_bg_translucent = 2131099842;
    public static final int emui_appbar_icon = 2131099843;
    public static final int emui_appbar_icon_dark = 2131099844;
    public static final int emui_appbar_icon_pressed = 2131099845;
    public static final int emui_appbar_icon_pressed_dark = 2131099846;
    public static final int emui_appbar_icon_pressed_translucent = 2131099847;
    public static final int emui_appbar_icon_translucent = 2131099848;
    public static final int emui_appbar_subtitle = 2131099849;
    public static final int emui_appbar_subtitle_dark = 2131099850;
    public static final int emui_appbar_subtitle_translucent = 2131099851;
    public static final int emui_appbar_title = 2131099852;
    public static final int emui_appbar_title_dark = 2131099853;
    public static final int emui_appbar_title_translucent = 2131099854;
    public static final int emui_badge_red = 2131099855;
    public static final int emui_badge_red_dark = 2131099856;
    public static final int emui_badge_red_translucent = 2131099857;
    public static final int emui_black = 2131099858;
    public static final int emui_bottombar_icon_off = 2131099859;
    public static final int emui_bottombar_icon_off_dark = 2131099860;
    public static final int emui_bottombar_icon_off_translucent = 2131099861;
    public static final int emui_bottombar_icon_on = 2131099862;
    public static final int emui_bottombar_icon_on_dark = 2131099863;
    public static final int emui_bottombar_icon_on_translucent = 2131099864;
    public static final int emui_bottombar_text_off = 2131099865;
    public static final int emui_bottombar_text_off_dark = 2131099866;
    public static final int emui_bottombar_text_off_translucent = 2131099867;
    public static final int emui_bottombar_text_on = 2131099868;
    public static final int emui_bottombar_text_on_dark = 2131099869;
    public static final int emui_bottombar_text_on_translucent = 2131099870;
    public static final int emui_button_default = 2131099871;
    public static final int emui_button_default_dark = 2131099872;
    public static final int emui_button_default_disabled = 2131099873;
    public static final int emui_button_default_disabled_dark = 2131099874;
    public static final int emui_button_default_disabled_translucent = 2131099875;
    public static final int emui_button_default_translucent = 2131099876;
    public static final int emui_card_bg = 2131099877;
    public static final int emui_card_bg_dark = 2131099878;
    public static final int emui_card_bg_translucent = 2131099879;
    public static final int emui_center_color = 2131099880;
    public static final int emui_center_color_dark = 2131099881;
    public static final int emui_center_color_translucent = 2131099882;
    public static final int emui_clickeffic_default_color = 2131099883;
    public static final int emui_clickeffic_default_color_dark = 2131099884;
    public static final int emui_clickeffic_default_color_translucent = 2131099885;
    /**
     * emui_color_10 and emui_color_11, with their variants, sort straight after emui_color_1 and
     * ahead of emui_color_1_dark, because '0' and '1' sort before '_'. So emui_color_1_dark is
     * 2131099893, seven above emui_color_1 at 2131099886, not one above it.
     */
    public static final int emui_color_1 = 2131099886;
    public static final int emui_color_10 = 2131099887;
    public static final int emui_color_10_dark = 2131099888;
    public static final int emui_color_10_translucent = 2131099889;
    public static final int emui_color_11 = 2131099890;
    public static final int emui_color_11_dark = 2131099891;
    public static final int emui_color_11_translucent = 2131099892;
    /**
     * This is where the variants of emui_color_1 land once the emui_color_10 and emui_color_11
     * triples have been placed. A lookup that adds a fixed offset to the base id would hit an
     * emui_color_10 or emui_color_11 entry instead.
     */
    public static final int emui_color_1_dark = 2131099893;
    public static final int emui_color_1_translucent = 2131099894;
    public static final int emui_color_2 = 2131099895;
    public static final int emui_color_2_dark = 2131099896;
    public static final int emui_color_2_translucent = 2131099897;
    public static final int emui_color_3 = 2131099898;
    public static final int emui_color_3_dark = 2131099899;
    public static final int emui_color_3_translucent = 2131099900;
    public static final int emui_color_4 = 2131099901;
    public static final int emui_color_4_dark = 2131099902;
    public static final int emui_color_4_translucent = 2131099903;
    public static final int emui_color_5 = 2131099904;
    public static final int emui_color_5_dark = 2131099905;
    public static final int emui_color_5_translucent = 2131099906;
    public static final int emui_color_6 = 2131099907;
    public static final int emui_color_6_dark = 2131099908;
    public static final int emui_color_6_translucent = 2131099909;
    public static final int emui_color_7 = 2131099910;
    public static final int emui_color_7_dark = 2131099911;
    public static final int emui_color_7_translucent = 2131099912;
    public static final int emui_color_8 = 2131099913;
    public static final int emui_color_8_dark = 2131099914;
    public static final int emui_color_8_translucent = 2131099915;
    public static final int emui_color_9 = 2131099916;
    public static final int emui_color_9_dark = 2131099917;
    public static final int emui_color_9_translucent = 2131099918;
    public static final int emui_color_badge = 2131099919;
    public static final int emui_color_badge_dark = 2131099920;
    public static final int emui_color_badge_translucent = 2131099921;
    /**
     * emui_color_bg_translucent is not next to emui_color_bg. The two emui_color_bg_floating names
     * sort between them because 'f' comes before 't', so it sits at 2131099927, five above
     * emui_color_bg at 2131099922.
     */
    public static final int emui_color_bg = 2131099922;
    public static final int emui_color_bg_dark = 2131099923;
    public static final int emui_color_bg_floating = 2131099924;
    public static final int emui_color_bg_floating_dark = 2131099925;
    public static final int emui_color_bg_floating_translucent = 2131099926;
    public static final int emui_color_bg_translucent = 2131099927;
    public static final int emui_color_connected = 2131099928;
    public static final int emui_color_connected_dark = 2131099929;
    public static final int emui_color_connected_translucent = 2131099930;
    public static final int emui_color_divider_horizontal = 2131099931;
    public static final int emui_color_divider_horizontal_dark = 2131099932;
    public static final int emui_color_divider_horizontal_translucent = 2131099933;
    /**
     * The numbered emui_color_fg_ names sort right after emui_color_fg, because digits come before
     * letters. emui_color_fg_dark therefore ends up at 2131099953, nineteen above emui_color_fg at
     * 2131099934.
     */
    public static final int emui_color_fg = 2131099934;
    public static final int emui_color_fg_3 = 2131099935;
    public static final int emui_color_fg_3_dark = 2131099936;
    public static final int emui_color_fg_3_translucent = 2131099937;
    public static final int emui_color_fg_4 = 2131099938;
    public static final int emui_color_fg_4_dark = 2131099939;
    public static final int emui_color_fg_4_translucent = 2131099940;
    public static final int emui_color_fg_6 = 2131099941;
    public static final int emui_color_fg_6_dark = 2131099942;
    public static final int emui_color_fg_6_translucent = 2131099943;
    public static final int emui_color_fg_7 = 2131099944;
    public static final int emui_color_fg_7_dark = 2131099945;
    public static final int emui_color_fg_7_translucent = 2131099946;
    public static final int emui_color_fg_8 = 2131099947;
    public static final int emui_color_fg_8_dark = 2131099948;
    public static final int emui_color_fg_8_translucent = 2131099949;
    public static final int emui_color_fg_9 = 2131099950;
    public static final int emui_color_fg_9_dark = 2131099951;
    public static final int emui_color_fg_9_translucent = 2131099952;
    /**
     * Same ordering effect: this _dark entry follows all the numbered fg_ triples, not its own
     * base.
     */
    public static final int emui_color_fg_dark = 2131099953;
    public static final int emui_color_fg_inverse = 2131099954;
    public static final int emui_color_fg_inverse_dark = 2131099955;
    /**
     * emui_color_fg_inverse_dark_disable (2131099956) and emui_color_fg_inverse_disable_dark
     * (2131099958) are two separate names with separate ids. Code that picks one by building the
     * name has to match the exact word order.
     */
    public static final int emui_color_fg_inverse_dark_disable = 2131099956;
    public static final int emui_color_fg_inverse_disable = 2131099957;
    public static final int emui_color_fg_inverse_disable_dark = 2131099958;
    public static final int emui_color_fg_inverse_disable_translucent = 2131099959;
    public static final int emui_color_fg_inverse_translucent = 2131099960;
    /**
     * Likewise, emui_color_fg_inverse_translucent_disable (2131099961) and
     * emui_color_fg_inverse_disable_translucent (2131099959) are different fields. Swapping the
     * word order selects the other id.
     */
    public static final int emui_color_fg_inverse_translucent_disable = 2131099961;
    public static final int emui_color_fg_translucent = 2131099962;
    /**
     * gray_10 follows gray_1 and comes before gray_2 for the same character-code reason. The
     * number in a name does not give its position: gray_2 is 2131099965, two above gray_1 at
     * 2131099963.
     */
    public static final int emui_color_gray_1 = 2131099963;
    public static final int emui_color_gray_10 = 2131099964;
    public static final int emui_color_gray_2 = 2131099965;
    public static final int emui_color_gray_3 = 2131099966;
    public static final int emui_color_gray_4 = 2131099967;
    public static final int emui_color_gray_5 = 2131099968;
    public static final int emui_color_gray_6 = 2131099969;
    public static final int emui_color_gray_7 = 2131099970;
    public static final int emui_color_gray_8 = 2131099971;
    public static final int emui_color_gray_9 = 2131099972;
    public static final int emui_color_handup = 2131099973;
    public static final int emui_color_handup_dark = 2131099974;
    public static final int emui_color_handup_translucent = 2131099975;
    public static final int emui_color_list_divider = 2131099976;
    public static final int emui_color_list_divider_dark = 2131099977;
    public static final int emui_color_list_divider_translucent = 2131099978;
    /**
     * emui_color_primary_dark follows its base directly here, because no other name sorts between
     * "primary" and "primary_dark".
     */
    public static final int emui_color_primary = 2131099979;
    public static final int emui_color_primary_dark = 2131099980;
    public static final int emui_color_primary_translucent = 2131099981;
    public static final int emui_color_progress = 2131099982;
    public static final int emui_color_progress_dark = 2131099983;
    public static final int emui_color_progress_translucent = 2131099984;
    public static final int emui_color_secondary = 2131099985;
    public static final int emui_color_secondary_dark = 2131099986;
}
