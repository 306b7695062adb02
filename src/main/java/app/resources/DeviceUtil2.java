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

    private DeviceUtil2() {
    }
}
