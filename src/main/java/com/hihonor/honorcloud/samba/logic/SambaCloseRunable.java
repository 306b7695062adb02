package com.hihonor.honorcloud.samba.logic;

import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closes the two streams of a finished copy off the copying thread; closing a stream on a network
 * share can block. Each is closed on its own, so a failure on one still closes the other.
 */
public class SambaCloseRunable implements Runnable {
    private static final String TAG = "SambaCloseRunable";

    private final InputStream inputStream;

    private final OutputStream outputStream;

    public SambaCloseRunable(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                FilesLogger.e(TAG, "close input stream failed");
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                FilesLogger.e(TAG, "close output stream failed");
            }
        }
    }
}
