/*
 * Shows a loaded thumbnail, a default icon or a folder icon on a weakly held image view, running
 * on the main looper. Each message is applied only while the view's String tag still equals the
 * file path given at construction, so views rebound to another path keep their content. Message
 * what picks the payload: MEDIA carries a BitmapDrawable, MEDIA_DEFAULT a resource id in arg2 with
 * an optional Boolean in obj, and FOLDER_ICON a FileCache. An optional second weak view is shown
 * or hidden as a video overlay, depending on file type and grid mode.
 */
package com.hihonor.honorcloud.common.presenter.logic.handler;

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

import com.hihonor.honorcloud.common.R;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * 监听cache返回的图片，跟随传入参数决定显示方式
 */
public class FileIconHandler extends Handler {
    private static final String TAG = "FileIconHandler";
    /**
     * weakRefFileIcon
     */
    private WeakReference<HwImageView> weakRefFileIcon;

    /**
     * weakRefFileVideo
     */
    private WeakReference<View> weakRefFileVideo;

    /**
     * mFilePath
     */
    private String mFilePath;

    /**
     * mFileType
     */
    private int mFileType;

    /**
     * isDisplayGrid
     */
    private boolean isDisplayGrid;

    private Boolean isFromNetUpload;

    /**
     * FileIconHandler
     *
     * @param weakRefFileIcon weakRefFileIcon
     * @param filePath        filePath
     */
    public FileIconHandler(WeakReference<HwImageView> weakRefFileIcon, String filePath) {
        // This short form leaves the video view null and the file type 0. The overlay steps
        // therefore do nothing, and thumbnails get a border because the type is not 5.
        super(Looper.getMainLooper());
        this.weakRefFileIcon = weakRefFileIcon;
        this.mFilePath = filePath;
        this.isFromNetUpload = false;
    }

    public FileIconHandler(WeakReference<HwImageView> weakRefFileIcon, String filePath,
                           WeakReference<View> weakRefFileVideo, int fileType, boolean isDisplayGrid) {
        super(Looper.getMainLooper());
        this.weakRefFileIcon = weakRefFileIcon;
        this.mFilePath = filePath;
        this.weakRefFileVideo = weakRefFileVideo;
        this.mFileType = fileType;
        this.isFromNetUpload = true;
        this.isDisplayGrid = isDisplayGrid;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HwImageView fileIcon = checkImageIllegal(weakRefFileIcon);
        View fileVideo = checkViewIllegal(weakRefFileVideo);
        if (fileIcon == null) {
            // The icon view was collected, so every pending message and callback of this handler
            // is dropped.
            msg.getTarget().removeCallbacksAndMessages(null);
            FilesLogger.i(TAG, "return   fileIcon  -->  null");
            return;
        }
        String tag = null;
        // A non-String tag leaves tag null, which fails the check below and discards the message.
        if (fileIcon.getTag() instanceof String) {
            tag = (String) fileIcon.getTag();
        } else {
            FilesLogger.e(TAG, "tag is not String");
        }
        // Example: path "/a.jpg" with tag "/b.jpg" ends here, since the view now shows another
        // file.
        boolean isNull = (TextUtils.isEmpty(mFilePath)
            || TextUtils.isEmpty(tag) || !mFilePath.equals(tag));
        if (isNull) {
            FilesLogger.i(TAG, "return   mFilePath  -->  null");
            return;
        }
        int type = msg.what;
        switch (type) {
            case HandlerConstants.VIEWHANDLER_MAG_WHAT_MEDIA:
                if (msg.obj != null && msg.obj instanceof BitmapDrawable) {
                    BitmapDrawable drawable = (BitmapDrawable) msg.obj;
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        setDrawable(fileIcon, mFileType, drawable);
                        setFileVideoIcon(fileVideo, isDisplayGrid);
                    } else {
                        // A null or recycled bitmap falls back to the ic_folder drawable decoded
                        // from application resources.
                        RoundRectImageView.setNoBorderBottomCenter(fileIcon, BitmapFactory.decodeResource(
                                AppManager.getInstance().getApplicationContext().getResources(), R.drawable.ic_folder));
                    }
                    // Applied after either branch, whenever obj is a BitmapDrawable.
                    fileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            case HandlerConstants.VIEWHANDLER_MAG_WHAT_MEDIA_DEFAULT:
                int arg2 = msg.arg2;
                // An obj of Boolean true marks the request as needing no play icon; any other obj
                // counts as false.
                boolean isNoPlayIcon = msg.obj instanceof Boolean
                    && ((boolean) msg.obj);
                setImageView(fileIcon, arg2, isNoPlayIcon);
                setFileVideoIconVisible(fileVideo);
                break;
            case HandlerConstants.VIEWHANDLER_MAG_WHAT_FOLDER_ICON:
                setFolderIcon(msg, fileIcon);
                break;
            default:
                break;
        }
    }

    private HwImageView checkImageIllegal(WeakReference<HwImageView> weakRef) {
        return weakRef == null ? null : weakRef.get();
    }

    private View checkViewIllegal(WeakReference<View> weakRef) {
        return weakRef == null ? null : weakRef.get();
    }

    /**
     * There are three outcomes. A positive id that is neither the grid picture default nor marked
     * no-play is drawn bottom-centred. The default id or the no-play flag draws it with default
     * scaling and no border. Otherwise, such as id 0 without the flag, the view is left as it was.
     */
    private void setImageView(HwImageView fileIcon, int svgResourceId, boolean isNoPlayIcon) {
        boolean result =
            this.isImageDefaultIcon(svgResourceId);
        if (svgResourceId > 0 && !result && !isNoPlayIcon) {
            Drawable drawable = AppManager.getInstance().getApplicationContext().getResources().
                getDrawable(svgResourceId);
            RoundRectImageView.setNoBorderExtBottomCenter(fileIcon, drawable);
        } else if (result || isNoPlayIcon) {
            Drawable drawable = AppManager.getInstance().getApplicationContext().getResources().
                getDrawable(svgResourceId);
            RoundRectImageView.setNoBorderScaleDefault(fileIcon, drawable);
        }
    }

    /**
     * Hides the overlay view, if present, whenever a default icon is drawn.
     */
    private void setFileVideoIconVisible(View fileVideo) {
        if (fileVideo != null) {
            fileVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Only file type 2 changes the overlay: it is visible in grid mode and gone otherwise. Other
     * types leave its visibility as it was.
     */
    private void setFileVideoIcon(View fileVideo, boolean isDisplayGrid) {
        if (fileVideo != null) {
            if (mFileType == 2) {
                if (isDisplayGrid) {
                    fileVideo.setVisibility(View.VISIBLE);
                } else {
                    fileVideo.setVisibility(View.GONE);
                }
            }

        }

    }

    private boolean isImageDefaultIcon(int svgResourceId) {
        return svgResourceId == R.drawable.hidisk_icon_picture_grid_new;
    }

    /**
     * Branches on the field mFileType: type 5 is drawn without a border, every other type with
     * one.
     */
    private void setDrawable(HwImageView fileImageIcon, int fileType, Drawable drawable) {
        if (mFileType == 5) {
            RoundRectImageView.setNoBorderScaleDefault(fileImageIcon, drawable);
        } else {
            RoundRectImageView.setBorderScaleDefault(fileImageIcon, drawable);
        }
    }

    /**
     * obj must be a FileCache or the cast throws; a null obj changes nothing. Folder type 2 uses
     * hidisk_svg_blankpage_neighbor and every other type uses ic_folder. The grid and list choices
     * load the same resource, so isDisplayGrid only picks between two identical copies.
     */
    private void setFolderIcon(Message msg, HwImageView fileImageIcon) {
        Drawable widthDrawable = null;
        Drawable heightDrawble = null;
        Context applicationContext = AppManager.getInstance().getApplicationContext();
        FileCache cache = (FileCache) msg.obj;
        if (cache != null) {
            if (cache.getFolderType() == 1) {
                widthDrawable = applicationContext.getDrawable(R.drawable.ic_folder);
                heightDrawble = applicationContext.getDrawable(R.drawable.ic_folder);
            } else if (cache.getFolderType() == 2) {
                widthDrawable = applicationContext.getDrawable(R.drawable.hidisk_svg_blankpage_neighbor);
                heightDrawble = applicationContext.getDrawable(R.drawable.hidisk_svg_blankpage_neighbor);
            } else {
                widthDrawable = applicationContext.getDrawable(R.drawable.ic_folder);
                heightDrawble = applicationContext.getDrawable(R.drawable.ic_folder);
            }
            Drawable drawable;
            if (cache.isDisplayGrid()) {
                drawable = heightDrawble;
            } else {
                drawable = widthDrawable;
            }
            RoundRectImageView.setNoBorderBottomCenter(fileImageIcon, drawable, true);
        }
    }
}
