/*
 * Counts installed apps and category-5 entries in the category database on the task's thread, then
 * reports both to a Handler. Without storage permission both counts stay 0, but the message is
 * still sent, so the receiver gets a reply in either case.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

/**
 * 查询数量
 * <p>
 */

public class QueryAppsCountTask extends AbstractTask {
    /**
     * 回调的handle
     */
    private Handler mHandler;

    private Context mContext;

    /**
     * 构造函数
     *
     * @param context Context
     * @param handler ScanHandler
     */
    public QueryAppsCountTask(Context context, Handler handler) {
        this.mHandler = handler;
        this.mContext = context;
    }

    @Override
    protected void doTask() {
        long uninstallCount = 0;
        int installCount = 0;
        boolean hasPermission = PermissionManager.getAuth().hasStoragePermission(mContext);
        if (hasPermission) {
            installCount = QueryFileManager.countInstalledApps(mContext);
            uninstallCount = queryAppsCount();
        }

        Message msg = Message.obtain();
        // what 8 with arg1 5 identifies this result to the receiving Handler; the counts travel as
        // formatted strings keyed by the two CategoryEnum names.
        msg.what = 8;
        msg.arg1 = 5;
        Bundle bundle = new Bundle();
        bundle.putString(CategoryEnum.AppInstallApk.name(), NumberUtil.getNumberFormat(installCount));
        // The long database count is narrowed to int before it is formatted.
        bundle.putString(CategoryEnum.AppUninstallApk.name(), NumberUtil.getNumberFormat((int) uninstallCount));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private long queryAppsCount() {
        return CategoryDBHelper.queryFileCountsByCategory(mContext, 5, null);
    }

    @Override
    protected void doCancel() {
    }
}
