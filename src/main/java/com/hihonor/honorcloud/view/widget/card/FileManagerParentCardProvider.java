/*
 * A shared base for the file manager widgets. onReceive passes each broadcast to
 * handleWidgetAction, which turns lock-change and locale changes into a refresh of every widget of
 * the concrete provider class and the two folder-click actions into navigation through
 * FileWidgetManager. Other actions go to AppWidgetProvider's own dispatch, which reaches the
 * lifecycle callbacks. Those callbacks update or forget widgets in FileWidgetManager at the size
 * from getCardSizeEnum and report operations 1 and 2.
 */
package com.hihonor.honorcloud.view.widget.card;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import app.filemanager.widget.CardSize;
import app.card.WidgetInfo;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.widget.FileWidgetManager;
import app.widget.WidgetUtils;

public abstract class FileManagerParentCardProvider extends AppWidgetProvider {
    private static final String TAG = "FileManagerParentCardProvider";

    private static final String LOCK_ACTION = "com.hihonor.systemmanager.LOCKCHANGE";

    private static final String VIEW_SOURCE_FOLDER_ACTION = "action_source_folder_click";

    private static final String VIEW_STORAGE_FOLDER_ACTION = "action_storage_folder_click";

    private static final String ACTION_LOCALE_CHANGED = "android.intent.action.LOCALE_CHANGED";

    private static final String SOURCE_FOLDER_KEY = "source_folder";

    private static final String BUNDLE_KEY_SOURCE_FOLDER = "key_bundle_source_folder";

    private static final String WIDGET_ID = "widget_id";

    private static final String ACTIVITY_OPTION = "activity_option";

    /**
     * Sets the size passed to FileWidgetManager in onUpdate and onAppWidgetOptionsChanged, and
     * names the card in the lifecycle logs.
     */
    public abstract CardSize getCardSizeEnum();

    /**
     * Maps the action string to a code, then acts on the code; any exception is caught and only
     * logged, so a malformed extra ends handling quietly.
     */
    public final void handleWidgetAction(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                FileLog.w(TAG, "handleActionForWidget action is empty");
                return;
            }
            FileLog.i(TAG, "action:" + action);
            int actionRes = -1;
            switch (action) {
                case LOCK_ACTION:
                    actionRes = 0;
                    break;
                case ACTION_LOCALE_CHANGED:
                    actionRes = 1;
                    break;
                case VIEW_STORAGE_FOLDER_ACTION:
                    actionRes = 2;
                    break;
                case VIEW_SOURCE_FOLDER_ACTION:
                    actionRes = 3;
                    break;
                default:
                    break;
            }
            switch (actionRes) {
                case 0:
                case 1:
                    // getClass() gives the runtime subclass, so only widgets of that concrete
                    // provider are refreshed.
                    ComponentName gridCardProvider = new ComponentName(context, getClass());
                    int[] gridCardIds = AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(gridCardProvider);
                    if (gridCardIds != null && gridCardIds.length > 0) {
                        FileWidgetManager.getInstance(context).updateAllWidget(gridCardIds, false);
                    }
                    break;
                case 2:
                case 3:
                    // The from-widget report flag is set before the bundle checks, so it is set
                    // even when navigation is skipped.
                    Bundle bundle = intent.getBundleExtra(BUNDLE_KEY_SOURCE_FOLDER);
                    ReportParamCache.getInstance().getParam(11).put(
                            "is_from_widget", Boolean.TRUE);
                    if (bundle != null) {
                        Serializable serializable = bundle.getSerializable(SOURCE_FOLDER_KEY);
                        // A missing or wrongly typed folder extra ends handling without
                        // navigation; a missing widget id falls back to -1.
                        if (serializable == null || !(serializable instanceof WidgetInfo.FolderInfo)) {
                            break;
                        }
                        WidgetInfo.FolderInfo folderInfo = (WidgetInfo.FolderInfo) serializable;
                        int widgetId = bundle.getInt(WIDGET_ID, -1);
                        Bundle activityOptions = intent.getBundleExtra(ACTIVITY_OPTION);
                        // The storage action opens the storage folder; the only other action
                        // reaching here, the source action, opens the source folder.
                        if (VIEW_STORAGE_FOLDER_ACTION.equals(action)) {
                            FileWidgetManager.getInstance(context).navigateToStorageFolder(
                                    activityOptions, context, widgetId, folderInfo);
                        } else {
                            FileWidgetManager.getInstance(context).navigateToSourceFolder(
                                    activityOptions, context, widgetId, folderInfo);
                        }
                    }
                    break;
                default:
                    FileLog.i(TAG, "handleActionForWidget default");
                    // Because onReceive is overridden, this is the only path by which standard
                    // widget broadcasts reach onUpdate, onDeleted, onEnabled, onDisabled and
                    // onAppWidgetOptionsChanged.
                    super.onReceive(context, intent);
                    break;
            }
        } catch (Exception e) {
            FileLog.w(TAG, "handleActionForWidget exception");
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        // A resize refreshes just that one widget id at this provider's size.
        FileLog.i(TAG, "onAppWidgetOptionsChanged:" + getCardSizeEnum().name());
        FileWidgetManager.getInstance(context).onUpdate(new int[]{appWidgetId},
                getCardSizeEnum().getCardSize());
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        FileLog.i(TAG, "onDelete:" + getCardSizeEnum().name());
        super.onDeleted(context, appWidgetIds);
        FileWidgetManager.getInstance(context).onWidgetsDeleted(appWidgetIds);
        WidgetUtils.reportOperate(2);
    }

    @Override
    public void onDisabled(Context context) {
        FileLog.i(TAG, "onDisabled" + getCardSizeEnum().name());
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        FileLog.i(TAG, "onEnabled" + getCardSizeEnum().name());
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            FileLog.w(TAG, "onReceive context or intent is null");
            return;
        }
        handleWidgetAction(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        FileLog.i(TAG, "onUpdate" + getCardSizeEnum().name());
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        FileWidgetManager.getInstance(context).onUpdate(appWidgetIds,
                getCardSizeEnum().getCardSize());
        WidgetUtils.reportOperate(1);
    }
}
