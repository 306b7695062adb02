/*
 * Applies search messages from background work to a search fragment that is held through a weak
 * reference. handleMessage dispatches by what: code 1 is either forwarded to the hosting
 * SearchActivity or passed to handleSearchResult, code 3 goes to handleQueryResult, and code 5
 * goes to handleRemoveResult. Results are applied only when the query carried in the Bundle equals
 * the current text of the fragment's global search view, so replies to an earlier query are
 * dropped. The helpers read and change the fragment's fields directly (adapters, searchResultList,
 * search flags) and end by updating the result count text, the progress and deep-search views, and
 * accessibility announcements.
 */
package app.search.handler;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;

import app.common.CommonUtil;
import app.file2.FileOperationManager;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.util3.PageStackManager;
import app.util3.ReportUtil;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchFileAdapter;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 搜索结果处理类
 */
public class SearchHandler extends Handler {

    /**
     * 文件数据处理Fragment弱引用.
     */
    public WeakReference<Fragment> fragmentRef;

    /**
     * 直接操作Fragment.
     *
     * @param fragment .
     */
    public SearchHandler(Fragment fragment) {
        // A weak reference lets the fragment be collected while messages are still queued;
        // handleMessage checks for that case before doing any work.
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 判断消息是否合法.
     *
     * @param data     Message中的Bundle
     * @param fragment 文件数据处理Fragment
     * @return true/false
     */
    public boolean isInvalidArgs(Bundle data, Fragment fragment) {
        // True when either the message Bundle or the fragment is null; callers then return without
        // touching the fragment.
        return data == null || fragment == null;
    }

    /**
     * 域内全局搜索(inner global search)且搜索框有值.
     *
     * @param fragment .
     * @return true/false
     */
    public boolean hasGlobalQuery(@NonNull SearchFragment fragment) {
        // False when the inner global search flag is off or when the global search view holds an
        // empty query; true only when both hold.
        return fragment.mIsInnerGlobalSearch && !"".equals(
            ((SearchView) fragment.mSearchViewGlobal).getQuery().toString());
    }

    /**
     * Returns null when the reference was cleared or when the held fragment is not a
     * SearchFragment, and callers receive that null as their fragment argument.
     */
    public final SearchFragment getFragment() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * 如果搜索框字符为空, 重置搜索结果TextView、空视图、进度框状态, 重新通知搜索适配器刷新.
     *
     * @param fragment .
     * @return true if 搜索框为空
     */
    public final boolean resetIfQueryEmpty(SearchFragment fragment) {
        // For an empty query this shows the empty view, hides the result text and progress, and
        // redraws the search adapter. Returning true lets handleSearchResult skip the result count
        // text.
        if ("".equals(((SearchView) fragment.mSearchViewGlobal).getQuery().toString())) {
            fragment.updateEmptyView();
            fragment.setSearchResultVisible(false);
            fragment.setSearchProgressDialog(View.GONE);
            if (fragment.mSearchAdapter != null) {
                fragment.mSearchAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * 唯一标识相同才是正确消息.
     *
     * @param key 唯一标识
     * @param tag what
     * @return true if 相同
     */
    public final boolean isUniqueKeyValid(String key, int tag) {
        // Only tag 3 carries a key to check, and it must equal the current FileOperationManager
        // task id, so replies from a replaced task are rejected; every other tag passes.
        if (3 == tag) {
            return FileOperationManager.getInstance().getTaskId().equals(key);
        }
        return true;
    }

    /**
     * doRefresh.
     *
     * @param preCount 删除前adapter count
     * @param fragment Fragment
     */
    public void refreshAdapterCount(int preCount, SearchFragment fragment) {
        if (fragment == null) {
            return;
        }
        SearchFileAdapter searchAdapter = fragment.mSearchAdapter;
        InstalledApkListAdapter apkAdapter = fragment.apkAdapter;
        FileListAdapter adapter = fragment.mAdapter;
        CategoryEnum curItem = fragment.mCategoryEnumItem;
        // The installed-package adapter is chosen only when the current category is AppInstallApk
        // and that adapter exists.
        boolean apkFlag =
            curItem != null && curItem == CategoryEnum.AppInstallApk && apkAdapter != null;
        // The adapter is picked in priority order: the search adapter during global search without
        // recent search, then the installed-package adapter, then the file list adapter.
        // afterCount stays 0 when none applies.
        boolean searchViewFlag = fragment.isGlobalSearch && getFragment().mWithoutRecentSearch
            && searchAdapter != null;
        int afterCount = 0;
        if (searchViewFlag) {
            afterCount = searchAdapter.getCount();
        } else if (apkFlag) {
            afterCount = apkAdapter.getCount();
        } else if (adapter != null) {
            afterCount = adapter.getCount();
        }
        // A preCount of 0 or less does nothing. Example: preCount 5 and afterCount 3 notifies the
        // chosen adapter and rebuilds the titles, while preCount 5 and afterCount 5 only updates
        // search visibility.
        if (preCount > 0) {
            if (preCount != afterCount) {
                if (searchViewFlag) {
                    searchAdapter.notifyDataSetChanged();
                } else if (apkFlag) {
                    apkAdapter.notifyDataSetChanged();
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                updateTitles(fragment);
            } else {
                fragment.updateSearchVisibility();
            }
        }
    }

    /**
     * 是否是空搜索结果; 深度搜索时将已有文件列表合并到结果前部.
     *
     * @param fragment .
     * @param subList  ArrayList.
     * @return true/false
     */
    public final boolean isEmptyResult(SearchFragment fragment, ArrayList subList) {
        // Outside deep search, a list of size 0 counts as empty unless a media second search is
        // running, and a null list is not empty. In deep search the adapter's current files are
        // inserted at index 0 of subList, in place, and the result is always false.
        if (!fragment.mIsDeepSearch) {
            if (!fragment.mIsMediaSecondSearch && subList != null && subList.size() < 1) {
                return true;
            }
        } else if (subList != null && fragment.mAdapter != null) {
            subList.addAll(0, fragment.mAdapter.getFileList());
        }
        return false;
    }

    /**
     * 处理域间全部搜索, 域内全局搜索.
     *
     * @param fragment     .
     * @param isGlobal     true 域间, false 域内
     * @param filteredList List.
     * @return true 域间, false 域内
     */
    public final boolean applyResults(SearchFragment fragment, boolean isGlobal,
        ArrayList<FileCache> filteredList) {
        // Global results set the state to 1 and append to searchResultList. The adapter is
        // refilled and the deep-search entry shown only if getSearchState then reports 3. The
        // method returns true so the caller stops there.
        if (isGlobal) {
            fragment.setSearchState(1);
            if (filteredList != null) {
                fragment.searchResultList.addAll(filteredList);
            }
            if (fragment.getSearchState() == 3) {
                fragment.updateAdapterList(fragment.searchResultList);
                fragment.setDeepSearchVisibility(View.VISIBLE);
            }
            fragment.finishSearchUpdate();
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If the fragment was collected, every pending callback and message of this handler is
        // cleared, so nothing further is delivered.
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        int tag = msg.what;
        switch (tag) {
            case 1:
                Bundle data = msg.getData();
                if (isInvalidArgs(data, fragment)) {
                    return;
                }
                // When "search_update_tab_activity" is true, the whole message goes to the host
                // activity, but only if it is a SearchActivity; otherwise it is ignored.
                boolean updateTab = data.getBoolean("search_update_tab_activity", false);
                if (updateTab) {
                    if (fragment.getActivity() instanceof SearchActivity) {
                        ((SearchActivity) fragment.getActivity()).handleSearchBundle(msg);
                    }
                } else {
                    handleSearchResult(data, getFragment());
                }
                break;
            case 3:
                handleQueryResult(msg, getFragment());
                break;
            case 5:
                handleRemoveResult(msg, getFragment());
                break;
            default:
                break;
        }
    }

    /**
     * With showScanning set, the scanning text appears when neither deep nor media second search
     * is running; without it, inner global search must also be on. Otherwise a size above 0 shows
     * the plural count (size 4 formats search_result_new with quantity 4), while size 0 hides the
     * text but still announces the count string.
     */
    public final void showResultText(SearchFragment fragment, int size, boolean showScanning) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        Resources resources = fragment.getResources();
        if (resources == null) {
            return;
        }
        boolean showScanningText;
        if (showScanning) {
            showScanningText = !fragment.mIsDeepSearch && !fragment.mIsMediaSecondSearch;
        } else {
            showScanningText = !fragment.mIsDeepSearch && !fragment.mIsMediaSecondSearch
                && fragment.mIsInnerGlobalSearch;
        }
        fragment.setSearchResultVisible(true);
        if (showScanningText) {
            fragment.mSearchResultTextView.setText(resources.getString(
                StringResources.category_searching_text));
            CommonUtil.announceForAccessibility(resources.getString(
                StringResources.category_searching_text));
        } else if (size > 0) {
            fragment.mSearchResultTextView.setText(
                resources.getQuantityString(StringRes2.search_result_new, size, size));
            CommonUtil.announceForAccessibility(
                resources.getQuantityString(StringRes2.search_result_new, size, size));
        } else {
            fragment.setSearchResultVisible(false);
            CommonUtil
                .announceForAccessibility(
                    resources.getQuantityString(StringRes2.search_result_new, size, size));
        }
    }

    /**
     * When isWaiting is true, this is visible unless a deep search is running; when it is false,
     * it also needs inner global search with a non-empty query. If visible, a media second search
     * shows the deep-search entry instead of the progress dialog, and otherwise the progress
     * dialog is shown. If not visible, both are hidden.
     */
    public final void updateProgressVisibility(SearchFragment fragment, boolean isWaiting) {
        boolean isVisible;
        if (isWaiting) {
            isVisible = !fragment.mIsDeepSearch;
        } else {
            isVisible = fragment.mIsInnerGlobalSearch && !"".equals(
                ((SearchView) fragment.mSearchViewGlobal).getQuery().toString()) && !fragment.mIsDeepSearch;
        }
        if (isVisible) {
            if (!fragment.mIsMediaSecondSearch) {
                fragment.setDeepSearchVisibility(View.GONE);
                fragment.setSearchProgressDialog(View.VISIBLE);
            } else {
                fragment.setDeepSearchVisibility(View.VISIBLE);
                fragment.setSearchProgressDialog(View.GONE);
            }
        } else {
            fragment.setDeepSearchVisibility(View.GONE);
            fragment.setSearchProgressDialog(View.GONE);
        }
    }

    /**
     * The title uses the page stack item count when PageStackManager is enabled, and the checked
     * count otherwise.
     */
    public final void updateTitles(SearchFragment fragment) {
        int count = fragment.getAdapterCount();
        if (PageStackManager.getInstance().isEnabled()) {
            fragment.updateFilePickerTitle(PageStackManager.getInstance().getItemCount());
        } else {
            fragment.updateMultiModeTitle(fragment.getCheckedCount());
        }
        // With no items left, picker and multi-mode states are cancelled before the update
        // finishes. Otherwise the options menu is rebuilt and the count text is refreshed from the
        // adapter count.
        if (count == 0) {
            if (fragment.isFilePick() || fragment.isFileSecPick() || fragment.mIsInMultiMode) {
                fragment.doCancel();
            }
            fragment.finishSearchUpdate();
        } else {
            fragment.getActivity().invalidateOptionsMenu();
            fragment.updateSearchVisibility();
            if (fragment.getResources() != null && fragment.mSearchResultTextView != null) {
                fragment.mSearchResultTextView.setText(
                    fragment.getResources().getQuantityString(StringRes2.search_result_new, count, count));
                CommonUtil.announceForAccessibility(fragment.getResources()
                    .getQuantityString(StringRes2.search_result_new, count, count));
            }
        }
    }

    public final void handleRemoveResult(Message msg, SearchFragment fragment) {
        // A null message or fragment is logged and ignored.
        if (msg == null || fragment == null) {
            FileLog.error("SearchHandler", "updateAfterRemove msg is null");
            return;
        }
        Bundle data = msg.getData();
        if (data == null) {
            FileLog.error("SearchHandler", "updateAfterRemove data is null");
            return;
        }
        // In global search, "RemoveList" holds a list whose first element is the list of removed
        // items. Those items are taken out of searchResultList before the adapter refresh.
        if (fragment.isGlobalSearch) {
            ArrayList list = data.getParcelableArrayList("RemoveList");
            if (list == null) {
                FileLog.info("SearchHandler", "updateAfterRemove getParcelableList is null");
                return;
            }
            ArrayList removeList =
                list.size() > 0 ? (ArrayList) list.get(0) : null;
            if (removeList != null && fragment.searchResultList != null
                && fragment.searchResultList.size() > 0) {
                fragment.searchResultList.removeAll(removeList);
            }
        }
        // 更新列表
        int count = data.getInt("BeforeRemoveCount");
        // If "BeforeRemoveCount" is absent, getInt yields 0, and refreshAdapterCount then does
        // nothing.
        refreshAdapterCount(count, fragment);
    }

    public final void handleQueryResult(Message msg, SearchFragment fragment) {
        Bundle data = msg.getData();
        if (isInvalidArgs(data, fragment)) {
            return;
        }
        String query = data.getString("Query");
        fragment.mIsMediaSecondSearch = data.getBoolean("mIsMediaSecondSearch");
        ArrayList list = data
            .getParcelableArrayList("List");
        if (list == null) {
            list = null;
        }
        // This applies only while the search view exists, the fragment is attached, and the
        // message tag is 3.
        if (fragment.getSearchView() != null && fragment.isAdded() && 3
            == msg.what) {
            // A media second search cancels all FileOperationManager pools and resets the search
            // state to 1 before the result is applied.
            if (fragment.mIsMediaSecondSearch) {
                FileOperationManager.getInstance();
                FileOperationManager.cancelAllPools();
                fragment.setSearchState(1);
            }
            String queryStr = ((SearchView) fragment.mSearchViewGlobal).getQuery().toString();
            String key = data.getString("UniqueKey");
            // The result is applied only when the reply's query matches the current text and its
            // "UniqueKey" matches the current task.
            if (query != null && query.equals(queryStr)
                && isUniqueKeyValid(key, msg.what)) {
                fragment.applySearchResult(list, queryStr, false);
            }
        }
    }

    public final void handleSearchResult(Bundle bundle, SearchFragment fragment) {
        String query = bundle.getString("Query");
        fragment.mIsMediaSecondSearch = bundle.getBoolean("mIsMediaSecondSearch");
        boolean isGlobal = bundle.getBoolean("isGlobalSearch");
        ArrayList subList = bundle
            .getParcelableArrayList("List");
        boolean hasSubList = subList != null;
        // This stops early when an inner global query is present and isEmptyResult reports no
        // results. In deep search that call has already prepended the existing files to subList.
        if (hasGlobalQuery(fragment) && isEmptyResult(fragment, subList)) {
            return;
        }
        ArrayList filteredList = null;
        // Outside inner global search, "List" is a wrapper whose first element is the real result
        // list, and an empty wrapper gives null. Inner global search uses the list as it is.
        if (hasSubList) {
            if (!fragment.mIsInnerGlobalSearch) {
                filteredList =
                    subList.size() > 0 ? (ArrayList) subList.get(0)
                        : null;
            } else {
                filteredList = subList;
            }
        }
        String queryStr = ((SearchView) fragment.mSearchViewGlobal).getQuery().toString();
        if (query.equals(queryStr)) {
            fragment.setCenterLoadingVisible(false);
            // Global replies are handled fully by applyResults, and the rest of this block runs
            // only for in-scope results.
            if (applyResults(fragment, isGlobal, filteredList)) {
                return;
            }
            updateProgressVisibility(fragment, false);
            // Inner global search replaces the list using the deep and media flags; other searches
            // set the list and sort it.
            if (filteredList != null && fragment.mAdapter != null) {
                if (fragment.mIsInnerGlobalSearch) {
                    fragment.mAdapter.replaceFileList(filteredList, fragment.mIsDeepSearch,
                        fragment.mIsMediaSecondSearch);
                } else {
                    fragment.mAdapter.setFileListAndSort(filteredList);
                }
                fragment.mAdapter.notifyDataSetChanged();
            }
            boolean isQueryEmpty = resetIfQueryEmpty(fragment);

            // 上报搜索结果数量
            int count = fragment.mAdapter == null ? 0 : fragment.mAdapter.getCount();
            // The adapter count, or 0 when there is no adapter, is reported under the "result"
            // parameter of the cached report parameter.
            ReportUtil.reportSourceResult(
                ReportParamCache.getInstance().getParam(990360031)
                    .addParam("result", count));
            if (!isQueryEmpty) {
                showResultText(fragment, count, false);
            }
            fragment.finishSearchUpdate();
        }
    }
}
