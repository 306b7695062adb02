/*
 * Builds the secondary text line for an APK entry in a worker task and hands it to the UI through
 * a FileInfoHandler. The line starts from the formatted file size. A version label is read from
 * the archive only when the item has none yet, and is then cached on the item. The joined "version
 * - size" text is stored on the item and sent as a message, with the list position in arg1 and the
 * target text view held through a weak reference.
 */
package app.fileinfo.async;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

import app.common.CommonUtil;
import model.FileItem;
import app.filedetails.FileInfoHandler;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;

public class ApkInfoTask implements Runnable {
    /**
     * Held weakly so a queued task does not keep a detached view from being garbage collected; the
     * same reference is passed on to the handler.
     */
    public WeakReference<HwTextView> textViewRef;
    public FileItem item;
    public int argValue;

    public ApkInfoTask(FileItem item, int position, HwTextView textView) {
        argValue = -1;
        this.item = item;
        textViewRef = new WeakReference(textView);
        argValue = position;
    }

    @Override
    public void run() {
        String fileInfo;
        String msg;
        Context context = AppManager.getInstance().getContext();
        // Without an item or an application context, nothing is built or sent, so the view keeps
        // whatever text it already shows.
        if (item != null && context != null) {
            fileInfo = context.getString(StringResources.iw_ltr_arab_escape, new Object[]{CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(item.getSize()))});
            // The label is computed once per item; later runs reuse the cached getAPKVersion
            // value.
            if (item.getAPKVersion() == null) {
                String versionName;
                // A null result, such as for an unreadable or non-APK file, falls to the else
                // branch, which stores "label unknown".
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(item.getFilePath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    StringBuilder labelBuilder = new StringBuilder().append(context.getResources().getString(StringResources.apk_version_name_label)).append(" ");
                    if (packageInfo.versionName == null) {
                        versionName = context.getResources().getString(StringResources.unknown);
                    } else {
                        versionName = packageInfo.versionName;
                    }
                    versionName = labelBuilder.append(versionName).toString();
                    // Capped at 128 characters: a 140-character label keeps only its first 128.
                    if (versionName.length() > 128) {
                        versionName = versionName.substring(0, 128);
                    }
                    item.setAPKVersion(versionName);
                } else {
                    versionName = new StringBuilder().append(context.getResources().getString(StringResources.apk_version_name_label)).append(" ").append(context.getResources().getString(StringResources.unknown)).toString();
                    if (versionName.length() > 128) {
                        versionName = versionName.substring(0, 128);
                    }
                    item.setAPKVersion(versionName);
                }
            }
            // For example, "<version label> 1.2 - <size text>".
            msg = new StringBuilder().append(item.getAPKVersion()).append(" - ").append(fileInfo).toString();
            item.setSubFileInfo(msg);
            String curpath = item.getFilePath();
            FileInfoHandler handler = new FileInfoHandler(textViewRef, curpath);
            Message message = handler.obtainMessage();
            message.obj = msg;
            // The position from the constructor travels in arg1 so the receiver can tell which row
            // the text belongs to.
            message.arg1 = argValue;
            handler.sendMessage(message);
        }
    }
}
