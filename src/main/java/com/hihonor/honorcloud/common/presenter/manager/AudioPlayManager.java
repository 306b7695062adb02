/*
 * Holds one lazily created AudioPlayManager with the application context, a task queue and a map
 * of task handles keyed by integer, and declares the callback interfaces for initialization and
 * for playback status, progress, progress saving and errors. getInstance is the shared entry point
 * that builds this state on first use.
 */
package com.hihonor.honorcloud.common.presenter.manager;

import android.content.Context;

import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskHandle;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskQueue;

import java.util.HashMap;

public class AudioPlayManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed instance.
     */
    public static volatile AudioPlayManager sInstance;

    public HashMap<Integer, TaskHandle> taskHandles;
    public TaskQueue taskQueue;
    public Context context;
    /**
     * constructor
     */
    public AudioPlayManager() {
        // The context is read once, when the singleton is built, so it is whatever AppManager
        // holds at that moment.
        context = AppManager.getInstance().getContext();
        taskQueue = new TaskQueue(3);
        taskHandles = new HashMap<>();
    }


    /**
     * Obtains AudioPlayManager
     *
     * @return AudioPlayManager AudioPlayManager
     */
    public static AudioPlayManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a manager.
        if (sInstance == null) {
            synchronized (AudioPlayManager.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * init
     */
    public void init() {

    }

    /**
     * release
     */
    public void release() {

    }

    /**
     * InitManagerCallback
     */
    public interface InitManagerCallback {
        /**
         * onSuccess
         */
        void onSuccess();
    }

    /**
     * OnAudioStatusChangeListener
     */
    public interface OnAudioStatusChangeListener {
        /**
         * onPlayStatusChanged
         *
         * @param filePath  filePath
         * @param isPlaying isPlaying
         */
        void onPlayStatusChanged(String filePath, boolean isPlaying);

        /**
         * onProgressChanged
         *
         * @param positionMs positionMs
         * @param isPlaying  isPlaying
         */
        void onProgressChanged(long positionMs, boolean isPlaying);

        /**
         * onProgressSave
         *
         * @param filePath filePath
         */
        void onProgressSave(String filePath);

        /**
         * onPlayError
         *
         * @param errorStr errorStr
         * @param result   result
         */
        void onPlayError(String errorStr, int result);
    }
}
