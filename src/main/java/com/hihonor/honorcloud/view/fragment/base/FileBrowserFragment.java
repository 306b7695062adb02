package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import app.recent.RecentDeleteHandler;
import app.util3.CloudUtils;
import app.filecache.FileCache;
import app.ui.FileChangeListener;
import app.presenter.ViewHolder;
import app.dialogs.DialogHelper;
import app.dialog.ProgressDialogWrapper;
import app.dialog.FileLongClickPopup;
import app.popup.BasePopupWindow;
import app.select.SelectionState;
import app.select.DragSelectTouchListener;
import app.select.KeyDispatcher;
import app.log3.FileLog;
import app.filerestore.MoveRestoreThread;
import app.util3.ActionBarUtils;
import app.task.FileTask;
import app.cloudfile.ListItemState;
import model.FileItem;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.interfaces.CancelSelectListener;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.manager.ThumbnailManager;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.interfaces.StopDragListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import app.file2.ThumbnailShadowBuilder;
import app.menu.PathPaneView;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Consumer;
import app.delete.DeleteHandler;
import ui.dialog.FileListRefreshHandler;
import app.util3.PageStackManager;
import app.util3.HiDiskCommonUtil;
import app.fileinfo.async.DragDropThread;
import app.recycle2.RecentRestoreThread;
import app.filebrowser2.RestoreHandler;
import app.album.MorePopupAdapter;
import app.res3.ResourceIds;
import app.cloudfile.FileListManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import androidx.core.content.FileProvider;
import app.drive.cloud.ToastUtil;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import java.io.IOException;
import java.util.Locale;
import app.util3.DocumentUriUtils;
import app.res3.StringResources;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import app.dialogs.FileFilterDialog;
import app.file4.FileTypeResolver;
import app.file4.FilterUtil;
import app.common3.SharedPreferenceUtil;
import app.util3.DrmUtils;
import app.filemodel.FileItemBase;
import app.filemodel.LocalFileItem;
import app.ui.menu.MenuHelper;
import actionmode.MenuModeManager;
import actionmode.MenuActionHandler;
import app.config.AppState;
import app.strongbox.account.BindBoxManager;
import media.util.MimeTypeHelper;
import storage.PendingState;
import box.BoxFileHelper;
import model.NamedCount;
import com.hihonor.honorcloud.common.model.been.MimeType;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.view.widget.PCustomListView;
import com.hihonor.honorcloud.common.splitmode.view.widget.PXListView;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.activity.label.LabelOperateActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileBaseFragment;
import com.hihonor.honorcloud.view.widget.file.ImagesGridView;
import java.util.HashMap;
import java.util.Iterator;
import app.util3.UIUtil;
import app.util3.ReportUtil;
import app.filelist.RecentlyDeletedAdapter;
import app.common.CommonUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.ui2.LayoutUtils;
import app.scan3.StoragePathManager;
import app.path.PathUtils;
import app.details.card.DetailsCardPrefs;
import app.details.card.DetailsManager;
import talrorel.TalroRel;
import app.recent4.CustomSourceManager;
import app.report.ReportParam;
import app.common3.BackgroundExecutor;
import app.file3.CommonFileHelper;
import android.content.ActivityNotFoundException;
import com.hihonor.android.widget.HwGridView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.view.widget.CustomListView;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.menu.SingleItemGroup;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.huawei.secure.android.common.intent.SafeIntent;
import app.file2.FileHelper;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.util3.CloudPrefs;
import app.util3.HonorIdLoginChecker;
import app.label.LabelDataController;
import app.view.ViewUtil;
import fileutil.FileUtils2;
import java.text.Collator;
import android.content.DialogInterface;
import android.view.accessibility.AccessibilityEvent;
import app.res3.DrawableIds;
import app.res3.LayoutRes2;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;
import com.hihonor.honorcloud.view.fragment.menu.MultiSelectGroup;
import com.hihonor.honorcloud.view.fragment.menu.SingleSelectGroup;
import com.hihonor.honorcloud.view.fragment.menu.SortGroup;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import java.util.Comparator;
import java.util.stream.Collectors;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import app.drive.cloud.CategoryNavigation;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeleteProgressObserver;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.fragment.menu.ViewGroup2;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import app.recent4.RecentlyDeleteProgressManager;
import app.notification.DeleteNotificationManager;
import app.notification.RestoreNotificationManager;
import app.thread.ThreadState;
import app.toast.ToastUtils;
import app.res3.ColorIds;
import state.BrowserState;
import android.view.Gravity;
import android.view.MenuInflater;
import browse.FileBrowseHelper;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import app.command.RestoreFileNameCommand;
import app.view.RawAndroidDialog;
import app.view2.IndexedView;
import app.feature.SpanLayoutHelper;
import app.media.MediaScanHelper;
import model.LayoutSpec;
import app.filedetails.FileDetailsMenu;
import filecache.FolderInfo;
import app.view.select.FrameSelectLayout;
import app.storage.paths.CloudPaths;
import app.album.ListPopupAdapter;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.mine.MineMainFragment;
import com.hihonor.honorcloud.presenter.file.thread.DeleteThread;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import app.album.ImagesSetAdapter;
import app.cloudfile.FileModel;
import filemanager.FileManagerConfig;
import app.files.ops.DeleteManager;
import app.files.ops.RecycleBinManager;
import app.permission.PermissionAuthHolder;
import app.drive.cloud.RecentDeleteDialogUtils;
import app.command.RecoverFilesCommand;
import android.view.DragEvent;
import android.widget.TextView;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import app.cache2.MineFileUtils;
import app.report.ReportParamCache;
import app.res3.DimenResourceIds;
import app.res3.StringRes2;
import bookmark.BookMarkDbManager;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.view.widget.PullToRefreshLayout;
import java.util.concurrent.CountDownLatch;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.view.fragment.search.BaseSearchFragment;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import app.common3.LocaleUtil;
import app.file2.CategoryPreloadManager;
import app.resources.StringIds;
import ui.motion.GenericMotionHandler;
import app.ui2.FindViewUtils;
import media.util.FileSizeUtils;
import java.util.Collection;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import app.strongbox.account.TipAnimatorHelper;
import feature.FeatureSwitch;
import filecache.FileStatistics;
import format.NumberFormatUtil;
import app.recycle.result.RecycleOperationResult;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.exception.CException;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import java.util.Arrays;
import app.dialog.PassWordInputDialog;
import app.recycle.result.RecycleListResult;
import app.samba.SambaUtil;
import app.tip.TipWindow;
import com.hihonor.honorcloud.common.presenter.logic.exception.NoSpaceException;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import android.app.AlertDialog;
import androidx.annotation.Nullable;
import ui.DeviceFeatures;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.VectorDrawable;
import android.provider.Settings;
import android.widget.Button;
import app.common3.AppContextHolder;
import common.AppInfoUtil;
import app.filedetails.ShortcutMenu;
import resource.R;
import app.menu2.AttachImageMenuHandler;
import app.menu2.SetRingtoneMenuHandler;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import app.scan.ShortCutTask;
import app.drive.cloud.UiHelper;
import com.hihonor.honorcloud.common.model.inteface.CancelAble;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import android.widget.ImageView;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import app.file2.GridIconHelper;
import quickaccess.ui.QuickAccessDetailAdapter;
import app.uploadcache.UploadFileListCache;
import android.animation.Animator;
import java.util.Optional;
import app.bitmap.LocalBitmapCache;
import share.SharePathCache;
import androidx.recyclerview.widget.GridLayoutManager;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Abstract base for file list screens. It combines browsing, the popup and action-mode menus,
 * search, drag and drop, recycle and restore, picker results and cloud sync callbacks.
 */
@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
        implements IMenuActionMode,
                CustomMenuMore,
                View.OnFocusChangeListener,
                KeyEventListener,
                GestureDetector.OnGestureListener,
                RecycleOperateListener,
                FileCtrlZOperator,
                ExpadndAnimListener,
                ImgPathClickListener.CancelMultiListener,
                CloudSyncManager.CloudCallback,
                MouseRightClickManager.OnItemClickListener,
                ThumbnailManager.CreateCallback,
                CancelSelectListener {

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive. Once it is collected,
     * the next message clears everything still queued on this handler.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<FileBrowserFragment> fragmentRef;

        public FragmentHandler(FileBrowserFragment fileBrowserFragment) {
            this.fragmentRef = new WeakReference<>(fileBrowserFragment);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            FileBrowserFragment fileBrowserFragment = this.fragmentRef.get();
            if (fileBrowserFragment == null) {
                FileLog.debug("FileBrowserFragment", "fragment is null");
                message.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            int what = message.what;
            // File size of the multi-mode selection: failed, in progress, or done with the size in obj.
            if (what == 200002) {
                fileBrowserFragment.updateMultiModeFileSize(-1L);
                return;
            }
            if (what == 200001) {
                fileBrowserFragment.updateMultiModeFileSize(0L);
            } else if (what == 200003) {
                // For this message, obj must be a non-null Long. Anything else fails in the cast
                // or in unboxing.
                fileBrowserFragment.updateMultiModeFileSize(((Long) message.obj).longValue());
            }
        }
    }

    public static final int INVALIDATE = 4098;

    public static final int REFRESHMENU = 4099;

    public static final int DELAY_ONRESUME = 4101;

    public static final int DELAY_ONRESUMEUI = 4102;

    public static final int DELAY_REFRESH_RECENTLY_DELETE = 4104;

    public static final int DELAY_CLEAR_RECENTLY_DELETE = 4112;

    public static final int DELAY_REFRESH_INTERNAL_STORAGE = 4113;

    public static final int MAX_DELAY = 500;

    public static final int CLOSE_SEARCH = 3;

    public static final int CLOSE_SEARCH_GLOBAL = 6;

    public static final int RESET_SEARCH = 4;

    public static final int START_SEARCH = 5;
    public static final int INTERRUPT_MEDIA_SEARCH = 7;
    public static final int INTERRUPT_DEEP_SEARCH = 8;
    public static final int NOT_SHOW_SORT_NUM = 1;
    /**
     * These flags are static, so they are shared by every instance in the process and outlive any
     * single fragment.
     */
    public static boolean sIsRefreshing;
    public static boolean sIsDragging;
    public static boolean sIsImmersive;
    public static boolean sIsRestoring;
    public static int sSavedState = 0;
    public static boolean isCompressed = false;
    public static boolean sIsPendingRefresh = false;
    public static boolean sIsFirstEnter = true;

    public static final int PUSH_END = 1;
    public static final int SELECT_TITLE_SIZE = 24;
    public static final int UN_SELECT_TITLE_SIZE = 19;
    /**
     * Static and starts at the selected title size, so a change applies to all instances.
     */
    public static int padTopListViewEndPadding = SELECT_TITLE_SIZE;

    public String mCurrentDirPath;
    public FileCache mCurrentFile;

    /**
     * Volatile so a write from one thread is seen by reads on others.
     */
    public volatile boolean isFromStorage = false;
    public String mRenamedFilePath;

    public FileChangeListener fileObserver;
    public String mChangeFilePath;
    public DialogHelper fileSortConfig;
    public HnDialogInterface mDeleteDialog;
    public HnDialogInterface mRestoreDialog;
    public HnDialogInterface mClearDialog;
    public String[] mSelectedPaths;
    public DragDropThread mDragTask;
    public FileLongClickPopup longClickPopupWindow;
    public View mTopBar;
    public HwListPopupWindow listPopupWindow;
    public View mBottomBar;
    public Consumer mItemConsumer;
    public View sortLayout;
    public long mLastClickTime;
    public HwTextView mTitleTextView;
    public long lastOperationTime;
    public View sedDividerContent;
    public BasePopupWindow extractPopUpWindow;
    public ExtractRecyclerAdapter mExtractAdapter;
    public HwImageView headerImageView;
    public LinearLayout mSearchLayout;
    public View leftIconShadowArea;
    public SearchView mSearchView;
    public HwImageView hwImageView;
    public EditText mSearchEditText;
    public HnDialogInterface mExtractDialog;
    public boolean isPendingClipboard = false;
    public boolean isPendingRefresh = false;
    public View mMenuLayout;

    public boolean isFromSecondarySource = false;
    public PanelViewHolder cloudSyncHelper;
    public boolean mIsNeedRefresh;
    public String[] mMenuItemNames;
    public PRecyclerView mCloudRecyclerView;
    public boolean mIsCategoryHomeRecentLongClick;
    public MoveRestoreThread mPasteRestoreThread;
    public PathPaneView mPathPanel;
    public View mPathViewControlLayout;
    public FileLongClickPopup mPopupWindow;
    public PRecyclerView mRDRecyclerView;
    public ProgressDialogWrapper mRecycledProgressDialog;
    public RecentRestoreThread mRestoreThread;
    public HwScrollbarView mScrollBar;
    public int mCurrentMode;
    public String[] mMenuItemTags;
    public Map<Integer, Integer> mIndexMap;
    public RelativeLayout containerLayout;
    public XRecyclerView mRecyclerView;
    public Runnable mDelayRunnable;
    public KeyDispatcher keyDispatcher;
    public SelectionState selectionHelper;
    public AnimatorSet mAnimatorSet;
    public int mSelectedCount;
    public String searchSource;
    public ThumbnailShadowBuilder dragShadow;
    public DragSelectTouchListener dragSelectHelper;
    public FragmentHandler clipboardOperator;
    public FileCache focusedFile;
    public boolean mIsAnimating;
    public View mDragSourceView;
    public boolean mIsSearchClick = false;
    /**
     * These handlers receive this during field initialisation, before subclass constructors have
     * run.
     */
    public RecentDeleteHandler mRecentlyDeletedHandler = new RecentDeleteHandler(this);
    public DeleteHandler mDeleteHandler = new DeleteHandler(this);
    public RestoreHandler mRrestoreHandler = new RestoreHandler(this);
    public int mPageIndex = 1;
    public ReportParamManager mReportParamManager = ReportParamManager.getInstance();
    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment and throws
     * if that thread has none. mainHandler below is always bound to the main looper.
     */
    public Handler mHandler = new Handler();
    public int focusPosition = -1;
    public boolean mIsFirstLoad = true;

    public Stack<String> clickItemIdStack = new Stack<String>();
    public List<FileCache> mSelectedFiles = new ArrayList<>();
    public boolean isPcCastMode = false;

    public ArrayList<View> mDragViews = new ArrayList<View>();
    public boolean dragCancelled = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Returns quietly once detached. The host must be a FileManager, otherwise the cast throws
     * ClassCastException.
     */
    public Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            ((FileManager) activity).startGlobalSearch(true);
        }
    };

    /**
     * Popup item click handler. The menu is dismissed and the search and operation flags are reset
     * before any early return, so every path leaves them in that state.
     */
    public View.OnClickListener mMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismissMenuPanel();
            mIsSearchActive = false;
            mIsSearchClick = true;
            int id = v.getId();
            getCurrentPathName();
            mIsMenuOperation = false;

            // Multi-select is handled before the activity and action bar checks, so it still works
            // when those are unavailable.
            if (id == ResourceIds.pop_menu_multi_select) {
                enterMultiSelectMode(longClickPopupWindow.getClickedView(),
                    longClickPopupWindow.getItemPosition());
                return;
            }

            Activity activity = getActivity();
            if (activity == null || getActionBar() == null || !isAdded()) {
                FileLog.error("FileBrowserFragment", "activity null or getActionBar null or not add");
                return;
            }

            final ActionBar actionBar = getActionBar();

            // The action bar title is stored as the search keyword only while the list manager
            // state is 0.
            if (actionBar != null && actionBar.getTitle() != null &&
                    FileListManager.getInstance().getState() == 0) {
                FileListManager.getInstance().setKeyword(actionBar.getTitle().toString());
            }

            // Cut and copy restyle the action bar only when no path picker is about to start.
            if ((id == ResourceIds.pop_menu_cut
                    || id == ResourceIds.pop_menu_copy)
                    && !isNeedStartPickPath()) {
                prepareActionBar(actionBar);
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    ActionBarUtils.setAppbarBackgroundWhite(actionBar, activity);
                    HiDiskCommonUtil.enableSplitActionBar(activity);
                    HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
                } else {
                    HiDiskCommonUtil.setActionBarBackground(activity, actionBar);
                }
            }
            Object adapterItem =
                    getAdapterItem(longClickPopupWindow.getItemPosition());
            // A true result consumes the click, leaving mIsMenuOperation false.
            if (FileBrowserFragment.delegateCheckItem(FileBrowserFragment.this, adapterItem, id)) {
                return;
            }

            // These actions mark the click as a menu operation before the item action runs.
            if (id == ResourceIds.pop_menu_cut
                    || id == ResourceIds.pop_menu_copy
                    || id == ResourceIds.pop_menu_compress
                    || id == ResourceIds.share_top
                    || id == ResourceIds.share_bottom
                    || id == app.drive.cloud.CloudUtils.getPopMenuUploadId()
                    || id == ResourceIds.delete_bottom
                    || id == ResourceIds.delete_top
                    || id == ResourceIds.pop_menu_delete
                ||id == ResourceIds.favorite_top) {
                mIsMenuOperation = true;
            }
            boolean isSearchCategory = isSpecialMenuAction(id);
            // Only FileCache items reach the item action, and not for actions isSpecialMenuAction
            // reports.
            if (adapterItem instanceof FileCache && !isSearchCategory) {
                FileBrowserFragment.delegateHandleItemAction(FileBrowserFragment.this, id, longClickPopupWindow.getFileInfo());
            }
        }
    };

    public ArrayList<InstalledApkCache> mCurrSearchApkCacheList = new ArrayList<>();
    public boolean isFromCategory = false;
    public Boolean isManual = Boolean.FALSE;

    /**
     * This chained assignment also sets the inherited isManual to false when the fragment is
     * built.
     */
    public Boolean isShowRefreshTip = isManual = Boolean.FALSE;
    public File mCurrentDir = null;
    public boolean mIsInnerGlobalSearch = false;
    public boolean layoutListenerActive = false;
    // Multi-window state
    public boolean isInMultiWindow = false;
    // Whether the recent task stack is visible
    public boolean isMultiTaskVisible = false;
    public boolean isNeedRefreshMenuList = false;
    public boolean mIsPickMode = false;
    public boolean mIsDeleteMode = true;
    public int itemCount = 0;
    public Handler mDelayHandler = new Handler();
    public boolean mIsFromMenuOrDialog = false;
    public AnimatorListenerAdapter mAnimatorListener = new AnimatorListener();
    public boolean mIsDragStarted = false;
    public boolean mIsDropHandled = false;
    public View.OnClickListener mPathNaviViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            changePathPopWindow(view);
        }
    };
    /**
     * Volatile so a write on one thread is visible to reads on other threads.
     */
    public volatile boolean mIsDragThreadRunning = false;
    public StopDragListener mStopDragListener = new StopDragListener() {
        @Override
        public void stopDrag() {
            // The flag is set before the drag thread is stopped, so a pending delayed drag sees
            // the cancellation when it runs.
            FileBrowserFragment fragment = FileBrowserFragment.this;
            fragment.dragCancelled = true;
            fragment.stopDragThread();
            FileBrowserFragment.setDragListener(FileBrowserFragment.this, null);
        }
    };
    public final FileListRefreshHandler mCloudHelper = new FileListRefreshHandler(this);
    public int focusedPosition = -1;
    public int mScrollOffset = 0;
    public boolean mIsLayoutChanged = false;

    public void refreshRightToLeft() {
        refreshRightToLeft(false);
    }

    public void saveUriListsToSend(ArrayList<FileCache> fileCacheLists) {
        FileLog.info("FileBrowserFragment", "saveUriListsToSend: mPickFrom = " + mPickFrom);
        Activity activity = this.getActivity();
        if (activity == null) {
            FileLog.info("FileBrowserFragment", "saveUriListsToSend: activity is null");
            return;
        }
        // An empty or null list finishes the host activity without setting any result.
        if (fileCacheLists == null || fileCacheLists.size() == 0) {
            FileLog.info("FileBrowserFragment", "saveUriListsToSend: fileCacheLists is null or isEmpty");
            activity.finish();
            return;
        }
        try {
            // Secure-picker callers get the files directly and skip the intent and stack cleanup
            // below.
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                returnFilesToPicker(fileCacheLists);
                return;
            }
            Intent intent = null;
            if ("cloud_disk".equals(mPickFrom)) {
                intent = buildDalneTiaShareIntent(fileCacheLists);
            } else if ("strong_box".equals(mPickFrom)) {
                intent = buildSendFilesIntent(fileCacheLists);
            } else {
                intent = buildDefaultShareIntent(fileCacheLists);
            }
            if (null != intent) {
                // The result goes to the activity PageStackManager tracks as current, which need
                // not be this fragment's host. That reference is cleared right after finish so it
                // is not reused.
                PageStackManager.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, intent);
                PageStackManager.getInstance().getCurrentActivity().finish();
                PageStackManager.getInstance().setCurrentActivity(null);
            }
            // Runs even when no intent was built, so the tracked stack is closed without a result
            // in that case.
            PageStackManager.getInstance().finishActivities();
            PageStackManager.getInstance().clearItems();
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "saveUriListsToSend error");
        }
    }

    public void setResultToFilePicker(ArrayList<FileItem> result) {
        FileLog.info("FileBrowserFragment", "setResultToFilePicker: mPickFrom = " + mPickFrom);
        Activity activity = this.getActivity();
        if (activity == null) {
            FileLog.info("FileBrowserFragment", "setResultToFilePicker: activity is null");
            return;
        }
        if (result == null || result.size() == 0) {
            FileLog.info("FileBrowserFragment", "setResultToFilePicker: mResultToFilePicker is null or isEmpty");
            activity.finish();
            return;
        }
        try {
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                returnMediaResult(result);
                return;
            }
            Intent intent = null;
            if ("cloud_disk".equals(mPickFrom)) {
                intent = buildDalneTiaPickerIntent(result);
            } else if ("strong_box".equals(mPickFrom)) {
                intent = buildStrongBoxPickerIntent(result);

            } else {
                intent = buildDefaultPickerIntent(result);
            }
            if (intent != null) {
                PageStackManager.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, intent);
                PageStackManager.getInstance().getCurrentActivity().finish();
                PageStackManager.getInstance().setCurrentActivity(null);
            }
            PageStackManager.getInstance().finishActivities();
            PageStackManager.getInstance().clearItems();
            // Only whitelisted callers have the list manager state reset to 0 after delivery.
            if (HiDiskCommonUtil.isInWhitelist(mPickFrom)) {
                FileListManager.getInstance().updateCurrState(0);
            }
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "setResultToFilePicker error");
        }
    }

    /**
     * Does nothing when there is no path panel or no current folder path.
     */
    public void storeNaviPosition(int position, int offset) {
        PathPaneView mPathPanel = this.mPathPanel;
        if (mPathPanel != null) {
            PathPaneView.PathEntry folderPath = mPathPanel.getCurrentEntry();
            if (folderPath != null) {
                folderPath.setPosition(position);
                folderPath.setOffset(offset);
                FileLog.info("FileBrowserFragment", "storeNaviPosition folderPath.position:" + position);
            }
        }
    }

    /**
     * A pad fragment in front refreshes its list and title; otherwise the category fragment is
     * refreshed when one exists. This fragment is refreshed in every case, including when the host
     * is not a FileManager.
     */
    public void refreshRightToLeft(boolean force) {
        if (getActivity() instanceof FileManager) {
            Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment padFragment = (PadBrowserFragment) fragment;
                padFragment.refresh();
                padFragment.refreshCurrentList();
                padFragment.refreshStorageSelection();
            } else {
                CategoryFragment categoryFragment = OriginalFileManager.getCategoryFragment();
                if (categoryFragment != null) {
                    categoryFragment.refreshCategory();
                    categoryFragment.updateUiAfterQuery();
                }
            }
        }
        refresh();
    }

    /**
     * Stores the position with an offset of 0.
     */
    public void storeNaviPosition(int position) {
        storeNaviPosition(position, 0);
    }

    /**
     * Unlike the one-argument overload, this one has no secure-picker branch. It adds a pick extra
     * only for whitelisted callers.
     */
    public void saveUriListsToSend(ArrayList<FileCache> fileCacheLists, int pickType) {
        FileLog.info("FileBrowserFragment", "saveUriListsToSend: mPickFrom = " + mPickFrom);
        Activity activity = this.getActivity();
        if (activity == null) {
            FileLog.info("FileBrowserFragment", "saveUriListsToSend: activity is null");
            return;
        }
        if (fileCacheLists == null || fileCacheLists.size() == 0) {
            FileLog.info("FileBrowserFragment", "saveUriListsToSend: fileCacheLists is null or isEmpty");
            activity.finish();
            return;
        }
        try {
            Intent intent = null;
            if ("cloud_disk".equals(mPickFrom)) {
                intent = buildDalneTiaShareIntent(fileCacheLists);
            } else if ("strong_box".equals(mPickFrom)) {

                intent = buildSendFilesIntent(fileCacheLists);
            } else {
                intent = buildDefaultShareIntent(fileCacheLists);
            }
            if (null != intent) {
                if (HiDiskCommonUtil.isInWhitelist(mPickFrom)) {
                    // pickType 1 adds the audio extra, 2 the video extra and 3 the general one.
                    // Any other value adds nothing.
                    if (pickType == 1) {
                        intent.putExtra("key_pick_audio_sp", FilterConfigConstants.noteAudioSwitchTypes);
                    } else if (pickType == 2) {
                        intent.putExtra("key_pick_video_sp", FilterConfigConstants.noteVideoSwitchTypes);
                    } else if (pickType == 3) {
                        intent.putExtra("key_pick_sp", FilterConfigConstants.noteDocSwitchTypes);
                    }
                }
                PageStackManager.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, intent);
                PageStackManager.getInstance().getCurrentActivity().finish();
                PageStackManager.getInstance().setCurrentActivity(null);
            }
            PageStackManager.getInstance().finishActivities();
            PageStackManager.getInstance().clearItems();
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "saveUriListsToSend error");
        }
    }

    /**
     * Same flow as the one-argument overload, without the secure-picker branch or the state reset,
     * plus the pickType extras for whitelisted callers.
     */
    public void setResultToFilePicker(ArrayList<FileItem> result, int pickType) {
        FileLog.info("FileBrowserFragment", "setResultToFilePicker: mPickFrom = " + mPickFrom);
        Activity activity = this.getActivity();
        if (activity == null) {
            FileLog.info("FileBrowserFragment", "setResultToFilePicker: activity is null");
            return;
        }
        if (result == null || result.size() == 0) {
            FileLog.info("FileBrowserFragment", "setResultToFilePicker: mResultToFilePicker is null or isEmpty");
            activity.finish();
            return;
        }
        try {
            Intent intent = null;
            if ("cloud_disk".equals(mPickFrom)) {
                intent = buildDalneTiaPickerIntent(result);
            } else if ("strong_box".equals(mPickFrom)) {
                intent = buildStrongBoxPickerIntent(result);
            } else {
                intent = buildDefaultPickerIntent(result);
            }
            if (null != intent) {
                if (HiDiskCommonUtil.isInWhitelist(mPickFrom)) {
                    if (pickType == 1) {
                        intent.putExtra("key_pick_audio_sp", FilterConfigConstants.noteAudioSwitchTypes);
                    } else if (pickType == 2) {
                        intent.putExtra("key_pick_video_sp", FilterConfigConstants.noteVideoSwitchTypes);
                    } else if (pickType == 3) {
                        intent.putExtra("key_pick_sp", FilterConfigConstants.noteDocSwitchTypes);
                    }
                }
                PageStackManager.getInstance().getCurrentActivity().setResult(Activity.RESULT_OK, intent);
                PageStackManager.getInstance().getCurrentActivity().finish();
                PageStackManager.getInstance().setCurrentActivity(null);
            }
            PageStackManager.getInstance().finishActivities();
            PageStackManager.getInstance().clearItems();
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "setResultToFilePicker error");
        }
    }

    public static void showFileDialog(FileBrowserFragment fragment, String path, InputDialog inputDialog) {
        fragment.hideDialogIfInvalid(path, inputDialog);
    }


    public static void setViewEnabled(boolean enabled, View button) {
        button.setEnabled(enabled);
    }

    public static void onRestoreFinished(FileBrowserFragment fragment) {
        fragment.syncRenamedFiles();
    }

    /**
     * Bounds are inclusive: 0 and 2000 pass, while -1 and 2001 do not.
     */
    private boolean isValidMenuId(int menuId) {
        if (0 <= menuId && 2000 >= menuId) {
            return true;
        }

        return false;
    }

    public static String [] getCheckedPathsFor(FileBrowserFragment fragment) {
        return fragment.getCheckedPaths();
    }

    /**
     * A null path throws NullPointerException from the File constructor.
     */
    public static boolean isFileMissing(String filePath) {
        return !new File(filePath).exists();
    }

    public static boolean isFileAccessibleFor(FileBrowserFragment fragment, File file) {
        return fragment.isFileAccessible(file);
    }

    /**
     * Appends the sync metadata paths for the item's file path; the caller's list is modified in
     * place.
     */
    public static void addCloudSyncFiles(List filePaths, FileCache fileItem) {
        filePaths.addAll(CloudSyncManager.getInstance().queryAllSyncMetaPaths(fileItem.getFilePath()));
    }

    public static FragmentHandler getHandler(FileBrowserFragment fragment) {
        return fragment.clipboardOperator;
    }

    /**
     * The cutting state is kept in layoutListenerActive.
     */
    public static boolean isCutting(FileBrowserFragment fragment) {
        return fragment.layoutListenerActive;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setCutting(FileBrowserFragment fragment, boolean cutting) {
        fragment.layoutListenerActive = cutting;
        return cutting;
    }

    /**
     * Returns whether the item at position p1 is checked.
     */
    public static boolean isSearchCategoryFor(FileBrowserFragment fragment, int p1) {
        return fragment.isItemChecked(p1);
    }

    public static void runPasteRestore(FileBrowserFragment fragment, FileTask task, ArrayList fileCache, ArrayList fileAndLogicPaz) {
        fragment.startRecentDelete(task, fileCache, fileAndLogicPaz);
    }

    public static void showRecycledDialog(FileBrowserFragment fragment, ProgressDialogWrapper dialog) {
        fragment.dismissPopup(dialog);
    }

    public static void clearSelection(FileBrowserFragment fragment) {
        fragment.clearSelectionState();
    }

    public static void setDragListener(FileBrowserFragment fragment, StopDragListener val) {
        fragment.setStopDragListener(val);
    }

    /**
     * Copies only the index and the selected flag into a new state object.
     */
    public static ListItemState createMenuItemData(MoreItem moreItem) {
        ListItemState itemState = new ListItemState();
        itemState.setPosition(moreItem.getIndex());
        itemState.setSelected(moreItem.isSelected());

        return itemState;
    }

    /**
     * The list selection is cleared before the popup is dismissed.
     */
    public static void dismissPopupWindow(HwListPopupWindow popupWindow) {
        popupWindow.clearListSelection();
        popupWindow.dismiss();
    }

    public static boolean isMatchingMoreGroup(MoreGroupInter.GroupType type, MoreGroupBase moreGroup) {
        if (moreGroup.getType()==type) {
            return true;
        }

        return false;
    }

    /**
     * Each item is cleared first, so after a full pass only items with the target's index remain
     * selected, for example index 2 out of 0..4.
     */
    public static void syncMenuSelection(MoreItem target, MoreItem item) {
        item.setSelected(false);
        if (target.getIndex()==item.getIndex()) {
            item.setSelected(true);
        }
    }

    /**
     * The group's listener runs first in every case. A multi-select group keeps the popup open and
     * only redraws it. A single group just dismisses it without touching the selection. Any other
     * group is treated as one-of-many: only the items whose index matches the clicked item stay
     * selected, then the popup is dismissed and redrawn.
     */
    public static void handleMoreMenuClick(MoreItem moreItem, MorePopupAdapter popupAdapter, HwListPopupWindow popupWindow, MoreGroupBase moreGroup) {
        MoreGroupInter.OnMoreMenuItemClickListener onMoreMenuItemClickListener = moreGroup.getOnMoreMenuItemClickListener();
        if(onMoreMenuItemClickListener != null){
            onMoreMenuItemClickListener.onItemClick(moreItem);
        }
        if(moreGroup.isMultiSelect()){
            popupAdapter.notifyDataSetChanged();
        } else if(moreGroup.isSingle()){
            popupWindow.dismiss();
        } else {
            moreGroup.getList().forEach(item -> syncMenuSelection(moreItem, item));
            popupWindow.dismiss();
            popupAdapter.notifyDataSetChanged();
        }
    }
    /**
     * These static flags are shared by every instance and live as long as the process, so they
     * must be reset explicitly.
     */
    public static boolean cutCopyFromSearch;

    public static boolean cutCopyFromStorage;

    public static boolean categoryBackToCategoryFragment;

    public static boolean ascBeforeSearchHiShare;

    public static boolean openFolderFromSearch;

    public static int sCurrentSortMode;

    public EditText searchEditText;

    public HnDialogInterface extractDialog;

    public HnDialogInterface compressDialog;

    public HnDialogInterface dialog;

    public boolean isSecPickMode;

    public String[] filterTypes;

    public HnDialogInterface dialogInterface;

    public ExtractRecyclerAdapter extractAdapter;

    public static void resetPopupWindow(final HwListPopupWindow listPopupWindow) {
        listPopupWindow.clearListSelection();
        listPopupWindow.dismiss();
    }

    public static void resetPopupWindowList(HwListPopupWindow listPopupWindow) {
        listPopupWindow.clearListSelection();
        listPopupWindow.dismiss();
    }

    public static void showMultipleDownloadFailToast() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    /**
     * Throws ClassCastException if first is not an Integer, and NullPointerException on unboxing
     * if it is null.
     */
    public static int getFirstIntOfPair(Pair pair) {
        return (Integer) pair.first;
    }

    public static int getFirstIntOfPairSorted(Pair pair) {
        return (Integer) pair.first;
    }

    public static int getFirstIntOfPairByName(Pair pair) {
        return (Integer) pair.first;
    }

    /**
     * -1 means no selection.
     */
    public static Integer getNoneSelectionId() {
        return -1;
    }

    public static int getFirstIntOfPairForSort(Pair pair) {
        return (Integer) pair.first;
    }

    /**
     * Focusability is removed before clearing focus so the search view does not take focus
     * straight back.
     */
    private void clearSearchViewFocus() {
        if (mSearchViewGlobal != null) {
            mSearchViewGlobal.setFocusable(false);
            mSearchViewGlobal.clearFocus();
        }
    }

    /**
     * The stored switch type, defaulting to the current one, is applied on every call. On first
     * use the current type is written with hasInit so later runs read it back. commit() writes
     * synchronously.
     */
    private void initFileFilterPreferences() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(
                AppManager.getInstance().getContext(), "myFileFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP myFileFilter null");
            return;
        }
        boolean hasInited = preferences.getBoolean("hasInit", false);
        int type = preferences.getInt("switchType", FilterConfigConstants.getMyFileSwitchTypes());
        FilterConfigConstants.setMyFileSwitchTypes(type);
        if (!hasInited) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterConfigConstants.getMyFileSwitchTypes());
            editor.commit();
        }
    }

    /**
     * Index 0 is the entry that excludes all others: choosing it clears every other entry, and
     * choosing any other entry clears it. Clicking index 0 while it is already selected changes
     * nothing, so it cannot be turned off directly. A null or empty list returns without calling
     * the callback.
     */
    public static void applyFilterSelection(
            ArrayList<MoreItem> filtersTypes, RefreshFilterCallBack refreshFilterCallBack,
            MoreItem moreItem) {
        int index = moreItem.getIndex();
        if (filtersTypes != null && filtersTypes.size() >= 1) {
            if (moreItem.isSelected()) {
                if (index != 0) {
                    moreItem.setSelected(false);
                    boolean hasOtherSelected = false;
                    // The scan starts at 1 because entry 0 is not one of the "other" filters being
                    // counted.
                    for (int i = 1; i < filtersTypes.size(); i++) {
                        if (filtersTypes.get(i).isSelected()) {
                            hasOtherSelected = true;
                            break;
                        }
                    }
                    // No other filter remains selected
                    if (!hasOtherSelected) {
                        // When the last specific filter is turned off, the list never ends up with
                        // nothing selected. It falls back to the stored document types if entry 0
                        // is flagged, otherwise to entry 0.
                        if (filtersTypes.get(0).isFlag()) {
                            // The index is bounded by both the document type table and the item
                            // list, so a shorter list never gets an out-of-range get().
                            for (int i = 0; i < FilterUtil.getDocumentTypes().length && i >= 0
                                    && i < filtersTypes.size(); i++) {
                                if (FileFilterDialog.filterTypes.contains(FilterUtil.getDocumentTypes()[i])) {
                                    filtersTypes.get(i).setSelected(true);
                                }
                            }
                        } else {
                            filtersTypes.get(0).setSelected(true);
                        }
                    }
                }
            } else {
                moreItem.setSelected(true);
                if (index == 0) {
                    for (int i = 1; i < filtersTypes.size(); i++) {
                        filtersTypes.get(i).setSelected(false);
                    }
                } else {
                    filtersTypes.get(0).setSelected(false);
                }
            }
            if (refreshFilterCallBack != null) {
                refreshFilterCallBack.refresh();
            }
        }
    }

    public static boolean getIsCategoryBackToCategoryfragment() {
        return categoryBackToCategoryFragment;
    }

    public static int getSortTypeBeforeSearchHiShare() {
        return sCurrentSortMode;
    }

    private void clickAppInfo() {
        InstalledApkCache installedApkCache = getInstalledApkCache();
        if (installedApkCache == null) {
            FileLog.error("FileBrowserFragment", "clickAppInfo installedApkCache is null");
            return;
        }
        File file = installedApkCache.getFile();
        if (checkFileExist(file, true)) {
            try {
                String canonicalPath = file.getCanonicalPath();
                // A file that cannot be parsed as a package yields null and nothing is launched.
                // The settings page opened is for the package name declared inside the archive.
                PackageInfo packageArchiveInfo = getActivity().getPackageManager()
                        .getPackageArchiveInfo(canonicalPath, 0);
                if (packageArchiveInfo != null) {
                    String packageName = packageArchiveInfo.applicationInfo.packageName;
                    // NEW_TASK | CLEAR_TASK opens the settings page in its own cleared task, not
                    // on top of this activity's stack.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            } catch (IOException e) {
                FileLog.error("FileBrowserFragment", "clickAppInfo Error");
            }
        }
    }

    /**
     * Throws ClassCastException if second is not a Long, and NullPointerException on unboxing if
     * it is null.
     */
    public static long getSecondLongOfPair(Pair pair) {
        return (Long) pair.second;
    }

    public static boolean isAnyMimeType(String mimeType) {
        return "*/*".equals(mimeType);
    }

    public static boolean isAscBeforeSearchHiShare() {
        return ascBeforeSearchHiShare;
    }

    public static boolean isCutCopyFromSearch() {
        return cutCopyFromSearch;
    }

    public static boolean isCutCopyFromStorage() {
        return cutCopyFromStorage;
    }

    public static boolean isOpenFolderFromSearch() {
        return openFolderFromSearch;
    }

    private void clickUninstall() {
        InstalledApkCache installedApkCache = getInstalledApkCache();
        if (installedApkCache == null) {
            FileLog.error("FileBrowserFragment", "clickAppInfo installedApkCache is null");
            return;
        }
        File file = installedApkCache.getFile();
        if (checkFileExist(file, true)) {
            try {
                String canonicalPath = file.getCanonicalPath();
                PackageInfo packageArchiveInfo = getActivity().getPackageManager()
                        .getPackageArchiveInfo(canonicalPath, 0);
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + applicationInfo.packageName));
                    // EXTRA_RETURN_RESULT makes the uninstaller report back, so the result arrives
                    // in onActivityResult with request code 17.
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    startActivityForResult(intent, 17);
                }
            } catch (IOException e) {
                FileLog.error("FileBrowserFragment", "clickUninstall Error");
            }
        }
    }

    public static void clearSearchLabels() {
        SearchServiceLabelManager.getInstance().refreshLabelMap();
    }

    public static void resetSearchLabels() {
        SearchServiceLabelManager.getInstance().refreshLabelMap();
    }

    public static void showDownloadFailToastAgain() {
        ToastUtil.showToastRes(StringResources.multiple_download_fail);
    }

    public static void setAscBeforeSearchHiShare(boolean ascBeforeSearchHiShare) {
        FileBrowserFragment.ascBeforeSearchHiShare = ascBeforeSearchHiShare;
    }

    public static void setIsCategoryBackToCategoryfragment(boolean isBackToCategoryFragment) {
        FileBrowserFragment.categoryBackToCategoryFragment = isBackToCategoryFragment;
    }

    public static void setIsCutCopyFromSearch(boolean isCutCopyFromSearch) {
        FileBrowserFragment.cutCopyFromSearch = isCutCopyFromSearch;
    }

    public static void setIsCutCopyFromStorage(boolean isCutCopyFromStorage) {
        FileBrowserFragment.cutCopyFromStorage = isCutCopyFromStorage;
    }

    public static void setIsOpenFolderFromSearch(boolean isOpenFolderFromSearch) {
        FileBrowserFragment.openFolderFromSearch = isOpenFolderFromSearch;
    }

    public static void setSortTypeBeforeSearchHiShare(int sortTypeBeforeSearchHiShare) {
        FileBrowserFragment.sCurrentSortMode = sortTypeBeforeSearchHiShare;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null path matches a null first.
     */
    public static boolean matchesPairFirst(String targetPath, Pair pathMarkPair) {
        return TextUtils.equals((CharSequence) pathMarkPair.first, targetPath);
    }

    public static boolean matchesFilePath(String filePath, FileCache fileCache) {
        return TextUtils.equals(filePath, fileCache.getFilePath());
    }

    public static boolean delegateCheckItem(FileBrowserFragment fragment, Object item,
            int layerNumber) {
        return fragment.canHandleItem(item, layerNumber);
    }

    public static boolean delegateHandleItemAction(FileBrowserFragment fragment, int directSize,
            FileCache fileCache) {
        return fragment.handleMenuItem(directSize, fileCache);
    }

    public static void delegateOnActivityResult(FileBrowserFragment fragment, Activity activity,
            String path, Intent intent) {
        fragment.openPathInFileManager(activity, path, intent);
    }

    public static void delegateRefreshSelection(FileBrowserFragment fragment, int operateType, int errorCode,
            String filePath, String newFileName) {
        fragment.onOperateResult(operateType, errorCode, filePath, newFileName);
    }

    /**
     * Nothing happens when the adapter or groups are null or the clicked entry is not a MoreItem.
     * If several groups match the type, findAny may pick any one of them.
     */
    public static void handlePopupWindowItemClick(MorePopupAdapter popupAdapter,
            ArrayList<MoreGroupBase> groups, HwListPopupWindow listPopupWindow, AdapterView<?> adapterView,
            View view, int position, long selectKey) {
        FileLog.info("FileBrowserFragment", "popupWindowItemClick");
        if (popupAdapter == null || groups == null) {
            return;
        }
        Object items = popupAdapter.getItem(position);
        if (items instanceof MoreItem) {
            MoreItem item = (MoreItem) items;
            MoreGroupInter.GroupType myType = item.getType();
            groups.stream().filter(group -> isMatchingMoreGroup(myType, group)).findAny()
                    .ifPresent(target -> handleMoreMenuClick(item, popupAdapter,
                            listPopupWindow, target));
        }
    }

    /**
     * The id, not the position, picks the item, and it is cast to int. The main view reads from
     * mAdapter, yet the early return checks only mAdapter.
     */
    public final void onFileItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter == null) {
            return;
        }
        FileCache fileItemByIndex = null;
        if (isMainView()) {
            fileItemByIndex = (FileCache) mAdapter.getItem((int) id);
        } else {
            fileItemByIndex = (FileCache) mAdapter.getItem((int) id);
        }
        if (fileItemByIndex == null) {
            return;
        }
        // handleItemClick runs before the file and existence checks, so it sees items whose file
        // is missing.
        handleItemClick(fileItemByIndex);
        File fileAtItem = fileItemByIndex.getFile();
        if (fileAtItem == null) {
            return;
        }
        if (!checkFileExist(fileAtItem, fileItemByIndex.isFile(), fileItemByIndex, true)) {
            return;
        }
        MimeType operationState = FileTypeResolver.getFileTypeByPath(fileItemByIndex.getFilePath(),
                fileItemByIndex.isDirectory());
        boolean isAccept = false;
        // From a secondary source only the size limit decides acceptance. A rejected file stops
        // here at 444, but a rejected directory still opens.
        if (isFromSecondarySource) {
            isAccept = FileTypeResolver.matches(operationState.getMimeType(), mPickType);
        } else if (isSecPickMode) {
            if (fileItemByIndex.isFile()) {
                isAccept = hasMatchingFilter(mimeFilters);
            }
            if (!isAccept) {
                String state = operationState.getMimeType();
                // When the resolver gives no MIME type, the type is taken from the lower-cased
                // extension. If that is unknown too, the generic binary type is used so the filter
                // still has a value to match.
                if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(fileItemByIndex.getFilePath()) &&
                        fileItemByIndex.isFile()) {
                    state = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            HiDiskCommonUtil.getFileSuffix(fileItemByIndex.getFilePath()).
                                    toLowerCase(Locale.getDefault()));
                    if (TextUtils.isEmpty(state)) {
                        state = "application/octet-stream";
                    }
                }
                isAccept = FileTypeResolver.matchesAny(state, mimeFilters);
            }
        }
        if (isFromSecondarySource && !isAccept) {
            if (fileItemByIndex.isFile()) {
                return;
            }
        }
        // For a directory, state 11 is set first and then replaced by 0, so the directory's state
        // is the one that remains.
        if (!isSecPickMode) {
            if (!isFromSecondarySource) {
                FileListManager.getInstance().updateCurrState(11);
            }
            if (fileAtItem.isDirectory()) {
                FileListManager.getInstance().updateCurrState(0);
            }
        }
        // A click on an item that is already checked, while the current item is checked, acts as a
        // back press and skips the normal click handling.
        if (!isFromSecondarySource && null != getCurrentFileCache() && getCurrentFileCache().isChecked()
                && fileItemByIndex.isChecked()) {
            keybackPressed(0);
            return;
        }
        onFileItemClicked(view, position, fileItemByIndex, fileAtItem, parent, id);
        updateSelectionUi(true);
    }

    /**
     * Each dialog is dismissed and then nulled, so calling this again is a no-op.
     */
    private void releaseDialogs() {
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (fileSortConfig != null) {
            fileSortConfig.dismissDialog();
            fileSortConfig = null;
        }
        if (extractDialog != null) {
            extractDialog.dismiss();
            extractDialog = null;
        }
        if (compressDialog != null) {
            compressDialog.dismiss();
            compressDialog = null;
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            dialogInterface = null;
        }
        if (operationDialog != null) {
            operationDialog.dismissDialog();
            operationDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void setupListView(ListView listView) {
        setupScrollListener(listView);
    }

    /**
     * The sort name is the pinyin form of the file name, so sorting follows pinyin order and not
     * raw characters.
     */
    public void setFileAndSortName(FileCache item, File tmp) {
        item.setFile(tmp);
        item.setSortName(HiDiskCommonUtil.toPinyinString(tmp.getName()));
    }

    public final void refreshViewsState() {
        initExtractString();
        startExtractActivity();
    }

    /**
     * With more than one selected item, all URIs go into a multi-send intent. Otherwise only the
     * first element of res is used, and an empty or null list leaves the data null.
     */
    public final Intent buildDefaultShareIntent(ArrayList<FileCache> res) {
        Intent intent;
        if (selectedCount > 1) {
            ArrayList<Uri> selUri = getUriFromFilePathLists(res);
            NamedCount cntName = new NamedCount(mFrom, sourceType);
            Intent intentTemp = HiDiskCommonUtil.buildShareIntent(selUri, cntName);
            intentTemp.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent = intentTemp;
        } else {
            Uri uri = null;
            String mimeType = null;
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                if (res != null && !res.isEmpty()) {
                    FileCache item = res.get(0);
                    if (item != null) {
                        NamedCount cntName = new NamedCount(mFrom, sourceType);
                        uri = HiDiskCommonUtil.buildUri(item.getFilePath(), getContext(), cntName);
                    }
                }
            } else {
                if (res != null && !res.isEmpty()) {
                    FileCache item = res.get(0);
                    if (item != null) {
                        Context context = AppManager.getInstance().getContext();
                        File file = new File(item.getFilePath());
                        mimeType = FileTypeResolver.getMimeType(file);
                        MimeTypeHelper.MediaInfo mediaInfo =
                                MimeTypeHelper.getMediaInfoWithUri(file, true);
                        uri = mediaInfo.getUriValue();
                        // A MIME type reported by the media lookup replaces the one guessed from
                        // the file. When the media lookup finds no URI, a FileProvider URI is
                        // built instead.
                        if (mediaInfo.getMimeTypeValue() != null) {
                            mimeType = mediaInfo.getMimeTypeValue();
                        }
                        if (uri == null && context != null) {
                            uri = FileProvider.getUriForFile(context,
                                    "com.hihonor.filemanager.share.fileprovider", file);
                        }
                    }
                }
            }
            intent = new Intent();
            // The picker path sets only the data, so the intent has no MIME type. Intent.setData
            // also clears any type set earlier.
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                intent.setData(uri);
            } else {
                intent.setDataAndType(uri, mimeType);
            }
            // Picker intents get grant flags only when a URI exists. Other intents always get both
            // read and write grants.
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                if (uri != null) {
                    DocumentUriUtils.addUriPermissionFlags(intent, sourceType);
                }
            } else {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        return intent;
    }

    public final boolean isPathInStrongbox(String selectedPath) {
        return AppState.isSystemPath(selectedPath);
    }

    public final void updateMenuForFile(Menu menu, FileCache fileCache, File tmp) {
        if (!fileCache.isSambaFile()) {

            boolean isHighfileCompress = false;
            // The suffix is compared in lower case, so "ZIP" and "Zip" also switch the button to
            // extract. Only files count; a directory named like an archive still shows compress.
            String suffix = HiDiskCommonUtil.getFileExtension(tmp).toLowerCase(Locale.getDefault());

            if (fileCache.isFile() && (suffix.equals("zip")
                    || suffix.equals("rar")
                    || suffix.equals("7z"))) {
                isHighfileCompress = true;
            }
            if (isHighfileCompress) {
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_compress_button,
                        StringResources.hidisk_preview_extract);
            } else {
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_compress_button,
                        StringResources.compress);
            }
            String extractName = getString(StringResources.hidisk_preview_extract);
            String compressName = getString(StringResources.compress_btn);
            String buttonName = getString(StringResources.button);
            MenuHelper.setMenuItemDescription(menu, ResourceIds.menu_compress_button,
                    (isHighfileCompress ? extractName + buttonName : compressName));

            final MimeType fileKind = FileTypeResolver.getOperationState(tmp);
            procSetAsMenu(fileKind, fileCache, menu);

            boolean supportBox = BindBoxManager.isBoxSupported(getActivity());
            // Move-to-strongbox and set-to-privacy are never both visible. Which one shows depends
            // on the strongbox config flag, and both stay hidden when a box is supported.
            if (fileCache.isFile() && BoxFileHelper.isDisplayablePath(fileCache.getFilePath())
                    && !supportBox) {
                if (ConfigConstants.SUPPORT_STRONGBOX) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move_to_strongbox, true);
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_privacy, true);
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
                }
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
            }
            if ((AppState.isSystemPath(fileCache.getFilePath()))) {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename, false);
            } else {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, true);
            }

            // This block must stay last: for bookmarked items it overrides the strongbox and
            // rename settings above, even for protected paths.
            if (fileCache.isBookmarked()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, true);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_move_to_strongbox, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename, true);
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_rename, true);
            }

        } else {
            updateOpenTypeMenu(menu, tmp);
        }
    }

    /**
     * The drag preview holds at most three views. With first visible 10 and last 12, count is 2,
     * so children 0..2 are taken. With last 20, count is 10, so only children 0..2 are taken as
     * well. Child indexes are relative to the visible rows, so they start at 0.
     */
    public void selectAllItems(boolean movAllFlag) {
        isSelectAll = movAllFlag;
        dragCancelled = true;

        // The multi-action handler is started only when the state is not already 11, so a repeated
        // select-all does not restart it.
        if (ConfigConstants.isMultiActionMenuEnabled()
                && FileListManager.getInstance().getState() != 11) {
            FileListManager.getInstance().updateCurrState(11);
            MenuActionHandler handler =
                    MenuModeManager.getInstance().getHandler(FileBrowserFragment.this);
            if (null != handler) {
                handler.startMultiAction();
            }
        }

        setSectionDisabled(isSelectAll);
        if (isSearchView()) {
            if (mSearchAdapter != null) {
                mSearchAdapter.selectAll(isSelectAll);
            }
        } else {
            if (null != mAdapter) {
                mAdapter.selectAll(isSelectAll);
            }
        }

        updateSelectedFilesOnItemClick(null);
        // A missing current list view or child ends up here and is only logged. The adapters were
        // already updated above, so selection still changes.
        try {
            if (isSelectAll) {
                mDragViews.clear();
                AbsListView listView = getCurrView();
                int start = listView.getFirstVisiblePosition();
                int count = listView.getLastVisiblePosition() - start;
                if (count > 2) {
                    for (int i = 0; i < 3; i++) {
                        View v = listView.getChildAt(i);
                        // Only RelativeLayout rows are kept, so other child views such as headers
                        // are skipped and the list may hold fewer than three.
                        if (v instanceof RelativeLayout) {
                            mDragViews.add(v);
                        }
                    }
                } else {
                    for (int i = 0; i < count + 1; i++) {
                        View v = listView.getChildAt(i);
                        if (v instanceof RelativeLayout) {
                            mDragViews.add(v);
                        }
                    }
                }
            } else {
                mDragViews.clear();
            }
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "resetListViews Exception in selectAll.");
        }
    }

    /**
     * Only plain files are collected; directories are skipped. With DRM enabled, forward-locked
     * DRM files are left out. The list is handed over through PendingState, and the returned
     * intent carries no data of its own.
     */
    public final Intent buildSendFilesIntent(ArrayList<FileCache> selFiles) {
        ArrayList<LocalFileItem> folders = new ArrayList<LocalFileItem>();

        for (FileCache fileCache : selFiles) {
            if (fileCache.isFile()) {
                if (ConfigConstants.DRM_ENABLED && DrmUtils.getDrmAdapter().isDrm(fileCache
                        .getFile()) && DrmUtils.isForwardLocked(fileCache.getFilePath())) {
                    continue;
                }
                LocalFileItem localFileItem = new LocalFileItem();
                localFileItem.setPath(fileCache.getFilePath());
                folders.add(localFileItem);
            }
        }

        PendingState.getInstance().setFolders(folders);
        return new Intent();
    }

    public final String toDisplayString(Object item) {
        return getItemPath(item);
    }

    public interface RefreshFilterCallBack {
        void refresh();
    }

    public LinearLayout mBannerLayout;

    public View mFooterView;

    /**
     * add source
     */
    public final boolean addSourceFolder(FileCache folderClicked) {
        // Every path returns true, so the caller treats the click as handled even when nothing was
        // added. A null entry, a non-directory or a null path changes nothing.
        if (folderClicked == null || !folderClicked.isDirectory() || folderClicked.getFilePath() == null) {
            return true;
        }
        // An already registered source is neither added again nor toasted.
        if (CustomSourceManager.getInstance().hasCustomSource(folderClicked.getFilePath())) {
            return true;
        }
        ToastUtil.showToastResInContextWithDuration(getActivity(), StringResources.hidisk_complete_addsource,
                Toast.LENGTH_SHORT);
        CustomSourceManager.getInstance()
                .addCustomSource(folderClicked.getFilePath());

        Activity activity = getActivity();
        // The category list is reloaded only when hosted by FileManager.
        if (activity instanceof FileManager) {
            CategoryFragment categoryFragment = OriginalFileManager.getCategoryFragment();
            if (categoryFragment != null) {
                categoryFragment.requestSourceDataFromDb();
            }
        }
        // After the source is added, multi-select is left and the manager state moves forward.
        HiDiskCommonUtil.setInitDone(true);
        cancelMultiMode();
        procForwardState();
        return true;
    }

    /**
     * Returns null when the adapter's sections are not a String[]. Callers must handle null.
     */
    public final String[] getCheckedPaths() {
        String[] checkedPaths = null;
        try {
            checkedPaths = (String[]) mCommonFileAdapter.getSections();
        } catch (ClassCastException e) {
            FileLog.error("FileBrowserFragment", "ClassCastException");
        }
        return checkedPaths;
    }

    /**
     * Whether the list item at the specified position is completely visible
     */
    public boolean isListItemFullyVisible(int itemPosition, int firstVisiblePosition, AbsListView listview) {
        // Child views are indexed from the first visible row. For example, item 12 with first
        // visible 10 is child 2. An off-screen item has no child and counts as not visible.
        View itemView = listview.getChildAt(itemPosition - firstVisiblePosition);
        return itemView != null
                && listview.getHeight() >= (itemView.getTop() + itemView.getMeasuredHeight());
    }

    /**
     * Other menu items not in file source
     */
    public final boolean onOtherMenuItem(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == ResourceIds.menu_more_setting) {
            showMoreMenu();
            result = true;
        } else if (item.getItemId() == ResourceIds.menu_btn_create_folder) {
            showNewFolderDialog();
            result = true;
        }
        return result;
    }

    /**
     * Update bottom bar visibility
     */
    public void updateBottomBarVisibility(boolean currentVisible) {
        // GONE rather than INVISIBLE, so the footer gives up its space. It shows only outside pick
        // mode, when requested and on a large window.
        if (mFooterView != null) {
            if (!isSecPickMode && currentVisible &&
                    FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bundle must carry a "downloadFailIds" array, because its length is read without a null
     * check. Operation types not matched below are ignored.
     */
    public void handleDownloadResult(Bundle data) {
        int result = data.getInt("result");
        int[] downloadSuccessIds = data.getIntArray("downloadSuccessIds");
        int[] downloadFailIds = data.getIntArray("downloadFailIds");
        FileListManager.OperationType tempOperationType = FileListManager.getInstance().getOperation();
        if (tempOperationType == FileListManager.OperationType.SHARE
                || tempOperationType == FileListManager.OperationType.MOVE
                || tempOperationType == FileListManager.OperationType.COPY
                || tempOperationType == FileListManager.OperationType.COMPRESS
                || tempOperationType == FileListManager.OperationType.EXTRACT
                || tempOperationType == FileListManager.OperationType.PRINT
                || tempOperationType == FileListManager.OperationType.CTRL_C
                || tempOperationType == FileListManager.OperationType.CTRL_X
                || tempOperationType == FileListManager.OperationType.CTRL_P) {
            // The operation is reset to NONE before the follow-up runs, so a later result does not
            // enter this branch again.
            FileListManager.getInstance().setOperation(FileListManager.OperationType.NONE);
            Iterator<FileCache> iterator = getSelectedFile().iterator();
            while (iterator.hasNext()) {
                FileCache item = iterator.next();
                int position = item.getCloudId();
                item.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(position));
            }
            // An empty fail list means every download succeeded. Only then do the ctrl shortcuts
            // continue, on the background executor.
            if (downloadFailIds.length == 0) {
                mHandler.sendEmptyMessage(5);
                if (tempOperationType == FileListManager.OperationType.CTRL_C) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.onCtrlCShortcut();
                    });
                } else if (tempOperationType == FileListManager.OperationType.CTRL_X) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.performCut();
                    });
                } else if (tempOperationType == FileListManager.OperationType.CTRL_P) {
                    BackgroundExecutor.execute(() -> {
                        FileBrowserFragment.this.performPaste();
                    });
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 500L);
                    refreshFileList();
                }
            } else {
                // A result of 109 suppresses the failure toast. The state update below still runs.
                if (result != 109) {
                    BackgroundExecutor.execute(() -> {
                        showMultipleDownloadFailToast();
                    });
                }
                // On failure, CTRL_C and CTRL_X move the manager forward. Every other type is put
                // into state 11 instead.
                if (tempOperationType == FileListManager.OperationType.CTRL_C
                        || tempOperationType == FileListManager.OperationType.CTRL_X) {
                    FileListManager.getInstance().forwardState();
                } else {
                    FileListManager.getInstance().updateCurrState(11);
                }
                mHandler.sendEmptyMessage(5);
            }
        } else if (tempOperationType == FileListManager.OperationType.SHORTCUT) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.SHORTCUT);
        } else if (tempOperationType == FileListManager.OperationType.OPEN) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.OPEN);
        } else if (tempOperationType == FileListManager.OperationType.STRONGBOX) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.STRONGBOX);
        } else if (tempOperationType == FileListManager.OperationType.RENAME) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.RENAME);
        } else if (tempOperationType == FileListManager.OperationType.DETAILS) {
            onOperationResult(result, downloadSuccessIds, downloadFailIds, FileListManager.OperationType.DETAILS);
        }
    }

    public FileCache getFileAt(int pos, ArrayList<FileCache> customFileList) {
        FileCache file = null;
        boolean isSearch = getCurrentAdapter() instanceof RecentlyDeletedAdapter;
        if (isSearch) {
            FileItem mediaFile =
                    ((RecentlyDeletedAdapter) getCurrentAdapter()).getItem(pos);
            if (mediaFile instanceof FileCache) {
                file = (FileCache) mediaFile;
            }
        } else if (customFileList == null) {
            // pos is an adapter position; the adapter maps it past any header rows.
            Object item = getAdapterItem(pos);
            if (item instanceof FileCache) {
                file = (FileCache) item;
            }
        } else if (!customFileList.isEmpty()) {
            // The custom list is the selection, which pos does not index; its first file is taken.
            file = customFileList.get(0);
        }
        return file;
    }

    public boolean isFeatureEnabled() {
        return HiDiskCommonUtil.isGridModeShown();
    }

    public final void handleClipboardMenuItem(MenuItem item) {
        int id = item.getItemId();
        if (id == ResourceIds.menu_paste_button) {
            pasteClipboard();
            FileListManager.getInstance().setCursorPos(-1);
        } else if (id == ResourceIds.menu_btn_create_folder) {
            // The paste menu's new folder (updatePasteMenu shows it): made where the files go.
            showNewFolderDialog();
        } else if (id == ResourceIds.menu_btn_other_position) {
            // The view navigates to the snapshot's path and sets the pick-path flag before the
            // picker opens.
            jumpToPath(0, FileListManager.getInstance().getCurrentPath());
            FileListFragment.setIsFromPickPath(true);
            openPathPicker();
        } else if (id == ResourceIds.menu_cancel_button) {
            // Cancel resets the cursor, list, snapshot, refresh flag, progress and state 0 before
            // the UI is torn down.
            FileListManager.getInstance().setCursorPos(-1);
            FileListManager.getInstance().clearFileList(true);
            FileListManager.getInstance().buildSnapshot().clear();
            FileListManager.getInstance().setRefreshing(false);
            FileListManager.getInstance()
                    .setLoadProgress(ConfigConstants.getDefaultValue());
            FileListManager.getInstance()
                    .updateCurrState(0);
            doCancel();
            hideLongClickPopup();
        }
    }

    public void onDetailVisibilityChanged(boolean isVisible) {

    }

    public void startDragFile(View itemView, FileCache file) {
        // Whitelisted folders use the absolute path. All other folders are resolved through
        // PathUtils.getRealPath.
        String currentPath = StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())
                ? mCurrFolder.getAbsolutePath()
                : PathUtils.getRealPath(mCurrFolder);
        if (!shouldSkipDragArea(currentPath)) {
            startToDrag(getCurrView(), itemView, false, file, true);

            // The manager's list is replaced by the single dragged file, at the resolved path with
            // no label.
            FileListManager fileListManager = FileListManager.getInstance();
            ArrayList<FileCache> fileList = new ArrayList<>();
            fileList.add(file);
            fileListManager.clearFileList(true);
            fileListManager.setFileList(fileList, 1, true);
            fileListManager.setCurrentPath(currentPath);
            fileListManager.setCurrentLabel(null);
            fileList.clear();
        }
    }

    public ArrayList<FileItem> getExtraFileList() {
        return null;
    }

    /**
     * Off-screen positions return false.
     */
    public final boolean isRecyclerItemAboveTop(LinearLayoutManager manager, RecyclerView recyclerView,
            int position) {
        int firstVisible = manager.findFirstVisibleItemPosition();

        View view = recyclerView.getChildAt(position - firstVisible);
        if (view == null) {
            return false;
        }

        int top = view.getTop();
        return top < getInitialViewMode();
    }

    public final void clearSelectionState() {
        isSelectionPending = false;
        onDetailVisibilityChanged(true);
    }

    /**
     * When any selected file is private, the whole action goes to processPrivateMenuItem with only
     * the private files and returns true. The non-private files in that selection are not handled
     * here, and no report is sent.
     */
    public final boolean handleSelectedMenuItem(MenuItem item) {
        List<FileCache> selectedFiles = getSelectedFile();
        HashMap<String, FileCache> privateFileMap = new HashMap<>();
        boolean privateFilesFound = false;
        for (FileCache file : selectedFiles) {
            if (file.isPrivate()) {
                // The map is keyed by path, so two selected entries with the same path collapse
                // into one.
                privateFileMap.put(file.getFilePath(), file);
                privateFilesFound = true;
            }
        }

        // to process private files first
        if (privateFilesFound) {
            processPrivateMenuItem(item, privateFileMap);
            return true;
        }

        boolean res = false;
        FileCache currentFolder = getCurrentFileCache();
        FileLog.info("FileBrowserFragment",
                "reportOperationBI:" + FileDisplayUtils.getMenuActionCode(item.getItemId()));
        ReportParam reportParam = ReportParamCache.getInstance().getParam(990360024)
                .putParam("operate", FileDisplayUtils.getMenuActionCode(item.getItemId()))
                .putParam("selectednum", getSelectedFiles().size());
        // The report is sent only for high-priority action codes.
        if (ReportUtil.isHighPriorityType(FileDisplayUtils.getMenuActionCode(item.getItemId()))) {
            ReportUtil.reportOperateFileSource(reportParam);
        }

        // Special actions are not handled here and return false.
        if (!isSpecialMenuAction(item.getItemId())) {
            res = handleMenuItem(item.getItemId(), currentFolder);
        }
        return res;
    }

    public void updateDetailViewPadding(int newPadding) {
        if (mFooterView != null && mFooterView.getVisibility() == View.VISIBLE &&
                cloudSyncHelper != null) {
            // Options are enabled only while no end padding is applied.
            boolean zero = (newPadding == 0);
            cloudSyncHelper.setOptionsEnabled(zero, false);
            mFooterView.setPaddingRelative(0, 0, newPadding, 0);
        }
    }

    /**
     * The order matters. Old selections and drag views are cleared and the page index reset before
     * entering multi mode. Only then does handleItemClick select the pressed item, so it becomes
     * the first selection.
     */
    public void enterMultiSelectMode(View view, int position) {
        String currentPath = PathUtils.getRealPath(mCurrFolder);
        final FileListAdapter listAdapter = this.mAdapter;
        if (listAdapter != null) {
            listAdapter.clearAllSelections();
        }
        mDragViews.clear();
        FileListManager.getInstance().setPageIndex(0);
        enterMultiMode();
        handleItemClick(view, position);
        Activity activity = getActivity();
        if (HiDiskCommonUtil.isFeatureEnabled() && activity != null) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            HiDiskCommonUtil.setSplitBarBackground(activity, getActionBar());
        }

        // dragPending is set before the delayed drag is scheduled.
        dragPending = Boolean.TRUE;
        if (!shouldSkipDragArea(currentPath)) {
            startDragDelayed(getCurrView(), view, false, (FileCache) getAdapterItem(position), true);
        }
        // CategoryFileBaseFragment subclasses never register with TalroRel here.
        if (activity != null && !(this instanceof CategoryFileBaseFragment)) {
            TalroRel.getInstance().register(activity, 1,
                    mTalroRelCallback);
        }
    }

    public Object getAdapterItem(int position) {
        return mAdapter != null ? mAdapter.getItem(position) : null;
    }

    /**
     * The extract screen's path choice (kept as the selected count): 0, the current folder,
     * extracts beside the archive and 1 into the chosen folder. Any other value does nothing.
     */
    public final void restoreSelectionMode() {
        int selectedFiles = FileListManager.getInstance().getSelectedCount();
        if (selectedFiles == 0) {
            jumpToFirstFileParent();
        } else if (selectedFiles == 1) {
            jumpToFirstFileSource();
        }

    }

    public void scrollPreviewTo(int curIndex) {
        // Focus follows the preview only outside multi mode and secondary sources. Unlike
        // scrollPreviewSmooth, it moves without smoothing.
        if (!mIsInMultiMode && !isFromSecondarySource && getCurrentViewGroup() != null && selectionHelper != null) {
            selectionHelper.updateFocus(curIndex, true, false);
        }
    }

    public void onFileCacheSelected(FileCache fileCache) {

    }

    /**
     * No result is set when the intent is null or the current activity for secPickKey is not a
     * FileSecPickActivity. Security access is submitted only for a non-empty list, before the
     * pending requests are removed.
     */
    public final void returnMediaResult(ArrayList<FileItem> fileItems) {
        Intent intent = buildDefaultPickerIntent(fileItems);
        if (intent == null) {
            return;
        }
        Activity activity = FileSecPickManager.getInstance().getCurSecActivity(secPickKey);
        if (activity instanceof FileSecPickActivity) {
            activity.setResult(Activity.RESULT_OK, intent);
            if (fileItems != null && !fileItems.isEmpty()) {
                ((FileSecPickActivity) activity).submitSecurityAccess(fileItems.size());
            }
            FileSecPickManager.getInstance().removeRequestActivities(secPickKey);
        }
    }

    /**
     * fileItem must not be null. In state 11, and outside secondary-source and pick modes, a click
     * only toggles selection and never opens or navigates.
     */
    public final void onFileItemClicked(View view, int position, FileCache cloudFile, File fileItem,
            AdapterView<?> parent, long id) {
        if (FileListManager.getInstance().getState() == 11
                && !isFromSecondarySource && !isSecPickMode) {
            handleItemClick(view, position);
            return;
        }

        if (fileItem.isDirectory()) {
            onFolderItemClick(view, position, parent, id);
        } else {
            onFileClicked(view, position, cloudFile);
        }
    }

    /**
     * Returns null when the helper or adapter is missing, nothing is selected (-1), or the item is
     * not an FileItem.
     */
    public final FileItem getClickedApkItem() {
        if (selectionHelper == null || apkAdapter == null) {
            FileLog.error("FileBrowserFragment", "mDataManager or apkAdapter is null");
            return null;
        }
        if (selectionHelper.getFirstSelected() == -1) {
            FileLog.error("FileBrowserFragment", "getClickItemPosition error");
            return null;
        }
        Object item = apkAdapter.getItem(selectionHelper.getFirstSelected());
        if (item instanceof FileItem) {
            return (FileItem) item;
        } else {
            return null;
        }
    }

    public final void showStorageView(MoreItem moreItem) {
        configureGridView(getCurrView(), CategoryEnum.Local);
        // For StorageFragment the header offset equals the column count, so 4 columns give an
        // offset of 4.
        if (mAdapter != null && this instanceof StorageFragment) {
            int columnNumber = getColumnCount(getCurrView());
            mAdapter.setHeaderOffset(columnNumber);
        }
        boolean isShow = DetailsCardPrefs.getDetailsSwitchState(getActivity(), false);
        // The details switch state is reported as 1 or 0.
        ReportUtil.reportOperateStatusPair(6, isShow ? 1 : 0);
        if (isShow) {
            DetailsManager.getInstance().showStartDetailDialog(getActivity());
            DetailsManager.getInstance().setDetailsListener(this, false);
        } else {
            hideDetailView();
        }
    }

    public void scrollPreviewSmooth(int curIndex) {
        if (getCurrentViewGroup() != null && selectionHelper != null) {
            selectionHelper.updateFocus(curIndex, true, true);
        }
    }

    /**
     * Past the first row the refresh is cancelled rather than stopped. Both pull flags are cleared
     * either way.
     */
    public final void finishPullRefresh(XListView xListView) {
        if (((AdapterView) xListView).getFirstVisiblePosition() >= 1) {
            xListView.cancelRefresh();
        } else {
            xListView.stopRefresh();
        }
        isPullRefresh = false;
        isGridPullRefresh = false;
    }

    public void setupSearchTouch(SearchView searchView) {
        if (getActivity() == null || searchView == null) {
            FileLog.warn("FileBrowserFragment", "setSearchViewOnTouchEvent error");
            return;
        }
        // This looks up the platform's own text field inside the SearchView by its framework id
        // name.
        int searchSrcTextId = searchView.getResources().getIdentifier("android:id/search_src_text", null, null);
        View searchEdittext = searchView.findViewById(searchSrcTextId);
        if (searchEdittext instanceof EditText) {
            this.searchEditText = (EditText) searchEdittext;
            FileLog.info("FileBrowserFragment", "setSearchViewOnTouchEvent instanceOf Edittext");
        }

        if (this.searchEditText == null) {
            FileLog.warn("FileBrowserFragment", "setSearchViewOnTouchEvent can't find edittext");
            return;
        }
        this.searchEditText.setFocusable(false);
        this.searchEditText.setFocusableInTouchMode(false);
        this.searchEditText.setCursorVisible(false);
        this.searchEditText.setClickable(true);
        this.searchEditText.setOnClickListener(this);
        // The field itself cannot take focus, so a tap never opens the keyboard. ACTION_UP
        // calls onEmptyHook instead. Outside a secondary source this needs multi mode to be off;
        // inside one it needs pendingMenu. Returning true consumes that touch. In all other cases
        // it falls through to normal handling, including the click listener.
        this.searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!SwitchStateManager.getInstance().isDisabled()) {
                    if ((!mIsInMultiMode || isFromSecondarySource) && (!isFromSecondarySource || pendingMenu)
                            && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        FileBrowserFragment.this.onEmptyHook();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Title and size reset to zero unless a secondary source has a pending menu. The super call
     * then performs the navigation.
     */
    public final void onFolderItemClick(View view, int position, AdapterView<?> adapterView, long id) {
        mAdapter.clearAllSelections();
        if (isFromSecondarySource) {
            if (!pendingMenu) {
                updateMultiModeTitle(0);
                updateMultiModeFileSize(0L);
            }
        } else {
            updateMultiModeTitle(0);
            updateMultiModeFileSize(0L);
        }
        super.onItemClick(adapterView, view, position, id);
    }

    public int getExtraItemCount() {
        return 0;
    }

    public final void onMenuRefresh(MoreItem moreItem) {
        refreshAll();
    }

    /**
     * Folded devices use the window's long side; other devices use the real screen height. The
     * overlay is full height minus usable height. For example, 2400 - 2280 = 120, and with a 96
     * status bar the height becomes 120. In multi-window mode only the status bar height is used.
     */
    public void adjustDetailViewHeight(final Activity activity, View detailLayout) {
        boolean isFolded = CommonUtil.isFoldedInActivity(activity);
        int screenHeight = isFolded ?
                CommonUtil.getWindowLongSide(activity) :
                HiDiskCommonUtil.getRealScreenSize(activity)[1];

        int statusBarHeight = UIUtil.getStatusBarHeight(activity);
        int overlayHeight = screenHeight - HiDiskCommonUtil.getScreenHeight(activity);

        ViewGroup.LayoutParams detailLayoutParams = detailLayout.getLayoutParams();

        if (!HiDiskCommonUtil.isInMultiWindowMode(activity)) {
            detailLayoutParams.height = Math.max(overlayHeight, statusBarHeight);
        } else {
            detailLayoutParams.height = statusBarHeight;
        }
        detailLayout.setLayoutParams(detailLayoutParams);
        HiDiskCommonUtil.applyActionBarBackground(detailLayout);
    }

    public void refreshIfNeeded(boolean needsRefresh) {
        if (needsRefresh) {
            refresh();
        }
    }

    public void updateBannerVisibility() {
        if (mBannerLayout == null) {
            return;
        }
        if (LayoutUtils.isWideScreen()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outside secondary-source and pick modes, a click starts the multi action unless the file is
     * a regular file blocked by isOperationBlocked. In pick modes, an importSizeLimit of -1 means
     * no limit. A larger file is rejected with a toast showing the limit, and nothing else
     * happens.
     */
    public final void onFileClicked(View view, int position, FileCache file) {
        if (!isFromSecondarySource && !isSecPickMode) {
            if (!file.isFile() || !isOperationBlocked(file)) {
                MenuActionHandler menuActionHandler =
                        MenuModeManager.getInstance().getHandler(this);
                if (menuActionHandler != null) {
                    menuActionHandler.startMultiAction();
                }
            }
        } else if (importSizeLimit != -1 && file.getSize() > importSizeLimit) {
            String limiteText = getActivity().getString(StringResources.import_size_limite_toast,
                    Formatter.formatShortFileSize(getActivity(),
                            HiDiskCommonUtil.identity(importSizeLimit)));
            Toast.makeText(getActivity(), limiteText, Toast.LENGTH_SHORT).show();
            return;
        }
        // If onLongClickItem consumes the click, the item is not also selected.
        if (onLongClickItem(isFromSecondarySource || isSecPickMode,
                mAdapter, position)) {
            return;
        }
        handleItemClick(view, position);
    }

    /**
     * Returns 0 for an empty list.
     */
    public final int countDeleteFiles(ArrayList<FileCache> fileList) {
        int number = 0;
        for (FileCache file : fileList) {
            number += CommonFileHelper
                    .countFiles(file.getFile());
        }
        FileLog.info("FileBrowserFragment", "getTotalDeleteFileNum totalNum = " + number);
        return number;
    }

    public final void openSettingsPage(MoreItem moreItem) {
        // This does nothing once the fragment is detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        startActivity(new Intent(getActivity(), SettingContainerActivity.class));
    }

    /**
     * Other view types return false so the caller handles the key.
     */
    public final boolean dispatchListKeyEvent(ViewGroup gridView, KeyEvent event) {
        if (gridView instanceof PXListView) {
            return ((PXListView) gridView).triggerEnterKey(event);
        } else if (gridView instanceof PCustomListView) {
            return ((PCustomListView) gridView).handleEnterKey(event);
        } else if (gridView instanceof ImagesGridView) {
            return ((ImagesGridView) gridView).sendEnterKey(event);
        }
        return false;
    }

    public void updateSelectAllMenu(Menu menu) {
        MenuHelper.initWithActionBar(this, getActivity(), getActionBar());
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(getActivity(), menu,
                    ResourceIds.menu_select_button, StringResources.deselect_all,
                    isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(getActivity(), menu,
                    ResourceIds.menu_select_button, StringResources.menu_select_all,
                    isAllSelected());
        }
    }

    public final void adjustSoftInputMode() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // Panning keeps the layout size unchanged when the keyboard shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public final void resetMultiModeView(View view, int position) {
        // pendingMenu is cleared before the menu is rebuilt.
        pendingMenu = false;
        setMenuRefreshing(false);
        refreshMenu();
    }

    public Parcelable getPathPanelState() {
        PathPaneView pathPanel = this.mPathPanel;
        if (pathPanel != null) {
            PathPaneView.PathEntry entry = pathPanel.getCurrentEntry();
            if (entry != null) {
                return entry.getSavedState();
            }
        }
        return null;
    }

    /**
     * index must be non-null, since it is unboxed. It must also be in range of mSelectedPaths.
     * Index 4 is added only when hasExtraItem is set. The group count is mIndexMap.size() with the
     * extra item and one less without it, so 5 entries give 5 or 4.
     */
    public final void addSortMenuItem(boolean hasExtraItem, ArrayList list, int selectedIndex, Integer key,
            Integer index) {
        if (index < 0 || index >= mSelectedPaths.length || (4 == index && !hasExtraItem)) {
            return;
        }
        MoreItem item = new MoreItem(index.intValue(), hasExtraItem ? mIndexMap.size() : mIndexMap.size() - 1,
                mSelectedPaths[index.intValue()], index.intValue() == selectedIndex,
                MoreGroupInter.GroupType.TYPE_SORT);
        list.add(item);
    }
    public SelectionState clickPositionHelper;

    public enum AdapterType {
        DEFAULT,
        FileListAdapter,
        ImagesSetAdapter,
        InstalledApkListAdapter,
        AppDownloadAndBookmarkAdapter,
        DocAutoBookmarkAdapter,
        RecentlyDeletedAdapter,
        IMultiChoiceAdapter,
        CloudFileAdapter;

        /**
         * Returns a new array on every call, in declaration order, so callers may modify it
         * without affecting other callers.
         */
        public static AdapterType[] getAll() {
            AdapterType[] all = {DEFAULT, FileListAdapter, ImagesSetAdapter, InstalledApkListAdapter,
                    AppDownloadAndBookmarkAdapter, DocAutoBookmarkAdapter, RecentlyDeletedAdapter, IMultiChoiceAdapter,
                    CloudFileAdapter};
            return all;
        }
    }


    public void refreshListAdapter(boolean isMainList) {
        CategoryEnum item = getCurrentCategoryItem();
        if (item == CategoryEnum.ImageBucketItem || getCurrentCategoryItem() == CategoryEnum.Video || getCurrentCategoryItem() == CategoryEnum.VideoBucketItem || getCurrentCategoryItem() == CategoryEnum.Image) {
        }
        if (isMainList) {
            if (this.mAdapter != null) {
                this.mAdapter.notifyDataSetChanged();
            }
        } else if (this.mAdapter != null) {
            FileLog.info("FileBrowserFragment", "currentView: " + this.mAdapter.isBigImageEnabled());
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public final void resetApkAdapter() {
        // Sorting and notifying are skipped when the list is null or empty.
        if (apkAdapter.getApkList() != null && apkAdapter.getApkList().size() > 0) {
            apkAdapter.refreshSections(true);
            apkAdapter.notifyDataSetChanged();
        }
    }


    public final void setSoftInputResize() {
        Window window;
        Activity activity = getActivity();
        if (activity == null || (window = activity.getWindow()) == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public final void resetSelectionState(View view, int i) {
        this.isSelectionPending = false;
        setSelectionPending(false);
        refreshMenu();
    }

    public void onEmptyHook() {
    }

    public final void onMoreGroupItemClick(MoreItem moreItem) {
        showStorageView(moreItem.getIndex());
    }

    /** A More sort row: its index is the sort dialog's row (name 0, time 1, size 2, type 3, labels 4). */
    public final void showStorageView(int sortRow) {
        setSpinnerSelection(sortRow);
    }

    // Any result other than Activity.RESULT_OK counts as a cancel: the list is cleared and
    // queried again. If multi mode is active, state 11 (the value enterMultiMode logs as
    // STATE_MULTI) is restored first.
    public void onActivityResultCompress(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Compress data is null");
                return;
            }
            SafeIntent safeIntent = new CloudSafeIntent(intent);
            this.mTargetPath = safeIntent.getStringExtra("content_return");
            String compressForm = safeIntent.getStringExtra("compressForm");
            String compressFileName = safeIntent.getStringExtra("compressFileName");
            if (TextUtils.isEmpty(this.mTargetPath)) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Compress mTargetPath is empty");
                return;
            }
            // If no file name was returned, the name of the first file in FileListManager's list
            // is used.
            if (TextUtils.isEmpty(compressFileName)) {
                ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
                if (fileList == null) {
                    FileLog.error("FileBrowserFragment", "onActivityResult4Compress files or mTargetPath is empty");
                    return;
                }
                compressFileName = fileList.get(0).getFile().getName();
            }
            File file = new File(this.mTargetPath);
            // A missing target directory is created. mkdirs failing is only logged and does not
            // stop the operation.
            if (!file.exists()) {
                FileLog.info("FileBrowserFragment", "TargetPath is create:" + file.mkdirs());
            }
            // Builds a path that does not clash with existing files. It uses the target directory,
            // the chosen name without its suffix, and the returned compress form.
            String finalPath = FileHelper.getNonConflictingPath(this.mTargetPath, FileUtils2.toFile(FileUtils2.getNameWithoutSuffix(new StringBuilder(this.mTargetPath).append(File.separator).append(compressFileName).toString())), compressForm);
            if (finalPath != null) {
                handleOperationResult(5, finalPath);
            }
            return;
        }
        if (this.mIsInMultiMode) {
            FileListManager.getInstance().updateCurrState(11);
        }
        FileListManager.getInstance().clearFileList(false);
        query();
    }

    public final void sortAdapterItems() {
        // Empty or null lists are left untouched. Otherwise the adapter is notified even when no
        // sort was needed. Collator.getInstance uses the default locale.
        if (mAdapter.getFileList() != null && mAdapter.getFileList().size() > 0) {
            boolean needsSort = mAdapter.isNeedRefresh();
            if (needsSort) {
                mAdapter.rebuildSectionIndex(Collator.getInstance());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void setStopDragListener(StopDragListener stopDragListener) {
        // Only these four view types accept the listener; any other view type is ignored.
        View view = this.mDragSourceView;
        if (view == null) {
            FileLog.info("FileBrowserFragment", "setStopDragListener mNodeListView is null");
        } else if (view instanceof XListView) {
            ((XListView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof ImagesGridView) {
            ((ImagesGridView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof CustomListView) {
            ((CustomListView) view).setStopDragListener(stopDragListener);
        } else if (view instanceof XRecyclerView) {
            ((XRecyclerView) view).setStopDragListener(stopDragListener);
        }
    }

    public String getCurrentPathName() {
        return null;
    }

    // Moves focus down by i2, but only while the new position stays before the last non-header
    // item.
    public final void navigateDown(ViewGroup viewGroup, int i, int i2, int i3) {
        if (this.focusPosition + i2 >= (this.itemCount - 1) - getHeaderCount()) {
            return;
        }
        this.focusPosition += i2;
        moveFocusInGroup(viewGroup, View.FOCUS_DOWN);
        // If the new focus is a recent header, the extra offset i3 grows across following headers,
        // capped at i - 1. Example: focus 5, i3 1, i 4, headers at 6 and 7 gives i3 3 and focus 7.
        if (isRecentHeaderItem(viewGroup, this.focusPosition)) {
            while (isRecentHeaderItem(viewGroup, this.focusPosition + i3)) {
                i3++;
                if (i3 == i) {
                    this.focusPosition += i - 1;
                    return;
                }
            }
            this.focusPosition += i3 - 1;
        }
    }

    public final void onDetailsCardClick(MoreItem moreItem) {
        // Clicking an already selected item does nothing. A focus position of -1 means there is no
        // position to pass on.
        if (moreItem.isSelected()) {
            return;
        }
        prepareListLayout();
        SelectionState s1 = this.clickPositionHelper;
        if (s1 != null && s1.getFocusPosition() != -1) {
            DetailsManager.getInstance().updateFilePosition(this.clickPositionHelper.getFocusPosition());
        }
    }

    public void onActivityResultExtract(int requestCode, int resultCode, Intent intent) {
        // Only result code 9 updates the path, and extractAdapter must already be set.
        if (resultCode == 9) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Extract data is null");
                return;
            }
            String stringExtra = new CloudSafeIntent(intent).getStringExtra("pick_path_return");
            this.mTargetPath = stringExtra;
            if (TextUtils.isEmpty(stringExtra)) {
                FileLog.info("FileBrowserFragment", "extract pick path is empty");
                return;
            }
            String displayPath = StoragePathManager.getInstance().getDisplayPath(this.mTargetPath);
            this.extractAdapter.setCurrentPath(this.mTargetPath);
            this.extractAdapter.setPathText(displayPath);
        }
    }

    public void updateOptionsMenu(Menu menu) {
        // At the protected root, the path controls and the multi group are hidden and disabled,
        // and the select-all end icon is cleared.
        if (this.mCurrFolder.getPath().equals(ConfigConstants.getProtectedRootPath())) {
            View view = this.mPathViewControlLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, false);
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
            return;
        }
        View view = this.mPathViewControlLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, false);
        // Upload from local is enabled only when at least one item is checked.
        if (this.mAdapter.getCheckedNumInMultiMode() <= 0) {
            MenuHelper.setMenuItemEnabled(menu, app.drive.cloud.CloudUtils.getUploadFromLocalId(), false);
        } else {
            MenuHelper.setMenuItemEnabled(menu, app.drive.cloud.CloudUtils.getUploadFromLocalId(), true);
        }
        // The menu must contain menu_select_button. findItem's result is used without a null
        // check.
        menu.findItem(ResourceIds.menu_select_button).setVisible(false);
        boolean selecteAllDisable = isSelecteAllDisable();
        if (this.mAdapter.isEmpty() || selecteAllDisable) {
            WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false, null, null);
        } else {
            updateSelectAllMenu(menu);
        }
    }

    public final void updateDefaultPath() {
        File file = this.mCurrFolder;
        // A null current folder counts as outside the protected root.
        if (file == null || !file.getPath().startsWith(ConfigConstants.getProtectedRootPath())) {
            FileListManager.getInstance().setCurrentPath(ConfigConstants.getDefaultPath());
        } else {
            FileListManager.getInstance().setCurrentPath(ConfigConstants.getProtectedDefaultPath());
        }
    }

    @Override
    public void onResumeRefresh() {
        // No refresh runs while in multi mode or when isFromSecondarySource is set.
        if (!this.mIsInMultiMode && !this.isFromSecondarySource) {
            notifyDataSetChanged();
        }
    }

    public boolean isAdapterUnavailable() {
        // && binds tighter than ||. The result is true when: in search view with no current
        // adapter, or outside search with no mAdapter, or the fragment is detached from its
        // activity.
        return isSearchView() && getCurrentAdapter() == null || !isSearchView() && this.mAdapter == null || getActivity() == null;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getItemCountExcludingHeader() {
        if (isSearchView()) {
            SearchFileAdapter searchAdapter = this.mSearchAdapter;
            if (searchAdapter != null) {
                return searchAdapter.getCount() - getHeaderCount();
            }
        }
        FileListAdapter fileListAdapter = this.mAdapter;
        if (fileListAdapter == null) {
            return 0;
        }
        // A StorageFragment shows a back item unless it is hidden, and that item is not counted.
        // Example: count 12, back item shown, 2 header items gives 9. A search view with a null
        // search adapter falls through to mAdapter.
        int count = this instanceof StorageFragment ? fileListAdapter.getCount() - (!this.mAdapter.isSelectAll() ? 1 : 0) : fileListAdapter.getCount();
        return count - this.mAdapter.getHeaderOffset();
    }

    // The starting step i grows past any run of recent-header items above the focus. If it exceeds
    // i3, focus moves up by exactly i3 and no focus move is made.
    public final void navigateUp(ViewGroup viewGroup, int i, int i2, int i3) {
        while (isRecentHeaderItem(viewGroup, this.focusPosition - i)) {
            i++;
            if (i > i3) {
                this.focusPosition -= i3;
                return;
            }
        }
        // The focus never moves onto or above the first getExtraItemCount() positions.
        if (this.focusPosition - i <= getExtraItemCount()) {
            return;
        }
        this.focusPosition -= i;
        moveFocusInGroup(viewGroup, View.FOCUS_UP);
        if (isRecentHeaderItem(viewGroup, this.focusPosition)) {
            // getColumnCount must be positive here: once i2 exceeds it, i2 is reduced modulo the
            // column count. Example: with 4 columns and i2 grown to 6, it becomes 2; if i2 reaches
            // 8, it becomes 0 and is then reset to 4.
            int columnCount = getColumnCount(viewGroup);
            while (isRecentHeaderItem(viewGroup, this.focusPosition - i2)) {
                i2++;
            }
            if (i2 > columnCount) {
                i2 %= columnCount;
            }
            if (i2 == 0) {
                i2 = columnCount;
            }
            if (i2 >= i) {
                this.focusPosition -= i2 - i;
            }
        }
    }

    public void onActivityResultExtractPath(int resultCode, Intent intent) {
        // Any result other than 120 resets the operation. An empty returned path only logs and
        // resets nothing.
        if (resultCode == 120) {
            if (intent == null) {
                FileLog.error("FileBrowserFragment", "onActivityResult4Extract data is null");
                return;
            }
            this.mTargetPath = new CloudSafeIntent(intent).getStringExtra("extract_return_path");
            if (TextUtils.isEmpty(this.mTargetPath)) {
                FileLog.info("FileBrowserFragment", "extract pick path is empty");
            } else {
                procPositiveExtract();
            }
        } else {
            resetAfterOperation();
        }
    }

    public final void updateLoginMenu(Menu menu, boolean show) {
        boolean isLogin = SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "HonorID", "hasLogin", false);
        // The upload button shows only when all of these hold: login state 1, the stored hasLogin
        // flag, show, cloud shown, not restricted mode, and upload available.
        if (HonorIdLoginChecker.getHonorIdLoginState(getActivity()) == 1 && isLogin && show && CloudPrefs.isCloudShowState() && !AppInfo2.isRestrictedMode() && AppInfo2.isMyDriveAvailable(getContext())) {
            MenuHelper.setMenuItemVisible(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), true);
        } else {
            MenuHelper.setMenuItemVisible(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), false);
        }
    }

    public void updatePathControlVisibility() {
        View view = this.mFooterView;
        if (view == null) {
            return;
        }
        // The footer is visible only in a large window and outside secondary pick mode; otherwise
        // it is gone (8).
        if (!this.isSecPickMode && FileDisplayUtils.isLargeWindow(isFeatureEnabled())) {
            this.mFooterView.setVisibility(View.VISIBLE);
        } else {
            this.mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    public ArrayList<FileCache> getSelectedFiles() {
        // This is a one-shot: the flag is cleared here, so only this call returns just the
        // long-pressed file. The next call returns the normal selection.
        if (this.mIsMenuOperation && (this.longClickPopupWindow != null)) {
            this.mIsMenuOperation = false;
            ArrayList<FileCache> files = new ArrayList<>();
            files.add(this.longClickPopupWindow.getFileInfo());
            return files;
        }
        return super.getSelectedFiles();
    }

    public final void restoreCurrentPath() {
        if (this.clickPositionHelper == null) {
            return;
        }
        // -1 means nothing is selected, and the stack is left as is. Otherwise the stack is reset
        // to hold only the first selected item's path.
        int firstSelected = this.clickPositionHelper.getFirstSelected();
        if (firstSelected > -1) {
            this.clickItemIdStack.clear();
            this.clickItemIdStack.push(getItemPath(getItemForPosition(firstSelected)));
        }
    }

    // When selectDirectly is false, the target is kept in view with as little scrolling as possible. The
    // target's ceilDiv value is compared with those of the first and last visible positions. Each
    // call passes position + 1, so position 0 is counted as the first item.
    public final void scrollToSelectedPosition(HwGridView hwGridView, int position, boolean selectDirectly) {
        int headerViewsCount;
        int columnCount = getColumnCount(hwGridView);
        int ceilDiv = ceilDiv(columnCount, position + 1);
        int firstVisiblePosition = ((AdapterView) hwGridView).getFirstVisiblePosition();
        int lastVisibleRow = ceilDiv(columnCount, ((AdapterView) hwGridView).getLastVisiblePosition() + 1);
        int firstVisibleRow = ceilDiv(columnCount, firstVisiblePosition + 1);
        if (selectDirectly) {
            ((AdapterView) hwGridView).setSelection(position);
            return;
        }
        int height = ((View) hwGridView).getHeight();
        if ((this instanceof StorageFragment) && (getCurrentAdapter() instanceof FileListAdapter)) {
            headerViewsCount = ((FileListAdapter) getCurrentAdapter()).getHeaderOffset();
        } else {
            headerViewsCount = 0;
        }
        // The row height is measured from this child. For a StorageFragment backed by a
        // FileListAdapter, that child is at getFirstItemPosition(), so a leading item is skipped.
        // If the child is not laid out, nothing scrolls.
        if (((ViewGroup) hwGridView).getChildAt(headerViewsCount) == null) {
            return;
        }
        int rowHeight = ((ViewGroup) hwGridView).getChildAt(headerViewsCount).getHeight();
        if (ceilDiv > lastVisibleRow) {
            ((AbsListView) hwGridView).setSelectionFromTop(position, (height - rowHeight) - 1);
            return;
        }
        // This branch has no return. The checks below still use the firstVisiblePosition read
        // before this scroll.
        if (ceilDiv <= firstVisibleRow && firstVisiblePosition - columnCount >= 0) {
            ((AbsListView) hwGridView).setSelectionFromTop(position, 0);
        }
        if (position >= firstVisiblePosition) {
            View child = ((ViewGroup) hwGridView).getChildAt(position - firstVisiblePosition);
            if (child == null || child.getTop() >= 0) {
                return;
            }
        }
        ((AbsListView) hwGridView).setSelectionFromTop(position, 0);
    }

    public final void onHnofficeMenuItemClick(HwListPopupWindow hwListPopupWindow, AdapterView<?> parent, View view, int position, long id) {
        // Repeated calls within BaseCommonUtil's guard are dropped, so one tap opens at most one
        // activity.
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        Intent intent = new Intent();
        int reportType = 1;
        // Positions 0 to 3 map to the four create actions and report types 1 to 4. Any other
        // position reports 0.
        switch (position) {
            case 0:
                intent.setAction("CREATE_WP");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                break;
            case 1:
                intent.setAction("CREATE_SS");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 2;
                break;
            case 2:
                intent.setAction("CREATE_PG");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 3;
                break;
            case 3:
                intent.setAction("CREATE_PDF");
                intent.setClassName("com.hihonor.fileservice", "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                reportType = 4;
                break;
            default:
                FileLog.info("FileBrowserFragment", "wrong hnoffice menu item selected");
                reportType = 0;
                break;
        }
        ReportUtil.reportOperateOnly(reportType);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", "start hnoffice error " + e.getMessage());
        }
        // The popup is dismissed even when the launch throws ActivityNotFoundException.
        hwListPopupWindow.dismiss();
    }

    public void onActivityResultMultiLabel(int resultCode, Intent intent) {
        // A null intent returns before procFinishLabel, so the finish step runs only when data
        // came back.
        if (intent == null) {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateMultiLabel data is null");
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (intent.getBooleanExtra("addLabel", false)) {
                FileLog.info("FileBrowserFragment", "process after addLabel in onActivityResult4OperateMultiLabel");
                refreshPadBrowserFragment();
                LabelDataController.loadLabelsFromDb();
                // initialized is set only after labels are reloaded from the database.
                LabelManager.initialized = true;
                ReportUtil.reportNewLabels(intent);
            }
            // clearSearchLabels runs on the scan thread pool, not on the calling thread.
            CommonFileHelper.executeOnScanThreadPool(() -> clearSearchLabels());
            // Only a QuickAccessDetailFragment refreshes itself here, and not when split mode is
            // on inside FileManager.
            if ((this instanceof QuickAccessDetailFragment) && (!LayoutUtils.splitModeEnabled || !(getActivity() instanceof FileManager))) {
                refresh();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateMultiLabel fail, labelResult = " + intent.getIntExtra("labelResult", -1));
        }
        procFinishLabel(null);
    }

    // When multi-select is disabled by config, this does nothing. The state is switched to 11
    // before the handler prepares multi mode and before the adapter changes state.
    public void enterMultiMode() {
        if (!ConfigConstants.isMultiSelectDisabled()) {
            FileListManager.getInstance().updateCurrState(11);
            FileLog.info("FileBrowserFragment", "onItemLongClick UserState.STATE_MULTI");
            this.mIsSingleClickMode = Boolean.FALSE;

            MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
            if (handler != null) {
                handler.startMultiAction();
            }
            this.mIsInMultiMode = true;
            onDetailVisibilityChanged(false);
            this.mIsMultiOrPaste = true;
            FileListAdapter fileListAdapter = this.mAdapter;
            if (fileListAdapter != null) {
                fileListAdapter.changeMultiState(true);
            }
        }
    }

    public final void updateOperateLayoutVisibility() {
        View findChildView = ViewUtil.findChildView(this.mView, ResourceIds.operate_layout);
        if (findChildView == null) {
            return;
        }
        // The operate layout is gone for these four fragment types and visible for all others.
        if (this instanceof RecentlyDeletedFragment) {
            findChildView.setVisibility(View.GONE);
        } else if (this instanceof StorageFragment) {
            findChildView.setVisibility(View.GONE);
        } else if (this instanceof CategoryFileListFragment) {
            findChildView.setVisibility(View.GONE);
        } else if (this instanceof LabelFragment) {
            findChildView.setVisibility(View.GONE);
        } else {
            findChildView.setVisibility(View.VISIBLE);
        }
    }

    public void addDetailsMenuGroup(ArrayList<MoreGroupBase> moreGroupList) {
        if (!DetailsCardPrefs.canShowDetails(getActivity(), this)) {
            return;
        }
        moreGroupList.add(new SingleItemGroup(MoreGroupInter.GroupType.TYPE_DETAILS_CARD, new MoreItem(0, 1, getResources().getString(StringResources.menu_detail_title), MoreGroupInter.GroupType.TYPE_DETAILS_CARD), moreItem -> onDetailsItemClick(moreItem)));
    }

    public long getAdapterItemId(AdapterType adapterType) {
        return 0;
    }

    public void scrollToPositionTop(HwGridView hwGridView, int position) {
        int columnCount = getColumnCount(hwGridView);
        int ceilDiv = ceilDiv(columnCount, position + 1);
        int firstVisiblePosition = hwGridView.getFirstVisiblePosition();
        int lastVisibleRow = ceilDiv(columnCount, hwGridView.getLastVisiblePosition() + 1);
        int firstVisibleRow = ceilDiv(columnCount, firstVisiblePosition + 1);
        // Nothing scrolls when the grid has no children. A target at or past the last visible
        // bucket is always pinned to the top.
        if (hwGridView.getChildAt(0) == null) {
            return;
        }
        if (ceilDiv >= lastVisibleRow) {
            hwGridView.setSelectionFromTop(position, 0);
            return;
        }
        if (ceilDiv <= firstVisibleRow && firstVisiblePosition - columnCount >= 0) {
            hwGridView.setSelectionFromTop(position, 0);
        }
        if (position >= firstVisiblePosition) {
            View child = hwGridView.getChildAt(position - firstVisiblePosition);
            if (child == null || child.getTop() >= 0) {
                return;
            }
        }
        hwGridView.setSelectionFromTop(position, 0);
    }


    public class CancelDialogClickListener implements DialogInterface.OnClickListener
    {
        public InputDialog dialog;

        public CancelDialogClickListener(InputDialog inputDialog)
        {
            this.dialog = inputDialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
            if (this.dialog != null)
            {
                // The showing flag is cleared before dismissing so the dialog is not seen as open
                // while it closes.
                this.dialog.setShowingOnClick(false);
                this.dialog.dismiss();
            }
            if (mFileActionDialog != null)
            {
                mFileActionDialog = null;
            }
            // Cancel refreshes the search view at once with false, separately from the delayed
            // refresh posted on dismiss.
            refreshSearchView(false);
        }
    }

    public void handleSingleLabelResult(int requestCode, Intent data)
    {
        if (data == null)
        {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateSingleLabel data is null");
            // A null intent returns before procFinishLabel, so the label flow is not finished on
            // this path.
            return;
        }
        // requestCode is compared with the activity result constants; any other value skips both
        // branches and only finishes the label flow.
        if (requestCode == Activity.RESULT_OK)
        {
            if (data.getBooleanExtra("addLabel", false))
            {
                FileLog.info("FileBrowserFragment", "process after addLabel in onActivityResult4OperateSingleLabel");
                refreshPadBrowserFragment();
                LabelDataController.loadLabelsFromDb();
                LabelManager.initialized = true;
                ReportUtil.reportNewLabels(data);
            }
            CommonFileHelper.executeOnScanThreadPool(() -> resetSearchLabels());
            // A plain refresh happens only for the quick-access detail page when it is not hosted
            // by FileManager in split mode.
            boolean fromRecent = this instanceof QuickAccessDetailFragment
                    && !(LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager);
            if (fromRecent)
            {
                refresh();
            }
        }
        else if (requestCode == Activity.RESULT_CANCELED)
        {
            FileLog.error("FileBrowserFragment", "onActivityResult4OperateSingleLabel fail, labelResult = "
                    + data.getIntExtra("labelResult", -1));
        }
        // Runs after both the OK and CANCELED branches.
        procFinishLabel(null);
    }

    public final void handleItemClick(AdapterView<?> parent, View view, int position, long id,
            boolean isFromCheckBox, boolean reverseSelect)
    {
        if (ConfigConstants.isSelectFileMode())
        {
            saveScrollPosition();
            onFileItemClick(parent, view, position, id);
        }
        else if (HiDiskCommonUtil.isFromFilePicker(mFrom))
        {
            saveScrollPosition();
            onFileItemClick(parent, view, position, id);
        }
        else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !mIsInMultiMode)
        {
            // In search view a null main adapter does not stop the click; only the browse view
            // requires it.
            if ((!isSearchView()) && (null == mAdapter))
            {
                FileLog.error("FileBrowserFragment", "adapter is null");
                return;
            }
            saveScrollPosition();
            super.onItemClick(parent, view, position, id);
            if (null != mAdapter)
            {
                // id is used as the adapter position; the item is refreshed on the right only when
                // it is missing or is not a file.
                FileItem fileCache = (FileCache) mAdapter.getItem((int) id);

                if (fileCache == null || !fileCache.isFile())
                {
                   refreshRightView(true);
                }
                else
                {
                    FileLog.error("FileBrowserFragment", "file error");
                }
            }
        }
        else
        {
            // Checkbox clicks go through the flag-aware path so reverseSelect is honoured; plain
            // clicks just toggle the item.
            if (isFromCheckBox)
            {
                handleItemClickWithFlags(view, position, true, reverseSelect);
            }
            else
            {
                toggleItemChecked(view, position);
            }

            refreshRightView(true);
        }
    }

    public void onPositionSelected(int position)
    {
        //ignored
    }

    public void addFilterMenuGroups(ArrayList<MoreGroupBase> moreMenuGroups, int category,
            RefreshFilterCallBack callBack)
    {
        // No filter groups are offered in secondary pick mode.
        if (isSecPickMode)
        {
            return;
        }

        // 筛选推荐操作项
        List<ListItemState> sugList = FilterUtil.buildSuggestionItems(category);
        // 选择文件类型操作项
        String filterName = "";
        ArrayList<String> filterValues = new ArrayList<>();
        // Saved filter values are used only when both name and values are set; otherwise an empty
        // name and empty list are passed.
        if (this.mFilterName != null && this.mFilterValues != null)
        {
            filterName = this.mFilterName;
            filterValues = this.mFilterValues;
        }
        isLanguageChanged();
        List<ListItemState> typeList = FilterUtil.buildFilterItems(category, filterName, filterValues);

        // 如果数据不为空，构建合成分组
        if (sugList != null && !sugList.isEmpty())
        {
            ArrayList<MoreItem> menuItems = new ArrayList<>();
            final String sugTitle = FilterUtil.getSectionTitle(getContext(), category);
            for (int i = 0; i < sugList.size(); i++)
            {
                ListItemState item = sugList.get(i);
                // Each item carries its position and the group size, so titles are looked up by
                // the same index.
                MoreItem moreItem = new MoreItem(i, sugList.size(),
                        FilterUtil.getItemTitle(getContext(), i, sugList), item.isSelected(),
                        MoreGroupInter.GroupType.TYPE_FILTER_SUG);
                menuItems.add(moreItem);
            }
            MoreGroupBase menuGroup = new MultiSelectGroup(MoreGroupInter.GroupType.TYPE_FILTER_SUG,
                    menuItems, createMoreMenuListener(menuItems, callBack));
            menuGroup.setGroupTitle(sugTitle);
            moreMenuGroups.add(menuGroup);
        }
        // 如果数据不为空，构建合成分组
        if (typeList != null && !typeList.isEmpty())
        {
            ArrayList<MoreItem> menuItems = new ArrayList<>();
            final String typeGroupName = FilterUtil.getFilterTitle(getContext(), category);

            for (int i = 0; i < typeList.size(); i++)
            {
                ListItemState item = typeList.get(i);
                MoreItem moreItem = new MoreItem(i, typeList.size(),
                        FilterUtil.getItemTitle(getContext(), i, typeList), item.isSelected(),
                        item.isVisible(), MoreGroupInter.GroupType.TYPE_FILTER_TYPE);
                menuItems.add(moreItem);
            }

            MoreGroupBase menuGroup = new MultiSelectGroup(
                    MoreGroupInter.GroupType.TYPE_FILTER_TYPE, menuItems,
                    createMoreMenuListener(menuItems, callBack));
            menuGroup.setGroupTitle(typeGroupName);
            moreMenuGroups.add(menuGroup);
        }
    }

    public int getCheckedCount()
    {
        // The search adapter wins in search view; if it is null the main adapter's count is used
        // instead, and 0 when neither exists.
        if (isSearchView() && mSearchAdapter != null)
        {
            return mSearchAdapter.getCheckedTotal();
        }
        else if (mAdapter != null)
        {
            return mAdapter.getCheckedNumInMultiMode();
        }
        return 0;
    }

    public void onMultiModeStart()
    {
        //ignored
    }

    public void onOperationResult(final int result, final int[] faileds, final int[] skips,
            final FileListManager.OperationType opsType)
    {
        // The operation type is reset first, so the follow-up posted below runs with no pending
        // operation.
        FileListManager.getInstance().setOperation(FileListManager.OperationType.NONE);
        mUiHandler.sendEmptyMessage(5);
        FileCache fileCache = getCurrentFileCache();
        // getCurrentFileCache must not return null here; its cloud status is refreshed before any
        // follow-up uses it.
        int id = fileCache.getCloudId();
        fileCache.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(id));
        // Follow-up actions run only when no file was skipped.
        if (skips.length == 0)
        {
            switch (opsType)
            {
            case RENAME:
                BackgroundExecutor.post(() -> this.procRenameMenu(fileCache));
                break;
            case STRONGBOX:
                BackgroundExecutor.post(() -> this.moveToStrongbox(fileCache));
                break;
            case OPEN:
                BackgroundExecutor.post(() -> this.viewSingleFile(fileCache));
                break;
            case DETAILS:
                BackgroundExecutor.post(() -> this.showOptionMenuForDetail(fileCache));
                break;
            case SHORTCUT:
                BackgroundExecutor.post(() -> this.onShortCutItem(fileCache));
                break;
            case NONE:
            default:
                break;
            }
        }
        else
        {
            // When files were skipped, the list state becomes 11 and the failure toast is shown
            // unless result is 109.
            FileListManager.getInstance().updateCurrState(11);
            if (result != 109)
            {
                BackgroundExecutor.post(() -> showDownloadFailToastAgain());
            }
        }
    }

    public final void handlePrivateFiles(final HashMap<String, FileCache> fileCacheMap,
            final View fileView, final View headerView, final boolean isPrivateView,
            final FileCache currentFile)
    {
        PrivateFileUtil.copyPrivateFiles(
                new CopyCallback(this, fileView, headerView, isPrivateView, currentFile),
                fileCacheMap);
    }

    public void onItemSelected(int idx)
    {
        if (!mIsInMultiMode && !isFromSecondarySource)
        {
            // getHeaderCount2 returns 0 in this class, so this loop selects nothing unless a
            // subclass overrides it.
            for (int i = 0; i < getHeaderCount2(); i++)
            {
                int max = Math.max(focusedPosition, idx);
                int min = Math.min(focusedPosition, idx);
                // Selects the inclusive range between the focused position and idx, skipping
                // invalid positions. E.g. focusedPosition 2 and idx 5 select 2..5; with
                // focusedPosition -1 the range starts below 0, so 0..idx is selected.
                selectionHelper.setSelected(i, i <= max && i >= min && !isInvalidPosition(i));
            }
        }
        else
        {
            // In multi mode or from a secondary source, the item becomes the only selection.
            onCurrentItemChanged(idx);
            selectionHelper.selectOnly(idx);
        }
    }

    @Override
    public void toggleSelectAll()
    {
        // Selects everything unless all items are already selected, in which case all are cleared.
        selectAllItems(!isAllSelected());
    }

    /**
     * 新建Menu
     */
    public void addCreateMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        // A single entry, index 0 of 1.
        MoreItem menuItem = new MoreItem(0, 1, getResources().getString(StringResources.new_folder),
                MoreGroupInter.GroupType.TYPE_CREATE);
        MoreGroupBase menuGroup = new SingleItemGroup(MoreGroupInter.GroupType.TYPE_CREATE,
                menuItem, item -> onMenuRefresh(item));
        moreMenuGroups.add(menuGroup);
    }

    public int getHeaderCount2()
    {
        return 0;
    }

    public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack callback)
    {
        //ignored
    }

    public void refreshCloudStatus(Bundle data)
    {
        // data is only checked for null; its contents are not read. Statuses are queried for every
        // cached file before a single adapter refresh is posted.
        if (data == null || mAdapter == null)
        {
            return;
        }
        ArrayList<FileCache> fileArrayList = mAdapter.getFileList();
        if (fileArrayList == null)
        {
            return;
        }
        for (FileCache fileCache : fileArrayList)
        {
            int id = fileCache.getCloudId();
            fileCache.setCloudStatus(CloudSyncManager.getInstance().querySyncMetaStatus(id));
        }
        BackgroundExecutor.post(() -> FileBrowserFragment.this.notifyAdapterChanged());
    }

    public final void toggleCheckedFile(FileCache fileCache)
    {
        // Only section mode adds the file; otherwise this is a no-op. mAdapter must not be null.
        if (mAdapter.isSectionMode())
        {
            mAdapter.addFileItemWithSection(fileCache);
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void scrollToPosition4(ViewGroup view, int position, boolean isSmoothScroller)
    {
        // A null view or negative position is ignored, as is any view type not listed below.
        if (view == null || position < 0)
        {
            return;
        }
        // HwGridView is tested before AbsListView so a grid that also matches AbsListView still
        // takes its own path.
        if (view instanceof HwGridView)
        {
            scrollToPosition2((HwGridView) view, position, isSmoothScroller);
        }
        else if (view instanceof HwRecyclerView)
        {
            scrollRecyclerToPosition((HwRecyclerView) view, position);
        }
        else if (view instanceof AbsListView)
        {
            scrollToPosition2((AbsListView) view, position, isSmoothScroller);
        }

    }

    @Override
    public void releaseResources()
    {
        // Dialogs are released before the parent frees its resources.
        releaseDialogs();
        super.releaseResources();
    }

    public void addOfficeMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        String[] itemTitles = getResources().getStringArray(LayoutRes2.hnoffice_menu);
        ArrayList<MoreItem> menuItems = new ArrayList<>();

        for (int i = 0; i < itemTitles.length; i++)
        {
            MoreItem moreItem = new MoreItem(i, itemTitles.length, itemTitles[i],
                    MoreGroupInter.GroupType.TYPE_OFFICE);
            menuItems.add(moreItem);
        }

        MoreGroupBase menuGroup = new SingleSelectGroup(MoreGroupInter.GroupType.TYPE_OFFICE,
                menuItems, new MoreGroupInter.OnMoreMenuItemClickListener()
        {
            @Override
            public void onItemClick(MoreItem position)
            {
                // The clicked item's index is its position in the office menu string array.
                onOfficeCreateItemClick(position.getIndex());
            }
        });
        moreMenuGroups.add(menuGroup);

    }

    public CloudHeaderView getCloudHeaderView()
    {
        return null;
    }

    public void startMultiLabel()
    {
        // Without an adapter nothing starts; a missing target activity is only logged.
        if (mAdapter != null)
        {
            Intent intent;
            intent = getIntent(mAdapter.getAllItems());
            reportCloudParam();
            try
            {
                startActivityForResult(intent, 123);
            }
            catch (ActivityNotFoundException e)
            {
                FileLog.error("FileBrowserFragment", "handleMultiLabel error");
            }
        }
    }

    public void onDownloadProgress(Bundle data)
    {
        // data must not be null; it is read without a check.
        String taskId = data.getString("taskId");
        Pair pair =
                (Pair) mTaskList.stream().filter(item -> matchesPairFirst(taskId, item)).findAny().orElse(null);
        if (pair == null)
        {
            return;
        }
        // Progress is applied only to a matching task whose second value is 1; other tasks and
        // unknown task ids are ignored.
        if (((Integer) pair.second).intValue() == 1)
        {
            int downloadProgress = data.getInt("downloadProgress");
            updateProgress(downloadProgress);
        }
    }

    public void refreshOptionsMenu()
    {
        Activity activity = getActivity();

        // Skipped when the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing())
        {
            activity.invalidateOptionsMenu();
        }
    }

    public InputDialog createFileActionDialog(FileCache fileCache, String title, int dialogMode,
            int createMode)
    {
        String path = fileCache.getFilePath();
        InputDialog dialog = new InputDialog(getActivity(), dialogMode);
        // Modes 0 and 4 prefill the bare file name; mode 5 drops the extension; any other mode
        // prefills the full path as a non-file name.
        if (dialogMode == 0 || dialogMode == 4)
        {
            String s = FileUtils2.toFile(path).getName();
            dialog.setInputText(s, fileCache.isFile());
        }
        else if (dialogMode == 5)
        {
            String name = FileUtils2.toFile(path).getName();
            // Cuts at the last dot, so the name must contain one. E.g. "report.final.pdf" becomes
            // "report.final".
            String nameWithoutSuffix = name.substring(0, name.lastIndexOf("."));
            dialog.setInputText(nameWithoutSuffix, true);
        }
        else
        {
            dialog.setInputText(path, false);
        }
        dialog.setTitle2(title);
        dialog.setPositiveButton(getString(android.R.string.ok),
                new ConfirmItemClickListener(dialog, fileCache, dialogMode, createMode));
        dialog.setNegativeButton(getString(StringResources.cancel), new CancelDialogClickListener(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (FileBrowserFragment.this.mFileActionDialog != null)
                {
                    FileBrowserFragment.this.mFileActionDialog = null;
                }

                // The search view is refreshed 500 ms after any dismissal, including confirm and
                // cancel.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        FileBrowserFragment.this.refreshSearchView(true);
                    }
                }, 500);
            }
        });
        dialog.show();
        return dialog;
    }

    public void addSettingMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups)
    {
        if (isSecPickMode)
        {
            return;
        }
        // The setting entry is left out in secondary pick mode and in split mode.
        if (LayoutUtils.splitModeEnabled)
        {
            return;
        }
        MoreItem item = new MoreItem(0, 1, getResources().getString(StringResources.setting),
                MoreGroupInter.GroupType.TYPE_SETTING);
        MoreGroupBase menuGroup = new SingleItemGroup(MoreGroupInter.GroupType.TYPE_SETTING, item,
                this::openSettingsPage);
        moreMenuGroups.add(menuGroup);
    }

    public String resolveDisplayPath(String name)
    {
        // Clone paths are prefixed with the display path of the storage root and a separator.
        String result = StoragePathManager.getInstance().getDisplayPath(name);
        if (StoragePathManager.getInstance().isClonePath(name))
        {
            String storagePath = app.file4.FileHelper.getStoragePath();
            result = StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator
                    + result;
        }
        return result;
    }

    public boolean onMenuItemSelected(MenuItem item)
    {
        if (item == null)
        {
            // A null item is reported as consumed.
            return true;
        }
        boolean isProcessed = false;
        // The pick-path flag is cleared before any branch runs, whichever handler takes the item.
        FileListFragment.setIsFromPickPath(false);
        // States 1 and 2 are handled as clipboard menus but still return false, so the caller
        // treats the item as unprocessed.
        if (FileListManager.getInstance().getState() == 2
                || FileListManager.getInstance().getState() == 1)
        {
            handleClipboardMenuItem(item);
        }
        else if (FileListManager.getInstance().getState() == 11
                || ConfigConstants.isSelectFileMode())
        {
            isProcessed = handleSelectedMenuItem(item);
        }
        else if (FileListManager.getInstance().getState() == 0)
        {
            isProcessed = onOtherMenuItem(item);
        }
        return isProcessed;
    }

    public boolean onHoverStateChanged(View v, MotionEvent event)
    {
        boolean isHandle = false;
        // A disabled sort layout ignores hover and reports it as unhandled.
        if (v.getId() == ResourceIds.sort_layout_content && !sortLayout.isEnabled())
        {
            return isHandle;
        }
        switch (event.getAction())
        {
        case MotionEvent.ACTION_HOVER_ENTER:
            if (v.getId() == ResourceIds.main_search_view)
            {
                v.setBackground(getRes().getDrawable(DrawableIds.search_focus_round_rec_bg));
            }
            else
            {
                v.setBackground(getRes().getDrawable(DrawableIds.category_item_bg_pressed));
            }
            // Hover entry also sends a focus event so accessibility services announce the view.
            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            isHandle = true;
            break;
        case MotionEvent.ACTION_HOVER_EXIT:
            // On exit a focused view keeps its highlight; only unfocused views get their normal
            // background back.
            if (!v.hasFocus())
            {
                if (v.getId() == ResourceIds.main_search_view)
                {
                    v.setBackground(getRes().getDrawable(DrawableIds.search_edit_round_rec_bg));
                }
                else
                {
                    v.setBackground(
                            getRes().getDrawable(DrawableIds.left_right_icon_selector, null));
                }

            }
            isHandle = true;
            break;
        default:
            break;
        }

        return isHandle;
    }

    public void scrollRecyclerToPosition(final HwRecyclerView view, final int position)
    {
        view.scrollToPosition(position);
        // A second scroll is posted 50 ms after the direct one.
        view.postDelayed(() -> scrollListToPosition(view, position), 50L);
    }

    public void onContentViewReady(View contentView)
    {
        //ignored
    }

    public void addSortMenuGroup(ArrayList<MoreGroupBase> moreMenuGroups,
            boolean ignoreWhiteListCheck)
    {
        // All three arrays must be present; otherwise no sort group is added at all.
        if (mIndexMap == null || filterTypes == null || mSelectedPaths == null)
        {
            return;
        }

        // The sort indicator is appended before any item is built, so every item reflects the
        // current sort position.
        HiDiskCommonUtil.appendSortIndicator(mSelectedPaths, filterTypes,
                getCurrSortPosition(), getResources());
        ArrayList<MoreItem> menuItems = new ArrayList<>();
        int sortType = HiDiskCommonUtil.getNibbleLowBits(getCurrSortPosition());
        // Unboxed into an int, so mIndexMap must hold an entry for the current sort type; a
        // missing key throws NullPointerException here.
        int defaultIndex = mIndexMap.get(sortType);
        // The other-device option is offered only when the white-list check is not skipped, the
        // sort position is not 11, and the current folder is unknown or outside the white list.
        boolean addOtherDevOption = !ignoreWhiteListCheck
                && getCurrSortPosition() != 11
                && (mCurrFolder == null || mCurrFolder.getPath() == null
                        || (!StoragePathManager.getInstance()
                                .isInWhitelist(mCurrFolder.getPath())));
        // HashMap iteration order is unspecified, so items are collected in any order and
        // re-sorted by index below before the group is built.
        mIndexMap.forEach((key, value) -> addSortMenuItem(addOtherDevOption, menuItems, defaultIndex,
                key, value));
        ArrayList<MoreItem> sortedMenuItems = menuItems.stream()
                .sorted(Comparator.comparingInt(MoreItem::getIndex))
                .collect(Collectors.toCollection(ArrayList::new));
        MoreGroupBase menuGroup = new SortGroup(sortedMenuItems,
                menuItem -> onMoreGroupItemClick(menuItem));
        moreMenuGroups.add(menuGroup);
    }

    public Object getItemForPosition(int position)
    {
        return getAdapterItem(position);
    }
    public HwTextView mPathTitleView;
    public int mDelayCount = 0;
    public BrowserState mBrowserState;

    /**
     * Cancel action of the extension-change dialog: puts the previous name back into the input
     * dialog and selects it. With a null dialog it does nothing.
     */
    public static class ConfirmNameClickListener implements DialogInterface.OnClickListener {
        public String newName;
        public boolean flag;
        public InputDialog dialog;

        public ConfirmNameClickListener(String newName, boolean flag, InputDialog dialog) {
            this.newName = newName;
            this.flag = flag;
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            if (dialog != null) {
                dialog.setTextAndSelectAll(newName);
                dialog.setText(newName, flag);
            }
        }
    }

    /**
     * Only applies inside FilePickerActivity when opened from the file picker. The tab key is
     * found by reverse lookup of the current item index. With no match the action bar is left
     * unchanged.
     */
    public void updateActionBarTitle(Resources res, ActionBar actionBar) {
        if (!HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null || !(activity instanceof FilePickerActivity)) {
            return;
        }
        FilePickerActivity filePickerActivity = (FilePickerActivity) activity;
        int currentItemIndex = filePickerActivity.getCurrentItemIndex();
        String title = null;
        for (Map.Entry<String, Integer> entry : CategoryNavigation.tabIndexes.entrySet()) {
            if (entry.getValue() == currentItemIndex) {
                title = entry.getKey();
                break;
            }
        }
        if (title == null) {
            return;
        }
        // Without the agreement accepted, only the privacy style is shown.
        title = AppManager.getInstance().checkAgreementState() ? title : "privicy";
        // "category" hides the bar. "recent" and "favorites" get a 24dp coloured title over the
        // whole text. Unknown keys change nothing.
        switch (title) {
            case "category":
                actionBar.hide();
                break;

            case "recent":
                final SpannableString titleRecent = new SpannableString(getString(StringResources.recent));
                titleRecent.setSpan(new ForegroundColorSpan(res.getColor(ColorIds.magic11_textSizeHeadline7)), 0, titleRecent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleRecent.setSpan(new AbsoluteSizeSpan(HiDiskCommonUtil.dpToPx(activity, 24)), 0, titleRecent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(titleRecent);
                int recentBgColor = res.getColor(ColorIds.magic_color_bg_cardview);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(recentBgColor));
                break;

            case "favorites":
                final SpannableString titleFavorite = new SpannableString(getString(StringResources.menu_favorite));
                titleFavorite.setSpan(new ForegroundColorSpan(res.getColor(ColorIds.magic11_textSizeHeadline7)), 0, titleFavorite.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleFavorite.setSpan(new AbsoluteSizeSpan(HiDiskCommonUtil.dpToPx(activity, 24)), 0, titleFavorite.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(titleFavorite);
                int favoriteBgColor = res.getColor(ColorIds.hidisk_action_bar_bg_white);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(favoriteBgColor));
                break;
            case "privicy":
                final int privacyBgColor = res.getColor(ColorIds.hidisk_action_bar_bg_white);
                UIUtil.setActionBarBackground(actionBar, new ColorDrawable(privacyBgColor));
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, null);
                break;
            default:
                break;
        }
    }

    public void handleItemClick(View view, int position) {
        handleItemClickEvent(view, position, false, false);
    }

    /**
     * Does nothing if the item is already fully visible and not above the top. Otherwise it aligns
     * the item to the top. A layout pass may still shift it, so the position is corrected again 50
     * ms later.
     */
    public void scrollToItem(final RecyclerView recyclerView, final int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean isVisible = isPositionCompletelyVisible(linearLayoutManager, position);
            boolean isAboveTop = isRecyclerItemAboveTop(linearLayoutManager, recyclerView, position);
            if (isVisible && !isAboveTop) {
                return;
            }
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        // With a non-linear layout manager only this delayed correction runs.
        recyclerView.postDelayed(() -> scrollPositionForLayout(layoutManager, recyclerView, position), 50L);
    }

    /**
     * Runs only for recent-delete tasks. The progress manager is reset and marked RUNNABLE before
     * the checks below, and every early exit puts it back to NEW so it is not left looking busy.
     */
    public final void startRecentDelete(final FileTask fileTask, final ArrayList<FileCache> localList, final ArrayList<FileModel> cloudList) {
        if (fileTask.isRecentDelete()) {
            RecentlyDeleteProgressManager.getInstance().reset().setOperateStatus(ThreadState.RUNNABLE).setRestoreMode(fileTask.isRestore());
            if (mRecycledProgressDialog == null) {
                FileLog.info("FileBrowserFragment", "recent delete mRecycledProgressDialog is null");
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList start");
            final Activity activity = getActivity();
            if (activity == null) {
                FileLog.warn("FileBrowserFragment", "recent delete operateCommonFileList activity is null");
                dismissPopup(mRecycledProgressDialog);
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            int total = getDeleteFileCount(localList, cloudList, fileTask);
            FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList total is: " + total);
            // Nothing to delete or restore: close the progress dialog and abort, as with a missing
            // activity.
            if (total <= 0) {
                FileLog.warn("FileBrowserFragment", "recent delete operateCommonFileList total is 0");
                dismissPopup(mRecycledProgressDialog);
                RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.NEW);
                return;
            }
            RecentlyDeleteProgressObserver resultObserver;
            if (fileTask.isRestore()) {
                resultObserver = RestoreNotificationManager.getInstance().getProgressObserver();
            } else {
                resultObserver = DeleteNotificationManager.getInstance().getProgressObserver();
            }
            // The total must be set before the observers are added and notifyInitProgress fires,
            // so the first progress event carries the right count.
            RecentlyDeleteProgressManager.getInstance().setTotalCount(total)
                    .addObserver(createRecentlyDeleteObserver(activity, fileTask.isRestore()))
                    .addObserver(resultObserver)
                    .setCancelSignal(fileTask)
                    .setActivity(activity)
                    .notifyInitProgress();
            fileTask.setTotalCount(total);
            // Cloud and local sub-statuses become RUNNABLE only for non-empty lists. An empty side
            // keeps the state left by reset().
            if (cloudList.size() > 0) {
                RecentlyDeleteProgressManager.getInstance().setCloudOperateStatus(ThreadState.RUNNABLE);
            }
            if (localList.size() > 0) {
                RecentlyDeleteProgressManager.getInstance().setLocalOperateStatus(ThreadState.RUNNABLE);
            }
            RecentlyDeleteProgressManager.getInstance().setOperateStatus(ThreadState.TERMINATED);
        }
    }

    /**
     * Adds list (id 0) and grid (id 1) view items. Exactly one is checked, grid when
     * isFeatureEnabled() is true.
     */
    public void addViewModeMenu(ArrayList<MoreGroupBase> moreGroup) {
        ArrayList<MoreItem> moreItems = new ArrayList<>();
        boolean isDefaultOpen = isFeatureEnabled();
        String list = getResources().getString(StringResources.list_view);
        String grade = getResources().getString(StringResources.grid_view);
        moreItems.add(new MoreItem(0, 2, list, !isDefaultOpen,
                MoreGroupInter.GroupType.TYPE_VIEW));
        moreItems.add(new MoreItem(1, 2, grade, isDefaultOpen,
                MoreGroupInter.GroupType.TYPE_VIEW));

        MoreGroupInter.OnMoreMenuItemClickListener listener = item -> onDetailsCardClick(item);
        moreGroup.add(new ViewGroup2(moreItems, listener));
    }

    public int getInitialViewMode() {
        return 0;
    }

    /**
     * Loads the stored audio filter into FilterConfigConstants, using the current config values as
     * defaults. On first run (hasInit false) those values are written back once. commit() writes
     * synchronously.
     */
    public final void initAudioFilterPrefs() {
        SharedPreferences audioSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "audioFilter");
        if (audioSP == null) {
            FileLog.error("FileBrowserFragment", "initSP audioFilter null");
            return;
        }
        boolean needInit = !audioSP.getBoolean("hasInit", false);
        int switchSuggestion = audioSP.getInt("switchSuggestion", FilterConfigConstants.getAudioSwitchSuggestions());
        FilterConfigConstants.setAudioSwitchSuggestions(switchSuggestion);
        // A whitelisted "note_pad" caller overrides the stored switch type with the one it sent.
        // On a first run that value is what gets persisted.
        if (HiDiskCommonUtil.isInWhitelist(mPickFrom) && mPickFrom.equals("note_pad")) {
            FilterConfigConstants.setAudioSwitchTypes(mReceivedPickAudioSP);
            FilterConfigConstants.noteAudioSwitchTypes = mReceivedPickAudioSP;
        } else {
            int switchType = audioSP.getInt("switchType", FilterConfigConstants.getAudioSwitchTypes());
            FilterConfigConstants.setAudioSwitchTypes(switchType);
        }
        if (!needInit) {
            return;
        }
        SharedPreferences.Editor editor = audioSP.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", FilterConfigConstants.getAudioSwitchTypes());
        editor.putInt("switchSuggestion", FilterConfigConstants.getAudioSwitchSuggestions());
        editor.commit();
    }

    /**
     * Repeated calls are dropped. Only position 0 opens settings and dismisses the popup; other
     * positions leave it open.
     */
    public final void onPopupWindowItemClick(HwListPopupWindow popupWindow, AdapterView parent,
                                        View view, int position, long id) {
        if (BaseCommonUtil.isRepeatedCall()) {
            return;
        }
        FileLog.info("FileBrowserFragment", "popupWindowItemClick");
        if (position == 0) {
            Intent intent = new Intent(getActivity(), SettingContainerActivity.class);
            startActivity(intent);
            popupWindow.dismiss();
        }
    }

    /**
     * Only a checkbox clicked directly in second-pick mode is forwarded. For any other view the
     * checkbox lookup just guards against rows without one.
     */
    public void handleCheckboxItemClick(View view, int position, FileCache fileCache,
                                           boolean isMuiltiMode, boolean isSupportMorIn) {
        HwCheckBox chk;
        boolean isSecCheckboxClick = false;
        if (isSecPickMode && (view instanceof HwCheckBox)) {
            isSecCheckboxClick = true;
            chk = (HwCheckBox) view;
        } else {
            chk = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        }
        if (chk == null) {
            return;
        }
        if (fileCache == null) {
            FileLog.info("FileBrowserFragment", "onItemClick fileCache = null");
        } else if (isSecCheckboxClick) {
            onSecPickItemClick(chk, fileCache);
        }
    }

    /**
     * Selecting a plain file clears the all-folders flag and the folder-only menu state. A
     * directory leaves both as they are. fileCache must not be null.
     */
    public final void resetSelectionForFile(FileCache fileCache) {
        if (!fileCache.isDirectory()) {
            mAllFoldersChecked = false;
            updateFolderOnlyState(false);
            refreshMenu();
        }
    }

    /**
     * Both branches read the extras set below. SMB paths are rooted at the SMB root and all others
     * at external storage.
     */
    public final void openPathInFileManager(Activity activity, String path, Intent intent) {
        boolean isSmbPath = path.startsWith(ConfigConstants.SMB_ROOT_PATH);
        intent.putExtra("curr_dir", path);
        intent.putExtra("FRAGMENT_TYPE", 1);
        intent.putExtra("FRAGMENT_MAIN_VIEW", true);
        intent.putExtra("isStorageActivityRebuild", true);
        if (!isSmbPath) {
            intent.putExtra("initialFolderPath", PathUtils.getPath(Environment.getExternalStorageDirectory()));
        } else {
            intent.putExtra("initialFolderPath", ConfigConstants.SMB_ROOT_PATH);
        }
        // Outside FileManager the host is replaced: FileManager is started with
        // CLEAR_TOP|SINGLE_TOP and the current activity finishes.
        if (!(activity instanceof FileManager)) {
            intent.setClass(activity, FileManager.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_from", "key_from_inner_operation");
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        int currentMode;
        currentMode = ConfigConstants.getCurrentMode();
        // The bottom tab is switched first only when the current mode differs from the target
        // mode. The SMB branch also shows it again after selecting the path.
        if (isSmbPath) {
            if (ConfigConstants.getSmbMode() != currentMode) {
                HiDiskCommonUtil.showBottomTab(activity, true, 3);
            }
            ((FileManager) activity).selectPadBrowserPath(path);
            HiDiskCommonUtil.showBottomTab(activity, true, 3);
            PadBrowserFragment.splitManager.switchTo(intent);
        } else {
            if (ConfigConstants.getLocalMode() != currentMode) {
                HiDiskCommonUtil.showBottomTab(activity, true, 3);
            }
            ((FileManager) activity).selectPadBrowserPath(path);
            PadBrowserFragment.splitManager.switchTo(intent);
        }
    }

    /**
     * Decides whether a rename needs the extension-change confirmation. If either name has no dot,
     * it asks only when an extension is being dropped or added. For example, "a.txt" to "a" asks,
     * and "a" to "a.txt" asks. But "a." to "b", "a" to "b." and "a" to "b" all rename directly.
     */
    public final void handleRename(String fileName, int operateMode, File renameFile,
                              boolean isMyPath, int checkResult, FileCache fileCache, InputDialog dialog) {
        String oldName = renameFile.getName();
        if (!oldName.contains(".") || !fileName.contains(".")) {
            if ((oldName.contains(".") && !fileName.contains(".") && !oldName.endsWith(".") || !oldName.contains(".") && fileName.contains(".") && !fileName.endsWith("."))) {
                // Keeps the input dialog open behind the confirmation so Cancel can put the old
                // name back into it.
                dialog.setShowingOnClick(true);
                showRenameDialog(fileName, fileCache.getFilePath(), operateMode, dialog, oldName, isMyPath);
                return;
            } else {
                onOperateResult(operateMode, checkResult, fileCache.getFilePath(), fileName);
                hideDialogIfInvalid(fileCache.getFilePath(), dialog);
                syncRenamedFiles();
                return;
            }
        }
        // Both extensions keep their leading dot and are compared in lower case, so "photo.JPG" to
        // "x.jpg" renames directly while "a.txt" to "a.md" asks first.
        String oldExt = oldName.toLowerCase(Locale.getDefault()).substring(oldName.lastIndexOf("."));
        String newExt = fileName.toLowerCase(Locale.getDefault()).substring(fileName.lastIndexOf("."));
        if (!oldExt.equals(newExt)) {
            showRenameDialog(fileName, fileCache.getFilePath(), operateMode, dialog, oldName, isMyPath);
        } else {
            onOperateResult(operateMode, checkResult, fileCache.getFilePath(), fileName);
            hideDialogIfInvalid(fileCache.getFilePath(), dialog);
            syncRenamedFiles();
        }
    }

    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        return mAdapter;
    }

    /**
     * Same first-run pattern as the audio filter, for the bookmark switch type only.
     */
    public final void initBookmarkFilterPrefs() {
        SharedPreferences bookmarkSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "bookmarkFilter");
        if (bookmarkSP == null) {
            FileLog.error("FileBrowserFragment", "initSP bookMarkFilter null");
            return;
        }
        boolean needInit = !bookmarkSP.getBoolean("hasInit", false);
        int switchType = bookmarkSP.getInt("switchType", FilterConfigConstants.getBookMarkFileSwitchTypes());
        FilterConfigConstants.setBookMarkFileSwitchTypes(switchType);
        if (!needInit) {
            return;
        }
        SharedPreferences.Editor editor = bookmarkSP.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", FilterConfigConstants.getBookMarkFileSwitchTypes());
        editor.commit();
    }

    /**
     * Same as resetSelectionForFile but null-tolerant and for mAllFoldersSelected.
     */
    public final void clearSelectionIfFile(FileCache fileCache) {
        if (fileCache == null || fileCache.isDirectory()) {
            return;
        }
        mAllFoldersSelected = false;
        updateFolderOnlyState(false);
        refreshMenu();
    }

    /**
     * Order of checks: no adapter or no checkbox means no-op; a second-pick checkbox goes straight
     * to onSecPickItemClick; then the multi-check and upload handlers may each stop the click
     * before the checked state changes.
     */
    public void handleItemClickEvent(View view, int position, boolean isMultiMode, boolean isMultiNext) {
        if (mAdapter == null) {
            return;
        }
        HwCheckBox chk;
        boolean isSecCheckboxClick = false;
        if (isSecPickMode && (view instanceof HwCheckBox)) {
            chk = (HwCheckBox) view;
            isSecCheckboxClick = true;
        } else {
            chk = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        }
        FileLog.info("FileBrowserFragment", "onItemClickEvent chk:" + chk + ", isSecCheckboxClick:" + isSecCheckboxClick);
        if (chk != null) {
            FileLog.info("FileBrowserFragment", "onItemClick chk != null");
            FileCache fileCache = (FileCache) mAdapter.getItem(position);
            if (fileCache == null) {
                FileLog.info("FileBrowserFragment", "onItemClick fileCache = null");
                return;
            }
            if (isSecCheckboxClick) {
                onSecPickItemClick(chk, fileCache);
                return;
            }
            boolean needReturn = handleMultiCheckClick(chk, fileCache);
            if (needReturn) {
                return;
            }
            if (!onItemClickUpload(chk, fileCache)) {
                FileLog.info("FileBrowserFragment", "onItemClick doItemClickFromUpload(chk, fileCache): false");
                return;
            }
            // While the list manager reports state 11, root entries, the clone space path and
            // my-file paths can't be checked. Each case shows a toast and returns.
            if (FileListManager.getInstance().getState() == 11) {
                if (fileCache.isRoot()) {
                    FileLog.info("FileBrowserFragment", "onItemClick fileCache.isRoot(): true");
                    return;
                }
                String spacePathForClone = CloudPrefs.getPathForClone();
                if (spacePathForClone != null && spacePathForClone.equals(fileCache.getFilePath())) {
                    long curTime = System.currentTimeMillis();
                    // Toasts are throttled to one per 2000 ms. The clone-path and my-file cases
                    // keep separate timestamps, so each throttles only itself.
                    if (curTime - lastOperationTime > 2000L) {
                        lastOperationTime = curTime;
                        ToastUtils.showResToastWithContext(getContext(), StringResources.hidisk_clone_path_operation_fail_toast, 0);
                    }
                    return;
                }
                if (fileCache.isMyFilePath()) {
                    long currTime = System.currentTimeMillis();
                    if (currTime - mLastClickTime > 2000L) {
                        mLastClickTime = currTime;
                        ToastUtils.showResToastWithContext(getContext(),
                                StringResources.folder_no_edit_category_my_file, 0);
                        FileLog.info("FileBrowserFragment", "my file dir no edit return");
                    }
                    return;
                }
            }

            boolean currentChecked;
            // In multi mode the caller dictates the new state (isMultiNext) so a whole range gets
            // the same value; a single click just toggles the item.
            if (isMultiMode) {
                currentChecked = isMultiNext;
            } else {
                currentChecked = !fileCache.isChecked();
            }
            // The model is updated first, then the row view, adapter checkbox, selected-file set
            // and action mode, all from the same value.
            fileCache.setChecked(currentChecked);
            if (currentChecked) {
                updateRecentViews(view, true);
            } else {
                updateRecentViews(view, false);
            }
            mAdapter.updateCheckboxView(getCurrView(), position, currentChecked);
            updateSelectedFilesOnItemClick(fileCache);
            procCAVV4ItemClick(mIsInMultiMode, currentChecked);
        }
    }

    public final void clearSelectionIfFileHolder() {
    }

    /**
     * Moves focusPosition past rows of view type 4, 1 or 10 in the travel direction. The loop ends
     * only when getItemViewTypeAt returns another type.
     */
    public void moveFocusInGroup(ViewGroup groupView, int direction) {
        if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN) {
            while (getItemViewTypeAt(groupView, focusPosition) == 4 || getItemViewTypeAt(groupView, focusPosition) == 1 || getItemViewTypeAt(groupView, focusPosition) == 10) {
                focusPosition++;
            }
        } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP) {
            while (getItemViewTypeAt(groupView, focusPosition) == 4 || getItemViewTypeAt(groupView, focusPosition) == 1 || getItemViewTypeAt(groupView, focusPosition) == 10) {
                focusPosition--;
            }
        }
    }

    public void onPageChanged(int position) {
    }

    public View getEmptyView() {
        return null;
    }

    /**
     * Same first-run pattern for the compress switch type.
     */
    public final void initCompressFilterPrefs() {
        SharedPreferences compressSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), "compressFilter");
        if (compressSP == null) {
            FileLog.error("FileBrowserFragment", "initSP imageFilter null");
            return;
        }
        boolean needInit = !compressSP.getBoolean("hasInit", false);
        int switchType = compressSP.getInt("switchType", FilterConfigConstants.getCompressSwitchTypes());
        FilterConfigConstants.setCompressSwitchTypes(switchType);
        if (needInit) {
            SharedPreferences.Editor editor = compressSP.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterConfigConstants.getCompressSwitchTypes());
            editor.commit();
        }
    }

    public final void onCtrlCShortcut() {
        eventKeyCtrlCPressed(null);
    }

    public void handleItemClickWithFlags(View view, int position, boolean isMultiMode, boolean isMultiNext) {
        handleItemClickEvent(view, position, isMultiMode, isMultiNext);
    }

    public void onBeforeRefresh() {
    }

    /**
     * mDelayCount keeps the chosen sort position. The TYPE_VIEW_SELECTED event lets screen
     * readers announce the new sort.
     */
    public void setSpinnerSelection(int position) {
        mDelayCount = position;
        mPathTitleView.setText(CommonUtil.getSortName(position));
        mPathTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        Activity activity = getActivity();
        // Falls back to "" when detached so the description is just the sort name.
        String listName = activity != null ? activity.getString(StringResources.spinner_list) : "";
        mPathTitleView.setContentDescription(CommonUtil.getSortName(position) + listName);
        changeSortType(position);
        // Keeps the sync helper's sort choice in step with this one.
        if (cloudSyncHelper != null) {
            cloudSyncHelper.selectSortOption(position);
        }
    }

    /**
     * While searching, the search adapter owns the checked state; otherwise the main adapter does.
     */
    public void updateCheckedItem(FileCache fileCache) {
        if (isSearchView() && mSearchAdapter != null) {
            mSearchAdapter.updateChecked(fileCache);
        } else if (mAdapter != null) {
            mAdapter.updateChecked(fileCache);
        }
    }

    /**
     * Maps fileType 0 to 5 to image, music, video, notepad, compress and app blank-page icons. Any
     * other value gets the folder icon.
     */
    public int getBlankPageIconRes(int fileType) {
        int resId = DrawableIds.hidisk_svg_ic_folder;
        if (fileType == 5) {
            resId = DrawableIds.hidisk_svg_blankpage_app;
        } else if (fileType == 1) {
            resId = DrawableIds.hidisk_svg_blankpage_music;
        } else if (fileType == 4) {
            resId = DrawableIds.hidisk_svg_blankpage_compress;
        } else if (fileType == 2) {
            resId = DrawableIds.hidisk_svg_blankpage_vedio;
        } else if (fileType == 3) {
            resId = DrawableIds.hidisk_svg_blankpage_notepad;
        } else if (fileType == 0) {
            resId = DrawableIds.hidisk_svg_blankpage_image;
        }
        return resId;
    }

    /**
     * The confirmation can't be cancelled by back or outside touch, so one of its buttons must be
     * chosen. The newest dialog replaces dialogInterface.
     */
    public final void showRenameDialog(String inputStr, final String selectedPath,
                                  final int itemId, final InputDialog dialog, final String oStr,
                                  final boolean isMyPath) {
        (this.dialogInterface = WidgetBuilder.createDialog(getActivity())).setTitle(StringResources.str_title);
        this.dialogInterface.setCancelable(false);
        this.dialogInterface.setMessage(StringResources.indicate_extra_file_name)
                .setPositiveButton(StringResources.menu_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface clickedDialog, int which) {
                        // OK keeps the typed name: it applies the rename with the given id, then
                        // shows the file dialog and finishes the operation in that order.
                        FileBrowserFragment.delegateRefreshSelection(FileBrowserFragment.this, itemId, 0, selectedPath, inputStr);
                        FileBrowserFragment.showFileDialog(FileBrowserFragment.this, selectedPath, dialog);
                        FileBrowserFragment.onRestoreFinished(FileBrowserFragment.this);
                    }
                }).setNegativeButton(StringResources.menu_cancel, new ConfirmNameClickListener(oStr, isMyPath, dialog));
        this.dialogInterface.show();
    }
    public static boolean sIsCategoryListMode = true;
    public FileBrowseHelper mBrowserHelper;
    public View mMenuContainer;
    public EditText mInputEditText;
    public ViewHolder mViewHolder;
    public Runnable mPendingDragTask;
    public SelectionState mSelectionState;
    public String mDefaultPath;

    public final void performCut() {
        eventKeyCtrlXPressed(null);
    }

    /**
     * Invalidation is suppressed while the long-press popup is tried. It is re-enabled only when
     * no popup was shown, so entering multi-select still redraws the list.
     */
    public final void onItemTouch(View view, int position) {
        Object item = getAdapterItem(position);
        if (mAdapter != null) {
            mAdapter.setSkipInvalidate(true);
        }
        if (longClickPopupWindow != null && longClickPopupWindow.showPopup(view,item, getMultiChoiceAdapter(), position)) {
            popupShown = true;
            onDetailVisibilityChanged(false);
        } else {
            if (mAdapter != null) {
                mAdapter.setSkipInvalidate(false);
            }
            enterMultiSelectMode(view, position);
        }
    }

    /**
     * Only sort position 2 triggers this refresh. The refresh is posted, so it runs after the
     * current message has been handled, not immediately.
     */
    public void refreshAdapterLater() {
        if (getCurrSortPosition() == 2) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataChanged();
                    }
                }
            });
        }
    }

    public void changeSortType(int newSortType) {
        // Any selection is cleared first, because item positions change once the list is
        // re-sorted.
        if (mSelectionState != null) {
            mSelectionState.clearSelection();
        }
        if (dialog instanceof RawAndroidDialog) {
            ((RawAndroidDialog) dialog).setFocusIndex(newSortType);
        }
        int currSortBase = getCurrSortPosition();
        int sortWay = HiDiskCommonUtil.getNibble(currSortBase);
        int sortDirect = HiDiskCommonUtil.getNibbleLowBits(currSortBase);
        Context context = AppManager.getInstance().getContext();
        // t: reported sort type, cLevel: sort type used for sorting
        int t = 2;
        int cLevel = 3;
        if (newSortType == 1) {
            sortWay = getNewSortInfo(sortDirect, 3, currSortBase);
            if (sortWay == 3) {
                String announceString = context.getString(StringResources.talkback_time_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_time_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
        } else if (newSortType == 0) {
            // Name sort toggles: it becomes 1 only when the current direction is 1 and the stored
            // base has the flag, and 9 in every other case, including when switching from another
            // sort type.
            if (sortDirect == 1) {
                if (HiDiskCommonUtil.hasTypeFlag8(currSortBase)) {
                    sortWay = 1;
                } else {
                    sortWay = 9;
                }
            } else {
                sortWay = 9;
            }
            if (sortWay == 1) {
                String announceString = context.getString(StringResources.talkback_name_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_name_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
            cLevel = 1;
            t = cLevel;
        } else if (newSortType == 2) {
            sortWay = getNewSortInfo(sortDirect, 2, currSortBase);
            if (sortWay == 2) {
                String announceString = context.getString(StringResources.talkback_size_desc);
                CommonUtil.announceForAccessibility(announceString);
            } else {
                String announceString = context.getString(StringResources.talkback_size_asc);
                CommonUtil.announceForAccessibility(announceString);
            }
            cLevel = 2;
            t = 3;
        } else if (newSortType == 3) {
            // Type 3 always saves sort code 8 and sorts with level 0, without reading the current
            // direction and without an accessibility announcement.
            t = 4;
            sortWay = 8;
            cLevel = 0;
        } else if (newSortType == 4) {
            t = 5;
            sortWay = getNewSortInfo(sortDirect, 5, currSortBase);
            cLevel = t;
        } else {
            // For an unrecognised type, sortWay keeps the nibble of the current base and cLevel
            // stays 3. Only the reported value changes, to 0.
            t = 0;
        }
        ReportUtil.reportFileTypeSource(
                ReportParamCache.getInstance().getParam(990360042).putParam("type", t));
        // The new sort info is saved before sorting. The list is then scrolled to the top and
        // redrawn so the first row of the new order is shown.
        HiDiskCommonUtil.saveSortInfo(currSortBase, sortWay);
        procSortBySortType(cLevel, sortDirect);
        scrollToPosition(0);
        refreshView(0);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public int getColumnCount(ViewGroup view) {
        // Any view other than HwGridView counts as a single column.
        int columnCount = 1;
        if (view instanceof HwGridView) {
            boolean isMediaCategory = getCurrentCategoryItem() == CategoryEnum.Video || getCurrentCategoryItem() == CategoryEnum.VideoBucketItem ||
                    getCurrentCategoryItem() == CategoryEnum.Image || getCurrentCategoryItem() == CategoryEnum.ImageBucketItem;
            boolean isLandscape = isLandscapeMode(getActivity(), this);
            LayoutSpec layoutSpec = SpanLayoutHelper.calcListLayout(getActivity(), isMediaCategory, isLandscape);
            columnCount = layoutSpec.getSpanCount();
        }
        return columnCount;
    }

    public int getEmptyTipResId(int fileType) {
        int tipResId = StringResources.no_file;
        // List state 7 is treated as the search view, which uses the "no matching" messages.
        // Unknown file types fall back to the generic no-file text.
        boolean isSearchView = FileListManager.getInstance().getState() == 7;
        if (fileType == 5) {
            tipResId = isSearchView ? StringResources.category_no_matching_app : StringResources.category_no_app;
        } else if (fileType == 1) {
            tipResId = getEmptyAudioResId(isSearchView);
        } else if (fileType == 4) {
            tipResId = getEmptyArchiveResId(isSearchView);
        } else if (fileType == 2) {
            tipResId = getEmptyTextResId(isSearchView);
        } else if (fileType == 3) {
            tipResId = getEmptyDocumentResId(isSearchView);
        } else if (fileType == 0) {
            tipResId = getEmptyImageResId(isSearchView);
        }
        return tipResId;
    }

    public final int getEmptyImageResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_image;
        } else {
            // The "no file after filter" text is used only when the category is Image or
            // ImageBucketItem.
            if (!isCategoryAllowed() && (getCurrentCategoryItem() == CategoryEnum.ImageBucketItem || getCurrentCategoryItem() == CategoryEnum.Image)) {
                return StringResources.category_no_file_after_filter;
            }
            return StringResources.category_no_image;
        }
    }

    public final int getEmptyDocumentResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_document;
        } else {
            if (!isCategoryAllowed()) {
                return StringResources.category_no_file_after_filter;
            }
            return StringResources.category_no_document;
        }
    }

    public final int getEmptyAudioResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_audio;
        } else {
            if (isCategoryAllowed()) {
                return StringResources.category_no_audio;
            } else {
                return StringResources.category_no_file_after_filter;
            }

        }
    }

    public final int getEmptyArchiveResId(boolean searchView) {
        if (searchView) {
            return StringResources.category_no_matching_archive;
        } else {
            if (isCategoryAllowed()) {
                return StringResources.category_no_archive;
            } else {
                return StringResources.category_no_file_after_filter;
            }

        }
    }

    /**
     * Restores the document filter from preferences. On the very first run it also writes the
     * default switch type and suggestion and sets hasInit. Later runs return before writing
     * anything.
     */
    public final void initDocumentFilter() {
        SharedPreferences spf = SharedPreferenceUtil
                .getSharedPreferences(AppManager.getInstance().getContext(), "documentFilter");
        if (spf == null) {
            FileLog.error("FileBrowserFragment", "initSP documentType null");
            return;
        }
        boolean hasInit = spf.getBoolean("hasInit", false);
        int suggestionType = spf.getInt("switchSuggestion", FilterConfigConstants.getDocSwitchSuggestions());
        FilterConfigConstants.setDocSwitchSuggestions(suggestionType);
        // A whitelisted "note_pad" pick source uses the document type it passed in instead of the
        // stored type, and that type is not written back to preferences.
        if (HiDiskCommonUtil.isInWhitelist(mPickFrom) && mPickFrom.equals("note_pad")) {
            FilterConfigConstants.setDocSwitchTypes(mReceivedPickDocSP);
            FilterConfigConstants.noteDocSwitchTypes = mReceivedPickDocSP;
        } else {
            int switchType = spf.getInt("switchType", FilterConfigConstants.getDocSwitchTypes());
            FilterConfigConstants.setDocSwitchTypes(switchType);
        }

        if (hasInit) {
            return;
        }
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("hasInit", true);
        editor.putInt("switchType", FilterConfigConstants.getDocSwitchTypes());
        editor.putInt("switchSuggestion", FilterConfigConstants.getDocSwitchSuggestions());
        // commit writes synchronously, so hasInit is on disk before the method returns.
        editor.commit();
    }

    public final void performPaste() {
        eventKeyCtrlPPressed(null);
    }

    public void onFileEvent(IndexedView event) {
    }

    public void resetMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        menu.close();
    }

    public void startCompressActivity(boolean isMultiChoice, String fileName, String filePath) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("FileBrowserFragment", "start compress activity error");
            return;
        }
        Intent intent = new Intent(activity, CompressActivity.class);
        intent.putExtra("compressFileName", fileName);
        intent.putExtra("currentFilePath", filePath);
        // The dialog gets "isNotCurrentPath" when several items are selected or a clipboard
        // operation is pending. The result comes back with request code 5, and the transition
        // animation is turned off.
        if (isMultiChoice || isPendingClipboard) {
            intent.putExtra("isNotCurrentPath", true);
        }
        startActivityForResult(intent, 5);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Returns the number of rows needed to hold itemCount items in columnCount columns, rounding
     * up. For example, 7 items in 3 columns gives 2 + 1 = 3 rows, and 6 items give exactly 2. A
     * columnCount of 0 would throw ArithmeticException.
     */
    public final int ceilDiv(int columnCount, int itemCount) {
        if (itemCount % columnCount == 0) {
            return itemCount / columnCount;
        } else {
            return itemCount / columnCount + 1;
        }
    }

    /**
     * Only the category, storage and label views set a report source. Label views always report 9,
     * and every other fragment leaves it unset.
     */
    public final void setReportSource(FileCache fileCache) {
        if (this instanceof CategoryFileBaseFragment) {
            ReportParamCache.getInstance().getParam(990360077).putParam("source",
                    com.hihonor.honorcloud.splitmode.utils.CommonUtils.getSourceType(((CategoryFileBaseFragment) this).mCategoryType));
        } else if (this instanceof StorageFragment) {
            ReportParamCache.getInstance().getParam(990360077).putParam("source", CommonUtil.getPathSourceType(fileCache.getFilePath()));
        } else if (this instanceof LabelFragment) {
            ReportParamCache.getInstance().getParam(990360077).putParam("source", 9);
        }
    }

    /**
     * Moves keyboard focus across the grid. focusPosition and itemCount must already reflect the
     * current list.
     */
    public void moveFocus(int direction, ViewGroup headView, boolean firstAccess) {
        int columnCount = getColumnCount(headView);
        int rowCount = ceilDiv(columnCount, itemCount);
        // In a single-column list the first key press always moves down, whatever direction was
        // requested.
        if (columnCount == 1 && firstAccess) {
            direction = View.FOCUS_DOWN;
        }
        switch (direction) {
            case View.FOCUS_UP: {
                // In the storage view the first standardSize positions are fixed items, so up and
                // left stop at them. standardSize is 1 unless the feature is enabled.
                if (this instanceof StorageFragment) {
                    int standardSize = 1;
                    if (isFeatureEnabled()) {
                        standardSize = ((StorageFragment) this).getFixedItemCount();
                    }
                    if (focusPosition <= standardSize) {
                        return;
                    }
                }
                if (focusPosition <= 0) {
                    return;
                }
                adjustFocusForSkippedItems(headView, columnCount);
                break;
            }
            case View.FOCUS_LEFT: {
                if (this instanceof StorageFragment) {
                    int standardSize = 1;
                    if (isFeatureEnabled()) {
                        standardSize = ((StorageFragment) this).getFixedItemCount();
                    }
                    if (focusPosition <= standardSize) {
                        return;
                    }
                }
                if (focusPosition <= 0) {
                    return;
                }
                moveFocusUp(headView, columnCount);
                break;
            }
            case View.FOCUS_RIGHT: {
                moveFocusNext(headView, columnCount, firstAccess);
                break;
            }
            case View.FOCUS_DOWN: {
                // Down stops at the last item, leaving out header rows.
                if (focusPosition >= itemCount - 1 - getHeaderCount()) {
                    return;
                }
                updateFocusAfterScroll(headView, columnCount, rowCount, firstAccess);
                break;
            }
        }
    }

    public void onFileEventEnd(IndexedView event) {
    }


    /**
     * 文件重命名
     *
     * @param position 点击的item位置
     * @param curFilePath 点击的item文件路径
     * @param newFileName 要变更的名字
     */
    public void renameFile(int position,String curFilePath ,String newFileName) {
        Activity activity = getActivity();
        if(isViewInvalid(curFilePath,activity)){
            return;
        }
        // A negative position or a path with no parent directory fails with an error toast and
        // leaves the disk unchanged.
        File oldFile = FileUtils2.toFile(curFilePath);
        if (position < 0 || oldFile.getParent() == null) {
            Toast.makeText(activity, oldFile.isDirectory() ? StringResources.folder_renamed_error : StringResources.file_renamed_error, Toast.LENGTH_SHORT)
                .show();
            return;
        }
        String newFilePath = new StringBuilder(oldFile.getParent()).append(File.separator).append(newFileName).toString();
        File newFile;
        if (FileHelper.renameFile(oldFile, newFileName)) {
            // If no list item is found at the position, the bookmark, undo, media scan and label
            // updates are skipped, and so is the refresh flag set at the end.
            if(!doRenameFile( curFilePath,  newFilePath,  oldFile,  position)){
                return;
            }
            newFile = FileUtils2.toFile(newFilePath);
            BookMarkManager.getInstance().renameBookMarkFile(oldFile, newFile);
            // The old name and the new path are pushed so the rename can be undone later.
            CommandStack.getInstance().push(new RestoreFileNameCommand(oldFile.getName(), newFilePath));
            //修改文件名字后 要更新媒体数据库
            MediaScanHelper.scanSingleFile(activity, newFilePath);
            LabelManager.getInstance().renameFileAndLabel(oldFile, newFile);
            //重命名文件后，右侧界面需要刷新
            if (LayoutUtils.splitModeEnabled) {
                if (getActivity() instanceof FileManager) {
                    Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
                    if (fragment instanceof PadBrowserFragment) {
                        ((PadBrowserFragment) fragment).refresh();
                    }
                }
            }
        } else {
            Toast.makeText(activity, oldFile.isDirectory() ? StringResources.folder_renamed_error : StringResources.file_renamed_error, Toast.LENGTH_SHORT)
                .show();
        }
        // Marks the list as refreshing after both a successful and a failed rename.
        FileListManager.getInstance().setRefreshing(true);
        FileListManager.getInstance().setLoadProgress(ConfigConstants.getRefreshProgress());
    }

    /**
     * Only one delayed drag is pending at a time, because any earlier task is removed before the
     * new one is posted. dragCancelled is reset here, and the stop listener sets it again, so a
     * drag stopped within the 900 ms delay never starts. If mHandler is null and a delay was asked
     * for, no drag starts.
     */
    public void startDragDelayed(View dragFileCacheListItem, View dragFileCacheListIcon,
            boolean isSeleteFileCache, FileCache currFileCache, boolean needDelay) {
        mDragSourceView = dragFileCacheListItem;
        dragCancelled = false;
        setStopDragListener(mStopDragListener);
        if (needDelay) {
            Handler handler = this.mHandler;
            if (handler != null) {
                Runnable runnable = this.mPendingDragTask;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                this.mPendingDragTask = new Runnable() {
                    @Override
                    public void run() {
                        if (!dragCancelled) {
                            startToDrag(dragFileCacheListItem, dragFileCacheListIcon, isSeleteFileCache, currFileCache, false);
                        }
                    }
                };
                this.mHandler.postDelayed(this.mPendingDragTask, 900L);
            }
            return;
        }
        startToDrag(dragFileCacheListItem, dragFileCacheListIcon, isSeleteFileCache, currFileCache, false);
    }

    public boolean canEditNames() {
        // Both the global split-mode setting and this fragment's own split flag must be on.
        return LayoutUtils.splitModeEnabled && isSplitMode;
    }

    /**
     * Only the inner sort content view is null-checked. sortLayout, leftIconShadowArea and
     * mMenuContainer must already be set.
     */
    public final void bindHoverListeners() {
        View sortContentLayout = sortLayout.findViewById(ResourceIds.sort_layout_content);
        if (sortContentLayout != null) {
            sortContentLayout.setOnHoverListener(this::onHoverStateChanged);
        }
        leftIconShadowArea.setOnHoverListener(this::onHoverStateChanged);
        mMenuContainer.setOnHoverListener(this::onHoverStateChanged);
    }

    /**
     * 非分屏模式下的最近页面中不做震动反馈
     *
     * @param view 需要震动的View
     * @param type 不同场景下的震动参数
     */
    public void performHaptic(View view, int type) {
        // Haptic feedback is skipped only in the recent page when split mode is off.
        if (LayoutUtils.splitModeEnabled || !(this instanceof RecentMainFragment)) {
            view.performHapticFeedback(0);
        }
    }

    /**
     * 重命名成功后更新文件项、缓存与列表
     *
     * @param curFilePath 旧的文件名
     * @param newFilePath 新的文件名
     * @param oldFile 旧文件
     * @param position 重命名的 item 位置
     */
    public final boolean doRenameFile(String curFilePath ,String newFilePath ,File oldFile ,int position){
        // This static flag is shared by all instances and records whether the last rename came
        // from a category list.
        sIsCategoryListMode = this instanceof CategoryFileListFragment;
        File newFile = FileUtils2.toFile(newFilePath);
        if (oldFile.exists() && !oldFile.delete()) {
            FileLog.info("FileBrowserFragment", "renameFile fail!");
        }
        FileCache fileCache = getItemByPosition(position);
        if (fileCache == null) {
            return false;
        }
        updateMultiSelectItem(fileCache);
        setFileAndSortName(fileCache, newFile);
        boolean needRefresh = checkAndUpdateFileType(newFile, curFilePath, newFilePath, fileCache);
        fileCache.setItemResource(0);
        if (fileCache.getFileType() == 0) {
            onItemSelectedHook(fileCache);
        }
        cacheThumbnail(curFilePath, newFilePath, fileCache);
        // The cloud id and status are reset because the item now points at a different path.
        fileCache.setGuid(null);
        fileCache.setCloudStatus(-100);
        if (isFileViewerView) {
            mTabsAdapter.refreshPage(curFilePath, newFilePath);
        } else {
            if (!isSearchView()) {
                if (isFileSambaViewerView) {
                    if (mSambaViewer != null) {
                        renameSambaFileViewSuccess(newFilePath);
                        mSambaViewer.refresh();
                    }
                } else {
                    toggleCheckedFile(fileCache);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
        }
        updateBucketItemAfterRename(curFilePath, newFilePath, fileCache);
        // Both paths are scanned, so the media store drops the old entry and adds the new one.
        MediaScanHelper.scanSingleFile(getActivity(), curFilePath);
        MediaScanHelper.scanSingleFile(getActivity(), newFilePath);
        // Multi-select, or list state 11, is left after a rename so the selection does not refer
        // to the old item.
        if (FileListManager.getInstance().getState() == 11 || mIsInMultiMode) {
            cancelMultiMode();
            procForwardState();
        }
        mCurrentFile = fileCache;
        mDefaultPath = curFilePath;
        refreshIfNeeded(needRefresh);

        return  true;
    }

    public final void startExtractActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ExtractActivity.class);
        // A pending clipboard operation tells the extract screen not to use the current path. A
        // missing activity is only logged.
        if (isPendingClipboard) {
            intent.putExtra("isCurrentPath", false);
        }
        try {
            startActivityForResult(intent, 119);
            activity.overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", " go ExtractActivity fail");
        }
    }

    /**
     * Compress (9) and extract (10) from the menus: the selection goes on the manager's list with
     * the operation as its state, where the result handlers read it, and the screen that asks for
     * the archive's name and form, or for the destination, starts. Other operations as the list's.
     */
    @Override
    public void doOperation(int operation) {
        if (operation != 9 && operation != 10) {
            super.doOperation(operation);
            return;
        }
        ArrayList<FileCache> selected = getSelectedFiles();
        if (selected.isEmpty()) {
            return;
        }
        FileListManager manager = FileListManager.getInstance();
        manager.updateCurrState(operation);
        manager.clearFileList(false);
        manager.setFileList(selected, operation, false);
        if (operation == 9) {
            startCompressActivity(selected.size() > 1, FileUtils2.getNameWithoutSuffix(selected.get(0).getFileName()),
                    mCurrFolder == null ? null : mCurrFolder.getPath());
        } else {
            startExtractActivity();
        }
    }

    public void afterEvetnOnClick(Context context, String newPendingName, FileCache fileCache, int mRenamePosition,
        final int position, InputDialog inputDialog, DialogInterface dialogInterface) {
        if (context == null) {
            return;
        }
        newPendingName = newPendingName.trim();
        String oldName = fileCache.getFilePath();
        if (TextUtils.isEmpty(oldName)) {
            return;
        }
        if (TextUtils.isEmpty(oldName)) {
            FileLog.error("FileBrowserFragment", "afterEvetnOnClick oldName null");
            return;
        } else {
            File oldFile = FileUtils2.toFile(oldName);
            // Samba entries take their type from the cached item, because File.isDirectory/isFile
            // look at the local file system, not the remote share.
            final boolean isDirectory = fileCache.isSambaFile() ? fileCache.isDirectory() : oldFile.isDirectory();
            final boolean isFile = fileCache.isSambaFile() ? fileCache.isFile() : oldFile.isFile();
            if (!validateFileName(context, newPendingName, isFile, mRenamePosition, inputDialog)) {
                return;
            }
            if (mRenamePosition == 5) {
                // Keeps the old path's directory prefix, up to and including the last separator,
                // and appends the new name plus ".zip". For example, "/a/b/c.txt" with the name
                // "d" becomes "/a/b/d.zip". If the old path has no separator, lastIndexOf returns
                // -1, the prefix is empty and only "d.zip" is left.
                newPendingName = oldName.substring(0, oldName.lastIndexOf(File.separator) + 1) + newPendingName + ".zip";
            } else if (mRenamePosition == 4) {
                // Same directory prefix as above but with no extension added. For example,
                // "/a/b/c" with "d" becomes "/a/b/d".
                newPendingName = oldName.substring(0, oldName.lastIndexOf(File.separator) + 1) + newPendingName;
            }
            if (isDestinationConflict(newPendingName, mRenamePosition, fileCache, oldFile, inputDialog)) {
                return;
            }
            // Only a file at rename position 0 goes through handleRename. Directories at positions
            // 0 and 1 are renamed on disk through renameFile, and every other case is handed to
            // onOperateResult.
            boolean isCreate = mRenamePosition == 0 && fileCache.isFile();
            if (isFileSupported(fileCache.getFilePath())) {
                CommonUtil.setDialogShowing(dialogInterface, false);
                setRenameSambaDialog(dialogInterface);
            }
            if (isCreate) {
                handleRename(newPendingName, position, oldFile, isFile, mRenamePosition, fileCache, inputDialog);
            } else {
                if ((mRenamePosition == 1 || mRenamePosition == 0) && isDirectory) {
                    renameFile(position,fileCache.getFilePath(),newPendingName);
                } else {
                    onOperateResult(position, mRenamePosition, newPendingName, null);
                }
                hideDialogIfInvalid(fileCache.getFilePath(), inputDialog);
                syncRenamedFiles();
            }
        }
    }

    /**
     * A fragment that is not attached is only logged, and the method still goes on. String type 0
     * is used only by the storage view outside the extract root, and type 1 everywhere else.
     */
    public final void initExtractString() {
        if (!isAdded()) {
            FileLog.error("FileBrowserFragment", "initExtractString Fragment not attached to Activity");
        }
        boolean isExtractPath;
        if (mCurrFolder != null) {
            isExtractPath = mCurrFolder.getPath().startsWith(ConfigConstants.getExtractRootPath());
        } else {
            isExtractPath = false;
        }
        if (this instanceof StorageFragment && !isExtractPath) {
            ConfigConstants.setExtractStringType(0);
        } else {
            ConfigConstants.setExtractStringType(1);
        }
    }

    public void onListPositionChanged(int currFirstItemIndex) {
    }

    /**
     * 设置GridView 每行的列数
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void configureGridView(AbsListView gridView, CategoryEnum categoryItem) {
        // Only video categories count as media here. getColumnCount also treats images as media,
        // so the two can give different column counts for image categories.
        final boolean isMediaCategory = categoryItem == CategoryEnum.Video || categoryItem == CategoryEnum.VideoBucketItem;
        boolean isLandScape = isLandscapeMode(getActivity(), this);
        LayoutSpec layout = SpanLayoutHelper.calcListLayout(getActivity(), isMediaCategory, isLandScape);
        // Views that are not HwGridView keep their layout unchanged.
        if (gridView != null && (gridView instanceof HwGridView)) {
            final HwGridView mediaGridView = (HwGridView) gridView;
            mediaGridView.setNumColumns(layout.getSpanCount());
            mediaGridView.setHorizontalSpacing(layout.getSpacing());
            mediaGridView.setColumnWidth(layout.getItemWidth());
            mediaGridView.setGravity(Gravity.CENTER);
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
        }
    }


    public void saveScrollPosition() {
        AbsListView mainView = getCurrView();
        if (mainView == null) {
            return;
        }

        int firstPosition = mainView.getFirstVisiblePosition();
        if (firstPosition < 0) {
            return;
        }

        View firstView = mainView.getChildAt(0);
        if (firstView == null) {
            return;
        }

        // This is the first visible child's offset from the top padding. For example, a top of 4
        // with 16 padding gives -12, which means the child is partly scrolled off. It is stored
        // together with firstPosition.
        int scrollY = firstView.getTop() - mainView.getPaddingTop();
        mListViewState = mainView.onSaveInstanceState();

        // The list state is also saved on the current path entry, so going back to that folder can
        // restore it.
        if (mPathPanel != null) {
            PathPaneView.PathEntry current = mPathPanel.getCurrentEntry();
            if (current != null) {
                current.setSavedState(mListViewState);
            }
        }

        storeNaviPosition(firstPosition, scrollY);
    }

    public void backToBrowserState() {
        // State 11 is left by cancelling multi-select and switching the list state back to 0.
        if (FileListManager.getInstance().getState() == 11 ) {
            cancelMultiMode();
            FileListManager.getInstance().updateCurrState(0);
        }
    }

    /**
     * Returns true only when pending deletions were removed from the adapter. The list is then
     * cleared and set to null. Without an adapter the list is kept for a later call.
     */
    public boolean flushDeletedFiles() {
        if (delFileCacheList != null && delFileCacheList.size() > 0 && mAdapter != null) {
            FileLog.info("FileBrowserFragment", "checkDeleteFiles delFileSize : " + delFileCacheList.size());

            mAdapter.removeItems(delFileCacheList);
            delFileCacheList.clear();
            delFileCacheList = null;
            refreshEmptyState(true);
            mAdapter.notifyDataChanged();
            return true;
        }
        return false;
    }
    public boolean inMultiSelectFlag;
    public boolean mIsUpdate;
    public View secondaryView;
    public ArrayList<View> recentFocusedViews = new ArrayList<>();
    public File clickedFile = null;

    public final void initImageFilterPrefs() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "imageFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP imageFilter null");
            return;
        }
        boolean hasInit = preferences.getBoolean("hasInit", false);
        // The stored value is read with the current in-memory type as its default, so a first run
        // keeps the in-memory type. The block below then persists it so later starts restore the
        // same value.
        FilterConfigConstants.setImageSwitchTypes(preferences.getInt("switchType", FilterConfigConstants.getImageSwitchTypes()));
        if (!hasInit) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterConfigConstants.getImageSwitchTypes());
            // commit() writes synchronously, so hasInit is on disk before this method returns.
            editor.commit();
        }
    }

    public void refreshPathChange(boolean pathCanFollow) {
        SelectionState selectionHelper = this.selectionHelper;
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
            this.selectionHelper.clearTempIds();
        }
        // The shared selection flag is cleared even when this fragment has no selection helper.
        FileListManager.getInstance().setHasSelection(false);
        // The path change is reported only when a FragmentProxy hosts this fragment, and
        // split-mode syncing happens only inside that case.
        if (this.getParentFragment() instanceof FragmentProxy) {
            ((FragmentProxy) getParentFragment()).onPathChange(pathCanFollow);
            if (LayoutUtils.splitModeEnabled && this.mPathPanel != null && getActivity() instanceof FileManager) {
                Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
                // SMB root and CIFS mount paths are never pushed to the pad's orbital path.
                if (!mPathPanel.getCurrentPath().equals(CloudPaths.smbRootDir)
                        && !mPathPanel.getCurrentPath().startsWith(CloudPaths.cifsMountDir)
                        && fragment instanceof PadBrowserFragment) {
                    PadBrowserFragment padBrowserFragment = (PadBrowserFragment) fragment;
                    SlidePadAdapter slidePadAdapter = padBrowserFragment.getSlideAdapter();
                    if (slidePadAdapter != null) {
                        // Only slide positions from getRecentCount() to getStorageEnd() inclusive
                        // belong to storage. Positions outside that range leave the orbital path
                        // untouched.
                        if (slidePadAdapter.getCurrentPosition() < slidePadAdapter.getRecentCount()
                                || slidePadAdapter.getCurrentPosition() > slidePadAdapter.getStorageEnd()) {
                            return;
                        }
                    }
                    padBrowserFragment.refreshSelectPosition(mPathPanel.getCurrentPath(), false, true);
                }
            }
        }
    }

    /**
     * Chooses which item gets focus relative to position, called once per candidate: items after
     * position win over items before it, and among them the nearest wins. If nothing lies after,
     * the nearest one before wins. With position 5, a held item at 3 loses to a candidate at 8, a
     * held 8 loses to 6, and a held 8 is kept against 4. When focusedFile is set, fileCache must
     * not be null.
     */
    public final void selectNearestItem(FileCache fileCache, int position) {
        if (focusedFile == null) {
            focusedFile = fileCache;
        } else if (position == focusedFile.getPosition()) {
            focusedFile = fileCache;
        } else {
            if (fileCache.getPosition() > position) {
                if (focusedFile.getPosition() < position) {
                    focusedFile = fileCache;
                } else if (fileCache.getPosition() < focusedFile.getPosition()) {
                    focusedFile = fileCache;
                }
            } else if (focusedFile.getPosition() < position && fileCache.getPosition() > focusedFile.getPosition()) {
                focusedFile = fileCache;
            }
        }
    }

    public void prepareListLayout() {
        // Only runs when picking for the secure picker or when the list state is 0.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom) && FileListManager.getInstance().getState() != 0) {
            return;
        }
        initFrameSelect();
        updatePathControlVisibility();
        if (LayoutUtils.splitModeEnabled) {
            // The flag makes the listener below refresh only once, on the first layout change
            // after this call. Later layout changes see the flag cleared and do nothing.
            isPendingRefresh = true;
            ((View) mListContainer).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    if (FileBrowserFragment.this.isPendingRefresh) {
                        FileBrowserFragment.this.hideDetailAndRefresh();
                        FileBrowserFragment.this.isPendingRefresh = false;
                    }
                }
            });
        }
        updatePathControlVisibility();
    }

    public void calChildCount(ViewGroup viewGroup) {
        if (viewGroup instanceof XListView) {
            // XListView headers add to the fragment's own header count.
            itemCount = getHeaderCount2() + ((XListView) viewGroup).getHeaderViewsCount();
        } else {
            itemCount = getHeaderCount2();
        }
        // Recently deleted lists, and storage lists with the feature disabled, count one fewer
        // than their header count.
        if (this instanceof RecentlyDeletedFragment) {
            itemCount--;
        }
        if (this instanceof StorageFragment && !isFeatureEnabled()) {
            itemCount--;
        }
    }

    public boolean canForward(FileCache fileCache, File file) {
        boolean forwardable = false;
        // Samba files always return false, because forwardable is only assigned inside this branch.
        if (!fileCache.isSambaFile()) {
            if (file == null) {
                return false;
            }
            boolean fileAvailable = true;
            // Cloud-only and cloud-disk entries have no local copy, so the existence check is
            // skipped and they count as present.
            if (!CloudUtils.isCloudOnlyCache(fileCache) && !fileCache.isFromDalneTia()) {
                fileAvailable = checkFileExist(file, fileCache.isFile(), fileCache, false);
            }
            boolean drmEnabled = ConfigConstants.drmEnabled;
            if (drmEnabled && ConfigConstants.drmCheckEnabled
                    && DrmUtils.getDrmAdapter().isDrm(file) && !DrmUtils.isForwardLockType(file.getPath())) {
                fileAvailable = false;
            }
            // For a DRM file the result depends only on the forward-lock state, which replaces the
            // existence and DRM-type checks above. If reading the lock throws, the result stays
            // false.
            if (drmEnabled && fileCache.isDrm() && file.isFile()) {
                try {
                    forwardable = !DrmUtils.isForwardLocked(file.getPath());
                } catch (Exception e) {
                    // forwarding stays disabled when the lock state cannot be read
                }
            } else {
                forwardable = fileAvailable;
            }
        }
        return forwardable;
    }

    @Override
    public void cancelDrag() {
        dragCancelled = true;
    }

    /** Leaves multi-select; the tab host calls it through CancelSelectListener on a mode change. */
    @Override
    public void cancelSelected() {
        cancelMultiMode();
    }

    @Override
    public void cancelMulti() {
        cancelMultiMode();
        // Leaving multi mode is followed by advancing the list state.
        procForwardState();
    }

    public void cancelRecentlyDeletedMode(boolean keepActionBar) {
        View bottomBar = mBottomBar;
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            int viewTypeIcon;
            if (isFeatureEnabled()) {
                viewTypeIcon = DrawableIds.ic_view_type_list_svg;
            } else {
                viewTypeIcon = DrawableIds.hidisk_svg_view_type_grid;
            }
            // The view-type icon is restored here to the same choice that createUI() makes.
            headerImageView.setImageResource(viewTypeIcon);
            mPathTitleView.setForeground(null);
            hwImageView.setImageResource(DrawableIds.svg_popup_menu_delete);
        }
        isSelectAll = false;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        MenuHelper.clearState();
        ActionBar actionBar = getActionBar();
        // When keepActionBar is true the action bar is left as it is and only the list state is reset.
        if (!(keepActionBar || actionBar == null)) {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, this);
            WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, this);
            if (FileListManager.getInstance().getState() == 11) {
                if (HiDiskCommonUtil.isFeatureEnabled()) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(true);
                } else {
                    // 12 is DISPLAY_HOME_AS_UP (4) plus DISPLAY_SHOW_TITLE (8), with the same
                    // mask. It sets the same two flags as the branch above.
                    actionBar.setDisplayOptions(12, 12);
                }
                actionBar.setTitle(StringResources.hidisk_recent_deleted);
            }
        }
        RecentlyDeletedAdapter recentlyDeletedAdapter = mRDAdapter;
        if (recentlyDeletedAdapter != null) {
            // isSelectAll was just set to false, so this leaves multi mode and unchecks every row
            // before the checked set is emptied.
            recentlyDeletedAdapter.setMultiMode(isSelectAll);
            mRDAdapter.changeEachCheckedState(isSelectAll);
            mRDAdapter.notifyDataSetChanged();
            mRDAdapter.checkedItems.clear();
        }
        activity.invalidateOptionsMenu();
    }

    public void changePathPopWindow(View view) {
        onContentViewReady(view);
        updateFocusChanged(1);
        Activity activity = getActivity();
        if (ConfigConstants.tabModeEnabled && (activity instanceof ITabHost)) {
            ((ITabHost) activity).refreshViewPager();
        }
    }

    public void clearClickItemIdFromStack() {
        clickItemIdStack.clear();
    }

    @Override
    public void clearFileFocus() {
        SelectionState selectionHelper = this.selectionHelper;
        if (selectionHelper == null) {
            return;
        }
        // Focus goes back to the first row, whether or not anything was selected.
        focusedPosition = 0;
        // both are cleared, the list is redrawn if either changed
        if (selectionHelper.clearSelection() | this.selectionHelper.clearTempIds()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void createUI() {
        DetailsManager.getInstance().createDetailsCard(this);
        mBottomBar = ViewUtil.findChildView(mView, ResourceIds.operate_layout);
        mFooterView = ViewUtil.findChildView(mView, ResourceIds.pad_top_operate);
        cloudSyncHelper = new PanelViewHolder();
        updateOperateLayoutVisibility();
        // Without the operate layout the whole top and bottom bar setup, including the sort and
        // menu listeners, is skipped.
        if (mBottomBar != null) {
            mTopBar = ViewUtil.findChildView(mView, ResourceIds.mask_view);
            sortLayout = ViewUtil.findChildView(mView, ResourceIds.sort_layout);
            mPathTitleView = (HwTextView) ViewUtil.findChildView(mView, ResourceIds.sort_tv);
            leftIconShadowArea = ViewUtil.findChildView(mView, ResourceIds.left_icon_shadow_area);
            hwImageView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.left_icon);
            mMenuContainer = ViewUtil.findChildView(mView, ResourceIds.right_icon_shadow_area);
            headerImageView = (HwImageView) ViewUtil.findChildView(mView, ResourceIds.view_type_switch_iv);
            leftIconShadowArea.setFocusable(false);
            mMenuContainer.setFocusable(false);
            sortLayout.setFocusable(false);
            ViewUtil.disableFocusHighlight(hwImageView);
            bindHoverListeners();
            if (isFeatureEnabled()) {
                headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
                headerImageView.setContentDescription(
                        getString(StringResources.strongbox_switch) + getString(
                                StringResources.arraytype_show_by_list) + getString(
                                StringResources.button));
            } else {
                headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
                headerImageView.setContentDescription(
                        getString(StringResources.strongbox_switch) + getString(
                                StringResources.arraytype_show_by_grid) + getString(
                                StringResources.button));
            }
            final Resources showSortDialog = showSortDialog();
            if (showSortDialog != null) {
                // mIndexMap must hold an entry for the flags of the current sort position, because
                // the unboxing below has no fallback.
                this.mDelayCount = this.mIndexMap.get(HiDiskCommonUtil.getNibbleLowBits(getCurrSortPosition())).intValue();
                mPathTitleView.setText(CommonUtil.getSortName(this.mDelayCount));
                // Accessibility services hear the new sort name.
                mPathTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                mPathTitleView.setContentDescription(CommonUtil.getSortName(this.mDelayCount) +
                        getActivity().getString(StringResources.spinner_list));
                this.sortLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sorting is offered only in list state 0. In other states the tap is
                        // ignored.
                        if (FileListManager.getInstance().getState() == 0) {
                            FileBrowserFragment.this.showSortDialog();
                            HiDiskCommonUtil.appendSortIndicator(FileBrowserFragment.this.filterTypes,
                                    FileBrowserFragment.this.mSelectedPaths, FileBrowserFragment.this.getCurrSortPosition(),
                                    showSortDialog);
                            HnDialogInterface hnDialogInterface = FileBrowserFragment.this.dialog;
                            // dialog may still be null after prepareSortDialog(). In that case
                            // nothing is shown, but talkback and focus are still updated.
                            if (hnDialogInterface != null) {
                                hnDialogInterface.show();
                            }
                            UIUtil.updateSortTalkback(getActivity(), FileBrowserFragment.this.dialog,
                                    FileBrowserFragment.this.getCurrSortPosition());
                            FileBrowserFragment.this.updateFocusChanged(1);
                        }
                    }
                });
                this.mMenuContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FileBrowserFragment.this.prepareListLayout();
                    }
                });
            }
        }
    }

    public final void loadThumbnail(FileCache fileCache, HwImageView imageView) {
        if (!isSearchView()) {
            CommonFileAdapter commonFileAdapter = mAdapter;
            if (commonFileAdapter != null) {
                commonFileAdapter.bindThumbnail(imageView, fileCache.getFilePath(), fileCache);
            }
        } else {
            CommonFileAdapter commonFileAdapter = mSearchAdapter;
            if (commonFileAdapter != null) {
                commonFileAdapter.bindThumbnail(imageView, fileCache.getFilePath(), fileCache);
            }
        }
    }

    public final int getEmptyTextResId(boolean isSearchView) {
        if (isSearchView) {
            return StringResources.category_no_matching_video;
        }
        if (!isCategoryAllowed() && (getCurrentCategoryItem() == CategoryEnum.VideoBucketItem
                || getCurrentCategoryItem() == CategoryEnum.Video)) {
            return StringResources.category_no_file_after_filter;
        }
        return StringResources.category_no_video;
    }

    public final void initLabelFilterPrefs() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "labelFilter");
        if (preferences == null) {
            FileLog.error("FileBrowserFragment", "initSP labelFilter null");
            return;
        }
        boolean hasInit = preferences.getBoolean("hasInit", false);
        FilterConfigConstants.setLabelFileSwitchTypes(preferences.getInt("switchType", FilterConfigConstants.getLabelFileSwitchTypes()));
        if (!hasInit) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterConfigConstants.getLabelFileSwitchTypes());
            editor.commit();
        }
    }

    public final void runCommand(CommandStack.ICommand iCommand) {
        runCommandTask(iCommand);
    }

    public final void openFileOrDetail(FileCache fileCache, FolderInfo folderInfo) {
        // With neither a file nor a folder given, the details for the last clicked APK are opened,
        // but only if that file exists.
        if (fileCache == null && folderInfo == null) {
            FileItem clickedApkItem = getClickedApkItem();
            if (clickedApkItem != null) {
                File file = clickedApkItem.getFile();
                if (checkFileExist(file, true)) {
                    new FileDetailsMenu().onMenuItemClick(getActivity(), file, clickedApkItem.getAPKName());
                    return;
                }
            }
        }
        // A folder's details are shown for the original file behind its thumbnail. If that file is
        // missing, the method falls through to the generic detail menu.
        if (folderInfo != null && folderInfo.getThumbPath() != null) {
            File originalFile = FileUtils2.getOriginalFile(new File(folderInfo.getThumbPath()));
            if (checkFileExist(originalFile, false)) {
                new FileDetailsMenu().onMenuItemClick(getActivity(), originalFile, null);
                return;
            }
        }
        // This fallback is reached with a null fileCache when neither shortcut above applied.
        procOptionMenuForDetail(fileCache);
    }

    // Keeps the three most recently focused views, newest first.
    public void recordFocusedView(View view, boolean focused) {
        // Tracking happens only in list mode. RecentMainFragment is excluded unless the fragment
        // is also a MineMainFragment.
        if (view != null && !HiDiskCommonUtil.isGridModeShown()
                && (!(this instanceof RecentMainFragment) || this instanceof MineMainFragment)) {
            if (focused) {
                // A view that is already tracked moves to the front without evicting anything.
                if (recentFocusedViews.contains(view)) {
                    recentFocusedViews.remove(view);
                    recentFocusedViews.add(0, view);
                    return;
                }
                // Before adding a fourth view, the oldest one at the end is dropped.
                if (recentFocusedViews.size() >= 3) {
                    ArrayList<View> list = recentFocusedViews;
                    list.remove(list.size() - 1);
                }
                recentFocusedViews.add(0, view);
            } else {
                recentFocusedViews.remove(view);
            }
        }
    }

    public void initFrameSelect() {
        switchViewType(true);
        File file = mCurrFolder;
        if (file != null && file.getPath() != null
                && StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())
                && cloudSyncHelper != null && !isSecPickMode
                && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            cloudSyncHelper.hideLabelOption();
        }
        // A list already wrapped by a FrameSelectLayout is left alone, so frame selection is
        // attached at most once per list view.
        if (getCurrListView() != null && !(getCurrListView().getParent() instanceof FrameSelectLayout)) {
            // Category fragments with the feature enabled attach to their content list view
            // instead of the current list view.
            if (this instanceof CategoryFileBaseFragment && isFeatureEnabled()) {
                CategoryFileBaseFragment categoryFileBaseFragment = (CategoryFileBaseFragment) this;
                if (!(categoryFileBaseFragment.getContentListView().getParent() instanceof FrameSelectLayout)) {
                    FrameSelectView frameSelectView = new FrameSelectView(getActivity(), null);
                    this.frameSelectView = frameSelectView;
                    frameSelectView.wrapTargetView(categoryFileBaseFragment.getContentListView(), this, this);
                    return;
                }
                return;
            }
            FrameSelectView frameSelectView = new FrameSelectView(getActivity(), null);
            this.frameSelectView = frameSelectView;
            frameSelectView.wrapTargetView(getCurrListView(), this, this);
        }
    }

    public void dealListScroll(AbsListView view, int scrollState) {
    }

    public void disableActionBarAnimation(ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }
        try {
            // setShowHideAnimationEnabled is looked up by reflection because it is not part of the
            // public ActionBar API. If it is missing or fails, only an error is logged.
            actionBar.getClass().getMethod("setShowHideAnimationEnabled", boolean.class).invoke(
                    actionBar, Boolean.FALSE);
        } catch (Exception unused) {
            FileLog.error("FileBrowserFragment", "disableActionBarAnimation");
        }
    }

    public void doAfterScannerFinished() {
    }

    @Override
    public void doCompress() {
        ArrayList<FileCache> fileList = FileListManager.getInstance().getFileList();
        // The archive name comes from the first selected file. An empty or missing list only logs.
        if (fileList != null && fileList.size() > 0) {
            startCompressActivity(true,
                FileHelper.getDisplayName(fileList.get(0).getFile(), ""),
                StoragePathManager.getInstance().getDocumentsDir());
        } else {
            FileLog.error("FileBrowserFragment", "doCompress fileList is empty ");
        }
    }

    @Override
    public void doCompressView(final String path) {
        // Multi-select or state 11 is left before the dialog is shown, so the list behind it is
        // back in normal browsing.
        if (this.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        String displayPath;
        if (CommonUtil.isRtlLocale(getActivity())) {
            // In right-to-left locales a right-to-left mark (U+200F) goes before every slash, so
            // the path segments keep their order when the path is shown.
            displayPath = resolveDisplayPath(path).replaceAll("/", "\u200f/");
        } else {
            // getString needs an attached fragment. When detached, the dialog is skipped and the
            // error is logged.
            if (!isAdded()) {
                FileLog.error("FileBrowserFragment", "doCompressView getString: Fragment not attached to Activity");
                return;
            }
            displayPath = getString(StringResources.ltr_arab_escape, resolveDisplayPath(path));
        }
        StringBuilder sb = new StringBuilder(getActivity().getString(StringResources.compress_to));
        sb.append(" ");
        sb.append(displayPath);
        // This is a one-element array so the anonymous listeners can set it. It marks that the
        // close button already refreshed, so the dismiss listener does not refresh a second time.
        // Any other way of dismissing refreshes once.
        final boolean[] closeRefreshed = {false};
        this.compressDialog = WidgetBuilder.createDialog(getActivity());
        this.compressDialog.setTitle(StringResources.compress_done);
        this.compressDialog.setMessage(sb.toString());
        this.compressDialog.setPositiveButton(StringResources.lookat,
                new OpenDirClickListener(FileUtils2.getFileByPath(path).getParent(), displayPath));
        this.compressDialog.setNegativeButton(StringResources.btn_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                closeRefreshed[0] = true;
                FileBrowserFragment.this.refresh();
                FileBrowserFragment.this.refreshSearchView(true);
            }
        });
        this.compressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!closeRefreshed[0]) {
                    FileBrowserFragment.this.refresh();
                }
            }
        });
        this.compressDialog.show();
    }

    @Override
    public void doExtract(final File file) {
        // The extracted file is remembered only in CategoryFragment at the category root.
        // Elsewhere the views are just refreshed.
        if (this instanceof CategoryFragment && mCurrFolder.getPath().equals(ConfigConstants.getCategoryRootPath())) {
            this.clickedFile = file;
        }
        refreshViewsState();
    }

    @Override
    public void doExtractView(final String path) {
        if (this.mIsInMultiMode || FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        String displayPath;
        if (CommonUtil.isRtlLocale(getActivity())) {
            displayPath = resolveDisplayPath(path).replaceAll("/", "\u200f/");
        } else {
            displayPath = getString(StringResources.ltr_arab_escape, resolveDisplayPath(path));
        }
        StringBuilder sb = new StringBuilder(getActivity().getString(StringResources.extract_to));
        sb.append(" ");
        sb.append(displayPath);
        final boolean[] closeRefreshed = {false};
        this.extractDialog = WidgetBuilder.createDialog(getActivity());
        this.extractDialog.setTitle(StringResources.extract_done);
        this.extractDialog.setMessage(sb.toString());
        // Here the destination path itself is opened, because the extract target is a folder.
        this.extractDialog.setPositiveButton(StringResources.lookat, new OpenDirClickListener(path, displayPath));
        this.extractDialog.setNegativeButton(StringResources.btn_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                closeRefreshed[0] = true;
                FileBrowserFragment.this.refresh();
            }
        });
        this.extractDialog.show();
    }

    public void doHnofficeMenu(String[] menuItems, HwListPopupWindow hwListPopupWindow, View view) {
        if (hwListPopupWindow == null) {
            return;
        }
        ListPopupAdapter listPopupAdapter = new ListPopupAdapter(getActivity(), menuItems, hwListPopupWindow);
        hwListPopupWindow.setAdapter(listPopupAdapter);
        // The popup height follows its rows.
        hwListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hwListPopupWindow.setModal(true);
        hwListPopupWindow.setContentWidth(listPopupAdapter.measureContentWidth());
        hwListPopupWindow.setAnchorView(view);
        // Gravity.END aligns the popup to the anchor's end edge in either layout
        // direction.
        hwListPopupWindow.setDropDownGravity(Gravity.END);
        // The horizontal offset is mirrored for right-to-left locales, so the popup shifts toward
        // the same visual side.
        hwListPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -55 : 55);
        hwListPopupWindow.setOnItemClickListener((parent, itemView, position, id) ->
                onHnofficeMenuItemClick(hwListPopupWindow, parent, itemView, position, id));
        hwListPopupWindow.setOnDismissListener(() -> dismissPopupWindow(hwListPopupWindow));
        hwListPopupWindow.show();
    }
    public static final String TAG_FILE_BROWSER_FRAGMENT = "FileBrowserFragment";
    public static final long ANIMATION_DELAY = 250L;
    public static final long FAST_CLICK_DELAY = 400L;
    public static final int ONE = 1;
    public static final int MOVE_OFFSET = 55;
    public static final int NUM_7 = 7;

    public List<FileCache> fileList = new ArrayList<>();

    public void doMoreMenuOperation(final ArrayList<MoreGroupBase> menuItems, final HwListPopupWindow listPopupWindow, View anchorView) {
        final MorePopupAdapter morePopupAdapter = new MorePopupAdapter(getActivity(), menuItems, listPopupWindow);

        if (listPopupWindow != null) {
            listPopupWindow.setAdapter(morePopupAdapter);
            // The popup height follows its items.
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setModal(true);
            listPopupWindow.setContentWidth(morePopupAdapter.computeContentWidth());
            listPopupWindow.setAnchorView(anchorView);
            listPopupWindow.setDropDownGravity(Gravity.END);
            // The offset is mirrored in right-to-left locales so the popup stays on the end side
            // of the anchor.
            listPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -MOVE_OFFSET : MOVE_OFFSET);
            listPopupWindow.setOnItemClickListener((adapterView, view, position, id) ->
                    handlePopupWindowItemClick(morePopupAdapter, menuItems, listPopupWindow, adapterView, view, position, id));
            listPopupWindow.setOnDismissListener(() -> resetPopupWindow(listPopupWindow));
            // If show throws, the error is logged and swallowed so the fragment keeps running.
            try {
                listPopupWindow.show();
            } catch (Exception e) {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "popWindow show error");
            }
        }
    }

    public void doPopupMenuOperation(final String[] menuItems, final HwListPopupWindow listPopupWindow, View anchorView) {
        final ListPopupAdapter listPopupAdapter = new ListPopupAdapter(getActivity(), menuItems, listPopupWindow);

        if (listPopupWindow != null) {
            listPopupWindow.setAdapter(listPopupAdapter);
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setModal(true);
            listPopupWindow.setContentWidth(listPopupAdapter.measureContentWidth());
            listPopupWindow.setAnchorView(anchorView);
            listPopupWindow.setDropDownGravity(Gravity.END);
            listPopupWindow.setHorizontalOffset(CommonUtil.isRtlLocale(getContext()) ? -MOVE_OFFSET : MOVE_OFFSET);
            listPopupWindow.setOnItemClickListener((adapterView, view, position, id) ->
                    onPopupWindowItemClick(listPopupWindow, adapterView, view, position, id));
            listPopupWindow.setOnDismissListener(() -> resetPopupWindowList(listPopupWindow));
            try {
                listPopupWindow.show();
            } catch (Exception e) {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "popWindow show error");
            }
        }
    }

    /**
     * doRecentlyDeletedSelectAll 回收站全选或取消全选
     *
     * @param isSelectAll isSelectAll
     */
    public void doRecentlyDeletedSelectAll(boolean isSelectAll) {
        // The flag is stored before the adapter check, so it is kept even when no adapter exists
        // yet.
        this.isSelectAll = isSelectAll;
        RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
        if (mRDAdapter == null) {
            return;
        }

        ArrayList<FileItem> allDeleteList = mRDAdapter.getData();
        if (allDeleteList != null) {
            this.mRDAdapter.changeEachCheckedState(isSelectAll);
            this.mRDAdapter.checkedItems.clear();
            this.mRDAdapter.checkedItems.addAll(allDeleteList);
            this.mRDAdapter.setChecked2(allDeleteList, isSelectAll);
            this.mRDAdapter.notifyDataSetChanged();
        }

        updateRecycleSelection(null);
    }

    /**
     * 回收站中还原或删除一个/多个文件
     *
     * @param fileItem fileItem
     * @param fileTask fileTask
     */
    public void doRestoreOrDelete(FileItem fileItem, @NonNull FileTask fileTask) {
        // A cloud task cannot start while a recently-deleted job is running. A confirm dialog is
        // shown instead.
        if (fileTask.isCloud() && RecentlyDeleteProgressManager.getInstance().isRunning()) {
            RecentDeleteDialogUtils.showDeleteConfirmDialog(getActivity(), this);
            return;
        }

        // 清空相关标记
        RecycleBinManager.getInstance().clearFlags();
        ArrayList list;
        if (fileItem == null) {
            if (mRDAdapter == null) {
                FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "doRestoreOrDelete madapter is null");
                return;
            }
            list = new ArrayList<>();

            // With no single item given, the files come from one of three places: everything in
            // the adapter on select-all, getExtraFileList outside multi mode, or the adapter's
            // checked items in multi mode.
            if (fileTask.isSelectAll()) {
                //全选
                list.addAll(mRDAdapter.getData());
            } else {
                if (!mIsInMultiMode) {
                    ArrayList<FileItem> checkedFileItems = getExtraFileList();

                    if (checkedFileItems != null) {
                        list.addAll(checkedFileItems);
                    }
                } else {
                    list.addAll(mRDAdapter.checkedItems);
                }
            }
        } else {
            list = new ArrayList<>(1);
            list.add(fileItem);
        }
        // Marks this delete as started from the menu or a dialog, because the recycle bin shares
        // the common delete path.
        mIsFromMenuOrDialog = true;
        fileTask.setFiles(list);

        operateCommonFileList(fileTask);
        ReportUtil.reportSettingsOpen();
        // The report code is 1 with the multi-mode checked count, and 2 with the number of files
        // handled.
        if (fileTask.isMultiMode()) {
            ReportUtil.reportOperateNumPair(1, mRDAdapter.getCheckedNumInMultiMode());
        } else {
            ReportUtil.reportOperateNumPair(2, list.size());
        }
    }

    /**
     * doShortCut
     *
     * @param fileItem fileItem
     * @return Boolean类型
     */
    public boolean doShortCut(FileCache fileItem) {
        // The result is always true, whether or not the storage permission was granted.
        boolean ret = true;
        // 存储权限
        if (HiDiskCommonUtil.allowOpCheck()) {
            procOptionMenuForShortCut(fileItem);
        } else {
            PermissionAuthHolder.getAuth().showPermissionDialog(getActivity(), StringResources.create_shortcut_deny_permission_tips, false,
                    getResources().getString(StringResources.cancel), getResources().getString(StringResources.setting));
            // Without permission, multi mode is left after the dialog opens.
            cancelMultiMode();
            procForwardState();
        }
        return ret;
    }

    public final boolean checkAndUpdateFileType(File file, String originName, String newName, FileCache fileBean) {
        boolean needJudge = CommonUtil.isExtensionChanged(originName, newName);
        // The type is resolved again when the extension changed or the type is still unknown (-1).
        // A result of -1 leaves the old type in place. The return value says only whether the
        // extension changed.
        if (needJudge || fileBean.getFileType() == -1) {
            byte type = judgeFileType(FileTypeResolver.resolve(file.getPath(), fileBean.isDrm()));
            if (type != -1) {
                fileBean.setFileType(type);
            }
        }
        return needJudge;
    }

    /**
     * 转换为 FileCache，类型不符时返回 null
     *
     * @param fileTemp fileTemp
     * @return fileBean
     */
    public FileCache toFileBean(Object fileTemp) {
        // Returns null for anything that is not a FileCache, null included.
        FileCache fileBean = null;
        if (fileTemp instanceof FileCache) {
            fileBean = (FileCache) fileTemp;
        }

        return fileBean;
    }

    public void onCurrentItemChanged(int position) {
    }

    public final void handleRecycleFiles(List<FileModel> list, RecycleOperateListener listener, boolean flag) {
    }

    /**
     * 切换视图样式列表和网格
     *
     * @param needSync 刷新adapter状态，同步选中状态
     */
    public void switchViewType(boolean needSync) {
        AbsListView currView = getCurrView();
        if (currView == null) {
            return;
        }
        // The scroll state is saved before the adapter check, so it is kept even when no adapter
        // exists.
        savedState = currView.onSaveInstanceState();
        CommonFileAdapter mAdapter = this.mAdapter;
        if (mAdapter == null) {
            return;
        }
        // In list mode the icon offers grid, and in grid mode it offers list. The file security
        // picker hides the title in list mode.
        if (!mAdapter.isSelectAll()) {
            if (mCurrentTitleView != null) {
                if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                    mCurrentTitleView.setVisibility(View.GONE);
                } else {
                    mCurrentTitleView.setVisibility(View.VISIBLE);
                }
            }
            onViewStateReset();

            headerImageView.setImageResource(DrawableIds.hidisk_svg_view_type_grid);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch) + getString(StringResources.arraytype_show_by_grid) + getString(StringResources.button));
        } else {
            if (mCurrentTitleView != null) {
                mCurrentTitleView.setVisibility(View.GONE);
            }
            onFileOperationIdle();
            headerImageView.setImageResource(DrawableIds.ic_view_type_list_svg);
            headerImageView.setContentDescription(getString(StringResources.strongbox_switch) + getString(StringResources.arraytype_show_by_list) + getString(StringResources.button));
        }
        // 上报当前视图类型
        ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360041).putParam("type", !this.mAdapter.isSelectAll() ? 2 : 1));

        if (needSync) {
            syncAdapterChecked();
        }
        refreshMenu();
    }

    @Override
    public void endMultiActionMode(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, true);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
    }

    /**
     * eventDpadPressing 方向键用于选中item
     *
     * @param direction 焦点移动方向
     * @return true: 处理了聚焦,  false: 当前界面无焦点
     */
    @Override
    public boolean eventDpadPressing(int direction) {
        if (!restoreFocusPosition()) {
            return false;
        }
        // 如果是RTL语言，左右方向反转
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (direction == View.FOCUS_LEFT) {
                direction = View.FOCUS_RIGHT;
            } else if (direction == View.FOCUS_RIGHT) {
                direction = View.FOCUS_LEFT;
            }
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        int oldFocus = focusPosition;
        if (this instanceof QuickAccessDetailFragment || this instanceof RecentMainFragment) {
            if (viewGroup instanceof RecyclerView) {
                recyclerViewChangePosition(direction, (RecyclerView) viewGroup, false);
            }
        } else {
            moveFocus(direction, viewGroup, false);
        }
        applyCurrentPosition(true);
        updateFocusChanged(ONE);
        onPositionSelected(direction);
        // 刷新详情页内容
        if (shouldShowDetails(getActivity(), this)) {
            // The details pane is refreshed only when focus really moved to a valid item. In that
            // case the key is reported as handled, even when no item is found there.
            if (focusPosition != -1 && oldFocus != focusPosition) {
                FileCache item = getFileAt(focusPosition, null);
                if (item != null) {
                    DetailsManager.getInstance().refreshDetailView(getActivity(), item, focusPosition, this);
                }
                return true;
            }
        }
        // Otherwise the key counts as handled unless a drag is pending, so a pending drag can
        // still receive it.
        return !FileManagerConfig.isPendingDrag();
    }

    /**
     * 处理回退操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent keyEvent) {
        // The pending item consumer is dropped before back is handled.
        mItemConsumer = null;
        return keybackPressed(0);
    }

    /**
     * 处理全选操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlAPressed(KeyEvent keyEvent) {
        // 防止快速重复触发
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            // 多选模式下不处理全选事件
            return true;
        }
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }
        // Every position below getHeaderCount2() that is valid gets selected. Invalid positions
        // are skipped and logged. allSelected is still set afterwards.
        for (int i = 0; i < getHeaderCount2(); i++) {
            if (!isInvalidPosition(i)) {
                if (selectionHelper != null) {
                    selectionHelper.toggleSelected(i);
                }
            } else {
                FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlAPressed i:" + i);
            }
        }
        FileListManager.getInstance().setHasSelection(true);
        allSelected = true;
        updateFocusChanged(ONE);

        notifyDataSetChanged();

        return true;
    }

    /**
     * 处理复制操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlCPressed(KeyEvent keyEvent) {
        // 防止快速重复触发
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            // 多选模式下不处理复制特组键
            return true;
        }
        // 无选中文件时，不处理复制特组键
        if (selectionHelper != null && selectionHelper.selectedIds.isEmpty()) {
            return true;
        }
        // 以下特定情况下不处理复制特组键
        if (getAdapter() instanceof ImagesSetAdapter || getAdapter() instanceof RecentlyDeletedAdapter ||
                getAdapter() instanceof InstalledApkListAdapter) {
            return true;
        }
        ArrayList<FileCache> sCheckFileBean = getSelectedFile();
        // If any selected file must be downloaded first, operation 25 is started and nothing is
        // put on the clipboard.
        int[] ret = CloudUtils.getNeedDownloadList(sCheckFileBean).stream().mapToInt(pair -> getFirstIntOfPair(pair)).toArray();
        if (ret.length > 0) {
            doOperation(25);
        } else {
            // The order matters: forward the state, reset the old flags, then store the snapshot
            // and mark it pending. The snapshot is a copy, and the pending flag later lets Ctrl+V
            // paste it.
            FileListManager.getInstance().forwardState();
            FileListManager.getInstance().resetFlags();
            FileListManager.getInstance().setSnapshot(sCheckFileBean);
            FileListManager.getInstance().setPendingFlag(true);
            FileListManager.getInstance().setInSearch(this instanceof StorageFragment);
            // The list is redrawn only if clearTempIds reports that temporary ids were cleared.
            if (selectionHelper != null && selectionHelper.clearTempIds()) {
                notifyDataSetChanged();
            }
            updateFocusChanged(ONE);

        }
        return true;
    }

    /**
     * 处理进入搜索模式的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlFPressing(KeyEvent keyEvent) {
        // 如果是多选模式不响应该按键
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        Activity activity = AppState.getCurrentActivity();
        // Ctrl+F opens search only in split mode. Otherwise false passes the key on.
        if (LayoutUtils.splitModeEnabled) {
            if (activity instanceof FilePickerActivity) {
                ((FilePickerActivity) activity).startSearchActivity();
            } else {
                // 进入搜索
                onEmptyHook();
            }
            return true;
        }
        return false;
    }

    /**
     * 处理分享的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlPPressed(KeyEvent keyEvent) {
        ArrayList<FileCache> selectedFileList = getSelectedFile();
        if (null == selectedFileList || selectedFileList.isEmpty()) {
            return true;
        }
        FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlPPressed selectedFileList.size(): " + selectedFileList.size());
        boolean shouldIgnoreKey = false;
        // One selected file is shared only if it is not a Samba file, printing is enabled, and it
        // either passes matchesFilter or is a recent file. With several files, every one of them
        // must be a recent file.
        if (selectedFileList.size() == 1) {
            FileCache fileBean = selectedFileList.get(0);
            // 当只选中samba文件 即便开启了打印功能 也不处理该按键事件
            if (fileBean.isSambaFile() || !HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                    || (!HiDiskCommonUtil.matchesFilter(fileBean) && !HiDiskCommonUtil.isRecentFile(fileBean))) {
                shouldIgnoreKey = true;
            }
        } else {
            for (FileCache file : selectedFileList) {
                if (!HiDiskCommonUtil.isRecentFile(file)) {
                    // 当选中多个文件 但是存在不满足recent文件列表要求 不处理该按键事件
                    shouldIgnoreKey = true;
                    break;
                }
            }
        }

        if (shouldIgnoreKey) {
            return true;
        }

        // Files that need downloading start operation 27 instead of sharing now.
        int[] ret = CloudUtils.getNeedDownloadList(selectedFileList).stream().mapToInt(pair -> getFirstIntOfPairSorted(pair)).toArray();
        if (ret.length > 0) {
            doOperation(27);
        } else {
            requestShareData(24, selectedFileList, new FileListFragment.GetShareDataInterface() {
                @Override
                public void loadShareDataSuccess(ArrayList<String> outArrayList) {
                    FileBrowserFragment.this.handleShareData(outArrayList);
                }
            });
        }
        return true;
    }

    /**
     * 处理粘贴的操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlVPressed(KeyEvent keyEvent) {
        // 判断是否处于非多选模式，处于多选模式时，不处理粘贴操作
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        // 仅在存储页面处理粘贴
        if (!(this instanceof StorageFragment)) {
            return true;
        }
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        // Paste needs either a pending copy or search mode, which a cut sets. Otherwise the key is
        // swallowed.
        if (!FileListManager.getInstance().isPendingFlag() && !FileListManager.getInstance().isSearchMode()) {
            return true;
        }
        if (FileListManager.getInstance().isPendingFlag()) {
            // The snapshot is cloned, which is a shallow copy of the ArrayList, so setFileList
            // gets its own list rather than the stored snapshot. Mode 1 (copy) is used when a copy
            // is pending and mode 2 (move) for search mode, set by a cut.
            ArrayList<FileCache> fileList = (ArrayList<FileCache>) FileListManager.getInstance()
                    .getFileSnapshot().clone();
            FileListManager.getInstance().setFileList(fileList, 1, true);
        } else {
            ArrayList<FileCache> fileList = (ArrayList<FileCache>) FileListManager.getInstance().getFileSnapshot()
                    .clone();
            FileListManager.getInstance().setFileList(fileList, 2, true);
        }
        // This is read before resetFlags runs below, because the reset comes after.
        setIsCutCopyFromStorage(FileListManager.getInstance().isInSearch());
        refreshAfterPaste();
        updateDefaultPath();
        // 粘贴后重置剪贴状态
        FileListManager.getInstance().resetFlags();
        FileListManager.getInstance().setHasSelection(false);
        return true;
    }

    /**
     * 处理剪切操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlXPressed(KeyEvent keyEvent) {
        if (LayoutUtils.isDoubleClick(FAST_CLICK_DELAY)) {
            return true;
        }
        if (mIsInMultiMode || mIsMultiOrPaste) {
            return true;
        }
        // 没有选定文件时，不处理剪切
        if (selectionHelper != null && selectionHelper.selectedIds.isEmpty()) {
            return true;
        }
        if (getAdapter() instanceof ImagesSetAdapter || getAdapter() instanceof RecentlyDeletedAdapter ||
                getAdapter() instanceof InstalledApkListAdapter) {
            return true;
        }
        ArrayList<FileCache> sCheckFileBean = getSelectedFile();
        // Same as copy, but operation 26 is used for downloads, the cut flag is set instead of the
        // pending flag, and the selection is kept in temp ids.
        int[] ret = CloudUtils.getNeedDownloadList(sCheckFileBean).stream().mapToInt(pair -> getFirstIntOfPairByName(pair)).toArray();
        if (ret.length > 0) {
            doOperation(26);
        } else {
            FileListManager.getInstance().forwardState();
            FileListManager.getInstance().resetFlags();
            FileListManager.getInstance().setSnapshot(sCheckFileBean);
            FileListManager.getInstance().setSearchMode(true);
            FileListManager.getInstance().setInSearch(this instanceof StorageFragment);
            updateFocusChanged(ONE);
            if (selectionHelper != null) {
                selectionHelper.copySelectedToTemp();
            }
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * 处理撤销操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyCtrlZPressed(KeyEvent keyEvent) {
        int state = FileListManager.getInstance().getState();
        // Undo runs only in file-list state 0 or NUM_7. In any other state false is returned so
        // the key can be handled elsewhere.
        if ((state == 0) || (state == NUM_7)) {
            CommandStack.ICommand command = CommandStack.getInstance().popUntil(16);

            // 分类列表中的还原命令延迟执行
            if (command instanceof RecoverFilesCommand && this instanceof CategoryFileListFragment) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(() -> runCommand(command), ANIMATION_DELAY);
            } else {
                runCommandTask(command);
            }
        } else {
            FileLog.i(TAG_FILE_BROWSER_FRAGMENT, "eventKeyCtrlZPressed return");
            return false;
        }
        return true;
    }

    /**
     * 处理删除操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyDelPressed(KeyEvent keyEvent) {
        List checkedList = getSelectedFile();

        // The selection is copied into a new list before checkAllItems, so the list returned by
        // getSelectedFile is not passed on. The key is consumed even when nothing is selected.
        if (checkedList != null && checkedList.size() >= 1) {
            List allList = new ArrayList<>();
            allList.addAll(checkedList);
            checkAllItems(allList);

            // 删除，或回收站彻底删除
            doOperation(3);
            // 更新焦点
            updateFocusChanged(ONE);
        }
        return true;
    }

    /**
     * 处理回车操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent keyEvent) {
        // In multi-select mode, or when opened from a secondary source, Enter is consumed without
        // acting.
        if (mIsInMultiMode || isFromSecondarySource) {
            return true;
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        updateFocusChanged(ONE);
        // 选中多项时不处理
        if (selectionHelper != null && selectionHelper.getSelectedList().size() > 1) {
            return true;
        }
        if (selectionHelper != null) {
            focusPosition = selectionHelper.getFocusPosition();
        }
        View focusView = getFocusView(viewGroup, focusPosition);
        if (focusView != null) {
            handleItemClick(viewGroup, focusView, focusPosition);
            notifyDataSetChanged();
        } else {
            // With no view at the focus position, the key is passed on to the list itself.
            return dispatchListKeyEvent(viewGroup, keyEvent);
        }
        return true;
    }

    /**
     * 处理字母快捷和数字操作
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyLettersOrDigitPressed(KeyEvent keyEvent) {
        if (selectionHelper == null) {
            return true;
        }
        // 获取键盘上对应的字母
        char character = LayoutUtils.getCharForKey(keyEvent);
        FileLog.i(TAG_FILE_BROWSER_FRAGMENT, character + " pressed");

        // 根据输入按键，选中列表的某个选中项
        int focusPosition = FileDisplayUtils
                .findIndexByInitial(character, getFileBeanList(), selectionHelper.getFocusPosition());
        if (focusPosition >= 0) {
            selectAndScroll(focusPosition);
        }
        // The letter 'E' is excluded from the focus-change update.
        if (character != 'E') {
            updateFocusChanged(ONE);
        }
        return true;
    }

    /**
     * 选中左右两边的item
     *
     * @param keyEvent KeyEvent
     * @return true表示处理成功
     */
    @Override
    public boolean eventKeyTabPressing(KeyEvent keyEvent) {
        if (!restoreFocusPosition()) {
            return false;
        }
        ViewGroup viewGroup = getCurrentViewGroup();
        if (viewGroup == null) {
            return false;
        }
        if (this instanceof QuickAccessDetailFragment || this instanceof RecentMainFragment) {
            if (viewGroup instanceof RecyclerView) {
                recyclerViewChangePosition(View.FOCUS_RIGHT, (RecyclerView) viewGroup, true);
            }
        } else {
            // Tab always moves right, even in a right-to-left locale, and passes true where the
            // arrow keys pass false.
            moveFocus(View.FOCUS_RIGHT, viewGroup, true);
        }
        applyCurrentPosition(false);
        updateFocusChanged(ONE);
        return true;
    }

    public final boolean validateFileName(Context context, String inputText, boolean isRenamePic, int fileCategory, InputDialog inputDialog) {
        if (TextUtils.isEmpty(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_nothing));
            return false;
        }
        // For pictures, a name that begins at its last dot, such as ".jpg", has an empty base name
        // and is rejected. "a.b.jpg" keeps "a.b" as its base.
        if (isRenamePic) {
            int pointPos = inputText.lastIndexOf(".");
            if (pointPos >= 0) {
                String fileName = inputText.substring(0, pointPos);
                if (TextUtils.isEmpty(fileName)) {
                    inputDialog.showError(getString(StringResources.tip_rename_input_error));
                    return false;
                }
            }
        }
        if (CommonFileHelper.isNameTooLong(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.max_reached_length));
            return false;
        }
        // Categories 2, 5 and 4 skip the character check. Only empty, picture-base and length
        // checks apply to them.
        if (fileCategory != 2
                && fileCategory != 5
                && fileCategory != 4
                && !FileHelper.isValidFileName(inputText)) {
            inputDialog.showError(context.getResources().getString(StringResources.input_invalid));
            return false;
        } else {
            // A null error clears any earlier message once the input passes.
            inputDialog.showError(null);
            return true;
        }

    }

    public ViewGroup getCurrentViewGroup() {
        return getCurrView();
    }

    public final void initStorageFilterPrefs() {
        Context ctxMgr = AppManager.getInstance().getContext();
        String fileName = "storageFilter";
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(ctxMgr, fileName);
        if (sp == null) {
            FileLog.e(TAG_FILE_BROWSER_FRAGMENT, "initSP storageFilter null");
            return;
        }
        String key = "hasInit";
        boolean beanFlag = sp.getBoolean(key, false);
        // The stored switch type, or the default one, is applied on every call.
        int switchType = sp.getInt("switchType", FilterConfigConstants.getStorageFileSwitchTypes());
        FilterConfigConstants.setStorageFileSwitchTypes(switchType);
        // The first run writes hasInit and the default switch type. commit writes synchronously.
        if (!beanFlag) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("hasInit", true);
            editor.putInt("switchType", FilterConfigConstants.getStorageFileSwitchTypes());
            editor.commit();
        }
    }

    /**
     * 焦点向下移动一行，分组网格中按列数和分组内项数计算目标位置
     *
     * @param viewGroup 当前列表
     */
    public void moveFocusDown(ViewGroup viewGroup) {
        // Moves focus one row down. With no focus yet (negative), focus goes to position 1, not 0,
        // and nothing else happens. Nothing moves once focus sits on or past the last item before
        // the footers, that is position itemCount - 1 - getFooterCount().
        int columnCount = getColumnCount(viewGroup);
        int position = focusPosition;
        if (position < 0) {
            focusPosition = 1;
            return;
        }
        if (position >= itemCount - 1 - getFooterCount()) {
            return;
        }
        if (!isGridItem(viewGroup, focusPosition)) {
            focusPosition++;
            moveFocusByDirection(viewGroup, View.FOCUS_DOWN);
            return;
        }
        // 统计当前位置之后连续的网格项数
        int countAfter;
        // Counts grid items from the current position onward, the current one included, so
        // countAfter is at least 1 here. The loop stops at the first position that isGridItem
        // rejects.
        for (countAfter = 0; isGridItem(viewGroup, focusPosition + countAfter); countAfter++) {
        }
        // More grid items follow than fit in one row, so there is a full row below and focus jumps
        // straight down by columnCount. With 4 columns, focus at 10 and 6 grid items from there,
        // focus goes to 14.
        if (countAfter > columnCount) {
            focusPosition += columnCount;
            return;
        }
        moveFocusByDirection(viewGroup, View.FOCUS_DOWN);
        // 统计当前位置之前连续的网格项数
        int countBefore;
        // Counts grid items backwards from focusPosition as it stands after the call above, the
        // current item included.
        for (countBefore = 0; isGridItem(viewGroup, focusPosition - countBefore); countBefore++) {
        }
        // This gives the 1-based column of the current item, and a remainder of 0 means the last
        // column. With 4 columns and countBefore = 8, column = 4, not 0.
        int column = countBefore % columnCount;
        if (column == 0) {
            column = columnCount;
        }
        // The remaining items spill past the end of the current row, so focus goes to the last
        // grid item. With 4 columns, column 3 and countAfter 3, 3 + 3 - 1 = 5 > 4, and focus moves
        // by 2.
        if (column + countAfter - 1 > columnCount) {
            focusPosition += countAfter - 1;
            return;
        }
        alignFocusInGroup(viewGroup, column, countAfter, 0);
    }

    /**
     * 还原或删除回收站文件
     *
     * @param list 待处理文件
     * @param isRestore true为还原，false为删除
     */
    public final void restoreOrDeleteFiles(ArrayList<FileCache> list, boolean isRestore) {
        if (list == null) {
            return;
        }
        // The current list is captured before the restore or delete starts. A null list does
        // nothing.
        fileList = getCurrentFileList();
        if (isRestore) {
            mPasteRestoreThread = new MoveRestoreThread(mRrestoreHandler, list);
            mPasteRestoreThread.start();
        } else {
            // Folder-delete state is reset before every non-restore delete.
            DeleteThread.setDeleteFolderFiles(0, null);
            FileTask task = new FileTask().withFiles(list);
            DeleteManager.getInstance().deleteFiles(this, mDeleteHandler, task);
        }
    }

    public FileCache targetFileCache;

    /**
     * Shows the same dest_same_file error for the first conflict found and returns true; false
     * means all four checks passed.
     */
    public boolean isDestinationConflict(String destName, int countUpgradeAgainst, FileCache selectedFile, File srcFile,
                                         InputDialog renameDlg) {
        // The comparison ignores case, so renaming "a.txt" to "A.TXT" counts as a conflict when
        // countUpgradeAgainst is 0.
        if (countUpgradeAgainst == 0 && destName.equalsIgnoreCase(srcFile.getName())) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }
        // The destination is built from the source's parent, so this checks a rename within the
        // same folder.
        File aDestFile = new File(srcFile.getParent() + File.separator + destName);
        // A path already known to cloud sync counts as taken even when no local file exists.
        if (CloudSyncManager.getInstance().querySyncMetaByPath(aDestFile.getPath()) != null) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }
        if (aDestFile.exists()) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }

        // This last check is skipped for Samba files and when countUpgradeAgainst is 2.
        if (!selectedFile.isSambaFile() && countUpgradeAgainst != 2
            && SpanLayoutHelper.isFileExist(countUpgradeAgainst, destName, srcFile)) {
            renameDlg.showError(getString(StringResources.dest_same_file));
            return true;
        }

        return false;
    }

    public void updateSyncState(final Bundle bundle) {
        // The sync status is reset to -1 before the early returns, so it is cleared even when the
        // header is missing or not showing details; only codes 101 and 102 set it again below.
        CloudSyncManager.getInstance().setSyncStatus(-1);

        final CloudHeaderView headerView = getCloudHeaderView();
        if (headerView == null) {
            return;
        }

        if (headerView.getState() != CloudHeaderView.HeaderState.SHOW_DETAILS) {
            return;
        }

        // Both values are read here, before the task is submitted, so the task does not touch the
        // bundle.
        final int result = bundle.getInt("result");
        final int count = bundle.getInt("count");

        TaskExecutor.getInstance().submit(new ICSimple() {

            @Override
            public void call() {
                Resources res = FileBrowserFragment.this.getContext().getResources();

                // State stays 0 unless a case sets it to 2; codes 107 and 100 with a count of 0
                // keep 0, and unknown codes keep every default.
                int state = 0;
                int totalFileCount = MineFileUtils.countTotalFiles();
                String cloudStorageInfo =
                        CloudUtils.getUpdateTimeMessage(res);
                String fileCountInfo = res.getQuantityString(
                        StringRes2.hnfiles_num, totalFileCount, totalFileCount);
                String failReason = "";
                // the result code selects the text shown in the header; other codes keep the defaults
                switch (result) {
                    case 100:
                        failReason = res.getString(StringResources.hn_wait_upgrade_cloud_storage);
                        if (count != 0) {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.hn_wait_cloud_storage_not_enough, count, count);
                            state = 2;
                        }
                        break;
                    case 105:
                        failReason = res.getString(StringResources.wait_error_retry);
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.sync_upload_error);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_error, count, count);
                        }
                        state = 2;
                        break;
                    case 101:
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.wait_none_no_wlan);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_no_wlan, count, count);
                        }
                        CloudSyncManager.getInstance().setSyncStatus(101);
                        state = 2;
                        break;
                    case 102:
                        if (count == 0) {
                            cloudStorageInfo
                                    = res.getString(StringResources.wait_none_no_network);
                        } else {
                            cloudStorageInfo = res.getQuantityString(
                                    StringRes2.wait_upload_no_network, count, count);
                        }
                        CloudSyncManager.getInstance().setSyncStatus(102);
                        state = 2;
                        break;
                    case 103:
                        failReason = res.getString(StringResources.wait_upload_sync_continue);
                        if (count == 0) {
                            cloudStorageInfo = res.getString(StringResources.wait_none_battery_low);
                            headerView.setIsUploadPaused(false);
                        } else {
                            cloudStorageInfo = res.getString(StringResources.hnoffice_stop_upload_for_low_battery,
                                    Integer.toString(20));
                            headerView.setIsUploadPaused(true);
                        }
                        state = 2;
                        break;
                    case 104:
                        if (count == 0) {
                            cloudStorageInfo = res.getString(StringResources.hnoffice_stop_update_for_low_battery,
                                    Integer.toString(10));
                            headerView.setIsUploadPaused(false);
                        } else {
                            cloudStorageInfo = res.getString(StringResources.stop_upload_for_low_battery,
                                    Integer.toString(10));
                            headerView.setIsUploadPaused(true);
                        }
                        state = 2;
                        break;
                    case 107:
                        if (count != 0) {
                            // The quantity string is chosen by count and formatted with the count
                            // and the size text built from "1"; Locale.ENGLISH fixes how the
                            // number is formatted.
                            cloudStorageInfo = String.format(
                                    Locale.ENGLISH,
                                    res.getQuantityString(StringRes2.upload_big_file_error, count),
                                    count,
                                    res.getString(StringResources.hidisk_file_size_gb, "1"
                                    )
                            );
                        }
                        break;
                    case 110:
                        cloudStorageInfo = res.getString(StringResources.number_reached_limit);
                        state = 2;
                        break;
                    default:
                        break;
                }
                headerView.setInfo(fileCountInfo, cloudStorageInfo, failReason, state);
            }
        });
    }

    public void forwardState() {
        if (FileListManager.getInstance().getState() == 12) {
            cancelMultiMode();
            // After leaving mode 12, the mode is read again below, so a change made by these calls
            // is seen.
            refresh();
        }
        if (mIsMultiOrPaste && FileListManager.getInstance().getState() == 0) {
            exitMultiMode();
        }
    }


    /**
     * Both values are zeroed first, so without a path panel the next restore starts at the top.
     */
    public void saveScrollState() {
        mLastCategoryPosition = 0;
        mFirstVisiblePositionOffset = 0;
        if (mPathPanel != null) {
            PathPaneView.PathEntry entry = mPathPanel.getCurrentEntry();
            mLastCategoryPosition = entry.getPosition();
            mFirstVisiblePositionOffset = entry.getOffset();
        }
    }

    public Resources getRes() {
        Context context = getActivity();
        // Null when the fragment has no activity.
        return context == null ? null : context.getResources();
    }

    public final void initVideoFilterSp() {
        SharedPreferences videoFilterSP = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(),
                "videoFilter");
        if (videoFilterSP == null) {
            FileLog.e("FileBrowserFragment", "initSP videoFilter null");
            return;
        }
        boolean hasInit = videoFilterSP.getBoolean("hasInit", false);
        FilterConfigConstants.setVideoSwitchSuggestions(
                videoFilterSP.getInt("switchSuggestion", FilterConfigConstants.getVideoSwitchSuggestions()));
        // For note_pad in the whitelist the switch type comes from mReceivedPickVideoSP instead of
        // the stored value, and is also kept in pickVideoSwitchType.
        if (HiDiskCommonUtil.isInWhitelist(mPickFrom)
                && mPickFrom.equals("note_pad")) {
            FilterConfigConstants.setVideoSwitchTypes(mReceivedPickVideoSP);
            FilterConfigConstants.noteVideoSwitchTypes = mReceivedPickVideoSP;
        } else {
            FilterConfigConstants.setVideoSwitchTypes(
                    videoFilterSP.getInt("switchType", FilterConfigConstants.getVideoSwitchTypes()));
        }
        // Only the first run writes the values, including one taken from the caller above; commit
        // writes synchronously, and later runs never overwrite them.
        if (!hasInit) {
            videoFilterSP.edit()
                    .putBoolean("hasInit", true)
                    .putInt("switchType", FilterConfigConstants.getVideoSwitchTypes())
                    .putInt("switchSuggestion", FilterConfigConstants.getVideoSwitchSuggestions())
                    .commit();
        }
    }

    /**
     * cloudList must not be null. Both counts are pushed to the progress manager and the task
     * before the sum is returned; 3 local and 2 cloud files give 5.
     */
    public final int getDeleteFileCount(final ArrayList<FileCache> fileList,
                                        final ArrayList<FileModel> cloudList, FileTask filetask) {
        FileLog.i("FileBrowserFragment", "recent delete getFileCounts start");
        int[] counts = new int[2];
        CountDownLatch countDownLatch = new CountDownLatch(2);
        counts[0] = countDeleteFiles(fileList);
        counts[1] = cloudList.size();
        FileLog.i("FileBrowserFragment", "recent delete getFileCounts start");
        RecentlyDeleteProgressManager.getInstance().setLocalCount(counts[0])
                .setCloudCount(counts[1]);
        filetask.setLocalCount(counts[0]).setCloudCount(counts[1]);
        return counts[0] + counts[1];
    }

    public void updateFocusAfterScroll(ViewGroup view, int deltaY, int deviceHeight,
                                       boolean notFullLastRow) {
        // A negative focus means none is set yet, so it starts at 0 without adding the delta;
        // otherwise it moves by deltaY. For example, focus 5 with deltaY 4 becomes 9.
        focusPosition = focusPosition < 0 ? 0 : focusPosition + deltaY;
        int position = focusPosition;
        // XListView header rows are counted only in the local position used for the range checks;
        // focusPosition itself never includes them.
        if (view instanceof XListView) {
            position += ((XListView) view).getHeaderViewsCount();
        }
        // A position still inside itemCount is kept as it is; the branches below run only when the
        // step went past the end.
        if (position < itemCount) {
            return;
        }
        // Past the end, three outcomes: wrap to 0 when landing exactly on itemCount with a short
        // last row, jump to the last item when the ceilDiv test matches deviceHeight, or undo the
        // step.
        if (position == itemCount && notFullLastRow) {
            focusPosition = 0;
        } else if (ceilDiv(deltaY, position + 1) == deviceHeight) {
            focusPosition = itemCount - 1;
        } else {
            focusPosition -= deltaY;
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void restoreViewState(boolean usePathPanel, View view) {
        boolean isListSelectAll;

        if (usePathPanel) {
            return;
        }
        // Named as it stands: this is true only when an adapter exists and isSelectAll() is false,
        // and it selects the AbsListView branch; otherwise only an HwGridView is handled.
        if (mAdapter == null || mAdapter.isSelectAll()) {
            isListSelectAll = false;
        } else {
            isListSelectAll = true;
        }

        mState = getPathPanelState();

        FileLog.i("FileBrowserFragment", "mState:" + mState + "|mLastCategoryPosition:" + mLastCategoryPosition
                + "|mFirstVisiblePositionOffset:" + mFirstVisiblePositionOffset);

        if (isListSelectAll) {
            AbsListView listView = (AbsListView) view;
            // A pull refresh always scrolls back to the top instead of restoring the saved
            // position; the scroll is posted so it runs after this pass.
            if (isPullRefresh) {
                listView.post(new ScrollToTopRunnable(view));
            } else if (mState != null) {
                listView.onRestoreInstanceState(mState);
            }
            if (listView instanceof XListView) {
                finishPullRefresh((XListView) listView);
            }
        } else {
            if (!(view instanceof HwGridView)) {
                return;
            }
            if (isPullRefresh) {
                ((HwGridView) view).post(new ScrollToTopRunnable(view));
            } else if (mState != null) {
                ((HwGridView) view).onRestoreInstanceState(mState);
            }
            // The grid branch ends the pull refresh itself through its PullToRefreshLayout parent
            // and clears both refresh flags; the list branch hands XListView to finishPullRefresh.
            if (((HwGridView) view).getParent() instanceof PullToRefreshLayout) {
                pullRefreshLayout =
                        (PullToRefreshLayout) ((HwGridView) view).getParent();
                pullRefreshLayout.stopRefreshing();
                isPullRefresh = false;
                isGridPullRefresh = false;
            }
        }
    }

    public class ScrollToTopRunnable implements Runnable {
        public View listView;

        public ScrollToTopRunnable(View view) {
            listView = view;
        }

        @SuppressLint({"NewApi", "MagicNewApi"})
        @Override
        public void run() {
            // This branch casts to AbsListView, so listView must be one whenever the adapter
            // exists and is not in select-all.
            CommonFileAdapter adapter = mAdapter;
            if (adapter != null && !adapter.isSelectAll()) {
                ((AbsListView) listView).setSelectionFromTop(0, 0);
            } else if (listView instanceof HwGridView) {
                HwGridView gridView = (HwGridView) listView;
                gridView.setSelection(0);
                // A duration of 0 moves to the top at once rather than animating.
                gridView.smoothScrollToPositionFromTop(0, 0, 0);
            }
        }
    }

    public boolean getIsFromStorage() {
        return isFromStorage;
    }

    public int getCategoryTypeIndex() {
        return -1;
    }

    public ArrayList<Uri> getUriFromFilePathLists(ArrayList<FileCache> pathList) {

        ArrayList<Uri> uriList = new ArrayList<Uri>();
        NamedCount info = new NamedCount(mFrom, fileCount);

        // A null list gives an empty result; null entries, non-files and paths with no URI are
        // skipped.
        if (pathList != null) {
            for (FileCache path : pathList) {
                if (path == null || !path.isFile()) {
                    continue;
                }
                Uri uri = getFileUri(path.getFilePath(), info);
                if (uri != null) {
                    uriList.add(uri);
                }
            }
        }

        return uriList;
    }

    /**
     * pathList must not be null. The extra named filePathList holds plain file paths, and the
     * intent is only built here, not started.
     */
    public Intent getIntent(ArrayList<FileCache> pathList) {

        ArrayList<String> uriList = new ArrayList<String>();
        for (FileCache path : pathList) {
            uriList.add(path.getFilePath());
        }
        // The program's own label screen, which gives the files their labels itself.
        Intent intent = new Intent(getActivity(), LabelOperateActivity.class);
        intent.putExtra("key_from", "isFromGlobalCollection");
        intent.putExtra("filePathList", uriList);
        return intent;

    }

    public ThumbnailShadowBuilder getDragShadow() {
        return dragShadow;
    }

    public boolean getIsNeedCancelDrag() {
        return dragCancelled;
    }

    /**
     * Collects the paths of the given files and empties the list; when the target is a folder,
     * or there is no target, each file is moved to the target's position.
     */
    public final ArrayList<String> collectFilePaths(ArrayList<FileCache> list) {
        ArrayList<String> paths = new ArrayList<>();
        if (list == null) {
            return paths;
        }
        FileItem target = targetFileCache;
        boolean updatePosition = true;
        int position;
        if (target != null && target.isDirectory()) {
            position = targetFileCache.getPosition();
        } else if (targetFileCache == null) {
            position = 0;
        } else {
            position = 0;
            updatePosition = false;
        }
        for (FileCache fileCache : list) {
            paths.add(fileCache.getFilePath());
            if (updatePosition) {
                updateItemPosition(fileCache, position);
            }
        }
        // The caller's list is emptied even when no positions were updated.
        list.clear();
        return paths;
    }

    public final void onOperateResult(int operateType, int errorCode, String filePath, String newFileName) {
        // Only errorCode 0 reports the operation and renames; other codes are ignored here.
        if (errorCode == 0) {
            ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024)
                    .putParam("selectednum", 1).putParam("operate", 6));
            renameFile(operateType, filePath, newFileName);
        }
    }

    /**
     * Moves the focus one item up, skipping one more item whose view type is 1 or 10.
     */
    public void moveFocusUp(ViewGroup gridView) {
        // Focus never goes above getExtraItemCount() + 1; with 2 extra items the top reachable
        // position is 3.
        if (focusPosition <= getExtraItemCount() + 1) {
            focusPosition = getExtraItemCount() + 1;
            return;
        }
        --focusPosition;
        // Only one item of view type 1 or 10 is skipped; the item it then lands on is not checked
        // again.
        if (getItemViewTypeAt(gridView, focusPosition) == 1
            || getItemViewTypeAt(gridView, focusPosition) == 10) {
            --focusPosition;
        }
    }


    @SuppressLint("ResourceType")
    public void goToPath(View view, DragEvent event) {
        if (view.getId() == 1) {
            changePathPopWindow(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            // The drag coordinates are relative to the view, so adding its screen location gives
            // screen coordinates: a view at (100, 200) with an event at (15, 30) gives (115, 230).
            int x = location[0] + (int) event.getX();
            int y = location[1] + (int) event.getY();

            final TextView dragToView = mPathPanel.findItemAt(x, y);
            if (dragToView instanceof HwTextView) {
                String autoBookmark = AppManager.getInstance().getContext().getString(StringResources.category_auto_bookmark);
                // Dropping on the auto bookmark entry does nothing.
                if (dragToView.getText().toString().equals(autoBookmark)) {
                    return;
                }
                changePathPopWindow(dragToView);
            }
        }
    }

    public View getFocusView(ViewGroup view, int position) {
        if (view == null) {
            return null;
        }
        if (view instanceof RecyclerView) {
            // The RecyclerView must use a LinearLayoutManager; null is returned when the position
            // has no laid-out view.
            LinearLayoutManager llm = (LinearLayoutManager) ((RecyclerView) view).getLayoutManager();
            return llm != null ? llm.findViewByPosition(position) : null;
        }

        int start = 0;
        if (view instanceof AbsListView) {
            // The child index is relative to the first visible row, plus XListView headers:
            // position 12, first visible 10, one header gives child 3. Other ViewGroups use the
            // position directly.
            start = position - ((AbsListView) view).getFirstVisiblePosition();
        }

        View focusView;
        if (view instanceof XListView) {
            focusView = view.getChildAt(start + ((XListView) view).getHeaderViewsCount());
        } else {
            focusView = view.getChildAt(start);
        }
        return focusView;
    }

    @Override
    public SelectionState getDataManager() {
        return selectionHelper;
    }

    public FileCache getCurrentFileCache() {
        FileCache selectedFileCache = null;

        if (!isSearchView()) {
            // A file is returned only when exactly one item is checked; the search adapter is used
            // in search view.
            if (mAdapter != null
                    && mAdapter.getCheckedNumInMultiMode() == 1) {
                selectedFileCache = (FileCache) mAdapter.getSelected(0);
            }
        } else {
            if (mSearchAdapter != null && mSearchAdapter.getCheckedCountInMultiMode().getCount() == 1) {
                selectedFileCache = (FileCache) mSearchAdapter.getSelected(0);
            }
        }
        return selectedFileCache;
    }

    public int getNewSortInfo(int Op, int sortInfo, int differentSortType) {
        // Choosing the sort already in use, with the flag not set, adds 8: Op 2 with sortInfo 2
        // gives 10. Any other choice returns sortInfo unchanged.
        int newSortInfo = ((Op == sortInfo) && !HiDiskCommonUtil.hasTypeFlag8(differentSortType)) ? (sortInfo + 8) : sortInfo;
        return newSortInfo;
    }

    @Override
    public AbsListView getCurrView() {
        return null;
    }

    public BucketItem getCurrentBucketItem() {
        return null;
    }

    public CategoryEnum getCurrentCategoryItem() {
        return CategoryEnum.Unknown;
    }

    public PRecyclerView getRDRecyclerView() {
        return mRDRecyclerView;
    }

    public final void updateBookmarkMenu(Menu menu, final FileCache fileCache) {
        TaskExecutor.getInstance().submit(new ICSimple() {
            // A collected file gets the delete-favorite title, description and "on" icon;
            // otherwise the new-favorite ones.
            public static void updateBookmarkLabels(boolean isCollected, Menu menu) {
                int newBookmarkTextId = StringResources.hidisk_menu_favorite_new;
                int newBookmarkLabelId = StringResources.hidisk_menu_favorite_new_btn;
                int newFavoriteIcon = DrawableIds.hidisk_ic_toolbar_bookmark_normal;

                if (isCollected) {
                    newBookmarkTextId = StringResources.hidisk_menu_delete_favorite_new;
                    newBookmarkLabelId = StringResources.hidisk_menu_delete_favorite_new_btn;
                    newFavoriteIcon = DrawableIds.hidisk_ic_toolbar_bookmark_on;
                }
                MenuHelper.setMenuItemIcon(menu, ResourceIds.menu_bookmark,
                        newFavoriteIcon);
                MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_bookmark,
                        newBookmarkTextId);
                MenuHelper.setMenuItemDescription(menu, ResourceIds.menu_bookmark,
                        newBookmarkLabelId);
            }

            @Override
            public void call() {
                // The bookmark lookup runs in the submitted task; the menu is changed only through
                // the posted runnable.
                final boolean isBookmark = BookMarkDbManager.checkBookmarkExist2(fileCache.getFile());

                // 根据fileCache状态，重置书签按钮的文本内容和icon
                BackgroundExecutor.post(() -> updateBookmarkLabels(isBookmark, menu));
            }

        });
    }

    public String getCurrentFilePath(View view) {
        if (mPathPanel == null) {
            FileLog.i("FileBrowserFragment", "mPathPanel is null.");
            return null;
        }
        View currentView = view;
        PathPaneView.PathEntry folderEntry;
        String folderPath;

        if (currentView instanceof HwTextView) {
            // The view's id is used as the index into the path panel entries.
            int pathIndex = ((HwTextView) currentView).getId();
            folderEntry = mPathPanel.getPathAt(pathIndex);
            if (folderEntry == null) {
                FileLog.i("FileBrowserFragment", "folderPath is null");
                return null;
            } else {
                // Hidden entries give null, so they never become a path.
                if (folderEntry.isHidden()) {
                    FileLog.i("FileBrowserFragment", "autoBookmark return");
                    return null;
                }
                folderPath = folderEntry.getPath();
            }
        } else {
            return null;
        }
        return folderPath;
    }

    @Override
    public int getListTextViewMaxWidth() {
        // The base getCurrView returns null, so both width methods give 0 unless it is overridden.
        if (getCurrView() == null) {
            FileLog.e("FileBrowserFragment", "getListTextViewMaxWidth getCurrView is null");
            return 0;
        }
        // 144 dp is reserved beside the text; at density 3 a 1080 px list leaves 1080 - 432 = 648
        // px.
        return getCurrView().getWidth() - HiDiskCommonUtil.dpToPx(144);
    }

    @Override
    public int getGridTextViewMaxWidth() {
        if (getCurrView() == null) {
            FileLog.e("FileBrowserFragment", "getGridTextViewMaxWidth getCurrView is null");
            return 0;
        }
        boolean isFolded = isFoldedScreen(getActivity(), this);
        int columnCount = SpanLayoutHelper.calcListLayout(getActivity(), false, isFolded).getSpanCount();
        int gridViewWidth = getCurrView().getWidth();
        // Width minus two outer margins and one gap between each pair of columns, split evenly and
        // truncated: 1080 px, a 48 px cs_16_dp and 4 columns give (1080 - 48 - 48 - 144) / 4 =
        // 210.
        return (gridViewWidth - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)
                - getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)
                - (columnCount - 1) * getResources().getDimensionPixelSize(DimenResourceIds.cs_16_dp)) / columnCount;
    }

    /**
     * Holds the fragment weakly so an open popup does not keep it alive. If the fragment is gone,
     * dismissing does nothing.
     */
    public static class PopupDismissListener implements LongClickPopupWindowBase.PopupWindowDismissListener {
        public final WeakReference<FileBrowserFragment> fragmentRef;

        public PopupDismissListener(FileBrowserFragment fragment){
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void updateAfterPopupWindowDismiss() {
            if(fragmentRef == null){
                return;
            }
            FileBrowserFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            FileBrowserFragment.clearSelection(fragment);
        }
    }

    /**
     * Only file types 0 and 2 are handled; they map to the Image and Video preload keys, e.g.
     * "Image_". The cached list held by the preload message is changed in place, and only the
     * first entry whose path equals srcPath is updated, so the sort name stays in step with the
     * new file name.
     */
    public final void updateBucketItemAfterRename(String srcPath, String newPath, FileCache cache) {
        if (cache.getFileType() != 0 && cache.getFileType() != 2) {
            return;
        }
        FileLog.i("FileBrowserFragment", "renameSuccess() updateBucketItem");
        String key = (cache.getFileType() == 0 ? CategoryEnum.Image.name() : CategoryEnum.Video.name()) + "_";
        Message msg = CategoryPreloadManager.getInstance().getMessage(key);
        if (msg == null) {
            return;
        }
        File file = BaseCommonUtil.createFile(newPath);
        ArrayList<FileCache> cacheList = (ArrayList<FileCache>) msg.obj;
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }
        for (int i = 0; i < cacheList.size(); i++) {
            if (TextUtils.equals(cacheList.get(i).getFilePath(), srcPath)) {
                cacheList.get(i).setFilePath(newPath);
                cacheList.get(i).setSortName(HiDiskCommonUtil.toPinyinString(file.getName()));
                cacheList.get(i).setFile(file);
                break;
            }
        }
    }

    @Override
    public void hideDetailView() {
        // The grid is reset to the Local layout before the selection is cleared and the list
        // redrawn.
        configureGridView(getCurrView(), CategoryEnum.Local);
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }
        notifyDataSetChanged();
        DetailsManager.getInstance().hideDetailView();
    }

    /**
     * 更多菜单展示
     */
    public void showMoreMenu() {
        if (getActivity() != null) {
            listPopupWindow = new HwListPopupWindow(getActivity());
        }

        ArrayList<MoreGroupBase> moreGroupList = new ArrayList<>();

        addViewModeMenu(moreGroupList);
        addSortMenuGroup(moreGroupList, false);
        addSettingMenuGroup(moreGroupList);
        addDetailsMenuGroup(moreGroupList);

        HwListPopupWindow window = listPopupWindow;
        Window activityWindow = getActivity().getWindow();
        View anchor = activityWindow.findViewById(ResourceIds.menu_more_setting);

        doMoreMenuOperation(moreGroupList, window, anchor);
    }

    /**
     * 搜索视图下优先取搜索适配器的值，否则取列表适配器的值
     */
    public int getAdapterItemCount() {
        // This returns the adapter's style mode, not an item count. In search view it falls back
        // to the list adapter when the search adapter is null.
        if (isSearchView()) {
            if (mSearchAdapter != null) {
                return mSearchAdapter.getStyleMode();
            }
        }
        if (mAdapter != null) {
            return mAdapter.getStyleMode();
        }
        return 0;
    }

    /**
     * return whether the view invalid
     */
    public final boolean isViewInvalid(String key, Activity activity) {
        boolean isViewInvalid;
        // A null activity or key makes the view invalid in every mode. The samba viewer never
        // counts as invalid on the adapter side.
        boolean isActivityInvalid = (activity == null || key == null);
        if (isFileViewerView) {
            isViewInvalid = (mTabsAdapter == null);
        } else {
            isViewInvalid = (isSearchView() ? getCurrentAdapter() == null : mAdapter == null);
            if (isFileSambaViewerView) {
                isViewInvalid = false;
            }
        }
        return isActivityInvalid || isViewInvalid;
    }

    public void moveFocusUp(ViewGroup parent, int moveDirection) {
        int tempPosition = focusPosition;
        // Focus is clamped to the extra item count before moveDirection is checked, so the clamp
        // applies even when no move follows.
        if (focusPosition <= getExtraItemCount()) {
            focusPosition = getExtraItemCount();
            return;
        }

        int count = moveDirection;

        if (count <= 1) {
            return;
        }

        // Focus steps back one item but reverts to where it was if it would land on the "all"
        // folder or on a my-file, marked or clone entry. Focus therefore never rests on those
        // rows.
        focusPosition -= 1;
        if (getCurrentAdapter() instanceof ImagesSetAdapter) {
            Object folderItem = ((ImagesSetAdapter) getCurrentAdapter()).getItem(focusPosition);
            if (folderItem instanceof FolderInfo && ((FolderInfo) folderItem).isFolderForAll()) {
                focusPosition = tempPosition;
                return;
            }
        }
        if (getCurrentAdapter() instanceof FileListAdapter) {
            FileCache cache = null;
            Object item = ((FileListAdapter) getCurrentAdapter()).getItem(focusPosition);
            if (item instanceof FileCache) {
                cache = (FileCache) item;
            }
            if (cache != null
                && (cache.isMyFilePath() || cache.isMarked() || cache.isClonePath())) {
                focusPosition = tempPosition;
            }
        }
    }

    /**
     * FileCache items go to the share URI list, and FileModel items go to the picker result. Any
     * other value, including null, returns false.
     */
    public boolean saveItemToSend(FileItem fileItem) {
        boolean isSuccess = false;
        if (fileItem instanceof FileCache) {
            ArrayList<FileCache> fileCacheList = new ArrayList<>();
            fileCacheList.add((FileCache) fileItem);
            saveUriListsToSend(fileCacheList);
            isSuccess = true;
        } else if (fileItem instanceof FileModel) {
            ArrayList<FileItem> fileList = new ArrayList<>();
            fileList.add(fileItem);
            setResultToFilePicker(fileList);
            isSuccess = true;
        }
        return isSuccess;
    }

    public final void applySortSettings() {
        // Old secure-pick items are removed before the current selection is added, so the adapter
        // ends with only the current picks.
        if (mAdapter != null) {
            mAdapter.removeSecPickItems(HiDiskCommonUtil.getFileList());
            mAdapter.addSecPickItems(HiDiskCommonUtil.getScanSources());
        }
    }

    /**
     * init LongClickPopup
     *
     * @param listener RecentlyDeletedListener
     */
    public void initLongClickPopupWindow(RecentlyDeletedListener listener) {
        mPopupWindow = new FileLongClickPopup(getActivity(), true);
        mPopupWindow.setRecycleBinClickListener(new PopupItemClickListener(listener));
        mPopupWindow.setDismissListener(new PopupDismissListener(this));
    }

    /**
     * 初始化路径导航层级
     *
     * @return path levels
     */
    public ArrayList<PathPaneView.PathEntry> initPathLevels() {
        FileLog.i("FileBrowserFragment", "initPathLevels start");
        ArrayList<PathPaneView.PathEntry> pathLevels = new ArrayList<>();

        String title = PathUtils.getCanonicalPath(mCurrFolder);
        // The shortcut tab count is set only outside category views.
        if (categoryData == null) {
            setShortcutTabNum(title);
        }
        List<PathPaneView.PathEntry> pathSegments = FileHelper.getPathSegments(title);
        pathLevels.addAll(pathSegments);
        // For paths under the clone path, a root entry is prepended unless the first segment
        // already is that root. Its label is the pad or phone string depending on
        // isAgreementConfirmed.
        if (CloudPrefs.getPathForClone() != null
            && title.startsWith(CloudPrefs.getPathForClone())) {
            if (!pathLevels.isEmpty() && !ConfigConstants.MY_PHONE_ROOT.equals(pathLevels.get(0).getPath())) {
                String myPhone = ConfigConstants.MY_PHONE_ROOT;
                int labelResId = com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().isAgreementConfirmed()
                    ? StringIds.hidisk_my_pad : StringIds.hidisk_my_phone;
                myPhone = com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext().getString(labelResId);
                pathLevels.add(0, new PathPaneView.PathEntry(myPhone, ConfigConstants.MY_PHONE_ROOT));
            }
        }
        return pathLevels;
    }

    /**
     * initRecentlyDeletedView
     */
    public void initRecentlyDeletedView(View mView, RecentlyDeletedItemListener listener,
        boolean showFooter) {
        String tag = "FileBrowserFragment";
        // A null view only logs. Otherwise the recycler view child is expected to be present.
        if (mView == null) {
            FileLog.i(tag, "initRecentlyDeletedView mView is null");
            return;
        }
        mRDRecyclerView = (PRecyclerView) ViewUtil.findChildView(mView,
            ResourceIds.recently_deleted_recyclerview);
        mRDRecyclerView.setOnGenericMotionListener(
            new GenericMotionHandler(getActivity(), mRDRecyclerView, null, () -> FileBrowserFragment.getNoneSelectionId(), selectionHelper));
        ViewUtil.disableFocusHighlight(mRDRecyclerView);
        mRDAdapter = new RecentlyDeletedAdapter(this, null, getActivity());

        mRDAdapter.setItemClickListener(listener);
        mRDAdapter.setHoverListener(FileBrowserFragment.this);

        mRDAdapter.setShowFooter(showFooter);

        mRDRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRDRecyclerView.setAdapter(mRDAdapter);

        // Drag selection is attached after the adapter is set.
        dragSelectHelper = new DragSelectTouchListener(false);
        dragSelectHelper.setSelectCallback(new DragSelectListener());
        mRDRecyclerView.addOnItemTouchListener(dragSelectHelper);
    }

    public void initSP() {
        initDocumentFilter();
        // 初始化图片筛选选择记录信息
        initImageFilterPrefs();
        // 初始化视频筛选选择记录信息
        initVideoFilterSp();
        // 初始化音频筛选选择记录信息
        initAudioFilterPrefs();
        // 初始化压缩筛选选择记录信息
        initCompressFilterPrefs();
        // 初始化标签筛选选择记录信息
        initLabelFilterPrefs();
        // 初始化收藏筛选
        initBookmarkFilterPrefs();
        initStorageFilterPrefs();
        initFileFilterPreferences();
    }

    public void initScrollBarView(View view) {
        mScrollBar = (HwScrollbarView)ViewUtil.findChildView(view, ResourceIds.scroll_bar);
        // Binding needs the recently-deleted list, so this must run after initRecentlyDeletedView.
        // Otherwise the scroll bar is only looked up.
        if (mRDRecyclerView != null) {
            HwScrollbarHelper.bindRecyclerView(mRDRecyclerView, mScrollBar);
        }
    }

    public boolean isAllSelected() {
        return isSelectAll;
    }

    /**
     * isContainClonePath
     * @return boolean
     */
    public boolean isContainClonePath() {
        List<FileCache> fileList = FileListManager.getInstance().getFileList();
        String clonePath = StoragePathManager.getInstance().getCloneMountPath();
        if (fileList != null && !fileList.isEmpty() && clonePath != null) {
            for (FileCache data:fileList) {
                // Only an exact path match with the clone mount path counts.
                if (clonePath.equals(data.getFilePath())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isDrag(MotionEvent event) {
        if (!canEditNames()) {
            return false;
        }
        if (!LayoutUtils.splitModeEnabled) {
            return false;
        }
        IndexedView pageInfo = getDefaultPageInfo((int) event.getX(), (int) event.getY());
        if (mIsInMultiMode) {
            return false;
        }
        // A press on an already selected item starts a drag of the current selection. A press on
        // an unselected, valid item first makes it the only selection. Invalid positions never
        // start a drag.
        if (selectionHelper != null && selectionHelper.selectedIds != null ){
            int position = pageInfo.index;
            if (selectionHelper.isSelected(position)) {
                return true;
            } else {
                boolean isSelect = selectionHelper.isSelected(position);
                if (!isSelect && !isInvalidPosition(position)) {
                    selectionHelper.selectOnly(position);

                    notifyDataSetChanged();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isInValidChild(int position) {
        return isInvalidPosition(position);
    }

    /**
     * after language changed ,should  refresh  title and  hidden directories list
     */
    public void isLanguageChanged() {
        String language = CloudPrefs.getLocaleLanguage();
        String newLanguage = LocaleUtil.getLanguage3();
        // Only a language change triggers the suggestion map and category names to be rebuilt. The
        // new language is stored first.
        if (!language.equals(newLanguage)) {
            CloudPrefs.setLocaleLanguage(newLanguage);
            FilterUtil.initSuggestionMap(
                    com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext());
            FilterUtil.refreshCategoryNames();
        }
    }

    @Override
    public boolean isOverOnePage() {
        boolean ret = false;
        if (mAdapter != null && !mAdapter.isEmpty() && getCurrView() != null) {
            int count = mAdapter.getCount();
            AbsListView view = getCurrView();
            if (view == null) {
                return false;
            }
            int fixView = 0;
            // XListView counts one extra row, so it is added to the item count and passed as the
            // top offset. For example, with 20 items and rows 0..14 visible, 15 < 21 gives true.
            // If everything appears to fit, the list still counts as over one page when the last
            // item is not fully shown or the first is not at the top.
            if (view instanceof XListView) {
                fixView = 1;
                count = count + fixView;
            }
            if ((view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1) < count) {
                ret = true;
            } else {
                if (!FindViewUtils.isLastItemVisible(count, view) || !FindViewUtils.isFirstItemAtTop(view, fixView)) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public boolean isRegisterPath(String path) {
        if (!TextUtils.isEmpty(path) && fileObserver != null) {
            // Watches are keyed by this fragment's toString(), so only paths this instance
            // registered count.
            return fileObserver.isWatching(toString(), path);
        }
        return false;
    }

    /**
     * @return boolean
     * @Title:path is rootpath
     */
    public boolean isRootPath() {
        if (mCurrFolder == null) {
            return false;
        }
        return StoragePathManager.getInstance().isRootPath(mCurrFolder.getPath());
    }

    /**
     * Returns true when the list is null or holds no plain files, e.g. only folders.
     */
    public boolean isSelecteAllDisable() {
        ArrayList<FileCache> fileCaches = mAdapter.getFileList();
        if (fileCaches != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (fileCaches.get(i).isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isSelected(int position) {
        if (selectionHelper == null) {
            return false;
        }
        return selectionHelper.isSelected(position);
    }

    public final String getLastPathSegment(String path) {
        // split drops trailing empty parts, so "a/b/" gives "b". A path without "/" is returned
        // whole.
        String[] strings = path.split("/");
        return strings[strings.length - 1];
    }

    public boolean isOperationBlocked(FileCache fileCache) {
        boolean isOperationBlocked = false;
        // Blocked when the upload check fails. With DRM supported, a DRM file that may not be
        // forwarded is blocked too.
        if (!FileSizeUtils.checkUploadFile(getActivity(),fileCache.getFilePath(), localDiskToast)) {
            isOperationBlocked = true;
        } else if (ConfigConstants.IS_SUPPORT_DRM && DrmUtils.getDrmAdapter().isDrm(fileCache.getFile()) &&
            !fileCache.isCanForward()) {
            // 限制不可转发的DRM文件
            isOperationBlocked = true;
        }
        return isOperationBlocked;
    }

    public final void selectRecentlyModified() {
        ArrayList<FileCache> fileListTmp = mAdapter.getFileList();
        if (fileListTmp == null || fileListTmp.isEmpty()) {
            return;
        }

        long before = System.currentTimeMillis();
        int index = -1;
        int position = -1;

        // 查找两秒内修改过的第一个文件
        for (FileCache file : fileListTmp) {
            position++;
            if ((before - file.getFile().lastModified()) < 2000) {
                index = position;
                break;
            }
        }

        if (index >= 0) {
            if (selectionHelper!=null) {
                selectionHelper.updateFocus(index, true, false);
                notifyDataSetChanged();
                if (getCurrView() != null){
                    // 滚动列表到选中文件
                    getCurrView().setSelection(index);
                }
            }
        }

        // Selection mode is turned off whether or not a file was found, but not when the list is
        // empty.
        FileManagerConfig.setSelectionMode(false);
    }

    public final void runCommandTask(CommandStack.ICommand cmd) {
        FileLog.i("FileBrowserFragment", "runCommandTask");
        // The current path is restored only when no clicked item ids are stacked. Only local
        // commands run here, but listeners are notified of every command.
        if (clickItemIdStack.size() == 0) {
            restoreCurrentPath();
        }
        if (CommandStack.getInstance().isLocalCommandType(cmd)) {
            cmd.execute(this, this);
        }
        CommandStack.getInstance().notifyListeners(cmd);
    }

    public void onItemSelectedHook(FileCache file) {
    }

    public byte judgeFileType(MimeType status) {
        // The kinds are tested in order: 1 audio, 2 video, 0 image, -1 otherwise.
        if (status.isAudio()) {
            return 1;
        } else if (status.isVideo()) {
            return 2;
        } else if (status.isImage()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * dismissPopup
     *
     * @param progressDialog progressDialog
     */
    public final void dismissPopup(ProgressDialogWrapper progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The shared progress dialog reference is cleared even when null is passed.
        RecentDeleteDialogUtils.setProgressDialog(null);
    }

    public int getFirstChildHeight(AbsListView view) {
        View child = view.getChildAt(0);
        if (child != null) {
            return child.getHeight();
        }
        return 0;
    }

    /**
     * download cloud file
     *
     * @param fileItem fileItem
     * @param operationType operationType
     */
    public boolean downloadCloudFiles(FileItem fileItem,
        FileListManager.OperationType operationType) {
        if (fileItem == null) {
            FileLog.e("FileBrowserFragment", "isCloudFileNeedDownload filecache is null ");
            return false;
        }
        Collection<Pair<Integer, Long>> files = CloudUtils.getNeedDownloadFile(fileItem);
        int[] fileListArray = files.stream()
            .mapToInt(pair -> getFileIdOf(pair))
            .toArray();

        // 计算列表中所有文件的总大小
        long totalSize = files.stream()
                .mapToLong(pair -> getFileSizeOf(pair))
                .sum();

        if (fileListArray.length > 0) {
            FileListManager.getInstance().setOperation(operationType);
            Bundle bundle = new Bundle();
            bundle.putInt("priority", 1);
            bundle.putIntArray("fileIdList", fileListArray);

            ReportParam reportParam = ReportParamCache.getInstance().getParam(990360083).putParam("num", fileListArray.length);
            // The first matching subclass sets the report source, so the order of these checks
            // matters. Any other fragment leaves "source" unset.
            if (this instanceof LabelFragment) {
                reportParam.putParam("source", 4);
            } else if (this instanceof StorageFragment) {
                reportParam.putParam("source", 3);
            } else if (this instanceof BaseSearchFragment){
                reportParam.putParam("source", 5);
            } else if (this instanceof MineMainFragment) {
                reportParam.putParam("source", 3);
            } else if (this instanceof CategoryFileListFragment) {
                reportParam.putParam("source", 2);
            }
            // A started task posts message 4 with (totalSize, taskId) and is recorded in
            // downloadTaskList. An error posts message 5, and a cancel sets the list state to 11.
            CloudSyncManager.getInstance().startDownload(getContext(), bundle, totalSize, new CloudSyncManager.StartDownLoadCallBack() {
                @Override
                public void onCancel() {
                    FileListManager.getInstance().updateCurrState(11);
                }

                @Override
                public void onStart(String taskId) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = new Pair<Long, String>(totalSize, taskId);
                    mUiHandler.sendMessage(msg);
                    mTaskList.add(new Pair<>(taskId, Integer.valueOf(1)));
                }

                @Override
                public void onError(int errorCode) {
                    mUiHandler.sendEmptyMessage(5);
                }

                @Override
                public void onRestart() {
                }
            });
            return true;
        }
        return false;
    }

    public void moveFocusNext(ViewGroup parent, int moveDirection, boolean keyDirectionDownOrRight) {
        int count = moveDirection;

        // With moveDirection of 1 or less, focus only goes from -1 (none) to 0.
        if (count <= 1) {
            if (focusPosition == -1) {
                focusPosition += 1;
            }
            return;
        }

        // Past the last item, focus wraps to 0 for down/right keys and otherwise stays on the last
        // item. For example, with itemCount 5, focus 4 plus down gives 0.
        if (focusPosition < itemCount - 1) {
            focusPosition += 1;
        } else if (keyDirectionDownOrRight) {
            focusPosition = 0;
        } else {
            focusPosition = itemCount - 1;
        }
    }

    /**
     * 将所选文件返回给安全选择页面
     *
     * @param fileCacheList List<FileCache>
     */
    public final void returnFilesToPicker(ArrayList<FileCache> fileCacheList) {
        Intent intent = buildDefaultShareIntent(fileCacheList);
        if (intent == null) {
            FileLog.e("FileBrowserFragment", "saveUriListsToSend intent is null");
            return;
        }
        String from = secPickKey;
        Activity secureActivity = FileSecPickManager.getInstance().getCurSecActivity(from);
        FileLog.i("FileBrowserFragment", "saveUriListsToSecSend activity:" + secureActivity);
        // The result is delivered only when the current secure activity for secPickKey is a
        // FileSecPickActivity. Access is submitted only for a non-empty list, and pending requests
        // for that source are removed either way.
        if (secureActivity instanceof FileSecPickActivity) {
            secureActivity.setResult(Activity.RESULT_OK, intent);
            if (fileCacheList != null && !fileCacheList.isEmpty()) {
                ((FileSecPickActivity) secureActivity).submitSecurityAccess(
                    fileCacheList.size());
            }
            FileSecPickManager.getInstance().removeRequestActivities(from);
        }
    }

    /**
     * updateMultiSelectItem
     *
     * @param fileCacheItem fileCacheItem
     */
    public final void updateMultiSelectItem(FileCache fileCacheItem) {
        if (!isSearchView() && (mAdapter != null)) {
            // Section counts are adjusted only in list view with section mode on.
            if (mAdapter.isSectionMode()) {
                mAdapter.removeSectionCount(fileCacheItem);
            }
        }
    }

    @Override
    public boolean keybackPressed(int keyCode) {
        updateFocusChanged(1);
        if (longClickPopupWindow != null && longClickPopupWindow.isPopupShowing()) {
            longClickPopupWindow.dismiss();
            return true;
        }
        if (isSecPickMode) {
            return false;
        }
        // Back is handled in this order: an open popup is dismissed and consumes the key,
        // secure-pick mode never consumes it, and outside state 11 (unless custom back is on) the
        // key passes through. If the state is 12, multi mode is left and the state is reset first.
        if (FileListManager.getInstance().getState() != 11 && !isCustomBackEnabled()) {
            if (FileListManager.getInstance().getState() == 12) {
                cancelMultiMode();
                FileListManager.getInstance().updateCurrState(0);
            }
            return false;
        }
        // The checked count is read before multi mode is cancelled and the state is reset.
        int count = 0;
        if (mAdapter != null) {
            count = mAdapter.getCheckedNumInMultiMode();
        }
        FileListManager.getInstance().updateCurrState(0);
        cancelMultiMode();
        FileListManager.getInstance().forwardState();
        Activity activity = getActivity();
        if (ConfigConstants.SUPPORT_TAB_HOST && (activity instanceof ITabHost)) {
            ((ITabHost) activity).refreshViewPager();
        }
        if (isFromSecondarySource) {
            updateSelectedFilesOnItemClick(null);
            refreshMenu();
            // From a secondary source with nothing selected, back is not consumed, so it
            // propagates.
            if (count == 0) {
                FileLog.i("FileBrowserFragment", "key back, thiselected file is zero");
                return false;
            }
        }
        return true;
    }

    public final void hideDialogIfInvalid(String newName, InputDialog dialog) {
        boolean isNameSupported = isFileSupported(newName);
        if (!isNameSupported) {
            dialog.setShowingOnClick(true);
            dialog.dismiss();
        }
    }

    public KeyDispatcher contentLoader;

    public boolean isFromSourceThree;

    public int mLastClickPosition;

    /**
     * Yields "" for null or any unsupported type. For a FolderInfo this is the folder name, not a
     * full path.
     */
    public final String getItemPath(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof FileCache) {
            return ((FileCache) item).getFilePath();
        }
        if (item instanceof FolderInfo) {
            return ((FolderInfo) item).getFolderName();
        }
        return item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                ? ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getPath() : "";
    }

    public final boolean hasMatchingFilter(String[] filters) {
        // A null or empty filter array never matches.
        if (filters == null || filters.length == 0) return false;
        return Arrays.stream(filters).anyMatch(filter -> isAnyMimeType(filter));
    }

    public void adjustFocusUp(ViewGroup parent) {
        final int columnCount = getColumnCount(parent);
        // Focus never goes above the first position after the extra items. For example, with 2
        // extra items the floor is 3.
        if (focusPosition <= (getExtraItemCount() + 1)) {
            focusPosition = getExtraItemCount() + 1;
        } else if (!isRecentHeaderItem(parent, focusPosition)) {
            --focusPosition;

            moveFocusInGroup(parent, View.FOCUS_UP);
            // Stepping up landed on a header row, so count the run of header positions above it
            // and move back by that count modulo the column count. With 3 columns and 2 headers,
            // temp is 2, so focus moves back 2 and then forward 1. With 3 headers, temp is 0, so
            // it moves back a full row of 3 and then forward 1.
            if (isRecentHeaderItem(parent, focusPosition)) {
                int grid = getColumnCount(parent);
                // count the header positions directly above the new focus
                int firstPosition = 0;
                while (isRecentHeaderItem(parent, focusPosition - firstPosition)) {
                    firstPosition++;
                }
                int temp = firstPosition % grid;
                if (temp == 0) {
                    focusPosition -= grid;
                } else {
                    focusPosition -= temp;
                }
                ++focusPosition;
            } else if (getItemViewTypeAt(parent, focusPosition) == 1) {
                --focusPosition;
            }
        } else {
            navigateUp(parent, 0, 0, columnCount);
        }
    }

    public final void selectAndScroll(int position) {
        setSelectedPosition(position);
        if (this.selectionHelper != null) {
            this.selectionHelper.updateFocus(position, true, true);
        }
        scrollToFocusedItem();
    }

    public void refreshFolderSize(final AdapterType adapterType) {
        // Does nothing unless multi-select is supported. The handler is created lazily on first
        // use.
        if (!supportsMultiSelect()) return;
        if (this.clipboardOperator == null) {
            this.clipboardOperator = new FragmentHandler(this);
        }

        // The 200002 update is sent before the size task is submitted, so it is handled first when
        // both messages go to the same handler.
        Message msg = Message.obtain(this.clipboardOperator);
        msg.what = 200002;
        msg.sendToTarget();

        // The size is computed off the UI thread and delivered back as a 200003 message whose obj
        // is the boxed long.
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() throws CException {
                long size = FileBrowserFragment.this.getAdapterItemId(adapterType);
                Message msg = Message.obtain(FileBrowserFragment.getHandler(FileBrowserFragment.this));
                msg.what = 200003;
                msg.obj = size;
                msg.sendToTarget();
            }
        }, false);
    }

    @Override
    public void locatePastePosition() {
        // Only applies in split mode, and only for StorageFragment in selection mode. The
        // selection is delayed by 100 ms on the calling thread's looper.
        if (!LayoutUtils.splitModeEnabled) return;
        if (this instanceof StorageFragment && FileManagerConfig.isSelectionMode()) {
            new Handler().postDelayed(this::selectRecentlyModified, 100L);
        }
    }

    @NonNull
    public List<ListItemState> mapMoreGroupToMenuItems(MoreGroupBase groupBase) {
        return groupBase.getList().stream().map(item -> createMenuItemData(item)).collect(Collectors.toList());
    }

    public int getItemViewTypeAt(ViewGroup parent, int pos) {
        // The parent must be a RecyclerView or this cast throws. Adapters other than
        // RecentBaseRecyclerAdapter always report type 0.
        RecyclerView recyclerView = (RecyclerView) parent;
        if (recyclerView.getAdapter() instanceof RecentBaseRecyclerAdapter) {
            RecentBaseRecyclerAdapter recentAdapter = (RecentBaseRecyclerAdapter) recyclerView.getAdapter();
            if (recentAdapter != null && recentAdapter.getItemCount() >= pos) {
                return recentAdapter.getItemViewType(pos);
            }
        }
        return 0;
    }

    public final boolean isHiddenPath(String path) {
        // True when any path segment starts with a dot. For example, "/sdcard/.thumbs/a.jpg" is
        // hidden, while "/sdcard/a.jpg" is not. Null or empty paths count as not hidden.
        return TextUtils.isEmpty(path) ? false : path.contains("/.");
    }

    public final void onShortCutItem(FileCache fileCache) {
        doShortCut(fileCache);
    }

    /**
     * Moves focus back by skip, unless that would go negative. Each later check restores the
     * original position when the new one is not an allowed target.
     */
    public void adjustFocusForSkippedItems(ViewGroup parent, int skip) {
        int original = focusPosition;
        int target = focusPosition - skip;
        if (target >= 0) {
            focusPosition = target;
        }

        if (this instanceof StorageFragment) {
            // When the feature is off, the lowest allowed position is 1.
            int min = isFeatureEnabled() ? ((StorageFragment) this).getFirstFocusablePosition() : 1;
            if (focusPosition < min) {
                focusPosition = original;
            }
        }

        if (getCurrentAdapter() instanceof ImagesSetAdapter) {
            Object item = ((ImagesSetAdapter) getCurrentAdapter()).getItem(focusPosition);
            // The folder-for-all entry of the image set list cannot take focus.
            if (item instanceof FolderInfo && ((FolderInfo) item).isFolderForAll()) {
                focusPosition = original;
                return;
            }
        }
        if (getCurrentAdapter() instanceof FileListAdapter) {
            Object item = ((FileListAdapter) getCurrentAdapter()).getItem(focusPosition);
            FileCache fileCache = (item instanceof FileCache) ? (FileCache) item : null;
            // File entries flagged as my-file, marked or clone paths cannot take focus.
            if (fileCache != null && (fileCache.isMyFilePath() || fileCache.isMarked() || fileCache.isClonePath())) {
                focusPosition = original;
            }
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void scrollToFocusedItem() {
        if (this.selectionHelper == null) return;
        // The branches are tested in this order. A view of none of these types is not scrolled,
        // and neither is a negative focus position.
        ViewGroup view = getCurrentViewGroup();
        int pos = this.selectionHelper.getFocusPosition();
        if (view == null || pos < 0) return;
        if (view instanceof HwGridView) {
            scrollToPositionTop((HwGridView) view, pos);
        } else if (view instanceof RecyclerView) {
            scrollToItem((RecyclerView) view, pos);
        } else if (view instanceof AbsListView) {
            checkItemVisibility((AbsListView) view, pos);
        }
    }

    public final void updateRecycleSelection(FileItem fileItem) {
        if (this.mRDAdapter == null) {
            return;
        }
        if (fileItem != null) {
            this.mRDAdapter.updateChecked(fileItem);
        }
        int selectedCount = this.mRDAdapter.getCheckedNumInMultiMode();
        updateMultiModeTitle(selectedCount);
        refreshFolderSize(FileBrowserFragment.AdapterType.RecentlyDeletedAdapter);
        // Select-all is set only for a non-empty selection that covers every item except the
        // footer. An empty list therefore never counts as all selected.
        if (selectedCount != 0 && selectedCount == this.mRDAdapter.getDataCountWithoutFooter()) {
            this.isSelectAll = true;
        } else {
            this.isSelectAll = false;
        }
        refreshMenu();
    }

    public Resources showSortDialog() {
        // The dialog is created and titled before resources are checked. If resources are null, it
        // is left without items and null is returned.
        dialog = new RawAndroidDialog(getActivity());
        dialog.setTitle(StringResources.sort_dialog_title);

        Resources resources = getRes();
        if (resources == null) {
            return null;
        }

        String[] names = {resources.getString(StringResources.sort_option_name),
                resources.getString(StringResources.sort_option_time),
                resources.getString(StringResources.sort_option_size),
                resources.getString(StringResources.sort_option_type),
                resources.getString(StringResources.labels)};

        filterTypes = names;
        // The dialog gets its own copy of the option names, separate from filterTypes.
        mSelectedPaths = names.clone();

        // sort order -> index of the option in the dialog
        mIndexMap = new HashMap<>();
        // The dialog options are indexed as name 0, time 1, size 2, type 3, labels 4. So key 3
        // maps to row 1 and key 0 maps to row 3.
        mIndexMap.put(1, 0);
        mIndexMap.put(3, 1);
        mIndexMap.put(2, 2);
        mIndexMap.put(0, 3);
        mIndexMap.put(5, 4);
        dialog.setItems(mSelectedPaths, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                setSpinnerSelection(which);
            }
        });
        return resources;
    }

    public HwToolbar getHwToolbar() {
        return null;
    }

    public boolean isCustomBackEnabled() {
        return false;
    }

    public final void viewSingleFile(FileCache fileCache) {
        DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(),
                fileCache.getFile(), mViewHandler, localDiskToast, 1);
    }

    public boolean restoreFocusPosition() {
        ViewGroup container = getCurrentViewGroup();
        if (container == null || this.selectionHelper == null) {
            return false;
        }
        ViewUtil.disableFocusHighlight(container.getFocusedChild());
        calChildCount(container);

        // Fails when the container has no counted children. Otherwise the helper's focus is
        // reapplied without its two extra effects.
        if (itemCount <= 0) {
            return false;
        }
        int position = this.selectionHelper.getFocusPosition();
        this.focusPosition = position;
        this.selectionHelper.updateFocus(position, false, false);
        notifyDataSetChanged();

        return true;
    }

    public final void scrollToPosition3(AbsListView absListView, int firstVisiblePosition,
            int lastVisiblePosition, int position, boolean fullyVisible) {
        boolean isVisible = isListItemFullyVisible(position, firstVisiblePosition, absListView);
        // Scrolls when the item is at or above the first visible row, below the last visible row,
        // or not fully visible. A second pass runs 50 ms later, after the list has laid out.
        if (position <= firstVisiblePosition || position > lastVisiblePosition
                || !fullyVisible || !isVisible) {
            absListView.setSelectionFromTop(position, getInitialViewMode() + 1);
            absListView.postDelayed(() -> scrollToSelection(absListView, position), 50L);
        }
    }

    public void updateTitleCount() {
        String title;
        // In secondary pick mode only the add button is updated, not the title.
        if (getActivity() instanceof HiDiskSecBaseActivity && isSecPickMode) {
            ((HiDiskSecBaseActivity) getActivity()).updateSecPickAddButton(secPickKey);
            return;
        }
        if (this.mAdapter == null) {
            return;
        }
        FileStatistics statistics = this.mAdapter.getCheckedCountInMultiMode();
        int checkedItemCount = statistics.getImageCount();
        // In split mode, a zero count from the adapter falls back to the size of the
        // selected-files list.
        if (checkedItemCount == 0 && LayoutUtils.splitModeEnabled) {
            checkedItemCount = getSelectedFiles().size();
        }
        FileLog.info("FileBrowserFragment", "updateTitleCount : " + statistics.getImageCount());
        if (checkedItemCount > 0) {
            int tempCount = checkedItemCount;
            String checkedItemCountString = NumberFormatUtil.formatNumber(tempCount);
            if (!isAdded()) {
                FileLog.error("FileBrowserFragment", "updateTitleCount Fragment not attached to Activity");
            }
            // The plural form is chosen from the raw count, while the text shows the
            // locale-formatted number.
            title = getResources().getQuantityString(StringRes2.select_title_new, checkedItemCount,
                    checkedItemCountString);
        } else {
            title = getString(StringResources.not_selected);
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }

    public void notifyDataSetChanged() {
    }

    @Override
    public void notifyExtractAdapterStore() {
        CloudPrefs.setExtractCustomLocation(mTargetPath);
    }

    @Override
    public void notifyItemDataChange(boolean refresh) {
        int focusPosition;
        SelectionState holder = this.selectionHelper;
        // A missing helper or a focus of -1 resets focus to 0. Any other negative value is also
        // clamped to 0.
        if (holder != null && this.selectionHelper.getFocusPosition() != -1) {
            focusPosition = Math.max(this.selectionHelper.getFocusPosition(), 0);
        } else {
            focusPosition = 0;
        }
        if (holder != null) {
            holder.updateFocus(focusPosition, true, false);
        }
        setSelectedPosition(focusPosition);
        FileCache localFileCache = getFileAt(focusPosition, null);
        // Without a file at the focused position, the detail view is hidden instead of refreshed.
        if (localFileCache == null) {
            hideDetailView();
        } else {
            DetailsManager.getInstance().refreshDetailView(getActivity(), localFileCache, focusPosition, this);
        }
    }

    public final boolean isItemExcluded(Object item, int position) {
        return false;
    }

    public final boolean isNotNeedDragArea(String currFolderPath) {
        // A null folder path always blocks dragging.
        if (currFolderPath == null) {
            FileLog.info("FileBrowserFragment", "getNotNeedDragArea currFolderPath == null");
            return true;
        }
        if (currFolderPath.contains(ConfigConstants.getNoDragPath()) && AppInfo2.isRestrictedMode()) {
            return true;
        }
        // The order of these checks matters. Dragging from the recent tab is allowed before the
        // storage flag is consulted.
        if (ConfigConstants.getCurrentTab() == ConfigConstants.getRecentTab() && ConfigConstants.isDragFromRecent()) {
            FileLog.info("FileBrowserFragment", "RecentTab click draged dialog");
            return false;
        }
        // The storage flag is cleared once read, so only the first call after it is set returns
        // false here.
        if (getIsFromStorage()) {
            setIsFromStorage(false);
            return false;
        }
        boolean isCategoryList = this instanceof CategoryFileListFragment;
        // Dragging is blocked in these cases: the install-package or image-bucket category lists,
        // the category or recent tab unless the folder was opened from search, the quick access
        // detail page, and the recent main page.
        return (!isCategoryList
                || ((CategoryFileListFragment) this).getCurrentCategoryItem() != CategoryEnum.AppInstallApk)
                && (!isCategoryList
                || ((CategoryFileListFragment) this).getCurrentCategoryItem() != CategoryEnum.ImageBuckets)
                && (ConfigConstants.getCurrentTab() != ConfigConstants.getCategoryTab() || isOpenFolderFromSearch())
                && (ConfigConstants.getCurrentTab() != ConfigConstants.getRecentTab() || isOpenFolderFromSearch())
                && !(this instanceof QuickAccessDetailFragment) && !(this instanceof RecentMainFragment) ? false : true;
    }

    public boolean isMenuEnabled() {
        return true;
    }

    public final void onOpenItem(FileCache fileCache) {
        openFile(fileCache);
    }

    public void selectItems(List<FileItem> list) {
        // Has no effect when multi mode is already on. Every list item must be a FileCache, or the
        // cast throws.
        if (!mIsInMultiMode) {
            startMultiMode();
            mIsMultiOrPaste = true;
            for (FileItem item : list) {
                item.setChecked(true);
                updateSelectedFilesOnItemClick((FileCache) item);
            }
        }
    }

    public void refreshListState() {
        updateListState(true);
    }

    public final void updateUiAfterQueryForOther(View view, int queryType) {
        FileListAdapter adapter = this.mAdapter;
        if (adapter != null && adapter.isQueryForOther() && mCurrFolder != null && FeatureSwitch.isEnabled()
                && queryType != 12) {
            FileLog.info("FileBrowserFragment", "updateUiAfterQueryForOther");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 9, 119, 122 and 123 are handled here. Every other code goes to the
        // superclass.
        if (requestCode == 9) {
            onActivityResultExtract(requestCode, resultCode, data);
        } else if (requestCode == 119) {
            onActivityResultExtractPath(resultCode, data);
        } else if (requestCode == 122) {
            handleSingleLabelResult(resultCode, data);
        } else if (requestCode == 123) {
            onActivityResultMultiLabel(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClickBack() {
    }

    @Override
    public void onClickMenuMore() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Showing popups are dismissed before the superclass applies the new configuration.
        if (longClickPopupWindow != null && longClickPopupWindow.isPopupShowing()) {
            longClickPopupWindow.dismissWithUpdate(true);
        }
        if (mPopupWindow != null && mPopupWindow.isPopupShowing()) {
            mPopupWindow.dismissWithUpdate(true);
        }
        super.onConfigurationChanged(newConfig);
        updatePathControlVisibility();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // No long-click popup is created for CategoryFragment or RecentMainFragment, so it stays
        // null there.
        if (!(this instanceof CategoryFragment) && !(this instanceof RecentMainFragment)) {
            longClickPopupWindow = new FileLongClickPopup(getContext());
            longClickPopupWindow.setMenuClickListener(mMenuClickListener);
            longClickPopupWindow.setDismissListener(new LongClickPopupWindowBase.PopupWindowDismissListener() {
                @Override
                public void updateAfterPopupWindowDismiss() {
                    // Runs after the popup closes. It clears the popup flag, re-enables adapter
                    // invalidation, restores the detail view and resumes multi mode.
                    popupShown = false;
                    if (mAdapter != null) {
                        mAdapter.setSkipInvalidate(false);
                    }
                    onDetailVisibilityChanged(true);
                    onMultiModeStart();
                }
            });
        }

        isFromSecondarySource = HiDiskCommonUtil.isFromFilePicker(mFrom);
        isSecPickMode = HiDiskCommonUtil.isFromFileSecPicker(mFrom);
        // Sources 0 to 2 turn on the multi-select flag and source 3 sets isFromSourceThree. Any
        // other value changes neither.
        switch (browseSource) {
            case 0:
            case 1:
            case 2:
                inMultiSelectFlag = true;
                break;
            case 3:
                isFromSourceThree = true;
                break;
        }

        // Multi mode starts on only when the fragment was opened from the file picker.
        mIsInMultiMode = isFromSecondarySource;

        mRefreshEnabled = true;
        enableRefresh(true);
        contentLoader = new KeyDispatcher(this);
        // Registered here and removed in onDestroy, so the two calls must stay paired.
        CloudSyncManager.getInstance().addCallback(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        FileLog.info("FileBrowserFragment", "onCreateOptionsMenu");

        if (!isMenuEnabled()) {
            return;
        }
        super.onCreateOptionsMenu(menu, menuInflater);
        resetMenu(menu, menuInflater);
    }

    @Override
    public boolean onCtrlSingleLeftClick(MotionEvent motionEvent) {
        FileListManager.getInstance().setHasSelection(false);
        // In multi mode or picker mode this is handled as a plain single click. Otherwise the item
        // under the pointer has its selection toggled.
        if (mIsInMultiMode || isFromSecondarySource) {
            onSingleClick(motionEvent);
        } else {
            IndexedView indexedView = getDefaultPageInfo(
                    (int) motionEvent.getX(), (int) motionEvent.getY());
            // A click outside any valid item changes no selection, but the focus-change update
            // still runs.
            if (!isInvalidPosition(indexedView.index)) {
                int index = this.mLastClickPosition = indexedView.index;
                SelectionState selectionState = this.selectionHelper;
                if (selectionState != null) {
                    selectionState.toggleSelected(index);
                }
                focusedPosition = indexedView.index;
                scrollPreviewSmooth(focusedPosition);
                notifyDataSetChanged();
            }
            updateFocusChanged(1);
        }
        // Always consumes the event.
        return true;
    }

    @Override
    public void onDeleteRecycleList(RecycleOperationResult recycleOperationResult, boolean deleted) {
    }

    @Override
    public void onDestroy() {
        // The sync callback is removed before anything else is torn down, so no callback reaches a
        // half-destroyed fragment.
        CloudSyncManager.getInstance().removeCallback(this);
        super.onDestroy();

        if (this.mAdapter != null) {
            this.mAdapter.resetFileList();
            this.mAdapter = null;
        }

        CommonUtil.noop();
        releaseDialogs();

        // The watchers registered under this fragment's toString() key are removed before the
        // reference is dropped.
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver.removeWatchers(toString());
            fileObserver = null;
        }
        if (mPopupWindow != null) {
            mPopupWindow.clearRecycleBinListeners();
            mPopupWindow = null;
        }
        if (longClickPopupWindow != null) {
            longClickPopupWindow.removeFromWindow();
            longClickPopupWindow = null;
        }
        TipAnimatorHelper.cancelAnimator(mAnimatorSet);
        mAnimatorSet = null;
    }
    public int displayMode = 1;

    /**
     * Clears the selection flag, cancels any pending drag and dismisses tips before hit-testing.
     * It always returns true, so the double tap is consumed even when it lands on no item.
     */
    @Override
    public boolean onDoubleClick(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        dragCancelled = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        TipWindow.dismissAll();

        IndexedView touchedView = getDefaultPageInfo(x, y);
        // An invalid index goes on only in a StorageFragment, and only when the index is not -1.
        // Every other case ends here but still returns true, consuming the gesture.
        if (isInvalidPosition(touchedView.index)) {
            // Only storage items with a real index go on to be opened
            if (!(this instanceof StorageFragment) || touchedView.index == -1) {
                return true;
            }
            FileLog.warn("FileBrowserFragment", "storage file onDoubleClick");
        }

        // In split mode a double tap is handled as a single tap. The selection is not cleared and
        // no file is opened.
        if (isInSplitMode(getActivity(), this)) {
            onSingleClick(event);
            return true;
        }

        if (selectionHelper != null) {
            selectionHelper.clearSelection();
        }

        mLastClickPosition = touchedView.index;
        onFileEvent(touchedView);
        updateFocusChanged(1);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onDownLoadEnd(Bundle result) {

    }

    @Override
    public void onDownLoadProgress(Bundle result) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setSoftInputResize();
        } else {
            adjustSoftInputMode();
        }
    }

    @Override
    public void onGetRecycleList(RecycleListResult listResult) {

    }

    @Override
    public void onGetRecycleListSync(ArrayList<FileModel> fileModelList) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileLog.debug("FileBrowserFragment", "processOnItemClick1: " + position);
        dragCancelled = true;
        handleItemClick(parent, view, position, id, false, false);
    }

    public void onItemClick4ApkInstalled(View view, int position) {
        if (this.apkAdapter == null || position > this.apkAdapter.getCount()) {
            return;
        }
        FileItem fItem = (FileItem) this.apkAdapter.getItem(position);
        if (fItem == null) {
            return;
        }
        // Outside multi mode a tap opens the installed app. Inside multi mode it toggles the
        // item's check.
        if (!this.mIsInMultiMode) {
            openInstalledApk(fItem);
        } else {
            // If the row has no checkbox view, the item ends up unchecked whatever its earlier
            // state.
            boolean isChecked = false;
            HwCheckBox cb = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
            if (cb != null) {
                isChecked = !fItem.isChecked();
                cb.setChecked(isChecked, false);
            }
            fItem.setChecked(isChecked);
            this.apkAdapter.notifyDataSetChanged();
            if (this.mIsInMultiMode) {
                if (!isChecked) {
                    CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
                } else {
                    CommonUtil.announceForAccessibility(getString(StringResources.checked));
                }
            }

            int checkedCount = this.apkAdapter.getCheckedNumInMultiMode();
            // Select-all is true only when the checked count equals the adapter count. The title
            // and folder size are refreshed from that same count.
            this.isSelectAll = checkedCount == this.apkAdapter.getCount();
            updateMultiModeTitle(checkedCount);
            refreshFolderSize(AdapterType.InstalledApkListAdapter);
            refreshOptionsMenu();
        }
    }

    public void onItemClickFromDragSelect(AdapterView<?> parent, View view, int position, long id, boolean fromTouchWrapper) {
        handleItemClick(parent, view, position, id, true, fromTouchWrapper);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemLongClick(parent, view, position, id);
        FileLog.debug("FileBrowserFragment", "onItemLongClick: " + position);
        dragCancelled = false;
        if (isFromSecondarySource) {
            resetMultiModeView(view, position);
            return true;
        }

        if (isSecPickMode) {
            resetSelectionState(view, position);
            return true;
        }

        String defaultRootPath;
        // Whitelisted folders are compared by absolute path and all others by their resolved real
        // path. The root check below then compares against the locations' root in the matching form.
        if (StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath())) {
            defaultRootPath = mCurrFolder.getAbsolutePath();
        } else {
            defaultRootPath = PathUtils.getRealPath(mCurrFolder);
        }

        // A long press in the locations' root (not a folder: the storage root's files are selected as
        // any folder's) is ignored unless it comes from the category home recent list or a global
        // search. It still returns true, so the press is consumed.
        if (defaultRootPath != null && defaultRootPath.equals(ConfigConstants.p())
            && !this.mIsCategoryHomeRecentLongClick && !isGlobalSearch) {
            FileLog.info("FileBrowserFragment", "onItemLongClick !isGlobalSearch");
            return true;
        }

        // The list manager state decides the path. State 0 treats the press as a touch. State 11
        // selects and may start a drag. State 7 while searching moves to state 11 first. Any other
        // state only reports the source.
        int state = FileListManager.getInstance().getState();

        FileCache fileItem = (FileCache) (mAdapter != null ? mAdapter.getItem(position) : null);
        if (state == 0) {
            onItemTouch(view, position);
            updateRecentViews(view, true);
        } else if (11 == state) {
            // In state 11 an item that is already checked is not selected again, so its check is
            // not toggled off. File-picker callers are the exception and always reselect. A null
            // item is never selected, but multi-select mode is still switched on.
            if (fileItem != null && (!fileItem.isChecked() || HiDiskCommonUtil.isFromFilePicker(mFrom))) {
                selectItem(view, position);
            }
            setMultiSelectMode(true);
            updateRecentViews(view, true);
            if (!shouldSkipDragArea(defaultRootPath)) {
                startDragDelayed(getCurrView(), view, false, fileItem, false);
            }
        } else if (7 == state && isUnderSearch()) {
            // Order matters when leaving state 7. Old selections are cleared, then the page index
            // and state are set to 11 and the mode is exited, all before selecting. This leaves
            // the pressed item as the only selection.
            if (mAdapter != null) {
                mAdapter.clearAllSelections();
            }
            FileListManager.getInstance().setPageIndex(7);
            FileListManager.getInstance().updateCurrState(11);
            MenuModeManager.getInstance().getHandler(this).exitMode();
            selectItem(view, position);
            refreshMenu();
            setResultGone();
        }
        // Called on every path that reaches here. fileItem is null when there is no adapter.
        reportSource(fileItem);
        return true;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // In split mode with a loader, every key goes to the loader, including back. Otherwise
        // only KeyEvent.KEYCODE_BACK is handled here.
        if (LayoutUtils.splitModeEnabled && contentLoader != null) {
            return this.contentLoader.handleKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return keybackPressed(0);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events are handled only in split mode with a loader. Otherwise they are left
        // unconsumed.
        if (LayoutUtils.splitModeEnabled && contentLoader != null) {
            return this.contentLoader.handleKeyUp(keyCode, event);
        }

        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent event) {
        FileListManager.getInstance().setHasSelection(false);
        // Without an activity the press is not consumed, so other handlers can still receive it.
        if (getActivity() == null) {
            FileLog.error("FileBrowserFragment", "onLongPress getActivity is null");
            return false;
        }
        getActivity().getCurrentFocus();
        clearClickItemIdFromStack();

        IndexedView touchedView = getDefaultPageInfo((int) event.getX(), (int) event.getY());
        if (isInvalidPosition(touchedView.index)) {
            // Only storage items with a real index go on to be selected
            if (!(this instanceof StorageFragment) || touchedView.index == -1) {
                return true;
            }
            FileLog.warn("FileBrowserFragment", "storage file onLongPress");
        }

        // The touched index is stored as both the last click and the focused position before the
        // end event runs.
        performHaptic(touchedView.view, touchedView.index);
        setCurrViewFocusable(true);
        mLastClickPosition = touchedView.index;
        focusedPosition = touchedView.index;
        onFileEventEnd(touchedView);
        updateRecentViews(touchedView.view, true);
        updateFocusChanged(1);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        super.onMenuItemActionCollapse(item);
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
    }

    @Override
    public boolean onMouseRightClick(MotionEvent event) {
        // When checkInterval(300L) reports true, the right click is consumed with no action.
        if (BaseCommonUtil.checkInterval(300L)) {
            return true;
        }

        // Category pages and Samba paths under storage never get a context menu, but the event is
        // still consumed.
        if (this instanceof CategoryFragment) {
            return true;
        }

        if ((this instanceof StorageFragment) && mCurrFolder != null && mCurrFolder.getPath().contains(SambaUtil.getSambaRoot())) {
            return true;
        }
        // In multi mode no menu is shown, but the focus update below still runs.
        if (!this.mIsInMultiMode) {
            IndexedView touchedView = getDefaultPageInfo((int) event.getX(), (int) event.getY());

            Object adapter = getActiveAdapter();

            FolderInfo folderInfo = null;
            if (adapter instanceof ImagesSetAdapter) {
                ImagesSetAdapter istAdapter = (ImagesSetAdapter) adapter;
                Object item = istAdapter.getItem(touchedView.index);
                if (item instanceof FolderInfo) {
                    folderInfo = (FolderInfo) item;
                }
            }

            // The folder that stands for all items gets no context menu.
            if (folderInfo != null && folderInfo.isFolderForAll()) {
                return true;
            }

            FileCache fileCache = null;
            // On storage pages an index flagged invalid can still map to a FileCache. Marked,
            // my-file and clone paths get no menu. Any other invalid index falls through to the
            // blank-area branch below.
            if (isInvalidPosition(touchedView.index) && (this instanceof StorageFragment)) {
                if (mAdapter != null && mAdapter.getItem(touchedView.index) instanceof FileCache) {
                    fileCache = (FileCache) mAdapter.getItem(touchedView.index);
                }
                if (fileCache != null && (fileCache.isMarked() || fileCache.isMyFilePath() || fileCache.isClonePath())) {
                    return true;
                }
            }

            if (!isInvalidPosition(touchedView.index)) {
                // Right-clicking an item outside the current selection replaces the selection with
                // that item. Right-clicking an item already selected keeps the whole
                // multi-selection, so the menu acts on all of it.
                if (selectionHelper != null && !selectionHelper.isSelected(touchedView.index)) {
                    selectionHelper.clearSelection();
                    mLastClickPosition = touchedView.index;
                    scrollPreviewTo(mLastClickPosition);
                }
                notifyDataSetChanged();
                getAdapterItem(touchedView.index);
                if (mAdapter != null) {
                    mAdapter.setSkipInvalidate(true);
                }
                View point = UIUtil.addTouchPointView(event, touchedView.view, getContext());
                // The selection is copied with ArrayList.clone(), a shallow copy, so the menu
                // works on a fixed snapshot of which items were picked even if the live selection
                // changes while it is open.
                ArrayList<FileCache> list = (ArrayList<FileCache>) this.getSelectedFile().clone();
                if (isInSplitMode(getActivity(), this)) {
                    FileCache item = getFileAt(touchedView.index, list);
                    if (item != null) {
                        DetailsManager.getInstance().refreshDetailView(getActivity(), item, touchedView.index, this);
                    }
                }

                if (!list.isEmpty()) {
                    if ((this instanceof SearchFragment) && ((SearchFragment) this).isRecentlyDeletedMode()) {
                        View parentView =
                            UIUtil.addTouchPointView(event, (View) this.mRDRecyclerView.getParent(), this.getContext());
                        MouseRightClickManager.getInstance().showRecentlyDeletePop(this.getActivity(), parentView, event, this);
                        return true;
                    } else if (adapter instanceof InstalledApkListAdapter) {
                        MouseRightClickManager.getInstance().showAppPop(this.getActivity(), point, event, list.size(), this);
                        return true;
                    } else {
                        // The flag passed to showFilePop is true only when every selected file is
                        // bookmarked. One unbookmarked file, or one with a null path, makes it
                        // false.
                        int bookMarkCount = 0;
                        for (FileCache fileItem : list) {
                            if (fileItem.getFilePath() != null
                                && BookMarkManager.getInstance().isBookMarkedPath(fileItem.getFilePath())) {
                                bookMarkCount++;
                            }
                        }

                        if (((this instanceof SearchFragment)) && (adapter instanceof SearchFileAdapter)) {
                            isSearchView = true;
                        }
                        MouseRightClickManager.getInstance().showFilePop(point, event, list, this, bookMarkCount == list.size(), this);
                    }
                } else if (folderInfo != null) {
                    MouseRightClickManager.getInstance().showCategoryPop(getActivity(), point, event, folderInfo, this);
                } else {
                    FileLog.warn("FileBrowserFragment", "onMouseRightClick else");
                }
            } else {
                // On a blank area the list is redrawn only when clearSelection reports a change.
                // Only storage pages show the blank-area menu.
                if (selectionHelper != null && selectionHelper.clearSelection()) {
                    notifyDataSetChanged();
                }

                if (this instanceof StorageFragment) {
                    if (mAdapter != null) {
                        mAdapter.setSkipInvalidate(true);
                    }
                    View point = UIUtil.addTouchPointView(event, (ViewGroup) getCurrView().getParent(), getContext());
                    // With no current folder, an empty path is passed to the blank menu.
                    String currentPath = mCurrFolder != null ? mCurrFolder.getPath() : "";
                    MouseRightClickManager.getInstance().showBlankPop(getActivity(), point, event, currentPath, this);
                }
            }
        }
        updateFocusChanged(1);
        return true;
    }

    @Override
    public void onOfficeCreateItemClick(int type) {
        Intent intent = new Intent();
        int localType = 0;
        // Falls back to ConfigConstants.defaultPath when there is no current folder, its path is
        // null, or it is the root.
        String defaultPath =
            mCurrFolder == null || mCurrFolder.getPath() == null || mCurrFolder.getPath().equals(ConfigConstants.getRootPath()) ? ConfigConstants.defaultPath : mCurrFolder.getPath();
        // For a cloud-synced folder, the local directory is created, watched and scanned, and a
        // sync is started before the office app opens. Any failure here returns early, so no
        // document is created.
        if (mCurrFolder != null && CloudSyncManager.getInstance().isCloudFile(mCurrFolder.getPath())) {
            // Rebuilding the path from the parent and the name gives the same location as
            // mCurrFolder, obtained through FileUtils2.toFile.
            File createFile = FileUtils2.toFile(mCurrFolder.getParent() + File.separator + mCurrFolder.getName());
            final Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }
            try {
                boolean result = FileHelper.mkdirsChecked(createFile);
                if (!result) {
                    localDiskToast.showToast(StringResources.create_folder_failed, Toast.LENGTH_SHORT);
                    return;
                }
                String realpath = PathUtils.getRealPath(mCurrFolder);
                registerChangeFileListener(realpath);

                MediaScanHelper.scanSingleFile(activity, createFile.getParent());
                CloudSyncManager.getInstance().cloudSync2(false, true);
            } catch (NoSpaceException ns) {
                FileLog.error("FileBrowserFragment", " NoSpaceException");
                localDiskToast.showToast(StringResources.hint_no_enough_space, Toast.LENGTH_LONG);
                return;
            } catch (Exception e) {
                FileLog.error("FileBrowserFragment", "Exception");
                return;
            }
        }

        // Types 0 to 3 map to report codes 1 to 4. Only the PDF case sends no createPath. Any
        // other type leaves the intent without an action or component and reports 0.
        switch (type) {
            case 0:
                intent.setAction("CREATE_WP");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 1;
                break;
            case 1:
                intent.setAction("CREATE_SS");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 2;
                break;
            case 2:
                intent.setAction("CREATE_PG");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                intent.putExtra("createPath", defaultPath);
                localType = 3;
                break;
            case 3:
                intent.setAction("CREATE_PDF");
                intent.setClassName("com.hihonor.fileservice",
                    "com.hihonor.fileservice.filepreview.view.PreviewActivity");
                localType = 4;
                break;
            default:
                break;
        }

        ReportUtil.reportOperateOnly(localType);
        try {
            // If the target app is absent, the resulting ActivityNotFoundException is only logged,
            // and focus is cleared either way.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error("FileBrowserFragment", "start hnoffice error " + e.getMessage());
        }
        clearFileFocus();
    }

    @Override
    public void onOpenFile(int position) {
        onFileEvent(new IndexedView(position, null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return onMenuItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For funcIds 6, 10, 11 and 12, a true result from checkOperationAllowed blocks the action and
     * returns. Cases 2 and 3 record the default path and mark the cut/copy source after the
     * operation.
     */
    @Override
    public void onPopWindowItemClick(View view, int funcId, FileCache fileItem, FolderInfo folderInfo) {
        switch (funcId) {
            case 1:
                this.doOperation(6);
                break;
            case 2:
                this.doOperation(2);
                this.updateDefaultPath();
                this.markCutCopySource();
                break;
            case 3:
                this.doOperation(1);
                this.updateDefaultPath();
                this.markCutCopySource();
                break;
            case 4:
                setSelectAllMode(true);
                break;
            case 5:
                setSelectAllMode(false);
                break;
            case 6:
                boolean isLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.RENAME);
                if (isLimit) {
                    return;
                }
                this.procOptionMenuForRename(-1, fileItem);
                break;
            case 8:
                this.procOptionMenuForCompress(null);
                break;
            case 9:
                this.procOptionMenuForCompress(fileItem);
                break;
            case 10:
                boolean isShortCurLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.SHORTCUT);
                if (isShortCurLimit) {
                    return;
                }
                this.doShortCut(fileItem);
                break;
            case 11:
                boolean isPrivatizeLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.STRONGBOX);
                if (isPrivatizeLimit) {
                    return;
                }
                this.moveToStrongbox(fileItem);
                break;
            case 12:
                boolean isDrmLimit = checkOperationAllowed(fileItem, FileListManager.OperationType.OPEN);
                if (isDrmLimit) {
                    return;
                }
                if (fileItem != null) {
                    DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(), fileItem.getFile(), mViewHandler, localDiskToast, 1);
                }
                break;
            case 13:
                this.openFileOrDetail(fileItem, folderInfo);
                break;
            case 14:
                // In recently-deleted search mode, delete goes to the recycle bin dialog instead
                // of the normal delete operation.
                if (this instanceof SearchFragment && ((SearchFragment) this).isRecentlyDeletedMode()) {
                    RecycleBinManager.getInstance().setSelectAll(this.mIsInMultiMode);
                    RecycleBinManager.getInstance().showDeleteCompletelyDialog(null, this.getActivity(), mRDAdapter, (SearchFragment) this, false);
                    return;
                }
                doOperation(3);
                break;
            case 15:
                this.showNewFolderDialog();
                break;
            case 17:
                if (this instanceof SearchFragment && ((SearchFragment) this).isRecentlyDeletedMode()) {
                    RecycleBinManager.getInstance().notifyRestoreOrDelete(null, true, false, (SearchFragment) this);
                }
                break;
            case 19:
                startPrintOrConvertPdf();
                break;
            case 20:
                // The source type is 1 for items with cloud status and 0 otherwise, and it is set
                // before the folder is added.
                setSourceType(CloudUtils.hasCloudStatus(fileItem) ? 1 : 0,
                    FileListManager.OperationType.SETSOURCE);
                addSourceFolder(fileItem);
                break;
            case 21:
                eventKeyCtrlVPressed(null);
                break;
            case 22:
                uninstallApkFromFile();
                break;
            case 23:
                showAppDetailsSettings();
                break;
            case 24:
                procOptionMenuForSet(fileItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only when the page stack is not empty. Sorting and the pre-refresh
        // step still run, and the refresh flag is always cleared.
        if (isFromSecondarySource && needRefresh) {
            if (PageStackManager.getInstance().getItemCount() > 0) {
                forceRefresh = false;
                refreshList(false);
            }
            applySortSettings();
            onBeforeRefresh();
            this.needRefresh = false;
        }

        forwardState();
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.attachShowListener();
        }

        if (inputDialog2 != null && inputDialog2.isShowing()) {
            inputDialog2.attachShowListener();
        }

        // A password dialog still open on resume is closed rather than restored, unlike the input
        // dialogs above.
        PassWordInputDialog passwordDialog1 = passwordDialog;
        if (passwordDialog1 != null && passwordDialog1.isShowing()) {
            passwordDialog.dismiss();
        }

        // SCREEN_ORIENTATION_UNSPECIFIED releases any orientation lock.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        refreshViewInBrowserState();

        // isCompressed is static, so resuming any instance resets it for all of them.
        isCompressed = false;
        if (mCurrFolder != null && mCurrFolder.getPath() != null
            && StoragePathManager.getInstance().isInWhitelist(mCurrFolder.getPath()) && cloudSyncHelper != null) {
            // The label option is hidden only for whitelisted folders in a large window outside
            // pick mode.
            if (!this.isSecPickMode && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                cloudSyncHelper.hideLabelOption();
            }
        }
    }

    @Override
    public void onRevertRecycleList(RecycleOperationResult result, boolean isRestore) {
        sendCloudHandler(result, true, isRestore);
    }

    public void onScrollToTop() {

    }

    @Override
    public boolean onShiftSingleLeftClick(MotionEvent e) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) e.getX();
        int y = (int) e.getY();

        IndexedView view = getDefaultPageInfo(x, y);

        // Clicks outside a valid item are consumed without changing the selection.
        if (isInvalidPosition(view.index)) {
            return true;
        }

        updateFocusChanged(1);

        if (!mIsInMultiMode && !isFromSecondarySource) {
            int targetPosition = view.index;
            if (selectionHelper == null) {
                return true;
            }

            // With nothing selected, the clicked item becomes both the anchor and the only
            // selection.
            if (selectionHelper.selectedIds.isEmpty()) {
                focusedPosition = view.index;
                selectionHelper.setSelected(focusedPosition, true);
            } else if (selectionHelper.selectedIds.size() == 1 && selectionHelper.isSelected(view.index)) {
                FileLog.info("FileBrowserFragment", "onShiftSingleLeftClick same item.");
            } else {
                // 选中上次焦点位置与当前位置之间的全部有效条目
                for (int i = 0; i < getHeaderCount2(); i++) {
                    if (i <= Math.max(focusedPosition, targetPosition)
                            && i >= Math.min(focusedPosition, targetPosition) && !isInvalidPosition(i)) {
                        selectionHelper.setSelected(i, true);
                    } else {
                        selectionHelper.setSelected(i, false);
                    }
                }
            }
            scrollPreviewTo(view.index);
            notifyDataSetChanged();
            return true;
        }

        // Multi-select mode and the secondary source ignore shift-click but still consume the
        // event.
        return true;
    }

    @Override
    public boolean onSingleClick(MotionEvent e) {
        FileListManager.getInstance().setHasSelection(false);
        int x = (int) e.getX();
        int y = (int) e.getY();

        IndexedView view = getDefaultPageInfo(x, y);

        boolean isAutoFolder = false;
        FileCache currFileCache = null;

        // An empty or invalid spot clears the single-mode selection, but the adapter item at that
        // index is still checked so special entries (my-file, marked or clone paths) open.
        if (isInvalidPosition(view.index)) {
            if (selectionHelper != null && !mIsInMultiMode) {
                selectionHelper.clearSelection();
                focusedPosition = -1;
                notifyDataSetChanged();
            }

            if (getCurrentAdapter() instanceof FileListAdapter) {
                FileListAdapter adapter = (FileListAdapter) getCurrentAdapter();
                Object info = adapter.getItem(view.index);
                if (info instanceof FileCache) {
                    currFileCache = (FileCache) info;
                }
            }
            if (currFileCache != null
                    && (currFileCache.isMyFilePath() || currFileCache.isMarked()
                            || currFileCache.isClonePath())) {
                onFileEvent(view);
            }

            return true;
        }

        if (!mIsInMultiMode && !isFromSecondarySource) {
            if (getCurrentAdapter() instanceof ImagesSetAdapter) {
                ImagesSetAdapter adapter = (ImagesSetAdapter) getCurrentAdapter();
                Object info = adapter.getItem(view.index);
                if (info instanceof FolderInfo) {
                    isAutoFolder = ((FolderInfo) info).isFolderForAll();
                }
            }

            // Opening an all-files folder does not return here, so the code below also moves the
            // focus to it.
            if (isAutoFolder) {
                onFileEvent(view);
            }

            // 平板双列模式
            if (isSplitMode(getActivity(), this)) {
                // 如果是已选中,就当做跳转判断
                if (selectionHelper != null && selectionHelper.getFocusPosition() == view.index) {
                    onFileEvent(view);
                    return true;
                }
                focusedPosition = view.index;
                scrollPreviewTo(focusedPosition);
                setSelectedPosition(view.index);
                FileCache fileCache = getFileAt(view.index, null);
                if (fileCache != null) {
                    DetailsManager.getInstance()
                            .refreshDetailView(getActivity(), fileCache, view.index, this);
                }
                return true;
            }

            // Outside split mode a click only moves the focus. mLastClickPosition is recorded only
            // on this path.
            focusedPosition = view.index;
            mLastClickPosition = focusedPosition;
            scrollPreviewTo(focusedPosition);
            setSelectedPosition(view.index);
            updateFocusChanged(1);
            return true;
        } else {
            // In multi mode or from the secondary source every click goes straight to the file
            // event.
            onFileEvent(view);
        }
        return true;
    }

    /**
     * 同步结束回调方法
     */
    @Override
    public void onSyncEnd(Bundle bundle) {

        // Only the currently shown fragment is refreshed. If the category fragment is not cached,
        // nothing is registered.
        if (getActivity() instanceof FileManager) {
            Fragment current = ((FileManager) getActivity()).getCurrentFragment2();
            if (current instanceof PadBrowserFragment) {
                // pad只需要更新最近删除即可
                ((PadBrowserFragment) current).queryRecycleData();
            } else {
                // 查看是否在首页
                CategoryFragment categoryFragment = OriginalFileManager.getCategoryFragment();
                if (categoryFragment != null) {
                    categoryFragment.registerRecentDelete();
                }
            }
        }
    }

    /**
     * 同步进度回调方法
     *
     * @param bundle 数据包
     */
    @Override
    public void onSyncProgress(Bundle bundle) {
    }

    /**
     * 标签处理完成的回调方法
     *
     * @param imageView 图像视图
     * @param position 位置
     * @param fileCache 文件缓存
     */
    @Override
    public void onTagProcessed(View imageView, int position, FileCache fileCache) {
    }

    /**
     * 缩略图生成完成的回调方法
     *
     * @param bundle 数据包
     */
    @Override
    public void onThumbnailCreated(final Bundle bundle) {
        boolean splitMode = isSplitMode(getActivity(), this);
        // Thumbnail updates are dropped unless the feature is enabled or the screen is in split
        // mode. Handling runs off the UI thread.
        if (!isFeatureEnabled() && !splitMode) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                onThumbnailCreated2(bundle);
            }
        });
    }

    /**
     * 打开已安装的应用
     */
    public void openInstalledApk(FileItem fileItem) {
        final Context context = getActivity();

        if (context == null) {
            return;
        }
        if (fileItem == null) {
            FileLog.error("FileBrowserFragment", "openInstalledApk");
            Toast.makeText(context, StringResources.open_failure_msg,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Repeated fast calls are ignored, so a double tap launches once.
        if (!BaseCommonUtil.isRepeatedCall()) {
            // Launching this file manager itself drops the cached category fragment.
            if (fileItem.getApkPackageName().equals(
                    "com.hihonor.filemanager")) {
                // the App is the FileManager itself
                OriginalFileManager.setCategoryFragment(null);
            }

            Intent intentApkLauncher = context.getPackageManager()
                    .getLaunchIntentForPackage(
                            fileItem.getApkPackageName());
            if (intentApkLauncher == null) {
                FileLog.error("FileBrowserFragment", "openInstalledApk get launch intent = null");
                Toast.makeText(context, StringResources.launch_failure_msg,
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(intentApkLauncher);
                } catch (Exception e) {
                    FileLog.error("FileBrowserFragment", "openInstalledApk Exception");
                    Toast.makeText(context, StringResources.launch_failure_msg,
                            Toast.LENGTH_SHORT).show();
                }
                // The source is reported whenever a launch intent was found, even if starting it
                // threw.
                ReportUtil.reportSourceSuffix(
                        ReportParamCache.getInstance().
                                getParam(990360023).
                                putParam("suffix", "apk"));
            }
        } else {
            FileLog.info("FileBrowserFragment", "in fastClick");
        }
    }

    /**
     * 云端文件列表处理
     *
     * @param task 任务
     */
    public void operateCloudList(FileTask task) {
        ArrayList<FileModel> delList = task.getCloudModels();
        // Flag 2 is added only when the task has no cloud models. A non-empty cloud list returns
        // without touching the flags.
        if (delList != null && delList.size() >= 1) {
            return;
        }
        RecycleBinManager.getInstance().addFlags(2);
    }

    /**
     * 拆分本地与云端文件后执行删除或还原
     *
     * @param task 任务
     */
    public void operateCommonFileList(FileTask task) {
        HashMap<String, ArrayList<FileCache>> dataMap =
                RecycleBinManager.getInstance().splitCloudAndLocal(task.getFiles());
        ArrayList<FileCache> localList = dataMap.get("LocalDatas");
        ArrayList<FileCache> cloudList = dataMap.get("CloudDatas");
        if (HiDiskCommonUtil.isEmptyList(localList) && HiDiskCommonUtil.isEmptyList(cloudList)) {
            FileLog.info("FileBrowserFragment",
                    "recent delete operateCommonFileList the list of files to be operated on is empty");
            return;
        }
        getActivity();
        // Offline, cloud items are removed and only local items are processed. If no local items
        // remain, nothing runs.
        if (!CommonUtil.isNetworkConnected() && cloudList.size() > 0) {
            FileLog.info("FileBrowserFragment",
                    "recent delete operateCommonFileList cloud disk file not empty without internet");
            // 提示删除云盘文件需要网络连接
            ToastUtils.showResToastWithDefaultContext(
                    StringResources.not_deal_cloud_file_network_disconnected, Toast.LENGTH_SHORT);
            // 云文件不能处理
            cloudList.clear();
            if (HiDiskCommonUtil.isEmptyList(localList)) {
                FileLog.info("FileBrowserFragment", "recent delete operateCommonFileList the selected"
                        + " local file is empty");
                return;
            }
        }
        final ArrayList<FileCache> finalLocalList = localList;
        final ArrayList<FileCache> finalCloudList = cloudList;

        // Created on the calling thread, so that thread needs a Looper. The follow-up work runs
        // there after the background paste or restore has finished.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (finalCloudList.size() > 0) {
                    operateCloudList(task);
                }
                if (finalLocalList.size() > 0) {
                    operateLocalList(task, mRecycledProgressDialog);
                }
                if (mIsFromMenuOrDialog) {
                    CommandStack.getInstance().clear();
                    mIsFromMenuOrDialog = false;
                    clearFileFocus();
                }
            }
        };
        // The progress dialog is set up and the split lists are stored on the task before the work
        // is submitted, because operateLocalList reads task.getLocalFiles().
        dealRecycledProgressDialog(task);
        task.setLocalFiles(localList).setCloudFiles(cloudList);
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                runPasteRestore(FileBrowserFragment.this, task, localList, cloudList);
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public boolean syncLock() {
                return false;
            }
        });
    }

    public void operateLocalList(FileTask task, ProgressDialogWrapper progressDialogWrapper) {
        // A task without local files only adds flag 1.
        if (task.getLocalFiles() == null) {
            RecycleBinManager.getInstance().addFlags(1);
            return;
        } else {
            if (task.isRestore()) {
                // Only one restore thread runs at a time; any earlier one is cancelled first.
                if (mRestoreThread != null) {
                    mRestoreThread.cancel();
                    mRestoreThread = null;
                }
                mRestoreThread = new RecentRestoreThread(mRecentlyDeletedHandler, true, task);
                mRestoreThread.start();
            } else {
                // Deleting clears the undo stack and the per-folder delete state before retrying
                // through the delete manager.
                CommandStack.getInstance().clear();
                DeleteThread.setDeleteFolderFiles(0, null);
                DeleteManager.getInstance().retryDelete(this, mDeleteHandler, progressDialogWrapper, task);
            }
        }
    }

    @Override
    public void onPause2() {
        // Preview mode is switched off before the base class pauses.
        setPreviewMode(false);
        super.onPause2();
    }

    public final void dealRecycledProgressDialog(FileTask task) {
        if (!task.isShowProgress()) {
            FileLog.info("FileBrowserFragment", "recent delete dealRecycledProgressDialog not need show progress");
            return;
        }
        // Progress state is reset before a new dialog is bound. The dialog starts at 0 of 0, and
        // the finish callback is registered so completion can close it.
        RecentlyDeleteProgressManager.getInstance().reset();
        mRecycledProgressDialog = RecentDeleteDialogUtils.createDeleteProgressDialog(getActivity(),
                task, this);
        if (mRecycledProgressDialog != null) {
            mRecycledProgressDialog.show();
            mRecycledProgressDialog.setTotalAndProgressForRecycled(0, 0);
            mRecycledProgressDialog.setMessageText(
                    getContext().getString(
                            task.isRestore() ? StringResources.dialog_restoring : StringResources.dialog_delete));
            HiDiskCommonUtil.setRecycledDialog(
                    RecentlyDeleteProgressManager.getInstance()::notifyFinishProgress);
            RecentDeleteDialogUtils.setProgressDialog(mRecycledProgressDialog);
        }
    }


    /**
     * The source depends on the view mode: the viewer tab, the samba file, the list adapter or the
     * search adapter. The result may be null.
     */
    @Nullable
    public final FileCache getItemByPosition(int position) {
        if (isFileViewerView) {
            return (FileCache) mTabsAdapter.getFileInfo();
        } else if (isFileSambaViewerView) {
            return HiDiskCommonUtil.getCurrentFile();
        } else if (!isSearchView()) {
            // StorageFragment positions are shifted past its headers: by getHeaderOffset() when a
            // cloud header exists, otherwise by 1. For example, position 0 maps to adapter item 1.
            return this instanceof StorageFragment
                    ? ((FileCache) mAdapter.getItem(position + (this.mAdapter.isCloudHeaderVisible()
                    ? ((StorageFragment) this).getHeaderOffset()
                    : 1)))
                    : (FileCache) mAdapter.getItem(position);
        } else {
            return (FileCache) mSearchAdapter.getItem(position);
        }
    }

    /**
     * Only StorageFragment compares canonical paths, so "." and ".." segments resolve. Other
     * fragments always return true, and an IOException returns false.
     */
    public final boolean isParentOfCurrentFolder(File file) {
        try {
            if (this instanceof StorageFragment) {
                return mCurrFolder.getCanonicalPath().equals(file.getParentFile().getCanonicalPath());
            }
            return true;
        } catch (IOException e) {
            // java.io.IOException异常捕获处理
            return false;
        }
    }

    // 生成重命名菜单选项
    public final void procRenameMenu(FileCache file) {
        procOptionMenuForRename(0, file);
    }

    // 设置“设为”菜单项的可见性
    public final void procSetAsMenu(MimeType operationState, FileCache file, Menu menu) {
        // "Set as" shows only for local files: audio that can be a ringtone, or a usable image.
        // Every other kind hides it.
        if (operationState.isAudio()) {
            if (FileHelper.canSetRingtone(file)) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as,
                        file != null && !file.isFromDalneTia());
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
            }
        } else if (operationState.isImage()) {
            boolean isFileUsable = FileHelper.isFileUsable(file);
            if (isFileUsable) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as,
                        file != null && !file.isFromDalneTia());
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
            }
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_as, false);
        }
    }

    /**
     * 更新键盘操作后的焦点
     *
     * @param isMovedToLast 是否移动了最后一个
     */
    public void updateFocusView(boolean isMovedToLast) {
        if (selectionHelper == null) {
            return;
        }
        ViewGroup currentViewGroup = getCurrentViewGroup();
        int index = selectionHelper.getFocusPosition();
        // A negative focus position means nothing is focused, so no scroll happens.
        if (currentViewGroup != null && index >= 0) {
            scrollToPosition4(currentViewGroup, index, isMovedToLast);
        }
    }

    /**
     * 定位到Zip的位置
     *
     * @param view 视图
     */
    public final void restoreZipPosition(View view) {
        if (zipFilePath == null || mAdapter == null) {
            return;
        }
        ArrayList<FileCache> list = mAdapter.getFileList();
        FileLog.info("FileBrowserFragment", "updateUiAfterQueryForZip fileList size : " + list.size());
        // Only the first entry matching the trimmed zip path is stored as the navigation position.
        for (int i = 0; i < list.size(); i++) {
            if (zipFilePath.trim().equals(list.get(i).getFilePath())) {
                storeNaviPosition(i);
                FileListManager.getInstance().updateCurrState(0);
                break;
            }
        }
    }

    /**
     * 点击百度网盘icon的逻辑
     */
    public void procBaiduNetDiskClick() {
        FileLog.info("FileBrowserFragment", "procBaiduNetDiskClick");
        final Context context = getContext();
        boolean isInstalled = BaseCommonUtil.isPackageInstalled(context, "com.baidu.netdisk");
        Resources resources = getResources();
        // If the net-disk app is installed, its view intent is opened. Otherwise a dialog offers
        // to open its listing in the app market.
        if (isInstalled) {
            // 跳转到百度网盘
            FileLog.info("FileBrowserFragment", "jump to BaiduNetDisk");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.baidu.netdisk");
                intent.setData(Uri.parse("bdnetdisk://n/action.arouter?sc=honor&page=filetab&routo=WXtorPXPddpUjtMD%2FmkPyX6CD5IOIrbUk3jaIXvpREs%2FSp2idiDS2hI1YoL0yZoZBBP8m8Xi%2BQ"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error("FileBrowserFragment", "baidu_netdisk ActivityNotFoundException");
            }
        } else {
            FileLog.info("FileBrowserFragment", "BaiduNetDisk is not installed");
            // 弹出提示框
            String title = String.format(resources.getString(StringResources.download_app),
                    resources.getString(StringResources.baidu_net_disk));
            String content = String.format(resources.getString(StringResources.prompts_content),
                    resources.getString(StringResources.baidu_net_disk));
            AlertDialog dialog =
                    new AlertDialog.Builder(getActivity(), 33948078)
                            .setTitle(title)
                            .setMessage(content)
                            .setPositiveButton(
                                    resources.getString(StringResources.click_download),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FileLog.info("FileBrowserFragment", "click to download");
                                            // 跳转到荣耀市场
                                            if (BaseCommonUtil.isPackageInstalled(context,
                                                    "com.hihonor.appmarket")) {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setPackage("com.hihonor.appmarket");
                                                intent.setData(Uri.parse("market://details?id=com.baidu.netdisk"));
                                                startActivity(intent);
                                            } else {
                                                FileLog.error("FileBrowserFragment", "Honor market is not installed");
                                            }
                                        }
                                    })
                            .setNegativeButton(
                                    resources.getString(StringResources.cloud_diglog_btn_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FileLog.info("FileBrowserFragment", "click cancel");
                                        }
                                    })
                            .create();
            dialog.show();
            // AlertDialog creates its buttons only when shown, so the colour is set after show().
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(ColorIds.white));
        }
    }

    /**
     * 处理Talkback 模式下点击操作无Toast的情况
     *
     * @param belong 宣读文字
     * @param checked 是否选中
     */
    public void procCAVV4ItemClick(boolean belong, boolean checked) {
        // An announcement is made only when belong is true; checked picks the text.
        if (belong) {
            if (checked) {
                CommonUtil.announceForAccessibility(getString(StringResources.checked));
            } else {
                CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            }
        }
    }

    /**
     * 选择空文件时，不显示对应菜单选项
     *
     * @param menu 菜单
     */
    public void procEmptyFileMenu(Menu menu) {
        // The multi-select group stays visible but disabled, so its items show greyed out while
        // the single-file actions are hidden.
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_uninstall, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_app_info, false);
        // It is enabled and then hidden; both calls apply.
        MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_select_button, true);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_bookmark_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_always_download_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_save_as_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_setsource, false);
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);

    }

    /**
     * 获取解压到的目标路径
     * 
     * @param prePath: 解压目标目录前缀
     * @param extractedFile: 解压之后的文件
     * @param needSuffix: 是否需要后缀
     * 
     * @return 解压文件的目标路径
     */
    public String procExtractTargetPath(String prePath, File extractedFile,
            boolean needSuffix) {
        String fileName = "";
        // With needSuffix the display name is cut at its last underscore. For example, prePath
        // "/a" and "photos_1" give "/a/photos".
        if (needSuffix) {
            String strFileName = FileHelper.getDisplayName(extractedFile, "");
            fileName = strFileName.substring(0, strFileName.lastIndexOf("_"));
        } else {
            fileName = FileHelper.getDisplayName(extractedFile, "");
        }
        String targetPath = prePath + File.separator + fileName;
        return targetPath;
    }

    /**
     * 书签操作完成后的处理
     */
    public void procFinishBookmark() {
        cancelMultiMode();
        procForwardState();

        refreshSearchView(false);
    }

    public void procFinishLabel(Message msg) {
        cancelMultiMode();
        procForwardState();
    }

    /**
     * 处理状态逻辑
     */
    @Override
    public void procForwardState() {
        // State 13, or a previous state of 1 or 2, resets the state to 0. Any other case steps
        // forward.
        if (FileListManager.getInstance().getState() == 13) {
            FileListManager.getInstance().updateCurrState(0);
        } else {
            int state = FileListManager.getInstance().getLastState();
            if (state == 1
                    || state == 2) {
                FileListManager.getInstance().updateCurrState(0);
            } else {
                FileListManager.getInstance().forwardState();
            }
        }
    }

    /**
     * 点击iCloud入口的逻辑
     */
    public void procICloudClick() {
        if (AppInfo2.isICloudAvailable(getContext())) {
            FileLog.info("FileBrowserFragment", "procICloudClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL is chosen by DeviceFeatures.isNotSupported() and passed as a query
                // parameter to an explicit browser activity.
                String icloudUrl =
                        DeviceFeatures.isNotSupported()
                                ? "https://www.icloud.com/"
                                : "https://www.icloud.com.cn";
                intent.setData(Uri.parse("hnbrowser://com.honor.browser/icloudpage")
                        .buildUpon()
                        .appendQueryParameter("url", icloudUrl)
                        .build());
                intent.setPackage("com.honor.browser");
                intent.putExtra("callerPkg", HiDiskCommonUtil.getAppPackageName());
                intent.setClassName("com.honor.browser",
                        "com.honor.browser.icloud.view.ICloudWebPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception exception) {
                // A launch failure and an unavailable service both go to the same fallback.
                procICloudClickException();
            }
        } else {
            procICloudClickException();
        }
    }
    private static final String TAG = "FileBrowserFragment";

    public View mHeaderView;

    public boolean mIsDragAllowed = false;

    /**
     * The dialog appears only when the browser package is installed and is either too old or
     * disabled; in every other case the method only logs and returns. The version check runs
     * first, so a browser that is both outdated and disabled gets the upgrade dialog.
     */
    public void procICloudClickException() {
        FileLog.i(TAG, "procICloudClickException");

        final Context context = getContext();
        final Resources res = getResources();

        String title = null;
        String content = null;
        String positiveText = null;
        // Declared final because the anonymous click listener reads it; every branch that reaches
        // the dialog assigns it exactly once.
        final boolean needUpgrade;

        if (BaseCommonUtil.isPackageInstalled(context, "com.honor.browser")
                && !AppInfoUtil.isBrowserVersionSupported(context)) {
            title = res.getString(R.string.upgrade_browser);
            content = String.format(res.getString(R.string.upgrade_browser_content),
                    res.getString(R.string.browser));
            positiveText = res.getString(R.string.go_to_upgrade);
            needUpgrade = true;
        } else if (BaseCommonUtil.isPackageInstalled(context, "com.honor.browser")
                && AppInfoUtil.isPackageDisabled(context,
                "com.honor.browser")) {

            title = res.getString(R.string.enable_browser);
            content =
                    String.format(res.getString(R.string.enable_browser_content),
                            res.getString(R.string.browser), res.getString(R.string.browser));
            positiveText = res.getString(R.string.go_to_enable);
            needUpgrade = false;
        } else {
            FileLog.e(TAG, "procICloudClick Error scenario");
            return;
        }

        // 33948078 is the dialog theme resource id
        AlertDialog alertDialog =
                new AlertDialog.Builder(getActivity(), 33948078)
                        .setTitle(title).setMessage(content)
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FileLog.i(TAG, "click to positive");
                                // The upgrade path opens the store page through ACTION_VIEW,
                                // pinned to the store package; if that package is absent, the
                                // click only logs and nothing opens.
                                if (needUpgrade) {
                                    if (BaseCommonUtil.isPackageInstalled(context,
                                            "com.hihonor.appmarket")) {

                                        Intent intent =
                                                new Intent(Intent.ACTION_VIEW);
                                        intent.setPackage("com.hihonor.appmarket");
                                        intent.setData(
                                                Uri.parse("market://details?id=com.honor.browser"));
                                        startActivity(intent);
                                    } else {
                                        FileLog.e(TAG, "Honor market is not installed");
                                    }
                                } else {
                                    // Any exception while opening the app-details settings page is
                                    // logged and swallowed, so the dialog just closes.
                                    try {
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:com.honor.browser"));
                                        // The settings page is started in a new task rather than
                                        // on top of this fragment's task.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        FileLog.e(TAG, "Failed to jump to enable page");
                                    }
                                }
                            }
                        }).setNegativeButton(
                                res.getString(R.string.cloud_diglog_btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FileLog.i(TAG, "click cancel");
                                    }
                                })
                        .create();
        alertDialog.show();
        // AlertDialog buttons exist only after show(), so the button colour has to be set after
        // that call and not on the builder.
        final Button okBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okBtn.setTextColor(res.getColor(R.color.white));
    }

    /**
     * Builds the menu for a multi-selection. Entries that act on one item (rename, details, set
     * as, shortcut, open type) are hidden and share is shown. updateLoginMenu(menu, false) runs
     * whether or not videos are selected.
     */
    public void procMutilFileMenuDetail(Menu menu, FileStatistics fileStatistics) {
        int apkCount = fileStatistics.getApkCount();
        int videoCount = fileStatistics.getVideoCount();

        MenuHelper.setMenuGroupVisible(menu, R.id.menu_group_multi, true);
        MenuHelper.setMenuGroupEnabled(menu, R.id.menu_group_multi, true);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_rename_button, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_category_details, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_uninstall, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_app_info, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_select_button, false);

        MenuHelper.setMenuGroupVisible(menu, R.id.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuGroupEnabled(menu, R.id.menu_group_multisingle_overflow, true);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_share_button, true);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, false);

        if (videoCount > 0) {
            updateLoginMenu(menu, false);
        } else {
            // With no video but at least one APK selected, the upload entry is shown but disabled.
            if (apkCount > 0) {
                MenuHelper.setMenuItemVisible(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), true);
                MenuHelper.setMenuItemEnabled(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), false);
            }
            updateLoginMenu(menu, false);
        }

        MenuHelper.setMenuItemVisible(menu, R.id.menu_set_as, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_move_to_strongbox, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_shortcut, false);

        MenuHelper.setMenuItemEnabled(menu, R.id.menu_rename, false);

        MenuHelper.setMenuItemEnabled(menu, R.id.menu_details, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);

        MenuHelper.setMenuItemVisible(menu, R.id.menu_details, false);
        MenuHelper.setMenuItemVisible(menu, R.id.menu_open_type, false);

        List<FileCache> checkedItems = (List<FileCache>) getMultiChoiceAdapter().getCheckedSelectedInMultiMode();

        // Printing is offered only when every checked item supports it
        boolean isSupportPrint = false;
        // A null or empty selection leaves printing off; the scan stops at the first item that
        // fails the check.
        if (checkedItems != null && checkedItems.size() > 0) {
            isSupportPrint = true;
            for (FileCache fileCache : checkedItems) {
                if (!HiDiskCommonUtil.isRecentFile(fileCache)) {
                    isSupportPrint = false;
                    break;
                }
            }
        }
        // Sort position 11 hides printing whatever the selection is. In that position the copy
        // action also uses the button entry instead of the menu entry.
        if (getCurrSortPosition() != 11
                && HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                && isSupportPrint) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, true);
            setMenuDesc(menu);
        } else {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
        }

        MenuHelper.setMenuItemTitle(menu, R.id.menu_compress_button, R.string.compress);
        if (getCurrSortPosition() == 11) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy, false);
        }

        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark_button, false);
        MenuHelper.setMenuItemShowAsAction(menu, R.id.menu_bookmark_button, false);

        // Visibility depends only on the image count.
        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark,
                isValidMenuId(fileStatistics.getImageCount()));
        // The title switches to "remove" only when the two counts are equal and non-zero. For
        // example, 3 and 3 gives the remove title, while 0 and 0, or 3 and 2, gives the add title.
        boolean isChecked = fileStatistics.getImageCount() != 0
                && fileStatistics.getImageCount() == fileStatistics.getFolderCount();
        FileLog.i(TAG, "show cancel fav icon:" + isChecked);
        MenuHelper.setMenuItemTitle(menu, R.id.menu_bookmark,
                isChecked ? R.string.hidisk_menu_delete_favorite_new
                        : R.string.hidisk_menu_favorite_new);

        MenuHelper.setMenuItemDescription(menu, R.id.menu_bookmark,
                isChecked ? R.string.hidisk_menu_delete_favorite_new_btn
                        : R.string.hidisk_menu_favorite_new_btn);
    }

    /**
     * Execute the corresponding event of bookmark button.
     *
     * @param fileCache Current file to bookmark.
     */
    public void procOptionMenuForBookmark(FileCache fileCache) {
        // Single item: it must be cloud-only or exist locally. If the handler reports the click as
        // handled, finishing is left to the removal callback; otherwise the method falls through
        // and finishes at once. A missing local file also finishes at once.
        if (fileCache != null) {
            File file = fileCache.getFile();

            if (CloudUtils.isCloudOnlyCache(fileCache) || checkFileExist(file, fileCache.isFile())) {
                BookMarkMenuHandler bookMarkMenuHandler = new BookMarkMenuHandler();
                bookMarkMenuHandler.setRemoveCallBack(this::procFinishBookmark);
                if (bookMarkMenuHandler.onMenuItemClick(getActivity(), file, null)) {
                    return;
                }
            }
        } else if (mIsInMultiMode || mIsInSelectMode) {
            // No single item while in multi or select mode: the selection is removed and finishing
            // runs through the callback.
            onBookmarkRemoved(this::procFinishBookmark);
            return;
        }

        procFinishBookmark();
    }

    /**
     * Compresses the selection, or decompresses a single archive file.
     *
     * @param fileCache file to compress or decompress.
     */
    public void procOptionMenuForCompress(FileCache fileCache) {
        // Only a regular file whose extension is zip, rar or 7z gets operation 10. Directories,
        // other extensions, a null item and a null file all get operation 9.
        if (fileCache != null) {
            File compressFile = fileCache.getFile();
            if (compressFile != null) {
                // The extension is lower-cased before the compare, so "Backup.ZIP" yields "zip".
                String extension =
                        HiDiskCommonUtil.getFileExtension(compressFile).toLowerCase(Locale.getDefault());
                if (fileCache.isFile() && (extension.equals("zip")
                        || extension.equals("rar") || extension.equals("7z"))) {
                    doOperation(10);
                } else {
                    doOperation(9);
                }
            } else {
                doOperation(9);
            }
        } else {
            doOperation(9);
        }
    }

    /**
     * @param fileCache Current file to view detail Info.
     */
    public void procOptionMenuForDetail(FileCache fileCache) {
        // Does nothing when there is no item or the fragment has no activity.
        if (fileCache == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FileDetailsMenu fileDetailsMenu = new FileDetailsMenu(fileCache, this);
        fileDetailsMenu.onMenuItemClick(activity, fileCache.getFile(), null);
    }

    /**
     * Execute the corresponding event of label button.
     *
     * @param fileCache select files need to choose labels
     */
    public void procOptionMenuForLabel(FileCache fileCache) {
        // Single item: it must be cloud-only or exist locally. Its path is sent as a one-element
        // list to the label screen with request code 122.
        if (fileCache != null) {
            File file = fileCache.getFile();
            if (CloudUtils.isCloudOnlyCache(fileCache) || checkFileExist(file, fileCache.isFile())) {
                reportCloudParam();
                Intent intent = new Intent(getActivity(), LabelOperateActivity.class);
                intent.putExtra("key_from", "isFromGlobalCollection");
                String[] paths = new String[1];
                paths[0] = fileCache.getFilePath();
                ArrayList<String> filePathList =
                        new ArrayList<>(Arrays.asList(paths));
                intent.putExtra("filePathList", filePathList);
                try {
                    startActivityForResult(intent, 122);
                } catch (ActivityNotFoundException exception) {
                    FileLog.e(TAG, "procOptionMenuForLabel error");
                }
            }
        } else if (mIsInMultiMode || mIsInSelectMode) {
            // No single item while in multi or select mode starts labelling for the whole
            // selection. A null item outside these modes does nothing.
            startMultiLabel();
            return;
        }
    }

    /**
     * Execute the corresponding event of rename button.
     */
    public void procOptionMenuForRename(int menuId, FileCache fileCache) {
        // Cloud-disk and Samba entries skip the local existence check. A missing local file logs
        // and returns without a dialog, and a null item does nothing. The dialog created here is
        // kept in mFileActionDialog.
        if (fileCache != null) {
            File file = fileCache.getFile();
            boolean isFile = fileCache.isFile();
            if (!fileCache.isFromDalneTia()
                    && !fileCache.isSambaFile()
                    && !checkFileExist(file, isFile)) {
                FileLog.w(TAG, "procOptionMenuForRename file error");
                return;
            }
            mFileActionDialog = createFileActionDialog(fileCache, getString(R.string.rename),
                    0, fileCache.getPosition());
        }
    }

    /**
     * Execute the corresponding event of setAs button.
     *
     * @return true if a file was given, false otherwise.
     */
    public boolean procOptionMenuForSet(FileCache fileCache) {
        // Returns true for any non-null item, including when the file is missing or its resolved
        // kind is neither audio nor image. The search view is refreshed in all those cases
        // as well.
        if (fileCache != null) {
            File file = fileCache.getFile();
            boolean isFile = fileCache.isFile();
            if (checkFileExist(file, isFile)) {
                // 如果文件存在，则执行后续操作
                MimeType operationState = FileTypeResolver.getOperationState(file);
                Activity activity = getActivity();
                // The handler is chosen from the kind resolved for the file: audio uses the
                // ringtone handler and an image the attach-image handler.
                if (operationState.isAudio()) {
                    SetRingtoneMenuHandler ringtoneMenuHandler =
                            new SetRingtoneMenuHandler(activity);
                    ringtoneMenuHandler.onMenuItemClick(activity, file, null);
                } else if (operationState.isImage()) {
                    AttachImageMenuHandler attachImageMenuHandler =
                            new AttachImageMenuHandler(activity);
                    attachImageMenuHandler.onMenuItemClick(activity, file, null);
                }
            }
            refreshSearchView(false);
            return true;
        }
        return false;
    }

    /**
     * process shortcut
     *
     * @param fileCache file cache object.
     */
    public void procOptionMenuForShortCut(FileCache fileCache) {
        // The thumbnail is loaded into a view that is never attached and is used only to read its
        // drawable. A null item does nothing.
        if (fileCache != null) {
            HwImageView imageView = new HwImageView(getActivity());
            loadThumbnail(fileCache, imageView);
            if (fileCache.isApk()) {
                BitmapDrawable herder = FileHelper.getExeIconDrawable(getContext());
                // Stays null when no executable icon is available; the shortcut is still created
                // for the APK in that case.
                Bitmap headerBitmap = null;

                if (herder != null) {
                    headerBitmap = herder.getBitmap();
                }
                ShortcutMenu shortcutMenu =
                        new ShortcutMenu(getActivity(), fileCache.getFile(), headerBitmap);
                shortcutMenu.onMenuItemClick(getActivity(), fileCache.getFile(), null);
                cancelMultiMode();
                procForwardState();
            } else if (fileCache.getFileType() == 0) {
                // File type 0 goes to the cancelable task and leaves multi mode and the forward
                // state untouched here.
                FileLog.i(TAG, "start IMAGE PROCESS");
                runCancelableTask(fileCache);
            } else {
                Drawable drawable = imageView.getDrawable();
                Bitmap createBitmapFormDrawable;
                if (drawable == null) {
                    createBitmapFormDrawable = null;
                    FileLog.i(TAG, "ShortCut drawable = null");
                } else if (drawable instanceof BitmapDrawable) {
                    createBitmapFormDrawable = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable instanceof LayerDrawable) {
                    // Takes layer 1, so the layer drawable must have at least two layers. Only a
                    // vector drawable in that slot is rasterized; any other kind gives a null
                    // bitmap.
                    Drawable keyDrawable = ((LayerDrawable) drawable).getDrawable(1);
                    if (keyDrawable instanceof VectorDrawable) {
                        // Vectors are drawn at their intrinsic size into an ARGB_8888 bitmap. A 24
                        // x 24 icon takes 24 * 24 * 4 = 2304 bytes. A zero or negative intrinsic
                        // size makes createBitmap throw.
                        createBitmapFormDrawable =
                                Bitmap.createBitmap(keyDrawable.getIntrinsicWidth(),
                                keyDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvasCreateFromDrawable = new Canvas(createBitmapFormDrawable);
                        keyDrawable.setBounds(0, 0, canvasCreateFromDrawable.getWidth(),
                                canvasCreateFromDrawable.getHeight());
                        keyDrawable.draw(canvasCreateFromDrawable);
                    } else {
                        createBitmapFormDrawable = null;
                    }
                } else if (drawable instanceof VectorDrawable) {
                    createBitmapFormDrawable =
                            Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvasCreateFromDrawable = new Canvas(createBitmapFormDrawable);
                    drawable.setBounds(0, 0, canvasCreateFromDrawable.getWidth(),
                            canvasCreateFromDrawable.getHeight());
                    drawable.draw(canvasCreateFromDrawable);
                } else {
                    Resources resources = getRes();
                    if (resources != null) {
                        // The cast assumes this resource decodes to a bitmap drawable.
                        BitmapDrawable drawableUnknown =
                                (BitmapDrawable) resources.getDrawable(
                                R.drawable.hidisk_icon_unknown_grid);
                        createBitmapFormDrawable = drawableUnknown.getBitmap();
                    } else {
                        createBitmapFormDrawable = null;
                    }
                }

                // The shortcut is created only when the thumbnail produced a drawable, although
                // the bitmap may still be null. Multi mode is cancelled either way.
                if (drawable != null) {
                    ShortcutMenu shortcutMenu =
                            new ShortcutMenu(getActivity(), fileCache.getFile(),
                                    createBitmapFormDrawable);
                    shortcutMenu.onMenuItemClick(getActivity(), fileCache.getFile(), null);
                }
                cancelMultiMode();
                procForwardState();
            }
        }
    }

    /**
     * Deal with the menu layout for recently
     *
     * @param menu Menu resource
     * @param hide Whether to hide all controls
     */
    public void procRecentlyMenu(Menu menu, boolean hide) {
        // Leaves the menu untouched while the recently-deleted adapter is missing.
        if (mRDAdapter == null) {
            return;
        }
        // State 11 is the one stored by procRecentlyMode. In it only the multi-select group is
        // shown, and restore and delete are enabled only when at least one item is checked.
        if (FileListManager.getInstance().getState() == 11) {
            ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, false);
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_group_multi, true);
            if (mRDAdapter.getCheckedNumInMultiMode() > 0) {
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_restored_button, true);
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_delete_button, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_restored_button, false);
                MenuHelper.setMenuItemEnabled(menu, R.id.recycle_menu_delete_button, false);
            }
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, false);
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_delete_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_restored_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_select_button, false);
            // The select button stays hidden here, but its label is still updated. Both calls pass
            // the same flag and differ only in the label.
            if (isAllSelected()) {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, R.id.menu_select_button,
                        R.string.deselect_all, isAllSelected());
            } else {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, R.id.menu_select_button,
                        R.string.menu_select_all, isAllSelected());
            }
        } else {
            ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
            // The search entry follows the layout setting whether or not the normal group is
            // hidden.
            if (!hide) {
                MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, true);
                MenuHelper.setMenuItemVisible(menu, R.id.menu_more_setting, true);
            } else {
                MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_normal_group, false);
            }
            MenuHelper.setMenuGroupVisible(menu, R.id.recycle_menu_group_multi, false);

            if (LayoutUtils.isWideScreen()) {
                MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.recycle_menu_search, false);
            }
        }
    }

    /**
     * Enters the multi-select mode of the recently deleted list.
     */
    public void procRecentlyMode() {
        // The flag is set before the activity check, so it stays true even when the method returns
        // early.
        mIsInMultiMode = true;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // headerImageView, mPathTitleView and hwImageView are dereferenced without checks and must
        // be set whenever mBottomBar is.
        if (mBottomBar != null) {
            mBottomBar.setVisibility(View.VISIBLE);
            headerImageView.setImageResource(
                    isFeatureEnabled() ? R.drawable.ic_view_type_list_svg_disable
                            : R.drawable.hidisk_svg_view_type_grid_disable);
            Context context = AppContextHolder.getAppContext();
            if (context != null) {
                mPathTitleView.setForeground(
                        context.getDrawable(R.color.sort_view_mask_color));
            }
            hwImageView.setImageResource(R.drawable.svg_popup_menu_delete_disable);
        }

        // The action bar is prepared before state 11 is stored, and the adapter then enters multi
        // mode with every item unchecked and is redrawn.
        MenuHelper.initWithActionBar(this, activity, getActionBar());
        prepareActionBar(getActionBar());
        FileListManager.getInstance().updateCurrState(11);
        if (mRDAdapter != null) {
            mRDAdapter.setMultiMode(true);

            mRDAdapter.changeEachCheckedState(false);
            mRDAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deal with the menu layout for single file mode.
     *
     * @param menu         Menu resource
     * @param fileCTLRInfo current file manager info
     */
    public void procSingleFileMenu(Menu menu, FileCache fileCTLRInfo) {
        // Builds the menu for one selected entry. Restricted mode and the bookmark update are
        // applied last, so they override the visibility set above them.
        MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark_button, false);
        boolean canSetSource = fileCTLRInfo.isDirectory()
                && !isPathInStrongbox(fileCTLRInfo.getFilePath());
        if (fileCTLRInfo.isDirectory()) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_as, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_move_to_strongbox, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_open_type, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_share_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_bookmark,
                    !fileCTLRInfo.isSambaFile());
            // Set-source is shown only at sort position 7 and for paths that are not hidden. It is
            // enabled only for directories outside the strongbox, and its title reflects that.
            boolean isSortSource =
                    (getCurrSortPosition() == 7)
                            && (!isHiddenPath(fileCTLRInfo.getFilePath()));
            MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, isSortSource);
            MenuHelper.setMenuItemTitle(menu, R.id.menu_setsource,
                    canSetSource ? R.string.menu_setsource : R.string.menu_already_setsource);
            MenuHelper.setMenuItemEnabled(menu, R.id.menu_setsource, canSetSource);
            updateLoginMenu(menu, false);
            // Rename is removed for a category folder directly under ROOT_PATH. split drops
            // trailing empty strings, so with a root of "/a/b" (3 parts) a child "/a/b/c" gives 4
            // parts and matches, while "/a/b/c/d" does not.
            if (fileCTLRInfo.getFilePath() != null
                    && fileCTLRInfo.getFilePath().startsWith(ConfigConstants.ROOT_PATH)
                    && fileCTLRInfo.getFilePath().split("/").length
                    == ConfigConstants.ROOT_PATH.split("/").length + 1
                    && AppState.isCategoryName(getLastPathSegment(fileCTLRInfo.getFilePath()))) {
                MenuHelper.setMenuItemEnabled(menu, R.id.menu_rename, false);
                MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);
            }
        } else {
            // Printing needs a non-Samba file, printing to be enabled, and the file to pass either
            // the filter or the recent-file check.
            if (!fileCTLRInfo.isSambaFile()
                    && HiDiskCommonUtil.isHonorPrintEnabled(getActivity())
                    && (HiDiskCommonUtil.matchesFilter(fileCTLRInfo)
                    || HiDiskCommonUtil.isRecentFile(fileCTLRInfo))) {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, true);
                setMenuDesc(menu);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_printorpdf, false);
            }
            MenuHelper.setMenuItemVisible(menu, R.id.menu_setsource, false);
            File file = fileCTLRInfo.getFile();
            int state = FileListManager.getInstance().getLastState();
            // Open-folder appears only when the previous state was 7 and the file is not on Samba.
            if (!fileCTLRInfo.isSambaFile() && state == 7) {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, R.id.menu_open_folder_button, false);
            }
            // When the item cannot be forwarded, share is disabled and upload is both disabled and
            // hidden.
            if (canForward(fileCTLRInfo, file)) {
                updateLoginMenu(menu, true);
            } else {
                MenuHelper.setMenuItemEnabled(menu, R.id.menu_share_button, false);
                MenuHelper.setMenuItemEnabled(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), false);
                MenuHelper.setMenuItemVisible(menu, app.drive.cloud.CloudUtils.getUploadButtonId(), false);
            }
            updateMenuForFile(menu, fileCTLRInfo, file);
        }
        // Sort position 11 swaps the copy and rename menu entries for their button variants for
        // files and folders alike. Folders also get details as an action.
        if (getCurrSortPosition() == 11) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_rename_button, true);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_copy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_rename, false);
            if (fileCTLRInfo.isDirectory()) {
                MenuHelper.setMenuItemShowAsAction(menu, R.id.menu_details, true);
            }
        }
        if (AppInfo2.isRestrictedMode()) {
            MenuHelper.setMenuItemVisible(menu, R.id.menu_set_to_privacy, false);
            MenuHelper.setMenuItemVisible(menu, R.id.menu_shortcut, false);
        }
        updateBookmarkMenu(menu, fileCTLRInfo);
    }

    /**
     * Sorts the current adapter by the given sort type.
     *
     * @param sortType    sort type to apply
     * @param curPosition current sort position
     */
    public void procSortBySortType(int sortType, int curPosition) {
        // The sort type goes to the adapter of the current mode. A missing adapter, or a main
        // adapter that cannot sort, returns before anything changes.
        if (!isInAppInstallApk) {
            if (mAdapter == null) {
                return;
            }
            if (!mAdapter.canSort()) {
                return;
            } else {
                mAdapter.setSortType(sortType);
            }
        } else {
            if (apkAdapter == null) {
                return;
            }
            apkAdapter.sortType = sortType;
        }

        // Items are re-sorted only for sort type 1 when the current position is not 4; in every
        // other case only the stored type changes.
        if (sortType == 1) {
            if (curPosition != 4) {
                if (this.isInAppInstallApk) {
                    resetApkAdapter();
                } else {
                    sortAdapterItems();
                }

            }
        }
    }

    public EditText mEditText;

    public void setLastCategoryPosition(int position) {}

    // XListView positions count header rows, so the header count is added to the first argument
    // only. For example, data position 3 with one header becomes list position 4. Parents that are
    // not AbsListView are ignored, and mLastClickPosition keeps its old value.
    public void handleItemClick(ViewGroup parent, View view, int position) {
        if (parent instanceof AbsListView) {
            if (parent instanceof XListView) {
                onItemClick((AbsListView)parent, view, position + ((XListView) parent).getHeaderViewsCount(), position);
            } else {
                onItemClick((AbsListView)parent, view, position, position);
            }
            mLastClickPosition = position;
        }
    }

    @NonNull
    public final MoreGroupInter.OnMoreMenuItemClickListener createMoreMenuListener(
        ArrayList<MoreItem> moreMenuItemList, RefreshFilterCallBack callback) {
        return clickItem -> applyFilterSelection(moreMenuItemList, callback, clickItem);
    }

    public final void showOptionMenuForDetail(FileCache file) {
        procOptionMenuForDetail(file);
    }

    public final void updateOpenTypeMenu(Menu menu, File file) {
        String appType = HiDiskCommonUtil.getFileExtension(file);
        // Files with no extension or an apk extension get no open-type item, and details is shown
        // as an action instead.
        if (TextUtils.isEmpty(appType) || appType.equalsIgnoreCase("apk")) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, false);
            MenuHelper.setMenuItemShowAsAction(menu, ResourceIds.menu_details, true);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
        }
    }

    // The selection is changed before the path is restored and the data is notified, so the redraw
    // uses the new selection.
    public final void setSelectedPosition(int position) {
        if (selectionHelper != null) {
            selectionHelper.selectOnly(position);
        }
        restoreCurrentPath();
        notifyDataSetChanged();
    }

    // Selection and temp ids are cleared even when the recent-file early return is taken. Recent
    // paths skip all cloud metadata work.
    public final void syncRenamedFiles() {
        if (isActiveFragment(getActivity(), this)) {
            DetailsManager.getInstance().setDetailsListener(this, false);
        }
        if (selectionHelper != null) {
            selectionHelper.clearSelection();
            selectionHelper.clearTempIds();
        }
        if (CloudUtils.isRecentFile(mDefaultPath)) {
            FileLog.info("FileBrowserFragment", "mOldRenameFilePath is null");
            return;
        }

        ArrayList<FileCache> oldRenamePathList = new ArrayList<>();
        FileCache oldRenameFile = new FileCache(new File(mDefaultPath));
        oldRenamePathList.add(oldRenameFile);
        // Only mDefaultPath is checked. It is queued for metadata deletion if missing, and if it
        // is a directory its cloud files are added as well.
        List<String> syncDeleteFile = oldRenamePathList.stream()
            .map(FileCache::getFilePath)
            .filter(path -> isFileMissing(path))
            .collect(Collectors.toList());
        List<String> recentCloudFile = new ArrayList<>();
        oldRenamePathList.stream()
            .filter(FileCache::isDirectory)
            .forEach(file -> addCloudSyncFiles(recentCloudFile, file));
        syncDeleteFile.addAll(recentCloudFile);
        // Deleting metadata and refreshing states happen only for a non-empty list; cloudSync2
        // always runs for non-recent paths.
        if (syncDeleteFile.size() != 0) {
            CloudSyncManager.getInstance().deleteSyncMetaData(syncDeleteFile);
            CloudSyncManager.getInstance().refreshCloudStates();
        }
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    @Override
    public void query() {
        FileLog.info("FileBrowserFragment", "FileBrowserFragment query start");
        Activity activity = getActivity();
        // No query runs for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        updateUiBeforeQuery();
    }

    public void applyCurrentPosition(boolean isItemClicked) {
        ViewGroup groupView = getCurrViewGroup();
        if (groupView == null || selectionHelper == null) {
            return;
        }
        // Only with the drag line active and a click does the position go through onItemSelected.
        // Otherwise it is just stored in focusedPosition. Either way the focus highlight and
        // scrolling follow.
        if (FileManagerConfig.isDragLineActive() && isItemClicked) {
            onItemSelected(focusPosition);
        } else {
            focusedPosition = focusPosition;
        }
        selectionHelper.updateFocus(focusPosition, true, false);
        scrollToPosition4(groupView, focusPosition, false);
        restoreCurrentPath();
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public int getRealPosition(AdapterView<?> adapterView, int position) {
        // Subtracts the header rows. Position 5 with 2 headers gives 3; a header row gives a
        // negative value.
        if (adapterView instanceof ListView) {
            return position - ((ListView)adapterView).getHeaderViewsCount();
        }
        return position;
    }

    // Long click is handled only when multi-select is supported and single-selection mode is on.
    // Rows that are not FileItem return false, so the click is not consumed.
    public boolean onLongClickItem(boolean supportMultiSelect, CommonFileAdapter adapter, int adapterPosition) {
        if (!supportMultiSelect || !HiDiskCommonUtil.isSingleSelection(pickNum)) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        Object item = adapter.getItem(adapterPosition);
        if (item instanceof FileItem) {
            return saveItemToSend((FileItem)item);
        }

        return false;
    }

    // Extracts (operation 4) the list's archive into a folder named after it, beside it. A null or
    // empty list does nothing; the log prints -1 for a null list.
    public final void jumpToFirstFileParent() {
        ArrayList<FileCache> files = FileListManager.getInstance().getFileList();
        FileLog.info("FileBrowserFragment",
            "jointPath getFragmentMode=" + ConfigConstants.getFragmentMode() + ", " + "files.size="
                + (files == null ? -1 : files.size()));
        if (files != null && files.size() > 0) {
            File f = files.get(0).getFile();
            if (f != null) {
                handleOperationResult(4, procExtractTargetPath(f.getParent(), f, false));
            }
        }
    }

    /**
     * Sets the title's end margin to the width of the menu view plus 4dp.
     */
    public void adjustActionBarMargin() {
        ActionBar actionBar = getActionBar();

        if (actionBar instanceof FragmentActionBar) {
            FragmentActionBar fragmentActionBar = (FragmentActionBar) actionBar;
            final View menuView = fragmentActionBar.getMenuView();
            // Posting runs the code after layout, when getWidth returns the measured width; read
            // earlier it may be 0. For example, a 120 px menu gives a margin of 120 px plus 4 dp.
            menuView.post(new Runnable() {
                @Override
                public void run() {
                    int width = menuView.getWidth();
                    View titleView = fragmentActionBar.getTitleView();
                    if (titleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                        param.setMarginEnd(width + HiDiskCommonUtil.dpToPx(4));
                        titleView.setLayoutParams(param);
                    }
                }
            });
        }
    }

    // Like jumpToFirstFileParent, but into the folder the extract screen handed back (mTargetPath),
    // and passes whether the first file comes from the cloud disk.
    public final void jumpToFirstFileSource() {
        ArrayList<FileCache> files = FileListManager.getInstance().getFileList();
        FileLog.info("FileBrowserFragment",
            "jointPath getFragmentMode=" + ConfigConstants.getFragmentMode() + ", " + "files.size="
                + (files == null ? -1 : files.size()));
        String from = mTargetPath;
        if (files != null && files.size() > 0) {
            FileItem firstFile = files.get(0);
            boolean isFromDalneTia = firstFile.isFromDalneTia();
            File f = firstFile.getFile();
            if (f != null) {
                handleOperationResult(4, procExtractTargetPath(from, f, isFromDalneTia));
            }
        }
    }

    // Returns early only when the position is within maxPosition and the item is fully visible.
    // Otherwise the item is pinned to the bottom: for a list 1000 px high with 120 px items, its
    // top is set at 880 px.
    public void scrollItemToBottom(int position, int firstPosition, int lastPosition, int maxPosition,
        AbsListView listView) {
        if (position <= maxPosition && isItemFullyVisible(firstPosition, lastPosition, listView)) {
            return;
        }
        int itemHeight = getItemHeight(listView);
        listView.setSelectionFromTop(position, listView.getHeight() - itemHeight);
    }

    // Moves the keyboard focus index one step in the given direction. With skipHeader, once
    // focusPosition plus getHeaderCount() reaches getHeaderCount2() minus 1, focus is reset to
    // getExtraItemCount() plus 1 and no move is made. Left and up do nothing at position 0 or
    // below; right from there first moves down.
    public void recyclerViewChangePosition(int action, RecyclerView mRecycle, boolean skipHeader) {
        if (skipHeader) {
            if (focusPosition + getHeaderCount() >= getHeaderCount2() - 1) {
                focusPosition = getExtraItemCount() + 1;
                return;
            }
        }
        int temp = focusPosition;
        switch (action) {
            case View.FOCUS_LEFT:
                if (temp <= 0) {
                    return;
                }
                if (isRecentHeaderItem(mRecycle, temp) || skipHeader) {
                    moveFocusUp(mRecycle);
                }
                moveFocusInGroup(mRecycle, View.FOCUS_LEFT);
                // In RecentMainFragment a left move that ends at 0 or below puts back the earlier
                // position, so focus stays where it was.
                if (focusPosition <= 0 && this instanceof RecentMainFragment) {
                    focusPosition = temp;
                }
                break;
            case View.FOCUS_RIGHT:
                if (temp <= 0) {
                    moveFocusDown(mRecycle);
                } else if (isRecentHeaderItem(mRecycle, temp) || skipHeader) {
                    moveFocusDown(mRecycle);
                }
                moveFocusInGroup(mRecycle, View.FOCUS_RIGHT);
                break;
            case View.FOCUS_UP:
                if (temp <= 0) {
                    return;
                }
                adjustFocusUp(mRecycle);
                moveFocusInGroup(mRecycle, View.FOCUS_UP);
                if (focusPosition <= 0 && this instanceof RecentMainFragment) {
                    focusPosition = temp;
                }
                break;
            case View.FOCUS_DOWN:
                navigateDownFocus(mRecycle);
                moveFocusInGroup(mRecycle, View.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }


    /**
     * Restores the files; outside the legacy layout only the local ones are handled.
     */
    @Override
    public void recoveryFiles(boolean showToast, RecycleOperateListener listener, ArrayList<FileItem> selectedFilePaths) {
        FileTask fileTask = new FileTask().setShowToast(showToast);
        if (!FileDisplayUtils.isEnabled()) {
            HashMap splitOperateFiles = RecycleBinManager.getInstance()
                    .splitCloudAndLocal(selectedFilePaths);
            fileTask.setFileList((ArrayList) splitOperateFiles.get("LocalDatas"));
        } else {
            fileTask.setFileList(selectedFilePaths);
        }
        operateCommonFileList(fileTask);
    }

    @Override
    public void refreshCloudState() {
    }

    /**
     * Refresh menu
     */
    public void refreshMenu() {
        MenuActionHandler handler = MenuModeManager.getInstance().getHandler(this);
        if (handler != null) {
            handler.updateMenuState();
        }
    }

    // In split mode inside FileManager the drawer fragment reloads its labels now; it is skipped
    // while the slide adapter is null. Otherwise only the static need-refresh flag is set.
    public void refreshPadBrowserFragment() {
        if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
            Fragment fragment = ((FileManager) getActivity()).getCurrentFragment2();
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment fragmentDrawer = (PadBrowserFragment) fragment;
                if (fragmentDrawer.getSlideAdapter() == null) {
                    return;
                }
                fragmentDrawer.initDefaultLabel();
            }
        } else {
            PadBrowserFragment.setNeedLabelRefresh(true);
        }
    }

    @Override
    public void refreshView(int mode) {
        FileLog.info("FileBrowserFragment", "refreshView--CurrState"
            + FileListManager.getInstance().getState());
        // Multi mode is cancelled before procForwardState and refresh, so the redrawn list has no
        // multi-select state.
        if (FileListManager.getInstance().getState() == 11) {
            cancelMultiMode();
        }
        procForwardState();
        refresh();
    }

    public void refreshViewInBrowserState() {
        // Only in split mode, and only when the list state is 0.
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        if (FileListManager.getInstance().getState() == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Watches the given folder for changes, replacing any previous watcher.
     */
    public void registerChangeFileListener(String url) {
        // The path is stored even when no watcher starts. The old watcher is stopped first and
        // removed under this fragment's toString key, the same key the new watcher uses.
        mChangeFilePath = url;
        if (fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver.removeWatchers(this.toString());
            fileObserver = null;
        }
        // Samba and empty paths get no watcher, so fileObserver stays null.
        if (SambaUtil.isSambaPath(url) || TextUtils.isEmpty(url)) {
            return;
        }
        fileObserver = new FileChangeListener(this.toString(), url);
        fileObserver.startWatching();
    }

    @Override
    public void registerItemLongClickListener() {
        super.registerItemLongClickListener();
        AdapterView currView = getCurrView();
        if (currView != null) {
            currView.setOnItemLongClickListener(this);
        }
    }

    public void renameSambaFileViewSuccess(String newUrl) {
    }

    /**
     * Invalidates the options menu.
     */
    public void resetMenuEnable() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Restore file name
     *
     * @param newName file name
     * @param oldPath file path
     */
    @Override
    public void restoreFileName(RecycleOperateListener listener, String newName, String oldPath) {
        if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(oldPath)) {
            FileLog.warn("FileBrowserFragment", "restore file name, file name is empty.");
            return;
        }

        File oldFile = FileUtils2.getFile(oldPath);
        if (SpanLayoutHelper.isFileExist(0, newName, oldFile)) {
            return;
        }
        // Renaming a file in the current folder: when renameFile succeeds, later steps update the
        // list, bookmarks and labels. An empty name or path and an existing target name stop here
        // without a rename.
        if (FileHelper.renameFile(oldFile, newName)) {
            // Search results are filtered again by the new name, and the method returns, so
            // bookmarks and labels are not updated on this path.
            if (this instanceof SearchFragment) {
                ((SearchFragment) this).filterByQuery(newName);
                return;
            }
            if (isParentOfCurrentFolder(oldFile)) {
                MediaScanHelper.scanSingleFile(getActivity(), oldFile.getParent());
                notifyDataSetChanged();
                FileListManager mgr = FileListManager.getInstance();
                mgr.setRefreshing(true);
                mgr.setLoadProgress(ConfigConstants.getInitLoadProgress());
                // The refresh runs 500 ms later on the looper of the thread that called this
                // method. The remembered path is parent plus separator plus new name, e.g.
                // renaming /sdcard/a/old.txt to new.txt gives /sdcard/a/new.txt.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFileAccessibleFor(FileBrowserFragment.this, oldFile)) {
                            mRenamedFilePath = oldFile.getParent() + File.separator + newName;
                            mIsNeedRefresh = true;
                        }
                        refresh();
                    }
                }, 500);
            }
            // renameBookMarkFile and renameFileAndLabel both take the old file, then the new one.
            File addPath = FileUtils2.getFile(oldFile.getParent() + File.separator + newName);
            BookMarkManager.getInstance().renameBookMarkFile(oldFile, addPath);
            LabelManager.getInstance().renameFileAndLabel(oldFile, addPath);
        }
    }

    @Override
    public void restoreFiles(RecycleOperateListener listener, ArrayList<FileItem> selectedFilePaths, boolean isShowInfo) {
        FileLog.info("FileBrowserFragment", "restoreFiles");
        // Cloud items are restored before local ones, and only the cloud restore gets the
        // listener.
        HashMap splitOperateFiles = RecycleBinManager.getInstance().splitCloudAndLocal(selectedFilePaths);
        ArrayList localFiles = (ArrayList) splitOperateFiles.get("LocalDatas");
        restoreCloudFiles((ArrayList) splitOperateFiles.get("CloudDatas"), listener, isShowInfo);
        restoreLocalFiles(localFiles, isShowInfo);
    }

    public void sendCloudHandler(RecycleOperationResult map, boolean isRename, boolean isRecent) {
        RecycleBinManager.getInstance().addFlags(2);
    }

    // The adapter is chosen before initListView, so the list is set up with the APK adapter while
    // isInAppInstallApk is set.
    public void setOnScrollListenWithAlphaView() {
        View listView = ViewUtil.findChildView(mView, ResourceIds.local_listview);
        ((AbsListView)listView).setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        if (isInAppInstallApk) {
            mCommonFileAdapter = apkAdapter;
        } else {
            mCommonFileAdapter = mAdapter;
        }
        initListView((ListView)listView);
    }

    public void setIsFromStorage(boolean isFromStorage) {
        this.isFromStorage = isFromStorage;
    }

    public void setFirstVisiblePositionOffset(int mStorageExpandPosition, int height) {
    }

    public void setMenuDesc(Menu menu) {
        if (isAdded()) {
            // The accessible text is the PDF label followed by the button word. It is only built
            // while the fragment is added, as getString needs an attached fragment.
            String pdf = getString(StringResources.menu_pdf_string);
            String accessible = getString(StringResources.button);
            MenuHelper.setMenuItemDescription(menu, ResourceIds.menu_printorpdf,
                pdf + accessible);
        }
    }

    public void setShortcutTabNum(String path) {
        mShortcutTab = StoragePathManager.getInstance().getRootPathOrDefault(path);
    }

    public void setViewVisible(View view, boolean visible) {}

    // Maps the five category paths to 0 to 4 and any other path to null, hence the boxed return
    // type. The path must not be null.
    public Integer showCategoryView(String path) {
        if (path.equals("filemanager.dir/image")) {
            return 0;
        } else if (path.equals("filemanager.dir/video")) {
            return 1;
        } else if (path.equals("filemanager.dir/audio")) {
            return 2;
        } else if (path.equals("filemanager.dir/doc")) {
            return 3;
        } else if (path.equals("filemanager.dir/archive")) {
            return 4;
        } else {
            return null;
        }
    }

    public void showLoadingProgressBar(int visibility) {
    }

    /**
     * Shows the refresh result tip after a manual refresh.
     */
    public void showRefreshingResultInfo(int fileCount, int cloudSpaceId, Handler handler) {
        FileLog.info("FileBrowserFragment", "showRefreshingResultInfo() visible:"
            + fileCount + "| isManual:" + isManual);
        if (!isAdded()) {
            return;
        }
        View progressBar = (HwProgressBar) ViewUtil.findChildView(mRefreshBottomProgressInfo, ResourceIds.refreshBar);
        if (!isAdded()) {
            FileLog.error("FileBrowserFragment",
                "showRefreshingResultInfo Fragment not attached to Activity");
        }
        if (getResources() == null) {
            return;
        }
        if (fileCount == 0 && isManual) {
            if (mRefreshBottomProgressInfo != null) {
                isShowRefreshTip = true;
                if (!isAdded()) {
                    FileLog.error("FileBrowserFragment",
                        "showRefreshingResultInfo 2 Fragment not attached to Activity");
                }
                if (getResources() == null) {
                    FileLog.error("FileBrowserFragment", "resources is null");
                    return;
                }
                // Colour 0 is fully transparent.
                mRefreshBottomProgressInfo.setBackgroundColor(0);
                mRefreshBottomProgressInfo.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // The animator set is built once and reused, and the listener is added only at
                // build time, so later runs do not add it twice.
                if (mAnimatorSet == null) {
                    mAnimatorSet = TipAnimatorHelper.buildTipAnimator(mRefreshBottomProgressInfo, 300L, 2500L,
                        300L, DimenResourceIds.tip_to_top_margin);
                    TipAnimatorHelper.addAnimatorListener(mAnimatorListener, mAnimatorSet);
                }
                TipAnimatorHelper.startAnimator(mAnimatorSet);
            }
            isManual = false;
        }
    }

    /**
     * @param x x position
     * @param y y position
     */
    @Override
    public void startDrag(int x, int y) {
        if (!canEditNames()) {
            return;
        }
        doSelectFilesInDrag();
        if (isContainClonePath()) {
            return;
        }
        IndexedView indexedView = getDefaultPageInfo(x, y);
        if (getEmptyView() != null && !isInvalidPosition(indexedView.index)) {
            List<FileCache> fileCaches = FileListManager.getInstance().getFileList();
            if (fileCaches != null && !fileCaches.isEmpty()) {
                dragShadow = new ThumbnailShadowBuilder(fileCaches
                    .size(), fileCaches.get(0), indexedView.view);
                boolean isRecentItem = false;
                // Recent-style screens skip the item highlight below. MineMainFragment is left out
                // of the first check.
                if (this instanceof RecentMainFragment && !(this instanceof MineMainFragment)) {
                    isRecentItem = true;
                } else if (this instanceof QuickAccessDetailFragment || this instanceof FileViewFragment
                    || this instanceof SearchFragment) {
                    isRecentItem = true;
                }
                if (!isFeatureEnabled() && !isRecentItem && getCurrView() != null && mAdapter != null) {
                    AbsListView currView = getCurrView();
                    View itemView = mAdapter.getChildViewAt(currView, indexedView.index);
                    if (itemView != null) {
                        if (mAdapter.isUseLayoutBackground()) {
                            itemView = ViewUtil.findChildView(itemView, ResourceIds.file_item_layout);
                        }
                    }
                    updateRecentViews(itemView, true);
                    if (selectionHelper != null) {
                        List<Integer> selectedList = selectionHelper.getSelectedList();
                        if (!selectedList.isEmpty()) {
                            for (Integer selectIndex : selectedList) {
                                // selectedIds are adapter indices, so only rows that currently
                                // have a child view are found. A null view is still passed on.
                                View selectView = mAdapter.getChildViewAt(currView, selectIndex);
                                if (selectView != null) {
                                    if (mAdapter.isUseLayoutBackground()) {
                                        selectView = ViewUtil.findChildView(selectView, ResourceIds.file_item_layout);
                                    }
                                }
                                updateRecentViews(selectView, true);
                            }
                        }
                    }
                }
                startDragDelayed(getEmptyView(), indexedView.view, false, fileCaches.get(0), false);
            }
        }
        // This runs whether or not a drag started. Multi mode is left and the state is set to 0
        // before the focus update.
        if (mIsInMultiMode) {
            cancelMultiMode();
            FileListManager.getInstance().updateCurrState(0);
        }
        updateFocusChanged(1);
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        // On the recent category path, outside global search, the menu is left unchanged. It only
        // pauses after a long click that started on the category home recent view.
        String title = PathUtils.getFolderPath(mCurrFolder);
        if (title != null && title.equals(ConfigConstants.getCategoryRecentPath())
                && !isGlobalSearch) {
            if (mIsCategoryHomeRecentLongClick) {
                onPause2();
            }
        } else {
            Activity activity = getActivity();
            if (activity != null && getActionBar() != null) {
                MenuHelper.initWithActionBar(this, activity, getActionBar());
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
            onPause2();
        }
    }

    public final Uri getFileUri(String currentPath, NamedCount namedCount) {
        return HiDiskCommonUtil.buildUri(currentPath, getContext(), namedCount);
    }

    // Returns the first match by exact path. It returns -1 for a null path, no adapter, or no
    // match.
    public int indexOfFilePath(String filePath) {
        if (filePath == null) {
            return -1;
        }
        if (mAdapter != null) {
            List files = mAdapter.getFileList();
            for (int i = 0; i < files.size(); i++) {
                if (filePath.equals(((FileCache) files.get(i)).getFilePath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean supportsMultiSelect() {
        return true;
    }

    /**
     * Whether the given file is one of the selected items.
     */
    public final boolean isFileAccessible(File file) {
        if (mAdapter == null) {
            return false;
        }
        if (selectionHelper == null || selectionHelper.selectedIds.isEmpty()) {
            return false;
        }
        if (mAdapter.getFileList().isEmpty()) {
            return false;
        }
        // Each selected id is used as an index into the adapter list, so ids must stay within its
        // bounds.
        for (Integer selectItem : selectionHelper.selectedIds) {
            int position = selectItem;
            FileCache fileCache = (FileCache) mAdapter.getFileList().get(position);
            if (fileCache.getFilePath().equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }

    public final void notifyAdapterChanged() {
        FileListAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    public FileCache file;

    public HnDialogInterface mDialog;

    public ArrayList<String> mPathHistoryList;

    public HnDialogInterface mDialogInterface;

    public SelectionState mSelectState;

    public int mTotalCount;

    public boolean mIsDragging = false;

    /**
     * Packs the current search context into the intent extras. The key strings must match what the
     * search screen reads, so keep their spelling exactly as written.
     */
    public void startSearchActivity(boolean isFromCategory, String bucketId, int currentTypeIndex,
                                    CategoryEnum itemEnum, String categoryPath) {
        Context activityContext = AppState.getCurrentActivity();
        Intent sharedIntent = new Intent();
        // UiHelper picks the target class from mFrom and secPickKey. setPackage limits the intent
        // to this app's package.
        sharedIntent.setClass(activityContext, UiHelper.getSearchActivity(sharedIntent, mFrom, secPickKey));
        sharedIntent.setPackage(activityContext.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentSearchPath", mCurrFolder);
        // Only the root path marks the search as internal-storage global search.
        if (isRootPath()) {
            bundle.putBoolean("isInternalStorageGlobalSearch", true);
        }
        bundle.putBoolean("isFromCateGory", isFromCategory);
        // Optional extras are left out when empty or null, so the receiver finds no key rather
        // than an empty value.
        if (!TextUtils.isEmpty(categoryPath)) {
            bundle.putString("CURRENT_CATEGORY_PATH", categoryPath);
        }
        if (!TextUtils.isEmpty(bucketId)) {
            bundle.putString("buckedId", bucketId);
        }
        bundle.putInt("currentTypeIndex", currentTypeIndex);
        if (itemEnum != null) {
            bundle.putSerializable("currentCategoryItem", itemEnum);
        }
        bundle.putBoolean("search_is_virtual_path", isPendingClipboard);
        bundle.putString("cur_virtual_path", mCurrentDirPath);
        // This is set independently of the root check above, so both flags can be present.
        if (currentTypeIndex == 30 || currentTypeIndex == 6) {
            bundle.putBoolean("isGlobalSearch", true);
        }
        // Subclass extras must be added before putExtras, because the intent takes the bundle's
        // entries at that call.
        addSearchExtras(bundle);
        sharedIntent.putExtras(bundle);
        try {
            // Request code 50 identifies this launch when the result comes back. A missing
            // activity shows a toast; any other failure is only logged.
            startActivityForResult(sharedIntent, 50);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activityContext, StringResources.open_failure_msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            FileLog.error("FileBrowserFragment", "startSearchActivity error");
        }
    }

    /**
     * Steps run in order: record the source view, install the stop listener, prepare, select, then
     * store the file. The drag itself starts only after every check below passes.
     */
    public void startToDrag(final View sourceView, final View eventView, final boolean isFromSearch,
                            final FileCache file, boolean bIsInFileView) {
        this.mDragSourceView = sourceView;
        setStopDragListener(mStopDragListener);
        workBeforeToDrag();
        doSelectFilesInDrag();
        this.file = file;
        FileLog.info("FileBrowserFragment", "startToDrag in");
        if (isFromSearch && (FileListManager.getInstance().getSelectedCount() != 0)) {
            if (getSearchAdapter() == null) {
                FileLog.info("FileBrowserFragment", "mSearchAdapter ==null");
                return;
            }
            if (getRes() == null) {
                FileLog.info("FileBrowserFragment", "startToDrag resources is null");
            }
            return;
        }

        // A FileViewFragment drags only the file passed in, not the selection. Every other
        // fragment drags the current selection.
        ArrayList<FileCache> selectedFiles = this instanceof FileViewFragment ? new ArrayList<FileCache>()
                : getSelectedFile();
        if (this instanceof FileViewFragment) {
            selectedFiles.add(file);
        }

        final int selectedFileCount = selectedFiles.size();
        if (selectedFileCount == 0) {
            return;
        }

        // If any selected file is private, the whole drag goes to processPrivateFiles. The map is
        // keyed by path, so entries with the same path collapse into one.
        boolean flagPrivateFiles = false;
        HashMap<String, FileCache> privateFileMap = new HashMap<String, FileCache>();
        for (FileCache selectedFile : selectedFiles) {
            if (selectedFile.isPrivate()) {
                flagPrivateFiles = true;
                privateFileMap.put(selectedFile.getFilePath(), selectedFile);
            }
        }

        if (flagPrivateFiles) {
            processPrivateFiles(privateFileMap,sourceView,eventView,isFromSearch,file);
            return;
        }

        // check selection contains cloud content
        for (FileItem mCur : selectedFiles) {
            // Null items and items with empty paths are skipped, so they neither block nor abort
            // the drag.
            if (mCur == null) {
                continue;
            }
            final String filePath = mCur.getFilePath();
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            // cloud files that are not downloaded cannot be dragged
            if (filePath.startsWith(ConfigConstants.CLOUD_ROOT_PATH)) {
                // A directory is refused if anything beneath its path is cloud-only. A single
                // cloud-only entry aborts the whole drag with one toast.
                if (mCur.isDirectory()) {
                    if(CloudUtils.containsCloudFile(filePath)){
                        ToastUtil.showToastRes(StringResources.download_tips_cloud);
                        return;
                    }
                } else {
                    if (CloudUtils.isCloudOnlyCache(mCur)) {
                        ToastUtil.showToastRes(StringResources.download_tips_cloud);
                        return;
                    }
                }
            }
        }

        // The count is at least 1 here, so index count - 1 exists. This last item's path is what
        // updateDragFilePath receives.
        FileItem lastSelected = selectedFiles.get(selectedFileCount - 1);

        FileLog.info("FileBrowserFragment", "selectedFiles.size():" + selectedFileCount);
        ArrayList<String> dragPathList = collectSelectedPaths(selectedFiles);
        FileLog.info("FileBrowserFragment", "mdragPathList.size():" + dragPathList.size());
        // The list is rebuilt on every drag. If collectSelectedPaths yields no paths, no drag
        // starts.
        mPathHistoryList = new ArrayList<String>();
        mPathHistoryList.addAll(dragPathList);
        if (mPathHistoryList.size() == 0) {
            return;
        }
        // At most 100 paths per drag. For example, 101 paths shows the limit toast and returns.
        // getQuantityString(id, 100, 100) picks the plural form for 100 and formats 100 into it.
        if (mPathHistoryList.size() > 100) {
            Resources res = getRes();
            if (res == null) {
                FileLog.info("FileBrowserFragment", "showDeleteDialog resources is null");
                return;
            }
            String message = res.getQuantityString(StringRes2.dragfiles_max_number_msg, 100, 100);
            localDiskToast.showToast(message, Toast.LENGTH_SHORT);
            return;
        }

        FileLog.info("FileBrowserFragment", "mSelectedFileList.size():" + mPathHistoryList.size());
        // Any earlier drag task is stopped before mDragTask is replaced. Otherwise the old task
        // would keep its shadow and keep running.
        stopDragThread();
        // True for RecentMainFragment unless it is also a MineMainFragment. Also true for quick
        // access, file view and search fragments.
        final boolean volumeCheck = (this instanceof RecentMainFragment &&!(this instanceof MineMainFragment))
                || (this instanceof QuickAccessDetailFragment) || (this instanceof FileViewFragment)||(this instanceof SearchFragment);
        mDragTask = new DragDropThread(eventView, mPathHistoryList, "nocontaincloudfiles", getActivity(),
                this.file, volumeCheck, mDragViews, bIsInFileView, this);
        // The task is queued on the same serial pool that stopDragThread releases.
        CommonFileHelper.executeOnSerialThreadPool(mDragTask);
        if (lastSelected != null) {
            updateDragFilePath(lastSelected.getFilePath());
        }
        ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360077));
        FileLog.info("FileBrowserFragment", "startToDrag out");
    }

    /**
     * Releases the serial pool first, then drops the old task's shadow and cancels it. Calling
     * this with no task is allowed.
     */
    public void stopDragThread() {
        FileLog.info("FileBrowserFragment", "stopDragThread");
        CommonFileHelper.releaseSerialThreadPool();
        if (mDragTask != null) {
            mDragTask.releaseDragShadow();
            mDragTask.cancel();
        }
    }

    public void switchStorageView(FragmentProxy mFragmentProxy) {
        if (mFragmentProxy instanceof StorageFragmentProxy) {
            Fragment topFragment = mFragmentProxy.getCurrentFragment();
            if (topFragment instanceof StorageFragment) {
                StorageFragment contentFrag = (StorageFragment) topFragment;
                contentFrag.switchViewMode();
            }
        }
    }

    /**
     * When the task calls cancelMulti, multi-select mode ends first, then procForwardState runs.
     */
    public final void runCancelableTask(FileCache fb) {
        CancelAble act = new CancelAble() {

            @Override
            public void cancelMulti() {
                cancelMultiMode();
                procForwardState();
            }
        };
        Activity context = getActivity();

        ShortCutTask shortCutTask = new ShortCutTask(context, act);
        shortCutTask.execute(fb);
    }

    /**
     * Returns true when the id was handled here. The open-with branch returns false even after
     * opening the file. When downloadCloudFiles returns true, the action stops and the local
     * operation is not run.
     */
    public final boolean handleFileMenuAction(int id, FileCache mCur) {
        boolean isHandled = true;
        if (id == ResourceIds.menu_rename || id == ResourceIds.menu_rename_button
                || id == ResourceIds.pop_menu_rename) {
            // Rename checks for background work before recording the operation. Strongbox records
            // first and then checks.
            if (isWorkingInBackGround()) {
                procError();
                return isHandled;
            }

            final boolean hasCloudFile = CloudUtils.hasCloudStatus(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.RENAME);
            if (downloadCloudFiles(mCur, FileListManager.OperationType.RENAME)) {
                return isHandled;
            }
            procOptionMenuForRename(id, mCur);
        } else if (id == ResourceIds.menu_details || id == ResourceIds.pop_menu_detail) {
            final boolean hasCloudFile = CloudUtils.hasCloudStatus(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.DETAILS);

            procOptionMenuForDetail(mCur);
        } else if (id == ResourceIds.menu_move_to_strongbox
                || id == ResourceIds.menu_set_to_privacy
                || id == ResourceIds.pop_menu_set_secret) {
            final boolean hasCloudFile = CloudUtils.hasCloudStatus(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.STRONGBOX);
            if (isWorkingInBackGround()) {
                procError();
                return isHandled;
            }

            if (downloadCloudFiles(mCur, FileListManager.OperationType.STRONGBOX)) {
                return isHandled;
            } else {
                moveToStrongbox(mCur);
            }
        }else if (id == ResourceIds.menu_open_type || id == ResourceIds.pop_menu_open_file_type) {
            final boolean hasCloudFile = CloudUtils.hasCloudStatus(mCur);
            recordOperation(hasCloudFile ? 1 : 0, FileListManager.OperationType.OPEN);

            if (downloadCloudFiles(mCur, FileListManager.OperationType.OPEN)){
                return isHandled;
            } else {
                // A null item records the operation but opens nothing.
                if (mCur != null) {
                    DrmUtils.getDrmAdapter().viewSelectedSingleFile(getActivity(),
                            mCur.getFile(), mViewHandler,
                            localDiskToast, 1);
                }
            }
            // opening the file leaves the action reported as not handled
            isHandled = false;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * Only -1 counts as invalid; other negative values pass.
     */
    public boolean isInvalidPosition(int position) {
        return position == -1;
    }

    /**
     * Title and icon are set before the null-folder check, so they update even when the path is
     * null. State 2 shows the move title with the cut icon; every other state shows paste with the
     * copy icon.
     */
    public final void updatePasteMenu(Menu menu) {
        String folderTemp = PathUtils.getPathString(mCurrFolder);
        if (FileListManager.getInstance().getState() == 2) {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.menu_move);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_cut);
        } else {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.paste);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_copy);
        }

        if (folderTemp == null) {
            return;
        }

        // The protected root, or the root cursor position, hides create-folder, paste and
        // other-position. A root cursor position of -1 never counts as a match.
        if (folderTemp.equals(ConfigConstants.getProtectedRootPath())
                || ((FileListManager.getInstance().getCursorPos() == ConfigConstants.getRootCursorPos())
                && (ConfigConstants.getRootCursorPos() != -1))) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_paste_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
        } else {
            // In this case, state 0 hides the item in this menu while recording it as visible
            // through HiDiskCommonUtil.
            if (getActivity() instanceof FileManager && !HiDiskCommonUtil.isFeatureEnabled() && !HiDiskCommonUtil.isLandscape(getActivity())) {
                if (FileListManager.getInstance().getState() == 0) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, false);

                    HiDiskCommonUtil.setMenuItemVisible(ResourceIds.menu_btn_create_folder, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, true);
                }
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_create_folder, true);
            }

            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_paste_button, true);
            // In pick-path mode the other-position button stays hidden.
            if (FileListFragment.getIsFromPickPath()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, true);
            }
        }
    }

    public void addGridFootView(HwGridView gridView) {
        Activity activity = getActivity();
        if (activity == null || gridView == null) {
            return;
        }
        FileLog.info("FileBrowserFragment", "addGridFootView");
        // 16dp sides and 4dp top. The bottom padding equals the navigation bar height, so the last
        // row is not covered by it.
        gridView.setPadding(HiDiskCommonUtil.dpToPx(16),HiDiskCommonUtil.dpToPx(4),HiDiskCommonUtil.dpToPx(16), HiDiskCommonUtil.getNavigationBarHeight(activity));
    }

    @SuppressLint("InflateParams")
    @Override
    public void prepareActionBar(ActionBar actionBar) {
        super.prepareActionBar(actionBar);
        // The action-bar title becomes the keyword only in state 0.
        if (actionBar.getTitle() != null) {
            if (FileListManager.getInstance().getState() == 0) {
                FileListManager.getInstance().setKeyword(actionBar.getTitle().toString());
            }
        }
        // If action-bar setup throws IllegalStateException, it is logged, and updateTitleCount
        // still runs.
        try {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
            CommonUtil.announceForAccessibility(getString(StringResources.select_file));
            if (HiDiskCommonUtil.isFeatureEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
            } else {
                // The second argument is the mask: bits inside it that are absent from the first
                // argument get cleared. This shows home and title and turns off home-as-up and the
                // custom view.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE,
                        ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        } catch (IllegalStateException e) {
            FileLog.error("FileBrowserFragment", "updateMultiModeTitle IllegalStateException");
        }
        updateTitleCount();
    }

    /**
     * position is an adapter index. scrollpos adds XListView header rows so it can be compared
     * with visible positions, which count headers. For example, 2 headers and position 5 give
     * scrollpos 7.
     */
    public void scrollToPosition2(AbsListView listView, final int position, final boolean forceScroll) {
        int firstpos = listView.getFirstVisiblePosition();
        int lastpos = listView.getLastVisiblePosition();
        boolean shouldScrollerPosition = false;
        int scrollpos = position;

        if (listView instanceof XListView) {
            scrollpos += ((XListView) listView).getHeaderViewsCount();
        }

        if (forceScroll) {
            // Forced scrolling uses position without the header offset.
            listView.setSelection(position);
        } else if (scrollpos == 0) {
            listView.setSelection(position);
            listView.smoothScrollToPosition(position);
        } else {
            // With fewer than two children laid out, there is nothing to measure, so nothing
            // scrolls.
            if (listView.getChildAt(1) == null) {
                return;
            }
            // Only rows strictly between the first and last visible rows are checked in place.
            // Rows at or beyond either edge are marked for scrolling.
            if ((scrollpos < lastpos) && (scrollpos > firstpos)) {
                View viewOfPos = listView.getChildAt(scrollpos - firstpos);
                // the item is already shown below the top offset
                if ((viewOfPos != null) && (viewOfPos.getTop() >= getInitialViewMode())) {
                    return;
                }
            } else {
                shouldScrollerPosition = true;
            }
            // The last header position is selected directly instead of offset.
            if (position == (getHeaderCount2() - 1)) {
                listView.setSelection(position);
            } else {
                if ((scrollpos > firstpos) && (shouldScrollerPosition)) {
                    restoreScrollPosition(scrollpos, position, firstpos, lastpos, listView);
                } else {
                    // Places the row one pixel below the top offset, which also clears the getTop
                    // check above.
                    listView.setSelectionFromTop(scrollpos, getInitialViewMode() + 1);
                }
            }
        }
    }

    /**
     * The pending operation is cleared first. Multi-select mode keeps the operating flag and moves
     * to state 11; otherwise the flag is cleared and both views refresh.
     */
    public final void resetPasteState() {
        FileListManager.getInstance().setOperation(FileListManager.OperationType.NONE);
        if (mIsInMultiMode) {
            FileListManager.getInstance().updateCurrState(11);
        } else {
            FileListManager.getInstance().setBusy(false);
            refresh();
            refreshSearchView(false);
        }
    }

    /**
     * isRestore chooses restore or delete wording for every message. initProgress posts to
     * hostActivity. The other callbacks post to the current top activity and skip their toast when
     * there is none.
     */
    public final RecentlyDeleteProgressObserver createRecentlyDeleteObserver(Activity hostActivity, boolean isRestore) {
        return new RecentlyDeleteProgressObserver() {
            private void showAbortToast(boolean restore, Activity activity) {
                Toast.makeText(activity,
                        restore ? StringResources.device_remove_restore_abort : StringResources.device_remove_delete_abort,
                        Toast.LENGTH_SHORT).show();
            }

            private void initProgressDialog(int count, Activity activity, boolean restore) {
                FileLog.info("FileBrowserFragment", "recent delete initProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                if (progressDialog != null) {
                    // The dialog restarts at 0 of count.
                    progressDialog.setTotalAndProgressForRecycled(count, 0);
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        // count both picks the plural form and fills it in. For example, 3 gives
                        // the form for 3 with "3" inserted.
                        progressDialog.setMessageText(resources.getQuantityString(
                                restore ? StringRes2.restoring_items : StringRes2.deleting_items, count, count));
                    }
                }
            }

            private void showSuspendedToast(boolean restore, Activity activity) {
                Toast.makeText(activity, restore ? StringResources.restore_suspended : StringResources.delete_suspended,
                        Toast.LENGTH_SHORT).show();
            }

            private void showCompletedAndRefresh(boolean restore, Activity activity) {
                Toast.makeText(activity, restore ? StringResources.restore_completed : StringResources.delete_completed,
                        Toast.LENGTH_SHORT).show();
                FileListFragment fragment = FileBrowserFragment.this;
                // The list refreshes only if this fragment is still active in that activity.
                if (fragment.isFragmentActive(activity, fragment)) {
                    FileListRefreshHandler.getInstance().refresh(FileBrowserFragment.this, false);
                }
            }

            @Override
            public void initProgress(int progress, int total, FileTask task) {
                Activity activity = hostActivity;
                activity.runOnUiThread(() -> initProgressDialog(total, activity, isRestore));
            }

            @Override
            public void externalDeviceRemoved(int progress, int total, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete externalDeviceRemoved");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = AppState.getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showAbortToast(isRestore, activity));
                }
            }

            @Override
            public void finishProgress(int progress, int total, boolean success, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete finishProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = AppState.getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showCompletedAndRefresh(isRestore, activity));
                }
            }

            @Override
            public void refreshProgress(int progress, int total, boolean success, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete refreshProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                if (progressDialog != null) {
                    progressDialog.setRecycledProgress(progress);
                }
                // A failure below 100 closes the dialog and refreshes the page. Success, or
                // failure at 100, only updates the progress value.
                if (!success && progress < 100) {
                    FileLog.info("FileBrowserFragment", "recent delete refreshProgress close dialog and refresh UI");
                    FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                    RecentlyDeleteProgressManager.getInstance().refreshUi("refreshProgress");
                }
            }

            @Override
            public void stopProgress(int progress, int total, FileTask task) {
                FileLog.info("FileBrowserFragment", "recent delete stopProgress");
                ProgressDialogWrapper progressDialog = RecentDeleteDialogUtils.getProgressDialog();
                FileBrowserFragment.showRecycledDialog(FileBrowserFragment.this, progressDialog);
                Activity activity = AppState.getCurrentActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> showSuspendedToast(isRestore, activity));
                }
            }
        };
    }

    /**
     * Returns false when there is no recently-deleted adapter or no item at that position.
     */
    public final boolean isItemChecked(int position) {
        RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
        if (mRDAdapter == null) {
            return false;
        }
        FileItem item = mRDAdapter.getItem(position);
        if (item == null) {
            return false;
        }
        return item.isChecked();
    }

    public void refreshCustomView() {}

    /**
     * Search takes priority over storage. Other fragments set neither flag.
     */
    public final void markCutCopySource() {
        if (this instanceof SearchFragment) {
            setIsCutCopyFromSearch(true);
        } else if (this instanceof StorageFragment) {
            setIsCutCopyFromStorage(true);
        }
    }

    @Override
    public void unRegisterItemLongClickListener() {
        super.unRegisterItemLongClickListener();
        AdapterView<?> currView = getCurrView();
        if (currView != null) {
            currView.setOnItemLongClickListener(null);
        }
    }

    /**
     * When useGivenState is false, the item's current check state is flipped instead. Nothing
     * changes without a checkbox, adapter or item. The adapter is marked changed before the box,
     * the item and the selection are updated.
     */
    public void updateItemCheckStatus(View view, int position, boolean useGivenState, boolean checked) {
        HwCheckBox box = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        if (box != null) {
            RecentlyDeletedAdapter mRDAdapter = this.mRDAdapter;
            if (mRDAdapter != null) {
                FileItem item = mRDAdapter.getItem(position);
                if (item == null) {
                    FileLog.info("FileBrowserFragment", "updateItemCheckStatus cfb is null");
                    return;
                }
                if (!useGivenState) {
                    checked = !item.isChecked();
                }
                this.mRDAdapter.setCheckChanged(true);
                box.setChecked(checked, false);
                item.setChecked(checked);
                updateRecycleSelection(item);
            }
        }
    }

    public void updateItemClick(View view, int position, boolean useGivenState, boolean checked) {
        FileLog.info("FileBrowserFragment", "updateItemClick");
        updateItemCheckStatus(view, position, useGivenState, checked);
    }

  @Override
  public void updateMenuState(Menu menu) {
    // Outside search an adapter is required, and in search a multi-choice adapter is required.
    if (menu == null || (!isSearchView() && mAdapter == null) || (isSearchView() && getMultiChoiceAdapter() == null)) {
      return;
    }

    // Secondary-source and secondary pick screens keep their menu unchanged.
    if (isFromSecondarySource || isSecPickMode) {
      return;
    }

    if (ConfigConstants.isMenuCustomized()) {
      updateBaseMenu(menu);
      if (!mAdapter.isEmpty()) {
        updateNonEmptyMenu(menu);
      }
    } else if (FileListManager.getInstance().getState() == 2
        || FileListManager.getInstance().getState() == 1) {
      showOperationMenu(menu);
      ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);
    } else if (FileListManager.getInstance().getState() == 11
        || FileListManager.getInstance().getState() == 3) {
      showPickMenu(menu);
      ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);
    }
  }

  @Override
  public void updateMultiModeFileSize(long totalSizeOfSelectedPaths) {
    if (isSecPickMode) {
      return;
    }
    if (!supportsMultiSelect()) {
      return;
    }
    String sizeString = null;
    if (getActivity() == null) {
      FileLog.debug("FileBrowserFragment", "getActivity null");
      return;
    }
    // A positive size is formatted, and -1 shows a "- KB" placeholder. Zero or any other negative
    // value leaves the string null, which clears the subtitle.
    if (totalSizeOfSelectedPaths > 0L) {
      Object[] formatArgs = new Object[1];
      String size = CommonUtil.formatFileSize(getActivity(), totalSizeOfSelectedPaths);
      formatArgs[0] = size;
      sizeString = getResources().getString(StringResources.fm_select_filesize, formatArgs);
    } else if (totalSizeOfSelectedPaths == -1L) {
      sizeString = getResources().getString(StringResources.fm_select_filesize, "- KB");
    }
    // The custom toolbar takes precedence when the feature is on. Otherwise the platform action
    // bar is used.
    if (HiDiskCommonUtil.isFeatureEnabled() && getHwToolbar() != null) {
      getHwToolbar().setSubtitle(sizeString);
    } else {
      ActionBar bar = getActionBar();
      if (bar != null) {
        bar.setSubtitle(sizeString);
      } else {
        FileLog.debug("FileBrowserFragment", "actionBar null");
      }
    }
  }

  public void updateMultiModeTitle(int selectCount) {
    String title = null;
    Activity activity = getActivity();
    // In secondary pick mode only the add button is updated. The title, the keyword and the report
    // are left untouched.
    if (activity instanceof HiDiskSecBaseActivity && isSecPickMode) {
      ((HiDiskSecBaseActivity) activity).updateSecPickAddButton(secPickKey);
      return;
    }
    // A count of zero or less shows the not-selected text.
    if (selectCount > 0) {
      Object[] formatArgs = new Object[1];
      String formattedCount = NumberFormatUtil.formatNumber(selectCount);
      formatArgs[0] = formattedCount;
      title =
          getResources().getQuantityString(StringRes2.select_title_new, selectCount, formatArgs);
      // With pickNum 10 and 3 selected on a non-special disk, the title is the select_title
      // text followed by "3/10". A pickNum of 0 keeps the plural title.
      if (isFromSecondarySource && pickNum != 0) {
        if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
          title =
              getResources()
                  .getQuantityString(StringRes2.select_title_new, selectCount, formattedCount);
        } else {
          title =
              getResources().getString(StringResources.select_title)
                  + selectCount
                  + "/"
                  + pickNum;
        }
      }
    } else {
      title = getString(StringResources.not_selected);
    }

    if (getActivity() != null && getActionBar() != null) {
      getActionBar().setTitle(title);
    }
    FileListManager.getInstance().setSearchKeyword(title);
    ReportParamCache.getInstance().getParam(990360077).putParam("selectednum", selectCount);
  }

  public void updateSelectFocus() {
    // Restores focus for the paths collected in fileList, then clears the list so each batch is
    // handled once. An empty list does nothing.
    if (!fileList.isEmpty()) {
      List<String> removeFocusList =
          fileList.stream().map(FileItem::getFilePath).collect(Collectors.toList());
      Object adapter = getCurrentAdapter();
      List showingItems = null;
      if (adapter instanceof FileListAdapter) {
        showingItems = ((FileListAdapter) adapter).getFileList();
      } else if (adapter instanceof ImagesSetAdapter) {
        showingItems = ((ImagesSetAdapter) adapter).getItems();
      } else if (adapter instanceof QuickAccessDetailAdapter) {
        showingItems = ((QuickAccessDetailAdapter) adapter).getShowingItems();
      } else if (adapter instanceof RecentBaseRecyclerAdapter) {
        showingItems = ((RecentTabRecyclerAdapter) adapter).getShowingItems();
      }
      UIUtil.restoreSelectedPositions(removeFocusList, showingItems, selectionHelper, this::toDisplayString);
      fileList.clear();
    }
  }

  public void updateSelectedFilesOnItemClick(FileCache cache) {
    if (shouldIgnoreItemClick()) {
      return;
    }
    // Runs before the counts are read, so they already include this click.
    onItemChecked(cache);
    if (isFromSecondarySource) {
      if (cache != null) {
        if (cache.isChecked()) {
          PageStackManager.getInstance().addItem(cache);
        } else {
          PageStackManager.getInstance().removeItem(cache);
        }
      }
    }
    int selNum = getCheckedCount();
    int totalNum = getTotalCount();
    int count = getExtraSelectedCount();
    int selectFileNumber = 0;
    if (selNum == totalNum) {
      isSelectAll = true;
    } else {
      isSelectAll = false;
      if (isFromSecondarySource) {
        if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
          // In secondary-source mode, the extra selected count tops up selNum. Special disks
          // compare the sum against totalNum, others against pickNum, e.g. 3 checked + 2
          // extra with a limit of 5 counts as all selected.
          if (totalNum == selNum + count) {
            isSelectAll = true;
          }
        } else {
          if (pickNum == selNum + count) {
            isSelectAll = true;
          }
        }
      }
    }
    // An empty list gives selNum == totalNum == 0. A limit reached only through extra items can
    // also set the flag with nothing checked here. Either way, "all selected" is cleared.
    if (isSelectAll && selNum == 0) {
      isSelectAll = false;
    }

    if (mAdapter != null) {
      selectFileNumber = mAdapter.getCheckedNumInMultiMode();
    }
    // Secondary-source titles use the adapter's multi-mode count, which stays 0 when mAdapter is
    // null. Only the other path refreshes folder size.
    if (isFromSecondarySource) {
      updateMultiModeTitle(selectFileNumber);
    } else {
      updateMultiModeTitle(selNum);
      refreshFolderSize(AdapterType.FileListAdapter);
    }
      if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
          handleItemClick(cache);
      }
    updateMultiModeMenu();
  }

  @Override
  public void updateUiAfterQuery() {
    int currentState = FileListManager.getInstance().getState();
    // The main view means the root path with state 0. mCurrFolder must be set here, and
    // updateUiBeforeQuery falls back to the root when it is null.
    boolean isMainView =
        (mCurrFolder.getPath().equals(ConfigConstants.getRootPath())
            && currentState == 0);
    FileLog.info("FileBrowserFragment", "currentState: " + currentState + ", isMainView: " + isMainView);
    updateMainViewState(isMainView);
    setListShown(true);
    final View view = getCurrView();
    if (view == null) {
      return;
    }
    // Outside touch mode, focus moves into the list so key navigation starts there.
    if (!view.isInTouchMode()) {
      view.requestFocus(View.FOCUS_FORWARD);
      view.requestFocusFromTouch();
    }
    // States 9 and 10 restore the zip position instead of the regular restore.
    if (currentState == 9 || currentState == 10) {
      restoreZipPosition(view);
    } else {
      updateUiAfterQueryForOther(view, currentState);
    }
    restoreViewState(isMainView, view);
  }

  @Override
  public void updateUiBeforeQuery() {
    isLoadFinished = false;
    if (mCurrFolder == null) {
      mCurrFolder = new File(ConfigConstants.getRootPath());
    }
    // The path control is hidden at the root and in every folder below it.
    if (mCurrFolder.getPath().startsWith(ConfigConstants.getRootPath())) {
      if (mPathViewControlLayout != null) {
        mPathViewControlLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public IndexedView getDefaultPageInfo(int itemsPerPage, int itemCount) {
    return new IndexedView(-1, null);
  }

  public void checkItemVisibility(final AbsListView listView, final int position) {
    int firstPos = listView.getFirstVisiblePosition();
    int lastPos = listView.getLastVisiblePosition();
    int pos = position;
    boolean top = true;

    if (listView instanceof XListView) {
      pos += ((XListView) listView).getHeaderViewsCount();
    }

    // Fewer than two laid-out children leaves nothing to scroll.
    if (listView.getChildAt(1) == null) {
      return;
    }

    // Header rows shift the adapter position, e.g. position 4 with one header becomes 5. A row
    // strictly inside the visible range whose top is at or below getInitialViewMode needs no
    // scroll. An inner row above that line scrolls with top false. Rows at or beyond the edges
    // scroll with top true.
    if (pos < lastPos && pos > firstPos) {
      View targetView = listView.getChildAt(pos - firstPos);
      if (targetView != null && targetView.getTop() >= getInitialViewMode()) {
        return;
      }
      top = false;
    }

    scrollToPosition3(listView, firstPos, lastPos, pos, top);
  }

  public void procPositiveExtract() {
    FileLog.info("FileBrowserFragment", "procPositiveExtrace pathIndex=" + FileListManager.getInstance().getSelectedCount());
    // The selection mode is restored and state 11 is set while mIsInMultiMode still holds the old
    // mode. Only then does cancelMultiMode leave it.
    restoreSelectionMode();
    if (mIsInMultiMode) {
      FileListManager.getInstance().updateCurrState(11);
    }
    isFromCompress = true;
    cancelMultiMode();
    procForwardState();
    refreshSearchView(true);
  }

  /** Returns first - second when both are non-negative and the result is non-negative, else 0. */
  public int subtractNonNegative(int first, int second) {
    int ret = 0;
    if (first >= 0 && second >= 0) {
      int diff = first - second;
      if (diff >= 0) {
        ret = diff;
      }
    }
    return ret;
  }

  public boolean isRecentHeaderItem(ViewGroup parent, int position) {
    boolean isRecentHeaderItem = false;
    if (!(parent instanceof RecyclerView)) {
      return isRecentHeaderItem;
    }

    RecyclerView rv = (RecyclerView) parent;
    if (rv.getAdapter() instanceof RecentBaseRecyclerAdapter) {
      RecentBaseRecyclerAdapter adapter = (RecentBaseRecyclerAdapter) rv.getAdapter();
      // Items of view type 3 count as header rows.
      if (adapter != null
          && adapter.getItemCount() >= position
          && adapter.getItemViewType(position) == 3) {
        isRecentHeaderItem = true;
      }
    }
    return isRecentHeaderItem;
  }

  public final void applyThumbnailScale(final List<FileCache> fileList, final FileCache fileCache) {
    // The index in fileList, shifted by StorageFragment's item offset, picks the child view. Nothing
    // changes when no view is found at that index.
    int index = fileList.indexOf(fileCache);
    if (this instanceof StorageFragment) {
      StorageFragment storageFragment = (StorageFragment) this;
      index += storageFragment.getItemOffset();
    }
    View v = mAdapter.getChildViewAt(getCurrView(), index);
    if (v != null) {
      RoundRectImageView imageView =
          (RoundRectImageView) ViewUtil.findChildView(v, ResourceIds.file_icon);
      MimeType state = null;
      if (fileCache.isFromDalneTia()) {
        state = FileTypeResolver.resolveByName(fileCache.getFileName(), fileCache.isDrm());
      } else {
        state = FileTypeResolver.resolveByPath(fileCache.getFilePath(), fileCache.isDrm());
      }

      Drawable drawable = GridIconHelper.loadLocalThumbnail(fileCache, state);
      if (drawable != null && imageView != null) {
        RoundRectImageView.RatioType radioType = RoundRectImageView.RatioType.PROPORTION_3_4;
        // Only these categories and 125 get a thumbnail applied. Any other category returns
        // without touching the view.
        if (state.getFileType() == 50
            || state.getFileType() == 54
            || state.getFileType() == 57) {
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          radioType = RoundRectImageView.RatioType.PROPORTION_3_4;
        } else if (state.getFileType() == 53
            || state.getFileType() == 52) {
          radioType = RoundRectImageView.RatioType.PROPORTION_8_5;
          imageView.setScaleType(ImageView.ScaleType.FIT_END);
        } else if (state.getFileType() == 125) {
          final String filename = fileCache.getFileName();
          // Lower-cased text after the last dot, e.g. "Plan.PAGES" gives "pages". A name with no
          // dot yields the whole name.
          final String extensionName = filename.toLowerCase().substring(filename.lastIndexOf(".") + 1);
          switch (extensionName) {
            case "numbers":
            case "key":
              radioType = RoundRectImageView.RatioType.PROPORTION_8_5;
              imageView.setScaleType(ImageView.ScaleType.FIT_END);
              break;
            case "pages":
              radioType = RoundRectImageView.RatioType.PROPORTION_3_4;
              imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
              break;
            default:
              radioType = RoundRectImageView.RatioType.PROPORTION_8_5;
              imageView.setScaleType(ImageView.ScaleType.FIT_END);
              break;
          }
        } else {
          return;
        }

        RoundRectImageView.setRatioThumbnail(imageView, drawable, true, radioType);
      }
    }
  }

  public void onViewStateReset() {}

  public void syncAdapterChecked() {
    if (mAdapter != null) {
      HiDiskCommonUtil.setShowGrid(mAdapter.isSelectAll());
    }
  }

  public final void processPrivateMenuItem(MenuItem item, HashMap<String, FileCache> dirMap) {
    PrivateFileUtil.copyPrivateFiles(new MenuCopyCallback(this, item), dirMap);
  }

  public final Intent buildDalneTiaPickerIntent(ArrayList<FileItem> arrayListOfAllResultImages) {
    ArrayList<String> pathlist = new ArrayList<String>();

    for(FileItem curImgPath: arrayListOfAllResultImages){

      // Skips non-files and, when DRM is enabled, forward-locked DRM files. The returned intent is
      // empty, because the paths reach the caller through UploadFileListCache.
      if (!curImgPath.isFile() || (ConfigConstants.isDrmEnabled
          && DrmUtils.getDrmAdapter().isDrm(curImgPath.getFile())
          && DrmUtils.isForwardLocked(curImgPath.getFilePath()))){
        continue;
      }
      pathlist.add(curImgPath.getFilePath());
    }

    UploadFileListCache.getInstance().setUploadList(pathlist);

    return new Intent();
  }

  public final boolean isPositionCompletelyVisible(LinearLayoutManager layoutManager, int targetPosition) {
    int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
    int lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
    return targetPosition <= lastCompletelyVisiblePosition && targetPosition >= firstCompletelyVisiblePosition;
  }

  public final void onThumbnailCreated2(Bundle data) {
    int bundle = data.getInt("result");
    // Any non-zero result is logged and dropped. An empty realPath is ignored as well.
    if (bundle != 0) {
      FileLog.error("FileBrowserFragment", "onThumbnailCreated result = " + bundle);
      return;
    }
    FileLog.info("FileBrowserFragment", "onThumbnailCreated suc");

    String realPath = data.getString("realPath");
    if (!TextUtils.isEmpty(realPath)) {
      if (mAdapter == null) {
        return;
      }

      // A copy-on-write snapshot keeps the stream stable if the adapter list changes meanwhile.
      // The same snapshot is passed on, so indexOf there matches this iteration.
      final List<FileCache> l = new CopyOnWriteArrayList<>(mAdapter.getFileList());
      if (l.isEmpty()) {
        return;
      }

      l.stream()
          .filter(fileCache -> matchesFilePath(realPath, fileCache))
          .forEach(fileCache -> applyThumbnailScale(l, fileCache));
    }
  }

  /**
   * The cut/copy source flags are reset on every call, even for ids that match no action.
   */
  public boolean isSpecialMenuAction(int menuId) {
    setIsCutCopyFromSearch(false);
    setIsCutCopyFromStorage(false);
    boolean isCut = menuId == ResourceIds.menu_cut_button || menuId == ResourceIds.pop_menu_cut;
    boolean isCopy =
        menuId == ResourceIds.menu_copy_button
            || menuId == ResourceIds.menu_copy
            || menuId == ResourceIds.pop_menu_copy
            || menuId == ResourceIds.menu_always_copy_button;
    boolean isDelete =
        menuId == ResourceIds.menu_delete_button
            || menuId == ResourceIds.delete_bottom
            || menuId == ResourceIds.delete_top
            || menuId == ResourceIds.pop_menu_delete;
    boolean isSelect = menuId == ResourceIds.menu_select_button;

    // Matched actions return true even when background work only triggers procError. false is
    // returned only for unmatched ids, which the caller then handles.
    if (isCut) {
      if (isWorkingInBackGround()) {
        procError();
        return true;
      }
      prepareCut();
      prepareCutCopy();
      markCutCopySource();
      return true;
    }
    if (isCopy) {
      if (isWorkingInBackGround()) {
        procError();
        return true;
      }
      doOperation(1);
      prepareCutCopy();
      markCutCopySource();
      return true;
    }
    if (isDelete) {
      if (isWorkingInBackGround()) {
        procError();
      }else{
        doOperation(3);
      }
      return true;
    }
    if (isSelect) {
      // Toggles the selection: when everything is selected it clears all, otherwise it selects
      // all.
      boolean selectFlag = !isAllSelected();
      selectAllItems(selectFlag);
      return true;
    }
    return false;
  }

  public void setCurrViewFocusable(boolean focusable) {
    View viewList = getCurrView();
    if (viewList != null) {
      viewList.setFocusable(focusable);
      // Focus is taken from the search view before the list asks for it.
      if (focusable) {
        clearSearchViewFocus();
        viewList.requestFocus();
      }
    }
  }

  /**
   * Resets the three public flags first, so a missing activity leaves them all false. Returns true
   * when no activity is attached, or when no shared-window signal is set and no extra visible task
   * blocks the drag. Otherwise returns false.
   */
  public boolean workBeforeToDrag(){
    isPcCastMode = false;
    isInMultiWindow = false;
    isMultiTaskVisible = false;
    Activity act = getActivity();
    if (act == null) {
      FileLog.info("FileBrowserFragment", "workBeforeToDrag act == null");
      return true;
    }
    boolean isInWindowsCastMode = false;
    boolean isInSinkWindowsCastMode = false;
    boolean isMultiWindowMode = false;
    // Platform cast-mode queries are reached through reflection
    try {
      Class<?> hwPCManagerEx = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
      Method instanceMethod = hwPCManagerEx.getMethod("isInWindowsCastMode");
      isInWindowsCastMode = (Boolean)instanceMethod.invoke(null);
    } catch(Exception e) {
      FileLog.error("FileBrowserFragment", "get HwPCManagerEx.isInWindowsCastMode() Method Exception");
    }
    try {
      Class<?> hwPCManagerEx = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
      Method instanceMethod = hwPCManagerEx.getMethod("isInSinkWindowsCastMode");
      isInSinkWindowsCastMode = (Boolean)instanceMethod.invoke(null);
    } catch(Exception e) {
      FileLog.error("FileBrowserFragment", "get HwPCManagerEx.isInSinkWindowsCastMode() Method Exception");
    }
    isPcCastMode = HiDiskCommonUtil.isPcCastMode();
    isInMultiWindow = HiDiskCommonUtil.isInMultiWindowMode(act);
    // Any one of the cast, multi-window, drag-support or phone-link signals counts as a shared
    // window. A reflective query that throws leaves its own flag false, so only the other signals
    // decide.
    isMultiWindowMode = isInWindowsCastMode || isInSinkWindowsCastMode ||
        isPcCastMode || isInMultiWindow || HiDiskCommonUtil.isDragModeSupported() || HiDiskCommonUtil.queryYourPhoneMode();
    try {
      Class<?> activityManagerEx = Class.forName("com.hihonor.android.app.ActivityManagerEx");
      Method instanceMethod = activityManagerEx.getMethod("getVisibleTasks");
      List<?> taskList = (List<?>)instanceMethod.invoke(null);
      if (taskList != null) {
        // More than one visible task blocks the drag only outside the shared-window modes. In that
        // case the method returns false before the final check. If getVisibleTasks cannot be
        // reached or returns null, this step is skipped.
        isMultiTaskVisible = (!isMultiWindowMode) && (taskList.size() > 1);
        FileLog.info("FileBrowserFragment", "workBeforeToDrag taskList.size(): " + taskList.size());
        if (isMultiTaskVisible) {
          return false;
        }
      }
    } catch (Exception e) {
      FileLog.info("FileBrowserFragment", "ActivityManagerEx.getVisibleTasks()");
    }
    if (!isMultiWindowMode) {
      FileLog.info("FileBrowserFragment", "!isInWindowsCastMode && !isInSinkWindowsCastMode && !isPcCastMode" +
          "&& !isInMultiWindow: true");
      return true;
    }
    return false;
  }

  public final boolean handleMultiCheckClick(HwCheckBox itemCb, FileCache currentFile){
    if (FileBrowserFragment.this.isFromSecondarySource) {
      boolean check = !(currentFile.isChecked());
      int count = mAdapter.getCheckedNumInMultiMode();
      FileLog.info("FileBrowserFragment", "selectCount:" + count);

      // Unsupported types consume the click without toggling anything.
      if (!FileTypeResolver.matches(FileTypeResolver.resolve(currentFile.getFilePath(), currentFile.isDirectory()).getMimeType(), mPickType)) {
        return true;
      } else {
        // count is read before the toggle. With pickNum 5 and five items checked, checking
        // a sixth is refused, but unchecking still passes. Special disks and a pickNum of 0
        // or less impose no limit.
        if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom)
                && pickNum > 0
                && count >= pickNum
                && check) {
          showSelectLimitToast();
          return true;
        }
      }
      FileSizeUtils.setUploadCheckEnabled(true);
      // The toggle happens before updateSelectedFilesOnItemClick, which reads the new checked
      // state to add the item to or remove it from the page stack.
      currentFile.setChecked(!(currentFile.isChecked()));
      itemCb.setChecked(currentFile.isChecked(), false);
      mAdapter.notifyDataChanged();
      updateSelectedFilesOnItemClick(currentFile);
      return true;
    }
    // false means this is not a secondary-source pick, and the caller handles the click.
    return false;
  }

  public final Intent buildDefaultPickerIntent(ArrayList<FileItem> rsltFiles) {
      ArrayList<Uri> uriList = new ArrayList<>(rsltFiles.size());
      NamedCount named = new NamedCount(mFrom, mShareType);

      for (FileItem info:rsltFiles) {
        String filePath;
        // Cloud-disk models are shared from their cache path. Entries with an empty path or no
        // share URI are skipped, so the list can be shorter than the input.
        if (info.isFromDalneTia() && info instanceof FileModel) {
            filePath = ((FileModel) info).getCachePath();
        } else {
            filePath = info.getFilePath();
        }

        if (TextUtils.isEmpty(filePath)) {
            continue;
        }

        Uri uri = HiDiskCommonUtil.buildUri(filePath, getContext(), named);
        if (uri != null) {
            uriList.add(uri);
        }
      }

      return HiDiskCommonUtil.buildShareIntent(uriList, named);
  }

    /**
     * Handles a click in secondary pick mode. It returns false when not in that mode, for a null
     * item, or for a multi-select click from source three, so the caller handles the click itself.
     * Single selection sends the clicked item at once. Multi-selection toggles the item in the
     * shared selection under secPickKey.
     */
    public final boolean onSecPickItemClick(HwCheckBox hwCheckBox, FileCache fileCache) {
        FileLog.info(
                "FileBrowserFragment",
                "onItemClick doItemClickFromSecPicker:"
                        + this.isFromSourceThree
                        + ", "
                        + this.isSecPickMode
                        + ", "
                        + this.pickNum);
        if (!this.isSecPickMode) {
            return false;
        }
        if (fileCache == null) {
            return false;
        }
        if (this.isFromSourceThree) {
            if (HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                ArrayList<FileCache> singleList = new ArrayList<>();
                singleList.add(fileCache);
                saveUriListsToSend(singleList);
                return true;
            }
            return false;
        }
        if (HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
            ArrayList<FileCache> singleList = new ArrayList<>();
            singleList.add(fileCache);
            saveUriListsToSend(singleList);
            return true;
        }
        boolean isChecked = fileCache.isChecked();
        boolean newChecked = !isChecked;
        int selectCount = FileSecPickManager.getInstance().getSelectFileCount(this.secPickKey);
        FileLog.info(
                "FileBrowserFragment",
                "doItemClickFromSecPicker selectCount:" + selectCount + ", mPickNum:" + this.pickNum
                        + ", isChecked:" + newChecked);
        // The MIME check runs for folders, or when hasMatchingFilter is false for mimeFilters. A
        // file with no resolved type falls back to the platform extension map, using the
        // lower-cased suffix, and then to application/octet-stream. Folders and empty paths keep
        // whatever type the resolver returned.
        if (!fileCache.isFile() || !hasMatchingFilter(this.mimeFilters)) {
            String mimeType =
                    FileTypeResolver.resolve(fileCache.getFilePath(), fileCache.isDirectory())
                            .getMimeType();
            if (TextUtils.isEmpty(mimeType)
                    && !TextUtils.isEmpty(fileCache.getFilePath())
                    && fileCache.isFile()) {
                mimeType =
                        MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(
                                        HiDiskCommonUtil.getFileSuffix(fileCache.getFilePath())
                                                .toLowerCase(Locale.getDefault()));
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "application/octet-stream";
                }
            }
            // On a type mismatch the box is set back to its previous state. The click still counts
            // as handled, so the caller takes no further action.
            if (!FileTypeResolver.matchesAny(mimeType, this.mimeFilters)) {
                FileLog.info("FileBrowserFragment", "doItemClickFromSecPicker return 1");
                hwCheckBox.setChecked(isChecked);
                this.mAdapter.notifyDataChanged();
                return true;
            }
        }
        // A check is refused only when it is being added, a positive limit is set and the count
        // already meets it. For example, with pickNum 3 and selectCount 3 the box is reset and the
        // toast is shown; with selectCount 2 the item is accepted as the third. A pickNum of -1 or
        // 0 means no limit.
        if (newChecked
                && this.pickNum != -1
                && this.pickNum > 0
                && selectCount >= this.pickNum) {
            if (hwCheckBox != null) {
                hwCheckBox.setChecked(false);
            }
            fileCache.setChecked(false);
            if (isSearchView()) {
                CommonFileAdapter commonFileAdapter = this.mSearchAdapter;
                if (commonFileAdapter != null) {
                    commonFileAdapter.notifyDataSetChanged();
                }
            } else {
                FileListAdapter fileListAdapter = this.mAdapter;
                if (fileListAdapter != null) {
                    fileListAdapter.notifyDataChanged();
                }
            }
            showMaxPickToast();
            return true;
        }
        // The item, the checkbox and the adapter are updated before the shared selection is
        // changed. The host activity is notified last, so it reads the count that already includes
        // this click.
        FileListManager.getInstance().setHasSelection(true);
        fileCache.setChecked(newChecked);
        hwCheckBox.setChecked(newChecked, false);
        if (isSearchView()) {
            CommonFileAdapter searchAdapter = this.mSearchAdapter;
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            FileListAdapter listAdapter = this.mAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataChanged();
            }
        }
        if (newChecked) {
            FileSecPickManager.getInstance().addSelectFile(this.secPickKey, fileCache);
        } else {
            FileSecPickManager.getInstance().removeSelectFile(this.secPickKey, fileCache);
        }
        // Every branch returns true once the selection has changed. Only the two pick activities
        // are told to refresh their selection info.
        Activity activity = getActivity();
        if (activity instanceof FileSecPickActivity) {
            ((FileSecPickActivity) activity).updateFragmentSelectInfo(this.secPickKey);
            return true;
        } else if (!(activity instanceof HiDiskSecBaseActivity)) {
            return true;
        } else {
            ((HiDiskSecBaseActivity) activity).reloadSecSelectBtn();
            return true;
        }
    }

    /**
     * This keeps files only. A file is dropped only when DRM support is on and it is both DRM and
     * forward-locked. The list is handed over through PendingState, and the returned Intent
     * carries no extras.
     */
    public final Intent buildStrongBoxPickerIntent(ArrayList<FileItem> fileItems) {
        ArrayList pickedItems = new ArrayList<>();
        for (FileItem fileItem : fileItems) {
            if (fileItem.isFile() && (!ConfigConstants.isDrmSupported || !DrmUtils.getDrmAdapter().isDrm(fileItem.getFile()) || !DrmUtils.isForwardLocked(fileItem.getFilePath()))) {
                FileItemBase localFileItem = new LocalFileItem();
                localFileItem.setPath(fileItem.getFilePath());
                pickedItems.add(localFileItem);
            }
        }
        PendingState.getInstance().setFolders(pickedItems);
        return new Intent();
    }

    /**
     * This uses the same file and DRM rule as the strongbox picker. The paths go through
     * SharePathCache, and the returned Intent is empty.
     */
    public final Intent buildDalneTiaShareIntent(ArrayList<FileCache> fileCaches) {
        ArrayList<String> filePaths = new ArrayList<>();
        Iterator<FileCache> iterator = fileCaches.iterator();
        while (iterator.hasNext()) {
            FileItem fileItem = iterator.next();
            if (fileItem.isFile() && (!ConfigConstants.isDrmSupported || !DrmUtils.getDrmAdapter().isDrm(fileItem.getFile()) || !DrmUtils.isForwardLocked(fileItem.getFilePath()))) {
                filePaths.add(fileItem.getFilePath());
            }
        }
        SharePathCache.getInstance().setFilePaths(filePaths);
        return new Intent();
    }

    /**
     * For a listed category index, this is true only when its filter holds just the "all" bit (1).
     * Any other index is always allowed.
     */
    public boolean isCategoryAllowed() {
        switch (getCategoryTypeIndex()) {
            case 0:
                return FilterConfigConstants.getImageSwitchTypes() == 1;
            case 1:
                return FilterConfigConstants.getVideoSwitchTypes() == 1 && FilterConfigConstants.getVideoSwitchSuggestions() == 1;
            case 2:
                return FilterConfigConstants.getAudioSwitchTypes() == 1 && FilterConfigConstants.getAudioSwitchSuggestions() == 1;
            case 3:
                return FilterConfigConstants.getDocSwitchTypes() == 1 && FilterConfigConstants.getDocSwitchSuggestions() == 1;
            case 4:
                return FilterConfigConstants.getCompressSwitchTypes() == 1;
            case 6:
                return FilterConfigConstants.getBookMarkFileSwitchTypes() == 1;
            case 15:
                return FilterConfigConstants.getStorageFileSwitchTypes() == 1;
            case 30:
                return FilterConfigConstants.getLabelFileSwitchTypes() == 1;
            default:
                return true;
        }
    }

    /**
     * The normal menu group is always hidden first. The count picks the layout: zero uses the
     * empty menu, one shows the single-item menu for the first selected entry, and more uses the
     * multi menu.
     */
    public final void prepareOptionsMenu(Menu menu) {
        MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_normal, false);
        FileStatistics checkedCountInMultiMode;
        if (!isSearchView()) {
            checkedCountInMultiMode = this.mAdapter.getCheckedCountInMultiMode();
        } else {
            checkedCountInMultiMode = getMultiChoiceAdapter().getCheckedCountInMultiMode();
        }
        int imageCount = checkedCountInMultiMode.getImageCount();
        int zipCount = checkedCountInMultiMode.getZipCount();
        if (imageCount <= 0) {
            procEmptyFileMenu(menu);
        } else if (imageCount == 1) {
            if (HiDiskCommonUtil.isTestDemo(getActivity())) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_move_to_strongbox, false);
            }
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_rename_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_uninstall, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_app_info, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multisingle_overflow, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_folder_button, false);
            FileCache fileCache;
            if (isSearchView()) {
                fileCache = (FileCache) getMultiChoiceAdapter().getSelected(0);
            } else {
                fileCache = (FileCache) this.mAdapter.getSelected(0);
            }
            if (fileCache != null) {
                procSingleFileMenu(menu, fileCache);
            }
        } else {
            procMutilFileMenuDetail(menu, checkedCountInMultiMode);
        }
        // This runs after the per-count setup, so any selected zip re-enables share even if an
        // earlier step disabled it.
        updateSelectAllMenu(menu);
        if (zipCount > 0) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, true);
        }
    }

    /**
     * The style is applied only while the banner is visible and the fragment is added, since
     * getResources needs an attached context. getIdentifier returns 0 when the id is not found, so
     * that case is skipped.
     */
    public void applySearchTextStyle(boolean enabled) {
        View view = this.mBannerLayout;
        if (view != null && this.mSearchView != null && view.getVisibility() == View.VISIBLE && isAdded()) {
            int identifier = getResources().getIdentifier("android:id/search_src_text", null, null);
            if (identifier != 0) {
                Optional.<View>ofNullable(((View) this.mSearchView).findViewById(identifier))
                        .ifPresent(searchText -> setViewEnabled(enabled, searchText));
            }
        }
    }

    /**
     * Drives the bottom refresh tip. Start shows it, and end hides it and restores the progress
     * bar for the next run. Cancel only hides the tip. The platform follows a cancel with an end
     * callback, which then resets isShowRefreshTip.
     */
    public class AnimatorListener extends AnimatorListenerAdapter {
        public AnimatorListener() {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            super.onAnimationCancel(animator);
            if (FileBrowserFragment.this.mRefreshBottomProgressInfo.getVisibility() == View.VISIBLE) {
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            FileBrowserFragment.this.isShowRefreshTip = false;
            View view = FileBrowserFragment.this.mRefreshBottomProgressInfo;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    FileLog.info("FileBrowserFragment", "animator ending    mRefreshBottomProgressInfo.getVisibility() == View.VISIBLE  true");
                    FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
                }
                HwProgressBar hwProgressBar = (HwProgressBar) ViewUtil.findChildView(FileBrowserFragment.this.mRefreshBottomProgressInfo, ResourceIds.refreshBar);
                // The background and the progress bar are reset here, so the next start shows the
                // tip in its default state.
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setBackgroundColor(0);
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.GONE);
                hwProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            FileLog.info("FileBrowserFragment", "animator starting");
            if (FileBrowserFragment.this.mRefreshBottomProgressInfo.getVisibility() == View.GONE) {
                FileBrowserFragment.this.mRefreshBottomProgressInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This only acts when the position lies strictly between the first and last visible rows. The
     * child index is relative to the first visible row. For example, with the first visible row at
     * 10, position 13 is child 3.
     */
    public final void scrollToSelection(AbsListView absListView, int position) {
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        if (position >= absListView.getLastVisiblePosition() || position <= firstVisiblePosition) {
            return;
        }
        View childAt = absListView.getChildAt(position - firstVisiblePosition);
        // A row whose top is above its own height is moved with setSelectionFromTop, using
        // getInitialViewMode() + 1 as the top offset.
        if (childAt == null || childAt.getTop() < childAt.getHeight()) {
            absListView.setSelectionFromTop(position, getInitialViewMode() + 1);
        }
    }

    /**
     * This only works with a LinearLayoutManager. It scrolls only when the position is not
     * completely visible or is above the top. A negative dy moves the content down by
     * getInitialViewMode() pixels; it does not jump to the position.
     */
    public final void scrollListToPosition(HwRecyclerView hwRecyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = hwRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        boolean isRecyclerItemAboveTop = isRecyclerItemAboveTop(linearLayoutManager, hwRecyclerView, position);
        if (isPositionCompletelyVisible(linearLayoutManager, position) && !isRecyclerItemAboveTop) {
            return;
        }
        hwRecyclerView.scrollBy(0, -getInitialViewMode());
    }

    /**
     * This applies the same rule as scrollListToPosition, but to the layout manager and
     * RecyclerView that are passed in.
     */
    public final void scrollPositionForLayout(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        boolean isRecyclerItemAboveTop = isRecyclerItemAboveTop(linearLayoutManager, recyclerView, position);
        if (isPositionCompletelyVisible(linearLayoutManager, position) && !isRecyclerItemAboveTop) {
            return;
        }
        recyclerView.scrollBy(0, -getInitialViewMode());
    }

    public void onCancelMulti() {
        cancelMultiMode();
    }

    /**
     * This is true only when Samba is enabled and the path is a Samba path.
     */
    public final boolean isFileSupported(String path) {
        return SambaUtil.isSambaEnabled() && SambaUtil.isSambaPath(path);
    }

    /**
     * When the upload check is off, every click is allowed. When it is on, folders and blocked
     * items are unchecked, the list is invalidated, and false is returned. the shared selection flag is
     * marked only for files that reach the blocked check.
     */
    public boolean onItemClickUpload(HwCheckBox hwCheckBox, FileCache fileCache) {
        if (ConfigConstants.isUploadCheckEnabled()) {
            if (fileCache.isDirectory()) {
                fileCache.setChecked(false);
                hwCheckBox.setChecked(false, false);
                this.mAdapter.notifyDataSetInvalidated();
                return false;
            }
            FileListManager.getInstance().setHasSelection(true);
            boolean isOperationBlocked = isOperationBlocked(fileCache);
            if (isOperationBlocked) {
                fileCache.setChecked(false);
                hwCheckBox.setChecked(false, false);
                this.mAdapter.notifyDataSetInvalidated();
                FileLog.info("FileBrowserFragment", "doItemClickFromUpload check:" + isOperationBlocked);
                return false;
            }
        }
        return true;
    }

    public final void setupScrollListener(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The listener does nothing until the adapter exists and there are checked paths.
                // The section found must also be a valid index into those paths; -1 means none.
                String[] checkedPaths = FileBrowserFragment.getCheckedPathsFor(FileBrowserFragment.this);
                CommonFileAdapter commonFileAdapter = FileBrowserFragment.this.mCommonFileAdapter;
                if (commonFileAdapter == null || checkedPaths == null || checkedPaths.length == 0) {
                    return;
                }
                int section;
                // The header row of an XListView shifts the positions by one.
                if (firstVisibleItem > 0 && listView instanceof XListView) {
                    // For example, a first visible item of 5 in an XListView is looked up as
                    // adapter position 4.
                    section = commonFileAdapter.getSectionForPosition(firstVisibleItem - 1);
                } else {
                    section = commonFileAdapter.getSectionForPosition(firstVisibleItem);
                }
                if (section != -1 && section < checkedPaths.length) {
                    View childAt = absListView.getChildAt(0);
                    if (childAt != null) {
                        FileBrowserFragment.this.setFirstVisiblePositionOffset(childAt.getTop(), absListView.getPaddingTop());
                    }
                    FileBrowserFragment.this.setLastCategoryPosition(firstVisibleItem);
                    FileBrowserFragment.this.dealListScroll(absListView, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                CommonFileAdapter commonFileAdapter = FileBrowserFragment.this.mCommonFileAdapter;
                if (commonFileAdapter == null || commonFileAdapter.getSections() == null) {
                    return;
                }
                // The values 0 and 1 are the AbsListView idle and touch-scroll states. The adapter
                // refresh waits until scrolling stops. Focus is cleared once the user starts
                // dragging.
                if (scrollState == 0) {
                    FileBrowserFragment.this.refreshAdapterLater();
                } else if (scrollState == 1) {
                    FileBrowserFragment.this.clearFileFocus();
                }
            }
        });
    }

    public final void handleItemClick(FileCache fileCache) {
        CommonFileAdapter commonFileAdapter = this.mAdapter;
        if (commonFileAdapter != null) {
            boolean isFileSelectable = commonFileAdapter.isFileSelectable(fileCache);
            // A secondary-source click takes precedence and returns early. Both branches apply
            // only to selectable files in multi-selection.
            if (this.isFromSecondarySource && isFileSelectable && !HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                resetSelectionForFile(fileCache);
                return;
            }
            if (this.isSecPickMode && isFileSelectable && !HiDiskCommonUtil.isSingleSelection(this.pickNum)) {
                clearSelectionIfFile(fileCache);
            }
        }
    }

    /**
     * Runs a menu or popup action for one item. The open-from-search flag is cleared on every call
     * before dispatch. Compress, label and bookmark call procError and report the click as handled
     * while a background cut is running.
     */
    public final boolean handleMenuItem(int itemId, FileCache fileCache) {
        boolean isCompress;
        boolean isUpload;
        boolean isOpenFolder;
        boolean isShare;
        boolean isBookmark;
        boolean isLabel;
        setIsOpenFolderFromSearch(false);
        if (itemId != ResourceIds.menu_compress_button && itemId != ResourceIds.pop_menu_compress) {
            isCompress = false;
        } else {
            isCompress = true;
        }
        if (itemId != app.drive.cloud.CloudUtils.getUploadButtonId() && itemId != app.drive.cloud.CloudUtils.getUploadFromLocalId() && itemId != app.drive.cloud.CloudUtils.getPopMenuUploadId()) {
            isUpload = false;
        } else {
            isUpload = true;
        }
        if (itemId != ResourceIds.menu_open_folder_button && itemId != ResourceIds.pop_menu_open_folder) {
            isOpenFolder = false;
        } else {
            isOpenFolder = true;
        }
        if (itemId != ResourceIds.menu_share_button && itemId != ResourceIds.share_top && itemId != ResourceIds.share_bottom) {
            isShare = false;
        } else {
            isShare = true;
        }
        if (itemId != ResourceIds.menu_bookmark && itemId != ResourceIds.menu_bookmark_button && itemId != ResourceIds.favorite_top && itemId != ResourceIds.favorite_bottom) {
            isBookmark = false;
        } else {
            isBookmark = true;
        }
        if (itemId == ResourceIds.menu_label) {
            isLabel = true;
        } else {
            isLabel = false;
        }
        boolean result = false;
        // This print/PDF check sits outside the else-if chain below. After it runs, the same id
        // continues through the chain and reaches handleFileMenuAction.
        if (itemId == ResourceIds.menu_printorpdf) {
            startPrintOrConvertPdf();
        }
        if (isCompress) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForCompress(fileCache);
        } else if (isOpenFolder) {
            onFileCacheSelected(fileCache);
        } else if (isShare) {
            doOperation(6);
        } else if (itemId == ResourceIds.menu_shortcut || itemId == ResourceIds.pop_menu_shortcut) {
            // The recorded operation gets 1 when the item has a cloud status and 0 otherwise. If
            // downloadCloudFiles returns true, the shortcut is not created here.
            recordOperation(CloudUtils.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SHORTCUT);
            if (downloadCloudFiles(fileCache, FileListManager.OperationType.SHORTCUT)) {
                return true;
            }
            result = doShortCut(fileCache);
        } else if (itemId == ResourceIds.menu_setsource) {
            recordOperation(CloudUtils.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SETSOURCE);
            result = addSourceFolder(fileCache);
        } else if (isLabel) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForLabel(fileCache);
            result = true;
        } else if (isBookmark) {
            if (isWorkingInBackGroundForCutting()) {
                procError();
                return true;
            }
            procOptionMenuForBookmark(fileCache);
            result = true;
        } else if (itemId == ResourceIds.menu_set_as || itemId == ResourceIds.pop_menu_set_as) {
            recordOperation(CloudUtils.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.SET_AS);
            return procOptionMenuForSet(fileCache);
        } else if (isUpload) {
            recordOperation(CloudUtils.hasCloudStatus(fileCache) ? 1 : 0, FileListManager.OperationType.UPLOAD);
            startUpload();
        } else {
            return handleFileMenuAction(itemId, fileCache);
        }
        return result;
    }

    // Reuses the cached thumbnail of the source path for the target path.
    public final void copyThumbnailCache(String sourcePath, String targetPath, FileCache fileCache) {
        // Only file types 0, 1 and 2 are copied. A missing or recycled bitmap is skipped, because
        // drawing a recycled bitmap throws.
        if (fileCache.getFileType() == 0 || fileCache.getFileType() == 2 || fileCache.getFileType() == 1) {
            LocalBitmapCache bitmapCache = LocalBitmapCache.getInstance();
            BitmapDrawable drawable = bitmapCache.getCacheBitmapBySize(sourcePath, true, fileCache.getSize());
            if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                bitmapCache.addBitmapWithKey(drawable, targetPath, true, false);
            }
        }
    }

    public class DragSelectListener implements DragSelectCallback {
        public DragSelectListener() {}

        @Override
        public void onSelectChange(View view, int index, int type, boolean isSelected) {
            FileLog.debug("FileBrowserFragment", "onSelectChange: " + index + " - " + isSelected);
            // This skips items already in the requested state, so dragging back and forth over an
            // item does not toggle it again.
            if (FileBrowserFragment.isSearchCategoryFor(FileBrowserFragment.this, index) == isSelected) {
                return;
            }

            updateItemCheckStatus(view, index, true, isSelected);
        }

        @Override
        public void onSelectEnd() {
        }

        @Override
        public boolean isMultiSelectMode() {
            return mIsInMultiMode;
        }

        @Override
        public boolean isSelected(int position) {
            return FileBrowserFragment.isSearchCategoryFor(FileBrowserFragment.this, position);
        }

        @Override
        public boolean canSelectScrollY() {
            if (mRDRecyclerView == null) {
                return false;
            }

            // Drag-select scrolling is allowed only for non-grid layouts. A GridLayoutManager
            // turns it off even though it is also a LinearLayoutManager.
            return !(mRDRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        }

        @Override
        public boolean canAutoScroll() {
            if (mRDRecyclerView == null) {
                return false;
            }

            return !(mRDRecyclerView.getLayoutManager() instanceof GridLayoutManager);
        }

        @Override
        public void cancelDrag() {
            // This only records the cancellation. Nothing in this class resets the flag.
            dragCancelled = true;
        }
    }

    public class PopupItemClickListener implements View.OnClickListener {
        public RecentlyDeletedListener listener;

        public PopupItemClickListener(RecentlyDeletedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // This is cleared first so every branch below, including the early returns, marks the
            // popup as closed.
            popupShown = false;
            int position = mPopupWindow.getItemPosition();
            int id = view.getId();

            // Multi-select is handled before the item lookup, so it does not depend on the item at
            // that position existing.
            if (id == ResourceIds.menu_recently_delete_multi_select) {
                enterMultiSelectMode(mPopupWindow.getClickedView(), mPopupWindow.getItemPosition());
                return;
            }

            FileItem item = mRDAdapter.getItem(position);
            if (item == null) {
                FileLog.info("FileBrowserFragment", "PopupWindowClcikListener onClick item is null");
                return;
            }

            // The menu ids differ, so at most one of these two blocks runs.
            if (id == ResourceIds.menu_recently_delete_restore) {
                RecycleBinManager.getInstance().notifyRestoreOrDelete(item, true, false, listener);
            }

            if (id == ResourceIds.menu_recently_delete_completely) {
                // The current multi-select state is passed on before the delete dialog is built.
                RecycleBinManager.getInstance().setSelectAll(mIsInMultiMode);
                RecycleBinManager.getInstance().showDeleteCompletelyDialog(item, getActivity(), mRDAdapter, listener, true);
            }
        }
    }

    public class OpenDirClickListener implements DialogInterface.OnClickListener {
        public String path;
        public String name;

        public OpenDirClickListener(String path, String name) {
            this.path = path;
            this.name = name;
        }

        @Override
        public void onClick(DialogInterface dlg, int which) {
            try {
                // Menu state and the current list state are reset before leaving, whichever
                // navigation path is taken.
                MenuHelper.clearState();
                dlg.dismiss();
                FileListManager.getInstance().updateCurrState(0);
                Intent intent = new Intent();
                // In split mode, navigation is delegated inside this fragment. Otherwise a new
                // StorageActivity opens at the path given in "curr_dir".
                if (LayoutUtils.splitModeEnabled) {
                    FileBrowserFragment.delegateOnActivityResult(FileBrowserFragment.this, getActivity(), path, intent);
                } else {
                    intent.setClass(getContext(), StorageActivity.class);
                    intent.putExtra("curr_dir", path);
                    getActivity().startActivity(intent);
                }
                // This flag is set only when opening did not throw, and it is shared by every
                // instance.
                FileBrowserFragment.isCompressed = true;
            } catch (RuntimeException e) {
                // other runtime exceptions are ignored
                if (e instanceof ActivityNotFoundException || e instanceof NullPointerException) {
                    localDiskToast.showToast(StringResources.open_failure_msg, 0);
                }
            }
        }
    }

    public class ConfirmItemClickListener implements DialogInterface.OnClickListener {
        public InputDialog dialog;
        public FileCache fileInfo;
        public int startIndex;
        public int endIndex;

        public ConfirmItemClickListener(InputDialog dialog, FileCache fileInfo, int startIndex, int endIndex) {
            this.dialog = dialog;
            this.fileInfo = fileInfo;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        @Override
        public void onClick(DialogInterface dlg, int which) {
            if (dialog != null) {
                dialog.setShowingOnClick(true);
                String text = dialog.getText();
                // TextUtils.isEmpty is checked before trimming, so whitespace-only input still
                // goes through. For example, "   " is passed on as "" to afterEvetnOnClick.
                if (!TextUtils.isEmpty(text)) {
                    text = text.trim();
                    afterEvetnOnClick(getActivity(), text, fileInfo, startIndex, endIndex, dialog, dlg);
                }
            }
            if (mFileActionDialog != null) {
                // A pending rename task is kept only while Samba is enabled and the file path is a
                // Samba path. If Samba is disabled, fileInfo is never read here.
                if (!SambaUtil.isSambaEnabled() || !SambaUtil.isSambaPath(fileInfo.getFilePath())) {
                    mFileActionDialog = null;
                }
            }
        }
    }

    public class PanelViewHolder {
        public HwButton nameButton;
        public HwButton tagButton;
        public HwButton timeButton;
        public HwButton sizeButton;
        public ArrayList<SortOption2> sortOptions;
        public Map<Integer, Integer> sortTypeMap;

        /**
         * If the footer or any of the four buttons is missing, sortOptions and sortTypeMap stay
         * null. Every method below checks for that and does nothing.
         */
        public PanelViewHolder() {
            if (mFooterView == null) {
                return;
            }
            nameButton = (HwButton) ViewUtil.findChildView(mFooterView, ResourceIds.name_text);
            tagButton = (HwButton) ViewUtil.findChildView(mFooterView, ResourceIds.tag_text);
            timeButton = (HwButton) ViewUtil.findChildView(mFooterView, ResourceIds.time_text);
            sizeButton = (HwButton) ViewUtil.findChildView(mFooterView, ResourceIds.size_text);
            if (nameButton == null || tagButton == null || timeButton == null || sizeButton == null) {
                return;
            }
            final Activity activity = getActivity();
            // The list order is the display order. Each entry pairs a button with its sortType:
            // name 0, label 4, time 1, size 2.
            sortOptions = new ArrayList<SortOption2>() {
                {
                    add(new SortOption2(nameButton, 0, activity.getString(StringResources.sort_option_name), ResourceIds.name_text_wrapper));
                    add(new SortOption2(tagButton, 4, activity.getString(StringResources.labels), ResourceIds.tag_text_wrapper));
                    add(new SortOption2(timeButton, 1, activity.getString(StringResources.sort_option_time), ResourceIds.time_text_wrapper));
                    add(new SortOption2(sizeButton, 2, activity.getString(StringResources.sort_option_size), ResourceIds.size_text_wrapper));
                }
            };
            // sort flag -> sort option type
            sortTypeMap = new HashMap<>();
            sortTypeMap.put(1, 0);
            sortTypeMap.put(3, 1);
            sortTypeMap.put(2, 2);
            sortTypeMap.put(5, 4);
            // Syncing and click binding need both sortOptions and sortTypeMap, so they run last.
            syncSortOption();
            bindOptionClicks();
        }

        public final void syncSortOption() {
            if (sortTypeMap == null || sortOptions == null || sortOptions.isEmpty()) {
                return;
            }
            int locationFlag = HiDiskCommonUtil.getNibbleLowBits(getCurrSortPosition());

            // Flags 0 and 4 leave the current highlight unchanged.
            if (locationFlag == 0 || locationFlag == 4) {
                return;
            }

            int sortType;
            try {
                // An unmapped flag makes get() return null, and unboxing it throws. That exception
                // is what turns it into -1. For example, flag 6 has no entry, so it ends as -1 and
                // the highlighted option stays as it was.
                sortType = sortTypeMap.get(locationFlag);
            } catch (Exception e) {
                FileLog.info("FileBrowserFragment", "sortTypeMap.get(sortType) Exception");
                sortType = -1;
            }

            if (sortType != -1) {
                selectSortOption(sortType);
            }
        }

        public void setOptionsEnabled(boolean enabled, boolean disableLabel) {
            if (sortOptions == null || sortOptions.isEmpty()) {
                return;
            }
            for (SortOption2 option : sortOptions) {
                // When disableLabel is set, the label option is always disabled and dimmed,
                // whatever "enabled" says.
                if (disableLabel && option.sortType == 4) {
                    option.button.setEnabled(false);
                    option.button.setAlpha(0.38f);
                } else {
                    option.button.setEnabled(enabled);
                    option.button.setAlpha(enabled ? 1.0f : 0.38f);
                }
            }
        }

        public final void bindOptionClicks() {
            if (sortOptions == null || sortOptions.isEmpty()) {
                return;
            }
            for (final SortOption2 option : sortOptions) {
                option.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!option.ascending) {
                            option.ascending = true;
                        }
                        // The spinner receives the option's sortType (0, 1, 2 or 4), not a sort
                        // flag.
                        setSpinnerSelection(option.sortType);
                        if (option.sortType == 5) {
                            mAdapter.setSectionDisabled(true);
                        } else {
                            mAdapter.setSectionDisabled(false);
                        }
                    }
                });
            }
        }

        /**
         * Only the option matching targetType is highlighted. If none matches, all of them end up
         * deselected.
         */
        public void selectSortOption(int targetType) {
            if (sortOptions == null || sortOptions.isEmpty()) {
                return;
            }
            for (SortOption2 option : sortOptions) {
                if (option.sortType == targetType) {
                    option.select();
                } else {
                    option.deselect();
                }
            }
        }

        /**
         * Only the first label option's wrapper is hidden.
         */
        public void hideLabelOption() {
            if (sortOptions == null || sortOptions.isEmpty()) {
                return;
            }
            for (SortOption2 sortOption : sortOptions) {
                if (sortOption.sortType == 4) {
                    sortOption.wrapper.setVisibility(View.GONE);
                    break;
                }
            }
        }

        /** Re-reads the stored sort choice so the panel matches the current window layout. */
        public void refreshLayout() {
            syncSortOption();
        }
    }

    public class SortOption2 {
        public HwButton button;
        public int sortType;
        public String label;
        /**
         * Here "ascending" only marks the highlighted option. The arrow direction comes from the
         * current sort flags in refreshView2, not from this field.
         */
        public Boolean ascending;
        public LinearLayout wrapper;

        public SortOption2(HwButton aButton, int aType, String aLabel, int aWrapperId) {
            button = aButton;
            sortType = aType;
            label = aLabel;
            ascending = false;
            wrapper = (LinearLayout) ViewUtil.findChildView(mFooterView, aWrapperId);
        }

        /**
         * This is the sort name followed by the ascending or descending text. It returns "" when
         * detached or for any type other than 0, 1, 2 and 4.
         */
        public final String getSortLabel(boolean isUp) {
            Context activity = getActivity();
            if (activity == null) {
                return "";
            }

            String upDown = activity.getString(isUp ? StringResources.sort_asc : StringResources.sort_desc);
            switch (sortType) {
                case 0:
                    return activity.getString(StringResources.sort_option_name) + upDown;
                case 1:
                    return activity.getString(StringResources.sort_option_time) + upDown;
                case 2:
                    return activity.getString(StringResources.sort_option_size) + upDown;
                case 4:
                    return activity.getString(StringResources.labels) + upDown;
                default:
            }

            return "";
        }

        public String getSortName() {
            Context activity = getActivity();
            if (activity == null) {
                return "";
            }

            switch (sortType) {
                case 0:
                    return activity.getString(StringResources.sort_option_name);
                case 1:
                    return activity.getString(StringResources.sort_option_time);
                case 2:
                    return activity.getString(StringResources.sort_option_size);
                case 4:
                    return activity.getString(StringResources.labels);
                default:
            }

            return "";
        }

        public void select() {
            ascending = true;
            refreshView2();
        }

        /**
         * A highlighted option gets the accent color, an arrow for the current direction and a
         * spoken label with that direction. Otherwise it shows the plain name in the hint color.
         */
        public final void refreshView2() {
            String name = getSortName();
            if (ascending) {
                boolean isUpArrow = HiDiskCommonUtil.hasTypeFlag8(getCurrSortPosition());
                name += getActivity().getString(isUpArrow ? StringResources.up_arrow : StringResources.down_arrow);
                button.setTextColor(getResources().getColor(ColorIds.magic_accent));
                button.setContentDescription(getSortLabel(isUpArrow));
            } else {
                button.setTextColor(getResources().getColor(ColorIds.magic_text_hint));
                button.setContentDescription(name);
            }

            button.setText(name);
        }

        public void deselect() {
            ascending = false;
            refreshView2();
        }
    }

    /** Closes the long-press menu when it shows. */
    public void dismissMenuPanel() {
        if (longClickPopupWindow != null && longClickPopupWindow.isPopupShowing()) {
            longClickPopupWindow.dismiss();
        }
    }

    /** Whether cut and copy open the path picker from this screen; the screens that do say so. */
    public boolean isNeedStartPickPath() {
        return false;
    }

    public void hideDetailAndRefresh() {
        hideDetailView();
        refresh();
    }

    /**
     * Shares the paths that requestShareData collected: a send intent with their URIs goes to the
     * share list (message 1212 of the share handler).
     */
    @Override
    public void loadShareDataSuccess(ArrayList<String> outArrayList) {
        handleShareData(outArrayList);
    }

    public void handleShareData(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            Uri uri = MimeTypeHelper.getUri(new File(path), true);
            if (uri != null) {
                uris.add(uri);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getMessageHandler(this).obtainMessage(1212, intent).sendToTarget();
    }

    public void startPickPathActivity(int operationType) {
        startPickPathActivity(operationType, false);
    }

    /**
     * Opens the destination picker for the files FileListManager holds. A move titles the picker
     * as a move; a copy as a copy.
     */
    public void startPickPathActivity(int operationType, boolean isMove) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity,
            com.hihonor.honorcloud.view.activity.category.PickPathActivity.class);
        intent.putExtra("curr_dir", ConfigConstants.getCurrDir());
        intent.putExtra("PICK_PATH_OPERATION_TYPE", operationType);
        intent.putExtra("PICK_PATH_TITLE_TYPE", isMove ? 1 : 0);
        // The picked folder comes back under 10103 (FileListFragment.onActivityResult pastes there).
        startActivityForResult(intent, 10103);
    }

    /** The local file list of this fragment's layout. */
    public ListView getLocalListView() {
        return (ListView) ViewUtil.findChildView(mView, ResourceIds.local_listview);
    }

    /** Hook: fragments that hold a pending operation call it off here; the base holds none. */
    public void cancelPendingOperation() {
    }

    /** Hook: fragments with their own multi-selection list restore it here. */
    public void refreshMultiSelection() {
    }

    /** Hook: sec-pick fragments redraw their rows from the picker's selection here. */
    public void reloadAdapterView() {
    }

    /** A dialog button that closes the input dialog. */
    public static class DismissDialogListener implements DialogInterface.OnClickListener {
        private final InputDialog inputDialog;

        public DismissDialogListener(InputDialog inputDialog) {
            this.inputDialog = inputDialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            inputDialog.dismiss();
        }
    }

    /**
     * The viewers' delete confirm: the list is deleted through startDelete only after the user
     * confirms; cancel leaves the files as they are.
     */
    public void showNormalDeleteDialog(FileBrowserFragment fragment, ArrayList<FileCache> list) {
        Activity activity = fragment.getActivity();
        if (activity == null || list == null || list.isEmpty()) {
            return;
        }
        String title = HiDiskCommonUtil.getDeleteText(activity, list.size());
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setPositiveButton(StringResources.delete, (dialog, which) -> fragment.startDelete(list, title))
                .setNegativeButton(StringResources.cancel, null)
                .show();
    }

    /** Deletes the list with the progress dialog and delete handler that the list screens use. */
    public void startDelete(ArrayList<FileCache> list, String title) {
        FileLog.info("FileBrowserFragment", "startDelete " + title);
        restoreOrDeleteFiles(list, false);
    }
    /** A new sort choice is shown by rebuilding the options menu. */
    public void onSortTypeChanged(int position) {
        onSortMenuChanged();
    }

    /** Stores grid mode as the user's view choice; subclasses switch their own views. */
    public void showAsGrid() {
        HiDiskCommonUtil.setShowGrid(true);
    }

    /** Stores list mode as the user's view choice; subclasses switch their own views. */
    public void showAsList() {
        HiDiskCommonUtil.setShowGrid(false);
    }

    /** Sets the activity's action bar up for multi-select through prepareActionBar. */
    public void setupMultiModeActionBar(Activity activity) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            prepareActionBar(actionBar);
        }
    }

    /** The viewer extras for a file opened from a list (search, recent): the plain viewer start's. */
    public final Intent buildViewerIntent(String path, boolean isFromRecent) {
        Intent intent = new Intent();
        intent.putExtra("curPath", path);
        intent.putExtra("type", "file_view_from_local");
        intent.putExtra("isFromRecent", isFromRecent);
        intent.putExtra("key_from", mFrom);
        intent.putExtra("key_pick_num", pickNum);
        intent.putExtra("key_pick_from", mPickFrom);
        intent.putExtra("isFromDalneTia", false);
        return intent;
    }
}
