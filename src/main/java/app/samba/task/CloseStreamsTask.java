/*
 * Closes an input stream and an output stream on whichever thread runs it, and accepts either one
 * as null. Each close has its own try block, so a failure closing the input still lets the output
 * be closed. Failures are logged and not rethrown.
 */
package app.samba.task;

import app.log3.FileLog;

import java.io.InputStream;
import java.io.OutputStream;

public class CloseStreamsTask implements Runnable {
    public InputStream inputStream;

    public OutputStream outputStream;

    public CloseStreamsTask(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    @Override
    public void run() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (Exception e) {
            FileLog.error("SambaCloseRunable","run-inerror");
        }
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Exception e) {
            FileLog.error("SambaCloseRunable","run-outerror");
        }
    }
}
