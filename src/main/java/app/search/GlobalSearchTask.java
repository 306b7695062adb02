/*
 * Runs one complete search when getPayload is called and posts the outcome to the handler as a
 * single message with what = 3. searchFiles uses the search kit service when it is available.
 * Otherwise it reads the bookmark table for searchType 6 or queries MediaStore through
 * buildSelection. Cloud matches and the label or bookmark filters are applied afterwards.
 * Installed launcher apps and application-category files are queried next. The result is sent, and
 * scannedPaths handed to SearchHelper, only if the task has not been cancelled. Through
 * CancelListener, QueryFileManager can stop a query when isCancelled is true.
 */
package app.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Files;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import app.category.CategoryDbHelper;
import app.cloudfile.PagedResult;
import app.file2.FileHelper;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.scan3.StoragePathManager;
import app.util3.CloudUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ThirdOpenUtil;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityBookMark;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import model.FileItem;
import search.KitSearchManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalSearchTask extends FileSearchTask implements QueryFileManager.CancelListener {
    /**
     * 30 keeps only labeled files, 6 keeps only bookmarked files, and any other value keeps all
     * matches.
     */
    public int searchType;
    /**
     * Passed to the category bucket selection of the application query.
     */
    public String localeTag;

    /**
     * The context field is already set by the superclass constructor.
     */
    public GlobalSearchTask(Handler handler, String query, String scopePath, String uniqueKey, int type,
                            String localeTag) {
        this.handler = handler;
        this.query = query;
        this.scopePath = scopePath;
        this.uniqueKey = uniqueKey;
        this.searchType = type;
        this.localeTag = localeTag;
    }

    private ArrayList<FileCache> queryApplicationCategory() {
        FileLog.info("GlobalSearchThread", "start query application category");
        // Category 5 is used for the content URI, the selection and the sort order. Passing this
        // as the cancel listener lets the query stop early.
        Uri contentUri = CategoryDbHelper.getContentUriByType(5);
        String selection = CategoryDbHelper.getBucketSelection(5, null,
                localeTag);
        String sortOrder = CategoryDbHelper.getSortOrder(5);
        ArrayList<FileCache> queryResult = QueryFileManager.queryMediaData(5,
                contentUri, new String[]{MediaColumns.DATA, MediaColumns._ID, MediaColumns.DATE_MODIFIED,
                MediaColumns.DISPLAY_NAME, Files.FileColumns.SIZE, MediaColumns.MIME_TYPE}, selection, null,
                sortOrder, this);
        FileLog.info("GlobalSearchThread",
                "query end index = 5, size=" + queryResult.size());
        return queryResult;
    }

    /**
     * Lists non-system launcher apps by their public APK path. An entry is skipped when its
     * ApplicationInfo is missing, its source dir is empty or its label is null. On cancellation
     * the list built so far is returned.
     */
    private ArrayList<ApkFileItem> queryInstalledApkList() {
        FileLog.info("GlobalSearchThread", "start query install apps.");
        ArrayList<ApkFileItem> installedAppList = new ArrayList<ApkFileItem>();
        if (context == null) {
            FileLog.error("GlobalSearchThread", "queryInstalledAPKs context is null.");
            return installedAppList;
        }
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packageInfoList = ThirdOpenUtil.queryLauncherPackages(packageManager);
        if (packageInfoList == null) {
            packageInfoList = new ArrayList<>();
        }

        for (PackageInfo packageInfo : packageInfoList) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                continue;
            }
            if (FileHelper.isSystemApp(applicationInfo)) {
                continue;
            }

            // 任务已取消时停止遍历
            if (isCancelled()) {
                break;
            }

            String packagePath = applicationInfo.publicSourceDir;
            if (TextUtils.isEmpty(packagePath)) {
                continue;
            }
            ApkFileItem fileInfo = new ApkFileItem(new File(packagePath));
            fileInfo.setApkPackageName(applicationInfo.packageName);
            CharSequence appName = packageManager.getApplicationLabel(applicationInfo);
            if (appName == null) {
                continue;
            }
            String name = appName.toString();
            // Labels longer than 128 characters are cut. For example, a 200-character label keeps
            // its first 128.
            if (name.length() > 128) {
                name = name.substring(0, 128);
            }

            fileInfo.setAPKName(name);
            // The pinyin form of the name is stored as the sort key.
            fileInfo.setSortName(HiDiskCommonUtil.toPinyinString(name));

            installedAppList.add(fileInfo);
        }
        packageInfoList.clear();
        FileLog.info("GlobalSearchThread", "end query install apps size:" + installedAppList.size());
        return installedAppList;
    }

    @Override
    public void getPayload() {
        // With no handler there is nobody to notify, so nothing is searched.
        if (handler == null) {
            return;
        }
        // 搜索结果发送到UI进程
        FileLog.info("GlobalSearchThread", "start search.");
        long startTime = System.currentTimeMillis();
        // The message is obtained before the permission check so that both exits send it.
        Message msg = handler.obtainMessage();
        msg.what = 3;
        Bundle values = new Bundle();

        ArrayList<FileItem> results = new ArrayList<>();
        ArrayList apks = new ArrayList(); // apk文件列表
        ArrayList applications = new ArrayList(); // 应用分类文件列表

        Context context = AppManager.getInstance().getContext();
        boolean hasStoragePermission = PermissionAuthHolder.getAuth().hasStoragePermission(context);
        if (!hasStoragePermission) { // If the storage permission is not granted, empty lists are returned.
            FileLog.info("GlobalSearchThread", "There is not has storage permission.");
            // On this path the bundle has no Query, UniqueKey or Result keys.
            values.putParcelableArrayList("List", results);
            values.putParcelableArrayList("apk_List", apks);
            values.putParcelableArrayList("application_List", applications);
            msg.setData(values);
            handler.sendMessage(msg);
            return;
        }

        ArrayList<FileItem> fileInfos = new ArrayList<>();
        // Clears paths left from an earlier run before buildFileInfo starts adding new ones.
        if (null != scannedPaths) {
            scannedPaths.clear();
        }

        searchFiles(query, fileInfos);

        // 对搜索结果排序
        sortResults("GlobalSearchThread", fileInfos);

        // 查询已安装应用
        ArrayList<ApkFileItem> appFileItems = queryInstalledApkList();

        // Both app queries run even when searchFiles stopped early because of cancellation.
        ArrayList<FileCache> appFiles = queryApplicationCategory();

        // A cancelled search sends nothing and leaves SearchHelper untouched.
        if (!isCancelled()) {
            // 缓存搜索的文件、文件夹路径
            SearchHelper.getInstance();
            // In this class only the MediaStore and bookmark branches call buildFileInfo. A
            // kit-service search therefore hands over an empty list.
            SearchHelper.setFilePathList(scannedPaths);

            results.addAll(fileInfos);
            apks.addAll(appFileItems);
            applications.addAll(appFiles);

            values.putString("Query", query);
            values.putString("UniqueKey", uniqueKey);
            values.putInt("Result", results.size());
            // The flag is always set to true on the success path.
            values.putBoolean("mIsMediaSecondSearch", true);
            values.putParcelableArrayList("List", results);
            values.putParcelableArrayList("apk_List", apks);
            values.putParcelableArrayList("application_List", applications);

            msg.setData(values);
            long endTime = System.currentTimeMillis();
            FileLog.info("GlobalSearchThread", "send search result to UI(finished), number:" + results.size()
                    + " query:" + query + " cost:" + (endTime - startTime));
            handler.sendMessage(msg);
        }
    }

    /**
     * Lets QueryFileManager poll this task's cancellation state.
     */
    @Override
    public boolean isCancel() {
        return isCancelled();
    }

    /**
     * Fills resultItems with matches using one of three sources. On the kit branch it returns
     * right after filtering.
     */
    public final void searchFiles(String query, ArrayList<FileItem> resultItems) {
        if (KitSearchManager.getInstance().isServiceAvailable()) {
            FileLog.info("GlobalSearchThread", "search by kit manager start.");
            // 30：结果只保留带标签的文件
            if (searchType == 30) {
                resultItems.addAll(KitSearchManager.getInstance().globalLabelSearch(new String[] {ConfigConstants.SEARCH_ROOT_PATH},
                        this.query));
                // The cloud filter runs before keepLabeled, so cloud matches also have to carry a
                // label.
                applyCloudFilter(resultItems, this.query);
                keepLabeled(resultItems);
            } else {
                resultItems.addAll(KitSearchManager.getInstance().globalSearch(new String[] {ConfigConstants.SEARCH_ROOT_PATH},
                        this.query));
                // Adds matches under a fixed package name to the general results.
                resultItems.addAll(KitSearchManager.getInstance().searchPackageFiles(this.query, "com.tencent.mm", false));
                applyCloudFilter(resultItems, this.query);
                // 6：结果只保留收藏的文件
                if (searchType == 6) {
                    keepBookmarked(resultItems);
                }
            }

            FileLog.info("GlobalSearchThread", "kit search file size:" + resultItems.size());
            return;
        }
        // Without the kit service, type 6 reads the bookmark table and skips scopePath, the cloud
        // filter and the label filter.
        if (searchType == 6) {
            queryByBookmarkName(query, resultItems);
            return;
        }
        FileLog.info("GlobalSearchThread", "queryBySearchFromMedia start");
        Cursor cursor = null;
        try {
            String selection = buildSelection(query, scopePath);
            FileLog.info("GlobalSearchThread", "queryBySearchFromMedia query start");
            // Queries the external Files table, newest first, reading only the path and the
            // modification time.
            cursor = context.getContentResolver().query(Files.getContentUri("external"),
                    new String[]{MediaColumns.DATA, MediaColumns.DATE_MODIFIED}, selection, null,
                    " date_modified desc ", null);
            FileLog.info("GlobalSearchThread", "queryBySearchFromMedia query end");
            if (cursor != null) {
                // isInExcludedPath compares each row against this clone mount path.
                String excludePath = StoragePathManager.getInstance().getCloneMountPath();
                int pathIndex = cursor.getColumnIndex(MediaColumns.DATA);
                int dateModifiedIndex = cursor.getColumnIndex(MediaColumns.DATE_MODIFIED);
                // Cancellation ends the loop, but the rows collected so far still go through the
                // filters below.
                while (cursor.moveToNext() && !isCancelled()) {
                    String searchedFilePath = cursor.getString(pathIndex);
                    File searchedFile = new File(searchedFilePath);
                    //排除克隆目录
                    if (isInExcludedPath(searchedFilePath, excludePath)) {
                        continue;
                    }

                    boolean isFile = searchedFile.isFile();
                    if (!isVisibleFile(searchedFile, isFile)) {
                        continue;
                    }

                    FileItem fileInfo = buildFileInfo(searchedFile, isFile);
                    long dateModify = cursor.getLong(dateModifiedIndex);
                    fileInfo.setDateModify(dateModify);
                    // MediaStore stores seconds, so the value is multiplied by 1000. Example:
                    // 1700000000 becomes 1700000000000 ms for lastModified and the sort time.
                    dateModify *= 1000L;
                    fileInfo.setLastModified(dateModify);
                    fileInfo.setSortModifyTime(dateModify);

                    resultItems.add(fileInfo);
                }
                FileLog.info("GlobalSearchThread", "queryBySearchFromMedia end ,size = " + cursor.getCount());
            }

            applyCloudFilter(resultItems, this.query);

            if (searchType == 30) {
                keepLabeled(resultItems);
            }
        } catch (Exception ex) {
            FileLog.error("GlobalSearchThread", "queryBySearchFromMedia Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 在文件收藏表中查询，查询条件为文件名称
     *
     * @param query 搜索词
     * @param fileList 结果列表
     */
    public final void queryByBookmarkName(String query, ArrayList<FileItem> fileList) {
        FileLog.info("GlobalSearchThread", "queryByNameFromBookMarkTable start");
        // Lowercases with the default locale and escapes the text before wrapping it in '%' on
        // both sides for the name search.
        query = query.toLowerCase();
        String searchQuery = escapeLike(query);
        List<EntityBookMark> list = AppDatabase.getDatabase().bookMarkDao()
                .searchBookMarkByName("%" + searchQuery + "%");
        // When nothing matches, the method returns without adding anything to fileList.
        if (list == null || list.isEmpty()) {
            FileLog.error("GlobalSearchThread", "searchBookMarkByName():list is null");
            return;
        }
        String excludePath = StoragePathManager.getInstance().getCloneMountPath();
        String filePath = new String();
        for (EntityBookMark bookMark : list) {
            filePath = bookMark.filePath;
            long dateModify = bookMark.dateModified;

            File searchedFile = new File(filePath);
            //排除克隆目录
            if (isInExcludedPath(filePath, excludePath)) {
                continue;
            }

            boolean isFile = searchedFile.isFile();
            if (!isVisibleFile(searchedFile, isFile)) {
                continue;
            }

            FileItem fileInfo = buildFileInfo(searchedFile, isFile);
            fileInfo.setDateModify(dateModify);
            // Bookmark dates are in seconds, like the MediaStore column, so they are converted the
            // same way.
            dateModify *= 1000L;
            fileInfo.setLastModified(dateModify);
            fileInfo.setSortModifyTime(dateModify);

            fileList.add(fileInfo);
        }
        FileLog.info("GlobalSearchThread", "queryByNameFromBookMarkTable end");
    }

    /**
     * Does nothing when scopePath is empty. Otherwise it replaces the list contents with the
     * refreshed cloud statuses. It then adds the cloud results for query, with the current list
     * passed as the filter's items.
     */
    public final <T extends FileItem> void applyCloudFilter(ArrayList<T> fileList, String query) {
        if (TextUtils.isEmpty(scopePath)) {
            return;
        }
        Collection<T> refreshedFileInfos = CloudUtils.refreshCloudStatuses(fileList);
        fileList.clear();
        fileList.addAll(refreshedFileInfos);
        PagedResult<T> queryFilter = new PagedResult<>();
        queryFilter.setToken(query);
        queryFilter.setItems(fileList);
        queryFilter.setFinished(true);
        Collection<T> searchFileInfos = CloudSyncManager.getInstance().searchFiles(queryFilter);
        fileList.addAll(searchFileInfos);
    }

    /**
     * Keeps, in their original order, only the items whose path is a key in the bookmark map.
     */
    public final void keepBookmarked(ArrayList<FileItem> fileList) {
        ArrayList<FileItem> bookmarked = new ArrayList<>();
        ConcurrentHashMap<String, AppDownloadAndBookmark> bookmarks = BookMarkManager.getInstance().getBookMarks();
        for (FileItem item : fileList) {
            if (bookmarks.containsKey(item.getFilePath())) {
                bookmarked.add(item);
            }
        }
        fileList.clear();
        fileList.addAll(bookmarked);
    }

    /**
     * Keeps, in their original order, only the items whose path is a key in the label map.
     */
    public final void keepLabeled(ArrayList<FileItem> fileList) {
        ArrayList<FileItem> labeled = new ArrayList<>();
        ConcurrentHashMap<String, Integer> labels = SearchServiceLabelManager.getInstance().getLabelMap();
        for (FileItem item : fileList) {
            if (labels.containsKey(item.getFilePath())) {
                labeled.add(item);
            }
        }
        fileList.clear();
        fileList.addAll(labeled);
    }
}
