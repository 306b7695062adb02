package app.ids;

public final class StyleableIds {
	// HuaweiIdAuthButton
    public static final int HuaweiIdAuthButton_hwid_button_theme			=	0;
    public static final int HuaweiIdAuthButton_hwid_color_policy			=	1;
    public static final int HuaweiIdAuthButton_hwid_corner_radius			=	2;

	public static final int[] HuaweiIdAuthButton			=	{
                2130969377			,
                    2130969378			,
                    2130969379
    };
}
