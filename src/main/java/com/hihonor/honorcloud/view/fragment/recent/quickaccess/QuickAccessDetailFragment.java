/*
 * Shows the files of one quick-access source as a grid in a RecyclerView inside a FoldLayout,
 * whose pullable header carries the upload status row, and handles opening files, multi-select,
 * the file picker and the secondary picker on top of that grid. initData or setDataAndRefresh
 * wraps the file list in a single PackageRecord held in cardList, and bindCardData hands it to the
 * QuickAccessDetailAdapter. onCreateView expects cardList to be built already, and onCreate must
 * have read the arguments and the source before the view is created. The fragment is hosted either
 * by QuickAccessDetailActivity or by a QuickAccessAllDetailFragmentProxy parent, so most tab,
 * search, bottom-bar and refresh calls branch on which host is present. Menus are rebuilt in
 * updateMenuState from the FileListManager state, the pick mode and isRemote, and every selection
 * change ends by asking menuManager to refresh.
 */
package com.hihonor.honorcloud.view.fragment.recent.quickaccess;

import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import android.animation.AnimatorSet;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drive.cloud.ToastUtil;
import app.drive.cloud.UiHelper;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.SearchView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.SummaryViewModel;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.common.splitmode.view.widget.PRecyclerView;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FoldLayout;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.file.receiver.UpgradSpaceReceiver;
import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessAllDetailFragmentProxy;
import com.hihonor.honorcloud.splitmode.view.widget.FrameSelectView;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentHoverTitleDecoration;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.widget.file.ListViewFooter;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.ui2.LayoutUtils;

import app.util3.ActionBarUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ScreenUtil;
import app.util3.CommonUtils;
import app.util3.PageStackManager;
import app.report.ReportParamCache;
import app.util3.ReportUtil;
import app.util3.SecBottomSheetUtils;
import app.util3.UIUtil;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;

import app.details.card.DetailsManager;

import app.media.MediaScanHelper;

import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.resources.StringIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.cloudfile.FileListManager;

import model.PackageRecord;
import model.FileItem;

import app.filecache.FileCache;
import quickaccess.ui.QuickAccessDetailAdapter;
import app.view2.IndexedView;
import device.model.DeviceInfo;
import app.select.SelectionState;
import app.select.DragSelectTouchListener;
import app.feature.SpanLayoutHelper;
import app.handler2.LabelHandler;
import filecache.FileStatistics;
import app.common.CommonUtil;
import format.NumberFormatUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.strongbox.account.TipAnimatorHelper;
import app.log3.FileLog;
import app.filedetails.FileDetailsMenu;
import app.command.RestoreFileNameCommand;
import fileutil.FileUtils2;
import broadcast.LocalBroadcastHelper;
import app.config.AppState;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import app.file4.FileTypeResolver;
import app.file4.ScanState;
import app.ui.menu.MenuHelper;
import ui.motion.GenericMotionHandler;
import com.hihonor.honorcloud.presenter.file.util.BrowserUtil;

/**
 * 快速访问全部文件
 *
 */
public class QuickAccessDetailFragment extends FileBrowserFragment implements EditDisableMaskShower.EditDisableOtherObserver {
    /**
     * The source whose files are listed. It is read from the intent or the arguments in
     * initSourceFromArgs, replaced by a saved copy in onCreate, and swapped in updateSourceBean.
     * Its upload-confirm flag and last user id decide whether the fold header can be pulled down
     * and whether it starts expanded.
     */
    public SourceBean sourceBean = null;

    /**
     * Told whether multi mode is on each time updateMenuState picks its normal or selection
     * branch. onDestroy sets it to null.
     */
    public NotificationActivityInterface notificationListener;

    /**
     * Shown together with noDataView whenever the adapter reports no data, and hidden together
     * with it otherwise. Both dataObserver and the first check in onCreateView keep them in step.
     */
    public View emptyView;

    public View noDataView;

    /**
     * Filled by updateEmptyState with an image and a text chosen by dataType.
     */
    public HwImageView noDataImage;

    public HwTextView noDataText;

    /**
     * The grid list, created in initRecyclerView. getCurrentViewGroup and getEmptyView both return
     * it.
     */
    public PRecyclerView recyclerView = null;

    /**
     * After initData or resetCards it holds exactly one PackageRecord. getCardItemCount and the
     * empty check in onCreateView read only index 0.
     */
    public ArrayList<PackageRecord> cardList;

    public View rootView;

    /**
     * Built in initRecyclerView and set to null in onDestroy. Callbacks that can run late check
     * for null before using it.
     */
    public QuickAccessDetailAdapter adapter;

    /**
     * Wraps the list and the upload status header. Pull-to-refresh, the expanded state, edit mode
     * and multi mode are all set on it from several places in this fragment.
     */
    public FoldLayout foldLayout;

    /**
     * Created with 12 spans in initRecyclerView. updateFoldState uses it to jump back to the first
     * row before it expands the fold.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Bound to the list by HwScrollbarHelper. While the user drags it in touch mode, scrolling
     * collapses an expanded fold.
     */
    public HwScrollbarView scrollbarView;

    /**
     * Read from the "data_type" argument in onCreate. It selects which files initData keeps, the
     * empty-state art, whether drag selection may scroll, and whether the upload fold logic runs
     * at all (only for value 10).
     */
    public byte dataType;

    /**
     * Set in onAttach and set to null in onDestroy. Some methods use getActivity() instead, so a
     * method may see this field as null while getActivity() is not, or the other way round.
     */
    public Activity activity;

    public HwProgressBar uploadProgressBar;

    /**
     * The upload status row inside the fold header, found by id in onCreateView. showUploadView
     * toggles it, and registerLayoutListener watches its layouts.
     */
    public View uploadStatusView;

    /**
     * Reused for the "file does not exist" message, so repeated taps replace the text of one toast
     * instead of stacking several.
     */
    public Toast toast = null;

    /**
     * Created in onCreate. It is given each new menu in resetMenu and registered with
     * MenuModeManager there, and its updateMenuState runs after selection changes. It is removed
     * from MenuModeManager in onDestroy.
     */
    public MenuActionHandler menuManager;

    /**
     * Comes from the "commmon_source_show_tab" argument and defaults to true. When false, the
     * adapter is force-checked, restoreScroll is always true, and leaving multi mode re-enables
     * the host tabs with this value.
     */
    public boolean showTab = true;

    /**
     * The item counts of cardList before and after setDataAndRefresh binds new data. They are only
     * written to the log.
     */
    public int beforeRefreshCount;

    public int afterRefreshCount;

    /**
     * Its bottom position is adjusted by ScreenUtil in onCreateView.
     */
    public View loadingBottomView;

    /**
     * In the file picker this is true while nothing has been picked, which keeps the cancel and
     * search items visible. setSelectTitle turns it off, and cancelPickSelection turns it back on.
     * updateActivityMode also reads it to enable the sub tabs and to block slide selection.
     */
    public boolean showPickMenu = true;

    /** True until the options menu has been created once. */
    public boolean isMenuFirstCreate = true;

    /** True while a file picker selection is going on. */
    public boolean isPickSelecting;

    /** Runs once the next cards are bound; cleared after it has run. */
    public Consumer pendingTarget;

    /**
     * Created in onCreate for the local SHOW_UPGRADE_DIALOG broadcast, and unregistered in
     * onDestroy.
     */
    public UpgradSpaceReceiver upgradeSpaceReceiver;

    /**
     * 必查状态--必查文字
     */
    public HwTextView checkNowView;

    /**
     * 必查状态--更新信息
     */
    public HwTextView uploadInfoView;

    /**
     * Read from "card_type" only when restoreScroll is set, and passed to the adapter as its
     * pending file type. Otherwise it stays -1.
     */
    public int cardType = -1;

    /**
     * Bundle key under which onSaveInstanceState stores sourceBean and onCreate reads it back.
     */
    public String saveStateKey = "onSave";

    /**
     * Path of the file the adapter should highlight and scroll to. It comes from the
     * "card_first_file" extra on the activity path, or from RecentMainFragment.sLastTag on the
     * proxy path, and only when restoreScroll is set.
     */
    public String firstFileName;

    /**
     * The last upload-confirm flag that was applied. isNeedExpandFold compares it with a new bean
     * to catch the flag turning on, so updateSourceBean updates it only after updateFoldState has
     * run.
     */
    public boolean uploadConfirm;

    /**
     * True when this fragment's dataType is the host's current tab, or when tabs are hidden. It
     * gates reading the scroll target, the adapter's initial switch flag, scrolling to the
     * highlight in bindCardData, and binding to the bottom sheet in onResume.
     */
    public boolean restoreScroll;

    /**
     * When it is non-empty at onCreate, its fragment type code is put into three report
     * parameters. It therefore has to be set through setReportSource before onCreate runs.
     */
    public String reportSource = "";

    /**
     * Lets onResume bind the list to the secondary-picker bottom sheet only once.
     */
    public boolean bottomSheetPending = true;

    /**
     * The full list last given to setDataAndRefresh. The image and video viewer opens over this
     * list, and initData filters it by dataType.
     */
    public ArrayList<FileCache> fileCaches;

    /**
     * The source's display name. onCreate reports it as "appname" when it is not empty.
     */
    public String displayName = "";

    /**
     * Read from sourceBean only on the activity path. It switches the menu to the distributed
     * layout, routes menu updates to updateCategoryMenu and marks searches as searches on another
     * device.
     */
    public boolean isRemote;

    /**
     * Read from the "distributed_bean" extra on the activity path and passed unchanged to the
     * search activity.
     */
    public DeviceInfo distributedBean;

    /**
     * Ended in onStop and in refresh, and cancelled and cleared in onDestroy through
     * TipAnimatorHelper.
     */
    public AnimatorSet animatorSet;

    /**
     * 是否需要重新加载
     */
    public static boolean needReloadOnResume;

    /**
     * The host's search bar, taken in onCreateView from the activity or the proxy.
     * updateBannerVisibility hides it on wide screens, and applySearchTextStyle enables or
     * disables its text field.
     */
    public LinearLayout searchContainer;

    public SearchView searchView;

    /**
     * First scroll listener on the list. It reports scroll idle and folds the header away while
     * the scrollbar is being dragged.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is RecyclerView.SCROLL_STATE_IDLE, so onScrollIdle runs each time a scroll
            // settles.
            if (newState == 0) {
                onScrollIdle();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Dragging the scrollbar in touch mode collapses the fold, so the header does not stay
            // open while the user jumps through the list.
            if (scrollbarView != null && scrollbarView.isInTouchMode()
                    && foldLayout != null && foldLayout.isExpanded()) {
                foldLayout.setExpanded(false);
            }
        }
    };

    /**
     * Called by scrollListener whenever scrolling settles. It does nothing here, so a subclass
     * that wants to act on idle scrolls overrides it.
     */
    public void onScrollIdle() {

    }

    /**
     * Created in initRecyclerView with the DragSelectListener callback. startMultiMode allows
     * slide selection, while cancelMultiMode and onResume turn it off again, and long presses can
     * suppress its touches.
     */
    public DragSelectTouchListener dragSelectTouchListener;

    /**
     * Shows the list or the empty views from getDataCount. Only onChanged is overridden, so
     * notifyItemChanged calls such as those in restoreSecPickState do not switch between them.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (recyclerView != null && emptyView != null) {
                final boolean hasData = adapter.getDataCount() > 0;
                recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
                noDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
            }
        }
    };

    /**
     * Created on the thread that builds the fragment. Its handleMessage only passes the message to
     * super.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Routes item taps in a fixed order. Picker interception comes first, then single open in the
     * secondary picker, then check toggling in multi mode or the picker, and finally a single open
     * only when the app is not in edit mode.
     */
    public RecentBaseRecyclerAdapter.OnItemClickListener itemClickListener =
            new RecentBaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position, boolean isChecked) {
            if (adapter == null) {
                return;
            }
            // In the file picker this consumes the tap, either sending the file at once or
            // toggling its check within pickNum. Nothing below then runs for that tap.
            if (shouldInterceptPickClick(view, position)) {
                return;
            }
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
                onSingleItemSelect(view, position);
            } else if (mIsInMultiMode || HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                // 多选
                onMultiItemSelect(view, position, isChecked);
            } else if (!CommonUtils.isEditMode()) {
                onSingleItemSelect(view, position);
            }
        }

        // Only taps on a row's check box in the secondary picker reach handleSecPickClick. Every
        // other child click is ignored here.
        @Override
        public void onChildViewClick(View view, View childView, int position, boolean isChecked) {
            if (!(adapter != null && adapter.isFromSecPick() && childView instanceof HwCheckBox)) {
                return;
            }
            handleSecPickClick(view, position);
        }
    };

    public RecentBaseRecyclerAdapter.OnImgPreviewClickListener imgPreviewListener =
            new RecentBaseRecyclerAdapter.OnImgPreviewClickListener() {
        @Override
        public void previewImg(ArrayList<FileCache> files, String fileCacheName, int position, View view,
                               FileCache fileCache) {
            // Without an adapter the checked count stays 0, so the pick limit below can never
            // refuse the preview.
            int checked = 0;
            if (adapter != null) {
                checked = adapter.getCheckedCountInMultiMode().getCount();
            }
            // Previewing an unchecked file is refused once the checked total reaches pickNum,
            // except on special disks. The preview opens over this fragment's fileCaches rather
            // than the files list passed in.
            if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom) && pickNum != -1 && checked >= pickNum
                    && !fileCache.isChecked()) {
                showSelectLimitToast();
                return;
            }

            app.files.ops.FileHelper.startImageVideoViewer(getActivity(), fileCaches, fileCacheName,
                    "file_view_from_local", mFrom, pickNum, null, false, mPickFrom);
        }
    };

    public ListViewFooter footerView;

    /**
     * 点击判断回调
     *
     * @param view     view
     * @param position position
     */
    public final boolean handleSecPickClick(View view, int position) {
        if (!(adapter != null && adapter.isFromSecPick())) {
            return false;
        }
        Object item = adapter.getItem(position);
        if (!(item instanceof FileCache)) {
            return false;
        }
        FileCache fileCache = (FileCache) item;
        if (!adapter.isFilePickFileType(fileCache)) {
            return true;
        }
        // In single-selection mode the tapped file is handed to saveItemToSend at once, with no
        // check state involved. Otherwise its check is toggled within the limit, and the title is
        // refreshed only if the toggle went through.
        if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
            if (adapter.getItem(position) instanceof FileCache) {
                saveItemToSend((FileCache) adapter.getItem(position));
            }
        } else if (toggleSecPickChecked(view, position)) {
            setSelectTitle(adapter.getCheckedNumInMultiMode());
        }
        return true;
    }

    /**
     * Secondary-pick variant. The count comes from FileSecPickManager for secPickKey, so
     * selections made on other pages count toward pickNum; -1 means no limit. A refused item is
     * forced unchecked in both the check box and the model before the toast.
     */
    private boolean toggleSecPickChecked(View view, int position) {
        if (adapter == null) {
            return false;
        }
        // The check box and the icon are looked up inside the row view and may be null. setChecked
        // receives them as they are.
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        Object item = adapter.getItem(position);
        if (!(item instanceof FileCache)) {
            return false;
        }
        FileCache fileCache = (FileCache) item;
        int selectedNum = FileSecPickManager.getInstance().getSelectFileCount(secPickKey);
        FileLog.info("QuickAccessDetailFragment",
                "updateCheckedForSecPick selectedNum:" + selectedNum + ", mPickNum:" + pickNum);
        if (pickNum != -1 && selectedNum >= pickNum && !fileCache.isChecked()) {
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            fileCache.setChecked(false);
            showSelectLimitToast();
        } else {
            // On the accepted path the adapter updates the model and the row views together, and
            // true tells the caller to refresh the title.
            adapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        return false;
    }

    /**
     * Builds the menu while items are checked. Refresh, the select button and upload settings are
     * hidden, then updateMultiMenuItems fills the groups by selection size. Finally share is
     * enabled if at least one non-folder is checked, and the select-all label is chosen.
     */
    public final void updateSelectionMenu(Menu menu) {
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_refresh_home, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
        FileStatistics statistics = adapter.getCheckedCountInMultiMode();
        int selected = statistics.getCount();
        // Files only, folders excluded: with 5 checked of which 2 are folders this is 3, so share
        // is enabled. With only folders checked, share keeps whatever updateMultiMenuItems left it
        // at.
        int selectedOnlyFileCount = statistics.getCount() - statistics.getFolderCount();
        updateMultiMenuItems(menu, selected, statistics);
        if (selectedOnlyFileCount > 0) {
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, true);
        }
        // The label switches to deselect-all when everything is checked and back to select-all
        // otherwise. isAllSelected is passed along as the checked flag.
        if (isAllSelected()) {
            MenuHelper.updateSelectAllMenu(activity, menu, ResourceIds.menu_select_button, StringResources.deselect_all,
                    isAllSelected());
        } else {
            MenuHelper.updateSelectAllMenu(activity, menu, ResourceIds.menu_select_button, StringResources.menu_select_all,
                    isAllSelected());
        }
    }

    /**
     * A tap path with no slide state: the tapped row's own check box decides the new state inside
     * the adapter.
     */
    public final void onMultiItemSelect(View view, int position, boolean isChecked) {
        applySelection(view, position, isChecked, false, false);
    }

    /**
     * A drag path. The target state comes from the drag gesture and is applied through
     * setCheckedFromSlide.
     */
    public final void onSlideSelect(View view, int position, boolean isChecked) {
        applySelection(view, position, false, true, isChecked);
    }

    /**
     * Shared by taps and drag selection. An unchecked item is refused once the checked count
     * equals pickNum, while checked items can still be cleared at the limit. Special disks skip
     * the limit. With pickNum -1 the count never matches, so nothing is refused.
     */
    public final void applySelection(View view, int position, boolean isChecked, boolean isSlide,
            boolean slideChecked) {
        // This count is taken before the change so the limit test can see whether the list is
        // already full. Example: pickNum 3 and 3 checked refuses a fourth unchecked item, while
        // tapping a checked one goes on and clears it.
        int checkedCount = adapter.getCheckedNumInMultiMode();
        Object item = adapter.getItem(position);
        boolean hasChecked = item instanceof FileCache && ((FileCache) item).isChecked();
        if (!HiDiskCommonUtil.isSpecialDisk(mPickFrom) && pickNum == checkedCount && !hasChecked) {
            showSelectLimitToast();
            return;
        }
        // Slide selection changes the model and view through setCheckedFromSlide. A tap looks up
        // the row's check box and icon and passes them to setChecked.
        if (isSlide) {
            adapter.setCheckedFromSlide(view, position, slideChecked);
        } else {
            HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
            HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
            adapter.setChecked(position, checkBox, iconView, isChecked);
        }
        // Counted again after the change, so the title, isSelectAll and showPickMenu reflect the
        // new state.
        checkedCount = adapter.getCheckedNumInMultiMode();
        updateMultiModeTitle(checkedCount);
        // The selection size is not recomputed for a secondary source.
        if (!isFromSecondarySource) {
            refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        }
        // For example, 10 checked out of a total of 10 sets isSelectAll, which
        // switchSelectAllState later flips.
        isSelectAll = checkedCount == adapter.getTotalCount();
        // Once anything is checked the pick menu gives way to the selection menu. It is not
        // switched back here when the count drops to zero.
        if (checkedCount > 0) {
            showPickMenu = false;
        }
        // Drag selection skips the per-item menu update. DragSelectListener.onSelectEnd updates
        // the menu once when the drag is over.
        if (!isSlide) {
            if (menuManager != null) {
                menuManager.updateMenuState();
            }
        }
    }

    /**
     * Decides whether a long press should stop drag selection from taking over. The host's bottom
     * navigation view comes from whichever host is present, and a null view counts as hidden.
     */
    public final boolean isBottomBarVisible() {
        View bottomNavigation = null;
        if (getActivity() instanceof QuickAccessDetailActivity) {
            bottomNavigation = ((QuickAccessDetailActivity) getActivity()).getBottomView();
        } else if (getParentFragment() instanceof QuickAccessAllDetailFragmentProxy) {
            bottomNavigation = ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getBottomView();
        }
        // True when the bottom navigation is shown or the fold header is open. Either one is
        // enough.
        boolean bottomNavReady = bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE;
        boolean foldOpen = foldLayout != null && foldLayout.isExpanded();
        return bottomNavReady || foldOpen;
    }

    /**
     * Negative positions and fast repeated taps are ignored, and so are rows that hold no
     * FileCache. A file, but not a folder, first reports its extension for statistics, then
     * openFileOrPrompt decides how to open it.
     */
    public final void onSingleItemSelect(View view, int position) {
        if (position >= 0) {
            if (device.DeviceInfo.isFastClick()) {
                return;
            }
            Object item = adapter.getItem(position);
            if (!(item instanceof FileCache)) {
                return;
            }
            FileCache fileCache = (FileCache) item;
            File itemFile = fileCache.getFile();
            if (!fileCache.isDirectory()) {
                ReportUtil.reportSourceSuffix(ReportParamCache.getInstance().getParam(990360023)
                        .put("suffix", FileDisplayUtils.getFileExtension(fileCache.getFileName())));
            }
            openFileOrPrompt(itemFile, fileCache);
        }
    }

    /**
     * Does nothing for a null file. An existing file is opened, a missing private file is copied
     * out through PrivateFileUtil, and any other missing file raises a toast naming it.
     */
    public final void openFileOrPrompt(File itemFile, FileCache fileCache) {
        if (itemFile != null) {
            // A file watcher is registered on the parent folder before the file opens, so
            // refreshViewInBrowserState can react to changes made while the viewer is up.
            if (itemFile.exists()) {
                registerChangeFileListener(itemFile.getParent());
                int fileType = FileTypeResolver.getFileInfo(itemFile).getFileSortType();
                // Files whose sort type is 6 or 8 open in the image and video viewer over the
                // whole fileCaches list, starting at this path. All other types go through the DRM
                // adapter's single-file viewer.
                if (fileType != 6 && fileType != 8) {
                    DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, itemFile, mViewHandler,
                            localDiskToast, 0);
                } else {
                    app.files.ops.FileHelper.startImageVideoViewer(getActivity(), fileCaches, fileCache.getFilePath(),
                            "file_view_from_local", mFrom, pickNum, null, false, mPickFrom);
                }
            } else {
                // 私密文件交给私密文件处理
                if (fileCache.isPrivate()) {
                    HashMap<String, FileCache> map = new HashMap<>();
                    map.put(fileCache.getFilePath(), fileCache);
                    PrivateFileUtil.copyPrivateFiles(new FileCopyCallback(this, fileCache), map);
                    return;
                }
                // The hint string is formatted with the file name through MessageFormat.
                String name = itemFile.getName();
                String fileNotExist = MessageFormat.format(getString(StringResources.hint_file_no_exist), name);

                if (toast == null) {
                    if (activity != null) {
                        toast = Toast.makeText(activity, fileNotExist, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    toast.setText(fileNotExist);
                    toast.show();
                }
            }
        }
    }

    /**
     * Long press. In the secondary picker it simply acts as a tap. Otherwise, when the bottom bar
     * or fold is showing outside multi mode, drag touches are suppressed first so the long press
     * does not start a slide selection.
     */
    private void handleItemLongClick(View view, final int position) {
        if (adapter != null && adapter.isFromSecPick()) {
            itemClickListener.onItemClick(view, position, false);
            return;
        }
        if (isBottomBarVisible() && !mIsInMultiMode) {
            if (dragSelectTouchListener != null) {
                FileLog.debug("QuickAccessDetailFragment", "setForbidDragSelect");
                dragSelectTouchListener.setSuppressTouch(true);
            }
        }

        // In the file picker a long press acts as a plain tap. Everywhere else it goes through the
        // full long-click path below.
        if (adapter.isFromPick()) {
            itemClickListener.onItemClick(view, position, false);
        } else {
            // The flag is set only for the duration of the base long-click call, so the base class
            // can tell that the press came from here. It is cleared right after.
            mIsCategoryHomeRecentLongClick = true;
            // The browse state is read before onItemLongClick, because entering multi mode can
            // change it. The drag decision below uses the state as it was when the press began.
            int curState = FileListManager.getInstance().getState();
            onItemLongClick(null, view, position, -1L);
            mIsCategoryHomeRecentLongClick = false;

            itemClickListener.onItemClick(view, position, true);

            // Dragging the pressed file starts only if the state was 11 or 0 before the press. The
            // last argument is true only for state 0.
            if (11 == curState || curState == 0) {
                startDragDelayed(recyclerView, view, false, toFileCache(adapter.getItem(position)), curState == 0);
            }
        }
    }

    /**
     * Returns false outside the file picker or for rows that hold no FileCache, so the normal
     * click path runs. Returns true when the picker consumed the tap, including taps on file types
     * the picker does not accept.
     */
    public final boolean shouldInterceptPickClick(View view, int position) {
        if (!adapter.isFromPick()) {
            return false;
        }
        Object item = adapter.getItem(position);
        if (!(item instanceof FileCache)) {
            return false;
        }
        FileCache fileCache = (FileCache) item;
        if (!adapter.isFilePickFileType(fileCache)) {
            return true;
        }
        // In single selection the file is sent at once. In multi selection the check toggles
        // within the limit and the title follows only if the toggle succeeded.
        if (HiDiskCommonUtil.isSingleSelection(pickNum)) {
            if (adapter.getItem(position) instanceof FileCache) {
                saveItemToSend((FileCache) adapter.getItem(position));
            }
        } else {
            if (toggleCheckedWithLimit(view, position)) {
                setSelectTitle(adapter.getCheckedNumInMultiMode());
            }
            // The menu is refreshed even when the toggle was refused at the limit.
            menuManager.updateMenuState();
        }
        return true;
    }

    /**
     * Picker variant that counts checks in this adapter only. Special disks and pickNum -1 are
     * never limited, and an already checked item can always be toggled. With a limit of 3 and 3
     * checked, a fourth item is refused but a checked one can be cleared.
     */
    private boolean toggleCheckedWithLimit(View view, int position) {
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        Object item = adapter.getItem(position);
        if (!(item instanceof FileCache)) {
            return false;
        }
        FileCache fileCache = (FileCache) item;
        int selectedNum = adapter.getCheckedCountInMultiMode().getCount();
        if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
            adapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        if (pickNum == -1 || selectedNum < pickNum || fileCache.isChecked()) {
            adapter.setChecked(position, checkBox, iconView, false);
            return true;
        }
        showSelectLimitToast();
        return false;
    }

    @Override
    public void updateBannerVisibility() {
        if (searchContainer == null) {
            return;
        }
        // On a wide screen search sits in the menu and the inline search bar is hidden, except in
        // the secondary picker, which always shows it.
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom) && LayoutUtils.isWideScreen()) {
            searchContainer.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the menu and inflates the source menu, gives it to menuManager and registers the
     * handler. The order matters because updateMenuState works on the menu just set. resetMenu
     * picks this one when local upload is off.
     */
    private void createSourceMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(MenuRes.source_file_menu, menu);
        menuManager.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, menuManager);
        menuManager.updateMenuState();
    }

    /**
     * Same steps as createSourceMenu with the upload-from-local menu resource. resetMenu picks it
     * when ConfigConstants.isUploadFromLocal is true.
     */
    private void createUploadMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(MenuRes.menu_upload_from_local, menu);
        menuManager.setMenu(menu);
        MenuModeManager.getInstance().putHandler(this, menuManager);
        menuManager.updateMenuState();
    }

    /**
     * Restarts the media scan with the application context rather than the activity.
     */
    public final void refreshHome() {
        ScanState.initScan(AppManager.getInstance().getContext(), null);
    }

    /**
     * NO_POSITION is ignored. After the plain scroll, a GridLayoutManager also pins the item to
     * the top with offset 0, since scrollToPosition alone only scrolls until the item comes into
     * view.
     */
    public final void scrollToPositionSafely(RecyclerView recyclerView, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        recyclerView.scrollToPosition(position);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Fills sourceBean and the scroll target from the host. The activity path reads intent extras
     * wrapped in CloudSafeIntent, while the proxy path reads the fragment arguments.
     */
    public final void initSourceFromArgs(Activity activity) {
        if (activity instanceof QuickAccessDetailActivity) {
            Intent intent = activity.getIntent();
            CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
            Bundle bundle = cloudSafeIntent.getExtras();
            // The tab type is read through the activity field, which onAttach sets before onCreate
            // calls this method.
            int curState = ((QuickAccessDetailActivity) this.activity).getCurrentTabType();
            // Example: the host shows dataType 2 and this fragment has dataType 2, so
            // restoreScroll is true. A fragment with dataType 0 gets false unless showTab is
            // false.
            if (curState == dataType || !showTab) {
                restoreScroll = true;
            } else {
                restoreScroll = false;
            }
            // Without extras nothing is set, so sourceBean stays null and the fold stays
            // unpullable.
            if (bundle != null) {
                sourceBean = (SourceBean) bundle.getParcelable("common_source_detail_data");
                if (sourceBean != null) {
                    displayName = sourceBean.getDisplayName();
                    uploadConfirm = sourceBean.isUploadConfirm();
                    isRemote = sourceBean.isRemote();
                }
                Serializable serializedBean = bundle.getSerializable("distributed_bean");
                if (serializedBean instanceof DeviceInfo) {
                    distributedBean = (DeviceInfo) serializedBean;
                }
                // The highlight target and card type are read only for the visible tab. Other tabs
                // keep firstFileName null and cardType -1.
                if (restoreScroll) {
                    firstFileName = bundle.getString("card_first_file");
                    cardType = bundle.getInt("card_type");
                }
            }
            return;
        }
        // Proxy path: the remote flag and device info are not read here, and the scroll target
        // comes from RecentMainFragment.sLastTag.
        int curState = ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getCurrentDataType();
        if (curState == dataType || !showTab) {
            restoreScroll = true;
        } else {
            restoreScroll = false;
        }
        // Without arguments the proxy path leaves sourceBean and the display name unset.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        sourceBean = (SourceBean) bundle.getParcelable("common_source_detail_data");
        if (sourceBean != null) {
            displayName = sourceBean.getDisplayName();
            uploadConfirm = sourceBean.isUploadConfirm();
        }
        if (restoreScroll) {
            firstFileName = RecentMainFragment.sLastTag;
        }
    }

    /**
     * Sets the action-bar title for the file picker. In secondary-pick mode the host activity's
     * add button is refreshed instead and the title stays unchanged.
     */
    private void setSelectTitle(int selectCount) {
        Activity activity = getActivity();
        if (activity == null) {
            FileLog.error("QuickAccessDetailFragment", "activity is null");
            return;
        }
        if (isSecPickMode) {
            if (activity instanceof HiDiskSecBaseActivity) {
                ((HiDiskSecBaseActivity) activity).updateSecPickAddButton(secPickKey);
            }
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            FileLog.error("QuickAccessDetailFragment", "actionBar is null");
            return;
        }
        // A call while showPickMenu is on turns it off even when the count is zero. After that,
        // any positive count re-applies the activity mode.
        if (showPickMenu || selectCount > 0) {
            showPickMenu = false;
            updateActivityMode(activity);
        }
        String selectTip;
        // Example: 2 checked with pickNum 9 formats select_title_item with "2" and "9". On a
        // special disk the plural select_title_new is used with the count alone, and zero shows
        // not_selected.
        if (selectCount > 0) {
            String formatCount = NumberFormatUtil.formatNumber(selectCount);
            if (HiDiskCommonUtil.isSpecialDisk(mPickFrom)) {
                selectTip = getResources().getQuantityString(StringIds.select_title_new, selectCount, formatCount);
            } else {
                selectTip = getResources().getString(StringResources.select_title_item,
                        formatCount, NumberFormatUtil.formatNumber(pickNum));
            }
        } else {
            selectTip = getString(StringResources.not_selected);
        }
        actionBar.setTitle(selectTip);
    }

    /**
     * Only the activity host is touched. Sub tabs stay enabled while the pick menu shows, and
     * slide selection is allowed only once picking has begun.
     */
    public final void updateActivityMode(Activity activity) {
        if (activity instanceof QuickAccessDetailActivity) {
            ((QuickAccessDetailActivity) activity).setSubTabEnabled(showPickMenu);
            dragSelectTouchListener.setAllowSlideSelect(!showPickMenu);
        }
    }

    /**
     * In state 11 the auto-upload group is hidden. Otherwise search is shown, and the upload
     * setting appears only if the source supports upload and has confirmed it.
     */
    public final void updateSourceMenu(Menu menu) {
        if (sourceBean != null && sourceBean.isSupportUpload()) {
            // The two outer branches differ only in how the upload-setting item is handled outside
            // state 11.
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
                if (sourceBean.isUploadConfirm()) {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, true);
                } else {
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
                }
            }
        } else {
            if (FileListManager.getInstance().getState() == 11) {
                MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_auto_upload, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
            }
        }

        // In the file picker, cancel and search follow showPickMenu, updateMultiModeMenu applies
        // the picker items, and the upload setting is hidden whatever was decided above.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            if (showPickMenu) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            }
            updateMultiModeMenu(menu);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_upload_setting, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
        }
    }

    /**
     * Rebuilds cardList as one record of the current dataType holding fileCaches. Unlike initData,
     * the list is used as given, with no dataType filter and no quick-access flag; bundle and
     * direction are not read.
     */
    public void resetCards(Bundle bundle, int direction) {
        cardList = new ArrayList<>();
        PackageRecord packageRecord = new PackageRecord();
        packageRecord.setType(dataType);
        packageRecord.setItems(fileCaches);
        // 加入card到cardlist中
        cardList.add(packageRecord);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void updateMultiModeMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        MenuHelper.initWithActionBar(this, getActivity(), actionBar);
        // Before anything is picked, search and cancel show, OK and select-all hide, and the
        // search text stays enabled.
        if (showPickMenu) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_ok, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_selectAll, false);
            applySearchTextStyle(true);
        } else {
            // Once picking has begun, the home arrow gives way to the start icon, the title shows
            // the count, OK is enabled only with at least one check, and the search text is
            // disabled.
            int selectCount = adapter.getCheckedNumInMultiMode();
            actionBar.setDisplayHomeAsUpEnabled(false);
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);

            setSelectTitle(selectCount);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_ok, true);
            // Select all is offered only when mPickType is null.
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_selectAll, mPickType == null);
            // OK stays visible but is disabled while nothing is checked, so an empty pick cannot
            // be confirmed.
            if (selectCount == 0) {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_img_ok, false);
            } else {
                MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_img_ok, true);
            }
            // Example: 4 of 4 checked shows deselect-all. The selectCount != 0 guard keeps an
            // empty list from reading as all selected.
            boolean isSelectAll = adapter.getTotalCount() == selectCount && selectCount != 0;
            if (isSelectAll) {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, ResourceIds.menu_selectAll,
                        StringResources.deselect_all, isSelectAll);
            } else {
                MenuHelper.updateSelectAllMenu(getActivity(), menu, ResourceIds.menu_selectAll,
                        StringResources.menu_select_all, isSelectAll);
            }
            applySearchTextStyle(false);
        }
    }

    /**
     * Enables or disables the search text field
     *
     * @param isVisible whether the search text is enabled
     */
    @Override
    public void applySearchTextStyle(boolean isVisible) {
        // Works only while the search bar is visible and the fragment is attached. The text field
        // is found by the platform's id name, and an id of 0 means it was not found.
        boolean isCollapsedState = searchContainer != null && searchView != null
                && searchContainer.getVisibility() == View.VISIBLE && isAdded();
        if (isCollapsedState) {
            int searchTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
            if (searchTextId == 0) {
                return;
            }
            Optional.ofNullable(((View) searchView).<View>findViewById(searchTextId))
                    .ifPresent(view -> {
                        view.setEnabled(isVisible);

                    });
        }
    }

    /**
     * States 1 and 2 hide the overflow and multi groups. State 7 also hides the paste group. Any
     * other state takes the base menu, then shows both search items only on a wide screen outside
     * the secondary picker.
     */
    private void updateNormalMenu(Menu menu) {
        int state = FileListManager.getInstance().getState();
        if (state == 2 || state == 1) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        } else if (7 == state) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_paste, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
        } else {
            super.updateMenuState(menu);
            if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isWideScreen()) {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            } else {
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
                MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, true);
            }
        }
    }

    /**
     * Menu used for a remote source. In multi mode with state 11 the split toolbar and the share,
     * details, copy and open-with items appear. With no checked file all four are disabled, and
     * details and open-with show only for exactly one file.
     */
    public final void updateCategoryMenu(Menu menu) {
        if (mIsInMultiMode && FileListManager.getInstance().getState() == 11) {
            ActionBarUtils.setDynamicSplitToolbar(getActivity().getActionBar(), true);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_share_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_copy_button, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
            if (adapter != null) {
                ArrayList<FileCache> selectFiles = adapter.getCheckedSelectedInMultiMode();
                if (selectFiles == null || selectFiles.isEmpty()) {
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, false);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_category_details, false);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_copy_button, false);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_open_type, false);
                } else {
                    // Example: 3 checked files leave share and copy enabled and hide details and
                    // open-with. With 1 checked file every item is usable.
                    boolean isSingleSelect = selectFiles.size() == 1;
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_category_details, isSingleSelect);
                    MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_type, isSingleSelect);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_share_button, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_copy_button, true);
                    MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_open_type, isSingleSelect);
                }
            }
        } else {
            ActionBarUtils.setDynamicSplitToolbar(getActivity().getActionBar(), false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_share_button, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_category_details, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_copy_button, false);
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_open_type, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);
        }
        // In the file picker, cancel is shown and the picker items are applied, and both search
        // items are hidden whatever the branches above decided.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, true);
            updateMultiModeMenu(menu);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search_quick_access, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_img_search, false);
        } else {
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_cancel_pick, false);
        }
    }

    /**
     * Update the state for functional menu items
     *
     * @param menu Options menu
     */
    @Override
    public void updateMenuState(Menu menu) {
        // Runs in this order: the secondary picker leaves the menu untouched; a remote source uses
        // updateCategoryMenu; the fold's pull is updated even when menu is null; then the source
        // items are set and the state picks the normal or the selection branch.
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return;
        }
        if (isRemote) {
            updateCategoryMenu(menu);
            return;
        }
        updatePullEnable();

        if (menu == null) {
            return;
        }
        MenuHelper.initWithActionBar(this, activity, getActionBar());

        updateSourceMenu(menu);
        // States 3 and 11 use the selection menu with the split toolbar and tell the listener
        // multi mode is on. Every other state uses the normal menu.
        int state = FileListManager.getInstance().getState();
        if (state != 3 && state != 11) {
            if (activity != null) {
                ActionBarUtils.setDynamicSplitToolbar(getActionBar(), false);
            }
            if (notificationListener != null) {
                notificationListener.getMultiModeState(false);
            }
            updateNormalMenu(menu);
        } else {
            if (activity != null) {
                ActionBarUtils.setDynamicSplitToolbar(getActionBar(), true);
            }
            if (notificationListener != null) {
                notificationListener.getMultiModeState(true);
            }
            updateSelectionMenu(menu);
        }
    }

    /**
     * Only dataType 10 changes the pull. State 11 turns it off. Without a last user id the pull is
     * on only when upload is confirmed, and with one it is always on. The file picker then forces
     * it off for any dataType.
     */
    public final void updatePullEnable() {
        if (dataType == 10) {
            if (FileListManager.getInstance().getState() == 11) {
                foldLayout.setPullEnable(false);
            } else if (sourceBean == null || TextUtils.isEmpty(sourceBean.getLastUserId())) {
                // Example: a bean with no last user id and upload confirmed gives a pullable fold.
                // A null bean keeps it unpullable.
                if (sourceBean == null || !sourceBean.isUploadConfirm()) {
                    foldLayout.setPullEnable(false);
                } else {
                    foldLayout.setPullEnable(true);
                }
            } else {
                foldLayout.setPullEnable(true);
            }
        }
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            foldLayout.setPullEnable(false);
        }
    }

    /**
     * Splits on the number of checked items. Zero goes to procEmptyFileMenu. One shows the multi
     * and overflow groups with privacy visible but disabled and open-folder hidden, then applies
     * the single-file rules to that file. More goes to procMutilFileMenuDetail.
     */
    public final void updateMultiMenuItems(Menu menu, int curDegree, FileStatistics statis) {
        int selectedFileCount = statis.getCount();
        if (selectedFileCount <= 0) {
            procEmptyFileMenu(menu);
        } else if (selectedFileCount == 1) {
            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multi, true);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_select_button, false);

            MenuHelper.setMenuGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
            MenuHelper.setMenuGroupEnabled(menu, ResourceIds.menu_group_multisingle_overflow, true);

            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_open_folder_button, false);
            MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_set_to_privacy, true);
            MenuHelper.setMenuItemEnabled(menu, ResourceIds.menu_set_to_privacy, false);
            FileCache theOnlyFile = (FileCache) adapter.getSelected(0);
            if (theOnlyFile != null) {
                procSingleFileMenu(menu, theOnlyFile);
            }
        } else {
            procMutilFileMenuDetail(menu, statis);
        }
    }

    /**
     * isSelectAll ^= true flips the flag and yields the new value. dragCancelled stops any drag in
     * progress, and every item's check is set to match before the redraw.
     */
    public final void switchSelectAllState() {
        boolean selectAll = isSelectAll ^= true;
        dragCancelled = true;
        if (adapter != null) {
            adapter.changeEachCheckedState(selectAll);
            adapter.selectAll(isSelectAll);
            adapter.notifyDataSetChanged();
            int selectCount = adapter.getCheckedNumInMultiMode();
            // After select-all the real count is shown. After deselect-all 0 is shown without
            // counting, and both cases are announced for accessibility.
            if (isSelectAll) {
                updateMultiModeSelection(selectCount);
                CommonUtil.announceForAccessibility(getString(StringResources.checked));
            } else {
                updateMultiModeSelection(0);
                CommonUtil.announceForAccessibility(getString(StringResources.no_checked));
            }
        }
        if (menuManager != null) {
            menuManager.updateMenuState();
        }
    }

    /**
     * Select-all from the options menu uses the same path as the select button.
     */
    @Override
    public void toggleSelectAll() {
        switchSelectAllState();
    }

    /**
     * The file picker updates only the title. Otherwise the multi-mode title is set, and the size
     * is either reset to 0 for an empty selection or recomputed from the checked files.
     */
    public final void updateMultiModeSelection(int selectCount) {
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            setSelectTitle(selectCount);
            return;
        }
        updateMultiModeTitle(selectCount);
        if (selectCount == 0) {
            updateMultiModeFileSize(0L);
        } else {
            refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);
        }
    }

    /**
     * Leaves multi mode. It brings back the bottom navigation and search, re-enables the host tabs
     * outside the picker, turns slide selection off and resets the bar icons. It then clears the
     * adapter's checks, tells the host and leaves edit mode.
     */
    @Override
    public void cancelMultiMode() {
        if (activity == null) {
            return;
        }
        if (LayoutUtils.splitModeEnabled && getActionBar() instanceof FragmentActionBar) {
            ((FragmentActionBar) getActionBar()).setHomeUpPending();
        }
        SplitUtils.showBottomNavigation(getActivity(), true);
        applySearchTextStyle(true);
        MenuHelper.clearState();
        if (!HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            if (activity instanceof QuickAccessDetailActivity) {
                ((QuickAccessDetailActivity) activity).setSubTabEnabled(showTab);
            } else {
                ((QuickAccessAllDetailFragmentProxy) getParentFragment()).setTabsEnabled(showTab);
            }
        }
        dragSelectTouchListener.setAllowSlideSelect(false);
        WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), false, null, this);
        WidgetBuilder.getActionBarUtil().setEndIcon(getActionBar(), false,
                activity.getResources().getDrawable(DrawableIds.hidisk_svg_menu_alls), null);
        updateMultiModeFileSize(0L);
        if (ConfigConstants.isUploadFromLocal()) {
            showUploadView(false);
        }
        // A secondary source keeps mIsInMultiMode and over-scroll as they are, so its list keeps
        // its check boxes after this call.
        if (!isFromSecondarySource) {
            mIsInMultiMode = false;
            recyclerView.enableOverScroll(true);
        }

        mIsMultiOrPaste = false;
        exitMultiState();
        if (activity instanceof QuickAccessDetailActivity) {
            ((QuickAccessDetailActivity) activity).getMultiModeState(false);
        } else {
            ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getMultiModeState(false);
        }
        // The override of onActivityDetached below also clears the adapter's selected data, so no
        // checked file survives leaving multi mode.
        onActivityDetached(activity);
        if (foldLayout != null) {
            if (!isFromSecondarySource) {
                foldLayout.setIsInMultiMode(false);
            }
        }
        exitEdit(activity);
    }

    /**
     * Runs only while the adapter is in multi mode. It leaves that state, clears every check and
     * redraws.
     */
    public final void exitMultiState() {
        if (adapter != null && adapter.isInMultiMode()) {
            adapter.changeMultiState(false);
            adapter.changeEachCheckedState(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the start icon in the file picker once something is picked: it clears every check,
     * shows the pick menu again and leaves multi mode. It returns false in every other case so
     * onClick passes the click on.
     */
    public boolean cancelPickSelection() {
        boolean handled = false;
        isPickSelecting = false;
        if (HiDiskCommonUtil.isFromFilePicker(mFrom) && !showPickMenu) {
            Activity activity = getActivity();
            if (activity != null) {
                WidgetBuilder.getActionBarUtil().setStartIcon(getActionBar(), false, null, this);
            }
            adapter.changeEachCheckedState(false);
            adapter.notifyDataSetChanged();
            handled = true;
            showPickMenu = true;
            updateActivityMode(activity);
            menuManager.updateMenuState();
            cancelMultiMode();
            if (activity == null) {
                FileLog.error("QuickAccessDetailFragment", "activity is null");
            }
        }
        return handled;
    }

    /**
     * Enters multi mode. The adapter is switched even without an activity, but the fold, the split
     * bar, the tabs, slide selection, over-scroll and the search text are changed only when the
     * activity field is set.
     */
    @Override
    public void startMultiMode() {
        SplitUtils.showBottomNavigation(getActivity(), false);
        mIsInMultiMode = true;
        if (adapter != null) {
            adapter.changeMultiState(true);
            adapter.notifyDataSetChanged();
        }
        if (activity == null) {
            return;
        }
        if (foldLayout != null) {
            foldLayout.setIsInMultiMode(true);
        }
        // The split action bar is used only in split mode and outside the file picker.
        if (HiDiskCommonUtil.isSplitModeEnabled() && !HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            HiDiskCommonUtil.enableSplitActionBar(activity);
            HiDiskCommonUtil.setSplitBarBackground(activity, getActionBar());
        }
        if (activity instanceof QuickAccessDetailActivity) {
            ((QuickAccessDetailActivity) activity).setSubTabEnabled(false);
        } else if (getParentFragment() != null) {
            ((QuickAccessAllDetailFragmentProxy) getParentFragment()).setTabsEnabled(false);
        }

        dragSelectTouchListener.setAllowSlideSelect(true);
        recyclerView.enableOverScroll(false);
        applySearchTextStyle(false);
    }

    /**
     * True only for a file row whose cache is checked. Titles, footers and a missing adapter give
     * false.
     */
    public final boolean isItemCheckedAt(int position) {
        if (adapter == null) {
            return false;
        }
        Object item = adapter.getItem(position);
        return item instanceof FileCache && ((FileCache) item).isChecked();
    }

    @Override
    public void initReportParam() {
    }

    /**
     * When the source names its own folders, the manager gets a clone of that list, so changes to
     * the manager's path segments do not reach the bean. Without a bean, a manager or folders, the
     * base paths are used.
     */
    @Override
    public void setSourceFolderPaths(FileListManager manager) {
        if (sourceBean != null && manager != null) {
            if (sourceBean.getSourceFolder() != null) {
                manager.setPathSegments((ArrayList) sourceBean.getSourceFolder().clone());
                return;
            }
        }
        super.setSourceFolderPaths(manager);
    }

    /**
     * Only dataType 10 with an upload status row gets the listener. On every global layout of that
     * row the fold re-applies its own expanded state, so it keeps fitting the row's new height.
     */
    public final void registerLayoutListener() {
        if (dataType == 10 && uploadStatusView != null) {
            ViewTreeObserver treeObserver = uploadStatusView.getViewTreeObserver();
            if (treeObserver == null) {
                return;
            }
            treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (foldLayout != null) {
                        foldLayout.setExpanded(foldLayout.isExpanded());
                    }
                }
            });
        }
    }

    /**
     * dataType 0, 1, 2, 3 and 9 each have their own empty image and text. Any other value, 10
     * included, falls back to the generic no_file text.
     */
    public final void updateEmptyState() {
        int stringId;
        int drawableId;
        switch (dataType) {
            case 0:
                drawableId = DrawableIds.hidisk_svg_blankpage_image;
                stringId = StringResources.category_no_image;
                break;
            case 1:
                drawableId = DrawableIds.hidisk_svg_blankpage_music;
                stringId = StringResources.category_no_audio;
                break;
            case 2:
                drawableId = DrawableIds.hidisk_svg_blankpage_vedio;
                stringId = StringResources.category_no_video;
                break;
            case 3:
                drawableId = DrawableIds.hidisk_svg_blankpage_notepad;
                stringId = StringResources.category_no_document;
                break;
            case 9:
                drawableId = DrawableIds.hidisk_svg_blankpage_notepad;
                stringId = StringResources.no_other_files;
                break;
            default:
                drawableId = DrawableIds.hidisk_svg_blankpage_notepad;
                stringId = StringResources.no_file;
                break;
        }

        noDataImage.setImageDrawable(getResources().getDrawable(drawableId));
        noDataText.setText(stringId);
    }


    /**
     * Draw page
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view. It wires the fold's pull listener, builds and binds the list, sets the
        // empty views and the upload row, decides the fold's pull and expansion, borrows the
        // host's search bar and applies the secondary-source multi mode.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.source_detail_view, container, false);
        loadingBottomView = ViewUtil.findChildView(rootView, ResourceIds.loading_bottom_view);
        foldLayout = (FoldLayout) ViewUtil.findChildView(rootView, ResourceIds.foldLayout);
        foldLayout.setFoldPullRefreshListener(new FoldLayout.FoldPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the split-mode selection first, so no row stays selected over data
                // that is about to be replaced.
                if (selectionHelper != null) {
                    selectionHelper.clearSelection();
                }
                refresh();
            }
        });
        initRecyclerView(rootView, inflater);
        emptyView = ViewUtil.findChildView(rootView, ResourceIds.source_empty);
        noDataView = ViewUtil.findChildView(rootView, ResourceIds.source_no_data);
        noDataImage = (HwImageView) ViewUtil.findChildView(rootView, ResourceIds.no_data_iv);
        noDataText = (HwTextView) ViewUtil.findChildView(rootView, ResourceIds.no_data_tip);
        updateEmptyState();
        // The empty views are set here from cardList because dataObserver reacts only to later
        // changes. cardList must already exist, which initData ensures.
        if (cardList.isEmpty() || cardList.get(0) == null
                || cardList.get(0).getItems() == null || cardList.get(0).getItems().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        }
        // init upload info
        uploadStatusView = ViewUtil.findChildView(rootView, ResourceIds.layout_upload_status);
        registerLayoutListener();

        // These views are looked up inside the upload status row rather than the root. A tap on
        // the check-now text goes to this fragment's onClick.
        checkNowView = (HwTextView) ViewUtil.findChildView(uploadStatusView, ResourceIds.tv_check_now);
        if (checkNowView != null) {
            checkNowView.setOnClickListener(this);
        }
        uploadInfoView = (HwTextView) ViewUtil.findChildView(uploadStatusView, ResourceIds.tv_upload_info);
        uploadProgressBar = (HwProgressBar) ViewUtil.findChildView(uploadStatusView, ResourceIds.upload_progressbar);
        if (getActivity() != null) {
            ScreenUtil.adjustButtonBottom(getActivity(), loadingBottomView);
        }

        // Example: dataType 10 with upload not confirmed but a non-empty last user id makes the
        // fold pullable and opens it. Any other dataType leaves it closed and unpullable.
        boolean isBackUp = sourceBean != null && !TextUtils.isEmpty(sourceBean.getLastUserId());
        if (dataType == 10 && sourceBean != null
                && (sourceBean.isUploadConfirm() || isBackUp)) {
            foldLayout.setPullEnable(true);
            foldLayout.setExpanded(true);
        } else {
            foldLayout.setPullEnable(false);
        }

        if (getActivity() instanceof QuickAccessDetailActivity) {
            searchContainer = ((QuickAccessDetailActivity) getActivity()).searchContainer;
            searchView = ((QuickAccessDetailActivity) getActivity()).searchView;
        } else if (getParentFragment() instanceof QuickAccessAllDetailFragmentProxy) {
            searchContainer = ((QuickAccessAllDetailFragmentProxy) getParentFragment()).main_searchView;
            searchView = ((QuickAccessAllDetailFragmentProxy) getParentFragment()).main_mSearchView;
        }
        setupSearchTouch(searchView);
        updateBannerVisibility();
        // A secondary source starts with its fold in multi mode and without over-scroll, as
        // cancelMultiMode also leaves it.
        if (isFromSecondarySource) {
            recyclerView.enableOverScroll(false);
            foldLayout.setIsInMultiMode(true);
        }
        return rootView;
    }

    /**
     * Works only under the proxy, and only on its current page. An empty list hides the detail
     * view. Otherwise the last selected position is used, never below 1 and with 1 as the
     * fallback. A non-file row at that position hides the detail view. isSelected is not used.
     */
    @Override
    public void notifyItemDataChange(boolean isSelected) {
        Fragment currentFragment = getParentFragment() instanceof QuickAccessAllDetailFragmentProxy
                ? ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getCurrentFragment() : null;
        if (currentFragment instanceof QuickAccessDetailFragment) {
            Object listAdapter = ((QuickAccessDetailFragment) currentFragment).getListAdapter();
            if (listAdapter instanceof RecentBaseRecyclerAdapter) {
                RecentBaseRecyclerAdapter recentAdapter =
                        (RecentBaseRecyclerAdapter) listAdapter;
                if (recentAdapter.getDataCount() == 0) {
                    hideDetailView();
                    return;
                }

                // Position 1 is the fallback. A focus at row 0 is raised to 1 by Math.max.
                int position = 1;
                if (selectionHelper != null && selectionHelper.getFocusPosition() != -1) {
                    position = Math.max(selectionHelper.getFocusPosition(), 1);
                }
                Object item = recentAdapter.getItem(position);
                if (item instanceof FileCache) {
                    if (selectionHelper != null) {
                        selectionHelper.setSelected(position, true);
                    }
                    FileCache currentFileCache = (FileCache) item;
                    DetailsManager.getInstance().refreshDetailView(
                            getActivity(), currentFileCache, position, QuickAccessDetailFragment.this);
                    // The list is redrawn after the detail card is refreshed, so the newly
                    // selected row shows its highlight.
                    notifyDataSetChanged();
                } else {
                    hideDetailView();
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkAllItems(List<FileItem> list) {
        if (mIsInMultiMode) {
            return;
        }
        enterMultiMode();
        mIsMultiOrPaste = true;
        // Passing false also stops the host pager from scrolling between tabs while items are
        // checked.
        onDetailVisibilityChanged(false);
        if (adapter != null && selectionHelper != null && selectionHelper.selectedIds.size() > 0) {
            // Each position in selectedIds is checked in the adapter. The cast assumes those
            // positions hold file rows.
            for (Integer pos : selectionHelper.selectedIds) {
                int position = pos;
                Object item = adapter.getItem(position);
                adapter.setChildChecked((FileCache) item, position, false);
            }
        }
        refreshMenu();
    }

    /**
     * Builds the list. It creates a 12-span grid, shares one SelectionState between the adapter
     * and the mouse handler, configures the adapter for the picker or the secondary picker, binds
     * cardList and adds drag selection. The order matters because the grid has to be sized before
     * the data is bound.
     */
    public final void initRecyclerView(View rootView, LayoutInflater inflater) {
        gridLayoutManager = new GridLayoutManager(getContext(), 12);
        recyclerView = (PRecyclerView) rootView.findViewById(ResourceIds.source_detail_list);
        ViewUtil.disableFocusHighlight(recyclerView);
        recyclerView.initGestureDetector(getContext(), this);
        recyclerView.setFrom(mFrom);

        selectionHelper = new SelectionState();
        scrollbarView = (HwScrollbarView) rootView.findViewById(ResourceIds.scroll_bar);
        HwScrollbarHelper.bindRecyclerView(recyclerView, scrollbarView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setClipChildren(false);

        adapter = new QuickAccessDetailAdapter(getContext());
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            adapter.setIsFromSecPick(true);
        }
        adapter.setForceChecked(!showTab);
        configureAdapterScreen(adapter);
        adapter.setHoverListener(this);
        if (sourceBean != null) {
            adapter.setFileTypeFilters(sourceBean.getUpLoadCategoryList());
        }
        FileLog.info("QuickAccessDetailFragment",
                "initSourceAdapter mFrom:" + mFrom + ", mFromSecPickId:" + secPickKey);

        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            adapter.setIsFromSecPick(true);
            adapter.setFromSecPickId(secPickKey);
            String[] mimeTypes = this.mimeFilters;
            if (mimeTypes == null) {
                adapter.setPickMimeTypes(null);
            } else {
                adapter.setPickMimeTypes(mimeTypes);
            }
            adapter.setPickNum(pickNum);
            adapter.setPickFrom(mPickFrom);
        } else {
            // set adapter pickFrom
            adapter.setIsFromPick(HiDiskCommonUtil.isFromFilePicker(mFrom));
            adapter.setPickNum(pickNum);
            adapter.setPickMimeType(mPickType);
            adapter.setPickFrom(mPickFrom);
        }
        adapter.setHasStableIds(true);
        adapter.setTargetFilePath(firstFileName);
        adapter.setPendingFileType(cardType);

        adapter.setDataManager(selectionHelper);
        adapter.setItemParamInter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnImgPreviewClickListener(imgPreviewListener);
        // Item taps are wired only outside split mode or in the secondary picker. In split mode
        // taps arrive through onFileEvent, and onConfigurationChanged repeats this choice.
        if (!LayoutUtils.splitModeEnabled || isSecPickMode) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        adapter.setOnItemLongClickListener(new RecentBaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                handleItemLongClick(v, position);
            }
        });
        // A second scroll listener: scrolling up lets the list reset its top padding once it
        // reaches the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0) {
                    QuickAccessDetailFragment.this.recyclerView.resetPaddingIfAtTop();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Mouse and other generic motion go through GenericMotionHandler, whose position supplier
        // always returns NO_POSITION.
        recyclerView.setOnGenericMotionListener(
                new GenericMotionHandler(getActivity(), recyclerView, null,
                        () -> RecyclerView.NO_POSITION, selectionHelper));
        // UI and Data check
        adapter.registerAdapterDataObserver(dataObserver);
        // The adapter's switch flag starts from restoreScroll, and setUserVisibleHint changes it
        // as tabs change.
        adapter.setSwitchEnabled(restoreScroll);

        refreshGridLayout();
        bindCardData(cardList);

        // In the file picker the pick menu starts out showing and the fold is put into edit mode.
        // Outside it the fold leaves edit mode.
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            showPickMenu = true;
            foldLayout.setIsEditMode(true);
        } else {
            foldLayout.setIsEditMode(false);
        }

        // 拖动选中
        dragSelectTouchListener = new DragSelectTouchListener(false);
        dragSelectTouchListener.setSelectCallback(new DragSelectListener());
        recyclerView.addOnItemTouchListener(dragSelectTouchListener);
        DetailsManager.getInstance().createDetailsCard(this);
    }

    /**
     * NO_POSITION and rows that hold no file are both invalid targets.
     */
    @Override
    public boolean isInvalidPosition(int position) {
        return position == RecyclerView.NO_POSITION || !adapter.isFileObject(position);
    }

    /**
     * Connects DragSelectTouchListener to this fragment's checks. It reads check states through
     * isItemCheckedAt and changes them through onSlideSelect.
     */
    public class DragSelectListener implements DragSelectCallback {

        @Override
        public void onSelectChange(View view, int position, int pointerIndex, boolean selected) {
            FileLog.debug("QuickAccessDetailFragment", "onSelectChange: " + position + " - " + selected);
            // An item already in the dragged state is skipped, so a drag passing over it again
            // does not flip it back.
            if (isItemCheckedAt(position) == selected) {
                return;
            }
            onSlideSelect(view, position, selected);
        }

        @Override
        public boolean isSelected(int position) {
            return isItemCheckedAt(position);
        }

        @Override
        public boolean isMultiSelectMode() {
            return mIsInMultiMode;
        }

        /**
         * Grids with dataType 0 and 2 do not scroll the selection vertically or auto-scroll during
         * a drag. Every other dataType does both.
         */
        @Override
        public boolean canSelectScrollY() {
            return dataType != 0 && dataType != 2;
        }

        @Override
        public boolean canAutoScroll() {
            return dataType != 0 && dataType != 2;
        }

        @Override
        public void cancelDrag() {
            dragCancelled = true;
        }

        /**
         * The menu is refreshed once here at the end of a drag, because applySelection skips the
         * per-item menu update for slides.
         */
        @Override
        public void onSelectEnd() {
            if (menuManager != null) {
                menuManager.updateMenuState();
            }
        }
    }

    /**
     * To refresh view, also can used to refresh UI of the title.
     */
    public final void refreshGridLayout() {
        // Recomputes the column count from the fold state and whether the host is FileManager, and
        // resizes the pictures. It adds the footer in portrait, where the count check stops it
        // being added twice, removes it in landscape, and redraws.
        if (adapter == null) {
            return;
        }
        boolean foldState = isLandscapeMode(getActivity(), this);
        int columnsNumber = SpanLayoutHelper.calcLayoutWithFlags(getActivity(), true,
                getActivity() instanceof FileManager, foldState).getSpanCount();
        adapter.calcPictureDimen(columnsNumber, foldState);
        boolean isLand = HiDiskCommonUtil.isLandscape(activity);
        if (footerView == null) {
            footerView = new ListViewFooter(getContext());
        }
        footerView.resetFooterView();
        if (!isLand) {
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(footerView);
            }
        } else {
            adapter.removeFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
        // In landscape mode the details card's listener is set as well.
        if (isLandscapeMode(getActivity(), this)) {
            DetailsManager.getInstance().setDetailsListener(this, false);
        }
    }

    /**
     * Split mode outside the secondary picker measures the screen through LayoutUtils. Every other
     * case uses the full screen width.
     */
    public final void configureAdapterScreen(QuickAccessDetailAdapter adapter) {
        adapter.setScreenWidth(LayoutUtils.splitModeEnabled && !isSecPickMode
                ? LayoutUtils.getScreenWidth(getContext(), false)
                : CommonUtil.getScreenWidth(getContext()));
        adapter.setFullScreenFragment(false);
    }

    /**
     * recordCardsInfo is called before clearData, so whatever it records comes from the old data.
     * The new record is then added in its place.
     */
    public final void bindCardData(ArrayList<PackageRecord> cardList) {
        adapter.recordCardsInfo();
        adapter.clearData();
        adapter.addRecentCardList(cardList);
        // The pending target is handed to three callbacks in turn: one re-applies the fold state,
        // one redraws the list and one clears pendingTarget.
        UIUtil.dispatchCallbacks(pendingTarget,
                target -> {
                    onCardsLoaded(target);
                },
                target -> {
                    notifyAdapterChanged(target);
                },
                target -> {
                    pendingTarget = null;
                });
        // Only the visible tab jumps to its highlighted row. A highlight at position 0 is not
        // scrolled to, since the list already starts there.
        if (restoreScroll) {
            int highlightPosition = adapter.getHighlightPosition();
            if (highlightPosition > 0) {
                adapter.clearHighlight();
                scrollToPositionSafely(recyclerView, highlightPosition);
            }
        }
    }

    /**
     * Moves the split-mode focus to the row at position; in multi-select mode the checked rows
     * stay as they are.
     */
    public void setFocusPosition(int position) {
        if (selectionHelper != null) {
            selectionHelper.updateFocus(position, true, mIsInMultiMode);
        }
    }

    /**
     * Shows or hides the upload status row (the upload progress of a source's files).
     */
    public void showUploadView(boolean show) {
        if (uploadStatusView != null) {
            uploadStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The file behind a list item, or null when the item is no file (a title or a footer).
     */
    public final FileCache toFileCache(Object item) {
        return item instanceof FileCache ? (FileCache) item : null;
    }

    /**
     * Re-applies the fold's state once the list has laid out anew, so the fold fits the new
     * layout, as the upload status view's layout listener does.
     */
    public final void refreshLayoutState() {
        if (foldLayout != null) {
            foldLayout.setExpanded(foldLayout.isExpanded());
        }
    }

    /**
     * The target itself is ignored. Loading cards only re-applies the fold state.
     */
    public final void onCardsLoaded(Object target) {
        refreshLayoutState();
    }

    public final void notifyAdapterChanged(Object target) {
        adapter.notifyDataSetChanged();
    }

    /**
     * The fold follows the global edit mode. show decides whether the host pager may be swiped
     * between tabs.
     */
    @Override
    public void onDetailVisibilityChanged(boolean show) {
        if (foldLayout != null) {
            foldLayout.setIsEditMode(CommonUtils.isEditMode());
        }
        if (activity instanceof QuickAccessDetailActivity) {
            ((QuickAccessDetailActivity) activity).setViewPagerScroll(show);
        } else {
            Fragment parent = getParentFragment();
            if (parent instanceof QuickAccessAllDetailFragmentProxy) {
                ((QuickAccessAllDetailFragmentProxy) parent).setPagerScrollEnabled(show);
            }
        }
    }

    /**
     * 通过传进列表数据，创建文件模型列表
     *
     * @param fileCaches 文件列表
     */
    public void setFileCaches(ArrayList<FileCache> fileCaches) {
        // isUpdateData is false here, so the before and after counts are real and a pull refresh
        // hides its progress bar.
        setDataAndRefresh(fileCaches, false);
    }

    /**
     * Stores the list and rebuilds and binds cardList if the adapter exists. When the refresh
     * progress bar is showing, it also ends the pull. With isUpdateData true both counts are 0 and
     * the bar stays visible.
     */
    public void setDataAndRefresh(ArrayList<FileCache> fileCaches, boolean isUpdateData) {
        FileLog.info("QuickAccessDetailFragment", "setData start");
        this.fileCaches = fileCaches;
        beforeRefreshCount = getCardItemCount(isUpdateData);
        if (adapter != null) {
            resetCards(null, 0);
            bindCardData(cardList);
        }
        afterRefreshCount = getCardItemCount(isUpdateData);
        View refreshProgressBar = ViewUtil.findChildView(rootView, ResourceIds.refresh_progressbar);
        if (refreshProgressBar != null && refreshProgressBar.getVisibility() == View.VISIBLE) {
            // 进度条区域恢复到初始状态
            foldLayout.finishRefresh();
            // Example: dataType 10 with upload confirmed keeps the fold open to show the upload
            // status. Any other case collapses it.
            if (!sourceBean.isUploadConfirm() || dataType != 10) {
                foldLayout.setExpanded(false);
            }
            FileLog.info("QuickAccessDetailFragment", "beforeRefreshCount= " + beforeRefreshCount + ", "
            + afterRefreshCount);
            // The bar is hidden only while the fragment is attached and has resources, and only
            // when isUpdateData is false.
            if (!isAdded()) {
                return;
            }
            if (getResources() == null) {
                FileLog.error("QuickAccessDetailFragment", "showRefreshResult() getResources null");
                return;
            }
            if (!isUpdateData) {
                refreshProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the first record's items. It returns 0 for an update call, an empty cardList or a
     * record without items.
     */
    public final int getCardItemCount(boolean isUpdate) {
        int itemCount = 0;
        if (isUpdate) {
            return itemCount;
        }
        if (cardList == null || cardList.isEmpty()) {
            return itemCount;
        }
        PackageRecord recentCard = cardList.get(0);
        if (recentCard != null) {
            List<FileCache> caches = recentCard.getItems();
            if (caches != null) {
                itemCount = caches.size();
            }
        }
        return itemCount;
    }

    /**
     * Returns the height of the sticky title view while it is visible, and 0 when there is no
     * adapter, no decoration or a hidden view.
     */
    @Override
    public int getInitialViewMode() {
        if (adapter == null) {
            return 0;
        }

        RecentHoverTitleDecoration decoration = adapter.getItemDecoration();
        if (decoration == null) {
            return 0;
        }

        View hoverView = decoration.getHoverView();
        return hoverView != null && hoverView.getVisibility() == View.VISIBLE ? hoverView.getHeight() : 0;
    }

    public String getSimpleName() {
        return "quickAccess";
    }

    @Override
    public boolean isNeedStartPickPath() {
        return true;
    }

    /**
     * During a menu operation started from the long-click popup the base selection is used.
     * Otherwise the adapter's checked files are used, or an empty list without an adapter.
     */
    @Override
    public ArrayList<FileCache> getSelectedFiles() {
        if (mIsMenuOperation && longClickPopupWindow != null) {
            return super.getSelectedFiles();
        }
        if (adapter == null) {
            return new ArrayList<>();
        }
        return adapter.checkSelectedFileInMultiMode();
    }

    public void setReportSource(String source) {
        reportSource = source;
    }

    @Override
    public void query() {
    }

    /**
     * A remote source gets the distributed menu. Otherwise the upload or the source menu is chosen
     * by ConfigConstants.isUploadFromLocal, and each path gives the menu to menuManager before
     * updating it.
     */
    @Override
    public void resetMenu(Menu menu, MenuInflater inflater) {
        super.resetMenu(menu, inflater);
        if (isRemote) {
            menu.clear();
            inflater.inflate(MenuRes.distributed_status_always_show, menu);
            menuManager.setMenu(menu);
            MenuModeManager.getInstance().putHandler(this, menuManager);
            menuManager.updateMenuState();
            return;
        }
        if (ConfigConstants.isUploadFromLocal()) {
            createUploadMenu(menu, inflater);
        } else {
            createSourceMenu(menu, inflater);
        }
    }

    /**
     * The progress bar is made visible before refresh, so setDataAndRefresh later sees it and ends
     * the pull. Without the bar in the layout no refresh starts.
     */
    public void pullRefresh() {
        View refreshProgressBar = ViewUtil.findChildView(rootView, ResourceIds.refresh_progressbar);
        if (refreshProgressBar != null) {
            refreshProgressBar.setVisibility(View.VISIBLE);
            refresh();
        }
    }

    /**
     * Returns true only when the rename worked but no cache entry could be found. It returns false
     * after a full rename and after a failure, and renameFile then marks the list as refreshing.
     */
    public final boolean doRenameFile(String oldName, String newName, Activity activity, File oldFile) {
        StringBuilder newPath = new StringBuilder(oldFile.getParent());
        newPath.append(File.separator).append(newName);
        if (FileHelper.renameFile(oldFile, newName)) {
            File targetFile = FileUtils2.newFile(newPath.toString());
            // If the old file still exists after the rename it is deleted, and a failed delete is
            // only logged.
            if (oldFile.exists()) {
                if (!oldFile.delete()) {
                    FileLog.info("QuickAccessDetailFragment", "renameFile fail!");
                }
            }
            FileCache oldCache;
            // In multi mode the entry is the adapter's first checked item, otherwise the first of
            // getSelectedFile().
            if (mIsInMultiMode) {
                oldCache = (FileCache) adapter.getSelected(0);
            } else {
                oldCache = (FileCache) getSelectedFile().get(0);
            }
            if (oldCache == null) {
                FileLog.info("QuickAccessDetailFragment", "oldCache is null!");
                return true;
            }
            oldCache.setFile(targetFile);
            // 校验修改后的扩展名与原文件扩展名是否一致
            boolean isExtChanged = CommonUtil.isExtensionChanged(oldName, newPath.toString());
            // Example: "/a/b.txt" renamed to "c.md" gives "/a/c.md". The extension changed, so the
            // type is resolved again, kept when the result is -1, and the list is refreshed at the
            // end.
            if (isExtChanged) {
                byte fileType = judgeFileType(FileTypeResolver.resolve(targetFile.getPath(), oldCache.isDrm()));
                if (fileType != -1) {
                    oldCache.setFileType(fileType);
                }
            }
            // Upload status and item resource are reset to 0 for the renamed entry.
            oldCache.setUploadStatus(0);
            oldCache.setItemResource(0);
            adapter.notifyDataSetChanged();
            // Bookmarks move to the new file at once. Labels move asynchronously, and their
            // callback refreshes the list when arg1 is 10.
            BookMarkManager.getInstance().renameBookMarkFile(oldFile, targetFile);
            LabelHandler labelHandler = new LabelHandler(Looper.myLooper(), getContext(),
                    new LabelSetConfirmHandler.LabelOperateCallBack() {

                @Override
                public void call(Message message) {
                    if (message.arg1 == 10) {
                        refresh();
                    }
                }
            });
            LabelManager.getInstance().renameFileLabelAsync(oldFile, targetFile, labelHandler);
            // An undo command with the old name and the new path is pushed, the parent folder is
            // rescanned, multi mode ends and the browse state moves on.
            CommandStack.getInstance().push(new RestoreFileNameCommand(oldFile.getName(), newPath.toString()));
            MediaScanHelper.scanPath(this.activity, targetFile.getParent());
            cancelMultiMode();
            FileListManager.getInstance().forwardState();

            if (isExtChanged) {
                refresh();
            }
        } else {
            // 区分是文件还是文件夹，再设置不同的成功失败提示语
            int failStrResId = oldFile.isDirectory() ? StringResources.folder_renamed_error
                                                     : StringResources.file_renamed_error;
            ToastUtil.showToastResInContextWithDuration(activity, failStrResId, Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public void renameFile(int pos, String oldName, String newName) {
        if (null == adapter || null == activity || null == oldName) {
            return;
        }
        if (null == mAdapter) {
            return;
        }
        final File oldFile = FileUtils2.newFile(oldName);

        if (pos < 0 || null == oldFile.getParent()) {
            // 区分是文件还是文件夹，再设置不同的成功失败提示语
            int failStrResId = oldFile.isDirectory() ? StringResources.folder_renamed_error
                    : StringResources.file_renamed_error;
            ToastUtil.showToastResInContextWithDuration(activity, failStrResId, Toast.LENGTH_SHORT);
            return;
        }
        if (doRenameFile(oldName, newName, activity, oldFile)) {
            return;
        }
        // Marks the list as refreshing with the default load progress after any rename that did
        // not report a missing cache entry.
        FileListManager.getInstance().setRefreshing(true);
        FileListManager.getInstance().setLoadProgress(ConfigConstants.getDefaultLoadProgress());
    }

    /**
     * Returns null for title or footer rows and when no adapter exists.
     */
    @Override
    public FileCache getAdapterItem(int position) {
        if (adapter != null) {
            Object item = adapter.getItem(position);
            if (item instanceof FileCache) {
                return (FileCache) item;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * After the base handling the host activity is finished, whichever host the fragment sits in.
     */
    @Override
    public void onPageChanged(int direction) {
        super.onPageChanged(direction);
        resetMenuEnable();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Visibility is taken from the host's current tab compared with dataType, not from
     * isVisibleToUser. The visible tab turns its adapter switch on and re-lays the grid after the
     * next layout pass, and hidden tabs turn it off.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity == null) {
            return;
        }
        boolean isVisible = false;
        if (activity instanceof QuickAccessDetailActivity) {
            int curState = ((QuickAccessDetailActivity) activity).getCurrentTabType();
            isVisible = curState == dataType;
        } else {
            int curState = ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getCurrentDataType();
            isVisible = curState == dataType;
        }
        FileLog.info("QuickAccessDetailFragment",
                "setUserVisibleHint mDataType=" + (int) dataType + ", isVisible=" + isVisible);
        if (isVisible) {
            if (adapter != null) {
                adapter.setSwitchEnabled(true);
            }
            // Posting to the list defers refreshGridLayout until the list can be laid out.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    refreshGridLayout();
                }

            });
        } else {
            if (adapter != null) {
                adapter.setSwitchEnabled(false);
            }
        }
    }

    @Override
    public void startMultiActionMode(Menu menu) {
        super.startMultiActionMode(menu);
    }

    /**
     * Request 49 with result 1 sets the static reload flag and still reaches the base class
     * through the final else. Requests 4, 5 and 123 go to the extract, compress and label
     * handlers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 49 && resultCode == 1) {
            setNeedReloadOnResume(true);
        }
        if (requestCode == 4) {
            onActivityResultExtract(requestCode, resultCode, data);
        } else if (requestCode == 5) {
            onActivityResultCompress(resultCode, data);
        } else if (requestCode == 123) {
            onActivityResultMultiLabel(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Range selection in split mode: the focus moves to curpos, and every file row between the
     * last clicked position and curpos is checked while all others are cleared. Example: last
     * click 3 and current 7 check rows 3 to 7.
     */
    @Override
    public void onCurrentItemChanged(int curpos) {
        setFocusPosition(curpos);
        int startSlidePosition = Math.min(mLastClickPosition, curpos);
        int endSlidePosition = Math.max(mLastClickPosition, curpos);
        for (int position = 0; position < adapter.getItemCount(); position++) {
            Object item = adapter.getItem(position);
            if (item == null) {
                continue;
            }
            int startPos = Math.min(startSlidePosition, endSlidePosition);
            int endPos = Math.max(startSlidePosition, endSlidePosition);
            if (position <= endPos
                    && position >= startPos
                    && adapter.isFileObject(position)) {
                // setChildChecked is called only on rows whose state has to change, checking
                // unchecked rows inside the range and clearing checked rows outside it.
                FileCache cache = (FileCache) item;
                if (!cache.isChecked()) {
                    adapter.setChildChecked(cache, position, false);
                }
            } else {
                if (adapter.isFileObject(position)) {
                    FileCache cache = (FileCache) item;
                    if (cache.isChecked()) {
                        adapter.setChildChecked(cache, position, false);
                    }
                }
            }
        }
        // After one redraw the title, the folder size, isSelectAll and the menu are all brought up
        // to date from the new count.
        adapter.notifyDataSetChanged();
        int selectedNum = adapter.getCheckedNumInMultiMode();
        updateMultiModeTitle(selectedNum);
        refreshFolderSize(FileBrowserFragment.AdapterType.DEFAULT);

        if (selectedNum == adapter.getTotalCount()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        if (menuManager != null) {
            menuManager.updateMenuState();
        }
    }

    /**
     * Only the visible fragment reacts. It re-wires item taps for split mode, re-lays the grid,
     * rebuilds the menu and pads the list top by the sticky title's height. The fold state is
     * re-applied 10 ms later, after the new layout.
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!getUserVisibleHint()) {
            return;
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(!LayoutUtils.splitModeEnabled || isSecPickMode ? itemClickListener : null);
        }
        refreshGridLayout();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        ViewGroup currentView = getCurrentViewGroup();
        if (currentView instanceof PRecyclerView) {
            RecentHoverTitleDecoration decoration = adapter.getItemDecoration();
            if (decoration != null && decoration.getHoverView() != null) {
                ((PRecyclerView) currentView).setPaddingTop(decoration.getHoverView().getMeasuredHeight());
            }
        }
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayoutState();
                    }
                }, 10L);
        updateBannerVisibility();
    }

    @Override
    public IMultiChoiceAdapter getMultiChoiceAdapter() {
        return adapter;
    }

    /**
     * The file picker reports no support. Otherwise the current selection is collected and marked
     * as supported.
     */
    @Override
    public Bundle getBundle4GlobalCollect() {
        if (HiDiskCommonUtil.isFromFilePicker(mFrom)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("support", false);
            return bundle;
        }
        Bundle bundle = getCurrentContent4GlobalCollect(getSelectedFiles());
        bundle.putBoolean("support", true);
        return bundle;
    }

    @Override
    public ViewGroup getCurrentViewGroup() {
        return recyclerView;
    }

    public void setNotificationListener(NotificationActivityInterface listener) {
        notificationListener = listener;
    }

    /**
     * Binds the list to the secondary-picker bottom sheet. Outside secondary-pick mode it does
     * nothing.
     */
    public void bindViewToBottomSheet() {
        if (!isSecPickMode) {
            return;
        }
        SecBottomSheetUtils.bindBottomSheetView(getActivity(), recyclerView);
    }

    /**
     * The bottom sheet is bound once, for the visible tab in the secondary picker. The frame
     * select view is created once and wraps foldLayout, and after super the menu is rebuilt,
     * pending file changes are applied and slide selection is switched off.
     */
    @Override
    public void onResume() {
        if (isSecPickMode && bottomSheetPending && restoreScroll) {
            bottomSheetPending = false;
            bindViewToBottomSheet();
        }
        if (frameSelectView == null) {
            frameSelectView = new FrameSelectView(getActivity(), null);
            frameSelectView.wrapTargetView(foldLayout, this, this);
        }
        super.onResume();
        FileLog.info("QuickAccessDetailFragment", " onResume mDataType=" + (int) dataType);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        refreshViewInBrowserState();
        dragSelectTouchListener.setAllowSlideSelect(false);
    }

    /**
     * Forwards the open to the proxy's current page, which may be another tab's fragment. Without
     * the proxy it does nothing.
     */
    @Override
    public void onOpenFile(int position) {
        Fragment currentFragment = getParentFragment() instanceof QuickAccessAllDetailFragmentProxy
                ? ((QuickAccessAllDetailFragmentProxy) getParentFragment()).getCurrentFragment() : null;
        if (currentFragment instanceof QuickAccessDetailFragment) {
            ((QuickAccessDetailFragment) currentFragment).onFileEvent(new IndexedView(position, null));
        }
    }

    /**
     * Returns a file only when exactly one item is selected. The options menu and refreshView use
     * it.
     */
    @Override
    public FileCache getCurrentFileCache() {
        if (adapter != null && adapter.getCheckedCountInMultiMode().getSelectedCount() == 1) {
            return (FileCache) adapter.getSelected(0);
        }
        return null;
    }

    /**
     * Static, so a request 49 result seen by any instance is visible to all of them.
     */
    public static void setNeedReloadOnResume(boolean needReload) {
        needReloadOnResume = needReload;
    }

    /**
     * Split-mode tap: the focus moves to the row and the list redraws before the normal tap path
     * runs as an unchecked click.
     */
    @Override
    public void onFileEvent(IndexedView indexedView) {
        setFocusPosition(indexedView.index);
        notifyDataSetChanged();
        itemClickListener.onItemClick(indexedView.view, indexedView.index, false);
    }

    /**
     * The end of a split-mode press takes the long-click path.
     */
    @Override
    public void onFileEventEnd(IndexedView indexedView) {
        handleItemLongClick(indexedView.view, indexedView.index);
    }

    /**
     * Outside multi mode a tap opens the file. In multi mode the position is remembered as the
     * start of a range for onCurrentItemChanged and the check toggles.
     */
    public void onListItemClick(ViewGroup group, View view, int position) {
        if (!mIsInMultiMode) {
            onSingleItemSelect(view, position);
        } else {
            this.mLastClickPosition = position;
            onMultiItemSelect(view, position, false);
        }
    }

    /**
     * Hit-tests a list point. When the row's summary shows its "more" marker, a touch on one of
     * the last five characters returns -1 instead of the row.
     */
    @Override
    public IndexedView getDefaultPageInfo(int x, int y) {
        if (adapter == null) {
            return new IndexedView(-1, null);
        }
        PRecyclerView listView = recyclerView;
        if (listView == null) {
            return new IndexedView(-1, null);
        }
        IndexedView hit = listView.getChildItemAt(x, y);
        View itemView = hit.view;
        if (itemView != null) {
            HwTextView summaryView = (HwTextView) itemView.findViewById(ResourceIds.file_summary_view);
            if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
                Object tag = summaryView.getTag(SummaryViewModel.moreTextResId);
                if (tag instanceof Boolean && (Boolean) tag) {
                    int[] summaryLocation = new int[2];
                    summaryView.getLocationOnScreen(summaryLocation);
                    int[] listLocation = new int[2];
                    recyclerView.getLocationOnScreen(listLocation);
                    // The list coordinates are shifted by the gap between the summary's and the
                    // list's screen positions. Example: a summary of 40 characters makes offsets
                    // 35 to 39 misses, while offset 30 still hits the row.
                    int offsetForPosition = summaryView.getOffsetForPosition(
                            x - (summaryLocation[0] - listLocation[0]), y - (summaryLocation[1] - listLocation[1]));
                    CharSequence text = summaryView.getText();
                    // 摘要末尾的字符不作为条目触点
                    if (offsetForPosition < text.length() && offsetForPosition >= text.length() - 5) {
                        return new IndexedView(-1, null);
                    }
                }
            }
        }
        return hit;
    }

    /**
     * Without a list the width is 0. Split mode subtracts 144 dp in multi mode and 120 dp
     * otherwise, a 24 dp difference. Outside split mode it subtracts the icon width and four
     * horizontal L margins, plus a fifth L margin and padding_xl in multi mode.
     */
    @Override
    public int getListTextViewMaxWidth() {
        if (recyclerView == null) {
            return 0;
        }
        int maxWidth = 0;
        if (LayoutUtils.splitModeEnabled) {
            if (mIsInMultiMode) {
                maxWidth = recyclerView.getWidth() - HiDiskCommonUtil.dpToPxForAppContext(144);
            } else {
                maxWidth = recyclerView.getWidth() - HiDiskCommonUtil.dpToPxForAppContext(120);
            }
        } else {
            if (mIsInMultiMode) {
                maxWidth = recyclerView.getWidth()
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.list_icon_width)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.padding_xl)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
            } else {
                maxWidth = recyclerView.getWidth()
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.list_icon_width)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                        - getResources().getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
            }
        }
        return maxWidth;
    }

    @Override
    public HwToolbar getHwToolbar() {
        return null;
    }

    /**
     * Callbacks to the hosting screen. Of these, only getMultiModeState is called in this
     * fragment.
     */
    public interface NotificationActivityInterface {
        void callLoginAgent();

        void getMultiModeState(boolean multiModeState);

        void updateLastCountAndTime(String selectedPackageName, int totalCount, int uploadCount);
    }

    /**
     * The focus is updated on every back press. Only a proxy parent can handle the key, and every
     * other case returns false.
     */
    @Override
    public boolean eventKeyBackDown(KeyEvent keyEvent) {
        updateFocusChanged(1);
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || !(parentFragment instanceof QuickAccessAllDetailFragmentProxy)) {
            return false;
        }
        return ((QuickAccessAllDetailFragmentProxy) parentFragment).eventKeyBackDown(keyEvent);
    }

    /**
     * Arguments are read before super.onCreate, so dataType, showTab and the secondary-pick id are
     * in place early. key_from replaces mFrom only when it names the secondary picker. Without an
     * activity the method returns before the menu handler and receiver exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FileLog.info("QuickAccessDetailFragment", "onCreate Start");
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataType = arguments.getByte("data_type");
            showTab = arguments.getBoolean("commmon_source_show_tab", true);
            String from = arguments.getString("key_from", mFrom);
            if (HiDiskCommonUtil.isFromFileSecPicker(from)) {
                mFrom = from;
                secPickKey = arguments.getString("key_from_file_sec_picker_id", "");
            }
        }
        super.onCreate(bundle);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        initSourceFromArgs(activity);
        // A saved sourceBean replaces the one read from the host, along with its upload-confirm
        // flag.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(saveStateKey);
            if (parcelable instanceof SourceBean) {
                SourceBean bean = (SourceBean) parcelable;
                sourceBean = bean;
                if (bean != null) {
                    uploadConfirm = bean.isUploadConfirm();
                }
            }
        }
        menuManager = new MenuActionHandler(this);
        FileLog.info("QuickAccessDetailFragment", "onCreate End mDataType = " + (int) dataType);
        // The current folder for search and browsing is the "/source" folder under the configured
        // root path.
        mCurrFolder = new File(ConfigConstants.getRootPath() + "/source");
        upgradeSpaceReceiver = new UpgradSpaceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.filemanager.action.SHOW_UPGRADE_DIALOG");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(upgradeSpaceReceiver, filter);
        HiDiskCommonUtil.addAnimListener(this);
        // The three report parameters get the source type only when setReportSource was called
        // before onCreate.
        if (!TextUtils.isEmpty(reportSource)) {
            ReportParamCache.getInstance().getParam(990360024).put("source", FileDisplayUtils.getFragmentTypeCode(reportSource));
            ReportParamCache.getInstance().getParam(990360023).put("source", FileDisplayUtils.getFragmentTypeCode(reportSource));
            ReportParamCache.getInstance().getParam(990360077).put("source", FileDisplayUtils.getFragmentTypeCode(reportSource));
        }
        if (!TextUtils.isEmpty(displayName)) {
            ReportParamCache.getInstance().getParam(990360077).put("appname", displayName);
        }
    }

    /**
     * The menu handler refreshes after every creation. isMenuFirstCreate drops to false after the
     * first one.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menuManager != null) {
            menuManager.updateMenuState();
        }
        if (isMenuFirstCreate) {
            isMenuFirstCreate = false;
        }
    }

    /**
     * A tap on the "icon1" view first tries to cancel the picker selection. If that was not
     * handled, or the tap was on another view, the base class handles the click.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == device.DeviceInfo.getResourceId("icon1") && cancelPickSelection()) {
            return;
        }
        super.onClick(view);
    }

    /**
     * Rows that have a file detail layout get a hover foreground, except while the row is
     * selected. Other views fall back to the base handling.
     */
    @Override
    public void onHoverChangeBackground(View view, boolean isHovered) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View detailView = view.findViewById(ResourceIds.layout_file_detail);
        if (detailView != null) {
            if (isItemSelected(view)) {
                return;
            }
            if (isHovered) {
                detailView.setForeground(context.getDrawable(DrawableIds.hover_click_background));
            } else {
                detailView.setForeground(null);
            }
        } else {
            super.onHoverChangeBackground(view, isHovered);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed here and never reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public void onRefreshRecycleProgress(int progress, int total) {
    }

    /**
     * The adapter observer is removed before the adapter is destroyed, and the receiver is
     * unregistered. An open multi mode is closed while the activity field is still set, and the
     * menu handler, listeners and animations are released after that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
            adapter.destroy();
            adapter = null;
        }
        FileLog.info("QuickAccessDetailFragment", "onDestroy");
        LocalBroadcastHelper.getInstance(activity).unregisterReceiver(upgradeSpaceReceiver);
        if (mIsInMultiMode) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        MenuModeManager.getInstance().removeHandler(this);
        notificationListener = null;
        // activity is cleared only after cancelMultiMode, which returns early when this field is
        // null.
        activity = null;
        TipAnimatorHelper.cancelAnimator(animatorSet);
        animatorSet = null;
        HiDiskCommonUtil.getExpandAnimListeners().remove(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        TipAnimatorHelper.endAnimator(animatorSet);
    }

    /**
     * Any animation is ended. Files deleted since the last load are handed to the host and the
     * pending list is cleared before the host queries the source again, on whichever host is
     * present.
     */
    @Override
    public void refresh() {
        TipAnimatorHelper.endAnimator(animatorSet);
        if (activity != null && activity instanceof QuickAccessDetailActivity) {
            QuickAccessDetailActivity detailActivity = (QuickAccessDetailActivity) this.activity;
            if (delFileCacheList != null && delFileCacheList.size() > 0) {
                detailActivity.removeDeletedFiles(delFileCacheList);
                delFileCacheList.clear();
            }
            FileLog.info("QuickAccessDetailFragment", "querySourceFile refresh");
            detailActivity.querySourceFiles(true);
        } else if (getParentFragment() != null) {
            QuickAccessAllDetailFragmentProxy proxy =
                    ((QuickAccessAllDetailFragmentProxy) getParentFragment());
            if (delFileCacheList != null && delFileCacheList.size() > 0) {
                proxy.removeDeletedFiles(delFileCacheList);
                delFileCacheList.clear();
            }
            proxy.querySourceFile(true);
        }
    }

    /**
     * On top of the base handling, the adapter's selected data is cleared, which is how
     * cancelMultiMode drops all checks.
     */
    @Override
    public void onActivityDetached(Activity activity) {
        super.onActivityDetached(activity);
        if (adapter != null) {
            adapter.clearSelectedData();
        }
    }

    /**
     * Opens the label screen for the selected caches with request 123, which onActivityResult
     * routes to onActivityResultMultiLabel. A missing activity is only logged.
     */
    @Override
    public void startMultiLabel() {
        if (adapter != null) {
            Intent intent = getIntent(adapter.getSelectedCaches());
            try {
                startActivityForResult(intent, 123);
            } catch (ActivityNotFoundException e) {
                FileLog.error("QuickAccessDetailFragment", "handleMultiLabel error");
            }
        }
    }

    /**
     * Skipped while the list is refreshing. Removed entries are applied first, then added ones.
     */
    public void reloadFileList() {
        // After the lists are applied the title and menu follow the current check count.
        if (adapter != null && !FileListManager.getInstance().isRefreshing()) {
            adapter.clearList(HiDiskCommonUtil.getFileList());
            adapter.addList(HiDiskCommonUtil.getScanSources());
            adapter.notifyDataSetChanged();
            setSelectTitle(adapter.getCheckedNumInMultiMode());
            if (menuManager != null) {
                menuManager.updateMenuState();
            }
        }
    }

    @Override
    public void doCompress() {
        super.doCompress();
    }

    @Override
    public void doExtract(File file) {
        super.doExtract(file);
    }

    /**
     * Refresh the ListView interface.
     */
    @Override
    public void refreshView(int position) {
        // With exactly one selected file, removeUploadFile runs on it before the base refresh. It
        // does nothing in this class.
        FileCache cache = getCurrentFileCache();
        if (cache != null) {
            removeUploadFile(cache);
        }
        super.refreshView(position);
    }

    @Override
    public void removeUploadFile(FileCache cache) {
    }

    /**
     * Applies file changes seen while the viewer was open, only in browse state 0 with a recorded
     * path. It also needs a pending change or paused bookmark sync. Split mode outside the
     * secondary picker refreshes and returns before the observer is cleared.
     */
    @Override
    public void refreshViewInBrowserState() {
        if (FileListManager.getInstance().getState() != 0
                || TextUtils.isEmpty(mChangeFilePath)) {
            return;
        }
        if (fileObserver == null
                || (!fileObserver.hasPendingChange(mChangeFilePath) && !BookMarkManager.isSyncPaused())) {
            return;
        }
        if (LayoutUtils.splitModeEnabled && !isSecPickMode) {
            fileList = getCurrentFileList();
            refresh();
            return;
        }
        // Outside the secondary picker, multi mode is closed before the refresh. Afterwards the
        // watcher is cleared and stopped and bookmark sync resumes.
        if (mIsInMultiMode && !isSecPickMode) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
        refresh();
        fileObserver.clearChanges();
        fileObserver.stopWatching();
        BookMarkManager.setSyncPaused(false);
    }

    /**
     * Returns "" when the cache has no file, and the parent path otherwise.
     */
    public final String getParentDirPath(FileCache fileCache) {
        File file = fileCache.getFile();
        return file != null ? file.getParent() : "";
    }

    /**
     * When the base class does not handle the key, onPageChanged finishes the host activity.
     * Either way the key counts as handled.
     */
    @Override
    public boolean keybackPressed(int type) {
        if (!super.keybackPressed(type)) {
            onPageChanged(type);
        }
        return true;
    }

    /**
     * Expanding a menu action view marks the app-wide overlay as visible.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        super.onMenuItemActionExpand(item);
        AppState.setOverlayVisible(true);
        return true;
    }

    /**
     * Collapsing from state 7 entered from state 0 moves the state forward and resets the base
     * file list before the base collapse runs.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        final int curState = FileListManager.getInstance().getState();
        if (FileListManager.getInstance().getLastState() == 0 && curState == 7) {
            FileListManager.getInstance().forwardState();
            if (mAdapter != null) {
                mAdapter.resetFileList();
            }
        }
        super.onMenuItemActionCollapse(item);
        resetMenuEnable();
        return true;
    }

    /**
     * The secondary picker uses the base long click only. Otherwise drag selection starts at the
     * pressed row, the list scrolls toward the next row, and the event always counts as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return super.onItemLongClick(parent, view, position, id);
        }
        if (dragSelectTouchListener != null) {
            dragSelectTouchListener.startDragSelection(position, mIsInMultiMode);
        }
        UIUtil.smoothScrollToNextDelayed(recyclerView, position);
        super.onItemLongClick(parent, view, position, id);
        return true;
    }

    /**
     * Columns for keyboard moves come from the focused item. File types 0 and 2 use the photo-grid
     * layout, and a non-file focus counts as one column.
     */
    @Override
    public int getColumnCount(ViewGroup container) {
        Object item = adapter.getItem(focusPosition);
        if (item instanceof FileCache) {
            FileCache fileCache = (FileCache) item;
            byte fileType = fileCache.getFileType();
            boolean foldState = isLandscapeMode(getActivity(), this);
            boolean isPhotoGridType = fileType == 0 || fileType == 2;
            return SpanLayoutHelper.calcDefaultLayout(getActivity(), isPhotoGridType, foldState)
                    .getSpanCount();
        }
        return 1;
    }

    /**
     * The list itself stands in as the empty view, since the empty state is drawn by emptyView and
     * noDataView.
     */
    @Override
    public View getEmptyView() {
        return recyclerView;
    }

    @Override
    public Object getItem(int position) {
        return adapter != null ? adapter.getItem(position) : null;
    }

    public int getListItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Keeps the activity for use until onDestroy clears it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public Object getListAdapter() {
        return adapter;
    }

    /**
     * The RecyclerView adapter is set in initRecyclerView, so a ListAdapter passed here has no
     * effect.
     */
    @Override
    public void setViewAdapter(ListAdapter listAdapter) {
        // overwrite to nothing.
    }

    /**
     * Secondary picker only. It compares the adapter's checked caches with FileSecPickManager's
     * set for secPickKey, and any difference in count or membership rebuilds the checks. Example:
     * 2 checked here and 3 in the manager triggers a rebuild.
     */
    @Override
    public void reloadAdapterView() {
        FileLog.info("QuickAccessDetailFragment", "reloadAdapterView");
        if (!HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return;
        }
        if (recyclerView == null || adapter == null) {
            return;
        }
        ArrayList<FileCache> selectedFiles = adapter.getSelectedCaches();
        int selectedNum = FileSecPickManager.getInstance().getSelectFileCount(secPickKey);
        if (selectedFiles == null || selectedFiles.isEmpty()) {
            if (selectedNum == 0) {
                return;
            }
            restoreSecPickState();
            return;
        }
        int size = selectedFiles.size();
        if (size != selectedNum) {
            restoreSecPickState();
            return;
        }
        for (int i = 0; i < size; i++) {
            FileCache cache = selectedFiles.get(i);
            if (cache != null && !FileSecPickManager.getInstance().containFile(secPickKey, cache)) {
                restoreSecPickState();
                return;
            }
        }
    }

    /**
     * 按二级挑选已选文件同步列表勾选状态
     */
    private void restoreSecPickState() {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // The cast works for the grid because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        ArrayList<PackageRecord> recordList = adapter.mCardBeans;
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        // 如果GlobalSet里面为空，清空所有缓存和ui
        CopyOnWriteArrayList<FileCache> globalSet = FileSecPickManager.getInstance().getSelectFiles(secPickKey);
        boolean selectEmpty = globalSet == null || globalSet.isEmpty();
        ArrayList<FileCache> selectedCaches = adapter.getSelectedCaches();
        // An empty global set clears every cached check. Otherwise the local list is emptied here
        // and rebuilt below from the global set.
        if (selectEmpty && selectedCaches != null && !selectedCaches.isEmpty()) {
            for (int i = 0; i < selectedCaches.size(); i++) {
                FileCache fileCache = selectedCaches.get(i);
                if (fileCache == null) {
                    continue;
                }
                fileCache.setChecked(false);
            }
            adapter.getSelectedCaches().clear();
        } else if (!selectEmpty && selectedCaches != null) {
            selectedCaches.clear();
        }
        for (int i = 0; i < recordList.size(); i++) {
            PackageRecord record = recordList.get(i);
            if (record == null) {
                continue;
            }
            List<FileCache> fileCaches = record.getItems();
            if (fileCaches == null || fileCaches.isEmpty()) {
                FileLog.info("QuickAccessDetailFragment", "addRecentCardList return because fileCaches is null or 0");
                continue;
            }
            for (int j = 0; j < fileCaches.size(); j++) {
                FileCache fileCache = fileCaches.get(j);
                if (fileCache == null) {
                    continue;
                }
                // Each file in every record takes its check from the global set, and checked files
                // are added back to the adapter's selected list.
                if (selectEmpty) {
                    if (fileCache.isChecked()) {
                        fileCache.setChecked(false);
                    }
                } else {
                    if (FileSecPickManager.getInstance().containFile(secPickKey, fileCache)) {
                        fileCache.setChecked(true);
                        adapter.getSelectedCaches().add(fileCache);
                    } else {
                        fileCache.setChecked(false);
                    }
                }
            }
        }
        // Only the visible rows are redrawn. Rows off screen show the new state when they are
        // bound again.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            adapter.notifyItemChanged(i);
        }
    }

    public void scrollListToTop() {
        if (recyclerView != null) {
            HiDiskCommonUtil.scrollViewToTop(recyclerView);
        }
    }

    /**
     * An empty-list hook opens the quick-access search for the current source.
     */
    @Override
    public void onEmptyHook() {
        startSearchActivityForQuickAccess(ResourceIds.searchview, sourceBean);
    }

    /**
     * Fills secPickKey only when it is empty, so an id read from the arguments in onCreate wins.
     */
    public void setFromKeyIfEmpty(String from) {
        if (TextUtils.isEmpty(secPickKey)) {
            secPickKey = from;
        }
    }

    /**
     * Fills mFrom and mPickFrom only when each is empty, so values that are already set are kept.
     */
    public void initFromKeys(String from, String pickFrom) {
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = from;
        }
        if (TextUtils.isEmpty(this.mPickFrom)) {
            this.mPickFrom = pickFrom;
        }
    }

    /**
     * Builds the single record. dataType 10 keeps the list as given, while other types copy its
     * non-null entries, mark them as quick-access and filter them. With a null list the record has
     * no items, so the empty state shows.
     */
    @Override
    public void initData(Bundle bundle) {
        cardList = new ArrayList<>();
        PackageRecord packageRecord = new PackageRecord();
        packageRecord.setType(dataType);
        if (dataType == 10) {
            packageRecord.setItems(fileCaches);
        } else {
            if (fileCaches != null) {
                ArrayList<FileCache> files = new ArrayList<>();
                for (int i = 0; i < fileCaches.size(); i++) {
                    FileCache cache = fileCaches.get(i);
                    if (null != cache) {
                        cache.setFromQuickAccess(true);
                        byte fileType = cache.getFileType();
                        // dataType 9 keeps types above 3, and any other dataType keeps its own
                        // type, while dataType above 10 keeps everything. Example: dataType 9 with
                        // types 0, 4, 7 and 3 keeps 4 and 7.
                        if (dataType == 9 && fileType > 3) {
                            files.add(cache);
                        } else if (fileType == dataType) {
                            files.add(cache);
                        } else if (dataType > 10) {
                            files.add(cache);
                        }
                    }
                }
                packageRecord.setItems(files);
            }
        }
        cardList.add(packageRecord);
    }

    /**
     * Saves the source under saveStateKey, and onCreate restores it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sourceBean != null) {
            outState.putParcelable(saveStateKey, sourceBean);
        }
    }

    @Override
    public void enterMultiSelectMode(View view, int position) {
        super.enterMultiSelectMode(view, position);
    }

    /**
     * Only dataType 10. It has to run before updateSourceBean stores the new bean, because
     * isNeedExpandFold compares against the old uploadConfirm. Expanding scrolls to row 0 first. A
     * bean with neither confirm nor a last user id closes and locks the fold, and other cases
     * leave it as it is.
     */
    public final void updateFoldState(SourceBean bean) {
        if (dataType != 10) {
            return;
        }
        if (isNeedExpandFold(bean)) {
            if (gridLayoutManager != null) {
                gridLayoutManager.scrollToPositionWithOffset(0, 0);
            }
            if (foldLayout != null) {
                foldLayout.setPullEnable(true);
                foldLayout.setExpanded(true);
            }
        } else if (!bean.isUploadConfirm() && TextUtils.isEmpty(bean.getLastUserId())) {
            if (foldLayout != null) {
                foldLayout.setPullEnable(false);
                foldLayout.setExpanded(false);
            }
        }
    }

    /**
     * && binds tighter than ||. Example: old false and new true expands. Old true and new true
     * with no last user id does not, and any last user id always does.
     */
    public final boolean isNeedExpandFold(SourceBean bean) {
        return !uploadConfirm && bean.isUploadConfirm() || !TextUtils.isEmpty(bean.getLastUserId());
    }

    /**
     * A null bean is ignored. The fold is decided against the old state first, then the bean and
     * the flag are stored, and the adapter's type filters apply only while upload is confirmed.
     */
    public void updateSourceBean(SourceBean bean) {
        if (bean == null) {
            return;
        }
        updateFoldState(bean);
        sourceBean = bean;
        uploadConfirm = bean.isUploadConfirm();
        if (adapter != null) {
            if (bean.isUploadConfirm()) {
                adapter.setFileTypeFilters(bean.getUpLoadCategoryList());
            } else {
                adapter.setFileTypeFilters(null);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the fold header without changing whether it can be pulled.
     */
    public void collapseFoldLayout() {
        if (foldLayout != null) {
            foldLayout.setExpanded(false);
        }
    }

    /**
     * Option menu clicked.
     *
     * @param menuItem The option menu item
     * @return right or not(true:event procedurally).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // dragCancelled is set first, so any drag stops. While the base adapter is in multi mode
        // and the default check passes, the item is left unhandled and false is returned. A single
        // selected file gets a watcher on its parent folder before the item runs.
        FileLog.info("QuickAccessDetailFragment", "onOptionsItemSelected()");
        dragCancelled = true;
        if (null != mAdapter && mAdapter.isInMultiMode() && HiDiskCommonUtil.isDefaultCheckPassed()) {
            return false;
        }

        int itemId = menuItem.getItemId();
        final FileCache fileCache = getCurrentFileCache();
        if (fileCache != null) {
            String parentDirPath = getParentDirPath(fileCache);
            registerChangeFileListener(parentDirPath);
        }
        // Each item below returns true once handled. Home does nothing else, details work only for
        // a remote source, OK sends the checked files, and cancel-pick finishes the activity
        // stack.
        if (itemId == ResourceIds.menu_cancel_button) {
            if (null != adapter) {
                adapter.changeMultiState(false);
                adapter.changeEachCheckedState(false);
                adapter.notifyDataSetChanged();
            }
            resetMenuEnable();
            return true;
        } else if (itemId == android.R.id.home) {
            FileLog.info("QuickAccessDetailFragment", "onOptionsItemSelected: return true");
            return true;
        } else if (itemId == ResourceIds.menu_category_details) {
            if (isRemote && fileCache != null) {
                FileDetailsMenu fileDetailsMenu = new FileDetailsMenu(fileCache, this);
                fileDetailsMenu.onMenuItemClick(getActivity(), fileCache.getFile(), null);
            }
            return true;
        } else if (itemId == ResourceIds.menu_refresh_home) {
            refreshHome();
            return true;
        } else if (itemId == ResourceIds.menu_select_button) {
            switchSelectAllState();
            return true;
        } else if (itemId == ResourceIds.menu_img_ok) {
            ArrayList<FileCache> caches = adapter.getCheckedSelectedInMultiMode();
            saveUriListsToSend(caches);
            return true;
        } else if (itemId == ResourceIds.menu_selectAll) {
            toggleSelectAll();
            return true;
        } else if (itemId == ResourceIds.menu_cancel_pick) {
            PageStackManager.getInstance().finishActivities();
            return true;
        } else if (itemId == ResourceIds.menu_img_search_quick_access) {
            updateFocusChanged(1);
            startSearchActivityForQuickAccess(itemId, sourceBean);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Repeated fast clicks for the same fragment and item id are ignored. The intent is started
     * from the current top activity with request 26, so the result goes to that activity. A
     * missing activity shows a toast, and other errors are only logged.
     */
    public void startSearchActivityForQuickAccess(final int itemId, SourceBean currentSourceBean) {
        if (HiDiskCommonUtil.isValidRangeKey(hashCode(), itemId)) {
            FileLog.info("QuickAccessDetailFragment", "optionMenu item click fast");
            return;
        }

        Activity currentActivity = AppState.getCurrentActivity();
        Intent searchIntent = new Intent();
        searchIntent.setClass(currentActivity, UiHelper.getSearchActivity(searchIntent, mFrom, secPickKey));
        searchIntent.setPackage(currentActivity.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentSearchPath", mCurrFolder);
        bundle.putBoolean("isFromQuickAccess", true);
        bundle.putInt("currentTypeIndex", 9);
        bundle.putBoolean("isOtherDeviceSearch", isRemote);
        bundle.putSerializable("distributed_bean", distributedBean);
        addSearchExtras(bundle);
        bundle.putParcelable("currentQuickAccessPaths", currentSourceBean);
        searchIntent.putExtras(bundle);
        try {
            currentActivity.startActivityForResult(searchIntent, 26);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.showToastResInContextWithDuration(currentActivity, StringResources.open_failure_msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            FileLog.error("QuickAccessDetailFragment", "startSearchActivityForQuickAccess error");
        }
    }

    /**
     * Returns the checked size from the adapter, and the base value only when no adapter exists.
     */
    @Override
    public long getAdapterItemId(FileBrowserFragment.AdapterType type) {
        if (adapter != null) {
            return adapter.getCheckedSizeInMultiMode();
        }
        return super.getAdapterItemId(type);
    }

    /**
     * After the base handling the adapter applies the bookmark callback to its checked items.
     */
    @Override
    public void onBookmarkRemoved(final BookMarkMenuHandler.BookmarkRemoveCallBack callback) {
        super.onBookmarkRemoved(callback);
        if (adapter != null) {
            adapter.handleMultiBookMark(callback);
        }
    }

    /**
     * Same steps as onConfigurationChanged for the visible fragment, without re-wiring item taps
     * or updating the search bar.
     */
    @Override
    public void resetGrid() {
        if (!getUserVisibleHint()) {
            return;
        }
        refreshGridLayout();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        ViewGroup currentView = getCurrentViewGroup();
        if (currentView instanceof PRecyclerView) {
            final RecentHoverTitleDecoration decoration = adapter.getItemDecoration();
            if (decoration != null && decoration.getHoverView() != null) {
                ((PRecyclerView) currentView).setPaddingTop(decoration.getHoverView().getMeasuredHeight());
            }
        }
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayoutState();
                    }
                }, 10L);
    }
}
