/*
 * Single callback carrying a request code, result code and untyped data.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface ResultCallBack {
    void onResult(int requestCode, int resultCode, Object data);
}
