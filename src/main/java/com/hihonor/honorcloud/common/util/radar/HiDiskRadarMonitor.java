/*
 * Reports a failed file deletion as a monitoring event through BusinessRadar. It opens a stream
 * for EVENT_DELETE_FILE_FAIL and fills the version name, current time, deleted path, return code
 * and cause. It then sends the event, logs whether the send succeeded, and closes the stream.
 */
package com.hihonor.honorcloud.common.util.radar;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 删除失败radar上报类
 */
public class HiDiskRadarMonitor {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String TAG = "HiDiskRadarMonitor";

    /**
     * radar事件基础id
     */
    public static final int EVENT_BASE_ID = 907126000;

    /**
     * 删除文件失败的上报event id
     */
    public static final int EVENT_DELETE_FILE_FAIL = EVENT_BASE_ID + 1;

    /**
     * 版本号
     */
    public static final short PARAM_VERSION = 0;

    /**
     * 发生时间
     */
    public static final short PARAM_EVENT_TIME = 1;

    /**
     * 返回错误码
     */
    public static final short PARAM_RETURN_CODE = 2;

    /**
     * 删除的路径
     */
    public static final short PARAM_DELETE_FILE_PATH = 3;

    /**
     * 失败原因
     */
    public static final short PARAM_DELETE_FAIL_CAUSE = 4;

    /**
     * 上报radar
     * @param path 删除的路径
     * @param code 返回错误码
     * @param cause 失败原因
     */
    public static void reportDeleteFailRadar(final String path, final String code, final String cause) {
        // 通过IMonitor上报系统radar
        BusinessRadar.EventStreamKeyguard esk = BusinessRadar.openEventStream(EVENT_DELETE_FILE_FAIL);
        // A null wrapper means the monitor class is absent or opening failed, so nothing is
        // reported.
        if (esk == null) {
            return;
        }

        // Each value, including the version name and formatted time, goes through the String
        // setParam overload and is keyed by the PARAM constants.
        esk.setParam(PARAM_VERSION, CommonFusionField.getVERSIONNAME()).setParam(PARAM_EVENT_TIME, refFormatNowDate())
                .setParam(PARAM_DELETE_FILE_PATH, path)
                .setParam(PARAM_RETURN_CODE, code)
                .setParam(PARAM_DELETE_FAIL_CAUSE, cause);
        boolean ret = BusinessRadar.sendEvent(esk);

        FilesLogger.e(TAG, "reportDeleteFailRadar ret=" + ret);

        // The stream is closed after the send whether it succeeded or not.
        BusinessRadar.closeEventStream(esk);
    }

    /**
     * 当前日期
     *
     * @return 当前日期
     */
    private static String refFormatNowDate() {
        Date nowTime = new Date();
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads. It uses the default locale and time zone.
        SimpleDateFormat sdFormatter = new SimpleDateFormat(TIME_FORMAT);
        String retStrFormatNowDate = sdFormatter.format(nowTime);

        return retStrFormatNowDate;
    }
}
