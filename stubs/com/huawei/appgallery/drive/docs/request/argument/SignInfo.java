// Stand-in for the drive SDK's agreement sign record: one agreement type and whether the user
// agreed to it, as the agreement server reports it.
package com.huawei.appgallery.drive.docs.request.argument;

public class SignInfo {
    private short agrType;

    private boolean agree;

    public SignInfo(short agrType, boolean agree) {
        this.agrType = agrType;
        this.agree = agree;
    }

    public short getAgrType() {
        return agrType;
    }

    public boolean isAgree() {
        return agree;
    }
}
