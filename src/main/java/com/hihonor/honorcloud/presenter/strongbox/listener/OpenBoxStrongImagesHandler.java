/*
 * Receives the result code posted by a strongbox image decryption. A code of 0 hands the file info
 * and the output path to the callback; any other code deletes the output file on a separate
 * thread, so the file deletion stays off this handler's thread.
 */
package com.hihonor.honorcloud.presenter.strongbox.listener;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import app.filemodel.BoxFileInfo;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;

import java.io.File;

/**
 * 打开文件(图片) handler
 */
public class OpenBoxStrongImagesHandler extends Handler {
    private IStrongBoxAsynchronousCallBack mCallBack;

    private BoxFileInfo mBoxFileInfo;

    private String mFilePath;

    public OpenBoxStrongImagesHandler(BoxFileInfo info, String path, IStrongBoxAsynchronousCallBack callBack) {
        this.mBoxFileInfo = info;
        this.mFilePath = path;
        this.mCallBack = callBack;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            if (null != mCallBack) {
                mCallBack.onOpenFileImage(mBoxFileInfo, mFilePath);
            }
        } else {
            // 解密失败时删除输出文件
            new Thread("OpenBoxStrongImagesHandler-Thread") {
                @Override
                public void run() {
                    super.run();
                    CommonFileHelper.deleteFile(new File(mFilePath));
                }
            }.start();
        }
    }
}
