/*
 * Counts the visible entries of a folder in a background task and publishes a localized count
 * line. run first takes a quick emptiness probe through countEntries and reports it through
 * updateItemCount, which sets the item's rank index and sends a what-5 message to the optional
 * handler. countFolder then does the full count: net-disk paths go through an asynchronous query
 * callback, while local folders are listed, filtered and extended with cloud-only sync entries and
 * an auto bookmark. publishCount reports the final number again, builds the text, caches it while
 * the hash matches, and posts it if the view is still alive.
 */
package app.fileinfo.async;

import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.QueryNetDiskResultCallback;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.cache2.MineFileUtils;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.drive.cloud.CloudUtils;
import app.feature.SpanLayoutHelper;
import app.file4.FileTypeResolver;
import app.file4.ShareEntryRegistry;
import app.filecache.FileCache;
import app.filedetails.FileInfoHandler;
import app.log3.FileLog;
import app.model.FileEntry;
import app.res3.StringRes2;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import format.NumberFormatUtil;

public class SubFileCountTask implements Runnable {
    public WeakReference<HwTextView> viewRef;
    public FileCache fileItem;
    public String path;
    /**
     * Optional; when set, it receives a what-5 message carrying fileItem each time a count is
     * reported.
     */
    public Handler handler;
    public String mimeFilter;
    /**
     * Final count of the local branch: folders plus matching files plus cloud-only entries, plus
     * one for an auto bookmark at the sync root.
     */
    public int total;
    /**
     * When true, the posted text is combined with the item's search-query text, in an order that
     * depends on layout direction.
     */
    public boolean includeModified;
    /**
     * Hash at construction; the count text is cached on the item only while fileItem.hashCode()
     * still equals it.
     */
    public int lastHash = -1;

    /**
     * run() replaces mimeFilter with the resolved type's MIME type (null for a folder) before counting, so the value
     * passed in here is not used for counting.
     */
    public SubFileCountTask(Handler handler1, FileCache item, HwTextView textView, String arab, boolean relativeTime) {
        handler = handler1;
        fileItem = item;
        path = fileItem.getFilePath();
        lastHash = fileItem.hashCode();
        mimeFilter = arab;
        viewRef = new WeakReference<>(textView);
        includeModified = relativeTime;
    }

    public final void publishCount(int cnt) {
        updateItemCount(cnt);
        if (fileItem == null) {
            FileLog.error("CalculateSubFileThread", "complete1 ERROR FILECACHE NULL");
            return;
        }
        // getQuantityString picks the plural form for cnt and fills in the number formatted by
        // NumberFormatUtil.
        String sizeText = AppManager.getInstance().getContext().getResources().getQuantityString(StringRes2.recent_file_unit, cnt, new Object[]{NumberFormatUtil.formatNumber(cnt)});
        StringBuilder sb = new StringBuilder(sizeText);
        // The path, with its storage root removed once, is looked up for a label. A non-null label
        // has its spaces removed and is appended after " - ".
        String arabLabel = ShareEntryRegistry.getChineseLabel(path.replaceFirst(StoragePathManager.getInstance().getRootPathOrDefault(path), ""));
        if (arabLabel != null) {
            arabLabel = arabLabel.replace(" ", "");
            sb.append(" - ");
            sb.append(arabLabel);
        }
        String arabText = sb.toString();
        if (lastHash == fileItem.hashCode()) {
            fileItem.setSubFileInfo(arabText);
        }
        HwTextView textView = null;
        if (viewRef != null) {
            textView = (HwTextView) viewRef.get();
        }
        if (textView != null) {
            String curpath = fileItem.getFilePath();
            FileInfoHandler infoHandler = new FileInfoHandler(viewRef, curpath, fileItem);
            Message message = infoHandler.obtainMessage();
            // Right-to-left locales put the count text first; otherwise the search-query text
            // comes first.
            if (includeModified) {
                if (CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
                    message.obj = arabText + " - " + fileItem.getSearchQuery();
                } else {
                    message.obj = fileItem.getSearchQuery() + " - " + arabText;
                }
            } else {
                message.obj = arabText;
            }
            infoHandler.sendMessage(message);
        }
    }

    // Returns 1 as soon as one visible entry is found, otherwise 0
    public final int countEntries(FileCache fileCache) {
        int sum = 0;
        if (null == fileCache) {
            return 0;
        }
        File file = fileCache.getFile();
        if (file == null) {
            return 0;
        }else{
            String[] filenames = file.list();
            if (filenames == null) {
                return 0;
            }
            for (String filename : filenames) {
                File child = new File(file, filename);
                // Stops at the first entry that isSkipped rejects not, so the result is only 0 or
                // 1.
                if (!isSkipped(child)) {
                    sum += 1;
                    break;
                }
            }
        }
        return sum;
    }

    public final boolean isSkipped(File file) {
        // An entry is skipped when it is hidden while system files are not shown, when it no
        // longer exists, or when BaseCommonUtil.isHonor() is true and its path is exactly
        // "/storage/emulated/0/Android/data".
        if ((file.isHidden() && !SpanLayoutHelper.isShowSystemFiles()) || !file.exists()) {
            return true;
        }
        if (BaseCommonUtil.isHonor() && (file.getPath()).equals("/storage/emulated/0/Android/data")) {
            return true;
        }
        return false;
    }

    public final void updateItemCount(int cnt) {
        // A rank index of 2 is left as it is; otherwise it becomes 0 for an empty folder and 1 for
        // any count above zero, for example 3 gives 1.
        if (fileItem.getRankIndex() != 2) {
            fileItem.setRankIndex(cnt == 0 ? 0 : 1);
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = fileItem;
            message.what = 5;
            handler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        mimeFilter = FileTypeResolver.resolveFileType(fileItem.getFile()).getMimeType();
        FileCache parent = fileItem;
        // Because countEntries stops at the first visible entry, this first report gives only 0 or
        // 1, ahead of the full listing.
        int parentFileCount = countEntries(parent);
        updateItemCount(parentFileCount);
        countFolder();
    }

    public final void countFolder() {
        File folderRoot = null;
        if (fileItem != null) {
            folderRoot = fileItem.getFile();
        }
        // A null path returns without publishing anything, so neither the text nor the count line
        // is updated.
        if (path == null) {
            return;
        }
        int subFolder = 0;
        int subFiles = 0;
        // For net-disk paths, the count is published later from the callback: the list size on
        // success, or 0 on cancel. countFolder itself returns at once.
        if(path.startsWith("/Netdisk")){
            CloudUtils.queryNetDiskFolders(new File(path), new QueryNetDiskResultCallback() {
                @Override
                public void onCancel() {
                    publishCount(0);
                }
                @Override
                public void onQueryFinished(ArrayList<FileEntry> localArrayList) {
                    publishCount(localArrayList.size());
                }
            });
        }else {
            if (folderRoot == null) {
                folderRoot = new File(path);
            }
            int cloudOnlyFilesSize=0;
            // Under the sync root, cloud-only metadata entries are counted on top of the local
            // files.
            if ((folderRoot.getPath()).startsWith(ConfigConstants.SYNC_ROOT_PATH)) {
                cloudOnlyFilesSize = app.util3.CloudUtils.filterCloudOnlyMetas(CloudSyncManager.getInstance().querySyncMetaData(folderRoot.getPath())).size();
            }
            String[] filenames = folderRoot.list();
            // When listing fails, a marked item falls back to its getFileSize value as the count,
            // plus any cloud-only entries.
            if (filenames == null) {
                if (fileItem.isMarked()) {
                    publishCount((int) fileItem.getFileSize() + cloudOnlyFilesSize);
                } else {
                    publishCount(cloudOnlyFilesSize);
                }
                return;
            }
            for (String filename : filenames) {
                File file = new File(folderRoot, filename);
                // Hidden entries are ignored unless system files are shown. Folders always count;
                // files count only when their extension's MIME type starts with mimeFilter, if one
                // is set.
                if (!file.isHidden() || SpanLayoutHelper.isShowSystemFiles()) {
                    if (file.exists()) {
                        if (file.isFile()) {
                            boolean calc = true;
                            if (mimeFilter != null) {
                                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(HiDiskCommonUtil.getFileExtension(file).toLowerCase(Locale.getDefault()));
                                // For example, with filter "image", "a.png" maps to "image/png"
                                // and counts, "a.txt" maps to "text/plain" and does not, and an
                                // unknown extension maps to null and does not.
                                if ((mimeType == null) || (!mimeType.toLowerCase(Locale.getDefault()).startsWith(mimeFilter))) {
                                    calc = false;
                                }
                            }
                            if (calc) {
                                subFiles += 1;
                            }
                        } else {
                            subFolder++;
                        }
                    }
                }
            }
            // For example, 2 folders, 3 matching files and 1 cloud-only entry give 6.
            total = subFolder + subFiles + cloudOnlyFilesSize;
            // At the sync root, an auto bookmark adds one entry. If it is newer, the item's
            // last-modified time and relative-time search text are also moved up to it.
            if (ConfigConstants.SYNC_ROOT_PATH.equals(fileItem.getFilePath())) {
                FileCache autoBookmarkFileItem = MineFileUtils.createAutoBookMark(AppManager.getInstance().getContext());
                if (autoBookmarkFileItem != null) {
                    if (fileItem.getLastModified() < autoBookmarkFileItem.getLastModified()) {
                        long lastModified = autoBookmarkFileItem.getLastModified();
                        fileItem.setLastModified(lastModified);
                        fileItem.setSearchQuery(HiDiskCommonUtil.formatRelativeTime(lastModified, Calendar.getInstance(), false));
                    }
                    total += 1;
                }
            }
            publishCount(total);
        }
    }
}
