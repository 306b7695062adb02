/*
 * Computes the subtitle shown under a file entry on a worker thread, starting from the formatted
 * size. run lets check replace or extend that text for APKs, storage roots and quick-access files,
 * then stores it on the FileCache when the hash is unchanged. Unless in pre-set mode, it builds a
 * display message that may add the modify date and media duration, and sends it to a
 * FileInfoHandler for the text view. The two constructors select the mode: one targets a view, the
 * other only fills the cache. setAvailable must be called before run to switch root entries to
 * available-space text.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.FileInfoHandler;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculateFileInfoThread implements Runnable {

    private FileCache mFileCache;

    private WeakReference<HwTextView> weakRefTextView;

    /**
     * True only through the second constructor; run then stops after caching the text, and no view
     * reference exists.
     */
    private boolean isPreSetStorage = false;

    /**
     * Selects available-space wording instead of total-storage wording for root entries.
     */
    private boolean getAvailable = false;

    private int hashCode = -1;

    /**
     * 构造方法
     *
     * @param fileCache   文件实体cache类
     * @param textView    该文件对应的布局textView
     * @param isNeedAdded 是否在大小前追加修改日期
     */
    public CalculateFileInfoThread(FileCache fileCache, HwTextView textView, boolean isNeedAdded) {
        mFileCache = fileCache;
        this.hashCode = fileCache.hashCode();
        weakRefTextView = new WeakReference<HwTextView>(textView);
        // isNeedAppend is declared further down; the second constructor leaves it false.
        isNeedAppend = isNeedAdded;
    }

    public CalculateFileInfoThread(FileCache fileCache, boolean isPreSetStorage) {
        mFileCache = fileCache;
        this.hashCode = fileCache.hashCode();
        this.isPreSetStorage = isPreSetStorage;
    }

    public void setAvailable(boolean available) {
        this.getAvailable = available;
    }

    /**
     * When true, the modify date is placed around the size in the displayed message, but never in
     * the cached subFileInfo.
     */
    private boolean isNeedAppend;

    @Override
    public void run() {
        if (mFileCache == null) {
            return;
        }

        Context context = AppManager.getInstance().getApplicationContext();

        String fileFormatSize = HiDiskCommonUtil.formatFileSize(mFileCache.getSize());
        fileFormatSize = CommonUtil.formatFileSize(context, fileFormatSize);
        String sizeStr = context.getString(R.string.iw_ltr_arab_escape, fileFormatSize);

        // Recent entries keep the bare size unless they also come from quick access.
        if (!mFileCache.isFromRecent() || mFileCache.isFromQuickAccess()) {
            sizeStr = check(context, sizeStr);
        }

        // Only the text without date and duration is cached; if the hash has changed, the result
        // is not stored.
        if (hashCode == mFileCache.hashCode()) {
            mFileCache.setSubFileInfo(sizeStr);
        }

        if (isPreSetStorage) {
            return;
        }

        String filePath = mFileCache.getFilePath();
        FileInfoHandler handler = new FileInfoHandler(weakRefTextView, filePath, mFileCache);

        Message message = getSubFileInfoMsg(sizeStr, handler);

        // Both the emulated storage root path and any path in SD or USB storage set what to 2;
        // other paths leave what at its default.
        if (ConfigConstants.EMULATED_ALL_PATH.equals(filePath)
            || PathManager.getInstance().isInSdOrUdiskStorage(filePath)) {
            // 根目录文件
            message.what = 2;
        }
        handler.sendMessage(message);
    }

    /**
     * With D as date, S as size and T as duration, left-to-right append gives "D - S - T",
     * right-to-left append gives "T - S - D", and no append gives "S - T". For example, size "2
     * MB" with no duration and append on, left-to-right, gives "D - 2 MB", because the duration
     * part is omitted.
     */
    private Message getSubFileInfoMsg(String sizeStr, FileInfoHandler handler) {
        Message message = handler.obtainMessage();
        MimeType mimeType = FileMimeTypeUtil.getFileMimeType(mFileCache.getFilePath(),
            mFileCache.isDrm());
        boolean isNeedShowDuration = ifShowDuration(mimeType);

        // 需要时在文件大小前加上修改日期
        if (isNeedAppend) {
            boolean isRtl = CommonUtil
                .isRtl(AppManager.getInstance().getApplicationContext());
            if (!isRtl) {
                message.obj = mFileCache.getFormatModifyDate() + " - " + sizeStr + (isNeedShowDuration
                    ? (" - " + HiDiskCommonUtil.getDuration(mFileCache.getDuration())) : "");
            } else {
                // 从右到左布局时时长置于第一位
                String duration = (isNeedShowDuration ? (HiDiskCommonUtil
                    .getDuration(mFileCache.getDuration()) + " - ") : "");
                message.obj = duration + sizeStr + " - " + mFileCache.getFormatModifyDate();
            }
        } else {
            message.obj = isNeedShowDuration ? sizeStr + " - " + HiDiskCommonUtil
                .getDuration(mFileCache.getDuration()) : sizeStr;
        }
        return message;
    }

    private boolean ifShowDuration(MimeType mimeType) {
        // Duration applies to file type 2 or a video MIME type, and never to big files; a zero
        // duration triggers one lookup through CommonFileHelper.setDuration, and it is shown only
        // if that leaves a non-zero value.
        boolean isShowDuration =
            (mFileCache.getFileType() == 2 || mimeType
                .isVideo()) && !mFileCache.isBig();
        if (isShowDuration && mFileCache.getDuration() == 0) {
            CommonFileHelper.setDuration(mFileCache);
            isShowDuration = mFileCache.getDuration() != 0;
        }
        return isShowDuration;
    }

    private String check(Context context, String sizeStr) {
        String infoStr;
        // APK entries outside quick access get name and version, root entries get storage text
        // that replaces the size entirely, and every other entry keeps the size and may gain a
        // quick-access tag.
        if (mFileCache.isApk() && !mFileCache.isFromQuickAccess()) {
            infoStr = setApkInfo(context, sizeStr);
        } else if (mFileCache.isRoot()) {
            infoStr = getRootSubFileInfo();
        } else {
            StringBuilder builder = new StringBuilder(sizeStr);
            classifyQuickAccessFilesInfo(context, builder);
            infoStr = builder.toString();
        }
        return infoStr;
    }

    // 获取根目录的描述信息
    private String getRootSubFileInfo() {
        // Names equal to the phone or tablet resource strings use the storage helpers that include
        // the system; the strongbox root gets an empty subtitle; other roots use the plain storage
        // helpers.
        if (isGetSystemStorage(mFileCache.getFileName())) {
            return getAvailable ? FileHelper.getAvailableStorageWithSystem(mFileCache)
                : FileHelper.getStoargeInfoWithSystem(mFileCache);
        } else if ("/ui_strongbox_root".equals(mFileCache.getFilePath())) {// not display
            return "";
        } else {
            return getAvailable ? FileHelper.getAvailableStorage(mFileCache)
                : FileHelper.getStoargeInfo(mFileCache);
        }
    }

    // 获取-我的手机、我的平板
    private boolean isGetSystemStorage(String fileName) {
        Context context = AppManager.getInstance().getApplicationContext();
        Resources resources = context.getResources();
        // A null Resources makes every name count as non-system.
        return resources != null && (resources.getString(R.string.hidisk_my_phone).equals(fileName)
            || resources.getString(R.string.hidisk_my_pad).equals(fileName));
    }

    /**
     * Only quick-access entries are tagged: the first matching path fragment adds " - " plus one
     * label, and a path that matches none is left unchanged.
     */
    private void classifyQuickAccessFilesInfo(Context context, StringBuilder sizeStr) {
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        if (mFileCache.isFromQuickAccess()) {
            String filePath = mFileCache.getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // Lower-casing with Locale.ENGLISH keeps fragment matching independent of the device
            // locale.
            filePath = filePath.toLowerCase(Locale.ENGLISH);
            int fileType = mFileCache.getFileType();
            String fileName = mFileCache.getFileName();
            if (filePath.contains("micromsg/download") || filePath.contains("tencent/qqfile_recv")) { // 下载视频、文件
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_download_files));

            } else if (filePath.contains("tencent/micromsg/wechat") // 照片、视频
                || filePath.contains("tencent/micromsg/weixin")) {
                classifyWeChatImages(sizeStr, resources, fileType, fileName);
            } else if (filePath.contains("tencent/qq_images/qqeditpic")) {  // QQ编辑过的图片
                checkQQEditImage(sizeStr, resources, fileName);
            } else if (filePath.contains("tencent/mobileqq/shortvideo")) {  // QQ发送的视频
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_sent_videos));

            } else if (filePath.contains("tencent/qq_images/photo")) {  // QQ发送的图片
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_sent_images_new));

            } else if (filePath.contains("tencent/qq_images")) {  // QQ照片
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_saved_images));
            }
        }
    }

    /**
     * Tags an edited image only when the name has the merged prefix and the part between that
     * prefix and the last dot is exactly 13 digits: "qq_pic_merged_1234567890123.jpg" qualifies,
     * "qq_pic_merged_123.jpg" does not.
     */
    private void checkQQEditImage(StringBuilder sizeStr, Resources resources, String fileName) {
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("qq_pic_merged_")) {
            String name = fileName.replace("qq_pic_merged_", "");
            if (name.lastIndexOf(".") != -1 && checkName(name.substring(0, name.lastIndexOf(".")))) {
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_edited_images));
            }
        }
    }

    /**
     * Prefixes are compared case-insensitively. The export prefix marks a saved image, and the
     * camera prefix is split by file type 0 or 2, so other types get no tag. Remaining type-2
     * files are tagged as saved videos only when their base name is 13 digits.
     */
    private void classifyWeChatImages(StringBuilder sizeStr, Resources resources, int fileType,
        String fileName) {
        // 微信照片且规则过滤
        if (fileName.toLowerCase(Locale.ENGLISH).startsWith("mmexport")) {
            sizeStr.append(" - ");
            sizeStr.append(resources.getString(R.string.quick_access_saved_images));

        } else if (fileName.toLowerCase(Locale.ENGLISH).startsWith("wx_camera")) {
            // 拍照和录像均有该前缀，需要分开验证
            if (fileType == 0) {    // 真实文件是照片
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_taked_photo));

            } else if (fileType == 2) {    // 真实文件是录像
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_taked_videos));

            }
        } else if (fileType == 2) {  // 保存在手机文件的录像
            if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") != -1 && checkName(
                fileName.substring(0, fileName.lastIndexOf(".")))) {
                sizeStr.append(" - ");
                sizeStr.append(resources.getString(R.string.quick_access_saved_videos));
            }
        }
    }

    private boolean checkName(String fileName) {
        // matches() needs the whole string to be exactly 13 digits, so "1234567890123" passes and
        // "1234567890123a" fails; the pattern is compiled on every call.
        String regex = "\\d{13}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(fileName);
        return matcher.matches();
    }

    private String setApkInfo(Context context, String sizeStr) {
        // The archive is parsed only when the name or version is missing; both are then written
        // back, so later runs skip the parse.
        if (mFileCache.getAPKVersion() == null || mFileCache.getAPKName() == null) {
            FileHelperUtil.AppInfo packageInfo = FileHelperUtil.getApkInfo(context, mFileCache.getFilePath());
            // Names and versions longer than 128 characters are cut to their first 128.
            if (packageInfo.getAppName() != null && getMaxLengthStr(packageInfo.getAppName())) {
                packageInfo.setAppName(
                    packageInfo.getAppName().substring(0, 128));
            }
            if (packageInfo.getAppVersionNoBrackets() != null && getMaxLengthStr(
                packageInfo.getAppVersionNoBrackets())) {
                packageInfo.setAppVersion(packageInfo.getAppVersionNoBrackets()
                    .substring(0, 128));
            }

            mFileCache.setAPKName(packageInfo.getAppName());
            mFileCache.setAPKVersion(packageInfo.getAppVersionNoBrackets());
        }

        String name = mFileCache.getAPKName();
        // Produces "name - version - size", using the unknown string when the name is null or
        // empty.
        return (TextUtils.isEmpty(name) ? AppManager.getInstance().getApplicationContext()
            .getString(R.string.unknown) : name) + " - " + mFileCache.getAPKVersion() + " - "
            + sizeStr;
    }

    private boolean getMaxLengthStr(String str) {
        if (str == null) {
            return false;
        }
        return str.length() > 128;
    }
}
