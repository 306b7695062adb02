// Stand-in for the vendor key-value database's value: the stored bytes.
package com.hihonor.android.kvdb;

public class KvData {
    private final byte[] bytes;

    public KvData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }
}
