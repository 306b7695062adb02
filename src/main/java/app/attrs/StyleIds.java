/*
 * Lists int ids of styles and text appearances for the edit-text, counter, error-tip, help and
 * icon text layouts, and for compat notifications. Three fields are blank finals set in the static
 * block at the end, so only they escape constant folding. The rest are inlined into readers at
 * compile time.
 */
package app.attrs;

// Generated style resource ids.
public final class StyleIds {

    public static final int TextAppearance_Compat_Notification = 2131951967;

    public static final int TextAppearance_Compat_Notification_Info = 2131951968;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131951970;

    public static final int TextAppearance_Compat_Notification_Time = 2131951973;

    public static final int TextAppearance_Compat_Notification_Title = 2131951975;

    public static final int TextAppearance_Design_HwCounterTextLayout = 2131951983;

    public static final int TextAppearance_Design_HwErrorTipTextLayout = 2131951984;

    public static final int TextAppearance_Design_HwHelpTextLayout = 2131951985;

    /**
     * This is a blank final, assigned in the static block. Reading it from another class loads and
     * initializes this class instead of using an inlined literal.
     */
    public static final int Theme_HwEditText;

    public static final int Widget_Compat_NotificationActionContainer = 2131952192;

    public static final int Widget_Compat_NotificationActionText = 2131952193;

    public static final int Widget_Emui_Dark_HwEditText = 2131952216;

    public static final int Widget_Emui_Dark_HwEditText_Linear = 2131952217;

    public static final int Widget_Emui_Emphasize_HwEditText = 2131952218;

    public static final int Widget_Emui_HwClickEffectStyle_Dark = 2131952224;

    public static final int Widget_Emui_HwClickEffectStyle_Light = 2131952225;

    public static final int Widget_Emui_HwCounterTextLayout = 2131952226;

    public static final int Widget_Emui_HwCounterTextLayout_Dark = 2131952227;

    public static final int Widget_Emui_HwCounterTextLayout_Emphasize = 2131952228;

    public static final int Widget_Emui_HwEditText;

    public static final int Widget_Emui_HwEditText_Linear = 2131952232;

    /**
     * Also a blank final, unlike its _Dark and _Emphasize siblings, which are plain constants. The
     * same run-time read applies.
     */
    public static final int Widget_Emui_HwErrorTipTextLayout;

    public static final int Widget_Emui_HwErrorTipTextLayout_Dark = 2131952234;

    public static final int Widget_Emui_HwErrorTipTextLayout_Emphasize = 2131952235;

    public static final int Widget_Emui_HwHelpTextLayout = 2131952243;

    public static final int Widget_Emui_HwHelpTextLayout_Dark = 2131952244;

    public static final int Widget_Emui_HwHelpTextLayout_Emphasize = 2131952245;

    public static final int Widget_Emui_HwIconTextLayout = 2131952246;

    public static final int Widget_Emui_HwIconTextLayout_Dark = 2131952247;

    public static final int Widget_Emui_HwIconTextLayout_Emphasize = 2131952248;

    static {
        // Each of the three blank finals gets its one required assignment here. Dropping any of
        // them stops the class from compiling.
        Theme_HwEditText = 2131952041;
        Widget_Emui_HwEditText = 2131952231;
        Widget_Emui_HwErrorTipTextLayout = 2131952233;
    }
}
