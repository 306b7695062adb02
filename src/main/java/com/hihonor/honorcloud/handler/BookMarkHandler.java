/*
 * Shows a toast for the outcome of an add or remove bookmark command, on the looper it was built
 * with. The operation type is fixed at construction. Only messages with what equal to 1 are
 * handled, and arg1 carries the return code. A code of 10 picks the success string and also sends
 * a local "bookmark_refresh" broadcast; any other code picks the failure string.
 */
package com.hihonor.honorcloud.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;

/**
 * 处理添加或者取消收藏命令回调消息
 *
 */
public class BookMarkHandler extends Handler {
    public static final int ADD_BOOKMARK_TYPE = 0;

    /**
     * Any opType other than ADD_BOOKMARK_TYPE is handled as a removal.
     */
    public static final int REMOVE_BOOKMARK_TYPE = 1;

    private static final String TAG = "BookMarkHandler";

    private Context mContext;

    private int opType;

    public BookMarkHandler(@NonNull Looper looper, int opType, Context context) {
        super(looper);
        this.opType = opType;
        this.mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            FilesLogger.e(TAG, "parameter msg is null.");
            return;
        }

        if (1 == msg.what) {
            Toast.makeText(mContext, getToastResId(msg.arg1), Toast.LENGTH_SHORT).show();
        }
    }

    private int getToastResId(int retCode) {
        int toastResId;
        // Example: opType 0 with arg1 10 gives add_favorite_success_new plus the broadcast; opType
        // 0 with arg1 3 gives add_favorite_fail.
        if (ADD_BOOKMARK_TYPE == opType) {
            toastResId =
                (retCode == 10) ? getSuccessResId(true) : R.string.add_favorite_fail;
        } else {
            toastResId =
                (retCode == 10) ? getSuccessResId(false) : R.string.delete_favorite_failed;
        }

        return toastResId;
    }

    private int getSuccessResId(boolean isAddBookMark) {
        // The broadcast is sent while the string is being chosen, so it goes out before the toast
        // is shown.
        notifyRefreshBookMark(mContext);
        return isAddBookMark
            ? R.string.add_favorite_success_new : R.string.delete_favorite_successed;
    }

    private void notifyRefreshBookMark(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        if (localBroadcastManager != null) {
            // Only receivers registered with LocalBroadcastManager in this process for the
            // "bookmark_refresh" action receive it.
            localBroadcastManager.sendBroadcast(new CloudSafeIntent(new Intent("bookmark_refresh")));
        }
    }
}
