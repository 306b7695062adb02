package app.resources;

/**
 * Each field is a compile-time constant, so javac copies its number into every class that reads
 * it, and the fields can serve as switch case labels. Changing a value here without recompiling
 * those readers leaves them holding the old number. The 295 values run from 2131232694 to
 * 2131232988, one per name, each one above the previous line's, with no duplicates. All fields
 * share the plain int type, so passing one name where another was meant still compiles.
 */
public final class DrawableIds {
	/**
	 * This is the lowest value here. Each later field equals this value plus its position in the
	 * class, so hwbutton_default_magic, fifth in the list, is 2131232694 + 4 = 2131232698.
	 */
	public static final int hwbutton_default_large_magic_pressed_layer = 2131232694;

	public static final int hwbutton_default_large_magic_pressed_layer_dark = 2131232695;

	public static final int hwbutton_default_large_magic_pressed_layer_translucent = 2131232696;

	public static final int hwbutton_default_large_magic_translucent = 2131232697;

	/**
	 * The _dark sibling of this name is 2131232701, three above it and not one, because the two
	 * _blur_ names sort between them. A variant's ID cannot be found by adding a fixed offset to
	 * its base name.
	 */
	public static final int hwbutton_default_magic = 2131232698;

	public static final int hwbutton_default_magic_blur_dark = 2131232699;

	public static final int hwbutton_default_magic_blur_light = 2131232700;

	public static final int hwbutton_default_magic_dark = 2131232701;

	public static final int hwbutton_default_magic_disable_drawable = 2131232702;

	public static final int hwbutton_default_magic_disable_drawable_dark = 2131232703;

	public static final int hwbutton_default_magic_disable_drawable_translucent = 2131232704;

	/**
	 * Only the regular-size default_magic family has _drawable_blur and _drawable_pressed_blur
	 * entries. The small and emphasize families have neither.
	 */
	public static final int hwbutton_default_magic_drawable = 2131232705;

	public static final int hwbutton_default_magic_drawable_blur = 2131232706;

	public static final int hwbutton_default_magic_drawable_blur_dark = 2131232707;

	public static final int hwbutton_default_magic_drawable_dark = 2131232708;

	public static final int hwbutton_default_magic_drawable_pressed_blur = 2131232709;

	public static final int hwbutton_default_magic_drawable_pressed_blur_dark = 2131232710;

	public static final int hwbutton_default_magic_drawable_translucent = 2131232711;

	/**
	 * For this name the _dark and _translucent siblings do sit at +1 and +2: 2131232713 and
	 * 2131232714 after 2131232712.
	 */
	public static final int hwbutton_default_magic_pressed_layer = 2131232712;

	public static final int hwbutton_default_magic_pressed_layer_dark = 2131232713;

	public static final int hwbutton_default_magic_pressed_layer_translucent = 2131232714;

	public static final int hwbutton_default_magic_translucent = 2131232715;

	public static final int hwbutton_default_small_magic = 2131232716;

	public static final int hwbutton_default_small_magic_dark = 2131232717;

	public static final int hwbutton_default_small_magic_disable_drawable = 2131232718;

	public static final int hwbutton_default_small_magic_disable_drawable_dark = 2131232719;

	public static final int hwbutton_default_small_magic_disable_drawable_translucent = 2131232720;

	public static final int hwbutton_default_small_magic_drawable = 2131232721;

	public static final int hwbutton_default_small_magic_drawable_dark = 2131232722;

	public static final int hwbutton_default_small_magic_drawable_translucent = 2131232723;

	public static final int hwbutton_default_small_magic_pressed_layer = 2131232724;

	public static final int hwbutton_default_small_magic_pressed_layer_dark = 2131232725;

	public static final int hwbutton_default_small_magic_pressed_layer_translucent = 2131232726;

	public static final int hwbutton_default_small_magic_translucent = 2131232727;

	/**
	 * This family has only the base, _dark and _translucent names, with no disable, drawable or
	 * pressed_layer entries like the magic families. Not every family carries the same set of
	 * suffixes.
	 */
	public static final int hwbutton_emphasize_emui = 2131232728;

	public static final int hwbutton_emphasize_emui_dark = 2131232729;

	public static final int hwbutton_emphasize_emui_translucent = 2131232730;

	public static final int hwbutton_emphasize_large_magic = 2131232731;

	public static final int hwbutton_emphasize_large_magic_dark = 2131232732;

	public static final int hwbutton_emphasize_large_magic_disable_drawable = 2131232733;

	public static final int hwbutton_emphasize_large_magic_disable_drawable_dark = 2131232734;

	public static final int hwbutton_emphasize_large_magic_disable_drawable_translucent = 2131232735;

	public static final int hwbutton_emphasize_large_magic_drawable = 2131232736;

	public static final int hwbutton_emphasize_large_magic_drawable_dark = 2131232737;

	public static final int hwbutton_emphasize_large_magic_drawable_translucent = 2131232738;

	public static final int hwbutton_emphasize_large_magic_pressed_layer = 2131232739;

	public static final int hwbutton_emphasize_large_magic_pressed_layer_dark = 2131232740;

	public static final int hwbutton_emphasize_large_magic_pressed_layer_translucent = 2131232741;

	public static final int hwbutton_emphasize_large_magic_translucent = 2131232742;

	public static final int hwbutton_emphasize_magic = 2131232743;

	public static final int hwbutton_emphasize_magic_dark = 2131232744;

	public static final int hwbutton_emphasize_magic_disable_drawable = 2131232745;

	public static final int hwbutton_emphasize_magic_disable_drawable_dark = 2131232746;

	public static final int hwbutton_emphasize_magic_disable_drawable_translucent = 2131232747;

	public static final int hwbutton_emphasize_magic_drawable = 2131232748;

	public static final int hwbutton_emphasize_magic_drawable_dark = 2131232749;

	public static final int hwbutton_emphasize_magic_drawable_translucent = 2131232750;

	public static final int hwbutton_emphasize_magic_pressed_layer = 2131232751;

	public static final int hwbutton_emphasize_magic_pressed_layer_dark = 2131232752;

	public static final int hwbutton_emphasize_magic_pressed_layer_translucent = 2131232753;

	public static final int hwbutton_emphasize_magic_translucent = 2131232754;

	public static final int hwbutton_emphasize_small_magic = 2131232755;

	public static final int hwbutton_emphasize_small_magic_dark = 2131232756;

	public static final int hwbutton_emphasize_small_magic_disable_drawable = 2131232757;

	public static final int hwbutton_emphasize_small_magic_disable_drawable_dark = 2131232758;

	public static final int hwbutton_emphasize_small_magic_disable_drawable_translucent = 2131232759;

	public static final int hwbutton_emphasize_small_magic_drawable = 2131232760;

	public static final int hwbutton_emphasize_small_magic_drawable_dark = 2131232761;

	public static final int hwbutton_emphasize_small_magic_drawable_translucent = 2131232762;

	public static final int hwbutton_emphasize_small_magic_pressed_layer = 2131232763;

	public static final int hwbutton_emphasize_small_magic_pressed_layer_dark = 2131232764;

	public static final int hwbutton_emphasize_small_magic_pressed_layer_translucent = 2131232765;

	public static final int hwbutton_emphasize_small_magic_translucent = 2131232766;

	/**
	 * Of the borderless selector, only a base and a _dark entry exist here, with no _translucent
	 * one.
	 */
	public static final int hwbutton_selector_borderless_magic = 2131232767;

	public static final int hwbutton_selector_borderless_magic_dark = 2131232768;

	/**
	 * The small_bg entries come in filled and stroked kinds. Each state has base, _dark and
	 * _translucent forms, except that the plain stroked name has its _dark and _translucent forms
	 * placed apart, at 2131232779 and 2131232786.
	 */
	public static final int hwbutton_small_bg_filled_disable = 2131232769;

	public static final int hwbutton_small_bg_filled_disable_dark = 2131232770;

	public static final int hwbutton_small_bg_filled_disable_translucent = 2131232771;

	public static final int hwbutton_small_bg_filled_normal = 2131232772;

	public static final int hwbutton_small_bg_filled_normal_dark = 2131232773;

	public static final int hwbutton_small_bg_filled_normal_translucent = 2131232774;

	public static final int hwbutton_small_bg_filled_pressed = 2131232775;

	public static final int hwbutton_small_bg_filled_pressed_dark = 2131232776;

	public static final int hwbutton_small_bg_filled_pressed_translucent = 2131232777;

	public static final int hwbutton_small_bg_stroked = 2131232778;

	public static final int hwbutton_small_bg_stroked_dark = 2131232779;

	public static final int hwbutton_small_bg_stroked_disable = 2131232780;

	public static final int hwbutton_small_bg_stroked_disable_dark = 2131232781;

	public static final int hwbutton_small_bg_stroked_disable_translucent = 2131232782;

	public static final int hwbutton_small_bg_stroked_pressed = 2131232783;

	public static final int hwbutton_small_bg_stroked_pressed_dark = 2131232784;

	public static final int hwbutton_small_bg_stroked_pressed_translucent = 2131232785;

	public static final int hwbutton_small_bg_stroked_translucent = 2131232786;

	public static final int hwbutton_small_emphasize_emui = 2131232787;

	public static final int hwbutton_small_emphasize_emui_dark = 2131232788;

	public static final int hwbutton_small_emphasize_emui_translucent = 2131232789;

	public static final int hwbutton_small_emui = 2131232790;

	public static final int hwbutton_small_emui_dark = 2131232791;

	public static final int hwbutton_small_emui_translucent = 2131232792;

	/**
	 * This name has no _dark sibling, unlike hwbutton_text_btn_pressed just below it.
	 */
	public static final int hwbutton_text_btn_default = 2131232793;

	public static final int hwbutton_text_btn_pressed = 2131232794;

	public static final int hwbutton_text_btn_pressed_dark = 2131232795;

	/**
	 * This name has no underscore before "magic", so it sorts apart from the _magic names.
	 */
	public static final int hwbutton_transparentmagic = 2131232796;

	public static final int hwcardview_header_action_info = 2131232797;

	public static final int hwcardview_header_action_more = 2131232798;

	public static final int hwcardview_header_action_notepad = 2131232799;

	public static final int hwcardview_ic_public_arrow_down = 2131232800;

	public static final int hwcardview_ic_public_arrow_up = 2131232801;

	public static final int hwcardview_list_focused_magic = 2131232802;

	public static final int hwcardview_selector_button = 2131232803;

	public static final int hwcardview_selector_list_background_disabled_magic = 2131232804;

	public static final int hwcardview_selector_list_background_longpress_magic = 2131232805;

	public static final int hwcardview_selector_list_background_magic = 2131232806;

	public static final int hwcardview_selector_list_background_pressed_magic = 2131232807;

	public static final int hwcardview_selector_list_background_transition_magic = 2131232808;

	/**
	 * The checkbox entries keep the same ascending order as the names. Note the _v21 forms:
	 * hwcheckbox_emui_dark_ignore_v21 is 2131232813 and hwcheckbox_emui_v21 is 2131232818.
	 */
	public static final int hwcheckbox_emui = 2131232809;

	public static final int hwcheckbox_emui_dark = 2131232810;

	public static final int hwcheckbox_emui_dark_ignore = 2131232811;

	public static final int hwcheckbox_emui_dark_ignore_small = 2131232812;

	public static final int hwcheckbox_emui_dark_ignore_v21 = 2131232813;

	public static final int hwcheckbox_emui_ignore = 2131232814;

	public static final int hwcheckbox_emui_ignore_small = 2131232815;

	public static final int hwcheckbox_emui_ignore_small_v21 = 2131232816;

	public static final int hwcheckbox_emui_ignore_v21 = 2131232817;

	public static final int hwcheckbox_emui_v21 = 2131232818;

	public static final int hwcheckbox_off = 2131232819;

	/**
	 * The name off2on sorts before off_dark because the character '2' comes before '_'. Its value,
	 * 2131232820, therefore lies between hwcheckbox_off at 2131232819 and hwcheckbox_off_dark at
	 * 2131232832.
	 */
	public static final int hwcheckbox_off2on = 2131232820;

	public static final int hwcheckbox_off2on_dark = 2131232821;

	public static final int hwcheckbox_off2on_dark_ignore = 2131232822;

	public static final int hwcheckbox_off2on_dark_ignore_small = 2131232823;

	public static final int hwcheckbox_off2on_ignore = 2131232824;

	public static final int hwcheckbox_off2on_ignore_small = 2131232825;

	/**
	 * The _large, _normal and _small off2on names each have only a _dark sibling. Only the base
	 * and _small names have _ignore forms.
	 */
	public static final int hwcheckbox_off2on_large = 2131232826;

	public static final int hwcheckbox_off2on_large_dark = 2131232827;

	public static final int hwcheckbox_off2on_normal = 2131232828;

	public static final int hwcheckbox_off2on_normal_dark = 2131232829;

	public static final int hwcheckbox_off2on_small = 2131232830;

	public static final int hwcheckbox_off2on_small_dark = 2131232831;

	public static final int hwcheckbox_off_dark = 2131232832;

	public static final int hwcheckbox_off_dark_ignore = 2131232833;

	public static final int hwcheckbox_off_dark_ignore_small = 2131232834;

	/**
	 * Here _dark comes before the size, as in off_dark_large. The disable names follow the same
	 * order, as in off_disable_dark_large. Code that builds these names must keep that word order.
	 */
	public static final int hwcheckbox_off_dark_large = 2131232835;

	public static final int hwcheckbox_off_dark_normal = 2131232836;

	public static final int hwcheckbox_off_dark_small = 2131232837;

	public static final int hwcheckbox_off_disable = 2131232838;

	public static final int hwcheckbox_off_disable_dark = 2131232839;

	public static final int hwcheckbox_off_disable_dark_ignore = 2131232840;

	public static final int hwcheckbox_off_disable_dark_ignore_small = 2131232841;

	public static final int hwcheckbox_off_disable_dark_large = 2131232842;

	public static final int hwcheckbox_off_disable_dark_normal = 2131232843;

	public static final int hwcheckbox_off_disable_dark_small = 2131232844;

	public static final int hwcheckbox_off_disable_ignore = 2131232845;

	public static final int hwcheckbox_off_disable_ignore_small = 2131232846;

	public static final int hwcheckbox_off_disable_large = 2131232847;

	public static final int hwcheckbox_off_disable_normal = 2131232848;

	public static final int hwcheckbox_off_disable_small = 2131232849;

	public static final int hwcheckbox_off_ignore = 2131232850;

	public static final int hwcheckbox_off_ignore_small = 2131232851;

	public static final int hwcheckbox_off_large = 2131232852;

	public static final int hwcheckbox_off_normal = 2131232853;

	public static final int hwcheckbox_off_small = 2131232854;

	public static final int hwcheckbox_on = 2131232855;

	/**
	 * The on2off group mirrors off2on entry for entry. Its first value, 2131232856, is 36 above
	 * off2on's 2131232820, because hwcheckbox_off through off_small sit in between.
	 */
	public static final int hwcheckbox_on2off = 2131232856;

	public static final int hwcheckbox_on2off_dark = 2131232857;

	public static final int hwcheckbox_on2off_dark_ignore = 2131232858;

	public static final int hwcheckbox_on2off_dark_ignore_small = 2131232859;

	public static final int hwcheckbox_on2off_ignore = 2131232860;

	public static final int hwcheckbox_on2off_ignore_small = 2131232861;

	public static final int hwcheckbox_on2off_large = 2131232862;

	public static final int hwcheckbox_on2off_large_dark = 2131232863;

	public static final int hwcheckbox_on2off_normal = 2131232864;

	public static final int hwcheckbox_on2off_normal_dark = 2131232865;

	public static final int hwcheckbox_on2off_small = 2131232866;

	public static final int hwcheckbox_on2off_small_dark = 2131232867;

	public static final int hwcheckbox_on_dark = 2131232868;

	public static final int hwcheckbox_on_dark_ignore = 2131232869;

	public static final int hwcheckbox_on_dark_ignore_small = 2131232870;

	public static final int hwcheckbox_on_dark_large = 2131232871;

	public static final int hwcheckbox_on_dark_normal = 2131232872;

	public static final int hwcheckbox_on_dark_small = 2131232873;

	public static final int hwcheckbox_on_disable = 2131232874;

	public static final int hwcheckbox_on_disable_dark = 2131232875;

	public static final int hwcheckbox_on_disable_dark_ignore = 2131232876;

	public static final int hwcheckbox_on_disable_dark_ignore_small = 2131232877;

	public static final int hwcheckbox_on_disable_dark_large = 2131232878;

	public static final int hwcheckbox_on_disable_dark_normal = 2131232879;

	public static final int hwcheckbox_on_disable_dark_small = 2131232880;

	public static final int hwcheckbox_on_disable_ignore = 2131232881;

	public static final int hwcheckbox_on_disable_ignore_small = 2131232882;

	public static final int hwcheckbox_on_disable_large = 2131232883;

	public static final int hwcheckbox_on_disable_normal = 2131232884;

	public static final int hwcheckbox_on_disable_small = 2131232885;

	public static final int hwcheckbox_on_ignore = 2131232886;

	public static final int hwcheckbox_on_ignore_small = 2131232887;

	public static final int hwcheckbox_on_large = 2131232888;

	public static final int hwcheckbox_on_normal = 2131232889;

	public static final int hwcheckbox_on_small = 2131232890;

	/**
	 * Each size of selector_magic has four entries in this order: base, _dark, _dark_v21, _v21.
	 * For large these are 2131232891 to 2131232894, and then normal starts at 2131232895.
	 */
	public static final int hwcheckbox_selector_magic_large = 2131232891;

	public static final int hwcheckbox_selector_magic_large_dark = 2131232892;

	public static final int hwcheckbox_selector_magic_large_dark_v21 = 2131232893;

	public static final int hwcheckbox_selector_magic_large_v21 = 2131232894;

	public static final int hwcheckbox_selector_magic_normal = 2131232895;

	public static final int hwcheckbox_selector_magic_normal_dark = 2131232896;

	public static final int hwcheckbox_selector_magic_normal_dark_v21 = 2131232897;

	public static final int hwcheckbox_selector_magic_normal_v21 = 2131232898;

	public static final int hwcheckbox_selector_magic_small = 2131232899;

	public static final int hwcheckbox_selector_magic_small_dark = 2131232900;

	public static final int hwcheckbox_selector_magic_small_dark_v21 = 2131232901;

	public static final int hwcheckbox_selector_magic_small_v21 = 2131232902;

	/**
	 * The vector group holds 24 entries: off or on, disable or not, large, normal or small, and
	 * light or _dark. That gives 2 × 2 × 3 × 2 = 24, and 2131232926 − 2131232903 + 1 = 24.
	 */
	public static final int hwcheckbox_vector_off_disable_large = 2131232903;

	public static final int hwcheckbox_vector_off_disable_large_dark = 2131232904;

	public static final int hwcheckbox_vector_off_disable_normal = 2131232905;

	public static final int hwcheckbox_vector_off_disable_normal_dark = 2131232906;

	public static final int hwcheckbox_vector_off_disable_small = 2131232907;

	public static final int hwcheckbox_vector_off_disable_small_dark = 2131232908;

	public static final int hwcheckbox_vector_off_large = 2131232909;

	public static final int hwcheckbox_vector_off_large_dark = 2131232910;

	public static final int hwcheckbox_vector_off_normal = 2131232911;

	public static final int hwcheckbox_vector_off_normal_dark = 2131232912;

	public static final int hwcheckbox_vector_off_small = 2131232913;

	public static final int hwcheckbox_vector_off_small_dark = 2131232914;

	public static final int hwcheckbox_vector_on_disable_large = 2131232915;

	public static final int hwcheckbox_vector_on_disable_large_dark = 2131232916;

	public static final int hwcheckbox_vector_on_disable_normal = 2131232917;

	public static final int hwcheckbox_vector_on_disable_normal_dark = 2131232918;

	public static final int hwcheckbox_vector_on_disable_small = 2131232919;

	public static final int hwcheckbox_vector_on_disable_small_dark = 2131232920;

	public static final int hwcheckbox_vector_on_large = 2131232921;

	public static final int hwcheckbox_vector_on_large_dark = 2131232922;

	public static final int hwcheckbox_vector_on_normal = 2131232923;

	public static final int hwcheckbox_vector_on_normal_dark = 2131232924;

	public static final int hwcheckbox_vector_on_small = 2131232925;

	public static final int hwcheckbox_vector_on_small_dark = 2131232926;

	/**
	 * Only three dialogpattern names are listed, and none of them has a _dark variant.
	 */
	public static final int hwdialogpattern_ic_close = 2131232927;

	public static final int hwdialogpattern_selector_icon_bg = 2131232928;

	public static final int hwdialogpattern_selector_item_bg = 2131232929;

	/**
	 * The download button's disable and normal backgrounds each have a _tint companion one above
	 * them. The pressed entry has none.
	 */
	public static final int hwdownload_btn_disable_bg = 2131232930;

	public static final int hwdownload_btn_disable_bg_tint = 2131232931;

	public static final int hwdownload_btn_normal_bg = 2131232932;

	public static final int hwdownload_btn_normal_bg_tint = 2131232933;

	public static final int hwdownload_btn_pressed = 2131232934;

	public static final int hwdownload_item_bg = 2131232935;

	public static final int hwdownload_item_shape = 2131232936;

	public static final int hwdownload_widget = 2131232937;

	public static final int hwdownload_widget_normal_bg = 2131232938;

	/**
	 * The widget's normal and pressed backgrounds are separate entries from
	 * hwdownload_widget_selector at 2131232943.
	 */
	public static final int hwdownload_widget_pressed_bg = 2131232939;

	public static final int hwdownload_widget_progress = 2131232940;

	public static final int hwdownload_widget_progress_bg = 2131232941;

	public static final int hwdownload_widget_progress_layer = 2131232942;

	public static final int hwdownload_widget_selector = 2131232943;

	/**
	 * The error background has a _press form and a _dark form of each. The base hwedittext_bubble
	 * and hwedittext_cursor have no _press entry.
	 */
	public static final int hwedittext_bg_error = 2131232944;

	public static final int hwedittext_bg_error_dark = 2131232945;

	public static final int hwedittext_bg_error_press = 2131232946;

	public static final int hwedittext_bg_error_press_dark = 2131232947;

	public static final int hwedittext_bubble = 2131232948;

	public static final int hwedittext_bubble_dark = 2131232949;

	public static final int hwedittext_bubble_error = 2131232950;

	public static final int hwedittext_bubble_error_dark = 2131232951;

	public static final int hwedittext_cursor = 2131232952;

	public static final int hwedittext_default_bubble_emui = 2131232953;

	public static final int hwedittext_default_bubble_emui_dark = 2131232954;

	public static final int hwedittext_default_bubble_magic = 2131232955;

	public static final int hwedittext_default_bubble_magic_dark = 2131232956;

	public static final int hwedittext_default_bubble_press_emui = 2131232957;

	public static final int hwedittext_default_bubble_press_emui_dark = 2131232958;

	public static final int hwedittext_default_bubble_press_magic = 2131232959;

	public static final int hwedittext_default_bubble_press_magic_dark = 2131232960;

	/**
	 * In the linear names the magic forms add _drawable entries that the emui forms lack. For the
	 * actived state, _dark_drawable (2131232965) comes before _drawable (2131232966) because
	 * "dark" sorts before "drawable".
	 */
	public static final int hwedittext_default_linear_actived_emui = 2131232961;

	public static final int hwedittext_default_linear_actived_emui_dark = 2131232962;

	public static final int hwedittext_default_linear_actived_magic = 2131232963;

	public static final int hwedittext_default_linear_actived_magic_dark = 2131232964;

	public static final int hwedittext_default_linear_actived_magic_dark_drawable = 2131232965;

	public static final int hwedittext_default_linear_actived_magic_drawable = 2131232966;

	public static final int hwedittext_default_linear_emui = 2131232967;

	public static final int hwedittext_default_linear_emui_dark = 2131232968;

	public static final int hwedittext_default_linear_error_emui = 2131232969;

	public static final int hwedittext_default_linear_error_emui_dark = 2131232970;

	public static final int hwedittext_default_linear_error_magic = 2131232971;

	public static final int hwedittext_default_linear_error_magic_dark = 2131232972;

	public static final int hwedittext_default_linear_error_magic_dark_drawable = 2131232973;

	public static final int hwedittext_default_linear_error_magic_drawable = 2131232974;

	public static final int hwedittext_default_linear_magic = 2131232975;

	public static final int hwedittext_default_linear_magic_dark = 2131232976;

	public static final int hwedittext_default_linear_magic_dark_drawable = 2131232977;

	public static final int hwedittext_default_linear_magic_drawable = 2131232978;

	public static final int hwedittext_default_linear_press_emui = 2131232979;

	public static final int hwedittext_default_linear_press_emui_dark = 2131232980;

	public static final int hwedittext_default_linear_press_magic = 2131232981;

	public static final int hwedittext_default_linear_press_magic_dark = 2131232982;

	public static final int hwedittext_default_linear_press_magic_dark_drawable = 2131232983;

	public static final int hwedittext_default_linear_press_magic_drawable = 2131232984;

	/**
	 * The error_linear_press names sort after all default_ names, so they come last even though
	 * default_linear_error_ exists earlier.
	 */
	public static final int hwedittext_error_linear_press_emui = 2131232985;

	public static final int hwedittext_error_linear_press_emui_dark = 2131232986;

	public static final int hwedittext_error_linear_press_magic = 2131232987;

	/**
	 * This is the highest value. 2131232988 − 2131232694 + 1 = 295 entries. It stays below
	 * Integer.MAX_VALUE (2147483647), so every value here is a positive int.
	 */
	public static final int hwedittext_error_linear_press_magic_dark = 2131232988;

}
