/*
 * Runs on a worker thread to turn the selected paths into content URIs and a ClipData, then starts
 * a global drag-and-drop with a shadow chosen by device capability. run() calls getUrisList(),
 * which expands directories through collectUris() and adds up totalSize, then buildClipData(),
 * then startDrag(). The volatile stopped flag is set by cancel() or by collectUris() once more
 * than RELEASE_LIMIT URIs are gathered, and it cuts the URI walk short and keeps run() from
 * building the clip or starting the drag. startDrag() picks a framework-optimized path, an
 * HnDragShadowBuilder path posted to the main looper, or a ThumbnailShadowBuilder path.
 * buildDragBitmaps() and buildScaledImageBitmap() fill the three-slot bitmap array of the
 * HnDragShadowBuilder.
 */
package app.fileinfo.async;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.common.CommonUtil;
import app.common3.BackgroundExecutor;
import app.cloudfile.FileListManager;
import app.feature.SpanLayoutHelper;
import app.file2.ThumbnailShadowBuilder;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.tip.FileDragShadowBuilder;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.view.NotchUtils;
import app.view.ViewUtil;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hndragshadowbuilder.widget.HnDragShadowBuilder;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import media.util.MimeTypeHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DragDropThread extends Thread {
    private static final String TAG = "DragDropThread";
    /**
     * Upper bound on collected URIs: collectUris stops once the list is larger than this, so a
     * stopped walk can hold 101 entries. It is also passed as both the quantity and the format
     * argument of the limit toast.
     */
    private static final int RELEASE_LIMIT = 100;

    public Activity activity;

    /**
     * Running byte count of the gathered files, reset to 0 at the start of each getUrisList call.
     */
    public long totalSize = 0;

    public String dataType;

    public View dragView;

    /**
     * The caller's list itself, not a copy: buildDragBitmaps removes the anchor item's path from
     * it. startDrag reads paths.size() for the HnDragShadowBuilder count before the posted task
     * runs that removal.
     */
    public ArrayList<String> paths;

    public FileCache fileItem;

    /**
     * Written by cancel() from another thread and by collectUris on this one; volatile makes the
     * write visible to the loops that poll it.
     */
    public volatile boolean stopped = false;

    /**
     * Filled by addAll in the constructor, so later changes to the caller's list do not reach it;
     * in list mode its first three views are captured as shadow images.
     */
    public ArrayList<View> bitmapViews = new ArrayList<>();

    /**
     * Set only on the ThumbnailShadowBuilder path of startDrag; run()'s finally block and
     * releaseDragShadow recycle its image. The local of the same name in the framework path does
     * not assign this field.
     */
    public ThumbnailShadowBuilder dragShadow;

    /**
     * OR-ed into the flags only on the framework-optimized drag path.
     */
    public int dragFlags = 0x800000;

    public boolean isCompact = false;

    public boolean isSingleItem = false;

    public FileBrowserFragment fragment;

    public DragDropThread(android.view.View view, ArrayList<String> paths, String type,
            Activity activity, FileCache item, boolean isCompactMode, ArrayList<View> bitmapViews,
            boolean isSingleFile, FileBrowserFragment fragment) {
        this.activity = activity;
        this.dataType = type;
        this.dragView = view;
        this.paths = paths;
        fileItem = item;
        isCompact = isCompactMode;
        this.bitmapViews.addAll(bitmapViews);
        isSingleItem = isSingleFile;
        this.fragment = fragment;
    }

    /**
     * Renders one row into a bitmap with rounded corners and leaves out a visible title child. The
     * background is swapped for the selector drawable while drawing and put back afterwards,
     * including when the size check skips drawing. Returns null for a null view or when width or
     * remaining height is not positive.
     */
    public final Bitmap captureViewBitmap(View view) {
        Bitmap shadowBitmap = null;
        if (view == null) {
            return null;
        }
        int realHeight;
        int itemTitleHeight = 0;

        Drawable background = view.getBackground();

        Drawable drawable = ContextCompat.getDrawable(activity.getApplicationContext(),
           DrawableIds.pieview_selector);
        view.setBackground(drawable);

        realHeight = view.getHeight();
        View itemTitle = ViewUtil.findChildView(view, ResourceIds.item_title_layout);
        if (itemTitle != null && itemTitle.getVisibility() == View.VISIBLE) {
            itemTitleHeight = itemTitle.getHeight();
            realHeight = realHeight - itemTitleHeight;
        }
        // Equals the title height when the title is visible, else 0. Example: a 200 px row with a
        // visible 60 px title gives realHeight 140 and a translate of -60, so the top 60 px are
        // drawn outside the 140 px bitmap.
        itemTitleHeight = view.getHeight() - realHeight;

        int width = view.getWidth();
        int height = realHeight;
        if (width > 0 && height > 0) {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.translate(0f, -itemTitleHeight);
            view.draw(canvas);

            shadowBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas shadowCanvas = new Canvas(shadowBitmap);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            RectF rectf = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
            paint.setAntiAlias(true);
            // The rounded rectangle (radius 20) is painted first as a mask; with SRC_IN, the row
            // bitmap drawn next keeps pixels only where the mask is opaque, which cuts the
            // corners.
            shadowCanvas.drawRoundRect(rectf, 20, 20, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            shadowCanvas.drawBitmap(bmp, 0, 0, paint);
        }
        // 恢复背景
        view.setBackground(background);
        return shadowBitmap;
    }

    /**
     * Calls a static no-argument method found by reflection. A missing class or method, a failed
     * invoke, or a null result that fails to unbox is logged and read as false, which sends
     * startDrag to the builder-based paths.
     */
    public final boolean isFwkDragOptimized() {
        try {
            Class<?> c = Class.forName("com.hihonor.android.view.ViewEx");
            Method m = c.getMethod("isDragAndDropOptimized");
            boolean isDragAndDropOptimized = (Boolean) m.invoke(null);
            FileLog.info(TAG, "checkFwkDragOptimized isSupportFwkDragOptimized：" + isDragAndDropOptimized);
            return isDragAndDropOptimized;
        } catch (ClassNotFoundException e) {
            FileLog.error(TAG, "checkFwkDragOptimized reflect Exception: ClassNotFoundException ");
        } catch (NoSuchMethodException e) {
            FileLog.error(TAG, "checkFwkDragOptimized reflect Exception: NoSuchMethodException ");
        } catch (Exception e) {
            FileLog.error(TAG, "checkFwkDragOptimized reflect Exception.");
        }
        return false;
    }

    /**
     * With count 0 it builds an intent clip around an empty Intent. Otherwise the label is picked
     * by type, the first URI becomes the first item, and URIs 1 to count-1 are appended. Any
     * exception, including a null type, is logged and gives null, which makes run() abort.
     */
    public final ClipData buildClipData(String type, List<Uri> sharedUris, int count) {
        FileLog.info(TAG, "getClipDataForLessMax  in");
        ClipData dragData = null;
        try {
            if (count == 0) {
                dragData = ClipData.newIntent(UriUtils.fromSelfTag, new Intent());
            } else {
                if (type.equals("containcloudfiles")) {
                    dragData = ClipData.newUri(
                            activity.getContentResolver(),
                            "urinumlessthanmax_containcloudfiles", sharedUris.get(0));
                } else {
                    dragData = ClipData.newUri(activity.getContentResolver(),
                            UriUtils.fromSelfTag, sharedUris.get(0));
                }
                for (int i = 1; i < count; i++) {
                    ClipData.Item it = new ClipData.Item(sharedUris.get(i));
                    dragData.addItem(it);
                }
            }
            FileLog.info(TAG, "getClipDataForLessMax  out");
        } catch (Exception e) {
            FileLog.error(TAG, "getClipDataForLessMax Exception.");
        }
        return dragData;
    }

    @NonNull
    public final List<Uri> getUrisList() throws IOException {
        FileLog.info(TAG, "DragDropThread getUrisList in");
        totalSize = 0;
        List<Uri> sharedUris = new ArrayList<Uri>();
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                FileLog.error(TAG, "DragDropThread getUrisList path is null");
                // break rather than continue, so every path after an empty one is dropped.
                break;
            }
            File file = new File(path);
            // Checked before each path, so a cancel or the limit hit inside an earlier collectUris
            // call ends the walk.
            if (stopped) {
                break;
            }
            if (!file.exists()) {
                continue;
            }
            if (file.isDirectory()) {
                collectUris(file, sharedUris);
            } else {
                Uri uri = MimeTypeHelper.getMediaInfoWithUri(file, true).getUriValue();
                totalSize += file.length();
                sharedUris.add(uri);
            }
        }

        FileLog.info(TAG, "DragDropThread getUrisList out");
        return sharedUris;
    }

    /**
     * Recurses into subdirectories, skipping names that start with "." unless system files are
     * shown. When the list grows past 100 entries, it sets stopped, posts the limit toast and
     * ends the walk. The entry that crossed the limit stays in the list, and its size is not
     * added to totalSize.
     */
    public final void collectUris(File file, List<Uri> sharedUris) {
        File[] files = file.listFiles();
        if (files != null) {
            boolean isShowSystemFile = SpanLayoutHelper.isShowSystemFiles();
            for (File subFile : files) {
                if (stopped) {
                    break;
                }
                if (subFile != null && subFile.exists()
                        && (isShowSystemFile || !subFile.getName().startsWith("."))) {
                    if (subFile.isFile()) {
                        Uri uri = MimeTypeHelper.getMediaInfoWithUri(subFile, true).getUriValue();
                        sharedUris.add(uri);
                        if (sharedUris.size() > RELEASE_LIMIT) {
                            stopped = true;
                            // The limit toast is posted instead of being shown directly from this
                            // worker thread; it is skipped when the fragment has no resources.
                            BackgroundExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    Resources resources = fragment.getRes();
                                    if (resources == null) {
                                        FileLog.info(TAG, "showDeleteDialog resources is null");
                                        return;
                                    }
                                    String toastString = resources.getQuantityString(
                                        StringRes2.dragfiles_max_number_msg,
                                        DragDropThread.RELEASE_LIMIT,
                                        DragDropThread.RELEASE_LIMIT);
                                    Toast.makeText(activity, toastString,
                                        Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        } else {
                            totalSize += subFile.length();
                        }
                    } else {
                        collectUris(subFile, sharedUris);
                    }
                } else {
                    FileLog.info(TAG, "file is not exists.");
                }
            }
        }
    }

    /**
     * Every path checks fragment.getIsNeedCancelDrag() just before startDragAndDrop, so a cancel
     * that arrives while the shadow is being prepared stops the drag from starting. On the posted
     * path, that check runs on the main thread when the task runs.
     */
    public final void startDrag(ClipData data) {
        //如果fwk拖拽能力存在，使用fwk的拖拽能力
        if (isFwkDragOptimized()) {
            FileLog.info(TAG, "checkFwkDragOptimized() true");
            // A RelativeLayout row is narrowed to its file_icon child, so the framework shadow
            // shows only the icon.
            if (dragView instanceof RelativeLayout) {
                dragView = dragView.findViewById(ResourceIds.file_icon);
            }
            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(dragView);
            if (fragment != null && fragment.getIsNeedCancelDrag()) {
                return;
            }
            dragView.startDragAndDrop(data, dragShadow, "com.hihonor.filemanager.share.fileprovider",
                    dragFlags
                            | View.DRAG_FLAG_GLOBAL
                            | View.DRAG_FLAG_GLOBAL_URI_READ
                            | View.DRAG_FLAG_GLOBAL_URI_WRITE);
        } else {
            // SDK_INT above TIRAMISU uses the HnDragShadowBuilder; older releases fall through to
            // ThumbnailShadowBuilder.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                int dragIconSrc;
                // 1 for a single item, 0 in grid or compact mode, 2 otherwise; passed to the
                // builder with the selection count.
                if (isSingleItem) {
                    dragIconSrc = 1;
                } else {
                    dragIconSrc = (HiDiskCommonUtil.isGridModeShown() || isCompact) ? 0 : 2;
                }

                //通用文件角标和选中总数
                HnDragShadowBuilder builder =
                        new HnDragShadowBuilder(activity, dragView, paths.size(), dragIconSrc);
                //动态拖拽框的时候不用角标
                builder.setNeedStateIconInInitialApp(false);
                final HnDragShadowBuilder finalBuilder = builder;
                // Capturing views and starting the drag happen in a task on the main looper, so
                // run() returns right after posting and does not wait for the drag.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSingleItem) {
                            if (dragView instanceof HwImageView
                                    && ((HwImageView) dragView).getDrawable() != null) {
                                buildScaledImageBitmap((HwImageView) dragView, finalBuilder);
                            } else {
                                // Only slot 0 is filled, with the file thumbnail; slots 1 and 2
                                // stay null.
                                Bitmap[] bitmaps = new Bitmap[3];
                                bitmaps[0] = ThumbnailShadowBuilder.getThumbnail(fileItem);
                                finalBuilder.setMultiBitmap(bitmaps);
                            }
                        } else {
                            buildDragBitmaps(finalBuilder);
                        }
                        //动态拖拽框的时候不用角标
                        finalBuilder.setNeedStateIconInInitialApp(false);
                        if (fragment != null && fragment.getIsNeedCancelDrag()) {
                            return;
                        }
                        dragView.startDragAndDrop(data, finalBuilder, "com.hihonor.filemanager.share.fileprovider",
                                View.DRAG_FLAG_GLOBAL
                                        | View.DRAG_FLAG_GLOBAL_URI_READ
                                        | View.DRAG_FLAG_GLOBAL_URI_WRITE);
                    }
                });
            } else {
                // Kept in the field so run()'s finally block recycles its image once
                // startDragAndDrop returns.
                dragShadow = new ThumbnailShadowBuilder(paths.size(), fileItem);
                if (fragment != null && fragment.getIsNeedCancelDrag()) {
                    return;
                }
                dragView.startDragAndDrop(data,
                        dragShadow,
                        "com.hihonor.filemanager.share.fileprovider",
                        View.DRAG_FLAG_GLOBAL
                                | View.DRAG_FLAG_GLOBAL_URI_READ
                                | View.DRAG_FLAG_GLOBAL_URI_WRITE);
            }
        }
    }


    /**
     * Release dragshadowbuilder.
     */
    public void releaseDragShadow() {
        if (dragShadow != null) {
            dragShadow.recycleImage();
        }
    }

    /**
     * In list mode it captures the first min(bitmapViews, paths) rows; for example, 5 views and 2
     * paths fill slots 0 and 1. In grid or compact mode, slot 0 comes from fileItem and the next
     * two remaining paths fill slots 1 and 2. Each uses a thumbnail for a file, or the generated
     * icon when that is null or the entry is a folder.
     */
    public final void buildDragBitmaps(HnDragShadowBuilder builder) {
        FileCache fileCache = null;
        Bitmap[] bitmaps = new Bitmap[3];
        if (!HiDiskCommonUtil.isGridModeShown() && !isCompact) {
            int min = Math.min(bitmapViews.size(), paths.size());
            bitmaps[0] = (min > 0) ? captureViewBitmap(bitmapViews.get(0)) : null;
            bitmaps[1] = (min > 1) ? captureViewBitmap(bitmapViews.get(1)) : null;
            bitmaps[2] = (min > 2) ? captureViewBitmap(bitmapViews.get(2)) : null;
        } else {
            // 先预加载底层第一个
            if (fileItem.isFile()) {
                bitmaps[0] = ThumbnailShadowBuilder.getThumbnail(fileItem);
            }
            if (bitmaps[0] == null) {
                bitmaps[0] = FileDragShadowBuilder.createIconBitmap(!fileItem.isFile(), fileItem);
            }
            // 从paths中移除第一个加载好的
            if (fileItem.getFilePath() != null) {
                // Removes the first equal string so the anchor is not shown twice. Example: paths
                // [a, b, c, d] with fileItem b becomes [a, c, d], and slots 1 and 2 come from a
                // and c.
                paths.remove(fileItem.getFilePath());
            }
            // 再加载剩的2个图标
            int remainingCount = paths.size();

            // 根据剩余paths大小来定
            if (remainingCount > 0 && paths.get(0) != null) {
                fileCache = new FileCache(new File(paths.get(0)));
                if (fileCache.isFile()) {
                    bitmaps[1] = ThumbnailShadowBuilder.getThumbnail(fileCache);
                }
                if (bitmaps[1] == null) {
                    bitmaps[1] = FileDragShadowBuilder.createIconBitmap(!fileCache.isFile(),
                     fileCache);
                }
            }
            if (remainingCount > 1 && paths.get(1) != null) {
                fileCache = new FileCache(new File(paths.get(1)));
                if (fileCache.isFile()) {
                    bitmaps[2] = ThumbnailShadowBuilder.getThumbnail(fileCache);
                }
                if (bitmaps[2] == null) {
                    bitmaps[2] = FileDragShadowBuilder.createIconBitmap(!fileCache.isFile(),
                        fileCache);
                }
            }
        }
        builder.setMultiBitmap(bitmaps);
    }

    /**
     * Only raises the flag; loops see it at their next check, and a drag that has already started
     * is not affected.
     */
    public void cancel() {
        stopped = true;
    }

    /**
     * Works on a copy of the displayed bitmap. If either side already equals the screen size, the
     * copy is used as is. Otherwise it only scales down, to fit screen width at rotation 0 or 180
     * and screen height in any other rotation. Example: screen width 1080, image 2160x1600 at
     * rotation 0 gives factor 0.5 and a 1080x800 shadow. With no usable bitmap it falls back to
     * the file thumbnail.
     */
    public final void buildScaledImageBitmap(HwImageView imageView, HnDragShadowBuilder builder) {
        Drawable drawable = imageView.getDrawable();
        Bitmap[] bitmaps = new Bitmap[3];
        Bitmap bitmapTemp = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable) drawable).getBitmap() : null;
        Bitmap bitmap = null;
        if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
            bitmap = bitmapTemp.copy(bitmapTemp.getConfig(), true);
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = CommonUtil.getScreenWidth(activity);
            int screenHeight = CommonUtil.getScreenHeight(activity);
            if (screenWidth == width || screenHeight == height) {
                bitmaps[0] = bitmap;
                builder.setMultiBitmap(bitmaps);
                return;
            }
            float scaleFactor = 1.0f;
            int currentRotation = app.view.NotchUtils.getDisplayRotation(activity);
            switch (currentRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (screenWidth < width) {
                        scaleFactor = (float) screenWidth / width;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                default:
                    if (screenHeight < height) {
                        scaleFactor = (float) screenHeight / height;
                    }
            }
            Matrix m = new Matrix();
            m.postScale(scaleFactor, scaleFactor);
            bitmaps[0] = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
        } else {
            bitmaps[0] = ThumbnailShadowBuilder.getThumbnail(fileItem);
        }
        builder.setMultiBitmap(bitmaps);
    }

    @Override
    public void run() {
        FileLog.info(TAG, "DragDropThread run begin");
        if (this.paths != null) {
            List<Uri> sharedUris = null;
            try {
                sharedUris = getUrisList();
            } catch (IOException e) {
                FileLog.error(TAG, "IOException.");
            } catch (SecurityException e) {
                FileLog.error(TAG, "SecurityException.");
            }

            if (sharedUris == null) {
                FileLog.info(TAG, "sharedUris is null");
                return;
            }
            int uriSize = sharedUris.size();
            FileLog.info(TAG, "sharedUris.size():" + uriSize);

            // An empty URI list goes on only when FileListManager's list is null or non-empty;
            // buildClipData then makes the intent clip built for count 0.
            if (uriSize == 0 && FileListManager.getInstance().getFileList() != null
                    && FileListManager.getInstance().getFileList().isEmpty()) {
                FileLog.info(TAG, "sharedUris.size() == 0");
                return;
            }
            if (stopped) {
                FileLog.info(TAG, "isStop");
                return;
            }
            FileLog.info(TAG, "write dragdata in ");
            ClipData dragData = buildClipData(dataType, sharedUris, uriSize);
            if (dragData == null) {
                FileLog.info(TAG, "run dragData == null");
                return;
            }
            try {
                FileLog.info(TAG, "startDrag in ");
                // stopped is checked again here, since cancel() may have run while the clip was
                // being built.
                if (!stopped) {
                    startDrag(dragData);
                }
            } catch (Exception e) {
                FileLog.error(TAG, "view.startDrag Exception.");
            } finally {
                if (dragShadow != null) {
                    dragShadow.recycleImage();
                }
            }
        }

        FileLog.info(TAG, "DragDropThread run end");
    }
}
