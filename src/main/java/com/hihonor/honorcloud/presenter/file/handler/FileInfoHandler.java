/*
 * Writes text produced off the main thread into a weakly held file-info text view, with msg.obj
 * expected to be a String. Message 2 sets storage text unconditionally. Message 1 sets duration
 * text and makes the view visible only when the view's tag matches the file path. Any other what
 * value sets the text and an accessibility description when the tag matches. After that last case
 * succeeds, the weak reference is dropped, so later messages find no view and clear the queue.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

/**
 * 异步获取文件信息处理类
 */
public class FileInfoHandler extends Handler {
    public static final int MESSAGE_GET_SYSTEM_STORAGE = 2;
    public static final int DURATION_WHAT = 1;
    private static final String TAG = "FileInfoHandler";

    private WeakReference<HwTextView> weakRefFileInfo;
    private String mFilePath;
    private FileCache mFileCache;

    public FileInfoHandler(WeakReference<HwTextView> weakRefFileInfo, String filePath, FileCache fileCache) {
        super(Looper.getMainLooper());
        this.weakRefFileInfo = weakRefFileInfo;
        this.mFilePath = filePath;
        this.mFileCache = fileCache;
    }

    /**
     * Without a cache, setContentDescription always takes the plain ". " plus text branch.
     */
    public FileInfoHandler(WeakReference<HwTextView> weakRefFileInfo, String filePath) {
        super(Looper.getMainLooper());
        this.weakRefFileInfo = weakRefFileInfo;
        this.mFilePath = filePath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tag = null;

        Context appContext = AppManager.getInstance().getApplicationContext();
        HwTextView tvFileInfo = weakRefFileInfo == null ? null : weakRefFileInfo.get();
        if (tvFileInfo == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (msg.what == MESSAGE_GET_SYSTEM_STORAGE) {
            // Storage text skips the tag check, so it is applied even if the view has been
            // rebound.
            tvFileInfo.setText((String) msg.obj);
            return;
        }
        if (msg.what == DURATION_WHAT) {
            if (tvFileInfo.getTag() instanceof String && TextUtils.equals(mFilePath, (String) tvFileInfo.getTag())) {
                tvFileInfo.setText((String) msg.obj);
                tvFileInfo.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (tvFileInfo.getTag() instanceof String) {
            tag = (String) tvFileInfo.getTag();
        } else {
            FilesLogger.e(TAG, "tag is not String");
        }
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(mFilePath)) {
            return;
        }
        if (tag.equals(mFilePath)) {
            String objText = (String) msg.obj;
            try {
                tvFileInfo.setText(objText);
                setContentDescription(appContext, tvFileInfo, tag, objText);
            } catch (Exception e) {
                FilesLogger.e(TAG, "tvFileInfo.setText exception.");
            }
            // Cleared after one successful update, so any later message on this handler removes
            // all pending messages instead of updating the view.
            weakRefFileInfo = null;
        }
    }

    private void setContentDescription(Context appContext, HwTextView tvFileInfo, String tag, String objText) {
        // For the root emulated-storage entry the text is split on "/": e.g. "3 GB/64 GB" gives "3
        // GB. " followed by the total-space string formatted with "64 GB".
        if (mFileCache != null && mFileCache.isRoot() && ConfigConstants.EMULATED_ALL_PATH.equals(tag)) {
            String[] storageInfo = objText.split("/");
            if (storageInfo.length > 1) {
                tvFileInfo.setContentDescription(storageInfo[0] + ". " +
                        appContext.getResources().getString(R.string.storage_space_total, storageInfo[1]));
            } else {
                // Text with no "/" is announced whole, after the same ". " prefix used for other
                // entries.
                tvFileInfo.setContentDescription(". " + objText);
            }
        } else {
            tvFileInfo.setContentDescription(". " + objText);
        }
    }
}
