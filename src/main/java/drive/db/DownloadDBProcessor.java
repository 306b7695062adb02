/*
 * Keeps the download table behind DownloadContract.CONTENT_URI in step with the app through a
 * ContentResolver. Update and delete requests travel as DBRequest objects inside Messages, with
 * what 0 for update and 1 for delete, and are handed to requestSender. Its callback routes each
 * one back to updateRecords or deleteRecords, which make the resolver call. Reads skip the sender:
 * getAllItems queries the table directly and uses buildItem for each row, while isFileCached looks
 * only at the file system.
 */
package drive.db;

import android.database.Cursor;
import android.os.Message;

import app.appctx.AppContextHolder;
import app.cloud.util.HiDiskCommonUtil;
import app.logging.DocsLogger;
import fileutil.FileUtils2;
import com.huawei.appgallery.drive.docs.logic.RequestSender;
import com.huawei.appgallery.drive.docs.request.DBRequest;
import contract.DownloadContract;
import upload.CloudFile;
import app.cloudfile.FileModel;

import java.io.File;
import java.util.HashMap;

public class DownloadDBProcessor {

    /**
     * Routes each Message by what: 0 goes to updateRecords, 1 to deleteRecords, and any other code
     * is dropped. The callback returns false in every case, and exceptions passed to
     * handleException are ignored.
     */
    public RequestSender requestSender = new RequestSender(new RequestSender.IHandlerCallback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    onUpdateMessage(msg);
                    break;
                case 1:
                    onDeleteMessage(msg);
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void handleException(Exception cause) {

        }
    });

    public static DownloadDBProcessor instance;

    /**
     * Creates the shared instance lazily; being synchronized, concurrent first calls all get the
     * same object.
     */
    public static synchronized DownloadDBProcessor getInstance() {
        if (instance == null) {
            instance = new DownloadDBProcessor();
        }
        return instance;
    }

    private void onDeleteMessage(Message msg){
        deleteRecords(msg);
    }


    private void onUpdateMessage(Message msg) {
        updateRecords(msg);
    }

    /**
     * The DBRequest has a null selection, and by ContentResolver convention a null where clause
     * matches every row of the download table.
     */
    public void deleteAll() {
        Message msg = Message.obtain(null, 1,
            new DBRequest(null, null, null));
        requestSender.sendMessage(msg);
    }

    /**
     * Matches the fileId column against id passed as its decimal string, so 42 becomes "42".
     */
    public void deleteByFileId(int id) {
        String[] argsList = new String[1];
        argsList[0] = String.valueOf(id);

        Message msg = Message.obtain(null, 1,
            new DBRequest(null, "fileId = ? ", argsList));
        requestSender.sendMessage(msg);
    }

    /**
     * Runs the delete that the DBRequest in msg.obj describes; a null obj is skipped, and the
     * deleted-row count is discarded.
     */
    public final void deleteRecords(Message msg){
        DBRequest request = (DBRequest)msg.obj;
        if(request != null) {
            AppContextHolder.getContext().getContentResolver().delete(DownloadContract.CONTENT_URI,
                    request.getWhereArg(), request.getSelectionArgs());
        }
    }

    /**
     * Keyed on the row _id taken from item.id, unlike deleteByFileId, which matches the fileId
     * column; a null item queues nothing.
     */
    public void deleteById(CloudFile item) {
        if (item == null) {
            return;
        }

        String[] argsList = new String[1];
        argsList[0] = String.valueOf(item.id);

        Message msg = Message.obtain(null, 1,
                new DBRequest(null, "_id = ? ", argsList));
        requestSender.sendMessage(msg);
    }

    /**
     * A null item falls back to HiDiskCommonUtil's path configuration. The result is false when
     * that is also null or the model has no cache path; otherwise it is true only if a file exists
     * at that path.
     */
    public boolean isFileCached(FileModel item) {
        if (item == null) {
            if (HiDiskCommonUtil.getPathConfig() == null) {
                return false;
            }
            item = HiDiskCommonUtil.getPathConfig();
        }
        String path = item.getCachePath();
        if(path != null) {
            File file = FileUtils2.getFile(path);
            return file.exists();
        } else {
            return false;
        }
    }

    public final void updateRecords(Message msg){
        DBRequest request = (DBRequest)msg.obj;
        if(request != null) {
            AppContextHolder.getContext().getContentResolver().update(DownloadContract.CONTENT_URI,
                    request.getValues(), request.getWhereArg(), request.getSelectionArgs());
        }
    }

    /**
     * Queues an update of the row whose _id equals item.id; a resolver update never inserts, so an
     * absent row stays absent.
     */
    public void updateItem(CloudFile item) {
        if (item == null) {
            return;
        }
        String[] argsList = new String[1];
        argsList[0] = String.valueOf(item.id);

        Message msg = Message.obtain(null, 0,
                new DBRequest(item.toContentValues(), "_id = ? ", argsList));
        requestSender.sendMessage(msg);
    }

    /**
     * Reads only itemStatus and fileId and keys the map by fileId, so the last row read wins when
     * two rows share a fileId. Any exception is logged and the rows gathered so far are returned;
     * the cursor is closed on every path.
     */
    public HashMap<String, CloudFile> getAllItems() {
        HashMap<String, CloudFile> data = new HashMap<String, CloudFile>();
        Cursor cursor = null;
        try {
            cursor = AppContextHolder.getContext().getContentResolver().query(DownloadContract.CONTENT_URI,
                    new String[]{"itemStatus", "fileId"},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    CloudFile file = null;
                    do{
                        file = buildItem(cursor);
                        data.put(file.fileId, file);
                    } while (cursor.moveToNext());
                }
            }
        } catch (RuntimeException e) {
            DocsLogger.error("DownloadDBProcerssor", "getItemInDownloadDB RuntimeException error : " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("DownloadDBProcerssor", "getItemInDownloadDB error : " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * The cursor must already sit on a row whose projection includes itemStatus and fileId; all
     * other CloudFile fields keep their defaults.
     */
    public final CloudFile buildItem(Cursor cursor) {
        CloudFile cloudFile = new CloudFile();
        cloudFile.setStatus(cursor.getInt(cursor
                        .getColumnIndex("itemStatus")));
        cloudFile.fileId = cursor.getString(cursor
                        .getColumnIndex("fileId"));
        return cloudFile;
    }
}
