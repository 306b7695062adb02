package app.res3;

/**
 * Holds drawable resource ids as int constants, one per drawable name. The ids rise by one in the
 * order the names sort by character code, so adding a name means renumbering everything after it.
 * Each initialized field is a compile-time constant, and javac copies its value into every class
 * that reads it. Changing a number here does nothing for callers that are not recompiled: they
 * keep the old number. Because they are constants, these fields can also be used as switch case
 * labels.
 */
public final class DrawableIds {
  /**
   * Each id packs three fields: the top byte is the package (0x7f), the next byte is the type
   * (0x08), and the low 16 bits are the entry index. For 0x7f080807, the entry is 0x0807, which is
   * 2055. The next name gets 0x0808.
   */
  public static final int hwbutton_small_bg_filled_pressed = 0x7f080807;
  /**
   * A name that is a prefix of a longer one sorts first. So a base id sits directly before its
   * _dark variant when nothing else falls between them, as with 0x7f080807 and 0x7f080808 here.
   */
  public static final int hwbutton_small_bg_filled_pressed_dark = 0x7f080808;
  public static final int hwbutton_small_bg_filled_pressed_translucent = 0x7f080809;
  public static final int hwbutton_small_bg_stroked = 0x7f08080a;
  public static final int hwbutton_small_bg_stroked_dark = 0x7f08080b;
  public static final int hwbutton_small_bg_stroked_disable = 0x7f08080c;
  public static final int hwbutton_small_bg_stroked_disable_dark = 0x7f08080d;
  public static final int hwbutton_small_bg_stroked_disable_translucent = 0x7f08080e;
  public static final int hwbutton_small_bg_stroked_pressed = 0x7f08080f;
  public static final int hwbutton_small_bg_stroked_pressed_dark = 0x7f080810;
  public static final int hwbutton_small_bg_stroked_pressed_translucent = 0x7f080811;
  public static final int hwbutton_small_bg_stroked_translucent = 0x7f080812;
  /**
   * emphasize ids follow the bg_* ids of the same size because 'b' sorts before 'e'. The
   * translucent forms stay after their base and _dark forms.
   */
  public static final int hwbutton_small_emphasize_emui = 0x7f080813;
  public static final int hwbutton_small_emphasize_emui_dark = 0x7f080814;
  public static final int hwbutton_small_emphasize_emui_translucent = 0x7f080815;
  public static final int hwbutton_small_emui = 0x7f080816;
  public static final int hwbutton_small_emui_dark = 0x7f080817;
  public static final int hwbutton_small_emui_translucent = 0x7f080818;
  /**
   * text_btn ids follow all small_* ids because 's' sorts before 't'. Grouping follows the full
   * name, not a widget size or state.
   */
  public static final int hwbutton_text_btn_default = 0x7f080819;
  public static final int hwbutton_text_btn_pressed = 0x7f08081a;
  public static final int hwbutton_text_btn_pressed_dark = 0x7f08081b;
  public static final int hwbutton_transparentmagic = 0x7f08081c;
  public static final int hwcardview_header_action_info = 0x7f08081d;
  public static final int hwcardview_header_action_more = 0x7f08081e;
  public static final int hwcardview_header_action_notepad = 0x7f08081f;
  public static final int hwcardview_ic_public_arrow_down = 0x7f080820;
  public static final int hwcardview_ic_public_arrow_up = 0x7f080821;
  public static final int hwcardview_list_focused_magic = 0x7f080822;
  public static final int hwcardview_selector_button = 0x7f080823;
  public static final int hwcardview_selector_list_background_disabled_magic = 0x7f080824;
  public static final int hwcardview_selector_list_background_longpress_magic = 0x7f080825;
  public static final int hwcardview_selector_list_background_magic = 0x7f080826;
  public static final int hwcardview_selector_list_background_pressed_magic = 0x7f080827;
  public static final int hwcardview_selector_list_background_transition_magic = 0x7f080828;
  /**
   * The checkbox block starts right after the last cardview id, 0x7f080828. Prefix groups are not
   * padded or aligned, so a group's first id depends on how many names sort before it.
   */
  public static final int hwcheckbox_emui = 0x7f080829;
  public static final int hwcheckbox_emui_dark = 0x7f08082a;
  public static final int hwcheckbox_emui_dark_ignore = 0x7f08082b;
  public static final int hwcheckbox_emui_dark_ignore_small = 0x7f08082c;
  /**
   * The _v21 form follows _ignore_small because 's' sorts before 'v'. A suffix does not keep a
   * variant next to its base once another suffix sorts between them.
   */
  public static final int hwcheckbox_emui_dark_ignore_v21 = 0x7f08082d;
  public static final int hwcheckbox_emui_ignore = 0x7f08082e;
  public static final int hwcheckbox_emui_ignore_small = 0x7f08082f;
  public static final int hwcheckbox_emui_ignore_small_v21 = 0x7f080830;
  public static final int hwcheckbox_emui_ignore_v21 = 0x7f080831;
  public static final int hwcheckbox_emui_v21 = 0x7f080832;
  public static final int hwcheckbox_off = 0x7f080833;
  public static final int hwcheckbox_off2on = 0x7f080834;
  public static final int hwcheckbox_off2on_dark = 0x7f080835;
  public static final int hwcheckbox_off2on_dark_ignore = 0x7f080836;
  public static final int hwcheckbox_off2on_dark_ignore_small = 0x7f080837;
  public static final int hwcheckbox_off2on_ignore = 0x7f080838;
  public static final int hwcheckbox_off2on_ignore_small = 0x7f080839;
  public static final int hwcheckbox_off2on_large = 0x7f08083a;
  public static final int hwcheckbox_off2on_large_dark = 0x7f08083b;
  public static final int hwcheckbox_off2on_normal = 0x7f08083c;
  public static final int hwcheckbox_off2on_normal_dark = 0x7f08083d;
  public static final int hwcheckbox_off2on_small = 0x7f08083e;
  public static final int hwcheckbox_off2on_small_dark = 0x7f08083f;
  /**
   * This comes after every off2on name because names are compared character by character, and '2'
   * (0x32) sorts before '_' (0x5F). The same rule puts all off2on_* ids between hwcheckbox_off and
   * hwcheckbox_off_dark.
   */
  public static final int hwcheckbox_off_dark = 0x7f080840;
  public static final int hwcheckbox_off_dark_ignore = 0x7f080841;
  public static final int hwcheckbox_off_dark_ignore_small = 0x7f080842;
  public static final int hwcheckbox_off_dark_large = 0x7f080843;
  public static final int hwcheckbox_off_dark_normal = 0x7f080844;
  public static final int hwcheckbox_off_dark_small = 0x7f080845;
  public static final int hwcheckbox_off_disable = 0x7f080846;
  public static final int hwcheckbox_off_disable_dark = 0x7f080847;
  public static final int hwcheckbox_off_disable_dark_ignore = 0x7f080848;
  public static final int hwcheckbox_off_disable_dark_ignore_small = 0x7f080849;
  public static final int hwcheckbox_off_disable_dark_large = 0x7f08084a;
  public static final int hwcheckbox_off_disable_dark_normal = 0x7f08084b;
  public static final int hwcheckbox_off_disable_dark_small = 0x7f08084c;
  public static final int hwcheckbox_off_disable_ignore = 0x7f08084d;
  public static final int hwcheckbox_off_disable_ignore_small = 0x7f08084e;
  public static final int hwcheckbox_off_disable_large = 0x7f08084f;
  public static final int hwcheckbox_off_disable_normal = 0x7f080850;
  public static final int hwcheckbox_off_disable_small = 0x7f080851;
  public static final int hwcheckbox_off_ignore = 0x7f080852;
  public static final int hwcheckbox_off_ignore_small = 0x7f080853;
  public static final int hwcheckbox_off_large = 0x7f080854;
  public static final int hwcheckbox_off_normal = 0x7f080855;
  public static final int hwcheckbox_off_small = 0x7f080856;
  public static final int hwcheckbox_on = 0x7f080857;
  public static final int hwcheckbox_on2off = 0x7f080858;
  public static final int hwcheckbox_on2off_dark = 0x7f080859;
  public static final int hwcheckbox_on2off_dark_ignore = 0x7f08085a;
  public static final int hwcheckbox_on2off_dark_ignore_small = 0x7f08085b;
  public static final int hwcheckbox_on2off_ignore = 0x7f08085c;
  public static final int hwcheckbox_on2off_ignore_small = 0x7f08085d;
  public static final int hwcheckbox_on2off_large = 0x7f08085e;
  public static final int hwcheckbox_on2off_large_dark = 0x7f08085f;
  public static final int hwcheckbox_on2off_normal = 0x7f080860;
  public static final int hwcheckbox_on2off_normal_dark = 0x7f080861;
  public static final int hwcheckbox_on2off_small = 0x7f080862;
  public static final int hwcheckbox_on2off_small_dark = 0x7f080863;
  /**
   * As with the off states, on2off_* sorts before on_* because '2' is lower than '_'. This is why
   * hwcheckbox_on and hwcheckbox_on_dark are 13 ids apart, 0x857 and 0x864.
   */
  public static final int hwcheckbox_on_dark = 0x7f080864;
  public static final int hwcheckbox_on_dark_ignore = 0x7f080865;
  public static final int hwcheckbox_on_dark_ignore_small = 0x7f080866;
  public static final int hwcheckbox_on_dark_large = 0x7f080867;
  public static final int hwcheckbox_on_dark_normal = 0x7f080868;
  public static final int hwcheckbox_on_dark_small = 0x7f080869;
  public static final int hwcheckbox_on_disable = 0x7f08086a;
  public static final int hwcheckbox_on_disable_dark = 0x7f08086b;
  public static final int hwcheckbox_on_disable_dark_ignore = 0x7f08086c;
  public static final int hwcheckbox_on_disable_dark_ignore_small = 0x7f08086d;
  public static final int hwcheckbox_on_disable_dark_large = 0x7f08086e;
  public static final int hwcheckbox_on_disable_dark_normal = 0x7f08086f;
  public static final int hwcheckbox_on_disable_dark_small = 0x7f080870;
  public static final int hwcheckbox_on_disable_ignore = 0x7f080871;
  public static final int hwcheckbox_on_disable_ignore_small = 0x7f080872;
  public static final int hwcheckbox_on_disable_large = 0x7f080873;
  public static final int hwcheckbox_on_disable_normal = 0x7f080874;
  public static final int hwcheckbox_on_disable_small = 0x7f080875;
  public static final int hwcheckbox_on_ignore = 0x7f080876;
  public static final int hwcheckbox_on_ignore_small = 0x7f080877;
  public static final int hwcheckbox_on_large = 0x7f080878;
  public static final int hwcheckbox_on_normal;
  public static final int hwcheckbox_on_small = 0x7f08087a;
  /**
   * Selector names sort after the plain on/off names because 's' is greater than 'o'. Within each
   * size, the order is the base name, then _dark, then _dark_v21, then _v21.
   */
  public static final int hwcheckbox_selector_magic_large = 0x7f08087b;
  public static final int hwcheckbox_selector_magic_large_dark = 0x7f08087c;
  public static final int hwcheckbox_selector_magic_large_dark_v21 = 0x7f08087d;
  public static final int hwcheckbox_selector_magic_large_v21 = 0x7f08087e;
  public static final int hwcheckbox_selector_magic_normal = 0x7f08087f;
  public static final int hwcheckbox_selector_magic_normal_dark = 0x7f080880;
  public static final int hwcheckbox_selector_magic_normal_dark_v21 = 0x7f080881;
  public static final int hwcheckbox_selector_magic_normal_v21 = 0x7f080882;
  public static final int hwcheckbox_selector_magic_small = 0x7f080883;
  public static final int hwcheckbox_selector_magic_small_dark = 0x7f080884;
  public static final int hwcheckbox_selector_magic_small_dark_v21 = 0x7f080885;
  public static final int hwcheckbox_selector_magic_small_v21 = 0x7f080886;
  /**
   * Vector ids form their own run after the selectors ('v' > 's'). Each size is listed as
   * off_disable, then off, then on_disable, then on, and each has a _dark form directly after it.
   */
  public static final int hwcheckbox_vector_off_disable_large = 0x7f080887;
  public static final int hwcheckbox_vector_off_disable_large_dark = 0x7f080888;
  public static final int hwcheckbox_vector_off_disable_normal = 0x7f080889;
  public static final int hwcheckbox_vector_off_disable_normal_dark = 0x7f08088a;
  public static final int hwcheckbox_vector_off_disable_small = 0x7f08088b;
  public static final int hwcheckbox_vector_off_disable_small_dark = 0x7f08088c;
  public static final int hwcheckbox_vector_off_large = 0x7f08088d;
  public static final int hwcheckbox_vector_off_large_dark = 0x7f08088e;
  public static final int hwcheckbox_vector_off_normal = 0x7f08088f;
  public static final int hwcheckbox_vector_off_normal_dark = 0x7f080890;
  public static final int hwcheckbox_vector_off_small = 0x7f080891;
  public static final int hwcheckbox_vector_off_small_dark = 0x7f080892;
  public static final int hwcheckbox_vector_on_disable_large = 0x7f080893;
  public static final int hwcheckbox_vector_on_disable_large_dark = 0x7f080894;
  public static final int hwcheckbox_vector_on_disable_normal = 0x7f080895;
  public static final int hwcheckbox_vector_on_disable_normal_dark = 0x7f080896;
  public static final int hwcheckbox_vector_on_disable_small = 0x7f080897;
  public static final int hwcheckbox_vector_on_disable_small_dark = 0x7f080898;
  public static final int hwcheckbox_vector_on_large = 0x7f080899;
  public static final int hwcheckbox_vector_on_large_dark = 0x7f08089a;
  public static final int hwcheckbox_vector_on_normal = 0x7f08089b;
  public static final int hwcheckbox_vector_on_normal_dark = 0x7f08089c;
  public static final int hwcheckbox_vector_on_small = 0x7f08089d;
  public static final int hwcheckbox_vector_on_small_dark = 0x7f08089e;
  /**
   * A new prefix group continues the same sequence with no gap: this follows 0x7f08089e from the
   * checkbox vectors.
   */
  public static final int hwdialogpattern_ic_close = 0x7f08089f;
  public static final int hwdialogpattern_selector_icon_bg = 0x7f0808a0;
  public static final int hwdialogpattern_selector_item_bg = 0x7f0808a1;
  public static final int hwdownload_btn_disable_bg = 0x7f0808a2;
  public static final int hwdownload_btn_disable_bg_tint = 0x7f0808a3;
  public static final int hwdownload_btn_normal_bg = 0x7f0808a4;
  public static final int hwdownload_btn_normal_bg_tint = 0x7f0808a5;
  public static final int hwdownload_btn_pressed = 0x7f0808a6;
  public static final int hwdownload_item_bg = 0x7f0808a7;
  public static final int hwdownload_item_shape = 0x7f0808a8;
  public static final int hwdownload_widget = 0x7f0808a9;
  public static final int hwdownload_widget_normal_bg = 0x7f0808aa;
  public static final int hwdownload_widget_pressed_bg = 0x7f0808ab;
  public static final int hwdownload_widget_progress = 0x7f0808ac;
  public static final int hwdownload_widget_progress_bg = 0x7f0808ad;
  public static final int hwdownload_widget_progress_layer = 0x7f0808ae;
  public static final int hwdownload_widget_selector = 0x7f0808af;
  /**
   * Error ids come before the bubble ids within this group because "bg" sorts before "bubble" ('g'
   * is lower than 'u').
   */
  public static final int hwedittext_bg_error = 0x7f0808b0;
  public static final int hwedittext_bg_error_dark = 0x7f0808b1;
  public static final int hwedittext_bg_error_press = 0x7f0808b2;
  public static final int hwedittext_bg_error_press_dark = 0x7f0808b3;
  public static final int hwedittext_bubble = 0x7f0808b4;
  public static final int hwedittext_bubble_dark = 0x7f0808b5;
  public static final int hwedittext_bubble_error = 0x7f0808b6;
  public static final int hwedittext_bubble_error_dark = 0x7f0808b7;
  public static final int hwedittext_cursor = 0x7f0808b8;
  public static final int hwedittext_default_bubble_emui = 0x7f0808b9;
  public static final int hwedittext_default_bubble_emui_dark = 0x7f0808ba;
  public static final int hwedittext_default_bubble_magic = 0x7f0808bb;
  public static final int hwedittext_default_bubble_magic_dark = 0x7f0808bc;
  public static final int hwedittext_default_bubble_press_emui = 0x7f0808bd;
  public static final int hwedittext_default_bubble_press_emui_dark = 0x7f0808be;
  public static final int hwedittext_default_bubble_press_magic = 0x7f0808bf;
  public static final int hwedittext_default_bubble_press_magic_dark = 0x7f0808c0;
  public static final int hwedittext_default_linear_actived_emui = 0x7f0808c1;
  public static final int hwedittext_default_linear_actived_emui_dark = 0x7f0808c2;
  public static final int hwedittext_default_linear_actived_magic = 0x7f0808c3;
  public static final int hwedittext_default_linear_actived_magic_dark = 0x7f0808c4;
  public static final int hwedittext_default_linear_actived_magic_dark_drawable = 0x7f0808c5;
  /**
   * "magic_dark_drawable" sorts before "magic_drawable". The names match through "magic_d", and
   * then 'a' in "dark" is lower than 'r' in "drawable". So the dark id here is one less than the
   * plain one, which is the reverse of the base-then-_dark order elsewhere.
   */
  public static final int hwedittext_default_linear_actived_magic_drawable = 0x7f0808c6;
  public static final int hwedittext_default_linear_emui = 0x7f0808c7;
  public static final int hwedittext_default_linear_emui_dark = 0x7f0808c8;
  public static final int hwedittext_default_linear_error_emui = 0x7f0808c9;
  public static final int hwedittext_default_linear_error_emui_dark = 0x7f0808ca;
  public static final int hwedittext_default_linear_error_magic = 0x7f0808cb;
  public static final int hwedittext_default_linear_error_magic_dark = 0x7f0808cc;
  public static final int hwedittext_default_linear_error_magic_dark_drawable = 0x7f0808cd;
  public static final int hwedittext_default_linear_error_magic_drawable = 0x7f0808ce;
  public static final int hwedittext_default_linear_magic = 0x7f0808cf;
  public static final int hwedittext_default_linear_magic_dark = 0x7f0808d0;
  public static final int hwedittext_default_linear_magic_dark_drawable = 0x7f0808d1;
  public static final int hwedittext_default_linear_magic_drawable = 0x7f0808d2;
  public static final int hwedittext_default_linear_press_emui = 0x7f0808d3;
  public static final int hwedittext_default_linear_press_emui_dark = 0x7f0808d4;
  public static final int hwedittext_default_linear_press_magic = 0x7f0808d5;
  public static final int hwedittext_default_linear_press_magic_dark = 0x7f0808d6;
  public static final int hwedittext_default_linear_press_magic_dark_drawable = 0x7f0808d7;
  public static final int hwedittext_default_linear_press_magic_drawable = 0x7f0808d8;
  public static final int hwedittext_error_linear_press_emui = 0x7f0808d9;
  public static final int hwedittext_error_linear_press_emui_dark = 0x7f0808da;
  public static final int hwedittext_error_linear_press_magic = 0x7f0808db;
  public static final int hwedittext_error_linear_press_magic_dark = 0x7f0808dc;
  public static final int hwedittext_ic_visibility_off_password = 0x7f0808dd;
  public static final int hwedittext_ic_visibility_password = 0x7f0808de;
  public static final int hwedittext_icon_res_hot_bubble = 0x7f0808df;
  public static final int hwedittext_icon_res_hot_linear = 0x7f0808e0;
  public static final int hwedittext_linear = 0x7f0808e1;
  public static final int hwedittext_linear_dark = 0x7f0808e2;
  public static final int hwedittext_linear_error = 0x7f0808e3;
  public static final int hwedittext_linear_error_dark = 0x7f0808e4;
  /**
   * Ids continue straight across prefixes. The last edittext id is 0x7f0808e4 and this one is
   * 0x7f0808e5.
   */
  public static final int hwfab_background = 0x7f0808e5;
  public static final int hwfab_icon_add = 0x7f0808e6;
  public static final int hwfab_icon_add_gradient = 0x7f0808e7;
  public static final int hwid_auth_button_background = 0x7f0808e8;
  public static final int hwid_auth_button_normal = 0x7f0808e9;
  public static final int hwid_auth_button_round_black = 0x7f0808ea;
  public static final int hwid_auth_button_round_normal = 0x7f0808eb;
  public static final int hwid_auth_button_round_white = 0x7f0808ec;
  public static final int hwid_auth_button_white = 0x7f0808ed;
  public static final int hwimagebutton_capsule_default_magic = 0x7f0808ee;
  public static final int hwimagebutton_capsule_default_magic_dark = 0x7f0808ef;
  public static final int hwimagebutton_capsule_pressed_layer = 0x7f0808f0;
  public static final int hwimagebutton_capsule_pressed_layer_dark = 0x7f0808f1;
  public static final int hwimagebutton_circle_connected_magic = 0x7f0808f2;
  public static final int hwimagebutton_circle_connected_magic_dark = 0x7f0808f3;
  public static final int hwimagebutton_circle_default_magic = 0x7f0808f4;
  public static final int hwimagebutton_circle_default_magic_dark = 0x7f0808f5;
  public static final int hwimagebutton_circle_handup_magic = 0x7f0808f6;
  public static final int hwimagebutton_circle_handup_magic_dark = 0x7f0808f7;
  public static final int hwimagebutton_circle_pressed_layer = 0x7f0808f8;
  public static final int hwimagebutton_circle_pressed_layer_dark = 0x7f0808f9;
  public static final int hwlistpattern_arrow_down = 0x7f0808fa;
  public static final int hwlistpattern_arrow_right = 0x7f0808fb;
  public static final int hwprogressbar_bg_emui = 0x7f0808fc;
  public static final int hwprogressbar_horizontal_emui = 0x7f0808fd;
  public static final int hwprogressbar_horizontal_magic = 0x7f0808fe;
  public static final int hwprogressbar_horizontal_magic_dark = 0x7f0808ff;
  /**
   * The entry index carries into the next hex digit here: 0x7f0808ff + 1 = 0x7f080900. The type
   * byte stays 0x08, because only the low 16 bits count entries.
   */
  public static final int hwprogressbar_primary_emui = 0x7f080900;
  public static final int hwprogressbar_secondary_emui = 0x7f080901;
  /**
   * Within a radio button state, dark and translucent variants are placed by where "dark_",
   * "disable_", "emphasize_" and "translucent_" sort, not by a fixed suffix position.
   */
  public static final int hwradiobutton_checked_bg = 0x7f080902;
  public static final int hwradiobutton_checked_dark_bg = 0x7f080903;
  public static final int hwradiobutton_checked_disable_bg = 0x7f080904;
  public static final int hwradiobutton_checked_disable_dark_bg = 0x7f080905;
  public static final int hwradiobutton_checked_disable_emphasize_bg = 0x7f080906;
  public static final int hwradiobutton_checked_disable_translucent_bg = 0x7f080907;
  public static final int hwradiobutton_checked_emphasize_bg = 0x7f080908;
  public static final int hwradiobutton_checked_translucent_bg = 0x7f080909;
  /**
   * hwradiobutton_emui precedes hwradiobutton_off because 'e' is lower than 'o'. The checked_* ids
   * come earlier still, because 'c' sorts first.
   */
  public static final int hwradiobutton_emui = 0x7f08090a;
  public static final int hwradiobutton_emui_dark = 0x7f08090b;
  public static final int hwradiobutton_emui_dark_v21 = 0x7f08090c;
  public static final int hwradiobutton_emui_emphasize = 0x7f08090d;
  public static final int hwradiobutton_emui_v21 = 0x7f08090e;
  public static final int hwradiobutton_off = 0x7f08090f;
  public static final int hwradiobutton_off2on = 0x7f080910;
  public static final int hwradiobutton_off2on_dark = 0x7f080911;
  public static final int hwradiobutton_off2on_emphasize = 0x7f080912;
  public static final int hwradiobutton_off2on_translucent = 0x7f080913;
  public static final int hwradiobutton_off_dark = 0x7f080914;
  public static final int hwradiobutton_off_disable = 0x7f080915;
  public static final int hwradiobutton_off_disable_dark = 0x7f080916;
  public static final int hwradiobutton_on = 0x7f080917;
  public static final int hwradiobutton_on2off = 0x7f080918;
  public static final int hwradiobutton_on2off_dark = 0x7f080919;
  public static final int hwradiobutton_on2off_emphasize = 0x7f08091a;
  public static final int hwradiobutton_on2off_translucent = 0x7f08091b;
  public static final int hwradiobutton_on_dark = 0x7f08091c;
  public static final int hwradiobutton_on_disable = 0x7f08091d;
  public static final int hwradiobutton_on_disable_dark = 0x7f08091e;
  public static final int hwradiobutton_selector_magic = 0x7f08091f;
  public static final int hwradiobutton_selector_magic_dark = 0x7f080920;
  public static final int hwradiobutton_selector_magic_translucent = 0x7f080921;
  /**
   * The unchecked ids come after the selectors because 'u' is greater than 's'. They are not
   * placed next to their checked counterparts.
   */
  public static final int hwradiobutton_unchecked_bg = 0x7f080922;
  public static final int hwradiobutton_unchecked_dark_bg = 0x7f080923;
  public static final int hwradiobutton_unchecked_disable_bg = 0x7f080924;
  public static final int hwradiobutton_unchecked_disable_dark_bg = 0x7f080925;
  public static final int hwradiobutton_unchecked_disable_emphasize_bg = 0x7f080926;
  public static final int hwradiobutton_unchecked_disable_translucent_bg = 0x7f080927;
  public static final int hwradiobutton_unchecked_emphasize_bg = 0x7f080928;
  public static final int hwradiobutton_unchecked_translucent_bg = 0x7f080929;
  /**
   * Scroll bar ids follow the last radio button id, 0x7f080929, with no gap.
   */
  public static final int hwscrollbarview_selector_thumb = 0x7f08092a;
  public static final int hwscrollbarview_thumb_normal = 0x7f08092b;
  public static final int hwscrollbarview_thumb_pressed = 0x7f08092c;
  public static final int hwsearchview_cancel_pressed = 0x7f08092d;
  public static final int hwsearchview_cancel_pressed_dark = 0x7f08092e;
  public static final int hwsearchview_ic_hivoice = 0x7f08092f;
  public static final int hwsearchview_ic_public_back = 0x7f080930;
  public static final int hwsearchview_ic_public_back_dark = 0x7f080931;
  public static final int hwsearchview_ic_public_cancel = 0x7f080932;
  public static final int hwsearchview_ic_public_cancel_dark = 0x7f080933;
  public static final int hwsearchview_ic_public_cancel_translucent = 0x7f080934;
  public static final int hwsearchview_ic_public_input_code = 0x7f080935;
  public static final int hwsearchview_ic_public_input_code_translucent = 0x7f080936;
  public static final int hwsearchview_ic_public_input_search = 0x7f080937;
  /**
   * This is the last entry, 0x0938 (2360). The 16-bit entry field reaches 0xFFFF, so every id here
   * keeps the type byte 0x08.
   */
  public static final int hwsearchview_ic_public_input_search_dark = 0x7f080938;
}
