package com.hihonor.honorcloud.view.fragment.recent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.widget.file.XRecyclerView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui2.LayoutUtils;

import app.util3.ShareElementTransitionUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.CloudUtils;
import app.util3.DrmUtils;

import app.file4.FilterUtil;
import app.file4.FileTypeResolver;

import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.res3.MenuRes;

import app.cloudfile.ListItemState;

import app.common3.BackgroundExecutor;

import app.filecache.FileCache;
import app.sync.MediaSyncObserver;
import actionmode.MenuActionHandler;
import actionmode.MenuModeManager;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.recent2.RecentItemTableManager;
import app.media.MediaScanHelper;
import app.drive.cloud.UiHelper;
import app.cache2.MineFileUtils;
import model.PackageRecord;
import theme.ThemeUtils;

/**
 * Fragment for the recent-files tab. It switches between the recent list, a loading/empty layout
 * and a content panel, shows the cloud sync header, and turns taps on the search field into
 * opening a separate search page.
 */
public class RecentMainFragment
    extends FileBrowserFragment implements IShareViewCallBack, SearchListener,
        OriginalFileManager.OnFgResultListener, BottomTabListener, ShieldButtonClickListener,
        QueryFileStateManager.FileStateListener, RecentBaseRecyclerAdapter.OnMineBtnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback {
  public View anchorView;
  public RelativeLayout emptyLayout;
  public HwTextView emptyTextView;
  public MediaSyncObserver contentObserver;
  public HwListPopupWindow popupWindow;
  public HwImageView anchorImage;
  public HwImageView categoryImageView;
  public HwImageView anchorIcon;
  public HwImageView createView;
  public HwImageView closeImage;
  public MenuActionHandler actionMenuManager;
  public View contentPanel;
  public Handler mainHandler = new MainMessageHandler(this);
  public Toast toast = null;
  public ContentChangeHandler contentHandler = new ContentChangeHandler(this);
  public CategoryEnum category = CategoryEnum.Unknown;
  /**
   * -1 means no single item is targeted. While it stays -1, getSelectedFiles returns the adapter's
   * multi-select choice instead of the base class result.
   */
  public int pendingPosition = -1;
  public boolean dataLoaded = false;
  public RecentTabRecyclerAdapter recentAdapter = null;
  public PXRecyclerView recyclerView = null;
  public int currentSource = 0;
  public Handler delayHandler = new DelayedMessageHandler(this);

  /**
   * Null-guarded because this can be called before the list view exists.
   */
  public void setPreLoad(boolean isPreLoad) {
    XRecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      recyclerView.setPreLoad(isPreLoad);
    }
  }

  @Override
  public void enterMultiSelectMode(View view, int position) {
    // Cleared before super so that actions started from this multi-select use the adapter's
    // checked items (see getSelectedFiles).
    this.pendingPosition = -1;
    this.category = CategoryEnum.Unknown;
    this.mIsCategoryHomeRecentLongClick = true;
    super.enterMultiSelectMode(view, position);
    boolean isInfoItem = this.recentAdapter.getItem(position) instanceof RecentBaseRecyclerAdapter.InfoItem;
  }

  /**
   * With two or more groups, the first holds suggestions and the second filters. With one group it
   * is read as filters and suggestions are empty. An empty list throws on get(0).
   */
  public final void refreshFilterState(ArrayList moreGroupBases) {
    List<ListItemState> suggestionItems;
    List<ListItemState> filterItems;
    if (moreGroupBases.size() > 1) {
      suggestionItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(0));
      filterItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(1));
    } else {
      suggestionItems = new ArrayList<>();
      filterItems = mapMoreGroupToMenuItems((MoreGroupBase) moreGroupBases.get(0));
    }
    boolean isChangedSuggestion =
        FilterUtil.isChangedSuggestion(getContext(), suggestionItems, 32);
    boolean isChanged = FilterUtil.isChangedFilter(getContext(), filterItems, 32);
    // Everything below runs only when suggestion or filter state changed: icon swap, message 1217
    // after 300 ms, recent DB cleared, list redrawn.
    if (isChangedSuggestion || isChanged) {
      if (ThemeUtils.getThemeMode() == 1) {
        this.anchorIcon.setImageResource(DrawableIds.hidisk_filter_normal);
      } else {
        this.anchorIcon.setImageResource(DrawableIds.hidisk_filter_accent);
      }
      Message msg = Message.obtain();
      msg.what = 1217;
      mainHandler.sendMessageDelayed(msg, 300L);
      clearRecentDb();
      this.recentAdapter.notifyDataSetChanged();
    }
  }

  public final void updateLandscapeLayout(Resources resources) {
    // Orientation 2 is ORIENTATION_LANDSCAPE. Tablets are never flagged landscape, even when
    // rotated.
    if (resources.getConfiguration().orientation == 2 && !HiDiskCommonUtil.isTablet()) {
      this.recyclerView.setIsLandscape(true);
    } else {
      this.recyclerView.setIsLandscape(false);
    }
  }

  @Override
  @SuppressLint({"NewApi", "MagicNewApi"})
  public ListView getLocalListView() {
    return (ListView) ViewUtil.findChildView(mView, ResourceIds.local_listview);
  }

  @Override
  public void setupSearchTouch(SearchView searchView) {
    if (getActivity() == null || this.mSearchView == null) {
      FileLog.warn("RecentMainFragment", "setSearchViewOnTouchEvent error");
      return;
    }

    // Looks up the platform search text id by name. If no EditText is found, searchEditText keeps
    // its earlier value, which may be null, and the null check below stops setup.
    int editTextId =
        mSearchView.getResources().getIdentifier("android:id/search_src_text", null, null);
    View searchTextView = ((View) mSearchView).findViewById(editTextId);
    if (searchTextView instanceof EditText) {
      this.searchEditText = (EditText) searchTextView;
      FileLog.info("RecentMainFragment", "setSearchViewOnTouchEvent instanceOf Edittext");
    }

    if (this.searchEditText == null) {
      FileLog.warn("RecentMainFragment", "setSearchViewOnTouchEvent can't find edittext");
      return;
    }

    // The field is made unfocusable but clickable, so it behaves like a button and never brings up
    // the keyboard here.
    this.searchEditText.setFocusable(false);
    this.searchEditText.setFocusableInTouchMode(false);
    this.searchEditText.setCursorVisible(false);
    this.searchEditText.setClickable(true);
    this.searchEditText.setOnClickListener(this);

    // A tap on the search field opens the search page instead of editing in place
    this.searchEditText.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
            // Touches pass through unhandled when the switch is disabled, in multi-select without
            // an active search, or when search is restricted and the base flag is unset.
            if (SwitchStateManager.getInstance().isDisabled()
                || (mIsInMultiMode && !isSearchActive(RecentMainFragment.this))
                || (isSearchRestricted(RecentMainFragment.this) && !isBaseFlag(RecentMainFragment.this))) {
              return false;
            } else if (motionEvent.getAction() == 1) {
              ShareElementTransitionUtils.attachSearchBackground(
                  RecentMainFragment.this.getActivity(), getSearchView(RecentMainFragment.this),
                  RecentMainFragment.this.anchorView);
              RecentMainFragment.this.onEmptyHook();
              return true;
            } else {
              return false;
            }
          }
        });
  }

  public final void dismissMoreMenu() {
    this.popupWindow.clearListSelection();
    this.popupWindow.dismiss();
  }

  public final void updateSearchButtonLayout() {
    // Secure pick mode hides the banner. Narrow screens and the secure picker show it. Only wide
    // screens use the close image instead.
    if (isSecPickMode) {
      this.mBannerLayout.setVisibility(8);
    } else if (HiDiskCommonUtil.isFromFileSecPicker(mFrom) || !LayoutUtils.isWideScreen()) {
      this.mBannerLayout.setVisibility(0);
      this.closeImage.setVisibility(8);
    } else {
      this.mBannerLayout.setVisibility(8);
      this.closeImage.setVisibility(0);
      if (this.categoryImageView.getVisibility() == 0) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        // Rule 16 is START_OF. The close image sits before the first visible of category, create
        // and anchor images. With none visible it takes rule 21, ALIGN_PARENT_END.
        params.addRule(16, this.categoryImageView.getId());
        this.closeImage.setLayoutParams(params);
      } else if (this.createView.getVisibility() == 0) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(16, this.createView.getId());
        this.closeImage.setLayoutParams(params);
      } else if (this.anchorImage.getVisibility() == 0) {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(16, this.anchorImage.getId());
        this.closeImage.setLayoutParams(params);
      } else {
        RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.closeImage.getLayoutParams();
        params.addRule(21);
        this.closeImage.setLayoutParams(params);
      }
    }
  }

  @Override
  public int getExtraItemCount() {
    return 1;
  }

  /**
   * Returns true, meaning the click is handled here, for any marked FileCache. The virtual path
   * opens only when the default check has not passed. Everything else returns false and is left to
   * the caller.
   */
  public final boolean handleItemClick(final int position) {

    Object item = this.recentAdapter.getItem(position);
    if (item instanceof FileCache) {
      FileCache cache = (FileCache) item;
      if (cache.isMarked()) {
        if (!HiDiskCommonUtil.isDefaultCheckPassed()) {
          openVirtualPath(cache);
          return true;
        } else {
          return true;
        }
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public final void showMoreMenu(View view) {
    // No menu at all once the default check passes. Without an activity the earlier popupWindow is
    // reused.
    if (HiDiskCommonUtil.isDefaultCheckPassed()) {
      return;
    }
    if (getActivity() != null) {
      popupWindow = new HwListPopupWindow(getActivity());
    }
    final ArrayList<MoreGroupBase> groupBaseList = new ArrayList<>();
    // The dismiss callback re-reads this same list after the menu filled it, so filter changes are
    // applied when the popup closes.
    addFilterMenuGroups(groupBaseList, 32,
        () -> refreshFilterState(groupBaseList));
    doMoreMenuOperation(groupBaseList, popupWindow, anchorIcon);
    popupWindow.setOnDismissListener(this::dismissMoreMenu);
  }

  public final void setHoverForeground(final boolean isHover, final Context context,
      final View view) {
    if (isHover) {
      view.setForeground(context.getResources().getDrawable(DrawableIds.hover_click_background));
    } else {
      view.setForeground(null);
    }
  }

  @Override
  public void updateSelectAllMenu(Menu menu) {

  }

  public final void refreshOnResume() {
    resetMultiMode();
    // Cloud mode loads cloud data only and skips the local load.
    if (ConfigConstants.isRecentCloudMode()) {
      startCloudLoadData(false);
      return;
    }
    startLoadData(true);
  }

  public final void openLocalFileAction() {
    CloudUtils.openSyncSwitchPage2(getActivity());
  }

  public final void showRecentList() {
    if (this.contentPanel == null || this.recentAdapter == null || this.recyclerView == null) {
      return;
    }
    this.contentPanel.setVisibility(8);
    // An adapter with no cards is given the default bookmark folder list, so the list is never
    // shown blank.
    if (recentAdapter.isCardsEmpty()) {
      ArrayList<PackageRecord> recentCardList = MineFileUtils.createDefaultBookMarkFolderList();
      this.recentAdapter.clearData();
      this.recentAdapter.addRecentCardList(recentCardList);
      this.recentAdapter.notifyDataSetChanged();
    }
    if (this.recyclerView.getVisibility() != 0) {
      this.recyclerView.clearFocus();
      this.recyclerView.setVisibility(0);
    }
  }

  public final void resetMultiMode() {
    // Does nothing unless the adapter is still in multi mode.
    if (this.recentAdapter == null || !this.recentAdapter.isInMultiMode()) {
      return;
    }
    this.recentAdapter.changeMultiState(this.mIsInMultiMode);
    this.recentAdapter.clearSelectedData();
    this.recentAdapter.notifyDataSetChanged();
    // The content handler is reattached only after leaving multi mode, so observed content changes
    // refresh the list again.
    if (this.contentObserver != null && !mIsInMultiMode) {
      this.contentObserver.setHandler(contentHandler);
    }
  }

  public final void onDataRefreshed(Object data) {
    hideDetailAndRefresh();
  }

  public final void updateEmptyState() {
    // Skipped once data is loaded, or while the loading layout is visible, so the loading view is
    // not replaced early.
    if (this.dataLoaded || this.recentAdapter == null) {
      return;
    }
    if (this.emptyLayout != null && this.emptyLayout.getVisibility() == 0) {
      return;
    }
    // More items show the list. No cards shows the content panel and hides the list. Otherwise the
    // list is shown and the panel hidden.
    if (hasMoreItems()) {
      showRecentList();
    } else if (this.recentAdapter.isCardsEmpty()) {
      this.contentPanel.setVisibility(0);
      if (this.recyclerView.getVisibility() != 8) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(8);
      }
    } else {
      this.contentPanel.setVisibility(8);
      if (this.recyclerView.getVisibility() != 0) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(0);
      }
    }
  }

  @Override
  public void onEmptyHook() {
    Activity activity = getActivity();
    if (activity instanceof FileManager) {
      startRecentSearch(activity);
    } else if (activity instanceof FilePickerActivity) {
      ((FilePickerActivity) activity).startSearchActivity();
    }
    ReportParamCache.getInstance().getParam(990360031).put("source", 1);
  }

  public final void cancelPendingRefresh() {
    if (this.delayHandler != null) {
      this.delayHandler.removeMessages(4112);
    }
  }

  public final void notifyAdapterChanged(Object data) {
    this.recentAdapter.notifyDataSetChanged();
  }

  public final void showLoadingForSource(int source) {
    showSourceAndRecentLoad(source, false);
  }

  @Override
  public String getCurrentPathName() {
    return "recent";
  }

  public void refreshCloudHeader(final CloudHeaderView headView) {
    // With file sync off, a header showing details is reset and nothing is loaded.
    if (!CloudSyncManager.getInstance().isFileSyncEnabled()
        && headView.getState() == CloudHeaderView.HeaderState.SHOW_DETAILS) {
      headView.resetView();
      return;
    }
    TaskExecutor.getInstance().submit(new ICSimple() {
      // Runs on the UI side with the sync info loaded in call()
      private void updateHeader(final Bundle initSyncInfo, final int totalCount,
          final CloudHeaderView view) {

        // The posted update can arrive after the fragment detached. getResources on a detached
        // fragment throws IllegalStateException.
        if (!isAdded()) {
          FileLog.error("RecentMainFragment", "changeCloudHeaderView():fragment not attached to Activity");
          return;
        }
        boolean isSyncing = initSyncInfo.getBoolean("inSync");

        String fileMessage = getResources()
            .getQuantityString(StringRes2.hnfiles_num, totalCount, Integer.valueOf(totalCount));
        long lastSyncTime = initSyncInfo.getLong("keyLastSyncTime");
        String updateMsg;
        // A last sync time of 0, or a sync in progress, shows the metadata-update text and passes
        // state 1 to the header. Otherwise it shows a relative time and passes 0.
        if (lastSyncTime == 0 || isSyncing) {
          updateMsg = getResources().getString(StringResources.message_update_metadata);
        } else {
          boolean isInit = false;
          updateMsg = getResources().getString(StringResources.message_time_update,
              HiDiskCommonUtil.formatRelativeTime(lastSyncTime, Calendar.getInstance(), isInit));
        }

        // Every header update also requests cloudSync2(false, true).
        CloudSyncManager.getInstance().cloudSync2(false, true);
        recentAdapter.setCloudHeadState(CloudHeaderView.HeaderState.SHOW_DETAILS);

        boolean isSyncable = lastSyncTime == 0 || isSyncing;
        view.setInfo(fileMessage, updateMsg, "", isSyncable ? 1 : 0);
      }

      @Override
      public void call() {
        // Sync info and the file count are both read inside the task. Only the view update is
        // posted.
        final Bundle initSyncInfo = CloudSyncManager.getInstance().getSyncInfo();
        final int count = MineFileUtils.countTotalFiles();
        BackgroundExecutor.post(() -> {
          updateHeader(initSyncInfo, count, headView);
        });
      }
    });
  }

  public final void clearCache(Object data) {
    this.mItemConsumer = null;
  }

  /**
   * Source 1 with an adapter shows the list. Any other source shows the "getting file" text in the
   * empty layout and hides the list and content panel. considerEmpty set to true skips
   * updateEmptyState.
   */
  public final void showSourceAndRecentLoad(int source, boolean considerEmpty) {
    if (this.emptyLayout == null || this.recyclerView == null) {
      return;
    }
    this.currentSource = source;
    FileLog.info("RecentMainFragment", " showSourceAndRecentLoad " + this.currentSource);
    boolean needShowRecentEmpty = false;
    if (this.currentSource == 1 && this.recentAdapter != null) {
      needShowRecentEmpty = true;
    }
    FileLog.info("RecentMainFragment", "needShowRecentEmpty: " + needShowRecentEmpty);
    if (needShowRecentEmpty) {
      this.emptyLayout.setVisibility(View.GONE);
      if (this.recyclerView.getVisibility() != 0) {
        this.recyclerView.clearFocus();
        this.recyclerView.setVisibility(0);
      }
      if (!considerEmpty) {
        updateEmptyState();
      }
      return;
    }
    TextView textView = this.emptyTextView;
    if (textView != null) {
      textView.setText(StringResources.getting_file);
    }
    this.emptyLayout.setVisibility(View.VISIBLE);
    if (this.recyclerView.getVisibility() != 8) {
      this.recyclerView.clearFocus();
      this.recyclerView.setVisibility(8);
    }
    if (this.contentPanel != null && this.contentPanel.getVisibility() == View.VISIBLE) {
      this.contentPanel.setVisibility(View.GONE);
    }
  }

  public final void restartFileCheck() {
    // Without split mode the bottom tab is always shown. In split mode it is shown only while this
    // fragment is FileManager's current fragment.
    if (!LayoutUtils.splitModeEnabled) {
      HiDiskCommonUtil.showBottomTab(getActivity(), true, getSpanSize());
      return;
    }
    if (getActivity() instanceof FileManager
        && ((FileManager) getActivity()).getCurrentFragment2() instanceof RecentMainFragment) {
      HiDiskCommonUtil.showBottomTab(getActivity(), true, getSpanSize());
    }
  }

  public void updatePlaceholderVisibility() {
    if (isSecPickMode) {
      this.containerLayout.setVisibility(View.GONE);
    } else {
      this.containerLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void onRecentCardClick(PackageRecord recentItem) {}

  @Override
  public ArrayList<FileCache> getSelectedFiles() {
    if (this.pendingPosition == -1 && this.recentAdapter != null) {
      return this.recentAdapter.checkSelectedFileInMultiMode();
    }
    return super.getSelectedFiles();
  }

  @Override
  public int getHeaderCount() {
    return 2;
  }

  public final void loadRecentFiles() {
    if (getActivity() != null && HiDiskCommonUtil.isFromFilePicker(mFrom)) {
      applyMultiModeActionBar(getActivity().getActionBar());
      if (this.recentAdapter != null) {
        this.recentAdapter.clearSelectedData();
        this.recentAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public long getAdapterItemId(FileBrowserFragment.AdapterType adapterType) {
    if (this.recentAdapter != null) {
      return this.recentAdapter.getCheckedSizeInMultiMode();
    }
    return super.getAdapterItemId(adapterType);
  }

  @SuppressLint({"NewApi", "MagicNewApi"})
  public final void openRecentFile(FileCache fileCache, int index, View view) {
    if (fileCache == null) {
      return;
    }
    File file = fileCache.getFile();
    boolean isCloudFile = fileCache.isFromDalneTia();
    boolean isCloudRecord = CloudUtils.isCloudOnlyCache(fileCache);
    // Applies to a missing local file only; cloud files and cloud-only records skip this. The
    // stale record is deleted, the parent folder rescanned and the recent table rebuilt.
    if (file != null && !file.exists() && !isCloudFile && !isCloudRecord) {
      String toastText = MessageFormat.format(getString(StringResources.hint_file_no_exist),
          file.getName());
      // One Toast is reused and its text replaced, so repeated misses don't queue several toasts.
      // Duration 1 is LENGTH_LONG.
      if (this.toast == null) {
        this.toast = Toast.makeText(getActivity(), toastText, 1);
      } else {
        this.toast.setText(toastText);
      }
      this.toast.show();
      ArrayList<FileCache> list = new ArrayList<>();
      list.add(fileCache);
      RecentItemTableManager.getInstance().deleteRecordsByPath(list);
      File parentDir = file.getParentFile();
      MediaScanHelper.scanPath(getContext(), parentDir.getPath());
      upgradeRecentTable();
      return;
    }
    Activity activity = getActivity();
    if (activity != null && file != null) {
      int fileType =
          isCloudFile ? FileTypeResolver.resolveByName(fileCache.getFileName(), false)
              .getTypeId()
              : FileTypeResolver.resolve(file).getTypeId();
      // Types 6 and 8, and type 4 for cloud files, go to openFileByType unless Windows cast mode
      // is on. Others open in the DRM viewer, and directories and cloud-only records open the
      // storage activity at their path.
      if (fileType != 6 && (fileType != 4 || !isCloudFile) && fileType != 8
          || HwPCManagerEx.isInWindowsCastMode()) {
        if (!file.isDirectory() && !isCloudRecord) {
          DrmUtils.getDrmAdapter().viewSelectedSingleFile(activity, file, mViewSource,
              localDiskToast, 0, isCloudFile, isCloudFile);
        } else {
          Intent intent = new Intent();
          intent.setClass(getContext(), UiHelper.getStorageActivity(intent, mFrom, mPickerMode));
          intent.putExtra("curr_dir", file.getPath());
          startActivity(intent);
        }
      } else {
        openFileByType(fileCache.getFilePath(), fileType, fileCache.getUploadPriority(),
            fileCache.getUploadFlags(), index, view);
      }
    }
  }

  public final void inflateUploadMenu(Menu menu, MenuInflater menuInflater) {

    // Cleared first so inflating again doesn't duplicate items. The handler gets the menu before
    // updateMenuState reads it.
    menu.clear();
    menuInflater.inflate(MenuRes.menu_upload_from_local, menu);
    this.actionMenuManager.setMenu(menu);
    MenuModeManager.getInstance().putHandler(this, this.actionMenuManager);
    this.actionMenuManager.updateMenuState();
  }

  public void onScanFinished() {
    XRecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      recyclerView.stopLoadMore();
    }
  }

  public void onBackPressedCompat() {
    // The activity finishes only when keybackPressed(2) reports the key as not handled.
    if (!keybackPressed(2)) {
      getActivity().finish();
    }
  }

  public final void handleManualRefreshTip() {
    if (this.recyclerView == null) {
      return;
    }
    RecentTabRecyclerAdapter adapter = this.recentAdapter;
    if (adapter == null) {
      return;
    }
    int tipState = adapter.getTipState();
    FileLog.info("RecentHomeAdapter", "manualRefreshTipProc: " + tipState);
    // States 1 and 3 hide the tip with animation, pausing the animator with true or false
    // respectively. State 2 cancels pending message 3 and hides at once, but only if the adapter
    // has a handler.
    if (tipState == 1) {
      this.recentAdapter.pauseTipAnimator(true);
      this.recentAdapter.hideTipAnimated(true);
    } else if (tipState == 2) {
      Handler handler = this.recentAdapter.getHandler();
      if (handler != null) {
        handler.removeMessages(3);
        this.recentAdapter.hideTipView();
      }
    } else if (tipState == 3) {
      this.recentAdapter.pauseTipAnimator(false);
      this.recentAdapter.hideTipAnimated(false);
    }
  }

  public void launchWithIntent(Intent intent) {
    openSubFragment(intent, this, -1);
  }

  @Override
  public void toggleSelectAll() {
    // The adapter is updated before the title, so the title counts the new selection.
    this.isSelectAll = !this.isSelectAll;
    this.recentAdapter.changeEachCheckedState(isSelectAll);
    this.recentAdapter.notifyDataSetChanged();
    resetMultiModeTitle();
  }

  @Override
  public int getHeaderCount2() {
    // Returns the adapter's item count, or 0 before the adapter exists.
    return this.recentAdapter == null ? 0 : this.recentAdapter.getItemCount();
  }

  @Override
  public void onBookmarkRemoved(BookMarkMenuHandler.BookmarkRemoveCallBack removeCallBack) {
    super.onBookmarkRemoved(removeCallBack);
    if (this.recentAdapter != null) {
      this.recentAdapter.handleMultiBookMark(removeCallBack);
    }
  }
}
