/*
 * Holds a FileCache and a weak reference to a text view. run returns when the item is null or the
 * view has been collected; otherwise it reads the application context's resources. It posts no
 * message and changes neither the item nor the view.
 */
package app.fileinfo.async;

import android.content.Context;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

import app.filecache.FileCache;

public class ViewResourceTask implements Runnable {
    public WeakReference<HwTextView> viewRef;
    public FileCache fileItem;

    public ViewResourceTask(FileCache item, HwTextView textView) {
        fileItem = item;
        viewRef = new WeakReference(textView);
    }

    @Override
    public void run() {
        HwTextView textView = null;
        if (fileItem == null) {
            return;
        }
        if (viewRef != null) {
            textView = (HwTextView) viewRef.get();
        }
        if (textView != null) {
            Context context = AppManager.getInstance().getContext();
            if (context != null) {
                context.getResources();
            }
        }
    }
}
