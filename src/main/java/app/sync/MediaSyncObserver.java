/*
 * Watches content changes and asks a handler to rebuild the recent-items table, but only when
 * RecentItemTableManager reports no status. While a status is reported, the request is retried
 * every three seconds through an internal handler. onChange resets the retry counter, and
 * setHandler triggers a refresh so a newly attached handler gets an immediate attempt. After
 * clearHandler, refresh does nothing until a handler is set again.
 */
package app.sync;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.recent2.RecentItemTableManager;
import app.log3.FileLog;

public class MediaSyncObserver extends ContentObserver {
    public Handler handler;

    /**
     * Counts delayed retries since the last change. A retry is scheduled while the count is 0 to
     * 5, so at most six run before the limit message is logged.
     */
    public int refreshRetryCount = 0;

    public Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            triggerRefresh(MediaSyncObserver.this);
        }
    };

    public MediaSyncObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    public final void refresh() {
        if (handler != null) {
            if (!RecentItemTableManager.getInstance().hasStatus()) {

                // Queued requests are removed first, so only one rebuild (code 100) is pending at
                // a time and any retry still waiting is cancelled.
                handler.removeMessages(100);
                retryHandler.removeMessages(102);

                Message queryMsg = handler.obtainMessage();
                queryMsg.what = 100;
                handler.sendMessage(queryMsg);

                FileLog.info("MediaSyncObserver", "handleOnChange sendMsg MSG_REFRESH_RECENT_TABLE");
            } else {
                // Otherwise retry after a delay, up to the retry limit
                if (refreshRetryCount <= 5) {
                    retryHandler.removeMessages(102);

                    Message queryMsg = retryHandler.obtainMessage();
                    queryMsg.what = 102;
                    retryHandler.sendMessageDelayed(queryMsg, 3000L);

                    refreshRetryCount++;
                } else {
                    FileLog.info("MediaSyncObserver", "MAX TRY TIMES LIMITED");
                    retryHandler.removeMessages(102);
                }
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
        refresh();
    }

    public void clearHandler() {
        this.handler = null;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);

        refreshRetryCount = 0;
        refresh();
    }

    public static void triggerRefresh(MediaSyncObserver observer) {
        observer.refresh();
    }

}
