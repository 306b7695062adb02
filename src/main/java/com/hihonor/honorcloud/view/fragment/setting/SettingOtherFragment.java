/*
 * Settings screen with one switch per available storage service and a summary-view group that
 * holds a mobile-network sub-switch. onCreateView inflates the layout and, for an unlocked user
 * only, loads the preference XML and calls buildPreferences. buildPreferences rebuilds both
 * categories from CloudPrefs, AppState and SummaryViewManager each time it runs. Changing a
 * service switch while its stored show flag is off opens a confirmation dialog, and summary
 * changes are written through SetSummaryModeTask or the SyncNetdiskTask chain. A package broadcast
 * only sets pendingRefresh, and the next onResume rebuilds the list; in split mode, keys and list
 * focus go through ListKeyNavigator and KeyDispatcher.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.SwPreference;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common.CommonUtil;
import app.config.AppState;
import app.filecache.PairLruCache;
import app.select.KeyDispatcher;
import app.log3.FileLog;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.preference.PreferenceItem;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MiscRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util3.CloudPrefs;
import app.util3.HiDiskCommonUtil;
import app.util3.PreferenceClickUtil;
import app.util3.ReportUtil;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Map;

public class SettingOtherFragment extends PreferenceFragment implements KeyEventListener, View.OnClickListener {
    private static final String TAG ="SettingOtherFragment";
    public View rootView;
    public HwColumnLinearLayout mainView;
    public Activity activity;
    public ArrayList<SourceBean> sourceList;
    /**
     * Set by packageReceiver when a watched package changes. onResume consumes it and rebuilds the
     * preferences, so a change seen while paused is applied once on return.
     */
    public boolean pendingRefresh = false;
    public HnDialogInterface dialog;
    /**
     * Assigned only after initExtendPreferences loads the preference XML. While it is null,
     * addSummaryPreferences returns at once and buildPreferences only logs.
     */
    public PreferenceScreen mPreferenceScreen;
    public PreferenceCategory mCategoryMain;
    /**百度网盘开关**/
    public SwPreference netdiskSwitch;
    /**我的硬盘开关*/
    public SwPreference myDriveSwitch;
    /**iCloud 开关 */
    public SwPreference icloudSwitch;
    /**
     * Its checked state follows SummaryViewManager: checked for states 1 and 2. User toggles reach
     * setSummaryViewEnabled.
     */
    public SwPreference summarySwitch;
    /** 使用移动网络开关 **/
    public SwPreference mobileNetworkSwitch;
    /**
     * Category keyed summary_view. It is put on the screen only when the summary state is not -1
     * and the cloud feature is supported.
     */
    public PreferenceCategory summaryCategory;
    public HwTextView notificationCountView;
    public ListView listView;
    /**
     * One field per service dialog, so opening a dialog can dismiss the previous one and onDestroy
     * can dismiss whatever is still showing.
     */
    public AlertDialog myDriveDialog = null;
    public AlertDialog netdiskDialog = null;
    public AlertDialog icloudDialog = null;
    /**
     * Created only in split mode by initKeyHandler and null otherwise; each caller checks for
     * null.
     */
    public ListKeyNavigator listManager;
    /**
     * Wraps listManager. When it is null, both key callbacks return false, so the event is not
     * consumed.
     */
    public KeyDispatcher keyHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Registers against the activity captured on the line above, so that assignment must come
        // first; onDestroy unregisters from the same field.
        registerPackageReceiver();
        AppState.setCurrentActivity(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.mine_setting_fragment_layou, container, false);

        // The local-setting title stays hidden unless the config flag asks for it.
        if (ConfigConstants.showLocalSetting) {
            HwTextView titleView = rootView.findViewById(ResourceIds.local_setting_title);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        }

        listView = (ListView) ViewUtil.findChildView(rootView, android.R.id.list);
        mainView = (HwColumnLinearLayout) ViewUtil.findChildView(rootView, ResourceIds.setting_main_view);
        // Fits the column layout to fold windows; onConfigurationChanged repeats this call.
        CommonUtil.applyFoldWindowWidth(mainView, getActivity());
        if (listView != null) {
            // A transparent selector removes the default pressed highlight on list rows.
            listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs before the activity null check, so the key navigator is bound to the list even when
        // the rest of setup is skipped.
        initKeyHandler();
        HiDiskBaseActivity.setRequestedOrientation(activity);

        // Without an activity there is no window for the preferences or flags, so only the bare
        // layout is returned.
        if (activity == null) {
            FileLog.error(TAG, "onCreateView mActivity == null");
            return rootView;
        }
        initExtendPreferences(activity.getWindow());
        activity.getWindow().getDecorView().setContentDescription(getString(StringResources.other_setting));

        IntentFilter docsendmessage = new IntentFilter();
        docsendmessage.addAction("com.hihonor.android.cloud.DocumentSendmessage");

        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        HiDiskCommonUtil.applyOrientationLock(activity);

        // In split mode the root keeps focus while the list and its rows cannot take it, so key
        // navigation goes through listManager instead of the list's own focus handling.
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            rootView.setFocusable(true);
            if (listView != null) {
                listView.setFocusable(false);
                ((ViewGroup)listView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            ViewUtil.disableFocusHighlight(rootView);
            ViewUtil.disableFocusHighlight(listView);
            if (listView == null) {
                FileLog.error(TAG, "onCreateView mListView == null");
                return rootView;
            }
            // Each scroll reports the first visible position and the visible count to listManager;
            // for example, rows 3 to 8 on screen give (3, 6).
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (listManager != null) {
                        listManager.onItemsRangeChanged(firstVisibleItem, visibleItemCount);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeManageable(activity);
        // Each dialog still held is dismissed and cleared so that none outlives the fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (netdiskDialog != null) {
            netdiskDialog.dismiss();
            netdiskDialog = null;
        }
        if (myDriveDialog != null) {
            myDriveDialog.dismiss();
            myDriveDialog = null;
        }
        if (icloudDialog != null) {
            icloudDialog.dismiss();
            icloudDialog = null;
        }
        // Uses the same activity null check as the registration in onCreate.
        if (activity != null) {
            activity.unregisterReceiver(packageReceiver);
        }
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Key events reach keyHandler only in split mode. Otherwise false tells the caller the key
        // was not handled; onKeyUp behaves the same way.
        if (keyHandler != null) {
            return keyHandler.handleKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyHandler != null) {
            return keyHandler.handleKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-reads the activity on every resume and registers this fragment with a tab host
        // activity under its class name.
        activity = getActivity();
        if (activity != null && activity instanceof ITabHost) {
            ((ITabHost) activity).addFragment(SettingOtherFragment.class.getName(), this);
        }
        if (activity != null) {
            HiDiskCommonUtil.setContentBackground(activity, ResourceIds.abssetting_main_viewbg);
            AppState.setCurrentActivity(activity);
        }
        // Resets the stored online-document view choice each time the screen is shown.
        CommonUtil.DocOnlineViewSetting.clearDocOnlineViewWay();
        super.onResume();
        // When none of the three services is available and the summary state is -1, the screen
        // would be empty, so the activity is closed instead.
        if (activity != null
            && !AppInfo2.isMyDriveAvailable(activity.getApplicationContext())
            && !AppInfo2.isBaiduNetdiskAvailable(activity.getApplicationContext())
            && !AppInfo2.isICloudAvailable(activity.getApplicationContext())
            && SummaryViewManager.getSwitchState2() == -1) {
            activity.finish();
            return;
        }
        // A pending package change is applied only for an unlocked user. The flag is cleared
        // first, so one rebuild covers all broadcasts received before it.
        if (activity != null && BaseCommonUtil.isUserUnlocked(activity) && pendingRefresh) {
            pendingRefresh = false;
            buildPreferences();
        }
        // Focus blocking is applied again on every resume, not only in onCreateView.
        disableListFocus();
        if (activity != null) {
            // The size of the shield-source map drives the plural label; for example, 3 entries
            // picks the form for 3 and fills in 3. A null map leaves the label as it was.
            Map<String, String> shieldSourceMap = RecentShieldManager.getInstance(activity.getApplicationContext())
                    .takeShieldSources();
            if (shieldSourceMap != null) {
                int sourceCount = shieldSourceMap.size();
                if (notificationCountView != null) {
                    notificationCountView.setText(
                             activity.getResources().getQuantityString(
                             StringRes2.netdisk_notification_count, sourceCount, sourceCount));
                }

            }
        }
    }

    public ArrayList<SourceBean> getSourceList() {
        return sourceList;
    }

    /**
     * Wraps the summary text without adding any spans.
     */
    public final SpannableString createSummarySpannable() {
        SpannableString summarySpannableStr = null;
        String summaryContent = getResources().getString(StringResources.settings_item_summary_view_content);
        summarySpannableStr = new SpannableString(summaryContent);
        return summarySpannableStr;
    }

    /**
     * Rebuilds both categories from stored state. The summary group is built first; the main
     * category is then emptied and only available services get a switch, so repeated calls after a
     * package change leave no duplicates. Positions are 100 for netdiskSwitch, 101 for
     * myDriveSwitch and 104 for icloudSwitch, with the summary rows at 102 and 103 in their own
     * category.
     */
    public void buildPreferences() {
        if (activity == null) {
            return;
        }
        if (mPreferenceScreen != null) {
            addSummaryPreferences();
            mCategoryMain = (PreferenceCategory) ViewUtil.findPreference(this, "category_main");
            mCategoryMain.removeAll();
            Context appContext = getActivity().getApplicationContext();
            if (AppInfo2.isBaiduNetdiskAvailable(appContext)) {
                netdiskSwitch = new SwPreference(activity, 8);
                netdiskSwitch.setTitle(StringResources.baidu_net_disk);
                netdiskSwitch.setOrder(100);
                String netDiskSummary = String.format(getResources().getString(
                    StringResources.provide_cloud_service_new),
                    getResources().getString(StringResources.baidu_net_disk));
                netdiskSwitch.setSummary(netDiskSummary);
                // Both the change consumer and the change listener below end in
                // notifyParentFragment(1).
                netdiskSwitch.setChangeConsumer(this::onNetdiskToggled);

                // Gives list key navigation access to this row's switch view; see onSwitchClicked.
                bindSwitchClick(
                        netdiskSwitch,
                        ResourceIds.ll_prefrence_view_switch_media,
                        DrawableIds.category_item_down_bg);
                netdiskSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // When the stored show flag is off, any change opens the confirmation
                        // dialog. Report code 5 with status 1 is sent only when the new value is
                        // true, and returning true keeps the new value in every case.
                        if (!CloudPrefs.isBaiduCloudShow()) {
                            openNetdiskDialog();
                        }
                        if (newValue instanceof Boolean && (boolean) newValue) {
                            ReportUtil.reportOperateStatusPair(5, 1);
                        }
                        notifyParentFragment(1);
                        return true;
                    }
                });

                // The stored flag seeds AppState, and the switch is set from AppState, so both
                // agree when the row is shown.
                AppState.setUploading(CloudPrefs.isBaiduCloudShow());
                netdiskSwitch.updateChecked(AppState.getUploading(), true);
                addOrderedPreference(mCategoryMain, netdiskSwitch, 100);
            }

            // Unlike the other two rows, this row also needs the cloud feature.
            if (AppInfo2.isMyDriveAvailable(appContext) && AppInfo2.isCloudFeatureSupported()) {
                myDriveSwitch = new SwPreference(activity, 6);
                myDriveSwitch.setTitle(StringResources.hidisk_my_drive);
                myDriveSwitch.setOrder(101);
                String saveToCloudSummary = String.format(getResources().getString(
                    StringResources.provide_cloud_service_new),
                    getResources().getString(StringResources.hidisk_my_drive));
                myDriveSwitch.setSummary(saveToCloudSummary);
                myDriveSwitch.setChangeConsumer(this::onMyDriveToggled);
                bindSwitchClick(myDriveSwitch, ResourceIds.ll_prefrence_view_switch_media,
                                DrawableIds.category_item_down_bg);
                myDriveSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Same flow as the netdiskSwitch row, using report code 3 and the cloud
                        // show flag.
                        if (!CloudPrefs.isCloudShowState()) {
                            openMyDriveDialog();
                        }
                        if (newValue instanceof Boolean && (boolean) newValue) {
                            ReportUtil.reportOperateStatusPair(3, 1);
                        }
                        notifyParentFragment(1);
                        return true;
                    }
                });
                AppState.setLoading(CloudPrefs.isCloudShowState());
                myDriveSwitch.updateChecked(AppState.getLoading(), true);
                addOrderedPreference(mCategoryMain, myDriveSwitch, 101);
            }

            if (AppInfo2.isICloudAvailable(appContext)) {
                icloudSwitch = new SwPreference(activity, 12);
                icloudSwitch.setTitle(StringResources.icloud);
                icloudSwitch.setOrder(104);
                String iCloudSummary = String.format(getResources().getString(
                    StringResources.provide_cloud_service_new),
                    getResources().getString(StringResources.icloud));
                icloudSwitch.setSummary(iCloudSummary);
                icloudSwitch.setChangeConsumer(this::onICloudToggled);
                bindSwitchClick(icloudSwitch, ResourceIds.ll_prefrence_view_switch_media,
                        DrawableIds.category_item_down_bg);
                icloudSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Same flow, using report code 8 and the iCloud show flag.
                        if (!CloudPrefs.isICloudShowState()) {
                            openICloudDialog();
                        }
                        if (newValue instanceof Boolean && (boolean) newValue) {
                            ReportUtil.reportOperateStatusPair(8, 1);
                        }
                        notifyParentFragment(1);
                        return true;
                    }
                });
                AppState.setSyncing(CloudPrefs.isICloudShowState());
                icloudSwitch.updateChecked(AppState.getSyncing(), true);
                addOrderedPreference(mCategoryMain, icloudSwitch, 104);
            }

            // The category is added back to the screen after its rows are rebuilt.
            mPreferenceScreen.addPreference(mCategoryMain);
        } else {
            FileLog.error(TAG, "mPreferenceScreen = null");
        }
    }

    /**
     * Installs a key listener only on a non-null preference; the two ids are captured for
     * onSwitchClicked.
     */
    private void bindSwitchClick(SwPreference pref, int switchId, int drawableId) {
        if (pref != null) {
            pref.setKeyListener((Preference key, View v) -> onSwitchClicked(switchId, drawableId, key, v));
        }
    }

    public final void onSwitchClicked(int switchId, int drawableId,
            Preference preference, View v) {
        // Finds the switch inside the row view and passes it, with the preference and the
        // background drawable, to listManager as one PreferenceItem. Nothing happens outside split
        // mode, because listManager is null there.
        View view = ViewUtil.findChildView(v, switchId);
        dispatchItemClick(new PreferenceItem(preference, view, drawableId));
    }

    private void dispatchItemClick(PreferenceItem preferenceItem) {
        if (listManager != null) {
            listManager.addOrUpdateItem(preferenceItem);
        }
    }

    /**
     * Tries the preference's own click first. If that returns false, the row view counts as
     * clicked and the parent is notified. The method always returns true.
     */
    private boolean onSwitchItemClick(PreferenceItem item) {
        if (!PreferenceClickUtil.performPreferenceClick(item.getPreference())) {
            onClick(item.getView());
        }
        return true;
    }

    /**
     * Builds the navigator once and keeps it across views, but rebinds it to the current listView
     * and re-inits it on each call; a new KeyDispatcher is made every time.
     */
    private void initKeyHandler() {
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            if (listManager == null) {
                listManager = new ListKeyNavigator(getActivity());
                listManager.setFilter(this::onListItemClick);
                listManager.setCallback(this::onListManagerEvent);
            }
            listManager.setListView(listView);
            listManager.init();
            keyHandler = new KeyDispatcher(listManager);
        }
    }

    /**
     * Filter callback for listManager. Its result comes from onSwitchItemClick, so it is always
     * true.
     */
    public final Boolean onListItemClick(PreferenceItem item) {
        return onSwitchItemClick(item);
    }

    /**
     * Navigator events and all three service toggles funnel into onPreferenceChanged.
     */
    public final void onListManagerEvent(Object event) {
        onPreferenceChanged();
    }

    public final void onMyDriveToggled(Object o) {
        onPreferenceChanged();
    }

    public final void onNetdiskToggled(Object o) {
        onPreferenceChanged();
    }

    private void onICloudToggled(Object o) {
        onPreferenceChanged();
    }

    /**
     * Every change path in this class reports index 1 to the parent.
     */
    public void onPreferenceChanged() {
        notifyParentFragment(1);
    }

    private void initExtendPreferences(Window window) {
        // Skipped while the user is locked, which leaves mPreferenceScreen null and the list
        // empty.
        if (!BaseCommonUtil.isUserUnlocked(activity)) {
            FileLog.info(TAG,"onCreateView user not unlock");
            return;
        }
        try {
            addPreferencesFromResource(MiscRes.hidisk_extend_setting_preferences);
            // The window background is set only when orientation is supported and a window exists.
            if (HiDiskBaseActivity.isSupportOrientation() && window != null) {
                window.setBackgroundDrawableResource(ColorIds.hidisk_color_about_backgroud);
            }
            mPreferenceScreen = getPreferenceScreen();
            buildPreferences();
        } catch (IllegalStateException e) {
            // An IllegalStateException from loading or building is logged, and the screen stays as
            // far as it got.
            FileLog.error(TAG, "onCreateView IllegalStateException");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the orientation lock, focus blocking and fold width from onCreateView for the
        // new configuration.
        HiDiskCommonUtil.applyOrientationLock(activity);
        disableListFocus();
        CommonUtil.applyFoldWindowWidth(mainView, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirmation for the netdiskSwitch row. Any previous dialog is dismissed first, so at most
     * one is held. The positive button only reports code 5 with status 0 and closes, leaving the
     * stored flags unchanged.
     */
    public final void openNetdiskDialog() {
        if (null != netdiskDialog) {
            netdiskDialog.dismiss();
            netdiskDialog = null;
        }

        Resources resources = getActivity().getResources();
        if (resources == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setMessage(String.format(
                resources.getString(StringResources.other_setting_diglog_btn_message_app),
                resources.getString(StringResources.baidu_net_disk)))
                .setCancelable(false)
                .setPositiveButton(StringResources.other_setting_diglog_btn_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ReportUtil.reportOperateStatusPair(5, 0);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(StringResources.other_setting_diglog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel stores the inverse of the current show flag as the
                                // space-change flag, then forces the show flag on. If the flag was
                                // off when the dialog opened, both end up true. AppState and the
                                // switch are then re-synced, so the switch ends up checked.
                                CloudPrefs.setBaiduSpaceChange(!CloudPrefs.isBaiduCloudShow());
                                CloudPrefs.setBaiduCloudShowState(true);
                                ReportUtil.reportOperateStatusPair(5, 1);
                                AppState.setUploading(CloudPrefs.isBaiduCloudShow());
                                if (netdiskSwitch != null) {
                                    netdiskSwitch.updateChecked(AppState.getUploading(),
                                            true);
                                }
                                dialog.dismiss();
                            }
                        });
        netdiskDialog = builder.create();
        netdiskDialog.show();
        // Buttons exist only after show(), so their colors are set afterwards; the positive button
        // gets the warning red.
        netdiskDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                resources.getColor(ColorIds.hidisk_control_warn_red));
        netdiskDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(
                        resources.getColor(ColorIds.magic_dialog_alert_button_text));
    }

    /**
     * Same as openNetdiskDialog but for the myDriveSwitch row, with report code 3 and the cloud
     * flags. The message is a fixed string resource, not a formatted one.
     */
    public final void openMyDriveDialog() {
        if (null != myDriveDialog) {
            myDriveDialog.dismiss();
            myDriveDialog = null;
        }
        Resources resources = getActivity().getResources();
        if (resources == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage((StringResources.other_setting_diglog_btn_message))
                .setCancelable(false)
                .setPositiveButton(StringResources.other_setting_diglog_btn_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ReportUtil.reportOperateStatusPair(3, 0);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(StringResources.other_setting_diglog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CloudPrefs.setCloudSpaceChange(!CloudPrefs.isCloudShowState());
                                CloudPrefs.setCloudShowState(true);
                                ReportUtil.reportOperateStatusPair(3, 1);
                                AppState.setLoading(CloudPrefs.isCloudShowState());
                                if (myDriveSwitch != null) {
                                    myDriveSwitch.updateChecked(AppState.getLoading(), true);
                                }
                                dialog.dismiss();
                            }
                        }
                );
        myDriveDialog = builder.create();
        myDriveDialog.show();
        myDriveDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(resources.getColor(ColorIds.hidisk_control_warn_red));
        myDriveDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(
                        ColorIds.magic_dialog_alert_button_text));
    }

    /**
     * Same flow for the icloudSwitch row, with report code 8 and the iCloud flags.
     */
    public final void openICloudDialog() {
        if (null != icloudDialog) {
            icloudDialog.dismiss();
            icloudDialog = null;
        }
        Resources resources = getActivity().getResources();
        if (resources == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(
                (String.format(resources.getString(StringResources.other_setting_diglog_btn_message_app),
                        resources.getString(StringResources.icloud))))
                .setCancelable(false)
                .setPositiveButton(StringResources.other_setting_diglog_btn_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ReportUtil.reportOperateStatusPair(8, 0);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(StringResources.other_setting_diglog_btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                CloudPrefs.setICloudSpaceChange(!CloudPrefs.isICloudShowState());
                                CloudPrefs.setICloudShowState(true);
                                ReportUtil.reportOperateStatusPair(8, 1);
                                AppState.setSyncing(CloudPrefs.isICloudShowState());
                                if (icloudSwitch != null) {
                                    icloudSwitch.updateChecked(AppState.getSyncing(), true);
                                }
                                dialog.dismiss();
                            }
                        }
                );
        icloudDialog = builder.create();
        icloudDialog.show();
        icloudDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(ColorIds.hidisk_control_warn_red));
        icloudDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(
                    ColorIds.magic_dialog_alert_button_text));
    }

    @Override
    public void onClick(View view) {
        notifyParentFragment(1);
    }

    public void notifyParentFragment(int index) {
        // Only a FragmentProxy parent is told; with any other parent, or none, the call does
        // nothing.
        Fragment fragment = getParentFragment();
        if (fragment instanceof FragmentProxy) {
            ((FragmentProxy)fragment).updateFocusChanged(index);
        }
    }

    /**
     * Rebuilds the summary category, creating both switches on every call and adding them by
     * summary state. State -1, or no cloud feature, adds nothing. State 0 shows only the summary
     * switch, unchecked. State 1 shows both with mobile network unchecked, and state 2 shows both
     * checked.
     */
    public final void addSummaryPreferences() {
        if (null == activity || null == mPreferenceScreen) {
            return;
        }

        summaryCategory = (PreferenceCategory) ViewUtil.findPreference(this, "summary_view");
        summaryCategory.removeAll();

        summarySwitch = new SwPreference(activity, 10);
        summarySwitch.setTitle(getResources().getString(StringResources.settings_item_summary_view_title));
        summarySwitch.setOrder(102);
        summarySwitch.setLayoutResource(LayoutIds.prefrence_item_show_no_media);
        summarySwitch.setSummary(createSummarySpannable());
        updateSummarySwitch();

        // 增加开关：使用移动网络
        mobileNetworkSwitch = new SwPreference(activity, 11);
        mobileNetworkSwitch.setTitle(getResources().getString(StringResources.use_mobile_network_title));
        mobileNetworkSwitch.setOrder(103);
        mobileNetworkSwitch.setSummary(getResources().getString(StringResources.settings_summary_networking));
        // Checked only for state 2, the one state above 1.
        mobileNetworkSwitch.updateChecked(SummaryViewManager.getSwitchState2() > 1, true);

        // User toggles of the two switches are routed to setNetdiskEnabled and
        // setSummaryViewEnabled.
        mobileNetworkSwitch.setPermissionListener(this::setNetdiskEnabled);
        summarySwitch.setPermissionListener(this::setSummaryViewEnabled);

        if (SummaryViewManager.getSwitchState2() != -1 && AppInfo2.isCloudFeatureSupported()) {
            addOrderedPreference(summaryCategory, summarySwitch, 102);
            if (SummaryViewManager.getSwitchState2() > 0) {
                addOrderedPreference(summaryCategory, mobileNetworkSwitch, 103);
            }
            mPreferenceScreen.addPreference(summaryCategory);
        }
    }

    public final void updateSummarySwitch() {
        if (null == summarySwitch) {
            return;
        }
        // -1: not supported, 0: off, 1 and 2: on
        int state = SummaryViewManager.getSwitchState2();
        switch (state) {
            case -1:
            case 0:
                summarySwitch.updateChecked(false, true);
                break;
            case 1:
            case 2:
                summarySwitch.updateChecked(true, true);
                break;
            // Any other value leaves the switch as it was.
            default:
                break;
        }
    }

    /**
     * Turning the summary switch off clears PairLruCache. The mobile-network row follows the
     * switch: when on, it is reset to unchecked and added with card type 1; when off, it is
     * removed with card type 0. This matches the state 1 or 0 that SetSummaryModeTask then writes.
     * If the card layout is not found, the row is left alone, but the state is still written and
     * reported as code 7.
     */
    public final void setSummaryViewEnabled(boolean value) {
        FileLog.info(TAG, "mSummaryViewSwitch = " + value);
        if (!value) {
            PairLruCache.getInstance().clearAll();
        }
        HnListCardLayout layout = (com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout)
                ViewUtil.findChildView(summarySwitch.getItemView(), ResourceIds.ll_prefrence_view_switch);
        if (layout != null) {
            if (value) {
                mobileNetworkSwitch.updateChecked(false, true);
                layout.setCardType(1);
                summaryCategory.addPreference(mobileNetworkSwitch);
            } else {
                layout.setCardType(0);
                summaryCategory.removePreference(mobileNetworkSwitch);
            }
        }
        TaskExecutor.getInstance().submitTask(new SetSummaryModeTask(this, value), false);
        ReportUtil.reportOperateStatusPair(7, (value ? 1 : 0));
    }

    public final void setNetdiskEnabled(boolean value) {
        // Submits SyncNetdiskTask, which in turn submits SetNetdiskModeTask to write the resulting
        // state.
        TaskExecutor.getInstance().submit(new SyncNetdiskTask(this, value));
    }

    private void addOrderedPreference(PreferenceCategory category, Preference preference, int order) {
        // A null category or preference is ignored; otherwise the order is set again before adding
        // so the row keeps its place.
        if (category == null || preference == null) {
            return;
        }

        preference.setOrder(order);
        category.addPreference(preference);
    }

    private void disableListFocus() {
        // Same focus blocking as in onCreateView, applied only in split mode with a list present.
        if (listView != null && LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            listView.setFocusable(false);
            ((ViewGroup) listView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // The package data scheme is needed for the filter to match package broadcasts, whose data
        // is a package: URI.
        filter.addDataScheme("package");
        // Registers only when an activity is present; onDestroy unregisters under the same check.
        if (activity != null) {
            activity.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * Only sets pendingRefresh, and only for the two package URIs listed below. The list is
     * rebuilt in onResume, not here.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FileLog.info(TAG, "onReceive");
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)
                    || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                if ("package:com.baidu.netdisk".equals(intent.getDataString())
                        || "package:com.honor.browser".equals(intent.getDataString())) {
                    FileLog.info(TAG, "baidu netdisk or iCloud changed");
                    pendingRefresh = true;
                }
            }
        }
    };
}
