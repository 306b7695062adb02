/*
 * Runs a file search screen. Each new query typed in the SearchView is applied as the adapter
 * filter and passed, with the parent folder id, to DownloadTaskManager. downloadFiles refills the
 * searchResults list that backs the DirectoryAdapter, and updateSearchResultView then switches
 * between the result count with the list and the empty text. Selection mode swaps the search bar
 * for the action bar and back, and changes the soft input mode through onFocusChange.
 * searchPending marks a move started from here, so onResume can reset and rerun the search once
 * FileListCache reports state 0; onCreateView must run before anything else, since every view
 * field is null until it binds them.
 */
package com.huawei.appgallery.drive.docs.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.dalnetia.DalneTiaFragment;

import com.huawei.appgallery.drive.docs.interfaces.IBackPressedListener;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.appgallery.drive.docs.ui.XListView;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import app.cloudquery.DownloadTaskManager;

import app.download.SearchHandler;

import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;

import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ZenrodorStringIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

import app.cloudfile.FileModel;

import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.UiUtils;
import app.cloud.util.ViewUtils;

import app.appctx.SystemUtil;

import app.logging.DocsLogger;

import app.directory.DirectoryAdapter;

import app.filebrowser.FileListCache;

public class SearchFragment2 extends DalneTiaFragment implements SearchView.OnQueryTextListener, IBackPressedListener, View.OnFocusChangeListener {
    public RelativeLayout searchBottomLayout;
    public XListView searchListView;
    public TextView searchResultText;
    public TextView emptyText;
    public HwProgressBar progressBar;
    public TextView loadingText;
    public HwScrollbarView scrollbarView;
    public LinearLayout searchLayout;
    public View rootView;
    public SearchView searchView;
    public ImageView backButton;
    /**
     * Last accepted query; empty means no search is active, and onQueryTextChange compares new
     * text against it to avoid restarting the same search.
     */
    public String queryString = "";
    /**
     * Handed to DownloadTaskManager.startTask with each search request.
     */
    public Handler handler = new SearchHandler(this);
    /**
     * Backing list shared with fileListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter and openSearchResult index the same items.
     */
    public ArrayList<FileModel> searchResults;
    public String parentId;
    /**
     * Set by startMove and cleared by exitSelectionMode; onResume uses it to rerun the search
     * after a move.
     */
    public boolean searchPending;

    public SearchFragment2() {
        searchResults = new ArrayList<>();
        searchPending = false;
    }

    /**
     * Reads the folder id that scopes every search from the hosting activity's intent; it stays
     * null when no activity is attached.
     */
    private void readParentId() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SafeIntent intent = new SafeIntent(activity.getIntent());
        parentId = intent.getStringExtra("parentId");
    }

    /**
     * Binds the back button and the search box and gives the box focus at once; this fragment
     * receives both the query text changes and the focus changes.
     */
    private void initSearchView() {
        backButton = (ImageView) ViewUtils.findChildView(rootView, ViewIds.back);
        backButton.setOnClickListener(this);

        searchLayout = (LinearLayout) ViewUtils.findChildView(rootView, ViewIds.search_layout);

        searchView = (SearchView) ViewUtils.findChildView(rootView, ViewIds.search_view_template);
        Resources res = getActivity().getResources();
        searchView.setQueryHint(res.getString(StringIds.zenrodor_search_files));
        searchView.setOnQueryTextListener(this);
        searchView.setOnFocusChangeListener(this);
        UiUtils.setHorizontalPadding(getContext(), searchView);
        if (searchView != null) {
            searchView.setFocusable(true);
            searchView.requestFocus();
        }
    }

    /**
     * Binds nothing when rootView has not been inflated; the scrollbar is bound to the list so it
     * follows the list's scrolling.
     */
    private void initViews() {
        if (rootView == null) {
            return;
        }
        initSearchView();
        searchResultText = (TextView) ViewUtils.findChildView(rootView, ViewIds.search_result);
        searchBottomLayout = (RelativeLayout) ViewUtils.findChildView(rootView, ViewIds.search_bottom);

        searchListView = (XListView) ViewUtils.findChildView(rootView, ViewIds.search_recyclerview);
        scrollbarView = (HwScrollbarView) ViewUtils.findChildView(rootView, ViewIds.search_scrollbar);
        com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper.bindListView(searchListView, scrollbarView);

        progressBar = (HwProgressBar) ViewUtils.findChildView(rootView, ViewIds.search_progress);
        loadingText = (TextView) ViewUtils.findChildView(rootView, ViewIds.loading_progress_text);
        emptyText = (TextView) ViewUtils.findChildView(rootView, ViewIds.search_empty);
    }

    private void ensureActivity() {
        getActivity();
    }

    @Override
    public void openFile(FileModel dmInfo, int position) {
        super.openFile(dmInfo, position);
    }

    /**
     * Drops the search menu group from the inherited menu, since this screen is already the
     * search.
     */
    @Override
    public void hideUnusedMenuItems(Menu menu) {
        super.hideUnusedMenuItems(menu);
        menu.removeGroup(ViewIds.menu_search_group);
    }

    /**
     * Rebuilds visibility from the adapter count: for a count of 3 the plural string gets 3 as
     * both quantity and argument, and the count line, list and scrollbar show; for 0 only the
     * empty text shows. The spinner and loading text are hidden either way. Nothing changes while
     * the fragment is detached or before an adapter exists.
     */
    public void updateSearchResultView() {
        if (!isAdded()) {
            DocsLogger.info("SearchFragment", "setBackground fragment is not attach");
            return;
        }
        DirectoryAdapter adapter = fileListAdapter;
        if (adapter == null) {
            DocsLogger.info("SearchFragment", "setBackground adapter is null");
            return;
        }
        int count = adapter.getCount();
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        if (count > 0) {
            searchResultText.setVisibility(View.VISIBLE);
            Resources res = getResources();
            if (res != null) {
                String numStr =
                        res.getQuantityString(ZenrodorStringIds.zenrodor_search_result_new, count, new Object[]{Integer.valueOf(count)});
                searchResultText.setText(numStr);
            }
            searchListView.setVisibility(View.VISIBLE);
            scrollbarView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            searchResultText.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            scrollbarView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // With no query, the count line stays hidden even if the adapter still holds items.
        if (TextUtils.isEmpty(queryString)) {
            DocsLogger.error("SearchFragment", "mQueryString is null mSearchResult Gone");
            searchResultText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns RESULT_OK to the caller and closes the activity; used by both the back button and
     * the back key.
     */
    public final void finishWithResult() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Switches between the action bar, shown in selection mode, and the search bar with its result
     * line. Needs initViews to have bound searchLayout and searchResultText first.
     */
    public final void setActionBarVisible(boolean visible) {
        Activity activity = getActivity();
        if (activity == null) {
            DocsLogger.error("SearchFragment", "isShowActionBar activity is null ");
            return;
        }
        ActionBar bar = activity.getActionBar();
        if (visible) {
            if (bar != null) {
                SystemUtil.disableShowHideAnimation(bar);
                bar.show();
            }
            searchLayout.setVisibility(View.GONE);
            searchResultText.setVisibility(View.GONE);
        } else {
            if (bar != null) {
                SystemUtil.disableShowHideAnimation(bar);
                bar.hide();
            }
            searchLayout.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position must index searchResults, which is why onItemClick converts it with getRealPosition
     * first. Folders open in a new CloudDriveActivity with source code 5023 and the FileModel
     * passed as a Serializable extra; any other entry goes to openFile.
     */
    public final void openSearchResult(int position) {
        FileModel searchData = searchResults.get(position);
        if (searchData == null) {
            return;
        }
        if (searchData.isCloudDirectory()) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CloudDriveActivity.class);
            SafeIntent safeIntent = new SafeIntent(intent);
            safeIntent.putExtra("open_cloud_from", 5023);
            safeIntent.putExtra("open_parent_fm", (java.io.Serializable) searchData);
            IntentUtils.safeStartActivity(activity, safeIntent);
        } else {
            openFile(searchData, position);
        }
    }

    @Override
    public void resetToNormalMode() {
        super.resetToNormalMode();
    }

    /**
     * Reverses enterSelectionMode: removes the footer added on long click, clears searchPending,
     * brings back the search bar and puts the window in resize mode, as if the box had focus.
     */
    @Override
    public void exitSelectionMode() {
        removeFooterView2(searchListView);
        super.exitSelectionMode();
        searchPending = false;
        setActionBarVisible(false);
        onFocusChange(searchView, true);
    }

    /**
     * After the base loading ends, reruns the search with the current query and folder id;
     * onResume relies on this after a move.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        DownloadTaskManager.getInstance().startTask(handler, queryString, parentId);
    }

    /**
     * Always consumes the key. State 11, or state 1 or 2 while at the root folder, resets to
     * normal mode, and every other case finishes the activity: for example, state 2 outside the
     * root finishes, while state 2 at the root resets.
     */
    @Override
    public boolean keybackPressed(int keycode) {
        int state = FileListCache.getInstance().getState();
        if (state != 11 && (state != 2 && state != 1 || !isRootFolder)) {
            finishWithResult();
        } else {
            resetToNormalMode();
        }
        return true;
    }

    /**
     * Shows the action bar before the base switch and then sets pan mode, the inverse of
     * exitSelectionMode.
     */
    @Override
    public void enterSelectionMode() {
        setActionBarVisible(true);
        super.enterSelectionMode();
        onFocusChange(searchView, false);
    }

    /**
     * Only the back button is handled here; every other click goes to the base fragment.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back) {
            finishWithResult();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Order matters: parentId is read before any search can start, views are bound before
     * setActionBarVisible touches them, and onFooterDismissed needs searchListView in order to
     * attach the adapter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(ZenrodorLayoutIds.zenrodor_doc_search_fragment, container, false);
        readParentId();
        initViews();
        setActionBarVisible(false);
        ensureActivity();
        onFooterDismissed();
        return rootView;
    }

    /**
     * Resize mode while the box has focus and pan mode otherwise; the selection-mode switches also
     * call this directly to set the mode.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (getActivity() == null) {
            DocsLogger.info("SearchFragment", "onFocusChange activity is null");
            return;
        }
        Window window = getActivity().getWindow();
        if (window == null) {
            DocsLogger.info("SearchFragment", "onFocusChange window is null");
            return;
        }
        if (hasFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * In multi-select mode, or while the cache is in state 11, a tap toggles the item's check;
     * otherwise it opens the item.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = getRealPosition(parent, position);

        if (isMultiSelectMode || FileListCache.getInstance().getState() == 11) {
            toggleItemChecked(view, position);
        } else {
            openSearchResult(position);
        }
    }

    /**
     * Adds the footer that exitSelectionMode later removes, before handing the press to the base
     * handler.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        addFooterView(searchListView);
        return super.onItemLongClick(parent, view, position, id);
    }

    /**
     * Whitespace-only input clears the query and cancels the running task. A new non-empty query
     * becomes the adapter filter, shows the searching spinner and starts a task, while text equal
     * to the stored query stops early. Returns false in every case, so the SearchView keeps its
     * default handling.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            searchBottomLayout.setVisibility(View.GONE);
            searchResultText.setVisibility(View.GONE);
        } else {
            searchBottomLayout.setVisibility(View.VISIBLE);
            searchResultText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(query.trim())) {
            queryString = "";
            DownloadTaskManager.getInstance().cancelTask();
            return false;
        }
        // The comparison uses the untrimmed text, so adding a trailing space counts as a new query
        // and starts another search.
        if (query.equals(queryString)) {
            return false;
        }

        queryString = query;
        DirectoryAdapter adapter = fileListAdapter;
        if (adapter != null) {
            adapter.setFilter(queryString);
        }
        searchListView.setVisibility(View.GONE);
        scrollbarView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setText(getString(StringIds.zenrodor_searching_text));
        loadingText.setVisibility(View.VISIBLE);
        DownloadTaskManager.getInstance().startTask(handler, queryString, parentId);
        return false;
    }

    /**
     * Submitting does nothing extra, since searches already start as the text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * A move started here (searchPending set) triggers a reset and a rerun through hideLoading
     * once the cache is back at state 0; state 11 only resets.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (searchPending && FileListCache.getInstance().getState() == 0) {
            resetToNormalMode();
            hideLoading();
        }
        if (FileListCache.getInstance().getState() == 11) {
            resetToNormalMode();
        }
    }

    /**
     * Creates the adapter once over searchResults and then rebinds it to the list with this
     * fragment's click listeners; later calls reuse the same adapter.
     */
    @Override
    public void onFooterDismissed() {
        if (fileListAdapter == null) {
            fileListAdapter = new DirectoryAdapter(appContext, searchResults, toastHelper, searchListView, false);
        }
        searchListView.setAdapter(fileListAdapter);
        searchListView.setOnItemClickListener(this);
        searchListView.setOnItemLongClickListener(this);
    }

    /**
     * Only scrolls the result list back to the top when the list exists.
     */
    public void checkCameraPermissionAndTakePhoto() {
        XListView listView = searchListView;
        if (listView != null) {
            HiDiskCommonUtil.scrollToTop(listView);
        }
    }

    /**
     * Copies the given results into searchResults and notifies the adapter; nothing happens while
     * detached, and an empty list hides the count line. Because the list is refilled rather than
     * replaced, positions stay aligned with openSearchResult.
     */
    public void downloadFiles(ArrayList<FileModel> searchResult) {
        if (!isAdded()) {
            DocsLogger.info("SearchFragment", "refreshSearchList fragment is not attach");
            return;
        }
        if (searchResult.size() == 0) {
            searchResultText.setVisibility(View.GONE);
        }
        searchResults.clear();
        searchResults.addAll(searchResult);
        DocsLogger.info("SearchFragment", "refreshSearchList mdatas size is :" + searchResults.size());
        DirectoryAdapter adapter = fileListAdapter;
        if (adapter != null) {
            adapter.setItems(searchResults);
            fileListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * searchPending is set even when the limit check fails; the cloud activity opens with code
     * 5021 only if checkFileCountLimit passes and an activity is attached.
     */
    @Override
    public void startMove() {
        searchPending = true;
        if (checkFileCountLimit() &&
                getActivity() != null) {
            CommonUtil.startCloudActivity(getActivity(), 5021);
        }
    }
}
