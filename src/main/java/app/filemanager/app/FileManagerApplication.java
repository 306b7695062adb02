/*
 * Keeps process-wide application state in a lazily created singleton: the context, three readiness
 * flags for source, recycle and move work, and a fixed content URI and method name for a move
 * call. init stores the context and sets up app info and agreement state on the caller's thread.
 * It then submits up to three background tasks to TaskExecutor: bookmark migration, migration of
 * an old recycle database when that file exists, and a work-manager and summary-switch refresh.
 * The flags start true; disableAll clears all three, the enable methods set them back, and the is
 * methods read them.
 */
package app.filemanager.app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.recycle.RecycleDBUtil;

import java.io.File;
import java.util.ArrayList;

import app.common3.AppInfo2;
import fileutil.FileUtils2;
import app.floatball.RemoteFloatBallManager;
import app.label.LabelDataController;
import app.log3.FileLog;
import app.util3.ActionBarUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.IWorkManager;

public class FileManagerApplication {
    static final String TAG = "FileManagerApplication";
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads cannot
     * see a reference to an object that is only partly constructed.
     */
    public static volatile FileManagerApplication instance;
    public Context context;
    /**
     * Readiness flags are plain public fields that start true; only the enable and disable methods
     * below change them in the shown code.
     */
    public boolean sourceReady = true;
    public boolean recycleReady = true;
    public boolean moveReady = true;
    public final Uri moveDocUri = Uri.parse("content://com.hihonor.filemanager.GeneralFileManagerProvider/moveDoc");
    public final String moveMethodName = "METHOD_MOVE_DOCUMENT";

    public FileManagerApplication() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static FileManagerApplication getInstance() {
        if (instance == null) {
            synchronized (FileManagerApplication.class) {
                if (instance == null) {
                    instance = new FileManagerApplication();
                }
            }
        }
        return instance;
    }

    /**
     * Inverse of enableAll; the single-flag enable methods can turn flags back on one at a time.
     */
    public void disableAll() {
        sourceReady = false;
        recycleReady = false;
        moveReady = false;
    }

    /**
     * The tasks submitted here run concurrently with the rest of init, so nothing after a submit
     * call can rely on that task having finished. Exceptions in the migration tasks are logged and
     * not passed to the caller.
     */
    public void init(final Context context) {
        this.context = context;
        AppInfo2.init(context);
        AppInfo2.setTiramisuOrLater(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU);
        AppManager.getInstance().init();
        AppManager.getInstance().refreshAgreementConfirmed();
        // An IllegalArgumentException is logged with its message; any other exception is logged
        // without it.
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                try {
                    LabelDataController.migrateBookMarks2();
                } catch (IllegalArgumentException e) {
                    FileLog.error(TAG, "catch IllegalArgumentException when callContentResolver: " + e.getMessage());
                } catch (Exception e) {
                    FileLog.error(TAG, "catch Exception when callContentResolver");
                }
            }
        });
        // Migration is scheduled only when this database file exists at init time.
        final File recycleDb = context.getDatabasePath("recycle.db");
        if (recycleDb.exists()) {
            FileLog.info(TAG, "Start to Migrate recycle database ");
            TaskExecutor.getInstance().submit(new ICSimple() {
                @Override
                public void call() {
                    try {
                        // The rows are wrapped in a one-element list of lists because
                        // insertRecycleFileInfo takes grouped input.
                        ArrayList<FileCache> caches = RecycleDBUtil.getInstance().getRecycleFiles(1, false);
                        ArrayList<ArrayList<FileCache>> data = new ArrayList<ArrayList<FileCache>>();
                        data.add(caches);
                        RecycleDBUtil.getInstance().insertRecycleFileInfo(data);
                        // The old file is deleted only after the insert returns without throwing.
                        // If either call throws, the delete is skipped and the file remains, so
                        // the next init schedules the migration again.
                        if (recycleDb.delete()) {
                            FileLog.info(TAG, "Old recycle database is deleted");
                        } else {
                            FileLog.info(TAG, "Old recycle database deletion failed");
                        }
                    } catch (IllegalArgumentException e) {
                        FileLog.error(TAG, "catch IllegalArgumentException when updataRecycleDatabase");
                    } catch (Exception e) {
                        FileLog.error(TAG, "catch Exception when updataRecycleDatabase");
                    }
                }
            });
        }
        // Unlike the other tasks, this one has no exception handling of its own.
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                IWorkManager.getInstance().refreshSupport();
                SummaryViewManager.initSwitchState2();
            }
        });
        // Sorting is enabled only when the dynamic split toolbar is supported.
        HiDiskCommonUtil.setSortEnabled(ActionBarUtils.isDynamicSplitToolbarSupported());
        FileUtils2.setRandomAccessFileClass(FileUtils2.loadClass(context,
                "com.hihonor.android.libcore.io.ExternalStorageRandomAccessFile"));
        // Called only for its side effect of creating the float-ball manager during startup.
        RemoteFloatBallManager.getInstance();
    }

    /**
     * release only hands the context to AppManager; it does not clear this object's fields or
     * flags.
     */
    public void release(Context context) {
        AppManager.getInstance().setContext(context);
    }

    public boolean isRecycleReady() {
        return recycleReady;
    }

    public boolean isSourceReady() {
        return sourceReady;
    }

    public boolean isMoveReady() {
        return moveReady;
    }

    public void enableRecycle() {
        recycleReady = true;
    }

    public void enableSource() {
        sourceReady = true;
    }

    public void enableAll() {
        sourceReady = true;
        recycleReady = true;
        moveReady = true;
    }

    public void enableMove() {
        moveReady = true;
    }
}
