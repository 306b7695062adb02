/*
 * Lists the entries of one folder for a pick-path screen and posts them to a Handler as Message
 * objects tagged with the folder path's hash code. getPayload chooses a source by path. A
 * "/Netdisk" prefix queries net-disk folders asynchronously and keeps only directories.
 * "/ui_smb_root" hands this handler to the Samba scanner, which posts on its own. Any other path
 * is read from the file system by queryFromFolder. Local and net-disk results go through
 * sendResult, which may insert a clone-mount entry and posts what 2 with resultFlag in arg2, while
 * getSortOrder only posts what 3.
 */
package app.scan;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.honorcloud.samba.dynamiclink.SambaException;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.config.AppState;
import app.drive.cloud.CloudUtils;
import app.feature.SpanLayoutHelper;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.model.FileEntry;
import app.path.PathUtils;
import app.permission.PermissionAuthHolder;
import app.res3.StringResources;
import app.samba.SambaUtil;
import com.hihonor.honorcloud.samba.scan.ScanImpl;
import app.scan3.StoragePathManager;
import app.util3.CloudPrefs;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import box.BoxFileHelper;
import filecache.FileFilter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PickFileScanTask extends AbstractTask {
    public Handler handler;

    /**
     * Location type of currentFolder. queryFromFolder overwrites it on each local scan (11 for
     * Samba paths), and every FileCache it creates takes this value.
     */
    public int folderType;

    public boolean showHidden;

    /**
     * Read from the filter's isRecursive. When showHidden is false and the current activity's
     * intent has a curPath extra, it restricts local files to image MIME types.
     */
    public boolean photoOnly;

    /**
     * Allowed suffixes checked by shouldFilter; null lets every suffix pass.
     */
    public ArrayList<String> suffixFilter;

    /**
     * Upper size bound read from the filter's getModifiedTime and compared with
     * FileCache.getFileSize; -1 turns the size check off.
     */
    public long maxFileSize = -1L;

    /**
     * Sent as arg2 of result messages. handleDrmFile sets it to 1 when it accepts a DRM file for a
     * caller whose class name contains "photographs", and nothing here resets it.
     */
    public int resultFlag = 0;

    public String currentFolder;

    /**
     * Set only by the three-argument constructor. The fragment is held weakly and resolved into
     * pickFragment at the start of each getPayload.
     */
    public WeakReference<PickPathFragment> fragmentRef;

    /**
     * Null when the fragment was collected or no reference was given; queryFromFolder calls it for
     * the location-title folder.
     */
    public PickPathFragment pickFragment;

    public PickFileScanTask(Handler handler, FileFilter filter) {
        this.handler = handler;
        currentFolder = filter.getPath();
        folderType = HiDiskCommonUtil.getLocationType(currentFolder);
        showHidden = filter.isIncludeHidden();
        photoOnly = filter.isRecursive();
        suffixFilter = filter.getExtensions();
        maxFileSize = filter.getModifiedTime();
    }

    public PickFileScanTask(Handler handler, PickPathFragment fragment, FileFilter filter) {
        this(handler, filter);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void getSortOrder() {
        // Posts what 3 with no data. arg1 carries the folder hash, as the result messages do, so
        // the receiver can match it to the folder.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = null;
        msg.arg1 = currentFolder.hashCode();
        handler.sendMessage(msg);
    }

    @Override
    public void getPayload() {
        pickFragment = (fragmentRef == null) ? null : fragmentRef.get();
        // Without storage permission a what 2 message with a null list is posted, so the receiver
        // still gets a result message; the clone entry is not added.
        if (!PermissionAuthHolder.getAuth().hasStoragePermission(AppManager.getInstance().getContext())) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = null;
            message.arg1 = currentFolder.hashCode();
            message.arg2 = this.resultFlag;
            this.handler.sendMessage(message);
            return;
        } else if (TextUtils.isEmpty(this.currentFolder)) {
            FileLog.info("ScanPickFileTask", "doScanFileTask-mCurrFolder");
            return;
        } else {
            FileLog.info("ScanPickFileTask", "query task mCurrFolder:" + this.currentFolder);
            ArrayList fileList = null;

            // The net-disk query answers through the callback, so this branch returns at once. The
            // result is posted from onQueryFinished or onCancel instead of by the code below.
            if (this.currentFolder.startsWith("/Netdisk")) {
                QueryNetDiskResultCallback queryCallback = new QueryNetDiskResultCallback() {
                    @Override
                    public void onQueryFinished(ArrayList<FileEntry> fileEntriesList) {
                        int len = fileEntriesList.size();
                        File[] files = new File[len];
                        ArrayList<FileCache> list = new ArrayList<>(len);

                        // Cancellation stops the loop, but the entries built so far are still
                        // posted by sendResult.
                        for (int ix = 0; ix < len; ix++) {
                            if (isCancelled()) {
                                break;
                            }

                            FileCache item;
                            FileEntry cur = fileEntriesList.get(ix);
                            // Each entry's name becomes a File; its path is kept as the file id,
                            // its count as the id and its summary as the search query.
                            files[ix] = new File(cur.getName());
                            int type = HiDiskCommonUtil.getLocationType(currentFolder);
                            item = FileCacheHelper.createItem(false, type, files[ix], false);

                            item.setFileId(cur.getPath());
                            item.setId(cur.getCount());
                            item.setSearchQuery(cur.getSummary());
                            // Only entries whose built FileCache reports a directory are kept, so
                            // plain files from the net disk are dropped.
                            if (item.isDirectory()) {
                                list.add(item);
                            }
                        }
                        sendResult(list);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled query still posts an empty list, so a result message is sent
                        // either way.
                        sendResult(new ArrayList<FileCache>());
                    }
                };
                CloudUtils.queryNetDiskFolders(new File(this.currentFolder), queryCallback);
                return;
            } else if (this.currentFolder.equals("/ui_smb_root")) {
                FileLog.info("ScanPickFileTask", "doTask query samba servers");
                try {
                    ScanImpl.setIsScanning(false);
                    ScanImpl.getInstance(AppManager.getInstance().getContext())
                            .getServers(this.handler, false);
                } catch (SambaException e) {
                    FileLog.info("ScanPickFileTask", "querySambaServers-SambaException");
                }
                return;
            } else {
                fileList = this.queryFromFolder();
            }

            // A cancelled local scan posts nothing.
            if (!this.isCancelled()) {
                this.sendResult(fileList);
            }
        }
    }

    /**
     * Only at ConfigConstants.STORAGE_ROOT_PATH is a clone-mount entry inserted, at index 1, after the first item.
     * The clone path is stored even when it is null. On an empty list the insert throws, and the
     * catch only logs it.
     */
    public final void addAppTwinData(ArrayList<FileCache> fCaches) {
        if (ConfigConstants.STORAGE_ROOT_PATH.equals(this.currentFolder)) {
            try {
                String path = StoragePathManager.getInstance().getCloneMountPath();
                CloudPrefs.setPathForClone(path);
                if (path != null) {
                    FileCache twinData = new FileCache();
                    twinData.setFileName(AppManager.getInstance().getContext().getString(StringResources.hidisk_app_twin_data));
                    twinData.setFilePath(path);
                    twinData.setIsFile(false);
                    twinData.setClonePath(true);
                    fCaches.add(1, twinData);
                }
            } catch (Exception e) {
                FileLog.error("ScanPickFileTask", "addAppTwinData has something wrong");
            }
        }
    }

    /**
     * Returns directories first, then files, each group sorted by FileCache's natural order. Every
     * early exit returns an empty list, except the location-title folder.
     */
    public final ArrayList<FileCache> queryFromFolder() {
        File[] files;
        ArrayList<FileCache> list = new ArrayList<>();
        // For the folder equal to ConfigConstants.p(), pickFragment fills the list and no disk
        // access happens, so pickFragment must be non-null on this path.
        if (this.currentFolder.equals(ConfigConstants.p())) {
            this.pickFragment.addLocationTitle(list);
            return list;
        }

        if (StoragePathManager.getInstance().isInUnmountedCard(this.currentFolder)) {
            FileLog.warn("ScanPickFileTask", "queryFromFolder isInUnmountedCard");
            return list;
        }

        boolean hiddenFile;
        boolean isSafeBoxFolderRoot = StoragePathManager.getInstance().isRootPath(currentFolder);

        File folder = new File(this.currentFolder);
        // A missing folder, a null listing and an empty listing all give an empty list.
        if (!folder.exists()) {
            return list;
        } else if ((files = folder.listFiles()) != null && files.length != 0) {
            ArrayList<FileCache> folderList = new ArrayList<>();
            ArrayList<FileCache> fileList = new ArrayList<>();
            boolean isSmbServer = SambaUtil.isSambaPath(this.currentFolder);
            this.folderType = isSmbServer ? 11 : HiDiskCommonUtil.getLocationType(this.currentFolder);

            for (File file : files) {
                // True means the file is shown. That covers any non-hidden file, and a hidden one
                // only when system files are shown and it is neither a safe-box path nor a MoShare
                // path under this root.
                hiddenFile = !file.isHidden()
                        || (SpanLayoutHelper.isShowSystemFiles()
                        && !BoxFileHelper.isSafeBoxPath(isSafeBoxFolderRoot, file.getPath())
                        && !HiDiskCommonUtil.isFileMoShare(isSafeBoxFolderRoot, file.getPath()));

                if (hiddenFile && file.exists()) {
                    if (file.isDirectory()) {
                        FileCache item = FileCacheHelper.createItem(isSmbServer, this.folderType, file, true);
                        folderList.add(item);
                    } else {
                        // handleDrmFile is consulted only when ConfigConstants.r is set and the
                        // extension is dcf in any case. If it returns true the file was already
                        // added or left out; otherwise the file falls through to the normal
                        // handling below.
                        if (!ConfigConstants.r || !"dcf".equals(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault())) || !this.handleDrmFile(isSmbServer, file, fileList)) {
                            Intent curIntent = AppState.getCurrentActivity().getIntent();
                            SafeIntent safeIntent = new CloudSafeIntent(curIntent);
                            // In image-only mode the image check replaces shouldFilter, so suffix
                            // and size limits do not apply to these files.
                            if (!this.showHidden && this.photoOnly && safeIntent.getStringExtra("curPath") != null) {
                                this.addImageFile(isSmbServer, fileList, file);
                            } else {
                                FileCache item = FileCacheHelper.createItem(isSmbServer, this.folderType, file, true);
                                if (!this.shouldFilter(item)) {
                                    fileList.add(item);
                                }
                            }
                        }
                    }
                }
            }

            // A sort failure is logged and the lists are still returned, so a comparator exception
            // does not lose the results.
            try {
                Collections.sort(folderList);
                Collections.sort(fileList);
            } catch (Exception e) {
                FileLog.error("ScanPickFileTask", "queryFromFolder CollectionsSort error");
            }

            list.addAll(folderList);
            list.addAll(fileList);
            FileLog.info("ScanPickFileTask", "queryFromFolder files folderList size :" + folderList.size());
            FileLog.info("ScanPickFileTask", "queryFromFolder files fileList size :" + fileList.size());
            folderList.clear();
            fileList.clear();
            return list;
        } else {
            return list;
        }
    }

    public final void addImageFile(boolean isSmbServer, ArrayList<FileCache> fileList, File file) {
        // The lower-cased extension is mapped to a MIME type. For example, "Photo.JPG" gives "jpg"
        // and image/jpeg, so it is added, while "a.txt" (text/plain) or a file with no extension
        // is skipped.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault()));
        if (!TextUtils.isEmpty(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault())) && mimeType != null && mimeType.toLowerCase(Locale.getDefault()).startsWith("image/")) {
            fileList.add(FileCacheHelper.createItem(isSmbServer, this.folderType, file, true));
        }
    }

    /**
     * Returns true to drop the item. Example: with suffixFilter [pdf] and maxFileSize 1000, a pdf
     * of size 1000 is kept, while a pdf of size 1001 and any docx are dropped.
     */
    public final boolean shouldFilter(FileCache item) {
        if (this.suffixFilter != null) {
            String fileSuffix = item.getFileSuffix(item.getFileName());
            if (!this.suffixFilter.contains(fileSuffix)) {
                return true;
            }
        }

        return this.maxFileSize != -1L && item.getFileSize() > this.maxFileSize;
    }

    /**
     * Returns true when the file is fully handled here and must skip the normal path. It acts only
     * on a DRM file when the current activity has a calling activity; otherwise it returns false.
     */
    public final boolean handleDrmFile(boolean isSmbServer, File file, ArrayList<FileCache> fileList) {
        DrmManagerAdapter adapter = DrmUtils.getDrmAdapter();
        if (adapter != null && adapter.isDrm(file)) {
            ComponentName component = AppState.getCurrentActivity().getCallingActivity();
            if (component != null) {
                String packageName = component.getPackageName();
                String className = component.getClassName();
                String pkgLower;
                if (packageName != null) {
                    pkgLower = packageName.toLowerCase(Locale.getDefault());
                    // Callers whose package contains phonebook or contact get no DRM files.
                    if (pkgLower.contains("phonebook") || pkgLower.contains("contact")) {
                        return true;
                    }
                }

                if (className != null) {
                    pkgLower = className.toLowerCase(Locale.getDefault());
                    // pkgLower now holds the lower-cased class name. A class containing
                    // photographs gets the file added and resultFlag set to 1.
                    if (pkgLower.indexOf("photographs") != -1) {
                        fileList.add(FileCacheHelper.createItem(isSmbServer, this.folderType, file, true));
                        this.resultFlag = 1;
                        return true;
                    }

                    if (pkgLower.indexOf("widget") != -1 || pkgLower.indexOf("frame") != -1) {
                        return true;
                    }
                }

                // Forward-locked DRM files are left out for the remaining callers. Other DRM files
                // return false and are listed normally.
                if (DrmUtils.isForwardLocked(PathUtils.getFilePath(file))) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void sendResult(ArrayList<FileCache> sendList) {
        // The clone entry is added before posting, which changes the list only at the storage
        // root.
        addAppTwinData(sendList);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = sendList;
        msg.arg1 = currentFolder.hashCode();
        msg.arg2 = resultFlag;
        handler.sendMessage(msg);
    }
}
