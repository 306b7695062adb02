/*
 * Computes a video's duration off the UI thread when the cache lacks one, then posts the formatted
 * duration with code 1 to a FileInfoHandler bound to the weakly held text view.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.os.Handler;
import android.os.Message;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.presenter.file.handler.FileInfoHandler;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * 计算视频时长的线程
 */
public class CalculateVideoDurationThread implements Runnable {
    private FileCache mFileCache;

    /** textView.*/
    private WeakReference<HwTextView> weakRefTextView;

    /**
     * 构造函数
     *
     * @param fileCache 传递进来的解析结果，作为返回用
     * @param textView 显示视频时长的控件
     */
    public CalculateVideoDurationThread(final FileCache fileCache, final HwTextView textView) {
        this.mFileCache = fileCache;

        weakRefTextView = new WeakReference<>(textView);
    }

    @Override
    public void run() {
        if (mFileCache == null) {
            return;
        }
        // Nothing is computed once the view has been collected, since there is nowhere to show the
        // result.
        if (weakRefTextView == null || weakRefTextView.get() == null) {
            return;
        }
        // Zero is treated as unknown and filled in by CommonFileHelper; a nonzero cached value is
        // reused as is.
        if (mFileCache.getDuration() == 0) {
            CommonFileHelper.setDuration(mFileCache);
        }
        FileInfoHandler handler = new FileInfoHandler(weakRefTextView, mFileCache.getFilePath(), mFileCache);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = HiDiskCommonUtil.getDuration(mFileCache.getDuration());
        handler.sendMessage(message);
    }
}
