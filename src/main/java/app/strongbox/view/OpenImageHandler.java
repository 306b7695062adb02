/*
 * Handler that, for message what 0, passes the stored box file item and path to the callback when
 * one is set. Any other what value starts a new thread that recursively deletes the file or folder
 * at path. The implicit no-argument Handler constructor binds it to the Looper of the creating
 * thread, so messages are handled there.
 */
package app.strongbox.view;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;

import java.io.File;

import app.file3.CommonFileHelper;
import app.filemodel.BoxFileInfo;

public class OpenImageHandler extends Handler {
    public BoxFileInfo item;
    public String path;
    public IStrongBoxAsynchronousCallBack strongBoxAsynchronousCallBack;

    public OpenImageHandler(BoxFileInfo item, String path, IStrongBoxAsynchronousCallBack callBack) {
        this.item = item;
        this.path = path;
        this.strongBoxAsynchronousCallBack = callBack;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            IStrongBoxAsynchronousCallBack callBack = this.strongBoxAsynchronousCallBack;
            if (callBack != null) {
                callBack.onOpenFileImage(this.item, this.path);
                return;
            }
            return;
        }
        new Thread("OpenBoxStrongImagesHandler-Thread") {
            @Override
            public void run() {
                super.run();
                CommonFileHelper.deleteRecursively(new File(OpenImageHandler.this.path));
            }
        }.start();
    }
}
