/*
 * Owns one connectivity-change receiver and the background thread it runs on. registerReceiver
 * creates both unless a receiver already exists, and unregisterReceiver unregisters, stops the
 * thread and clears the field so a later register starts over. Both methods are synchronized on
 * the singleton, so they cannot interleave.
 */
package app.docs.core;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.appgallery.drive.docs.receiver.DocKitReceiver;

import app.appctx.AppContextHolder;
import app.logging.DocsLogger;

public class DocKitReceiverManager {

    private DocKitReceiver receiver;

    private HandlerThread handlerThread;

    private DocKitReceiverManager() {

    }

    public static DocKitReceiverManager getInstance() {
        return DocKitReceiverManagerHolder.getInstance();
    }

    public synchronized void registerReceiver() {
        if (receiver != null) {
            return;
        }
        DocsLogger.info("DocKitReceiverManager", "registerReceiver");
        receiver = new DocKitReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // 在独立线程中接收网络变化广播
        handlerThread = new HandlerThread("docs_network_change");
        handlerThread.start();
        // Passing this handler makes the system deliver onReceive on the handler thread's looper
        // instead of the main thread.
        Handler handler = new Handler(handlerThread.getLooper());
        // Without a context the receiver is still stored, so later calls skip registration until
        // unregisterReceiver clears it.
        if (AppContextHolder.getContext() != null) {
            AppContextHolder.getContext().registerReceiver(receiver, intentFilter, null, handler);
        }
    }

    public synchronized void unregisterReceiver() {
        if (receiver == null) {
            return;
        }
        DocsLogger.info("DocKitReceiverManager", "unregisterReceiver");
        if (AppContextHolder.getContext() != null) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
        }
        if (handlerThread != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        // Clearing the field is what lets the next registerReceiver run again.
        receiver = null;
    }

    private static class DocKitReceiverManagerHolder {
        private static DocKitReceiverManager INSTANCE = new DocKitReceiverManager();

        private DocKitReceiverManagerHolder() {
        }

        public static DocKitReceiverManager getInstance() {
            return INSTANCE;
        }

    }
}
