/*
 * Loads image or video buckets through the cached category helper in the user's sort order and
 * posts them to a Handler, one message per bucket named after its category and id. Index 0 means
 * images and any other index means videos; the index also chooses the sort order. Missing
 * permission, cancellation and empty results each lead to a different message or to none. Bucket
 * messages carry arg1 but no arg2, while the permission and empty-result messages also carry the
 * folder's hashCode.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelperByCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ScanSpecialCategoryByCacheTask extends AbstractTask {

    private static final String TAG = "ScanSpecialCategoryByCacheTask";

    private Handler mHandler;

    protected int mCategoryTypeIndex;

    private File mCurrFolder;

    private Context mContext;

    /**
     * When true, an empty result is still reported even if not every filter type is selected.
     */
    private boolean mIsQueryFromFilter;

    public ScanSpecialCategoryByCacheTask(Context context, Handler handler, int index, File currFolder, boolean isQueryFromFilter) {
        mHandler = handler;
        mCategoryTypeIndex = index;
        mCurrFolder = currFolder;
        mContext = context;
        mIsQueryFromFilter = isQueryFromFilter;
    }

    @Override
    protected void doTask() {
        loadImagesOrVideo();
    }

    /**
     * Posts what 3 with a null object, the index and the folder hash; procSendMessage stops
     * posting results once cancelled.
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
        // No permission: posts what 7 with a null obj and no name bundle, and skips the query.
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

        String order = createSortOrder(mCategoryTypeIndex);

        ArrayList<BucketItem> validResult;
        if (mCategoryTypeIndex == 0) {
            validResult = CategoryDBHelperByCache.getImageBuckets(mContext, order, this);
        } else {
            validResult = CategoryDBHelperByCache.getVideoBuckets(mContext, order, this);
        }

        // A null result returns without any message, unlike an empty list, which may still be
        // reported below.
        if (validResult == null) {
            FilesLogger.i(TAG, "loadImagesOrVideo() vaildResult=null");
            return;
        }
        procSendMessage(validResult);
    }

    // sort type 0: by mime type, 1: by title only, 2: by size, otherwise by modification date
    private static String createSortOrder(int mode) {
        boolean isAsc = HiDiskCommonUtil.isAsc(mode);
        int sortType = HiDiskCommonUtil.getSortType(mode);
        String direction = isAsc ? "asc" : "desc";
        // Title is always the last key; e.g. a descending size mode gives "_size desc, title
        // desc", and an ascending sort type 1 gives just "title asc".
        String sortOrder = "title " + direction;
        if (sortType == 0) {
            sortOrder = "mime_type " + direction + ", " + sortOrder;
        } else if (sortType == 2) {
            sortOrder = "_size " + direction + ", " + sortOrder;
        } else if (sortType != 1) {
            sortOrder = "date_modified " + direction + ", " + sortOrder;
        }
        return sortOrder;
    }

    private void procSendMessage(ArrayList<BucketItem> validResult) {
        // Checked once before posting; after cancellation no result messages are sent from here.
        if (isCancelled()) {
            return;
        }
        if (mCategoryTypeIndex == 0) {
            notifyBuckets(validResult, CategoryEnum.ImageBuckets, CategoryEnum.Image);
        } else {
            notifyBuckets(validResult, CategoryEnum.VideoBuckets, CategoryEnum.Video);
        }
    }

    private void notifyBuckets(ArrayList<BucketItem> validResult, CategoryEnum bucketsCategory, CategoryEnum itemCategory) {
        boolean isSelectAll = isSelectAll(bucketsCategory);
        FilesLogger.i(TAG, "notifyBuckets() isSelectAll:" + isSelectAll + "------mIsQueryFromFilter:" + mIsQueryFromFilter + "----size:"
                + validResult.size());

        // An empty result is dropped silently unless every filter type is selected or the query
        // came from the filter; in those cases checkValidResultSize posts it.
        if (!isSelectAll && !mIsQueryFromFilter && validResult.size() == 0) {
            return;
        }

        if (checkValidResultSize(validResult, bucketsCategory)) {
            return;
        }
        // Each bucket from index 1 up gets its own message named Image_ or Video_ plus the bucket
        // id; the first bucket is handled separately after this loop.
        for (int i = 1; i < validResult.size(); i++) {
            Message msg = Message.obtain();

            msg.what = 7;
            String catEnumName = itemCategory.name() + "_" + validResult.get(i).getId();

            msg.obj = validResult.get(i).getFileCacheList();
            msg.arg1 = mCategoryTypeIndex;
            Bundle bundle = new Bundle();
            bundle.putString("name", catEnumName);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }

        // The first bucket is sent only if its id passes this check and it has files. Its list is
        // first sorted in place by FileCache's natural order. Any exception from sorting or
        // posting is logged and swallowed, so the messages already sent for the other buckets
        // stand.
        if (validResult.get(0).getId().equals("")) {
            if (validResult.get(0).getFileCacheList() != null && validResult.get(0).getFileCacheList().size() > 0) {
                try {
                    Collections.sort(validResult.get(0).getFileCacheList());
                    Message msg = Message.obtain();

                    msg.what = 7;
                    String catEnumName = itemCategory.name() + "_" + validResult.get(0).getId();

                    msg.obj = validResult.get(0).getFileCacheList();
                    msg.arg1 = mCategoryTypeIndex;
                    Bundle bundle = new Bundle();
                    bundle.putString("name", catEnumName);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    FilesLogger.e(TAG, "notifyBuckets exception.");
                }
            }
        }
    }

    /**
     * Images need every image type switched on; videos need every video type and every video
     * suggestion switched on.
     */
    private boolean isSelectAll(CategoryEnum catEnum) {
        if (catEnum == CategoryEnum.ImageBuckets) {
            return CategoryDBHelper.isAllSelected(
                FilterConfigConstants.getImageSwitchTypes(), FilterConfigConstants.IMAGE_TYPE_ARRAY
            );
        } else {
            return CategoryDBHelper.isAllSelected(
                FilterConfigConstants.getVideoSwitchTypes(), FilterConfigConstants.VIDEO_TYPE_ARRAY
            )
                && CategoryDBHelper.isAllSelected(
                FilterConfigConstants.getVideoSwitchSuggestions(), FilterConfigConstants.VIDEO_SUGGESTION_ARRAY
            );
        }
    }

    /**
     * Returns true after posting the empty list under the bucket category's own name (no id
     * suffix) with the folder hash; for a non-empty list it returns false and posts nothing.
     */
    private boolean checkValidResultSize(final ArrayList<BucketItem> validResult, CategoryEnum bucketsCategory) {

        File curFolder;
        if (validResult.size() == 0) {
            curFolder = mCurrFolder.getAbsoluteFile();
            FilesLogger.i(TAG, "procSendMessage() validResult=0");
            Message msg = Message.obtain();
            msg.what = 7;
            String catEnumName = bucketsCategory.name();

            msg.obj = validResult;
            msg.arg1 = mCategoryTypeIndex;
            msg.arg2 = curFolder.hashCode();
            Bundle bundle = new Bundle();
            bundle.putString("name", catEnumName);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return true;
        }

        return false;
    }
}
