package app.thread2;

import android.os.Handler;
import android.os.Message;

import app.file4.FileHelper;
import app.file4.FileHelper.ApkInfo;
import app.filemodel.LocalFileItem;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

/**
 * Loads the APK icon of a local file item and sends it to the handler
 *
 *
 */
public class ItemLoadTask implements Runnable {
    public LocalFileItem item;

    public Handler handler;

    public int arg;

    /**
     * ItemLoadTask constructor
     *
     * @param item
     *            LocalFileItem
     * @param arg
     *            消息数
     * @param handler
     *            Handler
     */
    public ItemLoadTask(LocalFileItem item, int arg, Handler handler) {
        this.item = item;
        this.handler = handler;
        this.arg = arg;
    }

    @Override
    public void run() {

        //ApkInfo
        ApkInfo apkInfo = FileHelper.getApkInfo3(AppManager.getInstance().getContext(), item.getPath());
        // handler and item must be non-null, as both are used here without checks. The message
        // keeps what at 0, so the receiver tells items apart only by arg1, the value given to the
        // constructor.
        Message message = Message.obtain();
        message.obj = apkInfo.getIcon();
        message.arg1 = arg;
        handler.sendMessage(message);
    }

}
