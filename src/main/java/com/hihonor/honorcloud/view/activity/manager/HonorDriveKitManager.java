/*
 * Runs cloud drive operations for screens and reports each result back on the main thread. A
 * caller passes an operation type, request parameters and a listener to executeDriveOperation.
 * That method picks a DriveTask subclass and hands it to TaskManager. The task calls one private
 * method here, which builds a fresh Drive client, makes the remote calls and wraps the outcome in
 * a DriveKitResponse, with code 0 for success or 1 for failure. sendStatusMessage posts that
 * response to a main-looper Handler under the type constant, and the Handler passes it to the
 * listener stored by the latest executeDriveOperation call. Fields carry the last created or
 * updated file, comment, reply, history versions and change cursor between operations, so the
 * watch, comment, reply, history and change tasks act only after an earlier task has filled the
 * field they read.
 */
package com.hihonor.honorcloud.view.activity.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.honor.HonorProxyImpl;
import drive.auth.DriveAuth;
import com.hihonor.honorcloud.listener.DriveKitListener;
import com.hihonor.honorcloud.listener.NetDiskResultListener;
import com.hihonor.honorcloud.model.DriveKitBaseResponse;
import com.hihonor.honorcloud.model.DriveKitRequestParams;
import com.hihonor.honorcloud.model.DriveKitResponse;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.task.DriveTask;
import com.hihonor.honorcloud.task.TaskManager;
import com.hihonor.honorcloud.util.ThumbnailUtilsImage;
import app.device.MimeTypes;
import com.hihonor.honorcloud.view.activity.webview.WebViewActivity;
import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpDownloaderProgressListener;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.base.util.base64.Base64;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.Change;
import com.huawei.cloud.services.drive.model.ChangeList;
import com.huawei.cloud.services.drive.model.Channel;
import com.huawei.cloud.services.drive.model.Comment;
import com.huawei.cloud.services.drive.model.CommentList;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;
import com.huawei.cloud.services.drive.model.HistoryVersion;
import com.huawei.cloud.services.drive.model.HistoryVersionList;
import com.huawei.cloud.services.drive.model.Reply;
import com.huawei.cloud.services.drive.model.ReplyList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HonorDriveKitManager {
    /**
     * Cutoff for the download mode: 20 * 1024 * 1024 = 20,971,520 bytes. Comparisons use strict
     * less-than, so a 5 MiB file (5,242,880 bytes) downloads directly, while a file of exactly
     * 20,971,520 bytes does not.
     */
    private static final long DIRECT_DOWNLOAD_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Same 20,971,520-byte cutoff on the upload side, used by both createFile overloads and by
     * updateFileContent.
     */
    private static final long DIRECT_UPLOAD_MAX_SIZE = 20 * 1024 * 1024;

    /**
     * Query-parameter name that doAbout uses to ask for the field set in FIELD_ALL.
     */
    private static final String FIELD = "fields";

    /**
     * APP_PROPERTIES and PROPERTY form the one key/value pair put into the app settings of folders
     * made by createDirectory, doBackUpData and batchCreateDirectory; doFilesEmptyRecycle uses
     * PROPERTY as its key instead.
     */
    private static final String APP_PROPERTIES = "appProperties";

    private static final String TAG = "HwDriveKitManager";

    private static final String PROPERTY = "property";

    private static final int SINGLE_FILE_SIZE = 1;

    /**
     * Parent id that queryNetDiskFolder puts into its query when the request asks for the root
     * node.
     */
    public static final String NET_DISK_ROOT = "root";

    /**
     * Field mask meaning all fields, passed wherever a call wants the complete resource back.
     */
    public static final String FIELD_ALL = "*";

    /**
     * The TYPE_ constants serve two purposes: executeDriveOperation switches on them to pick a
     * task, and sendStatusMessage stores them in Message.what so the listener can tell which
     * operation a response belongs to.
     */
    public static final int TYPE_GET_ABOUT = 0;

    public static final int TYPE_CREATE_DIRECTORY = 1;

    public static final int TYPE_CREATE_FILE = 2;

    public static final int TYPE_COPY_FILE = 3;

    public static final int TYPE_UPDATE_FILES = 4;

    public static final int TYPE_UPDATE_FILE = 5;

    public static final int TYPE_DELETE_FILE = 6;

    public static final int TYPE_GET_FILE_METADATA = 7;

    public static final int TYPE_DOWNLOAD_FILE = 8;

    public static final int TYPE_GET_FILE_LIST = 9;

    public static final int TYPE_FILES_WATCH = 10;

    public static final int TYPE_BACKUP_DATA = 11;

    public static final int TYPE_RESTORE_DATA = 12;

    public static final int WEB_VIEW_BACK_REFRESH = 5201;

    /**
     * The single shared instance. It is volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile HonorDriveKitManager mHwDriveKitManager;

    /**
     * Context from the first getInstance call. It is used for string resources, SharedPreferences,
     * activity launches and toasts.
     */
    private Context mContext;

    /**
     * Last file returned by a create or a content update here. The watch, comment, reply and
     * history-version tasks all read it as their target, so one of those writes must happen first.
     */
    private File mResponseFile;

    /**
     * Receives every response the Handler delivers, plus upload progress. It is replaced on each
     * executeDriveOperation call, so a second call made before the first task finishes sends the
     * first task's result to the new listener.
     */
    private DriveKitListener mDriveKitListener;

    /**
     * 存储云操作记录
     */
    private HistoryVersion mHistoryVersion;

    /**
     * Second entry of the latest history-version list. HistoryVersionsDeleteTask deletes this one,
     * while mHistoryVersion (the first entry) is kept for get and update.
     */
    private HistoryVersion deleteHistoryVersions;

    /**
     * Metadata of the file uploaded by the last successful doBackUpData.
     */
    private File mBackupFile;

    /**
     * Comment most recently created, fetched or updated. The reply tasks and the comment get and
     * update tasks need it to be non-null.
     */
    private Comment mComment;

    /**
     * Reply most recently created, fetched or updated. The reply get, update and delete tasks read
     * its id.
     */
    private Reply mReply;

    /**
     * Start cursor saved by watchChanges. ChangesListTask passes it to getChangesList, which
     * returns null while it is still unset.
     */
    private String watchListPageToken;

    /**
     * Private, so instances come only from getInstance.
     */
    private HonorDriveKitManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * creating two instances. Contexts passed to later calls are ignored once the instance exists.
     */
    public static HonorDriveKitManager getInstance(Context context) {
        if (mHwDriveKitManager == null) {
            synchronized (HonorDriveKitManager.class) {
                if (mHwDriveKitManager == null) {
                    mHwDriveKitManager = new HonorDriveKitManager(context);
                }
            }
        }
        return mHwDriveKitManager;
    }

    /**
     * Bound to the main looper, so responses posted from whatever thread a task runs on reach the
     * listener on the main thread, one at a time and in posting order.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            // Messages whose obj is not a DriveKitResponse are dropped silently. sendStatusMessage
            // stores whatever response it is given, and every caller here passes one built by
            // buildDriveKitResponse.
            if (msg.obj instanceof DriveKitResponse) {
                DriveKitResponse driveKitResponse = (DriveKitResponse) msg.obj;
                FilesLogger.i(TAG, "type:" + type + "\n" + "response:" + driveKitResponse.toString());
                // msg.what carries the TYPE_ constant, so the listener gets the same type the
                // operation was started with.
                mDriveKitListener.onDeliverResult(type, driveKitResponse);
            }
        }
    };

    /**
     * A new client is built on every call from whatever credential DriveAuth holds at that moment,
     * so a changed credential takes effect on the next operation without resetting this manager.
     */
    private Drive buildDrive() {
        Drive.Builder builder = new Drive.Builder(DriveAuth.getInstance().getCredential(),
            AppManager.getInstance().getApplicationContext());

        return builder.build();
    }

    /**
     * Fetches account and drive information with all fields, lets checkUpdateProtocol act on it,
     * and reports it under TYPE_GET_ABOUT. Any exception, including one thrown inside the update
     * check, becomes a failure response with code 1.
     */
    private void doAbout() {
        try {
            Drive drive = buildDrive();
            About about = drive.about().get().set(FIELD, FIELD_ALL).execute();
            // Runs before the success message is posted, so an update page may open before the
            // listener hears about the result.
            checkUpdateProtocol(about);
            sendStatusMessage(TYPE_GET_ABOUT,
                buildDriveKitResponse(0, mContext.getString(R.string.get_about_success), about));
        } catch (Exception exception) {
                DriveKitResponse response = buildDriveKitResponse(1,
                    getResourceString(R.string.get_about_failure));
            sendStatusMessage(TYPE_GET_ABOUT, response);
            FilesLogger.e(TAG, "getAboutInfo error");
        }
    }

    private String getResourceString(int stringId) {
        return mContext.getString(stringId);
    }

    /**
     * Two-argument form used for failures, which carry no payload.
     */
    private DriveKitResponse buildDriveKitResponse(int type, String message) {
        return buildDriveKitResponse(type, message, null);
    }

    /**
     * Builds the object the Handler hands to the listener. Every caller here passes code 0 for
     * success and 1 for failure. The payload goes to the setter that matches its runtime type; a
     * payload of any other type leaves only the code and message set.
     */
    private DriveKitResponse buildDriveKitResponse(int type, String message, Object object) {
        DriveKitResponse response = new DriveKitResponse();
        response.setCode(type);
        response.setMessage(message);
        if (object != null) {
            if (object instanceof File) {
                File file = (File) object;
                response.setFile(file);
            } else if (object instanceof List) {
                List responseList = (List) object;
                if (responseList.size() == 0) {
                    FilesLogger.i(TAG, "responseList is null or empty");
                    return response;
                }
                Object firstItem = responseList.get(0);
                if (firstItem != null && firstItem instanceof File) {
                    response.setFileList(responseList);
                }
            } else if (object instanceof About) {
                response.setAbout((About) object);
            } else {
                FilesLogger.i(TAG, "no driveKitResponse return");
            }
        }
        return response;
    }

    /**
     * Reads two loosely typed entries from About's generic map. It acts only when needUpdate is a
     * Boolean true and updateUrl is a non-empty String with the https scheme; any other value,
     * including an http link, returns without doing anything.
     */
    private void checkUpdateProtocol(About about) {
        if (about == null) {
            return;
        }
        Log.d(TAG, "checkUpdate: " + about.toString());
        // get returns Object, so wrong types are filtered with instanceof instead of being cast. A
        // missing key gives null, which fails the check and leaves needUpdate false.
        Object updateStatus = about.get("needUpdate");
        boolean needUpdate = false;
        if (updateStatus instanceof Boolean) {
            needUpdate = (Boolean) updateStatus;
        }
        if (!needUpdate) {
            return;
        }
        Object url = about.get("updateUrl");
        String updateUrl = "";
        if (url instanceof String) {
            updateUrl = (String) url;
        }
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        Uri uri = Uri.parse(updateUrl);
        // The scheme is compared case-sensitively with equals, so a URL whose scheme is written
        // "HTTPS" is not opened.
        if (!"https".equals(uri.getScheme())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If the device has no app for the link, the failure is logged and the about request still
        // succeeds.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "Activity Not found");
        }
    }

    /**
     * The only route from task code to the listener. obtainMessage takes a pooled Message tied to
     * the main-looper handler.
     */
    private void sendStatusMessage(int type, DriveKitResponse response) {
        Message message = handler.obtainMessage();
        message.obj = response;
        message.what = type;
        handler.sendMessage(message);
    }

    /**
     * @param type 操作类型
     */
    public void executeDriveOperation(int type, DriveKitRequestParams driveKitRequestParams,
        DriveKitListener driveKitListener) {
        // The listener is stored first so that every message the new task posts, including upload
        // progress, reaches it. Each task receives the request parameters in its constructor,
        // except AboutGetTask, which needs none.
        this.mDriveKitListener = driveKitListener;
        DriveTask driveTask = null;
        switch (type) {
            case TYPE_GET_FILE_LIST:
                driveTask = new FilesListTask(driveKitRequestParams);
                break;
            case TYPE_CREATE_DIRECTORY:
                driveTask = new CreateDirectoryTask(driveKitRequestParams);
                break;
            case TYPE_CREATE_FILE:
                driveTask = new CreateFileTask(driveKitRequestParams);
                break;
            case TYPE_GET_FILE_METADATA:
                driveTask = new FilesMetadataTask(driveKitRequestParams);
                break;
            case TYPE_COPY_FILE:
                driveTask = new FilesCopyTask(driveKitRequestParams);
                break;
            case TYPE_UPDATE_FILES:
                driveTask = new FilesUpdateTask(driveKitRequestParams);
                break;
            case TYPE_UPDATE_FILE:
                driveTask = new FilesUpdateContentTask(driveKitRequestParams);
                break;
            case TYPE_DELETE_FILE:
                driveTask = new FilesDeleteTask(driveKitRequestParams);
                break;
            case TYPE_DOWNLOAD_FILE:
                driveTask = new FileDownloadTask(driveKitRequestParams);
                break;
            case TYPE_GET_ABOUT:
                driveTask = new AboutGetTask();
                break;
            case TYPE_FILES_WATCH:
                driveTask = new FilesSubscribeTask(driveKitRequestParams);
                break;
            case TYPE_BACKUP_DATA:
                driveTask = new DataBackUpTask(driveKitRequestParams);
                break;
            case TYPE_RESTORE_DATA:
                driveTask = new DataRestoreTask(driveKitRequestParams);
                break;
            // An unknown type falls back to creating a directory with the given parameters instead
            // of doing nothing.
            default:
                driveTask = new CreateDirectoryTask(driveKitRequestParams);
        }
        // Returns as soon as the task is handed over; results arrive later through the Handler.
        TaskManager.getInstance().execute(driveTask);
    }

    /**
     * 获取文件元数据信息
     *
     * @return 文件元数据
     */
    private File getFileMetadata(DriveKitRequestParams requestParams) {
        // Asks for every field of one file. A failed request is logged and gives null instead of
        // throwing, so callers must handle a null return.
        String fileId = requestParams.getFileId();
        File file = null;
        try {
            Drive drive = buildDrive();
            Drive.Files.Get getterItem = drive.files().get(fileId);
            getterItem.setFields(FIELD_ALL);

            file = getterItem.execute();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "get metadata error");
        }
        return file;
    }

    /**
     * Lists in two steps: first all folders, then the non-folder files inside the first folder
     * found. Both lists are joined, folders first, into one success response. An empty folder list
     * is reported as a failure, because there is then no folder to look inside.
     */
    private void doFilesList(DriveKitRequestParams requestParams) {
        try {
            // A null request returns without posting anything, so the listener receives no
            // response for that call.
            if (requestParams == null) {
                FilesLogger.i(TAG, "doFilesList requestParams is null");
                return;
            }
            List<File> directoryList = getFileList("mimeType = 'application/vnd.huawei-apps.folder'",
                requestParams.getOrderBy(), requestParams.getPageSize(), requestParams.getFields());
            FilesLogger.i(TAG, "doFilesList,directory size:" + directoryList.size());
            if (directoryList.isEmpty()) {
                DriveKitResponse response = buildDriveKitResponse(1,
                    mContext.getString(R.string.get_file_list_failure));
                sendStatusMessage(TYPE_GET_FILE_LIST, response);
                return;
            }
            // Only the first folder of the collected folder pages is searched, and which folder
            // comes first depends on the orderBy the request supplied.
            String directoryId = directoryList.get(0).getId();

            // The folder id is wrapped in single quotes: for a folder id abc the condition begins
            // 'abc' in parentFolder, then excludes the folder MIME type.
            List<File> fileList = getFileList(
                "'" + directoryId + "' in parentFolder and mimeType != 'application/vnd.huawei-apps.folder'",
                requestParams.getOrderBy(), requestParams.getPageSize(), requestParams.getFields());
            FilesLogger.i(TAG, "doFilesList: files size:" + fileList.size());
            // Files are appended to the folder list itself, so the response holds folders first
            // and files after them.
            directoryList.addAll(fileList);
            DriveKitResponse response = buildDriveKitResponse(0,
                mContext.getString(R.string.get_file_list_success), directoryList);
            sendStatusMessage(TYPE_GET_FILE_LIST, response);
        } catch (IOException exception) {
            DriveKitResponse response = buildDriveKitResponse(1,
                mContext.getString(R.string.get_file_list_failure));
            sendStatusMessage(TYPE_GET_FILE_LIST, response);
            FilesLogger.e(TAG, "doFilesList error");
        }
    }

    /**
     * Collects every page of a query. Each pass sends the same query, order and field mask with
     * the cursor from the previous page, and the loop ends when the server returns no next cursor.
     * For three pages with cursors A, B and then none, three requests run and all their results
     * are joined. Network failures reach the caller as IOException.
     */
    private List<File> getFileList(String queryParam, String orderBy, int pageSize, String fields) throws IOException {
        Drive drive = buildDrive();
        Drive.Files.List buildList = drive.files().list();
        List<File> fileList = new ArrayList<>();
        String nextCursor = null;
        do {
            FileList result = buildList.setQueryParam(queryParam)
                .setOrderBy(orderBy)
                .setFields(fields)
                .execute();
            for (File file : result.getFiles()) {
                fileList.add(file);
            }
            nextCursor = result.getNextCursor();
            // Setting the cursor on the reused request object is what advances each pass; without
            // it the same page would be requested again on every pass and the loop would not end.
            buildList.setCursor(nextCursor);
        } while (!StringUtils.isNullOrEmpty(nextCursor));
        FilesLogger.i(TAG, "getFileList: get files counts = " + fileList.size());
        return fileList;
    }

    /**
     * Derives a one-element destination list for copying: the first parent of the last file on the
     * page. For a page [A, B] where B's parents are [P, Q], the result is [P]. A null page, an
     * empty page or a null last entry gives an empty list.
     */
    private List<String> getParentsId(FileList fileList) {
        if (fileList == null) {
            return Collections.emptyList();
        }
        List<File> fileListResult = fileList.getFiles();
        if (fileListResult == null || fileListResult.size() <= 0) {
            return Collections.emptyList();
        }
        File file = fileListResult.get(fileListResult.size() - 1);
        if (file == null) {
            return Collections.emptyList();
        }
        List<String> parentFolderList = file.getParentFolder();
        String parentsFolder = parentFolderList.get(0);
        List<String> parentsList = new ArrayList<String>();
        parentsList.add(parentsFolder);
        return parentsList;
    }

    /**
     * Creates one folder under the request's parent id and reports it under TYPE_CREATE_DIRECTORY.
     * Because it is public, it can also run on the caller's own thread outside the task queue. A
     * null request or an empty name returns without any message.
     */
    public void createDirectory(DriveKitRequestParams requestParams) {
        if (requestParams == null) {
            FilesLogger.w(TAG, "createDirectory error,requestParams is null");
            return;
        }
        String directoryName = requestParams.getDirecotryName();
        try {
            Drive drive = buildDrive();
            Map<String, String> appPropertiesSet = new HashMap<>();
            appPropertiesSet.put(APP_PROPERTIES, PROPERTY);
            if (TextUtils.isEmpty(directoryName)) {
                FilesLogger.w(TAG, "createDirectory directoryName is empty");
                return;
            }
            FilesLogger.i(TAG, "executeFilesCreate: " + directoryName);
            File fileCreate = new File();
            // The folder MIME type is what marks the new entry as a directory; the list queries
            // use the same string to tell folders from files.
            fileCreate.setFileName(directoryName)
                .setParentFolder(Collections.singletonList(requestParams.getFileParentId()))
                .setAppSettings(appPropertiesSet)
                .setMimeType("application/vnd.huawei-apps.folder");
            Drive.Files.Create creater = drive.files().create(fileCreate);
            File file = creater.execute();
            DriveKitResponse response = buildDriveKitResponse(0,
                getResourceString(R.string.create_directory_success), file);
            sendStatusMessage(TYPE_CREATE_DIRECTORY, response);
        } catch (IOException exception) {
            FilesLogger.e(TAG, "createDirectory error");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.create_directory_failure));
            sendStatusMessage(TYPE_CREATE_DIRECTORY, response);
        }
    }

    /**
     * Renames the given entry by appending _update (photo becomes photo_update), sets a
     * description and the favorite flag, and only logs the result. No response reaches the
     * listener on success or on failure.
     */
    private void updateFile(DriveKitRequestParams requestParams) {
        if (requestParams == null) {
            FilesLogger.w(TAG, "updateFile error,requestParams is null");
            return;
        }
        File oldFile = requestParams.getFile();
        try {
            // A request without a file returns here, because the update needs an existing entry's
            // metadata, including its id.
            if (oldFile == null) {
                FilesLogger.e(TAG, "updateFile error, need to create file.");
                return;
            }
            Drive drive = buildDrive();
            File newFile = new File();
            newFile.setFileName(oldFile.getFileName() + "_update")
                .setMimeType("application/vnd.huawei-apps.folder")
                .setDescription("update folder")
                .setFavorite(true);
            Drive.Files.Update updater = drive.files().update(oldFile.getId(), newFile);
            File file = updater.execute();
            FilesLogger.i(TAG, "updateFile result: " + file.toString());
        } catch (Exception exception) {
            FilesLogger.e(TAG, "updateFile error");
        }
    }

    /**
     * 上传文件,先创建fileCreate
     */
    private void createFile(String localFilePath, String fileParentId, byte[] content, String mimeType) {
        // Uploads one local file with a thumbnail in its content extras. The given bytes become a
        // Base64 string tagged with the given MIME type, while the file's own MIME type comes from
        // its path. On success the file becomes mResponseFile and is reported under
        // TYPE_CREATE_FILE; any exception reports failure under the same type. A null path returns
        // without a message.
        if (localFilePath == null) {
            return;
        }
        try {
            java.io.File mediaFile = new java.io.File(localFilePath);
            String mediaType = MimeTypes.getMimeType(mediaFile);
            FileContent mediaContent = new FileContent(mediaType, mediaFile);
            // 数据上传接口
            File.ContentExtras extras = new File.ContentExtras();
            File.ContentExtras.Thumbnail thumbnail = new File.ContentExtras.Thumbnail();
            String thumbnailImage = Base64.encodeBase64String(content);
            thumbnail.setContent(thumbnailImage);
            thumbnail.setMimeType(mimeType);
            extras.setThumbnail(thumbnail);
            File fileCreate = new File();
            fileCreate.setFileName(mediaFile.getName())
                .setMimeType(MimeTypes.getMimeType(mediaFile))
                .setParentFolder(Collections.singletonList(fileParentId))
                .setContentExtras(extras);
            Drive.Files.Create creater = buildDrive().files().create(fileCreate, mediaContent);
            // Direct mode depends on the local file length. For example, a 25 MiB file (26,214,400
            // bytes) exceeds 20,971,520 bytes, so direct upload is switched off.
            boolean isDirectUpLoad = mediaFile.length() < DIRECT_UPLOAD_MAX_SIZE;
            MediaHttpUploader uploader = creater.getMediaHttpUploader();
            uploader.setDirectUploadEnabled(isDirectUpLoad);
            // Storing the result in mResponseFile makes this upload the target of later watch,
            // comment, reply and history-version tasks.
            mResponseFile = creater.execute();
            DriveKitResponse response = buildDriveKitResponse(0,
                getResourceString(R.string.create_file_success), mResponseFile);
            sendStatusMessage(TYPE_CREATE_FILE, response);
        } catch (Exception exception) {
            FilesLogger.e(TAG, "executeFilesCreateFile exception");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.create_file_failure));
            sendStatusMessage(TYPE_CREATE_FILE, response);
        }
    }

    /**
     * Writes a scaled thumbnail of path to a fixed file under the camera folder, then reads that
     * file back into a byte array. An IOException while reading returns null, not an empty array.
     */
    private byte[] getThumbnailImage(String path) {
        String tempPhoto = "/storage/emulated/0/DCIM/Camera/";
        String fileName = "imageThumbnail.jpg";
        ThumbnailUtilsImage.getImageThumbnail(path, tempPhoto + fileName, 250, 150, 0);
        byte[] thumbnail = new byte[0];
        try (FileInputStream fis = new FileInputStream(tempPhoto + fileName)) {
            // available() sizes the buffer, and the content is taken from a single read call.
            thumbnail = new byte[fis.available()];
            fis.read(thumbnail);
        } catch (IOException exception) {
            FilesLogger.e(TAG, exception.getMessage());
            return null;
        }
        return thumbnail;
    }

    /**
     * Downloads one file by id to a fixed path in the camera folder, replacing any earlier
     * download there. Two requests run: a metadata get limited to id and size, then a content get
     * whose byte range comes from that size. The outcome is only logged; nothing is posted to the
     * listener for TYPE_DOWNLOAD_FILE.
     */
    private void downLoadFile(DriveKitRequestParams requestParams) {
        String fileId = requestParams.getFileId();
        try {
            if (TextUtils.isEmpty(fileId)) {
                FilesLogger.e(TAG, "executeFilesGet error, need to create file.");
                return;
            }
            Drive drive = buildDrive();
            Drive.Files.Get getterFileId = drive.files().get(fileId);
            // Limiting the field mask to id and size keeps the first request small; only the size
            // is used below.
            getterFileId.setFields("id,size");
            File remoteFile = getterFileId.execute();
            long fileSize = remoteFile.getSize();
            // A second request object is needed because this one is switched to the media form for
            // the content download, while the first one returned metadata.
            Drive.Files.Get getterMedia = drive.files().get(fileId);
            getterMedia.setForm("media");
            MediaHttpDownloader downloader = getterMedia.getMediaHttpDownloader();
            boolean isDirectDownLoad = fileSize < DIRECT_DOWNLOAD_MAX_SIZE;
            // The range is inclusive, so 0 to fileSize - 1 covers every byte: a 1,000-byte file
            // asks for bytes 0 through 999. Files under 20,971,520 bytes use direct download.
            downloader.setContentRange(0, fileSize - 1).setDirectDownloadEnabled(isDirectDownLoad);
            // The listener reads the progress but does nothing with it, so download progress does
            // not reach mDriveKitListener.
            downloader.setProgressListener(new MediaHttpDownloaderProgressListener() {
                @Override public void progressChanged(MediaHttpDownloader media) throws IOException {
                    media.getProgress();
                }
            });
            String mediaFileName = "download.jpg";
            java.io.File mediaFile = new java.io.File("/storage/emulated/0/DCIM/Camera/" + mediaFileName);
            // try-with-resources closes the output stream even when the download throws; the
            // exception then reaches the outer catch and is logged.
            try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {
                getterMedia.executeContentAndDownloadTo(outputStream);
            }
            FilesLogger.i(TAG, "executeFilesGetMedia success.");
        } catch (Exception exception) {
            FilesLogger.e(TAG, "executeFilesGet exception");
        }
    }

    /**
     * Copies rootFile into the given folders under its own name, with a new description, the
     * favorite flag and an edited time of now, and asks for all fields of the copy. Success and
     * failure are reported under TYPE_COPY_FILE, while invalid arguments return without a message.
     * An empty folder list passes the null check.
     */
    private void copyFile(File rootFile, List<String> toFolderIds) {
        try {
            if (rootFile == null || rootFile.getFileName() == null || toFolderIds == null) {
                FilesLogger.w(TAG, "copyFile arguments error");
                return;
            }
            File toFile = new File();
            toFile.setFileName(rootFile.getFileName());
            toFile.setDescription("copyFile");
            toFile.setParentFolder(toFolderIds);
            toFile.setFavorite(true);
            // The DateTime is built from the current epoch milliseconds, so the copy's edited time
            // is the moment of copying.
            DateTime dateTime = new DateTime(System.currentTimeMillis());
            toFile.setEditedTime(dateTime);
            Drive drive = buildDrive();
            Drive.Files.Copy buildCopy = drive.files().copy(rootFile.getId(), toFile);
            buildCopy.setFields(FIELD_ALL);
            File copeFile = buildCopy.execute();
            DriveKitResponse response = buildDriveKitResponse(0,
                getResourceString(R.string.move_file_success), copeFile);
            sendStatusMessage(TYPE_COPY_FILE, response);
        } catch (IOException exception) {
            FilesLogger.e(TAG, "copyFile error");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.move_file_failure));
            sendStatusMessage(TYPE_COPY_FILE, response);
        }
    }

    /**
     * Delete file or folder on the drive.
     */
    private void deleteCurrentFile(DriveKitRequestParams requestParams) {
        // Deletes the entry named by the request file's id and reports under TYPE_DELETE_FILE. A
        // null request returns without a message, while a request that has no file gets a failure
        // response.
        if (requestParams == null) {
            FilesLogger.w(TAG, "deleteCurrentFile error, driveKitRequestParams is null");
            return;
        }
        try {
            File delFile = requestParams.getFile();
            if (delFile == null) {
                FilesLogger.w(TAG, "deleteCurrentFile error, need to create file");
                DriveKitResponse failResponse = buildDriveKitResponse(1,
                    mContext.getString(R.string.delete_file_failure));
                sendStatusMessage(TYPE_DELETE_FILE, failResponse);
                return;
            } else {
                Drive drive = buildDrive();
                Drive.Files.Delete deleter = drive.files().delete(delFile.getId());
                deleter.execute();
                FilesLogger.i(TAG, "deleteCurrentFile result: " + deleter.toString());
            }
            // A request with no file is reported as a failed delete above.
            DriveKitResponse response = buildDriveKitResponse(0,
                mContext.getString(R.string.delete_file_succes));
            sendStatusMessage(TYPE_DELETE_FILE, response);
        } catch (IOException exception) {
            FilesLogger.e(TAG, "deleteCurrentFile error");
            DriveKitResponse response = buildDriveKitResponse(1,
                mContext.getString(R.string.delete_file_failure));
            sendStatusMessage(TYPE_DELETE_FILE, response);
        }
    }

    /**
     * Update file content with a local file.
     */
    void updateFileContent(DriveKitRequestParams requestParams) {
        // Replaces the content of an existing entry with a local file and renames it with an
        // _update suffix (report.jpg becomes report.jpg_update). It is package-private, so code in
        // this package can call it without the task queue. A missing file or an empty local path
        // returns without a message.
        if (requestParams == null) {
            FilesLogger.w(TAG, "updateFileContent error, requestParams is null.");
            return;
        }
        File oldFile = requestParams.getFile();
        String updateLocalPath = requestParams.getFileDestPath();
        try {
            if (oldFile == null || TextUtils.isEmpty(updateLocalPath)) {
                FilesLogger.w(TAG, "updateFileContent error, need to create file.");
                return;
            }
            Drive drive = buildDrive();
            File newFile = new File();
            // The metadata MIME type is looked up from the .jpg extension whatever the local file
            // is, while the uploaded content's type comes from the local file's path.
            newFile.setFileName(oldFile.getFileName() + "_update")
                .setMimeType(MimeTypes.lookupMimeType(".jpg"))
                .setDescription("update image")
                .setFavorite(true);
            java.io.File updateMediaFile = new java.io.File(updateLocalPath);
            String updateMediaContent = MimeTypes.getMimeType(updateMediaFile);
            FileContent mediaContent = new FileContent(updateMediaContent, updateMediaFile);
            Drive.Files.Update updater = drive.files().update(oldFile.getId(), newFile, mediaContent);
            MediaHttpUploader uploader = updater.getMediaHttpUploader();
            // Direct upload is used only for local files under 20,971,520 bytes, as in createFile.
            boolean isDirectUpLoad = updateMediaFile.length() < DIRECT_UPLOAD_MAX_SIZE;
            uploader.setDirectUploadEnabled(isDirectUpLoad);
            // The updated entry replaces mResponseFile, so later comment, reply and
            // history-version tasks target it.
            mResponseFile = updater.execute();
            DriveKitResponse response = buildDriveKitResponse(0,
                getResourceString(R.string.update_file_success), mResponseFile);
            // Success and failure are both delivered under TYPE_UPDATE_FILE.
            sendStatusMessage(TYPE_UPDATE_FILE, response);
            FilesLogger.i(TAG, "updateFileContent result");
        } catch (Exception exception) {
            FilesLogger.e(TAG, "updateFileContent error");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.update_file_failure));
            sendStatusMessage(TYPE_UPDATE_FILE, response);
        }
    }

    /**
     * Creates a throwaway folder, moves it to the recycle bin, then empties the bin, so the bin is
     * emptied even if it was empty before. Each step runs only after the previous one returns; an
     * IOException at any step is logged and the remaining steps are skipped. Nothing is posted to
     * the listener.
     */
    private void doFilesEmptyRecycle() {
        Drive drive = buildDrive();
        try {
            Map<String, String> appPropertiesSet = new HashMap<>();
            appPropertiesSet.put(PROPERTY, "user_defined");
            // The folder name follows the pattern yyyyMMdd_HHmmss: eight date digits, an
            // underscore and six time digits, in the default time zone.
            String directoryName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File fileCreate = new File();
            fileCreate.setFileName(directoryName)
                .setAppSettings(appPropertiesSet)
                .setMimeType("application/vnd.huawei-apps.folder");
            Drive.Files.Create creater = drive.files().create(fileCreate);
            File file = creater.execute();
            File fileUpdate = new File();
            // Setting recycled to true is what sends the folder to the recycle bin before the bin
            // is emptied.
            fileUpdate.setRecycled(true);
            Drive.Files.Update updater = drive.files().update(file.getId(), fileUpdate);
            updater.execute();
            Drive.Files.EmptyRecycle emptyRecycle = drive.files().emptyRecycle();
            emptyRecycle.execute();
            FilesLogger.i(TAG, "executeFilesEmptyRecycle" + emptyRecycle.toString());
        } catch (IOException exception) {
            FilesLogger.e(TAG, "executeFilesEmptyRecycle error");
        }
    }

    /**
     * Subscribes a web-hook channel to one file. The channel id is "id" followed by the current
     * epoch milliseconds, so repeated calls get distinct ids unless they fall in the same
     * millisecond. The response is only logged.
     */
    private void filesWatch(String fileId) {
        try {
            Drive drive = buildDrive();
            Channel channelRequest = new Channel();
            channelRequest.setId("id" + System.currentTimeMillis());
            channelRequest.setType("web_hook");
            channelRequest.setUrl("https://www.huawei.com/path/to/webhook");
            Channel channelResponse = drive.files().subscribe(fileId, channelRequest).execute();
            FilesLogger.i(TAG, "channel: " + channelResponse.toPrettyString());
        } catch (Exception exception) {
            FilesLogger.e(TAG, "filesWatch Exception");
        }
    }

    /**
     * Fetches the change start cursor with all fields and only logs it; watchChanges fetches its
     * own cursor instead of using this one.
     */
    private void doGetStartCursor() {
        try {
            Drive drive = buildDrive();
            Drive.Changes.GetStartCursor cursor = drive.changes().getStartCursor();
            cursor.setFields("*");
            FilesLogger.i(TAG, "GetStartCursor: " + cursor.execute().toString());
        } catch (Exception exception) {
            FilesLogger.e(TAG, "doGetStartCursor Exception");
        }
    }

    /**
     * Returns the changes after the given cursor from a single request. It returns null both for a
     * null cursor and for any failure, so a null result does not tell the caller which case
     * happened. Only the one response page is returned.
     */
    private List<Change> getChangesList(String pageToken) {
        if (pageToken == null) {
            FilesLogger.e(TAG, "getChangesList error: pageToken is null");
            return null;
        }
        try {
            Drive drive = buildDrive();
            Drive.Changes.List changeList = drive.changes().list(pageToken);
            changeList.setFields("*");
            ChangeList response = changeList.execute();
            return response.getChanges();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "getChangesList error");
            return null;
        }
    }

    /**
     * Subscribes a web-hook channel to drive changes, starting from a freshly fetched start
     * cursor, with a five-minute expiry. It then saves the cursor and the server's resource id in
     * the channel_config preferences. stopChannel reads the resource id back, and
     * watchListPageToken feeds ChangesListTask. If any request fails, nothing is saved and
     * watchListPageToken keeps its old value.
     */
    private void watchChanges(Context context, String channelId) {
        try {
            Drive drive = buildDrive();
            String changesPageVersion = drive.changes().getStartCursor().execute().getStartCursor();
            Channel channelRequest = new Channel();
            channelRequest.setId(channelId);
            channelRequest.setUserToken("1");
            channelRequest.setType("web_hook");
            channelRequest.setUrl("https://www.huawei.com/path/to/webhook");
            // The expiry is an absolute epoch time: now plus 5 * 60 * 1000 = 300,000 ms.
            channelRequest.setExpirationTime(System.currentTimeMillis() + (5 * 60 * 1000));
            Channel channelResponse = drive.changes().subscribe(changesPageVersion, channelRequest).execute();
            FilesLogger.i(TAG, "execute Watch channel" + channelResponse.toString());
            SharedPreferences configSP = mContext.getSharedPreferences("channel_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor configEdit = configSP.edit();
            configEdit.putString("startPageVersion", changesPageVersion);
            configEdit.putString("resourceId", channelResponse.getResourceId());
            // commit writes to storage before returning, so the resource id is saved before
            // watchListPageToken is set.
            configEdit.commit();
            watchListPageToken = changesPageVersion;
        } catch (Exception exception) {
            FilesLogger.e(TAG, "do Changes Subscribe error");
        }
    }

    /**
     * Stops the channel with the given id, using the resource id saved by watchChanges. If
     * watchChanges never saved one, the default empty string is sent. Failures are only logged.
     */
    private void stopChannel(Context context, String channelId) {
        try {
            Drive drive = buildDrive();
            SharedPreferences configSP = mContext.getSharedPreferences("channel_config", Context.MODE_PRIVATE);
            String resourceId = configSP.getString("resourceId", "");
            Channel channelCreate = new Channel();
            channelCreate.setId(channelId);
            channelCreate.setCategory("api#channel");
            channelCreate.setResourceId(resourceId);
            drive.channels().stop(channelCreate).execute();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "stopChannel error");
        }
    }

    /**
     * 创建回复
     * 此处用于为 创建评论创建的评论 添加一个回复
     *
     * @return Reply
     */
    private Reply createReplies(String fileId, String commentId) {
        // Posts a reply with fixed text on the given comment and returns it with all fields, or
        // null after an IOException.
        Drive drive = buildDrive();
        Reply reply = new Reply();
        reply.setDescription("a comment reply");
        try {
            return drive.replies().create(fileId, commentId, reply).setFields(FIELD_ALL).execute();
        } catch (IOException exception) {
            FilesLogger.e(TAG, "replies create error");
        }
        return null;
    }

    /**
     * 列出回复列表
     *
     * @param fileId    文件id
     * @param commentId 这个referenceId是创建评论时创建出来的评论id
     */
    private List<Reply> listReplies(String fileId, String commentId) {
        // Pages through replies 100 at a time. The first request has no cursor, and later passes
        // set the previous page's next cursor. A page with a null reply list ends the loop early
        // with the replies gathered so far. Returns an empty list when there are no replies, and
        // null after an IOException.
        Drive drive = buildDrive();
        List<Reply> replies = new ArrayList<>();
        try {
            Drive.Replies.List replyListReq =
                drive.replies().list(fileId, commentId).setFields(FIELD_ALL);
            String nextCursor = null;
            do {
                if (nextCursor != null) {
                    replyListReq.setCursor(nextCursor);
                }
                ReplyList replyListResp = replyListReq.setPageSize(100).execute();
                ArrayList<Reply> replyList = (ArrayList<Reply>) replyListResp.getReplies();
                if (replyList == null) {
                    break;
                }
                replies.addAll(replyList);
                nextCursor = replyListResp.getNextCursor();
            } while (!StringUtils.isNullOrEmpty(nextCursor));
            FilesLogger.i(TAG, "replies size " + replies.size());
            return replies;
        } catch (IOException exception) {
            FilesLogger.e(TAG, "permission list error");
        }
        return null;
    }

    /**
     * Fetches one reply with all fields and logs its text, creation time and creator. Returns null
     * after an IOException.
     */
    private Reply getReplies(String fileId, String commentId, String rid) {
        Drive drive = buildDrive();
        try {
            Reply newReply = drive.replies().get(fileId, commentId, rid).setFields(FIELD_ALL).execute();
            FilesLogger.i(TAG,
                "get reply :" + newReply.getDescription() + ", " + newReply.getCreatedTime()
                + ", " + newReply.getCreator());
            return newReply;
        } catch (IOException exception) {
            FilesLogger.e(TAG, "replies get error");
        }
        return null;
    }

    /**
     * Replaces the reply text with a fixed string. The updated reply becomes mReply, while a
     * failure leaves mReply as it was.
     */
    private void updateReplies(String fileId, String commentId, String rid) {
        Drive drive = buildDrive();
        try {
            Reply replyUpdate = new Reply();
            replyUpdate.setDescription("update a reply");
            mReply = drive.replies().update(fileId, commentId, rid, replyUpdate).setFields(FIELD_ALL).execute();
            FilesLogger.i(TAG,
                "get reply :" + mReply.getDescription() + ", " + mReply.getEditedTime()
                + ", " + mReply.getCreator());
        } catch (IOException exception) {
            FilesLogger.e(TAG, "replies update error");
        }
    }

    /**
     * Deletes one reply; failures are only logged and nothing is returned.
     */
    private void deleteReplies(String fileId, String commentId, String rid) {
        Drive drive = buildDrive();
        try {
            Drive.Replies.Delete replyDelete = drive.replies().delete(fileId, commentId, rid);
            replyDelete.execute();
        } catch (IOException exception) {
            FilesLogger.e(TAG, "replies delete error");
        }
    }

    /**
     * 创建评论
     *
     * @param fileId 文件id
     * @return Comment 评论
     */
    private Comment createComments(String fileId) {
        // Posts a comment with fixed text on the file and returns it with all fields, or null
        // after an IOException. CommentsCreate stores the result in mComment.
        Drive drive = buildDrive();
        Comment comment = new Comment();
        comment.setDescription("test description");
        try {
            return drive.comments().create(fileId, comment).setFields(FIELD_ALL).execute();
        } catch (IOException exception) {
            FilesLogger.e(TAG, "comment create error");
        }
        return null;
    }

    /**
     * 列出评论列表
     *
     * @param fileId 文件id
     * @return 评论列表
     */
    private List<Comment> listComments(String fileId) {
        // Pages through comments 100 at a time with all fields, setting a cursor only after the
        // first page. A null comment list on a page stops the loop. An IOException returns null,
        // which CommentsList treats differently from an empty list.
        Drive drive = buildDrive();
        List<Comment> comments = new ArrayList<>();
        try {
            Drive.Comments.List commentListReq = drive.comments().list(fileId);
            String nextCursor = null;
            do {
                if (nextCursor != null) {
                    commentListReq.setCursor(nextCursor);
                }
                CommentList commentListResp = commentListReq.setPageSize(100)
                    .setFields(FIELD_ALL)
                    .execute();
                ArrayList<Comment> responseAddAll = (ArrayList<Comment>) commentListResp.getComments();
                if (responseAddAll == null) {
                    break;
                }
                comments.addAll(responseAddAll);
                nextCursor = commentListResp.getNextCursor();
            } while (!StringUtils.isNullOrEmpty(nextCursor));

            FilesLogger.i(TAG, "comments size " + comments.size());
            return comments;
        } catch (IOException exception) {
            FilesLogger.e(TAG, "comments list error");
        }
        return null;
    }

    /**
     * Fetches one comment with all fields and logs its text and creation time. Returns null on an
     * IOException, and CommentsGet then stores that null in mComment.
     */
    private Comment getComments(String fileId, String commentId) {
        Drive drive = buildDrive();
        try {
            Comment newComment = drive.comments().get(fileId, commentId).setFields(FIELD_ALL).execute();
            FilesLogger.i(TAG, newComment.getDescription() + "," + newComment.getCreatedTime());
            return newComment;
        } catch (IOException exception) {
            FilesLogger.e(TAG, "comment get error");
        }
        return null;
    }

    /**
     * Overwrites the comment text with a fixed string and stores the updated comment in mComment;
     * a failure leaves mComment unchanged.
     */
    private void updateComments(String fileId, String commentId) {
        Drive drive = buildDrive();
        try {
            Comment commentUpdate = new Comment();
            commentUpdate.setDescription("update a comment");
            mComment = drive.comments().update(fileId, commentId, commentUpdate).setFields(FIELD_ALL).execute();
            FilesLogger.i(TAG, mComment.getDescription() + ", " + mComment.getCreator()
                + ", " + mComment.getEditedTime());
        } catch (IOException exception) {
            FilesLogger.e(TAG, "comment update error");
        }
    }

    /**
     * Deletes one comment; failures are only logged.
     */
    private void deleteComments(String fileId, String commentId) {
        Drive drive = buildDrive();
        try {
            Drive.Comments.Delete commentDelete = drive.comments().delete(fileId, commentId);
            commentDelete.execute();
        } catch (IOException exception) {
            FilesLogger.e(TAG, "comment delete error");
        }
    }

    /**
     * 删除版本
     *
     * @param fileId 文件id
     */
    private void deleteHistoryVersions(String fileId, String historyVersionId) {
        // Deletes one history version of a file. Failures of any type are logged and not reported
        // to the listener.
        Drive drive = buildDrive();
        if (drive == null) {
            FilesLogger.e(TAG, "deleteHistoryVersions error: drive is null.");
            return;
        }
        try {
            drive.historyVersions().delete(fileId, historyVersionId).execute();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "deleteHistoryVersions error");
        }
    }

    /**
     * 获取版本
     *
     * @param fileId 文件id
     */
    private HistoryVersion getHistoryVersions(String fileId, String historyVersionId) {
        // Returns the history version, or null when the request fails.
        Drive drive = buildDrive();
        if (drive == null) {
            FilesLogger.e(TAG, "getHistoryVersions error: drive is null.");
            return null;
        }
        HistoryVersion getHistoryVersion = null;
        try {
            getHistoryVersion = drive.historyVersions().get(fileId, historyVersionId).execute();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "getHistoryVersions error");
        }
        return getHistoryVersion;
    }

    /**
     * 更新版本信息
     *
     * @param fileId 文件id
     */
    private void updateHistoryVersions(String fileId, HistoryVersion oldHistoryVersion) {
        // Flips the keepPermanent flag of an existing version: a version kept permanently is
        // switched off, and one not kept is switched on. Only that flag is set on the update
        // object.
        Drive drive = buildDrive();
        if (drive == null) {
            Log.w(TAG, "updateHistoryVersions error" + "drive is null.");
            return;
        }
        if (oldHistoryVersion == null) {
            Log.w(TAG, "updateHistoryVersions error" + "oldHistoryVersion is null.");
            return;
        }
        try {
            HistoryVersion newHistoryVersion = new HistoryVersion();
            // A null keepPermanent fails on unboxing in the negation; the resulting exception is
            // caught below and logged like any request failure.
            Boolean keepPermanent = oldHistoryVersion.getKeepPermanent();
            newHistoryVersion.setKeepPermanent(!keepPermanent);
            drive.historyVersions().update(fileId, oldHistoryVersion.getId(), newHistoryVersion).execute();
        } catch (Exception exception) {
            Log.e(TAG, "updateHistoryVersions error" + exception.toString());
        }
    }

    /**
     * Backs up a fixed local file into the app-data area. First a folder named AppName plus the
     * current epoch milliseconds is created under applicationData, then the file is uploaded into
     * it with the request's field mask, so each run makes a new folder. The result goes to
     * mBackupFile and is reported under TYPE_BACKUP_DATA. A null request or a null file returns
     * without a message.
     */
    private void doBackUpData(DriveKitRequestParams requestParams) {
        if (requestParams == null) {
            Log.w(TAG, "doBackUpData requestParams is null.");
            return;
        }

        File currentFile = requestParams.getFile();
        if (currentFile == null) {
            Log.w(TAG, "doBackUpData currentFile is null.");
            return;
        }
        try {
            Drive drive = buildDrive();
            // The source is a fixed file name under /sdcard, not a path taken from the request.
            String appDataFileName = "AppDataBackUpFileName.jpg";
            java.io.File mediaFile = new java.io.File("/sdcard/" + appDataFileName);
            Map<String, String> appPropertiesSet = new HashMap<>();
            appPropertiesSet.put(APP_PROPERTIES, PROPERTY);
            File parentFolderFile = new File();
            String parentFolderName = "AppName" + System.currentTimeMillis();
            parentFolderFile.setFileName(parentFolderName)
                .setMimeType("application/vnd.huawei-apps.folder")
                .setAppSettings(appPropertiesSet)
                .setParentFolder(Collections.singletonList("applicationData"));
            // The upload needs the new folder's id as its parent, so this create must finish
            // before the upload starts.
            File parentFolder = drive.files().create(parentFolderFile).execute();
            String mediaType = MimeTypes.getMimeType(mediaFile);
            File fileCreate = new File();
            fileCreate.setFileName(mediaFile.getName())
                .setMimeType(mediaType)
                .setParentFolder(Collections.singletonList(parentFolder.getId()));
            Drive.Files.Create creater =
                drive.files().create(fileCreate, new FileContent(mediaType, mediaFile)).setFields(requestParams.getFields());
            mBackupFile = creater.execute();
            DriveKitResponse response = buildDriveKitResponse(0,
                getResourceString(R.string.update_file_success), mBackupFile);
            sendStatusMessage(TYPE_BACKUP_DATA, response);
        } catch (IOException exception) {
            FilesLogger.e(TAG, "BackUpData io error");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.update_file_failure));
            sendStatusMessage(TYPE_BACKUP_DATA, response);
        } catch (IndexOutOfBoundsException exception) {
            FilesLogger.e(TAG, "BackUpData indexOutOfBounds error");
            DriveKitResponse response = buildDriveKitResponse(1,
                getResourceString(R.string.update_file_failure));
            sendStatusMessage(TYPE_BACKUP_DATA, response);
        }
    }

    /**
     * Finds the backup file by name in the applicationData container and downloads the first match
     * to a fixed local path. Nothing is posted to the listener; failures are only logged.
     */
    private void doRestoreData(DriveKitRequestParams requestParams) {
        if (requestParams == null) {
            FilesLogger.w(TAG, "doRestoreData error,requestParam is null");
            return;
        }

        File currentFile = requestParams.getFile();
        if (currentFile == null) {
            Log.w(TAG, "doRestoreData currentFile is null.");
            return;
        }
        Drive drive = buildDrive();
        String appDataFileName = "AppDataBackUpFileName.jpg";
        // The query matches the fixed backup name and excludes folders, so the AppName folders
        // made by each backup never match.
        String queryParam =
            "fileName = '" + appDataFileName + "' and mimeType != 'application/vnd.huawei-apps.folder'";

        try {
            // The field mask set below limits list results to the category, the next cursor and
            // each file's id, name and size; the size sets the download range.
            Drive.Files.List queryAppDataFile = drive.files().list();
            List<File> directoryList = new ArrayList<>();
            while (true) {
                FileList result = queryAppDataFile.setQueryParam(queryParam)
                    .setPageSize(requestParams.getPageSize())
                    .setOrderBy(requestParams.getOrderBy())
                    .setFields("category,nextCursor,files/id,files/fileName,files/size")
                    .setContainers("applicationData")
                    .execute();
                // Paging stops on a null result, after the first page that has any files, or when
                // no next cursor remains.
                if (result == null) {
                    break;
                }
                directoryList.addAll(result.getFiles());
                if (result.getFiles().size() > 0 || StringUtils.isNullOrEmpty(result.getNextCursor())) {
                    break;
                }
                queryAppDataFile.setCursor(result.getNextCursor());
            }
            // The download target is the first backup file found by the list query above; with none
            // found it returns here.
            if (directoryList.isEmpty()) {
                FilesLogger.w(TAG, "RestoreData error, no backup file found");
                return;
            }
            File backupFile = directoryList.get(0);
            long fileSize = backupFile.getSize();
            Drive.Files.Get getterMedia = drive.files().get(backupFile.getId());
            MediaHttpDownloader mediaHttpDownloader = getterMedia.getMediaHttpDownloader();
            boolean isDirectDownLoad = fileSize < DIRECT_DOWNLOAD_MAX_SIZE;
            // Same inclusive range rule as downLoadFile: a size of 2,048 gives bytes 0 through
            // 2,047. Files under 20,971,520 bytes use direct download.
            mediaHttpDownloader.setContentRange(0, fileSize - 1).setDirectDownloadEnabled(isDirectDownLoad);
            String restoreFiledName = "restoreFileName.jpg";
            java.io.File mediaFile = new java.io.File("/sdcard/" + restoreFiledName);
            try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {
                getterMedia.executeContentAndDownloadTo(outputStream);
            }
        } catch (IOException exception) {
            FilesLogger.e(TAG, "RestoreData error");
        }
    }

    /**
     * Needs the file's online view link; an empty link is logged and a long toast is shown
     * instead. Otherwise it prepares an intent for WebViewActivity with the link under the url
     * extra.
     */
    private void openOnlineFile(File file) {
        String onlineViewUrl = file.getOnLineViewLink();
        if (TextUtils.isEmpty(onlineViewUrl)) {
            FilesLogger.e(TAG, "File onLineViewLink is empty!");
            Toast.makeText(mContext, "open file error", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", onlineViewUrl);
        FilesLogger.d(TAG, "open file" + file.getFileName() + " in WebView, url is " + onlineViewUrl);
        try {
            FilesLogger.i(TAG, "startActivityForResult");
        } catch (ActivityNotFoundException activityNotFoundException) {
            FilesLogger.e(TAG, "start WebViewActivity has ActivityNotFoundException.");
        }
    }

    /**
     * Queues two folder creations in one batch request and sends them together. Each result goes
     * to the shared callback, which only logs. The names get an _0 or _1 suffix, which keeps them
     * distinct when both are made within the same second.
     */
    private void batchCreateDirectory() {
        Drive drive = buildDrive();
        BatchRequest batchRequest = drive.batch();
        try {
            for (int i = 0; i < 2; i++) {
                Map<String, String> appPropertiesSet = new HashMap<>();
                appPropertiesSet.put(APP_PROPERTIES, PROPERTY);
                String directoryName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + i;
                FilesLogger.i(TAG, "executeFilesCreate" + directoryName);
                File fileCreate = new File();
                fileCreate.setFileName(directoryName)
                    .setAppSettings(appPropertiesSet)
                    .setMimeType("application/vnd.huawei-apps.folder");
                Drive.Files.Create creater = drive.files().create(fileCreate);
                // queue only adds the request to the batch; nothing is sent until
                // batchRequest.execute.
                creater.queue(batchRequest, callback);
            }
            batchRequest.execute();
        } catch (Exception exception) {
            FilesLogger.e(TAG, "batchCreateDirectory error");
        }
    }

    /**
     * 查询网盘文件夹
     */
    public void queryNetDiskFolder(DriveKitRequestParams requestParam,
        NetDiskResultListener netDiskResultListener) {
        // Lists the subfolders of one parent, leaving out recycled ones, and answers the listener
        // once in each handled case. It sends an empty list for a null request, for no folders or
        // for an IOException, and the folders found otherwise; a null listener returns without an
        // answer. It runs on the caller's thread, outside the task queue and the Handler.
        try {
            if (netDiskResultListener == null) {
                FilesLogger.w(TAG, "queryNetDiskFolder netDiskResultListener is null");
                return;
            }

            if (requestParam == null) {
                FilesLogger.w(TAG, "queryNetDiskFolder requestParams is null");
                netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
                return;
            }

            // For a parent id abc the condition reads 'abc' in parentFolder, then the folder MIME
            // type, then recycled = false; a root-node request puts root in place of abc.
            String parentId = requestParam.isQueryRootNode() ? NET_DISK_ROOT : requestParam.getFileParentId();
            String queryCondition =
                "'" + parentId + "' in parentFolder and " + "mimeType = 'application/vnd.huawei-apps.folder'"
                    + " and recycled = false";
            List<File> directoryList = getFileList(queryCondition, requestParam.getOrderBy(),
                requestParam.getPageSize(), requestParam.getFields());
            FilesLogger.i(TAG, "queryNetDiskFolder,directory size:" + directoryList.size());
            if (directoryList.isEmpty()) {
                netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
                FilesLogger.w(TAG, "queryNetDiskFolder folder is empty");
                return;
            }
            netDiskResultListener.onGetNetDiskResult(directoryList);
        } catch (IOException exception) {
            netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
            FilesLogger.w(TAG, "queryNetDiskFolder error");
        }
    }

    /**
     * Uploads each local path in the request, one after another, into the request's parent folder,
     * and forwards upload progress to the listener. A null request, or a null or empty path list,
     * returns without a message. Errors go through handleDriveKitException, which reports under
     * TYPE_CREATE_FILE.
     */
    private void createFile(DriveKitRequestParams requestParams) {
        if (requestParams == null) {
            FilesLogger.w(TAG, "executeFilesCreateFile error, need to create Directory.");
            return;
        }
        try {
            ArrayList<String> selectedFileList = requestParams.getLocalFileDirs();
            if (selectedFileList == null || selectedFileList.size() == 0) {
                FilesLogger.i(TAG, "batchCreateFile selectedFileList is null or empty");
                return;
            }
            Drive drive = buildDrive();
            // Records whether any upload has finished, so a trailing empty path sends a success
            // message only when something was uploaded.
            boolean anyUploaded = false;
            for (int i = 0; i < selectedFileList.size(); i++) {
                String localFilePath = selectedFileList.get(i);
                if (TextUtils.isEmpty(localFilePath)) {
                    FilesLogger.i(TAG, "batchCreateFile filePath is empty");
                    // Example: for paths [a, ""], a is uploaded and the empty last entry sends the
                    // success response with a's metadata. For ["", ""] nothing is uploaded, so no
                    // message is sent at all.
                    if (anyUploaded && i == selectedFileList.size() - 1) {
                        DriveKitResponse response = buildDriveKitResponse(0,
                            getResourceString(R.string.create_file_success), mResponseFile);
                        sendStatusMessage(TYPE_CREATE_FILE, response);
                    }
                    continue;
                }
                java.io.File mediaFile = new java.io.File(localFilePath);
                String mediaType = MimeTypes.getMimeType(mediaFile);
                FileContent mediaContent = new FileContent(mediaType, mediaFile);
                File fileCreate = new File();
                fileCreate.setFileName(mediaFile.getName())
                    .setMimeType(mediaType)
                    .setParentFolder(Collections.singletonList(requestParams.getFileParentId()));
                Drive.Files.Create creater = drive.files().create(fileCreate, mediaContent);
                boolean isDirectUpLoad = mediaFile.length() < DIRECT_UPLOAD_MAX_SIZE;
                MediaHttpUploader uploader = creater.getMediaHttpUploader();
                uploader.setDirectUploadEnabled(isDirectUpLoad);
                // Each progress value from the uploader goes straight to
                // mDriveKitListener.onProgressChanged. It is called directly, not posted through
                // the Handler.
                uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                    @Override
                    public void progressChanged(MediaHttpUploader uploader) throws IOException {
                        double progress = uploader.getProgress();
                        mDriveKitListener.onProgressChanged(progress);
                    }
                });
                mResponseFile = creater.execute();
                anyUploaded = true;
                // Only the last entry in the list produces a success message; earlier uploads
                // report only progress. If the last path is empty, the success message is sent
                // there for the files uploaded before it. An IOException on any file stops the loop, and the remaining
                // files are not uploaded.
                if (i == selectedFileList.size() - 1) {
                    DriveKitResponse response = buildDriveKitResponse(0,
                        getResourceString(R.string.create_file_success), mResponseFile);
                    sendStatusMessage(TYPE_CREATE_FILE, response);
                }
            }
        } catch (IOException exception) {
            handleDriveKitException(exception);
        }
    }

    /**
     * 处理创建文件时的异常信息
     */
    private void handleDriveKitException(IOException ioException) {
        // Turns an upload failure into a failure response under TYPE_CREATE_FILE. For an HTTP
        // error, the error body is parsed with Gson into DriveKitBaseResponse, and its error
        // detail code selects the message. Other IOExceptions, and detail codes that match neither
        // check, keep the generic create-failure text.
        String exceptionMessage = getResourceString(R.string.create_file_failure);
        if (ioException instanceof HttpResponseException) {
            HttpResponseException responseException = (HttpResponseException) ioException;
            Gson gson = new Gson();
            DriveKitBaseResponse baseResponse = null;
            try {
                // A body that is not valid JSON throws JsonParseException, which is logged and
                // leaves baseResponse null.
                baseResponse = gson.fromJson(responseException.getContent(), DriveKitBaseResponse.class);
            } catch (JsonParseException exception) {
                FilesLogger.e(TAG, "parse error response failed");
            }
            // Without a parsed body, the generic failure is sent here, and the method returns so
            // the send at the end is not repeated.
            if (baseResponse == null) {
                DriveKitResponse response = buildDriveKitResponse(1,
                    getResourceString(R.string.create_file_failure));
                sendStatusMessage(TYPE_CREATE_FILE, response);
                return;
            }
            // A null detail code becomes an empty string, so the contains checks below need no
            // null handling and simply fail.
            String errorDetailCode =
                baseResponse.getErrorDetailCode() == null ? "" : baseResponse.getErrorDetailCode();
            // 容量不足
            if (errorDetailCode.contains("4039")) {
                exceptionMessage = getResourceString(R.string.upgrade_cloud_space_msg);
            }
            // 上传文件小于最小长度
            if (errorDetailCode.contains("4003")) {
                // Both checks use contains and run in order, so a code string that contains both
                // values ends up with this message.
                exceptionMessage = getResourceString(R.string.pcdir_upload_file_length_error);
            }
        }
        DriveKitResponse driveKitResponse = buildDriveKitResponse(1, exceptionMessage);
        sendStatusMessage(TYPE_CREATE_FILE, driveKitResponse);
    }

    /**
     * Shared by every request queued in batchCreateDirectory; both outcomes only log.
     */
    JsonBatchCallback<File> callback = new JsonBatchCallback<File>() {
        @Override public void onFailure(JsonError e, HttpHeaders responseHeaders) throws IOException {
            FilesLogger.i(TAG, "callback error");
        }

        @Override public void onSuccess(File file, HttpHeaders responseHeaders) throws IOException {
            FilesLogger.i(TAG, "callback sucessful");
        }
    };

    /**
     * 创建文件夹任务
     */
    private class CreateDirectoryTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Each task constructor stores its parameters in the mDriveKitRequestParams field
         * inherited from DriveTask. executeTask receives request parameters as its argument and
         * forwards them to the matching method here.
         */
        private CreateDirectoryTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            createDirectory(requestParams);
        }
    }

    /**
     * 文件文件夹列表任务
     */
    private class FilesListTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_GET_FILE_LIST; doFilesList does the folders-then-files listing.
         */
        private FilesListTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doFilesList(requestParams);
        }
    }

    /**
     * 更新文件
     */
    private class FilesUpdateTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_UPDATE_FILES, which renames and flags an entry through updateFile.
         */
        private FilesUpdateTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            updateFile(requestParams);
        }
    }

    /**
     * 创建文件
     */
    private class CreateFileTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_CREATE_FILE. It uses the overload that loops over getLocalFileDirs, not
         * the single-file overload with a thumbnail.
         */
        public CreateFileTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            createFile(requestParams);
        }
    }

    /**
     * 文件下载任务
     */
    private class FileDownloadTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_DOWNLOAD_FILE; downLoadFile only logs its outcome.
         */
        public FileDownloadTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            downLoadFile(requestParams);
        }
    }

    /**
     * 文件拷贝任务,copyFile方法
     */
    private class FilesCopyTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_COPY_FILE.
         */
        public FilesCopyTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (requestParams == null) {
                FilesLogger.w(TAG, "copyFile task error,requestParams is null");
                return;
            }
            try {
                Drive drive = buildDrive();
                // Chooses the copy destination by listing one page of folders and taking the first
                // parent of the last folder on it, then copies the request's file there. A list
                // failure is logged without a message to the listener. With no folders on the
                // page, copyFile receives an empty destination list.
                Drive.Files.List queryCopyFileList = drive.files().list();
                queryCopyFileList.setQueryParam("mimeType = 'application/vnd.huawei-apps.folder'")
                    .setOrderBy(requestParams.getOrderBy())// 排序字段
                    .setPageSize(requestParams.getPageSize())// 条目大小
                    .setFields(requestParams.getFields());
                FileList result = queryCopyFileList.execute();
                List<String> parentsFolderId = getParentsId(result);
                copyFile(requestParams.getFile(), parentsFolderId);
            } catch (IOException exception) {
                FilesLogger.e(TAG, "copyFile -- list file error");
            }
        }
    }

    /**
     * 更新文件内容
     */
    private class FilesUpdateContentTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_UPDATE_FILE; updateFileContent replaces mResponseFile on success.
         */
        public FilesUpdateContentTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            updateFileContent(requestParams);
        }
    }

    /**
     * 在线打开文件
     */
    private class OnlineOpenTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Not created by executeDriveOperation. It uploads test.docx from the app's external cache
         * directory into the folder whose id is the request file's id, always in direct mode, then
         * passes the created entry to openOnlineFile. An upload failure returns before
         * openOnlineFile is called.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (requestParams == null) {
                FilesLogger.w(TAG, "OnlineOpenTask error,requestParam is null");
                return;
            }

            File onlineOpenFile = requestParams.getFile();
            if (onlineOpenFile == null) {
                FilesLogger.w(TAG, "onlineOpenTask error,onlineOpenFile is null");
                return;
            }
            Drive drive = buildDrive();
            // 上传文件，返回在线打开的地址
            String mediaFileName = mContext.getExternalCacheDir().getAbsolutePath() + "/test.docx";
            java.io.File mediaFile = new java.io.File(mediaFileName);
            String mediaType = MimeTypes.getMimeType(mediaFile);
            FileContent mediaContent = new FileContent(mediaType, mediaFile);
            File fileCreate = new File();
            fileCreate.setFileName(mediaFile.getName())
                .setMimeType(MimeTypes.getMimeType(mediaFile))
                .setParentFolder(Collections.singletonList(onlineOpenFile.getId()));
            File onLineViewFile = null;
            try {
                Drive.Files.Create creater = drive.files().create(fileCreate, mediaContent);
                boolean isDirectUpLoad = true;
                MediaHttpUploader uploader = creater.getMediaHttpUploader();
                uploader.setDirectUploadEnabled(isDirectUpLoad);
                onLineViewFile = creater.execute();
            } catch (IOException exception) {
                FilesLogger.e(TAG, "upload file error");
                return;
            }

            openOnlineFile(onLineViewFile);
        }
    }

    /**
     * 文件删除
     */
    private class FilesDeleteTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_DELETE_FILE.
         */
        public FilesDeleteTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            deleteCurrentFile(requestParams);
        }
    }

    /**
     * 文件元数据任务
     */
    private class FilesMetadataTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_GET_FILE_METADATA; it calls getFileMetadata and does not post the returned
         * file.
         */
        private FilesMetadataTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            getFileMetadata(requestParams);
        }
    }

    /**
     * 获取用户信息
     */
    private class AboutGetTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_GET_ABOUT; it ignores its parameters.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doAbout();
        }
    }

    /**
     * Watch文件变化task
     */
    private class FilesSubscribeTask extends DriveTask<DriveKitRequestParams> {
        public FilesSubscribeTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            // This subscribes to the file last created or updated here (mResponseFile), not to
            // anything in the request. Without an earlier create or update it returns.
            File watchedFile = mResponseFile;
            if (watchedFile == null) {
                FilesLogger.w(TAG, "filesWatch error, mResponseFile is null");
                return;
            }
            filesWatch(watchedFile.getId());
        }
    }

    /**
     * 清空回收站
     */
    private class FilesEmptyRecycleTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Not created by executeDriveOperation; it runs doFilesEmptyRecycle and ignores its
         * parameters.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doFilesEmptyRecycle();
        }
    }

    /**
     * 获取当前系统可以获取的变更列表开始页码task
     */
    private class ChangesGetStartCursorTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Not created by executeDriveOperation; it only logs the change start cursor.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doGetStartCursor();
        }
    }

    /**
     * 获取变更列表task
     */
    private class ChangesListTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Reads the cursor stored by watchChanges, so ChangesSubscribeTask must run first; the
         * returned changes are not used here.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            getChangesList(watchListPageToken);
        }
    }

    /**
     * 监听网盘变化task
     */
    private class ChangesSubscribeTask extends DriveTask<DriveKitRequestParams> {
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            // The channel id is the first five characters of the device id, so subscribe and stop
            // compute the same id on one device. A device id shorter than five characters makes
            // substring throw.
            String channelId = HonorProxyImpl.getInstance().getDeviceId().substring(0, 5);
            watchChanges(mContext, channelId);
        }
    }

    /**
     * 停止监听网盘变化task
     */
    private class ChannelsStop extends DriveTask<DriveKitRequestParams> {
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            // Must build the same id as ChangesSubscribeTask so the stop request names the channel
            // created there.
            String channelId = HonorProxyImpl.getInstance().getDeviceId().substring(0, 5);
            stopChannel(mContext, channelId);
        }
    }

    /**
     * 为 评论创建的评论 创建回复
     */
    private class RepliesCreate extends DriveTask<DriveKitRequestParams> {

        /**
         * Needs a target file and a comment, so CommentsCreate must have run on a created or
         * updated file. The new reply, or null after a failure, replaces mReply.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mComment != null && mResponseFile != null) {
                mReply = createReplies(mResponseFile.getId(), mComment.getId());
            } else {
                FilesLogger.e(TAG, "replies create error: args wrong");
            }
        }
    }

    /**
     * 列出 评论创建的评论 的回复
     */
    private class RepliesList extends DriveTask<DriveKitRequestParams> {

        /**
         * Same preconditions as RepliesCreate; listReplies only logs the count of replies it
         * found.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mComment != null && mResponseFile != null) {
                listReplies(mResponseFile.getId(), mComment.getId());
            } else {
                FilesLogger.e(TAG, "replies list error: args wrong");
            }
        }
    }

    /**
     * 获取回复
     */
    private class RepliesGet extends DriveTask<DriveKitRequestParams> {

        /**
         * Also needs mReply, so RepliesCreate must come first. A failed fetch sets mReply to null,
         * which blocks the later reply tasks until another create.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mComment != null && mResponseFile != null && mReply != null) {
                mReply = getReplies(mResponseFile.getId(), mComment.getId(), mReply.getId());
            } else {
                FilesLogger.e(TAG, "replies get error: args wrong");
            }
        }
    }

    /**
     * 更新回复
     */
    private class RepliesUpdate extends DriveTask<DriveKitRequestParams> {

        /**
         * Updates the stored reply on the server; updateReplies replaces mReply with the result.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mComment != null && mResponseFile != null && mReply != null) {
                updateReplies(mResponseFile.getId(), mComment.getId(), mReply.getId());
            } else {
                FilesLogger.e(TAG, "replies update error: args wrong");
            }
        }
    }

    /**
     * 删除回复
     */
    private class RepliesDelete extends DriveTask<DriveKitRequestParams> {

        /**
         * Deletes the stored reply; mReply keeps its value afterwards.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mComment != null && mResponseFile != null && mReply != null) {
                deleteReplies(mResponseFile.getId(), mComment.getId(), mReply.getId());
            } else {
                FilesLogger.e(TAG, "replies delete error: args wrong");
            }
        }
    }

    /**
     * 创建评论
     */
    private class CommentsCreate extends DriveTask<DriveKitRequestParams> {

        /**
         * Adds a comment to mResponseFile and keeps it in mComment, replacing any earlier one; a
         * failed create stores null.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile != null) {
                mComment = createComments(mResponseFile.getId());
            } else {
                FilesLogger.e(TAG, "comment create error: args wrong");
            }
        }
    }

    /**
     * 列出评论
     */
    private class CommentsList extends DriveTask<DriveKitRequestParams> {

        /**
         * A null result means the listing failed, while an empty list means the file has no
         * comments; the two cases log different lines.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile != null) {
                List<Comment> comments = listComments(mResponseFile.getId());
                if (comments != null) {
                    FilesLogger.i(TAG, "comment list");
                } else {
                    FilesLogger.i(TAG, "do other things");
                }
            } else {
                FilesLogger.e(TAG, "comment list error: args wrong");
            }
        }
    }

    /**
     * 获取评论
     */
    private class CommentsGet extends DriveTask<DriveKitRequestParams> {

        /**
         * Refreshes mComment from the server. A failed fetch stores null, which then blocks the
         * reply and comment tasks that need it.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile != null && mComment != null) {
                mComment = getComments(mResponseFile.getId(), mComment.getId());
            } else {
                FilesLogger.e(TAG, "comment get error: args wrong");
            }
        }
    }

    /**
     * 更新评论
     */
    private class CommentsUpdate extends DriveTask<DriveKitRequestParams> {

        /**
         * Needs mComment; updateComments replaces it with the updated comment.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile != null && mComment != null) {
                updateComments(mResponseFile.getId(), mComment.getId());
            } else {
                FilesLogger.e(TAG, "comment update error: args wrong");
            }
        }
    }

    /**
     * 删除评论
     */
    private class CommentsDelete extends DriveTask<DriveKitRequestParams> {

        /**
         * Creates a temporary comment and deletes it right away, leaving mComment untouched. If
         * the create fails, the delete is skipped.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile == null) {
                FilesLogger.e(TAG, "comment delete error: args wrong");
                return;
            }
            Comment comment = new Comment();
            comment.setDescription("a tmp description");
            Drive drive = buildDrive();
            Comment createComment = null;
            try {
                createComment = drive.comments().create(mResponseFile.getId(), comment).setFields(FIELD_ALL).execute();
                deleteComments(mResponseFile.getId(), createComment.getId());
            } catch (IOException exception) {
                FilesLogger.e(TAG, "comment create error");
            }
        }
    }

    /**
     * 查询历史版本列表
     */
    private class HistoryVersionsListTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Lists the history versions of mResponseFile and keeps the first as mHistoryVersion and
         * the second as deleteHistoryVersions. With three versions, the first serves get and
         * update, the second is the delete target and the third is not kept. Earlier picks stay
         * when the list has fewer entries.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile == null) {
                FilesLogger.e(TAG, "mFile is null.");
                return;
            }
            HistoryVersionList historyVersionList = listHistoryVersions(mResponseFile.getId());
            if (historyVersionList != null) {
                FilesLogger.e(TAG,
                    "historyVersionList size " + historyVersionList.getHistoryVersions().size());
                if (historyVersionList.getHistoryVersions().size() > 0) {
                    mHistoryVersion = historyVersionList.getHistoryVersions().get(0);
                }
                if (historyVersionList.getHistoryVersions().size() > 1) {
                    deleteHistoryVersions = historyVersionList.getHistoryVersions().get(1);
                }
            } else {
                FilesLogger.e(TAG, "historyVersionList is empty");
            }
        }

        /**
         * Returns the version list with all fields, or null after any exception.
         */
        private HistoryVersionList listHistoryVersions(String fileId) {
            HistoryVersionList historyVersionList = null;
            Drive drive = buildDrive();
            if (drive == null) {
                FilesLogger.e(TAG, "listHistoryVersions error" + "drive is null.");
                return null;
            }
            try {
                historyVersionList = drive.historyVersions()
                    .list(fileId)
                    .setFields(FIELD_ALL)
                    .execute();
            } catch (Exception exception) {
                FilesLogger.e(TAG, "listHistoryVersions error" + exception.toString());
            }
            return historyVersionList;
        }
    }

    /**
     * 更新历史版本
     */
    private class HistoryVersionsUpdateTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Needs HistoryVersionsListTask to have set mHistoryVersion; it flips that version's
         * keepPermanent flag.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile == null || mHistoryVersion == null) {
                FilesLogger.e(TAG, "mFile is null or mHistoryVersion is null");
                return;
            }
            updateHistoryVersions(mResponseFile.getId(), mHistoryVersion);
        }
    }

    /**
     * 获取历史版本
     */
    private class HistoryVersionsGetTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Fetches the stored version again; the result is not kept, and a null result just
         * returns.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile == null || mHistoryVersion == null) {
                FilesLogger.e(TAG, "mHistoryVersion is null or mFile is null.");
                return;
            }
            HistoryVersion historyVersion = getHistoryVersions(mResponseFile.getId(), mHistoryVersion.getId());
            if (historyVersion == null) {
                return;
            }
        }
    }

    /**
     * 删除历史版本
     */
    private class HistoryVersionsDeleteTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Deletes the second version found by HistoryVersionsListTask, never the first one, which
         * get and update use.
         */
        @Override public void executeTask(DriveKitRequestParams requestParams) {
            if (mResponseFile == null || deleteHistoryVersions == null) {
                FilesLogger.e(TAG, "mHistoryVersion is null or mFile is null.");
                return;
            }
            deleteHistoryVersions(mResponseFile.getId(), deleteHistoryVersions.getId());
        }
    }

    /**
     * 备份云空间数据
     */
    private class DataBackUpTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_BACKUP_DATA; the request must carry a file and supplies the field mask for
         * the upload.
         */
        public DataBackUpTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doBackUpData(requestParams);
        }
    }

    /**
     * 恢复云空间数据
     */
    private class DataRestoreTask extends DriveTask<DriveKitRequestParams> {
        /**
         * Task for TYPE_RESTORE_DATA; the request's page size and order shape each list page of
         * the backup search.
         */
        public DataRestoreTask(DriveKitRequestParams requestParams) {
            this.mDriveKitRequestParams = requestParams;
        }

        @Override public void executeTask(DriveKitRequestParams requestParams) {
            doRestoreData(requestParams);
        }
    }
}
