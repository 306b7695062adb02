/*
 * Applies installed-APK search results from message type 1 to a SearchFragment that it holds
 * weakly. The bundle list wraps the APK list as its element 0, and a result counts only when its
 * query still equals the search box text. In global search the APKs are inserted at the front of
 * commonFileBeans and the global search message is then sent, so this step runs ahead of the rest
 * of the global search. Otherwise doRefresh fills the APK adapter and shows its count.
 */
package com.hihonor.honorcloud.presenter.file.handler.search;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchInstallAPKHandler extends Handler {
    private static final String TAG = "SearchScanHandler";

    /**
     * Weak, so queued messages do not keep a destroyed fragment alive.
     */
    private WeakReference<SearchFragment> mWeakRef;

    public SearchInstallAPKHandler(SearchFragment fragment) {
        mWeakRef = new WeakReference<>(fragment);
    }

    /**
     * True when the data or fragment is missing or the fragment is detached; handleMessage then
     * clears every queued message.
     */
    protected boolean invalidParameter(Message msg, Fragment fragment) {
        return msg == null || msg.getData() == null || fragment == null || !fragment.isAdded();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (invalidParameter(msg, fragment)) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        // Outside global search the center loading view is hidden for any valid message, before
        // the type is checked.
        if (!fragment.isGlobalSearch) {
            fragment.setCenterLoadingVisible(false);
        }
        switch (msg.what) {
        case 1:
            Bundle data = msg.getData();
            String query = data.getString("Query");
            ArrayList list = data.getParcelableArrayList("List");
            boolean isGlobalSearch = data.getBoolean("isGlobalSearch");
            ArrayList<InstalledApkCache> folderList = null;
            boolean hasList = (list != null && list.size() > 0);
            if (hasList) {
                folderList = (ArrayList<InstalledApkCache>) list.get(0);
            }
            if (query != null && query.equals(fragment.mSearchViewGlobal.getQuery().toString())) {
                if (isGlobalSearch) {
                    // The installed APKs are put in front of the global search results
                    if (folderList != null && folderList.size() > 0) {
                        ArrayList<CommonFileBean> arrayList = new ArrayList<>();
                        // Index 0 puts the APKs ahead of entries already gathered by the global
                        // search.
                        fragment.commonFileBeans.addAll(0, folderList);
                        fragment.mIsMediaSecondSearch = false;
                        fragment.setUIVisibleAfterSearch(arrayList,query,false);
                    }
                    // Sent whether or not APKs were found, so the global search continues after
                    // this step.
                    fragment.sendGlobalSearchMessage();
                } else {
                    doRefresh(fragment, folderList);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * With an empty search box only the result area is hidden. Otherwise the APKs are added to the
     * adapter and the view is shown; a count of 0 hides the results and resets the background,
     * while a count of n sets the plural text for n.
     */
    private void doRefresh(SearchFragment fragment, ArrayList<InstalledApkCache> folderList) {
        fragment.setSearchProgressDialog(View.GONE);
        if ("".equals(fragment.mSearchViewGlobal.getQuery().toString())) {
            fragment.setSearchResultVisible(false);
        } else {
            if (folderList != null && fragment.apkAdapter != null) {
                fragment.apkAdapter.addFileList(folderList);
                fragment.apkAdapter.notifyDataSetChanged();
            }
            fragment.setViewVisible(fragment.getCurrView(), true);
            fragment.setSearchResultVisible(true);
            int count = 0;
            if (null != fragment.apkAdapter) {
                FilesLogger.i(TAG, "doRefresh installApk count is " + fragment.apkAdapter.getCount());
                count = fragment.apkAdapter.getCount();
            }
            if (count == 0) {
                FilesLogger.i(TAG, "doRefresh installApk count == 0");
                fragment.setSearchResultVisible(false);
                fragment.resetBackground();
            } else {
                fragment.mSearchResultTextView.setText(
                        fragment.getResources().getQuantityString(R.plurals.search_result_new, count, count));
                CommonUtil.cavvReport(
                        fragment.getResources().getQuantityString(R.plurals.search_result_new, count, count));
            }
        }
    }
}
