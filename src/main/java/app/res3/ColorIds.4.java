package app.res3;

/**
 * Holds one int constant per named colour entry. Each shown value is a literal, so every field is
 * a compile-time constant that Java copies into the classes that read it. Changing a number here
 * reaches those classes only when they are recompiled too. All shown values share the upper half
 * 0x7f06 and differ only in the lower half. They rise by exactly one per line in the order the
 * names are listed, so no two constants share a value.
 */
public final class ColorIds {
    /**
     * The sequence starts at 0x7f0603ba and climbs by one per line down to magic_color_3_300_light
     * at 0x7f060504. The span is 0x504 - 0x3ba = 0x14a = 330 steps, which matches the 330 lines
     * between the two entries.
     */
    public static final int hwsearchview_color_plate_bg_dark = 0x7f0603ba;
    public static final int hwsearchview_color_plate_bg_translucent = 0x7f0603bb;
    public static final int hwsearchview_enhanced_blur_color = 0x7f0603bc;
    public static final int hwsearchview_focused_path_color = 0x7f0603bd;
    public static final int hwsearchview_focused_path_color_dark = 0x7f0603be;
    public static final int hwsearchview_focused_path_color_translucent = 0x7f0603bf;
    /**
     * Names are ordered character by character. A plain name therefore comes before its longer
     * forms, and the _dark and _translucent forms of one colour sit together with consecutive
     * values, as in 0x7f0603c0, 0x7f0603c1 and 0x7f0603c2 here.
     */
    public static final int hwsearchview_selector_color_plate_bg = 0x7f0603c0;
    public static final int hwsearchview_selector_color_plate_bg_dark = 0x7f0603c1;
    public static final int hwsearchview_selector_color_plate_bg_translucent = 0x7f0603c2;
    public static final int hwsearchview_selector_color_search_icon = 0x7f0603c3;
    public static final int hwsearchview_selector_color_search_icon_dark = 0x7f0603c4;
    public static final int hwsearchview_selector_color_search_icon_translucent = 0x7f0603c5;
    public static final int hwseekbar_scale_color = 0x7f0603c6;
    public static final int hwseekbar_secondary_magic_color = 0x7f0603c7;
    public static final int hwseekbar_selector_tips_text_color = 0x7f0603c8;
    public static final int hwseekbar_step_text = 0x7f0603c9;
    public static final int hwseekbar_tip_text = 0x7f0603ca;
    /**
     * The spinner names carry emui and magic as suffixes rather than prefixes. Each pair of a base
     * name and its _dark form therefore stays adjacent: 0x7f0603cc for the focused emui
     * background, then 0x7f0603cd for its dark form.
     */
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
    /**
     * Here the _dark and _translucent words sit before _magic rather than at the end of the name.
     * Each state's dark and translucent forms are adjacent (0x7f0603f2 and 0x7f0603f3) instead of
     * following one base name.
     */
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
    public static final int hwtoggle_checked_bg_color = 0x7f0603fa;
    public static final int hwtoggle_checked_bg_color_dark = 0x7f0603fb;
    public static final int hwtoggle_checked_bg_color_translucent = 0x7f0603fc;
    public static final int hwtoggle_checked_disable_bg_color = 0x7f0603fd;
    public static final int hwtoggle_checked_disable_bg_color_dark = 0x7f0603fe;
    public static final int hwtoggle_checked_disable_bg_color_translucent = 0x7f0603ff;
    /**
     * The low half carries over from 0x03ff on the line before to 0x0400 here. This is still a
     * step of one, so the count simply continues across the digit change.
     */
    public static final int hwtoggle_normal_bg_color = 0x7f060400;
    public static final int hwtoggle_normal_bg_color_dark = 0x7f060401;
    public static final int hwtoggle_normal_bg_color_translucent = 0x7f060402;
    public static final int hwtoggle_normal_disable_bg_color = 0x7f060403;
    public static final int hwtoggle_normal_disable_bg_color_dark = 0x7f060404;
    public static final int hwtoggle_normal_disable_bg_color_translucent = 0x7f060405;
    /**
     * The layer constants differ by one per layer. ic_layer_01 at 0x7f060406 and ic_layer_03 at
     * 0x7f060408 are two apart because they are two lines apart.
     */
    public static final int ic_layer_01 = 0x7f060406;
    public static final int ic_layer_02 = 0x7f060407;
    public static final int ic_layer_03 = 0x7f060408;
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
     * The magic10_ and magic11_ names come before every magic_ name. In character order the digits
     * '0' to '9' (0x30 to 0x39) sort below '_' (0x5f), so "magic1..." is placed ahead of
     * "magic_...".
     */
    public static final int magic10_actionBarBackPressColor = 0x7f060414;
    public static final int magic10_colorForeground_03 = 0x7f060415;
    public static final int magic10_colorForeground_20 = 0x7f060416;
    public static final int magic10_colorForeground_95 = 0x7f060417;
    public static final int magic10_normalBackgroundAlpha = 0x7f060418;
    /**
     * Upper-case letters inside a name take part in the same character comparison. The a of
     * actionBarBackPressColor comes before the c of colorForeground, which comes before the t of
     * textColorPrimaryActivated. Mixed case therefore does not break the one-per-line count.
     */
    public static final int magic10_textColorPrimaryActivated = 0x7f060419;
    public static final int magic11_textSizeBody2;
    public static final int magic11_textSizeHeadline7;
    public static final int magic_accent;
    public static final int magic_accent_dark = 0x7f06041d;
    public static final int magic_accent_inverse = 0x7f06041e;
    public static final int magic_accent_inverse_dark = 0x7f06041f;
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
    public static final int magic_bottombar_text_off;
    public static final int magic_bottombar_text_off_dark = 0x7f06045b;
    public static final int magic_bottombar_text_off_translucent = 0x7f06045c;
    public static final int magic_bottombar_text_on;
    public static final int magic_bottombar_text_on_dark = 0x7f06045e;
    public static final int magic_bottombar_text_on_translucent = 0x7f06045f;
    public static final int magic_button_default = 0x7f060460;
    public static final int magic_button_default_dark = 0x7f060461;
    public static final int magic_button_default_disabled = 0x7f060462;
    public static final int magic_button_default_disabled_dark = 0x7f060463;
    public static final int magic_button_default_disabled_translucent = 0x7f060464;
    public static final int magic_button_default_translucent = 0x7f060465;
    public static final int magic_button_translucent_no_blur = 0x7f060466;
    public static final int magic_button_translucent_no_blur_extra_thick = 0x7f060467;
    public static final int magic_button_translucent_no_blur_thick = 0x7f060468;
    public static final int magic_button_translucent_no_blur_thin = 0x7f060469;
    public static final int magic_button_translucent_no_blur_thin_selector = 0x7f06046a;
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
     * magic_color_1 is followed by the whole magic_color_10, _11 and _12 families before the
     * magic_color_1_ shades. A digit after "magic_color_1" sorts below '_', so magic_color_10 at
     * 0x7f06047d precedes magic_color_1_100 at 0x7f0604b9.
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
    /**
     * The shade 50 is placed after 400_light and before 500. '5' sorts above '4', and "50" is a
     * prefix of "500", so the shorter name goes first. Shade numbers are ordered as text, not by
     * numeric size.
     */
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
    /**
     * The unshaded _dark and _translucent forms of a family follow all of its numbered shades. '_'
     * then 'd' or 't' sorts after every digit that starts a shade.
     */
    public static final int magic_color_10_dark = 0x7f060492;
    public static final int magic_color_10_translucent = 0x7f060493;
    /**
     * Variant shades follow the translucent form because "variant" sorts after "translucent". Each
     * family therefore ends with its variant entries, and the next family's base name takes the
     * next value.
     */
    public static final int magic_color_10_variant_400 = 0x7f060494;
    public static final int magic_color_10_variant_400_dark = 0x7f060495;
    public static final int magic_color_10_variant_600 = 0x7f060496;
    public static final int magic_color_10_variant_600_dark = 0x7f060497;
    public static final int magic_color_10_variant_700 = 0x7f060498;
    public static final int magic_color_10_variant_700_dark = 0x7f060499;
    /**
     * Each family starts with its bare name, 0x7f06049a here, one above the last variant of the
     * family before.
     */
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
     * magic_color_12 has only a base, dark and translucent entry. Its three consecutive values
     * 0x7f0604b6 to 0x7f0604b8 sit before the magic_color_1_ shades start at 0x7f0604b9.
     */
    public static final int magic_color_12 = 0x7f0604b6;
    public static final int magic_color_12_dark = 0x7f0604b7;
    public static final int magic_color_12_translucent = 0x7f0604b8;
    /**
     * The magic_color_1_ shades start only here, after every two-digit family that shares the
     * "magic_color_1" prefix.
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
    /**
     * 1_50_dark comes after 1_500_light, not directly after 1_50. In "1_50_dark" against "1_500"
     * the characters differ at '_' against '0', and '0' sorts lower, so the 500 group goes first.
     */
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
    /**
     * From here the pattern of the magic_color_1 family repeats for family 2. Any new shade name
     * takes its place by character order within that run.
     */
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
    /**
     * Family 3 also has _dark and _light forms of its low shades, 100 and 200. These appear right
     * after their base shade and keep the count at one per line.
     */
    public static final int magic_color_3 = 0x7f0604fc;
    public static final int magic_color_3_100 = 0x7f0604fd;
    public static final int magic_color_3_100_dark = 0x7f0604fe;
    public static final int magic_color_3_200 = 0x7f0604ff;
    public static final int magic_color_3_200_dark = 0x7f060500;
    public static final int magic_color_3_200_light = 0x7f060501;
    public static final int magic_color_3_300 = 0x7f060502;
    public static final int magic_color_3_300_dark = 0x7f060503;
    /**
     * This is the highest value in the class, 0x7f060504.
     */
    public static final int magic_color_3_300_light = 0x7f060504;
}
