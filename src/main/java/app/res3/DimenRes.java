/*
 * Declares int constants only, with no methods or state. The two blocks run differently. The first
 * rises by exactly one per field. The zenrodor block lies wholly below it and rises with name
 * order but skips numbers, so a value there cannot be worked out from its neighbours. The compiler
 * does not check that two fields hold different numbers, though a switch using two equal ones as
 * case labels fails to compile.
 */
package app.res3;

/**
 * Resource ids numbered consecutively in name order, from 2131492864 for the first entry to
 * 2131492939 for the last, which makes seventy-six entries, then the drive's dimensions with
 * their ids in R. They are compile-time constants inlined into callers, so a changed value
 * reaches a caller only after the caller is rebuilt.
 */
public final class DimenRes {
    /**
     * A field's value in this block is 2131492864 plus its position counted from zero. For
     * example, hwbutton_single_line, the twenty-sixth field, is 2131492889.
     */
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int app_bar_elevation_anim_duration = 2131492866;
    public static final int bottom_sheet_slide_duration = 2131492867;
    public static final int cancel_button_image_alpha = 2131492868;
    public static final int config_tooltipAnimTime = 2131492869;
    public static final int design_snackbar_text_max_lines = 2131492870;
    public static final int design_tab_indicator_anim_duration_ms = 2131492871;
    public static final int emui_device_type = 2131492872;
    public static final int face_animation_duration = 2131492873;
    public static final int face_detecting_duration = 2131492874;
    public static final int face_detecting_startoff_first_duration = 2131492875;
    public static final int hide_password_duration = 2131492876;
    public static final int hn_search_view_high_contrast_colors = 2131492877;
    public static final int hn_uikit_G2_enable = 2131492878;
    public static final int hnbottomnavigationview_alpha_anim = 2131492879;
    public static final int hnbottomnavigationview_icon_anim_duration = 2131492880;
    public static final int hnbottomnavigationview_svg_anim = 2131492881;
    public static final int hnbubble_anim_duration_long = 2131492882;
    public static final int hwbottomnavigationview_blur_type = 2131492883;
    public static final int hwbottomnavigationview_icon_anim_duration = 2131492884;
    public static final int hwbottomnavigationview_item_land_textsize = 2131492885;
    public static final int hwbottomnavigationview_item_min_textsize = 2131492886;
    public static final int hwbottomnavigationview_space_thread = 2131492887;
    public static final int hwbottomnavigationview_text_stepgranularity = 2131492888;
    public static final int hwbutton_single_line = 2131492889;
    public static final int hwcheckbox_animation_duration = 2131492890;
    public static final int hwcheckbox_inner_animation_duration = 2131492891;
    /**
     * Fifteen _count/_max_count pairs start here, each _max_count one above its _count, as with
     * 2131492892 and 2131492893. total_count at 2131492922 has no partner and closes the run, and
     * the next field continues at 2131492923 without a gap.
     */
    public static final int hwcolumnsystem_cs_bubble_count = 2131492892;
    public static final int hwcolumnsystem_cs_bubble_max_count = 2131492893;
    public static final int hwcolumnsystem_cs_button_count = 2131492894;
    public static final int hwcolumnsystem_cs_button_max_count = 2131492895;
    public static final int hwcolumnsystem_cs_card_count = 2131492896;
    public static final int hwcolumnsystem_cs_card_max_count = 2131492897;
    public static final int hwcolumnsystem_cs_content_count = 2131492898;
    public static final int hwcolumnsystem_cs_content_max_count = 2131492899;
    public static final int hwcolumnsystem_cs_double_button_count = 2131492900;
    public static final int hwcolumnsystem_cs_double_button_max_count = 2131492901;
    public static final int hwcolumnsystem_cs_large_bottomtab_count = 2131492902;
    public static final int hwcolumnsystem_cs_large_bottomtab_max_count = 2131492903;
    public static final int hwcolumnsystem_cs_large_dialog_count = 2131492904;
    public static final int hwcolumnsystem_cs_large_dialog_max_count = 2131492905;
    public static final int hwcolumnsystem_cs_large_toolbar_count = 2131492906;
    public static final int hwcolumnsystem_cs_large_toolbar_max_count = 2131492907;
    public static final int hwcolumnsystem_cs_list_count = 2131492908;
    public static final int hwcolumnsystem_cs_list_max_count = 2131492909;
    public static final int hwcolumnsystem_cs_menu_count = 2131492910;
    public static final int hwcolumnsystem_cs_menu_max_count = 2131492911;
    public static final int hwcolumnsystem_cs_small_bottomtab_count = 2131492912;
    public static final int hwcolumnsystem_cs_small_bottomtab_max_count = 2131492913;
    public static final int hwcolumnsystem_cs_small_dialog_count = 2131492914;
    public static final int hwcolumnsystem_cs_small_dialog_max_count = 2131492915;
    public static final int hwcolumnsystem_cs_small_toolbar_count = 2131492916;
    public static final int hwcolumnsystem_cs_small_toolbar_max_count = 2131492917;
    public static final int hwcolumnsystem_cs_toast_count = 2131492918;
    public static final int hwcolumnsystem_cs_toast_max_count = 2131492919;
    public static final int hwcolumnsystem_cs_tooltips_count = 2131492920;
    public static final int hwcolumnsystem_cs_tooltips_max_count = 2131492921;
    public static final int hwcolumnsystem_cs_total_count = 2131492922;
    public static final int hwradiobutton_animation_duration = 2131492923;
    public static final int hwradiobutton_touch_scale_duration = 2131492924;
    public static final int hwsubtab_bg_blur_type = 2131492925;
    public static final int hwswitch_animation_duration = 2131492926;
    public static final int hwswitch_inner_2_l_duration = 2131492927;
    public static final int hwswitch_inner_2_r_duration = 2131492928;
    public static final int layout_weight = 2131492929;
    public static final int magic_device_type = 2131492930;
    public static final int max_line = 2131492931;
    public static final int mtrl_btn_anim_delay_ms = 2131492932;
    public static final int mtrl_btn_anim_duration_ms = 2131492933;
    public static final int mtrl_chip_anim_duration = 2131492934;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492935;
    public static final int search_recent_columns = 2131492936;
    public static final int show_password_duration = 2131492937;
    public static final int status_bar_notification_info_maxnum = 2131492938;
    public static final int zero_progress = 2131492939;
    /**
     * The block with gaps starts here. Its values ascend with name order from 2131165569, but the
     * step varies: 67 to the next field and 2 after that. Its largest value, 2131165720, is still
     * below 2131492864, so the two blocks do not overlap.
     */
    public static final int zenrodor_emui10_list_min_height_72 = 2131165569;
    public static final int zenrodor_margin_xl = 2131165636;
    public static final int zenrodor_navigation_back_marginLeft = 2131165638;
    /**
     * icon_height and icon_width are one apart, but panel_item_min_width then skips 2131165679, so
     * read each value from its own line rather than counting from a neighbour.
     */
    public static final int zenrodor_rectification_path_item_icon_height = 2131165677;
    public static final int zenrodor_rectification_path_item_icon_width = 2131165678;
    public static final int zenrodor_rectification_path_panel_item_min_width = 2131165680;
    public static final int zenrodor_rectification_styles_fourty_dp = 2131165683;
    public static final int zenrodor_rectification_styles_twenty_four_dp = 2131165686;
    public static final int zenrodor_rectification_styles_zero_dp = 2131165687;
    public static final int zenrodor_rectification_sw480_import_button_height = 2131165689;
    /**
     * The 12_dp field holds 2131165699 and the 8_dp field 2131165701, so the values follow name
     * order, which puts 12 before 8, not the size in the name.
     */
    public static final int zenrodor_search_padding_value_12_dp = 2131165699;
    public static final int zenrodor_search_padding_value_8_dp = 2131165701;
    /**
     * This is the last field and the highest zenrodor value, reached from 2131165701 by a step of
     * 19.
     */
    public static final int zenrodor_webimage_title_land_margin = 2131165720;
}
