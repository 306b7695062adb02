/*
 * Declares int identifiers for colour resources as public static final fields and has no methods,
 * so the class is only ever read by field name. Most fields get a literal where they are declared,
 * written in hex near the top and in decimal further down. Every value lies between 0x7f060000
 * (2131099648) and 2131102150. Twenty-six fields are declared without a value and are filled in by
 * the static initializer at the end, which runs once when the class is initialized. Those
 * twenty-six are read at run time, while the others are copied into the code that uses them when
 * that code is compiled.
 */
package app.resources;

/**
 * Colour resource identifier constants.
 */
public final class ColorIds {
    /**
     * 0x7f060000 is 2131099648 in decimal and is the lowest id in the class. Every hex literal
     * below shares the upper 16 bits 0x7f06 and differs only in the lower 16, so a decimal id
     * further down can be placed among them by subtracting 2131099648: for example 2131100103 -
     * 2131099648 = 455 = 0x1c7.
     */
    public static final int CS_black_60_percent = 0x7f060000;
    /**
     * Each id is a separate literal, so editing one value never shifts any other. Here the step
     * from the previous constant happens to be 1, from 0x7f060000 to 0x7f060001.
     */
    public static final int CS_black_90_percent = 0x7f060001;
    /**
     * In this run the ids rise in the ASCII order of the names. The upper-case CS_ prefix (C is
     * 67) therefore sorts before the lower-case abc_ prefix (a is 97) and takes the three smallest
     * ids, 0x00 to 0x02.
     */
    public static final int CS_gray_text = 0x7f060002;
    /**
     * A public static final int initialized with a literal is a constant variable. javac copies
     * 0x7f060003 into every class that reads it, so a changed value reaches those classes only
     * when they are recompiled, and reading it does not make ColorIds initialize.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;
    /**
     * The _dark and _light pair takes adjacent ids, 0x7f060003 and 0x7f060004, because 'd' sorts
     * before 'l'; the same pattern repeats for the pairs below.
     */
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;
    /**
     * The borderless name comes before the plain colored_text name because "b" sorts before "t"
     * after the shared "abc_btn_colored_" prefix, giving 0x05 and 0x06.
     */
    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;
    public static final int abc_btn_colored_text_material = 0x7f060006;
    public static final int abc_color_highlight_material = 0x7f060007;
    /**
     * The plain status_guard name takes 0x08 and the _light variant takes 0x09, so a base name is
     * always followed by its longer suffixed forms in this run.
     */
    public static final int abc_decor_view_status_guard = 0x7f060008;
    public static final int abc_decor_view_status_guard_light = 0x7f060009;
    /**
     * 0x7f06000a is 2131099658. The hex digits a to f continue the count past 9 with no gap, so
     * 0x0a directly follows 0x09.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f06000a;
    public static final int abc_hint_foreground_material_light = 0x7f06000b;
    /**
     * The four primary_text names here pair up as disable_only dark/light (0x0c, 0x0d) then plain
     * dark/light (0x0e, 0x0f), because "disable_only_" sorts before "material_".
     */
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
    public static final int abc_primary_text_material_dark = 0x7f06000e;
    public static final int abc_primary_text_material_light = 0x7f06000f;
    /**
     * 0x7f060010 is 2131099664 (2131099648 + 16). The base name abc_search_url_text precedes its
     * _normal, _pressed and _selected forms, which take 0x11 to 0x13.
     */
    public static final int abc_search_url_text = 0x7f060010;
    public static final int abc_search_url_text_normal = 0x7f060011;
    public static final int abc_search_url_text_pressed = 0x7f060012;
    public static final int abc_search_url_text_selected = 0x7f060013;
    /**
     * The secondary_text pair follows the search_url run at 0x14 and 0x15, because "sec" sorts
     * after "sea".
     */
    public static final int abc_secondary_text_material_dark = 0x7f060014;
    public static final int abc_secondary_text_material_light = 0x7f060015;
    /**
     * Six abc_tint_ names run without a break from 0x16 to 0x1b, ordered btn_checkable, default,
     * edittext, seek_thumb, spinner, switch_track.
     */
    public static final int abc_tint_btn_checkable = 0x7f060016;
    public static final int abc_tint_default = 0x7f060017;
    public static final int abc_tint_edittext = 0x7f060018;
    public static final int abc_tint_seek_thumb = 0x7f060019;
    public static final int abc_tint_spinner = 0x7f06001a;
    public static final int abc_tint_switch_track = 0x7f06001b;
    /**
     * 0x7f06001c is 2131099676. The accent pair sits directly after the last abc_ name, since
     * "acc" sorts after "abc".
     */
    public static final int accent_material_dark = 0x7f06001c;
    public static final int accent_material_light = 0x7f06001d;
    /**
     * Ten alpha_ constants fill 0x1e to 0x27 with no gap, from alpha_family_body_gradient_color to
     * alpha_scroller_sliding_text_background.
     */
    public static final int alpha_family_body_gradient_color = 0x7f06001e;
    public static final int alpha_overlay_body_bg_default = 0x7f06001f;
    public static final int alpha_overlay_section_bg_default = 0x7f060020;
    public static final int alpha_overlay_section_bg_trans = 0x7f060021;
    public static final int alpha_overlay_section_text_trans = 0x7f060022;
    /**
     * The four alpha_scroller text states take 0x23 to 0x26 in the order active, inactive,
     * invalid, selected, which is their alphabetical order.
     */
    public static final int alpha_scroller_active_text = 0x7f060023;
    public static final int alpha_scroller_inactive_text = 0x7f060024;
    public static final int alpha_scroller_invalid_text = 0x7f060025;
    public static final int alpha_scroller_selected_text = 0x7f060026;
    public static final int alpha_scroller_sliding_text_background = 0x7f060027;
    /**
     * 0x7f060028 is 2131099688. The two androidx_core names follow the alpha_ run because "an"
     * sorts after "al".
     */
    public static final int androidx_core_ripple_material_light = 0x7f060028;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060029;
    /**
     * arrow_icon_color at 0x2a sorts after androidx_ because 'r' follows 'n'.
     */
    public static final int arrow_icon_color = 0x7f06002a;
    /**
     * Four background_ names take 0x2b to 0x2e: the floating pair first, then the plain pair,
     * since "f" sorts before "m".
     */
    public static final int background_floating_material_dark = 0x7f06002b;
    public static final int background_floating_material_light = 0x7f06002c;
    public static final int background_material_dark = 0x7f06002d;
    public static final int background_material_light = 0x7f06002e;
    /**
     * 0x7f06002f is 2131099695. The bare name black sorts before blur_layer_background_color
     * (0x30) because 'a' precedes 'u'.
     */
    public static final int black = 0x7f06002f;
    public static final int blur_layer_background_color = 0x7f060030;
    /**
     * The bottom_sheet pair takes 0x31 and 0x32: the base name first, then its _dark form.
     */
    public static final int bottom_sheet_indicate_view_color = 0x7f060031;
    public static final int bottom_sheet_indicate_view_color_dark = 0x7f060032;
    /**
     * Six bright_foreground names fill 0x33 to 0x38 as disabled dark/light, inverse dark/light,
     * then plain dark/light.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f060033;
    public static final int bright_foreground_disabled_material_light = 0x7f060034;
    public static final int bright_foreground_inverse_material_dark = 0x7f060035;
    public static final int bright_foreground_inverse_material_light = 0x7f060036;
    public static final int bright_foreground_material_dark = 0x7f060037;
    public static final int bright_foreground_material_light = 0x7f060038;
    /**
     * The button pair at 0x39 and 0x3a closes the b names ahead of the cad_ and caj_ icon colours.
     */
    public static final int button_material_dark = 0x7f060039;
    public static final int button_material_light = 0x7f06003a;
    /**
     * cad_icon_color_1 to _3 take 0x3b to 0x3d, and caj_icon_color_1 to _3 take 0x3e to 0x40 right
     * after them.
     */
    public static final int cad_icon_color_1 = 0x7f06003b;
    public static final int cad_icon_color_2 = 0x7f06003c;
    public static final int cad_icon_color_3 = 0x7f06003d;
    public static final int caj_icon_color_1 = 0x7f06003e;
    public static final int caj_icon_color_2 = 0x7f06003f;
    public static final int caj_icon_color_3 = 0x7f060040;
    /**
     * Ids are not contiguous. The step from caj_icon_color_3 (0x40) to this constant (0x43) is 3,
     * so code must not compute one id by adding an offset to another.
     */
    public static final int card_background_color_selector = 0x7f060043;
    /**
     * The _dark (0x44) and _translucent (0x45) variants follow the base selector name at 0x43 in
     * alphabetical order.
     */
    public static final int card_background_color_selector_dark = 0x7f060044;
    public static final int card_background_color_selector_translucent = 0x7f060045;
    /**
     * 0x7f060046 is 2131099718. The four cardview_ names take 0x46 to 0x49.
     */
    public static final int cardview_dark_background = 0x7f060046;
    public static final int cardview_light_background = 0x7f060047;
    public static final int cardview_shadow_end_color = 0x7f060048;
    public static final int cardview_shadow_start_color = 0x7f060049;
    /**
     * With no initializer this field is not a constant variable. The static block gives it
     * 2131099722, which is 0x7f06004a, one above cardview_shadow_start_color (0x49). Reading it
     * from another class goes through the field at run time and triggers initialization of
     * ColorIds, and it cannot serve as a case label or annotation value.
     */
    public static final int category_edit_mask_color;
    /**
     * Also blank. The static block gives it 2131099723 (0x4b), so the three circular_progress
     * fields take 0x4b, 0x4c and 0x4d in declaration order.
     */
    public static final int circular_progress_bac;
    public static final int circular_progress_pro;
    /**
     * Blank as well; its value is 2131099725 (0x4d), one below the literal 0x4e on the next line.
     */
    public static final int circular_progress_text;
    /**
     * The literal run resumes at 0x4e. Unlike the four blank fields above, reads of this field are
     * replaced by the number at compile time and do not cause ColorIds to initialize.
     */
    public static final int clickeffect_bg_default_color = 0x7f06004e;
    public static final int cloud_icon_color = 0x7f06004f;
    /**
     * The id jumps by 4 here, from cloud_icon_color at 0x4f to 0x53.
     */
    public static final int color_edit_card_backgroud_alpha = 0x7f060053;
    public static final int compress_form_item_click_bg = 0x7f060054;
    /**
     * default_shadow_color takes 0x55 and its _dark variant 0x56.
     */
    public static final int default_shadow_color = 0x7f060055;
    public static final int default_shadow_color_dark = 0x7f060056;
    /**
     * 0x7f06005a is 2131099738, a step of 4 from default_shadow_color_dark (0x56).
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f06005a;
    /**
     * design_default_color_primary (0x5b) precedes its _dark form (0x5c). design_error (0x5d)
     * follows because "e" sorts after "d".
     */
    public static final int design_default_color_primary = 0x7f06005b;
    public static final int design_default_color_primary_dark = 0x7f06005c;
    public static final int design_error = 0x7f06005d;
    /**
     * Seven design_fab_ names take 0x5e to 0x64: the three shadow stops first, then the four
     * stroke colours.
     */
    public static final int design_fab_shadow_end_color = 0x7f06005e;
    public static final int design_fab_shadow_mid_color = 0x7f06005f;
    public static final int design_fab_shadow_start_color = 0x7f060060;
    public static final int design_fab_stroke_end_inner_color = 0x7f060061;
    public static final int design_fab_stroke_end_outer_color = 0x7f060062;
    public static final int design_fab_stroke_top_inner_color = 0x7f060063;
    public static final int design_fab_stroke_top_outer_color = 0x7f060064;
    /**
     * The snackbar (0x65) and password-toggle tint (0x66) close the design_ names.
     */
    public static final int design_snackbar_background_color = 0x7f060065;
    public static final int design_tint_password_toggle = 0x7f060066;
    /**
     * Four dim_foreground names fill 0x67 to 0x6a, disabled pair first.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f060067;
    public static final int dim_foreground_disabled_material_light = 0x7f060068;
    public static final int dim_foreground_material_dark = 0x7f060069;
    public static final int dim_foreground_material_light = 0x7f06006a;
    /**
     * 0x7f0600ab is 2131099819. It is 65 ids above dim_foreground_material_light (0x6a), the
     * largest step in the hex part of the class.
     */
    public static final int emui_accent = 0x7f0600ab;
    /**
     * After the base name, the emui_accent variants go dark, inverse, inverse_dark,
     * inverse_translucent, pressed, pressed_dark, pressed_translucent, translucent (0xac to 0xb3),
     * which is plain ASCII order of the suffixes.
     */
    public static final int emui_accent_dark = 0x7f0600ac;
    public static final int emui_accent_inverse = 0x7f0600ad;
    public static final int emui_accent_inverse_dark = 0x7f0600ae;
    public static final int emui_accent_inverse_translucent = 0x7f0600af;
    public static final int emui_accent_pressed = 0x7f0600b0;
    public static final int emui_accent_pressed_dark = 0x7f0600b1;
    public static final int emui_accent_pressed_translucent = 0x7f0600b2;
    public static final int emui_accent_translucent = 0x7f0600b3;
    /**
     * emui_activated and its variants take 0xb4 to 0xbc. Here the _end and _start families sort
     * between _dark and _translucent.
     */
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
     * 0x7f0600bd is 2131099837. The emui_appbar_ group runs from here to
     * emui_appbar_title_translucent at 0xce.
     */
    public static final int emui_appbar_bg = 0x7f0600bd;
    /**
     * _bg_blur and its variants (0xbe to 0xc0) sit between _bg (0xbd) and _bg_dark (0xc1), because
     * "blur" sorts before "dark".
     */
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
     * The emui_badge_red trio takes 0xcf to 0xd1, followed by the single emui_black at 0xd2.
     */
    public static final int emui_badge_red = 0x7f0600cf;
    public static final int emui_badge_red_dark = 0x7f0600d0;
    public static final int emui_badge_red_translucent = 0x7f0600d1;
    public static final int emui_black = 0x7f0600d2;
    /**
     * Twelve emui_bottombar_ names take 0xd3 to 0xde as icon_off, icon_on, text_off and text_on,
     * each with _dark and _translucent.
     */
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
    /**
     * emui_button_default takes 0xdf. Its _disabled family (0xe1 to 0xe3) sorts between _dark
     * (0xe0) and _translucent (0xe4).
     */
    public static final int emui_button_default = 0x7f0600df;
    public static final int emui_button_default_dark = 0x7f0600e0;
    public static final int emui_button_default_disabled = 0x7f0600e1;
    public static final int emui_button_default_disabled_dark = 0x7f0600e2;
    public static final int emui_button_default_disabled_translucent = 0x7f0600e3;
    public static final int emui_button_default_translucent = 0x7f0600e4;
    /**
     * The card_bg trio takes 0xe5 to 0xe7, center_color 0xe8 to 0xea, and clickeffic 0xeb to 0xed.
     */
    public static final int emui_card_bg = 0x7f0600e5;
    public static final int emui_card_bg_dark = 0x7f0600e6;
    public static final int emui_card_bg_translucent = 0x7f0600e7;
    public static final int emui_center_color = 0x7f0600e8;
    public static final int emui_center_color_dark = 0x7f0600e9;
    public static final int emui_center_color_translucent = 0x7f0600ea;
    public static final int emui_clickeffic_default_color = 0x7f0600eb;
    public static final int emui_clickeffic_default_color_dark = 0x7f0600ec;
    public static final int emui_clickeffic_default_color_translucent = 0x7f0600ed;
    /**
     * 0x7f0600ee is 2131099886. emui_color_1 is followed by emui_color_10 and emui_color_11 and
     * their variants before emui_color_1_dark. In ASCII '0' (48) and '1' (49) come before '_'
     * (95), so emui_color_1_dark only arrives at 0xf5.
     */
    public static final int emui_color_1 = 0x7f0600ee;
    public static final int emui_color_10 = 0x7f0600ef;
    public static final int emui_color_10_dark = 0x7f0600f0;
    public static final int emui_color_10_translucent = 0x7f0600f1;
    public static final int emui_color_11 = 0x7f0600f2;
    public static final int emui_color_11_dark = 0x7f0600f3;
    public static final int emui_color_11_translucent = 0x7f0600f4;
    /**
     * 0xf5 is seven above emui_color_1 (0xee), because the six names of the emui_color_10 and
     * emui_color_11 families sort in between.
     */
    public static final int emui_color_1_dark = 0x7f0600f5;
    public static final int emui_color_1_translucent = 0x7f0600f6;
    /**
     * From emui_color_2 onward each colour number takes three consecutive ids, base, _dark and
     * _translucent; emui_color_2 starts at 0xf7.
     */
    public static final int emui_color_2 = 0x7f0600f7;
    public static final int emui_color_2_dark = 0x7f0600f8;
    public static final int emui_color_2_translucent = 0x7f0600f9;
    public static final int emui_color_3 = 0x7f0600fa;
    public static final int emui_color_3_dark = 0x7f0600fb;
    public static final int emui_color_3_translucent = 0x7f0600fc;
    public static final int emui_color_4 = 0x7f0600fd;
    public static final int emui_color_4_dark = 0x7f0600fe;
    public static final int emui_color_4_translucent = 0x7f0600ff;
    /**
     * 0x7f060100 is 2131099904. The low half now needs three hex digits, but the sequence carries
     * on from 0xff with no gap.
     */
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
    /**
     * The emui_color_badge trio (0x10f to 0x111) comes after the numbered colours because "b"
     * sorts after every digit.
     */
    public static final int emui_color_badge = 0x7f06010f;
    public static final int emui_color_badge_dark = 0x7f060110;
    public static final int emui_color_badge_translucent = 0x7f060111;
    /**
     * emui_color_bg is 0x112. Its _dark form (0x113) comes before the _floating family (0x114 to
     * 0x116) because "d" precedes "f", and _translucent comes last at 0x117.
     */
    public static final int emui_color_bg = 0x7f060112;
    public static final int emui_color_bg_dark = 0x7f060113;
    public static final int emui_color_bg_floating = 0x7f060114;
    public static final int emui_color_bg_floating_dark = 0x7f060115;
    public static final int emui_color_bg_floating_translucent = 0x7f060116;
    public static final int emui_color_bg_translucent = 0x7f060117;
    public static final int emui_color_connected = 0x7f060118;
    public static final int emui_color_connected_dark = 0x7f060119;
    public static final int emui_color_connected_translucent = 0x7f06011a;
    /**
     * The horizontal divider trio takes 0x11b to 0x11d.
     */
    public static final int emui_color_divider_horizontal = 0x7f06011b;
    public static final int emui_color_divider_horizontal_dark = 0x7f06011c;
    public static final int emui_color_divider_horizontal_translucent = 0x7f06011d;
    /**
     * emui_color_fg is 0x11e. The numbered fg families (_3, _4, _6, _7, _8, _9) take 0x11f to
     * 0x130 before _dark at 0x131.
     */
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
     * Two separate ids share the same words in a different order:
     * emui_color_fg_inverse_dark_disable is 0x134 and emui_color_fg_inverse_disable_dark two lines
     * down is 0x136. Code must use the exact name it means.
     */
    public static final int emui_color_fg_inverse_dark_disable = 0x7f060134;
    /**
     * _inverse_disable (0x135) is distinct from _inverse_dark_disable (0x134) above and from the
     * reversed pairing on the next line (0x136).
     */
    public static final int emui_color_fg_inverse_disable = 0x7f060135;
    public static final int emui_color_fg_inverse_disable_dark = 0x7f060136;
    public static final int emui_color_fg_inverse_disable_translucent = 0x7f060137;
    public static final int emui_color_fg_inverse_translucent = 0x7f060138;
    /**
     * Another reversed pair: _inverse_translucent_disable is 0x139 while
     * _inverse_disable_translucent two lines up is 0x137.
     */
    public static final int emui_color_fg_inverse_translucent_disable = 0x7f060139;
    public static final int emui_color_fg_translucent = 0x7f06013a;
    /**
     * 0x7f06013b is 2131099963. The grays run gray_1 (0x13b), gray_10 (0x13c), then gray_2 to
     * gray_9 (0x13d to 0x144), since "10" sorts before "2".
     */
    public static final int emui_color_gray_1 = 0x7f06013b;
    public static final int emui_color_gray_10 = 0x7f06013c;
    public static final int emui_color_gray_2 = 0x7f06013d;
    public static final int emui_color_gray_3 = 0x7f06013e;
    public static final int emui_color_gray_4 = 0x7f06013f;
    public static final int emui_color_gray_5 = 0x7f060140;
    public static final int emui_color_gray_6 = 0x7f060141;
    public static final int emui_color_gray_7 = 0x7f060142;
    public static final int emui_color_gray_8 = 0x7f060143;
    public static final int emui_color_gray_9 = 0x7f060144;
    /**
     * From handup onward the emui_color_ names go back to trios of base, _dark and _translucent,
     * starting at 0x145.
     */
    public static final int emui_color_handup = 0x7f060145;
    public static final int emui_color_handup_dark = 0x7f060146;
    public static final int emui_color_handup_translucent = 0x7f060147;
    public static final int emui_color_list_divider = 0x7f060148;
    public static final int emui_color_list_divider_dark = 0x7f060149;
    public static final int emui_color_list_divider_translucent = 0x7f06014a;
    /**
     * 0x7f06014b is 2131099979. The primary trio takes 0x14b to 0x14d.
     */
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
    /**
     * Text colour trios run highlight (0x15d), primary (0x160), secondary (0x163), tertiary
     * (0x166).
     */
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
    /**
     * The emui_control_ group spans 0x172 to 0x17d. Inside _normal, the _disabled trio (0x17a to
     * 0x17c) sits between _dark (0x179) and _translucent (0x17d).
     */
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
    /**
     * The dialog background trio is 0x17e to 0x180, and the end_color trio follows at 0x181.
     */
    public static final int emui_dialog_bg = 0x7f06017e;
    public static final int emui_dialog_bg_dark = 0x7f06017f;
    public static final int emui_dialog_bg_translucent = 0x7f060180;
    public static final int emui_end_color = 0x7f060181;
    public static final int emui_end_color_dark = 0x7f060182;
    public static final int emui_end_color_translucent = 0x7f060183;
    /**
     * The fab background trios take 0x184 to 0x189, normal before pressed.
     */
    public static final int emui_fab_bg_normal = 0x7f060184;
    public static final int emui_fab_bg_normal_dark = 0x7f060185;
    public static final int emui_fab_bg_normal_translucent = 0x7f060186;
    public static final int emui_fab_bg_pressed = 0x7f060187;
    public static final int emui_fab_bg_pressed_dark = 0x7f060188;
    public static final int emui_fab_bg_pressed_translucent = 0x7f060189;
    /**
     * 0x7f06018c is 2131100044. The id steps by 3 from emui_fab_bg_pressed_translucent (0x189).
     */
    public static final int emui_fab_icon = 0x7f06018c;
    public static final int emui_fab_icon_dark = 0x7f06018d;
    /**
     * The _end (0x18e) and _start (0x191) trios sort between emui_fab_icon_dark (0x18d) and
     * emui_fab_icon_translucent (0x194).
     */
    public static final int emui_fab_icon_end = 0x7f06018e;
    public static final int emui_fab_icon_end_dark = 0x7f06018f;
    public static final int emui_fab_icon_end_translucent = 0x7f060190;
    public static final int emui_fab_icon_start = 0x7f060191;
    public static final int emui_fab_icon_start_dark = 0x7f060192;
    public static final int emui_fab_icon_start_translucent = 0x7f060193;
    public static final int emui_fab_icon_translucent = 0x7f060194;
    /**
     * The fab shadow trios take 0x195 to 0x19a, end before start.
     */
    public static final int emui_fab_shadow_end = 0x7f060195;
    public static final int emui_fab_shadow_end_dark = 0x7f060196;
    public static final int emui_fab_shadow_end_translucent = 0x7f060197;
    public static final int emui_fab_shadow_start = 0x7f060198;
    public static final int emui_fab_shadow_start_dark = 0x7f060199;
    public static final int emui_fab_shadow_start_translucent = 0x7f06019a;
    /**
     * Three focused colours take three ids each, 0x19b to 0x1a3.
     */
    public static final int emui_focused_color_1 = 0x7f06019b;
    public static final int emui_focused_color_1_dark = 0x7f06019c;
    public static final int emui_focused_color_1_translucent = 0x7f06019d;
    public static final int emui_focused_color_2 = 0x7f06019e;
    public static final int emui_focused_color_2_dark = 0x7f06019f;
    public static final int emui_focused_color_2_translucent = 0x7f0601a0;
    public static final int emui_focused_color_3 = 0x7f0601a1;
    public static final int emui_focused_color_3_dark = 0x7f0601a2;
    public static final int emui_focused_color_3_translucent = 0x7f0601a3;
    /**
     * 0x7f0601a4 is 2131100068. Nine emui_functional_blue names fill 0x1a4 to 0x1ac.
     */
    public static final int emui_functional_blue = 0x7f0601a4;
    public static final int emui_functional_blue_dark = 0x7f0601a5;
    /**
     * _dark_disable (0x1a6) and _disable (0x1a7) are separate ids; the base name and _translucent
     * each have their own disable form too (0x1a7, 0x1ac).
     */
    public static final int emui_functional_blue_dark_disable = 0x7f0601a6;
    public static final int emui_functional_blue_disable = 0x7f0601a7;
    public static final int emui_functional_blue_inverse = 0x7f0601a8;
    public static final int emui_functional_blue_inverse_dark = 0x7f0601a9;
    public static final int emui_functional_blue_inverse_translucent = 0x7f0601aa;
    public static final int emui_functional_blue_translucent = 0x7f0601ab;
    public static final int emui_functional_blue_translucent_disable = 0x7f0601ac;
    /**
     * emui_functional_green is the only green name in this group and takes 0x1ad on its own,
     * before the red trio (0x1ae to 0x1b0).
     */
    public static final int emui_functional_green = 0x7f0601ad;
    public static final int emui_functional_red = 0x7f0601ae;
    public static final int emui_functional_red_dark = 0x7f0601af;
    public static final int emui_functional_red_translucent = 0x7f0601b0;
    /**
     * List separator text trio, 0x1b1 to 0x1b3, followed by six navigationbar names from 0x1b4 to
     * 0x1b9.
     */
    public static final int emui_list_separator_text = 0x7f0601b1;
    public static final int emui_list_separator_text_dark = 0x7f0601b2;
    public static final int emui_list_separator_text_translucent = 0x7f0601b3;
    public static final int emui_navigationbar_bg = 0x7f0601b4;
    public static final int emui_navigationbar_bg_blur = 0x7f0601b5;
    public static final int emui_navigationbar_bg_blur_dark = 0x7f0601b6;
    public static final int emui_navigationbar_bg_blur_translucent = 0x7f0601b7;
    public static final int emui_navigationbar_bg_dark = 0x7f0601b8;
    public static final int emui_navigationbar_bg_translucent = 0x7f0601b9;
    /**
     * 0x7f0601ba is 2131100090. The primary group runs from here to emui_primary_translucent at
     * 0x1bf.
     */
    public static final int emui_primary = 0x7f0601ba;
    public static final int emui_primary_dark = 0x7f0601bb;
    public static final int emui_primary_inverse = 0x7f0601bc;
    public static final int emui_primary_inverse_dark = 0x7f0601bd;
    public static final int emui_primary_inverse_translucent = 0x7f0601be;
    public static final int emui_primary_translucent = 0x7f0601bf;
    /**
     * The selector button trio takes 0x1c0 to 0x1c2.
     */
    public static final int emui_selector_button_default = 0x7f0601c0;
    public static final int emui_selector_button_default_dark = 0x7f0601c1;
    public static final int emui_selector_button_default_translucent = 0x7f0601c2;
    /**
     * emui_selector_color_primary takes 0x1c3 and _dark 0x1c4.
     */
    public static final int emui_selector_color_primary = 0x7f0601c3;
    public static final int emui_selector_color_primary_dark = 0x7f0601c4;
    /**
     * 0x7f0601c6 is 2131100102, a step of 2 from the previous line. It is the last hex literal;
     * every later value is written in decimal.
     */
    public static final int emui_selector_color_secondary = 0x7f0601c6;

    // Color resource IDs.
    public static final int emui_selector_color_secondary_dark = 2131100103;
    public static final int emui_selector_color_secondary_translucent = 2131100104;
    /**
     * The tertiary selector trio takes 2131100105 to 2131100107.
     */
    public static final int emui_selector_color_tertiary = 2131100105;
    public static final int emui_selector_color_tertiary_dark = 2131100106;
    public static final int emui_selector_color_tertiary_translucent = 2131100107;
    /**
     * The control_normal selector trio follows at 2131100108 to 2131100110.
     */
    public static final int emui_selector_control_normal = 2131100108;
    public static final int emui_selector_control_normal_dark = 2131100109;
    public static final int emui_selector_control_normal_translucent = 2131100110;
    /**
     * The text highlight selector trio takes 2131100111 to 2131100113.
     */
    public static final int emui_selector_text_color_highlight = 2131100111;
    public static final int emui_selector_text_color_highlight_dark = 2131100112;
    public static final int emui_selector_text_color_highlight_translucent = 2131100113;
    /**
     * 2131100114 is 0x7f0601d2. The emui_selector_text_primary family runs from here to
     * 2131100125.
     */
    public static final int emui_selector_text_primary = 2131100114;
    public static final int emui_selector_text_primary_dark = 2131100115;
    /**
     * The _disable_only, _inverse_disable_only and _nodisable trios (2131100116 to 2131100124) all
     * sort between _primary_dark and _primary_translucent.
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
    /**
     * The secondary selector family takes 2131100126 to 2131100131, with its _nodisable trio
     * inside.
     */
    public static final int emui_selector_text_secondary = 2131100126;
    public static final int emui_selector_text_secondary_dark = 2131100127;
    public static final int emui_selector_text_secondary_nodisable = 2131100128;
    public static final int emui_selector_text_secondary_nodisable_dark = 2131100129;
    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100130;
    public static final int emui_selector_text_secondary_translucent = 2131100131;
    /**
     * The tertiary text selector trio takes 2131100132 to 2131100134.
     */
    public static final int emui_selector_text_tertiary = 2131100132;
    public static final int emui_selector_text_tertiary_dark = 2131100133;
    public static final int emui_selector_text_tertiary_translucent = 2131100134;
    /**
     * 2131100135 is 0x7f0601e7. The start_color trio takes three ids.
     */
    public static final int emui_start_color = 2131100135;
    public static final int emui_start_color_dark = 2131100136;
    public static final int emui_start_color_translucent = 2131100137;
    /**
     * Nine emui_subtab_bg and line_on names take 2131100138 to 2131100146. bg_blur and its
     * variants sort before bg_dark.
     */
    public static final int emui_subtab_bg = 2131100138;
    public static final int emui_subtab_bg_blur = 2131100139;
    public static final int emui_subtab_bg_blur_dark = 2131100140;
    public static final int emui_subtab_bg_blur_translucent = 2131100141;
    public static final int emui_subtab_bg_dark = 2131100142;
    public static final int emui_subtab_bg_translucent = 2131100143;
    public static final int emui_subtab_line_on = 2131100144;
    public static final int emui_subtab_line_on_dark = 2131100145;
    public static final int emui_subtab_line_on_translucent = 2131100146;
    /**
     * The subtab text off and on trios take 2131100147 to 2131100152.
     */
    public static final int emui_subtab_text_off = 2131100147;
    public static final int emui_subtab_text_off_dark = 2131100148;
    public static final int emui_subtab_text_off_translucent = 2131100149;
    public static final int emui_subtab_text_on = 2131100150;
    public static final int emui_subtab_text_on_dark = 2131100151;
    public static final int emui_subtab_text_on_translucent = 2131100152;
    /**
     * A single _dark name with no base form beside it, at 2131100153.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100153;
    /**
     * The disabled text trio takes 2131100154 to 2131100156.
     */
    public static final int emui_text_disabled = 2131100154;
    public static final int emui_text_disabled_dark = 2131100155;
    public static final int emui_text_disabled_translucent = 2131100156;
    public static final int emui_text_highlight_inverse = 2131100157;
    public static final int emui_text_highlight_inverse_dark = 2131100158;
    public static final int emui_text_highlight_inverse_translucent = 2131100159;
    /**
     * emui_text_hint is 2131100160. The _dark form (161) and the _inverse trio (162 to 164) come
     * before the plain _translucent at 165.
     */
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
     * 2131100169 is 0x7f060209. The primary text group runs to 2131100174, with the _inverse trio
     * between _dark and _translucent.
     */
    public static final int emui_text_primary = 2131100169;
    public static final int emui_text_primary_dark = 2131100170;
    public static final int emui_text_primary_inverse = 2131100171;
    public static final int emui_text_primary_inverse_dark = 2131100172;
    public static final int emui_text_primary_inverse_translucent = 2131100173;
    public static final int emui_text_primary_translucent = 2131100174;
    /**
     * The secondary and tertiary inverse trios take 2131100175 to 2131100180.
     */
    public static final int emui_text_secondary_inverse = 2131100175;
    public static final int emui_text_secondary_inverse_dark = 2131100176;
    public static final int emui_text_secondary_inverse_translucent = 2131100177;
    public static final int emui_text_tertiary_inverse = 2131100178;
    public static final int emui_text_tertiary_inverse_dark = 2131100179;
    public static final int emui_text_tertiary_inverse_translucent = 2131100180;
    /**
     * The toast background trio takes 2131100181 to 2131100183.
     */
    public static final int emui_toast_bg = 2131100181;
    public static final int emui_toast_bg_dark = 2131100182;
    public static final int emui_toast_bg_translucent = 2131100183;
    /**
     * Six toolbar background names take 2131100184 to 2131100189, blur variants before _dark.
     */
    public static final int emui_toolbar_bg = 2131100184;
    public static final int emui_toolbar_bg_blur = 2131100185;
    public static final int emui_toolbar_bg_blur_dark = 2131100186;
    public static final int emui_toolbar_bg_blur_translucent = 2131100187;
    public static final int emui_toolbar_bg_dark = 2131100188;
    public static final int emui_toolbar_bg_translucent = 2131100189;
    /**
     * emui_toolbar_icon is 2131100190. The _actived trio (191 to 193) sorts ahead of _dark (194)
     * because 'a' precedes 'd'.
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
    /**
     * The toolbar text group repeats the icon layout: base 2131100199, _actived trio, _dark,
     * _pressed trio, _translucent.
     */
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
     * 2131100208 is 0x7f060230. It is the last emui_ name.
     */
    public static final int emui_white = 2131100208;
    /**
     * The three epub icon colours take 2131100209 to 2131100211.
     */
    public static final int epub_icon_color_1 = 2131100209;
    public static final int epub_icon_color_2 = 2131100210;
    public static final int epub_icon_color_3 = 2131100211;
    /**
     * The error colour pair takes 2131100212 and 2131100213.
     */
    public static final int error_color_material_dark = 2131100212;
    public static final int error_color_material_light = 2131100213;
    /**
     * Four extract_ names take 2131100214 to 2131100217, detail before modified.
     */
    public static final int extract_detail_disabled = 2131100214;
    public static final int extract_detail_enable = 2131100215;
    public static final int extract_modified_disabled = 2131100216;
    public static final int extract_modified_enable = 2131100217;
    /**
     * The file_ and filter_ names take 2131100218 to 2131100224.
     */
    public static final int file_item_hover_tip_background = 2131100218;
    public static final int file_view_audio_progress_background = 2131100219;
    public static final int file_view_audio_progress_color = 2131100220;
    public static final int file_viewer_bg_color = 2131100221;
    public static final int filter_item_not_selected_bg = 2131100222;
    public static final int filter_item_selected_bg = 2131100223;
    public static final int filter_item_text_color = 2131100224;
    /**
     * first_tx_color at 2131100225 sorts before foreground_ because "fi" precedes "fo".
     */
    public static final int first_tx_color = 2131100225;
    public static final int foreground_material_dark = 2131100226;
    public static final int foreground_material_light = 2131100227;
    /**
     * grid_background_color at 2131100228 sits between the foreground pair and the hidisk_ group.
     */
    public static final int grid_background_color = 2131100228;
    /**
     * 2131100229 is 0x7f060245. The hidisk_ group runs without a gap to hidisk_white_pick_path at
     * 2131100331, which is 103 constants.
     */
    public static final int hidisk_action_bar_bg_gray = 2131100229;
    /**
     * The _gray_8_0 name (2131100230) sorts after _gray and before _white.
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
    /**
     * hidisk_color_9_black (2131100239) heads the hidisk_color_ names because a digit sorts before
     * every lower-case letter.
     */
    public static final int hidisk_color_9_black = 2131100239;
    public static final int hidisk_color_about_backgroud = 2131100240;
    public static final int hidisk_color_about_backgroud_pick_path = 2131100241;
    /**
     * Eight black_alpha names take 2131100242 to 2131100249, ordered by the digits in their names.
     */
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
    /**
     * These three names take 2131100289, 2131100290 and 2131100291 in the order 200, 2048, 50.
     * They are compared character by character ("200" before "204" before "5"), not by number.
     */
    public static final int hidisk_mine_upgrade_cloud_bg_200_color = 2131100289;
    public static final int hidisk_mine_upgrade_cloud_bg_2048_color = 2131100290;
    public static final int hidisk_mine_upgrade_cloud_bg_50_color = 2131100291;
    public static final int hidisk_navigation_bar_bg_gray = 2131100292;
    public static final int hidisk_navigation_bar_bg_white = 2131100293;
    /**
     * hidisk_no_dark_color_blcak_alpha_30 is the field's name as written; any reference must use
     * that exact spelling.
     */
    public static final int hidisk_no_dark_color_blcak_alpha_30 = 2131100294;
    public static final int hidisk_popupwindow_background = 2131100295;
    public static final int hidisk_popupwindow_background_shadow_1 = 2131100296;
    public static final int hidisk_popupwindow_background_shadow_2 = 2131100297;
    public static final int hidisk_popupwindow_background_shadow_3 = 2131100298;
    public static final int hidisk_popupwindow_background_shadow_4 = 2131100299;
    public static final int hidisk_popupwindow_background_shadow_5 = 2131100300;
    /**
     * The progressbar background and front colours take 2131100301 and 2131100302.
     */
    public static final int hidisk_progressbar_bgcolor = 2131100301;
    public static final int hidisk_progressbar_frontcolor = 2131100302;
    public static final int hidisk_quick_access_gradient_start_color = 2131100303;
    public static final int hidisk_quick_access_sub_tab_mask = 2131100304;
    public static final int hidisk_refresh_string_color = 2131100305;
    public static final int hidisk_roundpercentbar_graywhite = 2131100306;
    public static final int hidisk_samba_login_un_focus = 2131100307;
    /**
     * The search cursor, hint and input names each have a plain form and an _8 form on adjacent
     * ids, 2131100308 to 2131100314.
     */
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
     * hidisk_settingBackcolor (2131100318) mixes upper case into the name; Java field names are
     * case-sensitive, so it must be written exactly so.
     */
    public static final int hidisk_settingBackcolor = 2131100318;
    /**
     * Four storage_progress names take 2131100319 to 2131100322, as all_full, bg, normal,
     * will_full.
     */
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
    /**
     * hidisk_white is 2131100329, and the _75 (330) and _pick_path (331) forms close the hidisk_
     * group.
     */
    public static final int hidisk_white = 2131100329;
    public static final int hidisk_white_75 = 2131100330;
    public static final int hidisk_white_pick_path = 2131100331;
    /**
     * The highlighted_text pair takes 2131100332 and 2131100333.
     */
    public static final int highlighted_text_material_dark = 2131100332;
    public static final int highlighted_text_material_light = 2131100333;
    /**
     * hncheckbox_tick_inner_color is 2131100334, and the next constant is 2131100336, a step of 2.
     */
    public static final int hncheckbox_tick_inner_color = 2131100334;
    public static final int hnradiobutton_color_bg_dark = 2131100336;
    public static final int hnradiobutton_color_fg = 2131100337;
    public static final int hnradiobutton_color_fg_dark = 2131100338;
    public static final int hnradiobutton_stroke_color = 2131100339;
    /**
     * The _tv stroke colour (2131100340) follows the plain stroke colour at 2131100339.
     */
    public static final int hnradiobutton_stroke_color_tv = 2131100340;
    /**
     * Seven hnscrollbarview_ names take 2131100341 to 2131100347.
     */
    public static final int hnscrollbarview_pressed_thumb = 2131100341;
    public static final int hnscrollbarview_pressed_thumb_dark = 2131100342;
    public static final int hnscrollbarview_pressed_thumb_translucent = 2131100343;
    public static final int hnscrollbarview_selector_magic_color_pressed_thumb = 2131100344;
    public static final int hnscrollbarview_selector_magic_color_pressed_thumb_dark = 2131100345;
    public static final int hnscrollbarview_selector_magic_color_pressed_thumb_translucent = 2131100346;
    public static final int hnscrollbarview_thumb_background = 2131100347;
    /**
     * The hnseekbar_ names fill 2131100348 to 2131100366 without a break.
     */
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
    /**
     * Four shadow stops take 2131100361 to 2131100364, left before right and end before start.
     */
    public static final int hnseekbar_shadow_left_end_color = 2131100361;
    public static final int hnseekbar_shadow_left_start_color = 2131100362;
    public static final int hnseekbar_shadow_right_end_color = 2131100363;
    public static final int hnseekbar_shadow_right_start_color = 2131100364;
    public static final int hnseekbar_step_text_dark = 2131100365;
    public static final int hnseekbar_tip_text_dark = 2131100366;
    /**
     * 2131100373 is 7 above hnseekbar_tip_text_dark (2131100366), one of the wider steps in the
     * decimal part.
     */
    public static final int hnstackview_first_overlay = 2131100373;
    public static final int hnstackview_second_background = 2131100374;
    public static final int hnstackview_second_overlay = 2131100375;
    public static final int hnstackview_stroke_color = 2131100376;
    public static final int hnstackview_top_background = 2131100377;
    /**
     * The hnswitch_ group runs from here (2131100378) to hnswitch_thumb_outline_translucent at
     * 2131100416, which is 39 consecutive ids.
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
     * Many hnswitch selector names come in plain and _contrast pairs on adjacent ids, for example
     * 2131100388 and 2131100389.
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
    /**
     * Six thumb_off_round names take 2131100408 to 2131100413: each of base, _dark and
     * _translucent is followed by its _contrast form.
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
    /**
     * The hovered emphasize pair takes 2131100417 and 2131100418.
     */
    public static final int hovered_color_emphasize = 2131100417;
    public static final int hovered_color_emphasize_dark = 2131100418;
    /**
     * Four hwalphaindexerlistview popup names take 2131100419 to 2131100422.
     */
    public static final int hwalphaindexerlistview_popup_bg_color = 2131100419;
    public static final int hwalphaindexerlistview_popup_bg_color_dark = 2131100420;
    public static final int hwalphaindexerlistview_popup_bg_color_translucent = 2131100421;
    public static final int hwalphaindexerlistview_popup_text_color_translucent = 2131100422;
    /**
     * The hwbottomnavigationview_ names take 15 consecutive ids, 2131100423 to 2131100437.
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
    /**
     * The hwbutton_ group starts at 2131100438 with two stroked-colour names.
     */
    public static final int hwbutton_bg_stroked_color_translucent = 2131100438;
    public static final int hwbutton_bg_stroked_color_translucent_disable = 2131100439;
    /**
     * The magic_accent_disable trio takes 2131100440 to 2131100442.
     */
    public static final int hwbutton_color_magic_accent_disable = 2131100440;
    public static final int hwbutton_color_magic_accent_disable_dark = 2131100441;
    public static final int hwbutton_color_magic_accent_disable_translucent = 2131100442;
    /**
     * 2131100443 is 0x7f06031b. The _dark and _translucent forms of this name take the next two
     * ids.
     */
    public static final int hwbutton_default_pressed_color_layer = 2131100443;

    // Colour resource ID constants.

    /**
     * Colour id: {@code hwbutton_default_pressed_color_layer_dark}.
     */
    public static final int hwbutton_default_pressed_color_layer_dark = 2131100444;

    /**
     * Colour id: {@code hwbutton_default_pressed_color_layer_translucent}.
     */
    public static final int hwbutton_default_pressed_color_layer_translucent = 2131100445;

    /**
     * Colour id: {@code hwbutton_default_translucent}.
     */
    public static final int hwbutton_default_translucent = 2131100446;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer = 2131100447;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer_dark}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131100448;

    /**
     * Colour id: {@code hwbutton_emphasize_pressed_color_layer_translucent}.
     */
    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131100449;

    /**
     * Colour id: {@code hwbutton_focused_path_color}.
     */
    public static final int hwbutton_focused_path_color = 2131100450;

    /**
     * Colour id: {@code hwbutton_focused_path_color_dark}.
     */
    public static final int hwbutton_focused_path_color_dark = 2131100451;

    /**
     * Colour id: {@code hwbutton_focused_path_color_translucent}.
     */
    public static final int hwbutton_focused_path_color_translucent = 2131100452;

    /**
     * Colour id: {@code hwbutton_functional_blue_dark_disable}.
     */
    public static final int hwbutton_functional_blue_dark_disable = 2131100453;

    /**
     * Colour id: {@code hwbutton_functional_blue_disable}.
     */
    public static final int hwbutton_functional_blue_disable = 2131100454;

    /**
     * Colour id: {@code hwbutton_functional_blue_translucent_disable}.
     */
    public static final int hwbutton_functional_blue_translucent_disable = 2131100455;

    /**
     * Colour id: {@code hwbutton_gradient_disabled_color}.
     */
    public static final int hwbutton_gradient_disabled_color = 2131100456;

    /**
     * Colour id: {@code hwbutton_gradient_end_color}.
     */
    public static final int hwbutton_gradient_end_color = 2131100457;

    /**
     * Colour id: {@code hwbutton_gradient_start_color}.
     */
    public static final int hwbutton_gradient_start_color = 2131100458;

    /**
     * Colour id: {@code hwbutton_light_color_A}.
     */
    public static final int hwbutton_light_color_A = 2131100459;

    /**
     * Colour id: {@code hwbutton_light_color_B}.
     */
    public static final int hwbutton_light_color_B = 2131100460;

    /**
     * Colour id: {@code hwbutton_selector_color_default_magic}.
     */
    public static final int hwbutton_selector_color_default_magic = 2131100461;

    /**
     * Colour id: {@code hwbutton_selector_color_default_magic_dark}.
     */
    public static final int hwbutton_selector_color_default_magic_dark = 2131100462;

    /**
     * Colour id: {@code hwbutton_selector_color_emphasize_magic}.
     */
    public static final int hwbutton_selector_color_emphasize_magic = 2131100463;

    /**
     * Colour id: {@code hwbutton_selector_color_emphasize_magic_dark}.
     */
    public static final int hwbutton_selector_color_emphasize_magic_dark = 2131100464;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable}.
     */
    public static final int hwbutton_selector_functional_blue_disable = 2131100465;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable_dark}.
     */
    public static final int hwbutton_selector_functional_blue_disable_dark = 2131100466;

    /**
     * Colour id: {@code hwbutton_selector_functional_blue_disable_translucent}.
     */
    public static final int hwbutton_selector_functional_blue_disable_translucent = 2131100467;

    /**
     * Colour id: {@code hwbutton_selector_gradient_state_color}.
     */
    public static final int hwbutton_selector_gradient_state_color = 2131100468;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable}.
     */
    public static final int hwbutton_selector_magic_accent_disable = 2131100469;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable_dark}.
     */
    public static final int hwbutton_selector_magic_accent_disable_dark = 2131100470;

    /**
     * Colour id: {@code hwbutton_selector_magic_accent_disable_translucent}.
     */
    public static final int hwbutton_selector_magic_accent_disable_translucent = 2131100471;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic}.
     */
    public static final int hwbutton_selector_text_emphasize_magic = 2131100472;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic_dark}.
     */
    public static final int hwbutton_selector_text_emphasize_magic_dark = 2131100473;

    /**
     * Colour id: {@code hwbutton_selector_text_emphasize_magic_translucent}.
     */
    public static final int hwbutton_selector_text_emphasize_magic_translucent = 2131100474;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur}.
     */
    public static final int hwbutton_selector_text_magic_blur = 2131100475;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur_dark}.
     */
    public static final int hwbutton_selector_text_magic_blur_dark = 2131100476;

    /**
     * Colour id: {@code hwbutton_selector_text_magic_blur_translucent}.
     */
    public static final int hwbutton_selector_text_magic_blur_translucent = 2131100477;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic}.
     */
    public static final int hwbutton_selector_text_normal_magic = 2131100478;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic_dark}.
     */
    public static final int hwbutton_selector_text_normal_magic_dark = 2131100479;

    /**
     * Colour id: {@code hwbutton_selector_text_normal_magic_translucent}.
     */
    public static final int hwbutton_selector_text_normal_magic_translucent = 2131100480;

    /**
     * Colour id: {@code hwbutton_shadow_color}.
     */
    public static final int hwbutton_shadow_color = 2131100481;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui}.
     */
    public static final int hwbutton_text_emphasize_emui = 2131100482;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui_dark}.
     */
    public static final int hwbutton_text_emphasize_emui_dark = 2131100483;

    /**
     * Colour id: {@code hwbutton_text_emphasize_emui_translucent}.
     */
    public static final int hwbutton_text_emphasize_emui_translucent = 2131100484;

    /**
     * Colour id: {@code hwbutton_text_normal_emui}.
     */
    public static final int hwbutton_text_normal_emui = 2131100485;

    /**
     * Colour id: {@code hwbutton_text_normal_emui_dark}.
     */
    public static final int hwbutton_text_normal_emui_dark = 2131100486;

    /**
     * Colour id: {@code hwbutton_text_normal_emui_translucent}.
     */
    public static final int hwbutton_text_normal_emui_translucent = 2131100487;

    /**
     * Colour id: {@code hwcheckbox_accent_off_dark_emui}.
     */
    public static final int hwcheckbox_accent_off_dark_emui = 2131100488;

    /**
     * Colour id: {@code hwcheckbox_accent_off_disable_dark_emui}.
     */
    public static final int hwcheckbox_accent_off_disable_dark_emui = 2131100489;

    /**
     * Colour id: {@code hwcheckbox_accent_on_dark_emui}.
     */
    public static final int hwcheckbox_accent_on_dark_emui = 2131100490;

    /**
     * Colour id: {@code hwcheckbox_accent_on_disable_dark_emui}.
     */
    public static final int hwcheckbox_accent_on_disable_dark_emui = 2131100491;

    /**
     * Colour id: {@code hwcheckbox_emui_black}.
     */
    public static final int hwcheckbox_emui_black = 2131100492;

    /**
     * Colour id: {@code hwcheckbox_emui_boxedge}.
     */
    public static final int hwcheckbox_emui_boxedge = 2131100493;

    /**
     * Colour id: {@code hwcheckbox_emui_boxedge_dark}.
     */
    public static final int hwcheckbox_emui_boxedge_dark = 2131100494;

    /**
     * Colour id: {@code hwcheckbox_emui_white_bg}.
     */
    public static final int hwcheckbox_emui_white_bg = 2131100495;

    /**
     * Colour id: {@code hwcheckbox_inner_disable_dark}.
     */
    public static final int hwcheckbox_inner_disable_dark = 2131100496;

    /**
     * Colour id: {@code hwcheckbox_inner_normal_dark}.
     */
    public static final int hwcheckbox_inner_normal_dark = 2131100497;

    /**
     * Colour id: {@code hwclickeffic_default_color_emui}.
     */
    public static final int hwclickeffic_default_color_emui = 2131100498;

    /**
     * Colour id: {@code hwclickeffic_default_color_emui_dark}.
     */
    public static final int hwclickeffic_default_color_emui_dark = 2131100499;

    /**
     * Colour id: {@code hwclickeffic_default_color_magic}.
     */
    public static final int hwclickeffic_default_color_magic = 2131100500;

    /**
     * Colour id: {@code hwclickeffic_default_color_magic_dark}.
     */
    public static final int hwclickeffic_default_color_magic_dark = 2131100501;

    /**
     * Colour id: {@code hwdivider_horizontal_color_magic}.
     */
    public static final int hwdivider_horizontal_color_magic = 2131100502;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_color}.
     */
    public static final int hwdownload_button_text_emphasize_color = 2131100503;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_disabled}.
     */
    public static final int hwdownload_button_text_emphasize_disabled = 2131100504;

    /**
     * Colour id: {@code hwdownload_button_text_emphasize_emui}.
     */
    public static final int hwdownload_button_text_emphasize_emui = 2131100505;

    /**
     * Colour id: {@code hwdownload_click_effect_color}.
     */
    public static final int hwdownload_click_effect_color = 2131100506;

    /**
     * Colour id: {@code hwdownload_color}.
     */
    public static final int hwdownload_color = 2131100507;

    /**
     * Colour id: {@code hwedittext_color_click}.
     */
    public static final int hwedittext_color_click = 2131100508;

    /**
     * Colour id: {@code hwedittext_color_control_highlight}.
     */
    public static final int hwedittext_color_control_highlight = 2131100509;

    /**
     * Colour id: {@code hwedittext_color_cursor}.
     */
    public static final int hwedittext_color_cursor = 2131100510;

    /**
     * Colour id: {@code hwedittext_color_cursor_dark}.
     */
    public static final int hwedittext_color_cursor_dark = 2131100511;

    /**
     * Colour id: {@code hwedittext_color_error}.
     */
    public static final int hwedittext_color_error = 2131100512;

    /**
     * Colour id: {@code hwedittext_color_error_dark}.
     */
    public static final int hwedittext_color_error_dark = 2131100513;

    /**
     * Colour id: {@code hwedittext_color_hint_dark}.
     */
    public static final int hwedittext_color_hint_dark = 2131100514;

    /**
     * Colour id: {@code hwedittext_selector_text_color}.
     */
    public static final int hwedittext_selector_text_color = 2131100515;

    /**
     * Colour id: {@code hwedittext_selector_text_color_dark}.
     */
    public static final int hwedittext_selector_text_color_dark = 2131100516;

    /**
     * Colour id: {@code hwedittext_selector_text_color_hint}.
     */
    public static final int hwedittext_selector_text_color_hint = 2131100517;

    /**
     * Colour id: {@code hwedittext_text_color}.
     */
    public static final int hwedittext_text_color = 2131100518;

    /**
     * Colour id: {@code hwedittext_text_color_hint}.
     */
    public static final int hwedittext_text_color_hint = 2131100519;

    /**
     * Colour id: {@code hwfab_bg}.
     */
    public static final int hwfab_bg = 2131100520;

    /**
     * Colour id: {@code hwfab_bg_dark}.
     */
    public static final int hwfab_bg_dark = 2131100521;

    /**
     * Colour id: {@code hwfab_bg_translucent}.
     */
    public static final int hwfab_bg_translucent = 2131100522;

    /**
     * Colour id: {@code hwfab_black}.
     */
    public static final int hwfab_black = 2131100523;

    /**
     * Colour id: {@code hwfab_disabled_shadow_end}.
     */
    public static final int hwfab_disabled_shadow_end = 2131100524;

    /**
     * Colour id: {@code hwfab_disabled_shadow_start}.
     */
    public static final int hwfab_disabled_shadow_start = 2131100525;

    /**
     * Colour id: {@code hwfab_icon}.
     */
    public static final int hwfab_icon = 2131100526;

    /**
     * Colour id: {@code hwfab_icon_dark}.
     */
    public static final int hwfab_icon_dark = 2131100527;

    /**
     * Colour id: {@code hwfab_icon_dark_end}.
     */
    public static final int hwfab_icon_dark_end = 2131100528;

    /**
     * Colour id: {@code hwfab_icon_dark_start}.
     */
    public static final int hwfab_icon_dark_start = 2131100529;

    /**
     * Colour id: {@code hwfab_icon_end}.
     */
    public static final int hwfab_icon_end = 2131100530;

    /**
     * Colour id: {@code hwfab_icon_start}.
     */
    public static final int hwfab_icon_start = 2131100531;

    /**
     * Colour id: {@code hwfab_icon_translucent}.
     */
    public static final int hwfab_icon_translucent = 2131100532;

    /**
     * Colour id: {@code hwfab_icon_translucent_end}.
     */
    public static final int hwfab_icon_translucent_end = 2131100533;

    /**
     * Colour id: {@code hwfab_icon_translucent_start}.
     */
    public static final int hwfab_icon_translucent_start = 2131100534;

    /**
     * Colour id: {@code hwfab_mask_bg}.
     */
    public static final int hwfab_mask_bg = 2131100535;

    /**
     * Colour id: {@code hwfab_pressed}.
     */
    public static final int hwfab_pressed = 2131100536;

    /**
     * Colour id: {@code hwfab_pressed_dark}.
     */
    public static final int hwfab_pressed_dark = 2131100537;

    /**
     * Colour id: {@code hwfab_pressed_translucent}.
     */
    public static final int hwfab_pressed_translucent = 2131100538;

    /**
     * Colour id: {@code hwfab_selector_bg_color}.
     */
    public static final int hwfab_selector_bg_color = 2131100539;

    /**
     * Colour id: {@code hwfab_shadow_end}.
     */
    public static final int hwfab_shadow_end = 2131100540;

    /**
     * Colour id: {@code hwfab_shadow_start}.
     */
    public static final int hwfab_shadow_start = 2131100541;

    /**
     * Colour id: {@code hwfab_transparent}.
     */
    public static final int hwfab_transparent = 2131100542;

    /**
     * Colour id: {@code hwimagebutton_bg_pressed_color_layer}.
     */
    public static final int hwimagebutton_bg_pressed_color_layer = 2131100551;

    /**
     * Colour id: {@code hwimagebutton_bg_pressed_color_layer_dark}.
     */
    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131100552;

    /**
     * Colour id: {@code hwimagebutton_focused_path_color}.
     */
    public static final int hwimagebutton_focused_path_color = 2131100553;

    /**
     * Colour id: {@code hwimagebutton_focused_path_color_dark}.
     */
    public static final int hwimagebutton_focused_path_color_dark = 2131100554;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_connected_bg_color}.
     */
    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131100555;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_connected_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131100556;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_default_bg_color}.
     */
    public static final int hwimagebutton_selector_circle_default_bg_color = 2131100557;

    /**
     * Colour id: {@code hwimagebutton_selector_circle_default_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131100558;

    /**
     * Colour id: {@code hwimagebutton_selector_handup_bg_color}.
     */
    public static final int hwimagebutton_selector_handup_bg_color = 2131100559;

    /**
     * Colour id: {@code hwimagebutton_selector_handup_bg_color_dark}.
     */
    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131100560;

    /**
     * Colour id: {@code hwimagebutton_selector_icon_color}.
     */
    public static final int hwimagebutton_selector_icon_color = 2131100561;

    /**
     * Colour id: {@code hwimagebutton_selector_icon_color_dark}.
     */
    public static final int hwimagebutton_selector_icon_color_dark = 2131100562;

    /**
     * Colour id: {@code hwlistpattern_selector_swipe_bg}.
     */
    public static final int hwlistpattern_selector_swipe_bg = 2131100563;

    /**
     * Colour id: {@code hwlistpattern_swipe_bg}.
     */
    public static final int hwlistpattern_swipe_bg = 2131100564;

    /**
     * Colour id: {@code hwprogressbar_background_color}.
     */
    public static final int hwprogressbar_background_color = 2131100565;

    /**
     * Colour id: {@code hwprogressbar_background_color_dark}.
     */
    public static final int hwprogressbar_background_color_dark = 2131100566;

    /**
     * Colour id: {@code hwprogressbar_first_progress_color}.
     */
    public static final int hwprogressbar_first_progress_color = 2131100567;

    /**
     * Colour id: {@code hwprogressbar_first_progress_color_dark}.
     */
    public static final int hwprogressbar_first_progress_color_dark = 2131100568;

    /**
     * Colour id: {@code hwprogressbar_indeterminate_color}.
     */
    public static final int hwprogressbar_indeterminate_color = 2131100569;

    /**
     * Colour id: {@code hwprogressbar_indeterminate_color_dark}.
     */
    public static final int hwprogressbar_indeterminate_color_dark = 2131100570;

    /**
     * Colour id: {@code hwprogressbar_secondary_progress_color}.
     */
    public static final int hwprogressbar_secondary_progress_color = 2131100571;

    /**
     * Colour id: {@code hwprogressbar_secondary_progress_color_dark}.
     */
    public static final int hwprogressbar_secondary_progress_color_dark = 2131100572;

    /**
     * Colour id: {@code hwradiobutton_accent_off_dark_emui}.
     */
    public static final int hwradiobutton_accent_off_dark_emui = 2131100573;

    /**
     * Colour id: {@code hwradiobutton_accent_off_disable_dark_emui}.
     */
    public static final int hwradiobutton_accent_off_disable_dark_emui = 2131100574;

    /**
     * Colour id: {@code hwradiobutton_accent_off_disable_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_off_disable_emphasize_emui = 2131100575;

    /**
     * Colour id: {@code hwradiobutton_accent_off_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_off_emphasize_emui = 2131100576;

    /**
     * Colour id: {@code hwradiobutton_accent_on_dark_emui}.
     */
    public static final int hwradiobutton_accent_on_dark_emui = 2131100577;

    /**
     * Colour id: {@code hwradiobutton_accent_on_disable_dark_emui}.
     */
    public static final int hwradiobutton_accent_on_disable_dark_emui = 2131100578;

    /**
     * Colour id: {@code hwradiobutton_accent_on_disable_emphasize_emui}.
     */
    public static final int hwradiobutton_accent_on_disable_emphasize_emui = 2131100579;

    /**
     * Colour id: {@code hwradiobutton_emui_accent_dark}.
     */
    public static final int hwradiobutton_emui_accent_dark = 2131100580;

    /**
     * Colour id: {@code hwradiobutton_emui_black}.
     */
    public static final int hwradiobutton_emui_black = 2131100581;

    /**
     * Colour id: {@code hwradiobutton_inner_disable_dark}.
     */
    public static final int hwradiobutton_inner_disable_dark = 2131100582;

    /**
     * Colour id: {@code hwradiobutton_inner_disable_emphasize}.
     */
    public static final int hwradiobutton_inner_disable_emphasize = 2131100583;

    /**
     * Colour id: {@code hwradiobutton_inner_normal_dark}.
     */
    public static final int hwradiobutton_inner_normal_dark = 2131100584;

    /**
     * Colour id: {@code hwradiobutton_inner_normal_emphasize}.
     */
    public static final int hwradiobutton_inner_normal_emphasize = 2131100585;

    /**
     * Colour id: {@code hwradiobutton_invisiable_background}.
     */
    public static final int hwradiobutton_invisiable_background = 2131100586;

    /**
     * Colour id: {@code hwradiobutton_off_path_inner_bg}.
     */
    public static final int hwradiobutton_off_path_inner_bg = 2131100587;

    /**
     * Colour id: {@code hwradiobutton_off_stroke}.
     */
    public static final int hwradiobutton_off_stroke = 2131100588;

    /**
     * Colour id: {@code hwradiobutton_on_rediobtn_bg}.
     */
    public static final int hwradiobutton_on_rediobtn_bg = 2131100589;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb}.
     */
    public static final int hwscrollbarview_selector_color_thumb = 2131100590;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb_dark}.
     */
    public static final int hwscrollbarview_selector_color_thumb_dark = 2131100591;

    /**
     * Colour id: {@code hwscrollbarview_selector_color_thumb_translucent}.
     */
    public static final int hwscrollbarview_selector_color_thumb_translucent = 2131100592;

    /**
     * Colour id: {@code hwscrollbarview_thumb}.
     */
    public static final int hwscrollbarview_thumb = 2131100593;

    /**
     * Colour id: {@code hwscrollbarview_thumb_dark}.
     */
    public static final int hwscrollbarview_thumb_dark = 2131100594;

    /**
     * Colour id: {@code hwscrollbarview_thumb_translucent}.
     */
    public static final int hwscrollbarview_thumb_translucent = 2131100595;

    /**
     * Colour id: {@code hwscrollbarview_track}.
     */
    public static final int hwscrollbarview_track = 2131100596;

    /**
     * Colour id: {@code hwsearchview_color_control_highlight}.
     */
    public static final int hwsearchview_color_control_highlight = 2131100597;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg}.
     */
    public static final int hwsearchview_color_plate_bg = 2131100598;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click}.
     */
    public static final int hwsearchview_color_plate_bg_click = 2131100599;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click_dark}.
     */
    public static final int hwsearchview_color_plate_bg_click_dark = 2131100600;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_click_translucent}.
     */
    public static final int hwsearchview_color_plate_bg_click_translucent = 2131100601;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_dark}.
     */
    public static final int hwsearchview_color_plate_bg_dark = 2131100602;

    /**
     * Colour id: {@code hwsearchview_color_plate_bg_translucent}.
     */
    public static final int hwsearchview_color_plate_bg_translucent = 2131100603;

    /**
     * Colour id: {@code hwsearchview_enhanced_blur_color}.
     */
    public static final int hwsearchview_enhanced_blur_color = 2131100604;

    /**
     * Colour id: {@code hwsearchview_focused_path_color}.
     */
    public static final int hwsearchview_focused_path_color = 2131100605;

    /**
     * Colour id: {@code hwsearchview_focused_path_color_dark}.
     */
    public static final int hwsearchview_focused_path_color_dark = 2131100606;

    /**
     * Colour id: {@code hwsearchview_focused_path_color_translucent}.
     */
    public static final int hwsearchview_focused_path_color_translucent = 2131100607;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg}.
     */
    public static final int hwsearchview_selector_color_plate_bg = 2131100608;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg_dark}.
     */
    public static final int hwsearchview_selector_color_plate_bg_dark = 2131100609;

    /**
     * Colour id: {@code hwsearchview_selector_color_plate_bg_translucent}.
     */
    public static final int hwsearchview_selector_color_plate_bg_translucent = 2131100610;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon}.
     */
    public static final int hwsearchview_selector_color_search_icon = 2131100611;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon_dark}.
     */
    public static final int hwsearchview_selector_color_search_icon_dark = 2131100612;

    /**
     * Colour id: {@code hwsearchview_selector_color_search_icon_translucent}.
     */
    public static final int hwsearchview_selector_color_search_icon_translucent = 2131100613;

    /**
     * Colour id: {@code hwseekbar_scale_color}.
     */
    public static final int hwseekbar_scale_color = 2131100614;

    /**
     * Colour id: {@code hwseekbar_secondary_magic_color}.
     */
    public static final int hwseekbar_secondary_magic_color = 2131100615;

    /**
     * Colour id: {@code hwseekbar_selector_tips_text_color}.
     */
    public static final int hwseekbar_selector_tips_text_color = 2131100616;

    /**
     * Colour id: {@code hwseekbar_step_text}.
     */
    public static final int hwseekbar_step_text = 2131100617;

    /**
     * Colour id: {@code hwseekbar_tip_text}.
     */
    public static final int hwseekbar_tip_text = 2131100618;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_emui}.
     */
    public static final int hwspinner_list_selector_bg_focused_emui = 2131100620;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_emui_dark}.
     */
    public static final int hwspinner_list_selector_bg_focused_emui_dark = 2131100621;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_magic}.
     */
    public static final int hwspinner_list_selector_bg_focused_magic = 2131100622;

    /**
     * Colour id: {@code hwspinner_list_selector_bg_focused_magic_dark}.
     */
    public static final int hwspinner_list_selector_bg_focused_magic_dark = 2131100623;

    /**
     * Colour id: {@code hwspinner_selector_item_bg_magic}.
     */
    public static final int hwspinner_selector_item_bg_magic = 2131100624;

    /**
     * Colour id: {@code hwspinner_selector_item_bg_magic_dark}.
     */
    public static final int hwspinner_selector_item_bg_magic_dark = 2131100625;

    /**
     * Colour id: {@code hwspinner_selector_item_emui}.
     */
    public static final int hwspinner_selector_item_emui = 2131100626;

    /**
     * Colour id: {@code hwspinner_selector_item_emui_dark}.
     */
    public static final int hwspinner_selector_item_emui_dark = 2131100627;

    /**
     * Colour id: {@code hwspinner_selector_item_magic}.
     */
    public static final int hwspinner_selector_item_magic = 2131100628;

    /**
     * Colour id: {@code hwspinner_selector_item_magic_dark}.
     */
    public static final int hwspinner_selector_item_magic_dark = 2131100629;

    /**
     * Colour id: {@code hwsubtab_accent}.
     */
    public static final int hwsubtab_accent = 2131100630;

    /**
     * Colour id: {@code hwsubtab_bg_blur}.
     */
    public static final int hwsubtab_bg_blur = 2131100631;

    /**
     * Colour id: {@code hwsubtab_click_effect_color}.
     */
    public static final int hwsubtab_click_effect_color = 2131100632;

    /**
     * Colour id: {@code hwsubtab_click_effect_color_dark}.
     */
    public static final int hwsubtab_click_effect_color_dark = 2131100633;

    /**
     * Colour id: {@code hwsubtab_click_effect_color_translucent}.
     */
    public static final int hwsubtab_click_effect_color_translucent = 2131100634;

    /**
     * Colour id: {@code hwsubtab_color_bg}.
     */
    public static final int hwsubtab_color_bg = 2131100635;

    /**
     * Colour id: {@code hwsubtab_color_bg_dark}.
     */
    public static final int hwsubtab_color_bg_dark = 2131100636;

    /**
     * Colour id: {@code hwsubtab_color_bg_translucent}.
     */
    public static final int hwsubtab_color_bg_translucent = 2131100637;

    /**
     * Colour id: {@code hwsubtab_focused_path_color}.
     */
    public static final int hwsubtab_focused_path_color = 2131100638;

    /**
     * Colour id: {@code hwsubtab_focused_path_color_dark}.
     */
    public static final int hwsubtab_focused_path_color_dark = 2131100639;

    /**
     * Colour id: {@code hwsubtab_focused_path_color_translucent}.
     */
    public static final int hwsubtab_focused_path_color_translucent = 2131100640;

    /**
     * Colour id: {@code hwsubtab_indicator_color}.
     */
    public static final int hwsubtab_indicator_color = 2131100641;

    /**
     * Colour id: {@code hwsubtab_indicator_color_dark}.
     */
    public static final int hwsubtab_indicator_color_dark = 2131100642;

    /**
     * Colour id: {@code hwsubtab_indicator_color_translucent}.
     */
    public static final int hwsubtab_indicator_color_translucent = 2131100643;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic}.
     */
    public static final int hwsubtab_selector_title_magic = 2131100644;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_dark}.
     */
    public static final int hwsubtab_selector_title_magic_dark = 2131100645;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline}.
     */
    public static final int hwsubtab_selector_title_magic_headline = 2131100646;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline_dark}.
     */
    public static final int hwsubtab_selector_title_magic_headline_dark = 2131100647;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_headline_translucent}.
     */
    public static final int hwsubtab_selector_title_magic_headline_translucent = 2131100648;

    /**
     * Colour id: {@code hwsubtab_selector_title_magic_translucent}.
     */
    public static final int hwsubtab_selector_title_magic_translucent = 2131100649;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off}.
     */
    public static final int hwsubtab_subtab_text_off = 2131100650;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off_dark}.
     */
    public static final int hwsubtab_subtab_text_off_dark = 2131100651;

    /**
     * Colour id: {@code hwsubtab_subtab_text_off_translucent}.
     */
    public static final int hwsubtab_subtab_text_off_translucent = 2131100652;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on}.
     */
    public static final int hwsubtab_subtab_text_on = 2131100653;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on_dark}.
     */
    public static final int hwsubtab_subtab_text_on_dark = 2131100654;

    /**
     * Colour id: {@code hwsubtab_subtab_text_on_translucent}.
     */
    public static final int hwsubtab_subtab_text_on_translucent = 2131100655;

    /**
     * Colour id: {@code hwswitch_magic_list_dark_disabled}.
     */
    public static final int hwswitch_magic_list_dark_disabled = 2131100656;

    /**
     * Colour id: {@code hwswitch_magic_list_secondary_text_dark}.
     */
    public static final int hwswitch_magic_list_secondary_text_dark = 2131100657;

    /**
     * Colour id: {@code hwswitch_off_disable_dark_magic}.
     */
    public static final int hwswitch_off_disable_dark_magic = 2131100658;

    /**
     * Colour id: {@code hwswitch_off_disable_translucent_magic}.
     */
    public static final int hwswitch_off_disable_translucent_magic = 2131100659;

    /**
     * Colour id: {@code hwswitch_off_normal_dark_magic}.
     */
    public static final int hwswitch_off_normal_dark_magic = 2131100660;

    /**
     * Colour id: {@code hwswitch_off_normal_translucent_magic}.
     */
    public static final int hwswitch_off_normal_translucent_magic = 2131100661;

    /**
     * Colour id: {@code hwswitch_off_track_bg}.
     */
    public static final int hwswitch_off_track_bg = 2131100662;

    /**
     * Colour id: {@code hwswitch_off_track_bg_contrast}.
     */
    public static final int hwswitch_off_track_bg_contrast = 2131100663;

    /**
     * Colour id: {@code hwswitch_selector_secondary_text_magic_dark}.
     */
    public static final int hwswitch_selector_secondary_text_magic_dark = 2131100664;

    /**
     * Colour id: {@code hwswitch_thumb_disable}.
     */
    public static final int hwswitch_thumb_disable = 2131100665;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color}.
     */
    public static final int hwtoggle_checked_bg_color = 2131100666;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color_dark}.
     */
    public static final int hwtoggle_checked_bg_color_dark = 2131100667;

    /**
     * Colour id: {@code hwtoggle_checked_bg_color_translucent}.
     */
    public static final int hwtoggle_checked_bg_color_translucent = 2131100668;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color}.
     */
    public static final int hwtoggle_checked_disable_bg_color = 2131100669;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color_dark}.
     */
    public static final int hwtoggle_checked_disable_bg_color_dark = 2131100670;

    /**
     * Colour id: {@code hwtoggle_checked_disable_bg_color_translucent}.
     */
    public static final int hwtoggle_checked_disable_bg_color_translucent = 2131100671;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color}.
     */
    public static final int hwtoggle_normal_bg_color = 2131100672;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color_dark}.
     */
    public static final int hwtoggle_normal_bg_color_dark = 2131100673;

    /**
     * Colour id: {@code hwtoggle_normal_bg_color_translucent}.
     */
    public static final int hwtoggle_normal_bg_color_translucent = 2131100674;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color}.
     */
    public static final int hwtoggle_normal_disable_bg_color = 2131100675;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color_dark}.
     */
    public static final int hwtoggle_normal_disable_bg_color_dark = 2131100676;

    /**
     * Colour id: {@code hwtoggle_normal_disable_bg_color_translucent}.
     */
    public static final int hwtoggle_normal_disable_bg_color_translucent = 2131100677;

    /**
     * Colour id: {@code ic_layer_01}.
     */
    public static final int ic_layer_01 = 2131100678;

    /**
     * Colour id: {@code ic_layer_02}.
     */
    public static final int ic_layer_02 = 2131100679;

    /**
     * Colour id: {@code ic_layer_03}.
     */
    public static final int ic_layer_03 = 2131100680;

    /**
     * Colour id: {@code icon_border_color}.
     */
    public static final int icon_border_color = 2131100681;

    /**
     * Colour id: {@code icon_color_default}.
     */
    public static final int icon_color_default = 2131100682;

    /**
     * Colour id: {@code icon_disable_color}.
     */
    public static final int icon_disable_color = 2131100683;

    /**
     * Colour id: {@code label_button_not_selected_bg_color}.
     */
    public static final int label_button_not_selected_bg_color = 2131100684;

    /**
     * Colour id: {@code label_button_selected_bg_color}.
     */
    public static final int label_button_selected_bg_color = 2131100685;

    /**
     * Colour id: {@code laya_face_finger_mask_bg}.
     */
    public static final int laya_face_finger_mask_bg = 2131100686;

    /**
     * Colour id: {@code light_shadow_color}.
     */
    public static final int light_shadow_color = 2131100687;

    /**
     * Colour id: {@code load_button_color}.
     */
    public static final int load_button_color = 2131100688;

    /**
     * Colour id: {@code load_button_color_pressed}.
     */
    public static final int load_button_color_pressed = 2131100689;

    /**
     * Colour id: {@code load_button_text_color}.
     */
    public static final int load_button_text_color = 2131100690;

    /**
     * Colour id: {@code load_button_text_color_pressed}.
     */
    public static final int load_button_text_color_pressed = 2131100691;

    /**
     * Colour id: {@code magic10_actionBarBackPressColor}.
     */
    public static final int magic10_actionBarBackPressColor = 2131100692;

    /**
     * Colour id: {@code magic10_colorForeground_03}.
     */
    public static final int magic10_colorForeground_03 = 2131100693;

    /**
     * Colour id: {@code magic10_colorForeground_20}.
     */
    public static final int magic10_colorForeground_20 = 2131100694;

    /**
     * Colour id: {@code magic10_colorForeground_95}.
     */
    public static final int magic10_colorForeground_95 = 2131100695;

    /**
     * Colour id: {@code magic10_normalBackgroundAlpha}.
     */
    public static final int magic10_normalBackgroundAlpha = 2131100696;

    /**
     * Colour id: {@code magic10_textColorPrimaryActivated}.
     */
    public static final int magic10_textColorPrimaryActivated;

    /**
     * Colour id: {@code magic11_textSizeBody2}.
     */
    public static final int magic11_textSizeBody2 = 2131100698;

    /**
     * Colour id: {@code magic11_textSizeHeadline7}.
     */
    public static final int magic11_textSizeHeadline7 = 2131100699;

    /**
     * Colour id: {@code magic_accent}.
     */
    public static final int magic_accent;

    /**
     * Colour id: {@code magic_accent_dark}.
     */
    public static final int magic_accent_dark = 2131100701;

    /**
     * Colour id: {@code magic_accent_inverse}.
     */
    public static final int magic_accent_inverse = 2131100702;

    /**
     * Colour id: {@code magic_accent_inverse_dark}.
     */
    public static final int magic_accent_inverse_dark = 2131100703;

    /**
     * Colour id: {@code magic_accent_inverse_light}.
     */
    public static final int magic_accent_inverse_light = 2131100704;

    /**
     * Colour id: {@code magic_accent_inverse_translucent}.
     */
    public static final int magic_accent_inverse_translucent = 2131100705;

    /**
     * Colour id: {@code magic_accent_light}.
     */
    public static final int magic_accent_light = 2131100706;

    /**
     * Colour id: {@code magic_accent_pressed}.
     */
    public static final int magic_accent_pressed = 2131100707;

    /**
     * Colour id: {@code magic_accent_pressed_dark}.
     */
    public static final int magic_accent_pressed_dark = 2131100708;

    /**
     * Colour id: {@code magic_accent_pressed_translucent}.
     */
    public static final int magic_accent_pressed_translucent = 2131100709;

    /**
     * Colour id: {@code magic_accent_translucent}.
     */
    public static final int magic_accent_translucent = 2131100710;

    /**
     * Colour id: {@code magic_accent_translucent_contrast}.
     */
    public static final int magic_accent_translucent_contrast = 2131100711;

    /**
     * Colour id: {@code magic_activated}.
     */
    public static final int magic_activated = 2131100712;

    /**
     * Colour id: {@code magic_activated_dark}.
     */
    public static final int magic_activated_dark = 2131100713;

    /**
     * Colour id: {@code magic_activated_end}.
     */
    public static final int magic_activated_end = 2131100714;

    /**
     * Colour id: {@code magic_activated_end_dark}.
     */
    public static final int magic_activated_end_dark = 2131100715;

    /**
     * Colour id: {@code magic_activated_end_translucent}.
     */
    public static final int magic_activated_end_translucent = 2131100716;

    /**
     * Colour id: {@code magic_activated_start}.
     */
    public static final int magic_activated_start = 2131100717;

    /**
     * Colour id: {@code magic_activated_start_dark}.
     */
    public static final int magic_activated_start_dark = 2131100718;

    /**
     * Colour id: {@code magic_activated_start_translucent}.
     */
    public static final int magic_activated_start_translucent = 2131100719;

    /**
     * Colour id: {@code magic_activated_translucent}.
     */
    public static final int magic_activated_translucent = 2131100720;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color}.
     */
    public static final int magic_animationIcon_clickeffic_color = 2131100721;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color_dark}.
     */
    public static final int magic_animationIcon_clickeffic_color_dark = 2131100722;

    /**
     * Colour id: {@code magic_animationIcon_clickeffic_color_translucent}.
     */
    public static final int magic_animationIcon_clickeffic_color_translucent = 2131100723;

    /**
     * Colour id: {@code magic_appbar_bg}.
     */
    public static final int magic_appbar_bg = 2131100724;

    /**
     * Colour id: {@code magic_appbar_bg_blur}.
     */
    public static final int magic_appbar_bg_blur = 2131100725;

    /**
     * Colour id: {@code magic_appbar_bg_blur_dark}.
     */
    public static final int magic_appbar_bg_blur_dark = 2131100726;

    /**
     * Colour id: {@code magic_appbar_bg_blur_translucent}.
     */
    public static final int magic_appbar_bg_blur_translucent = 2131100727;

    /**
     * Colour id: {@code magic_appbar_bg_dark}.
     */
    public static final int magic_appbar_bg_dark = 2131100728;

    /**
     * Colour id: {@code magic_appbar_bg_translucent}.
     */
    public static final int magic_appbar_bg_translucent = 2131100729;

    /**
     * Colour id: {@code magic_appbar_icon}.
     */
    public static final int magic_appbar_icon = 2131100730;

    /**
     * Colour id: {@code magic_appbar_icon_dark}.
     */
    public static final int magic_appbar_icon_dark = 2131100731;

    /**
     * Colour id: {@code magic_appbar_icon_pressed}.
     */
    public static final int magic_appbar_icon_pressed = 2131100732;

    /**
     * Colour id: {@code magic_appbar_icon_pressed_dark}.
     */
    public static final int magic_appbar_icon_pressed_dark = 2131100733;

    /**
     * Colour id: {@code magic_appbar_icon_pressed_translucent}.
     */
    public static final int magic_appbar_icon_pressed_translucent = 2131100734;

    /**
     * Colour id: {@code magic_appbar_icon_translucent}.
     */
    public static final int magic_appbar_icon_translucent = 2131100735;

    /**
     * Colour id: {@code magic_appbar_subtitle}.
     */
    public static final int magic_appbar_subtitle = 2131100736;

    /**
     * Colour id: {@code magic_appbar_subtitle_dark}.
     */
    public static final int magic_appbar_subtitle_dark = 2131100737;

    /**
     * Colour id: {@code magic_appbar_subtitle_translucent}.
     */
    public static final int magic_appbar_subtitle_translucent = 2131100738;

    /**
     * Colour id: {@code magic_appbar_title}.
     */
    public static final int magic_appbar_title = 2131100739;

    /**
     * Colour id: {@code magic_appbar_title_dark}.
     */
    public static final int magic_appbar_title_dark = 2131100740;

    /**
     * Colour id: {@code magic_appbar_title_translucent}.
     */
    public static final int magic_appbar_title_translucent = 2131100741;

    /**
     * Colour id: {@code magic_badge_red}.
     */
    public static final int magic_badge_red = 2131100742;

    /**
     * Colour id: {@code magic_badge_red_dark}.
     */
    public static final int magic_badge_red_dark = 2131100743;

    /**
     * Colour id: {@code magic_badge_red_translucent}.
     */
    public static final int magic_badge_red_translucent = 2131100744;

    /**
     * Colour id: {@code magic_black}.
     */
    public static final int magic_black = 2131100745;

    /**
     * Colour id: {@code magic_bottombar_icon_off}.
     */
    public static final int magic_bottombar_icon_off = 2131100746;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_1}.
     */
    public static final int magic_bottombar_icon_off_bg_1 = 2131100747;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_1_dark}.
     */
    public static final int magic_bottombar_icon_off_bg_1_dark = 2131100748;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_2}.
     */
    public static final int magic_bottombar_icon_off_bg_2 = 2131100749;

    /**
     * Colour id: {@code magic_bottombar_icon_off_bg_2_dark}.
     */
    public static final int magic_bottombar_icon_off_bg_2_dark = 2131100750;

    /**
     * Colour id: {@code magic_bottombar_icon_off_dark}.
     */
    public static final int magic_bottombar_icon_off_dark = 2131100751;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_1}.
     */
    public static final int magic_bottombar_icon_off_overlay_1 = 2131100752;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_1_dark}.
     */
    public static final int magic_bottombar_icon_off_overlay_1_dark = 2131100753;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_2}.
     */
    public static final int magic_bottombar_icon_off_overlay_2 = 2131100754;

    /**
     * Colour id: {@code magic_bottombar_icon_off_overlay_2_dark}.
     */
    public static final int magic_bottombar_icon_off_overlay_2_dark = 2131100755;

    /**
     * Colour id: {@code magic_bottombar_icon_off_translucent}.
     */
    public static final int magic_bottombar_icon_off_translucent = 2131100756;

    /**
     * Colour id: {@code magic_bottombar_icon_on}.
     */
    public static final int magic_bottombar_icon_on = 2131100757;

    /**
     * Colour id: {@code magic_bottombar_icon_on_dark}.
     */
    public static final int magic_bottombar_icon_on_dark = 2131100758;

    /**
     * Colour id: {@code magic_bottombar_icon_on_overlay}.
     */
    public static final int magic_bottombar_icon_on_overlay = 2131100759;

    /**
     * Colour id: {@code magic_bottombar_icon_on_overlay_dark}.
     */
    public static final int magic_bottombar_icon_on_overlay_dark = 2131100760;

    /**
     * Colour id: {@code magic_bottombar_icon_on_translucent}.
     */
    public static final int magic_bottombar_icon_on_translucent = 2131100761;

    /**
     * Colour id: {@code magic_bottombar_text_off}.
     */
    public static final int magic_bottombar_text_off = 2131100762;

    /**
     * Colour id: {@code magic_bottombar_text_off_dark}.
     */
    public static final int magic_bottombar_text_off_dark = 2131100763;

    /**
     * Colour id: {@code magic_bottombar_text_off_translucent}.
     */
    public static final int magic_bottombar_text_off_translucent = 2131100764;

    /**
     * Colour id: {@code magic_bottombar_text_on}.
     */
    public static final int magic_bottombar_text_on = 2131100765;

    /**
     * Colour id: {@code magic_bottombar_text_on_dark}.
     */
    public static final int magic_bottombar_text_on_dark = 2131100766;

    /**
     * Colour id: {@code magic_bottombar_text_on_translucent}.
     */
    public static final int magic_bottombar_text_on_translucent = 2131100767;

    /**
     * Colour id: {@code magic_button_default}.
     */
    public static final int magic_button_default = 2131100768;

    /**
     * Colour id: {@code magic_button_default_dark}.
     */
    public static final int magic_button_default_dark = 2131100769;

    /**
     * Colour id: {@code magic_button_default_disabled}.
     */
    public static final int magic_button_default_disabled = 2131100770;

    /**
     * Colour id: {@code magic_button_default_disabled_dark}.
     */
    public static final int magic_button_default_disabled_dark = 2131100771;

    /**
     * Colour id: {@code magic_button_default_disabled_translucent}.
     */
    public static final int magic_button_default_disabled_translucent = 2131100772;

    /**
     * Colour id: {@code magic_button_default_translucent}.
     */
    public static final int magic_button_default_translucent = 2131100773;

    /**
     * Colour id: {@code magic_button_translucent_no_blur}.
     */
    public static final int magic_button_translucent_no_blur = 2131100774;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_extra_thick}.
     */
    public static final int magic_button_translucent_no_blur_extra_thick = 2131100775;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thick}.
     */
    public static final int magic_button_translucent_no_blur_thick = 2131100776;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thin}.
     */
    public static final int magic_button_translucent_no_blur_thin = 2131100777;

    /**
     * Colour id: {@code magic_button_translucent_no_blur_thin_selector}.
     */
    public static final int magic_button_translucent_no_blur_thin_selector = 2131100778;

    /**
     * Colour id: {@code magic_card_bg}.
     */
    public static final int magic_card_bg = 2131100779;

    /**
     * Colour id: {@code magic_card_bg_2}.
     */
    public static final int magic_card_bg_2 = 2131100780;

    /**
     * Colour id: {@code magic_card_bg_2_dark}.
     */
    public static final int magic_card_bg_2_dark = 2131100781;

    /**
     * Colour id: {@code magic_card_bg_2_translucent}.
     */
    public static final int magic_card_bg_2_translucent = 2131100782;

    /**
     * Colour id: {@code magic_card_bg_dark}.
     */
    public static final int magic_card_bg_dark = 2131100783;

    /**
     * Colour id: {@code magic_card_bg_translucent}.
     */
    public static final int magic_card_bg_translucent = 2131100784;

    // Colour resource IDs of the magic colour palette.

  public static final int magic_center_color = 2131100785;

  /**
   * One above magic_center_color (2131100785); the _translucent form takes 2131100787.
   */
  public static final int magic_center_color_dark = 2131100786;

  public static final int magic_center_color_translucent = 2131100787;

  /**
   * magic_clickeffic_button_color_translucent (2131100788) sorts before the default clickeffic
   * names because "b" precedes "d".
   */
  public static final int magic_clickeffic_button_color_translucent = 2131100788;

  /**
   * Blank final; the static block gives it 2131100789, filling the slot between 2131100788 above
   * and its _dark form at 2131100790. Not being a constant variable, it cannot appear as a case
   * label, and its value is read from ColorIds at run time.
   */
  public static final int magic_clickeffic_default_color;

  public static final int magic_clickeffic_default_color_dark = 2131100790;

  public static final int magic_clickeffic_default_color_translucent = 2131100791;

  /**
   * The hover colour (2131100792) sits between the default trio and the listcard trio (2131100793
   * to 2131100795).
   */
  public static final int magic_clickeffic_hover_color = 2131100792;

  public static final int magic_clickeffic_listcard_color = 2131100793;

  public static final int magic_clickeffic_listcard_color_dark = 2131100794;

  public static final int magic_clickeffic_listcard_color_translucent = 2131100795;

  /**
   * Blank final assigned 2131100796 in the static block. The next id, 2131100797, goes to
   * magic_color_10, because the 10, 11 and 12 families all sort between magic_color_1 and
   * magic_color_1_100.
   */
  public static final int magic_color_1;

  /**
   * magic_color_10 heads a family that runs from 2131100797 to magic_color_10_variant_700_dark at
   * 2131100825.
   */
  public static final int magic_color_10 = 2131100797;

  /**
   * Shade names order by characters, not numbers. magic_color_10_100, _200, _300 and _400 come
   * first, then _50 at 2131100805, then _500 at 2131100806, since "50" is a prefix of "500".
   */
  public static final int magic_color_10_100 = 2131100798;

  public static final int magic_color_10_200 = 2131100799;

  public static final int magic_color_10_300 = 2131100800;

  public static final int magic_color_10_300_dark = 2131100801;

  public static final int magic_color_10_400 = 2131100802;

  public static final int magic_color_10_400_dark = 2131100803;

  public static final int magic_color_10_400_light = 2131100804;

  /**
   * _50 takes 2131100805, after the whole _400 family and before _500.
   */
  public static final int magic_color_10_50 = 2131100805;

  public static final int magic_color_10_500 = 2131100806;

  public static final int magic_color_10_500_dark = 2131100807;

  public static final int magic_color_10_500_light = 2131100808;

  public static final int magic_color_10_600 = 2131100809;

  public static final int magic_color_10_600_dark = 2131100810;

  public static final int magic_color_10_700 = 2131100811;

  public static final int magic_color_10_700_dark = 2131100812;

  public static final int magic_color_10_800 = 2131100813;

  public static final int magic_color_10_800_dark = 2131100814;

  public static final int magic_color_10_800_light = 2131100815;

  public static final int magic_color_10_900 = 2131100816;

  public static final int magic_color_10_900_dark = 2131100817;

  public static final int magic_color_10_dark = 2131100818;

  public static final int magic_color_10_translucent = 2131100819;

  /**
   * The variant names (2131100820 to 2131100825) come after _translucent because "v" sorts after
   * "t".
   */
  public static final int magic_color_10_variant_400 = 2131100820;

  public static final int magic_color_10_variant_400_dark = 2131100821;

  public static final int magic_color_10_variant_600 = 2131100822;

  public static final int magic_color_10_variant_600_dark = 2131100823;

  public static final int magic_color_10_variant_700 = 2131100824;

  public static final int magic_color_10_variant_700_dark = 2131100825;

  /**
   * magic_color_11 starts its family at 2131100826.
   */
  public static final int magic_color_11 = 2131100826;

  public static final int magic_color_11_100 = 2131100827;

  public static final int magic_color_11_200 = 2131100828;

  public static final int magic_color_11_200_dark = 2131100829;

  public static final int magic_color_11_300 = 2131100830;

  /**
   * Only some shades carry _dark or _light forms. The code declares _300_light here but no
   * _300_dark for magic_color_11, so the name must be checked before use.
   */
  public static final int magic_color_11_300_light = 2131100831;

  public static final int magic_color_11_400 = 2131100832;

  public static final int magic_color_11_400_dark = 2131100833;

  public static final int magic_color_11_400_light = 2131100834;

  public static final int magic_color_11_50 = 2131100835;

  public static final int magic_color_11_500 = 2131100836;

  public static final int magic_color_11_500_dark = 2131100837;

  public static final int magic_color_11_600 = 2131100838;

  public static final int magic_color_11_700 = 2131100839;

  public static final int magic_color_11_700_dark = 2131100840;

  public static final int magic_color_11_800 = 2131100841;

  public static final int magic_color_11_900 = 2131100842;

  public static final int magic_color_11_900_dark = 2131100843;

  public static final int magic_color_11_dark = 2131100844;

  public static final int magic_color_11_translucent = 2131100845;

  public static final int magic_color_11_variant_100 = 2131100846;

  public static final int magic_color_11_variant_100_dark = 2131100847;

  public static final int magic_color_11_variant_300 = 2131100848;

  public static final int magic_color_11_variant_300_dark = 2131100849;

  public static final int magic_color_11_variant_600 = 2131100850;

  public static final int magic_color_11_variant_600_dark = 2131100851;

  public static final int magic_color_11_variant_700 = 2131100852;

  public static final int magic_color_11_variant_700_dark = 2131100853;

  /**
   * magic_color_12 has only three ids: base, _dark and _translucent (2131100854 to 2131100856).
   */
  public static final int magic_color_12 = 2131100854;

  public static final int magic_color_12_dark = 2131100855;

  public static final int magic_color_12_translucent = 2131100856;

  /**
   * magic_color_1_100 is 2131100857, 61 above magic_color_1 (2131100796), after all the 10, 11 and
   * 12 families.
   */
  public static final int magic_color_1_100 = 2131100857;

  public static final int magic_color_1_200 = 2131100858;

  public static final int magic_color_1_300 = 2131100859;

  public static final int magic_color_1_300_dark = 2131100860;

  public static final int magic_color_1_400 = 2131100861;

  public static final int magic_color_1_400_dark = 2131100862;

  public static final int magic_color_1_400_light = 2131100863;

  public static final int magic_color_1_50 = 2131100864;

  public static final int magic_color_1_500 = 2131100865;

  public static final int magic_color_1_500_dark = 2131100866;

  public static final int magic_color_1_500_light = 2131100867;

  /**
   * _50_dark (2131100868) comes after the _500 family (2131100865 to 2131100867) because "500"
   * sorts before "50_": '0' precedes '_'.
   */
  public static final int magic_color_1_50_dark = 2131100868;

  public static final int magic_color_1_600 = 2131100869;

  public static final int magic_color_1_600_dark = 2131100870;

  public static final int magic_color_1_600_light = 2131100871;

  public static final int magic_color_1_700 = 2131100872;

  public static final int magic_color_1_700_dark = 2131100873;

  public static final int magic_color_1_700_light = 2131100874;

  public static final int magic_color_1_800 = 2131100875;

  public static final int magic_color_1_800_dark = 2131100876;

  public static final int magic_color_1_800_light = 2131100877;

  public static final int magic_color_1_900 = 2131100878;

  public static final int magic_color_1_900_dark = 2131100879;

  /**
   * The base _dark and _translucent forms (2131100880, 2131100881) follow the _900 shades, and the
   * variants follow them.
   */
  public static final int magic_color_1_dark = 2131100880;

  public static final int magic_color_1_translucent = 2131100881;

  public static final int magic_color_1_variant_100 = 2131100882;

  public static final int magic_color_1_variant_100_dark = 2131100883;

  public static final int magic_color_1_variant_300 = 2131100884;

  public static final int magic_color_1_variant_300_dark = 2131100885;

  public static final int magic_color_1_variant_400 = 2131100886;

  public static final int magic_color_1_variant_400_dark = 2131100887;

  public static final int magic_color_1_variant_600 = 2131100888;

  public static final int magic_color_1_variant_600_dark = 2131100889;

  /**
   * magic_color_2 has a literal value, 2131100890, unlike magic_color_1 and magic_color_4.
   */
  public static final int magic_color_2 = 2131100890;

  public static final int magic_color_2_100 = 2131100891;

  public static final int magic_color_2_200 = 2131100892;

  public static final int magic_color_2_200_dark = 2131100893;

  public static final int magic_color_2_300 = 2131100894;

  public static final int magic_color_2_300_dark = 2131100895;

  public static final int magic_color_2_300_light = 2131100896;

  public static final int magic_color_2_400 = 2131100897;

  public static final int magic_color_2_400_dark = 2131100898;

  public static final int magic_color_2_400_light = 2131100899;

  public static final int magic_color_2_50 = 2131100900;

  public static final int magic_color_2_500 = 2131100901;

  public static final int magic_color_2_500_dark = 2131100902;

  public static final int magic_color_2_500_light = 2131100903;

  public static final int magic_color_2_600 = 2131100904;

  public static final int magic_color_2_600_dark = 2131100905;

  public static final int magic_color_2_700 = 2131100906;

  public static final int magic_color_2_700_dark = 2131100907;

  public static final int magic_color_2_700_light = 2131100908;

  public static final int magic_color_2_800 = 2131100909;

  public static final int magic_color_2_800_dark = 2131100910;

  public static final int magic_color_2_800_light = 2131100911;

  public static final int magic_color_2_900 = 2131100912;

  public static final int magic_color_2_900_dark = 2131100913;

  public static final int magic_color_2_dark = 2131100914;

  public static final int magic_color_2_translucent = 2131100915;

  public static final int magic_color_2_variant_100 = 2131100916;

  public static final int magic_color_2_variant_100_dark = 2131100917;

  public static final int magic_color_2_variant_300 = 2131100918;

  public static final int magic_color_2_variant_300_dark = 2131100919;

  public static final int magic_color_2_variant_600 = 2131100920;

  public static final int magic_color_2_variant_600_dark = 2131100921;

  public static final int magic_color_2_variant_700 = 2131100922;

  public static final int magic_color_2_variant_700_dark = 2131100923;

  /**
   * magic_color_3 starts at 2131100924, and its family runs to 2131100958.
   */
  public static final int magic_color_3 = 2131100924;

  public static final int magic_color_3_100 = 2131100925;

  public static final int magic_color_3_100_dark = 2131100926;

  public static final int magic_color_3_200 = 2131100927;

  public static final int magic_color_3_200_dark = 2131100928;

  public static final int magic_color_3_200_light = 2131100929;

  public static final int magic_color_3_300 = 2131100930;

  public static final int magic_color_3_300_dark = 2131100931;

  public static final int magic_color_3_300_light = 2131100932;

  public static final int magic_color_3_400 = 2131100933;

  public static final int magic_color_3_400_dark = 2131100934;

  public static final int magic_color_3_400_light = 2131100935;

  public static final int magic_color_3_50 = 2131100936;

  public static final int magic_color_3_500 = 2131100937;

  public static final int magic_color_3_500_dark = 2131100938;

  public static final int magic_color_3_600 = 2131100939;

  public static final int magic_color_3_600_dark = 2131100940;

  public static final int magic_color_3_700 = 2131100941;

  public static final int magic_color_3_700_dark = 2131100942;

  public static final int magic_color_3_700_light = 2131100943;

  public static final int magic_color_3_800 = 2131100944;

  public static final int magic_color_3_800_dark = 2131100945;

  public static final int magic_color_3_800_light = 2131100946;

  public static final int magic_color_3_900 = 2131100947;

  public static final int magic_color_3_900_dark = 2131100948;

  public static final int magic_color_3_dark = 2131100949;

  public static final int magic_color_3_translucent = 2131100950;

  public static final int magic_color_3_variant_100 = 2131100951;

  public static final int magic_color_3_variant_100_dark = 2131100952;

  public static final int magic_color_3_variant_300 = 2131100953;

  public static final int magic_color_3_variant_300_dark = 2131100954;

  public static final int magic_color_3_variant_600 = 2131100955;

  public static final int magic_color_3_variant_600_dark = 2131100956;

  public static final int magic_color_3_variant_700 = 2131100957;

  public static final int magic_color_3_variant_700_dark = 2131100958;

  /**
   * Blank final given 2131100959 in the static block, between magic_color_3_variant_700_dark
   * (2131100958) and magic_color_4_100 (2131100960). Classes that use it read ColorIds at run
   * time, so changing the assignment takes effect without recompiling them.
   */
  public static final int magic_color_4;

  public static final int magic_color_4_100 = 2131100960;

  public static final int magic_color_4_200 = 2131100961;

  public static final int magic_color_4_300 = 2131100962;

  public static final int magic_color_4_300_light = 2131100963;

  public static final int magic_color_4_400 = 2131100964;

  public static final int magic_color_4_400_light = 2131100965;

  public static final int magic_color_4_50 = 2131100966;

  public static final int magic_color_4_500 = 2131100967;

  public static final int magic_color_4_500_dark = 2131100968;

  public static final int magic_color_4_500_light = 2131100969;

  public static final int magic_color_4_600 = 2131100970;

  public static final int magic_color_4_600_dark = 2131100971;

  public static final int magic_color_4_700 = 2131100972;

  public static final int magic_color_4_700_dark = 2131100973;

  public static final int magic_color_4_700_light = 2131100974;

  public static final int magic_color_4_800 = 2131100975;

  public static final int magic_color_4_800_dark = 2131100976;

  public static final int magic_color_4_800_light = 2131100977;

  /**
   * magic_color_4_900 (2131100978) is followed directly by magic_color_4_dark (2131100979), since
   * no _900_ variant name is declared for this colour.
   */
  public static final int magic_color_4_900 = 2131100978;

  public static final int magic_color_4_dark = 2131100979;

  public static final int magic_color_4_translucent = 2131100980;

  public static final int magic_color_4_variant_100 = 2131100981;

  public static final int magic_color_4_variant_100_dark = 2131100982;

  public static final int magic_color_4_variant_300 = 2131100983;

  public static final int magic_color_4_variant_300_dark = 2131100984;

  public static final int magic_color_4_variant_500 = 2131100985;

  public static final int magic_color_4_variant_500_dark = 2131100986;

  public static final int magic_color_4_variant_600 = 2131100987;

  public static final int magic_color_4_variant_600_dark = 2131100988;

  /**
   * magic_color_5 keeps a literal, 2131100989, so its reads are compiled in as the number.
   */
  public static final int magic_color_5 = 2131100989;

  public static final int magic_color_5_100 = 2131100990;

  public static final int magic_color_5_200 = 2131100991;

  public static final int magic_color_5_300 = 2131100992;

  public static final int magic_color_5_400 = 2131100993;

  public static final int magic_color_5_400_dark = 2131100994;

  public static final int magic_color_5_400_light = 2131100995;

  public static final int magic_color_5_50 = 2131100996;

  public static final int magic_color_5_500 = 2131100997;

  public static final int magic_color_5_500_dark = 2131100998;

  public static final int magic_color_5_500_light = 2131100999;

  public static final int magic_color_5_600 = 2131101000;

  public static final int magic_color_5_600_dark = 2131101001;

  public static final int magic_color_5_700 = 2131101002;

  public static final int magic_color_5_700_dark = 2131101003;

  public static final int magic_color_5_800 = 2131101004;

  public static final int magic_color_5_800_dark = 2131101005;

  public static final int magic_color_5_800_light = 2131101006;

  public static final int magic_color_5_900 = 2131101007;

  public static final int magic_color_5_900_dark = 2131101008;

  public static final int magic_color_5_dark = 2131101009;

  public static final int magic_color_5_translucent = 2131101010;

  /**
   * Blank final set to 2131101011 in the static block, one above magic_color_5_translucent
   * (2131101010).
   */
  public static final int magic_color_6;

  public static final int magic_color_6_100 = 2131101012;

  public static final int magic_color_6_100_dark = 2131101013;

  public static final int magic_color_6_200 = 2131101014;

  public static final int magic_color_6_200_dark = 2131101015;

  public static final int magic_color_6_300 = 2131101016;

  public static final int magic_color_6_300_dark = 2131101017;

  public static final int magic_color_6_300_light = 2131101018;

  public static final int magic_color_6_400 = 2131101019;

  public static final int magic_color_6_400_dark = 2131101020;

  public static final int magic_color_6_400_light = 2131101021;

  public static final int magic_color_6_50 = 2131101022;

  public static final int magic_color_6_500 = 2131101023;

  public static final int magic_color_6_500_dark = 2131101024;

  public static final int magic_color_6_500_light = 2131101025;

  /**
   * _50_dark (2131101026) follows _500_light (2131101025) for the same reason as in the
   * magic_color_1 family: '0' sorts before '_'.
   */
  public static final int magic_color_6_50_dark = 2131101026;

  public static final int magic_color_6_600 = 2131101027;

  public static final int magic_color_6_600_dark = 2131101028;

  public static final int magic_color_6_700 = 2131101029;

  public static final int magic_color_6_700_light = 2131101030;

  public static final int magic_color_6_800 = 2131101031;

  public static final int magic_color_6_800_dark = 2131101032;

  public static final int magic_color_6_900 = 2131101033;

  public static final int magic_color_6_900_dark = 2131101034;

  public static final int magic_color_6_dark = 2131101035;

  public static final int magic_color_6_translucent = 2131101036;

  public static final int magic_color_6_variant_100 = 2131101037;

  public static final int magic_color_6_variant_100_dark = 2131101038;

  public static final int magic_color_6_variant_200 = 2131101039;

  public static final int magic_color_6_variant_200_dark = 2131101040;

  public static final int magic_color_6_variant_300 = 2131101041;

  public static final int magic_color_6_variant_300_dark = 2131101042;

  /**
   * Blank final set to 2131101043, right after magic_color_6_variant_300_dark (2131101042).
   */
  public static final int magic_color_7;

  public static final int magic_color_7_100 = 2131101044;

  public static final int magic_color_7_100_dark = 2131101045;

  public static final int magic_color_7_200 = 2131101046;

  public static final int magic_color_7_200_dark = 2131101047;

  public static final int magic_color_7_300 = 2131101048;

  public static final int magic_color_7_300_dark = 2131101049;

  public static final int magic_color_7_300_light = 2131101050;

  public static final int magic_color_7_400 = 2131101051;

  public static final int magic_color_7_400_dark = 2131101052;

  public static final int magic_color_7_400_light = 2131101053;

  public static final int magic_color_7_50 = 2131101054;

  public static final int magic_color_7_500 = 2131101055;

  public static final int magic_color_7_500_dark = 2131101056;

  /**
   * Another _50_dark placed after the _500 forms, here at 2131101057.
   */
  public static final int magic_color_7_50_dark = 2131101057;

  public static final int magic_color_7_600 = 2131101058;

  public static final int magic_color_7_600_dark = 2131101059;

  public static final int magic_color_7_600_light = 2131101060;

  public static final int magic_color_7_700 = 2131101061;

  public static final int magic_color_7_700_dark = 2131101062;

  public static final int magic_color_7_700_light = 2131101063;

  public static final int magic_color_7_800 = 2131101064;

  public static final int magic_color_7_800_dark = 2131101065;

  public static final int magic_color_7_900 = 2131101066;

  public static final int magic_color_7_900_dark = 2131101067;

  public static final int magic_color_7_dark = 2131101068;

  public static final int magic_color_7_translucent = 2131101069;

  public static final int magic_color_7_variant_200 = 2131101070;

  public static final int magic_color_7_variant_200_dark = 2131101071;

  public static final int magic_color_7_variant_300 = 2131101072;

  public static final int magic_color_7_variant_300_dark = 2131101073;

  /**
   * Blank final set to 2131101074, one above magic_color_7_variant_300_dark (2131101073).
   */
  public static final int magic_color_8;

  public static final int magic_color_8_100 = 2131101075;

  public static final int magic_color_8_200 = 2131101076;

  public static final int magic_color_8_200_dark = 2131101077;

  public static final int magic_color_8_300 = 2131101078;

  public static final int magic_color_8_400 = 2131101079;

  public static final int magic_color_8_400_dark = 2131101080;

  public static final int magic_color_8_400_light = 2131101081;

  public static final int magic_color_8_50 = 2131101082;

  public static final int magic_color_8_500 = 2131101083;

  public static final int magic_color_8_500_dark = 2131101084;

  public static final int magic_color_8_500_light = 2131101085;

  public static final int magic_color_8_600 = 2131101086;

  public static final int magic_color_8_600_dark = 2131101087;

  public static final int magic_color_8_600_light = 2131101088;

  public static final int magic_color_8_700 = 2131101089;

  public static final int magic_color_8_700_dark = 2131101090;

  public static final int magic_color_8_700_light = 2131101091;

  public static final int magic_color_8_800 = 2131101092;

  public static final int magic_color_8_800_dark = 2131101093;

  public static final int magic_color_8_800_light = 2131101094;

  public static final int magic_color_8_900 = 2131101095;

  public static final int magic_color_8_900_dark = 2131101096;

  public static final int magic_color_8_dark = 2131101097;

  public static final int magic_color_8_translucent = 2131101098;

  public static final int magic_color_8_variant_100 = 2131101099;

  public static final int magic_color_8_variant_100_dark = 2131101100;

  public static final int magic_color_8_variant_200 = 2131101101;

  public static final int magic_color_8_variant_200_dark = 2131101102;

  public static final int magic_color_8_variant_600 = 2131101103;

  public static final int magic_color_8_variant_600_dark = 2131101104;

  /**
   * Blank final set to 2131101105, one above magic_color_8_variant_600_dark (2131101104).
   */
  public static final int magic_color_9;

  public static final int magic_color_9_100 = 2131101106;

  public static final int magic_color_9_200 = 2131101107;

  public static final int magic_color_9_200_dark = 2131101108;

  public static final int magic_color_9_300 = 2131101109;

  public static final int magic_color_9_300_dark = 2131101110;

  public static final int magic_color_9_400 = 2131101111;

  public static final int magic_color_9_400_dark = 2131101112;

  public static final int magic_color_9_400_light = 2131101113;

  public static final int magic_color_9_50 = 2131101114;

  public static final int magic_color_9_500 = 2131101115;

  public static final int magic_color_9_500_dark = 2131101116;

  public static final int magic_color_9_500_light = 2131101117;

  public static final int magic_color_9_600 = 2131101118;

  public static final int magic_color_9_600_dark = 2131101119;

  public static final int magic_color_9_700 = 2131101120;

  public static final int magic_color_9_700_dark = 2131101121;

  public static final int magic_color_9_700_light = 2131101122;

  public static final int magic_color_9_800 = 2131101123;

  public static final int magic_color_9_800_dark = 2131101124;

  public static final int magic_color_9_800_light = 2131101125;

  public static final int magic_color_9_900 = 2131101126;

  public static final int magic_color_9_900_dark = 2131101127;

  public static final int magic_color_9_dark = 2131101128;

  public static final int magic_color_9_translucent = 2131101129;

  public static final int magic_color_9_variant_100 = 2131101130;

  public static final int magic_color_9_variant_100_dark = 2131101131;

  public static final int magic_color_9_variant_200 = 2131101132;

  public static final int magic_color_9_variant_200_dark = 2131101133;

  public static final int magic_color_9_variant_400 = 2131101134;

  public static final int magic_color_9_variant_400_dark = 2131101135;

  public static final int magic_color_9_variant_700 = 2131101136;

  public static final int magic_color_9_variant_700_dark = 2131101137;

  /**
   * The avatar icon names take 2131101138 to 2131101148, background trio first.
   */
  public static final int magic_color_avatar_icon_bg_default = 2131101138;

  public static final int magic_color_avatar_icon_bg_default_dark = 2131101139;

  public static final int magic_color_avatar_icon_bg_default_translucent = 2131101140;

  public static final int magic_color_avatar_icon_fg_default = 2131101141;

  public static final int magic_color_avatar_icon_fg_default_dark = 2131101142;

  public static final int magic_color_avatar_icon_fg_default_translucent = 2131101143;

  public static final int magic_color_avatar_icon_fg_icon = 2131101144;

  public static final int magic_color_avatar_icon_fg_icon_dark = 2131101145;

  public static final int magic_color_avatar_icon_fg_text = 2131101146;

  public static final int magic_color_avatar_icon_fg_text_dark = 2131101147;

  public static final int magic_color_avatar_icon_fg_text_translucent = 2131101148;

  /**
   * The badge trio takes 2131101149 to 2131101151.
   */
  public static final int magic_color_badge = 2131101149;

  public static final int magic_color_badge_dark = 2131101150;

  public static final int magic_color_badge_translucent = 2131101151;

  /**
   * Blank final given 2131101152, so it and magic_color_bg_cardview (2131101154) are set by the
   * static block while magic_color_bg_card between them (2131101153) is a literal.
   */
  public static final int magic_color_bg;

  /**
   * A literal wedged between two blank finals. The compiler inlines this one into its readers, but
   * not its neighbours.
   */
  public static final int magic_color_bg_card = 2131101153;

  /**
   * Blank final given 2131101154 in the static block; its _dark and _translucent forms are
   * literals at 2131101155 and 2131101156.
   */
  public static final int magic_color_bg_cardview;

  public static final int magic_color_bg_cardview_dark = 2131101155;

  public static final int magic_color_bg_cardview_translucent = 2131101156;

  public static final int magic_color_bg_dark = 2131101157;

  public static final int magic_color_bg_floating = 2131101158;

  public static final int magic_color_bg_floating_dark = 2131101159;

  public static final int magic_color_bg_floating_translucent = 2131101160;

  public static final int magic_color_bg_translucent = 2131101161;

  /**
   * The black trio takes 2131101162 to 2131101164.
   */
  public static final int magic_color_black = 2131101162;

  public static final int magic_color_black_dark = 2131101163;

  public static final int magic_color_black_translucent = 2131101164;

  /**
   * The blur background pair takes 2131101165 and 2131101166.
   */
  public static final int magic_color_blur_bg = 2131101165;

  public static final int magic_color_blur_bg_dark = 2131101166;

  /**
   * Four blur card thicknesses take two ids each, ordered extrathick, regular, thick, thin, from
   * 2131101167 to 2131101174.
   */
  public static final int magic_color_blur_card_extrathick = 2131101167;

  public static final int magic_color_blur_card_extrathick_dark = 2131101168;

  public static final int magic_color_blur_card_regular = 2131101169;

  public static final int magic_color_blur_card_regular_dark = 2131101170;

  public static final int magic_color_blur_card_thick = 2131101171;

  public static final int magic_color_blur_card_thick_dark = 2131101172;

  public static final int magic_color_blur_card_thin = 2131101173;

    // A run of colour resource ID constants. Constants declared here without a value are assigned elsewhere in the class.

    public static final int magic_color_blur_card_thin_dark = 2131101174;

    /**
     * The two button foreground names take 2131101175 and 2131101176.
     */
    public static final int magic_color_button_foreground_disable1_translucent = 2131101175;

    public static final int magic_color_button_foreground_disable2_translucent = 2131101176;

    /**
     * The connected trio takes 2131101177 to 2131101179.
     */
    public static final int magic_color_connected = 2131101177;

    public static final int magic_color_connected_dark = 2131101178;

    public static final int magic_color_connected_translucent = 2131101179;

    /**
     * The deco_bg names run for 100 ids, 2131101180 to 2131101279. Each numbered group has eight
     * names: end, end_1, end_1_dark, end_dark, start, start_1, start_1_dark, start_dark. Group 10
     * comes first because "10" sorts before "1_".
     */
    public static final int magic_color_deco_bg_10_end = 2131101180;

    public static final int magic_color_deco_bg_10_end_1 = 2131101181;

    public static final int magic_color_deco_bg_10_end_1_dark = 2131101182;

    public static final int magic_color_deco_bg_10_end_dark = 2131101183;

    public static final int magic_color_deco_bg_10_start = 2131101184;

    public static final int magic_color_deco_bg_10_start_1 = 2131101185;

    public static final int magic_color_deco_bg_10_start_1_dark = 2131101186;

    public static final int magic_color_deco_bg_10_start_dark = 2131101187;

    /**
     * Group 1 starts at 2131101188, eight ids after group 10 (2131101180).
     */
    public static final int magic_color_deco_bg_1_end = 2131101188;

    public static final int magic_color_deco_bg_1_end_1 = 2131101189;

    public static final int magic_color_deco_bg_1_end_1_dark = 2131101190;

    public static final int magic_color_deco_bg_1_end_dark = 2131101191;

    public static final int magic_color_deco_bg_1_start = 2131101192;

    public static final int magic_color_deco_bg_1_start_1 = 2131101193;

    public static final int magic_color_deco_bg_1_start_1_dark = 2131101194;

    public static final int magic_color_deco_bg_1_start_dark = 2131101195;

    public static final int magic_color_deco_bg_2_end = 2131101196;

    public static final int magic_color_deco_bg_2_end_1 = 2131101197;

    public static final int magic_color_deco_bg_2_end_1_dark = 2131101198;

    public static final int magic_color_deco_bg_2_end_dark = 2131101199;

    public static final int magic_color_deco_bg_2_start = 2131101200;

    public static final int magic_color_deco_bg_2_start_1 = 2131101201;

    public static final int magic_color_deco_bg_2_start_1_dark = 2131101202;

    public static final int magic_color_deco_bg_2_start_dark = 2131101203;

    public static final int magic_color_deco_bg_3_end = 2131101204;

    public static final int magic_color_deco_bg_3_end_1 = 2131101205;

    public static final int magic_color_deco_bg_3_end_1_dark = 2131101206;

    public static final int magic_color_deco_bg_3_end_dark = 2131101207;

    public static final int magic_color_deco_bg_3_start = 2131101208;

    public static final int magic_color_deco_bg_3_start_1 = 2131101209;

    public static final int magic_color_deco_bg_3_start_1_dark = 2131101210;

    public static final int magic_color_deco_bg_3_start_dark = 2131101211;

    public static final int magic_color_deco_bg_4_end = 2131101212;

    public static final int magic_color_deco_bg_4_end_1 = 2131101213;

    public static final int magic_color_deco_bg_4_end_1_dark = 2131101214;

    public static final int magic_color_deco_bg_4_end_dark = 2131101215;

    public static final int magic_color_deco_bg_4_start = 2131101216;

    public static final int magic_color_deco_bg_4_start_1 = 2131101217;

    public static final int magic_color_deco_bg_4_start_1_dark = 2131101218;

    public static final int magic_color_deco_bg_4_start_dark = 2131101219;

    public static final int magic_color_deco_bg_5_end = 2131101220;

    public static final int magic_color_deco_bg_5_end_1 = 2131101221;

    public static final int magic_color_deco_bg_5_end_1_dark = 2131101222;

    public static final int magic_color_deco_bg_5_end_dark = 2131101223;

    public static final int magic_color_deco_bg_5_start = 2131101224;

    public static final int magic_color_deco_bg_5_start_1 = 2131101225;

    public static final int magic_color_deco_bg_5_start_1_dark = 2131101226;

    public static final int magic_color_deco_bg_5_start_dark = 2131101227;

    public static final int magic_color_deco_bg_6_end = 2131101228;

    public static final int magic_color_deco_bg_6_end_1 = 2131101229;

    public static final int magic_color_deco_bg_6_end_1_dark = 2131101230;

    public static final int magic_color_deco_bg_6_end_dark = 2131101231;

    public static final int magic_color_deco_bg_6_start = 2131101232;

    public static final int magic_color_deco_bg_6_start_1 = 2131101233;

    public static final int magic_color_deco_bg_6_start_1_dark = 2131101234;

    public static final int magic_color_deco_bg_6_start_dark = 2131101235;

    public static final int magic_color_deco_bg_7_end = 2131101236;

    public static final int magic_color_deco_bg_7_end_1 = 2131101237;

    public static final int magic_color_deco_bg_7_end_1_dark = 2131101238;

    public static final int magic_color_deco_bg_7_end_dark = 2131101239;

    public static final int magic_color_deco_bg_7_start = 2131101240;

    public static final int magic_color_deco_bg_7_start_1 = 2131101241;

    public static final int magic_color_deco_bg_7_start_1_dark = 2131101242;

    public static final int magic_color_deco_bg_7_start_dark = 2131101243;

    public static final int magic_color_deco_bg_8_end = 2131101244;

    public static final int magic_color_deco_bg_8_end_1 = 2131101245;

    public static final int magic_color_deco_bg_8_end_1_dark = 2131101246;

    public static final int magic_color_deco_bg_8_end_dark = 2131101247;

    public static final int magic_color_deco_bg_8_start = 2131101248;

    public static final int magic_color_deco_bg_8_start_1 = 2131101249;

    public static final int magic_color_deco_bg_8_start_1_dark = 2131101250;

    public static final int magic_color_deco_bg_8_start_dark = 2131101251;

    public static final int magic_color_deco_bg_9_end = 2131101252;

    public static final int magic_color_deco_bg_9_end_1 = 2131101253;

    public static final int magic_color_deco_bg_9_end_1_dark = 2131101254;

    public static final int magic_color_deco_bg_9_end_dark = 2131101255;

    public static final int magic_color_deco_bg_9_start = 2131101256;

    public static final int magic_color_deco_bg_9_start_1 = 2131101257;

    public static final int magic_color_deco_bg_9_start_1_dark = 2131101258;

    public static final int magic_color_deco_bg_9_start_dark = 2131101259;

    /**
     * The black group keeps the eight-name layout at 2131101260 to 2131101267.
     */
    public static final int magic_color_deco_bg_black_end = 2131101260;

    public static final int magic_color_deco_bg_black_end_1 = 2131101261;

    public static final int magic_color_deco_bg_black_end_1_dark = 2131101262;

    public static final int magic_color_deco_bg_black_end_dark = 2131101263;

    public static final int magic_color_deco_bg_black_start = 2131101264;

    public static final int magic_color_deco_bg_black_start_1 = 2131101265;

    public static final int magic_color_deco_bg_black_start_1_dark = 2131101266;

    public static final int magic_color_deco_bg_black_start_dark = 2131101267;

    /**
     * The default group has only four names (2131101268 to 2131101271), with no _1 forms.
     */
    public static final int magic_color_deco_bg_default_end = 2131101268;

    public static final int magic_color_deco_bg_default_end_dark = 2131101269;

    public static final int magic_color_deco_bg_default_start = 2131101270;

    public static final int magic_color_deco_bg_default_start_dark = 2131101271;

    /**
     * The gray group closes the deco names at 2131101272 to 2131101279.
     */
    public static final int magic_color_deco_bg_gray_end = 2131101272;

    public static final int magic_color_deco_bg_gray_end_1 = 2131101273;

    public static final int magic_color_deco_bg_gray_end_1_dark = 2131101274;

    public static final int magic_color_deco_bg_gray_end_dark = 2131101275;

    public static final int magic_color_deco_bg_gray_start = 2131101276;

    public static final int magic_color_deco_bg_gray_start_1 = 2131101277;

    public static final int magic_color_deco_bg_gray_start_1_dark = 2131101278;

    public static final int magic_color_deco_bg_gray_start_dark = 2131101279;

    /**
     * The horizontal divider trio takes 2131101280 to 2131101282.
     */
    public static final int magic_color_divider_horizontal = 2131101280;

    public static final int magic_color_divider_horizontal_dark = 2131101281;

    public static final int magic_color_divider_horizontal_translucent = 2131101282;

    /**
     * magic_color_fg is 2131101283, and its numbered families take 2131101284 to 2131101301 before
     * _dark at 2131101302.
     */
    public static final int magic_color_fg = 2131101283;

    public static final int magic_color_fg_3 = 2131101284;

    public static final int magic_color_fg_3_dark = 2131101285;

    public static final int magic_color_fg_3_translucent = 2131101286;

    public static final int magic_color_fg_4 = 2131101287;

    public static final int magic_color_fg_4_dark = 2131101288;

    public static final int magic_color_fg_4_translucent = 2131101289;

    public static final int magic_color_fg_6 = 2131101290;

    public static final int magic_color_fg_6_dark = 2131101291;

    public static final int magic_color_fg_6_translucent = 2131101292;

    public static final int magic_color_fg_7 = 2131101293;

    public static final int magic_color_fg_7_dark = 2131101294;

    public static final int magic_color_fg_7_translucent = 2131101295;

    public static final int magic_color_fg_8 = 2131101296;

    public static final int magic_color_fg_8_dark = 2131101297;

    public static final int magic_color_fg_8_translucent = 2131101298;

    public static final int magic_color_fg_9 = 2131101299;

    public static final int magic_color_fg_9_dark = 2131101300;

    public static final int magic_color_fg_9_translucent = 2131101301;

    public static final int magic_color_fg_dark = 2131101302;

    /**
     * The fg inverse group takes 2131101303 to 2131101308, with a _disable trio between _dark and
     * _translucent.
     */
    public static final int magic_color_fg_inverse = 2131101303;

    public static final int magic_color_fg_inverse_dark = 2131101304;

    public static final int magic_color_fg_inverse_disable = 2131101305;

    public static final int magic_color_fg_inverse_disable_dark = 2131101306;

    public static final int magic_color_fg_inverse_disable_translucent = 2131101307;

    public static final int magic_color_fg_inverse_translucent = 2131101308;

    public static final int magic_color_fg_translucent = 2131101309;

    /**
     * The grays run gray_1 (2131101310), gray_10 (2131101311), then gray_2 to gray_9.
     */
    public static final int magic_color_gray_1 = 2131101310;

    public static final int magic_color_gray_10 = 2131101311;

    public static final int magic_color_gray_2 = 2131101312;

    public static final int magic_color_gray_3 = 2131101313;

    public static final int magic_color_gray_4 = 2131101314;

    public static final int magic_color_gray_5 = 2131101315;

    public static final int magic_color_gray_6 = 2131101316;

    public static final int magic_color_gray_7 = 2131101317;

    public static final int magic_color_gray_8 = 2131101318;

    public static final int magic_color_gray_9 = 2131101319;

    /**
     * The handup trio takes 2131101320 to 2131101322.
     */
    public static final int magic_color_handup = 2131101320;

    public static final int magic_color_handup_dark = 2131101321;

    public static final int magic_color_handup_translucent = 2131101322;

    /**
     * Blank final set to 2131101323, directly above its _dark literal (2131101324).
     */
    public static final int magic_color_list_divider;

    public static final int magic_color_list_divider_dark = 2131101324;

    public static final int magic_color_list_divider_translucent = 2131101325;

    /**
     * The listcard highlight trio takes 2131101326 to 2131101328.
     */
    public static final int magic_color_listcard_highlight = 2131101326;

    public static final int magic_color_listcard_highlight_dark = 2131101327;

    public static final int magic_color_listcard_highlight_translucent = 2131101328;

    /**
     * Six morandi colours take two ids each (2131101329 to 2131101340), and eight morandi_bg
     * colours follow.
     */
    public static final int magic_color_morandi_1 = 2131101329;

    public static final int magic_color_morandi_1_dark = 2131101330;

    public static final int magic_color_morandi_2 = 2131101331;

    public static final int magic_color_morandi_2_dark = 2131101332;

    public static final int magic_color_morandi_3 = 2131101333;

    public static final int magic_color_morandi_3_dark = 2131101334;

    public static final int magic_color_morandi_4 = 2131101335;

    public static final int magic_color_morandi_4_dark = 2131101336;

    public static final int magic_color_morandi_5 = 2131101337;

    public static final int magic_color_morandi_5_dark = 2131101338;

    public static final int magic_color_morandi_6 = 2131101339;

    public static final int magic_color_morandi_6_dark = 2131101340;

    /**
     * The morandi_bg pairs take 2131101341 to 2131101356.
     */
    public static final int magic_color_morandi_bg_1 = 2131101341;

    public static final int magic_color_morandi_bg_1_dark = 2131101342;

    public static final int magic_color_morandi_bg_2 = 2131101343;

    public static final int magic_color_morandi_bg_2_dark = 2131101344;

    public static final int magic_color_morandi_bg_3 = 2131101345;

    public static final int magic_color_morandi_bg_3_dark = 2131101346;

    public static final int magic_color_morandi_bg_4 = 2131101347;

    public static final int magic_color_morandi_bg_4_dark = 2131101348;

    public static final int magic_color_morandi_bg_5 = 2131101349;

    public static final int magic_color_morandi_bg_5_dark = 2131101350;

    public static final int magic_color_morandi_bg_6 = 2131101351;

    public static final int magic_color_morandi_bg_6_dark = 2131101352;

    public static final int magic_color_morandi_bg_7 = 2131101353;

    public static final int magic_color_morandi_bg_7_dark = 2131101354;

    public static final int magic_color_morandi_bg_8 = 2131101355;

    public static final int magic_color_morandi_bg_8_dark = 2131101356;

    /**
     * The notification icon names take three ids each across eight groups (six numbered, system,
     * warning): 2131101357 to 2131101380.
     */
    public static final int magic_color_notification_icon_1 = 2131101357;

    public static final int magic_color_notification_icon_1_dark = 2131101358;

    public static final int magic_color_notification_icon_1_translucent = 2131101359;

    public static final int magic_color_notification_icon_2 = 2131101360;

    public static final int magic_color_notification_icon_2_dark = 2131101361;

    public static final int magic_color_notification_icon_2_translucent = 2131101362;

    public static final int magic_color_notification_icon_3 = 2131101363;

    public static final int magic_color_notification_icon_3_dark = 2131101364;

    public static final int magic_color_notification_icon_3_translucent = 2131101365;

    public static final int magic_color_notification_icon_4 = 2131101366;

    public static final int magic_color_notification_icon_4_dark = 2131101367;

    public static final int magic_color_notification_icon_4_translucent = 2131101368;

    public static final int magic_color_notification_icon_5 = 2131101369;

    public static final int magic_color_notification_icon_5_dark = 2131101370;

    public static final int magic_color_notification_icon_5_translucent = 2131101371;

    public static final int magic_color_notification_icon_6 = 2131101372;

    public static final int magic_color_notification_icon_6_dark = 2131101373;

    public static final int magic_color_notification_icon_6_translucent = 2131101374;

    public static final int magic_color_notification_icon_system = 2131101375;

    public static final int magic_color_notification_icon_system_dark = 2131101376;

    public static final int magic_color_notification_icon_system_translucent = 2131101377;

    public static final int magic_color_notification_icon_warning = 2131101378;

    public static final int magic_color_notification_icon_warning_dark = 2131101379;

    public static final int magic_color_notification_icon_warning_translucent = 2131101380;

    /**
     * Blank final set to 2131101381, one above magic_color_notification_icon_warning_translucent
     * (2131101380).
     */
    public static final int magic_color_primary;

    public static final int magic_color_primary_dark = 2131101382;

    public static final int magic_color_primary_translucent = 2131101383;

    public static final int magic_color_progress = 2131101384;

    public static final int magic_color_progress_dark = 2131101385;

    public static final int magic_color_progress_translucent = 2131101386;

    /**
     * The quaternary trio takes 2131101387 to 2131101389.
     */
    public static final int magic_color_quaternary = 2131101387;

    public static final int magic_color_quaternary_dark = 2131101388;

    public static final int magic_color_quaternary_translucent = 2131101389;

    /**
     * Blank final set to 2131101390, directly after quaternary_translucent (2131101389).
     */
    public static final int magic_color_secondary;

    public static final int magic_color_secondary_dark = 2131101391;

    public static final int magic_color_secondary_translucent = 2131101392;

    /**
     * The spinner icon trio takes 2131101393 to 2131101395 and the subheader divider trio follows.
     */
    public static final int magic_color_spinner_icon = 2131101393;

    public static final int magic_color_spinner_icon_dark = 2131101394;

    public static final int magic_color_spinner_icon_translucent = 2131101395;

    public static final int magic_color_subheader_divider = 2131101396;

    public static final int magic_color_subheader_divider_dark = 2131101397;

    public static final int magic_color_subheader_divider_translucent = 2131101398;

    /**
     * Blank final set to 2131101399, one above subheader_divider_translucent (2131101398).
     */
    public static final int magic_color_tertiary;

    public static final int magic_color_tertiary_dark = 2131101400;

    public static final int magic_color_tertiary_translucent = 2131101401;

    /**
     * The text highlight trio takes 2131101402 to 2131101404.
     */
    public static final int magic_color_text_highlight = 2131101402;

    public static final int magic_color_text_highlight_dark = 2131101403;

    public static final int magic_color_text_highlight_translucent = 2131101404;

    /**
     * Six notification and popup text names take 2131101405 to 2131101410.
     */
    public static final int magic_color_text_notification_activated = 2131101405;

    public static final int magic_color_text_notification_activated_dark = 2131101406;

    public static final int magic_color_text_notification_activated_warning = 2131101407;

    public static final int magic_color_text_notification_activated_warning_dark = 2131101408;

    public static final int magic_color_text_popup_activated = 2131101409;

    public static final int magic_color_text_popup_activated_dark = 2131101410;

    /**
     * Blank final set to 2131101411. The _blur form (2131101412) comes before _dark (2131101413)
     * because 'b' precedes 'd'.
     */
    public static final int magic_color_text_primary;

    public static final int magic_color_text_primary_blur = 2131101412;

    public static final int magic_color_text_primary_dark = 2131101413;

    public static final int magic_color_text_primary_translucent = 2131101414;

    /**
     * Blank final set to 2131101415, one above text_primary_translucent (2131101414).
     */
    public static final int magic_color_text_secondary;

    public static final int magic_color_text_secondary_dark = 2131101416;

    public static final int magic_color_text_secondary_translucent = 2131101417;

    /**
     * Blank final set to 2131101418.
     */
    public static final int magic_color_text_tertiary;

    public static final int magic_color_text_tertiary_dark = 2131101419;

    public static final int magic_color_text_tertiary_translucent = 2131101420;

    /**
     * The tips and tooltips background trios take 2131101421 to 2131101426.
     */
    public static final int magic_color_tips_bg = 2131101421;

    public static final int magic_color_tips_bg_dark = 2131101422;

    public static final int magic_color_tips_bg_translucent = 2131101423;

    public static final int magic_color_tooltips_bg = 2131101424;

    public static final int magic_color_tooltips_bg_dark = 2131101425;

    public static final int magic_color_tooltips_bg_translucent = 2131101426;

    /**
     * Five traffic colours take three ids each, 2131101427 to 2131101441.
     */
    public static final int magic_color_traffic_1 = 2131101427;

    public static final int magic_color_traffic_1_dark = 2131101428;

    public static final int magic_color_traffic_1_translucent = 2131101429;

    public static final int magic_color_traffic_2 = 2131101430;

    public static final int magic_color_traffic_2_dark = 2131101431;

    public static final int magic_color_traffic_2_translucent = 2131101432;

    public static final int magic_color_traffic_3 = 2131101433;

    public static final int magic_color_traffic_3_dark = 2131101434;

    public static final int magic_color_traffic_3_translucent = 2131101435;

    public static final int magic_color_traffic_4 = 2131101436;

    public static final int magic_color_traffic_4_dark = 2131101437;

    public static final int magic_color_traffic_4_translucent = 2131101438;

    public static final int magic_color_traffic_5 = 2131101439;

    public static final int magic_color_traffic_5_dark = 2131101440;

    public static final int magic_color_traffic_5_translucent = 2131101441;

    /**
     * magic_color_warning is 2131101442. The _2 trio (443 to 445) sorts before _dark (446) because
     * '2' precedes 'd'.
     */
    public static final int magic_color_warning = 2131101442;

    public static final int magic_color_warning_2 = 2131101443;

    public static final int magic_color_warning_2_dark = 2131101444;

    public static final int magic_color_warning_2_translucent = 2131101445;

    public static final int magic_color_warning_dark = 2131101446;

    public static final int magic_color_warning_translucent = 2131101447;

    /**
     * The control_focused trio takes 2131101448 to 2131101450 and control_highlight the next
     * three.
     */
    public static final int magic_control_focused = 2131101448;

    public static final int magic_control_focused_dark = 2131101449;

    public static final int magic_control_focused_translucent = 2131101450;

    public static final int magic_control_highlight = 2131101451;

    public static final int magic_control_highlight_dark = 2131101452;

    public static final int magic_control_highlight_translucent = 2131101453;

    /**
     * magic_control_normal is 2131101454. The _2 and _3 trios take 455 to 460 before _dark at 461.
     */
    public static final int magic_control_normal = 2131101454;

    public static final int magic_control_normal_2 = 2131101455;

    public static final int magic_control_normal_2_dark = 2131101456;

    public static final int magic_control_normal_2_translucent = 2131101457;

    public static final int magic_control_normal_3 = 2131101458;

    public static final int magic_control_normal_3_dark = 2131101459;

    public static final int magic_control_normal_3_translucent = 2131101460;

    public static final int magic_control_normal_dark = 2131101461;

    /**
     * The _disabled trio takes 2131101462 to 2131101464, and _translucent closes the group at
     * 2131101465.
     */
    public static final int magic_control_normal_disabled = 2131101462;

    public static final int magic_control_normal_disabled_dark = 2131101463;

    public static final int magic_control_normal_disabled_translucent = 2131101464;

    public static final int magic_control_normal_translucent = 2131101465;

    /**
     * The alert button text pair takes 2131101466 and 2131101467, followed by the dialog
     * background trio.
     */
    public static final int magic_dialog_alert_button_text = 2131101466;

    public static final int magic_dialog_alert_button_text_dark = 2131101467;

    public static final int magic_dialog_bg = 2131101468;

    public static final int magic_dialog_bg_dark = 2131101469;

    public static final int magic_dialog_bg_translucent = 2131101470;

    /**
     * The end_color trio takes 2131101471 to 2131101473.
     */
    public static final int magic_end_color = 2131101471;

    public static final int magic_end_color_dark = 2131101472;

    public static final int magic_end_color_translucent = 2131101473;

    /**
     * The fab background names take 2131101474 to 2131101485, with _2 trios inside both the normal
     * and pressed groups.
     */
    public static final int magic_fab_bg_normal = 2131101474;

    public static final int magic_fab_bg_normal_2 = 2131101475;

    public static final int magic_fab_bg_normal_2_dark = 2131101476;

    public static final int magic_fab_bg_normal_2_translucent = 2131101477;

    public static final int magic_fab_bg_normal_dark = 2131101478;

    public static final int magic_fab_bg_normal_translucent = 2131101479;

    public static final int magic_fab_bg_pressed = 2131101480;

    public static final int magic_fab_bg_pressed_2 = 2131101481;

    public static final int magic_fab_bg_pressed_2_dark = 2131101482;

    public static final int magic_fab_bg_pressed_2_translucent = 2131101483;

    public static final int magic_fab_bg_pressed_dark = 2131101484;

    public static final int magic_fab_bg_pressed_translucent = 2131101485;

    /**
     * The fab icon group takes 2131101486 to 2131101497, with _2, _end and _start trios.
     */
    public static final int magic_fab_icon = 2131101486;

    public static final int magic_fab_icon_2 = 2131101487;

    public static final int magic_fab_icon_2_dark = 2131101488;

    public static final int magic_fab_icon_2_translucent = 2131101489;

    public static final int magic_fab_icon_dark = 2131101490;

    public static final int magic_fab_icon_end = 2131101491;

    public static final int magic_fab_icon_end_dark = 2131101492;

    public static final int magic_fab_icon_end_translucent = 2131101493;

    public static final int magic_fab_icon_start = 2131101494;

    public static final int magic_fab_icon_start_dark = 2131101495;

    public static final int magic_fab_icon_start_translucent = 2131101496;

    public static final int magic_fab_icon_translucent = 2131101497;

    /**
     * The overlay pair (2131101498, 2131101499) is followed by the shadow trios up to 2131101508.
     */
    public static final int magic_fab_overlay = 2131101498;

    public static final int magic_fab_overlay_dark = 2131101499;

    public static final int magic_fab_shadow_2 = 2131101500;

    public static final int magic_fab_shadow_2_dark = 2131101501;

    public static final int magic_fab_shadow_2_translucent = 2131101502;

    public static final int magic_fab_shadow_end = 2131101503;

    public static final int magic_fab_shadow_end_dark = 2131101504;

    public static final int magic_fab_shadow_end_translucent = 2131101505;

    public static final int magic_fab_shadow_start = 2131101506;

    public static final int magic_fab_shadow_start_dark = 2131101507;

    public static final int magic_fab_shadow_start_translucent = 2131101508;

    /**
     * Three focused colours take three ids each, 2131101509 to 2131101517.
     */
    public static final int magic_focused_color_1 = 2131101509;

    public static final int magic_focused_color_1_dark = 2131101510;

    public static final int magic_focused_color_1_translucent = 2131101511;

    public static final int magic_focused_color_2 = 2131101512;

    public static final int magic_focused_color_2_dark = 2131101513;

    public static final int magic_focused_color_2_translucent = 2131101514;

    public static final int magic_focused_color_3 = 2131101515;

    public static final int magic_focused_color_3_dark = 2131101516;

    public static final int magic_focused_color_3_translucent = 2131101517;

    /**
     * Blank final set to 2131101518 (0x7f06074e). The next id, 2131101519, belongs to
     * magic_functional_blue_dark further down, not to the lines directly below.
     */
    public static final int magic_functional_blue;

    // Color resource ids.
    public static final int magic_primary_dark = 2131101828;
    /**
     * The inverse trio takes 2131101829 to 2131101831 and belongs, by value, after
     * magic_primary_dark.
     */
    public static final int magic_primary_inverse = 2131101829;
    public static final int magic_primary_inverse_dark = 2131101830;
    public static final int magic_primary_inverse_translucent = 2131101831;
    /**
     * 2131101833 is one above magic_primary_tertiary_content_alpha (2131101832), declared further
     * down, because "te" sorts before "tr".
     */
    public static final int magic_primary_translucent = 2131101833;
    /**
     * The functional_blue family resumes at 2131101519, one above the blank-final base value.
     */
    public static final int magic_functional_blue_dark = 2131101519;
    public static final int magic_functional_blue_inverse = 2131101520;
    public static final int magic_functional_blue_inverse_dark = 2131101521;
    public static final int magic_functional_blue_inverse_translucent = 2131101522;
    public static final int magic_functional_blue_translucent = 2131101523;
    /**
     * magic_functional_green takes 2131101524 alone, and the red trio follows at 2131101525 to
     * 2131101527.
     */
    public static final int magic_functional_green = 2131101524;
    public static final int magic_functional_red = 2131101525;
    public static final int magic_functional_red_dark = 2131101526;
    public static final int magic_functional_red_translucent = 2131101527;
    /**
     * magic_gary_ and magic_gray_ are separate names with separate ids: magic_gary_1 is 2131101528
     * while magic_gray_1 is 2131101542.
     */
    public static final int magic_gary_1 = 2131101528;
    public static final int magic_gary_1_dark = 2131101529;
    public static final int magic_gary_2 = 2131101530;
    public static final int magic_gary_2_dark = 2131101531;
    public static final int magic_gary_3 = 2131101532;
    public static final int magic_gary_3_dark = 2131101533;
    public static final int magic_gary_4 = 2131101534;
    public static final int magic_gary_4_dark = 2131101535;
    public static final int magic_gary_5 = 2131101536;
    public static final int magic_gary_5_dark = 2131101537;
    public static final int magic_gary_6 = 2131101538;
    public static final int magic_gary_6_dark = 2131101539;
    public static final int magic_gary_7 = 2131101540;
    public static final int magic_gary_7_dark = 2131101541;
    /**
     * magic_gray_1 is 2131101542, and the gray numbers follow character order: 1, 10, 100,
     * 100_dark, 10_dark, 1_dark.
     */
    public static final int magic_gray_1 = 2131101542;
    public static final int magic_gray_10 = 2131101543;
    /**
     * gray_100 (2131101544) and its _dark (2131101545) come before gray_10_dark (2131101546),
     * since "100" sorts before "10_".
     */
    public static final int magic_gray_100 = 2131101544;
    public static final int magic_gray_100_dark = 2131101545;
    public static final int magic_gray_10_dark = 2131101546;
    public static final int magic_gray_1_dark = 2131101547;
    public static final int magic_gray_2 = 2131101548;
    public static final int magic_gray_200 = 2131101549;
    public static final int magic_gray_200_dark = 2131101550;
    public static final int magic_gray_2_dark = 2131101551;
    public static final int magic_gray_3 = 2131101552;
    public static final int magic_gray_30 = 2131101553;
    public static final int magic_gray_30_dark = 2131101554;
    public static final int magic_gray_3_dark = 2131101555;
    public static final int magic_gray_4 = 2131101556;
    public static final int magic_gray_400 = 2131101557;
    public static final int magic_gray_400_dark = 2131101558;
    public static final int magic_gray_4_dark = 2131101559;
    public static final int magic_gray_5 = 2131101560;
    public static final int magic_gray_50 = 2131101561;
    public static final int magic_gray_50_dark = 2131101562;
    public static final int magic_gray_5_dark = 2131101563;
    public static final int magic_gray_6 = 2131101564;
    public static final int magic_gray_600 = 2131101565;
    public static final int magic_gray_600_dark = 2131101566;
    public static final int magic_gray_600_light = 2131101567;
    public static final int magic_gray_6_dark = 2131101568;
    public static final int magic_gray_7 = 2131101569;
    public static final int magic_gray_7_dark = 2131101570;
    public static final int magic_gray_900 = 2131101571;
    public static final int magic_gray_900_dark = 2131101572;
    /**
     * The grayblue family takes 2131101573 to 2131101595, with _10 and its variants before _100.
     */
    public static final int magic_grayblue_10 = 2131101573;
    public static final int magic_grayblue_100 = 2131101574;
    public static final int magic_grayblue_100_dark = 2131101575;
    public static final int magic_grayblue_100_translucent = 2131101576;
    public static final int magic_grayblue_10_dark = 2131101577;
    public static final int magic_grayblue_10_translucent = 2131101578;
    public static final int magic_grayblue_200 = 2131101579;
    public static final int magic_grayblue_200_dark = 2131101580;
    public static final int magic_grayblue_200_light = 2131101581;
    public static final int magic_grayblue_200_translucent = 2131101582;
    public static final int magic_grayblue_400 = 2131101583;
    public static final int magic_grayblue_400_dark = 2131101584;
    public static final int magic_grayblue_400_light = 2131101585;
    public static final int magic_grayblue_400_translucent = 2131101586;
    public static final int magic_grayblue_50 = 2131101587;
    public static final int magic_grayblue_50_dark = 2131101588;
    public static final int magic_grayblue_50_translucent = 2131101589;
    public static final int magic_grayblue_600 = 2131101590;
    public static final int magic_grayblue_600_dark = 2131101591;
    public static final int magic_grayblue_600_translucent = 2131101592;
    public static final int magic_grayblue_800 = 2131101593;
    public static final int magic_grayblue_800_dark = 2131101594;
    public static final int magic_grayblue_800_translucent = 2131101595;
    /**
     * The launchercard background names come in start/end pairs with _dark forms, from 2131101596
     * to 2131101623.
     */
    public static final int magic_launchercard_bg_devices_end = 2131101596;
    public static final int magic_launchercard_bg_devices_end_dark = 2131101597;
    public static final int magic_launchercard_bg_devices_start = 2131101598;
    public static final int magic_launchercard_bg_devices_start_dark = 2131101599;
    public static final int magic_launchercard_bg_flight_end = 2131101600;
    public static final int magic_launchercard_bg_flight_end_dark = 2131101601;
    public static final int magic_launchercard_bg_flight_start = 2131101602;
    public static final int magic_launchercard_bg_flight_start_dark = 2131101603;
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
    /**
     * The flight and package button names take 2131101624 to 2131101639.
     */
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
     * The public background colours run from colour 10 (2131101640) through 1 to 9, because
     * "color10" sorts before "color1_".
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
     * The uncoloured public background names take 2131101716 to 2131101719, followed by the gray1
     * group.
     */
    public static final int magic_launchercard_public_bg_color_end = 2131101716;
    public static final int magic_launchercard_public_bg_color_end_dark = 2131101717;
    public static final int magic_launchercard_public_bg_color_start = 2131101718;
    public static final int magic_launchercard_public_bg_color_start_dark = 2131101719;
    public static final int magic_launchercard_public_bg_gray1_end = 2131101720;
    public static final int magic_launchercard_public_bg_gray1_end_dark = 2131101721;
    public static final int magic_launchercard_public_bg_gray1_start = 2131101722;
    public static final int magic_launchercard_public_bg_gray1_start_dark = 2131101723;
    /**
     * Three public blur names take two ids each, 2131101724 to 2131101729.
     */
    public static final int magic_launchercard_public_blur_1 = 2131101724;
    public static final int magic_launchercard_public_blur_1_dark = 2131101725;
    public static final int magic_launchercard_public_blur_2 = 2131101726;
    public static final int magic_launchercard_public_blur_2_dark = 2131101727;
    public static final int magic_launchercard_public_blur_3 = 2131101728;
    public static final int magic_launchercard_public_blur_3_dark = 2131101729;
    /**
     * The public button group takes 2131101730 to 2131101757.
     */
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
     * Seven public colours take two ids each, 2131101758 to 2131101771.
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
    /**
     * The icon gray names sort as gray10 then gray11, at 2131101782 to 2131101785.
     */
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
    /**
     * The list separator text trio takes 2131101792 to 2131101794.
     */
    public static final int magic_list_separator_text = 2131101792;
    public static final int magic_list_separator_text_dark = 2131101793;
    public static final int magic_list_separator_text_translucent = 2131101794;
    public static final int magic_listcard_bg = 2131101795;
    public static final int magic_listcard_bg_dark = 2131101796;
    public static final int magic_listcard_bg_translucent = 2131101797;
    /**
     * Four mask thicknesses take three ids each, 2131101798 to 2131101809.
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
    public static final int magic_mask_thin = 2131101807;
    public static final int magic_mask_thin_dark = 2131101808;
    public static final int magic_mask_thin_translucent = 2131101809;
    /**
     * The menu background and separator pairs take 2131101810 to 2131101813.
     */
    public static final int magic_menu_bg = 2131101810;
    public static final int magic_menu_bg_dark = 2131101811;
    public static final int magic_menu_separator = 2131101812;
    public static final int magic_menu_separator_dark = 2131101813;
    /**
     * Six navigationbar names take 2131101814 to 2131101819.
     */
    public static final int magic_navigationbar_bg = 2131101814;
    public static final int magic_navigationbar_bg_blur = 2131101815;
    public static final int magic_navigationbar_bg_blur_dark = 2131101816;
    public static final int magic_navigationbar_bg_blur_translucent = 2131101817;
    public static final int magic_navigationbar_bg_dark = 2131101818;
    public static final int magic_navigationbar_bg_translucent = 2131101819;
    public static final int magic_pageindicator_dot_normal = 2131101820;
    /**
     * The placeholder group takes 2131101821 to 2131101826.
     */
    public static final int magic_placeholder = 2131101821;
    public static final int magic_placeholder_dark = 2131101822;
    public static final int magic_placeholder_inverse = 2131101823;
    public static final int magic_placeholder_inverse_dark = 2131101824;
    public static final int magic_placeholder_inverse_translucent = 2131101825;
    public static final int magic_placeholder_translucent = 2131101826;
    /**
     * magic_primary (2131101827) is declared after its _dark and _inverse forms although it has
     * the smallest id of the group.
     */
    public static final int magic_primary = 2131101827;
    /**
     * 2131101832 fills the slot between magic_primary_inverse_translucent (2131101831) and
     * magic_primary_translucent (2131101833).
     */
    public static final int magic_primary_tertiary_content_alpha = 2131101832;
    /**
     * The segmented colours take 2131101834 and 2131101835.
     */
    public static final int magic_segmented_immersive_text_color = 2131101834;
    public static final int magic_segmented_text_color = 2131101835;
    /**
     * The magic_selector_ names run from 2131101836 to 2131101874.
     */
    public static final int magic_selector_button_default = 2131101836;
    public static final int magic_selector_button_default_dark = 2131101837;
    public static final int magic_selector_button_default_translucent = 2131101838;
    public static final int magic_selector_color_primary = 2131101839;
    public static final int magic_selector_color_primary_dark = 2131101840;
    public static final int magic_selector_color_primary_translucent = 2131101841;
    /**
     * magic_selector_color_secondary is 2131101842, and its _dark and _translucent forms follow at
     * 2131101843 and 2131101844.
     */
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
    /**
     * The primary text selector family takes 2131101854 to 2131101865, with the _disable_only,
     * _inverse_disable_only and _nodisable trios inside.
     */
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
    /**
     * The start_color trio takes 2131101875 to 2131101877.
     */
    public static final int magic_start_color = 2131101875;
    public static final int magic_start_color_dark = 2131101876;
    public static final int magic_start_color_translucent = 2131101877;
    /**
     * Nine subtab background and line names take 2131101878 to 2131101886.
     */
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
    /**
     * The disabled text trio takes 2131101894 to 2131101896.
     */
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
    /**
     * magic_text_primary is 2131101909, and its _inverse trio sits between _dark and _translucent.
     */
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
    /**
     * The toast background trio takes 2131101921 to 2131101923.
     */
    public static final int magic_toast_bg = 2131101921;
    public static final int magic_toast_bg_dark = 2131101922;
    public static final int magic_toast_bg_translucent = 2131101923;
    /**
     * magic_toolbar_bg is 2131101924. _bg_blur_maskcolor (2131101927) sorts between _blur_dark and
     * _blur_translucent.
     */
    public static final int magic_toolbar_bg = 2131101924;
    public static final int magic_toolbar_bg_blur = 2131101925;
    public static final int magic_toolbar_bg_blur_dark = 2131101926;
    public static final int magic_toolbar_bg_blur_maskcolor = 2131101927;
    public static final int magic_toolbar_bg_blur_translucent = 2131101928;
    public static final int magic_toolbar_bg_dark = 2131101929;
    public static final int magic_toolbar_bg_translucent = 2131101930;
    /**
     * The toolbar icon group takes 2131101931 to 2131101939, with _actived before _dark.
     */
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
    /**
     * The tooltips pair takes 2131101949 and 2131101950.
     */
    public static final int magic_tooltips_text_actived = 2131101949;
    public static final int magic_tooltips_text_actived_dark = 2131101950;
    /**
     * Blank final set to 2131101951 (0x7f0608ff), one above magic_tooltips_text_actived_dark
     * (2131101950).
     */
    public static final int magic_white;
    /**
     * magicui_ sorts after every magic_ name because 'u' (117) follows '_' (95), so it starts at
     * 2131101952.
     */
    public static final int magicui_hovered_color = 2131101952;
    /**
     * The _2 form (2131101953) sorts before _dark (2131101954).
     */
    public static final int magicui_hovered_color_2 = 2131101953;
    public static final int magicui_hovered_color_dark = 2131101954;
    public static final int magicui_hovered_color_dark_2 = 2131101955;
    public static final int magicui_hovered_color_translucent = 2131101956;
    public static final int magicui_hovered_color_translucent_2 = 2131101957;
    /**
     * The value is an id in the same sequence, 2131101958, whatever digits the name contains.
     */
    public static final int marketing_33FFFFFF = 2131101958;
    public static final int marketing_406996 = 2131101959;
    public static final int marketing_4DFFFFFF = 2131101960;
    /**
     * The material_ names take 2131101961 to 2131101972.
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
    /**
     * mc_trans_white (2131101973) sorts before mca__holo_blue_light (2131101974) because '_' (95)
     * precedes 'a' (97).
     */
    public static final int mc_trans_white = 2131101973;
    public static final int mca__holo_blue_light = 2131101974;
    public static final int mca__holo_blue_light_transparent = 2131101975;
    /**
     * The mine_card pair takes 2131101976 and 2131101977.
     */
    public static final int mine_card_tv_dec_color_default = 2131101976;
    public static final int mine_card_tv_num_color_default = 2131101977;
    /**
     * The mtrl_ names take 26 consecutive ids, 2131101978 to 2131102003.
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
    /**
     * The myfile and myphone disable colours take 2131102004 and 2131102005.
     */
    public static final int myfile_disable_color = 2131102004;
    public static final int myphone_disable_color = 2131102005;
    /**
     * Three notification names take 2131102006 to 2131102008.
     */
    public static final int notification_action_color_filter = 2131102006;
    public static final int notification_icon_bg_color = 2131102007;
    public static final int notification_material_background_media_default_color = 2131102008;
    public static final int preference_fallback_accent_color = 2131102009;
    /**
     * Eight primary_ material names take 2131102010 to 2131102017.
     */
    public static final int primary_dark_material_dark = 2131102010;
    public static final int primary_dark_material_light = 2131102011;
    public static final int primary_material_dark = 2131102012;
    public static final int primary_material_light = 2131102013;
    public static final int primary_text_default_material_dark = 2131102014;
    public static final int primary_text_default_material_light = 2131102015;
    public static final int primary_text_disabled_material_dark = 2131102016;
    public static final int primary_text_disabled_material_light = 2131102017;
    /**
     * reach_max_storage_color (2131102018) leads the r names.
     */
    public static final int reach_max_storage_color = 2131102018;
    public static final int recent_item_press_color = 2131102019;
    public static final int recycledelete_disable_color = 2131102020;
    public static final int refresh_tip_bg_color = 2131102021;
    /**
     * The ripple pair takes 2131102022 and 2131102023.
     */
    public static final int ripple_material_dark = 2131102022;
    public static final int ripple_material_light = 2131102023;
    public static final int safebox_disable_color = 2131102024;
    /**
     * Four search_ names take 2131102025 to 2131102028.
     */
    public static final int search_content_divide_color = 2131102025;
    public static final int search_content_normal_color = 2131102026;
    public static final int search_content_title_color = 2131102027;
    public static final int search_history_item_bg_color = 2131102028;
    /**
     * Eleven searchview_gradient_ names take 2131102029 to 2131102039, ordered first, four,
     * second, three, which is alphabetical rather than numeric.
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
    /**
     * The sec_ names take 2131102040 to 2131102044.
     */
    public static final int sec_hwbutton_disable = 2131102040;
    public static final int sec_hwbutton_selector_color_disable = 2131102041;
    public static final int sec_radio_bg = 2131102042;
    public static final int sec_radiobutton_text_color = 2131102043;
    public static final int sec_subtab_item_color = 2131102044;
    /**
     * The secondary_text material names take 2131102045 to 2131102048.
     */
    public static final int secondary_text_default_material_dark = 2131102045;
    public static final int secondary_text_default_material_light = 2131102046;
    public static final int secondary_text_disabled_material_dark = 2131102047;
    public static final int secondary_text_disabled_material_light = 2131102048;
    /**
     * The segment names take 2131102049 to 2131102052.
     */
    public static final int segment_radiobutton_bg = 2131102049;
    public static final int segment_radiobutton_immersive_bg = 2131102050;
    public static final int segment_radiogroup_bg = 2131102051;
    public static final int segment_radiogroup_immersive_bg = 2131102052;
    /**
     * Five shadow names take 2131102053 to 2131102057.
     */
    public static final int shadow_blur_ultra_thick_color = 2131102053;
    public static final int shadow_paint_start_color = 2131102054;
    public static final int shadow_start_color0 = 2131102055;
    public static final int shadow_start_color1 = 2131102056;
    public static final int shadow_start_color2 = 2131102057;
    public static final int sort_view_mask_color = 2131102058;
    /**
     * The strongbox pair takes 2131102059 and 2131102060.
     */
    public static final int strongbox_btn_next_color = 2131102059;
    public static final int strongbox_tip_color = 2131102060;
    public static final int subtab_item_color = 2131102061;
    /**
     * Six switch_thumb material names take 2131102062 to 2131102067.
     */
    public static final int switch_thumb_disabled_material_dark = 2131102062;
    public static final int switch_thumb_disabled_material_light = 2131102063;
    public static final int switch_thumb_material_dark = 2131102064;
    public static final int switch_thumb_material_light = 2131102065;
    public static final int switch_thumb_normal_material_dark = 2131102066;
    public static final int switch_thumb_normal_material_light = 2131102067;
    /**
     * The textfield_bubble names take 2131102068 to 2131102077.
     */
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
    /**
     * The textfield_linear names take 2131102078 to 2131102089.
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
    /**
     * textview_blur_color takes 2131102090.
     */
    public static final int textview_blur_color = 2131102090;
    /**
     * Twelve toggle names take 2131102091 to 2131102102.
     */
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
    /**
     * The toolbar reset and tooltip names take 2131102103 to 2131102105.
     */
    public static final int toolbar_reset_bg_stroked_color = 2131102103;
    public static final int tooltip_background_dark = 2131102104;
    public static final int tooltip_background_light = 2131102105;
    /**
     * Blank final set to 2131102106 (0x7f06099a) in the static block. The next literal,
     * vajra_position_app_bg, is 2131102113, so no field in this class holds the values 2131102107
     * to 2131102112.
     */
    public static final int transparent;
    /**
     * Eight vajra_position names take 2131102113 to 2131102120.
     */
    public static final int vajra_position_app_bg = 2131102113;
    public static final int vajra_position_document_bg = 2131102114;
    public static final int vajra_position_from_bg = 2131102115;
    public static final int vajra_position_honor_share_bg = 2131102116;
    public static final int vajra_position_music_bg = 2131102117;
    public static final int vajra_position_package_bg = 2131102118;
    public static final int vajra_position_picture_bg = 2131102119;
    public static final int vajra_position_video_bg = 2131102120;
    /**
     * Five video_play names take 2131102121 to 2131102125.
     */
    public static final int video_play_control_background_end = 2131102121;
    public static final int video_play_control_background_start = 2131102122;
    public static final int video_play_seekbar_secondary_progress = 2131102123;
    public static final int video_play_speed_fast_forward_background = 2131102124;
    public static final int video_play_speed_selected = 2131102125;
    /**
     * The white trio takes 2131102126 to 2131102128.
     */
    public static final int white = 2131102126;
    public static final int white_alpha60_color = 2131102127;
    public static final int white_text_color = 2131102128;
    /**
     * Blank final set to 2131102129, directly below widget_big_card_start (2131102130).
     */
    public static final int widget_big_card_end;
    /**
     * widget_big_card_start is a literal and widget_big_card_end is blank, so only one of the pair
     * is inlined into callers at compile time.
     */
    public static final int widget_big_card_start = 2131102130;
    /**
     * Six widget_edit names take 2131102131 to 2131102136.
     */
    public static final int widget_edit_card_backgroud_color = 2131102131;
    public static final int widget_edit_card_divider_color = 2131102132;
    public static final int widget_edit_card_primary_color = 2131102133;
    public static final int widget_edit_clickeffic_default_color = 2131102134;
    public static final int widget_edit_icon_color = 2131102135;
    public static final int widget_edit_right_arrow_color = 2131102136;
    /**
     * The remaining widget_ names take 2131102137 to 2131102146.
     */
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
    /**
     * The xmind icon colours take 2131102147 to 2131102149.
     */
    public static final int xmind_icon_color_1 = 2131102147;
    public static final int xmind_icon_color_2 = 2131102148;
    public static final int xmind_icon_color_3 = 2131102149;
    /**
     * 2131102150 is 0x7f0609c6 and the highest id in the class. It is below Integer.MAX_VALUE
     * (2147483647), so every id here is a positive int.
     */
    public static final int yellow_icon_color = 2131102150;

    static {
        // The static initializer runs once, when ColorIds is first initialized, and assigns the 26
        // fields declared without a value. Java requires each to be assigned exactly once, so
        // dropping a line or assigning a field twice fails to compile. No assignment reads another
        // field, so their order here does not matter. 2131099722 is 0x7f06004a.
        category_edit_mask_color = 2131099722;
        // 2131099723 (0x7f06004b) follows category_edit_mask_color.
        circular_progress_bac = 2131099723;
        // 2131099724 (0x7f06004c).
        circular_progress_pro = 2131099724;
        // 2131099725 (0x7f06004d), one below clickeffect_bg_default_color (0x7f06004e).
        circular_progress_text = 2131099725;
        // 2131100697 fills the slot between magic10_normalBackgroundAlpha (2131100696) and
        // magic11_textSizeBody2 (2131100698).
        magic10_textColorPrimaryActivated = 2131100697;
        // 2131100700 sits between magic11_textSizeHeadline7 (2131100699) and magic_accent_dark
        // (2131100701).
        magic_accent = 2131100700;
        // 2131100789, between magic_clickeffic_button_color_translucent (788) and
        // magic_clickeffic_default_color_dark (790).
        magic_clickeffic_default_color = 2131100789;
        // 2131100796, one below magic_color_10 (2131100797).
        magic_color_1 = 2131100796;
        // 2131100959 lies between magic_color_3_variant_700_dark (958) and magic_color_4_100
        // (960).
        magic_color_4 = 2131100959;
        // 2131101011, between magic_color_5_translucent (1010) and magic_color_6_100 (1012).
        magic_color_6 = 2131101011;
        // 2131101043, between magic_color_6_variant_300_dark (1042) and magic_color_7_100 (1044).
        magic_color_7 = 2131101043;
        // 2131101074, between magic_color_7_variant_300_dark (1073) and magic_color_8_100 (1075).
        magic_color_8 = 2131101074;
        // 2131101105, between magic_color_8_variant_600_dark (1104) and magic_color_9_100 (1106).
        magic_color_9 = 2131101105;
        // 2131101152, one below the literal magic_color_bg_card (2131101153).
        magic_color_bg = 2131101152;
        // 2131101154, one above magic_color_bg_card and one below magic_color_bg_cardview_dark
        // (2131101155).
        magic_color_bg_cardview = 2131101154;
        // 2131101323, between magic_color_handup_translucent (1322) and
        // magic_color_list_divider_dark (1324).
        magic_color_list_divider = 2131101323;
        // 2131101381, one below magic_color_primary_dark (2131101382).
        magic_color_primary = 2131101381;
        // 2131101390, one below magic_color_secondary_dark (2131101391).
        magic_color_secondary = 2131101390;
        // 2131101399, one below magic_color_tertiary_dark (2131101400).
        magic_color_tertiary = 2131101399;
        // 2131101411, one below magic_color_text_primary_blur (2131101412).
        magic_color_text_primary = 2131101411;
        // 2131101415, one below magic_color_text_secondary_dark (2131101416).
        magic_color_text_secondary = 2131101415;
        // 2131101418, one below magic_color_text_tertiary_dark (2131101419).
        magic_color_text_tertiary = 2131101418;
        // 2131101518, between magic_focused_color_3_translucent (1517) and
        // magic_functional_blue_dark (1519).
        magic_functional_blue = 2131101518;
        // 2131101951, between magic_tooltips_text_actived_dark (1950) and magicui_hovered_color
        // (1952).
        magic_white = 2131101951;
        // 2131102106, one above tooltip_background_light (2131102105).
        transparent = 2131102106;
        // 2131102129, between white_text_color (2128) and widget_big_card_start (2130). It is the
        // last assignment before the class is fully initialized.
        widget_big_card_end = 2131102129;
    }
}
