/*
 * Opens a file from a Samba share as a cancellable task, reporting each stage to a Handler. doTask
 * checks that the remote path is reachable. It then either returns the remote FileCache in
 * ACTION_OPEN_SAMBA_FILE (for non-regular files, videos, or a check slower than SAMBA_TIME_OUT) or
 * copies the file into the local cache directory. The copy emits STATE_BEGIN, STATE_MESSAGE,
 * STATE_SIZE and STATE_END, then STATE_OPEN with the local File or STATE_ERROR. doCancel sends
 * STATE_CANCEL, and isCancelled stops the copy loop.
 */
package com.hihonor.honorcloud.samba.logic;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.exception.SingleFileCopyException;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.samba.dynamiclink.SambaConstant;
import com.hihonor.honorcloud.samba.model.response.Response;
import com.hihonor.honorcloud.samba.scan.SambaFileManager;
import com.hihonor.honorcloud.samba.utils.SambaUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Pattern;

public class OpenSambaFileRunable extends AbstractTask {
    private static final String TAG = "OpenSambaFile";

    private Handler mHandler = null;

    private FileCache mFileCache = null;

    private boolean mIsOpenWithMenu = false;

    public OpenSambaFileRunable(Handler handler, FileCache fileCache,
                                boolean isWithMenu) {
        super();
        mHandler = handler;
        mFileCache = fileCache;
        mIsOpenWithMenu = isWithMenu;
    }

    @Override
    protected void doTask() {
        if (mHandler == null || mFileCache == null) {
            FilesLogger.i(TAG, "doTask-handler or filecache is null");
            return;
        }

        // The dialog is cancelled and dismissed right after the check, so it only ever covers the
        // existence check and never the later copy.
        mHandler.sendEmptyMessageDelayed(SambaConstant.SHOW_WAIT_DIALOG,1000);
        long startTime = System.currentTimeMillis();
        int err = SambaFileManager.checkExist(mFileCache.getFilePath());
        mHandler.removeMessages(SambaConstant.SHOW_WAIT_DIALOG);
        mHandler.sendEmptyMessage(SambaConstant.DISMISS_WAIT_DIALOG);
        // A slow check skips the download even when err is ERR_NONE; arg1 carries the elapsed
        // milliseconds, which are above 5000 on this path.
        if ((int) (System.currentTimeMillis() - startTime) > SambaConstant.SAMBA_TIME_OUT) {
            FilesLogger.i(TAG, "doTask-timeout");
            Response response = new Response();
            response.setResult(err == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
                : SambaConstant.FAIL);
            response.setErrCode(err);
            response.setObj(mFileCache);
            Message msg = mHandler
                .obtainMessage(SambaConstant.ACTION_OPEN_SAMBA_FILE);
            msg.arg1 = (int) (System.currentTimeMillis() - startTime);
            msg.arg2 = openType();
            msg.obj = response;
            mHandler.sendMessage(msg);
            return;
        }

        MimeType mimeType = FileMimeTypeUtil.getMimeTypeObject(
            mFileCache.getFile(), mFileCache.isDirectory());
        // Only regular non-video files are copied locally first; videos and anything that is not a
        // regular file go back with their remote path.
        boolean isCacheFile = mFileCache.isFile() && !mimeType.isVideo();
        if (isCacheFile) {
            // 缓存到本地再打开
            downloadFile(err, startTime);
        }
        else {
            // 直接打开
            FilesLogger.i(TAG, "doTask-mimeTypeDefine:" + mimeType);
            Response response = new Response();
            response.setResult(err == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
                : SambaConstant.FAIL);
            response.setErrCode(err);
            response.setObj(mFileCache);
            Message msg = mHandler
                .obtainMessage(SambaConstant.ACTION_OPEN_SAMBA_FILE);
            msg.arg1 = (int) (System.currentTimeMillis() - startTime);
            msg.obj = response;
            msg.arg2 = openType();
            mHandler.sendMessage(msg);
        }
    }

    private int openType() {
        return mIsOpenWithMenu ? SambaConstant.OPEN_WITH_MENU
            : SambaConstant.OPEN_FILE_DIRECT;
    }

    /**
     * With no cache directory it sends ACTION_OPEN_SAMBA_FILE without setting arg2, unlike the
     * other open messages. Otherwise it places an empty .nomedia file in the cache directory,
     * which Android's media scanner takes as a marker to skip that directory. Creation failures
     * are only logged.
     */
    private void createNoMedia(int err, long startTime, String folderPath) {
        if (folderPath == null) {
            FilesLogger.i(TAG, "createNoMedia-SMB cache path null");
            Response response = new Response();
            response.setResult(err == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
                : SambaConstant.FAIL);
            response.setErrCode(err);
            response.setObj(mFileCache);
            Message msg = mHandler
                .obtainMessage(SambaConstant.ACTION_OPEN_SAMBA_FILE);
            msg.arg1 = (int) (System.currentTimeMillis() - startTime);
            msg.obj = response;
            mHandler.sendMessage(msg);
        }
        else {
            File nomediaFile = CreateFileUtil.newFile(folderPath
                + File.separator + ".nomedia");
            if (!nomediaFile.exists()) {
                try {
                    boolean isCreate = nomediaFile.createNewFile();
                    if (!isCreate) {
                        FilesLogger.i(TAG, "createNoMedia-create .nomedia file error!");
                    }
                }
                catch (IOException e) {
                    FilesLogger.e(TAG, "createNoMedia-create .nomedia file error");
                }
            }
        }
    }

    /**
     * Does not re-check err: a failed existence check still proceeds to the copy, and err reaches
     * the receiver only through STATE_ERROR.
     */
    private void downloadFile(int err, long startTime) {
        String folderPath = SambaUtil.getCachePath();
        // Called before the null check so that a missing cache directory is reported by
        // createNoMedia; this method then just returns.
        createNoMedia(err, startTime, folderPath);
        if (folderPath == null) {
            FilesLogger.i(TAG, "downloadFile-folderpath is null");
            return;
        }
        File srcFile = mFileCache.getFile();
        if (srcFile == null || mFileCache.getFilePath() == null) {
            FilesLogger.i(TAG, "downloadFile-srcFile file empty!");
            Message errMsg = mHandler
                .obtainMessage(SambaConstant.STATE_ERROR);
            errMsg.arg1 = err;
            mHandler.sendMessage(errMsg);
            return;
        }

        mHandler.obtainMessage(SambaConstant.STATE_BEGIN, mFileCache.getSize())
            .sendToTarget();
        // The cache directory and the remote path are joined with no separator added, for example
        // /c plus /s/a.pdf gives /c/s/a.pdf. The same remote file therefore always maps to the
        // same local file.
        File localFile = CreateFileUtil.newFile(folderPath
            + mFileCache.getFilePath());

        // Only the length is compared, so an existing cached file of the same size is reopened
        // without copying; STATE_OPEN follows STATE_END after 200 ms.
        long lengthSrc = srcFile.length();
        // 本地已经有对应文件了,直接打开.
        if (localFile.exists() && localFile.length() == lengthSrc) {
            if (!isCancelled()) {
                FilesLogger.i(TAG, "downloadFile-destFile open");
                mHandler.obtainMessage(SambaConstant.STATE_END).sendToTarget();
                Message openMsg = mHandler
                    .obtainMessage(SambaConstant.STATE_OPEN);
                openMsg.arg1 = SambaConstant.SUCCESS;
                openMsg.obj = localFile;
                openMsg.arg2 = openType();
                mHandler.sendMessageDelayed(openMsg, 200);
            }
            FilesLogger.i(TAG, "downloadFile-return");
            return;
        }

        // The copy goes to a temporary name and is renamed to localFile only after a complete
        // copy, so the length check above never sees a partially written localFile from this path.
        File desFile = getTempFile(folderPath);

        boolean copySuccess = false;
        try {
            if (desFile != null) {
                copySuccess = copyFileSream(srcFile, desFile, lengthSrc);
            }
        }
        catch (Exception e) {
            FilesLogger.e(TAG, "downloadFile Open error.");
            // After a copy exception the temp file is deleted and the remote path is checked
            // again, so the reported errCode and arg1 time describe that second check.
            CommonFileHelper.deleteFile(desFile);

            long starttime = System.currentTimeMillis();
            int errCode = SambaFileManager.checkExist(mFileCache.getFilePath());
            Response response = new Response();
            response.setResult(errCode == SambaConstant.ErrCode.ERR_NONE ? SambaConstant.SUCCESS
                : SambaConstant.FAIL);
            response.setErrCode(errCode);
            response.setObj(mFileCache);
            Message msg = mHandler
                .obtainMessage(SambaConstant.ACTION_OPEN_SAMBA_FILE);
            msg.arg1 = (int) (System.currentTimeMillis() - starttime);
            msg.obj = response;
            msg.arg2 = openType();
            mHandler.sendMessage(msg);
            return;
        }
        finally {
            // Runs on every path, including after the catch block's message, and always before the
            // STATE_OPEN or STATE_ERROR below.
            mHandler.obtainMessage(SambaConstant.STATE_END).sendToTarget();
        }
        if (!isCancelled()) {
            if (copySuccess && desFile != null) {
                // A failed rename is only logged; STATE_OPEN is still sent, pointing at localFile.
                boolean success = desFile.renameTo(localFile);
                if (!success) {
                    FilesLogger.i(TAG, "downloadFile-renameTo Fail!");
                }
                Message openMsg = mHandler
                    .obtainMessage(SambaConstant.STATE_OPEN);
                openMsg.arg1 = SambaConstant.SUCCESS;
                openMsg.obj = localFile;
                openMsg.arg2 = openType();
                mHandler.sendMessageDelayed(openMsg, 200);
            }
            else {
                FilesLogger.i(TAG, "downloadFile-SambaConstant.STATE_ERROR");
                Message errMsg = mHandler
                    .obtainMessage(SambaConstant.STATE_ERROR);
                errMsg.arg1 = err;
                mHandler.sendMessage(errMsg);
            }
        }
    }

    /**
     * Builds the temp path and shortens long names. A 300-character name keeps characters 0 to 199
     * plus the last 49, giving 249 characters before .tmp. A name under 251 characters but at
     * least 251 bytes in the default charset loses the five characters that start 10 from the end,
     * so 100 characters become 95. Otherwise the temp file is the full local path plus .tmp, a
     * name of at most 254 bytes.
     */
    private File getTempFile(String folderPath) {
        String tempName = mFileCache.getFileName();
        // Pattern.quote makes regex characters in the name match literally. parts[0] is the path
        // text before the first occurrence of the name.
        String[] parts = mFileCache.getFilePath().split(Pattern.quote(tempName));
        String path = parts[0];
        FilesLogger.i(TAG, "getTempFile- length:" + tempName.getBytes(
            Charset.defaultCharset()).length);
        if (tempName.length() >= 251) {
            return BaseCommonUtil.createFile(folderPath + path
                + File.separator
                + tempName.substring(0, 200)
                + tempName.substring(tempName.length() - 49) + ".tmp");
        }
        else if (tempName.getBytes(Charset.defaultCharset()).length >= 251) {
            return BaseCommonUtil.createFile(folderPath + path
                + File.separator
                + tempName.substring(0, tempName.length() - 10)
                + tempName.substring(tempName.length() - 5) + ".tmp");
        }
        else {
            return BaseCommonUtil.createFile(folderPath
                + mFileCache.getFilePath() + ".tmp");
        }
    }

    /**
     * 使用Stream拷贝文件，拷贝完整且未取消时返回true。
     *
     * @throws SingleFileCopyException
     */
    private boolean copyFileSream(File src, File dst, long sizeTotal)
            throws SingleFileCopyException {
        boolean result = false;
        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] buffer;
        long sizeRemain = 0;
        // Buffer size follows the total length: over 50 MiB uses 1 MiB, under 1 MiB uses 48 KiB,
        // and anything between uses 256 KiB. A 10 MiB file is therefore read in about 40 chunks of
        // 256 KiB.
        if (sizeTotal > 50 * 1024 * 1024) {
            buffer = new byte[1024 * 1024];
        }
        else if (sizeTotal < 1024 * 1024) {
            buffer = new byte[48 * 1024];
        }
        else {
            buffer = new byte[256 * 1024];
        }
        int size = 0;
        try {
            final String filePath = FilePathUtil.getCanonicalPath(src);
            String path = SambaPathManager.getInstatnce().getDetailPath(filePath);
            mHandler.obtainMessage(SambaConstant.STATE_MESSAGE, path).sendToTarget();
            in = CreateFileUtil.newFileInputStream(src);
            out = CreateFileUtil.newFileOutputStream(dst);
            boolean isInterrupted = false;
            while (!isCancelled() && (size = in.read(buffer)) >= 0) {
                out.write(buffer, 0, size);

                sizeRemain += size;
                // sizeRemain is the running total of bytes copied, not bytes left, so successive
                // STATE_SIZE messages carry 256 KiB, 512 KiB and so on.
                mHandler.obtainMessage(SambaConstant.STATE_SIZE, sizeRemain)
                    .sendToTarget();
                if (isCancelled()) {
                    isInterrupted = true;
                    break;
                }
            }
            // The extra read confirms end of stream: if cancellation stopped the loop at its
            // condition before the data ran out, that read returns data and result is false.
            result = !isInterrupted && in.read(buffer) == -1;
        }
        catch (Exception ex) {
            FilesLogger.e(TAG, "copyFileSream error.");
            result = false;
            // Both Exception and Error are wrapped in SingleFileCopyException with the source
            // name; downloadFile catches it and deletes the temp file.
            throw new SingleFileCopyException(src.getName(), ex.toString(),
                ex.getCause());
        }
        catch (Error ex) {
            FilesLogger.e(TAG, "copyFileSream error");
            result = false;
            throw new SingleFileCopyException(src.getName(), ex.toString(),
                ex.getCause());
        }
        finally {
            // The streams are closed on another thread through SambaUtil.executeThread.
            // SambaPasteResultRunable gets result as it stands at this point, which is false after
            // any exception. The buffer is zeroed before it is released.
            SambaUtil.executeThread(new SambaCloseRunable(in,out));
            SambaUtil.executeThread(new SambaPasteResultRunable(result, src, dst));
            Arrays.fill(buffer, (byte) 0);
        }
        return result;
    }

    @Override
    protected void doCancel() {
        mHandler.obtainMessage(SambaConstant.STATE_CANCEL).sendToTarget();
    }

}
