/*
 * Draws an APK icon from a message into an image view on the main thread, or draws a fallback
 * resource when the message carries no icon. The view is held weakly. Its String tag is compared
 * with the file path captured at construction, so a view whose tag has since changed to another
 * path is left as it is.
 */
package app.filedetails;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log3.FileLog;
import app.res3.DrawableIds;

import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

import model.FileItem;

public class ApkIconHandler extends Handler {
    public FileItem fileInfo;

    public String filePath;
    public boolean gridMode;
    public WeakReference<HwImageView> viewRef;

    public boolean useExeIcon;

    public ApkIconHandler(WeakReference<HwImageView> viewRef, @NonNull FileItem fileInfo, boolean gridMode) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
        this.fileInfo = fileInfo;
        this.filePath = fileInfo.getFilePath();
        this.gridMode = gridMode;
    }

    public void setUseExeIcon(boolean useExeIcon) {
        this.useExeIcon = useExeIcon;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A cleared or missing view has nothing left to draw into, so every pending message and
        // callback on this handler is dropped.
        HwImageView imageView = this.viewRef == null ? null : this.viewRef.get();
        if (imageView == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        String tag = null;
        if (imageView.getTag() instanceof String) {
            tag = (String) imageView.getTag();
        } else {
            FileLog.error("ApkIconHandler", "tag is not String");
        }
        if (!TextUtils.isEmpty(this.filePath) && !TextUtils.isEmpty(tag) && tag.equals(this.filePath)) {
            // A Drawable payload is drawn with the grid or list helper, chosen by gridMode. Any
            // other payload falls back to a resource: the SVG exe icon when useExeIcon is set,
            // otherwise the grid icon in grid mode, and the same SVG icon through setIconResource
            // in list mode.
            if (msg.obj instanceof Drawable) {
                Drawable drawable = (Drawable) msg.obj;
                if (this.gridMode) {
                    RoundRectImageView.setGridDrawable(imageView, drawable);
                } else {
                    RoundRectImageView.setListDrawable(imageView, drawable);
                }
            } else if (this.useExeIcon) {
                RoundRectImageView.setSvgIconResource(imageView, DrawableIds.hidisk_svg_exe_icon);
            } else if (this.gridMode) {
                RoundRectImageView.setIconResource(imageView, DrawableIds.hidisk_exe_grid_icon);
            } else {
                RoundRectImageView.setIconResource(imageView, DrawableIds.hidisk_svg_exe_icon);
            }
        }
    }
}
