package com.hihonor.honorcloud.view.fragment.base;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.presenter.file.logic.ArchiveManager;
import com.hihonor.honorcloud.presenter.file.logic.archive.ArchiveUtil;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl.CompressListenerImpl;
import com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl.ExtractListenerImpl;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.compress.CompressHandler;
import com.hihonor.honorcloud.view.fragment.base.extract.ExtractHandler;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import ui.dialog.ArchiveRenameListener;
import ui.dialog.NoConflictClickListener;
import ui.dialog.YesConflictClickListener;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cloudfile.FileListManager;
import app.common3.BaseCommonUtil;
import app.files.ops.DeleteManager;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import app.details.card.DetailsCardPrefs;
import app.file.location.FileLocation;
import app.dialog.ProgressDialogWrapper;
import app.paste.FileListPasteThread;
import app.paste.PasteDialogListener;
import app.paste.PasteDismissListener;
import app.paste.PasteHandler;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import app.res3.StringResources;
import app.filecache.FileCache;
import app.select.SelectionState;
import app.toast.ToastUtils;
import app.util3.DrmUtils;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import strongbox.MoveLocalFilesToBoxOperation;

import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.honorcloud.splitmode.view.details.OnTabDetailsCardListener;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.android.onetouchsharesdk.IOneTouchShareCallback;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.widget.PullToRefreshLayout;
import com.hihonor.honorcloud.view.fragment.base.other.CreateDialogClickImp;
import com.hihonor.honorcloud.view.fragment.base.other.MultiModeDoneHandler;
import com.hihonor.honorcloud.view.fragment.base.share.ShareHandler;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import app.filelist.RecentlyDeletedAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import app.dialog.PassWordInputDialog;
import app.view2.IndexedView;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import media.util.FileSizeUtils;
import model.FileItem;

/**
 * Base of every file list screen: it holds the folder being shown, the list adapters, the
 * multi-select state, the progress and wait dialogs of the long file operations and the state that
 * the paste, compress and extract handlers share across screens. FileBrowserFragment builds the
 * menus, selection and operations on it; each screen supplies its views through the abstract
 * methods.
 */
public abstract class FileListFragment extends Fragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, MenuItem.OnActionExpandListener, View.OnClickListener,
        ItemOnHoverListener, OnTabDetailsCardListener, FrameSelectView.OnDrawRectListener, ItemParamInter,
        DragActionListener, EditDisableMaskShower.EditDisableOtherObserver, android.widget.SearchView.OnQueryTextListener {
    public static final String KEY_FROM = "key_from";
    private static final int REQUEST_MOVE_TO_STRONGBOX = 10104;

    /** Files that the last compress could not scan; CompressFragment passes them on. */
    public static ArrayList<String> mNotCompressScanFilePathList;

    private static PasteThread sPasteThread;

    private static boolean sIsFromPickPath;

    private static boolean sIsPasteSambaToLocal;

    private static boolean sIsLocalToDrive;

    private static boolean sIsNeedSetSecureFlag = true;

    /** The folder that the list shows. */
    public File mCurrFolder;

    /** Where the screen was opened from (the "key_from" extra), for example the file pickers. */
    public String mFrom;

    public String mPickFrom;

    /** The MIME type a picker asks for ("key_pick_type"), for example "image/*". */
    public String mPickType;

    /** The id of the secure pick request ("key_from_file_sec_picker_id"). */
    public String secPickKey;

    /** The secure pick request ("key_sec_pick_intent_info"), handed on to the picker's pages. */
    public SecStatus secStatus;

    public String mShortcutTab;

    public String zipFilePath;

    public String mTargetPath;

    public int mReceivedPickAudioSP;

    public int mReceivedPickDocSP;

    public int mReceivedPickVideoSP;

    /** How many files a picker may return ("key_pick_num"); -1 for no limit. */
    public int pickNum = -1;


    public int sourceType;

    public int mShareType;

    public int fileCount;

    public int selectedCount;

    public int browseSource = -1;

    public long importSizeLimit = -1;

    /** The MIME types a picker accepts (Intent.EXTRA_MIME_TYPES). */
    public String[] mimeFilters;

    public FileListAdapter mAdapter;

    public SearchFileAdapter mSearchAdapter;

    public CommonFileAdapter mCommonFileAdapter;

    public InstalledApkListAdapter apkAdapter;

    public RecentlyDeletedAdapter mRDAdapter;

    public FileViewFragment.FilePagerAdapter mTabsAdapter;

    public FileListFragment mSambaViewer;

    public ToastUtils localDiskToast = new ToastUtils();

    public com.hihonor.honorcloud.view.dialog.DialogWithProgress mArchiveProgress;

    public ProgressDialogWrapper mWaitDialog;

    public ProgressDialogWrapper mDownloadDialog;

    public InputDialog inputDialog;

    public InputDialog inputDialog2;

    public PassWordInputDialog passwordDialog;

    public app.dialogs.DialogHelper operationDialog;

    public InputDialog mFileActionDialog;

    public DialogInterface mCreateSambaFolderDialog;

    public DialogInterface mRenameSambaDialog;

    public TextView mOverwriteMessage;

    public View mCurrentTitleView;

    public View mRefreshBottomProgressInfo;

    public View mListContainer;

    public com.hihonor.android.widget.SearchView mSearchViewGlobal;

    public Parcelable mListViewState;

    /** The screen's root view, kept once it is created. */
    public View mView;

    /** The saved state of the path panel. */
    public Parcelable mState;

    public Parcelable savedState;

    public ArrayList<FileCache> delFileCacheList;

    public ArrayList<String> mNotFinishProcessFilePaths;

    public List<Pair<String, Integer>> mTaskList = new ArrayList<>();

    public Object categoryData;

    public boolean mIsInMultiMode;

    /** Set while a long-press menu action runs on the pressed file alone. */
    public boolean mIsMenuOperation;

    public boolean mIsSearchActive;

    public Boolean mIsSingleClickMode = Boolean.FALSE;

    /** The saved file type filter of the list, when one is chosen. */
    public String mFilterName;

    public ArrayList<String> mFilterValues;

    public FrameSelectView frameSelectView;

    public boolean mIsInSelectMode;

    public boolean mIsMultiOrPaste;

    public boolean isSelectAll;

    public boolean allSelected;

    public boolean isSearchView;

    public boolean isGlobalSearch;

    public boolean isFileViewerView;

    public boolean isFileSambaViewerView;

    public boolean isSplitMode;

    public boolean isInAppInstallApk;

    public boolean isPullRefresh;

    public boolean isGridPullRefresh;

    public boolean pendingMenu;

    public boolean popupShown;

    public boolean isSelectionPending;

    public boolean mAllFoldersChecked;

    public boolean mAllFoldersSelected;

    public boolean mRefreshEnabled;

    public boolean needRefresh;

    public boolean forceRefresh;

    public boolean isLoadFinished;

    public boolean isFromCompress;

    public Boolean dragPending = Boolean.FALSE;

    public int mLastCategoryPosition;

    public int mFirstVisiblePositionOffset;

    public int resetFlags;

    public int resetColors;

    public int resetNavigatBarColors;

    public boolean ifNeedResetStatusBar;

    /** Shows and hides the wait and download dialogs of multi-select operations (messages 1 to 5). */
    public final Handler mUiHandler = new MultiModeDoneHandler(this);

    public Handler handler = new Handler();

    /** Shows and hides the wait dialog of share and open steps (messages 1212 to 1217). */
    private final ShareHandler messageHandler = new ShareHandler(this);

    public IOneTouchShareCallback mTalroRelCallback;

    public PullToRefreshLayout pullRefreshLayout;

    /** Passed to the viewer that opens a file; it answers keys while the viewer's dialog shows. */
    public DialogInterface.OnKeyListener mViewHandler;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Called result of a share request: the paths to share once they are ready.
     */
    public interface GetShareDataInterface {
        void loadShareDataSuccess(ArrayList<String> outArrayList);
    }

    /**
     * Shows a computed size in the given view.
     */
    public static class FileSizeCallback {
        public final TextView sizeView;

        public FileSizeCallback(TextView sizeView) {
            this.sizeView = sizeView;
        }

        public void onSizeComputed(String sizeText) {
            if (sizeView != null) {
                sizeView.setText(sizeText);
            }
        }
    }

    public static Handler getMessageHandler(FileListFragment fragment) {
        return fragment.messageHandler;
    }

    /** A file is shared as itself, a folder as the files inside it. */
    public static void addShareFilePaths(FileListFragment fragment, File file, ArrayList<String> paths) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addShareFilePaths(fragment, child, paths);
                }
            }
        } else {
            paths.add(file.getPath());
        }
    }

    public static PasteThread getPasteThread() {
        return sPasteThread;
    }

    public static void setPasteThread(PasteThread pasteThread) {
        sPasteThread = pasteThread;
    }

    public static boolean getIsFromPickPath() {
        return sIsFromPickPath;
    }

    public static void setIsFromPickPath(boolean isFromPickPath) {
        sIsFromPickPath = isFromPickPath;
    }

    public static boolean getIsPasteSambaToLocal() {
        return sIsPasteSambaToLocal;
    }

    public static void setIsPasteSambaToLocal(boolean isPasteSambaToLocal) {
        sIsPasteSambaToLocal = isPasteSambaToLocal;
    }

    public static boolean getIsLocalToDrive() {
        return sIsLocalToDrive;
    }

    public static void setIsLocalToDrive(boolean isLocalToDrive) {
        sIsLocalToDrive = isLocalToDrive;
    }

    public static boolean getIsNeedSetSecureFlag() {
        return sIsNeedSetSecureFlag;
    }

    public static void setIsNeedSetSecureFlag(boolean isNeedSetSecureFlag) {
        sIsNeedSetSecureFlag = isNeedSetSecureFlag;
    }

    // The screen's own parts.

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initReportParam();

    public abstract void setViewAdapter(ListAdapter adapter);

    public abstract void refresh();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.getString(KEY_FROM) != null) {
            mFrom = args.getString(KEY_FROM);
        } else if (getActivity() != null && getActivity().getIntent() != null) {
            mFrom = getActivity().getIntent().getStringExtra(KEY_FROM);
        }
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null && args != null) {
            // The arguments a host screen hands on (a picker's page) win over its launch intent.
            intent = new Intent(intent).putExtras(args);
        }
        if (intent != null) {
            mPickFrom = intent.getStringExtra("key_pick_from");
            mPickType = intent.getStringExtra("key_pick_type");
            secPickKey = intent.getStringExtra("key_from_file_sec_picker_id");
            pickNum = intent.getIntExtra("key_pick_num", -1);
            // The secure pick request's kind (SecStatus.type) is the source type that the results
            // read: 3 hands back a folder tree, 2 a read-only document.
            secStatus = intent.getParcelableExtra("key_sec_pick_intent_info");
            if (secStatus != null) {
                sourceType = secStatus.type;
            }
            mimeFilters = intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
            mReceivedPickAudioSP = intent.getIntExtra("key_pick_audio_sp", FilterConfigConstants.noteAudioSwitchTypes);
            mReceivedPickVideoSP = intent.getIntExtra("key_pick_video_sp", FilterConfigConstants.noteVideoSwitchTypes);
            mReceivedPickDocSP = intent.getIntExtra("key_pick_sp", FilterConfigConstants.noteDocSwitchTypes);
        }
        initData(savedInstanceState);
        initReportParam();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    @Override
    public void onDestroy() {
        setWakeLockOff();
        dismissWaitDialog();
        dismissDownLoadDialog();
        super.onDestroy();
    }

    public ActionBar getActionBar() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getActionBar();
    }

    public boolean isFragmentActive(Activity activity, FileListFragment fragment) {
        return activity != null && !activity.isFinishing() && fragment != null && fragment.isAdded();
    }

    public boolean isActiveFragment(Activity activity, FileListFragment fragment) {
        return isFragmentActive(activity, fragment);
    }

    public boolean isMainView() {
        return true;
    }

    public boolean isSearchView() {
        return isSearchView;
    }

    public boolean isUnderSearch() {
        return isSearchView;
    }

    public boolean isLandscapeMode(Activity activity, FileListFragment fragment) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isFoldedScreen(Activity activity, FileListFragment fragment) {
        return false;
    }

    public boolean isSplitMode(Activity activity, FileListFragment fragment) {
        return isSplitMode;
    }

    public boolean isInSplitMode(Activity activity, FileListFragment fragment) {
        return isSplitMode(activity, fragment);
    }

    public boolean shouldShowDetails(Activity activity, FileListFragment fragment) {
        return isSplitMode(activity, fragment);
    }

    // The list and its adapters.

    /** The list or grid view that shows the files; screens without one return null. */
    public AbsListView getCurrView() {
        return null;
    }

    public View getCurrListView() {
        return getCurrView();
    }

    public ViewGroup getCurrViewGroup() {
        return getCurrView();
    }

    public Object getCurrentAdapter() {
        return isSearchView() ? mSearchAdapter : mAdapter;
    }

    public Object getAdapter() {
        return getCurrentAdapter();
    }

    public Object getActiveAdapter() {
        return getCurrentAdapter();
    }

    public SearchFileAdapter getSearchAdapter() {
        return mSearchAdapter;
    }

    public InstalledApkCache getInstalledApkCache() {
        return null;
    }

    public int getHeaderViewCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public int getTotalCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getExtraSelectedCount() {
        return 0;
    }

    public ArrayList<FileCache> getFileList() {
        return mAdapter == null ? new ArrayList<>() : mAdapter.getFileList();
    }

    public ArrayList<FileCache> getCurrentFileList() {
        return getFileList();
    }

    public List getFileBeanList() {
        return getFileList();
    }

    public SelectionState getDataManager() {
        return null;
    }

    public int getCurrSortPosition() {
        return mAdapter == null ? 0 : mAdapter.getSortPosition();
    }

    public int getListTextViewMaxWidth() {
        return 0;
    }

    public int getGridTextViewMaxWidth() {
        return 0;
    }

    public boolean isInValidChild(int position) {
        return position < 0 || position >= getTotalCount();
    }

    public boolean isSelected(int position) {
        return false;
    }

    public boolean isGridItem(ViewGroup viewGroup, int position) {
        return viewGroup instanceof android.widget.GridView && position >= 0
                && position < ((android.widget.GridView) viewGroup).getCount();
    }

    public int getItemHeight(AbsListView listView) {
        View child = listView == null ? null : listView.getChildAt(0);
        return child == null ? 0 : child.getHeight();
    }

    public boolean isItemFullyVisible(int firstPosition, int lastPosition, AbsListView listView) {
        return listView != null && lastPosition - firstPosition + 1 <= listView.getChildCount();
    }

    public void scrollToPosition(int position) {
        AbsListView view = getCurrView();
        if (view != null) {
            view.setSelection(position);
        }
    }

    public void restoreScrollPosition(int scrollPos, int position, int firstPos, int lastPos, AbsListView listView) {
        if (listView == null) {
            return;
        }
        if (position < firstPos || position > lastPos) {
            listView.setSelection(position);
        } else {
            listView.smoothScrollBy(scrollPos, 0);
        }
    }

    public void moveFocusByDirection(ViewGroup viewGroup, int direction) {
        if (viewGroup != null) {
            View focused = viewGroup.findFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    public void alignFocusInGroup(ViewGroup viewGroup, int column, int count, int offset) {
        moveFocusByDirection(viewGroup, View.FOCUS_DOWN);
    }

    public void navigateDownFocus(RecyclerView recyclerView) {
        moveFocusByDirection(recyclerView, View.FOCUS_DOWN);
    }

    public void updateFocusChanged(int state) {
    }

    public void updateRecentViews(View view, boolean isHovered) {
        if (view != null) {
            view.setActivated(isHovered);
        }
    }

    public void updateItemPosition(FileCache fileCache, int position) {
    }

    public void setListShown(boolean shown) {
        View view = getCurrView();
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshEmptyState(boolean isEmpty) {
    }

    public void updateMainViewState(boolean isMainView) {
    }

    public void updateListState(boolean isMultiMode) {
        if (mAdapter != null) {
            mAdapter.setMultiMode(isMultiMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateUiAfterQuery() {
    }

    public void updateUiBeforeQuery() {
    }

    public void notifyItemDataChange(boolean refresh) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void refreshView(int mode) {
        notifyItemDataChange(true);
    }

    public void refreshList(boolean force) {
        refresh();
    }

    public void refreshFileList() {
        refresh();
    }

    public void refreshAll() {
        refresh();
    }

    /** Ctrl+V has put the pending files on the manager's list; they are pasted here. */
    public void refreshAfterPaste() {
        pasteClipboard();
    }

    public void refreshRightView(boolean force) {
    }

    public void refreshSearchView(boolean isRefresh) {
        if (isSearchView() && mSearchAdapter != null) {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    public void query() {
        refresh();
    }

    public void onResumeRefresh() {
        refresh();
    }

    public void enableRefresh(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setMenuRefreshing(boolean refreshing) {
        pendingMenu = refreshing;
    }

    public abstract void createUI();

    /** Frees what the base holds for long operations: the wake lock and the download dialog. */
    public void releaseResources() {
        setWakeLockOff();
        dismissDownLoadDialog();
    }

    public abstract void hideDetailView();

    public abstract void clearFileFocus();

    /** The list turns to its multi-select menus; the screens add their own steps. */
    public void onPause2() {
    }

    public void onThumbnailCreated(Bundle bundle) {
        notifyItemDataChange(false);
    }

    public void cacheThumbnail(String oldPath, String newPath, FileCache fileCache) {
    }

    /** The screens set their titles and buttons on the action bar. */
    public void prepareActionBar(ActionBar actionBar) {
    }

    /** The screens set their action bar up when shown; RecentMainFragment adds its icons around it. */
    public void initActionBar() {
    }

    public void registerItemLongClickListener() {
        AbsListView view = getCurrView();
        if (view != null) {
            view.setOnItemLongClickListener(this);
        }
    }

    public void unRegisterItemLongClickListener() {
        AbsListView view = getCurrView();
        if (view != null) {
            view.setOnItemLongClickListener(null);
        }
    }

    public Bundle getBundle4GlobalCollect() {
        Bundle bundle = new Bundle();
        if (mCurrFolder != null) {
            bundle.putString("path", mCurrFolder.getPath());
        }
        return bundle;
    }

    /**
     * Returns to the screen the user came from (the parent folder on a folder list). True when the
     * key was handled.
     */
    public boolean keybackPressed(int keyCode) {
        return false;
    }

    public abstract void procForwardState();

    public void fileViewFinish() {
    }

    /** A card or USB storage was mounted or removed; the list follows. */
    public void doAfterCardMount(String path) {
        refresh();
    }

    public void doAfterCardUnmount(String path) {
        refresh();
    }

    public void showHeadView(boolean isShow) {
    }

    public void viewSelectedFolder(File folder) {
        mCurrFolder = folder;
        refresh();
    }

    public void jumpToPath(int type, String path) {
        if (path != null) {
            viewSelectedFolder(new File(path));
        }
    }

    public abstract void locatePastePosition();

    public void reRegisterChangeFileListener() {
    }

    /** The paste menu shows while a copy or move waits; once its paste has finished the list leaves that state. */
    public void showHidePasteMenu(boolean isShow) {
        if (!isShow) {
            procForwardState();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    // Selection.

    public ArrayList<FileCache> getSelectedFiles() {
        if (isSearchView() && mSearchAdapter instanceof SearchFileAdapter) {
            ArrayList<FileCache> files = new ArrayList<>();
            for (Object item : ((SearchFileAdapter) mSearchAdapter).getCheckedList()) {
                if (item instanceof FileCache) {
                    files.add((FileCache) item);
                }
            }
            return files;
        }
        return mAdapter == null ? new ArrayList<>() : mAdapter.getCheckedItems();
    }

    public ArrayList<FileCache> getSelectedFile() {
        return getSelectedFiles();
    }

    public ArrayList<String> collectSelectedPaths(ArrayList<FileCache> selectedFiles) {
        ArrayList<String> paths = new ArrayList<>();
        if (selectedFiles != null) {
            for (FileCache file : selectedFiles) {
                paths.add(file.getFilePath());
            }
        }
        return paths;
    }

    public void toggleSelectAll() {
        setSelectAllMode(!isSelectAll);
    }

    public void setSectionDisabled(boolean disabled) {
        if (mAdapter != null) {
            mAdapter.setSectionDisabled(disabled);
        }
    }

    /** Shows the common adapter in the given list and sends its taps to this screen. */
    public void initListView(android.widget.ListView listView) {
        listView.setAdapter(mCommonFileAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public void setSelectAllMode(boolean selectAll) {
        isSelectAll = selectAll;
        if (mAdapter != null) {
            mAdapter.selectAll(selectAll);
        }
    }

    public void checkAllItems(List<FileItem> list) {
        setSelectAllMode(true);
    }

    public void selectItem(View view, int position) {
        toggleItemChecked(view, position);
    }

    public void toggleItemChecked(View view, int position) {
        if (mAdapter == null) {
            return;
        }
        Object item = mAdapter.getItem(position);
        if (item != null) {
            // The row's checked state turns first; the selection (updateChecked reads that state),
            // its title and its menu follow, as handleItemClickEvent updates them.
            if (item instanceof FileCache) {
                ((FileCache) item).setChecked(!((FileCache) item).isChecked());
                updateSelectedFilesOnItemClick((FileCache) item);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onItemChecked(FileCache fileCache) {
        if (mAdapter != null) {
            mAdapter.updateChecked(fileCache);
        }
    }

    public boolean canHandleItem(Object item, int layerNumber) {
        return item instanceof FileCache;
    }

    public boolean shouldIgnoreItemClick() {
        return false;
    }

    public void startMultiMode() {
        mIsInMultiMode = true;
        updateListState(true);
    }

    public void setMultiSelectMode(boolean multiMode) {
        if (multiMode) {
            startMultiMode();
        } else {
            cancelMultiMode();
        }
    }

    public void cancelMultiMode() {
        mIsInMultiMode = false;
        mIsMultiOrPaste = false;
        isSelectAll = false;
        if (mAdapter != null) {
            mAdapter.clearAllSelections();
        }
        updateListState(false);
    }

    public void exitMultiMode() {
        cancelMultiMode();
    }

    public void updateSelectionUi(boolean selected) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void setSelectionPending(boolean pending) {
        isSelectionPending = pending;
    }

    public void updateMultiModeMenu() {
        updateSelectionUi(mIsInMultiMode);
    }

    public void updateMultiModeFileSize(long totalSizeOfSelectedPaths) {
    }

    public void updateFolderOnlyState(boolean folderOnly) {
        mAllFoldersChecked = folderOnly;
    }

    public void doSelectFile() {
    }

    public void doSelectFilesInDrag() {
    }

    public void showSelectLimitToast() {
        localDiskToast.showTextToast(String.valueOf(pickNum), 0);
    }

    public void showMaxPickToast() {
        showSelectLimitToast();
    }

    // Menus.

    public void updateBaseMenu(Menu menu) {
    }

    public void updateNonEmptyMenu(Menu menu) {
    }

    public void showOperationMenu(Menu menu) {
    }

    public void showPickMenu(Menu menu) {
    }

    public void onDetailsItemClick(Object moreItem) {
    }

    public void hideLongClickPopup() {
    }

    public abstract void onOpenFile(int position);

    public abstract void updateSelectedFilesOnItemClick(FileCache cache);

    public abstract void onFileItemClick(AdapterView<?> parent, View view, int position, long id);

    public void openFile(FileCache fileCache) {
        Activity activity = getActivity();
        if (activity != null && fileCache != null && fileCache.getFile() != null) {
            DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, fileCache.getFile(), mViewHandler,
                    localDiskToast, 1);
        }
    }

    public void setPreviewMode(boolean previewMode) {
    }

    public void setResultGone() {
    }

    // Listener defaults; the screens override what they use.

    /** The action bar's start icon (Cancel) leaves the selection; the screens handle their own views first. */
    @Override
    public void onClick(View view) {
        if (view.getId() == BaseCommonUtil.getIdResId("icon1")) {
            cancelMultiMode();
        }
    }

    /**
     * Frame selection (FrameSelectView): the visible rows that the dragged rectangle meets become
     * checked and the other visible rows unchecked; rows scrolled off keep their state.
     */
    @Override
    public void onDrawRect(float startX, float startY, float endX, float endY, boolean isDone) {
        AbsListView listView = getCurrView();
        if (listView == null || listView.getChildCount() <= 0 || mAdapter == null) {
            return;
        }
        RectF selectRect = new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX),
                Math.max(startY, endY));
        int firstPosition = listView.getFirstVisiblePosition();
        boolean isChanged = false;
        for (int i = 0; i < listView.getChildCount(); i++) {
            Object item = isInValidChild(firstPosition + i) ? null : mAdapter.getItem(firstPosition + i);
            if (!(item instanceof FileCache)) {
                continue;
            }
            View view = listView.getChildAt(i);
            boolean isInside = selectRect.intersects(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (isInside != ((FileCache) item).isChecked()) {
                ((FileCache) item).setChecked(isInside);
                mAdapter.updateChecked(item);
                isChanged = true;
            }
        }
        if (isChanged) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isCanToggleSelect(float x, float y) {
        return true;
    }

    /** The list rows show no hover tip. */
    @Override
    public View getTipView(View anchorView) {
        return null;
    }

    @Override
    public ShowTipHolder getShowTipHolder() {
        return null;
    }

    /**
     * Opens the tapped entry of the main list: a folder is shown in this screen, a file in the
     * app that views it. When another app asked for files (the secure picker), a file goes
     * through the pick rules instead, which hand a single pick back to that app.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent != null ? parent.getItemAtPosition(position) : mAdapter == null ? null : mAdapter.getItem((int) id);
        if (!(item instanceof FileCache)) {
            return;
        }
        FileCache fileCache = (FileCache) item;
        File file = fileCache.getFile();
        if (file == null || !checkFileExist(file, true)) {
            return;
        }
        if (file.isDirectory()) {
            viewSelectedFolder(file);
        } else if (app.util3.CommonUtils.isFromFileSecPicker(mFrom)) {
            onFileItemClick(parent, view, position, id);
        } else {
            openFile(fileCache);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return true;
    }

    // Operations.

    /** The index of a folder's file id in a (id, size) pair list. */
    public int getFileIdOf(Pair<Integer, Long> pair) {
        return pair.first;
    }

    public long getFileSizeOf(Pair<Integer, Long> pair) {
        return pair.second;
    }

    /** With showToast a missing file or folder is named in the hint that it does not exist. */
    public boolean checkFileExist(File file, boolean showToast) {
        return showToast ? FileSizeUtils.checkFileExists(getActivity(), file) : file != null && file.exists();
    }

    public boolean checkFileExist(File file, boolean isFile, FileCache fileCache, boolean showToast) {
        return checkFileExist(file, showToast) && (!isFile || file.isFile());
    }

    /** True when the operation is refused for the item: its callers return early then. */
    public boolean checkOperationAllowed(FileCache fileCache, Object operationType) {
        return fileCache == null;
    }

    public boolean isWorkingInBackGround() {
        return sPasteThread != null && sPasteThread.isAlive();
    }

    public boolean isWorkingInBackGroundForCutting() {
        return isWorkingInBackGround();
    }

    /** An operation asked for while a paste or delete still runs in the background is refused with a toast. */
    public void procError() {
        localDiskToast.showResToast(StringResources.operate_failed, 0);
    }

    /** The operation and its source (1 with a cloud status, 0 local) are recorded on the manager for the reports. */
    public void recordOperation(int source, Object operationType) {
        setSourceType(source, operationType);
        if (operationType instanceof FileListManager.OperationType) {
            FileListManager.getInstance().setOperation((FileListManager.OperationType) operationType);
        }
    }

    public void setSourceType(int source, Object operationType) {
        sourceType = source;
    }

    /** A pressed item reports its source: 1 with a cloud status, 0 local. */
    public void reportSource(FileCache fileCache) {
        if (fileCache != null) {
            ReportUtil.reportSourceOnly(CloudUtils.hasCloudStatus(fileCache) ? 1 : 0);
        }
    }

    public void reportCloudParam() {
    }

    /**
     * The archive operations on the files of FileListManager's list, into path: 4 extracts the
     * list's archive into the folder path (the extract screen's charset), 5 compresses the files
     * into the archive path, in the form its suffix names. mArchiveProgress shows the progress and
     * the done dialog refreshes the list. Any other code only refreshes.
     */
    public void handleOperationResult(int code, String path) {
        ArrayList<FileCache> list = FileListManager.getInstance().getFileList();
        Activity activity = getActivity();
        if ((code != 4 && code != 5) || activity == null || list == null || list.isEmpty()) {
            refresh();
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        for (FileCache fileCache : list) {
            files.add(fileCache.getFile());
        }
        mArchiveProgress = code == 5
                ? new DialogWithProgress(activity, DialogWithProgress.COMPRESS_TYPE, StringResources.compressing)
                : new DialogWithProgress(activity, DialogWithProgress.EXTRACT_TYPE, StringResources.extracting);
        mArchiveProgress.setCancelable(false);
        if (code == 5) {
            compressFile(files, new ArrayList<>(), path, FileListManager.ArchiveMode.NORMAL, "");
            return;
        }
        // No password yet: the mark on which a locked archive asks for one (createPswInputDialog).
        extractEcryptFile(files.get(0), path, ArchiveUtil.EXTRACT_NOENCRYPT_IN);
    }

    /** Extracts the archive file into the folder outFolder with the password (or the no-password mark). */
    public void extractEcryptFile(File file, String outFolder, String password) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ExtractParamBean param = new ExtractParamBean();
        param.setArchiveFile(file);
        param.setOutFolder(new File(outFolder));
        param.setCharset(ConfigConstants.getCharset());
        param.setPwd(password);
        archiveTaskManager.setIsRunning(true);
        archiveTaskManager.registOnExtractListener(
                new ExtractListenerImpl(new ExtractHandler(this, archiveTaskManager)));
        BaseArchive archive = archiveTaskManager.getArchiveManager(param.getArchiveFile(), false, activity);
        Context context = activity.getApplicationContext();
        new Thread(() -> archive.extract(context, param), "FileListFragment-extract").start();
    }

    /**
     * Set on the compress screen (CompressFragment) when another app asks for its collected files
     * to be compressed there (key_from "isFromGlobalCollection"); the result goes back to it.
     */
    public boolean isGlobalCollection;

    /**
     * How long the compress task waits for files that are still being scanned, in ms.
     */
    public int maxScanWaitTime;

    public ArchiveManager archiveTaskManager = ArchiveManager.getInstance(null);

    /**
     * Compresses files, and scanFiles (files a global-collection caller is still writing, which
     * the worker waits for up to maxScanWaitTime), into archivePath on a worker thread. The worker
     * that ArchiveManager picks by the archive's extension reports to a CompressHandler on this
     * fragment, which drives mArchiveProgress and ends in doCompressView, or in
     * externalCompressException on failure. archiveFile names the archive a recompress replaces.
     */
    public void compressFile(ArrayList<File> files, ArrayList<File> scanFiles, String archivePath,
                             FileListManager.ArchiveMode mode, String archiveFile) {
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(archivePath)) {
            return;
        }
        File outFile = new File(archivePath);
        CompressParamBean param = new CompressParamBean();
        param.setResFiles(files);
        param.setWaitingProcessFiles(scanFiles);
        param.setOutFile(outFile);
        param.setArchiveFile(archiveFile);
        param.setMode(User.CompressMode.valueOf(mode.name()));
        param.setIsExternalCompress(isGlobalCollection);
        param.setMaxScanFileCompressWaitTime(maxScanWaitTime);
        archiveTaskManager.setIsRunning(true);
        archiveTaskManager.registOnCompressListener(
                new CompressListenerImpl(new CompressHandler(this, archiveTaskManager)));
        BaseArchive archive = archiveTaskManager.getArchiveManager(outFile, false, activity);
        Context context = activity.getApplicationContext();
        new Thread(() -> archive.compressFiles(context, param), "FileListFragment-compress").start();
    }

    public void resetAfterOperation() {
        cancelMultiMode();
    }

    public void onFileOperationIdle() {
    }

    /**
     * The menus' operations on the selected files: 1 copies and 2 cuts (the files go on the
     * manager's list for a later paste), 3 deletes them to recently deleted once the user confirms
     * the count, 6 shares them (their paths are collected in the background and handed to
     * loadShareDataSuccess).
     */
    public void doOperation(int operation) {
        if (operation == 1) {
            putSelectedOnFileList(1);
        } else if (operation == 2) {
            prepareCut();
        } else if (operation == 3) {
            ArrayList<FileCache> selected = getSelectedFiles();
            Activity activity = getActivity();
            if (!selected.isEmpty() && activity != null) {
                new AlertDialog.Builder(activity).setMessage(HiDiskCommonUtil.getDeleteText(activity, selected.size()))
                        .setPositiveButton(StringResources.delete,
                                (dialog, which) -> DeleteManager.getInstance().deleteAndRecord(this, selected))
                        .setNegativeButton(StringResources.cancel, null).show();
            }
        } else if (operation == 6) {
            requestShareData(24, getSelectedFiles(), this::loadShareDataSuccess);
        }
    }

    public void prepareCut() {
        putSelectedOnFileList(2);
    }

    /** After a cut or copy the selection ends and the paste menu shows. */
    public void prepareCutCopy() {
        cancelMultiMode();
        showHidePasteMenu(true);
    }

    /** The selected files, copied, go on the manager's list with index 1 (copy) or 2 (move) as its state. */
    private void putSelectedOnFileList(int index) {
        ArrayList<FileCache> selected = getSelectedFiles();
        if (selected.isEmpty()) {
            return;
        }
        FileListManager manager = FileListManager.getInstance();
        manager.clearFileList(true);
        manager.setFileList(selected, index, true);
        manager.updateCurrState(index);
        manager.setCurrentPath(mCurrFolder == null ? null : mCurrFolder.getPath());
        recordOperation(sourceType, index == 2 ? FileListManager.OperationType.MOVE : FileListManager.OperationType.COPY);
    }

    /**
     * Pastes the manager's file list into the folder shown: index 2 moves, index 1 copies. The
     * thread reports to a PasteHandler, which shows the progress dialog and asks about conflicts
     * through the shared condition; the dialog's cancel sets the flag the thread stops on. The
     * thread is stored for the dialogs and the busy checks.
     */
    public void pasteClipboard() {
        pasteClipboard(mCurrFolder);
    }

    public void pasteClipboard(File target) {
        pasteClipboard(target, 2, null);
    }

    /**
     * Same paste with the handler's page type and a callback that the handler runs
     * once the paste has finished, for the path picker.
     */
    public void pasteClipboard(File target, int pageType, PickPathFragment.AllDialogDismiss dismissCallback) {
        Activity activity = getActivity();
        FileListManager.FileListSnapshot snapshot = FileListManager.getInstance().buildSnapshot();
        if (activity == null || target == null || isWorkingInBackGround() || snapshot.getFiles().isEmpty()) {
            return;
        }
        ConditionVariable condition = new ConditionVariable();
        ProgressDialogWrapper progress = new ProgressDialogWrapper(activity, 2);
        PasteHandler pasteHandler = new PasteHandler(this, snapshot, true, target, condition, progress, pageType,
                dismissCallback);
        FileListPasteThread pasteThread = new FileListPasteThread(activity.getApplicationContext(),
                snapshot.getIndex() == 2, pasteHandler, snapshot, target,
                new ArrayList<>(snapshot.getFiles()), condition, progress, false, null);
        PasteDialogListener dialogListener = new PasteDialogListener(progress, false, 2, activity, target, false);
        progress.setNegativeButton(StringResources.cancel, dialogListener);
        progress.setOnKeyListener(dialogListener);
        progress.setOnDismissListener(new PasteDismissListener(pasteThread));
        pasteHandler.updatePasteFlags(true);
        pasteHandler.updateMenuFlags(false);
        setPasteThread(pasteThread);
        pasteThread.start();
    }

    /** The files on the manager's list are pasted into a folder that the path picker chooses. */
    public void openPathPicker() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PickPathActivity.class);
        intent.putExtra("curr_dir", mCurrFolder == null ? null : mCurrFolder.getPath());
        intent.putExtra("key_from", "from_paste");
        intent.putExtra("PICK_PATH_OPERATION_TYPE", 0);
        intent.putExtra("PICK_PATH_TITLE_TYPE", FileListManager.getInstance().getIndex() == 2 ? 1 : 0);
        startActivityForResult(intent, 10103);
    }

    /** The user cancels a paste or a selection: the action bar gets the folder's menu back. */
    public void doCancel() {
        dismissWaitDialog();
        switchActionBarMode(getActivity(), true);
    }

    public abstract void doCompress();

    public void doCompressView(String path) {
        jumpToPath(4, path);
    }

    public abstract void doExtract(File file);

    public void doExtractView(String path) {
        jumpToPath(4, path);
    }

    public abstract void notifyExtractAdapterStore();

    /** The open password prompt shows (or clears) the wrong-password error. */
    public void notifyExtractPwdError(boolean isError) {
        if (passwordDialog != null) {
            passwordDialog.setError(isError ? getString(StringResources.exctract_new_error_tip) : null);
        }
    }

    public void storeErrorFile(ArrayList errorFiles, boolean isExtract) {
    }

    /**
     * The password prompt for a locked archive: files holds the archive (0) and the output folder
     * (1); type 1 is the first ask, 0 the ask again after a wrong password, which shows the error.
     */
    public void createPswInputDialog(ArrayList files, int type) {
        File archive = (File) files.get(0);
        File outFolder = (File) files.get(1);
        passwordDialog = new PassWordInputDialog(getActivity(), 1);
        passwordDialog.setInputHint(getString(StringResources.password), false);
        passwordDialog.setTitle(getString(StringResources.strongbox_input_password));
        passwordDialog.setPositiveButton(getString(StringResources.conform),
                new ArchiveRenameListener(this, passwordDialog, outFolder, archive, true));
        passwordDialog.setNegativeButton(getString(StringResources.cancel),
                new ArchiveRenameListener(this, passwordDialog, outFolder, archive, false));
        passwordDialog.show();
        notifyExtractPwdError(type == 0);
    }

    public void copyFileToArchive(Object param) {
    }

    public void recompress(Object param) {
    }

    public void onRecompressDone(String oldFilePath, String newFilePath) {
        refresh();
    }

    public void externalCompressException() {
        dismissWaitDialog();
    }

    public void setNotFinishProcessFilePaths(ArrayList<String> paths) {
        mNotFinishProcessFilePaths = paths;
    }

    /**
     * The overwrite prompt of an extract conflict: the name stands in mOverwriteMessage, Yes
     * replaces and No skips, and the box applies the answer to the remaining conflicts.
     */
    public HnDialogInterface createOverwriteDialog(String fileName) {
        View contentView = android.view.LayoutInflater.from(getActivity())
                .inflate(com.hihonor.honorcloud.module.R.layout.dialog_checkbox, null);
        HwCheckBox checkBox = contentView.findViewById(com.hihonor.honorcloud.module.R.id.dialog_checkbox_id);
        mOverwriteMessage = contentView.findViewById(com.hihonor.honorcloud.module.R.id.dialog_msg);
        mOverwriteMessage.setText(fileName);
        ArchiveManager resolver = ArchiveManager.getInstance(null);
        HnDialogInterface dialog = WidgetBuilder.createDialog(getActivity());
        dialog.setCustomContentView(contentView);
        dialog.setPositiveButton(android.R.string.yes, new YesConflictClickListener(checkBox, resolver));
        dialog.setNegativeButton(android.R.string.no, new NoConflictClickListener(checkBox, resolver));
        dialog.setCancelable(false);
        return dialog;
    }

    public void createNewFile(String currPath, String newName, boolean isFolder) {
        if (currPath == null || newName == null) {
            return;
        }
        File file = new File(currPath, newName);
        boolean isCreated;
        try {
            isCreated = isFolder ? file.mkdirs() : file.createNewFile();
        } catch (java.io.IOException e) {
            isCreated = false;
        }
        if (isCreated) {
            refresh();
        }
    }

    public void createCloudDir(String newPath, String currPath) {
    }

    /**
     * The default name of a new folder in the given folder, numbered when taken: "New folder",
     * then "New folder1", "New folder2", ...
     */
    public String getNewFolderName(File folder) {
        String baseName = getString(StringResources.new_folder_name);
        String name = baseName;
        for (int num = 1; folder != null && new File(folder, name).exists(); num++) {
            name = baseName + num;
        }
        return name;
    }

    /** Asks for the name of a new folder in the folder shown; CreateDialogClickImp creates it. */
    public void showNewFolderDialog() {
        Activity activity = getActivity();
        if (activity == null || mCurrFolder == null) {
            return;
        }
        String path = mCurrFolder.getPath();
        InputDialog dialog = new InputDialog(activity, 1);
        dialog.applyText(getNewFolderName(mCurrFolder), false, false);
        dialog.setTitle2(getString(StringResources.menu_new_folder));
        // The last flag reaches createNewFile as isFolder (NewFileDialogListener's name for it).
        dialog.setPositiveButton(getString(android.R.string.ok), new CreateDialogClickImp(this, dialog, path, true, true));
        dialog.setNegativeButton(getString(android.R.string.cancel),
                new CreateDialogClickImp(this, dialog, path, false, false));
        dialog.show();
        inputDialog = dialog;
    }

    public void setCreateSambaFolderDialog(DialogInterface dialog) {
        mCreateSambaFolderDialog = dialog;
    }

    public void setRenameSambaDialog(DialogInterface dialog) {
        mRenameSambaDialog = dialog;
    }

    public void removeUploadFile(FileCache fileCache) {
    }

    public void startUpload() {
    }

    /**
     * The file goes into the safe once the safe has been opened (or made) with its password: the
     * safe's screen, started from a file's menu (1), hands the paths back with success (1).
     */
    public void moveToStrongbox(FileCache fileCache) {
        Activity activity = getActivity();
        if (activity == null || fileCache == null) {
            return;
        }
        ArrayList<String> files = new ArrayList<>();
        files.add(fileCache.getFilePath());
        Intent intent = new Intent(activity, StrongBoxActivity.class);
        intent.putExtra("intent_key_from", 1);
        intent.putStringArrayListExtra("intent_key_files", files);
        startActivityForResult(intent, REQUEST_MOVE_TO_STRONGBOX);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MOVE_TO_STRONGBOX && resultCode == 1 && data != null) {
            MoveLocalFilesToBoxOperation move = new MoveLocalFilesToBoxOperation(getActivity());
            // Once the files are in, the list leaves selection and shows the folder without them.
            move.setRefreshCallback(this::refreshView);
            move.startMove(new CloudSafeIntent(data).getStringArrayListExtra("intent_key_files"), 0);
            return;
        }
        // The folder the path picker (openPathPicker, startPickPathActivity) hands back: the
        // manager's files are pasted there.
        String picked = requestCode == 10103 && data != null
            ? new CloudSafeIntent(data).getStringExtra("pick_path_return") : null;
        if (picked != null) {
            pasteClipboard(new File(picked));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPrintOrConvertPdf() {
    }

    public void uninstallApkFromFile() {
    }

    public void showAppDetailsSettings() {
    }

    public void restoreCloudFiles(ArrayList files, Object listener, boolean isShowInfo) {
    }

    public void restoreLocalFiles(ArrayList files, boolean isShowInfo) {
    }

    public void processPrivateFiles(java.util.HashMap<String, FileCache> privateFiles, View sourceView,
            View eventView, boolean isFromSearch, FileCache file) {
    }

    public void updateDragFilePath(String path) {
    }

    public boolean shouldSkipDragArea(String path) {
        return path == null;
    }

    public void addSearchExtras(Bundle bundle) {
    }

    public void updateProgress(int progress) {
        if (mDownloadDialog != null) {
            mDownloadDialog.updateProgress(progress);
        }
    }

    public void updateUIAfterDoneCompleted() {
        cancelMultiMode();
        refresh();
    }

    public void loadShareDataSuccess(ArrayList<String> outArrayList) {
    }

    /** Collects the paths of the files to share in the background and hands them to the callback. */
    public void requestShareData(int type, ArrayList<FileCache> files, GetShareDataInterface callback) {
        TaskExecutor.getInstance().submit(new ShareDataTask(this, files, type, callback));
    }

    public IndexedView getDefaultPageInfo(int itemsPerPage, int itemCount) {
        return null;
    }

    // Dialogs and the wake lock of long operations.

    public void showWaitDialog() {
        showWaitDialog(null);
    }

    public void showWaitDialog(DialogInterface.OnCancelListener cancelListener) {
        Activity activity = getActivity();
        if (activity == null || (mWaitDialog != null && mWaitDialog.isShowing())) {
            return;
        }
        mWaitDialog = new ProgressDialogWrapper(activity, 0);
        mWaitDialog.setCancelable(cancelListener != null);
        mWaitDialog.show();
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    public void showLoadingDialog() {
        showWaitDialog();
    }

    public void dismissLoadingDialog() {
        dismissWaitDialog();
    }

    public void showDownLoadDialog(Long totalSize, String fileName) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mDownloadDialog = new ProgressDialogWrapper(activity, 1);
        if (totalSize != null) {
            mDownloadDialog.initTotal(totalSize);
        }
        mDownloadDialog.show();
    }

    public void dismissDownLoadDialog() {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
            mDownloadDialog = null;
        }
    }

    public void setWakeLockOn() {
        Context context = getActivity();
        if (context == null || (mWakeLock != null && mWakeLock.isHeld())) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FileManager:operation");
            mWakeLock.acquire(10 * 60 * 1000L);
        }
    }

    public void setWakeLockOff() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }

    // The tab host, the loaded list and the hooks the screens override.

    /** The activity that holds the tabs, when it is one; the tab screens register with it. */
    public ITabHost tabHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ITabHost) {
            tabHost = (ITabHost) context;
        }
    }

    /** A list has been loaded for the folder shown. */
    public void onFilesLoaded(ArrayList<FileCache> list) {
        updateFileList(list, mCurrFolder == null ? null : mCurrFolder.getPath());
        isLoadFinished = true;
    }

    /** Shows the given files, sorted, as the contents of path. */
    public void updateFileList(ArrayList<FileCache> list, String path) {
        if (mAdapter != null) {
            mAdapter.setCurrentPath(path);
            mAdapter.setFileListAndSort(list == null ? new ArrayList<>() : list);
            mAdapter.notifyDataSetChanged();
        }
        refreshEmptyState(list == null || list.isEmpty());
    }

    /** The most files a pick may return. */
    public void setMaxFileNum(int maxFileNum) {
        pickNum = maxFileNum;
    }

    public void onSelectAllChanged(boolean selectAll) {
        setSelectAllMode(selectAll);
    }

    public void onListScrollStateChanged(HwRecyclerView view, int state) {
    }

    /** A tap on a row: it toggles the row in multi-select mode and opens it otherwise. */
    public void onItemViewClick(View view, int position) {
        if (mIsInMultiMode) {
            selectItem(view, position);
        } else {
            onOpenFile(position);
        }
    }

    public Object getItem(int position) {
        return mAdapter == null ? null : mAdapter.getItem(position);
    }

    public FileCache getFileCacheAt(int position) {
        Object item = getItem(position);
        return item instanceof FileCache ? (FileCache) item : null;
    }

    public Object getRecycleAdapter() {
        return mRDAdapter;
    }

    public void exitEditMode() {
        exitMultiMode();
    }

    /** The screen's menus are rebuilt from empty; the screens inflate theirs after this. */
    public void reloadMenus(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    public void onOkSelectedHook() {
    }

    /** True when the screen has handled the click itself (search drops rows deleted meanwhile). */
    public boolean doItemClickFromUploadHook() {
        return false;
    }

    public void onCategoryChanged(String category, String folderName) {
    }

    public void onCurrFolderChanged(File file) {
        mCurrFolder = file;
    }

    /** The folders a source screen lists on the manager; plain folder lists have none. */
    public void setSourceFolderPaths(FileListManager manager) {
    }

    public void onActivityDetached(Activity activity) {
        releaseResources();
    }

    public void onSortMenuChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /** The action bar turns between its normal and multi-select menus. */
    public void switchActionBarMode(Activity activity, boolean normalMode) {
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public void distributedDeviceChanged() {
    }

    public void distributedWIFIChange() {
    }

    public boolean isDetailViewShown(Activity activity, android.app.Fragment fragment) {
        return DetailsCardPrefs.shouldShowDetailsCard(activity, fragment);
    }

    public void showBottomNavigation(Context context, boolean show) {
        SplitUtils.showBottomNavigation(context, show);
    }

    /** The global-collect content of the given files: the folder shown and the files' paths. */
    public Bundle getCurrentContent4GlobalCollect(ArrayList<FileCache> files) {
        Bundle bundle = getBundle4GlobalCollect();
        bundle.putStringArrayList("paths", collectSelectedPaths(files));
        return bundle;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Drag and drop: a file list is a drop target; the screens refine these.

    @Override
    public void cleanMouseSelect() {
        if (!mIsInMultiMode && mAdapter != null) {
            mAdapter.clearAllSelections();
        }
    }

    @Override
    public boolean isFromLocal() {
        return !isFileSambaViewerView;
    }

    @Override
    public boolean isItemSelected(View view) {
        AbsListView listView = getCurrView();
        if (view == null || listView == null) {
            return false;
        }
        int position = listView.getPositionForView(view);
        Object item = position == AdapterView.INVALID_POSITION ? null : getItem(position);
        return item != null && getSelectedFiles().contains(item);
    }

    @Override
    public void updateItemDragType(FileLocation location) {
    }

    @Override
    public void onDragInFolder(File file, int pos, FileCache fileCache) {
        viewSelectedFolder(file);
    }

    @Override
    public void onDragScrollItem(int type) {
    }

    @Override
    public void doDeleteInDrag() {
        doOperation(3);
    }

    @Override
    public void doPasteInDrag(File file) {
        pasteSelectedInto(file, 1);
    }

    @Override
    public void doCutPasteInDrag(File file) {
        pasteSelectedInto(file, 2);
    }

    /** The selected files are put on the manager's list (1 copies, 2 moves) and pasted into folder. */
    private void pasteSelectedInto(File folder, int index) {
        if (folder == null) {
            return;
        }
        FileListManager.getInstance().setFileList(getSelectedFiles(), index, true);
        pasteClipboard(folder);
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onDragStatusChanged(boolean dragging) {
    }
    /**
     * The picker settings go on with each page that the panel opens, so that page picks as this
     * one does.
     */
    public void fillIntentExtras(Intent intent) {
        if (app.util3.CommonUtils.isFromFilePicker(mFrom)) {
            intent.putExtra("key_from", mFrom);
            intent.putExtra("key_pick_type", mPickType);
            intent.putExtra("key_pick_num", pickNum);
            intent.putExtra("key_pick_from", mPickFrom);
        } else if (app.util3.CommonUtils.isFromFileSecPicker(mFrom)) {
            intent.putExtra("key_from", mFrom);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeFilters);
            intent.putExtra("key_pick_num", pickNum);
            intent.putExtra("key_pick_from", mPickFrom);
            intent.putExtra("key_from_file_sec_picker_id", secPickKey);
            intent.putExtra("key_sec_pick_intent_info", secStatus);
        }
    }
}
