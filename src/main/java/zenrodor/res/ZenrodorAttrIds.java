/*
 * Holds six int IDs set in the static block to consecutive values, 2130903042 to 2130903047, in
 * declaration order. They are not compile-time constants, so callers read them from this class at
 * run time.
 */
package zenrodor.res;

public final class ZenrodorAttrIds {
    public static final int zenrodor_shared_delete;

    public static final int zenrodor_upload_lookat;

    public static final int zenrodor_uploadding_click_custom_menu;

    public static final int zenrodor_uploadding_click_failed_menu;

    public static final int zenrodor_uploadding_click_pause_menu;

    public static final int zenrodor_uploadding_click_wait_menu;

    static {
        zenrodor_shared_delete = 2130903042;
        zenrodor_upload_lookat = 2130903043;
        zenrodor_uploadding_click_custom_menu = 2130903044;
        zenrodor_uploadding_click_failed_menu = 2130903045;
        zenrodor_uploadding_click_pause_menu = 2130903046;
        zenrodor_uploadding_click_wait_menu = 2130903047;
    }
}
