/*
 * Waits until none of the SearchBatchTask objects it was given is running, then posts the combined
 * results from the pending queue passed to it. runTask polls the batch tasks every 100 ms and
 * refreshes cloud statuses for the queued items. It then appends cloud results requested with the
 * failed flag, sorts everything into results and sends it with code 1 when isFinal is set, 3
 * otherwise. The queue is emptied only after the message is sent.
 */
package app.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;

import app.cloudfile.PagedResult;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.util3.CloudUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Queue;

/**
 * 搜索结果组装类
 */
public class SearchNotifyTask2 extends SearchTaskBase implements TaskObject
{
    public ArrayList<FileCache> results = new ArrayList<FileCache>();

    public final Handler handler;

    public final String uniqueKey;

    public final boolean isFinal;

    public final Queue<FileCache> pending;

    /**
     * Holds only the entries of tasks that are SearchBatchTask; any other task type is ignored
     * when deciding whether to wait.
     */
    public ArrayList<SearchBatchTask> checkers;

    public Message message;

    public String scope;

    public SearchNotifyTask2(final String keyword, final String suffix, final Handler handler,
            TaskObject[] tasks, final Queue<FileCache> pending, final boolean isFinal, final String scope)
    {
        super(keyword);
        checkers = new ArrayList<SearchBatchTask>();
        uniqueKey = suffix;
        this.handler = handler;
        this.pending = pending;
        this.isFinal = isFinal;
        this.scope = scope;
        for (final TaskObject task : tasks)
        {
            if (!(task instanceof SearchBatchTask))
            {
                continue;
            }
            checkers.add((SearchBatchTask)task);
        }
    }

    private void waitAndNotify()
    {
        long start = System.currentTimeMillis();
        while (true)
        {
            boolean busy = false;
            for (final SearchBatchTask checker : checkers)
            {
                if (!checker.isRunning())
                {
                    continue;
                }
                busy = true;
                break;
            }
            try
            {
                // The sleep happens even when nothing is busy, so every notification is delayed by
                // at least 100 ms.
                Thread.sleep(100);
            }
            catch (final InterruptedException e)
            {
                // An interrupt clears running and returns without posting anything or clearing
                // pending.
                running = false;
                return;
            }
            // keep waiting while any batch task is still running
            if (busy)
            {
                continue;
            }
            break;
        }
        Bundle bundle = new Bundle();
        message = handler.obtainMessage();
        results.clear();

        Collection<FileCache> collection = CloudUtils.refreshCloudStatuses(pending);
        PagedResult<ArrayList<FileCache>> pagedResult = new PagedResult<ArrayList<FileCache>>();
        pagedResult.setToken(keyword);
        // No items are set; the request carries only the keyword and the failed and finished
        // flags.
        pagedResult.setFailed(true);
        pagedResult.setFinished(true);
        Collection failedCloudFiles = CloudSyncManager.getInstance().searchFiles(pagedResult);

        // Cloud hits are added to the collection returned by the status refresh, not to pending.
        collection.addAll(failedCloudFiles);
        ArrayList<FileCache> sortedResults = new ArrayList<FileCache>(collection);
        Collections.sort(sortedResults);
        results.addAll(sortedResults);

        // The cost includes the time spent waiting for the batch tasks.
        long cost = System.currentTimeMillis() - start;
        if (isFinal)
        {
            message.what = 1;
        }
        else
        {
            message.what = 3;
        }

       bundle.putParcelableArrayList("List", results);
       bundle.putInt("Result", results.size());
       bundle.putString("Query", keyword);
       // scope must be non-null here.
       bundle.putBoolean("search_update_tab_activity", this.scope.startsWith(ConfigConstants.PRIVATE_ROOT_PATH));
       bundle.putString("UniqueKey", uniqueKey);
       message.setData(bundle);
       handler.sendMessage(message);

       FileLog.info("SearchNotifyThread",
               "send search result to UI(finished), number:" + results.size() + " query:" + keyword + " cost:" + cost);
       pending.clear();
    }

    @Override
    public void onCancelTask()
    {
    }

    @Override
    public void runTask() throws InterruptedException
    {
        waitAndNotify();
    }
}
