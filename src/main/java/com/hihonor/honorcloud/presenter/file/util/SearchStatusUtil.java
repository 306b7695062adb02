/*
 * Tracks search progress as bit flags: updateSearchStatus ORs in the local bit 1 and the cloud bit
 * 2 until the value equals SEARCH_ALL_FINISH (3), and resetSearchStatus clears it for a new
 * search.
 */
package com.hihonor.honorcloud.presenter.file.util;

public class SearchStatusUtil {
    /**
     * invalid id
     **/
    public static final int INVALID_ID = -1;

    /**
     * 本地扫描完毕
     **/
    public static final int SEARCH_LOCAL_FINISH = 1;

    /**
     * 云端扫描完毕
     **/
    public static final int SEARCH_CLOUD_FINISH = 1 << 1;

    /**
     * 全部扫描完毕
     **/
    public static final int SEARCH_ALL_FINISH = SEARCH_LOCAL_FINISH + SEARCH_CLOUD_FINISH;

    private int mSearchStatus = 0;

    /**
     * Returns a fresh instance on each call, so callers that each call this method do not share
     * status.
     */
    public static SearchStatusUtil getInstance() {
        return new SearchStatusUtil();
    }

    public void resetSearchStatus() {
        mSearchStatus = 0;
    }

    public void updateSearchStatus(int searchStatus) {
        mSearchStatus = mSearchStatus | searchStatus;
    }

    public int getSearchStatus() {
        return mSearchStatus;
    }
}
