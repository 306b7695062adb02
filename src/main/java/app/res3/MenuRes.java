/*
 * Thirty-seven int constants, one apart in line order from 2131689472 to 2131689508, with no
 * methods. That range lies above every literal in AnimRes, LayoutRes2 and DimenRes. The zenrodor_
 * fields sit out of alphabetical order, after distributed_status_always_show and before
 * file_previewer_menu, so only line order matches value order.
 */
package app.res3;

public final class MenuRes {
    public static final int auto_bookmark_menu = 2131689472;
    public static final int box_file_menu = 2131689473;
    public static final int category_home_menu = 2131689474;
    public static final int category_normal = 2131689475;
    /**
     * Each _magic305 field directly follows the field whose name it extends and is one higher, as
     * with category_normal at 2131689475 and this one at 2131689476.
     */
    public static final int category_normal_magic305 = 2131689476;
    public static final int common_source_items = 2131689477;
    public static final int distributed_file_viewer_menu = 2131689478;
    public static final int distributed_status_always_show = 2131689479;
    public static final int zenrodor_doc_menu_cloud_multi = 2131689480;
    public static final int zenrodor_doc_menu_cloud_multi_8x = 2131689481;
    public static final int zenrodor_menu_upload_from_local = 2131689482;
    public static final int zenrodor_paste_menu = 2131689483;
    public static final int zenrodor_recycle_menu = 2131689484;
    public static final int zenrodor_upload_menu = 2131689485;
    public static final int file_previewer_menu = 2131689486;
    public static final int file_viewer_menu = 2131689487;
    public static final int file_viewer_samba_menu = 2131689488;
    public static final int filemanager_paste_menu = 2131689489;
    public static final int filemanager_root_menu = 2131689490;
    public static final int label_add_menu = 2131689491;
    public static final int menu_file_sec_pick = 2131689492;
    public static final int menu_file_selector_category = 2131689493;
    /**
     * This is distinct from zenrodor_menu_upload_from_local at 2131689482; this one is 2131689494,
     * twelve higher. Swapping the two similar names changes the value a caller receives.
     */
    public static final int menu_upload_from_local = 2131689494;
    public static final int normal_status_always_show = 2131689495;
    public static final int normal_status_always_show_magic305 = 2131689496;
    public static final int only_search_menu = 2131689497;
    public static final int only_search_menu_magic305 = 2131689498;
    public static final int quickaccess_more_menu = 2131689499;
    public static final int quickaccess_upload_setting_menu = 2131689500;
    public static final int recent_shield_menu = 2131689501;
    public static final int recently_deleted_menu = 2131689502;
    public static final int samba_file_menu = 2131689503;
    public static final int sdcard_usbdisk_status_always_show_magic = 2131689504;
    public static final int search_menu = 2131689505;
    public static final int source_file_menu = 2131689506;
    public static final int storage_detail_menu = 2131689507;
    public static final int strongbox_root_menu = 2131689508;
}
