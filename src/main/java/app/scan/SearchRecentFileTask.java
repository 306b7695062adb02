/*
 * Reads recent items from a content provider, newest first by date_modified, builds a FileCache
 * for each row and posts the kept ones to a Handler. getPayload calls queryRecentFiles, which
 * resets the counters and asks acceptForFragment about every row not flagged deleted. That method
 * chooses one rule from the typeLimited flag and the SearchFragment's state: per-type quota,
 * category and folder, data source, or folder. The accept methods share count and typeCounts,
 * which cap results at MAX_NUM in total or per type slot. isLimitReached stops the row loop early,
 * and queryError carries a query failure back to getPayload.
 */
package app.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;

import app.common3.BaseCommonUtil;
import app.file4.FileTypeUtils;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.log3.FileLog;
import app.mime.MimeTypes;
import app.provider.MediaStoreConstants;
import app.util3.DrmUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

// 查询最近文件任务，从数据库获取文件列表
public class SearchRecentFileTask extends AbstractTask {

    private static final String TAG = "SearchRecentFileTask";

    // 用于发送查询结果的handler
    public Handler handler;

    // 全局最大放回值
    private static final int MAX_NUM = 8;

    // 按类型统计已接受的文件数量
    public int[] typeCounts = new int[8];

    // 查询的结果数量统计
    public int count = 0;

    // 是否按文件类型分别限制数量
    public boolean typeLimited;

    // queryError标记最近查询是否出现错误
    public boolean queryError = false;

    // 以弱引用持有搜索界面
    public WeakReference<SearchFragment> fragment;

    /**
     * The fragment is held weakly, so getPayload may pass null once it has been collected;
     * acceptForFragment then keeps rows up to the total cap.
     */
    public SearchRecentFileTask(Handler handler, SearchFragment fragment,
        boolean typeLimited) {
        this.handler = handler;
        this.typeLimited = typeLimited;
        this.fragment = new WeakReference<>(fragment);
    }

    /**
     * Left empty; rows already come sorted by the provider query's date_modified DESC order.
     */
    @Override
    public void getSortOrder() {
    }

    @Override
    public void getPayload() {
        // result
        ArrayList<FileCache> result = queryRecentFiles(fragment.get());

        // 最近文件查询错误，通知终止查询
        if (result.size() == 0 && queryError) {
            queryError = false;
            FileLog.error(TAG, "doTask end, query db exception");
            return;
        } else {
            Message msg = Message.obtain();
            // msg.obj holds an ArrayList<FileCache>; the receiver reads the result from obj, not
            // from a Bundle.
            msg.what = 3584;
            // 临时结果，为避免结果对象被复用改变
            ArrayList<FileCache> copy = new ArrayList<>();
            copy.addAll(result);
            msg.obj = copy;
            result.clear();
            // 发送查询结果消息
            handler.sendMessage(msg);
            FileLog.info(TAG, "doTask end");
        }
    }

    // 从DB查询最近文件
    public ArrayList<FileCache> queryRecentFiles(SearchFragment fragment) {
        FileLog.info(TAG, "getRecentItemFromDB start");

        // queryError is cleared as well, so a failure from an earlier run cannot suppress this
        // run's message.
        resetCounts();
        queryError = false;

        Context context = AppManager.getInstance().getContext();
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<FileCache> recentFileList = new ArrayList<>();
        Cursor cur = null;

        try {
            // A null projection returns all columns. Because rows arrive newest first, the caps
            // keep the most recent matches.
            cur = contentResolver
                .query(MediaStoreConstants.recentItemsUri, null, null, null,
                    "date_modified DESC");
            if (cur == null) {
                return recentFileList;
            }
            if (cur.getCount() != 0) {
                // 从游标对象获取列的结果值
                int pathIndex = cur.getColumnIndex("file_path");
                int typeIndex = cur.getColumnIndex("media_type");
                int idIndex = cur.getColumnIndex("_id");
                int ridIndex = cur.getColumnIndex("_rid");
                int dateTakenIndex = cur.getColumnIndex("datetaken");
                int deletedIndex = cur.getColumnIndex("deleted");
                int durationIndex = cur.getColumnIndex("duration");
                int dateModifiedIndex = cur
                    .getColumnIndex("date_modified");
                int sizeIndex = cur.getColumnIndex("file_size");
                FileLog.info(TAG, "getRecentItemFromDB cur.getCount()=" + cur.getCount());
                while (cur.moveToNext()) {
                    // Deleted rows are skipped before any counting, so they never use up quota.
                    if (cur.getInt(deletedIndex) == 1) {
                        continue;
                    }
                    String filePath = cur.getString(pathIndex);
                    // 创建文件对象
                    FileCache fileCache =
                        FileCacheHelper.createFromPath(filePath, false);
                    // Checked before each accept, so the loop ends at the first row after the caps
                    // fill instead of reading the rest of the cursor.
                    if (isLimitReached()) {
                        break;
                    }
                    // An accept method counts a row only when it keeps it, so rejected rows never
                    // consume the total or per-type quota.
                    if (!acceptForFragment(fragment, fileCache)) {
                        continue;
                    }
                    DrmUtils.checkDrmStatus(fileCache);
                    fileCache.setId(cur.getInt(idIndex));
                    fileCache.setRid(cur.getInt(ridIndex));
                    fileCache.setDateModify(cur.getInt(dateModifiedIndex));
                    fileCache.setDateTaken(cur.getLong(dateTakenIndex));
                    // media_type sets three fields: the picture flag when it is 0, the file type
                    // as a byte, and the category. In typeLimited mode this overwrites the file
                    // type that acceptByTypeLimit derived from the suffix.
                    int type = cur.getInt(typeIndex);
                    fileCache.setPicture(type == 0);
                    fileCache.setFileType((byte) type);
                    fileCache.setFileCategory(type);
                    fileCache.setBig(true);
                    fileCache.setFromRecent(true);

                    fileCache.setFileSize(cur.getLong(sizeIndex));
                    fileCache.setLastAccessTime(cur.getInt(durationIndex));
                    fileCache.setIsFile(true);

                    recentFileList.add(fileCache);
                }
                FileLog.info(TAG, "getRecentItemFromDB end recent file size:"
                    + recentFileList.size());
            }
            // On success the cursor is closed here. closeQuietly in finally also covers the
            // null-check return and the exception path.
            try {
                cur.close();
            } catch (Exception e) { // NOSONAR
                FileLog.error(TAG, "getRecentItemFromDB ERROR");
            }
            return recentFileList;
        } catch (Exception ex) { // NOSONAR
            // This is the only place queryError is set. The list keeps the rows added before the
            // failure, and getPayload sends them when there are any.
            queryError = true;
            FileLog.error(TAG, "getRecentItemFromDB ERROR");
        } finally {
            BaseCommonUtil.closeQuietly(cur);
        }
        return recentFileList;
    }

    // 根据文件类型限定获取支持的类型
    public final boolean acceptByTypeLimit(FileCache fileCache) {
        String name = fileCache.getFileName().toLowerCase(Locale.getDefault());
        // 从文件名称中获取文件后缀名，例如txt
        String suffix = fileCache.getFileSuffix(name);
        // 根据文件后缀获取文件对应的MIME类型，例如text/plain字符串
        String mime = MimeTypes.getMimeTypeFromExtension("." + suffix);
        fileCache.setMimeType(mime);
        // 给当前文件对象，根据后缀进行分类设置，图片/音频/视频/文档/压缩包/安装包
        FileTypeUtils.assignFileType(fileCache, suffix);
        // 文件类型映射到统计下标
        int tindex = 0;
        // File types 0 to 5 map to counter slots 1, 4, 2, 3, 5 and 6; every other type shares slot
        // 0. For example, a file typed 1 increments typeCounts[4].
        switch (fileCache.getFileType()) {
            case 0:
                tindex = 1;
                break;
            case 1:
                tindex = 4;
                break;
            case 2:
                tindex = 2;
                break;
            case 3:
                tindex = 3;
                break;
            case 4:
                tindex = 5;
                break;
            case 5:
                tindex = 6;
                break;
            default:
                // 其他类型均记录在下标0
                break;
        }
        // 按照类型限制数量
        if (typeCounts[tindex] < MAX_NUM) {
            typeCounts[tindex]++;
        } else {
            return false;
        }

        return true;
    }

    // 按数据来源目录过滤
    public final boolean acceptBySource(SourceBean bean, FileCache fileCache) {
        if (count == MAX_NUM) {
            return false;
        }
        // 没有赋值过滤来源，直接返回true
        if (bean == null || bean.getSourceFolder() == null) {
            ++count;
            return true;
        }
        ArrayList<String> paths = bean.getSourceFolder();
        ArrayList<String> dirs = new ArrayList<>();
        for (String path : paths) {
            dirs.add(path.replace("*/", ""));
        }
        for (String folder : dirs) {
            if (fileCache.getFilePath().startsWith(folder)) {
                ++count;
                return true;
            }
        }
        return false;
    }

    // 分类页面模式：按分类和目录过滤，文档/音频/视频/图片/安装包/压缩包
    public final boolean acceptByCategory(CategoryEnum categoryType, String categoryPath,
        FileCache fileCache) {
        if (this.count == MAX_NUM) {
            return false;
        }
        // 未指定分类，直接返回true
        if (categoryType == null) {
            ++this.count;
            return true;
        }
        int fileCategory;
        String folderPath = categoryPath;
        if (TextUtils.isEmpty(categoryPath)) {
            folderPath = "/storage";
        }
        // 分类枚举映射为文件类型
        switch (categoryType) {
            case ImageBucketItem:
            case ImageBuckets:
            case Image:
                fileCategory = 0;
                break;
            case VideoBucketItem:
            case VideoBuckets:
            case Video:
                fileCategory = 2;
                break;
            case Audio:
                fileCategory = 1;
                break;
            case Document:
                fileCategory = 3;
                break;
            case Compress:
                fileCategory = 4;
                break;
            case AppUninstallApk:
                fileCategory = 5;
                break;
            default:
                return false;
        }
        // Plain prefix test: the "/storage" default matches any path that begins with that text.
        if (!fileCache.getFilePath().startsWith(folderPath)) {
            return false;
        }
        String name = fileCache.getFileName().toLowerCase(Locale.getDefault());
        String suffix = fileCache.getFileSuffix(name);
        fileCache.setMimeType(MimeTypes.getMimeTypeFromExtension("." + suffix));
        FileTypeUtils.assignFileType(fileCache, suffix);

        if (fileCache.getFileType() != fileCategory) {
            return false;
        }
        ++this.count;
        return true;
    }

    // 来自fragment的限制业务规则集合
    public final boolean acceptForFragment(SearchFragment fragment, FileCache fileCache) {
        // 受限模式优先级最高，作特殊处理，直接返回
        if (typeLimited) {
            // The fragment is ignored in this mode: only the per-type quotas apply, and count is
            // left untouched.
            return acceptByTypeLimit(fileCache);
        }
        // 没有fragment时不做过滤，默认返回true
        if (fragment == null) {
            // Every row is kept here. count cannot pass MAX_NUM, because isLimitReached ends the
            // loop before this call.
            ++count;
            return true;
        }
        // 分类页面的最近文件处理
        if (fragment.isEmptyCategory()) {
            return acceptByCategory(fragment.mCategoryEnumItem,
                fragment.mFolderPath, fileCache);
            // 按数据来源过滤
        } else {
            if (fragment.isDataSourceMode()) {
                return acceptBySource(fragment.mCurrentSourceBean, fileCache);
            }
            // 文件夹模式
            return acceptByFolder(fragment.mCurrFolder, fileCache);
        }
    }

    // 文件夹模式的最近文件处理
    public final boolean acceptByFolder(File folder, FileCache fileCache) {
        // Checked before the null-folder case, so even an unrestricted folder mode stops at
        // MAX_NUM.
        if (count == MAX_NUM) {
            return false;
        }
        // 文件夹没有传入，则直接返回true
        if (folder == null) {
            ++count;
            return true;
        }
        // The prefix must end at a separator, so a sibling folder sharing it is no match.
        String folderPath = folder.getPath();
        String filePath = fileCache.getFilePath();
        // Example: folder /sdcard/Doc accepts /sdcard/Doc/a.txt and /sdcard/Doc itself, but
        // rejects /sdcard/Docs/a.txt. A folder path ending in a separator is taken as already
        // bounded.
        if (filePath.startsWith(folderPath) && (filePath.length() == folderPath.length()
                || folderPath.endsWith(File.separator) || filePath.charAt(folderPath.length()) == File.separatorChar)) {
            ++count;
            return true;
        }
        return false;
    }

    // 是否已达到数量上限
    public final boolean isLimitReached() {
        // 按类型限制时，所有类型都达到上限才算已满
        if (typeLimited) {
            for (int count : typeCounts) {
                if (count < MAX_NUM) {
                    return false;
                }
            }
            return true;
            // 否则按总数判断
        } else {
            // Each accept path either tests count against MAX_NUM first or runs only after this
            // check passes, so count never exceeds MAX_NUM and equality is enough.
            return count == MAX_NUM;
        }
    }

    // 重置统计类
    public final void resetCounts() {
        // Called at the start of each queryRecentFiles, so the total and per-type quotas apply to
        // one query run and do not carry over.
        Arrays.fill(typeCounts, 0);
        count = 0;
    }
}
