/*
 * Drives a SearchFragment's search lifecycle from messages, holding the fragment weakly. Code 4
 * resets all search state and views. Code 5 starts a search whose results go to the fragment's own
 * searchHandler. Codes 7 and 8 hide the progress indicator and then cancel or stop the running
 * task.
 */
package com.hihonor.honorcloud.presenter.file.handler.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.presenter.file.logic.FileSearchManager;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;

public class AfterSearchHandler extends Handler {

    private static final String TAG = "AfterSearchHandler";

    private WeakReference<SearchFragment> mWeakRef;

    public AfterSearchHandler(SearchFragment fragment) {
        this.mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment mFragment = mWeakRef == null ? null : mWeakRef.get();
        if (mFragment == null) {
            // The fragment is gone, so every pending message and callback on the target handler is
            // discarded.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        // Reset: the running task is cancelled first and stopped last. In between, the query and
        // temporary content are cleared, each adapter that exists is emptied, and the result,
        // empty, deep-search and progress views are hidden.
        if (4 == msg.what) {
            FileSearchManager.getInstance().cancelTask();
            mFragment.mQueryString = "";
            mFragment.tempSearchContent = null;
            mFragment.setSearchResultVisible(false);
            if (mFragment.mAdapter != null) {
                mFragment.mAdapter.clearFileList();
                mFragment.mAdapter.notifyDataSetChanged();
            }
            if (mFragment.mSearchAdapter != null) {
                mFragment.mSearchAdapter.clearDataOnce();
            }
            if (mFragment.apkAdapter != null) {
                mFragment.apkAdapter.clear();
            }
            if (mFragment.mRDAdapter != null) {
                mFragment.mRDAdapter.clearData();
            }
            mFragment.visibleEmptyContent(View.GONE);
            mFragment.setViewVisible(mFragment.getSearchListView(), false);
            mFragment.mIsDeepSearch = false;
            mFragment.mIsMediaSecondSearch = false;
            mFragment.setDeepSearchVisibile(View.GONE);
            mFragment.setSearchProgressDialog(View.GONE);
            FileSearchManager.getInstance().stopTask();
        } else if (5 == msg.what) {
            // obj must be a String; anything else throws ClassCastException. The deep-search flag
            // is read from the fragment at send time, and code 4 resets it to false.
            String queryString = (String) msg.obj;
            FileSearchManager.getInstance().search(mFragment.searchHandler, queryString, "all", true,
                    mFragment.mIsDeepSearch, false, mFragment.mSourceBeans);
        } else if (7 == msg.what) {
            // 取消查询进度条
            mFragment.setSearchProgressDialog(View.GONE);
            // Codes 7 and 8 differ only in the call made here: cancelTask for 7, stopTask for 8.
            FileSearchManager.getInstance().cancelTask();
        } else if (8 == msg.what) {
            // 取消查询进度条
            mFragment.setSearchProgressDialog(View.GONE);
            FileSearchManager.getInstance().stopTask();
        }
    }

}
