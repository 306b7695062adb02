/*
 * Receives encryption and decryption progress as separate long current/total pairs.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface ICryptProgressObserver {
    void onDecryptProgressChanged(long current, long total);

    void onEncryptProgressChanged(long current, long total);
}
