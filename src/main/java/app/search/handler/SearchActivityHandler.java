/*
 * Routes search messages to a SearchActivity that is held only through a weak reference, so queued
 * messages do not keep the activity reachable through this handler. Once the activity is gone,
 * every pending message and callback is cleared and the current message is ignored. Codes 4, 7 and
 * 8 stop work through FileOperationManager. Code 5 starts a search and passes this handler along.
 * Codes 3 and 3584 are forwarded to the activity.
 */
package app.search.handler;

import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.view.activity.search.SearchActivity;

import app.file2.FileOperationManager;

import java.lang.ref.WeakReference;

/**
 * Handles search messages for a weakly referenced SearchActivity.
 */
public class SearchActivityHandler extends Handler {
    public WeakReference<SearchActivity> activityRef;

    public SearchActivityHandler(SearchActivity activity) {
        this.activityRef = new WeakReference<SearchActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SearchActivity activity = (activityRef == null) ? null : activityRef.get();
        // msg.getTarget() is the handler that received the message, so this empties this handler's
        // own queue because nothing is left to receive it.
        if (activity == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (4 == msg.what) {
            // cancel the search and reset the activity state
            FileOperationManager.getInstance().cancelTask();
            activity.resetSearchState();
            FileOperationManager.getInstance().cancelAllPools();
        } else if (5 == msg.what) {
            // start a search for the query in msg.obj
            if (!(msg.obj instanceof String)) {
                return;
            }
            // The activity's refresh flag and source, and msg.arg1, are passed on unchanged.
            FileOperationManager.getInstance().startOperation(
                    this, (String) msg.obj, "all",
                    activity.mNeedRefresh, msg.arg1, activity.mFrom);
        } else if (7 == msg.what) {
            activity.hideProgressDialogs();
            FileOperationManager.getInstance().cancelTask();
        } else if (8 == msg.what) {
            activity.hideProgressDialogs();
            FileOperationManager.getInstance().cancelAllPools();
        } else if (3 == msg.what) {
            activity.handleSearchBundle(msg);
        } else if (3584 == msg.what) {
            activity.handleSearchResults(msg);
        }
    }
}
