/*
 * A list page showing quick-access sources, each with a file count and last-file time, that opens
 * a detail page when a row is tapped. onCreate must run before onCreateView: it sets `activity`
 * when the host is QuickAccessMoreActivity, and parseIntentArguments reads its inputs from that
 * activity's intent or else from fragment arguments, then builds the adapter. New data arrives
 * through onGetReceiveBeans or through RecentDataDispatcher. Both reach WeakFragmentHandler, which
 * calls processMessage; that merges the incoming list into the shown one, sorts it, and hands it
 * to updateListData for the adapter and the host. In split mode, keyboard and hover input drive
 * the `selectionHelper` focus and selection state instead of native list focus.
 */
package com.hihonor.honorcloud.view.fragment.recent.quickaccess;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.logic.menu.mode.IMenuActionMode;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.logic.common.EditDisableMaskShower;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.SecStatus;
import com.hihonor.honorcloud.common.view.widget.XListView;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.file.interfaces.PullRefreshListener;
import com.hihonor.honorcloud.splitmode.view.fragment.category.quickaccess.QuickAccessMoreFragmentProxy;
import com.hihonor.honorcloud.view.activity.picker.FilePickerActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessMoreActivity;
import com.hihonor.honorcloud.view.fragment.category.CategoryFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.select.KeyDispatcher;
import app.select.SelectionState;

import app.view.ViewUtil;

import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.drive.cloud.UiHelper;
import app.filemanager.ui.ListNavigationUtils;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MenuRes;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.strongbox.account.TipAnimatorHelper;
import app.sync.RecentDataDispatcher;
import app.ui.menu.MenuHelper;
import app.ui2.FindViewUtils;
import app.ui2.LayoutUtils;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;

import actionmode.MenuActionHandler;
import quickaccess.presenter.QuickAccessPresenter;
import quickaccess.ui.QuickAccessMoreAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有快传来源更多界面fragment
 */
public class QuickAccessMoreFragment extends Fragment
        implements IMenuActionMode, View.OnClickListener, QuickAccessContract.View,
                XListView.IXListViewListener, EditDisableMaskShower.EditDisableOtherObserver, PullRefreshListener,
                View.OnHoverListener, KeyEventListener {
    private static final String TAG = "QuickAccessMoreFragment";

    /**
     * 快传源信息
     */
    public ArrayList<SourceBean> sourceBeans = new ArrayList<>();

    /**
     * source ior from path
     */
    public String from;
    /**
     * Set only when `from` passes isFromFileSecPicker; passed to UiHelper.getQuickAccessActivity
     * to choose the detail page class.
     */
    public String fromFileSecPickerId;

    /**
     * 适配器
     */
    public QuickAccessMoreAdapter adapter;

    /**
     * presenter layer
     */
    public QuickAccessPresenter sourcePresenter;

    /**
     * ListVIew
     */
    public XListView listView;

    /**
     * view
     */
    public View rootView;

    /**
     * Activity
     */
    public QuickAccessMoreActivity activity;

    /**
     * handler
     */
    public Handler handler = new WeakFragmentHandler(this);

    /**
     * 是否已扫描到结果
     */
    public boolean hasScanResult = false;

    /**
     * 刷新标识
     */
    public boolean refreshing = false;

    /**
     * 下拉刷新提示
     */
    public View refreshTipView;

    /**
     * 下拉刷新提示动画
     */
    public AnimatorSet refreshTipAnimator;

    /**
     * 下拉刷新提示动画监听
     */
    public RefreshTipAnimatorListener tipAnimatorListener = new RefreshTipAnimatorListener();

    /**
     * Created in onCreate and bound to the inflated menu in onCreateOptionsMenu.
     */
    public MenuActionHandler menuPresenter;

    /**
     * Read only for the secure-picker source; its type is copied into secPickFlag and the whole
     * object is forwarded unchanged to the detail page.
     */
    public SecStatus secPickIntentInfo;

    public int secPickFlag;

    /**
     * Stays -1 until parsed; the intent path turns -1 into 500, the arguments path keeps it.
     */
    public int pickNum = -1;

    public String pickType;
    public SelectionState selectionHelper;
    public KeyDispatcher keyHandler;
    /**
     * Static, so the last tapped row outlives this instance and is restored by the next instance's
     * onResume in split mode; -1 means nothing to restore.
     */
    public static int lastFocusPosition = -1;
    public ArrayList<String> mimeTypes = new ArrayList<>();
    public String pickFrom = "";

    /**
     * init layout first time enter page
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return View View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(LayoutIds.commonsource_list, container, false);
        // Must come before parseIntentArguments, because initData (called from it) sets the
        // adapter on listView.
        initView();
        parseIntentArguments();
        // initView enabled pull refresh unconditionally, so the file picker case turns it off
        // again here.
        if (HiDiskCommonUtil.isFromFilePicker(from)) {
            listView.setPullRefreshEnable(false);
        }
        // Created only after parsing, since the presenter is constructed with the parsed `from`.
        sourcePresenter = new QuickAccessPresenter(from);
        sourcePresenter.setView(this);
        keyHandler = new KeyDispatcher(this);
        initFocusSettings();
        return rootView;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    private int getHeaderAdjustedPosition(AdapterView<?> parent, int position) {
        if (parent instanceof ListView) {
            return position - ((ListView) parent).getHeaderViewsCount();
        }
        return position;
    }

    private void parseIntentArguments() {
        // Only parses when the list is still empty; an already filled list skips straight to
        // initData with its current beans.
        if (sourceBeans.isEmpty()) {
            // Upper bound for pickNum in both branches.
            final int maxNumber = 500;
            // A non-null activity means the standalone activity host, so inputs come from its
            // intent; otherwise the fragment is embedded and reads its arguments.
            if (activity != null) {
                final Intent intent = activity.getIntent();
                if (intent == null) {
                    FileLog.e(TAG, "on Create the intent is null");
                    // Returning here also skips initData and initSelection, so the adapter is
                    // never created.
                    return;
                }
                SafeIntent safeIntent = new CloudSafeIntent(intent);
                ArrayList<SourceBean> sourceDataList = safeIntent.getParcelableArrayListExtra("common_source_data");
                if (sourceDataList != null) {
                    sourceBeans = sourceDataList;
                }
                from = safeIntent.getStringExtra("key_from");
                // Picker id, secure pick info and MIME types are read from the intent only for the
                // secure-picker source.
                if (HiDiskCommonUtil.isFromFileSecPicker(from)) {
                    fromFileSecPickerId = safeIntent.getStringExtra("key_from_file_sec_picker_id");
                    // 安全选择intent
                    secPickIntentInfo = intent.getParcelableExtra("key_sec_pick_intent_info");
                    if (secPickIntentInfo != null) {
                        secPickFlag = secPickIntentInfo.type;
                    }
                    String[] mimeTypeArray = safeIntent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
                    if (mimeTypeArray != null) {
                        mimeTypes.addAll(List.of(mimeTypeArray));
                    }
                }
                pickType = safeIntent.getStringExtra("key_pick_type");
                pickNum = safeIntent.getIntExtra("key_pick_num", -1);
                pickFrom = safeIntent.getStringExtra("key_pick_from");
                // Values below 0 or at least 500 become 500: -1 gives 500, 20 stays 20, 600 gives
                // 500.
                pickNum = pickNum < maxNumber && pickNum >= 0 ? pickNum : maxNumber;
            } else {
                Bundle args = getArguments();
                if (args == null) {
                    FileLog.e(TAG, "on Create the intent is null");
                    return;
                }
                ArrayList<SourceBean> sourceData = args.getParcelableArrayList("common_source_data");
                if (sourceData != null) {
                    sourceBeans = sourceData;
                }
                from = args.getString("key_from");
                pickType = args.getString("key_pick_type");
                pickNum = args.getInt("key_pick_num", -1);
                pickFrom = args.getString("key_pick_from");
                // Only the upper bound is applied here: -1 stays -1, 500 stays 500, 600 gives 500.
                pickNum = pickNum <= maxNumber ? pickNum : maxNumber;
                // Unlike the intent branch, MIME types are read here whatever `from` is.
                String[] mimeTypeArray = args.getStringArray(Intent.EXTRA_MIME_TYPES);
                if (mimeTypeArray != null) {
                    mimeTypes.addAll(List.of(mimeTypeArray));
                }
                if (HiDiskCommonUtil.isFromFileSecPicker(from)) {
                    // 安全选择intent
                    secPickIntentInfo = args.getParcelable("key_sec_pick_intent_info");
                    if (secPickIntentInfo != null) {
                        secPickFlag = secPickIntentInfo.type;
                    }
                }
            }
        }
        // Reached only without an early return; initSelection follows because it hooks into the
        // adapter made here.
        initData();
        initSelection();
    }

    private void initSelection() {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        // Holds focused and selected row state for keyboard navigation; the adapter reads it to
        // draw selection, and this fragment becomes the row hover listener.
        selectionHelper = new SelectionState();
        if (adapter != null) {
            adapter.setSelectionChecker(selectionHelper);
            adapter.setHoverListener(this);
        }
    }

    private void initFocusSettings() {
        // In split mode the list and its rows are kept from taking system focus; row focus lives
        // in selectionHelper and moves through the key callbacks below.
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        if (listView != null) {
            listView.setFocusable(false);
            ((ViewGroup) listView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * init listView and setAdapter
     */
    private void initView() {
        listView = (XListView) ViewUtil.findChildView(rootView, ResourceIds.commonsource_listview);
        HiDiskCommonUtil.setSingleChoice(listView);
        // 添加下拉刷新
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh gestures call back into onRefresh.
        listView.setXListViewListener(this);
        FileLog.i(TAG, "initView");
    }

    public final void initData() {
        // Only logs; a null list still continues, and mergeSourceData returns an empty list for
        // it.
        if (sourceBeans == null || sourceBeans.isEmpty()) {
            FileLog.i(TAG, "initData:null");
        }
        // The current list is passed as both inputs, so each bean is matched with itself by
        // package name; the result is a new list with the same beans in the same order.
        sourceBeans = mergeSourceData(this, sourceBeans);
        adapter = new QuickAccessMoreAdapter(getActivity());
        adapter.setSources(sourceBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileLog.i(TAG, "click into detail Fragment");
                // Runs before any check, so the parent proxy is told of the focus change even for
                // clicks that are then ignored.
                notifyParentFocusChanged();
                if (adapter == null) {
                    return;
                }
                // Returns when this check passes, which the log labels a fast click.
                if (HiDiskCommonUtil.isDefaultCheckPassed()) {
                    FileLog.i(TAG, "onItemClick fast click");
                    return;
                }
                int positionCompat = getHeaderAdjustedPosition(parent, position);
                // Rejects header rows (negative index) and positions past the adapter's count.
                if (positionCompat < 0 || positionCompat >= adapter.getCount()) {
                    // 点击位置有误，直接返回
                    FileLog.i(TAG, "click position is Error, return");
                    return;
                }
                // item数据设置处理
                if (activity == null && getParentFragment() == null) {
                    return;
                }
                try {
                    // 跳转设置
                    Intent intent = new Intent();
                    // Only the context differs between hosts; the target class comes from UiHelper
                    // using the source and the secure-picker id.
                    if (activity != null) {
                        intent.setClass(activity,
                                UiHelper.getQuickAccessActivity(intent, from, fromFileSecPickerId));
                    } else {
                        intent.setClass(getActivity(),
                                UiHelper.getQuickAccessActivity(intent, from, fromFileSecPickerId));
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("common_source_detail_data",
                            adapter.getSource(positionCompat));
                    intent.putExtras(bundle);
                    // Picker parameters are forwarded so the detail page stays in the same pick
                    // mode; the file picker sends pick type, the secure picker sends MIME types
                    // and the pick info.
                    if (HiDiskCommonUtil.isFromFilePicker(from)) {
                        intent.putExtra("key_from", from);
                        intent.putExtra("key_pick_type", pickType);
                        intent.putExtra("key_pick_num", pickNum);
                        intent.putExtra("key_pick_from", pickFrom);
                    } else if (HiDiskCommonUtil.isFromFileSecPicker(from)) {
                        intent.putExtra("key_from", from);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        intent.putExtra("key_pick_num", pickNum);
                        intent.putExtra("key_pick_from", pickFrom);
                        intent.putExtra("key_sec_pick_intent_info", secPickIntentInfo);
                    }
                    // In split mode inside FileManager the detail opens as a fragment on the back
                    // stack through the parent proxy; otherwise it starts as a separate activity.
                    if (LayoutUtils.splitModeEnabled && getActivity() instanceof FileManager) {
                        intent.putExtra("FRAGMENT_TYPE", 5);
                        intent.putExtra("FRAGMENT_ADD_STACK", true);
                        ((QuickAccessMoreFragmentProxy) getParentFragment()).startFragment(intent);
                    } else {
                        startActivity(intent);
                    }
                    // Stores the raw position; saveFocusPosition removes the headers, and
                    // eventKeyEnterPressed adds them back, so the round trip is consistent.
                    saveFocusPosition(position);
                } catch (IllegalStateException ignore) {
                    FileLog.e(TAG, "FragmentTransaction IllegalStateException ");
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    public final void saveFocusPosition(int position) {
        if (listView != null) {
            // Stored as an adapter index (raw position minus headers), the form selectionHelper
            // uses in onResume.
            lastFocusPosition = position - listView.getHeaderViewsCount();
        }
    }

    public ActionBar getActionBarCompat() {
        return LayoutUtils.getActionBarFor(getActivity(), this);
    }

    @Override
    public void startMultiActionMode(Menu currMenu) {
        // Puts the action bar into edit styling: no up arrow, start and end icons shown, a done
        // description and the edit title.
        final Context context = getActivity();
        if (null != context) {
            ActionBar actionBar = getActionBarCompat();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, true, null, this);
                WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, true, null, this);
                ActionBarUtils.setActionBarEndDescription(actionBar,
                        context.getString(StringResources.menu_done));
                actionBar.setTitle(StringResources.hidisk_edit);
                ActionBarUtils.setDynamicSplitToolbar(actionBar, true);
            }
        }
        if (HiDiskCommonUtil.isFeatureEnabled()) {
            HiDiskCommonUtil.enableSplitActionBar(getActivity());
            HiDiskCommonUtil.setSplitBarBackground(getActivity(), getActionBarCompat());
        }
        // Runs last, and updateMenuState itself ends by calling setupActionBar.
        updateMenuState(currMenu);
    }

    @Override
    public void updateMenuState(Menu currMenu) {
        // The browse group is always shown and the edit group hidden; only cancel-pick depends on
        // whether the page serves the file picker.
        MenuHelper.setMenuGroupVisible(currMenu, ResourceIds.menu_group_browser, true);
        MenuHelper.setMenuGroupVisible(currMenu, ResourceIds.menu_group_edit, false);
        if (HiDiskCommonUtil.isFromFilePicker(from)) {
            MenuHelper.setMenuItemVisible(currMenu, ResourceIds.menu_cancel_pick, true);
        } else {
            MenuHelper.setMenuItemVisible(currMenu, ResourceIds.menu_cancel_pick, false);
        }
        setupActionBar();
    }

    @Override
    public void endMultiActionMode(Menu currMenu) {

    }

    /**
     * 正常点击事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // The search icon only logs here.
        if (BaseCommonUtil.getIdResId("icon1") == view.getId()) {
            FileLog.i(TAG, "Go to search");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Left null when hosted elsewhere, which sends later code down the parent-fragment paths.
        if (getActivity() instanceof QuickAccessMoreActivity) {
            activity = (QuickAccessMoreActivity) getActivity();
        }
        if (handler != null) {
            // Registered so dispatcher messages reach processMessage through the handler; undone
            // in onDestroy.
            RecentDataDispatcher.getInstance().register(handler);
        }
        menuPresenter = new MenuActionHandler(this);
        // Applies the browse-mode action bar as soon as the fragment is created.
        setupActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuRes.quickaccess_more_menu, menu);
        if (null != menuPresenter) {
            // The handler gets the freshly inflated menu before updating its state.
            menuPresenter.setMenu(menu);
            menuPresenter.updateMenuState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before being cleared, so the dispatcher stops posting to it.
        if (handler != null) {
            RecentDataDispatcher.getInstance().unregister(handler);
            handler = null;
        }
        if (sourcePresenter != null) {
            // Detached so the presenter stops calling this view after destruction.
            sourcePresenter.detachView();
        }
        TipAnimatorHelper.cancelAnimator(refreshTipAnimator);
        // Cleared so a later showRefreshTip would build a new animator.
        refreshTipAnimator = null;
    }

    @Override
    public void onGetReceiveBeans(ArrayList<SourceBean> sourceBeans) {
        // A null list is ignored and nothing is posted.
        if (null != sourceBeans) {
            // Replaced before posting, so processMessage's merge later reads this same list as
            // both of its inputs and keeps the incoming counts.
            this.sourceBeans = sourceBeans;
            // Posting moves the update onto the handler's thread; what 40 with arg1 8 is not the
            // ignored case (what 3 with arg1 8) and takes the scan branch that merges, sorts and
            // shows.
            Message msg = handler.obtainMessage();
            msg.what = 40;
            msg.arg1 = 8;
            msg.obj = this.sourceBeans;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetSourceFromDb(ArrayList<SourceBean> sourceBeans) {
    }

    @Override
    public void onGetSourceBeansSuccess(ArrayList<SourceBean> sourceBeans) {
    }

    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        // Hover styling applies only in split mode.
        if (!LayoutUtils.splitModeEnabled) {
            return false;
        }
        // The row's centre point is used to find its list child; a row with top 200 and height 80
        // gives y = 240, and the child index minus headers gives the adapter position.
        int x = view.getLeft() + (view.getWidth() >> 1);
        int y = view.getTop() + (view.getHeight() >> 1);
        int position = FindViewUtils.findChildAtPoint(listView, x, y).index
                - listView.getHeaderViewsCount();
        // Selected rows keep their selection look, so hover events are consumed without changing
        // the background.
        if (selectionHelper != null && selectionHelper.isSelected(position)) {
            return true;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                view.setBackground(getResources().getDrawable(DrawableIds.hover_click_background));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                view.setBackground(getResources().getDrawable(DrawableIds.pieview_selector));
                return true;
        }
        return false;
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Depends on keyHandler from onCreateView; key events before then are not handled.
        return keyHandler.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyHandler.handleKeyUp(keyCode, event);
    }

    @Override
    public boolean eventKeyEnterPressed(KeyEvent event) {
        // Enter replays a row click at the focused row, adding the header count back so the click
        // listener's header subtraction lands on the same index.
        if (listView != null && selectionHelper != null) {
            AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, null,
                        selectionHelper.getFocusPosition() + listView.getHeaderViewsCount(), 0);
            }
        }
        // Always consumes Enter, even when nothing was clicked.
        return true;
    }

    @Override
    public boolean eventKeyTabPressing(KeyEvent event) {
        int position = ListNavigationUtils.getNextPosition(listView, selectionHelper,
                View.FOCUS_DOWN, true);
        // Focus and selection move together to the single new row, then the adapter redraws.
        selectionHelper.updateFocus(position, true, false);
        selectionHelper.selectOnly(position);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean eventDpadPressing(int keyCode) {
        int keyCodeLocal = keyCode;
        // In right-to-left locales the left and right values are swapped, so arrow keys follow the
        // on-screen direction.
        if (CommonUtil.isRtlLocale(getActivity())) {
            if (keyCodeLocal == View.FOCUS_LEFT) {
                keyCodeLocal = View.FOCUS_RIGHT;
            } else if (keyCodeLocal == View.FOCUS_RIGHT) {
                keyCodeLocal = View.FOCUS_LEFT;
            }
        }
        int position = ListNavigationUtils.getNextPosition(listView, selectionHelper, keyCodeLocal,
                false);
        selectionHelper.updateFocus(position, true, false);
        selectionHelper.selectOnly(position);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean eventKeyCtrlFPressing(KeyEvent event) {
        Activity activity = getActivity();
        // Ctrl+F opens search only in split mode, and only for the two host types named; the key
        // is always consumed.
        if (LayoutUtils.splitModeEnabled) {
            if (activity instanceof FileManager) {
                ((FileManager) activity).startSearchActivity(true);
            } else if (activity instanceof FilePickerActivity) {
                ((FilePickerActivity) activity).startSearchActivity();
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds.menu_cancel_pick) {
            // Cancelling a pick closes the activities tracked by the page stack manager.
            PageStackManager.getInstance().finishActivities();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // The refreshing flag stops overlapping requests. It is cleared only in
        // showRefreshResult, once a list has been applied.
        if (!refreshing && sourcePresenter != null) {
            refreshing = true;
            sourcePresenter.requestSourceData();
        }
        // Ends any running tip animation even when the request is skipped because one is already
        // in flight.
        TipAnimatorHelper.endAnimator(refreshTipAnimator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment as current on the host, as onStart also does.
        if (activity != null) {
            activity.setCurrentFragment(this);
        }
        // Re-runs menu creation, so updateMenuState and the action bar are reapplied on each
        // resume.
        getActivity().invalidateOptionsMenu();
        if (sourcePresenter != null) {
            // Each resume requests fresh data without setting `refreshing`, so its result updates
            // the list without showing the tip.
            sourcePresenter.requestSourceData();
        }
        // 恢复上次记录的焦点位置
        if (lastFocusPosition != -1 && LayoutUtils.splitModeEnabled && selectionHelper != null && adapter != null) {
            selectionHelper.updateFocus(lastFocusPosition, true, false);
            selectionHelper.selectOnly(lastFocusPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity != null) {
            activity.setCurrentFragment(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the tip animation when the page leaves the screen.
        TipAnimatorHelper.endAnimator(refreshTipAnimator);
    }

    public final void processMessage(QuickAccessMoreFragment quickAccessMoreFragment, Message msg) {
        // arg1 holds the source code of the message: 8 marks scan results, 12 is logged as coming
        // from the database.
        int fromCode = msg.arg1;
        // Refresh messages (what 3) from the scan source are dropped before any state changes.
        if (fromCode == 8 && msg.what == 3) {
            // 忽略扫描来源的刷新消息
            return;
        }
        // Reset on every message, so only a scan-result message in this call can update the list.
        hasScanResult = false;
        if (msg.obj != null && msg.obj instanceof ArrayList) {
            ArrayList<SourceBean> searchResult = (ArrayList<SourceBean>) msg.obj;
            if (fromCode == 12) {
                FileLog.i(TAG, "FromDbListSize :" + searchResult.size());
            }
            // The pull header stops for any list message while refreshing, but `refreshing` stays
            // set until a list is actually applied.
            if (refreshing) {// 下拉刷新则停止刷新动作
                listView.stopRefresh();
            }
            // Only arg1 8 is merged and shown; what 40 with arg1 8 from onGetReceiveBeans is
            // shown, while a what 3 message with arg1 12 is only logged.
            if (msg.arg1 == 8) {
                FileLog.i(TAG, "fromScan :" + searchResult.size());
                searchResult = mergeSourceData(quickAccessMoreFragment, searchResult);
                // 排序
                if (searchResult.size() > 0) {
                    // Sorted by SourceBean's own ordering.
                    Collections.sort(searchResult);
                }
                hasScanResult = true;
                for (SourceBean sourceBean : searchResult) {
                    String pkgName = sourceBean.getPkgName();
                }
                searchResult.size();
            }

            // Non-scan messages never reach the adapter.
            if (hasScanResult) {// 数据读完才显示
                updateListData(quickAccessMoreFragment, searchResult);
            }
        }
    }

    @NonNull
    public final ArrayList<SourceBean> mergeSourceData(final QuickAccessMoreFragment quickAccessMoreFragment, ArrayList<SourceBean> sourceBeansFromDB) {
        ArrayList<SourceBean> sourceSoft = quickAccessMoreFragment.sourceBeans;
        ArrayList<SourceBean> result = new ArrayList<>();
        if (sourceSoft == null) {
            return result;
        }
        for (int i = 0; i < sourceSoft.size(); i++) {
            SourceBean soft = sourceSoft.get(i);
            String pkgName = soft.getPkgName();
            if (!TextUtils.isEmpty(pkgName)) {
                for (int j = 0; j < sourceBeansFromDB.size(); j++) {
                    SourceBean fromDB = sourceBeansFromDB.get(j);
                    if (pkgName.equals(fromDB.getPkgName())) {
                        int num = fromDB.getFileNum();
                        long time = fromDB.getLastFileTime();
                        soft.setFileNum(num);
                        soft.setLastFileTime(time);
                    }
                }
            }
            result.add(soft);
        }
        return result;
    }

    public final void updateListData(final QuickAccessMoreFragment quickAccessMoreFragment, ArrayList<SourceBean> searchResult) {
        // The fragment's list is replaced first, so later merges use this list as the base.
        quickAccessMoreFragment.sourceBeans = searchResult;
        if (adapter != null) {
            adapter.getTotalFileCount();
            adapter.setSources(searchResult);
            adapter.getTotalFileCount();
            adapter.notifyDataSetChanged();
        }
        // The list goes to the standalone activity when present, otherwise to the parent proxy.
        if (quickAccessMoreFragment.activity != null) {
            quickAccessMoreFragment.activity.setSourceList(searchResult);
        } else if (quickAccessMoreFragment.getParentFragment() != null) {
            ((QuickAccessMoreFragmentProxy) quickAccessMoreFragment.getParentFragment()).setSourceList(searchResult);
            // In FileManager, a CategoryFragment on screen gets matching file counts copied into
            // its own beans by package name, so both pages show the same numbers.
            if (quickAccessMoreFragment.getActivity() instanceof FileManager) {
                Fragment fragment = ((FileManager) quickAccessMoreFragment.getActivity()).getCurrentFragment2();
                if (fragment instanceof CategoryFragment) {
                    ArrayList<SourceBean> categorySource = ((CategoryFragment) fragment).getReceiveBeans();
                    if (categorySource.size() > 0 && searchResult != null && !searchResult.isEmpty()) {
                        for (SourceBean categoryBean : categorySource) {
                            for (SourceBean bean : searchResult) {
                                if (categoryBean.getPkgName().equals(bean.getPkgName())) {
                                    categoryBean.setFileNum(bean.getFileNum());
                                }
                            }
                        }
                    }
                }
            }

        }
        // The tip is shown only for a user-started refresh. showRefreshResult also clears the
        // refreshing flag.
        if (refreshing) {
            showRefreshResult();
        }
        // Cleared so the next message must earn its own update.
        hasScanResult = false;
    }

    public final void showRefreshResult() {
        // Cleared before the resources check, so a refresh is never left stuck as in flight.
        refreshing = false;
        if (getResources() == null) {
            FileLog.e(TAG, "showRefreshResult() getResources null");
            return;
        }
        showRefreshTip();
    }

    public final void showRefreshTip() {
        // Built once and reused; the listener is attached only when the animator is first built.
        if (refreshTipAnimator == null) {
            refreshTipAnimator = TipAnimatorHelper.buildTipAnimator(refreshTipView, 300, 2500, 300, DimenResourceIds.tip_to_top_margin);
            if (tipAnimatorListener == null) {
                tipAnimatorListener = new RefreshTipAnimatorListener();
            }
            TipAnimatorHelper.addAnimatorListener(tipAnimatorListener, refreshTipAnimator);
        }
        TipAnimatorHelper.startAnimator(refreshTipAnimator);
    }

    /**
     * Browse-mode action bar: icons hidden, receive-and-download title, up arrow shown, split
     * toolbar off.
     */
    public void setupActionBar() {
        if (null == getActivity()) {
            return;
        }
        ActionBar actionBar = getActionBarCompat();
        if (actionBar != null) {
            WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, this);
            WidgetBuilder.getActionBarUtil().setEndIcon(actionBar, false, null, this);
            actionBar.setTitle(StringResources.hidisk_receive_and_download);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBarUtils.setDynamicSplitToolbar(actionBar, false);
        }
    }

    @Override
    public boolean usingSystemEnter() {
        return false;
    }

    public final void notifyParentFocusChanged() {
        Fragment parentFragment = getParentFragment();
        // Only FragmentProxy parents are notified.
        if (parentFragment != null && parentFragment instanceof FragmentProxy) {
            ((FragmentProxy) parentFragment).updateFocusChanged(1);
        }
    }

    @Override
    public void pullRefresh() {
        // Goes through onRefresh so outside pull triggers share the same in-flight guard.
        onRefresh();
    }

    public boolean isEditMode() {
        // This page has no edit mode.
        return false;
    }

    // 列表滚动到顶部
    public void scrollListToTop() {
        if (listView != null) {
            HiDiskCommonUtil.scrollViewToTop(listView);
        }
    }

    /**
     * 下拉刷新动画监听
     *
     */
    public class RefreshTipAnimatorListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            if (refreshTipView != null && refreshTipView.getVisibility() == View.GONE) {
                refreshTipView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            FileLog.i(TAG, "refreshTip animator ending");
            if (refreshTipView != null && refreshTipView.getVisibility() == View.VISIBLE) {
                refreshTipView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            FileLog.i(TAG, "refreshTip animator canceling");
            if (refreshTipView != null && refreshTipView.getVisibility() == View.VISIBLE) {
                refreshTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 持有Fragment弱引用的Handler
     *
     */
    public class WeakFragmentHandler extends Handler {
        public WeakReference<QuickAccessMoreFragment> fragmentRef;

        public WeakFragmentHandler(QuickAccessMoreFragment fragment) {
            fragmentRef = new WeakReference<QuickAccessMoreFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QuickAccessMoreFragment fragment = fragmentRef == null ? null : fragmentRef.get();
            if (null == fragment) {
                msg.getTarget().removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case 40:
                case 3:
                    QuickAccessMoreFragment.this.processMessage(fragment, msg);
                    break;
                default:
                    break;
            }
        }
    }
}
