package app.drive.tasks;

import android.content.Context;

import com.huawei.appgallery.drive.docs.handler.AgreementHandler;
import com.huawei.appgallery.drive.docs.task.base.ICSimple;

import app.logging.DocsLogger;

/**
 * Asks the agreement server which terms the user has signed and hands the outcome to the handler.
 * No agreement server can be reached from this build (see README, cloud drive), so the query
 * always ends in doFailed and the terms stay unconfirmed.
 */
public class QueryAgreementTask extends ICSimple {
    public Context context;

    public AgreementHandler handler;

    public QueryAgreementTask(Context context, AgreementHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void call() {
        if (handler == null) {
            return;
        }
        DocsLogger.info("QueryAgreementTask", "agreement server not reachable, query failed");
        handler.doFailed();
    }
}
