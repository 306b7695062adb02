/*
 * Queues writes to the upload table behind UploadContract.CONTENT_URI. Callers wrap a DBRequest in
 * a Message, with what 0 for update and 1 for delete, and hand it to requestSender. Its callback
 * routes the Message to updateRecords or deleteRecords, which make the ContentResolver call. A
 * Message with what 2 carries a FileModel instead, and saveUploadFile inserts it through
 * CloudFileDatabase.
 */
package drive.db;

import android.content.ContentValues;
import android.os.Message;

import app.appctx.AppContextHolder;
import app.cloud.database.CloudFileDatabase;
import com.huawei.appgallery.drive.docs.logic.RequestSender;
import com.huawei.appgallery.drive.docs.request.DBRequest;
import contract.UploadContract;
import app.cloudfile.FileModel;
import upload.UploadTask;

public class TaskEventDispatcher {

    /**
     * Dispatches by what: 2 to save, 0 to update, 1 to delete. Other codes are dropped, and the
     * callback returns false every time.
     */
    public RequestSender requestSender = new RequestSender(new RequestSender.IHandlerCallback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg == null) {
                return false;
            }
            switch (msg.what) {
                case 2:
                    onSaveMessage(msg);
                    break;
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

    public static TaskEventDispatcher instance;

    /**
     * Lazy shared instance; synchronized so that only one is ever created.
     */
    public static synchronized TaskEventDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskEventDispatcher();
        }
        return instance;
    }

    private void onUpdateMessage(Message msg) {
        updateRecords(msg);
    }

    private void onDeleteMessage(Message msg){
        deleteRecords(msg);
    }

    private void onSaveMessage(Message msg){
        saveUploadFile(msg);
    }

    /**
     * A null selection reaches ContentResolver.delete, which by convention removes every upload
     * row.
     */
    public void clearAll() {
        Message msg = Message.obtain(null, 1,
                new DBRequest(null, null, null));
        requestSender.sendMessage(msg);
    }

    /**
     * Builds one OR clause with a placeholder per status. For example, args {"1", "3"} yield "(
     * uploadStatus = ? or uploadStatus = ? )" with selection args {"1", "3"}, and every matching
     * row receives values. A null or empty array returns early, so an empty "( )" clause is never
     * sent.
     */
    public void updateWhere(ContentValues values, String[] args) {
        if (args == null || args.length <= 0) {
            return;
        }
        int size = args.length;
        // match any of the given upload statuses
        StringBuilder filterStatement = new StringBuilder();
        String[] argsList = new String[size];
        // Becomes true after the first term, so " or " is written only between terms.
        boolean isFirst = false;
        int i = 0;
        filterStatement.append("( ");
        for (String arg : args) {
            if (!isFirst) {
                isFirst = true;
            } else {
                filterStatement.append(" or ");
            }
            filterStatement.append("uploadStatus = ? ");
            argsList[i] = arg;
            i++;
        }
        filterStatement.append(")");
        Message msg = Message.obtain(null, 0,
                new DBRequest(values, filterStatement.toString(), argsList));
        requestSender.sendMessage(msg);
    }

    /**
     * Deletes the rows that the DBRequest in msg.obj matches; a null obj is skipped.
     */
    public final void deleteRecords(Message msg){
        DBRequest request = (DBRequest)msg.obj;
        if(request != null) {
            AppContextHolder.getContext().getContentResolver().delete(UploadContract.CONTENT_URI,
                    request.getWhereArg(), request.getSelectionArgs());
        }
    }

    public final void updateRecords(Message msg){
        DBRequest request = (DBRequest)msg.obj;
        if(request != null) {
            AppContextHolder.getContext().getContentResolver().update(UploadContract.CONTENT_URI,
                    request.getValues(), request.getWhereArg(), request.getSelectionArgs());
        }
    }

    /**
     * Sends an update with what 0, keyed on _id, so it rewrites an existing row with
     * item.toContentValues() and never inserts one.
     */
    public void saveRecord(UploadTask item) {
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
     * Deletes the single row whose _id equals item.id.
     */
    public void deleteRecord(UploadTask item) {
        if (item == null) {
            return;
        }
        Message msg = Message.obtain(null, 1,
                new DBRequest(null, "_id = ? ", new String[]{String.valueOf(item.id)}));
        requestSender.sendMessage(msg);
    }

    /**
     * msg.obj must be a FileModel here, not a DBRequest; a null obj is skipped.
     */
    public final void saveUploadFile(Message msg){
        FileModel uploadFile = (FileModel)msg.obj;
        if(uploadFile != null){
            CloudFileDatabase.getInstance().insertFileInfo(uploadFile);
        }
    }
}
