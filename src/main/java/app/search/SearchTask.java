/*
 * Searches local files for the query and posts the matches to the handler as message code 1.
 * searchAndReport checks storage permission, then either walks every mounted storage path plus the
 * clone mount path for the scope "all", or calls dispatchSearch, which picks a search by
 * searchType. Types 1 and 2 search by file name under searchPath, type 3 matches the installed-app
 * cache and type 5 the APK cache. Name searches either walk the folder tree or use the kit search
 * service, then merge cloud results. Matches collect in results, or in installCacheList for type
 * 5.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.cloudfile.FileListManager;
import app.cloudfile.PagedResult;
import app.config.CloudConfig;
import app.feature.SpanLayoutHelper;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import search.KitSearchManager;
import app.log3.FileLog;
import model.FileItem;
import app.permission.PermissionAuthHolder;
import app.report.ReportParamCache;
import app.scan3.StoragePathManager;
import app.util3.CloudUtils;
import app.util3.ReportUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 根据用户在搜索栏内输入的数据搜索本地文件内容
 */
public class SearchTask implements TaskObject
{
    /**
     * Only read by isGlobalSearch and posted as the isGlobalSearch flag.
     */
    public boolean globalSearch;

    public final Handler handler;
    public final String query;
    public final String searchPath;
    public final int searchType;
    public final ArrayList<FileCache> cachedApps;
    public final String keyword;
    public ArrayList<FileCache> results;
    /**
     * Set only by the six-argument constructor; with the five-argument one both APK lists stay
     * null, so searchType 5 needs the longer constructor.
     */
    public ArrayList<ApkFileItem> apkCache;
    public ArrayList<ApkFileItem> installCacheList;

    public SearchTask(final Handler uiHandler, final String query, final String previousPath, final int type,
            final ArrayList<FileCache> cachedApps)
    {
        this.handler = uiHandler;
        this.query = query;
        this.searchPath = previousPath;
        this.searchType = type;
        this.cachedApps = cachedApps;
        this.keyword = this.query;
        this.results = new ArrayList<FileCache>();
    }

    public SearchTask(Handler uiHandler, String query, String previousPath, int type, ArrayList<FileCache> cachedApps,
            ArrayList<ApkFileItem> apkCache)
    {
        this.handler = uiHandler;
        this.query = query;
        this.searchPath = previousPath;
        this.searchType = type;
        this.cachedApps = cachedApps;
        this.keyword = this.query;
        this.results = new ArrayList<FileCache>();
        this.apkCache = apkCache;
        this.installCacheList = new ArrayList<ApkFileItem>();
    }

    private void addKitResults(final ArrayList<FileCache> results)
    {
        if (TextUtils.isEmpty(this.searchPath))
        {
            return;
        }
        // Bookmark files are added only when searchPath equals ConfigConstants.EMULATED_MY_FILE_PATH.
        if (this.searchPath.equals(ConfigConstants.EMULATED_MY_FILE_PATH))
        {
            results.addAll(KitSearchManager.getInstance().queryAutoBookmarkFiles(this.query));
        }
    }

    /**
     * 云端搜索
     */
    private <T extends FileItem> void mergeCloudResults(final ArrayList<T> list, final String query)
    {
        // Unlike the media task's merge, the cloud request gets a copy of the refreshed list, has
        // finished and failed set false, and carries searchPath as its message. An empty
        // searchPath skips the merge entirely.
        if (TextUtils.isEmpty(this.searchPath))
        {
            return;
        }
        final Collection<T> collection = CloudUtils.refreshCloudStatuses(list);
        // The refreshed collection replaces the list contents in place, so the caller's results
        // change.
        list.clear();
        list.addAll(collection);

        // 云端搜索
        final ArrayList<T> success = new ArrayList(list);
        final PagedResult<T> pagedResult = new PagedResult<>();
        pagedResult.setFinished(false);
        pagedResult.setFailed(false);
        pagedResult.setToken(query);
        pagedResult.setItems(success);
        pagedResult.setMessage(this.searchPath);
        final Collection searchResults = CloudSyncManager.getInstance().searchFiles(pagedResult);
        list.addAll(searchResults);
    }

    public boolean isGlobalSearch()
    {
        return this.globalSearch;
    }

    /**
     * 根据指定的搜索类型，执行相应的搜索
     */
    public final void dispatchSearch()
    {
        // Types 1 and 2 share one branch; a type other than 1, 2, 3 or 5 searches nothing.
        switch (searchType)
        {
        case 1:
        case 2:
            String upperKey = keyword.toUpperCase(Locale.getDefault());
            // Only an exactly empty keyword lists the folder; a blank one, such as a single space,
            // is still searched by name. The folder listing skips the cloud merge.
            if ("".equals(upperKey))
            {
                searchSharedFolder();
            } else
            {
                // The folder tree is walked when the kit service is unavailable or searchPath lies
                // under the path from CloudConfig.getAndroidPath. Otherwise the kit search runs on
                // searchPath alone.
                if (!KitSearchManager.getInstance().isServiceAvailable() || searchPath.startsWith(CloudConfig.getAndroidPath()))
                {
                    final File root = new File(searchPath);
                    searchRecursively(root, keyword.toUpperCase(Locale.getDefault()));
                } else {
                    FileLog.info("SearchThread",
                            "local search by kit search start:" + results.size());
                    // The kit gets the keyword in its original case, while the folder walk gets it
                    // upper-cased.
                    results.addAll(KitSearchManager.getInstance().localSearch(new String[] { searchPath }, keyword));
                    addKitResults(results);
                    FileLog.info("SearchThread",
                            "local search by kit search result size:" + results.size());
                }
                mergeCloudResults(results, query);
            }
            break;
        case 3:
            matchInstalledList(cachedApps, keyword.toUpperCase(Locale.getDefault()));
            break;
        case 5:
            searchApkFiles(apkCache, keyword.toUpperCase(Locale.getDefault()));
            break;
        default:
            break;
        }
    }

    /**
     * search apk files
     */
    public final void searchApkFiles(ArrayList<ApkFileItem> cacheAPKList, String name)
    {
        // name is compared against upper-cased APK names, so it must already be upper-case; a null
        // or blank name matches every cached APK. Only entries whose file still exists are added
        // to installCacheList.
        boolean isInputNull;
        if (null == name)
        {
            isInputNull = true;
        } else
        {
            isInputNull = name.trim().isEmpty();
        }
        FileLog.info("SearchThread",
                "searchAPKFile getApkCache " + cacheAPKList.size() + " and installCacheList " + installCacheList.size());
        for (final ApkFileItem fileObject : cacheAPKList)
        {
            if (isInputNull || fileObject.getAPKName().toUpperCase(Locale.getDefault()).contains(name))
            {
                if (new File(fileObject.getFilePath()).exists())
                {
                    installCacheList.add(fileObject);
                }
            }
        }
        FileLog.info("SearchThread", "searchAPKFile finishAdd size is " + installCacheList.size());
        ReportUtil.reportSourceResult(ReportParamCache.getInstance().getParam(990360031).put(
                "result", installCacheList.size()).put("source",
                8));
    }

    /**
     * 搜索子任务执行
     */
    public final void searchAndReport()
    {
        // Without a handler nothing is searched or posted.
        if (handler == null)
        {
            return;
        }
        final Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("Query", query);
        ArrayList list = new ArrayList<FileCache>();
        // Without storage permission an empty list carrying only Query is posted, and no search
        // runs.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext()))
        {
            data.putParcelableArrayList("List", list);
            msg.setData(data);
            handler.sendMessage(msg);
            return;
        }
        // The "all" scope bypasses dispatchSearch, so searchType is ignored and neither the kit
        // service nor the cloud merge is used; only the folder walk runs.
        if ("all".equals(searchPath))
        {
            List<String> storagePaths = StoragePathManager.getInstance().getMountedStoragePaths();
            String clonePath = StoragePathManager.getInstance().getCloneMountPath();
            if (null != clonePath)
            {
                storagePaths.add(clonePath);
            }
            for (String path : storagePaths)
            {
                searchRecursively(new File(path), keyword.toUpperCase(Locale.getDefault()));
            }

        }
        else
        {
            dispatchSearch();
        }
        if (searchType == 5)
        {
            list.add(installCacheList);
        }
        else
        {
            if(searchPath.startsWith(ConfigConstants.PRIVATE_ROOT_PATH))
            {
                list = results;
            } else
            {
                list.add(results);
            }

        }
        // A failed sort is only logged; the message is still posted.
        try
        {
            Collections.sort(list);
        }
        catch (Exception ex)
        {
            FileLog.error("SearchThread", "CollectionsSort exception" + ex.getMessage());
        }
        data.putBoolean("search_update_tab_activity", this.searchPath.startsWith(ConfigConstants.PRIVATE_ROOT_PATH));
        data.putParcelableArrayList("List", list);
        data.putBoolean("isGlobalSearch", isGlobalSearch());
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void runTask() throws InterruptedException
    {
        searchAndReport();
    }

    /**
     * 递归搜索本地文件
     */
    public final void searchRecursively(final File folder, final String query)
    {
        // A depth-first walk that matches folders as well as files by name and still descends into
        // a matching folder. Hidden entries are skipped unless system files are shown, and so is
        // any path containing the recycle folder name, along with its subtree. query must be
        // upper-case: "LOG" matches changelog.txt, while "log" matches nothing.
        final File[] children = folder.listFiles();
        // listFiles returns null for a non-directory or unreadable folder, which ends that branch.
        if (children == null)
        {
            return;
        }
        for (final File f : children)
        {
            if ((f.isHidden()) && (!SpanLayoutHelper.isShowSystemFiles()))
            {
                continue;
            }
            final String path = f.getPath();
            if ((path != null) && (path.contains("/.File_Recycle")))
            {
                continue;
            }
            if (f.getName().toUpperCase(Locale.getDefault()).contains(query))
            {
                results.add(FileCacheHelper.obtainAbsolute(f));
            }
            // Anything that is not a regular file, including each directory, is descended into.
            if (!f.isFile())
            {
                searchRecursively(f, query);
            }
        }
    }

    public final void matchInstalledList(ArrayList<FileCache> cacheAppList, String name)
    {
        // Unlike searchApkFiles, a null or blank name returns no matches.
        boolean isInputNull;
        if (null == name)
        {
            isInputNull = true;
        }
        else
        {
            isInputNull = name.trim().isEmpty();
        }

        if (isInputNull)
        {
            return;
        }
        for (final FileCache companion : cacheAppList)
        {
            if (companion.getFileName().toUpperCase(Locale.getDefault()).contains(name))
            {
                // An entry is kept if its file still exists or it is marked private.
                if (new File(companion.getFilePath()).exists() || companion.isPrivate())
                {
                    results.add(FileCacheHelper.copyOf(companion));
                }
            }
        }

    }

    public void setGlobalSearch(final boolean globalSearch)
    {
        this.globalSearch = globalSearch;
    }

    /**
     * search H Share folder when input content is empty
     */
    private void searchSharedFolder()
    {
        // Lists only the direct children of searchPath into results, with the same hidden-file
        // rule and share-folder sorting as the empty-query listing task.
        final File folder = new File(searchPath);
        final File[] files = folder.listFiles();
        if (null != files)
        {
            for (final File file : files)
            {
                if (file.isHidden() && !SpanLayoutHelper.isShowSystemFiles())
                {
                    continue;
                }
                results.add(FileCacheHelper.obtainFromFile(file));
            }
            String folderPath = folder.getPath();
            if (null != folderPath)
            {
                if (folderPath.contains("Honor Share"))
                {
                    FileListManager.getInstance()
                            .setSortBy(FileListManager.getInstance().getHishareSortBy());
                    FileListManager.getInstance()
                            .setSortAsc(FileListManager.getInstance().isHishareSortAsc());
                    try
                    {
                       Collections.sort(results);
                    }
                    catch (Exception ex)
                    {
                        FileLog.info("SearchThread", "CollectionsSort exception.");
                    }
                }
                else
                {
                    FileLog.info("SearchThread", "searchNotInput is not contains H Share");
                }
            }
            else
            {
                FileLog.info("SearchThread", "searchNotInput Folder getPath is null");
            }
        }
    }

    /**
     * Empty, so a running walk cannot be stopped through this call.
     */
    @Override
    public void onCancelTask()
    {
    }
}
