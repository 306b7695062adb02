/*
 * Reduces a list of agreement sign records to three flags and reports them through
 * onSignCheckResult. Types 125, 10000 and 10013 each set their own flag from isAgree, and other
 * types are ignored. If a type appears more than once, the last record wins. A null list leaves
 * the first two flags false.
 */
package app.download;

import com.huawei.appgallery.drive.docs.handler.AgreementHandler;
import com.huawei.appgallery.drive.docs.request.argument.SignInfo;

import java.util.List;

import app.docs.core.AuthManager;
import app.logging.DocsLogger;

public class TermsAgreementHandler extends AgreementHandler {

    @Override
    public void doNext(List<SignInfo> list) {
        boolean containsDalnetiaSign = false;
        boolean containsDocsAgrSign = false;
        boolean dalnetiaSignPassed = false;
        boolean justInDalneTiaChina = false;
        if (list != null) {
            for (SignInfo signInfo : list) {
                short agrType = signInfo.getAgrType();
                if (agrType != 125) {
                    if (agrType != 10000) {
                        if (agrType == 10013) {
                            justInDalneTiaChina = signInfo.isAgree();
                        }
                    } else {
                        containsDalnetiaSign = signInfo.isAgree();
                    }
                } else {
                    containsDocsAgrSign = signInfo.isAgree();
                }
            }
        }
        // Outside China the cloud disk agreement is not required
        if (containsDalnetiaSign || !"CN".equalsIgnoreCase(AuthManager.getInstance().getCountryCode())) {
            // The 10000 agreement counts as passed when it was agreed, or when the account country
            // code is anything other than CN, compared case-insensitively; a null code also counts
            // as passed.
            dalnetiaSignPassed = true;
        }
        DocsLogger.info("TermsAgreementHandler",
            "doCheckSigned result:" + containsDocsAgrSign + "|" + justInDalneTiaChina + "|" + dalnetiaSignPassed);
        onSignCheckResult(containsDocsAgrSign, justInDalneTiaChina, dalnetiaSignPassed);
    }

    public void onSignCheckResult(boolean containsDocsAgrSign, boolean justInDalneTiaChina,
        boolean containsDalnetiaSign) {
        throw null;
    }
}
