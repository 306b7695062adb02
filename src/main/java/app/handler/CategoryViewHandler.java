/*
 * Handles messages for a category view that is held only through a weak reference, so a queued
 * message never keeps the view alive. handleMessage first resolves the view and clears the whole
 * queue if the view is gone. Otherwise handleLoadingMessage gets the first try, and
 * handleQueryResult receives any message it reports as unhandled. The pullRefreshPending flag is
 * the only state kept between messages: it lets one query result be re-posted with a delay while a
 * pull refresh is running.
 */
package app.handler;

import android.Manifest;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.interfaces.ICategoryView;

import java.lang.ref.WeakReference;

import app.permission.PermissionAuthHolder;

public class CategoryViewHandler extends Handler {

    /**
     * Set when a query result has been re-posted for the pull-refresh delay. The re-posted copy
     * sees the flag set, is delivered directly and clears it, so each result is delayed at most
     * once.
     */
    public boolean pullRefreshPending = false;

    public WeakReference<ICategoryView> viewRef;

    public CategoryViewHandler(ICategoryView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns true when msg.what is one of the loading or refresh codes it knows, and the caller
     * then stops. Any other code returns false, so handleQueryResult gets the message.
     */
    public final boolean handleLoadingMessage(ICategoryView view, Message msg) {
        boolean isHandled = true;
        if (msg.what == 4101) {
            if (!view.getIsInitialed()) {
                view.setIsInitialed(true);
            }
            // The storage grant is recorded only once. The grant callback runs and the flag is set
            // only when the user-granted flag is still unset but the activity already holds
            // storage permission, so later messages skip this block.
            if (!PermissionAuthHolder.getAuth().isPermissionUserGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionAuthHolder.getAuth()
                    .hasStoragePermission(view.getCurrActivity())) {
                PermissionAuthHolder.getAuth().permissionGranted(view.getCurrActivity(), 0);
                PermissionAuthHolder.getAuth().setPermissionUserGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        true);
            }
        } else if (msg.what == 4103) {
            view.moveDownloadFilesToNewPath();
        } else if (msg.what == 1) {
            if (view.canShowLoadingBar() && !view.isMainView()) {
                view.showLoadingProgressBar(0);
            } else {
                view.showLoadingProgressBar(8);
            }
        } else if (msg.what == 6) {
            view.refresh();
        } else if (msg.what == 9) {
            removeMessages(9);
            view.showRefreshingProgressInfo(8);
        } else {
            isHandled = false;
        }

        return isHandled;
    }

    public final boolean handleQueryResult(ICategoryView view, Message msg) {
        boolean isHandled = true;
        if (msg.what == 2 || msg.what == 11) {
            if (view.isPullRefresh() && !pullRefreshPending) {
                // Delay the result by 500 ms once while pull-refresh is active
                pullRefreshPending = true;
                // A copy is posted because the Looper recycles the original Message after
                // handleMessage returns. The copy keeps what, arg1, arg2 and obj for the second
                // pass.
                Message resultMsg = Message.obtain();
                resultMsg.copyFrom(msg);
                sendMessageDelayed(resultMsg, 500);
            } else {
                pullRefreshPending = false;
                // Results, failures and cancels each remove any pending code-1 message on this
                // handler, so the loading bar is not requested after the query has ended.
                msg.getTarget().removeMessages(1);
                view.onQueryOk(msg);
            }
        } else if (msg.what == 10) {
            msg.getTarget().removeMessages(1);
            view.onQueryFail(msg);
        } else if (msg.what == 3) {
            msg.getTarget().removeMessages(1);
            view.onQueryCancel(msg);
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        ICategoryView view = null;
        if (null != viewRef) {
            view = viewRef.get();
        }
        if (null == view) {
            // Once the view has been collected, every pending message and callback on this handler
            // is dropped so none of them runs later.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        if (handleLoadingMessage(view, msg)) {
            return;
        }
        handleQueryResult(view, msg);
    }

}
