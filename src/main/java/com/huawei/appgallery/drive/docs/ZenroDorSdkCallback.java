/*
 * Callback type taken by ZenroDorSdk.initialize; its one method returns a String.
 */
package com.huawei.appgallery.drive.docs;

public interface ZenroDorSdkCallback {
    String refreshToken();
}
