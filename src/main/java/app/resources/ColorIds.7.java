package app.resources;

/**
 * Color resource ids.
 */
public final class ColorIds {
    /**
     * Fields declared without an initializer here are blank finals and get their values in the
     * static block at the end of the class. They are not compile-time constants, so other classes
     * read them at run time rather than copying the number into their own bytecode. They also
     * cannot be used as switch case labels or annotation values. Reading one from another class
     * triggers initialization of this class.
     */
    public static final int category_edit_mask_color;
    public static final int circular_progress_bac;
    public static final int circular_progress_pro;
    public static final int circular_progress_text;
    public static final int hidisk_action_bar_bg_gray;
    public static final int hidisk_action_bar_bg_gray_8_0;
    public static final int hidisk_action_bar_bg_white;
    public static final int hidisk_color_black_alpha_90;
    public static final int hidisk_color_disable;
    public static final int hidisk_image_corner_color;
    public static final int hidisk_no_dark_color_blcak_alpha_30;
    public static final int hidisk_roundpercentbar_graywhite;
    public static final int hidisk_search_hight_light_color;
    public static final int hidisk_search_hint_color;
    public static final int hidisk_search_hint_color_8;
    public static final int hidisk_search_input_color;
    public static final int hidisk_search_input_color_8;
    public static final int hidisk_serch_bg;
    public static final int hidisk_upsdk_focus_item_bg;
    public static final int hidisk_white;
    public static final int magic10_textColorPrimaryActivated;
    public static final int magic_accent;
    public static final int magic_clickeffic_default_color;
    public static final int magic_color_1;
    public static final int magic_color_4;
    public static final int magic_color_6;
    public static final int magic_color_7;
    public static final int magic_color_8;
    public static final int magic_color_9;
    public static final int magic_color_bg;
    public static final int magic_color_bg_cardview;
    public static final int magic_color_list_divider;
    public static final int magic_color_primary;
    public static final int magic_color_secondary;
    public static final int magic_color_tertiary;
    public static final int magic_color_text_primary;
    public static final int magic_color_text_secondary;
    public static final int magic_color_text_tertiary;
    public static final int magic_functional_blue;
    /**
     * Fields from here on are compile-time constants. Any class that reads them gets the literal
     * copied in when it is compiled, so changing a number here has no effect on such a class until
     * it is rebuilt. Values rise by exactly one per line in declaration order; for example,
     * magic_selector_color_secondary_dark is 2131101843 and the next field is 2131101844.
     */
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
    public static final int magic_text_hint = 2131101900;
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
    public static final int magic_text_secondary_inverse = 2131101915;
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
     * magic_white is a blank final whose value, 2131101951, is set in the static block. That
     * number sits exactly between the constant on the line above (2131101950) and the one below
     * (2131101952), so the ascending sequence stays unbroken even though this field is not a
     * compile-time constant.
     */
    public static final int magic_white;
    public static final int magicui_hovered_color = 2131101952;
    public static final int magicui_hovered_color_2 = 2131101953;
    public static final int magicui_hovered_color_dark = 2131101954;
    public static final int magicui_hovered_color_dark_2 = 2131101955;
    public static final int magicui_hovered_color_translucent = 2131101956;
    public static final int magicui_hovered_color_translucent_2 = 2131101957;
    public static final int marketing_33FFFFFF = 2131101958;
    public static final int marketing_406996 = 2131101959;
    public static final int marketing_4DFFFFFF = 2131101960;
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
    public static final int shadow_start_color0 = 2131102055;
    public static final int shadow_start_color1 = 2131102056;
    public static final int shadow_start_color2 = 2131102057;
    public static final int sort_view_mask_color = 2131102058;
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
    public static final int textfield_bubble_bg_color_error = 2131102070;
    public static final int textfield_bubble_bg_color_error_dark = 2131102071;
    public static final int textfield_bubble_bg_error_color = 2131102072;
    public static final int textfield_bubble_bg_error_color_dark = 2131102073;
    public static final int textfield_bubble_stroke_color_error = 2131102074;
    public static final int textfield_bubble_stroke_color_error_dark = 2131102075;
    public static final int textfield_bubble_stroke_error_color = 2131102076;
    public static final int textfield_bubble_stroke_error_color_dark = 2131102077;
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
     * transparent is set in the static block to 2131102106, one above tooltip_background_light at
     * 2131102105. Unlike its neighbours, its value is not inlined into callers.
     */
    public static final int transparent;
    /**
     * The run of consecutive values resumes at 2131102113, while transparent holds 2131102106. No
     * field in this class holds any of 2131102107 through 2131102112, so the step of one between
     * neighbours does not hold across this point.
     */
    public static final int vajra_position_app_bg = 2131102113;
    public static final int vajra_position_document_bg = 2131102114;
    public static final int vajra_position_from_bg = 2131102115;
    public static final int vajra_position_honor_share_bg = 2131102116;
    public static final int vajra_position_music_bg = 2131102117;
    public static final int vajra_position_package_bg = 2131102118;
    public static final int vajra_position_picture_bg = 2131102119;
    public static final int vajra_position_video_bg = 2131102120;
    public static final int video_play_control_background_end = 2131102121;
    public static final int video_play_control_background_start = 2131102122;
    public static final int video_play_seekbar_secondary_progress = 2131102123;
    public static final int video_play_speed_fast_forward_background = 2131102124;
    public static final int video_play_speed_selected = 2131102125;
    public static final int white = 2131102126;
    public static final int white_alpha60_color = 2131102127;
    public static final int white_text_color = 2131102128;
    /**
     * widget_big_card_end is set in the static block to 2131102129. This places it between
     * white_text_color (2131102128) and widget_big_card_start (2131102130), in line with the
     * sequence around it.
     */
    public static final int widget_big_card_end;
    public static final int widget_big_card_start = 2131102130;
    public static final int widget_edit_card_backgroud_color = 2131102131;
    public static final int widget_edit_card_divider_color = 2131102132;
    public static final int widget_edit_card_primary_color = 2131102133;
    public static final int widget_edit_clickeffic_default_color = 2131102134;
    public static final int widget_edit_icon_color = 2131102135;
    public static final int widget_edit_right_arrow_color = 2131102136;
    public static final int widget_file_icon = 2131102137;
    public static final int widget_icon_loading = 2131102138;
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
    public static final int yellow_icon_color = 2131102150;

    static {
        // Java requires each blank final above to be assigned exactly once. Dropping an
        // assignment, or assigning the same field twice, stops the class from compiling. The
        // values here rise in the same order as the declarations, from 2131099722 for
        // category_edit_mask_color up to 2131102129 for widget_big_card_end. Every value in this
        // class is distinct, and a repeated number would make two names resolve to the same color
        // resource.
        category_edit_mask_color = 2131099722;
        circular_progress_bac = 2131099723;
        circular_progress_pro = 2131099724;
        circular_progress_text = 2131099725;
        // The values jump here from 2131099725 to 2131100229. Within the static block the only
        // rule is that each value is larger than the one before; the gaps between them do not
        // follow any fixed step.
        hidisk_action_bar_bg_gray = 2131100229;
        hidisk_action_bar_bg_gray_8_0 = 2131100230;
        hidisk_action_bar_bg_white = 2131100231;
        hidisk_color_black_alpha_90 = 2131100249;
        hidisk_color_disable = 2131100254;
        hidisk_image_corner_color = 2131100281;
        hidisk_no_dark_color_blcak_alpha_30 = 2131100294;
        hidisk_roundpercentbar_graywhite = 2131100306;
        hidisk_search_hight_light_color = 2131100310;
        hidisk_search_hint_color = 2131100311;
        hidisk_search_hint_color_8 = 2131100312;
        hidisk_search_input_color = 2131100313;
        hidisk_search_input_color_8 = 2131100314;
        hidisk_serch_bg = 2131100317;
        hidisk_upsdk_focus_item_bg = 2131100326;
        hidisk_white = 2131100329;
        magic10_textColorPrimaryActivated = 2131100697;
        magic_accent = 2131100700;
        magic_clickeffic_default_color = 2131100789;
        magic_color_1 = 2131100796;
        magic_color_4 = 2131100959;
        magic_color_6 = 2131101011;
        magic_color_7 = 2131101043;
        magic_color_8 = 2131101074;
        magic_color_9 = 2131101105;
        magic_color_bg = 2131101152;
        magic_color_bg_cardview = 2131101154;
        magic_color_list_divider = 2131101323;
        magic_color_primary = 2131101381;
        magic_color_secondary = 2131101390;
        magic_color_tertiary = 2131101399;
        magic_color_text_primary = 2131101411;
        magic_color_text_secondary = 2131101415;
        magic_color_text_tertiary = 2131101418;
        magic_functional_blue = 2131101518;
        magic_white = 2131101951;
        transparent = 2131102106;
        widget_big_card_end = 2131102129;
    }
}
