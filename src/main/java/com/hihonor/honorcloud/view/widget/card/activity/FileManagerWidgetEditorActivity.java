/*
 * Runs the editor for a file-manager home-screen widget, where the user picks either an
 * intelligent source or two folder slots. onCreate builds a UI-thread handler and a worker
 * HandlerThread. initData asks the worker to load the stored WidgetInfo, and the worker messages
 * back so handleQueryResult fills folderList and the radio state on the UI thread. Slots are
 * picked in FileCardPickerActivity, whose result returns through onActivityResult into
 * handleFolderResult, while saves and default filling run on the worker. Stopping, a configuration
 * change or a tap outside the card closes the editor, and onDestroy queues a last save and widget
 * refresh before the worker quits.
 */
package com.hihonor.honorcloud.view.widget.card.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.card.WidgetInfo;

import app.common3.BundleWrapper;

import app.log3.FileLog;

import app.res3.AnimRes;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import app.sourcebean.SourceBeanUtils;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;

import app.widget.FileWidgetManager;
import app.widget.WidgetUtils;

/**
 * Every interactive view registers this activity as its click listener, and onClick dispatches by
 * view id.
 */
public class FileManagerWidgetEditorActivity extends HiDiskBaseActivity implements View.OnClickListener {

    private static final String TAG = "FileManagerWidgetEditorActivity";

    private static final int SOURCE_TYPE_INTELLIGENT = 0;

    private static final int SOURCE_TYPE_FOLDER = 1;

    /**
     * Request code for the first folder slot; the same value is its folderList position and its
     * FolderInfo folder index, so slot one lives at index 2.
     */
    private static final int ONE_REQUESTCODE = 2;

    /**
     * Request code, list position and folder index of the second slot, which lives at index 3.
     */
    private static final int TWO_REQUESTCODE = 3;

    /**
     * Number of default sources fillDefaultFolders copies into the slots; it takes entries 0 and 1
     * of its candidate list.
     */
    private static final int FOLDER_COUNT = 2;

    /**
     * hasBothFolders requires exactly this size before it reads indexes 2 and 3, so both reads
     * stay in range.
     */
    private static final int FOLDER_LIST_SIZE = 4;

    /**
     * Key in the map from SourceBeanUtils.getSourceBeanList whose beans head the default folder
     * candidates.
     */
    private static final int SOURCE_ICON_TYPE_HOME = 0;

    private static final int SOURCE_TYPE_PHONE = 1;

    private static final int SOURCE_TYPE_COLLECTION = 2;

    /**
     * The what codes in this group are handled by handleWorkMessage on the worker thread.
     */
    private static final int WORK_HANDLER_SOURCE_DEFAULT = 0;

    private static final int WORK_HANDLER_SAVE_FOLDERS = 1;

    private static final int WORK_HANDLER_REFRESH_WIDGET = 2;

    private static final int WORK_HANDLER_QUERY_FOLDERS = 3;

    /**
     * Extra keys used both for the picker request and for reading its result intent.
     */
    private static final String EXTRA_FOLDER_PATH = "folder_path";

    private static final String EXTRA_FOLDER_NAME = "folder_name";

    private static final String EXTRA_FOLDER_PKGNAME = "folder_package_name";

    private static final String EXTRA_FOLDER_TYPE = "folder_type";

    private static final String EXTRA_FOLDER_SOURCE_BEAN = "folder_source_bean";

    private static final String EXTRA_FOLDER_INDEX = "folder_index";

    /**
     * UiHandler
     */
    public Handler uiHandler;

    /**
     * workHandler
     */
    public Handler workHandler;

    /**
     * Started in onCreate and quit in onDestroy; workHandler posts to its looper.
     */
    public HandlerThread workThread;

    public Context appContext;

    /**
     * Read from the launch intent, and 0 when the extra is missing.
     */
    public int appWidgetId;

    /**
     * Card size of the widget, written back with every save.
     */
    public int styleType;

    /**
     * Written on the UI thread and read by the worker when saving. 0 is intelligent and 1 is
     * folder; any other value hides the folder chooser.
     */
    public volatile int sourceType;

    /**
     * Accessed from both threads; the writes in handleFolderResult and fillDefaultFolders lock on
     * the list itself.
     */
    public List<WidgetInfo.FolderInfo> folderList;

    /**
     * Keyed by source type, so resetRadioStatus can compare each key directly with sourceType.
     */
    public Map<Integer, HwRadioButton> radioButtons;

    /**
     * 文件夹选择器界面的视图
     */
    public View chooseView;

    /**
     * Card panel: animated in on start, sized in showWithAnimation, and given zero side margins on
     * curved screens.
     */
    public View editCardView;

    public HwTextView chooseText1;

    /**
     * editCardText1 and editCardText2 are set to one shared height after layout in
     * showWithAnimation.
     */
    public HwTextView editCardText1;

    public HwTextView editCardText2;

    public HwTextView chooseName1;

    public HwTextView chooseText2;

    public HwTextView chooseName2;

    /**
     * 启动后需要自动打开的文件夹选择序号，-1表示无
     */
    public int pendingChooseIndex = -1;

    /**
     * Written on the worker thread and read on the UI thread only after the worker's message
     * arrives, so the message hand-off orders the write before the read.
     */
    public WidgetInfo widgetData;

    @SuppressLint({"NewApi", "MagicNewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FileLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Window features must be requested before setContentView, which is why these calls
        // precede it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(LayoutIds.filemanager_widget_editor_layout);

        // Curved-screen margins are recomputed on every insets dispatch rather than once.
        getWindow().getDecorView().setOnApplyWindowInsetsListener((decorView, insets) -> {
            return applyWindowInsets(decorView, insets);
        });

        // 创建UIHander，用于根据Message更新UI
        uiHandler = new Handler(Looper.myLooper()) {
            // Bound to the looper of the thread running onCreate; handleQueryResult acts only on
            // the what value 1 sent by the worker's query step.
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                handleQueryResult(msg);
            }
        };

        // 创建workHandlerThread，用于处理工作线程
        if (workThread == null || !workThread.isAlive()) {
            // A new thread is created only when none is alive; workHandler is then rebuilt on its
            // looper.
            workThread = new HandlerThread("widget-handlerthread");
            workThread.start();
        }

        // workHandler must exist before initData, which queues the first query on it.
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                handleWorkMessage(msg);
            }
        };

        // 侧边布局获取，并调整布局大小，准备动画
        initViews();
        // initViews must run first because showWithAnimation uses editCardView and the text views.
        showWithAnimation();
        initData();
    }

    /**
     * 适配曲面屏，调整布局
     *
     * @param displaySideRegion
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    private void applyCurvedScreen(DisplaySideRegionEx displaySideRegion) {
        // A null side region means the insets carry no curved edges, so the layout keeps its
        // margins.
        if (displaySideRegion == null) {
            FileLog.i(TAG, "is not Curved Screen ");
            return;
        }
        FileLog.i(TAG, "is Curved Screen ");
        // The widths read with indexes 0 and 2 become the left and right margins.
        int leftMargin = displaySideRegion.getSideWidth(0);
        int rightMargin = displaySideRegion.getSideWidth(2);

        applyCurvedMargins(leftMargin, rightMargin);
    }

    /**
     * 适配曲面屏，根据曲面屏大小进行布局设置
     *
     * @param sideMarginLeft int
     * @param sideMarginRight int
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    private void applyCurvedMargins(int sideMarginLeft, int sideMarginRight) {
        // Foldable devices are skipped outright, even if they report a curved side.
        if (HwFoldScreenManagerEx.isFoldable()) {
            return;
        }

        if (!WidgetUtils.isCurvedSideDisplay()) {
            return;
        }

        View contentView = findViewById(ResourceIds.widget_edit_container);
        ViewGroup.LayoutParams lpMain = contentView.getLayoutParams();
        // Margins are doubled: a side width of 40 px gives the container an 80 px margin on that
        // side.
        if (lpMain instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lpMain).leftMargin = sideMarginLeft * 2;
            ((ViewGroup.MarginLayoutParams) lpMain).rightMargin = sideMarginRight * 2;
        }
        contentView.setLayoutParams(lpMain);
        // The card's own side margins are zeroed so the container margins alone set its inset.
        ViewGroup.LayoutParams lpCardView = editCardView.getLayoutParams();
        if (lpCardView instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lpCardView).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) lpCardView).rightMargin = 0;
        }
        editCardView.setLayoutParams(lpCardView);
    }

    /**
     * initData
     */
    private void initData() {
        // A missing widget id extra yields 0, which is then used for the lookup below.
        SafeIntent safeIntent = new CloudSafeIntent(getIntent());
        Bundle bundle = safeIntent.getExtras();
        BundleWrapper saf = new BundleWrapper(bundle);
        appWidgetId = saf.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        WidgetInfo widgetInfo = WidgetUtils.getWidgetInfo(this, appWidgetId);
        styleType = widgetInfo.getCardSize();

        int activityFrom = saf.getInt("start_edit_activity_from");
        // A value of 1 makes the picker for the saved folder index open on its own, once
        // handleQueryResult has loaded the slots.
        if (activityFrom == 1) {
            // 获取启动后需要自动打开的文件夹选择序号
            int chooseIndex = WidgetUtils.getSavedFolderIndex(appContext);
            pendingChooseIndex = chooseIndex;
        }
        // The list starts empty and is filled only in handleQueryResult, so hasBothFolders stays
        // false until then.
        folderList = new ArrayList<>(4);
        // Stored data is loaded on the worker thread, and the result comes back through uiHandler.
        workHandler.sendEmptyMessage(WORK_HANDLER_QUERY_FOLDERS);
        WidgetUtils.reportOperate(3);
        ReportUtil.reportEnterFileManager(8, HiDiskCommonUtil.getActivityReferrer(this));
    }

    /**
     * initViews
     */
    private void initViews() {
        // Keys are the source-type constants so they match sourceType values directly.
        radioButtons = new HashMap<>(2);
        radioButtons.put(SOURCE_TYPE_INTELLIGENT, (HwRadioButton) findViewById(ResourceIds.widget_radio_smart));
        radioButtons.put(SOURCE_TYPE_FOLDER, (HwRadioButton) findViewById(ResourceIds.widget_radio_folder));
        chooseView = findViewById(ResourceIds.widget_choose);
        chooseText1 = findViewById(ResourceIds.widget_choose_text1);
        editCardText1 = findViewById(ResourceIds.widget_edit_card_text1);
        editCardText2 = findViewById(ResourceIds.widget_edit_card_text2);
        chooseName1 = findViewById(ResourceIds.widget_choose_name1);
        chooseText2 = findViewById(ResourceIds.widget_choose_text2);
        chooseName2 = findViewById(ResourceIds.widget_choose_name2);
        HwTextView mTitleName = findViewById(ResourceIds.widget_app_name);
        mTitleName.setText(StringResources.filemanager_name);

        editCardView = findViewById(ResourceIds.widget_edit_card);

        if (getResources() != null) {
            LinearLayout dividerLine = findViewById(ResourceIds.divider_line);
            dividerLine.setBackgroundColor(getResources().getColor(ColorIds.widget_edit_card_divider_color));
        }

        View smartRadio = findViewById(ResourceIds.widget_smart);
        findViewById(ResourceIds.widget_folder).setOnClickListener(this);
        // The card has a listener but no branch in onClick, so taps on it are consumed and never
        // reach the container, whose click closes the editor.
        editCardView.setOnClickListener(this);
        smartRadio.setOnClickListener(this);
        findViewById(ResourceIds.widget_choose1).setOnClickListener(this);
        findViewById(ResourceIds.widget_choose2).setOnClickListener(this);
        // Tapping the area around the card finishes the activity.
        findViewById(ResourceIds.widget_edit_container).setOnClickListener(this);
    }

    private WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        // Curved margins are applied only once the view has root insets.
        if (v != null && v.getRootWindowInsets() != null) {
            DisplaySideRegionEx displaySideRegion = WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(insets);
            applyCurvedScreen(displaySideRegion);
        }

        // The insets are handed to the view's default handling so normal inset processing
        // continues; they are returned untouched only when either value is null.
        if (v != null && insets != null) {
            // 交给View默认处理insets
            return v.onApplyWindowInsets(insets);
        }

        return insets;
    }

    @Override
    public void finish() {
        FileLog.i(TAG, "finish");
        super.finish();
        // The exit transition is set right after super.finish so the card leaves with the
        // card_exit animation; the entry animation is cleared first.
        editCardView.clearAnimation();
        overridePendingTransition(0, AnimRes.card_exit);
    }

    /**
     * 设置SourceType
     *
     * @param sourceType int
     */
    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        // Choosing intelligent queues default filling on the worker, and the radio update below
        // does not wait for it.
        if (sourceType == SOURCE_TYPE_INTELLIGENT) {
            requestFillDefault();
        }
        resetRadioStatus();
    }

    /**
     * 处理获取的文件夹信息data，存入folderList，并根据requestCode对齐进行存储
     *
     * @param data Intent
     * @param requestCode int
     */
    public final void handleFolderResult(Intent data, int requestCode) {
        if (data == null) {
            FileLog.i(TAG, "data is null, can not get values from it. ");
            return;
        }

        // 选中文件夹返回，将存储源类型设置为文件夹
        sourceType = SOURCE_TYPE_FOLDER;

        SafeIntent sl = new CloudSafeIntent(data);
        // Missing extras fall back to an empty path, a placeholder name string and a fixed
        // empty-folder package name, and a missing type gives -1.
        String folderPath = sl.getStringExtra(EXTRA_FOLDER_PATH) == null
            ? "" : sl.getStringExtra(EXTRA_FOLDER_PATH);
        String folderName = sl.getStringExtra(EXTRA_FOLDER_NAME) == null
            ? getResources().getString(StringResources.widget_add_empty_folder) : sl.getStringExtra(EXTRA_FOLDER_NAME);
        String folderPackage = sl.getStringExtra(EXTRA_FOLDER_PKGNAME) == null
            ? "com.sourcefolder.empty" : sl.getStringExtra(EXTRA_FOLDER_PKGNAME);
        int folderType = sl.getIntExtra(EXTRA_FOLDER_TYPE, -1);
        WidgetInfo.FolderInfo folderInfo
            = new WidgetInfo.FolderInfo(0, folderType, folderName, folderPackage);
        folderInfo.setFolderPath(folderPath);

        String folderSourceBean = sl.getStringExtra(EXTRA_FOLDER_SOURCE_BEAN);
        // The source bean is parsed from JSON only when the extra is non-empty; otherwise
        // setFolderSourceBean is not called.
        if (folderSourceBean != null && !folderSourceBean.equals("")) {
            folderInfo.setFolderSourceBean(new Gson().fromJson(sl.getStringExtra(EXTRA_FOLDER_SOURCE_BEAN), SourceBean.class));
        }

        // 根据不同的requestCode设置相应的文件夹Name，Path等信息
        if (requestCode == ONE_REQUESTCODE) {
            chooseText1.setText(StringResources.widget_select_folder);
            chooseName1.setText(WidgetUtils.getFolderDisplayName(this, folderInfo));
            // The request code becomes the folder index and the list position, so a pick made with
            // code 2 replaces folderList entry 2.
            folderInfo.setFolderIndex(ONE_REQUESTCODE);
            synchronized (folderList) {
                // set needs that index to exist; startFolderPicker launches only when
                // folderList.size() exceeds the request code.
                folderList.set(ONE_REQUESTCODE, folderInfo);
            }
        } else if (requestCode == TWO_REQUESTCODE) {
            chooseText2.setText(StringResources.widget_select_folder);
            chooseName2.setText(WidgetUtils.getFolderDisplayName(this, folderInfo));
            folderInfo.setFolderIndex(TWO_REQUESTCODE);
            synchronized (folderList) {
                folderList.set(TWO_REQUESTCODE, folderInfo);
            }
        } else {
            FileLog.i(TAG, "onActivityResult requestCode wrong,requestCode = " + requestCode);
        }

        // Saving runs on the worker after the list update above, and the radio refresh below does
        // not wait for it.
        workHandler.sendEmptyMessage(WORK_HANDLER_SAVE_FOLDERS);
        resetRadioStatus();
    }

    /**
     * fillDefaultFolders
     */
    public final void fillDefaultFolders() {
        // Reached on the worker thread through WORK_HANDLER_SOURCE_DEFAULT.
        HashMap<Integer, ArrayList<SourceBean>> sourceBeanList = SourceBeanUtils.getSourceBeanList();
        ArrayList<SourceBean> sourceBeans = sourceBeanList.get(SOURCE_ICON_TYPE_HOME);
        // 把我的手机，收藏夹添加到默认文件夹中
        SourceBean phoneSource = new SourceBean();
        phoneSource.setDisplayName(getResources().getString(StringResources.hidisk_my_phone));
        phoneSource.setPkgName("");
        phoneSource.setSourcePath(ConfigConstants.PHONE_ROOT_PATH);
        phoneSource.setSourceType(SOURCE_TYPE_PHONE);
        // Installed home sources come first, then My phone and Collection are appended. With no
        // installed source the two defaults are phone and collection; with one, they are that
        // source and phone.
        ArrayList<SourceBean> widgetSourceBeans = WidgetUtils.filterInstalledSources(sourceBeans);
        widgetSourceBeans.add(phoneSource);
        SourceBean collectionSource = new SourceBean();
        collectionSource.setDisplayName(getResources().getString(StringResources.my_collection));
        collectionSource.setPkgName("");
        collectionSource.setSourcePath("/Collect/");
        collectionSource.setSourceType(SOURCE_TYPE_COLLECTION);
        widgetSourceBeans.add(collectionSource);
        synchronized (folderList) {
            for (int i = 0; i < FOLDER_COUNT; i++) {
                // An entry with an empty source path gets folder type 3 instead of its own source
                // type.
                int folderType = TextUtils.isEmpty(widgetSourceBeans.get(i)
                    .getSourcePath()) ? 3 : widgetSourceBeans.get(i).getSourceType();
                // Index i + 2 maps loop steps 0 and 1 onto slots 2 and 3.
                WidgetInfo.FolderInfo folderInfo = new WidgetInfo.FolderInfo(i + ONE_REQUESTCODE, folderType,
                    widgetSourceBeans.get(i).getDisplayName(),
                    widgetSourceBeans.get(i).getPkgName());
                folderInfo.setFolderPath(widgetSourceBeans.get(i).getSourcePath());
                folderInfo.setFolderSourceBean(widgetSourceBeans.get(i));

                // Slots are replaced only when the list already holds both folders. Before the
                // query result has filled it, nothing is replaced, but the save below still runs.
                if (hasBothFolders()) {
                    folderList.set(i + ONE_REQUESTCODE, folderInfo);
                }
            }
            // The save runs inside the lock, so it writes the list exactly as just updated.
            WidgetUtils.saveWidgetData(getApplicationContext(), appWidgetId, sourceType, styleType, folderList);
        }
    }

    /**
     * 更新界面方向
     */
    public final void updateOrientation() {
        // Locks the activity to the display's current rotation. ROTATION_180 and any unknown value
        // both give reverse portrait.
        int rotation = getSystemService(WindowManager.class).getDefaultDisplay().getRotation();
        int screenOrientation;
        switch (rotation) {
            case Surface.ROTATION_90:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_0:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
            default:
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        setRequestedOrientation(screenOrientation);
    }

    /**
     * hasBothFolders
     *
     * @return boolean
     */
    public final boolean hasBothFolders() {
        // A list of size 3 fails the size test before any get, so index 3 is never read out of
        // range.
        return folderList != null && folderList.size() == FOLDER_LIST_SIZE && folderList.get(ONE_REQUESTCODE) != null
            && folderList.get(TWO_REQUESTCODE) != null;
    }

    /**
     * onActivityResult
     *
     * @param requestCode int
     * @param resultCode int
     * @param data Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileLog.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current slots untouched.
        if (resultCode == Activity.RESULT_OK) {
            handleFolderResult(data, requestCode);
        }
    }

    /**
     * onClick
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        FileLog.i(TAG, "onClick");
        // Ids with no branch here, such as the card's, fall through and do nothing.
        if (view.getId() == ResourceIds.widget_smart) {
            setSourceType(SOURCE_TYPE_INTELLIGENT);
        } else if (view.getId() == ResourceIds.widget_folder) {
            setSourceType(SOURCE_TYPE_FOLDER);
        } else if (view.getId() == ResourceIds.widget_choose1) {
            startFolderPicker(ONE_REQUESTCODE);
        } else if (view.getId() == ResourceIds.widget_choose2) {
            startFolderPicker(TWO_REQUESTCODE);
        } else if (view.getId() == ResourceIds.widget_edit_container) {
            WidgetUtils.finishActivity(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        FileLog.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the editor instead of laying the card out again.
        WidgetUtils.finishActivity(this);
    }

    @Override
    public void onDestroy() {
        FileLog.i(TAG, "onDestroy");
        super.onDestroy();
        // Runs on the worker thread: saves the current selection, reloads the stored widget info,
        // reports the folder switch when both folders are set, then refreshes the widget.
        workHandler.sendEmptyMessage(WORK_HANDLER_REFRESH_WIDGET);
        // quitSafely lets messages already due, including the refresh queued just above, run
        // before the looper stops.
        if (workThread != null && workThread.isAlive()) {
            workThread.quitSafely();
            workThread = null;
        }
        // Clears any auto-open request so it cannot outlive this activity instance.
        pendingChooseIndex = -1;
    }

    @Override
    public void onStop() {
        FileLog.i(TAG, "onStop");
        super.onStop();
        // Leaving the foreground finishes the editor, which leads on to the save and refresh in
        // onDestroy.
        WidgetUtils.finishActivity(this);
    }

    /**
     * 请求填充默认的文件夹信息
     */
    public final void requestFillDefault() {
        Message msg = Message.obtain();
        msg.what = WORK_HANDLER_SOURCE_DEFAULT;
        workHandler.sendMessage(msg);
    }

    /**
     * 重置RadioButton的选择状态以及文件夹选择器界面
     */
    public final void resetRadioStatus() {
        FileLog.i(TAG, "resetRadioStatus");
        // Each button is checked only when its key equals sourceType, so an unknown type leaves
        // both unchecked.
        Iterator<Integer> iterator = radioButtons.keySet().iterator();
        while (iterator.hasNext()) {
            int entry = iterator.next();
            HwRadioButton btn = radioButtons.get(entry);
            if (btn != null) {
                btn.setChecked(entry == sourceType);
            }
        }
        switch (sourceType) {
            case SOURCE_TYPE_INTELLIGENT:
                chooseView.setVisibility(View.GONE);
                break;
            case SOURCE_TYPE_FOLDER:
                chooseView.setVisibility(View.VISIBLE);
                // The labels are reset each time, but names are written only when both slots
                // exist; otherwise the earlier name text stays.
                chooseText1.setText(StringResources.widget_select_folder);
                chooseText2.setText(StringResources.widget_select_folder);
                synchronized (folderList) {
                    if (hasBothFolders()) {
                        WidgetInfo.FolderInfo folderInfo = folderList.get(ONE_REQUESTCODE);
                        chooseName1.setText(WidgetUtils.getFolderDisplayName(this, folderInfo));
                        WidgetInfo.FolderInfo folderInfoSecond = folderList.get(TWO_REQUESTCODE);
                        chooseName2.setText(WidgetUtils.getFolderDisplayName(this, folderInfoSecond));
                    }
                }
                break;
            default:
                chooseView.setVisibility(View.GONE);
                FileLog.i(TAG, "onDestroy mSourceTypeEnum invalid." + sourceType);
                break;
        }
    }

    /**
     * Runs on workThread, and each case returns, so one message triggers one action.
     */
    public final void handleWorkMessage(Message msg) {
        switch (msg.what) {
            case WORK_HANDLER_SOURCE_DEFAULT:
                fillDefaultFolders();
                return;
            case WORK_HANDLER_SAVE_FOLDERS:
                synchronized (folderList) {
                    WidgetUtils.saveWidgetData(getApplicationContext(), appWidgetId, sourceType, styleType, folderList);
                }
                return;
            case WORK_HANDLER_REFRESH_WIDGET:
                WidgetUtils.saveWidgetData(getApplicationContext(), appWidgetId, sourceType, styleType, folderList);
                // widgetData is reloaded after saving so the refresh uses the stored form of the
                // current selection.
                widgetData = WidgetUtils.getWidgetInfo(appContext, appWidgetId);
                // The folder-switch report needs both slots; with an incomplete list only the
                // refresh runs.
                if (hasBothFolders()) {
                    WidgetUtils.reportFolderSwitch(sourceType, folderList.get(ONE_REQUESTCODE),
                        folderList.get(TWO_REQUESTCODE));
                }

                FileWidgetManager fileWidgetManager = FileWidgetManager.getInstance(appContext);
                fileWidgetManager.refreshWidget(widgetData);
                return;
            case WORK_HANDLER_QUERY_FOLDERS:
                widgetData = WidgetUtils.getWidgetInfo(appContext, appWidgetId);
                Message message = Message.obtain();
                // The reply uses what 1 and carries a false Boolean; handleQueryResult checks only
                // what.
                message.what = 1;
                message.obj = Boolean.valueOf(false);
                uiHandler.sendMessage(message);
                return;
            default:
                break;
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void showWithAnimation() {
        if (editCardView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editCardView.getLayoutParams();

            // In fold display mode 1, or on tablets, the card drops its side margins and takes the
            // width suggested for 12 columns.
            if ((HwFoldScreenManagerEx.isFoldable()
                && (HwFoldScreenManagerEx.getDisplayMode() == 1))
                || HiDiskCommonUtil.isTablet()) {
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.width = HwColumnSystem.getSuggestWidth(this, 12);
            }

            // If the window service is unavailable the height stays 0, and only the status and
            // navigation bar heights remain as margins.
            int screenHeight = 0;
            Object service = appContext.getSystemService("window");
            if (service instanceof WindowManager) {
                screenHeight = ((WindowManager) service).getDefaultDisplay().getHeight();
            }
            // Roughly a tenth of the screen height. On a 2400 px display this is 240, so the top
            // margin is the status bar plus 240 and the bottom margin is 240 plus the navigation
            // bar.
            int topMargin = (int) (screenHeight * 0.10000000149011612);
            params.topMargin = UIUtil.getStatusBarHeight(appContext) + topMargin;
            params.bottomMargin = topMargin + HiDiskCommonUtil.getNavigationBarHeight(appContext);
            editCardView.setLayoutParams(params);
        }
        // The orientation is locked before the entry animation starts.
        updateOrientation();

        Animation cardIn = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.card_in);
        // setFillAfter keeps the card at the animation's end state; finish clears it before the
        // exit transition.
        cardIn.setFillAfter(true);
        editCardView.startAnimation(cardIn);

        // Posting defers the measurement until after layout. With heights of 48 and 72 px, both
        // texts become 72 px, so the two descriptions line up.
        editCardText2.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = Math.max(editCardText1.getMeasuredHeight(), editCardText2.getMeasuredHeight());
                editCardText1.setHeight(maxHeight);
                editCardText2.setHeight(maxHeight);
            }
        });
    }

    /**
     * 处理UI线程消息队列的方法
     *
     * @param msg Message
     */
    public final void handleQueryResult(Message msg) {
        // Only what 1, sent by the worker's query step, is handled here.
        int fileCardConfig = 1;
        if (msg.what == fileCardConfig) {
            // A missing record, a widget id of -1 or a null folder list returns early, so the
            // radio state and the auto-open are both skipped.
            if (widgetData == null || widgetData.getWidgetId() == -1 || widgetData.getFolderList() == null) {
                FileLog.w(TAG, "query widget data failed");
                return;
            }

            int sourceTypeEnum = widgetData.getSourceType();
            // A stored type of -1 falls back to intelligent.
            sourceType = sourceTypeEnum == -1 ? SOURCE_TYPE_INTELLIGENT : sourceTypeEnum;
            for (WidgetInfo.FolderInfo folder : widgetData.getFolderList()) {
                // Each folder is inserted at its own index. add succeeds only while each index is
                // at most the current size, for example indexes 0, 1, 2, 3 in that order.
                folderList.add(folder.getFolderIndex(), folder);
            }
            resetRadioStatus();
            // The auto-open from initData waits until here because the picker reads the slot data
            // just loaded.
            if (pendingChooseIndex != -1) {
                startFolderPicker(pendingChooseIndex);
            }
        }
    }

    /**
     * 启动文件夹选择器界面，获取请求code所对应的文件夹信息
     *
     * @param requestCode int
     */
    public final void startFolderPicker(int requestCode) {
        // Clearing first means an auto-open is tried at most once, even if it returns early below.
        pendingChooseIndex = -1;
        // A slot beyond the loaded list, such as 3 when only three entries exist, does nothing.
        if (folderList == null || folderList.size() <= requestCode) {
            return;
        }

        Intent intent = new Intent();
        // The picker is targeted by class name in this app's own package and receives the current
        // slot's values as extras.
        intent.setClassName(getApplicationContext().getPackageName(),
            "com.hihonor.honorcloud.view.widget.card.activity.FileCardPickerActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_FOLDER_PATH, folderList.get(requestCode).getFolderPath());
        intent.putExtra(EXTRA_FOLDER_TYPE, folderList.get(requestCode).getFolderType());
        intent.putExtra(EXTRA_FOLDER_PKGNAME, folderList.get(requestCode).getFolderPackageName());
        intent.putExtra(EXTRA_FOLDER_NAME, folderList.get(requestCode).getFolderName());
        intent.putExtra(EXTRA_FOLDER_INDEX, folderList.get(requestCode).getFolderIndex());
        try {
            // The request code comes back through onActivityResult and picks the slot that
            // handleFolderResult writes.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            FileLog.e(TAG, "Catch an exception in startChooseAlbum() method.");
        }
    }
}
