/*
 * Thread-pool rejection handler that drops rejected tasks, as DiscardPolicy does, but logs each
 * dropped task with its executor.
 */
package app.util3;

import app.log3.FileLog;

import java.util.concurrent.ThreadPoolExecutor;

public class CustomDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        FileLog.error("CustomDiscardPolicy", "Discard Task " + r.toString() + " rejected from " + e.toString());
    }
}
