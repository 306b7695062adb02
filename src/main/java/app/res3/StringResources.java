/*
 * Gives well over a thousand string names fixed int numbers, as public static final int fields of
 * a final class that has no methods. Some fields are compile-time constants set where they are
 * declared. The rest are blank finals that get their number only when the static block at the end
 * runs during class initialization. A read of a constant field is compiled into the reading class
 * as the literal number and does not start this class's initialization, while the first read of
 * any blank final runs the whole static block. The two kinds sit side by side in declaration
 * order, so check which kind a name is before using it in a case label or an annotation value,
 * because only the constants are allowed there.
 */
package app.res3;

/**
 * Being final, the class cannot be subclassed. It declares only static fields, so nothing here
 * depends on an instance, and every read goes through the class name.
 */
public final class StringResources {

    /**
     * Color1 to Color6 take 2131427338 to 2131427343 in a row. The uppercase C in this prefix has
     * a lower character code than the lowercase a of the abc_ fields that follow, and declaration
     * order agrees with that: these names come first.
     */
    public static final int ContentDescription_Tag_Color1 = 2131427338;

    public static final int ContentDescription_Tag_Color2 = 2131427339;

    public static final int ContentDescription_Tag_Color3 = 2131427340;

    public static final int ContentDescription_Tag_Color4 = 2131427341;

    public static final int ContentDescription_Tag_Color5 = 2131427342;

    /**
     * After Color6 at 2131427343, no field in this class takes 2131427344 or 2131427345, and
     * 2131427346 belongs to permission_storage_reason_tips, declared far below, so the Color
     * numbers jump to 2131427347 for Color7.
     */
    public static final int ContentDescription_Tag_Color6 = 2131427343;

    /**
     * Color7 and Color9 hold neighbouring numbers, 2131427347 and 2131427348.
     */
    public static final int ContentDescription_Tag_Color7 = 2131427347;

    /**
     * The names skip Color8 but the numbers do not, so 2131427348 follows Color7 directly and is
     * already taken by this field.
     */
    public static final int ContentDescription_Tag_Color9 = 2131427348;

    /**
     * The abc_ fields run from 2131427349 here to 2131427375 at abc_toolbar_collapse_description:
     * 27 names on 27 consecutive numbers, all constants, so each can serve as a case label.
     */
    public static final int abc_action_bar_home_description = 2131427349;

    public static final int abc_action_bar_up_description = 2131427350;

    public static final int abc_action_menu_overflow_description = 2131427351;

    public static final int abc_action_mode_done = 2131427352;

    public static final int abc_activity_chooser_view_see_all = 2131427353;

    public static final int abc_activitychooserview_choose_application = 2131427354;

    /**
     * abc_capital_off and abc_capital_on hold 2131427355 and 2131427356. The switch_state_off/on
     * pair (2131428994, 2131428995) and the v7_preference_off/on pair (2131429089, 2131429090) end
     * in the same two words under other numbers, and the switch_state_ pair are blank finals.
     */
    public static final int abc_capital_off = 2131427355;

    public static final int abc_capital_on = 2131427356;

    /**
     * The nine abc_menu_*_shortcut_label fields and abc_prepend_shortcut_label take 2131427357 to
     * 2131427366, one after another in name order from alt to sym, with prepend last.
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

    /**
     * abc_searchview_description_clear at 2131427368 and searchview_description_clear at
     * 2131428783 share a suffix but are separate constants with separate numbers, so dropping the
     * prefix changes which entry a caller names.
     */
    public static final int abc_searchview_description_clear = 2131427368;

    public static final int abc_searchview_description_query = 2131427369;

    public static final int abc_searchview_description_search = 2131427370;

    public static final int abc_searchview_description_submit = 2131427371;

    public static final int abc_searchview_description_voice = 2131427372;

    public static final int abc_shareactionprovider_share_with = 2131427373;

    public static final int abc_shareactionprovider_share_with_application = 2131427374;

    /**
     * abc_toolbar_collapse_description at 2131427375 ends the abc_ run; the next number,
     * 2131427376, goes to about, which is a blank final.
     */
    public static final int abc_toolbar_collapse_description = 2131427375;

    /**
     * This is the first field declared without an initializer: the static block gives about
     * 2131427376 and about_open_source_permission 2131427377. Numbering runs unbroken across the
     * change of kind from 2131427375 to about_terms_and_policy at 2131427378.
     */
    public static final int about;

    public static final int about_open_source_permission;

    /**
     * About_terms_and_policy is a constant at 2131427378 between two blank finals, so it can be a
     * case label while its two about_ neighbours cannot.
     */
    public static final int about_terms_and_policy = 2131427378;

    /**
     * Account at 2131427379 is a constant, while the five names after it, account_not_empty
     * through action_move_name, are blank finals that the static block fills with 2131427380 to
     * 2131427384.
     */
    public static final int account = 2131427379;

    public static final int account_not_empty;

    public static final int account_password_not_match;

    public static final int acquiescent;

    public static final int action_copy_name;

    public static final int action_move_name;

    /**
     * Action_share_name at 2131427385 is a constant, though action_copy_name and action_move_name
     * beside it (2131427383, 2131427384) are set in the static block; code that switches over the
     * three action_ names can only use this one directly.
     */
    public static final int action_share_name = 2131427385;

    /**
     * The static block gives add_favorite_fail 2131427386 and add_favorite_success_new 2131427388.
     * No field in this class takes 2131427387 between them.
     */
    public static final int add_favorite_fail;

    public static final int add_favorite_success_new;

    /**
     * Add_hnoffice is a blank final at 2131427389; menu_add_hnoffice, declared much later, is a
     * separate constant at 2131428408.
     */
    public static final int add_hnoffice;

    /**
     * Add_label at 2131427390 is followed by alarm_ringtone at 2131427430. No field in this class
     * uses any of the 39 numbers 2131427391 to 2131427429.
     */
    public static final int add_label = 2131427390;

    /**
     * Alarm_ringtone and alarm_set (2131427430, 2131427431) are constants, as are the other
     * ringtone and *_set fields further down: notification_ringtone, notification_set,
     * phone_ringtone with its sim1/sim2 forms, and ringtone_set with its failed, sim1 and sim2
     * forms.
     */
    public static final int alarm_ringtone = 2131427430;

    public static final int alarm_set = 2131427431;

    /**
     * Alert_net_disconnect and alert_net_disconnect_new get 2131427432 and 2131427433 in the
     * static block. zenrodor_alert_net_disconnect_new is a constant at 2131427692, so the two _new
     * names differ in both number and kind.
     */
    public static final int alert_net_disconnect;

    public static final int alert_net_disconnect_new;

    /**
     * All gets 2131427434 in the static block; always (2131427435) and once (2131428531) beside it
     * in meaning are constants.
     */
    public static final int all;

    public static final int always = 2131427435;

    public static final int anonymous_login = 2131427436;

    /**
     * Apk_install and apk_version_name_label are blank finals at 2131427437 and 2131427438.
     * zenrodor_apk_version_name_label is a constant at 2131427693.
     */
    public static final int apk_install;

    public static final int apk_version_name_label;

    /**
     * The three app_*_apps fields, 2131427439 to 2131427441, are constants placed between blank
     * finals.
     */
    public static final int app_games_apps = 2131427439;

    public static final int app_market_music_apps = 2131427440;

    public static final int app_market_video_apps = 2131427441;

    /**
     * App_name and app_name3 are blank finals (2131427442, 2131427443); zenrodor_app_name3 is a
     * constant at 2131427694. Filemanager_name, set to 2131427328 in the static block, is a third
     * name of this kind and sits far from both.
     */
    public static final int app_name;

    public static final int app_name3;

    public static final int app_package_category;

    /**
     * App_uninstalled at 2131427445 is the last blank final before appbar_scrolling_view_behavior,
     * a constant at 2131427446.
     */
    public static final int app_uninstalled;

    public static final int appbar_scrolling_view_behavior = 2131427446;

    /**
     * The first three applock_fingerprint_ fields are set in the static block (2131427447 to
     * 2131427449); applock_fingerprint_use_password is a constant at 2131427450.
     */
    public static final int applock_fingerprint_access_otherapp_title;

    public static final int applock_fingerprint_auth_neo;

    public static final int applock_fingerprint_scan_finger_hint;

    public static final int applock_fingerprint_use_password = 2131427450;

    /**
     * The appname_user_agreement_ fields run from 2131427451 here to 2131427483: 33 constants in a
     * row. Every _content_ name precedes every _title_ name, because content sorts before title,
     * so a content entry and its title (connect_us: 2131427451 and 2131427469) sit 18 numbers
     * apart.
     */
    public static final int appname_user_agreement_content_connect_us = 2131427451;

    public static final int appname_user_agreement_content_general_conditions = 2131427452;

    public static final int appname_user_agreement_content_general_conditions_four = 2131427453;

    /**
     * Inside general_conditions the suffixes four, one, three and two follow letter order, not
     * counting order: 2131427453, 2131427454, 2131427455 and 2131427456.
     */
    public static final int appname_user_agreement_content_general_conditions_one = 2131427454;

    public static final int appname_user_agreement_content_general_conditions_three = 2131427455;

    public static final int appname_user_agreement_content_general_conditions_two = 2131427456;

    public static final int appname_user_agreement_content_law_jurisdiction = 2131427457;

    public static final int appname_user_agreement_content_modify_protocol = 2131427458;

    public static final int appname_user_agreement_content_modify_protocol_one = 2131427459;

    public static final int appname_user_agreement_content_terminated_you_template = 2131427460;

    public static final int appname_user_agreement_content_third_party_detail_1 = 2131427461;

    public static final int appname_user_agreement_content_third_party_detail_2 = 2131427462;

    public static final int appname_user_agreement_content_third_party_detail_3 = 2131427463;

    public static final int appname_user_agreement_content_you_content = 2131427464;

    /**
     * The bare appname_user_agreement_title (2131427465) comes before all the _title_ fields
     * because it is a prefix of their names; it is a constant like the rest of the run.
     */
    public static final int appname_user_agreement_title = 2131427465;

    public static final int appname_user_agreement_title_about_us = 2131427466;

    public static final int appname_user_agreement_title_access_server = 2131427467;

    public static final int appname_user_agreement_title_agreement = 2131427468;

    public static final int appname_user_agreement_title_connect_us = 2131427469;

    public static final int appname_user_agreement_title_control_server = 2131427470;

    public static final int appname_user_agreement_title_data_collection = 2131427471;

    public static final int appname_user_agreement_title_disclaimer = 2131427472;

    public static final int appname_user_agreement_title_eligibility = 2131427473;

    public static final int appname_user_agreement_title_general_conditions = 2131427474;

    public static final int appname_user_agreement_title_honor_content = 2131427475;

    public static final int appname_user_agreement_title_law_jurisdiction = 2131427476;

    public static final int appname_user_agreement_title_modify_protocol = 2131427477;

    public static final int appname_user_agreement_title_server = 2131427478;

    public static final int appname_user_agreement_title_terminated_us = 2131427479;

    public static final int appname_user_agreement_title_terminated_you = 2131427480;

    public static final int appname_user_agreement_title_third_party = 2131427481;

    public static final int appname_user_agreement_title_use_rules = 2131427482;

    public static final int appname_user_agreement_title_you_content = 2131427483;

    /**
     * The archive_ fields cover 2131427484 to 2131427491 but alternate in kind: cancel, init and
     * preview_title are constants; errorname_invalid, extractive, no, unsupport_tip and yes are
     * set in the static block.
     */
    public static final int archive_cancel = 2131427484;

    public static final int archive_errorname_invalid;

    public static final int archive_extractive;

    /**
     * Archive_init at 2131427487 and zenrodor_archive_init at 2131427695 are both constants, but
     * their numbers differ, so they are not interchangeable in a switch over one set of numbers.
     */
    public static final int archive_init = 2131427487;

    public static final int archive_no;

    public static final int archive_preview_title = 2131427489;

    public static final int archive_unsupport_tip;

    public static final int archive_yes;

    /**
     * The three arraytype_ fields get 2131427492 to 2131427494 in the static block; grid_view and
     * list_view, also blank finals, sit at 2131428183 and 2131428337.
     */
    public static final int arraytype_menu;

    public static final int arraytype_show_by_grid;

    public static final int arraytype_show_by_list;

    /**
     * Audio_category is a blank final at 2131427495. No field in this class takes 2131427496, and
     * back_for_search gets 2131427497.
     */
    public static final int audio_category;

    public static final int back_for_search;

    /**
     * Backup_about_version and backup_music are constants at 2131427498 and 2131427499.
     */
    public static final int backup_about_version = 2131427498;

    public static final int backup_music = 2131427499;

    public static final int baidu_net_disk;

    /**
     * Bottom_sheet_behavior is a constant at 2131427501 between two blank finals (2131427500 and
     * 2131427502).
     */
    public static final int bottom_sheet_behavior = 2131427501;

    /**
     * The three box_biometric_bind_dialog_ fields get 2131427502 to 2131427504 in the static
     * block, followed by box_choose_album at 2131427505.
     */
    public static final int box_biometric_bind_dialog_msg;

    public static final int box_biometric_bind_dialog_need;

    public static final int box_biometric_bind_dialog_not_need;

    public static final int box_choose_album;

    /**
     * Box_file_decrypt is a constant at 2131427506, while the seven box_file_ fields after it,
     * decrypting through reading, get 2131427507 to 2131427513 in the static block.
     */
    public static final int box_file_decrypt = 2131427506;

    public static final int box_file_decrypting;

    public static final int box_file_deleting;

    public static final int box_file_moving;

    public static final int box_file_opening;

    public static final int box_file_opera_byte_detail;

    public static final int box_file_opera_detail;

    public static final int box_file_reading;

    /**
     * Box_move at 2131427514 is a constant; the five box_new_ and box_setting_ fields after it
     * take 2131427515 to 2131427519 as blank finals.
     */
    public static final int box_move = 2131427514;

    public static final int box_new_biometric_verify_mdg;

    public static final int box_new_face_verify_mdg;

    public static final int box_new_finger_verify_mdg;

    public static final int box_setting_biometric_id_change;

    public static final int box_setting_biometric_id_change_msg;

    /**
     * Box_which_application_msg and _title are constants at 2131427520 and 2131427521;
     * which_application, declared near the end, is another constant at 2131429106.
     */
    public static final int box_which_application_msg = 2131427520;

    public static final int box_which_application_title = 2131427521;

    /**
     * Browser, btn_close and button get 2131427522 to 2131427524 in the static block.
     */
    public static final int browser;

    public static final int btn_close;

    public static final int button;

    /**
     * Button_download_WLAN is 2131427525, and no field in this class takes 2131427526 to
     * 2131427528. zenrodor_button_download_wlan (2131427698) differs in letter case as well as in
     * number; Java names are case-sensitive, so the two never clash.
     */
    public static final int button_download_WLAN = 2131427525;

    public static final int button_download_immediately = 2131427529;

    public static final int button_download_net = 2131427530;

    /**
     * Button_open (2131427531) is the only blank final among the button_ fields, sitting between
     * constants at 2131427530 and 2131427532.
     */
    public static final int button_open;

    /**
     * The three button_upload_ fields take 2131427532 to 2131427534. The zenrodor_button_upload_
     * pair (2131427699, 2131427700) covers only immediately and a lowercase wlan.
     */
    public static final int button_upload_WLAN = 2131427532;

    public static final int button_upload_immediately = 2131427533;

    public static final int button_upload_net = 2131427534;

    /**
     * Calculating at 2131427535 is a constant and precedes cancel at 2131427536.
     */
    public static final int calculating = 2131427535;

    /**
     * Cancel is a blank final at 2131427536. zenrodor_cancel (2131427702), hms_cancel (2131428275)
     * and upsdk_cancel (2131429054) are constants ending in the same word, and menu_cancel
     * (2131428413) is another blank final, so five separate numbers carry this suffix.
     */
    public static final int cancel;

    public static final int cancel_collection;

    public static final int cancel_filter_size_picture;

    /**
     * Cancel_resident is a constant at 2131427539; resident, declared later, is a constant at
     * 2131428751.
     */
    public static final int cancel_resident = 2131427539;

    /**
     * The category_ fields switch kind in bands: 2131427540 to 2131427545 are set in the static
     * block, the three category_myfile_ fields at 2131427546 to 2131427548 are constants, the next
     * 17 are blank finals again, and category_today at 2131427566 is a constant.
     */
    public static final int category_auto_bookmark;

    public static final int category_down_group_title;

    public static final int category_favorite;

    public static final int category_favorite_title;

    public static final int category_frag_folder_desktop;

    public static final int category_frag_item_quick_access;

    public static final int category_myfile_guide = 2131427546;

    public static final int category_myfile_introduce_message = 2131427547;

    public static final int category_myfile_new_folder = 2131427548;

    /**
     * The fifteen category_no_ fields, from category_no_app to category_no_video, take 2131427549
     * to 2131427563 in the static block. The _matching_ names fall inside that run in letter
     * order.
     */
    public static final int category_no_app;

    public static final int category_no_archive;

    public static final int category_no_audio;

    public static final int category_no_document;

    public static final int category_no_file_after_filter;

    public static final int category_no_image;

    public static final int category_no_matching_apk;

    public static final int category_no_matching_app;

    public static final int category_no_matching_archive;

    public static final int category_no_matching_audio;

    public static final int category_no_matching_document;

    public static final int category_no_matching_image;

    public static final int category_no_matching_result;

    public static final int category_no_matching_video;

    public static final int category_no_video;

    /**
     * Category_searching_text is a blank final at 2131427564, while zenrodor_searching_text is a
     * constant at 2131427922.
     */
    public static final int category_searching_text;

    public static final int category_strongbox_title;

    public static final int category_today = 2131427566;

    /**
     * Categoryfile (2131427567) comes after every category_ name because the underscore has a
     * lower character code than f.
     */
    public static final int categoryfile;

    public static final int change_path;

    /**
     * Character_counter_content_description and character_counter_pattern are constants at
     * 2131427569 and 2131427570.
     */
    public static final int character_counter_content_description = 2131427569;

    public static final int character_counter_pattern = 2131427570;

    /**
     * Checked gets 2131427571 in the static block; no_checked, declared later, gets 2131428504
     * there as well.
     */
    public static final int checked;

    public static final int choose_mobile_data_title = 2131427572;

    public static final int choose_picture;

    /**
     * Clean_cache, clean_local_netdisk_cache_tip, clear_cache_data and clear_data_cache get
     * 2131427574 to 2131427577 in the static block. The last two hold the same words in swapped
     * order under neighbouring numbers, so one is easily picked for the other.
     */
    public static final int clean_cache;

    public static final int clean_local_netdisk_cache_tip;

    public static final int clear_cache_data;

    public static final int clear_data_cache;

    /**
     * Clear_up at 2131427578 is a constant between two blank finals.
     */
    public static final int clear_up = 2131427578;

    public static final int click_download;

    /**
     * The three cloud_diglog_btn_ fields get 2131427580 to 2131427582 in the static block; the
     * hishare_diglog_btn_, other_setting_diglog_btn_ and paste_conflict_diglog_btn_ sets further
     * down follow the same spelling and are blank finals too.
     */
    public static final int cloud_diglog_btn_cancel;

    public static final int cloud_diglog_btn_message;

    public static final int cloud_diglog_btn_ok;

    /**
     * Of the cloud_disk_ fields (2131427583 to 2131427596), only download, open_with_other_app,
     * preview_cancle and save_as_for_pickpath are blank finals; the rest are constants.
     */
    public static final int cloud_disk_cancel_offline_available = 2131427583;

    public static final int cloud_disk_cancel_offline_available_btn = 2131427584;

    public static final int cloud_disk_doc_online_editing = 2131427585;

    public static final int cloud_disk_download;

    public static final int cloud_disk_function = 2131427587;

    public static final int cloud_disk_open_with_another_app = 2131427588;

    /**
     * Cloud_disk_open_with_other_app is a blank final at 2131427589, sitting between
     * open_with_another_app (2131427588) and open_with_other_app_btn (2131427590), which are both
     * constants.
     */
    public static final int cloud_disk_open_with_other_app;

    public static final int cloud_disk_open_with_other_app_btn = 2131427590;

    public static final int cloud_disk_preview_cancle;

    public static final int cloud_disk_save_as_for_pickpath;

    public static final int cloud_disk_save_as_to = 2131427593;

    public static final int cloud_disk_save_as_to_btn = 2131427594;

    public static final int cloud_disk_set_as_offline_available = 2131427595;

    public static final int cloud_disk_set_as_offline_available_btn = 2131427596;

    public static final int cloud_guide_card_message = 2131427597;

    public static final int cloud_guide_card_title = 2131427598;

    /**
     * Cloud_introduce_message is a constant at 2131427599 and cloud_introduce_message_with_camera
     * a blank final at 2131427600; zenrodor_introduce_message is a separate constant at
     * 2131427832.
     */
    public static final int cloud_introduce_message = 2131427599;

    public static final int cloud_introduce_message_with_camera;

    /**
     * Cloud_space_full is a constant at 2131427601; zenrodor_cloud_space_full (2131427706) and
     * pie_cloud_space_full, a blank final at 2131428605, end in the same words.
     */
    public static final int cloud_space_full = 2131427601;

    public static final int cloud_tips_message = 2131427602;

    public static final int cloud_tips_title = 2131427603;

    /**
     * The four dalnetia_ fields break the letter order of the names, sitting between
     * cloud_tips_title and cloudpay_, yet take 2131427604 to 2131427607 straight after
     * cloud_tips_title (2131427603). Here the numbers follow declaration position, not the names.
     */
    public static final int dalnetia_upload_big_size_dialog;

    public static final int dalnetia_upload_big_size_toast;

    public static final int dalnetia_upload_file_size_too_big;

    public static final int dalnetia_upload_limit_confirm;

    /**
     * Cloudpay_server_error_later_try_again gets 2131427608 in the static block; its statement
     * there comes after the dalnetia_ statements, matching declaration order.
     */
    public static final int cloudpay_server_error_later_try_again;

    /**
     * Cloudpay_unit_KB is a constant at 2131427609. The zenrodor_cloudpay_unit_ set (B, GB, KB,
     * MB, PB, TB at 2131427712 to 2131427717) is the only place the other units appear.
     */
    public static final int cloudpay_unit_KB = 2131427609;

    public static final int collect_success = 2131427610;

    /**
     * Compress, compress_btn, compress_category and compress_done get 2131427611 to 2131427614 in
     * the static block; compress_file_form through compress_file_path_midify are constants at
     * 2131427615 to 2131427618.
     */
    public static final int compress;

    public static final int compress_btn;

    public static final int compress_category;

    public static final int compress_done;

    public static final int compress_file_form = 2131427615;

    /**
     * Compress_file_format_7z (2131427616) precedes compress_file_format_zip (2131427617) because
     * digits have lower character codes than letters.
     */
    public static final int compress_file_format_7z = 2131427616;

    public static final int compress_file_format_zip = 2131427617;

    public static final int compress_file_path_midify = 2131427618;

    /**
     * Compress_max_file_length is a blank final at 2131427619 between constants at 2131427618 and
     * 2131427620.
     */
    public static final int compress_max_file_length;

    public static final int compress_name = 2131427620;

    public static final int compress_second_line_msg = 2131427621;

    /**
     * Compress_to (2131427622) precedes compressing (2131427623) because the underscore has a
     * lower character code than i. Extract_to and extracting (2131428089, 2131428090) follow the
     * same pattern, and all four are blank finals.
     */
    public static final int compress_to;

    public static final int compressing;

    /**
     * Confirm_exit and confirm_the_upload are constants at 2131427624 and 2131427625.
     */
    public static final int confirm_exit = 2131427624;

    public static final int confirm_the_upload = 2131427625;

    /**
     * Conform is a blank final at 2131427626, while zenrodor_conform is a constant at 2131427719.
     */
    public static final int conform;

    /**
     * Connect_error, connect_fail, connect_success and connect_to get 2131427627 to 2131427630 in
     * the static block; connect_us_url is a constant at 2131427631.
     */
    public static final int connect_error;

    public static final int connect_fail;

    public static final int connect_success;

    public static final int connect_to;

    public static final int connect_us_url = 2131427631;

    /**
     * Continuing is a blank final at 2131427632; zenrodor_continuing is a constant at 2131427723.
     */
    public static final int continuing;

    public static final int copied_second_line_msg = 2131427633;

    /**
     * Copy is a constant at 2131427634; menu_copy (2131428416) and zenrodor_menu_copy (2131427846)
     * are further constants ending in copy.
     */
    public static final int copy = 2131427634;

    /**
     * The three copy_*_name_too_long and copy_file_prefix_name fields get 2131427635 to 2131427637
     * in the static block; the move_*_name_too_long pair does the same at 2131428466 and
     * 2131428468.
     */
    public static final int copy_file_name_too_long;

    public static final int copy_file_prefix_name;

    public static final int copy_folder_name_too_long;

    /**
     * Create_directory_failure and create_directory_success get 2131427638 and 2131427639 in the
     * static block.
     */
    public static final int create_directory_failure;

    public static final int create_directory_success;

    /**
     * The document-type creators create_docx, create_pdf, create_pptx and create_xls (2131427640,
     * 2131427644, 2131427645, 2131427647) are constants, interleaved with the blank finals at
     * 2131427641 to 2131427643 and 2131427646.
     */
    public static final int create_docx = 2131427640;

    public static final int create_file_failure;

    public static final int create_file_success;

    /**
     * Create_folder_failed is a blank final at 2131427643. zenrodor_create_folder_failed
     * (2131427726) and zenrodor_create_new_folder_failed (2131427727) are separate constants.
     */
    public static final int create_folder_failed;

    public static final int create_pdf = 2131427644;

    public static final int create_pptx = 2131427645;

    /**
     * Create_shortcut_deny_permission_tips gets 2131427646 in the static block;
     * files_storage_deny_permission_tips, declared later, is a constant at 2131428136.
     */
    public static final int create_shortcut_deny_permission_tips;

    public static final int create_xls = 2131427647;

    /**
     * Date_arab_esacpe at 2131427648 is a constant; iw_ltr_arab_escape and ltr_arab_escape are
     * blank finals at 2131428331 and 2131428398, and zenrodor_iw_ltr_arab_escape is a constant at
     * 2131427833.
     */
    public static final int date_arab_esacpe = 2131427648;

    public static final int decode_mode;

    public static final int default_channel_name;

    /**
     * Delete is a blank final at 2131427651, while delete_btn (2131427652), menu_delete
     * (2131428420), zenrodor_delete (2131427730) and zenrodor_menu_delete (2131427847) are
     * constants.
     */
    public static final int delete;

    public static final int delete_btn = 2131427652;

    public static final int delete_cloud_file = 2131427653;

    /**
     * Delete_completed, delete_favorite_failed and delete_favorite_successed get 2131427654 to
     * 2131427656 in the static block.
     */
    public static final int delete_completed;

    public static final int delete_favorite_failed;

    public static final int delete_favorite_successed;

    /**
     * Delete_fileOrFolder (2131427657) precedes delete_file_failure (2131427658) because uppercase
     * O has a lower character code than the underscore. It is a constant; the two delete_file_
     * fields after it are blank finals.
     */
    public static final int delete_fileOrFolder = 2131427657;

    public static final int delete_file_failure;

    public static final int delete_file_succes;

    /**
     * From delete_label_diglog_info_message to delete_suspended, 2131427660 to 2131427664 are all
     * assigned in the static block; restore_suspended, declared later, is also a blank final.
     */
    public static final int delete_label_diglog_info_message;

    public static final int delete_notification_toast;

    public static final int delete_one_file_or_folder;

    public static final int delete_or_restore_not_completed;

    public static final int delete_suspended;

    /**
     * Deselect_all is a blank final at 2131427665; zenrodor_deselect_all is a constant at
     * 2131427735.
     */
    public static final int deselect_all;

    /**
     * Dest_dir_not_exit, dest_same_dir and dest_same_file get 2131427666 to 2131427668 in the
     * static block. The zenrodor_dest_ trio holds the same suffixes as constants at 2131427736 to
     * 2131427738, exactly 70 higher each.
     */
    public static final int dest_dir_not_exit;

    public static final int dest_same_dir;

    public static final int dest_same_file;

    /**
     * Detail_info and the three details_ fields get 2131427669 to 2131427672 in the static block;
     * zenrodor_details_file_name and _folder_name are constants at 2131427739 and 2131427740.
     */
    public static final int detail_info;

    public static final int details_file_name;

    public static final int details_folder_name;

    public static final int details_panel_title;

    /**
     * Device_interface_info is a constant at 2131427673 between blank finals at 2131427672 and
     * 2131427674.
     */
    public static final int device_interface_info = 2131427673;

    public static final int device_remove_delete_abort;

    public static final int device_remove_restore_abort;

    /**
     * Dialog_delete and dialog_restoring get 2131427676 and 2131427677 in the static block;
     * zenrodor_dialog_delete is a constant at 2131427741.
     */
    public static final int dialog_delete;

    public static final int dialog_restoring;

    public static final int disable_services_notice = 2131427678;

    /**
     * Disconnect is a constant at 2131427679, while disconnect_info and disconnect_success are
     * blank finals at 2131427680 and 2131427681.
     */
    public static final int disconnect = 2131427679;

    public static final int disconnect_info;

    public static final int disconnect_success;

    /**
     * The three distributed_ fields are constants at 2131427682 to 2131427684.
     */
    public static final int distributed_delete_device = 2131427682;

    public static final int distributed_device_not_found = 2131427683;

    public static final int distributed_disconnect_device = 2131427684;

    /**
     * Do_not_save gets 2131427685 in the static block; it is the last blank final before the
     * zenrodor_ constants.
     */
    public static final int do_not_save;

    /**
     * Doc_online_preview at 2131427686 is the number just below the zenrodor_ run.
     * zenrodor_online_preview ends in the same words but holds 2131427897.
     */
    public static final int doc_online_preview = 2131427686;

    /**
     * The zenrodor_ fields run from 2131427687 here to 2131428004 for zenrodor_yesterday: 318 names
     * on 318 consecutive numbers, all compile-time constants. Editing any of them means
     * recompiling every class that reads it.
     */
    public static final int zenrodor_access_sdcard_fail = 2131427687;

    public static final int zenrodor_add_download_file = 2131427688;

    public static final int zenrodor_add_to_trans_list_wifi = 2131427689;

    public static final int zenrodor_add_to_trans_list_wlan = 2131427690;

    public static final int zenrodor_alarm_msg_positive_btn = 2131427691;

    /**
     * Same suffix as alert_net_disconnect_new, but this is a constant at 2131427692 while that
     * field is a blank final at 2131427433; swapping one for the other changes the number and
     * whether a case label accepts it.
     */
    public static final int zenrodor_alert_net_disconnect_new = 2131427692;

    public static final int zenrodor_apk_version_name_label = 2131427693;

    /**
     * zenrodor_app_name3 at 2131427694 is a constant; app_name3 is a blank final at 2131427443.
     */
    public static final int zenrodor_app_name3 = 2131427694;

    public static final int zenrodor_archive_init = 2131427695;

    public static final int zenrodor_autobackup_btn_running_new = 2131427696;

    /**
     * The zenrodor_button_ fields spell wlan in lowercase, while button_download_WLAN and
     * button_upload_WLAN use uppercase. The four here take 2131427697 to 2131427700.
     */
    public static final int zenrodor_button_download_immediately = 2131427697;

    public static final int zenrodor_button_download_wlan = 2131427698;

    public static final int zenrodor_button_upload_immediately = 2131427699;

    public static final int zenrodor_button_upload_wlan = 2131427700;

    public static final int zenrodor_camera_permission_forbidden_prompt = 2131427701;

    /**
     * zenrodor_cancel is a constant at 2131427702, whereas cancel is a blank final at 2131427536;
     * a switch case can name this one but not that one.
     */
    public static final int zenrodor_cancel = 2131427702;

    public static final int zenrodor_change_setting = 2131427703;

    public static final int zenrodor_cloud_available = 2131427704;

    public static final int zenrodor_cloud_available_space = 2131427705;

    /**
     * zenrodor_cloud_space_full (2131427706) sits between cloud_available_space and
     * cloud_space_will_full; cloud_space_full holds 2131427601.
     */
    public static final int zenrodor_cloud_space_full = 2131427706;

    public static final int zenrodor_cloud_space_will_full = 2131427707;

    public static final int zenrodor_cloud_startup = 2131427708;

    public static final int zenrodor_cloudbackup_cancel_btn = 2131427709;

    public static final int zenrodor_cloudbackup_retry = 2131427710;

    public static final int zenrodor_cloudpay_pay_name = 2131427711;

    /**
     * The six zenrodor_cloudpay_unit_ names B, GB, KB, MB, PB and TB take 2131427712 to 2131427717
     * in letter order. Only KB has an unprefixed counterpart, cloudpay_unit_KB at 2131427609.
     */
    public static final int zenrodor_cloudpay_unit_B = 2131427712;

    public static final int zenrodor_cloudpay_unit_GB = 2131427713;

    public static final int zenrodor_cloudpay_unit_KB = 2131427714;

    public static final int zenrodor_cloudpay_unit_MB = 2131427715;

    public static final int zenrodor_cloudpay_unit_PB = 2131427716;

    public static final int zenrodor_cloudpay_unit_TB = 2131427717;

    public static final int zenrodor_common_notify_name = 2131427718;

    /**
     * zenrodor_conform is a constant at 2131427719; conform is a blank final at 2131427626.
     */
    public static final int zenrodor_conform = 2131427719;

    public static final int zenrodor_connect_server_fail_msg1 = 2131427720;

    public static final int zenrodor_connecting = 2131427721;

    public static final int zenrodor_contact_email_value = 2131427722;

    /**
     * zenrodor_continuing at 2131427723 is a constant; continuing is a blank final at 2131427632.
     */
    public static final int zenrodor_continuing = 2131427723;

    public static final int zenrodor_create_fail_space_full = 2131427724;

    public static final int zenrodor_create_files = 2131427725;

    /**
     * zenrodor_create_folder_failed (2131427726) and zenrodor_create_new_folder_failed
     * (2131427727) are neighbours; create_folder_failed holds 2131427643 as a blank final.
     */
    public static final int zenrodor_create_folder_failed = 2131427726;

    public static final int zenrodor_create_new_folder_failed = 2131427727;

    /**
     * zenrodor_date_format_cur_year (2131427728) precedes zenrodor_date_format_year (2131427729)
     * because cur sorts before year.
     */
    public static final int zenrodor_date_format_cur_year = 2131427728;

    public static final int zenrodor_date_format_year = 2131427729;

    /**
     * zenrodor_delete (2131427730) and zenrodor_menu_delete (2131427847) are both constants;
     * delete itself is a blank final at 2131427651.
     */
    public static final int zenrodor_delete = 2131427730;

    public static final int zenrodor_delete_file_not_exit = 2131427731;

    public static final int zenrodor_delete_one_item = 2131427732;

    public static final int zenrodor_delete_tip = 2131427733;

    public static final int zenrodor_delete_tip_mulit = 2131427734;

    /**
     * zenrodor_deselect_all at 2131427735 is a constant; deselect_all at 2131427665 is a blank
     * final.
     */
    public static final int zenrodor_deselect_all = 2131427735;

    /**
     * These three zenrodor_dest_ constants (2131427736 to 2131427738) mirror the three dest_ blank
     * finals 70 numbers lower.
     */
    public static final int zenrodor_dest_dir_not_exit = 2131427736;

    public static final int zenrodor_dest_same_dir = 2131427737;

    public static final int zenrodor_dest_same_file = 2131427738;

    /**
     * zenrodor_details_file_name and zenrodor_details_folder_name (2131427739, 2131427740) match
     * details_file_name and details_folder_name at 2131427670 and 2131427671.
     */
    public static final int zenrodor_details_file_name = 2131427739;

    public static final int zenrodor_details_folder_name = 2131427740;

    /**
     * zenrodor_dialog_delete is a constant at 2131427741; dialog_delete is a blank final at
     * 2131427676.
     */
    public static final int zenrodor_dialog_delete = 2131427741;

    public static final int zenrodor_do_download_file = 2131427742;

    public static final int zenrodor_download = 2131427743;

    public static final int zenrodor_download_delete_all_file = 2131427744;

    public static final int zenrodor_download_file = 2131427745;

    public static final int zenrodor_download_menu_alldelete = 2131427746;

    /**
     * zenrodor_download_mobile_title at 2131427747 and download_mobile_title at 2131428019 are
     * both constants with different numbers.
     */
    public static final int zenrodor_download_mobile_title = 2131427747;

    public static final int zenrodor_download_resume = 2131427748;

    public static final int zenrodor_download_sdcard_no = 2131427749;

    public static final int zenrodor_download_waiting = 2131427750;

    public static final int zenrodor_download_wifi_info = 2131427751;

    public static final int zenrodor_download_wlan_info = 2131427752;

    /**
     * zenrodor_downloading is a constant at 2131427753; downloading is a blank final at
     * 2131428022.
     */
    public static final int zenrodor_downloading = 2131427753;

    public static final int zenrodor_error = 2131427754;

    public static final int zenrodor_excel = 2131427755;

    public static final int zenrodor_file_detail_modify_time = 2131427756;

    public static final int zenrodor_file_detail_name = 2131427757;

    public static final int zenrodor_file_detail_size = 2131427758;

    public static final int zenrodor_file_not_exist_to_open = 2131427759;

    /**
     * zenrodor_filename_contains_illegal_characters (2131427760) is a constant, unlike
     * filename_contains_illegal_characters (2131428132, set in the static block);
     * zenrodor_upload_file_contains_illegal_characters at 2131427978 is a third related name.
     */
    public static final int zenrodor_filename_contains_illegal_characters = 2131427760;

    /**
     * zenrodor_folder_no_content at 2131427761 is a constant; folder_no_content at 2131428162 is a
     * blank final.
     */
    public static final int zenrodor_folder_no_content = 2131427761;

    public static final int zenrodor_get_net_resoucese_failed = 2131427762;

    /**
     * zenrodor_getting_file at 2131427763 is a constant; getting_file at 2131428175 is a blank
     * final.
     */
    public static final int zenrodor_getting_file = 2131427763;

    public static final int zenrodor_hicloud_service_name = 2131427764;

    /**
     * The four zenrodor_hidisk_file_size_ constants take 2131427765 to 2131427768 in the order b,
     * gb, kb, mb. Their unprefixed counterparts at 2131428209 to 2131428212 are mixed: gb is a
     * blank final, the other three are constants.
     */
    public static final int zenrodor_hidisk_file_size_b = 2131427765;

    public static final int zenrodor_hidisk_file_size_gb = 2131427766;

    public static final int zenrodor_hidisk_file_size_kb = 2131427767;

    public static final int zenrodor_hidisk_file_size_mb = 2131427768;

    public static final int zenrodor_hidisk_hw_net_disk = 2131427769;

    public static final int zenrodor_hidisk_menu_clear_history = 2131427770;

    public static final int zenrodor_hidisk_menu_online_edit = 2131427771;

    public static final int zenrodor_hidisk_reset_download_Path = 2131427772;

    public static final int zenrodor_hidisk_reset_download_Path_sdcard = 2131427773;

    public static final int zenrodor_hidisk_setting_download_path = 2131427774;

    /**
     * zenrodor_hint_file_no_exist, zenrodor_hint_folder_no_exist and
     * zenrodor_hint_unknown_execption take 2131427775 to 2131427777; hint_file_no_exist,
     * hint_folder_no_exist and hint_unknown_execption are blank finals at 2131428263, 2131428264
     * and 2131428267.
     */
    public static final int zenrodor_hint_file_no_exist = 2131427775;

    public static final int zenrodor_hint_folder_no_exist = 2131427776;

    public static final int zenrodor_hint_unknown_execption = 2131427777;

    public static final int zenrodor_hisync_name = 2131427778;

    public static final int zenrodor_huawei_docs = 2131427779;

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

    public static final int zenrodor_huaweicloud_data_controller = 2131427791;

    public static final int zenrodor_huaweicloud_data_sg_controller = 2131427792;

    public static final int zenrodor_huaweicloud_device_info = 2131427793;

    public static final int zenrodor_huaweicloud_device_info_hint = 2131427794;

    public static final int zenrodor_huaweicloud_guardian = 2131427795;

    public static final int zenrodor_huaweicloud_internet = 2131427796;

    public static final int zenrodor_huaweicloud_internet_hint = 2131427797;

    public static final int zenrodor_huaweicloud_location = 2131427798;

    public static final int zenrodor_huaweicloud_location_hint = 2131427799;

    public static final int zenrodor_huaweicloud_location_info = 2131427800;

    public static final int zenrodor_huaweicloud_location_info_hint = 2131427801;

    public static final int zenrodor_huaweicloud_network_info = 2131427802;

    public static final int zenrodor_huaweicloud_network_info_hint = 2131427803;

    public static final int zenrodor_huaweicloud_notice_confirm = 2131427804;

    public static final int zenrodor_huaweicloud_notice_here = 2131427805;

    public static final int zenrodor_huaweicloud_notice_sg_confirm = 2131427806;

    public static final int zenrodor_huaweicloud_overseas_agreement = 2131427807;

    public static final int zenrodor_huaweicloud_overseas_disagree = 2131427808;

    public static final int zenrodor_huaweicloud_phone = 2131427809;

    public static final int zenrodor_huaweicloud_phone_hint = 2131427810;

    public static final int zenrodor_huaweicloud_privacy_notice_content = 2131427811;

    public static final int zenrodor_huaweicloud_privacy_notice_title = 2131427812;

    public static final int zenrodor_huaweicloud_service_info = 2131427813;

    public static final int zenrodor_huaweicloud_service_info_hint = 2131427814;

    public static final int zenrodor_huaweicloud_service_item = 2131427815;

    public static final int zenrodor_huaweicloud_sms = 2131427816;

    public static final int zenrodor_huaweicloud_sms_hint = 2131427817;

    public static final int zenrodor_huaweicloud_sms_sg_hint = 2131427818;

    public static final int zenrodor_huaweicloud_storage = 2131427819;

    public static final int zenrodor_huaweicloud_storage_hint = 2131427820;

    public static final int zenrodor_huaweicloud_upload_info = 2131427821;

    public static final int zenrodor_huaweicloud_upload_info_hint = 2131427822;

    public static final int zenrodor_huaweicloud_upload_info_hint_new = 2131427823;

    public static final int zenrodor_huaweicloud_user_agreement = 2131427824;

    public static final int zenrodor_huaweicloud_user_agreement_content = 2131427825;

    public static final int zenrodor_huaweicloud_user_agreement_title = 2131427826;

    public static final int zenrodor_hwcloud_email_address_for_feedback = 2131427827;

    public static final int zenrodor_illegal_download_path_tips = 2131427828;

    public static final int zenrodor_illegal_download_path_tips_sdcard = 2131427829;

    /**
     * zenrodor_input_invalid and zenrodor_input_nothing are constants at 2131427830 and
     * 2131427831; input_invalid and input_nothing are blank finals at 2131428327 and 2131428328,
     * and zenrodor_netdisk_input_invalid is yet another constant at 2131427877.
     */
    public static final int zenrodor_input_invalid = 2131427830;

    public static final int zenrodor_input_nothing = 2131427831;

    public static final int zenrodor_introduce_message = 2131427832;

    public static final int zenrodor_iw_ltr_arab_escape = 2131427833;

    public static final int zenrodor_jump_to_down_path_selector = 2131427834;

    /**
     * zenrodor_just_now (2131427835) and just_now (2131428333) are both constants with different
     * numbers.
     */
    public static final int zenrodor_just_now = 2131427835;

    /**
     * zenrodor_load_complete at 2131427836 and load_complete at 2131428338 are both constants.
     */
    public static final int zenrodor_load_complete = 2131427836;

    public static final int zenrodor_loading = 2131427837;

    public static final int zenrodor_locale_fileCount_exceed = 2131427838;

    /**
     * zenrodor_locale_pcdir_upload_file_length_error (2131427839) has a constant counterpart,
     * locale_pcdir_upload_file_length_error, at 2131428341.
     */
    public static final int zenrodor_locale_pcdir_upload_file_length_error = 2131427839;

    /**
     * zenrodor_location is a constant at 2131427840; location is a blank final at 2131428344.
     */
    public static final int zenrodor_location = 2131427840;

    public static final int zenrodor_log_in = 2131427841;

    public static final int zenrodor_main_settings_document_use_mobile_network = 2131427842;

    /**
     * zenrodor_max_reached_length at 2131427843 is a constant; max_reached_length at 2131428406 is
     * a blank final.
     */
    public static final int zenrodor_max_reached_length = 2131427843;

    /**
     * The zenrodor_menu_ fields run from album at 2131427844 to view at 2131427860, 17 constants.
     * Several share suffixes with the menu_ fields at 2131428408 to 2131428459, which mix
     * constants and blank finals, such as zenrodor_menu_move here against the blank final
     * menu_move.
     */
    public static final int zenrodor_menu_album = 2131427844;

    public static final int zenrodor_menu_clear_all = 2131427845;

    public static final int zenrodor_menu_copy = 2131427846;

    public static final int zenrodor_menu_delete = 2131427847;

    public static final int zenrodor_menu_file_options = 2131427848;

    public static final int zenrodor_menu_more_detail = 2131427849;

    /**
     * zenrodor_menu_move is a constant at 2131427850; menu_move is a blank final at 2131428430,
     * though menu_move_btn is a constant at 2131428431.
     */
    public static final int zenrodor_menu_move = 2131427850;

    public static final int zenrodor_menu_name = 2131427851;

    public static final int zenrodor_menu_ok = 2131427852;

    public static final int zenrodor_menu_open_camera = 2131427853;

    public static final int zenrodor_menu_rename = 2131427854;

    public static final int zenrodor_menu_retry_upload = 2131427855;

    public static final int zenrodor_menu_search = 2131427856;

    public static final int zenrodor_menu_select_all = 2131427857;

    public static final int zenrodor_menu_share = 2131427858;

    public static final int zenrodor_menu_transfer = 2131427859;

    public static final int zenrodor_menu_view = 2131427860;

    /**
     * The four zenrodor_move_ result fields take 2131427861 to 2131427864; successandfail precedes
     * successandsamename in letter order.
     */
    public static final int zenrodor_move_fail_many = 2131427861;

    public static final int zenrodor_move_success_many = 2131427862;

    public static final int zenrodor_move_successandfail = 2131427863;

    public static final int zenrodor_move_successandsamename = 2131427864;

    /**
     * The downloaded notification set takes 2131427865 to 2131427872: content, all_cancel,
     * all_fail, all_success, no_cancel, no_fail, no_success, title_multi. The uploaded set at
     * 2131427881 to 2131427889 has the same eight suffixes plus title_single, which the downloaded
     * set lacks.
     */
    public static final int zenrodor_netdisk_downloaded_notification_content = 2131427865;

    public static final int zenrodor_netdisk_downloaded_notification_content_all_cancel = 2131427866;

    public static final int zenrodor_netdisk_downloaded_notification_content_all_fail = 2131427867;

    public static final int zenrodor_netdisk_downloaded_notification_content_all_success = 2131427868;

    public static final int zenrodor_netdisk_downloaded_notification_content_no_cancel = 2131427869;

    public static final int zenrodor_netdisk_downloaded_notification_content_no_fail = 2131427870;

    public static final int zenrodor_netdisk_downloaded_notification_content_no_success = 2131427871;

    public static final int zenrodor_netdisk_downloaded_notification_title_multi = 2131427872;

    /**
     * The three zenrodor_netdisk_file_remove_ fields take 2131427873 to 2131427875; select_one_new
     * follows select_one.
     */
    public static final int zenrodor_netdisk_file_remove_content = 2131427873;

    public static final int zenrodor_netdisk_file_remove_select_one = 2131427874;

    public static final int zenrodor_netdisk_file_remove_select_one_new = 2131427875;

    public static final int zenrodor_netdisk_folder_level_exceeds = 2131427876;

    public static final int zenrodor_netdisk_input_invalid = 2131427877;

    public static final int zenrodor_netdisk_notification_content_with_number = 2131427878;

    public static final int zenrodor_netdisk_notification_progress_count = 2131427879;

    public static final int zenrodor_netdisk_space_not_enough_new = 2131427880;

    /**
     * These nine zenrodor_netdisk_uploaded_ constants, 2131427881 to 2131427889, follow the
     * downloaded set's order and end with title_single;
     * zenrodor_netdisk_uploading_notification_title follows at 2131427890.
     */
    public static final int zenrodor_netdisk_uploaded_notification_content = 2131427881;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_cancel = 2131427882;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_fail = 2131427883;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_success = 2131427884;

    public static final int zenrodor_netdisk_uploaded_notification_content_no_cancel = 2131427885;

    public static final int zenrodor_netdisk_uploaded_notification_content_no_fail = 2131427886;

    public static final int zenrodor_netdisk_uploaded_notification_content_no_success = 2131427887;

    public static final int zenrodor_netdisk_uploaded_notification_title_multi = 2131427888;

    public static final int zenrodor_netdisk_uploaded_notification_title_single = 2131427889;

    public static final int zenrodor_netdisk_uploading_notification_title = 2131427890;

    public static final int zenrodor_network_unavailable = 2131427891;

    public static final int zenrodor_next_step = 2131427892;

    public static final int zenrodor_no_files = 2131427893;

    public static final int zenrodor_no_network_alert_tip_no_prompt = 2131427894;

    /**
     * zenrodor_not_selected at 2131427895 is a constant; not_selected at 2131428525 is a blank
     * final.
     */
    public static final int zenrodor_not_selected = 2131427895;

    public static final int zenrodor_online_edit_guiding = 2131427896;

    public static final int zenrodor_online_preview = 2131427897;

    /**
     * zenrodor_open_failure_msg and zenrodor_open_file_type (2131427898, 2131427899) match
     * open_failure_msg, a blank final at 2131428533, and open_file_type, a constant at 2131428534.
     */
    public static final int zenrodor_open_failure_msg = 2131427898;

    public static final int zenrodor_open_file_type = 2131427899;

    public static final int zenrodor_parent_dir_not_exit = 2131427900;

    /**
     * zenrodor_paste is a constant at 2131427901; paste is a blank final at 2131428568.
     */
    public static final int zenrodor_paste = 2131427901;

    /**
     * zenrodor_path (2131427902) and path (2131428578) are both constants; path_new, at
     * 2131428579, is a blank final.
     */
    public static final int zenrodor_path = 2131427902;

    public static final int zenrodor_pause_all = 2131427903;

    /**
     * zenrodor_pausing at 2131427904 and pausing at 2131428584 are both constants.
     */
    public static final int zenrodor_pausing = 2131427904;

    public static final int zenrodor_pcdir_delete_file_error = 2131427905;

    public static final int zenrodor_pcdir_menu_makedir = 2131427906;

    /**
     * zenrodor_pcdir_upload_file_length_error_1 and _2 (2131427907, 2131427908) match the
     * constants pcdir_upload_file_length_error_1 and _2 at 2131428586 and 2131428587; the bare
     * pcdir_upload_file_length_error at 2131428585 is a blank final with no zenrodor_ twin.
     */
    public static final int zenrodor_pcdir_upload_file_length_error_1 = 2131427907;

    public static final int zenrodor_pcdir_upload_file_length_error_2 = 2131427908;

    public static final int zenrodor_pick_path_title = 2131427909;

    public static final int zenrodor_power_point = 2131427910;

    /**
     * The zenrodor_recent_ constants take 2131427911 to 2131427916; zenrodor_recent_refresh at
     * 2131427912 matches recent_refresh, a constant at 2131428727.
     */
    public static final int zenrodor_recent_list_title = 2131427911;

    public static final int zenrodor_recent_refresh = 2131427912;

    public static final int zenrodor_recent_shield_completely = 2131427913;

    public static final int zenrodor_recent_shield_tip = 2131427914;

    public static final int zenrodor_recent_title = 2131427915;

    public static final int zenrodor_recent_word_title = 2131427916;

    public static final int zenrodor_redownload_file = 2131427917;

    /**
     * zenrodor_rename is a constant at 2131427918; rename is a blank final at 2131428749.
     */
    public static final int zenrodor_rename = 2131427918;

    public static final int zenrodor_save_fail_space_full = 2131427919;

    public static final int zenrodor_search_files = 2131427920;

    public static final int zenrodor_search_no_matching_result = 2131427921;

    public static final int zenrodor_searching_text = 2131427922;

    public static final int zenrodor_second_data_center_terms_description_3 = 2131427923;

    public static final int zenrodor_second_data_center_terms_description_4 = 2131427924;

    public static final int zenrodor_select_default_download_path = 2131427925;

    /**
     * zenrodor_select_title at 2131427926 is a constant; select_title at 2131428787 is a blank
     * final.
     */
    public static final int zenrodor_select_title = 2131427926;

    public static final int zenrodor_set_get_info_not_avi = 2131427927;

    public static final int zenrodor_set_net = 2131427928;

    public static final int zenrodor_set_success = 2131427929;

    /**
     * zenrodor_setting is a constant at 2131427930; setting is a blank final at 2131428793.
     */
    public static final int zenrodor_setting = 2131427930;

    public static final int zenrodor_setting_net_total = 2131427931;

    /**
     * The zenrodor_setting_network_ names take 2131427932 to 2131427938; every _info_ variant
     * sorts before only and tip, so always, info_always, info_always_allow, info_only, info_tip,
     * only and tip come in that order.
     */
    public static final int zenrodor_setting_network_always = 2131427932;

    public static final int zenrodor_setting_network_info_always = 2131427933;

    public static final int zenrodor_setting_network_info_always_allow = 2131427934;

    public static final int zenrodor_setting_network_info_only = 2131427935;

    public static final int zenrodor_setting_network_info_tip = 2131427936;

    public static final int zenrodor_setting_network_only = 2131427937;

    public static final int zenrodor_setting_network_tip = 2131427938;

    /**
     * No fixed distance links a zenrodor_sort_ number to its unprefixed twin: sort_by_name is 889
     * above zenrodor_sort_by_name (2131428828 against 2131427939), but sort_option_name is 890
     * above zenrodor_sort_option_name (2131428834 against 2131427944).
     */
    public static final int zenrodor_sort_by_name = 2131427939;

    public static final int zenrodor_sort_by_size = 2131427940;

    public static final int zenrodor_sort_by_time = 2131427941;

    public static final int zenrodor_sort_by_type = 2131427942;

    /**
     * zenrodor_sort_dialog_title is a constant at 2131427943; sort_dialog_title is a blank final
     * at 2131428833.
     */
    public static final int zenrodor_sort_dialog_title = 2131427943;

    public static final int zenrodor_sort_option_name = 2131427944;

    public static final int zenrodor_sort_option_size = 2131427945;

    public static final int zenrodor_sort_option_time = 2131427946;

    public static final int zenrodor_sort_option_type = 2131427947;

    public static final int zenrodor_space_alomst_full = 2131427948;

    /**
     * zenrodor_space_not_enough is a constant at 2131427949; space_not_enough is a blank final at
     * 2131428838.
     */
    public static final int zenrodor_space_not_enough = 2131427949;

    public static final int zenrodor_src_file_not_exit = 2131427950;

    public static final int zenrodor_storage_disk = 2131427951;

    public static final int zenrodor_storage_permission_forbidden_prompt = 2131427952;

    public static final int zenrodor_str_copyright = 2131427953;

    /**
     * zenrodor_str_title is a constant at 2131427954; str_title is a blank final at 2131428849.
     */
    public static final int zenrodor_str_title = 2131427954;

    /**
     * zenrodor_tab_item_phone (2131427955) and tab_item_phone (2131429000) are both constants,
     * while zenrodor_tab_item_sdcard_new at 2131427956 is a constant and tab_item_sdcard_new at
     * 2131429002 is a blank final.
     */
    public static final int zenrodor_tab_item_phone = 2131427955;

    public static final int zenrodor_tab_item_sdcard_new = 2131427956;

    public static final int zenrodor_take_photo = 2131427957;

    public static final int zenrodor_target_folder_limited = 2131427958;

    public static final int zenrodor_task_pause_prompt_negative_button = 2131427959;

    public static final int zenrodor_third_tab_name = 2131427960;

    /**
     * zenrodor_time_format (2131427961) and time_format (2131429019) are both constants;
     * zenrodor_time_format_12 at 2131427962 has no unprefixed twin.
     */
    public static final int zenrodor_time_format = 2131427961;

    public static final int zenrodor_time_format_12 = 2131427962;

    /**
     * zenrodor_tip_mobile_message (2131427963) matches the constant tip_mobile_message at
     * 2131429020; the wifi and wlan tips after it exist only with the prefix.
     */
    public static final int zenrodor_tip_mobile_message = 2131427963;

    public static final int zenrodor_tip_wifi_message = 2131427964;

    public static final int zenrodor_tip_wlan_message = 2131427965;

    public static final int zenrodor_transfer_button_continue = 2131427966;

    public static final int zenrodor_transfer_button_later = 2131427967;

    public static final int zenrodor_transfer_mobile_title = 2131427968;

    public static final int zenrodor_unbanding_loading = 2131427969;

    public static final int zenrodor_unknown = 2131427970;

    public static final int zenrodor_upfile_name_too_long = 2131427971;

    /**
     * zenrodor_upgrade_cloud_space_msg is a constant at 2131427973; upgrade_cloud_space_msg is a
     * blank final at 2131429039.
     */
    public static final int zenrodor_upgrade_cloud_space = 2131427972;

    public static final int zenrodor_upgrade_cloud_space_msg = 2131427973;

    public static final int zenrodor_upload = 2131427974;

    public static final int zenrodor_upload_allupload = 2131427975;

    public static final int zenrodor_upload_and_down = 2131427976;

    public static final int zenrodor_upload_fail = 2131427977;

    public static final int zenrodor_upload_file_contains_illegal_characters = 2131427978;

    public static final int zenrodor_upload_file_contains_illegal_information = 2131427979;

    /**
     * zenrodor_upload_file_to_netdisk (2131427980), zenrodor_upload_files (2131427981) and
     * zenrodor_upload_init (2131427982) match upload_file_to_netdisk, a constant at 2131429041,
     * and upload_files and upload_init, blank finals at 2131429042 and 2131429043.
     */
    public static final int zenrodor_upload_file_to_netdisk = 2131427980;

    public static final int zenrodor_upload_files = 2131427981;

    public static final int zenrodor_upload_init = 2131427982;

    public static final int zenrodor_upload_manage = 2131427983;

    /**
     * zenrodor_upload_mobile_title at 2131427984 and upload_mobile_title at 2131429044 are both
     * constants.
     */
    public static final int zenrodor_upload_mobile_title = 2131427984;

    public static final int zenrodor_upload_no_record = 2131427985;

    public static final int zenrodor_upload_resume = 2131427986;

    public static final int zenrodor_upload_type_file = 2131427987;

    public static final int zenrodor_upload_wifi_info_simple_message = 2131427988;

    public static final int zenrodor_upload_wlan_info_simple_message = 2131427989;

    /**
     * zenrodor_uploading_file_num (2131427990) precedes zenrodor_uploading_file_number
     * (2131427991) because it is a prefix of that name.
     */
    public static final int zenrodor_uploading_file_num = 2131427990;

    public static final int zenrodor_uploading_file_number = 2131427991;

    public static final int zenrodor_uploadoad_waiting = 2131427992;

    /**
     * zenrodor_user_permission_ok at 2131427993 and user_permission_ok at 2131429087 are both
     * constants.
     */
    public static final int zenrodor_user_permission_ok = 2131427993;

    /**
     * zenrodor_using is a constant at 2131427994; using is a blank final at 2131429088.
     */
    public static final int zenrodor_using = 2131427994;

    /**
     * zenrodor_waiting is a constant at 2131427995; waiting is a blank final at 2131429101.
     */
    public static final int zenrodor_waiting = 2131427995;

    public static final int zenrodor_waiting_for_login = 2131427996;

    public static final int zenrodor_warning_prompt = 2131427997;

    /**
     * zenrodor_warning_title is a constant at 2131427998; warning_title is a blank final at
     * 2131429102.
     */
    public static final int zenrodor_warning_title = 2131427998;

    public static final int zenrodor_weboffice_grs_name = 2131427999;

    /**
     * zenrodor_wifi_disconnect (2131428000) and zenrodor_wlan_disconnect (2131428002) are
     * constants, as are wifi_disconnect and wlan_disconnect at 2131429116 and 2131429117.
     */
    public static final int zenrodor_wifi_disconnect = 2131428000;

    public static final int zenrodor_wifi_not_open = 2131428001;

    public static final int zenrodor_wlan_disconnect = 2131428002;

    public static final int zenrodor_word = 2131428003;

    /**
     * zenrodor_yesterday and yesterday, at 2131429119, are both constants, so both can be case
     * labels, but with different numbers.
     */
    public static final int zenrodor_yesterday = 2131428004;

    /**
     * document_category and the six document_ fields after it have no initializer and get
     * 2131428005 to 2131428011 in the static block. These continue straight on from
     * zenrodor_yesterday at 2131428004, while double_list_message_no at 2131428012 is a constant
     * again.
     */
    public static final int document_category;

    public static final int document_docs;

    public static final int document_draft;

    public static final int document_pdf;

    public static final int document_sheets;

    public static final int document_slides;

    public static final int document_txt;

    public static final int double_list_message_no = 2131428012;

    /**
     * Down_arrow gets 2131428013 in the static block; up_arrow, its opposite, is likewise a blank
     * final at 2131429032.
     */
    public static final int down_arrow;

    /**
     * Download, download_and_favorite and download_app get 2131428014 to 2131428016 in the static
     * block; download_continue through download_second_line_msg are constants at 2131428017 to
     * 2131428020.
     */
    public static final int download;

    public static final int download_and_favorite;

    public static final int download_app;

    public static final int download_continue = 2131428017;

    public static final int download_fail = 2131428018;

    public static final int download_mobile_title = 2131428019;

    /**
     * Download_second_line_msg is one of six *_second_line_msg fields, together with compress_,
     * copied_, extract_, moved_ and recovered_, and all six are constants.
     */
    public static final int download_second_line_msg = 2131428020;

    /**
     * Download_tips_cloud and downloading get 2131428021 and 2131428022 in the static block.
     */
    public static final int download_tips_cloud;

    public static final int downloading;

    /**
     * Downloading_detail is a constant at 2131428023; downloading_detail_new is a blank final at
     * 2131428024.
     */
    public static final int downloading_detail = 2131428023;

    public static final int downloading_detail_new;

    /**
     * Drag_icon_title and the two dragfiles_ fields are constants at 2131428025 to 2131428027.
     */
    public static final int drag_icon_title = 2131428025;

    public static final int dragfiles_btn_ok = 2131428026;

    public static final int dragfiles_transport_done = 2131428027;

    /**
     * The drm_ro_ fields take 2131428028 to 2131428045, 18 names in a row. Eight are blank finals:
     * can_forward, can_not_forward, the four interval_ units, license_invalid, license_valid,
     * operation_display and operation_play; the rest are constants.
     */
    public static final int drm_ro_can_forward;

    public static final int drm_ro_can_not_forward;

    public static final int drm_ro_forward = 2131428030;

    public static final int drm_ro_interval = 2131428031;

    /**
     * Drm_ro_interval is a constant at 2131428031, while its four unit forms, days through
     * seconds, are blank finals at 2131428032 to 2131428035.
     */
    public static final int drm_ro_interval_days;

    public static final int drm_ro_interval_hours;

    public static final int drm_ro_interval_minutes;

    public static final int drm_ro_interval_seconds;

    /**
     * Drm_ro_license_invalid and drm_ro_license_valid are blank finals at 2131428036 and
     * 2131428039, with the constants license_num and license_status between them.
     */
    public static final int drm_ro_license_invalid;

    public static final int drm_ro_license_num = 2131428037;

    public static final int drm_ro_license_status = 2131428038;

    public static final int drm_ro_license_valid;

    public static final int drm_ro_operation_display;

    public static final int drm_ro_operation_play;

    public static final int drm_ro_operation_type = 2131428042;

    /**
     * Drm_ro_time_end (2131428043) precedes drm_ro_time_start (2131428044) because the names sort
     * by letter.
     */
    public static final int drm_ro_time_end = 2131428043;

    public static final int drm_ro_time_start = 2131428044;

    public static final int drm_ro_times_remaining = 2131428045;

    /**
     * Drop_not_supported and edit_label get 2131428046 and 2131428047 in the static block.
     */
    public static final int drop_not_supported;

    public static final int edit_label;

    /**
     * Embedded_sdk_list at 2131428048 is a constant.
     */
    public static final int embedded_sdk_list = 2131428048;

    public static final int emui_text_font_family_medium = 2131428049;

    public static final int emui_text_font_family_regular = 2131428050;

    /**
     * Enable_browser and enable_browser_content get 2131428051 and 2131428052 in the static block;
     * upgrade_browser and upgrade_browser_content are blank finals too, at 2131429037 and
     * 2131429038.
     */
    public static final int enable_browser;

    public static final int enable_browser_content;

    /**
     * The three encrypted_ fields get 2131428053 to 2131428055 in the static block.
     */
    public static final int encrypted_compressed_check;

    public static final int encrypted_compressed_extract;

    public static final int encrypted_extract_psw_error;

    public static final int error_message;

    /**
     * The exctract_ fields take 2131428057 to 2131428065. The three location names and
     * modified_location are constants; the two edit toasts, new_error_tip and the two
     * recompresstion hints are blank finals.
     */
    public static final int exctract_edit_del_encryption_archive_toast;

    public static final int exctract_edit_encryption_archive_toast;

    public static final int exctract_new_current_archive_location = 2131428059;

    public static final int exctract_new_current_location = 2131428060;

    public static final int exctract_new_custom_location = 2131428061;

    public static final int exctract_new_error_tip;

    public static final int exctract_new_modified_location = 2131428063;

    public static final int exctract_recompresstion_add_hint;

    public static final int exctract_recompresstion_delete_hint;

    /**
     * Exit is a blank final at 2131428066; exit_account is a constant at 2131428067.
     */
    public static final int exit;

    public static final int exit_account = 2131428067;

    public static final int expand_button_title = 2131428068;

    /**
     * The explicit_behavior_ fields run from 2131428069 to 2131428084: 16 constants in a row.
     */
    public static final int explicit_behavior_agree_carrera = 2131428069;

    public static final int explicit_behavior_agree_noncarrera = 2131428070;

    public static final int explicit_behavior_describe_content = 2131428071;

    public static final int explicit_behavior_describe_neighborhood = 2131428072;

    public static final int explicit_behavior_describe_new = 2131428073;

    public static final int explicit_behavior_describe_normal = 2131428074;

    public static final int explicit_behavior_describe_text = 2131428075;

    public static final int explicit_behavior_describe_text_oversea = 2131428076;

    public static final int explicit_behavior_describe_txt = 2131428077;

    public static final int explicit_behavior_describe_without_samba = 2131428078;

    public static final int explicit_behavior_install_apk = 2131428079;

    public static final int explicit_behavior_installed_applications = 2131428080;

    public static final int explicit_behavior_notification = 2131428081;

    public static final int explicit_behavior_read_applications = 2131428082;

    public static final int explicit_behavior_system = 2131428083;

    public static final int explicit_behavior_welcome = 2131428084;

    /**
     * Extract_done gets 2131428087. No field in this class takes 2131428085 or 2131428086, between
     * explicit_behavior_welcome and this field.
     */
    public static final int extract_done;

    /**
     * Extract_second_line_msg is a constant at 2131428088, while extract_done and extract_to on
     * either side are blank finals.
     */
    public static final int extract_second_line_msg = 2131428088;

    public static final int extract_to;

    public static final int extracting;

    /**
     * The two fab_transformation_ fields are constants at 2131428091 and 2131428092.
     */
    public static final int fab_transformation_scrim_behavior = 2131428091;

    public static final int fab_transformation_sheet_behavior = 2131428092;

    /**
     * Family_label is a constant at 2131428093, like important_label, life_label, personal_label,
     * reading_label, study_label, urgent_label and work_label. Add_label is also a constant, but
     * edit_label and new_label are blank finals.
     */
    public static final int family_label = 2131428093;

    /**
     * Favorite_file_is_removed gets 2131428094 in the static block; favorites_space is a constant
     * at 2131428095.
     */
    public static final int favorite_file_is_removed;

    public static final int favorites_space = 2131428095;

    /**
     * File_cannot_be_copied is a constant at 2131428096; files_cannot_copied is another constant
     * at 2131428134.
     */
    public static final int file_cannot_be_copied = 2131428096;

    /**
     * From file_category_others to file_info_size, 2131428097 to 2131428106 are all assigned in
     * the static block.
     */
    public static final int file_category_others;

    public static final int file_collect_guide_title;

    public static final int file_collecting;

    public static final int file_deleted_error;

    public static final int file_from_the_sd;

    public static final int file_from_the_udisk;

    /**
     * File_info_modify_time and its _new form are neighbouring blank finals at 2131428103 and
     * 2131428104.
     */
    public static final int file_info_modify_time;

    public static final int file_info_modify_time_new;

    public static final int file_info_name;

    public static final int file_info_size;

    /**
     * File_info_type is a constant at 2131428107, though the other four file_info_ fields are
     * blank finals.
     */
    public static final int file_info_type = 2131428107;

    /**
     * The file_ fields from file_manager_privacy_statement to file_renamed_error get 2131428108 to
     * 2131428115 in the static block.
     */
    public static final int file_manager_privacy_statement;

    public static final int file_name_exist;

    public static final int file_no_exist_delete_favorite;

    public static final int file_not_exist;

    public static final int file_not_exist_remove;

    public static final int file_operation_exception_two;

    public static final int file_preview_title;

    public static final int file_renamed_error;

    /**
     * File_save_name at 2131428116 is a constant.
     */
    public static final int file_save_name = 2131428116;

    /**
     * File_sec_pick_select_add is a constant at 2131428117; file_sec_pick_select_hint and
     * file_sec_pick_title_hint are blank finals at 2131428118 and 2131428119.
     */
    public static final int file_sec_pick_select_add = 2131428117;

    public static final int file_sec_pick_select_hint;

    public static final int file_sec_pick_title_hint;

    /**
     * The file_services_ fields alternate in kind: camera (2131428120) and internet_access
     * (2131428123) are blank finals; the two explain fields and storage_access are constants.
     */
    public static final int file_services_camera;

    public static final int file_services_explain = 2131428121;

    public static final int file_services_explain_oversea = 2131428122;

    public static final int file_services_internet_access;

    public static final int file_services_storage_access = 2131428124;

    /**
     * File_that_cannot_be_cut is a constant at 2131428125; files_that_cannot_be_cut is another
     * constant at 2131428137.
     */
    public static final int file_that_cannot_be_cut = 2131428125;

    /**
     * The three file_viewer_detail_ fields get 2131428126 to 2131428128 in the static block.
     */
    public static final int file_viewer_detail_name;

    public static final int file_viewer_detail_size;

    public static final int file_viewer_detail_type;

    /**
     * Declared between file_viewer_detail_type and filemanager_other_device, but the static block
     * gives it 2131427328, the lowest number in this class and far below the 2131428128 and
     * 2131428129 of its neighbours, so its number cannot be inferred from its position.
     */
    public static final int filemanager_name;

    /**
     * Filemanager_other_device and the two filemanager_personal_ fields get 2131428129 to
     * 2131428131, picking up straight after file_viewer_detail_type.
     */
    public static final int filemanager_other_device;

    public static final int filemanager_personal_collection_list_title;

    public static final int filemanager_personal_share_list_title;

    /**
     * Filename_contains_illegal_characters is a blank final at 2131428132;
     * zenrodor_filename_contains_illegal_characters is a constant at 2131427760.
     */
    public static final int filename_contains_illegal_characters;

    /**
     * Files gets 2131428133 in the static block; folders does too, at 2131428166.
     */
    public static final int files;

    public static final int files_cannot_copied = 2131428134;

    /**
     * Files_permission_instruction_detail1_new and files_storage_deny_permission_tips are
     * constants at 2131428135 and 2131428136.
     */
    public static final int files_permission_instruction_detail1_new = 2131428135;

    public static final int files_storage_deny_permission_tips = 2131428136;

    public static final int files_that_cannot_be_cut = 2131428137;

    /**
     * The filter_ suggestion fields give audio two (2131428138, 2131428139), document three
     * (2131428142 to 2131428144) and video four (2131428149 to 2131428152), all constants.
     */
    public static final int filter_audio_suggestion1 = 2131428138;

    public static final int filter_audio_suggestion2 = 2131428139;

    /**
     * The title fields spell type for audio, compress and document but types for image and video;
     * the names must be used exactly as declared.
     */
    public static final int filter_audio_type_title = 2131428140;

    public static final int filter_compress_type_title = 2131428141;

    public static final int filter_document_suggestion1 = 2131428142;

    public static final int filter_document_suggestion2 = 2131428143;

    public static final int filter_document_suggestion3 = 2131428144;

    public static final int filter_document_type_title = 2131428145;

    public static final int filter_image_types_title = 2131428146;

    /**
     * Filter_size_picture is a blank final at 2131428147; cancel_filter_size_picture is another
     * blank final at 2131427538.
     */
    public static final int filter_size_picture;

    public static final int filter_suggestion_title = 2131428148;

    public static final int filter_video_suggestion1 = 2131428149;

    public static final int filter_video_suggestion2 = 2131428150;

    public static final int filter_video_suggestion3 = 2131428151;

    public static final int filter_video_suggestion4 = 2131428152;

    public static final int filter_video_types_title = 2131428153;

    /**
     * Filtrate, fingerprint_button and fm_select_filesize get 2131428154 to 2131428156 in the
     * static block.
     */
    public static final int filtrate;

    public static final int fingerprint_button;

    public static final int fm_select_filesize;

    /**
     * The folder_ fields from folder_cannot_drag_file to folder_renamed_error get 2131428157 to
     * 2131428165 in the static block.
     */
    public static final int folder_cannot_drag_file;

    public static final int folder_deleted_error;

    public static final int folder_info_include;

    public static final int folder_info_name;

    public static final int folder_info_size;

    public static final int folder_no_content;

    /**
     * Folder_no_edit_category_my_file and folder_noedit_category_auto_bookmark differ in how
     * no_edit is written; they hold 2131428163 and 2131428164.
     */
    public static final int folder_no_edit_category_my_file;

    public static final int folder_noedit_category_auto_bookmark;

    public static final int folder_renamed_error;

    /**
     * Folders and four_tab_name get 2131428166 and 2131428167 in the static block;
     * zenrodor_third_tab_name is a constant at 2131427960.
     */
    public static final int folders;

    public static final int four_tab_name;

    /**
     * Function_title at 2131428168 is a constant between blank finals.
     */
    public static final int function_title = 2131428168;

    /**
     * The seven get_ fields, get_about_failure through getting_file, take 2131428169 to 2131428175
     * in the static block.
     */
    public static final int get_about_failure;

    public static final int get_about_success;

    public static final int get_detail;

    public static final int get_file_list_failure;

    public static final int get_file_list_success;

    public static final int get_preview_image_error;

    public static final int getting_file;

    /**
     * Global_collection_is_successful is a blank final at 2131428176; global_favorites is a
     * constant at 2131428177.
     */
    public static final int global_collection_is_successful;

    public static final int global_favorites = 2131428177;

    public static final int gmail_selected_files;

    /**
     * Go_back and the three go_to_ fields get 2131428179 to 2131428182 in the static block.
     */
    public static final int go_back;

    public static final int go_to_document_to_manage;

    public static final int go_to_enable;

    public static final int go_to_upgrade;

    /**
     * Grid_view gets 2131428183 in the static block; list_view, its counterpart, gets 2131428337
     * there.
     */
    public static final int grid_view;

    /**
     * Guide_content_file_collect and its no_honor_doc form get 2131428184 and 2131428185; the
     * settings_content_file_collect pair at 2131428813 and 2131428814 is also set in the static
     * block.
     */
    public static final int guide_content_file_collect;

    public static final int guide_content_file_collect_no_honor_doc;

    /**
     * Has_no_open_type at 2131428186 is a constant.
     */
    public static final int has_no_open_type = 2131428186;

    /**
     * The hide fields mix kinds: hide, hide_block_source, hide_copy_toast and hide_cut_toast are
     * blank finals, while hide_bottom_view_on_scroll_behavior and hide_card (2131428189,
     * 2131428190) are constants.
     */
    public static final int hide;

    public static final int hide_block_source;

    public static final int hide_bottom_view_on_scroll_behavior = 2131428189;

    public static final int hide_card = 2131428190;

    public static final int hide_copy_toast;

    public static final int hide_cut_toast;

    /**
     * The hidisk_ fields span 2131428193 to 2131428260 in declaration order, mostly as blank
     * finals with some constants among them.
     */
    public static final int hidisk_app_recommend;

    public static final int hidisk_app_twin_data;

    public static final int hidisk_auto_upload_confirm_close;

    public static final int hidisk_auto_upload_confirm_details_new;

    public static final int hidisk_auto_upload_confirm_open;

    /**
     * Hidisk_auto_upload_confirm_setting is the only constant among the
     * hidisk_auto_upload_confirm_ fields, at 2131428198.
     */
    public static final int hidisk_auto_upload_confirm_setting = 2131428198;

    public static final int hidisk_auto_upload_confirm_title;

    /**
     * Hidisk_category_all_images gets 2131428201. No field in this class takes 2131428200.
     */
    public static final int hidisk_category_all_images;

    public static final int hidisk_category_all_videos;

    public static final int hidisk_clear;

    public static final int hidisk_clone_path_operation_fail_toast;

    public static final int hidisk_complete_addsource;

    public static final int hidisk_confirm_removesource;

    public static final int hidisk_edit;

    public static final int hidisk_file_preview_audio_not_found;

    /**
     * The four hidisk_file_size_ units differ in kind: b, kb and mb are constants at 2131428209,
     * 2131428211 and 2131428212, while gb is a blank final at 2131428210.
     */
    public static final int hidisk_file_size_b = 2131428209;

    public static final int hidisk_file_size_gb;

    public static final int hidisk_file_size_kb = 2131428211;

    public static final int hidisk_file_size_mb = 2131428212;

    /**
     * The six hidisk_file_size_range_ fields take 2131428213 to 2131428218 in the static block, in
     * letter order of their suffixes.
     */
    public static final int hidisk_file_size_range_gb_gb;

    public static final int hidisk_file_size_range_kb_mb;

    public static final int hidisk_file_size_range_larger_gb;

    public static final int hidisk_file_size_range_mb_gb;

    public static final int hidisk_file_size_range_mb_mb;

    public static final int hidisk_file_size_range_smaller_kb;

    /**
     * The two hidisk_file_viewer_ fields are constants at 2131428219 and 2131428220.
     */
    public static final int hidisk_file_viewer_more_edit = 2131428219;

    public static final int hidisk_file_viewer_rotate = 2131428220;

    /**
     * Hidisk_global_search_deep_no_result is a constant at 2131428221; no_file and try_deep_search
     * are blank finals at 2131428222 and 2131428223.
     */
    public static final int hidisk_global_search_deep_no_result = 2131428221;

    public static final int hidisk_global_search_no_file;

    public static final int hidisk_global_search_try_deep_search;

    public static final int hidisk_honorprint_display_name;

    public static final int hidisk_hw_net_disk = 2131428225;

    public static final int hidisk_install_application;

    /**
     * The hidisk_local_storage and hidisk_menu_ fields up to hidisk_my_phone take 2131428227 to
     * 2131428234 in the static block; each menu entry's _btn form directly follows it.
     */
    public static final int hidisk_local_storage;

    public static final int hidisk_menu_delete_favorite_new;

    public static final int hidisk_menu_delete_favorite_new_btn;

    public static final int hidisk_menu_favorite_new;

    public static final int hidisk_menu_favorite_new_btn;

    public static final int hidisk_my_drive;

    public static final int hidisk_my_pad;

    public static final int hidisk_my_phone;

    /**
     * Hidisk_num through hidisk_preview_extract take 2131428235 to 2131428239 in the static block.
     */
    public static final int hidisk_num;

    public static final int hidisk_operate_source_exception;

    public static final int hidisk_position;

    public static final int hidisk_preview_archive;

    public static final int hidisk_preview_extract;

    /**
     * Hidisk_preview_play is a constant at 2131428240, while preview_archive and preview_extract
     * just before it are blank finals.
     */
    public static final int hidisk_preview_play = 2131428240;

    /**
     * Of the hidisk_quick_access_ fields at 2131428241 to 2131428247, only removesource
     * (2131428246) is a constant.
     */
    public static final int hidisk_quick_access_addsource;

    public static final int hidisk_quick_access_allsource;

    public static final int hidisk_quick_access_common;

    public static final int hidisk_quick_access_edit;

    public static final int hidisk_quick_access_more;

    public static final int hidisk_quick_access_removesource = 2131428246;

    public static final int hidisk_quick_access_upload_tips;

    public static final int hidisk_receive_and_download;

    public static final int hidisk_recent_deleted;

    public static final int hidisk_recent_shield_tips_local;

    public static final int hidisk_recent_shield_toast;

    /**
     * Hidisk_resume at 2131428252 is a constant between blank finals.
     */
    public static final int hidisk_resume = 2131428252;

    public static final int hidisk_screen_recording;

    public static final int hidisk_screenshot_display_name;

    /**
     * The three hidisk_setting_ emotion fields are constants at 2131428255 to 2131428257;
     * show_hidden_file is a blank final at 2131428258.
     */
    public static final int hidisk_setting_emotion_kb = 2131428255;

    public static final int hidisk_setting_emotion_mb = 2131428256;

    public static final int hidisk_setting_no_emotion = 2131428257;

    public static final int hidisk_setting_show_hidden_file;

    /**
     * Hidisk_tab_browser gets 2131428260. No field in this class takes 2131428259.
     */
    public static final int hidisk_tab_browser;

    public static final int hihonor_copyright_ratdata202211 = 2131428261;

    /**
     * The six hint_ fields take 2131428262 to 2131428267 in the static block; the zenrodor_hint_
     * fields match three of them as constants.
     */
    public static final int hint_file_exist;

    public static final int hint_file_no_exist;

    public static final int hint_folder_no_exist;

    public static final int hint_no_enough_space;

    public static final int hint_phone_capacity_new;

    public static final int hint_unknown_execption;

    /**
     * The three hishare_diglog_btn_ fields get 2131428268 to 2131428270 in the static block.
     */
    public static final int hishare_diglog_btn_cancel;

    public static final int hishare_diglog_btn_message;

    public static final int hishare_diglog_btn_ok;

    /**
     * The hms_ fields run from 2131428271 here to 2131428291: 21 constants in a row, in letter
     * order.
     */
    public static final int hms_abort = 2131428271;

    public static final int hms_abort_message = 2131428272;

    public static final int hms_bindfaildlg_message = 2131428273;

    public static final int hms_bindfaildlg_title = 2131428274;

    public static final int hms_cancel = 2131428275;

    public static final int hms_check_failure = 2131428276;

    public static final int hms_checking = 2131428277;

    public static final int hms_confirm = 2131428278;

    public static final int hms_download_failure = 2131428279;

    public static final int hms_download_no_space = 2131428280;

    public static final int hms_download_retry = 2131428281;

    public static final int hms_downloading_loading = 2131428282;

    public static final int hms_install = 2131428283;

    public static final int hms_install_message = 2131428284;

    /**
     * Hms_retry (2131428285) and hms_download_retry (2131428281) are separate constants.
     */
    public static final int hms_retry = 2131428285;

    public static final int hms_update = 2131428286;

    public static final int hms_update_continue = 2131428287;

    public static final int hms_update_message = 2131428288;

    public static final int hms_update_message_new = 2131428289;

    public static final int hms_update_nettype = 2131428290;

    public static final int hms_update_title = 2131428291;

    public static final int hn_wait_upgrade_cloud_storage;

    public static final int hnbubble_cancel_button = 2131428293;

    public static final int hnoffice_stop_update_for_low_battery;

    public static final int hnoffice_stop_upload_for_low_battery;

    /**
     * Home_phone_storage_clear at 2131428296 is a constant.
     */
    public static final int home_phone_storage_clear = 2131428296;

    public static final int honor_office;

    public static final int honor_strongbox_unbind_account_success;

    public static final int honor_strongbox_unbind_face_account;

    public static final int hw_account = 2131428300;

    public static final int hw_cloud_user_login_register = 2131428301;

    public static final int hw_firm_name = 2131428302;

    public static final int hwalphaindexerlistview_label = 2131428303;

    public static final int hwalphaindexerlistview_text_medium = 2131428304;

    public static final int hwalphaindexerlistview_text_regular = 2131428305;

    public static final int hwbottomsheet_indicatearrow_fold = 2131428306;

    public static final int hwbottomsheet_indicatearrow_full = 2131428307;

    public static final int hwbottomsheet_indicatearrow_half = 2131428308;

    public static final int hwedittext_font_family = 2131428309;

    public static final int hwedittext_password_default = 2131428310;

    public static final int hwedittext_password_hint_text = 2131428311;

    public static final int hwid_huawei_login_button_text = 2131428312;

    public static final int hwswitch_capital_off = 2131428313;

    public static final int hwswitch_capital_on = 2131428314;

    public static final int icloud;

    /**
     * Image_can_not_setas_wallpaper through images_counts_string get 2131428316 to 2131428318 in
     * the static block.
     */
    public static final int image_can_not_setas_wallpaper;

    /**
     * Image_category is a blank final, and so is every other *_category field here: audio_,
     * compress_, system_, video_ and app_package_category, plus the document_category covered
     * above.
     */
    public static final int image_category;

    public static final int images_counts_string;

    /**
     * Img_info_resolution is a constant at 2131428319; img_info_resolution_new is a blank final at
     * 2131428320.
     */
    public static final int img_info_resolution = 2131428319;

    public static final int img_info_resolution_new;

    /**
     * The three import_ fields get 2131428321 to 2131428323 in the static block.
     */
    public static final int import_file_amount_toast;

    public static final int import_size_available_toast;

    public static final int import_size_limite_toast;

    public static final int important_label = 2131428324;

    /**
     * Indicate_extra_file_name is a blank final at 2131428325, between the constants
     * important_label and information_kind_title.
     */
    public static final int indicate_extra_file_name;

    public static final int information_kind_title = 2131428326;

    /**
     * Input_invalid and input_nothing get 2131428327 and 2131428328; input_size_limit_hint beside
     * them is a constant at 2131428329.
     */
    public static final int input_invalid;

    public static final int input_nothing;

    public static final int input_size_limit_hint = 2131428329;

    /**
     * Invite_family_member_failed_net_disable at 2131428330 is a constant.
     */
    public static final int invite_family_member_failed_net_disable = 2131428330;

    public static final int iw_ltr_arab_escape;

    /**
     * Jump_prompts and just_now are constants at 2131428332 and 2131428333.
     */
    public static final int jump_prompts = 2131428332;

    public static final int just_now = 2131428333;

    /**
     * Labels and launch_failure_msg get 2131428334 and 2131428335 in the static block.
     */
    public static final int labels;

    public static final int launch_failure_msg;

    public static final int life_label = 2131428336;

    public static final int list_view;

    /**
     * Load_complete is a constant at 2131428338; load_original_image, locale_file_size_exceed_2g
     * and locale_strongbox_set_new_pass_new are blank finals at 2131428339, 2131428340 and
     * 2131428342.
     */
    public static final int load_complete = 2131428338;

    public static final int load_original_image;

    public static final int locale_file_size_exceed_2g;

    public static final int locale_pcdir_upload_file_length_error = 2131428341;

    public static final int locale_strongbox_set_new_pass_new;

    /**
     * Localfile_search_start at 2131428343 is a constant; location gets 2131428344 in the static
     * block.
     */
    public static final int localfile_search_start = 2131428343;

    public static final int location;

    /**
     * The location_appname_user_agreement_content_ fields run from 2131428345 here to 2131428395:
     * 51 constants in a row.
     */
    public static final int location_appname_user_agreement_content_access_server = 2131428345;

    public static final int location_appname_user_agreement_content_control_server = 2131428346;

    public static final int location_appname_user_agreement_content_disclaimer = 2131428347;

    public static final int location_appname_user_agreement_content_disclaimer_a = 2131428348;

    public static final int location_appname_user_agreement_content_disclaimer_b = 2131428349;

    public static final int location_appname_user_agreement_content_disclaimer_c = 2131428350;

    public static final int location_appname_user_agreement_content_disclaimer_d = 2131428351;

    public static final int location_appname_user_agreement_content_disclaimer_e = 2131428352;

    /**
     * Disclaimer_one (2131428353) sorts after disclaimer_e and before disclaimer_third_part, and
     * the two_ names follow, so the numbers trace letter order, not the order of any sections.
     */
    public static final int location_appname_user_agreement_content_disclaimer_one = 2131428353;

    public static final int location_appname_user_agreement_content_disclaimer_third_part = 2131428354;

    public static final int location_appname_user_agreement_content_disclaimer_third_part_one = 2131428355;

    public static final int location_appname_user_agreement_content_disclaimer_two = 2131428356;

    public static final int location_appname_user_agreement_content_disclaimer_two_part = 2131428357;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_a = 2131428358;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_b = 2131428359;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_c = 2131428360;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_d = 2131428361;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_e = 2131428362;

    public static final int location_appname_user_agreement_content_disclaimer_two_part_f = 2131428363;

    public static final int location_appname_user_agreement_content_eligibility = 2131428364;

    public static final int location_appname_user_agreement_content_honor_content = 2131428365;

    public static final int location_appname_user_agreement_content_honor_content_one = 2131428366;

    public static final int location_appname_user_agreement_content_honor_content_two = 2131428367;

    public static final int location_appname_user_agreement_content_terminated_us = 2131428368;

    public static final int location_appname_user_agreement_content_terminated_us_a = 2131428369;

    public static final int location_appname_user_agreement_content_terminated_us_b = 2131428370;

    public static final int location_appname_user_agreement_content_terminated_us_c = 2131428371;

    public static final int location_appname_user_agreement_content_terminated_us_d = 2131428372;

    public static final int location_appname_user_agreement_content_terminated_us_e = 2131428373;

    public static final int location_appname_user_agreement_content_terminated_us_two_part = 2131428374;

    public static final int location_appname_user_agreement_content_terminated_us_two_part_one = 2131428375;

    /**
     * In the use_rules_ block, use_rules_action (2131428378) falls between use_rules_a
     * (2131428377) and use_rules_b (2131428379), because a single a sorts before the longer
     * action.
     */
    public static final int location_appname_user_agreement_content_use_rules = 2131428376;

    public static final int location_appname_user_agreement_content_use_rules_a = 2131428377;

    public static final int location_appname_user_agreement_content_use_rules_action = 2131428378;

    public static final int location_appname_user_agreement_content_use_rules_b = 2131428379;

    public static final int location_appname_user_agreement_content_use_rules_c = 2131428380;

    public static final int location_appname_user_agreement_content_use_rules_d = 2131428381;

    public static final int location_appname_user_agreement_content_use_rules_e = 2131428382;

    public static final int location_appname_user_agreement_content_use_rules_f = 2131428383;

    public static final int location_appname_user_agreement_content_use_rules_g = 2131428384;

    public static final int location_appname_user_agreement_content_use_rules_h = 2131428385;

    public static final int location_appname_user_agreement_content_use_rules_i = 2131428386;

    public static final int location_appname_user_agreement_content_use_rules_j = 2131428387;

    public static final int location_appname_user_agreement_content_use_rules_k = 2131428388;

    public static final int location_appname_user_agreement_content_use_rules_l = 2131428389;

    public static final int location_appname_user_agreement_content_use_rules_m = 2131428390;

    public static final int location_appname_user_agreement_content_use_rules_n = 2131428391;

    public static final int location_appname_user_agreement_content_use_rules_o = 2131428392;

    public static final int location_appname_user_agreement_content_use_rules_p = 2131428393;

    public static final int location_appname_user_agreement_content_use_rules_q = 2131428394;

    public static final int location_appname_user_agreement_content_use_rules_r = 2131428395;

    public static final int login_with_hw_account = 2131428396;

    /**
     * Lookat and ltr_arab_escape get 2131428397 and 2131428398 in the static block.
     */
    public static final int lookat;

    public static final int ltr_arab_escape;

    /**
     * The four magic_text_font_family_ fields are constants at 2131428399 to 2131428402.
     */
    public static final int magic_text_font_family_demibold = 2131428399;

    public static final int magic_text_font_family_light = 2131428400;

    public static final int magic_text_font_family_medium = 2131428401;

    public static final int magic_text_font_family_regular = 2131428402;

    /**
     * Mani_check_version at 2131428403 is a constant; the three max_ fields after it get
     * 2131428404 to 2131428406 in the static block.
     */
    public static final int mani_check_version = 2131428403;

    public static final int max_label_count_toast_info_message;

    public static final int max_label_nums_toast_message;

    public static final int max_reached_length;

    /**
     * Media_info_duration at 2131428407 and menu_duration at 2131428427 are separate constants.
     */
    public static final int media_info_duration = 2131428407;

    /**
     * The menu_ fields run from 2131428408 here to 2131428459, 52 names in a row, mixing constants
     * and blank finals.
     */
    public static final int menu_add_hnoffice = 2131428408;

    public static final int menu_already_setsource;

    public static final int menu_app_info = 2131428410;

    public static final int menu_application = 2131428411;

    public static final int menu_audio = 2131428412;

    public static final int menu_cancel;

    public static final int menu_clear_all;

    public static final int menu_clear_recent = 2131428415;

    /**
     * Menu_copy is a constant at 2131428416, menu_copy_apk a blank final at 2131428417 and
     * menu_copy_btn a constant at 2131428418. Every menu_*_btn field is a constant, even where the
     * base name, such as menu_detail or menu_move, is a blank final.
     */
    public static final int menu_copy = 2131428416;

    public static final int menu_copy_apk;

    public static final int menu_copy_btn = 2131428418;

    public static final int menu_data = 2131428419;

    public static final int menu_delete = 2131428420;

    /**
     * Menu_detail and its bubble_message, content and title forms are blank finals at 2131428421
     * and 2131428423 to 2131428425, with the constant menu_detail_btn at 2131428422 between them.
     */
    public static final int menu_detail;

    public static final int menu_detail_btn = 2131428422;

    public static final int menu_detail_bubble_message;

    public static final int menu_detail_content;

    public static final int menu_detail_title;

    public static final int menu_done;

    public static final int menu_duration = 2131428427;

    public static final int menu_favorite;

    public static final int menu_image;

    /**
     * Menu_move is a blank final at 2131428430; zenrodor_menu_move is a constant at 2131427850.
     */
    public static final int menu_move;

    public static final int menu_move_btn = 2131428431;

    public static final int menu_multi_select = 2131428432;

    public static final int menu_name = 2131428433;

    public static final int menu_new_folder;

    public static final int menu_ok;

    /**
     * Menu_opne_folder at 2131428436 is a constant and is spelled as shown.
     */
    public static final int menu_opne_folder = 2131428436;

    public static final int menu_other;

    public static final int menu_pdf_string;

    public static final int menu_rename = 2131428439;

    public static final int menu_rename_btn = 2131428440;

    public static final int menu_reset = 2131428441;

    public static final int menu_search;

    public static final int menu_search_btn = 2131428443;

    public static final int menu_select_all;

    public static final int menu_set_as = 2131428445;

    public static final int menu_set_as_btn = 2131428446;

    public static final int menu_set_to_privacy = 2131428447;

    /**
     * Menu_setsource and menu_already_setsource are both blank finals (2131428448, 2131428409);
     * menu_setsource_btn is a constant at 2131428449.
     */
    public static final int menu_setsource;

    public static final int menu_setsource_btn = 2131428449;

    public static final int menu_share = 2131428450;

    public static final int menu_share_btn = 2131428451;

    public static final int menu_shortcut = 2131428452;

    public static final int menu_shortcut_btn = 2131428453;

    public static final int menu_size = 2131428454;

    public static final int menu_text = 2131428455;

    public static final int menu_type = 2131428456;

    public static final int menu_uninstall = 2131428457;

    public static final int menu_video = 2131428458;

    public static final int menu_view = 2131428459;

    /**
     * Message_time_update and message_update_metadata get 2131428460 and 2131428461 in the static
     * block.
     */
    public static final int message_time_update;

    public static final int message_update_metadata;

    /**
     * Mine_cloud_space, mine_help and mobile_data_oversize_title are constants at 2131428462 to
     * 2131428464.
     */
    public static final int mine_cloud_space = 2131428462;

    public static final int mine_help = 2131428463;

    public static final int mobile_data_oversize_title = 2131428464;

    /**
     * The six move_ fields from move_file_failure to move_to_front get 2131428465 to 2131428470 in
     * the static block.
     */
    public static final int move_file_failure;

    public static final int move_file_name_too_long;

    public static final int move_file_success;

    public static final int move_folder_name_too_long;

    public static final int move_to_back;

    public static final int move_to_front;

    /**
     * Moved_second_line_msg at 2131428471 is a constant between blank finals.
     */
    public static final int moved_second_line_msg = 2131428471;

    /**
     * Moving and msg_loading get 2131428472 and 2131428473 in the static block.
     */
    public static final int moving;

    public static final int msg_loading;

    /**
     * Mtrl_chip_close_icon_content_description at 2131428474 is a constant.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131428474;

    /**
     * Multiple_delete_fail, multiple_download_fail, my_collection and my_file get 2131428475 to
     * 2131428478 in the static block; my_issue is a constant at 2131428479.
     */
    public static final int multiple_delete_fail;

    public static final int multiple_download_fail;

    public static final int my_collection;

    public static final int my_file;

    public static final int my_issue = 2131428479;

    /**
     * The two mydesk_docs_ fields are constants at 2131428480 and 2131428481.
     */
    public static final int mydesk_docs_empty_msg = 2131428480;

    public static final int mydesk_docs_empty_tips = 2131428481;

    /**
     * Neighbor_agreement gets 2131428482 in the static block; network_neighbor and no_neighbor are
     * blank finals too.
     */
    public static final int neighbor_agreement;

    public static final int net_disk_no_space_tip_dialog = 2131428483;

    /**
     * The netdiag_ fields end at 2131428485, and network_anomaly holds 2131428494. No field in
     * this class takes any of 2131428486 to 2131428493.
     */
    public static final int netdiag_dnsserver_ip = 2131428484;

    public static final int netdiag_domain = 2131428485;

    /**
     * Network_anomaly is a constant at 2131428494; network_anomaly_wlan is a blank final at
     * 2131428495.
     */
    public static final int network_anomaly = 2131428494;

    public static final int network_anomaly_wlan;

    public static final int network_neighbor;

    /**
     * Networkkit_dnkeeper_domain at 2131428497 is a constant between blank finals.
     */
    public static final int networkkit_dnkeeper_domain = 2131428497;

    /**
     * New_folder, new_folder_name, new_label and new_label_name get 2131428498 to 2131428501 in
     * the static block; menu_new_folder and category_myfile_new_folder are separate fields.
     */
    public static final int new_folder;

    public static final int new_folder_name;

    public static final int new_label;

    public static final int new_label_name;

    /**
     * From no_access to no_installation_package, 2131428502 to 2131428509 are assigned in the
     * static block; no_label_toast_info_message at 2131428510 is a constant.
     */
    public static final int no_access;

    public static final int no_card;

    public static final int no_checked;

    public static final int no_devives;

    /**
     * No_favorite_file and no_favorite_file_2 are neighbouring blank finals at 2131428506 and
     * 2131428507.
     */
    public static final int no_favorite_file;

    public static final int no_favorite_file_2;

    public static final int no_file;

    public static final int no_installation_package;

    public static final int no_label_toast_info_message = 2131428510;

    /**
     * No_logged_samba_can_selecte through no_premission_access_path get 2131428511 to 2131428514
     * in the static block.
     */
    public static final int no_logged_samba_can_selecte;

    public static final int no_neighbor;

    public static final int no_other_files;

    public static final int no_premission_access_path;

    /**
     * No_preview through no_shield_source are constants at 2131428515 to 2131428519.
     */
    public static final int no_preview = 2131428515;

    public static final int no_recent_file = 2131428516;

    public static final int no_relation = 2131428517;

    public static final int no_share_info = 2131428518;

    public static final int no_shield_source = 2131428519;

    /**
     * The not_ fields take 2131428520 to 2131428526: not_found_available_app and not_set are
     * constants, the rest are blank finals.
     */
    public static final int not_deal_cloud_file_network_disconnected;

    public static final int not_enough_space;

    public static final int not_found_available_app = 2131428522;

    public static final int not_paste_itself;

    public static final int not_remind;

    public static final int not_selected;

    public static final int not_set = 2131428526;

    /**
     * Notification_cloud_take_down is a blank final at 2131428527; notification_ringtone and
     * notification_set are constants at 2131428528 and 2131428529.
     */
    public static final int notification_cloud_take_down;

    public static final int notification_ringtone = 2131428528;

    public static final int notification_set = 2131428529;

    /**
     * Number_reached_limit gets 2131428530 in the static block; once is a constant at 2131428531.
     */
    public static final int number_reached_limit;

    public static final int once = 2131428531;

    /**
     * Open and open_failure_msg get 2131428532 and 2131428533 in the static block; open_file_type
     * is a constant at 2131428534.
     */
    public static final int open;

    public static final int open_failure_msg;

    public static final int open_file_type = 2131428534;

    /**
     * Operate_failed, operation_skip and operation_stop get 2131428535 to 2131428537 in the static
     * block.
     */
    public static final int operate_failed;

    public static final int operation_skip;

    public static final int operation_stop;

    /**
     * Other_device_disconnected, other_notify_name and other_position are constants at 2131428538
     * to 2131428540.
     */
    public static final int other_device_disconnected = 2131428538;

    public static final int other_notify_name = 2131428539;

    public static final int other_position = 2131428540;

    /**
     * Other_setting and its four diglog_btn_ fields get 2131428541 to 2131428545 in the static
     * block.
     */
    public static final int other_setting;

    public static final int other_setting_diglog_btn_cancel;

    public static final int other_setting_diglog_btn_message;

    public static final int other_setting_diglog_btn_message_app;

    public static final int other_setting_diglog_btn_ok;

    /**
     * Other_third_party_classifications at 2131428546 is a constant.
     */
    public static final int other_third_party_classifications = 2131428546;

    /**
     * Over_write and over_write_all get 2131428547 and 2131428548 in the static block;
     * over_write_msg is a constant at 2131428549.
     */
    public static final int over_write;

    public static final int over_write_all;

    public static final int over_write_msg = 2131428549;

    /**
     * Overid_file_tile and overid_folder_tile are blank finals at 2131428550 and 2131428551,
     * spelled as shown, apart from the overide_ names.
     */
    public static final int overid_file_tile;

    public static final int overid_folder_tile;

    /**
     * Overide_all is a constant at 2131428552; the twelve overide_ fields after it get 2131428553
     * to 2131428564 in the static block.
     */
    public static final int overide_all = 2131428552;

    public static final int overide_button_drump;

    public static final int overide_button_remain;

    public static final int overide_create_time;

    public static final int overide_dest_file_tip;

    public static final int overide_dest_folder_tip;

    public static final int overide_file_msg;

    public static final int overide_folder_msg;

    public static final int overide_modify_time;

    public static final int overide_src_file_subinfo;

    public static final int overide_src_file_tip;

    public static final int overide_src_folder_subinfo;

    public static final int overide_src_folder_tip;

    /**
     * Password and password_check_failed_excess_msg get 2131428565 and 2131428566;
     * password_toggle_content_description is a constant at 2131428567.
     */
    public static final int password;

    public static final int password_check_failed_excess_msg;

    public static final int password_toggle_content_description = 2131428567;

    /**
     * Paste gets 2131428568 in the static block; zenrodor_paste is a constant at 2131427901.
     */
    public static final int paste;

    public static final int paste_cancle_notify_toast;

    public static final int paste_conflict_diglog_btn_cancel;

    public static final int paste_conflict_diglog_btn_message;

    public static final int paste_conflict_diglog_btn_ok;

    public static final int paste_fails_permission_denied;

    /**
     * Paste_notify_name is a blank final at 2131428574; other_notify_name,
     * recent_delete_notify_name and zenrodor_common_notify_name are constants.
     */
    public static final int paste_notify_name;

    public static final int paste_ok;

    /**
     * Pasteing (2131428576) and pasting (2131428577) are separate blank finals whose names differ
     * by one letter.
     */
    public static final int pasteing;

    public static final int pasting;

    /**
     * Path is a constant at 2131428578 and path_new a blank final at 2131428579; the four
     * path_password_ fields are constants at 2131428580 to 2131428583.
     */
    public static final int path = 2131428578;

    public static final int path_new;

    public static final int path_password_eye = 2131428580;

    public static final int path_password_eye_mask_strike_through = 2131428581;

    public static final int path_password_eye_mask_visible = 2131428582;

    public static final int path_password_strike_through = 2131428583;

    /**
     * Pausing at 2131428584 is a constant.
     */
    public static final int pausing = 2131428584;

    /**
     * Pcdir_upload_file_length_error is a blank final at 2131428585, while its _1 and _2 forms are
     * constants at 2131428586 and 2131428587.
     */
    public static final int pcdir_upload_file_length_error;

    public static final int pcdir_upload_file_length_error_1 = 2131428586;

    public static final int pcdir_upload_file_length_error_2 = 2131428587;

    /**
     * The four permission_*_reason_tips, install_apk and instruction fields take 2131428588 to
     * 2131428591 as constants.
     */
    public static final int permission_applications_reason_tips = 2131428588;

    public static final int permission_install_apk = 2131428589;

    public static final int permission_instruction = 2131428590;

    public static final int permission_notification_reason_tips = 2131428591;

    /**
     * Permission_storage_reason_tips breaks the run: it holds 2131427346, which falls in the gap
     * after ContentDescription_Tag_Color6 far above, while its neighbours hold 2131428591 and
     * 2131428592.
     */
    public static final int permission_storage_reason_tips = 2131427346;

    /**
     * Permission_tips_quit at 2131428592 resumes the run directly after
     * permission_notification_reason_tips.
     */
    public static final int permission_tips_quit = 2131428592;

    /**
     * The four personal_data_ fields get 2131428593 to 2131428596 in the static block.
     */
    public static final int personal_data_collected_declare;

    public static final int personal_data_collected_list;

    public static final int personal_data_shared_declare;

    public static final int personal_data_shared_list;

    /**
     * Personal_info, personal_information_protection and personal_label are constants at
     * 2131428597 to 2131428599.
     */
    public static final int personal_info = 2131428597;

    public static final int personal_information_protection = 2131428598;

    public static final int personal_label = 2131428599;

    /**
     * Phone is a blank final at 2131428600; phone_ringtone and its sim1/sim2 forms are constants
     * at 2131428601 to 2131428603.
     */
    public static final int phone;

    public static final int phone_ringtone = 2131428601;

    public static final int phone_ringtone_sim1 = 2131428602;

    public static final int phone_ringtone_sim2 = 2131428603;

    /**
     * The three pie_ fields get 2131428604 to 2131428606 in the static block.
     */
    public static final int pie_available;

    public static final int pie_cloud_space_full;

    public static final int pie_local_storage;

    /**
     * Play_pause holds 2131428607 and playing_games 2131428611. No field in this class takes
     * 2131428608 to 2131428610.
     */
    public static final int play_pause = 2131428607;

    public static final int playing_games = 2131428611;

    /**
     * Pls_enter_label_name gets 2131428612 in the static block.
     */
    public static final int pls_enter_label_name;

    /**
     * Policy_url and connect_us_url (2131428613, 2131427631) are constants.
     */
    public static final int policy_url = 2131428613;

    public static final int preference_copied = 2131428614;

    /**
     * Preview_add_file and print_limit_exceed_msg get 2131428615 and 2131428616;
     * share_limit_exceed_msg is also a blank final, at 2131428821.
     */
    public static final int preview_add_file;

    public static final int print_limit_exceed_msg;

    public static final int privacy_explicit_behavior_agree = 2131428617;

    /**
     * The privacy_mode_ fields run from 2131428618 to 2131428634. The _btn forms and all content_
     * fields are constants; basic, full and their subtitle and dialog_tips forms are blank finals.
     */
    public static final int privacy_mode_basic;

    public static final int privacy_mode_basic_btn = 2131428619;

    public static final int privacy_mode_basic_dialog_tips;

    public static final int privacy_mode_basic_subtitle;

    /**
     * The privacy_mode_content_ fields, 2131428622 to 2131428628, go 1, 1_1, 1_2, 2, 2_1, 2_2, 3,
     * because each shorter name sorts before its extensions.
     */
    public static final int privacy_mode_content_1 = 2131428622;

    public static final int privacy_mode_content_1_1 = 2131428623;

    public static final int privacy_mode_content_1_2 = 2131428624;

    public static final int privacy_mode_content_2 = 2131428625;

    public static final int privacy_mode_content_2_1 = 2131428626;

    public static final int privacy_mode_content_2_2 = 2131428627;

    public static final int privacy_mode_content_3 = 2131428628;

    /**
     * Privacy_mode_full is a blank final at 2131428629, privacy_mode_full_btn a constant at
     * 2131428630, and the three full_subtitle fields are blank finals at 2131428631 to 2131428633.
     */
    public static final int privacy_mode_full;

    public static final int privacy_mode_full_btn = 2131428630;

    public static final int privacy_mode_full_subtitle;

    public static final int privacy_mode_full_subtitle1;

    public static final int privacy_mode_full_subtitle2;

    public static final int privacy_mode_title = 2131428634;

    /**
     * Privacy_service_mode gets 2131428635 in the static block; privacy_statement is a constant at
     * 2131428636.
     */
    public static final int privacy_service_mode;

    public static final int privacy_statement = 2131428636;

    /**
     * Product_type_title is a constant at 2131428637, like purpose_title, information_kind_title,
     * the shared_*_title fields and the third_party_*_title fields.
     */
    public static final int product_type_title = 2131428637;

    /**
     * Prompts_content gets 2131428638 in the static block.
     */
    public static final int prompts_content;

    /**
     * Provide_cloud_service and provide_cloud_service_manage are constants at 2131428639 and
     * 2131428640; provide_cloud_service_new is a blank final at 2131428641.
     */
    public static final int provide_cloud_service = 2131428639;

    public static final int provide_cloud_service_manage = 2131428640;

    public static final int provide_cloud_service_new;

    public static final int purpose_title = 2131428642;

    /**
     * The three pwd_ fields get 2131428643 to 2131428645 in the static block.
     */
    public static final int pwd_displayed;

    public static final int pwd_hidden;

    public static final int pwd_hidden_or_display;

    /**
     * The eight quick_access_ fields take 2131428646 to 2131428653, all blank finals; the
     * hidisk_quick_access_ fields are a separate set.
     */
    public static final int quick_access_download_files;

    public static final int quick_access_edited_images;

    public static final int quick_access_saved_images;

    public static final int quick_access_saved_videos;

    public static final int quick_access_sent_images_new;

    public static final int quick_access_sent_videos;

    public static final int quick_access_taked_photo;

    public static final int quick_access_taked_videos;

    public static final int reading_label = 2131428654;

    /**
     * Recent gets 2131428655 in the static block; tab_item_recent is a blank final at 2131429001.
     */
    public static final int recent;

    /**
     * The recent_app_ fields run from 2131428656 to 2131428716, 61 names, all constants except two
     * set in the static block (2131428696 and 2131428709).
     */
    public static final int recent_app_360browser = 2131428656;

    /**
     * Suffixes that start with an uppercase letter come before all lowercase ones, because
     * uppercase letters have lower character codes, so the uppercase group ends at 2131428687 and
     * the lowercase group starts at 2131428688.
     */
    public static final int recent_app_Alipay = 2131428657;

    public static final int recent_app_Autohome = 2131428658;

    public static final int recent_app_Autonavi = 2131428659;

    public static final int recent_app_BaiduMap = 2131428660;

    public static final int recent_app_Baofeng = 2131428661;

    public static final int recent_app_Camera = 2131428662;

    public static final int recent_app_Contacts360 = 2131428663;

    public static final int recent_app_Download360 = 2131428664;

    public static final int recent_app_Duokan = 2131428665;

    public static final int recent_app_Duomi = 2131428666;

    public static final int recent_app_Estrongs = 2131428667;

    public static final int recent_app_HiMovie = 2131428668;

    public static final int recent_app_HnBrower = 2131428669;

    public static final int recent_app_Kingsoft = 2131428670;

    public static final int recent_app_Kugou = 2131428671;

    public static final int recent_app_Lovebizhi = 2131428672;

    public static final int recent_app_Moji = 2131428673;

    public static final int recent_app_PhoneRecorder = 2131428674;

    public static final int recent_app_PhoneService = 2131428675;

    public static final int recent_app_QQMusic = 2131428676;

    public static final int recent_app_QQPim = 2131428677;

    public static final int recent_app_QQSecure = 2131428678;

    public static final int recent_app_Skytone = 2131428679;

    public static final int recent_app_Taobao = 2131428680;

    public static final int recent_app_Wandoujia = 2131428681;

    public static final int recent_app_WeLink = 2131428682;

    public static final int recent_app_Yun115 = 2131428683;

    public static final int recent_app_Yun360 = 2131428684;

    public static final int recent_app_Zaker = 2131428685;

    public static final int recent_app_Zapya = 2131428686;

    public static final int recent_app_Zhihu = 2131428687;

    public static final int recent_app_androiddesk = 2131428688;

    public static final int recent_app_backup = 2131428689;

    public static final int recent_app_baidu = 2131428690;

    public static final int recent_app_bdcloud = 2131428691;

    public static final int recent_app_bluetooth = 2131428692;

    public static final int recent_app_download = 2131428693;

    public static final int recent_app_email = 2131428694;

    public static final int recent_app_filemanager = 2131428695;

    public static final int recent_app_honorShare;

    public static final int recent_app_honorreader = 2131428697;

    public static final int recent_app_ireader = 2131428698;

    public static final int recent_app_lbbrower = 2131428699;

    public static final int recent_app_magazineUnlock = 2131428700;

    public static final int recent_app_micromsg = 2131428701;

    public static final int recent_app_music = 2131428702;

    public static final int recent_app_nfc = 2131428703;

    public static final int recent_app_phoneclone = 2131428704;

    public static final int recent_app_qq = 2131428705;

    public static final int recent_app_qqbrower = 2131428706;

    public static final int recent_app_quickshare = 2131428707;

    public static final int recent_app_recedor = 2131428708;

    public static final int recent_app_screen_shot;

    public static final int recent_app_smarthome = 2131428710;

    public static final int recent_app_theme = 2131428711;

    public static final int recent_app_toutiao = 2131428712;

    public static final int recent_app_uc = 2131428713;

    public static final int recent_app_weibo = 2131428714;

    public static final int recent_app_wfdft = 2131428715;

    public static final int recent_app_wfdft_local = 2131428716;

    /**
     * Recent_delete_notify_name at 2131428717 is a constant.
     */
    public static final int recent_delete_notify_name = 2131428717;

    /**
     * The recent_ fields from recent_guide_dialog_msg to recent_recovery_dialog_text_1 get
     * 2131428718 to 2131428726 in the static block.
     */
    public static final int recent_guide_dialog_msg;

    public static final int recent_guide_more;

    public static final int recent_guide_title;

    public static final int recent_item_title;

    public static final int recent_load_end;

    public static final int recent_loading;

    public static final int recent_loading_timeout_hint;

    public static final int recent_more;

    public static final int recent_recovery_dialog_text_1;

    /**
     * Recent_refresh is a constant at 2131428727 and recent_shield_title a constant at 2131428729;
     * recent_shield between them is a blank final.
     */
    public static final int recent_refresh = 2131428727;

    public static final int recent_shield;

    public static final int recent_shield_title = 2131428729;

    /**
     * Recently_deleted_cloud_dialog_tip and recently_deleted_dialog_clear_all_title are blank
     * finals; recently_deleted_dialog_tip at 2131428732 is a constant; is_null and tip are blank
     * finals again.
     */
    public static final int recently_deleted_cloud_dialog_tip;

    public static final int recently_deleted_dialog_clear_all_title;

    public static final int recently_deleted_dialog_tip = 2131428732;

    public static final int recently_deleted_is_null;

    public static final int recently_deleted_tip;

    /**
     * Recovered_second_line_msg is a constant at 2131428735; recovery gets 2131428736 in the
     * static block.
     */
    public static final int recovered_second_line_msg = 2131428735;

    public static final int recovery;

    /**
     * The recycle_ fields take 2131428737 to 2131428742: delete_time and reduction are constants,
     * the other four are blank finals.
     */
    public static final int recycle_delete_time = 2131428737;

    public static final int recycle_permanently_remove_select_all;

    public static final int recycle_reduction = 2131428739;

    public static final int recycle_remove_completely;

    public static final int recycle_restore_result;

    public static final int recycle_restore_success;

    /**
     * Redownload_file_error and redownload_file_tip get 2131428743 and 2131428744;
     * zenrodor_redownload_file is a constant at 2131427917.
     */
    public static final int redownload_file_error;

    public static final int redownload_file_tip;

    /**
     * Refresh is a constant at 2131428745; refresh_timeout_toast is a blank final at 2131428746.
     */
    public static final int refresh = 2131428745;

    public static final int refresh_timeout_toast;

    /**
     * Related_party is a constant at 2131428747; remove_sd_card_warning, rename and
     * renamefile_fail get 2131428748 to 2131428750.
     */
    public static final int related_party = 2131428747;

    public static final int remove_sd_card_warning;

    public static final int rename;

    public static final int renamefile_fail;

    /**
     * Resident is a constant at 2131428751; the three restore_ fields get 2131428752 to 2131428754
     * in the static block.
     */
    public static final int resident = 2131428751;

    public static final int restore_completed;

    public static final int restore_notification_toast;

    public static final int restore_suspended;

    /**
     * The four ringtone_set_ fields are constants at 2131428755 to 2131428758.
     */
    public static final int ringtone_set = 2131428755;

    public static final int ringtone_set_failed = 2131428756;

    public static final int ringtone_set_sim1 = 2131428757;

    public static final int ringtone_set_sim2 = 2131428758;

    /**
     * The four safeboxfile_ fields get 2131428759 to 2131428762 in the static block.
     */
    public static final int safeboxfile_tagtitle;

    public static final int safeboxfile_title_tipinfo_cn_self;

    public static final int safeboxfile_title_tipinfo_en_self;

    public static final int safeboxfile_update;

    /**
     * Save, save_as, save_confirm_message and save_to get 2131428763 to 2131428766 in the static
     * block.
     */
    public static final int save;

    public static final int save_as;

    public static final int save_confirm_message;

    public static final int save_to;

    /**
     * Scan is a constant at 2131428767, while scan_files and scanning are blank finals at
     * 2131428768 and 2131428769.
     */
    public static final int scan = 2131428767;

    public static final int scan_files;

    public static final int scanning;

    /**
     * The three sdk_ fields are constants at 2131428770 to 2131428772.
     */
    public static final int sdk_en_name = 2131428770;

    public static final int sdk_privacy_statement = 2131428771;

    public static final int sdk_self_collect = 2131428772;

    /**
     * The search_ fields take 2131428773 to 2131428782: search_content_select_title and
     * search_menu_title are constants, the eight type-specific searches are blank finals.
     */
    public static final int search_apk;

    public static final int search_app;

    public static final int search_audio;

    public static final int search_compress;

    public static final int search_content_select_title = 2131428777;

    public static final int search_doc;

    public static final int search_file;

    public static final int search_image;

    public static final int search_menu_title = 2131428781;

    public static final int search_video;

    /**
     * Searchview_description_clear at 2131428783 is a constant, distinct from
     * abc_searchview_description_clear.
     */
    public static final int searchview_description_clear = 2131428783;

    /**
     * The five select_ fields and send_file get 2131428784 to 2131428789 in the static block.
     */
    public static final int select_file;

    public static final int select_local_folder;

    public static final int select_target_location;

    public static final int select_title;

    public static final int select_title_item;

    public static final int send_file;

    /**
     * Set_image, set_permission and set_sound are constants at 2131428790 to 2131428792.
     */
    public static final int set_image = 2131428790;

    public static final int set_permission = 2131428791;

    public static final int set_sound = 2131428792;

    /**
     * Setting is a blank final at 2131428793 and setting_advance a constant at 2131428794.
     */
    public static final int setting;

    public static final int setting_advance = 2131428794;

    public static final int setting_cloud_message = 2131428795;

    /**
     * Setting_cloud_title is a blank final at 2131428796, though setting_cloud_message just before
     * it is a constant at 2131428795.
     */
    public static final int setting_cloud_title;

    /**
     * The setting_dialog_, setting_filter_ and setting_item_manage fields are constants at
     * 2131428797 to 2131428801.
     */
    public static final int setting_dialog_custom = 2131428797;

    public static final int setting_dialog_filter = 2131428798;

    public static final int setting_filter_sum = 2131428799;

    public static final int setting_filter_title = 2131428800;

    public static final int setting_item_manage = 2131428801;

    /**
     * Setting_long_click_mode and setting_multi_mode_tip get 2131428802 and 2131428803;
     * setting_recent_source_manage is a constant at 2131428804.
     */
    public static final int setting_long_click_mode;

    public static final int setting_multi_mode_tip;

    public static final int setting_recent_source_manage = 2131428804;

    public static final int setting_show_hidden_detail;

    public static final int setting_show_system;

    public static final int setting_show_system_detail;

    /**
     * Setting_single_mode_tip and setting_single_mode_title get 2131428808 and 2131428809. No
     * field in this class takes 2131428810 to 2131428812 before settings_content_file_collect.
     */
    public static final int setting_single_mode_tip;

    public static final int setting_single_mode_title;

    /**
     * The settings_ fields take 2131428813 to 2131428819, all blank finals except
     * settings_item_summary_view_content_new at 2131428816.
     */
    public static final int settings_content_file_collect;

    public static final int settings_content_file_collect_no_honor_doc;

    public static final int settings_item_summary_view_content;

    public static final int settings_item_summary_view_content_new = 2131428816;

    public static final int settings_item_summary_view_title;

    public static final int settings_summary_networking;

    public static final int settings_title_file_collect;

    /**
     * Share is a constant at 2131428820; share_limit_exceed_msg is a blank final at 2131428821.
     */
    public static final int share = 2131428820;

    public static final int share_limit_exceed_msg;

    /**
     * The three shared_*_title fields are constants at 2131428822 to 2131428824.
     */
    public static final int shared_information_title = 2131428822;

    public static final int shared_mode_title = 2131428823;

    public static final int shared_usage_scenario_title = 2131428824;

    /**
     * Single_file_copy_fail and smb_server_fail get 2131428825 and 2131428826 in the static block.
     */
    public static final int single_file_copy_fail;

    public static final int smb_server_fail;

    public static final int sort_asc;

    /**
     * sort_by_name to sort_by_type (2131428828 to 2131428831) are compile-time constants. The
     * sort_option_ fields with the same four suffixes (2131428834 to 2131428837), and sort_asc and
     * sort_desc, get their numbers in the static block. The zenrodor_sort_by_ and
     * zenrodor_sort_option_ fields are all constants.
     */
    public static final int sort_by_name = 2131428828;

    public static final int sort_by_size = 2131428829;

    public static final int sort_by_time = 2131428830;

    public static final int sort_by_type = 2131428831;

    public static final int sort_desc;

    public static final int sort_dialog_title;

    public static final int sort_option_name;

    public static final int sort_option_size;

    public static final int sort_option_time;

    public static final int sort_option_type;

    /**
     * Space_not_enough and spinner_list get 2131428838 and 2131428839 in the static block.
     */
    public static final int space_not_enough;

    public static final int spinner_list;

    /**
     * Split_document_filetype and status_bar_notification_info_overflow are constants at
     * 2131428840 and 2131428841.
     */
    public static final int split_document_filetype = 2131428840;

    public static final int status_bar_notification_info_overflow = 2131428841;

    /**
     * Stop_upload_for_low_battery is a blank final at 2131428842.
     */
    public static final int stop_upload_for_low_battery;

    /**
     * The storage_ fields take 2131428843 to 2131428848: available_space, space_total and
     * space_used are blank finals; storage_manager, storage_permission and storage_space_occupied
     * are constants.
     */
    public static final int storage_available_space;

    public static final int storage_manager = 2131428844;

    public static final int storage_permission = 2131428845;

    public static final int storage_space_occupied = 2131428846;

    public static final int storage_space_total;

    public static final int storage_space_used;

    /**
     * Str_title gets 2131428849 in the static block; zenrodor_str_title is a constant at
     * 2131427954.
     */
    public static final int str_title;

    /**
     * The strong_box_ fields take 2131428850 to 2131428861; all are blank finals except
     * security_tip_content and security_tip_no_prompt at 2131428859 and 2131428860.
     */
    public static final int strong_box_face_disable;

    public static final int strong_box_fg_face_auth_authing;

    public static final int strong_box_fg_face_recog;

    public static final int strong_box_fg_no_face_retry;

    public static final int strong_box_fg_not_match_face_retry;

    public static final int strong_box_fg_use_finger_sensor;

    public static final int strong_box_fg_use_pwd_entry;

    public static final int strong_box_fp_disable;

    public static final int strong_box_fp_verify_success;

    public static final int strong_box_security_tip_content = 2131428859;

    public static final int strong_box_security_tip_no_prompt = 2131428860;

    public static final int strong_box_security_tip_title;

    /**
     * The strongbox_ fields run from 2131428862 here to 2131428983: 122 names in a row, mostly
     * blank finals with some constants among them.
     */
    public static final int strongbox_answer_err_tip_new;

    public static final int strongbox_answer_simple_dlg_title;

    public static final int strongbox_answer_simple_dlg_txt_new;

    public static final int strongbox_bind;

    public static final int strongbox_bind_face_fail;

    public static final int strongbox_bind_face_success;

    public static final int strongbox_bind_face_tip;

    public static final int strongbox_bind_fingerprint;

    public static final int strongbox_bind_fingerprint_dialog;

    public static final int strongbox_bind_fingerprint_fail;

    /**
     * Strongbox_bind_fingerprint_full is a constant at 2131428872 amid blank finals;
     * bind_fingerprint_succes follows at 2131428873.
     */
    public static final int strongbox_bind_fingerprint_full = 2131428872;

    public static final int strongbox_bind_fingerprint_succes;

    public static final int strongbox_bracket;

    public static final int strongbox_cancel_bind;

    public static final int strongbox_change_message_new;

    /**
     * Strongbox_confirm_password is a constant at 2131428877; strongbox_confirm_password_new is a
     * blank final at 2131428878.
     */
    public static final int strongbox_confirm_password = 2131428877;

    public static final int strongbox_confirm_password_new;

    public static final int strongbox_creat_new;

    public static final int strongbox_creat_recommend_path;

    public static final int strongbox_creat_storage_location;

    public static final int strongbox_create_fail_toast;

    public static final int strongbox_crerat_path;

    public static final int strongbox_current_location_show;

    public static final int strongbox_current_use;

    public static final int strongbox_deleted_show_message;

    public static final int strongbox_deleted_show_select;

    public static final int strongbox_destory_by_face;

    public static final int strongbox_destory_by_face_finger;

    public static final int strongbox_destroy;

    public static final int strongbox_destroy_with_fingerprint;

    public static final int strongbox_differ_new_and_old_password;

    public static final int strongbox_exit_content;

    public static final int strongbox_exit_content_switch;

    public static final int strongbox_exit_title;

    public static final int strongbox_face_dialog_info_new;

    public static final int strongbox_face_dialog_title;

    /**
     * Strongbox_face_finger_info is a constant at 2131428898 in a run of strongbox_face_ blank
     * finals.
     */
    public static final int strongbox_face_finger_info = 2131428898;

    public static final int strongbox_face_finger_state_ok_new;

    public static final int strongbox_face_info;

    public static final int strongbox_face_ok_state;

    public static final int strongbox_face_state_fail;

    public static final int strongbox_face_state_no_data;

    public static final int strongbox_face_state_recognizing;

    public static final int strongbox_fingerprint_auth_retry;

    /**
     * Strongbox_forget_password is a constant at 2131428906; its _new form is a blank final at
     * 2131428907.
     */
    public static final int strongbox_forget_password = 2131428906;

    public static final int strongbox_forget_password_new;

    /**
     * Strongbox_input_passwd_confirm (2131428908) and strongbox_input_security_new (2131428910)
     * are constants on either side of the blank final strongbox_input_password.
     */
    public static final int strongbox_input_passwd_confirm = 2131428908;

    public static final int strongbox_input_password;

    /**
     * Strongbox_login and strongbox_modify_pass are constants at 2131428911 and 2131428912;
     * strongbox_modify_question is a blank final at 2131428913.
     */
    public static final int strongbox_input_security_new = 2131428910;

    public static final int strongbox_login = 2131428911;

    public static final int strongbox_modify_pass = 2131428912;

    public static final int strongbox_modify_question;

    public static final int strongbox_move_default_path;

    /**
     * Strongbox_move_file_to_box is a constant at 2131428915; strongbox_move_file_to_box_startup
     * is a blank final at 2131428916.
     */
    public static final int strongbox_move_file_to_box = 2131428915;

    public static final int strongbox_move_file_to_box_startup;

    public static final int strongbox_move_select_path;

    public static final int strongbox_move_select_path_moveout;

    public static final int strongbox_move_title;

    public static final int strongbox_new_pass_set;

    public static final int strongbox_no_sdcard_new;

    public static final int strongbox_not_support_usbfile;

    /**
     * Strongbox_old_pass_new is a constant at 2131428923; strongbox_old_pass_title is a blank
     * final at 2131428924.
     */
    public static final int strongbox_old_pass_new = 2131428923;

    public static final int strongbox_old_pass_title;

    public static final int strongbox_open_fail_update;

    public static final int strongbox_open_fail_update_oversea;

    public static final int strongbox_original_path;

    public static final int strongbox_pass_set;

    public static final int strongbox_password_dismatch;

    public static final int strongbox_password_min_length_error;

    /**
     * The two strongbox_password_settings fields and strongbox_prompt_add_file are constants at
     * 2131428931 to 2131428933.
     */
    public static final int strongbox_password_settings = 2131428931;

    public static final int strongbox_password_settings_new = 2131428932;

    public static final int strongbox_prompt_add_file = 2131428933;

    public static final int strongbox_pwd_err_tip;

    public static final int strongbox_pwd_input_error;

    public static final int strongbox_pwd_length_error;

    public static final int strongbox_pwd_simple_dlg_title;

    public static final int strongbox_pwd_simple_dlg_txt;

    public static final int strongbox_pwd_tip_new;

    public static final int strongbox_recover_file;

    public static final int strongbox_remove_fingerprint;

    public static final int strongbox_reset_pass_success;

    /**
     * Strongbox_security_next and strongbox_security_pre are constants at 2131428943 and
     * 2131428944.
     */
    public static final int strongbox_security_next = 2131428943;

    public static final int strongbox_security_pre = 2131428944;

    public static final int strongbox_security_ques_set;

    public static final int strongbox_security_ques_set_info;

    public static final int strongbox_security_ques_warning_tip = 2131428947;

    /**
     * The strongbox_security_question_ fields take 2131428948 to 2131428968: 21 names ordered as
     * text, so 1, 10, 100, 11 to 15, 2, 2_1 to 2_5, and then 3 to 9.
     */
    public static final int strongbox_security_question_1 = 2131428948;

    public static final int strongbox_security_question_10 = 2131428949;

    /**
     * Strongbox_security_question_100 is the only blank final among the security question fields
     * and holds 2131428950 between question_10 and question_11.
     */
    public static final int strongbox_security_question_100;

    public static final int strongbox_security_question_11 = 2131428951;

    public static final int strongbox_security_question_12 = 2131428952;

    public static final int strongbox_security_question_13 = 2131428953;

    public static final int strongbox_security_question_14 = 2131428954;

    public static final int strongbox_security_question_15 = 2131428955;

    /**
     * Question_2 (2131428956) is followed by its five sub-questions 2_1 to 2_5 (2131428957 to
     * 2131428961) before question_3 at 2131428962.
     */
    public static final int strongbox_security_question_2 = 2131428956;

    public static final int strongbox_security_question_2_1 = 2131428957;

    public static final int strongbox_security_question_2_2 = 2131428958;

    public static final int strongbox_security_question_2_3 = 2131428959;

    public static final int strongbox_security_question_2_4 = 2131428960;

    public static final int strongbox_security_question_2_5 = 2131428961;

    public static final int strongbox_security_question_3 = 2131428962;

    public static final int strongbox_security_question_4 = 2131428963;

    public static final int strongbox_security_question_5 = 2131428964;

    public static final int strongbox_security_question_6 = 2131428965;

    public static final int strongbox_security_question_7 = 2131428966;

    public static final int strongbox_security_question_8 = 2131428967;

    public static final int strongbox_security_question_9 = 2131428968;

    public static final int strongbox_select;

    public static final int strongbox_set_security;

    /**
     * Strongbox_setting and strongbox_setting_advance are constants at 2131428971 and 2131428972;
     * setting_change and setting_location are blank finals.
     */
    public static final int strongbox_setting = 2131428971;

    public static final int strongbox_setting_advance = 2131428972;

    public static final int strongbox_setting_change;

    public static final int strongbox_setting_location;

    /**
     * Strongbox_startup is a constant at 2131428975, while the four strongbox_startup_ fields
     * after it are blank finals.
     */
    public static final int strongbox_startup = 2131428975;

    public static final int strongbox_startup_actionbar_title;

    public static final int strongbox_startup_enable;

    public static final int strongbox_startup_guide_content;

    public static final int strongbox_startup_setting_password_new;

    public static final int strongbox_switch;

    public static final int strongbox_unbind_face;

    public static final int strongbox_unbind_face_finger;

    public static final int strongbox_verify_pass;

    /**
     * Study_label at 2131428984 is a constant.
     */
    public static final int study_label = 2131428984;

    public static final int suggetion_activity_new = 2131428985;

    /**
     * Suggetion_activity_new and the eight summary_ fields are constants at 2131428985 to
     * 2131428993.
     */
    public static final int summary_collapsed_preference_list = 2131428986;

    public static final int summary_dialog_title = 2131428987;

    public static final int summary_personal_information_purpose = 2131428988;

    public static final int summary_personal_information_types = 2131428989;

    public static final int summary_tips_message = 2131428990;

    public static final int summary_tips_title = 2131428991;

    public static final int summary_view_dialog_message = 2131428992;

    public static final int summary_view_list_item_hint = 2131428993;

    /**
     * Switch_state_off and switch_state_on get 2131428994 and 2131428995 in the static block.
     */
    public static final int switch_state_off;

    public static final int switch_state_on;

    /**
     * Sync_upload_error, system_category and system_file_delete_fail get 2131428996 to 2131428998.
     */
    public static final int sync_upload_error;

    public static final int system_category;

    public static final int system_file_delete_fail;

    /**
     * The tab_item_ fields take 2131428999 to 2131429003: only tab_item_phone at 2131429000 is a
     * constant.
     */
    public static final int tab_item_application;

    public static final int tab_item_phone = 2131429000;

    public static final int tab_item_recent;

    public static final int tab_item_sdcard_new;

    public static final int tab_item_usb;

    /**
     * Tag_added gets 2131429004 in the static block.
     */
    public static final int tag_added;

    /**
     * The talkback_ fields take 2131429005 to 2131429013, all blank finals; each name, size and
     * time pair lists asc before desc.
     */
    public static final int talkback_image;

    public static final int talkback_name_asc;

    public static final int talkback_name_desc;

    public static final int talkback_newversion_introduction;

    public static final int talkback_size_asc;

    public static final int talkback_size_desc;

    public static final int talkback_time_asc;

    public static final int talkback_time_desc;

    public static final int talkback_video;

    /**
     * The_external_storage_device_has_been_removed gets 2131429015. No field in this class takes
     * 2131429014.
     */
    public static final int the_external_storage_device_has_been_removed;

    /**
     * The three third_party_ fields are constants at 2131429016 to 2131429018.
     */
    public static final int third_party_info_rules_title = 2131429016;

    public static final int third_party_name_title = 2131429017;

    public static final int third_party_partners_list = 2131429018;

    /**
     * Time_format and tip_mobile_message are constants at 2131429019 and 2131429020.
     */
    public static final int time_format = 2131429019;

    public static final int tip_mobile_message = 2131429020;

    /**
     * Tip_rename_input_error gets 2131429021 and title_error 2131429024. No field in this class
     * takes 2131429022 or 2131429023.
     */
    public static final int tip_rename_input_error;

    public static final int title_error;

    /**
     * Title_open_to is a constant at 2131429025; title_system_file and
     * toast_fold_not_support_modify get 2131429026 and 2131429027 in the static block.
     */
    public static final int title_open_to = 2131429025;

    public static final int title_system_file;

    public static final int toast_fold_not_support_modify;

    /**
     * Unable_share and uninstall_loading are constants at 2131429028 and 2131429029.
     */
    public static final int unable_share = 2131429028;

    public static final int uninstall_loading = 2131429029;

    /**
     * Unknown and unknown_error_occurred get 2131429030 and 2131429031; zenrodor_unknown is a
     * constant at 2131427970.
     */
    public static final int unknown;

    public static final int unknown_error_occurred;

    public static final int up_arrow;

    /**
     * Update_downing and update_time are constants at 2131429033 and 2131429036, with the blank
     * finals update_file_failure and update_file_success between them.
     */
    public static final int update_downing = 2131429033;

    public static final int update_file_failure;

    public static final int update_file_success;

    public static final int update_time = 2131429036;

    public static final int upgrade_browser;

    public static final int upgrade_browser_content;

    public static final int upgrade_cloud_space_msg;

    /**
     * Upload_download_files and upload_file_to_netdisk are constants at 2131429040 and 2131429041.
     */
    public static final int upload_download_files = 2131429040;

    public static final int upload_file_to_netdisk = 2131429041;

    public static final int upload_files;

    public static final int upload_init;

    /**
     * Upload_mobile_title holds 2131429044. No field in this class takes 2131429045 or 2131429046
     * before the upsdk_ run.
     */
    public static final int upload_mobile_title = 2131429044;

    /**
     * The upsdk_ fields run from 2131429047 here to 2131429071: 25 constants in a row.
     */
    public static final int upsdk_app_dl_installing = 2131429047;

    public static final int upsdk_app_download_info_new = 2131429048;

    public static final int upsdk_app_download_installing = 2131429049;

    public static final int upsdk_app_size = 2131429050;

    public static final int upsdk_app_version = 2131429051;

    public static final int upsdk_appstore_install = 2131429052;

    /**
     * Upsdk_apptouch_store_url (2131429053) and upsdk_store_url (2131429067) are separate
     * constants.
     */
    public static final int upsdk_apptouch_store_url = 2131429053;

    public static final int upsdk_cancel = 2131429054;

    public static final int upsdk_checking_update_prompt = 2131429055;

    public static final int upsdk_choice_update = 2131429056;

    public static final int upsdk_connect_server_fail_prompt_toast = 2131429057;

    public static final int upsdk_detail = 2131429058;

    public static final int upsdk_getting_message_fail_prompt_toast = 2131429059;

    public static final int upsdk_no_available_network_prompt_toast = 2131429060;

    /**
     * The five upsdk_ota_ fields take 2131429061 to 2131429065 in letter order.
     */
    public static final int upsdk_ota_app_name = 2131429061;

    public static final int upsdk_ota_cancel = 2131429062;

    public static final int upsdk_ota_force_cancel_new = 2131429063;

    public static final int upsdk_ota_notify_updatebtn = 2131429064;

    public static final int upsdk_ota_title = 2131429065;

    public static final int upsdk_storage_utils = 2131429066;

    public static final int upsdk_store_url = 2131429067;

    /**
     * The three upsdk_third_app_dl_ fields take 2131429068 to 2131429070.
     */
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131429068;

    public static final int upsdk_third_app_dl_install_failed = 2131429069;

    public static final int upsdk_third_app_dl_sure_cancel_download = 2131429070;

    public static final int upsdk_update_check_no_new_version = 2131429071;

    /**
     * Urgent_label at 2131429072 is a constant.
     */
    public static final int urgent_label = 2131429072;

    /**
     * Use_mobile_network_title is a blank final at 2131429073; use_network_tip_btn_nouse is a
     * constant at 2131429074.
     */
    public static final int use_mobile_network_title;

    public static final int use_network_tip_btn_nouse = 2131429074;

    /**
     * User_agreement_cancellation and the user_agreement_content_ fields are constants at
     * 2131429075 to 2131429086.
     */
    public static final int user_agreement_cancellation = 2131429075;

    public static final int user_agreement_content_about_us = 2131429076;

    public static final int user_agreement_content_agreement = 2131429077;

    public static final int user_agreement_content_collection = 2131429078;

    public static final int user_agreement_content_server_detail_1 = 2131429079;

    public static final int user_agreement_content_server_detail_2 = 2131429080;

    public static final int user_agreement_content_server_detail_3 = 2131429081;

    public static final int user_agreement_content_server_detail_4 = 2131429082;

    public static final int user_agreement_content_server_detail_5 = 2131429083;

    public static final int user_agreement_content_server_detail_5_new = 2131429084;

    public static final int user_agreement_content_server_summary_1 = 2131429085;

    public static final int user_agreement_content_server_summary_2 = 2131429086;

    /**
     * User_permission_ok is a constant at 2131429087; using, next, is a blank final at 2131429088.
     */
    public static final int user_permission_ok = 2131429087;

    public static final int using;

    /**
     * The v7_preference_ pair are constants at 2131429089 and 2131429090.
     */
    public static final int v7_preference_off = 2131429089;

    public static final int v7_preference_on = 2131429090;

    /**
     * Video_category gets 2131429091 in the static block.
     */
    public static final int video_category;

    /**
     * The four wait_dialog_ fields are constants at 2131429092 to 2131429095.
     */
    public static final int wait_dialog_update_continue = 2131429092;

    public static final int wait_dialog_update_pause_message = 2131429093;

    public static final int wait_dialog_upload_continue = 2131429094;

    public static final int wait_dialog_upload_pause_message = 2131429095;

    /**
     * The five wait_ status fields get 2131429096 to 2131429100 in the static block.
     */
    public static final int wait_error_retry;

    public static final int wait_none_battery_low;

    public static final int wait_none_no_network;

    public static final int wait_none_no_wlan;

    public static final int wait_upload_sync_continue;

    /**
     * Waiting and warning_title get 2131429101 and 2131429102; their zenrodor_ counterparts are
     * constants.
     */
    public static final int waiting;

    public static final int warning_title;

    /**
     * The two webview_ fields get 2131429103 and 2131429104 in the static block.
     */
    public static final int webview_net_disconnect;

    public static final int webview_url_error;

    public static final int wechat_cache;

    /**
     * Which_application at 2131429106 is a constant.
     */
    public static final int which_application = 2131429106;

    /**
     * The widget_ fields take 2131429107 to 2131429115: add_empty_folder, card_resource_guide and
     * select_folder are blank finals, the rest constants.
     */
    public static final int widget_add_empty_folder;

    public static final int widget_applock = 2131429108;

    public static final int widget_card_category = 2131429109;

    public static final int widget_card_resource_guide;

    public static final int widget_editor_subtitle = 2131429111;

    public static final int widget_editor_title = 2131429112;

    public static final int widget_recommendation = 2131429113;

    public static final int widget_select_folder;

    public static final int widget_specify_folder = 2131429115;

    /**
     * Wifi_disconnect and wlan_disconnect are constants at 2131429116 and 2131429117.
     */
    public static final int wifi_disconnect = 2131429116;

    public static final int wlan_disconnect = 2131429117;

    /**
     * Work_label and yesterday are constants at 2131429118 and 2131429119.
     */
    public static final int work_label = 2131429118;

    public static final int yesterday = 2131429119;

    /**
     * Yoyo_memories, at 2131429120, holds the highest number in this class.
     */
    public static final int yoyo_memories = 2131429120;

    static {
        // Each statement gives one blank final its only value. Every field declared without an
        // initializer must be assigned exactly once in this block, so dropping a statement or
        // assigning a name twice stops the class compiling. The statements follow the order in
        // which the fields are declared.
        about = 2131427376;
        about_open_source_permission = 2131427377;
        // These five statements fill 2131427380 to 2131427384, between the constants account
        // (2131427379) and action_share_name (2131427385).
        account_not_empty = 2131427380;
        account_password_not_match = 2131427381;
        acquiescent = 2131427382;
        action_copy_name = 2131427383;
        action_move_name = 2131427384;
        // The next two statements jump from 2131427386 to 2131427388, since nothing in this class
        // takes 2131427387.
        add_favorite_fail = 2131427386;
        add_favorite_success_new = 2131427388;
        add_hnoffice = 2131427389;
        // From 2131427389 the numbers jump to 2131427432, because add_label, alarm_ringtone and
        // alarm_set are constants and 2131427391 to 2131427429 are unused here.
        alert_net_disconnect = 2131427432;
        alert_net_disconnect_new = 2131427433;
        all = 2131427434;
        apk_install = 2131427437;
        apk_version_name_label = 2131427438;
        // App_name and app_name3 take 2131427442 and 2131427443.
        app_name = 2131427442;
        app_name3 = 2131427443;
        app_package_category = 2131427444;
        app_uninstalled = 2131427445;
        // Three applock_fingerprint_ values, 2131427447 to 2131427449.
        applock_fingerprint_access_otherapp_title = 2131427447;
        applock_fingerprint_auth_neo = 2131427448;
        applock_fingerprint_scan_finger_hint = 2131427449;
        // The archive_ statements skip 2131427487 and 2131427489, which belong to the constants
        // archive_init and archive_preview_title.
        archive_errorname_invalid = 2131427485;
        archive_extractive = 2131427486;
        archive_no = 2131427488;
        archive_unsupport_tip = 2131427490;
        archive_yes = 2131427491;
        arraytype_menu = 2131427492;
        arraytype_show_by_grid = 2131427493;
        arraytype_show_by_list = 2131427494;
        audio_category = 2131427495;
        // Back_for_search takes 2131427497; the number before it, 2131427496, is used by no field
        // in this class.
        back_for_search = 2131427497;
        baidu_net_disk = 2131427500;
        // The biometric and box_file_ statements run 2131427502 to 2131427519, skipping 2131427506
        // and 2131427514, which are constants.
        box_biometric_bind_dialog_msg = 2131427502;
        box_biometric_bind_dialog_need = 2131427503;
        box_biometric_bind_dialog_not_need = 2131427504;
        box_choose_album = 2131427505;
        box_file_decrypting = 2131427507;
        box_file_deleting = 2131427508;
        box_file_moving = 2131427509;
        box_file_opening = 2131427510;
        box_file_opera_byte_detail = 2131427511;
        box_file_opera_detail = 2131427512;
        box_file_reading = 2131427513;
        box_new_biometric_verify_mdg = 2131427515;
        box_new_face_verify_mdg = 2131427516;
        box_new_finger_verify_mdg = 2131427517;
        box_setting_biometric_id_change = 2131427518;
        box_setting_biometric_id_change_msg = 2131427519;
        browser = 2131427522;
        btn_close = 2131427523;
        button = 2131427524;
        // Button_open at 2131427531 sits between the constant button fields at 2131427530 and
        // 2131427532.
        button_open = 2131427531;
        // Cancel takes 2131427536.
        cancel = 2131427536;
        cancel_collection = 2131427537;
        cancel_filter_size_picture = 2131427538;
        category_auto_bookmark = 2131427540;
        category_down_group_title = 2131427541;
        category_favorite = 2131427542;
        category_favorite_title = 2131427543;
        category_frag_folder_desktop = 2131427544;
        category_frag_item_quick_access = 2131427545;
        // Fifteen category_no_ statements in a row fill 2131427549 to 2131427563.
        category_no_app = 2131427549;
        category_no_archive = 2131427550;
        category_no_audio = 2131427551;
        category_no_document = 2131427552;
        category_no_file_after_filter = 2131427553;
        category_no_image = 2131427554;
        category_no_matching_apk = 2131427555;
        category_no_matching_app = 2131427556;
        category_no_matching_archive = 2131427557;
        category_no_matching_audio = 2131427558;
        category_no_matching_document = 2131427559;
        category_no_matching_image = 2131427560;
        category_no_matching_result = 2131427561;
        category_no_matching_video = 2131427562;
        category_no_video = 2131427563;
        category_searching_text = 2131427564;
        category_strongbox_title = 2131427565;
        // Categoryfile takes 2131427567, after the constant category_today at 2131427566.
        categoryfile = 2131427567;
        change_path = 2131427568;
        checked = 2131427571;
        choose_picture = 2131427573;
        clean_cache = 2131427574;
        clean_local_netdisk_cache_tip = 2131427575;
        clear_cache_data = 2131427576;
        clear_data_cache = 2131427577;
        click_download = 2131427579;
        // The three cloud_diglog_btn_ values, 2131427580 to 2131427582.
        cloud_diglog_btn_cancel = 2131427580;
        cloud_diglog_btn_message = 2131427581;
        cloud_diglog_btn_ok = 2131427582;
        cloud_disk_download = 2131427586;
        cloud_disk_open_with_other_app = 2131427589;
        cloud_disk_preview_cancle = 2131427591;
        cloud_disk_save_as_for_pickpath = 2131427592;
        cloud_introduce_message_with_camera = 2131427600;
        // The dalnetia_ statements fill 2131427604 to 2131427607, matching their declared position
        // between cloud_tips_title and cloudpay_.
        dalnetia_upload_big_size_dialog = 2131427604;
        dalnetia_upload_big_size_toast = 2131427605;
        dalnetia_upload_file_size_too_big = 2131427606;
        dalnetia_upload_limit_confirm = 2131427607;
        cloudpay_server_error_later_try_again = 2131427608;
        // Compress through compress_done take 2131427611 to 2131427614.
        compress = 2131427611;
        compress_btn = 2131427612;
        compress_category = 2131427613;
        compress_done = 2131427614;
        compress_max_file_length = 2131427619;
        compress_to = 2131427622;
        compressing = 2131427623;
        // Conform takes 2131427626.
        conform = 2131427626;
        connect_error = 2131427627;
        connect_fail = 2131427628;
        connect_success = 2131427629;
        connect_to = 2131427630;
        continuing = 2131427632;
        // Copy_file_name_too_long follows 2131427634, which belongs to the constant copy.
        copy_file_name_too_long = 2131427635;
        copy_file_prefix_name = 2131427636;
        copy_folder_name_too_long = 2131427637;
        create_directory_failure = 2131427638;
        create_directory_success = 2131427639;
        create_file_failure = 2131427641;
        create_file_success = 2131427642;
        create_folder_failed = 2131427643;
        create_shortcut_deny_permission_tips = 2131427646;
        decode_mode = 2131427649;
        default_channel_name = 2131427650;
        // Delete takes 2131427651.
        delete = 2131427651;
        delete_completed = 2131427654;
        delete_favorite_failed = 2131427655;
        delete_favorite_successed = 2131427656;
        delete_file_failure = 2131427658;
        delete_file_succes = 2131427659;
        delete_label_diglog_info_message = 2131427660;
        delete_notification_toast = 2131427661;
        delete_one_file_or_folder = 2131427662;
        delete_or_restore_not_completed = 2131427663;
        delete_suspended = 2131427664;
        // Deselect_all and the three dest_ statements take 2131427665 to 2131427668.
        deselect_all = 2131427665;
        dest_dir_not_exit = 2131427666;
        dest_same_dir = 2131427667;
        dest_same_file = 2131427668;
        detail_info = 2131427669;
        details_file_name = 2131427670;
        details_folder_name = 2131427671;
        details_panel_title = 2131427672;
        device_remove_delete_abort = 2131427674;
        device_remove_restore_abort = 2131427675;
        dialog_delete = 2131427676;
        dialog_restoring = 2131427677;
        disconnect_info = 2131427680;
        disconnect_success = 2131427681;
        do_not_save = 2131427685;
        // The numbers assigned in this block jump from 2131427685 (do_not_save) to 2131428005
        // here. The 318 zenrodor_ fields whose numbers fall between them carry their own
        // initializers and so have no statement in this block.
        document_category = 2131428005;
        document_docs = 2131428006;
        document_draft = 2131428007;
        document_pdf = 2131428008;
        document_sheets = 2131428009;
        document_slides = 2131428010;
        document_txt = 2131428011;
        // Down_arrow takes 2131428013, skipping the constant double_list_message_no at 2131428012.
        down_arrow = 2131428013;
        download = 2131428014;
        download_and_favorite = 2131428015;
        download_app = 2131428016;
        // Download_tips_cloud takes 2131428021, after download_continue to
        // download_second_line_msg, which are constants at 2131428017 to 2131428020.
        download_tips_cloud = 2131428021;
        downloading = 2131428022;
        downloading_detail_new = 2131428024;
        // The two drm_ro_can_ values, 2131428028 and 2131428029.
        drm_ro_can_forward = 2131428028;
        drm_ro_can_not_forward = 2131428029;
        // The four drm_ro_interval_ unit values, 2131428032 to 2131428035.
        drm_ro_interval_days = 2131428032;
        drm_ro_interval_hours = 2131428033;
        drm_ro_interval_minutes = 2131428034;
        drm_ro_interval_seconds = 2131428035;
        drm_ro_license_invalid = 2131428036;
        drm_ro_license_valid = 2131428039;
        drm_ro_operation_display = 2131428040;
        drm_ro_operation_play = 2131428041;
        drop_not_supported = 2131428046;
        edit_label = 2131428047;
        enable_browser = 2131428051;
        enable_browser_content = 2131428052;
        encrypted_compressed_check = 2131428053;
        encrypted_compressed_extract = 2131428054;
        encrypted_extract_psw_error = 2131428055;
        error_message = 2131428056;
        exctract_edit_del_encryption_archive_toast = 2131428057;
        exctract_edit_encryption_archive_toast = 2131428058;
        exctract_new_error_tip = 2131428062;
        exctract_recompresstion_add_hint = 2131428064;
        exctract_recompresstion_delete_hint = 2131428065;
        // Exit takes 2131428066; the next statement jumps to 2131428087, past the constants up to
        // 2131428084 and the unused 2131428085 and 2131428086.
        exit = 2131428066;
        extract_done = 2131428087;
        extract_to = 2131428089;
        extracting = 2131428090;
        // Favorite_file_is_removed takes 2131428094.
        favorite_file_is_removed = 2131428094;
        file_category_others = 2131428097;
        file_collect_guide_title = 2131428098;
        file_collecting = 2131428099;
        file_deleted_error = 2131428100;
        file_from_the_sd = 2131428101;
        file_from_the_udisk = 2131428102;
        // File_info_modify_time and its _new form take 2131428103 and 2131428104.
        file_info_modify_time = 2131428103;
        file_info_modify_time_new = 2131428104;
        file_info_name = 2131428105;
        file_info_size = 2131428106;
        file_manager_privacy_statement = 2131428108;
        file_name_exist = 2131428109;
        file_no_exist_delete_favorite = 2131428110;
        file_not_exist = 2131428111;
        file_not_exist_remove = 2131428112;
        file_operation_exception_two = 2131428113;
        file_preview_title = 2131428114;
        file_renamed_error = 2131428115;
        file_sec_pick_select_hint = 2131428118;
        file_sec_pick_title_hint = 2131428119;
        file_services_camera = 2131428120;
        file_services_internet_access = 2131428123;
        file_viewer_detail_name = 2131428126;
        file_viewer_detail_size = 2131428127;
        file_viewer_detail_type = 2131428128;
        // This is the one statement here whose number breaks the rising order: filemanager_name
        // gets 2131427328, the lowest number in the class, between 2131428128 and 2131428129.
        filemanager_name = 2131427328;
        // Numbering resumes at 2131428129, straight after file_viewer_detail_type two statements
        // above.
        filemanager_other_device = 2131428129;
        filemanager_personal_collection_list_title = 2131428130;
        filemanager_personal_share_list_title = 2131428131;
        filename_contains_illegal_characters = 2131428132;
        files = 2131428133;
        // Filter_size_picture takes 2131428147; the filter_ numbers around it belong to constants.
        filter_size_picture = 2131428147;
        filtrate = 2131428154;
        fingerprint_button = 2131428155;
        fm_select_filesize = 2131428156;
        folder_cannot_drag_file = 2131428157;
        folder_deleted_error = 2131428158;
        // The folder_ statements fill 2131428157 to 2131428165 without a gap.
        folder_info_include = 2131428159;
        folder_info_name = 2131428160;
        folder_info_size = 2131428161;
        folder_no_content = 2131428162;
        folder_no_edit_category_my_file = 2131428163;
        folder_noedit_category_auto_bookmark = 2131428164;
        folder_renamed_error = 2131428165;
        folders = 2131428166;
        four_tab_name = 2131428167;
        // The seven get_ values, 2131428169 to 2131428175.
        get_about_failure = 2131428169;
        get_about_success = 2131428170;
        get_detail = 2131428171;
        get_file_list_failure = 2131428172;
        get_file_list_success = 2131428173;
        get_preview_image_error = 2131428174;
        getting_file = 2131428175;
        global_collection_is_successful = 2131428176;
        gmail_selected_files = 2131428178;
        go_back = 2131428179;
        go_to_document_to_manage = 2131428180;
        go_to_enable = 2131428181;
        go_to_upgrade = 2131428182;
        grid_view = 2131428183;
        guide_content_file_collect = 2131428184;
        guide_content_file_collect_no_honor_doc = 2131428185;
        // Hide and hide_block_source take 2131428187 and 2131428188; 2131428189 and 2131428190 are
        // constants.
        hide = 2131428187;
        hide_block_source = 2131428188;
        hide_copy_toast = 2131428191;
        hide_cut_toast = 2131428192;
        hidisk_app_recommend = 2131428193;
        hidisk_app_twin_data = 2131428194;
        hidisk_auto_upload_confirm_close = 2131428195;
        hidisk_auto_upload_confirm_details_new = 2131428196;
        hidisk_auto_upload_confirm_open = 2131428197;
        // Hidisk_auto_upload_confirm_title takes 2131428199, and the next statement jumps to
        // 2131428201, since no field in this class takes 2131428200.
        hidisk_auto_upload_confirm_title = 2131428199;
        hidisk_category_all_images = 2131428201;
        hidisk_category_all_videos = 2131428202;
        hidisk_clear = 2131428203;
        hidisk_clone_path_operation_fail_toast = 2131428204;
        hidisk_complete_addsource = 2131428205;
        hidisk_confirm_removesource = 2131428206;
        hidisk_edit = 2131428207;
        hidisk_file_preview_audio_not_found = 2131428208;
        // Hidisk_file_size_gb at 2131428210 is the only file size unit set here; b, kb and mb are
        // constants.
        hidisk_file_size_gb = 2131428210;
        // The six hidisk_file_size_range_ values, 2131428213 to 2131428218.
        hidisk_file_size_range_gb_gb = 2131428213;
        hidisk_file_size_range_kb_mb = 2131428214;
        hidisk_file_size_range_larger_gb = 2131428215;
        hidisk_file_size_range_mb_gb = 2131428216;
        hidisk_file_size_range_mb_mb = 2131428217;
        hidisk_file_size_range_smaller_kb = 2131428218;
        hidisk_global_search_no_file = 2131428222;
        hidisk_global_search_try_deep_search = 2131428223;
        hidisk_honorprint_display_name = 2131428224;
        hidisk_install_application = 2131428226;
        hidisk_local_storage = 2131428227;
        hidisk_menu_delete_favorite_new = 2131428228;
        hidisk_menu_delete_favorite_new_btn = 2131428229;
        hidisk_menu_favorite_new = 2131428230;
        hidisk_menu_favorite_new_btn = 2131428231;
        hidisk_my_drive = 2131428232;
        hidisk_my_pad = 2131428233;
        hidisk_my_phone = 2131428234;
        hidisk_num = 2131428235;
        hidisk_operate_source_exception = 2131428236;
        hidisk_position = 2131428237;
        hidisk_preview_archive = 2131428238;
        hidisk_preview_extract = 2131428239;
        hidisk_quick_access_addsource = 2131428241;
        hidisk_quick_access_allsource = 2131428242;
        hidisk_quick_access_common = 2131428243;
        hidisk_quick_access_edit = 2131428244;
        hidisk_quick_access_more = 2131428245;
        hidisk_quick_access_upload_tips = 2131428247;
        hidisk_receive_and_download = 2131428248;
        hidisk_recent_deleted = 2131428249;
        hidisk_recent_shield_tips_local = 2131428250;
        hidisk_recent_shield_toast = 2131428251;
        hidisk_screen_recording = 2131428253;
        hidisk_screenshot_display_name = 2131428254;
        // Hidisk_setting_show_hidden_file takes 2131428258 and hidisk_tab_browser 2131428260; no
        // field in this class takes 2131428259.
        hidisk_setting_show_hidden_file = 2131428258;
        hidisk_tab_browser = 2131428260;
        // The six hint_ values, 2131428262 to 2131428267.
        hint_file_exist = 2131428262;
        hint_file_no_exist = 2131428263;
        hint_folder_no_exist = 2131428264;
        hint_no_enough_space = 2131428265;
        hint_phone_capacity_new = 2131428266;
        hint_unknown_execption = 2131428267;
        // The three hishare_diglog_btn_ values, 2131428268 to 2131428270.
        hishare_diglog_btn_cancel = 2131428268;
        hishare_diglog_btn_message = 2131428269;
        hishare_diglog_btn_ok = 2131428270;
        hn_wait_upgrade_cloud_storage = 2131428292;
        hnoffice_stop_update_for_low_battery = 2131428294;
        hnoffice_stop_upload_for_low_battery = 2131428295;
        honor_office = 2131428297;
        honor_strongbox_unbind_account_success = 2131428298;
        honor_strongbox_unbind_face_account = 2131428299;
        icloud = 2131428315;
        image_can_not_setas_wallpaper = 2131428316;
        // Image_category takes 2131428317.
        image_category = 2131428317;
        images_counts_string = 2131428318;
        // Img_info_resolution_new takes 2131428320; img_info_resolution at 2131428319 is a
        // constant.
        img_info_resolution_new = 2131428320;
        import_file_amount_toast = 2131428321;
        import_size_available_toast = 2131428322;
        import_size_limite_toast = 2131428323;
        indicate_extra_file_name = 2131428325;
        // Input_invalid and input_nothing take 2131428327 and 2131428328.
        input_invalid = 2131428327;
        input_nothing = 2131428328;
        iw_ltr_arab_escape = 2131428331;
        labels = 2131428334;
        launch_failure_msg = 2131428335;
        list_view = 2131428337;
        load_original_image = 2131428339;
        locale_file_size_exceed_2g = 2131428340;
        locale_strongbox_set_new_pass_new = 2131428342;
        // Location takes 2131428344; the next statement jumps to 2131428397, because the 51
        // location_appname_ constants and login_with_hw_account fill 2131428345 to 2131428396.
        location = 2131428344;
        lookat = 2131428397;
        ltr_arab_escape = 2131428398;
        max_label_count_toast_info_message = 2131428404;
        max_label_nums_toast_message = 2131428405;
        max_reached_length = 2131428406;
        menu_already_setsource = 2131428409;
        // Menu_cancel takes 2131428413.
        menu_cancel = 2131428413;
        menu_clear_all = 2131428414;
        menu_copy_apk = 2131428417;
        // Menu_detail takes 2131428421; its _btn form at 2131428422 is a constant, so the next
        // statement continues at 2131428423.
        menu_detail = 2131428421;
        menu_detail_bubble_message = 2131428423;
        menu_detail_content = 2131428424;
        menu_detail_title = 2131428425;
        menu_done = 2131428426;
        menu_favorite = 2131428428;
        menu_image = 2131428429;
        menu_move = 2131428430;
        menu_new_folder = 2131428434;
        menu_ok = 2131428435;
        menu_other = 2131428437;
        menu_pdf_string = 2131428438;
        menu_search = 2131428442;
        menu_select_all = 2131428444;
        menu_setsource = 2131428448;
        message_time_update = 2131428460;
        message_update_metadata = 2131428461;
        // The six move_ values, 2131428465 to 2131428470.
        move_file_failure = 2131428465;
        move_file_name_too_long = 2131428466;
        move_file_success = 2131428467;
        move_folder_name_too_long = 2131428468;
        move_to_back = 2131428469;
        move_to_front = 2131428470;
        moving = 2131428472;
        msg_loading = 2131428473;
        multiple_delete_fail = 2131428475;
        multiple_download_fail = 2131428476;
        my_collection = 2131428477;
        my_file = 2131428478;
        // Neighbor_agreement takes 2131428482; network_anomaly_wlan follows at 2131428495, past
        // constants and the unused 2131428486 to 2131428493.
        neighbor_agreement = 2131428482;
        network_anomaly_wlan = 2131428495;
        network_neighbor = 2131428496;
        new_folder = 2131428498;
        new_folder_name = 2131428499;
        new_label = 2131428500;
        new_label_name = 2131428501;
        // No_access through no_installation_package take 2131428502 to 2131428509.
        no_access = 2131428502;
        no_card = 2131428503;
        no_checked = 2131428504;
        no_devives = 2131428505;
        no_favorite_file = 2131428506;
        no_favorite_file_2 = 2131428507;
        no_file = 2131428508;
        no_installation_package = 2131428509;
        no_logged_samba_can_selecte = 2131428511;
        no_neighbor = 2131428512;
        no_other_files = 2131428513;
        no_premission_access_path = 2131428514;
        not_deal_cloud_file_network_disconnected = 2131428520;
        not_enough_space = 2131428521;
        not_paste_itself = 2131428523;
        not_remind = 2131428524;
        not_selected = 2131428525;
        notification_cloud_take_down = 2131428527;
        number_reached_limit = 2131428530;
        // Open takes 2131428532.
        open = 2131428532;
        open_failure_msg = 2131428533;
        operate_failed = 2131428535;
        operation_skip = 2131428536;
        operation_stop = 2131428537;
        // Other_setting and its four diglog_btn_ forms take 2131428541 to 2131428545.
        other_setting = 2131428541;
        other_setting_diglog_btn_cancel = 2131428542;
        other_setting_diglog_btn_message = 2131428543;
        other_setting_diglog_btn_message_app = 2131428544;
        other_setting_diglog_btn_ok = 2131428545;
        over_write = 2131428547;
        over_write_all = 2131428548;
        overid_file_tile = 2131428550;
        overid_folder_tile = 2131428551;
        // The twelve overide_ values, 2131428553 to 2131428564.
        overide_button_drump = 2131428553;
        overide_button_remain = 2131428554;
        overide_create_time = 2131428555;
        overide_dest_file_tip = 2131428556;
        overide_dest_folder_tip = 2131428557;
        overide_file_msg = 2131428558;
        overide_folder_msg = 2131428559;
        overide_modify_time = 2131428560;
        overide_src_file_subinfo = 2131428561;
        overide_src_file_tip = 2131428562;
        overide_src_folder_subinfo = 2131428563;
        overide_src_folder_tip = 2131428564;
        // Password takes 2131428565.
        password = 2131428565;
        password_check_failed_excess_msg = 2131428566;
        paste = 2131428568;
        paste_cancle_notify_toast = 2131428569;
        paste_conflict_diglog_btn_cancel = 2131428570;
        paste_conflict_diglog_btn_message = 2131428571;
        paste_conflict_diglog_btn_ok = 2131428572;
        paste_fails_permission_denied = 2131428573;
        paste_notify_name = 2131428574;
        paste_ok = 2131428575;
        pasteing = 2131428576;
        pasting = 2131428577;
        path_new = 2131428579;
        // Pcdir_upload_file_length_error takes 2131428585; its _1 and _2 forms are constants.
        pcdir_upload_file_length_error = 2131428585;
        personal_data_collected_declare = 2131428593;
        personal_data_collected_list = 2131428594;
        personal_data_shared_declare = 2131428595;
        personal_data_shared_list = 2131428596;
        phone = 2131428600;
        pie_available = 2131428604;
        pie_cloud_space_full = 2131428605;
        pie_local_storage = 2131428606;
        // Pls_enter_label_name takes 2131428612, past the constants play_pause and playing_games
        // and the unused 2131428608 to 2131428610.
        pls_enter_label_name = 2131428612;
        preview_add_file = 2131428615;
        print_limit_exceed_msg = 2131428616;
        // Privacy_mode_basic takes 2131428618.
        privacy_mode_basic = 2131428618;
        privacy_mode_basic_dialog_tips = 2131428620;
        privacy_mode_basic_subtitle = 2131428621;
        privacy_mode_full = 2131428629;
        privacy_mode_full_subtitle = 2131428631;
        privacy_mode_full_subtitle1 = 2131428632;
        privacy_mode_full_subtitle2 = 2131428633;
        privacy_service_mode = 2131428635;
        prompts_content = 2131428638;
        provide_cloud_service_new = 2131428641;
        pwd_displayed = 2131428643;
        pwd_hidden = 2131428644;
        pwd_hidden_or_display = 2131428645;
        // The eight quick_access_ values, 2131428646 to 2131428653.
        quick_access_download_files = 2131428646;
        quick_access_edited_images = 2131428647;
        quick_access_saved_images = 2131428648;
        quick_access_saved_videos = 2131428649;
        quick_access_sent_images_new = 2131428650;
        quick_access_sent_videos = 2131428651;
        quick_access_taked_photo = 2131428652;
        quick_access_taked_videos = 2131428653;
        recent = 2131428655;
        // This and the next statement set the only two recent_app_ blank finals, 2131428696 and
        // 2131428709.
        recent_app_honorShare = 2131428696;
        recent_app_screen_shot = 2131428709;
        // The recent_guide_ through recent_recovery_ values, 2131428718 to 2131428726.
        recent_guide_dialog_msg = 2131428718;
        recent_guide_more = 2131428719;
        recent_guide_title = 2131428720;
        recent_item_title = 2131428721;
        recent_load_end = 2131428722;
        recent_loading = 2131428723;
        recent_loading_timeout_hint = 2131428724;
        recent_more = 2131428725;
        recent_recovery_dialog_text_1 = 2131428726;
        recent_shield = 2131428728;
        recently_deleted_cloud_dialog_tip = 2131428730;
        recently_deleted_dialog_clear_all_title = 2131428731;
        recently_deleted_is_null = 2131428733;
        recently_deleted_tip = 2131428734;
        recovery = 2131428736;
        // Recycle_permanently_remove_select_all takes 2131428738.
        recycle_permanently_remove_select_all = 2131428738;
        recycle_remove_completely = 2131428740;
        recycle_restore_result = 2131428741;
        recycle_restore_success = 2131428742;
        redownload_file_error = 2131428743;
        redownload_file_tip = 2131428744;
        refresh_timeout_toast = 2131428746;
        remove_sd_card_warning = 2131428748;
        rename = 2131428749;
        renamefile_fail = 2131428750;
        restore_completed = 2131428752;
        restore_notification_toast = 2131428753;
        restore_suspended = 2131428754;
        // The four safeboxfile_ values, 2131428759 to 2131428762.
        safeboxfile_tagtitle = 2131428759;
        safeboxfile_title_tipinfo_cn_self = 2131428760;
        safeboxfile_title_tipinfo_en_self = 2131428761;
        safeboxfile_update = 2131428762;
        save = 2131428763;
        save_as = 2131428764;
        save_confirm_message = 2131428765;
        save_to = 2131428766;
        scan_files = 2131428768;
        scanning = 2131428769;
        // The search_ statements skip 2131428777 and 2131428781, which belong to constants.
        search_apk = 2131428773;
        search_app = 2131428774;
        search_audio = 2131428775;
        search_compress = 2131428776;
        search_doc = 2131428778;
        search_file = 2131428779;
        search_image = 2131428780;
        search_video = 2131428782;
        select_file = 2131428784;
        select_local_folder = 2131428785;
        select_target_location = 2131428786;
        select_title = 2131428787;
        select_title_item = 2131428788;
        send_file = 2131428789;
        setting = 2131428793;
        setting_cloud_title = 2131428796;
        setting_long_click_mode = 2131428802;
        setting_multi_mode_tip = 2131428803;
        setting_show_hidden_detail = 2131428805;
        setting_show_system = 2131428806;
        setting_show_system_detail = 2131428807;
        setting_single_mode_tip = 2131428808;
        // Setting_single_mode_title takes 2131428809, and the next statement jumps to 2131428813;
        // no field in this class takes 2131428810 to 2131428812.
        setting_single_mode_title = 2131428809;
        settings_content_file_collect = 2131428813;
        settings_content_file_collect_no_honor_doc = 2131428814;
        settings_item_summary_view_content = 2131428815;
        settings_item_summary_view_title = 2131428817;
        settings_summary_networking = 2131428818;
        settings_title_file_collect = 2131428819;
        share_limit_exceed_msg = 2131428821;
        single_file_copy_fail = 2131428825;
        smb_server_fail = 2131428826;
        sort_asc = 2131428827;
        sort_desc = 2131428832;
        sort_dialog_title = 2131428833;
        sort_option_name = 2131428834;
        sort_option_size = 2131428835;
        sort_option_time = 2131428836;
        sort_option_type = 2131428837;
        // Space_not_enough takes 2131428838.
        space_not_enough = 2131428838;
        spinner_list = 2131428839;
        stop_upload_for_low_battery = 2131428842;
        storage_available_space = 2131428843;
        storage_space_total = 2131428847;
        storage_space_used = 2131428848;
        str_title = 2131428849;
        // The strong_box_ statements run 2131428850 to 2131428858, then skip two constants and
        // resume at 2131428861.
        strong_box_face_disable = 2131428850;
        strong_box_fg_face_auth_authing = 2131428851;
        strong_box_fg_face_recog = 2131428852;
        strong_box_fg_no_face_retry = 2131428853;
        strong_box_fg_not_match_face_retry = 2131428854;
        strong_box_fg_use_finger_sensor = 2131428855;
        strong_box_fg_use_pwd_entry = 2131428856;
        strong_box_fp_disable = 2131428857;
        strong_box_fp_verify_success = 2131428858;
        strong_box_security_tip_title = 2131428861;
        // The strongbox_ statements start at 2131428862 and skip each strongbox_ constant in turn.
        strongbox_answer_err_tip_new = 2131428862;
        strongbox_answer_simple_dlg_title = 2131428863;
        strongbox_answer_simple_dlg_txt_new = 2131428864;
        strongbox_bind = 2131428865;
        strongbox_bind_face_fail = 2131428866;
        strongbox_bind_face_success = 2131428867;
        strongbox_bind_face_tip = 2131428868;
        strongbox_bind_fingerprint = 2131428869;
        strongbox_bind_fingerprint_dialog = 2131428870;
        strongbox_bind_fingerprint_fail = 2131428871;
        strongbox_bind_fingerprint_succes = 2131428873;
        strongbox_bracket = 2131428874;
        strongbox_cancel_bind = 2131428875;
        strongbox_change_message_new = 2131428876;
        strongbox_confirm_password_new = 2131428878;
        strongbox_creat_new = 2131428879;
        strongbox_creat_recommend_path = 2131428880;
        strongbox_creat_storage_location = 2131428881;
        strongbox_create_fail_toast = 2131428882;
        strongbox_crerat_path = 2131428883;
        strongbox_current_location_show = 2131428884;
        strongbox_current_use = 2131428885;
        strongbox_deleted_show_message = 2131428886;
        strongbox_deleted_show_select = 2131428887;
        strongbox_destory_by_face = 2131428888;
        strongbox_destory_by_face_finger = 2131428889;
        strongbox_destroy = 2131428890;
        strongbox_destroy_with_fingerprint = 2131428891;
        strongbox_differ_new_and_old_password = 2131428892;
        strongbox_exit_content = 2131428893;
        strongbox_exit_content_switch = 2131428894;
        strongbox_exit_title = 2131428895;
        strongbox_face_dialog_info_new = 2131428896;
        strongbox_face_dialog_title = 2131428897;
        strongbox_face_finger_state_ok_new = 2131428899;
        strongbox_face_info = 2131428900;
        strongbox_face_ok_state = 2131428901;
        strongbox_face_state_fail = 2131428902;
        strongbox_face_state_no_data = 2131428903;
        strongbox_face_state_recognizing = 2131428904;
        strongbox_fingerprint_auth_retry = 2131428905;
        strongbox_forget_password_new = 2131428907;
        strongbox_input_password = 2131428909;
        strongbox_modify_question = 2131428913;
        strongbox_move_default_path = 2131428914;
        strongbox_move_file_to_box_startup = 2131428916;
        strongbox_move_select_path = 2131428917;
        strongbox_move_select_path_moveout = 2131428918;
        strongbox_move_title = 2131428919;
        strongbox_new_pass_set = 2131428920;
        strongbox_no_sdcard_new = 2131428921;
        strongbox_not_support_usbfile = 2131428922;
        strongbox_old_pass_title = 2131428924;
        strongbox_open_fail_update = 2131428925;
        strongbox_open_fail_update_oversea = 2131428926;
        strongbox_original_path = 2131428927;
        strongbox_pass_set = 2131428928;
        strongbox_password_dismatch = 2131428929;
        strongbox_password_min_length_error = 2131428930;
        strongbox_pwd_err_tip = 2131428934;
        strongbox_pwd_input_error = 2131428935;
        strongbox_pwd_length_error = 2131428936;
        strongbox_pwd_simple_dlg_title = 2131428937;
        strongbox_pwd_simple_dlg_txt = 2131428938;
        strongbox_pwd_tip_new = 2131428939;
        strongbox_recover_file = 2131428940;
        strongbox_remove_fingerprint = 2131428941;
        strongbox_reset_pass_success = 2131428942;
        strongbox_security_ques_set = 2131428945;
        strongbox_security_ques_set_info = 2131428946;
        // Strongbox_security_question_100 takes 2131428950, the only security question number set
        // here.
        strongbox_security_question_100 = 2131428950;
        strongbox_select = 2131428969;
        strongbox_set_security = 2131428970;
        strongbox_setting_change = 2131428973;
        strongbox_setting_location = 2131428974;
        // The four strongbox_startup_ values, 2131428976 to 2131428979.
        strongbox_startup_actionbar_title = 2131428976;
        strongbox_startup_enable = 2131428977;
        strongbox_startup_guide_content = 2131428978;
        strongbox_startup_setting_password_new = 2131428979;
        strongbox_switch = 2131428980;
        strongbox_unbind_face = 2131428981;
        strongbox_unbind_face_finger = 2131428982;
        strongbox_verify_pass = 2131428983;
        // Switch_state_off and switch_state_on take 2131428994 and 2131428995.
        switch_state_off = 2131428994;
        switch_state_on = 2131428995;
        sync_upload_error = 2131428996;
        system_category = 2131428997;
        system_file_delete_fail = 2131428998;
        // Tab_item_application takes 2131428999; tab_item_phone at 2131429000 is a constant, so
        // the next statement resumes at 2131429001.
        tab_item_application = 2131428999;
        tab_item_recent = 2131429001;
        tab_item_sdcard_new = 2131429002;
        tab_item_usb = 2131429003;
        tag_added = 2131429004;
        // The nine talkback_ values, 2131429005 to 2131429013.
        talkback_image = 2131429005;
        talkback_name_asc = 2131429006;
        talkback_name_desc = 2131429007;
        talkback_newversion_introduction = 2131429008;
        talkback_size_asc = 2131429009;
        talkback_size_desc = 2131429010;
        talkback_time_asc = 2131429011;
        talkback_time_desc = 2131429012;
        talkback_video = 2131429013;
        // The_external_storage_device_has_been_removed takes 2131429015, after the unused
        // 2131429014.
        the_external_storage_device_has_been_removed = 2131429015;
        tip_rename_input_error = 2131429021;
        // Title_error takes 2131429024, after the unused 2131429022 and 2131429023.
        title_error = 2131429024;
        title_system_file = 2131429026;
        toast_fold_not_support_modify = 2131429027;
        // Unknown and unknown_error_occurred take 2131429030 and 2131429031.
        unknown = 2131429030;
        unknown_error_occurred = 2131429031;
        up_arrow = 2131429032;
        update_file_failure = 2131429034;
        update_file_success = 2131429035;
        upgrade_browser = 2131429037;
        upgrade_browser_content = 2131429038;
        upgrade_cloud_space_msg = 2131429039;
        // Upload_files and upload_init take 2131429042 and 2131429043.
        upload_files = 2131429042;
        upload_init = 2131429043;
        // Use_mobile_network_title takes 2131429073; the next statement gives using 2131429088,
        // past the upsdk_ and user_agreement_ constants.
        use_mobile_network_title = 2131429073;
        using = 2131429088;
        video_category = 2131429091;
        // The five wait_ values, 2131429096 to 2131429100.
        wait_error_retry = 2131429096;
        wait_none_battery_low = 2131429097;
        wait_none_no_network = 2131429098;
        wait_none_no_wlan = 2131429099;
        wait_upload_sync_continue = 2131429100;
        waiting = 2131429101;
        warning_title = 2131429102;
        webview_net_disconnect = 2131429103;
        webview_url_error = 2131429104;
        wechat_cache = 2131429105;
        // Widget_add_empty_folder takes 2131429107.
        widget_add_empty_folder = 2131429107;
        widget_card_resource_guide = 2131429110;
        // Widget_select_folder at 2131429114 is the highest number assigned in this block; every
        // field above it in the class, 2131429115 to 2131429120, is a constant.
        widget_select_folder = 2131429114;
    }
}
