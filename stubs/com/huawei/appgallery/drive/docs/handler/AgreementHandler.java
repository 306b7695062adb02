// Stand-in for the drive SDK's agreement query callback. The query task calls doNext with the
// sign records the server returned, or one of the other outcomes; a subclass acts on the ones it
// needs, the others do nothing.
package com.huawei.appgallery.drive.docs.handler;

import com.huawei.appgallery.drive.docs.request.argument.SignInfo;

import java.util.List;

public abstract class AgreementHandler {
    public abstract void doNext(List<SignInfo> list);

    public void doHmsAgreementUpdate(String url) {
    }

    public void doHmsQueryNext() {
    }

    public void doNoSign() {
    }

    public void doFailed() {
    }
}
