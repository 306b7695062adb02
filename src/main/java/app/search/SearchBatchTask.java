/*
 * Turns the files gathered by FirstSearchTask into FileCache results in a shared result queue.
 * runTask first polls every 10 ms until the first task stops running, then either converts every
 * queued file, for a blank keyword, or keeps only names containing the keyword. Matching compares
 * both sides upper-cased in the default locale, so it ignores case. An interrupt during any wait
 * clears running and ends the task early.
 */
package app.search;

import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.feature.SpanLayoutHelper;
import app.log3.FileLog;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;

import java.io.File;
import java.util.Locale;
import java.util.Queue;

public class SearchBatchTask extends SearchTaskBase implements TaskObject {

    public final Queue<File> fileQueue;
    public final Queue<FileCache> resultQueue;
    public FirstSearchTask firstSearch = null;

    /**
     * tasks[0] must be the FirstSearchTask that fills fileQueue; any other type makes the cast
     * throw.
     */
    public SearchBatchTask(String keyword, Queue<File> fileQueue, TaskObject[] tasks, Queue<FileCache> resultQueue) {
        super(keyword);
        this.fileQueue = fileQueue;
        this.resultQueue = resultQueue;
        this.firstSearch = (FirstSearchTask) tasks[0];
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Used for a blank keyword: every queued file becomes a result with no name, hidden or
     * existence checks.
     */
    public final void drainFiles() {
        while (!fileQueue.isEmpty()) {
            File file = fileQueue.remove();
            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
            resultQueue.add(fileCache);
        }
    }

    public void searchKeyword() {
        int i = 0;
        // Ten rounds, each draining the queue and then sleeping 10 ms, so files added shortly
        // after the first drain are still picked up.
        while (i++ < 10) {
            while (!fileQueue.isEmpty()) {
                try {
                    File file = fileQueue.remove();
                    if (file != null) {
                        String name = file.getName().toUpperCase(Locale.getDefault());
                        // A file must match the keyword, be visible under the system-files
                        // setting, and still exist to become a result.
                        if (name.contains(keyword) && !(file.isHidden() && !SpanLayoutHelper.isShowSystemFiles())
                                && file.exists()) {
                            FileCache fileCache = FileCacheHelper.obtainFromFile(file);
                            resultQueue.add(fileCache);
                        }
                    }
                } catch (Exception e) {
                    // A failure on one file is logged, and the loop continues with the next queued
                    // file.
                    FileLog.error("SearchBatchThread", "run exception.");
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                running = false;
                return;
            }
        }
    }

    @Override
    public void onCancelTask() {

    }

    @Override
    public void runTask() {
        while (firstSearch.isRunning()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                running = false;
                return;
            }
        }

        // keyword is already trimmed by SearchTaskBase, so a keyword of only spaces also takes the
        // drain path.
        if (!keyword.isEmpty()) {
            searchKeyword();
        } else {
            drainFiles();
        }

        running = false;
    }

}
