package app.resources;

// Drawable resource id constants for the hwedittext, hw* widget and ic_* icon families.
public final class DrawableIds {

    /**
     * Every value here is a compile-time constant, so the compiler copies the number into each
     * class that reads it. A changed value only reaches callers once they are rebuilt as well. The
     * same property lets these names serve as switch case labels. Each value must equal the id the
     * resource table assigns to the drawable of the same name, because drawables are looked up by
     * the number and not by the name. Names run in alphabetical order and values rise with them
     * throughout the file.
     */
    public static final int hwedittext_ic_visibility_off_password = 2131232989;
    public static final int hwedittext_ic_visibility_password = 2131232990;
    public static final int hwedittext_icon_res_hot_bubble = 2131232991;
    public static final int hwedittext_icon_res_hot_linear = 2131232992;
    public static final int hwedittext_linear = 2131232993;
    public static final int hwedittext_linear_dark = 2131232994;
    public static final int hwedittext_linear_error = 2131232995;
    public static final int hwedittext_linear_error_dark = 2131232996;
    public static final int hwfab_background = 2131232997;
    public static final int hwfab_icon_add = 2131232998;
    public static final int hwfab_icon_add_gradient = 2131232999;
    /**
     * Values jump here from 2131232999 to 2131233006, skipping six ids. Because of such jumps, a
     * constant in one family cannot be reached by adding an offset to a constant in another
     * family, even though both families sit in the same file.
     */
    public static final int hwimagebutton_capsule_default_magic = 2131233006;
    public static final int hwimagebutton_capsule_default_magic_dark = 2131233007;
    public static final int hwimagebutton_capsule_pressed_layer = 2131233008;
    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131233009;
    public static final int hwimagebutton_circle_connected_magic = 2131233010;
    public static final int hwimagebutton_circle_connected_magic_dark = 2131233011;
    public static final int hwimagebutton_circle_default_magic = 2131233012;
    public static final int hwimagebutton_circle_default_magic_dark = 2131233013;
    public static final int hwimagebutton_circle_handup_magic = 2131233014;
    public static final int hwimagebutton_circle_handup_magic_dark = 2131233015;
    public static final int hwimagebutton_circle_pressed_layer = 2131233016;
    public static final int hwimagebutton_circle_pressed_layer_dark = 2131233017;
    public static final int hwlistpattern_arrow_down = 2131233018;
    public static final int hwlistpattern_arrow_right = 2131233019;
    public static final int hwprogressbar_bg_emui = 2131233020;
    public static final int hwprogressbar_horizontal_emui = 2131233021;
    public static final int hwprogressbar_horizontal_magic = 2131233022;
    public static final int hwprogressbar_horizontal_magic_dark = 2131233023;
    public static final int hwprogressbar_primary_emui = 2131233024;
    public static final int hwprogressbar_secondary_emui = 2131233025;
    public static final int hwradiobutton_checked_bg = 2131233026;
    public static final int hwradiobutton_checked_dark_bg = 2131233027;
    public static final int hwradiobutton_checked_disable_bg = 2131233028;
    public static final int hwradiobutton_checked_disable_dark_bg = 2131233029;
    public static final int hwradiobutton_checked_disable_emphasize_bg = 2131233030;
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131233031;
    public static final int hwradiobutton_checked_emphasize_bg = 2131233032;
    public static final int hwradiobutton_checked_translucent_bg = 2131233033;
    public static final int hwradiobutton_emui = 2131233034;
    public static final int hwradiobutton_emui_dark = 2131233035;
    public static final int hwradiobutton_emui_dark_v21 = 2131233036;
    public static final int hwradiobutton_emui_emphasize = 2131233037;
    public static final int hwradiobutton_emui_v21 = 2131233038;
    /**
     * The radio button state names (off, off2on, on, on2off, and the _dark, _disable, _emphasize
     * and _translucent forms of each) are separate ids. A caller has to pick the exact constant
     * for each state, since none can be derived from another by arithmetic.
     */
    public static final int hwradiobutton_off = 2131233039;
    public static final int hwradiobutton_off2on = 2131233040;
    public static final int hwradiobutton_off2on_dark = 2131233041;
    public static final int hwradiobutton_off2on_emphasize = 2131233042;
    public static final int hwradiobutton_off2on_translucent = 2131233043;
    public static final int hwradiobutton_off_dark = 2131233044;
    public static final int hwradiobutton_off_disable = 2131233045;
    public static final int hwradiobutton_off_disable_dark = 2131233046;
    public static final int hwradiobutton_on = 2131233047;
    public static final int hwradiobutton_on2off = 2131233048;
    public static final int hwradiobutton_on2off_dark = 2131233049;
    public static final int hwradiobutton_on2off_emphasize = 2131233050;
    public static final int hwradiobutton_on2off_translucent = 2131233051;
    public static final int hwradiobutton_on_dark = 2131233052;
    public static final int hwradiobutton_on_disable = 2131233053;
    public static final int hwradiobutton_on_disable_dark = 2131233054;
    public static final int hwradiobutton_selector_magic = 2131233055;
    public static final int hwradiobutton_selector_magic_dark = 2131233056;
    public static final int hwradiobutton_selector_magic_translucent = 2131233057;
    public static final int hwradiobutton_unchecked_bg = 2131233058;
    public static final int hwradiobutton_unchecked_dark_bg = 2131233059;
    public static final int hwradiobutton_unchecked_disable_bg = 2131233060;
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131233061;
    public static final int hwradiobutton_unchecked_disable_emphasize_bg = 2131233062;
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131233063;
    public static final int hwradiobutton_unchecked_emphasize_bg = 2131233064;
    public static final int hwradiobutton_unchecked_translucent_bg = 2131233065;
    public static final int hwscrollbarview_selector_thumb = 2131233066;
    public static final int hwscrollbarview_thumb_normal = 2131233067;
    public static final int hwscrollbarview_thumb_pressed = 2131233068;
    public static final int hwsearchview_cancel_pressed = 2131233069;
    public static final int hwsearchview_cancel_pressed_dark = 2131233070;
    public static final int hwsearchview_ic_hivoice = 2131233071;
    public static final int hwsearchview_ic_public_back = 2131233072;
    public static final int hwsearchview_ic_public_back_dark = 2131233073;
    public static final int hwsearchview_ic_public_cancel = 2131233074;
    public static final int hwsearchview_ic_public_cancel_dark = 2131233075;
    public static final int hwsearchview_ic_public_cancel_translucent = 2131233076;
    public static final int hwsearchview_ic_public_input_code = 2131233077;
    public static final int hwsearchview_ic_public_input_code_translucent = 2131233078;
    public static final int hwsearchview_ic_public_input_search = 2131233079;
    public static final int hwsearchview_ic_public_input_search_dark = 2131233080;
    public static final int hwsearchview_ic_public_input_search_translucent = 2131233081;
    public static final int hwsearchview_ic_public_scan = 2131233082;
    public static final int hwsearchview_ic_public_search = 2131233083;
    public static final int hwsearchview_ic_public_voice = 2131233084;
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
     * The values skip one id here, going from 2131233116 to 2131233118. The hwspinner family still
     * runs consecutively from 2131233118 to 2131233204, and each name keeps its own value.
     */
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
     * hwspinner_menu_dark is 2131233189, three past hwspinner_menu at 2131233186. This is because
     * hwspinner_menu_bg and hwspinner_menu_bg_dark sort between them. A _dark, _translucent or
     * _v21 variant can therefore never be assumed to be its base value plus one. Reference each
     * variant by its own name.
     */
    public static final int hwspinner_menu_dark = 2131233189;
    public static final int hwspinner_selector_background_emui = 2131233190;
    public static final int hwspinner_selector_background_emui_dark = 2131233191;
    public static final int hwspinner_selector_background_emui_translucent = 2131233192;
    public static final int hwspinner_selector_background_magic = 2131233193;
    public static final int hwspinner_selector_background_magic_dark = 2131233194;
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
    public static final int hwswitch_checked_bg = 2131233214;
    public static final int hwswitch_checked_bg_dark = 2131233215;
    public static final int hwswitch_checked_bg_translucent = 2131233216;
    /**
     * hwswitch_checked_disabled_magic (2131233217) and the two hwswitch_cheked_disable_magic_*
     * entries (2131233218 and 2131233219) are distinct constants with distinct values. A name
     * written with the other spelling resolves to a different id or does not compile at all.
     */
    public static final int hwswitch_checked_disabled_magic = 2131233217;
    public static final int hwswitch_cheked_disable_magic_dark = 2131233218;
    public static final int hwswitch_cheked_disable_magic_translucent = 2131233219;
    public static final int hwswitch_selector_inner_magic = 2131233220;
    public static final int hwswitch_selector_inner_magic_dark = 2131233221;
    public static final int hwswitch_selector_inner_magic_translucent = 2131233222;
    public static final int hwswitch_selector_track_magic = 2131233223;
    public static final int hwswitch_selector_track_magic_dark = 2131233224;
    public static final int hwswitch_selector_track_magic_translucent = 2131233225;
    /**
     * Among the hwswitch_thumb_* names, the _disable, _off and _translucent combinations each have
     * their own value, from 2131233226 to 2131233233. A missing combination means there is no
     * constant for it, not that it falls back to a related one.
     */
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
    /**
     * The hwtoggle entries come in threes: a base name, then _dark, then _translucent, with
     * consecutive values from 2131233240 to 2131233254. Within one triple, the dark and
     * translucent forms are the base value plus one and plus two. For example,
     * hwtoggle_selector_bg is 2131233252, its _dark form is 2131233253 and its _translucent form
     * is 2131233254. This holds only inside this family, and only while the triples stay unbroken.
     */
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
     * The values skip from 2131233254 to 2131233257 at the boundary between the hw* widget names
     * and the ic_* icon names. A new ic_* name that sorts before ic_360_browser would need a value
     * below 2131233257 to keep the rising order.
     */
    public static final int ic_360_browser = 2131233257;
    /**
     * The values skip one id here, from 2131233257 to 2131233259. The next ic_* entries are then
     * consecutive up to 2131233269.
     */
    public static final int ic_add_or_done_btn_bg = 2131233259;
    public static final int ic_add_svg = 2131233260;
    public static final int ic_app = 2131233261;
    public static final int ic_app_bar_close = 2131233262;
    public static final int ic_app_disable = 2131233263;
    public static final int ic_app_pressed = 2131233264;
    public static final int ic_applock_touchid_ic_day = 2131233265;
    public static final int ic_applock_touchid_ic_day_write = 2131233266;
    public static final int ic_arrow_card = 2131233267;
    public static final int ic_arrow_card_mirror = 2131233268;
    public static final int ic_arrow_down_24dp = 2131233269;
    public static final int ic_back_svg;
    public static final int ic_bluetooth = 2131233272;
    public static final int ic_box_menu_open_type = 2131233273;
    public static final int ic_box_menu_open_type_disable = 2131233274;
    public static final int ic_box_menu_open_type_pressed = 2131233275;
    public static final int ic_cad;
    public static final int ic_caj;
    public static final int ic_cancel_magic11 = 2131233278;
    public static final int ic_cancel_svg = 2131233279;
    public static final int ic_cancel_svg_primary = 2131233280;
    public static final int ic_cloud_abnormal = 2131233281;
    /**
     * ic_cloud_dowload (2131233282) and ic_cloud_download (2131233283) are two separate constants
     * that point at two separate drawables. Swapping one name for the other in a caller silently
     * shows the other image and raises no error.
     */
    public static final int ic_cloud_dowload = 2131233282;
    public static final int ic_cloud_download = 2131233283;
    /**
     * ic_cloud_has_humbnail and ic_cloud_no_humbnail must keep exactly these spellings, because
     * each name has to match the drawable of the same name for its value to stay correct.
     */
    public static final int ic_cloud_has_humbnail = 2131233284;
    public static final int ic_cloud_no_humbnail = 2131233285;
    public static final int ic_cloud_up = 2131233286;
    public static final int ic_cloud_up_louding = 2131233287;
    /**
     * The values skip one id here, from 2131233287 to 2131233289. ic_comfirm_svg and
     * ic_comfirm_svg_disable are kept apart from ic_cancel_svg by their spelling, so they must be
     * referenced exactly as written.
     */
    public static final int ic_comfirm_svg = 2131233289;
    public static final int ic_comfirm_svg_disable = 2131233290;
    /**
     * The 21 frames from ic_complete_faceid_00 to ic_complete_faceid_20 hold consecutive values,
     * so frame n equals ic_complete_faceid_00 + n. For example, 2131233291 + 20 = 2131233311,
     * which is the value of frame 20. This arithmetic holds only while the run stays unbroken and
     * in this order. Outside this run, neighbouring names are not reliably one apart.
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
}
