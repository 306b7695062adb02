package app.drive.tasks;

import android.content.Context;

import com.huawei.appgallery.drive.docs.task.base.ICSimple;

import app.logging.DocsLogger;

/**
 * Reports the user's answer to the terms to the agreement server. No agreement server can be
 * reached from this build (see README, cloud drive), so the sign is not sent; the caller keeps the
 * answer in its local settings.
 */
public class SignTermsTask extends ICSimple {
    public Context context;

    public boolean isAgree;

    public boolean signDocsTerms;

    public boolean signDriveTerms;

    public boolean signRegionTerms;

    public SignTermsTask(Context context, boolean isAgree, boolean signDocsTerms, boolean signDriveTerms,
        boolean signRegionTerms) {
        this.context = context;
        this.isAgree = isAgree;
        this.signDocsTerms = signDocsTerms;
        this.signDriveTerms = signDriveTerms;
        this.signRegionTerms = signRegionTerms;
    }

    @Override
    public void call() {
        DocsLogger.info("SignTermsTask", "agreement server not reachable, sign " + isAgree + " not sent");
    }
}
