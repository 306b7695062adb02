/*
 * Handles drag events over one row of the pad's left folder tree, using the row's view, positions,
 * holder type and folder tab captured at construction. Hovering is throttled by a shared
 * timestamp: after 200 ms the list auto-scrolls, and after 300 ms the row is opened or expanded
 * and the clock restarts. On a drop, a clip label equal to the cut label triggers a cut-paste into
 * the row's folder; any other label has its drag data parsed and handed to the base class, and an
 * unselected row is selected and opened first. Rows whose folder lies under the adapter's
 * auto-bookmark path reject drops and keep their background.
 */
package com.hihonor.honorcloud.drag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.model.User;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.splitmode.constants.DragConstants;
import com.hihonor.honorcloud.common.splitmode.utils.FindViewUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.splitmode.view.fragment.category.storage.StorageFragmentProxy;
import com.hihonor.honorcloud.view.adapter.recent.SlidePadAdapter;
import com.hihonor.honorcloud.view.adapter.recent.myfiletreenode.MyFolderTab;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

public class DragLeftTreeNodeListener extends DragBaseListener {
    private static final String TAG = "DragLeftTreeNodeListener";

    private PadBrowserFragment mFragment;

    private View mItemView;

    private int mPosition;

    private int mHolderType;

    private int mItemPosition;

    private MyFolderTab mFolderTab;

    /**
     * Time in ms of the last enter, exit or handled hover. It starts at 0 so that the first
     * location event starts the clock instead of measuring from the epoch.
     */
    private long lastTime = 0;

    private RecyclerView.ViewHolder mHolder;

    private SlidePadAdapter mAdapter = null;

    /**
     * Clip label from drag start, or read again at drop if still empty. It decides between the
     * cut-paste branch and the data-import branch.
     */
    private String label = "";

    private ArrayList<FileCache> mSourceList = new ArrayList<>();

    public DragLeftTreeNodeListener(PadBrowserFragment fragment, View itemView, int position,
                                    int holderType, int itemPosition, MyFolderTab folderTab,
                                    RecyclerView.ViewHolder holder, FileManager manager) {
        super(manager);
        mFragment = fragment;
        mItemView = itemView;
        mPosition = position;
        mHolderType = holderType;
        mItemPosition = itemPosition;
        mFolderTab = folderTab;
        mHolder = holder;

        // The adapter is fetched only once. With a null fragment it stays null, and the
        // adapter-based steps (highlighting, position bookkeeping, expanding) then return early or
        // are skipped.
        if (null != mFragment) {
            mAdapter = mFragment.getQuickAccessAdapter();
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Every action returns true, ACTION_DRAG_STARTED included, so the view keeps getting
        // events for the whole drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_STARTED");
                doActionStart(event);
                return true;

            case DragEvent.ACTION_DRAG_LOCATION:
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_LOCATION");
                doActionLocation(view, event);
                return true;

            case DragEvent.ACTION_DRAG_ENTERED:
                changeBackground(true);
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_ENTERED");
                // Entering or leaving restarts the hover clock, so hover actions wait until the
                // pointer has rested on this row again.
                lastTime = System.currentTimeMillis();
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                changeBackground(false);
                FilesLogger.i(TAG, "onDrag ACTION_DRAG_EXITED");
                lastTime = System.currentTimeMillis();
                return true;

            case DragEvent.ACTION_DROP:
                return doActionDrop(view, event);

            case DragEvent.ACTION_DRAG_ENDED:
                doActionEnd();
                return true;

            default:
                break;
        }

        return true;
    }

    private void doActionStart(DragEvent event) {
        // label is cleared first, so a drag without a label leaves it empty.
        ClipDescription description = event.getClipDescription();
        label = "";
        if (description != null && description.getLabel() != null) {
            label = description.getLabel().toString();
        }
    }

    /**
     * Only an unselected row is reset to its normal background; a selected row keeps its look
     * after the drag.
     */
    private void doActionEnd() {
        if (mFolderTab != null && !mFolderTab.isSelect()) {
            changeBackground(false);
        }
    }

    /**
     * Example: entered at t=1000. A location event at 1250 gives dif 250, so the list only
     * scrolls. At 1350, dif is 350, so it scrolls, opens the row and sets lastTime to 1350. An
     * event at 1400 then does nothing.
     */
    private void doActionLocation(View view, DragEvent event) {
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();
        long dif = currentTime - lastTime;
        if (dif > 200) {
            scrollToPreOrNext(view, event);
        }

        if (dif > 300) {
            lastTime = System.currentTimeMillis();
            // Auto-bookmark rows still scroll the list, but are never opened or expanded by
            // hovering.
            if (isIllegalItem()) {
                return;
            }

            processTreeNodeLeftTab(view);
        }
    }

    private boolean doActionDrop(View view, DragEvent event) {
        // A folder under the auto-bookmark path refuses the drop with a toast. The toast is
        // skipped when no activity is available, but the drop is still refused.
        if (mFolderTab != null && mFolderTab.getFolder() != null && mFolderTab.getFolder().getPath() != null
                && mAdapter != null && mFolderTab.getFolder().getPath().startsWith(mAdapter.getAutoBookMarkPath())) {
            if (mFragment != null && mFragment.getCurrActivity() != null) {
                Toast toast = Toast.makeText(mFragment.getCurrActivity(), mFragment.getCurrActivity()
                        .getString(R.string.folder_cannot_drag_file), Toast.LENGTH_SHORT);
                toast.show();
            }
            return false;
        }

        if (isIllegalItem()) {
            return false;
        }

        changeBackground(false);

        // If the start event carried no label, the drop event's description is tried as a
        // fallback.
        if (label.equals("")) {
            ClipDescription description = event.getClipDescription();
            if (description != null && description.getLabel() != null) {
                label = description.getLabel().toString();
            }
        }

        if (mFragment == null || mFolderTab == null) {
            return false;
        }

        // An unselected row is selected and opened first, so the list shows the folder the files
        // go into.
        if (!mFolderTab.isSelect()) {
            mFolderTab.setSelect(true);
            setLastPosition(mHolderType == 12);
            mFragment.onItemClick(view, mItemPosition, mHolderType, mHolderType != 12);
        }

        try {
            // A matching cut label moves the files already chosen in-app into the row's folder.
            // The report counts User's file list, or 0 when that list is null.
            if (DragConstants.CLIP_LABEL.equals(label)) {
                // 剪切
                if (mFragment != null && mFolderTab.getFolder() != null) {
                    mFragment.doCutPasteInDrag(mFolderTab.getFolder());
                }

                int selectedSize = User.getInstance().getFileList() == null ? 0 : User.getInstance().getFileList().size();
                ReportUtil.reportDropFile(ReportParamManager.getInstance().getReportParam(990360078)
                        .putParam("type", 1)
                        .putParam("selectednum", selectedSize)
                        .putParam("operate", 3)
                        .putParam("path", CommonUtil.getDropPathType(mFolderTab.getFolder().getPath())));
            } else {
                // Any other label goes through getDataFromDragDrop with this row's path as the
                // target. A null result aborts the drop and returns false.
                String targetPath = mFolderTab.getFolder() != null ? mFolderTab.getFolder().getPath() : null;
                ReportParamManager.getInstance().getReportParam(990360078).putParam("operate", 3);
                mSourceList = getDataFromDragDrop(event, HiDiskCommonUtil.isPcCastMode(), label, targetPath, true);
                if (mSourceList == null) {
                    FilesLogger.i(TAG, "mSourceList == null.");
                    return false;
                }

                if (mFolderTab.getFolder() != null) {
                    // In multi-select mode, a windows-cast label cancels the mode only on its
                    // "end" or "cancel" variants. Every other label cancels it at once.
                    if (mFragment != null && mFragment.mIsInMultiMode) {
                        if (label.contains("windowscast")) {
                            if (label.contains("windowscast end") || label.contains("windowscast cancel")) {
                                mFragment.cancelMultiMode();
                            }
                        } else {
                            mFragment.cancelMultiMode();
                        }
                    }

                    //处理数据
                    ArrayList<FileCache> sourceList = new ArrayList<>(mSourceList);
                    // dealDataFromDragDrop receives a copy of the list, not the mSourceList field
                    // itself.
                    dealDataFromDragDrop(sourceList, label, HiDiskCommonUtil.isPcCastMode(), mFolderTab.getFolder());
                }
            }

            // onDragEnd runs after either branch succeeds. Any exception above is logged, and the
            // drop then reports failure.
            if (mFragment != null) {
                mFragment.onDragEnd();
            }

            return true;
        } catch (Exception e) {
            FilesLogger.e(TAG, "doActionDrop Exception.");
            return false;
        }
    }

    /**
     * Called on a throttled hover. The choose position is set first, so changeBackground leaves
     * this row alone from then on.
     */
    private void processTreeNodeLeftTab(View view) {
        if (mFolderTab == null || mFragment == null) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.setChoosePosition(mPosition);
        }

        // An unselected or non-expandable row is navigated to rather than expanded.
        if (!mFolderTab.isSelect() || !mFolderTab.isExpandable()) {
            // 处理跳转路径
            switchPath(view);
            return;
        }

        // A selected, already expanded row is left as is; hovering never collapses it.
        if (mFolderTab.isExpanded()) {
            // do nothing
            return;
        }

        // Expansion goes ahead only if toggleExpandable returns true and the tab is still
        // expandable afterwards. The adapter then rebuilds the tree, with holder type 12 passed as
        // a flag.
        if (!mFolderTab.toggleExpandable()) {
            return;
        }

        if (!mFolderTab.isExpandable()) {
            return;
        }

        if (mAdapter != null) {
            mAdapter.collapseAndExpand(mFolderTab, mHolderType == 12);
            mAdapter.notifyDataSetChangedAndGrid();
        }
    }

    /**
     * Navigation happens inside the current StorageFragment when the pad shows one through a
     * StorageFragmentProxy. Otherwise the row is clicked through the pad fragment.
     */
    private void switchPath(View view) {
        if (mFragment != null && getCurrentFileCache() != null && mFragment.getCurrentFragment() instanceof StorageFragmentProxy) {
            StorageFragmentProxy proxy = (StorageFragmentProxy) mFragment.getCurrentFragment();
            // If the proxy holds some other fragment, or the storage fragment already shows this
            // row's path, nothing happens.
            if (proxy != null && proxy.getCurrentFragment() instanceof StorageFragment) {
                StorageFragment storageFragment = (StorageFragment) proxy.getCurrentFragment();
                // 在同级目录不跳转
                if (storageFragment != null && null != storageFragment.mCurrFolder
                        && !storageFragment.mCurrFolder.getPath().equals(getCurrentFileCache().getFilePath())) {
                    // Category indexes 16 and 17 are opened through onItemClick. All others reset
                    // the path panel, clear the virtual-path flag and open the folder with
                    // onDragInFolder.
                    if ((storageFragment.mCategoryTypeIndex != 17)
                            && (storageFragment.mCategoryTypeIndex != 16)) {
                        mFolderTab.setSelect(true);
                        setLastPosition(mHolderType == 12);
                        if (storageFragment.mPathPanel != null) {
                            storageFragment.mPathPanel.reset();
                        }

                        if (storageFragment.getIsVirtualPath()) {
                            storageFragment.setIsVirtualPath(false);
                        }

                        storageFragment.onDragInFolder(getCurrentFileCache().getFile(), 0, getCurrentFileCache());
                    } else {
                        mFolderTab.setSelect(true);
                        setLastPosition(mHolderType == 12);
                        if (mFragment != null) {
                            mFragment.onItemClick(view, mItemPosition, mHolderType, mHolderType != 12);
                        }
                    }
                }
            }
        } else {
            // Also taken when the row's FileCache cannot be resolved.
            mFolderTab.setSelect(true);
            setLastPosition(mHolderType == 12);
            if (mFragment != null) {
                mFragment.onItemClick(view, mItemPosition, mHolderType, mHolderType != 12);
            }
        }
    }

    /**
     * Holder type 12 reads the adapter's my-file list, and type 2 wraps the storage tab's folder
     * in a new FileCache. Other types, a missing adapter or an out-of-range position give null.
     */
    private FileCache getCurrentFileCache() {
        FileCache currentFileCache = null;
        if (mFragment == null || mAdapter == null) {
            FilesLogger.i(TAG, "mFragment == null || mAdapter == null");
            return currentFileCache;
        }

        if (mHolderType == 12) {
            ArrayList<FileCache> nodesList = mAdapter.getMyFileList();
            if (nodesList != null && mItemPosition < nodesList.size()) {
                currentFileCache = nodesList.get(mItemPosition);
                FilesLogger.i(TAG, "mHolderType == SlidePadAdapter.MY_FILE");
            } else {
                FilesLogger.i(TAG, "nodesList == null || mItemPosition >= nodesList.size()");
            }
        } else if (mHolderType == 2) {
            ArrayList<MyFolderTab> storageList = mAdapter.getStorageDataList();
            if (storageList != null && mItemPosition < storageList.size()) {
                MyFolderTab folderTab = storageList.get(mItemPosition);
                currentFileCache = new FileCache(folderTab.getFolder());
                FilesLogger.i(TAG, "mHolderType == SlidePadAdapter.ITEM_STORAGE");
            } else {
                FilesLogger.i(TAG, "storageList == null || mItemPosition >= storageList.size()");
            }
        }

        return currentFileCache;
    }

    /**
     * True only when every link in the chain is present and the path starts with the auto-bookmark
     * path. A null anywhere yields false, so the row is treated as an ordinary target.
     */
    private boolean isIllegalItem() {
        return null != mFragment && null != mAdapter && null != mFolderTab && null != mFolderTab.getFolder()
                && null != mFolderTab.getFolder().getPath()
                && mFolderTab.getFolder().getPath().startsWith(mAdapter.getAutoBookMarkPath());
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void changeBackground(boolean isDrag) {
        if (null == mFragment || isIllegalItem()) {
            return;
        }

        Activity activity = mFragment.getActivity();
        if (null == activity) {
            return;
        }

        // The row at the adapter's chosen position keeps its selected background while other rows
        // toggle between pressed and normal.
        if (mAdapter == null || (mAdapter.getChoosePosition() == mPosition)) {
            return;
        }

        if (isDrag) {
            mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.toolbar_clean_pressed));
        } else {
            mItemView.setBackgroundDrawable(activity.getDrawable(R.drawable.pad_item_normal));
        }
    }

    /**
     * Example for a non-my-file row: recent-and-my-file count 5, recent-and-label count 10, choose
     * position 7 gives -2. Positions 5 or 10 fail the strict bounds and fall to the next test:
     * above the quick-and-label count gives -3, otherwise -1.
     */
    private void setLastPosition(boolean isMyFile) {
        if (mFragment == null || mAdapter == null) {
            return;
        }

        if (isMyFile) {
            mAdapter.setLastPosition(-1);
        } else {
            if (mAdapter.getChoosePosition() > mAdapter.getRecentAndMyFileCount() && mAdapter.getChoosePosition() < mAdapter.getItemRecentAndLabelCount()) {
                mAdapter.setLastPosition(-2);
            } else if (mAdapter.getChoosePosition() > mAdapter.getItemQuickAndLabelCount()) {
                mAdapter.setLastPosition(-3);
            } else {
                mAdapter.setLastPosition(-1);
            }
        }
    }

    /**
     * 拖拽至上面或下面，自动滚动
     **/
    private void scrollToPreOrNext(View view, DragEvent event) {
        int[] itemRecylerLocation = new int[2];
        view.getLocationOnScreen(itemRecylerLocation);
        int touchLocationY = 0;
        if (view.getParent() instanceof HwRecyclerView) {
            HwRecyclerView hwrecyclerView = (HwRecyclerView) view.getParent();
            int[] recyclerViewLocation = new int[2];
            hwrecyclerView.getLocationOnScreen(recyclerViewLocation);
            // Touch Y relative to the parent recycler's top. Example: item top at screen 500,
            // event Y 20, recycler top 300 gives 220.
            touchLocationY = itemRecylerLocation[1] + (int) event.getY() - recyclerViewLocation[1];
        }

        if (mFragment == null || mFragment.getRecyclerView() == null) {
            return;
        }

        // With a parent that is not an HwRecyclerView, the value stays 0 and no scroll happens.
        if (touchLocationY > 0) {
            FindViewUtils.scrollToPreOrNext(touchLocationY, mFragment.getRecyclerView());
        }
    }
}
