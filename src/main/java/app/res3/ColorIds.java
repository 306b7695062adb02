/*
 * Holds the app's colour resource identifiers as named int constants in a final class with no
 * methods, so the only behaviour is Java's own handling of constants and class initialization.
 * Most fields have constant initializers, which makes them compile-time constants that javac
 * copies into every class that reads them. The rest are blank finals that get their values in the
 * static block at the end, so reads of those go through this class at run time and start its
 * initialization. The values climb mostly by one in name order, from 2131099648 to 2131102150.
 * They are written in decimal except for one hexadecimal stretch, 0x7f0603ba to 0x7f06064f, and
 * the static-block values fill the places their fields hold in that run. No field refers to
 * another, so any of them can be read first.
 */
package app.res3;

/**
 * A final class holding only static int fields, and nothing here computes or checks a value. For
 * the constant-initialized fields, javac puts the number itself into each reading class.
 * Renumbering one of them therefore reaches a caller only after that caller is recompiled, while
 * the blank finals set in the static block are read from this class at run time.
 */
public final class ColorIds {
    /**
     * First and smallest value in the run; in hexadecimal it is 0x7f060000. An entry's offset from
     * it matches the low hexadecimal digits of the later hex literals, for example 0x7f0603ba is
     * 2131099648 + 954 = 2131100602.
     */
    public static final int CS_black_60_percent = 2131099648;
    public static final int CS_black_90_percent = 2131099649;
    public static final int CS_gray_text = 2131099650;
    /**
     * Pairs ending in _dark and _light sit next to each other with _dark first, because names are
     * ordered by character code and 'd' precedes 'l'. The values follow the same order, 2131099651
     * then 2131099652.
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
    /**
     * A name that is a prefix of others sorts before them: abc_search_url_text at 2131099664 comes
     * ahead of its _normal, _pressed and _selected forms at 2131099665 to 2131099667.
     */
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
     * Plain constant at 2131099695, so it can serve as a switch case label or annotation value.
     * The unprefixed white and transparent fields near the end are blank finals set in the static
     * block, so they cannot.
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
    /**
     * These icon colours come as three numbered entries, 1 to 3, at consecutive values 2131099707
     * to 2131099712. Several icon-colour groups further down have the same three-step shape.
     */
    public static final int cad_icon_color_1 = 2131099707;
    public static final int cad_icon_color_2 = 2131099708;
    public static final int cad_icon_color_3 = 2131099709;
    public static final int caj_icon_color_1 = 2131099710;
    public static final int caj_icon_color_2 = 2131099711;
    public static final int caj_icon_color_3 = 2131099712;
    /**
     * Blank final with no initializer here; the static block gives it 2131099713, the one value
     * between caj_icon_color_3 (2131099712) and the next line (2131099714). Because it is not a
     * constant variable, callers read it from this class at run time, and it cannot be a switch
     * case label or an annotation element value.
     */
    public static final int capsule_bg_color;
    /**
     * Continues at 2131099714 and skips 2131099713, which belongs to the blank final just above.
     */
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
     * Uppercase letters sort before the underscore (0x41-0x5A against 0x5F). So colorBackground,
     * colorBackgroundDark and colorForegroundInverseBorder (2131099728 to 2131099730) come ahead
     * of color_edit_card_backgroud_alpha at 2131099731, and the same rule decides where any
     * mixed-case name falls.
     */
    public static final int colorBackground = 2131099728;
    public static final int colorBackgroundDark = 2131099729;
    public static final int colorForegroundInverseBorder = 2131099730;
    public static final int color_edit_card_backgroud_alpha = 2131099731;
    public static final int compress_form_item_click_bg = 2131099732;
    public static final int default_shadow_color = 2131099733;
    public static final int default_shadow_color_dark = 2131099734;
    /**
     * These three follow default_shadow_color_dark (2131099734) because 'f' precedes 'l' when
     * default is compared with delete, and they precede the design_ entries because 'l' precedes
     * 's'. The capitals B, S and V then order the three among themselves.
     */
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
    /**
     * The zenrodor_ entries break name order. They sit after the dim_ entries and before the block
     * that starts at 2131099819, both in position and in value (2131099755 to 2131099818),
     * directly after dim_foreground_material_light at 2131099754, so here values follow
     * declaration position rather than the alphabet.
     */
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
    /**
     * Each _8_0 entry directly follows its plain form, for example 2131099785 and then 2131099786,
     * since a name sorts before any longer name it is a prefix of.
     */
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
    /**
     * A new prefix block starts at 2131099819, one past the last value of the block above, so the
     * run has no gap across the boundary even though the block above broke name order.
     */
    public static final int emui_accent = 2131099819;
    public static final int emui_accent_dark = 2131099820;
    /**
     * Most entries in this block form a triple of a base name, a _dark form and a _translucent
     * form, but the order is by text, not by variant. The accent_inverse forms (2131099821 to
     * 2131099823) fall between accent_dark and accent_pressed because 'd' < 'i' < 'p'.
     */
    public static final int emui_accent_inverse = 2131099821;
    public static final int emui_accent_inverse_dark = 2131099822;
    public static final int emui_accent_inverse_translucent = 2131099823;
    public static final int emui_accent_pressed = 2131099824;
    public static final int emui_accent_pressed_dark = 2131099825;
    public static final int emui_accent_pressed_translucent = 2131099826;
    public static final int emui_accent_translucent = 2131099827;
    /**
     * activated_dark (2131099829) lands before the _end forms (from 2131099830) and the _start
     * forms (from 2131099833). The plain _translucent form comes last, at 2131099836, since 't'
     * follows 's'.
     */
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
     * Numbered colours order as text. color_1 (2131099886) is followed by color_10 and color_11
     * with their variants, and only then by color_1_dark at 2131099893, because '0' and '1' (0x30,
     * 0x31) sort before the underscore (0x5F).
     */
    public static final int emui_color_1 = 2131099886;
    public static final int emui_color_10 = 2131099887;
    public static final int emui_color_10_dark = 2131099888;
    public static final int emui_color_10_translucent = 2131099889;
    public static final int emui_color_11 = 2131099890;
    public static final int emui_color_11_dark = 2131099891;
    public static final int emui_color_11_translucent = 2131099892;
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
    public static final int emui_color_fg_dark = 2131099953;
    /**
     * The inverse-foreground entries use both _dark_disable and _disable_dark, and each has its
     * own value (2131099956 and 2131099958). They are separate fields, so the exact spelling
     * decides which number a caller gets.
     */
    public static final int emui_color_fg_inverse = 2131099954;
    public static final int emui_color_fg_inverse_dark = 2131099955;
    public static final int emui_color_fg_inverse_dark_disable = 2131099956;
    public static final int emui_color_fg_inverse_disable = 2131099957;
    public static final int emui_color_fg_inverse_disable_dark = 2131099958;
    public static final int emui_color_fg_inverse_disable_translucent = 2131099959;
    public static final int emui_color_fg_inverse_translucent = 2131099960;
    public static final int emui_color_fg_inverse_translucent_disable = 2131099961;
    public static final int emui_color_fg_translucent = 2131099962;
    /**
     * This gray scale orders as text: gray_1 and gray_10 come first (2131099963, 2131099964), then
     * gray_2 to gray_9 from 2131099965. So gray_10 is not the last value of the series; gray_9 is,
     * at 2131099972.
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
    public static final int emui_color_primary = 2131099979;
    public static final int emui_color_primary_dark = 2131099980;
    public static final int emui_color_primary_translucent = 2131099981;
    public static final int emui_color_progress = 2131099982;
    public static final int emui_color_progress_dark = 2131099983;
    public static final int emui_color_progress_translucent = 2131099984;
    public static final int emui_color_secondary = 2131099985;
    public static final int emui_color_secondary_dark = 2131099986;

    // Color resource identifiers.
  public static final int emui_color_secondary_translucent = 2131099987;
  /**
   * The indentation changes from here on without any effect; 2131099988 continues from the
   * 2131099987 just above.
   */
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
   * control_normal has a _disabled sub-series with its own dark and translucent forms. All three
   * (2131100026 to 2131100028) sit between control_normal_dark and control_normal_translucent,
   * since 'di' follows 'da' and precedes 't'.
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
   * These two disabled-shadow entries come only as a base pair, end and then start, with no _dark
   * or _translucent forms, unlike the fab entries around them.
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
  /**
   * functional_blue has eight more forms. The _dark_disable one (2131100070) sorts ahead of
   * _disable (2131100071) because 'da' < 'di', and _translucent_disable comes last at 2131100076,
   * after plain _translucent.
   */
  public static final int emui_functional_blue = 2131100068;
  public static final int emui_functional_blue_dark = 2131100069;
  public static final int emui_functional_blue_dark_disable = 2131100070;
  public static final int emui_functional_blue_disable = 2131100071;
  public static final int emui_functional_blue_inverse = 2131100072;
  public static final int emui_functional_blue_inverse_dark = 2131100073;
  public static final int emui_functional_blue_inverse_translucent = 2131100074;
  public static final int emui_functional_blue_translucent = 2131100075;
  public static final int emui_functional_blue_translucent_disable = 2131100076;
  /**
   * functional_green stands alone with no variants, at 2131100077, between the blue forms and the
   * red triple.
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
  /**
   * The text_primary selectors add _disable_only, _inverse_disable_only and _nodisable forms, each
   * again a triple, in text order from 2131100114. The plain _translucent form of text_primary
   * comes last, at 2131100125.
   */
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
  /**
   * This _dark entry has no base or translucent companion in this block; it is a single field at
   * 2131100153.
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
   * The base toolbar_icon (2131100190) is followed by its actived forms before its own _dark at
   * 2131100194, again because 'a' sorts before 'd'. The pressed forms come after the dark one.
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
   * A plain constant at 2131100208. The unprefixed white field near the end is a separate blank
   * final with its own value, 2131102126.
   */
  public static final int emui_white = 2131100208;
  /**
   * From here the prefixes change often, but the run stays unbroken: these three icon colours take
   * 2131100209 to 2131100211, right after 2131100208.
   */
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
  /**
   * A new prefix block starts at 2131100229. Its first half holds many blank finals, and each of
   * them gets its value from the static block at the end.
   */
  public static final int hidisk_action_bar_bg_gray = 2131100229;
  public static final int hidisk_action_bar_bg_gray_8_0 = 2131100230;
  /**
   * Blank final; the static block sets it to 2131100231, the value between 2131100230 above and
   * 2131100232 below.
   */
  public static final int hidisk_action_bar_bg_white;
  public static final int hidisk_actionbar_title_color = 2131100232;
  /**
   * Blank final, 2131100233, between 2131100232 and 2131100234. Reading it from another class
   * makes the JVM initialize this class first, which runs the static block; reading one of the
   * constant fields does not.
   */
  public static final int hidisk_black;
  public static final int hidisk_btn_lock_bgcolor = 2131100234;
  public static final int hidisk_category_card_bg = 2131100235;
  public static final int hidisk_category_guide_background = 2131100236;
  public static final int hidisk_category_guide_text_color = 2131100237;
  public static final int hidisk_category_tab_divider = 2131100238;
  public static final int hidisk_color_9_black = 2131100239;
  /**
   * Two adjacent blank finals get 2131100240 and 2131100241, the pair of values between 2131100239
   * above and 2131100242 below.
   */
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
  /**
   * Two blank finals get 2131100257 and 2131100258 from the static block, after 2131100256 and
   * before 2131100259.
   */
  public static final int hidisk_color_download_prograss;
  public static final int hidisk_color_failed_red;
  public static final int hidisk_color_icon_bg = 2131100259;
  public static final int hidisk_color_image_micro = 2131100260;
  /**
   * Blank final, 2131100261, between 2131100260 and 2131100262.
   */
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
  /**
   * Three blank finals in a row, assigned 2131100272, 2131100273 and 2131100274 in the static
   * block, filling the span between 2131100271 and 2131100275.
   */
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
  /**
   * Blank final, 2131100287, between 2131100286 above and 2131100288 below.
   */
  public static final int hidisk_mask_view_color;
  public static final int hidisk_mine_card_badge_color = 2131100288;
  public static final int hidisk_mine_upgrade_cloud_bg_200_color = 2131100289;
  public static final int hidisk_mine_upgrade_cloud_bg_2048_color = 2131100290;
  public static final int hidisk_mine_upgrade_cloud_bg_50_color = 2131100291;
  public static final int hidisk_navigation_bar_bg_gray = 2131100292;
  /**
   * Blank final, 2131100293, one past 2131100292 above.
   */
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
  /**
   * Blank final, 2131100303, between 2131100302 and 2131100304.
   */
  public static final int hidisk_quick_access_gradient_start_color;
  public static final int hidisk_quick_access_sub_tab_mask = 2131100304;
  public static final int hidisk_refresh_string_color = 2131100305;
  public static final int hidisk_roundpercentbar_graywhite = 2131100306;
  /**
   * Blank final, 2131100307, between 2131100306 and 2131100308.
   */
  public static final int hidisk_samba_login_un_focus;
  public static final int hidisk_search_cursor_color = 2131100308;
  public static final int hidisk_search_cursor_color_8 = 2131100309;
  public static final int hidisk_search_hight_light_color = 2131100310;
  public static final int hidisk_search_hint_color = 2131100311;
  public static final int hidisk_search_hint_color_8 = 2131100312;
  /**
   * The last entry before declaration order and value order part. The next lines declare fields
   * worth 2131100329 and 2131100318 before the run resumes at 2131100314.
   */
  public static final int hidisk_search_input_color = 2131100313;


    /**
     * Blank final whose static-block value is 2131100329, which belongs between 2131100328 and
     * 2131100330 further down. Its position here has no effect on its value, because a field gets
     * only what its own initializer or the static block assigns.
     */
    public static final int hidisk_white;

    /**
     * Value 2131100318 is declared here, ahead of 2131100314 to 2131100317 below. By value and by
     * name it belongs after the serch_bg entry at 2131100317, since "serch" sorts before
     * "setting".
     */
    public static final int hidisk_settingBackcolor = 2131100318;

    /**
     * Value order resumes at 2131100314, continuing from 2131100313 on the last line before the
     * reordered fields.
     */
    public static final int hidisk_search_input_color_8 = 2131100314;

    public static final int hidisk_search_list_divider_gray = 2131100315;

    public static final int hidisk_select_title_black = 2131100316;

    public static final int hidisk_serch_bg = 2131100317;

    /**
     * Skips 2131100318, already taken by the field declared a few lines up, and continues at
     * 2131100319.
     */
    public static final int hidisk_storage_progress_all_full = 2131100319;

    public static final int hidisk_storage_progress_bg = 2131100320;

    public static final int hidisk_storage_progress_normal = 2131100321;

    public static final int hidisk_storage_progress_will_full = 2131100322;

    public static final int hidisk_text_color_primary = 2131100323;

    public static final int hidisk_transfer_red_color = 2131100324;

    public static final int hidisk_translucent = 2131100325;

    /**
     * Blank final, 2131100326 from the static block, between 2131100325 above and 2131100327
     * below.
     */
    public static final int hidisk_upsdk_focus_item_bg;

    public static final int hidisk_upsdk_half_black = 2131100327;

    public static final int hidisk_upsdk_hover_item_bg = 2131100328;

    /**
     * Jumps from 2131100328 to 2131100330 because 2131100329 belongs to the blank final declared
     * near the top of this stretch.
     */
    public static final int hidisk_white_75 = 2131100330;

    public static final int hidisk_white_pick_path = 2131100331;

    /**
     * Names and values return to a single order here, from 2131100332 onward, with this pair
     * ordered _dark before _light.
     */
    public static final int highlighted_text_material_dark = 2131100332;

    public static final int highlighted_text_material_light = 2131100333;

    /**
     * Another prefix block starts at 2131100334. Several controls in it have _dark, _translucent
     * and _contrast forms, and where a longer name extends a shorter one it sorts right after it.
     */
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
     * The numeric suffixes here order as text: alpha10, alpha15, alpha20, and then alpha5 at
     * 2131100370, last of the four even though 5 is the smallest number.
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

    /**
     * off_round_contrast (2131100379) precedes off_round_dark (2131100380) because 'c' < 'd'. So a
     * contrast form does not always come after the dark form of the same base.
     */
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

    /**
     * Where a _contrast form exists, it directly follows the variant it extends, for example the
     * magic_dark entry at 2131100390 and its magic_dark_contrast at 2131100391.
     */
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

    /**
     * The bottom-navigation entries come as a base and a _dark form only, with no _translucent
     * forms, from 2131100423 to 2131100437. blur_color at 2131100425 has no pair.
     */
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
     * These two names end in uppercase A and B and sort as letters, A at 2131100459 and then B at
     * 2131100460; the selector_ names follow.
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

    public static final int hwfab_bg = 2131100520;

    public static final int hwfab_bg_dark = 2131100521;

    public static final int hwfab_bg_translucent = 2131100522;

    public static final int hwfab_black = 2131100523;

    public static final int hwfab_disabled_shadow_end = 2131100524;

    public static final int hwfab_disabled_shadow_start = 2131100525;

    /**
     * icon_dark (2131100527) is followed by its _end and _start forms (2131100528, 2131100529)
     * before plain icon_end at 2131100530, because icon_dark_ sorts before icon_e.
     */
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

    /**
     * The auth_button colours are single fields with no dark or translucent forms, eight in a row
     * from 2131100543 to 2131100550. They are ordered by their last word, with the two text_ forms
     * between red and white.
     */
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

    /**
     * Progress-bar colours come as a base and a _dark form only, four pairs from 2131100565 to
     * 2131100572.
     */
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

    /**
     * The scrollbar thumb colours are triples, while the track entry at 2131100596 stands alone.
     */
    public static final int hwscrollbarview_selector_color_thumb = 2131100590;

    public static final int hwscrollbarview_selector_color_thumb_dark = 2131100591;

    public static final int hwscrollbarview_selector_color_thumb_translucent = 2131100592;

    public static final int hwscrollbarview_thumb = 2131100593;

    public static final int hwscrollbarview_thumb_dark = 2131100594;

    public static final int hwscrollbarview_thumb_translucent = 2131100595;

    public static final int hwscrollbarview_track = 2131100596;

    public static final int hwsearchview_color_control_highlight = 2131100597;

    /**
     * The click forms of the plate background (2131100599 to 2131100601) sort before plate_bg_dark
     * because 'c' < 'd'. That dark form is the first hexadecimal literal, just below.
     */
    public static final int hwsearchview_color_plate_bg = 2131100598;

    public static final int hwsearchview_color_plate_bg_click = 2131100599;

    public static final int hwsearchview_color_plate_bg_click_dark = 2131100600;

    public static final int hwsearchview_color_plate_bg_click_translucent = 2131100601;

    /**
     * From here the literals are hexadecimal. 0x7f0603ba equals 2131100602, one past the
     * 2131100601 above, so the run is unbroken; the base a literal is written in has no effect on
     * the int value stored.
     */
    public static final int hwsearchview_color_plate_bg_dark = 0x7f0603ba;
    public static final int hwsearchview_color_plate_bg_translucent = 0x7f0603bb;
    public static final int hwsearchview_enhanced_blur_color = 0x7f0603bc;
    public static final int hwsearchview_focused_path_color = 0x7f0603bd;
    public static final int hwsearchview_focused_path_color_dark = 0x7f0603be;
    public static final int hwsearchview_focused_path_color_translucent = 0x7f0603bf;
    public static final int hwsearchview_selector_color_plate_bg = 0x7f0603c0;
    public static final int hwsearchview_selector_color_plate_bg_dark = 0x7f0603c1;
    public static final int hwsearchview_selector_color_plate_bg_translucent = 0x7f0603c2;
    public static final int hwsearchview_selector_color_search_icon = 0x7f0603c3;
    public static final int hwsearchview_selector_color_search_icon_dark = 0x7f0603c4;
    public static final int hwsearchview_selector_color_search_icon_translucent = 0x7f0603c5;
    /**
     * Offsets stay easy to read in this form: 0x7f0603c6 minus 0x7f060000 is 0x3c6, or 966, so
     * this entry's decimal value is 2131099648 + 966 = 2131100614.
     */
    public static final int hwseekbar_scale_color = 0x7f0603c6;
    public static final int hwseekbar_secondary_magic_color = 0x7f0603c7;
    public static final int hwseekbar_selector_tips_text_color = 0x7f0603c8;
    public static final int hwseekbar_step_text = 0x7f0603c9;
    public static final int hwseekbar_tip_text = 0x7f0603ca;
    public static final int hwspinner_icon_emui = 0x7f0603cb;
    public static final int hwspinner_list_selector_bg_focused_emui = 0x7f0603cc;
    public static final int hwspinner_list_selector_bg_focused_emui_dark = 0x7f0603cd;
    public static final int hwspinner_list_selector_bg_focused_magic = 0x7f0603ce;
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 0x7f0603cf;
    public static final int hwspinner_selector_item_bg_magic = 0x7f0603d0;
    public static final int hwspinner_selector_item_bg_magic_dark = 0x7f0603d1;
    public static final int hwspinner_selector_item_emui = 0x7f0603d2;
    public static final int hwspinner_selector_item_emui_dark = 0x7f0603d3;
    public static final int hwspinner_selector_item_magic = 0x7f0603d4;
    public static final int hwspinner_selector_item_magic_dark = 0x7f0603d5;
    /**
     * Sub-tab colours mostly come as triples. accent and bg_blur stand alone at 0x7f0603d6 and
     * 0x7f0603d7.
     */
    public static final int hwsubtab_accent = 0x7f0603d6;
    public static final int hwsubtab_bg_blur = 0x7f0603d7;
    public static final int hwsubtab_click_effect_color = 0x7f0603d8;
    public static final int hwsubtab_click_effect_color_dark = 0x7f0603d9;
    public static final int hwsubtab_click_effect_color_translucent = 0x7f0603da;
    public static final int hwsubtab_color_bg = 0x7f0603db;
    public static final int hwsubtab_color_bg_dark = 0x7f0603dc;
    public static final int hwsubtab_color_bg_translucent = 0x7f0603dd;
    public static final int hwsubtab_focused_path_color = 0x7f0603de;
    public static final int hwsubtab_focused_path_color_dark = 0x7f0603df;
    public static final int hwsubtab_focused_path_color_translucent = 0x7f0603e0;
    public static final int hwsubtab_indicator_color = 0x7f0603e1;
    public static final int hwsubtab_indicator_color_dark = 0x7f0603e2;
    public static final int hwsubtab_indicator_color_translucent = 0x7f0603e3;
    public static final int hwsubtab_selector_title_magic = 0x7f0603e4;
    public static final int hwsubtab_selector_title_magic_dark = 0x7f0603e5;
    public static final int hwsubtab_selector_title_magic_headline = 0x7f0603e6;
    public static final int hwsubtab_selector_title_magic_headline_dark = 0x7f0603e7;
    public static final int hwsubtab_selector_title_magic_headline_translucent = 0x7f0603e8;
    public static final int hwsubtab_selector_title_magic_translucent = 0x7f0603e9;
    public static final int hwsubtab_subtab_text_off = 0x7f0603ea;
    public static final int hwsubtab_subtab_text_off_dark = 0x7f0603eb;
    public static final int hwsubtab_subtab_text_off_translucent = 0x7f0603ec;
    public static final int hwsubtab_subtab_text_on = 0x7f0603ed;
    public static final int hwsubtab_subtab_text_on_dark = 0x7f0603ee;
    public static final int hwsubtab_subtab_text_on_translucent = 0x7f0603ef;
    public static final int hwswitch_magic_list_dark_disabled = 0x7f0603f0;
    public static final int hwswitch_magic_list_secondary_text_dark = 0x7f0603f1;
    public static final int hwswitch_off_disable_dark_magic = 0x7f0603f2;
    public static final int hwswitch_off_disable_translucent_magic = 0x7f0603f3;
    public static final int hwswitch_off_normal_dark_magic = 0x7f0603f4;
    public static final int hwswitch_off_normal_translucent_magic = 0x7f0603f5;
    public static final int hwswitch_off_track_bg = 0x7f0603f6;
    public static final int hwswitch_off_track_bg_contrast = 0x7f0603f7;
    public static final int hwswitch_selector_secondary_text_magic_dark = 0x7f0603f8;
    public static final int hwswitch_thumb_disable = 0x7f0603f9;
    /**
     * The toggle colours are triples of a base, _dark and _translucent form, in the order checked,
     * checked_disable, normal, normal_disable. They end at 0x7f060405, which is 2131099648 + 1029
     * = 2131100677.
     */
    public static final int hwtoggle_checked_bg_color = 0x7f0603fa;
    public static final int hwtoggle_checked_bg_color_dark = 0x7f0603fb;
    public static final int hwtoggle_checked_bg_color_translucent = 0x7f0603fc;
    public static final int hwtoggle_checked_disable_bg_color = 0x7f0603fd;
    public static final int hwtoggle_checked_disable_bg_color_dark = 0x7f0603fe;
    public static final int hwtoggle_checked_disable_bg_color_translucent = 0x7f0603ff;
    public static final int hwtoggle_normal_bg_color = 0x7f060400;
    public static final int hwtoggle_normal_bg_color_dark = 0x7f060401;
    public static final int hwtoggle_normal_bg_color_translucent = 0x7f060402;
    public static final int hwtoggle_normal_disable_bg_color = 0x7f060403;
    public static final int hwtoggle_normal_disable_bg_color_dark = 0x7f060404;
    public static final int hwtoggle_normal_disable_bg_color_translucent = 0x7f060405;
    /**
     * ic_layer_01 to ic_layer_03 take 0x7f060406 to 0x7f060408; the leading zero keeps their text
     * order equal to their numeric order.
     */
    public static final int ic_layer_01 = 0x7f060406;
    public static final int ic_layer_02 = 0x7f060407;
    public static final int ic_layer_03 = 0x7f060408;
    /**
     * Blank final; the static block assigns 2131100681, which is 0x7f060409, the value between
     * 0x7f060408 above and 0x7f06040a below.
     */
    public static final int icon_border_color;
    public static final int icon_color_default = 0x7f06040a;
    public static final int icon_disable_color = 0x7f06040b;
    public static final int label_button_not_selected_bg_color = 0x7f06040c;
    public static final int label_button_selected_bg_color = 0x7f06040d;
    public static final int laya_face_finger_mask_bg = 0x7f06040e;
    public static final int light_shadow_color = 0x7f06040f;
    public static final int load_button_color = 0x7f060410;
    public static final int load_button_color_pressed = 0x7f060411;
    public static final int load_button_text_color = 0x7f060412;
    public static final int load_button_text_color_pressed = 0x7f060413;
    /**
     * The magic10_ and magic11_ names come before every magic_ name because the digit '1' (0x31)
     * sorts before the underscore (0x5F).
     */
    public static final int magic10_actionBarBackPressColor = 0x7f060414;
    public static final int magic10_colorForeground_03 = 0x7f060415;
    public static final int magic10_colorForeground_20 = 0x7f060416;
    public static final int magic10_colorForeground_95 = 0x7f060417;
    public static final int magic10_normalBackgroundAlpha = 0x7f060418;
    public static final int magic10_textColorPrimaryActivated = 0x7f060419;
    /**
     * Two blank finals, given 2131100698 and 2131100699 in the static block; those are 0x7f06041a
     * and 0x7f06041b, right after 0x7f060419 above.
     */
    public static final int magic11_textSizeBody2;
    public static final int magic11_textSizeHeadline7;
    /**
     * Blank final, 2131100700 (0x7f06041c) from the static block, just before the 0x7f06041d of
     * the _dark form below.
     */
    public static final int magic_accent;
    public static final int magic_accent_dark = 0x7f06041d;
    public static final int magic_accent_inverse = 0x7f06041e;
    public static final int magic_accent_inverse_dark = 0x7f06041f;
    /**
     * A _light form also appears here, sorted by text among the others: inverse_dark at
     * 0x7f06041f, inverse_light at 0x7f060420, inverse_translucent at 0x7f060421.
     */
    public static final int magic_accent_inverse_light = 0x7f060420;
    public static final int magic_accent_inverse_translucent = 0x7f060421;
    public static final int magic_accent_light = 0x7f060422;
    public static final int magic_accent_pressed = 0x7f060423;
    public static final int magic_accent_pressed_dark = 0x7f060424;
    public static final int magic_accent_pressed_translucent = 0x7f060425;
    public static final int magic_accent_translucent = 0x7f060426;
    public static final int magic_accent_translucent_contrast = 0x7f060427;
    public static final int magic_activated = 0x7f060428;
    public static final int magic_activated_dark = 0x7f060429;
    public static final int magic_activated_end = 0x7f06042a;
    public static final int magic_activated_end_dark = 0x7f06042b;
    public static final int magic_activated_end_translucent = 0x7f06042c;
    public static final int magic_activated_start = 0x7f06042d;
    public static final int magic_activated_start_dark = 0x7f06042e;
    public static final int magic_activated_start_translucent = 0x7f06042f;
    public static final int magic_activated_translucent = 0x7f060430;
    public static final int magic_animationIcon_clickeffic_color = 0x7f060431;
    public static final int magic_animationIcon_clickeffic_color_dark = 0x7f060432;
    public static final int magic_animationIcon_clickeffic_color_translucent = 0x7f060433;
    public static final int magic_appbar_bg = 0x7f060434;
    public static final int magic_appbar_bg_blur = 0x7f060435;
    public static final int magic_appbar_bg_blur_dark = 0x7f060436;
    public static final int magic_appbar_bg_blur_translucent = 0x7f060437;
    public static final int magic_appbar_bg_dark = 0x7f060438;
    public static final int magic_appbar_bg_translucent = 0x7f060439;
    public static final int magic_appbar_icon = 0x7f06043a;
    public static final int magic_appbar_icon_dark = 0x7f06043b;
    public static final int magic_appbar_icon_pressed = 0x7f06043c;
    public static final int magic_appbar_icon_pressed_dark = 0x7f06043d;
    public static final int magic_appbar_icon_pressed_translucent = 0x7f06043e;
    public static final int magic_appbar_icon_translucent = 0x7f06043f;
    public static final int magic_appbar_subtitle = 0x7f060440;
    public static final int magic_appbar_subtitle_dark = 0x7f060441;
    public static final int magic_appbar_subtitle_translucent = 0x7f060442;
    public static final int magic_appbar_title = 0x7f060443;
    public static final int magic_appbar_title_dark = 0x7f060444;
    public static final int magic_appbar_title_translucent = 0x7f060445;
    public static final int magic_badge_red = 0x7f060446;
    public static final int magic_badge_red_dark = 0x7f060447;
    public static final int magic_badge_red_translucent = 0x7f060448;
    public static final int magic_black = 0x7f060449;
    public static final int magic_bottombar_icon_off = 0x7f06044a;
    /**
     * The off-state icon has numbered bg and overlay forms. The bg ones come before off_dark
     * (0x7f06044f) because 'b' < 'd', and the overlay ones come after it because 'd' < 'o'.
     */
    public static final int magic_bottombar_icon_off_bg_1 = 0x7f06044b;
    public static final int magic_bottombar_icon_off_bg_1_dark = 0x7f06044c;
    public static final int magic_bottombar_icon_off_bg_2 = 0x7f06044d;
    public static final int magic_bottombar_icon_off_bg_2_dark = 0x7f06044e;
    public static final int magic_bottombar_icon_off_dark = 0x7f06044f;
    public static final int magic_bottombar_icon_off_overlay_1 = 0x7f060450;
    public static final int magic_bottombar_icon_off_overlay_1_dark = 0x7f060451;
    public static final int magic_bottombar_icon_off_overlay_2 = 0x7f060452;
    public static final int magic_bottombar_icon_off_overlay_2_dark = 0x7f060453;
    public static final int magic_bottombar_icon_off_translucent = 0x7f060454;
    public static final int magic_bottombar_icon_on = 0x7f060455;
    public static final int magic_bottombar_icon_on_dark = 0x7f060456;
    public static final int magic_bottombar_icon_on_overlay = 0x7f060457;
    public static final int magic_bottombar_icon_on_overlay_dark = 0x7f060458;
    public static final int magic_bottombar_icon_on_translucent = 0x7f060459;
    /**
     * Blank final, 2131100762 (0x7f06045a) from the static block, between 0x7f060459 above and
     * 0x7f06045b below.
     */
    public static final int magic_bottombar_text_off;
    public static final int magic_bottombar_text_off_dark = 0x7f06045b;
    public static final int magic_bottombar_text_off_translucent = 0x7f06045c;
    /**
     * Blank final, 2131100765 (0x7f06045d), between 0x7f06045c and 0x7f06045e.
     */
    public static final int magic_bottombar_text_on;
    public static final int magic_bottombar_text_on_dark = 0x7f06045e;
    public static final int magic_bottombar_text_on_translucent = 0x7f06045f;
    public static final int magic_button_default = 0x7f060460;
    public static final int magic_button_default_dark = 0x7f060461;
    public static final int magic_button_default_disabled = 0x7f060462;
    public static final int magic_button_default_disabled_dark = 0x7f060463;
    public static final int magic_button_default_disabled_translucent = 0x7f060464;
    public static final int magic_button_default_translucent = 0x7f060465;
    /**
     * The no_blur variants follow their base in text order, extra_thick, thick, thin and
     * thin_selector, at 0x7f060467 to 0x7f06046a.
     */
    public static final int magic_button_translucent_no_blur = 0x7f060466;
    public static final int magic_button_translucent_no_blur_extra_thick = 0x7f060467;
    public static final int magic_button_translucent_no_blur_thick = 0x7f060468;
    public static final int magic_button_translucent_no_blur_thin = 0x7f060469;
    public static final int magic_button_translucent_no_blur_thin_selector = 0x7f06046a;
    /**
     * Blank final, 2131100779 (0x7f06046b) from the static block, between 0x7f06046a and
     * 0x7f06046c.
     */
    public static final int magic_card_bg;
    public static final int magic_card_bg_2 = 0x7f06046c;
    public static final int magic_card_bg_2_dark = 0x7f06046d;
    public static final int magic_card_bg_2_translucent = 0x7f06046e;
    public static final int magic_card_bg_dark = 0x7f06046f;
    public static final int magic_card_bg_translucent = 0x7f060470;
    public static final int magic_center_color = 0x7f060471;
    public static final int magic_center_color_dark = 0x7f060472;
    public static final int magic_center_color_translucent = 0x7f060473;
    public static final int magic_clickeffic_button_color_translucent = 0x7f060474;
    public static final int magic_clickeffic_default_color = 0x7f060475;
    public static final int magic_clickeffic_default_color_dark = 0x7f060476;
    public static final int magic_clickeffic_default_color_translucent = 0x7f060477;
    public static final int magic_clickeffic_hover_color = 0x7f060478;
    public static final int magic_clickeffic_listcard_color = 0x7f060479;
    public static final int magic_clickeffic_listcard_color_dark = 0x7f06047a;
    public static final int magic_clickeffic_listcard_color_translucent = 0x7f06047b;
    /**
     * magic_color_1 (0x7f06047c) is followed by the whole magic_color_10 series, then 11 and 12,
     * before magic_color_1_100 at 0x7f0604b9. Within each series the shade numbers also order as
     * text, so _50 comes after _400_light and before _500.
     */
    public static final int magic_color_1 = 0x7f06047c;
    public static final int magic_color_10 = 0x7f06047d;
    public static final int magic_color_10_100 = 0x7f06047e;
    public static final int magic_color_10_200 = 0x7f06047f;
    public static final int magic_color_10_300 = 0x7f060480;
    public static final int magic_color_10_300_dark = 0x7f060481;
    public static final int magic_color_10_400 = 0x7f060482;
    public static final int magic_color_10_400_dark = 0x7f060483;
    public static final int magic_color_10_400_light = 0x7f060484;
    public static final int magic_color_10_50 = 0x7f060485;
    public static final int magic_color_10_500 = 0x7f060486;
    public static final int magic_color_10_500_dark = 0x7f060487;
    public static final int magic_color_10_500_light = 0x7f060488;
    public static final int magic_color_10_600 = 0x7f060489;
    public static final int magic_color_10_600_dark = 0x7f06048a;
    public static final int magic_color_10_700 = 0x7f06048b;
    public static final int magic_color_10_700_dark = 0x7f06048c;
    public static final int magic_color_10_800 = 0x7f06048d;
    public static final int magic_color_10_800_dark = 0x7f06048e;
    public static final int magic_color_10_800_light = 0x7f06048f;
    public static final int magic_color_10_900 = 0x7f060490;
    public static final int magic_color_10_900_dark = 0x7f060491;
    public static final int magic_color_10_dark = 0x7f060492;
    public static final int magic_color_10_translucent = 0x7f060493;
    public static final int magic_color_10_variant_400 = 0x7f060494;
    public static final int magic_color_10_variant_400_dark = 0x7f060495;
    public static final int magic_color_10_variant_600 = 0x7f060496;
    public static final int magic_color_10_variant_600_dark = 0x7f060497;
    public static final int magic_color_10_variant_700 = 0x7f060498;
    public static final int magic_color_10_variant_700_dark = 0x7f060499;
    public static final int magic_color_11 = 0x7f06049a;
    public static final int magic_color_11_100 = 0x7f06049b;
    public static final int magic_color_11_200 = 0x7f06049c;
    public static final int magic_color_11_200_dark = 0x7f06049d;
    public static final int magic_color_11_300 = 0x7f06049e;
    public static final int magic_color_11_300_light = 0x7f06049f;
    public static final int magic_color_11_400 = 0x7f0604a0;
    public static final int magic_color_11_400_dark = 0x7f0604a1;
    public static final int magic_color_11_400_light = 0x7f0604a2;
    public static final int magic_color_11_50 = 0x7f0604a3;
    public static final int magic_color_11_500 = 0x7f0604a4;
    public static final int magic_color_11_500_dark = 0x7f0604a5;
    public static final int magic_color_11_600 = 0x7f0604a6;
    public static final int magic_color_11_700 = 0x7f0604a7;
    public static final int magic_color_11_700_dark = 0x7f0604a8;
    public static final int magic_color_11_800 = 0x7f0604a9;
    public static final int magic_color_11_900 = 0x7f0604aa;
    public static final int magic_color_11_900_dark = 0x7f0604ab;
    public static final int magic_color_11_dark = 0x7f0604ac;
    public static final int magic_color_11_translucent = 0x7f0604ad;
    public static final int magic_color_11_variant_100 = 0x7f0604ae;
    public static final int magic_color_11_variant_100_dark = 0x7f0604af;
    public static final int magic_color_11_variant_300 = 0x7f0604b0;
    public static final int magic_color_11_variant_300_dark = 0x7f0604b1;
    public static final int magic_color_11_variant_600 = 0x7f0604b2;
    public static final int magic_color_11_variant_600_dark = 0x7f0604b3;
    public static final int magic_color_11_variant_700 = 0x7f0604b4;
    public static final int magic_color_11_variant_700_dark = 0x7f0604b5;
    /**
     * magic_color_12 has only a base, a _dark and a _translucent form, 0x7f0604b6 to 0x7f0604b8,
     * with no shade series.
     */
    public static final int magic_color_12 = 0x7f0604b6;
    public static final int magic_color_12_dark = 0x7f0604b7;
    public static final int magic_color_12_translucent = 0x7f0604b8;
    /**
     * The magic_color_1 shade series starts here, after all of 10, 11 and 12. _50_dark
     * (0x7f0604c4) comes after the _500 forms because, past the shared "_50", '0' (0x30) sorts
     * before '_' (0x5F).
     */
    public static final int magic_color_1_100 = 0x7f0604b9;
    public static final int magic_color_1_200 = 0x7f0604ba;
    public static final int magic_color_1_300 = 0x7f0604bb;
    public static final int magic_color_1_300_dark = 0x7f0604bc;
    public static final int magic_color_1_400 = 0x7f0604bd;
    public static final int magic_color_1_400_dark = 0x7f0604be;
    public static final int magic_color_1_400_light = 0x7f0604bf;
    public static final int magic_color_1_50 = 0x7f0604c0;
    public static final int magic_color_1_500 = 0x7f0604c1;
    public static final int magic_color_1_500_dark = 0x7f0604c2;
    public static final int magic_color_1_500_light = 0x7f0604c3;
    public static final int magic_color_1_50_dark = 0x7f0604c4;
    public static final int magic_color_1_600 = 0x7f0604c5;
    public static final int magic_color_1_600_dark = 0x7f0604c6;
    public static final int magic_color_1_600_light = 0x7f0604c7;
    public static final int magic_color_1_700 = 0x7f0604c8;
    public static final int magic_color_1_700_dark = 0x7f0604c9;
    public static final int magic_color_1_700_light = 0x7f0604ca;
    public static final int magic_color_1_800 = 0x7f0604cb;
    public static final int magic_color_1_800_dark = 0x7f0604cc;
    public static final int magic_color_1_800_light = 0x7f0604cd;
    public static final int magic_color_1_900 = 0x7f0604ce;
    public static final int magic_color_1_900_dark = 0x7f0604cf;
    public static final int magic_color_1_dark = 0x7f0604d0;
    public static final int magic_color_1_translucent = 0x7f0604d1;
    public static final int magic_color_1_variant_100 = 0x7f0604d2;
    public static final int magic_color_1_variant_100_dark = 0x7f0604d3;
    public static final int magic_color_1_variant_300 = 0x7f0604d4;
    public static final int magic_color_1_variant_300_dark = 0x7f0604d5;
    public static final int magic_color_1_variant_400 = 0x7f0604d6;
    public static final int magic_color_1_variant_400_dark = 0x7f0604d7;
    public static final int magic_color_1_variant_600 = 0x7f0604d8;
    public static final int magic_color_1_variant_600_dark = 0x7f0604d9;
    public static final int magic_color_2 = 0x7f0604da;
    public static final int magic_color_2_100 = 0x7f0604db;
    public static final int magic_color_2_200 = 0x7f0604dc;
    public static final int magic_color_2_200_dark = 0x7f0604dd;
    public static final int magic_color_2_300 = 0x7f0604de;
    public static final int magic_color_2_300_dark = 0x7f0604df;
    public static final int magic_color_2_300_light = 0x7f0604e0;
    public static final int magic_color_2_400 = 0x7f0604e1;
    public static final int magic_color_2_400_dark = 0x7f0604e2;
    public static final int magic_color_2_400_light = 0x7f0604e3;
    public static final int magic_color_2_50 = 0x7f0604e4;
    public static final int magic_color_2_500 = 0x7f0604e5;
    public static final int magic_color_2_500_dark = 0x7f0604e6;
    public static final int magic_color_2_500_light = 0x7f0604e7;
    public static final int magic_color_2_600 = 0x7f0604e8;
    public static final int magic_color_2_600_dark = 0x7f0604e9;
    public static final int magic_color_2_700 = 0x7f0604ea;
    public static final int magic_color_2_700_dark = 0x7f0604eb;
    public static final int magic_color_2_700_light = 0x7f0604ec;
    public static final int magic_color_2_800 = 0x7f0604ed;
    public static final int magic_color_2_800_dark = 0x7f0604ee;
    public static final int magic_color_2_800_light = 0x7f0604ef;
    public static final int magic_color_2_900 = 0x7f0604f0;
    public static final int magic_color_2_900_dark = 0x7f0604f1;
    public static final int magic_color_2_dark = 0x7f0604f2;
    public static final int magic_color_2_translucent = 0x7f0604f3;
    public static final int magic_color_2_variant_100 = 0x7f0604f4;
    public static final int magic_color_2_variant_100_dark = 0x7f0604f5;
    public static final int magic_color_2_variant_300 = 0x7f0604f6;
    public static final int magic_color_2_variant_300_dark = 0x7f0604f7;
    public static final int magic_color_2_variant_600 = 0x7f0604f8;
    public static final int magic_color_2_variant_600_dark = 0x7f0604f9;
    public static final int magic_color_2_variant_700 = 0x7f0604fa;
    public static final int magic_color_2_variant_700_dark = 0x7f0604fb;
    public static final int magic_color_3 = 0x7f0604fc;
    public static final int magic_color_3_100 = 0x7f0604fd;
    public static final int magic_color_3_100_dark = 0x7f0604fe;
    public static final int magic_color_3_200 = 0x7f0604ff;
    public static final int magic_color_3_200_dark = 0x7f060500;
    public static final int magic_color_3_200_light = 0x7f060501;
    public static final int magic_color_3_300 = 0x7f060502;
    public static final int magic_color_3_300_dark = 0x7f060503;
    public static final int magic_color_3_300_light = 0x7f060504;

    // Colour resource identifiers.
    public static final int magic_color_3_400 = 0x7f060505;
    /**
     * The run continues across the comment above: 0x7f060506 follows 0x7f060505.
     */
    public static final int magic_color_3_400_dark = 0x7f060506;
    public static final int magic_color_3_400_light = 0x7f060507;
    public static final int magic_color_3_50 = 0x7f060508;
    public static final int magic_color_3_500 = 0x7f060509;
    public static final int magic_color_3_500_dark = 0x7f06050a;
    public static final int magic_color_3_600 = 0x7f06050b;
    public static final int magic_color_3_600_dark = 0x7f06050c;
    public static final int magic_color_3_700 = 0x7f06050d;
    public static final int magic_color_3_700_dark = 0x7f06050e;
    public static final int magic_color_3_700_light = 0x7f06050f;
    public static final int magic_color_3_800 = 0x7f060510;
    public static final int magic_color_3_800_dark = 0x7f060511;
    public static final int magic_color_3_800_light = 0x7f060512;
    public static final int magic_color_3_900 = 0x7f060513;
    public static final int magic_color_3_900_dark = 0x7f060514;
    public static final int magic_color_3_dark = 0x7f060515;
    public static final int magic_color_3_translucent = 0x7f060516;
    public static final int magic_color_3_variant_100 = 0x7f060517;
    public static final int magic_color_3_variant_100_dark = 0x7f060518;
    public static final int magic_color_3_variant_300 = 0x7f060519;
    public static final int magic_color_3_variant_300_dark = 0x7f06051a;
    public static final int magic_color_3_variant_600 = 0x7f06051b;
    public static final int magic_color_3_variant_600_dark = 0x7f06051c;
    public static final int magic_color_3_variant_700 = 0x7f06051d;
    public static final int magic_color_3_variant_700_dark = 0x7f06051e;
    /**
     * Not every shade has _dark and _light forms. In this series 300 and 400 have only _light, and
     * 900 has neither.
     */
    public static final int magic_color_4 = 0x7f06051f;
    public static final int magic_color_4_100 = 0x7f060520;
    public static final int magic_color_4_200 = 0x7f060521;
    public static final int magic_color_4_300 = 0x7f060522;
    public static final int magic_color_4_300_light = 0x7f060523;
    public static final int magic_color_4_400 = 0x7f060524;
    public static final int magic_color_4_400_light = 0x7f060525;
    public static final int magic_color_4_50 = 0x7f060526;
    public static final int magic_color_4_500 = 0x7f060527;
    public static final int magic_color_4_500_dark = 0x7f060528;
    public static final int magic_color_4_500_light = 0x7f060529;
    public static final int magic_color_4_600 = 0x7f06052a;
    public static final int magic_color_4_600_dark = 0x7f06052b;
    /**
     * Blank final, 2131100972 (0x7f06052c) from the static block, between 0x7f06052b above and
     * 0x7f06052d below.
     */
    public static final int magic_color_4_700;
    public static final int magic_color_4_700_dark = 0x7f06052d;
    public static final int magic_color_4_700_light = 0x7f06052e;
    public static final int magic_color_4_800 = 0x7f06052f;
    public static final int magic_color_4_800_dark = 0x7f060530;
    public static final int magic_color_4_800_light = 0x7f060531;
    public static final int magic_color_4_900 = 0x7f060532;
    public static final int magic_color_4_dark = 0x7f060533;
    public static final int magic_color_4_translucent = 0x7f060534;
    public static final int magic_color_4_variant_100 = 0x7f060535;
    public static final int magic_color_4_variant_100_dark = 0x7f060536;
    public static final int magic_color_4_variant_300 = 0x7f060537;
    public static final int magic_color_4_variant_300_dark = 0x7f060538;
    public static final int magic_color_4_variant_500 = 0x7f060539;
    public static final int magic_color_4_variant_500_dark = 0x7f06053a;
    public static final int magic_color_4_variant_600 = 0x7f06053b;
    public static final int magic_color_4_variant_600_dark = 0x7f06053c;
    /**
     * The 100, 200 and 300 shades of this series have no dark or light forms; variants start at
     * 400.
     */
    public static final int magic_color_5 = 0x7f06053d;
    public static final int magic_color_5_100 = 0x7f06053e;
    public static final int magic_color_5_200 = 0x7f06053f;
    public static final int magic_color_5_300 = 0x7f060540;
    public static final int magic_color_5_400 = 0x7f060541;
    public static final int magic_color_5_400_dark = 0x7f060542;
    public static final int magic_color_5_400_light = 0x7f060543;
    public static final int magic_color_5_50 = 0x7f060544;
    public static final int magic_color_5_500 = 0x7f060545;
    public static final int magic_color_5_500_dark = 0x7f060546;
    public static final int magic_color_5_500_light = 0x7f060547;
    public static final int magic_color_5_600 = 0x7f060548;
    public static final int magic_color_5_600_dark = 0x7f060549;
    public static final int magic_color_5_700 = 0x7f06054a;
    public static final int magic_color_5_700_dark = 0x7f06054b;
    public static final int magic_color_5_800 = 0x7f06054c;
    public static final int magic_color_5_800_dark = 0x7f06054d;
    public static final int magic_color_5_800_light = 0x7f06054e;
    public static final int magic_color_5_900 = 0x7f06054f;
    public static final int magic_color_5_900_dark = 0x7f060550;
    public static final int magic_color_5_dark = 0x7f060551;
    public static final int magic_color_5_translucent = 0x7f060552;
    public static final int magic_color_6 = 0x7f060553;
    public static final int magic_color_6_100 = 0x7f060554;
    public static final int magic_color_6_100_dark = 0x7f060555;
    public static final int magic_color_6_200 = 0x7f060556;
    public static final int magic_color_6_200_dark = 0x7f060557;
    public static final int magic_color_6_300 = 0x7f060558;
    public static final int magic_color_6_300_dark = 0x7f060559;
    public static final int magic_color_6_300_light = 0x7f06055a;
    public static final int magic_color_6_400 = 0x7f06055b;
    public static final int magic_color_6_400_dark = 0x7f06055c;
    public static final int magic_color_6_400_light = 0x7f06055d;
    public static final int magic_color_6_50 = 0x7f06055e;
    public static final int magic_color_6_500 = 0x7f06055f;
    public static final int magic_color_6_500_dark = 0x7f060560;
    public static final int magic_color_6_500_light = 0x7f060561;
    public static final int magic_color_6_50_dark = 0x7f060562;
    public static final int magic_color_6_600 = 0x7f060563;
    public static final int magic_color_6_600_dark = 0x7f060564;
    public static final int magic_color_6_700 = 0x7f060565;
    public static final int magic_color_6_700_light = 0x7f060566;
    public static final int magic_color_6_800 = 0x7f060567;
    public static final int magic_color_6_800_dark = 0x7f060568;
    public static final int magic_color_6_900 = 0x7f060569;
    public static final int magic_color_6_900_dark = 0x7f06056a;
    public static final int magic_color_6_dark = 0x7f06056b;
    public static final int magic_color_6_translucent = 0x7f06056c;
    public static final int magic_color_6_variant_100 = 0x7f06056d;
    public static final int magic_color_6_variant_100_dark = 0x7f06056e;
    public static final int magic_color_6_variant_200 = 0x7f06056f;
    public static final int magic_color_6_variant_200_dark = 0x7f060570;
    public static final int magic_color_6_variant_300 = 0x7f060571;
    public static final int magic_color_6_variant_300_dark = 0x7f060572;
    public static final int magic_color_7 = 0x7f060573;
    public static final int magic_color_7_100 = 0x7f060574;
    public static final int magic_color_7_100_dark = 0x7f060575;
    public static final int magic_color_7_200 = 0x7f060576;
    public static final int magic_color_7_200_dark = 0x7f060577;
    public static final int magic_color_7_300 = 0x7f060578;
    public static final int magic_color_7_300_dark = 0x7f060579;
    public static final int magic_color_7_300_light = 0x7f06057a;
    public static final int magic_color_7_400 = 0x7f06057b;
    public static final int magic_color_7_400_dark = 0x7f06057c;
    public static final int magic_color_7_400_light = 0x7f06057d;
    public static final int magic_color_7_50 = 0x7f06057e;
    public static final int magic_color_7_500 = 0x7f06057f;
    public static final int magic_color_7_500_dark = 0x7f060580;
    public static final int magic_color_7_50_dark = 0x7f060581;
    public static final int magic_color_7_600 = 0x7f060582;
    public static final int magic_color_7_600_dark = 0x7f060583;
    public static final int magic_color_7_600_light = 0x7f060584;
    public static final int magic_color_7_700 = 0x7f060585;
    public static final int magic_color_7_700_dark = 0x7f060586;
    public static final int magic_color_7_700_light = 0x7f060587;
    public static final int magic_color_7_800 = 0x7f060588;
    public static final int magic_color_7_800_dark = 0x7f060589;
    public static final int magic_color_7_900 = 0x7f06058a;
    public static final int magic_color_7_900_dark = 0x7f06058b;
    public static final int magic_color_7_dark = 0x7f06058c;
    public static final int magic_color_7_translucent = 0x7f06058d;
    public static final int magic_color_7_variant_200 = 0x7f06058e;
    public static final int magic_color_7_variant_200_dark = 0x7f06058f;
    public static final int magic_color_7_variant_300 = 0x7f060590;
    public static final int magic_color_7_variant_300_dark = 0x7f060591;
    /**
     * Blank final, 2131101074 (0x7f060592) from the static block, between 0x7f060591 above and
     * 0x7f060593 below.
     */
    public static final int magic_color_8;
    public static final int magic_color_8_100 = 0x7f060593;
    public static final int magic_color_8_200 = 0x7f060594;
    public static final int magic_color_8_200_dark = 0x7f060595;
    public static final int magic_color_8_300 = 0x7f060596;
    public static final int magic_color_8_400 = 0x7f060597;
    public static final int magic_color_8_400_dark = 0x7f060598;
    public static final int magic_color_8_400_light = 0x7f060599;
    public static final int magic_color_8_50 = 0x7f06059a;
    public static final int magic_color_8_500 = 0x7f06059b;
    public static final int magic_color_8_500_dark = 0x7f06059c;
    public static final int magic_color_8_500_light = 0x7f06059d;
    public static final int magic_color_8_600 = 0x7f06059e;
    public static final int magic_color_8_600_dark = 0x7f06059f;
    public static final int magic_color_8_600_light = 0x7f0605a0;
    public static final int magic_color_8_700 = 0x7f0605a1;
    public static final int magic_color_8_700_dark = 0x7f0605a2;
    public static final int magic_color_8_700_light = 0x7f0605a3;
    public static final int magic_color_8_800 = 0x7f0605a4;
    public static final int magic_color_8_800_dark = 0x7f0605a5;
    public static final int magic_color_8_800_light = 0x7f0605a6;
    public static final int magic_color_8_900 = 0x7f0605a7;
    public static final int magic_color_8_900_dark = 0x7f0605a8;
    public static final int magic_color_8_dark = 0x7f0605a9;
    public static final int magic_color_8_translucent = 0x7f0605aa;
    public static final int magic_color_8_variant_100 = 0x7f0605ab;
    public static final int magic_color_8_variant_100_dark = 0x7f0605ac;
    public static final int magic_color_8_variant_200 = 0x7f0605ad;
    public static final int magic_color_8_variant_200_dark = 0x7f0605ae;
    public static final int magic_color_8_variant_600 = 0x7f0605af;
    public static final int magic_color_8_variant_600_dark = 0x7f0605b0;
    public static final int magic_color_9 = 0x7f0605b1;
    public static final int magic_color_9_100 = 0x7f0605b2;
    public static final int magic_color_9_200 = 0x7f0605b3;
    public static final int magic_color_9_200_dark = 0x7f0605b4;
    public static final int magic_color_9_300 = 0x7f0605b5;
    public static final int magic_color_9_300_dark = 0x7f0605b6;
    public static final int magic_color_9_400 = 0x7f0605b7;
    public static final int magic_color_9_400_dark = 0x7f0605b8;
    public static final int magic_color_9_400_light = 0x7f0605b9;
    public static final int magic_color_9_50 = 0x7f0605ba;
    public static final int magic_color_9_500 = 0x7f0605bb;
    public static final int magic_color_9_500_dark = 0x7f0605bc;
    public static final int magic_color_9_500_light = 0x7f0605bd;
    public static final int magic_color_9_600 = 0x7f0605be;
    public static final int magic_color_9_600_dark = 0x7f0605bf;
    public static final int magic_color_9_700 = 0x7f0605c0;
    public static final int magic_color_9_700_dark = 0x7f0605c1;
    public static final int magic_color_9_700_light = 0x7f0605c2;
    public static final int magic_color_9_800 = 0x7f0605c3;
    public static final int magic_color_9_800_dark = 0x7f0605c4;
    public static final int magic_color_9_800_light = 0x7f0605c5;
    public static final int magic_color_9_900 = 0x7f0605c6;
    public static final int magic_color_9_900_dark = 0x7f0605c7;
    public static final int magic_color_9_dark = 0x7f0605c8;
    public static final int magic_color_9_translucent = 0x7f0605c9;
    public static final int magic_color_9_variant_100 = 0x7f0605ca;
    public static final int magic_color_9_variant_100_dark = 0x7f0605cb;
    public static final int magic_color_9_variant_200 = 0x7f0605cc;
    public static final int magic_color_9_variant_200_dark = 0x7f0605cd;
    public static final int magic_color_9_variant_400 = 0x7f0605ce;
    public static final int magic_color_9_variant_400_dark = 0x7f0605cf;
    public static final int magic_color_9_variant_700 = 0x7f0605d0;
    public static final int magic_color_9_variant_700_dark = 0x7f0605d1;
    /**
     * Of the avatar foreground colours, fg_icon has only a base and a _dark form (0x7f0605d8,
     * 0x7f0605d9), while fg_default and fg_text have all three forms.
     */
    public static final int magic_color_avatar_icon_bg_default = 0x7f0605d2;
    public static final int magic_color_avatar_icon_bg_default_dark = 0x7f0605d3;
    public static final int magic_color_avatar_icon_bg_default_translucent = 0x7f0605d4;
    public static final int magic_color_avatar_icon_fg_default = 0x7f0605d5;
    public static final int magic_color_avatar_icon_fg_default_dark = 0x7f0605d6;
    public static final int magic_color_avatar_icon_fg_default_translucent = 0x7f0605d7;
    public static final int magic_color_avatar_icon_fg_icon = 0x7f0605d8;
    public static final int magic_color_avatar_icon_fg_icon_dark = 0x7f0605d9;
    public static final int magic_color_avatar_icon_fg_text = 0x7f0605da;
    public static final int magic_color_avatar_icon_fg_text_dark = 0x7f0605db;
    public static final int magic_color_avatar_icon_fg_text_translucent = 0x7f0605dc;
    public static final int magic_color_badge = 0x7f0605dd;
    public static final int magic_color_badge_dark = 0x7f0605de;
    public static final int magic_color_badge_translucent = 0x7f0605df;
    /**
     * Blank final, 2131101152 (0x7f0605e0) from the static block, between 0x7f0605df and
     * 0x7f0605e1.
     */
    public static final int magic_color_bg;
    public static final int magic_color_bg_card = 0x7f0605e1;
    /**
     * Blank final, 2131101154 (0x7f0605e2), between 0x7f0605e1 and 0x7f0605e3.
     */
    public static final int magic_color_bg_cardview;
    public static final int magic_color_bg_cardview_dark = 0x7f0605e3;
    public static final int magic_color_bg_cardview_translucent = 0x7f0605e4;
    public static final int magic_color_bg_dark = 0x7f0605e5;
    public static final int magic_color_bg_floating = 0x7f0605e6;
    public static final int magic_color_bg_floating_dark = 0x7f0605e7;
    public static final int magic_color_bg_floating_translucent = 0x7f0605e8;
    public static final int magic_color_bg_translucent = 0x7f0605e9;
    public static final int magic_color_black = 0x7f0605ea;
    public static final int magic_color_black_dark = 0x7f0605eb;
    public static final int magic_color_black_translucent = 0x7f0605ec;
    public static final int magic_color_blur_bg = 0x7f0605ed;
    public static final int magic_color_blur_bg_dark = 0x7f0605ee;
    /**
     * The blur_card strengths order by text as extrathick, regular, thick and thin, each followed
     * by its _dark form, from 0x7f0605ef to 0x7f0605f6.
     */
    public static final int magic_color_blur_card_extrathick = 0x7f0605ef;
    public static final int magic_color_blur_card_extrathick_dark = 0x7f0605f0;
    public static final int magic_color_blur_card_regular = 0x7f0605f1;
    public static final int magic_color_blur_card_regular_dark = 0x7f0605f2;
    public static final int magic_color_blur_card_thick = 0x7f0605f3;
    public static final int magic_color_blur_card_thick_dark = 0x7f0605f4;
    public static final int magic_color_blur_card_thin = 0x7f0605f5;
    public static final int magic_color_blur_card_thin_dark = 0x7f0605f6;
    public static final int magic_color_button_foreground_disable1_translucent = 0x7f0605f7;
    public static final int magic_color_button_foreground_disable2_translucent = 0x7f0605f8;
    public static final int magic_color_connected = 0x7f0605f9;
    public static final int magic_color_connected_dark = 0x7f0605fa;
    public static final int magic_color_connected_translucent = 0x7f0605fb;
    /**
     * The numbered deco backgrounds each have end and start entries with _1 and _dark forms.
     * Series 10 comes first (0x7f0605fc), and series 1 follows at 0x7f060604, by the same text
     * ordering.
     */
    public static final int magic_color_deco_bg_10_end = 0x7f0605fc;
    public static final int magic_color_deco_bg_10_end_1 = 0x7f0605fd;
    public static final int magic_color_deco_bg_10_end_1_dark = 0x7f0605fe;
    public static final int magic_color_deco_bg_10_end_dark = 0x7f0605ff;
    public static final int magic_color_deco_bg_10_start = 0x7f060600;
    public static final int magic_color_deco_bg_10_start_1 = 0x7f060601;
    public static final int magic_color_deco_bg_10_start_1_dark = 0x7f060602;
    public static final int magic_color_deco_bg_10_start_dark = 0x7f060603;
    public static final int magic_color_deco_bg_1_end = 0x7f060604;
    public static final int magic_color_deco_bg_1_end_1 = 0x7f060605;
    public static final int magic_color_deco_bg_1_end_1_dark = 0x7f060606;
    public static final int magic_color_deco_bg_1_end_dark = 0x7f060607;
    public static final int magic_color_deco_bg_1_start = 0x7f060608;
    public static final int magic_color_deco_bg_1_start_1 = 0x7f060609;
    public static final int magic_color_deco_bg_1_start_1_dark = 0x7f06060a;
    public static final int magic_color_deco_bg_1_start_dark = 0x7f06060b;
    public static final int magic_color_deco_bg_2_end = 0x7f06060c;
    public static final int magic_color_deco_bg_2_end_1 = 0x7f06060d;
    public static final int magic_color_deco_bg_2_end_1_dark = 0x7f06060e;
    public static final int magic_color_deco_bg_2_end_dark = 0x7f06060f;
    public static final int magic_color_deco_bg_2_start = 0x7f060610;
    public static final int magic_color_deco_bg_2_start_1 = 0x7f060611;
    public static final int magic_color_deco_bg_2_start_1_dark = 0x7f060612;
    public static final int magic_color_deco_bg_2_start_dark = 0x7f060613;
    public static final int magic_color_deco_bg_3_end = 0x7f060614;
    public static final int magic_color_deco_bg_3_end_1 = 0x7f060615;
    public static final int magic_color_deco_bg_3_end_1_dark = 0x7f060616;
    public static final int magic_color_deco_bg_3_end_dark = 0x7f060617;
    public static final int magic_color_deco_bg_3_start = 0x7f060618;
    public static final int magic_color_deco_bg_3_start_1 = 0x7f060619;
    public static final int magic_color_deco_bg_3_start_1_dark = 0x7f06061a;
    public static final int magic_color_deco_bg_3_start_dark = 0x7f06061b;
    public static final int magic_color_deco_bg_4_end = 0x7f06061c;
    public static final int magic_color_deco_bg_4_end_1 = 0x7f06061d;
    public static final int magic_color_deco_bg_4_end_1_dark = 0x7f06061e;
    public static final int magic_color_deco_bg_4_end_dark = 0x7f06061f;
    public static final int magic_color_deco_bg_4_start = 0x7f060620;
    public static final int magic_color_deco_bg_4_start_1 = 0x7f060621;
    public static final int magic_color_deco_bg_4_start_1_dark = 0x7f060622;
    public static final int magic_color_deco_bg_4_start_dark = 0x7f060623;
    public static final int magic_color_deco_bg_5_end = 0x7f060624;
    public static final int magic_color_deco_bg_5_end_1 = 0x7f060625;
    public static final int magic_color_deco_bg_5_end_1_dark = 0x7f060626;
    public static final int magic_color_deco_bg_5_end_dark = 0x7f060627;
    public static final int magic_color_deco_bg_5_start = 0x7f060628;
    public static final int magic_color_deco_bg_5_start_1 = 0x7f060629;
    public static final int magic_color_deco_bg_5_start_1_dark = 0x7f06062a;
    public static final int magic_color_deco_bg_5_start_dark = 0x7f06062b;
    public static final int magic_color_deco_bg_6_end = 0x7f06062c;
    public static final int magic_color_deco_bg_6_end_1 = 0x7f06062d;
    public static final int magic_color_deco_bg_6_end_1_dark = 0x7f06062e;
    public static final int magic_color_deco_bg_6_end_dark = 0x7f06062f;
    public static final int magic_color_deco_bg_6_start = 0x7f060630;
    public static final int magic_color_deco_bg_6_start_1 = 0x7f060631;
    public static final int magic_color_deco_bg_6_start_1_dark = 0x7f060632;
    public static final int magic_color_deco_bg_6_start_dark = 0x7f060633;
    public static final int magic_color_deco_bg_7_end = 0x7f060634;
    public static final int magic_color_deco_bg_7_end_1 = 0x7f060635;
    public static final int magic_color_deco_bg_7_end_1_dark = 0x7f060636;
    public static final int magic_color_deco_bg_7_end_dark = 0x7f060637;
    public static final int magic_color_deco_bg_7_start = 0x7f060638;
    public static final int magic_color_deco_bg_7_start_1 = 0x7f060639;
    public static final int magic_color_deco_bg_7_start_1_dark = 0x7f06063a;
    public static final int magic_color_deco_bg_7_start_dark = 0x7f06063b;
    public static final int magic_color_deco_bg_8_end = 0x7f06063c;
    public static final int magic_color_deco_bg_8_end_1 = 0x7f06063d;
    public static final int magic_color_deco_bg_8_end_1_dark = 0x7f06063e;
    public static final int magic_color_deco_bg_8_end_dark = 0x7f06063f;
    public static final int magic_color_deco_bg_8_start = 0x7f060640;
    public static final int magic_color_deco_bg_8_start_1 = 0x7f060641;
    public static final int magic_color_deco_bg_8_start_1_dark = 0x7f060642;
    public static final int magic_color_deco_bg_8_start_dark = 0x7f060643;
    public static final int magic_color_deco_bg_9_end = 0x7f060644;
    public static final int magic_color_deco_bg_9_end_1 = 0x7f060645;
    public static final int magic_color_deco_bg_9_end_1_dark = 0x7f060646;
    public static final int magic_color_deco_bg_9_end_dark = 0x7f060647;
    public static final int magic_color_deco_bg_9_start = 0x7f060648;
    public static final int magic_color_deco_bg_9_start_1 = 0x7f060649;
    public static final int magic_color_deco_bg_9_start_1_dark = 0x7f06064a;
    public static final int magic_color_deco_bg_9_start_dark = 0x7f06064b;
    /**
     * After the numbered deco series come named ones: black here, then default and gray below.
     */
    public static final int magic_color_deco_bg_black_end = 0x7f06064c;
    public static final int magic_color_deco_bg_black_end_1 = 0x7f06064d;
    public static final int magic_color_deco_bg_black_end_1_dark = 0x7f06064e;
    public static final int magic_color_deco_bg_black_end_dark = 0x7f06064f;

    // Colour resource ID constants for the magic_* colours, such as the deco backgrounds, morandi,
    // fab, gray, traffic and notification colours.
    public static final int magic_color_deco_bg_black_start  =   2131101264;
    /**
     * The literals are decimal again. The entry above, 2131101264, is one past 0x7f06064f
     * (2131099648 + 1615 = 2131101263), so the change of base leaves the run unbroken.
     */
    public static final int magic_color_deco_bg_black_start_1  =   2131101265;
    public static final int magic_color_deco_bg_black_start_1_dark  =   2131101266;
    public static final int magic_color_deco_bg_black_start_dark  =   2131101267;
    /**
     * The default deco pair has no _1 forms, unlike the black and gray entries around it, and
     * takes 2131101268 to 2131101271.
     */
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
    /**
     * Blank final; the static block gives it 2131101280, the value between 2131101279 above and
     * 2131101281 below.
     */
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
     * This gray series has no dark forms and orders as text, 1, 10, then 2 to 9, from 2131101310
     * to 2131101319.
     */
    public static final int magic_color_gray_1  =   2131101310;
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
     * The morandi colours are pairs of a base and a _dark form. The bg_ series runs to 8, while
     * the plain series stops at 6.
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
     * The notification icon colours are triples for 1 to 6, then system and warning, from
     * 2131101357 to 2131101380. The named ones sort after the numbered ones because lowercase
     * letters follow digits.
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
    /**
     * Blank final, 2131101390 from the static block, between 2131101389 and 2131101391.
     */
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
    public static final int magic_color_text_notification_activated  =   2131101405;
    public static final int magic_color_text_notification_activated_dark  =   2131101406;
    public static final int magic_color_text_notification_activated_warning  =   2131101407;
    public static final int magic_color_text_notification_activated_warning_dark  =   2131101408;
    public static final int magic_color_text_popup_activated  =   2131101409;
    public static final int magic_color_text_popup_activated_dark  =   2131101410;
    /**
     * Blank final, 2131101411; the blur form below takes 2131101412.
     */
    public static final int magic_color_text_primary;
    public static final int magic_color_text_primary_blur  =   2131101412;
    public static final int magic_color_text_primary_dark  =   2131101413;
    public static final int magic_color_text_primary_translucent  =   2131101414;
    /**
     * Blank final, 2131101415, between 2131101414 and 2131101416.
     */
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
    /**
     * The traffic colours are triples for 1 to 5, fifteen fields from 2131101427 to 2131101441.
     */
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
    /**
     * warning_2 and its forms (2131101443 to 2131101445) come before warning_dark at 2131101446,
     * because a digit sorts before a letter.
     */
    public static final int magic_color_warning_2  =   2131101443;
    public static final int magic_color_warning_2_dark  =   2131101444;
    public static final int magic_color_warning_2_translucent  =   2131101445;
    public static final int magic_color_warning_dark  =   2131101446;
    public static final int magic_color_warning_translucent  =   2131101447;
    public static final int magic_control_focused  =   2131101448;
    public static final int magic_control_focused_dark  =   2131101449;
    public static final int magic_control_focused_translucent  =   2131101450;
    /**
     * Blank final, 2131101451, between 2131101450 and 2131101452.
     */
    public static final int magic_control_highlight;
    public static final int magic_control_highlight_dark  =   2131101452;
    public static final int magic_control_highlight_translucent  =   2131101453;
    public static final int magic_control_normal  =   2131101454;
    /**
     * The numbered _2 and _3 forms of control_normal sit before its _dark form, 2131101455 to
     * 2131101460 against 2131101461.
     */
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
    /**
     * Blank final, 2131101466, paired with a _dark form at 2131101467 and with no _translucent
     * form.
     */
    public static final int magic_dialog_alert_button_text;
    public static final int magic_dialog_alert_button_text_dark  =   2131101467;
    public static final int magic_dialog_bg  =   2131101468;
    public static final int magic_dialog_bg_dark  =   2131101469;
    public static final int magic_dialog_bg_translucent  =   2131101470;
    public static final int magic_end_color  =   2131101471;
    public static final int magic_end_color_dark  =   2131101472;
    public static final int magic_end_color_translucent  =   2131101473;
    public static final int magic_fab_bg_normal  =   2131101474;
    /**
     * The numbered _2 forms sit before _dark for both the normal and pressed backgrounds, for
     * example 2131101475 to 2131101477 ahead of 2131101478.
     */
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
    public static final int magic_fab_icon_end  =   2131101491;
    public static final int magic_fab_icon_end_dark  =   2131101492;
    public static final int magic_fab_icon_end_translucent  =   2131101493;
    public static final int magic_fab_icon_start  =   2131101494;
    public static final int magic_fab_icon_start_dark  =   2131101495;
    public static final int magic_fab_icon_start_translucent  =   2131101496;
    public static final int magic_fab_icon_translucent  =   2131101497;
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
    /**
     * Blank final, 2131101518, between 2131101517 and 2131101519; its inverse and translucent
     * forms follow.
     */
    public static final int magic_functional_blue;
    public static final int magic_functional_blue_dark  =   2131101519;
    public static final int magic_functional_blue_inverse  =   2131101520;
    public static final int magic_functional_blue_inverse_dark  =   2131101521;
    public static final int magic_functional_blue_inverse_translucent  =   2131101522;
    public static final int magic_functional_blue_translucent  =   2131101523;
    public static final int magic_functional_green  =   2131101524;
    public static final int magic_functional_red  =   2131101525;
    public static final int magic_functional_red_dark  =   2131101526;
    public static final int magic_functional_red_translucent  =   2131101527;
    /**
     * These seven numbered entries come only as base and _dark pairs, from 2131101528 to
     * 2131101541. They are separate fields from the gray entries that follow.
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
     * The gray series shows text ordering at three widths. gray_1, gray_10, gray_100,
     * gray_100_dark, gray_10_dark and gray_1_dark take 2131101542 to 2131101547, so a dark form
     * can sit several places after its base.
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
    public static final int magic_gray_600_light  =   2131101567;
    public static final int magic_gray_6_dark  =   2131101568;
    public static final int magic_gray_7  =   2131101569;
    public static final int magic_gray_7_dark  =   2131101570;
    public static final int magic_gray_900  =   2131101571;
    public static final int magic_gray_900_dark  =   2131101572;
    /**
     * The grayblue series pairs numbered shades with _dark and _translucent forms; only 200 and
     * 400 also have _light forms.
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
     * Each launcher card background has an end and a start entry, each followed by its _dark form.
     */
    public static final int magic_launchercard_bg_devices_end  =   2131101596;
    public static final int magic_launchercard_bg_devices_end_dark  =   2131101597;

    /**
     * Resource identifier constants for the magic launcher card colours, backgrounds,
     * buttons, masks, navigation bars and selectors.
     */
    public static final int magic_launchercard_bg_devices_start = 2131101598;
    /**
     * The _dark form of each launcher card colour directly follows its base, as with 2131101598
     * and 2131101599.
     */
    public static final int magic_launchercard_bg_devices_start_dark = 2131101599;
    public static final int magic_launchercard_bg_flight_end = 2131101600;
    public static final int magic_launchercard_bg_flight_end_dark = 2131101601;
    public static final int magic_launchercard_bg_flight_start = 2131101602;
    public static final int magic_launchercard_bg_flight_start_dark = 2131101603;
    /**
     * Leading zeros are part of the name; these four entries (2131101604 to 2131101607) are
     * ordinary entries in the run.
     */
    public static final int magic_launchercard_bg_health_01_end = 2131101604;
    public static final int magic_launchercard_bg_health_01_end_dark = 2131101605;
    public static final int magic_launchercard_bg_health_01_start = 2131101606;
    public static final int magic_launchercard_bg_health_01_start_dark = 2131101607;
    public static final int magic_launchercard_bg_notepad_end = 2131101608;
    public static final int magic_launchercard_bg_notepad_end_dark = 2131101609;
    public static final int magic_launchercard_bg_notepad_start = 2131101610;
    public static final int magic_launchercard_bg_notepad_start_dark = 2131101611;
    public static final int magic_launchercard_bg_package_end = 2131101612;
    public static final int magic_launchercard_bg_package_end_dark = 2131101613;
    public static final int magic_launchercard_bg_package_start = 2131101614;
    public static final int magic_launchercard_bg_package_start_dark = 2131101615;
    public static final int magic_launchercard_bg_subway_end = 2131101616;
    public static final int magic_launchercard_bg_subway_end_dark = 2131101617;
    public static final int magic_launchercard_bg_subway_start = 2131101618;
    public static final int magic_launchercard_bg_subway_start_dark = 2131101619;
    public static final int magic_launchercard_bg_train_end = 2131101620;
    public static final int magic_launchercard_bg_train_end_dark = 2131101621;
    public static final int magic_launchercard_bg_train_start = 2131101622;
    public static final int magic_launchercard_bg_train_start_dark = 2131101623;
    public static final int magic_launchercard_flight_btn_bg = 2131101624;
    public static final int magic_launchercard_flight_btn_bg_dark = 2131101625;
    public static final int magic_launchercard_flight_btn_icon = 2131101626;
    public static final int magic_launchercard_flight_btn_icon_dark = 2131101627;
    public static final int magic_launchercard_flight_btn_text = 2131101628;
    public static final int magic_launchercard_flight_btn_text_dark = 2131101629;
    public static final int magic_launchercard_package_btn_bg = 2131101630;
    public static final int magic_launchercard_package_btn_bg_dark = 2131101631;
    public static final int magic_launchercard_package_btn_icon = 2131101632;
    public static final int magic_launchercard_package_btn_icon_dark = 2131101633;
    public static final int magic_launchercard_package_btn_text = 2131101634;
    public static final int magic_launchercard_package_btn_text_dark = 2131101635;
    public static final int magic_launchercard_package_title_icon = 2131101636;
    public static final int magic_launchercard_package_title_icon_bg = 2131101637;
    public static final int magic_launchercard_package_title_icon_bg_dark = 2131101638;
    public static final int magic_launchercard_package_title_icon_dark = 2131101639;
    /**
     * The numbered public backgrounds order as text: color10 (2131101640) comes before color1
     * (2131101644). color1_1_end comes before plain color1_end because, after "color1_", '1' sorts
     * before 'e'.
     */
    public static final int magic_launchercard_public_bg_color10_1_end = 2131101640;
    public static final int magic_launchercard_public_bg_color10_1_end_dark = 2131101641;
    public static final int magic_launchercard_public_bg_color10_1_start = 2131101642;
    public static final int magic_launchercard_public_bg_color10_1_start_dark = 2131101643;
    public static final int magic_launchercard_public_bg_color1_1_end = 2131101644;
    public static final int magic_launchercard_public_bg_color1_1_end_dark = 2131101645;
    public static final int magic_launchercard_public_bg_color1_1_start = 2131101646;
    public static final int magic_launchercard_public_bg_color1_1_start_dark = 2131101647;
    public static final int magic_launchercard_public_bg_color1_end = 2131101648;
    public static final int magic_launchercard_public_bg_color1_end_dark = 2131101649;
    public static final int magic_launchercard_public_bg_color1_start = 2131101650;
    public static final int magic_launchercard_public_bg_color1_start_dark = 2131101651;
    public static final int magic_launchercard_public_bg_color2_1_end = 2131101652;
    public static final int magic_launchercard_public_bg_color2_1_end_dark = 2131101653;
    public static final int magic_launchercard_public_bg_color2_1_start = 2131101654;
    public static final int magic_launchercard_public_bg_color2_1_start_dark = 2131101655;
    public static final int magic_launchercard_public_bg_color2_end = 2131101656;
    public static final int magic_launchercard_public_bg_color2_end_dark = 2131101657;
    public static final int magic_launchercard_public_bg_color2_start = 2131101658;
    public static final int magic_launchercard_public_bg_color2_start_dark = 2131101659;
    public static final int magic_launchercard_public_bg_color3_1_end = 2131101660;
    public static final int magic_launchercard_public_bg_color3_1_end_dark = 2131101661;
    public static final int magic_launchercard_public_bg_color3_1_start = 2131101662;
    public static final int magic_launchercard_public_bg_color3_1_start_dark = 2131101663;
    public static final int magic_launchercard_public_bg_color3_end = 2131101664;
    public static final int magic_launchercard_public_bg_color3_end_dark = 2131101665;
    public static final int magic_launchercard_public_bg_color3_start = 2131101666;
    public static final int magic_launchercard_public_bg_color3_start_dark = 2131101667;
    public static final int magic_launchercard_public_bg_color4_1_end = 2131101668;
    public static final int magic_launchercard_public_bg_color4_1_end_dark = 2131101669;
    public static final int magic_launchercard_public_bg_color4_1_start = 2131101670;
    public static final int magic_launchercard_public_bg_color4_1_start_dark = 2131101671;
    public static final int magic_launchercard_public_bg_color4_end = 2131101672;
    public static final int magic_launchercard_public_bg_color4_end_dark = 2131101673;
    public static final int magic_launchercard_public_bg_color4_start = 2131101674;
    public static final int magic_launchercard_public_bg_color4_start_dark = 2131101675;
    public static final int magic_launchercard_public_bg_color5_1_end = 2131101676;
    public static final int magic_launchercard_public_bg_color5_1_end_dark = 2131101677;
    public static final int magic_launchercard_public_bg_color5_1_start = 2131101678;
    public static final int magic_launchercard_public_bg_color5_1_start_dark = 2131101679;
    public static final int magic_launchercard_public_bg_color5_end = 2131101680;
    public static final int magic_launchercard_public_bg_color5_end_dark = 2131101681;
    public static final int magic_launchercard_public_bg_color5_start = 2131101682;
    public static final int magic_launchercard_public_bg_color5_start_dark = 2131101683;
    public static final int magic_launchercard_public_bg_color6_1_end = 2131101684;
    public static final int magic_launchercard_public_bg_color6_1_end_dark = 2131101685;
    public static final int magic_launchercard_public_bg_color6_1_start = 2131101686;
    public static final int magic_launchercard_public_bg_color6_1_start_dark = 2131101687;
    public static final int magic_launchercard_public_bg_color6_end = 2131101688;
    public static final int magic_launchercard_public_bg_color6_end_dark = 2131101689;
    public static final int magic_launchercard_public_bg_color6_start = 2131101690;
    public static final int magic_launchercard_public_bg_color6_start_dark = 2131101691;
    public static final int magic_launchercard_public_bg_color7_1_end = 2131101692;
    public static final int magic_launchercard_public_bg_color7_1_end_dark = 2131101693;
    public static final int magic_launchercard_public_bg_color7_1_start = 2131101694;
    public static final int magic_launchercard_public_bg_color7_1_start_dark = 2131101695;
    public static final int magic_launchercard_public_bg_color7_end = 2131101696;
    public static final int magic_launchercard_public_bg_color7_end_dark = 2131101697;
    public static final int magic_launchercard_public_bg_color7_start = 2131101698;
    public static final int magic_launchercard_public_bg_color7_start_dark = 2131101699;
    public static final int magic_launchercard_public_bg_color8_1_end = 2131101700;
    public static final int magic_launchercard_public_bg_color8_1_end_dark = 2131101701;
    public static final int magic_launchercard_public_bg_color8_1_start = 2131101702;
    public static final int magic_launchercard_public_bg_color8_1_start_dark = 2131101703;
    public static final int magic_launchercard_public_bg_color8_end = 2131101704;
    public static final int magic_launchercard_public_bg_color8_end_dark = 2131101705;
    public static final int magic_launchercard_public_bg_color8_start = 2131101706;
    public static final int magic_launchercard_public_bg_color8_start_dark = 2131101707;
    public static final int magic_launchercard_public_bg_color9_1_end = 2131101708;
    public static final int magic_launchercard_public_bg_color9_1_end_dark = 2131101709;
    public static final int magic_launchercard_public_bg_color9_1_start = 2131101710;
    public static final int magic_launchercard_public_bg_color9_1_start_dark = 2131101711;
    public static final int magic_launchercard_public_bg_color9_end = 2131101712;
    public static final int magic_launchercard_public_bg_color9_end_dark = 2131101713;
    public static final int magic_launchercard_public_bg_color9_start = 2131101714;
    public static final int magic_launchercard_public_bg_color9_start_dark = 2131101715;
    /**
     * The unnumbered end and start pair comes after color9, at 2131101716 to 2131101719, because
     * '_' sorts after the digits.
     */
    public static final int magic_launchercard_public_bg_color_end = 2131101716;
    public static final int magic_launchercard_public_bg_color_end_dark = 2131101717;
    public static final int magic_launchercard_public_bg_color_start = 2131101718;
    public static final int magic_launchercard_public_bg_color_start_dark = 2131101719;
    public static final int magic_launchercard_public_bg_gray1_end = 2131101720;
    public static final int magic_launchercard_public_bg_gray1_end_dark = 2131101721;
    public static final int magic_launchercard_public_bg_gray1_start = 2131101722;
    public static final int magic_launchercard_public_bg_gray1_start_dark = 2131101723;
    public static final int magic_launchercard_public_blur_1 = 2131101724;
    public static final int magic_launchercard_public_blur_1_dark = 2131101725;
    public static final int magic_launchercard_public_blur_2 = 2131101726;
    public static final int magic_launchercard_public_blur_2_dark = 2131101727;
    public static final int magic_launchercard_public_blur_3 = 2131101728;
    public static final int magic_launchercard_public_blur_3_dark = 2131101729;
    public static final int magic_launchercard_public_btn_bg = 2131101730;
    public static final int magic_launchercard_public_btn_bg_1 = 2131101731;
    public static final int magic_launchercard_public_btn_bg_1_dark = 2131101732;
    public static final int magic_launchercard_public_btn_bg_2 = 2131101733;
    public static final int magic_launchercard_public_btn_bg_2_dark = 2131101734;
    public static final int magic_launchercard_public_btn_bg_dark = 2131101735;
    public static final int magic_launchercard_public_btn_bg_disable = 2131101736;
    public static final int magic_launchercard_public_btn_bg_disable_dark = 2131101737;
    public static final int magic_launchercard_public_btn_icon_bg = 2131101738;
    public static final int magic_launchercard_public_btn_icon_bg_dark = 2131101739;
    /**
     * The numbered text_icon forms 1 to 8, each with _dark, come before the base's own _dark form
     * at 2131101757, because digits sort before 'd'.
     */
    public static final int magic_launchercard_public_btn_text_icon = 2131101740;
    public static final int magic_launchercard_public_btn_text_icon_1 = 2131101741;
    public static final int magic_launchercard_public_btn_text_icon_1_dark = 2131101742;
    public static final int magic_launchercard_public_btn_text_icon_2 = 2131101743;
    public static final int magic_launchercard_public_btn_text_icon_2_dark = 2131101744;
    public static final int magic_launchercard_public_btn_text_icon_3 = 2131101745;
    public static final int magic_launchercard_public_btn_text_icon_3_dark = 2131101746;
    public static final int magic_launchercard_public_btn_text_icon_4 = 2131101747;
    public static final int magic_launchercard_public_btn_text_icon_4_dark = 2131101748;
    public static final int magic_launchercard_public_btn_text_icon_5 = 2131101749;
    public static final int magic_launchercard_public_btn_text_icon_5_dark = 2131101750;
    public static final int magic_launchercard_public_btn_text_icon_6 = 2131101751;
    public static final int magic_launchercard_public_btn_text_icon_6_dark = 2131101752;
    public static final int magic_launchercard_public_btn_text_icon_7 = 2131101753;
    public static final int magic_launchercard_public_btn_text_icon_7_dark = 2131101754;
    public static final int magic_launchercard_public_btn_text_icon_8 = 2131101755;
    public static final int magic_launchercard_public_btn_text_icon_8_dark = 2131101756;
    public static final int magic_launchercard_public_btn_text_icon_dark = 2131101757;
    /**
     * Public colours 1 to 7 are base and _dark pairs from 2131101758 to 2131101771; the named
     * secondary and text forms follow.
     */
    public static final int magic_launchercard_public_color_1 = 2131101758;
    public static final int magic_launchercard_public_color_1_dark = 2131101759;
    public static final int magic_launchercard_public_color_2 = 2131101760;
    public static final int magic_launchercard_public_color_2_dark = 2131101761;
    public static final int magic_launchercard_public_color_3 = 2131101762;
    public static final int magic_launchercard_public_color_3_dark = 2131101763;
    public static final int magic_launchercard_public_color_4 = 2131101764;
    public static final int magic_launchercard_public_color_4_dark = 2131101765;
    public static final int magic_launchercard_public_color_5 = 2131101766;
    public static final int magic_launchercard_public_color_5_dark = 2131101767;
    public static final int magic_launchercard_public_color_6 = 2131101768;
    public static final int magic_launchercard_public_color_6_dark = 2131101769;
    public static final int magic_launchercard_public_color_7 = 2131101770;
    public static final int magic_launchercard_public_color_7_dark = 2131101771;
    public static final int magic_launchercard_public_color_secondary = 2131101772;
    public static final int magic_launchercard_public_color_secondary_dark = 2131101773;
    public static final int magic_launchercard_public_color_text_primary = 2131101774;
    public static final int magic_launchercard_public_color_text_primary_dark = 2131101775;
    public static final int magic_launchercard_public_color_text_secondary = 2131101776;
    public static final int magic_launchercard_public_color_text_secondary_dark = 2131101777;
    public static final int magic_launchercard_public_color_text_tertiary = 2131101778;
    public static final int magic_launchercard_public_color_text_tertiary_dark = 2131101779;
    public static final int magic_launchercard_public_divider_horizontal = 2131101780;
    public static final int magic_launchercard_public_divider_horizontal_dark = 2131101781;
    public static final int magic_launchercard_public_icon_gray10 = 2131101782;
    public static final int magic_launchercard_public_icon_gray10_dark = 2131101783;
    public static final int magic_launchercard_public_icon_gray11 = 2131101784;
    public static final int magic_launchercard_public_icon_gray11_dark = 2131101785;
    public static final int magic_launchercard_public_text_primary_inverse = 2131101786;
    public static final int magic_launchercard_public_text_primary_inverse_dark = 2131101787;
    public static final int magic_launchercard_public_text_secondary_inverse = 2131101788;
    public static final int magic_launchercard_public_text_secondary_inverse_dark = 2131101789;
    public static final int magic_launchercard_public_text_tertiary_inverse = 2131101790;
    public static final int magic_launchercard_public_text_tertiary_inverse_dark = 2131101791;
    public static final int magic_list_separator_text = 2131101792;
    public static final int magic_list_separator_text_dark = 2131101793;
    public static final int magic_list_separator_text_translucent = 2131101794;
    /**
     * Blank final, 2131101795, between 2131101794 and 2131101796.
     */
    public static final int magic_listcard_bg;
    public static final int magic_listcard_bg_dark = 2131101796;
    public static final int magic_listcard_bg_translucent = 2131101797;
    /**
     * The mask strengths order by text as extrathick, regular, thick and thin, each as a triple.
     */
    public static final int magic_mask_extrathick = 2131101798;
    public static final int magic_mask_extrathick_dark = 2131101799;
    public static final int magic_mask_extrathick_translucent = 2131101800;
    public static final int magic_mask_regular = 2131101801;
    public static final int magic_mask_regular_dark = 2131101802;
    public static final int magic_mask_regular_translucent = 2131101803;
    public static final int magic_mask_thick = 2131101804;
    public static final int magic_mask_thick_dark = 2131101805;
    public static final int magic_mask_thick_translucent = 2131101806;
    /**
     * Blank final, 2131101807; the other two thin mask forms take 2131101808 and 2131101809.
     */
    public static final int magic_mask_thin;
    public static final int magic_mask_thin_dark = 2131101808;
    public static final int magic_mask_thin_translucent = 2131101809;
    public static final int magic_menu_bg = 2131101810;
    public static final int magic_menu_bg_dark = 2131101811;
    public static final int magic_menu_separator = 2131101812;
    public static final int magic_menu_separator_dark = 2131101813;
    public static final int magic_navigationbar_bg = 2131101814;
    public static final int magic_navigationbar_bg_blur = 2131101815;
    public static final int magic_navigationbar_bg_blur_dark = 2131101816;
    public static final int magic_navigationbar_bg_blur_translucent = 2131101817;
    public static final int magic_navigationbar_bg_dark = 2131101818;
    public static final int magic_navigationbar_bg_translucent = 2131101819;
    public static final int magic_pageindicator_dot_normal = 2131101820;
    public static final int magic_placeholder = 2131101821;
    public static final int magic_placeholder_dark = 2131101822;
    public static final int magic_placeholder_inverse = 2131101823;
    public static final int magic_placeholder_inverse_dark = 2131101824;
    public static final int magic_placeholder_inverse_translucent = 2131101825;
    public static final int magic_placeholder_translucent = 2131101826;
    /**
     * Blank final, 2131101827, between 2131101826 and 2131101828.
     */
    public static final int magic_primary;
    public static final int magic_primary_dark = 2131101828;
    public static final int magic_primary_inverse = 2131101829;
    public static final int magic_primary_inverse_dark = 2131101830;
    public static final int magic_primary_inverse_translucent = 2131101831;
    /**
     * A single field at 2131101832 with no dark or translucent form; it falls before
     * primary_translucent because 'te' < 'tr'.
     */
    public static final int magic_primary_tertiary_content_alpha = 2131101832;
    public static final int magic_primary_translucent = 2131101833;
    public static final int magic_segmented_immersive_text_color = 2131101834;
    public static final int magic_segmented_text_color = 2131101835;
    public static final int magic_selector_button_default = 2131101836;
    public static final int magic_selector_button_default_dark = 2131101837;
    public static final int magic_selector_button_default_translucent = 2131101838;
    public static final int magic_selector_color_primary = 2131101839;
    public static final int magic_selector_color_primary_dark = 2131101840;
    public static final int magic_selector_color_primary_translucent = 2131101841;
    public static final int magic_selector_color_secondary = 2131101842;
    public static final int magic_selector_color_secondary_dark = 2131101843;
    public static final int magic_selector_color_secondary_translucent = 2131101844;
    public static final int magic_selector_color_tertiary = 2131101845;
    public static final int magic_selector_color_tertiary_dark = 2131101846;
    public static final int magic_selector_color_tertiary_translucent = 2131101847;
    public static final int magic_selector_control_normal = 2131101848;
    public static final int magic_selector_control_normal_dark = 2131101849;
    public static final int magic_selector_control_normal_translucent = 2131101850;
    public static final int magic_selector_text_color_highlight = 2131101851;
    public static final int magic_selector_text_color_highlight_dark = 2131101852;
    public static final int magic_selector_text_color_highlight_translucent = 2131101853;
    public static final int magic_selector_text_primary = 2131101854;
    public static final int magic_selector_text_primary_dark = 2131101855;
    public static final int magic_selector_text_primary_disable_only = 2131101856;
    public static final int magic_selector_text_primary_disable_only_dark = 2131101857;
    public static final int magic_selector_text_primary_disable_only_translucent = 2131101858;
    public static final int magic_selector_text_primary_inverse_disable_only = 2131101859;
    public static final int magic_selector_text_primary_inverse_disable_only_dark = 2131101860;
    public static final int magic_selector_text_primary_inverse_disable_only_translucent = 2131101861;
    public static final int magic_selector_text_primary_nodisable = 2131101862;
    public static final int magic_selector_text_primary_nodisable_dark = 2131101863;
    public static final int magic_selector_text_primary_nodisable_translucent = 2131101864;
    public static final int magic_selector_text_primary_translucent = 2131101865;
    public static final int magic_selector_text_secondary = 2131101866;
    public static final int magic_selector_text_secondary_dark = 2131101867;
    public static final int magic_selector_text_secondary_nodisable = 2131101868;
    public static final int magic_selector_text_secondary_nodisable_dark = 2131101869;
    public static final int magic_selector_text_secondary_nodisable_translucent = 2131101870;
    public static final int magic_selector_text_secondary_translucent = 2131101871;
    public static final int magic_selector_text_tertiary = 2131101872;
    public static final int magic_selector_text_tertiary_dark = 2131101873;
    public static final int magic_selector_text_tertiary_translucent = 2131101874;
    public static final int magic_start_color = 2131101875;
    public static final int magic_start_color_dark = 2131101876;
    public static final int magic_start_color_translucent = 2131101877;
    public static final int magic_subtab_bg = 2131101878;
    public static final int magic_subtab_bg_blur = 2131101879;
    public static final int magic_subtab_bg_blur_dark = 2131101880;

    /**
     * The blank line above has no effect; the run continues from 2131101880 to 2131101881.
     */
    public static final int magic_subtab_bg_blur_translucent = 2131101881;
    public static final int magic_subtab_bg_dark = 2131101882;
    public static final int magic_subtab_bg_translucent = 2131101883;
    public static final int magic_subtab_line_on = 2131101884;
    public static final int magic_subtab_line_on_dark = 2131101885;
    public static final int magic_subtab_line_on_translucent = 2131101886;
    public static final int magic_subtab_text_off = 2131101887;
    public static final int magic_subtab_text_off_dark = 2131101888;
    public static final int magic_subtab_text_off_translucent = 2131101889;
    public static final int magic_subtab_text_on = 2131101890;
    public static final int magic_subtab_text_on_dark = 2131101891;
    public static final int magic_subtab_text_on_translucent = 2131101892;
    public static final int magic_text_alert_dialog_list_item_dark = 2131101893;
    public static final int magic_text_disabled = 2131101894;
    public static final int magic_text_disabled_dark = 2131101895;
    public static final int magic_text_disabled_translucent = 2131101896;
    public static final int magic_text_highlight_inverse = 2131101897;
    public static final int magic_text_highlight_inverse_dark = 2131101898;
    public static final int magic_text_highlight_inverse_translucent = 2131101899;
    /**
     * Blank final, 2131101900, between 2131101899 and 2131101901.
     */
    public static final int magic_text_hint;
    public static final int magic_text_hint_dark = 2131101901;
    public static final int magic_text_hint_inverse = 2131101902;
    public static final int magic_text_hint_inverse_dark = 2131101903;
    public static final int magic_text_hint_inverse_translucent = 2131101904;
    public static final int magic_text_hint_translucent = 2131101905;
    public static final int magic_text_inverse_disable = 2131101906;
    public static final int magic_text_inverse_disable_dark = 2131101907;
    public static final int magic_text_inverse_disable_translucent = 2131101908;
    public static final int magic_text_primary = 2131101909;
    public static final int magic_text_primary_dark = 2131101910;
    public static final int magic_text_primary_inverse = 2131101911;
    public static final int magic_text_primary_inverse_dark = 2131101912;
    public static final int magic_text_primary_inverse_translucent = 2131101913;
    public static final int magic_text_primary_translucent = 2131101914;
    /**
     * Blank final, 2131101915, between 2131101914 and 2131101916.
     */
    public static final int magic_text_secondary_inverse;
    public static final int magic_text_secondary_inverse_dark = 2131101916;
    public static final int magic_text_secondary_inverse_translucent = 2131101917;
    public static final int magic_text_tertiary_inverse = 2131101918;
    public static final int magic_text_tertiary_inverse_dark = 2131101919;
    public static final int magic_text_tertiary_inverse_translucent = 2131101920;
    public static final int magic_toast_bg = 2131101921;
    public static final int magic_toast_bg_dark = 2131101922;
    public static final int magic_toast_bg_translucent = 2131101923;
    public static final int magic_toolbar_bg = 2131101924;
    public static final int magic_toolbar_bg_blur = 2131101925;
    public static final int magic_toolbar_bg_blur_dark = 2131101926;
    /**
     * A mask colour entry sits inside the blur triple at 2131101927, after blur_dark and before
     * blur_translucent, because 'm' falls between 'd' and 't'.
     */
    public static final int magic_toolbar_bg_blur_maskcolor = 2131101927;
    public static final int magic_toolbar_bg_blur_translucent = 2131101928;
    public static final int magic_toolbar_bg_dark = 2131101929;
    public static final int magic_toolbar_bg_translucent = 2131101930;
    public static final int magic_toolbar_icon = 2131101931;
    public static final int magic_toolbar_icon_actived = 2131101932;
    public static final int magic_toolbar_icon_actived_dark = 2131101933;
    public static final int magic_toolbar_icon_actived_translucent = 2131101934;
    public static final int magic_toolbar_icon_dark = 2131101935;
    public static final int magic_toolbar_icon_pressed = 2131101936;
    public static final int magic_toolbar_icon_pressed_dark = 2131101937;
    public static final int magic_toolbar_icon_pressed_translucent = 2131101938;
    public static final int magic_toolbar_icon_translucent = 2131101939;
    public static final int magic_toolbar_text = 2131101940;
    public static final int magic_toolbar_text_actived = 2131101941;
    public static final int magic_toolbar_text_actived_dark = 2131101942;
    public static final int magic_toolbar_text_actived_translucent = 2131101943;
    public static final int magic_toolbar_text_dark = 2131101944;
    public static final int magic_toolbar_text_pressed = 2131101945;
    public static final int magic_toolbar_text_pressed_dark = 2131101946;
    public static final int magic_toolbar_text_pressed_translucent = 2131101947;
    public static final int magic_toolbar_text_translucent = 2131101948;
    public static final int magic_tooltips_text_actived = 2131101949;
    public static final int magic_tooltips_text_actived_dark = 2131101950;
    /**
     * Blank final, 2131101951 from the static block, between 2131101950 above and 2131101952
     * below.
     */
    public static final int magic_white;
    /**
     * The magicui_ names come after every magic_ name because '_' (0x5F) sorts before 'u' (0x75).
     */
    public static final int magicui_hovered_color = 2131101952;
    public static final int magicui_hovered_color_2 = 2131101953;
    public static final int magicui_hovered_color_dark = 2131101954;
    public static final int magicui_hovered_color_dark_2 = 2131101955;
    public static final int magicui_hovered_color_translucent = 2131101956;
    public static final int magicui_hovered_color_translucent_2 = 2131101957;
    /**
     * These three fields take their values from their place in the run, 2131101958 to 2131101960,
     * not from anything in their names.
     */
    public static final int marketing_33FFFFFF = 2131101958;
    public static final int marketing_406996 = 2131101959;
    public static final int marketing_4DFFFFFF = 2131101960;
    /**
     * The grey shades order as text, 100, 300, 50, 600, so 50 is not first: 2131101966,
     * 2131101967, 2131101968.
     */
    public static final int material_blue_grey_800 = 2131101961;
    public static final int material_blue_grey_900 = 2131101962;
    public static final int material_blue_grey_950 = 2131101963;
    public static final int material_deep_teal_200 = 2131101964;
    public static final int material_deep_teal_500 = 2131101965;
    public static final int material_grey_100 = 2131101966;
    public static final int material_grey_300 = 2131101967;
    public static final int material_grey_50 = 2131101968;
    public static final int material_grey_600 = 2131101969;
    public static final int material_grey_800 = 2131101970;
    public static final int material_grey_850 = 2131101971;
    public static final int material_grey_900 = 2131101972;
    public static final int mc_trans_white = 2131101973;
    public static final int mca__holo_blue_light = 2131101974;
    public static final int mca__holo_blue_light_transparent = 2131101975;
    public static final int mine_card_tv_dec_color_default = 2131101976;
    public static final int mine_card_tv_num_color_default = 2131101977;
    /**
     * None of the entries in this group has a _dark or _translucent form; they are single fields
     * from 2131101978 to 2131102003.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131101978;
    public static final int mtrl_bottom_nav_item_tint = 2131101979;
    public static final int mtrl_btn_bg_color_disabled = 2131101980;
    public static final int mtrl_btn_bg_color_selector = 2131101981;
    public static final int mtrl_btn_ripple_color = 2131101982;
    public static final int mtrl_btn_stroke_color_selector = 2131101983;
    public static final int mtrl_btn_text_btn_ripple_color = 2131101984;
    public static final int mtrl_btn_text_color_disabled = 2131101985;
    public static final int mtrl_btn_text_color_selector = 2131101986;
    public static final int mtrl_btn_transparent_bg_color = 2131101987;
    public static final int mtrl_chip_background_color = 2131101988;
    public static final int mtrl_chip_close_icon_tint = 2131101989;
    public static final int mtrl_chip_ripple_color = 2131101990;
    public static final int mtrl_chip_text_color = 2131101991;
    public static final int mtrl_fab_ripple_color = 2131101992;
    public static final int mtrl_scrim_color = 2131101993;
    public static final int mtrl_tabs_colored_ripple_color = 2131101994;
    public static final int mtrl_tabs_icon_color_selector = 2131101995;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131101996;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131101997;
    public static final int mtrl_tabs_ripple_color = 2131101998;
    public static final int mtrl_text_btn_text_color_selector = 2131101999;
    public static final int mtrl_textinput_default_box_stroke_color = 2131102000;
    public static final int mtrl_textinput_disabled_color = 2131102001;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131102002;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131102003;
    public static final int myfile_disable_color = 2131102004;
    public static final int myphone_disable_color = 2131102005;
    public static final int notification_action_color_filter = 2131102006;
    public static final int notification_icon_bg_color = 2131102007;
    public static final int notification_material_background_media_default_color = 2131102008;
    public static final int preference_fallback_accent_color = 2131102009;
    public static final int primary_dark_material_dark = 2131102010;
    public static final int primary_dark_material_light = 2131102011;
    public static final int primary_material_dark = 2131102012;
    public static final int primary_material_light = 2131102013;
    public static final int primary_text_default_material_dark = 2131102014;
    public static final int primary_text_default_material_light = 2131102015;
    public static final int primary_text_disabled_material_dark = 2131102016;
    public static final int primary_text_disabled_material_light = 2131102017;
    public static final int reach_max_storage_color = 2131102018;
    public static final int recent_item_press_color = 2131102019;
    public static final int recycledelete_disable_color = 2131102020;
    public static final int refresh_tip_bg_color = 2131102021;
    public static final int ripple_material_dark = 2131102022;
    public static final int ripple_material_light = 2131102023;
    public static final int safebox_disable_color = 2131102024;
    public static final int search_content_divide_color = 2131102025;
    public static final int search_content_normal_color = 2131102026;
    public static final int search_content_title_color = 2131102027;
    public static final int search_history_item_bg_color = 2131102028;
    /**
     * The gradient entries use spelled-out ordinals, which sort as words: first, four, second,
     * three, each with _dark before _light, from 2131102029 to 2131102036.
     */
    public static final int searchview_gradient_bg_color_first_dark = 2131102029;
    public static final int searchview_gradient_bg_color_first_light = 2131102030;
    public static final int searchview_gradient_bg_color_four_dark = 2131102031;
    public static final int searchview_gradient_bg_color_four_light = 2131102032;
    public static final int searchview_gradient_bg_color_second_dark = 2131102033;
    public static final int searchview_gradient_bg_color_second_light = 2131102034;
    public static final int searchview_gradient_bg_color_three_dark = 2131102035;
    public static final int searchview_gradient_bg_color_three_light = 2131102036;
    public static final int searchview_gradient_text_color_first = 2131102037;
    public static final int searchview_gradient_text_color_second = 2131102038;
    public static final int searchview_gradient_text_color_three = 2131102039;
    public static final int sec_hwbutton_disable = 2131102040;
    public static final int sec_hwbutton_selector_color_disable = 2131102041;
    public static final int sec_radio_bg = 2131102042;
    public static final int sec_radiobutton_text_color = 2131102043;
    public static final int sec_subtab_item_color = 2131102044;
    public static final int secondary_text_default_material_dark = 2131102045;
    public static final int secondary_text_default_material_light = 2131102046;
    public static final int secondary_text_disabled_material_dark = 2131102047;
    public static final int secondary_text_disabled_material_light = 2131102048;
    public static final int segment_radiobutton_bg = 2131102049;
    public static final int segment_radiobutton_immersive_bg = 2131102050;
    public static final int segment_radiogroup_bg = 2131102051;
    public static final int segment_radiogroup_immersive_bg = 2131102052;
    public static final int shadow_blur_ultra_thick_color = 2131102053;
    public static final int shadow_paint_start_color = 2131102054;
    /**
     * The trailing digit orders these three, 0 to 2, at 2131102055 to 2131102057.
     */
    public static final int shadow_start_color0 = 2131102055;
    public static final int shadow_start_color1 = 2131102056;
    public static final int shadow_start_color2 = 2131102057;
    /**
     * Blank final, 2131102058, between 2131102057 and 2131102059.
     */
    public static final int sort_view_mask_color;
    public static final int strongbox_btn_next_color = 2131102059;
    public static final int strongbox_tip_color = 2131102060;
    public static final int subtab_item_color = 2131102061;
    public static final int switch_thumb_disabled_material_dark = 2131102062;
    public static final int switch_thumb_disabled_material_light = 2131102063;
    public static final int switch_thumb_material_dark = 2131102064;
    public static final int switch_thumb_material_light = 2131102065;
    public static final int switch_thumb_normal_material_dark = 2131102066;
    public static final int switch_thumb_normal_material_light = 2131102067;
    public static final int textfield_bubble_bg_color = 2131102068;
    public static final int textfield_bubble_bg_color_dark = 2131102069;
    /**
     * bg_color_error and bg_error_color are separate fields with separate values, 2131102070 and
     * 2131102072, and each has its own _dark form; the stroke entries below pair up the same way.
     */
    public static final int textfield_bubble_bg_color_error = 2131102070;
    public static final int textfield_bubble_bg_color_error_dark = 2131102071;
    public static final int textfield_bubble_bg_error_color = 2131102072;
    public static final int textfield_bubble_bg_error_color_dark = 2131102073;
    public static final int textfield_bubble_stroke_color_error = 2131102074;
    public static final int textfield_bubble_stroke_color_error_dark = 2131102075;
    public static final int textfield_bubble_stroke_error_color = 2131102076;
    public static final int textfield_bubble_stroke_error_color_dark = 2131102077;
    /**
     * Each linear textfield colour is a base and _dark pair, from 2131102078 to 2131102089, with
     * the actived, error and pressed forms sorted by text.
     */
    public static final int textfield_linear_color = 2131102078;
    public static final int textfield_linear_color_actived = 2131102079;
    public static final int textfield_linear_color_actived_dark = 2131102080;
    public static final int textfield_linear_color_dark = 2131102081;
    public static final int textfield_linear_color_error = 2131102082;
    public static final int textfield_linear_color_error_dark = 2131102083;
    public static final int textfield_linear_color_preseed = 2131102084;
    public static final int textfield_linear_color_preseed_dark = 2131102085;
    public static final int textfield_linear_effect_bg = 2131102086;
    public static final int textfield_linear_effect_bg_dark = 2131102087;
    public static final int textfield_linear_error_color = 2131102088;
    public static final int textfield_linear_error_color_dark = 2131102089;
    public static final int textview_blur_color = 2131102090;
    public static final int toggle_bg_color_checked = 2131102091;
    public static final int toggle_bg_color_checked_dark = 2131102092;
    /**
     * checked_disable and normal_disabled are spelled differently and are separate triples,
     * 2131102093 to 2131102095 and 2131102099 to 2131102101.
     */
    public static final int toggle_bg_color_checked_disable = 2131102093;
    public static final int toggle_bg_color_checked_disable_dark = 2131102094;
    public static final int toggle_bg_color_checked_disable_translucent = 2131102095;
    public static final int toggle_bg_color_checked_translucent = 2131102096;
    public static final int toggle_bg_color_normal = 2131102097;
    public static final int toggle_bg_color_normal_dark = 2131102098;
    public static final int toggle_bg_color_normal_disabled = 2131102099;
    public static final int toggle_bg_color_normal_disabled_dark = 2131102100;
    public static final int toggle_bg_color_normal_disabled_translucent = 2131102101;
    public static final int toggle_bg_color_normal_translucent = 2131102102;
    public static final int toolbar_reset_bg_stroked_color = 2131102103;
    public static final int tooltip_background_dark = 2131102104;
    public static final int tooltip_background_light = 2131102105;
    /**
     * Blank final, 2131102106, between 2131102105 above and 2131102107 below.
     */
    public static final int transparent;
    /**
     * The value 2131102107 comes from this field's place after 2131102106, not from the characters
     * at the end of its name.
     */
    public static final int upsdk_blue_text_007dff = 2131102107;
    public static final int upsdk_category_button_select_pressed = 2131102108;
    public static final int upsdk_color_gray_1 = 2131102109;
    public static final int upsdk_color_gray_10 = 2131102110;
    public static final int upsdk_color_gray_7 = 2131102111;
    public static final int upsdk_white = 2131102112;
    /**
     * Two blank finals (2131102113, 2131102114), two constants (2131102115, 2131102116), then four
     * more blank finals (2131102117 to 2131102120). Together with the static-block values they
     * cover 2131102113 to 2131102120 without a gap.
     */
    public static final int vajra_position_app_bg;
    public static final int vajra_position_document_bg;
    public static final int vajra_position_from_bg = 2131102115;
    public static final int vajra_position_honor_share_bg = 2131102116;
    public static final int vajra_position_music_bg;
    public static final int vajra_position_package_bg;
    public static final int vajra_position_picture_bg;
    public static final int vajra_position_video_bg;
    public static final int video_play_control_background_end = 2131102121;
    public static final int video_play_control_background_start = 2131102122;
    public static final int video_play_seekbar_secondary_progress = 2131102123;
    public static final int video_play_speed_fast_forward_background = 2131102124;
    public static final int video_play_speed_selected = 2131102125;
    /**
     * Blank final, 2131102126 from the static block, between 2131102125 and 2131102127.
     */
    public static final int white;
    public static final int white_alpha60_color = 2131102127;
    /**
     * Blank final, 2131102128, between 2131102127 and 2131102129.
     */
    public static final int white_text_color;
    public static final int widget_big_card_end = 2131102129;
    public static final int widget_big_card_start = 2131102130;
    public static final int widget_edit_card_backgroud_color = 2131102131;
    /**
     * Blank final, 2131102132, between 2131102131 and 2131102133.
     */
    public static final int widget_edit_card_divider_color;
    public static final int widget_edit_card_primary_color = 2131102133;
    public static final int widget_edit_clickeffic_default_color = 2131102134;
    public static final int widget_edit_icon_color = 2131102135;
    public static final int widget_edit_right_arrow_color = 2131102136;
    public static final int widget_file_icon = 2131102137;
    public static final int widget_icon_loading = 2131102138;
    /**
     * The loading alpha colour has a _night form at 2131102140, directly after its base at
     * 2131102139.
     */
    public static final int widget_icon_loading_alpha = 2131102139;
    public static final int widget_icon_loading_alpha_night = 2131102140;
    public static final int widget_item_click_night = 2131102141;
    public static final int widget_lock_text_color = 2131102142;
    public static final int widget_name_loading = 2131102143;
    public static final int widget_small_card_item = 2131102144;
    public static final int widget_source_name = 2131102145;
    public static final int widget_text_secondary_color = 2131102146;
    public static final int xmind_icon_color_1 = 2131102147;
    public static final int xmind_icon_color_2 = 2131102148;
    public static final int xmind_icon_color_3 = 2131102149;
    /**
     * The largest value in the class, 2131102150. It is 2502 above the first value, 2131099648,
     * and 16381497 below Integer.MAX_VALUE, so every value here is a positive int.
     */
    public static final int yellow_icon_color = 2131102150;

    // Assigned at class initialization, so these are not compile-time constants

    static {
        // The static block runs once, when the JVM initializes this class, for example on the
        // first read of one of these blank finals from another class. Each line is the single
        // assignment Java allows for its blank final, so dropping a line or assigning a field
        // twice fails to compile.
        capsule_bg_color = 2131099713;
        // The assignments are in ascending value order, from 2131099713 to 2131102132, not in
        // declaration order. Since none refers to another, their order has no effect on the
        // result.
        hidisk_action_bar_bg_white = 2131100231;
        hidisk_black = 2131100233;
        hidisk_color_about_backgroud = 2131100240;
        hidisk_color_about_backgroud_pick_path = 2131100241;
        hidisk_color_download_prograss = 2131100257;
        hidisk_color_failed_red = 2131100258;
        hidisk_color_item_image_bg_pressed = 2131100261;
        hidisk_color_white_bg = 2131100272;
        hidisk_contact_text_gray_60 = 2131100273;
        hidisk_control_warn_red = 2131100274;
        hidisk_mask_view_color = 2131100287;
        hidisk_navigation_bar_bg_white = 2131100293;
        hidisk_quick_access_gradient_start_color = 2131100303;
        hidisk_samba_login_un_focus = 2131100307;
        hidisk_upsdk_focus_item_bg = 2131100326;
        // 2131100329 comes after 2131100326 here because the block follows value order, even
        // though its field is declared ahead of the field that gets 2131100326.
        hidisk_white = 2131100329;
        // The values from here belong to fields in the hexadecimal stretch; 2131100681 is
        // 0x7f060409.
        icon_border_color = 2131100681;
        magic11_textSizeBody2 = 2131100698;
        magic11_textSizeHeadline7 = 2131100699;
        magic_accent = 2131100700;
        magic_bottombar_text_off = 2131100762;
        magic_bottombar_text_on = 2131100765;
        magic_card_bg = 2131100779;
        magic_color_4_700 = 2131100972;
        // 2131101074 is 0x7f060592, the value between its hexadecimal neighbours 0x7f060591 and
        // 0x7f060593.
        magic_color_8 = 2131101074;
        magic_color_bg = 2131101152;
        magic_color_bg_cardview = 2131101154;
        // From here the values belong to fields declared in the later decimal stretch, starting
        // with 2131101280.
        magic_color_divider_horizontal = 2131101280;
        magic_color_secondary = 2131101390;
        magic_color_text_primary = 2131101411;
        magic_color_text_secondary = 2131101415;
        magic_control_highlight = 2131101451;
        magic_dialog_alert_button_text = 2131101466;
        magic_functional_blue = 2131101518;
        magic_listcard_bg = 2131101795;
        magic_mask_thin = 2131101807;
        magic_primary = 2131101827;
        magic_text_hint = 2131101900;
        magic_text_secondary_inverse = 2131101915;
        magic_white = 2131101951;
        sort_view_mask_color = 2131102058;
        // A class that reads transparent or white gets these values at run time, so renumbering
        // them here reaches callers without recompiling the callers, unlike the constant fields,
        // whose values are copied into the reading classes.
        transparent = 2131102106;
        // The six position fields are assigned in value order; 2131102115 and 2131102116, between
        // the first two and the last four, belong to the two constants declared among them.
        vajra_position_app_bg = 2131102113;
        vajra_position_document_bg = 2131102114;
        vajra_position_music_bg = 2131102117;
        vajra_position_package_bg = 2131102118;
        vajra_position_picture_bg = 2131102119;
        vajra_position_video_bg = 2131102120;
        white = 2131102126;
        white_text_color = 2131102128;
        // Last and largest static-block value, 2131102132. Once it is assigned, every blank final
        // in the class holds its value.
        widget_edit_card_divider_color = 2131102132;
    }
}
