/*
 * A main-thread Handler that puts an icon, delivered in a Message, onto an image view for a file
 * entry. The image view and an optional placeholder view are held only by weak reference.
 * handleMessage drops all pending work once the image view is gone, and draws only while the
 * view's String tag still equals this handler's filePath. Message code 3 carries a BitmapDrawable
 * thumbnail, code 4 a resource id in arg2 with an optional Boolean in obj, and code 5 a FileCache
 * describing a folder.
 */
package ui.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.resources.DrawableIds;

public class FileIconHandler extends Handler {
    /**
     * Stays 0 under the two-argument constructor. A value of 5 selects scaled drawing in
     * applyIcon, and 2 enables the placeholder toggling.
     */
    public int displayMode;
    public WeakReference<HwImageView> imageRef;
    public WeakReference<View> placeholderRef;
    public String filePath;
    /**
     * Stays null under the two-argument constructor, and then applyFolderIcon uses the FileCache's
     * own grid setting.
     */
    public Boolean gridFlag;
    public Boolean showFlag;

    public FileIconHandler(WeakReference<HwImageView> imageRef, String filePath) {
        // Binding to the main looper runs handleMessage on the UI thread, whichever thread sends
        // the message. The placeholder reference stays null here, so placeholder handling is
        // skipped.
        super(Looper.getMainLooper());
        this.imageRef = imageRef;
        this.filePath = filePath;
        showFlag = false;
    }

    public FileIconHandler(WeakReference<HwImageView> imageRef,
                           String filePath, WeakReference<View> ref,
                           int displayMode, boolean gridFlag) {
        super(Looper.getMainLooper());
        this.imageRef = imageRef;
        this.filePath = filePath;
        this.placeholderRef = ref;
        this.displayMode = displayMode;
        this.showFlag = true;
        this.gridFlag = gridFlag;
    }

    public final HwImageView getImageView(WeakReference<HwImageView> reference) {
        // A null reference and a cleared one both give null, which handleMessage treats as a view
        // that is gone.
        return (reference == null) ? null : reference.get();
    }

    public final View getPlaceholderView(WeakReference<View> reference) {
        return (reference == null) ? null : reference.get();
    }

    public final boolean isGridIcon(int icon) {
        return icon == DrawableIds.hidisk_icon_picture_grid_new;
    }

    public final void applyIcon(HwImageView imageView, int displayMode, Drawable drawable) {
        // The choice is made on the handler's displayMode field: 5 uses the scaled setter, and any
        // other value uses the thumbnail setter.
        if (this.displayMode == 5) {
            RoundRectImageView.setScaledDrawable(imageView, drawable);
        } else {
            RoundRectImageView.setThumbnailDrawable(imageView, drawable);
        }
    }

    public final void setPlaceholderVisibility(View placeholder, Boolean grid) {
        // Only display mode 2 toggles the placeholder. A grid value of TRUE shows it, while FALSE
        // or null hides it.
        if (placeholder == null || displayMode != 2) {
            return;
        }
        if (Boolean.TRUE.equals(grid)) {
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }
    }

    public final void hideView(View placeholder) {
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * 从msg.obj获取FileCache对象，根据其参数选择对应状态的文件夹图标，并设置到imageView上面
     *
     * @param msg       msg对象
     * @param imageView 要设置到的图片控件。
     */
    public final void applyFolderIcon(Message msg, HwImageView imageView) {
        Context context = AppManager.getInstance().getContext();
        FileCache fileCache = (FileCache) msg.obj;
        Drawable normalDefaultIcon;
        Drawable iconConnectFolder;
        // A null msg.obj leaves the image view untouched.
        if (fileCache != null) {
            // Rank index 2 uses one neighbour drawable for both list and grid. Index 1 and every
            // other index use the list and grid folder drawables.
            if (fileCache.getRankIndex() == 1) {
                normalDefaultIcon = context.getDrawable(DrawableIds.ic_folder_list);
                iconConnectFolder = context.getDrawable(DrawableIds.ic_folder_grid);
            } else if (fileCache.getRankIndex() == 2) {
                normalDefaultIcon = context.getDrawable(
                        DrawableIds.hidisk_svg_blankpage_neighbor);
                iconConnectFolder = context.getDrawable(
                        DrawableIds.hidisk_svg_blankpage_neighbor);
            } else {
                normalDefaultIcon = context.getDrawable(DrawableIds.ic_folder_list);
                iconConnectFolder = context.getDrawable(DrawableIds.ic_folder_grid);
            }
            Drawable drawableIcon;
            // An explicit gridFlag from the constructor overrides the cache's setting. For
            // example, gridFlag false picks the list icon even when isDisplayGrid() is true.
            if (gridFlag != null) {
                drawableIcon = gridFlag ? iconConnectFolder : normalDefaultIcon;
            } else {
                drawableIcon = fileCache.isDisplayGrid()
                        ? iconConnectFolder : normalDefaultIcon;
            }
            RoundRectImageView.setFolderDrawable(imageView, drawableIcon, true);
        }
    }

    /**
     * 使用resId作为资源id，从context中读取图片，使用imageView加载。
     *
     * @param imageView imageview控件
     * @param resId     资源ID，图片位置。
     * @param flag      为true时与网格图标使用相同方式加载。
     */
    public final void applyResourceIcon(HwImageView imageView, int resId, boolean flag) {
        boolean isGridIcon = isGridIcon(resId);
        // Example: a positive non-grid id with flag false is set as a plain icon. The grid picture
        // id, or flag true, goes to the scaled setter. A non-positive id with flag false sets
        // nothing.
        if (resId > 0 && !isGridIcon && !flag) {
            //resId < 0 是没有返回图标
            RoundRectImageView.setIconDrawable(imageView, AppManager.getInstance()
                    .getContext().getResources().getDrawable(resId));
        } else if (isGridIcon || flag) {
            RoundRectImageView.setScaledDrawable(imageView, AppManager.getInstance()
                    .getContext().getResources().getDrawable(resId));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HwImageView imageView = getImageView(imageRef);
        String tagString = null;
        View placeholder = getPlaceholderView(placeholderRef);
        if (imageView == null) {
            // Clearing every pending callback and message on this handler stops later icon
            // messages from running once the view has been collected.
            msg.getTarget().removeCallbacksAndMessages(null);
            FileLog.info("FileIconHandler", "return   fileIcon  -->  null");
            return;
        }
        if (imageView.getTag() instanceof String) {
            tagString = (String) imageView.getTag();
        } else {
            FileLog.error("FileIconHandler", "tag is not String");
        }
        // List views reuse image views, so the tag is the view's current path. Example: with tag
        // "/a.jpg" and filePath "/b.jpg", this stale result is dropped so it does not cover
        // another row's icon.
        if (TextUtils.isEmpty(filePath)
                || TextUtils.isEmpty(tagString)
                || !filePath.equals(tagString)) {
            //图片控件的tag与文件路径不一致时不更新图标
            FileLog.info("FileIconHandler", "return   mFilePath  -->  null");
            return;
        }
        switch (msg.what) {
            case 3:
                Object payload = msg.obj;
                // A payload that is not a BitmapDrawable is ignored completely, including the
                // scale type change.
                if (payload != null && payload instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) payload;
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        applyIcon(imageView, displayMode, drawable);
                        setPlaceholderVisibility(placeholder, gridFlag);
                    } else {
                        Context context = AppManager.getInstance().getContext();
                        RoundRectImageView.setIconBitmap(imageView, BitmapFactory.decodeResource(
                                context.getResources(), DrawableIds.ic_folder));
                    }
                    // Center-crop is applied on both branches, for the thumbnail and for the
                    // fallback.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            case 4:
                // When obj is missing or not a Boolean, flag stays false, so the choice in
                // applyResourceIcon rests on resId alone.
                boolean flag = false;
                if (msg.obj instanceof Boolean) {
                    flag = (Boolean) msg.obj;
                }
                applyResourceIcon(imageView, msg.arg2, flag);
                hideView(placeholder);
                break;
            case 5:
                applyFolderIcon(msg, imageView);
                break;
            default:
                break;
        }
    }

}
