/*
 * Keeps the home-screen file widgets in step with their stored four-slot folder settings, and
 * routes taps on those slots to the right screen. Refresh requests arrive on the caller's thread
 * and run on the scan thread pool. There the stored WidgetInfo is loaded, and smart widgets get
 * slots 2 and 3 refilled from current sources, while customized widgets have slots whose app is
 * gone blanked. The result is saved and drawn into a RemoteViews, which is posted to a main-looper
 * Handler that calls AppWidgetManager. Each slot's click becomes a PendingIntent whose request
 * code packs the widget id and slot index. The sourceBeans field is shared state: loadSourceBeans
 * replaces it, and navigation to the receive source hands it on.
 */
package app.widget;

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

import app.drive.cloud.ToastUtil;

import app.filemanager.widget.CardSize;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.file3.CommonFileHelper;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.sourcebean.SourceBeanUtils;
import app.util3.HiDiskCommonUtil;
import recent.task.RecentSourceTask;

import app.path.PathUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.MyFileGuideActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessMoreActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.card.WidgetInfo;

/**
 * Obtained through getInstance. The five id arrays below are indexed by folder slot 0 to 3, in the
 * same order as a widget's folder list.
 */
public class FileWidgetManager {
    private static final String TAG = "FileManagerWidgetManager";

    /**
     * Volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    public static volatile FileWidgetManager instance;

    /**
     * The application context is kept, so the singleton does not hold on to whatever Activity or
     * receiver context created it.
     */
    public final Context context;

    public final Resources resources;

    /**
     * Clickable slot containers; fillFolderView indexes these arrays with the folder's list
     * position, so each must hold exactly four ids.
     */
    public final int[] containerIds = new int[] {ResourceIds.containerFirst, ResourceIds.containerSecond,
        ResourceIds.containerThird, ResourceIds.containerFourth};

    /**
     * Per-slot views that receive the item background drawable, which depends on the visual style.
     */
    public final int[] loadingIds = new int[] {ResourceIds.loadingFirst, ResourceIds.loadingSecond,
        ResourceIds.loadingThird, ResourceIds.loadingFourth};

    public final int[] iconContainerIds = new int[] {
        ResourceIds.widget_icon_container1,
        ResourceIds.widget_icon_container2,
        ResourceIds.widget_icon_container3,
        ResourceIds.widget_icon_container4
    };

    public final int[] sourceIconIds = new int[] {
        ResourceIds.widget_source_icon1,
        ResourceIds.widget_source_icon2,
        ResourceIds.widget_source_icon3,
        ResourceIds.widget_source_icon4
    };

    public final int[] sourceNameIds = new int[] {
        ResourceIds.widget_source_name1,
        ResourceIds.widget_source_name2,
        ResourceIds.widget_source_name3,
        ResourceIds.widget_source_name4
    };

    /**
     * The list stored under key 1 by SourceBeanUtils, replaced on every loadSourceBeans call. It
     * starts empty until the first load, and is passed whole to the receive-source list screen.
     */
    public ArrayList<SourceBean> sourceBeans = new ArrayList<>();

    public FileWidgetManager(Context context) {
        FileLog.info(TAG, "FileManagerWidgetManager constructor");
        this.context = context.getApplicationContext();
        // Resources come from the context passed in, while the stored context is its application
        // context.
        this.resources = context.getResources();
    }

    /**
     * Static accessor used by the anonymous Handler below to reach the manager's context.
     */
    public static Context getContext(FileWidgetManager manager) {
        return manager.context;
    }

    /**
     * Only the first caller's context is used; once the instance exists, later context arguments
     * are ignored.
     */
    public static FileWidgetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileWidgetManager.class) {
                if (instance == null) {
                    instance = new FileWidgetManager(context);
                }
            }
        }
        return instance;
    }

    public void refreshAllWidgets() {
        notifyWidgetRefresh(false);
    }

    /**
     * Does nothing until the user is unlocked. Otherwise it looks up the widget ids of the S
     * provider and then the M provider, and schedules an update for each non-empty set. An
     * IllegalStateException from AppWidgetManager is logged and swallowed, so a failure on the S
     * lookup also skips the M lookup.
     */
    public void notifyWidgetRefresh(boolean isSourceChange) {
        if (context == null) {
            return;
        }
        if (!BaseCommonUtil.isUserUnlocked(context)) {
            FileLog.info(TAG, "notifyWidgetRefresh user is locked");
            return;
        }
        try {
            // notify S card
            int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, CardSize.CARD_S.getCardProvider()));
            // Each card size has its own provider component, so the ids are queried and updated
            // once per size.
            if (widgetIds != null && widgetIds.length > 0) {
                FileLog.info(TAG, "notify s card");
                updateAllWidget(widgetIds, isSourceChange);
            }
            // notify M card
            widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
                new ComponentName(context, CardSize.CARD_M.getCardProvider()));
            if (widgetIds != null && widgetIds.length > 0) {
                FileLog.info(TAG, "notify m card");
                updateAllWidget(widgetIds, isSourceChange);
            }
        } catch (IllegalStateException e) {
            FileLog.error(TAG, "notifyWidgetRefresh illegalStateException");
        }
    }

    /**
     * A null or empty id array returns at once; otherwise handleUpdate runs on the scan pool with
     * the same card size for every id.
     */
    public void onUpdate(int[] appWidgetIds, int cardSize) {
        if (appWidgetIds == null || appWidgetIds.length <= 0) {
            return;
        }
        FileLog.info(TAG, "onUpdate appWidgetIds length:" + appWidgetIds.length);
        CommonFileHelper.executeOnScanThreadPool(() -> handleUpdate(appWidgetIds, cardSize));
    }

    /**
     * Stored settings for each removed widget are deleted on the scan pool, not on the caller's
     * thread.
     */
    public void onWidgetsDeleted(int[] appWidgetIds) {
        FileLog.info(TAG, "appWidgetIds length:" + appWidgetIds.length);
        CommonFileHelper.executeOnScanThreadPool(() -> removeWidgetConfigs(appWidgetIds));
    }

    /**
     * Handles a tap on a source-type slot, choosing the target by the folder's package name. The
     * receive source opens the list screen with sourceBeans, and the favorite source opens the
     * bookmark category. The empty placeholder either restores slot 0 or opens the editor. Any
     * other package opens the detail screen for its SourceBean. It returns without starting
     * anything when the context or folder is null, or when the target no longer exists.
     */
    public void navigateToSourceFolder(Bundle bundle, Context context, int widgetId,
        WidgetInfo.FolderInfo sourceFolder) {
        if (context == null || sourceFolder == null) {
            return;
        }
        WidgetUtils.reportFolderPosition(sourceFolder);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        String folderPackageName = sourceFolder.getFolderPackageName();
        FileLog.info(TAG, "navigateToSourceFolder folderPackageName:" + folderPackageName);
        if (TextUtils.equals(folderPackageName, "com.hihonor.honorcloud.receive")) {
            intent.setClass(context, QuickAccessMoreActivity.class);
            // Passes whatever list the last loadSourceBeans call stored; before any load this is
            // the empty initial list.
            intent.putParcelableArrayListExtra("common_source_data", sourceBeans);
        } else if (TextUtils.equals(folderPackageName, "com.hihonor.honorcloud.favorite")) {
            intent.setClass(context, CategoryFileListActivity.class);
            intent.putExtra("category", CategoryEnum.Bookmark);
        } else if (TextUtils.equals(folderPackageName, "com.sourcefolder.empty")) {
            int folderIndex = sourceFolder.getFolderIndex();
            FileLog.info(TAG, "navigateToSourceFolder folderIndex:" + folderIndex);
            // Slot 0 is not left as a placeholder: it is reset to the My Files anchor folder,
            // saved and redrawn, and no screen is opened. The list entry is replaced only when the
            // stored list has exactly four folders.
            if (folderIndex == 0) {
                sourceFolder.setFolderPath(ConfigConstants.FILE_ANCHOR);
                WidgetInfo widgetInfo = WidgetUtils.getWidgetInfo(context, widgetId);
                List<WidgetInfo.FolderInfo> sourceFolders = widgetInfo.getFolderList();
                if (sourceFolders != null && sourceFolders.size() == 4) {
                    sourceFolders.set(0, WidgetUtils.createFolderInfo(0, 0, "",
                        ConfigConstants.FILE_ANCHOR, resources.getString(StringResources.my_file)));
                }
                saveDataAndRefreshWidget(widgetInfo);
                return;
            }
            // Any other empty slot opens the edit screen for this widget and slot, and the slot
            // index is saved through WidgetUtils.
            WidgetUtils.startEditActivity(this.context, widgetId, folderIndex);
            WidgetUtils.saveFolderIndex(this.context, folderIndex);
            return;
        } else {
            final SourceBean sourceBean = sourceFolder.getFolderSourceBean();
            // The first source folder entry must be present, because the custom-source branch
            // checks that path for existence.
            if (sourceBean == null || sourceBean.getSourceFolder() == null
                || sourceBean.getSourceFolder().isEmpty() || sourceBean.getSourceFolder().get(0) == null) {
                FileLog.warn(TAG, "navigateToSourceFolder sourceBean is null");
                return;
            }
            intent.setClass(context, QuickAccessDetailActivity.class);

            // Custom sources are validated by directory existence and sent as a copy. App sources
            // are validated by package installation and sent as the same bean. On failure a toast
            // is shown and the slot is cleaned up on the scan pool.
            if (folderPackageName.startsWith("CUSTOM_SOURCE:")) {
                if (!PathUtils.isDirExists(sourceBean.getSourceFolder().get(0))) {
                    ToastUtil.showToastResInContext(this.context, StringResources.dest_dir_not_exit);
                    FileLog.warn(TAG, "navigateToSourceFolder folder doesn't exist");
                    handleFolderNotExistAsync(widgetId, sourceFolder);
                    return;
                }
                intent.putExtra("common_source_detail_data", HiDiskCommonUtil.copySourceBean(sourceBean));
            } else {
                if (!BaseCommonUtil.isPackageInstalled(context, folderPackageName)) {
                    ToastUtil.showToastRes(StringResources.app_uninstalled);
                    handleFolderNotExistAsync(widgetId, sourceFolder);
                    return;
                }
                intent.putExtra("common_source_detail_data", sourceBean);
            }
        }
        FileLog.info(TAG, "navigateToSourceFolder startActivity");
        // The bundle is passed as the activity start options.
        context.startActivity(intent, bundle);
    }

    /**
     * Handles a tap on a storage-path slot, choosing the target by folder path. The bookmark path
     * opens the bookmark category. The file-collect path opens the storage screen in virtual-path
     * mode, titled by the folder name. An empty or missing anchor opens the guide screen. Any
     * other path opens the storage screen at that path when it is reachable, and otherwise falls
     * back or cleans up.
     */
    public void navigateToStorageFolder(Bundle bundle, Context context, int widgetId,
        WidgetInfo.FolderInfo sourceFolder) {
        if (context == null || sourceFolder == null) {
            return;
        }
        WidgetUtils.reportFolderPosition(sourceFolder);
        String folderPath = sourceFolder.getFolderPath();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (TextUtils.equals(folderPath, "/Collect/")) {
            intent.setClass(this.context, CategoryFileListActivity.class);
            intent.putExtra("category", CategoryEnum.Bookmark);
        } else if (TextUtils.equals(folderPath, "/FileCollect/")) {
            intent.setClass(context, StorageActivity.class);
            intent.putExtra("IS_VIRTUAL_PATH", true);
            intent.putExtra("VIRTUAL_PATH", sourceFolder.getFolderName());
            intent.putExtra("curr_dir", ConfigConstants.FILE_ANCHOR);
        } else if (TextUtils.equals(folderPath, ConfigConstants.FILE_ANCHOR) && (!new File(folderPath).exists()
            || new File(folderPath).listFiles() != null && new File(folderPath).listFiles().length <= 0)) {
            intent.setClass(context, MyFileGuideActivity.class);
            intent.putExtra("curr_dir", folderPath);
        } else {
            // Opens directly when the path exists and is either bookmarked or of a folder type
            // other than 2. For example, an existing type-2 folder that is not bookmarked goes to
            // the fallback below.
            if (new File(folderPath).exists() && (BookMarkManager.getInstance().getBookMarks().containsKey(folderPath)
                || sourceFolder.getFolderType() != 2)) {
                intent.setClass(context, StorageActivity.class);
            } else {
                // Every slot except slot 0 shows a toast and has its stored folder cleaned up
                // asynchronously, and nothing is started.
                if (sourceFolder.getFolderIndex() != 0) {
                    FileLog.info(TAG, "navigateToStorageFolder file not exist");
                    ToastUtil.showToastTextOnTop(resources.getString(StringResources.dest_dir_not_exit));
                    handleFolderNotExistAsync(widgetId, sourceFolder);
                    return;
                }
                // The first folder falls back to the file anchor path
                folderPath = ConfigConstants.FILE_ANCHOR;
                // The fallback path is written back to the slot and persisted, so the next redraw
                // and tap use the anchor path.
                sourceFolder.setFolderPath(folderPath);
                WidgetUtils.updateSingleSource(this.context, widgetId, sourceFolder);
                intent.setClass(context, StorageActivity.class);
            }
            intent.putExtra("curr_dir", folderPath);
        }
        context.startActivity(intent, bundle);
    }

    /**
     * Posts handleFolderNotExist to the scan pool so that storage reads and source updates stay
     * off the caller's thread.
     */
    public final void handleFolderNotExistAsync(int widgetId, WidgetInfo.FolderInfo sourceFolder) {
        CommonFileHelper.executeOnScanThreadPool(() -> handleFolderNotExist(widgetId, sourceFolder));
    }

    /**
     * A slot with a package name is treated as a source. Its bean is passed to RecentSourceTask
     * with argument 2, run synchronously on this thread, and then handleWidgetData rebuilds the
     * widget from fresh sources. A slot without a package is a storage path: it is replaced by the
     * empty placeholder at its own index, then saved and redrawn, but only when stored info exists
     * with exactly four folders.
     */
    public final void handleFolderNotExist(int widgetId, WidgetInfo.FolderInfo sourceFolder) {
        WidgetInfo widgetInfo = WidgetUtils.getWidgetInfo(context, widgetId);
        if (!TextUtils.isEmpty(sourceFolder.getFolderPackageName())) {
            SourceBean sourceBean = sourceFolder.getFolderSourceBean();
            FileLog.info(TAG, "handleSourceFolderNotExist");
            ArrayList<SourceBean> sourceBeans = new ArrayList<>();
            sourceBeans.add(sourceBean);
            new RecentSourceTask(sourceBeans, 2).run();
            handleWidgetData(widgetInfo);
        } else {
            FileLog.info(TAG, "handleStorageFolderNotExist");
            if (widgetInfo != null) {
                List<WidgetInfo.FolderInfo> sourceFolders = widgetInfo.getFolderList();
                if (sourceFolders != null
                    && sourceFolders.size() == 4) {
                    int folderIndex = sourceFolder.getFolderIndex();
                    setSourceFolderEmpty(folderIndex, sourceFolders);
                    saveDataAndRefreshWidget(widgetInfo);
                }
            }
        }
    }

    /**
     * A widget with no stored record gets default settings, a smart fill and a forced save. A
     * widget with a record is only redrawn from what is stored.
     */
    public final void handleUpdate(int[] appWidgetIds, int cardSize) {
        for (int appWidgetId : appWidgetIds) {
            if (!WidgetUtils.hasWidgetRecord(context, appWidgetId)) {
                refreshWidgetWithDefaults(appWidgetId, cardSize);
            } else {
                refreshWidget(WidgetUtils.getWidgetInfo(context, appWidgetId));
            }
        }
    }

    /**
     * Logs and hands the work to the scan pool. isSourceChange decides whether sources are
     * re-matched or the widgets are only redrawn.
     */
    public void updateAllWidget(int[] appWidgetIds, boolean isSourceChange) {
        if (context == null) {
            FileLog.warn(TAG, "updateAllWidget context is null");
            return;
        }
        FileLog.info(TAG, "updateAllWidget isSourceChange: " + isSourceChange + " appWidgetIds length:"
            + appWidgetIds.length);
        CommonFileHelper.executeOnScanThreadPool(() -> updateWidgets(appWidgetIds, isSourceChange));
    }

    /**
     * Widgets without stored info are skipped. true runs source matching, which may rewrite slots
     * 2 and 3 and save; false only redraws.
     */
    public final void updateWidgets(int[] appWidgetIds, boolean isSourceChange) {
        if (appWidgetIds.length == 0) {
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            WidgetInfo widgetInfo = WidgetUtils.getWidgetInfo(context, appWidgetId);
            if (widgetInfo == null) {
                continue;
            }
            if (isSourceChange) {
                handleWidgetData(widgetInfo);
            } else {
                refreshWidget(widgetInfo);
            }
        }
    }

    /**
     * SourceBeanUtils returns a map of two lists: key 0 is returned as the common sources, and key
     * 1 replaces the sourceBeans field. A missing key yields null for that list.
     */
    public final ArrayList<SourceBean> loadSourceBeans() {
        HashMap<Integer, ArrayList<SourceBean>> sourcePairData = SourceBeanUtils.getSourceBeanList();
        ArrayList<SourceBean> commonSources = sourcePairData.get(0);
        sourceBeans = sourcePairData.get(1);
        return commonSources;
    }

    /**
     * The intelligent flag is read per widget id, so each widget can follow a different refresh
     * policy.
     */
    public final void handleWidgetData(WidgetInfo widgetInfo) {
        ArrayList<SourceBean> commonSourceBeans = loadSourceBeans();
        if (WidgetUtils.isIntelligentWidget(context, widgetInfo.getWidgetId())) {
            handleSmartWidget(widgetInfo, commonSourceBeans, false);
        } else {
            handleCustomizedWidget(widgetInfo, commonSourceBeans);
        }
    }

    /**
     * Builds the fixed layout of four slots: 0 is My Files at the anchor path, 1 is Recent, 2 is
     * the receive path, and 3 is the bookmark collection. The slot-2 label depends on whether the
     * agreement is confirmed. Smart widgets later overwrite slots 2 and 3.
     */
    public final ArrayList<WidgetInfo.FolderInfo> createDefaultFolders() {
        ArrayList<WidgetInfo.FolderInfo> list = new ArrayList<>();
        list.add(WidgetUtils
            .createFolderInfo(0, 0, "", ConfigConstants.FILE_ANCHOR,
                resources.getString(StringResources.my_file)));
        list.add(WidgetUtils
            .createFolderInfo(1, 4, "", "/Recent/",
                resources.getString(StringResources.recent)));
        if (AppManager.getInstance().isAgreementConfirmed()) {
            list.add(WidgetUtils
                .createFolderInfo(2, 1, "", ConfigConstants.HIDISK_RECEIVE_PATH,
                    resources.getString(StringResources.hidisk_my_pad)));
        } else {
            list.add(WidgetUtils
                .createFolderInfo(2, 1, "", ConfigConstants.HIDISK_RECEIVE_PATH,
                    resources.getString(StringResources.hidisk_my_phone)));
        }
        list.add(WidgetUtils
            .createFolderInfo(3, 2, "", "/Collect/",
                resources.getString(StringResources.my_collection)));
        return list;
    }

    /**
     * Builds the full RemoteViews for one widget and posts it to the main-thread handler, so it
     * can be called from the scan pool. A stored list that does not have exactly four folders is
     * drawn as the defaults without being saved.
     */
    public void refreshWidget(WidgetInfo widgetInfo) {
        FileLog.info(TAG, "refreshWidget start");
        List<WidgetInfo.FolderInfo> sourceFolders = widgetInfo.getFolderList();
        final int appWidgetId = widgetInfo.getWidgetId();

        if (sourceFolders == null || sourceFolders.size() != 4) {
            sourceFolders = createDefaultFolders();
        }

        int cardSize = widgetInfo.getCardSize();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), CardSize.getCardLayoutId(cardSize));
        FileLog.info(TAG, "cardSize:" + cardSize);

        WidgetInfo.FolderInfo sourceFolder;
        for (int i = 0; i < sourceFolders.size(); i++) {
            sourceFolder = sourceFolders.get(i);
            // A null slot keeps whatever the layout shows for that position; the remaining slots
            // are still filled.
            if (sourceFolder == null) {
                FileLog.warn(TAG, "sourceFolder is null continue");
                continue;
            }
            fillFolderView(i, appWidgetId, sourceFolder, remoteViews, cardSize);
        }

        // Lock state is applied after the slots, so the overlay and card visibility reflect the
        // current app lock.
        updateLockState(remoteViews, cardSize);

        FileLog.info(TAG, "fillWidgetView done,send update widget message");
        // what 2 selects the update case in handler, arg1 carries the widget id, and obj carries
        // the views.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = appWidgetId;
        msg.obj = remoteViews;
        handler.sendMessage(msg);

        FileLog.info(TAG, "refreshWidget end");
    }

    /**
     * Draws one slot at position index. The icon comes from the package name when there is one,
     * otherwise from the path. Then it applies the style-dependent backgrounds, the display name,
     * and the click PendingIntent.
     */
    public final void fillFolderView(int index, int appWidgetId, WidgetInfo.FolderInfo sourceFolder,
        RemoteViews remoteViews, int cardSize) {
        String folderPackageName = sourceFolder.getFolderPackageName();
        String folderPath = sourceFolder.getFolderPath();
        if (TextUtils.isEmpty(folderPackageName)) {
            setSourcePathIcon(index, remoteViews, folderPath);
        } else {
            setSourceIcon(index, remoteViews, folderPackageName);
        }

        remoteViews.setInt(iconContainerIds[index], "setBackgroundResource", DrawableIds.folder_container);
        if (HiDiskCommonUtil.isMiaStyle()) {
            remoteViews.setInt(loadingIds[index], "setBackgroundResource",
                DrawableIds.mia_file_widget_layout_item_bg);
            remoteViews.setInt(containerIds[index], "setBackgroundResource",
                DrawableIds.mia_widget_recent_file_item_selector);
        } else {
            remoteViews.setInt(loadingIds[index], "setBackgroundResource", DrawableIds.file_widget_layout_item_bg);
            remoteViews.setInt(containerIds[index], "setBackgroundResource",
                DrawableIds.widget_recent_file_item_selector);
        }
        remoteViews.setTextViewText(sourceNameIds[index], WidgetUtils.getFolderDisplayName(context, sourceFolder));
        remoteViews
            .setOnClickPendingIntent(containerIds[index], createFolderIntent(context, appWidgetId, sourceFolder, cardSize));
    }

    /**
     * Used for a widget with no stored record. It builds default settings, then runs the smart
     * fill with isCreateWidget true, so the result is always saved and drawn.
     */
    public final void refreshWidgetWithDefaults(int appWidgetId, int cardSize) {
        ArrayList<SourceBean> commonSources = loadSourceBeans();
        WidgetInfo widgetInfo = createWidgetInfo(appWidgetId, cardSize);
        handleSmartWidget(widgetInfo, commonSources, true);
    }

    /**
     * Deletes each id's stored settings in turn; an empty array deletes nothing.
     */
    public final void removeWidgetConfigs(int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            WidgetUtils.deleteWidget(context, widgetId);
        }
    }

    /**
     * A new record with source type 0 and the four default folders. Nothing is persisted until a
     * save call.
     */
    @NonNull
    public final WidgetInfo createWidgetInfo(int appWidgetId, int cardSize) {
        WidgetInfo widgetInfo = new WidgetInfo();
        widgetInfo.setWidgetId(appWidgetId);
        widgetInfo.setCardSize(cardSize);
        widgetInfo.setSourceType(0);
        widgetInfo.setFolderList(createDefaultFolders());
        return widgetInfo;
    }

    /**
     * When the app is locked, the overlay is shown, tapping it opens the home screen with request
     * code 0, and the card body is hidden. The loading container for S or M is hidden in both
     * cases.
     */
    public final void updateLockState(RemoteViews remoteViews, int cardSize) {
        boolean isAppLocked = CommonUtil.isAppLocked(context);
        FileLog.info(TAG, "isAppLocked:" + isAppLocked);
        remoteViews.setViewVisibility(ResourceIds.widget_app_locked, isAppLocked ? View.VISIBLE : View.GONE);
        if (isAppLocked) {
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_app_locked, createHomeIntent(context, 0));
        }
        // Card size 0 is the S layout and 1 is the M layout; any other size only logs and keeps
        // the current view visibility.
        final int WIDGE_TYPE_S = 0;
        final int WIDGE_TYPE_M = 1;
        if (cardSize == WIDGE_TYPE_S) {
            FileLog.info(TAG, "WIDGE_TYPE_S");
            remoteViews.setViewVisibility(ResourceIds.widget_loading_container_s, View.GONE);
            remoteViews.setViewVisibility(ResourceIds.widget_card_s, isAppLocked ? View.GONE : View.VISIBLE);
        } else if (cardSize == WIDGE_TYPE_M) {
            FileLog.info(TAG, "WIDGE_TYPE_M");
            remoteViews.setViewVisibility(ResourceIds.widget_loading_container_m, View.GONE);
            remoteViews.setViewVisibility(ResourceIds.widget_card_m, isAppLocked ? View.GONE : View.VISIBLE);
        } else {
            FileLog.info(TAG, "more widget");
        }
    }

    /**
     * Drawing is queued before the data is persisted, and the actual widget update happens later
     * on the main thread.
     */
    public final void saveDataAndRefreshWidget(WidgetInfo widgetInfo) {
        FileLog.info(TAG, "saveDataAndRefreshWidget");
        refreshWidget(widgetInfo);
        WidgetUtils.saveWidgetData(context, widgetInfo.getWidgetId(), widgetInfo.getSourceType(),
            widgetInfo.getCardSize(), widgetInfo.getFolderList());
    }

    /**
     * index is a position in the smart source list (0 or 1), mapped to slot index + 2. For
     * example, i = 1 writes slot 3 with folder index 3. The type is 3 when the source path is
     * empty, otherwise the bean's own type; for the defaults this is 1 for receive and 2 for
     * collection.
     */
    public final void replaceSourceFolder(int index, List<WidgetInfo.FolderInfo> sourceFolders, SourceBean sourceBean) {
        WidgetInfo.FolderInfo sourceFolder = new WidgetInfo.FolderInfo(index + 2,
            TextUtils.isEmpty(sourceBean.getSourcePath()) ? 3 : sourceBean.getSourceType(),
            sourceBean.getDisplayName(), sourceBean.getPkgName());
        sourceFolder.setFolderSourceBean(sourceBean);
        sourceFolder.setFolderPath(sourceBean.getSourcePath());
        sourceFolders.set(index + 2, sourceFolder);
    }

    /**
     * Fills slots 2 and 3 from the first two entries of installed sources followed by the two
     * defaults. For example, with one installed source A the list is [A, receive, collection], so
     * slot 2 becomes A and slot 3 becomes receive. The appended defaults ensure index 0 and 1
     * exist. The widget is saved and redrawn when a slot changed, when it is new, or while the
     * copy flag is set.
     */
    public final void handleSmartWidget(WidgetInfo widgetInfo, ArrayList<SourceBean> commonSourceBeans,
        boolean isCreateWidget) {
        FileLog.info(TAG, "handleSmartWidget start appWidgetId:" + widgetInfo.getWidgetId());
        List<WidgetInfo.FolderInfo> sourceFolders = widgetInfo.getFolderList();

        if (sourceFolders == null || sourceFolders.size() != 4) {
            FileLog.warn(TAG, "handleSmartWidget sourceFolders is null or invalid");
            return;
        }
        ArrayList<SourceBean> sources = WidgetUtils.filterInstalledSources(commonSourceBeans);
        addDefaultSources(sources);

        boolean isNeedRefreshWidget = false;
        for (int i = 0; i < 2; i++) {
            SourceBean sourceBean = sources.get(i);
            if (sourceBean == null) {
                FileLog.warn(TAG, "handleSmartWidget sourceBean is null");
                continue;
            }
            WidgetInfo.FolderInfo sourceFolder = sourceFolders.get(i + 2);
            if (sourceFolder == null) {
                FileLog.warn(TAG, "handleSmartWidget sourceBean is null");
            } else if (!TextUtils.equals(sourceFolder.getFolderPackageName(), sourceBean.getPkgName())) {
                replaceSourceFolder(i, sourceFolders, sourceBean);
                isNeedRefreshWidget = true;
            } else if (sourceFolder.getFolderPath() == null
                || TextUtils.equals(sourceFolder.getFolderPath(), sourceBean.getSourcePath())) {
                continue;
            } else {
                replaceSourceFolder(i, sourceFolders, sourceBean);
                isNeedRefreshWidget = true;
                FileLog.info(TAG, "handleSmartWidget replace folders else index:" + i);
            }
        }
        FileLog.info(TAG, "handleSmartWidget isNeedRefreshWidget:" + isNeedRefreshWidget + " isCreateWidget:"
            + isCreateWidget);
        if (isNeedRefreshWidget || isCreateWidget || HiDiskCommonUtil.copyInProgress) {
            saveDataAndRefreshWidget(widgetInfo);
        }
        FileLog.info(TAG, "handleSmartWidget end appWidgetId:" + widgetInfo.getWidgetId());
    }

    /**
     * Appends two entries with empty package names: the receive entry (type 1, receive path,
     * agreement-dependent label), then the collection entry (type 2, bookmark path). Their paths
     * equal those of slots 2 and 3 in createDefaultFolders.
     */
    public final void addDefaultSources(ArrayList<SourceBean> sources) {
        for (int i = 0; i < 2; i++) {
            boolean isReceive = (i == 0);
            SourceBean sourceBean = new SourceBean();
            sourceBean.setDisplayName(isReceive
                ? (AppManager.getInstance().isAgreementConfirmed()
                    ? resources.getString(StringResources.hidisk_my_pad)
                    : resources.getString(StringResources.hidisk_my_phone))
                : resources.getString(StringResources.my_collection));
            sourceBean.setPkgName("");
            sourceBean.setSourceType(isReceive ? 1 : 2);
            sourceBean.setSourcePath(
                isReceive ? ConfigConstants.HIDISK_RECEIVE_PATH : "/Collect/");
            sources.add(sourceBean);
        }
    }

    /**
     * Checks only slots 2 and 3. A slot whose non-empty package is not among the installed package
     * names becomes the empty placeholder and is saved and redrawn right away, so this can happen
     * twice in one call. Slots with an empty package, which are storage paths, are never cleared
     * here. While the copy flag is set, each kept slot triggers a redraw without saving.
     */
    public final void handleCustomizedWidget(WidgetInfo widgetInfo, ArrayList<SourceBean> commonSourceBeans) {
        FileLog.info(TAG, "handleCustomizedWidget start appWidgetId:" + widgetInfo.getWidgetId());
        List<WidgetInfo.FolderInfo> sourceFolders = widgetInfo.getFolderList();
        if (sourceFolders == null || sourceFolders.size() != 4) {
            FileLog.warn(TAG, "handleCustomizedWidget sourceFolders is invalid");
            return;
        }
        ArrayList<String> sourcePackageNameList = WidgetUtils.filterInstalledPackageNames(commonSourceBeans);
        FileLog.info(TAG, "handleCustomizedWidget sourcePackageNameList:" + sourcePackageNameList);
        for (int i = 2; i < sourceFolders.size(); i++) {
            WidgetInfo.FolderInfo sourceFolder = sourceFolders.get(i);
            if (sourceFolder == null) {
                continue;
            }
            String folderPackageName = sourceFolder.getFolderPackageName();
            FileLog.info(TAG, "handleCustomizedWidget index:" + i);
            FileLog.info(TAG, "handleCustomizedWidget folderPackageName:" + folderPackageName);
            if (!TextUtils.isEmpty(folderPackageName) && !sourcePackageNameList.contains(folderPackageName)) {
                setSourceFolderEmpty(i, sourceFolders);
                saveDataAndRefreshWidget(widgetInfo);
            } else if (HiDiskCommonUtil.copyInProgress) {
                refreshWidget(widgetInfo);
            } else {
                continue;
            }
        }
        FileLog.info(TAG, "handleCustomizedWidget end appWidgetId:" + widgetInfo.getWidgetId());
    }

    /**
     * Writes a placeholder of type -1 with the add-folder label and the empty-source package name.
     * Type -1 routes its click through the source-folder broadcast, and that package name makes
     * setSourceIcon draw the add icon.
     */
    public final void setSourceFolderEmpty(int index, List<WidgetInfo.FolderInfo> sourceFolders) {
        if (index == -1) {
            FileLog.warn(TAG, "setSourceFolderEmpty invalid folderIndex");
            return;
        }
        sourceFolders.set(index, new WidgetInfo.FolderInfo(index, -1,
            resources.getString(StringResources.widget_add_empty_folder), "com.sourcefolder.empty"));
    }

    /**
     * The request code is 10 times the widget id plus the slot index, so each slot gets a distinct
     * PendingIntent and FLAG_UPDATE_CURRENT does not merge extras across slots. For example,
     * widget 57, slot 3 gives 573. Types 0, 1 and 2 broadcast the storage action, -1 and 3 the
     * source action, 4 opens the app directly, and any other type opens the home screen.
     */
    public final PendingIntent createFolderIntent(Context context, int appWidgetId, WidgetInfo.FolderInfo sourceFolder, int cardSize) {
        int folderType = sourceFolder.getFolderType();
        int actualAppwidgetId = 10 * appWidgetId + sourceFolder.getFolderIndex();
        if (folderType == 0 || folderType == 1
            || folderType == 2) {
            return createBroadcastIntent(context, sourceFolder, actualAppwidgetId, "action_storage_folder_click", cardSize);
        } else if (folderType == -1 || folderType == 3) {
            return createBroadcastIntent(context, sourceFolder, actualAppwidgetId, "action_source_folder_click", cardSize);
        } else if (folderType == 4) {
            return createActivityIntent(context, sourceFolder, actualAppwidgetId);
        } else {
            return createHomeIntent(context, actualAppwidgetId);
        }
    }

    /**
     * Opens the main activity with no folder extras; appWidgetId is used only as the request code.
     */
    public final PendingIntent createHomeIntent(Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClass(this.context, FileManager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return PendingIntent
            .getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The folder is wrapped in a Bundle under the source-folder key, and integer division recovers
     * the widget id (573 / 10 = 57), which holds while slot indexes stay below 10. The intent is
     * explicit to the provider for cardSize and uses FLAG_MUTABLE.
     */
    public final PendingIntent createBroadcastIntent(Context context, WidgetInfo.FolderInfo sourceFolder, int appWidgetId,
        String action, int cardSize) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("source_folder", sourceFolder);
        bundle.putInt("widget_id", appWidgetId / 10);
        intent.putExtra("key_bundle_source_folder", bundle);
        intent.setAction(action);
        intent.setClass(context, CardSize.getCardProviderBySize(cardSize));
        return PendingIntent
            .getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Opens the main activity directly, marked as coming from the widget and carrying the folder
     * as an extra; used for folder type 4.
     */
    public final PendingIntent createActivityIntent(Context context, WidgetInfo.FolderInfo sourceFolder, int appWidgetId) {
        Intent intent = new Intent(context, FileManager.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_from", "key_from_widget");
        intent.putExtra("source_folder", sourceFolder);
        return PendingIntent
            .getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Known packages map to fixed drawables, and the empty placeholder gets the add icon at 16dp
     * on the add background. Custom sources hide the icon. Other packages use the loaded app
     * bitmap, then the package drawable's bitmap, then a decoded default folder bitmap. If there
     * is no drawable, the icon view keeps its previous image.
     */
    public final void setSourceIcon(int index, RemoteViews remoteViews, String folderPackageName) {
        remoteViews.setViewVisibility(sourceIconIds[index], View.VISIBLE);
        switch (folderPackageName) {
            case "com.hihonor.honorcloud.receive":
                remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.hidisk_ic_classify_dowload);
                break;
            case "com.hihonor.HnMultiScreenShot":
                remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.hidisk_ic_screenshot);
                break;
            case "com.sourcefolder.empty":
                remoteViews.setInt(iconContainerIds[index], "setBackgroundResource", DrawableIds.widget_add_container_bg);
                remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.ic_add);
                remoteViews.setViewLayoutWidthDimen(sourceIconIds[index], DimenResourceIds.widget_margin_16dp);
                remoteViews.setViewLayoutHeightDimen(sourceIconIds[index], DimenResourceIds.widget_margin_16dp);
                break;
            default:
                if (folderPackageName.startsWith("CUSTOM_SOURCE:")) {
                    remoteViews.setViewVisibility(sourceIconIds[index], View.GONE);
                    return;
                }
                Bitmap bitmap = HiDiskCommonUtil.loadAppBitmap(folderPackageName);
                if (bitmap != null && !bitmap.isRecycled()) {
                    FileLog.info(TAG, "bitmap is not recycled");
                    // RemoteViews receives a new ARGB_8888 copy rather than the bitmap returned by
                    // loadAppBitmap.
                    Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    copyBitmap.prepareToDraw();
                    remoteViews.setImageViewBitmap(sourceIconIds[index], copyBitmap);
                } else {
                    Drawable drawable = HiDiskCommonUtil.getIconForPackage(folderPackageName);
                    if (drawable != null) {
                        Bitmap bitmapDefaultIcon = BitmapFactory
                            .decodeResource(resources, app.resources.DrawableIds.folder_container);
                        if (drawable instanceof BitmapDrawable) {
                            Bitmap tempBitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                                remoteViews.setImageViewBitmap(sourceIconIds[index], tempBitmap);
                            } else {
                                remoteViews.setImageViewBitmap(sourceIconIds[index], bitmapDefaultIcon);
                            }
                        } else {
                            remoteViews.setImageViewBitmap(sourceIconIds[index], bitmapDefaultIcon);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Maps the Recent, receive and bookmark paths to fixed icons, and an empty path to the add
     * button. The receive icon follows the agreement state, like the receive label. Any other path
     * hides the icon.
     */
    public final void setSourcePathIcon(int index, RemoteViews remoteViews, String folderPath) {
        remoteViews.setViewVisibility(sourceIconIds[index], View.VISIBLE);
        if (TextUtils.equals(folderPath, "/Recent/")) {
            remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.ic_time_filled);
        } else if (TextUtils.equals(folderPath, ConfigConstants.HIDISK_RECEIVE_PATH)) {
            remoteViews.setImageViewResource(sourceIconIds[index],
                (AppManager.getInstance().isAgreementConfirmed())
                    ? DrawableIds.ic_pad_filled
                    : DrawableIds.ic_phone_filled);
        } else if (TextUtils.equals(folderPath, "/Collect/")) {
            remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.ic_collect_filled);
        } else if (TextUtils.isEmpty(folderPath)) {
            remoteViews.setInt(iconContainerIds[index], "setBackgroundResource", DrawableIds.widget_add_container_bg);
            remoteViews.setImageViewResource(sourceIconIds[index], DrawableIds.ic_add);
            remoteViews.setViewLayoutWidthDimen(sourceIconIds[index], DimenResourceIds.widget_margin_16dp);
            remoteViews.setViewLayoutHeightDimen(sourceIconIds[index], DimenResourceIds.widget_margin_16dp);
        } else {
            remoteViews.setViewVisibility(sourceIconIds[index], View.GONE);
        }
    }

    /**
     * Bound to the main looper, so updateAppWidget always runs on the main thread even though
     * refreshWidget is usually called from the scan pool. A message with a non-RemoteViews obj is
     * dropped without an update.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MESSAGE_WHAT_UPDATE_APP_WIDGET
                case 2:
                    if (msg.obj instanceof RemoteViews) {
                        FileLog.info(TAG, "MESSAGE_WHAT_UPDATE_APP_WIDGET");
                        RemoteViews remoteViews = (RemoteViews) msg.obj;
                        AppWidgetManager.getInstance(getContext(FileWidgetManager.this)).updateAppWidget(msg.arg1,
                            remoteViews);
                    }
                    break;
                default:
                    FileLog.info(TAG, "handleMessage default msg.what:" + msg.what);
                    break;
            }
        }
    };
}
