/*
 * Gives each color a name by holding its int id in a public static final field, so other code can
 * refer to the color by name instead of by number. The class has no methods and keeps no state
 * beyond these values, and callers simply read a field. Every field except
 * hwedittext_color_control_highlight has a constant initializer. That makes them compile-time
 * constants that javac copies into each caller's bytecode. hwedittext_color_control_highlight is a
 * blank final set in the static block at the end, so its value is read from this class at run
 * time. Values rise strictly in the order the names are listed, so no two fields share an id.
 */
package app.attrs;

/**
 * Index of all color from Resources
 */
public final class ColorIds {
    /**
     * Names come in families: a base name, then the same name with _dark, _translucent, _inverse,
     * _pressed or a mix of these suffixes. Each variant is a separate field with its own id.
     * Nothing here maps a base id to a variant, so a caller that wants the _dark form must read
     * that field itself.
     */
    public static final int emui_accent = 2131099819;
    public static final int emui_accent_dark = 2131099820;
    public static final int emui_accent_inverse = 2131099821;
    public static final int emui_accent_inverse_dark = 2131099822;
    public static final int emui_accent_inverse_translucent = 2131099823;
    /**
     * The _pressed trio sorts between the _inverse trio and plain emui_accent_translucent because
     * 'p' sorts before 't'. That is why emui_accent_translucent (2131099827) comes last in the
     * family.
     */
    public static final int emui_accent_pressed = 2131099824;
    public static final int emui_accent_pressed_dark = 2131099825;
    public static final int emui_accent_pressed_translucent = 2131099826;
    /**
     * Ids ascend but are not contiguous. emui_accent_translucent is 2131099827 and the next field,
     * emui_black, is 2131099858. Code must not assume that neighbouring names differ by 1.
     */
    public static final int emui_accent_translucent = 2131099827;
    /**
     * Color for black
     */
    public static final int emui_black = 2131099858;
    /**
     * The button family has six fields. The _disabled pair sits between the _dark and _translucent
     * forms because the names are listed in sorted order.
     */
    public static final int emui_button_default = 2131099871;
    public static final int emui_button_default_dark = 2131099872;
    public static final int emui_button_default_disabled = 2131099873;
    public static final int emui_button_default_disabled_dark = 2131099874;
    public static final int emui_button_default_disabled_translucent = 2131099875;
    public static final int emui_button_default_translucent = 2131099876;
    public static final int emui_card_bg = 2131099877;
    public static final int emui_card_bg_dark = 2131099878;
    public static final int emui_card_bg_translucent = 2131099879;
    /**
     * Three click-effect color ids, 2131099883 to 2131099885, follow the card family after a gap
     * of three from emui_card_bg_translucent (2131099879).
     */
    public static final int emui_clickeffic_default_color = 2131099883;
    public static final int emui_clickeffic_default_color_dark = 2131099884;
    public static final int emui_clickeffic_default_color_translucent = 2131099885;
    /**
     * Numbered colors are listed in character order, not numeric order, and '0' and '1' sort
     * before '_'. So emui_color_1 is 2131099886, then emui_color_10 and emui_color_11 with their
     * variants take 2131099887 to 2131099892, and only then does emui_color_1_dark get 2131099893.
     */
    public static final int emui_color_1 = 2131099886;
    public static final int emui_color_10 = 2131099887;
    public static final int emui_color_10_dark = 2131099888;
    public static final int emui_color_10_translucent = 2131099889;
    public static final int emui_color_11 = 2131099890;
    public static final int emui_color_11_dark = 2131099891;
    public static final int emui_color_11_translucent = 2131099892;
    /**
     * The variants of emui_color_1 sit seven ids above it, not one, because of the sort traced
     * above.
     */
    public static final int emui_color_1_dark = 2131099893;
    public static final int emui_color_1_translucent = 2131099894;
    /**
     * From emui_color_2 to emui_color_9, each base, _dark and _translucent trio takes three
     * consecutive ids. For example, emui_color_2 is 2131099895 and emui_color_2_translucent is
     * 2131099897.
     */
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
    /**
     * The bg family is not contiguous: 2131099922, 2131099923, 2131099924, then
     * emui_color_bg_translucent at 2131099927.
     */
    public static final int emui_color_bg = 2131099922;
    public static final int emui_color_bg_dark = 2131099923;
    /**
     * emui_color_bg_floating has no _dark or _translucent partner in this class. Code that swaps a
     * name's suffix to find a variant has no field to land on here.
     */
    public static final int emui_color_bg_floating = 2131099924;
    public static final int emui_color_bg_translucent = 2131099927;
    public static final int emui_color_connected = 2131099928;
    public static final int emui_color_connected_dark = 2131099929;
    public static final int emui_color_connected_translucent = 2131099930;
    public static final int emui_color_divider_horizontal = 2131099931;
    public static final int emui_color_divider_horizontal_dark = 2131099932;
    public static final int emui_color_divider_horizontal_translucent = 2131099933;
    /**
     * emui_color_fg is 2131099934 but emui_color_fg_dark is 2131099953, a gap of 19. A variant's
     * id cannot be computed from its base id.
     */
    public static final int emui_color_fg = 2131099934;
    public static final int emui_color_fg_dark = 2131099953;
    public static final int emui_color_fg_inverse = 2131099954;
    public static final int emui_color_fg_inverse_dark = 2131099955;
    /**
     * emui_color_fg_inverse_disable (2131099957) does not directly follow
     * emui_color_fg_inverse_dark (2131099955). 2131099956 is not used by any field in this class.
     */
    public static final int emui_color_fg_inverse_disable = 2131099957;
    public static final int emui_color_fg_inverse_disable_dark = 2131099958;
    public static final int emui_color_fg_inverse_disable_translucent = 2131099959;
    public static final int emui_color_fg_inverse_translucent = 2131099960;
    public static final int emui_color_fg_translucent = 2131099962;
    /**
     * The gray scale has ten bare fields with no variants. Character order puts emui_color_gray_10
     * (2131099964) right after emui_color_gray_1 (2131099963), ahead of gray_2.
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
    /**
     * From emui_color_handup through emui_color_warning, each name is a trio of base, _dark and
     * _translucent. The ids run in step with the names, with gaps between some families, such as
     * 2131100008 to 2131100015 before emui_color_warning.
     */
    public static final int emui_color_handup = 2131099973;
    public static final int emui_color_handup_dark = 2131099974;
    public static final int emui_color_handup_translucent = 2131099975;
    public static final int emui_color_list_divider = 2131099976;
    public static final int emui_color_list_divider_dark = 2131099977;
    public static final int emui_color_list_divider_translucent = 2131099978;
    public static final int emui_color_primary = 2131099979;
    public static final int emui_color_primary_dark = 2131099980;
    public static final int emui_color_primary_translucent = 2131099981;
    public static final int emui_color_secondary = 2131099985;
    public static final int emui_color_secondary_dark = 2131099986;
    public static final int emui_color_secondary_translucent = 2131099987;
    public static final int emui_color_subheader_divider = 2131099991;
    public static final int emui_color_subheader_divider_dark = 2131099992;
    public static final int emui_color_subheader_divider_translucent = 2131099993;
    public static final int emui_color_tertiary = 2131099994;
    public static final int emui_color_tertiary_dark = 2131099995;
    public static final int emui_color_tertiary_translucent = 2131099996;
    public static final int emui_color_text_highlight = 2131099997;
    public static final int emui_color_text_highlight_dark = 2131099998;
    public static final int emui_color_text_highlight_translucent = 2131099999;
    /**
     * At this field the ids pass 2131100000. They keep rising in name order, so sorting these
     * fields by value still gives the listed order.
     */
    public static final int emui_color_text_primary = 2131100000;
    public static final int emui_color_text_primary_dark = 2131100001;
    public static final int emui_color_text_primary_translucent = 2131100002;
    public static final int emui_color_text_secondary = 2131100003;
    public static final int emui_color_text_secondary_dark = 2131100004;
    public static final int emui_color_text_secondary_translucent = 2131100005;
    public static final int emui_color_text_tertiary = 2131100006;
    public static final int emui_color_text_tertiary_dark = 2131100007;
    public static final int emui_color_text_tertiary_translucent = 2131100008;
    public static final int emui_color_warning = 2131100015;
    public static final int emui_color_warning_dark = 2131100016;
    public static final int emui_color_warning_translucent = 2131100017;
    /**
     * The control families include _disabled forms for emui_control_normal only, not for
     * emui_control_highlight.
     */
    public static final int emui_control_highlight = 2131100021;
    public static final int emui_control_highlight_dark = 2131100022;
    public static final int emui_control_highlight_translucent = 2131100023;
    public static final int emui_control_normal = 2131100024;
    public static final int emui_control_normal_dark = 2131100025;
    public static final int emui_control_normal_disabled = 2131100026;
    public static final int emui_control_normal_disabled_dark = 2131100027;
    public static final int emui_control_normal_disabled_translucent = 2131100028;
    public static final int emui_control_normal_translucent = 2131100029;
    /**
     * The fab background families come in normal and pressed, each with _dark and _translucent
     * forms in consecutive ids (2131100036 to 2131100041).
     */
    public static final int emui_fab_bg_normal = 2131100036;
    public static final int emui_fab_bg_normal_dark = 2131100037;
    public static final int emui_fab_bg_normal_translucent = 2131100038;
    public static final int emui_fab_bg_pressed = 2131100039;
    public static final int emui_fab_bg_pressed_dark = 2131100040;
    public static final int emui_fab_bg_pressed_translucent = 2131100041;
    public static final int emui_fab_icon = 2131100044;
    public static final int emui_fab_icon_dark = 2131100045;
    /**
     * emui_fab_icon_translucent is 2131100052, seven above emui_fab_icon_dark (2131100045),
     * another case where a variant is not base id plus 2.
     */
    public static final int emui_fab_icon_translucent = 2131100052;
    /**
     * Only the blue and red functional colors have variants here. emui_functional_green
     * (2131100077) stands alone, so a caller asking for a green _dark form has no field to use.
     */
    public static final int emui_functional_blue = 2131100068;
    public static final int emui_functional_blue_dark = 2131100069;
    public static final int emui_functional_blue_inverse = 2131100072;
    public static final int emui_functional_blue_inverse_dark = 2131100073;
    public static final int emui_functional_blue_inverse_translucent = 2131100074;
    public static final int emui_functional_blue_translucent = 2131100075;
    public static final int emui_functional_green = 2131100077;
    public static final int emui_functional_red = 2131100078;
    public static final int emui_functional_red_dark = 2131100079;
    public static final int emui_functional_red_translucent = 2131100080;
    public static final int emui_list_separator_text = 2131100081;
    public static final int emui_list_separator_text_dark = 2131100082;
    public static final int emui_list_separator_text_translucent = 2131100083;
    /**
     * emui_primary and its variants are separate fields from emui_color_primary. The two names are
     * not aliases and carry different ids (2131100090 versus 2131099979).
     */
    public static final int emui_primary = 2131100090;
    public static final int emui_primary_dark = 2131100091;
    public static final int emui_primary_inverse = 2131100092;
    public static final int emui_primary_inverse_dark = 2131100093;
    public static final int emui_primary_inverse_translucent = 2131100094;
    public static final int emui_primary_translucent = 2131100095;
    /**
     * Every selector family from here to emui_selector_text_tertiary_translucent uses consecutive
     * ids, 2131100096 through 2131100134, with no gaps.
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
     * The _disable_only and _nodisable names are used as they stand. Each has its own _dark and
     * _translucent forms with their own ids.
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
    /**
     * emui_text_alert_dialog_list_item_dark has no base or _translucent partner in this class.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100153;
    public static final int emui_text_disabled = 2131100154;
    public static final int emui_text_disabled_dark = 2131100155;
    public static final int emui_text_disabled_translucent = 2131100156;
    /**
     * Highlight text color reverse
     */
    public static final int emui_text_highlight_inverse = 2131100157;
    public static final int emui_text_highlight_inverse_dark = 2131100158;
    public static final int emui_text_highlight_inverse_translucent = 2131100159;
    /**
     * Hint color
     */
    public static final int emui_text_hint = 2131100160;
    public static final int emui_text_hint_dark = 2131100161;
    /**
     * The hint family mixes an _inverse sub-family into the same trio pattern. The ids run
     * 2131100160 to 2131100165 in name order.
     */
    public static final int emui_text_hint_inverse = 2131100162;
    public static final int emui_text_hint_inverse_dark = 2131100163;
    public static final int emui_text_hint_inverse_translucent = 2131100164;
    public static final int emui_text_hint_translucent = 2131100165;
    public static final int emui_text_inverse_disable = 2131100166;
    public static final int emui_text_inverse_disable_dark = 2131100167;
    public static final int emui_text_inverse_disable_translucent = 2131100168;
    /**
     * Text color primary
     */
    public static final int emui_text_primary = 2131100169;
    /**
     * Text color primary dark
     */
    public static final int emui_text_primary_dark = 2131100170;
    /**
     * Text color primary reverse
     */
    public static final int emui_text_primary_inverse = 2131100171;
    /**
     * The remaining text families keep the trio pattern with consecutive ids up to 2131100180.
     */
    public static final int emui_text_primary_inverse_dark = 2131100172;
    public static final int emui_text_primary_inverse_translucent = 2131100173;
    public static final int emui_text_primary_translucent = 2131100174;
    public static final int emui_text_secondary_inverse = 2131100175;
    public static final int emui_text_secondary_inverse_dark = 2131100176;
    public static final int emui_text_secondary_inverse_translucent = 2131100177;
    public static final int emui_text_tertiary_inverse = 2131100178;
    public static final int emui_text_tertiary_inverse_dark = 2131100179;
    public static final int emui_text_tertiary_inverse_translucent = 2131100180;
    /**
     * emui_white (2131100208) has no variants, unlike most emui_ names.
     */
    public static final int emui_white = 2131100208;
    /**
     * Here the suffix order is reversed compared with the emui_ families. The _emui marker ends
     * the base name and _dark follows it, so a name-building scheme made for the emui_ prefix
     * would not reach these fields.
     */
    public static final int hwclickeffic_default_color_emui = 2131100498;
    public static final int hwclickeffic_default_color_emui_dark = 2131100499;
    public static final int hwedittext_color_click = 2131100508;
    /**
     * This is a blank final, given its value only in the static block below. It is therefore not a
     * constant variable. Its value is not inlined into callers, it cannot be used as a switch case
     * label or annotation element value, and reading it from another class triggers this class's
     * initialization first.
     */
    public static final int hwedittext_color_control_highlight;
    /**
     * hwedittext_color_error is a normal constant again, so it can be inlined and used in case
     * labels, unlike the field just above.
     */
    public static final int hwedittext_color_error = 2131100512;
    public static final int hwedittext_text_color = 2131100518;
    public static final int hwedittext_text_color_hint = 2131100519;
    /**
     * The two notification color ids are consecutive, 2131102006 and 2131102007.
     */
    public static final int notification_action_color_filter = 2131102006;
    public static final int notification_icon_bg_color = 2131102007;
    /**
     * Ripple material light color
     */
    public static final int ripple_material_light = 2131102023;
    /**
     * This field holds the largest id in the class, 2131102046. The listed order of names still
     * matches the order of values.
     */
    public static final int secondary_text_default_material_light = 2131102046;

    static {
        // Definite-assignment rules require this single assignment. Removing it, or assigning the
        // field a second time, is a compile error.
        hwedittext_color_control_highlight = 2131100509;
    }
}
