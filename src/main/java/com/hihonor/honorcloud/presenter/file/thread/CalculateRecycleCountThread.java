/*
 * Holds a file entry and a weakly referenced text view. When run, it checks in turn that the entry
 * exists, that the view is still reachable, and that an application context with resources is
 * available, returning at the first check that fails.
 */
package com.hihonor.honorcloud.presenter.file.thread;

import android.content.Context;

import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;

public class CalculateRecycleCountThread implements Runnable {

    private static final String TAG = "CalculateRecycleCountThread";

    private FileCache mFileCache;

    /**
     * Weak, so a queued runnable does not keep a destroyed view in memory.
     */
    private WeakReference<HwTextView> weakRefTextView;

    /**
     * 构造方法
     *
     * @param fileCache 文件实体cache类
     * @param textView  该文件对应的布局textView
     */
    public CalculateRecycleCountThread(FileCache fileCache, HwTextView textView) {
        mFileCache = fileCache;
        weakRefTextView = new WeakReference<HwTextView>(textView);
    }

    @Override
    public void run() {
        if (mFileCache == null) {
            return;
        }

        HwTextView hwTextView = null;
        if (weakRefTextView != null) {
            hwTextView = weakRefTextView.get();
        }
        if (hwTextView == null) {
            return;
        }
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null || context.getResources() == null) {
            return;
        }
    }
}
