/*
 * Contract between a category-browsing view and the logic that queries for it. Query results
 * arrive through onQueryOk, onQueryFail or onQueryCancel, with the Message carrying the outcome.
 * The view exposes its adapters, activity, current folder and category indexes to the caller. It
 * also takes commands to show or hide loading and scan dialogs, refresh counts, restore or clear
 * recently deleted items, and report pull-refresh progress.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import android.app.Activity;
import android.os.Message;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.widget.ClassificationCombinationView;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.album.CategoryAdapter;
import app.album.ImagesSetAdapter;

public interface ICategoryView {

    void onQueryOk(Message msg);

    void onQueryFail(Message msg);

    void onQueryCancel(Message msg);

    void showLoadingProgressBar(int visibility);

    void setCategoryCounts(ClassificationCombinationView tv, Object pos);

    void setImagesChanged(boolean imagesChanged);

    void notifyQuickAccessData(ArrayList<SourceBean> datas);

    void notifyQuickAccessDataFromDB(ArrayList<SourceBean> datas);

    boolean canShowLoadingBar();

    CategoryEnum getCurrentCategoryItem();

    boolean isAdded();

    int getCategoryTypeIndex();

    FileListAdapter getmAdapter();

    ImagesSetAdapter getImagesSetAdapter();

    Activity getCurrActivity();

    CategoryAdapter getAppCategoryAdapter();

    File getCurrFolder();

    boolean isMainView();

    void handleOpenSpecialCatetory();

    /**
     * Setter paired with getLastFilteImageState below, so the implementation holds a single
     * boolean flag for both.
     */
    void setLastFilteImageState(boolean state);

    boolean getLastFilteImageState();
    int getRecentCategoryTypeIndex();
    ClassificationCombinationView[] getCategoryConbinationTextName();
    ClassificationCombinationView[] getCategoryConbinationTextNameLand();

    /**
     * Getter paired with setIsInitialed; the flag lives in the view, and callers both set and read
     * it.
     */
    boolean getIsInitialed();
    void setIsInitialed(boolean isInitialed);

    void updateUiAfterQuery();
    boolean isInMultiModel();
    void refresh();

    void dismissScanDialog();

    void reSetStorage(boolean isDeleteRootPath);

    void showScanDialog();

    void restoreInternalStorage();

    void moveDownloadFilesToNewPath();

    void queryFileCounts();

    void updateProgressBar(HashMap<String, Object> args);

    void initActionBar(String title, boolean isMainView);

    boolean isUnderSearch();

    void restoreRecentlyDelete(String path);

    void clearRecentlyDelete();

    void query();

    boolean isPullRefresh();

    void queryQuickAccessData();

    void showRefreshingProgressInfo(int size);

    /**
     * Takes the counts of items that succeeded and that failed during a refresh.
     */
    void showRefreshingResultInfo(int okNum, int failNum);

    void doneLoadingDataEnd(Message msg);
}
