/*
 * Background task that loads auto-bookmark data, either the whole list or only the files of one
 * package, and posts it to the Handler given at construction.
 */
package app.scan;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.cache2.MineFileUtils;

import java.util.ArrayList;

public class QueryAutoBookMarkDataTask extends AbstractTask {

    public boolean isQueryPackage;

    public String packageName;

    public Handler handler;

    public QueryAutoBookMarkDataTask(Handler handler, boolean isQueryPackage, String packageName) {
        this.handler = handler;
        this.isQueryPackage = isQueryPackage;
        this.packageName = packageName;
    }

    @Override
    public void getPayload() {
        ArrayList<?> bookMarkList;
        // A true flag ignores packageName and queries the full list; false queries only the files
        // for packageName.
        if (isQueryPackage) {
            bookMarkList = MineFileUtils.getAutoBookMarkList(AppManager.getInstance().getContext());
        } else {
            bookMarkList = MineFileUtils.queryAutoBookMarkFiles(AppManager.getInstance().getContext(), packageName);
        }
        Logger.i("QueryAutoBookMarkDataTask", "mIsQueryPackage:" + isQueryPackage + ", query list size:" + bookMarkList.size());
        Message message = Message.obtain();
        message.what = 4568;

        message.obj = bookMarkList;
        message.setTarget(handler);
        // Posted at the front of the queue, so it is handled before messages already waiting; what
        // is 4568 and obj holds the list.
        handler.sendMessageAtFrontOfQueue(message);
    }

    @Override
    public void getSortOrder() {

    }

}
