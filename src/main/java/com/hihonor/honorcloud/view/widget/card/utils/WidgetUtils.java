/*
 * Static helpers for the file manager's home-screen widget cards. They store each widget's card
 * size, surface size and chosen source folders through WidgetDbHelper, filter quick-access
 * sources, resolve folder display names, send analytics events, and handle a few navigation and UI
 * tasks. The save, single-source update, delete and folder-query methods are static synchronized,
 * so they share the WidgetUtils class lock, and the read helpers they call run under that same
 * lock. The currently clicked folder index is passed between components through the "folder_index"
 * key of a multi-process SharedPreferences file.
 */
package com.hihonor.honorcloud.view.widget.card.utils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CategoryManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.FileBean;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.task.quickaccess.QuickAccessUpdateStateTask;
import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean;
import com.hihonor.honorcloud.view.widget.card.bean.WidgetBean.SourceFolder;
import com.hihonor.honorcloud.view.widget.card.enums.ClickFolderTypeEnum;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Stack;
import java.util.jar.JarException;

import org.json.JSONObject;

public class WidgetUtils {
    /**
     * Name of the SharedPreferences file that holds the "folder_index" key, written by
     * setFolderIndexSp and read by getFolderIndexSp.
     */
    public static final String WIDGET_RECORD = "filemanager_widget_record";

    private static final String TAG = "WidgetUtils";

    /**
     * All members are static, so the private constructor only blocks instantiation.
     */
    private WidgetUtils() {
    }

    /**
     * Inserts a new row for appWidgetId, or updates the row if one already exists. The existence
     * check and the write both run under the class lock, so two saves made through this class for
     * the same id cannot both take the add branch. A null context is logged and nothing is
     * written.
     */
    public static synchronized void saveDataToDb(Context context, int appWidgetId, int cardSize, int surfaceSize,
                                                 List<SourceFolder> currentFolder) {
        if (context == null) {
            FilesLogger.e(TAG, "saveDataToDb context is null");
            return;
        }
        WidgetDbHelper widgetDbHelper = WidgetDbHelper.getInstance(context);
        // isWidgetExist is not synchronized itself, but here it runs inside this method's lock.
        if (isWidgetExist(context, appWidgetId)) {
            widgetDbHelper.updateParam(appWidgetId, cardSize, surfaceSize, currentFolder);
        } else {
            widgetDbHelper.addParam(appWidgetId, cardSize, surfaceSize, currentFolder);
        }
    }

    /**
     * 更新单个 SourceFolder 内容
     *
     * @param context       上下文
     * @param appWidgetId   小部件 id
     * @param updatedFolder 更新的 SourceFolder 内容
     */
    public static synchronized void updateSingleSource(Context context, int appWidgetId, SourceFolder updatedFolder) {
        if (context == null || updatedFolder == null) {
            FilesLogger.e(TAG, "updateSingleSource context or updatedFolder is null");
            return;
        }

        // The stored row is read first so that the helper receives the widget's saved source type
        // and card size together with the one changed folder. The read happens under this method's
        // class lock.
        WidgetBean widgetData = queryDataByWidgetId(context, appWidgetId);
        WidgetDbHelper widgetDbHelper = WidgetDbHelper.getInstance(context);
        widgetDbHelper.updateSingleSource(appWidgetId, widgetData.getSourceType(), widgetData.getCardSize(),
                updatedFolder);
    }

    /**
     * Removes the widget's stored row. A null context is logged and nothing is deleted.
     */
    public static synchronized void delete(Context context, int appWidgetId) {
        if (context == null) {
            FilesLogger.e(TAG, "can not delete because context is null !");
            return;
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        dbHelper.deleteParam(appWidgetId);
    }

    /**
     * A null context returns an empty new WidgetBean rather than null, so callers can read its
     * fields directly. Otherwise the result is whatever WidgetDbHelper.queryParam returns.
     */
    public static WidgetBean queryDataByWidgetId(Context context, int appWidgetId) {
        if (context == null) {
            FilesLogger.e(TAG, "getSharedPrefer context is null");
            return new WidgetBean();
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        return dbHelper.queryParam(appWidgetId);
    }

    /**
     * A null context is logged and reported as not existing.
     */
    public static boolean isWidgetExist(Context context, int appWidgetId) {
        if (context == null) {
            FilesLogger.e(TAG, "getWidgetChooseName context is null");
            return false;
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        return dbHelper.isWidgetExist(appWidgetId);
    }

    /**
     * Keeps a source only if it is installed or is a custom source (package prefixed
     * "CUSTOM_SOURCE:"), its sort is not -1, and CategoryManager reports browser state. Outside
     * browser state the result is always empty. A null input gives an empty list. Example: an
     * installed source with sort 3 is kept in browser state, while a custom source with sort -1 is
     * dropped.
     */
    public static ArrayList<SourceBean> filterList(ArrayList<SourceBean> sources) {
        ArrayList<SourceBean> validSources = new ArrayList();
        if (sources == null) {
            return validSources;
        } else {
            int length = sources.size();

            for (int i = 0; i < length; ++i) {
                SourceBean source = sources.get(i);
                String pkgName = source.getPkgName();
                if (source.isInstalled() || pkgName.startsWith("CUSTOM_SOURCE:")) {
                    int sort = source.getSort();
                    // The browser-state flag is read again for each element inside the loop, not
                    // once before it.
                    if (CategoryManager.getInstance().isBrowserState() && sort != -1) {
                        validSources.add(source);
                    }
                }
            }
            return validSources;
        }
    }

    /**
     * Custom sources whose first folder path no longer exists are collected for removal. All other
     * sources, including every non-custom one, are kept in their original order. Unlike
     * filterList, a null input returns null rather than an empty list.
     */
    public static ArrayList<SourceBean> removeNotExistFolder(ArrayList<SourceBean> source) {
        ArrayList<SourceBean> keptSources = new ArrayList<>();
        ArrayList<SourceBean> removeFolderList = new ArrayList<>();
        if (source == null) {
            return source;
        }
        int length = source.size();
        for (int i = 0; i < length; i++) {
            SourceBean sourceBean = source.get(i);
            String pkgName = sourceBean.getPkgName();
            if (!TextUtils.isEmpty(pkgName) && pkgName.startsWith("CUSTOM_SOURCE:")) {
                // Only the first entry of the source's folder list is checked for existence.
                String path = sourceBean.getSourceFolder().get(0);
                if (!FilePathUtil.pathExists(path)) {
                    removeFolderList.add(sourceBean);
                } else {
                    keptSources.add(sourceBean);
                }
            } else {
                keptSources.add(sourceBean);
            }
        }
        if (removeFolderList.size() > 0) {
            // The removed sources go to QuickAccessUpdateStateTask with the argument 2. Calling
            // run() executes the task on the calling thread, so it finishes before the kept list
            // is returned.
            QuickAccessUpdateStateTask task = new QuickAccessUpdateStateTask(removeFolderList, 2);
            task.run();
        }
        return keptSources;
    }

    /**
     * 是不是智能文件夹
     *
     * @param context 上下文
     * @param widgetId     id
     * @return 是不是智能文件夹
     */
    public static boolean isSmartWidget(Context context, int widgetId) {
        // Unlike the other helpers here, there is no null check on context before the database
        // helper is obtained.
        return WidgetDbHelper.getInstance(context).isIntelligentWidget(widgetId);
    }

    /**
     * 获取浏览态下已安装或自定义来源的包名
     *
     * @param source 快速访问来源列表
     * @return 包名列表
     */
    public static ArrayList<String> filterSourcePackageName(ArrayList<SourceBean> source) {
        // Uses the same selection rule as filterList, including the browser-state and sort -1
        // checks, but collects package names instead of the beans.
        ArrayList<String> pkgNames = new ArrayList<>();
        if (source == null) {
            return pkgNames;
        } else {
            for (int i = 0; i < source.size(); i++) {
                SourceBean sourceBean = source.get(i);
                String name = sourceBean.getPkgName();
                if (sourceBean.isInstalled() || name.startsWith("CUSTOM_SOURCE:")) {
                    int sort = sourceBean.getSort();
                    if (CategoryManager.getInstance().isBrowserState() && sort != -1) {
                        pkgNames.add(sourceBean.getPkgName());
                    }
                }
            }
            return pkgNames;
        }
    }

    /**
     * 跳转编辑小部件界面
     *
     * @param context       上下文
     * @param currentWidget 当前小部件 id
     * @param position      点击的文件夹索引
     */
    public static void startEditActivity(Context context, final int currentWidget, final int position) {
        // Asks the launcher, through a content-provider call on WidgetConstants.EDIT_LAUNCHER_URI,
        // to open the editor activity named in these extras for this widget and the clicked folder
        // index.
        Bundle extras = new Bundle();
        extras.putString("edit_package_name", "com.hihonor.filemanager");
        extras.putString("edit_activity_name", "com.hihonor.honorcloud.view.widget.card.activity." +
                "FileManagerWidgetEditorActivity");
        extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidget);
        extras.putInt("folder_index", position);
        ContentResolver resolver = context.getContentResolver();
        // Any failure of the call, including a SecurityException, is only logged. The caller gets
        // no signal that the editor did not open.
        try {
            resolver.call(WidgetConstants.EDIT_LAUNCHER_URI, "startEditActivity", "", extras);
        } catch (SecurityException securityException) {
            FilesLogger.e(TAG, "startEditActivity SecurityException");
        } catch (Exception exception) {
            FilesLogger.e(TAG, "startEditActivity Exception");
        }
    }

    /**
     * Simple alias that passes straight through to getFolderParam.
     */
    public static JSONObject queryOneFolder(final Context context, final int widgetId, final int position) {
        return getFolderParam(context, widgetId, position);
    }

    /**
     * Returns one folder's parameters for the given position. A null context gives an empty
     * JSONObject instead of null.
     */
    public static synchronized JSONObject getFolderParam(Context context, int appWidgetId, int position) {
        if (context == null) {
            FilesLogger.e(TAG, "getSharedPrefer context is null");
            return new JSONObject();
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        return dbHelper.getFolderParam(appWidgetId, position);
    }

    /**
     * apply() writes asynchronously, so a read made right after this call in another process may
     * still see the old value. MODE_MULTI_PROCESS asks the framework to reload the file across
     * processes.
     */
    public static void setFolderIndexSp(Context context, int currentFolder) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIDGET_RECORD,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("folder_index", currentFolder);
        editor.apply();
    }

    /**
     * Returns -1 when no folder index has been stored yet.
     */
    public static int getFolderIndexSp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIDGET_RECORD,
                Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("folder_index", -1);
    }

    /**
     * Errors thrown by finish() are logged and not rethrown. BadParcelableException gets its own
     * message, and anything else is described through getExceptionMessage.
     */
    public static void safeFinishActivity(Activity activity) {
        if (activity == null) {
            FilesLogger.w(TAG, "finish activity activity is null");
            return;
        }
        try {
            activity.finish();
        } catch (BadParcelableException e) {
            FilesLogger.e(TAG, "finish activity parcelable exception");
        } catch (Exception e) {
            String message = WidgetUtils.getExceptionMessage(e);
            FilesLogger.e(TAG, "Exception" + message);
        }
    }

    /**
     * Maps an exception to a short fixed text. The checks run in order and the first match wins,
     * so a FileNotFoundException gives "Invalid file." before the broader IOException branch can
     * apply. Errors other than OutOfMemoryError and StackOverflowError, and non-Throwable objects,
     * fall through to "Unknown error.". Any other Exception returns its own getMessage(), which
     * may be null.
     */
    public static String getExceptionMessage(Object exception) {
        if (exception == null) {
            return "Null exception message.";
        }
        if (exception instanceof FileNotFoundException) {
            return "Invalid file.";
        }
        if (exception instanceof JarException) {
            return "Invalid JAR.";
        }
        if (exception instanceof MissingResourceException) {
            return "Invalid resource.";
        }
        // NotOwnerException is matched by class-name string, so the class itself is never
        // referenced.
        if ("java.security.acl.NotOwnerException".equals(exception.getClass().getName())) {
            return "Invalid owner.";
        }
        if (exception instanceof ConcurrentModificationException) {
            return "Detected concurrent modification.";
        }
        if (exception instanceof BindException) {
            return "Bind fail.";
        }
        if (exception instanceof OutOfMemoryError) {
            return "Internal error.";
        }
        if (exception instanceof StackOverflowError) {
            return "Internal error.";
        }
        if (exception instanceof SQLException) {
            return "Database error.";
        }
        if (exception instanceof IOException) {
            return "IO error.";
        }
        if (exception instanceof Exception) {
            return ((Exception) exception).getMessage();
        }
        return "Unknown error.";
    }

    /**
     * Resolves the label shown for a widget folder. With no package, known built-in paths get
     * localized strings. Custom sources keep their stored name. The receive, screenshot and
     * empty-slot packages get fixed strings. Any other package uses the installed application's
     * name, falling back to the stored name when that is empty. A null context or null resources
     * returns the stored name unchanged.
     */
    public static String getFolderName(Context context, SourceFolder sourceFolder) {
        String pkgName = sourceFolder.getFolderPackageName();
        String displayName = sourceFolder.getFolderName();
        String sourcePath = sourceFolder.getFolderPath();
        if (context == null) {
            return displayName;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return displayName;
        }
        // With no package and a path that is none of the four known ones, the stored folder name
        // is returned.
        if (TextUtils.isEmpty(pkgName)) {
            if (ConfigConstants.EMULATED_MY_FILE_PATH.equals(sourcePath)) {
                displayName = resources.getString(R.string.my_file);
            } else if ("/Recent/".equals(sourcePath)) {
                displayName = resources.getString(R.string.recent);
            } else if (ConfigConstants.EMULATED_ALL_PATH.equals(sourcePath)) {
                // The same path gets a different label on tablets and on phones, as decided by
                // AppManager.
                displayName = (AppManager.getInstance().isTablet()) ? resources.getString(R.string.hidisk_my_pad)
                        : resources.getString(R.string.hidisk_my_phone);
            } else if ("/Collect/".equals(sourcePath)) {
                displayName = resources.getString(R.string.menu_favorite);
            }
            return displayName;
        }
        if (pkgName.startsWith("CUSTOM_SOURCE:")) {
            return displayName;
        }
        if ("com.hihonor.honorcloud.receive".equals(pkgName)) {
            displayName = resources.getString(R.string.hidisk_receive_and_download);
        } else if ("com.hihonor.HnMultiScreenShot".equals(pkgName)) {
            displayName = resources.getString(R.string.hidisk_screenshot_display_name);
        } else if ("com.sourcefolder.empty".equals(pkgName)) {
            displayName = resources.getString(R.string.widget_add_empty_folder);
        } else {
            displayName = HiDiskCommonUtil.getApplicationName(context, pkgName);
            if (TextUtils.isEmpty(displayName)) {
                displayName = sourceFolder.getFolderName();
            }
        }
        return displayName;
    }

    /**
     * Argument order differs from the SourceFolder constructor, which takes the package name
     * before the folder name. The path is set afterwards through its setter.
     */
    public static SourceFolder buildSourceFolder(int index, int folderType, String folderName, String folderPath,
                                                 String folderPackageName) {
        SourceFolder folderInfo = new SourceFolder(index, folderType, folderPackageName, folderName);
        folderInfo.setFolderPath(folderPath);
        return folderInfo;
    }

    /**
     * Locale.ENGLISH keeps the formatted number in ASCII digits whatever the device locale.
     * Example: operateType 3 gives "{operate:3}".
     */
    public static void reportWidgetOperationType(int operateType) {
        ReportUtil.reportHiEventByContext(990360015,
                String.format(Locale.ENGLISH, "{operate:%d}", operateType));
    }

    /**
     * Both folders must be non-null, because getReportFolderType reads their type without a check.
     * Example: size 2 with folders of type 0 and 2 gives "{type:2,item1:<MY_DOCUMENT
     * ordinal>,item2:<COLLECT ordinal>}".
     */
    public static void reportWidgetAttribute(int size, SourceFolder firstFolder, SourceFolder secondFolder) {
        ReportUtil.reportHiEventByContext(990360016,
                String.format(Locale.ENGLISH, "{type:%d,item1:%d,item2:%d}", size, getReportFolderType(firstFolder),
                        getReportFolderType(secondFolder)));
    }

    /**
     * Folder types -1 to 2 map directly to enum ordinals. Any other type is classified by its
     * package name.
     */
    private static int getReportFolderType(SourceFolder folder) {
        switch (folder.getFolderType()) {
            case -1:
                return ClickFolderTypeEnum.ADD.ordinal();
            case 0:
                return ClickFolderTypeEnum.MY_DOCUMENT.ordinal();
            case 1:
                return ClickFolderTypeEnum.MY_PHONE.ordinal();
            case 2:
                return ClickFolderTypeEnum.COLLECT.ordinal();
            default:
                return getSpecificReportFolderType(folder);
        }
    }

    private static int getSpecificReportFolderType(SourceFolder folder) {
        String pkgName = folder.getFolderPackageName();
        int flag;
        // The package name must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (pkgName) {
            case "com.hihonor.honorcloud.receive":
                flag = 0;
                break;
            case "com.tencent.mm":
                flag = 1;
                break;
            case "com.tencent.mobileqq":
                flag = 2;
                break;
            default:
                flag = -1;
                break;
        }
        // Packages matched above map to their own ordinals. All other packages are then compared
        // with two browser package names, and anything still unmatched is reported as OTHER.
        switch (flag) {
            case 0:
                return ClickFolderTypeEnum.RECEIVE_AND_DOWNLOAD.ordinal();
            case 1:
                return ClickFolderTypeEnum.WE_CHAT.ordinal();
            case 2:
                return ClickFolderTypeEnum.QQ.ordinal();
            default:
                if (folder.getFolderPackageName().equals(GtaPkgNameConstant.GTA_PACKAGE_NAME_BROWSER)
                        || folder.getFolderPackageName().equals("com.hihonor.baidu.browser")) {
                    return ClickFolderTypeEnum.BROWSER.ordinal();
                }
                return ClickFolderTypeEnum.OTHER.ordinal();
        }
    }

    /**
     * The position is reported 1-based, so the folder at index 0 is sent as position 1.
     */
    public static void reportClickingFolder(SourceFolder folder) {
        ReportUtil.reportHiEventByContext(990360017,
                String.format(Locale.ENGLISH, "{position:%d,item:%d}", folder.getFolderIndex() + 1,
                        getReportFolderType(folder)));
    }

    /**
     * 生成栈结构path
     *
     * @param basePath   home目录
     * @param currentPath 当前目录
     * @return :stack
     */
    public static Stack<String> setQueryPathStack(String basePath, String currentPath) {
        Stack<String> stack = new Stack<>();
        if (HiDiskCommonUtil.isNullOrEmpty(basePath) || HiDiskCommonUtil.isNullOrEmpty(currentPath)) {
            FilesLogger.e(TAG, "expandDefaultPath arguments is null or empty");
            return stack;
        }
        // A current path equal in length to or shorter than basePath returns an empty stack. This
        // holds even when the two are equal, so basePath itself is not pushed in that case.
        if (currentPath.length() <= basePath.length()) {
            return stack;
        }
        // Only the length of basePath is used; currentPath is not checked to start with it.
        // Example: basePath "/a", currentPath "/a/b/c" gives restPath "/b/c" and segments ["", "b",
        // "c"].
        String restPath = currentPath.substring(basePath.length());
        List pathArray = Arrays.asList(restPath.split("\\/"));
        int length = pathArray.size();
        // 获得后面path，依次压入栈，先进后出；遇到空段即停止
        for (int i = length - 1; i > -1; i--) {
            String path = (String) pathArray.get(i);
            if (TextUtils.isEmpty(path)) {
                break;
            }
            stack.push("/" + path);
        }
        // basePath is pushed last, so it sits on top of the stack. Popping walks from home down to
        // the current folder: "/a", "/b", "/c".
        stack.push(basePath);
        return stack;
    }

    /**
     * Builds one FileBean per cache entry, numbered from 1 in list order and all tagged with
     * folderIndex. Marked entries get the "/FileCollect/" path instead of their own. Every bean
     * gets size 0L and null as the last argument. A null list throws at size().
     */
    public static List<FileBean> convertFileCache2Bean(ArrayList<FileCache> fileCaches, int folderIndex) {
        List<FileBean> fileBeans = new ArrayList<>();
        int sourceListLength = fileCaches.size();
        for (int i = 0; i < sourceListLength; i++) {
            FileCache fileCache = fileCaches.get(i);
            FileBean fileBean = new FileBean(i + 1, folderIndex, fileCache.getFileName(),
                    fileCache.isMarked() ? "/FileCollect/" : fileCache.getFilePath(),
                    fileCache.getIconRid(), 0L, null);
            fileBeans.add(fileBean);
        }
        return fileBeans;
    }

    /**
     * Any non-empty value of the system property counts as a curved screen. What the value
     * contains is never inspected, and an unset property defaults to "" and gives false.
     */
    public static boolean isCurvedScreenDevice() {
        String curvedPattern = SystemPropertiesEx.get("msc.config.curved_side_disp", "");
        return !TextUtils.isEmpty(curvedPattern);
    }
}
