/*
 * Full-screen pager that previews a list of local and cloud-disk files: images, videos, audio,
 * archives, and files that can only be opened in another app. onCreate filters the initial
 * FileItem list into fileList2 and the parallel key list fileIdList. onCreateView builds
 * FilePagerAdapter over those keys, and each page change resets currentFile, baseDir,
 * currentPosition and currentFilePath, which the menu, detail pane and action bar code all read.
 * Archive pages are read on worker threads through ArchiveManager and BaseArchive. Their
 * PreviewCallback posts numbered messages to MessageHandler on the main thread, while mMainHandler
 * carries image loads, audio duration and play state. Menu commands hand the current file to
 * FileListManager and start a path picker or a share, edit or print intent, and onDestroy undoes
 * the registrations and caches that onCreate set up.
 */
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
import app.dialog.ProgressDialogWrapper;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.view.ViewUtil;
import app.common.CommonUtil;
import com.hihonor.honorcloud.common.util.DRMUtil;
import app.util3.PageStackManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import app.bitmap.BitmapCompressUtil;
import app.bitmap.LocalBitmapCache;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import app.drive.cloud.ToastUtil;
import app.dragdrop.ImageItemView;
import app.file3.CommonFileHelper;
import app.file4.FileTypeResolver;
import app.res3.DrawableIds;
import app.scan3.StoragePathManager;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.activity.file.FileViewerActivity;
import format.NumberFormatUtil;
import strongbox.ThumbnailCache;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Locale;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.Surface;
import android.widget.FrameLayout;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment.FilePagerAdapter.FilePageHolder;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import app.filemanager.ui.FileDisplayUtils;
import app.view.NotchUtils;
import app.permission.PermissionAuthHolder;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.TextView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import app.common3.BaseCommonUtil;
import task.TaskExecutor;
import app.file4.FileHelper;
import app.fileinfo.FileSizeHandler;
import app.fileinfo.FileSizeTask;
import fileutil.FileUtils2;
import app.path.PathUtils;
import app.log3.FileManagerLog;
import app.ui.menu.MenuHelper;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.res3.LayoutIds;
import app.res3.StringRes2;
import app.samba.task.SambaPathManager;
import app.files.ops.StoragePathResolver;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.view.MenuInflater;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import app.paste.PasteDialogListener;
import app.res3.MenuRes;
import app.common3.BackgroundExecutor;
import app.filemanager.app.FileManagerApplication;
import app.menu.PathPaneView;
import app.menu2.AttachImageMenuHandler;
import app.menu2.SetRingtoneMenuHandler;
import actionmode.MenuModeManager;
import bookmark.BookMarkDbManager;
import java.lang.ref.WeakReference;
import java.util.Optional;
import android.content.ActivityNotFoundException;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.Pair;
import android.widget.Toast;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import java.util.Collections;
import app.util3.CommonUtils;
import app.util3.CloudUtils;
import app.archive.ArchiveUtil;
import app.scan.ShortCutTask;
import app.filedetails.ShortcutMenu;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import androidx.core.content.FileProvider;
import app.file4.DrmIconHelper;
import app.util3.ThirdOpenUtil;
import app.res3.DimenResourceIds;
import media.util.MimeTypeHelper;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import java.util.Iterator;
import android.widget.ListAdapter;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import app.media.MediaScanHelper;
import app.util3.ActionBarUtils;
import app.paste.PasteStateHolder;
import android.text.format.Formatter;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.dialog.PassWordInputDialog;
import app.dialogs.DialogHelper;
import strongbox.BitmapTaskManager;
import ui.dialog.ArchiveRenameListener;
import app.ui.ActivityCancelListener;
import com.hihonor.honorcloud.common.presenter.interfaces.FileViewerImageViewClickListener;
import java.lang.reflect.Field;
import java.util.Map;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.common.view.widget.LoadButton;
import com.hihonor.secure.android.common.webview.SafeWebView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar;
import app.drag.DragImageViewListener;
import android.app.Fragment;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

public class FileViewFragment extends FileBrowserFragment implements PhotoViewAttacher.OnScaleListener {
    /**
     * Static, so every instance shares it. Within this class only getViewState reads it, and
     * nothing here assigns it after its start value of 1.
     */
    public static int sViewState = 1;
    /**
     * Shared play flag. The archive password dialog sets it true when it marks the window secure,
     * and applyWindowSettings and onResume set it false. onResume keeps the secure window only
     * while this is true on an archive page.
     */
    public static boolean sPlaying;

    /**
     * Projection for the media store lookup in getImageThumbnailFromMedia, which only needs each
     * row's id to ask for the thumbnail.
     */
    public static final String[] ID_PROJECTION = new String[] {"_id"};
    /**
     * Maps a page key (FilePageHolder.filePath) to a saved audio play position in milliseconds.
     * savePausePosition writes it; restorePlayProgress and refreshFileInfo read it back.
     * initFileData creates it, and savePausePosition creates it again if it is missing.
     */
    public HashMap<String, Long> durationCache;
    /**
     * Display size in pixels, set in initFileData only when the start path is found in fileIdList,
     * and zero until then. It bounds thumbnail decoding and feeds the zoom ratios in
     * setMaxZoomScale and the gif scaling in showGifImage.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Index into both fileList2 and fileIdList of the page shown. It is -1 when curPath was not
     * found in fileIdList, and range checks across the class treat that as no page.
     */
    public int currentPosition;
    public LinearLayout pathLayout;
    /**
     * Dismissed and cleared by releaseAllDialogs and dismissProgressDialog; refreshCurrentPage
     * only closes this dialog.
     */
    public HnProgressDialogInterface mProgressDialog;
    public HnDialogInterface deleteDialog;
    public HnDialogInterface copyDialog;
    public RelativeLayout fileViewerLayout;
    public InputDialog inputDialog;
    /**
     * Closed by dismissInputDialog; a null value makes that a no-op.
     */
    public InputDialog mInputDialog;
    /**
     * Filter switch for collectPreviewFiles. When true, cloud items are kept when their category
     * or file type is 0, local items only when their sort type is 6, and checked items are added
     * as tabs. When false, any item that is a file is kept.
     */
    public boolean mFilterByType;
    public DialogHelper archiveDialogHelper;
    /**
     * The pager of pages. FilePagerAdapter attaches itself to it in its constructor, so initViews
     * must find it before onCreateView builds the adapter.
     */
    public FileViewPager viewPager;
    public HnDialogInterface confirmDialog;
    /**
     * Menu controller created in initFileData before any list check, so resetMenu, onResumeRefresh
     * and refresh can call it even when nothing was passed in. Most state changes end with its
     * updateMenuState.
     */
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
     * Page keys, kept in the same order as fileList2: a cloud file id for a cloud item, a local
     * path otherwise. FilePagerAdapter copies it into its tab list, and initFileData looks up
     * curPath in it to find the start page.
     */
    public volatile ArrayList<String> fileIdList;
    /**
     * Archive opened most recently by loadArchiveFrame, openArchiveEntry or extractToPath. The
     * reader threads use it after it is set, so the next open replaces it for later threads.
     */
    public BaseArchive archive;
    /**
     * Items shown, one per page, always the same length as fileIdList. collectPreviewFiles appends
     * to both, removeItem removes from both at the same index, and onDestroy clears and nulls
     * both.
     */
    public volatile ArrayList<FileItem> fileList2;
    public ArchiveManager archiveHelper;
    /**
     * Set by loadArchiveFrame the first time a page's cache file is missing. A second miss shows
     * the open failure warning instead of waiting again.
     */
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
    /**
     * Video frame decode started most recently by bindImageView. A later video page replaces it,
     * and onDestroy cancels the one still held.
     */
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
    /**
     * Written in two places. initSplitActionBar's layout listener stores the overlay bar height
     * here, and onPageSelected stores the selected page number, which is then copied into
     * currentPosition.
     */
    public int pageIndex;
    /**
     * Key of the page shown, the same string as its fileIdList entry. For a cloud image,
     * setMaxZoomScale replaces it with the item's cache path before decoding bounds.
     */
    public String currentFilePath;
    /**
     * Item of the page shown. onPageSelected, selectItem and onRecompressDone replace it, and
     * almost every menu and detail method returns early while it is null.
     */
    public FileItem currentFile;
    /**
     * Page holder of the current page, found again on each page change and passed to
     * setupArchiveView and restorePlayProgress.
     */
    public FilePagerAdapter.FilePageHolder currentArchiveEntry;
    public long mTimestamp;
    /**
     * When true the bars stay shown. toggleFullscreen with reverse flips it, and only false lets
     * an image or video page enter fullscreen. updateBottomView and the multiselect menu rule read
     * it as well.
     */
    public boolean allowFullscreen = true;
    /**
     * Gate for the wrong-password hint. showPasswordDialog shows the hint and clears this, and
     * message 11 from onExtractEncryptPsdError sets it again, so the hint shows once per failed
     * attempt.
     */
    public boolean mIsDetailLoaded = true;
    /**
     * True when the viewer was opened for samba files (type file_view_from_samba). It turns off
     * the path tap, shows the samba detail path, routes delete to the normal delete dialog and
     * hides set-as for category 5.
     */
    public boolean isPickMode = false;
    /**
     * File of the page shown. Type checks for local items (canShowFullscreen, updateTopMargin,
     * updateActionIcon, the local menus) resolve this instead of the FileItem.
     */
    public File baseDir = new File(ConfigConstants.DEFAULT_FILE_PATH);
    public boolean hasSdPermissionRequire = false;
    public boolean hasStoragePermission = false;
    /**
     * Rotation angle in degrees used by rotateImage. It grows by 90 per call and wraps back to 0
     * once it reaches 360.
     */
    public float mScale = 0.0F;
    public BroadcastReceiver mReceiver = null;
    // pager滑出标记位,滑出为true,默认为false
    public boolean mHideViewFlag = false;
    public boolean archiveOpened = false;
    public BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    public HnDialogInterface permissionDialog = null;
    public long lastRefreshTime = 0L;
    /**
     * Taken from isCloudFile for the start file only. It selects the distributed menu in
     * resetMenu, makes updateMenuState show only the landscape items, and hides the path rows in
     * updatePathView.
     */
    public boolean archiveMode = false;
    /**
     * Handler that PreviewCallback posts archive events to. ArchiveManager is given handler4
     * instead, and releaseAllDialogs clears only handler4's queue.
     */
    public MessageHandler messageHandler = new MessageHandler(this);
    public boolean mIsPaused = false;
    public final ArrayList<String> tempPaths = new ArrayList<>();
    // Shares the uri of the current file through one-touch share
    public final IOneTouchShareCallback mShareCallback = new IOneTouchShareCallback() {
        @Override
        public void onOneTouchEvent(int event, String dataTypes) {
            // The one-touch event shares a single uri, the media uri of the page shown.
            ArrayList<Uri> list = new ArrayList<>();
            Uri uri = FileViewFragment.invokeCurrentUri(FileViewFragment.this);
            // currentUri gives null before the pager and list exist, or when the pager index is
            // outside fileList2; nothing is shared then.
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
     * Main-looper handler for image loads and audio state. Codes: 0 loads a decoded image, 1
     * (getRefreshMessageCode) re-places the page panels, 2 resets audio progress, 3 shows play or
     * pause, 4 exits the menu mode, 5 shows an audio duration.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            // The payload of a code 0 message is a map holding the page key under "id" and the
            // path to load under "fileName". arg1 chooses gif (2) or still image (1) in
            // loadBitmapInImageView; other values do nothing.
            if (what == 0) {
                HashMap imageInfo = (HashMap) message.obj;
                FileViewFragment.invokeLoadBitmapInImageView(FileViewFragment.this, (String) imageInfo.get("id"),
                        (String) imageInfo.get("fileName"), message.arg1);
            } else if (what == FileViewFragment.getRefreshMessageCode()) {
                // The refresh code uses forceRefresh false, so cached pages only have their panels
                // re-placed and the adapter is not rebuilt.
                FileViewFragment.invokeUpdateLayoutForOrientation(FileViewFragment.this, false);
            } else {
                int code = message.what;
                if (code == 2) {
                    // Sent one second after playback reaches the end
                    // (AudioStatusListener.onProgressChanged), so the bar and time go back to
                    // zero.
                    FileViewFragment.invokeResetPlayProgress(FileViewFragment.this);
                } else if (code == 3) {
                    Object payload = message.obj;
                    // A code 3 message whose payload is not a Bundle is dropped without effect.
                    if (payload instanceof Bundle) {
                        BaseBundle bundle = (Bundle) payload;
                        String playPath = bundle.getString("play_path");
                        boolean playing = bundle.getBoolean("is_playing");
                        FileViewFragment.invokeSetPlayPauseVisible(FileViewFragment.this, playPath, playing, true);
                    }
                } else if (code == 4) {
                    // Dropping any further queued code 4 messages means a burst of exit requests
                    // is handled once.
                    removeMessages(4);
                    if (FileViewFragment.getPageController(FileViewFragment.this) != null) {
                        FileViewFragment.getPageController(FileViewFragment.this).exitMode();
                    }
                } else if (code == 5) {
                    // The payload is the bundle built by AudioDurationTask, with play_path,
                    // file_path and audio_duration.
                    FileViewFragment.invokeUpdateAudioDuration(FileViewFragment.this, message.obj);
                }
            }
        }
    };
    /**
     * mMainHandler's message that lays the page out again once the overlay bar has its height;
     * the handler's other codes are 0 and 2 to 5.
     */
    public static int getRefreshMessageCode() {
        return 1;
    }

    /**
     * The detail pane (its layout and its name, type, size and path views) under the names the
     * detail code uses, and the host's bottom bar.
     */
    private void setupTopBar(View view) {
        contentView = view;
        bottomLayout2 = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_detail);
        if (getActivity() != null) {
            // The bottom view belongs to the host activity's layout, not this fragment's view, so
            // it is only found while an activity is attached.
            bottomView = ViewUtil.findActivityView(getActivity(), ResourceIds.view_bottom);
        }
        mFileNameView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_name);
        titleView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_type);
        mFileSizeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_size);
        mFilePathView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_path);
    }

    /** The top spacer takes the status and action bar height, so the page starts below them. */
    private static void setTopInsetView(Activity activity, View topView) {
        if (activity == null || topView == null || topView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        // The spacer height is the status bar plus action bar height in pixels, as
        // getTotalBarHeight gives it.
        params.height = HiDiskCommonUtil.getTotalBarHeight(activity);
        topView.setLayoutParams(params);
    }

    /** The entry of mTaskList (the downloads this page started) for the bundle's "taskId", or null. */
    private Pair<String, Integer> getDownloadBean(Bundle bundle) {
        String taskId = bundle.getString("taskId");
        // Each pair's first value is the path recorded by onProcessClick's download start;
        // matchesPairFirst is inherited. findAny yields one match or null, and onDownLoadEnd
        // ignores a result with no match.
        return mTaskList.stream().filter(item -> matchesPairFirst(taskId, item)).findAny().orElse(null);
    }

    /** Hands the files to the list manager and enters the given state before the path picker. */
    private static void prepareOperation(FileListManager listManager, int state, ArrayList<FileCache> files) {
        listManager.setSnapshot(files);
        listManager.updateCurrState(state);
    }

    private static Bitmap createDefaultBitmap(Context context) {
        // Decodes the default preview drawable at full size on each call; getDefaultBitmap adds
        // the null-context check in front of it.
        return BitmapFactory.decodeResource(context.getResources(), DrawableIds.hidisk_icon_preview_default_image);
    }

    public static void updateTitle(FileViewFragment fragment, String fileName) {
        // The title is not written when the viewer came from the secondary file picker (mFrom),
        // nor before initActionBar has found titleView2.
        if (!HiDiskCommonUtil.isFromFileSecPicker(fragment.mFrom) && fragment.titleView2 != null) {
            fragment.titleView2.setText(fileName);
        }
    }

    /** Shows the message in the warning dialog on the main thread. */
    public static void showError(FileViewFragment fragment, String message) {
        // Posting to mMainHandler lets worker code, such as the scan-pool runnables in openFile,
        // show the warning dialog on the main thread.
        fragment.mMainHandler.post(() -> fragment.showWarningDialog(fragment.activity, message));
    }

    /**
     * List handed to the constructor, kept by reference. Its checked items become the page stack,
     * collectPreviewFiles filters it into the preview lists, and onDestroy clears it.
     */
    public ArrayList<FileItem> mInitialFileBeans;

    @SuppressLint("ValidFragment")
    public FileViewFragment(ArrayList<FileItem> fileBeans) {
        // The list is not copied, so onDestroy's clear also empties the caller's list.
        mInitialFileBeans = fileBeans;
    }

    /**
     * Leaves mInitialFileBeans null, so initFileData only logs and onCreateView then finishes the
     * activity because the preview lists are empty.
     */
    public FileViewFragment() {}

    public static PassWordInputDialog getPasswordDialog(FileViewFragment fragment) {
        return fragment.passwordDialog;
    }

    public static PassWordInputDialog setPasswordDialog(FileViewFragment fragment, PassWordInputDialog dialog) {
        fragment.passwordDialog = dialog;
        return dialog;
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
        fragment.updateSideMargins(view, marginStart, marginEnd);
    }

    public static ImageDecodeTask getExtractTask(FileViewFragment fragment) {
        return fragment.extractTask;
    }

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
        // Used by the one-touch share callback, which lives in an anonymous class.
        return fragment.currentUri();
    }

    public static ArrayList getFileList(FileViewFragment fragment) {
        return fragment.fileList2;
    }

    public static View getOverlayView(FileViewFragment fragment) {
        return fragment.mOverlayView;
    }

    public static HwTextView getFileNameText(FileViewFragment fragment) {
        return fragment.fileNameText;
    }

    public static File getBaseDir(FileViewFragment fragment) {
        return fragment.baseDir;
    }

    public static FileCache invokeAsPreviewItem(FileViewFragment fragment, FileItem item) {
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

    public static FileItem setCurrentFile(FileViewFragment fragment, FileItem currentFile) {
        fragment.currentFile = currentFile;
        return currentFile;
    }

    public static FileBrowseHelper obtainBrowserHelper(FileViewFragment fragment) {
        return fragment.mBrowserHelper;
    }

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

    private void initFileData() {
        if (mCurrFolder == null) {
            // mCurrFolder is inherited; when no folder was set, the configured root path is used.
            mCurrFolder = new File(ConfigConstants.getRootPath());
        }
        // Fresh lists on each call, so collectPreviewFiles, which only appends, always starts from
        // empty lists.
        fileIdList = new ArrayList<>();
        fileList2 = new ArrayList<>();
        durationCache = new HashMap<>();
        // Created before the list check, so the menu code always has a controller even when
        // nothing was passed in.
        pageController = new MenuActionHandler(this);
        ArrayList<FileItem> list = mInitialFileBeans;
        // An empty or missing list skips everything below and only logs. The empty lists then make
        // onCreateView finish the activity.
        if (list != null && !list.isEmpty()) {
            Intent intent = activity.getIntent();
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            // curPath names the page to open first and must equal a fileIdList entry: a cloud file
            // id or a local path.
            currentFilePath = safeIntent.getStringExtra("curPath");
            String openAction = safeIntent.getStringExtra("type");
            mIsFromRecent = safeIntent.getBooleanExtra("isFromRecent", false);
            // Only checked items go into the page stack, which holds the picker's current
            // selection, not the preview list.
            ArrayList<FileItem> itemArrayList = new ArrayList<>();
            for (FileItem fileBean : mInitialFileBeans) {
                if (fileBean.isChecked()) {
                    itemArrayList.add(fileBean);
                }
            }
            // When opened from the recent list, checked items of the shared media list are added
            // as well, skipping ones the list already contains by equals.
            if (mIsFromRecent) {
                addCheckedItems(itemArrayList);
            }
            PageStackManager.getInstance().setItems(itemArrayList);
            collectPreviewFiles();
            if (activity == null) {
                return;
            }
            if (!fileList2.isEmpty() && !fileIdList.isEmpty()) {
                // Samba viewing: the key_from extra names the location for the detail path, and
                // isPickMode switches delete, details and the path tap to samba behaviour.
                if (openAction != null && openAction.equals("file_view_from_samba")) {
                    displayName = safeIntent.getStringExtra("key_from");
                    isPickMode = true;
                }
                // A missing start path finishes the activity; the filled lists stay in place.
                if (TextUtils.isEmpty(currentFilePath)) {
                    FileLog.warn("FileViewFragment", "currPath is empty ,return");
                    activity.finish();
                    return;
                }
                // indexOf compares with equals. A miss stores -1 and leaves currentFile, baseDir
                // and the screen size unset, so later range checks treat the page as missing.
                int indexOf = fileIdList.indexOf(currentFilePath);
                currentPosition = indexOf;
                if (indexOf >= 0 && indexOf < fileList2.size()) {
                    // baseDir follows the file of the page shown, because local type checks
                    // elsewhere resolve it instead of the FileItem.
                    baseDir = (currentFile = fileList2.get(currentPosition)).getFile();
                    archiveMode = isCloudFile();
                    WindowManager windowManager = getActivity().getWindowManager();
                    // Pixel size for the rotation at this moment. In this class only initFileData
                    // sets these two fields.
                    mScreenWidth = windowManager.getDefaultDisplay().getWidth();
                    mScreenHeight = windowManager.getDefaultDisplay().getHeight();
                }
                return;
            }
            // The filter left nothing to preview, so the activity finishes.
            FileLog.error("FileViewFragment", "mRealFileUrls is empty");
            activity.finish();
            return;
        }
        FileLog.error("FileViewFragment", "fileBeans is null");
    }

    public static void invokePreloadAdjacent(FileViewFragment fragment, int position) {
        fragment.preloadAdjacent(position);
    }

    public static String setCurrentFilePath(FileViewFragment fragment, String currentFilePath) {
        fragment.currentFilePath = currentFilePath;
        return currentFilePath;
    }

    private void registerReceivers() {
        // The receiver goes through LocalBroadcastHelper on the activity and is unregistered in
        // onDestroy.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    FileLog.error("FileViewFragment", "action is null");
                    return;
                }
                if (action.equals("com.hihonor.honorcloud.action.CLOUD_FILE_VIEWER_MOVE")) {
                    // Move broadcast: the page shown is removed, and the viewer finishes when
                    // removeItem reports that no page could be selected afterwards.
                    int currentItem = FileViewFragment.this.viewPager.getCurrentItem();
                    FilePagerAdapter mTabsAdapter = FileViewFragment.this.mTabsAdapter;
                    if (mTabsAdapter != null) {
                        // 刷新之前判断，防止在已经刷新到最后一个时，发广播再刷新一次崩溃
                        if (currentItem >= FilePagerAdapter.getPaths(mTabsAdapter).size()) {
                            return;
                        }
                        if (!FileViewFragment.this.removeItem(currentItem)) {
                            FileViewFragment.getHostActivity(FileViewFragment.this).finish();
                        }
                    }
                } else if (action.equals("com.hihonor.honorcloud.action.cloud.ACCOUNT_LOGOUT")) {
                    // Logging out closes the viewer, since its pages may be the account's cloud
                    // files.
                    FileLog.info("FileViewFragment", "account logout and finish");
                    if (FileViewFragment.getHostActivity(FileViewFragment.this) != null) {
                        FileViewFragment.getHostActivity(FileViewFragment.this).finish();
                    }
                } else if ("bookmark_refresh".equals(action)) {
                    // A bookmark change only rebuilds the menu, so the bookmark item's title
                    // follows the new state.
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
        // With device audio support the shared player is released while the viewer is open;
        // onDestroy calls its init again.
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

    public static void invokeUpdateLayoutForOrientation(FileViewFragment fragment, boolean forceRefresh) {
        fragment.updateLayoutForOrientation(forceRefresh);
    }

    private void initViews(View view) {
        // setupTopBar first binds the detail pane views under the names the detail code uses; the
        // lookups below bind the same ids under other fields.
        setupTopBar(view);
        fileViewerLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.file_viewer);
        (viewPager = (FileViewPager) ViewUtil.findChildView(view, ResourceIds.file_view_pager)).setOffscreenPageLimit(1);
        fileNameText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_name);
        fileSizeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_size);
        modifyTimeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_time);
        filePathText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_path);
        detailLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_detail);
        topView = ViewUtil.findChildView(view, ResourceIds.view_top);
        // The spacer must know the bar height before the pages lay out under it.
        setTopInsetView(getActivity(), topView);
        (mDetailScroll = (MaxHeightScrollView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_scrollView))
                .setMaxHeight(CommonUtil.getScreenHeight(activity) / 2);
        fileTypeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_file_type);
        (mTypeLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_type)).setVisibility(View.VISIBLE);
        resolutionText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_image_resolution);
        (resolutionLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_resolution)).setVisibility(View.VISIBLE);
        durationText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.tv_media_duration);
        durationLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_duration);
        pathLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_path);
        // The labels need resources. A detached fragment keeps the views found so far but gets no
        // labels, no loading bar and no path tap handler.
        if (!isAdded()) {
            return;
        }
        if (getResources() != null) {
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_name))
                    .setText(getResources().getString(StringResources.file_viewer_detail_name, ""));
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_type))
                    .setText(getResources().getString(StringResources.file_viewer_detail_type, ""));
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_size))
                    .setText(getResources().getString(StringResources.file_viewer_detail_size, ""));
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_modify_time))
                    .setText(getResources().getString(StringResources.file_info_modify_time_new, ""));
            ((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_Resolution))
                    .setText(getResources().getString(StringResources.img_info_resolution_new, ""));
            setupDetailPath((HwTextView) ViewUtil.findChildView(view, ResourceIds.file_viewer_detail_path));
        }
        loadingProgress = (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.loading_progress_bar);
        // Outside samba viewing the path opens its folder; samba paths are only drawn in white
        // text.
        if (!isPickMode) {
            // Tapping the path opens the folder that holds the local file
            filePathText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FileViewFragment.this.getActivity() != null
                            && FileViewFragment.getCurrentPosition(FileViewFragment.this) >= 0
                            && FileViewFragment.getCurrentPosition(FileViewFragment.this)
                            < FileViewFragment.getFileList(FileViewFragment.this).size()) {
                        FileItem item = (FileItem) FileViewFragment.getFileList(FileViewFragment.this)
                                .get(FileViewFragment.getCurrentPosition(FileViewFragment.this));
                        // The path comes from currentFilePath. For a cloud page that is a file id,
                        // so exists() fails and the tap does nothing.
                        File file = new File(FileViewFragment.getCurrentFilePath(FileViewFragment.this));
                        if (file.exists()) {
                            FileLog.info("FileViewFragment", "open LocalFilePath");
                            // Opens the parent folder and passes the full path along with it.
                            com.hihonor.honorcloud.common.util.HiDiskCommonUtil.openFilePath(FileViewFragment.this.getActivity(), file.getParent(),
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

    public static void invokeUpdateAudioDuration(FileViewFragment fragment, Object note) {
        fragment.updateAudioDuration(note);
    }

    public static int getPageIndex(FileViewFragment fragment) {
        return fragment.pageIndex;
    }

    public static long setTimestamp(FileViewFragment fragment, long timestamp) {
        fragment.mTimestamp = timestamp;
        return timestamp;
    }

    public static void invokeRefreshHeaderView(FileViewFragment fragment) {
        // Used on a play error: the bar and time go back to zero, and the play icon shows with the
        // pause bar hidden, without a menu update.
        fragment.resetPlayProgress();
        fragment.setPlayPauseVisible(null, false, false);
    }

    public static int setPageIndex(FileViewFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void invokeHandlePageChanged(FileViewFragment fragment, int position) {
        fragment.handlePageChanged(position);
    }

    /**
     * Returns null for anything that is not already a FileCache. Unlike toPreviewItem, this
     * does no wrapping.
     */
    private FileCache asPreviewItem(FileItem item) {
        return item instanceof FileCache ? (FileCache) item : null;
    }

    /**
     * The cloud-disk model of an item, or null for a local item.
     */
    private FileModel getCloudFileInfo(FileItem item) {
        return item instanceof FileModel ? (FileModel) item : null;
    }

    public static void invokeSetPlayPauseVisible(FileViewFragment fragment, String playPath, boolean playing,
            boolean save) {
        fragment.setPlayPauseVisible(playPath, playing, save);
    }

    public static void invokeSavePausePosition(FileViewFragment fragment, String path) {
        fragment.savePausePosition(path);
    }

    public static void enablePagerScroll(FileViewPager pager) {
        pager.setEnableScroll(true);
    }

    // Cloud disk files are wrapped; preview items are used as they are
    private FileCache toPreviewItem(FileItem item) {
        FileCache previewItem;
        if (item instanceof FileModel) {
            // The wrapper is built new on each call and marked setFromDalneTia(true). Unlike
            // asPreviewItem, a cloud model never gives null here, while any other type does.
            previewItem = new FileCache((FileModel) item);
            previewItem.setFromDalneTia(true);
        } else if (item instanceof FileCache) {
            previewItem = (FileCache) item;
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

    public static boolean setHideViewFlag(FileViewFragment fragment, boolean hideViewFlag) {
        fragment.mHideViewFlag = hideViewFlag;
        return hideViewFlag;
    }

    private void openLocalFile() {
        // The file opened is baseDir, not currentFile's file; currentFile only has to be present.
        if (currentFile == null) {
            FileLog.warn("FileViewFragment", "doOpenType mCurrCommonFile is null");
            return;
        }
        if (activity != null) {
            File baseDir = this.baseDir;
            if (baseDir == null) {
                FileLog.warn("FileViewFragment", "open local file is null ,return");
                return;
            }
            // The DRM adapter decides how the file is shown. Unlike viewFile and openApkFile, it
            // is called with 1, false and the device feature flag.
            DRMUtil.getDrmManagerAdapter().viewSelectedSingleFile(activity, baseDir, mViewHandler, localDiskToast, 1,
                    false, DeviceFeatures.isSupported());
        }
    }

    /**
     * LocalBitmapCache singleton set in initResources. loadThumbnailForItem reads audio covers and
     * app icons from it by page key or cache path.
     */
    public LocalBitmapCache mFileInfoHelper;


    public HwTextView titleView;

    public String lastFileTag;

    /**
     * Media store id found by getImageThumbnailFromMedia. A value of 0 or less makes the next call
     * query again; once positive it is reused without a new lookup.
     */
    public int mPlayingState;

    public HwTextView mFilePathView;

    /**
     * Split action bar view found in initSplitActionBar. Its height goes to pageIndex, and
     * resetOutFolderMenu2 clears its bottom margin on notched screens.
     */
    public View mOverlayView;

    /**
     * Title text inside the custom action bar; null until initActionBar finds it, so every writer
     * checks for null first.
     */
    public HwTextView titleView2;

    /**
     * Extract progress value set by PreviewCallback.onExtracting and drawn by
     * MessageHandler.handleUpdate; startArchiveExtract resets it to 0.
     */
    public long extractProgress = 0L;

    /**
     * Second MessageHandler, the one ArchiveManager.getInstance receives. cancelPendingTask and
     * releaseAllDialogs drop its queued messages.
     */
    public MessageHandler handler4 = new MessageHandler(this);

    public static String toLowerText(String text) {
        // Lower-cases with the default locale; loadThumbnailForItem uses it to test image
        // extensions.
        return text.toLowerCase(Locale.getDefault());
    }

    public static void callUpdateBackButton(FileViewFragment fragment, int visibility, Drawable drawable) {
        fragment.updateBackButton(visibility, drawable);
    }

    public static void callShowWarningDialog(FileViewFragment fragment, Context context, String s) {
        fragment.showWarningDialog(context, s);
    }

    public static Boolean isRarType(String type) {
        return TextUtils.equals("rar", type);
    }

    public static int getSourceType(FileViewFragment fragment) {
        return fragment.sourceType;
    }

    public static int getTotalCount(FileViewFragment fragment) {
        return fragment.pickNum;
    }

    public static void showMultipleDownloadFail() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    public static int getViewState() {
        return sViewState;
    }

    public static Boolean isPasswordEqualToPath(FilePagerAdapter.FilePageHolder filePageHolder) {
        // The password field holds the archive's root key, its own file name, so equal values mean
        // the page shows the archive root.
        return TextUtils.equals(FilePagerAdapter.FilePageHolder.getPassword(filePageHolder),
            FilePagerAdapter.FilePageHolder.getArchivePath(filePageHolder));
    }

    public static void callUpdateSelectTitle(FileViewFragment fragment) {
        fragment.updateSelectTitle();
    }

    public static Boolean toggleArchiveItem(View view, int pos, ArchivePreAdapter archivePreAdapter) {
        return archivePreAdapter.toggleItemSelection(view, pos);
    }

    public static void callUpdateTitle(FileViewFragment fragment, FileItem item) {
        fragment.updateTitle(item);
    }

    public static void callShowDetail(FileViewFragment fragment) {
        fragment.showDetail();
    }

    public static void callShowPlaceholder(FileViewFragment fragment, String path) {
        fragment.showPlaceholder(path);
    }

    public static Activity getHostActivity(FileViewFragment fragment) {
        return fragment.activity;
    }

    public static void disableViewPagerScroll(FileViewPager fileViewPager) {
        fileViewPager.setEnableScroll(false);
    }

    public static String getLastFileTag(FileViewFragment fragment) {
        return fragment.lastFileTag;
    }

    public static String setLastFileTag(FileViewFragment fragment, String lastFileTag) {
        fragment.lastFileTag = lastFileTag;
        return lastFileTag;
    }

    public static FilePagerAdapter.FilePageHolder callFindPageHolder(FileViewFragment fragment, String tag) {
        return fragment.findPageHolder(tag);
    }

    public static void callShowNodeActionPopup(FileViewFragment fragment, FilePagerAdapter.FilePageHolder holder,
        FileItem item) {
        fragment.showNodeActionPopup(holder, item);
    }

    public static ArchiveManager getArchiveHelper(FileViewFragment fragment) {
        return fragment.archiveHelper;
    }

    public static int getCurrentPosition(FileViewFragment fragment) {
        return fragment.currentPosition;
    }

    public static void callApplyFoldMargin(FileViewFragment fragment, LinearLayout layout) {
        fragment.applyFoldMargin(layout);
    }

    public static long getExtractProgress(FileViewFragment fragment) {
        return fragment.extractProgress;
    }

    public static int setCurrentPosition(FileViewFragment fragment, int position) {
        fragment.currentPosition = position;
        return position;
    }

    public static long setExtractProgress(FileViewFragment fragment, long extractProgress) {
        fragment.extractProgress = extractProgress;
        return extractProgress;
    }

    public final int readIdFromCursor(Cursor cursor) {
        // Walks every row and keeps the last id, so with one row per path this is that row's id.
        // An empty cursor gives 0, which makes the caller query again next time.
        int id = 0;
        if (cursor.moveToFirst()) {
            int iColumn = cursor.getColumnIndex("_id");
            do {
                id = cursor.getInt(iColumn);
            } while (cursor.moveToNext());
        }
        return id;
    }

    /**
     * 获取是否是删除menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 删除;false 非删除
     */
    public final boolean isDeleteMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_delete_button || itemId == ResourceIds.menu_delete) {
            return true;
        }
        return false;
    }

    public final void updateBackButton(int visibility, Drawable drawable) {
        if (backButton == null) {
            FileLog.e("FileViewFragment", "action bar button is null ,return");
            return;
        }
        // The secondary picker hides the button whatever visibility asks for, but the drawable is
        // still set, so a later call can show it with the right icon.
        if (HiDiskCommonUtil.isFromFileSecPicker(this.mFrom)) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(visibility);
        }
        backButton.setImageDrawable(drawable);
    }

    public final HwImageView showItemImage(View view) {
        // Shows the real image view and hides the empty placeholder. It returns the image view, or
        // null when the layout has none; a missing placeholder is skipped.
        HwImageView image = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image);
        if (image != null) {
            image.setVisibility(View.VISIBLE);
        }
        View imageView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image_null);
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        return image;
    }

    /**
     * 获取是否是移动menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 移动;false 非移动
     */
    public final boolean isMoveMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_move || itemId == ResourceIds.menu_move_button) {
            return true;
        }
        return false;
    }

    /**
     * Plural-aware sources use the quantity string with a locale-formatted count. Other sources
     * pass count and pickNum as plain strings; for example, 3 of 10 gives the arguments "3" and
     * "10".
     */
    public final void updateSelectTitle() {
        String title;

        int count = PageStackManager.getInstance().getItemCount();
        if (HiDiskCommonUtil.isSpecialDisk(currentFilePath)) {
            title = getResources().getQuantityString(StringRes2.select_title_new, count,
                NumberFormatUtil.formatNumber(count));
        } else {
            title = activity.getString(StringResources.select_title_item, count + "", pickNum + "");
        }
        titleView2.setText(title);
    }

    public final void cacheThumbnail(String filePath) {
        // Decodes no larger than the screen, turns the bitmap by the file's EXIF degree, and
        // stores it under the path with false. loadImageInto reads it back with the same key and
        // flag.
        Bitmap bitmap =
            BitmapCompressUtil.rotateBitmap(
                BitmapCompressUtil.decodeSampledBitmap(filePath, mScreenWidth, mScreenHeight),
                BitmapCompressUtil.getPictureDegree(filePath));
        if (bitmap != null) {
            ThumbnailCache.getInstance().putBitmap(bitmap, filePath, false);
        }
    }

    // Looks up the media store id of the current file once, then reads its thumbnail.
    public final Bitmap getImageThumbnailFromMedia(Context context) {
        Bitmap thumbnail = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Zero or less means no id is cached yet; a found id is kept for later calls.
            if (mPlayingState <= 0) {
                cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ID_PROJECTION, "_data = ? ",
                    new String[] {currentFilePath}, null);
                // No row means the path is not in the media store, so there is no thumbnail to ask
                // for.
                if (cursor == null || cursor.getCount() == 0) {
                    return null;
                } else {
                    mPlayingState = readIdFromCursor(cursor);
                }
            }

            if (mPlayingState > -1) {
                // The platform returns a small MINI_KIND thumbnail for the id. Any exception is
                // logged, and the method returns what it has, null in that case.
                thumbnail =
                    MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mPlayingState,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            FileLog.e("FileViewFragment", "getImageThumbnailFromMedia() Exception");
        } finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return thumbnail;
    }

    /**
     * 获取是否是播放或暂停的menu
     * 
     * @param itemId menu点击事件获取的id
     * @return boolean true 播放或暂停;false 其他
     */
    public final boolean isPlayMenuItem(int itemId) {
        if (itemId == ResourceIds.menu_play_button ||  itemId == ResourceIds.menu_pause_button) {
            return true;
        }
        return false;
    }

    public final void requestViewFocus(View view) {
        // Takes focus for both keys and touch, then turns off the default focus highlight so the
        // view does not show a focus frame.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
        view.setDefaultFocusHighlightEnabled(false);
    }

    public final void adjustActionBarHeight() {
        TypedValue tv;
        int currentActionBarHeight;
        if (activity == null) {
            FileLog.i("FileViewFragment", "mActivity is null");
            return;
        }
        if (actionBar == null) {
            FileLog.i("FileViewFragment", "mActionBar is null");
            return;
        }
        tv = new TypedValue();
        // Sets the custom view's parent to the theme's actionBarSize converted to pixels. Nothing
        // changes when the theme lacks the attribute or the bar has no custom view.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            currentActionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data, activity.getResources().getDisplayMetrics());
            if (actionBar.getCustomView() != null) {
                ViewGroup actionBarParent = (ViewGroup) actionBar.getCustomView().getParent();
                if (actionBarParent != null) {
                    ViewGroup.LayoutParams lp = actionBarParent.getLayoutParams();
                    lp.height = currentActionBarHeight;
                    actionBarParent.setLayoutParams(lp);
                }
            }
        }
    }

    public HwImageView getCurrentImageView() {
        if (viewPager != null && mTabsAdapter != null) {
            int curIndex = viewPager.getCurrentItem();
            // The page key at the pager index finds the image, first by its key + "path" tag, then
            // inside the page layout.
            if (curIndex >= 0 && curIndex < FilePagerAdapter.getPaths(mTabsAdapter).size()) {
                return findImageViewByPath(
                    (String) FilePagerAdapter.getPaths(mTabsAdapter).get(curIndex));
            }
        }
        return null;
    }

    public final void updateBottomView(boolean show) {
        // Only the FileViewerActivity host has a bottom bar to show or hide; other hosts are left
        // as they are.
        if (activity instanceof FileViewerActivity) {
            FileViewerActivity viewAc = (FileViewerActivity) activity;
            viewAc.setBottomViewVisible(show);
        }
    }

    public final void updatePathView(HwTextView filePathView) {
        // Archive mode hides both path views. Otherwise both show, and the passed view gets the
        // path label with an empty argument.
        if (archiveMode) {
            mFilePathView.setVisibility(View.GONE);
            filePathView.setVisibility(View.GONE);
        } else {
            mFilePathView.setVisibility(View.VISIBLE);
            filePathView.setVisibility(View.VISIBLE);
            filePathView.setText(getResources().getString(StringResources.path_new, ""));
        }
    }

    public final void playAudioFromCloud() {
        // Runs on the UI thread. Only a cloud item rebuilds the action bar; a missing or local
        // item shows the audio not-found toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == getCurrentFile(FileViewFragment.this)) {
                    ToastUtil.showToastRes(StringResources.hidisk_file_preview_audio_not_found);
                } else {
                    if (getCurrentFile(FileViewFragment.this).isFromDalneTia()) {
                        initActionBar();
                    } else {
                        ToastUtil.showToastRes(StringResources.hidisk_file_preview_audio_not_found);
                    }
                }
            }
        });
    }

    public View getOverlayView() {
        return mOverlayView;
    }

    public final void openApkFile(FileItem currentFile) {
        // Opens the item's file through the DRM adapter with mode 0, as viewFile does; a missing
        // item or file returns without a message.
        if (currentFile == null) {
            return;
        }
        File file = currentFile.getFile();
        if (file == null) {
            FileLog.e("FileViewFragment", "openApkFile file is null");
            return;
        }
        DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(), file, mViewHandler, localDiskToast, 0);
    }

    public final void showPlaceholder(String loseItemPath) {
        if (fileList2 == null || currentPosition >= fileList2.size() || currentPosition < 0) {
            return;
        }

        FileItem currentFile = fileList2.get(currentPosition);
        // Only categories 0 and 2, which createItemView shows as image pages for cloud items, get
        // a placeholder.
        if (currentFile.getFileCategory() != 0
            && currentFile.getFileCategory() != 2) {
            return;
        }
        // The string "false" is treated like no path at all.
        if (viewPager != null && loseItemPath != null && !loseItemPath.equals("false")) {
            HwImageView photoView;
            HwProgressBar progressBarCloud;
            HwImageView contentImage;
            // The page root is tagged with its key, so the lookup finds the page even when it is
            // off screen; image_null is the placeholder view.
            if (viewPager.findViewWithTag(loseItemPath) != null) {
                photoView = (HwImageView) ViewUtil.findChildView(viewPager.findViewWithTag(loseItemPath),
                    ResourceIds.image_null);
                if (photoView != null) {
                    updateImageTopMargin(photoView);
                    photoView.setVisibility(View.VISIBLE);
                    // Category 0 gets the default image icon, category 2 the
                    // video-without-thumbnail icon.
                    if (currentFile.getFileCategory() == 0) {
                        photoView.setImageResource(DrawableIds.hidisk_icon_preview_default_image);
                    } else {
                        photoView.setImageResource(DrawableIds.video_without_thumbnail_default_icon);
                    }
                }
                // The loading bar and the real image are hidden so that only the placeholder
                // shows.
                progressBarCloud =
                    (HwProgressBar) viewPager.findViewWithTag(loseItemPath).findViewById(
                        ResourceIds.cloud_file_viewer_progressbar);
                if (progressBarCloud != null) {
                    progressBarCloud.setVisibility(View.GONE);
                }
                contentImage =
                    (HwImageView) viewPager.findViewWithTag(loseItemPath).findViewById(
                        ResourceIds.image);
                if (contentImage != null) {
                    contentImage.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showToastOnUi(int resId) {
        // Posted to the UI thread, so worker code can show the toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastRes(resId);
            }
        });
    }

    public final FilePagerAdapter.FilePageHolder findPageHolder(String tag) {
        // Linear scan of the page cache by exact filePath. Cleared soft references and holders
        // without a path are skipped, and no match gives null.
        FilePagerAdapter.FilePageHolder defHolder = null;
        if (mTabsAdapter != null && FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
            for (SoftReference reference : (ArrayList<SoftReference>) FilePagerAdapter.getPageCache(mTabsAdapter)) {
                FilePagerAdapter.FilePageHolder holder = (FilePagerAdapter.FilePageHolder) reference.get();
                if (holder != null && holder.filePath != null && holder.filePath.equals(tag)) {
                    return holder;
                }
            }
            return defHolder;
        } else {
            return defHolder;
        }
    }

    public final void setupArchiveView(FilePagerAdapter.FilePageHolder pageHolder, FileItem item) {
        if (pageHolder == null) {
            return;
        }

        if (currentFile == null) {
            return;
        }

        // frameLoaded is set by onGetArchiveFrameDone, so an archive already read is not read
        // again. onRecompressDone clears it to force a reread of the new file.
        if (pageHolder.frameLoaded == true) {
            return;
        }

        int type = FileTypeResolver.resolve(item.getFile()).getFileSortType();
        // Continues only for archive category 4 or sort type 8; other pages have no list to fill.
        if (item.getFileCategory() != 4 && type != 8) {
            return;
        }
        boolean fromDalneTia = item.isFromDalneTia();
        // A cloud archive must be downloaded first, because its local file is what gets read.
        if (fromDalneTia) {
            if (!item.isDownloaded()) {
                return;
            }
        }

        boolean equalFrame = false;
        String fileId = item.getFileId();
        String filePath = item.getFilePath();
        // Only the page of the file shown is set up: cloud pages compare file ids, local pages
        // compare paths. Neighbour pages built off screen wait until they are selected.
        if (fromDalneTia) {
            equalFrame = fileId != null && fileId.equals(currentFile.getFileId());
        } else {
            equalFrame = filePath != null && filePath.equals(currentFile.getFilePath());
        }

        if (equalFrame != true) {
            return;
        }
        View errorView = pageHolder.errorView;
        // These three views exist only on pages built by createArchiveView; other holders stop
        // here.
        if (errorView == null || pageHolder.contentLayout == null || pageHolder.archiveListView == null) {
            return;
        }

        errorView.setVisibility(View.GONE);
        pageHolder.contentLayout.setVisibility(View.VISIBLE);

        if (archiveHelper == null) {
            // The manager is created lazily with handler4 so its results reach the main thread.
            archiveHelper = ArchiveManager.getInstance(handler4);
        }
        // Preview mode keeps extracts in the temp folder under internal storage, where
        // openArchiveEntry later places single entries.
        archiveHelper.setPreview(true);
        archiveHelper.setTempArchivePath(StoragePathManager.getInstance().getInternalStoragePath() + "/.archivetemp/"
            + ".archivetemp");
        FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.NONE);
        pageHolder.cacheFile = item.getFile();
        // The adapter wraps the holder's own entries list, so loadArchiveEntries can refill that
        // list in place and only notify the adapter.
        FilePagerAdapter.FilePageHolder.setArchiveAdapter(pageHolder,
            new ArchivePreAdapter(activity, FilePagerAdapter.FilePageHolder.getEntryList(pageHolder)));
        ((AbsListView) pageHolder.archiveListView).setAdapter(
            FilePagerAdapter.FilePageHolder.getArchiveAdapter(pageHolder));
        ((AdapterView) pageHolder.archiveListView).setOnItemClickListener(
            (parent, view, position, id) -> onItemClick(parent, view, position, id));
        ((AdapterView) pageHolder.archiveListView).setOnItemLongClickListener(
            (parent, view, position, id) -> handleItemLongClick(parent, view, position, id));
        // The literal "firstin" goes in as the password argument of the first read, as the other
        // first-time archive calls pass it.
        loadArchiveFrame(pageHolder, "firstin");
    }

    public final void updateFileInfoText(HwTextView fileInfoView, FileItem currentFile) {
        if (fileInfoView == null) {
            return;
        }
        if (currentFile != null) {
            // The text is "time - size": the modify time relative to mCalendar, then the formatted
            // size. A null item leaves the text as it was.
            String time =
                HiDiskCommonUtil.formatRelativeTime(currentFile.getLastModified(), mCalendar, false);
            String size =
                CommonUtil.formatFileSizeWithOption(activity, CommonUtils.identity(currentFile.getSize()), false);
            fileInfoView.setText(time + " - " + size);
        }
    }

    public final boolean canShowFullscreen() {
        if (currentFile == null) {
            return false;
        }
        int fileType = FileTypeResolver.resolveFileType(baseDir).getFileSortType();
        int fileCategory;
        fileCategory = currentFile.getFileCategory();

        // Cloud items decide by category 0 or 2, local items by baseDir's sort type 6 or 4. These
        // are the image and video pairs that createItemView uses.
        if (currentFile.isFromDalneTia()) {
            if (fileCategory == 0 || fileCategory == 2) {
                return true;
            } else {
                return false;
            }

        } else {
            if (fileType == 6 || fileType == 4) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Tries three sources in order: EXIF width and length, then getImageResolution, then
     * getResolutionFromSelf. An EXIF value of "0" or a missing tag counts as absent, and an
     * IOException is logged and falls through. For example, EXIF 4000 and 3000 give "4000 X 3000".
     */
    public final String getResolutionForImage(Context context, String filePath) {
        String imageWidth = null;
        String imageHeight = null;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            imageHeight = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
        } catch (IOException ex) {
            FileLog.e("FileViewFragment", "getResolutionForImage");
        }
        String resolution = null;
        if (imageWidth != null && !imageWidth.equals("0") && imageHeight != null
            && !imageHeight.equals("0")) {
            resolution = imageWidth + " X " + imageHeight;
        }

        if (resolution != null) {
            return resolution;
        }
        String imageResolution = getImageResolution(context, filePath);
        if (imageResolution != null) {
            return imageResolution;
        }
        return getResolutionFromSelf(context, filePath);
    }

    public final void setupArchiveFor(FileItem currentFile) {
        if (currentFile == null) {
            return;
        }
        // The holder comes from the page cache, so a page that was destroyed or never built makes
        // setupArchiveView return at once.
        setupArchiveView(findCachedItem(), currentFile);
    }

    public final void loadThumbnailForItem(String filePath, FilePagerAdapter.FilePageHolder pageHolder, FileItem item) {
        int type = FileTypeResolver.resolveFileType(item.getFile()).getFileSortType();
        int category = item.getFileCategory();
        boolean useCoverImage = false;
        boolean usePhotoView = false;
        // Audio (category 1 or sort type 5) draws into coverImage and apps (category 5 or sort
        // type 7) into photoView. Any other type keeps the icon its page builder set.
        if (category == 1 || type == 5) {
            useCoverImage = true;
        }
        if (category == 5 || type == 7) {
            usePhotoView = true;
        }

        if (useCoverImage == false && usePhotoView == false) {
            return;
        }

        Bitmap bitmap = null;
        // The bitmap cache is checked by page key first, then by the item's cache path.
        BitmapDrawable lBitmapDrawable = mFileInfoHelper.getCacheBitmap(filePath);
        String cachedPath = null;
        if (lBitmapDrawable == null) {
            cachedPath = item.getCachePath();
            lBitmapDrawable = mFileInfoHelper.getCacheBitmap(cachedPath);
        }
        if (lBitmapDrawable != null) {
            bitmap = lBitmapDrawable.getBitmap();
        }

        RoundRectImageView imageView =
            useCoverImage ? pageHolder.coverImage
            : pageHolder.photoView;
        if (imageView == null) {
            return;
        }

        // A cached bitmap that is not recycled is applied at once; otherwise a background load may
        // start.
        if (bitmap != null && !bitmap.isRecycled()) {
            RoundRectImageView.applyDrawable(imageView, lBitmapDrawable);
        } else {
            // Only a page with an empty key starts a load, tagged with the cache path so the
            // loader can find its view. A page with a key only has the key set as its tag.
            if (TextUtils.isEmpty(filePath)) {
                imageView.setTag(cachedPath);
                byte fileCategoryType = (byte) item.getFileCategory();
                ImageItemView lImageItem =
                    new ImageItemView(fileCategoryType, item.getPosition(),
                        null,
                        cachedPath, imageView, null, true);
                // Category 0 picks the pool by extension; every other category uses the plain
                // thumbnail pool.
                if (fileCategoryType == 0) {
                    // The check is lower-cased, so ".HEIC" and ".heif" both take the HEIF
                    // thumbnail pool instead of the plain one.
                    if (cachedPath != null && (toLowerText(cachedPath).endsWith(".heic") || toLowerText(
                        cachedPath).endsWith(".heif"))) {
                        CommonFileHelper.executeOnHeifThumbnailThreadPool(lImageItem);
                    } else {
                        CommonFileHelper.executeOnThumbnailThreadPool(lImageItem);
                    }

                } else if (fileCategoryType == 1) {
                    CommonFileHelper.executeOnThumbnailThreadPool(lImageItem);
                } else {
                    CommonFileHelper.executeOnThumbnailThreadPool(lImageItem);
                }
            } else {
                imageView.setTag(filePath);
            }
        }
    }

    public void toggleFullscreen(boolean reverse, boolean paused) {
        final Activity activity = getActivity();
        if (activity == null || actionBar == null) {
            return;
        }

        // reverse flips the shown-bars flag first; false just applies the current state again, as
        // on a page change.
        if (reverse) {
            allowFullscreen = !allowFullscreen;
        }
        // Only image and video pages may go fullscreen.
        final boolean isFullscreen = canShowFullscreen();
        // Page backgrounds follow the flag first: white while bars show, black in fullscreen.
        updateTabBackgrounds();

        AppInfo2.setActionBarStyle(actionBar);
        final Window win = activity.getWindow();
        // The bars come back when they are meant to show, when the page cannot go fullscreen, or
        // when paused; otherwise the page goes fullscreen.
        if (allowFullscreen || !isFullscreen || paused) {
            exitFullscreen(activity, win);
        } else {
            enterFullscreen(activity, win);
        }
        // The host's bottom bar follows the flag, and the menu is rebuilt for the new state.
        updateBottomView(allowFullscreen);
        if (pageController != null) {
            pageController.updateMenuState();
        }
    }
    public LinearLayout bottomLayout;
    public RelativeLayout headerLayout;
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Extra bottom space in pixels that setLayoutMargins adds outside landscape and
     * updateLayoutForOrientation takes off the detail pane height.
     */
    public int bottomOffset;
    /**
     * Set when a delete or strongbox move starts. The following refresh clears it, drops the page
     * through handleBack and calls enableSource.
     */
    public boolean isDeleteRequested = false;
    /**
     * Set by moveCurrent and cleared by copy. fileViewFinish runs handleBack only while it is set,
     * and result 10103 checks it.
     */
    public boolean isMenuActive = false;
    /**
     * True when every entry of the archive list is selected. It picks the select-all or deselect
     * icon and lets a full delete at the root remove the whole archive file.
     */
    public boolean allSelected = false;

    @Override
    public void onResumeRefresh() {
        // Called after the bookmark broadcast and similar refreshes; it only rebuilds the menu.
        pageController.updateMenuState();
    }

    public final String getImageResolution(Context context, String filePath) {
        String resolution = null;
        Cursor cursor = null;
        try {
            String[] columns = {"width", "height"};
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // 查询媒体库文件分辨率
            cursor = context.getContentResolver().query(imagesUri, columns,
                "_data = ?", new String[] {filePath}, null);
            // hasCursorRow also moves the cursor to the first row, so the reads below use that
            // row.
            if (!hasCursorRow(cursor)) {
                // 媒体库中没有此图片，插入后再次查询
                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                // The insert returns the new row's uri. Width and height may still be null there,
                // and then resolution stays null and getResolutionForImage falls back to decoding
                // the file.
                Uri insertedUri = context.getContentResolver().insert(imagesUri, values);
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                cursor = context.getContentResolver().query(insertedUri, null, null, null, null);
                if (hasCursorRow(cursor)) {
                    String width = cursor.getString(cursor.getColumnIndex("width"));
                    String height = cursor.getString(cursor.getColumnIndex("height"));
                    if (isBothNotNull(width, height)) {
                        resolution = width + " X " + height;
                    }
                }
                return resolution;
            }
            // The path is already in the media store; its stored width and height are used when
            // both are present.
            String width = cursor.getString(cursor.getColumnIndex("width"));
            String height = cursor.getString(cursor.getColumnIndex("height"));
            if (isBothNotNull(width, height)) {
                resolution = width + " X " + height;
                return resolution;
            }
            // 给媒体库插入此条图片信息并再次查询
            if (TextUtils.isEmpty(filePath)) {
                return resolution;
            }
            // DRM files are not inserted into the media store.
            if (DrmUtils.isDcfFile(context, FileUtils2.newFile(filePath))) {
                return resolution;
            }
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            Uri uri = context.getContentResolver().insert(imagesUri, values);
            // The first cursor is closed before the query on the inserted row, which reuses the
            // same variable.
            cursor.close();
            cursor = null;
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (uri == null) {
                return resolution;
            }
            if (hasCursorRow(cursor)) {
                String newWidth = cursor.getString(cursor.getColumnIndex("width"));
                String newHeight = cursor.getString(cursor.getColumnIndex("height"));
                if (isBothNotNull(newWidth, newHeight)) {
                    resolution = newWidth + " X " + newHeight;
                    return resolution;
                }
            }
        } catch (Exception e) {
            FileLog.error("FileViewFragment", "getResolutionForImage error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when no source had both values, and also after an exception.
        return resolution;
    }

    /**
     * viewFile
     *
     * @param fileItem file to open
     */
    public final void viewFile(FileItem fileItem) {
        // Opens the item's file through the DRM adapter with mode 0.
        File file = fileItem.getFile();
        DrmUtils
            .getDrmAdapter()
            .viewSelectedSingleFile(getActivity(), file, mViewHandler, localDiskToast, 0);
    }

    /**
     * updateTabBackgrounds
     */
    public final void updateTabBackgrounds() {
        // Shown bars give image pages a white background, fullscreen a black one. Cleared
        // references and pages without an image view are skipped, and the white color needs an
        // attached activity.
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FilePagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder holder = item.get();
            if (holder == null || holder.thumbView == null) {
                continue;
            }
            if (allowFullscreen) {
                if (getActivity() != null) {
                    holder.thumbView.setBackgroundColor(
                        getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
                }
                continue;
            }

            holder.thumbView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * updateTopMargin
     *
     * @param isFullscreen boolean changer in fullscreen
     */
    public final void updateTopMargin(boolean isFullscreen) {
        FileItem fileItem = currentFile;
        if (null == fileItem) {
            return;
        }

        int currentCategory = fileItem.getFileCategory();
        // Cloud items use their category (0 or 2) and local items baseDir's sort type (6 or 4),
        // the same image and video pairs as canShowFullscreen.
        int baseCategory = FileTypeResolver.resolveType(baseDir, false).getFileSortType();

        boolean needMargin = false;
        if (fileItem.isFromDalneTia()) {
            needMargin = currentCategory == 0 || currentCategory == 2;
        } else {
            needMargin = baseCategory == 6 || baseCategory == 4;
        }

        boolean hasNotch = NotchUtils.hasNotchInHonor(getActivity());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
        int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        boolean isTablet = HiDiskCommonUtil.isTablet();

        // 非刘海屏允许全屏时需要设置滑块下移
        if (!hasNotch && needMargin && isFullscreen && !isTablet) {
            // For example, an image on a phone without a notch, in fullscreen, moves the header
            // down by the status bar height. Every other case uses 0.
            lp.topMargin = statusHeight;
        } else {
            lp.topMargin = 0;
        }

        headerLayout.setLayoutParams(lp);
    }

    public final String getResolutionFromSelf(Context context, String filePath) {
        String resolution = null;
        try {
            // decodeOptions does the decode and leaves the size in outWidth and outHeight; zero or
            // less gives the localized unknown string.
            BitmapFactory.decodeFile(filePath, decodeOptions);
            if (decodeOptions.outWidth > 0 && decodeOptions.outHeight > 0) {
                resolution = decodeOptions.outWidth + " X " + decodeOptions.outHeight;
            } else {
                resolution = context.getString(StringResources.unknown);
            }
        } catch (Exception e) {
            FileLog.error("FileViewFragment", "getResolutionFromSelf Exception");
            resolution = context.getString(StringResources.unknown);
        } catch (Error e) {
            FileLog.error("FileViewFragment", "getResolutionFromSelf error");
            resolution = context.getString(StringResources.unknown);
        }
        return resolution;
    }

    /**
     * selectCurrentPage
     *
     * @return true: current page is selected. false: unselected.
     */
    public boolean selectCurrentPage() {
        // Selects the pager's current page again and retitles it. It returns false when there is
        // no adapter or the index is outside the adapter or fileList2.
        int current = viewPager.getCurrentItem();
        FilePagerAdapter adapter = mTabsAdapter;
        if (adapter == null || current >= adapter.getCount() || current < 0) {
            return false;
        }
        viewPager.setCurrentItem(current, true);
        current = viewPager.getCurrentItem();
        if (0 <= current && current < fileList2.size()) {
            updateTitle(fileList2.get(current));
            return true;
        }
        return false;
    }

    /**
     * 按横竖屏设置图标的顶部边距
     *
     * @param iconView icon view
     */
    public final void updateImageTopMargin(HwImageView iconView) {
        int baseMarginTop = 0;
        Resources res = (activity == null) ? null : activity.getResources();
        if (res != null) {
            int orientation = res.getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                baseMarginTop = HiDiskCommonUtil.dpToPxForAppContext(173);
            }
            else {
                // 横屏
                baseMarginTop = HiDiskCommonUtil.dpToPxForAppContext(40);
            }
        }

        RelativeLayout.LayoutParams layout =
                (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // For example, in portrait the margin is the status plus action bar height plus 173 dp in
        // pixels; landscape uses 40 dp. A null activity leaves the base at 0.
        layout.topMargin = HiDiskCommonUtil.getTotalBarHeight(activity) + baseMarginTop;
        iconView.setLayoutParams(layout);
    }

    /**
     * isCurrentImageZoomed
     *
     * @return true: the current picture is zoomed in. false: it is not
     */
    public boolean isCurrentImageZoomed() {
        if (null == FilePagerAdapter.getPageCache(mTabsAdapter)
            || FilePagerAdapter.getPageCache(mTabsAdapter).size() <= 0) {
            return false;
        }

        // 如果有缓存，找对应的Item
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FilePagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder holder = item.get();
            if (holder == null) {
                // 直接返回false，不用继续执行
                return false;
            }
            if (null == currentFile) {
                return false;
            }

            String currentFilePath = null;
            if (currentFile.isFromDalneTia()) {
                currentFilePath = currentFile.getFileId();
            } else {
                currentFilePath = currentFile.getFilePath();
            }

            // 在手机当前点击的id 和 缓存中的filePath相等，即为点击的目标.
            if (currentFilePath != null && currentFilePath.equals(holder.filePath)) {
                if (holder.thumbView != null) {
                    float currentScale = ((FileViewerImageView) holder.thumbView).getScale();
                    // The fragment registers as the scale listener on the matched image; that is
                    // how onScaleDrag gets called during a zoom drag.
                    if (holder.thumbView instanceof FileViewerImageView) {
                        ((FileViewerImageView) holder.thumbView).setOnScaleListener(this);
                    }
                    // 缩放倍数大于1
                    if (currentScale > 1.0f) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void updateCancelDownload(FileModel fileModel) {
        // Cancel is marked as possible only while a transfer is active.
        if (HiDiskCommonUtil.isTransferActive(fileModel)) {
            fileModel.setCancelDownload(true);
        } else {
            fileModel.setCancelDownload(false);
        }
    }

    /**
     * selectCurrentPageIfNotFirst
     *
     * @return true: current page is selected. false: unselected.
     */
    public boolean selectCurrentPageIfNotFirst() {
        int current = viewPager.getCurrentItem();
        FilePagerAdapter adapter = mTabsAdapter;
        // Same as selectCurrentPage, but index 0 also gives false.
        if (adapter == null || current >= adapter.getCount() || current <= 0) {
            return false;
        }
        viewPager.setCurrentItem(current, true);
        current = viewPager.getCurrentItem();
        if (0 <= current && current < fileList2.size()) {
            updateTitle(fileList2.get(current));
            return true;
        }
        return false;
    }

  /**
   * Layout mode that placeMenu picks for setLayoutMargins: multi-window first, then landscape,
   * otherwise portrait.
   */
  public enum DisplayMode {
    PORTRAIT,
    LANDSCAPE,
    MULTI;

    public static DisplayMode[] all() {
      // Builds a new array on each call, so callers may change it without touching the enum.
      return (new DisplayMode[] {PORTRAIT, LANDSCAPE, MULTI});
    }
  }

    public final void preloadAdjacent(int position) {
        // Frees the cached thumbnails two pages away on each side, so only the page shown and its
        // neighbours keep bitmaps. For example, at position 5 pages 3 and 7 are dropped.
        if (mTabsAdapter != null) {
            if (position - 2 >= 0) {
                String path = (String) FilePagerAdapter.getPaths(mTabsAdapter).get(position - 2);
                ThumbnailCache.getInstance().removeBitmapAllVariants(path);
            }
            if (position + 2 < FilePagerAdapter.getPaths(mTabsAdapter).size()) {
                String path = (String) FilePagerAdapter.getPaths(mTabsAdapter).get(position + 2);
                ThumbnailCache.getInstance().removeBitmapAllVariants(path);
            }
        }
    }

    public final void handleMenuItem(int itemId, MenuItem item) {
        if (itemId == ResourceIds.menu_rotate) {
            // Rotate turns the page shown: an animation for one sort type, a new bitmap for the
            // others (updateCurrentTab).
            updateCurrentTab();
        } else if (itemId == ResourceIds.menu_more_edit) {
            editCurrent();
        } else if (isMoveMenuItem(itemId)) {
            moveCurrent();
        } else if (isCopyMenu(itemId)) {
            // Copy clears the active flag before the picker starts, so fileViewFinish does not
            // drop the page after a copy, which keeps the original in place.
            isMenuActive = false;
            copyCurrentFile();
        } else if (itemId == ResourceIds.menu_rename) {
            startRename(itemId);
        } else if (itemId == ResourceIds.menu_printorpdf) {
            printOrExportToPdf();
        } else if (itemId == ResourceIds.menu_set_as) {
            // Set-as opens the ringtone handler for audio or the attach handler for images.
            openCurrentFile();
        } else if (itemId == ResourceIds.menu_shortcut) {
            // 创建快捷方式前检查权限，无权限时弹出权限提示
            if (HiDiskCommonUtil.allowOpCheck()) {
                // loadCurrentImage builds the icon and then the shortcut for the page shown.
                loadCurrentImage();
            } else {
                PermissionAuthHolder.getAuth()
                    .showPermissionDialog(getActivity(),
                        StringResources.create_shortcut_deny_permission_tips, false,
                        getResources().getString(StringResources.cancel),
                        getResources().getString(StringResources.setting));
            }
        } else if (isDeleteMenuItem(itemId)) {
            deleteCurrentFile();
        } else if (itemId == ResourceIds.menu_open_type) {
            openLocalFile();
        } else if (itemId == ResourceIds.menu_set_to_safe) {
            // The strongbox move marks a delete, so the following refresh drops the page as after
            // a delete.
            isDeleteRequested = true;
            moveToStrongbox(asPreviewItem(currentFile));
        } else {
            // Items not handled here (play, details, compress, and the rest) go on to
            // handleMenuItem2.
            handleMenuItem2(itemId, item);
        }
    }

    /**
     * 通过路径打开文件
     *
     * @param path 文件路径
     */
    public final void viewFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = FileUtils2.newFile(path);
        // Opens the path through the DRM adapter with mode 0; an empty path does nothing.
        DrmUtils.getDrmAdapter()
            .viewSelectedSingleFile(activity, file, mViewHandler, localDiskToast, 0);
    }

    /**
     * 设置视图的起始、结束边距，RTL布局下左右互换
     *
     * @param view    针对哪个view进行设置
     * @param startDp 起始边距（dp）
     * @param endDp   结束边距（dp），会加上导航栏高度
     */
    public final void updateSideMargins(View view, int startDp, int endDp) {
        if (view == null) {
            return;
        }
        Activity currentActivity = this.activity;
        if (currentActivity == null) {
            return;
        }
        // Only landscape changes side margins; portrait leaves them as they are.
        if (HiDiskCommonUtil.isLandscape(currentActivity)) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                // For example, endDp 24 with a 48 px minimal navigation bar gives 48 + dp(24)
                // pixels. In RTL the sides swap, so the end value is set as the start margin.
                if (endDp > 0) {
                    int navigationHeight;
                    if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                        navigationHeight = HiDiskCommonUtil.getNavigationBarHeight(activity);
                    } else {
                        navigationHeight = 0;
                    }
                    if (CommonUtil.isRtlLocale(activity)) {
                        params.setMarginStart(navigationHeight + HiDiskCommonUtil.dpToPxForAppContext(endDp));
                    } else {
                        params.setMarginEnd(navigationHeight + HiDiskCommonUtil.dpToPxForAppContext(endDp));
                    }
                }
                if (startDp > 0) {
                    if (CommonUtil.isRtlLocale(activity)) {
                        params.setMarginEnd(HiDiskCommonUtil.dpToPxForAppContext(startDp));
                    } else {
                        params.setMarginStart(HiDiskCommonUtil.dpToPxForAppContext(startDp));
                    }
                }
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 删除目录下的所有文件
     *
     * @param path 目录路径
     */
    public final void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        // A null path, or a path that lists no children, does nothing. Each direct child is passed
        // to CommonFileHelper.deleteRecursively.
        File[] files = FileUtils2.newFile(path).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                CommonFileHelper.deleteRecursively(file);
            }
        }
    }

    public final void onMenuMore(int itemId, MenuItem item) {
        // This check guards against fast repeat taps; a repeated tap is logged and dropped.
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            FileLog.info("FileViewFragment", "handleMenuMore fast click storage");
            return;
        }
        handleMenuItem(itemId, item);
    }

    public final void playVideoAt(int position) {
        if (null == currentFile) {
            FileLog.info("FileViewFragment", "playVideoOnLineOrLocal mCurrCommonFile is null");
            return;
        }
        // Opens the item at the given position through the DRM viewer; callers check that position
        // is in range.
        FileItem item = fileList2.get(position);
        viewFile(item);
    }

    /**
     * 设置布局视图的margin
     *
     * @param v      针对哪个view进行设置
     * @param top    顶部Margin 值
     * @param bottom 底部Margin值，小于0时底部Margin置为0
     * @param mode   模式确定： 横屏、竖屏、多窗口
     */
    public final void setLayoutMargins(View v, int top, int bottom, DisplayMode mode) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) layoutParams;

            if (bottom >= 0) {
                // For example, in portrait with a 40 px minimal navigation bar, bottomOffset 20
                // and bottom 10, the margin is 40 + 20 + dp(10) pixels.
                int triggerBar = 0;
                // 竖屏下设置底部的触控条 或者 折叠后是横屏才有的判定
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)
                    && (mode == DisplayMode.PORTRAIT
                    || (mode == DisplayMode.LANDSCAPE
                    && AppManager.getInstance().isAgreementConfirmed()))) {
                    triggerBar = HiDiskCommonUtil.getNavigationBarHeight(activity);

                }
                // Landscape drops bottomOffset; multi-window keeps it.
                int floorMargin = (mode == DisplayMode.LANDSCAPE) ? 0 : bottomOffset;
                margin.bottomMargin =
                    triggerBar + floorMargin + HiDiskCommonUtil.dpToPxForAppContext(bottom);
            } else {
                margin.bottomMargin = 0;
            }

            // A negative top leaves the top margin as it was. Otherwise it stacks the status bar
            // (portrait, or landscape once the agreement is confirmed), the action bar and
            // dp(top).
            if (top >= 0) {
                int actionHeight = HiDiskCommonUtil.getActionBarHeight(activity);

                int floorMargin = 0;
                if (mode == DisplayMode.PORTRAIT || (mode == DisplayMode.LANDSCAPE
                    && AppManager.getInstance().isAgreementConfirmed())) {
                    floorMargin = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
                }

                margin.topMargin =
                    floorMargin + actionHeight + HiDiskCommonUtil.dpToPxForAppContext(top);
            }

            // 常驻触底条情况下，横向手机的右边距、左边距调节
            if (mode == DisplayMode.LANDSCAPE) {
                int marginAfterNavigationHorizontal = 0;
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    marginAfterNavigationHorizontal = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                margin.setMarginEnd(marginAfterNavigationHorizontal);

                // 横屏时按旋转方向让出状态栏的宽度，多窗口下不处理
                int rotaion = NotchUtils.getDisplayRotation(activity);
                int notchHeight = NotchUtils.getStatusBarHeight(activity);
                int statusBarWidth =
                    HiDiskCommonUtil.isInMultiWindowMode(activity) ? 0 : notchHeight;
                // ROTATION_90 puts the status bar gap on the start side. ROTATION_270 sets the end
                // margin to it, replacing the navigation value set just above.
                if (Surface.ROTATION_90 == rotaion) {
                    marginAfterNavigationHorizontal = statusBarWidth;
                    FileLog.info("FileViewFragment", "ROTATION_90 = " + statusBarWidth);
                    margin.setMarginStart(marginAfterNavigationHorizontal);
                } else if (Surface.ROTATION_270 == rotaion) {
                    marginAfterNavigationHorizontal = statusBarWidth;
                    FileLog.info("FileViewFragment", "ROTATION_270 = " + statusBarWidth);
                    margin.setMarginEnd(marginAfterNavigationHorizontal);
                }
            }

            // The same params object is set back, which makes the view lay out again.
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * applyWindowSettings
     */
    public final void applyWindowSettings() {
        if (null == activity) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Clears the secure window flag and marks playback off, the same end state onResume
        // reaches when nothing is playing.
        CommonUtil.clearSecureWindow(window);
        setPlaying(false);
    }

    /** 把当前压缩文件设置到FileListManager中，再按选择模式解压或处理新增、删除 */
    public final void handleArchiveOperation(File mExtractFile, FileCache currFile) {
        FileListManager instance = FileListManager.getInstance();
        // State 10 and an empty list come first; the archive file is then the only entry in the
        // list.
        instance.updateCurrState(10);
        instance.clearFileList(false);
        ArrayList<FileCache> selectedFiles = new ArrayList<>();
        selectedFiles.add(currFile);
        FileListManager.getInstance().setFileList(selectedFiles, instance.getState(), false);
        FileListManager.SelectMode selectMode1 = FileListManager.getInstance().getSelectMode();
        FileListManager.SelectMode fewMode = FileListManager.SelectMode.FEW;
        // Except for FEW and DELETE, the archive list's selection is cleared before extracting.
        if (selectMode1 != fewMode
            && selectMode1 != FileListManager.SelectMode.DELETE) {
            getCurrentAdapter().ifPresent(ArchivePreAdapter::clearSelection);
        }
        // 1：新增，2：删除 (需要上报的参数)
        int deleteOperate = 2;
        switch (selectMode1) {
            case NONE:
            case NORMAL:
            case FEW:
                if (mExtractFile != null) {
                    FilePageHolder holder = findCachedItem();
                    if (selectMode1 == fewMode && holder != null
                        && FilePageHolder.getArchiveAdapter(holder) != null
                        && !FilePageHolder.getArchiveAdapter(holder).isAllSelected()) {
                        // decompresstype is 1 when FEW mode has only some entries selected,
                        // otherwise 2.
                        mReportParamManager.getReportParam(990360028).putParam("format",
                            FileDisplayUtils.getFileExtension(mExtractFile.getName())).putParam("decompresstype", 1);

                    } else {
                        mReportParamManager.getReportParam(990360028).putParam("format",
                            FileDisplayUtils.getFileExtension(mExtractFile.getName())).putParam("decompresstype", 2);
                    }

                }
                // doExtract runs for these modes whether or not a file was given; only the report
                // needs the file.
                doExtract(mExtractFile);
                break;
            case ADD:
            case DELETE:
                FileListManager.getInstance().setSelectedCount(1);
                // The cache path, where procPositiveExtract's chosen-folder branch extracts the
                // archive, is captured before the extract cache is cleared.
                mTargetPath = ArchiveUtil.getExtractCachePath(getContext());
                ArchiveUtil.clearExtractCache(getContext());
                mReportParamManager
                    .getReportParam(990360029)
                    .putParam("selectednum", selectedFiles.size())
                    .putParam("format",
                        FileDisplayUtils.getFileExtension(currFile.getFileName()))
                    .putParam("operate", selectMode1 == FileListManager.SelectMode.ADD ? 1 : deleteOperate);
                // Add and delete extract the archive to the cache path, then rebuild it with the
                // change.
                procPositiveExtract();
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片浏览的最大允许的缩放倍数
     */
    public final void setMaxZoomScale() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;

        // 对于cloud图片, 从缓存中获取filePath
        if (fileList2 != null &&
            currentPosition >= 0 && currentPosition < fileList2.size() && fileList2.get(
            currentPosition).isFromDalneTia()) {
            currentFilePath = fileList2.get(currentPosition).getCachePath();
        }
        BitmapFactory.decodeFile(currentFilePath, option);
        // For example, a 3000 x 8000 image on a 1080 x 1920 screen: 3000/1080 is 2 by integer
        // division, so 20; neither ratio reaches 6, so it stays 20. A 7000 px wide image gets 32.
        int photoHeight = option.outHeight;
        int photoWidth = option.outWidth;

        // 默认最大支持3倍缩放
        PhotoViewAttacher.setMaxScale(3.0F);

        // 图片宽度超过屏幕宽度2倍，支持20倍缩放
        if (mScreenWidth != 0 && photoWidth / mScreenWidth >= 2) {
            PhotoViewAttacher.setMaxScale(20.0F);
        }
        // 图片高度超过两屏，支持20倍缩放
        else if (mScreenHeight != 0 && photoHeight / mScreenHeight >= 2) {
            PhotoViewAttacher.setMaxScale(20.0F);
        }

        // 宽或高超过屏幕6倍的图，支持32倍缩放
        if (mScreenWidth == 0 || mScreenHeight == 0 || photoWidth / mScreenWidth >= 6
            || photoHeight / mScreenHeight >= 6) {
            PhotoViewAttacher.setMaxScale(32.0F);
        }

    }

    /**
     * 横竖屏切换时，照片预览区域和菜单栏显示位置发生变化
     */
    public final void updatePageLayouts() {
        if (activity == null) {
            return;
        }

        // A cleared reference returns at once, and pages listed after it keep their old layout
        // until the next pass.
        for (SoftReference<FilePageHolder> item
            : (ArrayList<SoftReference<FilePageHolder>>) FilePagerAdapter.getPageCache(mTabsAdapter)) {
            FilePageHolder filePageHolder = item.get();
            if (filePageHolder == null) {
                return;
            }
            FrameLayout mediaContainer = filePageHolder.mediaContainer;
            if (mediaContainer == null) {
                continue;
            }
            // The media container becomes a square whose side is the smaller screen dimension.
            int screenWidth = HiDiskCommonUtil.getScreenWidthPixels(activity);
            int screenHeight = HiDiskCommonUtil.getScreenHeight(activity);
            int size = Math.min(screenWidth, screenHeight);
            mediaContainer.getLayoutParams().width = size;
            mediaContainer.getLayoutParams().height = size;
            filePageHolder.mediaContainer = mediaContainer;
            int orientation = activity.getResources().getConfiguration().orientation;

            // 操作按钮位置
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) filePageHolder.retryButton.getLayoutParams();
                int paddingBottom = 0;
                if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                // Portrait: the retry button sits 88 dp above the bottom plus a minimal navigation
                // bar; the progress bar gets a 24 dp end margin.
                lp.bottomMargin = paddingBottom + HiDiskCommonUtil.dpToPxForAppContext(88);
                filePageHolder.retryButton.setLayoutParams(lp);

                FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) filePageHolder.loadProgress.getLayoutParams();
                layoutParams.setMarginEnd(HiDiskCommonUtil.dpToPxForAppContext(24));
                filePageHolder.loadProgress.setLayoutParams(layoutParams);
            } else {
                int paddingBottom = 0;
                // In landscape only tablets add the navigation bar below the button; the progress
                // bar always adds its height at the end.
                if (HiDiskCommonUtil.isTablet() && HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
                    paddingBottom = HiDiskCommonUtil.getNavigationBarHeight(activity);
                }
                RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) filePageHolder.retryButton.getLayoutParams();
                lp.bottomMargin = paddingBottom + HiDiskCommonUtil.dpToPxForAppContext(24);
                filePageHolder.retryButton.setLayoutParams(lp);

                FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) filePageHolder.loadProgress.getLayoutParams();
                layoutParams.setMarginEnd(HiDiskCommonUtil.getNavigationBarHeight(activity)
                    + HiDiskCommonUtil.dpToPxForAppContext(24)); // 横竖屏都是24dp
                filePageHolder.loadProgress.setLayoutParams(layoutParams);
            }

            // A visible placeholder icon is moved to the margin of the new orientation.
            if (filePageHolder.iconView.getVisibility() == View.VISIBLE) {
                updateImageTopMargin(filePageHolder.iconView);
            }
        }
    }
    private static final String TAG = "FileViewFragment";

    /**
     * Code 2 on handler4, which cancelPendingTask removes; MessageHandler itself treats code 2 as
     * extract start.
     */
    private static final int MSG_EXTRACT_COMPLETE = 2;

    /**
     * mMainHandler code that updateAudioDuration handles.
     */
    private static final int MSG_AUDIO_DURATION = 5;

    /**
     * showCloudDetail hides this layout for cloud items.
     */
    public LinearLayout cloudDetailLayout;

    public HnDialogInterface mConfirmDialog;
    public ProgressDialogWrapper extractDialog2;

    public HwTextView mFileNameView;

    public HwTextView mFileSizeView;

    public HwTextView mResolutionView;

    public HwTextView mTimeView;

    public LinearLayout bottomLayout2;

    public View bottomView;

    /**
     * Cleared once startTransition has handed the image to the animation host. exitFullscreen
     * reads it, and isShowTitle uses it to pick white or black image backgrounds.
     */
    public boolean barsVisible = true;

    /**
     * Set after the image is handed to the animation host, or on the home press there, so the
     * handoff runs only once.
     */
    public boolean backFromViewer = false;

    /**
     * Warning dialog built once by showWarningDialog and reused; dismissDetailDialog clears it so
     * the next warning builds a new one.
     */
    public HnDialogInterface detailDialog = null;

    public AlertDialog recentlyDeletedDialog;

    public PassWordInputDialog passwordDialog;

    /**
     * Reads an audio length off the main thread and posts it to mMainHandler as code 5.
     * updateAudioDuration then finds the page by file_path and checks play_path against its title.
     */
    public class AudioDurationTask implements Runnable {
        public String mediaPath;

        public String playMediaPath;

        public AudioDurationTask(String audioPath, String localMediaPath) {
            // The first argument is the playable path and the second the page key, as
            // refreshFileInfo and createAudioView pass them.
            this.mediaPath = localMediaPath;
            this.playMediaPath = audioPath;
        }

        @Override
        public void run() {
            long duration = FileHelper.getDurationFromPlayer(FileViewFragment.getHostActivity(FileViewFragment.this),
                new File(playMediaPath));
            Bundle data = new Bundle();
            data.putString("play_path", playMediaPath);
            data.putString("file_path", mediaPath);
            data.putLong("audio_duration", duration);
            Handler handler = FileViewFragment.this.mMainHandler;
            handler.sendMessage(handler.obtainMessage(MSG_AUDIO_DURATION, data));
        }
    }

    /**
     * Guards against a missing activity or currentFile. With no action bar, the activity is finished.
     * The title and back button are looked up from the action bar's current custom view, so they
     * must be fetched after the custom view is set.
     */
    public void initActionBar() {
        if (activity == null) {
            return;
        }
        if (currentFile == null) {
            return;
        }
        actionBar = activity.getActionBar();
        if (actionBar == null) {
            activity.finish();
            return;
        }
        // A second copy is inflated for setCustomTitle; the title and button are read from the
        // bar's own custom view afterwards.
        actionBar.setCustomView(LayoutIds.file_view_actionbar);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LinearLayout custom = (LinearLayout)(activity.getLayoutInflater().inflate(LayoutIds.file_view_actionbar, null));

        WidgetBuilder.getActionBarUtil().setCustomTitle(actionBar, custom);
        titleView2 = (HwTextView)(actionBar.getCustomView().findViewById(ResourceIds.file_view_actionbar_text));
        backButton = (HwImageButton)(actionBar.getCustomView()).findViewById(ResourceIds.file_view_actionbar_button);
        // Button taps go to onClick, which sends file_view_actionbar_button to toggleMoreMenu.
        backButton.setOnClickListener(this);
        Resources resources = activity.getResources();
        AppInfo2.setActionBarStyle(actionBar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(DrawableIds.ic_back_svg);
        // Picks the button icon and the title for the current file and mode.
        updateActionBarButtons(resources);
    }

    public final void refreshFileInfo() {
        if (currentFile == null) {
            return;
        }
        int fileType = FileTypeResolver.getFileType(baseDir).getFileSortType();
        // Continues only when the file category is 1 or the media type resolved from baseDir is 5.
        // Note that baseDir, not currentFile, is what gets resolved here.
        if (currentFile.getFileCategory() != 1 && fileType != 5) {
            return;
        }
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null || (pageInfo.coverView == null)) {
            return;
        }
        String playFilePath = currentFile.getFilePath();
        // The local audio file under baseDir must exist as well as a play path.
        if (TextUtils.isEmpty(playFilePath) || !baseDir.exists()) {
            return;
        }
        // The page title stores the play path, so play state and duration messages can be matched
        // to this page.
        pageInfo.title = playFilePath;
        int top = -1;
        View controlLayout = pageInfo.controlLayout;
        // The third argument of placeMenu is the bottom margin: 24 dp when the progress row is
        // gone, otherwise -1, which setLayoutMargins turns into a zero bottom margin.
        if ((controlLayout != null) && (controlLayout.getVisibility() == View.GONE)) {
            top = 24;
        }
        placeMenu(pageInfo.coverView, 10, top);
        updateSideMargins(pageInfo.coverView, 24, 24);
        // A new duration read is submitted on every call.
        TaskExecutor.submit(new AudioDurationTask(playFilePath, pageInfo.filePath));
        if (pageInfo.coverImage != null) {
            pageInfo.coverImage.getDrawable();
        }

        // A saved position above zero is copied into modifiedTime.
        Long duration = durationCache.get(pageInfo.filePath);
        if (duration != null && duration > 0) {
            pageInfo.modifiedTime = duration;
        }
        // The audio file is then handed to the DRM adapter's viewer.
        viewFileByPath(playFilePath);
    }

    public void resetTabView() {
        if (viewPager != null && mTabsAdapter != null) {
            // Clears the pager background and the highlight of the page shown, then hides the
            // detail pane.
            viewPager.setBackgroundColor(Color.TRANSPARENT);
            int pos = viewPager.getCurrentItem();
            if ((pos < 0) || (pos >= FilePagerAdapter.getPaths(mTabsAdapter).size())) {
                return;
            }
            clearTabHighlight((String) FilePagerAdapter.getPaths(mTabsAdapter).get(pos));
        }
        if (bottomLayout2 != null) {
            if (bottomLayout2.getVisibility() == View.VISIBLE) {
                bottomLayout2.setVisibility(View.GONE);
            }
        }
    }

    public void handleBack() {
        // Drops the page shown. When no page can be selected afterwards the activity finishes,
        // otherwise the details are drawn for the new page. refresh and fileViewFinish call this
        // after a delete or move.
        if (!removeItem(currentPosition)) {
            activity.finish();
        } else {
            showDetail();
        }
        if (pageController != null) {
            pageController.updateMenuState();
        }
    }

    public final void updateActionBarButtons(Resources resources) {
        if (activity == null) {
            return;
        }
        if (currentFile == null) {
            return;
        }
        // A missing action bar finishes the host activity, as in initActionBar.
        if (actionBar == null) {
            activity.finish();
            return;
        }
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
            return;
        }
        // Pickers get the selection icon and count title; normal viewing gets the page's action
        // icon and file name.
        if (CommonUtils.isFromFileSecPicker(mFrom)) {
            updateSelectionIcon();
        } else {
            updateActionIcon();
            updateTitle(currentFile);
        }
    }

    public final void enterFullscreen(Activity activity, Window window) {
        // Black pager, then the status bar, action bar and bottom bar are hidden; window is not
        // used.
        viewPager.setBackgroundColor(Color.BLACK);
        BaseCommonUtil.hideStatusBar(activity);
        actionBar.hide();
        bottomView.setVisibility(View.GONE);
    }

    public final void showRecentlyDeletedDialog() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.recently_deleted_dialog_view, null);
        HwCheckBox hwCheckBox = view.findViewById(ResourceIds.delete_choose);
        hwCheckBox.setFocusable(false);
        hwCheckBox.setChecked(true, false);
        ViewUtil.disableFocusHighlight(hwCheckBox);
        TextView removeFileTV = view.findViewById(ResourceIds.tv_netdisk_file_remove);
        TextView removeTipsTV = view.findViewById(ResourceIds.tv_cloud_file_tip);
        // Counts the selected archive entries. With more than one, the text takes the plural form
        // with the count; with one, the layout's own text stays.
        int size = getSelectedList().size();
        if (size > 1) {
            removeFileTV.setText(
                context.getResources().getQuantityString(StringRes2.netdisk_file_remove_select_files_new, size, size));
        }
        // The checkbox and tip are set up but hidden, so the dialog only asks to confirm.
        hwCheckBox.setVisibility(View.GONE);
        removeTipsTV.setVisibility(View.GONE);
        recentlyDeletedDialog = new AlertDialog.Builder(getContext())
            .setView(view)
            .setPositiveButton(StringResources.delete,
                (dialog, which) -> onDeleteConfirmed(dialog, which))
            .setNegativeButton(StringResources.cancel, null)
            .create();
        recentlyDeletedDialog.show();
        // The positive button exists only after show, so its warning color is set afterwards.
        recentlyDeletedDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResources().getColor(ColorIds.hidisk_control_warn_red));
    }

    public void dismissDetailDialog() {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
        // A cleared field makes the next warning build a new dialog for its own context.
        detailDialog = null;
    }

    public final void updateSelectionIcon() {
        // Single choice shows the OK icon and clears the title. Multiple choice shows the checked
        // icon for a checked file, or the unchecked icon when picking is allowed or the page stack
        // holds fewer items than pickNum. Otherwise the icon is left as it was. A cloud file
        // that is not downloaded has its icon hidden in both modes.
        if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
            updateBackButton(View.VISIBLE,
                activity.getResources().getDrawable(DrawableIds.ic_ok_magic11));
            if (currentFile == null) {
                return;
            }
            if (currentFile.isFromDalneTia() && !currentFile.isDownloaded()) {
                updateBackButton(View.GONE,
                        activity.getResources().getDrawable(DrawableIds.ic_ok_magic11));
            }
            titleView2.setText("");
        } else {
            if (currentFile.isChecked()) {
                updateBackButton(View.VISIBLE,
                    activity.getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
            } else if (HiDiskCommonUtil.isSpecialDisk(currentFilePath)
                || PageStackManager.getInstance().getItemCount() < pickNum) {
                updateBackButton(View.VISIBLE,
                    activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
            }
            if (currentFile.isFromDalneTia() && !currentFile.isDownloaded()) {
                updateBackButton(View.GONE,
                        activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
            }
            updateSelectTitle();
        }
    }

    public final void exitFullscreen(Activity activity, Window window) {
        // Restores the white backgrounds, the action bar, the bottom bar and the status and
        // navigation bars.
        viewPager.setBackgroundColor(activity.getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
        actionBar.show();
        bottomView.setBackgroundColor(activity.getResources().getColor(ColorIds.hidisk_navigation_bar_bg_white));
        bottomView.setVisibility(barsVisible ? View.VISIBLE : View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        BaseCommonUtil.showStatusBar(this.activity);
        HiDiskCommonUtil.showNavigationBar(this.activity);
    }

    public final void showDetail() {
        Activity outerActivity = getActivity();
        if (outerActivity == null) {
            return;
        }
        if (outerActivity.getResources() == null) {
            return;
        }
        if (currentFile == null) {
            FileLog.i(TAG, "showDetail curFile is null");
            return;
        }
        // Outside the secondary source, updateActionIcon returning false (no detail or more action
        // for this type) stops here.
        if (!isFromSecondarySource && !updateActionIcon()) {
            return;
        }
        // Cloud items show the detail icon and the cloud detail rows; local items read their
        // details from disk.
        if (currentFile.isFromDalneTia()) {
            if (!isFromSecondarySource) {
                updateBackButton(View.VISIBLE, getResources().getDrawable(DrawableIds.ic_detail_svg));
            }
            showCloudDetail(currentFile);
        } else {
            showLocalDetail(outerActivity);
        }
    }

    public void dismissArchiveDialog() {
        // Closes the helper's dialog if one exists and drops the helper.
        if (archiveDialogHelper != null) {
            archiveDialogHelper.dismissDialog();
        }
        archiveDialogHelper = null;
    }

    public void loadArchiveFrame(final FilePagerAdapter.FilePageHolder pageInfo, final String passWord) {
        if (pageInfo == null) {
            FileLog.w(TAG, "initArchiveFrame pageInfo is null");
            return;
        }
        if (activity == null) {
            return;
        }
        int warnStringId = StringResources.open_failure_msg;
        // The archive is read only when the page's local cache file exists.
        if ((pageInfo.cacheFile != null) && (pageInfo.cacheFile.exists())) {
            if (archiveHelper == null) {
                archiveHelper = ArchiveManager.getInstance(handler4);
            }
            // The new archive replaces the field, and a PreviewCallback keyed by the page key
            // receives the results.
            archive = archiveHelper.createArchive(pageInfo.cacheFile, false, activity);
            PreviewCallback previewCallback = new PreviewCallback(pageInfo.filePath);
            archiveHelper.setPreviewListener(previewCallback);
            // Nested setters: setFileName returns the name, which setTitle and setDisplayName then
            // pass on.
            FilePagerAdapter.FilePageHolder.setDisplayName(pageInfo,
                FilePagerAdapter.FilePageHolder.setTitle(pageInfo,
                    FilePagerAdapter.FilePageHolder.setFileName(pageInfo, pageInfo.cacheFile.getName())));
            String threadName = "FileViewFragment-Thread-getArchiveFrame";
            // Reading the archive content may take long, so it runs off the UI thread
            new Thread(threadName) {
                @Override
                public void run() {
                    // gbk is passed as the entry name encoding. The frames come back through
                    // onGetArchiveFrameDone, and errors through the other callbacks.
                    archive.getArchiveFrame(pageInfo.cacheFile, "gbk", passWord);
                }
            }.start();
        } else {
            if (mIsPendingRestore) {
                showWarningById(activity, warnStringId);
            } else {
                mIsPendingRestore = true;
            }
        }
    }

    public final void setMenuVisibility(Menu menu, boolean edit,
        boolean share, boolean copy, boolean saveAs) {
        // saveAs shows the save-as button and hides the overflow save-as item, or the reverse; the
        // move button is always hidden here.
        setMenuItemsVisibility(menu, edit, share, copy);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, saveAs);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, false);
        if (saveAs) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, true);
        }
    }

    public final void showLocalDetail(final Activity activity) {
        if (currentFile == null) {
            return;
        }
        String path = currentFile.getFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = currentFile.getFile();
        if (!file.exists()) {
            return;
        }
        // Sort type 4 shows a duration row (the log calls it video); everything else shows
        // resolution.
        if (FileTypeResolver.getFileType(file).getFileSortType() == 4) {
            FileManagerLog.print("showDetail4Local", "\u8bfb\u53d6\u89c6\u9891: read video duration");
            durationText.setText(FileHelper.getTimeSegment(this.activity, file));
            durationLayout.setVisibility(View.VISIBLE);
            resolutionLayout.setVisibility(View.GONE);
        } else {
            durationLayout.setVisibility(View.GONE);
            resolutionLayout.setVisibility(View.VISIBLE);
            String resolution = getResolutionForImage(activity, file.getPath());
            resolutionText.setText(resolution);
            FileManagerLog.print("showDetail4Local", "\u8bfb\u53d6\u56fe\u7247: read image resolution");
        }
        mFileNameView.setText(currentFile.getFileName());
        // The type row shows the mime type resolved from the path.
        MimeType state = FileTypeResolver.resolveByPath(currentFile.getFilePath(), false);
        mTypeLayout.setVisibility(View.VISIBLE);
        titleView.setText(state.getMimeType());
        // A known size is formatted directly. A size of zero or less is computed in the background
        // and written into mFileSizeView by the callback; this cast requires currentFile to be a
        // FileCache.
        if (currentFile.getFileSize() > 0) {
            mFileSizeView.setText(CommonUtil.formatFileSize(
                activity,
                CommonUtils.identity(currentFile.getFileSize())));
        } else {
            FileSizeHandler callback = new FileSizeHandler(mFileSizeView);
            TaskExecutor.execute(new FileSizeTask(callback, currentFile.getFile(), (FileCache) currentFile));
        }
        long currModifyTime = currentFile.getLastModified();
        modifyTimeText.setText(TimeUtil.formatLocalizedDateTime(currModifyTime));
        // Samba views show the samba location by display name; other views show the resolved
        // display path.
        if (isPickMode) {
            mFilePathView.setText(activity.getString(
                StringResources.ltr_arab_escape,
                SambaPathManager.getInstance().getDetailPath(displayName)));
        } else {
            mFilePathView.setText(StoragePathResolver.getDefault().getDisplayPath(
                asPreviewItem(currentFile), activity, currentFile.getFilePath()));
        }

    }

    public void releaseAllDialogs() {
        // Closes each dialog this page may hold, then the detail dialog, the extract dialog and
        // the archive dialog.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }

        if (mRenameDialog != null) {
            mRenameDialog.dismiss();
            mRenameDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        if (copyDialog != null) {
            copyDialog.dismiss();
            copyDialog = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        dismissDetailDialog();
        cancelPendingTask();
        dismissArchiveDialog();
        // clearPending closes handler4's waiting dialog and drops all its messages; code 0 is
        // removed again afterwards.
        handler4.clearPending();
        handler4.removeMessages(0);
        if (archiveHelper != null) {
            // The manager is deactivated, its tasks cancelled and its cache cleared before
            // release.
            archiveHelper.setActive(false);
            archiveHelper.cancelTasks();
            archiveHelper.clearCache();
            archiveHelper.release();
        }
    }

    public void cancelPendingTask() {
        // Drops queued code 2 messages and closes the extract progress dialog.
        handler4.removeMessages(MSG_EXTRACT_COMPLETE);
        if ((extractDialog2 != null) && extractDialog2.isShowing()) {
            extractDialog2.dismiss();
        }
        extractDialog2 = null;
    }

    public void loadArchiveFromCurrent(String passWord) {
        // Reads the archive of the page shown with the given password.
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        loadArchiveFrame(pageInfo, passWord);
    }

    public final void procFileMenu(Menu menu, boolean isMtk) {
        if (this.currentFile == null) {
            FileLog.w(TAG, "procCloudMenu mCurrCommonFile is null");
            return;
        }
        // Cloud-file menu: category 0 shows edit, 1 play, 4 extract, the rest save-as. Then
        // local-only items are hidden and setCloudMenuItems adds the download state.
        switch (this.currentFile.getFileCategory()) {
            case 0:
                setMenuVisibility(menu, true, false, false, false);
                break;
            case 1:
                setMenuVisibility(menu, false, true, false, false);
                break;
            case 4:
                setMenuVisibility(menu, false, false, true, false);
                break;
            default:
                setMenuVisibility(menu, false, false, false, true);
                break;
        }

        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_safe, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_shortcut, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_online_editing, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_compress, false);
        // updateMenuState passes whether the file id is empty as isMtk; true disables move and
        // hides the copy button.
        setCloudMenuItems(menu, isMtk);

    }

    public final void procDetailMenu() {
        if (this.currentFile == null) {
            return;
        }
        // toPreviewItem wraps a cloud model, so the detail menu gets a FileCache for either kind
        // of item.
        FileCache elem = this.toPreviewItem(this.currentFile);
        elem.setForDetail(true);
        procOptionMenuForDetail(elem);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only home is handled here; other items go to the parent.
        if (itemId != android.R.id.home) {
            return super.onMenuItemSelected(item);
        }
        // In archive selection, home first leaves selection mode and keeps the viewer open.
        if (isShowArchiveFile2() && FileListManager.getInstance().hasSelection()) {
            closeSelectedMode();
            return true;
        }
        // The animation host closes with its image animation, and the flag stops a second handoff.
        if (activity instanceof FileViewerAnimationActivity) {
            ((FileViewerAnimationActivity) activity).showImageAndFinish();
            backFromViewer = true;
        }
        return true;
    }

    public void loadArchiveByPath(String mPath, String passWord) {
        // Looks up the page by key and reads its archive; used by MessageHandler code 6.
        FilePagerAdapter.FilePageHolder fileInfo = findPageHolder(mPath);
        loadArchiveFrame(fileInfo, passWord);
    }

    public final void setCloudMenuItems(Menu menu, boolean isMtk) {
        if (this.currentFile == null) {
            return;
        }
        // Not downloaded and not cancelled shows download; otherwise cancel offline shows.
        if (!this.currentFile.isDownloaded() && !this.currentFile.isCancelDownload()) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_download_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_download_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, true);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy, true);
        if (this.currentFile.getFileCategory() == 0) {
            setEditMenuItems(menu);
        } else {
            updateMenuForFile(menu);
        }
        if (isMtk) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move, false);
        }
    }

    public final void showCloudDetail(FileItem item) {
        // Cloud items have no type, duration or resolution rows; the modify time is parsed from
        // the model's time string.
        mTypeLayout.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        resolutionLayout.setVisibility(View.GONE);

        mFileNameView.setText(item.getFileName());
        mFileSizeView.setText(CommonUtil.formatFileSize(
            getActivity(),
            CommonUtils.identity(item.getFileSize())));
        long modifyTime = TimeUtil.parseTimeToMillis(item.getModifyTime());
        modifyTimeText.setText(TimeUtil.formatLocalizedDateTime(modifyTime));
        cloudDetailLayout.setVisibility(View.GONE);
    }

    public void procCurrentLabelMenu() {
        int curPos = viewPager.getCurrentItem();
        if ((curPos < 0) || (curPos >= fileList2.size())) {
            return;
        }
        FileItem item = fileList2.get(curPos);
        if (item != null) {
            // The label menu needs a FileCache, so the item is cast.
            procOptionMenuForLabel((FileCache) item);
        }
    }

    public final void setEditMenuItems(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_edit_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, true);
        // Print shows only outside samba paths and when the print service is available.
        MenuHelper.setMenuItemVisible(
            menu,
            ResourceIds.menu_printorpdf,
            !canProcessCurrent() && HiDiskCommonUtil.isHonorPrintEnabled(getActivity()));
        setMenuDesc(menu);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, true);
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_more_edit, true);
        if (this.currentFile != null) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, !this.currentFile.isFromDalneTia());
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
    }

    public final boolean updateActionIcon() {
        if (activity == null) {
            return false;
        }
        Resources res = activity.getResources();
        boolean bShowDetail = false;
        boolean bShowMore = false;
        if (currentFile == null) {
            return false;
        }
        // Cloud items: category 0 or 2 shows the detail action, 4 the archive action. Local items
        // use baseDir's sort type 6 or 4, and 8.
        if (currentFile.isFromDalneTia()) {
            int fileType = currentFile.getFileCategory();
            if ((fileType == 0) || (fileType == 2)) {
                bShowDetail = true;
            }
            if (fileType == 4) {
                bShowMore = true;
            }
        } else {
            int fileType = FileTypeResolver.getFileType(baseDir).getFileSortType();
            if ((fileType == 6) || (fileType == 4)) {
                bShowDetail = true;
            }
            if (fileType == 8) {
                bShowMore = true;
            }
        }

        // Archive pages: during selection the button selects or deselects all, a cloud archive has
        // no button, and a local archive gets the add-file button.
        if (bShowMore && (res != null)) {
            if (FileListManager.getInstance().hasSelection()) {
                if (allSelected) {
                    updateBackButton(View.VISIBLE, CommonUtil.isRtlLocale((this.activity))
                            ? res.getDrawable(DrawableIds.hidisk_svg_menu_alls_for_rtl) : res.getDrawable(DrawableIds.hidisk_svg_menu_alls));
                    setBackButtonDescription(res.getString(StringResources.deselect_all));
                } else {
                    updateBackButton(View.VISIBLE, CommonUtil.isRtlLocale((this.activity))
                            ? res.getDrawable(DrawableIds.toolbar_svg_status_select_all_for_rtl) : res.getDrawable(DrawableIds.toolbar_svg_status_select_all));
                    setBackButtonDescription(res.getString(StringResources.menu_select_all));
                }
            } else if (currentFile.isFromDalneTia()) {
                updateBackButton(View.GONE, null);
                setBackButtonDescription("");
            } else {
                updateBackButton(View.VISIBLE, res.getDrawable(DrawableIds.ic_add_svg));
                setBackButtonDescription(res.getString(StringResources.preview_add_file));
            }
        } else if (bShowDetail && (res != null)) {
            updateBackButton(View.VISIBLE, res.getDrawable(DrawableIds.ic_detail_svg));
            setBackButtonDescription(res.getString(StringResources.menu_detail));
        } else {
            // Other types hide the detail pane and the button and return false, so showDetail
            // stops.
            if ((bottomLayout2 != null) && (bottomLayout2.getVisibility() == View.VISIBLE)) {
                bottomLayout2.setVisibility(View.GONE);
            }
            updateBackButton(View.GONE, null);
            setBackButtonDescription("");
            return false;
        }
        return true;
    }
    public Drawable folderListIcon;
    public GridIconHelper mIconHelper;
    public Calendar mCalendar;
    public HnDialogInterface dialog3;
    public BitmapFactory.Options mDecodeOptions = new BitmapFactory.Options();

    /**
     * Holds the page holder weakly so the path bar does not keep it alive; a collected holder
     * ignores the click.
     */
    public class ItemClickHandler implements View.OnClickListener {
        public WeakReference<FilePagerAdapter.FilePageHolder> holderRef;

        public ItemClickHandler(FilePagerAdapter.FilePageHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void onClick(View view) {
            if (holderRef != null && holderRef.get() != null) {
                FilePagerAdapter.FilePageHolder holder = holderRef.get();
                FileViewFragment.this.onNodeClick(view, holder);
            }
        }
    }

    public void initResources() {
        if (!isAdded()) {
            return;
        }
        Resources res = getResources();

        // Icons and the grid helper need resources, so a detached fragment skips all of this.
        folderListIcon = res.getDrawable(DrawableIds.ic_folder_list);
        folderGridIcon = res.getDrawable(DrawableIds.ic_folder_grid);
        mFileInfoHelper = LocalBitmapCache.getInstance();

        mCalendar = Calendar.getInstance();
        mIconHelper = new GridIconHelper(mFileInfoHelper, res, folderListIcon, folderGridIcon);

        // mDecodeOptions only reads image bounds.
        mDecodeOptions.inJustDecodeBounds = true;
    }

    public void openBookmarkMenu() {
        int position = viewPager.getCurrentItem();
        int size = fileList2.size();
        if (position < 0 || position >= size) {
            return;
        }
        FileItem fileItem = fileList2.get(position);
        if (fileItem != null) {
            File file = fileItem.getFile();
            // The menu handler toggles the bookmark of the page's file, and bookmark sync is
            // paused afterwards.
            BookMarkMenuHandler menuHandler = new BookMarkMenuHandler();
            menuHandler.onMenuItemClick(activity, file, null);
            BookMarkManager.setSyncPaused(true);
        }
    }

    public final void initSplitActionBar() {
        // The split action bar id is looked up by name, since it is a framework id.
        int actionBarId = BaseCommonUtil.getIdResId("android:id/split_action_bar");

        if (activity != null) {
            View actionBarContainer = activity.getWindow().getDecorView();
            mOverlayView = ViewUtil.findChildView(actionBarContainer, actionBarId);
        }
        resetOutFolderMenu2();
        if (mOverlayView != null) {
            mOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener stays until the bar has a positive height. Each layout pass
                        // posts refresh code 1, so the panels are placed again with the height
                        // stored in pageIndex.
                        int overlayBarHeight = getOverlayView(FileViewFragment.this).getHeight();
                        if (overlayBarHeight >= 0) {
                            setPageIndex(FileViewFragment.this, getOverlayView(FileViewFragment.this).getHeight());
                            if (getPageIndex(FileViewFragment.this) > 0) {
                                getOverlayView(FileViewFragment.this).getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                            mMainHandler.sendEmptyMessage(getRefreshMessageCode());
                        }
                    }
                });
        }
    }

    @Override
    public void resetMenu(Menu menu, MenuInflater menuInflater) {
        super.resetMenu(menu, menuInflater);
        menu.clear();
        // The secondary picker gets an empty menu with the split bar on.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            return;
        }
        int menuId = archiveMode ? MenuRes.distributed_file_viewer_menu
                : MenuRes.file_viewer_menu;
        menuInflater.inflate(menuId, menu);
        pageController.setMenu(menu);
        // The controller is registered with the mode manager for this fragment, so
        // openSelectedMode can find it.
        MenuModeManager.getInstance().putHandler(FileViewFragment.this, pageController);
        pageController.updateMenuState();
        HiDiskCommonUtil.enableSplitActionBar(activity);
    }

    public final void updateMenuForFile(Menu menu) {
        if (currentFile == null) {
            return;
        }
        int category = currentFile.getFileCategory();
        // Category 2 hides details; categories 3, 5 and 6 hide open-with.
        if (category == 2) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, true);
        }
        if (category == 3 || category == 5 || category == 6) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
        }

        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, false);

        if (canProcessCurrent() || !HiDiskCommonUtil.isHonorPrintEnabled(getActivity())) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                    HiDiskCommonUtil.matchesFilter(asPreviewItem(currentFile)));
            setMenuDesc(menu);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
    }

    public void onNodeClick(View v, FilePagerAdapter.FilePageHolder holder) {
        int clickId = v.getId();
        // Path bar views use their depth as id, and clicking the current depth does nothing.
        if (FilePagerAdapter.FilePageHolder.getArchiveReader(holder) != null &&
                clickId != FilePagerAdapter.FilePageHolder.getArchiveReader(holder).getDepth()) {

            // popPathTo drops the deeper segments and returns the node clicked, or null.
            PathPaneView.PathEntry node = FilePagerAdapter.FilePageHolder.getArchiveReader(holder).popPathTo(clickId);
            if (node == null) {
                return;
            }

            FilePagerAdapter.FilePageHolder.setFrameKey(holder, FilePagerAdapter.FilePageHolder.getArchivePath(holder));
            String path = node.getPath();
            // The node path starts with the archive name, and the part after the first separator
            // is the folder inside. For example "a.zip/docs/img" gives "docs/img"; a bare "a.zip"
            // goes back to the root key.
            int point = path.indexOf(File.separator) + 1;
            if (point > 0 && point < path.length()) {
                FilePagerAdapter.FilePageHolder.setArchivePath(holder, path.substring(point));

            } else {
                FilePagerAdapter.FilePageHolder.setArchivePath(holder, FilePagerAdapter.FilePageHolder.getPassword(holder));

            }

            loadArchiveEntries(holder.filePath);
        }

    }

    public void extractCloudFile() {
        if (currentFile == null || activity == null) {
            FileLog.info("FileViewFragment", "doCloudExtract file is null");
            return;
        }
        // The current item is handed to handleArchiveOperation as a FileCache, with its file as
        // the archive to extract.
        FileCache fileCompat = asPreviewItem(currentFile);
        handleArchiveOperation(fileCompat.getFile(), fileCompat);
    }

    public final void showNodeActionPopup(FilePagerAdapter.FilePageHolder holder, FileItem item) {
        if (activity == null) {
            return;
        }
        if (holder.loadingView != null) {
            holder.loadingView.setVisibility(View.VISIBLE);
        }
        // Builds the archive path bar for the page, starting at the archive's own name. Its clicks
        // go to onNodeClick through ItemClickHandler.
        FilePagerAdapter.FilePageHolder.setArchiveReader(holder,
                new PathPaneView(activity, holder.loadingView, new ItemClickHandler(holder)));
        String name = item.getFileName();
        FilePagerAdapter.FilePageHolder.getArchiveReader(holder).setPath(name, name);
    }

    public final void setMenuItemsVisibility(Menu menu, boolean showEdit, boolean showPlay, boolean extracting) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, showEdit);
        // The play button needs both device support and showPlay. Pause is always hidden here.
        if (DeviceFeatures.isSupported() && showPlay) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_play_button, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_play_button, false);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_pause_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_extract_button, extracting);
    }

    public final void startArchiveExtract(String filePath) {
        // Handles code 2 (extract start). The progress dialog is built once with type 1 and
        // reused, its total set to the entry's size; code 3 messages then move it.
        FilePagerAdapter.FilePageHolder fileViewHolder = findPageHolder(filePath);
        if (fileViewHolder == null) {
            return;
        }
        if (FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder) == null) {
            FileLog.error("FileViewFragment", "The UserableNode is null");
            return;
        }
        if (extractDialog2 == null) {
            extractDialog2 = new ProgressDialogWrapper(activity, 1);
        }

        extractDialog2.setTitle(StringResources.archive_extractive);
        extractDialog2.setMessageText(FilePagerAdapter.FilePageHolder.getSelectedPath(fileViewHolder)
                + File.separator
                + FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder).getName());
        extractDialog2.setCanceledOnTouchOutside(false);

        long size = FilePagerAdapter.FilePageHolder.getSelectedEntry(fileViewHolder).getSize();
        extractDialog2.initTotal(size);
        extractProgress = 0L;
        extractDialog2.updateProgressWithUnits(extractProgress);

        extractDialog2.setNegativeButton(StringResources.cancel, new PasteDialogListener(extractDialog2));
        extractDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Closing the dialog turns the manager's prompt off.
            @Override
            public void onDismiss(DialogInterface dialog) {
                getArchiveHelper(FileViewFragment.this).setPromptEnabled(false);
            }
        });
        extractDialog2.show();
    }

    public final void rotateCloudImage(FilePagerAdapter.FilePageHolder fileViewHolder) {
        // Turns the shown bitmap 90 degrees around its centre into a new bitmap; the file is not
        // changed, and each call adds another 90.
        if (null == fileViewHolder.thumbView) {
            return;
        }
        Drawable drawable = fileViewHolder.thumbView.getDrawable();
        if (null != drawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap.isRecycled()) {
                FileLog.error("FileViewFragment", "doCloudRotate bitmap is recycle");
                return;
            }
            Matrix matrix = new Matrix();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            matrix.setRotate(90F, width / 2F, height / 2F);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            drawable = new BitmapDrawable(bitmap);
            fileViewHolder.thumbView.setImageDrawable(drawable);
        }
    }

    public final void updateMenuForCategory(int category, Menu mMenu) {
        // Local sort type from prepareOptionsMenu2: 5 shows play, 6 edit and 8 extract; other
        // types show none of them.
        switch (category) {
            case 5:
                if (isPickMode) {
                    MenuHelper.setMenuItemVisible(mMenu,
                            ResourceIds.menu_set_as, false);
                } else {
                    MenuHelper.setMenuItemVisible(mMenu,
                            ResourceIds.menu_set_as, true);
                }
                updateMenuItems(mMenu, false, true, false);
                break;
            case 6:
                MenuHelper.setMenuItemVisible(mMenu,
                        ResourceIds.menu_compress, false);
                updateMenuItems(mMenu, true, false, false);
                break;
            case 8:
                MenuHelper.setMenuItemVisible(mMenu,
                        ResourceIds.menu_compress, false);
                updateMenuItems(mMenu, false, false, true);
                break;
            default:
                updateMenuItems(mMenu, false, false, false);
                break;
        }
    }

    public final void showRecompressionDialog(@NonNull FileListManager.SelectMode selectMode, List<String> exsitIds) {
        // Asks before a changed zip or 7z is written back. exsitIds are the new paths for ADD and
        // null for DELETE; confirming goes to onExtractConfirmed.
        String message = selectMode == FileListManager.SelectMode.DELETE
                ? getResources().getString(StringResources.exctract_recompresstion_delete_hint)
                : getResources().getString(StringResources.exctract_recompresstion_add_hint);
        final Context context = getContext();

        final View view = LayoutInflater.from(context).inflate(LayoutIds.recompression_dialog_view, null);
        ((HwTextView) view.findViewById(ResourceIds.tv_recompression_text)).setText(message);
        dialog3 = WidgetBuilder.createDialog(context)
                .setCustomContentView(view)
                .setPositiveButton(selectMode == FileListManager.SelectMode.DELETE
                                ? StringResources.delete : StringResources.conform,
                        (di, which) -> {
                            this.onExtractConfirmed(selectMode, exsitIds, di, which);
                        })
                .setNegativeButton(StringResources.cancel, (di, which) -> {
                    dismissPasswordDialog(di, which);
                });
        dialog3.setTitle(StringResources.str_title);
        dialog3.setCanceledOnTouchOutside(false);
        dialog3.setCancelable(true);
        dialog3.show();
        // Delete gets a red positive button; the colors are set after show, when the buttons
        // exist.
        if (selectMode == FileListManager.SelectMode.DELETE) {
            dialog3.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(ColorIds.hidisk_control_warn_red));
            dialog3.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    getResources().getColor(ColorIds.magic_dialog_alert_button_text));
        }
    }

    public final void openFileWithApp(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        // Audio goes to the ringtone handler and images to the attach handler; other types do
        // nothing.
        MimeType state = FileTypeResolver.getFileTypeInfo(file);
        if (state.isAudio()) {
            SetRingtoneMenuHandler handler = new SetRingtoneMenuHandler(activity);
            handler.onMenuItemClick(activity, file, null);
        } else if (state.isImage()) {
            AttachImageMenuHandler handler = new AttachImageMenuHandler(activity);
            handler.onMenuItemClick(activity, file, null);
        }
    }

    public final Boolean checkCurrentFileSupported() {
        // True only on an archive page whose key ends in zip or 7z. For a cloud page the key is
        // the file id.
        if (!isShowArchiveFile2()) {
            return Boolean.FALSE;
        }
        return Optional.ofNullable(findCachedItem())
                .map(FileViewFragment::getFilePathOf)
                .map(FileViewFragment::getExtension)
                .map(FileViewFragment::isSupportedExtension)
                .orElse(Boolean.FALSE);
    }

    public final void showGifImage(FileViewerImageView mImageSupport, String filePath) {
        if (mImageSupport != null) {
            mImageSupport.loadGif(filePath, true);

            // A gif that fails to load is shown as a still image.
            if (mImageSupport.isGifLoadFailed()) {
                loadImageInto(mImageSupport, filePath);
                return;
            }

            int gifImageWidth = mImageSupport.getGifWidth();
            int gifImageHeight = mImageSupport.getGifHeight();

            // A gif smaller than the screen on both sides grows by the smaller ratio and keeps its
            // shape. For example 540 x 480 on 1080 x 1920 gives ratios 2 and 4, so 2. A gif larger
            // on either side keeps its size.
            if (gifImageWidth > 0 && gifImageHeight > 0) {
                float scaleX = (float) mScreenWidth / gifImageWidth;
                float scaleY = (float) mScreenHeight / gifImageHeight;
                if (scaleX < 1.0f || scaleY < 1.0f) {
                    return;
                }
                if (scaleX <= scaleY) {
                    mImageSupport.setScaleX(scaleX);
                    mImageSupport.setScaleY(scaleX);
                } else {
                    mImageSupport.setScaleX(scaleY);
                    mImageSupport.setScaleY(scaleY);
                }
            }
        }
    }

    public final void updateMenuItems(Menu menu, boolean edit, boolean visible, boolean test) {
        setMenuItemsVisibility(menu, edit, visible, test);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
        // Types with their own action show move in the overflow; plain types show the move button.
        if (edit || visible || test) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, false);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, false);
    }

    public final void showWarningById(Context context, int rStringID) {
        showWarningDialog(context, context.getString(rStringID));
    }

    public final void showWarningDialog(Context context, String errorMessage) {
        try {
            // The dialog is built only on the first call. Later calls show it again with the
            // new message. Any exception from building or showing is logged and swallowed.
            if (detailDialog == null) {
                detailDialog = WidgetBuilder.createDialog(context);
                detailDialog.setTitle(StringResources.warning_title);
                detailDialog.setPositiveButton(android.R.string.ok, null);
            }
            detailDialog.setMessage(errorMessage);
            detailDialog.show();
        } catch (Exception e) {
            FileLog.error("FileViewFragment", "showWarningDialog error");
        }
    }

    /**
     * Copy current preview file.
     */
    public void copyCurrentFile() {
        if (currentFile == null) {
            FileLog.info("FileViewFragment", "doCopy mCurrCommonFile is null");
            return;
        }
        // A copy already running in the background blocks a new one.
        if (isWorkingInBackGround()) {
            return;
        }
        // Cloud-disk items are converted with toPreviewItem and all others with asPreviewItem.
        FileCache fileCompat = currentFile.isFromDalneTia()
                ? toPreviewItem(currentFile)
                : asPreviewItem(currentFile);
        FileListManager manager = FileListManager.getInstance();
        // The list is cleared, then holds only this file in state 1 before the path picker starts.
        manager.clearFileList(true);
        ArrayList<FileCache> fileList = new ArrayList<>();
        fileList.add(fileCompat);
        FileListFragment.setIsFromPickPath(true);
        FileListManager.getInstance().updateCurrState(1);
        manager.setFileList(fileList, 1, true);
        startPickPathActivity(0);

        FileManagerApplication.getInstance().enableAll();
    }

    public final boolean hasCursorRow(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    /**
     * Delete current preview file.
     */
    public final void deleteCurrentFile() {
        if (currentFile == null) {
            return;
        }
        FileCache fileCompat = asPreviewItem(currentFile);
        ArrayList<FileCache> fileList = new ArrayList<>();
        fileList.add(fileCompat);
        isDeleteRequested = true;
        // Samba files use the normal delete dialog.
        if (isPickMode) {
            showNormalDeleteDialog(this, fileList);
            return;
        }

        // The list always holds one item here, so the count is 1.
        int count = fileList.size();
        if (count == 0) {
            count = FileListManager.getInstance().getSelectedCount();
        }
        String title = HiDiskCommonUtil.getDeleteText(getActivity(), count);
        // The delete thread's folder state is reset before the delete starts.
        DeleteThread.resetDeleteFolderFiles();
        startDelete(fileList, title);

        FileManagerApplication.getInstance().enableAll();
    }

    public final boolean isCloudFile() {
        // isHighlighted on the FileCache decides archiveMode for the start page.
        if (currentFile == null) {
            return false;
        }
        if (currentFile instanceof FileCache) {
            return ((FileCache) currentFile).isHighlighted();
        }
        return false;
    }

    public final void prepareOptionsMenu2(Menu menu) {
        if (currentFile == null) {
            return;
        }
        int category = FileTypeResolver.getFileTypeInfo(baseDir).getFileSortType();
        // Restricted mode hides strongbox and shortcut; otherwise strongbox is enabled.
        if (!AppInfo2.isRestrictedMode()) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_safe, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_safe, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_shortcut, false);
        }

        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_download_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_online_editing, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_compress, true);
        if (!canProcessCurrent()) {
            // Outside samba, the bookmark state is read off the UI thread and then posted with
            // BackgroundExecutor to set the item's title and description.
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, true);
            com.hihonor.honorcloud.base.task.frame.TaskExecutor.getInstance().submit(new ICSimple() {
                private void updateBookmarkItem(boolean isFavorite, Menu optionsMenu) {
                    int titleId = isFavorite
                            ? StringResources.hidisk_menu_delete_favorite_new
                            : StringResources.hidisk_menu_favorite_new;
                    int descriptionId = isFavorite
                            ? StringResources.hidisk_menu_delete_favorite_new_btn
                            : StringResources.hidisk_menu_favorite_new_btn;
                    int bookmarkId = ResourceIds.menu_bookmark;
                    MenuHelper.setMenuItemTitle(optionsMenu, bookmarkId, titleId);
                    MenuHelper.setMenuItemDescription(optionsMenu, bookmarkId, descriptionId);
                }

                @Override
                public void call() {
                    boolean isFavorite = BookMarkDbManager.checkBookmarkExist2(getBaseDir(FileViewFragment.this));
                    BackgroundExecutor.post(() -> updateBookmarkItem(isFavorite, menu));
                }
            });
        }

        // Sort type 6 gets edit, rotate, set-as and print; the others get details and the move
        // button.
        switch (category) {
            case 6:
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                        HiDiskCommonUtil.isHonorPrintEnabled(getActivity()));
                setMenuDesc(menu);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
                break;
            default:
                if (category == 4) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_details, true);
                }
                if (category == 2 || category == 9
                        || category == 7) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
                }
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rotate, false);
                if (HiDiskCommonUtil.isHonorPrintEnabled(getActivity())) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf,
                            HiDiskCommonUtil.matchesFilter(asPreviewItem(currentFile)));
                    setMenuDesc(menu);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
                }
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_more_edit, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_edit_button, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_button, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
                break;
        }
        // Samba paths then lose print (with device support), strongbox, bookmark and label.
        if (canProcessCurrent()) {
            if (DeviceFeatures.isSupported()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_printorpdf, false);
            }
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_safe, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_label, false);
        }
        // The per-type play, edit and extract items are applied last.
        updateMenuForCategory(category, menu);
    }

    /**
     * Fills the preview lists with the previewable entries of the initial file list,
     * keyed by cloud file id or local path.
     */
    public final void collectPreviewFiles() {
        // This appends to fileList2 and fileIdList and does not clear them. Both lists always grow
        // together, so index i in one matches index i in the other. mInitialFileBeans must be
        // non-null.
        for (FileItem item : mInitialFileBeans) {
            boolean fromDalneTia = item.isFromDalneTia();
            boolean isPreviewable = true;
            String fileId;
            if (fromDalneTia) {
                if (mFilterByType) {
                    int category = item.getFileCategory();
                    byte fileType = item.getFileType();
                    // For example a cloud item of category 1 and type 0 stays; one of category 1
                    // and type 3 is dropped.
                    if (category != 0 && fileType != 0) {
                        isPreviewable = false;
                    }
                } else {
                    isPreviewable = item.isFile();
                }
                FileModel fileModel = getCloudFileInfo(item);
                if (fileModel != null) {
                    fileId = fileModel.getFileId();
                    // A cloud model without an id is skipped entirely, because its page has no
                    // key.
                    if (TextUtils.isEmpty(fileId)) {
                        continue;
                    }
                } else {
                    // A cloud item that is not a FileModel gets a null key.
                    fileId = null;
                }
            } else {
                if (mFilterByType) {
                    if (FileTypeResolver.resolve(item.getFile()).getFileSortType() != 6) {
                        isPreviewable = false;
                    }
                } else {
                    isPreviewable = item.isFile();
                }
                fileId = item.getFilePath();
            }
            // Checked items become tabs in filter mode even when they are not previewable.
            if (item.isChecked() && mFilterByType) {
                HiDiskCommonUtil.addTab(item);
            }
            if (isPreviewable) {
                fileList2.add(item);
                fileIdList.add(fileId);
            }
        }
    }

    public void editCurrentFile() {
        // A fast repeat tap is dropped, then the page's file is opened in the editor chooser.
        if (CommonUtils.isFastClick(null)) {
            return;
        }
        if (currentFile == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < fileList2.size()) {
            editWithChooser(fileList2.get(position).getFile());
        }
    }

    public final boolean isBothNotNull(String first, String second) {
        return first != null && second != null;
    }

    public final ArrayList<String> mSelectedPaths2 = new ArrayList<>();

    /**
     * 分享文件
     *
     * @param currCommonFile item
     * @param shareIntent    intent
     */
    public final void shareFile(FileItem currCommonFile, Intent shareIntent) {
        if (currCommonFile == null) {
            return;
        }
        File imageFile = currCommonFile.getFile();
        if (imageFile == null) {
            return;
        }

        String mimeType = FileTypeResolver.resolve(imageFile).getMimeType();
        Uri imageUri;
        MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(imageFile, true);
        imageUri = mediaInfo.getUriValue();
        String mediaType = mediaInfo.getMimeTypeValue();
        if (mediaType != null) {
            String fileExtension = CommonUtils.getFileExtension(imageFile);
            if (fileExtension == null) {
                mimeType = mediaType;
            } else {
                if (!mediaType.equalsIgnoreCase(fileExtension)) {
                    mimeType = mediaType;
                }
            }
        }
        if(TextUtils.isEmpty(mimeType)) {
            FileLog.error("FileViewFragment", "current type error.");
            mimeType = "*/*";
        }
        shareIntent.setType(mimeType);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        CommonUtil.showShareChooser(shareIntent, activity);
    }

    /**
     * Hands the loaded image to the hosting animation activity once and hides the bottom bar.
     */
    public final void startTransition(HwImageView view) {
        if (!backFromViewer) {
            Activity parentActivity = getActivity();
            if (parentActivity instanceof FileViewerAnimationActivity) {
                FileViewerAnimationActivity activity = (FileViewerAnimationActivity) parentActivity;
                activity.onImageReady(view);
                backFromViewer = true;
                barsVisible = false;
                bottomView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 触发图片编辑panel
     * @param editFile 图片路径
     */
    public final void editWithChooser(File editFile) {
        Context context = getActivity();
        if (editFile != null && context != null) {
            Intent intent = new Intent();
            String typestr = FileTypeResolver.resolve(editFile).getMimeType();
            Uri uri;
            MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(editFile, true);
            uri = mediaInfo.getUriValue();
            String tmpTypeStr = mediaInfo.getMimeTypeValue();
            if (tmpTypeStr != null) {
                String fileExtension = CommonUtils.getFileExtension(editFile);
                if (fileExtension == null) {
                    typestr = tmpTypeStr;
                } else {
                    if (!tmpTypeStr.equalsIgnoreCase(fileExtension)) {
                        typestr = tmpTypeStr;
                    }
                }
            }
            if(TextUtils.isEmpty(typestr)) {
                FileLog.error("FileViewFragment", "current type error.");
                typestr = "image/jpeg";
            }
            try{
                intent.setAction("android.intent.action.EDIT");
                // The photos package is preferred when installed; null lets the chooser list any
                // editor.
                intent.setPackage(getPhotosPackage());
                intent.setDataAndType(uri, typestr);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("return-uris-for-multipick", true);
                intent.putExtra("view_from_notepad", true);
                // Result 10107 returns to onActivityResult, where code 102 finishes the viewer.
                startActivityForResult(Intent.createChooser(intent, context.getString(StringResources.hidisk_edit)), 10107);
                FileManagerApplication.getInstance().enableAll();
            } catch (ActivityNotFoundException exception) {
                FileLog.error("FileViewFragment", "use old package edit photo exception");
            } catch (Exception exception) {
                FileLog.error("FileViewFragment", "doEdit exception");
            }
        } else
        {
            FileLog.info("FileViewFragment", "doEdit file is null");
        }
    }

    public final boolean canProcessCurrent() {
        if (currentFile == null) {
            return false;
        }

        FileCache showcase = asPreviewItem(currentFile);
        // True for samba paths. Callers use true to remove items such as print, bookmark and
        // strongbox.
        return StoragePathResolver.getDefault().isSambaPath(showcase, currentFile.getFilePath());
    }

    /**
     * 处理无媒体文件缩略图的点击（云端文件先下载，其余按类型打开）
     */
    public final void onProcessClick() {
        if (CommonUtils.isDefaultCheckPassed()) {
            FileLog.info("FileViewFragment", "procNoMediaFile click too fast");
            return;
        }

        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return;
        }

        final FileItem item = fileList2.get(pos);
        if (item == null) {
            return;
        }

        // A cloud-only cache is downloaded first. onStart sends code 4 with size and path to
        // mUiHandler and records the task so onDownLoadEnd can match it; onError sends code 5.
        if (CloudUtils.isCloudOnlyCache(item)) {
            // 云端文件需要先下载
            Bundle bundle = new Bundle();

            bundle.putInt("priority", 1);
            bundle.putIntArray("fileIdList", new int[]{item.getCloudId()});

            final long fileSize = item.getFileSize();
            CloudSyncManager.getInstance().startDownload(getContext(), bundle, fileSize,
                new CloudSyncManager.StartDownLoadCallBack() {
                    @Override
                    public void onStart(String mFilePath) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = new Pair<>(fileSize, mFilePath);
                        mUiHandler.sendMessage(msg);
                        Pair<String, Integer> pair = new Pair<>(mFilePath, 1);
                        mTaskList.add(pair);
                    }

                    @Override
                    public void onRestart() {
                    }

                    @Override
                    public void onError(int noSpaceError) {
                        mUiHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        } else{
            int fileCategory = item.getFileCategory();
            int fileType = FileTypeResolver.resolve(item.getFile()).getFileSortType();
            // Apps (category 5 or sort type 7) go to openApkFile, archives to setupArchiveFor, the
            // rest to openLocalFile.
            boolean isMediaFile = fileCategory == 5 || fileType == 7;
            boolean isArchive = fileCategory == 4 || fileType == 8;

            if (isMediaFile) {
                openApkFile(item);
            } else if (isArchive) {
                setupArchiveFor(item);
            } else {
                // 打开当前文件
                openLocalFile();
            }
        }
    }

    public final void addCheckedItems(ArrayList<FileItem> commonFiles) {
        ArrayList<FileCache> mediaList = CommonUtils.getMediaList();
        if (!CommonUtils.isEmptyList(mediaList)) {
            for (FileCache model : mediaList) {
                // Only checked media not already in the list are added.
                if (model.isChecked() && !commonFiles.contains(model)) {
                    commonFiles.add(model);
                }
            }
        }
    }

    @Override
    public void cancelMultiMode() {
        // Leaving multi mode also leaves archive selection.
        super.cancelMultiMode();
        closeSelectedMode();
    }

    public final void shareCurrentFile() {
        Intent shareIntent = new Intent();
        // Only the flags are set here; shareFile adds the type, action and stream.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        int pos = viewPager.getCurrentItem();
        if (pos >= 0 && pos < fileList2.size()) {
            shareFile(fileList2.get(pos), shareIntent);
        }
    }

    // 当前页是否按压缩包文件显示
    public boolean isShowArchiveFile2() {
        if (null == fileList2 || fileList2.isEmpty()) {
            FileLog.error("FileViewFragment", "isShowArchiveFile():mRealModels is null");
            return false;
        }

        if (currentPosition < 0 || currentPosition >= fileList2.size()) {
            FileLog.error("FileViewFragment", "isShowArchiveFile():mRealModels index out");
            return false;
        }

        FileItem item = fileList2.get(currentPosition);
        int fileCategory = item.getFileCategory();
        int fileType = FileTypeResolver.resolve(item.getFile()).getFileSortType();
        // Grouping is (cloud and category 4) or sort type 8, so an item whose file resolves to
        // sort type 8 counts whether it is cloud or local.
        return item.isFromDalneTia() && fileCategory == 4 || fileType == 8;
    }

    public final void handleMenuItem2(int id, MenuItem item) {
        // Play and pause need device support and refresh the audio page; details and compress are
        // handled here, the rest by the parent.
        if (isPlayMenuItem(id) && DeviceFeatures.isSupported()) {
            refreshFileInfo();
        } else if (id == ResourceIds.menu_details) {
            procDetailMenu();
        } else if (id == ResourceIds.menu_compress) {
            compressCurrent();
        }else{
            super.onOptionsItemSelected(item);
        }
    }

    public void closeSelectedMode() {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_back_svg);
        }
        allSelected = false;
        // State 0, the adapter leaves selection, then the icon, menu, title and swiping are
        // restored.
        FileListManager.getInstance().updateCurrState(0);
        getCurrentAdapter().ifPresent(ArchivePreAdapter::exitSelectedMode);
        updateActionIcon();
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
        if (titleView2 != null) {
            titleView2.setText(currentFile.getFileName());
        }
        Optional.ofNullable(viewPager).ifPresent(pager -> enablePagerScroll(pager));
    }

    /**
     * 压缩当前文件
     */
    public final void compressCurrent() {
        if (currentFile == null) {
            return;
        }
        FileListManager fileListManager = FileListManager.getInstance();
        // Only the current file is put in the list, with the manager's current state, before
        // doCompress.
        fileListManager.clearFileList(true);
        FileCache fileCache = asPreviewItem(currentFile);
        ArrayList<FileCache> commonFiles = new ArrayList<>();
        commonFiles.add(fileCache);
        fileListManager.setFileList(
            commonFiles, 
            fileListManager.getState(), 
            false);
        doCompress();
    }

    public final void toggleCheck() {
        if (!isAdded()) {
            return;
        }

        if (currentPosition < 0 || currentPosition >= fileList2.size())
            return;
        final FileItem item = fileList2.get(currentPosition);

        // A single-choice picker returns the item at once.
        if (CommonUtils.isFromFilePicker(mFrom)
            && CommonUtils.isSingleSelection(pickNum)) {
            setResultToFilePicker(new ArrayList<>(Collections.singletonList(item)));
            return;
        }

        if (item.isChecked()) {
            item.setChecked(false);
            PageStackManager.getInstance().removeItem(item);
            HiDiskCommonUtil.removeTab(item);
            // Visibility 0 is View.VISIBLE.
            updateBackButton(0, activity.getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
        } else {
            // A new check is allowed below pickNum, or without limit on a special disk path.
            // At the limit nothing changes, but the selection state is still refreshed.
            if (HiDiskCommonUtil.isSpecialDisk(currentFilePath) || PageStackManager.getInstance().getItemCount() < pickNum) {
                item.setChecked(true);
                PageStackManager.getInstance().addItem(item);
                HiDiskCommonUtil.addTab(item);
                updateBackButton(0, activity.getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
            }
        }
        updateSelectTitle();
    }


    public void editCurrent()
    {
        // A repeated call is dropped; then the page's file goes to the system editor.
        if (BaseCommonUtil.isRepeatedCall())
        {
            return;
        }

        if (currentFile == null) {
            return;
        }
        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return;
        }
        editWithSystem(fileList2.get(pos).getFile());
    }

    public final void updateAdapterMode(ArchivePreAdapter adapter) {
        // Sets every entry's selection to allSelected.
        adapter.selectAll2(allSelected);
    }

    public final boolean selectItem(int position) {
        if (currentFile == null) {
            return false;
        }
        // Selects the pager page and makes the item at position current; the archive setup runs
        // only on the first branch.
        if (!selectCurrentPage()) {
            if (!selectCurrentPageIfNotFirst()) {
                return false;
            }
            currentFile = fileList2.get(position);
        } else {
            currentFile = fileList2.get(position);
            currentArchiveEntry = findCachedItem();
            setupArchiveView(currentArchiveEntry, currentFile);
        }
        return true;
    }

    public final boolean openArchiveEntry(int position, boolean selectOnly) {
        FilePagerAdapter.FilePageHolder e = findCachedItem();
        if (e == null) {
            // No holder returns selectOnly as the result.
            return selectOnly;
        }

        if (e.entries == null) {
            return false;
        }

        // A position past the list returns true without opening anything.
        if (position >= e.entries.size()) {
            return true;
        }
        e.selectedEntry = e.entries.get(position);

        // At the root with selectOnly, nothing opens.
        if (e.archivePath.equals(e.password) && selectOnly) {
            return true;
        }
        // A folder becomes the shown folder: frameKey keeps the old one and archivePath takes the
        // entry's parent field. For the ".." entry built by loadArchiveEntries that is the saved
        // frameKey, which goes back one step.
        if (e.selectedEntry.isDirectory()) {
            e.frameKey = e.archivePath;
            e.archivePath = e.selectedEntry.getParent();

            if (e.archiveReader != null) {
                if (e.selectedEntry.getName().equals("..")) {
                    e.archiveReader.popPath(e.selectedPath + File.separator + e.archivePath);
                } else {
                    e.archiveReader.pushPathWithState(e.selectedEntry.getName(),
                        e.selectedPath + File.separator + e.archivePath, true);
                }
            }

            loadArchiveEntries(e.filePath);
        } else {
            // A file entry needs free space for its size before it is extracted.
            if (!archiveHelper.isSpaceAvailable(e.selectedEntry.getSize())) {
                Toast.makeText(activity, StringResources.hint_no_enough_space, Toast.LENGTH_SHORT).show();
                return false;
            }

            String tempArchivePath = archiveHelper.getTempArchivePath();
            String previewPath = tempArchivePath + e.selectedEntry.getName();
            // The entry name is joined to the temp folder, and a name that resolves outside it,
            // such as one with ../ parts, is refused.
            if (!isInsideFolder(tempArchivePath, previewPath)) {
                FileLog.error("FileViewFragment", "preview entry path invalid");
                return false;
            }

            archive = archiveHelper.createArchive(e.cacheFile, false, activity);
            PreviewCallback callback = new PreviewCallback(e.filePath);
            archiveHelper.setPreviewListener(callback);
            archiveHelper.setPromptEnabled(true);
            e.previewPath = previewPath;
            // Extraction runs on a worker; on completion code 5 makes handleFileReady open
            // previewPath.
            extractByNameAsync(archive, e, "firstin");
        }
        return false;
    }

    private static boolean isInsideFolder(String folder, String path) {
        // Canonical paths resolve .. and links, and the trailing separator keeps /x/tmp from
        // matching /x/tmpA. For example /x/tmp/../y becomes /x/y, which is not inside /x/tmp.
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    @Override
    public void endMultiActionMode(Menu menu) {

    }

    public void extractSource(@NonNull FileListManager.SelectMode mode) {
        // DELETE or ADD is set as the select mode, then the archive is extracted for that mode.
        if (mode == FileListManager.SelectMode.DELETE) {
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.DELETE);
            extractCloudFile();
        } else {
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.ADD);
            extractCloudFile();
        }
    }
    // 发起图片编辑
    public final void editWithSystem(File editFile) {
        Context context = getActivity();
        if (editFile != null && context != null) {
            Intent intent = new Intent();
            String typestr = FileTypeResolver.resolve(editFile).getMimeType();
            Uri uri;
            MimeTypeHelper.MediaInfo mediaInfo = MimeTypeHelper.getMediaInfoWithUri(editFile, true);
            uri = mediaInfo.getUriValue();
            String tmpTypeStr = mediaInfo.getMimeTypeValue();
            if (tmpTypeStr != null) {
                String fileExtension = CommonUtils.getFileExtension(editFile);
                if (fileExtension == null) {
                    typestr = tmpTypeStr;
                } else {
                    if (!tmpTypeStr.equalsIgnoreCase(fileExtension)) {
                        typestr = tmpTypeStr;
                    }
                }
            }
            if(TextUtils.isEmpty(typestr)) {
                FileLog.error("FileViewFragment", "current type error.");
                typestr = "image/jpeg";
            }

            // The system EDIT intent goes through a chooser with read and write grants on the
            // media uri.
            intent.setAction(Intent.ACTION_EDIT);
            intent.setDataAndType(uri, typestr);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try{
                startActivity(Intent.createChooser(intent, context.getString(StringResources.hidisk_edit)));
                FileManagerApplication.getInstance().enableAll();
            } catch (ActivityNotFoundException exception) {
                FileLog.error("FileViewFragment", "use old package edit photo exception");
            } catch (Exception exception) {
                FileLog.error("FileViewFragment", "doEdit exception");
            }
        }else{
            FileLog.info("FileViewFragment", "doMoreEdit file is null");
        }
    }


    public final void createShortcut(FileCache item, HwImageView img) {
        // Type 0 goes to ShortCutTask; others take a bitmap from the icon view.
        if (item.getFileType() == 0) {
            FileLog.info("FileViewFragment", "start IMAGE PROCESS");
            new ShortCutTask(activity, null).execute(item);
        } else {
            Bitmap bitmap = null;
            Drawable shortcutDrawable = img.getDrawable();
            if (shortcutDrawable != null) {
                // The bitmap comes from a BitmapDrawable, from the second layer of a LayerDrawable
                // when it is vector, from a VectorDrawable drawn at its own size, or falls back to
                // the unknown-file icon.
                if (shortcutDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) shortcutDrawable).getBitmap();
                } else {
                    if (shortcutDrawable instanceof LayerDrawable) {
                        Drawable secondaryDrawable = ((LayerDrawable) shortcutDrawable).getDrawable(1);
                        if (secondaryDrawable instanceof VectorDrawable) {
                            bitmap = Bitmap.createBitmap(secondaryDrawable.getIntrinsicWidth(),
                                secondaryDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            secondaryDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            secondaryDrawable.draw(canvas);
                        }
                    } else if (shortcutDrawable instanceof VectorDrawable) {
                        bitmap = Bitmap.createBitmap(shortcutDrawable.getIntrinsicWidth(),
                            shortcutDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        shortcutDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shortcutDrawable.draw(canvas);
                    } else {
                        Resources res = getRes();
                        if (res != null) {
                            bitmap = ((BitmapDrawable) res.getDrawable
                                (DrawableIds.hidisk_icon_unknown_grid)).getBitmap();
                        } else {
                            bitmap = null;
                        }
                    }
                }
                ShortcutMenu shortcutMenu = new ShortcutMenu(activity, item.getFile(), bitmap);
                shortcutMenu.onMenuItemClick(activity, item.getFile(), null);
            } else {
                FileLog.info("FileViewFragment", "ShortCut drawable = null");
            }
        }
    }

    public final void hideLandscapeMenus(Menu menu) {
        // Shows the landscape group, share, the copy button and open-with; updateMenuState uses
        // this in archive mode.
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_landscape, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_land, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
    }

    @Override
    public void fileViewFinish() {
        // Runs handleBack only after a move has started from this page.
        if (isMenuActive) {
            handleBack();
        }
    }

    /**
     * 移动当前文件
     */
    public void moveCurrent() {
        if (currentFile == null) {
            FileLog.info("FileViewFragment", "doMove mCurrCommonFile is null");
            return;
        }
        // check if is working
        if (isWorkingInBackGround()) {
            return;
        }
        // toPreviewItem wraps a cloud model, so both kinds of item can be moved.
        FileCache fileCache = toPreviewItem(currentFile);
        FileListManager fileListManager = FileListManager.getInstance();
        fileListManager.clearFileList(true);

        ArrayList<FileCache> commonFiles = new ArrayList<>();
        commonFiles.add(fileCache);

        FileListFragment.setIsFromPickPath(true);
        // State 2 with this file only, then the picker starts; isMenuActive lets fileViewFinish
        // drop the page.
        FileListManager.getInstance().updateCurrState(2);
        fileListManager.setFileList(commonFiles, 2, true);
        isMenuActive = true;
        int navType = 0;
        startPickPathActivity(navType, true);

        FileManagerApplication.getInstance().enableAll();
    }

    public String getAddCurNode() {
        FilePagerAdapter.FilePageHolder presentEntry = findCachedItem();
        if (presentEntry == null) {
            // Folder inside the archive for adding files: empty with no page or at the root,
            // otherwise the corrected archivePath.
            return "";
        }

        if (TextUtils.equals(presentEntry.archivePath, presentEntry.password)) {
            return "";
        }

        return ArchiveUtil.correctionPath(presentEntry.archivePath);
    }

    @Override
    public Bundle getBundle4GlobalCollect() {
        ArrayList<FileCache> fileCaches = new ArrayList<>();
        // The list holds null when the current item is not a FileCache.
        fileCaches.add(currentFile instanceof FileCache ? (FileCache) currentFile : null);
        Bundle bundle = getCurrentContent4GlobalCollect(fileCaches);
        bundle.putBoolean("support", true);
        return bundle;
    }

    public List<String> getNewFileList() {
        // Copy, so callers cannot change the stored paths.
        return new ArrayList<>(mSelectedPaths2);
    }

    public List<String> getSelectedList() {
        // Empty when there is no page or adapter.
        return Optional.ofNullable(findCachedItem())
            .map(holder -> getArchivePreAdapter(holder))
            .map(ArchivePreAdapter::getSelectedNames)
            .orElse(new ArrayList<>());
    }

    public final void loadImageInto(FileViewerImageView viewImageSwitcher, String path) {
        BitmapDrawable bmpDrawable = null;
        ThumbnailCache mBitmapCache = ThumbnailCache.getInstance();
        // Uses the cached bitmap if present; otherwise decodes and caches it, then tries again,
        // and falls back to the picture icon.
        bmpDrawable = mBitmapCache.getBitmap(path, false);
        if (viewImageSwitcher != null) {
            if (bmpDrawable != null) {
                viewImageSwitcher.setImageBitmap(bmpDrawable.getBitmap());
            } else {
                if (bmpDrawable == null) {
                    cacheThumbnail(path);
                }
                bmpDrawable = mBitmapCache.getBitmap(path, false);
                if (bmpDrawable != null) {
                    viewImageSwitcher.setImageBitmap(bmpDrawable.getBitmap());
                } else {
                    viewImageSwitcher.setImageResource(DrawableIds.hidisk_icon_picture_grid_new);
                }
            }
            // The first loaded image is handed to the animation host, then the loading bar hides.
            startTransition(viewImageSwitcher);

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    public final void loadArchiveEntries(String entryKey) {
        ArrayList<ArchiveNode> entryFiles = null;
        FilePagerAdapter.FilePageHolder filePageHolder = findPageHolder(entryKey);

        if (filePageHolder == null) {
            return;
        }

        // Cleared in place, because the adapter holds this same list.
        filePageHolder.entries.clear();

        if (filePageHolder.archiveFrames != null) {
            // The frame for the folder shown, keyed by archivePath.
            entryFiles = (ArrayList<ArchiveNode>) filePageHolder.archiveFrames.get(filePageHolder.archivePath);
        }

        if (entryFiles != null) {
            ArrayList<ArchiveNode> folderEntries = new ArrayList<ArchiveNode>();
            ArrayList<ArchiveNode> fileEntries = new ArrayList<ArchiveNode>();

            // The first node of each frame is kept out of sorting and shown on top, except at the
            // root.
            if (!filePageHolder.archivePath.equals(filePageHolder.password)) {
                filePageHolder.entries.add(entryFiles.get(0));
            }

            int firstChild = 1;
            // Make folder entries ahead of file entries.
            for (int i = firstChild, len = entryFiles.size(); i < len; i++) {
                ArchiveNode entry = entryFiles.get(i);
                if (!entry.isDirectory()) {
                    fileEntries.add(entry);
                } else {
                    folderEntries.add(entry);
                }
            }

            try {
                Collections.sort(folderEntries);
                Collections.sort(fileEntries);
            } catch (Exception e) {
                FileLog.error("FileViewFragment", "ComparableTimSort err.");
            }

            filePageHolder.entries.addAll(folderEntries);
            filePageHolder.entries.addAll(fileEntries);
        } else {
            // A folder without a frame shows only a ".." entry whose parent is frameKey, leading
            // back one step.
            ArchiveNode entry = new ArchiveNode();
            entry.setName("..");
            entry.setParent(filePageHolder.frameKey);
            entry.setDirectory(true);
            ArrayList<ArchiveNode> folderEntries = new ArrayList<ArchiveNode>();
            folderEntries.add(entry);
            filePageHolder.entries.addAll(folderEntries);
        }

        if (filePageHolder.archiveAdapter != null) {
            filePageHolder.archiveAdapter.notifyDataSetChanged();
        }
    }


    // return null if data not ready
    public final Uri currentUri() {
        // Returns the media uri of the page shown. Each step, from pager and list to item and
        // file, returns null when it is missing.
        if (viewPager == null || fileList2 == null) {
            return null;
        }

        int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= fileList2.size()) {
            return null;
        }

        FileItem item = fileList2.get(pos);
        if (item == null) {
            return null;
        }
        File file = item.getFile();
        if (file == null) {
            return null;
        }

        Uri uri = MimeTypeHelper.getMediaInfoWithUri(file, true).getUriValue();
        return uri;
    }

    public final void clearTabHighlight(String path) {
        if (path == null) {
            return;
        }
        // The image is found by its key + "path" tag, or inside the page layout; its highlight is
        // cleared.
        HwImageView preTabImg = viewPager.findViewWithTag(path + "path");
        if (preTabImg == null) {
            View parentView = (View) mTabsAdapter.findViewByTag(path);
            if (parentView != null) {
                preTabImg = (HwImageView) ViewUtil.findChildView(parentView,
                    ResourceIds.image);
            }
        }
        if (preTabImg != null) {
            preTabImg.setBackgroundColor(Color.TRANSPARENT);
        }
    }
  /**
   * Request code for the custom open activity, handled by onActivityResultCompress.
   */
  private static final int REQ_EXTRACT_TO = 5;
  /**
   * Request code whose result carries files to add to the archive (see onActivityResult).
   */
  private static final int REQ_CODE_ENCRYPT = 902;

  public final void applyPreviewLayout() {
    if (currentFile == null) {
      return;
    }

    if (currentFile instanceof FileCache) {
      FileCache fileCache = (FileCache) currentFile;
      MimeType fileState =
          FileTypeResolver.resolveState(fileCache.getFile());
      // Only the animation host uses the drag state.
      if (!(activity instanceof FileViewerAnimationActivity)) {
        return;
      }

      // File types below 4 are treated as long-cacheable; for those the image bounds give the
      // aspect ratio, smaller over larger. For example 1000 x 4000 gives 0.25.
      boolean isLongCacheable = fileState.getFileType() < 4;
      float scaleRatio = 0.0F;
      if (isLongCacheable) {
        BitmapFactory.decodeFile(fileCache.getFilePath(), decodeOptions);
        int imageWidth = decodeOptions.outWidth;
        int imageHeight = decodeOptions.outHeight;
        scaleRatio = Math.min((imageWidth * 1.0f) / imageHeight,
            (imageHeight * 1.0f) / imageWidth);
      }

      ((FileViewerAnimationActivity) activity).updateDragState(
          fileCache.getUploadPriority(),
          fileCache.getUploadFlags(),
          isLongCacheable,
          scaleRatio);
    }
  }

  public final void playVideo() {
    // A fast repeat tap is dropped; then the page's video goes to the DRM viewer.
    if (HiDiskCommonUtil.isFastClick(null)) {
      FileLog.info("FileViewFragment", "procVideo click too fast");
      return;
    }
    int index = viewPager.getCurrentItem();
    if (index < 0 || index >= fileList2.size()) {
      return;
    }
    playVideoAt(index);
  }

  public void openFile(File file) {
    if (file == null || activity == null) {
      return;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    // setFlags replaces any earlier flags. The receiver gets read and write access to the content URI.
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

    // The FileProvider uri with this authority is what the receiving app gets.
    Uri uri = FileProvider.getUriForFile(
        activity, "com.hihonor.filemanager.share.fileprovider", file);
    // An unknown type asks which app to use, through the open dialog.
    String type = FileTypeResolver.getMimeType(file);
    if (type == null) {
      ThirdOpenUtil.showOpenDialog(activity, file, new EmptyKeyListener(),
          localDiskToast, REQ_EXTRACT_TO, false, null);
      return;
    }
    boolean downloaded = false;
    // A j2me descriptor goes straight to the installer class named here.
    if (type.equals("text/vnd.sun.j2me.app-descriptor")) {
      intent.setClassName("jp.aplix.midp", "jp.aplix.midp.MidletInstaller");
      intent.setDataAndType(uri, type);
      try {
        startActivity(intent);
      } catch (Exception exception) {
        localDiskToast.showToast(StringResources.open_failure_msg, 0);
      }
      return;
    } else if (file.getName().toLowerCase(FileTypeResolver.LOCALE)
        .endsWith(".rm")) {
      String realType = MimeTypeHelper.getAudioMimeType(file);
      if (realType == null) {
        realType = "video/x-pn-realvideo";
      }

      type = realType;
      intent.setDataAndType(uri, type);
      downloaded = true;
    } else if (!type.contains("zip") && !type.contains("rar") && !type.contains(
        "7z")) {
      intent.putExtra(
          "forbid_packages", "com.hihonor.filemanager;com.hihonor.filemanager");
      intent.setDataAndType(uri, type);
      downloaded = false;
    } else {
      intent.setClass(activity, ArchivePreviewActivity.class);
      intent.putExtra("fileUri", Uri.fromFile(file));
      intent.setDataAndType(uri, type);
      downloaded = true;
    }

    // The downloaded flag picks openInCustomActivity; otherwise the intent is started directly.
    if (downloaded) {
      try {
        ThirdOpenUtil.openInCustomActivity(
            activity, intent, file, REQ_EXTRACT_TO, 0);
      } catch (ActivityNotFoundException exception) {
        FileLog.error("FileViewFragment", "viewSelectedFile activity not found");
        Toast.makeText(activity, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
        // A missing activity shows a toast and also posts a warning dialog through the scan pool,
        // which showError moves back to the main thread.
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
          @Override
          public void run() {
            FileViewFragment.showError(FileViewFragment.this,
                activity.getString(StringResources.open_failure_msg));
          }
        });
      } catch (Exception exception) {
        FileLog.error("FileViewFragment", "viewSelectedFile error");
      }
    } else {
      try {
        activity.startActivity(intent);
      } catch (ActivityNotFoundException exception) {
        FileLog.error("FileViewFragment", "viewSelectedFile activity not found");
        Toast.makeText(activity, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
          @Override
          public void run() {
            FileViewFragment.showError(FileViewFragment.this,
                activity.getString(StringResources.open_failure_msg));
          }
        });
      } catch (Exception exception) {
        FileLog.error("FileViewFragment", "viewSelectedFile error");
      }
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
  }

  @Override
  public void initReportParam() {
  }

  public final void printOrExportToPdf() {
    if (BaseCommonUtil.isRepeatedCall()) {
      FileLog.info("FileViewFragment", "doPrintOrExportPdf is fastClick");
      return;
    }

    if (currentFile == null || activity == null) {
      FileLog.info("FileViewFragment", "do print or export to pdf  file is null");
      return;
    }

    // Only FileCache items are printed; the media uri is passed in choose_uri.
    FileCache cloudFile = asPreviewItem(currentFile);
    if (cloudFile != null) {
      File file = cloudFile.getFile();
      if (file == null || !file.exists()) {
        ToastUtil.showToastRes(StringResources.file_not_exist);
        return;
      }
      ArrayList<Uri> uris = new ArrayList<>();
      uris.add(MimeTypeHelper.getMediaInfoWithUri(file, true).getUriValue());
      try {
        Intent flagIntent = new Intent();
        flagIntent.setAction("com.hihonor.print.acton.PREVIEW");
        // The older print service or the print assistant is started, and the chosen package gets
        // read access to the uri.
        if (HiDiskCommonUtil.isOldHonorPrintEnabled(activity)) {
          flagIntent.setClassName(
              "com.hihonor.printservice",
              "com.hihonor.print.ui.preview.PrintPreviewActivity");
          activity.grantUriPermission(
              "com.hihonor.printservice", uris.get(0), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
          flagIntent.setClassName(
              "com.hihonor.printassistant",
              "com.hihonor.print.ui.preview.PrintPreviewActivity");
          activity.grantUriPermission(
              "com.hihonor.printassistant",
              uris.get(0),
              Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        flagIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        flagIntent.putParcelableArrayListExtra("choose_uri", uris);
        activity.startActivity(flagIntent);
      } catch (ActivityNotFoundException exception) {
        FileLog.error(
            "FileViewFragment", "start ConvertPdf ActivityNotFoundException");
      }
    }
  }

  public final void placeMenu(View menuView, int defaultSpaceId, int rightRoundSpaceId) {
    if (menuView == null) {
      return;
    }

    if (activity == null) {
      return;
    }

    // Picks multi-window, landscape or portrait and hands the margins to setLayoutMargins.
    if (HiDiskCommonUtil.isInMultiWindowMode(activity)) {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.MULTI);
    } else if (HiDiskCommonUtil.isLandscape(activity)) {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.LANDSCAPE);
    } else {
      setLayoutMargins(
          menuView, defaultSpaceId, rightRoundSpaceId, DisplayMode.PORTRAIT);
    }
  }

  public void startRename(int type) {
    Activity menuActivity = getActivity();
    if (currentFile == null || menuActivity == null) {
      FileLog.info("FileViewFragment", "doRename mCurrCommonFile is null");
    } else {
      // The item keeps its position so the rename handler can find its page.
      currentFile.setPosition(currentPosition);
      procOptionMenuForRename(type, asPreviewItem(currentFile));
    }
  }

  public final void refreshTabs() {
    // getItemPosition returns POSITION_NONE, so notifying rebuilds every page, then the menu.
    mTabsAdapter.notifyDataSetChanged();
    pageController.updateMenuState();
  }

  public void keyBackPressed() {
    // During archive selection, back only leaves selection.
    if (isShowArchiveFile2()
        && FileListManager.getInstance().isRenameState()) {
      closeSelectedMode();
    } else if (currentFile == null) {
      finishActivity();
    } else {
      int fileCategory =
          FileTypeResolver.resolveFileType(baseDir).getFileSortType();
      // Non-archive pages finish on back.
      if (currentFile.getFileCategory() != 4 && fileCategory != 8) {
        finishActivity();
      } else {
        FilePageHolder pageHolder = findCachedItem();
        if (pageHolder == null) {
          finishActivity();
        } else {
          // Inside a subfolder, back goes up one folder: the key up to the last separator, or the
          // root key when there is none. For example "docs/img" goes to "docs", and "docs" to the
          // root.
          if (FilePageHolder.getArchivePath(pageHolder) != null
              && !FilePageHolder.getArchivePath(pageHolder)
                  .equals(FilePageHolder.getPassword(pageHolder))) {
            try {
              int idx = FilePageHolder.getArchivePath(pageHolder)
                            .lastIndexOf(File.separator);
              if (idx == -1) {
                FilePageHolder.setFrameKey(pageHolder,
                    FilePageHolder.getPassword(pageHolder));
                FilePageHolder.setArchivePath(pageHolder,
                    FilePageHolder.getFrameKey(pageHolder));
              } else {
                FilePageHolder.setFrameKey(pageHolder,
                    FilePageHolder.getArchivePath(pageHolder).substring(
                        0, idx));
              }
            } catch (Exception exception) {
              FileLog.error("FileViewFragment", "keyBackPressed error");
            }

            // The shown folder becomes the new frameKey, the list reloads and the path bar pops to
            // it.
            FilePageHolder.setArchivePath(
                pageHolder, FilePageHolder.getFrameKey(pageHolder));
            loadArchiveEntries(pageHolder.filePath);
            if (FilePageHolder.getArchiveReader(pageHolder) != null) {
              FilePageHolder.getArchiveReader(pageHolder).popPath(
                  FilePageHolder.getSelectedPath(pageHolder)
                  + File.separator
                  + FilePageHolder.getArchivePath(pageHolder));
            }

            return;
          }

          finishActivity();
        }
      }
    }
  }

  public final void savePausePosition(String path) {
    if (durationCache == null) {
      durationCache = new HashMap<>();
    }

    // Stores the last progress for the path and resets it, so one progress value is saved once.
    if (lastUpdateTime > 0L && !TextUtils.isEmpty(path)) {
      durationCache.put(path, lastUpdateTime);
      lastUpdateTime = 0L;
    }
  }
  public long lastUpdateTime;

  public final void updateCurrentTab() {
    if (FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
      if (FilePagerAdapter.getPageCache(mTabsAdapter).size() > 0) {
        Iterator pageIterator =
            FilePagerAdapter.getPageCache(mTabsAdapter).iterator();
        while (pageIterator.hasNext()) {
          SoftReference holderRef =
              (SoftReference) pageIterator.next();
          FilePageHolder holder =
              (FilePageHolder) holderRef.get();
          // A cleared reference or a missing current file returns at once.
          if (holder == null) {
            return;
          }

          if (currentFile == null) {
            return;
          }

          String filePath = currentFile.getFilePath();
          if (filePath != null
              && filePath.equals(holder.filePath)) {
            // Sort type 4 by name rotates the view with an animation; anything else rotates the
            // bitmap.
            if (FileTypeResolver.resolveByName(currentFile.getFileName(),
                    false)
                    .getFileSortType()
                == 4) {
              rotateImage(holder.thumbView);
            } else {
              rotateCloudImage(holder);
            }
            return;
          }
        }
      }
    }
  }

  public final void setPlayPauseVisible(String path, boolean visible, boolean save) {
    FilePageHolder pageHolder = findCachedItem();
    if (pageHolder == null) {
      return;
    }
    if (pageHolder.overlayIcon == null) {
      return;
    }
    if (pageHolder.bottomBar == null) {
      return;
    }
    // A null path applies to the page shown; otherwise the path must equal the page title, which
    // holds its play path.
    if ((path != null) && (!path.equals(pageHolder.title))) {
      return;
    }
    // Playing hides the play icon and shows the pause bar, and the reverse when stopped.
    if (visible) {
      pageHolder.overlayIcon.setVisibility(View.GONE);
      pageHolder.bottomBar.setVisibility(View.VISIBLE);
    } else {
      pageHolder.overlayIcon.setVisibility(View.VISIBLE);
      pageHolder.bottomBar.setVisibility(View.GONE);
    }
    if (save) {
      pageController.updateMenuState();
    }
  }

  public void openCurrentFile() {
    if (activity == null) {
      return;
    }
    int position = viewPager.getCurrentItem();
    // Opens the page's file with the ringtone or attach handler.
    if (position >= 0 && position < fileList2.size()) {
      openFileWithApp(fileList2.get(position).getFile());
    }
  }

  public final void updateAudioDuration(Object note) {
    if (!(note instanceof Bundle)) {
      return;
    }
    Bundle params = (Bundle) note;
    FilePageHolder pageView = findPageHolder(params.getString("file_path"));
    if (pageView == null) {
      return;
    }
    if (pageView.controlLayout == null) {
      return;
    }
    if (pageView.sizeText == null) {
      return;
    }
    if (pageView.dateText == null) {
      return;
    }
    if (pageView.progressBar == null) {
      return;
    }

    String queryPath = params.getString("play_path");
    if ((queryPath != null) && (!queryPath.equals(pageView.title))) {
      return;
    }

    // For example 185400 ms rounds to 185 s, shown as 03:05. The duration is stored in fileSize
    // for restorePlayProgress.
    long duration = params.getLong("audio_duration");
    pageView.controlLayout.setVisibility(View.VISIBLE);
    pageView.fileSize = duration;
    int playSeconds = Math.round((duration * 1.0F) / 1000.0F);
    pageView.dateText.setText(DateUtils.formatElapsedTime(playSeconds));
  }

  @Override
  public void updateTitleCount() {
    int size = getSelectedList().size();
    FileLog.info("FileViewFragment", "updateTitleCount : " + size);
    String selectString;
    // Shows the selected entry count, or "not selected" when none.
    if (size > 0) {
      String countStr = NumberFormatUtil.formatNumber(size);
      if (!isAdded()) {
        FileLog.error("FileViewFragment",
            "updateTitleCount Fragment not "
                + "attached to Activity");
      }
      selectString =
          getResources().getQuantityString(StringRes2.select_title_new, size, countStr);
    } else {
      selectString = getString(StringResources.not_selected);
    }
    if (titleView2 != null) {
      titleView2.setText(selectString);
    }
  }

  public void shareFile() {
    // A repeated call is dropped; a missing file or activity only logs.
    if (BaseCommonUtil.isRepeatedCall()) {
      return;
    }

    if (currentFile == null || activity == null) {
      FileLog.info("FileViewFragment", "doShare file is null");
    } else {
      shareCurrentFile();
    }
  }

  public final void placeMenuForView(View view) {
    if (activity == null) {
      return;
    }
    // Landscape and multi-window use 10 dp top and 24 dp bottom. Portrait uses 80 and 86, so the
    // top margin is status plus action bar plus dp(80).
    if (HiDiskCommonUtil.isInMultiWindowMode(activity)
        || HiDiskCommonUtil.isLandscape(activity)) {
      placeMenu(view, 10, 24);
    } else {
      placeMenu(view, 80, 86);
    }
    updateSideMargins(view, 24, 24);
  }

  public void loadCurrentImage() {
    int position = viewPager.getCurrentItem();

    if (position < 0 || position >= fileList2.size()) {
      return;
    }

    FileItem file = fileList2.get(position);
    if (file == null) {
      return;
    }

    FileCache cloudFile = asPreviewItem(file);
    // An off-screen image view is built only to get the icon for the shortcut: a DRM icon or the
    // type icon.
    HwImageView imageView = new HwImageView(activity);
    if (cloudFile.isDrm()) {
      if (getActivity() != null) {
        DrmIconHelper.setDrmIcon(getResources(), imageView,
            cloudFile.getDrmDcfType(), cloudFile.getDrmMimeType(),
            cloudFile.isAvailable(), cloudFile.getFilePath());
      }
    } else {
      folderIconProvider.showIconByFileType(
          imageView, cloudFile.getFilePath(), cloudFile, false, false);
    }
    createShortcut(cloudFile, imageView);
  }

  public final void onListItemClick2(AdapterView<?> container, View itemView,
      int position, long id) {
    // In selection mode a tap toggles the entry and refreshes the bar; otherwise the entry opens.
    if (getCurrentAdapter()
            .map(adapter -> toggleArchiveItem(itemView, position, adapter))
            .orElse(false)) {
      allSelected = getCurrentAdapter()
                        .map(ArchivePreAdapter::isAllSelected)
                        .orElse(false);
      prepareActionBar(getActionBar());
    } else {
      openArchiveEntry(position, false);
    }
  }

  public final void updateLayoutForOrientation(boolean forceRefresh) {
    if (activity == null) {
      return;
    }
    int orientation = activity.getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
      int actionBarHeight = ConfigConstants.getTitleBarHeight();
      int bottomHight = bottomOffset;
      int navHeight = 0;
      if (HiDiskCommonUtil.isNavigationBarMinimal(activity)) {
        navHeight = HiDiskCommonUtil.getNavigationBarHeight(activity);
      }
      // For example a 2400 px screen, 100 px status bar, 150 px title bar, no bottomOffset or
      // navigation bar and 24 px margins: 2400 - 250 = 2150, minus 48 gives a 2102 px detail
      // height.
      int maxHeight = HiDiskCommonUtil.getScreenHeight(
                          activity)
          - statusHeight - actionBarHeight - bottomHight - navHeight;

      RelativeLayout.LayoutParams topLayoutParams =
          (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
      topLayoutParams.topMargin = statusHeight + actionBarHeight
          + activity.getResources().getDimensionPixelSize(
                DimenResourceIds.magic10_elementsMarginVerticalL);
      bottomLayout2.setLayoutParams(topLayoutParams);

      int top =
          activity.getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
      maxHeight = maxHeight - (top * 2);
      mDetailScroll.setMaxHeight(maxHeight);
      updateTopMargin(true);
      if (activity instanceof FileViewerActivity && allowFullscreen) {
        ((FileViewerActivity) activity).setBottomViewHidden(false);
      }
    } else {
      int actionBarHeight = ConfigConstants.getTitleBarHeight();
      int bottomHight = bottomOffset;
      int maxHeight = HiDiskCommonUtil.getScreenHeight(activity)
          - actionBarHeight - bottomHight;
      int statusHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);

      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) bottomLayout2.getLayoutParams();
      params.topMargin = statusHeight + actionBarHeight
          + activity.getResources().getDimensionPixelSize(
                DimenResourceIds.magic10_elementsMarginVerticalL);

      // Landscape centres the pane and limits its width to the smaller screen side.
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      params.width = Math.min(
          HiDiskCommonUtil.getScreenHeight(activity),
          HiDiskCommonUtil.getScreenWidthPixels(activity));
      bottomLayout2.setLayoutParams(params);

      int top =
          activity.getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalL);
      maxHeight = maxHeight - (top * 2);
      mDetailScroll.setMaxHeight(maxHeight);
      updateTopMargin(false);
      if (activity instanceof FileViewerActivity) {
        ((FileViewerActivity) activity).setBottomViewHidden(true);
      }
    }

    // Without forceRefresh (the refresh message) cached pages re-place their panels; with it (a
    // configuration change) the adapter rebuilds every page.
    if (!forceRefresh && mTabsAdapter != null) {
      if (FilePagerAdapter.getPageCache(mTabsAdapter) != null) {
        for (SoftReference holder :
            (ArrayList<SoftReference>) FilePagerAdapter
                .getPageCache(mTabsAdapter)) {
          FilePageHolder pageView = (FilePageHolder) holder.get();
          if (pageView == null) {
            continue;
          }
          placeMenuForView(pageView.bottomInfoLayout);
          int spaceId = -1;
          if (pageView.controlLayout != null
              && pageView.controlLayout.getVisibility() == View.GONE) {
            spaceId = 24;
          }
          placeMenu(pageView.coverView, 10, spaceId);
          updateSideMargins(pageView.coverView, 24, 24);
          placeMenu(pageView.controlLayout, -1, 12);
          updateSideMargins(pageView.controlLayout, 24, 24);
          applyFoldMargin(pageView.contentLayout);
        }
      }
    }

    if (forceRefresh && mTabsAdapter != null) {
      mTabsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_EXTRACT_TO:
        onActivityResultCompress(resultCode, data);
        break;
      case 10107:
        // The edit result code 102 finishes the viewer.
        if (resultCode == 102) {
          finishActivity();
        }

        if (currentFile == null) {
          return;
        }

        if (currentFile.isFromDalneTia()) {
          FileLog.info("FileViewFragment", "edit return no data");
        }
        break;
      case 10103:
        if (data != null && isMenuActive) {
          HiDiskCommonUtil.setRtl(true);
        }
        // Leaving the picker resets state 1 (copy) to 0.
        if (FileListManager.getInstance().getState() == 1) {
          FileListManager.getInstance().updateCurrState(0);
        }
        break;
      case REQ_CODE_ENCRYPT:
        if (resultCode != Activity.RESULT_OK) {
          break;
        }
        ArrayList<String> filesFromIntent = ArchiveUtil.getFilesFromIntent(data);
        // No files picked leaves selection mode.
        if (filesFromIntent.isEmpty()) {
          closeSelectedMode();
          return;
        }
        // Archives that cannot be written back are extracted with the new files; zip and 7z ask
        // first.
        if (!checkCurrentFileSupported()) {
          mSelectedPaths2.clear();
          mSelectedPaths2.addAll(filesFromIntent);
          extractSource(FileListManager.SelectMode.ADD);
        } else {
          showRecompressionDialog(
              FileListManager.SelectMode.ADD, filesFromIntent);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View view) {
    if (view == null) {
      FileLog.info("FileViewFragment", "onClick view is null");
    } else {
      if (view.getId() == ResourceIds.file_view_image_layout) {
        // An image tap first hides the detail pane, otherwise it toggles fullscreen.
        if (bottomLayout2.getVisibility() == View.VISIBLE) {
          bottomLayout2.setVisibility(View.GONE);
        } else {
          toggleFullscreen(true, false);
        }
      } else if (view.getId() == ResourceIds.file_viewer_video_icon) {
        playVideo();
      } else {
        // Audio play and pause both go to refreshFileInfo.
        if (view.getId() != ResourceIds.image_audio_play && view.getId() != ResourceIds.view_audio_pause) {
          if (view.getId() == ResourceIds.cloud_load_button) {
            loadOriginalImage();
          } else if (view.getId() == ResourceIds.button_open_no_media) {
            onProcessClick();
          } else if (view.getId() == ResourceIds.file_view_actionbar_button) {
            toggleMoreMenu();
          }
        } else {
          refreshFileInfo();
        }
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    FileLog.info("FileViewFragment", "onConfigurationChanged start");
    if (isShowArchiveFile2() && FileListManager.getInstance().isRenameState()) {
      closeSelectedMode();
    }

    // Open dialogs are closed before the layout changes; dialog is inherited.
    if (dialog3 != null) {
      dialog3.dismiss();
      dialog3 = null;
    }

    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }

    // The zoom limit, page layouts and detail pane are redone for the new orientation, with a
    // forced adapter rebuild.
    setMaxZoomScale();
    updatePageLayouts();
    updateLayoutForOrientation(true);
    if (activity != null && activity instanceof FileViewerActivity) {
      ((FileViewerActivity) activity).invalidateOptionsMenuSuper();
    }

    super.onConfigurationChanged(newConfig);

    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // Portrait sets the detail height from the bottom view.
      adjustDetailViewHeight(getActivity(), bottomView);
    }
    resetOutFolderMenu2();

    FileLog.info("FileViewFragment", "onConfigurationChanged end");
  }

  public static class EmptyKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
      return false;
    }
  }

    public View mCoverView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HiDiskCommonUtil.clearSelection();
        // The instance is kept across configuration changes, so onCreate and its setup run once.
        setRetainInstance(true);
        activity = getActivity();
        if (activity == null) {
            return;
        }
        isFileViewerView = true;
        // The viewer's bar carries its menu (resetMenu: details, open with, copy, move, ...).
        setHasOptionsMenu(true);
        // Order matters: data first, since initActionBar needs currentFile, then the receiver.
        initFileData();
        initResources();
        initActionBar();
        registerReceivers();
        ConfigConstants.setInFileViewer(true);
        HiDiskCommonUtil.setRtl(true);
        // Paired with releaseCache in onDestroy.
        ThumbnailCache.getInstance().acquireCache();
        // 云同步Fragment回调
        CloudSyncManager.getInstance().addCallback(this);
        // 一碰传注册回调
        TalroRel.getInstance().register(getActivity(),
                1, mShareCallback);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu,
        MenuInflater inflater) {
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // 横屏且非分屏模式
        if (HiDiskCommonUtil.isLandscape(activity) && !HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            ActionBarUtils.setDynamicSplitToolbar(activity.getActionBar(), false);
        } else {
            ActionBarUtils.setDynamicSplitToolbar(activity.getActionBar(), true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mCoverView = inflater.inflate(LayoutIds.fragment_file_viewer,
            container, false);
        activity = getActivity();
        initViews(mCoverView);
        // Reflection on the pager's fling settings.
        adjustViewPagerFling();

        // Empty lists finish the activity, though the view is still built.
        if (fileList2.isEmpty() || fileIdList.isEmpty()) {
            FileLog.error("FileViewFragment", "mRealFileUrls pr mRealFileUrls is empty.finish");
            activity.finish();
        }
        // The adapter attaches itself to viewPager in its constructor, so initViews must run
        // first.
        mTabsAdapter = new FilePagerAdapter(fileIdList);
        viewPager.setCurrentItem(currentPosition);
        showDetail();
        initSplitActionBar();
        return mCoverView;
    }

    @Override
    public void onDestroy() {
        // Releases in the reverse of onCreate: caches, lists, dialogs, share, receiver and audio.
        ThumbnailCache.getInstance().releaseCache();
        FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.NONE);
        // 清除解压缓存
        ArchiveUtil.clearExtractCache(getContext());
        mSelectedPaths2.clear();

        // 释放Holder对象
        if (mTabsAdapter != null) {
                    ArrayList<FilePagerAdapter.FilePageHolder> pageCache = FilePagerAdapter.getPageCache(mTabsAdapter);
                    pageCache.clear();
                    FilePagerAdapter.setPageCache(mTabsAdapter, null);
            mTabsAdapter = null;
        }
        if (mInitialFileBeans != null) {
            mInitialFileBeans.clear();
            mInitialFileBeans = null;
        }
        if (fileList2 != null) {
            fileList2.clear();
            fileList2 = null;
        }
        if (fileIdList != null) {
            fileIdList.clear();
            fileIdList = null;
        }
        if (cachedData != null) {
            cachedData = null;
        }
        if (dialog3 != null) {
            dialog3.dismiss();
            dialog3 = null;
        }
        if (baseDir != null) {
            baseDir = null;
        }
        if (getActivity() != null) {
            TalroRel.getInstance().release((getActivity()));
        }
        releaseResources();
        LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(mReceiver);
        MenuModeManager.getInstance().removeHandler(this);
        if (DeviceFeatures.isSupported()) {
            AudioPlayManager.getInstance().init();
        }
        ConfigConstants.setInFileViewer(false);
        PasteStateHolder.getInstance().setState(null);
        super.onDestroy();
        CloudSyncManager.getInstance().removeCallback(this);
        if (extractTask != null) {
            extractTask.cancel(true);
            extractTask = null;
        }
    }

    @Override
    public void onDownLoadEnd(Bundle bundle) {
        // Only downloads started by this fragment are handled.
        final Object downloadBean = getDownloadBean(bundle);
        if (downloadBean == null) {
            return;
        }
        final int ret = bundle.getInt("result");
        int[] successIds = bundle.getIntArray("downloadSuccessIds");
        int[] failIds = bundle.getIntArray("downloadFailIds");

        // Code 5 to mUiHandler, as onProcessClick's onError sends it.
        mUiHandler.sendEmptyMessage(5);

        final int cloudId = currentFile.getCloudId();
        int cloudStatus = CloudSyncManager.getInstance().querySyncMetaStatus(cloudId);
        currentFile.setCloudStatus(cloudStatus);

        // A download with no failed ids refreshes the pages on the main thread. Otherwise result
        // code 109 ends handling without the failure path.
        if (failIds.length == 0) {
            // No failed ids rebuilds the pages; otherwise result 109 stops without a toast.
            BackgroundExecutor.execute(() -> refreshTabs());
        } else {
            if (ret == 109) {
                return;
            }

            BackgroundExecutor.execute(() -> showMultipleDownloadFail());
        }

    }

    @Override
    public void onDownLoadProgress(final Bundle b) {

        onDownloadProgress(b);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position,
        long id) {
        openArchiveEntry(position, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu tap hides the detail pane first.
        bottomLayout2.setVisibility(View.GONE);
        if (item == null) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == ResourceIds.menu_share_button) {
            shareFile();
        } else if (itemId == ResourceIds.menu_bookmark) {
            openBookmarkMenu();
        } else if (itemId == ResourceIds.menu_label) {
            procCurrentLabelMenu();
        } else if (itemId == ResourceIds.menu_edit_button) {
            editCurrentFile();
        } else if (itemId == ResourceIds.menu_extract_button) {
            // NORMAL extracts the whole archive, FEW only the selected entries.
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.NORMAL);
            extractCloudFile();
        } else if (itemId == ResourceIds.menu_multi_extract_button) {
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.FEW);
            extractCloudFile();
        } else if (itemId == ResourceIds.menu_multi_delete_button) {
            // With every entry selected at the root, the archive file itself is deleted. Zip and
            // 7z can be rewritten without the entries; other types use the recently-deleted
            // dialog.
            if (allSelected && Optional.ofNullable(findCachedItem())
                    .map(e_ -> isPasswordEqualToPath(e_))
                    .orElse(Boolean.FALSE)) {
                deleteCurrentFile();
            } else if (checkCurrentFileSupported()) {
                showRecompressionDialog(FileListManager.SelectMode.DELETE, null);
            } else {
                showRecentlyDeletedDialog();
            }
        } else {
            onMenuMore(itemId, item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRecompressDone(String oldFilePath, String newFilePath) {

        FilePagerAdapter.FilePageHolder oldPageInfo = findPageHolder(oldFilePath);
        if (oldPageInfo == null) {
            FileLog.error("FileViewFragment", "onRecompressDone():oldPageInfo is null");
            return;
        }
        //若新文件不存在，则返回
        File newFile = new File(newFilePath);
        if (!newFile.exists()) {
            FileLog.error("FileViewFragment", "onRecompressDone():new file is not exist");
            return;
        }

        File oldFile = new File(oldFilePath);
        // 删除旧文件
        CommonFileHelper.deleteRecursively(oldFile);
        // 标记从媒体库刷新已删除的文件信息
        MediaScanHelper.scanSingleFile(getContext(), oldFile.getPath());

        boolean shouldReName = false;
        final String ext = HiDiskCommonUtil.getFileExtension(oldFile).toLowerCase(Locale.getDefault());
        String type = null;
        // Zip and 7z keep the old name with a non-conflicting suffix; other types delete the old
        // file again and drop its sync data.
        if (ext.equals("zip")) {
            type = "zip";
            shouldReName = true;
        } else if (ext.equals("7z")) {
            type = "7z";
            shouldReName = true;
        } else {
            CommonFileHelper.deleteRecursively(oldFile);

            CloudSyncManager.getInstance().deleteSyncMetaData(Stream.of(oldFile.getPath())
            .collect(Collectors.toList()));
        }

        if (shouldReName) {
            // 新建文件的文件名设置为原文件的文件名
            File oldName = FileUtils2.toFile(
                oldFile.getParent() + File.separator + CommonUtil.removeExtension(oldFile.getName()));
            // Finds a free name next to the old file for the extension type.
            newFilePath = app.file2.FileHelper.getNonConflictingPath(oldFile.getParent(),
                oldName, type);
            if (TextUtils.isEmpty(newFilePath)) {
                return;
            }
            File renameFile = new File(newFilePath);
            if (newFile.renameTo(renameFile)) {
                newFile = new File(renameFile.getPath());
            }
        }
        // 标记从媒体库刷新已添加的文件信息
        MediaScanHelper.scanSingleFile(getContext(), newFile.getPath());

        CloudSyncManager.getInstance().cloudSync2(false, true);

        currentFilePath = newFilePath;
        String temp_newName = newFile.getName();
        // frameLoaded false makes setupArchiveView read the new file.
        oldPageInfo.frameLoaded = false;
        FilePagerAdapter.FilePageHolder.setSelectedPath(oldPageInfo, temp_newName);
        oldPageInfo.filePath = newFilePath;
        oldPageInfo.cacheFile = newFile;
        if (viewPager == null || fileList2 == null) {
            FileLog.error("FileViewFragment", "onRecompressDone():param is null");
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= fileList2.size()) {
            FileLog.error("FileViewFragment", "onRecompressDone():mRealModels index out");
            return;
        }
        // The FileItem is updated in place with the new file, name, size and path.
        currentFile = fileList2.get(position);
        currentFile.setFile(newFile);
        currentFile.setFileName(newFile.getName());
        currentFile.setFileSize(newFile.length());
        currentFile.setFilePath(newFilePath);

        if (titleView2 != null) {
            titleView2.setText(currentFile.getFileName());
        }

        if (FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo) != null) {
            FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo).clearPaths();
            FilePagerAdapter.FilePageHolder.getArchiveReader(oldPageInfo).setPath(temp_newName, temp_newName);
        }
        setupArchiveView(oldPageInfo, currentFile);
    }

    @Override
    public void onRefreshRecycleProgress(int sessionID, int progress) {

    }

    @Override
    public void onResume() {
        super.onResume();

        if(isShowArchiveFile2() && FileListManager.getInstance().isRenameState()){
            closeSelectedMode();
        }

        if (activity != null && currentFile != null) {
            // Playing on an archive page keeps the window secure; anything else clears the flag
            // and marks playback off.
            final Window window = activity.getWindow();

            final int currentCategory = currentFile.getFileCategory();
            final int filetypeCategory = FileTypeResolver.resolve(baseDir).getFileSortType();

            final boolean isPlayer =
                currentCategory == 4
                    || filetypeCategory == 8;

            if (window != null) {
                if (isPlaying() && isPlayer) {
                    CommonUtil.setSecureWindow(window, true);
                } else {
                    setPlaying(false);
                    CommonUtil.clearSecureWindow(window);
                }
            }
        }
    }

    @Override
    public void onScaleDrag() {
        // Only the animation host can drag a zoomed image.
        Activity activity = getActivity();
        if (activity instanceof FileViewerAnimationActivity) {
            ((FileViewerAnimationActivity)activity).enableDrag();
        }
    }

    @Override
    public void onSyncEnd(final Bundle b) {

    }

    @Override
    public void onSyncProgress(final Bundle b) {

    }

    public void openSelectedMode() {
        if(actionBar != null){
            actionBar.setHomeAsUpIndicator(DrawableIds.edit_clear_svg_btn);
        }

        Optional<ArchivePreAdapter> adapter = getCurrentAdapter();
        // Selection starts: the all-selected state is read, state 11 is set, the multi action
        // starts and swiping is disabled.
        allSelected = adapter.map(it_ -> it_.isAllSelected()).orElse(Boolean.FALSE);
        FileListManager.getInstance().setPageIndex(0);
        FileListManager.getInstance().updateCurrState(11);
        Optional.ofNullable(MenuModeManager.getInstance())
                .map(a_ -> createSelectionCallback(a_))
                .ifPresent(MenuActionHandler::startMultiAction);
        Optional.ofNullable(viewPager).ifPresent(l_ -> disableViewPagerScroll(l_));
    }

    public void localFileUpload() {
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < fileList2.size()) {
            FileItem fileModel = asPreviewItem(fileList2.get(position));
            FileListManager listManager = FileListManager.getInstance();
            ArrayList uploadList = getSelectedFiles();
            // DRM forward-locked files are not added to the upload list.
            if (!ConfigConstants.drmEnabled || !DrmUtils.getDrmAdapter().isDrm(fileModel.getFile())
                    || !DrmUtils.isForwardLocked(fileModel.getFilePath())) {
                uploadList.add(fileModel);
            }
            if (uploadList.size() == 0) {
                FileLog.info("FileViewFragment", "localFileUpload uploadList is empty");
                return;
            }
            // State 13 with the upload list, then the path picker starts with type 2.
            prepareOperation(listManager, 13, uploadList);
            startPickPathActivity(2);
        }
    }

    public final void toggleMoreMenu() {
        if (this.isShowArchiveFile2()) {
            // During archive selection the button toggles select all; otherwise it opens file
            // picking to add to the archive.
            if (FileListManager.getInstance().isRenameState()) {
                allSelected = !allSelected;
                getCurrentAdapter().ifPresent(a_ -> updateAdapterMode(a_));
                updateActionIcon();
                Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
                updateTitleCount();
            } else {
                ArchiveUtil.startSelectActivity(this);
            }
            return;
        }
        // Pickers toggle the check; other views toggle the detail pane.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            toggleCheck();
            return;
        }
        if (bottomLayout2.getVisibility() == View.VISIBLE) {
            bottomLayout2.setVisibility(View.GONE);
        } else {
            bottomLayout2.setVisibility(View.VISIBLE);
            // 无障碍向导：更多
            CommonUtil.announceResource(this.getActivity(), StringResources.recent_guide_more);
        }
    }

    public final void selectAdapterItem(int position_, ArchivePreAdapter adapter_) {
        // The adapter enters selection at the position and calls openSelectedMode.
        adapter_.enterSelectedMode(position_, this::openSelectedMode);
    }

    public boolean removeItem(int index) {
        if (mTabsAdapter == null) {
            FileLog.info("FileViewFragment", "removeItem mTabsAdapter is null");
            return false;
        }
        if (!(mTabsAdapter.getCount() > 0)) {
            return false;
        }

        int curPage = index;
        // Only i == index matches, so an index outside 0 to count - 1 returns false.
        for (int i = 0; i < mTabsAdapter.getCount(); i++) {
            if (i == curPage) {
                final String keySaveState = (String) FilePagerAdapter.getPaths(mTabsAdapter).get(curPage);
                View page = (View) mTabsAdapter.findViewByTag(keySaveState);
                // The page view is destroyed, then the index is removed from the tabs and both
                // lists, keeping them aligned.
                mTabsAdapter.destroyItem(viewPager, curPage, page);
                FilePagerAdapter.getPaths(mTabsAdapter).remove(curPage);
                fileList2.remove(curPage);
                fileIdList.remove(curPage);
                mTabsAdapter.notifyDataSetChanged();
                // The item at the pager's index after the update becomes current.
                int position = viewPager.getCurrentItem();
                return (position >= 0 && position < fileList2.size())
                    && selectItem(position);
            }
        }
        return false;
    }

    public void extractByNameAsync(BaseArchive archive,
        FilePagerAdapter.FilePageHolder pageInfo, String tempDir) {
        // The selected entry is extracted on a worker into previewPath.
        new Thread("FileViewFragment-Thread-extractByName") {
            @Override
            public void run() {
                archive.extractByName(pageInfo.cacheFile, FilePagerAdapter.FilePageHolder.getPreviewPath(pageInfo),
                    FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getPath(), "gbk", tempDir);
            }
        }.start();
    }

    public final boolean handleItemLongClick(AdapterView parent_, View view_, int position_, long id_) {
        // The secondary picker treats a long press as a tap; otherwise it starts selection at the
        // entry.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            onItemClick(parent_, view_, position_, id_);
            return true;
        }

        Optional<ArchivePreAdapter> it = getCurrentAdapter();
        it.ifPresent(a_ -> selectAdapterItem(position_, a_));
        return true;
    }


    public final void refreshCurrentPage() {
        // Only closes the progress dialog.
        dismissProgressDialog();
    }

    public void extractArchiveEntry(FilePagerAdapter.FilePageHolder holder,
        BaseArchive archive, String rootPath, String entryName, String decompressPath) {
        // Extracts the named entry on a worker to decompressPath.
        new Thread("FileViewFragment-Thread-extractByName") {
            @Override
            public void run() {
                archive.extractByName(holder.cacheFile, rootPath, entryName, "gbk", decompressPath);
            }
        }.start();
    }

    public final MenuActionHandler createSelectionCallback(MenuModeManager navigator) {
        // Returns the controller that resetMenu registered for this fragment.
        return navigator.getHandler(this);
    }

    @Override
    public void refresh() {
        if (fileIdList == null) {
            FileLog.info("FileViewFragment", "refresh mRealFileUrls is null");
            return;
        }
        // After a delete or strongbox move, the page is dropped and the source enabled.
        if (isDeleteRequested) {
            isDeleteRequested = false;
            handleBack();
            FileManagerApplication.getInstance().enableSource();
        }
    }

    @Override
    public void refreshCloudState() {

    }

    // 刷新文件名显示
    public final void updateFileName(String oldFilePath) {
        if (currentFile == null) {
            return;
        }
        FilePagerAdapter.FilePageHolder pageInfo = findPageHolder(oldFilePath);
        if (pageInfo == null) {
            // Falls back to a lookup by the current path.
            pageInfo = findPageHolder(currentFilePath);
            if (pageInfo == null) {
                return;
            }
        }

        String newName = currentFile.getFileName();
        // Audio and no-media pages each update their name and info text.
        if (pageInfo.durationText != null) {
            pageInfo.durationText.setText(newName);
            updateFileInfoText(pageInfo.elapsedText, currentFile);
        }
        if (pageInfo.nameText != null) {
            pageInfo.nameText.setText(newName);
            updateFileInfoText(pageInfo.infoText, currentFile);
        }
        if (titleView2 != null) {
            titleView2.setText(newName);
        }
        // Local pages are keyed again by the new path.
        if (!currentFile.isFromDalneTia()) {
            pageInfo.filePath = currentFilePath;
        }
        int category = FileTypeResolver.resolve(currentFile.getFile()).getFileSortType();
        if (currentFile.getFileCategory() != 4
                && category != 8) {
            return;
        }
        FilePagerAdapter.FilePageHolder.setSelectedPath(pageInfo, newName);
        // An archive page reads from baseDir, and the path bar takes the new name.
        pageInfo.cacheFile = baseDir;
        if (FilePagerAdapter.FilePageHolder.getArchiveReader(pageInfo) == null) {
            return;
        }
        FilePagerAdapter.FilePageHolder.getArchiveReader(pageInfo).setPath(newName, newName);
    }

    public void extractToPath(String targetPath) {
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null) {
            return;
        }
        if (FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo) == null
                || TextUtils.isEmpty(String.valueOf(FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getSize()))) {
            return;
        }
        // 空间检查
        if (!archiveHelper.isSpaceAvailable(FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getSize())) {
            Toast.makeText(activity, StringResources.hint_no_enough_space,
                Toast.LENGTH_SHORT).show();
        } else {
            archive = archiveHelper.createArchive(pageInfo.cacheFile,
                false, activity);
            PreviewCallback listener = new PreviewCallback(pageInfo.filePath);
            archiveHelper.setPreviewListener(listener);
            archiveHelper.setPromptEnabled(true);
            FilePagerAdapter.FilePageHolder.setPreviewPath(pageInfo, archiveHelper.getTempArchivePath()
                + FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getSize());
            extractArchiveEntry(pageInfo,
                archive,
                FilePagerAdapter.FilePageHolder.getPreviewPath(pageInfo),
                FilePagerAdapter.FilePageHolder.getSelectedEntry(pageInfo).getPath(),
                targetPath);
        }
    }



    @Override
    public void setViewAdapter(ListAdapter adapter) {

    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void applyFoldMargin(LinearLayout menuView) {
        if (activity == null) {
            return;
        }

        // Half-folded landscape on a foldable passes the status bar height through dpToPx as the
        // top; otherwise the top is 0, and the bottom is always 0.
        final boolean isHalfFolded = HwFoldScreenManagerEx.isFoldable()
                && HiDiskCommonUtil.isLandscape(activity)
                && HwFoldScreenManagerEx.getDisplayMode()
                == 1;
        int statusBarHeight = HiDiskCommonUtil.getActivityStatusBarHeight(activity);
        placeMenu(menuView,
            isHalfFolded ? HiDiskCommonUtil.dpToPx(activity, statusBarHeight) : 0, 0);
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        final ActionBar actionBar = getActionBar();
        // Refreshes the icon, menu and title count.
        prepareActionBar(actionBar);
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);
    }

    public final void finishActivity() {
        // Finishes the host if there is one.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Confirming delete extracts the archive without the selected entries.
        extractSource(FileListManager.SelectMode.DELETE);
    }

    /**
     * 重置播放进度条和当前播放时间
     */
    public final void resetPlayProgress() {
        FilePagerAdapter.FilePageHolder pageInfo = findCachedItem();
        if (pageInfo == null) {
            return;
        }
        if (pageInfo.progressBar != null) {
            pageInfo.progressBar.setProgress(0);
        }
        if (pageInfo.sizeText != null) {
            pageInfo.sizeText.setText(
                DateUtils.formatElapsedTime(0));
        }
    }


    @Override
    public void prepareActionBar(ActionBar actionBar) {
        // Refreshes the icon, menu and count.
        updateActionIcon();
        Optional.ofNullable(pageController).ifPresent(MenuActionHandler::updateMenuState);

        updateTitleCount();
    }


    public final Optional<ArchivePreAdapter> getCurrentAdapter() {
        // The archive adapter of the page shown, or empty.
        return Optional.ofNullable(findCachedItem()).map(e_ -> getArchiveAdapter(e_));
    }


    public final void onExtractConfirmed(FileListManager.SelectMode mode,
        List<String> selectedIds, DialogInterface dialog, int which) {
        // For ADD the chosen paths are stored first, then the extract runs for the mode.
        if (mode == FileListManager.SelectMode.ADD) {
            mSelectedPaths2.clear();
            mSelectedPaths2.addAll(selectedIds);
        }

        extractSource(mode);
    }


    public final void resetOutFolderMenu2() {
        if (mOverlayView == null) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():menuView == null");
            return;
        }
        // Only on notched screens with the notch hidden and turned 180 degrees, a listener zeroes
        // the split bar's bottom margin. It removes itself when the margin is already 0 or the
        // params cannot be cast.
        if (!(NotchUtils.hasNotchInScreen(getContext())
            && NotchUtils.isNotchDisabled(getContext()))) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():it's not notch");
            return;
        }
        if (NotchUtils.getDisplayRotation(getContext())
            != Surface.ROTATION_180) {
            FileLog.error("FileViewFragment", "resetOutFolderMenu():rotate != ROTATION_180");
            return;
        }
        mOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
            .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getOverlayView(FileViewFragment.this) == null) {
                    FileLog.error("FileViewFragment", "resetOutFolderMenu():menuView == null");
                    return;
                }
                FileLog.info("FileViewFragment", "resetOutFolderMenu():onGlobalLayout");
                ViewGroup.LayoutParams viewLayoutParams = getOverlayView(FileViewFragment.this).getLayoutParams();
                if (viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) viewLayoutParams;
                    if (marginParams.bottomMargin == 0) {
                        FileLog.info("FileViewFragment", "resetOutFolderMenu():don't need reset bottomMargin");
                        getOverlayView(FileViewFragment.this).getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                        return;
                    }
                    marginParams.setMargins(marginParams.leftMargin, marginParams.topMargin,
                        marginParams.rightMargin, 0);
                    getOverlayView(FileViewFragment.this).setLayoutParams(marginParams);
                } else {
                    FileLog.error("FileViewFragment", "resetOutFolderMenu():can't cast layoutParams");
                    getOverlayView(FileViewFragment.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
    }
    /**
     * Suffix of an image view tag: page key + "path".
     */
    private static final String IMAGE_PATH_TAG = "path";

    @Override
    public void updateMenuState(Menu menu) {
        if (menu == null) {
            FileLog.info(TAG, "updateMenuState menu is null");
            return;
        }
        boolean inMultiselect;
        boolean isFileIdEmpty;
        boolean isLocalFile;
        boolean isCloudOnlyCache = CloudUtils.isCloudOnlyCache(currentFile);
        // A cloud-only cache hides every item.
        if (isCloudOnlyCache) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
            return;
        }
        // Item changes are batched between stop and start dispatching.
        HiDiskCommonUtil.invokeStopDispatching(menu, "stopDispatchingItemsChanged");

        if (archiveMode) {
            hideLandscapeMenus(menu);
            HiDiskCommonUtil.invokeStopDispatching(menu, "startDispatchingItemsChanged");
            return;
        }
        inMultiselect = this.mIsInMultiMode;
        isLocalFile = true;
        isFileIdEmpty = false;
        if (currentFile != null) {
            isLocalFile = !currentFile.isFromDalneTia();
            isFileIdEmpty = TextUtils.isEmpty(currentFile.getFileId());
        }

        // Multiselect in fullscreen hides the groups.
        if (!allowFullscreen && inMultiselect) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, false);
        } else if (isShowArchiveFile2() && FileListManager.getInstance().isRenameState()) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, false);
            boolean b = this.getCurrentAdapter().map(ArchivePreAdapter::getSelectedNames).map(List::size)
                    .orElse(0) != 0;
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_multi_extract_button, b);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_multi_delete_button, b && isLocalFile);
        } else {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser, true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_browser_overflow, true);
            // Strongbox starts disabled; prepareOptionsMenu2 enables it outside restricted mode.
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
        // A null context returns null before decoding.
        if (context == null) {
            return null;
        }
        return createDefaultBitmap(context);
    }

    public final void onDialogButtonClick(DialogInterface dialogInterface, int which) {
        // Closes the recompression dialog.
        dialog3.dismiss();
    }

    public final void restorePlayProgress(FilePageHolder pageHolder) {
        if (pageHolder != null && !TextUtils.isEmpty(pageHolder.filePath)) {
            HashMap<String, Long> map = durationCache;
            if (map == null) {
                return;
            }
            Long position = map.get(pageHolder.filePath);
            if (position != null && position > 0L) {
                // The saved position is replayed to the seek bar as a seek, so lastUpdateTime is
                // not touched.
                new AudioStatusListener(pageHolder.fileSize, pageHolder.sizeText, pageHolder.progressBar)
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
        // The page image is found by tag; code 2 loads a gif, 1 a still image, and others do
        // nothing.
        FileViewerImageView view = (FileViewerImageView) viewPager.findViewWithTag(filePath);
        if (loadState == 2) {
            showGifImage(view, loadPath);
        } else if (loadState == 1) {
            loadImageInto(view, loadPath);
        }
    }

    public final void adjustViewPagerFling() {
        try {
            // Private fling fields are set by reflection; a missing field leaves the defaults.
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
        // Tries the key + "path" tag first, then the image inside the page layout.
        HwImageView target = (HwImageView) viewPager.findViewWithTag(path + IMAGE_PATH_TAG);
        if (target != null) {
            return target;
        }
        View layout;
        if (mTabsAdapter.findViewByTag(path) instanceof View) {
            layout = (View) mTabsAdapter.findViewByTag(path);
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
        // Sets the zoom limit, then shows a default image for large uncached files.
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
                        if (pseend >= 0 && pseend < FilePagerAdapter.getPaths(mTabsAdapter).size()
                                && currentFileId.equals((String) FilePagerAdapter.getPaths(mTabsAdapter).get(pseend))) {
                            startTransition(imageView);
                        }
                    }
                }
            }
        }
        // The decode always goes to BitmapTaskManager at screen size, with mMainHandler for the
        // result.
        BitmapTaskManager.getInstance().submit(currentFileId, mScreenWidth, mScreenHeight, currentFileId + IMAGE_PATH_TAG, 1, mMainHandler, false);
    }

    public void rotateImage(HwImageView imageView) {
        if (imageView == null) {
            return;
        }
        // For example the third call animates from 180 to 270, and fill-after keeps the angle.
        // After the fourth reaches 360, the next starts from 0.
        if (mScale == 360) {
            mScale = 0;
        }
        RotateAnimation rotate = new RotateAnimation(mScale,
                mScale + 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        imageView.startAnimation(rotate);
        mScale += 90F;
    }

    public final FilePageHolder findCachedItem() {
        // Matches a holder by either the cloud id or the path of the current file.
        if (mTabsAdapter != null && mTabsAdapter.pageCache != null && currentFile != null) {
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
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "loadOriginalImage click too fast");
            return;
        }
        if (currentFile != null && getActivity() != null) {
            // Shows the connect error toast whenever a file and activity are present.
            ToastUtil.showToastResWithDuration(StringResources.connect_error, 0);
        }
    }

    public final void updateTitle(FileItem item) {
        // The secondary picker keeps its own title.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            TextView titleView = this.titleView2;
            if (titleView != null) {
                titleView.setText(item.getFileName());
            }
        }
    }

    public final String getPhotosPackage() {
        // Returns the photos package when it is installed, otherwise null.
        return !BaseCommonUtil.isPackageInstalled(activity, "com.hihonor.photos") ? null : "com.hihonor.photos";
    }

    public final boolean isCopyMenu(int itemId) {
        return itemId == ResourceIds.menu_copy_button || itemId == ResourceIds.menu_copy;
    }

    public final void setBackButtonDescription(String description) {
        // An empty description clears the content description.
        if (backButton != null && isAdded()) {
            if (TextUtils.isEmpty(description)) {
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
        /**
         * Waiting dialog for archive reads, created once by showProgress.
         */
        public HnProgressDialogInterface progressDialog;

        /**
         * Weak reference so queued messages do not keep the fragment alive.
         */
        public WeakReference<FileViewFragment> fragmentRef;

        public MessageHandler(FileViewFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        /** Closes this handler's waiting dialog and drops the results still queued. */
        public void clearPending() {
            dismissProgress();
            removeCallbacksAndMessages(null);
        }

        /**
         * 创建密码输入框
         */
        public void showPasswordDialog(ArrayList<File> fileLists, FileViewFragment fileViewFragment) {
            String compressFileName = null;
            File originPath;
            File destinationPath;
            if (fileLists != null) {
                // The list comes from onExtractEncrypt. originPath takes index 1, the encrypted
                // output, destinationPath index 0, the source, and the name is from index 2, built
                // from the key string.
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
            // The window stays secure while the password is typed.
            Window window = getHostActivity(FileViewFragment.this).getWindow();
            if (window != null) {
                CommonUtil.setSecureWindow(window, true);
                FileViewFragment.setPlaying(true);
            }
            FileViewFragment fragment = FileViewFragment.this;
            setPasswordDialog(fragment, new PassWordInputDialog(getHostActivity(fragment), 1));
            getPasswordDialog(FileViewFragment.this).setInputHint(getString(StringResources.password), false);
            getPasswordDialog(FileViewFragment.this).setTitle(getString(StringResources.strongbox_input_password));
            getPasswordDialog(FileViewFragment.this).setPositiveButton(getString(StringResources.conform),
                    new ArchiveRenameListener(fileViewFragment, getPasswordDialog(FileViewFragment.this), originPath, destinationPath, compressFileName, true));
            getPasswordDialog(FileViewFragment.this).setNegativeButton(getString(StringResources.cancel),
                    new ArchiveRenameListener(fileViewFragment, getPasswordDialog(FileViewFragment.this), originPath, destinationPath, compressFileName, false));
            getPasswordDialog(FileViewFragment.this).show();
            // The wrong-password hint shows once, then waits for code 11.
            if (FileViewFragment.this.mIsDetailLoaded) {
                showExtractError();
                FileViewFragment.this.mIsDetailLoaded = false;
            }
            FileLog.info(TAG, "createPswInputDialog out");
        }

        /**
         * 进度条
         */
        public final HnProgressDialogInterface createProgressDialog(String text, Activity activity) {
            HnProgressDialogInterface progressDialog = WidgetBuilder.createProgressDialog(activity);
            progressDialog.setMessage(text);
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
            progressDialog = null;
        }

        public final void showEncryptedHint(FileViewFragment f) {
            f.showWarningDialog(getHostActivity(FileViewFragment.this), getHostActivity(FileViewFragment.this).getString(StringResources.encrypted_compressed_check));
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
                    FileViewFragment.this.mIsDetailLoaded = true;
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
            // Opens the extracted preview file when the manager is in preview mode.
            f.cancelPendingTask();
            FilePageHolder pageHolder = callFindPageHolder(FileViewFragment.this, path);
            if (pageHolder == null) {
                return;
            }
            if (getArchiveHelper(FileViewFragment.this).isPreview() && FilePageHolder.getPreviewPath(pageHolder) != null) {
                f.openFile(FileUtils2.getFile(FilePageHolder.getPreviewPath(pageHolder)));
            }
        }

        public final void handleUpdate(FileViewFragment f) {
            if (f.extractDialog2 != null) {
                f.extractDialog2.updateProgressWithUnits(f.extractProgress);
            }
        }

        public final void handleMapMessage(FileViewFragment f, Message msg) {
            if (msg.obj instanceof Map) {
                // Each entry's file list opens a password dialog.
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
            // Drops the message when the host or fragment is gone.
            if (getHostActivity(FileViewFragment.this) == null) {
                return;
            }
            FileViewFragment fileViewFragment = fragmentRef.get();
            if (fileViewFragment == null) {
                return;
            }

            super.handleMessage(msg);

            // A String payload is the page key.
            String fileId = msg.obj instanceof String ? (String) msg.obj : null;
            switch (msg.what) {
                // Codes: 0 wait, 1 frames ready, 2 extract start, 3 progress, 4 open failure, 5
                // file ready, 6 reload, 7 no space, 8 unsupported; the rest go to
                // handleOtherMessage.
                case 0:
                    showProgress(fileViewFragment.getString(StringResources.waiting), getHostActivity(FileViewFragment.this));
                    break;
                case 1:
                    removeMessages(0);
                    dismissProgress();
                    invokeLoadArchiveEntries(fileViewFragment, fileId);
                    break;
                case 2:
                    invokeStartArchiveExtract(fileViewFragment, fileId);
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
            FilePageHolder pageHolder = FileViewFragment.invokeFindCachedItem(FileViewFragment.this);
            if (pageHolder == null) {
                return;
            }
            File filePath = pageHolder.cacheFile;
            // Shows error_message when the cache file exists, otherwise open failure.
            if (filePath != null && filePath.exists()) {
                textRes = StringResources.error_message;
            }
            f.showWarningById(getHostActivity(FileViewFragment.this), textRes);
        }

        public final void handleNoSpace(FileViewFragment f) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            f.showWarningById(getHostActivity(FileViewFragment.this), StringResources.hint_no_enough_space);
        }

        public final void handleUnsupportedArchive(FileViewFragment f) {
            dismissProgress();
            f.cancelPendingTask();

            // The size limit is formatted into the unsupported-archive tip.
            String textRes = getHostActivity(FileViewFragment.this).getString(StringResources.archive_unsupport_tip,
                    Formatter.formatShortFileSize(getHostActivity(FileViewFragment.this), HiDiskCommonUtil.identity(4000000000L)));
            f.showWarningDialog(getHostActivity(FileViewFragment.this), textRes);
        }

        public final void showExtractError() {
            if (getHostActivity(FileViewFragment.this) == null || getPasswordDialog(FileViewFragment.this) == null) {
                return;
            }
            Resources res = getHostActivity(FileViewFragment.this).getResources();
            if (res == null) {
                return;
            }
            String errorMessage = res.getString(StringResources.exctract_new_error_tip);
            getPasswordDialog(FileViewFragment.this).setError(errorMessage);
        }

        public final void showProgress(String text, Activity activity) {
            // The dialog is built once and shown again.
            if (progressDialog == null) {
                progressDialog = createProgressDialog(text, activity);
            }

            progressDialog.show();
        }

    }

    /**
     * Adapter
     *
     */
    public class FilePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, FileViewerImageViewClickListener {
        /**
         * Soft references to page holders, one added per created page and removed in destroyItem
         * by index.
         */
        public ArrayList<SoftReference<FilePageHolder>> pageCache = new ArrayList<>();

        /**
         * Page keys copied from fileIdList.
         */
        public ArrayList<String> mTabs = new ArrayList<>();

        public FilePagerAdapter(ArrayList<String> paths) {
            if (paths != null && !paths.isEmpty()) {
                mTabs.addAll(paths);
            }
            // The adapter attaches itself and listens for page changes.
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
            // The holder is cached before its view is built.
            pageCache.add(new SoftReference<>(pageHolder));
            // A position outside fileList2 gives a null view.
            if (position >= 0 && position < getFileList(FileViewFragment.this).size()) {
                FileItem file = (FileItem) getFileList(FileViewFragment.this).get(position);
                pageHolder.fileCategory = file.getFileCategory();
                int fileCategory = file.getFileCategory();
                int fileType = FileTypeResolver.resolve(file.getFile()).getFileSortType();
                boolean isApk;
                boolean isOtherApp;
                boolean isImage;
                boolean isAudio;
                boolean isArchive;
                // 云盘文件按文件分类判断，本地文件按解析出的文件类型判断
                // Archives are category 4 (MediaFileCategory) and sort group 8, documents 3 and 2,
                // as onProcessClick reads them.
                if (file.isFromDalneTia()) {
                    isApk = fileCategory == 5;
                    isOtherApp = fileCategory == 3;
                    isImage = fileCategory == 0 || fileCategory == 2;
                    isAudio = fileCategory == 1;
                    isArchive = fileCategory == 4;
                } else {
                    isApk = fileType == 7;
                    isOtherApp = fileType == 2;
                    isImage = fileType == 6 || fileType == 4;
                    isAudio = fileType == 5;
                    isArchive = fileType == 8;
                }
                if (file.isFromDalneTia()) {
                    // Cloud pages record their model.
                    setCurrentFileModel(FileViewFragment.this, getCloudFileInfo(file));
                }

                // Checked in order: app, other app, audio, archive, image, then the fallback.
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
                        // Holders are matched by creation index, and their image views are
                        // released.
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

        public ArrayList<SoftReference<FilePageHolder>> mPages = new ArrayList<>();

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
            return view == (View) object;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final View container, final int position) {
            if (position >= mTabs.size()) {
                FileLog.info("FileViewFragment", "instantiateItem--IndexOutOfBoundsException");
            }
            View mView = createItemView(mTabs.get(position), position);
            // Each page root is tagged with its key.
            mView.setTag(mTabs.get(position));
            if (container != null && container instanceof FileViewPager) {
                ((FileViewPager) container).addView(mView);
            }
            return mView;
        }

        /**
         * 创建压缩文件view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 文件信息
         * @return view
         */
        public final View createArchiveView(final String filePath, final FilePageHolder pageItem,
            final FileItem fileItem) {
            final int tipId = StringResources.hidisk_preview_archive;
            final View view = createNoMediaView(filePath, pageItem, fileItem, tipId);
            pageItem.contentLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.linear_layout_open_archive);
            pageItem.loadingView = ViewUtil.findChildView(view, ResourceIds.archive_navigation_panel);
            pageItem.archiveListView = (CustomListView) ViewUtil.findChildView(view, ResourceIds.list_view_archive);

            FilePageHolder.setArchiveName(pageItem, fileItem.getFileName());
            setFileExtension(FileViewFragment.this, FileDisplayUtils.getFileExtension(fileItem.getFileName()));
            // The archive format is reported.
            FileViewFragment.this.mReportParamManager.getReportParam(990360028)
                    .putParam("format", getReportFormat(FileViewFragment.this));
            showNodeActionPopup(pageItem, fileItem);
            callApplyFoldMargin(FileViewFragment.this, pageItem.contentLayout);
            // show archive view
            if (!fileItem.isFromDalneTia() || fileItem.isDownloaded()) {
                pageItem.errorView.setVisibility(View.GONE);
                pageItem.contentLayout.setVisibility(View.VISIBLE);
                setupArchiveView(pageItem, fileItem);
            } else {
                pageItem.errorView.setVisibility(View.VISIBLE);
                pageItem.contentLayout.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * 创建音频view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 文件信息
         * @return view
         */
        public final View createAudioView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem) {
            Activity activity = getHostActivity(FileViewFragment.this);
            String playPath = null;
            if (activity == null) {
                return null;
            }
            View view;
            // Layout chosen for multi-window, landscape or portrait.
            if (HiDiskCommonUtil.isInMultiWindowMode(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio_multi_window, null);
            } else if (HiDiskCommonUtil.isLandscape(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio_land, null);
            } else {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_audio, null);
            }
            view.setTag(filePath);
            pageItem.coverView = ViewUtil.findChildView(view, ResourceIds.layout_audio_info);
            pageItem.coverImage = (RoundRectImageView) ViewUtil.findChildView(view, ResourceIds.image_audio_icon);
            pageItem.overlayIcon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image_audio_play);
            pageItem.bottomBar = ViewUtil.findChildView(view, ResourceIds.view_audio_pause);
            pageItem.durationText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_name);
            pageItem.elapsedText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_file_info);
            pageItem.controlLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.layout_audio_progress);
            pageItem.progressBar = (HwSeekBar) ViewUtil.findChildView(view, ResourceIds.seek_bar_audio_progress);
            pageItem.dateText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_duration);
            pageItem.sizeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_audio_play_time);
            // 云端文件只有下载后才能播放缓存
            if (!fileItem.isFromDalneTia()) {
                playPath = fileItem.getFilePath();
            } else if (fileItem.isDownloaded()) {
                playPath = fileItem.getCachePath();
            }
            // Progress is 0 to 100 percent.
            pageItem.progressBar.setMax(100);
            // fileSize is -1 until the duration arrives.
            pageItem.fileSize = -1L;
            if (!TextUtils.isEmpty(playPath)) {
                pageItem.title = playPath;
                pageItem.sizeText.setText(DateUtils.formatElapsedTime(0L));
                TaskExecutor.execute(new AudioDurationTask(playPath, pageItem.filePath));
            } else {
                pageItem.controlLayout.setVisibility(View.GONE);
            }
            pageItem.bottomBar.setVisibility(View.GONE);
            pageItem.overlayIcon.setOnClickListener(FileViewFragment.this);
            pageItem.bottomBar.setOnClickListener(FileViewFragment.this);
            pageItem.durationText.setText(fileItem.getFileName());
            loadThumbnailForItem(filePath, pageItem, fileItem);
            bindNameView(FileViewFragment.this, pageItem.elapsedText, fileItem);
            // No play path gives a 24 dp bottom for the cover.
            int bottomMargin = pageItem.controlLayout.getVisibility() == View.GONE ? 24 : -1;
            invokePlaceMenu(FileViewFragment.this, pageItem.coverView, 10, bottomMargin);
            FileViewFragment.this.updateSideMargins(pageItem.coverView, 24, 24);
            invokePlaceMenu(FileViewFragment.this, pageItem.controlLayout, -1, 12);
            FileViewFragment.this.updateSideMargins(pageItem.controlLayout, 24, 24);
            return view;
        }

        /**
         * 创建直接使用其他应用打开文件的view
         *
         * @param filePath 文件路径
         * @param pageItem main view
         * @param fileItem 数据
         * @return view
         */
        public final View createOtherAppView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem) {
            final int tipId = StringResources.cloud_disk_open_with_other_app;
            return createNoMediaView(filePath, pageItem, fileItem, tipId);
        }

        /**
         * 创建view 无法预览view
         *
         * @param filePath      文件路径
         * @param pageItem      entity holder
         * @param fileItem      数据
         * @param tipId         ID
         * @return View
         */
        public final View createNoMediaView(final String filePath, final FilePageHolder pageItem,
                final FileItem fileItem, final int tipId) {
            if (getHostActivity(FileViewFragment.this) == null) {
                return null;
            }
            View view = null;
            if (HiDiskCommonUtil.isInMultiWindowMode(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media_multi_window, null);
            } else if (!HiDiskCommonUtil.isLandscape(getHostActivity(FileViewFragment.this))) {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media, null);
            } else {
                view = getHostActivity(FileViewFragment.this).getLayoutInflater().inflate(LayoutIds.file_view_for_no_media_land, null);
            }
            view.setTag(filePath);
            pageItem.errorView = ViewUtil.findChildView(view, ResourceIds.linear_preview_no_media);
            pageItem.photoView = (RoundRectImageView) ViewUtil.findChildView(view, ResourceIds.image_no_media_icon);
            pageItem.nameText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_no_media_name);
            pageItem.infoText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.text_no_media_info);
            pageItem.actionButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.button_open_no_media);
            Context context = AppManager.getInstance().getContext();
            // icon in top center
            RoundRectImageView.setRoundDrawable(pageItem.photoView, context.getDrawable(FileTypeResolver.getIconResId(fileItem.getFileName(), true, true)));
            // text in center
            pageItem.nameText.setText(fileItem.getFileName());
            // text of button
            pageItem.actionButton.setText(context.getText(tipId));
            pageItem.errorView.setVisibility(View.VISIBLE);
            loadThumbnailForItem(filePath, pageItem, fileItem);
            pageItem.actionButton.setOnClickListener(FileViewFragment.this);
            bindNameView(FileViewFragment.this, pageItem.infoText, fileItem);
            invokePlaceMenuForView(FileViewFragment.this, pageItem.errorView);
            adjustButtonWidth(pageItem.actionButton);
            return view;
        }

        /**
         * 创建图片view
         *
         * @param filePath 文件路径
         * @param activity 宿主activity
         * @param pageItem infoentity
         * @param fileItem 数据
         * @return view
         *
         */
        public final View createImageView(final String filePath, final Activity activity, final FilePageHolder pageItem,
                final FileItem fileItem) {
            View view = activity.getLayoutInflater().inflate(LayoutIds.file_view_pager, null);
            view.setTag(filePath);
            pageItem.itemLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.file_view_image_layout);
            ViewUtil.disableFocusHighlight(pageItem.itemLayout);
            pageItem.itemLayout.setOnClickListener(FileViewFragment.this);
            pageItem.playIcon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_viewer_video_icon);
            pageItem.playIcon.setOnClickListener(FileViewFragment.this);
            pageItem.thumbView = showItemImage(view);
            if (pageItem.thumbView != null) {
                FileViewFragment.this.mReportParamManager.getReportParam(990360077).putParam("source", 15).putParam("selectednum", 1);
                // A long press drags the file.
                pageItem.thumbView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        setIsFromStorage(true);
                        final FileCache fileCache = new FileCache(new File(filePath));
                        fileCache.setFileType((byte) 0);
                        startDragFile(v, fileCache);
                        return true;
                    }
                });
                pageItem.thumbView.setOnDragListener(new DragImageViewListener(pageItem.thumbView));
            }
            pageItem.iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.image_null);
            pageItem.iconView.setVisibility(View.GONE);
            pageItem.loadProgress = (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.cloud_file_viewer_progressbar);
            pageItem.retryButton = (LoadButton) ViewUtil.findChildView(view, ResourceIds.cloud_load_button);
            pageItem.retryButton.setOnClickListener(FileViewFragment.this);
            pageItem.retryButton.setVisibility(View.GONE);
            // The load button shows the original size.
            String text = activity.getString(StringResources.load_original_image, new Object[] {
                    CommonUtils.formatSize(fileItem.getFileSize())
            });
            pageItem.retryButton.setTextViewText(text);
            pageItem.mediaContainer = (FrameLayout) ViewUtil.findChildView(view, ResourceIds.cloud_file_progressbar_layout);
            pageItem.webView = (SafeWebView) ViewUtil.findChildView(view, ResourceIds.external_webviewer);
            if (pageItem.thumbView != null) {
                ((FileViewerImageView) pageItem.thumbView).setClickListener(this);
            }
            if (!TextUtils.isEmpty(filePath)) {
                bindImageView(filePath, pageItem, view, filePath, FileUtils2.getFileByPath(filePath));
            }
            return view;
        }

        /**
         * 绑定图片控件
         *
         * @param filePath
         *            文件路径
         * @param pageItem
         *            位置条目
         * @param view
         *            view
         * @param title
         *            标签前缀
         * @param file
         *            文件
         */
        public final void bindImageView(final String filePath, final FilePageHolder pageItem, final View view,
                                   final String title, final File file) {
            pageItem.retryButton.setVisibility(View.GONE);
            pageItem.loadProgress.setVisibility(View.GONE);
            if (file.exists()) {
                if (pageItem.thumbView != null) {
                    // The tag is key + "path".
                    pageItem.thumbView.setTag(title + "path");
                    int type = FileTypeResolver.resolveFileType(file).getFileSortType();
                    // 视频文件：显示播放图标并异步解码
                    if (type == 4) {
                        pageItem.playIcon.setVisibility(View.VISIBLE);
                        pageItem.thumbView.setEnabled(false);
                        // A single shared decode task per fragment.
                        setExtractTask(FileViewFragment.this, new ImageDecodeTask(FileViewFragment.this, pageItem.thumbView));
                        getExtractTask(FileViewFragment.this).execute(new String[] {
                                filePath
                        });
                    } else {
                        FileViewFragment.this.loadImage(filePath, pageItem.thumbView);
                        pageItem.thumbView.setEnabled(true);
                        pageItem.thumbView.setVisibility(View.VISIBLE);
                        pageItem.iconView.setVisibility(View.GONE);
                        pageItem.playIcon.setVisibility(View.GONE);
                    }

                    // White behind images while the bars show, black otherwise.
                    if (isShowTitle(FileViewFragment.this)) {
                        if (getActivity() != null) {
                            pageItem.thumbView.setBackgroundColor(getActivity().getResources()
                                    .getColor(ColorIds.hidisk_navigation_bar_bg_white));
                        }
                    } else {
                        pageItem.thumbView.setBackgroundColor(Color.BLACK);
                    }
                }
            }
        }

        @Override
        public void onClickImage() {
            // Pickers ignore image taps.
            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                return;
            }
            if (FileViewFragment.this.bottomLayout2.getVisibility() == View.VISIBLE) {
                FileViewFragment.this.bottomLayout2.setVisibility(View.GONE);
            } else {
                FileViewFragment.this.toggleFullscreen(true, false);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        /**
         * 获取当前文件
         *
         * @return 当前文件
         */
        public Object getFileInfo() {
            return getCurrentFile(FileViewFragment.this);
        }

        /**
         * 按tag查找ViewPager中的view
         *
         * @param tag tag
         * @return view
         */
        public Object findViewByTag(String tag) {
            if (tag == null) {
                return null;
            }
            return FileViewFragment.this.viewPager.findViewWithTag(tag);
        }

        @Override
        public void onPageSelected(final int position) {
            FileLog.info("FileViewFragment", "onPageSelected = " + position);
            // A page change resets the select mode.
            FileListManager.getInstance().setSelectMode(FileListManager.SelectMode.NONE);
            int arrayPosition = viewPager.getCurrentItem();
            if (arrayPosition >= mTabs.size() || arrayPosition < 0
                    || arrayPosition >= getFileList(FileViewFragment.this).size()) {
                return;
            }
            // A null current file stops here.
            if (getCurrentFile(FileViewFragment.this) == null) {
                return;
            }
            // Sets the file, base dir, position and key.
            setCurrentFile(FileViewFragment.this, (FileItem) getFileList(FileViewFragment.this).get(arrayPosition));
            setBaseDir(FileViewFragment.this, getCurrentFile(FileViewFragment.this).getFile());
            callShowDetail(FileViewFragment.this);
            setPageIndex(FileViewFragment.this, position);
            setCurrentPosition(FileViewFragment.this, getPageIndex(FileViewFragment.this));
            setCurrentFilePath(FileViewFragment.this, (String) getFileIdList(FileViewFragment.this).get(position));
            invokeApplyPreviewLayout(FileViewFragment.this);
            refreshFileStatus();
            // 刷新actionbar
            refreshActionBar();
            // Applies the fullscreen state to the new page.
            FileViewFragment.this.toggleFullscreen(false, false);

            setCurrentArchiveEntry(FileViewFragment.this, invokeFindCachedItem(FileViewFragment.this));
            setupArchiveView(getCurrentArchiveEntry(FileViewFragment.this), getCurrentFile(FileViewFragment.this));
            invokeSetPlayPauseVisible(FileViewFragment.this, null, false, false);
            invokeRefreshFileInfo(FileViewFragment.this);
            if (DeviceFeatures.isSupported()) {
                FileViewFragment.this.restorePlayProgress(getCurrentArchiveEntry(FileViewFragment.this));
            }

            // The detail pane shows in portrait.
            setDetailVisible(FileViewFragment.this, FileViewFragment.this.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT);
        }

        /**
         * 触摸移动事件的处理
         */
        @Override
        public void onTouchMove() {
            if (getFragmentActionBar(FileViewFragment.this) == null) {
                return;
            }
            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                return;
            }
            viewPager.setBackgroundColor(Color.BLACK);
            BaseCommonUtil.hideStatusBar(getHostActivity(FileViewFragment.this));
            getFragmentActionBar(FileViewFragment.this).hide();

            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        /**
         * 根据当前文件刷新云端文件信息
         */
        public final void refreshFileStatus() {
            FileModel one = null;
            if (getCurrentFile(FileViewFragment.this) != null) {
                one = getCloudFileInfo(getCurrentFile(FileViewFragment.this));
            }
            if (one == null) {
                return;
            }
            setCurrentFileModel(FileViewFragment.this, one);
            final String mcsId = one.getFileId();
            if (getHostActivity(FileViewFragment.this) != null) {
                if (!CommonUtil.isNetworkConnected()) {
                    getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastResInContextWithDuration(getHostActivity(FileViewFragment.this), StringResources.alert_net_disconnect_new,
                                    Toast.LENGTH_SHORT);
                        }
                    });
                }
                handleLoadError(mcsId);
            }
        }

        public final void handleLoadError(final String mcsId) {
            // A cached file needs no error.
            if (getCurrentFile(FileViewFragment.this) != null
                    && !TextUtils.isEmpty(getCurrentFile(FileViewFragment.this).getCachePath())) {
                return;
            }
            // A pending path hides its loader and clears its state.
            if (HiDiskCommonUtil.getPendingPaths().contains(mcsId)) {
                if (!HiDiskCommonUtil.isLoading()) {
                    HiDiskCommonUtil.setAppInBackground(true);
                }
                getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastResInContextWithDuration(getHostActivity(FileViewFragment.this), StringResources.get_preview_image_error,
                                Toast.LENGTH_SHORT);
                        for (SoftReference<FilePageHolder> page : FileViewFragment.this.mTabsAdapter.pageCache) {
                            FilePageHolder mpageItem = page.get();
                            if (mpageItem != null && mcsId.equals(mpageItem.filePath)
                                    && mpageItem.loadProgress != null) {
                                mpageItem.loadProgress.setVisibility(View.INVISIBLE);
                            }
                        }
                        clearLoadingState(FileViewFragment.this, mcsId);
                    }
                });
            }
        }

        public final void adjustButtonWidth(HwButton mButton) {
            if (getHostActivity(FileViewFragment.this) == null) {
                return;
            }
            Resources resources = getHostActivity(FileViewFragment.this).getResources();
            if (resources == null) {
                return;
            }

            // Half the width in portrait, a third in landscape.
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mButton.setMinWidth(HiDiskCommonUtil.getScreenWidthPixels(getHostActivity(FileViewFragment.this)) / 2);
            } else {
                mButton.setMinWidth(HiDiskCommonUtil.getScreenWidthPixels(getHostActivity(FileViewFragment.this)) / 3);
            }
        }

        /**
         * 更新actionbar
         */
        public final void refreshActionBar() {
            if (!isAdded()) {
                return;
            }
            if (getHostActivity(FileViewFragment.this) == null || getCurrentFile(FileViewFragment.this) == null
                    || FileViewFragment.this.titleView2 == null) {
                FileLog.error("FileViewFragment", "procActionBar return because params is null");
                return;
            }

            if (HiDiskCommonUtil.isFromFilePicker(FileViewFragment.this.mFrom)) {
                if (HiDiskCommonUtil.isSingleSelection(FileViewFragment.this.pickNum)) {
                    callUpdateBackButton(FileViewFragment.this, View.VISIBLE,
                            getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.ic_ok_magic11));
                    if (getCurrentFile(FileViewFragment.this).isFromDalneTia()) {
                        if (!getCurrentFile(FileViewFragment.this).isDownloaded()) {
                            callUpdateBackButton(FileViewFragment.this, View.GONE,
                                    getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.ic_ok_magic11));
                        }
                    }
                    FileViewFragment.this.titleView2.setText("");
                } else {
                    if (getCurrentFile(FileViewFragment.this).isChecked()) {
                        callUpdateBackButton(FileViewFragment.this, View.VISIBLE,
                                getHostActivity(FileViewFragment.this).getResources().getDrawable(DrawableIds.hwcheckbox_on_normal));
                    } else {
                        if (!HiDiskCommonUtil.isSpecialDisk(getCurrentFilePath(FileViewFragment.this))
                                && (PageStackManager.getInstance().getItemCount() >= FileViewFragment.this.pickNum)) {
                            callUpdateBackButton(FileViewFragment.this, View.GONE, null);
                        } else {
                            callUpdateBackButton(FileViewFragment.this, View.VISIBLE,
                                    getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
                        }
                    }
                    if (getCurrentFile(FileViewFragment.this).isFromDalneTia()) {
                        if (!getCurrentFile(FileViewFragment.this).isDownloaded()) {
                            callUpdateBackButton(FileViewFragment.this, View.GONE,
                                    getResources().getDrawable(DrawableIds.hidisk_checkbox_uncheck));
                        }
                    }
                    callUpdateSelectTitle(FileViewFragment.this);
                }
            } else {
                callUpdateTitle(FileViewFragment.this, getCurrentFile(FileViewFragment.this));
                refreshOptionsMenu();
            }
        }

        /**
         * Views and state for one page; only the fields for its type are set.
         */
        public class FilePageHolder {
            public boolean autoPlay = true, showControls = true, frameLoaded;

            public View coverView, loadingView, errorView;

            public HwImageView thumbView, iconView, playIcon, overlayIcon;

            public HwTextView nameText, sizeText, dateText, infoText, elapsedText, durationText;

            public RoundRectImageView photoView, coverImage;

            public LoadButton retryButton;

            public HwButton actionButton;

            public FrameLayout mediaContainer;

            public LinearLayout contentLayout, controlLayout;

            public com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar progressBar;

            public CustomListView archiveListView;

            public ArchivePreAdapter archiveAdapter;

            public HwProgressBar loadProgress;

            public RelativeLayout itemLayout;

            public View bottomBar;

            public SafeWebView webView;

            /**
             * index is the page position at creation.
             */
            public int loadState, index;

            /**
             * fileSize holds the audio duration; modifiedTime a saved position.
             */
            public long fileSize, modifiedTime;

            /**
             * filePath is the page key; title is the play path; the rest are archive keys.
             */
            public String filePath, title, archivePath, password, frameKey, selectedPath, previewPath;

            public ArchiveNode selectedEntry;

            public File cacheFile = null;

            public PathPaneView archiveReader;

            /**
             * Node lists per folder key.
             */
            public Map<String, ArrayList<ArchiveNode>> archiveFrames;

            /**
             * Entries shown in the list.
             */
            public ArrayList<ArchiveNode> entries = new ArrayList<>();

            public View bottomInfoLayout;

            /**
             * Restored play position.
             */
            public long playPosition;

            public int fileCategory;

            // An archive's frames are keyed by folder, its root under the archive's own file name:
            // loadArchiveFrame starts the root key (password), the folder shown (archivePath) and
            // the frame key there.
            public static String setFileName(FilePageHolder holder, String fileName) {
                holder.password = fileName;
                return fileName;
            }

            // The archive page shows the archive's own file name.
            public static String setArchiveName(FilePageHolder holder, String archiveName) {
                return setFileName(holder, archiveName);
            }

            public static String setTitle(FilePageHolder holder, String title) {
                holder.archivePath = title;
                return title;
            }

            public static String setDisplayName(FilePageHolder holder, String displayName) {
                holder.frameKey = displayName;
                return displayName;
            }

            public static void setPreviewPath(FilePageHolder holder, String previewPath) {
                holder.previewPath = previewPath;
            }

            public static PathPaneView getArchiveReader(FilePageHolder holder) {
                return holder.archiveReader;
            }

            public static void setArchiveReader(FilePageHolder holder, PathPaneView archiveReader) {
                holder.archiveReader = archiveReader;
            }

            public static ArchiveNode getSelectedEntry(FilePageHolder holder) {
                return holder.selectedEntry;
            }

            public static String getArchivePath(FilePageHolder holder) {
                return holder.archivePath;
            }

            public static void setArchivePath(FilePageHolder holder, String archivePath) {
                holder.archivePath = archivePath;
            }

            public static String getPreviewPath(FilePageHolder holder) {
                return holder.previewPath;
            }

            public static String getPassword(FilePageHolder holder) {
                return holder.password;
            }

            public static ArchivePreAdapter getArchiveAdapter(FilePageHolder holder) {
                return holder.archiveAdapter;
            }

            public static ArchivePreAdapter getPreAdapter(FilePageHolder holder) {
                return holder.archiveAdapter;
            }

            public static void setArchiveAdapter(FilePageHolder holder, ArchivePreAdapter archiveAdapter) {
                holder.archiveAdapter = archiveAdapter;
            }

            public static String getSelectedPath(FilePageHolder holder) {
                return holder.selectedPath;
            }

            public static void setSelectedPath(FilePageHolder holder, String selectedPath) {
                holder.selectedPath = selectedPath;
            }

            public static String getFrameKey(FilePageHolder holder) {
                return holder.frameKey;
            }

            public static void setFrameKey(FilePageHolder holder, String frameKey) {
                holder.frameKey = frameKey;
            }

            public static ArchiveNode getItem(FilePageHolder holder) {
                // The same field as getSelectedEntry.
                return holder.selectedEntry;
            }

            public static ArrayList<ArchiveNode> getEntryList(FilePageHolder holder) {
                return holder.entries;
            }
        }

        /**
         * refresh adapter on path change
         *
         * @param fileName file name
         * @param filePath file path
         */
        public void refreshPage(String fileName, String filePath) {
            if (TextUtils.isEmpty(filePath) || FileViewFragment.this.getActivity() == null
                    || getCurrentFile(FileViewFragment.this) == null) {
                return;
            }

            setCurrentFilePath(FileViewFragment.this, filePath);
            // A rename updates the key in fileIdList.
            if (getCurrentPosition(FileViewFragment.this) < getFileIdList(FileViewFragment.this).size()) {
                getFileIdList(FileViewFragment.this).set(getCurrentPosition(FileViewFragment.this),
                        getCurrentFilePath(FileViewFragment.this));
            }

            String name = getCurrentFile(FileViewFragment.this).getFileName();
            getFileNameText(FileViewFragment.this).setText(name);
            getFilePathText(FileViewFragment.this).setText(StoragePathResolver.getDefault().getDisplayPath(
                    FileViewFragment.this.asPreviewItem(getCurrentFile(FileViewFragment.this)),
                    FileViewFragment.this.getActivity(),
                    getCurrentFile(FileViewFragment.this).getFilePath()));

            if (mTabsAdapter == null) {
                return;
            }
            for (SoftReference<FilePageHolder> ref : mTabsAdapter.pageCache) {
                // A cleared reference is skipped. The path is then only recorded in mTabs.
                FilePageHolder holder = ref.get();
                if (holder != null && holder.index == getCurrentPosition(FileViewFragment.this)) {
                    holder.filePath = getCurrentFilePath(FileViewFragment.this);
                }
            }
            ArrayList<String> mTabsAdapterFilePaths = mTabsAdapter.mTabs;
            if (mTabsAdapterFilePaths != null && mTabsAdapterFilePaths.get(getCurrentPosition(FileViewFragment.this))
                    != null) {
                mTabsAdapter.mTabs.set(getCurrentPosition(FileViewFragment.this), getCurrentFilePath(FileViewFragment.this));
            }
            updateTitle(FileViewFragment.this, fileName);
            refreshPager(FileViewFragment.this);
        }
    }

    public GridIconHelper mCategoryThumbnailHandler;

    public boolean mBarIsStatus = true;

    public boolean mIsFromFilePiker = false;

    /**
     * Updates the time and seek bar from playback.
     */
    public class AudioStatusListener implements AudioPlayManager.OnAudioStatusChangeListener {
        public long duration;

        public WeakReference<HwTextView> timeViewRef;

        public WeakReference<com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar> seekBarRef;

        public AudioStatusListener(long duration, HwTextView hwTextView,
                com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar hwSeekBar) {
            this.duration = duration;
            this.timeViewRef = new WeakReference<>(hwTextView);
            this.seekBarRef = new WeakReference<>(hwSeekBar);
        }

        @Override
        public void onPlayError(String path, int errorCode) {
            // 2010001 resets the header; the four others show a try-later toast; other codes are
            // ignored.
            switch (errorCode) {
                case 2010001:
                    invokeRefreshHeaderView(FileViewFragment.this);
                    break;
                case 2010002:
                case 2010004:
                case 2010005:
                case 2010007:
                    invokeHandlePageChanged(FileViewFragment.this, StringResources.cloudpay_server_error_later_try_again);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressSave(String path) {
            handleAudioPath(FileViewFragment.this, path);
        }

        @Override
        public void onProgressChanged(final long position, final boolean isSeekAction) {
            // For example 30000 of 120000 ms gives 30 of 120 s, 25 percent; at the end a reset is
            // posted after one second.
            getHostActivity(FileViewFragment.this).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSeekAction) {
                        // Only real progress is saved.
                        setFileLength(FileViewFragment.this, position);
                    }
                    long seconds = Math.round((float) position * 1.0f / 1000);
                    long maxSeconds = Math.round((float) duration * 1.0f / 1000);
                    if (timeViewRef != null && timeViewRef.get() != null) {
                        timeViewRef.get().setText(DateUtils.formatElapsedTime(seconds));
                    }
                    int percent = 0;

                    if (maxSeconds > 0) {
                        percent = (int) (100 * seconds / maxSeconds);
                    }

                    if (seekBarRef != null && seekBarRef.get() != null) {
                        seekBarRef.get().setProgress(percent);
                    }
                    if (seconds >= maxSeconds) {
                        mMainHandler.sendEmptyMessageDelayed(2, 1000L);
                    }
                }
            });
        }

        @Override
        public void onPlayStatusChanged(String path, boolean isPlaying) {
            Bundle bundle = new Bundle();
            bundle.putString("play_path", path);
            bundle.putBoolean("is_playing", isPlaying);
            // Posts code 3 to mMainHandler.
            mMainHandler.sendMessage(mMainHandler.obtainMessage(3, bundle));
        }

    }

    /**
     * Reader callbacks are forwarded to messageHandler with the page key.
     */
    public class PreviewCallback implements OnPreviewListener {
        public String filePath;

        public PreviewCallback(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onGetArchiveFrameStart() {
        }

        @Override
        public void onGetArchiveFrameDone(Map<String, ArrayList<ArchiveNode>> archiveFrames) {
            FilePagerAdapter.FilePageHolder holder = callFindPageHolder(FileViewFragment.this, filePath);

            if (holder != null) {
                holder.archiveFrames = archiveFrames;
                holder.frameLoaded = true;
            }
            getMessageHandler(FileViewFragment.this).sendMessage(getMessageHandler(FileViewFragment.this)
                .obtainMessage(1, filePath));
        }

        @Override
        public void onExtractFileStart() {
            getMessageHandler(FileViewFragment.this).sendMessage(
                    getMessageHandler(FileViewFragment.this).obtainMessage(2, filePath));
        }

        @Override
        public void onExtractFileDone() {
            // Done goes out 500 ms later as code 5.
            getMessageHandler(FileViewFragment.this).sendMessageDelayed(
                    getMessageHandler(FileViewFragment.this).obtainMessage(5, filePath),
                    500L);
        }

        @Override
        public void onExtractPwdError(Exception exception) {
            getMessageHandler(FileViewFragment.this).sendMessage(getMessageHandler(FileViewFragment.this).obtainMessage(
                    9, filePath));
        }

        @Override
        public void onExtractUnsupportError() {
            getMessageHandler(FileViewFragment.this).sendMessage(
                    getMessageHandler(FileViewFragment.this).obtainMessage(8, filePath));
        }

        @Override
        public String getPreviewFileTempPath() {
            FilePagerAdapter.FilePageHolder holder = callFindPageHolder(FileViewFragment.this, filePath);
            if (holder != null) {
                return holder.previewPath;
            }
            return null;
        }

        @Override
        public void onExtractEncrypt(File srcFile, File encryptFile, String key,
                File previewTempFile) {
            // positions: source, encrypted output, key, preview output
            ArrayList<File> extractFiles = new ArrayList<>();
            extractFiles.add(0, srcFile);
            extractFiles.add(1, encryptFile);
            if (key == null) {
                extractFiles.add(2, null);
            } else {
                extractFiles.add(2, new File(key));
            }
            extractFiles.add(3, previewTempFile);
            Map<String, ArrayList<File>> retMap = new HashMap<>();
            retMap.put(filePath, extractFiles);
            // Sent 300 ms later as code 10.
            Message msg = getMessageHandler(FileViewFragment.this)
                .obtainMessage(10, retMap);
            getMessageHandler(FileViewFragment.this).sendMessageDelayed(msg, 300L);
        }

        @Override
        public void onExtractEncryptPsdError(Exception exception) {
            getMessageHandler(FileViewFragment.this).sendMessage(getMessageHandler(FileViewFragment.this)
                .obtainMessage(11, filePath));
        }

        @Override
        public void onPreviewEncryptInit() {
            getMessageHandler(FileViewFragment.this).sendMessage(getMessageHandler(FileViewFragment.this)
                .obtainMessage(12, filePath));
        }

        @Override
        public void onPreviewPwdError(Exception exception) {
            getMessageHandler(FileViewFragment.this).sendMessage(
                    getMessageHandler(FileViewFragment.this).obtainMessage(9, filePath));
        }

        @Override
        public void onPreviewError(Exception exception) {
            getMessageHandler(FileViewFragment.this).sendMessage(
                    getMessageHandler(FileViewFragment.this).obtainMessage(4, filePath));
        }

        @Override
        public void onExtracting(long progressValue) {
            setExtractProgress(FileViewFragment.this, progressValue);
            getMessageHandler(FileViewFragment.this).sendMessage(
                    getMessageHandler(FileViewFragment.this).obtainMessage(3, filePath));
        }
    }

    /**
     * Video frame decode using weak references.
     */
    public static class ImageDecodeTask extends AsyncTask<String, Void, Bitmap> {
        public WeakReference<HwImageView> imageViewRef;

        public WeakReference<Fragment> fragmentRef;

        public ImageDecodeTask(Fragment fragment, HwImageView imageView) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                File file = FileUtils2.getFile(params[0]);

                if (fragmentRef == null || !file.exists() || fragmentRef.get() == null
                        || fragmentRef.get().getActivity() == null) {
                    return null;
                }
                media.setDataSource(fragmentRef.get().getActivity(), Uri.fromFile(file));
                return media.getFrameAtTime();
            } catch (Exception ex) {
                FileLog.error("FileViewFragment", "getVideoThumb fail");
                return null;
            } finally {
                try {
                    // Release runs in finally.
                    media.release();
                } catch (IOException ex) {
                    FileLog.error("FileViewFragment", "media release error");
                }
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            if (imageViewRef != null && imageViewRef.get() != null) {
                if (result != null) {
                    imageViewRef.get().setImageBitmap(result);
                } else if (fragmentRef != null && fragmentRef.get() != null
                        && fragmentRef.get().isAdded()) {
                    Context context = fragmentRef.get().getActivity();
                    if (context != null) {
                        Resources res = context.getResources();
                        imageViewRef.get().setImageDrawable(
                                res.getDrawable(DrawableIds.image_default_bg));
                    }
                }
            } else {
                FileLog.info("FileViewFragment", "onPostExecute: weakImageView is null");
            }
        }
    }

    public enum ScreenMode {
        PORTRAIT,
        LANDSCAPE,
        MULTI
    }

    /**
     * Returns false.
     */
    public static class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /** Data kept for the page shown; dropped with the lists when the viewer is released. */
    public Object cachedData;

    /** The extension of the archive shown, reported as the preview's format. */
    public String archiveExtension;

    public static void setFileExtension(FileViewFragment fragment, String extension) {
        fragment.archiveExtension = extension;
    }

    public static String getReportFormat(FileViewFragment fragment) {
        return fragment.archiveExtension;
    }

    /** The title is shown while the bars are. */
    public static boolean isShowTitle(FileViewFragment fragment) {
        return fragment.barsVisible;
    }

    public static void setDetailVisible(FileViewFragment fragment, boolean visible) {
        // Shows or hides the detail pane.
        if (fragment.detailLayout != null) {
            fragment.detailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void refreshPager(FileViewFragment fragment) {
        // Rebuilds the pages when an adapter exists.
        if (fragment.mTabsAdapter != null) {
            fragment.mTabsAdapter.notifyDataSetChanged();
        }
    }

    public final void dismissProgressDialog() {
        // Closes and clears the progress dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /** Playback errors that name a message show it as a short toast. */
    public final void handlePageChanged(int messageRes) {
        if (getActivity() != null) {
            // Shows the toast when attached.
            ToastUtil.showToastResInContextWithDuration(getActivity(), messageRes, Toast.LENGTH_SHORT);
        }
    }

    /** Playback progress is kept so that savePausePosition can store it for the path. */
    public static void setFileLength(FileViewFragment fragment, long position) {
        fragment.lastUpdateTime = position;
    }

    public static void handleAudioPath(FileViewFragment fragment, String path) {
        // Saves progress for the path.
        fragment.savePausePosition(path);
    }

    /** The cloud model of the file shown. */
    public FileModel currentFileModel;

    public static void setCurrentFileModel(FileViewFragment fragment, FileModel model) {
        // Stores the model.
        fragment.currentFileModel = model;
    }

    /** A failed load is no longer pending, so a later page change may try it again. */
    public static void clearLoadingState(FileViewFragment fragment, String id) {
        HiDiskCommonUtil.getPendingPaths().remove(id);
    }

    /** The path label is filled like the other detail labels, with an empty argument. */
    private void setupDetailPath(HwTextView pathLabel) {
        if (pathLabel != null) {
            // Sets the path label.
            pathLabel.setText(getResources().getString(StringResources.path_new, ""));
        }
    }

    public static void bindNameView(FileViewFragment fragment, HwTextView infoView, FileItem item) {
        // Writes the time and size text.
        fragment.updateFileInfoText(infoView, item);
    }

    /** Cancel on the recompression dialog closes it and changes nothing. */
    public final void dismissPasswordDialog(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        dialog3 = null;
    }

    public static String getFilePathOf(FilePagerAdapter.FilePageHolder holder) {
        // Returns the page key.
        return holder.filePath;
    }

    /** Lower-cased, so "ZIP" counts as zip; null when the name has no extension. */
    public static String getExtension(String path) {
        String ext = TextUtils.isEmpty(path) ? null : HiDiskCommonUtil.getFileExtension(new File(path));
        return TextUtils.isEmpty(ext) ? null : ext.toLowerCase(Locale.getDefault());
    }

    /** Only zip and 7z archives can be written back after an edit (see onRecompressDone). */
    public static Boolean isSupportedExtension(String ext) {
        return "zip".equals(ext) || "7z".equals(ext);
    }
}
