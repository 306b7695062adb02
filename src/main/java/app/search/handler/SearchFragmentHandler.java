/*
 * Dispatches search messages to a weakly held SearchFragment, doing the reset here directly on the
 * fragment's fields. Code 4 cancels the running task and clears the query, result adapters and
 * deep-search flags. It also hides the empty, list, deep-search and progress views, then cancels
 * all pools. Code 5 starts a recent scan whose results go to the fragment's searchUiHandler rather
 * than to this handler. Codes 7 and 8 hide progress and cancel the task or the pools; any other
 * code is ignored.
 */
package app.search.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import app.file2.FileOperationManager;

import java.lang.ref.WeakReference;

/**
 * Handles search messages for a weakly referenced SearchFragment.
 */
public class SearchFragmentHandler extends Handler {
    public WeakReference<SearchFragment> fragmentRef;

    public SearchFragmentHandler(SearchFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment fragment = (fragmentRef == null) ? null : fragmentRef.get();
        if (fragment == null) {
            // The fragment has been collected, so everything still queued on this handler is
            // dropped.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (4 == msg.what) {
            // cancel the search and reset the result views
            FileOperationManager.getInstance().cancelTask();
            fragment.mQueryString = "";
            fragment.tempSearchContent = null;
            fragment.setSearchResultVisible(false);
            // Each adapter may not exist yet, so each is reset only when non-null; the rest of the
            // reset runs either way.
            if (fragment.mAdapter != null) {
                fragment.mAdapter.resetFileList();
                fragment.mAdapter.notifyDataSetChanged();
            }
            if (fragment.mSearchAdapter != null) {
                fragment.mSearchAdapter.clearFileList();
            }
            if (fragment.apkAdapter != null) {
                fragment.apkAdapter.clearList();
            }
            if (fragment.mRDAdapter != null) {
                fragment.mRDAdapter.clearData();
            }
            fragment.visibleEmptyContent(View.GONE);
            fragment.setViewVisible(fragment.getSearchListView(), false);
            fragment.mIsDeepSearch = false;
            fragment.mIsMediaSecondSearch = false;
            fragment.setDeepSearchVisibility(View.GONE);
            fragment.setSearchProgressDialog(View.GONE);
            FileOperationManager.getInstance().cancelAllPools();
        } else if (5 == msg.what) {
            // start a search for the query in msg.obj
            String input = (String) msg.obj;
            // The fragment's deep-search flag and source list are read at send time, so a later
            // code 4 reset does not change a scan already started.
            FileOperationManager.getInstance().startRecentScan(
                fragment.searchUiHandler, input, "all", true,
                fragment.mIsDeepSearch, false, fragment.mSourceBeans);
        } else if (7 == msg.what) {
            fragment.setSearchProgressDialog(View.GONE);
            FileOperationManager.getInstance().cancelTask();
        } else if (8 == msg.what) {
            fragment.setSearchProgressDialog(View.GONE);
            FileOperationManager.getInstance().cancelAllPools();
        }
    }
}
