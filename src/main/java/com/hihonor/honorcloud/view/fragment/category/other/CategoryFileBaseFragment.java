package com.hihonor.honorcloud.view.fragment.category.other;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;

import java.io.File;
import java.util.ArrayList;

import app.filecache.FileCache;

/**
 * Base of the screens that list the files of one category (images, videos, audio, documents,
 * archives, packages). It keeps the category, the list view and what the category screens share
 * across instances.
 */
public abstract class CategoryFileBaseFragment extends FileBrowserFragment {
    /** Set when the cached category data must be dropped before the next query shows. */
    private static boolean sNeedCleanData;

    /** The category shown. */
    public CategoryEnum category = CategoryEnum.Unknown;

    /** The category as reported; the same value as category. */
    public CategoryEnum mCategoryType = CategoryEnum.Unknown;

    public static boolean isNeedCleanData() {
        return sNeedCleanData;
    }

    public static void setNeedCleanData(boolean needCleanData) {
        sNeedCleanData = needCleanData;
    }

    public void setCategory(CategoryEnum categoryEnum) {
        category = categoryEnum;
        mCategoryType = categoryEnum;
    }

    /** The view that lists the category's files. */
    public View getContentListView() {
        return getCurrView();
    }

    public FileListAdapter getmAdapter() {
        return mAdapter;
    }

    /** A card was removed: its files leave the list. */
    public void doAfterCardUnmount(String path) {
        if (mAdapter != null && path != null) {
            ArrayList<FileCache> removed = new ArrayList<>();
            for (FileCache file : mAdapter.getFileList()) {
                if (file.getFilePath() != null && file.getFilePath().startsWith(path)) {
                    removed.add(file);
                }
            }
            mAdapter.removeItems(removed);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Results that the preload prepared for this category arrive; the list is queried again. */
    public void handlePreloadResult(Message message, int categoryIndex) {
        query();
    }

    public void handleUpdateResult(Message message) {
        setNeedCleanData(true);
    }

    public void refreshAfterUpdate() {
        query();
    }

    public void hideScrollBar() {
        AbsListView view = getCurrView();
        if (view != null) {
            view.setVerticalScrollBarEnabled(false);
        }
    }

    public void showScrollBar() {
        AbsListView view = getCurrView();
        if (view != null) {
            view.setVerticalScrollBarEnabled(true);
        }
    }

    /** The folder whose hash marks this category's query results. */
    public File getCurrFolder() {
        return mCurrFolder;
    }
}
