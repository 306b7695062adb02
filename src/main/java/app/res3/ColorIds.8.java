package app.res3;

/**
 * Declares the color resource identifiers used by the app's UI.
 */
public final class ColorIds {
    /**
     * Fields from here through magic_primary have no initializer and get their values in the
     * static block below. Because they are blank finals rather than constant variables, other
     * classes read them at run time instead of copying the number in at compile time, so changing
     * one here takes effect without rebuilding the classes that use it. The cost is that none of
     * them can serve as a switch case label or as an annotation element value.
     */
    public static final int capsule_bg_color;
    public static final int hidisk_action_bar_bg_white;
    public static final int hidisk_black;
    public static final int hidisk_color_about_backgroud;
    public static final int hidisk_color_about_backgroud_pick_path;
    public static final int hidisk_color_download_prograss;
    public static final int hidisk_color_failed_red;
    public static final int hidisk_color_item_image_bg_pressed;
    public static final int hidisk_color_white_bg;
    public static final int hidisk_contact_text_gray_60;
    public static final int hidisk_control_warn_red;
    public static final int hidisk_mask_view_color;
    public static final int hidisk_navigation_bar_bg_white;
    public static final int hidisk_quick_access_gradient_start_color;
    public static final int hidisk_samba_login_un_focus;
    public static final int hidisk_upsdk_focus_item_bg;
    public static final int hidisk_white;
    public static final int icon_border_color;
    public static final int magic11_textSizeBody2;
    public static final int magic11_textSizeHeadline7;
    public static final int magic_accent;
    public static final int magic_bottombar_text_off;
    public static final int magic_bottombar_text_on;
    public static final int magic_card_bg;
    public static final int magic_color_4_700;
    public static final int magic_color_8;
    public static final int magic_color_bg;
    public static final int magic_color_bg_cardview;
    public static final int magic_color_divider_horizontal;
    public static final int magic_color_secondary;
    public static final int magic_color_text_primary;
    public static final int magic_color_text_secondary;
    public static final int magic_control_highlight;
    public static final int magic_dialog_alert_button_text;
    public static final int magic_functional_blue;
    public static final int magic_listcard_bg;
    public static final int magic_mask_thin;
    public static final int magic_primary;
    /**
     * From here on most fields have a constant initializer, so javac copies the literal into every
     * class that reads them. If a number here changes, callers compiled earlier keep the old copy
     * until they are rebuilt.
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
     * This blank final holds the one slot between magic_text_highlight_inverse_translucent
     * (2131101899) and magic_text_hint_dark (2131101901). The static block sets it to 2131101900.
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
     * This field is set in the static block to 2131101915, between magic_text_primary_translucent
     * (2131101914) and magic_text_secondary_inverse_dark (2131101916).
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
     * This field is set in the static block to 2131101951, between
     * magic_tooltips_text_actived_dark (2131101950) and magicui_hovered_color (2131101952).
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
    /**
     * This field is set in the static block to 2131102058, between shadow_start_color2
     * (2131102057) and strongbox_btn_next_color (2131102059).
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
     * This field is set in the static block to 2131102106, between tooltip_background_light
     * (2131102105) and upsdk_blue_text_007dff (2131102107).
     */
    public static final int transparent;
    public static final int upsdk_blue_text_007dff = 2131102107;
    public static final int upsdk_category_button_select_pressed = 2131102108;
    public static final int upsdk_color_gray_1 = 2131102109;
    public static final int upsdk_color_gray_10 = 2131102110;
    public static final int upsdk_color_gray_7 = 2131102111;
    public static final int upsdk_white = 2131102112;
    /**
     * This field and the next are set in the static block to 2131102113 and 2131102114. That
     * continues from upsdk_white (2131102112) and runs up to vajra_position_from_bg (2131102115).
     */
    public static final int vajra_position_app_bg;
    public static final int vajra_position_document_bg;
    public static final int vajra_position_from_bg = 2131102115;
    public static final int vajra_position_honor_share_bg = 2131102116;
    /**
     * This field and the three after it are set in the static block to 2131102117 through
     * 2131102120. They fill the steps between vajra_position_honor_share_bg (2131102116) and
     * video_play_control_background_end (2131102121).
     */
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
     * This field is set in the static block to 2131102126, between video_play_speed_selected
     * (2131102125) and white_alpha60_color (2131102127).
     */
    public static final int white;
    public static final int white_alpha60_color = 2131102127;
    /**
     * This field is set in the static block to 2131102128, between white_alpha60_color
     * (2131102127) and widget_big_card_end (2131102129).
     */
    public static final int white_text_color;
    public static final int widget_big_card_end = 2131102129;
    public static final int widget_big_card_start = 2131102130;
    public static final int widget_edit_card_backgroud_color = 2131102131;
    /**
     * This field is set in the static block to 2131102132, between
     * widget_edit_card_backgroud_color (2131102131) and widget_edit_card_primary_color
     * (2131102133).
     */
    public static final int widget_edit_card_divider_color;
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

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final declared above must be assigned exactly once in this block. The
        // compiler rejects the class if one is left unassigned or assigned twice. Class
        // initialization runs this block before any other class can read the fields, so outside
        // code never sees them at their default of 0.
        capsule_bg_color = 2131099713;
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
        hidisk_white = 2131100329;
        icon_border_color = 2131100681;
        magic11_textSizeBody2 = 2131100698;
        magic11_textSizeHeadline7 = 2131100699;
        magic_accent = 2131100700;
        magic_bottombar_text_off = 2131100762;
        magic_bottombar_text_on = 2131100765;
        magic_card_bg = 2131100779;
        magic_color_4_700 = 2131100972;
        magic_color_8 = 2131101074;
        magic_color_bg = 2131101152;
        magic_color_bg_cardview = 2131101154;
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
        // From here down, each assignment fills a one-step gap in the gap-free run declared above.
        // Each value lies strictly between the values of the field's declared neighbours, so none
        // of these numbers can be changed on its own without colliding with, or reordering
        // against, the constants next to it.
        magic_text_hint = 2131101900;
        magic_text_secondary_inverse = 2131101915;
        magic_white = 2131101951;
        sort_view_mask_color = 2131102058;
        transparent = 2131102106;
        vajra_position_app_bg = 2131102113;
        vajra_position_document_bg = 2131102114;
        vajra_position_music_bg = 2131102117;
        vajra_position_package_bg = 2131102118;
        vajra_position_picture_bg = 2131102119;
        vajra_position_video_bg = 2131102120;
        white = 2131102126;
        white_text_color = 2131102128;
        widget_edit_card_divider_color = 2131102132;
    }
}
