/*
 * Holds int IDs whose values form one unbroken run, 2131820567 to 2131820590, rising in
 * declaration order, so no two fields share a value. Most are blank finals set in the static
 * block; callers read these from the class at run time, and the first read runs the block. The
 * three fields with initializers fill the values the block skips. As compile-time constants, javac
 * copies them into code compiled against this class, so a change to one reaches callers only after
 * they are recompiled.
 */
package zenrodor.res;

public final class ZenrodorStringIds {
    /**
     * First value of the run, 2131820567, assigned in the static block.
     */
    public static final int zenrodor_mins_ago;

    public static final int zenrodor_netdisk_download_notification_content_all_cancel_variable;

    public static final int zenrodor_netdisk_download_notification_content_fail_variable;

    public static final int zenrodor_netdisk_downloaded_notification_content_all_fail_variable;

    public static final int zenrodor_netdisk_downloaded_notification_content_all_success_variable;

    public static final int zenrodor_netdisk_downloaded_notification_content_no_success_variable;

    public static final int zenrodor_netdisk_downloaded_notification_content_variable;

    public static final int zenrodor_netdisk_file_remove_select_file_new3;

    public static final int zenrodor_netdisk_notification_count;

    /**
     * Fills 2131820576, the single value missing between zenrodor_netdisk_notification_count
     * (2131820575) and zenrodor_netdisk_upload_notification_content_fail_variable (2131820577) in
     * the static block.
     */
    public static final int zenrodor_netdisk_notification_count_no_item = 2131820576;

    public static final int zenrodor_netdisk_upload_notification_content_fail_variable;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_cancel_variable;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_fail_variable;

    public static final int zenrodor_netdisk_uploaded_notification_content_all_success_variable;

    public static final int zenrodor_netdisk_uploaded_notification_content_no_success_variable;

    public static final int zenrodor_netdisk_uploaded_notification_content_variable;

    /**
     * Gets 2131820583 in the static block, the last value before the two declared fields that
     * follow.
     */
    public static final int zenrodor_recent_file_unit;

    /**
     * Like zenrodor_netdisk_notification_count_no_item, this and the next field fill the gap
     * between 2131820583 and 2131820586 in the static block's run.
     */
    public static final int zenrodor_recent_shield_item = 2131820584;

    public static final int zenrodor_recycle_permanently_remove_select_file = 2131820585;

    /**
     * Gets 2131820586, where the static block resumes after the two declared values.
     */
    public static final int zenrodor_search_result_new;

    public static final int zenrodor_select_title_new;

    public static final int zenrodor_transfer_now_tip_message;

    public static final int zenrodor_transfer_pause_tip;

    public static final int zenrodor_transfer_pause_tip_message;

    static {
        // Assignments follow declaration order, each value one above the previous assigned value
        // except where a declared field already holds the skipped value: 2131820576, 2131820584
        // and 2131820585.
        zenrodor_mins_ago = 2131820567;
        zenrodor_netdisk_download_notification_content_all_cancel_variable = 2131820568;
        zenrodor_netdisk_download_notification_content_fail_variable = 2131820569;
        zenrodor_netdisk_downloaded_notification_content_all_fail_variable = 2131820570;
        zenrodor_netdisk_downloaded_notification_content_all_success_variable = 2131820571;
        zenrodor_netdisk_downloaded_notification_content_no_success_variable = 2131820572;
        zenrodor_netdisk_downloaded_notification_content_variable = 2131820573;
        zenrodor_netdisk_file_remove_select_file_new3 = 2131820574;
        zenrodor_netdisk_notification_count = 2131820575;
        zenrodor_netdisk_upload_notification_content_fail_variable = 2131820577;
        zenrodor_netdisk_uploaded_notification_content_all_cancel_variable = 2131820578;
        zenrodor_netdisk_uploaded_notification_content_all_fail_variable = 2131820579;
        zenrodor_netdisk_uploaded_notification_content_all_success_variable = 2131820580;
        zenrodor_netdisk_uploaded_notification_content_no_success_variable = 2131820581;
        zenrodor_netdisk_uploaded_notification_content_variable = 2131820582;
        zenrodor_recent_file_unit = 2131820583;
        zenrodor_search_result_new = 2131820586;
        zenrodor_select_title_new = 2131820587;
        zenrodor_transfer_now_tip_message = 2131820588;
        zenrodor_transfer_pause_tip = 2131820589;
        // Last and highest value of the run, 2131820590.
        zenrodor_transfer_pause_tip_message = 2131820590;
    }
}
