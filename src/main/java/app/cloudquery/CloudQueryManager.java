/*
 * Runs cloud-drive file operations (listing, move, copy, recycle or delete, recycle-bin purge,
 * document and folder creation, rename and content update) through one shared instance. Each
 * public entry point wraps its work in a task for TaskExecutor, so the Drive client calls happen
 * off the caller's thread. A private worker then calls the Drive client, updates CloudFileDatabase
 * where needed, and posts an android.os.Message to the caller's handler; its what, arg1 and arg2
 * codes identify the operation and its outcome. Folder listings run in two passes: database rows
 * are sent first, then a second task pages through the server, merges local paths into the fresh
 * models, refreshes the database and sends again. The batch move and batch delete reset shared
 * counter fields at the start of each run, and their batch callbacks fill them in while the batch
 * executes.
 */
package app.cloudquery;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.appctx.AppContextHolder;
import broadcast.LocalBroadcastHelper;
import com.hihonor.honorcloud.common.model.media.MediaFileCategory;
import app.dalnetia.CloudBaseFragment;
import app.cloudconfig.CloudUiUtil;
import app.cloudconfig.CloudUtil;
import com.huawei.appgallery.drive.docs.task.base.ICSimple;
import com.huawei.appgallery.drive.docs.task.base.ICSync;
import com.huawei.appgallery.drive.docs.task.frame.TaskExecutor;
import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.base.util.StringUtils;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;

import app.cloud.database.CloudFileDatabase;
import drive.db.DownloadDBProcessor;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import app.filebrowser.FileGroup;
import app.logging.DocsLogger;
import app.device.MimeTypes;
import drive.refresh.RefreshHandler;
import report.EventReporter;
import zenrodor.res.ViewIds;
import app.docs.core.UploadManager;
import upload.DriveCache;
import upload.ErrorReport;
import app.cloudfile.FileModel;
import upload.UploadRequest;
import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CommonUtil;
import app.cloud.util.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 云空间查询管理类
 */
@SuppressWarnings({"PMD.ExcessiveImports", "PMD.TooManyFields", "PMD.GodClass", "PMD.NPathComplexity", "PMD.ExcessiveParameterList", "PMD.UnusedPrivateField", "PMD.AvoidThrowingRawExceptionTypes", "PMD.AvoidDuplicateLiterals", "PMD.LinguisticNaming"})
public class CloudQueryManager {
    // Created eagerly when the class loads; getInstance always returns this same object, so every
    // field below is shared by all callers and all background tasks.
    private static final CloudQueryManager instance = new CloudQueryManager();

    // Server id of the root folder, fetched lazily by getRootFileModelList only while this is
    // empty, then reused as the parent key in fetchRootDriveFileList; resetRootId empties it to
    // force a fresh lookup.
    private String rootId;

    // Page size passed to listAllFiles by both server listing methods.
    private int pageSize = 100;

    // Running count for listFilesWithFirstPage, kept across calls unless resetCount is true; the
    // early first-page message fires only at the moment it equals exactly 20.
    private int loadedFileCount = 0;

    private ArrayList<FileModel> fileModelList = new ArrayList<>();

    // Reset to false by moveFiles and set by moveCallback.onFailure when a failure's parsed error
    // code equals "21014932"; when true, moveFiles copies that code into arg2 of its result
    // message.
    private boolean quotaExceeded;
    // Destination id that moveCallback writes into each moved file's local database row;
    // moveFileList starts it as targetId and replaces it with the server's real root id when
    // targetId is the "root" alias.
    private String targetParentId;

    // Incremented by moveCallback.onFailure, zeroed at the start of moveFiles and overwritten in
    // moveFiles' catch block.
    private int moveFailCount;

    // Incremented by moveCallback.onSuccess during batch execution and zeroed at the start of
    // moveFiles.
    private int moveSuccessCount;

    // Zeroed by deleteFilesBatch and incremented by deleteCallback.onFailure; read only for
    // logging.
    private int deleteFailCount;

    // Zeroed by deleteFilesBatch and incremented by deleteCallback.onSuccess; read only for
    // logging.
    private int deleteSuccessCount;

    // Rebuilt by every moveFiles run; onSuccess adds one name-to-id row per moved file and
    // onFailure one error entry, then it is sent as the result message's obj and walked by
    // reportMoveOperations.
    private ErrorReport moveResult;

    /**
     * get CloudQueryManager instance
     *
     * @return CloudQueryManager instance
     */
    public static CloudQueryManager getInstance() {
        return instance;
    }

    /**
     * 节点转移
     *
     * @param targetId   目的文件夹id
     * @param fileList   转移文件列表
     * @param handler    handler
     */
    public void moveFileList(final String targetId, final List<File> fileList, final RefreshHandler handler) {
        // The root lookup and the batch move both run inside this task on the executor, so the
        // caller's thread never waits on the server.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                targetParentId = targetId;
                try {
                    // A null targetId throws here; the catch below turns that into the same
                    // failure message as a failed root lookup.
                    if (targetId.equals("root")) {
                        Drive drive = CloudDriveHelper.getDrive();
                        // Asks the server for the real id behind the "root" alias, requesting only
                        // the id field, so moveCallback can store a concrete parent id in the
                        // local database.
                        File rootFile = drive.files().get("root").setFields("id").execute();
                        if (rootFile != null) {
                            targetParentId = rootFile.getId();
                        }
                    }
                } catch (Exception e) {
                    DocsLogger.error(CloudQueryManager.class.getSimpleName(), "get Root ID exception " + e.toString());
                    // Sends what 5009, arg1 5002 with the exception text as obj, and returns
                    // before any file is moved.
                    handler.sendMessage(handler.obtainMessage(5009, 5002, 0, e.toString()));
                    return;
                }
                // The add-parent value sent to the server is still the targetId the caller passed;
                // only targetParentId carries the resolved id.
                moveFiles(targetId, fileList, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.moveFileList";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Maps a cloud item to a numeric type: the folder MIME type gives 0, and anything else is
    // classified by FileMimeTypeUtil from the file name, so for a file the MIME type given has no
    // effect.
    private int getCloudFileType(String mimeType, String fileName) {
        if ("application/vnd.huawei-apps.folder".equals(mimeType)) {
            return 0;
        } else {
            return FileMimeTypeUtil.getFileMimeType(fileName, false).getFileType();
        }
    }

    // Moves files by queuing one update per file into Drive batch requests of at most 20 and
    // executing each group; results arrive through moveCallback. It then sends one what 5009
    // message with moveResult and reports one event per moved file.
    private void moveFiles(final String targetId, final List<File> fileList, RefreshHandler handler) {
        Drive drive = CloudDriveHelper.getDrive();
        // Empty input, an empty target or a missing Drive client ends the run here without any
        // message, so the handler gets no reply in that case.
        if (fileList == null || fileList.size() <= 0 || TextUtils.isEmpty(targetId) || drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "move files error: fileList or drive is null");
            return;
        }
        // The shared counters and report must be reset before queuing because moveCallback only
        // adds to them.
        moveFailCount = 0;
        moveSuccessCount = 0;
        moveResult = new ErrorReport();
        quotaExceeded = false;
        long startTime = System.currentTimeMillis();
        // fileCount is lowered for each skipped entry so the last real file still triggers the
        // final flush check below.
        int fileCount = fileList.size();
        BatchRequest batchRequest = drive.batch();
        int i = 0;
        int flushed = 0;
        try {
            for (File file : fileList) {
                String fileId = file.getId();
                // Entries without an id or first parent are skipped; a null or empty parent list
                // throws here and sends the whole loop into the catch block.
                if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(file.getParentFolder().get(0))) {
                    DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "move fileId or parentId is null, name = " + file.getFileName());
                    fileCount--;
                } else {
                    // Clearing the name means the update body carries no name, so only the parent
                    // change is sent; onSuccess then reads the name from the server's response.
                    file.setFileName(null);
                    Drive.Files.Update fileRequest = drive.files().update(fileId, file);
                    // Adding the target and removing the current first parent in one update is
                    // what turns the update into a move.
                    fileRequest.setAddParentFolder(targetId);
                    fileRequest.setRemoveParentFolder(file.getParentFolder().get(0));
                    // All queued requests share moveCallback, which runs for each response while
                    // batchRequest.execute() is running on this thread.
                    fileRequest.queue(batchRequest, moveCallback);
                    i++;
                }
                // Flushes every 20 queued files and at the last one; i > flushed stops an empty
                // re-execute when a skipped entry follows a flush. Example: 45 files flush at 20,
                // 40 and 45; with 3 files where the third is skipped, fileCount drops to 2 and the
                // flush happens on that skipped entry, since i is 2.
                if (i > flushed && (i % 20 == 0 || fileCount == i)) {
                    batchRequest.execute();
                    // A new BatchRequest starts the next group of up to 20.
                    batchRequest = drive.batch();
                    flushed = i;
                }
            }
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "move files info ok.");
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "move files info exception: " + e.toString());
            // Any exception counts every file not yet confirmed as failed, replacing the callback
            // tally; e.g. 30 files with 20 successes before the exception gives 10 failures.
            moveFailCount = fileList.size() - moveSuccessCount;
            long endTime = System.currentTimeMillis();
            // Reports event 671700000 with module, start and end time, interface label, result
            // 5002 and the exception message; the result message is still sent below.
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "moveDriveFiles batch files.update");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
        }

        long completeTime = System.currentTimeMillis();
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "move files all time = " + (completeTime - startTime));
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "move file failMoveCount = " + moveFailCount);
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "move file successMoveCount = " + moveSuccessCount);
        Message message = new Message();
        message.what = 5009;
        message.obj = moveResult;
        // arg1 is 5001 when fewer failures than list entries were counted, else 5002; the list
        // size includes skipped entries.
        if (moveFailCount < fileList.size()) {
            message.arg1 = 5001;
        } else {
            message.arg1 = 5002;
        }
        if (quotaExceeded) {
            // arg2 stays 0 unless at least one failure carried the error code that sets
            // quotaExceeded.
            message.arg2 = Integer.parseInt("21014932");
        }
        handler.sendMessage(message);
        // Runs after the result message is sent, so event reporting does not delay the handler's
        // update.
        reportMoveOperations(handler);
    }

    // Sends one 661700006 event per moved file: the row key is the file name, which gives the
    // extension, and the value is its id; sourcePage comes from the handler's page type.
    private void reportMoveOperations(RefreshHandler handler) {
        for (Map<String, Object> fileInfo : moveResult.getRows()) {
            for (Map.Entry<String, Object> entry : fileInfo.entrySet()) {
                LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
                paramMap.put("operType", "move");
                paramMap.put("fileType", MimeTypes.getFileExtension(entry.getKey()));
                paramMap.put("fileId", (String) entry.getValue());
                paramMap.put("destination", "cloud");
                paramMap.put("sourcePage", handler.getPageType());
                EventReporter.reportEvent("661700006", paramMap);
            }
        }
    }

    // Batch callback shared by all queued move requests; it updates the counters, moveResult and
    // the local database row for each response.
    private JsonBatchCallback<File> moveCallback = new JsonBatchCallback<File>() {
        @Override
        public void onSuccess(File file, HttpHeaders responseHeaders) throws IOException {
            moveSuccessCount++;
            HashMap<String, Object> rowmap = new HashMap<>();
            // One single-entry map per success, keyed by the returned name, which is what
            // reportMoveOperations reads back.
            rowmap.put(file.getFileName(), file.getId());
            moveResult.getRows().add(rowmap);
            // Repoints the local copy to the resolved destination id so the folder views built
            // from the database match the server after the move.
            FileModel fileItem = CloudFileDatabase.getInstance().getFileById(file.getId(), true);
            if (fileItem != null) {
                fileItem.setFileParent(targetParentId);
            }
            CloudFileDatabase.getInstance().updateFile(fileItem);
        }

        @Override
        public void onFailure(JsonError e, HttpHeaders responseHeaders) throws IOException {
            moveFailCount++;
            // The error code is parsed out of the error's text form and compared with a fixed
            // string.
            String errCode = CommonUtil.parseErrorCode(e.toString());
            if ("21014932".equals(errCode)) {
                quotaExceeded = true;
            }
            // Only an empty ErrMsg is added, so the error list carries a count of failures and no
            // detail.
            moveResult.getErrors().add(new ErrorReport.ErrMsg());
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "moveFileCallback error: " + e.toString());
        }
    };

    /**
     * 批量删除文件
     *
     * @param fileList 删除文件list
     * @param isReal   为true时按删除处理，否则按回收处理，同时作为文件的recycled标志
     * @param handler  结果通知handler
     */
    public void deleteFileList(final List<File> fileList, final boolean isReal, final RefreshHandler handler) {
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                Message message = new Message();
                message.what = 5010;
                if (deleteFiles(fileList, isReal, message)) {
                    message.arg1 = 5001;
                } else {
                    message.arg1 = 5002;
                }
                handler.sendMessage(message);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.deleteFileList";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Removes a local database row and, for a directory, its whole subtree: the directory's upload
    // task is cancelled, its children are queried and deleted recursively, and only then the
    // directory row itself is removed.
    private void deleteLocalFile(FileModel fileItem) {
        ArrayList<FileModel> listItems = new ArrayList<>();
        listItems.add(fileItem);
        if (fileItem.isDirectory()) {
            UploadManager.getInstance().deleteTask(fileItem.getFileId());
            ArrayList<FileModel> childs = CloudFileDatabase.getInstance().queryFilesInParent(fileItem.getFileId(), fileItem.getLocalId(), 1);
            for (FileModel child : childs) {
                deleteLocalFile(child);
            }
            CloudFileDatabase.getInstance().deleteFiles(listItems);
        } else {
            CloudFileDatabase.getInstance().deleteFiles(listItems);
        }
    }

    // Sends one update per file, each waited on in turn, with the recycled flag set to isReal. It
    // collects a "name recycle failed" or "name delete failed" line for each failure and returns
    // true only if no failure line was written.
    private boolean deleteFiles(List<File> fileList, final boolean isReal, Message message) {
        String preString = "recycle";
        if (isReal) {
            preString = "delete";
        }
        // With no files the method returns false and leaves obj unset, so the handler sees arg1
        // 5002 with a null obj.
        if (fileList == null || fileList.size() <= 0) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), preString + " files error: fileList is null");
            return false;
        }
        Drive drive = CloudDriveHelper.getDrive();
        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), preString + " files error: drive is null");
            message.obj = "drive is null";
            return false;
        }
        String fileId;
        File fileInfo;
        StringBuffer errBuffer = new StringBuffer();
        for (File file : fileList) {
            try {
                fileId = file.getId();
                // The flag is set on the caller's File object before the id check, and the whole
                // object is sent as the update body.
                file.setRecycled(isReal);
                // A missing id is recorded as a failure without contacting the server, so the
                // overall result becomes false.
                if (fileId == null) {
                    DocsLogger.error(CloudQueryManager.class.getSimpleName(), "fileId is null");
                    errBuffer.append(file.getFileName());
                    errBuffer.append(" ");
                    errBuffer.append(preString);
                    errBuffer.append(" failed\n");
                } else {
                    fileInfo = drive.files().update(fileId, file).execute();
                    // A returned id that matches only produces a debug log; success is decided
                    // solely by the absence of an exception.
                    if (fileInfo != null && fileId.equals(fileInfo.getId())) {
                        DocsLogger.debug(CloudQueryManager.class.getSimpleName(), preString + " files success: fileId =  " + fileInfo.getId() + ", name = " + fileInfo.getFileName());
                    }
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), preString + " files info ok.");
                }
            } catch (Exception e) {
                errBuffer.append(file.getFileName());
                errBuffer.append(" ");
                errBuffer.append(preString);
                errBuffer.append(" failed\n");
                errBuffer.append(e.toString());
                DocsLogger.error(CloudQueryManager.class.getSimpleName(), preString + " files exception: " + e.toString());
            }
        }
        // Example: three files where one throws leave a non-empty buffer, so the result is false
        // and the task sends arg1 5002 with the buffer text as obj.
        boolean result = StringUtils.isNullOrEmpty(errBuffer.toString());
        message.obj = errBuffer.toString();
        return result;
    }

    // Callback for the deletes queued in deleteFilesBatch; it only counts successes and failures,
    // which are then logged.
    private JsonBatchCallback<Void> deleteCallback = new JsonBatchCallback<Void>() {
        @Override
        public void onSuccess(Void voidP, HttpHeaders responseHeaders) throws IOException {
            deleteSuccessCount++;
        }

        @Override
        public void onFailure(JsonError e, HttpHeaders responseHeaders) throws IOException {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "bathDeleteFileCallback error: " + e.toString());
            deleteFailCount++;
        }
    };

    /**
     * 复制文件
     *
     * @param parentId 目标文件夹id
     * @param fileList 待复制文件列表
     * @param handler  结果通知handler
     */
    public void copyFileList(final String parentId, final List<File> fileList, final RefreshHandler handler) {
        // Submits the copy work as a background task; all results reach the handler from
        // copyFiles.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                copyFiles(parentId, fileList, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.copyFileList";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Copies each file into parentId with one request per file, waited on in turn. Each failed
    // copy immediately sends what 5017, arg1 5002 with the exception message. A single what 5017,
    // arg1 5001 message follows if not every entry failed.
    private void copyFiles(String parentId, List<File> fileList, RefreshHandler handler) {
        Drive drive = CloudDriveHelper.getDrive();
        // Bad input or a missing Drive client ends here silently, with no message to the handler.
        if (fileList == null || fileList.size() <= 0 || TextUtils.isEmpty(parentId) || drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "copy files error: fileList or drive is null or parent is empty");
            return;
        }
        int failCopyCount = 0;
        for (File file : fileList) {
            try {
                String fileId = file.getId();
                if (TextUtils.isEmpty(fileId)) {
                    DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "copy fileId or parentId is null, name = " + file.getFileName());
                } else {
                    // Setting the parent on the caller's File object makes the copy land in
                    // parentId and also changes that object for the caller.
                    file.setParentFolder(Collections.singletonList(parentId));
                    Drive.Files.Copy copyRequest = drive.files().copy(fileId, file);
                    // Limits the response to the listed fields, which is all the debug log below
                    // reads.
                    copyRequest.setFields("id,fileName,editedTime,createdTime,parentFolder,mimeType,onLineViewLink,smallThumbnailDownloadLink,size,sha256");
                    File copiedFile = copyRequest.execute();
                    if (copiedFile != null) {
                        DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "copy files info success: fileId =  " + copiedFile.getId() + ", name = " + copiedFile.getFileName());
                    }
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "copy files info ok.");
                }
            } catch (Exception e) {
                failCopyCount++;
                DocsLogger.error(CloudQueryManager.class.getSimpleName(), "copy files info exception: " + e.toString());
                handler.sendMessage(handler.obtainMessage(5017, 5002, 0, e.getMessage()));
            }
        }
        // Example: of three files one fails, so the handler gets one 5002 then one 5001; if all
        // three fail it gets three 5002 messages and no 5001. Entries skipped for a missing id
        // count as not failed.
        if (failCopyCount < fileList.size()) {
            Message message = new Message();
            message.what = 5017;
            message.arg1 = 5001;
            handler.sendMessage(message);
        }
    }

    /**
     * 批量删除回收站文件
     *
     * @param fileList 待删除文件列表
     * @param handler  结果通知handler
     */
    public void deleteFileFromRecycle(final ArrayList<FileModel> fileList, final RefreshHandler handler) {
        // Submits the recycle-bin purge as a background task that runs deleteFilesBatch.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                deleteFilesBatch(fileList, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.deleteFileFromRecycle";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Permanently deletes server files in batches of up to 20 using the same flush rule as
    // moveFiles, and removes each entry's local rows. It sends what 5010 arg1 5001 unless an
    // exception occurred, then refreshes the used-space figure.
    private void deleteFilesBatch(ArrayList<FileModel> fileList, RefreshHandler handler) {
        Drive drive = CloudDriveHelper.getDrive();
        // Returns without a message or a space refresh when the input is empty or the Drive client
        // is missing.
        if (fileList == null || fileList.size() <= 0 || drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "delete files error: fileList or drive is null");
            return;
        }
        BatchRequest batchRequest = drive.batch();
        deleteFailCount = 0;
        deleteSuccessCount = 0;
        String fileId;
        long startTime = System.currentTimeMillis();
        int i = 0;
        int flushed = 0;
        boolean batchFailed = false;
        int fileCount = fileList.size();
        try {
            for (FileModel file : fileList) {
                fileId = file.getFileId();
                if (fileId == null) {
                    DocsLogger.error(CloudQueryManager.class.getSimpleName(), "fileId is null when deleting file");
                    fileCount--;
                } else {
                    // deleteCallback runs for each response when the batch containing this request
                    // executes.
                    drive.files().delete(fileId).queue(batchRequest, deleteCallback);
                    i++;
                }
                // Same rule as in moveFiles: a flush every 20 queued deletes and one at the last
                // countable entry, with no flush of an empty batch right after a previous flush.
                if (i > flushed && (i % 20 == 0 || fileCount == i)) {
                    batchRequest.execute();
                    batchRequest = drive.batch();
                    flushed = i;
                }
                // Local rows go for every entry, including those with a null id, and before that
                // entry's batch has run, so local removal does not depend on the server's answer.
                deleteLocalFile(file);
            }

            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "deleteFiles OK");
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "delete files info exception: " + e.toString());
            long endTime = System.currentTimeMillis();
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "deleteFileFromRecyele batch files.delete");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
            // On an exception the handler gets 5010/5002 with the exception message, and
            // batchFailed suppresses the 5001 message below.
            handler.sendMessage(handler.obtainMessage(5010, 5002, 0, e.getMessage()));
            batchFailed = true;
        }
        long completeTime = System.currentTimeMillis();
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "delete file all time = " + (completeTime - startTime));
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "delete file failDeleteCount = " + deleteFailCount);
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "delete file successDeleteCount = " + deleteSuccessCount);
        // The 5001 message depends only on no exception being thrown; per-file failures counted by
        // deleteCallback are only logged.
        if (!batchFailed) {
            Message message = new Message();
            message.what = 5010;
            message.arg1 = 5001;
            handler.sendMessage(message);
        }

        // Runs after any run that passed the input check, whether or not the batch failed.
        CloudUiUtil.queryUsedSpace(AppContextHolder.getContext(), null);
    }

    /**
     * 获取文件的父目录id列表，首个元素为根目录id
     *
     * @param fileId  获取文件父目录id的文件id
     * @param handler 结果通知handler
     */
    public void getFileParentInfo(String fileId, RefreshHandler handler) {
        // Runs on the caller's thread and blocks on server calls. It builds the ancestor id chain
        // from the root down to the given file, itself included, and sends it as what 5026 with
        // the list as obj.
        ArrayList<String> fileList = new ArrayList<>();
        Drive drive = CloudDriveHelper.getDrive();
        String rootId = null;
        try {
            // A failed root lookup, including a missing Drive client, is only logged and leaves
            // rootId null; collectParentIds then has no stop id and walks until a file has no
            // parent.
            File rootFile = drive.files().get("root").setFields("id").execute();
            if (rootFile != null) {
                rootId = rootFile.getId();
            }
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getFileParentInfo root exception: " + e.toString());
        }
        collectParentIds(fileId, fileList, rootId);
        // Example: file c inside b inside a under root; collectParentIds yields [a, b, c] and this
        // makes [root, a, b, c]; a null rootId is inserted the same way.
        fileList.add(0, rootId);
        Message message = new Message();
        message.what = 5026;
        message.obj = fileList;
        handler.sendMessage(message);
    }

    /**
     * 获取云空间非顶层目录文件list
     *
     * @param parentId         父节点id
     * @param handler          消息handler
     * @param isNeedFileParent 是否需要获取文件的父目录ID
     * @param fileId           需要获取父目录的文件id
     */
    public void getSecondFileModelList(final String parentId, final RefreshHandler handler, final Activity activity, final String excludeField, final boolean recycled, final boolean isNeedFileParent, final String fileId) {
        // Runs in two stages: an optional ancestor lookup, then cached database rows sent at once,
        // then a second task fetching the server list. The server list is merged with those
        // database rows so locally known paths carry over. excludeField is passed on as the
        // containers filter.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                // A null handler ends the task before any work, since every result goes through
                // it.
                if (handler == null) {
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getSecondFileModelList handler is null");
                    return;
                }
                if (isNeedFileParent) {
                    // Sends its own 5026 message before the listing messages below.
                    getFileParentInfo(fileId, handler);
                }
                DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "parentFileId is " + parentId);
                // Loads every download record into DriveCache before the database rows are read
                // and sent.
                DriveCache.load(DownloadDBProcessor.getInstance().getAllItems());
                DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getOtherDriveFileListFromDB start");
                ArrayList<FileModel> otherDriveFileList = getOtherDriveFileListFromDB(handler, parentId);
                DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getOtherDriveFileListFromDB end");

                ICSync runnable = new ICSync() {
                    @Override
                    public void call() {
                        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getDriveSecondFileListFromServer start");
                        // The database list is handed over so mergeFileModelList can copy
                        // local-only fields onto the fresh server models.
                        fetchSecondFileListFromServer(parentId, handler, activity, excludeField, recycled, otherDriveFileList);
                        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getDriveSecondFileListFromServer end");
                    }

                    @Override
                    public String getTag() {
                        return "CloudQueryManager.getDriveSecondFileListFromServer";
                    }
                };
                // A separate task lets the database result reach the handler while the server
                // listing is still pending.
                TaskExecutor.getInstance().submitTask(runnable, false);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.getSecondFileModelList";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    /**
     * 获取云空间文件顶层目录list
     *
     * @param handler    消息handler
     * @param activity   列表所在界面
     * @param containers 查询的容器
     */
    public void getRootFileModelList(final RefreshHandler handler, final Activity activity, String containers) {
        // Lists the root folder in two passes: database rows under the cached root id are sent
        // first, then a second task lists the server's root and refreshes the database. A missing
        // Drive client sends 5006, 5002, 5004 with obj "drive is null".
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                if (handler == null) {
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootFileModelList handler is null");
                    return;
                }
                Drive drive = CloudDriveHelper.getDrive();
                if (drive == null) {
                    DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getRootFileModelList error: drive is null");
                    // View changes are posted through the handler rather than made on this
                    // background thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetFileListView(activity);
                        }
                    });
                    handler.sendMessage(handler.obtainMessage(5006, 5002, 5004, "drive is null"));
                    return;
                }
                try {
                    // The root id is fetched only while the cached field is empty; if the server
                    // returns no id, the task ends with a log entry and no message.
                    if (TextUtils.isEmpty(rootId)) {
                        File rootFile = drive.files().get("root").setFields("id").execute();
                        if (rootFile == null || TextUtils.isEmpty(rootFile.getId())) {
                            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "query root file error");
                            return;
                        }
                        rootId = rootFile.getId();
                    }

                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "rootId is " + rootId);
                    DriveCache.load(DownloadDBProcessor.getInstance().getAllItems());
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromDB start");
                    final ArrayList<FileModel> driveFileList = getRootDriveFileListFromDB(handler, rootId);
                    DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromDB end");

                    ICSync runnable = new ICSync() {
                        @Override
                        public void call() {
                            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromServer start");
                            fetchRootDriveFileList(handler, activity, containers, drive, driveFileList);
                            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromServer end");
                        }

                        @Override
                        public String getTag() {
                            return "CloudQueryManager.getRootDriveFileListFromServer";
                        }
                    };
                    TaskExecutor.getInstance().submitTask(runnable, false);
                } catch (Exception e) {
                    DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getRootFileModelList exception: " + e.toString());
                    // Unlike most failure paths here, obj is the exception object itself, not its
                    // text.
                    handler.sendMessage(handler.obtainMessage(5006, 5002, 5004, e));
                }
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.getRootFileModelList";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    /**
     * 获取云空间其他目录文件
     *
     * @param parentId 父目录id
     * @return 数据库中的文件列表
     */
    private ArrayList<FileModel> getOtherDriveFileListFromDB(Handler handler, String parentId) {
        // Reads the parent's rows with isRecycled = "1". An empty result returns without any
        // message; otherwise non-folder rows get their download and upload status refreshed, and a
        // 5006, 5001, 5004 message with a FileGroup keyed by parentId is sent.
        final ArrayList<FileModel> fileItems = CloudFileDatabase.getInstance().queryFiles("fileParent = ? AND isRecycled = ? ", new String[]{parentId, String.valueOf(1)});
        if (fileItems.isEmpty()) {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getOtherDriveFileListFromDB list empty");
            return fileItems;
        }
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getOtherDriveFileListFromDB list " + fileItems.size());
        for (FileModel fileItem : fileItems) {
            if (!fileItem.isCloudDirectory()) {
                fileItem.setDownloaded(DownloadDBProcessor.getInstance().isFileCached(fileItem));
                CloudUtil.updateUploadStatus(fileItem);
            }
        }
        Message message = new Message();
        message.what = 5006;
        message.obj = new FileGroup(parentId, fileItems);
        message.arg1 = 5001;
        message.arg2 = 5004;
        handler.sendMessage(message);
        return fileItems;
    }

    /**
     * 获取云空间顶层目录文件
     *
     * @param handler  消息handler
     * @param parentId 根目录id
     * @return 数据库中的文件列表
     */
    private ArrayList<FileModel> getRootDriveFileListFromDB(RefreshHandler handler, String parentId) {
        // Same query and status refresh as getOtherDriveFileListFromDB, but the FileGroup in the
        // message is keyed by the literal "root" rather than the id passed in.
        final ArrayList<FileModel> fileItems = CloudFileDatabase.getInstance().queryFiles("fileParent = ? AND isRecycled = ? ", new String[]{parentId, String.valueOf(1)});
        if (fileItems.isEmpty()) {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromDB list empty");
            return fileItems;
        }
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getRootDriveFileListFromDB list " + fileItems.size());
        for (FileModel fileItem : fileItems) {
            if (!fileItem.isCloudDirectory()) {
                fileItem.setDownloaded(DownloadDBProcessor.getInstance().isFileCached(fileItem));
                CloudUtil.updateUploadStatus(fileItem);
            }
        }
        Message message = new Message();
        message.what = 5006;
        message.obj = new FileGroup("root", fileItems);
        message.arg1 = 5001;
        message.arg2 = 5004;
        handler.sendMessage(message);
        return fileItems;
    }

    private void fetchRootDriveFileList(RefreshHandler handler, Activity activity, String containers, Drive drive, ArrayList<FileModel> fileItems) {
        // Lists every page of the root folder from the server, merges it with the database rows,
        // refreshes the database under the cached rootId and sends a 5006, 5001 message whose arg2
        // is 5029, against 5004 from the database pass. Any exception posts the view reset and
        // sends 5006, 5002, 5004 with the exception.
        long startTime = System.currentTimeMillis();
        try {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList start");
            Drive.Files.List fileList = drive.files().list();
            ArrayList<File> files = new ArrayList<>();
            // Uses the server's "root" alias, so this query does not depend on the cached rootId.
            String query = "'root' in parentFolder and recycled = false";
            listAllFiles(files, fileList, query, null, this.pageSize, "nextCursor,files/id,files/fileName,files/editedTime,files/createdTime,files/parentFolder,files/mimeType,files/smallThumbnailDownloadLink,files/size,files/sha256", containers);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList end");
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList start");
            ArrayList<FileModel> fileItemsServer = mergeFileModelList(files, fileItems);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList end");
            // The list refreshFileList returns, not the merged server list, is what the handler
            // receives.
            ArrayList<FileModel> fileItemDbNew = CloudFileDatabase.getInstance().refreshFileList(rootId, fileItemsServer);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "fix downloadItem start");
            if (fileItemDbNew.size() > 0) {
                // Download and upload status are recomputed on the refreshed rows because the
                // server models carry neither.
                for (FileModel item : fileItemDbNew) {
                    if (!item.isCloudDirectory()) {
                        item.setDownloaded(DownloadDBProcessor.getInstance().isFileCached(item));
                        CloudUtil.updateUploadStatus(item);
                    }
                }
            }
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "fix downloadItem end");
            Message message = new Message();
            message.what = 5006;
            message.obj = new FileGroup("root", fileItemDbNew);
            message.arg1 = 5001;
            message.arg2 = 5029;
            handler.sendMessage(message);
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getRootDriveFileList exception: " + e.toString());
            long endTime = System.currentTimeMillis();
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "getRootDriveFileList files.list");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetFileListView(activity);
                }
            });
            handler.sendMessage(handler.obtainMessage(5006, 5002, 5004, e));
        }
    }

    public void fetchSecondFileListFromServer(String parentId, Handler handler, Activity activity, String containers, boolean recycled, ArrayList<FileModel> fileItems) {
        // Public server pass for a non-root folder; it works like fetchRootDriveFileList except
        // that the parent id and recycled flag come from the caller. A missing Drive client gets
        // the same reset and failure message as an exception does.
        Drive drive = CloudDriveHelper.getDrive();
        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getDriveSecondFileList error: drive is null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetFileListView(activity);
                }
            });
            handler.sendMessage(handler.obtainMessage(5006, 5002, 5004, "drive is null"));
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList start");
            Drive.Files.List fileList = drive.files().list();
            // Built by plain concatenation: parentId "abc" with recycled false gives "'abc' in
            // parentFolder and recycled = false".
            String query = "'" + parentId + "'" + " in parentFolder and recycled" + " = " + recycled ;
            ArrayList<File> files = new ArrayList<>();
            listAllFiles(files, fileList, query, null, this.pageSize, "nextCursor,files/id,files/fileName,files/editedTime,files/createdTime,files/parentFolder,files/mimeType,files/smallThumbnailDownloadLink,files/size,files/sha256", containers);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList end");
            Message message = new Message();
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList start");
            ArrayList<FileModel> fileItemsServer = mergeFileModelList(files, fileItems);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList end");
            ArrayList<FileModel> fileItemDbNew = CloudFileDatabase.getInstance().refreshFileList(parentId, fileItemsServer);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "fix downloadItem start");
            if (fileItemDbNew.size() > 0) {
                for (FileModel item : fileItemDbNew) {
                    if (!item.isCloudDirectory()) {
                        item.setDownloaded(DownloadDBProcessor.getInstance().isFileCached(item));
                        CloudUtil.updateUploadStatus(item);
                    }
                }
            }
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "fix downloadItem end");
            message.what = 5006;
            message.obj = new FileGroup(parentId, fileItemDbNew);
            message.arg2 = 5029;
            message.arg1 = 5001;
            handler.sendMessage(message);
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getDriveSecondFileList exception: " + e.toString());
            long endTime = System.currentTimeMillis();
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "getDriveSecondFileList files.list");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resetFileListView(activity);
                }
            });
            handler.sendMessage(handler.obtainMessage(5006, 5002, 5004, e));
        }
    }

    /**
     * 分页查询文件列表，累计满20个文件时先通知界面，之后按pageSize分页
     */
    public void listFilesWithFirstPage(List<File> files, Drive.Files.List request, String query, int pageSize,
                                       String fields, String containers, Handler handler, boolean resetCount)
            throws IOException {
        if (resetCount) {
            loadedFileCount = 0;
        }
        // Clearing the cursor makes a reused request object start from the first page.
        request.setCursor(null);
        String cursor = "";
        int currentPageSize = 20;
        while (true) {
            request.setQueryParam(query).setPageSize(currentPageSize).setFields(fields);
            if (containers != null) {
                request.setContainers(containers);
            }
            if (!TextUtils.isEmpty(cursor)) {
                request.setCursor(cursor);
            }
            FileList result = request.execute();
            if (result == null) {
                break;
            }
            if (result.getFiles() != null) {
                for (File file : result.getFiles()) {
                    files.add(file);
                    loadedFileCount++;
                    DocsLogger.debugWithFlag(CloudQueryManager.class.getSimpleName(), "getFileList, file: " + file.getId(), true);
                    if (loadedFileCount == 20) {
                        ArrayList<FileModel> fileItems = getSortedFileModels(files, handler, null, false);
                        Message message = new Message();
                        message.what = 5024;
                        message.obj = fileItems;
                        message.arg1 = 5001;
                        message.arg2 = 5003;
                        handler.sendMessage(message);
                        // The larger page size takes effect from the next request; the rest of the
                        // current page is still read.
                        currentPageSize = pageSize;
                    }
                }
            }
            String nextCursor = result.getNextCursor();
            // Stops on a missing cursor or on a cursor equal to the previous one, so a server
            // repeating its cursor cannot cause an endless loop.
            if (TextUtils.isEmpty(nextCursor) || cursor.equals(nextCursor)) {
                break;
            }
            cursor = nextCursor;
        }
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList: get files count = " + loadedFileCount);
    }

    /**
     * 按游标分页查询全部文件
     */
    public void listAllFiles(List<File> files, Drive.Files.List request, String query, String orderBy, int pageSize,
                             String fields, String containers) throws IOException {
        request.setCursor(null);
        String cursor = "";
        int count = 0;
        while (true) {
            request.setPageSize(pageSize).setFields(fields);
            if (!TextUtils.isEmpty(query)) {
                request.setQueryParam(query);
            }
            if (!TextUtils.isEmpty(orderBy)) {
                request.setOrderBy(orderBy);
            }
            if (containers != null) {
                request.setContainers(containers);
            }
            if (!TextUtils.isEmpty(cursor)) {
                request.setCursor(cursor);
            }
            // A null response ends paging quietly; files read from earlier pages stay in the list.
            FileList result = request.execute();
            if (result == null) {
                break;
            }
            if (result.getFiles() != null) {
                for (File file : result.getFiles()) {
                    files.add(file);
                    count++;
                    DocsLogger.debugWithFlag(CloudQueryManager.class.getSimpleName(), "getFileList, file: " + file.getId(), true);
                }
            }
            String nextCursor = result.getNextCursor();
            if (TextUtils.isEmpty(nextCursor) || cursor.equals(nextCursor)) {
                break;
            }
            cursor = nextCursor;
        }
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileList: get files count = " + count);
    }

    /**
     * 创建空白文档
     *
     * @param fileName 文件名
     * @param fileType 文件类型， 0:word文档，1:ppt文档,2:excel文档
     */
    public void createDocument(final String fileName, final int fileType, final String parentId, final RefreshHandler handler) {
        // Submits document creation as a background task; the outcome arrives as a what 5018
        // message.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                createCloudDocument(fileName, fileType, parentId, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.createDocument";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Copies a bundled template into the cache as fileName, uploads it directly into parentId and
    // sends 5018, 5001 with the online view link (possibly empty) as obj. Errors send 5018, 5002
    // with the HTTP error code in arg2, trigger a space refresh and report two events. The
    // temporary copy is deleted on every path that reached its creation.
    private void createCloudDocument(String fileName, int fileType, String parentId, RefreshHandler handler) {
        String sourcePath = "";
        // Only 0, 1 and 2 pick a template; any other value leaves sourcePath empty and ends with
        // 5018, 5002 below.
        switch (fileType) {
            case 0:
                sourcePath = "defaultDocs/word.docx";
                break;
            case 1:
                sourcePath = "defaultDocs/ppt.pptx";
                break;
            case 2:
                sourcePath = "defaultDocs/excel.xlsx";
                break;
            default:
                break;
        }

        Drive drive = CloudDriveHelper.getDrive();
        if (TextUtils.isEmpty(sourcePath) || drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createCloudDocument invalid fileType or drive");
            Message message = handler.obtainMessage();
            message.what = 5018;
            message.arg1 = 5002;
            handler.sendMessage(message);
            return;
        }

        File createdFile;
        java.io.File localFile = null;
        long startTime = System.currentTimeMillis();
        try {
            String parentPath = AppContextHolder.getContext().getCacheDir().getCanonicalPath() + "/defaultDocs";
            String cachePath = parentPath + java.io.File.separator + fileName;
            localFile = new java.io.File(cachePath);
            // An earlier copy with the same name is removed first so the upload sends a fresh
            // template.
            FileUtil.deleteLocalFile(localFile);
            boolean copyResult = FileUtil.copyAssetFile(AppContextHolder.getContext(), sourcePath, parentPath, fileName);
            if (!copyResult) {
                DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createCloudDocument copyAssetFile fail");
                Message message = handler.obtainMessage();
                message.what = 5018;
                message.arg1 = 5002;
                handler.sendMessage(message);
                return;
            }
            DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "createCloudDocument start: " + fileName);
            String mimeType = MimeTypes.getMimeType(localFile);
            FileContent fileContent = new FileContent(mimeType, localFile);

            File body = new File()
                    .setFileName(localFile.getName())
                    .setParentFolder(Collections.singletonList(parentId))
                    .setMimeType(mimeType);

            // The UploadRequest gets a random id and holds the progress state that
            // UploadProgressListener2 writes into.
            UploadRequest uploadTask = new UploadRequest(body, UUID.randomUUID().toString(), 0);
            uploadTask.setContent(fileContent);
            boolean directUpload = true;
            uploadTask.setDirectUpload(directUpload);
            Drive.Files.Create fileRequest = drive.files().create(body, fileContent);
            uploadTask.setCreateRequest(fileRequest);
            // The listener records state and progress in uploadTask and sends a local broadcast on
            // each change.
            fileRequest.getMediaHttpUploader().setProgressListener(new UploadProgressListener2(uploadTask))
                    .setDirectUploadEnabled(directUpload);
            String fieldString = "id,fileName,editedTime,parentFolder,mimeType,recycled,size,sha256,directlyRecycled,onLineViewLink";
            fileRequest.setFields(fieldString);
            createdFile = fileRequest.execute();
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "createCloudDocument success");
            String onlineViewLink = "";
            // The link is read through the generic field accessor and kept only when it is a
            // String; otherwise the empty string is sent.
            if (createdFile.get("onLineViewLink") instanceof String) {
                onlineViewLink = (String) createdFile.get("onLineViewLink");
            }
            DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "onLineViewLink: " + onlineViewLink);

            Message message = handler.obtainMessage();
            message.what = 5018;
            message.arg1 = 5001;
            message.obj = onlineViewLink;
            handler.sendMessage(message);
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createCloudDocument Exception: " + e.toString());
            long endTime = System.currentTimeMillis();
            // The error code from the exception goes into arg2, into the 661700007 event, and into
            // refreshSpaceIfFull.
            int errCode = CloudUtil.getHttpErrorCode(e);
            CloudUtil.refreshSpaceIfFull(errCode);
            Message message = handler.obtainMessage();
            message.what = 5018;
            message.arg1 = 5002;
            message.arg2 = errCode;
            handler.sendMessage(message);

            LinkedHashMap<String, String> paramMap;
            paramMap = new LinkedHashMap<String, String>();
            paramMap.put("operType", "create");
            paramMap.put("fileType", MimeTypes.getFileExtension(fileName));
            paramMap.put("result", String.valueOf(errCode));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("661700007", paramMap);

            //上报接口调用失败信息
            LinkedHashMap<String, String> paramPerformMap = EventReporter.createParamMap();
            paramPerformMap.put("clientModule", getClass().getSimpleName());
            paramPerformMap.put("startTime", new Date(startTime).toString());
            paramPerformMap.put("endTime", new Date(endTime).toString());
            paramPerformMap.put("interface", "createCloudDocument files.create");
            paramPerformMap.put("result", String.valueOf(errCode));
            paramPerformMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramPerformMap);
        } finally {
            // Also runs after the early return for a failed asset copy, so no template copy stays
            // in the cache.
            FileUtil.deleteLocalFile(localFile);
        }
    }

    /**
     * 创建文件夹
     *
     * @param folderName  文件夹名称
     * @param parentFiles 父目录
     * @param handler     handler
     */
    public void createCloudFolders(final String folderName, final String parentFiles, final RefreshHandler handler) {
        // Submits folder creation as a background task; its return value is not used by this task.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                createDirectory(folderName, parentFiles, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.createCloudFolders";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Creates a folder under parentFiles and sends what 5013, arg1 5001, arg2 102 with a FileModel
    // holding the new id, name, MIME type and parent. It returns the new id, "" when the Drive
    // client is missing or the server returns nothing, and null when the handler is null. A null
    // server response is only logged, with no message.
    private String createDirectory(String folderName, String parentFiles, RefreshHandler handler) {
        if (handler == null) {
            return null;
        }
        Drive drive = CloudDriveHelper.getDrive();

        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createDirectory error: drive is null");
            handler.sendMessage(handler.obtainMessage(5013, 5002, 0, "drive is null"));
            return "";
        }
        long startTime = System.currentTimeMillis();
        File element;
        Map<String, String> appProperties = new HashMap();
        appProperties.put("appProperties", "property");
        element = new File();
        ArrayList parentFilesList = new ArrayList();
        parentFilesList.add(parentFiles);
        // The folder MIME type is what makes the server create a folder; getCloudFileType and
        // toFileModel test for the same string.
        element.setFileName(folderName).setAppSettings(appProperties).setParentFolder(parentFilesList).setMimeType("application/vnd.huawei-apps.folder");
        String folderId = "";
        try {
            File file = drive.files().create(element).execute();
            if (file != null) {
                folderId = file.getId();
                Message message = handler.obtainMessage();
                message.arg1 = 5001;
                message.what = 5013;
                message.arg2 = 102;
                FileModel fileItem = new FileModel();
                fileItem.setFileId(folderId);
                fileItem.setFileName(file.getFileName());
                fileItem.setMimeType(file.getMimeType());
                fileItem.setFileParent(parentFiles);
                message.obj = fileItem;
                handler.sendMessage(message);
            } else {
                DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createDirectory failed");
            }
        } catch (Exception e) {
            // Failures send 5013, 5002 with the exception text, then report event 671700000 with
            // timing.
            handler.sendMessage(handler.obtainMessage(5013, 5002, 0, e.toString()));
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "createDirectory error: " + e.toString());
            long endTime = System.currentTimeMillis();
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "createCloudFolder files.create");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
        }
        return folderId;

    }

    /**
     * 重置缓存的根目录ID
     */
    public void resetRootId() {
        // TextUtils.isEmpty treats the empty string as unset, so the next getRootFileModelList
        // fetches the root id again.
        this.rootId = "";
    }

    /**
     * 修改文件名称
     *
     * @param fileFolder 文件信息fileId， fileName 不能为空
     * @param handler    handler
     */
    public void renameFile(final File fileFolder, final RefreshHandler handler) {
        // Submits the rename as a background task; any File fields set by the caller besides the
        // id are sent in the update.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                updateFileInfo(fileFolder, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.renameFileName";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Sends the caller's File as the update body. On success it copies the requested name into the
    // local database row and sends 5008, 5001 with the server's returned File, then reports a
    // rename event. A null file, id or handler returns silently; other failures send 5008, 5002
    // and report event 671700000.
    private void updateFileInfo(File file, RefreshHandler handler) {
        if (file == null || TextUtils.isEmpty(file.getId()) || handler == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "update files error: file.getId() or handler is null");
            return;
        }
        Drive drive = CloudDriveHelper.getDrive();
        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "update files info error: drive is null");
            handler.sendMessage(handler.obtainMessage(5008, 5002, 0, "drive is null"));
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            String fileId = file.getId();
            File fileInfo = drive.files().update(fileId, file).execute();
            if (fileInfo != null && fileId.equals(fileInfo.getId())) {
                DocsLogger.debug(CloudQueryManager.class.getSimpleName(), "update files info success: fileId =  " + fileInfo.getId() + ", name = " + fileInfo.getFileName());
            }
            FileModel localFileByServer = CloudFileDatabase.getInstance().getFileById(file.getId(), true);
            if (localFileByServer != null) {
                // The local name comes from the request body, not the server response, so it
                // matches what the caller asked for.
                localFileByServer.setFileName(file.getFileName());
                CloudFileDatabase.getInstance().updateFile(localFileByServer);
            }
            Message message = new Message();
            message.what = 5008;
            message.arg1 = 5001;
            message.obj = fileInfo;
            handler.sendMessage(message);
            //上报重命名操作
            LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("operType", "rename");
            paramMap.put("sourcePage", handler.getPageType());
            paramMap.put("fileType", MimeTypes.getFileExtension(file.getFileName()));
            paramMap.put("fileId", fileId);
            EventReporter.reportEvent("661700006", paramMap);
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "update files info exception: " + e.toString());
            long endTime = System.currentTimeMillis();
            handler.sendMessage(handler.obtainMessage(5008, 5002, 0, e.getMessage()));
            LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
            paramMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            paramMap.put("startTime", new Date(startTime).toString());
            paramMap.put("endTime", new Date(endTime).toString());
            paramMap.put("interface", "updateDriveFileInfo files.update");
            paramMap.put("result", String.valueOf(5002));
            paramMap.put("errorInfo", e.getMessage());
            EventReporter.reportEvent("671700000", paramMap);
        }

    }

    /**
     * 更新文件内容
     *
     * @param fileId     云空间目标文件
     * @param localPath  本地文件路径
     * @param parentFile 文件夹fileid
     * @param handler    handler
     */
    public void updateFiles(final String fileId, final String localPath, final String parentFile, final RefreshHandler handler) {
        // Submits the content update as a background task; its outcome arrives as a what 5015
        // message.
        ICSimple task = new ICSimple() {
            @Override
            public void call() {
                updateFileContent(fileId, localPath, parentFile, handler);
            }

            @Override
            public String getTag() {
                return "CloudQueryManager.updateFiles";
            }
        };
        TaskExecutor.getInstance().submitTask(task, false);
    }

    // Builds an update of fileId from the local file at localPath, with a body naming its parent,
    // and attaches UploadProgressListener2. A null handler returns at once, a missing Drive client
    // gives 5015, 5002 "drive is null", and an exception while building the request gives 5015,
    // 5002 with its text.
    private void updateFileContent(String fileId, String localPath, String parentFile, RefreshHandler handler) {
        if (handler == null) {
            return;
        }
        Drive drive = CloudDriveHelper.getDrive();

        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "upDate file error:, drive is null");
            handler.sendMessage(handler.obtainMessage(5015, 5002, 0, "drive is null"));
            return;
        }
        java.io.File uploadFile = new java.io.File(localPath);
        String contentType = MimeTypes.getMimeType(uploadFile);
        FileContent mediaContent = new FileContent(contentType, uploadFile);
        File body = new File()
                .setFileName(uploadFile.getName())
                .setParentFolder(Collections.singletonList(parentFile))
                .setMimeType(contentType);

        UploadRequest uploadTask = new UploadRequest(body, UUID.randomUUID().toString(), 0);
        uploadTask.setContent(mediaContent);
        // Direct upload is used only when the online-edit check passes and the file is under the
        // size limit checked below.
        boolean directUpload = CloudBaseFragment.isOnlineEditReady();
        // 20971520 bytes is 20 × 1024 × 1024; e.g. a 25 MB file of 26214400 bytes is switched to
        // resumable upload even when online edit is ready.
        if (uploadFile.length() >= 20971520L) {
            DocsLogger.warn(CloudQueryManager.class.getSimpleName(), "file length more than 20M, use resumable upload.");
            directUpload = false;
        }
        uploadTask.setDirectUpload(directUpload);
        try {
            Drive.Files.Update fileRequest = drive.files().update(fileId, body, mediaContent);
            fileRequest.setFields("*");
            fileRequest.getMediaHttpUploader().setProgressListener(new UploadProgressListener2(uploadTask))
                    .setDirectUploadEnabled(directUpload);
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "upDate file success");
            Message message = new Message();
            message.what = 5015;
            message.arg1 = 5001;
            handler.sendMessage(message);
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(5015, 5002, 0, e.toString()));
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "upDate file error:" + e.getMessage());
        }
    }

    // Converts each server file with toFileModel in server order and copies local-only fields from
    // the database row with the same id. Matched models are marked as in the database. Database
    // rows with no server match are not in the result, and a null server list gives an empty list.
    private ArrayList<FileModel> mergeFileModelList(List<File> fileList, ArrayList<FileModel> fileItems) {
        ArrayList<FileModel> fileItemsServer = new ArrayList<>();
        if (fileList == null) {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList error: fileList is null");
            return fileItemsServer;
        }
        FileModel fileItem;
        HashMap<String, FileModel> fileItemMaps = new HashMap<>();
        for (FileModel fileItemItem : fileItems) {
            // Rows without an id are left out of the lookup map, so they can never match a server
            // file.
            if (fileItemItem.getFileId() != null) {
                fileItemMaps.put(fileItemItem.getFileId(), fileItemItem);
            }
        }

        for (File file : fileList) {
            fileItem = toFileModel(file);
            fileItemsServer.add(fileItem);
            FileModel fileItemPre = fileItemMaps.get(fileItem.getFileId());
            if (fileItemPre != null) {
                fileItem.setCachePath(fileItemPre.getCachePath());
                fileItem.setThumbnailPath(fileItemPre.getThumbnailPath());
                fileItem.setLcdPath(fileItemPre.getLcdPath());
                fileItem.setIsCloudExist(fileItemPre.getIsCloudExist());
                // The stored online link replaces the one toFileModel took from the server
                // response.
                fileItem.setOnLineViewLink(fileItemPre.getOnLineViewLink());
                fileItem.setInDatabase(true);
            }
        }
        return fileItemsServer;
    }

    // Returns the non-empty or empty query result as is, with no status refresh and no message,
    // unlike the other database listing methods.
    public ArrayList<FileModel> getDriveFileParentListFromDB(String parentId) {
        final ArrayList<FileModel> fileItems = CloudFileDatabase.getInstance().queryFiles("fileParent = ? AND isRecycled = ? ",
                new String[]{parentId, String.valueOf(1)});
        if (fileItems.isEmpty()) {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getDriveFileParentListFromDB list empty");
            return fileItems;
        }
        DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getDriveFileParentListFromDB list " + fileItems.size());
        return fileItems;
    }

    public ArrayList<FileModel> getSortedFileModels(List<File> fileList, Handler handler, String parentId, boolean isRecycled) {
        // Always sorts; only fileList affects the result.
        return buildFileModelList(fileList, handler, parentId, isRecycled, true);
    }

    // Converts each file with toFileModel, saves it to the database, fills its download and upload
    // status, and sorts the list by FileModel's natural order when isSort is true. A null list
    // gives an empty result.
    private ArrayList<FileModel> buildFileModelList(List<File> fileList, Handler handler, String parentId,
                                                    boolean isRecycled, boolean isSort) {
        ArrayList<FileModel> fileItems = new ArrayList<>();
        if (fileList == null) {
            DocsLogger.info(CloudQueryManager.class.getSimpleName(), "getFileModelList error: fileList is null");
            return fileItems;
        }
        FileModel fileItem;
        for (File file : fileList) {
            fileItem = toFileModel(file);
            fileItems.add(fileItem);
            CloudFileDatabase.getInstance().saveFile(fileItem);
            fileItem.setDownloaded(DownloadDBProcessor.getInstance().isFileCached(fileItem));
            CloudUtil.updateUploadStatus(fileItem);
        }
        if (isSort) {
            Collections.sort(fileItems);
        }
        return fileItems;
    }

    // Maps a server File onto a new FileModel: the SHA-256 goes into both the MD5 and SHA-256
    // fields, times are formatted from UTC, and only the first parent is kept. The same numeric
    // type is used for the cloud type, the sort type and the media category.
    public FileModel toFileModel(File file) {
        FileModel fileItem = new FileModel();
        fileItem.setFileName(file.getFileName());
        fileItem.setFileMD5(file.getSha256());
        String thumbUrl = "";
        // The thumbnail link is read through the generic accessor and stays "" unless it is a
        // String.
        if (file.get("smallThumbnailDownloadLink") instanceof String) {
            thumbUrl = (String) file.get("smallThumbnailDownloadLink");
        }
        fileItem.setSmallThumbnailDownloadLink(thumbUrl);
        if (file.getCreatedTime() != null) {
            fileItem.setCreateTime(app.cloudconfig.CommonUtil.formatUtcTime(file.getCreatedTime()));
        }
        fileItem.setFileId(file.getId());
        fileItem.setCloudDirectory("application/vnd.huawei-apps.folder".equals(file.getMimeType()));
        if ((file.getParentFolder() != null) && (file.getParentFolder().size() > 0)){
            fileItem.setFileParent(file.getParentFolder().get(0));
        }
        DateTime updateTime = file.getEditedTime();
        if (updateTime != null) {
            fileItem.setModifyTime(app.cloudconfig.CommonUtil.formatUtcTime(updateTime));
            fileItem.setLastModified(updateTime.getValue());
        }
        if (!fileItem.isCloudDirectory()) {
            // Folders and files whose size is null or 0 keep FileModel's default size.
            if (file.getSize() != null && file.getSize() > 0) {
                fileItem.setFileSize(file.getSize());
            }
        }
        int type = getCloudFileType(file.getMimeType(), file.getFileName());
        fileItem.setCloudFileType(type);
        fileItem.setFileTypeForSort(type);
        fileItem.setFileCategory(MediaFileCategory.getFileCategory(fileItem.getCloudFileType()));
        fileItem.setOnLineViewLink(file.getOnLineViewLink());
        fileItem.setFileSHA256(file.getSha256());
        return fileItem;
    }

    /**
     * 隐藏进度条并重置列表背景
     *
     * @param activity activity
     */
    public void resetFileListView(Activity activity) {
        // Hides the progress bar and clears the list's background. It changes views, so the
        // callers in this class run it through handler.post; a null activity or a missing view is
        // skipped.
        if (activity == null) {
            return;
        }

        View progressBar = activity.findViewById(ViewIds.id_progress_cloud_disk);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        View fileListView = activity.findViewById(ViewIds.cloud_disk_listview);
        if (fileListView != null) {
            fileListView.setBackground(null);
        }
    }

    /**
     * 遍历父节点
     *
     * @param currentId 当前文件id
     * @param fileList  父目录id集合
     * @param rootId    根目录id，遍历到此为止
     */
    private void collectParentIds(String currentId, ArrayList<String> fileList, String rootId) {
        Drive drive = CloudDriveHelper.getDrive();
        if (drive == null) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "getFileParentId files service is null ");
            return;
        }
        try {
            FileModel fileItem;
            Drive.Files.Get fileRequest = drive.files().get(currentId);
            fileRequest.setFields("id,fileName,editedTime,createdTime,parentFolder,mimeType,onLineViewLink,smallThumbnailDownloadLink,size,sha256");
            File file = fileRequest.execute();
            fileItem = toFileModel(file);
            if (rootId != null) {
                // The root is neither cached nor added; getFileParentInfo inserts it itself.
                if (rootId.equals(file.getId())) {
                    return;
                } else {
                    CloudUiUtil.cacheFileName(fileItem);
                }
            }
            String parentId = fileItem.getFileParent();
            if (!TextUtils.isEmpty(parentId)) {
                // The current id is added before recursing, so the starting file's own id ends up
                // last in the list.
                fileList.add(0, fileItem.getFileId());
                collectParentIds(parentId, fileList, rootId);
            }
        } catch (Exception e) {
            DocsLogger.error(CloudQueryManager.class.getSimpleName(), "get files list exception: " + e.toString());
        }
    }

    // Upload progress listener that mirrors the uploader's state and whole-percent progress into
    // an UploadRequest, and sends a local broadcast only when progress rises or the state changes.
    public static class UploadProgressListener2 implements MediaHttpUploaderProgressListener {
        public UploadRequest uploadTask;

        public UploadProgressListener2(UploadRequest uploadTask) {
            this.uploadTask = uploadTask;
        }

        @Override
        public void progressChanged(MediaHttpUploader uploader) throws IOException {
            MediaHttpUploader.UploadState state = uploader.getUploadState();
            // Example: progress 0.456 gives floor(45.6) = 45; if the request already holds 45 and
            // the same state, nothing is stored or broadcast.
            int currentProgress = (int) Math.floor(uploader.getProgress() * 100.0);

            if (currentProgress > this.uploadTask.getProgress() || !state.name().equals(this.uploadTask.getState())) {
                this.uploadTask.setState(state.name());
                this.uploadTask.setProgress(currentProgress);
                Intent intent = new Intent();
                // The intent carries only its action and goes through LocalBroadcastHelper with
                // the application context.
                intent.setAction("com.huawei.hidisk.action.ACTION_REFRESH_UPLOAD");
                LocalBroadcastHelper.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
            }
        }

    }
}
