/*
 * Loads a media duration for a FileCache if none is stored yet and posts it, formatted, to a
 * FileInfoHandler with what set to 1. The work runs only while the target text view can still be
 * reached through its weak reference.
 */
package app.fileinfo.async;

import android.os.Message;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.filedetails.FileInfoHandler;
import app.util3.HiDiskCommonUtil;

public class FileSizeTask implements Runnable {
    public WeakReference<HwTextView> viewRef;
    public FileCache fileItem;

    public FileSizeTask(FileCache fileItem, HwTextView textView) {
        this.fileItem = fileItem;
        viewRef = new WeakReference(textView);
    }

    @Override
    public void run() {
        HwTextView textView = null;
        if (fileItem == null) {
            return;
        }
        if (viewRef != null) {
            textView = viewRef.get();
        }
        // If the view has already been collected, the task stops before doing any media loading.
        if (textView == null) {
            return;
        }
        // Zero means no duration has been loaded; a stored non-zero value is reused without
        // another lookup.
        if (fileItem.getLastAccessTime() == 0) {
            CommonFileHelper.setMediaDuration(fileItem);
        }
        FileInfoHandler handler = new FileInfoHandler(viewRef, fileItem.getFilePath(), fileItem);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = HiDiskCommonUtil.formatDuration(fileItem.getLastAccessTime());
        handler.sendMessage(message);
    }
}
