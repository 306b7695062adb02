/*
 * Builds a global drag-and-drop of the selected files on a background thread. run() first turns
 * the selected paths into content URIs, walking folders recursively and adding file lengths to
 * totalSize. It then packs the URIs into ClipData and starts the drag with one of three shadow
 * builders, chosen by a reflection probe of the framework and by the SDK level. The volatile
 * isStop flag is shared by the walk, run() and setStopFlag(), so another thread can cancel before
 * the drag begins; the folder walk also sets it once more than 100 URIs are collected. Bitmaps of
 * the older shadow builder are released in run()'s finally block or through recycleBitmap().
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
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
import android.text.TextUtils;
import android.util.Xml;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.NotchUtils;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.helper.DBMimeTypeHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.DragShadowBuilderImpl;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hndragshadowbuilder.widget.HnDragShadowBuilder;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class DragDropThread extends Thread {
    protected static final String TAG = "DragDropThread";

    private static final int DRAG_FILES_NOUSEXML_MAX = 50;

    /**
     * Set only on the fallback path (no framework optimization, SDK 33 or lower), so it stays null
     * for the other two shadow builders and recycling is then a no-op.
     */
    private DragShadowBuilderImpl myShadow;

    /**
     * Compared with "containcloudfiles" to pick the ClipData label; equals is called on it
     * whenever at least one URI is shared.
     */
    private String cloudLabel;

    private View view;

    /**
     * Paths of the selected items, held by reference, so setResultBitmaps' removal of the tapped
     * path also changes the caller's list; a null list makes run() return at once.
     */
    private ArrayList<String> mSelectedFileList;

    /**
     * The item the drag started on; it supplies the first shadow image and is the path removed in
     * grid mode.
     */
    private FileCache mSelectedFile;

    /**
     * Byte total of the files turned into URIs; reset at the start of each getUrisList call and
     * written to the XML list by getClipDataForExceedMax.
     */
    private long totalSize = 0;

    private Activity mContext;

    /**
     * Written by setStopFlag from another thread and by listFiles at the 100-URI limit; read
     * between the steps of run() and inside both walking loops, hence volatile.
     */
    private volatile boolean isStop = false;

    /**
     * OR'd into the drag flags only on the framework-optimized path.
     */
    private int DRAG_FLAG_HW_SHADOW_MULTIPLE_STYLE = 0x800000;
    /**
     * Either this or HiDiskCommonUtil.getIsShowGrid() selects the grid-style shadow and the grid
     * bitmaps.
     */
    private boolean mIsNeedShowGrid = false;
    /**
     * Row views snapshotted for the list-style shadow; only the first three are ever read.
     */
    private ArrayList<View> mListViews = new ArrayList<>();

    private boolean mIsBigPicture = false;
    /**
     * Asked through getIsNeedCancelDrag right before each startDragAndDrop, and supplies the
     * Resources for the limit toast, which needs it to be non-null.
     */
    private FileBrowserFragment mFragment;

    public DragDropThread(View view, ArrayList<String> selectedFileList, String cloudLabel, Activity context,
                          FileCache selectedFile, boolean isNeedShowGrid, ArrayList<View> listViews, boolean isBigPicture,
                          FileBrowserFragment fragment) {
        mContext = context;
        this.cloudLabel = cloudLabel;
        this.view = view;
        mSelectedFileList = selectedFileList;
        mSelectedFile = selectedFile;
        mIsNeedShowGrid = isNeedShowGrid;
        // addAll copies the elements, so later changes to the caller's view list do not reach this
        // thread; a null listViews throws here.
        mListViews.addAll(listViews);
        mIsBigPicture = isBigPicture;
        mFragment = fragment;
    }

    /**
     * Steps run in a fixed order: collect URIs, stop on failure, emptiness or cancel, build the
     * ClipData, then start the drag; the shadow bitmap is released whatever happens.
     */
    @Override
    public void run() {
        FilesLogger.i(TAG, "DragDropThread run begin");
        if (mSelectedFileList == null) {
            FilesLogger.i(TAG, "DragDropThread run end");
            return;
        }

        List<Uri> sharedUris = null;
        try {
            // Either exception leaves sharedUris null, which ends the run below without a drag.
            sharedUris = getUrisList();
        } catch (IOException e) {
            FilesLogger.e(TAG, "IOException.");
        } catch (SecurityException e) {
            FilesLogger.e(TAG, "SecurityException.");
        }

        if (sharedUris == null) {
            FilesLogger.i(TAG, "sharedUris is null");
            return;
        }

        int sharedUrisSize = sharedUris.size();
        FilesLogger.i(TAG, "sharedUris.size():" + sharedUrisSize);
        // An empty URI list stops the drag only when the user's file list is non-null and empty;
        // otherwise the run goes on with an intent-only ClipData from getClipDataForLessMax.
        if (sharedUrisSize == 0 && User.getInstance().getFileList() != null &&
                User.getInstance().getFileList().isEmpty()) {
            FilesLogger.i(TAG, "sharedUris.size() == 0");
            return;
        }

        // Checked after the walk because listFiles sets isStop when it passes 100 URIs and
        // setStopFlag may have been called meanwhile; either way no drag starts.
        if (isStop) {
            FilesLogger.i(TAG, "isStop");
            return;
        }

        FilesLogger.i(TAG, "write dragdata in ");
        ClipData dragData = getClipDataForLessMax(cloudLabel, sharedUris, sharedUrisSize);
        if (dragData == null) {
            FilesLogger.i(TAG, "run dragData == null");
            return;
        }

        try {
            FilesLogger.i(TAG, "startDrag in ");
            // Checked again because building the ClipData takes time on this thread.
            if (!isStop) {
                proStartToDrag(dragData);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "view.startDrag Exception.");
        } finally {
            // Runs even when startDragAndDrop throws, so the fallback builder's bitmap is released
            // after every attempt.
            if (myShadow != null) {
                myShadow.recycleBitmap();
            }
        }
        FilesLogger.i(TAG, "DragDropThread run end");
    }

    /**
     * Chooses the shadow builder: the framework-optimized path uses a plain DragShadowBuilder plus
     * the extra style flag, API 34 and up uses HnDragShadowBuilder with up to three bitmaps, and
     * older versions use DragShadowBuilderImpl. Each branch checks the fragment's cancel request
     * last, and passes the file provider authority string as the drag's local state.
     */
    private void proStartToDrag(ClipData dragData) {
        if (checkFwkDragOptimized()) {
            FilesLogger.i(TAG, "checkFwkDragOptimized() true");
            if (view instanceof RelativeLayout) {
                // A list row is swapped for its file_icon child so the shadow shows only the icon;
                // this overwrites the view field.
                view = view.findViewById(R.id.file_icon);
            }

            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            if (mFragment != null && mFragment.getIsNeedCancelDrag()) {
                return;
            }
            // The URI read and write flags give drop targets in other apps access to the content
            // URIs in the ClipData.
            view.startDragAndDrop(dragData, shadowBuilder, "com.hihonor.filemanager.share.fileprovider",
                    View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ | View.DRAG_FLAG_GLOBAL_URI_WRITE
                            | DRAG_FLAG_HW_SHADOW_MULTIPLE_STYLE);
        } else {
            if (Build.VERSION.SDK_INT > 33) {
                // 阴影样式：大图为1，列表模式为2，其余为0
                int style = 0;
                if (mIsBigPicture) {
                    style = 1;
                } else if (HiDiskCommonUtil.getIsShowGrid() || mIsNeedShowGrid) {
                    style = 0;
                } else {
                    style = 2;
                }
                // The count is the full selection size, taken before setResultBitmaps removes the
                // tapped path: with 5 selected the builder gets 5 while the list later holds 4.
                HnDragShadowBuilder hnShadow = new HnDragShadowBuilder(mContext, view, mSelectedFileList.size(), style);
                hnShadow.setNeedStateIconInInitialApp(false);
                if (mIsBigPicture) {
                    // When the view is not an HwImageView with a drawable, only slot 0 is filled,
                    // with the tapped file's bitmap.
                    if ((view instanceof HwImageView) && ((HwImageView) view).getDrawable() != null) {
                        HwImageView hwImageView = (HwImageView) view;
                        startBigPictureDrag(hwImageView, hnShadow);
                    } else {
                        Bitmap[] multiBitmap = new Bitmap[3];
                        multiBitmap[0] = DragShadowBuilderImpl.getFileBitmap(mSelectedFile);
                        hnShadow.setMultiBitmap(multiBitmap);
                    }
                } else {
                    setResultBitmaps(hnShadow);
                }
                hnShadow.setNeedStateIconInInitialApp(false);

                if (mFragment != null && mFragment.getIsNeedCancelDrag()) {
                    return;
                }

                view.startDragAndDrop(dragData, hnShadow, "com.hihonor.filemanager.share.fileprovider",
                        View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ | View.DRAG_FLAG_GLOBAL_URI_WRITE);
            } else {
                // Older platforms: the builder gets the selection count and the tapped file and is
                // kept in myShadow for later recycling.
                myShadow = new DragShadowBuilderImpl(mSelectedFileList.size(), mSelectedFile);
                if (mFragment != null && mFragment.getIsNeedCancelDrag()) {
                    return;
                }
                view.startDragAndDrop(dragData, myShadow, "com.hihonor.filemanager.share.fileprovider",
                        View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ | View.DRAG_FLAG_GLOBAL_URI_WRITE);
            }
        }
    }

    /**
     * Fills slot 0 with a copy of the shown picture, scaled down to fit the screen. The drawable
     * must be a BitmapDrawable; any other type throws ClassCastException, which run() catches and
     * logs, so no drag starts. A null or recycled bitmap falls back to the file's own bitmap.
     */
    private void startBigPictureDrag(HwImageView hwImageView, HnDragShadowBuilder hnShadow) {
        Drawable drawable = hwImageView.getDrawable();
        Bitmap[] multiBitmap = new Bitmap[3];
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        // The copy is mutable and separate from the image view's bitmap, so recycling one does not
        // affect the other.
        Bitmap copyBitmap = (bitmap == null || bitmap.isRecycled()) ? null : bitmap.copy(bitmap.getConfig(), true);
        if (copyBitmap != null) {
            int bitMapWidth = copyBitmap.getWidth();
            int bitMapHeight = copyBitmap.getHeight();

            int screenWidth = CommonUtil.getScreenWidth(mContext);
            int screenHeight = CommonUtil.getScreenHeight(mContext);
            // 图片宽或高与屏幕一致时，不缩放
            if (screenWidth == bitMapWidth || screenHeight == bitMapHeight) {
                multiBitmap[0] = copyBitmap;
                hnShadow.setMultiBitmap(multiBitmap);
                return;
            }

            // 根据横竖屏picture的宽高比较屏幕的宽高，设置缩放倍数
            float scale = 1.0f;
            final int rotation = NotchUtils.getDisplayRotate(mContext);
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                // 竖屏：用屏幕的宽度做比较
                if (screenWidth < bitMapWidth) {
                    // Only scales down: screen width 1080 and picture width 2160 give 0.5, so a
                    // 2160x1620 picture becomes 1080x810; a narrower picture keeps 1.0.
                    scale = ((float) screenWidth / bitMapWidth);
                }
            } else {
                if (screenHeight < bitMapHeight) {
                    // 横屏：用屏幕的高度做比较
                    scale = ((float) screenHeight / bitMapHeight);
                }
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            multiBitmap[0] = Bitmap.createBitmap(copyBitmap, 0, 0, bitMapWidth, bitMapHeight, matrix, false);
        } else {
            multiBitmap[0] = DragShadowBuilderImpl.getFileBitmap(mSelectedFile);
        }
        hnShadow.setMultiBitmap(multiBitmap);
    }

    /**
     * Fills three shadow slots. In grid mode slot 0 is the tapped item and slots 1 and 2 are the
     * first two other selected paths, each a thumbnail or a default icon. In list mode the slots
     * are snapshots of up to three row views, capped by the selection size. Slots with no item
     * stay null.
     */
    private void setResultBitmaps(HnDragShadowBuilder hnShadow) {
        Bitmap[] multiBitmap = new Bitmap[3];
        // 排列显示的图标
        if (HiDiskCommonUtil.getIsShowGrid() || mIsNeedShowGrid) {
            // 获取第一个文件的缩略图
            if (mSelectedFile.isFile()) {
                multiBitmap[0] = DragShadowBuilderImpl.getFileBitmap(mSelectedFile);
            }
            if (multiBitmap[0] == null) {
                // Used for folders and for files without a thumbnail; the first argument is true
                // for a directory.
                multiBitmap[0] = DragShadowBuilderImpl.getDefaultBitmap(!mSelectedFile.isFile(), mSelectedFile);
            }
            if (mSelectedFile.getFilePath() != null) {
                // Removes the tapped path so it is not shown twice: with [a,b,c,d] and c tapped
                // the list becomes [a,b,d] and the slots show c, a, b. The URIs were built
                // earlier, so the ClipData still contains c.
                mSelectedFileList.remove(mSelectedFile.getFilePath());
            }
            int entryListSize = mSelectedFileList.size();
            if (entryListSize > 0) {
                FileCache temp = new FileCache(new File(mSelectedFileList.get(0)));
                if (temp.isFile()) {
                    multiBitmap[1] = DragShadowBuilderImpl.getFileBitmap(temp);
                }
                if (multiBitmap[1] == null) {
                    multiBitmap[1] = DragShadowBuilderImpl.getDefaultBitmap(!temp.isFile(), temp);
                }
            }
            if (entryListSize > 1) {
                FileCache temp = new FileCache(new File(mSelectedFileList.get(1)));
                if (temp.isFile()) {
                    multiBitmap[2] = DragShadowBuilderImpl.getFileBitmap(temp);
                }
                if (multiBitmap[2] == null) {
                    multiBitmap[2] = DragShadowBuilderImpl.getDefaultBitmap(!temp.isFile(), temp);
                }
            }
        } else {
            // With 5 row views but 2 selected, size is 2, so only slots 0 and 1 are filled.
            int size = Math.min(mListViews.size(), mSelectedFileList.size());
            if(size > 0) {
                multiBitmap[0] = captureViewToBitmap(mListViews.get(0));
            }
            if(size > 1) {
                multiBitmap[1] = captureViewToBitmap(mListViews.get(1));
            }
            if(size > 2) {
                multiBitmap[2] = captureViewToBitmap(mListViews.get(2));
            }
        }
        hnShadow.setMultiBitmap(multiBitmap);
    }

    /**
     * Draws the view into a bitmap with rounded corners. When the title layout is visible its
     * height is cut off and the canvas is moved up by the same amount, so the top strip of that
     * height is left out: a 200 px row with a 48 px title yields a 152 px bitmap drawn from y 48.
     * Returns null for a null view or a non-positive size, as for a view not yet laid out.
     */
    private Bitmap captureViewToBitmap(View view) {
        if(view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int dy = 0;
        View titleLayoutView = ViewUtil.findViewById(view, R.id.item_title_layout);
        if(titleLayoutView != null && titleLayoutView.getVisibility() == View.VISIBLE) {
            height = height - titleLayoutView.getHeight();
            dy = view.getHeight() - height;
        }

        if(width <= 0 || height <= 0) {
            return null;
        }
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.translate(0, -dy);
        view.draw(canvas);

        // 设置抗锯齿
        Bitmap outBitmap = Bitmap.createBitmap(dstBitmap.getWidth(), dstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas outCanvas = new Canvas(outBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight());
        // Corner radius in pixels, not scaled by screen density.
        float roundPx = 20.f;
        paint.setAntiAlias(true);
        outCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the row's pixels only where the rounded rectangle was painted, so the
        // corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        outCanvas.drawBitmap(dstBitmap, 0, 0, paint);

        return outBitmap;
    }

    /**
     * Calls a static framework method through reflection; any missing class or method, or any
     * failure in the call, yields false, so the SDK-based branches are used instead.
     */
    private boolean checkFwkDragOptimized() {
        boolean isSupportFwkDragOptimized = false;
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.view.ViewEx");
            Method method = clazz.getMethod("isDragAndDropOptimized");
            isSupportFwkDragOptimized = (boolean) method.invoke(null);
            FilesLogger.i(TAG, "checkFwkDragOptimized isSupportFwkDragOptimized：" + isSupportFwkDragOptimized);
        } catch (ClassNotFoundException e) {
            FilesLogger.e(TAG, "checkFwkDragOptimized reflect Exception: ClassNotFoundException ");
        } catch (NoSuchMethodException e) {
            FilesLogger.e(TAG, "checkFwkDragOptimized reflect Exception: NoSuchMethodException ");
        } catch (Exception e) {
            FilesLogger.e(TAG, "checkFwkDragOptimized reflect Exception.");
        }
        return isSupportFwkDragOptimized;
    }

    /**
     * Top-level files become one URI each and add their length; folders are expanded by listFiles.
     * The 100-URI limit is checked only inside listFiles, but on the shared list, so 90 top-level
     * files followed by a folder of 20 files stop at the 101st URI. Missing paths are skipped.
     */
    @NonNull
    private List<Uri> getUrisList() throws IOException {
        FilesLogger.i(TAG, "DragDropThread getUrisList in");
        List<Uri> result = new ArrayList<>();
        totalSize = 0;
        for (String filePath : mSelectedFileList) {
            // break rather than continue: an empty path drops it and every path after it.
            if (TextUtils.isEmpty(filePath)) {
                FilesLogger.e(TAG, "DragDropThread getUrisList path is null");
                break;
            }
            File dragFile = new File(filePath);
            if (isStop) {
                break;
            }
            if (!dragFile.exists()) {
                continue;
            }
            if (dragFile.isDirectory()) {
                listFiles(dragFile, result);
            } else {
                Uri uri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(dragFile, true).getUri();
                totalSize += dragFile.length();
                result.add(uri);
            }
        }
        FilesLogger.i(TAG, "DragDropThread getUrisList out");
        return result;
    }

    /**
     * Depth-first walk that adds a URI for each file; dot-named entries are skipped unless system
     * files are shown, and a folder whose listFiles returns null contributes nothing.
     */
    private void listFiles(File directory, List<Uri> allFiles) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        boolean isShowSysFile = LocalConfig.isShowSysFile();
        for (File f : files) {
            if (isStop) {
                break;
            }
            if (f == null || !f.exists()) {
                FilesLogger.i(TAG, "file is not exists.");
                continue;
            }

            if (!isShowSysFile && f.getName().startsWith(".")) {
                FilesLogger.i(TAG, "file is not exists.");
                continue;
            }
            if (f.isFile()) {
                Uri uri = DBMimeTypeHelper.getUriAndMimeTypeFromDB(f, true).getUri();
                allFiles.add(uri);
                // Fires when the 101st URI has been added. That entry stays in the list, but its
                // size is not added to totalSize. isStop then ends the loops of the outer levels.
                if (allFiles.size() > 100) {
                    isStop = true;

                    // The walk runs on this worker thread, so the toast is posted to the UI
                    // thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Resources res = mFragment.getRes();
                            if (res == null) {
                                FilesLogger.i(TAG, "showDeleteDialog resources is null");
                                return;
                            }
                            // The same count picks the plural form and fills the message's number.
                            int maxFileSize = 100;
                            String desc = res.getQuantityString(R.plurals.dragfiles_max_number_msg, maxFileSize, maxFileSize);
                            Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                totalSize += f.length();
            } else {
                listFiles(f, allFiles);
            }
        }
    }

    /**
     * True only when getPackageInfo finds the package among system packages; a null context or an
     * unknown package gives false, and the package's enabled state is not read.
     */
    private boolean isPackageEnabled(Context context, String pkgName) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.MATCH_SYSTEM_ONLY);
            if (packageInfo == null) {
                FilesLogger.e(TAG, "packageInfo is null");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d(TAG, "appInstalled NameNotFoundException");
            return false;
        }
        return true;
    }

    /**
     * Grants read and write access on the URI to every package with an activity that handles
     * ACTION_SEND for the URI's MIME type, then to a fixed list of packages. Does nothing for a
     * null context or URI.
     */
    private void grantUriPermissionToReceiver(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = context.getContentResolver().getType(uri);
        intent.setType(type);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 65536);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // Each following block does the same grant for one named package, only when it is present
        // as a system package, and through the current activity rather than context.
        if (isPackageEnabled(context, "com.hihonor.desktop.explorer")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.desktop.explorer",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (isPackageEnabled(context, "com.hihonor.desktop.systemui")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.desktop.systemui",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (isPackageEnabled(context, "com.hihonor.associateassistant")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.associateassistant",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (isPackageEnabled(context, "com.hihonor.pcassistant")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.pcassistant",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (isPackageEnabled(context, "com.microsoft.appmanager")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.microsoft.appmanager",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (isPackageEnabled(context, "com.hihonor.virtualinput")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.virtualinput",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }

        if (isPackageEnabled(context, "com.hihonor.collectcenter")) {
            CommonFusionField.getCurrentActivity().grantUriPermission("com.hihonor.collectcenter",
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * With no URIs, the ClipData wraps an empty Intent under CLIP_LABEL. Otherwise the first URI
     * creates it, with MIME types read through the ContentResolver, and each other URI is added as
     * an item, so 3 URIs give one ClipData of 3 items. Any exception, such as a null cloudLabel,
     * returns null, which run() treats as a reason to stop.
     */
    private ClipData getClipDataForLessMax(String cloudLabel, List<Uri> sharedUris, int sharedUrisSize) {
        FilesLogger.i(TAG, "getClipDataForLessMax  in");
        ClipData tempDragData = null;
        try {
            if (sharedUrisSize == 0) {
                tempDragData = ClipData.newIntent(DragConstants.CLIP_LABEL, new Intent());
            } else {
                if (cloudLabel.equals("containcloudfiles")) {
                    tempDragData = ClipData.newUri(mContext.getContentResolver(),
                            "urinumlessthanmax_containcloudfiles", sharedUris.get(0));
                } else {
                    tempDragData = ClipData.newUri(mContext.getContentResolver(),
                            DragConstants.CLIP_LABEL, sharedUris.get(0));
                }
                for (int i = 1; i < sharedUrisSize; i++) {
                    tempDragData.addItem(new ClipData.Item(sharedUris.get(i)));
                }
            }
            FilesLogger.i(TAG, "getClipDataForLessMax  out");
        } catch (Exception e) {
            FilesLogger.e(TAG, "getClipDataForLessMax Exception.");
        }
        return tempDragData;
    }

    /**
     * Writes totalSize and every URI as elements of an XML file in the app's files directory,
     * exposes it through FileProvider, grants access to receivers and returns a ClipData holding
     * only that file's URI. Returns null when the file cannot be created or writing fails.
     */
    @Nullable
    private ClipData getClipDataForExceedMax(String cloudLabel, List<Uri> sharedUris) {
        FilesLogger.i(TAG, "getClipDataForExceedMax  in");
        ClipData tempDragData;
        File uriXmlFile;
        try {
            XmlSerializer serializer = Xml.newSerializer();
            uriXmlFile = getUriXmlFile();
            // An existing list file is reused; null is returned only when it is missing and cannot
            // be created.
            if (!(uriXmlFile.exists() || uriXmlFile.createNewFile())) {
                FilesLogger.e(TAG, "uriXmlFile createNewFile fail");
                return null;
            }
            FileOutputStream outputStream = CreateFileUtil.newFileOutputStream(uriXmlFile);
            serializer.setOutput(new BufferedOutputStream(outputStream), "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "totalSize");
            serializer.text(String.valueOf(totalSize));
            serializer.endTag(null, "totalSize");
            for (Uri uri : sharedUris) {
                serializer.startTag(null, "url");
                serializer.text(uri.toString());
                serializer.endTag(null, "url");
            }
            serializer.endDocument();
        } catch (Exception e) {
            FilesLogger.e(TAG, "getClipDataForExceedMax Exception.");
            return null;
        }
        // The authority matches the one passed to startDragAndDrop, and the file must sit under a
        // path that provider declares.
        Uri uriForXml = FileProvider.getUriForFile(mContext,
                "com.hihonor.filemanager.share.fileprovider", uriXmlFile);
        grantUriPermissionToReceiver(mContext, uriForXml);
        if (cloudLabel.equals("containcloudfiles")) {
            tempDragData = ClipData.newUri(mContext.getContentResolver(),
                    "urinumlessthanmax_containcloudfiles", uriForXml);
        } else {
            tempDragData = ClipData.newUri(mContext.getContentResolver(), DragConstants.CLIP_LABEL, uriForXml);
        }
        FilesLogger.i(TAG, "getClipDataForExceedMax  out");
        return tempDragData;
    }

    private File getUriXmlFile() {
        File datadir = mContext.getFilesDir();
        // Fixed name in the files directory, so every call targets the same file.
        File uriXmlFile = CreateFileUtil.newFile(datadir.getPath() + "/", "shareURIList.xml");
        return uriXmlFile;
    }

    /**
     * Takes effect at the next isStop check; a drag already started is not affected.
     */
    public void setStopFlag() {
        isStop = true;
    }

    /**
     * For callers outside run(); does nothing unless the fallback shadow builder was created.
     */
    public void recycleBitmap() {
        if (myShadow != null) {
            myShadow.recycleBitmap();
        }
    }
}
