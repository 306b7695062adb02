/*
 * Turns content-change callbacks into refresh requests. When RecentItemTableManager is not
 * running, it sends message 100 to the given handler. Otherwise it checks again every 3000 ms
 * through its own cycHandler with message 102. Each onChange resets the retry budget. stopWatching
 * clears the target handler so later checks send nothing, and startWatching sets the handler and
 * checks at once.
 */
package com.hihonor.honorcloud.common.presenter.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.db.recent.RecentItemTableManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

public class MediaSyncObserver extends ContentObserver {
    private static final String TAG = "MediaSyncObserver";
    private static final int TRY_MAX_TIME = 5;
    private static final int TRY_TIME_DELAY = 3000;
    private Handler mHandler;
    private int mRetryCount = 0;
    /**
     * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
     * observer, and every message it receives triggers another check.
     */
    private Handler cycHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleOnChange();
        }
    };

    public MediaSyncObserver(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean bChanged, Uri uri) {
        super.onChange(bChanged, uri);
        mRetryCount = 0;
        handleOnChange();
    }

    private void handleOnChange() {
        if (mHandler == null) {
            return;
        }
        if (!RecentItemTableManager.getInstance().isRunningStatus()) {
            // Removing a queued refresh first merges a burst of changes into one pending message.
            // The pending retry is cancelled because a refresh is now on its way.
            mHandler.removeMessages(100);

            cycHandler.removeMessages(102);
            Message msg = mHandler.obtainMessage();
            msg.what = 100;
            mHandler.sendMessage(msg);
            FilesLogger.i(TAG, "handleOnChange sendMsg MSG_REFRESH_RECENT_TABLE");
        } else {
            // table is busy: retry later
            if (mRetryCount <= TRY_MAX_TIME) {
                cycHandler.removeMessages(102);

                Message msg = cycHandler.obtainMessage();
                msg.what = 102;
                cycHandler.sendMessageDelayed(msg, TRY_TIME_DELAY);

                mRetryCount++;
            } else {
                FilesLogger.i(TAG, "MAX TRY TIMES LIMITED");
                cycHandler.removeMessages(102);
            }
        }
    }

    public void stopWatching() {
        mHandler = null;
    }

    public void startWatching(Handler handler) {
        mHandler = handler;
        handleOnChange();
    }
}
