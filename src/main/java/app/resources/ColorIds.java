package app.resources;

/**
 * Colour resource identifier constants.
 */
public final class ColorIds {

    /**
     * Each value packs three fields: the top byte 0x7f is the package, the next byte 0x06 is the
     * resource type shared by every entry here, and the low 16 bits are the entry index. This
     * first entry has index 0. Because the top byte is 0x7f, the sign bit is clear, so every value
     * in this class is a positive int.
     */
    public static final int CS_black_60_percent = 0x7f060000;
    public static final int CS_black_90_percent = 0x7f060001;
    public static final int CS_gray_text = 0x7f060002;
    /**
     * Entry indexes rise as the names rise in byte-wise order. Uppercase letters sort before
     * lowercase, which is why the CS_ names take indexes 0 to 2 ahead of the abc_ names. A name
     * added in the middle of this order takes an index that later names already hold, so those
     * later names all move.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;
    public static final int abc_btn_colored_text_material = 0x7f060006;
    public static final int abc_color_highlight_material = 0x7f060007;
    public static final int abc_decor_view_status_guard = 0x7f060008;
    public static final int abc_decor_view_status_guard_light = 0x7f060009;
    /**
     * For example, 0x7f06000a has entry index 0x000a, which is 10, the eleventh name in the sort
     * order.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f06000a;
    public static final int abc_hint_foreground_material_light = 0x7f06000b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
    public static final int abc_primary_text_material_dark = 0x7f06000e;
    public static final int abc_primary_text_material_light = 0x7f06000f;
    public static final int abc_search_url_text = 0x7f060010;
    public static final int abc_search_url_text_normal = 0x7f060011;
    public static final int abc_search_url_text_pressed = 0x7f060012;
    public static final int abc_search_url_text_selected = 0x7f060013;
    public static final int abc_secondary_text_material_dark = 0x7f060014;
    public static final int abc_secondary_text_material_light = 0x7f060015;
    public static final int abc_tint_btn_checkable = 0x7f060016;
    public static final int abc_tint_default = 0x7f060017;
    public static final int abc_tint_edittext = 0x7f060018;
    public static final int abc_tint_seek_thumb = 0x7f060019;
    public static final int abc_tint_spinner = 0x7f06001a;
    public static final int abc_tint_switch_track = 0x7f06001b;
    public static final int accent_material_dark = 0x7f06001c;
    public static final int accent_material_light = 0x7f06001d;
    public static final int alpha_family_body_gradient_color = 0x7f06001e;
    public static final int alpha_overlay_body_bg_default = 0x7f06001f;
    public static final int alpha_overlay_section_bg_default = 0x7f060020;
    public static final int alpha_overlay_section_bg_trans = 0x7f060021;
    public static final int alpha_overlay_section_text_trans = 0x7f060022;
    public static final int alpha_scroller_active_text = 0x7f060023;
    public static final int alpha_scroller_inactive_text = 0x7f060024;
    public static final int alpha_scroller_invalid_text = 0x7f060025;
    public static final int alpha_scroller_selected_text = 0x7f060026;
    public static final int alpha_scroller_sliding_text_background = 0x7f060027;
    public static final int androidx_core_ripple_material_light = 0x7f060028;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060029;
    public static final int arrow_icon_color = 0x7f06002a;
    public static final int background_floating_material_dark = 0x7f06002b;
    public static final int background_floating_material_light = 0x7f06002c;
    public static final int background_material_dark = 0x7f06002d;
    public static final int background_material_light = 0x7f06002e;
    public static final int black = 0x7f06002f;
    public static final int blur_layer_background_color = 0x7f060030;
    public static final int bottom_sheet_indicate_view_color = 0x7f060031;
    public static final int bottom_sheet_indicate_view_color_dark = 0x7f060032;
    public static final int bright_foreground_disabled_material_dark = 0x7f060033;
    public static final int bright_foreground_disabled_material_light = 0x7f060034;
    public static final int bright_foreground_inverse_material_dark = 0x7f060035;
    public static final int bright_foreground_inverse_material_light = 0x7f060036;
    public static final int bright_foreground_material_dark = 0x7f060037;
    public static final int bright_foreground_material_light = 0x7f060038;
    public static final int button_material_dark = 0x7f060039;
    public static final int button_material_light = 0x7f06003a;
    public static final int cad_icon_color_1 = 0x7f06003b;
    public static final int cad_icon_color_2 = 0x7f06003c;
    public static final int cad_icon_color_3 = 0x7f06003d;
    public static final int caj_icon_color_1 = 0x7f06003e;
    public static final int caj_icon_color_2 = 0x7f06003f;
    public static final int caj_icon_color_3 = 0x7f060040;
    /**
     * The index jumps from 0x40 to 0x43, so 0x41 and 0x42 are not used by any name in this class.
     * The numbers are not contiguous, so an id cannot be worked out from a name's position in this
     * list.
     */
    public static final int card_background_color_selector = 0x7f060043;
    public static final int card_background_color_selector_dark = 0x7f060044;
    public static final int card_background_color_selector_translucent = 0x7f060045;
    public static final int cardview_dark_background = 0x7f060046;
    public static final int cardview_light_background = 0x7f060047;
    public static final int cardview_shadow_end_color = 0x7f060048;
    public static final int cardview_shadow_start_color = 0x7f060049;
    public static final int category_edit_mask_color;
    public static final int circular_progress_bac;
    public static final int circular_progress_pro;
    public static final int circular_progress_text;
    public static final int clickeffect_bg_default_color = 0x7f06004e;
    public static final int cloud_icon_color = 0x7f06004f;
    /**
     * Indexes 0x50 to 0x52 are not used here. The sequence resumes at 0x53.
     */
    public static final int color_edit_card_backgroud_alpha = 0x7f060053;
    public static final int compress_form_item_click_bg = 0x7f060054;
    public static final int default_shadow_color = 0x7f060055;
    public static final int default_shadow_color_dark = 0x7f060056;
    /**
     * Indexes 0x57 to 0x59 are not used here. The sequence resumes at 0x5a.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f06005a;
    public static final int design_default_color_primary = 0x7f06005b;
    public static final int design_default_color_primary_dark = 0x7f06005c;
    public static final int design_error = 0x7f06005d;
    public static final int design_fab_shadow_end_color = 0x7f06005e;
    public static final int design_fab_shadow_mid_color = 0x7f06005f;
    public static final int design_fab_shadow_start_color = 0x7f060060;
    public static final int design_fab_stroke_end_inner_color = 0x7f060061;
    public static final int design_fab_stroke_end_outer_color = 0x7f060062;
    public static final int design_fab_stroke_top_inner_color = 0x7f060063;
    public static final int design_fab_stroke_top_outer_color = 0x7f060064;
    public static final int design_snackbar_background_color = 0x7f060065;
    public static final int design_tint_password_toggle = 0x7f060066;
    public static final int dim_foreground_disabled_material_dark = 0x7f060067;
    public static final int dim_foreground_disabled_material_light = 0x7f060068;
    public static final int dim_foreground_material_dark = 0x7f060069;
    public static final int dim_foreground_material_light = 0x7f06006a;
    /**
     * This is the largest jump in the class. Indexes 0x6b to 0xaa are not used by any name here,
     * which is 0xaa - 0x6b + 1 = 64 indexes. Counting rows in this file therefore does not give
     * the index past this point.
     */
    public static final int emui_accent = 0x7f0600ab;
    public static final int emui_accent_dark = 0x7f0600ac;
    public static final int emui_accent_inverse = 0x7f0600ad;
    public static final int emui_accent_inverse_dark = 0x7f0600ae;
    public static final int emui_accent_inverse_translucent = 0x7f0600af;
    public static final int emui_accent_pressed = 0x7f0600b0;
    public static final int emui_accent_pressed_dark = 0x7f0600b1;
    public static final int emui_accent_pressed_translucent = 0x7f0600b2;
    public static final int emui_accent_translucent = 0x7f0600b3;
    public static final int emui_activated = 0x7f0600b4;
    public static final int emui_activated_dark = 0x7f0600b5;
    public static final int emui_activated_end = 0x7f0600b6;
    public static final int emui_activated_end_dark = 0x7f0600b7;
    public static final int emui_activated_end_translucent = 0x7f0600b8;
    public static final int emui_activated_start = 0x7f0600b9;
    public static final int emui_activated_start_dark = 0x7f0600ba;
    public static final int emui_activated_start_translucent = 0x7f0600bb;
    public static final int emui_activated_translucent = 0x7f0600bc;
    /**
     * A base name and its _dark and _translucent variants are not a fixed distance apart. Here the
     * base is at 0xbd, _dark at 0xc1 and _translucent at 0xc2, because the three _blur names sort
     * between them. A variant's id must be looked up by its own name, never computed as base plus
     * an offset.
     */
    public static final int emui_appbar_bg = 0x7f0600bd;
    public static final int emui_appbar_bg_blur = 0x7f0600be;
    public static final int emui_appbar_bg_blur_dark = 0x7f0600bf;
    public static final int emui_appbar_bg_blur_translucent = 0x7f0600c0;
    public static final int emui_appbar_bg_dark = 0x7f0600c1;
    public static final int emui_appbar_bg_translucent = 0x7f0600c2;
    public static final int emui_appbar_icon = 0x7f0600c3;
    public static final int emui_appbar_icon_dark = 0x7f0600c4;
    public static final int emui_appbar_icon_pressed = 0x7f0600c5;
    public static final int emui_appbar_icon_pressed_dark = 0x7f0600c6;
    public static final int emui_appbar_icon_pressed_translucent = 0x7f0600c7;
    public static final int emui_appbar_icon_translucent = 0x7f0600c8;
    public static final int emui_appbar_subtitle = 0x7f0600c9;
    public static final int emui_appbar_subtitle_dark = 0x7f0600ca;
    public static final int emui_appbar_subtitle_translucent = 0x7f0600cb;
    public static final int emui_appbar_title = 0x7f0600cc;
    public static final int emui_appbar_title_dark = 0x7f0600cd;
    public static final int emui_appbar_title_translucent = 0x7f0600ce;
    /**
     * This family has no other names sorting between its members, so base, _dark and _translucent
     * land on three consecutive indexes, 0xcf, 0xd0 and 0xd1. That adjacency comes only from the
     * sort order and is not a rule for other families.
     */
    public static final int emui_badge_red = 0x7f0600cf;
    public static final int emui_badge_red_dark = 0x7f0600d0;
    public static final int emui_badge_red_translucent = 0x7f0600d1;
    public static final int emui_black = 0x7f0600d2;
    public static final int emui_bottombar_icon_off = 0x7f0600d3;
    public static final int emui_bottombar_icon_off_dark = 0x7f0600d4;
    public static final int emui_bottombar_icon_off_translucent = 0x7f0600d5;
    public static final int emui_bottombar_icon_on = 0x7f0600d6;
    public static final int emui_bottombar_icon_on_dark = 0x7f0600d7;
    public static final int emui_bottombar_icon_on_translucent = 0x7f0600d8;
    public static final int emui_bottombar_text_off = 0x7f0600d9;
    public static final int emui_bottombar_text_off_dark = 0x7f0600da;
    public static final int emui_bottombar_text_off_translucent = 0x7f0600db;
    public static final int emui_bottombar_text_on = 0x7f0600dc;
    public static final int emui_bottombar_text_on_dark = 0x7f0600dd;
    public static final int emui_bottombar_text_on_translucent = 0x7f0600de;
    public static final int emui_button_default = 0x7f0600df;
    public static final int emui_button_default_dark = 0x7f0600e0;
    public static final int emui_button_default_disabled = 0x7f0600e1;
    public static final int emui_button_default_disabled_dark = 0x7f0600e2;
    public static final int emui_button_default_disabled_translucent = 0x7f0600e3;
    public static final int emui_button_default_translucent = 0x7f0600e4;
    public static final int emui_card_bg = 0x7f0600e5;
    public static final int emui_card_bg_dark = 0x7f0600e6;
    public static final int emui_card_bg_translucent = 0x7f0600e7;
    public static final int emui_center_color = 0x7f0600e8;
    public static final int emui_center_color_dark = 0x7f0600e9;
    public static final int emui_center_color_translucent = 0x7f0600ea;
    public static final int emui_clickeffic_default_color = 0x7f0600eb;
    public static final int emui_clickeffic_default_color_dark = 0x7f0600ec;
    public static final int emui_clickeffic_default_color_translucent = 0x7f0600ed;
    public static final int emui_color_1 = 0x7f0600ee;
    /**
     * Since '0' (0x30) sorts before '_' (0x5f), emui_color_10 and its variants, and emui_color_11
     * and its variants, all come before emui_color_1_dark. As a result emui_color_1 is at 0xee and
     * emui_color_1_dark at 0xf5, seven indexes apart.
     */
    public static final int emui_color_10 = 0x7f0600ef;
    public static final int emui_color_10_dark = 0x7f0600f0;
    public static final int emui_color_10_translucent = 0x7f0600f1;
    public static final int emui_color_11 = 0x7f0600f2;
    public static final int emui_color_11_dark = 0x7f0600f3;
    public static final int emui_color_11_translucent = 0x7f0600f4;
    /**
     * These two variants of emui_color_1 follow the whole emui_color_10 and emui_color_11 groups
     * because of the byte-wise order described above.
     */
    public static final int emui_color_1_dark = 0x7f0600f5;
    public static final int emui_color_1_translucent = 0x7f0600f6;
    public static final int emui_color_2 = 0x7f0600f7;
    public static final int emui_color_2_dark = 0x7f0600f8;
    public static final int emui_color_2_translucent = 0x7f0600f9;
    public static final int emui_color_3 = 0x7f0600fa;
    public static final int emui_color_3_dark = 0x7f0600fb;
    public static final int emui_color_3_translucent = 0x7f0600fc;
    public static final int emui_color_4 = 0x7f0600fd;
    public static final int emui_color_4_dark = 0x7f0600fe;
    public static final int emui_color_4_translucent = 0x7f0600ff;
    public static final int emui_color_5 = 0x7f060100;
    public static final int emui_color_5_dark = 0x7f060101;
    public static final int emui_color_5_translucent = 0x7f060102;
    public static final int emui_color_6 = 0x7f060103;
    public static final int emui_color_6_dark = 0x7f060104;
    public static final int emui_color_6_translucent = 0x7f060105;
    public static final int emui_color_7 = 0x7f060106;
    public static final int emui_color_7_dark = 0x7f060107;
    public static final int emui_color_7_translucent = 0x7f060108;
    public static final int emui_color_8 = 0x7f060109;
    public static final int emui_color_8_dark = 0x7f06010a;
    public static final int emui_color_8_translucent = 0x7f06010b;
    public static final int emui_color_9 = 0x7f06010c;
    public static final int emui_color_9_dark = 0x7f06010d;
    public static final int emui_color_9_translucent = 0x7f06010e;
    public static final int emui_color_badge = 0x7f06010f;
    public static final int emui_color_badge_dark = 0x7f060110;
    public static final int emui_color_badge_translucent = 0x7f060111;
    public static final int emui_color_bg = 0x7f060112;
    public static final int emui_color_bg_dark = 0x7f060113;
    /**
     * The _floating names sort between emui_color_bg_dark and emui_color_bg_translucent. That
     * pushes the base's _translucent variant to 0x117, five indexes after the base at 0x112.
     */
    public static final int emui_color_bg_floating = 0x7f060114;
    public static final int emui_color_bg_floating_dark = 0x7f060115;
    public static final int emui_color_bg_floating_translucent = 0x7f060116;
    public static final int emui_color_bg_translucent = 0x7f060117;
    public static final int emui_color_connected = 0x7f060118;
    public static final int emui_color_connected_dark = 0x7f060119;
    public static final int emui_color_connected_translucent = 0x7f06011a;
    public static final int emui_color_divider_horizontal = 0x7f06011b;
    public static final int emui_color_divider_horizontal_dark = 0x7f06011c;
    public static final int emui_color_divider_horizontal_translucent = 0x7f06011d;
    public static final int emui_color_fg = 0x7f06011e;
    public static final int emui_color_fg_3 = 0x7f06011f;
    public static final int emui_color_fg_3_dark = 0x7f060120;
    public static final int emui_color_fg_3_translucent = 0x7f060121;
    public static final int emui_color_fg_4 = 0x7f060122;
    public static final int emui_color_fg_4_dark = 0x7f060123;
    public static final int emui_color_fg_4_translucent = 0x7f060124;
    public static final int emui_color_fg_6 = 0x7f060125;
    public static final int emui_color_fg_6_dark = 0x7f060126;
    public static final int emui_color_fg_6_translucent = 0x7f060127;
    public static final int emui_color_fg_7 = 0x7f060128;
    public static final int emui_color_fg_7_dark = 0x7f060129;
    public static final int emui_color_fg_7_translucent = 0x7f06012a;
    public static final int emui_color_fg_8 = 0x7f06012b;
    public static final int emui_color_fg_8_dark = 0x7f06012c;
    public static final int emui_color_fg_8_translucent = 0x7f06012d;
    public static final int emui_color_fg_9 = 0x7f06012e;
    public static final int emui_color_fg_9_dark = 0x7f06012f;
    public static final int emui_color_fg_9_translucent = 0x7f060130;
    public static final int emui_color_fg_dark = 0x7f060131;
    public static final int emui_color_fg_inverse = 0x7f060132;
    public static final int emui_color_fg_inverse_dark = 0x7f060133;
    /**
     * Both orders of the suffixes appear, for example _dark_disable here and _disable_dark two
     * rows below. They are separate names with separate indexes, and each is placed by its full
     * string, so "dark" puts this one ahead of "disable".
     */
    public static final int emui_color_fg_inverse_dark_disable = 0x7f060134;
    public static final int emui_color_fg_inverse_disable = 0x7f060135;
    public static final int emui_color_fg_inverse_disable_dark = 0x7f060136;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7f060137;
    public static final int emui_color_fg_inverse_translucent = 0x7f060138;
    /**
     * The same applies here: _translucent_disable and _disable_translucent are different names
     * with different indexes.
     */
    public static final int emui_color_fg_inverse_translucent_disable = 0x7f060139;
    public static final int emui_color_fg_translucent = 0x7f06013a;
    public static final int emui_color_gray_1 = 0x7f06013b;
    /**
     * The gray family has no _dark or _translucent variants. Its ten names take ten consecutive
     * indexes, 0x13b to 0x144, in byte-wise order, so gray_10 comes right after gray_1 and before
     * gray_2.
     */
    public static final int emui_color_gray_10 = 0x7f06013c;
    public static final int emui_color_gray_2 = 0x7f06013d;
    public static final int emui_color_gray_3 = 0x7f06013e;
    public static final int emui_color_gray_4 = 0x7f06013f;
    public static final int emui_color_gray_5 = 0x7f060140;
    public static final int emui_color_gray_6 = 0x7f060141;
    public static final int emui_color_gray_7 = 0x7f060142;
    public static final int emui_color_gray_8 = 0x7f060143;
    public static final int emui_color_gray_9 = 0x7f060144;
    public static final int emui_color_handup = 0x7f060145;
    public static final int emui_color_handup_dark = 0x7f060146;
    public static final int emui_color_handup_translucent = 0x7f060147;
    public static final int emui_color_list_divider = 0x7f060148;
    public static final int emui_color_list_divider_dark = 0x7f060149;
    public static final int emui_color_list_divider_translucent = 0x7f06014a;
    public static final int emui_color_primary = 0x7f06014b;
    public static final int emui_color_primary_dark = 0x7f06014c;
    public static final int emui_color_primary_translucent = 0x7f06014d;
    public static final int emui_color_progress = 0x7f06014e;
    public static final int emui_color_progress_dark = 0x7f06014f;
    public static final int emui_color_progress_translucent = 0x7f060150;
    public static final int emui_color_secondary = 0x7f060151;
    public static final int emui_color_secondary_dark = 0x7f060152;
    public static final int emui_color_secondary_translucent = 0x7f060153;
    public static final int emui_color_spinner_icon = 0x7f060154;
    public static final int emui_color_spinner_icon_dark = 0x7f060155;
    public static final int emui_color_spinner_icon_translucent = 0x7f060156;
    public static final int emui_color_subheader_divider = 0x7f060157;
    public static final int emui_color_subheader_divider_dark = 0x7f060158;
    public static final int emui_color_subheader_divider_translucent = 0x7f060159;
    public static final int emui_color_tertiary = 0x7f06015a;
    public static final int emui_color_tertiary_dark = 0x7f06015b;
    public static final int emui_color_tertiary_translucent = 0x7f06015c;
    public static final int emui_color_text_highlight = 0x7f06015d;
    public static final int emui_color_text_highlight_dark = 0x7f06015e;
    public static final int emui_color_text_highlight_translucent = 0x7f06015f;
    public static final int emui_color_text_primary = 0x7f060160;
    public static final int emui_color_text_primary_dark = 0x7f060161;
    public static final int emui_color_text_primary_translucent = 0x7f060162;
    public static final int emui_color_text_secondary = 0x7f060163;
    public static final int emui_color_text_secondary_dark = 0x7f060164;
    public static final int emui_color_text_secondary_translucent = 0x7f060165;
    public static final int emui_color_text_tertiary = 0x7f060166;
    public static final int emui_color_text_tertiary_dark = 0x7f060167;
    public static final int emui_color_text_tertiary_translucent = 0x7f060168;
    public static final int emui_color_tips_bg = 0x7f060169;
    public static final int emui_color_tips_bg_dark = 0x7f06016a;
    public static final int emui_color_tips_bg_translucent = 0x7f06016b;
    public static final int emui_color_tooltips_bg = 0x7f06016c;
    public static final int emui_color_tooltips_bg_dark = 0x7f06016d;
    public static final int emui_color_tooltips_bg_translucent = 0x7f06016e;
    public static final int emui_color_warning = 0x7f06016f;
    public static final int emui_color_warning_dark = 0x7f060170;
    public static final int emui_color_warning_translucent = 0x7f060171;
    public static final int emui_control_focused = 0x7f060172;
    public static final int emui_control_focused_dark = 0x7f060173;
    public static final int emui_control_focused_translucent = 0x7f060174;
    public static final int emui_control_highlight = 0x7f060175;
    public static final int emui_control_highlight_dark = 0x7f060176;
    public static final int emui_control_highlight_translucent = 0x7f060177;
    public static final int emui_control_normal = 0x7f060178;
    public static final int emui_control_normal_dark = 0x7f060179;
    public static final int emui_control_normal_disabled = 0x7f06017a;
    public static final int emui_control_normal_disabled_dark = 0x7f06017b;
    public static final int emui_control_normal_disabled_translucent = 0x7f06017c;
    public static final int emui_control_normal_translucent = 0x7f06017d;
    public static final int emui_dialog_bg = 0x7f06017e;
    public static final int emui_dialog_bg_dark = 0x7f06017f;
    public static final int emui_dialog_bg_translucent = 0x7f060180;
    public static final int emui_end_color = 0x7f060181;
    public static final int emui_end_color_dark = 0x7f060182;
    public static final int emui_end_color_translucent = 0x7f060183;
    public static final int emui_fab_bg_normal = 0x7f060184;
    public static final int emui_fab_bg_normal_dark = 0x7f060185;
    public static final int emui_fab_bg_normal_translucent = 0x7f060186;
    public static final int emui_fab_bg_pressed = 0x7f060187;
    public static final int emui_fab_bg_pressed_dark = 0x7f060188;
    public static final int emui_fab_bg_pressed_translucent = 0x7f060189;
    /**
     * Indexes 0x18a and 0x18b are not used here. The emui_fab_icon group starts at 0x18c.
     */
    public static final int emui_fab_icon = 0x7f06018c;
    public static final int emui_fab_icon_dark = 0x7f06018d;
    /**
     * The _end and _start names sort between emui_fab_icon_dark and emui_fab_icon_translucent.
     * That places the base's _translucent variant at 0x194, eight indexes after the base at 0x18c.
     */
    public static final int emui_fab_icon_end = 0x7f06018e;
    public static final int emui_fab_icon_end_dark = 0x7f06018f;
    public static final int emui_fab_icon_end_translucent = 0x7f060190;
    public static final int emui_fab_icon_start = 0x7f060191;
    public static final int emui_fab_icon_start_dark = 0x7f060192;
    public static final int emui_fab_icon_start_translucent = 0x7f060193;
    public static final int emui_fab_icon_translucent = 0x7f060194;
    public static final int emui_fab_shadow_end = 0x7f060195;
    public static final int emui_fab_shadow_end_dark = 0x7f060196;
    public static final int emui_fab_shadow_end_translucent = 0x7f060197;
    public static final int emui_fab_shadow_start = 0x7f060198;
    public static final int emui_fab_shadow_start_dark = 0x7f060199;
    public static final int emui_fab_shadow_start_translucent = 0x7f06019a;
    public static final int emui_focused_color_1 = 0x7f06019b;
    public static final int emui_focused_color_1_dark = 0x7f06019c;
    public static final int emui_focused_color_1_translucent = 0x7f06019d;
    public static final int emui_focused_color_2 = 0x7f06019e;
    public static final int emui_focused_color_2_dark = 0x7f06019f;
    public static final int emui_focused_color_2_translucent = 0x7f0601a0;
    public static final int emui_focused_color_3 = 0x7f0601a1;
    public static final int emui_focused_color_3_dark = 0x7f0601a2;
    public static final int emui_focused_color_3_translucent = 0x7f0601a3;
    public static final int emui_functional_blue = 0x7f0601a4;
    public static final int emui_functional_blue_dark = 0x7f0601a5;
    /**
     * Here the order is _dark_disable, followed one row later by _disable, unlike some other
     * families that use _disable_dark. Each variant has to be referred to by its exact name.
     */
    public static final int emui_functional_blue_dark_disable = 0x7f0601a6;
    public static final int emui_functional_blue_disable = 0x7f0601a7;
    public static final int emui_functional_blue_inverse = 0x7f0601a8;
    public static final int emui_functional_blue_inverse_dark = 0x7f0601a9;
    public static final int emui_functional_blue_inverse_translucent = 0x7f0601aa;
    public static final int emui_functional_blue_translucent = 0x7f0601ab;
    public static final int emui_functional_blue_translucent_disable = 0x7f0601ac;
    /**
     * The green name is a single entry with no _dark or _translucent variant. The red names right
     * after it do have both variants.
     */
    public static final int emui_functional_green = 0x7f0601ad;
    public static final int emui_functional_red = 0x7f0601ae;
    public static final int emui_functional_red_dark = 0x7f0601af;
    public static final int emui_functional_red_translucent = 0x7f0601b0;
    public static final int emui_list_separator_text = 0x7f0601b1;
    public static final int emui_list_separator_text_dark = 0x7f0601b2;
    public static final int emui_list_separator_text_translucent = 0x7f0601b3;
    public static final int emui_navigationbar_bg = 0x7f0601b4;
    public static final int emui_navigationbar_bg_blur = 0x7f0601b5;
    public static final int emui_navigationbar_bg_blur_dark = 0x7f0601b6;
    public static final int emui_navigationbar_bg_blur_translucent = 0x7f0601b7;
    public static final int emui_navigationbar_bg_dark = 0x7f0601b8;
    public static final int emui_navigationbar_bg_translucent = 0x7f0601b9;
    public static final int emui_primary = 0x7f0601ba;
    public static final int emui_primary_dark = 0x7f0601bb;
    public static final int emui_primary_inverse = 0x7f0601bc;
    public static final int emui_primary_inverse_dark = 0x7f0601bd;
    public static final int emui_primary_inverse_translucent = 0x7f0601be;
    public static final int emui_primary_translucent = 0x7f0601bf;
    public static final int emui_selector_button_default = 0x7f0601c0;
    public static final int emui_selector_button_default_dark = 0x7f0601c1;
    public static final int emui_selector_button_default_translucent = 0x7f0601c2;
    public static final int emui_selector_color_primary = 0x7f0601c3;
    public static final int emui_selector_color_primary_dark = 0x7f0601c4;
    /**
     * Index 0x1c5 is not used here. This last name jumps from 0x1c4 to 0x1c6, so the highest index
     * in the class is not equal to the number of names minus one.
     */
    public static final int emui_selector_color_secondary = 0x7f0601c6;
}
