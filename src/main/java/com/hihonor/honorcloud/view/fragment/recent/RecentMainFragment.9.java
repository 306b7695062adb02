package com.hihonor.honorcloud.view.fragment.recent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.SummaryViewModel;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.DragSelectCallback;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.activity.webview.ExternalWebViewActivity;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.widget.file.ListViewFooter;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.common3.BaseCommonUtil;
import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.details.card.DetailsManager;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.media.MediaScanHelper;
import app.ui.menu.MenuHelper;
import model.PackageRecord;
import ui.motion.GenericMotionHandler;
import app.recent2.RecentItemTableManager;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.SelectionState;
import sync.RecentChangeObserver;
import app.sync.RecentDataDispatcher;
import touch.ItemHit;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.function.Supplier;

public class RecentMainFragment extends FileBrowserFragment implements IShareViewCallBack,
    SearchListener,
    OriginalFileManager.OnFgResultListener,
    BottomTabListener,
    ShieldButtonClickListener,
    QueryFileStateManager.FileStateListener,
    RecentBaseRecyclerAdapter.OnMineBtnClickListener,
    CloudSyncManager.HnFileServicePrivacyCallback {
    /**
     * Observer of recent data changes
     */
    public RecentChangeObserver changeObserver;

    /**
     * Waiting loading View
     */
    public View waitingScreenView;

    public HwListPopupWindow popupWindow;

    /**
     * Main message handler
     */
    public Handler mainHandler = new MainMessageHandler(this);

    /**
     * Content update event handler
     */
    public ContentChangeHandler contentHandler = new ContentChangeHandler(this);

    /**
     * -1 means no pending position. Message handlers skip refreshes and selection handling while
     * one is set.
     */
    public int pendingPosition = -1;

    /**
     * data adapter for Recent
     */
    public RecentTabRecyclerAdapter recentAdapter = null;

    /**
     * The list of folder contents in the category
     */
    public PXRecyclerView recyclerView = null;

    /**
     * Determine whether it takes effect when the fragment is visible
     *
     * @param visible Whether it is visible
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        // Loading starts before the base class records the new visibility. Only a true value
        // triggers it.
        if (visible) {
            loadRecentFiles();
        }
        super.setUserVisibleHint(visible);
        // The scrollbar stays hidden until handleRecentList finds a non-empty result.
        if (recyclerView != null) {
            recyclerView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Setting up a display list. Not used in this method, in order to overwrite the base class
     *
     * @param adapter ListAdapter
     */
    @Override
    public void setViewAdapter(final ListAdapter adapter) {
    }

    /**
     * Set whether the view is visible or not
     *
     * @param view     View
     * @param isRemove Whether it is visible
     */
    @Override
    public void setViewVisible(View view, boolean isRemove) {
        if (view == null) {
            return;
        }
        // A true isRemove makes the view VISIBLE and false makes it GONE. A null view is ignored.
        view.setVisibility(isRemove ? View.VISIBLE : View.GONE);
    }

    @Override
    public void shieldClick() {
        // Outside multi-select mode the shield click does nothing. Inside it, the mode is
        // cancelled and the file list state is moved forward.
        if (mIsInMultiMode) {
            cancelMultiMode();
            FileListManager.getInstance().forwardState();
        }
    }

    /**
     * Start multi-select mode
     */
    @Override
    public void startMultiActionMode(Menu menu) {
        super.startMultiActionMode(menu);
    }

    /**
     * <p>check select is allow</p>
     *
     * @param position item position
     * @return true if ignore position
     */
    @Override
    public boolean isInvalidPosition(final int position) {
        // -1 and rows that are not file objects, such as group headers, cannot be selected.
        return position == -1 || !recentAdapter.isFileObject(position);
    }

    /**
     * Whether the guide is clicked
     *
     * @param position position
     * @return Is true if the click is guided
     */
    public final boolean handleGuideItemClick(int position) {
        Object object = recentAdapter.getItem(position);
        // Both a file row and a group header whose record has type 21 open the guide page instead
        // of the normal item action.
        boolean isPkg = object instanceof FileCache
                && ((FileCache) object).getFileType() == 21;
        boolean isPkgItem = object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem
                && ((RecentBaseRecyclerAdapter.GroupHeaderItem) object)
                .getRecord()
                .getType() == 21;
        if (isPkg || isPkgItem) {
            // A repeated click is consumed without opening anything.
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            String title = getString(StringResources.recent_guide_more);
            FileCache fileRecord = isPkg ? (FileCache) object : null;
            PackageRecord pkgRecord = isPkgItem ? ((RecentBaseRecyclerAdapter.GroupHeaderItem) object).getRecord() : null;
            Context context = getActivity();
            // When offline, a toast is shown and the click is still consumed.
            if (!CommonUtil.isNetworkConnected()) {
                Toast.makeText(context, context.getString(StringResources.alert_net_disconnect_new),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
            // Launch failures are only logged. The method returns true either way, so the click
            // never falls through to normal handling.
            try {
                Intent intent = new Intent(context, ExternalWebViewActivity.class);
                intent.setAction("com.hihonor.android.cloud.action.SHOW_WEBVIEW");
                intent.putExtra("url", "");
                intent.putExtra("title", title);
                intent.putExtra("isEnableJs", true);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                FileLog.error("RecentMainFragment", "ActivityNotFound");
            } catch (Exception e) {
                FileLog.error("RecentMainFragment", "toOpenRecentGuideDetail");
            }
            return true;
        }
        return false;
    }

    /**
     * all adapter refresh
     */
    public final void refreshAdapterFiles() {
        if (recentAdapter != null) {
            recentAdapter.refreshFiles();
        }
    }

    /**
     * @param position Which item is checked
     * @return selected is true
     */
    public final boolean isItemChecked2(final int position) {
        if (null == recentAdapter) {
            return false;
        }
        Object item = recentAdapter.getItem(position);
        if (item instanceof FileCache) {
            return ((FileCache) item).isChecked();
        } else if (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            PackageRecord pkgRecord = ((RecentBaseRecyclerAdapter.GroupHeaderItem) item).getRecord();
            // A group header without a record counts as unchecked.
            return pkgRecord == null ? false : pkgRecord.isChecked();
        }
        return false;
    }

    /**
     * set buttons state after edit mode enter
     *
     * @param menu OptionsMenu
     */
    @Override
    public void updateMenuState(final Menu menu) {
        if (null == menu || null == getActivity()) {
            return;
        }
        // Menu change notifications are paused while items are edited. They resume with the
        // matching call at the end, and the two calls must stay paired.
        HiDiskCommonUtil.invokeStopDispatching(menu, "stopDispatchingItemsChanged");
        ActionBarUtils.setDynamicSplitToolbar2(getActivity().getActionBar(), false);
        if (recyclerView != null) {
            // Pull-to-refresh is allowed only in file list state 0 and when not opened from the
            // file picker. In any other case the header is reset first, so a partly pulled header
            // does not stay on screen.
            if (FileListManager.getInstance().getState() == 0
                    && !HiDiskCommonUtil.isFromFilePicker(mFrom)) {
                recyclerView.setPullRefreshEnable(true);
            } else {
                recyclerView.resetHeader();
                recyclerView.setPullRefreshEnable(false);
            }
        }
        // In state 2 the paste button is relabelled as move with the cut icon. Otherwise it shows
        // paste with the copy icon.
        if (FileListManager.getInstance().getState() == 2) {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.menu_move);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_cut);
        } else {
            MenuHelper.setMenuItemTitle(menu, ResourceIds.menu_paste_button, StringResources.paste);
            MenuHelper.setMenuItemIconResource(menu, ResourceIds.menu_paste_button, DrawableIds.toolbar_status_copy);
        }
        MenuHelper.setMenuItemVisible(menu, ResourceIds.menu_btn_other_position, false);
        // The multi-select menu applies only at the recent root outside a global search. Every
        // other folder gets the folder menu.
        if (mCurrFolder.getPath().equals(ConfigConstants.getRecentRootPath())
                && !isGlobalSearch) {
            setupMultiSelectMenu(menu);
        } else {
            setupFolderMenu(menu);
        }
        setupCommonMenu(menu);
        HiDiskCommonUtil.setMoreVisible(false);
        // The search text style is applied only for the secondary source.
        if (isFromSecondarySource) {
            if (isSearchStyleEnabled) applySearchTextStyle(true);
            else applySearchTextStyle(false);
        }
        HiDiskCommonUtil.invokeStopDispatching(menu, "startDispatchingItemsChanged");
    }

    @Override
    public void updateUIAfterDoneCompleted() {
        // The base update is skipped once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        super.updateUIAfterDoneCompleted();
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    /**
     * Finds the list item under the given point
     *
     * @param x x coordinate
     * @param y y coordinate
     * @return the item hit, position -1 if none
     */
    @Override
    public ItemHit getItemAt(int x, int y) {
        if (recentAdapter == null) {
            return new ItemHit(-1, null);
        }
        if (recyclerView == null) {
            return new ItemHit(-1, null);
        }
        ItemHit hit = recyclerView.findItemAt(x, y);
        View itemView = hit.view;
        if (itemView != null) {
            HwTextView summaryView = (HwTextView) itemView.findViewById(ResourceIds.file_summary_view);
            if (summaryView != null && summaryView.getVisibility() == View.VISIBLE) {
                Object tag = summaryView.getTag(SummaryViewModel.SUMMARY_TAG_KEY);
                // Only summaries tagged with Boolean true get the trailing-character exclusion.
                // Untagged or false-tagged summaries always pass the hit through.
                if (tag instanceof Boolean && (Boolean) tag) {
                    int[] summaryLocation = new int[2];
                    summaryView.getLocationOnScreen(summaryLocation);
                    int[] listLocation = new int[2];
                    recyclerView.getLocationOnScreen(listLocation);
                    // The touch point is moved into summary-local coordinates by subtracting the
                    // summary's on-screen offset from the list's own screen position.
                    int offset = summaryView.getOffsetForPosition(x - (summaryLocation[0] - listLocation[0]),
                            y - (summaryLocation[1] - listLocation[1]));
                    CharSequence text = summaryView.getText();
                    // touches on the last characters of the summary do not hit the item
                    if (offset < text.length() && offset >= text.length() - 5) {
                        return new ItemHit(-1, null);
                    }
                }
            }
        }
        return hit;
    }

    public final boolean isWaitingViewVisible() {
        return waitingScreenView != null && waitingScreenView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void viewSelectedFolder(File file) {
        if (file == null) {
            return;
        }
        // prepareFolderSwitch runs before the activity opens the new folder. The activity is cast
        // to FileManager.
        prepareFolderSwitch();
        ((FileManager) getActivity()).openFolder(file.getPath());
    }

    /**
     * Registers or unregisters the content handler for recent data changes
     *
     * @param enabled true to register
     */
    public void setContentObserverEnabled(boolean enabled) {
        RecentChangeObserver observer = changeObserver;
        if (observer == null) {
            return;
        }
        // Registering needs a content handler. Unregistering takes no handler, and nothing happens
        // without an observer.
        if (enabled) {
            if (contentHandler != null) {
                observer.register(contentHandler);
            }
        } else {
            observer.unregister();
        }
    }

    @Override
    public Object getDataAdapter() {
        return recentAdapter;
    }

    /**
     * The scan state is not inspected. Every data change reloads the files.
     */
    public final void onDataChanged(final Object scanState) {
        reloadFiles();
    }

    /**
     * Notify the display item to refresh
     */
    public final void notifyVisibleItemsChanged() {
        if (recyclerView == null) {
            return;
        }
        if (recentAdapter == null) {
            return;
        }
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Only rows currently on screen are rebound. Off-screen rows pick up changes when they are
        // bound again.
        for (int position = firstVisibleItem; position <= lastVisibleItem; position++) {
            recentAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void initActionBar() {
        // The start icon is set before the base action bar setup. The custom view is enabled
        // afterwards.
        if (getActivity() != null && getActivity().getActionBar() != null) {
            WidgetBuilder.getActionBarUtil().setStartIcon(getActivity().getActionBar(), false, null, this);
        }
        super.initActionBar();
        HiDiskCommonUtil.setActionBarStyle(getActivity().getActionBar(), getActivity(), -1);
        if (getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        }
        ensureActionBar();
    }

    /**
     * open file after message
     *
     * @param backupPath  backupPath
     * @param originPath  originPath
     * @param renameFile  renameFile
     * @param openFileObj openFileObj
     */
    public final void openFileItem(String backupPath,
                              String originPath,
                              File renameFile,
                              FileCache openFileObj) {
        //change information
        openFileObj.setFile(renameFile);
        // The MIME type and file type are resolved again only when the rename changed the
        // extension. A resolved type of -1 keeps the existing type.
        boolean isChanged = CommonUtil.isExtensionChanged(backupPath, originPath);
        if (isChanged) {
            String mimeType = FileTypeResolver.getMimeType(
                    renameFile.getPath(), openFileObj.isDrm());
            byte fileType = judgeFileType(mimeType);
            if (fileType != -1) {
                openFileObj.setFileType(fileType);
            }
        }
        openFileObj.setItemResource(0);
        mCurrentFile = openFileObj;
        mDefaultPath = backupPath;
        isPendingRefresh = true;
        // The adapter is notified before multi-select mode ends. A full refresh follows only when
        // the extension changed.
        recentAdapter.notifyDataSetChanged();
        MediaScanHelper.scanSingleFile(getActivity(), renameFile.getParent());
        cancelMultiMode();
        FileListManager.getInstance().forwardState();
        if (isChanged) {
            refresh();
        }
    }

    /**
     * dismiss popup window
     */
    public final void dismissPopupWindow() {
        // popupWindow must be set before this is called.
        popupWindow.clearListSelection();
        popupWindow.dismiss();
    }

    /**
     * Clears the current selection when not in pick mode and split mode is on
     */
    public final void dismissHintDialog() {
        // The selection is cleared only in split mode outside secondary pick mode.
        if (!isSecPickMode && LayoutUtils.splitModeEnabled && selectionHelper != null) {
            selectionHelper.clearSelection();
        }
    }

    /**
     * read file and update view
     */
    public static class MainMessageHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the fragment in memory after it is
         * destroyed.
         */
        public WeakReference<RecentMainFragment> fragmentRef;

        /**
         * @param fragment RecentMainFragment instance
         */
        public MainMessageHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * for reset state
         *
         * @param fragment RecentMainFragment
         */
        public final void handleFirstEnter(RecentMainFragment fragment) {
            if (fragment == null) {
                FileLog.error("RecentMainFragment", "handleFirstEnterIntoSp NULL fragment");
                return;
            }
            FileLog.debug("RecentMainFragment", "handleFirstEnterIntoSp RecentStatus: "
                    + RecentDataDispatcher.getInstance().getCurrentMode());
            int currentMode = RecentDataDispatcher.getInstance().getCurrentMode();
            RecentDataDispatcher.getInstance();
            // Only mode 1 clears the reset flag and shows the loading state. Without an
            // application context it stops before showing anything.
            if (currentMode == 1) {
                RecentMainFragment.setRecentReset(fragment, false);
                if (AppManager.getInstance().getContext() == null) {
                    FileLog.error("RecentMainFragment", "handleFirstEnterIntoSp NULL");
                    return;
                }
                RecentMainFragment.showLoadingState(fragment);
                RecentMainFragment.forwardSelectedCount(fragment, 1);
            }
        }

        /**
         * Process data after successful query
         *
         * @param fragment RecentMainFragment
         * @param msg      msg
         */
        public final void handleRecentList(RecentMainFragment fragment, Message msg) {
            // The scrollbar is shown only when the result list has items. setUserVisibleHint turns
            // it off again on every visibility change.
            if (((ArrayList<?>) msg.obj).size() > 0) {
                fragment.recyclerView.setVerticalScrollBarEnabled(true);
            } else {
                fragment.recyclerView.setVerticalScrollBarEnabled(false);
            }
            // Pull-load is switched on once there are items or the shield guide shows. This
            // handler never switches it back off.
            if (!fragment.recyclerView.isPullLoadEnable()
                    && (((ArrayList<?>) msg.obj).size() > 0 || fragment.recentAdapter.shouldShowShieldGuide())) {
                fragment.recyclerView.setPullLoadEnable(true);
            }
            // arg1 13 and 28 take the empty-list path. Every other code replaces or merges the
            // card list.
            if (msg.arg1 == 13 || msg.arg1 == 28) {
                handleRecentEmpty(msg, fragment);
            } else {
                int refreshResult = msg.arg2;
                // Card info is recorded before the data is cleared or merged, so it reflects the
                // previous list.
                fragment.recentAdapter.recordCardsInfo();
                // arg1 29 merges new cards into the current list. All other codes clear the list
                // and add the new one.
                if (msg.arg1 == 29) {
                    fragment.recentAdapter.mergeNewCards((ArrayList) msg.obj);
                } else {
                    fragment.recentAdapter.clearData();
                    fragment.recentAdapter.addRecentCardList((ArrayList) msg.obj);
                }
                RecentMainFragment.invokeResetState(fragment);
                RecentMainFragment.invokeRestoreSelection(fragment);
                if (RecentMainFragment.isFirstEnter(fragment)
                        || fragment.recentAdapter.isRefreshing()
                        || refreshResult != 0) {
                    if (msg.arg1 != 18) {
                        // The refresh result may be negative. Only its magnitude reaches
                        // onRefreshEnd. arg1 18 never ends the refresh here.
                        fragment.recentAdapter.onRefreshEnd(Math.abs(refreshResult));
                    }
                }
                if (RecentMainFragment.isFirstEnter(fragment)) {
                    handleFirstEnter(fragment);
                } else {
                    RecentMainFragment.forwardSelectedCount(fragment, 1);
                }
                // An empty card list puts the footer in state 3. The bottom view is added only
                // when there are no more items to load.
                if (fragment.recentAdapter.getCardListSize() == 0) {
                    ListViewFooter footer = fragment.recyclerView.getFooterView();
                    if (footer != null) {
                        footer.setState(3);
                        // show bottom view
                        if (!fragment.hasMoreItems()) {
                            footer.showBottomView();
                        }
                    }
                }
            }
        }

        /**
         * for empty view
         *
         * @param msg      msg
         * @param fragment RecentMainFragment
         */
        public final void handleRecentEmpty(Message msg, RecentMainFragment fragment) {
            // For arg1 13 the setPreLoad(true) here is undone in the else branch below. Only 28
            // leaves preload on, whatever arg2 is.
            if (msg.arg2 == 1
                    || msg.arg1 == 28) {
                fragment.setPreLoad(true);
            }
            if (msg.arg1 == 28) {
                RecentMainFragment.setEmptyState(fragment, true);
            } else {
                RecentMainFragment.setEmptyState(fragment, false);
                fragment.setPreLoad(false);
            }
            fragment.recentAdapter.recordCardsInfo();
            fragment.recentAdapter.clearData();
            fragment.recentAdapter.addRecentCardList((ArrayList) msg.obj);
            fragment.recentAdapter.notifyDataSetChanged();
            if (RecentMainFragment.isFirstEnter(fragment)) {
                handleFirstEnter(fragment);
            } else {
                RecentMainFragment.forwardSelectedCount(fragment, 1);
                fragment.recentAdapter.showEmptyIfNeed();
            }
        }

        /**
         * Processing of evidence base data reports
         *
         * @param fragment RecentMainFragment
         * @param msg      msg
         */
        public final void handleRecentFiles(RecentMainFragment fragment, Message msg) {
            // While the recent table is updating, the message is ignored entirely, before any mode
            // change below.
            if (RecentItemTableManager.getInstance().isUpdating()) {
                FileLog.info("RecentMainFragment", "Recent is reset, handleRecentFiles return");
                return;
            }
            // Mode 1 is set for arg1 7, 18 and 29 or on first enter. This happens before the null
            // checks, so it applies even when the list can't be updated.
            if (msg.arg1 == 7
                    || msg.arg1 == 18
                    || msg.arg1 == 29
                    || RecentMainFragment.isFirstEnter(fragment)) {
                RecentDataDispatcher.getInstance().setCurrentMode(1);
            }
            if (fragment == null || fragment.recentAdapter == null) {
                return;
            }
            XRecyclerView listView = fragment.recyclerView;
            if (null == listView) {
                return;
            }
            listView.stopRefresh();
            FileLog.info("RecentMainFragment", "handleRecentFiles stopRefresh");
            if (msg.arg1 == 18) {
                fragment.setPreLoad(true);
            } else if (!RecentMainFragment.isFromRefresh(fragment)) {
                fragment.setPreLoad(false);
            }
            // In multi-select mode with no pending position outside a folder search, new results
            // are not applied. Applying them would replace the list under the user's selection.
            // Scan dialogs are still closed and any refresh ended.
            if ((fragment.mIsInMultiMode && fragment.pendingPosition == -1
                    && !RecentMainFragment.isCurrentFolderSearch(fragment))
                    || (RecentMainFragment.isModeFlag(fragment) && RecentMainFragment.isSecondaryReady(fragment))) {
                msg.getTarget().removeMessages(1);
                fragment.dismissScanDialog();
                fragment.onScanFinished();
                if (fragment.recentAdapter.isRefreshing()) {
                    fragment.recentAdapter.onRefreshEnd(0);
                }
                // An arg1 7 result with a positive arg2 arriving during selection is remembered as
                // a pending, forced refresh instead.
                if (msg.arg1 == 7 && msg.arg2 > 0) {
                    RecentMainFragment.setRefreshPending(fragment, true);
                    RecentItemTableManager.getInstance().setForceRefresh(true);
                }
                return;
            }

            // arg1 19 carries no list. It ends any running refresh and requests a fresh query.
            if (msg.arg1 == 19) {
                if (fragment.recentAdapter.isRefreshing()) {
                    fragment.recentAdapter.onRefreshEnd(0);
                }
                RecentMainFragment.refreshRecentList(fragment);
                return;
            }
            // Force refresh stays off unless this message actually carries an ArrayList.
            RecentItemTableManager.getInstance().setForceRefresh(false);
            if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
                FileLog.info("RecentMainFragment", "handleRecentFiles query ok");
                RecentItemTableManager.getInstance().setForceRefresh(true);
                handleRecentList(fragment, msg);
            } else {
                fragment.recyclerView.setVerticalScrollBarEnabled(false);
            }
            if (RecentMainFragment.checkFragmentAttach(fragment, fragment.getActivity(), fragment)) {
                DetailsManager.getInstance().setDetailsListener(fragment, false);
            }
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final RecentMainFragment fragment = fragmentRef == null
                    ? null : fragmentRef.get();
            // Once the fragment has been collected nothing can handle the queue. All pending
            // callbacks and messages on this handler are dropped.
            if (fragment == null) {
                FileLog.info("RecentMainFragment", "fragment in scan handler is null");
                message.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            switch (message.what) {
                case 33:
                    // A reset-and-requery happens only while multi-select mode is active.
                    // Otherwise the message is ignored.
                    if (RecentMainFragment.isMultiModeActive(fragment)) {
                        FileLog.info("RecentMainFragment", "Recent ScanHandler --> reset from picker");
                        RecentMainFragment.setRecentReset(fragment, true);
                        fragment.queryRecentFiles();
                    }
                    break;
                case 32:
                    // A queued 1217 message would show the collapsing toolbar and hide the list.
                    // It is dropped as soon as results arrive.
                    message.getTarget().removeMessages(1217);
                    handleRecentFiles(fragment, message);
                    break;
                case 1217:
                    RecentMainFragment.getCollapsingToolbar(fragment).setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handlers for content change events
     */
    public static class ContentChangeHandler extends Handler {
        public final WeakReference<RecentMainFragment> fragmentRef;

        public ContentChangeHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            RecentMainFragment fragment = fragmentRef.get();
            // Unlike the other handlers, this one leaves queued messages in place when the
            // fragment is gone.
            if (fragment == null) {
                return;
            }

            dispatchHandlerMessage(fragment, msg);
        }
    }

    /**
     * Handles menu refresh and state messages
     */
    public static class DelayedMessageHandler extends Handler {
        public WeakReference<RecentMainFragment> fragmentRef;

        public DelayedMessageHandler(RecentMainFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public final void handleScanStatus(final Message msg, final RecentMainFragment fragment) {
            if (!fragment.mInitialed) {
                fragment.mInitialed = true;
            }
            if (fragment.mainHandler == null) {
                return;
            }
            // The check prevents registering mainHandler with the dispatcher twice, which could
            // deliver each result more than once.
            if (!RecentDataDispatcher.isRegistered(fragment.mainHandler)) {
                RecentDataDispatcher.getInstance().register(fragment.mainHandler);
            }
        }

        public final void dispatchRefresh(final Message msg, final RecentMainFragment fragment) {
            switch (msg.what) {
                case 4099:
                    invalidateMenu(msg, fragment);
                    break;
                case 4101:
                    handleScanStatus(msg, fragment);
                    break;
                // List refreshes are skipped while a pending position is set or the file list
                // state is 3 or 11.
                case 4102:
                    if (fragment.recentAdapter != null
                            && fragment.pendingPosition == -1
                            && FileListManager.getInstance().getState() != 3
                            && FileListManager.getInstance().getState() != 11) {
                        refreshRecentList(fragment);
                    }
                    break;
                case 4112:
                    refreshMenuState(fragment);
                    break;
                case 4113:
                    RecentMainFragment.dismissPendingPopup(fragment);
                    break;
                default:
                    FileLog.info("RecentMainFragment", "handleRefresh defalut");
            }
        }

        public final void invalidateMenu(final Message msg, final RecentMainFragment fragment) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            final RecentMainFragment fragment =
                    fragmentRef == null ? null : fragmentRef.get();
            // The handler clears its whole queue once the fragment is gone, like
            // MainMessageHandler.
            if (fragment == null) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }

            dispatchRefresh(msg, fragment);
        }
    }

    /**
     * Handles generic motion events on the list
     */
    public class RecentGenericMotionListener extends GenericMotionHandler {
        public RecentGenericMotionListener(Context context, View parentView,
                                           View listView, Supplier<Integer> statusBarOffsetY,
                                           SelectionState stateHelper) {
            super(context, parentView, listView, statusBarOffsetY, stateHelper);
        }
    }

    public class DragSelectListener implements DragSelectCallback {

        public DragSelectListener() {
        }

        @Override
        public boolean canAutoScroll() {
            return true;
        }

        @Override
        public boolean canSelectScrollY() {
            return true;
        }

        @Override
        public void cancelDrag() {
            // Ending a drag cancels the drag selection through the fragment with true.
            RecentMainFragment.cancelDragSelect(RecentMainFragment.this, true);
        }

        @Override
        public boolean isMultiSelectMode() {
            return mIsInMultiMode;
        }

        @Override
        public boolean isSelected(int position) {
            return RecentMainFragment.checkSelectionAllowed(RecentMainFragment.this, position);
        }

        @Override
        public void onSelectChange(View itemView, int position, int column, boolean isSelect) {
            FileLog.debug("RecentMainFragment", "onSelectChange: " + position + " - " + isSelect);
            // A change matching the current state is ignored, so applySelectChange is only called
            // to flip an item.
            if (RecentMainFragment.checkSelectionAllowed(RecentMainFragment.this, position) == isSelect) {
                return;
            }
            RecentMainFragment.applySelectChange(RecentMainFragment.this, itemView, position, false, true, isSelect);
        }

        @Override
        public void onSelectEnd() {
            // The menu is updated once when the drag ends, not for every item passed over.
            MenuActionHandler mah =
                    MenuModeManager.getInstance().getHandler(RecentMainFragment.this);
            if (mah != null) {
                mah.updateMenuState();
            }
        }
    }
}
