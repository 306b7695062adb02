/*
 * Loads the list of BoxFileInfo for one media type from StrongBoxManager on a background thread
 * within the AsyncTaskLoader lifecycle. The last delivered list is cached in mFiles, so a restart
 * redelivers it without reloading, and a reset cancels the load and clears the cache. The empty
 * onReleaseResources hook is called wherever a list is given up.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import app.filemodel.BoxFileInfo;
import strongbox.StrongBoxManager;

import java.util.List;

public class BoxMediaFileLoader extends AsyncTaskLoader<List<BoxFileInfo>> {
    private static final String TAG = "BoxMediaFileLoader";
    /**
     * Left at 0 by the one-argument constructor and passed unchanged to getBoxFileSetInfo.
     */
    private int mType; // 图片，音频，视频 
    private List<BoxFileInfo> mFiles;

    public BoxMediaFileLoader(Context context) {
        super(context);
    }

    public BoxMediaFileLoader(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public List<BoxFileInfo> loadInBackground() {
        return StrongBoxManager.getInstance().getBoxFileSetInfo(mType);
    }

    @Override
    public void deliverResult(List<BoxFileInfo> files) {
        FilesLogger.i(TAG, " deliverResult files ");
        if (isReset()) {
            if (files != null) {
                onReleaseResources(files);
            }
        }
        mFiles = files;
        if (isStarted()) {
            super.deliverResult(files);
        }
        if (files != null) {
            onReleaseResources(files);
        }
    }

    @Override
    protected void onStartLoading() {
        // A null result is not cached usefully, so a start after a null load runs the query again.
        if (mFiles != null) {
            deliverResult(mFiles);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        FilesLogger.i(TAG, " onReset");
        // Stopping first cancels a running load so it cannot repopulate mFiles after it is
        // cleared.
        onStopLoading();
        if (mFiles != null) {
            onReleaseResources(mFiles);
            mFiles = null;
        }
    }

    @Override
    protected void onStopLoading() {
        FilesLogger.i(TAG, " onStopLoading");
        cancelLoad();
    }

    @Override
    public void onCanceled(List<BoxFileInfo> files) {
        super.onCanceled(files);
        FilesLogger.i(TAG, " onCanceled");
        onReleaseResources(files);
    }

    protected void onReleaseResources(List<BoxFileInfo> filelist) {
    }
}
