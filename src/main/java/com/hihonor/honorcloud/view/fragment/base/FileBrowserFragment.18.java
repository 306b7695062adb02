package com.hihonor.honorcloud.view.fragment.base;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.CustomMenuMore;
import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.detector.GestureDetector;
import com.hihonor.honorcloud.common.splitmode.interfaces.FileCtrlZOperator;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.util.toast.ExpadndAnimListener;
import com.hihonor.honorcloud.common.view.activity.privacy.HiDiskSecBaseActivity;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.presenter.file.listener.ImgPathClickListener;
import com.hihonor.honorcloud.presenter.file.util.PrivateFileUtil;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import app.album.ImagesSetAdapter;
import app.fileinfo.async.DragDropThread;
import app.cloudfile.FileListManager;
import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.filecache.FileCache;
import app.file4.FileTypeResolver;
import format.NumberFormatUtil;
import app.file2.GridIconHelper;
import app.log3.FileLog;
import model.FileItem;
import model.NamedCount;
import model.OperationState;
import app.view2.IndexedView;
import quickaccess.ui.QuickAccessDetailAdapter;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.select.SelectionState;
import media.util.FileSizeUtils;
import app.view.ViewUtil;
import app.uploadcache.UploadFileListCache;
import app.util3.ActionBarUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.UIUtil;

@SuppressLint("NewApi")
public abstract class FileBrowserFragment extends FileListFragment
    implements IMenuActionMode,
    View.OnFocusChangeListener,
    KeyEventListener,
    GestureDetector.OnGestureListener,
    RecycleOperateListener,
    FileCtrlZOperator,
    ExpadndAnimListener,
    ImgPathClickListener.CancelMultiListener,
    CloudSyncManager.CloudCallback,
    CustomMenuMore,
    MouseRightClickManager.OnItemClickListener {
  public static boolean cutCopyFromSearch;
  public DragDropThread mDragTask;
  public boolean isFromSecondarySource;
  public boolean isSecPickMode;
  public View mFooterView;
  public View mPathViewControlLayout;
  public Map<Integer, Integer> mIndexMap;
  public SelectionState selectionHelper;
  public AnimatorSet mAnimatorSet;
  public boolean isPendingRefresh;
  public int displayMode = 1;
  public List<FileCache> fileList = new ArrayList<>();
  public boolean isPcCastMode = false;
  public boolean isInMultiWindow = false;
  public boolean isMultiTaskVisible = false;

  public enum AdapterType {
    DEFAULT,
    FileListAdapter,
    ImagesSetAdapter,
    InstalledApkListAdapter,
    AppDownloadAndBookmarkAdapter,
    DocAutoBookmarkAdapter,
    RecentlyDeletedAdapter,
    IMultiChoiceAdapter,
    CloudFileAdapter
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
      ActionBarUtils.setDynamicSplitToolbar2(getActionBar(), true);
    } else if (FileListManager.getInstance().getState() == 11
        || FileListManager.getInstance().getState() == 3) {
      showPickMenu(menu);
      ActionBarUtils.setDynamicSplitToolbar2(getActionBar(), true);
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
      ((HiDiskSecBaseActivity) activity).updateSecPickAddButton(mSecPickData);
      return;
    }
    // A count of zero or less shows the not-selected text.
    if (selectCount > 0) {
      Object[] formatArgs = new Object[1];
      String arg0 = NumberFormatUtil.formatNumber(selectCount);
      formatArgs[0] = arg0;
      title =
          getResources().getQuantityString(StringRes2.select_title_new, selectCount, formatArgs);
      // With maxSelectCount 10 and 3 selected on a non-special disk, the title is the select_title
      // text followed by "3/10". A maxSelectCount of 0 keeps the plural title.
      if (isFromSecondarySource && maxSelectCount != 0) {
        if (HiDiskCommonUtil.isSpecialDisk(mPickerType)) {
          title =
              getResources()
                  .getQuantityString(StringRes2.select_title_new, selectCount, arg0);
        } else {
          title =
              getResources().getString(StringResources.select_title)
                  + selectCount
                  + "/"
                  + maxSelectCount;
        }
      }
    } else {
      title = getString(StringResources.not_selected);
    }

    if (getActivity() != null && getActionBar() != null) {
      getActionBar().setTitle(title);
    }
    FileListManager.getInstance().setSearchKeyword(title);
    mReportParamManager.getReport(990360077).putParam("selectednum", selectCount);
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
      UIUtil.restoreFocus(removeFocusList, showingItems, selectionHelper, this::toDisplayString);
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
        if (HiDiskCommonUtil.isSpecialDisk(mPickerType)) {
          // In secondary-source mode, the extra selected count tops up selNum. Special disks
          // compare the sum against totalNum, others against maxSelectCount, e.g. 3 checked + 2
          // extra with a limit of 5 counts as all selected.
          if (totalNum == selNum + count) {
            isSelectAll = true;
          }
        } else {
          if (maxSelectCount == selNum + count) {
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
      updateUiAfterQuery2(view, currentState);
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
    IndexedView lvPosition = new IndexedView(-1, null);
    return lvPosition;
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

  public final void applyThumbnailScale(final List<FileCache> l, final FileCache fileCache) {
    // The index in l, shifted by StorageFragment's item offset, picks the child view. Nothing
    // changes when no view is found at that index.
    int i = l.indexOf(fileCache);
    if (this instanceof StorageFragment) {
      StorageFragment f = (StorageFragment) this;
      i += f.getItemOffset();
    }
    View v = mAdapter.getChildViewAt(getCurrView(), i);
    if (v != null) {
      RoundRectImageView imageView =
          (RoundRectImageView) ViewUtil.findChildView(v, ResourceIds.file_icon);
      OperationState state = null;
      if (fileCache.isFromDalneTia()) {
        state = FileTypeResolver.resolveByName(fileCache.getFileName(), fileCache.isDrm());
      } else {
        state = FileTypeResolver.resolveByPath(fileCache.getFilePath(), fileCache.isDrm());
      }

      Drawable drawable = GridIconHelper.loadLocalThumbnail(fileCache, state);
      if (drawable != null && imageView != null) {
        RoundRectImageView.Proportion radioType = RoundRectImageView.Proportion.PROPORTION_3_4;
        // Only these categories and 125 get a thumbnail applied. Any other category returns
        // without touching the view.
        if (state.getCategory() == 50
            || state.getCategory() == 54
            || state.getCategory() == 57) {
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          radioType = RoundRectImageView.Proportion.PROPORTION_3_4;
        } else if (state.getCategory() == 53
            || state.getCategory() == 52) {
          radioType = RoundRectImageView.Proportion.PROPORTION_8_5;
          imageView.setScaleType(ImageView.ScaleType.FIT_END);
        } else if (state.getCategory() == 125) {
          final String filename = fileCache.getFileName();
          // Lower-cased text after the last dot, e.g. "Plan.PAGES" gives "pages". A name with no
          // dot yields the whole name.
          final String extensionName = filename.toLowerCase().substring(filename.lastIndexOf(".") + 1);
          switch (extensionName) {
            case "numbers":
            case "key":
              radioType = RoundRectImageView.Proportion.PROPORTION_8_5;
              imageView.setScaleType(ImageView.ScaleType.FIT_END);
              break;
            case "pages":
              radioType = RoundRectImageView.Proportion.PROPORTION_3_4;
              imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
              break;
            default:
              radioType = RoundRectImageView.Proportion.PROPORTION_8_5;
              imageView.setScaleType(ImageView.ScaleType.FIT_END);
              break;
          }
        } else {
          return;
        }

        RoundRectImageView.applyDrawable(imageView, drawable, true, radioType);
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
      Class<?> mHwPCEx = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
      Method instanceMethod = mHwPCEx.getMethod("isInWindowsCastMode");
      isInWindowsCastMode = (Boolean)instanceMethod.invoke(null);
    } catch(Exception e) {
      FileLog.error("FileBrowserFragment", "get HwPCManagerEx.isInWindowsCastMode() Method Exception");
    }
    try {
      Class<?> mHwPCEx = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
      Method instanceMethod = mHwPCEx.getMethod("isInSinkWindowsCastMode");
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
      Class<?> mAME = Class.forName("com.hihonor.android.app.ActivityManagerEx");
      Method instanceMethod = mAME.getMethod("getVisibleTasks");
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
      int count = mAdapter.getCheckedCountInMultiMode().getCount();
      FileLog.info("FileBrowserFragment", "selectCount:" + count);

      // Unsupported types consume the click without toggling anything.
      if (!FileTypeResolver.isSupported(FileTypeResolver.resolve(currentFile.getFilePath(), currentFile.isDirectory()).getTypeName(), supportedTypes)) {
        return true;
      } else {
        // count is read before the toggle. With maxSelectCount 5 and five items checked, checking
        // a sixth is refused, but unchecking still passes. Special disks and a maxSelectCount of 0
        // or less impose no limit.
        if (!HiDiskCommonUtil.isSpecialDisk(mPickerType)
                && maxSelectCount > 0
                && count >= maxSelectCount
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

        Uri mUri = HiDiskCommonUtil.getShareUri(filePath, getContext(), named);
        if (mUri != null) {
            uriList.add(mUri);
        }
      }

      return HiDiskCommonUtil.buildShareIntent(uriList, named);
  }
}
