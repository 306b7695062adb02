package com.hihonor.honorcloud.view.fragment.file;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bitmap.BitmapCompressUtil;
import app.click.AppManager2;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.dialog.PassWordInputDialog;
import app.file.FilePath2;
import app.file4.FileTypeResolver;
import strongbox.BitmapTaskManager;
import strongbox.ThumbnailCache;
import ui.dialog.ArchiveRenameListener;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.model.FileItem;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.drive.cloud.ToastUtil;
import app.ui.ActivityCancelListener;
import app.ui.menu.MenuHelper;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件预览页面
 */
public class FileViewFragment extends FileBrowserFragment
        implements PhotoViewAttacher.OnScaleListener {
    private static final String TAG = "FileViewFragment";
    private static final String IMAGE_PATH_TAG = "path";

    public HashMap<String, Long> durationCache;

    public FileViewPager viewPager;
    public HwProgressBar loadingProgress;
    public Activity activity;
    public boolean allowFullscreen = true;
    public HnDialogInterface dialog3;
    public int mScreenWidth;
    public int mScreenHeight;
    public float mScale = 0.0F;
    public boolean archiveMode = false;
    public LinearLayout bottomLayout;
    public HwTextView titleView2;
    public HwImageButton backButton;
    public String currentFilePath;
    public FileItem currentFile;
    public long lastUpdateTime;

    @Override
    public void updateMenuState(Menu menu) {
        if (menu == null) {
            FileLog.info(TAG, "updateMenuState menu is null");
            return;
        }
        boolean inMultiselect;
        boolean isFileIdEmpty;
        boolean isLocalFile;
        // Files cached only from the cloud get an empty menu: every item is hidden, whatever the
        // mode.
        boolean isCloudOnlyCache = CloudUtils.isCloudOnlyCache(currentFile);
        if (isCloudOnlyCache) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
            return;
        }
        // Item-change dispatching is paused here and resumed by the matching start call at the
        // end, so the many visibility and enable changes below are sent as one batch. The
        // cloud-only branch above returns before the pause, so it never needs the matching start.
        HiDiskCommonUtil.invokeStopDispatching(menu, "stopDispatchingItemsChanged");

        if (archiveMode) {
            hideLandscapeMenus(menu);
            return;
        }
        inMultiselect = this.isSelectMode();
        // With no current file, the menu is treated as local with a file id, so the local options
        // menu is prepared.
        isLocalFile = true;
        isFileIdEmpty = false;
        if (currentFile != null) {
            isLocalFile = !currentFile.isFromDalneTia();
            isFileIdEmpty = TextUtils.isEmpty(currentFile.getFileId());
        }

        if (!allowFullscreen && inMultiselect) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, false);
        } else if (isShowArchiveFile2() && FileListManager.getInstance().isRenameState()) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, false);
            // True only when an adapter exists and at least one name is selected. A missing
            // adapter counts as zero, so extract stays disabled.
            boolean b = this.getCurrentAdapter().map(ArchivePreAdapter::getSelectedNames).map(List::size)
                    .orElse(0) != 0;
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_multi_extract_button, b);
            // Delete also needs the archive to be local.
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_multi_delete_button, b && isLocalFile);
        } else {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, true);
            // Setting to safe is always disabled in browser mode.
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_safe, false);
            if (isLocalFile) {
                this.prepareOptionsMenu2(menu);

            } else {
                this.procFileMenu(menu, isFileIdEmpty);
            }
        }

        HiDiskCommonUtil.invokeStopDispatching(menu, "startDispatchingItemsChanged");
    }

    public final Bitmap getDefaultBitmap(Context context) {
        if (context == null) {
            return null;
        }
        return createDefaultBitmap(context);
    }

    public final void onDialogButtonClick(DialogInterface dialogInterface, int which) {
        dialog3.dismiss();
    }

    public final void restorePlayProgress(FilePageHolder pageHolder) {
        if (pageHolder != null && !TextUtils.isEmpty(pageHolder.mediaKey)) {
            HashMap<String, Long> map = durationCache;
            if (map == null) {
                return;
            }
            Long position = map.get(pageHolder.mediaKey);
            // Only positive stored positions are restored. A missing or zero entry leaves the
            // holder as it is.
            if (position != null && position > 0L) {
                new PlayProgressListener(pageHolder.progressBar, pageHolder.playedTimeView, pageHolder.totalTimeView)
                        .onProgressChanged(position, true);
                pageHolder.playPosition = position;
            }
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    public final void loadBitmapInImageView(String filePath, String loadPath, int loadState) {
        if (viewPager == null) {
            return;
        }
        FileLog.info(TAG, "loadBitmapInImageView type:" + loadState);
        // This lookup uses the bare file path as the tag, not the path plus "path" suffix used by
        // findImageViewByPath.
        FileViewerImageView view = (FileViewerImageView) viewPager.findViewWithTag(filePath);
        // A loadState of 2 loads a GIF and 1 a still image. Any other value does nothing.
        if (loadState == 2) {
            showGifImage(view, loadPath);
        } else if (loadState == 1) {
            loadImageInto(view, loadPath);
        }
    }

    public final void adjustViewPagerFling() {
        try {
            // These are private ViewPager fields read by reflection. Lower fling distance and
            // velocity thresholds let a shorter or slower swipe change the page. If a field is
            // missing, the error is only logged and the library defaults stay.
            Field field = ViewPager.class.getDeclaredField("mFlingDistance");
            field.setAccessible(true);
            // 设置拖动速度
            field.set(viewPager, 10);

            Field field1 = ViewPager.class.getDeclaredField("mMinimumVelocity");
            field1.setAccessible(true);
            field1.set(viewPager, 5);
        } catch (NoSuchFieldException e) {
            FileLog.info(TAG, "NoSuchFieldException");
        } catch (IllegalAccessException e) {
            FileLog.info(TAG, "IllegalAccessException");
        }
    }

    public final HwImageView findImageViewByPath(String path) {
        if (path == null) {
            return null;
        }
        // Images loaded through BitmapTaskManager are tagged with the path plus "path". Pages
        // without that tag fall back to the child with id image inside the adapter's item view.
        HwImageView target = (HwImageView) viewPager.findViewWithTag(path + IMAGE_PATH_TAG);
        if (target != null) {
            return target;
        }
        View layout;
        if (mTabsAdapter.findItemView(path) instanceof View) {
            layout = (View) mTabsAdapter.findItemView(path);
        } else {
            layout = null;
        }
        if (layout != null) {
            return (HwImageView) ViewUtil.findChildView(layout, ResourceIds.image);
        }
        return null;
    }

    public void loadImage(String currentFileId, HwImageView imageView) {
        if (TextUtils.isEmpty(currentFileId) || getActivity() == null) {
            return;
        }
        setMaxZoomScale();
        File file = new File(currentFileId);
        FileManagerLog.print("loadImage", "读取图片: %{public}s", new Object[]{file.getName()});
        // 未缓存且超过 20MB 的图片，先显示加载进度和默认图
        if (ThumbnailCache.getInstance().getBitmap(currentFileId, false) == null && file.length() > 20971520L) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
                Bitmap bitmap = getDefaultBitmap(AppManager.getInstance().getContext());
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(BitmapCompressUtil.rotateBitmap(bitmap, BitmapCompressUtil.getPictureDegree(currentFileId)));
                    if (viewPager != null && mTabsAdapter != null) {
                        int pseend = viewPager.getCurrentItem();
                        // The index is range-checked before get. The transition runs only when
                        // this image belongs to the page now on screen.
                        if (pseend >= 0 && pseend < FilePagerAdapter.getPaths(mTabsAdapter).size()
                                && currentFileId.equals((String) FilePagerAdapter.getPaths(mTabsAdapter).get(pseend))) {
                            startTransition(imageView);
                        }
                    }
                }
            }
        }
        // The full-size load is submitted whether or not the placeholder was shown. Its tag, the
        // path plus "path", lets findImageViewByPath find the target view.
        BitmapTaskManager.getInstance().submit(currentFileId, mScreenWidth, mScreenHeight, currentFileId + IMAGE_PATH_TAG, 1, mMainHandler, false);
    }

    public void rotateImage(HwImageView imageView) {
        if (imageView == null) {
            return;
        }
        // mScale stays within 0 to 360 degrees. After four turns (0→90, 90→180, 180→270, 270→360)
        // it is reset, so the fifth animation runs 0→90 rather than 360→450.
        if (mScale == 360) {
            mScale = 0;
        }
        RotateAnimation rotate = new RotateAnimation(mScale,
                mScale + 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the image at the end angle. Each new animation starts from mScale, so successive
        // turns look continuous.
        rotate.setFillAfter(true);
        imageView.startAnimation(rotate);
        mScale += 90F;
    }

    public final FilePageHolder findCachedItem() {
        if (mTabsAdapter != null && mTabsAdapter.pageCache != null && currentFile != null) {
            // Entries are soft references, so cleared ones are skipped. A holder matches on either
            // the file id or the file path, because filePath may hold either.
            for (SoftReference<FilePageHolder> it : mTabsAdapter.pageCache) {
                FilePageHolder pageHolder = it.get();
                if (pageHolder == null) {
                    continue;
                }
                if (pageHolder.filePath != null) {
                    if (pageHolder.filePath.equals(currentFile.getFileId())
                            || pageHolder.filePath.equals(currentFile.getFilePath())) {
                        return pageHolder;
                    }
                }
            }
        }
        return null;
    }

    public final void loadOriginalImage() {
        if (AppManager2.isRepeatedCall()) {
            FileLog.info(TAG, "loadOriginalImage click too fast");
            return;
        }
        if (currentFile != null && getActivity() != null) {
            ToastUtil.showToastResWithDuration(StringResources.connect_error, 0);
        }
    }

    public final void updateTitle(FileItem item) {
        if (!HiDiskCommonUtil.shouldHideTitle(mFrom)) {
            TextView titleView = this.titleView2;
            if (titleView != null) {
                titleView.setText(item.getFileName());
            }
        }
    }

    public final String getPhotosPackage() {
        // Returns null when the package is not installed, so callers must handle null.
        return !HiDiskCommonUtil.isAppInstalled(activity, "com.hihonor.photos") ? null : "com.hihonor.photos";
    }

    public final boolean isCopyMenu(int itemId) {
        return itemId == ResourceIds.menu_copy_button || itemId == ResourceIds.menu_copy;
    }

    public final void setBackButtonDescription(String description) {
        if (backButton != null && isAdded()) {
            if (TextUtils.isEmpty(description)) {
                // Null or empty input sets "", which clears any earlier description.
                backButton.setContentDescription("");
            } else {
                backButton.setContentDescription(description);
            }
        }
    }

    /**
     * 主线程消息处理
     */
    public class MessageHandler extends Handler {
        public HnProgressDialogInterface progressDialog;

        public WeakReference<FileViewFragment> fragmentRef;

        public MessageHandler(FileViewFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * 创建密码输入框
         */
        public void showPasswordDialog(ArrayList<File> fileLists, FileViewFragment fileViewFragment) {
            String compressFileName = null;
            File originPath;
            File destinationPath;
            if (fileLists != null) {
                // The list layout is fixed: 0 is the destination, 1 is the origin and 2 is the
                // archive file. It must hold at least three elements. A null list leaves both
                // paths and the name null.
                originPath = fileLists.get(1);
                destinationPath = fileLists.get(0);
                File compressFile = fileLists.get(2);
                if (compressFile != null) {
                    compressFileName = compressFile.getName();
                }
            } else {
                originPath = null;
                destinationPath = null;
            }
            Window window = getHostActivity(FileViewFragment.this).getWindow();
            if (window != null) {
                CommonUtil.setSecureWindow(window, true);
                FileViewFragment.setPlayingFlag(true);
            }
            FileViewFragment fragment = FileViewFragment.this;
            setPasswordDialog(fragment, new PassWordInputDialog(getHostActivity(fragment), 1));
            getPasswordInputDialog(FileViewFragment.this).setText(getString(StringResources.password), false);
            getTitleDialog(FileViewFragment.this).setTitle(getString(StringResources.strongbox_input_password));
            getPositiveDialog(FileViewFragment.this).setPositiveButton(getString(StringResources.conform),
                    new ArchiveRenameListener(fileViewFragment, getConfirmDialog(FileViewFragment.this), originPath, destinationPath, compressFileName, true));
            getNegativeDialog(FileViewFragment.this).setNegativeButton(getString(StringResources.cancel),
                    new ArchiveRenameListener(fileViewFragment, getCancelDialog(FileViewFragment.this), originPath, destinationPath, compressFileName, false));
            getPasswordDialog(FileViewFragment.this).show();
            // The flag set by message 11 makes this new password dialog show the extract error
            // once, and is then cleared. A dialog opened later starts without the error.
            if (isDetailLoaded(FileViewFragment.this)) {
                showExtractError();
                setDetailLoaded(FileViewFragment.this, false);
            }
            FileLog.info(TAG, "createPswInputDialog out");
        }

        /**
         * 进度条
         */
        public final HnProgressDialogInterface createProgressDialog(String text, Activity activity) {
            HnProgressDialogInterface progressDialog = WidgetBuilder.createProgressDialog(activity);
            progressDialog.setMessage(text);
            // The dialog can be cancelled with back but not by touching outside it. Cancelling
            // goes to ActivityCancelListener.
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new ActivityCancelListener(activity));
            progressDialog.setSearchRequestedReturn(false);
            return progressDialog;
        }

        public void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the reference makes the next showProgress build a fresh dialog with the new
            // text. An existing dialog is reused and keeps its old message.
            progressDialog = null;
        }

        public final void showEncryptedHint(FileViewFragment f) {
            showHintDialog(f, getHostActivity(FileViewFragment.this), getHostActivity(FileViewFragment.this).getString(StringResources.encrypted_compressed_check));
        }

        public final void handleOtherMessage(Message msg, FileViewFragment f) {
            switch (msg.what) {
                case 9:
                    ((Handler) msg.getTarget()).removeMessages(0);

                    dismissProgress();
                    f.cancelPendingTask();
                    showEncryptedHint(f);
                    return;
                case 10:
                    ((Handler) msg.getTarget()).removeMessages(10);
                    handleMapMessage(f, msg);
                    break;
                case 11:
                    ((Handler) msg.getTarget()).removeMessages(11);
                    setDetailLoaded(FileViewFragment.this, true);
                    break;
                case 12:
                    ((Handler) msg.getTarget()).removeMessages(12);
                    handleMapMessage(f, msg);
                    break;
                default:
                    break;
            }
        }

        public void handleFileReady(String path, FileViewFragment f) {
            f.cancelPendingTask();
            FilePageHolder pageHolder = findHolderByPath(FileViewFragment.this, path);
            if (pageHolder == null) {
                return;
            }
            // The file opens only when the cache holder is prepared and the page has a preview
            // path.
            if (getFileCacheHolder(FileViewFragment.this).isPrepared() && FilePageHolder.getPreviewPath(pageHolder) != null) {
                f.openFile(FilePath2.getFile(FilePageHolder.getPreviewPath(pageHolder)));
            }
        }

        public final void handleUpdate(FileViewFragment f) {
            if (getProgressDialog(f) != null) {
                getProgressDialog(f).setProgress(getProgressTotal(f));
            }
        }

        public final void handleMapMessage(FileViewFragment f, Message msg) {
            if (msg.obj instanceof Map) {
                // Each map entry opens its own password dialog. Only the value list is used, and
                // it must follow the layout showPasswordDialog reads.
                for (Map.Entry<ArrayList<String>, ArrayList> entry : ((Map<ArrayList<String>, ArrayList>) msg.obj).entrySet()) {
                    ArrayList entries = entry.getValue();

                    f.cancelPendingTask();

                    showPasswordDialog(entries, f);
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getHostActivity(FileViewFragment.this) == null) {
                return;
            }
            FileViewFragment fileViewFragment = fragmentRef.get();
            if (fileViewFragment == null) {
                return;
            }

            // The fragment is read through the weak reference, so a collected fragment stops all
            // handling here. The host activity check above is made first.
            super.handleMessage(msg);

            // msg.obj is passed on only when it is a String; otherwise handlers get null.
            String fileId = msg.obj instanceof String ? (String) msg.obj : null;
            switch (msg.what) {
                case 0:
                    showProgress(fileViewFragment.getString(StringResources.waiting), getHostActivity(FileViewFragment.this));
                    break;
                case 1:
                    // Messages 1, 4, 5, 6 and 8 end a wait, so they drop any queued message 0.
                    // Otherwise the waiting dialog could appear after the result is already shown.
                    removeMessages(0);
                    dismissProgress();
                    FileViewFragment.handleFileName(fileViewFragment, fileId);
                    break;
                case 2:
                    FileViewFragment.setTitleText(fileViewFragment, fileId);
                    break;
                case 3:
                    handleUpdate(fileViewFragment);
                    break;
                case 4:
                    removeMessages(0);
                    handleOpenFailure(fileViewFragment);
                    break;
                case 5:
                    removeMessages(0);
                    handleFileReady(fileId, fileViewFragment);
                    break;
                case 6:
                    removeMessages(0);
                    dismissProgress();
                    fileViewFragment.loadArchiveByPath(fileId, "firstin");
                    break;
                case 7:
                    handleNoSpace(fileViewFragment);
                    break;
                case 8:
                    removeMessages(0);
                    handleUnsupportedArchive(fileViewFragment);
                    break;
                default:
                    handleOtherMessage(msg, fileViewFragment);
                    break;
            }
        }

        public final void handleOpenFailure(FileViewFragment f) {
            dismissProgress();
            f.cancelPendingTask();
            int textRes = StringResources.open_failure_msg;
            // The dialog is closed and the task cancelled even when no page is selected. In that
            // case no message is shown.
            FilePageHolder pageHolder = FileViewFragment.getSelectedHolder(FileViewFragment.this);
            if (pageHolder == null) {
                return;
            }
            File filePath = pageHolder.cacheFile;
            // If the cache file exists, the download finished and opening failed, so the more
            // general error text replaces the open-failure text.
            if (filePath != null && filePath.exists()) {
                textRes = StringResources.error_message;
            }
            setupDisplay(f, getHostActivity(FileViewFragment.this), textRes);
        }

        public final void handleNoSpace(FileViewFragment f) {
            if (progressDialog != null && progressDialog.isShowing()) {
                // The dialog is dismissed but the reference is kept, unlike dismissProgress, so a
                // later showProgress shows this same dialog again.
                progressDialog.dismiss();
            }

            setupDisplay(f, getHostActivity(FileViewFragment.this), StringResources.hint_no_enough_space);
        }

        public final void handleUnsupportedArchive(FileViewFragment f) {
            dismissProgress();
            f.cancelPendingTask();

            String textRes = getHostActivity(FileViewFragment.this).getString(StringResources.archive_unsupport_tip,
                    Formatter.formatShortFileSize(getHostActivity(FileViewFragment.this), HiDiskCommonUtil.convertSize(4000000000L)));
            showHintDialog(f, getHostActivity(FileViewFragment.this), textRes);
        }

        public final void showExtractError() {
            if (getHostActivity(FileViewFragment.this) == null || getResourceHost(FileViewFragment.this) == null) {
                return;
            }
            Resources res = getHostActivity(FileViewFragment.this).getResources();
            if (res == null) {
                return;
            }
            String errorMessage = res.getString(StringResources.exctract_new_error_tip);
            getErrorDialog(FileViewFragment.this).setError2(errorMessage);
        }

        public final void showProgress(String text, Activity activity) {
            if (progressDialog == null) {
                progressDialog = createProgressDialog(text, activity);
            }

            progressDialog.show();
        }

    }

    public class FilePagerAdapter extends PagerAdapter
            implements ViewPager.OnPageChangeListener, FileViewerImageViewClickListener {
        public ArrayList<SoftReference<FilePageHolder>> pageCache = new ArrayList<>();

        public ArrayList<String> mTabs = new ArrayList<>();

        public FilePagerAdapter(ArrayList<String> paths) {
            if (paths != null && !paths.isEmpty()) {
                mTabs.addAll(paths);
            }
            // The adapter registers itself on viewPager, so viewPager must be set before
            // construction. Null or empty paths give zero pages.
            FileViewFragment.this.viewPager.setAdapter(this);
            FileViewFragment.this.viewPager.setOnPageChangeListener(this);
        }

        public static ArrayList getPageCache(FilePagerAdapter adapter) {
            return adapter.pageCache;
        }

        public static ArrayList setPageCache(FilePagerAdapter adapter, ArrayList cache) {
            adapter.pageCache = cache;
            return cache;
        }

        public static ArrayList getPaths(FilePagerAdapter adapter) {
            return adapter.mTabs;
        }

        private View createItemView(String path, int position) {
            View view = null;
            Activity activity = FileViewFragment.this.getActivity();
            if (activity == null) {
                return view;
            }
            FilePageHolder pageHolder = new FilePageHolder();
            pageHolder.index = position;
            pageHolder.filePath = path;
            // The holder is cached before the view is built. A position outside the file list
            // still leaves a cached holder, and the method returns a null view.
            pageCache.add(new SoftReference<>(pageHolder));
            if (position >= 0 && position < getFileBeans(FileViewFragment.this).size()) {
                FileItem file = (FileItem) getFileBeans(FileViewFragment.this).get(position);
                pageHolder.fileCategory = file.getFileCategory();
                int fileCategory = file.getFileCategory();
                int fileType = FileTypeResolver.resolve(file.getFile()).getType();
                boolean isApk;
                boolean isOtherApp;
                boolean isImage;
                boolean isAudio;
                boolean isArchive;
                // 云盘文件按文件分类判断，本地文件按解析出的文件类型判断
                if (file.isFromDalneTia()) {
                    isApk = fileCategory == 5;
                    isOtherApp = fileCategory == 4;
                    isImage = fileCategory == 0 || fileCategory == 2;
                    isAudio = fileCategory == 1;
                    isArchive = fileCategory == 3;
                } else {
                    isApk = fileType == 7;
                    isOtherApp = fileType == 8;
                    isImage = fileType == 6 || fileType == 4;
                    isAudio = fileType == 5;
                    isArchive = fileType == 2;
                }
                if (file.isFromDalneTia()) {
                    setCloudFileInfo(FileViewFragment.this, resolveCloudFileItem(FileViewFragment.this, file));
                }

                // The checks run in a fixed order, so a file matching two flags gets the first
                // view in this chain.
                if (isApk) {
                    view = createNoMediaView(path, pageHolder, file, StringResources.hidisk_install_application);
                } else if (isOtherApp) {
                    view = createOtherAppView(path, pageHolder, file);
                } else if (isAudio) {
                    view = createAudioView(path, pageHolder, file);
                } else if (isArchive) {
                    view = createArchiveView(path, pageHolder, file);
                } else if (isImage) {
                    view = createImageView(path, activity, pageHolder, file);
                } else {
                    // Cloud-only cached files offer download, and all other files offer opening
                    // with another app.
                    view = createNoMediaView(path, pageHolder, file,
                            !CloudUtils.isCloudOnlyCache(file) ? StringResources.cloud_disk_open_with_other_app
                                    : StringResources.cloud_disk_download);
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container instanceof FileViewPager) {
                if (object == null) {
                    // The early returns for a bad position also skip the cache cleanup below.
                    if (position < 0) {
                        return;
                    }
                    FileViewPager pageView = (FileViewPager) container;
                    // 防止 ArrayIndexOutOfBoundsException 角标越界异常
                    if (position >= pageView.getChildCount()) {
                        return;
                    }
                    pageView.removeViewAt(position);
                } else {
                    ((FileViewPager) container).removeView((View) object);
                }
            }

            if (pageCache != null && pageCache.size() > 0) {
                // 移除已销毁页面的缓存项，降低内存
                pageCache.removeIf(cacheItem -> {
                    FilePageHolder pageHolder = cacheItem.get();
                    if (pageHolder != null) {
                        if (pageHolder.index == position) {
                            pageHolder.thumbView = null;
                            pageHolder.itemLayout = null;
                            return true;
                        }
                        return false;
                    }
                    return false;
                });
            }
        }
    }
}
