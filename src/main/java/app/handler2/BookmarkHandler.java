/*
 * Shows a toast for bookmark add or delete results that arrive as messages on the given looper.
 * mode 0 means add and any other mode means delete. Only what == 1 is handled, with result code 10
 * meaning success. On success, getSuccessMessage also sends a local bookmark_refresh broadcast
 * before returning the string id, so picking the message has a side effect.
 */
package app.handler2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;

import app.log3.FileLog;
import app.res3.StringResources;
import broadcast.LocalBroadcastHelper;

public class BookmarkHandler extends Handler {
    public Context context;
    public int mode;

    public BookmarkHandler(@NonNull Looper looper, int mode, Context context) {
        super(looper);
        this.mode = mode;
        this.context = context;
    }

    /**
     * The refresh broadcast goes out first, even though the caller only asks for a string id.
     */
    public final int getSuccessMessage(boolean isAdd) {
        notifyBookmarkRefresh(context);
        return isAdd ? StringResources.add_favorite_success_new : StringResources.delete_favorite_successed;
    }

    public final int getResultMessage(int result) {
        if (mode == 0) {
            return result == 10 ? getSuccessMessage(true) : StringResources.add_favorite_fail;
        } else {
            return result == 10 ? getSuccessMessage(false) : StringResources.delete_favorite_failed;
        }
    }

    public final void notifyBookmarkRefresh(Context ctx) {
        LocalBroadcastHelper helper = LocalBroadcastHelper.getInstance(ctx);
        // A null helper skips the refresh broadcast; the toast is still shown.
        if (helper != null) {
            helper.sendBroadcast(new CloudSafeIntent(new Intent("bookmark_refresh")));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            FileLog.error("BookMarkHandler", "parameter msg is null.");
        } else if (1 == msg.what) {
            // arg1 carries the result code. Other what values are
            // ignored.
            Toast.makeText(context, this.getResultMessage(msg.arg1), Toast.LENGTH_SHORT).show();
        }

    }
}
