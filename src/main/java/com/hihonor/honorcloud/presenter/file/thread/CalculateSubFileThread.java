/*
 * Counts the visible children of one folder off the UI thread and reports the result twice. First
 * a quick yes/no check sets the cached folder type and posts the cache to the list handler. Then a
 * full count is formatted into a "count - location" string. run refreshes the MIME filter from the
 * folder itself, then calls getSubFileNum and setTextViewInfo in that order. The full count
 * reaches complete either directly or, for /Netdisk paths, from an asynchronous query callback;
 * complete stores the text on the shared FileCache and posts it to a FileInfoHandler bound to the
 * weakly held text view.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.DirDisplayUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.MineFileUtils;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.handler.FileInfoHandler;
import app.model.FileEntry;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.util.CloudUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 计算文件夹子文件个数的线程
 */
public class CalculateSubFileThread implements Runnable {
    private static final String TAG = "CalculateSubFileThread";

    private FileCache fileCache;

    /**
     * MIME prefix that files must match to be counted; run replaces any constructor value with the
     * folder's own MIME type, and null lets every file count.
     */
    private String fileOfMiME;

    private Handler handler;

    /** hashCode.*/
    private int hashCode = -1;

    /** 子文件总数.*/
    private int mSubTotalNum;

    /**
     * Path captured at construction and used by setTextViewInfo and complete instead of re-reading
     * the cache; a null path ends setTextViewInfo without any count.
     */
    private String folderPath;

    /** textView.*/
    private WeakReference<HwTextView> weakRefTextView;

    /** 刷新UI策略.*/
    private boolean isNeedAppend;

    /**
     * 构造函数
     *
     * @param handler 自定义的Handler，更新文件夹item显示项
     * @param fileCache 传递进来的解析结果，作为返回用
     * @param textView 显示子文件信息的控件
     * @param fileOfMiME 过滤类型
     * @param needAppend 刷新UI策略
     */
    public CalculateSubFileThread(
            Handler handler, FileCache fileCache, HwTextView textView, String fileOfMiME, boolean needAppend) {
        this.handler = handler;
        this.fileCache = fileCache;
        this.folderPath = this.fileCache.getFilePath();
        // Snapshot of the cache's hashCode; complete writes the sub-file text back only while the
        // cache still reports this same value.
        this.hashCode = this.fileCache.hashCode();
        this.fileOfMiME = fileOfMiME;
        // Held weakly so a row view that is no longer referenced can be collected; complete stops
        // before posting once the reference is cleared.
        this.weakRefTextView = new WeakReference<>(textView);
        this.isNeedAppend = needAppend;
    }

    /**
     * run函数
     */
    @Override
    public void run() {
        // Replaces the constructor argument before any counting, so the filter comes from the
        // folder's own MIME type.
        fileOfMiME = FileMimeTypeUtil.getMimeTypeObject(fileCache.getFile()).getMimeType();
        // The quick check yields only 0 or 1, enough to set the folder type early, before the
        // slower full count.
        sendMessageAndSetFolderType(getSubFileNum(fileCache));
        setTextViewInfo();
    }

    private void sendMessageAndSetFolderType(int subFileNum) {
        // A folder type of 2 is left untouched; otherwise it becomes 0 for a zero count and 1 for
        // any other count.
        if (fileCache.getFolderType() != 2) {
            fileCache.setFolderType(subFileNum == 0 ? 0 : 1);
        }
        if (handler != null) {
            // Posts the cache itself with code 5; with no handler, only the folder type changes.
            Message message = handler.obtainMessage();
            message.obj = fileCache;
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    private void setTextViewInfo() {
        final File file;
        if (fileCache != null) {
            file = fileCache.getFile();
        } else {
            file = null;
        }
        if (folderPath == null) {
            return;
        }
        // Net disk folders are counted from a query result, not the file system; onCancel reports
        // zero, and complete runs on whichever thread invokes the callback.
        if (folderPath.startsWith("/Netdisk")) {
            CloudUtil.queryNetDiskFolders(new File(folderPath), new QueryNetDiskResultCallback() {
                @Override
                public void onQueryFinished(final ArrayList<FileEntry> folderFileInfos) {
                    complete(folderFileInfos.size());
                }

                @Override
                public void onCancel() {
                    complete(0);
                }
            });
        } else {
            // Falls back to a File built from folderPath when the cache holds no File.
            File mFile = file;
            if (mFile == null) {
                mFile = new File(folderPath);
            }
            int offLineFileCount = 0;
            // Under the local "my files" area, the sync metadata entries kept by filterLocal are
            // added to the count; elsewhere this stays 0.
            if (mFile.getPath().startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                offLineFileCount = CloudUtils.filterLocal(
                        CloudSyncManager.getInstance().querySyncMetaData(mFile.getPath())).size();
            }
            int fileNum = 0;
            int folderNum = 0;
            String[] fileList = mFile.list();
            // list() returns null when the path is not a directory or cannot be read; a marked
            // cache then reuses its stored size, cast to int, plus the offline entries.
            if (fileList == null) {
                if (fileCache.isMarked()) {
                    complete((int) fileCache.getFileSize() + offLineFileCount);
                } else {
                    complete(offLineFileCount);
                }
                return;
            }
            for (String item : fileList) {
                File subFile = new File(mFile, item);
                // Hidden entries are skipped unless system files are shown, and so are entries
                // that no longer exist; sub-folders are counted without the MIME filter.
                if (!(subFile.isHidden() && !LocalConfig.isShowSysFile()) && subFile.exists()) {
                    if (!subFile.isFile()) {
                        folderNum++;
                    } else {
                        if (fileOfMiME != null) {
                            // Example: with filter "image", photo.PNG maps through extension "png"
                            // to image/png and is counted; notes.txt maps to text/plain and is
                            // skipped; a file whose extension has no known type is skipped too.
                            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                    HiDiskCommonUtil.getExtension(subFile).toLowerCase(Locale.ROOT));
                            if (mimetype == null) {
                                continue;
                            }
                            if (!mimetype.toLowerCase(Locale.getDefault()).startsWith(fileOfMiME)) {
                                continue;
                            }
                        }
                        fileNum++;
                    }
                }
            }
            mSubTotalNum = fileNum + folderNum + offLineFileCount;
            // Only the exact root path of that area takes this step: an existing auto bookmark
            // cache adds one to the count and, if it is newer, moves the folder's modified time
            // and formatted date forward.
            if (ConfigConstants.EMULATED_MY_FILE_PATH.equals(fileCache.getFilePath())) {
                Context context = AppManager.getInstance().getApplicationContext();
                FileCache bookFileCache = MineFileUtils.getAutoBookMarkFileCache(context);
                if (bookFileCache != null) {
                    if (fileCache.getLastModified() < bookFileCache.getLastModified()) {
                        long lastModified = bookFileCache.getLastModified();
                        fileCache.setLastModified(lastModified);
                        String formatTime = HiDiskCommonUtil.getTimeString(
                                lastModified, Calendar.getInstance(), false);
                        fileCache.setFormatModifyDate(formatTime);
                    }
                    mSubTotalNum += 1;
                }
            }
            complete(mSubTotalNum);
        }
    }

    /**
     * 获取文件子文件数量
     *
     * @param fileCacheItem 要获取子文件树的文件
     */
    private int getSubFileNum(FileCache fileCacheItem) {
        // Returns 0 for a null cache, a cache without a File, or a folder that cannot be listed.
        if (fileCacheItem == null) {
            return 0;
        }
        int fileNum = 0;
        int folderNum = 0;
        File folder = fileCacheItem.getFile();
        if (folder == null) {
            return fileNum + folderNum;
        }
        String[] subFilelist = folder.list();
        if (subFilelist == null) {
            return fileNum + folderNum;
        }
        // The loop stops at the first visible child, so the result is 0 or 1; for example, a
        // folder holding only a hidden .nomedia and a.jpg returns 1 when system files are hidden.
        for (String item : subFilelist) {
            File subFile = new File(folder, item);
            if (isNeedHideFile(subFile)) {
                continue;
            }

            if (!subFile.isFile()) {
                folderNum++;
            } else {
                fileNum++;
            }
            // 只需判断是否存在可见的子文件
            break;
        }
        return fileNum + folderNum;
    }

    private boolean isNeedHideFile(File subFile) {
        boolean hiddenNoShowSysFile = subFile.isHidden() && !LocalConfig.isShowSysFile();
        boolean filePathIsNotExist = !subFile.exists();
        // On devices where isHonorR is true, the Android/data folder under primary storage counts
        // as hidden.
        boolean isDefaultDirAndroid = BaseCommonUtil.isHonorR()
                && subFile.getPath().equals("/storage/emulated/0/Android/data");
        return hiddenNoShowSysFile || filePathIsNotExist || isDefaultDirAndroid;
    }

    private void complete(int totalSize) {
        // Sets the folder type again and re-posts the cache, now with the full count, after run's
        // quick check already did so once.
        sendMessageAndSetFolderType(totalSize);
        if (fileCache == null) {
            FilesLogger.e(TAG, "complete1 ERROR FILECACHE NULL");
            return;
        }
        // The plural form is chosen by the raw count, while the text shows the formatted number
        // string.
        String endStr = NumberUtil.getNumberFormat(totalSize);
        StringBuilder endStrStringBuilder = new StringBuilder(
                AppManager.getInstance().getApplicationContext().getResources().getQuantityString(
                        R.plurals.recent_file_unit, totalSize, endStr));
        String rootPath = PathManager.getInstance().getRootPathByCurrentPath(folderPath);
        // Strips the root returned by PathManager from the front of folderPath, then turns the
        // rest into a display path whose spaces are removed before it follows " - ".
        String tempPath = folderPath.replaceFirst(rootPath, "");
        String displayString = DirDisplayUtil.getDisplayString(tempPath);
        if (displayString != null) {
            displayString = displayString.replace(" ", "");
            endStrStringBuilder.append(" - ");
            endStrStringBuilder.append(displayString);
        }
        String end = endStrStringBuilder.toString();
        // Text is not written once the cache reports a different hashCode from the one captured in
        // the constructor.
        if (hashCode == fileCache.hashCode()) {
            fileCache.setSubFileInfo(end);
        }
        if (weakRefTextView == null || weakRefTextView.get() == null) {
            return;
        }
        FileInfoHandler mHandler = new FileInfoHandler(weakRefTextView, fileCache.getFilePath(), fileCache);
        Message message = mHandler.obtainMessage();
        // When appending, the modify date and count text are joined with " - ": date first in
        // left-to-right layouts, last in right-to-left ones; otherwise only the count text is
        // shown.
        if (isNeedAppend) {
            boolean isRtl = CommonUtil.isRtl(AppManager.getInstance().getApplicationContext());
            if (!isRtl) {
                message.obj = fileCache.getFormatModifyDate() + " - " + end;
            } else {
                message.obj = end + " - " + fileCache.getFormatModifyDate();
            }

        } else {
            message.obj = end;
        }
        mHandler.sendMessage(message);
    }
}
