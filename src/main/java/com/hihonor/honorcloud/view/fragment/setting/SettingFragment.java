/*
 * Runs the app's settings screen as a PreferenceFragment. onCreateView inflates the layout, then
 * setupPreferences loads the XML preferences, submits a CloudStateTask and fills the main and
 * about categories in code. Most custom rows bind their clickable layout to the static
 * clickListener, which is this fragment; onClick then dispatches by view id. In split mode those
 * rows are also registered with a ListKeyNavigator for key navigation. Switch states come from the
 * SharedPreferences file "MyPrefsFile" and from a content provider at mTipConfigUri, which an
 * observer watches. onResume rebuilds the about category when needed, updates the shield count and
 * checks the cloud state again; onDestroy undoes the registrations and dismisses dialogs.
 */
package com.hihonor.honorcloud.view.fragment.setting;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.drive.cloud.ToastUtil;
import app.select.KeyDispatcher;
import app.ui2.LayoutUtils;
import app.util3.CloudUtils;
import app.util3.DefaultApkSpUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.PreferenceClickUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.MiscRes;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.log2.LogMaskUtil;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.ServiceModeState;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.filemanager.ui.FileDisplayUtils;
import app.files.ops.SourceBeanHolder;
import app.preference.PreferenceItem;
import app.toast.ToastUtils;
import ui.DeviceFeatures;

import com.hihonor.android.widget.ListView;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.interfaces.ITabHost;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.KeyEventListener;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.FilterPreference;
import com.hihonor.honorcloud.common.view.widget.SwPreference;
import com.hihonor.honorcloud.view.activity.about.AboutActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingOtherActivity;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingFragment extends PreferenceFragment implements KeyEventListener, View.OnClickListener,
        CloudSyncManager.HnFileServicePrivacyCallback {
    /**
     * Action codes for ConflictChoiceListener: code 1 clears recent data and the cache dirs, and
     * code 2 only dismisses the dialog, because onClick acts on 1 alone.
     */
    private static final int CONFLICT_ACTION_CLEAN_CACHED_DATA = 1;
    private static final int CONFLICT_ACTION_CONTINUE_CLEAN_CACHED_DATA = 2;
    /**
     * Used as the system service name in isNotificationEnabled. "notification" is the value of
     * Context.NOTIFICATION_SERVICE, so the lookup yields the NotificationManager.
     */
    private static final String CONFLICT_NOTIFICATION_TAG = "notification";

    private static final String TAG = "SettingFragment";

    /**
     * Order of the cloud row inside cloudCategory. It is package-private because CloudStateTask
     * uses it; the mobile-data row is added at 103 so that it follows this row.
     */
    static final int CATEGORY_CLOUD_ORDER = 102;

    /**
     * Orders of the rows in the main category. addPreference sets them right before adding, so
     * rows sort by these numbers and not by insertion order. The shield row uses CLEAR_CACHE_ORDER
     * + 1, which is 110.
     */
    private static final int FILTER_IMAGE_ORDER = 105;

    private static final int HIDE_SYSTEM_FILE_ORDER = 106;

    private static final int SHOW_SYSTEM_FILE_ORDER = 107;

    private static final int FILE_COLLECT_ORDER = 108;

    private static final int CLEAR_CACHE_ORDER = 109;

    /**
     * Footer and bottom-blank orders (111 and 112) apply inside aboutCategory, after the about
     * rows at orders 0 to 4.
     */
    private static final int LIST_VIEW_FOOTER_ORDER = 111;

    /**
     * Order of the about category itself on the screen, after the main category, which is set to
     * 104.
     */
    private static final int ABOUT_CATEGORY_ORDER = 110;

    private static final int BOTTOM_BLANK_PREFERENCE_ORDER = 112;

    /**
     * The returned source list is taken only when both request code 17 and result code 22 match.
     */
    private static final int REQUEST_CODE_DEAL_DOC = 17;

    private static final int RESULT_CODE_DEAL_DOC = 22;

    /**
     * Source list from the last matching activity result, also given to SourceBeanHolder and
     * returned by getSourceBeans. It is null until such a result arrives.
     */
    private ArrayList<SourceBean> sourceBeans;

    private boolean isLocal;

    /**
     * Created only in split mode by initListController. Outside split mode it stays null, so
     * addOrUpdateItem and the scroll listener skip it.
     */
    private ListKeyNavigator keyCallback;

    private ListView listView;

    /**
     * Wraps keyCallback; it stays null outside split mode, so both key handlers then return false.
     */
    private KeyDispatcher keyEventDispatcher;

    /**
     * Set in onCreateView only when the host's resources and window are present. When it is null,
     * setupMainCategory leaves out the filter row and the stored switch states.
     */
    private SharedPreferences prefs;

    private HwColumnLinearLayout mainRootLayout;

    private View rootView;

    private PreferenceScreen screen;

    private PreferenceCategory mainSettingCategory;

    private SwPreference hideSystemFile;

    private SwPreference showNoMediaFile;

    private FilterPreference filterPreference;

    private static final String KEY_FILE_SCANNING = "show_nomedia_file";

    private static final String KEY_FILTER_IMG = "setting_filter_picture";

    private static final String KEY_HIDESYSTEM_FILE = "show_system_file";

    private HnDialogInterface cacheDialog;

    private SwPreference fileCollectSwitchPreference;

    private ToastUtils toastUtils;

    /**
     * Set by packageReceiver when one of the two watched packages changes. onResume clears it and
     * rebuilds the about category.
     */
    private boolean needRefresh = false;

    private int resumeCount = 0;

    private CloudPreference cloudPreference;

    /**
     * Public so that CloudStateTask can clear and refill it; it is looked up again by key
     * category_cloud on each rebuild.
     */
    public PreferenceCategory cloudCategory;

    private PreferenceCategory aboutCategory;

    /**
     * Created by CloudStateTask only when cloud sync is on and the device has telephony.
     */
    private SwPreference cloudMobileDataSwitchPreference;

    /**
     * Starts true, which makes the first applyCloudState call rebuild the cloud rows whatever the
     * stored states are; applyCloudState then sets it to false.
     */
    private boolean initialized = true;

    /**
     * Last cloud and mobile-data states that were applied. applyCloudState compares new values
     * against these two fields and skips the rebuild when both match.
     */
    private boolean lastCloudSwitchState = false;

    private boolean lastCloudMobileSwitchState = false;

    /**
     * Captured in onCreate and read later by setupTakeDownText and URLSpanNoUnderline.
     */
    private static Resources resources;

    /**
     * Provider table behind the file-collect switch. It is read with the call "getFileSwitch",
     * written with "setFileSwitch" and watched by settingObserver.
     */
    private final Uri mTipConfigUri = Uri.parse("content://com.hihonor.filemanagercenter.fileInfoProvider/table_file_switch");

    /**
     * Full-service-mode flag seen at the last onCreate or onResume; onResume rebuilds the about
     * category when the current flag differs.
     */
    private boolean lastServiceModeState = false;

    /**
     * Static handle to this fragment as click listener, read by the inner rows through
     * getClickListener. It is set in onCreate and set to null in onDestroy, so a row bound after
     * that gets a null listener.
     */
    private static View.OnClickListener clickListener;

    /**
     * Card of the cloud row, set when an enabled CloudPreference is bound. It is static so that
     * the static CloudPreference and refreshBackground can reach it.
     */
    private static HnListCardLayout cardLayout;

    /**
     * Footer view set by FooterPreference.onBindView. setupTakeDownText reads it, so that method
     * must run after this bind.
     */
    private static View takeDownView;

    private Preference footerView;

    private Preference mBottomBlankPreference;

    /**
     * Taken in onCreate and again in each onResume; many methods return early or skip work when it
     * is null.
     */
    private Activity hostActivity;

    /**
     * Registered in onCreate through registerPackageReceiver and unregistered in onDestroy. It
     * only sets needRefresh; the rebuild itself waits for onResume.
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Only add, remove and replace events for the two packages below count. getDataString
            // returns the full "package:" URI, so the compared strings include the scheme.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)
                    || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                if ("package:com.baidu.netdisk".equals(intent.getDataString())
                        || "package:com.honor.browser".equals(intent.getDataString())) {
                    FileLog.info(TAG, "baidu netdisk or iCloud changed");
                    needRefresh = true;
                }
            }
        }
    };

    private Preference aboutPreference;

    private Preference personalInfoCollectionPreference;
    private Preference personalInfoSharePreference;
    private Preference serviceModePreference;

    /**
     * Re-reads the file-collect switch from the provider whenever the data at mTipConfigUri
     * changes, so the row follows changes made elsewhere. It is registered in onCreateView unless
     * restricted mode is on. Callbacks arrive through a Handler bound to the looper of the thread
     * that constructs the fragment.
     */
    private final ContentObserver settingObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Skips the update while the row or its switch widget does not exist yet.
            if (fileCollectSwitchPreference == null || fileCollectSwitchPreference.getSwitch() == null) {
                return;
            }
            try {
                ContentResolver contentResolver = getContext().getContentResolver();
                Bundle result = contentResolver.call(mTipConfigUri, "getFileSwitch", null, null);
                // A null Bundle means the provider returned nothing, and the switch keeps its
                // state.
                if (result == null) {
                    return;
                }
                // Sets the widget directly, unlike refreshFileSwitch, which goes through
                // updateChecked on the preference.
                fileCollectSwitchPreference.getSwitch().setChecked(result.getBoolean("file_switch"));
            } catch (Exception e) {
                // Any failure of the provider call, including a missing provider, is logged and
                // ignored.
                FileLog.error(TAG, "call mTipConfigUri Exception");
            }
        }
    };

    /**
     * Static because the static ClearCacheClickListener assigns it; onDestroy dismisses it and
     * sets it to null.
     */
    private static HnDialogInterface cleanConfirmDlg;

    private Preference otherSettingPreference;

    private Preference cacheClearPreference;

    /**
     * Privacy callback from CloudSyncManager, registered in onCreate and cleared in onDestroy.
     * Opening the sync page is posted to the main looper, so it runs on the UI thread whichever
     * thread calls back. A denial does nothing.
     */
    @Override
    public void onFileServicePrivacyChoose(boolean isFileServiceAllowed) {
        if (isFileServiceAllowed) {
            new Handler(Looper.getMainLooper()).post(this::openCloudSyncSwitchPage);
        }
    }

    /**
     * hostActivity is read before the receiver is registered, and clickListener is set before
     * onCreateView builds the rows that read it. resources is kept for the static text helpers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        hostActivity = getActivity();
        AppState.setCurrentActivity(hostActivity);
        CloudSyncManager.getInstance().setPrivacyCallback(this);
        registerPackageReceiver();
        toastUtils = new ToastUtils();
        clickListener = this;
        super.onCreate(savedInstanceState);
        FileDisplayUtils.updateWindowMode(getActivity());
        resources = getResources();
        lastServiceModeState = AppInfo2.isFullServiceMode();
    }

    /**
     * Builds the preference tree: it loads the XML, stores the screen, submits the cloud task,
     * then fills the main and about categories. Nothing is built while the user is still locked.
     * An IllegalStateException from any step is logged, and the steps after it are not done.
     */
    public final void setupPreferences(Window window) {
        if (!BaseCommonUtil.isUserUnlocked(hostActivity)) {
            FileLog.info(TAG, "onCreateView user not unlock");
            return;
        }

        try {
            addPreferencesFromResource(MiscRes.hidisk_root_preferences);
            if (HiDiskBaseActivity.isSupportOrientation() && window != null) {
                window.setBackgroundDrawableResource(ColorIds.hidisk_color_about_backgroud);
            }
            // screen must be set before setupMainCategory and before CloudStateTask adds rows,
            // because both return early or skip the build while it is null.
            screen = getPreferenceScreen();
            // The task is submitted to TaskExecutor and not run here, so the cloud rows may appear
            // after the other categories; their position comes from the order values.
            startCloudStateTask();
            setupMainCategory();
            setupAboutCategory();
        } catch (IllegalStateException e) {
            FileLog.error(TAG, "onCreateView IllegalStateException");
        }
    }

    /**
     * Inflates the layout, finds the list, sets up key navigation and loads prefs before building
     * the preferences. It then registers the provider observer, and in split mode lets the root
     * view take focus in place of the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.mine_setting_fragment_layou, container, false);
        if (ConfigConstants.IS_LOCAL) {
            HwTextView text = rootView.findViewById(ResourceIds.local_setting_title);
            text.setVisibility(View.VISIBLE);
        }

        // listView must be found before initListController, which passes it to the key navigator.
        listView = ViewUtil.findChildView(rootView, android.R.id.list);
        mainRootLayout = ViewUtil.findChildView(rootView, ResourceIds.setting_main_view);
        CommonUtil.applyFoldWindowWidth(mainRootLayout, getActivity());
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        initListController();
        HiDiskBaseActivity.setRequestedOrientation(hostActivity);
        isLocal = ConfigConstants.IS_LOCAL;
        FileLog.info(TAG, "onCreateView:mIsLocal = " + isLocal);

        if (hostActivity != null) {
            Resources hostResources = hostActivity.getResources();
            Window window = hostActivity.getWindow();
            if (hostResources != null && window != null) {
                if (isLocal) {
                    // In local mode the list gets bottom padding equal to the 48dp minimum-height
                    // dimension.
                    listView.setPadding(0, 0, 0,
                            hostResources.getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_48));
                }
                // Loaded before setupPreferences so that setupMainCategory can read the stored
                // switch states.
                prefs = SharedPreferenceUtil.getSharedPreferences(hostActivity, "MyPrefsFile");
                window.getDecorView().setBackgroundColor(
                        hostResources.getColor(ColorIds.hidisk_color_about_backgroud));
            }
            setupPreferences(window);
            // The file-collect row is not added in restricted mode, and the provider is not
            // observed in that mode either.
            if (!AppInfo2.isRestrictedMode()) {
                try {
                    getContext().getContentResolver().registerContentObserver(mTipConfigUri, true, settingObserver);
                } catch (SecurityException e) {
                    FileLog.error(TAG, "registerContentObserver mTipConfigUri SecurityException");
                }
            }
            hostActivity.getWindow().getDecorView().setContentDescription(getString(StringResources.setting));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.hihonor.android.cloud.DocumentSendmessage");
            hostActivity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            HiDiskCommonUtil.applyOrientationLock(hostActivity);
        }

        // In split mode, key handling goes through KeyDispatcher. The list and its children cannot
        // take focus, and the scroll listener reports the visible range of items to the navigator.
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            rootView.setFocusable(true);
            listView.setFocusable(false);
            listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(rootView);
            ViewUtil.disableFocusHighlight(listView);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (getListController() != null) {
                        getListController().onItemsRangeChanged(firstVisibleItem, visibleItemCount);
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * The "package" data scheme is required because these broadcasts carry a package: URI, and a
     * filter without the scheme matches none of them. The receiver is registered only when a host
     * activity exists.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        if (hostActivity != null) {
            hostActivity.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * For request code 3, after the user answers, a disabled channel is raised and the
     * file-collect switch is read again from the provider.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            if (!isNotificationEnabled()) {
                enableNotificationChannel();
            }
            refreshFileSwitch();
        }
    }

    /**
     * data is wrapped before use, and super receives the wrapped intent as well. Two cases are
     * handled: the document result (request 17 with result 22) and request 20001, after which the
     * notification state is checked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SafeIntent intent = new CloudSafeIntent(data);
        if (resultCode == RESULT_CODE_DEAL_DOC && requestCode == REQUEST_CODE_DEAL_DOC) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // If reading the parcel list throws, the exception is logged and
                    // SourceBeanHolder is not updated.
                    sourceBeans = extras.getParcelableArrayList("UploadStateTask");
                    SourceBeanHolder.getInstance().setSourceBeans(sourceBeans);
                } catch (Exception e) {
                    FileLog.error(TAG, "onActivityResult exception");
                }
            } else {
                FileLog.info(TAG, "onActivityResult  data is null");
            }
            // The parent proxy refreshes even when the extras were missing.
            if (getParentFragment() instanceof FragmentProxy) {
                ((FragmentProxy) getParentFragment()).refreshSourceBeans(intent);
            }
        }
        if (requestCode == 20001) {
            // The channel is raised only when the permission is now granted and the channel still
            // counts as disabled.
            boolean isNotificationOpen = hasNotificationPermission();
            if (isNotificationOpen && !isNotificationEnabled()) {
                enableNotificationChannel();
            }
            refreshFileSwitch();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Both key handlers return false while no dispatcher exists, leaving the key to other
     * handlers.
     */
    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        return keyEventDispatcher != null && keyEventDispatcher.handleKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyEventDispatcher != null && keyEventDispatcher.handleKeyUp(keyCode, event);
    }

    /**
     * Works only in split mode. The navigator is created once and kept, but each call binds it to
     * the current listView, initialises it again and wraps it in a new KeyDispatcher. setFilter
     * receives handlePreferenceClick and setCallback receives onSelectionChanged.
     */
    public final void initListController() {
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            if (keyCallback == null) {
                keyCallback = new ListKeyNavigator(getActivity());
                keyCallback.setFilter(this::handlePreferenceClick);
                keyCallback.setCallback(this::onSelectionChanged);
            }
            keyCallback.setListView(listView);
            keyCallback.init();
            keyEventDispatcher = new KeyDispatcher(keyCallback);
        }
    }

    private ListKeyNavigator getListController() {
        return keyCallback;
    }

    /**
     * Tries the preference's own click first. If PreferenceClickUtil reports it as not performed,
     * it falls back to onClick with the row's view, which dispatches by id. It always returns
     * true.
     */
    public final boolean handlePreferenceClick(PreferenceItem pane) {
        if (!PreferenceClickUtil.performPreferenceClick(pane.getPreference())) {
            onClick(pane.getView());
        }
        return true;
    }

    /**
     * Called again on resume and on configuration change, so that in split mode the list keeps
     * refusing focus.
     */
    public final void disableListFocus() {
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled) {
            listView.setFocusable(false);
            listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public final void onSelectionChanged(Object item) {
        onRefreshRequested();
    }

    /**
     * Every caller in this class passes update state 1 to notifyFocusChanged.
     */
    public void onRefreshRequested() {
        notifyFocusChanged(1);
    }

    /**
     * The parent hears of the change only when it is a FragmentProxy; any other parent is ignored.
     */
    public void notifyFocusChanged(int updateState) {
        if (getParentFragment() instanceof FragmentProxy) {
            ((FragmentProxy) getParentFragment()).updateFocusChanged(updateState);
        }
    }

    /**
     * Registers a row's view with the navigator. Outside split mode, where keyCallback stays null,
     * it does nothing.
     */
    private void addOrUpdateItem(PreferenceItem pane) {
        if (keyCallback != null) {
            keyCallback.addOrUpdateItem(pane);
        }
    }

    /**
     * isRepeatedCall drops fast repeated taps. In split mode with a FragmentProxy parent, the
     * intent carries fragment type 29 and goes to the proxy's startFragment; otherwise
     * AboutActivity is started. Any failure is logged.
     */
    public final void openAboutPage() {
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "in fastClick");
            return;
        }

        try {
            Intent intent = new Intent(hostActivity, AboutActivity.class);
            if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled
                    && getParentFragment() instanceof FragmentProxy) {
                intent.putExtra("FRAGMENT_TYPE", 29);
                intent.putExtra("FRAGMENT_ADD_STACK", true);
                ((FragmentProxy) getParentFragment()).startFragment(intent);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {
            FileLog.error(TAG, "start AboutActivity exception");
        }
    }

    /**
     * Uses the same split-mode routing with fragment type 28. Otherwise the activity is named by
     * an explicit component, and the isAdded check comes before startActivity, which needs the
     * fragment to be attached.
     */
    public final void openRecentShield() {
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "in fastClick");
            return;
        }
        Intent intent = new Intent();
        if (LayoutUtils.splitModeEnabled && LayoutUtils.splitModeEnabled && getParentFragment() instanceof FragmentProxy) {
            intent.putExtra("FRAGMENT_TYPE", 28);
            intent.putExtra("FRAGMENT_ADD_STACK", true);
            ((FragmentProxy) getParentFragment()).startFragment(intent);
        } else {
            intent.setComponent(new ComponentName("com.hihonor.filemanager",
                    "com.hihonor.honorcloud.view.activity.recent.RecentShieldActivity"));
            if (!isAdded()) {
                FileLog.info(TAG, "SettingFragment is not attached");
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * The debounce check comes first; a missing activity is logged instead of thrown.
     */
    public final void openOtherSetting() {
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "otherSettingOnClick in fastClick");
            return;
        }
        try {
            Intent intent = new Intent(hostActivity, SettingOtherActivity.class);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error(TAG, "start otherSettingOnClick exception");
        }
    }

    /**
     * Loads the activity class by name at run time. An unknown name gives ClassNotFoundException,
     * which is logged just like a failed start.
     */
    public final void openPrivacyPage(String activity) {
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "personInfoClick in fastClick");
            return;
        }
        try {
            Class<?> targetActivity = Class.forName(activity);
            Intent intent = new Intent(hostActivity, targetActivity);
            startActivity(intent);
        } catch (ActivityNotFoundException | ClassNotFoundException e) {
            FileLog.error(TAG, "jump to privacy list error");
        }

    }

    /**
     * Works like openPrivacyPage: the class name is loaded at run time and failures are logged.
     */
    public final void openServiceModePage(String activity) {
        if (BaseCommonUtil.isRepeatedCall()) {
            FileLog.info(TAG, "serviceModeInfoClick in fastClick");
            return;
        }
        try {
            Class<?> targetActivity = Class.forName(activity);
            Intent intent = new Intent(hostActivity, targetActivity);
            startActivity(intent);
        } catch (ActivityNotFoundException | ClassNotFoundException e) {
            FileLog.error(TAG, "jump to privacy list error");
        }

    }

    /**
     * Re-applies the orientation lock, the split-mode focus rule and the fold width after each
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiDiskCommonUtil.applyOrientationLock(hostActivity);
        disableListFocus();
        CommonUtil.applyFoldWindowWidth(mainRootLayout, getActivity());
    }

    /**
     * Shared click entry for every row that uses getClickListener. It first reports a focus
     * change, then sends the clear-cache row to its dialog and every other id to handleItemClick.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        notifyFocusChanged(1);
        if (id == ResourceIds.clear_cache_layout) {
            onClearCacheClicked();
        } else {
            handleItemClick(id);
        }

    }

    /**
     * The report is sent before the debounce check, so every tap is reported, while a tap that
     * isRepeatedCall flags does not open the dialog.
     */
    public final void onClearCacheClicked() {
        ReportUtil.reportMainPageShown();
        if (!BaseCommonUtil.isRepeatedCall()) {
            showClearCacheDialog();
        } else {
            FileLog.info(TAG, "in fastClick");
        }
    }

    /**
     * Maps each row's container id to its action. The filter row opens its option dialog only
     * while filterPreference exists; onDestroy sets it to null.
     */
    public final void handleItemClick(int id) {
        if (id == ResourceIds.ll_version_about) {
            openAboutPage();
        } else if (id == ResourceIds.ll_filter) {
            if (filterPreference != null) {
                filterPreference.showOptionDialog();
            }
        } else if (id == ResourceIds.ll_shield_recent) {
            openRecentShield();
        } else if (id == ResourceIds.ll_other_setting) {
            openOtherSetting();
        } else if (id == ResourceIds.ll_person_info_collect) {
            openPrivacyPage("com.hihonor.honorcloud.view.activity.setting.PersonalInfomationCollectionActivity");
        } else if (id == ResourceIds.ll_person_info_share) {
            openPrivacyPage("com.hihonor.honorcloud.view.activity.setting.PersonalInfomationShareActivity");
        } else if (id == ResourceIds.ll_service_mode) {
            openServiceModePage("com.hihonor.honorcloud.view.activity.setting.ServiceModeActivity");
        } else {
            FileLog.info(TAG, "Id is undefined");
        }
    }

    /**
     * Both buttons use ClearCacheClickListener and differ only in the confirm flag. A touch
     * outside does not close the dialog. It is kept in cacheDialog so that onDestroy can dismiss
     * it.
     */
    public final void showClearCacheDialog() {
        cacheDialog = WidgetBuilder.createDialog(hostActivity);
        cacheDialog.setMessage(StringResources.clear_cache_data);
        cacheDialog.setPositiveButton(StringResources.hidisk_clear,
                new ClearCacheClickListener(hostActivity, true));
        cacheDialog.setNegativeButton(StringResources.cancel,
                new ClearCacheClickListener(hostActivity, false));
        cacheDialog.setCanceledOnTouchOutside(false);
        cacheDialog.show();
    }

    /**
     * Called from setupPreferences and from every onResume. It does nothing without a host, when
     * the file service is not allowed, or when the device feature is unsupported; otherwise it
     * submits a new CloudStateTask, which rebuilds rows only if the cloud states changed.
     */
    public final void startCloudStateTask () {
        if (hostActivity == null) {
            return;
        }

        if (!CloudSyncManager.isFileServiceAllowed(getContext())) {
            return;
        }

        if (!DeviceFeatures.isSupported()) {
            return;
        }
        TaskExecutor.getInstance().submit(new CloudStateTask(this));
    }


    /**
     * Creates the main category's rows in code: filter, hide-system, no-media, file-collect (left
     * out in restricted mode), clear-cache and shield-recent. Each is placed at its fixed order,
     * and the category is put on the screen at order 104. Stored switch values are copied into
     * AppState before the switches are set from it.
     */
    public void setupMainCategory() {
        if (hostActivity == null) {
            return;
        }
        if (screen != null) {
            mainSettingCategory = (PreferenceCategory)
                    ViewUtil.findPreference(this,"category_main");
            filterPreference = new FilterPreference(hostActivity);
            filterPreference.setOrder(FILTER_IMAGE_ORDER);
            filterPreference.setClickListener(clickListener);
            filterPreference.setLayoutResource(LayoutIds.preference_item_filter);
            SharedPreferences sharedPrefs = prefs;
            // Without prefs, the filter row is not added and AppState keeps its earlier value.
            if (sharedPrefs != null) {
                AppState.setTouchEnabled(sharedPrefs.getBoolean(KEY_FILTER_IMG, true));
                addPreference(mainSettingCategory, filterPreference, FILTER_IMAGE_ORDER);
                filterPreference.setKeyListener(this::onFilterClicked);
            } else {
                FileLog.error(TAG, "initCategoryAdvanced mFilterImage mSP null");
            }
            hideSystemFile = new SwPreference(hostActivity, 2);
            hideSystemFile.setTitle(StringResources.hidisk_setting_show_hidden_file);
            hideSystemFile.setOrder(HIDE_SYSTEM_FILE_ORDER);
            hideSystemFile.setSummary(StringResources.setting_show_hidden_detail);
            hideSystemFile.setLayoutResource(LayoutIds.prefrence_item_show_hide_system_file);
            hideSystemFile.setChangeConsumer(this::onHideSystemChanged);
            // When the row reports its view through the key listener, its inner switch container
            // is registered with the navigator.
            bindPreferenceClick(hideSystemFile, ResourceIds.ll_prefrence_view_switch_hide_system,
                    DrawableIds.common_item_middle_bg_white);
            // Reports the new value as 1 or 0 under status id 1 (2 for the no-media row, 4 for
            // file collect). It returns true, so the preference accepts and keeps the new value.
            hideSystemFile.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        int number = (boolean) newValue ? 1 : 0;
                        ReportUtil.reportOperateStatusPair(1, number);
                    }
                    notifyFocusChanged(1);
                    return true;
                }
            });
            sharedPrefs = prefs;
            if (sharedPrefs != null) {
                // Copies the stored value (key show_system_file, default false) into AppState and
                // then shows it on the switch.
                AppState.setStoragePermissionGranted(sharedPrefs.getBoolean(KEY_HIDESYSTEM_FILE, false));
                hideSystemFile.updateChecked(AppState.getStoragePermissionGranted(), true);
            } else {
                FileLog.error(TAG, "initCategoryAdvanced mShowSystemFile mSP null");
            }
            showNoMediaFile = new SwPreference(hostActivity, 3);
            showNoMediaFile.setTitle(StringResources.setting_show_system);
            showNoMediaFile.setOrder(SHOW_SYSTEM_FILE_ORDER);
            showNoMediaFile.setLayoutResource(LayoutIds.prefrence_item_show_no_media);
            showNoMediaFile.setSummary(StringResources.setting_show_system_detail);
            showNoMediaFile.setChangeConsumer(this::onShowSystemChanged);
            bindPreferenceClick(showNoMediaFile, ResourceIds.ll_prefrence_view_switch_media,
                    DrawableIds.category_item_down_bg);
            showNoMediaFile.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue instanceof Boolean) {
                        int number = (boolean) newValue ? 1 : 0;
                        ReportUtil.reportOperateStatusPair(2, number);
                    }
                    notifyFocusChanged(1);
                    return true;
                }
            });
            sharedPrefs = prefs;
            if (sharedPrefs != null) {
                AppState.setScanning(sharedPrefs.getBoolean(KEY_FILE_SCANNING, false));
                showNoMediaFile.updateChecked(AppState.getScanning(), true);
            } else {
                FileLog.error(TAG, "initCategoryAdvanced mShowNoMediaFile mSP null");
            }
            fileCollectSwitchPreference = new SwPreference(hostActivity, 7);
            fileCollectSwitchPreference.setTitle(getResources().
                    getString(StringResources.settings_title_file_collect));
            fileCollectSwitchPreference.setOrder(FILE_COLLECT_ORDER);
            fileCollectSwitchPreference.setLayoutResource(LayoutIds.prefrence_item_show_no_media);
            // The summary text depends on whether a given launcher package is enabled.
            if (DefaultApkSpUtil.isAppEnabled(getContext(), "com.hihonor.hnofficelauncher")) {
                fileCollectSwitchPreference.setSummary(getResources().
                        getString(StringResources.settings_content_file_collect));
            } else {
                fileCollectSwitchPreference.setSummary(getResources().
                        getString(StringResources.settings_content_file_collect_no_honor_doc));
            }
            // Reads the switch state from the provider now; refreshFileSwitch needs
            // fileCollectSwitchPreference to be assigned, as it is just above.
            refreshFileSwitch();
            // A user toggle is written back to the provider as "setFileSwitch" with key
            // file_switch, and any failure is only logged.
            fileCollectSwitchPreference.setPermissionListener(new SwPreference.PermissonListener() {
                @Override
                public void notificationSwitchChanged(boolean isChecked) {
                    ReportUtil.reportOperateStatusPair(4, isChecked ? 1 : 0);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("file_switch", isChecked);
                    try {
                        ContentResolver contentResolver = getContext().getContentResolver();
                        contentResolver.call(mTipConfigUri, "setFileSwitch", null, bundle);
                    } catch (Exception e) {
                        FileLog.error(TAG, "call mTipConfigUri Exception");
                    }
                }
            });
            cacheClearPreference = new CacheCleanPreference(hostActivity);
            cacheClearPreference.setTitle(StringResources.clear_data_cache);
            cacheClearPreference.setSummary(StringResources.clean_local_netdisk_cache_tip);
            // Rows are added only after all of them are configured. addPreference sets each order
            // again and skips null arguments.
            addPreference(mainSettingCategory, hideSystemFile, HIDE_SYSTEM_FILE_ORDER);
            addPreference(mainSettingCategory, showNoMediaFile, SHOW_SYSTEM_FILE_ORDER);
            boolean isServiceShowActivity = AppInfo2.isRestrictedMode();
            if (!isServiceShowActivity) {
                addPreference(mainSettingCategory, fileCollectSwitchPreference, FILE_COLLECT_ORDER);
            }
            addPreference(mainSettingCategory, cacheClearPreference, CLEAR_CACHE_ORDER);
            // Placed at order 110, right after the clear-cache row.
            Preference shieldPreference = new ShieldRecentPreference(hostActivity);
            shieldPreference.setTitle(StringResources.recent_shield_title);
            addPreference(mainSettingCategory, shieldPreference, CLEAR_CACHE_ORDER + 1);
            mainSettingCategory.setOrder(104);
            screen.addPreference(mainSettingCategory);
        } else {
            FileLog.error(TAG, "preferenceScreen = null");
        }
    }

    /**
     * Both switch consumers only report a focus change to the parent proxy.
     */
    public final void onShowSystemChanged(Object checked) {
        onRefreshRequested();
    }

    public final void onHideSystemChanged(Object checked) {
        onRefreshRequested();
    }

    /**
     * The lambda captures the container id and background, so each row registers its own inner
     * view each time it reports its view.
     */
    public final void bindPreferenceClick (SwPreference pane, int viewId, int backgroundRes) {
        if (pane != null) {
            pane.setKeyListener((preference, view) ->
                    onPreferenceViewClicked(viewId, backgroundRes, preference, view));
        }
    }

    /**
     * Registers the filter row's ll_filter container. A key activation that the preference itself
     * does not handle reaches the ll_filter branch of handleItemClick through onClick.
     */
    public final void onFilterClicked(Preference preference, View view) {
        View filterView = ViewUtil.findChildView(view, ResourceIds.ll_filter);
        addOrUpdateItem(new PreferenceItem(preference, filterView, DrawableIds.common_item_middle_bg_white));
    }

    /**
     * Finds the row's inner container by id and registers it with its background resource, so that
     * the navigator can highlight it.
     */
    public final void onPreferenceViewClicked(int containerId, int backgroundRes,
            Preference preference,  View view) {
        View target = ViewUtil.findChildView(view, containerId);
        PreferenceItem pane = new PreferenceItem(preference, target, backgroundRes);
        addOrUpdateItem(pane);
    }

    /**
     * A device counts as Wi-Fi only when the telephony manager reports phone type NONE. With no
     * context it returns false, so CloudStateTask then shows the mobile-data row.
     */
    public final boolean isWifiOnly() {
        Context context = getContext();
        if (context == null) {
            LogMaskUtil.info(TAG, "isWifiOnly context = null");
            return false;
        }
        TelephonyManager telMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        LogMaskUtil.info(TAG, "isWifiOnly phoneType = " + telMgr.getPhoneType());
        return telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * A null category or preference is skipped without error, so callers can pass lookups that may
     * have failed.
     */
    public final void addPreference(final PreferenceCategory category, final Preference preference, final int order) {
        if (category == null
                || preference == null) {
            return;
        }
        preference.setOrder(order);
        category.addPreference(preference);
    }

    /**
     * Looks up the channel with id "1". A missing manager or channel counts as enabled; only
     * importance 0, which is IMPORTANCE_NONE, counts as disabled.
     */
    public final boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager)
                getContext().getSystemService(CONFLICT_NOTIFICATION_TAG);
        if (manager == null) {
            FileLog.error(TAG, "notificationManager is null");
            return true;
        }
        NotificationChannel channel = manager.getNotificationChannel(Integer.toString(1));
        if (channel != null) {
            return channel.getImportance() != 0;
        }
        FileLog.info(TAG, "notificationChannel is null");
        return true;
    }

    /**
     * Checks the POST_NOTIFICATIONS runtime permission for the fragment's context.
     */
    public final boolean hasNotificationPermission() {
        return getContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks a system provider, through its "updateChannel" call, to set channel "1" of this app to
     * high importance, passing the app's uid. When the uid lookup returns the -1 default, nothing
     * is sent.
     */
    public final void enableNotificationChannel() {
        int currentUser = HiDiskCommonUtil.getApplicationUid(getActivity(), -1);
        if (currentUser == -1) {
            FileLog.info(TAG, "setSaveNotificationEnabled: currentUser uid is null!");
        } else {
            Bundle extras = new Bundle();
            extras.putString("package_name", "com.hihonor.filemanager");
            extras.putInt("uid", currentUser);
            extras.putString("channelId", Integer.toString(1));
            extras.putInt("type", 8);
            extras.putInt("channelimportance", NotificationManager.IMPORTANCE_HIGH);
            getContext().getContentResolver().call(
                    Uri.parse("content://com.hihonor.systemmanager.NotificationDBProvider/notificationCfg"),
                    "updateChannel", null, extras);
        }
    }

    /**
     * Rebuilds the about category from scratch, starting with removeAll, so it can safely run
     * again on resume. Row orders: other settings 0, service mode 1, personal-info collection 2
     * and share 3 (full service mode only), version about 4, footer 111, bottom blank 112.
     */
    public void setupAboutCategory() {
        aboutCategory = ViewUtil.findPreference(this, "category_about");
        aboutCategory.setOrder(ABOUT_CATEGORY_ORDER);
        aboutCategory.removeAll();
        if (DeviceFeatures.isSupported() && !AppInfo2.isRestrictedMode()) {
            boolean needSettingPreference = false;
            // && binds tighter than ||, so only the service-mode part needs full service mode,
            // while either other-setting check alone is enough. Example: hasOtherSetting true
            // makes the flag true in any mode.
            if (AppInfo2.hasCloudOtherSetting(getContext())
                    || AppInfo2.hasOtherSetting(getContext())
                    || (AppInfo2.isServiceModeSupported(getContext()) || SummaryViewManager.getSwitchState2() != -1)
                    && AppInfo2.isFullServiceMode()) {
                needSettingPreference = true;
            }
            if (needSettingPreference) {
                otherSettingPreference = new OtherSettingPreference(hostActivity);
                otherSettingPreference.setTitle(StringResources.other_setting);
                addPreference(aboutCategory, otherSettingPreference, 0);
            }
            if (AppInfo2.isServiceModeSupported(getContext()) || SummaryViewManager.getSwitchState2() != -1) {
                // The service-mode card is passed as single when no other-settings row sits above
                // it.
                serviceModePreference = new ServiceModePreference(hostActivity, !needSettingPreference);
                serviceModePreference.setTitle(StringResources.privacy_service_mode);
                personalInfoCollectionPreference = new PersonalInfoCollectionList(hostActivity);
                personalInfoCollectionPreference.setTitle(StringResources.personal_data_collected_list);
                personalInfoSharePreference = new PersonalInfoShareList(hostActivity);
                personalInfoSharePreference.setTitle(StringResources.personal_data_shared_list);
                addPreference(aboutCategory, serviceModePreference, 1);
                if (AppInfo2.isFullServiceMode()) {
                    addPreference(aboutCategory, personalInfoCollectionPreference, 2);
                    addPreference(aboutCategory, personalInfoSharePreference, 3);
                }
            }
        }
        // On unsupported devices only the other-settings row can appear here, and only outside
        // restricted mode.
        if (DeviceFeatures.isNotSupported() && !AppInfo2.isRestrictedMode()) {
            if (AppInfo2.hasOtherSetting(getContext())) {
                otherSettingPreference = new OtherSettingPreference(hostActivity);
                otherSettingPreference.setTitle(StringResources.other_setting);
                addPreference(aboutCategory, otherSettingPreference, 0);
            }
        }
        // The footer is shown on supported devices that do not support service mode.
        if (DeviceFeatures.isSupported() && !AppInfo2.isServiceModeSupported(getContext())) {
            footerView = new FooterPreference(hostActivity);
            addPreference(aboutCategory, footerView, LIST_VIEW_FOOTER_ORDER);
        }
        // A new about row is created on each rebuild; addAboutVersionPreference adds it at order
        // 4.
        aboutPreference = new VersionAboutPreference(hostActivity);
        aboutPreference.setTitle(StringResources.about);
        mBottomBlankPreference = new BottomBlankPreference(hostActivity);
        addPreference(aboutCategory, mBottomBlankPreference, BOTTOM_BLANK_PREFERENCE_ORDER);
        addAboutVersionPreference();
    }

    /**
     * Layout-only row at the end of the about category, with no click handler and no navigation
     * entry.
     */
    public final class BottomBlankPreference extends Preference {

        public BottomBlankPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.prefrence_view_bottom);
        }
    }

    /**
     * Its clear_cache_layout click goes to onClick, which opens the clear-cache dialog. The layout
     * is registered with the navigator again on each bind.
     */
    public final class CacheCleanPreference extends Preference {

        public CacheCleanPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.prefrence_clear_cache);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout clear_cache = ViewUtil.findChildView(view, ResourceIds.clear_cache_layout);
            clear_cache.setOnClickListener(getClickListener());
            PreferenceItem pane = new PreferenceItem(this, clear_cache, DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }
    /**
     * The sources hidden from the recent tab: their count (set on resume), and a tap opens them
     * (handleItemClick, ll_shield_recent).
     */
    public final class ShieldRecentPreference extends Preference {

        public ShieldRecentPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.preference_item_shield_recent);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout shieldLayout = ViewUtil.findChildView(view, ResourceIds.ll_shield_recent);
            shieldLayout.setOnClickListener(getClickListener());
            // The summary view is picked up again on each bind; onResume writes the count into it
            // and skips it until the first bind.
            notificationCountView = ViewUtil.findChildView(view, android.R.id.summary);
            addItemToController(SettingFragment.this,
                    new PreferenceItem(this, shieldLayout, DrawableIds.common_item_selector_white));
        }
    }

    /**
     * Its click goes through onClick to openOtherSetting, and the layout is registered with the
     * navigator on each bind.
     */
    public final class OtherSettingPreference extends Preference {

        public OtherSettingPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.prefrence_other_setting);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout otherSettingLayout = ViewUtil.findChildView(view, ResourceIds.ll_other_setting);
            otherSettingLayout.setOnClickListener(getClickListener());
            PreferenceItem pane = new PreferenceItem(this, otherSettingLayout,
                    DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }
    /**
     * Card type 1 is used when the row stands alone and 2 when it follows the other-settings row.
     * The summary shows full or basic mode, or empty text when neither applies.
     */
    public final class ServiceModePreference extends Preference {
        private boolean isSingleCard = false;

        public ServiceModePreference(Context context, boolean singleCard) {
            super(context);
            setLayoutResource(LayoutIds.service_mode_layout);
            isSingleCard = singleCard;
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout managerLayout = ViewUtil.findChildView(view, ResourceIds.ll_service_mode);
            HnListCardLayout cardLayout = ViewUtil.findChildView(view, ResourceIds.service_mode_card_lyt);
            if (isSingleCard) {
                cardLayout.setCardType(1);
            } else {
                cardLayout.setCardType(2);
            }
            cardLayout.setMinimumHeight(getResources().getDimensionPixelSize(DimenResourceIds.height_48_dp));
            managerLayout.setOnClickListener(getClickListener());
            String summaryContent = "";
            TextView summaryView = ViewUtil.findChildView(view, ResourceIds.service_mode_summary);
            if (AppInfo2.isFullServiceMode()) {
                summaryContent = getString(StringResources.privacy_mode_full);
            } else if (AppInfo2.isBasicServiceMode()) {
                summaryContent = getString(StringResources.privacy_mode_basic);
            } else {
                FileLog.info(TAG, "ServiceModePreference summary is empty");
            }
            summaryView.setText(summaryContent);
            PreferenceItem pane = new PreferenceItem(this, managerLayout,
                    DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }

    /**
     * Its click goes through onClick to openPrivacyPage for the collection list; it is added only
     * in full service mode.
     */
    public final class PersonalInfoCollectionList extends Preference {
        public PersonalInfoCollectionList(Context context) {
            super(context);
            setLayoutResource(LayoutIds.person_info_collect);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout collectionLayout = ViewUtil.findChildView(view, ResourceIds.ll_person_info_collect);
            collectionLayout.setOnClickListener(getClickListener());
            PreferenceItem pane = new PreferenceItem(this, collectionLayout,
                    DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }

    /**
     * Its click goes through onClick to openPrivacyPage for the share list; it is added only in
     * full service mode.
     */
    public final class PersonalInfoShareList extends Preference {
        public PersonalInfoShareList(Context context) {
            super(context);
            setLayoutResource(LayoutIds.person_info_share);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            LinearLayout shareLayout = ViewUtil.findChildView(view, ResourceIds.ll_person_info_share);
            shareLayout.setOnClickListener(getClickListener());
            PreferenceItem pane = new PreferenceItem(this, shareLayout,
                    DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }

    /**
     * Stores its text view in the static takeDownView before applyTakeDownText formats it, which
     * is the order setupTakeDownText needs.
     */
    public final class  FooterPreference extends Preference {
        public FooterPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.listview_footer_item);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            takeDownView = ViewUtil.findChildView(view, ResourceIds.cloud_take_down);
            applyTakeDownText(SettingFragment.this);
        }
    }

    /**
     * Picks its card type from whether other about rows can precede it: 3 when the checks pass, 0
     * otherwise. The minimum height is 48dp converted to pixels.
     */
    public final class VersionAboutPreference extends Preference {

        public VersionAboutPreference(Context context) {
            super(context);
            setLayoutResource(LayoutIds.prefrence_item_about);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            if (DeviceFeatures.isSupported()) {
                HnListCardLayout hnListCardLayout = ViewUtil.findChildView(view,
                        ResourceIds.ll_prefrence_view_switch);
                int cardType = 0;

                // Grouped as ((any of three checks) && not restricted) || switch state not -1.
                // Example: in restricted mode with switch state -1 the card type stays 0.
                if (((AppInfo2.isServiceModeSupported(getContext())
                        || AppInfo2.hasCloudOtherSetting(getContext())
                        || AppInfo2.hasOtherSetting(getContext()))
                        && !AppInfo2.isRestrictedMode())
                        || SummaryViewManager.getSwitchState2() != -1) {
                    cardType = 3;
                }

                hnListCardLayout.setCardType(cardType);
                hnListCardLayout.setMinimumHeight((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
            }
            if (DeviceFeatures.isNotSupported()) {
                HnListCardLayout hnListCardLayout = ViewUtil.findChildView(view,
                        ResourceIds.ll_prefrence_view_switch);
                if (hnListCardLayout != null) {
                    // On unsupported devices the card type is 3 only when the other-settings row
                    // exists; the view is null-checked here.
                    hnListCardLayout.setCardType(AppInfo2.hasOtherSetting(getContext()) ? 3 : 0);
                    hnListCardLayout.setMinimumHeight((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
                }
            }
            LinearLayout about = ViewUtil.findChildView(view, ResourceIds.ll_version_about);
            about.setOnClickListener(getClickListener());
            PreferenceItem pane = new PreferenceItem(this, about, DrawableIds.common_item_selector_white);
            addItemToController(SettingFragment.this, pane);
        }
    }

    /**
     * Work done each time the page returns: it registers with the tab host, re-applies background
     * and window mode, rebuilds the about category when needed, updates the shield count and
     * checks the cloud state again.
     */
    @Override
    public void onResume() {
        hostActivity = getActivity();
        if (hostActivity != null && hostActivity instanceof ITabHost) {
            ((ITabHost) hostActivity).addFragment(SettingFragment.class.getName(), this);
        }
        if (hostActivity != null) {
            HiDiskCommonUtil.setContentBackground(hostActivity, ResourceIds.abssetting_main_viewbg);
            AppState.setCurrentActivity(hostActivity);
            FileDisplayUtils.updateWindowMode(hostActivity);
        }
        CommonUtil.DocOnlineViewSetting.clearDocOnlineViewWay();
        resumeCount++;
        super.onResume();
        // Rebuilds when the user is unlocked and either a watched package changed or service mode
        // support says the settings page needs a refresh (&& binds tighter than ||). Otherwise a
        // change in full service mode since last time also triggers a rebuild.
        if (hostActivity != null && BaseCommonUtil.isUserUnlocked(hostActivity)
                && (needRefresh || AppInfo2.isServiceModeSupported(hostActivity)
                && ServiceModeState.getInstance().isSettingFragmentRefresh())) {
            if (needRefresh) {
                needRefresh = false;
            }
            setupAboutCategory();
            if (AppInfo2.isServiceModeSupported(hostActivity)) {
                // The flag is cleared so that the next resume does not rebuild again for the same
                // request.
                ServiceModeState.getInstance().setSettingFragmentRefresh(false);
            }
        } else if (lastServiceModeState != AppInfo2.isFullServiceMode()) {
            setupAboutCategory();
        }
        // Stored after either branch, so each mode change triggers exactly one rebuild.
        lastServiceModeState = AppInfo2.isFullServiceMode();

        disableListFocus();

        if (hostActivity != null) {
            RecentShieldManager shieldManager = RecentShieldManager.getInstance(
                    hostActivity.getApplicationContext());
            // A null map leaves the shown count unchanged. With 3 sources, 3 selects the plural
            // form and is also the format argument.
            Map<String, String> shieldSourceList = shieldManager.takeShieldSources();
            if (shieldSourceList != null) {
                int size = shieldSourceList.size();
                if (notificationCountView != null) {
                    notificationCountView.setText(hostActivity.getResources().
                            getQuantityString(StringRes2.netdisk_notification_count, size, size));
                }
            }
        }
        // Runs on every resume; CloudStateTask changes rows only when a switch state differs from
        // the last one applied.
        startCloudStateTask();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the registrations from onCreate and onCreateView: the privacy callback, the provider
     * observer and the package receiver. It then dismisses the dialogs and clears the static click
     * listener, so inner rows can no longer call back into this fragment.
     */
    @Override
    public void onDestroy() {
        CloudSyncManager.getInstance().clearPrivacyCallback();
        if (settingObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(settingObserver);
        }
        super.onDestroy();
        if (hostActivity != null) {
            hostActivity.unregisterReceiver(packageReceiver);
        }
        AppManager.getInstance().removeManageable(hostActivity);
        aboutPreference = null;
        if (filterPreference != null) {
            filterPreference.setClickListener(null);
            filterPreference.dismissDialogs();
            filterPreference = null;
        }
        if (cacheDialog != null) {
            cacheDialog.dismiss();
            cacheDialog = null;
        }
        if (filterPreference != null) {
            filterPreference.dismissDialogs();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (cleanConfirmDlg != null) {
            cleanConfirmDlg.dismiss();
            cleanConfirmDlg = null;
        }
        clickListener = null;
    }

    /**
     * Does nothing before the file-collect row exists. Otherwise it reads file_switch from the
     * provider and applies it with updateChecked; a null answer or an exception leaves the row as
     * it was.
     */
    public final void refreshFileSwitch() {
        if (fileCollectSwitchPreference != null) {
            try {
                ContentResolver contentResolver = getContext().getContentResolver();
                Bundle result = contentResolver.call(mTipConfigUri, "getFileSwitch", null, null);
                if (result == null) {
                    return;
                }
                fileCollectSwitchPreference.updateChecked(result.getBoolean("file_switch"), true);
            } catch (Exception e) {
                FileLog.error(TAG, "call mTipConfigUri Exception");
            }
        }
    }

    private HnDialogInterface confirmDialog;

    /**
     * Only action 1 clears recent data and the cache dirs and shows the toast; any other action
     * just dismisses. It is static and keeps the context it was given in place of a fragment
     * reference.
     */
    public static class ConflictChoiceListener implements DialogInterface.OnClickListener {

        private int action;

        private Context context;

        public ConflictChoiceListener(Context context, int action) {
            this.action = action;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (action == CONFLICT_ACTION_CLEAN_CACHED_DATA) {
                HiDiskCommonUtil.cleanRecentData();
                ToastUtil.showToastResInContextWithDuration(context, StringResources.clean_cache, Toast.LENGTH_SHORT);
                CommonUtil.clearCacheDirs();
            }

            dialog.dismiss();
        }
    }

    /**
     * The negative button (comfirm false) only dismisses. The positive button, when there are
     * conflicts and a context, shows the conflict dialog stored in cleanConfirmDlg. Otherwise it
     * clears recent data and the cache dirs, shows a toast, and resets the cache map to a new
     * empty ConcurrentHashMap.
     */
    public static class ClearCacheClickListener implements DialogInterface.OnClickListener {

        private boolean comfirm;

        private Context context;

        public ClearCacheClickListener(Context context, boolean comfirm) {
            this.comfirm = comfirm;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (comfirm) {
                int conflictCount = getConflictCount();
                if (context != null && conflictCount > 0) {
                    cleanConfirmDlg = UIUtil.createCacheConflictDialog(context,
                            context.getResources().getQuantityString(StringRes2.clear_cache_conflict_msg,
                                    conflictCount, conflictCount),
                            StringResources.continuing,
                            new ConflictChoiceListener(context, CONFLICT_ACTION_CLEAN_CACHED_DATA),
                            new ConflictChoiceListener(context, CONFLICT_ACTION_CONTINUE_CLEAN_CACHED_DATA));
                    if (getConflictDialog() != null) {
                        getConflictDialog().show();
                    }
                } else {
                    HiDiskCommonUtil.cleanRecentData();
                    ToastUtil.showToastResInContextWithDuration(context,
                            StringResources.clean_cache, Toast.LENGTH_SHORT);
                    CommonUtil.clearCacheDirs();
                    HiDiskCommonUtil.setCacheMap(new ConcurrentHashMap<>());
                }
            }
            dialog.dismiss();
        }
    }

    public static int getConflictCount() {
        return 0;
    }

    public static HnDialogInterface getConflictDialog() {
        return cleanConfirmDlg;
    }

    /**
     * Cloud sync row. The constructor picks the layout once from the enabled flag, so a state
     * change needs a new instance, which CloudStateTask creates on each rebuild. As a static
     * nested class it reaches shared state only through static fields.
     */
    public static final class CloudPreference extends Preference {
        private final Context context;

        private final boolean enabled;

        public CloudPreference(Context context, boolean enabled) {
            super(context);
            this.context = context;
            this.enabled = enabled;
            setLayoutResource(enabled ? LayoutIds.preference_cloud_on : LayoutIds.preference_cloud_off);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            // Only the "on" layout has a card. It starts with the top background, which
            // applyBackground can later swap for the single one.
            if (enabled) {
                cardLayout = ViewUtil.findChildView(view, ResourceIds.preference_card);
                cardLayout.setBackgroundResource(DrawableIds.card_layout_top_background);
            }
            HwTextView title = ViewUtil.findChildView(view, ResourceIds.preference_title);
            HwTextView desc = ViewUtil.findChildView(view, ResourceIds.preference_size);
            View arrow = ViewUtil.findChildView(view, ResourceIds.preference_arrow);

            title.setText(StringResources.setting_cloud_title);
            String descText = enabled ? context.getString(StringResources.switch_state_on) :
                    context.getString(StringResources.switch_state_off);
            desc.setText(descText);

            // Title and description share the width left after the arrow, and each is capped to
            // it.
            int maxWidth = UIUtil.calcAvailableWidth(context, title, desc, arrow);
            desc.setMaxWidth(maxWidth);
            title.setMaxWidth(maxWidth);

            LinearLayout cloudLayout = ViewUtil.findChildView(view, ResourceIds.ll_cloud);
            cloudLayout.setOnClickListener((target) -> {
                onCloudClicked(target);
            });
        }

        /**
         * With the file service allowed, opens the sync switch page and reports the jump;
         * otherwise it opens the preview activity.
         */
        public final void onCloudClicked(View view) {
            if (CloudSyncManager.isFileServiceAllowed(getContext())) {
                CloudUtils.openSyncSwitchPage(getContext());
                ReportUtil.reportSkipToCloud();
            } else {
                CloudSyncManager.openPreviewActivity(getContext());
            }
        }

        public static void refreshBackground(CloudPreference cloudPreference) {
            cloudPreference.applyBackground();
        }

        /**
         * Does nothing until an enabled row has been bound and has set cardLayout.
         */
        public final void applyBackground() {
            if (getCardLayout() != null) {
                getCardLayout().setBackgroundResource(DrawableIds.card_layout_single_background);
            }
        }
    }

    public static HnListCardLayout getCardLayout() {
        return cardLayout;
    }

    /**
     * These static accessors let CloudStateTask read and write the fragment's private cloud
     * fields. Each setter returns the value it stores.
     */
    public static boolean isInitialized(SettingFragment settingFragment) {
        return settingFragment.initialized;
    }

    public static boolean setInitialized(SettingFragment settingFragment, boolean initialized) {
        settingFragment.initialized = initialized;
        return initialized;
    }

    public static boolean getLastCloudOn(SettingFragment settingFragment) {
        return settingFragment.lastCloudSwitchState;
    }

    public static boolean setLastCloudOn(SettingFragment settingFragment, boolean cloudOn) {
        settingFragment.lastCloudSwitchState = cloudOn;
        return cloudOn;
    }

    public static boolean getLastMobileOn(SettingFragment settingFragment) {
        return settingFragment.lastCloudMobileSwitchState;
    }

    public static boolean setLastMobileOn(SettingFragment settingFragment, boolean mobileOn) {
        settingFragment.lastCloudMobileSwitchState = mobileOn;
        return mobileOn;
    }

    public static PreferenceScreen getScreen(SettingFragment settingFragment) {
        return settingFragment.screen;
    }

    public static CloudPreference getCloudPreference(SettingFragment settingFragment) {
        return settingFragment.cloudPreference;
    }

    public static CloudPreference setCloudPreference(SettingFragment settingFragment,
            CloudPreference cloudPreference) {
        settingFragment.cloudPreference = cloudPreference;
        return cloudPreference;
    }

    public static Activity getHostActivity(SettingFragment settingFragment) {
        return settingFragment.hostActivity;
    }

    public static SwPreference getCloudMobileDataPreference(SettingFragment settingFragment) {
        return settingFragment.cloudMobileDataSwitchPreference;
    }

    public static SwPreference setCloudMobileDataPreference(SettingFragment settingFragment,
            SwPreference preference) {
        settingFragment.cloudMobileDataSwitchPreference = preference;
        return preference;
    }

    /**
     * Used by the inner rows from onBindView to register their views with the navigator.
     */
    public static void addItemToController(SettingFragment settingFragment, PreferenceItem item) {
        settingFragment.addOrUpdateItem(item);
    }

    private HwTextView notificationCountView;

    /**
     * Adds aboutPreference at order 4, or skips it when the category or activity is missing. It
     * has to follow the creation of aboutPreference in setupAboutCategory, since addPreference
     * skips a null row.
     */
    public void addAboutVersionPreference() {
        Activity hostActivity = getActivity();
        if (aboutCategory != null && hostActivity != null) {
            addPreference(aboutCategory, aboutPreference, 4);
        }
    }

    /**
     * Returns null after onDestroy, so rows bound after that have no click handler.
     */
    public static View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ArrayList<SourceBean> getSourceBeans() {
        return sourceBeans;
    }

    public static void applyTakeDownText(SettingFragment settingFragment) {
        settingFragment.setupTakeDownText();
    }

    /**
     * Target of the privacy callback's posted action; it opens the sync switch page from the
     * current activity.
     */
    private void openCloudSyncSwitchPage() {
        CloudUtils.openSyncSwitchPage(getActivity());
    }

    /**
     * Formats the notice with the domain, then finds that domain in the result and covers exactly
     * that range with a link span without underline and a medium typeface span. The string
     * resource must contain the placeholder, because otherwise indexOf returns -1 and setSpan
     * throws. LinkMovementMethod makes the span respond to taps.
     */
    public final void setupTakeDownText() {
        // findViewById checks the view itself first, so this returns takeDownView, which already
        // carries that id.
        HwTextView takeDownText = takeDownView.findViewById(ResourceIds.cloud_take_down);
        String notification = String.format(resources.getString(StringResources.notification_cloud_take_down),
                "cloud.huawei.com");
        String takeDown = "cloud.huawei.com";
        SpannableString notificationString = new SpannableString(notification);
        int startInd = notification.indexOf(takeDown);
        URLSpanNoUnderline urlSpan = new URLSpanNoUnderline("https://cloud.huawei.com/");
        notificationString.setSpan(urlSpan, startInd, startInd + takeDown.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        TypefaceSpan span = new TypefaceSpan("HnChinese-medium");
        notificationString.setSpan(span, startInd, startInd + takeDown.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        takeDownText.setText(notificationString);
        takeDownText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * On a tap it sets the widget background to the link selector before the default URL handling
     * opens the link. When drawn, it keeps the usual link styling but turns off the underline.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            widget.setBackground(resources.getDrawable(DrawableIds.about_link_selector));

            super.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setUnderlineText(false);
        }
    }
}
