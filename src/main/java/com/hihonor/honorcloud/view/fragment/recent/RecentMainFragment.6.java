package com.hihonor.honorcloud.view.fragment.recent;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.BottomTabListener;
import com.hihonor.honorcloud.common.presenter.interfaces.SearchListener;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.splitmode.view.widget.PXRecyclerView;
import com.hihonor.honorcloud.view.activity.hishare.IShareViewCallBack;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentTabRecyclerAdapter;
import com.hihonor.honorcloud.view.fragment.OriginalFileManager;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import app.filemanager.app.FileManagerApplication;
import app.cache2.RecentFileUtil;
import app.cloudfile.FileListManager;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.file2.FileHelper;
import app.filecache.FileCache;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.ui.menu.MenuHelper;
import model.FileItem;
import model.PackageRecord;
import app.res3.DimenResourceIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import source.FileTypeMatcher;
import filecache.FileStatistics;
import app.drive.cloud.UiHelper;
import util.FileViewHelper;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import views.ViewArray;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件(最近) fragment
 *
 */
public class RecentMainFragment extends FileBrowserFragment implements IShareViewCallBack,
        SearchListener, OriginalFileManager.OnFgResultListener, BottomTabListener,
        ShieldButtonClickListener, QueryFileStateManager.FileStateListener,
        RecentBaseRecyclerAdapter.OnMineBtnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback {
    /**
     * category
     */
    public CategoryEnum category = CategoryEnum.Unknown;
    /**
     * pending position
     */
    public int pendingPosition = -1;
    /**
     * first load
     */
    public boolean dataLoaded = false;
    /**
     * recent tab recycler adapter
     */
    public RecentTabRecyclerAdapter recentAdapter = null;
    /**
     * pxRecyclerView
     */
    public PXRecyclerView recyclerView = null;

    public int sortType = 1;

    public static String sLastTag;

    public HwToolbar toolbar;

    /**
     * Builds the overflow menu for the current multi-select state. No selection falls back to the
     * empty-file menu and exactly one selection to the single-select menu, so the rest only runs
     * for two or more items.
     */
    public final void procMultiSelectMenu(Menu menu, int others, int texts) {
        ArrayList<FileCache> arrayList = recentAdapter.getCheckedSelectedInMultiMode();
        if (arrayList == null || arrayList.isEmpty()) {
            procEmptyFileMenu(menu);
            return;
        }
        if (arrayList.size() == 1) {
            setupSingleSelectMenu(menu);
            return;
        }
        MenuHelper.setItemEnabled(menu, ResourceIds.menu_cut_button, false); //剪切仅支持单选
        MenuHelper.setGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_bookmark, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_copy_button, false);
        MenuHelper.setGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_always_copy_button, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_copy_button, false);
        // The texts and others counts decide which offline action is shown. Equal counts show
        // cancel-offline, and any difference shows always-download instead.
        if (texts != others) {
            MenuHelper.setItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
            MenuHelper.setItemVisible(menu, ResourceIds.menu_always_download_button, true);
        } else {
            MenuHelper.setItemVisible(menu, ResourceIds.menu_always_download_button, false);
            MenuHelper.setItemVisible(menu, ResourceIds.menu_cancel_offline_button, true);
        }
    }

    /**
     * Always returns true, so Enter is consumed even when nothing is opened. That includes multi
     * mode, secondary sources, more than one selected item and no focused position.
     */
    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        if (mIsInMultiMode || isFromSecondarySource) {
            return true;
        }

        int currentFocusPosition = -1;
        if (null == recyclerView) {
            return true;
        }
        if (null != selectionHelper) {
            if (selectionHelper.getSelectedList().size() > 1) {
                return true;
            }
        }
        if (null != selectionHelper && !selectionHelper.selectedIds.isEmpty()) {
            currentFocusPosition = selectionHelper.getFocusPosition();
        }

        if (-1 == currentFocusPosition) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null != layoutManager) {
            View view = layoutManager.findViewByPosition(currentFocusPosition);
            // The guide image is clicked in preference to the row, so Enter follows the same
            // adapter click path as a tap on that image.
            if (null != view) {
                View iconView = view.findViewById(ResourceIds.guide_image);
                if (iconView != null) {
                    recentAdapter.onClick(iconView);
                } else {
                    recentAdapter.onClick(view);
                }
            }
        }
        return true;
    }

    @Override
    public ViewGroup getCurrentViewGroup() {
        return recyclerView;
    }

    /**
     * get tip string res id
     *
     * @return tip string res id
     */
    public int getTitleResId() {
        return StringResources.recent;
    }

    /**
     * Cut is enabled first, but procMultiSelectMenu may disable it again when more than one item
     * is selected.
     */
    public void procMultiFileMenu(Menu menu, FileStatistics statistics) {
        int imageCount = statistics.getImageCount();
        int otherCount = statistics.getOtherCount();
        int textCount = statistics.getTextCount();
        MenuHelper.setItemEnabled(menu, ResourceIds.menu_cut_button, true);
        // With other files present, more images than others gives the empty-file menu and
        // otherwise the multi-select menu. With no other files, the detail menu is built and the
        // hides below override what it set.
        if (!(otherCount == 0)) {
            if (imageCount > otherCount) {
                procEmptyFileMenu(menu);
            } else {
                procMultiSelectMenu(menu, otherCount, textCount);
            }
        } else {
            procMutilFileMenuDetail(menu, statistics);

            MenuHelper.setItemVisible(menu, ResourceIds.menu_copy_button, false);

            MenuHelper.setItemVisible(menu, ResourceIds.menu_always_download_button, false);
            MenuHelper.setItemVisible(menu, ResourceIds.menu_save_as_button, false);
            MenuHelper.setItemVisible(menu, ResourceIds.menu_cancel_offline_button, false);
            MenuHelper.setItemVisible(menu, ResourceIds.menu_cloud_open_type, false);
        }
    }

    @Override
    public void updateFileList(ArrayList<FileCache> arrayList, String s) {
        super.updateFileList(arrayList, s);
    }

    /**
     * get tool bar title view
     * @return view
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public View getToolbarTitleView() {
        // Reads the private mTitleTextView field by reflection. getDeclaredField searches only the
        // toolbar's direct superclass, so a field declared further up is not found. Every failure
        // ends in null, logged rather than thrown.
        if (toolbar == null) {
            return null;
        }
        Class<?> tbClass = toolbar.getClass().getSuperclass();
        View title = null;
        try {
            if (tbClass == null) {
                return null;
            }
            Field f = tbClass.getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            Object mTitleTextView = f.get(toolbar);
            if (mTitleTextView instanceof View) {
                title = (View) mTitleTextView;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            FileLog.e("RecentMainFragment", "getTitleView error");
        }
        return title;
    }

    /**
     * proc open type online file
     */
    public final void procOpenTypeCloudFile() {
        FileItem file = getCurrentFileCache();

        if (file == null) {
            FileLog.e("RecentMainFragment", "procOpenTypeCloudFile filecache is null!");
            return;
        }

        // Opens only a downloaded file that has a local File. Anything else does nothing.
        if (file.isDownloaded() && file.getFile() != null) {
            FileViewHelper.getInstance().viewSelectedSingleFile(getActivity(), file.getFile(), null,
                    localDiskToast, 2, true, true);
        }
    }

    @Override
    public ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    @Override
    public Bundle getBundle4GlobalCollect() {
        // Secondary sources report support=false with no content. All other cases add the current
        // list content and support=true.
        if (!isFromSecondarySource) {
            Bundle collectBundle = getCurrentContent4GlobalCollect(getCurrentFileList());
            collectBundle.putBoolean("support", true);
            return collectBundle;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("support", false);
        return bundle;
    }

    @Override
    public FileCache getCurrentFileCache() {
        // With no pending position and a getImageCount() of exactly 1 on the checked count, the
        // first selected item is the current one. Otherwise the parent decides.
        if (-1 == pendingPosition) {
            RecentBaseRecyclerAdapter adapter = recentAdapter;
            if (adapter != null && adapter.getCheckedCountInMultiMode().getImageCount() == 1) {
                return (FileCache) recentAdapter.getSelected(0);
            }
        }
        return super.getCurrentFileCache();
    }

    @Override
    public List getFileBeanList() {
        // The list is ordered header views, then showing items, then footer views. It is null
        // without an adapter and empty when the adapter holds nothing.
        if (recentAdapter != null) {
            List list = new ArrayList<>();
            ViewArray headerViews = recentAdapter.getHeaderViews();
            ViewArray footerViews = recentAdapter.getFooterViews();
            if (headerViews != null) {
                for (int i = 0; i < headerViews.size(); i++) {
                    list.add(headerViews.valueAt(i));
                }
            }
            List showingItems = recentAdapter.mShowingItems;
            if (showingItems != null) {
                list.addAll(showingItems);
            }
            if (footerViews != null) {
                for (int i = 0; i < footerViews.size(); i++) {
                    list.add(footerViews.valueAt(i));
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public int getGridTextViewMaxWidth() {
        return -1;
    }

    @Override
    public Object getItem(int position) {
        if (null != recentAdapter) {
            return recentAdapter.getItem(position);
        }
        return null;
    }

    @Override
    public int getListTextViewMaxWidth() {
        // Subtracts cs_12_dp four times plus the icon, vertical margin, svg and dp_14 sizes. The
        // result is not clamped, so before layout (width 0) it is negative.
        int width = recyclerView.getWidth();
        Resources resources = getResources();
        int margin = DimenResourceIds.cs_12_dp;
        return width - resources.getDimensionPixelSize(margin) - resources.getDimensionPixelSize(margin)
                - resources.getDimensionPixelSize(DimenResourceIds.rectification_archive_icon_img_width)
                - resources.getDimensionPixelSize(margin)
                - resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalXL)
                - resources.getDimensionPixelSize(DimenResourceIds.svg_12dp_size)
                - resources.getDimensionPixelSize(DimenResourceIds.dp_14)
                - resources.getDimensionPixelSize(margin);
    }

    /**
     * Results delivered to this listener are ignored.
     */
    @Override
    public void getResult(int requestCode, int resultCode, Intent intent) {}

    @Override
    public View getTipView(View itemView) {
        // items showing a guide image get no tip view
        if (itemView.findViewById(ResourceIds.guide_image) != null) {
            return null;
        }

        return super.getTipView(itemView);
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void setMaxFileNum(int maxFileNum) {
        // Skipped while the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        super.setMaxFileNum(maxFileNum);
    }

    /**
     * Group headers open the group's source page, and file items open or report the file. Any
     * other item type is ignored.
     */
    public final void handleRecentOnClick(int position, View clickedView) {
        Object object = recentAdapter.getItem(position);
        if (object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            // Header clicks are ignored while hasMoreItems() is true.
            if (hasMoreItems()) {
                return;
            }

            sortType = position;
            RecentBaseRecyclerAdapter.GroupHeaderItem headerItem
                    = (RecentBaseRecyclerAdapter.GroupHeaderItem) object;

            Activity activity = getActivity();
            PackageRecord packageRecord = headerItem.getPackageRecord();

            int groupType = -1;
            String packagePath = null;
            String packageName = null;
            if (packageRecord != null) {
                ArrayList<FileCache> fileCacheList = packageRecord.getFileList();
                if (fileCacheList != null && !fileCacheList.isEmpty()) {
                    ReportUtil.reportFileNumberCount(fileCacheList.size());
                }
                packageName = packageRecord.getPackageName();
                packagePath = packageRecord.getPath();
                // Static, so the last clicked group's first file path is shared by every instance
                // and sent as card_first_file.
                sLastTag = HiDiskCommonUtil.getFirstFilePath(packageRecord);
                groupType = packageRecord.getCardType();
            }
            // A record without a package name is routed by source name. "Netdisk" goes to the card
            // handler, and an empty source name stops here.
            if (TextUtils.isEmpty(packageName)) {
                String sourceName = headerItem.getPackageRecord().getSourceName();
                if ("Netdisk".equals(sourceName)) {
                    onRecentCardClick(packageRecord);
                    return;
                }

                if (TextUtils.isEmpty(sourceName)) {
                    FileLog.e("RecentMainFragment", "handleRecentOnClick: path isEmpty");
                    return;
                }

                sourceName = HiDiskCommonUtil.resolveSourcePackage(sourceName);
                SourceBean sourceBean =
                        new SourceBean();
                // Paths under /storage/emulated/<user id> followed by MY_FILE_SUFFIX get the
                // localized my_file name. Other paths keep the record's display name.
                if (packagePath != null && packagePath
                        .startsWith("/storage/emulated/" + AppInfo2.getUserId()
                                + ConfigConstants.MY_FILE_SUFFIX)) {
                    sourceBean.setDisplayName(getString(StringResources.my_file));
                } else {
                    sourceBean.setDisplayName(packageRecord.getDisplayName());
                }
                sourceBean.setPkgName(sourceName);

                ArrayList<String> path = new ArrayList<>();
                path.add(sourceName);
                sourceBean.setSourceFolder(path);

                sourceBean.setIsInstalled(true);

                Intent contentIntent = new Intent();
                contentIntent.setClass(getActivity(),
                        UiHelper.getSourceDetailClass(contentIntent, mFrom, launchType));
                contentIntent.putExtra("type", 1);
                contentIntent.putExtra("common_source_detail_data", sourceBean);
                contentIntent.putExtra("card_first_file", sLastTag);
                contentIntent.putExtra("card_type", groupType);
                contentIntent.putExtra("open_from", "RecentMainFragment");
                // In split mode outside secondary pick mode, the detail page replaces the main
                // fragment via launchWithIntent. Otherwise a new activity starts.
                if (!this.isSecPickMode && LayoutUtils.isSplitMode) {
                    contentIntent.putExtra("FRAGMENT_TYPE", 5);
                    contentIntent.putExtra("FRAGMENT_REMOVE_STACK", true);
                    contentIntent.putExtra("FRAGMENT_MAIN_VIEW", true);
                    fillIntentExtras(contentIntent);
                    launchWithIntent(contentIntent);
                } else {
                    fillIntentExtras(contentIntent);
                    startActivity(contentIntent);
                }
                postDelayedRefresh();
                return;
            }

            SourceBean sourceBean =
                    (SourceBean) FileTypeMatcher.getSourceBeanMap().get(packageName);

            // The two browser package names fall back to each other's source entry. If neither is
            // registered, the click is dropped with a log.
            if (null == sourceBean) {
                if ("com.hihonor.baidu.browser".equals(packageName)) {
                    sourceBean =
                            (SourceBean) FileTypeMatcher.getSourceBeanMap().get("com.honor.browser");
                }
                if ("com.honor.browser".equals(packageName)) {
                    sourceBean =
                            (SourceBean) FileTypeMatcher.getSourceBeanMap().get("com.hihonor.baidu.browser");
                }

                if (null == sourceBean) {
                    FileLog.e("RecentMainFragment", "quick access click source bean is null ");
                    return;
                }
            }

            boolean isInstalled = sourceBean.isInstalled();

            Intent contentIntent = new Intent();
            contentIntent.setClass(activity, UiHelper.getFileListClass(contentIntent, mFrom, launchType));

            fillIntentExtras(contentIntent);
            HiDiskCommonUtil
                    .applyInstantShareName(packageRecord, sourceBean, packageName,
                            isInstalled);
            sourceBean.setDisplayName(packageRecord.getDisplayName());

            Intent intent = new Intent();
            intent.setClass(getActivity(), UiHelper.getSourceDetailClass(intent, mFrom, launchType));
            intent.putExtra("type", 1);
            intent.putExtra("common_source_detail_data", sourceBean);
            intent.putExtra("card_first_file", sLastTag);
            intent.putExtra("card_type", groupType);
            intent.putExtra("open_from", "RecentMainFragment");
            if (!this.isSecPickMode && LayoutUtils.isSplitMode) {
                intent.putExtra("FRAGMENT_TYPE", 5);
                intent.putExtra("FRAGMENT_REMOVE_STACK", true);
                intent.putExtra("FRAGMENT_MAIN_VIEW", true);
                fillIntentExtras(intent);
                launchWithIntent(intent);
            } else {
                fillIntentExtras(intent);
                startActivity(intent);
            }
            postDelayedRefresh();
            return;
        }
        if (object instanceof FileCache) {
            FileCache item = (FileCache) object;
            File file = item.getFile();
            if (null == file) {
                return;
            }
            // The report event differs only in its source value, which depends on hasMoreItems().
            if (hasMoreItems()) {
                ReportUtil.reportSourceSuffix(mReportParamManager.newEvent(990360023)
                        .addParam("source", 12)
                        .addParam("suffix", FileDisplayUtils.getFileExtension(item.getFileName())));
            } else {
                ReportUtil.reportSourceSuffix(mReportParamManager.newEvent(990360023)
                        .addParam("source", 1)
                        .addParam("suffix", FileDisplayUtils.getFileExtension(item.getFileName())));
            }
            // Only in the hasMoreItems() state does a folder open as a file list, with request
            // code 1. Every other file goes to onFileClick.
            if (hasMoreItems() && file.isDirectory()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UiHelper.getFileListClass(intent, mFrom, launchType));
                intent.putExtra("curr_dir", item.getFile().getPath());
                fillIntentExtras(intent);
                startActivitySafely(intent, 1);
                return;
            }

            onFileClick(position, clickedView, item);
        }
    }

    public final void onFileListUpdated(FileListManager managerWrapper) {
        // At the end cursor position, cursor and progress are reset to -1 and mAdapter is
        // notified. In both branches the adapter files are refreshed only when no pending position
        // is set.
        if (managerWrapper.getCursorPos() == ConfigConstants.getCursorEndPos()) {
            managerWrapper.setCursorPos(-1);
            managerWrapper.setLoadProgress(-1);

            if (pendingPosition == -1) {
                refreshAdapterFiles();
            }

            if (null != mAdapter) {
                mAdapter.notifyDataChanged();
            }
        } else {
            if (pendingPosition == -1){
                refreshAdapterFiles();
            }
        }
    }

    public final void procPrintMenu(Menu menu) {
        ArrayList checkedList = getMultiChoiceAdapter().getCheckedSelectedInMultiMode();
        // printing is offered only when every selected file is printable
        boolean allPrintable = false;
        if (checkedList != null && checkedList.size() > 0) {
            allPrintable = true;
            for (Object checked : checkedList) {
                if (!HiDiskCommonUtil.isPrintable((FileCache) checked)) {
                    allPrintable = false;
                    break;
                }
            }
        }
        // The print item needs sort position other than 11, print support on the device and an
        // all-printable, non-empty selection.
        if (getCurrSortPosition() != 11 && HiDiskCommonUtil.isPrintSupported(getActivity()) && allPrintable) {
            MenuHelper.setItemVisible(menu, ResourceIds.menu_printorpdf, true);
            setMenuDesc(menu);
        } else {
            MenuHelper.setItemVisible(menu, ResourceIds.menu_printorpdf, false);
        }
    }

    /**
     * Only reached with exactly one checked item, so getSelected(0) is that item. The privacy item
     * is reset to visible and unchecked before the per-file passes, and updateSingleFileMenu runs
     * after procSingleFileMenu so it has the last word.
     */
    public final void setupSingleSelectMenu(Menu menu) {
        MenuHelper.setGroupVisible(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setGroupEnabled(menu, ResourceIds.menu_group_multi, true);
        MenuHelper.setGroupVisible(menu, ResourceIds.menu_group_multisingle_overflow, true);
        MenuHelper.setGroupEnabled(menu, ResourceIds.menu_group_multisingle_overflow, true);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_open_folder_button, false);
        MenuHelper.setItemVisible(menu, ResourceIds.menu_set_to_privacy, true);
        MenuHelper.setItemChecked(menu, ResourceIds.menu_set_to_privacy, false);
        FileCache selected = (FileCache) recentAdapter.getSelected(0);
        if (selected != null) {
            procSingleFileMenu(menu, selected);
            updateSingleFileMenu(menu, selected);
        }
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        mCurrFolder = new File(ConfigConstants.getRootPath());

        Intent recentIntent = new CloudSafeIntent(getActivity().getIntent());
        // -1 means no pending position. Several paths skip adapter refresh or single-selection
        // lookup while it is set.
        pendingPosition = recentIntent.getIntExtra("NameClsIndex", -1);

        rootDisplayName = getString(StringResources.phone);

        FileHelper.setStorageMode(1);
        // dataLoaded holds whether the recent scan is empty, which the log reports as isFirstLoad.
        dataLoaded = RecentFileUtil.isRecentScanEmpty();
        FileLog.i("RecentMainFragment", "isFirstLoad: " + dataLoaded);

        // Receivers are registered last, after folder, pending position and storage mode are set.
        registerReceivers();
    }

    // init report param
    @Override
    public void initReportParam() {
        // do nothing
    }

    @Override
    public boolean isNeedStartPickPath() {
        return true;
    }

    public final void viewImageOrVideo(String title, int position, int clickX, int clickY,
            int page, View transitionView) {
        // Walks back from page to the nearest group header. For example, starting at 5 with a
        // header at 3, it reads 5, 4, 3 and stops. It stops after reading index 0, and if that is
        // no header nothing is opened.
        Object object = recentAdapter.getItem(page);
        while (!(object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem)) {
            object = recentAdapter.getItem(--page);
            if (page <= 0) {
                break;
            }
        }
        if (object instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            PackageRecord packageRecord =
                    ((RecentBaseRecyclerAdapter.GroupHeaderItem) object).getPackageRecord();
            FileManagerApplication.getInstance().disableAll();
            ArrayList<FileCache> checkedFileList = new ArrayList<>();
            if (null != recentAdapter) {
                checkedFileList = recentAdapter.getCheckedSelectedInMultiMode();
            }

            // The viewer always receives the whole group's file list. Only position 6 outside
            // secondary sources uses the animated viewer from the click point.
            if (isFromSecondarySource || position != 6) {
                boolean isOperatorEnable = true;
                viewImageOrVideoForRecent(getActivity(), packageRecord.getFileList(), title,
                        "file_view_from_local", mFrom, viewMode,
                        checkedFileList, isOperatorEnable, recentViewListener);
            } else {
                int[] clickedLocation = { clickX, clickY };
                viewImageOrVideoWithAnimation(getActivity(), clickedLocation,
                        packageRecord.getFileList(), transitionView, checkedFileList,
                        createViewOptions(title, true));
            }
        }
    }

    public final void onItemClick(View itemView, int position, boolean isChecked, boolean fromKey,
            boolean continueClick) {
        // Set before the null check, so a click with no adapter still updates dragCancelled.
        dragCancelled = !isChecked;
        if (null == recentAdapter) {
            return;
        }

        if (HiDiskCommonUtil.isFeatureEnabled()) {
            // The split action bar background is reset to false and set true only while
            // hasMoreItems() is true.
            HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), false);
            if (hasMoreItems()) {
                HiDiskCommonUtil.setSplitActionBarBackground(getActivity(), true);
            }
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBar());
        }

        // Handlers run in a fixed order, and the first one that consumes the click ends it. They
        // go pick handling, file-manage guide, then guide item, before the normal click.
        if  (handleItemClick(position)) {
            return;
        }

        if (recentAdapter.isFromPick()) {
            if (handleItemLongClick(itemView, position)) {
                return;
            }
        } else if (recentAdapter.isFromSecPick()) {
            if (itemView instanceof HwCheckBox) {
                handleItemLongClickForSecPick(itemView, position);
                return;
            }
        }

        if (checkFileManageGuide(position)) {
            return;
        }

        if (handleGuideItemClick(position)) {
            return;
        }

        if (mIsInMultiMode && !isFromSecondarySource) {
            onItemCheckChanged(itemView, position, isChecked, fromKey, continueClick);
        } else {
            if (isClickDisabled) {
                return;
            }
            // Rapid repeated clicks are dropped.
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            handleRecentOnClick(position, itemView);
        }
    }

    @Override
    public void refreshOnResume() {
        if (category == null) {
            return;
        }
        // The query runs before the parent refresh.
        query();
        super.refreshOnResume();
    }
}
