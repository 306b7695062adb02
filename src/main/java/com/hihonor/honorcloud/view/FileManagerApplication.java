/*
 * Process-wide singleton that runs app startup work once init receives a Context. init sets up
 * AppManager, queues background tasks on CloudTaskManager (bookmark migration plus a provider
 * call, and, if an old recycle.db exists, copying its records to the new store before deleting the
 * file), then sets toolbar and external-storage flags. It also keeps three resume flags that
 * cancelResumeMainAndCategory clears together and the setters turn back on, together or one at a
 * time.
 */
package com.hihonor.honorcloud.view;

import android.content.Context;
import android.net.Uri;

import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.db.label.LabelDataController;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;
import com.hihonor.honorcloud.common.util.ActionBarExUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.receiver.floatball.RemoteFloatBallManager;

import java.io.File;
import java.util.ArrayList;

public class FileManagerApplication {
    private static final String TAG = "FileManagerApplication";
    /**
     * Volatile is what lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile FileManagerApplication sInstance = null;
    private boolean needResumeMain = true;
    private boolean needResumeCategory = true;
    private boolean needResumePadBrowser = true;
    private Context mContext;
    /**
     * Target of the ContentResolver.call made in the first background task, together with the
     * method name below.
     */
    private final Uri mMoveDocUri =
            Uri.parse("content://com.hihonor.filemanager.GeneralFileManagerProvider/moveDoc");
    private final String METHOD_MOVE_DOCUMENT = "METHOD_MOVE_DOCUMENT";

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static FileManagerApplication getInstance() {
        if (sInstance == null) {
            synchronized (FileManagerApplication.class) {
                if (sInstance == null) {
                    sInstance = new FileManagerApplication();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Assigned before any task is queued, since the queued task reads mContext later on a
        // worker thread.
        mContext = context;
        AppManager.getInstance().init();
        AppManager.getInstance().setTablet();
        CloudTaskManager.getInstance().execute(new ICSimple() {
            @Override
            public void call() {
                try {
                    LabelDataController.migrateBookMarks();
                    // No argument or extras are sent and the returned Bundle is ignored.
                    mContext.getContentResolver().call(mMoveDocUri, METHOD_MOVE_DOCUMENT,
                        null, null);
                } catch (IllegalArgumentException exception) {
                    FilesLogger.e(TAG,
                            "catch IllegalArgumentException when callContentResolver: "
                                    + exception.getMessage());
                } catch (Exception exception) {
                    FilesLogger.e(TAG, "catch Exception when callContentResolver");
                }
            }
        });

        // Migration runs only while the old file is present; once it is deleted, later init calls
        // skip this block.
        final File dbFile = context.getDatabasePath("recycle.db");
        if (dbFile.exists()) {
            FilesLogger.i(TAG, "Start to Migrate recycle database ");
            CloudTaskManager.getInstance().execute(new ICSimple() {
                @Override
                public void call() {
                    try {
                        // Obtain the data of the old database and insert the data into the new database.
                        ArrayList<FileCache> recycleFileInfos = RecycleDBUtil.getInstance().getRecycleFiles(
                                1, false);
                        // insertRecycleFileInfo takes a list of batches, so the single result list
                        // is wrapped as one batch.
                        ArrayList<ArrayList<FileCache>> listFiles = new ArrayList<>();
                        listFiles.add(recycleFileInfos);
                        RecycleDBUtil.getInstance().insertRecycleFileInfo(listFiles);
                        // Deletes the old database.
                        if (dbFile.delete()) {
                            FilesLogger.i(TAG, "Old recycle database is deleted");
                        } else {
                            FilesLogger.i(TAG, "Old recycle database deletion failed");
                        }
                    } catch (IllegalArgumentException exception) {
                        FilesLogger.e(TAG, "catch IllegalArgumentException when updataRecycleDatabase");
                    } catch (Exception exception) {
                        FilesLogger.e(TAG, "catch Exception when updataRecycleDatabase");
                    }
                }
            });
        }
        HiDiskCommonUtil.setIsSportSplitToolbar(ActionBarExUtils.isSportSplitToolbar());
        CreateFileUtil.setSupportExternalStorageFile(
                CreateFileUtil.checkCompatible(mContext,
                        "com.hihonor.android.libcore.io.ExternalStorageRandomAccessFile"));

        // The instance is initialized here.
        RemoteFloatBallManager.getInstance();
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void initFileManagerRouter() {
    }

    public void initAppContext(Context context){
        AppManager.getInstance().initContext(context);
    }

    /**
     * Clears all three flags at once; no method clears just one of them.
     */
    public void cancelResumeMainAndCategory() {
        needResumeMain = false;
        needResumeCategory = false;
        needResumePadBrowser = false;
    }

    public void setNeedResumeMainAndCategory() {
        needResumeMain = true;
        needResumeCategory = true;
        needResumePadBrowser = true;
    }

    public boolean isNeedResumeMain() {
        return needResumeMain;
    }

    public boolean isNeedResumeCategory() {
        return needResumeCategory;
    }

    public boolean isNeedResumePadBrowser() {
        return needResumePadBrowser;
    }

    public void setNeedResumeCategory() {
        needResumeCategory = true;
    }

    public void setNeedResumeMain() {
        needResumeMain = true;
    }

    public void setNeedResumePadBrowser() {
        needResumePadBrowser = true;
    }
}
