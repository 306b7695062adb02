/*
 * Holds int ids for user-visible strings as public static final constants. The first block sets
 * literal values. The last block copies its values from StringIds2, so both classes give the same
 * id for the same name. Fields set from literals are compile-time constants, so their numbers are
 * built into the code that reads them, and that code must be recompiled when a value changes.
 */
package app.resources;

public final class StringIds {
    public static final int applock_fingerprint_error_locked = 2131820544;
    public static final int applock_fingerprint_error_try_more = 2131820545;
    /**
     * Add, delete and move each have three ids, _one, _two and _success_new, at consecutive values
     * from 2131820546 to 2131820554.
     */
    public static final int box_file_add_result_new_one = 2131820546;
    public static final int box_file_add_result_new_two = 2131820547;
    public static final int box_file_add_result_success_new = 2131820548;
    public static final int box_file_delete_result_new_one = 2131820549;
    public static final int box_file_delete_result_new_two = 2131820550;
    public static final int box_file_delete_result_success_new = 2131820551;
    public static final int box_file_move_result_new_one = 2131820552;
    public static final int box_file_move_result_new_two = 2131820553;
    public static final int box_file_move_result_success_new = 2131820554;

    /**
     * The value skips 2131820555, so neighbouring names are not always one apart.
     */
    public static final int category_down_group_sub_count = 2131820556;

    public static final int clear_cache_conflict_msg = 2131820557;

    public static final int copy_path_select_title = 2131820558;

    public static final int days_ago = 2131820559;

    public static final int delete_cache_conflict_msg = 2131820560;

    public static final int delete_cloud_files = 2131820561;

    public static final int delete_file_or_folder = 2131820562;

    public static final int deletied_items = 2131820563;

    public static final int deletied_items_file = 2131820564;

    /**
     * deletied_items, deleting_items, restored_items and restoring_items each pair with a _file
     * variant at the next value up.
     */
    public static final int deleting_items = 2131820565;

    public static final int deleting_items_file = 2131820566;

    /**
     * Values resume at 2131820591, so nothing in this class uses 2131820567 to 2131820590.
     */
    public static final int dragfiles_max_number_msg = 2131820591;

    public static final int file_sec_pick_select_title = 2131820592;

    public static final int files_copy_fail = 2131820593;

    public static final int files_permission_instruction_detail1 = 2131820594;

    public static final int hidisk_dragfiles_save_path_msg_new_feature_x = 2131820595;

    public static final int hn_wait_cloud_storage_not_enough = 2131820596;

    public static final int hnfiles_num = 2131820597;

    public static final int hours_ago = 2131820598;

    public static final int hwedittext_password_inputed_number = 2131820599;

    public static final int hwedittext_password_total = 2131820600;

    public static final int message_uploading = 2131820601;

    public static final int mins_ago = 2131820602;

    public static final int months_ago = 2131820603;

    /**
     * Further gaps fall at 2131820604, 2131820605, 2131820607 and 2131820609.
     */
    public static final int netdisk_file_remove_select_files_new = 2131820606;

    public static final int netdisk_notification_count = 2131820608;

    public static final int past_number = 2131820610;

    public static final int path_select_title = 2131820611;

    public static final int path_select_title_cut = 2131820612;

    public static final int path_select_title_cut_new = 2131820613;

    public static final int path_select_title_share = 2131820614;

    public static final int path_select_title_upload = 2131820615;

    public static final int recent_file_unit = 2131820616;

    public static final int recent_recovery_dialog_text = 2131820617;

    public static final int recently_deleted_days_p = 2131820618;

    public static final int recovered_msg = 2131820619;

    public static final int recycle_permanently_remove_select_file = 2131820620;

    public static final int restored_items = 2131820621;

    public static final int restored_items_file = 2131820622;

    public static final int restoring_items = 2131820623;

    public static final int restoring_items_file = 2131820624;

    public static final int search_result_new = 2131820625;

    public static final int select_max_num_tips = 2131820626;

    public static final int select_title_new = 2131820627;

    /**
     * The strongbox locked messages come in _part_one and _part_two pairs at adjacent values: bio
     * face, bio finger and face state. The change-move failure pair follows the same _one and _two
     * pattern.
     */
    public static final int strongbox_bio_face_locked_part_one = 2131820628;

    public static final int strongbox_bio_face_locked_part_two = 2131820629;

    public static final int strongbox_bio_finger_locked_part_one = 2131820630;

    public static final int strongbox_bio_finger_locked_part_two = 2131820631;

    public static final int strongbox_change_move_failed_one = 2131820632;

    public static final int strongbox_change_move_failed_two = 2131820633;

    public static final int strongbox_face_state_locked_part_one = 2131820634;

    public static final int strongbox_face_state_locked_part_two = 2131820635;

    /**
     * The minute and second lock-time ids sit next to each other, followed by the remaining-try
     * ids for answers and passwords.
     */
    public static final int strongbox_lock_time_minute = 2131820636;

    public static final int strongbox_lock_time_second = 2131820637;

    public static final int strongbox_remaining_answer_try = 2131820638;

    public static final int strongbox_remaining_password_try = 2131820639;

    public static final int success_title_copy = 2131820640;

    public static final int success_title_cut = 2131820641;

    public static final int upload_big_file_error = 2131820642;

    public static final int wait_upload_error = 2131820643;

    public static final int wait_upload_no_network = 2131820644;

    public static final int wait_upload_no_wlan = 2131820645;

    public static final int years_ago = 2131820646;

    // Strings that callers read through this class; their ids are the ones StringIds2 holds.
    public static final int button_download_WLAN = StringIds2.button_download_WLAN;
    /**
     * These fields are assigned once from the StringIds2 fields of the same name, so each one
     * always holds the StringIds2 value.
     */
    public static final int button_download_immediately = StringIds2.button_download_immediately;
    public static final int button_download_net = StringIds2.button_download_net;
    public static final int button_upload_WLAN = StringIds2.button_upload_WLAN;
    public static final int button_upload_immediately = StringIds2.button_upload_immediately;
    public static final int button_upload_net = StringIds2.button_upload_net;
    public static final int cancel = StringIds2.cancel;
    public static final int category_today = StringIds2.category_today;
    public static final int download_mobile_title = StringIds2.download_mobile_title;
    public static final int favorites_space = StringIds2.favorites_space;
    public static final int global_favorites = StringIds2.global_favorites;
    public static final int hidisk_my_pad = StringIds2.hidisk_my_pad;
    public static final int hidisk_my_phone = StringIds2.hidisk_my_phone;
    public static final int hishare_diglog_btn_cancel = StringIds2.hishare_diglog_btn_cancel;
    public static final int iw_ltr_arab_escape = StringIds2.iw_ltr_arab_escape;
    public static final int sort_option_name = StringIds2.sort_option_name;
    public static final int sort_option_size = StringIds2.sort_option_size;
    public static final int sort_option_time = StringIds2.sort_option_time;
    public static final int str_title = StringIds2.str_title;
    public static final int talkback_name_asc = StringIds2.talkback_name_asc;
    public static final int talkback_name_desc = StringIds2.talkback_name_desc;
    public static final int talkback_size_asc = StringIds2.talkback_size_asc;
    public static final int talkback_size_desc = StringIds2.talkback_size_desc;
    public static final int talkback_time_asc = StringIds2.talkback_time_asc;
    public static final int talkback_time_desc = StringIds2.talkback_time_desc;
    public static final int tip_mobile_message = StringIds2.tip_mobile_message;
    public static final int upload_mobile_title = StringIds2.upload_mobile_title;
    public static final int yesterday = StringIds2.yesterday;
    public static final int yoyo_memories = StringIds2.yoyo_memories;
}
