/*
 * Supplies attribute arrays and index constants for reading styled attributes. One set is written
 * out literally; the others alias fields of a generated R class of another package, so they follow
 * whatever that build assigns.
 */
package app.ids;

public final class StyleableIds {
	// HuaweiIdAuthButton
    public static final int HuaweiIdAuthButton_hwid_button_theme			=	0;
    /**
     * The three indices, 0 to 2, select positions in the HuaweiIdAuthButton array below, so
     * reordering its values changes which attribute each name reads.
     */
    public static final int HuaweiIdAuthButton_hwid_color_policy			=	1;
    public static final int HuaweiIdAuthButton_hwid_corner_radius			=	2;

	public static final int[] HuaweiIdAuthButton			=	{
                2130969377			,
                    2130969378			,
                    2130969379
    };

    // DividerTextView (res/values/attrs.xml)
    public static final int[] DividerTextView = com.hihonor.filemanager.R.styleable.DividerTextView;
    public static final int DividerTextView_line_show = com.hihonor.filemanager.R.styleable.DividerTextView_line_show;
    public static final int DividerTextView_line_color = com.hihonor.filemanager.R.styleable.DividerTextView_line_color;
    public static final int DividerTextView_line_height = com.hihonor.filemanager.R.styleable.DividerTextView_line_height;

    // RoundPercentBar (res/values/attrs.xml)
    public static final int[] RoundPercentBar = com.hihonor.filemanager.R.styleable.RoundPercentBar;
    public static final int RoundPercentBar_roundMax = com.hihonor.filemanager.R.styleable.RoundPercentBar_roundMax;
}
