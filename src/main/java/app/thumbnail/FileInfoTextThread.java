/*
 * Builds the secondary text line for a file item on a worker thread and posts it to a TextView.
 * run() formats the size and wraps it in an LTR escape. Unless the item comes from the recent
 * list, buildFileInfo() then replaces or extends that text: APK items get name, version and size
 * through buildApkInfo(), storage roots get usage text, and other items get relative time and size
 * ordered for the text direction. The result is stored on the item when its hash is unchanged, and
 * it is sent through a FileInfoHandler while the view is still reachable.
 */
package app.thumbnail;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import app.appctx.AppContextHolder;
import app.cloud.util.CommonUtil;
import app.download.FileInfoHandler;
import app.file.FileHelper;
import zenrodor.res.StringIds;
import app.filebrowser.FileItem;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class FileInfoTextThread implements Runnable {

    public WeakReference<TextView> viewRef;

    public FileItem fileItem;

    public Calendar calendar;

    public int itemHash = -1;

    /**
     * position is not stored; the item hash is captured here for the check in run().
     */
    public FileInfoTextThread(FileItem fileItem, int position,
                                        TextView textView) {
        this.fileItem = fileItem;
        this.itemHash = fileItem.hashCode();
        this.viewRef = new WeakReference<TextView>(textView);
        calendar = Calendar.getInstance();
    }

    /**
     * Storage roots ignore sizeStr entirely and show usage text instead.
     */
    public final String buildFileInfo(Context context, String sizeStr) {
        String subInfo = null;
        if (fileItem.isApk()) {
            subInfo = buildApkInfo(context, sizeStr);
        } else if (fileItem.isRoot()) {
            // The root whose name equals the localized phone label uses the usage text for the
            // current activity; every other root uses plain usage text for its path.
            String phone = context.getResources().getString(StringIds.zenrodor_tab_item_phone);
            if (phone.equals(fileItem.getFileName())) {
                subInfo = FileHelper.getUsageTextForCurrentActivity(
                    fileItem.getFilePath());
            } else {
                subInfo = FileHelper.getUsageText(fileItem.getFilePath());
            }
        } else {
            subInfo = CommonUtil.formatRelativeTime(fileItem.getLastModified(), calendar,
                    false);
            if (!CommonUtil.isRtlLanguage(AppContextHolder.getContext())) {
                // For example, "Today - 1.2 MB" in left-to-right languages and "1.2 MB - Today" in
                // right-to-left ones.
                subInfo = subInfo + " - " + sizeStr;
            } else {
                subInfo = sizeStr + " - " + subInfo;
            }
        }
        return subInfo;
    }

    /**
     * True only above 128 characters; null counts as short.
     */
    public final boolean isLongText(String text) {
        return text != null && text.length() > 128; // 128 max character limit
    }

    public final String buildApkInfo(Context context, String sizeStr) {
        String name;
        // The package is parsed only when name or version is missing. Both are then cached on the
        // item, so later runs skip the parse.
        if (fileItem.getAPKVersion() == null || fileItem.getAPKName() == null) {
            FileHelper.ApkInfo apkInfo = FileHelper.getApkInfo2(context, fileItem.getFilePath());

            if (apkInfo.getName() != null && isLongText(apkInfo.getName())) {
                // Cut to the first 128 characters, and the version below is cut the same way.
                apkInfo.setName(apkInfo.getName().substring(0, 128));
            }

            if (apkInfo.getVersion() != null && isLongText(apkInfo.getVersion())) {
                apkInfo.version = apkInfo.getVersion().substring(0, 128);
            }
            fileItem.setAPKName(apkInfo.getName());
            fileItem.setAPKVersion(apkInfo.getVersion());
        }
        name = fileItem.getAPKName();
        // An empty name falls back to the localized unknown label.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(StringIds.zenrodor_unknown);
        }
        // Produces "name - version - size", for example "Maps - 1.0 - 20 MB".
        sizeStr = name + " - " +
            fileItem.getAPKVersion()
            + " - " + sizeStr;

        return sizeStr;
    }

    @Override
    public void run() {
        String fileInfo;
        String sizeStr;

        if (fileItem == null) {
            return;
        }

        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }

        sizeStr = CommonUtil.formatFileSizeDetail(context,
                CommonUtil.getRawSize(fileItem.getSize()),
                true);
        // to prevent that size shows on bidirectional language
        sizeStr = context.getString(StringIds.zenrodor_iw_ltr_arab_escape, sizeStr);

        fileInfo = sizeStr;
        // The recent menu has no time
        if (!fileItem.isFromRecent()) {
            fileInfo = buildFileInfo(context, fileInfo);
        }

        // The hash check keeps the text off an item whose state changed while this ran.
        if (itemHash == fileItem.hashCode()) {
            fileItem.setSubFileInfo(fileInfo);
        }

        TextView textView = viewRef == null ? null : viewRef.get();

        if (textView == null) {
            return;
        }

        String tag = fileItem.getFilePath();
        FileInfoHandler handler = new FileInfoHandler(viewRef, tag);
        Message message = handler.obtainMessage();
        message.obj = fileInfo;
        handler.sendMessage(message);
    }
}
