/*
 * Calls a public static method by class and method name through reflection, and copies a cloud
 * file's transfer state into a matching list entry.
 */
package app.cloud.util;

import android.util.Log;

import com.huawei.secure.android.common.util.LogsUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import upload.CloudFile;
import app.cloudfile.FileModel;

public class ReflectUtil {
    private static final String TAG = "ReflectUtil";

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramsType, Object... params) {
        try {
            // getMethod finds only public methods whose parameter types match paramsType exactly.
            Method targetMethod = Class.forName(className).getMethod(methodName, paramsType);
            Object reflect = targetMethod.invoke(null, params);
            Log.i(TAG, "invokeStaticMethod reflect: " + reflect);
            return reflect;
        } catch (Exception errorInfo) {
            LogsUtil.e(TAG, "invokeStaticMethod error: " + errorInfo.toString());
            return null;
        }
    }

    // Copies the transfer state of the cloud file onto the first list entry with the same file id.
    public static void syncDownloadStatus(CloudFile invoker, ArrayList<FileModel> dataList) {
        if (invoker == null) {
            return;
        }
        String tempFileId = invoker.fileId;
        Iterator<FileModel> it = dataList.iterator();
        FileModel fileModel;
        do {
            if (!it.hasNext()) {
                return;
            }
            fileModel = it.next();
        } while (fileModel.getFileId() == null || !fileModel.getFileId().equals(tempFileId));
        fileModel.setUploadDownLoadStatus(invoker.getStatus());
        fileModel.setUploadOrDownloadLen(invoker.getDownloadedLength());
        // Status 2 also marks the entry downloaded and stores the save path as its cache path.
        if (invoker.getStatus() == 2) {
            fileModel.setDownloaded(true);
            fileModel.setCachePath(invoker.savePath);
        }
    }
}
