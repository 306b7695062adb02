/*
 * Reads image or video buckets from the cache, ordered by the category's sort flags, and sends
 * them to a Handler as what 7 messages. Category 0 means images and any other value means videos.
 * Without storage permission, a single reply with a null obj is sent. An empty result is sent only
 * when all filter switches are set or the query comes from the filter; otherwise it sends nothing.
 * A non-empty result goes out as one message per bucket, named by the item enum and the bucket id,
 * with bucket 0 last.
 */
package app.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.category.CategoryDBHelperByCache;
import app.category.CategoryDbHelper;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.util3.HiDiskCommonUtil;
import filecache.FolderInfo;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ScanCategoryByCacheTask extends AbstractTask {
    public boolean queryFromFilter;
    public Handler handler;
    public int category;
    public File file;

    public Context context;

    // Builds the ORDER BY clause from the sort flags of the category
    private static String getOrder(int category) {
        // hasTypeFlag8 picks asc or desc for every column, and the low bits pick the leading
        // column. Example: with the flag off, low bits 2 give "_size desc, title desc", low bits 1
        // give just "title desc", and any value above 2 leads with date_modified.
        boolean asc = HiDiskCommonUtil.hasTypeFlag8(category);
        int flags = HiDiskCommonUtil.getNibbleLowBits(category);
        String order = asc ? "asc" : "desc";
        String sortOrder = "title " + order;
        switch (flags) {
            case 0:
                sortOrder = "mime_type " + order + ", " + sortOrder;
                break;
            case 1:
                break;
            case 2:
                sortOrder = "_size " + order + ", " + sortOrder;
                break;
            default:
                sortOrder = "date_modified " + order + ", " + sortOrder;
                break;
        }
        return sortOrder;
    }

    public ScanCategoryByCacheTask(Context context, Handler handler, int category, File file, boolean queryFromFilter) {
        super();
        this.handler = handler;
        this.category = category;
        this.file = file;
        this.context = context;
        this.queryFromFilter = queryFromFilter;
    }

    /**
     * Passes this task to the cache helpers along with the order clause; a null list ends the task
     * with only a log entry.
     */
    private void loadCategoryFromCache() {
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(this.context)) {
            File absoluteFile = file.getAbsoluteFile();
            Message message = Message.obtain();
            message.what = 7;
            message.obj = null;
            message.arg1 = category;
            message.arg2 = absoluteFile.hashCode();
            this.handler.sendMessage(message);
            return;
        }
        String order = getOrder(category);
        ArrayList<FolderInfo> buckets;
        if (category == 0) {
            buckets = CategoryDBHelperByCache.getImageBuckets(this.context, order, this);
        } else {
            buckets = CategoryDBHelperByCache.getVideoBuckets(this.context, order, this);
        }
        if (buckets == null) {
            FileLog.info("ScanSpecialCategoryByCacheTask", "loadImagesOrVideo() vaildResult=null");
            return;
        }
        notifyCategory(buckets);
    }

    @Override
    public void getPayload() {
        loadCategoryFromCache();
    }

    /**
     * Sends what 3 with a null obj, the category in arg1 and the path hash in arg2.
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

    /**
     * For an empty list, sends it as obj with the bucket enum's name in the Bundle and returns
     * true so the caller stops; otherwise it sends nothing and returns false.
     */
    public final boolean sendEmptyResult(ArrayList<FolderInfo> buckets, CategoryEnum categoryEnum) {
        if (buckets.size() == 0) {
            File absoluteFile = file.getAbsoluteFile();
            FileLog.info("ScanSpecialCategoryByCacheTask", "procSendMessage() validResult=0");
            Message message = Message.obtain();
            message.what = 7;
            String name = categoryEnum.name();
            message.obj = buckets;
            message.arg1 = category;
            message.arg2 = absoluteFile.hashCode();
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            message.setData(bundle);
            this.handler.sendMessage(message);
            return true;
        }
        return false;
    }

    /**
     * ImageBuckets checks only the image switch types; any other enum needs both the video and the
     * audio switch types fully set.
     */
    public final boolean isAllSelected(CategoryEnum categoryEnum) {
        if (categoryEnum == CategoryEnum.ImageBuckets) {
            return CategoryDbHelper.isAllBitsSet(FilterConfigConstants.getImageSwitchTypes(), FilterConfigConstants.IMAGE_TYPE_ARRAY);
        }
        return CategoryDbHelper.isAllBitsSet(FilterConfigConstants.getVideoSwitchTypes(), FilterConfigConstants.VIDEO_TYPE_ARRAY) && CategoryDbHelper.isAllBitsSet(FilterConfigConstants.getAudioSwitchTypes(), FilterConfigConstants.AUDIO_TYPE_ARRAY);
    }

    public final void notifyBuckets(ArrayList<FolderInfo> buckets, CategoryEnum categoryEnum, CategoryEnum itemCategoryEnum) {
        boolean isAllSelected = isAllSelected(categoryEnum);
        FileLog.info("ScanSpecialCategoryByCacheTask", "notifyBuckets() isSelectAll:" + isAllSelected + "------mIsQueryFromFilter:" + this.queryFromFilter + "----size:" + buckets.size());
        // An empty list is reported only when all switches are set or the query comes from the
        // filter; otherwise an empty result sends no message.
        if (isAllSelected || this.queryFromFilter || buckets.size() != 0) {
            if (sendEmptyResult(buckets, categoryEnum)) {
                return;
            }
            // Starts at index 1 because bucket 0 is handled below. These messages set arg1 but no
            // arg2, and each name is the item enum name, an underscore and the bucket id, e.g.
            // Image_42 for id 42.
            for (int i = 1; i < buckets.size(); i++) {
                Message message = Message.obtain();
                message.what = 7;
                String name = itemCategoryEnum.name() + "_" + buckets.get(i).getId();
                message.obj = buckets.get(i).getFileCacheList();
                message.arg1 = this.category;
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                message.setData(bundle);
                this.handler.sendMessage(message);
            }
            // The first bucket with an empty id is sent last, after sorting its files
            if (buckets.get(0).getId().equals("") && buckets.get(0).getFileCacheList() != null && buckets.get(0).getFileCacheList().size() > 0) {
                // Bucket 0 is sent only if its id is empty and it has files, which are sorted in
                // place first; any exception from the sort or the send is logged, and that bucket
                // is dropped.
                try {
                    Collections.sort(buckets.get(0).getFileCacheList());
                    Message message = Message.obtain();
                    message.what = 7;
                    String name = itemCategoryEnum.name() + "_" + buckets.get(0).getId();
                    message.obj = buckets.get(0).getFileCacheList();
                    message.arg1 = this.category;
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    message.setData(bundle);
                    this.handler.sendMessage(message);
                } catch (Exception e) {
                    FileLog.error("ScanSpecialCategoryByCacheTask", "notifyBuckets exception.");
                }
            }
        }
    }

    /**
     * A cancelled task returns before any message is sent; category 0 maps to ImageBuckets and
     * Image, and other values map to VideoBuckets and Video.
     */
    public final void notifyCategory(ArrayList<FolderInfo> buckets) {
        if (isCancelled()) {
            return;
        }
        if (this.category == 0) {
            notifyBuckets(buckets, CategoryEnum.ImageBuckets, CategoryEnum.Image);
        } else {
            notifyBuckets(buckets, CategoryEnum.VideoBuckets, CategoryEnum.Video);
        }
    }
}
