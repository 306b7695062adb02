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

import app.drive.cloud.CloudUtils;
import filecache.ApkCache;
import app.filecache.FileCache;
import app.ui.FileChangeListener;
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
import task.FileTask;
import picker.FolderPickerUtil;
import app.cloudfile.ListItemState;
import model.FileItem;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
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
                MouseRightClickManager.OnItemClickListener {

    /**
     * Forwards multi-select file size updates to the fragment while it is still alive.
     */
    public static class FragmentHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep a destroyed fragment in memory.
         */
        public WeakReference<FileBrowserFragment> fragmentRef;

        public FragmentHandler(FileBrowserFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // When the fragment has been collected, every pending message and callback on this
            // handler is dropped, so queued size updates stop arriving for a screen that no longer
            // exists.
            FileBrowserFragment fragment = fragmentRef.get();
            if (fragment == null) {
                FileLog.debug("FileBrowserFragment", "fragment is null");
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            // The three message codes map to size arguments -1, 0 and the Long carried in obj; any
            // other code is ignored.
            switch (msg.what) {
                case 200002:
                    fragment.updateMultiModeFileSize(-1);
                    break;
                case 200001:
                    fragment.updateMultiModeFileSize(0);
                    break;
                // msg.obj must be a Long; a null obj throws NullPointerException on unboxing, and
                // any other type throws ClassCastException.
                case 200003:
                    fragment.updateMultiModeFileSize((Long) msg.obj);
                    break;
                default:
                    break;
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
    public boolean isFromStorage;
    public String mRenamedFilePath;
    public FileChangeListener fileObserver;
    public String mChangeFilePath;
    public DialogHelper fileSortConfig;
    public HnDialogInterface mDeleteDialog;
    public HnDialogInterface mRestoreDialog;
    public HnDialogInterface mClearDialog;
    public ArrayList<String> mSelectedPaths;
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
    public boolean isPendingClipboard;
    public boolean isPendingRefresh;
    public View mMenuLayout;
    public boolean isFromSecondarySource;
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
    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment and throws
     * if that thread has none. mainHandler below is always bound to the main looper.
     */
    public Handler mHandler = new Handler();
    public int focusPosition = -1;
    public boolean mIsFirstLoad = true;
    public Stack<String> clickItemIdStack = new Stack<>();
    public List<FileCache> mSelectedFiles = new ArrayList<>();
    public boolean isPcCastMode = false;
    public ArrayList<View> mDragViews = new ArrayList<>();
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
                    ActionBarUtils.setAppbarWhiteBackground(actionBar, activity);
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
                    || id == CloudUtils.getPopMenuUploadId()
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

    public ArrayList<ApkCache> mCurrSearchApkCacheList = new ArrayList<>();
    public boolean isFromCategory = false;
    public Boolean isManual = Boolean.FALSE;
    public Boolean isShowRefreshTip = Boolean.FALSE;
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
    /**
     * The cancelled flag is set before the drag thread is stopped, and this listener is then
     * removed from the fragment.
     */
    public StopDragListener mStopDragListener = new StopDragListener() {
        @Override
        public void stopDrag() {
            dragCancelled = true;
            stopDragThread();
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
            PathPaneView.FolderPath folderPath = mPathPanel.getCurrentFolderPath();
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
            Fragment fragment = ((FileManager) getActivity()).getCurrentFragment();
            if (fragment instanceof PadBrowserFragment) {
                PadBrowserFragment padFragment = (PadBrowserFragment) fragment;
                padFragment.refresh();
                padFragment.refreshPadList();
                padFragment.updatePadTitle();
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
                        intent.putExtra("key_pick_audio_sp", FolderPickerUtil.audioPickValue);
                    } else if (pickType == 2) {
                        intent.putExtra("key_pick_video_sp", FolderPickerUtil.videoPickValue);
                    } else if (pickType == 3) {
                        intent.putExtra("key_pick_sp", FolderPickerUtil.pickValue);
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
                        intent.putExtra("key_pick_audio_sp", FolderPickerUtil.audioPickValue);
                    } else if (pickType == 2) {
                        intent.putExtra("key_pick_video_sp", FolderPickerUtil.videoPickValue);
                    } else if (pickType == 3) {
                        intent.putExtra("key_pick_sp", FolderPickerUtil.pickValue);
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
        fragment.setStopDragListener2(val);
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
}
