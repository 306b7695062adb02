/*
 * Holds literal int constants named as colors and grouped by name prefix. The values are written
 * out rather than taken from a generated class, so they stay fixed whatever a build assigns and
 * must be edited here by hand.
 */
package app.ids;

public final class ColorIds {
    /**
     * Gray entries: 1 and 10 are consecutive, while 7 sits six values after 10.
     */
    public static final int emui_color_gray_1			=	2131099963;
    public static final int emui_color_gray_10			=	2131099964;
    public static final int emui_color_gray_7			=	2131099970;

    public static final int hwid_auth_button_color_black			=	2131100543;
    public static final int hwid_auth_button_color_blue			=	2131100544;
    public static final int hwid_auth_button_color_border			=	2131100545;
    public static final int hwid_auth_button_color_gray			=	2131100546;
    public static final int hwid_auth_button_color_red			=	2131100547;
    public static final int hwid_auth_button_color_text_black			=	2131100548;
    public static final int hwid_auth_button_color_text_white			=	2131100549;
    public static final int hwid_auth_button_color_white			=	2131100550;

    /**
     * Six consecutive values, one per name in declaration order.
     */
    public static final int upsdk_blue_text_007dff			=	2131102107;
    public static final int upsdk_category_button_select_pressed			=	2131102108;
    public static final int upsdk_color_gray_1			=	2131102109;
    public static final int upsdk_color_gray_10			=	2131102110;
    public static final int upsdk_color_gray_7			=	2131102111;
    public static final int upsdk_white			=	2131102112;
}
