/*
 * Delivers an icon Drawable to an ImageView on the main thread, but only if the view still exists
 * and its String tag still equals the path given at construction; otherwise the result is dropped.
 */
package app.download;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import app.logging.DocsLogger;

import java.lang.ref.WeakReference;

public class ApkIconHandler extends Handler {
    //图标
    public WeakReference<ImageView> mImageViewRef;
    //关联文件路径
    public String mTagPath;

    public ApkIconHandler(WeakReference<ImageView> imageViewRef, String tagPath) {
        // Bound to the main Looper so handleMessage can touch the view whatever thread sends the
        // message.
        super(Looper.getMainLooper());
        mImageViewRef = imageViewRef;
        mTagPath = tagPath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImageView imageView = mImageViewRef == null ? null : mImageViewRef.get();
        if (imageView == null) {
            //removeCallbacksAndMessages，这个方法是清空handler中的所有消息和回调
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        String tag = null;
        if (imageView.getTag() instanceof String) {
            tag = (String) imageView.getTag();
        } else {
            DocsLogger.error("ApkIconHandler", "tag is not String");
        }
        //回来的图标是否是当前关联的图片，如果是才赋值到图片显示，否则不显示
        if (!TextUtils.isEmpty(mTagPath) && !TextUtils.isEmpty(tag) && tag.equals(mTagPath)) {
            Object obj = msg.obj;
            if (obj instanceof Drawable) {
                Drawable drawable = (Drawable) obj;
                //将图片图标显示到界面上
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(drawable);

            }
        }
    }
}
