package com.hihonor.uikit.hnsnackbar.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Shows one bar at a time. A bar asked to show while another is shown becomes the next one, and
 * the shown one is dismissed (event 4, consecutive); when it has left its parent (cancelTimeout),
 * the next one shows. A shown bar is dismissed (event 2, timeout) when its duration runs out:
 * LENGTH_SHORT and LENGTH_LONG take the platform's short and long toast times, a positive duration
 * is in milliseconds, and LENGTH_INDEFINITE never times out.
 */
class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int SHORT_DURATION_MS = 2000;
    private static final int LONG_DURATION_MS = 3500;

    private static SnackbarManager sInstance;

    private final Object mLock = new Object();

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what != MSG_TIMEOUT) {
                return false;
            }
            handleTimeout((Record) message.obj);
            return true;
        }
    });

    private Record mCurrent;

    private Record mNext;

    /**
     * What a bar hands the manager: the manager calls onShow when the bar is to show and onDismiss
     * with the event when it is to hide.
     */
    interface Callback {
        void onShow();

        void onDismiss(int event);
    }

    private static final class Record {
        private final WeakReference<Callback> mCallback;
        private int mDuration;
        private boolean mPaused;

        Record(int duration, Callback callback) {
            mCallback = new WeakReference<>(callback);
            mDuration = duration;
        }

        boolean isFor(Callback callback) {
            return callback != null && mCallback.get() == callback;
        }
    }

    static SnackbarManager getInstance() {
        synchronized (SnackbarManager.class) {
            if (sInstance == null) {
                sInstance = new SnackbarManager();
            }
            return sInstance;
        }
    }

    void show(int duration, Callback callback) {
        synchronized (mLock) {
            if (isCurrentLocked(callback)) {
                // Shown already: only the time left starts again.
                mCurrent.mDuration = duration;
                mHandler.removeCallbacksAndMessages(mCurrent);
                scheduleTimeoutLocked(mCurrent);
                return;
            }
            if (isNextLocked(callback)) {
                mNext.mDuration = duration;
            } else {
                mNext = new Record(duration, callback);
            }
            if (mCurrent != null && dismissLocked(mCurrent, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                // The next one shows once the current one has left.
                return;
            }
            mCurrent = null;
            showNextLocked();
        }
    }

    void dismiss(Callback callback, int event) {
        synchronized (mLock) {
            if (isCurrentLocked(callback)) {
                dismissLocked(mCurrent, event);
            } else if (isNextLocked(callback)) {
                dismissLocked(mNext, event);
                mNext = null;
            }
        }
    }

    /**
     * The shown bar has been added and shown: its time starts.
     */
    void onShown(Callback callback) {
        synchronized (mLock) {
            if (isCurrentLocked(callback)) {
                scheduleTimeoutLocked(mCurrent);
            }
        }
    }

    /**
     * The bar has left its parent: its time stops, and if it was the shown one, the next one shows.
     */
    void cancelTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrentLocked(callback)) {
                mHandler.removeCallbacksAndMessages(mCurrent);
                mCurrent = null;
                showNextLocked();
            } else if (isNextLocked(callback)) {
                mNext = null;
            }
        }
    }

    /**
     * A touch holds the bar: its time stops until restoreTimeout.
     */
    void pauseTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrentLocked(callback) && !mCurrent.mPaused) {
                mCurrent.mPaused = true;
                mHandler.removeCallbacksAndMessages(mCurrent);
            }
        }
    }

    void restoreTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrentLocked(callback) && mCurrent.mPaused) {
                mCurrent.mPaused = false;
                scheduleTimeoutLocked(mCurrent);
            }
        }
    }

    boolean isCurrent(Callback callback) {
        synchronized (mLock) {
            return isCurrentLocked(callback);
        }
    }

    boolean isCurrentOrNext(Callback callback) {
        synchronized (mLock) {
            return isCurrentLocked(callback) || isNextLocked(callback);
        }
    }

    private boolean isCurrentLocked(Callback callback) {
        return mCurrent != null && mCurrent.isFor(callback);
    }

    private boolean isNextLocked(Callback callback) {
        return mNext != null && mNext.isFor(callback);
    }

    private void showNextLocked() {
        if (mNext == null) {
            return;
        }
        mCurrent = mNext;
        mNext = null;
        Callback callback = mCurrent.mCallback.get();
        if (callback != null) {
            callback.onShow();
        } else {
            // The bar is gone: skip it.
            mCurrent = null;
        }
    }

    private boolean dismissLocked(Record record, int event) {
        Callback callback = record.mCallback.get();
        if (callback == null) {
            return false;
        }
        mHandler.removeCallbacksAndMessages(record);
        callback.onDismiss(event);
        return true;
    }

    private void scheduleTimeoutLocked(Record record) {
        if (record.mDuration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return;
        }
        int duration = LONG_DURATION_MS;
        if (record.mDuration > 0) {
            duration = record.mDuration;
        } else if (record.mDuration == BaseTransientBottomBar.LENGTH_SHORT) {
            duration = SHORT_DURATION_MS;
        }
        mHandler.removeCallbacksAndMessages(record);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_TIMEOUT, record), duration);
    }

    private void handleTimeout(Record record) {
        synchronized (mLock) {
            if (mCurrent == record || mNext == record) {
                dismissLocked(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
