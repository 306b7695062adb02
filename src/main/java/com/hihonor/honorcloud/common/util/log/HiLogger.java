package com.hihonor.honorcloud.common.util.log;

import com.hihonor.android.app.HiLog;
import com.hihonor.android.app.HiLogLabel;
import com.hihonor.android.os.SystemPropertiesEx;

/**
 * CTA日志打印工具.
 *
 * @Description CTA日志打印工具
 */
public class HiLogger {
    /**
     * 模块名称，自定义.
     *
     * @Description 模块名称，自定义
     */
    private static final String MODULE_NAME = "文件管理";
    /**
     * 模块代码.
     *
     * @Description 模块代码
     */
    private static final String MODULE_TAG = "FileManager";

    /**
     * 模块域名.
     *
     * @Description 模块域名
     */
    private static final int MODULE_DOMAIN = 0xd003ce6;

    private static final String MODULE_KEY_WORD = "filemanager";

    private static final String PROCESS_NAME = "com.hihonor.filemanager";

    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_READ_INSTALLEDAPP = "读取应用软件列表";
    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_READ_IMG = "读取图片";
    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_READ_VIDEO = "读取视频";
    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_READ_AUDIO = "读取音频";
    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_MOBILE_NETWORK = "移动通信网络数据连接传送数据";
    /**
     * 业务含义操作码.
     *
     * @Description 业务含义操作码
     */
    public static final String OPERATION_WLAN_NETWORK = "WLAN网络连接传送数据";

    /**
     * One label built at class load is shared by every call, so all records carry the same domain
     * and tag.
     */
    private static HiLogLabel label = new HiLogLabel(0,
            MODULE_DOMAIN, MODULE_TAG);

    /**
     * Read only once, when the class loads, so later changes to the property are not seen. A
     * missing property defaults to "", which counts as not CTA.
     */
    private static boolean IS_CTA = SystemPropertiesEx.get("msc.sys.vendor",
            "").contains("cta");

    /**
     * hiLogPrintf.
     *
     * @param type 类型
     * @param content 内容
     * @param args 额外信息
     */
    public static void hiLogPrintf(String type, String content,
            Object... args) {
        // Outside CTA builds this does nothing, so callers can log operations without checking the
        // build first.
        if (IS_CTA) {
            HiLog.authPrintf(label, MODULE_NAME, MODULE_KEY_WORD,
                    PROCESS_NAME, type, content, args);
        }
    }
}
