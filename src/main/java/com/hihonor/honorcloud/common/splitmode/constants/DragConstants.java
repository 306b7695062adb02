/*
 * Constants for dragging files: clip labels, a cap on dragged files, timing and scroll values, and
 * drop status strings. It also has a helper that pulls a numeric user id from a Uri of the form
 * //id@authority.
 */
package com.hihonor.honorcloud.common.splitmode.constants;

import android.net.Uri;

import app.appctx.SystemUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DragConstants {
    /**
     * 剪切板的值
     */
    public static final String CLIP_LABEL = "fromself" + SystemUtil.myUserId();

    /**
     * 包含CloudFiles时候的剪切板的值
     */
    public static final String CLIP_LABEL_CONTAIN_CLOUDFILES = "urinumlessthanmax_containcloudfiles";

    /**
     * 拖拽可包含的文件最大个数
     */
    public static final int MAX_DRAG_FILES_NUM = 100;

    /**
     * 拖拽的location位置阈值
     */
    public static final int LOCATION_INTERVAL = 800;

    /**
     * 拖拽在内部时的location位置阈值
     */
    public static final int LOCATION_INTERVAL_IN = 1000;

    /**
     * 首次选中后拖拽的延迟时间
     */
    public static final int FIRST_SELECTION_DRAG_DELAY_TIME = 900;

    /**
     * 拖拽变更路径的延迟时间
     */
    public static final int CHANGE_PATH_DELAY_TIME = 300;

    /**
     * 拖拽时自动滚动的速度
     */
    public static final int SCROLL_SPEED = 200;

    /**
     * Drop status strings. The cancel and end values both start with the pasting value followed by
     * a space.
     */
    public static final String DROP_DATA_PASTING = "windowscast";

    public static final String DROP_DATA_PAST_CANCLE = "windowscast cancel";

    public static final String DROP_DATA_PAST_END = "windowscast end";

    /**
     * 根据uri获取userId
     *
     * @param uri uri.
     * @return userId, 未匹配时为null
     */
    public static String getUserIdFromUri(Uri uri) {
        String numericString = null;
        Pattern pattern = Pattern.compile("//(\\d+)@");
        Matcher matcher = pattern.matcher(uri.getSchemeSpecificPart());
        if (matcher.find()) {
            numericString = matcher.group(1);
        }
        return numericString;
    }
}
