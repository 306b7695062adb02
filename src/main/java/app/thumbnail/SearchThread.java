/*
 * Searches cloud files by name, optionally within one parent folder, and reports the result to a
 * handler. runTask() calls searchDriveFiles(), which returns an empty list for keywords containing
 * emoji. Otherwise it runs two list queries built with appendQuery(), folders first and then
 * everything else, into one list. It converts that list into sorted FileModel objects and sends
 * them with what 5024, arg1 5001 and arg2 5003. Failures send arg1 5002 instead, with an error
 * string or the exception as the object. onCancelTask() only sets a flag that suppresses further
 * messages.
 */
package app.thumbnail;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.threadpool.TaskObject;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;

import app.cloud.util.CloudDriveHelper;
import app.cloud.util.CloudFileHelper;
import app.cloudquery.CloudQueryManager;
import app.logging.DocsLogger;
import report.EventReporter;
import drive.db.DownloadDBProcessor;
import upload.DriveCache;
import app.cloudfile.FileModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class SearchThread implements TaskObject {
    public String keyword;
    public String parentId;
    public Handler handler;
    /**
     * Checked only before each message is sent; queries that have already started still run to
     * completion.
     */
    public boolean cancelled = false;
    /**
     * Page size passed to both list queries.
     */
    public int pageSize = 100;

    public SearchThread(final Handler handler, String key, String folderId) {
        this.handler = handler;
        this.keyword = key;
        this.parentId = folderId;
    }

    /**
     * A single quote would end the quoted literal in the query, so each one is prefixed with a
     * backslash; for example "it's" becomes "it\'s".
     */
    private String escapeQuotes(String key) {
        String escapedString = key;
        if (escapedString.contains("'")) {
            escapedString = escapedString.replaceAll("'", "\\\\'");
        }
        return escapedString;
    }

    public void searchDriveFiles(Handler handler, String searchKey, String folderId) {
        String TAG = "SearchThread";
        if(handler == null) {
            DocsLogger.info(TAG, "searchDriveFiles handler or params or drive is null");
            return;
        }
        // A missing drive client sends an error message whose object is a string rather than an
        // exception.
        Drive driver = CloudDriveHelper.getDrive();
        if (driver == null) {
            DocsLogger.error(TAG, "search files list error: drive is null");
            if (!cancelled) {
                Message errorMsg = handler.obtainMessage(5024, 5002, 5003, "drive is null");
                handler.sendMessage(errorMsg);
            }
            return;
        }

        // The emoji check reads the keyword field, not the searchKey parameter.
        if (sendEmptyIfBlocked(handler)) {
            return;
        }

        long startTime = System.currentTimeMillis();
        boolean sortByID = false;
        try {
            // Download records are loaded into DriveCache before querying.
            DriveCache.load(DownloadDBProcessor.getInstance().getAllItems());

            StringBuilder builder = new StringBuilder();
            //start to query the drive files.
            Drive.Files.List fileGetCloud = driver.files().list();

            ArrayList<File> allCloudFileList = new ArrayList<File>();

            // Each query gets its own copy of the empty builder, so the folder and file filters
            // never mix.
            StringBuilder folderBuilder = new StringBuilder(builder);

            // appendQuery() always ends with " and ", so the mime clause completes the expression.
            // For example, key "a" and folder "f" give "recycled = false and fileName contains 'a'
            // and 'f' in parentFolder and mimeType = " followed by the folder MIME type.
            appendQuery(folderBuilder, searchKey, folderId);
            folderBuilder.append("mimeType = ").append("'").append("application/vnd.huawei-apps.folder").append("'");
            CloudQueryManager.getInstance().listFilesWithFirstPage(allCloudFileList, fileGetCloud, folderBuilder.toString(),
                pageSize,
                "nextCursor,files/id,files/fileName,"
                    + "files/editedTime,"
                    + "files/createdTime,"
                    + "files/parentFolder,"
                    + "files/mimeType,"
                    + "files/smallThumbnailDownloadLink,"
                    + "files/size,files/sha256",
                null, handler, true);

            StringBuilder fileBuilder = new StringBuilder(builder);
            appendQuery(fileBuilder, searchKey, folderId);
            // The second query uses the inverse mime clause, so together the two queries cover
            // folders and non-folders without overlap.
            fileBuilder.append("mimeType != ").append("'").append("application/vnd.huawei-apps.folder").append("'");
            CloudQueryManager.getInstance().listFilesWithFirstPage(allCloudFileList, fileGetCloud, fileBuilder.toString(),
                pageSize,
                "nextCursor,files/id,files/fileName,"
                    + "files/editedTime,"
                    + "files/createdTime,"
                    + "files/parentFolder,"
                    + "files/mimeType,"
                    + "files/smallThumbnailDownloadLink,"
                    + "files/size,files/sha256",
                null, handler, false);

            // Results from both queries are sorted together rather than by id, so folders and
            // files are no longer grouped by query order.
            ArrayList<FileModel> fileCursor
                = CloudQueryManager.getInstance().getSortedFileModels(allCloudFileList, handler, null, sortByID);
            DocsLogger.error(TAG, "search files list size is : " + fileCursor.size());
            if (!cancelled) {
                Message msg = new Message();
                msg.what = 5024;
                msg.obj = fileCursor;
                msg.arg1 = 5001;
                msg.arg2 = 5003;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            DocsLogger.error(TAG, "search files list exception: " + e.toString());
            // When not cancelled, the failure is reported as an event with start and end times
            // before the error message is sent.
            if (!cancelled) {
                long endTime = System.currentTimeMillis();
                LinkedHashMap<String, String> paramMap = EventReporter.createParamMap();
                paramMap.put("clientModule", SearchThread.class.getSimpleName());
                paramMap.put("startTime", new Date(startTime).toString());
                paramMap.put("endTime", new Date(endTime).toString());
                paramMap.put("interface", "searchDriveFiles files.list");
                paramMap.put("result", String.valueOf(5002));
                paramMap.put("errorInfo", e.getMessage());
                EventReporter.reportEvent("671700000", paramMap);

                Message errorMsg = handler.obtainMessage(5024, 5002, 5003, e);
                handler.sendMessage(errorMsg);
            }
        }
    }

    /**
     * A null builder is left untouched. An empty key or folder id drops its clause, but "recycled
     * = false and " is always written first.
     */
    public final void appendQuery(StringBuilder builder, String key, String folderId) {
        if (builder == null) {
            return;
        }
        builder.append("recycled = false and ");
        if (!TextUtils.isEmpty(key)) {
            String escapedKey = escapeQuotes(key);
            builder.append("fileName contains ").append("'")
                .append(escapedKey).append("'").append(" and ");
        }
        if (!TextUtils.isEmpty(folderId)) {
            builder.append("'").append(folderId).append("'").append(" in parentFolder and ");
        }
    }

    /**
     * Returns true when the keyword contains emoji, after sending an empty success list unless
     * cancelled; searchDriveFiles() then skips the query. It still returns true when cancelled.
     */
    public final boolean sendEmptyIfBlocked(Handler handler) {
        if (CloudFileHelper.containsEmoji(keyword)) {
            if (!cancelled) {
                ArrayList<FileModel> fileModels = new ArrayList<FileModel>();
                Message callbackMsg = new Message();
                callbackMsg.what = 5024;
                callbackMsg.obj = fileModels;
                callbackMsg.arg1 = 5001;
                callbackMsg.arg2 = 5003;
                handler.sendMessage(callbackMsg);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCancelTask() {
        cancelled = true;
    }

    @Override
    public void runTask() throws InterruptedException {
        searchDriveFiles(handler, keyword, parentId);
    }
}
