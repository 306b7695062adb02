/*
 * Runs cloud Drive operations for the app: creating folders, uploading, copying, updating,
 * deleting, listing, subscribing to changes, and an upload/download pair used as backup and
 * restore. Every operation builds a new Drive client for its own call. startTask turns an integer
 * task code into an inner task object and hands it to DriveTaskExecutor; each task's executeTask
 * calls the matching manager method. Methods that report back call sendResult, which posts a
 * DriveSnapshot and a result index to a Handler on the main looper; that Handler passes it to the
 * listener stored by the latest startTask call. The listener, uploadedFile and backupFile are
 * shared fields, so one task can read state left by another, as WatchFilesTask does with
 * uploadedFile.
 */
package app.activity.stack;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import drive.auth.DriveAuth;
import app.drive.BaseInfo;
import app.drive.DriveFileQuery;
import app.drive.DriveSnapshot;
import app.log3.FileLog;
import app.mime.MimeTypes;
import app.res3.StringResources;
import app.task.DriveTaskExecutor;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.listener.DriveKitListener;
import com.hihonor.honorcloud.listener.NetDiskResultListener;
import com.hihonor.honorcloud.task.DriveTask;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.http.HttpResponseException;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.media.MediaHttpDownloader;
import com.huawei.cloud.base.media.MediaHttpDownloaderProgressListener;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.base.services.AbstractClientRequest;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.Channel;
import com.huawei.cloud.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 云盘文件操作管理，任务交由DriveTaskExecutor执行，结果通过主线程Handler回调
* */
public class DriveKitManager {
    private final static String TAG = "HwDriveKitManager";
    /**
     * Marks a Drive item as a folder when creating folders; the query strings in this class spell
     * out the same literal to filter folders in or out.
     */
    private static final String CREATE_DIRECTORY = "application/vnd.huawei-apps.folder";
    /**
     * Stored under the "appProperties" key of the app settings attached to folders made by
     * createDirectory and backUpData.
     */
    private static final String UPDATE_PROPERTY = "property";
    /**
     * Replaced by every startTask call. The handler reads it on the main thread, and
     * batchCreateFile's progress callback reads it on the uploading thread, so a result from an
     * earlier task that is still running goes to whichever listener was set last.
     */
    public DriveKitListener listener;
    /**
     * Bound to the main looper, so onDeliverResult runs on the UI thread whatever thread called
     * sendResult; msg.what carries the result index and msg.obj the snapshot.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            Object obj = msg.obj;
            // A message whose obj is not a DriveSnapshot, including a null one, is dropped without
            // a callback.
            if (obj instanceof DriveSnapshot) {
                DriveSnapshot response = (DriveSnapshot) obj;
                FileLog.info(TAG, "type:" + index + "\nresponse:" + response.toString());
                // Needs listener to have been set by startTask before the first result arrives.
                listener.onDeliverResult(index, response.toDriveKitResponse());
            }
        }
    };
    /**
     * Overwritten by each successful upload in batchCreateFile and by each content update in
     * updateFileContent; WatchFilesTask subscribes to whatever file is held here at that moment.
     */
    public com.huawei.cloud.services.drive.model.File uploadedFile;
    /**
     * Used for string lookups and for starting the update activity in checkUpdate; for the shared
     * instance it is the context passed to the first getInstance call.
     */
    public Context context;
    /**
     * Last backup file, written by backUpData.
     */
    public com.huawei.cloud.services.drive.model.File backupFile;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * object.
     */
    public volatile static DriveKitManager instance;
    /**
     * Both handlers only write a log line; neither changes any field nor posts a result.
     */
    public JsonBatchCallback<com.huawei.cloud.services.drive.model.File> callback = new JsonBatchCallback<com.huawei.cloud.services.drive.model.File>() {
        @Override
        public void onSuccess(com.huawei.cloud.services.drive.model.File file, final HttpHeaders responseHeaders) throws IOException {
            FileLog.info(TAG, "callback sucessful");
        }

        @Override
        public void onFailure(final JsonError error, final HttpHeaders responseHeaders) throws IOException {
            FileLog.info(TAG, "callback error");
        }
    };

    public DriveKitManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance lazily. The context from the first call is kept, and contexts
     * passed later are ignored. The second null check inside the lock stops two threads that both
     * passed the first check from each building an instance.
     */
    public static DriveKitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DriveKitManager.class) {
                if (instance == null) {
                    instance = new DriveKitManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void restoreData(DriveFileQuery driveKitRequestParams) {
        // 下载最近一次备份的文件到本地
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "doRestoreData error,requestParams is null");
            return;
        }
        com.huawei.cloud.services.drive.model.File currentFile = driveKitRequestParams.getDriveFile();
        // A missing drive file ends the restore before any network call; the backup itself is then
        // found by name below, not taken from this file.
        if (currentFile == null) {
            Log.w(TAG, "doRestoreData currentFile is null.");
            return;
        }
        Drive driveService = newDriveService();
        // Each restore writes the same fixed local path, and FileOutputStream truncates a file
        // already there.
        String filePath = "/sdcard/" + "restoreFileName.jpg";
        // Matches non-folder items with exactly the name backUpData gives its upload; which match
        // comes first depends on the order key from the request.
        String query = "fileName = '" + "AppDataBackUpFileName.jpg" + "' and "
                + "mimeType != 'application/vnd.huawei-apps.folder'";
        try {
            Drive.Files.List request = driveService.files().list();
            List<com.huawei.cloud.services.drive.model.File> fileList = new ArrayList<>();
            // Pages through results until a page holds any files or no further cursor comes back,
            // so at most one non-empty page is collected. Example: page one is empty with a next
            // cursor, page two has two files, so both are added and the loop ends.
            do {
                FileList result = request.setQueryParam(query).setPageSize(driveKitRequestParams.getTotal())
                        .setOrderBy(driveKitRequestParams.getFileNameKey())
                        .setFields("category,nextCursor,files/id,files/fileName,files/size")
                        .setContainers("applicationData").execute();
                // A null result ends paging; the empty-list check below then stops the restore.
                if (result == null) {
                    break;
                }
                fileList.addAll(result.getFiles());
                if (result.getFiles().size() > 0 || StringUtils.isNullOrEmpty(result.getNextCursor())) {
                    break;
                }
                request.setCursor(result.getNextCursor());
            } while (true);
            // Downloads the first backup file found by the list query above; with none found it
            // returns here.
            if (fileList.isEmpty()) {
                FileLog.warn(TAG, "RestoreData error, no backup file found");
                return;
            }
            // Only the first match under the requested order is downloaded.
            com.huawei.cloud.services.drive.model.File queriedBackup = fileList.get(0);
            long size = queriedBackup.getSize();
            Drive.Files.Get get = driveService.files().get(queriedBackup.getId());
            MediaHttpDownloader downloader = get.getMediaHttpDownloader();
            // 20 * 1024 * 1024 is 20,971,520 bytes, so a 5 MB backup downloads in direct mode and
            // a 30 MB one does not.
            boolean directMode = size < 20 * 1024 * 1024;
            // The range is inclusive at both ends, so a 1,000-byte file asks for bytes 0 to 999.
            downloader.setContentRange(0, size - 1).setDirectDownloadEnabled(directMode);
            //文件存储路径
            java.io.File outputFile = new java.io.File(filePath);
            // try-with-resources closes the stream even when the download throws; the outer catch
            // then only logs, and restoreData never posts a result.
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                get.executeContentAndDownloadTo(outputStream);
            }
            return;
        } catch (IOException e) {
            FileLog.error(TAG, "RestoreData error");
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void downloadFile(DriveFileQuery driveKitRequestParams) {
        // getFileId runs before the try block, so the request object must not be null here. An
        // empty id ends the method with only a log line.
        final String fileId = driveKitRequestParams.getFileId();
        try {
            if (TextUtils.isEmpty(fileId)) {
                FileLog.error(TAG, "executeFilesGet error, need to create file.");
                return;
            }
            Drive driveService = newDriveService();
            // This first request fetches only id and size, so that the byte range and download
            // mode can be set before the content request runs.
            Drive.Files.Get sizeGet = driveService.files().get(fileId);
            sizeGet.setFields("id,size");
            long size = sizeGet.execute().getSize();
            // A second Get for the same id does the download; setForm("media") is applied only to
            // this one.
            Drive.Files.Get get = driveService.files().get(fileId);
            get.setForm("media");
            MediaHttpDownloader downloader = get.getMediaHttpDownloader();
            // Same 20,971,520-byte threshold for direct mode as in restoreData.
            boolean directMode = size < 20 * 1024 * 1024;
            downloader.setContentRange(0, size - 1).setDirectDownloadEnabled(directMode);
            downloader.setProgressListener(new MediaHttpDownloaderProgressListener() {
                @Override
                public void progressChanged(final MediaHttpDownloader downloader) throws IOException {
                    downloader.getProgress();
                }
            });
            //文件存储路径
            String filePath = "/storage/emulated/0/DCIM/Camera/" + "download.jpg";
            java.io.File outputFile = new java.io.File(filePath);
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                get.executeContentAndDownloadTo(outputStream);
            }
            FileLog.info(TAG, "executeFilesGetMedia success.");
        } catch (Exception e) {
            FileLog.error(TAG, "executeFilesGet exception");
        }
    }

    /**
     * 执行任务
     *
     * @param taskType              任务类型
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     * @param driveKitListener      结果返回监听
     */
    public void startTask(int taskType, DriveFileQuery driveKitRequestParams, DriveKitListener driveKitListener) {
        // Stored before the task is queued, replacing any earlier listener for every result posted
        // from now on.
        listener = driveKitListener;
        DriveTask mDriveTask;
        // Codes 0 to 12 each pick a task. Where a task posts a result, its index equals the code:
        // 0, 1, 2, 3, 5, 6, 9 and 11. Tasks 4, 7, 8, 10 and 12 post nothing.
        switch (taskType) {
            case 0:
                mDriveTask = new GetAboutTask();
                break;
            case 1:
                mDriveTask = new CreateDirectoryTask(driveKitRequestParams);
                break;
            case 2:
                mDriveTask = new BatchCreateFileTask(driveKitRequestParams);
                break;
            case 3:
                mDriveTask = new ListDirectoryTask(driveKitRequestParams);
                break;
            case 4:
                mDriveTask = new UpdateFileTask(driveKitRequestParams);
                break;
            case 5:
                mDriveTask = new UpdateFileContentTask(driveKitRequestParams);
                break;
            case 6:
                mDriveTask = new DeleteFileTask(driveKitRequestParams);
                break;
            case 7:
                mDriveTask = new GetFileMetadataTask(driveKitRequestParams);
                break;
            case 8:
                mDriveTask = new DownloadFileTask(driveKitRequestParams);
                break;
            case 9:
                mDriveTask = new ListFilesTask(driveKitRequestParams);
                break;
            case 10:
                mDriveTask = new WatchFilesTask(driveKitRequestParams);
                break;
            case 11:
                mDriveTask = new BackUpDataTask(driveKitRequestParams);
                break;
            case 12:
                mDriveTask = new RestoreDataTask(driveKitRequestParams);
                break;
            default:
                // Any code outside 0 to 12, for example 42, runs a directory creation with the
                // given request.
                mDriveTask = new CreateDirectoryTask(driveKitRequestParams);
                break;
        }
        // The task is queued and startTask returns at once; results come later through the
        // handler.
        DriveTaskExecutor.getInstance().execute(mDriveTask);
    }

    /**
     * @param fileId 订阅变更通知的文件ID
     */
    public final void watchFiles(String fileId) {
        try {
            Drive driveService = newDriveService();
            Channel channel = new Channel();
            // The current time in milliseconds is appended so that each call uses a fresh channel
            // id.
            channel.setId("id" + System.currentTimeMillis());
            channel.setType("web_hook");
            channel.setUrl("https://www.huawei.com/path/to/webhook");
            // Subscribes the given file id to change notifications sent to the channel's web hook.
            // The returned channel is only logged, and nothing is posted to the listener, on
            // success or on failure.
            Drive.Files.Subscribe fileInfo = driveService.files().subscribe(fileId, channel);
            Channel response = fileInfo.execute();
            FileLog.info(TAG, "channel: " + response.toPrettyString());
        } catch (Exception e) {
            FileLog.error(TAG, "filesWatch Exception");
        }
    }

    /**
     * Runs the list request, appends its files and repeats with the returned cursor until the
     * cursor is null or empty; an IOException on any page propagates and the files gathered so far
     * are lost. Example: the cursors come back as "a", "b", then none, so three requests are made
     * and all their files are kept in order.
     */
    public final List<com.huawei.cloud.services.drive.model.File> queryFileList(String query, String orderBy, int pageSize,
                                                                           String projection) throws IOException {
        Drive driveService = newDriveService();
        Drive.Files.List request = driveService.files().list();
        List<com.huawei.cloud.services.drive.model.File> fileList = new ArrayList<>();
        String nextCursor;
        do {
            FileList result =
                    request.setQueryParam(query).setOrderBy(orderBy).setFields(projection).execute();
            for (com.huawei.cloud.services.drive.model.File file : result.getFiles()) {
                fileList.add(file);
            }
            nextCursor = result.getNextCursor();
            request.setCursor(nextCursor);
        } while (!StringUtils.isNullOrEmpty(nextCursor));
        FileLog.info(TAG, "getFileList: get files counts = " + fileList.size());
        return fileList;
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final com.huawei.cloud.services.drive.model.File getFileMetadata(DriveFileQuery driveKitRequestParams) {
        // Same rule as downloadFile: the request object must not be null, because getFileId runs
        // before the try block.
        final String fileId = driveKitRequestParams.getFileId();
        com.huawei.cloud.services.drive.model.File file = null;
        try {
            Drive driveService = newDriveService();
            Drive.Files.Get get = driveService.files().get(fileId);
            // "*" asks for every metadata field.
            get.setFields("*");
            file = get.execute();
        } catch (Exception e) {
            FileLog.error(TAG, "get metadata error");
        }
        // null when the request failed. GetFileMetadataTask discards the return value, so this
        // task posts no result.
        return file;
    }

    /**
     * Returns a one-entry list holding the first parent id of the last file in the listing. It
     * returns an empty list for a null result, for null or empty files, or for a null last entry.
     * Example: files [A, B] where B's parents are ["p1", "p2"] give ["p1"].
     */
    public final List<String> toParentFolderList(FileList result) {
        if (result == null) {
            return Collections.emptyList();
        }
        List<com.huawei.cloud.services.drive.model.File> rawList = result.getFiles();
        if (rawList == null || rawList.size() <= 0) {
            return Collections.emptyList();
        }
        com.huawei.cloud.services.drive.model.File root = rawList.get(rawList.size() - 1);
        if (root == null) {
            return Collections.emptyList();
        }
        String rootKey = root.getParentFolder().get(0);
        List<String> parentFolderList = new ArrayList<>();
        parentFolderList.add(rootKey);
        return parentFolderList;
    }

    public final String getString(final int stringId) {
        return context.getString(stringId);
    }

    public final void handleUploadError(IOException error) {
        // Every failure reported here uses code 1 and result index 2, the batch-create index. The
        // message starts as the generic create-failure text.
        int errorCode = 1;
        String errorInfo = getString(StringResources.create_file_failure);
        // Only HTTP errors are parsed; any other IOException keeps the generic message.
        if (error instanceof HttpResponseException) {
            HttpResponseException httpResponseException = (HttpResponseException) error;
            Gson errBuilder = new Gson();
            BaseInfo baseInfo = null;
            try {
                // Gson maps the error body onto BaseInfo. A parse failure is logged and leaves
                // baseInfo null, and a null body also yields null; either way the generic failure
                // is sent.
                baseInfo = errBuilder.fromJson(httpResponseException.getContent(), BaseInfo.class);
            } catch (JsonParseException exception) {
                FileLog.error(TAG, "parse error response failed");
            }
            if (baseInfo == null) {
                sendResult(2, failResponse(errorCode, getString(StringResources.create_file_failure)));
                return;
            }
            // The two substring checks are independent. If describe() contains both codes, the
            // second check's message replaces the first.
            String errMsg = baseInfo.describe();
            // 超出剩余总容量
            if (errMsg.contains("4039")) {
                errorInfo = getString(StringResources.upgrade_cloud_space_msg);
            }
            if (errMsg.contains("4003")) {
                errorInfo = getString(StringResources.pcdir_upload_file_length_error);
            }
        }
        sendResult(2, failResponse(errorCode, errorInfo));
    }

    /**
     * 获取NetDisk目录
     *
     * @param driveKitRequestParams   此参数为执行任务传入的参数对象
     * @param netDiskResultListener   结果返回监听
     */
    public void queryNetDiskFolder(DriveFileQuery driveKitRequestParams, NetDiskResultListener netDiskResultListener) {
        // netDiskResultListener is called directly on the calling thread, not through the handler.
        // Every path below that returns, or that ends in an IOException, calls it exactly once.
        try {
            if (netDiskResultListener == null) {
                FileLog.warn(TAG, "queryNetDiskFolder netDiskResultListener is null");
                return;
            }
            if (driveKitRequestParams == null) {
                FileLog.warn(TAG, "queryNetDiskFolder requestParams is null");
                netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
                return;
            }
            // When isHasMore is true, the listing starts from "root" and getParentId is ignored;
            // otherwise it lists under the given parent.
            String parentId = driveKitRequestParams.isHasMore() ? "root" : driveKitRequestParams.getParentId();
            // Selects folders directly under parentId that are not in the recycle bin. With "root"
            // the query reads "'root' in parentFolder and mimeType = '<folder type>' and recycled
            // = false".
            String query = "'" + parentId + "' in " + "parentFolder and " + "mimeType = 'application/vnd"
                    + ".huawei-apps.folder'" + " and " + "recycled = false";
            List<com.huawei.cloud.services.drive.model.File> fileList =
                    queryFileList(query, driveKitRequestParams.getFileNameKey(), driveKitRequestParams.getTotal(),
                            driveKitRequestParams.getProjection());
            FileLog.info(TAG, "queryNetDiskFolder,directory size:" + fileList.size());
            // An empty listing and an IOException both hand the listener an empty list, so the
            // caller cannot tell them apart.
            if (fileList.isEmpty()) {
                netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
                FileLog.warn(TAG, "queryNetDiskFolder folder is empty");
                return;
            }
            netDiskResultListener.onGetNetDiskResult(fileList);
        } catch (IOException e) {
            netDiskResultListener.onGetNetDiskResult(Collections.emptyList());
            FileLog.warn(TAG, "queryNetDiskFolder error");
        }
    }

    /**
     * @param index    事件标识，可根据具体的index进行具体操作
     * @param response 当前返回对象，可根据类型转换数据内容
     */
    public final void sendResult(final int index, final DriveSnapshot response) {
        // obtainMessage takes a pooled Message already aimed at handler. It can be called from any
        // thread; handleMessage later runs on the main thread, in the order the messages were
        // posted.
        final Message message = handler.obtainMessage();
        message.obj = response;
        message.what = index;
        handler.sendMessage(message);
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void updateFile(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "updateFile error,requestParams is null");
            return;
        }
        // Updates metadata only: the file is renamed to its name plus "_update", with the folder
        // mime type, a description and the favorite flag. For example "photo" becomes
        // "photo_update".
        com.huawei.cloud.services.drive.model.File uFile = driveKitRequestParams.getDriveFile();
        try {
            if (uFile == null) {
                FileLog.error(TAG, "updateFile error, need to create file.");
                return;
            }
            Drive driveService = newDriveService();
            com.huawei.cloud.services.drive.model.File file = new com.huawei.cloud.services.drive.model.File();
            file.setFileName(uFile.getFileName() + "_update").setMimeType(CREATE_DIRECTORY)
                    .setDescription("update folder").setFavorite(true);
            final com.huawei.cloud.services.drive.model.File updateResult =
                    driveService.files().update(uFile.getId(), file).execute();
            FileLog.info(TAG, "updateFile result: " + updateResult.toString());
        } catch (Exception e) {
            FileLog.error(TAG, "updateFile error");
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public void updateFileContent(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "updateFileContent error, requestParams is null.");
            return;
        }
        com.huawei.cloud.services.drive.model.File uFile = driveKitRequestParams.getDriveFile();
        // The local file path is read from getMimeType(). If it is empty, or there is no drive
        // file, the update stops without posting a result.
        String uFilePath = driveKitRequestParams.getMimeType();
        try {
            if (uFile == null || TextUtils.isEmpty(uFilePath)) {
                FileLog.warn(TAG, "updateFileContent error, need to create file.");
                return;
            }
            Drive driveService = newDriveService();
            com.huawei.cloud.services.drive.model.File file = new com.huawei.cloud.services.drive.model.File();
            // The metadata mime type always comes from the ".jpg" extension, while the uploaded
            // content uses the type detected from the local file.
            file.setFileName(uFile.getFileName() + "_update").setMimeType(
                    MimeTypes.getMimeTypeFromExtension(".jpg"))
                    .setDescription("update image").setFavorite(true);
            java.io.File fileContent = new java.io.File(uFilePath);
            FileContent mediaContent = new FileContent(MimeTypes.getMimeType(fileContent), fileContent);
            AbstractClientRequest<com.huawei.cloud.services.drive.model.File> fileUpdate =
                    driveService.files().update(uFile.getId(), file, mediaContent);
            // Files under 20,971,520 bytes are uploaded in direct mode, the same threshold used
            // for downloads.
            boolean directMode = fileContent.length() < 20 * 1024 * 1024;
            fileUpdate.getMediaHttpUploader().setDirectUploadEnabled(directMode);
            // Stored so that a later WatchFilesTask subscribes to this file.
            uploadedFile = fileUpdate.execute();
            // Success and failure both report with index 5, the task code.
            sendResult(5,
                    buildResponse(0,
                            getString(StringResources.update_file_success), uploadedFile));
            FileLog.info(TAG, "updateFileContent result");
        } catch (Exception e) {
            FileLog.error(TAG, "updateFileContent error");
            sendResult(5,
                    failResponse(1,
                            getString(StringResources.update_file_failure)));
        }
    }

    public final Drive newDriveService() {
        // Builds a new client on each call, from the DriveAuth credential and the AppManager
        // context rather than this manager's context. Callers neither share nor reuse it.
        return new Drive.Builder(DriveAuth.getInstance().getCredential(), AppManager.getInstance().getContext())
                .build();
    }

    /**
     * @param errorCode 错误状态码
     * @param errorInfo 错误信息返回
     */
    public final DriveSnapshot failResponse(int errorCode, String errorInfo) {
        // Gives a snapshot with no payload. deleteCurrentFile also uses it for success, passing
        // code 0.
        return buildResponse(errorCode, errorInfo, null);
    }

    /**
     * @param errorCode 状态码
     * @param errorInfo 信息返回
     * @param object    返回对象
     */
    public final DriveSnapshot buildResponse(int errorCode, String errorInfo, Object object) {
        // errorCode becomes the snapshot's index and errorInfo its label; throughout this class 0
        // marks success and 1 failure.
        DriveSnapshot driveKitResponse = new DriveSnapshot();
        driveKitResponse.setIndex(errorCode);
        driveKitResponse.setLabel(errorInfo);
        if (object == null) {
            return driveKitResponse;
        }
        if (object instanceof com.huawei.cloud.services.drive.model.File) {
            // 传入文件类型
            driveKitResponse.setRootFile((com.huawei.cloud.services.drive.model.File) object);
        } else if (object instanceof List<?>) {
            // 传入List类型
            List<?> responseList = (List<?>) object;
            // An empty list gives a snapshot with no files.
            if (responseList.size() == 0) {
                FileLog.info(TAG, "responseList is null or empty");
                return driveKitResponse;
            }
            // Only the first element's type is checked before the whole list is stored as files.
            // For example, listFiles passes folders followed by files, all Drive File objects.
            Object firstObject = responseList.get(0);
            if (firstObject != null && firstObject instanceof com.huawei.cloud.services.drive.model.File) {
                driveKitResponse.setFiles((List<com.huawei.cloud.services.drive.model.File>) object);
            }
        } else if (object instanceof About) {
            driveKitResponse.setAbout((About) object);
        } else {
            // Any other payload type is logged, and the snapshot goes out with only its index and
            // label.
            FileLog.info(TAG, "no driveKitResponse return");
        }
        return driveKitResponse;
    }


    public final void checkUpdate(About about) {
        if (about == null) {
            return;
        }
        Log.d(TAG, "checkUpdate: " + about.toString());
        // Reads "needUpdate" and "updateUrl" through About's generic accessor. The code acts only
        // when needUpdate is Boolean true, so a string "true" is ignored.
        final Object needUpdate = about.get("needUpdate");
        if (needUpdate instanceof Boolean && (Boolean) needUpdate) {
            final Object updateUrlValue = about.get("updateUrl");
            String updateUrl;
            if (updateUrlValue instanceof String) {
                updateUrl = (String) updateUrlValue;
            } else {
                updateUrl = "";
            }
            // A missing, empty or non-string URL, or one whose scheme is anything but https (http
            // included), returns without opening anything.
            if (TextUtils.isEmpty(updateUrl) || !"https".equals(Uri.parse(updateUrl).getScheme())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            try {
                // Opens the URL with ACTION_VIEW through the stored context. If no activity can
                // handle it, the exception is logged and the about result is still posted by
                // getAboutInfo.
                context.startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                FileLog.error(TAG, "Activity Not found");
            }
        }
    }

    /**
     * @param file       复制的文件
     * @param folderList 目标文件夹
     */
    public final void copyFile(com.huawei.cloud.services.drive.model.File file, List<String> folderList) {
        try {
            // Bad arguments end the call with a log line and no result. An empty folderList, as
            // toParentFolderList can return, passes this check.
            if (file == null || file.getFileName() == null || folderList == null) {
                FileLog.warn(TAG, "copyFile arguments error");
                return;
            }
            com.huawei.cloud.services.drive.model.File copyFileObject =
                    new com.huawei.cloud.services.drive.model.File();
            copyFileObject.setFileName(file.getFileName());
            copyFileObject.setDescription("copyFile");
            copyFileObject.setParentFolder(folderList);
            copyFileObject.setFavorite(true);
            DateTime dateTime = new DateTime(System.currentTimeMillis());
            copyFileObject.setEditedTime(dateTime);

            Drive driveService = newDriveService();
            Drive.Files.Copy copy = driveService.files().copy(file.getId(), copyFileObject);
            copy.setFields("*");
            final com.huawei.cloud.services.drive.model.File copyFile = copy.execute();
            // Success and failure both use index 3, the same as the task code of
            // ListDirectoryTask, which calls this method.
            sendResult(3, buildResponse(0,
                    getString(StringResources.move_file_success), copyFile));
        } catch (IOException ioe) {
            FileLog.error(TAG, "copyFile error");
            sendResult(3, failResponse(1,
                    getString(StringResources.move_file_failure)));
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public void createDirectory(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "createDirectory error,requestParams is null");
            return;
        }
        // The new folder's name is read from getQuery().
        String directoryName = driveKitRequestParams.getQuery();
        try {
            Drive driveService = newDriveService();
            Map<String, String> property = new HashMap<>();
            property.put("appProperties", UPDATE_PROPERTY);
            // An empty name ends the call with no result, so the listener hears nothing.
            if (TextUtils.isEmpty(directoryName)) {
                FileLog.warn(TAG, "createDirectory directoryName is empty");
                return;
            }
            FileLog.info(TAG, "executeFilesCreate: " + directoryName);
            com.huawei.cloud.services.drive.model.File metadata = new com.huawei.cloud.services.drive.model.File();
            // The folder is created with getParentId as its only parent and with the folder mime
            // type.
            metadata.setFileName(directoryName).setParentFolder(
                    Collections.singletonList(driveKitRequestParams.getParentId()))
                    .setAppSettings(property).setMimeType(CREATE_DIRECTORY);
            final com.huawei.cloud.services.drive.model.File file = driveService.files().create(metadata).execute();
            sendResult(1, buildResponse(0,
                    getString(StringResources.create_directory_success), file));
        } catch (IOException e) {
            FileLog.error(TAG, "createDirectory error");
            sendResult(1, failResponse(1,
                    getString(StringResources.create_directory_failure)));
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void batchCreateFile(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "executeFilesCreateFile error, need to create Directory.");
            return;
        }
        // Local paths are read from getFields(); a null or empty list ends the call with no
        // result.
        List<String> selectedFileList = driveKitRequestParams.getFields();
        if (selectedFileList == null || selectedFileList.size() == 0) {
            FileLog.info(TAG, "batchCreateFile selectedFileList is null or empty");
            return;
        }
        Drive driveService = newDriveService();
        try {
            boolean anyUploaded = false;
            // Non-empty paths are uploaded one by one, in order, into the getParentId folder. One
            // success result is posted at the end and carries the last uploaded file.
            for (int index = 0; index < selectedFileList.size(); index++) {
                String filePath = selectedFileList.get(index);
                if (TextUtils.isEmpty(filePath)) {
                    FileLog.info(TAG, "batchCreateFile filePath is empty");
                    // When the last path is empty, success is posted here instead, provided an
                    // earlier file was uploaded. For example ["a.jpg", ""] posts success with
                    // a.jpg's file, while ["", ""] posts nothing.
                    if (anyUploaded && index == selectedFileList.size() - 1) {
                        sendResult(2,
                                buildResponse(0,
                                        getString(StringResources.create_file_success), uploadedFile));
                    }
                    continue;
                }
                java.io.File fileContent = new java.io.File(filePath);
                String mimeType = MimeTypes.getMimeType(fileContent);
                FileContent mediaContent = new FileContent(mimeType, fileContent);
                com.huawei.cloud.services.drive.model.File metadata = new com.huawei.cloud.services.drive.model.File();
                metadata.setFileName(fileContent.getName()).setMimeType(mimeType)
                        .setParentFolder(Collections.singletonList(driveKitRequestParams.getParentId()));
                AbstractClientRequest<com.huawei.cloud.services.drive.model.File> fileCreate =
                        driveService.files().create(metadata, mediaContent);
                MediaHttpUploader uploader = fileCreate.getMediaHttpUploader();
                boolean directMode = fileContent.length() < 20 * 1024 * 1024;
                uploader.setDirectUploadEnabled(directMode);
                uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
                    @Override
                    public void progressChanged(MediaHttpUploader uploader) throws IOException {
                        double progress = uploader.getProgress();
                        // Progress goes straight to the listener on the uploading thread, not
                        // through the handler, so the listener is called off the main thread.
                        listener.onProgressChanged(progress);
                    }
                });
                // uploadedFile is overwritten on each upload, which is why the final result
                // carries only the last file.
                uploadedFile = fileCreate.execute();
                anyUploaded = true;
                // 仅在最后一个文件上传完成后返回结果
                if (index == selectedFileList.size() - 1) {
                    sendResult(2,
                            buildResponse(0,
                                    getString(StringResources.create_file_success), uploadedFile));
                }
            }
        } catch (IOException error) {
            handleUploadError(error);
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void deleteCurrentFile(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            FileLog.warn(TAG, "deleteCurrentFile error, driveKitRequestParams is null");
            return;
        }
        try {
            com.huawei.cloud.services.drive.model.File deleteFile = driveKitRequestParams.getDriveFile();
            // A null file is reported as a failed delete. failResponse is used here just to build a
            // response without a payload.
            if (deleteFile == null) {
                FileLog.warn(TAG, "deleteCurrentFile error, need to create file");
                sendResult(6, failResponse(1,
                        context.getString(StringResources.delete_file_failure)));
                return;
            } else {
                Drive driveService = newDriveService();
                // Deletes by the drive file's id; only IOException is caught, and it is reported
                // as a failure with index 6.
                Drive.Files.Delete request = driveService.files().delete(deleteFile.getId());
                request.execute();
                FileLog.info(TAG, "deleteCurrentFile result: " + request.toString());
            }
            sendResult(6, failResponse(0,
                    context.getString(StringResources.delete_file_succes)));
        } catch (IOException error) {
            FileLog.error(TAG, "deleteCurrentFile error");
            sendResult(6, failResponse(1,
                    context.getString(StringResources.delete_file_failure)));
        }
    }

    public final void getAboutInfo() {
        try {
            Drive driveService = newDriveService();
            Drive.About.Get get = driveService.about().get();
            // The "fields" parameter is set to "*" through the generic setter, so every about
            // field is requested.
            get.set("fields", "*");
            About about = get.execute();
            // checkUpdate may start an activity on this task's thread before the about result is
            // posted.
            checkUpdate(about);
            sendResult(0, buildResponse(0,
                    context.getString(StringResources.get_about_success), about));
        } catch (Exception error) {
            sendResult(0, failResponse(1,
                    getString(StringResources.get_about_failure)));
            FileLog.error(TAG, "getAboutInfo error");
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void backUpData(DriveFileQuery driveKitRequestParams) {
        if (driveKitRequestParams == null) {
            Log.w(TAG, "doBackUpData requestParams is null.");
            return;
        }
        // The drive file is only checked for presence; the content uploaded always comes from the
        // fixed path below.
        com.huawei.cloud.services.drive.model.File currentFile = driveKitRequestParams.getDriveFile();
        if (currentFile == null) {
            Log.w(TAG, "doBackUpData currentFile is null.");
            return;
        }
        try {
            Drive driveService = newDriveService();
            // The local file name becomes the uploaded name, and restoreData searches by that same
            // name.
            String filePath = "/sdcard/" + "AppDataBackUpFileName.jpg";
            java.io.File fileContent = new java.io.File(filePath);
            Map<String, String> property = new HashMap<>();
            property.put("appProperties", UPDATE_PROPERTY);
            // 先在应用数据目录下创建文件夹，再将备份文件上传到该文件夹
            com.huawei.cloud.services.drive.model.File dirMetadata =
                    new com.huawei.cloud.services.drive.model.File();
            // Each backup makes a new folder under "applicationData", named "AppName" plus the
            // current milliseconds, so repeated backups land in separate folders and restoreData's
            // name search can match several of them.
            dirMetadata.setFileName("AppName" + System.currentTimeMillis()).setMimeType(CREATE_DIRECTORY)
                    .setAppSettings(property).setParentFolder(
                            Collections.singletonList("applicationData"));
            final com.huawei.cloud.services.drive.model.File dirFile = driveService.files().create(dirMetadata).execute();
            String mimeType = MimeTypes.getMimeType(fileContent);
            com.huawei.cloud.services.drive.model.File metadata = new com.huawei.cloud.services.drive.model.File();
            metadata.setFileName(fileContent.getName()).setMimeType(mimeType)
                    .setParentFolder(Collections.singletonList(dirFile.getId()));
            FileContent mediaContent = new FileContent(mimeType, fileContent);
            // Returned fields follow getProjection. The file is kept in backupFile and sent with
            // index 11.
            backupFile = driveService.files().create(metadata, mediaContent)
                    .setFields(driveKitRequestParams.getProjection()).execute();
            sendResult(11,
                    buildResponse(0,
                            getString(StringResources.update_file_success), backupFile));
        } catch (IOException error) {
            FileLog.error(TAG, "BackUpData io error");
            sendResult(11,
                    failResponse(1,
                            getString(StringResources.update_file_failure)));
        } catch (IndexOutOfBoundsException error) {
            FileLog.error(TAG, "BackUpData indexOutOfBounds error");
            sendResult(11,
                    failResponse(1,
                            getString(StringResources.update_file_failure)));
        }
    }

    /**
     * @param driveKitRequestParams 此参数为执行任务传入的参数对象
     */
    public final void listFiles(DriveFileQuery driveKitRequestParams) {
        try {
            if (driveKitRequestParams == null) {
                FileLog.info(TAG, "doFilesList requestParams is null");
                return;
            }
            //查询所有文件夹
            List<com.huawei.cloud.services.drive.model.File> fileList = queryFileList(
                    "mimeType = 'application/vnd.huawei-apps.folder'", driveKitRequestParams.getFileNameKey(),
                    driveKitRequestParams.getTotal(), driveKitRequestParams.getProjection());
            FileLog.info(TAG, "doFilesList,directory size:" + fileList.size());
            // No folders at all is reported as a failure with index 9.
            if (fileList.isEmpty()) {
                sendResult(9, failResponse(1,
                        context.getString(StringResources.get_file_list_failure)));
                return;
            }
            //查询第一个文件夹中的数据
            String parentId = fileList.get(0).getId();
            String query = "'" + parentId + "' in " + "parentFolder and " + "mimeType != 'application/vnd"
                    + ".huawei-apps.folder'";
            List<com.huawei.cloud.services.drive.model.File> files =
                    queryFileList(query, driveKitRequestParams.getFileNameKey(), driveKitRequestParams.getTotal(),
                            driveKitRequestParams.getProjection());
            FileLog.info(TAG, "doFilesList: files size:" + files.size());
            // The result holds all folders followed by that first folder's files; for example 3
            // folders and 2 files give 5 entries.
            fileList.addAll(files);
            sendResult(9,
                    buildResponse(0,
                            context.getString(StringResources.get_file_list_success), fileList));
        } catch (IOException e) {
            sendResult(9, failResponse(1,
                    context.getString(StringResources.get_file_list_failure)));
            FileLog.error(TAG, "doFilesList error");
        }
    }

    /**
     * Needs no request data, so it has no constructor that stores one.
     */
    public class GetAboutTask extends DriveTask<DriveFileQuery> {
        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            getAboutInfo();
        }
    }

    /**
     * Like the tasks below, stores the request through its constructor, and executeTask passes the
     * argument it receives to the manager method of the same purpose.
     */
    public class CreateDirectoryTask extends DriveTask<DriveFileQuery> {
        public CreateDirectoryTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            createDirectory(driveKitRequestParams);
        }
    }

    public class BatchCreateFileTask extends DriveTask<DriveFileQuery> {
        public BatchCreateFileTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            batchCreateFile(driveKitRequestParams);
        }
    }

    public class ListDirectoryTask extends DriveTask<DriveFileQuery> {
        public ListDirectoryTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            // copyFile, 取文件夹列表中最后一项的父目录作为目标目录
            if (driveKitRequestParams == null) {
                FileLog.warn(TAG, "copyFile task error,requestParams is null");
                return;
            }
            try {
                Drive driveService = newDriveService();
                // Only one page of folders is requested here, with no cursor loop, and only that
                // page's last entry matters to toParentFolderList.
                Drive.Files.List query = driveService.files().list();
                query.setQueryParam("mimeType = 'application/vnd.huawei-apps.folder'")
                        .setOrderBy(driveKitRequestParams.getFileNameKey())
                        .setPageSize(driveKitRequestParams.getTotal())
                        .setFields(driveKitRequestParams.getProjection());
                final List<String> folderList = toParentFolderList(query.execute());
                // The request's drive file is copied into the first parent of the last folder
                // listed; an empty folder list still reaches copyFile.
                copyFile(driveKitRequestParams.getDriveFile(), folderList);
            } catch (IOException ioe) {
                // A failed listing is only logged; copyFile is not called, so no result is posted.
                FileLog.error(TAG, "copyFile -- list file error");
            }
        }
    }

    public class UpdateFileTask extends DriveTask<DriveFileQuery> {
        public UpdateFileTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            updateFile(driveKitRequestParams);
        }
    }

    public class UpdateFileContentTask extends DriveTask<DriveFileQuery> {
        public UpdateFileContentTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            updateFileContent(driveKitRequestParams);
        }
    }

    public class DeleteFileTask extends DriveTask<DriveFileQuery> {
        public DeleteFileTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            deleteCurrentFile(driveKitRequestParams);
        }
    }

    public class GetFileMetadataTask extends DriveTask<DriveFileQuery> {
        public GetFileMetadataTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            getFileMetadata(driveKitRequestParams);
        }
    }

    public class DownloadFileTask extends DriveTask<DriveFileQuery> {
        public DownloadFileTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            downloadFile(driveKitRequestParams);
        }
    }

    public class ListFilesTask extends DriveTask<DriveFileQuery> {
        public ListFilesTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            listFiles(driveKitRequestParams);
        }
    }

    public class WatchFilesTask extends DriveTask<DriveFileQuery> {
        public WatchFilesTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            // The request is ignored: the task subscribes the file left in uploadedFile by the
            // latest batchCreateFile or updateFileContent, and only warns if there is none yet.
            com.huawei.cloud.services.drive.model.File watchedFile = uploadedFile;
            if (watchedFile == null) {
                FileLog.warn(TAG, "watchFiles error, uploadedFile is null");
                return;
            }
            watchFiles(watchedFile.getId());
        }
    }

    public class BackUpDataTask extends DriveTask<DriveFileQuery> {
        public BackUpDataTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            backUpData(driveKitRequestParams);
        }
    }

    public class RestoreDataTask extends DriveTask<DriveFileQuery> {
        public RestoreDataTask(final DriveFileQuery driveKitRequestParams) {
            mDriveKitRequestParams = driveKitRequestParams;
        }

        @Override
        public void executeTask(final DriveFileQuery driveKitRequestParams) {
            // restoreData posts no result; the outcome shows only in the log and the local file.
            restoreData(driveKitRequestParams);
        }
    }
}
