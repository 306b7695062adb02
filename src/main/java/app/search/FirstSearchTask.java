/*
 * Walks the chosen storage roots depth-first and gathers every visible file and directory, then
 * drops the paths recorded in SearchHelper's path list and pushes the rest into the shared output
 * queue in one addAll. runTask clears running only after that push, so a task polling isRunning
 * sees the whole queue filled once this task reports it has finished. A blank target adds nothing
 * to the queue, but running is still cleared.
 */
package app.search;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;

import app.feature.SpanLayoutHelper;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import app.log3.FileLog;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

public class FirstSearchTask extends SearchTaskBase implements TaskObject {
    public final String target;
    /**
     * Collected in pre-order: each directory comes before its contents.
     */
    public ArrayList<File> collected = new ArrayList<>();
    public Queue<File> output;

    public FirstSearchTask(String target, Queue<File> output) {
        super("");
        this.target = target;
        this.output = output;
    }

    /**
     * For example, target "all" with two mounted paths and a clone path gives three roots, while
     * the default storage path gives itself plus the clone path when one exists.
     */
    private void collectRoots() {
        if (HiDiskCommonUtil.isBlank(target)) {
            return;
        }

        ArrayList<String> roots = new ArrayList<>();
        if ("all".equals(target)) {
            List<String> mountPaths = StoragePathManager.getInstance().getMountedStoragePaths();
            String clonePath = StoragePathManager.getInstance().getCloneMountPath();
            // The clone path is appended directly to the list returned by the storage manager.
            if (clonePath != null) {
                mountPaths.add(clonePath);
            }
            for (String mountPath : mountPaths) {
                roots.add(mountPath);
            }
        } else {
            roots.add(target);
            if (ConfigConstants.DEFAULT_STORAGE_PATH.equals(target)) {
                String clonePath = StoragePathManager.getInstance().getCloneMountPath();
                if (clonePath != null) {
                    roots.add(clonePath);
                }
            }
        }

        for (String root : roots) {
            collectPath(root);
        }
        // Exclusion runs once, after all roots have been walked, and it is also the step that
        // fills the output queue.
        removeExcluded();
    }

    /**
     * Blank or nonexistent paths are skipped silently, so a root that is not currently mounted
     * adds nothing.
     */
    public final void collectPath(String path) {
        if (HiDiskCommonUtil.isBlank(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        collectRecursive(file);
    }

    public final void removeExcluded() {
        FileLog.info("SearchFirstThread", "doRemoveDeepFile");
        SearchHelper.getInstance();
        ArrayList<String> cachedPaths = SearchHelper.getFilePathList();
        try {
            // Each cached path triggers a full pass over collected, so the cost grows with the
            // product of both sizes. Matching ignores case and compares whole absolute paths, not
            // prefixes.
            if (cachedPaths != null && cachedPaths.size() > 0) {
                for (int i = 0; i < cachedPaths.size(); i++) {
                    ListIterator<File> iter = collected.listIterator();
                    String cachedPath = cachedPaths.get(i);
                    if (cachedPath != null) {
                        while (iter.hasNext()) {
                            File f = iter.next();
                            if (f != null && cachedPath.equalsIgnoreCase(f.getAbsolutePath())) {
                                iter.remove();
                            }
                        }
                    }
                }
            }
            // This sits inside the try, so if an IndexOutOfBoundsException is caught, nothing from
            // this run reaches the output queue.
            output.addAll(collected);
        } catch (IndexOutOfBoundsException e) {
            FileLog.error("SearchFirstThread", "doRemoveDeepFile error");
        }
    }

    /**
     * listFiles returns null for a non-directory or on an I/O error; that branch then contributes
     * nothing.
     */
    public final void collectRecursive(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }

        for (File child : children) {
            // Hidden entries, together with everything beneath a hidden directory, are left out
            // unless the user setting to show system files is on.
            if (child == null || (child.isHidden() && !SpanLayoutHelper.isShowSystemFiles())) {
                continue;
            }
            // Any path that contains the recycle folder name is excluded, including the folder
            // itself and everything inside it.
            if (child.getPath().contains("/.File_Recycle")) {
                continue;
            }

            collected.add(child);
            if (child.isDirectory()) {
                collectRecursive(child);
            }
        }
    }

    @Override
    public void runTask() throws InterruptedException {
        collectRoots();
        // Clearing running is the completion signal that SearchBatchTask polls for before it
        // starts reading the queue.
        running = false;
    }

    @Override
    public void onCancelTask() {

    }
}
