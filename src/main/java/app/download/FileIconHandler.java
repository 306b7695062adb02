/*
 * Applies an icon that arrives asynchronously to an ImageView, on the main thread. Callers post a
 * message to this handler. handleMessage resolves the weakly held views and drops the message if
 * the main view is gone or if its String tag no longer equals mFilePath; otherwise it hands the
 * message to applyIcon. applyIcon sets either a Bitmap or a drawable resource, and falls back to
 * the folder icon through loadIconResource when the Bitmap was recycled. After a bitmap is set,
 * updateVisibility shows or hides an optional second view.
 */
package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;
import zenrodor.res.DrawableIds;

public class FileIconHandler extends Handler {

    public String mFilePath;

    public WeakReference<ImageView> mImageRef;

    public WeakReference<ImageView> mSecondImageRef;

    /**
     * Only value 2 makes the second view visible; any other value hides it.
     */
    public int mVisibilityMode;

    /**
     * True only when built with the four-argument constructor, so the single-view constructor
     * never changes a second view's visibility.
     */
    public Boolean mVisible;

    public FileIconHandler(WeakReference<ImageView> ivRef, String filePath) {
        // Bound to the main looper, so messages posted from worker threads touch the views on the
        // UI thread.
        super(Looper.getMainLooper());
        mImageRef = ivRef;
        mFilePath = filePath;
        mVisible = false;
    }

    public FileIconHandler(WeakReference<ImageView> ivRef, String filePath,
        WeakReference<ImageView> secondImageRef, int visibilityMode) {
        super(Looper.getMainLooper());
        mImageRef = ivRef;
        mFilePath = filePath;
        mSecondImageRef = secondImageRef;
        mVisibilityMode = visibilityMode;
        mVisible = true;
    }

    /**
     * Returns null both when no reference was given and when its view has been collected, so
     * callers need only one null check.
     */
    public final ImageView getView(WeakReference<ImageView> viewRef) {
        if (viewRef == null) {
            return null;
        }
        return viewRef.get();
    }

    // what 3 carries a Bitmap in obj, what 4 a drawable id in arg2
    public final void applyIcon(Message msg, ImageView imageView, ImageView secondImageView) {
        // Without an application context, res stays null, which silently ignores what 4 and makes
        // the recycled-bitmap fallback do nothing.
        Context context = AppContextHolder.getContext();
        Resources res = null;
        if (context != null) {
            res = context.getResources();
        }
        int what = msg.what;
        if (what != 3) {
            if (what == 4 && msg.arg2 > 0 && res != null) {
                imageView.setImageDrawable(res.getDrawable(msg.arg2));
            }
        } else {
            Object obj = msg.obj;
            if (obj == null || !(obj instanceof Bitmap)) {
                return;
            }
            Bitmap bitmap = (Bitmap) obj;
            // A recycled bitmap cannot be drawn, so the folder icon is used instead and the second
            // view's visibility is left unchanged.
            if (!bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
                updateVisibility(secondImageView);
            } else {
                loadIconResource(imageView, res);
            }
        }
    }

    public final void updateVisibility(ImageView secondImageView) {
        if (secondImageView == null || !mVisible) {
            return;
        }
        if (mVisibilityMode == 2) {
            secondImageView.setVisibility(View.VISIBLE);
        } else {
            secondImageView.setVisibility(View.GONE);
        }
    }

    // Falls back to the folder icon, downsampled to the view size when it is known
    public final void loadIconResource(ImageView imageView, Resources res) {
        if (res == null) {
            return;
        }
        // Width and height are zero before layout; that case skips downsampling and decodes at
        // full size, which also avoids dividing by zero.
        int height = imageView.getHeight();
        int width = imageView.getWidth();
        if (height != 0 && width != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the resource's dimensions without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, DrawableIds.zenrodor_hidisk_ic_quick_folder, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // The smaller of the two ratios is used. For example, a 192x192 resource in a view 64
            // wide and 48 high gives 192/64 = 3 and 192/48 = 4, so the sample size is 3.
            int sampleSize = outWidth / width;
            int heightRatio = outHeight / height;
            if (sampleSize >= heightRatio) {
                sampleSize = heightRatio;
            }
            // When the view is larger than the resource, both integer ratios are 0, so the factor
            // is clamped to 1 and no downsampling happens.
            if (sampleSize <= 0) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            imageView
                .setImageBitmap(BitmapFactory.decodeResource(res, DrawableIds.zenrodor_hidisk_ic_quick_folder, options));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(res, DrawableIds.zenrodor_hidisk_ic_quick_folder));
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ImageView imageView = getView(mImageRef);
        ImageView secondImageView = getView(mSecondImageRef);
        String tag = null;
        if (imageView == null) {
            // getTarget is this handler, so a collected view cancels every pending message and
            // callback on it.
            message.getTarget().removeCallbacksAndMessages(null);
            DocsLogger.info("FileIconHandler", "return   fileIcon  -->  null");
            return;
        }
        if (imageView.getTag() instanceof String) {
            tag = (String) imageView.getTag();
        } else {
            DocsLogger.error("FileIconHandler", "tag is not String");
        }
        // A non-String tag leaves tag null and drops the message. The view's tag must still equal
        // this handler's path, so an icon requested before the view was bound to another path is
        // discarded.
        if (TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(tag) || !mFilePath.equals(tag)) {
            DocsLogger.info("FileIconHandler", "return   mFilePath  -->  null");
            return;
        }
        applyIcon(message, imageView, secondImageView);
    }
}
