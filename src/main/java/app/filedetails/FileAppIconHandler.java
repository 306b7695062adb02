/*
 * Puts an app icon delivered by message into an image view on the main thread and records it on
 * the FileCache it belongs to. handleMessage resolves the weakly held view and checks that the
 * view's String tag still equals the path read from the FileCache at construction. It then hands
 * the message to handleIconMessage, which chooses the payload kind by msg.what. After an icon is
 * shown, that icon and the tag path are stored back on the FileCache through setmAppIcon and
 * setAppIconPath.
 */
package app.filedetails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.DrawableIds;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

public class FileAppIconHandler extends Handler {
    public FileCache fileItem;

    public String filePath;
    public WeakReference<HwImageView> viewRef;

    public FileAppIconHandler(WeakReference<HwImageView> viewRef, FileCache fileItem) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
        this.filePath = fileItem.getFilePath();
        this.fileItem = fileItem;
    }

    /**
     * A null reference and a cleared referent both give null.
     */
    public final HwImageView resolveView(WeakReference<HwImageView> ref) {
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    /**
     * msg.what chooses the payload: 1 expects a Drawable, while 2 and 3 expect a Bitmap. Any other
     * code, or a payload of the wrong type, leaves both the view and the cache unchanged.
     */
    public final void handleIconMessage(Message msg, String mFilpath, HwImageView imageView) {
        switch (msg.what) {
            case 1:
                if (mFilpath.equals(this.filePath) && (msg.obj instanceof Drawable)) {
                    Drawable drawable = (Drawable) msg.obj;
                    imageView.setImageDrawable(drawable);
                    this.fileItem.setmAppIcon(drawable);
                    this.fileItem.setAppIconPath(mFilpath);
                    return;
                }
                return;
            case 2:
                Object object = msg.obj;
                if (object != null && (object instanceof Bitmap)) {
                    Bitmap mAppIcon = (Bitmap) object;
                    imageView.setImageBitmap(mAppIcon);
                    this.fileItem.setmAppIcon(new BitmapDrawable(mAppIcon));
                    this.fileItem.setAppIconPath(mFilpath);
                    return;
                }
                return;
            case 3:
                Object object2 = msg.obj;
                if (object2 != null && (object2 instanceof Bitmap)) {
                    Bitmap mAppIcon2 = (Bitmap) object2;
                    applyBitmap(mAppIcon2, imageView);
                    // Unlike case 2, the cache takes the view's current drawable. When the bitmap
                    // was recycled, it therefore records the folder fallback that applyBitmap
                    // drew.
                    this.fileItem.setmAppIcon(imageView.getDrawable());
                    this.fileItem.setAppIconPath(mFilpath);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A recycled bitmap can no longer be drawn, so the ic_folder resource is decoded through the
     * application context instead.
     */
    public final void applyBitmap(Bitmap mAppIcon, HwImageView imageView) {
        if (!mAppIcon.isRecycled()) {
            imageView.setImageBitmap(mAppIcon);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(AppManager.getInstance().getContext().getResources(), DrawableIds.ic_folder));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HwImageView imageView = resolveView(this.viewRef);
        // Once the view is gone, all pending messages and callbacks on this handler are cleared,
        // and the message is only logged.
        if (imageView == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            FileLog.info("FileAppIconListHandler", "return   fileIcon  -->  null");
            return;
        }
        String mFilpath = null;
        if (imageView.getTag() instanceof String) {
            mFilpath = (String) imageView.getTag();
        } else {
            FileLog.error("FileIconHandler", "tag is not String");
        }
        // The message is skipped when either path is empty or the two differ, as when the view now
        // carries another file's tag.
        if (TextUtils.isEmpty(this.filePath) || TextUtils.isEmpty(mFilpath) || !this.filePath.equals(mFilpath)) {
            FileLog.info("FileAppIconListHandler", "return   mFilePath  -->  null");
        } else {
            handleIconMessage(msg, mFilpath, imageView);
        }
    }
}
