/*
 * Loads the app icon of an APK file inside the box on a worker thread and posts it to a Handler.
 * obj holds the icon and arg1 the list position given to the constructor, so the receiver can
 * match the icon to its row.
 */
package com.hihonor.honorcloud.presenter.strongbox.thread;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;

public class BoxApkThumbnailThread implements Runnable {
    private Handler mHandler;

    private BoxLocalFileItem mFileItem;

    private int mPosition;

    public BoxApkThumbnailThread(BoxLocalFileItem item, int position, Handler handler) {
        mFileItem = item;
        mHandler = handler;
        mPosition = position;
    }

    @Override
    public void run() {
        FileHelperUtil.AppInfo appInfo = FileHelperUtil.getApkInfo(
                AppManager.getInstance().getApplicationContext(), mFileItem.getFilePath());
        // Message.obtain() leaves what at 0, so the handler can tell these messages apart only by
        // arg1 and obj.
        Message message = Message.obtain();
        message.obj = appInfo.getAppIcon();
        message.arg1 = mPosition;
        mHandler.sendMessage(message);
    }
}
