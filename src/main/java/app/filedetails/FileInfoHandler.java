/*
 * Writes text delivered by message into a weakly held text view on the main thread, with a tag
 * check that depends on msg.what. Code 2 sets the text with no check. Code 1 sets the text and
 * makes the view visible when the view's tag equals expectedTag. Any other code sets the text and
 * an accessibility description once, then drops the view reference.
 */
package app.filedetails;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.StringResources;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class FileInfoHandler extends Handler {
    public FileCache fileItem;
    public String expectedTag;
    public WeakReference<HwTextView> viewRef;

    public FileInfoHandler(WeakReference<HwTextView> viewRef, String expectedTag, FileCache fileItem) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
        this.expectedTag = expectedTag;
        this.fileItem = fileItem;
    }

    public FileInfoHandler(WeakReference<HwTextView> viewRef, String expectedTag) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
        this.expectedTag = expectedTag;
    }

    /**
     * Only for a root FileCache whose tag is STORAGE_ROOT_PATH is the text split on '/'. For
     * example, "12 GB/64 GB" becomes "12 GB. " followed by storage_space_total formatted with "64
     * GB". Every other case gets ". " plus the text, including a text with no '/' and a handler
     * built without a FileCache.
     */
    public final void updateContentDescription(Context context, HwTextView textView, String tag, String fileInfo) {
        if (this.fileItem == null || !this.fileItem.isRoot() || !ConfigConstants.STORAGE_ROOT_PATH.equals(tag)) {
            textView.setContentDescription(". " + fileInfo);
            return;
        }
        String[] result = fileInfo.split("/");
        if (result.length > 1) {
            textView.setContentDescription(result[0] + ". " + context.getResources().getString(StringResources.storage_space_total, new Object[]{result[1]}));
            return;
        }
        textView.setContentDescription(". " + fileInfo);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context ctx = AppManager.getInstance().getContext();
        HwTextView tvFileInfo = this.viewRef == null ? null : this.viewRef.get();
        if (tvFileInfo == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        int what = msg.what;
        String tag = null;
        if (what == 2) {
            tvFileInfo.setText((String) msg.obj);
        } else if (what != 1) {
            if (tvFileInfo.getTag() instanceof String) {
                tag = (String) tvFileInfo.getTag();
            } else {
                FileLog.error("FileInfoHandler", "tag is not String");
            }
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(this.expectedTag) && tag.equals(this.expectedTag)) {
                String fileInfo = (String) msg.obj;
                try {
                    tvFileInfo.setText(fileInfo);
                    updateContentDescription(ctx, tvFileInfo, tag, fileInfo);
                } catch (Exception e) {
                    FileLog.error("FileInfoHandler", "tvFileInfo.setText exception.");
                }
                // With the reference cleared, the next message finds no view and removes all
                // pending messages, so later updates are not applied.
                this.viewRef = null;
            }
        } else if ((tvFileInfo.getTag() instanceof String) && TextUtils.equals(this.expectedTag, (String) tvFileInfo.getTag())) {
            tvFileInfo.setText((String) msg.obj);
            tvFileInfo.setVisibility(View.VISIBLE);
        }
    }
}
