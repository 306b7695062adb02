/*
 * Prunes a file list shown by one of three adapters, dropping entries whose file no longer exists
 * on disk, then reports the result to a Handler as message code 5. The constructor used fixes the
 * mode: a SearchAdapter gives global mode, a FileListAdapter the local list mode, an
 * InstalledApkListAdapter the installed-package mode. runTask leads to doRemoveFileNotExist, which
 * picks one remover through removeFileIsNotExist. Each remover edits the adapter's own list in
 * place and may also clear the file-picker selection cache, while onCancelTask sets a flag that
 * stops the scan and suppresses the final message.
 */
package com.hihonor.honorcloud.presenter.file.thread.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import com.hihonor.honorcloud.common.presenter.interfaces.threadpool.TaskObject;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.FilePickerCacheManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.presenter.file.logic.SearchHelper;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.adapter.file.InstalledApkListAdapter;
import com.hihonor.honorcloud.view.adapter.search.SearchAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;

public class SearchFileRemoveThread implements TaskObject {
    private static final String TAG = "SearchFileRemoveThread";

    private SearchAdapter mSearchAdapter;

    private Handler mHandler;

    private FileListAdapter mAdapter;

    private InstalledApkListAdapter mApkListAdapter;

    private ArrayList<CommonFileBean> mRemoveFileList;

    /**
     * Adapter item count read just before pruning starts and sent as BeforeRemoveCount; it stays 0
     * when the chosen adapter is null.
     */
    private int mBeforeRemoveCount;

    private boolean isGlobalSearch;

    /**
     * Set only by the InstalledApkListAdapter constructor and read only when isGlobalSearch is
     * false.
     */
    private boolean isInstalledApkIndex;

    /**
     * Set by onCancelTask; each remover loop checks it before every item, and doRemoveFileNotExist
     * checks it again before sending, so a cancelled run sends nothing after the permission check.
     */
    private boolean mIsCancel;

    public SearchFileRemoveThread(Handler handler, SearchAdapter adapter) {
        mSearchAdapter = adapter;
        isGlobalSearch = true;
        this.mHandler = handler;
    }

    public SearchFileRemoveThread(Handler handler, FileListAdapter adapter) {
        mAdapter = adapter;
        isGlobalSearch = false;
        this.mHandler = handler;
    }

    public SearchFileRemoveThread(Handler mHandler, InstalledApkListAdapter adapter) {
        mApkListAdapter = adapter;
        isInstalledApkIndex = true;
        isGlobalSearch = false;
        this.mHandler = mHandler;
    }

    @Override
    public void runTask() throws InterruptedException {
        doRemoveFileNotExist();
    }

    @Override
    public void onCancelTask() {
        mIsCancel = true;
    }

    private void doRemoveFileNotExist() {
        if (mHandler == null) {
            return;
        }

        // The message is obtained up front so the permission-denied branch and the normal branch
        // send the same code.
        Message msg = mHandler.obtainMessage();
        msg.what = 5;
        Bundle data = new Bundle();

        ArrayList removeFileList = new ArrayList<>();
        // Without storage permission no file is checked; the receiver gets code 5 with an empty
        // list under the key List and no BeforeRemoveCount.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            data.putParcelableArrayList("List", removeFileList);
            msg.setData(data);
            mHandler.sendMessage(msg);
            return;
        }

        removeFileIsNotExist();
        if (!mIsCancel) {
            if (isGlobalSearch) {
                // Only global mode adds a RemoveList entry, built from the beans collected by
                // removeGlobalFile; the other modes send just the count.
                removeFileList.add(mRemoveFileList);
                data.putParcelableArrayList("RemoveList", removeFileList);
            }
            data.putInt("BeforeRemoveCount", mBeforeRemoveCount);
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    private void removeFileIsNotExist() {
        if (isGlobalSearch) {
            removeGlobalFile();
        } else {
            if (isInstalledApkIndex) {
                removeInstalledApkCache();
            } else {
                removeLocalFileCache();
            }
        }
    }

    private void removeGlobalFile() {
        // Recreated on every run, so in global mode an empty list is still reported when the
        // adapter is null.
        mRemoveFileList = new ArrayList<CommonFileBean>();
        if (mSearchAdapter != null) {
            ArrayList<CommonFileBean> list = mSearchAdapter.getSearchFileList();
            mBeforeRemoveCount = mSearchAdapter.getCount();
            try {
                // Removal goes through the ListIterator so the adapter's backing list can be
                // edited during the walk without a ConcurrentModificationException; the same bean
                // is then also removed through the adapter itself.
                ListIterator<CommonFileBean> it = list.listIterator();
                SearchHelper.getInstance();
                // Paths SearchHelper keeps for the current search; each pruned bean's path is
                // taken out of it and the list is stored back after the loop.
                ArrayList<String> removePathList = SearchHelper.getFilePathList();
                while (it.hasNext() && !mIsCancel) {
                    CommonFileBean file = it.next();
                    // Only FileCache beans carry a File, so other bean kinds are kept; a FileCache
                    // with a null File counts as gone.
                    if (null != file && file instanceof FileCache) {
                        File file_file = ((FileCache) file).getFile();
                        if (file_file == null || !file_file.exists()) {
                            it.remove();
                            mSearchAdapter.removeFiles(file);
                            mRemoveFileList.add(file);
                            removePickerCache(file);
                            boolean listNotNull = removePathList != null;
                            if (listNotNull) {
                                removePathList.remove(file.getFilePath());
                            }
                        }
                    }
                }
                SearchHelper.getInstance();
                SearchHelper.setFilePathList(removePathList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "removeGlobalFile Exception");
            }
        }
    }

    /**
     * In file-picker mode a vanished file must also leave the picker's temporary selection;
     * mAdapter is non-null only in local list mode, so only there is the item also removed from
     * the FileListAdapter.
     */
    private void removePickerCache(CommonFileBean it) {
        // 仅在文件选择器场景下同步清理选择缓存
        if (FilePickerCacheManager.getInstance().isFromFilePicker()) {
            FilePickerCacheManager.getInstance().removeTempFileModel(it);
            if (null != mAdapter) {
                mAdapter.removeFile(it);
            }
        }
    }

    private void removeLocalFileCache() {
        if (mAdapter != null) {
            ArrayList<FileCache> fileCaches = mAdapter.getFileList();
            mBeforeRemoveCount = mAdapter.getCount();
            if (fileCaches != null) {
                try {
                    ListIterator<FileCache> it = fileCaches.listIterator();
                    while (it.hasNext() && !mIsCancel) {
                        FileCache cache = it.next();
                        // Entries marked private are kept even when their file is missing; any
                        // other entry with a missing file leaves both the list and the adapter.
                        if (cache != null && !cache.getFile().exists() && !cache.isPrivate()) {
                            it.remove();
                            mAdapter.removeFileItem(cache);
                            removePickerCache(cache);
                        }
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "removeLocalFileCache Exception");
                }
            }
        }
    }

    private void removeInstalledApkCache() {
        if (mApkListAdapter != null) {
            ArrayList<InstalledApkCache> fileCaches = mApkListAdapter.getApkFileList();
            mBeforeRemoveCount = mApkListAdapter.getCount();
            if (fileCaches != null) {
                try {
                    ListIterator<InstalledApkCache> it = fileCaches.listIterator();
                    while (it.hasNext() && !mIsCancel) {
                        InstalledApkCache cache = it.next();
                        // Unlike the local mode there is no private check here: any package entry
                        // whose file is gone is removed.
                        if (cache != null && !cache.getFile().exists()) {
                            it.remove();
                            mApkListAdapter.removeFiles(cache);
                            removePickerCache(cache);
                        }
                    }
                } catch (Exception e) {
                    FilesLogger.e(TAG, "removeInstalledApkCache Exception");
                }
            }
        }
    }
}
