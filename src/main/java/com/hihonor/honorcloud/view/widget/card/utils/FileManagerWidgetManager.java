/*
 * Runs the home-screen file widgets: each widget is a model of four slots, indexes 0 to 3, that is
 * stored per widget id, drawn into RemoteViews and handed to AppWidgetManager on the main thread.
 * Refresh requests from onUpdate or notifyWidgetRefresh run on a background thread. Each stored
 * widget is either redrawn as-is or first reconciled against freshly queried sources, where only
 * slots 2 and 3 follow the source list. Slot clicks become pending intents whose request code
 * encodes the widget id and slot index. The two navigate methods open the matching screen, or
 * blank the slot and save when its target is gone. querySourceData refreshes mReceiveDownloadList,
 * which the receive-folder click later reads.
 */
package com.hihonor.honorcloud.view.widget.card.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.task.quickaccess.QuickAccessUpdateStateTask;
import com.hihonor.honorcloud.presenter.sourcebean.SourceBeanPresenter;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.MyFileGuideActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessMoreActivity;
import com.hihonor.honorcloud.view.widget.card.CardSizeEnum;
import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件管理桌面卡片管理者
 */
public class FileManagerWidgetManager {
    private static final String TAG = "FileManagerWidgetManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile FileManagerWidgetManager mInstance;

    /**
     * Holds the application context, so the process-wide singleton does not keep the caller (for
     * example an Activity) alive.
     */
    private final Context mContext;

    private final Resources mResource;

    /**
     * Slot view ids. This array and the four below are all indexed by the same slot number, 0 to
     * 3, which fillWidgetView passes as item, so each array must keep exactly four entries in slot
     * order.
     */
    private final int[] mContainerIds = new int[] {R.id.containerFirst, R.id.containerSecond,
            R.id.containerThird, R.id.containerFourth};

    private final int[] mLoadingIds = new int[] {R.id.loadingFirst, R.id.loadingSecond, R.id.loadingThird,
            R.id.loadingFourth};

    private final int[] mSourceIconContainer =
            new int[] {R.id.widget_icon_container1, R.id.widget_icon_container2, R.id.widget_icon_container3,
                    R.id.widget_icon_container4};

    private final int[] mWidgetSourceIcon = new int[] {R.id.widget_source_icon1, R.id.widget_source_icon2,
            R.id.widget_source_icon3, R.id.widget_source_icon4};

    private final int[] mWidgetSourceName = new int[] {R.id.widget_source_name1, R.id.widget_source_name2,
            R.id.widget_source_name3, R.id.widget_source_name4};

    /**
     * Overwritten by every querySourceData call and read only by navigateToSourceFolder for the
     * receive folder. A click therefore carries the list from the most recent query in this
     * process, or this initial empty list if no query has run yet.
     */
    private ArrayList<SourceBean> mReceiveDownloadList = new ArrayList<>();

    /**
     * refreshWidget is called from worker threads, so it posts the finished RemoteViews here and
     * the actual AppWidgetManager update always happens on the main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WidgetConstants.MESSAGE_WHAT_UPDATE_APP_WIDGET:
                    // Only a message whose obj is RemoteViews is applied. arg1 carries the widget
                    // id that refreshWidget packed into the message.
                    if (msg.obj instanceof RemoteViews) {
                        FilesLogger.i(TAG, "MESSAGE_WHAT_UPDATE_APP_WIDGET");
                        RemoteViews remoteViews = (RemoteViews) msg.obj;
                        AppWidgetManager appWidgetManager =
                                AppWidgetManager.getInstance(mContext);
                        appWidgetManager.updateAppWidget(msg.arg1, remoteViews);
                    }
                    break;
                default:
                    FilesLogger.i(TAG, "handleMessage default msg.what:"
                            + msg.what);
                    break;
            }
        }
    };

    private FileManagerWidgetManager(Context context) {
        FilesLogger.i(TAG, "FileManagerWidgetManager constructor");
        // The resources below come from the passed context rather than the application context.
        // Both are fixed by the first getInstance caller, because later calls reuse the same
        // instance.
        mContext = context.getApplicationContext();
        mResource = context.getResources();
    }

    /**
     * Builds the four default slots: my files, recent, the phone or tablet root, and favourites,
     * in slot order 0 to 3. The path strings "/Recent/" and "/Collect/" are the ones
     * fillStorageFolderIcon and navigateToStorageFolder match on. The second number for the all
     * path (1) and for "/Collect/" (2) matches the source types that addDefaultFolders gives the
     * same paths.
     */
    private ArrayList<WidgetBean.SourceFolder> getDefaultWidgetData() {
        ArrayList<WidgetBean.SourceFolder> sourceFolderList = new ArrayList<>();
        // Slot 0 is my files with second number 0; navigateToSourceFolder rebuilds exactly this
        // folder when an empty slot 0 is clicked.
        sourceFolderList.add(WidgetUtils.buildSourceFolder(0, 0,
                "", ConfigConstants.EMULATED_MY_FILE_PATH, mResource.getString(R.string.my_file)));
        sourceFolderList.add(WidgetUtils.buildSourceFolder(1, 4,
                "", "/Recent/", mResource.getString(R.string.recent)));
        // The label depends on whether AppManager reports a tablet, the same test used for the
        // icon in fillStorageFolderIcon and for the label in addDefaultFolders.
        sourceFolderList.add(WidgetUtils.buildSourceFolder(2, 1,
                "", ConfigConstants.EMULATED_ALL_PATH,
                AppManager.getInstance().isTablet() ? mResource.getString(R.string.hidisk_my_pad)
                        : mResource.getString(R.string.hidisk_my_phone)));
        sourceFolderList.add(WidgetUtils.buildSourceFolder(3, 2,
                "", "/Collect/", mResource.getString(R.string.menu_favorite)));
        return sourceFolderList;
    }

    /**
     * Queries the current sources, which also refreshes mReceiveDownloadList as a side effect,
     * then picks the reconcile path. Smart widgets auto-fill slots 2 and 3 from the list, while
     * customized widgets only lose slots whose source has vanished.
     */
    private void refactorWidgetData(WidgetBean widgetBean) {
        // 查询对应widgetId数据
        ArrayList<SourceBean> newReceivedDownloadList = querySourceData();
        // 判断是否为智能卡片，根据卡片数据重新生成
        if (WidgetUtils.isSmartWidget(mContext, widgetBean.getWidgetId())) {
            // 处理智能卡片数据
            handleSmartWidget(widgetBean, newReceivedDownloadList, false);
        } else {
            // 处理自定义卡片数据
            handleCustomizedWidget(widgetBean, newReceivedDownloadList);
        }
    }

    /**
     * Only slots 2 and 3 are checked; slots 0 and 1 are never changed here. A slot with an empty
     * package name, or whose package is still present, is kept and redrawn only on a theme change.
     * Any other slot is replaced by the empty placeholder, and the whole widget is saved and
     * redrawn.
     */
    private void handleCustomizedWidget(WidgetBean widgetBean,
            ArrayList<SourceBean> newReceivedDownloadList) {
        FilesLogger.i(TAG,
                "handleCustomizedWidget start appWidgetId:" + widgetBean.getWidgetId());
        // 空安全检查
        List<WidgetBean.SourceFolder> sourceFolders = widgetBean.getSourceList();
        // Exactly four slots are required, because the loop reads indexes 2 and 3 and
        // setSourceFolderEmpty writes by index.
        if (sourceFolders == null || sourceFolders.size() != 4) {
            FilesLogger.w(TAG,
                    "handleCustomizedWidget sourceFolders is invalid");
            return;
        }

        // Package names of the sources currently on offer; membership in this list decides whether
        // a configured slot survives.
        ArrayList<String> sourcePackageNameList =
                WidgetUtils.filterSourcePackageName(newReceivedDownloadList);
        FilesLogger.i(TAG,
                "handleCustomizedWidget sourcePackageNameList:" + sourcePackageNameList);
        // 从索引2开始检查来源
        for (int i = 2; i < sourceFolders.size(); i++) {
            // Example: slot 2 holds package "X" and the fresh list no longer contains "X", so slot
            // 2 becomes the placeholder. If slot 3 is then still valid, only one save happens for
            // this widget.
            WidgetBean.SourceFolder sourceFolder = sourceFolders.get(i);
            if (sourceFolder == null) {
                continue;
            }
            String folderPackageName = sourceFolder.getFolderPackageName();
            FilesLogger.i(TAG, "handleCustomizedWidget index:" + i);
            FilesLogger.i(TAG,
                    "handleCustomizedWidget folderPackageName:" + folderPackageName);
            // Storage-style slots carry no package name and so are never blanked by this check;
            // their existence is checked only on click, in navigateToStorageFolder.
            if (TextUtils.isEmpty(folderPackageName)
                    || sourcePackageNameList.contains(folderPackageName)) {
                // 主题改变刷新view
                if (HiDiskCommonUtil.isThemeChange()) {
                    refreshWidget(widgetBean);
                }
            } else {
                // 卡片上该来源已不在来源列表中，替换为空白来源
                setSourceFolderEmpty(i, sourceFolders);
                // Runs once per blanked slot, so a widget that loses both slots 2 and 3 is saved
                // and redrawn twice, the second time with both blanks.
                saveDataAndRefreshWidget(widgetBean);
            }
        }
        FilesLogger.i(TAG,
                "handleCustomizedWidget end appWidgetId:" + widgetBean.getWidgetId());
    }

    /**
     * Smart widgets take slots 2 and 3 from the first two entries of the filtered source list. The
     * two default folders are appended after them, so the list always has at least two entries.
     * Example: with one live source A, slot 2 becomes A and slot 3 becomes phone or tablet; with
     * none, the slots become phone or tablet and favourites. A create call always saves and draws,
     * even when nothing was replaced.
     */
    private void handleSmartWidget(WidgetBean widgetBean, ArrayList<SourceBean> newReceivedDownloadList,
            boolean isCreateWidget) {
        FilesLogger.i(TAG,
                "handleSmartWidget start appWidgetId:" + widgetBean.getWidgetId());
        // 空安全检查
        List<WidgetBean.SourceFolder> sourceFolders = widgetBean.getSourceList();
        if (sourceFolders == null
                || sourceFolders.size() != 4) {
            FilesLogger.w(TAG,
                    "handleSmartWidget sourceFolders is null or invalid");
            return;
        }

        // Set when either slot was replaced, and used together with the create flag and theme
        // state to decide whether to save.
        boolean isNeedRefreshWidget = false;
        // 过滤来源列表
        ArrayList<SourceBean> filterList = WidgetUtils.filterList(newReceivedDownloadList);
        // 追加我的手机/平板和收藏两个默认来源
        addDefaultFolders(filterList);
        // Filter entry i maps to slot i + 2, so entries 0 and 1 fill slots 2 and 3.
        for (int i = 0; i < 2; i++) {
            SourceBean sourceBean = filterList.get(i);
            if (sourceBean == null) {
                FilesLogger.w(TAG,
                        "handleSmartWidget sourceBean is null");
                continue;
            }
            // 智能卡片只看后两个来源
            WidgetBean.SourceFolder oldSource = sourceFolders.get(i + 2);
            // A null slot is skipped and left as it is, so that slot is neither replaced nor
            // counted as changed.
            if (oldSource == null) {
                FilesLogger.w(TAG,
                        "handleSmartWidget sourceBean is null");
                continue;
            }
            // The default folders have an empty package name, so a slot already holding phone or
            // favourites compares equal here. The path check below is what tells those two apart.
            if (!TextUtils.equals(oldSource.getFolderPackageName(), sourceBean.getPkgName())) {
                // 不相等，替换来源
                replaceSourceFolder(i, sourceFolders, sourceBean);
                isNeedRefreshWidget = true;
            } else {
                // 相等情况下，before folderPath may be null so make sure not equals first
                if (oldSource.getFolderPath() != null
                        && !TextUtils.equals(oldSource.getFolderPath(), sourceBean.getSourcePath())) {
                    replaceSourceFolder(i, sourceFolders, sourceBean);
                    FilesLogger.i(TAG,
                            "handleSmartWidget replace folders else index:" + i);
                    isNeedRefreshWidget = true;
                }
            }
        }
        FilesLogger.i(TAG,
                "handleSmartWidget isNeedRefreshWidget:" + isNeedRefreshWidget
                        + " isCreateWidget:" + isCreateWidget);
        // Saving also redraws. On a plain source pass with no change and no theme change, the
        // widget is neither stored nor redrawn.
        if (isNeedRefreshWidget || isCreateWidget || HiDiskCommonUtil.isThemeChange()) {
            // 保存数据并刷新
            saveDataAndRefreshWidget(widgetBean);
        }
        FilesLogger.i(TAG,
                "handleSmartWidget end appWidgetId:" + widgetBean.getWidgetId());
    }

    /**
     * Builds a replacement for slot index + 2 from a source entry. The folder type becomes 3 when
     * the source has no path and the source's own type otherwise, so the appended defaults get
     * types 1 and 2 and follow the storage click route. The SourceBean is attached for
     * navigateToSourceFolder.
     */
    private void replaceSourceFolder(int sourceFolderIndex, List<WidgetBean.SourceFolder> sourceFolders,
            SourceBean sourceBean) {
        WidgetBean.SourceFolder newSource =
                new WidgetBean.SourceFolder(sourceFolderIndex + 2,
                        TextUtils.isEmpty(sourceBean.getSourcePath()) ? 3 :
                                sourceBean.getSourceType(),
                        sourceBean.getDisplayName(),
                        sourceBean.getPkgName());
        newSource.setFolderSourceBean(sourceBean);
        newSource.setFolderPath(sourceBean.getSourcePath());
        // Replaces the slot inside the widget's own list, so the caller's WidgetBean carries the
        // change into saveDataAndRefreshWidget.
        sourceFolders.set(sourceFolderIndex + 2, newSource);
    }

    /**
     * Appends exactly two entries, in this order: phone or tablet with type 1 and the all path,
     * then favourites with type 2 and "/Collect/". Both have an empty package name, so
     * fillWidgetView draws them by path.
     */
    private void addDefaultFolders(ArrayList<SourceBean> filterList) {
        for (int i = 0; i < 2; i++) {
            // Iteration 0 builds the phone or tablet entry and iteration 1 builds favourites; that
            // order decides which default reaches slot 2 first.
            boolean isAddAll = (i == 0);
            SourceBean sourceBean = new SourceBean();
            sourceBean.setDisplayName(
                    isAddAll ? (AppManager.getInstance().isTablet() ? mResource.getString(R.string.hidisk_my_pad)
                            : mResource.getString(R.string.hidisk_my_phone))
                            : mResource.getString(R.string.menu_favorite));
            sourceBean.setPkgName("");
            sourceBean.setSourceType(
                    isAddAll ? 1 : 2);
            sourceBean.setSourcePath(
                    isAddAll ? ConfigConstants.EMULATED_ALL_PATH : "/Collect/");
            filterList.add(sourceBean);
        }
    }

    /**
     * Draws first and then persists the same slot list. Both steps read widgetBean's current
     * state, so callers must finish editing the slots before calling.
     */
    private void saveDataAndRefreshWidget(WidgetBean widgetBean) {
        FilesLogger.i(TAG, "saveDataAndRefreshWidget");
        // 更新View
        refreshWidget(widgetBean);
        // 保存到数据库
        WidgetUtils.saveDataToDb(mContext, widgetBean.getWidgetId(),
                widgetBean.getSourceType(), widgetBean.getCardSize(), widgetBean.getSourceList());
    }

    /**
     * A new widget model with source type 0, the requested card size and the four default slots;
     * toCreateWidget then lets handleSmartWidget overwrite slots 2 and 3.
     */
    @NonNull
    private WidgetBean buildWidgetInfo(int widgetId, int widgetSize) {
        WidgetBean widgetBean = new WidgetBean();
        widgetBean.setWidgetId(widgetId);
        widgetBean.setCardSize(widgetSize);
        widgetBean.setSourceType(0);
        widgetBean.setSourceList(getDefaultWidgetData());
        return widgetBean;
    }

    /**
     * Lazily creates the single instance. Only the first caller's context is used; contexts passed
     * on later calls are ignored.
     */
    public static FileManagerWidgetManager getInstance(Context context) {
        if (mInstance == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // building two instances.
            synchronized (FileManagerWidgetManager.class) {
                if (mInstance == null) {
                    mInstance = new FileManagerWidgetManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Processes the given widget ids on a background thread. Ids with no stored record are
     * skipped. isSourceChanged selects a full reconcile against fresh sources; otherwise the
     * stored slots are redrawn unchanged.
     */
    public void updateAllWidget(int[] appWidgetIds, boolean isSourceChanged) {
        if (mContext == null) {
            FilesLogger.w(TAG,
                    "updateAllWidget context is null");
            return;
        }

        FilesLogger.i(TAG, "updateAllWidget isSourceChange: "
                + isSourceChanged + " appWidgetIds length:" + appWidgetIds.length);
        // Everything from the empty check onward runs off the caller's thread, so this method
        // returns before any widget is updated.
        CommonFileHelper.executeThread(() -> {
            if (appWidgetIds.length == 0) {
                return;
            }
            for (int appWidgetId : appWidgetIds) {
                WidgetBean widgetBean = WidgetUtils.queryDataByWidgetId(mContext, appWidgetId);
                if (widgetBean != null) {
                    if (isSourceChanged) {
                        refactorWidgetData(widgetBean);
                    } else {
                        refreshWidget(widgetBean);
                    }
                }
            }
        });
    }

    public void notifyWidgetRefresh() {
        notifyWidgetRefresh(false);
    }

    /**
     * Skips all work while the user is still locked. It then collects the widget ids of both the
     * small and the medium providers and hands each non-empty set to updateAllWidget with the same
     * flag.
     */
    public void notifyWidgetRefresh(boolean isSourceChanged) {
        if (mContext == null) {
            return;
        }
        if (!BaseCommonUtil.isUserUnlocked(mContext)) {
            FilesLogger.i(TAG,
                    "notifyWidgetRefresh user is locked");
            return;
        }
        // An IllegalStateException from either lookup only logs. Ids already passed to
        // updateAllWidget are still processed, because that work runs on its own thread.
        try {
            int[] mWidgetIds = AppWidgetManager.getInstance(mContext).getAppWidgetIds(
                    new ComponentName(mContext, CardSizeEnum.CARD_S.getCardProvider()));
            if (mWidgetIds != null && mWidgetIds.length > 0) {
                FilesLogger.i(TAG, "notify s card");
                updateAllWidget(mWidgetIds, isSourceChanged);
            }
            int[] widgetIds = AppWidgetManager.getInstance(mContext).getAppWidgetIds(
                    new ComponentName(mContext, CardSizeEnum.CARD_M.getCardProvider()));
            if (widgetIds != null && widgetIds.length > 0) {
                FilesLogger.i(TAG, "notify m card");
                updateAllWidget(widgetIds, isSourceChanged);
            }
        } catch (IllegalStateException illegalStateException) {
            FilesLogger.e(TAG,
                    "notifyWidgetRefresh illegalStateException");
        }
    }

    /**
     * onUpdate
     *
     * @param widgetIds widgetIdArray
     * @param cardType cardType
     */
    public void onUpdate(int[] widgetIds, int cardType) {
        // A null or empty id array does nothing. Otherwise, on a background thread, ids without a
        // stored record are created as new smart widgets of cardType, and stored ones are redrawn
        // from their saved slots.
        if (widgetIds != null && widgetIds.length > 0) {
            FilesLogger.i(TAG,
                    "onUpdate appWidgetIds length:" + widgetIds.length);
            CommonFileHelper.executeThread(() -> {
                for (int appWidgetId : widgetIds) {
                    if (!WidgetUtils.isWidgetExist(mContext, appWidgetId)) {
                        // 生成对应id的ui并存储数据
                        toCreateWidget(appWidgetId, cardType);
                    } else {
                        refreshWidget(WidgetUtils.queryDataByWidgetId(
                                mContext, appWidgetId));
                    }
                }
            });
        }
    }

    /**
     * SourceBeanPresenter returns lists keyed by integer. Key 0 is the list used to reconcile
     * widget slots; key 1 is kept in mReceiveDownloadList for the receive-folder click.
     */
    private ArrayList<SourceBean> querySourceData() {
        HashMap<Integer, ArrayList<SourceBean>> mergedDataList = SourceBeanPresenter.getSourceBeanList();
        ArrayList<SourceBean> newReceivedDownloadList = mergedDataList.get(0);
        // Overwriting the shared field here means any reconcile or create also changes what a
        // later receive-folder click will pass on.
        mReceiveDownloadList = mergedDataList.get(1);
        return newReceivedDownloadList;
    }

    /**
     * New widgets always start from the defaults and then go through the smart path with the
     * create flag set, so they are saved and drawn even when slots 2 and 3 already match the
     * sources.
     */
    private void toCreateWidget(int widgetId, int cardType) {
        WidgetBean widgetBean = buildWidgetInfo(widgetId, cardType);
        ArrayList<SourceBean> newReceivedDownloadList = querySourceData();
        handleSmartWidget(widgetBean, newReceivedDownloadList, true);
    }

    /**
     * refreshWidget
     *
     * @param widgetBean widgetInfo
     */
    public void refreshWidget(WidgetBean widgetBean) {
        // Builds a complete RemoteViews for one widget from its slots and the app-lock state, then
        // posts it to mHandler instead of calling AppWidgetManager directly.
        FilesLogger.i(TAG, "refreshWidget start");
        List<WidgetBean.SourceFolder> sourceFolderList = widgetBean.getSourceList();
        int widgetId = widgetBean.getWidgetId();
        // 防止卡片没有初始化，添加一个空安全检查
        if (sourceFolderList == null || sourceFolderList.size() != 4) {
            // Only the list drawn here is replaced; widgetBean itself is not changed and nothing
            // is saved.
            sourceFolderList = getDefaultWidgetData();
        }
        int cardSize = widgetBean.getCardSize();
        // The layout comes from the card size, so the slot view ids in the arrays must exist in
        // every layout that CardSizeEnum can return.
        RemoteViews widgetView =
                new RemoteViews(mContext.getPackageName(), CardSizeEnum.getCardLayoutId(cardSize));
        FilesLogger.i(TAG,
                "cardSize:" + cardSize);
        // The list position, not the folder's stored index, chooses the views, so slot i always
        // draws into the i-th entry of each id array.
        for (int i = 0; i < sourceFolderList.size(); i++) {
            WidgetBean.SourceFolder sourceFolder = sourceFolderList.get(i);
            // A null slot keeps whatever the freshly inflated layout shows for that position.
            if (sourceFolder == null) {
                FilesLogger.w(TAG, "sourceFolder is null continue");
                continue;
            }
            fillWidgetView(i, widgetId, sourceFolder, widgetView, cardSize);
        }
        // Applied after the slots so the lock overlay and the loading or card visibility are part
        // of the same update.
        updateWidgetStatus(widgetView, cardSize);

        FilesLogger.i(TAG, "fillWidgetView done,send update widget message");
        // The message is sent with what, arg1 and obj set exactly as the handler's
        // MESSAGE_WHAT_UPDATE_APP_WIDGET branch reads them.
        Message message = mHandler.obtainMessage();
        message.what = WidgetConstants.MESSAGE_WHAT_UPDATE_APP_WIDGET;
        message.arg1 = widgetId;
        message.obj = widgetView;
        mHandler.sendMessage(message);
        FilesLogger.i(TAG, "refreshWidget end");
    }

    /**
     * item must be 0 to 3 because it indexes the view id arrays. An empty package name means a
     * storage or fixed folder, drawn by path; otherwise the slot is drawn as an app or custom
     * source.
     */
    private void fillWidgetView(int item, int widgetId, WidgetBean.SourceFolder sourceFolder, RemoteViews widgetView,
            int cardSize) {
        String folderPackageName = sourceFolder.getFolderPackageName();
        String folderPath = sourceFolder.getFolderPath();
        if (TextUtils.isEmpty(folderPackageName)) {
            // 内存卡片，一级菜单等
            fillStorageFolderIcon(item, widgetView, folderPath);
        } else {
            // 三方应用等来源
            fillSourceFolderIcon(item, widgetView, folderPackageName);
        }
        // Every slot's icon container gets the folder_container background here.
        widgetView.setInt(mSourceIconContainer[item],
                "setBackgroundResource", R.drawable.folder_container);
        // MIA style swaps both the loading background and the item selector; the other style uses
        // the default pair.
        if (HiDiskCommonUtil.isMiaStyle()) {
            widgetView.setInt(mLoadingIds[item], "setBackgroundResource",
                R.drawable.mia_file_widget_layout_item_bg);
            widgetView.setInt(mContainerIds[item], "setBackgroundResource",
                R.drawable.mia_widget_recent_file_item_selector);
        } else {
            widgetView.setInt(mLoadingIds[item], "setBackgroundResource",
                R.drawable.file_widget_layout_item_bg);
            widgetView.setInt(mContainerIds[item], "setBackgroundResource",
                R.drawable.widget_recent_file_item_selector);
        }
        // 显示文件夹名称
        widgetView.setTextViewText(mWidgetSourceName[item],
                WidgetUtils.getFolderName(mContext, sourceFolder));
        // Each slot gets its own click intent, distinguished by the request code built in
        // getItemClickPendingIntent.
        widgetView.setOnClickPendingIntent(mContainerIds[item],
                getItemClickPendingIntent(mContext, widgetId, sourceFolder, cardSize));
    }

    /**
     * Picks the icon for a package-backed slot. Two known packages map to built-in drawables, and
     * the placeholder package gets a 16dp add icon. Custom sources, marked by the "CUSTOM_SOURCE:"
     * prefix, hide the icon. Any other package uses the installed app's icon: the bitmap when
     * usable, then the drawable, then a default image.
     */
    private void fillSourceFolderIcon(int item, RemoteViews widgetView, String folderPackageName) {
        widgetView.setViewVisibility(mWidgetSourceIcon[item], View.VISIBLE);
        switch (folderPackageName) {
            case "com.hihonor.honorcloud.receive":
                widgetView.setImageViewResource(mWidgetSourceIcon[item],
                        R.drawable.hidisk_ic_classify_dowload);
                break;
            case "com.hihonor.HnMultiScreenShot":
                widgetView.setImageViewResource(mWidgetSourceIcon[item],
                        R.drawable.hidisk_ic_screenshot);
                break;
            // The placeholder package name is the one setSourceFolderEmpty writes into blanked
            // slots.
            case "com.sourcefolder.empty":
                widgetView.setInt(mSourceIconContainer[item],
                        "setBackgroundResource",
                        R.drawable.widget_add_container_bg);
                widgetView.setImageViewResource(mWidgetSourceIcon[item],
                        R.drawable.ic_add);
                widgetView.setViewLayoutWidthDimen(mWidgetSourceIcon[item],
                        R.dimen.widget_margin_16dp);
                widgetView.setViewLayoutHeightDimen(mWidgetSourceIcon[item],
                        R.dimen.widget_margin_16dp);
                break;
            default:
                // 自定义来源以CUSTOM_SOURCE: 为開头
                if (folderPackageName.startsWith(
                        "CUSTOM_SOURCE:")) {
                    widgetView.setViewVisibility(mWidgetSourceIcon[item],
                            View.GONE);
                } else {
                    Bitmap bitmapOfPackage =
                            HiDiskCommonUtil.getIconOfPackage(folderPackageName);
                    // A missing or recycled cached bitmap falls back to the drawable. If the
                    // drawable is also null, no image is set and the view keeps the layout's
                    // default.
                    if (bitmapOfPackage == null || bitmapOfPackage.isRecycled()) {
                        Drawable drawableIconOfPackage =
                                HiDiskCommonUtil.getDrawableIconOfPackage(folderPackageName);
                        if (drawableIconOfPackage != null) {
                            // The default image is used when the drawable is not a BitmapDrawable
                            // or its bitmap is null or recycled.
                            Bitmap defaultIcon =
                                    BitmapFactory.decodeResource(mResource,
                                            com.hihonor.honorcloud.common.R.drawable.folder_container);
                            if (drawableIconOfPackage instanceof BitmapDrawable) {
                                Bitmap drawableBitmap = ((BitmapDrawable) drawableIconOfPackage).getBitmap();
                                if (drawableBitmap != null && !drawableBitmap.isRecycled()) {
                                    widgetView.setImageViewBitmap(mWidgetSourceIcon[item],
                                            drawableBitmap);
                                } else {
                                    widgetView.setImageViewBitmap(mWidgetSourceIcon[item],
                                            defaultIcon);
                                }
                            } else {
                                widgetView.setImageViewBitmap(mWidgetSourceIcon[item],
                                        defaultIcon);
                            }
                        }
                    } else {
                        FilesLogger.i(TAG,
                                "bitmap is not recycled");
                        // Hands RemoteViews its own mutable ARGB_8888 copy, so the widget's bitmap
                        // is independent of the source bitmap, which the code above treats as
                        // possibly recycled.
                        Bitmap copyBitmap = bitmapOfPackage.copy(Bitmap.Config.ARGB_8888, true);
                        copyBitmap.prepareToDraw();
                        widgetView.setImageViewBitmap(mWidgetSourceIcon[item],
                                copyBitmap);
                    }
                }
                break;
        }
    }

    /**
     * Draws by path: recent, phone or tablet root and favourites get fixed icons. An empty path
     * gets the add style, and any other path, such as a user folder, hides the icon.
     */
    private void fillStorageFolderIcon(int item, RemoteViews widgetView, String folderPath) {
        widgetView.setViewVisibility(mWidgetSourceIcon[item], View.VISIBLE);
        if (TextUtils.equals(folderPath, "/Recent/")) {
            widgetView.setImageViewResource(mWidgetSourceIcon[item], R.drawable.ic_time_filled);
        } else if (TextUtils.equals(folderPath, ConfigConstants.EMULATED_ALL_PATH)) {
            widgetView.setImageViewResource(mWidgetSourceIcon[item],
                    AppManager.getInstance().isTablet() ? R.drawable.ic_pad_filled
                            : R.drawable.ic_phone_filled);
        } else if (TextUtils.equals(folderPath, "/Collect/")) {
            widgetView.setImageViewResource(mWidgetSourceIcon[item],
                    R.drawable.ic_collect_filled);
        } else if (TextUtils.isEmpty(folderPath)) {
            // 内存卡片来源为空，显示添加来源样式
            widgetView.setInt(mSourceIconContainer[item],
                    "setBackgroundResource",
                    R.drawable.widget_add_container_bg);
            // Same add-style icon and 16dp size as the placeholder package case, so both kinds of
            // empty slot look alike.
            widgetView.setImageViewResource(mWidgetSourceIcon[item],
                    R.drawable.ic_add);
            widgetView.setViewLayoutWidthDimen(mWidgetSourceIcon[item],
                    R.dimen.widget_margin_16dp);
            widgetView.setViewLayoutHeightDimen(mWidgetSourceIcon[item],
                    R.dimen.widget_margin_16dp);
        } else {
            // A null path is treated as empty by TextUtils.isEmpty and so reaches the add branch,
            // not this one.
            widgetView.setViewVisibility(mWidgetSourceIcon[item], View.GONE);
        }
    }

    /**
     * Builds the slot's click intent with request code widgetId * 10 + folderIndex, so each slot
     * of each widget gets a distinct PendingIntent and FLAG_UPDATE_CURRENT does not overwrite
     * another slot's intent. Example: widget 57, slot 3 gives 573, and handleFolderClick recovers
     * 573 / 10 = 57. This holds only while folder indexes stay within 0 to 9.
     */
    private PendingIntent getItemClickPendingIntent(Context context, int widgetId,
            WidgetBean.SourceFolder sourceFolder, int appWidgetSize) {
        int folderClickId;
        int folderType = sourceFolder.getFolderType();
        int folderItemIndex = sourceFolder.getFolderIndex();
        int cardFolderClickId = (widgetId * 10 + folderItemIndex);
        // Types 0 to 2 are storage folders and go out as a storage broadcast. Types -1, the
        // placeholder, and 3 go out as a source broadcast. Type 4, recent, opens the app directly,
        // and any other type falls back to a plain launch.
        switch (folderType) {
            case 0:
            case 1:
            case 2:
                folderClickId = cardFolderClickId;
                return handleFolderClick(context, sourceFolder, folderClickId,
                        "action_storage_folder_click", appWidgetSize);
            case -1:
            case 3:
                folderClickId = cardFolderClickId;
                return handleFolderClick(context, sourceFolder, folderClickId,
                        "action_source_folder_click", appWidgetSize);
            case 4:
                folderClickId = cardFolderClickId;
                return handleRecentFolderClick(context, sourceFolder, folderClickId);
            default:
                folderClickId = cardFolderClickId;
                return handleDefaultClick(context, folderClickId);
        }
    }

    /**
     * A plain, immutable launch of the main screen. updateWidgetStatus also uses it for the
     * app-lock overlay, with request code 0.
     */
    private PendingIntent handleDefaultClick(Context context, int folderClickId) {
        Intent launchIntent = new Intent();
        launchIntent.setAction("android.intent.action.VIEW");
        launchIntent.setClass(mContext, FileManager.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(context, folderClickId, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Launches the main screen with a widget origin marker and the clicked folder. The folder is
     * put as an extra directly, so no broadcast round trip is needed for recent.
     */
    private PendingIntent handleRecentFolderClick(Context context,
            WidgetBean.SourceFolder sourceFolder, int folderClickId) {
        Intent fileManagerIntent = new Intent(context, FileManager.class);
        fileManagerIntent.setAction("android.intent.action.VIEW");
        fileManagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fileManagerIntent.putExtra("key_from", "key_from_widget");
        fileManagerIntent.putExtra("source_folder", sourceFolder);
        return PendingIntent.getActivity(context, folderClickId, fileManagerIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Wraps the folder and widget id in a Bundle and sends a broadcast with the given action to
     * the provider class for the card size. The receiver of that broadcast must read both values
     * under these keys.
     */
    private PendingIntent handleFolderClick(Context context, WidgetBean.SourceFolder sourceFolder,
            int folderClickId, String action, int cardSize) {
        Bundle broadcastBundle = new Bundle();
        broadcastBundle.putSerializable("source_folder", sourceFolder);
        // folderClickId / 10 即可得到widgetId
        broadcastBundle.putInt("widget_id",
                (folderClickId / 10));
        Intent launchIntent = new Intent();
        launchIntent.putExtra("key_bundle_source_folder", broadcastBundle);
        launchIntent.setAction(action);
        // The target class follows the card size, so small and medium widgets deliver clicks to
        // their own providers.
        launchIntent.setClass(context, CardSizeEnum.getCardProviderBySize(cardSize));

        return PendingIntent.getBroadcast(context, folderClickId, launchIntent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * navigateToSourceFolder
     *
     * @param destBundle transitionBundle
     * @param context context
     * @param sourceFolderClickWidgetId clickWidgetId
     * @param sourceFolder clickWidgetSourceFolder
     */
    public void navigateToSourceFolder(Bundle destBundle, Context context,
            int sourceFolderClickWidgetId, WidgetBean.SourceFolder sourceFolder) {
        // Clicks with no context or folder are dropped without reporting.
        if (context == null || sourceFolder == null) {
            return;
        }
        // The click is reported before routing, so clicks that end in a toast or a blanked slot
        // are reported too.
        WidgetUtils.reportClickingFolder(sourceFolder);
        Intent clickIntent = new Intent();
        clickIntent.setAction(Intent.ACTION_VIEW);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The package name chooses the route: the receive folder, favourites, the empty
        // placeholder, and then any other source.
        String folderPackageName = sourceFolder.getFolderPackageName();
        FilesLogger.i(TAG,
                "navigateToSourceFolder folderPackageName:" + folderPackageName);
        // navigate to QuickAccessMoreActivity
        if (TextUtils.equals(folderPackageName,
                "com.hihonor.honorcloud.receive")) {
            clickIntent.setClass(context, QuickAccessMoreActivity.class);
            // Passes the list saved by the last querySourceData in this process.
            clickIntent.putParcelableArrayListExtra(
                    "common_source_data", mReceiveDownloadList);
        } else if (TextUtils.equals(folderPackageName,
                "com.hihonor.honorcloud.favorite")) {
            // navigate to bookmark fileList page
            clickIntent.setClass(context, CategoryFileListActivity.class);
            clickIntent.putExtra("category", CategoryEnum.Bookmark);
        } else if (TextUtils.equals(folderPackageName,
                "com.sourcefolder.empty")) {
            // 空白来源打开编辑二级页
            int notConfiguredIndex = sourceFolder.getFolderIndex();
            FilesLogger.i(TAG,
                    "navigateToSourceFolder folderIndex:" + notConfiguredIndex);
            // An empty slot 0 is restored in place to my files, then saved and redrawn. Empty
            // slots 1 to 3 open the edit screen instead, and the index is also recorded via
            // setFolderIndexSp. Neither branch starts clickIntent.
            if (notConfiguredIndex == 0) {
                // 空白我的文件进入我的文件
                sourceFolder.setFolderPath(ConfigConstants.EMULATED_MY_FILE_PATH);
                // Reads the stored copy of the widget, so the restored slot 0 is written to that
                // record rather than to the clicked folder object.
                WidgetBean bean = WidgetUtils.queryDataByWidgetId(context, sourceFolderClickWidgetId);
                List<WidgetBean.SourceFolder> sourceFolders = bean.getSourceList();
                if (sourceFolders != null && sourceFolders.size() == 4) {
                    WidgetBean.SourceFolder mySourceFolder = WidgetUtils.buildSourceFolder(0,
                            0,
                            "", ConfigConstants.EMULATED_MY_FILE_PATH, mResource.getString(R.string.my_file));
                    sourceFolders.set(0, mySourceFolder);
                }
                saveDataAndRefreshWidget(bean);
            } else {
                // 需要配置的来源打开二级页来添加
                WidgetUtils.startEditActivity(mContext, sourceFolderClickWidgetId, notConfiguredIndex);
                WidgetUtils.setFolderIndexSp(mContext, notConfiguredIndex);
            }
            // Returns here so the placeholder never reaches the startActivity at the end.
            return;
        } else {
            // navigate to other source folder list page
            SourceBean sourceBean = sourceFolder.getFolderSourceBean();
            // Needs an attached SourceBean whose folder list has a non-null first entry; anything
            // less ends the click with only a log.
            if (sourceBean == null || sourceBean.getSourceFolder() == null
                    || sourceBean.getSourceFolder().isEmpty() || sourceBean.getSourceFolder().get(0) == null) {
                FilesLogger.w(TAG,
                        "navigateToSourceFolder sourceBean is null");
                return;
            }
            clickIntent.setClass(context, QuickAccessDetailActivity.class);
            // 自定义来源以CUSTOM_SOURCE: 为開头
            if (folderPackageName.startsWith("CUSTOM_SOURCE:")) {
                // A custom source whose first folder no longer exists shows a toast and is handed
                // to handleFolderNotExist, and nothing is opened.
                if (!FilePathUtil.pathExists(sourceBean.getSourceFolder().get(0))) {
                    ToastUtil.showToast(mContext, R.string.dest_dir_not_exit);
                    FilesLogger.w(TAG,
                            "navigateToSourceFolder folder doesn't exist");
                    handleFolderNotExist(sourceFolderClickWidgetId, sourceFolder);
                    return;
                }
                // The detail screen receives a rebuilt SourceBean for custom sources but the
                // stored one for app sources.
                sourceBean = HiDiskCommonUtil.buildNewSourceBean(sourceBean);
                clickIntent.putExtra("common_source_detail_data", sourceBean);
            } else if (BaseCommonUtil.isAppInstalled(context, folderPackageName)) {
                clickIntent.putExtra("common_source_detail_data", sourceBean);
            } else {
                // An uninstalled app's slot is handled like a missing folder: toast, then the
                // background fix-up.
                ToastUtil.showToast(R.string.app_uninstalled);
                handleFolderNotExist(sourceFolderClickWidgetId, sourceFolder);
                return;
            }
        }

        FilesLogger.i(TAG,
                "navigateToSourceFolder startActivity");
        // destBundle is passed as the activity options for the launch.
        context.startActivity(clickIntent, destBundle);
    }

    /**
     * Runs the fix-up on a background thread. For package-backed folders, it updates the source's
     * state with QuickAccessUpdateStateTask(…, 2) on this same thread. It then reconciles the
     * widget against freshly queried sources, so the slot changes only if the new source list no
     * longer matches it. Storage folders are simply blanked at their index and saved.
     */
    private void handleFolderNotExist(int widgetId,
            WidgetBean.SourceFolder sourceFolder) {
        CommonFileHelper.executeThread(() -> {
            WidgetBean widgetBean = WidgetUtils.queryDataByWidgetId(mContext, widgetId);
            if (!TextUtils.isEmpty(sourceFolder.getFolderPackageName())) {
                SourceBean sourceBean = sourceFolder.getFolderSourceBean();
                FilesLogger.i(TAG,
                        "handleSourceFolderNotExist");
                ArrayList<SourceBean> qaSourceBeanList = new ArrayList<>();
                qaSourceBeanList.add(sourceBean);
                // run() is called directly, so the state update finishes before the reconcile
                // below queries sources again.
                new QuickAccessUpdateStateTask(qaSourceBeanList,
                        2).run();
                refactorWidgetData(widgetBean);
            } else {
                FilesLogger.i(TAG,
                        "handleStorageFolderNotExist");
                if (widgetBean != null) {
                    List<WidgetBean.SourceFolder> sourceFolders = widgetBean.getSourceList();
                    if (sourceFolders != null && sourceFolders.size() == 4) {
                        // Uses the folder's stored index, so a folder carrying index -1 is
                        // rejected by setSourceFolderEmpty and nothing changes.
                        setSourceFolderEmpty(sourceFolder.getFolderIndex(), sourceFolders);
                        saveDataAndRefreshWidget(widgetBean);
                    }
                }
            }
        });
    }

    /**
     * Writes the empty placeholder, with type -1, the placeholder package and the add label, into
     * the given slot. Type -1 routes its clicks to the source broadcast, and the package routes
     * navigateToSourceFolder to its empty-slot branch.
     */
    private void setSourceFolderEmpty(int sourceFolderIndex, List<WidgetBean.SourceFolder> sourceFolders) {
        // -1 is rejected up front because it cannot be a slot position.
        if (sourceFolderIndex == -1) {
            FilesLogger.w(TAG,
                    "setSourceFolderEmpty invalid folderIndex");
            return;
        }
        WidgetBean.SourceFolder newSource =
                new WidgetBean.SourceFolder(sourceFolderIndex,
                        -1,
                        mResource.getString(R.string.widget_add_empty_folder),
                        "com.sourcefolder.empty");
        sourceFolders.set(sourceFolderIndex, newSource);
    }

    /**
     * navigateToStorageFolder
     *
     * @param destBundle transitionBundle
     * @param context context
     * @param sourceFolderClickWidgetId clickWidgetId
     * @param sourceFolder clickWidgetSourceFolder
     */
    public void navigateToStorageFolder(Bundle destBundle, Context context,
            int sourceFolderClickWidgetId, WidgetBean.SourceFolder sourceFolder) {
        // Clicks with no context or folder are dropped without reporting.
        if (context == null || sourceFolder == null) {
            return;
        }
        WidgetUtils.reportClickingFolder(sourceFolder);
        // The path chooses the route: "/Collect/" opens bookmarks, "/FileCollect/" a virtual
        // folder, and any other path is checked on disk first.
        String folderPath = sourceFolder.getFolderPath();
        Intent clickIntent = new Intent();
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // navigate to bookmark Path
        if (TextUtils.equals(folderPath, "/Collect/")) {
            clickIntent.setClass(mContext, CategoryFileListActivity.class);
            clickIntent.putExtra("category", CategoryEnum.Bookmark);
        } else if (TextUtils.equals(folderPath, "/FileCollect/")) {
            // FileCollect dir
            clickIntent.setClass(context, StorageActivity.class);
            // The virtual folder is named by the slot's folder name and opened with my files as
            // the current directory.
            clickIntent.putExtra("IS_VIRTUAL_PATH", true);
            clickIntent.putExtra("VIRTUAL_PATH", sourceFolder.getFolderName());
            clickIntent.putExtra("curr_dir", ConfigConstants.EMULATED_MY_FILE_PATH);
        } else {
            File file = new File(folderPath);
            // My files opens the guide screen when the folder is missing or lists zero entries. A
            // null listing, for example when the folder cannot be read, does not count as empty,
            // so the folder opens normally.
            if (TextUtils.equals(folderPath, ConfigConstants.EMULATED_MY_FILE_PATH)
                    && (!file.exists() || (file.listFiles() != null && file.listFiles().length <= 0))) {
                clickIntent.setClass(context, MyFileGuideActivity.class);
            } else {
                // Falls back when the folder is missing, or when it is a type 2 folder that is no
                // longer among the bookmarks.
                if (!file.exists() || (!BookMarkManager.getInstance().getBookMarks().containsKey(folderPath)
                        && sourceFolder.getFolderType() == 2)) {
                    // 首个位置的目录不存在时回退到我的文件
                    if (sourceFolder.getFolderIndex() == 0) {
                        // Slot 0 is never blanked. It is repointed to my files and persisted with
                        // updateSingleSource, and that folder then opens without a further
                        // existence check.
                        folderPath = ConfigConstants.EMULATED_MY_FILE_PATH;
                        sourceFolder.setFolderPath(folderPath);
                        WidgetUtils.updateSingleSource(
                                mContext, sourceFolderClickWidgetId, sourceFolder);
                    } else {
                        // 目录未存在，显示不存在并同步 将的此目录替换为空白来源
                        FilesLogger.i(TAG,
                                "navigateToStorageFolder file not exist");
                        // Other slots show a toast and are blanked in the background; the click
                        // opens nothing.
                        ToastUtil.showToast(mResource.getString(R.string.dest_dir_not_exit));
                        handleFolderNotExist(sourceFolderClickWidgetId, sourceFolder);
                        return;
                    }
                }
                clickIntent.setClass(context, StorageActivity.class);
            }
            // The possibly repointed path is passed, so a slot 0 fallback opens my files rather
            // than the missing folder.
            clickIntent.putExtra("curr_dir", folderPath);
        }
        context.startActivity(clickIntent, destBundle);
    }

    /**
     * Shows the lock overlay when the app is locked and makes it launch the main screen. Card size
     * 0 (small) and 1 (medium) hide the loading view and show the card only when unlocked. Any
     * other size is left as the layout defines it.
     */
    private void updateWidgetStatus(RemoteViews remoteViews, int cardSize) {
        boolean appLocked = CommonUtil.checkIsLockedApp(mContext);
        FilesLogger.i(TAG, "isAppLocked:" + appLocked);
        remoteViews.setViewVisibility(R.id.widget_app_locked,
                appLocked ? View.VISIBLE : View.GONE);
        if (appLocked) {
            // The overlay's click uses request code 0; it is set only while locked.
            remoteViews.setOnClickPendingIntent(R.id.widget_app_locked,
                    handleDefaultClick(mContext, 0));
        }
        if (cardSize == 0) {
            FilesLogger.i(TAG, "WIDGE_TYPE_S");
            remoteViews.setViewVisibility(R.id.widget_loading_container_s, View.GONE);
            remoteViews.setViewVisibility(
                    R.id.widget_card_s, appLocked ? View.GONE : View.VISIBLE);
        } else if (cardSize == 1) {
            FilesLogger.i(TAG, "WIDGE_TYPE_M");
            remoteViews.setViewVisibility(R.id.widget_loading_container_m, View.GONE);
            remoteViews.setViewVisibility(
                    R.id.widget_card_m, appLocked ? View.GONE : View.VISIBLE);
        } else {
            FilesLogger.i(TAG, "more widget");
        }
    }

    /**
     * delete
     *
     * @param appWidgetIds widgetIds
     */
    public void deleteWidget(int[] appWidgetIds) {
        // Removes the stored record of each id on a background thread, so records may still exist
        // briefly after this returns.
        FilesLogger.i(TAG,
                "appWidgetIds length:" + appWidgetIds.length);
        CommonFileHelper.executeThread(() -> {
            for (int appWidgetId : appWidgetIds) {
                WidgetUtils.delete(mContext, appWidgetId);
            }
        });
    }
}
