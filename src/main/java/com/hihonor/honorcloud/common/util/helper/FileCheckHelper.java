/*
 * Validates files and byte counts before upload or share and tells the user when a check fails,
 * either by posting a message code to a caller's Handler or by showing a toast. The upload size
 * limit is static state: both checkFileLength overloads refresh it from shared preferences before
 * comparing, while checkUploadFileLength uses whatever value was last stored. A static isShowToast
 * flag lets some failure toasts appear once, until a caller sets it back to true. The remaining
 * methods sum file sizes, format a size for display and report missing files.
 */
package com.hihonor.honorcloud.common.util.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;

import java.io.File;
import java.text.MessageFormat;

/**
 * 文件检查类，检查文件大小是否符合规则
 */
public final class FileCheckHelper {
    /**
     * 显示提示信息+空文件
     */
    public static final int SHOW_TOAST_LENGTH_ERROR = 514;

    /**
     * 显示提示信息+超过大小
     */
    public static final int SHOW_TOAST_LENGTH_ERROR1 = 515;

    /**
     * 显示提示信息+文件不存在
     */
    public static final int SHOW_TOAST_LENGTH_ERROR2 = 513;

    /**
     * 默认上传文件支持的最大值
     */
    public static final long DEFAUT_UPLOAD_FILE_MAXSIZE = 50L * 1024 * 1024 * 1024;

    /**
     * 上传文件的最大size，单位是字节
     */
    private static long uploadFileMaxSize = DEFAUT_UPLOAD_FILE_MAXSIZE;

    /**
     * 空间容量信息
     */
    private static long freeSpaceCapacity = -1L;

    /**
     * Starts true; the String overload of checkFileLength and checkUploadFileLength clear it after
     * showing a toast, so repeated failures produce a single toast until setIsShowToast(true) is
     * called.
     */
    private static boolean isShowToast = true;

    /**
     * 设置是否显示toast
     * @param isShowToast toast是否显示
     */
    public static void setIsShowToast(boolean isShowToast) {
        FileCheckHelper.isShowToast = isShowToast;
    }

    /**
     * 获取显示toast的参数
     * @return toast是否显示
     */
    private static boolean getIsShowToast() {
        return isShowToast;
    }

    /**
     * 上传文件前，检测文件大小，
     * 如超过上传文件大小上限，不能上传，发送超过大小的消息
     * 如为空文件，不能上传，发送空文件的消息
     *
     * @param context 上下文环境
     * @param file 文件
     * @param handler 用于发送提示消息的handler
     * @param isShowToast 是否显示toast
     * @return 文件是否符合规则
     */
    public static boolean checkFileLength(Context context, File file, Handler handler, boolean isShowToast) {
        // A false result here sends no message, even when isShowToast is true.
        if (context == null || handler == null || file == null) {
            return false;
        }
        // The value stored under init_client/fileuploadsize wins, with the current limit as the
        // default; setUploadFileMaxSize ignores values of zero or less, so a non-positive stored
        // value keeps the previous limit.
        long value = SharedPreferenceUtil.getLong(context, "init_client", "fileuploadsize",
            getUploadFileMaxSize());
        setUploadFileMaxSize(value);
        if (file.exists() && file.isFile()) {
            long length = file.length();
            // The empty case applies when system files are shown or the file is not hidden; a
            // hidden empty file while system files are hidden skips it, and because its length
            // cannot exceed the limit the method returns true for it.
            if (length <= 0 && ((!LocalConfig.isShowSysFile() && !file.isHidden()) || LocalConfig.isShowSysFile())) {
                if (isShowToast) {
                    // Message codes are 514 for empty, 515 for too large and 513 for missing or
                    // not a regular file; the receiving Handler decides what to show for each.
                    Message msg = handler.obtainMessage();
                    msg.what = SHOW_TOAST_LENGTH_ERROR;
                    handler.sendMessage(msg);
                }
                return false;
            } else if (length > getUploadFileMaxSize()) {
                if (isShowToast) {
                    Message msg = handler.obtainMessage();
                    msg.what = SHOW_TOAST_LENGTH_ERROR1;
                    handler.sendMessage(msg);
                }
                return false;
            }
            return true;
        } else {
            if (isShowToast) {
                Message msg = handler.obtainMessage();
                msg.what = SHOW_TOAST_LENGTH_ERROR2;
                handler.sendMessage(msg);
            }
            return false;
        }
    }

    /**
     * 分享大小检查时PC端空间大小检查,如果剩余空间小于0则报错提示用户空间不足
     *@param context 上下文环境
     *@param getDirCached 待检查的大小
     *@param toast 用于显示提示的toast
     *@return PC端空间是否达标
     */
    public static boolean checkShareFileLength(Context context, long getDirCached, final LocalCustomToast toast) {
        if (context == null) {
            return false;
        }
        // Only a negative size fails, and zero passes; on the failing path the toast argument must
        // be non-null.
        if (getDirCached < 0) {
            // The message always shows a formatted size of zero, however negative getDirCached is.
            long freeSpace = 0;// 容量
            String sizeString = Formatter.formatShortFileSize(context, freeSpace);
            String result = context.getString(R.string.locale_pcdir_upload_file_length_error, sizeString);
            toast.showToast(result, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * 检测指定路径文件的大小，文件不存在、为空或超过上传大小上限时提示用户
     *@param sonText 文件路径
     *@param context 上下文环境
     *@param toast 用于显示提示的toast
     *@return 文件大小是否符合规则
     *
     */
    public static boolean checkFileLength(Context context, String sonText, LocalCustomToast toast) {
        if (context == null || TextUtils.isEmpty(sonText)) {
            return false;
        }

        long value = SharedPreferenceUtil.getLong(context, "init_client", "fileuploadsize",
            getUploadFileMaxSize());
        setUploadFileMaxSize(value);

        File dir = new File(sonText);
        long length = 0;
        // A missing path and an oversize file always toast through the given toast, which must
        // therefore be non-null; only the empty-file toast follows the isShowToast flag.
        if (!dir.exists()) {
            toast.showToast(R.string.pcdir_upload_file_length_error_2, Toast.LENGTH_SHORT);
        } else {
            length = dir.length();
            if (length <= 0) {
                String sizeString = Formatter.formatShortFileSize(context, 0);
                String result = context.getString(R.string.locale_pcdir_upload_file_length_error,
                    sizeString);

                if (getIsShowToast()) {
                    // The flag is cleared before showing, so later empty files stay silent until
                    // it is reset.
                    FileCheckHelper.setIsShowToast(false);
                    LocalCustomToast.showCommonToast(result, Toast.LENGTH_SHORT);
                }
            } else if (length > getUploadFileMaxSize()) {
                // The limit itself is formatted through getSize and inserted into the message.
                String size = getSize(context, getUploadFileMaxSize(), true);
                toast.showToast(context.getString(R.string.pcdir_upload_file_length_error_1, size),
                    Toast.LENGTH_SHORT);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * 上传文件前，检测文件大小，检测返回的长度
     *
     * @param context 上下文环境
     * @param length 长度
     * @param toast 用于显示提示的toast
     * @return 是否符合规则
     */
    public static boolean checkUploadFileLength(Context context, long length, final LocalCustomToast toast) {
        if (context == null) {
            return false;
        }
        // Unlike the checkFileLength overloads, this one does not reload the limit from
        // preferences, so it uses the last value stored; both failure toasts here are gated by
        // isShowToast and then clear it.
        if (length <= 0) {
            String sizeString = Formatter.formatShortFileSize(context, 0);
            String result = context.getString(R.string.locale_pcdir_upload_file_length_error,
                sizeString);
            if (getIsShowToast()) {
                setIsShowToast(false);
                LocalCustomToast.showCommonToast(result, Toast.LENGTH_SHORT);
            }
        } else if (length > getUploadFileMaxSize()) {
            String size = getSize(context, getUploadFileMaxSize(), true);
            if (getIsShowToast()) {
                setIsShowToast(false);
                toast.showToast(context.getString(R.string.pcdir_upload_file_length_error_1, size),
                    Toast.LENGTH_SHORT);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 获取空间信息
     *@return 空间信息
     */
    public static long getFreeSpaceCapacity() {
        // Holds -1 until setFreeSpaceCapacity is called; no check in this class reads it.
        return freeSpaceCapacity;
    }

    /**
     * 设置空间信息
     *@param givenFreeSpaceCapacity 额定空间信息
     */
    public static void setFreeSpaceCapacity(long givenFreeSpaceCapacity) {
        FileCheckHelper.freeSpaceCapacity = givenFreeSpaceCapacity;
    }

    /**
     * 获取最大空间
     *@return 获取最大空间
     */
    public static long getUploadFileMaxSize() {
        return uploadFileMaxSize;
    }

    /**
     * 设置最大空间，进行判断
     *@param max 给定max方式
     */
    public static void setUploadFileMaxSize(long max) {
        // Non-positive values are ignored so the limit stays positive; for example,
        // setUploadFileMaxSize(0) leaves the 50 GiB default in place.
        if (max <= 0) {
            return;
        }
        uploadFileMaxSize = max;
    }

    /**
     * 获取空间大小，并设置格式
     *@param context 上下文对象
     *@param size 实际大小
     *@param isFormat 设置格式值
     *@return 处理后容量大小
     */
    public static String getSize(Context context, long size, boolean isFormat) {
        // A null context gives an empty string; otherwise the size goes through
        // HiDiskCommonUtil.formatFileSize and then through CommonUtil.formatFileSize with
        // isFormat.
        if (context == null) {
            return "";
        }
        long mformatSize = HiDiskCommonUtil.formatFileSize(size);
        String fileSize = CommonUtil.formatFileSize(context, mformatSize, isFormat);
        return fileSize;
    }

    /**
     * 检测文件是否存在
     *@param activity 上下文对象
     *@param file 给定文件进行检测
     *@return 文件是否存在
     *
     */
    public static boolean checkFileExist(Context activity, File file) {
        if (file == null || !file.exists()) {
            // The text is looked up through the application context, but the toast is shown with
            // the activity argument.
            Context ctx = AppManager.getInstance().getApplicationContext();
            int res_id = R.string.hint_file_no_exist;
            if (file != null && !file.isFile()) {
                res_id = R.string.hint_folder_no_exist;
            }
            String toastStr = ctx.getString(res_id);
            String fileName = file == null ? "" : file.getName();
            // The message resource is chosen by isFile, and its placeholder is filled with the
            // file name through MessageFormat.
            toastStr = MessageFormat.format(toastStr, fileName);
            if (file == null) {
                // With a null file the name is empty, so any double quotes around it are removed
                // from the text.
                toastStr = toastStr.replaceAll("\"", "");
            }
            LocalCustomToast.showCommonToast(activity, toastStr, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * 获取文件大小
     *@param file 获取指定文件大小
     *@return 文件大小
     *
     */
    public static long getFileSize(File file) {
        // Recursively sums file lengths under a directory; for example, a folder with a 10-byte
        // file and a subfolder holding a 5-byte file gives 15. Null, missing paths and folders
        // whose listing returns null count as 0.
        long size = 0;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (File f : files) {
                        size += getFileSize(f);
                    }
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * 获取单个文件大小
     *@param file 获取指定文件大小
     *@return 文件大小
     */
    public static long getSingleFileSize(File file) {
        // Does not recurse: it returns length() of the given path, or 0 for null or missing.
        long size = 0;
        if (file != null && file.exists()) {
            size = file.length();
        }
        return size;
    }

    public static long getInstallApkFileSize(File file) {
        // Only null is checked here, because File.length() already returns 0 for a path that does
        // not exist.
        long size = 0;
        if (file == null) {
            return size;
        }
        size = file.length();
        return size;
    }
    /**
     * 私有构造方法
     */
    private FileCheckHelper() {
    }
}
