/*
 * Runs file encrypt and decrypt work for FileEncryptPolicy on two static thread pools that every
 * instance shares. Each task copies the instance's current key when it is built, so setKey must
 * come before the call that needs it. Blocking calls submit to the single-worker mainExecutor and
 * wait for the result. dispatchCrypt only queues work and returns at once, and thumbnail futures
 * are kept by sha256 so they can be cancelled. Calls with flag 1 set locked, which is later passed
 * along each time the stop flag is switched.
 */
package app.ralvanor;

import android.os.Message;

import app.log3.FileLog;
import app.strongbox.view.OpenImageHandler;
import app.util3.CustomDiscardPolicy;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StrongBoxCommon {
    private static final String TAG = "StrongBoxImpCommon";

    public static ThreadPoolExecutor mainExecutor;
    public static ThreadPoolExecutor thumbExecutor;
    /**
     * Set by every mainExecutor submit except decryptThumbnail, and cleared only after a blocking
     * call finishes; after submitCryptTask it keeps pointing at that task.
     */
    public Future<Integer> currentTask;
    public String key;
    /**
     * Nothing in this class sets it back to false once a flag-1 call has set it.
     */
    public boolean locked;
    /**
     * A second submit with the same sha256 replaces the earlier future, and the earlier task can
     * then no longer be cancelled by key.
     */
    public HashMap<String, Future<Integer>> pendingTasks;

    public StrongBoxCommon() {
        this.pendingTasks = new HashMap<>();
        this.locked = false;
    }

    /**
     * Both paths build type 1 (decrypt) tasks and return before the work runs. Flag 1 runs on
     * mainExecutor and reports through handler; any other flag runs on thumbExecutor and is
     * tracked under sha256.
     */
    public void dispatchCrypt(String path, String data, int flag, OpenImageHandler handler, String sha256) {
        if (flag == 1) {
            submitCryptTask(path, data, flag, null, 1, handler);
        } else {
            submitThumbnailTask(path, data, flag, handler, sha256);
        }
    }

    /**
     * Waits for the result exactly as cryptFile does; both run the decrypt path (type 1).
     */
    public int startCryptAsync(String path, String data, int flag, ICryptProgressObserver observer) {
        if (flag == 1) {
            this.locked = true;
        }
        return runCryptBlocking(path, data, flag, observer, 1);
    }

    public int cryptFile(String path, String data, int flag, ICryptProgressObserver observer) {
        if (flag == 1) {
            this.locked = true;
        }
        return runCryptBlocking(path, data, flag, observer, 1);
    }

    /**
     * Type 0 selects encryptFileChecked, always with mode 2.
     */
    public int processFile(String path, String data, ICryptProgressObserver observer) {
        return runCryptBlocking(path, data, 2, observer, 0);
    }

    /**
     * Returns 255 if get() throws, for example after an interrupt or a cancel of currentTask.
     * Errors inside the task are already caught in CryptTask.call, which also yields 255.
     */
    public final int runCryptBlocking(String path, String data, int flag, ICryptProgressObserver observer, int type) {
        CryptTask task = new CryptTask(path, data, flag, observer, this.key, type, null);
        // With one worker and an unbounded queue, this caller also waits behind any dispatchCrypt
        // tasks queued on mainExecutor.
        Future future = mainExecutor.submit(task);
        this.currentTask = future;
        int status = 255;
        try {
            status = ((Integer) future.get()).intValue();
        } catch (Exception e) {
            FileLog.e("StrongBoxImpCommon", "procCryptCall error.");
        }
        this.currentTask = null;
        return status;
    }

    public final int submitCryptTask(String path, String data, int flag, ICryptProgressObserver observer, int type, OpenImageHandler handler) {
        CryptTask task = new CryptTask(path, data, flag, observer, this.key, type, handler);
        this.currentTask = mainExecutor.submit(task);
        // Always 0; the real result reaches the handler as a Message.
        return 0;
    }

    public final void submitThumbnailTask(String path, String data, int flag, OpenImageHandler handler, String sha256) {
        CryptTask task = new CryptTask(path, data, flag, null, this.key, 1, handler);
        Future future = thumbExecutor.submit(task);
        this.pendingTasks.put(sha256, future);
    }

    public void deactivate() {
        FileEncryptPolicy.setStopFlagPolicy(false, this.locked);
    }

    public void activate() {
        FileEncryptPolicy.setStopFlagPolicy(true, this.locked);
    }

    /**
     * cancel(true) interrupts tasks that are running. Clearing the static queue also drops
     * thumbnail tasks queued by other instances.
     */
    public void cancelAll() {
        HashMap<String, Future<Integer>> tasks = this.pendingTasks;
        if (tasks != null) {
            for (Map.Entry<String, Future<Integer>> entry : tasks.entrySet()) {
                Future<Integer> task = entry.getValue();
                if (!task.isDone()) {
                    task.cancel(true);
                }
            }
            this.pendingTasks.clear();
            thumbExecutor.getQueue().clear();
        }
    }

    /**
     * An unknown sha256 does nothing. The future returned by submit is the same object that sits
     * in the queue, so contains/remove can find it.
     */
    public void cancelTask(String sha256) {
        HashMap<String, Future<Integer>> tasks = this.pendingTasks;
        if (tasks != null && tasks.containsKey(sha256)) {
            Future<Integer> task = this.pendingTasks.get(sha256);
            if (!task.isDone()) {
                task.cancel(true);
            }
            this.pendingTasks.remove(sha256);
            if (thumbExecutor.getQueue().contains(task)) {
                thumbExecutor.getQueue().remove(task);
            }
        }
    }

    /**
     * A null path gives an empty array, while a failed decrypt gives null, so callers must handle
     * both.
     */
    public byte[] decryptThumbnail(String path, int flag) {
        if (path == null) {
            return new byte[0];
        }
        ThumbnailTask task = new ThumbnailTask(path, this.key, flag);
        Future future = mainExecutor.submit(task);
        byte[] result = null;
        try {
            result = (byte[]) future.get();
        } catch (Exception e) {
            FileLog.e("StrongBoxImpCommon", "decryptThumbnail error.");
        }
        return result;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Writes the same field as setKey.
     */
    public void setSecretKey(String secretKey) {
        this.key = secretKey;
    }

    /**
     * Tasks built earlier keep the key they copied.
     */
    public void clearKey() {
        this.key = null;
    }

    static {
        // Single worker for blocking crypt calls, up to ten workers for queued per-file tasks
        mainExecutor = new ThreadPoolExecutor(0, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
        // Because the queue is unbounded, neither pool grows past its core size, and
        // CustomDiscardPolicy is reached only after shutdown.
        thumbExecutor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new CustomDiscardPolicy());
        // Lets the ten idle workers exit after 10 s instead of staying alive.
        thumbExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns the decrypted bytes of one file, using the key and mode captured when the task was
     * built.
     */
    public static class ThumbnailTask implements Callable<byte[]> {
        public String filePath;
        public String cryptKey;
        public int cryptMode;

        public ThumbnailTask(String srcPath, String key, int mode) {
            this.filePath = srcPath;
            this.cryptKey = key;
            this.cryptMode = mode;
        }

        @Override
        public byte[] call() throws Exception {
            return FileEncryptPolicy.readDecryptedBytes(this.filePath, this.cryptKey, this.cryptMode);
        }
    }

    /**
     * Type 0 encrypts srcPath to destPath and type 1 decrypts it. Any other type does nothing and
     * returns 255.
     */
    public static class CryptTask implements Callable<Integer> {
        public String cryptKey;
        public String destPath;
        public OpenImageHandler handler;
        public int mode;
        public ICryptProgressObserver observer;
        public String srcPath;
        public int type;

        public CryptTask(String path, String data, int flag, ICryptProgressObserver observer, String key, int type, OpenImageHandler handler) {
            this.srcPath = path;
            this.destPath = data;
            this.mode = flag;
            this.observer = observer;
            this.cryptKey = key;
            this.type = type;
            this.handler = handler;
        }

        @Override
        public Integer call() {
            // Stays 255 if an exception is thrown or the type is unknown.
            int result = 255;
            try {
                int taskType = this.type;
                if (taskType == 0) {
                    ICryptProgressObserver progressObserver = this.observer;
                    int cryptMode = this.mode;
                    // The observer is registered for this mode before the work starts, so progress
                    // from this run goes to it.
                    FileEncryptPolicy.setProgressObserverByType(progressObserver, cryptMode);
                    result = FileEncryptPolicy.encryptFileChecked(this.srcPath, this.destPath, this.cryptKey, cryptMode);
                } else if (1 == taskType) {
                    ICryptProgressObserver progressObserver = this.observer;
                    int cryptMode = this.mode;
                    FileEncryptPolicy.setProgressObserverByType(progressObserver, cryptMode);
                    result = FileEncryptPolicy.decryptFileChecked(this.srcPath, this.destPath, this.cryptKey, cryptMode);
                    OpenImageHandler resultHandler = this.handler;
                    // No message is sent if decryptFileChecked throws, so a handler waiting for a
                    // result gets nothing on failure.
                    if (resultHandler != null) {
                        Message msg = Message.obtain();
                        // The result code travels in what, for example 255 when the decrypt fails.
                        msg.what = result;
                        resultHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                FileLog.e(StrongBoxCommon.TAG, "call error.");
            }
            return Integer.valueOf(result);
        }
    }
}
