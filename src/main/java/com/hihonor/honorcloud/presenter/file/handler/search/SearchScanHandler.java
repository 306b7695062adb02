/*
 * Routes folder-scan results to a SearchFragment held weakly: type 2 carries normal files, 7
 * installed APKs and 34 files from a source folder. A result is used only if the fragment is
 * added, arg1 equals its mCategoryTypeIndex and arg2 equals the tag of the current request. That
 * tag is the current folder's hashCode for types 2 and 7, and the hashCode of the fragment's
 * searchScanHandler for type 34, so results from a switched folder or category are dropped. A
 * non-empty list goes to searchNormalItem or searchInstalledItem; an empty one only refreshes the
 * UI.
 */
package com.hihonor.honorcloud.presenter.file.handler.search;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchScanHandler extends Handler {
    private static final String TAG = "SearchScanHandler";

    /**
     * Weak, so a pending scan result does not keep a destroyed fragment alive.
     */
    private WeakReference<SearchFragment> mFragment;

    public SearchScanHandler(SearchFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment fragment = mFragment == null ? null : mFragment.get();
        // The fragment has been collected, so every pending message and callback on this handler
        // is removed.
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 2:
                handleQueryOk(fragment, msg);
                break;
            case 7:
                handleInstalledApkQueryOk(fragment, msg);
                break;
            case 34:
                handleSourceQueryOk(fragment, msg);
                break;
            default:
                break;
        }
    }

    private void handleInstalledApkQueryOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FilesLogger.i(TAG, "handleInstalledApkQueryOk fragment is not attached");
            return;
        }
        // Ignore results of a query for another folder
        if(fragment.mCurrFolder.hashCode() != msg.arg2){
            return;
        }
        // A null obj or another category index drops the message without any UI update.
        if (msg.obj != null && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList<InstalledApkCache> installedApkCaches = (ArrayList<InstalledApkCache>) msg.obj;
            if (installedApkCaches != null && installedApkCaches.size() > 0) {
                fragment.searchInstalledItem(installedApkCaches);
            } else {
                fragment.updateUiAfterSearch();
            }
        }
    }

    private void handleQueryOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FilesLogger.i(TAG, "handleQueryOk fragment is not attached");
            return;
        }
        // Ignore results of a query for another folder
        if(fragment.mCurrFolder.hashCode() != msg.arg2){
            return;
        }
        // A null obj or another category index drops the message without any UI update.
        if (msg.obj != null && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList<CommonFileBean> commonFileBeans = (ArrayList<CommonFileBean>) msg.obj;
            if (commonFileBeans != null && commonFileBeans.size() > 0) {
                fragment.searchNormalItem(commonFileBeans);
            } else {
                fragment.updateUiAfterSearch();
            }
        }
    }

    private void handleSourceQueryOk(SearchFragment fragment, Message msg) {
        if (!fragment.isAdded()) {
            FilesLogger.i(TAG, "handleSourceQueryOk fragment is not attached");
            return;
        }
        // Needs a source folder to be selected, and the request tag must match this fragment's
        // searchScanHandler.
        if (fragment.mCurrentSourceBean != null && fragment.mCurrentSourceBean.getSourceFolder() != null
                && fragment.searchScanHandler.hashCode() == msg.arg2 && msg.obj != null
                && msg.arg1 == fragment.mCategoryTypeIndex) {
            ArrayList<CommonFileBean> commonFileBeans = (ArrayList<CommonFileBean>) msg.obj;
            if (commonFileBeans.size() > 0) {
                fragment.searchNormalItem(commonFileBeans);
            } else {
                fragment.updateUiAfterSearch();
            }
        }
    }
}
