/*
 * Holds six int IDs set in the static block to consecutive values, 2131689480 to 2131689485. They
 * are not compile-time constants, so callers read them from this class at run time.
 */
package zenrodor.res;

public final class ZenrodorMenuIds {
    public static final int zenrodor_doc_menu_cloud_multi;

    public static final int zenrodor_doc_menu_cloud_multi_8x;

    public static final int zenrodor_menu_upload_from_local;

    public static final int zenrodor_paste_menu;

    public static final int zenrodor_recycle_menu;

    public static final int zenrodor_upload_menu;

    static {
        zenrodor_doc_menu_cloud_multi = 2131689480;
        zenrodor_doc_menu_cloud_multi_8x = 2131689481;
        zenrodor_menu_upload_from_local = 2131689482;
        zenrodor_paste_menu = 2131689483;
        zenrodor_recycle_menu = 2131689484;
        zenrodor_upload_menu = 2131689485;
    }
}
