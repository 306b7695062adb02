/*
 * Delivers search results to a weakly held SearchFragment2. handleMessage acts only on what 5024,
 * and only while the fragment reference is alive, passing the message to procSearchDriveList.
 * There, arg1 5001 means success: the payload, either a FileGroup or a raw ArrayList, becomes the
 * fragment's file list and the result view is refreshed. Any other arg1 is a failure, which shows
 * an empty list and may show a toast depending on network state and the error in obj.
 */
package app.download;

import android.os.Handler;
import android.os.Message;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.cloud.util.CommonUtil;
import app.appctx.AppContextHolder;
import app.filebrowser.FileGroup;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import app.toast.ToastUtils;
import com.huawei.appgallery.drive.docs.fragment.SearchFragment2;
import zenrodor.res.StringIds;

public class SearchHandler extends Handler {

    public WeakReference<SearchFragment2> mBaseFragment;

    public SearchHandler(SearchFragment2 searchFragment) {
        mBaseFragment = new WeakReference<>(searchFragment);
    }

    public final void procSearchDriveList(Message msg, SearchFragment2 searchFragment) {
        // A detached fragment cannot update its views, so the message is dropped.
        if (!searchFragment.isAdded()) {
            DocsLogger.info("SearchHandler", "procRefreshDriveList fragment is not attach");
            return;
        }
        if (msg == null) {
            DocsLogger.info("SearchHandler", "procRefreshDriveList msg is null");
            return;
        }
        if (msg.arg1 == 5001) {
            ArrayList driveFiles = null;
            Object payload = msg.obj;
            // A FileGroup contributes its items. Any other payload type leaves driveFiles null,
            // and the success message is then dropped without touching the view.
            if (payload instanceof FileGroup) {
                driveFiles = ((FileGroup) payload).getItems();
            } else if (payload instanceof ArrayList) {
                driveFiles = (ArrayList) payload;
            }
            if (driveFiles != null) {
                DocsLogger.info("SearchHandler", "procSearchDriveList search success and size is:" + driveFiles.size());
                // Results are applied only while the shared FileListCache state is 0; any other
                // state discards them.
                if (FileListCache.getInstance().getState() != 0) {
                    return;
                }
                searchFragment.downloadFiles(driveFiles);
                searchFragment.updateSearchResultView();
                return;
            }
            return;
        }
        DocsLogger.info("SearchHandler", "procSearchDriveList search failed");
        searchFragment.downloadFiles(new ArrayList<>());
        searchFragment.updateSearchResultView();
        // A lost network gets its own toast and takes precedence over the error type in obj.
        if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_alert_net_disconnect_new, 0);
        } else if (!(msg.obj instanceof InterruptedIOException) || (msg.obj instanceof SocketTimeoutException)) {
            ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail, 0);
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        if (mBaseFragment.get() != null && (mBaseFragment.get() instanceof SearchFragment2)) {
            SearchFragment2 searchFragment = mBaseFragment.get();
            if(searchFragment == null) {
                DocsLogger.info("SearchHandler", "handleMessage fragment is null");
                return;
            }
            if (what == 5024) {
                procSearchDriveList(message, searchFragment);
            }
        }
    }
}
