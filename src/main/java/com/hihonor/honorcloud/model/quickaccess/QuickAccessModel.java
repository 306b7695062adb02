/*
 * Gathers the folders to scan for quick-access sources and hands them to a media scan manager, or
 * reads sources through a database scanner task. querySourceFile builds a queue of folder patterns
 * and a list of folders to exclude, and records whether a clone mount path exists. It then passes
 * both queues to the manager and submits the listener, but does nothing while a scan is still
 * running. stopTask discards the manager so the next query creates a new one, and unbindScanner
 * releases the database scanner that getSourceFromDb registered.
 */
package com.hihonor.honorcloud.model.quickaccess;

import android.text.TextUtils;

import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.contract.quickaccess.QuickAccessContract;
import com.hihonor.honorcloud.listener.QuickAccessSourceBeanListener;
import com.hihonor.honorcloud.presenter.file.logic.FileScanner;
import com.hihonor.honorcloud.presenter.file.logic.MediaScanManager;
import com.hihonor.honorcloud.presenter.file.task.ScanMananger;
import com.hihonor.honorcloud.presenter.file.task.ScanSourceFromDBTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class QuickAccessModel implements QuickAccessContract.Model {
    public static final String TAG = "QuickAccessModel";
    private FileScanner quickAccessDbScanner;
    private String mFrom;
    private MediaScanManager mMediaScanManager;

    public QuickAccessModel(String from) {
        mFrom = from;
    }

    public void querySourceFile(final QuickAccessSourceBeanListener taskListener) {
        if (mMediaScanManager == null) {
            mMediaScanManager = new MediaScanManager<>(6, mFrom);
        }

        if (mMediaScanManager != null && !mMediaScanManager.isRunning()) {

            Queue<String> dequeQuickAccess = new ConcurrentLinkedDeque<>();
            List<String> excludeFolders = new ArrayList<>();
                // Every mounted storage root is excluded; the clone mount path is added below when
                // there is one.
                excludeFolders.addAll(PathManager.getInstance().getMountedStoragePaths());
            String fileDownloadPath = PathManager.getInstance().getFileDownloadPath(null);
            String onlinePath = PathManager.getInstance().getMountedPathForClone();
            boolean hasPathForClone = false;
            if (onlinePath != null) {
                hasPathForClone = true;
            }
            // This is stored first because the getPkgByFolder call below reads it back from
            // SPUtil.
            SPUtil.putHasPathForClone(hasPathForClone);
            if (hasPathForClone) {
                excludeFolders.add(onlinePath);
            }

            String transferFolder = "";
            if (!TextUtils.isEmpty(fileDownloadPath) && !fileDownloadPath.equals(PathManager.getInstance().getDefaultDownloadPath())) {
                transferFolder = fileDownloadPath + "/";
                String moreThanOnePkg = FileInfoHelper.getPkgByFolder(transferFolder, true, SPUtil.getHasPathForClone(),
                        PathManager.getInstance().getMountedPathForClone() != null);
                if (TextUtils.isEmpty(moreThanOnePkg)) {
                    dequeQuickAccess.add(transferFolder + "*/");
                }
            }

            // The getSourceFolderList list is preferred; the getSourceFolders array is used only
            // when that list is null or empty.
            if (FileInfoHelper.getSourceFolderList() == null || FileInfoHelper.getSourceFolderList().size() == 0) {
                String[] sourceFolders = FileInfoHelper.getSourceFolders();
                for (String item : sourceFolders) {
                    RecentFileUtil.addQuickAccessConfig(dequeQuickAccess, excludeFolders, transferFolder, item);
                }
            } else {
                List<String> sourceList = FileInfoHelper.getSourceFolderList();
                for (String folder : sourceList) {
                    RecentFileUtil.addQuickAccessConfig(dequeQuickAccess, excludeFolders, transferFolder, folder);
                }
            }

            // Starts empty and is handed to the manager together with the folder queue.
            ConcurrentLinkedDeque<Object> deque = new ConcurrentLinkedDeque<>();
            if (mMediaScanManager != null) {
                mMediaScanManager.initQueue(dequeQuickAccess, deque);
                mMediaScanManager.submitTask(taskListener);
            }
        }
    }

    @Override
    public void getSourceBeanList(QuickAccessSourceBeanListener taskListener) {
        querySourceFile(taskListener);
    }

    @Override
    public void getSourceFromDb(QuickAccessSourceBeanListener taskListener) {
        if (quickAccessDbScanner == null) {
            quickAccessDbScanner =
                    ScanMananger.getInstance().registerScanner(ScanSourceFromDBTask.class.getName());
        }
        if (quickAccessDbScanner != null) {
            quickAccessDbScanner.submitTask(new ScanSourceFromDBTask(taskListener));
        }
    }

    @Override
    public void stopTask() {
        if (mMediaScanManager != null) {
            mMediaScanManager.stopTask();
            // Cleared after stopping, so the next querySourceFile builds a fresh manager instead
            // of finding the old one.
            mMediaScanManager.setStopFlag();
            mMediaScanManager = null;
        }
    }

    @Override
    public void unbindScanner() {
        // This only unregisters the name. A task already submitted to the database scanner is not
        // stopped here, and the next getSourceFromDb registers again.
        ScanMananger.getInstance().unRegisterScanner(ScanSourceFromDBTask.class.getName());
        quickAccessDbScanner = null;
    }
}
