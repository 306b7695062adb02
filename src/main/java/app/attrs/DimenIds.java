/*
 * Names dimension-style values by holding their int ids in public static final fields, read
 * directly by callers, with no methods or other state. Most fields are compile-time constants
 * copied into callers at compile time. hwedittext_dimens_text_margin_fifth and
 * hwedittext_linear_combination_min_height are blank finals set in the static block, so their
 * values are read from this class at run time and cannot be used as case labels. The ids rise
 * strictly in the order the names are listed, so every field has a distinct value.
 */
package app.attrs;

/**
 * Index of all dimens from resources
 */
public final class DimenIds {
    /**
     * The compat_ fields take seven consecutive ids, 2131165408 to 2131165414.
     */
    public static final int compat_button_inset_horizontal_material = 2131165408;
    public static final int compat_button_inset_vertical_material = 2131165409;
    public static final int compat_button_padding_horizontal_material = 2131165410;
    public static final int compat_button_padding_vertical_material = 2131165411;
    public static final int compat_control_corner_material = 2131165412;
    public static final int compat_notification_large_icon_max_height = 2131165413;
    public static final int compat_notification_large_icon_max_width = 2131165414;
    /**
     * The download_bar ids start at 2131165722, far above compat_notification_large_icon_max_width
     * (2131165414). Ids are ordered but not dense.
     */
    public static final int download_bar_height = 2131165722;
    public static final int download_bar_item_icon_size = 2131165723;
    public static final int download_bar_item_min_text = 2131165724;
    public static final int download_bar_item_text = 2131165725;
    /**
     * The corner-radius ids skip values: 2131165746, then 2131165748, then 2131165750.
     * emui_corner_radius_mediums and emui_corner_radius_xsmal are used with these exact spellings.
     */
    public static final int emui_corner_radius_grid = 2131165745;
    public static final int emui_corner_radius_icon = 2131165746;
    /**
     * Large corner radius.
     */
    public static final int emui_corner_radius_large = 2131165748;
    public static final int emui_corner_radius_mediums = 2131165750;
    public static final int emui_corner_radius_notification = 2131165751;
    public static final int emui_corner_radius_small = 2131165754;
    public static final int emui_corner_radius_xsmal = 2131165761;
    /**
     * The emui_dimens_ fields follow name order, so card_end comes before card_start and
     * default_bottom_fixed before default_top. The listed order gives no spatial sequence.
     */
    public static final int emui_dimens_card_end = 2131165762;
    public static final int emui_dimens_card_middle = 2131165763;
    public static final int emui_dimens_card_start = 2131165764;
    public static final int emui_dimens_default_bottom_fixed = 2131165765;
    public static final int emui_dimens_default_bottom_flexible = 2131165766;
    public static final int emui_dimens_default_end = 2131165767;
    public static final int emui_dimens_default_start = 2131165768;
    public static final int emui_dimens_default_top = 2131165769;
    public static final int emui_dimens_element_horizontal_large = 2131165773;
    public static final int emui_dimens_element_horizontal_middle = 2131165774;
    public static final int emui_dimens_element_vertical_large = 2131165775;
    public static final int emui_dimens_element_vertical_middle = 2131165776;
    public static final int emui_dimens_max_end = 2131165777;
    public static final int emui_dimens_max_start = 2131165778;
    /**
     * The text fields run from 2131165781 to 2131165787. The margin ordinals sort as fifth,
     * fourth, primary, secondary, tertiary, which is character order, not rank.
     */
    public static final int emui_dimens_text_horizontal = 2131165781;
    public static final int emui_dimens_text_margin_fifth = 2131165782;
    public static final int emui_dimens_text_margin_fourth = 2131165783;
    public static final int emui_dimens_text_margin_primary = 2131165784;
    public static final int emui_dimens_text_margin_secondary = 2131165785;
    public static final int emui_dimens_text_margin_tertiary = 2131165786;
    public static final int emui_dimens_text_vertical = 2131165787;
    /**
     * Alpha when a component is disabled.
     */
    public static final int emui_disabled_alpha = 2131165788;
    /**
     * From the disabled alpha on, most alpha names come as a trio of base, _dark and _translucent
     * in three consecutive ids. emui_disabled_alpha_dark, for example, is 2131165789.
     */
    public static final int emui_disabled_alpha_dark = 2131165789;
    public static final int emui_disabled_alpha_translucent = 2131165790;
    public static final int emui_divider_alpha = 2131165791;
    public static final int emui_divider_alpha_dark = 2131165792;
    public static final int emui_divider_alpha_translucent = 2131165793;
    public static final int emui_highlight_bg_alpha = 2131165794;
    public static final int emui_highlight_bg_alpha_dark = 2131165795;
    public static final int emui_highlight_bg_alpha_translucent = 2131165796;
    /**
     * The emui_master_ type-scale names have no _dark or _translucent forms.
     */
    public static final int emui_master_body_1 = 2131165799;
    public static final int emui_master_body_2 = 2131165800;
    public static final int emui_master_caption_1 = 2131165801;
    public static final int emui_master_caption_2 = 2131165802;
    public static final int emui_master_display_1 = 2131165803;
    public static final int emui_master_display_2 = 2131165804;
    public static final int emui_master_display_3 = 2131165805;
    public static final int emui_master_display_4 = 2131165806;
    public static final int emui_master_display_5 = 2131165807;
    public static final int emui_master_subtitle = 2131165808;
    public static final int emui_master_title_1 = 2131165809;
    public static final int emui_master_title_2 = 2131165810;
    public static final int emui_normal_bg_alpha = 2131165811;
    public static final int emui_normal_bg_alpha_dark = 2131165812;
    public static final int emui_normal_bg_alpha_translucent = 2131165813;
    public static final int emui_primary_content_alpha = 2131165818;
    public static final int emui_primary_content_alpha_dark = 2131165819;
    public static final int emui_primary_content_alpha_translucent = 2131165820;
    /**
     * The secondary content alpha trio starts at 2131165829, eight above the primary trio's last
     * id (2131165820).
     */
    public static final int emui_secondary_content_alpha = 2131165829;
    public static final int emui_secondary_content_alpha_dark = 2131165830;
    public static final int emui_secondary_content_alpha_translucent = 2131165831;
    public static final int emui_tertiary_content_alpha = 2131165832;
    public static final int emui_tertiary_content_alpha_dark = 2131165833;
    public static final int emui_tertiary_content_alpha_translucent = 2131165834;
    /**
     * Text sizes are listed in character order, so headline1 to headline7 (2131165843 to
     * 2131165849) come after caption and before overline.
     */
    public static final int emui_text_size_body1 = 2131165835;
    public static final int emui_text_size_body2 = 2131165836;
    public static final int emui_text_size_body3 = 2131165837;
    public static final int emui_text_size_button1 = 2131165838;
    public static final int emui_text_size_button2 = 2131165839;
    public static final int emui_text_size_caption = 2131165840;
    public static final int emui_text_size_headline1 = 2131165843;
    public static final int emui_text_size_headline2 = 2131165844;
    public static final int emui_text_size_headline3 = 2131165845;
    public static final int emui_text_size_headline4 = 2131165846;
    public static final int emui_text_size_headline5 = 2131165847;
    public static final int emui_text_size_headline6 = 2131165848;
    public static final int emui_text_size_headline7 = 2131165849;
    public static final int emui_text_size_overline = 2131165851;
    /**
     * emui_text_size_space_large and emui_text_size_space_short sit between overline and the
     * subtitles only because of name order.
     */
    public static final int emui_text_size_space_large = 2131165852;
    public static final int emui_text_size_space_short = 2131165853;
    public static final int emui_text_size_subtitle1 = 2131165854;
    public static final int emui_text_size_subtitle2 = 2131165855;
    public static final int emui_text_size_subtitle3 = 2131165856;
    /**
     * The tips alpha trio ends the emui_ fields at 2131165859. The click-effect ids that follow
     * start at 2131166185.
     */
    public static final int emui_tips_bg_alpha = 2131165857;
    public static final int emui_tips_bg_alpha_dark = 2131165858;
    public static final int emui_tips_bg_alpha_translucent = 2131165859;
    /**
     * Alpha in click effect.
     */
    public static final int hwclickeffic_default_alpha_emui = 2131166185;
    /**
     * cornerRadius in click effect.
     */
    public static final int hwclickeffic_default_cornerRadius_emui = 2131166187;
    /**
     * maxRecScale of recScale in click effect.
     */
    public static final int hwclickeffic_default_maxRecScale_emui = 2131166189;
    /**
     * minRecScale of recScale in click effect.
     */
    public static final int hwclickeffic_default_minRecScale_emui = 2131166191;
    /**
     * Alpha of other layer in click effect.
     */
    public static final int hwclickeffic_other_alpha_emui = 2131166193;
    /**
     * Of the hwedittext fields, only hwedittext_dimens_text_margin_fifth and
     * hwedittext_linear_combination_min_height are blank finals. All others are constants that
     * javac inlines into callers.
     */
    public static final int hwedittext_dimens_max_end = 2131166291;
    public static final int hwedittext_dimens_max_start = 2131166292;
    /**
     * This field gets its value in the static block, so it is not inlined and cannot serve as a
     * switch case label or annotation value.
     */
    public static final int hwedittext_dimens_text_margin_fifth;
    public static final int hwedittext_dimens_text_margin_fourth = 2131166294;
    public static final int hwedittext_disable_alpha = 2131166295;
    public static final int hwedittext_icon_text_layout_bubble_icon_hot_width = 2131166298;
    public static final int hwedittext_icon_text_layout_image_size = 2131166299;
    /**
     * This is also a blank final set in the static block. Reading it from another class first
     * triggers this class's initialization.
     */
    public static final int hwedittext_linear_combination_min_height;
    public static final int hwedittext_min_height = 2131166301;
    /**
     * The space between two consecutive lines of text.
     */
    public static final int linespacing_l = 2131166534;
    /**
     * The space between two consecutive lines of text.
     */
    public static final int linespacing_m = 2131166535;
    /**
     * The space between two consecutive lines of text.
     */
    public static final int linespacing_s = 2131166536;
    /**
     * The size letters sort by character, so margin_l, margin_m, margin_s, margin_xl, margin_xs
     * appear in that order. Their ids (2131166764 to 2131166770) follow name order, not size.
     */
    public static final int margin_l = 2131166764;
    public static final int margin_m = 2131166766;
    public static final int margin_s = 2131166768;
    public static final int margin_xl = 2131166769;
    public static final int margin_xs = 2131166770;
    /**
     * The notification dimension ids from 2131166835 to 2131166849 are consecutive, with one id
     * per name in listed order.
     */
    public static final int notification_action_icon_size = 2131166835;
    public static final int notification_action_text_size = 2131166836;
    public static final int notification_big_circle_margin = 2131166837;
    public static final int notification_content_margin_start = 2131166838;
    public static final int notification_large_icon_height = 2131166839;
    public static final int notification_large_icon_width = 2131166840;
    public static final int notification_main_column_padding_top = 2131166841;
    public static final int notification_media_narrow_margin = 2131166842;
    /**
     * Right icon size of notification.
     */
    public static final int notification_right_icon_size = 2131166843;
    public static final int notification_right_side_padding_top = 2131166844;
    public static final int notification_small_icon_background_padding = 2131166845;
    public static final int notification_small_icon_size_as_large = 2131166846;
    public static final int notification_subtext_size = 2131166847;
    /**
     * Top margin of notification.
     */
    public static final int notification_top_pad = 2131166848;
    public static final int notification_top_pad_large_text = 2131166849;
    /**
     * The padding names follow the same character-order pattern as the margin names. padding_l is
     * 2131166863 and padding_m is 2131166865, skipping one value.
     */
    public static final int padding_l = 2131166863;
    public static final int padding_m = 2131166865;
    public static final int padding_s = 2131166866;
    public static final int padding_xl = 2131166867;
    public static final int padding_xs = 2131166868;
    /**
     * The radius ids are consecutive, 2131166894 to 2131166896. They are the largest ids in the
     * class.
     */
    public static final int radius_l = 2131166894;
    public static final int radius_m = 2131166895;
    public static final int radius_s = 2131166896;

    static {
        // Each blank final must be assigned exactly once here. Leaving either assignment out, or
        // repeating it, fails compilation.
        hwedittext_dimens_text_margin_fifth = 2131166293;
        hwedittext_linear_combination_min_height = 2131166300;
    }
}
