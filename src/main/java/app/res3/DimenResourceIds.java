/*
 * Defines a flat table of int constants, one per name, with no methods, no mutable state and no
 * required call order. Each value is one more than the one declared before it, running from
 * 2131165184 to 2131167122, so no two fields share a value. The names mostly follow character-code
 * order, which is why dp_4 comes after dp_32, while the zenrodor_ block takes the values between
 * divider_height and download_bar_height. Each field is a static final int set from a literal, so
 * Java treats it as a constant expression: a class that uses it gets the number copied in when it
 * is compiled, and keeps the old number until it is recompiled.
 */
package app.res3;

/**
 * Marked final, so no subclass can add to or hide these fields. Every member is static, so callers
 * reach a field through the class name, as in DimenResourceIds.cs_24_dp, and an instance would
 * carry no state of its own.
 */
public final class DimenResourceIds {
  /**
   * Holds 2131165184, the lowest value in the class. Its capital M (code 77) sorts before every
   * lowercase letter, which matches its place ahead of the abc_ names. Java names are
   * case-sensitive, so this field is separate from magic10_elementsMarginHorizontalM (2131166546),
   * 1362 higher. Code that uses one where the other was meant still compiles, but it passes a
   * different number.
   */
  public static final int Magic10_elementsMarginHorizontalM = 2131165184;

  /**
   * The abc_ names run without a gap from 2131165185 here to 2131165265 at
   * abc_text_size_title_material_toolbar, 81 values in a row. Because each field is exactly one
   * above the field before it, adding a field here by hand leaves two fields with the same value
   * unless every later literal is raised by one as well.
   */
  public static final int abc_action_bar_content_inset_material = 2131165185;

  public static final int abc_action_bar_content_inset_with_nav = 2131165186;

  public static final int abc_action_bar_default_height_material = 2131165187;

  public static final int abc_action_bar_default_padding_end_material = 2131165188;

  public static final int abc_action_bar_default_padding_start_material = 2131165189;

  public static final int abc_action_bar_elevation_material = 2131165190;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165192;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165193;

  /**
   * abc_action_bar_stacked_max_height (2131165194) and abc_action_bar_stacked_tab_max_width
   * (2131165195) share the stacked_ prefix. They are still two separate numbers, and only the
   * character after "stacked_" decides their order, 'm' before 't'.
   */
  public static final int abc_action_bar_stacked_max_height = 2131165194;

  public static final int abc_action_bar_stacked_tab_max_width = 2131165195;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;

  public static final int abc_action_button_min_height_material = 2131165198;

  public static final int abc_action_button_min_width_material = 2131165199;

  public static final int abc_action_button_min_width_overflow_material = 2131165200;

  /**
   * abc_alert_dialog_button_bar_height and abc_alert_dialog_button_dimen differ only after
   * "button_", and 'b' before 'd' puts the bar height first, at 2131165201 against 2131165202.
   */
  public static final int abc_alert_dialog_button_bar_height = 2131165201;

  public static final int abc_alert_dialog_button_dimen = 2131165202;

  public static final int abc_button_inset_horizontal_material = 2131165203;

  public static final int abc_button_inset_vertical_material = 2131165204;

  public static final int abc_button_padding_horizontal_material = 2131165205;

  public static final int abc_button_padding_vertical_material = 2131165206;

  /**
   * The word width in abc_cascading_menus_min_smallest_width says nothing about the stored number.
   * The field holds the identifier 2131165207, like every other field here.
   */
  public static final int abc_cascading_menus_min_smallest_width = 2131165207;

  public static final int abc_config_prefDialogWidth = 2131165208;

  public static final int abc_control_corner_material = 2131165209;

  public static final int abc_control_inset_material = 2131165210;

  public static final int abc_control_padding_material = 2131165211;

  public static final int abc_dialog_corner_radius_material = 2131165212;

  /**
   * The four abc_dialog_fixed_ names come in the order height_major, height_minor, width_major,
   * width_minor, at 2131165213 to 2131165216. Each pair keeps major before minor because "maj"
   * sorts before "min".
   */
  public static final int abc_dialog_fixed_height_major = 2131165213;

  public static final int abc_dialog_fixed_height_minor = 2131165214;

  public static final int abc_dialog_fixed_width_major = 2131165215;

  public static final int abc_dialog_fixed_width_minor = 2131165216;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;

  public static final int abc_dialog_list_padding_top_no_title = 2131165218;

  public static final int abc_dialog_min_width_major = 2131165219;

  public static final int abc_dialog_min_width_minor = 2131165220;

  public static final int abc_dialog_padding_material = 2131165221;

  public static final int abc_dialog_padding_top_material = 2131165222;

  public static final int abc_dialog_title_divider_material = 2131165223;

  /**
   * The alpha in these names does not make the field a fraction: this one is the whole number
   * 2131165224 and its _light partner is 2131165225. Other fields whose names read the same way,
   * disabled_alpha_material_dark (2131165513), emui_disabled_alpha_dark (2131165789) and
   * magic_disabled_alpha_dark (2131166680), are separate values, so swapping one prefix for
   * another changes what a caller passes.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165224;

  public static final int abc_disabled_alpha_material_light = 2131165225;

  public static final int abc_dropdownitem_icon_width = 2131165226;

  public static final int abc_dropdownitem_text_padding_left = 2131165227;

  public static final int abc_dropdownitem_text_padding_right = 2131165228;

  public static final int abc_edit_text_inset_bottom_material = 2131165229;

  public static final int abc_edit_text_inset_horizontal_material = 2131165230;

  public static final int abc_edit_text_inset_top_material = 2131165231;

  /**
   * abc_floating_window_z holds 2131165232, an ordinary identifier; the z in the name has no
   * effect on the value or on where the field sits in the sequence.
   */
  public static final int abc_floating_window_z = 2131165232;

  /**
   * The three list item heights appear as large, plain, small (2131165233, 2131165234,
   * 2131165235). That is character order of "large_", "material" and "small_", not size order, so
   * a caller cannot find the next size by adding or subtracting one.
   */
  public static final int abc_list_item_height_large_material = 2131165233;

  public static final int abc_list_item_height_material = 2131165234;

  public static final int abc_list_item_height_small_material = 2131165235;

  public static final int abc_list_item_padding_horizontal_material = 2131165236;

  public static final int abc_panel_menu_list_width = 2131165237;

  public static final int abc_progress_bar_height_material = 2131165238;

  public static final int abc_search_view_preferred_height = 2131165239;

  public static final int abc_search_view_preferred_width = 2131165240;

  public static final int abc_seekbar_track_background_height_material = 2131165241;

  public static final int abc_seekbar_track_progress_height_material = 2131165242;

  public static final int abc_select_dialog_padding_start_material = 2131165243;

  /**
   * abc_star_big, abc_star_medium and abc_star_small hold 2131165244 to 2131165246. Their
   * alphabetical order happens to match big to small; elsewhere in the class, size words sort in
   * other orders.
   */
  public static final int abc_star_big = 2131165244;

  public static final int abc_star_medium = 2131165245;

  public static final int abc_star_small = 2131165246;

  public static final int abc_switch_padding = 2131165247;

  /**
   * The abc_text_size_ run starts here at 2131165248 with body_1. display_1 to display_4 take four
   * values in a row, 2131165252 to 2131165255, because only the final digit differs.
   */
  public static final int abc_text_size_body_1_material = 2131165248;

  public static final int abc_text_size_body_2_material = 2131165249;

  public static final int abc_text_size_button_material = 2131165250;

  public static final int abc_text_size_caption_material = 2131165251;

  public static final int abc_text_size_display_1_material = 2131165252;

  public static final int abc_text_size_display_2_material = 2131165253;

  public static final int abc_text_size_display_3_material = 2131165254;

  public static final int abc_text_size_display_4_material = 2131165255;

  public static final int abc_text_size_headline_material = 2131165256;

  public static final int abc_text_size_large_material = 2131165257;

  public static final int abc_text_size_medium_material = 2131165258;

  /**
   * menu_header_material (2131165259) comes before menu_material (2131165260) because 'h' sorts
   * before 'm' after "menu_"; the header name is the longer one but still the lower value.
   */
  public static final int abc_text_size_menu_header_material = 2131165259;

  public static final int abc_text_size_menu_material = 2131165260;

  public static final int abc_text_size_small_material = 2131165261;

  public static final int abc_text_size_subhead_material = 2131165262;

  /**
   * subtitle_material_toolbar (2131165263) is lower than title_material (2131165264) because 's'
   * sorts before 't'. The toolbar forms of subtitle and title end up two apart, not next to each
   * other.
   */
  public static final int abc_text_size_subtitle_material_toolbar = 2131165263;

  public static final int abc_text_size_title_material = 2131165264;

  public static final int abc_text_size_title_material_toolbar = 2131165265;

  /**
   * about_image_margintop (2131165266) follows every abc_ name because the third character 'o'
   * (111) comes after 'c' (99).
   */
  public static final int about_image_margintop = 2131165266;

  /**
   * action_bar_custom_icon_margin_horizontal (2131165267) sorts before
   * actionbar_number_title_TextView_lefttext_textSize because, after "action", '_' (95) comes
   * before 'b' (98).
   */
  public static final int action_bar_custom_icon_margin_horizontal = 2131165267;

  /**
   * The capital T and V inside these two actionbar_ names take part in ordering by character code.
   * Both names split after "actionbar_", where 'n' before 't' puts the number_title form first, at
   * 2131165268.
   */
  public static final int actionbar_number_title_TextView_lefttext_textSize = 2131165268;

  public static final int actionbar_title_TextView_lefttext_textSize_new = 2131165269;

  /**
   * The alphaScroller_ names, 2131165270 to 2131165283, come before every alpha_ name because 'S'
   * (83) sorts before '_' (95). They are unrelated values to the hwalphaindexerlistview_ names
   * further on, even where the words match.
   */
  public static final int alphaScroller_listview_bottom_gap = 2131165270;

  public static final int alphaScroller_listview_default_top_gap = 2131165271;

  public static final int alphaScroller_listview_max_height = 2131165272;

  public static final int alphaScroller_listview_normal_bottom_gap = 2131165273;

  public static final int alphaScroller_listview_normal_bottom_gap_other = 2131165274;

  /**
   * alphaScroller_listview_normal_multiwindonbottom_gap keeps its spelling as written. Code must
   * use this exact spelling, since a field with any other spelling does not exist here and will
   * not compile.
   */
  public static final int alphaScroller_listview_normal_multiwindonbottom_gap = 2131165275;

  public static final int alphaScroller_listview_top_gap_other = 2131165276;

  public static final int alphaScroller_listview_width = 2131165277;

  public static final int alphaScroller_margin_start = 2131165278;

  public static final int alphaScroller_overlay_height = 2131165279;

  /**
   * alphaScroller_overlay_height and alphaScroller_overlay_width come out as 2131165279 and
   * 2131165280; height and width pairs often sit next to each other only because 'h' sorts before
   * 'w'.
   */
  public static final int alphaScroller_overlay_width = 2131165280;

  public static final int alphaScroller_pixel_shift = 2131165281;

  public static final int alphaScroller_selected_bg_radius = 2131165282;

  public static final int alphaScroller_selected_bg_size = 2131165283;

  /**
   * The alpha_ names start here at 2131165284 and run to alpha_overlay_section_textview_width at
   * 2131165295, after all of the alphaScroller_ names.
   */
  public static final int alpha_family_body_gradient_height = 2131165284;

  public static final int alpha_familyname_overlay_text_size = 2131165285;

  public static final int alpha_header_view_height = 2131165286;

  public static final int alpha_header_view_padding_bottom = 2131165287;

  public static final int alpha_header_view_padding_end = 2131165288;

  public static final int alpha_header_view_padding_start = 2131165289;

  public static final int alpha_overlay_fading_edge_length = 2131165290;

  public static final int alpha_overlay_header_margin_top = 2131165291;

  public static final int alpha_overlay_margin_top_portrait = 2131165292;

  public static final int alpha_overlay_section_margin_bottom = 2131165293;

  public static final int alpha_overlay_section_textview_height = 2131165294;

  public static final int alpha_overlay_section_textview_width = 2131165295;

  /**
   * app_download_button_bg_corner (2131165296) comes just before the app_icon_size group because,
   * after "app_", 'd' sorts before 'i'.
   */
  public static final int app_download_button_bg_corner = 2131165296;

  /**
   * app_icon_size, app_icon_size_land and app_icon_size_ver are three values, 2131165297 to
   * 2131165299. The plain name is lowest because it is a prefix of the other two, and land comes
   * before ver by letter.
   */
  public static final int app_icon_size = 2131165297;

  public static final int app_icon_size_land = 2131165298;

  public static final int app_icon_size_ver = 2131165299;

  public static final int application_category_listitem_textsize = 2131165300;

  /**
   * Each applications_category_list_item_ name holds its own value (2131165301 to 2131165303).
   * margin_left and margin_right differ only in their last word, so 'l' before 'r' sets their
   * order.
   */
  public static final int applications_category_list_item_app_games_text_margin_end = 2131165301;

  public static final int applications_category_list_item_list_arrow_margin_left = 2131165302;

  public static final int applications_category_list_item_list_arrow_margin_right = 2131165303;

  public static final int archive_preview_item_imageview_marginTop = 2131165304;

  public static final int back_width = 2131165305;

  /**
   * badge_start_padding holds 2131165306. zenrodor_badge_start_padding is a separate field at
   * 2131165517, 211 higher, so the prefix decides which value a caller passes.
   */
  public static final int badge_start_padding = 2131165306;

  /**
   * big_video_icon_height (2131165307) and big_video_icon_width (2131165308) have zenrodor_ twins
   * at 2131165520 and 2131165521. Each of the four is a separate value.
   */
  public static final int big_video_icon_height = 2131165307;

  public static final int big_video_icon_width = 2131165308;

  public static final int big_video_item_height = 2131165309;

  public static final int blank_page_size = 2131165310;

  /**
   * bookmark_list_item_file_name_textsize and _file_path_textsize differ at one letter, 'n' before
   * 'p', so the name size takes 2131165311 and the path size 2131165312.
   */
  public static final int bookmark_list_item_file_name_textsize = 2131165311;

  public static final int bookmark_list_item_file_path_textsize = 2131165312;

  public static final int bookmark_list_item_image_marginRight = 2131165313;

  public static final int bookmark_list_item_image_width = 2131165314;

  /**
   * The box_ names run from 2131165315 to box_warning_tip_start at 2131165327. Within them,
   * loading_, local_, select_, thumb_ and warning_ follow letter order.
   */
  public static final int box_loading_progress_maxsize = 2131165315;

  public static final int box_loading_progress_textsize = 2131165316;

  public static final int box_local_album_item_mid_layout_marginStart = 2131165317;

  /**
   * box_local_album_multi_height (2131165318) and box_local_album_multi_width (2131165319) have
   * counterparts with an sw_ prefix far below, sw_box_local_album_multi_height at 2131167069,
   * which are separate values.
   */
  public static final int box_local_album_multi_height = 2131165318;

  public static final int box_local_album_multi_width = 2131165319;

  public static final int box_local_album_name_textsize = 2131165320;

  public static final int box_local_album_num_textsize = 2131165321;

  public static final int box_local_album_relative_marginbottom = 2131165322;

  public static final int box_local_album_relative_marginleft = 2131165323;

  public static final int box_local_album_relative_margintop = 2131165324;

  /**
   * The mixed case in box_select_all_CheckableRelativeLayout_paddingright sorts by character code
   * like everything else. The field holds 2131165325 between box_local_album_relative_margintop
   * and box_thumb_req_width.
   */
  public static final int box_select_all_CheckableRelativeLayout_paddingright = 2131165325;

  public static final int box_thumb_req_width = 2131165326;

  public static final int box_warning_tip_start = 2131165327;

  /**
   * browser_category_grid_padding, browser_grid_item_width and browser_icon_margin take 2131165328
   * to 2131165330; "category", "grid" and "icon" sort c, g, i.
   */
  public static final int browser_category_grid_padding = 2131165328;

  public static final int browser_grid_item_width = 2131165329;

  public static final int browser_icon_margin = 2131165330;

  /**
   * The capsule_ names fill 2131165331 to 2131165374, 44 values. A half_size name is its own
   * identifier, not a number worked out from the full-size one: capsule_any_icon_big_btn_half_size
   * is 2131165331, one below capsule_any_icon_big_btn_size at 2131165332, not half of it.
   */
  public static final int capsule_any_icon_big_btn_half_size = 2131165331;

  public static final int capsule_any_icon_big_btn_size = 2131165332;

  public static final int capsule_any_icon_button_margin_end = 2131165333;

  public static final int capsule_any_icon_button_margin_start = 2131165334;

  public static final int capsule_any_icon_margin_end = 2131165335;

  public static final int capsule_any_icon_margin_start = 2131165336;

  /**
   * capsule_any_icon_small_btn_half_size (2131165337) and capsule_any_icon_small_btn_size
   * (2131165338) keep the same half-then-full order as the big button pair. "half" sorts before
   * "size" because 'h' comes before 's'.
   */
  public static final int capsule_any_icon_small_btn_half_size = 2131165337;

  public static final int capsule_any_icon_small_btn_size = 2131165338;

  public static final int capsule_app_icon_margin_start = 2131165339;

  /**
   * capsule_big_half_height (2131165340) sits directly below capsule_big_height (2131165341). Code
   * that needs both must name both fields; neither can be worked out from the other.
   */
  public static final int capsule_big_half_height = 2131165340;

  public static final int capsule_big_height = 2131165341;

  public static final int capsule_big_image_half_size = 2131165342;

  public static final int capsule_big_image_size = 2131165343;

  public static final int capsule_collapse_arrow_margin_end = 2131165344;

  public static final int capsule_collapse_arrow_margin_start = 2131165345;

  public static final int capsule_collapse_padding_vertical = 2131165346;

  /**
   * The capsule_corner_ names cover a bottom corner, inner and outer icon sizes in half and full
   * forms, and x and y translations, at 2131165347 to 2131165353. The _x and _y entries are
   * adjacent because only their last letter differs.
   */
  public static final int capsule_corner_bottom_corner = 2131165347;

  public static final int capsule_corner_icon_inner_half_size = 2131165348;

  public static final int capsule_corner_icon_inner_size = 2131165349;

  public static final int capsule_corner_icon_out_half_size = 2131165350;

  public static final int capsule_corner_icon_out_size = 2131165351;

  public static final int capsule_corner_icon_translation_x = 2131165352;

  public static final int capsule_corner_icon_translation_y = 2131165353;

  public static final int capsule_expand_hot_area_width = 2131165354;

  public static final int capsule_expand_text_margin_end = 2131165355;

  public static final int capsule_expand_text_margin_start = 2131165356;

  /**
   * capsule_half_hide_offset holds 2131165357 and sorts after the capsule_expand_ names because
   * 'h' comes after 'e'; the word offset in the name has no bearing on the value.
   */
  public static final int capsule_half_hide_offset = 2131165357;

  public static final int capsule_icon_button_margin = 2131165358;

  public static final int capsule_more_big_half_height = 2131165359;

  public static final int capsule_more_big_height = 2131165360;

  public static final int capsule_small_half_height = 2131165361;

  public static final int capsule_small_height = 2131165362;

  public static final int capsule_small_image_half_size = 2131165363;

  public static final int capsule_small_image_size = 2131165364;

  /**
   * capsule_text_auto_size_min_text_size (2131165365) and capsule_text_auto_size_step_granularity
   * (2131165366) are unrelated in value to hwbutton_auto_size_min_text_size (2131166135), even
   * though the words repeat.
   */
  public static final int capsule_text_auto_size_min_text_size = 2131165365;

  public static final int capsule_text_auto_size_step_granularity = 2131165366;

  public static final int capsule_text_button_gone_margin_start = 2131165367;

  public static final int capsule_text_button_icon_margin_start = 2131165368;

  public static final int capsule_text_button_margin_vertical = 2131165369;

  public static final int capsule_text_button_padding_end = 2131165370;

  public static final int capsule_text_button_padding_start = 2131165371;

  public static final int capsule_text_margin_end = 2131165372;

  public static final int capsule_text_margin_start = 2131165373;

  /**
   * capsule_text_safe_vertical_margin holds 2131165374, the last capsule_ value.
   * cardview_compat_inset_shadow follows at 2131165375 because "car" sorts after "cap".
   */
  public static final int capsule_text_safe_vertical_margin = 2131165374;

  /**
   * The cardview_ names (2131165375 to 2131165377) are separate from the hwcardview_ names that
   * start at 2131166150, so the prefix has to match the one the caller means.
   */
  public static final int cardview_compat_inset_shadow = 2131165375;

  public static final int cardview_default_elevation = 2131165376;

  public static final int cardview_default_radius = 2131165377;

  public static final int category_count_paddingBottom = 2131165378;

  public static final int category_count_paddingTop = 2131165379;

  public static final int category_count_textSize = 2131165380;

  /**
   * category_grid_nine holds 2131165381, and zenrodor_category_grid_nine holds 2131165522. The
   * word nine in both names has no link to either value.
   */
  public static final int category_grid_nine = 2131165381;

  public static final int category_item_drawable_padding = 2131165382;

  public static final int category_item_padding_left_right = 2131165383;

  public static final int category_item_padding_top = 2131165384;

  public static final int category_item_text_num_size = 2131165385;

  public static final int category_item_text_size = 2131165386;

  public static final int category_item_width = 2131165387;

  /**
   * category_shadow_corner (2131165388) and category_text_textSize (2131165389) follow the
   * category_item_ names because 's' and 't' come after 'i'.
   */
  public static final int category_shadow_corner = 2131165388;

  public static final int category_text_textSize = 2131165389;

  /**
   * classify_icon_bg_size (2131165390) comes before classify_icon_size (2131165391) because 'b'
   * sorts before 's' after "classify_icon_".
   */
  public static final int classify_icon_bg_size = 2131165390;

  public static final int classify_icon_size = 2131165391;

  public static final int cloud_load_button_bottom = 2131165392;

  public static final int cloud_load_button_min_width = 2131165393;

  public static final int cloud_progressbar_bottom = 2131165394;

  /**
   * The cloud_space_ suffixes are compared as text, so cloud_space_180_dp (2131165395) comes
   * before cloud_space_24_dp (2131165396): the first characters are '1' and '2', and the remaining
   * digits are never looked at.
   */
  public static final int cloud_space_180_dp = 2131165395;

  public static final int cloud_space_24_dp = 2131165396;

  public static final int cloud_space_26_dp = 2131165397;

  public static final int cloud_space_40_dp = 2131165398;

  public static final int cloud_space_48_dp = 2131165399;

  public static final int cloud_space_72_dp = 2131165400;

  public static final int cloud_strong_img_height = 2131165401;

  /**
   * The cloud_transfer_button_ names take 2131165402 to 2131165407, with the four padding sides in
   * the order bottom, left, right, top.
   */
  public static final int cloud_transfer_button_corner_radius = 2131165402;

  public static final int cloud_transfer_button_height = 2131165403;

  public static final int cloud_transfer_button_padding_bottom = 2131165404;

  public static final int cloud_transfer_button_padding_left = 2131165405;

  public static final int cloud_transfer_button_padding_right = 2131165406;

  public static final int cloud_transfer_button_padding_top = 2131165407;

  /**
   * The compat_button_ names repeat the endings of the abc_button_ names.
   * compat_button_inset_horizontal_material is 2131165408 while
   * abc_button_inset_horizontal_material is 2131165203, so the two prefixes never give the same
   * value.
   */
  public static final int compat_button_inset_horizontal_material = 2131165408;

  public static final int compat_button_inset_vertical_material = 2131165409;

  public static final int compat_button_padding_horizontal_material = 2131165410;

  public static final int compat_button_padding_vertical_material = 2131165411;

  public static final int compat_control_corner_material = 2131165412;

  /**
   * compat_notification_large_icon_max_height and max_width (2131165413, 2131165414) are not the
   * same as notification_large_icon_height and notification_large_icon_width (2131166839,
   * 2131166840).
   */
  public static final int compat_notification_large_icon_max_height = 2131165413;

  public static final int compat_notification_large_icon_max_width = 2131165414;

  /**
   * corner_bg_size (2131165415) and corner_bg_size_4_dp (2131165416) are adjacent because the
   * shorter name is a prefix of the longer one. zenrodor_corner_bg_size is a third value,
   * 2131165527.
   */
  public static final int corner_bg_size = 2131165415;

  public static final int corner_bg_size_4_dp = 2131165416;

  /**
   * The corners_ suffixes are compared as text: 0dp, 10dp, 12dp, 16dp, 20dp, 28dp, 4dp, 5dp, 8dp.
   * That is why corners_4dp (2131165423) is one above corners_28dp (2131165422) even though 4 is
   * the smaller number.
   */
  public static final int corners_0dp = 2131165417;

  public static final int corners_10dp = 2131165418;

  public static final int corners_12dp = 2131165419;

  public static final int corners_16dp = 2131165420;

  public static final int corners_20dp = 2131165421;

  public static final int corners_28dp = 2131165422;

  public static final int corners_4dp = 2131165423;

  public static final int corners_5dp = 2131165424;

  public static final int corners_8dp = 2131165425;

  /**
   * The cp3_file_jump_view_ names hold 2131165426 to 2131165428; summary_textsize_buttom comes
   * right after summary_textsize because it extends that name.
   */
  public static final int cp3_file_jump_view_summary_textsize = 2131165426;

  public static final int cp3_file_jump_view_summary_textsize_buttom = 2131165427;

  public static final int cp3_file_jump_view_title_textsize = 2131165428;

  /**
   * The cs_ numbers are compared as text. cs_24_dp (2131165431) comes before cs_2_dp (2131165432)
   * because, after "cs_2", '4' (52) sorts before '_' (95). The number in the name is never the
   * field's value: cs_24_dp holds 2131165431, not 24.
   */
  public static final int cs_12_dp = 2131165429;

  public static final int cs_16_dp = 2131165430;

  public static final int cs_24_dp = 2131165431;

  public static final int cs_2_dp = 2131165432;

  public static final int cs_30_dp = 2131165433;

  public static final int cs_36_dp = 2131165434;

  public static final int cs_48_dp = 2131165435;

  public static final int cs_4_dp = 2131165436;

  public static final int cs_6_dp = 2131165437;

  public static final int cs_8_dp = 2131165438;

  public static final int cs_button_width_land = 2131165439;

  public static final int cs_chkid_list_text_height = 2131165440;

  /**
   * cs_negative_12_dp holds the positive number 2131165441; the word negative is only part of its
   * name and does not change the sign of the field.
   */
  public static final int cs_negative_12_dp = 2131165441;

  public static final int cs_padding_right_8dp = 2131165442;

  public static final int cs_page_padding = 2131165443;

  /**
   * cs_text_size_12sp, 14sp and 16sp take 2131165444 to 2131165446. All three suffixes have two
   * digits, so here character order and numeric order agree.
   */
  public static final int cs_text_size_12sp = 2131165444;

  public static final int cs_text_size_14sp = 2131165445;

  public static final int cs_text_size_16sp = 2131165446;

  /**
   * current_maxPaddingStart holds 2131165447. It is separate from magic10_maxPaddingStart
   * (2131166575) and zenrodor_emui10_maxPaddingStart (2131165581).
   */
  public static final int current_maxPaddingStart = 2131165447;

  public static final int curved_side_offset = 2131165448;

  public static final int custom_ball_icon_corner = 2131165449;

  public static final int custom_ball_icon_size = 2131165450;

  public static final int custom_dlg_listsize = 2131165451;

  public static final int custom_magic_text_size_headline8_fixed = 2131165452;

  public static final int deep_search_progressbarwidth = 2131165453;

  /**
   * defaultPaddingBottomFixed (2131165454) comes before default_padding_start (2131165455) because
   * 'P' (80) sorts before '_' (95). Similar names in other families,
   * zenrodor_emui10_defaultPaddingBottomFixed (2131165553) and magic10_defaultPaddingBottomFixed
   * (2131166541), are separate values.
   */
  public static final int defaultPaddingBottomFixed = 2131165454;

  public static final int default_padding_start = 2131165455;

  /**
   * default_text_available_space holds 2131165456; "default_t" sorts after "default_p", so it
   * follows default_padding_start.
   */
  public static final int default_text_available_space = 2131165456;

  /**
   * The design_ names run from 2131165457 to design_textinput_caption_translate_y at 2131165500,
   * 44 values.
   */
  public static final int design_appbar_elevation = 2131165457;

  /**
   * The design_bottom_navigation_ names are grouped by the text that follows, active_ before
   * elevation, height, icon_size, item_, margin, shadow_height and text_size. These values are
   * separate from the hwbottomnavigationview_ names that start at 2131166113.
   */
  public static final int design_bottom_navigation_active_item_max_width = 2131165458;

  public static final int design_bottom_navigation_active_item_min_width = 2131165459;

  public static final int design_bottom_navigation_active_text_size = 2131165460;

  public static final int design_bottom_navigation_elevation = 2131165461;

  public static final int design_bottom_navigation_height = 2131165462;

  public static final int design_bottom_navigation_icon_size = 2131165463;

  public static final int design_bottom_navigation_item_max_width = 2131165464;

  public static final int design_bottom_navigation_item_min_width = 2131165465;

  public static final int design_bottom_navigation_margin = 2131165466;

  public static final int design_bottom_navigation_shadow_height = 2131165467;

  public static final int design_bottom_navigation_text_size = 2131165468;

  public static final int design_bottom_sheet_modal_elevation = 2131165469;

  public static final int design_bottom_sheet_peek_height_min = 2131165470;

  public static final int design_fab_border_width = 2131165471;

  public static final int design_fab_elevation = 2131165472;

  public static final int design_fab_image_size = 2131165473;

  /**
   * design_fab_size_mini (2131165474) and design_fab_size_normal (2131165475) have hwfab_size_mini
   * (2131166309) and hwfab_size_normal (2131166310) as separate counterparts, and there is also a
   * mtrl_fab_ group.
   */
  public static final int design_fab_size_mini = 2131165474;

  public static final int design_fab_size_normal = 2131165475;

  public static final int design_fab_translation_z_hovered_focused = 2131165476;

  public static final int design_fab_translation_z_pressed = 2131165477;

  public static final int design_navigation_elevation = 2131165478;

  public static final int design_navigation_icon_padding = 2131165479;

  public static final int design_navigation_icon_size = 2131165480;

  public static final int design_navigation_item_horizontal_padding = 2131165481;

  public static final int design_navigation_item_icon_padding = 2131165482;

  public static final int design_navigation_max_width = 2131165483;

  public static final int design_navigation_padding_bottom = 2131165484;

  public static final int design_navigation_separator_vertical_padding = 2131165485;

  /**
   * The design_snackbar_ names take 2131165486 to 2131165495. hnsnackbar_ and mtrl_snackbar_ names
   * elsewhere hold other values, so moving code between snackbar families means choosing new
   * fields, not reusing these.
   */
  public static final int design_snackbar_action_inline_max_width = 2131165486;

  public static final int design_snackbar_background_corner_radius = 2131165487;

  public static final int design_snackbar_elevation = 2131165488;

  public static final int design_snackbar_extra_spacing_horizontal = 2131165489;

  public static final int design_snackbar_max_width = 2131165490;

  public static final int design_snackbar_min_width = 2131165491;

  public static final int design_snackbar_padding_horizontal = 2131165492;

  public static final int design_snackbar_padding_vertical = 2131165493;

  /**
   * design_snackbar_padding_vertical_2lines (2131165494) follows design_snackbar_padding_vertical
   * (2131165493) because the shorter name is a prefix of the longer one.
   */
  public static final int design_snackbar_padding_vertical_2lines = 2131165494;

  public static final int design_snackbar_text_size = 2131165495;

  public static final int design_tab_max_width = 2131165496;

  public static final int design_tab_scrollable_min_width = 2131165497;

  /**
   * design_tab_text_size (2131165498) and design_tab_text_size_2line (2131165499) are adjacent for
   * the same prefix reason. The design_textinput_ name comes after both because "tex" sorts after
   * "tab".
   */
  public static final int design_tab_text_size = 2131165498;

  public static final int design_tab_text_size_2line = 2131165499;

  public static final int design_textinput_caption_translate_y = 2131165500;

  /**
   * devider_height (2131165501) and divider_height (2131165515) differ by one letter and are 14
   * values apart. Code must use the exact spelling it means, because each spelling is its own
   * field.
   */
  public static final int devider_height = 2131165501;

  /**
   * The dialog_message_ names hold 2131165502 to 2131165506. The zenrodor_dialog_message_ names
   * cover normal_text_size, padding_top, smaller_text_size and text_size, but not
   * content_text_size, and each has its own value at 2131165531 to 2131165534.
   */
  public static final int dialog_message_content_text_size = 2131165502;

  public static final int dialog_message_normal_text_size = 2131165503;

  public static final int dialog_message_padding_top = 2131165504;

  public static final int dialog_message_smaller_text_size = 2131165505;

  public static final int dialog_message_text_size = 2131165506;

  /**
   * dialog_progress_margin_8 holds 2131165507; the 8 at the end of the name is part of the name
   * only and plays no part in the value.
   */
  public static final int dialog_progress_margin_8 = 2131165507;

  /**
   * The four dialog_text_layout_ names (2131165508 to 2131165511) put padding_left and
   * padding_right before tv_padding_bottom and tv_padding_top, because 'p' sorts before 't'.
   */
  public static final int dialog_text_layout_padding_left = 2131165508;

  public static final int dialog_text_layout_padding_right = 2131165509;

  public static final int dialog_text_layout_tv_padding_bottom = 2131165510;

  public static final int dialog_text_layout_tv_padding_top = 2131165511;

  public static final int dialog_with_icon_safe_distance = 2131165512;

  /**
   * disabled_alpha_material_dark (2131165513) and disabled_alpha_material_light (2131165514) carry
   * the same endings as the abc_ pair at 2131165224 and 2131165225. They are separate values.
   */
  public static final int disabled_alpha_material_dark = 2131165513;

  public static final int disabled_alpha_material_light = 2131165514;

  /**
   * divider_height holds 2131165515. The next value, 2131165516, goes to
   * zenrodor__dialog_with_icon_safe_distance, and the d names resume with download_bar_height at
   * 2131165722, so the 206 values in between all belong to the zenrodor_ block.
   */
  public static final int divider_height = 2131165515;

  /**
   * The double underscore makes this the first zenrodor entry, because '_' has a lower code than
   * any lowercase letter. It is a different entry from zenrodor_dialog_… names and from
   * dialog_with_icon_safe_distance (2131165512).
   */
  public static final int zenrodor__dialog_with_icon_safe_distance = 2131165516;

  /**
   * zenrodor_badge_start_padding opens the single-underscore zenrodor_ names at 2131165517. Inside
   * the block, names again follow character-code order, and many repeat an unprefixed name from
   * elsewhere with a different value.
   */
  public static final int zenrodor_badge_start_padding = 2131165517;

  public static final int zenrodor_badge_text_size = 2131165518;

  /**
   * zenrodor_basic_top_region_height holds 2131165519 and sits between the badge_ and big_video_
   * names, because "bas" sorts between "bad" and "big".
   */
  public static final int zenrodor_basic_top_region_height = 2131165519;

  public static final int zenrodor_big_video_icon_height = 2131165520;

  public static final int zenrodor_big_video_icon_width = 2131165521;

  public static final int zenrodor_category_grid_nine = 2131165522;

  public static final int zenrodor_checkbox_paddingstart = 2131165523;

  /**
   * zenrodor_cloud_available_font_size, zenrodor_cloud_floating_button_margin_bottom and
   * zenrodor_cloud_storage_info_cloudrectwidth take 2131165524 to 2131165526 in the order a, f, s
   * of their third words.
   */
  public static final int zenrodor_cloud_available_font_size = 2131165524;

  public static final int zenrodor_cloud_floating_button_margin_bottom = 2131165525;

  public static final int zenrodor_cloud_storage_info_cloudrectwidth = 2131165526;

  public static final int zenrodor_corner_bg_size = 2131165527;

  /**
   * zenrodor_cp3_file_jump_view_summary_textsize (2131165528) and its title_textsize partner
   * (2131165529) match the unprefixed pair at 2131165426 and 2131165428. The prefixed set has no
   * summary_textsize_buttom form, so the two runs do not line up one to one.
   */
  public static final int zenrodor_cp3_file_jump_view_summary_textsize = 2131165528;

  public static final int zenrodor_cp3_file_jump_view_title_textsize = 2131165529;

  /**
   * zenrodor_cs_24_dp holds 2131165530 while cs_24_dp holds 2131165431, 99 lower. Both names
   * mention 24, but neither field holds 24.
   */
  public static final int zenrodor_cs_24_dp = 2131165530;

  public static final int zenrodor_dialog_message_normal_text_size = 2131165531;

  public static final int zenrodor_dialog_message_padding_top = 2131165532;

  public static final int zenrodor_dialog_message_smaller_text_size = 2131165533;

  public static final int zenrodor_dialog_message_text_size = 2131165534;

  /**
   * zenrodor_directory_list_heightdip (2131165535) sorts before
   * zenrodor_directory_list_item_height (2131165536) because, after "list_", 'h' comes before 'i'.
   */
  public static final int zenrodor_directory_list_heightdip = 2131165535;

  public static final int zenrodor_directory_list_item_height = 2131165536;

  public static final int zenrodor_directory_list_item_linear_height = 2131165537;

  public static final int zenrodor_directory_list_item_width = 2131165538;

  /**
   * zenrodor_doc_recent_search_marginBottom (2131165539) and marginTop (2131165540) differ at the
   * capital letter, where 'B' (66) sorts before 'T' (84).
   */
  public static final int zenrodor_doc_recent_search_marginBottom = 2131165539;

  public static final int zenrodor_doc_recent_search_marginTop = 2131165540;

  /**
   * In zenrodor_downLoad_nohumbnail_marginrigh the capital L (76) sorts before '_' (95), so it
   * comes ahead of zenrodor_down_or_upload_height. The name must be written exactly as it stands
   * to compile.
   */
  public static final int zenrodor_downLoad_nohumbnail_marginrigh = 2131165541;

  public static final int zenrodor_down_or_upload_height = 2131165542;

  /**
   * zenrodor_download_bar_height is 2131165543. download_bar_height (2131165722) and
   * hwdownload_bar_height (2131166275) are two more separate values with the same ending, and the
   * item_icon_size, item_min_text and item_text endings repeat across the same three prefixes.
   */
  public static final int zenrodor_download_bar_height = 2131165543;

  public static final int zenrodor_download_bar_item_icon_size = 2131165544;

  public static final int zenrodor_download_bar_item_min_text = 2131165545;

  public static final int zenrodor_download_bar_item_text = 2131165546;

  /**
   * zenrodor_download_item_height (2131165547) and zenrodor_download_item_width (2131165548) close
   * the single-word zenrodor_d names just before the zenrodor_emui10_ run.
   */
  public static final int zenrodor_download_item_height = 2131165547;

  public static final int zenrodor_download_item_width = 2131165548;

  /**
   * All zenrodor_emui10_* names sort before zenrodor_emui_10_* (from 2131165601), because the digit
   * '1' has a lower code than '_'. Names that look alike by eye can therefore be far apart in
   * value.
   */
  public static final int zenrodor_emui10_btn_add_height = 2131165549;

  /**
   * The zenrodor_emui10_ names take 2131165549 to 2131165600, 52 values. btn_add_height and
   * btn_add_width come first, followed by the clear and send widths, all ordered by the word after
   * "btn_".
   */
  public static final int zenrodor_emui10_btn_add_width = 2131165550;

  public static final int zenrodor_emui10_btn_clear_width = 2131165551;

  public static final int zenrodor_emui10_btn_send_width = 2131165552;

  /**
   * zenrodor_emui10_defaultPaddingBottomFixed (2131165553) and zenrodor_emui10_defaultPaddingTop
   * (2131165554) differ at 'B' and 'T' after "defaultPadding", which sets their order.
   */
  public static final int zenrodor_emui10_defaultPaddingBottomFixed = 2131165553;

  public static final int zenrodor_emui10_defaultPaddingTop = 2131165554;

  /**
   * zenrodor_emui10_dialog_13 and zenrodor_emui10_dialog_16 hold 2131165555 and 2131165556. The
   * numbers in the names are labels only and are not the values.
   */
  public static final int zenrodor_emui10_dialog_13 = 2131165555;

  public static final int zenrodor_emui10_dialog_16 = 2131165556;

  /**
   * The elementsMarginHorizontal suffixes sort as L, M, S, XS (2131165557 to 2131165560), which is
   * letter order, not size order. magic10_ adds 6dp, XXL and XXS to the same stem, so the two
   * families do not line up one to one.
   */
  public static final int zenrodor_emui10_elementsMarginHorizontalL = 2131165557;

  public static final int zenrodor_emui10_elementsMarginHorizontalM = 2131165558;

  public static final int zenrodor_emui10_elementsMarginHorizontalS = 2131165559;

  public static final int zenrodor_emui10_elementsMarginHorizontalXS = 2131165560;

  public static final int zenrodor_emui10_elementsMarginVerticalL = 2131165561;

  public static final int zenrodor_emui10_elementsMarginVerticalM = 2131165562;

  /**
   * zenrodor_emui10_hotizontal_seprate_line_height is written with these exact letters. It holds
   * 2131165563 and sorts between the elementsMargin names and list_min_height_36 because 'h' falls
   * between 'e' and 'l'.
   */
  public static final int zenrodor_emui10_hotizontal_seprate_line_height = 2131165563;

  /**
   * Every zenrodor_emui10_list_min_height_ suffix has two digits, so character order matches
   * numeric order here: 36, 40, 48, 56, 64, 72, 86, 88, 96, at 2131165564 to 2131165572.
   */
  public static final int zenrodor_emui10_list_min_height_36 = 2131165564;

  public static final int zenrodor_emui10_list_min_height_40 = 2131165565;

  public static final int zenrodor_emui10_list_min_height_48 = 2131165566;

  public static final int zenrodor_emui10_list_min_height_56 = 2131165567;

  public static final int zenrodor_emui10_list_min_height_64 = 2131165568;

  public static final int zenrodor_emui10_list_min_height_72 = 2131165569;

  public static final int zenrodor_emui10_list_min_height_86 = 2131165570;

  public static final int zenrodor_emui10_list_min_height_88 = 2131165571;

  public static final int zenrodor_emui10_list_min_height_96 = 2131165572;

  /**
   * zenrodor_emui10_margin_132 (2131165573) comes before zenrodor_emui10_margin_64 (2131165574)
   * because '1' sorts before '6', even though 132 is the larger number.
   */
  public static final int zenrodor_emui10_margin_132 = 2131165573;

  public static final int zenrodor_emui10_margin_64 = 2131165574;

  public static final int zenrodor_emui10_margin_bottom_with_tab = 2131165575;

  public static final int zenrodor_emui10_margin_end_24 = 2131165576;

  public static final int zenrodor_emui10_margin_start_24 = 2131165577;

  /**
   * zenrodor_emui10_master_body_2 (2131165578) and zenrodor_emui10_master_subtitle (2131165579)
   * are the only master_ names in this run. magic10_master_body_2 (2131166572) and
   * magic10_master_subtitle (2131166573) are separate values.
   */
  public static final int zenrodor_emui10_master_body_2 = 2131165578;

  public static final int zenrodor_emui10_master_subtitle = 2131165579;

  /**
   * maxPaddingEnd (2131165580) sorts before maxPaddingStart (2131165581) because 'E' (69) comes
   * before 'S' (83).
   */
  public static final int zenrodor_emui10_maxPaddingEnd = 2131165580;

  public static final int zenrodor_emui10_maxPaddingStart = 2131165581;

  public static final int zenrodor_emui10_mine_bottom_textsize = 2131165582;

  public static final int zenrodor_emui10_mine_top_textsize = 2131165583;

  /**
   * zenrodor_emui10_textMarginVertical (2131165584) sorts before the textParagraphMargin names
   * because 'M' (77) comes before 'P' (80). The paragraph suffixes then follow L, M, S, XL, XS.
   */
  public static final int zenrodor_emui10_textMarginVertical = 2131165584;

  public static final int zenrodor_emui10_textParagraphMarginL = 2131165585;

  public static final int zenrodor_emui10_textParagraphMarginM = 2131165586;

  public static final int zenrodor_emui10_textParagraphMarginS = 2131165587;

  public static final int zenrodor_emui10_textParagraphMarginXL = 2131165588;

  public static final int zenrodor_emui10_textParagraphMarginXS = 2131165589;

  /**
   * The title_ suffixes are compared as text, so title_9 comes last at 2131165596, after title_20
   * at 2131165595: after "title_", '9' sorts after '2'.
   */
  public static final int zenrodor_emui10_title_10 = 2131165590;

  public static final int zenrodor_emui10_title_12 = 2131165591;

  public static final int zenrodor_emui10_title_14 = 2131165592;

  public static final int zenrodor_emui10_title_16 = 2131165593;

  public static final int zenrodor_emui10_title_18 = 2131165594;

  public static final int zenrodor_emui10_title_20 = 2131165595;

  public static final int zenrodor_emui10_title_9 = 2131165596;

  /**
   * zenrodor_emui10_toastMarginXL, toastMaxWidth and toastMinWidth take 2131165597 to 2131165599.
   * toastMargin sorts before toastMax because 'r' comes before 'x'.
   */
  public static final int zenrodor_emui10_toastMarginXL = 2131165597;

  public static final int zenrodor_emui10_toastMaxWidth = 2131165598;

  public static final int zenrodor_emui10_toastMinWidth = 2131165599;

  public static final int zenrodor_emui10_welcome_img_height = 2131165600;

  /**
   * There are three zenrodor_emui_10_ names, 2131165601 to 2131165603. The magic_10_ names with
   * the same endings sit at 2131166591 to 2131166593.
   */
  public static final int zenrodor_emui_10_dialog_text_maxWidth = 2131165601;

  public static final int zenrodor_emui_10_extract_dialog_MarginEnd = 2131165602;

  public static final int zenrodor_emui_10_eye_marginRight = 2131165603;

  /**
   * zenrodor_emui_dimens_max_start is 2131165604. emui_dimens_max_start (2131165778),
   * magic_dimens_max_start (2131166669) and hwedittext_dimens_max_start (2131166292) are three
   * more values whose names end the same way.
   */
  public static final int zenrodor_emui_dimens_max_start = 2131165604;

  /**
   * zenrodor_emui_listPreferredItem_height holds 2131165605; the capital P (80) is lower than 'm'
   * (109), so it comes before the zenrodor_emui_master_ names.
   */
  public static final int zenrodor_emui_listPreferredItem_height = 2131165605;

  /**
   * The twelve zenrodor_emui_master_ names (2131165606 to 2131165617) match the twelve
   * emui_master_ names (2131165799 to 2131165810) in the same order, and each pair differs by 193:
   * for body_1, 2131165799 − 2131165606 = 193. That gap only comes from how many fields lie
   * between the two runs, so code should name each field rather than add 193.
   */
  public static final int zenrodor_emui_master_body_1 = 2131165606;

  public static final int zenrodor_emui_master_body_2 = 2131165607;

  public static final int zenrodor_emui_master_caption_1 = 2131165608;

  public static final int zenrodor_emui_master_caption_2 = 2131165609;

  public static final int zenrodor_emui_master_display_1 = 2131165610;

  public static final int zenrodor_emui_master_display_2 = 2131165611;

  public static final int zenrodor_emui_master_display_3 = 2131165612;

  public static final int zenrodor_emui_master_display_4 = 2131165613;

  public static final int zenrodor_emui_master_display_5 = 2131165614;

  public static final int zenrodor_emui_master_subtitle = 2131165615;

  public static final int zenrodor_emui_master_title_1 = 2131165616;

  public static final int zenrodor_emui_master_title_2 = 2131165617;

  /**
   * zenrodor_footer_view_height (2131165618) and zenrodor_height_48_dp (2131165619) are next to
   * each other because no zenrodor_ name falls between "f" and "he".
   */
  public static final int zenrodor_footer_view_height = 2131165618;

  /**
   * zenrodor_height_48_dp holds 2131165619. height_48_dp (2131165909), hwlistpattern_height_48
   * (2131166315) and image_view_width_height_48_dp (2131166525) are separate values that all
   * mention 48.
   */
  public static final int zenrodor_height_48_dp = 2131165619;

  /**
   * The zenrodor_hicloud_bottom_dialog_ names take 2131165620 to 2131165622. marginLeft comes
   * before marginRight because 'L' (76) sorts before 'R' (82), and message_size follows because
   * "mes" sorts after "mar".
   */
  public static final int zenrodor_hicloud_bottom_dialog_marginLeft = 2131165620;

  public static final int zenrodor_hicloud_bottom_dialog_marginRight = 2131165621;

  public static final int zenrodor_hicloud_bottom_dialog_message_size = 2131165622;

  /**
   * The zenrodor_image_pager_ names (2131165623 to 2131165627) have zenrodor_sw_image_pager_
   * counterparts at 2131165710 to 2131165715, and the sw_ set adds progressbar_width.
   * image_pager_progress_width, without a prefix, is yet another value, 2131166522.
   */
  public static final int zenrodor_image_pager_micro_height = 2131165623;

  public static final int zenrodor_image_pager_micro_width = 2131165624;

  public static final int zenrodor_image_pager_middle_height = 2131165625;

  public static final int zenrodor_image_pager_middle_width = 2131165626;

  public static final int zenrodor_image_pager_progress_width = 2131165627;

  /**
   * The zenrodor_login_ names hold 2131165628 to 2131165631. button_width comes first, then
   * marginBottom, package_info_horizontalspacing and textTop, in letter order of the word after
   * "login_".
   */
  public static final int zenrodor_login_button_width = 2131165628;

  public static final int zenrodor_login_marginBottom = 2131165629;

  public static final int zenrodor_login_package_info_horizontalspacing = 2131165630;

  public static final int zenrodor_login_textTop = 2131165631;

  /**
   * zenrodor_main_font_alpha holds the whole number 2131165632. The word alpha in the name does
   * not make it a fraction.
   */
  public static final int zenrodor_main_font_alpha = 2131165632;

  /**
   * zenrodor_margin_ suffixes run l, m, s, xl, xs (2131165633 to 2131165637). The unprefixed
   * margin_ group further on adds 14, 20, ll and mx, and each of its fields has a value of its
   * own.
   */
  public static final int zenrodor_margin_l = 2131165633;

  public static final int zenrodor_margin_m = 2131165634;

  public static final int zenrodor_margin_s = 2131165635;

  public static final int zenrodor_margin_xl = 2131165636;

  public static final int zenrodor_margin_xs = 2131165637;

  public static final int zenrodor_navigation_back_marginLeft = 2131165638;

  public static final int zenrodor_navigation_title_size = 2131165639;

  public static final int zenrodor_package_info_confirm_tips_textsize = 2131165640;

  /**
   * zenrodor_padding_l (2131165641) sits just below zenrodor_padding_large (2131165642) because it
   * is a prefix of it. The m, s, xl and xs forms follow.
   */
  public static final int zenrodor_padding_l = 2131165641;

  public static final int zenrodor_padding_large = 2131165642;

  public static final int zenrodor_padding_m = 2131165643;

  public static final int zenrodor_padding_s = 2131165644;

  public static final int zenrodor_padding_xl = 2131165645;

  public static final int zenrodor_padding_xs = 2131165646;

  /**
   * zenrodor_path_panel_height (2131165647) comes before the zenrodor_pick_path_ names because 'a'
   * sorts before 'i' after "zenrodor_p".
   */
  public static final int zenrodor_path_panel_height = 2131165647;

  /**
   * The zenrodor_pick_path_ names take 2131165648 to 2131165655. The five select_ endings also
   * appear in the unprefixed pick_path_select_ group (2131166869 on), which has one extra field,
   * margin_end_min.
   */
  public static final int zenrodor_pick_path_icon_center_set = 2131165648;

  public static final int zenrodor_pick_path_icon_height = 2131165649;

  public static final int zenrodor_pick_path_message_marginbottom = 2131165650;

  public static final int zenrodor_pick_path_select_arrow_height = 2131165651;

  public static final int zenrodor_pick_path_select_divider_margin_end = 2131165652;

  public static final int zenrodor_pick_path_select_item_minheight = 2131165653;

  public static final int zenrodor_pick_path_select_margin_end = 2131165654;

  public static final int zenrodor_pick_path_select_margin_start = 2131165655;

  /**
   * zenrodor_preference_dlg_message_marginbottom holds 2131165656 and is separate from the
   * preference_ names further on, which start at 2131166880.
   */
  public static final int zenrodor_preference_dlg_message_marginbottom = 2131165656;

  /**
   * zenrodor_radius_l, m and s (2131165657 to 2131165659) differ from radius_l, radius_m and
   * radius_s (2131166894 to 2131166896). Those three are preceded by radius_category_guide_shape,
   * which has no zenrodor_ twin.
   */
  public static final int zenrodor_radius_l = 2131165657;

  public static final int zenrodor_radius_m = 2131165658;

  public static final int zenrodor_radius_s = 2131165659;

  /**
   * zenrodor_recent_net_disk_icon (2131165660) and zenrodor_recent_net_disk_icon_padding
   * (2131165661) are a prefix pair. The other zenrodor_recent_ names follow in letter order up to
   * recent_title_start at 2131165666.
   */
  public static final int zenrodor_recent_net_disk_icon = 2131165660;

  public static final int zenrodor_recent_net_disk_icon_padding = 2131165661;

  public static final int zenrodor_recent_no_file_height = 2131165662;

  public static final int zenrodor_recent_progressbar_margin_top = 2131165663;

  public static final int zenrodor_recent_title_icon_size = 2131165664;

  public static final int zenrodor_recent_title_padding_bottom = 2131165665;

  public static final int zenrodor_recent_title_start = 2131165666;

  /**
   * The zenrodor_rectification_ names take 2131165667 to 2131165697, 31 values. The unprefixed
   * rectification_ group runs from 2131166905 to 2131167021, 117 values, so the two sets do not
   * match name for name.
   */
  public static final int zenrodor_rectification_about_layout_height_zero = 2131165667;

  public static final int zenrodor_rectification_about_layout_tv_padding = 2131165668;

  public static final int zenrodor_rectification_applications_category_img_width = 2131165669;

  public static final int zenrodor_rectification_archive_icon_img_width = 2131165670;

  public static final int zenrodor_rectification_cloud_margin = 2131165671;

  public static final int zenrodor_rectification_cp3_file_jump_login_view_minheight = 2131165672;

  /**
   * zenrodor_rectification_details_file_name_maxwidth (2131165673) matches
   * rectification_details_file_name_maxwidth (2131166941) by its ending only. There is also a
   * rectification_ldrtl_ form at 2131166948 that has no zenrodor_ twin.
   */
  public static final int zenrodor_rectification_details_file_name_maxwidth = 2131165673;

  public static final int zenrodor_rectification_details_title_padding = 2131165674;

  public static final int zenrodor_rectification_grid_list_padding = 2131165675;

  public static final int zenrodor_rectification_no_file_text_margin = 2131165676;

  public static final int zenrodor_rectification_path_item_icon_height = 2131165677;

  public static final int zenrodor_rectification_path_item_icon_width = 2131165678;

  public static final int zenrodor_rectification_path_panel_drawable_padding = 2131165679;

  public static final int zenrodor_rectification_path_panel_item_min_width = 2131165680;

  public static final int zenrodor_rectification_strongbox_pass_tv_padding = 2131165681;

  /**
   * The zenrodor_rectification_styles_ suffixes spell out numbers and are sorted by spelling:
   * fourteen, fourty, nine, six, twenty_four, zero. Spelled size and value order have no
   * connection.
   */
  public static final int zenrodor_rectification_styles_fourteen_dp = 2131165682;

  public static final int zenrodor_rectification_styles_fourty_dp = 2131165683;

  public static final int zenrodor_rectification_styles_nine_dp = 2131165684;

  public static final int zenrodor_rectification_styles_six_dp = 2131165685;

  public static final int zenrodor_rectification_styles_twenty_four_dp = 2131165686;

  /**
   * zenrodor_rectification_styles_zero_dp holds 2131165687, not zero. Other zero names behave the
   * same way: zero_dp is 2131167122 and rectification_styles_zero_dp is 2131166984.
   */
  public static final int zenrodor_rectification_styles_zero_dp = 2131165687;

  public static final int zenrodor_rectification_sw480_category_advanced_linear_padding = 2131165688;

  public static final int zenrodor_rectification_sw480_import_button_height = 2131165689;

  /**
   * zenrodor_rectification_sw480_textsize_fourteen_dp (2131165690) and its _sp twin (2131165691)
   * differ only in the last letter. 'd' before 's' puts the dp form first, and a caller has to
   * pick the exact one it means.
   */
  public static final int zenrodor_rectification_sw480_textsize_fourteen_dp = 2131165690;

  public static final int zenrodor_rectification_sw480_textsize_fourteen_sp = 2131165691;

  /**
   * The zenrodor_rectification_text_size_ endings run eighteen, fifteen, fourteen, sixteen,
   * thirteen, twelve (2131165692 to 2131165697). That is alphabetical order of the words, not
   * numeric order.
   */
  public static final int zenrodor_rectification_text_size_eighteen_sp = 2131165692;

  public static final int zenrodor_rectification_text_size_fifteen_sp = 2131165693;

  public static final int zenrodor_rectification_text_size_fourteen_sp = 2131165694;

  public static final int zenrodor_rectification_text_size_sixteen_sp = 2131165695;

  public static final int zenrodor_rectification_text_size_thirteen_sp = 2131165696;

  public static final int zenrodor_rectification_text_size_twelve_sp = 2131165697;

  /**
   * zenrodor_search_bg_corner_radius is 2131165698, while search_bg_corner_radius without a prefix
   * is 2131167025.
   */
  public static final int zenrodor_search_bg_corner_radius = 2131165698;

  /**
   * The zenrodor_search_padding_value_ suffixes sort as 12_dp, 24_dp, 8_dp, negative_12_dp,
   * negative_8_dp (2131165699 to 2131165703). Digits come before 'n', and '8' comes after '2'. The
   * negative forms are positive numbers like every other field.
   */
  public static final int zenrodor_search_padding_value_12_dp = 2131165699;

  public static final int zenrodor_search_padding_value_24_dp = 2131165700;

  public static final int zenrodor_search_padding_value_8_dp = 2131165701;

  public static final int zenrodor_search_padding_value_negative_12_dp = 2131165702;

  public static final int zenrodor_search_padding_value_negative_8_dp = 2131165703;

  /**
   * zenrodor_search_view_height_value_36_dp holds 2131165704; its unprefixed twin
   * search_view_height_value_36_dp holds 2131167029.
   */
  public static final int zenrodor_search_view_height_value_36_dp = 2131165704;

  /**
   * zenrodor_set_download_to_list_item_height (2131165705) and set_download_to_list_item_height
   * (2131167034) share an ending but are 1329 apart.
   */
  public static final int zenrodor_set_download_to_list_item_height = 2131165705;

  /**
   * zenrodor_shadow_corner_radius_middle (2131165706) comes before _small (2131165707) because 'm'
   * sorts before 's'.
   */
  public static final int zenrodor_shadow_corner_radius_middle = 2131165706;

  public static final int zenrodor_shadow_corner_radius_small = 2131165707;

  /**
   * zenrodor_strongbox_related_finger_margin is 2131165708; strongbox_related_finger_margin
   * without a prefix is 2131167059.
   */
  public static final int zenrodor_strongbox_related_finger_margin = 2131165708;

  /**
   * zenrodor_strongbox_security_info_size (2131165709) follows the related_finger name because 's'
   * comes after 'r'. zenrodor_sw_ names come next because "sw" sorts after "st".
   */
  public static final int zenrodor_strongbox_security_info_size = 2131165709;

  public static final int zenrodor_sw_image_pager_micro_height = 2131165710;

  public static final int zenrodor_sw_image_pager_micro_width = 2131165711;

  public static final int zenrodor_sw_image_pager_middle_height = 2131165712;

  public static final int zenrodor_sw_image_pager_middle_width = 2131165713;

  public static final int zenrodor_sw_image_pager_progress_width = 2131165714;

  /**
   * zenrodor_sw_image_pager_progressbar_width (2131165715) follows
   * zenrodor_sw_image_pager_progress_width (2131165714) because, after "progress", '_' (95) sorts
   * before 'b' (98).
   */
  public static final int zenrodor_sw_image_pager_progressbar_width = 2131165715;

  /**
   * zenrodor_text_press_corner_4dp holds 2131165716. The 4dp in the name is part of the name, like
   * every size word in this class.
   */
  public static final int zenrodor_text_press_corner_4dp = 2131165716;

  /**
   * zenrodor_transfer_file_num holds 2131165717; the num in the name does not make it a count of
   * anything stored here.
   */
  public static final int zenrodor_transfer_file_num = 2131165717;

  /**
   * zenrodor_view_file_item_file_icon (2131165718) and zenrodor_view_file_item_video_image_margin
   * (2131165719) differ after "item_", where 'f' sorts before 'v'. The unprefixed
   * video_image_margin is 2131167106.
   */
  public static final int zenrodor_view_file_item_file_icon = 2131165718;

  public static final int zenrodor_view_file_item_video_image_margin = 2131165719;

  public static final int zenrodor_webimage_title_land_margin = 2131165720;

  /**
   * zenrodor_weight_height holds 2131165721, the last value in the zenrodor_ block. Fields from
   * here on continue at download_bar_height.
   */
  public static final int zenrodor_weight_height = 2131165721;

  /**
   * download_bar_height resumes the d names at 2131165722, seven above zenrodor_weight_height's
   * 2131165721 minus zero gap, that is, directly after it. Its three item_ neighbours repeat the
   * endings of the zenrodor_download_bar_ and hwdownload_bar_ names with values of their own.
   */
  public static final int download_bar_height = 2131165722;

  public static final int download_bar_item_icon_size = 2131165723;

  public static final int download_bar_item_min_text = 2131165724;

  public static final int download_bar_item_text = 2131165725;

  /**
   * The dp_ suffixes are compared as text: 14, 16, 19, 22, 32, 4, 5, 68, 8. So dp_4 (2131165731)
   * is one above dp_32 (2131165730), and dp_8 (2131165734) comes after dp_68.
   */
  public static final int dp_14 = 2131165726;

  public static final int dp_16 = 2131165727;

  public static final int dp_19 = 2131165728;

  public static final int dp_22 = 2131165729;

  public static final int dp_32 = 2131165730;

  public static final int dp_4 = 2131165731;

  public static final int dp_5 = 2131165732;

  public static final int dp_68 = 2131165733;

  public static final int dp_8 = 2131165734;

  /**
   * eight_dp holds 2131165735 and sorts under e, far from dp_8 (2131165734 is close in value only
   * by chance) and from rectification_styles_eight_dp (2131166965). A number spelled out and the
   * same number written in digits give separate fields.
   */
  public static final int eight_dp = 2131165735;

  /**
   * The emui_corner_radius_ names take 2131165736 to 2131165761, 26 values. magic_corner_radius_
   * has 38 (2131166596 to 2131166633) because it adds forms such as button_large, floatingcapsule_
   * and launchercard_, so positions in one run do not match the other.
   */
  public static final int emui_corner_radius_badge = 2131165736;

  public static final int emui_corner_radius_banner = 2131165737;

  public static final int emui_corner_radius_button = 2131165738;

  public static final int emui_corner_radius_button_small = 2131165739;

  public static final int emui_corner_radius_card = 2131165740;

  public static final int emui_corner_radius_checkbox = 2131165741;

  public static final int emui_corner_radius_chips = 2131165742;

  public static final int emui_corner_radius_clicked = 2131165743;

  public static final int emui_corner_radius_dialog = 2131165744;

  public static final int emui_corner_radius_grid = 2131165745;

  public static final int emui_corner_radius_icon = 2131165746;

  public static final int emui_corner_radius_inputbox = 2131165747;

  /**
   * emui_corner_radius_large (2131165748) sorts after inputbox and before mark, and xlarge sits
   * near the end at 2131165760. Large and xlarge are far apart because only their first letters
   * are compared.
   */
  public static final int emui_corner_radius_large = 2131165748;

  public static final int emui_corner_radius_mark = 2131165749;

  public static final int emui_corner_radius_mediums = 2131165750;

  public static final int emui_corner_radius_notification = 2131165751;

  public static final int emui_corner_radius_popwindow = 2131165752;

  public static final int emui_corner_radius_progressbar = 2131165753;

  public static final int emui_corner_radius_small = 2131165754;

  public static final int emui_corner_radius_subtab = 2131165755;

  public static final int emui_corner_radius_switchbar = 2131165756;

  public static final int emui_corner_radius_toast = 2131165757;

  public static final int emui_corner_radius_toggle = 2131165758;

  public static final int emui_corner_radius_tooltips = 2131165759;

  public static final int emui_corner_radius_xlarge = 2131165760;

  /**
   * emui_corner_radius_xsmal is written with this spelling and holds 2131165761.
   * magic_corner_radius_xsmal uses the same spelling, at 2131166633.
   */
  public static final int emui_corner_radius_xsmal = 2131165761;

  /**
   * The emui_dimens_ names take 2131165762 to 2131165787, 26 values. The card_ endings run end,
   * middle, start, the order of the words, not of position on screen.
   */
  public static final int emui_dimens_card_end = 2131165762;

  public static final int emui_dimens_card_middle = 2131165763;

  public static final int emui_dimens_card_start = 2131165764;

  /**
   * default_bottom_fixed (2131165765) comes before default_bottom_flexible (2131165766) because,
   * after "f", 'i' sorts before 'l'.
   */
  public static final int emui_dimens_default_bottom_fixed = 2131165765;

  public static final int emui_dimens_default_bottom_flexible = 2131165766;

  public static final int emui_dimens_default_end = 2131165767;

  public static final int emui_dimens_default_start = 2131165768;

  public static final int emui_dimens_default_top = 2131165769;

  public static final int emui_dimens_dialog_bottom = 2131165770;

  public static final int emui_dimens_dialog_end = 2131165771;

  public static final int emui_dimens_dialog_start = 2131165772;

  public static final int emui_dimens_element_horizontal_large = 2131165773;

  public static final int emui_dimens_element_horizontal_middle = 2131165774;

  public static final int emui_dimens_element_vertical_large = 2131165775;

  public static final int emui_dimens_element_vertical_middle = 2131165776;

  public static final int emui_dimens_max_end = 2131165777;

  public static final int emui_dimens_max_start = 2131165778;

  public static final int emui_dimens_notification_end = 2131165779;

  public static final int emui_dimens_notification_start = 2131165780;

  public static final int emui_dimens_text_horizontal = 2131165781;

  /**
   * The text_margin_ ranks sort by spelling: fifth (2131165782), fourth, primary (2131165784),
   * secondary, tertiary. A caller looking for the next rank cannot step by one value.
   */
  public static final int emui_dimens_text_margin_fifth = 2131165782;

  public static final int emui_dimens_text_margin_fourth = 2131165783;

  public static final int emui_dimens_text_margin_primary = 2131165784;

  public static final int emui_dimens_text_margin_secondary = 2131165785;

  public static final int emui_dimens_text_margin_tertiary = 2131165786;

  public static final int emui_dimens_text_vertical = 2131165787;

  /**
   * Each emui_ alpha name comes as a triple: plain, _dark, _translucent, as with
   * emui_disabled_alpha at 2131165788 to 2131165790. The plain name is lowest because it is a
   * prefix of the other two, and 'd' sorts before 't'. The divider, highlight_bg, normal_bg,
   * content and tips_bg names below follow the same pattern.
   */
  public static final int emui_disabled_alpha = 2131165788;

  public static final int emui_disabled_alpha_dark = 2131165789;

  public static final int emui_disabled_alpha_translucent = 2131165790;

  public static final int emui_divider_alpha = 2131165791;

  public static final int emui_divider_alpha_dark = 2131165792;

  public static final int emui_divider_alpha_translucent = 2131165793;

  public static final int emui_highlight_bg_alpha = 2131165794;

  public static final int emui_highlight_bg_alpha_dark = 2131165795;

  public static final int emui_highlight_bg_alpha_translucent = 2131165796;

  /**
   * emui_horizontal_bolded_divider_height (2131165797) comes before emui_horizontal_divider_height
   * (2131165798) because 'b' sorts before 'd' after "horizontal_".
   */
  public static final int emui_horizontal_bolded_divider_height = 2131165797;

  public static final int emui_horizontal_divider_height = 2131165798;

  /**
   * The emui_master_ names start here at 2131165799. body, caption, display, subtitle and title
   * follow one another by spelling, and display_1 to display_5 take five values in a row.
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

  /**
   * The emui_primary_ sizes and the emui_primary_content_alpha triple are mixed together.
   * content_alpha (2131165818) sits between caption_2 and display_1 because "con" falls between
   * "cap" and "dis".
   */
  public static final int emui_primary_body_1 = 2131165814;

  public static final int emui_primary_body_2 = 2131165815;

  public static final int emui_primary_caption_1 = 2131165816;

  public static final int emui_primary_caption_2 = 2131165817;

  public static final int emui_primary_content_alpha = 2131165818;

  public static final int emui_primary_content_alpha_dark = 2131165819;

  public static final int emui_primary_content_alpha_translucent = 2131165820;

  public static final int emui_primary_display_1 = 2131165821;

  public static final int emui_primary_display_2 = 2131165822;

  public static final int emui_primary_display_3 = 2131165823;

  public static final int emui_primary_display_4 = 2131165824;

  public static final int emui_primary_display_5 = 2131165825;

  public static final int emui_primary_subtitle = 2131165826;

  public static final int emui_primary_title_1 = 2131165827;

  public static final int emui_primary_title_2 = 2131165828;

  public static final int emui_secondary_content_alpha = 2131165829;

  public static final int emui_secondary_content_alpha_dark = 2131165830;

  public static final int emui_secondary_content_alpha_translucent = 2131165831;

  public static final int emui_tertiary_content_alpha = 2131165832;

  public static final int emui_tertiary_content_alpha_dark = 2131165833;

  public static final int emui_tertiary_content_alpha_translucent = 2131165834;

  /**
   * The emui_text_size_ names take 2131165835 to 2131165856, 22 values. caption (2131165840) comes
   * before caption1 (2131165841) because the shorter name is a prefix of the longer, and the
   * magic_text_size_ run has 24 entries because it adds two _fixed forms.
   */
  public static final int emui_text_size_body1 = 2131165835;

  public static final int emui_text_size_body2 = 2131165836;

  public static final int emui_text_size_body3 = 2131165837;

  public static final int emui_text_size_button1 = 2131165838;

  public static final int emui_text_size_button2 = 2131165839;

  public static final int emui_text_size_caption = 2131165840;

  public static final int emui_text_size_caption1 = 2131165841;

  public static final int emui_text_size_chart1 = 2131165842;

  public static final int emui_text_size_headline1 = 2131165843;

  public static final int emui_text_size_headline2 = 2131165844;

  public static final int emui_text_size_headline3 = 2131165845;

  public static final int emui_text_size_headline4 = 2131165846;

  public static final int emui_text_size_headline5 = 2131165847;

  public static final int emui_text_size_headline6 = 2131165848;

  public static final int emui_text_size_headline7 = 2131165849;

  public static final int emui_text_size_headline8 = 2131165850;

  public static final int emui_text_size_overline = 2131165851;

  /**
   * emui_text_size_space_large (2131165852) and space_short (2131165853) sort by 'l' and 's'. The
   * subtitle1 to subtitle3 entries that follow close the run at 2131165856.
   */
  public static final int emui_text_size_space_large = 2131165852;

  public static final int emui_text_size_space_short = 2131165853;

  public static final int emui_text_size_subtitle1 = 2131165854;

  public static final int emui_text_size_subtitle2 = 2131165855;

  public static final int emui_text_size_subtitle3 = 2131165856;

  public static final int emui_tips_bg_alpha = 2131165857;

  public static final int emui_tips_bg_alpha_dark = 2131165858;

  public static final int emui_tips_bg_alpha_translucent = 2131165859;

  /**
   * extract_textview_maxwidth holds 2131165860. Other max-width names, such as
   * zenrodor_emui_10_dialog_text_maxWidth (2131165601) and magic_10_dialog_text_maxWidth
   * (2131166591), are separate values.
   */
  public static final int extract_textview_maxwidth = 2131165860;

  /**
   * face_scale_big_end, face_scale_default and face_scale_small_end take 2131165861 to 2131165863.
   * The word scale does not make these anything other than whole-number identifiers.
   */
  public static final int face_scale_big_end = 2131165861;

  public static final int face_scale_default = 2131165862;

  public static final int face_scale_small_end = 2131165863;

  public static final int fast_delete_width = 2131165864;

  /**
   * The fastscroll_ names (2131165865 to 2131165867) sort default_thickness, margin, minimum_range
   * by their first differing letter, 'd', 'a' and 'i' after "m".
   */
  public static final int fastscroll_default_thickness = 2131165865;

  public static final int fastscroll_margin = 2131165866;

  public static final int fastscroll_minimum_range = 2131165867;

  public static final int file_item_hover_tip_margin_top_and_bottom = 2131165868;

  public static final int file_item_hover_tip_text_margin = 2131165869;

  /**
   * The file_view_ names run from 2131165870 to 2131165890 and come before the file_viewer_ names
   * because, after "file_view", '_' (95) sorts before 'e' (101).
   */
  public static final int file_view_action_bar_button_height = 2131165870;

  public static final int file_view_action_bar_button_margin_end = 2131165871;

  public static final int file_view_action_bar_button_margin_start = 2131165872;

  public static final int file_view_action_bar_button_width = 2131165873;

  public static final int file_view_actionbar_text_size = 2131165874;

  public static final int file_view_audio_duration_margin_top = 2131165875;

  public static final int file_view_audio_icon_width = 2131165876;

  public static final int file_view_audio_notification_icon_width = 2131165877;

  public static final int file_view_audio_pause_view_width = 2131165878;

  public static final int file_view_audio_progress_height = 2131165879;

  public static final int file_view_audio_progress_margin_top = 2131165880;

  public static final int file_view_audio_seek_bar_height = 2131165881;

  public static final int file_view_audio_seek_bar_margin_start = 2131165882;

  public static final int file_view_audio_seek_bar_thumb_offset = 2131165883;

  public static final int file_view_name_max_width = 2131165884;

  /**
   * file_view_no_media_button_margin_bottom (2131165885) and file_view_no_meida_button_margin_top
   * (2131165889) are spelled differently. The second sorts after every no_media_ name because
   * "mei" comes after "med", so the two button margins are four apart.
   */
  public static final int file_view_no_media_button_margin_bottom = 2131165885;

  public static final int file_view_no_media_icon_margin_start = 2131165886;

  public static final int file_view_no_media_icon_margin_top = 2131165887;

  public static final int file_view_no_media_icon_width = 2131165888;

  public static final int file_view_no_meida_button_margin_top = 2131165889;

  public static final int file_view_play_notification_icon_width = 2131165890;

  public static final int file_viewer_detail_padding_end = 2131165891;

  public static final int file_viewer_detail_padding_start = 2131165892;

  /**
   * file_viewer_video_player_icon holds 2131165893, after the two file_viewer_detail_ paddings,
   * since 'v' comes after 'd'.
   */
  public static final int file_viewer_video_player_icon = 2131165893;

  public static final int filter_item_height = 2131165894;

  public static final int filter_item_text_size = 2131165895;

  public static final int fingerprint_marginmbottom = 2131165896;

  public static final int fingerprint_width = 2131165897;

  /**
   * five_dp (2131165898) and four_dp (2131165899) sort by their second letter, 'i' before 'o'.
   * Neither holds the number its name spells.
   */
  public static final int five_dp = 2131165898;

  public static final int four_dp = 2131165899;

  public static final int fragment_imageview_padding = 2131165900;

  public static final int fragment_imageview_size = 2131165901;

  /**
   * fragment_split_actionbar_height (2131165902) and fragment_toolbar_height (2131165903) come
   * after the two fragment_imageview_ names because 's' and 't' follow 'i'.
   */
  public static final int fragment_split_actionbar_height = 2131165902;

  public static final int fragment_toolbar_height = 2131165903;

  /**
   * The grid_ names (2131165904 to 2131165906) are separate from browser_category_grid_padding,
   * category_grid_nine and the rectification grid names, even where the words overlap.
   */
  public static final int grid_border_width = 2131165904;

  public static final int grid_item_subinfo_min_height = 2131165905;

  public static final int grid_picture_top_margin = 2131165906;

  public static final int guide_alert_dialog_novice_bottom = 2131165907;

  /**
   * height_36_dp, height_48_dp and height_64_dp take 2131165908 to 2131165910. Their two-digit
   * suffixes keep character order equal to numeric order here.
   */
  public static final int height_36_dp = 2131165908;

  public static final int height_48_dp = 2131165909;

  public static final int height_64_dp = 2131165910;

  /**
   * hidisk_10dp, hidisk_112dp and hidisk_144dp sort by text, so 10dp, 112dp and 144dp come out in
   * that order at 2131165911 to 2131165913.
   */
  public static final int hidisk_10dp = 2131165911;

  public static final int hidisk_112dp = 2131165912;

  public static final int hidisk_144dp = 2131165913;

  /**
   * highlight_alpha_material_colored, _dark and _light take 2131165914 to 2131165916. The hint_
   * alpha names that follow also keep dark before light.
   */
  public static final int highlight_alpha_material_colored = 2131165914;

  public static final int highlight_alpha_material_dark = 2131165915;

  public static final int highlight_alpha_material_light = 2131165916;

  public static final int hint_alpha_material_dark = 2131165917;

  public static final int hint_alpha_material_light = 2131165918;

  public static final int hint_pressed_alpha_material_dark = 2131165919;

  public static final int hint_pressed_alpha_material_light = 2131165920;

  /**
   * The hnbubble_ names take 2131165921 to 2131166015, 95 values, the largest single family in
   * this part of the class. button_, cancel_, horizontal_, image_, skew_, text_ and vertical_
   * names each form a run by their first word.
   */
  public static final int hnbubble_arrow_offset_limit_value = 2131165921;

  public static final int hnbubble_arrow_point_space = 2131165922;

  public static final int hnbubble_bubble_edge_space = 2131165923;

  public static final int hnbubble_bubble_offset_limit_value = 2131165924;

  public static final int hnbubble_bubble_radius = 2131165925;

  public static final int hnbubble_button_container_horizontal_margin = 2131165926;

  public static final int hnbubble_button_container_horizontal_padding = 2131165927;

  /**
   * hnbubble_button_container_horizontal_total_margin2 holds 2131165928. The 2 at the end is part
   * of the name and does not link it to any other field by value.
   */
  public static final int hnbubble_button_container_horizontal_total_margin2 = 2131165928;

  public static final int hnbubble_button_container_vertical_margin = 2131165929;

  /**
   * hnbubble_button_container_vertical_margin (2131165929) and its _minus form (2131165930) are a
   * prefix pair. The word minus does not make the value negative.
   */
  public static final int hnbubble_button_container_vertical_margin_minus = 2131165930;

  public static final int hnbubble_button_container_vertical_padding = 2131165931;

  public static final int hnbubble_button_container_with_cancel_horizontal_margin = 2131165932;

  public static final int hnbubble_button_horizontal_padding = 2131165933;

  public static final int hnbubble_button_parent_horizontal_margin = 2131165934;

  public static final int hnbubble_button_parent_vertical_margin = 2131165935;

  public static final int hnbubble_button_text_vertical_margin = 2131165936;

  public static final int hnbubble_button_total_margin = 2131165937;

  public static final int hnbubble_button_total_margin_horizontal = 2131165938;

  public static final int hnbubble_button_total_margin_vertical = 2131165939;

  public static final int hnbubble_button_total_margin_vertical2 = 2131165940;

  public static final int hnbubble_button_vertical_padding = 2131165941;

  public static final int hnbubble_button_vertical_space_minus = 2131165942;

  public static final int hnbubble_cancel_button_margin_end = 2131165943;

  public static final int hnbubble_cancel_button_margin_start_horizontal = 2131165944;

  public static final int hnbubble_cancel_button_margin_top = 2131165945;

  public static final int hnbubble_cancel_button_padding = 2131165946;

  public static final int hnbubble_cancel_button_size = 2131165947;

  public static final int hnbubble_default_arrow_height = 2131165948;

  public static final int hnbubble_horizontal_arrow_width = 2131165949;

  /**
   * hnbubble_horizontal_bezier_ has three control offsets and five target offsets on each axis, x
   * before y, 16 values from 2131165950 to 2131165965. The skew_vertical_ and vertical_ runs below
   * repeat the same 16 endings with their own values.
   */
  public static final int hnbubble_horizontal_bezier_control_offset_x1 = 2131165950;

  public static final int hnbubble_horizontal_bezier_control_offset_x2 = 2131165951;

  public static final int hnbubble_horizontal_bezier_control_offset_x3 = 2131165952;

  public static final int hnbubble_horizontal_bezier_control_offset_y1 = 2131165953;

  public static final int hnbubble_horizontal_bezier_control_offset_y2 = 2131165954;

  public static final int hnbubble_horizontal_bezier_control_offset_y3 = 2131165955;

  public static final int hnbubble_horizontal_bezier_target_offset_x1 = 2131165956;

  public static final int hnbubble_horizontal_bezier_target_offset_x2 = 2131165957;

  public static final int hnbubble_horizontal_bezier_target_offset_x3 = 2131165958;

  public static final int hnbubble_horizontal_bezier_target_offset_x4 = 2131165959;

  public static final int hnbubble_horizontal_bezier_target_offset_x5 = 2131165960;

  public static final int hnbubble_horizontal_bezier_target_offset_y1 = 2131165961;

  public static final int hnbubble_horizontal_bezier_target_offset_y2 = 2131165962;

  public static final int hnbubble_horizontal_bezier_target_offset_y3 = 2131165963;

  public static final int hnbubble_horizontal_bezier_target_offset_y4 = 2131165964;

  public static final int hnbubble_horizontal_bezier_target_offset_y5 = 2131165965;

  /**
   * hnbubble_horizontal_min_width (2131165966) sorts after the bezier names because "m" comes
   * after "b". hot_rect_plus follows because "hot" sorts after "hor".
   */
  public static final int hnbubble_horizontal_min_width = 2131165966;

  public static final int hnbubble_hot_rect_plus = 2131165967;

  public static final int hnbubble_image_cancel_button_margin_end = 2131165968;

  public static final int hnbubble_image_cancel_button_margin_top = 2131165969;

  public static final int hnbubble_image_horizontal_space = 2131165970;

  public static final int hnbubble_image_vertical_space = 2131165971;

  public static final int hnbubble_image_with_cancel_horizontal_space = 2131165972;

  public static final int hnbubble_image_with_cancel_vertical_space = 2131165973;

  public static final int hnbubble_min_height = 2131165974;

  /**
   * hnbubble_skew_arrow_offset_limit_value (2131165975) and
   * hnbubble_skew_bubble_offset_limit_value (2131165976) come before the skew_vertical_bezier_
   * run, since 'a' and 'b' sort before 'v'.
   */
  public static final int hnbubble_skew_arrow_offset_limit_value = 2131165975;

  public static final int hnbubble_skew_bubble_offset_limit_value = 2131165976;

  public static final int hnbubble_skew_vertical_bezier_control_offset_x1 = 2131165977;

  public static final int hnbubble_skew_vertical_bezier_control_offset_x2 = 2131165978;

  public static final int hnbubble_skew_vertical_bezier_control_offset_x3 = 2131165979;

  public static final int hnbubble_skew_vertical_bezier_control_offset_y1 = 2131165980;

  public static final int hnbubble_skew_vertical_bezier_control_offset_y2 = 2131165981;

  public static final int hnbubble_skew_vertical_bezier_control_offset_y3 = 2131165982;

  public static final int hnbubble_skew_vertical_bezier_target_offset_x1 = 2131165983;

  public static final int hnbubble_skew_vertical_bezier_target_offset_x2 = 2131165984;

  public static final int hnbubble_skew_vertical_bezier_target_offset_x3 = 2131165985;

  public static final int hnbubble_skew_vertical_bezier_target_offset_x4 = 2131165986;

  public static final int hnbubble_skew_vertical_bezier_target_offset_x5 = 2131165987;

  public static final int hnbubble_skew_vertical_bezier_target_offset_y1 = 2131165988;

  public static final int hnbubble_skew_vertical_bezier_target_offset_y2 = 2131165989;

  public static final int hnbubble_skew_vertical_bezier_target_offset_y3 = 2131165990;

  public static final int hnbubble_skew_vertical_bezier_target_offset_y4 = 2131165991;

  public static final int hnbubble_skew_vertical_bezier_target_offset_y5 = 2131165992;

  public static final int hnbubble_text_horizontal_margin = 2131165993;

  public static final int hnbubble_text_vertical_margin = 2131165994;

  public static final int hnbubble_text_with_cancel_horizontal_margin = 2131165995;

  public static final int hnbubble_threshold_height = 2131165996;

  public static final int hnbubble_title_vertical_margin = 2131165997;

  public static final int hnbubble_vertical_arrow_width = 2131165998;

  /**
   * The hnbubble_vertical_bezier_ run starts at 2131165999. Each of its entries is exactly 49
   * above the one with the same ending in the horizontal_ run, but only because of the fields in
   * between, so code should name each field.
   */
  public static final int hnbubble_vertical_bezier_control_offset_x1 = 2131165999;

  public static final int hnbubble_vertical_bezier_control_offset_x2 = 2131166000;

  public static final int hnbubble_vertical_bezier_control_offset_x3 = 2131166001;

  public static final int hnbubble_vertical_bezier_control_offset_y1 = 2131166002;

  public static final int hnbubble_vertical_bezier_control_offset_y2 = 2131166003;

  public static final int hnbubble_vertical_bezier_control_offset_y3 = 2131166004;

  public static final int hnbubble_vertical_bezier_target_offset_x1 = 2131166005;

  public static final int hnbubble_vertical_bezier_target_offset_x2 = 2131166006;

  public static final int hnbubble_vertical_bezier_target_offset_x3 = 2131166007;

  public static final int hnbubble_vertical_bezier_target_offset_x4 = 2131166008;

  public static final int hnbubble_vertical_bezier_target_offset_x5 = 2131166009;

  public static final int hnbubble_vertical_bezier_target_offset_y1 = 2131166010;

  public static final int hnbubble_vertical_bezier_target_offset_y2 = 2131166011;

  public static final int hnbubble_vertical_bezier_target_offset_y3 = 2131166012;

  public static final int hnbubble_vertical_bezier_target_offset_y4 = 2131166013;

  public static final int hnbubble_vertical_bezier_target_offset_y5 = 2131166014;

  public static final int hnbubble_vertical_min_width = 2131166015;

  /**
   * The hncheckbox_ alpha names put checked before unchecked and plain before _dark (2131166016 to
   * 2131166019). hncheckbox_no_padding comes before hncheckbox_padding because 'n' sorts before
   * 'p'.
   */
  public static final int hncheckbox_magic_checked_alpha = 2131166016;

  public static final int hncheckbox_magic_checked_alpha_dark = 2131166017;

  public static final int hncheckbox_magic_unchecked_alpha = 2131166018;

  public static final int hncheckbox_magic_unchecked_alpha_dark = 2131166019;

  public static final int hncheckbox_no_padding = 2131166020;

  public static final int hncheckbox_padding = 2131166021;

  /**
   * The hndialog_ names (2131166022 to 2131166029) are separate from the hwdialogpattern_ names
   * that start at 2131166226.
   */
  public static final int hndialog_button_height_small = 2131166022;

  public static final int hndialog_button_vertical_margin_small = 2131166023;

  public static final int hndialog_card_margin_increase = 2131166024;

  public static final int hndialog_card_padding_decrease = 2131166025;

  public static final int hndialog_horizontal_padding_decrease = 2131166026;

  public static final int hndialog_small_height = 2131166027;

  public static final int hndialog_small_width = 2131166028;

  public static final int hndialog_title_height_small = 2131166029;

  public static final int hndragshadowbuildercorner_radius = 2131166030;

  public static final int hnhover_default_corner_radius = 2131166031;

  public static final int hnlistcardlayout_single_card_min_height = 2131166032;

  /**
   * hnradiobutton_checked_alpha, checked_disable_alpha_light, unchecked_alpha and
   * unchecked_disable_alpha_tv take 2131166033 to 2131166036; the checked forms come first because
   * 'c' sorts before 'u'.
   */
  public static final int hnradiobutton_checked_alpha = 2131166033;

  public static final int hnradiobutton_checked_disable_alpha_light = 2131166034;

  public static final int hnradiobutton_unchecked_alpha = 2131166035;

  public static final int hnradiobutton_unchecked_disable_alpha_tv = 2131166036;

  public static final int hnscrollbarview_thumb_radius = 2131166037;

  /**
   * The hnseekbar_ names take 2131166038 to 2131166061, 24 values. Each bg_height variant comes as
   * a plain form and an _activate form, for example bg_height_dense (2131166042) and
   * bg_height_dense_activate (2131166043).
   */
  public static final int hnseekbar_background_disable_alpha = 2131166038;

  public static final int hnseekbar_background_disable_alpha_dark = 2131166039;

  public static final int hnseekbar_bg_height = 2131166040;

  public static final int hnseekbar_bg_height_activate = 2131166041;

  public static final int hnseekbar_bg_height_dense = 2131166042;

  public static final int hnseekbar_bg_height_dense_activate = 2131166043;

  public static final int hnseekbar_bg_height_minuteness = 2131166044;

  public static final int hnseekbar_bg_height_minuteness_activate = 2131166045;

  public static final int hnseekbar_corner_radius_progressbar = 2131166046;

  public static final int hnseekbar_corner_radius_progressbar_dense = 2131166047;

  public static final int hnseekbar_corner_radius_progressbar_minuteness = 2131166048;

  public static final int hnseekbar_max_height_dense = 2131166049;

  public static final int hnseekbar_max_height_minuteness = 2131166050;

  public static final int hnseekbar_min_height_dense = 2131166051;

  public static final int hnseekbar_min_height_minuteness = 2131166052;

  public static final int hnseekbar_scale_thumb = 2131166053;

  public static final int hnseekbar_scale_thumb_dense = 2131166054;

  public static final int hnseekbar_scale_thumb_minuteness = 2131166055;

  public static final int hnseekbar_shadow_height = 2131166056;

  public static final int hnseekbar_shadow_height_minuteness = 2131166057;

  /**
   * hnseekbar_thumb_dense_size, thumb_minuteness_size, thumb_offset and thumb_size close the run.
   * thumb_size is last at 2131166061 because 's' sorts after 'd', 'm' and 'o'.
   */
  public static final int hnseekbar_thumb_dense_size = 2131166058;

  public static final int hnseekbar_thumb_minuteness_size = 2131166059;

  public static final int hnseekbar_thumb_offset = 2131166060;

  public static final int hnseekbar_thumb_size = 2131166061;

  /**
   * The hnsnackbar_ names run from 2131166062 to 2131166074 and are separate from design_snackbar_
   * and mtrl_snackbar_.
   */
  public static final int hnsnackbar_action_margin = 2131166062;

  public static final int hnsnackbar_button_margin_horizontal = 2131166063;

  public static final int hnsnackbar_close_icon_vertical_margin_top = 2131166064;

  public static final int hnsnackbar_content_basic_margin = 2131166065;

  public static final int hnsnackbar_content_double_button_margin = 2131166066;

  public static final int hnsnackbar_content_margin_horizontal = 2131166067;

  public static final int hnsnackbar_multi_action_margin = 2131166068;

  public static final int hnsnackbar_shadow_elevation = 2131166069;

  public static final int hnsnackbar_shadow_offset_y = 2131166070;

  public static final int hnsnackbar_snackbar_default_margin_bottom = 2131166071;

  public static final int hnsnackbar_snackbar_margin_bottom_anchor = 2131166072;

  public static final int hnsnackbar_text_one_line_height = 2131166073;

  public static final int hnsnackbar_vertical_layout_action_height = 2131166074;

  /**
   * The hnstackview_ names hold 2131166075 to 2131166082. title_anim_icon_size, title_height,
   * title_icon_and_content_gap and title_icon_size follow letter order after "title_".
   */
  public static final int hnstackview_anim_icon_gap = 2131166075;

  public static final int hnstackview_content_gap = 2131166076;

  public static final int hnstackview_corner_radius = 2131166077;

  public static final int hnstackview_stroke_width = 2131166078;

  public static final int hnstackview_title_anim_icon_size = 2131166079;

  public static final int hnstackview_title_height = 2131166080;

  public static final int hnstackview_title_icon_and_content_gap = 2131166081;

  public static final int hnstackview_title_icon_size = 2131166082;

  /**
   * The hnswitch_bg_alpha_ names mostly come as plain and _contrast pairs, such as bg_alpha
   * (2131166083) and bg_alpha_contrast (2131166084). The plain form is always one lower because it
   * is a prefix of the other.
   */
  public static final int hnswitch_bg_alpha = 2131166083;

  public static final int hnswitch_bg_alpha_contrast = 2131166084;

  public static final int hnswitch_bg_alpha_dark = 2131166085;

  public static final int hnswitch_bg_alpha_dark_contrast = 2131166086;

  public static final int hnswitch_bg_alpha_off = 2131166087;

  public static final int hnswitch_bg_alpha_off_contrast = 2131166088;

  public static final int hnswitch_bg_alpha_off_dark = 2131166089;

  public static final int hnswitch_bg_alpha_off_dark_contrast = 2131166090;

  public static final int hnswitch_bg_alpha_translucent_disable = 2131166091;

  public static final int hnswitch_bg_alpha_translucent_disable_contrast = 2131166092;

  public static final int hnswitch_bg_alpha_translucent_off = 2131166093;

  public static final int hnswitch_bg_alpha_translucent_off_contrast = 2131166094;

  public static final int hnswitch_bg_alpha_translucent_off_disable = 2131166095;

  public static final int hnswitch_bg_alpha_translucent_off_disable_contrast = 2131166096;

  public static final int hnswitch_paint_color_alpha = 2131166097;

  public static final int hnswitch_paint_color_alpha_contrast = 2131166098;

  public static final int hnswitch_round_layout_padding = 2131166099;

  public static final int hnswitch_thumb_alpha = 2131166100;

  public static final int hnswitch_thumb_alpha_translucent_off_disable = 2131166101;

  /**
   * hntickradiobutton_size holds 2131166102 and is the last hn name. The hw names start right
   * after it, because 'n' sorts before 'w'.
   */
  public static final int hntickradiobutton_size = 2131166102;

  /**
   * The hwalphaindexerlistview_ names (2131166103 to 2131166112) are separate from the
   * alphaScroller_ names near the top, even where both speak of gaps and heights.
   */
  public static final int hwalphaindexerlistview_bottom_gap = 2131166103;

  public static final int hwalphaindexerlistview_bottom_margin = 2131166104;

  public static final int hwalphaindexerlistview_interval = 2131166105;

  public static final int hwalphaindexerlistview_max_height = 2131166106;

  public static final int hwalphaindexerlistview_popup_height = 2131166107;

  public static final int hwalphaindexerlistview_popup_horizontal_offset = 2131166108;

  public static final int hwalphaindexerlistview_popup_minitext_size = 2131166109;

  public static final int hwalphaindexerlistview_popup_text_size = 2131166110;

  public static final int hwalphaindexerlistview_text_size = 2131166111;

  public static final int hwalphaindexerlistview_view_width = 2131166112;

  /**
   * The hwbottomnavigationview_ names take 2131166113 to 2131166129. item_land_minheight comes
   * before item_port_minheight because 'l' sorts before 'p'.
   */
  public static final int hwbottomnavigationview_divider_height = 2131166113;

  public static final int hwbottomnavigationview_item_horizontal_padding = 2131166114;

  public static final int hwbottomnavigationview_item_icon_size = 2131166115;

  public static final int hwbottomnavigationview_item_land_minheight = 2131166116;

  public static final int hwbottomnavigationview_item_port_minheight = 2131166117;

  public static final int hwbottomnavigationview_item_red_dot_radius = 2131166118;

  public static final int hwbottomnavigationview_item_start_magin = 2131166119;

  public static final int hwbottomnavigationview_item_text_margin = 2131166120;

  public static final int hwbottomnavigationview_item_top_bottom_margin = 2131166121;

  public static final int hwbottomnavigationview_item_top_margin = 2131166122;

  public static final int hwbottomnavigationview_item_vertical_add_padding = 2131166123;

  public static final int hwbottomnavigationview_item_vertical_padding = 2131166124;

  /**
   * single_icon_extend_size_land, extend_size_port, extend_top_margin, normal_size_land and
   * normal_size_port take 2131166125 to 2131166129. extend comes before normal by letter, not by
   * size.
   */
  public static final int hwbottomnavigationview_single_icon_extend_size_land = 2131166125;

  public static final int hwbottomnavigationview_single_icon_extend_size_port = 2131166126;

  public static final int hwbottomnavigationview_single_icon_extend_top_margin = 2131166127;

  public static final int hwbottomnavigationview_single_icon_normal_size_land = 2131166128;

  public static final int hwbottomnavigationview_single_icon_normal_size_port = 2131166129;

  public static final int hwbottomsheet_drag_view_radius = 2131166130;

  public static final int hwbottomsheet_indicate_height = 2131166131;

  public static final int hwbottomsheet_safe_padding_bottom = 2131166132;

  public static final int hwbottomsheet_safe_padding_left = 2131166133;

  public static final int hwbottomsheet_safe_padding_right = 2131166134;

  /**
   * hwbutton_auto_size_min_text_size (2131166135) and hwbutton_auto_size_step_granularity
   * (2131166136) lead the hwbutton_ names, which end at small_button_min_height (2131166149).
   */
  public static final int hwbutton_auto_size_min_text_size = 2131166135;

  public static final int hwbutton_auto_size_step_granularity = 2131166136;

  public static final int hwbutton_bg_stroke_width_translucent = 2131166137;

  public static final int hwbutton_big_bg_padding = 2131166138;

  public static final int hwbutton_borderless_button_bg_padding = 2131166139;

  public static final int hwbutton_borderless_button_min_height = 2131166140;

  public static final int hwbutton_default_height = 2131166141;

  /**
   * The hwbutton_emui_ names (2131166142 to 2131166144) are hwbutton_ entries with emui in the
   * middle. They are unrelated in value to the emui_ family at 2131165736 onward.
   */
  public static final int hwbutton_emui_borderless_button_min_height = 2131166142;

  public static final int hwbutton_emui_min_height = 2131166143;

  public static final int hwbutton_emui_small_button_min_height = 2131166144;

  public static final int hwbutton_gradient_disabled_alpha = 2131166145;

  public static final int hwbutton_large_button_min_height = 2131166146;

  public static final int hwbutton_large_button_resize_height = 2131166147;

  public static final int hwbutton_small_bg_padding = 2131166148;

  public static final int hwbutton_small_button_min_height = 2131166149;

  /**
   * The hwcardview_ names run from 2131166150 to 2131166175. hwcardview_margin_m (2131166167) and
   * hwcardview_margin_m_12 (2131166168) are a prefix pair with separate values.
   */
  public static final int hwcardview_button_pressed_radius = 2131166150;

  public static final int hwcardview_corner_radius_card = 2131166151;

  public static final int hwcardview_footer_button_height = 2131166152;

  public static final int hwcardview_footer_button_text_size = 2131166153;

  public static final int hwcardview_footer_min_height = 2131166154;

  public static final int hwcardview_header_action_expand_padding = 2131166155;

  public static final int hwcardview_header_action_info_height = 2131166156;

  public static final int hwcardview_header_action_info_padding = 2131166157;

  public static final int hwcardview_header_action_info_width = 2131166158;

  public static final int hwcardview_header_action_more_height = 2131166159;

  public static final int hwcardview_header_action_more_padding = 2131166160;

  public static final int hwcardview_header_action_more_width = 2131166161;

  public static final int hwcardview_header_height = 2131166162;

  public static final int hwcardview_header_icon_height = 2131166163;

  public static final int hwcardview_header_icon_width = 2131166164;

  public static final int hwcardview_margin_end = 2131166165;

  public static final int hwcardview_margin_l = 2131166166;

  public static final int hwcardview_margin_m = 2131166167;

  public static final int hwcardview_margin_m_12 = 2131166168;

  public static final int hwcardview_margin_s = 2131166169;

  public static final int hwcardview_margin_start = 2131166170;

  public static final int hwcardview_margin_xl = 2131166171;

  public static final int hwcardview_padding_l = 2131166172;

  public static final int hwcardview_padding_m = 2131166173;

  public static final int hwcardview_radius_m = 2131166174;

  public static final int hwcardview_title_textsize = 2131166175;

  /**
   * The hwcheckbox_ names (2131166176 to 2131166184) are separate from hncheckbox_ (2131166016
   * on). large_size, normal_size and small_size are spread out by letter among the padding names.
   */
  public static final int hwcheckbox_emui_normal_bg_alpha_dark = 2131166176;

  public static final int hwcheckbox_large_size = 2131166177;

  public static final int hwcheckbox_magic_normal_bg_alpha = 2131166178;

  public static final int hwcheckbox_normal_size = 2131166179;

  public static final int hwcheckbox_padding_bottom = 2131166180;

  public static final int hwcheckbox_padding_start = 2131166181;

  public static final int hwcheckbox_padding_top = 2131166182;

  public static final int hwcheckbox_small_size = 2131166183;

  public static final int hwcheckbox_text_padding_start = 2131166184;

  /**
   * hwclickeffic_default_cornerRadius_emui (2131166187) comes before
   * hwclickeffic_default_corner_radius_magic (2131166188) because 'R' (82) sorts before '_' (95).
   * The emui and magic forms of each property alternate because only their tails differ.
   */
  public static final int hwclickeffic_default_alpha_emui = 2131166185;

  public static final int hwclickeffic_default_alpha_magic = 2131166186;

  public static final int hwclickeffic_default_cornerRadius_emui = 2131166187;

  public static final int hwclickeffic_default_corner_radius_magic = 2131166188;

  public static final int hwclickeffic_default_maxRecScale_emui = 2131166189;

  public static final int hwclickeffic_default_max_rec_scale_magic = 2131166190;

  public static final int hwclickeffic_default_minRecScale_emui = 2131166191;

  public static final int hwclickeffic_default_min_rec_scale_magic = 2131166192;

  public static final int hwclickeffic_other_alpha_emui = 2131166193;

  public static final int hwclickeffic_other_alpha_magic = 2131166194;

  /**
   * The hwcolumnsystem_cs_ names pair a _gutter with a _margin for each of 15 kinds, 30 values
   * from 2131166195 to 2131166224. In each pair the gutter is one lower, because 'g' sorts before
   * 'm'.
   */
  public static final int hwcolumnsystem_cs_bubble_gutter = 2131166195;

  public static final int hwcolumnsystem_cs_bubble_margin = 2131166196;

  public static final int hwcolumnsystem_cs_button_gutter = 2131166197;

  public static final int hwcolumnsystem_cs_button_margin = 2131166198;

  public static final int hwcolumnsystem_cs_card_gutter = 2131166199;

  public static final int hwcolumnsystem_cs_card_margin = 2131166200;

  public static final int hwcolumnsystem_cs_content_gutter = 2131166201;

  public static final int hwcolumnsystem_cs_content_margin = 2131166202;

  public static final int hwcolumnsystem_cs_double_button_gutter = 2131166203;

  public static final int hwcolumnsystem_cs_double_button_margin = 2131166204;

  public static final int hwcolumnsystem_cs_large_bottomtab_gutter = 2131166205;

  public static final int hwcolumnsystem_cs_large_bottomtab_margin = 2131166206;

  public static final int hwcolumnsystem_cs_large_dialog_gutter = 2131166207;

  public static final int hwcolumnsystem_cs_large_dialog_margin = 2131166208;

  public static final int hwcolumnsystem_cs_large_toolbar_gutter = 2131166209;

  public static final int hwcolumnsystem_cs_large_toolbar_margin = 2131166210;

  public static final int hwcolumnsystem_cs_list_gutter = 2131166211;

  public static final int hwcolumnsystem_cs_list_margin = 2131166212;

  public static final int hwcolumnsystem_cs_menu_gutter = 2131166213;

  public static final int hwcolumnsystem_cs_menu_margin = 2131166214;

  public static final int hwcolumnsystem_cs_small_bottomtab_gutter = 2131166215;

  public static final int hwcolumnsystem_cs_small_bottomtab_margin = 2131166216;

  public static final int hwcolumnsystem_cs_small_dialog_gutter = 2131166217;

  public static final int hwcolumnsystem_cs_small_dialog_margin = 2131166218;

  public static final int hwcolumnsystem_cs_small_toolbar_gutter = 2131166219;

  public static final int hwcolumnsystem_cs_small_toolbar_margin = 2131166220;

  public static final int hwcolumnsystem_cs_toast_gutter = 2131166221;

  public static final int hwcolumnsystem_cs_toast_margin = 2131166222;

  public static final int hwcolumnsystem_cs_tooltips_gutter = 2131166223;

  public static final int hwcolumnsystem_cs_tooltips_margin = 2131166224;

  public static final int hwcommon_focused_path_padding = 2131166225;

  /**
   * The hwdialogpattern_ names take 2131166226 to 2131166262. hwdialogpattern_icon_margin,
   * icon_padding, icon_small_margin and icon_small_padding sort by the word after "icon_".
   */
  public static final int hwdialogpattern_cancel_btn_size = 2131166226;

  public static final int hwdialogpattern_checkbox_min_height = 2131166227;

  public static final int hwdialogpattern_content_padding_top = 2131166228;

  public static final int hwdialogpattern_drawable_ic_close_size = 2131166229;

  public static final int hwdialogpattern_edittext_magin_horizontal = 2131166230;

  public static final int hwdialogpattern_icon_margin = 2131166231;

  public static final int hwdialogpattern_icon_padding = 2131166232;

  public static final int hwdialogpattern_icon_small_margin = 2131166233;

  public static final int hwdialogpattern_icon_small_padding = 2131166234;

  public static final int hwdialogpattern_image_max_height = 2131166235;

  public static final int hwdialogpattern_list_item_height = 2131166236;

  public static final int hwdialogpattern_list_item_padding_end = 2131166237;

  public static final int hwdialogpattern_list_item_padding_start = 2131166238;

  public static final int hwdialogpattern_list_item_vertical_padding = 2131166239;

  public static final int hwdialogpattern_margin_s = 2131166240;

  public static final int hwdialogpattern_padding_bottom = 2131166241;

  public static final int hwdialogpattern_padding_horizontal = 2131166242;

  public static final int hwdialogpattern_padding_top = 2131166243;

  public static final int hwdialogpattern_progress_height = 2131166244;

  public static final int hwdialogpattern_progressbar_small_size = 2131166245;

  public static final int hwdialogpattern_radio_button_padding_start = 2131166246;

  public static final int hwdialogpattern_radio_button_size = 2131166247;

  public static final int hwdialogpattern_short_display_height = 2131166248;

  public static final int hwdialogpattern_short_double_title_height = 2131166249;

  public static final int hwdialogpattern_short_single_title_height = 2131166250;

  public static final int hwdialogpattern_short_space = 2131166251;

  public static final int hwdialogpattern_short_title_vertical_padding = 2131166252;

  /**
   * hwdialogpattern_text_size_auto_minsize (2131166253) and its _small form (2131166254) are a
   * prefix pair; textspacernobuttons_height follows because "texts" sorts after "text_".
   */
  public static final int hwdialogpattern_text_size_auto_minsize = 2131166253;

  public static final int hwdialogpattern_text_size_auto_minsize_small = 2131166254;

  public static final int hwdialogpattern_textspacernobuttons_height = 2131166255;

  /**
   * hwdialogpattern_title_double_height, title_height, title_image_width, title_padding_space,
   * title_padding_top, title_padding_top_larger and title_top_bas run from 2131166256 to
   * 2131166262 in letter order of their tails.
   */
  public static final int hwdialogpattern_title_double_height = 2131166256;

  public static final int hwdialogpattern_title_height = 2131166257;

  public static final int hwdialogpattern_title_image_width = 2131166258;

  public static final int hwdialogpattern_title_padding_space = 2131166259;

  public static final int hwdialogpattern_title_padding_top = 2131166260;

  public static final int hwdialogpattern_title_padding_top_larger = 2131166261;

  public static final int hwdialogpattern_title_top_bas = 2131166262;

  /**
   * The hwdotspageindicator_ names (2131166263 to 2131166273) place the default_ dot and gap
   * entries before margin_, total_height and the vertical_ forms.
   */
  public static final int hwdotspageindicator_custom_icon_height = 2131166263;

  public static final int hwdotspageindicator_default_dot_size = 2131166264;

  public static final int hwdotspageindicator_default_gap = 2131166265;

  public static final int hwdotspageindicator_default_selected_dot_size = 2131166266;

  public static final int hwdotspageindicator_margin_l = 2131166267;

  public static final int hwdotspageindicator_margin_m = 2131166268;

  public static final int hwdotspageindicator_total_height = 2131166269;

  public static final int hwdotspageindicator_vertical_dot_size = 2131166270;

  public static final int hwdotspageindicator_vertical_gap = 2131166271;

  public static final int hwdotspageindicator_vertical_selected_dot_size = 2131166272;

  public static final int hwdotspageindicator_vertical_total_height = 2131166273;

  /**
   * hwdownload_autosize_min_textsize (2131166274) comes before hwdownload_bar_height (2131166275)
   * because 'a' sorts before 'b'. The bar_ names here are the third set with these endings, after
   * the zenrodor_download_bar_ and download_bar_ sets.
   */
  public static final int hwdownload_autosize_min_textsize = 2131166274;

  public static final int hwdownload_bar_height = 2131166275;

  public static final int hwdownload_bar_item_icon_size = 2131166276;

  public static final int hwdownload_bar_item_min_text = 2131166277;

  public static final int hwdownload_bar_item_text = 2131166278;

  public static final int hwdownload_bar_padding = 2131166279;

  public static final int hwdownload_click_effect_color_radius = 2131166280;

  public static final int hwdownload_disabled_alpha_emui = 2131166281;

  public static final int hwdownload_emui_master_body_1 = 2131166282;

  public static final int hwdownload_margin_m = 2131166283;

  public static final int hwdownload_menu_disable_alpha = 2131166284;

  public static final int hwdownload_padding_s = 2131166285;

  public static final int hwdownload_padding_xs = 2131166286;

  public static final int hwdownload_progress_height = 2131166287;

  public static final int hwdownload_progress_text_min_size = 2131166288;

  public static final int hwdownload_progress_text_size = 2131166289;

  public static final int hwdownload_small_button_min_height = 2131166290;

  /**
   * The hwedittext_ names (2131166291 to 2131166301) include dimens_max_end, dimens_max_start and
   * text_margin_ entries, separate from the emui_dimens_ and magic_dimens_ names with the same
   * endings.
   */
  public static final int hwedittext_dimens_max_end = 2131166291;

  public static final int hwedittext_dimens_max_start = 2131166292;

  public static final int hwedittext_dimens_text_margin_fifth = 2131166293;

  public static final int hwedittext_dimens_text_margin_fourth = 2131166294;

  public static final int hwedittext_disable_alpha = 2131166295;

  public static final int hwedittext_error_text_size = 2131166296;

  public static final int hwedittext_fading_edge_length = 2131166297;

  public static final int hwedittext_icon_text_layout_bubble_icon_hot_width = 2131166298;

  public static final int hwedittext_icon_text_layout_image_size = 2131166299;

  public static final int hwedittext_linear_combination_min_height = 2131166300;

  public static final int hwedittext_min_height = 2131166301;

  /**
   * The hweventbadge_ names hold 2131166302 to 2131166305. default_text_size, dot_size, height and
   * text_margin follow letter order.
   */
  public static final int hweventbadge_default_text_size = 2131166302;

  public static final int hweventbadge_dot_size = 2131166303;

  public static final int hweventbadge_height = 2131166304;

  public static final int hweventbadge_text_margin = 2131166305;

  /**
   * hwfab_margin_end, hwfab_margin_xl, hwfab_shadow, hwfab_size_mini and hwfab_size_normal take
   * 2131166306 to 2131166310.
   */
  public static final int hwfab_margin_end = 2131166306;

  public static final int hwfab_margin_xl = 2131166307;

  public static final int hwfab_shadow = 2131166308;

  public static final int hwfab_size_mini = 2131166309;

  public static final int hwfab_size_normal = 2131166310;

  /**
   * The hwimagebutton_ names put capsule_ before circle_ (2131166311 to 2131166314) because 'a'
   * sorts before 'i' after "c".
   */
  public static final int hwimagebutton_capsule_bg_padding = 2131166311;

  public static final int hwimagebutton_capsule_default_height = 2131166312;

  public static final int hwimagebutton_circle_default_height = 2131166313;

  public static final int hwimagebutton_circle_default_width = 2131166314;

  /**
   * The hwlistpattern_ names run from 2131166315 to 2131166375, 61 values. Numbers in the names,
   * as in item_big_image_height_96, are labels only.
   */
  public static final int hwlistpattern_height_48 = 2131166315;

  public static final int hwlistpattern_item_big_image_height_96 = 2131166316;

  public static final int hwlistpattern_item_big_image_width_96 = 2131166317;

  public static final int hwlistpattern_item_button_max_width = 2131166318;

  public static final int hwlistpattern_item_center_text_width = 2131166319;

  public static final int hwlistpattern_item_icon_head_height = 2131166320;

  public static final int hwlistpattern_item_icon_head_width = 2131166321;

  public static final int hwlistpattern_item_icon_right_height_16 = 2131166322;

  public static final int hwlistpattern_item_icon_right_height_24 = 2131166323;

  public static final int hwlistpattern_item_icon_right_width_16 = 2131166324;

  public static final int hwlistpattern_item_icon_right_width_24 = 2131166325;

  public static final int hwlistpattern_item_left_element_margin_l = 2131166326;

  public static final int hwlistpattern_item_left_image_height_64 = 2131166327;

  public static final int hwlistpattern_item_left_image_size_24 = 2131166328;

  public static final int hwlistpattern_item_left_image_size_32 = 2131166329;

  public static final int hwlistpattern_item_left_image_width_64 = 2131166330;

  public static final int hwlistpattern_item_left_image_width_96 = 2131166331;

  public static final int hwlistpattern_item_left_subtitle_width = 2131166332;

  /**
   * The item_margin_ suffixes sort as 10, 11, 12, 28, 32, 8, then margin_left_10, margin_right_6
   * and margin_right_9. Digits come before letters, and '8' comes after '3', so item_margin_8 sits
   * at 2131166338, above item_margin_32.
   */
  public static final int hwlistpattern_item_margin_10 = 2131166333;

  public static final int hwlistpattern_item_margin_11 = 2131166334;

  public static final int hwlistpattern_item_margin_12 = 2131166335;

  public static final int hwlistpattern_item_margin_28 = 2131166336;

  public static final int hwlistpattern_item_margin_32 = 2131166337;

  public static final int hwlistpattern_item_margin_8 = 2131166338;

  public static final int hwlistpattern_item_margin_left_10 = 2131166339;

  public static final int hwlistpattern_item_margin_right_6 = 2131166340;

  public static final int hwlistpattern_item_margin_right_9 = 2131166341;

  public static final int hwlistpattern_item_new_msg_icon_height = 2131166342;

  public static final int hwlistpattern_item_new_msg_icon_width = 2131166343;

  public static final int hwlistpattern_item_right_arrow_height = 2131166344;

  public static final int hwlistpattern_item_right_arrow_width = 2131166345;

  public static final int hwlistpattern_item_right_element_height = 2131166346;

  public static final int hwlistpattern_item_right_element_width = 2131166347;

  public static final int hwlistpattern_item_right_text_max_width = 2131166348;

  public static final int hwlistpattern_item_singleline_with_left_element_height = 2131166349;

  public static final int hwlistpattern_item_subtitle_margin_left = 2131166350;

  public static final int hwlistpattern_item_textline_height = 2131166351;

  public static final int hwlistpattern_item_twoline_with_left_element_height = 2131166352;

  public static final int hwlistpattern_layout_padding_end = 2131166353;

  public static final int hwlistpattern_layout_padding_start = 2131166354;

  public static final int hwlistpattern_margin = 2131166355;

  public static final int hwlistpattern_margin_l = 2131166356;

  public static final int hwlistpattern_margin_m = 2131166357;

  public static final int hwlistpattern_margin_s = 2131166358;

  public static final int hwlistpattern_padding_l = 2131166359;

  public static final int hwlistpattern_padding_m = 2131166360;

  /**
   * hwlistpattern_preferreditem_height (2131166361), heightLarge (2131166362) and heightsmall
   * (2131166363) show case ordering: the plain form is a prefix of both, and 'L' (76) sorts before
   * 's' (115).
   */
  public static final int hwlistpattern_preferreditem_height = 2131166361;

  public static final int hwlistpattern_preferreditem_heightLarge = 2131166362;

  public static final int hwlistpattern_preferreditem_heightsmall = 2131166363;

  /**
   * hwlistpattern_progressbar_icon_24 and _64 (2131166364, 2131166365) come before
   * progressbar_layout_height because 'i' sorts before 'l'. The seekbar_ entries follow the same
   * pattern.
   */
  public static final int hwlistpattern_progressbar_icon_24 = 2131166364;

  public static final int hwlistpattern_progressbar_icon_64 = 2131166365;

  public static final int hwlistpattern_progressbar_layout_height = 2131166366;

  public static final int hwlistpattern_seekbar_height = 2131166367;

  public static final int hwlistpattern_seekbar_icon_24 = 2131166368;

  public static final int hwlistpattern_seekbar_layout_height = 2131166369;

  public static final int hwlistpattern_seekbar_layout_small_height = 2131166370;

  public static final int hwlistpattern_seekbar_margin_20 = 2131166371;

  public static final int hwlistpattern_seekbar_padding_20 = 2131166372;

  public static final int hwlistpattern_text_size = 2131166373;

  public static final int hwlistpattern_text_size_24 = 2131166374;

  public static final int hwlistpattern_three_line_height = 2131166375;

  /**
   * The hwprogressbar_ names take 2131166376 to 2131166380. default_min_width_height, max_height
   * and min_height order by their first word.
   */
  public static final int hwprogressbar_default_min_width_height = 2131166376;

  public static final int hwprogressbar_max_height = 2131166377;

  public static final int hwprogressbar_min_height = 2131166378;

  public static final int hwprogressbar_progress_corner_radius = 2131166379;

  public static final int hwprogressbar_progress_height = 2131166380;

  /**
   * hwradiobutton_minTextSize, paddingEnd, paddingStart, size and textSize (2131166383 to
   * 2131166387) follow corner_radius and margin. Capital letters inside the names take part in
   * ordering only where two names share everything before them.
   */
  public static final int hwradiobutton_corner_radius = 2131166381;

  public static final int hwradiobutton_margin = 2131166382;

  public static final int hwradiobutton_minTextSize = 2131166383;

  public static final int hwradiobutton_paddingEnd = 2131166384;

  public static final int hwradiobutton_paddingStart = 2131166385;

  public static final int hwradiobutton_size = 2131166386;

  public static final int hwradiobutton_textSize = 2131166387;

  public static final int hwradiogroup_doubleLineHeight = 2131166388;

  /**
   * hwscrollbarview_min_width (2131166391) and hwscrollbarview_minwidth (2131166393) are two
   * fields whose spellings differ by one underscore. minthumbheight sits between them because,
   * after "min", '_' sorts before 't' and 't' sorts before 'w'.
   */
  public static final int hwscrollbarview_min_thumb_length = 2131166389;

  public static final int hwscrollbarview_min_thumb_width = 2131166390;

  public static final int hwscrollbarview_min_width = 2131166391;

  public static final int hwscrollbarview_minthumbheight = 2131166392;

  public static final int hwscrollbarview_minwidth = 2131166393;

  public static final int hwscrollbarview_thumb_width = 2131166394;

  /**
   * The hwsearchview_ names take 2131166395 to 2131166423. close_button_ names come before
   * closebutton_ names because '_' (95) sorts before 'b' (98).
   */
  public static final int hwsearchview_back_icon_left_margin = 2131166395;

  public static final int hwsearchview_back_icon_left_padding = 2131166396;

  public static final int hwsearchview_back_icon_right_padding = 2131166397;

  public static final int hwsearchview_bar_min_width = 2131166398;

  public static final int hwsearchview_bg_radius = 2131166399;

  public static final int hwsearchview_close_button_clicked_bg_right_radius = 2131166400;

  public static final int hwsearchview_close_button_margin_end = 2131166401;

  public static final int hwsearchview_closebutton_height = 2131166402;

  public static final int hwsearchview_closebutton_width = 2131166403;

  public static final int hwsearchview_cursor_width = 2131166404;

  /**
   * hwsearchview_dimen_back, dimen_back_height and dimen_back_width come before
   * dimens_text_margin_fourth and dimens_text_margin_sixth (2131166408, 2131166409), since '_'
   * sorts before 's' after "dimen".
   */
  public static final int hwsearchview_dimen_back = 2131166405;

  public static final int hwsearchview_dimen_back_height = 2131166406;

  public static final int hwsearchview_dimen_back_width = 2131166407;

  public static final int hwsearchview_dimens_text_margin_fourth = 2131166408;

  public static final int hwsearchview_dimens_text_margin_sixth = 2131166409;

  public static final int hwsearchview_end_icon_size = 2131166410;

  public static final int hwsearchview_gobutton_height = 2131166411;

  public static final int hwsearchview_left_radius = 2131166412;

  public static final int hwsearchview_preferred_height = 2131166413;

  public static final int hwsearchview_right_radius = 2131166414;

  public static final int hwsearchview_search_plate_padding_start = 2131166415;

  public static final int hwsearchview_search_plate_start_margin = 2131166416;

  public static final int hwsearchview_src_icon_alpha = 2131166417;

  public static final int hwsearchview_src_icon_width = 2131166418;

  public static final int hwsearchview_src_text_height = 2131166419;

  public static final int hwsearchview_src_text_min_width = 2131166420;

  public static final int hwsearchview_src_text_padding_start = 2131166421;

  public static final int hwsearchview_text_button_margin_end = 2131166422;

  /**
   * hwsearchview_zero_width holds 2131166423, not zero. It is the last hwsearchview_ value because
   * 'z' is the highest letter.
   */
  public static final int hwsearchview_zero_width = 2131166423;

  /**
   * The hwseekbar_ names (2131166424 to 2131166435) mix bubble spacings with master_, primary_ and
   * pop_content_alpha entries. pop_content_alpha (2131166433) sits between padding_right and
   * primary_body_2 because "po" falls between "pa" and "pr".
   */
  public static final int hwseekbar_bubble_arrow_space = 2131166424;

  public static final int hwseekbar_bubble_horizontal_padding = 2131166425;

  public static final int hwseekbar_bubble_vertical_padding = 2131166426;

  public static final int hwseekbar_master_body_2 = 2131166427;

  public static final int hwseekbar_master_caption_2 = 2131166428;

  public static final int hwseekbar_max_height = 2131166429;

  public static final int hwseekbar_min_height = 2131166430;

  public static final int hwseekbar_padding_left = 2131166431;

  public static final int hwseekbar_padding_right = 2131166432;

  public static final int hwseekbar_pop_content_alpha = 2131166433;

  public static final int hwseekbar_primary_body_2 = 2131166434;

  public static final int hwseekbar_primary_caption_2 = 2131166435;

  /**
   * The hwspinner_ names hold 2131166436 to 2131166452. The three dropdown_ offsets, hint and text
   * sizes sit together, and the triangle_ names close the run.
   */
  public static final int hwspinner_divider_horizontal_height = 2131166436;

  public static final int hwspinner_dropdown_hint_margin = 2131166437;

  public static final int hwspinner_dropdown_hint_text_size = 2131166438;

  public static final int hwspinner_dropdown_horizontal_offset = 2131166439;

  public static final int hwspinner_dropdown_item_text_size = 2131166440;

  public static final int hwspinner_dropdown_min_width = 2131166441;

  public static final int hwspinner_dropdown_vertical_offset = 2131166442;

  /**
   * hwspinner_emui_corner_radius_clicked (2131166443) and hwspinner_magic_corner_radius_clicked
   * (2131166447) are separated by the item_ names, because "emui", "item" and "magic" sort e, i,
   * m.
   */
  public static final int hwspinner_emui_corner_radius_clicked = 2131166443;

  public static final int hwspinner_item_height = 2131166444;

  public static final int hwspinner_item_start_end = 2131166445;

  public static final int hwspinner_item_top_bottom = 2131166446;

  public static final int hwspinner_magic_corner_radius_clicked = 2131166447;

  public static final int hwspinner_min_text_size = 2131166448;

  public static final int hwspinner_text_start_end = 2131166449;

  public static final int hwspinner_triangle_height = 2131166450;

  public static final int hwspinner_triangle_padding = 2131166451;

  public static final int hwspinner_triangle_width = 2131166452;

  /**
   * The hwsubheader_ names run from 2131166453 to 2131166481. margin_m (2131166462) is a prefix of
   * margin_more_gone_end (2131166463), and margin_s (2131166464) a prefix of margin_safety_top
   * (2131166465), which keeps each pair adjacent.
   */
  public static final int hwsubheader_default_divide_height = 2131166453;

  public static final int hwsubheader_default_divide_width = 2131166454;

  public static final int hwsubheader_icon_left_size = 2131166455;

  public static final int hwsubheader_icon_width = 2131166456;

  public static final int hwsubheader_item_double_min_height = 2131166457;

  public static final int hwsubheader_item_single_min_height = 2131166458;

  public static final int hwsubheader_margin_action_end = 2131166459;

  public static final int hwsubheader_margin_action_start = 2131166460;

  public static final int hwsubheader_margin_bottom = 2131166461;

  public static final int hwsubheader_margin_m = 2131166462;

  public static final int hwsubheader_margin_more_gone_end = 2131166463;

  public static final int hwsubheader_margin_s = 2131166464;

  public static final int hwsubheader_margin_safety_top = 2131166465;

  public static final int hwsubheader_margin_top_description = 2131166466;

  public static final int hwsubheader_margin_xs = 2131166467;

  public static final int hwsubheader_more_arrow_height = 2131166468;

  public static final int hwsubheader_more_arrow_width = 2131166469;

  public static final int hwsubheader_more_height = 2131166470;

  /**
   * hwsubheader_padding_bottom, padding_horizontal, padding_horizontal_textbutton, padding_m,
   * padding_s, padding_top and padding_tyt take 2131166471 to 2131166477; top comes before tyt
   * because 'o' sorts before 'y'.
   */
  public static final int hwsubheader_padding_bottom = 2131166471;

  public static final int hwsubheader_padding_horizontal = 2131166472;

  public static final int hwsubheader_padding_horizontal_textbutton = 2131166473;

  public static final int hwsubheader_padding_m = 2131166474;

  public static final int hwsubheader_padding_s = 2131166475;

  public static final int hwsubheader_padding_top = 2131166476;

  public static final int hwsubheader_padding_tyt = 2131166477;

  public static final int hwsubheader_progress_width = 2131166478;

  public static final int hwsubheader_right_arrow_height = 2131166479;

  public static final int hwsubheader_right_arrow_width = 2131166480;

  public static final int hwsubheader_spliter_height = 2131166481;

  /**
   * The hwsubtab_ names hold 2131166482 to 2131166501. text_size (2131166499) comes before
   * text_size_max and text_size_min, and max comes before min because 'a' sorts before 'i'.
   */
  public static final int hwsubtab_click_effect_color_radius = 2131166482;

  public static final int hwsubtab_fading_margin = 2131166483;

  public static final int hwsubtab_function_view_focus_radius = 2131166484;

  public static final int hwsubtab_function_view_margin_end = 2131166485;

  public static final int hwsubtab_function_view_padding = 2131166486;

  public static final int hwsubtab_function_view_width = 2131166487;

  public static final int hwsubtab_height = 2131166488;

  public static final int hwsubtab_icon_margin_bottom = 2131166489;

  public static final int hwsubtab_indicator_height = 2131166490;

  public static final int hwsubtab_item_margin = 2131166491;

  public static final int hwsubtab_item_min_width = 2131166492;

  public static final int hwsubtab_item_padding = 2131166493;

  public static final int hwsubtab_line_height = 2131166494;

  public static final int hwsubtab_line_radius = 2131166495;

  public static final int hwsubtab_margin = 2131166496;

  public static final int hwsubtab_padding_start = 2131166497;

  public static final int hwsubtab_text_padding_bottom = 2131166498;

  public static final int hwsubtab_text_size = 2131166499;

  public static final int hwsubtab_text_size_max = 2131166500;

  public static final int hwsubtab_text_size_min = 2131166501;

  /**
   * The hwswitch_ names (2131166502 to 2131166509) differ from the hnswitch_ alpha names
   * (2131166083 on). hwswitch_thumb_height comes before hwswitch_thumb_text_padding because 'h'
   * sorts before 't'.
   */
  public static final int hwswitch_height = 2131166502;

  public static final int hwswitch_layout_padding = 2131166503;

  public static final int hwswitch_min_height = 2131166504;

  public static final int hwswitch_min_width = 2131166505;

  public static final int hwswitch_padding = 2131166506;

  public static final int hwswitch_text_padding = 2131166507;

  public static final int hwswitch_thumb_height = 2131166508;

  public static final int hwswitch_thumb_text_padding = 2131166509;

  /**
   * hwtextview_text_size (2131166510), the three hwtoggle_ names and the two hwtoolbar_ names
   * close the hw names at 2131166515. hwtoggle_ sorts before hwtoolbar_ because 'g' comes before
   * 'o'.
   */
  public static final int hwtextview_text_size = 2131166510;

  public static final int hwtoggle_min_height = 2131166511;

  public static final int hwtoggle_min_width = 2131166512;

  public static final int hwtoggle_padding = 2131166513;

  public static final int hwtoolbar_title_margin_bottom = 2131166514;

  public static final int hwtoolbar_title_margin_top = 2131166515;

  /**
   * icon_bg_land_width (2131166516) and icon_bg_ver_width (2131166517) are a land/ver pair like
   * app_icon_size_land and app_icon_size_ver near the top, with different values.
   */
  public static final int icon_bg_land_width = 2131166516;

  public static final int icon_bg_ver_width = 2131166517;

  public static final int icon_grid_background = 2131166518;

  public static final int icon_grid_background_media = 2131166519;

  public static final int image_download_layout_marginRight = 2131166520;

  /**
   * image_hight is written with this spelling, 2131166521, and is separate from image_width
   * (2131166526) and image_view_width_height (2131166524).
   */
  public static final int image_hight = 2131166521;

  /**
   * image_pager_progress_width (2131166522) and image_pager_progressbar_width (2131166523) keep
   * the same progress/progressbar order as the zenrodor_sw_ pair, and differ from it in value.
   */
  public static final int image_pager_progress_width = 2131166522;

  public static final int image_pager_progressbar_width = 2131166523;

  public static final int image_view_width_height = 2131166524;

  public static final int image_view_width_height_48_dp = 2131166525;

  public static final int image_width = 2131166526;

  public static final int images_set_relative_marginbottom = 2131166527;

  /**
   * The item_touch_helper_ names (2131166528 to 2131166530) mention drag, scroll and velocity, but
   * each field is a plain int identifier with no unit of its own.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166528;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166529;

  public static final int item_touch_helper_swipe_escape_velocity = 2131166530;

  public static final int label_button_circle_size = 2131166531;

  public static final int label_button_height = 2131166532;

  public static final int launcher_intelligent_creation_content = 2131166533;

  /**
   * linespacing_l, linespacing_m and linespacing_s take 2131166534 to 2131166536 in letter order.
   */
  public static final int linespacing_l = 2131166534;

  public static final int linespacing_m = 2131166535;

  public static final int linespacing_s = 2131166536;

  public static final int list_icon_height = 2131166537;

  public static final int list_icon_width = 2131166538;

  public static final int loading_progress_height = 2131166539;

  public static final int local_image_margin = 2131166540;

  /**
   * The magic10_ names take 2131166541 to 2131166590, 50 values, against 52 in the
   * zenrodor_emui10_ run. The two sets overlap in many endings but not all of them, so values
   * cannot be matched by position.
   */
  public static final int magic10_defaultPaddingBottomFixed = 2131166541;

  public static final int magic10_defaultPaddingTop = 2131166542;

  public static final int magic10_dialog_16 = 2131166543;

  /**
   * magic10_elementsMarginHorizontal6dp (2131166544) comes before the L form because '6' (54)
   * sorts before 'L' (76). XXL and XXS follow XS at 2131166549 and 2131166550.
   */
  public static final int magic10_elementsMarginHorizontal6dp = 2131166544;

  public static final int magic10_elementsMarginHorizontalL = 2131166545;

  /**
   * magic10_elementsMarginHorizontalM holds 2131166546; zenrodor_emui10_elementsMarginHorizontalM,
   * with the same ending, holds 2131165558.
   */
  public static final int magic10_elementsMarginHorizontalM = 2131166546;

  public static final int magic10_elementsMarginHorizontalS = 2131166547;

  public static final int magic10_elementsMarginHorizontalXS = 2131166548;

  public static final int magic10_elementsMarginHorizontalXXL = 2131166549;

  public static final int magic10_elementsMarginHorizontalXXS = 2131166550;

  public static final int magic10_elementsMarginVerticalL = 2131166551;

  public static final int magic10_elementsMarginVerticalM = 2131166552;

  public static final int magic10_elementsMarginVerticalS = 2131166553;

  public static final int magic10_elementsMarginVerticalXL = 2131166554;

  /**
   * magic10_list_min_height_ has thirteen two-digit sizes, 16 to 96, at 2131166555 to 2131166567;
   * 16, 32, 44 and 76 are not in the zenrodor_emui10_ list, which starts at 36.
   */
  public static final int magic10_list_min_height_16 = 2131166555;

  public static final int magic10_list_min_height_32 = 2131166556;

  public static final int magic10_list_min_height_36 = 2131166557;

  public static final int magic10_list_min_height_40 = 2131166558;

  public static final int magic10_list_min_height_44 = 2131166559;

  public static final int magic10_list_min_height_48 = 2131166560;

  public static final int magic10_list_min_height_56 = 2131166561;

  public static final int magic10_list_min_height_64 = 2131166562;

  public static final int magic10_list_min_height_72 = 2131166563;

  public static final int magic10_list_min_height_76 = 2131166564;

  public static final int magic10_list_min_height_86 = 2131166565;

  public static final int magic10_list_min_height_88 = 2131166566;

  public static final int magic10_list_min_height_96 = 2131166567;

  /**
   * magic10_margin_52 and magic10_margin_64 (2131166568, 2131166569) compare as text like the
   * emui10 margins, so 52 comes before 64 here only because '5' sorts before '6'.
   */
  public static final int magic10_margin_52 = 2131166568;

  public static final int magic10_margin_64 = 2131166569;

  public static final int magic10_margin_end_24 = 2131166570;

  public static final int magic10_margin_start_24 = 2131166571;

  public static final int magic10_master_body_2 = 2131166572;

  public static final int magic10_master_subtitle = 2131166573;

  public static final int magic10_maxPaddingEnd = 2131166574;

  public static final int magic10_maxPaddingStart = 2131166575;

  public static final int magic10_mine_bottom_textsize = 2131166576;

  /**
   * magic10_mine_upgrade_cloud_height (2131166577) has no counterpart in the zenrodor_emui10_ run,
   * which goes from mine_bottom_textsize to mine_top_textsize.
   */
  public static final int magic10_mine_upgrade_cloud_height = 2131166577;

  public static final int magic10_textMarginVertical = 2131166578;

  public static final int magic10_textParagraphMarginL = 2131166579;

  public static final int magic10_textParagraphMarginM = 2131166580;

  public static final int magic10_textParagraphMarginS = 2131166581;

  public static final int magic10_textParagraphMarginXL = 2131166582;

  public static final int magic10_textParagraphMarginXS = 2131166583;

  /**
   * magic10_title_12 to magic10_title_18 (2131166584 to 2131166587) all have two digits, so
   * character and numeric order agree. There is no title_9 or title_10 form here.
   */
  public static final int magic10_title_12 = 2131166584;

  public static final int magic10_title_14 = 2131166585;

  public static final int magic10_title_16 = 2131166586;

  public static final int magic10_title_18 = 2131166587;

  public static final int magic10_toastMarginXL = 2131166588;

  public static final int magic10_toastMaxWidth = 2131166589;

  public static final int magic10_toastMinWidth = 2131166590;

  /**
   * The magic_10_* entries follow all magic10_* entries for the same reason as the zenrodor emui
   * pair: '1' sorts before '_'.
   */
  public static final int magic_10_dialog_text_maxWidth = 2131166591;

  /**
   * magic_10_extract_dialog_MarginEnd (2131166592) comes before magic_10_eye_marginRight
   * (2131166593) because 'x' sorts after 'y'? No: because after "magic_10_e", 'x' (120) sorts
   * before 'y' (121).
   */
  public static final int magic_10_extract_dialog_MarginEnd = 2131166592;

  public static final int magic_10_eye_marginRight = 2131166593;

  /**
   * magic_bottombar_icon_on_alpha (2131166594) and its _dark form (2131166595) sit between the
   * magic_10_ names and magic_corner_radius_, because 'b' falls between '1' and 'c'.
   */
  public static final int magic_bottombar_icon_on_alpha = 2131166594;

  public static final int magic_bottombar_icon_on_alpha_dark = 2131166595;

  /**
   * The magic_corner_radius_ names take 2131166596 to 2131166633, 38 values. button (2131166598),
   * button_large (2131166599) and button_small (2131166600) are a prefix group, and the large form
   * comes before small because 'l' sorts before 's'.
   */
  public static final int magic_corner_radius_badge = 2131166596;

  public static final int magic_corner_radius_banner = 2131166597;

  public static final int magic_corner_radius_button = 2131166598;

  public static final int magic_corner_radius_button_large = 2131166599;

  public static final int magic_corner_radius_button_small = 2131166600;

  public static final int magic_corner_radius_card = 2131166601;

  public static final int magic_corner_radius_checkbox = 2131166602;

  public static final int magic_corner_radius_chips = 2131166603;

  public static final int magic_corner_radius_clicked = 2131166604;

  public static final int magic_corner_radius_dialog = 2131166605;

  /**
   * The floatingcapsule_ sizes sort large, medium, small, and the launchercard_ sizes large,
   * medium, small, xsmall. Both follow letter order, which here matches decreasing size only by
   * chance.
   */
  public static final int magic_corner_radius_floatingcapsule_large = 2131166606;

  public static final int magic_corner_radius_floatingcapsule_medium = 2131166607;

  public static final int magic_corner_radius_floatingcapsule_small = 2131166608;

  public static final int magic_corner_radius_grid = 2131166609;

  public static final int magic_corner_radius_icon = 2131166610;

  public static final int magic_corner_radius_inputbox = 2131166611;

  public static final int magic_corner_radius_large = 2131166612;

  public static final int magic_corner_radius_launchercard_large = 2131166613;

  public static final int magic_corner_radius_launchercard_medium = 2131166614;

  public static final int magic_corner_radius_launchercard_small = 2131166615;

  public static final int magic_corner_radius_launchercard_xsmall = 2131166616;

  public static final int magic_corner_radius_listcard = 2131166617;

  public static final int magic_corner_radius_mark = 2131166618;

  public static final int magic_corner_radius_mediums = 2131166619;

  public static final int magic_corner_radius_notification = 2131166620;

  public static final int magic_corner_radius_popwindow = 2131166621;

  public static final int magic_corner_radius_progressbar = 2131166622;

  public static final int magic_corner_radius_segmentedpickeractivateditem = 2131166623;

  public static final int magic_corner_radius_segmentedpickerbg = 2131166624;

  public static final int magic_corner_radius_small = 2131166625;

  public static final int magic_corner_radius_subtab = 2131166626;

  public static final int magic_corner_radius_switchbar = 2131166627;

  public static final int magic_corner_radius_textclickeffect = 2131166628;

  public static final int magic_corner_radius_toast = 2131166629;

  public static final int magic_corner_radius_toggle = 2131166630;

  public static final int magic_corner_radius_tooltips = 2131166631;

  public static final int magic_corner_radius_xlarge = 2131166632;

  public static final int magic_corner_radius_xsmal = 2131166633;

  /**
   * The magic_dimens_ names take 2131166634 to 2131166678, 45 values, against 26 for emui_dimens_.
   * Added forms such as element_horizontal_large_2 and the listcard_ paddings make the two runs
   * differ in length.
   */
  public static final int magic_dimens_card_end = 2131166634;

  public static final int magic_dimens_card_middle = 2131166635;

  public static final int magic_dimens_card_start = 2131166636;

  public static final int magic_dimens_default_bottom_fixed = 2131166637;

  public static final int magic_dimens_default_bottom_flexible = 2131166638;

  public static final int magic_dimens_default_end = 2131166639;

  public static final int magic_dimens_default_start = 2131166640;

  public static final int magic_dimens_default_top = 2131166641;

  public static final int magic_dimens_dialog_bottom = 2131166642;

  public static final int magic_dimens_dialog_end = 2131166643;

  public static final int magic_dimens_dialog_start = 2131166644;

  public static final int magic_dimens_element_horizontal_large = 2131166645;

  /**
   * magic_dimens_element_horizontal_large_2 (2131166646) sits right after horizontal_large
   * (2131166645) because it extends that name. The same holds for middle_2 and for the vertical
   * pair.
   */
  public static final int magic_dimens_element_horizontal_large_2 = 2131166646;

  public static final int magic_dimens_element_horizontal_middle = 2131166647;

  public static final int magic_dimens_element_horizontal_middle_2 = 2131166648;

  /**
   * After the _2 forms, the horizontal sizes sort small, xlarge, xsmall, xxlarge (2131166649 to
   * 2131166652), letter order again, so neighbouring values are not neighbouring sizes.
   */
  public static final int magic_dimens_element_horizontal_small = 2131166649;

  public static final int magic_dimens_element_horizontal_xlarge = 2131166650;

  public static final int magic_dimens_element_horizontal_xsmall = 2131166651;

  public static final int magic_dimens_element_horizontal_xxlarge = 2131166652;

  public static final int magic_dimens_element_vertical_large = 2131166653;

  public static final int magic_dimens_element_vertical_large_2 = 2131166654;

  public static final int magic_dimens_element_vertical_middle = 2131166655;

  public static final int magic_dimens_element_vertical_middle_2 = 2131166656;

  public static final int magic_dimens_element_vertical_small = 2131166657;

  public static final int magic_dimens_element_vertical_xlarge = 2131166658;

  public static final int magic_dimens_element_vertical_xsmall = 2131166659;

  public static final int magic_dimens_element_vertical_xxlarge = 2131166660;

  /**
   * magic_dimens_list_safearea_vertical (2131166661) comes before the listcard_ names because,
   * after "list", '_' (95) sorts before 'c' (99).
   */
  public static final int magic_dimens_list_safearea_vertical = 2131166661;

  public static final int magic_dimens_listcard_middle = 2131166662;

  public static final int magic_dimens_listcard_middle_2 = 2131166663;

  public static final int magic_dimens_listcard_padding_bottom = 2131166664;

  public static final int magic_dimens_listcard_padding_end = 2131166665;

  public static final int magic_dimens_listcard_padding_start = 2131166666;

  public static final int magic_dimens_listcard_padding_top = 2131166667;

  public static final int magic_dimens_max_end = 2131166668;

  public static final int magic_dimens_max_start = 2131166669;

  public static final int magic_dimens_notification_end = 2131166670;

  public static final int magic_dimens_notification_start = 2131166671;

  public static final int magic_dimens_text_horizontal = 2131166672;

  public static final int magic_dimens_text_margin_fifth = 2131166673;

  public static final int magic_dimens_text_margin_fourth = 2131166674;

  public static final int magic_dimens_text_margin_primary = 2131166675;

  public static final int magic_dimens_text_margin_secondary = 2131166676;

  public static final int magic_dimens_text_margin_tertiary = 2131166677;

  public static final int magic_dimens_text_vertical = 2131166678;

  /**
   * The magic_ alpha triples keep the plain, _dark, _translucent order, starting with
   * magic_disabled_alpha at 2131166679. magic_listcard_highlight_bg_alpha adds a triple with no
   * emui_ counterpart.
   */
  public static final int magic_disabled_alpha = 2131166679;

  public static final int magic_disabled_alpha_dark = 2131166680;

  public static final int magic_disabled_alpha_translucent = 2131166681;

  public static final int magic_divider_alpha = 2131166682;

  public static final int magic_divider_alpha_dark = 2131166683;

  public static final int magic_divider_alpha_translucent = 2131166684;

  public static final int magic_highlight_bg_alpha = 2131166685;

  public static final int magic_highlight_bg_alpha_dark = 2131166686;

  public static final int magic_highlight_bg_alpha_translucent = 2131166687;

  public static final int magic_horizontal_bolded_divider_height = 2131166688;

  public static final int magic_horizontal_divider_height = 2131166689;

  public static final int magic_listcard_highlight_bg_alpha = 2131166690;

  public static final int magic_listcard_highlight_bg_alpha_dark = 2131166691;

  public static final int magic_listcard_highlight_bg_alpha_translucent = 2131166692;

  /**
   * The magic_master_ names take 2131166693 to 2131166706. The first twelve match the emui_master_
   * endings; title_2_fixed and title_unselect_fixed add two more at 2131166705 and 2131166706.
   */
  public static final int magic_master_body_1 = 2131166693;

  public static final int magic_master_body_2 = 2131166694;

  public static final int magic_master_caption_1 = 2131166695;

  public static final int magic_master_caption_2 = 2131166696;

  public static final int magic_master_display_1 = 2131166697;

  public static final int magic_master_display_2 = 2131166698;

  public static final int magic_master_display_3 = 2131166699;

  public static final int magic_master_display_4 = 2131166700;

  public static final int magic_master_display_5 = 2131166701;

  public static final int magic_master_subtitle = 2131166702;

  public static final int magic_master_title_1 = 2131166703;

  public static final int magic_master_title_2 = 2131166704;

  public static final int magic_master_title_2_fixed = 2131166705;

  public static final int magic_master_title_unselect_fixed = 2131166706;

  /**
   * magic_normal_bg_alpha (2131166707) starts a triple between the master_ and primary_ names,
   * because 'n' sorts between 'm' and 'p'.
   */
  public static final int magic_normal_bg_alpha = 2131166707;

  public static final int magic_normal_bg_alpha_dark = 2131166708;

  public static final int magic_normal_bg_alpha_translucent = 2131166709;

  public static final int magic_primary_body_1 = 2131166710;

  public static final int magic_primary_body_2 = 2131166711;

  public static final int magic_primary_caption_1 = 2131166712;

  public static final int magic_primary_caption_2 = 2131166713;

  public static final int magic_primary_content_alpha = 2131166714;

  public static final int magic_primary_content_alpha_dark = 2131166715;

  public static final int magic_primary_content_alpha_translucent = 2131166716;

  public static final int magic_primary_display_1 = 2131166717;

  public static final int magic_primary_display_2 = 2131166718;

  public static final int magic_primary_display_3 = 2131166719;

  public static final int magic_primary_display_4 = 2131166720;

  public static final int magic_primary_display_5 = 2131166721;

  public static final int magic_primary_subtitle = 2131166722;

  public static final int magic_primary_title_1 = 2131166723;

  public static final int magic_primary_title_2 = 2131166724;

  /**
   * magic_quaternary_content_alpha (2131166725) comes between the primary_ and secondary_ names
   * because 'q' falls between 'p' and 's'. There is no emui_quaternary_ name with a matching
   * ending.
   */
  public static final int magic_quaternary_content_alpha = 2131166725;

  public static final int magic_quaternary_content_alpha_dark = 2131166726;

  public static final int magic_quaternary_content_alpha_translucent = 2131166727;

  public static final int magic_secondary_content_alpha = 2131166728;

  public static final int magic_secondary_content_alpha_dark = 2131166729;

  public static final int magic_secondary_content_alpha_translucent = 2131166730;

  public static final int magic_tertiary_content_alpha = 2131166731;

  public static final int magic_tertiary_content_alpha_dark = 2131166732;

  public static final int magic_tertiary_content_alpha_translucent = 2131166733;

  /**
   * The magic_text_size_ names take 2131166734 to 2131166757, 24 values. body2_fixed (2131166736)
   * sits between body2 and body3 because it extends body2, and headline7_fixed sits between
   * headline7 and headline8 for the same reason.
   */
  public static final int magic_text_size_body1 = 2131166734;

  public static final int magic_text_size_body2 = 2131166735;

  public static final int magic_text_size_body2_fixed = 2131166736;

  public static final int magic_text_size_body3 = 2131166737;

  public static final int magic_text_size_button1 = 2131166738;

  public static final int magic_text_size_button2 = 2131166739;

  public static final int magic_text_size_caption = 2131166740;

  public static final int magic_text_size_caption1 = 2131166741;

  public static final int magic_text_size_chart1 = 2131166742;

  public static final int magic_text_size_headline1 = 2131166743;

  public static final int magic_text_size_headline2 = 2131166744;

  public static final int magic_text_size_headline3 = 2131166745;

  public static final int magic_text_size_headline4 = 2131166746;

  public static final int magic_text_size_headline5 = 2131166747;

  public static final int magic_text_size_headline6 = 2131166748;

  public static final int magic_text_size_headline7 = 2131166749;

  public static final int magic_text_size_headline7_fixed = 2131166750;

  public static final int magic_text_size_headline8 = 2131166751;

  public static final int magic_text_size_overline = 2131166752;

  public static final int magic_text_size_space_large = 2131166753;

  public static final int magic_text_size_space_short = 2131166754;

  public static final int magic_text_size_subtitle1 = 2131166755;

  public static final int magic_text_size_subtitle2 = 2131166756;

  public static final int magic_text_size_subtitle3 = 2131166757;

  /**
   * magic_tips_bg_alpha, _dark and _translucent (2131166758 to 2131166760) close the magic_ names.
   * main_set_top follows at 2131166761 because "mai" sorts after "mag".
   */
  public static final int magic_tips_bg_alpha = 2131166758;

  public static final int magic_tips_bg_alpha_dark = 2131166759;

  public static final int magic_tips_bg_alpha_translucent = 2131166760;

  public static final int main_set_top = 2131166761;

  /**
   * The margin_ suffixes sort as 14, 20, l, ll, m, mx, s, xl, xs (2131166762 to 2131166770).
   * Digits come before letters, and l comes before ll because it is a prefix.
   */
  public static final int margin_14 = 2131166762;

  public static final int margin_20 = 2131166763;

  public static final int margin_l = 2131166764;

  public static final int margin_ll = 2131166765;

  public static final int margin_m = 2131166766;

  public static final int margin_mx = 2131166767;

  public static final int margin_s = 2131166768;

  public static final int margin_xl = 2131166769;

  public static final int margin_xs = 2131166770;

  /**
   * max_progress_, middle_progress_ and min_progress_ are mixed with media_icon_width and
   * menu_divider_line_size, because "max", "med", "men", "mid" and "min" sort in that order. Max
   * and min are not adjacent.
   */
  public static final int max_progress_padding = 2131166771;

  public static final int max_progress_size = 2131166772;

  public static final int media_icon_width = 2131166773;

  public static final int menu_divider_line_size = 2131166774;

  public static final int middle_progress_padding = 2131166775;

  public static final int middle_progress_size = 2131166776;

  public static final int min_progress_padding = 2131166777;

  public static final int min_progress_size = 2131166778;

  /**
   * The mine_card_ names (2131166779 to 2131166782) are separate from the zenrodor_emui10_mine_
   * and magic10_mine_ names, which hold text sizes and a cloud height under other prefixes.
   */
  public static final int mine_card_icon_name_dis = 2131166779;

  public static final int mine_card_icon_size_small = 2131166780;

  public static final int mine_card_text1_size = 2131166781;

  public static final int mine_card_top_corner_height = 2131166782;

  /**
   * move_collapse_threshold holds 2131166783. The word threshold does not make it a limit stored
   * here; like every field, it is an identifier.
   */
  public static final int move_collapse_threshold = 2131166783;

  /**
   * The mtrl_ names take 2131166784 to 2131166831, 48 values. mtrl_bottomappbar_fabOffsetEndMode
   * comes before mtrl_bottomappbar_fab_cradle_margin because 'O' (79) sorts before '_' (95).
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166784;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166785;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166786;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166787;

  public static final int mtrl_bottomappbar_height = 2131166788;

  /**
   * The mtrl_btn_ names run from 2131166789 to 2131166810. The _z names (disabled_z, focused_z,
   * hovered_z, pressed_z and mtrl_btn_z itself) are spread through the run by their first word,
   * not grouped together.
   */
  public static final int mtrl_btn_corner_radius = 2131166789;

  public static final int mtrl_btn_dialog_btn_min_width = 2131166790;

  public static final int mtrl_btn_disabled_elevation = 2131166791;

  public static final int mtrl_btn_disabled_z = 2131166792;

  public static final int mtrl_btn_elevation = 2131166793;

  public static final int mtrl_btn_focused_z = 2131166794;

  public static final int mtrl_btn_hovered_z = 2131166795;

  public static final int mtrl_btn_icon_btn_padding_left = 2131166796;

  public static final int mtrl_btn_icon_padding = 2131166797;

  public static final int mtrl_btn_inset = 2131166798;

  /**
   * mtrl_btn_letter_spacing holds 2131166799; the word spacing does not make the value a fraction
   * or a measurement.
   */
  public static final int mtrl_btn_letter_spacing = 2131166799;

  public static final int mtrl_btn_padding_bottom = 2131166800;

  public static final int mtrl_btn_padding_left = 2131166801;

  public static final int mtrl_btn_padding_right = 2131166802;

  public static final int mtrl_btn_padding_top = 2131166803;

  public static final int mtrl_btn_pressed_z = 2131166804;

  public static final int mtrl_btn_stroke_size = 2131166805;

  public static final int mtrl_btn_text_btn_icon_padding = 2131166806;

  public static final int mtrl_btn_text_btn_padding_left = 2131166807;

  public static final int mtrl_btn_text_btn_padding_right = 2131166808;

  public static final int mtrl_btn_text_size = 2131166809;

  public static final int mtrl_btn_z = 2131166810;

  public static final int mtrl_card_elevation = 2131166811;

  public static final int mtrl_card_spacing = 2131166812;

  public static final int mtrl_chip_pressed_translation_z = 2131166813;

  public static final int mtrl_chip_text_size = 2131166814;

  public static final int mtrl_fab_elevation = 2131166815;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131166816;

  public static final int mtrl_fab_translation_z_pressed = 2131166817;

  public static final int mtrl_navigation_elevation = 2131166818;

  public static final int mtrl_navigation_item_horizontal_padding = 2131166819;

  public static final int mtrl_navigation_item_icon_padding = 2131166820;

  public static final int mtrl_snackbar_background_corner_radius = 2131166821;

  public static final int mtrl_snackbar_margin = 2131166822;

  /**
   * The mtrl_textinput_ names (2131166823 to 2131166830) keep box_ before outline_. The two stroke
   * widths, default and focused, are adjacent because only their last word differs.
   */
  public static final int mtrl_textinput_box_bottom_offset = 2131166823;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131166824;

  public static final int mtrl_textinput_box_corner_radius_small = 2131166825;

  public static final int mtrl_textinput_box_label_cutout_padding = 2131166826;

  public static final int mtrl_textinput_box_padding_end = 2131166827;

  public static final int mtrl_textinput_box_stroke_width_default = 2131166828;

  public static final int mtrl_textinput_box_stroke_width_focused = 2131166829;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166830;

  public static final int mtrl_toolbar_default_height = 2131166831;

  /**
   * nav_content_sep_drag_offset (2131166832) comes before navigation_min_width because, after
   * "nav", '_' (95) sorts before 'i' (105).
   */
  public static final int nav_content_sep_drag_offset = 2131166832;

  public static final int navigation_min_width = 2131166833;

  public static final int navigation_smallest_width = 2131166834;

  /**
   * The notification_ names take 2131166835 to 2131166849. notification_large_icon_height and
   * _width (2131166839, 2131166840) differ from the compat_notification_large_icon_max_ pair near
   * the top.
   */
  public static final int notification_action_icon_size = 2131166835;

  public static final int notification_action_text_size = 2131166836;

  public static final int notification_big_circle_margin = 2131166837;

  public static final int notification_content_margin_start = 2131166838;

  public static final int notification_large_icon_height = 2131166839;

  public static final int notification_large_icon_width = 2131166840;

  public static final int notification_main_column_padding_top = 2131166841;

  public static final int notification_media_narrow_margin = 2131166842;

  public static final int notification_right_icon_size = 2131166843;

  public static final int notification_right_side_padding_top = 2131166844;

  public static final int notification_small_icon_background_padding = 2131166845;

  public static final int notification_small_icon_size_as_large = 2131166846;

  public static final int notification_subtext_size = 2131166847;

  /**
   * notification_top_pad (2131166848) and notification_top_pad_large_text (2131166849) are a
   * prefix pair, so the shorter name is the lower value.
   */
  public static final int notification_top_pad = 2131166848;

  public static final int notification_top_pad_large_text = 2131166849;

  /**
   * one_px holds 2131166850, not one. px_2 (2131166892) and two_px (2131167095) are two more
   * fields whose names speak of pixels, with unrelated values.
   */
  public static final int one_px = 2131166850;

  public static final int other_file_item_height = 2131166851;

  public static final int override_dialog_button_min_height = 2131166852;

  /**
   * The pad_ names (2131166853 to 2131166860) sit between override_dialog_button_min_height and
   * padding_12_dp because "pad_" sorts before "padd", since '_' comes before 'd'.
   */
  public static final int pad_filedetail_margin = 2131166853;

  public static final int pad_land_storagedetail_text_margin = 2131166854;

  public static final int pad_list_check_marginleft = 2131166855;

  public static final int pad_list_double_margintop = 2131166856;

  public static final int pad_list_margin = 2131166857;

  /**
   * pad_list_mian_text_size is written with this spelling and holds 2131166858, between
   * pad_list_margin and pad_list_single_margintop.
   */
  public static final int pad_list_mian_text_size = 2131166858;

  public static final int pad_list_single_margintop = 2131166859;

  public static final int pad_section_divider_margin = 2131166860;

  /**
   * padding_12_dp (2131166861) comes before padding_6_dp (2131166862) because '1' sorts before
   * '6'. The letter sizes that follow match the zenrodor_padding_ endings with different values.
   */
  public static final int padding_12_dp = 2131166861;

  public static final int padding_6_dp = 2131166862;

  public static final int padding_l = 2131166863;

  public static final int padding_large = 2131166864;

  public static final int padding_m = 2131166865;

  public static final int padding_s = 2131166866;

  public static final int padding_xl = 2131166867;

  public static final int padding_xs = 2131166868;

  /**
   * The pick_path_select_ names run from 2131166869 to 2131166874. margin_end_min (2131166873)
   * sits right after margin_end and has no zenrodor_ counterpart.
   */
  public static final int pick_path_select_arrow_height = 2131166869;

  public static final int pick_path_select_divider_margin_end = 2131166870;

  public static final int pick_path_select_item_minheight = 2131166871;

  public static final int pick_path_select_margin_end = 2131166872;

  public static final int pick_path_select_margin_end_min = 2131166873;

  public static final int pick_path_select_margin_start = 2131166874;

  /**
   * picture_icon_size holds 2131166875, and pop_window_width follows at 2131166876 because "pop_"
   * sorts before "popu".
   */
  public static final int picture_icon_size = 2131166875;

  /**
   * pop_window_width (2131166876) and popup_window_width (2131166879) differ by the letters "up".
   * The two popup_window_ names between them sort arrow_margin, distributed_width, width.
   */
  public static final int pop_window_width = 2131166876;

  public static final int popup_window_arrow_margin = 2131166877;

  public static final int popup_window_distributed_width = 2131166878;

  public static final int popup_window_width = 2131166879;

  /**
   * The preference_ names (2131166880 to 2131166885) use capital letters in icon_minWidth and
   * seekbar_value_minWidth. Capitals matter for order only where two names share every earlier
   * character.
   */
  public static final int preference_dropdown_padding_start = 2131166880;

  public static final int preference_icon_minWidth = 2131166881;

  public static final int preference_item_text_size = 2131166882;

  public static final int preference_seekbar_padding_horizontal = 2131166883;

  public static final int preference_seekbar_padding_vertical = 2131166884;

  public static final int preference_seekbar_value_minWidth = 2131166885;

  /**
   * The two preview_default_image_icon_ names sit at 2131166886 and 2131166887.
   * margin_top_portrait comes before width because 'm' sorts before 'w'.
   */
  public static final int preview_default_image_icon_margin_top_portrait = 2131166886;

  public static final int preview_default_image_icon_width = 2131166887;

  /**
   * prog_width (2131166888), progress_view_height, progress_view_width and progressbar_width
   * (2131166891) are four separate fields. prog_ comes first because '_' sorts before 'r'.
   */
  public static final int prog_width = 2131166888;

  public static final int progress_view_height = 2131166889;

  public static final int progress_view_width = 2131166890;

  public static final int progressbar_width = 2131166891;

  /**
   * px_2 holds 2131166892. Like every field here, the name speaks of a size that is not the stored
   * number.
   */
  public static final int px_2 = 2131166892;

  /**
   * radius_category_guide_shape (2131166893) comes before radius_l because 'c' sorts before 'l'.
   * radius_l, radius_m and radius_s then take 2131166894 to 2131166896.
   */
  public static final int radius_category_guide_shape = 2131166893;

  public static final int radius_l = 2131166894;

  public static final int radius_m = 2131166895;

  public static final int radius_s = 2131166896;

  /**
   * The recent_ names (2131166897 to 2131166904) are separate from the zenrodor_recent_ names,
   * which cover other endings such as net_disk_icon.
   */
  public static final int recent_card_divider_height = 2131166897;

  public static final int recent_file_icon_height = 2131166898;

  public static final int recent_file_icon_width = 2131166899;

  public static final int recent_foot_blank_view_height = 2131166900;

  public static final int recent_footer_hint_text_view_margin_top = 2131166901;

  public static final int recent_shield_button_width = 2131166902;

  public static final int recent_title_item_margin_start = 2131166903;

  public static final int recent_totop_margin_bottom = 2131166904;

  /**
   * The rectification_ names take 2131166905 to 2131167021, 117 values, the longest run with one
   * prefix in this part of the class. rectification_about_layout_height_zero holds 2131166905, not
   * zero, and its zenrodor_ twin holds 2131165667.
   */
  public static final int rectification_about_layout_height_zero = 2131166905;

  public static final int rectification_about_layout_linearlayout_margin_top = 2131166906;

  public static final int rectification_about_layout_margin = 2131166907;

  public static final int rectification_about_layout_textview_margin_left = 2131166908;

  public static final int rectification_about_layout_tv_margin = 2131166909;

  public static final int rectification_about_layout_tv_padding = 2131166910;

  public static final int rectification_action_bar_default_title_maxwidth = 2131166911;

  public static final int rectification_actionbar_number_tv_margin = 2131166912;

  public static final int rectification_alert_corner_radius = 2131166913;

  public static final int rectification_alert_dialog_archive_padding = 2131166914;

  public static final int rectification_app_icon_grid_margin = 2131166915;

  public static final int rectification_app_icon_margin = 2131166916;

  public static final int rectification_app_type_name_tv_padding = 2131166917;

  public static final int rectification_applications_category_img_margin = 2131166918;

  /**
   * rectification_applications_category_img_width (2131166919) and
   * zenrodor_rectification_applications_category_img_width (2131165669) share an ending but are
   * 1250 apart.
   */
  public static final int rectification_applications_category_img_width = 2131166919;

  public static final int rectification_applications_category_line_margin = 2131166920;

  public static final int rectification_applications_category_list_item_minheight = 2131166921;

  public static final int rectification_archive_empty_tv_padding = 2131166922;

  public static final int rectification_archive_icon_img_width = 2131166923;

  public static final int rectification_archive_preview_item_iv_margin = 2131166924;

  public static final int rectification_archive_preview_item_relative_minheight = 2131166925;

  public static final int rectification_bookmark_list_title_item_height = 2131166926;

  public static final int rectification_bookmark_list_title_item_margin = 2131166927;

  public static final int rectification_box_file_image_width = 2131166928;

  public static final int rectification_box_file_listview_list_margin = 2131166929;

  public static final int rectification_box_local_cb_checkbox_margin = 2131166930;

  public static final int rectification_box_local_cb_margin = 2131166931;

  public static final int rectification_box_local_image_height = 2131166932;

  public static final int rectification_box_local_image_margin = 2131166933;

  public static final int rectification_box_select_all_tv_height = 2131166934;

  public static final int rectification_cloud_margin = 2131166935;

  public static final int rectification_cp3_file_jump_login_img_width = 2131166936;

  public static final int rectification_cp3_file_jump_login_view_minheight = 2131166937;

  public static final int rectification_cp3_file_jump_login_view_padding = 2131166938;

  public static final int rectification_cp3_strongbox_category_icon_img_width = 2131166939;

  public static final int rectification_cp3_title_margin = 2131166940;

  public static final int rectification_details_file_name_maxwidth = 2131166941;

  public static final int rectification_details_title_padding = 2131166942;

  public static final int rectification_dialog_message_margin = 2131166943;

  public static final int rectification_file_done_margin_bottom = 2131166944;

  public static final int rectification_file_done_margin_top = 2131166945;

  public static final int rectification_first_normal_line_height = 2131166946;

  public static final int rectification_grid_list_padding = 2131166947;

  /**
   * The rectification_ldrtl_ names (2131166948 to 2131166950) sort after
   * rectification_grid_list_padding and before rectification_left_view_width, because "ld" falls
   * between "gr" and "le".
   */
  public static final int rectification_ldrtl_details_file_name_maxwidth = 2131166948;

  public static final int rectification_ldrtl_details_title_padding = 2131166949;

  public static final int rectification_ldrtl_tablerow_margin = 2131166950;

  public static final int rectification_left_view_width = 2131166951;

  public static final int rectification_line_height = 2131166952;

  public static final int rectification_listview_height_zero = 2131166953;

  public static final int rectification_no_file_text_margin = 2131166954;

  public static final int rectification_override_message_margin = 2131166955;

  public static final int rectification_path_panel_drawable_padding = 2131166956;

  public static final int rectification_path_panel_item_max_width = 2131166957;

  public static final int rectification_path_panel_item_min_width = 2131166958;

  /**
   * rectification_resoulver_grid_columnWidth is written with this spelling and holds 2131166959;
   * the capital W sorts only against names that share "columnW", and none do.
   */
  public static final int rectification_resoulver_grid_columnWidth = 2131166959;

  public static final int rectification_search_divider_view_height = 2131166960;

  public static final int rectification_search_file_height = 2131166961;

  public static final int rectification_strongbox_pass_padding = 2131166962;

  public static final int rectification_strongbox_pass_tv_padding = 2131166963;

  public static final int rectification_strongbox_prompt_info_tv_padding = 2131166964;

  /**
   * The rectification_styles_ names sort by spelled number: eight, eighteen, five,
   * five_hundred_and_thirty_three, four, four_hundred_and_twenty, fourteen_dp, fourteen_sp,
   * fourty. eight (2131166965) comes before eighteen because it is a prefix.
   */
  public static final int rectification_styles_eight_dp = 2131166965;

  public static final int rectification_styles_eighteen_dp = 2131166966;

  public static final int rectification_styles_five_dp = 2131166967;

  public static final int rectification_styles_five_hundred_and_thirty_three_dp = 2131166968;

  public static final int rectification_styles_four_dp = 2131166969;

  public static final int rectification_styles_four_hundred_and_twenty_dp = 2131166970;

  public static final int rectification_styles_fourteen_dp = 2131166971;

  public static final int rectification_styles_fourteen_sp = 2131166972;

  public static final int rectification_styles_fourty_dp = 2131166973;

  /**
   * rectification_styles_negativo_twelve_dp holds the positive number 2131166974. negativo sorts
   * before nine because, after "n", 'e' comes before 'i'.
   */
  public static final int rectification_styles_negativo_twelve_dp = 2131166974;

  public static final int rectification_styles_nine_dp = 2131166975;

  public static final int rectification_styles_six_dp = 2131166976;

  public static final int rectification_styles_sixteen_dp = 2131166977;

  public static final int rectification_styles_sixteen_sp = 2131166978;

  public static final int rectification_styles_ten_dp = 2131166979;

  public static final int rectification_styles_twelve_dp = 2131166980;

  public static final int rectification_styles_twenty_eight_dp = 2131166981;

  public static final int rectification_styles_twenty_four_dp = 2131166982;

  public static final int rectification_styles_two_dp = 2131166983;

  public static final int rectification_styles_zero_dp = 2131166984;

  /**
   * The rectification_sw480_ names run from 2131166985 to 2131167007, and the
   * rectification_sw480land_ names follow at 2131167008 to 2131167010, because after "sw480", '_'
   * (95) sorts before 'l' (108).
   */
  public static final int rectification_sw480_app_name_tex_margin = 2131166985;

  public static final int rectification_sw480_app_ring_red_margin = 2131166986;

  public static final int rectification_sw480_box_local_image_width = 2131166987;

  public static final int rectification_sw480_box_select_all_height = 2131166988;

  public static final int rectification_sw480_category_advanced_linear_padding = 2131166989;

  public static final int rectification_sw480_checkable_relative_layout_margin = 2131166990;

  public static final int rectification_sw480_import_button_height = 2131166991;

  public static final int rectification_sw480_line_height = 2131166992;

  public static final int rectification_sw480_linearlayout_padding = 2131166993;

  public static final int rectification_sw480_linearlayout_width_zero = 2131166994;

  public static final int rectification_sw480_loading_bottom_layout_margin = 2131166995;

  public static final int rectification_sw480_no_file_text_margin = 2131166996;

  public static final int rectification_sw480_no_file_text_padding = 2131166997;

  public static final int rectification_sw480_search_divider_view_height = 2131166998;

  public static final int rectification_sw480_search_result_text_height = 2131166999;

  public static final int rectification_sw480_strongbox_prompt_info_tv_padding = 2131167000;

  public static final int rectification_sw480_strongbox_set_pass_cancel_margin = 2131167001;

  /**
   * rectification_sw480_textsize_ has a fourteen_dp and a fourteen_sp form (2131167002,
   * 2131167003). The other words, sixteen, thirteen and twelve, come only as _sp.
   */
  public static final int rectification_sw480_textsize_fourteen_dp = 2131167002;

  public static final int rectification_sw480_textsize_fourteen_sp = 2131167003;

  public static final int rectification_sw480_textsize_sixteen_sp = 2131167004;

  public static final int rectification_sw480_textsize_thirteen_sp = 2131167005;

  public static final int rectification_sw480_textsize_twelve_sp = 2131167006;

  public static final int rectification_sw480_version_number_margin = 2131167007;

  public static final int rectification_sw480land_browse_file_list_tv_padding = 2131167008;

  public static final int rectification_sw480land_browse_file_list_view_width = 2131167009;

  public static final int rectification_sw480land_mainViewLayout_width_zero = 2131167010;

  /**
   * The rectification_text_size_ names mix sp and dp endings: eighteen_sp, fifteen_sp,
   * fifty_two_dp, fourteen_sp, one_hundred_thirty_six_dp, and so on, at 2131167011 to 2131167020.
   * The unit word has no effect on the value.
   */
  public static final int rectification_text_size_eighteen_sp = 2131167011;

  public static final int rectification_text_size_fifteen_sp = 2131167012;

  public static final int rectification_text_size_fifty_two_dp = 2131167013;

  public static final int rectification_text_size_fourteen_sp = 2131167014;

  public static final int rectification_text_size_one_hundred_thirty_six_dp = 2131167015;

  public static final int rectification_text_size_sixteen_sp = 2131167016;

  public static final int rectification_text_size_thirteen_dp = 2131167017;

  public static final int rectification_text_size_thirteen_sp = 2131167018;

  public static final int rectification_text_size_twelve_dp = 2131167019;

  public static final int rectification_text_size_twelve_sp = 2131167020;

  /**
   * rectification_top_view_height holds 2131167021, the last rectification_ value;
   * recycle_file_detail_button_min_height follows because "rec" sorts after "rea"? No: because
   * "recy" sorts after "rect", since 'y' comes after 't'.
   */
  public static final int rectification_top_view_height = 2131167021;

  public static final int recycle_file_detail_button_min_height = 2131167022;

  /**
   * search_app_item_open_btn_min_height (2131167023) and search_bar_height_value_56_dp
   * (2131167024) lead the search_ names, which end with search_width at 2131167030.
   */
  public static final int search_app_item_open_btn_min_height = 2131167023;

  public static final int search_bar_height_value_56_dp = 2131167024;

  public static final int search_bg_corner_radius = 2131167025;

  /**
   * search_history_item_height holds 2131167026. searhc_history_item_bg_corner, spelled that way,
   * is a separate field at 2131167031 and sorts after every search_ name, because its fifth letter
   * 'h' comes after 'c'.
   */
  public static final int search_history_item_height = 2131167026;

  public static final int search_layout_height = 2131167027;

  public static final int search_padding_value_12_dp = 2131167028;

  public static final int search_view_height_value_36_dp = 2131167029;

  public static final int search_width = 2131167030;

  public static final int searhc_history_item_bg_corner = 2131167031;

  /**
   * second_card_Y_offset holds 2131167032. The capital Y plays no part in its place, which is
   * decided by "sec" sorting after "sea".
   */
  public static final int second_card_Y_offset = 2131167032;

  /**
   * select_one_checkbox_to_right (2131167033) and set_download_to_list_item_height (2131167034)
   * follow second_card_Y_offset by letter: "sel" and "set" come after "sec".
   */
  public static final int select_one_checkbox_to_right = 2131167033;

  public static final int set_download_to_list_item_height = 2131167034;

  /**
   * The setting_ names (2131167035 to 2131167039) put arrow_height and arrow_width before
   * margin_top and the two text sizes. summary comes before title because 's' sorts before 't'.
   */
  public static final int setting_arrow_height = 2131167035;

  public static final int setting_arrow_width = 2131167036;

  public static final int setting_margin_top = 2131167037;

  public static final int setting_summary_text_size = 2131167038;

  public static final int setting_title_text_size = 2131167039;

  public static final int share_dlg_btn_padding = 2131167040;

  public static final int single_card_min_height = 2131167041;

  /**
   * six_dp, sixteen_dp and sixty_four_dp take 2131167042 to 2131167044. six_dp comes first because
   * '_' sorts before 't' in "sixt".
   */
  public static final int six_dp = 2131167042;

  public static final int sixteen_dp = 2131167043;

  public static final int sixty_four_dp = 2131167044;

  public static final int smallest_content = 2131167045;

  /**
   * storage_detail_RoundPercentBar_rectWidthnew (2131167046) comes before
   * storage_detail_margin_top_roundPercentBar because 'R' (82) sorts before 'm' (109). The two
   * names share the words round, percent and bar but hold unrelated values.
   */
  public static final int storage_detail_RoundPercentBar_rectWidthnew = 2131167046;

  public static final int storage_detail_margin_top_roundPercentBar = 2131167047;

  public static final int storage_detail_textSize = 2131167048;

  public static final int storage_scrollview_height = 2131167049;

  /**
   * strong_box_bind_account_msg_margin_top and strong_start_img_top_height (2131167050,
   * 2131167051) come before every strongbox_ name because, after "strong", '_' sorts before 'b'.
   */
  public static final int strong_box_bind_account_msg_margin_top = 2131167050;

  public static final int strong_start_img_top_height = 2131167051;

  public static final int strongbox_category_item_layout_height = 2131167052;

  public static final int strongbox_control_top = 2131167053;

  public static final int strongbox_edit_margintop = 2131167054;

  public static final int strongbox_error_paddingright = 2131167055;

  public static final int strongbox_login_by_passwd_btn_layout_marginBottom = 2131167056;

  public static final int strongbox_modify_ques_view_margin_top = 2131167057;

  public static final int strongbox_prompt_info_tv_drawablePadding = 2131167058;

  /**
   * strongbox_related_finger_margin holds 2131167059; its zenrodor_ twin holds 2131165708.
   */
  public static final int strongbox_related_finger_margin = 2131167059;

  /**
   * subheader_margin_bottom and subheader_margin_top (2131167060, 2131167061) are separate from
   * hwsubheader_margin_bottom (2131166461).
   */
  public static final int subheader_margin_bottom = 2131167060;

  public static final int subheader_margin_top = 2131167061;

  /**
   * The subtitle_ names (2131167062 to 2131167065) cover corner_radius, outline_width,
   * shadow_offset and shadow_radius. The two shadow_ names are adjacent because only their last
   * word differs.
   */
  public static final int subtitle_corner_radius = 2131167062;

  public static final int subtitle_outline_width = 2131167063;

  public static final int subtitle_shadow_offset = 2131167064;

  public static final int subtitle_shadow_radius = 2131167065;

  /**
   * svg_12dp_size (2131167066), svg_30dp_size and svg_regular_size sort by the character after
   * "svg_": '1', '3', 'r'.
   */
  public static final int svg_12dp_size = 2131167066;

  public static final int svg_30dp_size = 2131167067;

  public static final int svg_regular_size = 2131167068;

  /**
   * sw_box_local_album_multi_height and _width (2131167069, 2131167070) have unprefixed
   * counterparts at 2131165318 and 2131165319, far lower because 'b' sorts well before 's'.
   */
  public static final int sw_box_local_album_multi_height = 2131167069;

  public static final int sw_box_local_album_multi_width = 2131167070;

  public static final int ten_dp = 2131167071;

  /**
   * textParagraphMarginL, M, S and XS take 2131167072 to 2131167075. There is no XL form here,
   * unlike the zenrodor_emui10_ and magic10_ paragraph runs, which include XL.
   */
  public static final int textParagraphMarginL = 2131167072;

  public static final int textParagraphMarginM = 2131167073;

  public static final int textParagraphMarginS = 2131167074;

  public static final int textParagraphMarginXS = 2131167075;

  /**
   * textView_small_textsize (2131167076) sits between the textParagraph names and the textfield_
   * names because 'P' (80) < 'V' (86) < 'f' (102). Capitals sort ahead of lowercase letters.
   */
  public static final int textView_small_textsize = 2131167076;

  public static final int textfield_bubble_corner_radius = 2131167077;

  public static final int textfield_bubble_left_distance = 2131167078;

  public static final int textfield_bubble_top_distance = 2131167079;

  /**
   * textfield_linear_active_height (2131167080) comes before textfield_linear_height because 'a'
   * sorts before 'h'.
   */
  public static final int textfield_linear_active_height = 2131167080;

  public static final int textfield_linear_height = 2131167081;

  /**
   * three_dp holds 2131167082, and tip_to_top_margin follows at 2131167083 because "ti" sorts
   * after "th".
   */
  public static final int three_dp = 2131167082;

  public static final int tip_to_top_margin = 2131167083;

  public static final int title_layout_margin_bottom = 2131167084;

  /**
   * toggle_corner_radius (2131167085) and tooltip_corner_radius (2131167086) are separate from
   * magic_corner_radius_toggle and magic_corner_radius_tooltips, which hold 2131166630 and
   * 2131166631.
   */
  public static final int toggle_corner_radius = 2131167085;

  public static final int tooltip_corner_radius = 2131167086;

  public static final int tooltip_horizontal_padding = 2131167087;

  public static final int tooltip_margin = 2131167088;

  /**
   * tooltip_precise_anchor_extra_offset (2131167089) and tooltip_precise_anchor_threshold
   * (2131167090) are ordered by 'e' and 't'. The two y_offset names close the tooltip_ run with
   * non_touch before touch, because 'n' sorts before 't'.
   */
  public static final int tooltip_precise_anchor_extra_offset = 2131167089;

  public static final int tooltip_precise_anchor_threshold = 2131167090;

  public static final int tooltip_vertical_padding = 2131167091;

  public static final int tooltip_y_offset_non_touch = 2131167092;

  public static final int tooltip_y_offset_touch = 2131167093;

  /**
   * twelve_dp (2131167094) and two_px (2131167095) sort by their third letter, 'e' before 'o'.
   * Neither holds the number in its name.
   */
  public static final int twelve_dp = 2131167094;

  public static final int two_px = 2131167095;

  /**
   * upload_progressbar_width and upload_smart_tips_button_margin take 2131167096 and 2131167097,
   * and the upsdk_ names follow because "ups" sorts after "upl".
   */
  public static final int upload_progressbar_width = 2131167096;

  public static final int upload_smart_tips_button_margin = 2131167097;

  /**
   * The upsdk_ names (2131167098 to 2131167102) repeat endings seen elsewhere, margin_l, margin_m,
   * margin_xs, master_body_2 and master_subtitle, with values of their own.
   */
  public static final int upsdk_margin_l = 2131167098;

  public static final int upsdk_margin_m = 2131167099;

  public static final int upsdk_margin_xs = 2131167100;

  public static final int upsdk_master_body_2 = 2131167101;

  public static final int upsdk_master_subtitle = 2131167102;

  /**
   * use_network_tip_btn_minsize (2131167103) and use_network_tip_margin (2131167104) differ after
   * "tip_", where 'b' sorts before 'm'.
   */
  public static final int use_network_tip_btn_minsize = 2131167103;

  public static final int use_network_tip_margin = 2131167104;

  /**
   * view_file_item_file_end_paddingright (2131167105) and view_file_item_video_image_margin
   * (2131167106) are followed by view_font_alpha because, after "view_f", 'i' sorts before 'o'.
   */
  public static final int view_file_item_file_end_paddingright = 2131167105;

  public static final int view_file_item_video_image_margin = 2131167106;

  public static final int view_font_alpha = 2131167107;

  /**
   * The widget_ names run from 2131167108 to 2131167121. widget_applock_icon_small_size comes
   * first, then the widget_choose_ names ordered height, item_height, item_width, name_width,
   * text_width.
   */
  public static final int widget_applock_icon_small_size = 2131167108;

  public static final int widget_choose_height = 2131167109;

  public static final int widget_choose_item_height = 2131167110;

  public static final int widget_choose_item_width = 2131167111;

  public static final int widget_choose_name_width = 2131167112;

  public static final int widget_choose_text_width = 2131167113;

  public static final int widget_list_divider_width = 2131167114;

  /**
   * widget_margin_ suffixes sort as 12dp, 16dp, 24dp, 4dp (2131167115 to 2131167118).
   * widget_margin_4dp is the highest of the four because '4' sorts after '2'.
   */
  public static final int widget_margin_12dp = 2131167115;

  public static final int widget_margin_16dp = 2131167116;

  public static final int widget_margin_24dp = 2131167117;

  public static final int widget_margin_4dp = 2131167118;

  /**
   * widget_min_size_four_column (2131167119) comes before widget_min_size_two_column (2131167120)
   * because 'f' sorts before 't', which is the reverse of the numbers the words spell.
   */
  public static final int widget_min_size_four_column = 2131167119;

  public static final int widget_min_size_two_column = 2131167120;

  public static final int widget_radio_height = 2131167121;

  /**
   * zero_dp holds 2131167122, the highest value in the class and not zero. The largest int,
   * 2147483647, is 16316525 above it, so even a sum such as zero_dp + 1000000 stays in range.
   */
  public static final int zero_dp = 2131167122;
}
