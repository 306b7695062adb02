/*
 * Turns result Messages from drive operations into changes on one bound CloudBaseFragment.
 * handleMessage first lets procMsgUpload consume upload-count messages, then gets the fragment
 * from a weak reference and dispatches on what to a proc method. Most of those read arg1 as the
 * result, with 5001 meaning success, arg2 as a code or position, and obj as the payload. pageType
 * comes from FileListCache state plus the fragment's pendingActionCode or class, and
 * procRefreshRename resets that code and recomputes pageType after each rename-style result.
 */
package drive.refresh;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.appctx.AppContextHolder;
import app.cloud.util.CommonUtil;
import app.dalnetia.CloudBaseFragment;
import app.dalnetia.DalneTiaFragment;
import app.directory.DirectoryAdapter;
import app.docs.core.AppManager;
import app.docs.core.ProgressTaskManager;
import app.docs.core.UploadManager;
import app.filebrowser.FileGroup;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import zenrodor.res.StringIds;
import app.toast.ToastUtils;
import app.cloudfile.FileModel;

import com.huawei.appgallery.drive.docs.fragment.NetDiskFragment;
import com.huawei.appgallery.drive.docs.fragment.SearchFragment2;
import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Handler that refreshes the UI of a bound <tt>CloudBaseFragment</tt>.
 */
public class RefreshHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep the fragment reachable; once the reference is
     * cleared, handleMessage drops every message bound to the fragment.
     */
    public WeakReference<CloudBaseFragment> fragmentRef;

    /**
     * Becomes "cloud", "recent" or "search" when updatePageType matches a case; otherwise it keeps
     * "" or its previous value.
     */
    public String pageType = "";

    /**
     * Leaves fragmentRef null, so only messages that procMsgUpload consumes have any effect; all
     * others are logged and dropped.
     */
    public RefreshHandler(Looper looper) {
        super(looper);
    }

    /**
     * Relies on the implicit Handler() constructor, which binds to the calling thread's Looper,
     * and derives pageType at once from the given fragment.
     */
    public RefreshHandler(CloudBaseFragment fragment) {
        this.fragmentRef = new WeakReference<CloudBaseFragment>(fragment);
        updatePageType();
    }

    public String getPageType() {
        return pageType;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;

        // Upload messages are handled before the fragment lookup, so they work with no bound
        // fragment, and they skip the switch and super.handleMessage.
        if (procMsgUpload(msg)) {
            return;
        }

        CloudBaseFragment fragment = (fragmentRef != null && fragmentRef.get() != null
            && fragmentRef.get() instanceof CloudBaseFragment) ? fragmentRef.get() : null;
        if (fragment == null) {
            DocsLogger.info(TAG, "handleMessage fragment is null");
            return;
        }

        switch (what) {
            case 5006:
                procRefreshDriveListQuiet(msg, fragment);
                break;
            // Both codes take the non-quiet path: on success the result goes to onFileListResult,
            // and on failure the loading dialog is dismissed.
            case 5019:
            case 5027:
                procRefreshDriveList(msg, fragment, true);
                break;
            case 5007:
                procRefreshDownload(msg, fragment);
                break;
            case 5018:
                hideProgressDialog(msg, fragment);
                break;
            case 5016:
                procRefreshThumbnail(msg, fragment);
                break;
            case 5010:
                procRefreshDelete(msg, fragment);
                break;
            case 5014:
                procRefreshParentId(msg, fragment);
                break;
            // These six codes share procRefreshRename, which looks at what only when the result is
            // a failure.
            case 5008:
            case 5009:
            case 5011:
            case 5013:
            case 5015:
            case 5017:
                procRefreshRename(msg, fragment);
                break;
            case 5026:
                procRefreshOtherPathView(msg, fragment);
                break;
            // procRefreshNone does nothing, and this case then falls through into default.
            case 5020:
                procRefreshNone(msg, fragment);
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Acts only when arg2 is 102 and the fragment is a DalneTiaFragment. When called from
     * procRefreshRename, the 5030 set here is overwritten with -1 once that method finishes.
     */
    public final void procRefreshDalneTia(Message msg, CloudBaseFragment fragment){
        if (msg.arg2 == 102 && fragment instanceof DalneTiaFragment) {
            FileModel file = (FileModel) msg.obj;
            if (file != null) {
                try {
                    DalneTiaFragment diskFragment = (DalneTiaFragment) fragment;

                    diskFragment.pendingActionCode = 5030;
                    diskFragment.openOnlineDocument(file);
                } catch (ClassCastException e) {
                    DocsLogger.error(TAG, " fragment cast to DalneTiaFragment error");
                }
            }
        }
    }

    public final void procRefreshNone(Message msg, CloudBaseFragment fragment){
    }

    /**
     * notQuiet picks how outcomes surface. True uses onFileListResult or dismissLoadingDialog;
     * false uses onFolderLoaded or onFilterChanged. An arg2 of 5029 is passed on as
     * isRecentHandler. In FileListCache state 11 the method returns before anything else, leaving
     * the refresh indicators running.
     */
    public final void procRefreshDriveList(Message msg, CloudBaseFragment fragment, boolean notQuiet) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshDriveList msg is null");
            return;
        }
        int result = msg.arg1;
        int code = msg.arg2;
        boolean isRecentHandler = code == 5029;

        if (FileListCache.getInstance().getState() == 11) {
            return;
        }

        if (result == 5001) {
            dispatchDriveList(msg, fragment, notQuiet, isRecentHandler);
        } else {
            if (notQuiet) {
                fragment.dismissLoadingDialog();
            } else {
                fragment.onFilterChanged();
            }
            // On failure the toast tells a missing network apart from a generic failure.
            if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtils.showNoNetworkToast(AppContextHolder.getContext());
            } else {
                ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail, Toast.LENGTH_SHORT);
            }
        }

        // Both refresh indicators are stopped after success and after failure.
        if(fragment.fileListView!=null) {
            fragment.fileListView.stopRefresh();
        }
        if(fragment.pullRefreshLayout!=null) {
            fragment.pullRefreshLayout.refreshComplete();
        }
    }

    /**
     * A FileGroup supplies its items and its name as parentDir. A bare ArrayList supplies items,
     * with parentDir left null. Any other obj, null included, changes nothing.
     */
    public final void dispatchDriveList(Message msg, CloudBaseFragment fragment, boolean notQuiet,
                                   boolean isRecentHandler) {
        ArrayList items = null;
        String parentDir = null;
        Object obj = msg.obj;

        if (obj instanceof FileGroup) {
            FileGroup tmp = (FileGroup) obj;
            items = tmp.getItems();
            parentDir = tmp.getName();
        } else if (obj instanceof ArrayList) {
            items = ((ArrayList)obj);
        }
        if (items != null) {
            if (notQuiet)
                fragment.onFileListResult(items, msg);
            else {
                fragment.onFolderLoaded(parentDir, items, isRecentHandler);
            }
        }
    }

    /**
     * Shows a toast for a failed request: folder level exceeded for error code 21014936,
     * upload failure otherwise.
     */
    public final void showRequestError(String errMsg){
        // The comparison calls equals on the literal, so a null parsed code falls through to the
        // generic toast.
        String errCode = CommonUtil.parseErrorCode(errMsg);
        if("21014936".equals(errCode)) {
            ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_netdisk_folder_level_exceeds, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only a String payload replaces currentFolderId; any other payload leaves it unchanged.
     */
    public final void procRefreshParentId(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshParentId msg is null");
            return;
        }
        Object obj = msg.obj;

        if (obj instanceof String) {
            fragment.currentFolderId = (String) obj;
        }
    }

    /**
     * In FileListCache state 2 the page is "cloud" unless pendingActionCode is 5022 ("recent") or
     * 5021 ("search"). Otherwise the fragment's class decides, and a fragment that is neither
     * NetDiskFragment nor SearchFragment2 keeps the previous value.
     */
    public void updatePageType() {
        CloudBaseFragment fragment = fragmentRef.get();

        if (FileListCache.getInstance().getState() == 2) {
            pageType = "cloud";

            int actionCode = fragment.pendingActionCode;
            if (actionCode == 5022) {
                pageType = "recent";
            } else if (actionCode == 5021) {
                pageType = "search";
            }
        } else if (fragmentRef.get() instanceof NetDiskFragment) {
            pageType = "cloud";
        } else if (fragmentRef.get() instanceof SearchFragment2) {
            pageType = "search";
        }
    }

    /**
     * On success it hides loading, lets procRefreshDalneTia open an online document when arg2 is
     * 102, then reports the result. On failure, 5008 and 5009 only report. 5013 with a String
     * error also logs it and shows showRequestError's toast. All other failures get a network or
     * generic toast.
     */
    public final void procRefreshRename(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshRename msg is null");
            return;
        }
        if (fragment == null) {
            DocsLogger.info(TAG, "procRefreshRename fragment is null");
            return;
        }
        int result = msg.arg1;

        if (result == 5001) {
            fragment.hideLoading();
            
            procRefreshDalneTia(msg, fragment);

            fragment.handleOperationResult(msg);

        } else {
            Object obj = msg.obj;
            int msgWhat = msg.what;

            if (msgWhat == 5009 || msgWhat == 5008) {
                fragment.handleOperationResult(msg);
            } else if (obj instanceof String && msgWhat == 5013) {
                fragment.handleOperationResult(msg);
                String err = (String) obj;
                DocsLogger.error(TAG, "rename error: " + err);
                showRequestError((String) obj);
            } else {
                if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                    ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail,Toast.LENGTH_SHORT);
                }
            }
        }
        // The reset must come before updatePageType, which reads pendingActionCode, so in state 2
        // the page falls back to "cloud". The early returns above skip both steps.
        fragment.pendingActionCode = -1;
        updatePageType();
    }

    /**
     * Loading is hidden for any result. A failure is only logged, and only when obj is a String;
     * no toast is shown.
     */
    public final void procRefreshDelete(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshDelete msg is null");
            return;
        }
        if (fragment == null) {
            DocsLogger.info(TAG, "procRefreshDelete fragment is null");
            return;
        }
        int result = msg.arg1;
        fragment.hideLoading();
        if (result != 5001) {
            Object obj = msg.obj;
            if (obj instanceof String) {
                String err = (String)obj;
                DocsLogger.error(TAG, "delete error: " + err);
            }
        }
    }

    /**
     * Only a 5001 result notifies the fragment. obj is cast to FileModel, so the payload must be a
     * FileModel or null.
     */
    public final void procRefreshDownload(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshDownLoad msg is null");
            return;
        }
        int result = msg.arg1;
        if (result == 5001) {
            Object obj = msg.obj;
            fragment.onFileDownloaded((FileModel) obj);
        }
    }

    /**
     * The create-progress dialog is dismissed before any branch. On success with a non-empty
     * String payload, the link is stored in AppManager and opened in WebViewActivity under the
     * "url" extra, and a failed launch is logged. On failure, an arg2 code of 22114039 shows the
     * space-upgrade dialog instead of the generic toast.
     */
    public final void hideProgressDialog(Message msg, CloudBaseFragment fragment) {
        if (msg == null || fragment == null) {
            DocsLogger.info(TAG, "hideProgressDialog msg or fragment is null");
            return;
        }

        // hide progress dialog
        fragment.dismissCreateProgress();
        int result = msg.arg1;
        int code = msg.arg2;
        if (result == 5001) {
            fragment.hideLoading();
            Object obj = msg.obj;
            // web office view
            if (obj instanceof String) {
                String onlineViewLink = (String) obj;

                // An empty link returns after loading is hidden, without opening anything.
                if (TextUtils.isEmpty(onlineViewLink)) {
                    DocsLogger.error(TAG, "onlineViewLink is empty");
                    return;
                }

                try {
                    Intent intent = new Intent(AppContextHolder.getContext(), WebViewActivity.class);
                    AppManager.getInstance().setPath(onlineViewLink);
                    intent.putExtra("url", onlineViewLink);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    DocsLogger.error(TAG, "start web office fail");
                }
            }
        } else {
            if (!CommonUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_alert_net_disconnect_new, Toast.LENGTH_SHORT);
            } else {
                if (code == 22114039) {
                    ProgressTaskManager.getInstance().showUpgradeSpaceDialog();
                } else {
                    ToastUtils.showToast(AppContextHolder.getContext(), StringIds.zenrodor_upload_fail, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * arg2 is the adapter position. In grid mode the whole adapter is redrawn; in list mode only
     * that row is refreshed, and any exception is logged. A failed result changes nothing.
     */
    public final void procRefreshThumbnail(Message msg, CloudBaseFragment fragment) {
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshThumbnail msg is null");
            return;
        }
        int result = msg.arg1;
        int position = msg.arg2;
        if (result == 5001) {
            DirectoryAdapter adapter = fragment.getFileListAdapter();
            if (adapter != null) {
                if (adapter.getGridMode()) {
                    adapter.notifyDataSetChanged();
                } else {
                    try {
                        adapter.refreshThumbnail(position);
                    } catch (Exception e) {
                        DocsLogger.error(TAG, "procRefreshThumbnail updateView error: " + e.getMessage());
                    }
                }
            }
        }
    }
    public final void procRefreshDriveListQuiet(Message msg, CloudBaseFragment fragment) {
        procRefreshDriveList(msg, fragment, false);
    }

    /**
     * Sets the new path view.
     */
    public final void procRefreshOtherPathView(Message msg, CloudBaseFragment fragment) {
        // Attachment is checked before msg, and only an ArrayList payload becomes the path stack.
        if (!fragment.isAdded()) {
            DocsLogger.info(TAG, "procRefreshOtherPathView fragment is not attached");
            return;
        }
        if (msg == null) {
            DocsLogger.info(TAG, "procRefreshOtherPathView msg is null");
            return;
        }
        Object obj = msg.obj;
        if (obj instanceof ArrayList) {
            fragment.setPathStack((ArrayList) obj);
        }
    }

    /**
     * Logs every message but consumes only what 319, refreshing the uploading count and then the
     * upload UI with a null argument. Returning true stops handleMessage from doing anything more
     * with it.
     */
    public final boolean procMsgUpload(Message msg) {
        DocsLogger.info(TAG, "procMsgUpload, msg.what = " + msg.what);
        switch (msg.what) {
            case 319:
                UploadManager.getInstance().refreshUploadingNumberView();
                UploadManager.getInstance().refreshUploadUI(null);
                return true;
        }
        return false;
    }

    private static final String TAG = "RefreshHandler";
}
