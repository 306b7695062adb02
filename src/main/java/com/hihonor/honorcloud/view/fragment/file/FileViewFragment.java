package com.hihonor.honorcloud.view.fragment.file;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.hihonor.android.onetouchsharesdk.IOneTouchShareCallback;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AudioPlayManager;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.common.view.widget.MaxHeightScrollView;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.view.adapter.archive.ArchivePreAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.PhotoViewAttacher;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import broadcast.LocalBroadcastHelper;

import browse.FileBrowseHelper;

import app.filecache.FileCache;

import app.cloudfile.FileModel;

import ui.DeviceFeatures;

import app.file2.ArchiveManager;
import app.file2.GridIconHelper;

import app.log3.FileLog;

import actionmode.MenuActionHandler;

import model.FileItem;

import talrorel.TalroRel;

import preview.PreviewFileItem;

import app.dialog.ProgressDialogWrapper;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.view.ViewUtil;

import util.CommonUtil;
import util.FileViewHelper;
import app.util3.PageStackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    /**
     * Static, so the value is shared by every instance of this fragment in the process, not kept
     * per screen.
     */
    public static int sViewState = 1;
    /**
     * Static play flag shared by all instances. setPlaying and isPlaying read and write this same
     * value.
     */
    public static boolean sPlaying;
    public static final String[] ID_PROJECTION = {"_id"};
    public HashMap<String, Long> durationCache;
    public int mScreenWidth;
    public int mScreenHeight;
    public int currentPosition;
    public LinearLayout pathLayout;
    public HnProgressDialogInterface mProgressDialog;
    public HnDialogInterface deleteDialog;
    public HnDialogInterface copyDialog;
    public RelativeLayout fileViewerLayout;
    public InputDialog inputDialog;
    public FileViewPager viewPager;
    public HnDialogInterface confirmDialog;
    public MenuActionHandler pageController;
    public HnDialogInterface mRenameDialog;
    public Drawable folderGridIcon;
    public HnDialogInterface overwriteDialog;
    public Drawable defaultIcon;
    public String displayName;
    public GridIconHelper folderIconProvider;
    public FileCache fileCache;
    public Calendar calendar;
    public HwProgressBar loadingProgress;
    public boolean mIsFromRecent;
    /**
     * volatile only makes a newly assigned list visible to other threads. Changes to the list's
     * contents are not synchronized by it.
     */
    public volatile ArrayList<String> fileIdList;
    public BaseArchive archive;
    public volatile ArrayList<FileItem> fileList2;
    public ArchiveManager archiveHelper;
    public boolean mIsPendingRestore;
    public View contentView;
    public ProgressDialogWrapper extractDialog;
    public Activity activity;
    public ActionBar actionBar;
    public HwTextView fileNameText;
    public HwTextView fileTypeText;
    public LinearLayout mTypeLayout;
    public HwTextView fileSizeText;
    public HnDialogInterface tipDialog;
    public HwTextView resolutionText;
    public String pendingPath;
    public LinearLayout resolutionLayout;
    public ImageDecodeTask extractTask;
    public HwTextView durationText;
    public LinearLayout durationLayout;
    public int mLoadState;
    public HwTextView modifyTimeText;
    public HwTextView filePathText;
    public LinearLayout detailLayout;
    public MaxHeightScrollView mDetailScroll;
    public View overlayView;
    public HwTextView titleText;
    public HwImageButton backButton;
    public View topView;
    public int pageIndex;
    public String currentFilePath;
    public FileItem currentFile;
    public FilePagerAdapter.FilePageHolder currentArchiveEntry;
    public long mTimestamp;
    public boolean allowFullscreen = true;
    public boolean mIsDetailLoaded = true;
    public boolean isPickMode = false;
    /**
     * Starts at the default file path until initFileData replaces it with the current file.
     */
    public File baseDir = new File(ConfigConstants.DEFAULT_FILE_PATH);
    public boolean hasSdPermissionRequire = false;
    public boolean hasStoragePermission = false;
    public float mScale = 0.0F;
    public BroadcastReceiver mReceiver = null;
    // pager滑出标记位,滑出为true,默认为false
    public boolean mHideViewFlag = false;
    public boolean archiveOpened = false;
    public BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    public HnDialogInterface permissionDialog = null;
    public long lastRefreshTime = 0L;
    public boolean archiveMode = false;
    /**
     * Created with this fragment, so it is available before any view or file data exists.
     */
    public MessageHandler messageHandler = new MessageHandler(this);
    public boolean mIsPaused = false;
    public final ArrayList<String> tempPaths = new ArrayList<>();
    // Shares the uri of the current file through one-touch share
    public final IOneTouchShareCallback mShareCallback = new IOneTouchShareCallback() {
        @Override
        public void onOneTouchEvent(int event, String dataTypes) {
            ArrayList<Uri> list = new ArrayList<>();
            // Nothing is shared when there is no uri for the current page.
            Uri uri = FileViewFragment.invokeCurrentUri(FileViewFragment.this);
            if (uri == null) {
                return;
            }
            TalroRel.ShareData data = new TalroRel.ShareData();
            data.setDataType(2);
            list.add(uri);
            data.setUriList(list);
            TalroRel.getInstance().share(data);
        }

        @Override
        public void onStateChange(int state, int event, String obj) {}
    };
    /**
     * Bound to the main looper, so every branch below runs on the UI thread whichever thread sends
     * the message.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // Code 0 expects obj to be a HashMap with String values under "id" and "fileName", and
            // arg1 to hold the page position. Any other obj type throws on the cast.
            if (what == 0) {
                HashMap obj = (HashMap) message.obj;
                FileViewFragment.invokeLoadBitmapInImageView(FileViewFragment.this, (String) obj.get("id"),
                        (String) obj.get("fileName"), message.arg1);
            } else if (what == FileViewFragment.getRefreshMessageCode()) {
                FileViewFragment.invokeUpdateLayoutForOrientation(FileViewFragment.this, false);
            } else {
                int what1 = message.what;
                if (what1 == 2) {
                    FileViewFragment.invokeResetPlayProgress(FileViewFragment.this);
                } else if (what1 == 3) {
                    Object obj = message.obj;
                    // A code 3 message whose obj is not a Bundle is dropped without effect.
                    if (obj instanceof Bundle) {
                        BaseBundle bundle = (Bundle) obj;
                        String string = bundle.getString("play_path");
                        boolean z = bundle.getBoolean("is_playing");
                        FileViewFragment.invokeSetPlayPauseVisible(FileViewFragment.this, string, z, true);
                    }
                } else if (what1 == 4) {
                    // Drops any further queued code 4 messages, so a burst of close requests
                    // closes the menu once.
                    removeMessages(4);
                    if (FileViewFragment.getPageController(FileViewFragment.this) != null) {
                        FileViewFragment.getPageController(FileViewFragment.this).closeMenu();
                    }
                } else if (what1 == 5) {
                    FileViewFragment.invokeUpdateAudioDuration(FileViewFragment.this, message.obj);
                }
            }
        }
    };
    public ArrayList<FileItem> mInitialFileBeans;

    @SuppressLint("ValidFragment")
    public FileViewFragment(ArrayList<FileItem> fileBeans) {
        mInitialFileBeans = fileBeans;
    }

    public FileViewFragment() {}

    /**
     * Static pass-throughs like this one let code outside the instance call its methods and reach
     * its fields. They add no checks of their own.
     */
    public static void invokeBindFileItemData(FileViewFragment fragment, String path,
            FilePagerAdapter.FilePageHolder holder, FileItem item) {
        fragment.bindFileItemData(path, holder, item);
    }

    public static void invokeHandleContextRequest(FileViewFragment fragment, Context context, int value) {
        fragment.handleContextRequest(context, value);
    }

    public static void invokeBindNameViewItem(FileViewFragment fragment, HwTextView view, FileItem item) {
        fragment.bindNameViewItem(view, item);
    }

    public static MessageHandler getMessageHandler(FileViewFragment fragment) {
        return fragment.messageHandler;
    }

    public static void invokePlaceMenuForView(FileViewFragment fragment, View view) {
        fragment.placeMenuForView(view);
    }

    public static void invokePlaceMenu(FileViewFragment fragment, View view, int x, int y) {
        fragment.placeMenu(view, x, y);
    }

    public static void invokeSetViewMargins(FileViewFragment fragment, View view, int marginStart, int marginEnd) {
        fragment.setViewMargins(view, marginStart, marginEnd);
    }

    public static HwImageView invokeFindHwImageView(FileViewFragment fragment, View view) {
        return fragment.findHwImageView(view);
    }

    public static void invokeBindFileDetail(FileViewFragment fragment, View view, PreviewFileItem item) {
        fragment.bindFileDetail(view, item);
    }

    public static ImageDecodeTask getExtractTask(FileViewFragment fragment) {
        return fragment.extractTask;
    }

    /**
     * Setters of this kind return the value they stored, so a caller can assign and use it in one
     * expression.
     */
    public static ImageDecodeTask setExtractTask(FileViewFragment fragment, ImageDecodeTask extractTask) {
        fragment.extractTask = extractTask;
        return extractTask;
    }

    public static boolean isAllowFullscreen(FileViewFragment fragment) {
        return fragment.allowFullscreen;
    }

    public static void setPlaying(boolean playing) {
        FileViewFragment.sPlaying = playing;
    }

    public static Uri invokeCurrentUri(FileViewFragment fragment) {
        return fragment.currentUri();
    }

    public static ArrayList getFileList(FileViewFragment fragment) {
        return fragment.fileList2;
    }

    public static View getOverlayView(FileViewFragment fragment) {
        return fragment.overlayView;
    }

    public static HwTextView getFileNameText(FileViewFragment fragment) {
        return fragment.fileNameText;
    }

    public static File getBaseDir(FileViewFragment fragment) {
        return fragment.baseDir;
    }

    public static PreviewFileItem invokeAsPreviewItem(FileViewFragment fragment, FileItem item) {
        return fragment.asPreviewItem(item);
    }

    public static boolean isPlaying() {
        return sPlaying;
    }

    public static File setBaseDir(FileViewFragment fragment, File baseDir) {
        fragment.baseDir = baseDir;
        return baseDir;
    }

    public static HwTextView getFilePathText(FileViewFragment fragment) {
        return fragment.filePathText;
    }

    public static void invokeClearDirectory(FileViewFragment fragment, String path) {
        fragment.clearDirectory(path);
    }

    public static void invokeUpdateFileName(FileViewFragment fragment, String name) {
        fragment.updateFileName(name);
    }

    public static LinearLayout getDetailLayout(FileViewFragment fragment) {
        return fragment.detailLayout;
    }

    public static void invokeRefreshCurrentPage(FileViewFragment fragment) {
        fragment.refreshCurrentPage();
    }

    public static ActionBar getFragmentActionBar(FileViewFragment fragment) {
        return fragment.actionBar;
    }

    public static FileBrowseHelper getBrowserHelper(FileViewFragment fragment) {
        return fragment.mBrowserHelper;
    }

    public static FileItem getCurrentFile(FileViewFragment fragment) {
        return fragment.currentFile;
    }

    public static List getFileItems(FileViewFragment fragment) {
        return fragment.mFileItems;
    }

    public static FileItem setCurrentFile(FileViewFragment fragment, FileItem currentFile) {
        fragment.currentFile = currentFile;
        return currentFile;
    }

    public static FileBrowseHelper obtainBrowserHelper(FileViewFragment fragment) {
        return fragment.mBrowserHelper;
    }

    /**
     * This acts on mInputDialog. The inputDialog field of this class is not touched.
     */
    private void dismissInputDialog() {
        InputDialog dialog = mInputDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void invokeApplyPreviewLayout(FileViewFragment fragment) {
        fragment.applyPreviewLayout();
    }

    public static String getCurrentFilePath(FileViewFragment fragment) {
        return fragment.currentFilePath;
    }

    /**
     * Builds the paging state from the beans passed to the constructor. Only beans with
     * isChecked() true become pages. The host activity is finished when the id/file lists come out
     * empty or no current path was passed.
     */
    private void initFileData() {
        if (mCurrFolder == null) {
            mCurrFolder = new File(ConfigConstants.getRootPath());
        }
        fileIdList = new ArrayList<>();
        fileList2 = new ArrayList<>();
        durationCache = new HashMap<>();
        pageController = new MenuActionHandler(this);
        ArrayList<FileItem> list = mInitialFileBeans;
        if (list != null && !list.isEmpty()) {
            Intent intent = activity.getIntent();
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            currentFilePath = safeIntent.getStringExtra("curPath");
            String openAction = safeIntent.getStringExtra("type");
            mIsFromRecent = safeIntent.getBooleanExtra("isFromRecent", false);
            ArrayList<FileItem> itemArrayList = new ArrayList<>();
            for (FileItem fileBean : mInitialFileBeans) {
                if (fileBean.isChecked()) {
                    itemArrayList.add(fileBean);
                }
            }
            if (mIsFromRecent) {
                addCheckedItems(itemArrayList);
            }
            PageStackManager.getInstance().setItems(itemArrayList);
            collectSelectedFiles();
            if (activity == null) {
                return;
            }
            // Both lists must hold entries. Otherwise the error is logged and the activity
            // finishes instead of showing an empty pager.
            if (!fileList2.isEmpty() && !fileIdList.isEmpty()) {
                // A samba source turns on pick mode. initViews then skips the path click handler
                // and only recolours the path text.
                if (openAction != null && openAction.equals("file_view_from_samba")) {
                    displayName = safeIntent.getStringExtra("key_from");
                    isPickMode = true;
                }
                // Without a current path there is nothing to select, so the viewer closes.
                if (TextUtils.isEmpty(currentFilePath)) {
                    FileLog.warn("FileViewFragment", "currPath is empty ,return");
                    activity.finish();
                    return;
                }
                // The position comes from fileIdList but is used to index fileList2, so the two
                // lists must stay in the same order. For example, ids ["/a", "/b"] with curPath
                // "/b" give position 1, which must be the FileItem for "/b".
                int indexOf = fileIdList.indexOf(currentFilePath);
                currentPosition = indexOf;
                // When the path is not in the list, indexOf gives -1. Then currentFile, baseDir,
                // archiveMode and the screen size keep their old values and the method still
                // returns normally.
                if (indexOf >= 0 && indexOf < fileList2.size()) {
                    baseDir = (currentFile = fileList2.get(currentPosition)).getFile();
                    archiveMode = isCloudFile();
                    WindowManager windowManager = getActivity().getWindowManager();
                    mScreenWidth = windowManager.getDefaultDisplay().getWidth();
                    mScreenHeight = windowManager.getDefaultDisplay().getHeight();
                }
                return;
            }
            FileLog.error("FileViewFragment", "mRealFileUrls is empty");
            activity.finish();
            return;
        }
        // With null or empty beans this path only logs. The activity is left running.
        FileLog.error("FileViewFragment", "fileBeans is null");
    }

    public static void invokePreloadAdjacent(FileViewFragment fragment, int position) {
        fragment.preloadAdjacent(position);
    }

    public static String setCurrentFilePath(FileViewFragment fragment, String currentFilePath) {
        fragment.currentFilePath = currentFilePath;
        return currentFilePath;
    }

    /**
     * Receivers are registered through LocalBroadcastHelper, so only broadcasts sent through the
     * same helper reach them.
     */
    private void registerReceivers() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    FileLog.error("FileViewFragment", "action is null");
                    return;
                }
                if (action.equals("com.hihonor.honorcloud.action.CLOUD_FILE_VIEWER_MOVE")) {
                    // The pager position is read before the adapter null check, so viewPager must
                    // already be set when this broadcast arrives.
                    int currentItem = FileViewFragment.this.viewPager.getCurrentItem();
                    FilePagerAdapter mTabsAdapter = FileViewFragment.this.mTabsAdapter;
                    if (mTabsAdapter != null) {
                        // 刷新之前判断，防止在已经刷新到最后一个时，发广播再刷新一次崩溃
                        if (currentItem >= FilePagerAdapter.getPaths(mTabsAdapter).size()) {
                            return;
                        }
                        // When removeItem returns false, the host activity is finished instead of
                        // staying on a stale page.
                        if (!FileViewFragment.this.removeItem(currentItem)) {
                            FileViewFragment.getHostActivity(FileViewFragment.this).finish();
                        }
                    }
                } else if (action.equals("com.hihonor.honorcloud.action.cloud.ACCOUNT_LOGOUT")) {
                    FileLog.info("FileViewFragment", "account logout and finish");
                    // The host may already be gone when a logout broadcast arrives, so it is
                    // checked before finishing.
                    if (FileViewFragment.getHostActivity(FileViewFragment.this) != null) {
                        FileViewFragment.getHostActivity(FileViewFragment.this).finish();
                    }
                } else if ("bookmark_refresh".equals(action)) {
                    FileViewFragment.this.onResumeRefresh();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.honorcloud.action.CLOUD_FILE_VIEWER_MOVE");
        filter.addAction("com.hihonor.honorcloud.action.cloud.ACCOUNT_LOGOUT");
        filter.addAction("bookmark_refresh");
        filter.addAction("refresh_online_view_title");
        LocalBroadcastHelper.getInstance(activity).registerReceiver(mReceiver, filter);
        // On supported devices, any audio the shared player holds is released whenever receivers
        // are set up.
        if (DeviceFeatures.isSupported()) {
            AudioPlayManager.getInstance().release();
        }
    }

    public static ArrayList getFileIdList(FileViewFragment fragment) {
        return fragment.fileIdList;
    }

    public static void invokeLoadBitmapInImageView(FileViewFragment fragment, String id, String fileName,
            int position) {
        fragment.loadBitmapInImageView(id, fileName, position);
    }

    public static void invokeSetMaxZoomScale(FileViewFragment fragment) {
        fragment.setMaxZoomScale();
    }

    public static void invokeUpdateLayoutForOrientation(FileViewFragment fragment, boolean z) {
        fragment.updateLayoutForOrientation(z);
    }

    private void initViews(View view) {
        setupTopBar(view);
        fileViewerLayout = (RelativeLayout) ViewUtil.findView(view, ResourceIds.file_viewer);
        (viewPager = (FileViewPager) ViewUtil.findView(view, ResourceIds.file_view_pager)).setOffscreenPageLimit(1);
        fileNameText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_file_name);
        fileSizeText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_file_size);
        modifyTimeText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_file_time);
        filePathText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_file_path);
        detailLayout = (LinearLayout) ViewUtil.findView(view, ResourceIds.layout_detail);
        topView = ViewUtil.findView(view, ResourceIds.view_top);
        setTopInsetView(getActivity(), topView);
        (mDetailScroll = (MaxHeightScrollView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_scrollView))
                .setMaxHeight(CommonUtil.getScreenHeight(activity) / 2);
        fileTypeText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_file_type);
        (mTypeLayout = (LinearLayout) ViewUtil.findView(view, ResourceIds.layout_type)).setVisibility(0);
        resolutionText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_image_resolution);
        (resolutionLayout = (LinearLayout) ViewUtil.findView(view, ResourceIds.layout_resolution)).setVisibility(0);
        durationText = (HwTextView) ViewUtil.findView(view, ResourceIds.tv_media_duration);
        durationLayout = (LinearLayout) ViewUtil.findView(view, ResourceIds.layout_duration);
        pathLayout = (LinearLayout) ViewUtil.findView(view, ResourceIds.layout_path);
        // Once the fragment is detached, loadingProgress stays unassigned and no path click
        // handler is installed.
        if (!isAdded()) {
            return;
        }
        // The labels are formatted with an empty argument, so their placeholders render as
        // nothing.
        if (getResources() != null) {
            ((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_name))
                    .setText(getResources().getString(StringResources.file_viewer_detail_name, ""));
            ((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_type))
                    .setText(getResources().getString(StringResources.file_viewer_detail_type, ""));
            ((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_size))
                    .setText(getResources().getString(StringResources.file_viewer_detail_size, ""));
            ((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_modify_time))
                    .setText(getResources().getString(StringResources.file_info_modify_time_new, ""));
            ((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_Resolution))
                    .setText(getResources().getString(StringResources.img_info_resolution_new, ""));
            setupDetailPath((HwTextView) ViewUtil.findView(view, ResourceIds.file_viewer_detail_path));
        }
        loadingProgress = (HwProgressBar) ViewUtil.findView(view, ResourceIds.loading_progress_bar);
        if (!isPickMode) {
            // Tapping the path opens the folder that holds the local file
            filePathText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCurrentIndex is bounds-checked against fileList2 before get, so a stale
                    // index after a removal cannot throw here.
                    if (FileViewFragment.this.getActivity() != null
                            && FileViewFragment.getCurrentIndex(FileViewFragment.this) >= 0
                            && FileViewFragment.getCurrentIndex(FileViewFragment.this)
                            < FileViewFragment.getFileList(FileViewFragment.this).size()) {
                        FileItem item = (FileItem) FileViewFragment.getFileList(FileViewFragment.this)
                                .get(FileViewFragment.getCurrentIndex(FileViewFragment.this));
                        File file = new File(FileViewFragment.getCurrentFilePath(FileViewFragment.this));
                        // A missing file does nothing. Otherwise the file's parent folder opens
                        // with the file passed along.
                        if (file.exists()) {
                            FileLog.info("FileViewFragment", "open LocalFilePath");
                            CommonUtil.openLocalFilePath(FileViewFragment.this.getActivity(), file.getParent(),
                                    FileViewFragment.getCurrentFilePath(FileViewFragment.this));
                        }
                    }
                }
            });
        } else if (getActivity() != null && getActivity().getResources() != null) {
            filePathText.setTextColor(getActivity().getResources().getColor(ColorIds.white_text_color));
        }
    }

    public static FilePagerAdapter.FilePageHolder getCurrentArchiveEntry(FileViewFragment fragment) {
        return fragment.currentArchiveEntry;
    }

    public static void invokeResetPlayProgress(FileViewFragment fragment) {
        fragment.resetPlayProgress();
    }

    public static FilePagerAdapter.FilePageHolder setCurrentArchiveEntry(FileViewFragment fragment,
            FilePagerAdapter.FilePageHolder currentArchiveEntry) {
        fragment.currentArchiveEntry = currentArchiveEntry;
        return currentArchiveEntry;
    }

    public static MenuActionHandler getPageController(FileViewFragment fragment) {
        return fragment.pageController;
    }

    public static FilePagerAdapter.FilePageHolder invokeFindCachedItem(FileViewFragment fragment) {
        return fragment.findCachedItem();
    }

    public static void invokeUpdateAudioDuration(FileViewFragment fragment, Object obj) {
        fragment.updateAudioDuration(obj);
    }

    public static int getPageIndex(FileViewFragment fragment) {
        return fragment.pageIndex;
    }

    public static long setTimestamp(FileViewFragment fragment, long timestamp) {
        fragment.mTimestamp = timestamp;
        return timestamp;
    }

    public static void invokeBindHolderItem(FileViewFragment fragment, FilePagerAdapter.FilePageHolder holder,
            FileItem item) {
        fragment.bindHolderItem(holder, item);
    }

    public static void invokeRefreshHeaderView(FileViewFragment fragment) {
        fragment.refreshHeaderView();
    }

    public static int setPageIndex(FileViewFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void invokeHandlePageChanged(FileViewFragment fragment, int position) {
        fragment.handlePageChanged(position);
    }

    /**
     * Returns null for anything that is not already a PreviewFileItem. Unlike toPreviewItem, this
     * does no wrapping.
     */
    private PreviewFileItem asPreviewItem(FileItem item) {
        return item instanceof PreviewFileItem ? (PreviewFileItem) item : null;
    }

    public static void invokeSetPlayPauseVisible(FileViewFragment fragment, String playPath, boolean playing,
            boolean z1) {
        fragment.setPlayPauseVisible(playPath, playing, z1);
    }

    public static void invokeSavePausePosition(FileViewFragment fragment, String path) {
        fragment.savePausePosition(path);
    }

    public static void enablePagerScroll(FileViewPager pager) {
        pager.setEnableScroll(true);
    }

    // Cloud disk files are wrapped; preview items are used as they are
    private PreviewFileItem toPreviewItem(FileItem item) {
        // Each call creates a new wrapper for a FileModel, so setting fields on the result does
        // not change the source item. Any other type gives null.
        PreviewFileItem previewItem;
        if (item instanceof FileModel) {
            previewItem = new PreviewFileItem((FileModel) item);
            previewItem.setFromDalneTia(true);
        } else if (item instanceof PreviewFileItem) {
            previewItem = (PreviewFileItem) item;
        } else {
            previewItem = null;
        }
        return previewItem;
    }

    public static void invokeApplyWindowSettings(FileViewFragment fragment) {
        fragment.applyWindowSettings();
    }

    public static void invokeRefreshFileInfo(FileViewFragment fragment) {
        fragment.refreshFileInfo();
    }

    public static void invokeRestorePosition(FileViewFragment fragment, FilePagerAdapter.FilePageHolder holder) {
        fragment.restorePosition(holder);
    }

    public static void invokeLoadArchiveEntries(FileViewFragment fragment, String path) {
        fragment.loadArchiveEntries(path);
    }

    public static ArchivePreAdapter getArchiveAdapter(FilePagerAdapter.FilePageHolder holder) {
        return FilePagerAdapter.FilePageHolder.getPreAdapter(holder);
    }

    public static void invokeUpdateTopMargin(FileViewFragment fragment, boolean visible) {
        fragment.updateTopMargin(visible);
    }

    public static void invokeStartArchiveExtract(FileViewFragment fragment, String path) {
        fragment.startArchiveExtract(path);
    }

    public static ArchivePreAdapter getArchivePreAdapter(FilePagerAdapter.FilePageHolder holder) {
        return FilePagerAdapter.FilePageHolder.getPreAdapter(holder);
    }

    public static HwTextView getTitleText(FileViewFragment fragment) {
        return fragment.titleText;
    }

    public static boolean isHideViewFlag(FileViewFragment fragment) {
        return fragment.mHideViewFlag;
    }

    public static String getEntryText(FilePagerAdapter.FilePageHolder holder) {
        return CommonUtil.toDisplayText(FilePagerAdapter.FilePageHolder.getItem(holder));
    }

    public static int getViewMode(FileViewFragment fragment) {
        return fragment.mViewMode;
    }

    public static boolean setHideViewFlag(FileViewFragment fragment, boolean hideViewFlag) {
        fragment.mHideViewFlag = hideViewFlag;
        return hideViewFlag;
    }

    /**
     * Needs both currentFile and baseDir to be set. With no activity, it returns without logging.
     */
    private void openLocalFile() {
        if (currentFile == null) {
            FileLog.warn("FileViewFragment", "doOpenType mCurrCommonFile is null");
            return;
        }
        if (activity != null) {
            // Reads the field into a local so the null check and the call use the same reference.
            File baseDir = this.baseDir;
            if (baseDir == null) {
                FileLog.warn("FileViewFragment", "open local file is null ,return");
                return;
            }
            FileViewHelper.getInstance().viewSelectedSingleFile(activity, baseDir, mOpenListener, localDiskToast, 1,
                    false, DeviceFeatures.getViewMode());
        }
    }
}
