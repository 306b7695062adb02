/*
 * Applies search results, posted as messages on the handler's looper, to the search fragment that
 * it holds weakly. handleMessage dispatches by message type: 1 carries a local search result, 3 a
 * global search result and 5 the outcome of a removal. A type 1 message is instead handed whole to
 * the hosting SearchActivity when its bundle sets search_update_tab_activity. A local or global
 * result is applied only when the bundle's query still equals the text in the fragment's global
 * search view. A global result also needs its UniqueKey to match FileSearchManager's current key,
 * so answers from older requests are dropped. Most steps read and write the fragment's public
 * fields and flags (commonFileBeans, mAdapter, mIsDeepSearch, mIsMediaSecondSearch), so how those
 * are set before a message arrives decides which views appear.
 */
package com.hihonor.honorcloud.presenter.file.handler.search;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.util.FilePickerCacheManager;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileSearchManager;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchAdapter;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * UI update in message callback
 *
 */
public class SearchHandler extends Handler {
    private static final String TAG = "SearchHandler";
    /**
     * Weak, so a queued message does not keep a destroyed fragment alive; once the reference is
     * cleared, handleMessage drops every pending message instead.
     */
    private WeakReference<Fragment> mWeakRef;

    public SearchHandler(Fragment fragment) {
        mWeakRef = new WeakReference<>(fragment);
    }

    /**
     * For global search results, checks that the result belongs to the latest search request.
     * @param UniqueKey key of the search request that produced the result
     * @param msgWhat message type
     * @return true if the result may be shown
     */
    private boolean isGlobalKeyMatch(String UniqueKey, int msgWhat) {
        // Only type 3 is checked, so any other type always passes. Example: a result tagged with
        // key A arrives after a newer search has set key B, so equals fails and the result is not
        // shown.
        boolean isGlobalKeyMatch = true;
        if (3 == msgWhat) {
            String uuidkey = FileSearchManager.getInstance().getUniqKey();
            isGlobalKeyMatch = uuidkey.equals(UniqueKey);
        }
        return isGlobalKeyMatch;
    }

    /**
     * Yields the held fragment only when it is a SearchFragment, otherwise null; that value is
     * passed on as the target of the update methods below.
     */
    private SearchFragment getSearchFragment() {
        Fragment fragment = mWeakRef == null ? null : mWeakRef.get();
        if (fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        }
        return null;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Fragment fragment = mWeakRef == null ? null : mWeakRef.get();
        // The fragment has been collected, so every queued message and callback on this handler is
        // removed rather than delivered later.
        if (fragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                // checkParameters is true when the bundle or the fragment is null, which ends
                // handling of this message.
                if (checkParameters(bundle, fragment)) {
                    return;
                }
                // When the flag is set, the SearchActivity receives the whole message and the
                // fragment-side local update below is skipped.
                if (bundle.getBoolean("search_update_tab_activity", false)) {
                    if (fragment.getActivity() instanceof SearchActivity) {
                        ((SearchActivity) fragment.getActivity()).updateData(msg);
                    }
                } else {
                    updateFinishLocalSearch(bundle, getSearchFragment());
                }
                break;
            case 3:
                updateFinishGlobalSearch(msg, getSearchFragment());
                break;
            case 5:
                updateAfterRemove(msg, getSearchFragment());
                break;
            default:
            }
    }

    /**
     * Applies a finished removal. In global search the removed items are taken out of
     * commonFileBeans; then the adapter count is compared with the count from before the removal.
     */
    private void updateAfterRemove(Message msg, SearchFragment searchFragment) {
        if (msg == null || searchFragment == null) {
            FilesLogger.e(TAG, "updateAfterRemove msg is null");
            return;
        }
        Bundle bundle = msg.getData();
        if (bundle == null) {
            FilesLogger.e(TAG, "updateAfterRemove data is null");
            return;
        }
        if (searchFragment.isGlobalSearch) {
            // RemoveList wraps the removed items as its element 0, so that element is itself a
            // list and is cast to one below.
            ArrayList getParcelableList = bundle.getParcelableArrayList("RemoveList");
            if (getParcelableList == null) {
                FilesLogger.i(TAG, "updateAfterRemove getParcelableList is null");
                return;
            }
            if (getParcelableList.size() > 0) {
                ArrayList newList = (ArrayList) getParcelableList.get(0);
                if (newList != null && searchFragment.commonFileBeans != null && searchFragment.commonFileBeans.size() > 0) {
                    searchFragment.commonFileBeans.removeAll(newList);
                }
            }
        }
        // getInt gives 0 when BeforeRemoveCount is absent, and a count of 0 makes
        // needUpdateSearchAdapter change nothing.
        int beforeRemoveCount = bundle.getInt("BeforeRemoveCount");
        needUpdateSearchAdapter(beforeRemoveCount, searchFragment);
    }

    /**
     * Picks the adapter that backs the visible list, in this order: the global SearchAdapter when
     * global search runs without recent searches, the installed-APK adapter in the AppInstallApk
     * category, else the file list adapter. If that adapter's count differs from
     * beforeRemoveCount, it is notified and the title and result text are refreshed; if the count
     * is unchanged, only the deep search state is reset. Example: before 5, after 3 leads to
     * notify and updateSearchResult; before 5, after 5 leads to resetDeepSearch.
     */
    public void needUpdateSearchAdapter(int beforeRemoveCount, SearchFragment searchFragment) {
        if (searchFragment == null) {
            return;
        }
        SearchAdapter searchAdapter = searchFragment.mSearchAdapter;
        InstalledApkListAdapter apkListAdapter = searchFragment.apkAdapter;
        FileListAdapter fileListAdapter = searchFragment.mAdapter;
        CategoryEnum categoryEnum = searchFragment.mCategoryEnumItem;
        boolean isChangeApkAdapter = categoryEnum != null && searchFragment.mCategoryEnumItem == CategoryEnum.AppInstallApk && apkListAdapter != null;
        boolean isChangeSearchAdapter = searchFragment.isGlobalSearch && getSearchFragment().mWithoutRecentSearch && searchAdapter != null;
        // Stays 0 when no adapter exists, which counts as a change whenever beforeRemoveCount is
        // positive.
        int afterRemoveCount = 0;
        if (isChangeSearchAdapter) {
            afterRemoveCount = searchAdapter.getCount();
        } else if (isChangeApkAdapter) {
            afterRemoveCount = apkListAdapter.getCount();
        } else if (fileListAdapter != null) {
            afterRemoveCount = fileListAdapter.getCount();
        }
        if (beforeRemoveCount > 0) {
            if (beforeRemoveCount != afterRemoveCount) {
                if (isChangeSearchAdapter) {
                    searchAdapter.notifyDataSetChanged();
                } else if (isChangeApkAdapter) {
                    apkListAdapter.notifyDataSetChanged();
                } else if (fileListAdapter != null) {
                    fileListAdapter.notifyDataSetChanged();
                }
                updateSearchResult(searchFragment);
            } else {
                searchFragment.resetDeepSearch();
            }
        }
    }

    /**
     * Shows a global result only if the fragment is added, has a current search view, the query
     * still matches the search box text and the request key is the latest one.
     */
    private void updateFinishGlobalSearch(Message msg, SearchFragment searchFragment) {
        Bundle data = msg.getData();
        if (checkParameters(data, searchFragment)) {
            return;
        }
        String query = data.getString("Query");
        searchFragment.mIsMediaSecondSearch = data.getBoolean("mIsMediaSecondSearch");
        ArrayList list = data.getParcelableArrayList("List");
        if (list == null) {
            list = null;
        }
        if (searchFragment.getCurrSearchView() == null || !searchFragment.isAdded() || msg.what != 3) {
            return;
        }
        // For a second media search the running FileSearchManager task is stopped and status 1 is
        // posted, even if the query check below later drops the result.
        if (searchFragment.mIsMediaSecondSearch) {
            FileSearchManager.getInstance().stopTask();
            searchFragment.postSearchRDStatus(1);
        }
        String lastQuery = searchFragment.mSearchViewGlobal.getQuery().toString();
        String UniqueKey = data.getString("UniqueKey");
        // A null or changed query, or a key from an older request, leaves the views untouched.
        if (query != null && query.equals(lastQuery) && isGlobalKeyMatch(UniqueKey, msg.what)) {
            searchFragment.setUIVisibleAfterSearch(list, lastQuery, false);
        }
    }

    /**
     * True only when inner global search is active and the search box is non-empty; only then may
     * updateFinishLocalSearch drop or merge the incoming list through setCloudAndMediaDataList.
     */
    protected boolean checkStatus(@NonNull SearchFragment searchFragment) {
        return searchFragment.mIsInnerGlobalSearch && !"".equals(searchFragment.mSearchViewGlobal.getQuery().toString());
    }

    /**
     * Outside inner global search the bundle list wraps the file list as its element 0; in inner
     * global search the bundle list is itself the file list. After the query check, a global
     * result is merged by setGlobalSearch. Otherwise the adapter is reset with the files, the
     * progress views are adjusted, the count is reported, and the result text is set unless the
     * box is empty.
     */
    private void updateFinishLocalSearch(Bundle data, SearchFragment searchFragment) {
        String query = data.getString("Query");
        searchFragment.mIsMediaSecondSearch = data.getBoolean("mIsMediaSecondSearch");
        boolean isGlobalSearch = data.getBoolean("isGlobalSearch");
        ArrayList list = data.getParcelableArrayList("List");
        boolean hasList = list != null;
        if (checkStatus(searchFragment) && setCloudAndMediaDataList(searchFragment, list)) {
            return;
        }
        ArrayList fileList = null;
        if (hasList) {
            if (!searchFragment.mIsInnerGlobalSearch) {
                if (list.size() > 0) {
                    fileList = (ArrayList) list.get(0);
                }
            } else {
                fileList = list;
            }
        }
        // Results for an older query text are ignored, so a fast typist does not see stale lists.
        if (query.equals(searchFragment.mSearchViewGlobal.getQuery().toString())) {
            searchFragment.setCenterLoadingVisible(false);
            // setGlobalSearch handles the global case on its own and returns true, so the adapter
            // path below is skipped.
            if (setGlobalSearch(searchFragment, isGlobalSearch, fileList)) {
                return;
            }
            setSearchVisibile(searchFragment, false);
            if (fileList != null && searchFragment.mAdapter != null) {
                // Inner global search hands the deep-search and media flags to
                // resetDeepSearchFileList; other searches replace the list with resetFileList.
                if (searchFragment.mIsInnerGlobalSearch) {
                    searchFragment.mAdapter.resetDeepSearchFileList(fileList, searchFragment.mIsDeepSearch,
                            searchFragment.mIsMediaSecondSearch);
                } else {
                    searchFragment.mAdapter.resetFileList(fileList);
                }
                searchFragment.mAdapter.notifyDataSetChanged();
            }
            // An empty search box hides the result views here and skips the count text below.
            boolean isEmptySearch = ifEmptySearchAndSetVisibile(searchFragment);
            int resultCount = 0;
            if (null != searchFragment.mAdapter) {
                resultCount = searchFragment.mAdapter.getCount();
            }
            // The search-file report is sent even when the box is empty, with the adapter count as
            // its result value.
            ReportUtil.reportSearchFile(ReportParamManager.getInstance().getReportParam(990360031)
                    .putParam("result", resultCount));
            if (!isEmptySearch) {
                setResultCountAndCavvReport(searchFragment, resultCount, false);
            }
            searchFragment.updateUiAfterSearch();
        }
    }

    /**
     * Appends the new files to commonFileBeans after posting status 1. The accumulated list is
     * pushed to the fragment, with the deep search view shown, only when getSearchRDStatus reads
     * 3; until then results keep piling up. Returns true only for a global search.
     */
    private boolean setGlobalSearch(SearchFragment searchFragment, boolean isGlobalSearch, ArrayList<FileCache> list) {
        if (isGlobalSearch) {
            searchFragment.postSearchRDStatus(1);
            if (list != null) {
                searchFragment.commonFileBeans.addAll(list);
            }
            if (searchFragment.getSearchRDStatus() == 3) {
                searchFragment.setSearchFileList(searchFragment.commonFileBeans);
                searchFragment.setDeepSearchVisibile(View.VISIBLE);
            }
            searchFragment.updateUiAfterSearch();
            return true;
        }
        return false;
    }

    /**
     * Updates the title with the file-picker temp count or, otherwise, the checked count. With no
     * items left, file-pick or multi mode is left through doCancel. With items, the menu is
     * rebuilt, deep search is reset and the plural result text is set; for example, count 3
     * formats search_result_new with 3.
     */
    private void updateSearchResult(SearchFragment searchFragment) {
        int count = searchFragment.getAdapterCount();
        if (FilePickerCacheManager.getInstance().isFromFilePicker()) {
            searchFragment.updateFilePickerTitle(FilePickerCacheManager.getInstance().getTempFileCount());
        } else {
            searchFragment.updateMultiModeTitle(searchFragment.getCheckedCount());
        }
        if (count == 0) {
            if (searchFragment.isFilePick() || searchFragment.mIsInMultiMode) {
                searchFragment.doCancel();
            }
            searchFragment.updateUiAfterSearch();
        } else {
            searchFragment.getActivity().invalidateOptionsMenu();
            searchFragment.resetDeepSearch();
            if (searchFragment.getResources() != null && searchFragment.mSearchResultTextView != null) {
                searchFragment.mSearchResultTextView.setText(searchFragment.getResources().getQuantityString(R.plurals.search_result_new,
                        count, count));
                CommonUtil.cavvReport(searchFragment.getResources().getQuantityString(R.plurals.search_result_new, count, count));
            }
        }
    }

    /**
     * Returns true, so that the result is dropped, only when neither deep nor second media search
     * runs and the list is non-null but empty. In deep search the adapter's current files are put
     * in front of the incoming list. Example: 4 shown plus 2 new gives 6, with the 4 old ones
     * first.
     */
    private boolean setCloudAndMediaDataList(SearchFragment searchFragment, ArrayList list) {
        if (!searchFragment.mIsDeepSearch) {
            if (!searchFragment.mIsMediaSecondSearch) {
                if (list != null && list.size() < 1) {
                    return true;
                }
            }
        } else if (list != null && searchFragment.mAdapter != null) {
            list.addAll(0, searchFragment.mAdapter.getFileList());
        }
        return false;
    }

    /**
     * With isDeepPass false, as at its only call here, cloud-or-media needs inner global search, a
     * non-empty box and no deep search. Then a second media search shows the deep search view and
     * hides progress, while a first pass shows progress and hides the deep search view. Outside
     * cloud-or-media both views are hidden.
     */
    private void setSearchVisibile(SearchFragment searchFragment, boolean isDeepPass) {
        boolean isCloudOrMedia = isDeepPass ?
                searchFragment.mIsDeepSearch :
                (!searchFragment.mIsInnerGlobalSearch || "".equals(searchFragment.mSearchViewGlobal.getQuery().toString()) || searchFragment.mIsDeepSearch ?
                        false : true);
        if (isCloudOrMedia) {
            if (!searchFragment.mIsMediaSecondSearch) {
                searchFragment.setDeepSearchVisibile(View.GONE);
                searchFragment.setSearchProgressDialog(View.VISIBLE);
            } else {
                searchFragment.setDeepSearchVisibile(View.VISIBLE);
                searchFragment.setSearchProgressDialog(View.GONE);
            }
        } else {
            searchFragment.setDeepSearchVisibile(View.GONE);
            searchFragment.setSearchProgressDialog(View.GONE);
        }
    }

    /**
     * Returns true after resetting the result area when the search box is empty, so callers skip
     * showing a count.
     */
    private boolean ifEmptySearchAndSetVisibile(SearchFragment searchFragment) {
        if ("".equals(searchFragment.mSearchViewGlobal.getQuery().toString())) {
            searchFragment.resetBackground();
            searchFragment.setSearchResultVisible(false);
            searchFragment.setSearchProgressDialog(View.GONE);
            if (null != searchFragment.mSearchAdapter) {
                searchFragment.mSearchAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * isGlobalSearch is false at its only call here, so the searching text also requires inner
     * global search.
     */
    private void setResultCountAndCavvReport(SearchFragment searchFragment, int resultCount, boolean isGlobalSearch) {
        if (null != searchFragment && searchFragment.isAdded()) {
            Resources resources = searchFragment.getResources();
            if (resources == null) {
                return;
            }
            // The searching text shows while neither deep nor second media search has run;
            // otherwise the count is shown.
            boolean isShowSearchTv = isGlobalSearch ?
                    searchFragment.mIsDeepSearch == false && searchFragment.mIsMediaSecondSearch == false :
                    (searchFragment.mIsDeepSearch == false && searchFragment.mIsMediaSecondSearch == false
                            && searchFragment.mIsInnerGlobalSearch == true);
            searchFragment.setSearchResultVisible(true);
            if (isShowSearchTv) {
                searchFragment.mSearchResultTextView.setText(resources.getString(R.string.category_searching_text));
                CommonUtil.cavvReport(resources.getString(R.string.category_searching_text));
            } else {
                if (resultCount > 0) {
                    searchFragment.mSearchResultTextView.setText(resources.getQuantityString(R.plurals.search_result_new, resultCount,
                            resultCount));
                } else {
                    // A zero count hides the result area, yet the count text is still announced
                    // through cavvReport below.
                    searchFragment.setSearchResultVisible(false);
                }
                CommonUtil.cavvReport(resources.getQuantityString(R.plurals.search_result_new, resultCount, resultCount));
            }
        }
    }

    protected boolean checkParameters(Bundle bundle, Fragment fragment) {
        return bundle == null || fragment == null;
    }
}
