/*
 * Works out combined total and available space across all storage volumes on a background thread
 * and posts the result to the UI handler as message 4105. run fetches the volume list from
 * FileHelper and getTotalSize sums it into a map with "totalSize", "availableSize" and a localized
 * "Available" summary string. setIsCancel may be called from another thread; the flag is checked
 * before the query, at the start of summing and before posting, so a cancelled run posts nothing
 * after the last check.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;
import android.os.Handler;

import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import app.cloudfile.ItemInfo;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GetStorageThread extends Thread {
    private static final String TAG = "GetStorageThread";

    /**
     * The map returned and posted; it stays empty when getTotalSize is entered after cancellation.
     */
    private HashMap<String, Object> sTotalStorage = new HashMap<>();

    private Handler mUiHandler;

    private boolean isCancel = false;

    public GetStorageThread(String name, Handler handler) {
        super(name);
        mUiHandler = handler;
    }

    @Override
    public void run() {
        FilesLogger.i(TAG, "run start");
        if (isCancel) {
            return;
        }

        ArrayList<ItemInfo> storageSpaceInfo = FileHelper.getStorageSpaceInfos();
        HashMap<String, Object> sTotalStorage = getTotalSize(storageSpaceInfo);
        if (mUiHandler != null && !isCancel) {
            // The map holds two Long values and one String, keyed "totalSize", "availableSize" and
            // "spaceSizeInfo".
            mUiHandler.sendMessage(mUiHandler.obtainMessage(
                4105, sTotalStorage));
        }
    }

    private HashMap<String, Object> getTotalSize(ArrayList<ItemInfo> storageSpaceInfo) {
        if (isCancel) {
            return sTotalStorage;
        }

        Context context = AppManager.getInstance().getApplicationContext();

        long totalStorage = 0;
        long availableStorage = 0;
        // A null or empty list leaves both sums at 0, and "0" sizes are still formatted and
        // posted.
        if (storageSpaceInfo != null) {
            for (ItemInfo item : storageSpaceInfo) {
                // The volume with sortOrder 1 takes its total from HiDiskCommonUtil's device-wide
                // summary rather than from its path; every other volume is measured by its
                // iconPath. For example, an entry at sortOrder 1 plus a card reporting total 64
                // and available 20 gives a total of that summary plus 64.
                if (item.sortOrder == 1) {
                    // Get total phone storage value.
                    totalStorage += HiDiskCommonUtil
                        .getTotalStorageSummary(HiDiskCommonUtil.getTotalStorage());
                    availableStorage += FileHelper.getAvailableStorageSpace(item.iconPath);
                } else {
                    // Get other storage value by path
                    totalStorage += FileHelper.getTotalStorageSpace(item.iconPath);

                    availableStorage += FileHelper.getAvailableStorageSpace(item.iconPath);
                }
            }
        }
        // The size is formatted with the application context, but the label string comes from the
        // current activity.
        String availableSpaceSummary = CommonUtil.formatFileSize(context, availableStorage);
        String spaceSizeInfo = CommonFusionField.getCurrentActivity().getString(
            R.string.pie_available)
            + " " + availableSpaceSummary;

        // 放入hashMap返回调用者
        sTotalStorage.put("totalSize", totalStorage);
        sTotalStorage.put("availableSize", availableStorage);
        sTotalStorage.put("spaceSizeInfo", spaceSizeInfo);
        return sTotalStorage;
    }

    public void setIsCancel(boolean cancel) {
        isCancel = cancel;
    }
}
