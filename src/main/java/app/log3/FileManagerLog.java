/*
 * Writes log lines through HiLog.authPrintf with a fixed label, app names and package, but only
 * when the msc.sys.vendor system property contains "cta". The property is read once when the class
 * loads and is reused by every print call.
 */
package app.log3;

import android.annotation.SuppressLint;

import com.hihonor.android.app.HiLog;
import com.hihonor.android.app.HiLogLabel;
import com.hihonor.android.os.SystemPropertiesEx;

/**
 * 日志打印类
 */
public class FileManagerLog {

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static HiLogLabel LOG_LABEL = new HiLogLabel(0, 218119398, "FileManager");

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isCtaVendor =
            SystemPropertiesEx.get("msc.sys.vendor", "").contains("cta");

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void print(String eventName, String fmt, Object... args) {
        if (isCtaVendor) {
            HiLog.authPrintf(
                    LOG_LABEL, "文件管理", "filemanager", "com.hihonor.filemanager",
                    eventName, fmt, args);
        }
    }
}
