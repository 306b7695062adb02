/*
 * Loads image buckets (index 0) or video buckets (any other index) through the thumbnail cache
 * helper and sorts them with ImageBucketUtils. It posts them to a Handler as one message with the
 * category index in arg1 and the absolute folder's hashCode in arg2. It then sends a local preload
 * broadcast carrying the index. A missing storage permission posts the same what code with a null
 * object, and cancellation posts what 3.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelperByCacheForThumb;
import com.hihonor.honorcloud.presenter.file.util.ImageBucketUtils;

import java.io.File;
import java.util.ArrayList;

public class ScanSpecialCategoryByCacheForThumbTask extends AbstractTask {

    private static final String TAG = "ScanSpecialCategoryByCacheForThumbTask";

    private Handler mHandler;

    protected int mCategoryTypeIndex;

    private File mCurrFolder;

    private Context mContext;

    public ScanSpecialCategoryByCacheForThumbTask(Context context, Handler handler, int index, File currFolder) {
        mHandler = handler;
        mCategoryTypeIndex = index;
        mCurrFolder = currFolder;
        mContext = context;
    }

    @Override
    protected void doTask() {
        loadImagesOrVideo();
    }

    /**
     * Sends a null object with the same index and folder hash as the result message.
     */
    @Override
    protected void doCancel() {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = mCategoryTypeIndex;
        msg.arg2 = mCurrFolder.getAbsoluteFile().hashCode();
        mHandler.sendMessage(msg);
    }

    private void loadImagesOrVideo() {
        // Without storage permission no query runs; a message with a null obj is still posted for
        // this index and folder.
        if (!PermissionManager.getAuth().hasStoragePermission(mContext)) {
            File curFolder = mCurrFolder.getAbsoluteFile();
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = null;
            msg.arg1 = mCategoryTypeIndex;
            msg.arg2 = curFolder.hashCode();
            mHandler.sendMessage(msg);
            return;
        }

        ArrayList<BucketItem> vaildResult;
        if (mCategoryTypeIndex == 0) {
            vaildResult = CategoryDBHelperByCacheForThumb.getImageBuckets(mContext);
        } else {
            vaildResult = CategoryDBHelperByCacheForThumb.getVideoBuckets(mContext);
        }

        // A null result ends the task without any message.
        if (vaildResult == null) {
            FilesLogger.i(TAG, "loadImagesOrVideo() vaildResult=null");
            return;
        }
        vaildResult = ImageBucketUtils.sort(vaildResult);
        // Cancellation is checked only after the query and sort; an empty list also sends nothing.
        if (isCancelled()) {
            return;
        }
        if (vaildResult.isEmpty()) {
            return;
        }
        File curFolder = mCurrFolder.getAbsoluteFile();
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = vaildResult;
        msg.arg1 = mCategoryTypeIndex;
        msg.arg2 = curFolder.hashCode();
        Bundle bundle = new Bundle();
        bundle.putString("name", catEnumName);
        msg.setData(bundle);
        FilesLogger.i(TAG, "ScanSpecialCategoryByCacheForThumbTask end catEnumName " + catEnumName + " this.hashCode()" + this.hashCode());
        mHandler.sendMessage(msg);
        // LocalBroadcastManager delivers only to receivers registered in this process, and this
        // broadcast follows only a non-empty result.
        CloudSafeIntent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.preload"));
        intent.putExtra("index", mCategoryTypeIndex);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
