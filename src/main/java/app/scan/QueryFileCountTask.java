/*
 * Counts installed apps and category-5 entries, formats both numbers and sends them to a Handler
 * in a Bundle. The Context and Handler come from the constructor, which also sets mFrom; mFrom
 * selects the source for the category count.
 */
package app.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.category.CategoryDbHelper;
import app.cloudfile.CateIndexInfo;
import app.permission.PermissionAuthHolder;
import format.NumberFormatUtil;

public class QueryFileCountTask extends AbstractTask {
    public Context context;
    public Handler handler;

    public QueryFileCountTask(Context context, Handler handler, String from) {
        this.handler = handler;
        this.context = context;
        this.mFrom = from;
    }

    @Override
    public void getPayload() {
        int installApkCount = 0;
        int unInstallApkCount = 0;
        // Without storage permission neither query runs, and both counts are still sent as 0.
        if (PermissionAuthHolder.getAuth().hasStoragePermission(this.context)) {
            installApkCount = QueryFileManager.countInstalledApps(this.context);
            unInstallApkCount = (int) queryTotalSize(mFrom);
        }
        Message message = Message.obtain();
        // The message has what 8 and arg1 5; the two strings are keyed by the AppInstallApk and
        // AppUninstallApk enum names.
        message.what = 8;
        message.arg1 = 5;
        Bundle bundle = new Bundle();
        bundle.putString(CategoryEnum.AppInstallApk.name(), NumberFormatUtil.formatNumber(installApkCount));
        bundle.putString(CategoryEnum.AppUninstallApk.name(), NumberFormatUtil.formatNumber(unInstallApkCount));
        message.setData(bundle);
        this.handler.sendMessage(message);
    }

    @Override
    public void getSortOrder() {
    }

    /**
     * Returns CategoryDbHelper.getCategoryCount for index info (5, from) with a null third
     * argument; getPayload casts the result to int.
     */
    public final long queryTotalSize(String from) {
        return CategoryDbHelper.getCategoryCount(this.context, new CateIndexInfo(5, from), null);
    }

}
