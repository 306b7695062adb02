/*
 * Filters an in-memory list of recently deleted items by a case-insensitive name match and posts
 * the matches to the handler as message code 1. Unlike the other search tasks, the list travels in
 * msg.obj rather than in a Bundle.
 */
package app.search;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;

import app.file4.FileTypeResolver;
import app.log3.FileLog;
import model.FileItem;
import app.permission.PermissionAuthHolder;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

/**
 * 最近删除搜索
 */
public class SearchRecentlyDeletedTask implements TaskObject {

    public Handler handler;

    public String query;

    public ArrayList<FileItem> source;

    /**
     * filterSource only appends, so the list grows on each call.
     */
    public ArrayList<FileItem> results = new ArrayList<>();

    public SearchRecentlyDeletedTask(Handler uiHandler, ArrayList<FileItem> sourceList, String keyword) {
        this.handler = uiHandler;
        this.source = sourceList;
        this.query = keyword;
    }

    @Override
    public void runTask() throws InterruptedException {
        sendResults();
    }

    /**
     * 将搜索结果数据传输到UI界面
     *
     */
    public final void sendResults() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        // Without storage permission an empty list is posted, and the source is not scanned.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(com.hihonor.honorcloud.common.presenter.manager.AppManager.getInstance().getContext())) {
            msg.obj = list;
            handler.sendMessage(msg);
            return;
        }
        filterSource();
        list.addAll(results);
        msg.obj = list;
        FileLog.info("SearchRecentlyDeletedThread",
                "send search result to UI(finished), number:" + list.size() +
                        " query:" + query);
        handler.sendMessage(msg);
    }

    public final void filterSource() {
        if (null == source) {
            FileLog.info("SearchRecentlyDeletedThread", "searchList mSourceList is null");
            return;
        }
        // An empty or null query yields no matches, not the whole list.
        if (null == query || "".equals(query)) {
            FileLog.info("SearchRecentlyDeletedThread", "searchList mQueryString is null");
            return;
        }
        // Both sides are upper-cased with the default locale, so the query "rep" matches a name
        // such as "Report.pdf".
        String searchKey = query.toUpperCase(Locale.getDefault());
        ListIterator<FileItem> iterator = source.listIterator();
        while (iterator.hasNext()) {
            FileItem fileItem = iterator.next();
            if (null == fileItem) {
                FileLog.info("SearchRecentlyDeletedThread", "searchList fileBean is null");
                continue;
            }
            String fileName = fileItem.getFileName();
            if (fileName.toUpperCase(Locale.getDefault()).contains(searchKey)) {
                // The sort type is written onto the source item itself, so the same object in the
                // caller's list changes too.
                fileItem.setFileTypeForSort(FileTypeResolver.createFromPath(fileName,
                        true).getFileSortType());
                results.add(fileItem);
            }
        }
    }

    /**
     * Empty, so filtering cannot be stopped through this call.
     */
    @Override
    public void onCancelTask() {
    }
}
