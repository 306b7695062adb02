/*
 * Static helpers for widget cards. They wrap the WidgetDbHelper singleton to save, look up, update
 * and delete a card's folder rows, filter and split source lists, and turn folders into display
 * names and reporting ordinals. saveWidgetData chooses between insert and update by first asking
 * whether the card already has rows. The database-writing methods here are synchronized on the
 * class, so that check and the write that follows cannot interleave with another save, update or
 * delete made through this class. The index of the folder slot last tapped is kept in a shared
 * preferences file. startEditActivity asks the launcher's settings provider to open the editor
 * screen.
 */
package app.widget;

import app.filecache.FileCache;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;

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

import app.path.PathUtils;

import filecache.FileEntry;

import app.card.WidgetInfo;

import app.log3.FileLog;

import app.res3.StringResources;

import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;

import recent.task.RecentSourceTask;

import share.ShareTarget;

/**
 * FileManagerWidgetHelper
 *
 */
public class WidgetUtils {
    private static final String TAG = "WidgetUtils";
    private static final String EDIT_PACKAGENAME = "com.hihonor.filemanager";
    /**
     * The editor's package and activity names, sent to the launcher provider in
     * startEditActivity's Bundle.
     */
    private static final String EDIT_ACTIVITYNAME = "com.hihonor.honorcloud."
            + "view.widget.card.activity.FileManagerWidgetEditorActivity";
    /**
     * 文件未找到异常
     */
    private static final String MSG_FILE_NOT_FOUND = "Invalid file.";
    /**
     * JAR类型异常提示
     */
    private static final String MSG_UNSUPPORTED_OPTION = "Invalid JAR.";
    /**
     * 异常提示
     */
    private static final String MSG_INVALID_EXTRA = "Invalid resource.";
    /**
     * 未认证异常提示
     */
    private static final String MSG_NOT_LOGIN = "Invalid owner.";
    /**
     * 异常提示
     */
    private static final String MSG_CONCURRENT_MODIFICATION = "Detected concurrent modification.";
    /**
     * 异常提示
     */
    private static final String MSG_REQUEST_FAIL = "Bind fail.";
    /**
     * 异常提示
     */
    private static final String MSG_INTERNAL_ERROR = "Internal error.";
    /**
     * 异常提示
     */
    private static final String MSG_NULL_POINTER = "Null exception message.";

    /**
     * createFolderInfo
     *
     * @param folderIndex 索引
     * @param folderType 类型
     * @param packageName 包名
     * @param path 路径
     * @param name 名字
     * @return WidgetInfo.FolderInfo
     */
    public static WidgetInfo.FolderInfo createFolderInfo(int folderIndex, int folderType,
            String packageName, String path, String name) {
        // The FolderInfo constructor takes name before package name, the reverse of this method's
        // parameters, so the arguments are reordered here. The path is set afterwards.
        WidgetInfo.FolderInfo folderItem =
                new WidgetInfo.FolderInfo(folderIndex, folderType, name, packageName);
        folderItem.setFolderPath(path);
        return folderItem;
    }

    /**
     * 将FileCache转为List<FileEntry>
     *
     * @param files    需要转换的File集合
     * @param parentId parentId
     * @return List<FileEntry>
     */
    public static List<FileEntry> convertToFileItems(ArrayList<FileCache> files, int parentId) {
        // Ids are 1-based positions in the input, so the third file gets id 3, and every entry
        // shares parentId. A marked file gets the fixed path /FileCollect/ in place of its real
        // path.
        List<FileEntry> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            FileCache file = files.get(i);
            FileEntry item = new FileEntry(i + 1, parentId,
                    file.getFileName(),
                    // 用收藏标记表示
                    file.isMarked() ? "/FileCollect/" : file.getFilePath(),
                    file.getIconRid(), 0L, null);
            list.add(item);
        }
        return list;
    }

    /**
     * 删除用户所选来源的卡片
     *
     * @param context 上下文
     * @param widgetId 卡片id
     */
    public static synchronized void deleteWidget(Context context, int widgetId) {
        // Synchronized on the class so a delete cannot interleave with saveWidgetData's
        // check-then-write or with updateSingleSource. An id of -1 is rejected inside
        // WidgetDbHelper.
        if (context == null) {
            FileLog.e(TAG, "can not delete because context is null !");
            return;
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        dbHelper.deleteWidget(widgetId);
    }

    /**
     * 根据app联动开关的状态过滤source list
     *
     * @param sourceBeanList ArrayList<SourceBean>
     * @return ArrayList<SourceBean>
     */
    public static ArrayList<SourceBean> filterInstalledSources(
            ArrayList<SourceBean> sourceBeanList) {
        ArrayList<SourceBean> result = new ArrayList<>();
        if (sourceBeanList == null) {
            return result;
        }
        int length = sourceBeanList.size();
        // A source is kept only if all three hold: it is installed or its package name starts with
        // CUSTOM_SOURCE:, the SwitchStateManager switch is on, and its sort is not -1. While the
        // switch is off, the result is empty. For example, an installed source with sort 2 is
        // kept, but the same source with sort -1 is dropped. Kept items stay in input order.
        for (int i = 0; i < length; i++) {
            SourceBean sourceBean = sourceBeanList.get(i);
            String pkgName = sourceBean.getPkgName();
            // 去掉未安装的app
            if (sourceBean.isInstalled() || pkgName.startsWith("CUSTOM_SOURCE:")) {
                // 开关打开
                int sort = sourceBean.getSort();
                if (SwitchStateManager.getInstance().isEnabled() && sort != -1) {
                    result.add(sourceBean);
                }
            }
        }
        return result;
    }

    /**
     * 根据app联动开关的状态获取安装的packageName
     *
     * @param sourceBeanList ArrayList<SourceBean>
     * @return ArrayList<String>
     */
    public static ArrayList<String> filterInstalledPackageNames(
            ArrayList<SourceBean> sourceBeanList) {
        ArrayList<String> result = new ArrayList<>();
        if (sourceBeanList == null) {
            return result;
        }
        int length = sourceBeanList.size();
        // Applies the same filter as filterInstalledSources but collects package names. For the
        // same input and switch state, its output matches that method's output item for item.
        for (int i = 0; i < length; i++) {
            SourceBean sourceBean = sourceBeanList.get(i);
            String pkgName = sourceBean.getPkgName();
            // 去掉未安装的app
            if (sourceBean.isInstalled() || pkgName.startsWith("CUSTOM_SOURCE:")) {
                // 开关打开
                int sort = sourceBean.getSort();
                if (SwitchStateManager.getInstance().isEnabled() && sort != -1) {
                    result.add(sourceBean.getPkgName());
                }
            }
        }
        return result;
    }

    /**
     * 获得错误信息
     *
     * @param throwable Exception
     * @return 错误信息
     */
    public static String getErrorMessage(Object throwable) {
        // Checks run in order and the first match wins. FileNotFoundException is also an
        // IOException, but it gets the file message because it is tested before the IOException
        // branch.
        if (throwable == null) {
            return MSG_NULL_POINTER;
        }
        if (throwable instanceof FileNotFoundException) {
            return MSG_FILE_NOT_FOUND;
        }
        if (throwable instanceof JarException) {
            return MSG_UNSUPPORTED_OPTION;
        }
        if (throwable instanceof MissingResourceException) {
            return MSG_INVALID_EXTRA;
        }
        // Matched by class name as a string instead of instanceof, so this code does not refer to
        // that class directly.
        if ("java.security.acl.NotOwnerException".equals(throwable.getClass().getName())) {
            return MSG_NOT_LOGIN;
        }
        if (throwable instanceof ConcurrentModificationException) {
            return MSG_CONCURRENT_MODIFICATION;
        }
        if (throwable instanceof BindException) {
            return MSG_REQUEST_FAIL;
        }
        // OutOfMemoryError and StackOverflowError both map to the same internal-error text.
        if (throwable instanceof OutOfMemoryError) {
            return MSG_INTERNAL_ERROR;
        }
        if (throwable instanceof StackOverflowError) {
            return MSG_INTERNAL_ERROR;
        }
        if (throwable instanceof SQLException) {
            return "Database error.";
        }
        if (throwable instanceof IOException) {
            return "IO error.";
        }
        // Any other Exception returns its own message, which may be null. A Throwable that is not
        // an Exception, or any other object, gets the unknown-error text.
        if (throwable instanceof Exception) {
            return ((Exception) throwable).getMessage();
        }
        return "Unknown error.";
    }

    /**
     * 获取通用参数的key_value，FolderIndex
     *
     * @param context 上下文
     * @return value
     */
    public static int getSavedFolderIndex(Context context) {
        // Uses the same file name and mode as saveFolderIndex. Returns -1 when no index has been
        // saved.
        SharedPreferences prefs = context.getSharedPreferences(
                "filemanager_widget_record",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return prefs.getInt("folder_index", -1);
    }

    /**
     * 获取显示folder的name
     *
     * @param context    上下文
     * @param folderInfo folderInfo
     * @return String
     */
    public static String getFolderDisplayName(Context context, WidgetInfo.FolderInfo folderInfo) {
        String packName = folderInfo.getFolderPackageName();
        String name = folderInfo.getFolderName();
        String path = folderInfo.getFolderPath();
        // The stored name is the fallback when there is no context or no resources.
        if (context == null) {
            return name;
        }
        Resources res = context.getResources();
        if (res == null) {
            return name;
        }
        // An empty package name means a built-in location identified by its path. A path that
        // matches none of the four checked paths keeps the stored name.
        if (TextUtils.isEmpty(packName)) {
            if (ConfigConstants.MY_FILE_PATH.equals(path)) {
                name = res.getString(StringResources.my_file);
            } else if ("/Recent/".equals(path)) {
                name = res.getString(StringResources.recent);
            } else if (ConfigConstants.MY_PHONE_PATH.equals(path)) {
                // The label depends on whether the device is a tablet.
                name = HiDiskCommonUtil.isTablet()
                        ? res.getString(StringResources.hidisk_my_pad)
                        : res.getString(StringResources.hidisk_my_phone);
            } else if ("/Collect/".equals(path)) {
                name = res.getString(StringResources.my_collection);
            }
        } else if (packName.startsWith("CUSTOM_SOURCE:")) {
            return name; // 自定义文件夹直接返回Name
        } else if (("com.hihonor.honorcloud.receive").equals(packName)) {
            name = res.getString(StringResources.hidisk_receive_and_download);
        } else if (("com.hihonor.HnMultiScreenShot").equals(packName)) {
            name = res.getString(StringResources.hidisk_screenshot_display_name);
        } else if (("com.sourcefolder.empty").equals(packName)) {
            name = res.getString(StringResources.widget_add_empty_folder);
        } else {
            // Any other package is shown with the label from HiDiskCommonUtil.getAppLabel. The
            // stored name is used when that label is empty.
            String appName = HiDiskCommonUtil.getAppLabel(context, packName);
            if (TextUtils.isEmpty(appName)) {
                name = folderInfo.getFolderName();
            } else {
                name = appName;
            }
        }
        return name;
    }

    /**
     * 将来源文件夹信息转换为报点信息枚举对应的ordinal
     *
     * @param folderInfo 来源文件夹信息
     * @return ordinal
     */
    public static int getFolderTypeOrdinal(WidgetInfo.FolderInfo folderInfo) {
        int folderType = folderInfo.getFolderType();
        // Types -1 to 2 map directly to fixed ShareTarget entries, and any other type is
        // classified by package name. For example, type 1 gives the MY_PHONE ordinal, while type 5
        // goes to getFolderPackageTypeOrdinal. The result is an ordinal, so reordering ShareTarget
        // changes the numbers that are reported.
        int itemType = switch (folderType) {
            case -1 -> ShareTarget.ADD.ordinal();
            case 0 -> ShareTarget.MY_DOCUMENT.ordinal();
            case 1 -> ShareTarget.MY_PHONE.ordinal();
            case 2 -> ShareTarget.COLLECT.ordinal();
            default -> getFolderPackageTypeOrdinal(folderInfo);
        };
        return itemType;
    }

    /**
     * 将来源文件夹信息转换为包名类型
     *
     * @param folderInfo 来源文件夹信息
     * @return 包名类型
     */
    public static int getFolderPackageTypeOrdinal(WidgetInfo.FolderInfo folderInfo) {
        String packageName = folderInfo.getFolderPackageName();
        // The package name must not be null, because a switch on a String dereferences it. Three
        // fixed package names get their own ordinals.
        return switch (packageName) {
            // 接收与下载
            case "com.hihonor.honorcloud.receive" -> ShareTarget.RECEIVE_AND_DOWNLOAD
                    .ordinal();
            // 微信
            case "com.tencent.mm" -> ShareTarget.WE_CHAT.ordinal();
            // QQ
            case "com.tencent.mobileqq" -> ShareTarget.QQ.ordinal();
            // 其他
            default -> {
                // Unlisted packages count as OTHER unless they match one of the two browser
                // package names, which count as BROWSER.
                int otherValue = ShareTarget.OTHER.ordinal();
                if (folderInfo.getFolderPackageName().equals(
                        GtaPkgNameConstant.GTA_PACKAGE_NAME_BROWSER)
                        || folderInfo.getFolderPackageName().equals(
                                "com.hihonor.baidu.browser")) {
                    otherValue = ShareTarget.BROWSER.ordinal();
                }
                yield otherValue;
            }
        };
    }

    /**
     * 判断是否为曲面屏
     *
     * @return true or false
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean isCurvedSideDisplay() {
        // Any non-empty value of this system property counts as a curved display. When the
        // property is unset, the empty default gives false.
        return !TextUtils.isEmpty(SystemPropertiesEx.get("msc.config.curved_side_disp", ""));
    }

    /**
     * 查询卡片是否智能
     *
     * @param context 上下文
     * @param id      卡片id
     * @return boolean
     */
    public static boolean isIntelligentWidget(Context context, int id) {
        // Delegates to WidgetDbHelper.isIntelligent, which returns false for id -1, for no rows,
        // or on a caught database error.
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        return dbHelper.isIntelligent(id);
    }

    /**
     * 获取数据库是否存储当前卡片选源数据
     *
     * @param context 上下文
     * @param id      卡片id
     * @return boolean
     */
    public static boolean hasWidgetRecord(Context context, int id) {
        if (context == null) {
            FileLog.e(TAG, "getWidgetChooseName context is null");
            return false;
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        // True only when at least one row with this id exists.
        return dbHelper.hasWidget(id);
    }

    /**
     * 从数据库中获取卡片对象
     *
     * @param context 上下文
     * @param id      卡片id
     * @return WidgetInfo
     */
    public static WidgetInfo getWidgetInfo(Context context, int id) {
        // A null context gives an empty WidgetInfo, the same as queryWidget returns when no row
        // matches, so callers cannot tell the two cases apart.
        if (context == null) {
            FileLog.e(TAG, "getSharedPrefer context is null");
            return new WidgetInfo();
        }
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        return dbHelper.queryWidget(id);
    }

    /**
     * 将ArrayList<SourceBean> sourceBeanList转换成按不同路径的来源
     *
     * @param sourceBeanList ArrayList<SourceBean>
     * @return ArrayList<SourceBean>
     */
    public static ArrayList<SourceBean> splitCustomSources(
            ArrayList<SourceBean> sourceBeanList) {
        ArrayList<SourceBean> localSourceBeanList = new ArrayList<>();
        ArrayList<SourceBean> customSources = new ArrayList<>();
        if (sourceBeanList == null) {
            // A null list is returned as null, not as an empty list.
            return sourceBeanList;
        }
        int length = sourceBeanList.size();
        for (int i = 0; i < length; i++) {
            SourceBean sourceBean = sourceBeanList.get(i);
            String pkgName = sourceBean.getPkgName();
            // 过滤出自定义来源
            if (!TextUtils.isEmpty(pkgName) && pkgName.startsWith(
                    "CUSTOM_SOURCE:")) {
                // Only the first source folder path of a custom source is checked. A custom source
                // whose folder exists on the device stays in the result, and one whose folder is
                // missing is dropped from it.
                String folderPath = sourceBean.getSourceFolder().get(0);
                if (!PathUtils.exists(folderPath)) {
                    // 端侧不存在
                    customSources.add(sourceBean);
                } else {
                    localSourceBeanList.add(sourceBean);
                }
            } else {
                localSourceBeanList.add(sourceBean);
            }
        }
        // 处理本地不存在的自定义来源
        if (customSources.size() > 0) {
            // Missing custom sources go to RecentSourceTask with the argument 2. Calling run
            // directly executes it on the caller's thread before this method returns.
            RecentSourceTask recentSourceTask = new RecentSourceTask(customSources, 2);
            recentSourceTask.run();
        }
        return localSourceBeanList;
    }

    /**
     * 上报来源文件夹位置报点
     *
     * @param folderInfo 来源文件夹信息
     */
    public static void reportFolderPosition(WidgetInfo.FolderInfo folderInfo) {
        // Position is sent 1-based, so folder index 0 is reported as position:1. A type-2 folder
        // at index 3 gives position:4 with the COLLECT ordinal as item. Locale.ENGLISH keeps the
        // digits ASCII whatever the device locale is.
        ReportUtil.reportHiEvent(990360017,
                String.format(Locale.ENGLISH,
                        "{position:%d,item:%d}",
                        folderInfo.getFolderIndex() + 1,
                        getFolderTypeOrdinal(folderInfo)));
    }

    /**
     * 上报两个来源文件夹的交换报点
     *
     * @param action 动作类型
     * @param folderInfo 来源文件夹信息1
     * @param otherFolderInfo  来源文件夹信息2
     */
    public static void reportFolderSwitch(int action, WidgetInfo.FolderInfo folderInfo,
            WidgetInfo.FolderInfo otherFolderInfo) {
        // Both folders are classified the same way as in reportFolderPosition. The action value is
        // sent unchanged.
        ReportUtil.reportHiEvent(990360016,
                String.format(Locale.ENGLISH,
                        "{type:%d,item1:%d,item2:%d}",
                        action, getFolderTypeOrdinal(folderInfo),
                        getFolderTypeOrdinal(otherFolderInfo)));
    }

    /**
     * 上报操作报点
     *
     * @param operateType 操作类型
     */
    public static void reportOperate(int operateType) {
        ReportUtil.reportHiEvent(990360015,
                String.format(Locale.ENGLISH,
                        "{operate:%d}",
                        operateType));
    }

    /**
     * finishActivity
     *
     * @param activity activity
     */
    public static void finishActivity(Activity activity) {
        if (activity == null) {
            FileLog.w(TAG, "finish activity activity is null");
            return;
        }
        // BadParcelableException gets its own log line, and any other Exception is logged through
        // getErrorMessage. Errors are not caught here.
        try {
            activity.finish();
        } catch (BadParcelableException e) {
            FileLog.e(TAG, "finish activity parcelable exception");
        } catch (Exception e) {
            FileLog.e(TAG, "Exception" + getErrorMessage(e));
        }
    }

    /**
     * saveWidgetData
     *
     * @param context          上下文
     * @param id               卡片id
     * @param sourceType       多源和单源
     * @param cardSize         卡片尺寸
     * @param sourceFolderList 单源FolderInfo数据
     */
    public static synchronized void saveWidgetData(Context context, int id, int sourceType,
            int cardSize, List<WidgetInfo.FolderInfo> sourceFolderList) {
        if (context == null) {
            FileLog.e(TAG, "saveDataToDb context is null");
            return;
        }
        // The existence check and the write run under the class lock, so two saves for the same
        // new id cannot both see no record and insert twice.
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        // 当前无卡片数据
        if (!hasWidgetRecord(context, id)) {
            // 存入数据库
            dbHelper.insertSources(id, sourceType, cardSize, sourceFolderList);
        } else {
            // 当有卡片数据，则直接更新
            dbHelper.updateFolders(id, sourceType, cardSize, sourceFolderList);
        }
    }

    /**
     * 保存通用参数的key-value到share prefer
     *
     * @param context     上下文
     * @param folderIndex 在来源点击的这个位置
     */
    public static void saveFolderIndex(Context context, int folderIndex) {
        SharedPreferences prefs =
                context.getSharedPreferences("filemanager_widget_record",
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("folder_index",
                folderIndex);
        // apply updates the in-memory preferences at once, so getSavedFolderIndex in this process
        // sees the value immediately, while the disk write finishes later.
        editor.apply();
    }

    /**
     * 展开pathStack
     *
     * @param defaultPath      默认路径
     * @param relativePath     相对路径
     * @return Stack<String>
     */
    public static Stack<String> expandPathStack(String defaultPath, String relativePath) {
        // The result is meant to be popped from the top, defaultPath first. For example,
        // defaultPath /a with relativePath /a/b/c leaves /b/c, which splits into an empty segment,
        // b and c. Walking backwards pushes /c, then /b, stops at the empty segment, and finally
        // pushes /a, so pops give /a, /b, /c. An empty segment in the middle, as in /a/b//c, stops
        // the walk early, so only /c is pushed before /a.
        Stack<String> pathStack = new Stack<>();
        if (HiDiskCommonUtil.isBlank(defaultPath)
                || HiDiskCommonUtil.isBlank(relativePath)) {
            FileLog.e(TAG, "expandDefaultPath arguments is null or empty");
            return pathStack;
        }
        // An equal or shorter relativePath gives an empty stack, without defaultPath in it.
        if (relativePath.length() <= defaultPath.length()) {
            return pathStack;
        }
        // The first defaultPath.length() characters are dropped without being compared to
        // defaultPath.
        String lastPath = relativePath.substring(defaultPath.length());
        List<String> folderList = Arrays.asList(lastPath.split("\\/"));
        for (int i = folderList.size() - 1; i > -1; i--) {
            if (TextUtils.isEmpty(folderList.get(i))) {
                break;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // 进入具体文件夹，保存路径
            stringBuilder.append("/").append(folderList.get(i));
            pathStack.push(stringBuilder.toString());
        }
        pathStack.push(defaultPath);
        return pathStack;
    }

    /**
     * 启动编辑器Activity
     *
     * @param context     上下文
     * @param id          卡片id
     * @param folderIndex 在来源点击的这个位置
     */
    public static void startEditActivity(Context context, int id, int folderIndex) {
        // The launcher provider receives the editor's package and activity names, the card id and
        // the tapped slot in the Bundle. The arg string is empty.
        Bundle bundle = new Bundle();
        bundle.putString("edit_package_name", EDIT_PACKAGENAME);
        bundle.putString("edit_activity_name", EDIT_ACTIVITYNAME);
        bundle.putInt("appWidgetId", id);
        bundle.putInt("folder_index",
                folderIndex);
        ContentResolver contentResolver = context.getContentResolver();
        // Every exception is logged and dropped, so callers get no signal when the editor fails to
        // open.
        try {
            contentResolver.call(LauncherSettings.CONTENT_URI,
                    "startEditActivity",
                    "", bundle);
        } catch (SecurityException e) {
            FileLog.e(TAG, "startEditActivity SecurityException");
        } catch (Exception e) { // 容错
            FileLog.e(TAG, "startEditActivity Exception");
        }
    }

    /**
     * 更新单个来源卡片的数据库
     *
     * @param context           上下文
     * @param id                卡片id
     * @param updatedFolderInfo 更新的卡片item数据
     */
    public static synchronized void updateSingleSource(Context context, int id,
            WidgetInfo.FolderInfo updatedFolderInfo) {
        if (context == null || updatedFolderInfo == null) {
            FileLog.e(TAG, "updateSingleSource context"
                    + " or updatedFolder is null");
            return;
        }
        // source_type and card_size are read back from the stored card so that only the folder
        // fields change. The row is chosen by updatedFolderInfo's folder index. If the card has no
        // rows, the values come from an empty WidgetInfo and the update matches nothing.
        WidgetInfo widgetInfo = getWidgetInfo(context, id);
        int sourceType = widgetInfo.getSourceType();
        int cardSize = widgetInfo.getCardSize();
        WidgetDbHelper dbHelper = WidgetDbHelper.getInstance(context);
        dbHelper.updateFolder(id, sourceType, cardSize, updatedFolderInfo);
    }
}
