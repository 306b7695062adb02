/*
 * Walks one or more storage roots recursively and collects every listed entry, files and
 * directories alike, then drops those whose path SearchHelper already holds and appends the rest
 * to the queue passed to the constructor. runTask does the whole walk synchronously and only then
 * clears the inherited mIsRunning, so the flag turns false once the queue has all it will get from
 * this task. The queue is shared with the caller; this class only appends to it.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Queue;

/**
 * 遍历搜索路径下的文件,并放入待搜索队列
 */
public class SearchFirstThread extends SearchBaseThread implements TaskObject {
    private static final String TAG = "SearchFirstThread";

    private final String mPath;

    private Queue<File> mFileList;

    /**
     * Local buffer for the walk; it is filtered before anything reaches mFileList, so the caller
     * never sees entries that doRemoveDeepFile drops.
     */
    private ArrayList<File> mFileAllList = new ArrayList<>();

    public SearchFirstThread(String path, Queue<File> fileList) {
        super("");
        mPath = path;
        mFileList = fileList;
    }

    @Override
    public void runTask() throws InterruptedException {
        run();
        mIsRunning = false;
    }

    @Override
    public void onCancelTask() {

    }

    /**
     * 遍历路径并把符合条件的文件加入队列
     */
    private void run() {
        // 添加要遍历的路径并遍历
        if (HiDiskCommonUtil.isNullOrEmpty(mPath)) {
            return;
        }

        ArrayList<String> pathList = new ArrayList<>();
        // The literal all selects every mounted storage root plus the clone path when one is
        // mounted; the emulated root gets the clone path as an extra root; any other path is
        // walked alone. Example: EMULATED_ALL_PATH with a mounted clone path gives two roots.
        if ("all".equals(mPath)) {
            List<String> enablePathList = PathManager.getInstance().getMountedStoragePaths();
            String clonePath = PathManager.getInstance().getMountedPathForClone();
            if (clonePath != null) {
                enablePathList.add(clonePath);
            }
            for (String enablePath : enablePathList) {
                pathList.add(enablePath);
            }
        } else {
            pathList.add(mPath);
            //主手机模拟器和分身部分
            if (ConfigConstants.EMULATED_ALL_PATH.equals(mPath)) {
                //分身空间
                String clonePath = PathManager.getInstance().getMountedPathForClone();
                if (clonePath != null) {
                    pathList.add(clonePath);
                }
            }
        }

        for (String path : pathList) {
            addListFiles(path);
        }
        //排除 SearchHelper 路径列表中已有的文件
        doRemoveDeepFile();

    }

    private void doRemoveDeepFile() {
        FilesLogger.i(TAG, "doRemoveDeepFile");
        SearchHelper.getInstance();
        ArrayList<String> filePathList = SearchHelper.getFilePathList();
        try {
            // Each SearchHelper path is compared with every collected entry, case-insensitively on
            // the absolute path, so cost grows with both list sizes. Example: a stored /a/B.txt
            // removes a collected /a/b.txt.
            if (filePathList != null && filePathList.size() > 0) {
                int size = filePathList.size();
                for (int i = 0; i < size; i++) {
                    ListIterator<File> iterator = mFileAllList.listIterator();
                    String removePath = filePathList.get(i);
                    if (removePath != null) {
                        while (iterator.hasNext()) {
                            File file = iterator.next();
                            if (file != null && removePath.equalsIgnoreCase(file.getAbsolutePath())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }

            mFileList.addAll(mFileAllList);
        } catch (IndexOutOfBoundsException e) {
            FilesLogger.e(TAG, "doRemoveDeepFile error");
        }
    }

    private void addListFiles(String path) {
        if (HiDiskCommonUtil.isNullOrEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        getAllFile(file);
    }

    private void getAllFile(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for a non-directory or an unreadable one, which ends that branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // 未开启显示系统文件时,仅展示非隐藏文件
            if (file != null && (!file.isHidden() || LocalConfig.isShowSysFile())) {
                // 排除回收站
                if (file.getPath().contains("/.File_Recycle")) {
                    continue;
                }

                // Directories are queued as entries too, before their children; hidden directories
                // are neither added nor entered unless system files are shown, and a recycle-bin
                // path is never descended.
                mFileAllList.add(file);
                if (file.isDirectory()) {
                    // 如果是目录，递归遍历
                    getAllFile(file);
                }
            }
        }
    }
}
