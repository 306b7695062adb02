/*
 * Holds search-related lists in static fields, so every caller shares one cache: cloud search
 * results, a first media list, the current list and file paths. Each setter for a bean list clears
 * the list it replaces before storing the new reference, so anyone still holding the old list sees
 * it emptied. setFilePathList simply replaces its list. getInstance returns one eagerly created
 * instance, although every member is static.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;

import java.util.ArrayList;

/**
 * 搜索帮助类，缓存搜索相关的列表
 *
 */

public class SearchHelper {
    private static final SearchHelper SEARCH_HELPER = new SearchHelper();

    private static ArrayList<CommonFileBean> mCloudSearchFileList;

    private static ArrayList<CommonFileBean> mFirstMediaList;

    private static ArrayList<CommonFileBean> currentList;

    private static ArrayList<String> filePathList;

    /**
     * 得到缓存的云端文件列表
     *
     * @return 云端文件列表
     */
    public static ArrayList<CommonFileBean> getCloudSearchCacheList() {
        return mCloudSearchFileList;
    }

    /**
     * 设置缓存的云端文件列表
     *
     * @param cloudSearchCacheList 云端文件列表
     */
    public static void setCloudSearchCacheList(ArrayList<CommonFileBean> cloudSearchCacheList) {
        // Passing in the list that is already cached clears it first, so the cache ends up holding
        // that same, now empty, list.
        if (SearchHelper.mCloudSearchFileList != null) {
            SearchHelper.mCloudSearchFileList.clear();
        }
        SearchHelper.mCloudSearchFileList = cloudSearchCacheList;
    }

    /**
     * 得到首先搜索的多媒体列表
     *
     * @return 多媒体列表
     */
    public static ArrayList<CommonFileBean> getFirstMediaList() {
        return mFirstMediaList;
    }

    /**
     * 设置首先搜索的多媒体列表
     *
     * @param firstMediaList 多媒体列表
     */
    public static void setFirstMediaList(ArrayList<CommonFileBean> firstMediaList) {
        if (SearchHelper.mFirstMediaList != null) {
            SearchHelper.mFirstMediaList.clear();
        }
        SearchHelper.mFirstMediaList = firstMediaList;
    }

    /**
     * 得到文件路径列表
     *
     * @return 文件路径列表
     */
    public static ArrayList<String> getFilePathList() {
        return filePathList;
    }

    /**
     * 得到当前列表
     *
     * @return 当前列表
     */
    public static ArrayList<CommonFileBean> getCurrentList() {
        return currentList;
    }

    /**
     * 设置当前列表
     *
     * @param mFileBeans 当前列表
     */
    public static void setCurrentList(ArrayList<CommonFileBean> mFileBeans) {
        if (SearchHelper.currentList != null) {
            SearchHelper.currentList.clear();
        }
        SearchHelper.currentList = mFileBeans;
    }

    /**
     * 设置文件路径列表
     *
     * @param list 文件路径列表
     */
    public static void setFilePathList(ArrayList<String> list) {
        // Unlike the other setters, the previous path list is not cleared, so earlier holders keep
        // its contents.
        SearchHelper.filePathList = list;
    }

    /**
     * 得到实例
     *
     * @return 搜索帮助类实例
     */
    public static SearchHelper getInstance() {
        return SEARCH_HELPER;
    }
}
