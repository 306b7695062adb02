/*
 * Merges freshly queried image or video bucket rows for one bucket id into the bucket list that
 * CategoryPreloadManager has cached under the category's enum name, then announces the change.
 * doTask picks the image or video query by mCategoryTypeIndex. updateBucketItemCache keys the
 * cached and new items by id, so a new item replaces its cached copy in place. It writes the
 * merged list back into the same cached Message and sends a local broadcast. Cancelling instead
 * posts a what=3 message to the handler with the category index and the folder's hash.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelperByCacheForThumb;
import com.hihonor.honorcloud.presenter.file.logic.CategoryPreloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScanSpecialCategoryForBucketThumbTask extends AbstractTask {
    private static final String TAG = "ScanSpecialCategoryForBucketThumbTask";

    /**
     * Index 0 selects the image query; any other value selects videos in this class.
     */
    protected int mCategoryTypeIndex;

    private File mCurrFolder;

    private Handler mHandler;

    private Context mContext;

    private String mBucketId;

    public ScanSpecialCategoryForBucketThumbTask(Context context, Handler handler, int categoryTypeIndex,
        File currFolder, String bucketId) {
        this.mHandler = handler;
        this.mCategoryTypeIndex = categoryTypeIndex;
        this.mCurrFolder = currFolder;
        this.mContext = context;
        this.mBucketId = bucketId;
    }

    @Override
    protected void doTask() {
        loadImagesOrVideo();
    }

    @Override
    protected void doCancel() {
        // With no handler there is nowhere to report cancellation, so nothing is sent.
        if (mHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = mCategoryTypeIndex;
        // arg2 is the hash code of the folder's absolute File, the same key the load messages of
        // these tasks put in arg2.
        msg.arg2 = mCurrFolder.getAbsoluteFile().hashCode();
        mHandler.sendMessage(msg);
    }

    private void loadImagesOrVideo() {
        // Only 0 means images; every other index, such as 2, takes the video query.
        if (mCategoryTypeIndex == 0) {
            ArrayList<BucketItem> imageBuckets = CategoryDBHelperByCacheForThumb.getImageBuckets(mContext, mBucketId);
            updateBucketItemCache(imageBuckets, CategoryEnum.ImageBuckets);
        } else {
            ArrayList<BucketItem> videoBuckets = CategoryDBHelperByCacheForThumb.getVideoBuckets(mContext, mBucketId);
            updateBucketItemCache(videoBuckets, CategoryEnum.VideoBuckets);
        }
    }

    private void updateBucketItemCache(ArrayList<BucketItem> list, CategoryEnum categoryEnum) {
        // Nothing new to merge, so the cache is left as it is and no broadcast is sent.
        if (list == null || list.isEmpty()) {
            return;
        }
        Message cachedMsg = CategoryPreloadManager.getInstance().getCachedMsg(categoryEnum.name());
        // getCachedMsg must return a Message for this name, and its obj must be an ArrayList of
        // BucketItem or this cast fails.
        ArrayList<BucketItem> cachedArrayList = (ArrayList<BucketItem>)cachedMsg.obj;
        // Without a cached list there is no base to merge into, so the fresh rows are dropped
        // rather than cached on their own.
        if (cachedArrayList == null || cachedArrayList.isEmpty()) {
            return;
        }

        // LinkedHashMap keeps first-insertion order, and putting an existing id again replaces the
        // value without moving it. Example: cached [A,B,C] and new [B',D] give [A,B',C,D].
        final Map<String, BucketItem> tmpItems = new LinkedHashMap<String, BucketItem>();
        for (int index = 0; index < cachedArrayList.size(); index++) {
            tmpItems.put(cachedArrayList.get(index).getId(), cachedArrayList.get(index));
        }

        int length = list.size();
        for (int i = 0; i < length; i++) {
            BucketItem item = list.get(i);
            // Null entries in the fresh list are skipped; items with equal ids overwrite one
            // another, last one wins.
            if (item != null) {
                tmpItems.put(item.getId(), item);
            }
        }

        final ArrayList<BucketItem> sorted = new ArrayList<BucketItem>();
        for (final Map.Entry<String, BucketItem> entry : tmpItems.entrySet()) {
            sorted.add(entry.getValue());
        }

        // The cached Message object is changed in place and then cached again under the same key.
        cachedMsg.obj = sorted;
        // arg1 matches the category index scheme used by the load tasks: 0 for images, 2 for
        // videos.
        cachedMsg.arg1 = categoryEnum == CategoryEnum.ImageBuckets ? 0 : 2;

        // The logged size is that of the cached list before the merge, not of the merged list.
        FilesLogger.i(TAG, "updateBucketItemCache()" + " list.size=" + cachedArrayList.size());
        CategoryPreloadManager.getInstance().cacheMsg(categoryEnum.name(), cachedMsg);

        // The broadcast carries no extras, so receivers must read the updated cache themselves.
        Intent intent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
