/*
 * Applies scan results for global search and for installed-package search to a weakly held
 * SearchFragment. A tag 1 message carries a Bundle with "Query", "List" (whose first element is
 * the result list), and "isGlobalSearch". Results for a query that differs from the search view's
 * current text are dropped. Global results are prepended to searchResultList and the search
 * activity is notified; other results fill the installed-package adapter through
 * applyApkScanResult.
 */
package app.search.handler;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SearchView;

import app.common.CommonUtil;
import app.filecache.ApkFileItem;
import app.log3.FileLog;
import app.res3.StringRes2;

import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.FileItem;

/**
 * 搜索结果处理类
 */
public class SearchScanHandler extends Handler {

    /**
     * 文件数据处理Fragment弱引用.
     */
    public WeakReference<SearchFragment> fragmentRef;

    /**
     * 直接操作Fragment.
     *
     * @param fragment .
     */
    public SearchScanHandler(SearchFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public final void applyApkScanResult(SearchFragment fragment, ArrayList<FileItem> apkList) {
        // The progress dialog is hidden first in every case. An empty query then hides the result
        // text and leaves the adapter unchanged.
        fragment.setSearchProgressDialog(View.GONE);
        if ("".equals(((SearchView) fragment.mSearchViewGlobal).getQuery().toString())) {
            fragment.setSearchResultVisible(false);
            return;
        }
        if (apkList != null && fragment.apkAdapter != null) {
            fragment.apkAdapter.setApkList(apkList);
            fragment.apkAdapter.notifyDataSetChanged();
        }
        fragment.setViewVisible(fragment.getCurrView(), true);
        fragment.setSearchResultVisible(true);
        int count;
        if (fragment.apkAdapter != null) {
            FileLog.info("SearchScanHandler", "doRefresh installApk count is " + fragment.apkAdapter.getCount());
            count = fragment.apkAdapter.getCount();
        } else {
            count = 0;
        }
        // A count of 0, including when no adapter exists, shows the empty view instead of the
        // count text.
        if (count == 0) {
            FileLog.info("SearchScanHandler", "doRefresh installApk count == 0");
            fragment.setSearchResultVisible(false);
            fragment.updateEmptyView();
        } else {
            fragment.mSearchResultTextView.setText(
                fragment.getResources().getQuantityString(StringRes2.search_result_new, count,
                    count));
            CommonUtil
                .announceForAccessibility(fragment.getResources()
                    .getQuantityString(StringRes2.search_result_new, count, count));
        }
    }

    /**
     * A detached fragment also makes the message invalid, as does a missing Bundle.
     */
    public boolean isMessageInvalid(Message msg, Fragment fragment) {
        return msg == null || msg.getData() == null || fragment == null
            || !fragment.isAdded();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        // Any invalid message clears the whole queue of this handler, not just the current
        // message.
        if (isMessageInvalid(msg, fragment)) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (!fragment.isGlobalSearch) {
            fragment.setCenterLoadingVisible(false);
        }
        if (msg.what == 1) {
            Bundle data = msg.getData();
            String query = data.getString("Query");
            ArrayList list = data.getParcelableArrayList("List");
            boolean isGlobal = data.getBoolean("isGlobalSearch");
            ArrayList subList = null;
            if (list != null && list.size() > 0) {
                subList = (ArrayList) list.get(0);
            }
            String queryStr = ((SearchView) fragment.mSearchViewGlobal).getQuery().toString();
            if (query != null && query.equals(queryStr)) {
                if (isGlobal) {
                    // The results go into searchResultList at index 0. applySearchResult receives
                    // a new empty list after the media second search flag is cleared.
                    if (subList != null && subList.size() > 0) {
                        ArrayList<FileItem> filteredList = new ArrayList<>();
                        fragment.searchResultList.addAll(0, subList);
                        fragment.mIsMediaSecondSearch = false;
                        fragment.applySearchResult(filteredList, query, false);
                    }
                    // The activity is notified even when the result list is absent or empty.
                    fragment.notifySearchActivity();
                } else {
                    applyApkScanResult(fragment, subList);
                }
            }
        }
    }
}
