/*
 * Runs a keyword search over image or video buckets and merges the hits into the bucket list that
 * CategoryPreloadManager holds for that category. The merged list replaces the stored message's
 * obj, the message is put back, and a local update broadcast follows. The search path sends
 * nothing to the Handler; only getSortOrder uses it.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.category.CategoryDBHelperByCacheForThumb;
import app.file2.CategoryPreloadManager;
import app.log3.FileLog;
import broadcast.LocalBroadcastHelper;
import filecache.FolderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ScanCategoryForBucketThumbTask extends AbstractTask {
    public Handler handler;
    public int category;
    public File file;
    public Context context;
    public String query;

    public ScanCategoryForBucketThumbTask(Context context, Handler handler, int category, File file, String query, String from) {
        super();
        this.handler = handler;
        this.category = category;
        this.file = file;
        this.context = context;
        this.query = query;
        this.mFrom = from;
    }

    @Override
    public void getPayload() {
        loadBucketsFromDb();
    }

    @Override
    public void getSortOrder() {
        // A null handler makes this a no-op; otherwise it sends what 3 with the category and the
        // path hash.
        if (this.handler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = null;
        message.arg1 = this.category;
        message.arg2 = this.file.getAbsoluteFile().hashCode();
        this.handler.sendMessage(message);
    }

    /**
     * Category 0 searches images and any other value searches videos, both using query and mFrom.
     */
    private void loadBucketsFromDb() {
        if (category == 0) {
            ArrayList<FolderInfo> imageBucketsByKeyword = CategoryDBHelperByCacheForThumb.getImageBucketsByKeyword(context, query, mFrom);
            updateBucketItemCache(imageBucketsByKeyword, CategoryEnum.ImageBuckets);
        } else {
            ArrayList<FolderInfo> videoBucketsByKeyword = CategoryDBHelperByCacheForThumb.getVideoBucketsByKeyword(context, query, mFrom);
            updateBucketItemCache(videoBucketsByKeyword, CategoryEnum.VideoBuckets);
        }
    }

    /**
     * A null or empty search result, or an empty cached list, returns before the cache or the
     * broadcast is touched.
     */
    public final void updateBucketItemCache(ArrayList<FolderInfo> list, CategoryEnum categoryEnum) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Message message = CategoryPreloadManager.getInstance().getMessage(categoryEnum.name());
        ArrayList<FolderInfo> cachedList = (ArrayList) message.obj;
        if (cachedList == null || cachedList.isEmpty()) {
            return;
        }
        // Merge the new buckets into the cached ones, keyed by bucket id
        LinkedHashMap bucketsById = new LinkedHashMap();
        for (int i = 0; i < cachedList.size(); i++) {
            bucketsById.put(cachedList.get(i).getId(), cachedList.get(i));
        }
        // New buckets overwrite cached ones with the same id but keep the cached position, since
        // LinkedHashMap keeps the first insertion order; null entries are skipped. Example: cached
        // [A, B] and new [B2, C] give [A, B2, C].
        for (int i = 0; i < list.size(); i++) {
            FolderInfo folderInfo = list.get(i);
            if (folderInfo != null) {
                bucketsById.put(folderInfo.getId(), folderInfo);
            }
        }
        ArrayList mergedList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) bucketsById.entrySet()) {
            mergedList.add(entry.getValue());
        }
        message.obj = mergedList;
        // arg1 becomes 0 for ImageBuckets and 2 otherwise.
        message.arg1 = categoryEnum == CategoryEnum.ImageBuckets ? 0 : 2;
        // The logged size is the cached list's size before the merge.
        FileLog.info("ScanSpecialCategoryForBucketThumbTask", "updateBucketItemCache() list.size=" + cachedList.size());
        CategoryPreloadManager.getInstance().putMessage(categoryEnum.name(), message);
        // The broadcast goes out only after putMessage has stored the merged list.
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.update"));
        LocalBroadcastHelper.getInstance(context).sendBroadcast(cloudSafeIntent);
    }
}
