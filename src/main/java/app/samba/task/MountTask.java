/*
 * Mounts a Samba share as a CIFS mount and reports the outcome to a Handler as message 66. run
 * checks the server first. checkAndMount then reuses an existing non-empty mount, mounts natively
 * through MountManager, or maps the check failure to a mount error code. onMountSuccess records
 * the new mount path on the node. Messages 64 and 65 bracket the work, and the node's readable
 * flag and label change as side effects.
 */
package app.samba.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.log3.FileLog;
import app.scan2.SambaFileManager;
import app.samba.SambaUtil;
import app.share.mount.MountManager;
import file.list.FileNode;
import filecache.FileTreeNode;
import task.queue.QueueTask;

import java.io.File;

/**
 * mount 任务
 */
public class MountTask implements Runnable {
    public Handler handler;
    public FileNode server;
    /**
     * mountFlags and listener are read in run only when withCallback is true.
     */
    public int mountFlags;
    public FileTreeNode listener;
    public boolean withCallback = false;

    public MountTask( Handler handler, FileNode server) {
        this.handler = handler;
        this.server = server;
    }


    /**
     * Returns an empty string when Samba is unsupported, which sends checkAndMount into the
     * native-mount branch. doNativeMount then returns -10 for the same reason.
     */
    public final String getMountPath() {
        if (!SambaUtil.isSambaSupported()) {
            return "";
        }
        return MountManager.getInstance().findMountedKey(server.getParent().getName(), server.getKey());
    }

    public final int checkAndMount(int errCode) {
        if (errCode == 0) {
            FileLog.info("SambaMountRunable","run-checkExist return errnone");
            int  mountRet;
            String mountPath = getMountPath();
            if (TextUtils.isEmpty(mountPath)) {
                mountRet = doNativeMount();
                FileLog.info("SambaMountRunable","run-no mount use native foundation do mount");
                if (mountRet == 0) {
                    mountRet = onMountSuccess(mountRet);
                } else {
                    FileLog.info("SambaMountRunable","run-mount failed");
                    server.setReadable(false);
                    FileLog.info("SambaMountRunable","run-doMountCifs_native Fail:" + mountRet);
                    // A native result of -2 is reported as -10. Other nonzero results pass through
                    // unchanged.
                    if (mountRet == -2) {
                        mountRet = -10;
                    }
                }
            } else {
                File file = new File(mountPath);
                // An existing mount key counts as mounted only when its directory lists at least
                // one entry. An empty or unlistable directory is mounted again.
                if (file.listFiles() != null && file.listFiles().length > 0) {
                    FileLog.info("SambaMountRunable","run-already mounted");
                    mountRet = 0;
                    server.setReadable(true);
                    server.setLabel(mountPath);
                } else {
                    mountRet = doNativeMount();
                    FileLog.info("SambaMountRunable","run-no mount use native foundation do mount");
                    if (mountRet == 0) {
                        mountRet = onMountSuccess(mountRet);
                    } else {
                        FileLog.info("SambaMountRunable","run-mount failed");
                        server.setReadable(false);
                        FileLog.info("SambaMountRunable","run-doMountCifs_native Fail:" + mountRet);
                        if (mountRet == -2) {
                            mountRet = -10;
                        }
                    }
                }
            }
            return mountRet;
        } else {
            FileLog.info("SambaMountRunable","run-getErrCode:" + errCode);
            errCode = mapErrorCode(errCode);
            return errCode;
        }
    }

    public final int onMountSuccess(int mountRet) {
        FileLog.info("SambaMountRunable","run-mount success");
        int  errCode = mountRet;
        server.setReadable(true);
        String mountPath = "";
        if (SambaUtil.isSambaSupported()) {
            mountPath = MountManager.getInstance().getMountedPath();
        }
        server.setLabel(mountPath);
        MountManager.getInstance().setMountPath(mountPath);
        // A zero result with no mounted path becomes -3, and the node is marked unreadable.
        if (TextUtils.isEmpty(server.getLabel())) {
            errCode = -3;
            FileLog.info("SambaMountRunable","run-doMountCifs_native Succerr Error:");
            server.setReadable(false);
        }
        return errCode;
    }

    public final int doNativeMount() {
        if (!SambaUtil.isSambaSupported()) {
            return -10;
        }
        return MountManager.getInstance().mountCifs(server.getParent().getName(), server.getKey(),server.getParent().getUser(), server.getParent().getAddress(), server.getParent().getOrder());
    }

    /**
     * Only nonzero check codes arrive here. -4 and -5 share the result -8, and any unlisted code,
     * such as -3 or a positive value, becomes -11. A result of -2 from this mapping comes from
     * check code -6, not from a native mount.
     */
    public final int mapErrorCode(int errCode) {
        // 将检查结果的错误码映射为挂载结果错误码
        switch (errCode) {
           case -1:
                errCode = -3;
                break;
            case -2:
                errCode = -9;
                break;
            case -4:
            case -5:
                errCode = -8;
                break;
            case -6:
                errCode = -2;
                break;
            default:
                errCode = -11;
                break;
       }
        return errCode;
    }

    @Override
    public void run() {
        if (handler == null || server == null) {
            return;
        }
        FileLog.info("SambaMountRunable","run start");
        // Here message 64 is sent at once rather than delayed, and it is removed once
        // checkAndMount returns.
        handler.sendEmptyMessage(64);
        int errCode = SambaFileManager.checkExistServer(server);
        int mountRet = checkAndMount(errCode);
        handler.removeMessages(64);
        FileLog.info("SambaMountRunable","run-send msg dismiss wait dialog");
        handler.sendEmptyMessage(65);
        QueueTask queueTask = new QueueTask();
        queueTask.setFileCount(mountRet == 0 ? 0:-1);
        queueTask.setSortOrder(mountRet);
        FileLog.info("SambaMountRunable","run-send msg mount_share_folder");
        Message msg = handler.obtainMessage(66);
        msg.arg1 = server.getIndex();
        // With a callback, obj is an array of the QueueTask, the listener and the boxed
        // mountFlags, so receivers must tell the two shapes apart.
        if (withCallback) {
            msg.obj = new Object[]{queueTask, listener, mountFlags};
        } else {
            msg.obj = queueTask;
        }
        handler.sendMessage(msg);
    }
}
