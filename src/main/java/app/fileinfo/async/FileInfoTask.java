/*
 * Produces the secondary text line for a file list entry from a FileCache and posts it to a
 * FileInfoHandler. run starts from the formatted size. Except for recent-list items that are not
 * from quick access, it then passes that text through buildInfo, which yields APK name and
 * version, storage usage for root entries, or the size plus a source label for quick-access paths.
 * The text is cached on the item only while its hash still matches the one taken at construction.
 * Unless skipSend is set, buildMessage adds the item's search-query text and a media duration
 * before the message is sent.
 */
package app.fileinfo.async;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.regex.Pattern;

import app.common.CommonUtil;
import app.file3.CommonFileHelper;
import app.file4.FileHelper;
import app.file4.FileHelper.ApkInfo;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filedetails.FileInfoHandler;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;

public class FileInfoTask implements Runnable {
    public WeakReference<HwTextView> textViewRef;
    public FileCache buildInfo;
    /**
     * Hash taken at construction; run writes the text into the item only while
     * buildInfo.hashCode() still equals this value.
     */
    public int itemHash = -1;
    /**
     * When true, buildMessage adds the item's search-query text: in front in left-to-right locales
     * and at the end in right-to-left ones.
     */
    public boolean showSource;
    /**
     * Set by the second constructor, which also leaves textViewRef null; with skip true, run only
     * caches the text and posts nothing.
     */
    public boolean skipSend = false;
    /**
     * Read only by buildRootInfo, where true selects available-storage text instead of
     * used-storage text.
     */
    public boolean forceRefresh = false;


    public FileInfoTask(FileCache info, HwTextView textView, boolean fromArab) {
        buildInfo = info;
        itemHash = info.hashCode();
        textViewRef = new WeakReference(textView);
        showSource = fromArab;
    }

    public FileInfoTask(FileCache info, boolean skip) {
        buildInfo = info;
        itemHash = info.hashCode();
        skipSend = skip;
    }

    public void setForceRefresh(boolean refresh) {
        forceRefresh = refresh;
    }

    @Override
    public void run() {
        if (buildInfo == null) {
            return;
        }
        String fileInfo = AppManager.getInstance().getContext().getString(StringResources.iw_ltr_arab_escape, new Object[]{CommonUtil.formatFileSize(AppManager.getInstance().getContext(), HiDiskCommonUtil.identity(buildInfo.getSize()))});
        // Quick-access items always go through buildInfo, even when they are also marked as
        // recent.
        if (!buildInfo.isFromRecent() || buildInfo.isFromQuickAccess()) {
            fileInfo = buildInfo(AppManager.getInstance().getContext(), fileInfo);
        }
        if (itemHash == buildInfo.hashCode()) {
            buildInfo.setSubFileInfo(fileInfo);
        }
        if (!skipSend) {
            String curpath = buildInfo.getFilePath();
            FileInfoHandler handler = new FileInfoHandler(textViewRef, curpath, buildInfo);
            Message msg = buildMessage(fileInfo, handler);
            // Marks the message with what 2 for the special folder path or a storage root; other
            // paths keep the what value that obtainMessage returned.
            if (ConfigConstants.SPECIAL_FOLDER_PATH.equals(curpath) || StoragePathManager.getInstance().isRootPath(curpath)) {
                msg.what = 2;
            }
            handler.sendMessage(msg);
        }
    }

    public final String buildInfo(Context context, String param) {
        String ret = null;
        // Quick-access APKs skip the APK branch and get the label branch instead. The root branch
        // discards param entirely and returns storage text in its place.
        if (buildInfo.isApk() && !buildInfo.isFromQuickAccess()) {
            ret = buildApkInfo(context, param);
        } else if (buildInfo.isRoot()) {
            ret = buildRootInfo();
        } else {
            StringBuilder sb = new StringBuilder(param);
            appendQuickAccessLabel(context, sb);
            ret = sb.toString();
        }
        return ret;
    }

    public final boolean isTimestampName(String name) {
        // The whole name must be exactly 13 digits: "1234567890123" matches, while a 12-digit name
        // or one containing letters does not.
        return Pattern.compile("\\d{13}").matcher(name).matches();
    }

    public final void appendEditedTag(StringBuilder sb, Resources res, String fileName) {
        // For example, "qq_pic_merged_1234567890123.jpg" loses the prefix, its base name before
        // the last dot is "1234567890123", which matches, so " - " and the edited-images label are
        // appended. Names without a dot append nothing.
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("qq_pic_merged_")) {
            fileName = fileName.replace("qq_pic_merged_", "");
            String tmp;
            if (fileName.lastIndexOf(".") != -1) {
                tmp = fileName.substring(0, fileName.lastIndexOf("."));
                if (isTimestampName(tmp)) {
                    sb.append(" - ");
                    sb.append(res.getString(StringResources.quick_access_edited_images));
                }
            }
        }
    }

    public final void appendQuickAccessLabel(Context context, StringBuilder sb) {
        Resources res = context.getResources();
        if (res != null) {
            if (buildInfo.isFromQuickAccess()) {
                String filePath = buildInfo.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    // Lowercased with a fixed English locale so the lowercase path fragments below
                    // match regardless of the device locale.
                    filePath = filePath.toLowerCase(Locale.ENGLISH);
                    int type = (int) buildInfo.getFileType();
                    String fileName = buildInfo.getFileName();
                    // The checks are ordered and the first match wins. The more specific
                    // "qq_images/qqeditpic" and "qq_images/photo" fragments are tested before the
                    // plain "tencent/qq_images", which would also match them. A path that matches
                    // none appends nothing.
                    if (filePath.contains("micromsg/download") || filePath.contains("tencent/qqfile_recv")) {
                        sb.append(" - ");
                        sb.append(res.getString(StringResources.quick_access_download_files));
                    } else if (filePath.contains("tencent/micromsg/wechat") || filePath.contains("tencent/micromsg/weixin")) {
                        appendSavedMediaLabel(sb, res, type, fileName);
                    } else if (filePath.contains("tencent/qq_images/qqeditpic")) {
                        appendEditedTag(sb, res, fileName);
                    } else if (filePath.contains("tencent/mobileqq/shortvideo")) {
                        sb.append(" - ");
                        sb.append(res.getString(StringResources.quick_access_sent_videos));
                    } else if (filePath.contains("tencent/qq_images/photo")) {
                        sb.append(" - ");
                        sb.append(res.getString(StringResources.quick_access_sent_images_new));
                    } else if (filePath.contains("tencent/qq_images")) {
                        sb.append(" - ");
                        sb.append(res.getString(StringResources.quick_access_saved_images));
                    }
                }
            }
        }
    }

    public final void appendSavedMediaLabel(StringBuilder sb, Resources res, int type, String fileName) {
        String tmp;
        if (fileName.toLowerCase(Locale.ENGLISH).startsWith("mmexport")) {
            sb.append(" - ");
            sb.append(res.getString(StringResources.quick_access_saved_images));
        } else if (fileName.toLowerCase(Locale.ENGLISH).startsWith("wx_camera")) {
            // A "wx_camera" name gets a label only for file type 0 or 2; any other type appends
            // nothing.
            if (type == 0) {
                sb.append(" - ");
                sb.append(res.getString(StringResources.quick_access_taked_photo));
            } else if (type == 2) {
                sb.append(" - ");
                sb.append(res.getString(StringResources.quick_access_taked_videos));
            }
        } else if (type == 2 && !TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") != -1) {
            tmp = fileName.substring(0, fileName.lastIndexOf("."));
            if (isTimestampName(tmp)) {
                sb.append(" - ");
                sb.append(res.getString(StringResources.quick_access_saved_videos));
            }
        }
    }

    public final boolean isOverLimit(String text) {
        // Only non-null text longer than 128 characters counts: exactly 128 returns false.
        if (text == null || text.length() <= 128) {
            return false;
        }
        return true;
    }

    public final String buildRootInfo() {
        String rootInfo;
        // Device-name entries use the system storage helpers, the strongbox root gets empty text,
        // and every other root uses the general used or available storage text.
        if (isMyDeviceName(buildInfo.getFileName())) {
            if (forceRefresh) {
                rootInfo = app.file2.FileHelper.getSystemAvailableStorage(buildInfo);
            } else {
                rootInfo = app.file2.FileHelper.getSystemUsedStorageText(buildInfo);
            }
        } else if ("/ui_strongbox_root".equals(buildInfo.getFilePath())) {
            rootInfo = "";
        } else {
            if (forceRefresh) {
                rootInfo = app.file2.FileHelper.getAvailableStorageText(buildInfo);
            } else {
                rootInfo = app.file2.FileHelper.getUsedStorageText(buildInfo);
            }
        }
        return rootInfo;
    }

    public final Message buildMessage(String fileInfo, FileInfoHandler handler) {
        String subInfo;
        Message message = handler.obtainMessage();
        MimeType fileCategoryByExt = FileTypeResolver.getFileCategoryByExt(buildInfo.getFilePath(), buildInfo.isDrm());
        // Besides deciding whether to show a duration, this call may load the duration onto the
        // item.
        boolean needShowDuration = loadSizeIfMissing(fileCategoryByExt);
        if (showSource) {
            boolean isRtl = CommonUtil.isRtlLocale(AppManager.getInstance().getContext());
            // In right-to-left locales the parts are reversed (duration, size, query) so they read
            // in the same order as the left-to-right form "query - size - duration".
            if (isRtl) {
                subInfo = "";
                if (needShowDuration) {
                    // The duration shown is the item's getLastAccessTime value, which
                    // setMediaDuration fills in loadSizeIfMissing.
                    subInfo = HiDiskCommonUtil.formatDuration(buildInfo.getLastAccessTime()) + " - ";
                }
                message.obj = subInfo + fileInfo + " - " + buildInfo.getSearchQuery();
            } else {
                subInfo = buildInfo.getSearchQuery() + " - " + fileInfo;
                if (needShowDuration) {
                    subInfo = subInfo + " - " + HiDiskCommonUtil.formatDuration(buildInfo.getLastAccessTime());
                }
                message.obj = subInfo;
            }
        } else if (needShowDuration) {
            message.obj = fileInfo + " - " + HiDiskCommonUtil.formatDuration(buildInfo.getLastAccessTime());
        } else {
            message.obj = fileInfo;
        }
        return message;
    }

    public final boolean isMyDeviceName(String name) {
        Resources resources = AppManager.getInstance().getContext().getResources();
        if (resources == null) {
            return false;
        }
        boolean isMin = resources.getString(StringResources.hidisk_my_phone).equals(name);
        boolean isPad = resources.getString(StringResources.hidisk_my_pad).equals(name);
        if (isMin || isPad) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether a duration should be appended. For example, a type-2 item that is not big
     * and has 0 stored triggers one setMediaDuration call; if the value is still 0 afterwards, it
     * returns false.
     */
    public final boolean loadSizeIfMissing(MimeType state) {
        boolean needShowDuration = false;
        // File type 2 or an audio/video category makes the item a candidate. isBig overrides both.
        if (((int) buildInfo.getFileType()) == 2) {
            needShowDuration = true;
        } else if (state.isAudioOrVideo()) {
            needShowDuration = true;
        }
        if (buildInfo.isBig()) {
            needShowDuration = false;
        }
        // Load the value once if it is still missing; show it only when it could be loaded
        if (needShowDuration && buildInfo.getLastAccessTime() == 0) {
            CommonFileHelper.setMediaDuration(buildInfo);
            needShowDuration = buildInfo.getLastAccessTime() != 0;
        }
        return needShowDuration;
    }

    public final String buildApkInfo(Context context, String sizeText) {
        // Loaded when either field is missing, and both are then overwritten together from one
        // archive parse, with each value truncated to 128 characters.
        if (buildInfo.getAPKVersion() == null || buildInfo.getAPKName() == null) {
            ApkInfo apkInfo = FileHelper.getApkInfo3(context, buildInfo.getFilePath());
            if (apkInfo.getAppName() != null && isOverLimit(apkInfo.getAppName())) {
                apkInfo.setAppName(apkInfo.getAppName().substring(0, 128));
            }
            if (apkInfo.getVersionName() != null && isOverLimit(apkInfo.getVersionName())) {
                apkInfo.versionName = apkInfo.getVersionName().substring(0, 128);
            }
            buildInfo.setAPKName(apkInfo.getAppName());
            buildInfo.setAPKVersion(apkInfo.getVersionName());
        }
        String apkName = buildInfo.getAPKName();
        // Only the name gets the unknown fallback; the result reads "name - version - size".
        if (TextUtils.isEmpty(apkName)) {
            apkName = AppManager.getInstance().getContext().getString(StringResources.unknown);
        }
        return apkName + " - " + buildInfo.getAPKVersion() + " - " + sizeText;
    }
}
