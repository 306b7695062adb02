/*
 * Holds a table of named int ids as public static final fields of a final class that has no
 * methods and no instance state, so callers only read the fields. Most of the 644 fields get their
 * value in their own declaration. The other 46 are declared blank and get their value in the
 * static initializer at the end of the class. Taken in declaration order, the values strictly
 * increase, and each value set in the static block falls between the values of the fields declared
 * just before and after it. The whole table therefore reads as one sorted sequence with no
 * repeated value.
 */
package app.resources;

/**
 * No constructor is declared, so Java supplies a public no-argument one and instances can be
 * created. An instance carries nothing, because every field is static, so reading through the
 * class name gives the same result. Being final, the class cannot be subclassed to add or shadow
 * ids.
 */
public final class LayoutIds2 {
  /**
   * This is the smallest value in the class. The abc_ fields that follow, down to abc_tooltip,
   * rise by exactly one each: 2131623963 − 2131623936 = 27 across 28 fields. Because it is
   * initialized with a literal, it is a constant variable, and javac copies 2131623936 into every
   * class that reads it. A changed value therefore reaches only callers that are recompiled.
   */
  public static final int abc_action_bar_title_item = 2131623936;
  
  public static final int abc_action_bar_up_container = 2131623937;
  
  public static final int abc_action_menu_item_layout = 2131623938;
  
  public static final int abc_action_menu_layout = 2131623939;
  
  public static final int abc_action_mode_bar = 2131623940;
  
  public static final int abc_action_mode_close_item_material = 2131623941;
  
  public static final int abc_activity_chooser_view = 2131623942;
  
  public static final int abc_activity_chooser_view_list_item = 2131623943;
  
  public static final int abc_alert_dialog_button_bar_material = 2131623944;
  
  public static final int abc_alert_dialog_material = 2131623945;
  
  public static final int abc_alert_dialog_title_material = 2131623946;
  
  public static final int abc_cascading_menu_item_layout = 2131623947;
  
  public static final int abc_dialog_title_material = 2131623948;
  
  public static final int abc_expanded_menu_layout = 2131623949;
  
  public static final int abc_list_menu_item_checkbox = 2131623950;
  
  public static final int abc_list_menu_item_icon = 2131623951;
  
  public static final int abc_list_menu_item_layout = 2131623952;
  
  public static final int abc_list_menu_item_radio = 2131623953;
  
  public static final int abc_popup_menu_header_item_layout = 2131623954;
  
  public static final int abc_popup_menu_item_layout = 2131623955;
  
  public static final int abc_screen_content_include = 2131623956;
  
  public static final int abc_screen_simple = 2131623957;
  
  public static final int abc_screen_simple_overlay_action_mode = 2131623958;
  
  public static final int abc_screen_toolbar = 2131623959;
  
  public static final int abc_search_dropdown_item_icons_2line = 2131623960;
  
  public static final int abc_search_view = 2131623961;
  
  public static final int abc_select_dialog_material = 2131623962;
  
  public static final int abc_tooltip = 2131623963;
  
  /**
   * This is a blank final with no initializer, so it is not a constant variable. The static block
   * gives it 2131623964, which sits between abc_tooltip (2131623963) and abssetting_main_view
   * (2131623965). Readers in other classes get the value at run time instead of having it inlined,
   * and reading it triggers initialization of this class. It cannot appear as a switch case label
   * or as an annotation element value.
   */
  public static final int about_layout;
  
  public static final int abssetting_main_view = 2131623965;
  
  /**
   * The static block gives it 2131623966, between 2131623965 above and 2131623967 below. Java
   * requires a blank static final to be assigned exactly once before the static initializer
   * finishes. Deleting its assignment, or adding a second one, stops the class from compiling.
   */
  public static final int action_bar;
  
  public static final int actionbar_default_title = 2131623967;
  
  public static final int actionbar_source_title = 2131623968;
  
  public static final int actionbar_source_title_magic5_0 = 2131623969;
  
  public static final int actionbar_title = 2131623970;
  
  public static final int activity_auto_aupload_setting = 2131623971;
  
  public static final int activity_category_list = 2131623972;
  
  public static final int activity_category_sec_contain = 2131623973;
  
  /**
   * The value jumps from 2131623973 on the previous field to 2131623977 here, a step of 4. Code
   * that walks the ids by adding one to a neighbour's value would not reach this field from
   * activity_category_sec_contain.
   */
  public static final int activity_distributed_add_device = 2131623977;
  
  public static final int activity_distributed_detail = 2131623978;
  
  /**
   * The step from activity_distributed_detail is 2131623983 − 2131623978 = 5. The three
   * activity_myfile_guide fields after it then rise by one each, up to 2131623986.
   */
  public static final int activity_guide = 2131623983;
  
  public static final int activity_myfile_guide = 2131623984;
  
  public static final int activity_myfile_guide_ld = 2131623985;
  
  public static final int activity_myfile_guide_pad = 2131623986;
  
  /**
   * The previous field holds 2131623986 and this one 2131623994, a step of 8. That is the largest
   * step among the activity_ fields.
   */
  public static final int activity_strong_box_setting_security = 2131623994;
  
  public static final int activity_strongbox_related_finger = 2131623995;
  
  /**
   * The value jumps by 3 from 2131623995. alert_corner then takes 2131623999 and
   * alert_dialog_archive_progress takes 2131624000, so the sequence keeps rising by one across
   * that boundary.
   */
  public static final int agreement_dialog = 2131623998;
  
  public static final int alert_corner = 2131623999;
  
  public static final int alert_dialog_archive_progress = 2131624000;
  
  /**
   * This blank final receives 2131624001 in the static block and so sits between
   * alert_dialog_archive_progress (2131624000) and alert_dialog_copy_progress_round (2131624002).
   * If another class reads it while this class's own initialization is still in progress, as can
   * happen in a circular initialization, it can read the default 0 instead.
   */
  public static final int alert_dialog_copy_progress;
  
  public static final int alert_dialog_copy_progress_round = 2131624002;
  
  public static final int alert_dialog_move_progress_round = 2131624003;
  
  public static final int alert_dialog_overwrite_file = 2131624004;
  
  public static final int alert_dialog_recycled_progress_round = 2131624005;
  
  public static final int appbar_activity = 2131624006;
  
  public static final int applications_category_list_item = 2131624007;
  
  public static final int applications_category_list_item_new = 2131624008;
  
  public static final int archive_preview_item = 2131624009;
  
  public static final int archive_preview_list = 2131624010;
  
  public static final int audio_play_notication = 2131624011;
  
  public static final int auto_upload_confirm_layout = 2131624012;
  
  /**
   * The static block assigns 2131624013, which keeps the step of one from
   * auto_upload_confirm_layout (2131624012) to bookmark_list_item (2131624014).
   */
  public static final int blur_layout;
  
  public static final int bookmark_list_item = 2131624014;
  
  public static final int bookmark_list_title_item = 2131624015;
  
  /**
   * The value rises by 3 from bookmark_list_title_item (2131624015) to 2131624018. The box_ fields
   * after it then rise by one each, up to box_loading_progress at 2131624028.
   */
  public static final int box_category_item = 2131624018;
  
  public static final int box_choose_path = 2131624019;
  
  public static final int box_file_detail = 2131624020;
  
  public static final int box_file_done_dialog = 2131624021;
  
  public static final int box_file_grid_item = 2131624022;
  
  public static final int box_file_gridview = 2131624023;
  
  public static final int box_file_list_item = 2131624024;
  
  public static final int box_file_listview = 2131624025;
  
  public static final int box_file_progress = 2131624026;
  
  public static final int box_get_local_file = 2131624027;
  
  public static final int box_loading_progress = 2131624028;
  
  /**
   * The step from box_loading_progress is 2131624030 − 2131624028 = 2. From here on the box_ and
   * browse_ fields climb by one up to canvas_top_hover_title at 2131624051.
   */
  public static final int box_local_album_listview = 2131624030;
  
  public static final int box_local_file_grid_item = 2131624031;
  
  public static final int box_local_file_gridview = 2131624032;
  
  public static final int box_local_file_list_item = 2131624033;
  
  public static final int box_local_file_listview = 2131624034;
  
  public static final int box_local_folder_list_item = 2131624035;
  
  public static final int box_local_folder_list_root_item = 2131624036;
  
  public static final int box_local_video_list_item = 2131624037;
  
  public static final int box_no_file_layout = 2131624038;
  
  public static final int box_object_listview_item = 2131624039;
  
  public static final int box_path_select_view = 2131624040;
  
  public static final int box_select_all = 2131624041;
  
  public static final int box_select_path_list_item = 2131624042;
  
  public static final int box_video_list_item = 2131624043;
  
  public static final int boxl_file_activity = 2131624044;
  
  public static final int browse_file_list = 2131624045;
  
  public static final int browse_file_list_home = 2131624046;
  
  public static final int browser_category_grid_item = 2131624047;
  
  public static final int browser_category_grid_item_pad = 2131624048;
  
  public static final int browser_end_blank = 2131624049;
  
  public static final int canvas_recent_day_item = 2131624050;
  
  public static final int canvas_top_hover_title = 2131624051;
  
  /**
   * The value jumps from 2131624051 to 2131624070, a step of 19. After that the card_ and
   * category_ fields rise by one each through classification_combination_view at 2131624088.
   */
  public static final int card_location_item = 2131624070;
  
  public static final int card_source_guide = 2131624071;
  
  public static final int card_source_item = 2131624072;
  
  public static final int category_advanced = 2131624073;
  
  public static final int category_empty_view = 2131624074;
  
  public static final int category_main = 2131624075;
  
  public static final int category_main_view = 2131624076;
  
  public static final int category_main_view4 = 2131624077;
  
  public static final int category_main_view_application = 2131624078;
  
  public static final int category_main_view_bookmark = 2131624079;
  
  public static final int category_main_view_compress = 2131624080;
  
  public static final int category_main_view_document = 2131624081;
  
  public static final int category_main_view_image = 2131624082;
  
  public static final int category_main_view_music = 2131624083;
  
  public static final int category_main_view_strongbox = 2131624084;
  
  public static final int category_main_view_upload = 2131624085;
  
  public static final int category_main_view_video = 2131624086;
  
  public static final int category_top_operate_layout = 2131624087;
  
  public static final int classification_combination_view = 2131624088;
  
  /**
   * The static block gives this blank final 2131624089, exactly one above
   * classification_combination_view and one below cloud_grid_file_item (2131624090).
   */
  public static final int clear_text_layout;
  
  public static final int cloud_grid_file_item = 2131624090;
  
  /**
   * cloud_header_view and cloud_sync_guide are both blank finals. They get 2131624091 and
   * 2131624092 in that order, and cloud_tips follows at 2131624093.
   */
  public static final int cloud_header_view;
  
  public static final int cloud_sync_guide;
  
  public static final int cloud_tips = 2131624093;
  
  public static final int common_source_content = 2131624094;
  
  public static final int common_source_layout = 2131624095;
  
  public static final int common_source_sec_content = 2131624096;
  
  public static final int commonsource_list = 2131624097;
  
  public static final int commonsource_main_view = 2131624098;
  
  public static final int commonsource_main_view_sec = 2131624099;
  
  public static final int commonsource_main_view_sec_layout = 2131624100;
  
  public static final int compress_file_dialog = 2131624101;
  
  public static final int copy_and_cut_notification = 2131624102;
  
  public static final int cp3_file_exit_view = 2131624103;
  
  public static final int cp3_file_jump_login_view = 2131624104;
  
  public static final int cp3_file_jump_normal_view = 2131624105;
  
  public static final int cp3_file_jump_view = 2131624106;
  
  public static final int cp3_file_normal_view = 2131624107;
  
  public static final int cp3_file_setting = 2131624108;
  
  public static final int cp3_file_setting_finish = 2131624109;
  
  public static final int cp3_file_setting_title = 2131624110;
  
  public static final int cp3_file_storage_view = 2131624111;
  
  public static final int cp3_file_switch_normal_view = 2131624112;
  
  public static final int cp3_file_switch_view = 2131624113;
  
  public static final int cp3_file_switch_view_wlan = 2131624114;
  
  public static final int cp3_filemanager_view = 2131624115;
  
  public static final int cp3_nomedia_file_switch_view = 2131624116;
  
  public static final int cp3_prefrence_view_jump = 2131624117;
  
  public static final int cp3_prefrence_view_switch = 2131624118;
  
  public static final int cp3_setting_logout = 2131624119;
  
  public static final int cp3_strongbox_add_localfile_dialog = 2131624120;
  
  public static final int cp3_strongbox_catetory_ui = 2131624121;
  
  public static final int cp3_update_notification = 2131624122;
  
  public static final int custom_dialog = 2131624123;
  
  public static final int custom_dialog_list_item;
  
  public static final int custom_dialog_with_icon = 2131624125;
  
  public static final int custom_dialog_with_icon_item = 2131624126;
  
  /**
   * These five blank finals, down to custom_searchview, receive the consecutive values 2131624127
   * through 2131624131 in the static block. Each assignment is a standalone literal with no
   * dependence on another field, so reordering those lines would not change any value.
   */
  public static final int custom_open_grid_item_magic;
  
  public static final int custom_open_resolve_list_item_magic;
  
  public static final int custom_open_resolver_grid_magic;
  
  public static final int custom_open_resolver_grid_magic_8_x;
  
  public static final int custom_searchview;
  
  public static final int cutorcopy_device_list = 2131624132;
  
  public static final int design_bottom_navigation_item = 2131624133;
  
  public static final int design_bottom_sheet_dialog = 2131624134;
  
  public static final int design_layout_snackbar = 2131624135;
  
  public static final int design_layout_snackbar_include = 2131624136;
  
  public static final int design_layout_tab_icon = 2131624137;
  
  public static final int design_layout_tab_text = 2131624138;
  
  public static final int design_menu_item_action_area = 2131624139;
  
  public static final int design_navigation_item = 2131624140;
  
  public static final int design_navigation_item_header = 2131624141;
  
  public static final int design_navigation_item_separator = 2131624142;
  
  public static final int design_navigation_item_subheader = 2131624143;
  
  public static final int design_navigation_menu = 2131624144;
  
  public static final int design_navigation_menu_item = 2131624145;
  
  public static final int design_text_input_password_icon = 2131624146;
  
  /**
   * The step from design_text_input_password_icon is 2131624148 − 2131624146 = 2. The three
   * dialog_ fields after it rise by one up to 2131624151.
   */
  public static final int dialog_checkbox = 2131624148;
  
  public static final int dialog_cloud_over_level = 2131624149;
  
  public static final int dialog_security_prompt = 2131624150;
  
  public static final int dialog_text_layout = 2131624151;
  
  /**
   * This is the largest step between neighbouring fields in the class: 2131624206 − 2131624151 =
   * 55. Code that estimates a field's value from its position in the list would be off from here
   * on.
   */
  public static final int download_dialog_new = 2131624206;
  
  public static final int download_path_loading_info = 2131624207;
  
  public static final int expand_button = 2131624208;
  
  public static final int extract_act_layout = 2131624210;
  
  /**
   * extract_act_layout holds 2131624210 and this field 2131624213, a step of 3.
   * familyname_list_item then follows at 2131624215, a step of 2.
   */
  public static final int extract_encrypt_psw_input_dialog = 2131624213;
  
  public static final int familyname_list_item = 2131624215;
  
  /**
   * This blank final receives 2131624216 in the static block, one below file_filter_view at
   * 2131624217.
   */
  public static final int file_filter_dialog_view;
  
  public static final int file_filter_view = 2131624217;
  
  public static final int file_item_tip = 2131624218;
  
  public static final int file_preview_land_layout = 2131624219;
  
  public static final int file_preview_layout = 2131624220;
  
  public static final int file_save_as = 2131624221;
  
  /**
   * The step from file_save_as is 2131624232 − 2131624221 = 11. filedetailsview then follows three
   * higher, at 2131624235.
   */
  public static final int file_viewer_detail = 2131624232;
  
  public static final int filedetailsview = 2131624235;
  
  /**
   * The two filemanager_explicit_behavior fields are blank finals set to 2131624236 and
   * 2131624237. Together they bridge filedetailsview (2131624235) and
   * filemanager_privacy_icon_layout (2131624238).
   */
  public static final int filemanager_explicit_behavior_layout;
  
  public static final int filemanager_explicit_behavior_layout_multi;
  
  public static final int filemanager_privacy_icon_layout = 2131624238;
  
  /**
   * The value rises by 4 from 2131624238. filter_tag_item, a blank final set to 2131624244, then
   * sits two fields below, after filter_item_video_suggestion at 2131624243.
   */
  public static final int filter_item = 2131624242;
  
  public static final int filter_item_video_suggestion = 2131624243;
  
  public static final int filter_tag_item;
  
  public static final int flowlayout_more_item = 2131624245;
  
  public static final int flowlayout_textitem = 2131624246;
  
  public static final int folder_browser_activity = 2131624247;
  
  public static final int footer_blank_view = 2131624248;
  
  public static final int footer_search_blank_view_new = 2131624249;
  
  public static final int fragment_browser = 2131624250;
  
  public static final int fragment_browser_pad = 2131624251;
  
  public static final int fragment_category_distributed_device_list = 2131624252;
  
  public static final int fragment_category_file_list = 2131624253;
  
  public static final int fragment_compress = 2131624255;
  
  /**
   * This blank final is set to 2131624256, between fragment_compress (2131624255) and
   * fragment_device_list (2131624257).
   */
  public static final int fragment_container_layout;
  
  public static final int fragment_device_list = 2131624257;
  
  public static final int fragment_distributed_detail = 2131624258;
  
  public static final int fragment_distributed_recent = 2131624259;
  
  public static final int fragment_extract = 2131624260;
  
  public static final int fragment_file_browser = 2131624261;
  
  public static final int fragment_file_browser_pad = 2131624262;
  
  public static final int fragment_guide = 2131624266;
  
  /**
   * Both fragment_menu fields are blank finals, given 2131624267 and 2131624268. The step before
   * them, from fragment_guide at 2131624266, is one.
   */
  public static final int fragment_menu_item_layout;
  
  public static final int fragment_menu_layout;
  
  public static final int gmail_file_show = 2131624269;
  
  public static final int grid_file_item = 2131624270;
  
  public static final int grid_image_item = 2131624271;
  
  public static final int grid_video_item = 2131624272;
  
  /**
   * From here to image_frame, 174 fields rise by exactly one each: 2131624448 − 2131624275 = 173.
   * The step into the run, from grid_video_item at 2131624272, is 3.
   */
  public static final int hnbubble_image_text_horizontal_cancel_button_pattern_dark = 2131624275;
  
  public static final int hnbubble_image_text_horizontal_cancel_button_pattern_light = 2131624276;
  
  public static final int hnbubble_image_text_horizontal_pattern_dark = 2131624277;
  
  public static final int hnbubble_image_text_horizontal_pattern_light = 2131624278;
  
  public static final int hnbubble_image_text_vertical_cancel_button_pattern_dark = 2131624279;
  
  public static final int hnbubble_image_text_vertical_cancel_button_pattern_light = 2131624280;
  
  public static final int hnbubble_image_text_vertical_pattern_dark = 2131624281;
  
  public static final int hnbubble_image_text_vertical_pattern_light = 2131624282;
  
  public static final int hnbubble_text_only_pattern_dark = 2131624283;
  
  public static final int hnbubble_text_only_pattern_light = 2131624284;
  
  public static final int hnbubble_text_single_line_cancel_button_pattern_dark = 2131624285;
  
  public static final int hnbubble_text_single_line_cancel_button_pattern_light = 2131624286;
  
  public static final int hnstackview_layout_with_notitle = 2131624287;
  
  public static final int hnstackview_layout_with_title = 2131624288;
  
  public static final int hnstackview_layout_without_title_and_padding = 2131624289;
  
  public static final int hnsubtab_content = 2131624290;
  
  public static final int hnsubtab_content_headline = 2131624291;
  
  public static final int home_main_new = 2131624292;
  
  public static final int hwbottomnavigationview_item_layout = 2131624293;
  
  public static final int hwbottomsheet_drag_container_layout = 2131624294;
  
  public static final int hwbottomsheet_indicate_layout = 2131624295;
  
  public static final int hwbottomsheet_light_alpha_cover = 2131624296;
  
  public static final int hwbottomsheet_shadow_cover = 2131624297;
  
  public static final int hwcardview_footer_three_button = 2131624298;
  
  public static final int hwcardview_header_no_button = 2131624299;
  
  public static final int hwcardview_header_with_one_button = 2131624300;
  
  public static final int hwcardview_header_with_two_button = 2131624301;
  
  public static final int hwcardview_layout_stubs = 2131624302;
  
  public static final int hwcardview_template_full = 2131624303;
  
  /**
   * This is the only blank final inside the run of step-one values. Its static assignment of
   * 2131624304 keeps it between hwcardview_template_full (2131624303) and
   * hwdialogpattern_double_title_layout (2131624305).
   */
  public static final int hwdialogpattern_double_title;
  
  public static final int hwdialogpattern_double_title_layout = 2131624305;
  
  public static final int hwdialogpattern_double_title_one_icon = 2131624306;
  
  public static final int hwdialogpattern_double_title_two_icon = 2131624307;
  
  public static final int hwdialogpattern_horizontal_progress = 2131624308;
  
  public static final int hwdialogpattern_image_text = 2131624309;
  
  public static final int hwdialogpattern_image_text_inside_check = 2131624310;
  
  public static final int hwdialogpattern_image_text_outside_check = 2131624311;
  
  public static final int hwdialogpattern_input = 2131624312;
  
  public static final int hwdialogpattern_list_header = 2131624313;
  
  public static final int hwdialogpattern_list_item_with_radiobutton = 2131624314;
  
  public static final int hwdialogpattern_message_with_simple_checkbox = 2131624315;
  
  public static final int hwdialogpattern_simple_checkbox = 2131624316;
  
  public static final int hwdialogpattern_single_checkbox = 2131624317;
  
  public static final int hwdialogpattern_title_progress = 2131624318;
  
  public static final int hwdownload_progress = 2131624319;
  
  public static final int hwdownloadbar_layout = 2131624320;
  
  public static final int hwedittext_help_text_layout_bubble = 2131624321;
  
  public static final int hwedittext_help_text_layout_linear = 2131624322;
  
  public static final int hwedittext_icon_text_layout_bubble = 2131624323;
  
  public static final int hwedittext_icon_text_layout_linear = 2131624324;
  
  /**
   * The hwlistpattern fields from here to hwlistpattern_twolines_with_right_element take
   * 2131624325 through 2131624393, which is 69 values for 69 fields.
   */
  public static final int hwlistpattern_auxiliary_normal_text = 2131624325;
  
  public static final int hwlistpattern_auxiliary_privacy_statement_text = 2131624326;
  
  public static final int hwlistpattern_expandablelistview_child = 2131624327;
  
  public static final int hwlistpattern_expandablelistview_group = 2131624328;
  
  public static final int hwlistpattern_left_image_96_text = 2131624329;
  
  public static final int hwlistpattern_left_img_16 = 2131624330;
  
  public static final int hwlistpattern_left_img_24_singleline_with_right_switch = 2131624331;
  
  public static final int hwlistpattern_left_img_24_top_with_right_switch = 2131624332;
  
  public static final int hwlistpattern_left_img_24_twolines_with_right_arrow = 2131624333;
  
  public static final int hwlistpattern_left_img_24_twolines_with_right_switch = 2131624334;
  
  public static final int hwlistpattern_left_img_32_singleline = 2131624335;
  
  public static final int hwlistpattern_left_img_32_threelines = 2131624336;
  
  public static final int hwlistpattern_left_img_32_twolines = 2131624337;
  
  public static final int hwlistpattern_left_img_40 = 2131624338;
  
  public static final int hwlistpattern_left_img_40_with_right_button = 2131624339;
  
  public static final int hwlistpattern_left_img_40_with_right_switch = 2131624340;
  
  public static final int hwlistpattern_left_img_64 = 2131624341;
  
  public static final int hwlistpattern_left_img_96 = 2131624342;
  
  public static final int hwlistpattern_left_lable_text = 2131624343;
  
  public static final int hwlistpattern_long_text = 2131624344;
  
  public static final int hwlistpattern_multiline_with_right_element = 2131624345;
  
  public static final int hwlistpattern_only_right_button = 2131624346;
  
  public static final int hwlistpattern_only_right_checkbox = 2131624347;
  
  public static final int hwlistpattern_only_right_image = 2131624348;
  
  public static final int hwlistpattern_only_right_image_24 = 2131624349;
  
  public static final int hwlistpattern_only_right_radiobutton = 2131624350;
  
  public static final int hwlistpattern_only_right_spinner = 2131624351;
  
  public static final int hwlistpattern_only_right_switch = 2131624352;
  
  public static final int hwlistpattern_only_right_text = 2131624353;
  
  public static final int hwlistpattern_only_right_text_arrow = 2131624354;
  
  public static final int hwlistpattern_only_right_text_imagebutton = 2131624355;
  
  public static final int hwlistpattern_only_right_twolines_arrow = 2131624356;
  
  public static final int hwlistpattern_only_two_right_imagebutton = 2131624357;
  
  public static final int hwlistpattern_preference = 2131624358;
  
  public static final int hwlistpattern_progressbar_large = 2131624359;
  
  public static final int hwlistpattern_progressbar_small = 2131624360;
  
  public static final int hwlistpattern_right_only_arrow = 2131624361;
  
  public static final int hwlistpattern_seekbar_four = 2131624362;
  
  public static final int hwlistpattern_seekbar_one = 2131624363;
  
  public static final int hwlistpattern_seekbar_three = 2131624364;
  
  public static final int hwlistpattern_seekbar_two = 2131624365;
  
  public static final int hwlistpattern_simple_list_item_singleline = 2131624366;
  
  public static final int hwlistpattern_simple_list_item_threelines = 2131624367;
  
  public static final int hwlistpattern_simple_list_item_twolines = 2131624368;
  
  public static final int hwlistpattern_single_drag = 2131624369;
  
  public static final int hwlistpattern_single_img_24 = 2131624370;
  
  public static final int hwlistpattern_single_img_24_with_right_element = 2131624371;
  
  public static final int hwlistpattern_single_img_40_with_right_element = 2131624372;
  
  public static final int hwlistpattern_single_text_image_msg = 2131624373;
  
  public static final int hwlistpattern_single_text_new_msg = 2131624374;
  
  public static final int hwlistpattern_singleline_with_right_24_element = 2131624375;
  
  public static final int hwlistpattern_singleline_with_right_checkbox = 2131624376;
  
  public static final int hwlistpattern_singleline_with_right_element = 2131624377;
  
  public static final int hwlistpattern_singleline_with_right_switch = 2131624378;
  
  public static final int hwlistpattern_singleline_with_right_twolines = 2131624379;
  
  public static final int hwlistpattern_special_1 = 2131624380;
  
  public static final int hwlistpattern_special_2 = 2131624381;
  
  public static final int hwlistpattern_special_3 = 2131624382;
  
  public static final int hwlistpattern_special_4 = 2131624383;
  
  public static final int hwlistpattern_special_5 = 2131624384;
  
  public static final int hwlistpattern_special_6 = 2131624385;
  
  public static final int hwlistpattern_swipe_item = 2131624386;
  
  public static final int hwlistpattern_swipe_item_four = 2131624387;
  
  public static final int hwlistpattern_text_expandable = 2131624388;
  
  public static final int hwlistpattern_threelines_with_right_element = 2131624389;
  
  public static final int hwlistpattern_two_line_left_img_40 = 2131624390;
  
  public static final int hwlistpattern_two_lines_with_right_switch = 2131624391;
  
  public static final int hwlistpattern_twolines_img_40_with_right_element = 2131624392;
  
  public static final int hwlistpattern_twolines_with_right_element = 2131624393;
  
  public static final int hwrecyclerview_alpha_list_item_container_and_header = 2131624394;
  
  public static final int hwrecyclerview_alpha_section_header = 2131624395;
  
  public static final int hwsearchview_back_icon_hint_search_view = 2131624396;
  
  public static final int hwsearchview_back_icon_hint_search_view_dark = 2131624397;
  
  public static final int hwsearchview_icon_hint_scan_intelligent_search_view = 2131624398;
  
  public static final int hwsearchview_icon_hint_scan_search_view = 2131624399;
  
  public static final int hwsearchview_icon_hint_search_view = 2131624400;
  
  public static final int hwsearchview_icon_hint_search_view_dark = 2131624401;
  
  public static final int hwsearchview_icon_hint_search_view_immersive = 2131624402;
  
  public static final int hwsearchview_icon_hint_text_search_view = 2131624403;
  
  public static final int hwsearchview_icon_hint_voice_search_view = 2131624404;
  
  public static final int hwsearchview_icon_hint_voice_search_view_dark = 2131624405;
  
  public static final int hwsearchview_one_icon_with_big_title_search_view = 2131624406;
  
  public static final int hwsearchview_spinner_icon_hint_search_view = 2131624407;
  
  public static final int hwsearchview_two_icon_with_big_title_search_view = 2131624408;
  
  public static final int hwsearchview_with_big_spinner_search_view = 2131624409;
  
  public static final int hwsearchview_with_big_title_search_view = 2131624410;
  
  /**
   * This field and hwseekbar_bubblepop_layout_dark hold neighbouring values, 2131624411 and
   * 2131624412. In the hwspinner group below, the dark fields are not placed at a fixed offset
   * from their plain counterparts; for example, hwspinner_dropdown_item is 2131624415 and
   * hwspinner_dropdown_item_dark is 2131624418.
   */
  public static final int hwseekbar_bubblepop_layout = 2131624411;
  
  public static final int hwseekbar_bubblepop_layout_dark = 2131624412;
  
  public static final int hwspinner_dropdown_hint_emui = 2131624413;
  
  public static final int hwspinner_dropdown_hint_magic = 2131624414;
  
  public static final int hwspinner_dropdown_item = 2131624415;
  
  public static final int hwspinner_dropdown_item_autotext = 2131624416;
  
  public static final int hwspinner_dropdown_item_autotext_dark = 2131624417;
  
  public static final int hwspinner_dropdown_item_dark = 2131624418;
  
  public static final int hwspinner_item = 2131624419;
  
  public static final int hwspinner_item_dark = 2131624420;
  
  public static final int hwsubheader_icon_title_action = 2131624421;
  
  public static final int hwsubheader_icon_title_single_list = 2131624422;
  
  public static final int hwsubheader_layout = 2131624423;
  
  public static final int hwsubheader_progressbar = 2131624424;
  
  public static final int hwsubheader_progressbar_grid = 2131624425;
  
  public static final int hwsubheader_spinner_action_grid = 2131624426;
  
  public static final int hwsubheader_spinner_list = 2131624427;
  
  public static final int hwsubheader_spliter = 2131624428;
  
  public static final int hwsubheader_title_action = 2131624429;
  
  public static final int hwsubheader_title_action_grid = 2131624430;
  
  public static final int hwsubheader_title_action_overlength = 2131624431;
  
  public static final int hwsubheader_title_description = 2131624432;
  
  public static final int hwsubheader_title_description_action_grid = 2131624433;
  
  public static final int hwsubheader_title_description_more_grid = 2131624434;
  
  public static final int hwsubheader_title_description_more_grid_icon = 2131624435;
  
  public static final int hwsubheader_title_description_progress_grid = 2131624436;
  
  public static final int hwsubheader_title_description_three_icon_grid = 2131624437;
  
  public static final int hwsubheader_title_more = 2131624438;
  
  public static final int hwsubheader_title_more_grid = 2131624439;
  
  public static final int hwsubheader_title_more_grid_icon = 2131624440;
  
  public static final int hwsubheader_title_more_icon = 2131624441;
  
  public static final int hwsubheader_title_single = 2131624442;
  
  public static final int hwsubheader_title_single_list = 2131624443;
  
  public static final int hwsubheader_title_three_icon = 2131624444;
  
  public static final int hwsubheader_title_three_icon_grid = 2131624445;
  
  public static final int hwsubtab_content = 2131624446;
  
  public static final int hwsubtab_content_headline = 2131624447;
  
  public static final int image_frame = 2131624448;
  
  public static final int image_viewpager = 2131624449;
  
  /**
   * The step from image_viewpager is 2131624451 − 2131624449 = 2. The two blank finals after this
   * field then continue at 2131624452 and 2131624453.
   */
  public static final int include_preference_layout = 2131624451;
  
  /**
   * input_dialog and input_filter_size_dialog get their values in the static block, keeping the
   * climb by one from include_preference_layout to item_category_distributed_add_device
   * (2131624454).
   */
  public static final int input_dialog;
  
  public static final int input_filter_size_dialog;
  
  public static final int item_category_distributed_add_device = 2131624454;
  
  public static final int item_search_capsule = 2131624455;
  
  public static final int label_button_item = 2131624457;
  
  /**
   * The static block sets this field to 2131624458. That fills the place between label_button_item
   * (2131624457) and label_edit_content (2131624459), so the label_ fields run by one from
   * 2131624457 to 2131624462.
   */
  public static final int label_color_item;
  
  public static final int label_edit_content = 2131624459;
  
  public static final int label_edit_item = 2131624460;
  
  public static final int label_edit_layout = 2131624461;
  
  public static final int label_file_list_home = 2131624462;
  
  public static final int launch_layout = 2131624464;
  
  /**
   * The step from launch_layout is 2131624469 − 2131624464 = 5. layout_empty_msg, a blank final
   * set to 2131624470, then follows directly.
   */
  public static final int layout_document_title = 2131624469;
  
  public static final int layout_empty_msg;
  
  public static final int layout_file_details_container = 2131624471;
  
  public static final int layout_main_search = 2131624473;
  
  public static final int layout_myfile_empty = 2131624474;
  
  public static final int layout_permission_message = 2131624475;
  
  public static final int layout_pick_radio_group = 2131624476;
  
  public static final int layout_sec_pick_bottom = 2131624477;
  
  public static final int layout_sec_pick_select_item = 2131624478;
  
  public static final int layout_sec_pick_title = 2131624479;
  
  public static final int lazyblank_layout = 2131624481;
  
  public static final int list_popup_bottom_item = 2131624482;
  
  /**
   * This blank final is given 2131624483, between list_popup_bottom_item (2131624482) and
   * list_popup_more_item (2131624484).
   */
  public static final int list_popup_more_divider;
  
  public static final int list_popup_more_item = 2131624484;
  
  public static final int list_popup_more_title = 2131624485;
  
  public static final int list_popup_top_item = 2131624486;
  
  /**
   * The static block sets this field to 2131624488, two above list_popup_top_item (2131624486) and
   * one below loading_bottom_info (2131624489).
   */
  public static final int load_button_layout;
  
  public static final int loading_bottom_info = 2131624489;
  
  public static final int loading_center_info = 2131624490;
  
  public static final int loading_dialog = 2131624491;
  
  public static final int local_home_view = 2131624492;
  
  public static final int local_home_view_sec = 2131624493;
  
  public static final int local_label_view = 2131624494;
  
  public static final int local_music_actionbar = 2131624495;
  
  public static final int longclick_popupwindow = 2131624496;
  
  public static final int main_filemanager = 2131624497;
  
  public static final int main_footer_blank_view = 2131624498;
  
  public static final int mask_view = 2131624499;
  
  /**
   * The step from mask_view is 2131624501 − 2131624499 = 2. The fields from here through
   * my_main_view_pad then rise by one each up to 2131624512.
   */
  public static final int mouse_right_popwindow_recyclerview = 2131624501;
  
  public static final int mtrl_layout_snackbar = 2131624502;
  
  public static final int mtrl_layout_snackbar_include = 2131624503;
  
  public static final int my_main_cloud_view = 2131624504;
  
  public static final int my_main_collection_view = 2131624505;
  
  public static final int my_main_feedback_view = 2131624506;
  
  public static final int my_main_help_view = 2131624507;
  
  public static final int my_main_issue_view = 2131624508;
  
  public static final int my_main_private_view = 2131624509;
  
  public static final int my_main_setting_view = 2131624510;
  
  public static final int my_main_view = 2131624511;
  
  public static final int my_main_view_pad = 2131624512;
  
  /**
   * This blank final receives 2131624513 in the static block, one below navigator_path_panel at
   * 2131624514, so the two navigator fields hold neighbouring values.
   */
  public static final int navigator_path_pane_item;
  
  public static final int navigator_path_panel = 2131624514;
  
  public static final int net_delete_dialog_layout = 2131624515;
  
  public static final int net_disk_file_upload_no_path_tip_dialog = 2131624516;
  
  public static final int net_disk_no_space_tip_dialog = 2131624517;
  
  public static final int net_free_space_dialog_layout = 2131624518;
  
  public static final int network_disconnected_view = 2131624519;
  
  public static final int notification_action = 2131624520;
  
  public static final int notification_action_tombstone = 2131624521;
  
  public static final int notification_media_action = 2131624522;
  
  public static final int notification_media_cancel_action = 2131624523;
  
  public static final int notification_template_big_media = 2131624524;
  
  public static final int notification_template_big_media_custom = 2131624525;
  
  public static final int notification_template_big_media_narrow = 2131624526;
  
  public static final int notification_template_big_media_narrow_custom = 2131624527;
  
  public static final int notification_template_custom_big = 2131624528;
  
  public static final int notification_template_icon_group = 2131624529;
  
  public static final int notification_template_lines_media = 2131624530;
  
  public static final int notification_template_media = 2131624531;
  
  public static final int notification_template_media_custom = 2131624532;
  
  public static final int notification_template_part_chronometer = 2131624533;
  
  public static final int notification_template_part_time = 2131624534;
  
  /**
   * The step from notification_template_part_time is 2131624537 − 2131624534 = 3. The pad_ and
   * paste_ fields that follow rise by one up to 2131624545.
   */
  public static final int override_dialog = 2131624537;
  
  public static final int pad_device_head = 2131624538;
  
  public static final int pad_expand_ani_layout = 2131624539;
  
  public static final int pad_main_view = 2131624540;
  
  public static final int pad_storage_item = 2131624541;
  
  public static final int pad_top_operate_layout = 2131624542;
  
  public static final int pad_view_category_root_item = 2131624543;
  
  public static final int paste_path_item_view = 2131624544;
  
  public static final int paste_path_selecte = 2131624545;
  
  /**
   * This blank final is set to 2131624548, three above paste_path_selecte (2131624545) and one
   * below person_info_collect (2131624549).
   */
  public static final int permission_instruction_dialog;
  
  public static final int person_info_collect = 2131624549;
  
  public static final int person_info_share = 2131624550;
  
  /**
   * The static block sets this field to 2131624554, four above person_info_share (2131624550) and
   * one below popupwindow_distributed_operation (2131624555).
   */
  public static final int popup_menu_item_layout;
  
  public static final int popupwindow_distributed_operation = 2131624555;
  
  public static final int popwindow_category_guide = 2131624556;
  
  public static final int preference = 2131624557;
  
  public static final int preference_category = 2131624558;
  
  public static final int preference_category_material = 2131624559;
  
  public static final int preference_cloud_off = 2131624560;
  
  public static final int preference_cloud_on = 2131624561;
  
  public static final int preference_dialog_edittext = 2131624562;
  
  public static final int preference_dropdown = 2131624563;
  
  public static final int preference_dropdown_material = 2131624564;
  
  /**
   * This blank final takes 2131624565 and sits in a run of step-one values:
   * preference_dropdown_material is 2131624564 and preference_filter_online_view is 2131624566.
   */
  public static final int preference_filter;
  
  public static final int preference_filter_online_view = 2131624566;
  
  public static final int preference_filter_single_line = 2131624567;
  
  public static final int preference_information = 2131624568;
  
  public static final int preference_information_material = 2131624569;
  
  public static final int preference_item_filter = 2131624570;
  
  public static final int preference_item_shield_recent = 2131624571;
  
  public static final int preference_list_fragment = 2131624572;
  
  public static final int preference_material = 2131624573;
  
  public static final int preference_online_view = 2131624574;
  
  public static final int preference_recyclerview = 2131624575;
  
  /**
   * This field is assigned 2131624576 in the static block, between preference_recyclerview
   * (2131624575) and preference_widget_checkbox (2131624577).
   */
  public static final int preference_view_radio;
  
  public static final int preference_widget_checkbox = 2131624577;
  
  public static final int preference_widget_seekbar = 2131624578;
  
  public static final int preference_widget_seekbar_material = 2131624579;
  
  public static final int preference_widget_switch = 2131624580;
  
  public static final int preference_widget_switch_compat = 2131624581;
  
  public static final int prefrence_auto_upload = 2131624582;
  
  public static final int prefrence_check_update = 2131624583;
  
  public static final int prefrence_clear_cache = 2131624584;
  
  /**
   * The static block gives this field 2131624585, one above prefrence_clear_cache and one below
   * prefrence_item_about.
   */
  public static final int prefrence_cloud_switch;
  
  public static final int prefrence_item_about = 2131624586;
  
  public static final int prefrence_item_show_cloud_space = 2131624587;
  
  public static final int prefrence_item_show_hide_system_file = 2131624588;
  
  /**
   * This blank final takes 2131624589, between prefrence_item_show_hide_system_file (2131624588)
   * and prefrence_other_setting (2131624590).
   */
  public static final int prefrence_item_show_no_media;
  
  public static final int prefrence_other_setting = 2131624590;
  
  public static final int prefrence_view_about = 2131624591;
  
  public static final int prefrence_view_about_single_line = 2131624592;
  
  public static final int prefrence_view_bottom = 2131624593;
  
  public static final int prefrence_view_jump = 2131624594;
  
  public static final int prefrence_view_no_title = 2131624595;
  
  /**
   * The static value 2131624596 puts this field one below prefrence_view_switch_strongbox
   * (2131624597), so the two switch fields hold neighbouring values.
   */
  public static final int prefrence_view_switch;
  
  public static final int prefrence_view_switch_strongbox = 2131624597;
  
  public static final int prefrence_view_title = 2131624598;
  
  public static final int prefrence_view_top = 2131624599;
  
  /**
   * The three blank finals here receive 2131624600, 2131624601 and 2131624602 in declaration
   * order. progress_file_download_dialog_layout continues at 2131624603.
   */
  public static final int privacy_mode_choice_dialog;
  
  public static final int privacy_statement_layout;
  
  public static final int privacy_statement_sec_layout;
  
  public static final int progress_file_download_dialog_layout = 2131624603;
  
  public static final int quick_access_addsource = 2131624604;
  
  public static final int quick_access_empty_view = 2131624605;
  
  public static final int quick_access_grid_item = 2131624606;
  
  public static final int quick_access_grid_pad_item = 2131624607;
  
  public static final int quick_access_head = 2131624608;
  
  public static final int quick_access_item = 2131624609;
  
  public static final int quick_access_location_item = 2131624610;
  
  public static final int quick_access_more_layout = 2131624611;
  
  public static final int recent_card_end_item = 2131624612;
  
  public static final int recent_custom_dialog = 2131624613;
  
  public static final int recent_day_item = 2131624614;
  
  public static final int recent_file_item = 2131624615;
  
  public static final int recent_file_item_recent = 2131624616;
  
  public static final int recent_file_item_recent_grid = 2131624617;
  
  public static final int recent_file_locked = 2131624618;
  
  public static final int recent_guide_element = 2131624619;
  
  public static final int recent_operation_popupwindow = 2131624620;
  
  public static final int recent_opertor_element = 2131624621;
  
  public static final int recent_picture_element = 2131624622;
  
  public static final int recent_picture_item = 2131624623;
  
  public static final int recent_shield_item = 2131624624;
  
  public static final int recent_shield_layout = 2131624625;
  
  public static final int recent_title_item = 2131624626;
  
  public static final int recently_deleted_dialog_layout = 2131624627;
  
  public static final int recently_deleted_dialog_view = 2131624628;
  
  public static final int recently_deleted_grid_file_item = 2131624629;
  
  public static final int recently_deleted_main_view = 2131624630;
  
  public static final int recently_deleted_popupwindow = 2131624631;
  
  public static final int recently_deleted_view = 2131624632;
  
  public static final int recommend_list_item = 2131624633;
  
  /**
   * The step from recommend_list_item is 2131624635 − 2131624633 = 2. The fields after it rise by
   * one through recycler_alpha_overlay_section at 2131624638.
   */
  public static final int recover_dialog = 2131624635;
  
  public static final int recycle_file_detail = 2131624636;
  
  public static final int recycler_alpha_overlay_body = 2131624637;
  
  public static final int recycler_alpha_overlay_section = 2131624638;
  
  /**
   * This blank final is set to 2131624639, which links recycler_alpha_overlay_section (2131624638)
   * to samba_agreement_dialog (2131624640) with steps of one.
   */
  public static final int right_click_popmenu_item;
  
  public static final int samba_agreement_dialog = 2131624640;
  
  public static final int samba_logon_dialog = 2131624641;
  
  public static final int search_content_select_layout = 2131624642;
  
  public static final int search_loading_center_info = 2131624644;
  
  public static final int search_main_fragment_view = 2131624645;
  
  public static final int search_main_sec_view = 2131624646;
  
  public static final int search_main_view = 2131624647;
  
  public static final int search_other_device_layout = 2131624648;
  
  public static final int search_progress = 2131624649;
  
  public static final int search_recent_item = 2131624650;
  
  public static final int search_recent_layout = 2131624651;
  
  public static final int search_result_view = 2131624652;
  
  public static final int sec_pick_hint_layout = 2131624654;
  
  public static final int sec_pick_main_layout = 2131624655;
  
  public static final int select_dialog_item_material = 2131624656;
  
  public static final int select_dialog_multichoice_material = 2131624657;
  
  public static final int select_dialog_singlechoice_material = 2131624658;
  
  public static final int service_mode_layout = 2131624659;
  
  /**
   * The static block gives this field 2131624663, four above service_mode_layout (2131624659) and
   * one below shield_tips (2131624664).
   */
  public static final int share_menu_item;
  
  public static final int shield_tips = 2131624664;
  
  public static final int simple_spinner_dropdown_item = 2131624665;
  
  public static final int simple_spinner_item = 2131624666;
  
  public static final int simple_spinner_visible_view_item = 2131624667;
  
  /**
   * The two single_choice fields are blank finals set to 2131624668 and 2131624669, one above
   * simple_spinner_visible_view_item (2131624667) and one below source_detail_view (2131624670).
   */
  public static final int single_choice_dialog;
  
  public static final int single_choice_dialog_item;
  
  public static final int source_detail_view = 2131624670;
  
  public static final int source_grid_item = 2131624671;
  
  public static final int source_title = 2131624672;
  
  public static final int source_title_item = 2131624673;
  
  /**
   * Steps of 2 surround this field: source_title_item is 2131624673, this one is 2131624675, and
   * strongbox_category_main is 2131624677.
   */
  public static final int storage_location_title = 2131624675;
  
  public static final int strongbox_category_main = 2131624677;
  
  public static final int strongbox_catetory_ui = 2131624678;
  
  public static final int strongbox_dialog = 2131624679;
  
  public static final int strongbox_face_auth_foreground_neo_view = 2131624680;
  
  public static final int strongbox_face_auth_neo_view = 2131624681;
  
  public static final int strongbox_face_auth_view = 2131624682;
  
  public static final int strongbox_fingerprint_auth_neo_view = 2131624683;
  
  public static final int strongbox_fingerprint_auth_view = 2131624684;
  
  public static final int strongbox_fingerprint_bind_view = 2131624685;
  
  public static final int strongbox_image_brower = 2131624686;
  
  public static final int strongbox_image_browser_buttons = 2131624687;
  
  public static final int strongbox_launch_layout = 2131624688;
  
  public static final int strongbox_modify_ques_view = 2131624689;
  
  public static final int strongbox_pass_view = 2131624690;
  
  public static final int strongbox_reset_option = 2131624691;
  
  public static final int strongbox_security_ui = 2131624692;
  
  public static final int strongbox_setting = 2131624693;
  
  public static final int strongbox_setting_title = 2131624694;
  
  public static final int strongbox_startup = 2131624695;
  
  public static final int strongbox_startup_la = 2131624696;
  
  public static final int strongbox_startup_pad = 2131624697;
  
  public static final int strongbox_tip_layout = 2131624698;
  
  public static final int strongbox_title_settting_second = 2131624699;
  
  public static final int strongbox_verify_pass_view = 2131624700;
  
  public static final int strongbox_verify_ques_view = 2131624701;
  
  public static final int support_simple_spinner_dropdown_item = 2131624702;
  
  public static final int top_hover_title = 2131624703;
  
  public static final int top_recycle_button = 2131624704;
  
  public static final int top_view = 2131624705;
  
  public static final int transmission_detail_view = 2131624706;
  
  /**
   * The static block sets this field to 2131624707, which keeps the step of one from
   * transmission_detail_view (2131624706) to upload_setting_foot (2131624708).
   */
  public static final int unagree_service;
  
  public static final int upload_setting_foot = 2131624708;
  
  public static final int upload_setting_head = 2131624709;
  
  public static final int upload_status_view = 2131624710;
  
  /**
   * This blank final is given 2131624713, three above upload_status_view (2131624710).
   * user_agreement_sec_layout follows at 2131624714, and view_card_root_item then jumps by 2 to
   * 2131624716.
   */
  public static final int user_agreement_layout;
  
  public static final int user_agreement_sec_layout;
  
  public static final int view_card_root_item = 2131624716;
  
  public static final int view_category_root_item = 2131624717;
  
  public static final int view_file_item = 2131624718;
  
  public static final int view_file_item_video = 2131624719;
  
  public static final int view_myfile_item = 2131624720;
  
  public static final int view_orbital_item = 2131624721;
  
  public static final int view_pad_file_item = 2131624722;
  
  public static final int view_source_root_item = 2131624723;
  
  /**
   * The step from view_source_root_item is 2131624729 − 2131624723 = 6, the largest among the last
   * fields of the class.
   */
  public static final int xlistview_footer = 2131624729;
  
  /**
   * This last field, a blank final, holds the largest value, 2131624730. The class therefore
   * covers 2131624730 − 2131623936 + 1 = 795 ints with 644 fields, which is why some neighbouring
   * fields differ by more than one.
   */
  public static final int xlistview_header;
  
  static {
    // The static initializer runs once, when the class is initialized. The fields with literal
    // initializers are constant variables and already hold their values before this block runs.
    // Each blank final is assigned exactly once here, in declaration order. Because every
    // right-hand side is a literal, the order of these lines has no effect on the results.
    about_layout = 2131623964;
    action_bar = 2131623966;
    alert_dialog_copy_progress = 2131624001;
    blur_layout = 2131624013;
    clear_text_layout = 2131624089;
    cloud_header_view = 2131624091;
    cloud_sync_guide = 2131624092;
    custom_dialog_list_item = 2131624124;
    custom_open_grid_item_magic = 2131624127;
    custom_open_resolve_list_item_magic = 2131624128;
    custom_open_resolver_grid_magic = 2131624129;
    custom_open_resolver_grid_magic_8_x = 2131624130;
    custom_searchview = 2131624131;
    file_filter_dialog_view = 2131624216;
    filemanager_explicit_behavior_layout = 2131624236;
    filemanager_explicit_behavior_layout_multi = 2131624237;
    filter_tag_item = 2131624244;
    fragment_container_layout = 2131624256;
    fragment_menu_item_layout = 2131624267;
    fragment_menu_layout = 2131624268;
    // This is the only assignment in the block that falls inside the long step-one run of hw
    // fields. It must stay 2131624304 if that field is to remain between its neighbours at
    // 2131624303 and 2131624305.
    hwdialogpattern_double_title = 2131624304;
    input_dialog = 2131624452;
    input_filter_size_dialog = 2131624453;
    label_color_item = 2131624458;
    layout_empty_msg = 2131624470;
    list_popup_more_divider = 2131624483;
    load_button_layout = 2131624488;
    navigator_path_pane_item = 2131624513;
    permission_instruction_dialog = 2131624548;
    popup_menu_item_layout = 2131624554;
    preference_filter = 2131624565;
    preference_view_radio = 2131624576;
    prefrence_cloud_switch = 2131624585;
    prefrence_item_show_no_media = 2131624589;
    prefrence_view_switch = 2131624596;
    // privacy_mode_choice_dialog and the two privacy_statement fields on the next lines take three
    // consecutive values. Together they fill the places between prefrence_view_top (2131624599)
    // and progress_file_download_dialog_layout (2131624603).
    privacy_mode_choice_dialog = 2131624600;
    privacy_statement_layout = 2131624601;
    privacy_statement_sec_layout = 2131624602;
    right_click_popmenu_item = 2131624639;
    share_menu_item = 2131624663;
    single_choice_dialog = 2131624668;
    single_choice_dialog_item = 2131624669;
    unagree_service = 2131624707;
    user_agreement_layout = 2131624713;
    user_agreement_sec_layout = 2131624714;
    // This is the last assignment of the block. Once it completes, class initialization ends, and
    // every blank final holds its value for all later reads from any class.
    xlistview_header = 2131624730;
  }
}
