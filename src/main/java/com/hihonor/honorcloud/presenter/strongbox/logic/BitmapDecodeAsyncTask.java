/*
 * Decodes one image file into a downscaled, rotation-corrected bitmap on a worker thread and then
 * tells the caller through a Handler. call() checks the file, optionally waits, decodes only when
 * StrongBoxImageGalleryHelper has no cached bitmap for the path, and stores the result there
 * unless the type is 2. The message always carries what = 0, arg1 = a thumbnail type, and a map
 * holding the id and file name.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.util.bitmap.BitmapCompressUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * BitmapDecodeAsyncTask负责单个任务执行
 */
public class BitmapDecodeAsyncTask implements Callable<Integer> {
    private static final String TAG = "BitmapDecodeAsyncTask";
    private static final int BITMAP_COMPRESS_SUCCESS = 0;
    private String mFileName;
    private String mId;
    private int mReqWidth;
    private int mReqHeight;
    private Handler mHandler;
    private int mType;
    /**
     * The constructor always overwrites this default, so the value passed by the caller decides
     * whether type 0 tasks wait.
     */
    private boolean mIsDelay = true;

    public BitmapDecodeAsyncTask(String fileName, int reqWidth, int reqHeight, String id, int type, Handler handler,
            boolean isDelay) {
        mFileName = fileName;
        mReqWidth = reqWidth;
        mReqHeight = reqHeight;
        mHandler = handler;
        mId = id;
        mType = type;
        mIsDelay = isDelay;
    }

    @Override
    public Integer call() {
        try {
            File file = new File(mFileName);
            // A missing file returns without sending any message, so the Handler never hears about
            // this id.
            if (!file.exists()) {
                return 0;
            }
            // 文件类型4直接按类型2回调，不解码
            if (FileMimeTypeUtil.getMimeTypeObject(file).getFileType() == 4) {
                sendMessage(2);
                return 0;
            }
            // Only type 0 tasks with the delay flag sleep 500 ms. If the pool is shut down with
            // shutdownNow, the interrupt makes sleep throw, the catch below logs it, and the
            // message is still sent.
            if (mType == 0 && mIsDelay) {
                Thread.sleep(500);
            }
            // A bitmap already cached for this path skips decoding entirely, but the message at
            // the end is still sent.
            if (StrongBoxImageGalleryHelper.getInstance().getBitmap(mFileName, false) == null) {
                Bitmap sample = BitmapCompressUtil.decodeSampledBitmapFromResource(mFileName, mReqWidth, mReqHeight);
                int degree = BitmapCompressUtil.getBitmapDegree(mFileName);
                Bitmap rotated = BitmapCompressUtil.rotatingBitmap(sample, degree);
                // Type 2 decodes but never caches; the last argument is true only for type 0.
                if (mType != 2 && rotated != null) {
                    StrongBoxImageGalleryHelper.getInstance()
                            .addCacheBitmap(rotated, mFileName, mType == 0);
                }
            }
        } catch (Exception e) {
            // Any failure lands here and execution continues to sendMessage, so the receiver gets
            // the same what code as on success.
            FilesLogger.e(TAG, "call error");
        }
        sendMessage(mType);

        return 0;
    }

    /**
     * Does nothing when no Handler was given; the message comes from the shared Message pool.
     */
    private void sendMessage(int thumbType) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = BITMAP_COMPRESS_SUCCESS;
            message.arg1 = thumbType;
            HashMap<String, String> map = new HashMap<>();
            map.put("id", mId);
            map.put("fileName", mFileName);
            message.obj = map;
            mHandler.sendMessage(message);
        }
    }
}
