/*
 * Builds the entries a pick-path screen shows for one folder and posts them to a handler. doTask
 * first checks storage permission and then routes by path. Net-disk paths are answered later from
 * an asynchronous callback, and the samba root starts a LAN server scan that reports to the
 * handler itself. Every other path is listed from the file system by queryFromFolder. Results
 * leave through send2UpdateUI as what 2, tagged with the folder's hash code in arg1, and doCancel
 * posts what 3 with the same tag.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.config.LocalConfig;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.SPUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.model.file.been.ScanFileTaskParam;
import com.hihonor.honorcloud.module.R;
import app.model.FileEntry;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.samba.scan.ScanImpl;
import com.hihonor.honorcloud.samba.utils.SambaUtil;
import com.hihonor.honorcloud.util.CloudUtil;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ScanPickFileTask extends AbstractTask {

    private static final String TAG = "ScanPickFileTask";

    /**
     * Resolved from mWeakRef at the start of each doTask. It is null when the task was built with
     * the two-argument constructor or the fragment has been collected. Only queryFromFolder reads
     * it, to fill the storage root.
     */
    private PickPathFragment mFragment;

    /**
     * Held weakly so that a queued task does not keep the fragment reachable. Only the
     * three-argument constructor sets it.
     */
    private WeakReference<PickPathFragment> mWeakRef;
    /**
     * 文件夹名称
     */
    private String mCurrFolder;
    /**
     * Receives every result and cancel message from this task, and is also handed to the samba
     * scanner, which replies to it directly.
     */
    private Handler mHandler;

    /**
     * DRM文件由相册调用方直接选中时置为1
     */
    private int mIsAutoUse = 0;
    /**
     * Sort position stamped on each FileCache this task creates. It is first derived from the
     * folder path and is recomputed in queryFromFolder, where samba folders get 11 instead.
     */
    private int sortPosition;
    /**
     * 只查询文件夹
     */
    private boolean mIsPickFolderOnly;
    /**
     * 作为其他应用选择文件类型的启动来源
     */
    private boolean mIsPickFileIntent;

    /**
     * Copies the folder and the two pick flags out of the param object. mWeakRef stays null with
     * this constructor, so mFragment resolves to null in doTask.
     */
    public ScanPickFileTask(Handler handler, ScanFileTaskParam fileTaskParam) {
        this.mHandler = handler;
        this.mCurrFolder = fileTaskParam.getCurrentFolder();
        this.sortPosition = HiDiskCommonUtil.getSortPositionFromPath(mCurrFolder);
        mIsPickFolderOnly = fileTaskParam.isFolderOnly();
        mIsPickFileIntent = fileTaskParam.isIsPickFileIntent();
    }

    /**
     * Runs the two-argument constructor first, then keeps the fragment only through a weak
     * reference.
     */
    public ScanPickFileTask(Handler handler, PickPathFragment fragment,
        ScanFileTaskParam fileTaskParam) {
        this(handler, fileTaskParam);
        mWeakRef = new WeakReference<>(fragment);
    }

    @Override
    protected void doTask() {
        // Re-read on every run, so a fragment collected since construction is seen as null.
        mFragment = mWeakRef == null ? null : mWeakRef.get();
        ArrayList<FileCache> fileList = null;

        // This check runs before the empty-path check, so a missing permission is reported even
        // for an empty path. The reply has the same what/arg layout as send2UpdateUI, but obj is
        // null because fileList has not been filled yet, and addAppTwinData is skipped.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance()
            .getApplicationContext())) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = fileList;
            msg.arg1 = mCurrFolder.hashCode();
            msg.arg2 = mIsAutoUse;
            mHandler.sendMessage(msg);
            return;
        }
        // An empty path ends the task with no message at all, neither a result nor a cancel reply.
        if (TextUtils.isEmpty(mCurrFolder)) {
            FilesLogger.i(TAG, "doScanFileTask-mCurrFolder");
            return;
        }
        FilesLogger.i(TAG, "query task mCurrFolder:" + mCurrFolder);
        // Net-disk results arrive later through the callback, so this branch returns without
        // reaching the final send below.
        if (mCurrFolder.startsWith("/Netdisk")) {
            CloudUtil.queryNetDiskFolders(new File(mCurrFolder), new QueryNetDiskResultCallback() {
                @Override
                public void onQueryFinished(ArrayList<FileEntry> folders) {
                    int size = folders.size();
                    File[] netDiskFolders = new File[size];
                    ArrayList<FileCache> netDiskFolderList = new ArrayList<>(
                        netDiskFolders.length);
                    // The loop stops early once the task is cancelled, but whatever was collected
                    // up to then is still sent by the send2UpdateUI call after the loop.
                    for (int i = 0; i < size && !isCancelled(); i++) {
                        FileEntry folder = folders.get(i);
                        netDiskFolders[i] = new File(folder.getName());
                        String mPathByStorageVolume = mCurrFolder;
                        // Each FileEntry becomes a FileCache built from a File of the entry's name
                        // alone. The entry's path, count and summary are stored in the file id, id
                        // and formatted-date fields, and only caches that report themselves as
                        // directories are kept.
                        FileCache fileCache = FileCacheHelper.createItem(false,
                            HiDiskCommonUtil.getSortPositionFromPath(mPathByStorageVolume),
                            netDiskFolders[i], false);
                        fileCache.setFileId(folder.getPath());
                        fileCache.setId(folder.getCount());
                        fileCache.setFormatModifyDate(folder.getSummary());
                        if (fileCache.isDirectory()) {
                            netDiskFolderList.add(fileCache);
                        }
                    }
                    send2UpdateUI(netDiskFolderList);
                }

                @Override
                public void onCancel() {
                    // A cancelled net-disk query still answers with an empty what 2 list rather
                    // than leaving the folder without a reply.
                    send2UpdateUI(new ArrayList<>());
                }
            });
            return;
        } else {
            // For the samba root this task sends nothing itself: the scanner gets mHandler and
            // reports the servers there. A SambaException is only logged, so in that case no
            // message reaches the handler.
            if (mCurrFolder.equals("/ui_smb_root")) {
                FilesLogger.i(TAG, "doTask query samba servers");
                // 开始局域网扫描
                try {
                    ScanImpl.setIsScanning(false);
                    ScanImpl scanImpl = ScanImpl.getInstance(
                        AppManager.getInstance().getApplicationContext());
                    scanImpl.getServers(mHandler, false);
                } catch (SambaException ex) {
                    FilesLogger.i(TAG, "querySambaServers-SambaException");
                }
                return;
            } else {
                fileList = queryFromFolder();
            }
        }

        // A task cancelled while the folder was being listed posts no result from here.
        if (!isCancelled()) {
            send2UpdateUI(fileList);
        }
    }

    /**
     * Adds the app-twin entry when it applies, then posts what 2 with the list in obj, the folder
     * hash in arg1 and mIsAutoUse in arg2. procDrmFile sets mIsAutoUse to 1 only during listing,
     * so this must run after queryFromFolder to carry that value.
     */
    private void send2UpdateUI(ArrayList<FileCache> fileList) {
        addAppTwinData(fileList);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = fileList;
        msg.arg1 = mCurrFolder.hashCode();
        msg.arg2 = mIsAutoUse;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void doCancel() {
        // Uses the same folder-hash key in arg1 as the result messages, so a receiver can tell
        // which folder's query was cancelled. obj is null.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = mCurrFolder.hashCode();
        mHandler.sendMessage(msg);
    }

    /**
     * 查询文件。
     */
    private ArrayList<FileCache> queryFromFolder() {
        ArrayList<FileCache> fileList = new ArrayList<>();

        if (mCurrFolder.equals(ConfigConstants.getUiStorageRoot())) {
            // Relies on the fragment resolved in doTask; the root's entries come entirely from
            // addRootFolders and nothing is read from disk.
            mFragment.addRootFolders(fileList);
            return fileList;
        } else if (PathManager.getInstance().isInUnmountedCard(mCurrFolder)) {
            FilesLogger.w(TAG, "queryFromFolder isInUnmountedCard");
            return fileList;
        }

        // isRootPath is used only by the strong-box and label-folder tests applied to hidden
        // entries below.
        boolean isRootPath = PathManager.getInstance().isRootPath(mCurrFolder);
        File file = new File(mCurrFolder);
        if (!file.exists()) {
            return fileList;
        }

        File[] fileArray = file.listFiles();
        boolean fileEmpty = (fileArray == null || fileArray.length == 0);
        if (fileEmpty) {
            return fileList;
        }

        ArrayList<FileCache> folderFileCacheList = new ArrayList<>();
        ArrayList<FileCache> otherFileCacheList = new ArrayList<FileCache>();
        boolean isSambaFile = SambaUtil.isSambaFile(mCurrFolder);
        sortPosition = isSambaFile ? 11 : HiDiskCommonUtil.getSortPositionFromPath(mCurrFolder);
        for (File sonFile : fileArray) {
            boolean isHiddenFile = sonFile.isHidden();
            //隐藏文件仅在开启“显示系统文件”且不是保险箱、标签文件夹时显示
            if (isHiddenFile && (!LocalConfig.isShowSysFile()
                || BoxFileHelper.isStrongBoxFolder(isRootPath, sonFile.getPath())
                || HiDiskCommonUtil.isLabelFolder(isRootPath, sonFile.getPath()))) {
                continue;
            }

            //文件不存在也需要过滤
            if (!sonFile.exists()) {
                continue;
            }

            // Folders and files are collected into separate lists, so folders precede files in the
            // result regardless of their names.
            if (sonFile.isDirectory()) {
                FileCache cache = FileCacheHelper.createItem(isSambaFile, sortPosition, sonFile,
                    true);
                folderFileCacheList.add(cache);
            } else {
                // A .dcf file is examined only when the device has DRM config, and the extension
                // match ignores case, so photo.DCF also qualifies.
                boolean isDcf = ConfigConstants.HAS_DRM_CONFIG && "dcf".equals(
                    HiDiskCommonUtil.getExtension(sonFile).toLowerCase(Locale.getDefault()));
                if (isDcf) {
                    // true means procDrmFile has already dealt with the file, either by dropping
                    // it or by adding it itself, so it must not be added again below. false falls
                    // through to normal handling.
                    if (procDrmFile(isSambaFile, sonFile, otherFileCacheList)) {
                        continue;
                    }
                }
                // The current activity's launch intent is read once per file. The image-only
                // filter applies only when picking files rather than folders for another app and
                // the intent carries a curPath extra; otherwise every file is listed.
                Activity activity = CommonFusionField.getCurrentActivity();
                Intent intent = activity.getIntent();
                CloudSafeIntent safeIntent = new CloudSafeIntent(intent);
                String curPath = safeIntent.getStringExtra("curPath");
                if (!mIsPickFolderOnly && mIsPickFileIntent && curPath != null) {
                    addList(isSambaFile, otherFileCacheList, sonFile);
                } else {
                    FileCache cache = FileCacheHelper.createItem(isSambaFile, sortPosition,
                        sonFile, true);
                    otherFileCacheList.add(cache);
                }
            }
        }

        // A sort failure is only logged, and the lists keep their listing order instead of failing
        // the whole query.
        try {
            Collections.sort(folderFileCacheList);
            Collections.sort(otherFileCacheList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "queryFromFolder CollectionsSort error");
        }

        // The folder list is copied first, so folders lead the result; the two temporary lists are
        // emptied once their entries have been copied.
        fileList.addAll(folderFileCacheList);
        fileList.addAll(otherFileCacheList);

        FilesLogger.i(TAG,
            "queryFromFolder files folderList size :" + folderFileCacheList.size());
        FilesLogger.i(TAG,
            "queryFromFolder files fileList size :" + otherFileCacheList.size());

        folderFileCacheList.clear();
        otherFileCacheList.clear();
        return fileList;
    }

    /**
     * 加图片
     */
    private void addList(boolean isSambaFile, ArrayList<FileCache> cacheList, File file) {
        String mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(HiDiskCommonUtil.getExtension(file)
                .toLowerCase(Locale.getDefault()));
        boolean isImageFormat = !TextUtils.isEmpty(HiDiskCommonUtil.getExtension(file)
            .toLowerCase(Locale.getDefault())) && (mimeType != null)
                && mimeType.toLowerCase(Locale.getDefault())
                .startsWith("image/");
        if (isImageFormat) {
            FileCache cache = FileCacheHelper.createItem(isSambaFile, sortPosition, file, true);
            cacheList.add(cache);
        }
    }

    /**
     * Decides a DRM file by what launched the current activity. It returns false, meaning list
     * normally, when there is no adapter, the file is not DRM, or there is no calling activity. A
     * caller package containing phonebook or contact drops the file, as does a caller class
     * containing widget or frame. A class containing photographs is checked first, so it adds the
     * file and sets mIsAutoUse to 1 even if the name also contains frame.
     */
    private boolean procDrmFile(boolean isSambaFile, File file, ArrayList<FileCache> fileCacheList) {
        DrmManagerAdapter manager = DRMUtil.getDrmManagerAdapter();
        if (manager == null || !manager.isDrm(file)) {
            return false;
        }
        int dotIndex = -1;
        String packageName = null;
        String className = null;
        Activity activity = CommonFusionField.getCurrentActivity();
        ComponentName componentName = activity.getCallingActivity();
        if (componentName != null) {
            packageName = componentName.getPackageName();
            className = componentName.getClassName();
            String packageNameStr = "phonebook";
            String packageNameStrContact = "contact";
            String frameStr = "widget";
            packageNameStr = packageNameStr.toLowerCase(Locale.getDefault());
            packageNameStrContact = packageNameStrContact.toLowerCase(Locale.getDefault());
            if (packageName != null
                && (packageName.toLowerCase(Locale.getDefault())
                .contains(packageNameStr) || packageName.toLowerCase(Locale.getDefault())
                .contains(packageNameStrContact))) {
                return true;
            }
            if (className != null) {
                String frameStrFrame = "frame";
                frameStr = frameStr.toLowerCase(Locale.getDefault());
                frameStrFrame = frameStrFrame.toLowerCase(Locale.getDefault());
                dotIndex = className.toLowerCase(Locale.getDefault())
                    .indexOf("photographs");
                if (dotIndex != -1) {
                    FileCache cache = FileCacheHelper.createItem(isSambaFile, sortPosition, file,
                        true);
                    fileCacheList.add(cache);
                    mIsAutoUse = 1;
                    return true;
                }
                dotIndex = className.toLowerCase(Locale.getDefault())
                    .indexOf(frameStr);
                if (dotIndex != -1) {
                    return true;
                }

                dotIndex = className.toLowerCase(Locale.getDefault())
                    .indexOf(frameStrFrame);
                if (dotIndex != -1) {
                    return true;
                }
            }

            // Reached only when a calling activity exists and matched none of the name rules
            // above. A forward-locked file is dropped here, and any other DRM file returns false
            // and is listed normally.
            boolean drmFile = DRMUtil.isForwardLock(FilePathUtil.getCanonicalPath(file));
            if (drmFile) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只查询非隐藏的文件夹
     */
    private ArrayList<FileCache> queryFolder() {
        ArrayList<FileCache> fileList = new ArrayList<>();
        if (PathManager.getInstance().isInUnmountedCard(mCurrFolder)) {
            return fileList;
        }

        File file = new File(mCurrFolder);
        if (!file.exists()) {
            return fileList;
        }
        File[] fileArray = file.listFiles();
        boolean folderEmpty = (fileArray == null || fileArray.length == 0);
        if (folderEmpty) {
            return fileList;
        }

        for (File sonFile : fileArray) {
            boolean isFolder = sonFile.isDirectory();
            boolean isHiddenFile = sonFile.isHidden();
            boolean isExistsFile = sonFile.exists();
            if (isFolder && !isHiddenFile && isExistsFile) {
                FileCache cache = setFileCacheSortInfo(sonFile);
                fileList.add(cache);
            }
        }

        try {
            Collections.sort(fileList);
        } catch (Exception e) {
            FilesLogger.e(TAG, "queryFolder CollectionsSort error");
        }

        return fileList;
    }

    @NonNull
    private FileCache setFileCacheSortInfo(File sonFile) {
        FileCache cache = FileCacheHelper.obtainFromFile(sonFile);
        cache.setSortPosition(sortPosition);
        cache.setSortName(HiDiskCommonUtil.getSortName(sonFile.getName()));
        return cache;
    }

    /**
     * Applies only to the emulated all-path folder. It stores the clone mount path through SPUtil
     * even when that path is null. If the path exists, a folder entry for it is inserted at index
     * 1, right after the first entry. Any exception, such as index 1 on an empty list, is logged
     * and the list is left without the entry.
     */
    private void addAppTwinData(ArrayList<FileCache> fileList) {
        if (!ConfigConstants.EMULATED_ALL_PATH.equals(mCurrFolder)) {
            return;
        }
        try {
            String pathForClone = PathManager.getInstance().getMountedPathForClone();
            SPUtil.putPathForClone(pathForClone);
            if (pathForClone != null) {
                FileCache bean = new FileCache();
                bean.setFileName(AppManager.getInstance()
                    .getApplicationContext()
                    .getString(R.string.hidisk_app_twin_data));
                bean.setFilePath(pathForClone);
                bean.setIsFile(false);
                bean.setClonePath(true);
                fileList.add(1, bean);
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "addAppTwinData has something wrong");
        }
    }

}
