package app.res3;

// This file holds one section of a larger class of drawable resource IDs. This section
// covers the hwsearchview, hwseekbar, hwspinner, hwsubheader, hwsubtab, hwswitch and
// hwtoggle drawables, plus the icon drawables from i_cloud_icon through ic_face_single.
public final class DrawableIds {
    /**
     * Each constant with a literal initializer is a compile-time constant, so javac copies its
     * number into every class that reads it. If a number here changes, every class that uses it
     * must be recompiled, or it keeps resolving the old number. Within this section, names run in
     * sorted order and each literal value is one more than the slot before it. For example,
     * hwsearchview_ic_public_input_search_translucent is 2131233081, and the next name is
     * 2131233082.
     */
    public static final int hwsearchview_ic_public_input_search_translucent = 2131233081;
    public static final int hwsearchview_ic_public_scan = 2131233082;
    public static final int hwsearchview_ic_public_search = 2131233083;
    public static final int hwsearchview_ic_public_voice = 2131233084;
    /**
     * Light, _dark and _translucent variants are separate IDs next to each other in sorted order.
     * Adjacency comes from the sort, not from a rule that a _dark ID equals its base plus one. For
     * example, hwsearchview_search_bg is 2131233086, but hwsearchview_search_bg_dark is
     * 2131233090.
     */
    public static final int hwsearchview_ic_public_voice_dark = 2131233085;
    public static final int hwsearchview_search_bg = 2131233086;
    public static final int hwsearchview_search_bg_actived = 2131233087;
    public static final int hwsearchview_search_bg_actived_dark = 2131233088;
    public static final int hwsearchview_search_bg_actived_translucent = 2131233089;
    public static final int hwsearchview_search_bg_dark = 2131233090;
    public static final int hwsearchview_search_bg_translucent = 2131233091;
    public static final int hwsearchview_selector_button_clicked = 2131233092;
    public static final int hwsearchview_selector_cancel_bg = 2131233093;
    public static final int hwsearchview_selector_cancel_bg_dark = 2131233094;
    public static final int hwsearchview_selector_ic_public_back = 2131233095;
    public static final int hwsearchview_selector_ic_public_back_dark = 2131233096;
    public static final int hwsearchview_selector_ic_public_input_search = 2131233097;
    public static final int hwsearchview_selector_ic_public_input_search_dark = 2131233098;
    public static final int hwsearchview_selector_ic_public_input_search_translucent = 2131233099;
    public static final int hwsearchview_selector_ic_public_search = 2131233100;
    public static final int hwsearchview_selector_search_bg = 2131233101;
    public static final int hwsearchview_selector_search_bg_dark = 2131233102;
    public static final int hwsearchview_selector_search_bg_translucent = 2131233103;
    public static final int hwsearchview_text_search_cursor_magic = 2131233104;
    public static final int hwsearchview_text_search_cursor_magic_dark = 2131233105;
    public static final int hwseekbar_bg_magic = 2131233106;
    public static final int hwseekbar_circle_magic = 2131233107;
    public static final int hwseekbar_primary_magic = 2131233108;
    public static final int hwseekbar_secondary_magic = 2131233109;
    public static final int hwseekbar_selector_thumb_magic = 2131233110;
    public static final int hwseekbar_selector_tip_bubble_magic = 2131233111;
    public static final int hwseekbar_selector_tip_single_magic = 2131233112;
    public static final int hwseekbar_thumb_magic = 2131233113;
    public static final int hwseekbar_tip_bubble_bg = 2131233114;
    public static final int hwseekbar_tip_single_bg = 2131233115;
    public static final int hwseekbar_track_enable_magic = 2131233116;
    /**
     * Spinner drawables come in parallel _emui and _magic families, often with _dark twins. Each
     * variant is a separate ID, so code choosing a variant by theme must name the exact field.
     * There is no fixed offset between an _emui entry and its _magic counterpart that holds across
     * the whole family. For example, hwspinner_default_emui is 2131233118 and
     * hwspinner_default_magic is 2131233120, while the list_selector_bottom pair is only one
     * apart, at 2131233176 and 2131233177.
     */
    public static final int hwspinner_background_emui = 2131233117;
    public static final int hwspinner_default_emui = 2131233118;
    public static final int hwspinner_default_emui_dark = 2131233119;
    public static final int hwspinner_default_magic = 2131233120;
    public static final int hwspinner_default_magic_dark = 2131233121;
    public static final int hwspinner_disabled_emui = 2131233122;
    public static final int hwspinner_disabled_emui_dark = 2131233123;
    public static final int hwspinner_disabled_magic = 2131233124;
    public static final int hwspinner_disabled_magic_dark = 2131233125;
    public static final int hwspinner_divider_horizontal_gray_emui = 2131233126;
    public static final int hwspinner_divider_horizontal_gray_magic = 2131233127;
    public static final int hwspinner_list_selector_background_disabled_emui = 2131233128;
    public static final int hwspinner_list_selector_background_disabled_magic = 2131233129;
    public static final int hwspinner_list_selector_background_focused_bottom_emui = 2131233130;
    public static final int hwspinner_list_selector_background_focused_bottom_emui_dark = 2131233131;
    public static final int hwspinner_list_selector_background_focused_bottom_magic = 2131233132;
    public static final int hwspinner_list_selector_background_focused_bottom_magic_dark = 2131233133;
    public static final int hwspinner_list_selector_background_focused_middle_emui = 2131233134;
    public static final int hwspinner_list_selector_background_focused_middle_emui_dark = 2131233135;
    public static final int hwspinner_list_selector_background_focused_middle_magic = 2131233136;
    public static final int hwspinner_list_selector_background_focused_middle_magic_dark = 2131233137;
    public static final int hwspinner_list_selector_background_focused_single_emui = 2131233138;
    public static final int hwspinner_list_selector_background_focused_single_emui_dark = 2131233139;
    public static final int hwspinner_list_selector_background_focused_single_magic = 2131233140;
    public static final int hwspinner_list_selector_background_focused_single_magic_dark = 2131233141;
    public static final int hwspinner_list_selector_background_focused_top_emui = 2131233142;
    public static final int hwspinner_list_selector_background_focused_top_emui_dark = 2131233143;
    public static final int hwspinner_list_selector_background_focused_top_magic = 2131233144;
    public static final int hwspinner_list_selector_background_focused_top_magic_dark = 2131233145;
    public static final int hwspinner_list_selector_background_longpress_bottom_emui = 2131233146;
    public static final int hwspinner_list_selector_background_longpress_bottom_magic = 2131233147;
    public static final int hwspinner_list_selector_background_longpress_emui = 2131233148;
    public static final int hwspinner_list_selector_background_longpress_emui_dark = 2131233149;
    public static final int hwspinner_list_selector_background_longpress_magic = 2131233150;
    public static final int hwspinner_list_selector_background_longpress_magic_dark = 2131233151;
    public static final int hwspinner_list_selector_background_longpress_single_emui = 2131233152;
    public static final int hwspinner_list_selector_background_longpress_single_magic = 2131233153;
    public static final int hwspinner_list_selector_background_longpress_top_emui = 2131233154;
    public static final int hwspinner_list_selector_background_longpress_top_magic = 2131233155;
    public static final int hwspinner_list_selector_background_pressed_bottom_emui = 2131233156;
    public static final int hwspinner_list_selector_background_pressed_bottom_magic = 2131233157;
    public static final int hwspinner_list_selector_background_pressed_emui = 2131233158;
    public static final int hwspinner_list_selector_background_pressed_emui_dark = 2131233159;
    public static final int hwspinner_list_selector_background_pressed_magic = 2131233160;
    public static final int hwspinner_list_selector_background_pressed_magic_dark = 2131233161;
    public static final int hwspinner_list_selector_background_pressed_single_emui = 2131233162;
    public static final int hwspinner_list_selector_background_pressed_single_magic = 2131233163;
    public static final int hwspinner_list_selector_background_pressed_top_emui = 2131233164;
    public static final int hwspinner_list_selector_background_pressed_top_magic = 2131233165;
    public static final int hwspinner_list_selector_background_transition_bottom_emui = 2131233166;
    public static final int hwspinner_list_selector_background_transition_bottom_magic = 2131233167;
    public static final int hwspinner_list_selector_background_transition_emui = 2131233168;
    public static final int hwspinner_list_selector_background_transition_emui_dark = 2131233169;
    public static final int hwspinner_list_selector_background_transition_magic = 2131233170;
    public static final int hwspinner_list_selector_background_transition_magic_dark = 2131233171;
    public static final int hwspinner_list_selector_background_transition_single_emui = 2131233172;
    public static final int hwspinner_list_selector_background_transition_single_magic = 2131233173;
    public static final int hwspinner_list_selector_background_transition_top_emui = 2131233174;
    public static final int hwspinner_list_selector_background_transition_top_magic = 2131233175;
    public static final int hwspinner_list_selector_bottom_emui = 2131233176;
    public static final int hwspinner_list_selector_bottom_magic = 2131233177;
    public static final int hwspinner_list_selector_emui = 2131233178;
    public static final int hwspinner_list_selector_emui_dark = 2131233179;
    public static final int hwspinner_list_selector_magic = 2131233180;
    public static final int hwspinner_list_selector_magic_dark = 2131233181;
    public static final int hwspinner_list_selector_single_emui = 2131233182;
    public static final int hwspinner_list_selector_single_magic = 2131233183;
    public static final int hwspinner_list_selector_top_emui = 2131233184;
    public static final int hwspinner_list_selector_top_magic = 2131233185;
    public static final int hwspinner_menu = 2131233186;
    public static final int hwspinner_menu_bg = 2131233187;
    public static final int hwspinner_menu_bg_dark = 2131233188;
    /**
     * This field has no initializer. Java requires a blank static final to be assigned exactly
     * once, in a static initializer, before any read. Because it is not a compile-time constant,
     * it is not copied into callers and cannot be used as a switch case label. Its neighbours are
     * 2131233188 and 2131233190, which leaves slot 2131233189 between them with no literal in this
     * section.
     */
    public static final int hwspinner_menu_dark;
    public static final int hwspinner_selector_background_emui = 2131233190;
    public static final int hwspinner_selector_background_emui_dark = 2131233191;
    public static final int hwspinner_selector_background_emui_translucent = 2131233192;
    /**
     * This field and the next are blank finals, so the same assignment rule applies to them. The
     * neighbours hwspinner_selector_background_emui_translucent (2131233192) and
     * hwspinner_selector_background_magic_translucent (2131233195) leave slots 2131233193 and
     * 2131233194 between them. Callers that switch on drawable IDs cannot put either field in a
     * case label.
     */
    public static final int hwspinner_selector_background_magic;
    public static final int hwspinner_selector_background_magic_dark;
    public static final int hwspinner_selector_background_magic_translucent = 2131233195;
    public static final int hwspinner_shadow = 2131233196;
    public static final int hwspinner_triangle_bg = 2131233197;
    public static final int hwspinner_triangle_bg_dark = 2131233198;
    public static final int hwspinner_triangle_bg_disabled = 2131233199;
    public static final int hwspinner_triangle_bg_disabled_dark = 2131233200;
    public static final int hwspinner_triangle_round = 2131233201;
    public static final int hwspinner_triangle_round_dark = 2131233202;
    public static final int hwspinner_triangle_round_disabled = 2131233203;
    public static final int hwspinner_triangle_round_disabled_dark = 2131233204;
    public static final int hwsubheader_ic_public_arrow = 2131233205;
    public static final int hwsubheader_selector_pressed = 2131233206;
    public static final int hwsubtab_item_shape = 2131233207;
    public static final int hwsubtab_item_shape_dark = 2131233208;
    public static final int hwsubtab_item_shape_translucent = 2131233209;
    public static final int hwsubtab_selector_item_bg = 2131233210;
    public static final int hwsubtab_selector_item_bg_dark = 2131233211;
    public static final int hwsubtab_selector_item_bg_translucent = 2131233212;
    public static final int hwsubtab_underline = 2131233213;
    /**
     * The switch drawables here sort before the hwtoggle ones, so the whole hwswitch block runs
     * from 2131233214 to 2131233239 without a gap. The hwtoggle block continues right after, from
     * 2131233240 to 2131233254.
     */
    public static final int hwswitch_checked_bg = 2131233214;
    public static final int hwswitch_checked_bg_dark = 2131233215;
    public static final int hwswitch_checked_bg_translucent = 2131233216;
    public static final int hwswitch_checked_disabled_magic = 2131233217;
    /**
     * The spelling here is part of the field name. It differs from hwswitch_checked_disabled_magic
     * above, and each is its own ID, 2131233217 and 2131233218. A reference has to use the exact
     * name.
     */
    public static final int hwswitch_cheked_disable_magic_dark = 2131233218;
    public static final int hwswitch_cheked_disable_magic_translucent = 2131233219;
    public static final int hwswitch_selector_inner_magic = 2131233220;
    public static final int hwswitch_selector_inner_magic_dark = 2131233221;
    public static final int hwswitch_selector_inner_magic_translucent = 2131233222;
    public static final int hwswitch_selector_track_magic = 2131233223;
    public static final int hwswitch_selector_track_magic_dark = 2131233224;
    public static final int hwswitch_selector_track_magic_translucent = 2131233225;
    public static final int hwswitch_thumb = 2131233226;
    public static final int hwswitch_thumb_dark = 2131233227;
    public static final int hwswitch_thumb_disable_dark = 2131233228;
    public static final int hwswitch_thumb_disable_magic = 2131233229;
    public static final int hwswitch_thumb_disable_translucent = 2131233230;
    public static final int hwswitch_thumb_off_disable_translucent = 2131233231;
    public static final int hwswitch_thumb_off_translucent = 2131233232;
    public static final int hwswitch_thumb_translucent = 2131233233;
    public static final int hwswitch_unchecked_bg = 2131233234;
    public static final int hwswitch_unchecked_bg_dark = 2131233235;
    public static final int hwswitch_unchecked_bg_translucent = 2131233236;
    public static final int hwswitch_unchecked_disable_magic = 2131233237;
    public static final int hwswitch_unchecked_disable_magic_dark = 2131233238;
    public static final int hwswitch_unchecked_disable_magic_translucent = 2131233239;
    public static final int hwtoggle_checked_bg = 2131233240;
    public static final int hwtoggle_checked_bg_dark = 2131233241;
    public static final int hwtoggle_checked_bg_translucent = 2131233242;
    public static final int hwtoggle_checked_disable_bg = 2131233243;
    public static final int hwtoggle_checked_disable_bg_dark = 2131233244;
    public static final int hwtoggle_checked_disable_bg_translucent = 2131233245;
    public static final int hwtoggle_normal_bg = 2131233246;
    public static final int hwtoggle_normal_bg_dark = 2131233247;
    public static final int hwtoggle_normal_bg_translucent = 2131233248;
    public static final int hwtoggle_normal_disable_bg = 2131233249;
    public static final int hwtoggle_normal_disable_bg_dark = 2131233250;
    public static final int hwtoggle_normal_disable_bg_translucent = 2131233251;
    public static final int hwtoggle_selector_bg = 2131233252;
    public static final int hwtoggle_selector_bg_dark = 2131233253;
    public static final int hwtoggle_selector_bg_translucent = 2131233254;
    /**
     * This is a blank final, so it must get its one assignment before use. The literal
     * i_cloud_icon_original below is 2131233256, and the entry above is 2131233254, so slot
     * 2131233255 sits between them. Several ic_ entries further down are also blank and follow the
     * same rule.
     */
    public static final int i_cloud_icon;
    public static final int i_cloud_icon_original = 2131233256;
    /**
     * This field and ic_add are both blank finals. Together they sit between hwtoggle-era
     * numbering at 2131233256 and ic_add_or_done_btn_bg at 2131233259, which leaves slots
     * 2131233257 and 2131233258.
     */
    public static final int ic_360_browser;
    public static final int ic_add;
    public static final int ic_add_or_done_btn_bg = 2131233259;
    public static final int ic_add_svg;
    public static final int ic_app = 2131233261;
    public static final int ic_app_bar_close;
    public static final int ic_app_disable = 2131233263;
    public static final int ic_app_pressed = 2131233264;
    /**
     * The two ic_applock_touchid entries are blank finals between ic_app_pressed (2131233264) and
     * ic_arrow_card (2131233267). This leaves slots 2131233265 and 2131233266.
     */
    public static final int ic_applock_touchid_ic_day;
    public static final int ic_applock_touchid_ic_day_write;
    public static final int ic_arrow_card = 2131233267;
    public static final int ic_arrow_card_mirror = 2131233268;
    public static final int ic_arrow_down_24dp = 2131233269;
    public static final int ic_back = 2131233270;
    /**
     * ic_back_svg and ic_bluetooth are blank finals between 2131233270 and 2131233273.
     */
    public static final int ic_back_svg;
    public static final int ic_bluetooth;
    public static final int ic_box_menu_open_type = 2131233273;
    public static final int ic_box_menu_open_type_disable = 2131233274;
    public static final int ic_box_menu_open_type_pressed = 2131233275;
    public static final int ic_cad = 2131233276;
    public static final int ic_caj = 2131233277;
    public static final int ic_cancel_magic11 = 2131233278;
    public static final int ic_cancel_svg = 2131233279;
    public static final int ic_cancel_svg_primary = 2131233280;
    public static final int ic_cloud_abnormal = 2131233281;
    /**
     * ic_cloud_dowload and ic_cloud_download are two entries with two IDs, 2131233282 and
     * 2131233283. A reference to one never resolves to the other.
     */
    public static final int ic_cloud_dowload = 2131233282;
    public static final int ic_cloud_download = 2131233283;
    /**
     * The _has_humbnail and _no_humbnail icons are separate IDs, 2131233284 and 2131233285, and
     * their spelling is part of the name.
     */
    public static final int ic_cloud_has_humbnail = 2131233284;
    public static final int ic_cloud_no_humbnail = 2131233285;
    public static final int ic_cloud_up = 2131233286;
    public static final int ic_cloud_up_louding = 2131233287;
    /**
     * These three blank finals fill the span between ic_cloud_up_louding (2131233287) and
     * ic_complete_faceid_00 (2131233291). That span is slots 2131233288 through 2131233290.
     */
    public static final int ic_collect_filled;
    public static final int ic_comfirm_svg;
    public static final int ic_comfirm_svg_disable;
    /**
     * The 60 frames ic_complete_faceid_00 to _59 take one unbroken run, 2131233291 to 2131233350.
     * Frame n therefore equals 2131233291 + n; for example, frame 10 is 2131233301. Stepping
     * through the frames by adding to frame 00 works only while no other drawable name sorts
     * inside this run and every frame stays a literal.
     */
    public static final int ic_complete_faceid_00 = 2131233291;
    public static final int ic_complete_faceid_01 = 2131233292;
    public static final int ic_complete_faceid_02 = 2131233293;
    public static final int ic_complete_faceid_03 = 2131233294;
    public static final int ic_complete_faceid_04 = 2131233295;
    public static final int ic_complete_faceid_05 = 2131233296;
    public static final int ic_complete_faceid_06 = 2131233297;
    public static final int ic_complete_faceid_07 = 2131233298;
    public static final int ic_complete_faceid_08 = 2131233299;
    public static final int ic_complete_faceid_09 = 2131233300;
    public static final int ic_complete_faceid_10 = 2131233301;
    public static final int ic_complete_faceid_11 = 2131233302;
    public static final int ic_complete_faceid_12 = 2131233303;
    public static final int ic_complete_faceid_13 = 2131233304;
    public static final int ic_complete_faceid_14 = 2131233305;
    public static final int ic_complete_faceid_15 = 2131233306;
    public static final int ic_complete_faceid_16 = 2131233307;
    public static final int ic_complete_faceid_17 = 2131233308;
    public static final int ic_complete_faceid_18 = 2131233309;
    public static final int ic_complete_faceid_19 = 2131233310;
    public static final int ic_complete_faceid_20 = 2131233311;
    public static final int ic_complete_faceid_21 = 2131233312;
    public static final int ic_complete_faceid_22 = 2131233313;
    public static final int ic_complete_faceid_23 = 2131233314;
    public static final int ic_complete_faceid_24 = 2131233315;
    public static final int ic_complete_faceid_25 = 2131233316;
    public static final int ic_complete_faceid_26 = 2131233317;
    public static final int ic_complete_faceid_27 = 2131233318;
    public static final int ic_complete_faceid_28 = 2131233319;
    public static final int ic_complete_faceid_29 = 2131233320;
    public static final int ic_complete_faceid_30 = 2131233321;
    public static final int ic_complete_faceid_31 = 2131233322;
    public static final int ic_complete_faceid_32 = 2131233323;
    public static final int ic_complete_faceid_33 = 2131233324;
    public static final int ic_complete_faceid_34 = 2131233325;
    public static final int ic_complete_faceid_35 = 2131233326;
    public static final int ic_complete_faceid_36 = 2131233327;
    public static final int ic_complete_faceid_37 = 2131233328;
    public static final int ic_complete_faceid_38 = 2131233329;
    public static final int ic_complete_faceid_39 = 2131233330;
    public static final int ic_complete_faceid_40 = 2131233331;
    public static final int ic_complete_faceid_41 = 2131233332;
    public static final int ic_complete_faceid_42 = 2131233333;
    public static final int ic_complete_faceid_43 = 2131233334;
    public static final int ic_complete_faceid_44 = 2131233335;
    public static final int ic_complete_faceid_45 = 2131233336;
    public static final int ic_complete_faceid_46 = 2131233337;
    public static final int ic_complete_faceid_47 = 2131233338;
    public static final int ic_complete_faceid_48 = 2131233339;
    public static final int ic_complete_faceid_49 = 2131233340;
    public static final int ic_complete_faceid_50 = 2131233341;
    public static final int ic_complete_faceid_51 = 2131233342;
    public static final int ic_complete_faceid_52 = 2131233343;
    public static final int ic_complete_faceid_53 = 2131233344;
    public static final int ic_complete_faceid_54 = 2131233345;
    public static final int ic_complete_faceid_55 = 2131233346;
    public static final int ic_complete_faceid_56 = 2131233347;
    public static final int ic_complete_faceid_57 = 2131233348;
    public static final int ic_complete_faceid_58 = 2131233349;
    public static final int ic_complete_faceid_59 = 2131233350;
    public static final int ic_delete_bucket_filled = 2131233351;
    public static final int ic_delete_disable = 2131233352;
    public static final int ic_delete_lid_filled = 2131233353;
    /**
     * This field is a blank final, but its _disable partner below is a literal (2131233355). The
     * two must be read through their own fields; one cannot be derived from the other by adding
     * one unless the blank field's assigned value is known.
     */
    public static final int ic_delete_nor_svg;
    public static final int ic_delete_nor_svg_disable = 2131233355;
    /**
     * ic_detail_svg and ic_done_svg_btn are blank finals between 2131233355 and
     * ic_done_svg_btn_disable at 2131233358.
     */
    public static final int ic_detail_svg;
    public static final int ic_done_svg_btn;
    public static final int ic_done_svg_btn_disable = 2131233358;
    /**
     * This is a blank final between ic_done_svg_btn_disable (2131233358) and ic_edit_svg
     * (2131233360).
     */
    public static final int ic_downloads;
    public static final int ic_edit_svg = 2131233360;
    public static final int ic_edit_svg_disable = 2131233361;
    public static final int ic_epub = 2131233362;
    /**
     * The 36 frames ic_error_faceid_00 to _35 take the run 2131233363 to 2131233398, so frame n is
     * 2131233363 + n; for example, frame 35 is 2131233398. This run and the ic_complete_faceid run
     * are separate, with ic_delete and ic_edit entries between them. An index past 35 here reaches
     * ic_exit_or_done_btn_bg, not another error frame.
     */
    public static final int ic_error_faceid_00 = 2131233363;
    public static final int ic_error_faceid_01 = 2131233364;
    public static final int ic_error_faceid_02 = 2131233365;
    public static final int ic_error_faceid_03 = 2131233366;
    public static final int ic_error_faceid_04 = 2131233367;
    public static final int ic_error_faceid_05 = 2131233368;
    public static final int ic_error_faceid_06 = 2131233369;
    public static final int ic_error_faceid_07 = 2131233370;
    public static final int ic_error_faceid_08 = 2131233371;
    public static final int ic_error_faceid_09 = 2131233372;
    public static final int ic_error_faceid_10 = 2131233373;
    public static final int ic_error_faceid_11 = 2131233374;
    public static final int ic_error_faceid_12 = 2131233375;
    public static final int ic_error_faceid_13 = 2131233376;
    public static final int ic_error_faceid_14 = 2131233377;
    public static final int ic_error_faceid_15 = 2131233378;
    public static final int ic_error_faceid_16 = 2131233379;
    public static final int ic_error_faceid_17 = 2131233380;
    public static final int ic_error_faceid_18 = 2131233381;
    public static final int ic_error_faceid_19 = 2131233382;
    public static final int ic_error_faceid_20 = 2131233383;
    public static final int ic_error_faceid_21 = 2131233384;
    public static final int ic_error_faceid_22 = 2131233385;
    public static final int ic_error_faceid_23 = 2131233386;
    public static final int ic_error_faceid_24 = 2131233387;
    public static final int ic_error_faceid_25 = 2131233388;
    public static final int ic_error_faceid_26 = 2131233389;
    public static final int ic_error_faceid_27 = 2131233390;
    public static final int ic_error_faceid_28 = 2131233391;
    public static final int ic_error_faceid_29 = 2131233392;
    public static final int ic_error_faceid_30 = 2131233393;
    public static final int ic_error_faceid_31 = 2131233394;
    public static final int ic_error_faceid_32 = 2131233395;
    public static final int ic_error_faceid_33 = 2131233396;
    public static final int ic_error_faceid_34 = 2131233397;
    public static final int ic_error_faceid_35 = 2131233398;
    public static final int ic_exit_or_done_btn_bg = 2131233399;
    /**
     * This is a blank final between ic_exit_or_done_btn_bg (2131233399) and its pressed variant
     * (2131233401). Despite the shared prefix, it is a separate ID from ic_exit_or_done_btn_bg.
     */
    public static final int ic_exit_or_done_btn_bg2;
    public static final int ic_exit_or_done_btn_pressed_bg = 2131233401;
    public static final int ic_exit_svg_btn = 2131233402;
    public static final int ic_expand_empty = 2131233403;
    public static final int ic_expend = 2131233404;
    public static final int ic_explicit = 2131233405;
    /**
     * This is a blank final between ic_explicit (2131233405) and ic_face_gray (2131233407). The
     * section ends with ic_face_single at 2131233409.
     */
    public static final int ic_face_all_info;
    public static final int ic_face_gray = 2131233407;
    public static final int ic_face_round = 2131233408;
    public static final int ic_face_single = 2131233409;
}
