/*
 * Builds a share Intent for a list of file paths on a background thread and hands it to the
 * caller's handler as message 1212. Existing files are turned into URIs and MIME types through
 * HiDiskCommonUtil.addList. The first missing file is reported as message 1216, carrying its File,
 * and stops the scan.
 */
package com.hihonor.honorcloud.common.presenter.logic.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareThread extends Thread {
    private static final String TAG = "ShareThread";

    private Context mContext;

    private Handler mShareHandler;

    private ArrayList<String> mSelectedFileList;

    public ShareThread(Context context, Handler shareHandler, ArrayList<String> fileList) {
        this.mContext = context;
        this.mShareHandler = shareHandler;
        this.mSelectedFileList = new ArrayList<String>();
        // Copies the caller's list so later changes to it do not affect the share; fileList must
        // not be null.
        this.mSelectedFileList.addAll(fileList);
    }

    @Override
    public void run() {
        super.run();
        doMultiShare();
    }

    private void doMultiShare() {
        // Without a context or a handler, nothing is sent at all.
        if ((mContext == null) || (mShareHandler == null)) {
            return;
        }

        Intent sendIntent = new Intent();
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        List<Uri> shareFileUriList = new ArrayList<Uri>();
        HashSet<String> shareFileType = new HashSet<String>();
        for (String item : mSelectedFileList) {
            File sendFile = new File(item);
            if (sendFile.exists()) {
                HiDiskCommonUtil.addList(sendFile, shareFileUriList, shareFileType);
            } else {
                // 原文件不存在时通知处理方
                Message msg = mShareHandler.obtainMessage();
                msg.what = 1216;
                msg.obj = sendFile;
                mShareHandler.sendMessage(msg);
                // Files after the missing one are skipped, but the intent is still built and sent
                // with the ones already collected.
                break;
            }
        }

        // A single distinct type is used as it is, and several types are merged by getIntentType;
        // with no files the set is empty and getIntentType decides.
        if (shareFileType.size() == 1) {
            sendIntent.setType(shareFileType.toArray()[0].toString());
        } else {
            sendIntent.setType(HiDiskCommonUtil.getIntentType(shareFileType));
        }

        int shareFileSize = shareFileUriList.size();
        FilesLogger.i(TAG, "doMultiShare shareFileSize: " + shareFileSize);
        if (shareFileSize == 1) {
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, shareFileUriList.get(0));
        } else if (shareFileSize > 1) {
            sendIntent.setType("*/*");
            sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // The list was created as an ArrayList, so this cast holds.
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                (ArrayList<? extends Parcelable>) shareFileUriList);
        }

        Message msg = mShareHandler.obtainMessage();
        msg.what = 1212;
        msg.obj = sendIntent;
        mShareHandler.sendMessage(msg);
    }
}
