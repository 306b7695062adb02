/*
 * Shared coordinator for archive compression, extraction and preview: it picks a format-specific
 * worker and keeps the listeners, running flag, overwrite choice, temp directory and preview
 * handler that the workers read. When an output file already exists, the extracting thread calls
 * checkOutFileExists, which reports the file to the extract listener and blocks in setWait.
 * Another thread must store the user's choice with setmReType and then call setNotify, so the
 * worker sees the new choice when it resumes. It also keeps a list of 7z preview paths and the
 * path of the encrypted 7z being previewed.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.interfaces.OnPreviewListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.BaseArchive;
import com.hihonor.honorcloud.presenter.file.logic.archive.Rar5Working;
import app.archive.SevenZipArchiveTask;
import com.hihonor.honorcloud.presenter.file.logic.archive.ZipWorking;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ArchiveManager {
    private static final String TAG = "ArchiveManager";

    public static final String TEMP_NAME = ".~$temp$archive"; // 临时文件夹名称

    /**
     * Created by the first getInstance call; getArchiveManager hands this same instance to every
     * worker it creates.
     */
    private static ArchiveManager mInstance = null;

    public static final String CN_ENCODE = "gbk";

    /**
     * Answer to the existing-output-file prompt; YES and NO apply to one file and are reset to
     * DEFAULT after use, while the to-all values last until set again.
     */
    protected ReType mReType = ReType.DEFAULT;

    public enum ReType {
        YES_TO_ALL, NO_TO_ALL, YES, NO, DEFAULT
    }

    protected boolean mIsRunning = true; // 文件操作是否进行中

    public OnExtractListener mOnExtractListener;

    public OnCompressListener mOnCompressListener;

    public OnPreviewListener mOnPreviewListener;

    /**
     * Number of setNotify signals not yet consumed by setWait.
     */
    private short syncCount = 0;

    /**
     * Only the first call's handler is stored; later calls return the existing instance and ignore
     * their argument, so setPreviewHandler is the way to change it.
     */
    public static ArchiveManager getInstance(Handler handler) {
        if (mInstance == null) {
            mInstance = new ArchiveManager(handler);
        }
        return mInstance;
    }

    /**
     * Chooses the worker by lowercased extension: for example "Photos.7Z" gives "7z" and a
     * SevenZipArchiveTask. A null file or any other extension falls back to ZipWorking. The
     * extension is also stored as the format parameter of a report entry.
     */
    public BaseArchive getArchiveManager(File archiveFile, boolean inited, Context context) {
        // 判断格式
        if (archiveFile != null) {
            String subFix = HiDiskCommonUtil.getExtension(archiveFile);
            subFix = subFix.toLowerCase(Locale.getDefault());
            ReportParamManager.getInstance().getReportParam(990360027).
                putParam("format", subFix);
            if (subFix.equals("rar")) {
                return new Rar5Working(mInstance); // rar
            } else if (subFix.equals("zip")) {
                return new ZipWorking(mInstance, context); // zip
            } else if (subFix.equals("7z")) {
                return new SevenZipArchiveTask(mInstance, context); // 7z
            }
        }
        return new ZipWorking(mInstance, context);
    }

    public void registOnPreviewListener(OnPreviewListener onPreviewListener) {
        mOnPreviewListener = onPreviewListener;
    }

    /**
     * 线程休眠
     */
    public void setWait() {
        synchronized (this) {
            try {
                // The loop returns only when a signal is pending, so spurious wakeups go back to
                // waiting.
                while (0 == syncCount) {
                    wait();
                }
                // All pending signals are consumed together, so the next wait blocks again.
                // An interrupt is logged and returns without consuming anything.
                syncCount = 0;
            } catch (InterruptedException e) {
                FilesLogger.e(TAG, "setWait exception.");
            }
        }
    }

    /**
     * 线程唤醒
     */
    public void setNotify() {
        synchronized (this) {
            // Counting before notifyAll keeps a signal that arrives before the worker reaches
            // setWait, and that setWait then returns at once.
            syncCount++;
            notifyAll();
        }
    }

    public void unregistOnPreviewListener() {
        mOnPreviewListener = null;
    }

    public void unregistOnExtractListener() {
        mOnExtractListener = null;
    }

    public void unregistOnCompressListener() {
        mOnCompressListener = null;
    }

    /**
     * A null handler leaves mPreviewHandler null until setPreviewHandler is called.
     */
    private ArchiveManager(Handler handler) {
        if (handler == null) {
            return;
        }
        mPreviewHandler = handler;
    }

    public void setmReType(ReType reType) {
        this.mReType = reType;
    }

    public void registOnExtractListener(OnExtractListener onExtractListener) {
        mOnExtractListener = onExtractListener;
    }

    public void registOnCompressListener(OnCompressListener onCompressListener) {
        mOnCompressListener = onCompressListener;
    }

    public boolean checkOutFileExists(File outFile) {
        // 目标文件已存在且未选择处理方式时，通知监听器并让当前线程等待用户选择
        if (mReType.equals(ReType.DEFAULT)) {
            if (mOnExtractListener != null && mIsRunning) {
                mOnExtractListener.onExtractFileExits(outFile);
                FilesLogger.i(TAG, "mArchiveThread is waiting ... ");
                setWait();
                FilesLogger.i(TAG, "mArchiveThread is resume");
            }
        }
        // With no listener, or after setIsRunning(false), the choice stays DEFAULT and the method
        // returns false. Example: the user picks YES, so this returns true and resets to DEFAULT,
        // and the next conflict prompts again; with YES_TO_ALL every later call returns true
        // without waiting.
        boolean result = mReType.equals(ReType.YES) || mReType.equals(ReType.YES_TO_ALL);
        if (mReType.equals(ReType.YES) || mReType.equals(ReType.NO)) {
            mReType = ReType.DEFAULT;
        }
        return result;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean running) {
        this.mIsRunning = running;
    }

    private String mTempRootPath;

    /**
     * Tries mounted storages in order, pointing mTempRootPath at a hidden folder on each, and
     * stops at the first whose free space is strictly greater than the given size. Example:
     * needing 500 bytes with 400 free on the first storage and 900 on the second selects the
     * second. When none fits, false is returned and mTempRootPath keeps the last path tried.
     */
    public boolean setDefaultTempPath(long currentCompressFilesSize) {
        boolean result = false;

        Iterator<String> it = PathManager.getInstance().getMountedStoragePaths().iterator();
        while (it.hasNext()) {
            String storagePath = it.next();
            mTempRootPath = storagePath + "/.archivetemp/.archivetemp";
            long compareSize =
                    FileHelper.getAvailableSpace(AppManager.getInstance().getApplicationContext(),
                            CreateFileUtil.newFile(mTempRootPath));

            if (currentCompressFilesSize < compareSize) {
                result = true;
                break;
            }
        }

        return result;
    }

    public String getTempRootPath() {
        return mTempRootPath;
    }

    public void setTempRootPath(String path) {
        mTempRootPath = path;
    }

    private Handler mPreviewHandler = null;

    public Handler getPreviewHandler() {
        return mPreviewHandler;
    }

    public void setPreviewHandler(Handler handler) {
        mPreviewHandler = handler;
    }

    private String currentEncrypted7ZFile;

    /**
     * 获取正在预览的加密7z文件路径
     */
    public String getCurrentEncrypted7ZFile() {
        return currentEncrypted7ZFile;
    }

    /**
     * 设置正在预览的加密7z文件路径
     */
    public void setCurrentEncrypted7ZFile(String currentEncrypted7ZFile) {
        this.currentEncrypted7ZFile = currentEncrypted7ZFile;
    }

    /**
     * 增加7z文件列表
     */
    public void addSevenPreviewFilePath(String filePath) {
        // Null or empty paths are ignored; the list is created on first use and accepts
        // duplicates.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (sevenPreviewFilePaths == null) {
            sevenPreviewFilePaths = new ArrayList<>();
        }
        sevenPreviewFilePaths.add(filePath);
    }

    public boolean isInSevenPreviewFilePaths(String inputPath) {
        if (sevenPreviewFilePaths == null) {
            return false;
        }
        return sevenPreviewFilePaths.contains(inputPath);
    }

    public void removeFromSevenPreviewFilePaths(String filePath) {
        if (sevenPreviewFilePaths == null) {
            return;
        }
        // List.remove drops only the first matching entry, so a path added twice is still reported
        // by isInSevenPreviewFilePaths after one removal.
        sevenPreviewFilePaths.remove(filePath);
    }

    private List<String> sevenPreviewFilePaths;

}
