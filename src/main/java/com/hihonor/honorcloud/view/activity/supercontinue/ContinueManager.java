/*
 * Drives a handover SDK session: it registers a state callback, broadcasts this app's eligibility,
 * stops the broadcast, sends a file and reports the result. Registration, unregistration and
 * starts run on ContinueThreadPoolManager's pool, while stop, file send and result report run on
 * the caller's thread. A start issued before the SDK reports initialization records a pending
 * start and triggers registration. The callback replays that start once initialization succeeds.
 * The start and stop flags are guarded by the instance monitor, and mIsInitSuccess is volatile so
 * pool threads and the callback see its latest value.
 */
package com.hihonor.honorcloud.view.activity.supercontinue;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hihonor.android.magicx.connect.handover.HandoverSdk;
import com.hihonor.android.magicx.connect.handover.IHandoverSdkCallback;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import org.json.JSONObject;

public class ContinueManager {

    public static final String DATA_CONTENT = "dataContent";

    public static final String NOTE_ID = "nodeId";

    public static final String IS_FROM_CONTINUE = "is_from_continue";

    public static final String SEND_REQUEST_FAILED = "SEND_REQUEST_FAILED";

    public static final String RECEIVE_FILE_FAILED = "RECEIVE_FILE_FAILED";

    private static final String DATA_CONTENT_TITLE = "dataContentTitle";

    private static final String TAG = "ContinueManager";

    private static final String MSG_TYPE = "msgType";

    private static final String ELIGIBILITY = "eligibility";

    /**
     * This is the state value the callback treats as successful initialization. Any other state
     * clears mIsInitSuccess.
     */
    private static final int INIT_SUCCESS = 0;

    private static ContinueManager sInstance;

    /**
     * Static SDK handle, assigned only inside registerContinue's pool task. Every send checks it
     * for null, so calls made before registration runs are logged and dropped.
     */
    private static HandoverSdk sHandoverSdk;

    private Context mContext;

    private volatile boolean mIsInitSuccess = false;

    /**
     * Set when a start task finds the SDK not yet initialized, and consumed by onStateChg.
     */
    private boolean mIsNeedStartContinue = false;

    /**
     * Set by stopContinue and cleared by startContinue. A start task queued before a stop sees it
     * and returns without sending or registering.
     */
    private boolean mIsStopRequested = false;

    /**
     * When set to false, the next unregisterContinue does nothing and resets this to true, so
     * exactly one unregister is skipped per call.
     */
    private boolean mIsNeedUnregisterContinue = true;

    /**
     * Sent under the NOTE_ID key with file and result messages.
     */
    private String mNoteId;

    private String mNoteTitle;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setIsNeedUnregisterContinue(boolean isNeedUnregisterContinue) {
        mIsNeedUnregisterContinue = isNeedUnregisterContinue;
    }

    private final IHandoverSdkCallback mCallback = new IHandoverSdkCallback() {
        @Override
        public void onStateChg(int state) {
            FilesLogger.i(TAG, "continue state change : " + state);
            // The volatile write comes before the lock, and a start task reads the flag and sets
            // the pending flag inside one locked block. So either the task sees true and sends, or
            // the pending flag it leaves is seen here and replayed, and no start is lost.
            if (state == INIT_SUCCESS) {
                mIsInitSuccess = true;
                synchronized (ContinueManager.this) {
                    if (mIsNeedStartContinue) {
                        mIsNeedStartContinue = false;
                        // The monitor is reentrant, so startContinue can take it again while it is
                        // held here. That call also resets mIsStopRequested and queues a fresh
                        // task that now sees initialization done.
                        startContinue();
                    }
                }
            } else {
                mIsInitSuccess = false;
            }
        }

        @Override
        public void onDataEvent(String paramsStr) {}
    };

    private ContinueManager() {
        // If the application context is null, registration only logs an error, so every later send
        // is skipped.
        mContext = AppManager.getInstance().getApplicationContext();
    }

    public static ContinueManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContinueManager();
        }
        return sInstance;
    }

    /**
     * Exceptions are swallowed and logged. A failed registration therefore shows only as the
     * callback never reporting INIT_SUCCESS, and a pending start stays pending.
     */
    public void registerContinue() {
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mContext != null) {
                        FilesLogger.i(TAG, "registerContinue");
                        sHandoverSdk = HandoverSdk.getInstance();
                        sHandoverSdk.registerHandover(mContext, mCallback);
                    } else {
                        FilesLogger.e(TAG, "registerContinue context is null");
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "registerContinue exception");
                }
            }
        });
    }

    public void unregisterContinue() {
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!mIsNeedUnregisterContinue) {
                    mIsNeedUnregisterContinue = true;
                    FilesLogger.i(TAG, "unnecessary unregisterContinue");
                    return;
                }
                try {
                    FilesLogger.i(TAG, "unregisterContinue");
                    if (sHandoverSdk != null && mContext != null) {
                        // Cleared before unregistering, so a start queued afterwards registers
                        // again rather than sending through the unregistered SDK.
                        mIsInitSuccess = false;
                        sHandoverSdk.unregisterHandover(mContext);
                    } else {
                        FilesLogger.i(TAG, "unregisterContinue sHandoverSdk or mContext"
                                + " is null");
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "unregisterContinue exception");
                }
            }
        });
    }

    /**
     * Clears the stop flag, then queues a task. Under the lock, the task returns if a stop arrived
     * meanwhile, takes a snapshot of the init flag, and marks a pending start if initialization is
     * not done. Outside the lock it either registers or sends the broadcast.
     */
    public void startContinue() {
        synchronized (this) {
            mIsStopRequested = false;
        }
        ContinueThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean isInitSuccess;
                synchronized (ContinueManager.this) {
                    if (mIsStopRequested) {
                        FilesLogger.i(TAG, "startContinue skipped after stop");
                        return;
                    }
                    isInitSuccess = mIsInitSuccess;
                    if (!isInitSuccess) {
                        mIsNeedStartContinue = true;
                    }
                }
                if (!isInitSuccess) {
                    FilesLogger.i(TAG, "continue sdk is initializing");
                    // Each start while the SDK is uninitialized queues another registration. The
                    // pending flag is a boolean, though, so the callback replays only one start.
                    registerContinue();
                    return;
                } else {
                    FilesLogger.i(TAG, "startContinue");
                    try {
                        JSONObject msgBody = new JSONObject();
                        msgBody.put(MSG_TYPE, HandoverSdk.MsgType.CONTINUITY_BROADCAST);
                        // createEligibilityJson returns null on failure, and then the message goes
                        // out without an eligibility key.
                        msgBody.put(ELIGIBILITY, ContinueConfig.createEligibilityJson());
                        if (sHandoverSdk != null && mContext != null) {
                            sHandoverSdk.handoverSend(mContext, msgBody);
                        } else {
                            Log.i(TAG, "startContinue sHandoverSdk or mContext is null");
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "startContinue exception.");
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously, unlike startContinue. Setting the stop flag and clearing the pending
     * start together means neither an already queued start task nor a later init callback will
     * broadcast. Only a new startContinue clears the flag.
     */
    public void stopContinue() {
        FilesLogger.i(TAG, "stopContinue");
        synchronized (this) {
            mIsStopRequested = true;
            mIsNeedStartContinue = false;
        }
        try {
            JSONObject msgBody = new JSONObject();
            msgBody.put(MSG_TYPE, HandoverSdk.MsgType.CONTINUITY_STOP_BROADCAST);
            if (sHandoverSdk != null && mContext != null) {
                sHandoverSdk.handoverSend(mContext, msgBody);
            } else {
                FilesLogger.i(TAG, "stopContinue sHandoverSdk or mContext is null");
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "stopContinue exception.");
        }
    }

    public void sendFileByUri(Uri uri) {
        FilesLogger.i(TAG, "sendFileByUri");
        try {
            JSONObject msgBody = new JSONObject();
            msgBody.put(MSG_TYPE, HandoverSdk.MsgType.CONTINUITY_FILE);
            msgBody.put(NOTE_ID, mNoteId);
            if (sHandoverSdk != null && mContext != null) {
                // The uri goes to handoverSend as a separate argument, and the JSON carries only
                // the message type and note id.
                sHandoverSdk.handoverSend(mContext, msgBody, uri);
            } else {
                FilesLogger.i(TAG, "sendFileByUri sHandoverSdk or mContext is null");
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "sendFileByUri exception.");
        }
    }

    public void continueResultReport(boolean isSuccess) {
        FilesLogger.i(TAG, "continueResultReport isSuccess:" + isSuccess);
        try {
            JSONObject msgBody = new JSONObject();
            // For example, true places HandoverSdk.ContinuityResult.SUCCESS.toString() under
            // "dataContent", and false places FAILED.
            String dataContent = (isSuccess)
                    ? HandoverSdk.ContinuityResult.SUCCESS.toString()
                    : HandoverSdk.ContinuityResult.FAILED.toString();
            msgBody.put(MSG_TYPE, HandoverSdk.MsgType.CONTINUITY_RESULT_FEEDBACK);
            msgBody.put(DATA_CONTENT, dataContent);
            msgBody.put(NOTE_ID, mNoteId);
            if (sHandoverSdk != null && mContext != null) {
                sHandoverSdk.handoverSend(mContext, msgBody);
            } else {
                FilesLogger.i(TAG, "continueResultReport sHandoverSdk or mContext is null");
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "continue" + "ResultReport exception.");
        }
    }
}
