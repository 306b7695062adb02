/*
 * Copies dragged items into destFolder on a background thread, either from a list of FileCache
 * files or from a list of content URIs, depending on which constructor filled the fields. run()
 * prepares the batch by taking a wake lock, summing sizes and checking free space. It then loops
 * over the items, reports the outcome and tears down, nulling the context and resolver. Progress,
 * hints and cancel travel as what-codes on mPasteHandler, and completion goes to mHandler. The
 * loops share the static isPasteCancel flag, the volatile mRunnable flag cleared by halt(), and
 * the running byte counter current.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.DragFilePasteProgressInfo;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.exception.DestFileException;
import com.hihonor.honorcloud.common.presenter.logic.exception.SingleFileCopyException;
import com.hihonor.honorcloud.common.presenter.logic.exception.StopOperationException;
import com.hihonor.honorcloud.common.presenter.logic.handler.DragFilePasteHandler;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.common.view.dialog.DragFilePasteDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance serves one batch. A Thread can be started only once, and reset() only re-enables
 * mRunnable; it does not restore the fields nulled at the end of a run.
 */
@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class DragDropDataPasteThread extends Thread {
    /**
     * These what-codes go to mPasteHandler and are all distinct from each other. STATE_BEGIN is
     * also sent to mHandler, where it shares the value 1 with PASTE_END.
     */
    public static final int HINT_NO_SPACE = 6;

    public static final int HINT_FILE_NAME_TOO_LONG = 9;

    public static final int STATE_UNKNOWN_EXCEPTION = 8;

    public static final int STATE_BEGIN = 1;

    public static final int STATE_END = 2;

    public static final int STATE_FIRST_UPDATE = 3;

    public static final int STATE_UPDATEING = 4;

    public static final int STATE_PASTE_CANCLE = 5;

    public static final int STATE_PASTE_FAILED = 10;

    /**
     * Number of progress steps per file in notifyRefreshProgress, so one step is one percent. With
     * the 128 KiB buffer, files up to 100 × 131,072 = 13,107,200 bytes get an update on every
     * chunk instead.
     */
    static final long MAX_PROCESS = 100L;

    /**
     * Return codes of the proc* helpers that steer the loop in pasteDropData. BREAK ends the
     * batch, CONTINUE skips the current file without counting it, and NORMAL counts it as copied.
     */
    private static final int BREAK = 1;

    private static final int CONTINUE = 2;

    /**
     * Markers searched for inside label. When present, they allow the closing messages in the cast
     * and FileCache flows.
     */
    private static final String DROP_DATA_PAST_CANCLE = "windowscast cancel";

    private static final String DROP_DATA_PAST_END = "windowscast end";

    private static final int NORMAL = 0;

    /**
     * These what-codes go to mHandler after a FileCache batch: PASTE_END in local mode, or
     * PASTE_END_PCCAST with the success count in arg1 in the progress-dialog mode.
     */
    private static final int PASTE_END = 1;

    private static final int PASTE_END_PCCAST = 2;

    protected static final String TAG = "DragDropDataPasteThread";

    /**
     * The flag is static, so one cancel request reaches every instance. It is cleared at the start
     * of each batch and checked between items and after each URI item's write loop.
     */
    private static volatile boolean isPasteCancel = false;

    /**
     * Shared chunk buffer for copyFileStream and copyFileStreamForPcCast. Its length also sets the
     * threshold in notifyRefreshProgress, so resizing it changes how often progress is sent.
     */
    private byte[] buffer = new byte[128 * 1024];

    private ArrayList<FileCache> srcFileList;

    private Context mContext;

    private Handler mHandler;

    private File destFolder;

    private boolean isMediaFile = false;

    private boolean isPcCastMode = false;

    private String label;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Cleared by halt() and read by every copy loop between chunks. Because it is volatile, a halt
     * from another thread is seen here.
     */
    private volatile boolean mRunnable = true;

    private List<Uri> sharedUris;

    private String honorShare = "HONOR Share";

    /**
     * MediaStore external files table, used to remove the index row of a source system file that
     * could not be deleted.
     */
    protected Uri fileUri = MediaStore.Files.getContentUri("external");

    protected DragFilePasteDialog mPasteProgress;

    private boolean mParallelSpaceDrag = false;

    private DragFilePasteHandler mPasteHandler;

    /**
     * Taken from the application context at construction and nulled at the end of a batch, so it
     * serves one run only.
     */
    private ContentResolver mcontentResolver = AppManager.getInstance().getApplicationContext().getContentResolver();

    private boolean isExternalDrag = false;

    private boolean isCastModeDrag = false;

    /**
     * Counts only URI copies that threw inside createTemporalFileFrom. It is compared with the URI
     * count to decide whether every item failed.
     */
    private int mPastFailedNum = 0;

    private long totalsize = 0L;

    /**
     * Bytes written so far across the whole batch, not per file. pasteFileProviderUriFile zeroes
     * it, while the FileCache path starts from the initial zero.
     */
    private long current = 0L;

    /**
     * Decides whether the closing STATE_BEGIN goes to mHandler after a URI batch. Each URI copy
     * sets it true, and it turns false on a cancel during the first item or when all items failed.
     */
    private boolean isNeedEndDialog = true;

    /**
     * True only if the last URI stream was read to its end without cancel. It gates deleting the
     * source URI in parallel-space drags.
     */
    private boolean isLastCopyComplete = false;

    /**
     * Constructor for a batch of local files. sharedUris stays null, so run() takes the FileCache
     * branch, and mPasteProgress stays unset.
     */
    public DragDropDataPasteThread(Context context, File destFolder, ArrayList<FileCache> srcFileList, String
            label, Handler handler,
                            boolean isExternalDrag,
                            boolean isCastModeDrag, DragFilePasteHandler mPasteHandler, boolean isPcCastMode,
                            boolean parallelSpaceDrag) {
        this.srcFileList = srcFileList;
        this.destFolder = destFolder;
        this.mContext = context;
        this.label = label;
        this.mHandler = handler;
        this.isExternalDrag = isExternalDrag;
        this.isCastModeDrag = isCastModeDrag;
        this.isPcCastMode = isPcCastMode;
        this.mPasteHandler = mPasteHandler;
        this.mParallelSpaceDrag = parallelSpaceDrag;
    }

    /**
     * Constructor for a batch of content URIs. srcFileList stays null, and run() pastes the URIs
     * only when isMediaFile is false. isExternalDrag and isPcCastMode keep their false defaults.
     */
    public DragDropDataPasteThread(Context context, File destFolder, List<Uri> uris, Handler handler,
                                   boolean isMediaFile, DragFilePasteDialog progress,
                                   DragFilePasteHandler mPasteHandler,
                                   boolean parallelSpaceDrag, boolean  isCastModeDrag,String label) {
        this.sharedUris = uris;
        this.destFolder = destFolder;
        this.mContext = context;
        this.mHandler = handler;
        this.isMediaFile = isMediaFile;
        this.mPasteProgress = progress;
        this.mPasteHandler = mPasteHandler;
        this.mParallelSpaceDrag = parallelSpaceDrag;
        this.isCastModeDrag = isCastModeDrag;
        this.label = label;
    }

    public boolean isRunnable() {
        return mRunnable;
    }

    /**
     * Re-enables the copy loops after halt(). It does not clear the static cancel flag.
     */
    public void reset() {
        mRunnable = true;
    }

    /**
     * Picks the source by field: the FileCache list first, otherwise the URI list unless
     * isMediaFile is set. When halted, or with isMediaFile set and no file list, only the counter
     * moves.
     */
    @Override
    public void run() {
        // This increment is balanced by the decrement at the end of run(). The early returns below
        // decrement it themselves.
        HiDiskCommonUtil.atomicNotify.incrementAndGet();
        FilesLogger.i(TAG, "copy file begin");

        if (srcFileList != null && isRunnable()) {
            FilesLogger.i(TAG, "srcFileList != null && isRunnable() in");
            // False means an empty list or an exception in the copy loop. For an exception,
            // workAfterPaste has already released the wake lock in pasteDropData's finally.
            if (!pasteDropData(srcFileList)) {
                FilesLogger.i(TAG, "pasteDropData error");
                HiDiskCommonUtil.atomicNotify.decrementAndGet();
                return;
            }
        } else if (!isMediaFile && isRunnable()) {
            FilesLogger.i(TAG, "!isMediaFile && isRunnable() in");
            // Cleared before workBeforePasteForPC, so a cancel left from an earlier batch does not
            // suppress STATE_BEGIN or stop the loop.
            setPasteCancel(false);
            // Cast-mode drags skip the size check and wake lock entirely. A false result means not
            // enough space, which is already reported to mPasteHandler, so only cleanup remains.
            if (!isCastModeDrag && !workBeforePasteForPC(sharedUris)) {
                if (mWakeLock != null) {
                    mWakeLock.release();
                }
                mContext = null;
                mWakeLock = null;
                fileUri = null;
                mcontentResolver = null;
                HiDiskCommonUtil.atomicNotify.decrementAndGet();
                return;
            }

            pasteFileProviderUriFile();
            FilesLogger.i(TAG, "!isMediaFile && isRunnable() out");
        }

        HiDiskCommonUtil.atomicNotify.decrementAndGet();
        FilesLogger.i(TAG, "copy file begin out");
    }

    /**
     * Sums the sizes held by each FileCache over a snapshot copy, so changes to the caller's list
     * during the loop do not disturb iteration. After halt() it returns the partial sum.
     */
    private long getTotalSize(ArrayList<FileCache> srcFileList) {
        FilesLogger.i(TAG, "getPasteSize Start");
        long mTotalsize = 0;
        CopyOnWriteArrayList<FileCache> names = new
                CopyOnWriteArrayList<FileCache>(srcFileList);
        for (FileCache fileCache : names) {
            if (!isRunnable()) {
                FilesLogger.i(TAG, "getPasteSize End");
                return mTotalsize;
            }
            mTotalsize += fileCache.getFileSize();
        }
        FilesLogger.i("DragDropDataPasteThread", "getPasteSize End");
        return mTotalsize;
    }

    /**
     * Queries OpenableColumns.SIZE for each URI and accumulates into the totalsize field. A null
     * cursor or a halt stops early, and any exception is logged and ends the loop, so the result
     * can undercount. For example, URIs of 10, 20 and 30 bytes where the second query returns null
     * give 10.
     */
    private long getTotalSize() {
        totalsize = 0;
        int length = sharedUris.size();
        try {
            for (int i = 0; i < length; i++) {
                if (!mRunnable) {
                    break;
                }
                Uri uri = sharedUris.get(i);
                Cursor cursor = mcontentResolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        cursor.moveToFirst();
                        totalsize += cursor.getLong(sizeIndex);
                    } finally {
                        cursor.close();
                    }
                } else {
                    FilesLogger.e(TAG, "query return null");
                    break;
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "getTotalSize Exception");
        }
        return totalsize;
    }

    /**
     * Copies every shared URI in order, then reports and tears down. Outside cast mode,
     * mPasteHandler gets an opening STATE_UPDATEING with arg1 0, then one update per item, then
     * STATE_PASTE_FAILED if any failed, then STATE_END. After that, mHandler may get STATE_BEGIN.
     */
    private void pasteFileProviderUriFile() {

        int size = sharedUris.size();
        String destFilePath = destFolder.getPath();
        // Reset so the byte count shown covers only this batch.
        current = 0L;
        // Outside cast mode every progress message needs mPasteHandler, so with none the paste is
        // skipped.
        if (!isCastModeDrag && mPasteHandler == null) {
            FilesLogger.i(TAG, "pasteFileProviderUriFile mPasteHandler == null");
            return;
        }

        if (!isCastModeDrag) {
            String destTips = mContext.getResources().getQuantityString(R.plurals.path_select_title, size, size);
            if (destFilePath != null && destFilePath.equals(ConfigConstants.getUiStorageHWShare())) {
                destTips +=
                        ": " + mContext.getResources().getString(UIUtil.getDeviceStringId()) + "/" + honorShare;
            } else {
                destTips += ": " + destFilePath;
            }
            Message msg = Message.obtain();
            msg.what = STATE_UPDATEING;
            msg.obj = destTips;
            msg.arg1 = 0;
            mPasteHandler.sendMessage(msg);
        }

        for (int i = 0; i < size && isRunnable(); i++) {
            // Checked before each item, so a cancel stops at the next item boundary. The item in
            // progress handles cancel itself in createTemporalFileFrom.
            if (!isCastModeDrag && isPasteCancel()) {
                mPasteHandler.obtainMessage(STATE_PASTE_CANCLE).sendToTarget();
                break;
            }

            Uri uri = sharedUris.get(i);
            writeFileFromFileProviderUri(size, uri, i, destFilePath);
        }
        if (!isCastModeDrag && mPastFailedNum != 0 && mPasteHandler != null) {
            if (!isPcCastMode || label.contains(DROP_DATA_PAST_END)) {
                Message msg = mPasteHandler.obtainMessage(STATE_PASTE_FAILED);
                mPasteHandler.sendMessage(msg);
            }
        }
        // If every item failed, nothing was written, so the closing message to mHandler is
        // suppressed. For example, 3 URIs with 3 write exceptions give mPastFailedNum 3, equal to
        // size.
        if (mPastFailedNum == size) {
            isNeedEndDialog = false;
        }
        if (!isCastModeDrag) {
            mPasteHandler.obtainMessage(STATE_END).sendToTarget();
        }
        MediaScanUtils.notifyMediaScan(ContextHolder.getContext(), destFolder.getParent());
        if (isNeedEndDialog) {
            Message message = Message.obtain();
            message.what = STATE_BEGIN;
            if (mHandler != null) {
                FilesLogger.i(TAG, "mHandler.sendMessage");

                // In cast mode the closing message goes out only when the label carries the end or
                // cancel marker. A null label suppresses it.
                if (isCastModeDrag) {
                    if (label != null && (label.contains(DROP_DATA_PAST_END) || label.contains(
                            DROP_DATA_PAST_CANCLE))) {
                        mHandler.sendMessage(message);
                    }
                } else {
                    mHandler.sendMessage(message);
                }
            }
        }
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // After the wake lock is released the instance cannot paste again, because mContext and
        // mcontentResolver are gone. halt() then marks it not runnable and dismisses any progress
        // dialog.
        mContext = null;
        mWakeLock = null;
        fileUri = null;
        mcontentResolver = null;
        halt();
    }

    /**
     * Static setter used by this thread and by outside callers. Setting it true stops the current
     * batch at its next check.
     */
    public static void setPasteCancel(boolean isPasteCancel) {
        DragDropDataPasteThread.isPasteCancel = isPasteCancel;
    }

    public static boolean isPasteCancel() {
        return DragDropDataPasteThread.isPasteCancel;
    }

    /**
     * Reads the display name and size of one URI, rejects unusable names, then copies the stream.
     * Rejected or unqueryable items return false without any message. Exceptions from the query
     * are reported as STATE_UNKNOWN_EXCEPTION when the name is known, and the method then returns
     * true.
     */
    private boolean writeFileFromFileProviderUri(int itemSize, Uri itemUri, int i, final String destFolderPath) {
        String filename = null;
        try {
            Cursor cursor = mcontentResolver.query(itemUri, null, null, null, null);
            long fileSizeBytes = 0;
            if (cursor == null) {
                FilesLogger.e(TAG, "query return null");
                return false;
            }
            int filenameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            try {
                cursor.moveToFirst();
                filename = cursor.getString(filenameIndex);
                fileSizeBytes = cursor.getLong(sizeIndex);
            } finally {
                cursor.close();
            }

            // A name holding "../" could place the file outside destFolderPath, so such names are
            // refused. For example, "../x.txt" is skipped.
            if (TextUtils.isEmpty(filename) || (filename.contains("../")) || destFolderPath == null || (destFolderPath
                    .contains("../"))) {
                FilesLogger.w(TAG, "invalid name: " + filename);
                return false;
            }

            getPathFromInputStreamUri(mContext, itemUri, filename, destFolderPath, fileSizeBytes, i, itemSize);
        } catch (Exception ex) {
            FilesLogger.e(TAG, "writeFileFromFileProviderUri Exception");
            if (mPasteHandler != null && filename != null) {
                Message msg = mPasteHandler.obtainMessage(STATE_UNKNOWN_EXCEPTION, filename);
                mPasteHandler.sendMessage(msg);
            }
        }
        return true;
    }

    /**
     * Builds the dialog text, opens the URI's stream and hands it to createTemporalFileFrom. URIs
     * without an authority are ignored, with no progress message. After each item, arg1 carries
     * index + 1, the number of items processed, such as 2 after the second URI.
     */
    private void getPathFromInputStreamUri(Context context, Uri uri, final String filename, String destFolderPath
            , long fileLength, int index, int sumFile) {
        InputStream inputStream = null;
        String destTips = mContext.getResources().getQuantityString(R.plurals.path_select_title, sumFile, sumFile);
        if (destFolderPath != null && destFolderPath.equals(ConfigConstants.getUiStorageHWShare())) {
            destTips += ": " + mContext.getResources().getString(UIUtil.getDeviceStringId()) + "/" + honorShare;
        } else {
            destTips += ": " + destFolderPath;
        }

        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                createTemporalFileFrom(context, inputStream, filename, destFolderPath, fileLength, index, destTips);
                if (!isCastModeDrag && mPasteHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = STATE_UPDATEING;
                    msg.obj = destTips;
                    msg.arg1 = (index + 1);
                    mPasteHandler.sendMessage(msg);
                }

                // Only a parallel-space drag removes the source, and only when the last copy read
                // to end of stream without cancel. A partial or cancelled copy leaves the source
                // in place.
                if (mParallelSpaceDrag && isLastCopyComplete) {
                    mContext.getContentResolver().delete(uri, null, null);
                }
            } catch (Exception ex) {
                FilesLogger.e(TAG, "getPathFromInputStreamUri Exception");
                if (mPasteHandler != null) {
                    Message msg = mPasteHandler.obtainMessage(STATE_UNKNOWN_EXCEPTION, filename);
                    mPasteHandler.sendMessage(msg);
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "getPathFromInputStreamUri Exception111");
                    }
                }
            }
        }
    }

    /**
     * Writes the stream straight into destFile under a collision-free name, with no .tmp staging.
     * The per-item flags are reset first so each item decides its own outcome. A null stream
     * writes nothing and leaves isLastCopyComplete false.
     */
    private void createTemporalFileFrom(Context context, InputStream inputStream, final String name, String
            destFilePath, long fileLength, int index, String destTips)
            throws IOException {
        FileOutputStream outputStream = null;
        isNeedEndDialog = true;
        isLastCopyComplete = false;

        if (inputStream != null) {
            byte[] buffer = new byte[128 * 1024];
            File destFile = new File(destFilePath, name);
            // An overlong name is reported by ensureFileNameLength, and the item is skipped
            // without counting as a failure.
            if (!ensureFileNameLength(destFile)) {
                FilesLogger.e(TAG, "getPathFromMediaProvider ensureFileNameLength(destFile) == false");
                return;
            }
            // Moves to name(1).ext, name(2).ext and so on while the name is taken, so an existing
            // file is not overwritten.
            destFile = getRenamedDestFile(name, destFile);

            try {
                outputStream = new FileOutputStream(destFile);
                String destFullPath = destFilePath + "/" + name;
                int count = -1;
                int pos = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                    current += count;
                    pos = notifyRefreshProgress(destFullPath, fileLength, pos, index, destTips);
                    // halt() ends the loop after the current chunk. The partial file is kept
                    // unless cancel is also set.
                    if (!isRunnable()) {
                        break;
                    }
                }
                outputStream.flush();
                // Cancel deletes the partial file. On an exception, the file is deleted if it
                // exists, and the copy is counted as failed.
                if (isPasteCancel) {
                    CommonFileHelper.deleteFile(destFile);
                }
                // A cancel during the first item means no file was kept, so no closing message
                // goes to mHandler.
                if (isPasteCancel && index == 0) {
                    isNeedEndDialog = false;
                }
                // count is -1 only when the loop ended at end of stream. A halt after the first
                // chunk leaves count positive and the flag false.
                isLastCopyComplete = count == -1 && !isPasteCancel;
            } catch (Exception ex) {
                FilesLogger.e(TAG, "createTemporalFileFrom Exception");
                if (destFile.exists()) {
                    destFile.delete();
                }
                // The counter feeds STATE_PASTE_FAILED and the all-failed check. Rethrowing lets
                // getPathFromInputStreamUri send STATE_UNKNOWN_EXCEPTION.
                mPastFailedNum++;
                throw new IOException(ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        FilesLogger.e(TAG, "outputStream.close() Exception");
                    }
                }
            }
        }
    }

    /**
     * Throttles STATE_UPDATEING messages and returns the step counter, which the caller passes
     * back on the next chunk. Files up to 100 buffers report on every chunk. Larger ones report
     * when the integer percentage 100 × current / fullLength exceeds pos, one step per call. For
     * example, fullLength 104,857,600 with current counted from zero reaching 1,048,576 gives 1 >
     * 0, so one message goes out and pos becomes 1.
     */
    private int notifyRefreshProgress(String srcFilePath, long fullLength, int pos, int index, String destTips) {
        int mPos = pos;
        // A zero length returns before the division below, and a null mPasteHandler returns before
        // any message is sent.
        if (fullLength == 0) {
            return 0;
        }
        if (mPasteHandler == null) {
            return mPos;
        }

        if (buffer.length * MAX_PROCESS >= fullLength) {
            mPasteHandler.obtainMessage(STATE_UPDATEING, new DragFilePasteProgressInfo(destTips, current,
                    index)).sendToTarget();
        } else {
            if (MAX_PROCESS * current / fullLength > mPos) {
                mPasteHandler.obtainMessage(STATE_UPDATEING, new DragFilePasteProgressInfo(destTips, current,
                        index)).sendToTarget();
                mPos++;
            }
        }
        return mPos;
    }

    /**
     * Copies each FileCache file into destFolder and returns false only for an empty list or an
     * exception escaping the loop. The finally block runs workAfterPaste after both success and
     * exception. The empty-list return happens before the wake lock is taken.
     */
    private boolean pasteDropData(ArrayList<FileCache> srcFileList) {
        File srcFile;
        File destFile;
        int ret = NORMAL;
        int numFiles = 0;

        if (srcFileList.size() < 1) {
            FilesLogger.e(TAG, "pasteDropData srcFileList.size() < 1");
            return false;
        }

        FilesLogger.i(TAG, "pasteDropData workBeforePaste in");
        // Takes the wake lock. In the progress-dialog mode it also sends the byte total and file
        // count, and may set cancel for lack of space.
        workBeforePaste(srcFileList);
        FilesLogger.i(TAG, "pasteDropData workBeforePaste out");

        try {
            // Destination paths and dialog text are built from the canonical form of destFolder.
            String destCfile = FilePathUtil.getCanonicalPath(destFolder);
            int len = srcFileList.size();
            ArrayList<String> copyFileList = new ArrayList<>();

            // && binds tighter than ||, so this reads isPcCastMode || (isExternalDrag &&
            // !isCastModeDrag), the progress-dialog mode. Only that mode sends dialog messages or
            // honours cancel in this loop.
            if (isPcCastMode || isExternalDrag && !isCastModeDrag) {
                procDialogFirstDisplay(destCfile,len);
            }

            FilesLogger.i(TAG, "pasteDropData len: " + len);

            for (int index = 0; index < len; index++) {
                if (isPcCastMode || isExternalDrag && !isCastModeDrag) {
                    if (isPasteCancel()) {
                        FilesLogger.e(TAG, "pasteDropData isPcCastMode && isPasteCancel() ");
                        mPasteHandler.obtainMessage(STATE_PASTE_CANCLE).sendToTarget();
                        break;
                    }
                }
                srcFile = srcFileList.get(index).getFile();
                if (srcFile == null) {
                    FilesLogger.e(TAG, "pasteDropData srcFile == null");
                    continue;
                }
                final String name = srcFile.getName();
                // Recorded before any check, so skipped files are still passed to notifyMedia.
                copyFileList.add(srcFile.getPath());
                String destPath = getNewDestFilePath(destCfile, srcFile);

                if (TextUtils.isEmpty(destPath) || (destPath.contains("../"))) {
                    FilesLogger.w(TAG, "invalid path");
                    continue;
                }
                destFile = CreateFileUtil.newFile(destPath);
                if (!ensureFileNameLength(destFile)) {
                    FilesLogger.e(TAG, "ensureFileNameLength(destFile) == false");
                    continue;
                }

                // The renamed form adds a suffix such as "(1)", which can push the name past the
                // limit, so the length is checked again.
                destFile = getRenamedDestFile(name, destFile);
                if (!ensureFileNameLength(destFile)) {
                    FilesLogger.e(TAG, "getRenamedDestFile ensureFileNameLength(destFile) == false");
                    continue;
                }

                File tmpDestFile = CreateFileUtil.newFile(
                        FilePathUtil.getCanonicalPath(destFile) + ".tmp");
                // A same-folder drop keeps its source: copySingleFile copies instead of renaming,
                // and procDelSrcAndSystemFile skips deletion.
                boolean isCurrentFolder = destFolder.equals(CreateFileUtil.getParentFile(srcFile));
                // getRenamedDestFile already returned a free destFile, so this branch is mostly
                // reached through a leftover .tmp sibling. With destFile absent, procNotSameFolder
                // sees no directory and returns CONTINUE, so the item is skipped.
                if (destFile.exists() || tmpDestFile.exists()) {
                    ret = procNotSameFolder(index, srcFile, destFile);
                } else {
                    ret = procDestFileNotExist(srcFile, destFile, srcFile.getName(), destCfile,
                            srcFile.length(), index, len);
                }
                if (ret == BREAK) {
                    break;
                } else if (ret == CONTINUE) {
                    continue;
                }

                // Number of files successfully copied
                ++numFiles;
                // arg1 of the update is the running success count, such as 3 after the third
                // copied file.
                upDateDialogDisPlay(numFiles, destCfile, len);
                // In local move mode the source is removed after a successful copy. A rename has
                // already moved it away.
                procDelSrcAndSystemFile(srcFile, isCurrentFolder);
            }
            HiDiskCommonUtil.notifyMedia(copyFileList, null, null);
        } catch (Exception ex) {
            FilesLogger.e(TAG, "pasteDropData paste other error");
            return false;
        } finally {
            workAfterPaste(numFiles);
        }
        return true;
    }

    /**
     * Only the progress-dialog mode sends anything. index here is the number of files done, not a
     * list position.
     */
    private void upDateDialogDisPlay(int index, String destFilePath, int sumFile) {
        if (!isPcCastMode && !(isExternalDrag && !isCastModeDrag)) {
            return;
        }
        if (mPasteHandler != null) {
            String destTips = mContext.getResources().getQuantityString(R.plurals.path_select_title, sumFile, sumFile);
            if (destFilePath != null && destFilePath.equals(ConfigConstants.getUiStorageHWShare())) {
                destTips += ": " + mContext.getResources().getString(UIUtil.getDeviceStringId()) + "/" + honorShare;
            } else {
                destTips += ": " + destFilePath;
            }
            Message msg = Message.obtain();
            msg.what = STATE_UPDATEING;
            msg.obj = destTips;
            msg.arg1 = index;
            mPasteHandler.sendMessage(msg);
        }
    }

    /**
     * Both branches produce destFolderPath + separator + the full name. For example, ".nomedia"
     * becomes "/dest/.nomedia" and "a.txt" becomes "/dest/a.txt".
     */
    private String getNewDestFilePath(String destFolderPath, File srcFile) {

        String destPath = "";
        if (srcFile.getName().startsWith(".")) {//Sub string without dot
            String fileName = srcFile.getName().substring(1, srcFile.getName().length());
            destPath = new StringBuilder(destFolderPath).append(File.separator).append(".").append(fileName).toString();
        } else {
            destPath = new StringBuilder(destFolderPath).append(File.separator).append(srcFile.getName()).toString();
        }
        return destPath;
    }

    /**
     * Sends the opening dialog text with arg1 0 files done. mPasteHandler must be non-null in this
     * mode because it is used without a check.
     */
    private void procDialogFirstDisplay(String destFilePath, int sumFile) {
        String destTips = mContext.getResources().getQuantityString(R.plurals.path_select_title, sumFile, sumFile);
        if (destFilePath != null && destFilePath.equals(ConfigConstants.getUiStorageHWShare())) {
            destTips += ": " + mContext.getResources().getString(UIUtil.getDeviceStringId()) + "/" + honorShare;
        } else {
            destTips += ": " + destFilePath;
        }
        Message msg = Message.obtain();
        msg.what = STATE_UPDATEING;
        msg.obj = destTips;
        msg.arg1 = 0;
        mPasteHandler.sendMessage(msg);
    }

    /**
     * Moves or copies one file to destFile and returns true on success. A SingleFileCopyException
     * from the stream copy is logged and becomes false, so callers see only other exception types.
     */
    private boolean copySingleFile(File srcFile, File destFile, final String name, String destFilePath, long fileLength
            , int index, int sumFile)
            throws SingleFileCopyException {
        boolean isOk;
        // This condition is the negation of the PC-cast/external mode, meaning a local move. Only
        // in that mode is a plain rename tried first; other modes always stream-copy and keep the
        // source. A file pasted into its own folder is copied, so the source stays.
        if ((!isPcCastMode && (!isExternalDrag || isCastModeDrag))
                && !(srcFile.isFile() && destFolder.equals(CreateFileUtil.getParentFile(srcFile)))) {
            isOk = srcFile.renameTo(destFile);
        } else {
            isOk = false;
        }

        // In local mode a failed rename, for example across storage volumes, falls back to a plain
        // stream copy. The progress-dialog mode copies with progress messages.
        if (!isOk) {
            try {
                if ((!isPcCastMode && (!isExternalDrag || isCastModeDrag))) {
                    isOk = copyFileStream(srcFile, destFile);
                } else {
                    isOk = copyFileStreamForPcCast(srcFile, destFile, name, destFilePath, fileLength, index, sumFile);
                }
            } catch (SingleFileCopyException e) {
                FilesLogger.e(TAG, " copySingleFilenNew SingleFileCopyException");
            }
        }
        return isOk;
    }

    /**
     * Returns destFile if it is free, otherwise tries name(1), name(2) and so on in the same
     * parent until one does not exist. Each attempt is rebuilt from the original name, so suffixes
     * do not stack. A dot at index 0 is not treated as an extension: ".bashrc" becomes
     * ".bashrc(1)", while "a.b.txt" becomes "a.b(1).txt".
     */
    @NonNull
    private File getRenamedDestFile(String name, File destFile) {
        String destFileNameSuccession = "";

        File srcFile = destFile;
        String parentPath = srcFile.getParent();
        int number = 1;

        while (destFile.exists()) {
            int suffixSeparatorIndex = name.lastIndexOf(".");
            StringBuilder nameBuilder = new StringBuilder();
            if (suffixSeparatorIndex > 0) {
                destFileNameSuccession = name.substring(suffixSeparatorIndex, name.length());
                nameBuilder.append(name.substring(0, suffixSeparatorIndex))
                        .append("(")
                        .append(number)
                        .append(")")
                        .append(destFileNameSuccession);
            } else {
                nameBuilder.append(name)
                        .append("(")
                        .append(number)
                        .append(")");
            }
            destFile = CreateFileUtil.newFile(
                    new StringBuilder(parentPath).append(File.separator)
                            .append(nameBuilder.toString()).toString());
            number++;
        }

        return destFile;
    }

    /**
     * Two-argument variant used for the directory-collision path. In local mode it renames without
     * the same-folder guard. In every mode the fallback is copyFileStream, which sends no progress
     * messages.
     */
    private boolean copySingleFile(File srcFile, File destFile) throws SingleFileCopyException {
        boolean isOk;
        if ((!isPcCastMode && (!isExternalDrag || isCastModeDrag))) {
            isOk = srcFile.renameTo(destFile);
        } else {
            isOk = false;
        }
        if (!isOk) {
            try {
                isOk = copyFileStream(srcFile, destFile);
            } catch (SingleFileCopyException e) {
                FilesLogger.e(TAG, " copySingleFile SingleFileCopyException");
            }
        }
        return isOk;
    }

    /**
     * Streams srcFile into destFile.tmp while reporting progress, then moves the .tmp into place
     * through procFinally4File. Exceptions and Errors alike are rethrown as
     * SingleFileCopyException carrying the original's cause. True means the stream ended and the
     * .tmp was renamed away.
     */
    private boolean copyFileStreamForPcCast(File srcFile, File destFile, final String name, String destFilePath,
                                            long fileLength, int index,
                                            int sumFile) throws SingleFileCopyException {
        String destTips = mContext.getResources().getQuantityString(R.plurals.path_select_title, sumFile, sumFile);
        if (destFilePath != null && destFilePath.equals(ConfigConstants.getUiStorageHWShare())) {
            destTips += ": " + mContext.getResources().getString(UIUtil.getDeviceStringId()) + "/" + honorShare;
        } else {
            destTips += ": " + destFilePath;
        }
        boolean isSuccess = false;
        File tempFile = CreateFileUtil.newFile(
                destFile + ".tmp");
        InputStream inputstream = null;
        FileOutputStream fileOutputstream = null;
        try {
            inputstream = CreateFileUtil.newFileInputStream(srcFile);
            fileOutputstream = CreateFileUtil.newFileOutputStream(tempFile);
            int count = -1;
            String destFullPath = destFilePath + "/" + name;
            int pos = 0;
            while ((count = inputstream.read(buffer)) != -1) {
                fileOutputstream.write(buffer, 0, count);
                current += count;
                pos = notifyRefreshProgress(destFullPath, fileLength, pos, index, destTips);
                if (!isRunnable()) {
                    break;
                }
            }
            // A second read confirms end of stream. After a break caused by halt it returns more
            // data unless the break fell on the last chunk, so isSuccess stays false and the .tmp
            // is deleted.
            if ((count = inputstream.read(buffer)) == -1) {
                isSuccess = true;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "copyFileStreamForPcCast Exception: ");
            throw new SingleFileCopyException(srcFile.getName(), "", e.getCause());
        } catch (Error e) {
            FilesLogger.i(TAG, "copyFileStreamForPcCast Error");
            throw new SingleFileCopyException(srcFile.getName(), "", e.getCause());
        } finally {
            FilesLogger.i(TAG, "copyFileStreamForPcCast After throw exception procFinally4 thread/IO/File");
            procFinally4CloseIO(inputstream, fileOutputstream);
            procFinally4File(isSuccess, destFile, tempFile);
        }
        // A .tmp still present means the final rename failed, which counts as failure.
        return isSuccess && !tempFile.exists();
    }

    /**
     * Plain copy through destFile.tmp with no progress and no halt check, so the whole file is
     * read before the end check.
     */
    private boolean copyFileStream(File srcFile, File destFile) throws SingleFileCopyException {
        boolean isSuccess = false;
        File tempFile = CreateFileUtil.newFile(
                destFile + ".tmp");
        FileInputStream inputstream = null;
        FileOutputStream fileOutputstream = null;
        int count = -1;
        try {
            inputstream = CreateFileUtil.newFileInputStream(srcFile);
            fileOutputstream = CreateFileUtil.newFileOutputStream(tempFile);
            // read on a non-empty buffer returns -1 at end, so testing >= 0 loops the same way as
            // testing != -1.
            while ((count = inputstream.read(buffer)) >= 0) {
                fileOutputstream.write(buffer, 0, count);
            }
            // The loop only exits at end of stream, so this extra read returns -1 and sets
            // isSuccess.
            if ((count = inputstream.read(buffer)) == -1) {
                isSuccess = true;
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "copyFileStream Exception");
            throw new SingleFileCopyException(srcFile.getName(), "", e.getCause());
        } catch (Error e) {
            FilesLogger.i(TAG, "Error:" + e);
            throw new SingleFileCopyException(srcFile.getName(), "", e.getCause());
        } finally {
            FilesLogger.i(TAG, "After throw exception procFinally4 thread/IO/File");
            procFinally4CloseIO(inputstream, fileOutputstream);
            procFinally4File(isSuccess, destFile, tempFile);
        }
        return isSuccess && !tempFile.exists();
    }

    private void procFinally4File(boolean isSuccess, File destFile, File tempFile) {
        // Only on success is the .tmp file renamed onto destFile and stamped with the current
        // time. On failure the .tmp file is removed. A failed rename keeps the .tmp file, so the
        // copy counts as failed.
        if (!isSuccess) {
            if (tempFile.exists()) {
                CommonFileHelper.deleteFile(tempFile);
            }
        }
        if (isSuccess) {
            if (!tempFile.renameTo(destFile)) {
                FilesLogger.e(TAG, "copyFileStream rename fail");
                return;
            }
            // The copy receives the current time as its modification time. A failed stamp is only
            // logged.
            if (!destFile.setLastModified(System.currentTimeMillis())) {
                FilesLogger.i(TAG, "setLastModified success!");
            }
            if (tempFile.exists()) {
                CommonFileHelper.deleteFile(tempFile);
            }
        }
    }

    /**
     * Each stream is closed in its own try, so a failure closing the input does not leave the
     * output open.
     */
    private void procFinally4CloseIO(InputStream inputstream, OutputStream fileOutputstream) {
        if (inputstream != null) {
            try {
                inputstream.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "Close In IO exception");
            }
        }
        if (fileOutputstream != null) {
            try {
                fileOutputstream.close();
            } catch (Exception e) {
                FilesLogger.e(TAG, "Close Out IO exception");
            }
        }
    }

    /**
     * Maps copySingleFile to loop codes: false skips the file with CONTINUE, an unexpected
     * exception ends the batch with BREAK, and success counts it with NORMAL.
     */
    private int procDestFileNotExist(File srcFile, File destFile, final String name, String destFilePath, long
            fileLength, int index, int sumFile) {
        int ret = NORMAL;
        try {
            if (!copySingleFile(srcFile, destFile, name, destFilePath, fileLength, index, sumFile)) {
                ret = CONTINUE;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "procDestFileNotExist Exception");
            ret = BREAK;
        }
        return ret;
    }

    /**
     * Handles a name collision. Only a file meeting an existing directory of the same name is
     * retried, under the name HiDiskCommonUtil.renameFile returns and after the length check.
     * Every other case is skipped.
     */
    private int procNotSameFolder(int index, File srcFile, File destFile) {
        int ret = NORMAL;
        if (srcFile.isFile() && destFile.isDirectory()) {
            File tmpDestFile = HiDiskCommonUtil.renameFile(destFile);
            if (ensureFileNameLength(tmpDestFile)) {
                destFile = tmpDestFile;
                ret = procCopySingleFile(index, srcFile, destFile);
            } else {
                ret = CONTINUE;
            }
        } else {
            ret = CONTINUE;
        }
        return ret;
    }

    /**
     * Any exception from the copy ends the whole batch through procPasterErr. A false result only
     * skips this file.
     */
    private int procCopySingleFile(int index, File srcFile, File destFile) {
        boolean bOk = false;
        try {
            bOk = copySingleFile(srcFile, destFile);
        } catch (Exception e) {
            FilesLogger.e(TAG, "procCopySingleFile exception");
            return procPasterErr(index, e);
        }
        if (!bOk) {
            return CONTINUE;
        } else {
            return NORMAL;
        }
    }

    /**
     * Only DestFileException carries a path. Other exceptions give an empty string.
     */
    private String getErrorFilePath(Exception e) {
        if (e instanceof DestFileException) {
            return ((DestFileException) e).getErrorFilePath();
        }
        return "";
    }

    /**
     * Returns BREAK whatever the exception type. The type only decides what is logged.
     */
    private int procPasterErr(int index, Exception e) {
        if (e instanceof DestFileException) {
            String filePath = getErrorFilePath(e);
            if (filePath != null) {
                FilesLogger.e(TAG, "procPasterErr exception errorFilePath");
            }
        } else if (e instanceof StopOperationException) {
        }
        return BREAK;
    }

    /**
     * The limit is on UTF-8 bytes, not chars: 250 ASCII chars pass, while 84 three-byte CJK chars
     * make 252 bytes and fail. A rejected name sends HINT_FILE_NAME_TOO_LONG with its first 10
     * chars and an ellipsis when a handler and context exist. It returns false either way.
     */
    private boolean ensureFileNameLength(File destFile) {
        int fileByteLength = 0;
        try {
            fileByteLength = destFile.getName().getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            FilesLogger.e(TAG, "ensureFileNameLength srcFile getName getBytes exception.");
        }

        final int WINDOWS_MAX_FILE_NAME_LENGTH = 250;
        if (fileByteLength > WINDOWS_MAX_FILE_NAME_LENGTH) {
            if (mPasteHandler != null && mContext != null) {
                int bufferLength = 10;
                // Each Java char encodes to at most 3 UTF-8 bytes. More than 250 bytes therefore
                // means at least 84 chars, so this substring stays in range.
                String shortFileName = destFile.getName().substring(0, bufferLength);
                String tips;
                // An existing directory gets the folder wording. Anything else, including a path
                // not yet created, gets the file wording.
                if (destFile.exists() && destFile.isDirectory()) {
                    tips = MessageFormat.format(mContext.getString(R.string.copy_folder_name_too_long),
                            shortFileName + "\u2026");
                } else {
                    tips = MessageFormat.format(mContext.getString(R.string.copy_file_name_too_long),
                            shortFileName + "\u2026");
                }

                Message msg = mPasteHandler.obtainMessage(HINT_FILE_NAME_TOO_LONG, tips);
                mPasteHandler.sendMessage(msg);
            }
            return false;
        }

        return true;
    }

    /**
     * Runs only for a local move out of another folder. If deleting the source fails and its
     * canonical path is a system file, the matching MediaStore row is removed by its DATA path
     * instead. An error there is only logged.
     */
    private void procDelSrcAndSystemFile(File srcFile, boolean isCurrentFolder) {
        if (!isCurrentFolder && !isPcCastMode && (!isExternalDrag || isCastModeDrag)) {
            if (!CommonFileHelper.deleteFile(srcFile)) {
                if (CommonFusionField.isSystemFile(FilePathUtil.getCanonicalPath(srcFile))) {
                    try {
                        mcontentResolver.delete(fileUri, MediaStore.Files.FileColumns.DATA + " = ?",
                                new String[] {FilePathUtil.getCanonicalPath(srcFile)});
                    } catch (Exception e) {
                        FilesLogger.e(TAG, " procDelSrcAndSystemFile SystemFileDelete Exception");
                    }
                }
            }
        }
    }

    /**
     * Final step of the FileCache path, called from pasteDropData's finally. The media scan and
     * result messages need either a label carrying a marker or the progress-dialog mode, and a
     * null label skips them. The scan runs before mContext is nulled, because it uses mContext.
     */
    private void workAfterPaste(int successPasteNum) {
        if (label != null && (label.contains(DROP_DATA_PAST_END) || label.contains(DROP_DATA_PAST_CANCLE)
                || (isPcCastMode || isExternalDrag && !isCastModeDrag))) {
            MediaScanUtils.notifyMediaScan(mContext, destFolder.getPath());
            sendMessage4Paste(successPasteNum);
        }

        if (mWakeLock != null) {
            mWakeLock.release();
        }
        mContext = null;
        mWakeLock = null;
        fileUri = null;
        mcontentResolver = null;
    }

    /**
     * In the progress-dialog mode, STATE_END goes to mPasteHandler. mHandler then gets
     * PASTE_END_PCCAST with the success count, such as arg1 2 after two successes, or nothing when
     * no file was copied. In local mode mHandler gets PASTE_END regardless of the count.
     */
    private void sendMessage4Paste(int successPasteNum) {
        Message message = Message.obtain();

        if (isPcCastMode || (isExternalDrag && !isCastModeDrag)) {
            if (mPasteHandler != null) {
                FilesLogger.i(TAG, "isPcCastMode mPasteHandler.sendMessage");
                mPasteHandler.obtainMessage(STATE_END).sendToTarget();
            }
            if (successPasteNum == 0) {
                return;
            }
            FilesLogger.i(TAG, "isPcCastMode sendMessage4Paste.sendMessage successPasteNum: " + successPasteNum);
            message.what = PASTE_END_PCCAST;
            message.arg1 = successPasteNum;
        } else {
            message.what = PASTE_END;
        }

        if (mHandler != null) {
            FilesLogger.i(TAG, "mHandler.sendMessage");
            mHandler.sendMessage(message);
        }
    }

    /**
     * Stops every copy loop at its next check and dismisses the URI progress dialog if it is
     * showing.
     */
    public void halt() {
        mRunnable = false;
        if (mPasteProgress != null && mPasteProgress.isShowing()) {
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
    }

    /**
     * Keeps the screen on with a bright wake lock during the copy, released in workAfterPaste. In
     * the progress-dialog mode it clears cancel and sends STATE_BEGIN with the byte total and
     * STATE_FIRST_UPDATE with the file count. It then compares the total with free space at
     * destFolder.
     */
    private void workBeforePaste(ArrayList<FileCache> srcFileList) {
        mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        mWakeLock.acquire();

        if (isPcCastMode || (isExternalDrag && !isCastModeDrag)) {
            setPasteCancel(false);
            totalsize = getTotalSize(this.srcFileList);
            FilesLogger.i(TAG, "pasteDropData workBeforePaste totalsize: " + totalsize + " isPasteCancel: "
                    + isPasteCancel);
            if (!isPasteCancel) {
                mPasteHandler.obtainMessage(STATE_BEGIN, totalsize).sendToTarget();
                mPasteHandler.obtainMessage(STATE_FIRST_UPDATE, srcFileList.size()).sendToTarget();
            }
            String destFilePath = destFolder.getPath();
            // The cancel flag makes pasteDropData stop before the first file is written.
            if (totalsize > CommonFileHelper.getAvailableStorageSpace(destFilePath)) {
                mPasteHandler.sendEmptyMessage(HINT_NO_SPACE);
                mPasteHandler.sendEmptyMessage(STATE_END);
                setPasteCancel(true);
            }
        }
    }

    /**
     * URI counterpart of workBeforePaste, used outside cast mode. It takes the same wake lock and
     * sends the same begin messages, but the count goes out as a Long. Lack of space returns false
     * instead of setting cancel, so run() cleans up without pasting. mPasteHandler must be
     * non-null here.
     */
    private boolean workBeforePasteForPC(List<Uri> list) {
        mWakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        mWakeLock.acquire();
        long size = list.size();
        totalsize = getTotalSize();
        if (!isPasteCancel) {
            mPasteHandler.obtainMessage(STATE_BEGIN, totalsize).sendToTarget();
            mPasteHandler.obtainMessage(STATE_FIRST_UPDATE, size).sendToTarget();
        }
        String destFilePath = destFolder.getPath();
        if (totalsize > CommonFileHelper.getAvailableStorageSpace(destFilePath)) {
            mPasteHandler.sendEmptyMessage(HINT_NO_SPACE);
            mPasteHandler.sendEmptyMessage(STATE_END);

            return false;
        }
        return true;
    }
}
