/*
 * Loads image or video buckets for thumbnails, sorts them and sends them to a Handler, then
 * broadcasts a preload intent. Category 0 selects images and any other value selects videos. Every
 * handler message carries the category in arg1 and the hash of the file's absolute path in arg2,
 * so the receiver can match each result to its request.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.category.CategoryDBHelperByCacheForThumb;
import app.files.ops.FolderSorter;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import broadcast.LocalBroadcastHelper;
import filecache.FolderInfo;

import java.io.File;
import java.util.ArrayList;

public class ScanCategoryByCacheForThumbTask extends AbstractTask {
    public Handler handler;
    public int category;
    public File file;
    public Context context;

    public ScanCategoryByCacheForThumbTask(Context context, Handler handler, int category, File file) {
        super();
        this.handler = handler;
        this.category = category;
        this.file = file;
        this.context = context;
    }

    @Override
    public void getPayload() {
        loadImagesOrVideoForThumb();
    }

    /**
     * Sends what 3 with no payload, tagged with the same category and path hash as the result
     * messages.
     */
    @Override
    public void getSortOrder() {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = this.category;
        message.arg2 = this.file.getAbsoluteFile().hashCode();
        this.handler.sendMessage(message);
    }

    public final void loadImagesOrVideoForThumb() {
        // Without storage permission, a what 7 message with a null obj is sent in place of a
        // result, so the receiver still gets a reply.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this.context)) {
            File absoluteFile = file.getAbsoluteFile();
            Message message = Message.obtain();
            message.what = 7;
            message.obj = null;
            message.arg1 = category;
            message.arg2 = absoluteFile.hashCode();
            handler.sendMessage(message);
            return;
        }
        ArrayList<FolderInfo> folders;
        if (category == 0) {
            folders = CategoryDBHelperByCacheForThumb.getImageBucketsForThumb(context);
        } else {
            folders = CategoryDBHelperByCacheForThumb.getVideoBucketsForThumb(context);
        }
        // A null query result ends the task with only a log entry: no message and no broadcast.
        if (folders == null) {
            FileLog.info("ScanSpecialCategoryByCacheForThumbTask", "loadImagesOrVideo() vaildResult=null");
            return;
        }
        ArrayList<FolderInfo> sortedFolders = FolderSorter.sortFoldersByThumb(folders);
        // A cancelled task, or an empty sorted list, sends neither the result nor the broadcast.
        if (!isCancelled()) {
            if (sortedFolders.isEmpty()) {
                return;
            }
        File absoluteFile = file.getAbsoluteFile();
            Message message = Message.obtain();
            message.what = 7;
            message.obj = sortedFolders;
            message.arg1 = category;
            message.arg2 = absoluteFile.hashCode();
            Bundle bundle = new Bundle();
            bundle.putString("name", catEnumName);
            message.setData(bundle);
        FileLog.info("ScanSpecialCategoryByCacheForThumbTask", "ScanSpecialCategoryByCacheForThumbTask end catEnumName " + catEnumName + " this.hashCode()" + this.hashCode());
            handler.sendMessage(message);
            // Sent only after the result message; the "index" extra carries the category.
            Intent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.preload"));
            intent.putExtra("index", category);
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }
    }
}
