/*
 * Holds integer identifiers for named string entries as public static final int fields of one
 * final class that has no methods. Fields given a value inline are compile-time constants, and
 * javac copies them into every class that reads them. The blank finals instead get their value in
 * the static initializer, and a read from another class first runs that initializer if it has not
 * run yet. The zenrodor_ fields form one unbroken run from 2131427687 to 2131428004 in name order,
 * mixing both forms. The other groups sit in separate ranges with gaps between them and are not
 * declared in value order, and each value in the file is distinct.
 */
package zenrodor.res;

/**
 * Every field is public static final int, and none is written after the static block finishes. The
 * lowest value is 2131427349, at abc_action_bar_home_description, and the highest is 2131428841,
 * at status_bar_notification_info_overflow, a spread of 1492. All values are positive and far
 * below Integer.MAX_VALUE, so adding a small offset to one cannot overflow.
 */
public final class StringIds {
	
	/**
	 * The two font_family entries are 2131428049 and 2131428050, one apart, yet they are declared
	 * ahead of the abc_ run that starts at 2131427349. Declaration order here is therefore not
	 * value order, and code must not assume the first declared field holds the smallest value.
	 */
	public static final int emui_text_font_family_medium = 2131428049;
	
	public static final int emui_text_font_family_regular = 2131428050;
	
	/**
	 * The abc_ entries run without a gap from 2131427349 here to 2131427375 at
	 * abc_toolbar_collapse_description, 27 values in name order. Inserting a new abc_ name in the
	 * middle would keep that step only if every later value moved up. Since all of them are inline
	 * constants, every class that reads one would then need recompiling to pick up the new
	 * numbers.
	 */
	public static final int abc_action_bar_home_description = 2131427349;
	
	public static final int abc_action_bar_up_description = 2131427350;
	
	public static final int abc_action_menu_overflow_description = 2131427351;
	
	public static final int abc_action_mode_done = 2131427352;
	
	public static final int abc_activity_chooser_view_see_all = 2131427353;
	
	public static final int abc_activitychooserview_choose_application = 2131427354;
	
	/**
	 * abc_capital_off is 2131427355 and abc_capital_on is 2131427356, so the off entry sits one
	 * below the on entry purely because the run is ordered by name. The lower value carries no
	 * meaning of its own.
	 */
	public static final int abc_capital_off = 2131427355;
	
	public static final int abc_capital_on = 2131427356;
	
	/**
	 * The alt, ctrl, delete, enter, function, meta, shift, space and sym shortcut label entries
	 * take 2131427357 to 2131427365 in that alphabetical order. abc_prepend_shortcut_label follows
	 * at 2131427366, so stepping by one from the alt entry walks the names alphabetically.
	 */
	public static final int abc_menu_alt_shortcut_label = 2131427357;
	
	public static final int abc_menu_ctrl_shortcut_label = 2131427358;
	
	public static final int abc_menu_delete_shortcut_label = 2131427359;
	
	public static final int abc_menu_enter_shortcut_label = 2131427360;
	
	public static final int abc_menu_function_shortcut_label = 2131427361;
	
	public static final int abc_menu_meta_shortcut_label = 2131427362;
	
	public static final int abc_menu_shift_shortcut_label = 2131427363;
	
	public static final int abc_menu_space_shortcut_label = 2131427364;
	
	public static final int abc_menu_sym_shortcut_label = 2131427365;
	
	public static final int abc_prepend_shortcut_label = 2131427366;
	
	public static final int abc_search_hint = 2131427367;
	
	public static final int abc_searchview_description_clear = 2131427368;
	
	public static final int abc_searchview_description_query = 2131427369;
	
	public static final int abc_searchview_description_search = 2131427370;
	
	public static final int abc_searchview_description_submit = 2131427371;
	
	public static final int abc_searchview_description_voice = 2131427372;
	
	public static final int abc_shareactionprovider_share_with = 2131427373;
	
	public static final int abc_shareactionprovider_share_with_application = 2131427374;
	
	public static final int abc_toolbar_collapse_description = 2131427375;
	
	/**
	 * appbar_scrolling_view_behavior is 2131427446, four above app_name at 2131427442, which the
	 * static block assigns. Most entries outside the zenrodor_ run stand apart like this, with
	 * gaps to their neighbours, so none of them can be reached by adding an offset to another
	 * unless the two are shown here to be adjacent.
	 */
	public static final int appbar_scrolling_view_behavior = 2131427446;
	
	public static final int bottom_sheet_behavior = 2131427501;
	
	/**
	 * The two character_counter entries are adjacent, at 2131427569 and 2131427570, with
	 * content_description first because it sorts before pattern.
	 */
	public static final int character_counter_content_description = 2131427569;
	
	public static final int character_counter_pattern = 2131427570;
	
	public static final int fab_transformation_scrim_behavior = 2131428091;
	
	public static final int fab_transformation_sheet_behavior = 2131428092;
	
	public static final int hide_bottom_view_on_scroll_behavior = 2131428189;
	
	public static final int mtrl_chip_close_icon_content_description = 2131428474;
	
	public static final int password_toggle_content_description = 2131428567;
	
	/**
	 * The four path_password entries take 2131428580 to 2131428583 in name order: eye,
	 * eye_mask_strike_through, eye_mask_visible, strike_through. This keeps the two eye_mask
	 * entries next to each other.
	 */
	public static final int path_password_eye = 2131428580;
	
	public static final int path_password_eye_mask_strike_through = 2131428581;
	
	public static final int path_password_eye_mask_visible = 2131428582;
	
	public static final int path_password_strike_through = 2131428583;
	
	public static final int search_menu_title = 2131428781;
	
	public static final int status_bar_notification_info_overflow = 2131428841;
	
	/**
	 * app_name is a blank final, like most zenrodor_ fields, so it is not a compile-time constant.
	 * A switch case label or an annotation element cannot use it. Its value, 2131427442, comes
	 * from the static block and lies outside the zenrodor_ run.
	 */
	public static final int app_name;
	
	/**
	 * The zenrodor_ values step by one in name order, and the run interleaves both declaration
	 * forms. access_sdcard_fail is 2131427687 (static block), add_download_file is 2131427688
	 * (inline), and add_to_trans_list_wifi is 2131427689 (static block). Keeping the steps after
	 * an insertion would change inlined values too, so every reader would need recompiling.
	 */
	public static final int zenrodor_access_sdcard_fail;
	
	/**
	 * An inline constant wedged between two blank finals: its 2131427688 fills the step between
	 * 2131427687 and 2131427689, which the static block assigns. Every blank final in this class
	 * must be assigned exactly once in that block. Leaving one out, or assigning it a second time,
	 * is a compile error, so adding a blank final here means adding its line there too.
	 */
	public static final int zenrodor_add_download_file = 2131427688;
	
	/**
	 * The wifi name sorts before the wlan name, so the wlan entry is the wifi entry plus one:
	 * 2131427689 and 2131427690. The same holds for download_wifi_info and download_wlan_info
	 * (2131427751 and 2131427752) and for tip_wifi_message and tip_wlan_message (2131427964 and
	 * 2131427965).
	 */
	public static final int zenrodor_add_to_trans_list_wifi;
	
	public static final int zenrodor_add_to_trans_list_wlan;
	
	public static final int zenrodor_alarm_msg_positive_btn;
	
	public static final int zenrodor_alert_net_disconnect_new;
	
	public static final int zenrodor_apk_version_name_label;
	
	public static final int zenrodor_app_name3;
	
	/**
	 * Inline 2131427695 sits between the blank finals zenrodor_app_name3 (2131427694) and
	 * zenrodor_autobackup_btn_running_new (2131427696). Switching a field between inline and
	 * static-block form changes whether readers copy its number at compile time. Classes compiled
	 * while it was inline keep the copied literal until they are rebuilt, even if the static block
	 * later assigns it.
	 */
	public static final int zenrodor_archive_init = 2131427695;
	
	public static final int zenrodor_autobackup_btn_running_new;
	
	/**
	 * Download names sort before upload names, so button_upload_immediately is 2131427699, two
	 * above button_download_immediately at 2131427697. Each _wlan button sits one above its
	 * _immediately partner: 2131427698 and 2131427700.
	 */
	public static final int zenrodor_button_download_immediately;
	
	public static final int zenrodor_button_download_wlan;
	
	public static final int zenrodor_button_upload_immediately;
	
	public static final int zenrodor_button_upload_wlan;
	
	public static final int zenrodor_camera_permission_forbidden_prompt;
	
	public static final int zenrodor_cancel;
	
	public static final int zenrodor_change_setting = 2131427703;
	
	public static final int zenrodor_cloud_available = 2131427704;
	
	public static final int zenrodor_cloud_available_space;
	
	public static final int zenrodor_cloud_space_full;
	
	public static final int zenrodor_cloud_space_will_full;
	
	public static final int zenrodor_cloud_startup = 2131427708;
	
	public static final int zenrodor_cloudbackup_cancel_btn = 2131427709;
	
	public static final int zenrodor_cloudbackup_retry = 2131427710;
	
	public static final int zenrodor_cloudpay_pay_name = 2131427711;
	
	/**
	 * The unit entries run B, GB, KB, MB, PB, TB, which is alphabetical order rather than size
	 * order. Their values are 2131427712 through 2131427717. Picking a unit by offset from
	 * zenrodor_cloudpay_unit_B gives GB for offset 1, not KB.
	 */
	public static final int zenrodor_cloudpay_unit_B = 2131427712;
	
	public static final int zenrodor_cloudpay_unit_GB = 2131427713;
	
	public static final int zenrodor_cloudpay_unit_KB = 2131427714;
	
	public static final int zenrodor_cloudpay_unit_MB = 2131427715;
	
	public static final int zenrodor_cloudpay_unit_PB = 2131427716;
	
	public static final int zenrodor_cloudpay_unit_TB = 2131427717;
	
	public static final int zenrodor_common_notify_name;
	
	public static final int zenrodor_conform;
	
	public static final int zenrodor_connect_server_fail_msg1 = 2131427720;
	
	public static final int zenrodor_connecting;
	
	public static final int zenrodor_contact_email_value = 2131427722;
	
	public static final int zenrodor_continuing;
	
	public static final int zenrodor_create_fail_space_full;
	
	public static final int zenrodor_create_files;
	
	public static final int zenrodor_create_folder_failed;
	
	public static final int zenrodor_create_new_folder_failed = 2131427727;
	
	public static final int zenrodor_date_format_cur_year;
	
	public static final int zenrodor_date_format_year;
	
	public static final int zenrodor_delete;
	
	public static final int zenrodor_delete_file_not_exit = 2131427731;
	
	public static final int zenrodor_delete_one_item;
	
	public static final int zenrodor_delete_tip;
	
	public static final int zenrodor_delete_tip_mulit;
	
	public static final int zenrodor_deselect_all;
	
	public static final int zenrodor_dest_dir_not_exit = 2131427736;
	
	public static final int zenrodor_dest_same_dir;
	
	public static final int zenrodor_dest_same_file;
	
	public static final int zenrodor_details_file_name;
	
	public static final int zenrodor_details_folder_name;
	
	public static final int zenrodor_dialog_delete = 2131427741;
	
	public static final int zenrodor_do_download_file;
	
	public static final int zenrodor_download;
	
	public static final int zenrodor_download_delete_all_file;
	
	public static final int zenrodor_download_file = 2131427745;
	
	public static final int zenrodor_download_menu_alldelete = 2131427746;
	
	public static final int zenrodor_download_mobile_title;
	
	public static final int zenrodor_download_resume;
	
	public static final int zenrodor_download_sdcard_no;
	
	public static final int zenrodor_download_waiting;
	
	public static final int zenrodor_download_wifi_info;
	
	public static final int zenrodor_download_wlan_info;
	
	public static final int zenrodor_downloading;
	
	public static final int zenrodor_error;
	
	public static final int zenrodor_excel = 2131427755;
	
	public static final int zenrodor_file_detail_modify_time = 2131427756;
	
	public static final int zenrodor_file_detail_name = 2131427757;
	
	public static final int zenrodor_file_detail_size = 2131427758;
	
	public static final int zenrodor_file_not_exist_to_open;
	
	public static final int zenrodor_filename_contains_illegal_characters;
	
	public static final int zenrodor_folder_no_content = 2131427761;
	
	public static final int zenrodor_get_net_resoucese_failed = 2131427762;
	
	public static final int zenrodor_getting_file = 2131427763;
	
	public static final int zenrodor_hicloud_service_name;
	
	/**
	 * The four file-size entries sort as b, gb, kb, mb and take 2131427765 to 2131427768 in that
	 * order, the same alphabetical trap as the cloudpay units. Adding one to the kb value does
	 * give mb, but adding one to the b value gives gb. There is no tb or pb entry in this group.
	 */
	public static final int zenrodor_hidisk_file_size_b;
	
	public static final int zenrodor_hidisk_file_size_gb;
	
	public static final int zenrodor_hidisk_file_size_kb;
	
	public static final int zenrodor_hidisk_file_size_mb;
	
	public static final int zenrodor_hidisk_hw_net_disk;
	
	public static final int zenrodor_hidisk_menu_clear_history = 2131427770;
	
	public static final int zenrodor_hidisk_menu_online_edit = 2131427771;
	
	public static final int zenrodor_hidisk_reset_download_Path;
	
	public static final int zenrodor_hidisk_reset_download_Path_sdcard;
	
	public static final int zenrodor_hidisk_setting_download_path = 2131427774;
	
	public static final int zenrodor_hint_file_no_exist;
	
	public static final int zenrodor_hint_folder_no_exist;
	
	public static final int zenrodor_hint_unknown_execption;
	
	public static final int zenrodor_hisync_name = 2131427778;
	
	public static final int zenrodor_huawei_docs = 2131427779;
	
	/**
	 * From here most entries come in pairs, with the _hint name at the base value plus one; for
	 * example, account_info is 2131427780 and account_info_hint is 2131427781. The rule is not
	 * universal. camera is followed by two hints, camera_hint at 2131427787 and camera_sg_hint at
	 * 2131427788, so contacts lands at 2131427789.
	 */
	public static final int zenrodor_huaweicloud_account_info = 2131427780;
	
	public static final int zenrodor_huaweicloud_account_info_hint = 2131427781;
	
	public static final int zenrodor_huaweicloud_calender = 2131427782;
	
	public static final int zenrodor_huaweicloud_calender_hint = 2131427783;
	
	public static final int zenrodor_huaweicloud_call_log = 2131427784;
	
	public static final int zenrodor_huaweicloud_call_log_hint = 2131427785;
	
	public static final int zenrodor_huaweicloud_camera = 2131427786;
	
	public static final int zenrodor_huaweicloud_camera_hint = 2131427787;
	
	public static final int zenrodor_huaweicloud_camera_sg_hint = 2131427788;
	
	public static final int zenrodor_huaweicloud_contacts = 2131427789;
	
	public static final int zenrodor_huaweicloud_contacts_hint = 2131427790;
	
	/**
	 * data_controller is an inline 2131427791, while data_sg_controller beside it is a blank final
	 * set to 2131427792 in the static block. The two names of this pair therefore behave
	 * differently: only the first can appear in a case label, and only a change to the second
	 * reaches readers without recompiling them.
	 */
	public static final int zenrodor_huaweicloud_data_controller = 2131427791;
	
	public static final int zenrodor_huaweicloud_data_sg_controller;
	
	public static final int zenrodor_huaweicloud_device_info = 2131427793;
	
	public static final int zenrodor_huaweicloud_device_info_hint = 2131427794;
	
	/**
	 * The guardian entry, 2131427795, has no _hint partner. The base-plus-one rule would give
	 * 2131427796, which is the internet entry rather than a hint.
	 */
	public static final int zenrodor_huaweicloud_guardian = 2131427795;
	
	public static final int zenrodor_huaweicloud_internet = 2131427796;
	
	public static final int zenrodor_huaweicloud_internet_hint = 2131427797;
	
	public static final int zenrodor_huaweicloud_location = 2131427798;
	
	public static final int zenrodor_huaweicloud_location_hint = 2131427799;
	
	public static final int zenrodor_huaweicloud_location_info = 2131427800;
	
	public static final int zenrodor_huaweicloud_location_info_hint = 2131427801;
	
	public static final int zenrodor_huaweicloud_network_info = 2131427802;
	
	public static final int zenrodor_huaweicloud_network_info_hint = 2131427803;
	
	/**
	 * These four blank finals take 2131427804 to 2131427807 from the static block, while
	 * overseas_disagree next to them is an inline 2131427808. Both forms share one step sequence,
	 * so checking the run for gaps or duplicates means reading the inline declarations and the
	 * static block together.
	 */
	public static final int zenrodor_huaweicloud_notice_confirm;
	
	public static final int zenrodor_huaweicloud_notice_here;
	
	public static final int zenrodor_huaweicloud_notice_sg_confirm;
	
	public static final int zenrodor_huaweicloud_overseas_agreement;
	
	public static final int zenrodor_huaweicloud_overseas_disagree = 2131427808;
	
	public static final int zenrodor_huaweicloud_phone = 2131427809;
	
	public static final int zenrodor_huaweicloud_phone_hint = 2131427810;
	
	public static final int zenrodor_huaweicloud_privacy_notice_content = 2131427811;
	
	public static final int zenrodor_huaweicloud_privacy_notice_title = 2131427812;
	
	public static final int zenrodor_huaweicloud_service_info = 2131427813;
	
	public static final int zenrodor_huaweicloud_service_info_hint = 2131427814;
	
	/**
	 * service_item, 2131427815, is another entry with no hint. It sits between service_info_hint
	 * at 2131427814 and sms at 2131427816.
	 */
	public static final int zenrodor_huaweicloud_service_item = 2131427815;
	
	public static final int zenrodor_huaweicloud_sms = 2131427816;
	
	public static final int zenrodor_huaweicloud_sms_hint = 2131427817;
	
	public static final int zenrodor_huaweicloud_sms_sg_hint = 2131427818;
	
	public static final int zenrodor_huaweicloud_storage = 2131427819;
	
	public static final int zenrodor_huaweicloud_storage_hint = 2131427820;
	
	public static final int zenrodor_huaweicloud_upload_info = 2131427821;
	
	public static final int zenrodor_huaweicloud_upload_info_hint = 2131427822;
	
	public static final int zenrodor_huaweicloud_upload_info_hint_new = 2131427823;
	
	public static final int zenrodor_huaweicloud_user_agreement;
	
	public static final int zenrodor_huaweicloud_user_agreement_content = 2131427825;
	
	public static final int zenrodor_huaweicloud_user_agreement_title = 2131427826;
	
	public static final int zenrodor_hwcloud_email_address_for_feedback = 2131427827;
	
	public static final int zenrodor_illegal_download_path_tips;
	
	public static final int zenrodor_illegal_download_path_tips_sdcard;
	
	public static final int zenrodor_input_invalid;
	
	public static final int zenrodor_input_nothing;
	
	public static final int zenrodor_introduce_message;
	
	public static final int zenrodor_iw_ltr_arab_escape;
	
	public static final int zenrodor_jump_to_down_path_selector;
	
	public static final int zenrodor_just_now;
	
	public static final int zenrodor_load_complete = 2131427836;
	
	public static final int zenrodor_loading;
	
	public static final int zenrodor_locale_fileCount_exceed;
	
	public static final int zenrodor_locale_pcdir_upload_file_length_error;
	
	public static final int zenrodor_location;
	
	public static final int zenrodor_log_in = 2131427841;
	
	public static final int zenrodor_main_settings_document_use_mobile_network = 2131427842;
	
	public static final int zenrodor_max_reached_length;
	
	public static final int zenrodor_menu_album;
	
	public static final int zenrodor_menu_clear_all;
	
	public static final int zenrodor_menu_copy = 2131427846;
	
	public static final int zenrodor_menu_delete = 2131427847;
	
	public static final int zenrodor_menu_file_options = 2131427848;
	
	public static final int zenrodor_menu_more_detail;
	
	public static final int zenrodor_menu_move;
	
	public static final int zenrodor_menu_name;
	
	public static final int zenrodor_menu_ok;
	
	public static final int zenrodor_menu_open_camera;
	
	public static final int zenrodor_menu_rename = 2131427854;
	
	public static final int zenrodor_menu_retry_upload = 2131427855;
	
	public static final int zenrodor_menu_search = 2131427856;
	
	public static final int zenrodor_menu_select_all;
	
	public static final int zenrodor_menu_share = 2131427858;
	
	public static final int zenrodor_menu_transfer = 2131427859;
	
	public static final int zenrodor_menu_view = 2131427860;
	
	public static final int zenrodor_move_fail_many = 2131427861;
	
	public static final int zenrodor_move_success_many;
	
	public static final int zenrodor_move_successandfail;
	
	public static final int zenrodor_move_successandsamename;
	
	/**
	 * The seven downloaded_notification_content entries take 2131427865 to 2131427871, and the
	 * seven uploaded ones take 2131427881 to 2131427887, in the same suffix order. Each uploaded
	 * value is its downloaded counterpart plus 16; for example, all_fail is 2131427867 and
	 * 2131427883. The title_multi entries keep that gap too, at 2131427872 and 2131427888, but
	 * title_single exists only on the uploaded side, at 2131427889.
	 */
	public static final int zenrodor_netdisk_downloaded_notification_content = 2131427865;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_all_cancel = 2131427866;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_all_fail = 2131427867;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_all_success = 2131427868;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_no_cancel = 2131427869;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_no_fail = 2131427870;
	
	public static final int zenrodor_netdisk_downloaded_notification_content_no_success = 2131427871;
	
	public static final int zenrodor_netdisk_downloaded_notification_title_multi;
	
	public static final int zenrodor_netdisk_file_remove_content = 2131427873;
	
	public static final int zenrodor_netdisk_file_remove_select_one;
	
	public static final int zenrodor_netdisk_file_remove_select_one_new;
	
	public static final int zenrodor_netdisk_folder_level_exceeds;
	
	public static final int zenrodor_netdisk_input_invalid;
	
	public static final int zenrodor_netdisk_notification_content_with_number;
	
	public static final int zenrodor_netdisk_notification_progress_count;
	
	public static final int zenrodor_netdisk_space_not_enough_new;
	
	public static final int zenrodor_netdisk_uploaded_notification_content = 2131427881;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_all_cancel = 2131427882;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_all_fail = 2131427883;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_all_success = 2131427884;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_no_cancel = 2131427885;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_no_fail = 2131427886;
	
	public static final int zenrodor_netdisk_uploaded_notification_content_no_success = 2131427887;
	
	public static final int zenrodor_netdisk_uploaded_notification_title_multi;
	
	public static final int zenrodor_netdisk_uploaded_notification_title_single;
	
	public static final int zenrodor_netdisk_uploading_notification_title = 2131427890;
	
	public static final int zenrodor_network_unavailable = 2131427891;
	
	public static final int zenrodor_next_step = 2131427892;
	
	public static final int zenrodor_no_files = 2131427893;
	
	public static final int zenrodor_no_network_alert_tip_no_prompt = 2131427894;
	
	public static final int zenrodor_not_selected;
	
	public static final int zenrodor_online_edit_guiding;
	
	public static final int zenrodor_online_preview;
	
	public static final int zenrodor_open_failure_msg = 2131427898;
	
	public static final int zenrodor_open_file_type = 2131427899;
	
	public static final int zenrodor_parent_dir_not_exit = 2131427900;
	
	public static final int zenrodor_paste;
	
	public static final int zenrodor_path = 2131427902;
	
	public static final int zenrodor_pause_all = 2131427903;
	
	public static final int zenrodor_pausing = 2131427904;
	
	public static final int zenrodor_pcdir_delete_file_error = 2131427905;
	
	public static final int zenrodor_pcdir_menu_makedir;
	
	public static final int zenrodor_pcdir_upload_file_length_error_1;
	
	public static final int zenrodor_pcdir_upload_file_length_error_2;
	
	public static final int zenrodor_pick_path_title = 2131427909;
	
	public static final int zenrodor_power_point = 2131427910;
	
	public static final int zenrodor_recent_list_title = 2131427911;
	
	public static final int zenrodor_recent_refresh = 2131427912;
	
	public static final int zenrodor_recent_shield_completely = 2131427913;
	
	public static final int zenrodor_recent_shield_tip = 2131427914;
	
	public static final int zenrodor_recent_title = 2131427915;
	
	public static final int zenrodor_recent_word_title = 2131427916;
	
	public static final int zenrodor_redownload_file = 2131427917;
	
	public static final int zenrodor_rename;
	
	public static final int zenrodor_save_fail_space_full;
	
	public static final int zenrodor_search_files;
	
	public static final int zenrodor_search_no_matching_result = 2131427921;
	
	public static final int zenrodor_searching_text;
	
	public static final int zenrodor_second_data_center_terms_description_3 = 2131427923;
	
	public static final int zenrodor_second_data_center_terms_description_4 = 2131427924;
	
	public static final int zenrodor_select_default_download_path = 2131427925;
	
	public static final int zenrodor_select_title;
	
	public static final int zenrodor_set_get_info_not_avi = 2131427927;
	
	public static final int zenrodor_set_net = 2131427928;
	
	public static final int zenrodor_set_success;
	
	public static final int zenrodor_setting;
	
	public static final int zenrodor_setting_net_total;
	
	public static final int zenrodor_setting_network_always;
	
	public static final int zenrodor_setting_network_info_always = 2131427933;
	
	public static final int zenrodor_setting_network_info_always_allow;
	
	public static final int zenrodor_setting_network_info_only;
	
	public static final int zenrodor_setting_network_info_tip;
	
	public static final int zenrodor_setting_network_only;
	
	public static final int zenrodor_setting_network_tip;
	
	/**
	 * The four sort_by entries take 2131427939 to 2131427942, and the four sort_option entries
	 * take 2131427944 to 2131427947, both in the order name, size, time, type. sort_dialog_title,
	 * at 2131427943, sits between the two groups. A sort_by value therefore maps to its
	 * sort_option by adding 5, not 4: sort_by_size at 2131427940 pairs with sort_option_size at
	 * 2131427945.
	 */
	public static final int zenrodor_sort_by_name;
	
	public static final int zenrodor_sort_by_size;
	
	public static final int zenrodor_sort_by_time;
	
	public static final int zenrodor_sort_by_type;
	
	public static final int zenrodor_sort_dialog_title;
	
	public static final int zenrodor_sort_option_name;
	
	public static final int zenrodor_sort_option_size;
	
	public static final int zenrodor_sort_option_time;
	
	public static final int zenrodor_sort_option_type;
	
	public static final int zenrodor_space_alomst_full;
	
	public static final int zenrodor_space_not_enough;
	
	public static final int zenrodor_src_file_not_exit;
	
	public static final int zenrodor_storage_disk;
	
	public static final int zenrodor_storage_permission_forbidden_prompt;
	
	public static final int zenrodor_str_copyright = 2131427953;
	
	public static final int zenrodor_str_title;
	
	public static final int zenrodor_tab_item_phone;
	
	public static final int zenrodor_tab_item_sdcard_new;
	
	public static final int zenrodor_take_photo = 2131427957;
	
	public static final int zenrodor_target_folder_limited;
	
	public static final int zenrodor_task_pause_prompt_negative_button;
	
	public static final int zenrodor_third_tab_name = 2131427960;
	
	/**
	 * time_format and time_format_12 are 2131427961 and 2131427962, and both are blank finals.
	 * Neither can serve as a switch case label, so code that chooses between them has to use
	 * if/else or a conditional expression.
	 */
	public static final int zenrodor_time_format;
	
	public static final int zenrodor_time_format_12;
	
	public static final int zenrodor_tip_mobile_message;
	
	public static final int zenrodor_tip_wifi_message;
	
	public static final int zenrodor_tip_wlan_message;
	
	public static final int zenrodor_transfer_button_continue;
	
	public static final int zenrodor_transfer_button_later;
	
	public static final int zenrodor_transfer_mobile_title;
	
	public static final int zenrodor_unbanding_loading = 2131427969;
	
	public static final int zenrodor_unknown;
	
	public static final int zenrodor_upfile_name_too_long;
	
	public static final int zenrodor_upgrade_cloud_space;
	
	public static final int zenrodor_upgrade_cloud_space_msg;
	
	public static final int zenrodor_upload = 2131427974;
	
	public static final int zenrodor_upload_allupload = 2131427975;
	
	public static final int zenrodor_upload_and_down = 2131427976;
	
	public static final int zenrodor_upload_fail;
	
	public static final int zenrodor_upload_file_contains_illegal_characters;
	
	public static final int zenrodor_upload_file_contains_illegal_information;
	
	public static final int zenrodor_upload_file_to_netdisk = 2131427980;
	
	public static final int zenrodor_upload_files;
	
	public static final int zenrodor_upload_init;
	
	public static final int zenrodor_upload_manage;
	
	public static final int zenrodor_upload_mobile_title;
	
	public static final int zenrodor_upload_no_record = 2131427985;
	
	public static final int zenrodor_upload_resume;
	
	public static final int zenrodor_upload_type_file = 2131427987;
	
	public static final int zenrodor_upload_wifi_info_simple_message;
	
	public static final int zenrodor_upload_wlan_info_simple_message;
	
	public static final int zenrodor_uploading_file_num = 2131427990;
	
	public static final int zenrodor_uploading_file_number = 2131427991;
	
	public static final int zenrodor_uploadoad_waiting;
	
	public static final int zenrodor_user_permission_ok = 2131427993;
	
	public static final int zenrodor_using;
	
	public static final int zenrodor_waiting;
	
	public static final int zenrodor_waiting_for_login = 2131427996;
	
	public static final int zenrodor_warning_prompt;
	
	public static final int zenrodor_warning_title = 2131427998;
	
	public static final int zenrodor_weboffice_grs_name = 2131427999;
	
	/**
	 * Here the wifi-plus-one pairing used elsewhere breaks. wifi_disconnect is 2131428000,
	 * wifi_not_open is 2131428001 and wlan_disconnect is 2131428002, because not_open sorts
	 * between the two disconnect names. Adding one to wifi_disconnect gives wifi_not_open, not the
	 * wlan entry.
	 */
	public static final int zenrodor_wifi_disconnect;
	
	public static final int zenrodor_wifi_not_open;
	
	public static final int zenrodor_wlan_disconnect;
	
	public static final int zenrodor_word = 2131428003;
	
	public static final int zenrodor_yesterday;
	
	/**
	 * The mydesk_ entries do not continue the zenrodor_ run. The last zenrodor_ value is 2131428004,
	 * and these start at 2131428480.
	 */
	public static final int mydesk_docs_empty_msg = 2131428480;
	
	/**
	 * mydesk_docs_empty_tips is 2131428481, directly after mydesk_docs_empty_msg. Both are inline,
	 * and they are the only fields declared after the zenrodor_ run.
	 * mtrl_chip_close_icon_content_description, declared near the top, is 2131428474, just below
	 * them.
	 */
	public static final int mydesk_docs_empty_tips = 2131428481;
	
	// Assigned at class initialization rather than as compile-time constants, so callers read them at run time
	static {
		// app_name is assigned first, ahead of the zenrodor_ blank finals, but the order of these
		// assignments has no effect on the results. Each one stores a plain literal and none reads
		// another field, so reordering the lines changes nothing as long as each blank final still
		// appears exactly once.
		app_name = 2131427442;
		// The assignments follow name order and so rise in value, skipping each number an inline
		// constant already holds. Here 2131427688 is passed over because
		// zenrodor_add_download_file takes it inline.
		zenrodor_access_sdcard_fail = 2131427687;
		zenrodor_add_to_trans_list_wifi = 2131427689;
		zenrodor_add_to_trans_list_wlan = 2131427690;
		zenrodor_alarm_msg_positive_btn = 2131427691;
		zenrodor_alert_net_disconnect_new = 2131427692;
		zenrodor_apk_version_name_label = 2131427693;
		zenrodor_app_name3 = 2131427694;
		// The step from 2131427694 to 2131427696 skips 2131427695, which zenrodor_archive_init
		// holds inline.
		zenrodor_autobackup_btn_running_new = 2131427696;
		zenrodor_button_download_immediately = 2131427697;
		zenrodor_button_download_wlan = 2131427698;
		zenrodor_button_upload_immediately = 2131427699;
		zenrodor_button_upload_wlan = 2131427700;
		zenrodor_camera_permission_forbidden_prompt = 2131427701;
		zenrodor_cancel = 2131427702;
		zenrodor_cloud_available_space = 2131427705;
		zenrodor_cloud_space_full = 2131427706;
		zenrodor_cloud_space_will_full = 2131427707;
		// The jump from 2131427707 to 2131427718 skips ten inline values: cloud_startup,
		// cloudbackup_cancel_btn, cloudbackup_retry, cloudpay_pay_name and the six cloudpay unit
		// entries.
		zenrodor_common_notify_name = 2131427718;
		zenrodor_conform = 2131427719;
		zenrodor_connecting = 2131427721;
		zenrodor_continuing = 2131427723;
		zenrodor_create_fail_space_full = 2131427724;
		zenrodor_create_files = 2131427725;
		zenrodor_create_folder_failed = 2131427726;
		zenrodor_date_format_cur_year = 2131427728;
		zenrodor_date_format_year = 2131427729;
		zenrodor_delete = 2131427730;
		zenrodor_delete_one_item = 2131427732;
		zenrodor_delete_tip = 2131427733;
		zenrodor_delete_tip_mulit = 2131427734;
		zenrodor_deselect_all = 2131427735;
		zenrodor_dest_same_dir = 2131427737;
		zenrodor_dest_same_file = 2131427738;
		zenrodor_details_file_name = 2131427739;
		zenrodor_details_folder_name = 2131427740;
		zenrodor_do_download_file = 2131427742;
		zenrodor_download = 2131427743;
		zenrodor_download_delete_all_file = 2131427744;
		zenrodor_download_mobile_title = 2131427747;
		zenrodor_download_resume = 2131427748;
		zenrodor_download_sdcard_no = 2131427749;
		zenrodor_download_waiting = 2131427750;
		zenrodor_download_wifi_info = 2131427751;
		zenrodor_download_wlan_info = 2131427752;
		zenrodor_downloading = 2131427753;
		zenrodor_error = 2131427754;
		zenrodor_file_not_exist_to_open = 2131427759;
		zenrodor_filename_contains_illegal_characters = 2131427760;
		zenrodor_hicloud_service_name = 2131427764;
		zenrodor_hidisk_file_size_b = 2131427765;
		zenrodor_hidisk_file_size_gb = 2131427766;
		zenrodor_hidisk_file_size_kb = 2131427767;
		zenrodor_hidisk_file_size_mb = 2131427768;
		zenrodor_hidisk_hw_net_disk = 2131427769;
		zenrodor_hidisk_reset_download_Path = 2131427772;
		zenrodor_hidisk_reset_download_Path_sdcard = 2131427773;
		zenrodor_hint_file_no_exist = 2131427775;
		zenrodor_hint_folder_no_exist = 2131427776;
		zenrodor_hint_unknown_execption = 2131427777;
		// The jump from 2131427777 to 2131427792 passes over the fourteen inline values 2131427778
		// to 2131427791. data_sg_controller is the only blank final in that stretch, and
		// data_controller just below it is one of those inline values.
		zenrodor_huaweicloud_data_sg_controller = 2131427792;
		zenrodor_huaweicloud_notice_confirm = 2131427804;
		zenrodor_huaweicloud_notice_here = 2131427805;
		zenrodor_huaweicloud_notice_sg_confirm = 2131427806;
		zenrodor_huaweicloud_overseas_agreement = 2131427807;
		zenrodor_huaweicloud_user_agreement = 2131427824;
		zenrodor_illegal_download_path_tips = 2131427828;
		zenrodor_illegal_download_path_tips_sdcard = 2131427829;
		zenrodor_input_invalid = 2131427830;
		zenrodor_input_nothing = 2131427831;
		zenrodor_introduce_message = 2131427832;
		zenrodor_iw_ltr_arab_escape = 2131427833;
		zenrodor_jump_to_down_path_selector = 2131427834;
		zenrodor_just_now = 2131427835;
		zenrodor_loading = 2131427837;
		zenrodor_locale_fileCount_exceed = 2131427838;
		zenrodor_locale_pcdir_upload_file_length_error = 2131427839;
		zenrodor_location = 2131427840;
		zenrodor_max_reached_length = 2131427843;
		zenrodor_menu_album = 2131427844;
		zenrodor_menu_clear_all = 2131427845;
		zenrodor_menu_more_detail = 2131427849;
		zenrodor_menu_move = 2131427850;
		zenrodor_menu_name = 2131427851;
		zenrodor_menu_ok = 2131427852;
		zenrodor_menu_open_camera = 2131427853;
		zenrodor_menu_select_all = 2131427857;
		zenrodor_move_success_many = 2131427862;
		zenrodor_move_successandfail = 2131427863;
		zenrodor_move_successandsamename = 2131427864;
		zenrodor_netdisk_downloaded_notification_title_multi = 2131427872;
		zenrodor_netdisk_file_remove_select_one = 2131427874;
		zenrodor_netdisk_file_remove_select_one_new = 2131427875;
		zenrodor_netdisk_folder_level_exceeds = 2131427876;
		zenrodor_netdisk_input_invalid = 2131427877;
		zenrodor_netdisk_notification_content_with_number = 2131427878;
		zenrodor_netdisk_notification_progress_count = 2131427879;
		zenrodor_netdisk_space_not_enough_new = 2131427880;
		zenrodor_netdisk_uploaded_notification_title_multi = 2131427888;
		zenrodor_netdisk_uploaded_notification_title_single = 2131427889;
		// The jump from 2131427889 to 2131427895 skips five inline values,
		// uploading_notification_title through no_network_alert_tip_no_prompt, at 2131427890 to
		// 2131427894.
		zenrodor_not_selected = 2131427895;
		zenrodor_online_edit_guiding = 2131427896;
		zenrodor_online_preview = 2131427897;
		zenrodor_paste = 2131427901;
		zenrodor_pcdir_menu_makedir = 2131427906;
		zenrodor_pcdir_upload_file_length_error_1 = 2131427907;
		zenrodor_pcdir_upload_file_length_error_2 = 2131427908;
		zenrodor_rename = 2131427918;
		zenrodor_save_fail_space_full = 2131427919;
		zenrodor_search_files = 2131427920;
		zenrodor_searching_text = 2131427922;
		zenrodor_select_title = 2131427926;
		zenrodor_set_success = 2131427929;
		zenrodor_setting = 2131427930;
		zenrodor_setting_net_total = 2131427931;
		zenrodor_setting_network_always = 2131427932;
		// 2131427933 is skipped between setting_network_always and this line, because
		// setting_network_info_always holds it inline.
		zenrodor_setting_network_info_always_allow = 2131427934;
		zenrodor_setting_network_info_only = 2131427935;
		zenrodor_setting_network_info_tip = 2131427936;
		zenrodor_setting_network_only = 2131427937;
		zenrodor_setting_network_tip = 2131427938;
		zenrodor_sort_by_name = 2131427939;
		zenrodor_sort_by_size = 2131427940;
		zenrodor_sort_by_time = 2131427941;
		zenrodor_sort_by_type = 2131427942;
		zenrodor_sort_dialog_title = 2131427943;
		zenrodor_sort_option_name = 2131427944;
		zenrodor_sort_option_size = 2131427945;
		zenrodor_sort_option_time = 2131427946;
		zenrodor_sort_option_type = 2131427947;
		zenrodor_space_alomst_full = 2131427948;
		zenrodor_space_not_enough = 2131427949;
		zenrodor_src_file_not_exit = 2131427950;
		zenrodor_storage_disk = 2131427951;
		zenrodor_storage_permission_forbidden_prompt = 2131427952;
		zenrodor_str_title = 2131427954;
		zenrodor_tab_item_phone = 2131427955;
		zenrodor_tab_item_sdcard_new = 2131427956;
		zenrodor_target_folder_limited = 2131427958;
		zenrodor_task_pause_prompt_negative_button = 2131427959;
		zenrodor_time_format = 2131427961;
		zenrodor_time_format_12 = 2131427962;
		zenrodor_tip_mobile_message = 2131427963;
		zenrodor_tip_wifi_message = 2131427964;
		zenrodor_tip_wlan_message = 2131427965;
		zenrodor_transfer_button_continue = 2131427966;
		zenrodor_transfer_button_later = 2131427967;
		zenrodor_transfer_mobile_title = 2131427968;
		zenrodor_unknown = 2131427970;
		zenrodor_upfile_name_too_long = 2131427971;
		zenrodor_upgrade_cloud_space = 2131427972;
		zenrodor_upgrade_cloud_space_msg = 2131427973;
		zenrodor_upload_fail = 2131427977;
		zenrodor_upload_file_contains_illegal_characters = 2131427978;
		zenrodor_upload_file_contains_illegal_information = 2131427979;
		zenrodor_upload_files = 2131427981;
		zenrodor_upload_init = 2131427982;
		zenrodor_upload_manage = 2131427983;
		zenrodor_upload_mobile_title = 2131427984;
		zenrodor_upload_resume = 2131427986;
		zenrodor_upload_wifi_info_simple_message = 2131427988;
		zenrodor_upload_wlan_info_simple_message = 2131427989;
		zenrodor_uploadoad_waiting = 2131427992;
		zenrodor_using = 2131427994;
		zenrodor_waiting = 2131427995;
		zenrodor_warning_prompt = 2131427997;
		zenrodor_wifi_disconnect = 2131428000;
		zenrodor_wifi_not_open = 2131428001;
		zenrodor_wlan_disconnect = 2131428002;
		// This is the end of the zenrodor_ run at 2131428004. It is one above zenrodor_word,
		// 2131428003, which is declared inline just before it.
		zenrodor_yesterday = 2131428004;
	}
}
