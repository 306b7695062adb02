/*
 * Holds int constants naming drawable resources for the edit-text widgets and for notification
 * backgrounds. Entries are grouped by name prefix, and most have a _dark twin. Nothing here is
 * computed: callers read the fields and pass the ints on wherever a drawable id is expected. Most
 * fields are compile-time constants, which javac copies into every class that reads them, so
 * changing a value means recompiling those readers as well.
 */
package app.attrs;

// Generated drawable resource ids.
public final class DrawableIds {

    public static final int hwedittext_bg_error = 2131232944;

    public static final int hwedittext_bg_error_dark = 2131232945;

    public static final int hwedittext_bg_error_press = 2131232946;

    public static final int hwedittext_bg_error_press_dark = 2131232947;

    public static final int hwedittext_bubble = 2131232948;

    public static final int hwedittext_bubble_dark = 2131232949;

    public static final int hwedittext_bubble_error = 2131232950;

    public static final int hwedittext_bubble_error_dark = 2131232951;

    /**
     * This is a blank final, so it is not a constant expression. Readers fetch it at run time,
     * which first runs this class's static initializer, and it cannot serve as a switch case
     * label. Its value comes from the static block at the end.
     */
    public static final int hwedittext_cursor;

    public static final int hwedittext_default_bubble_emui = 2131232953;

    public static final int hwedittext_default_bubble_emui_dark = 2131232954;

    public static final int hwedittext_default_bubble_press_emui = 2131232957;

    public static final int hwedittext_default_bubble_press_emui_dark = 2131232958;

    public static final int hwedittext_default_linear_actived_emui = 2131232961;

    public static final int hwedittext_default_linear_actived_emui_dark = 2131232962;

    public static final int hwedittext_default_linear_emui = 2131232967;

    public static final int hwedittext_default_linear_emui_dark = 2131232968;

    public static final int hwedittext_default_linear_error_emui = 2131232969;

    public static final int hwedittext_default_linear_error_emui_dark = 2131232970;

    public static final int hwedittext_default_linear_press_emui = 2131232979;

    public static final int hwedittext_default_linear_press_emui_dark = 2131232980;

    public static final int hwedittext_error_linear_press_emui = 2131232985;

    public static final int hwedittext_error_linear_press_emui_dark = 2131232986;

    /**
     * The two visibility entries have no _dark twin, unlike most entries around them.
     */
    public static final int hwedittext_ic_visibility_off_password = 2131232989;

    public static final int hwedittext_ic_visibility_password = 2131232990;

    public static final int hwedittext_icon_res_hot_bubble = 2131232991;

    public static final int hwedittext_icon_res_hot_linear = 2131232992;

    public static final int hwedittext_linear = 2131232993;

    public static final int hwedittext_linear_dark = 2131232994;

    public static final int hwedittext_linear_error = 2131232995;

    public static final int hwedittext_linear_error_dark = 2131232996;

    /**
     * The notification_ entries form a second group, apart from the hwedittext_ ones above, and
     * none of them has a _dark variant.
     */
    public static final int notification_action_background = 2131234881;

    public static final int notification_bg = 2131234883;

    public static final int notification_bg_low = 2131234884;

    public static final int notification_bg_low_normal = 2131234885;

    public static final int notification_bg_low_pressed = 2131234886;

    public static final int notification_bg_normal = 2131234887;

    public static final int notification_bg_normal_pressed = 2131234888;

    public static final int notification_icon_background = 2131234889;

    public static final int notification_template_icon_bg = 2131234890;

    public static final int notification_template_icon_low_bg = 2131234891;

    public static final int notification_tile_bg = 2131234892;

    public static final int notify_panel_notification_icon_bg = 2131234893;

    static {
        // Every blank final must be assigned exactly once before class initialization ends, or
        // javac rejects the class. This is the single assignment for hwedittext_cursor.
        hwedittext_cursor = 2131232952;
    }
}
