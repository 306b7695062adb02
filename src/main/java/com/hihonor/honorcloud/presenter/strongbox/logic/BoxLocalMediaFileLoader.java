/*
 * Loads a list of LocalFileItem for one category, and optionally one parent, on a background
 * thread through the AsyncTaskLoader lifecycle. The last result is kept in mFiles so that
 * onStartLoading can redeliver it instead of reloading; onReset cancels any running load and drops
 * the cached list. onReleaseResources is an empty hook called wherever a list is given up.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import app.filemodel.LocalFileItem;
import box.BoxFileHelper;

import java.util.ArrayList;
import java.util.List;

public class BoxLocalMediaFileLoader extends AsyncTaskLoader<List<LocalFileItem>> {
    private static final String TAG = "BoxLocalMediaFileLoader";
    /**
     * Stays null when the two-argument constructor is used and is passed to getFilesByCategory as
     * is.
     */
    private LocalFileItem mParentFile;
    private int mType;
    private List<LocalFileItem> mFiles;

    public BoxLocalMediaFileLoader(Context context) {
        super(context);
    }

    public BoxLocalMediaFileLoader(Context context, int type, LocalFileItem parent) {
        this(context, type);
        this.mParentFile = parent;
    }

    public BoxLocalMediaFileLoader(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public List<LocalFileItem> loadInBackground() {
        // A null result is delivered as is and leaves mFiles null, so the next start loads again.
        ArrayList<LocalFileItem> list = BoxFileHelper.getFilesByCategory(mType, mParentFile);
        if (list != null) {
            FilesLogger.i(TAG, "loadInBackground");
        }
        return list;
    }

    @Override
    public void deliverResult(List<LocalFileItem> files) {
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

    /**
     * Empty here; it is called from deliverResult, onReset and onCanceled with whatever list they
     * hold.
     */
    protected void onReleaseResources(List<LocalFileItem> filelist) {

    }

    @Override
    protected void onReset() {
        super.onReset();
        FilesLogger.i(TAG, " onReset");
        // Cancels any load in flight before the cached list is dropped, so no late result refills
        // it.
        onStopLoading();
        if (mFiles != null) {
            onReleaseResources(mFiles);
            mFiles = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // A cached non-null list is redelivered at once; otherwise a fresh background load runs.
        if (mFiles != null) {
            deliverResult(mFiles);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        FilesLogger.i(TAG, " onStopLoading");
        // A cancelled load's result goes to onCanceled rather than deliverResult.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<LocalFileItem> files) {
        super.onCanceled(files);
        FilesLogger.i(TAG, " onCanceled");
        onReleaseResources(files);
    }
}
