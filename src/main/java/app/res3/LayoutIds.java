/*
 * Maps layout names to int ids as public static final fields of one class with no methods; callers
 * read a field and pass its number on. Declared values rise by one from each field to the next,
 * from 2131623936 on the first field to 2131624730 on the last, a span of 795 numbers for the 795
 * fields. Most fields get their value in the declaration, which makes them compile-time constants
 * that javac copies into every class that reads them. The rest are blank finals that the static
 * block at the end fills in during class initialization, so reads of those go through the field at
 * run time.
 */
package app.res3;

/**
 * Holds only static fields and no state that changes after initialization. Being final it cannot
 * be subclassed, but with no constructor declared Java still supplies an implicit public one, so
 * new LayoutIds() compiles and yields an object with nothing to read but the static fields.
 */
public final class LayoutIds
{
    /**
     * Start of the sequence: a later field's value is this number plus how many declarations it
     * sits below this one. For example, abc_tooltip is 27 declarations down and holds 2131623936 +
     * 27 = 2131623963, and xlistview_header, 794 down, holds 2131624730.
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
    /**
     * Names here only look grouped by prefix; they are plain neighbours in one run, so
     * abc_cascading_menu_item_layout is 2131623947 just because abc_alert_dialog_title_material
     * before it is 2131623946.
     */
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
     * The run continues without a gap after abc_tooltip (2131623963 + 1 = 2131623964). Since no
     * free number lies between neighbours, a new layout put here cannot take an in-between value,
     * and reusing a value already held would make two names give the same id.
     */
    public static final int about_layout = 2131623964;
    public static final int abssetting_main_view = 2131623965;
    public static final int action_bar = 2131623966;
    public static final int actionbar_default_title = 2131623967;
    public static final int actionbar_source_title = 2131623968;
    public static final int actionbar_source_title_magic5_0 = 2131623969;
    public static final int actionbar_title = 2131623970;
    public static final int activity_auto_aupload_setting = 2131623971;
    /**
     * First field declared without a value. As a blank static final it must be assigned exactly
     * once in the static block, or the class does not compile; its number there, 2131623972, is
     * the one missing between its neighbours 2131623971 and 2131623973.
     */
    public static final int activity_category_list;
    public static final int activity_category_sec_contain = 2131623973;
    /**
     * Three blank fields in a row; the static block gives them 2131623974, 2131623975 and
     * 2131623976, the numbers skipped between activity_category_sec_contain (2131623973) and
     * activity_distributed_add_device (2131623977).
     */
    public static final int activity_cloud_disk_guide;
    public static final int activity_cloud_disk_guide_ld;
    public static final int activity_common_source_content;
    public static final int activity_distributed_add_device = 2131623977;
    public static final int activity_distributed_detail = 2131623978;
    public static final int activity_endisable_service = 2131623979;
    /**
     * Eight blank fields run from activity_file_pick_path to activity_path_unify and take
     * 2131623980 to 2131623987 from the static block. Because they are not constant variables, a
     * switch statement cannot use them as case labels, while activity_search_detail just after, an
     * initialized field, can.
     */
    public static final int activity_file_pick_path;
    public static final int activity_file_pick_sec_selected;
    public static final int activity_file_sec_pick;
    public static final int activity_guide;
    public static final int activity_myfile_guide;
    public static final int activity_myfile_guide_ld;
    public static final int activity_myfile_guide_pad;
    public static final int activity_path_unify;
    /**
     * Initialized with 2131623988, so its value is fixed at compile time in every reader, unlike
     * the blank fields on either side.
     */
    public static final int activity_search_detail = 2131623988;
    /**
     * Nine more blank fields, activity_search_main_sec_layout to activity_tip_dialog_land, holding
     * 2131623989 to 2131623997 once the static block has run.
     */
    public static final int activity_search_main_sec_layout;
    public static final int activity_search_sec_layout;
    public static final int activity_sec_category_list;
    public static final int activity_sec_storage;
    public static final int activity_service_mode_layout;
    public static final int activity_strong_box_setting_security;
    public static final int activity_strongbox_related_finger;
    public static final int activity_tip_dialog;
    public static final int activity_tip_dialog_land;
    /**
     * agreement_dialog and alert_corner are constants again. Javac copies 2131623998 and
     * 2131623999 into each class that reads them, so a changed value here reaches those classes
     * only when they are compiled again.
     */
    public static final int agreement_dialog = 2131623998;
    public static final int alert_corner = 2131623999;
    /**
     * The six alert_dialog_ progress and overwrite fields are blank and get 2131624000 to
     * 2131624005 in the static block, in the same order as declared.
     */
    public static final int alert_dialog_archive_progress;
    public static final int alert_dialog_copy_progress;
    public static final int alert_dialog_copy_progress_round;
    public static final int alert_dialog_move_progress_round;
    public static final int alert_dialog_overwrite_file;
    public static final int alert_dialog_recycled_progress_round;
    /**
     * appbar_activity is the constant 2131624006; the two applications_category_ and two
     * archive_preview_ fields after it are blank and fill 2131624007 to 2131624010.
     */
    public static final int appbar_activity = 2131624006;
    public static final int applications_category_list_item;
    public static final int applications_category_list_item_new;
    public static final int archive_preview_item;
    public static final int archive_preview_list;
    /**
     * Constants 2131624011 to 2131624013 sit between the archive_preview_ blanks and the bookmark_
     * blanks.
     */
    public static final int audio_play_notication = 2131624011;
    public static final int auto_upload_confirm_layout = 2131624012;
    public static final int blur_layout = 2131624013;
    /**
     * bookmark_list_item, bookmark_list_title_item and bottomsheet_file_picker are blank
     * (2131624014 to 2131624016); bottomsheet_label_operation after them is a constant,
     * 2131624017.
     */
    public static final int bookmark_list_item;
    public static final int bookmark_list_title_item;
    public static final int bottomsheet_file_picker;
    public static final int bottomsheet_label_operation = 2131624017;
    /**
     * Within the box_ names the choice between constant and blank is made field by field, not by
     * prefix: box_file_done_dialog (2131624021), box_loading_progress (2131624028),
     * box_local_file_list_item (2131624033), box_local_video_list_item (2131624037),
     * box_no_file_layout (2131624038) and box_select_all (2131624041) are constants, and every
     * other box_ field here is blank.
     */
    public static final int box_category_item;
    public static final int box_choose_path;
    public static final int box_file_detail;
    public static final int box_file_done_dialog = 2131624021;
    public static final int box_file_grid_item;
    public static final int box_file_gridview;
    public static final int box_file_list_item;
    public static final int box_file_listview;
    public static final int box_file_progress;
    public static final int box_get_local_file;
    public static final int box_loading_progress = 2131624028;
    public static final int box_local_album_item;
    public static final int box_local_album_listview;
    public static final int box_local_file_grid_item;
    public static final int box_local_file_gridview;
    public static final int box_local_file_list_item = 2131624033;
    public static final int box_local_file_listview;
    public static final int box_local_folder_list_item;
    public static final int box_local_folder_list_root_item;
    public static final int box_local_video_list_item = 2131624037;
    public static final int box_no_file_layout = 2131624038;
    public static final int box_object_listview_item;
    public static final int box_path_select_view;
    public static final int box_select_all = 2131624041;
    public static final int box_select_path_list_item;
    public static final int box_video_list_item;
    /**
     * boxl_file_activity is blank with 2131624044; its name is not a box_ name, but it still takes
     * the next number after box_video_list_item (2131624043).
     */
    public static final int boxl_file_activity;
    /**
     * Similar names are separate ids: browse_file_list is the constant 2131624045 and
     * browse_file_list_home the blank 2131624046, so the one cannot stand in for the other.
     */
    public static final int browse_file_list = 2131624045;
    public static final int browse_file_list_home;
    /**
     * The three browser_ fields and the two canvas_ fields after them are blank, covering
     * 2131624047 to 2131624051.
     */
    public static final int browser_category_grid_item;
    public static final int browser_category_grid_item_pad;
    public static final int browser_end_blank;
    public static final int canvas_recent_day_item;
    public static final int canvas_top_hover_title;
    /**
     * Seventeen capsule_ constants, 2131624052 to 2131624068. Fields that differ only in a _44dp
     * or _48dp suffix hold neighbouring numbers, such as capsule_empty_44dp 2131624053 and
     * capsule_empty_48dp 2131624054, so choosing a size at run time means choosing a different
     * field.
     */
    public static final int capsule_delete_window = 2131624052;
    public static final int capsule_empty_44dp = 2131624053;
    public static final int capsule_empty_48dp = 2131624054;
    public static final int capsule_empty_60dp = 2131624055;
    public static final int capsule_icon_button_44dp = 2131624056;
    public static final int capsule_icon_button_48dp = 2131624057;
    public static final int capsule_normal_any_icon_44dp = 2131624058;
    public static final int capsule_normal_any_icon_48dp = 2131624059;
    public static final int capsule_normal_app_icon_44dp = 2131624060;
    public static final int capsule_normal_app_icon_48dp = 2131624061;
    public static final int capsule_normal_with_expand = 2131624062;
    public static final int capsule_text_button_with_any_icon_44dp = 2131624063;
    public static final int capsule_text_button_with_any_icon_48dp = 2131624064;
    public static final int capsule_text_button_with_circle_icon_44dp = 2131624065;
    public static final int capsule_text_button_with_circle_icon_48dp = 2131624066;
    public static final int capsule_text_buttons_44dp = 2131624067;
    public static final int capsule_text_buttons_48dp = 2131624068;
    /**
     * capsule_view breaks the capsule_ run as a blank field (2131624069), followed by three blank
     * card_ fields up to 2131624072.
     */
    public static final int capsule_view;
    public static final int card_location_item;
    public static final int card_source_guide;
    public static final int card_source_item;
    /**
     * category_advanced (2131624073) and category_main (2131624075) are constants;
     * category_empty_view between them is blank (2131624074).
     */
    public static final int category_advanced = 2131624073;
    public static final int category_empty_view;
    public static final int category_main = 2131624075;
    /**
     * category_main_view is blank (2131624076), yet category_main_view4 and the ten
     * category_main_view_ fields after it are constants from 2131624077 to 2131624086, so only the
     * latter can appear as case labels.
     */
    public static final int category_main_view;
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
    /**
     * Constants from 2131624087 to 2131624093 run from category_top_operate_layout to cloud_tips.
     */
    public static final int category_top_operate_layout = 2131624087;
    public static final int classification_combination_view = 2131624088;
    public static final int clear_text_layout = 2131624089;
    public static final int cloud_grid_file_item = 2131624090;
    public static final int cloud_header_view = 2131624091;
    public static final int cloud_sync_guide = 2131624092;
    public static final int cloud_tips = 2131624093;
    /**
     * common_source_content and common_source_layout are blank (2131624094, 2131624095), while
     * common_source_sec_content is a constant (2131624096).
     */
    public static final int common_source_content;
    public static final int common_source_layout;
    public static final int common_source_sec_content = 2131624096;
    /**
     * Three blank commonsource_ fields (2131624097 to 2131624099), then
     * commonsource_main_view_sec_layout as the constant 2131624100.
     */
    public static final int commonsource_list;
    public static final int commonsource_main_view;
    public static final int commonsource_main_view_sec;
    public static final int commonsource_main_view_sec_layout = 2131624100;
    /**
     * compress_file_dialog is blank (2131624101); copy_and_cut_notification after it is the
     * constant 2131624102.
     */
    public static final int compress_file_dialog;
    public static final int copy_and_cut_notification = 2131624102;
    /**
     * Twenty cp3_ constants from 2131624103 to 2131624122. cp3_strongbox_catetory_ui (2131624121)
     * is a different id from strongbox_catetory_ui further down, which is blank and set to
     * 2131624678.
     */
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
    /**
     * custom_ dialog and resolver fields are constants from 2131624123 to 2131624130; the _8_x
     * variant is its own id, 2131624130, one above custom_open_resolver_grid_magic.
     */
    public static final int custom_dialog = 2131624123;
    public static final int custom_dialog_list_item = 2131624124;
    public static final int custom_dialog_with_icon = 2131624125;
    public static final int custom_dialog_with_icon_item = 2131624126;
    public static final int custom_open_grid_item_magic = 2131624127;
    public static final int custom_open_resolve_list_item_magic = 2131624128;
    public static final int custom_open_resolver_grid_magic = 2131624129;
    public static final int custom_open_resolver_grid_magic_8_x = 2131624130;
    /**
     * custom_searchview is blank (2131624131) and cutorcopy_device_list the constant 2131624132.
     */
    public static final int custom_searchview;
    public static final int cutorcopy_device_list = 2131624132;
    /**
     * Fourteen design_ constants, 2131624133 to 2131624146, with no blank field among them.
     */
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
     * detail_custom_dialog and dialog_checkbox are blank (2131624147, 2131624148);
     * dialog_cloud_over_level is a constant (2131624149), dialog_security_prompt blank
     * (2131624150) and dialog_text_layout a constant (2131624151).
     */
    public static final int detail_custom_dialog;
    public static final int dialog_checkbox;
    public static final int dialog_cloud_over_level = 2131624149;
    public static final int dialog_security_prompt;
    public static final int dialog_text_layout = 2131624151;
    /**
     * Fifty-four zenrodor_ constants follow, 2131624152 to 2131624205. Many repeat the ending of a
     * field declared elsewhere but hold their own number: zenrodor_navigator_path_panel is
     * 2131624191 while navigator_path_panel is 2131624514, so passing one in place of the other
     * gives a different layout.
     */
    public static final int zenrodor_activity_search = 2131624152;
    public static final int zenrodor_activity_web_veiw = 2131624153;
    public static final int zenrodor_alert_dialog_move_progress_round = 2131624154;
    public static final int zenrodor_auth_oversea_privacy_activity = 2131624155;
    public static final int zenrodor_auth_oversea_privacy_text_layout = 2131624156;
    public static final int zenrodor_auth_oversea_user_agreement_activity = 2131624157;
    public static final int zenrodor_auth_oversea_user_agreement_text_layout = 2131624158;
    public static final int zenrodor_category_fragment = 2131624159;
    public static final int zenrodor_category_top_operate_layout = 2131624160;
    public static final int zenrodor_cloud_grid_file_item = 2131624161;
    public static final int zenrodor_create_dialog = 2131624162;
    public static final int zenrodor_create_progress_dialog = 2131624163;
    public static final int zenrodor_custom_dialog_list_item = 2131624164;
    public static final int zenrodor_doc_cloud_disk_fragment = 2131624165;
    public static final int zenrodor_doc_cloud_docs = 2131624166;
    public static final int zenrodor_doc_download_settings_docs = 2131624167;
    public static final int zenrodor_doc_main_search_view = 2131624168;
    public static final int zenrodor_doc_recent_docs_main = 2131624169;
    public static final int zenrodor_doc_recent_fragment_main = 2131624170;
    public static final int zenrodor_doc_recent_fragment_sub = 2131624171;
    public static final int zenrodor_doc_search_fragment = 2131624172;
    public static final int zenrodor_doc_xlistview_header = 2131624173;
    /**
     * Both doubled-prefix names are ordinary constants in the run, 2131624174 and 2131624175, and
     * are used exactly as spelled.
     */
    public static final int zenrodor_zenrodor_netcloud_file_detail = 2131624174;
    public static final int zenrodor_zenrodor_view_category_root_item = 2131624175;
    public static final int zenrodor_down_or_upload_activity = 2131624176;
    public static final int zenrodor_download_item = 2131624177;
    public static final int zenrodor_download_path_loading_info = 2131624178;
    public static final int zenrodor_file_transfer_button_view = 2131624179;
    public static final int zenrodor_footer_blank_view = 2131624180;
    public static final int zenrodor_image_browser = 2131624181;
    public static final int zenrodor_image_browser_buttons = 2131624182;
    public static final int zenrodor_image_pager = 2131624183;
    public static final int zenrodor_input_dialog = 2131624184;
    public static final int zenrodor_list_popup_bottom_item = 2131624185;
    public static final int zenrodor_local_home_pick_path_download_view = 2131624186;
    public static final int zenrodor_local_home_view = 2131624187;
    public static final int zenrodor_main_search_view = 2131624188;
    public static final int zenrodor_menu_dialog = 2131624189;
    public static final int zenrodor_navigator_path_pane_item = 2131624190;
    public static final int zenrodor_navigator_path_panel = 2131624191;
    public static final int zenrodor_net_delete_dialog_layout = 2131624192;
    public static final int zenrodor_no_network_alert_dialog = 2131624193;
    public static final int zenrodor_paste_path_item_view = 2131624194;
    /**
     * zenrodor_paste_path_selecte (2131624195) is a constant, whereas paste_path_selecte further
     * down is blank and set to 2131624545.
     */
    public static final int zenrodor_paste_path_selecte = 2131624195;
    public static final int zenrodor_preference_view_radio = 2131624196;
    public static final int zenrodor_second_center_auth_icon_layout = 2131624197;
    public static final int zenrodor_setting_container_layout = 2131624198;
    public static final int zenrodor_setting_fragment_layout = 2131624199;
    /**
     * zenrodor_single_choice_dialog and zenrodor_single_choice_dialog_item (2131624200,
     * 2131624201) differ from single_choice_dialog and single_choice_dialog_item (2131624668,
     * 2131624669).
     */
    public static final int zenrodor_single_choice_dialog = 2131624200;
    public static final int zenrodor_single_choice_dialog_item = 2131624201;
    public static final int zenrodor_upload_activity = 2131624202;
    public static final int zenrodor_view_file_item = 2131624203;
    public static final int zenrodor_view_file_item_video = 2131624204;
    public static final int zenrodor_xlistview_header = 2131624205;
    /**
     * Next number after zenrodor_xlistview_header (2131624205), so the zenrodor_ run sits inside
     * the sequence with no gap on either side.
     */
    public static final int download_dialog_new = 2131624206;
    public static final int download_path_loading_info = 2131624207;
    public static final int expand_button = 2131624208;
    /**
     * external_webview_activity and the four extract_ fields after it are blank (2131624209 to
     * 2131624213); extract_pop_up_window is a constant (2131624214).
     */
    public static final int external_webview_activity;
    public static final int extract_act_layout;
    public static final int extract_dialog_item_layout;
    public static final int extract_dialog_item_layout_new;
    public static final int extract_encrypt_psw_input_dialog;
    public static final int extract_pop_up_window = 2131624214;
    public static final int familyname_list_item = 2131624215;
    public static final int file_filter_dialog_view = 2131624216;
    public static final int file_filter_view = 2131624217;
    /**
     * file_item_tip through file_view_audio_multi_window are eight blank fields (2131624218 to
     * 2131624225); file_view_doc_pager then breaks in as the constant 2131624226.
     */
    public static final int file_item_tip;
    public static final int file_preview_land_layout;
    public static final int file_preview_layout;
    public static final int file_save_as;
    public static final int file_view_actionbar;
    public static final int file_view_audio;
    public static final int file_view_audio_land;
    public static final int file_view_audio_multi_window;
    public static final int file_view_doc_pager = 2131624226;
    /**
     * The file_view_ and file_viewer_ blanks continue, with file_viewer_detail as the lone
     * constant (2131624232) among them and filedetailsview blank at 2131624235.
     */
    public static final int file_view_for_no_media;
    public static final int file_view_for_no_media_land;
    public static final int file_view_for_no_media_multi_window;
    public static final int file_view_pager;
    public static final int file_viewer_animation_layout;
    public static final int file_viewer_detail = 2131624232;
    public static final int file_viewer_layout;
    public static final int file_viewer_layout_simple;
    public static final int filedetailsview;
    /**
     * Three filemanager_ constants (2131624236 to 2131624238) come before three blank
     * filemanager_widget_ fields (2131624239 to 2131624241).
     */
    public static final int filemanager_explicit_behavior_layout = 2131624236;
    public static final int filemanager_explicit_behavior_layout_multi = 2131624237;
    public static final int filemanager_privacy_icon_layout = 2131624238;
    public static final int filemanager_widget_editor_layout;
    public static final int filemanager_widget_layout_m;
    public static final int filemanager_widget_layout_s;
    /**
     * filter_ items are constants 2131624242 to 2131624244; flowlayout_more_item is blank
     * (2131624245) but flowlayout_textitem is a constant (2131624246).
     */
    public static final int filter_item = 2131624242;
    public static final int filter_item_video_suggestion = 2131624243;
    public static final int filter_tag_item = 2131624244;
    public static final int flowlayout_more_item;
    public static final int flowlayout_textitem = 2131624246;
    /**
     * folder_browser_activity through fragment_browser_pad are five blank fields, 2131624247 to
     * 2131624251.
     */
    public static final int folder_browser_activity;
    public static final int footer_blank_view;
    public static final int footer_search_blank_view_new;
    public static final int fragment_browser;
    public static final int fragment_browser_pad;
    /**
     * The fragment_ names alternate: fragment_category_distributed_device_list (2131624252),
     * fragment_category_list (2131624254) and fragment_container_layout through
     * fragment_distributed_recent (2131624256 to 2131624259) are constants, the rest down to
     * fragment_guide are blank.
     */
    public static final int fragment_category_distributed_device_list = 2131624252;
    public static final int fragment_category_file_list;
    public static final int fragment_category_list = 2131624254;
    public static final int fragment_compress;
    public static final int fragment_container_layout = 2131624256;
    public static final int fragment_device_list = 2131624257;
    public static final int fragment_distributed_detail = 2131624258;
    public static final int fragment_distributed_recent = 2131624259;
    public static final int fragment_extract;
    public static final int fragment_file_browser;
    public static final int fragment_file_browser_pad;
    public static final int fragment_file_samba_viewer;
    public static final int fragment_file_sec_pick;
    public static final int fragment_file_viewer;
    public static final int fragment_guide;
    /**
     * fragment_menu_item_layout and fragment_menu_layout are constants (2131624267, 2131624268),
     * ending the fragment_ names.
     */
    public static final int fragment_menu_item_layout = 2131624267;
    public static final int fragment_menu_layout = 2131624268;
    public static final int gmail_file_show;
    /**
     * grid_file_item is blank (2131624270), the last blank field before a long run of constants.
     */
    public static final int grid_file_item;
    /**
     * From here down to image_frame every field is initialized: 178 constants from 2131624271 to
     * 2131624448, all usable as case labels and all copied into readers at compile time.
     */
    public static final int grid_image_item = 2131624271;
    public static final int grid_video_item = 2131624272;
    public static final int hms_download_progress = 2131624273;
    public static final int hn_layout_snackbar_include = 2131624274;
    /**
     * Fields differing only in a _dark or _light ending hold neighbouring numbers with _dark
     * first, such as hnbubble_text_only_pattern_dark 2131624283 and
     * hnbubble_text_only_pattern_light 2131624284.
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
    /**
     * hnsubtab_content and hnsubtab_content_headline (2131624290, 2131624291) are different ids
     * from hwsubtab_content and hwsubtab_content_headline (2131624446, 2131624447).
     */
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
    public static final int hwdialogpattern_double_title = 2131624304;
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
    public static final int hwlistpattern_auxiliary_normal_text = 2131624325;
    public static final int hwlistpattern_auxiliary_privacy_statement_text = 2131624326;
    public static final int hwlistpattern_expandablelistview_child = 2131624327;
    public static final int hwlistpattern_expandablelistview_group = 2131624328;
    public static final int hwlistpattern_left_image_96_text = 2131624329;
    /**
     * Numbers inside these names have no link to the id values: hwlistpattern_left_img_16 is
     * 2131624330 and hwlistpattern_left_img_96 is 2131624342, so an id cannot be computed from the
     * number in a name.
     */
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
    /**
     * The _four, _one, _three and _two seekbar fields hold 2131624362 to 2131624365 in that order.
     * The ids follow declaration order, not the count in the name, so adding an offset to the _one
     * id (2131624363) does not reach the _two id (2131624365).
     */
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
    /**
     * hwlistpattern_special_1 to hwlistpattern_special_6 happen to sit one apart, 2131624380 to
     * 2131624385; the class holds no rule that keeps them so if a declaration is added between
     * them.
     */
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
    /**
     * Search view variants with and without a _dark ending are separate constants, e.g.
     * hwsearchview_icon_hint_search_view 2131624400 and hwsearchview_icon_hint_search_view_dark
     * 2131624401.
     */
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
    /**
     * image_frame (2131624448) closes the run of constants; image_viewpager and images_set_item
     * after it are blank (2131624449, 2131624450).
     */
    public static final int image_frame = 2131624448;
    public static final int image_viewpager;
    public static final int images_set_item;
    /**
     * Six constants, include_preference_layout to item_video_play_speed, hold 2131624451 to
     * 2131624456.
     */
    public static final int include_preference_layout = 2131624451;
    public static final int input_dialog = 2131624452;
    public static final int input_filter_size_dialog = 2131624453;
    public static final int item_category_distributed_add_device = 2131624454;
    public static final int item_search_capsule = 2131624455;
    public static final int item_video_play_speed = 2131624456;
    /**
     * label_ names mix blank and constant: label_color_item (2131624458) and label_operate_item
     * (2131624463) are constants, the other label_ fields and launch_layout (2131624464) are
     * blank.
     */
    public static final int label_button_item;
    public static final int label_color_item = 2131624458;
    public static final int label_edit_content;
    public static final int label_edit_item;
    public static final int label_edit_layout;
    public static final int label_file_list_home;
    public static final int label_operate_item = 2131624463;
    public static final int launch_layout;
    /**
     * layout_ fields are constants from 2131624465 to 2131624481 except layout_myfile_empty
     * (2131624474) and layout_sec_pick_select_item (2131624478), which are blank.
     */
    public static final int layout_capsule_expand_item = 2131624465;
    public static final int layout_capsule_icon_button_item_44dp = 2131624466;
    public static final int layout_capsule_icon_button_item_48dp = 2131624467;
    public static final int layout_capsule_text_button_item = 2131624468;
    public static final int layout_document_title = 2131624469;
    public static final int layout_empty_msg = 2131624470;
    public static final int layout_file_details_container = 2131624471;
    public static final int layout_file_sec_pick_selected = 2131624472;
    public static final int layout_main_search = 2131624473;
    public static final int layout_myfile_empty;
    public static final int layout_permission_message = 2131624475;
    public static final int layout_pick_radio_group = 2131624476;
    public static final int layout_sec_pick_bottom = 2131624477;
    public static final int layout_sec_pick_select_item;
    public static final int layout_sec_pick_title = 2131624479;
    public static final int layout_widget_editor_frame = 2131624480;
    public static final int lazyblank_layout = 2131624481;
    /**
     * Four blank list_popup_ fields (2131624482 to 2131624485), then list_popup_top_item as the
     * constant 2131624486 and listview_footer_item blank at 2131624487.
     */
    public static final int list_popup_bottom_item;
    public static final int list_popup_more_divider;
    public static final int list_popup_more_item;
    public static final int list_popup_more_title;
    public static final int list_popup_top_item = 2131624486;
    public static final int listview_footer_item;
    /**
     * load_button_layout, loading_bottom_info, loading_center_info and loading_dialog are
     * constants, 2131624488 to 2131624491.
     */
    public static final int load_button_layout = 2131624488;
    public static final int loading_bottom_info = 2131624489;
    public static final int loading_center_info = 2131624490;
    public static final int loading_dialog = 2131624491;
    /**
     * local_home_view is blank (2131624492), local_home_view_sec a constant (2131624493),
     * local_label_view blank (2131624494).
     */
    public static final int local_home_view;
    public static final int local_home_view_sec = 2131624493;
    public static final int local_label_view;
    /**
     * Constants 2131624495 to 2131624499 follow, then mine_setting_fragment_layou as a blank field
     * (2131624500), used with the name exactly as it stands.
     */
    public static final int local_music_actionbar = 2131624495;
    public static final int longclick_popupwindow = 2131624496;
    public static final int main_filemanager = 2131624497;
    public static final int main_footer_blank_view = 2131624498;
    public static final int mask_view = 2131624499;
    public static final int mine_setting_fragment_layou;
    /**
     * Thirty-six constants from 2131624501 to 2131624536 run unbroken from here to
     * online_editing_fragment.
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
    public static final int navigator_path_pane_item = 2131624513;
    public static final int navigator_path_panel = 2131624514;
    public static final int net_delete_dialog_layout = 2131624515;
    public static final int net_disk_file_upload_no_path_tip_dialog = 2131624516;
    public static final int net_disk_no_space_tip_dialog = 2131624517;
    public static final int net_free_space_dialog_layout = 2131624518;
    public static final int network_disconnected_view = 2131624519;
    /**
     * The fifteen notification_ fields are constants 2131624520 to 2131624534, one apart in
     * declaration order.
     */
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
    public static final int online_editing_activity = 2131624535;
    public static final int online_editing_fragment = 2131624536;
    /**
     * override_dialog and the pad_ fields are blank except pad_top_operate_layout (2131624542);
     * they hold 2131624537 to 2131624543.
     */
    public static final int override_dialog;
    public static final int pad_device_head;
    public static final int pad_expand_ani_layout;
    public static final int pad_main_view;
    public static final int pad_storage_item;
    public static final int pad_top_operate_layout = 2131624542;
    public static final int pad_view_category_root_item;
    /**
     * paste_path_item_view is the constant 2131624544, while paste_path_selecte and the two
     * paste_tool_ fields are blank (2131624545 to 2131624547).
     */
    public static final int paste_path_item_view = 2131624544;
    public static final int paste_path_selecte;
    public static final int paste_tool_activity_layout;
    public static final int paste_tool_fragment_layout;
    /**
     * permission_instruction_dialog (2131624548) is a constant among blank neighbours; the five
     * person_/personal_ fields after it take 2131624549 to 2131624553.
     */
    public static final int permission_instruction_dialog = 2131624548;
    public static final int person_info_collect;
    public static final int person_info_share;
    public static final int personal_infomation_collect;
    public static final int personal_infomation_share;
    public static final int personal_infomation_share_sec;
    /**
     * Constants 2131624554 to 2131624559 from popup_menu_item_layout to
     * preference_category_material.
     */
    public static final int popup_menu_item_layout = 2131624554;
    public static final int popupwindow_distributed_operation = 2131624555;
    public static final int popwindow_category_guide = 2131624556;
    public static final int preference = 2131624557;
    public static final int preference_category = 2131624558;
    public static final int preference_category_material = 2131624559;
    /**
     * preference_cloud_off and preference_cloud_on are both blank, 2131624560 and 2131624561, so
     * code choosing between the two cannot do it with case labels.
     */
    public static final int preference_cloud_off;
    public static final int preference_cloud_on;
    public static final int preference_dialog_edittext = 2131624562;
    public static final int preference_dropdown = 2131624563;
    public static final int preference_dropdown_material = 2131624564;
    public static final int preference_filter = 2131624565;
    public static final int preference_filter_online_view = 2131624566;
    public static final int preference_filter_single_line = 2131624567;
    public static final int preference_information = 2131624568;
    public static final int preference_information_material = 2131624569;
    /**
     * preference_item_filter is the only blank preference_ field (2131624570); its neighbours are
     * constants 2131624562 to 2131624581.
     */
    public static final int preference_item_filter;
    public static final int preference_item_shield_recent = 2131624571;
    public static final int preference_list_fragment = 2131624572;
    public static final int preference_material = 2131624573;
    public static final int preference_online_view = 2131624574;
    public static final int preference_recyclerview = 2131624575;
    public static final int preference_view_radio = 2131624576;
    public static final int preference_widget_checkbox = 2131624577;
    public static final int preference_widget_seekbar = 2131624578;
    public static final int preference_widget_seekbar_material = 2131624579;
    public static final int preference_widget_switch = 2131624580;
    public static final int preference_widget_switch_compat = 2131624581;
    public static final int prefrence_auto_upload = 2131624582;
    public static final int prefrence_check_update = 2131624583;
    /**
     * prefrence_ fields, used with that spelling, mix constants and blanks: prefrence_clear_cache,
     * prefrence_item_about, prefrence_item_show_hide_system_file, prefrence_item_show_no_media,
     * prefrence_other_setting, prefrence_view_bottom, prefrence_view_jump,
     * prefrence_view_switch_strongbox and prefrence_view_title are blank, the others constants.
     */
    public static final int prefrence_clear_cache;
    public static final int prefrence_cloud_switch = 2131624585;
    public static final int prefrence_item_about;
    public static final int prefrence_item_show_cloud_space = 2131624587;
    public static final int prefrence_item_show_hide_system_file;
    public static final int prefrence_item_show_no_media;
    public static final int prefrence_other_setting;
    public static final int prefrence_view_about = 2131624591;
    public static final int prefrence_view_about_single_line = 2131624592;
    public static final int prefrence_view_bottom;
    public static final int prefrence_view_jump;
    public static final int prefrence_view_no_title = 2131624595;
    public static final int prefrence_view_switch = 2131624596;
    public static final int prefrence_view_switch_strongbox;
    public static final int prefrence_view_title;
    public static final int prefrence_view_top = 2131624599;
    /**
     * privacy_ constants 2131624600 to 2131624602; progress_file_download_dialog_layout after them
     * is blank (2131624603).
     */
    public static final int privacy_mode_choice_dialog = 2131624600;
    public static final int privacy_statement_layout = 2131624601;
    public static final int privacy_statement_sec_layout = 2131624602;
    public static final int progress_file_download_dialog_layout;
    /**
     * quick_access_ fields are constants at 2131624604, 2131624605 and 2131624608, and blank at
     * 2131624606, 2131624607 and 2131624609 to 2131624611.
     */
    public static final int quick_access_addsource = 2131624604;
    public static final int quick_access_empty_view = 2131624605;
    public static final int quick_access_grid_item;
    public static final int quick_access_grid_pad_item;
    public static final int quick_access_head = 2131624608;
    public static final int quick_access_item;
    public static final int quick_access_location_item;
    public static final int quick_access_more_layout;
    /**
     * recent_ names run blank from 2131624612 to 2131624632 except recent_file_locked
     * (2131624618), recent_picture_item (2131624623) and recently_deleted_popupwindow
     * (2131624631), which are constants.
     */
    public static final int recent_card_end_item;
    public static final int recent_custom_dialog;
    public static final int recent_day_item;
    public static final int recent_file_item;
    public static final int recent_file_item_recent;
    public static final int recent_file_item_recent_grid;
    public static final int recent_file_locked = 2131624618;
    public static final int recent_guide_element;
    public static final int recent_operation_popupwindow;
    public static final int recent_opertor_element;
    public static final int recent_picture_element;
    public static final int recent_picture_item = 2131624623;
    public static final int recent_shield_item;
    public static final int recent_shield_layout;
    public static final int recent_title_item;
    public static final int recently_deleted_dialog_layout;
    public static final int recently_deleted_dialog_view;
    public static final int recently_deleted_grid_file_item;
    public static final int recently_deleted_main_view;
    public static final int recently_deleted_popupwindow = 2131624631;
    public static final int recently_deleted_view;
    /**
     * recommend_list_item is a constant (2131624633); recompression_dialog_view, recover_dialog
     * and recycle_file_detail are blank (2131624634 to 2131624636).
     */
    public static final int recommend_list_item = 2131624633;
    public static final int recompression_dialog_view;
    public static final int recover_dialog;
    public static final int recycle_file_detail;
    /**
     * Constants 2131624637 to 2131624639, then two blank samba_ fields at 2131624640 and
     * 2131624641.
     */
    public static final int recycler_alpha_overlay_body = 2131624637;
    public static final int recycler_alpha_overlay_section = 2131624638;
    public static final int right_click_popmenu_item = 2131624639;
    public static final int samba_agreement_dialog;
    public static final int samba_logon_dialog;
    /**
     * search_ fields alternate: search_layout, search_main_fragment_view, search_main_view and
     * search_recent_item are blank, every other search_ field here is a constant, numbered
     * 2131624642 to 2131624653.
     */
    public static final int search_content_select_layout = 2131624642;
    public static final int search_layout;
    public static final int search_loading_center_info = 2131624644;
    public static final int search_main_fragment_view;
    public static final int search_main_sec_view = 2131624646;
    public static final int search_main_view;
    public static final int search_other_device_layout = 2131624648;
    public static final int search_progress = 2131624649;
    public static final int search_recent_item;
    public static final int search_recent_layout = 2131624651;
    public static final int search_result_view = 2131624652;
    public static final int search_sec_layout = 2131624653;
    /**
     * Constants 2131624654 to 2131624658 from sec_pick_hint_layout to
     * select_dialog_singlechoice_material.
     */
    public static final int sec_pick_hint_layout = 2131624654;
    public static final int sec_pick_main_layout = 2131624655;
    public static final int select_dialog_item_material = 2131624656;
    public static final int select_dialog_multichoice_material = 2131624657;
    public static final int select_dialog_singlechoice_material = 2131624658;
    /**
     * Four blank setting and service fields, 2131624659 to 2131624662; share_menu_item after them
     * is the constant 2131624663.
     */
    public static final int service_mode_layout;
    public static final int setting_container_layout;
    public static final int setting_fragment_layout;
    public static final int setting_other_container_layout;
    public static final int share_menu_item = 2131624663;
    /**
     * shield_tips, simple_spinner_dropdown_item and simple_spinner_visible_view_item are blank
     * (2131624664, 2131624665, 2131624667); simple_spinner_item between them is a constant
     * (2131624666).
     */
    public static final int shield_tips;
    public static final int simple_spinner_dropdown_item;
    public static final int simple_spinner_item = 2131624666;
    public static final int simple_spinner_visible_view_item;
    public static final int single_choice_dialog = 2131624668;
    public static final int single_choice_dialog_item = 2131624669;
    /**
     * source_ and storage_ fields are blank except source_title_item (2131624673), holding
     * 2131624670 to 2131624676.
     */
    public static final int source_detail_view;
    public static final int source_grid_item;
    public static final int source_title;
    public static final int source_title_item = 2131624673;
    public static final int storage_detail;
    public static final int storage_location_title;
    public static final int storage_viewpager;
    /**
     * strongbox_ names mix both kinds; the face and fingerprint auth views from 2131624680 to
     * 2131624684 are constants, while strongbox_fingerprint_bind_view (2131624685) is blank.
     */
    public static final int strongbox_category_main;
    public static final int strongbox_catetory_ui;
    public static final int strongbox_dialog = 2131624679;
    public static final int strongbox_face_auth_foreground_neo_view = 2131624680;
    public static final int strongbox_face_auth_neo_view = 2131624681;
    public static final int strongbox_face_auth_view = 2131624682;
    public static final int strongbox_fingerprint_auth_neo_view = 2131624683;
    public static final int strongbox_fingerprint_auth_view = 2131624684;
    public static final int strongbox_fingerprint_bind_view;
    public static final int strongbox_image_brower;
    public static final int strongbox_image_browser_buttons = 2131624687;
    public static final int strongbox_launch_layout;
    public static final int strongbox_modify_ques_view;
    public static final int strongbox_pass_view;
    public static final int strongbox_reset_option = 2131624691;
    public static final int strongbox_security_ui;
    public static final int strongbox_setting;
    public static final int strongbox_setting_title = 2131624694;
    /**
     * The three strongbox_startup fields are blank (2131624695 to 2131624697); the constants after
     * them run to strongbox_verify_pass_view (2131624700).
     */
    public static final int strongbox_startup;
    public static final int strongbox_startup_la;
    public static final int strongbox_startup_pad;
    public static final int strongbox_tip_layout = 2131624698;
    public static final int strongbox_title_settting_second = 2131624699;
    public static final int strongbox_verify_pass_view = 2131624700;
    public static final int strongbox_verify_ques_view;
    /**
     * Constants 2131624702 to 2131624715 run from here to videos_set_item, apart from
     * top_hover_title, which is blank at 2131624703.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624702;
    public static final int top_hover_title;
    public static final int top_recycle_button = 2131624704;
    public static final int top_view = 2131624705;
    public static final int transmission_detail_view = 2131624706;
    public static final int unagree_service = 2131624707;
    public static final int upload_setting_foot = 2131624708;
    public static final int upload_setting_head = 2131624709;
    public static final int upload_status_view = 2131624710;
    public static final int upsdk_app_dl_progress_dialog = 2131624711;
    public static final int upsdk_ota_update_view = 2131624712;
    public static final int user_agreement_layout = 2131624713;
    public static final int user_agreement_sec_layout = 2131624714;
    public static final int videos_set_item = 2131624715;
    /**
     * Eight blank view_ fields, 2131624716 to 2131624723, all filled by the static block.
     */
    public static final int view_card_root_item;
    public static final int view_category_root_item;
    public static final int view_file_item;
    public static final int view_file_item_video;
    public static final int view_myfile_item;
    public static final int view_orbital_item;
    public static final int view_pad_file_item;
    public static final int view_source_root_item;
    /**
     * Five widget_ constants, 2131624724 to 2131624728.
     */
    public static final int widget_applock = 2131624724;
    public static final int widget_card_m = 2131624725;
    public static final int widget_card_s = 2131624726;
    public static final int widget_loading_m = 2131624727;
    public static final int widget_loading_s = 2131624728;
    /**
     * Last blank field, given 2131624729 by the final assignment in the static block.
     */
    public static final int xlistview_footer;
    /**
     * Highest id, 2131624730, which is 794 above the first field's 2131623936 and still 15858917
     * below Integer.MAX_VALUE, 2147483647, so every value here fits in a positive int.
     */
    public static final int xlistview_header = 2131624730;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The block runs once, in textual order, while the class is initialized, for example on
        // the first read of one of these blank fields; reading an initialized constant does not
        // start initialization, since its value is already in the reader. A field read during a
        // circular initialization before its assignment here has run would still show the default
        // 0, which no field here holds.
        activity_category_list = 2131623972;
        activity_cloud_disk_guide = 2131623974;
        activity_cloud_disk_guide_ld = 2131623975;
        activity_common_source_content = 2131623976;
        activity_file_pick_path = 2131623980;
        activity_file_pick_sec_selected = 2131623981;
        activity_file_sec_pick = 2131623982;
        activity_guide = 2131623983;
        activity_myfile_guide = 2131623984;
        activity_myfile_guide_ld = 2131623985;
        activity_myfile_guide_pad = 2131623986;
        activity_path_unify = 2131623987;
        activity_search_main_sec_layout = 2131623989;
        activity_search_sec_layout = 2131623990;
        activity_sec_category_list = 2131623991;
        activity_sec_storage = 2131623992;
        activity_service_mode_layout = 2131623993;
        activity_strong_box_setting_security = 2131623994;
        activity_strongbox_related_finger = 2131623995;
        activity_tip_dialog = 2131623996;
        activity_tip_dialog_land = 2131623997;
        // Assignments follow the declaration order, so values rise here too. The jump from
        // 2131623997 to 2131624000 leaves 2131623998 and 2131623999 to the constants
        // agreement_dialog and alert_corner.
        alert_dialog_archive_progress = 2131624000;
        alert_dialog_copy_progress = 2131624001;
        alert_dialog_copy_progress_round = 2131624002;
        alert_dialog_move_progress_round = 2131624003;
        alert_dialog_overwrite_file = 2131624004;
        alert_dialog_recycled_progress_round = 2131624005;
        applications_category_list_item = 2131624007;
        applications_category_list_item_new = 2131624008;
        archive_preview_item = 2131624009;
        archive_preview_list = 2131624010;
        bookmark_list_item = 2131624014;
        bookmark_list_title_item = 2131624015;
        bottomsheet_file_picker = 2131624016;
        box_category_item = 2131624018;
        box_choose_path = 2131624019;
        box_file_detail = 2131624020;
        box_file_grid_item = 2131624022;
        box_file_gridview = 2131624023;
        box_file_list_item = 2131624024;
        box_file_listview = 2131624025;
        box_file_progress = 2131624026;
        box_get_local_file = 2131624027;
        box_local_album_item = 2131624029;
        box_local_album_listview = 2131624030;
        box_local_file_grid_item = 2131624031;
        box_local_file_gridview = 2131624032;
        box_local_file_listview = 2131624034;
        box_local_folder_list_item = 2131624035;
        box_local_folder_list_root_item = 2131624036;
        box_object_listview_item = 2131624039;
        box_path_select_view = 2131624040;
        box_select_path_list_item = 2131624042;
        // Each blank field must be assigned here exactly once: a second assignment to any of them
        // fails to compile, and so does dropping one, since the field would then be left
        // unassigned.
        box_video_list_item = 2131624043;
        // boxl_file_activity is assigned under that exact name; 2131624044 is the next number
        // after box_video_list_item's 2131624043.
        boxl_file_activity = 2131624044;
        browse_file_list_home = 2131624046;
        browser_category_grid_item = 2131624047;
        browser_category_grid_item_pad = 2131624048;
        browser_end_blank = 2131624049;
        canvas_recent_day_item = 2131624050;
        canvas_top_hover_title = 2131624051;
        capsule_view = 2131624069;
        card_location_item = 2131624070;
        card_source_guide = 2131624071;
        card_source_item = 2131624072;
        category_empty_view = 2131624074;
        category_main_view = 2131624076;
        common_source_content = 2131624094;
        common_source_layout = 2131624095;
        commonsource_list = 2131624097;
        commonsource_main_view = 2131624098;
        commonsource_main_view_sec = 2131624099;
        compress_file_dialog = 2131624101;
        // The jump from 2131624101 to 2131624131 leaves 29 numbers to constants:
        // copy_and_cut_notification, the twenty cp3_ fields and the eight custom_ dialog and
        // resolver fields.
        custom_searchview = 2131624131;
        detail_custom_dialog = 2131624147;
        dialog_checkbox = 2131624148;
        dialog_security_prompt = 2131624150;
        // From 2131624150 to 2131624209 the 58 numbers in between belong to dialog_text_layout,
        // the 54 zenrodor_ fields and the three download and expand fields.
        external_webview_activity = 2131624209;
        extract_act_layout = 2131624210;
        extract_dialog_item_layout = 2131624211;
        extract_dialog_item_layout_new = 2131624212;
        extract_encrypt_psw_input_dialog = 2131624213;
        file_item_tip = 2131624218;
        file_preview_land_layout = 2131624219;
        file_preview_layout = 2131624220;
        file_save_as = 2131624221;
        file_view_actionbar = 2131624222;
        file_view_audio = 2131624223;
        file_view_audio_land = 2131624224;
        file_view_audio_multi_window = 2131624225;
        file_view_for_no_media = 2131624227;
        file_view_for_no_media_land = 2131624228;
        file_view_for_no_media_multi_window = 2131624229;
        file_view_pager = 2131624230;
        file_viewer_animation_layout = 2131624231;
        file_viewer_layout = 2131624233;
        file_viewer_layout_simple = 2131624234;
        filedetailsview = 2131624235;
        filemanager_widget_editor_layout = 2131624239;
        filemanager_widget_layout_m = 2131624240;
        filemanager_widget_layout_s = 2131624241;
        flowlayout_more_item = 2131624245;
        folder_browser_activity = 2131624247;
        footer_blank_view = 2131624248;
        footer_search_blank_view_new = 2131624249;
        fragment_browser = 2131624250;
        fragment_browser_pad = 2131624251;
        fragment_category_file_list = 2131624253;
        fragment_compress = 2131624255;
        fragment_extract = 2131624260;
        fragment_file_browser = 2131624261;
        fragment_file_browser_pad = 2131624262;
        fragment_file_samba_viewer = 2131624263;
        fragment_file_sec_pick = 2131624264;
        fragment_file_viewer = 2131624265;
        fragment_guide = 2131624266;
        gmail_file_show = 2131624269;
        grid_file_item = 2131624270;
        // The jump from 2131624270 to 2131624449 skips the 178 constants that run from
        // grid_image_item to image_frame.
        image_viewpager = 2131624449;
        images_set_item = 2131624450;
        label_button_item = 2131624457;
        label_edit_content = 2131624459;
        label_edit_item = 2131624460;
        label_edit_layout = 2131624461;
        label_file_list_home = 2131624462;
        launch_layout = 2131624464;
        layout_myfile_empty = 2131624474;
        layout_sec_pick_select_item = 2131624478;
        // list_popup_bottom_item receives 2131624482 here, a different id from the constant
        // zenrodor_list_popup_bottom_item, 2131624185.
        list_popup_bottom_item = 2131624482;
        list_popup_more_divider = 2131624483;
        list_popup_more_item = 2131624484;
        list_popup_more_title = 2131624485;
        listview_footer_item = 2131624487;
        local_home_view = 2131624492;
        local_label_view = 2131624494;
        mine_setting_fragment_layou = 2131624500;
        // The jump from 2131624500 to 2131624537 skips the 36 constants that run from
        // mouse_right_popwindow_recyclerview to online_editing_fragment.
        override_dialog = 2131624537;
        pad_device_head = 2131624538;
        pad_expand_ani_layout = 2131624539;
        pad_main_view = 2131624540;
        pad_storage_item = 2131624541;
        pad_view_category_root_item = 2131624543;
        // paste_path_selecte gets 2131624545, one above the constant paste_path_item_view
        // (2131624544).
        paste_path_selecte = 2131624545;
        paste_tool_activity_layout = 2131624546;
        paste_tool_fragment_layout = 2131624547;
        person_info_collect = 2131624549;
        person_info_share = 2131624550;
        personal_infomation_collect = 2131624551;
        personal_infomation_share = 2131624552;
        personal_infomation_share_sec = 2131624553;
        // The off and on preferences take adjacent numbers in the order they are declared, off
        // first.
        preference_cloud_off = 2131624560;
        preference_cloud_on = 2131624561;
        preference_item_filter = 2131624570;
        prefrence_clear_cache = 2131624584;
        prefrence_item_about = 2131624586;
        prefrence_item_show_hide_system_file = 2131624588;
        prefrence_item_show_no_media = 2131624589;
        prefrence_other_setting = 2131624590;
        prefrence_view_bottom = 2131624593;
        prefrence_view_jump = 2131624594;
        prefrence_view_switch_strongbox = 2131624597;
        prefrence_view_title = 2131624598;
        progress_file_download_dialog_layout = 2131624603;
        quick_access_grid_item = 2131624606;
        quick_access_grid_pad_item = 2131624607;
        quick_access_item = 2131624609;
        quick_access_location_item = 2131624610;
        quick_access_more_layout = 2131624611;
        recent_card_end_item = 2131624612;
        recent_custom_dialog = 2131624613;
        recent_day_item = 2131624614;
        recent_file_item = 2131624615;
        recent_file_item_recent = 2131624616;
        recent_file_item_recent_grid = 2131624617;
        recent_guide_element = 2131624619;
        recent_operation_popupwindow = 2131624620;
        recent_opertor_element = 2131624621;
        recent_picture_element = 2131624622;
        recent_shield_item = 2131624624;
        recent_shield_layout = 2131624625;
        recent_title_item = 2131624626;
        recently_deleted_dialog_layout = 2131624627;
        recently_deleted_dialog_view = 2131624628;
        recently_deleted_grid_file_item = 2131624629;
        recently_deleted_main_view = 2131624630;
        recently_deleted_view = 2131624632;
        recompression_dialog_view = 2131624634;
        recover_dialog = 2131624635;
        recycle_file_detail = 2131624636;
        samba_agreement_dialog = 2131624640;
        samba_logon_dialog = 2131624641;
        search_layout = 2131624643;
        search_main_fragment_view = 2131624645;
        search_main_view = 2131624647;
        search_recent_item = 2131624650;
        // The jump from 2131624650 to 2131624659 skips eight constants, from search_recent_layout
        // to select_dialog_singlechoice_material.
        service_mode_layout = 2131624659;
        setting_container_layout = 2131624660;
        setting_fragment_layout = 2131624661;
        setting_other_container_layout = 2131624662;
        shield_tips = 2131624664;
        simple_spinner_dropdown_item = 2131624665;
        simple_spinner_visible_view_item = 2131624667;
        source_detail_view = 2131624670;
        source_grid_item = 2131624671;
        source_title = 2131624672;
        storage_detail = 2131624674;
        storage_location_title = 2131624675;
        storage_viewpager = 2131624676;
        strongbox_category_main = 2131624677;
        // strongbox_catetory_ui gets 2131624678 here, which is a different id from the constant
        // cp3_strongbox_catetory_ui, 2131624121.
        strongbox_catetory_ui = 2131624678;
        strongbox_fingerprint_bind_view = 2131624685;
        strongbox_image_brower = 2131624686;
        strongbox_launch_layout = 2131624688;
        strongbox_modify_ques_view = 2131624689;
        strongbox_pass_view = 2131624690;
        strongbox_security_ui = 2131624692;
        strongbox_setting = 2131624693;
        strongbox_startup = 2131624695;
        strongbox_startup_la = 2131624696;
        strongbox_startup_pad = 2131624697;
        strongbox_verify_ques_view = 2131624701;
        top_hover_title = 2131624703;
        // The jump from 2131624703 to 2131624716 skips twelve constants, from top_recycle_button
        // to videos_set_item.
        view_card_root_item = 2131624716;
        view_category_root_item = 2131624717;
        view_file_item = 2131624718;
        view_file_item_video = 2131624719;
        view_myfile_item = 2131624720;
        view_orbital_item = 2131624721;
        view_pad_file_item = 2131624722;
        view_source_root_item = 2131624723;
        // Final assignment. The five widget_ constants fill 2131624724 to 2131624728 before it,
        // and the constant xlistview_header holds the next number, 2131624730.
        xlistview_footer = 2131624729;
    }
}
