package app.resources;

import com.hihonor.filemanager.R;

/**
 * The attribute set CircularProgressView reads (res/values/attrs.xml): ring widths and colours,
 * the gradient's two colours, the start progress and the centre image.
 */
public final class DeviceUtil2 {
    public static final int[] CircularProgressView = R.styleable.CircularProgressView;
    public static final int CircularProgressView_backWidth = R.styleable.CircularProgressView_backWidth;
    public static final int CircularProgressView_backColor = R.styleable.CircularProgressView_backColor;
    public static final int CircularProgressView_progWidth = R.styleable.CircularProgressView_progWidth;
    public static final int CircularProgressView_progColor = R.styleable.CircularProgressView_progColor;
    public static final int CircularProgressView_progStartColor = R.styleable.CircularProgressView_progStartColor;
    public static final int CircularProgressView_progFirstColor = R.styleable.CircularProgressView_progFirstColor;
    public static final int CircularProgressView_progress = R.styleable.CircularProgressView_progress;
    public static final int CircularProgressView_backImg = R.styleable.CircularProgressView_backImg;

    // UnderLineEditText: the text under the line, its colour, thickness and offset.
    public static final int[] UnderLineEditText = R.styleable.UnderLineEditText;
    public static final int UnderLineEditText_underlineText = R.styleable.UnderLineEditText_underlineText;
    public static final int UnderLineEditText_underlineColor = R.styleable.UnderLineEditText_underlineColor;
    public static final int UnderLineEditText_underlineThickness = R.styleable.UnderLineEditText_underlineThickness;
    public static final int UnderLineEditText_underlineOffset = R.styleable.UnderLineEditText_underlineOffset;

    private DeviceUtil2() {
    }
}
