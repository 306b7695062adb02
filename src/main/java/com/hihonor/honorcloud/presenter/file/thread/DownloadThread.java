/*
 * Turns a selection of cloud file models into local files and hands them on. Cloud directories and
 * already downloaded items are filtered out, and the rest form the download list. The resulting
 * paths go to a caller's handler, a file viewer or the system share sheet. Failures and
 * cancellation go to the inherited pasteHandler with code 24, and long target names are rejected
 * by ensureFileNameLength. Every run that passes isRunnable ends in workAfterPaste, which
 * decrements the parent's instance count, drops the context and clears state.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.base.share.ShareHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 云部分下载模块线程类
 */
public class DownloadThread extends PasteThread {
    private static final String TAG = "DownloadThread";
    /**
     * 打开的文件是否是网盘文件夹的索引
     *
     */
    private static final int NETDISKDIR = 1;

    private static final long WAIT_MOBILE_SLEEP_MS = 500L;

    private static int SUCCESS = 0;

    private static int ERROR = 1;

    /**
     * Filled by procFileList from fileList; run reads only its size.
     */
    private ArrayList<FileModel> needDownloadFileList =
        new ArrayList<FileModel>();


    /**
     * A nonzero count makes run report download failure, except when the op code is 5.
     */
    private int errorCount = 0;

    private Context mContext;

    /** 用户选择使用的网络状态. */
    private int mobileUse = 1;

    /** 记住网络选择框选择.*/
    private boolean isSetMobileNet = false;

    /**
     * Local paths collected after download; element 0 is what goes to fileDownloadHandler or is
     * opened, while sharing uses every entry.
     */
    private ArrayList<String> downloadPathList;

    private ShareHandler mShareHandler;
    private FileListFragment mFragment;

    /** 下载完成后接收文件路径的Handler. */
    private Handler fileDownloadHandler;

    private ArrayList<FileModel> fileList;

    private boolean mIsShowCancel;

    private int mOpType;

    /**
     * 是否显示使用类型时的下载取消页面
     */
    private boolean mOpenTypeDialogDisplayCancel = false;

    /**
     *显示本地%空间满时的toast资源
     */
    private LocalCustomToast localDiskToast = new LocalCustomToast();

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param mIsUsingRecycledFile 传给父类的标志
     * @param progressHandler progressHandler
     * @param fileDownloadHandler fileDownloadHandler
     * @param fileResource 用户文件源
     * @param condition 同步锁条件
     * @param progress 进度条记录
     * @param pasteFileCacheList 需要粘贴的文件列表
     * @param opCode 操作码，标明操作的类型
     * @param frag 父Fragment
     * @param isShowCancel 是否显示取消按钮
     * @param openTypeDialogDisplayCancel 是否显示使用类型时的下载取消页面
     */
    public DownloadThread(Context context, boolean mIsUsingRecycledFile,
                          Handler progressHandler, Handler fileDownloadHandler, User.UserFileResource fileResource,
                          ConditionVariable condition, DialogWithProgress progress,
                          ArrayList<FileModel> pasteFileCacheList, final int opCode,
                          FileListFragment frag, boolean isShowCancel, boolean openTypeDialogDisplayCancel) {
        // Passes NETDISKDIR (1) as the parent's source index.
        super(mIsUsingRecycledFile, progressHandler, fileResource, NETDISKDIR);
        mCondition = condition;
        mContext = context;

        mIsShowCancel = isShowCancel;
        mPasteProgress = progress;
        fileList = pasteFileCacheList;
        mOpType = opCode;
        mFragment = frag;
        this.fileDownloadHandler = fileDownloadHandler;
        this.mOpenTypeDialogDisplayCancel = openTypeDialogDisplayCancel;
        // Clears the shared cancel flag so a cancel from an earlier download does not end this
        // one; run checks the flag after the download step.
        HiDiskCommonUtil.setCloudOtherDownloadCancel(false);
    }

    /**
     * 线程执行主体
     */
    @Override
    @SuppressLint("InflateParams")
    public void run() {
        // Returns before the try block, so a refused run skips workAfterPaste as well.
        if (!isRunnable()) {
            FilesLogger.i(TAG, "is not runnable");
            return;
        }
        try {
            isNotNeedNotify = false;
            sucFileNum = 0;
            procFileList(fileList, needDownloadFileList);
            FilesLogger.i(TAG, "download file begin");
            if (needDownloadFileList.size() > 0) {
                doDownload();
                // Processing continues only if mobileUse is 2, or is 0 after the choice was
                // remembered; e.g. with mobileUse 1, run returns here and only the finally block
                // still runs.
                boolean isReturn = true;
                if (mobileUse == 2) {
                    isReturn = false;
                } else if (isSetMobileNet) {
                    if (mobileUse == 0) {
                        isReturn = false;
                    }
                }
                if (isReturn) {
                    return;
                }
                // Sends code 2, then code 20 after 400 ms, to the parent handler before the
                // results are checked.
                pasteHandler.sendEmptyMessage(2);
                pasteHandler.sendEmptyMessageDelayed(20, 400L);
            }
            if (errorCount > 0 && mOpType != 5) {
                pasteHandler.obtainMessage(24,
                    mContext.getString(R.string.download_fail)).sendToTarget();
                return;
            }
            // A set cancel flag reports the archive-cancel text instead of delivering any paths.
            if (HiDiskCommonUtil.isCloudOtherDownloadCancel()) {
                pasteHandler.obtainMessage(24,
                        mContext.getString(R.string.archive_cancel)).sendToTarget();
                return;
            }
            // An empty path list counts as failure and is reported with the operate-failed text.
            downloadPathList = addDownloadedFilePath(fileList);
            if (!downloadPathList.isEmpty()) {
                // With a caller handler, only the first path is delivered, as code 2.
                if (null != fileDownloadHandler) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = downloadPathList.get(0);
                    fileDownloadHandler.sendMessage(message);
                } else {
                    // The ShareHandler is created on this worker thread, so a Looper is prepared
                    // first if the thread has none.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    mShareHandler = new ShareHandler(mFragment);
                    // Op code 4 opens the first downloaded file; any other code shares all paths.
                    if (mOpType == 4) {
                        openType2DalneTiaFile();
                    } else {
                        doMultiShare();
                    }
                }
            } else {
                pasteHandler.obtainMessage(24,
                    mContext.getString(R.string.operate_failed)).sendToTarget();
            }
        } catch (Exception e) {
            // Exceptions are only logged; the finally block still releases state.
            FilesLogger.e(TAG, "NetDiskDownloadThread Exception.");
        } finally {
            workAfterPaste();
        }
    }

    private void doDownload() {

    }

    /**
     * 文件打开
     */
    private void openType2DalneTiaFile() {
        final Activity act = mFragment.getActivity();

        // Gives up silently if the fragment has no activity or it is finishing, since the viewer
        // needs a live activity.
        if (act == null || act.isFinishing()) {
            return;
        }

        final File localFile = CreateFileUtil.newFile(downloadPathList.get(0));

        // 完成后打开文件
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // MIME resolution and the viewer call run on the UI thread through runOnUiThread.
                MimeType mimeType = FileMimeTypeUtil.getCloudFileMimeType(
                        FilePathUtil.getCanonicalPath(localFile), false);

                // Video, image and document files, or any file when the cancel-page flag is set,
                // open with mode 2 and a final true; all others use mode 1 and false.
                if (mimeType.isVideo() || mimeType.isImage()
                        || mimeType.isDoc() || mOpenTypeDialogDisplayCancel) {
                    DRMUtil.getDrmManagerAdapter().viewSelectedSingleFile(act, localFile, null, localDiskToast,
                            2, true, true);
                } else {
                    DRMUtil.getDrmManagerAdapter().viewSelectedSingleFile(act, localFile, null, localDiskToast,
                            1, true, false);
                }
            }
        });
    }

    @Override
    public void workAfterPaste() {
        // Called from run's finally block; mContext is null afterwards.
        decreaseInstanceCount();
        mContext = null;
        clear();
    }

    private ArrayList<String> addDownloadedFilePath(ArrayList<FileModel> files) {

        ArrayList<String> resultPathList = new ArrayList<String>();
        return resultPathList;
    }

    /**
     * 判断文件列表，放入合适的下载队列
     *
     * @param seledFileList 源文件列表
     * @param processFileList 需要展示的文件 列表
     */
    private void procFileList(ArrayList<FileModel> seledFileList,
                              ArrayList<FileModel> processFileList) {
        // Skips cloud directories and already downloaded models; the rest keep their order.
        for (FileModel cacheItem : seledFileList) {
            if (cacheItem.isCloudDirectory()) {
                continue;
            }
            if (cacheItem.isDownloaded()) {
                continue;
            }
            processFileList.add(cacheItem);
        }
    }

    @Override
    public boolean ensureFileNameLength(File destFile, boolean isMove) {
        // Length is measured in UTF-8 bytes, not characters: a name of 100 Chinese characters is
        // 300 bytes and is rejected, while 200 ASCII characters pass.
        if (destFile.getName().getBytes(StandardCharsets.UTF_8).length > 250L) {

            String strToast;
            if (isMove) {
                // The toast text depends on move versus copy and on whether the target already
                // exists as a folder.
                strToast = mContext.getString(destFile.exists() && destFile.isDirectory()
                        ? R.string.move_folder_name_too_long : R.string.move_file_name_too_long);
            } else {
                strToast = mContext.getString(destFile.exists() && destFile.isDirectory()
                        ? R.string.copy_folder_name_too_long : R.string.copy_file_name_too_long);
            }

            //如果文件名太长，则停止下次下载
            String temp = destFile.getName().substring(0,10) + "\u2026";
            // The toast shows the first 10 characters plus an ellipsis and reaches pasteHandler as
            // code 8; returning false rejects the name.
            strToast = MessageFormat.format(strToast,temp);
            Message msg = pasteHandler.obtainMessage(
                    8, strToast);
            pasteHandler.sendMessage(msg);
            return false;
        }
        return true;
    }
    /**
     * 启动多选分享
     */
    private void doMultiShare() {
        // Needs both a context and a ShareHandler; if either is missing, sharing ends silently.
        if (mContext == null) {
            return;
        }
        if (mShareHandler == null) {
            return;
        }

        Intent intent = new Intent();
        // Receivers get read and write grants on the shared URIs.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        List<Uri> uris = new ArrayList<Uri>();
        HashSet<String> set = new HashSet<String>();
        for (String filePath : downloadPathList) {

            File file = new File(filePath);

            // At the first missing file, a 1216 message carrying that file goes to the share
            // handler and the loop stops, but files gathered before it are still shared.
            if (!file.exists()) {

                // 路径为空的提示
                Message msg = mShareHandler.obtainMessage();
                msg.what = 1216;
                msg.obj = file;
                mShareHandler.sendMessage(msg);
                break;
            }

            // addList fills the URI list and the set of types used below for the intent type.
            HiDiskCommonUtil.addList(file, uris, set);
        }
        // 设置分享文件的类型
        if (set.size() == 1) {
            // A single type is used as is; several types are merged by getIntentType.
            intent.setType((set.toArray())[0].toString());
        } else {
            intent.setType(HiDiskCommonUtil.getIntentType(set));
        }
        // One URI uses ACTION_SEND and several use ACTION_SEND_MULTIPLE; with none, no action is
        // set before the share list is shown.
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else if (uris.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) uris);
        }

        // 动态匹配调用系统分享智能分享
        CommonUtil.showShareList(intent, mFragment.getActivity());
    }
}
