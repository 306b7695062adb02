package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedListener;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.common.view.dialog.LongClickPopupWindowBase;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.adapter.file.ExtractRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.filecache.FileCache;
import app.util3.HiDiskCommonUtil;
import app.file2.ThumbnailShadowBuilder;
import app.cloudfile.FileListManager;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import model.FileItem;
import app.dialog.FileLongClickPopup;
import app.files.ops.RecycleBinManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.select.SelectionState;
import app.view.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment implements IMenuActionMode, CustomMenuMore,
        View.OnFocusChangeListener, KeyEventListener, GestureDetector.OnGestureListener, RecycleOperateListener,
        FileCtrlZOperator, ExpadndAnimListener, ImgPathClickListener.CancelMultiListener,
        CloudSyncManager.CloudCallback, MouseRightClickManager.OnItemClickListener {

    public static boolean isCompressed;

    public HwListPopupWindow listPopupWindow;
    public Consumer mItemConsumer;
    public long mLastClickTime;
    public long lastOperationTime;
    public ExtractRecyclerAdapter extractAdapter;
    public HwImageView hwImageView;
    public EditText searchEditText;
    public View mFooterView;
    public String[] filterTypes;
    public FileLongClickPopup mPopupWindow;
    public PRecyclerView mRDRecyclerView;
    public SelectionState selectionHelper;
    public AnimatorSet mAnimatorSet;
    public ThumbnailShadowBuilder dragShadow;
    public boolean isPendingRefresh;
    public View mDragSourceView;
    public boolean dragCancelled = false;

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

    /**
     * The fragment is held weakly, so a lingering popup never keeps it alive. If the fragment is
     * gone, the dismiss is ignored.
     */
    public static class PopupDismissListener
            implements LongClickPopupWindowBase.PopupWindowDismissListener {
        public final WeakReference<FileBrowserFragment> mFragmentWR;

        public PopupDismissListener(FileBrowserFragment fragment) {
            mFragmentWR = new WeakReference<>(fragment);
        }

        @Override
        public void updateAfterPopupWindowDismiss() {
            if (mFragmentWR == null) {
                return;
            }
            FileBrowserFragment fragment = mFragmentWR.get();
            if (fragment == null) {
                return;
            }
            FileBrowserFragment.clearSelection(fragment);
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
            isPopupMenuShowing = false;
            int position = mPopupWindow.getItemPosition();
            int id = view.getId();

            // Multi-select is handled before the item lookup, so it does not depend on the item at
            // that position existing.
            if (id == ResourceIds.menu_recently_delete_multi_select) {
                enterMultiSelectMode(mPopupWindow.getClickedView(), mPopupWindow.getItemPosition());
                return;
            }

            FileItem item = mRDAdapter.getDeletedItem(position);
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
                dialog.setConfirmed(true);
                String str = dialog.getText();
                // TextUtils.isEmpty is checked before trimming, so whitespace-only input still
                // goes through. For example, "   " is passed on as "" to afterEvetnOnClick.
                if (!TextUtils.isEmpty(str)) {
                    str = str.trim();
                    afterEvetnOnClick(getActivity(), str, fileInfo, startIndex, endIndex, dialog, dlg);
                }
            }
            if (pendingRenameTask != null) {
                // A pending rename task is kept only while Samba is enabled and the file path is a
                // Samba path. If Samba is disabled, fileInfo is never read here.
                if (!SambaUtil.isSambaEnabled() || !SambaUtil.isSambaPath(fileInfo.getFilePath())) {
                    pendingRenameTask = null;
                }
            }
        }
    }

    public class CancelDialogClickListener implements DialogInterface.OnClickListener {
        public InputDialog dialog;

        public CancelDialogClickListener(InputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(DialogInterface dlg, int which) {
            if (dialog != null) {
                // The dialog is marked unconfirmed before it is dismissed, and any pending rename
                // is dropped on every cancel.
                dialog.setConfirmed(false);
                dialog.dismiss();
            }
            if (pendingRenameTask != null) {
                pendingRenameTask = null;
            }
            refreshSearchView(false);
        }
    }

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
        public void onClick(DialogInterface dlg, int which) {
            if (dialog != null) {
                dialog.setTextAndSelectAll(newName);
                dialog.setText(newName, flag);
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
            int locationFlag = HiDiskCommonUtil.getLocationFlags(getCurrSortPosition());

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

    public interface RefreshFilterCallBack {
        void refresh();
    }

    public enum AdapterType {
        DEFAULT, FileListAdapter, ImagesSetAdapter, InstalledApkListAdapter,
        AppDownloadAndBookmarkAdapter, DocAutoBookmarkAdapter, RecentlyDeletedAdapter,
        IMultiChoiceAdapter, CloudFileAdapter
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
                boolean isUpArrow = HiDiskCommonUtil.hasFlag(getCurrSortPosition());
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
}
