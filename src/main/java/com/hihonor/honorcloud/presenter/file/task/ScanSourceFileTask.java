/*
 * Queries MediaStore's external files table for one quick-access source and groups the rows into
 * lists keyed by a file-type byte. It merges in the extra "white" files listed for that source and
 * hands the result to a QuickAccessDetailDataListener. doTask picks the output shape: with an
 * index other than -1 it reports only the combined list under key 10, otherwise it reports the
 * whole map. The task passes itself to the media query as a first-display listener. A preview
 * delivered through getSourceDataMap records previewWhiteFilesList, and the full query then
 * subtracts those files from its own extra files so they are not merged again.
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.filecache.FileCache;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.listener.QuickAccessDetailDataListener;
import com.hihonor.honorcloud.listener.QuickAccessFirstDisplayListener;
import com.hihonor.honorcloud.model.file.db.QueryMediaDataDBHelper;
import com.hihonor.honorcloud.presenter.file.logic.QueryFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ScanSourceFileTask extends AbstractTask implements QuickAccessFirstDisplayListener {
    private static final String EXTERNAL = "external";

    private static final String TAG = "ScanSourceFileTask";

    /**
     * Content URI of MediaStore's files table on the external volume; every media query in this
     * task runs against it.
     */
    private Uri uri = MediaStore.Files.getContentUri(EXTERNAL);

    /**
     * Order clause for the media query: most recently modified rows first.
     */
    private String ordeyById = "date_modified" + " DESC";

    private ArrayList<String> mCurFolder;

    /**
     * Index passed to getSourceData; -1 makes doTask deliver the map-shaped result instead.
     */
    private int mHandlerHasCode = -1;

    private QuickAccessDetailDataListener mListener;

    private boolean isRemote;

    private boolean isSupportUpload;

    private String currentPkgName;

    private SourceBean mCurrentBean;

    /**
     * Extra files already merged into a preview map by getSourceDataMap; null until that callback
     * runs, then subtracted from the full extra-file list in queryOneSourceFileList.
     */
    private ArrayList<FileCache> previewWhiteFilesList = null;

    /**
     * The package name and the remote and upload flags are read from currentBean once here; the
     * bean itself is kept for the refresh check and for the media query.
     */
    public ScanSourceFileTask(SourceBean currentBean, int index, QuickAccessDetailDataListener listener) {
        super();
        this.mCurFolder = currentBean.getSourceFolder();
        this.isRemote = currentBean.isRemote();
        this.currentPkgName = currentBean.getPkgName();
        this.mHandlerHasCode = index;
        this.mListener = listener;
        this.isSupportUpload = currentBean.isSupportUpload();
        this.mCurrentBean = currentBean;
    }

    /**
     * Runs the query for the constructor's folders and delivers it once; the third
     * getSourceDataMap argument is false here, while the preview path passes true. With no
     * listener the query is skipped entirely.
     */
    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "do task");
        if (mListener != null) {
            if (mHandlerHasCode != -1) {
                mListener.getSourceData(queryOneSourceFiles(mCurFolder), mHandlerHasCode);
            } else {
                mListener.getSourceDataMap(queryOneSourceFileMap(mCurFolder), currentPkgName, false);
            }
        } else {
            FilesLogger.i(TAG, "listener is null");
        }
    }

    /**
     * Map-shaped result: each file-type key maps to its list, and key 10 holds every file.
     */
    public HashMap<Byte, ArrayList<FileCache>> queryOneSourceFileMap(ArrayList<String> queryFolderList) {
        String[] projections = new String[] {"_id", MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.DATE_TAKEN, MediaStore.Files.FileColumns.MEDIA_TYPE};
        return queryOneSourceFileList(queryFolderList, projections);
    }

    /**
     * List-shaped result: only the key-10 list of all files; an empty map or a missing key gives a
     * new empty list rather than null.
     */
    public ArrayList<FileCache> queryOneSourceFiles(ArrayList<String> queryFolderList) {
        String[] projections = new String[] {"_id", MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.DATE_TAKEN, MediaStore.Files.FileColumns.MEDIA_TYPE};
        HashMap<Byte, ArrayList<FileCache>> fileMap = queryOneSourceFileList(queryFolderList, projections);
        if (!fileMap.isEmpty()) {
            ArrayList<FileCache> fileCaches = fileMap.get((byte) 10);
            if (fileCaches != null) {
                return fileCaches;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Builds the SQL selection from the source's folder rules plus a tag clause over every mounted
     * storage root, runs the media query, then merges the extra files. An empty package name
     * returns an empty map before any query runs. If both selection parts are empty, nothing is
     * queried.
     */
    public HashMap<Byte, ArrayList<FileCache>> queryOneSourceFileList(ArrayList<String> queryFolderList, String[] projections) {
        RecentSourceListBean recentSourceListBean = (RecentSourceListBean) FileInfoHelper.getRecentConfigMap().get(currentPkgName);
        if (TextUtils.isEmpty(currentPkgName)) {
            FilesLogger.e(TAG, "queryOneSourceFileList: currentPkgName is null");
            return new HashMap<>();
        }

        // Normalizes the configured source info for these folders; the result feeds both the
        // folder selection and the tag clause.
        RecentSourceListBean bean = HiDiskCommonUtil.resetNormalSourceInfo(queryFolderList, recentSourceListBean, currentPkgName);
        String selection = QueryMediaDataDBHelper.createSourceSelection(queryFolderList, bean);
        List<String> list = PathManager.getInstance().getMountedStoragePaths();
        String mountedPathForClone = PathManager.getInstance().getMountedPathForClone();
        // The clone mount joins the storage roots only when it reports a non-empty path.
        if (!TextUtils.isEmpty(mountedPathForClone)) {
            list.add(mountedPathForClone);
        }
        String tagSelection = RecentFileUtil.createSelection4ScanTag(bean, list);
        FilesLogger.d(TAG, "scanFileByTagSelection: " + tagSelection);
        // No separator is inserted here; the tag clause is appended directly after the folder
        // selection.
        String selectionWithTag = new StringBuilder(selection).append(tagSelection).toString();
        HashMap<Byte, ArrayList<FileCache>> fileMap = new HashMap<>();
        if (TextUtils.isEmpty(selectionWithTag)) {
            return fileMap;
        }

        // 更新数据
        fileMap =
                QueryFileManager.queryRecentMediaMap(uri, projections, selectionWithTag, null, ordeyById, mCurrentBean, this);

        FilesLogger.i(TAG, "whiteFileList start");
        ArrayList<FileCache> whiteFileCacheList;
        // Sources whose package name starts with CUSTOM_SOURCE: take their extra files from the
        // folder list; other sources use the package's white file list.
        if (currentPkgName.startsWith("CUSTOM_SOURCE:")) {
            whiteFileCacheList = RecentFileUtil.getCustomSourceFileCacheList(mCurFolder);
        } else {
            whiteFileCacheList = RecentFileUtil.getWhiteFileCacheList(currentPkgName, -1, null, false);
        }
        // Drops files already merged into an earlier preview; removeAll matches entries by
        // FileCache.equals.
        if (previewWhiteFilesList != null) {
            whiteFileCacheList.removeAll(previewWhiteFilesList);
        }
        if (!whiteFileCacheList.isEmpty()) {
            if (currentPkgName.startsWith("CUSTOM_SOURCE:")) {
                addCustomSourceFileList(fileMap, whiteFileCacheList);
            } else {
                addWhiteFileList(fileMap, whiteFileCacheList);
            }
        }
        ArrayList<FileCache> pcacheList = fileMap.get((byte) 10);
        if (pcacheList != null) {
            FilesLogger.i(TAG, "fileCaches size: " + pcacheList.size());
        }
        return fileMap;
    }

    /**
     * Adds each extra file to its type list and to the key-10 list, marking it as from quick
     * access, then rebuilds every list deduplicated and sorted. Types 4, 5 and 6 are also written
     * back under their own key, so those keys point at the same list object as key 9 until the
     * sort pass gives each its own copy. Key 10 and each needed type key must already be in the
     * map.
     */
    private void addWhiteFileList(HashMap<Byte, ArrayList<FileCache>> fileHashMap, ArrayList<FileCache> whiteFileCacheList) {
        ArrayList<FileCache> allFiles = fileHashMap.get((byte) 10);

        for (int index = 0; index < whiteFileCacheList.size(); index++) {
            FileCache fileCache = whiteFileCacheList.get(index);
            fileCache.setFromQuickAccess(true);
            byte focusType = fileCache.getFileType();
            // types 4, 5 and 6 share the list of type 9
            ArrayList<FileCache> focusList =
                    fileHashMap.get(focusType != 4 && focusType != 5 && focusType != 6 ? focusType : (byte) 9);
            focusList.add(fileCache);
            fileHashMap.put(focusType, focusList);
            allFiles.add(fileCache);
        }
        fileHashMap.put((byte) 10, allFiles);

        // The TreeSet treats paths that are equal ignoring case as one entry and keeps the first
        // inserted, e.g. /dcim/A.jpg followed by /DCIM/a.jpg keeps only the first.
        // Collections.sort then reorders by FileCache's natural ordering. Replacing the values of
        // existing keys is not a structural change, so the loop can write back while iterating.
        for (Map.Entry<Byte, ArrayList<FileCache>> item : fileHashMap.entrySet()) {
            ArrayList<FileCache> sortList = item.getValue().stream().collect(
                    Collectors.collectingAndThen(Collectors.toCollection(
                            () -> new TreeSet<>((m1, m2) -> m1.getFilePath().compareToIgnoreCase(m2.getFilePath())))
                    , ArrayList::new));
            Collections.sort(sortList);
            fileHashMap.put(item.getKey(), sortList);
        }
    }

    /**
     * Groups the custom files by type (4, 5 and 6 folded into 9), with key 10 holding all of them.
     * Then, for every key already in fileHashMap, it puts the custom list ahead of the queried
     * list and dedups and sorts as addWhiteFileList does. Custom entries go first, so a custom
     * file wins over a queried file with the same path ignoring case. Custom types with no key in
     * fileHashMap are not written.
     */
    private void addCustomSourceFileList(HashMap<Byte, ArrayList<FileCache>> fileHashMap, ArrayList<FileCache> customFileCacheList) {
        ArrayList<FileCache> allFiles = new ArrayList<>();
        HashMap<Byte, ArrayList<FileCache>> customHashMap = new HashMap<>();
        for (int index = 0; index < customFileCacheList.size(); index++) {
            FileCache fileCache = customFileCacheList.get(index);
            fileCache.setFromQuickAccess(true);
            byte focusType = fileCache.getFileType();
            if (focusType == 4 || focusType == 5 || focusType == 6) {
                focusType = 9;
            }
            ArrayList<FileCache> focusFileCache = customHashMap.get(focusType);
            if (focusFileCache == null) {
                focusFileCache = new ArrayList<>();
                focusFileCache.add(fileCache);
                customHashMap.put(focusType, focusFileCache);
            } else {
                focusFileCache.add(fileCache);
            }
            allFiles.add(fileCache);
        }
        customHashMap.put((byte) 10, allFiles);

        for (Map.Entry<Byte, ArrayList<FileCache>> fileCacheItem : fileHashMap.entrySet()) {
            ArrayList<FileCache> dataList = fileCacheItem.getValue();
            ArrayList<FileCache> customList = customHashMap.get(fileCacheItem.getKey());
            if (customList == null) {
                customList = new ArrayList<>();
            }
            customList.addAll(dataList);
            ArrayList<FileCache> sortList = customList.stream().collect(
                    Collectors.collectingAndThen(Collectors.toCollection(
                            () -> new TreeSet<>((m1, m2) -> m1.getFilePath().compareToIgnoreCase(m2.getFilePath())))
                            , ArrayList::new)
            );
            Collections.sort(sortList);
            fileHashMap.put(fileCacheItem.getKey(), sortList);
        }
    }

    @Override
    protected void doCancel() {

    }

    /**
     * Preview callback from the media query; skipped while the bean is refreshing or when the map
     * has no key-10 list. The copy is a new map over the same list objects, so addWhiteFileList
     * appends to fileMap's lists and swaps in sorted copies on previewFileMap only.
     */
    @Override
    public void getSourceDataMap(HashMap<Byte, ArrayList<FileCache>> fileMap, String pkgName) {
        if (mCurrentBean != null && mCurrentBean.isIsRefreshing()) {
            return;
        }
        ArrayList<FileCache> fileCaches = fileMap.get((byte) 10);
        if (fileCaches != null) {
            FilesLogger.i(TAG, "preview whiteFileList map: " + fileCaches.size());
            HashMap<Byte, ArrayList<FileCache>> previewFileMap = new HashMap<>();
            for (Map.Entry<Byte, ArrayList<FileCache>> item : fileMap.entrySet()) {
                previewFileMap.put(item.getKey(), item.getValue());
            }
            FilesLogger.i(TAG, "preview whiteFileList start");
            // Keeps the preview's extra files on the task so queryOneSourceFileList can subtract
            // them once the query returns.
            previewWhiteFilesList = RecentFileUtil.getWhiteFileCacheList(currentPkgName, 0, null, true);
            if (!previewWhiteFilesList.isEmpty()) {
                addWhiteFileList(previewFileMap, previewWhiteFilesList);
                FilesLogger.i(TAG, "preview whiteFileList size: " + previewWhiteFilesList.size());
            }
            if (mListener != null) {
                // true marks this delivery as the preview.
                mListener.getSourceDataMap(previewFileMap, currentPkgName, true);
            } else {
                FilesLogger.i(TAG, "preview getSourceDataMap mListener is null");
            }
        }
    }
}
