/*
 * Static helpers for cloud-disk work from the file UI. They cover a sign-in check before the
 * upload file picker opens, upload and folder-create requests sent through HonorDriveKitManager
 * with numeric operation codes, a folder listing query, and a few fixed resource lookups. Cloud
 * folders are named by path strings rooted at "/Netdisk", but requests need cloud ids. The shared
 * User instance therefore keeps a path-to-id map: createCloudDir and queryNetDiskFolders add
 * entries to it, and both look up a parent id from it before sending a request. Results come back
 * through listener callbacks, not return values.
 */
package com.hihonor.honorcloud.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.log.HiLogger;
import com.hihonor.honorcloud.honor.HonorProxyImpl;
import com.hihonor.honorcloud.listener.DriveKitListener;
import com.hihonor.honorcloud.listener.NetDiskResultListener;
import com.hihonor.honorcloud.model.DriveKitRequestParams;
import com.hihonor.honorcloud.model.DriveKitResponse;
import com.hihonor.honorcloud.module.R;
import app.model.FileEntry;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.view.activity.cloud.CloudGuideActivity;
import com.hihonor.honorcloud.view.activity.manager.HonorDriveKitManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;
import java.util.List;

/**
 * CloudUtil for cloud disk.
 */
public class CloudUtil {
    /**
     * HN cloud disk.
     */
    public static final String HN_CLOUD_DISK = "https://cloud.huawei.com/";

    /**
     * HW cloud disk  pure.
     */
    public static final String HN_CLOUD_DISK_PURE = "cloud.huawei.com";

    //file or folder in cloud
    public final static String FOLDER = "application/vnd.huawei-apps.folder";

    public static final String CLOUD_DISK_HONOR = "com.huawei.hidisk.cloud.CLOUD_DISK_HONOR";

    //sdk  compliance  guidance
    public static final String SDK_PRIVACY_GUIDE =
        "https://developer.huawei.com/consumer/cn/doc/HMSCore-Guides/sdk-compliance-usage-guide-forandroid-0000001742991269";

    //sdk privacy statement
    public static final String SDK_PRIVACY =
        "https://developer.huawei.com/consumer/cn/doc/HMSCore-Guides/sdk-privacy-statement-0000001670973180";

    /**
     * use for cloud file edit time
     */
    private static final String CLOUD_EDIT_TIME_SIGN = "T";

    /**
     * use for joining folder paths
     */
    private static final String CONNECT_SIGN = "/";

    /**
     * cloud util log sign
     */
    private static final String TAG = "CloudUtil";

    /**
     * Private, so the class is only a holder of static helpers.
     */
    private CloudUtil() {
    }

    /**
     * doWorkBeforeUpload
     *
     * @param fragment fileListFragment
     */
    public static void doWorkBeforeUpload(FileListFragment fragment) {
        // A null fragment ends the call with a warning, because both the sign-in and the file
        // picker need it.
        if (fragment == null) {
            FilesLogger.w(TAG, "uploadFile fragment is null");
            return;
        }
        // Sign-in is tried when the stored login status is anything other than 1, or when the
        // current credentials are reported invalid. Otherwise the picker opens at once.
        if (HiDiskUtil.getLoginStatus(fragment.getContext()) != 1
            || HonorProxyImpl.getInstance().isCredentialInfoInValid()) {
            // The handler is bound to the main looper, so handleMessage, and with it
            // fragment.doSelectFile, runs on the UI thread whichever thread reports the sign-in
            // result.
            HonorProxyImpl.getInstance().silentSignIn(fragment,
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only what == 0 counts as success. Any other result leaves the login flag
                        // unchanged and does not open the picker.
                        if (msg.what == 0) {
                            CommonFusionField.setHasLogin(true);
                            // The login flag is also written to the "HonorID" preferences under
                            // "hasLogin", so it is kept outside the in-memory CommonFusionField
                            // value.
                            SharedPreferenceUtil.putBoolean(AppManager.getInstance().getApplicationContext(),
                                "HonorID", "hasLogin", CommonFusionField.hasLogin());
                            // Both branches set the user state to 13 before the picker opens, so
                            // either path leaves the user in the same state.
                            User.getInstance().updateCurrState(13);
                            fragment.doSelectFile();
                        }
                    }
                }, true);
        } else {
            User.getInstance().updateCurrState(13);
            fragment.doSelectFile();
        }
    }

    /**
     * upload local file/folder to cloud disk
     *
     * @param fileParentId  cloud fileId
     * @param localFileDirs local dirs
     * @param context       context
     */
    public static void uploadFile(String fileParentId, ArrayList<String> localFileDirs, Context context) {
        // The request carries the target cloud folder id and the list of local paths. Operation
        // code 2 selects the upload and has to match the requestCode checked in the listener.
        DriveKitRequestParams driveKitRequestParams = new DriveKitRequestParams();
        // The log line records whether the transfer goes over Wi-Fi or mobile data, based on the
        // Wi-Fi state at the time of the call.
        HiLogger.hiLogPrintf("uploadFile",
            BaseCommonUtil.isWifiActive(AppManager.getInstance().getApplicationContext())
                ? "WLAN网络连接传送数据: upload file to cloud disk"
                : "移动通信网络数据连接传送数据: upload file to cloud disk");
        driveKitRequestParams.setFileParentId(fileParentId);
        driveKitRequestParams.setLocalFileDirs(localFileDirs);
        HonorDriveKitManager.getInstance(context).executeDriveOperation(2,
            driveKitRequestParams, new DriveKitListener() {
                @Override
                public void onDeliverResult(int requestCode, DriveKitResponse response) {
                    // A null response is dropped with no toast and no log.
                    if (response == null) {
                        return;
                    }
                    // Callbacks for any other request code are ignored.
                    if (requestCode == 2) {
                        // Response code 0 means success, and only then is the upload reported with
                        // the fixed report parameter. Both outcomes show the response message as a
                        // long toast on the application context.
                        if (response.getCode() == 0) {
                            ReportUtil.reportOperateFile(
                                ReportParamManager.getInstance().getReportParam(990360024));
                            Log.i(TAG, "upload success");
                            Toast.makeText(AppManager.getInstance().getApplicationContext(),
                                response.getMessage().toString(), Toast.LENGTH_LONG).show();
                        } else {
                            Log.i(TAG, "upload fail");
                            Toast.makeText(AppManager.getInstance().getApplicationContext(),
                                response.getMessage().toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // Upload progress is not shown anywhere.
                @Override
                public void onProgressChanged(double progress) {

                }
            });
    }

    /**
     * create a folder in the cloud disk
     *
     * @param folderPath source
     * @param newFolderName new name
     * @param fragment pickPathFragment
     */
    public static void createCloudDir(final String folderPath, String newFolderName, final PickPathFragment fragment) {
        // An empty path or an empty name stops the request before any network call, with only a
        // warning logged.
        if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(newFolderName)) {
            FilesLogger.w(TAG, "createCloudDir failed,folderPath or newFileName is invalid");
            return;
        }

        if (BaseCommonUtil.isWifiActive(AppManager.getInstance().getApplicationContext())) {
            HiLogger.hiLogPrintf("createCloudDir", "WLAN网络连接传送数据: create cloud disk folder");
        } else {
            HiLogger.hiLogPrintf("createCloudDir", "移动通信网络数据连接传送数据: create cloud disk folder");
        }
        DriveKitRequestParams driveKitRequestParams = new DriveKitRequestParams();
        driveKitRequestParams.setDirecotryName(newFolderName);
        // The parent's cloud id is taken from the path-to-id map kept in User, which earlier
        // queries and creates fill in.
        driveKitRequestParams.setFileParentId(User.getInstance().getParentFolderId(folderPath));
        // Operation code 1 selects folder creation.
        HonorDriveKitManager.getInstance(AppManager.getInstance().getApplicationContext()).executeDriveOperation(
            1, driveKitRequestParams, new DriveKitListener() {
                @Override
                public void onDeliverResult(int requestCode, DriveKitResponse response) {
                    FilesLogger.i(TAG, "file creation result returned");
                    if (response == null) {
                        FilesLogger.w(TAG, "drivekitResponse is null");
                        return;
                    }
                    // Without a returned file there is no new id to record, and the list is not
                    // refreshed.
                    File result = response.getFile();
                    if (result == null) {
                        FilesLogger.w(TAG, "responseFile is null");
                        return;
                    }
                    // The new path uses the name returned in the response, not newFolderName, and
                    // is stored with the new id so later calls inside this folder can find it. For
                    // example, creating "Notes" under "/Netdisk/Docs" records
                    // "/Netdisk/Docs/Notes". The fragment then queries again to show the new
                    // folder.
                    String filePath = folderPath + CONNECT_SIGN + result.getFileName();
                    String folderId = result.getId();
                    User.getInstance().addFolderPath(filePath, folderId);
                    fragment.queryData();
                }

                @Override
                public void onProgressChanged(double progress) {
                }
            });
    }

    /**
     * open the cloud guide page
     *
     * @param context context
     */
    public static void intentCloudGuideActivity(Context context) {
        Intent intentCloud = new Intent(context, CloudGuideActivity.class);
        context.startActivity(intentCloud);
    }

    /**
     * get cloud disk string by context
     *
     * @param context context
     * @return cloud disk string
     */
    public static String getCloudString(Context context) {
        return context.getString(R.string.hidisk_my_drive);
    }

    /**
     * query net disk folders
     *
     * @param file file
     * @param callback QueryNetDiskResultCallback
     */
    public static void queryNetDiskFolders(java.io.File file, final QueryNetDiskResultCallback callback) {
        // The java.io.File only supplies a path string. Its cloud id comes from the User map, and
        // results reach the callback asynchronously.
        final String currFolderPath = file.getPath();
        String folderId = User.getInstance().getParentFolderId(currFolderPath);
        final ArrayList<FileEntry> netDiskFolders = new ArrayList<>();
        // Only the exact path "/Netdisk" is treated as the root, and then the request is flagged
        // to query the root node.
        boolean isRoot = currFolderPath.equals("/Netdisk");
        DriveKitRequestParams driveKitRequestParams = new DriveKitRequestParams();
        driveKitRequestParams.setQueryRootNode(isRoot);
        driveKitRequestParams.setFileParentId(folderId);
        if (BaseCommonUtil.isWifiActive(AppManager.getInstance().getApplicationContext())) {
            HiLogger.hiLogPrintf("queryNetDiskFolders", "WLAN网络连接传送数据: query cloud disk folders");
        } else {
            HiLogger.hiLogPrintf("queryNetDiskFolders", "移动通信网络数据连接传送数据: query cloud disk folders");
        }
        HonorDriveKitManager.getInstance(AppManager.getInstance().getApplicationContext())
            .queryNetDiskFolder(driveKitRequestParams, new NetDiskResultListener() {
                @Override
                public void onGetNetDiskResult(List<File> list) {
                    // A null or empty listing is reported through onCancel instead of
                    // onQueryFinished.
                    if (list == null || list.size() == 0) {
                        callback.onCancel();
                        FilesLogger.i(TAG, "onGetNetDiskResult fileList is empty");
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Null entries are skipped, but the index i still advances, so the counts
                        // set below can have gaps.
                        if (list.get(i) == null) {
                            FilesLogger.i(TAG, "onGetNetDiskResult file is empty");
                            continue;
                        }
                        // Paths are built as currFolderPath plus "/" plus the file name. For
                        // example, "Photos" under "/Netdisk" becomes "/Netdisk/Photos".
                        StringBuilder folderPathBuilder = new StringBuilder();
                        folderPathBuilder.append(currFolderPath);
                        folderPathBuilder.append(CONNECT_SIGN);
                        FileEntry folderFileInfo = new FileEntry();
                        // In each entry, the count holds the listing index, the path field holds
                        // the cloud id, and the name holds the full display path built above.
                        folderFileInfo.setCount(i);
                        folderFileInfo.setPath(list.get(i).getId());
                        folderPathBuilder.append(list.get(i).getFileName());
                        folderFileInfo.setName(folderPathBuilder.toString());
                        // Only the text before the first "T" is kept as the summary, which for a
                        // date-T-time timestamp leaves the date. A value with no "T" leaves the
                        // summary unset.
                        String lastModified = list.get(i).getEditedTime().toString();
                        if (!TextUtils.isEmpty(lastModified) && lastModified.contains(CLOUD_EDIT_TIME_SIGN)) {
                            folderFileInfo.setSummary(lastModified.split(CLOUD_EDIT_TIME_SIGN)[0]);
                        }
                        netDiskFolders.add(folderFileInfo);
                        if (folderPathBuilder.equals("/Netdisk")) {
                            User.getInstance().addFolderPath(currFolderPath, "root");
                        } else {
                            // Each folder's path is recorded with its cloud id, so a later query
                            // opened on that path, or a folder created inside it, can look up its
                            // parent id.
                            User.getInstance().addFolderPath(folderPathBuilder.toString(), list.get(i).getId());
                        }
                    }
                    // The callback receives the collected entries only when at least one entry was
                    // built.
                    if (netDiskFolders.size() >= 1) {
                        callback.onQueryFinished(netDiskFolders);
                    }
                }
            });
    }

    /**
     * get fragment  different menu id
     *
     * @return menu id
     */
    public static int getMenuId() {
        // These three getters return fixed upload menu resource ids: the toolbar button, the
        // pop-up menu item, and the upload-from-local item.
        return R.id.menu_upload_button;
    }

    /**
     * get fragment different menu id
     *
     * @return menu id
     */
    public static int getMenuPopId() {
        return R.id.pop_menu_upload;
    }

    /**
     * get fragment different menu id
     *
     * @return menu id
     */
    public static int getMenuLocalId() {
        return R.id.menu_upload_from_local;
    }
}
