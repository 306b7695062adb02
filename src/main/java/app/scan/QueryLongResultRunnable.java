/*
 * Runnable that counts files of one type, optionally for a package, and sends the count to a
 * Handler.
 */
package app.scan;

import android.os.Handler;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import app.category.CategoryDbHelper;

public class QueryLongResultRunnable implements Runnable {

    public int queryType;

    public Handler handler;

    public String packageName;

    public QueryLongResultRunnable(int queryType, Handler handler, String packageName) {
        this.queryType = queryType;
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        long result = CategoryDbHelper.countFilesByType(AppManager.getInstance().getContext(), queryType, packageName);
        // The query type doubles as the message what, and obj carries the count as a boxed Long.
        handler.obtainMessage(queryType, Long.valueOf(result)).sendToTarget();
    }

}
