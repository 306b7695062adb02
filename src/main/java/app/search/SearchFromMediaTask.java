/*
 * Finds files whose names match the task's query inside its scope and posts them to the handler.
 * When the kit search service is available it does the search; otherwise a MediaStore query is
 * used. getPayload checks storage permission, clears scannedPaths, runs searchFromMedia and then
 * posts the sorted full list. On the MediaStore route, searchFromMedia may post an earlier batch
 * through sendPartialResult. Both routes merge cloud results through mergeWithCloud. isFinal picks
 * the message code and decides whether a sent batch is kept or cleared, and a cancelled task posts
 * no search results.
 */
package app.search;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import app.cloudfile.PagedResult;
import search.KitSearchManager;
import app.log3.FileLog;
import model.FileItem;
import app.permission.PermissionAuthHolder;
import app.scan3.StoragePathManager;
import app.util3.CloudUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 媒体资源搜索
 */
public class SearchFromMediaTask extends FileSearchTask
{
    /**
     * Besides the message code, this flag controls batching. When false, the 200-row batch is
     * cleared after it is sent, and the rows after it are sent again as a partial result, so
     * getPayload's final message holds only those later rows. When true, the batch stays in the
     * list and the final message repeats it.
     */
    public boolean isFinal;

    /**
     * The keyword becomes query and isUpdate becomes isFinal, which decides whether results go
     * out as message 1 or 3.
     */
    public SearchFromMediaTask(final Handler handler, final String keyword, final String scope, final String uniqueKey, final boolean isUpdate)
    {
        this.handler = handler;
        this.query = keyword;
        this.scopePath = scope;
        this.uniqueKey = uniqueKey;
        this.isFinal = isUpdate;
    }

    /**
     * Only a scope equal to ConfigConstants.STORAGE_ROOT_PATH is widened with the clone mount path, and only when
     * that path is non-empty. Any other scope is searched alone.
     */
    private String[] getSearchPaths()
    {
        if (!TextUtils.isEmpty(this.scopePath) && this.scopePath.equals(ConfigConstants.STORAGE_ROOT_PATH))
        {
            final String clonePath = StoragePathManager.getInstance().getCloneMountPath();
            if (!TextUtils.isEmpty(clonePath))
            {
                return new String[] { this.scopePath, clonePath };
            }
            return new String[] { this.scopePath };
        }
        return new String[] { this.scopePath };
    }

    /**
     * Fills fileInfoList in place and returns nothing; getPayload reads the list afterwards.
     * Exceptions on the MediaStore route are caught here, so the caller gets whatever rows were
     * collected before the failure.
     */
    private void searchFromMedia(final String query, final ArrayList<FileItem> fileInfoList)
    {
        // The kit route has no cancellation check, no per-row filtering and no 200-row partial
        // send. It searches getSearchPaths, so a root scope also covers the clone mount path,
        // while the MediaStore route passes only scopePath to buildSelection.
        if (KitSearchManager.getInstance().isServiceAvailable())
        {
            FileLog.info("SearchFromMediaThread", "search by kit start");
            fileInfoList.addAll(KitSearchManager.getInstance().globalSearch(getSearchPaths(), this.query));
            addWeChatResults(fileInfoList);
            mergeWithCloud(fileInfoList, query);
            FileLog.info("SearchFromMediaThread",
                    "search by kit result size:" + fileInfoList.size());
            return;
        }
        FileLog.info("SearchFromMediaThread", "queryBySearchFromMedia start");
        Cursor cursor = null;
        try
        {
            final String sqlParam = FileSearchTask.buildSelection(query, this.scopePath);

            FileLog.info("SearchFromMediaThread", "queryBySearchFromMedia query start");
            final ContentResolver resolver = this.context.getContentResolver();
            // Only the path and modification-time columns are read, ordered newest first, so the
            // early 200-row batch holds the most recently modified matches that pass the filters.
            cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                    new String[] { "_data", "date_modified" }, sqlParam, null,
                    " date_modified desc ", null);
            FileLog.info("SearchFromMediaThread", "queryBySearchFromMedia query end");
            if (null != cursor)
            {
                final String cloneMountPath = StoragePathManager.getInstance().getCloneMountPath();
                final int columnIndexData = cursor.getColumnIndex("_data");
                final int columnIndexDateModify = cursor.getColumnIndex("date_modified");
                boolean isFirstNetResult = true;
                // Cancellation only stops reading rows; the rows already collected still go
                // through the cloud merge below.
                while (cursor.moveToNext() && !isCancelled())
                {
                    final String fileFullName = cursor.getString(columnIndexData);
                    final File file = new File(fileFullName);
                    if (isInExcludedPath(fileFullName, cloneMountPath))
                    {
                        continue;
                    }
                    final boolean isFile = file.isFile();
                    if (!isVisibleFile(file, isFile))
                    {
                        continue;
                    }
                    final FileItem fileItem = buildFileInfo(file, isFile);
                    // query(MediaStore.Files.getContentUri()查询媒体库时，获取到的modift_time是以秒为单位，
                    // 这里需要统一修改为毫秒，否则在显示相对时间时会不正确
                    fileItem.setDateModify(cursor.getLong(columnIndexDateModify));
                    // Here the seconds value is scaled to milliseconds, so 90 becomes 90000, while
                    // setDateModify above keeps the raw 90.
                    fileItem.setLastModified(cursor.getLong(columnIndexDateModify) * 1000);
                    fileItem.setSortModifyTime(cursor.getLong(columnIndexDateModify) * 1000);
                    fileInfoList.add(fileItem);
                    // Fires when the list first reaches exactly 200 rows. With isFinal false the
                    // list is cleared and could reach 200 again, which isFirstNetResult prevents.
                    // With isFinal true the list only grows past 200, so the check cannot match
                    // twice.
                    if (fileInfoList.size() == 200 && isFirstNetResult)
                    {
                        sendPartialResult(fileInfoList);
                        if (!isFinal)
                        {
                            fileInfoList.clear();
                        }
                        isFirstNetResult = false;
                    }
                }
                // When a batch was cleared, only the rows after the 200th are merged with cloud
                // results here.
                mergeWithCloud(fileInfoList, query);
                // A non-final search posts this remainder as another partial message before
                // getPayload posts the same list as the final one.
                if (!isFinal)
                {
                    sendPartialResult(fileInfoList);
                }
                FileLog.info("SearchFromMediaThread",
                        "queryBySearchFromMedia end ,size = " + cursor.getCount());
            }
        }
        catch (final Exception ex)
        {
            // The exception is not rethrown, so getPayload still posts the rows gathered so far.
            FileLog.error("SearchFromMediaThread", "queryBySearchFromMedia Exception");
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
        }
    }

    /**
     * 云端搜索
     */
    private <T extends FileItem> void mergeWithCloud(final ArrayList<T> list, final String query)
    {
        // An empty or null scope skips both the status refresh and the cloud search.
        if (TextUtils.isEmpty(this.scopePath))
        {
            return;
        }
        final Collection<T> collection = CloudUtils.refreshCloudStatuses(list);
        // The refreshed collection replaces the list contents rather than the reference, so the
        // caller's list sees the change.
        list.clear();
        list.addAll(collection);

        // 云端搜索
        final PagedResult<T> pagedResult = new PagedResult<>();
        pagedResult.setToken(query);
        pagedResult.setItems(list);
        pagedResult.setFinished(true);
        final Collection searchResults = CloudSyncManager.getInstance().searchFiles(pagedResult);
        // Cloud hits are appended after the local items; getPayload and sendPartialResult sort
        // before posting.
        list.addAll(searchResults);
    }

    @Override
    public void getPayload()
    {
        final long start = System.currentTimeMillis();
        // Without a handler the method returns before searching, so no result is produced at all.
        if (handler == null)
        {
            return;
        }
        final Message msg = handler.obtainMessage();
        if (isFinal)
        {
            msg.what = 1;
        }
        else
        {
            msg.what = 3;
        }
        final Bundle b = new Bundle();
        final ArrayList<FileItem> items = new ArrayList<FileItem>();
        // Without storage permission an empty list is posted under the chosen code, with no Query
        // or UniqueKey, and no search runs.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext()))
        {
            b.putParcelableArrayList("List", items);
            msg.setData(b);
            handler.sendMessage(msg);
            return;
        }
        final ArrayList<FileItem> files = new ArrayList<>();
        // Cleared before the search so the SearchHelper set below holds only paths from this
        // run.
        if (scannedPaths != null)
        {
            scannedPaths.clear();
        }

        searchFromMedia(query, files);

        // A cancelled task sends nothing and leaves SearchHelper untouched.
        if (!isCancelled())
        {
            final long timeSpan = System.currentTimeMillis() - start;
            SearchHelper.getInstance();
            SearchHelper.setFilePathList(scannedPaths);
            items.addAll(files);
            sortResults("SearchFromMediaThread", items);
            b.putString("Query", query);
            b.putString("UniqueKey", uniqueKey);
            b.putInt("Result", items.size());
            // True marks this final message; sendPartialResult sets the same key to false.
            b.putBoolean("mIsMediaSecondSearch", true);
            b.putBoolean("search_update_tab_activity",
                    this.scopePath.startsWith(ConfigConstants.PRIVATE_ROOT_PATH));
            b.putParcelableArrayList("List", items);
            msg.setData(b);
            FileLog.info("SearchFromMediaThread",
                    "send search result to UI(finished), number:" + items.size() + " query:" + this.query + " cost:"
                            + timeSpan);
            handler.sendMessage(msg);
        }
    }

    /**
     * Extra package results are added only when scope equals ConfigConstants.STORAGE_ROOT_PATH.
     */
    public final void addWeChatResults(final ArrayList<FileItem> items)
    {
        if (TextUtils.isEmpty(this.scopePath))
        {
            return;
        }
        if (this.scopePath.equals(ConfigConstants.STORAGE_ROOT_PATH))
        {
            items.addAll(KitSearchManager.getInstance().searchPackageFiles(this.query, "com.tencent.mm", false));
        }
    }

    /**
     * The handler is not null-checked here; on the path from getPayload the null case has already
     * returned. The list is copied before sorting, so clearing the caller's list afterwards does
     * not touch the posted data.
     */
    public final void sendPartialResult(final ArrayList<FileItem> originalList)
    {
        final Message msg = handler.obtainMessage();
        if (isFinal)
        {
            msg.what = 1;
        } else
        {
            msg.what = 3;
        }

        if (!isCancelled())
        {
            Bundle b = new Bundle();
            ArrayList<FileItem> list = new ArrayList<>();
            list.addAll(originalList);
            {
                sortResults("SearchFromMediaThread", list);
                b.putString("Query", query);
                b.putString("UniqueKey", uniqueKey);
                b.putInt("Result", list.size());
                b.putBoolean("mIsMediaSecondSearch", false);
                b.putBoolean("search_update_tab_activity",
                        scopePath.startsWith(ConfigConstants.PRIVATE_ROOT_PATH));
                b.putParcelableArrayList("List", list);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        }
        else
        {
            // A cancelled task posts nothing and empties the caller's list instead.
            originalList.clear();
        }
    }
}
