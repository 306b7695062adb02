/*
 * Static helpers that start cloud drive tasks through the DriveKitManager singleton and react to
 * their results in listener callbacks rather than return values. They cover uploading files,
 * creating a folder, picking a file to upload after a login check, and listing cloud folders. They
 * share FileListManager's extra map, which ties a path such as /Netdisk/Docs to a cloud file id.
 * Folder creation and folder queries write entries into that map, and later calls read them back
 * as parent ids. Each network call first logs a message chosen by whether Wi-Fi is connected.
 */
package app.drive.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.listener.DriveKitListener;
import com.hihonor.honorcloud.listener.NetDiskResultListener;
import com.hihonor.honorcloud.model.DriveKitResponse;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;
import java.util.List;

import app.activity.stack.DriveKitManager;
import app.cloudfile.FileListManager;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import app.drive.DriveFileQuery;
import app.log3.FileLog;
import app.log3.FileManagerLog;
import app.model.FileEntry;
import app.report.ReportParamCache;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.HonorIdLoginChecker;
import app.util3.ReportUtil;
import drive.auth.HwAccountManager;

public class CloudUtils {
    /**
     * Starts task type 2 with the given parent id and field list; the listener acts only on a
     * non-null response delivered with result code 2.
     */
    public static void uploadFile(String parentId, ArrayList<String> fields, Context context) {
        final DriveFileQuery driveFileQuery = new DriveFileQuery();
        FileManagerLog.print("uploadFile",
                BaseCommonUtil.isWifiConnected(AppManager.getInstance().getContext())
                ? "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: upload file to cloud disk"
                : "\u79fb\u52a8\u901a\u4fe1\u7f51\u7edc\u6570\u636e\u8fde\u63a5\u4f20\u9001\u6570\u636e: upload file to cloud disk");
        driveFileQuery.setParentId(parentId);
        driveFileQuery.setFields(fields);
        DriveKitManager.getInstance(context).startTask(2, driveFileQuery, new DriveKitListener() {
            @Override
            public void onDeliverResult(int resultCode, DriveKitResponse driveSnapshot) {
                if (driveSnapshot == null) {
                    return;
                }
                if (resultCode != 2) {
                    return;
                }
                // Code 0 counts as success: the operation source is reported using the cached
                // parameter for that key, then the response message is toasted. Any other code
                // only logs and toasts the message.
                if (driveSnapshot.getCode() == 0) {
                    ReportUtil.reportOperateFileSource(ReportParamCache.getInstance().getParam(990360024));
                    Log.i("CloudUtil", "upload success");
                    Toast.makeText(AppManager.getInstance().getContext(), driveSnapshot.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                Log.i("CloudUtil", "upload fail");
                Toast.makeText(AppManager.getInstance().getContext(), driveSnapshot.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onProgressChanged(double progress) {
            }
        });
    }

    /**
     * Creates a cloud folder named fileName under the cloud id mapped to folderPath, using task
     * type 1. When the response carries a file, the new path is recorded against that file's id
     * and the fragment reloads. An empty path or name only logs a warning and starts no task.
     */
    public static void createCloudDir(final String folderPath, String fileName, final PickPathFragment fragment) {
        AppManager appManager;
        if (!TextUtils.isEmpty(folderPath) && !TextUtils.isEmpty(fileName)) {
            appManager = AppManager.getInstance();
            if (BaseCommonUtil.isWifiConnected(appManager.getContext())) {
                FileManagerLog.print("createCloudDir",
                        "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: create cloud disk folder");
            } else {
                FileManagerLog.print("createCloudDir",
                        "\u79fb\u52a8\u901a\u4fe1\u7f51\u7edc\u6570\u636e\u8fde\u63a5\u4f20\u9001\u6570\u636e: create cloud disk folder");
            }
            DriveFileQuery driveFileQuery = new DriveFileQuery();
            driveFileQuery.setQuery(fileName);
            // The parent id comes from the path-to-id map that earlier folder queries or creations
            // filled in.
            driveFileQuery.setParentId(FileListManager.getInstance().getExtra(folderPath));
            DriveKitManager.getInstance(appManager.getContext()).startTask(1, driveFileQuery, new DriveKitListener() {
                @Override
                public void onProgressChanged(double progress) {
                }

                @Override
                public void onDeliverResult(int resultCode, DriveKitResponse driveSnapshot) {
                    FileLog.info("CloudUtil", "file creation result returned");
                    if (driveSnapshot == null) {
                        FileLog.warn("CloudUtil", "drivekitResponse is null");
                        return;
                    }
                    File rootFile = driveSnapshot.getFile();
                    if (rootFile == null) {
                        FileLog.warn("CloudUtil", "responseFile is null");
                        return;
                    }
                    // The key is folderPath, a slash and the returned name; for example,
                    // /Netdisk/Docs plus New gives /Netdisk/Docs/New.
                    String str = folderPath;
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append("/");
                    sb.append(rootFile.getFileName());
                    FileListManager.getInstance().putExtra(sb.toString(), rootFile.getId());
                    // The reload runs only after the new path has been recorded in the map.
                    fragment.queryData();
                }
            });
            return;
        }
        FileLog.warn("CloudUtil", "createCloudDir failed,folderPath or newFileName is invalid");
    }

    /**
     * These three accessors return ids from ResourceIds for the upload menu entries.
     */
    public static int getPopMenuUploadId() {
        return ResourceIds.pop_menu_upload;
    }

    public static int getUploadButtonId() {
        return ResourceIds.menu_upload_button;
    }

    public static int getUploadFromLocalId() {
        return ResourceIds.menu_upload_from_local;
    }

    /**
     * Opens the file picker for upload, first logging in if needed. If the login-state check
     * returns 1 and the account manager reports no login, the method goes straight to state 13 and
     * the picker. Otherwise it asks the account manager to log in and continues on the main thread
     * only when message 0 arrives. A null fragment is only logged.
     */
    public static void selectFileForUpload(final FileListFragment fileListFragment) {
        if (fileListFragment == null) {
            FileLog.warn("CloudUtil", "uploadFile fragment is null");
            return;
        }
        Context context = fileListFragment.getContext();
        if (HonorIdLoginChecker.getHonorIdLoginState(context) == 1 && !HwAccountManager.getInstance().isLogin()) {
            FileListManager.getInstance().updateCurrState(13);
            fileListFragment.doSelectFile();
            return;
        }
        HwAccountManager.getInstance().login(fileListFragment, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // On message 0, the offline flag is set and persisted under the "hasLogin"
                // preference, then the same state-13 path as the direct branch runs. Other
                // messages do nothing.
                if (message.what == 0) {
                    AppState.setOffline(true);
                    SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "HonorID", "hasLogin", AppState.getOffline());
                    FileListManager.getInstance().updateCurrState(13);
                    fileListFragment.doSelectFile();
                }
            }
        }, true);
    }

    public static String getMyDriveName(Context context) {
        return context.getString(StringResources.hidisk_my_drive);
    }

    /**
     * Lists the cloud folders under the id mapped to the file's path and hands them to the
     * callback as FileEntry objects. Only a query for /Netdisk itself sets hasMore. Each entry
     * stores the cloud id as its path and /Netdisk/ followed by the file name as its name,
     * whatever folder was queried. That same name is mapped to the id for later lookups.
     */
    public static void queryNetDiskFolders(java.io.File file, final QueryNetDiskResultCallback queryNetDiskResultCallback) {
        final String path = file.getPath();
        String extra = FileListManager.getInstance().getExtra(path);
        final ArrayList entries = new ArrayList();
        boolean isRoot = path.equals("/Netdisk");
        DriveFileQuery driveFileQuery = new DriveFileQuery();
        driveFileQuery.setHasMore(isRoot);
        driveFileQuery.setParentId(extra);
        if (BaseCommonUtil.isWifiConnected(AppManager.getInstance().getContext())) {
            FileManagerLog.print("queryNetDiskFolders",
                    "WLAN\u7f51\u7edc\u8fde\u63a5\u4f20\u9001\u6570\u636e: query cloud disk folders");
        } else {
            FileManagerLog.print("queryNetDiskFolders",
                    "\u79fb\u52a8\u901a\u4fe1\u7f51\u7edc\u6570\u636e\u8fde\u63a5\u4f20\u9001\u6570\u636e: query cloud disk folders");
        }
        DriveKitManager.getInstance(AppManager.getInstance().getContext()).queryNetDiskFolder(driveFileQuery, new NetDiskResultListener() {
            @Override
            public void onGetNetDiskResult(List<File> list) {
                // A null or empty list cancels the callback instead of finishing it.
                if (list == null || list.size() == 0) {
                    queryNetDiskResultCallback.onCancel();
                    FileLog.info("CloudUtil", "onGetNetDiskResult fileList is empty");
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    File netDiskFile = list.get(i);
                    if (netDiskFile == null) {
                        FileLog.info("CloudUtil", "onGetNetDiskResult file is empty");
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("/Netdisk");
                    sb.append("/");
                    FileEntry fileEntry = new FileEntry();
                    // The count is the index in the returned list, so null items that are skipped
                    // leave gaps; for example, items 0 and 2 survive as counts 0 and 2.
                    fileEntry.setCount(i);
                    fileEntry.setPath(netDiskFile.getId());
                    sb.append(netDiskFile.getFileName());
                    fileEntry.setName(sb.toString());
                    // Keeps only the text before the first T, which is the date part of an
                    // ISO-style timestamp. A string with no T leaves the summary unset.
                    String editedTime = netDiskFile.getEditedTime().toString();
                    if (!TextUtils.isEmpty(editedTime) && editedTime.contains("T")) {
                        fileEntry.setSummary(editedTime.split("T")[0]);
                    }
                    entries.add(fileEntry);
                    if (sb.equals("/Netdisk")) {
                        FileListManager.getInstance().putExtra(path, "root");
                    } else {
                        // Maps /Netdisk/ plus the name to the file's id so the folder can later
                        // serve as a parent.
                        FileListManager.getInstance().putExtra(sb.toString(), netDiskFile.getId());
                    }
                }
                // The callback finishes only if at least one entry was built, so a list holding
                // only null items triggers neither onCancel nor onQueryFinished.
                if (entries.size() >= 1) {
                    queryNetDiskResultCallback.onQueryFinished(entries);
                }
            }
        });
    }
}
