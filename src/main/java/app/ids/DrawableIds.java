/*
 * Holds literal int constants named as drawables, in two groups by name prefix, written out rather
 * than generated.
 */
package app.ids;

public final class DrawableIds {
    public static final int hwid_auth_button_background			=	2131233000;
    public static final int hwid_auth_button_normal			=	2131233001;
    public static final int hwid_auth_button_round_black			=	2131233002;
    public static final int hwid_auth_button_round_normal			=	2131233003;
    public static final int hwid_auth_button_round_white			=	2131233004;
    public static final int hwid_auth_button_white			=	2131233005;

    public static final int upsdk_btn_emphasis_normal_layer			=	2131235183;
    public static final int upsdk_cancel_bg			=	2131235184;
    public static final int upsdk_cancel_normal			=	2131235185;
    /**
     * The value one above upsdk_cancel_normal has no name here, so this entry skips it.
     */
    public static final int upsdk_cancel_pressed_bg			=	2131235187;
    public static final int upsdk_third_download_bg			=	2131235188;
    public static final int upsdk_update_all_button			=	2131235189;
}
