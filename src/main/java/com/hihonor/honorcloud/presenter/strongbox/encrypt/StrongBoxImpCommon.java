/*
 * Runs strongbox file encryption, decryption and thumbnail decryption on two executors that every
 * instance shares, and gives each job the key stored by open or setKey at the moment the job is
 * submitted. addFile, recoverFile, openFile and decryptThumbnail queue work on a one-thread
 * executor and block until it finishes, so these jobs run one after another. openImageFile instead
 * returns at once and reports its result through an OpenBoxStrongImagesHandler message. Image
 * decryptions of types other than 1 go to a ten-thread executor and are recorded by task key,
 * which is what lets cancelSingleTask and cancelAllTask interrupt them or drop them from the
 * queue. Stop requests go to FileEncryptPolicy together with whether a type 1 decryption was seen.
 */
package com.hihonor.honorcloud.presenter.strongbox.encrypt;

import android.os.Message;

import com.hihonor.honorcloud.common.util.CustomDiscardPolicy;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.ICryptProgressObserver;
import com.hihonor.honorcloud.presenter.strongbox.listener.OpenBoxStrongImagesHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 强力保实现类
 */
public class StrongBoxImpCommon {
    private static final String TAG = "StrongBoxImpCommon";

    /**
     * Zero core threads and at most one thread over an unbounded queue: the first submit starts a
     * single worker, later jobs wait in line, and the worker ends after 10 s idle.
     */
    private static ThreadPoolExecutor mThreadPool;

    /**
     * Ten threads over an unbounded queue for image decryptions; the static block enables core
     * thread timeout, so idle threads also end after 10 s.
     */
    private static ThreadPoolExecutor mThreadAsynchronousPool;

    /**
     * Copied into each task when the task is built, so a later setKey or close does not change
     * jobs already queued.
     */
    private String mEncryptKey;

    private Future<Integer> mFuture;

    /**
     * Becomes true once recoverFile or openFile sees encryption type 1, and nothing in this class
     * resets it; stop and clearStopFlag pass it to FileEncryptPolicy.
     */
    private boolean hasV0 = false;

    /**
     * Futures of pending image decryptions, keyed by task key; a repeated key replaces the earlier
     * future, which can then no longer be cancelled by key.
     */
    private HashMap<String, Future<Integer>> mFutureMap = new HashMap<>();

    static
    {
        mThreadPool = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());
        mThreadAsynchronousPool = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS, new LinkedBlockingQueue(), new CustomDiscardPolicy());
        mThreadAsynchronousPool.allowCoreThreadTimeOut(true);
    }

    /**
     * 打开
     *
     * @param opt 加密key
     */
    public void open(String opt) {
        this.mEncryptKey = opt;
    }

    /**
     * 停止强力保操作
     */
    public void stop() {
        FileEncryptPolicy.setStopFlag(true, hasV0);
    }

    /**
     * 清除强力保操作状态
     */
    public void clearStopFlag() {
        FileEncryptPolicy.setStopFlag(false, hasV0);
    }

    /**
     * 添加文件
     *
     * @param input    输入源文件
     * @param output   输出源文件
     * @param observer 进度观察者
     * @return int
     */
    public int addFile(String input, String output, ICryptProgressObserver observer) {
        // Encryption here uses type 2; the result code comes back only after the job has run its
        // turn on the one-thread executor.
        return procCryptCall(input, output, 2, observer, CryptTask.TASK_TYPE_ENCRYPT);
    }

    /**
     * 从强力保中恢复文件
     *
     * @param input       输入源文件
     * @param output      输出源文件
     * @param encrypttype 加密类型
     * @param observer    进度观察者
     * @return int
     */
    public int recoverFile(String input, String output, int encrypttype, ICryptProgressObserver observer) {
        // Type 1 sets hasV0 so that later stop requests tell FileEncryptPolicy about it.
        if (encrypttype == 1) {
            hasV0 = true;
        }
        return procCryptCall(input, output, encrypttype, observer, CryptTask.TASK_TYPE_DECRYPT);
    }

    /**
     * 打开文件
     *
     * @param input       输入源文件
     * @param output      输出源文件
     * @param encrypttype 加密类型
     * @param observer    进度观察者
     * @return int
     */
    public int openFile(String input, String output, int encrypttype, ICryptProgressObserver observer) {
        if (encrypttype == 1) {
            hasV0 = true;
        }
        return procCryptCall(input, output, encrypttype, observer, CryptTask.TASK_TYPE_DECRYPT);
    }

    /**
     * 打开文件(图片)
     *
     * @param input  输入源文件
     * @param output 输出源文件
     */
    public void openImageFile(String input, String output, int encrypttype, OpenBoxStrongImagesHandler handler, String taskKey) {
        // Type 1 goes to the one-thread executor with no future kept, so it cannot be cancelled by
        // taskKey; other types run on the ten-thread pool and are recorded under taskKey. In both
        // cases the caller gets no result here and learns it from the handler's message.
        if(encrypttype == 1) {
            procCryptCallCopy(input, output, encrypttype, null,
                    CryptTask.TASK_TYPE_DECRYPT, handler);
        } else {
            procCryptCallAsynchronous(input, output, encrypttype, handler, taskKey);
        }
    }

    /**
     * 获取key
     *
     * @return String
     */
    public String getKey() {
        return this.mEncryptKey;
    }

    public void setKey(String key) {
        this.mEncryptKey = key;
    }

    /**
     * 关闭
     */
    public void close() {
        mEncryptKey = null;
    }

    /**
     * 同步执行加解密任务
     *
     * @param input       输入源文件
     * @param output      输出源文件
     * @param encrypttype 加密类型
     * @param observer    进度观察者
     * @param taskType    加解密类型
     * @return 结果码
     */
    private int procCryptCall(String input, String output, int encrypttype, ICryptProgressObserver observer, int taskType) {
        CryptTask task = new CryptTask(input, output, encrypttype, observer, mEncryptKey, taskType, null);
        mFuture = mThreadPool.submit(task);
        // Stays 255 when waiting throws, for example on interruption or cancellation, matching the
        // code CryptTask itself returns on failure.
        int ret = 255;
        try {
            ret = mFuture.get();
        } catch (Exception e) {
            FilesLogger.e(TAG, "procCryptCall error.");
        }
        mFuture = null;
        return ret;
    }

    /**
     * 提交加解密任务，不等待结果
     *
     * @param input  输入源文件
     * @param output 输出源文件
     * @param mode   加密类型
     * @param o      进度观察者
     * @param taskType 加解密类型
     * @param h        打开文件(图片) handler
     * @return 结果码
     */
    private int procCryptCallCopy(String input, String output, int mode, ICryptProgressObserver o, int taskType, OpenBoxStrongImagesHandler h) {
        CryptTask task = new CryptTask(input, output, mode, o, mEncryptKey, taskType, h);
        mFuture = mThreadPool.submit(task);
        // Returns 0 as soon as the job is queued; the real result code reaches only the handler.
        return 0;
    }

    /**
     * 异步执行解密任务，按任务标识记录
     *
     * @param input  输入源文件
     * @param output 输入源文件
     * @param mode   加密类型
     * @param h      打开文件(图片) handler
     */
    private void procCryptCallAsynchronous(String input, String output, int mode, OpenBoxStrongImagesHandler h, String taskKey) {
        // No progress observer is registered for these jobs, and they are always decryptions.
        CryptTask task = new CryptTask(input, output, mode, null, mEncryptKey, CryptTask.TASK_TYPE_DECRYPT, h);
        Future<Integer> future = mThreadAsynchronousPool.submit(task);
        mFutureMap.put(taskKey, future);
    }

    /**
     * 强力保加解密取消所有任务
     */
    public void cancelAllTask() {
        if (null != mFutureMap) {
            Set<Map.Entry<String, Future<Integer>>> entrys = mFutureMap.entrySet();
            for (Map.Entry<String, Future<Integer>> entry : entrys) {
                Future<Integer> future = entry.getValue();
                if (!future.isDone()) {
                    // cancel(true) also interrupts a job that is already running.
                    future.cancel(true);
                }
            }
            mFutureMap.clear();
            // Cancelled jobs still waiting in the queue are removed so that no worker picks them
            // up.
            mThreadAsynchronousPool.getQueue().clear();
        }
    }

    /**
     * 强力保加解密取消单个任务
     *
     * @param taskKey 任务标识
     */
    public void cancelSingleTask(final String taskKey) {
        if (null != mFutureMap && mFutureMap.containsKey(taskKey)) {
            Future future = mFutureMap.get(taskKey);
            if (!future.isDone()) {
                future.cancel(true);
            }
            mFutureMap.remove(taskKey);
            // submit returns the queued FutureTask itself, so it can be matched in the queue and
            // removed before a worker takes it.
            if (mThreadAsynchronousPool.getQueue().contains(future)) {
                mThreadAsynchronousPool.getQueue().remove(future);
            }
        }
    }

    /**
     * 解密缩略图
     *
     * @param input       输入源文件
     * @param encrypttype 加密类型
     * @return byte[]
     */
    public byte[] decryptThumbnail(String input, int encrypttype) {
        byte[] data = null;

        // Null input returns an empty array without submitting anything, whereas a failed wait
        // returns null, so callers can see two different empty results.
        if (input == null) {
            return new byte[0];
        }

        Callable<byte[]> task = new Decrypt2ByteArrayTask(input, this.mEncryptKey, encrypttype);
        // Uses the shared one-thread executor, so a thumbnail waits behind any encryption or
        // decryption already queued there.
        Future<byte[]> future = mThreadPool.submit(task);
        try {
            data = future.get();
        } catch (Exception e) {
            FilesLogger.e(TAG, "decryptThumbnail error.");
        }
        return data;
    }

    private static class Decrypt2ByteArrayTask implements Callable<byte[]> {
        private String srcPath;
        private String key;
        private int encryptType;

        public Decrypt2ByteArrayTask(String p, String k, int type) {
            this.srcPath = p;
            this.key = k;
            this.encryptType = type;
        }

        @Override
        public byte[] call() throws Exception {
            return FileEncryptPolicy.getThumbnail(srcPath, key, encryptType);
        }
    }

    /**
     * One encryption or decryption job; it turns any Exception into code 255 instead of letting it
     * reach the future.
     */
    private static class CryptTask implements Callable<Integer> {
        private String srcPath;
        private String desPath;
        private int encryptType;
        private ICryptProgressObserver observer;
        private String key;
        private int taskType;
        public OpenBoxStrongImagesHandler handler = null;

        public static final int TASK_TYPE_ENCRYPT = 0;
        public static final int TASK_TYPE_DECRYPT = 1;

        public CryptTask(String input, String output, int mode, ICryptProgressObserver o, String k,
                         int taskType, OpenBoxStrongImagesHandler h) {
            srcPath = input;
            desPath = output;
            encryptType = mode;
            observer = o;
            key = k;
            this.taskType = taskType;
            handler = h;
        }

        @Override
        public Integer call() {
            int ret = 255;
            try {
                switch (taskType) {
                    case TASK_TYPE_ENCRYPT:
                        // The observer is registered on FileEncryptPolicy with the encryption type
                        // just before the work begins.
                        FileEncryptPolicy.setProgressObserver(observer, encryptType);
                        ret = FileEncryptPolicy.fileEncrypt(srcPath, desPath, key, encryptType);
                        break;
                    case TASK_TYPE_DECRYPT:
                        FileEncryptPolicy.setProgressObserver(observer, encryptType);
                        ret = FileEncryptPolicy.fileDecrypt(srcPath, desPath, key, encryptType);
                        // Only decryptions post a message; its what field carries the result code,
                        // and the handler treats only 0 as success.
                        if (handler != null) {
                            Message msg = Message.obtain();
                            msg.what = ret;
                            handler.sendMessage(msg);
                        }
                        break;
                    // An unknown task type yields 255 without touching any file.
                    default:
                        ret = 255;
                        break;
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "call error.");
                ret = 255;
            }
            return ret;
        }
    }
}
