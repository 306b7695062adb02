/*
 * Searches for files of one category under a folder and posts the sorted result to a Handler. The
 * constructor sets the handler, category code, query text and folder. getPayload checks storage
 * permission, calls loadCategoryFiles, sorts the list and sends one message. loadCategoryFiles
 * picks the category's extension list and narrows it with the matching filter method, using that
 * category's switch bitmask from the filter settings. Documents go through searchByTypeMask, which
 * splits the document mask into a type search and a suffix search. Every search runs over
 * getSearchFolders with the shared query field, through the search manager singleton.
 */
package app.scan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.file.task.AbstractTask;

import app.category.CategoryDbHelper;
import app.file4.FileTypeUtils;
import app.file4.FilterUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import app.filetype.FileTypeMatcher;
import app.log3.FileLog;
import app.permission.PermissionAuthHolder;
import app.util3.HiDiskCommonUtil;
import search.KitSearchManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// 后台线程按分类类别查询媒体信息
public class SearchCategoryFileTask extends AbstractTask {

    private static final String TAG = "SearchCategoryFileTask";

    /**
     * Category code read by loadCategoryFiles: 0 images, 1 audio, 2 video, 3 documents, 4
     * compressed, 5 installers; any other value falls back to an unfiltered image search.
     */
    public int category = 0;

    /**
     * Receives the single result message; when it is null, getPayload returns before any search
     * runs.
     */
    public Handler handler;

    /**
     * Passed as the pattern to every search call and put back into the result bundle under
     * "Query".
     */
    public String query;

    /**
     * Never empty after construction; the default "/storage" is swapped by getSearchFolders for
     * the real storage root.
     */
    public String folderPath;

    public SearchCategoryFileTask(Handler mHandler, int mCategory, String filterQuery,
        String mFolderPath, String from) {
        this.category = mCategory;
        this.handler = mHandler;
        this.query = filterQuery;
        this.folderPath = mFolderPath;
        if (TextUtils.isEmpty(this.folderPath)) {
            this.folderPath = "/storage";
        }
        // mFrom is not declared here; the filter methods and searchByTypeMask test it, and the
        // secure file picker source bypasses the type switches.
        mFrom = from;
    }

    /**
     * Left empty; ordering happens in getPayload through Collections.sort.
     */
    @Override
    public void getSortOrder() {
    }

    @Override
    public void getPayload() {
        // 控制台有日志输出
        FileLog
            .info(TAG, "doTask index = " + category);
        // With no handler the result could not be delivered, so the task ends before checking
        // permission or searching.
        if (handler == null) {
            return;
        }
        // allFiles作为异步任务结果数据返回
        Message msg = handler.obtainMessage();
        // Both the permission-denied path and the normal path send this message with what 1. The
        // denied path carries an empty outer list and omits the two boolean keys.
        msg.what = 1;
        Bundle allResultBundle = new Bundle();
        allResultBundle.putString("Query", query);
        // Raw list of lists: on success it holds exactly one element, the sorted result list.
        ArrayList allFiles = new ArrayList<>();
        // 如果应用未授权存储卡权限，则直接返回空数据
        if (!PermissionAuthHolder.getAuth()
            .hasStoragePermission(AppManager.getInstance().getContext())) {
            allResultBundle.putParcelableArrayList("List", allFiles);
            msg.setData(allResultBundle);
            handler.sendMessage(msg);
            return;
        }
        ArrayList<FileCache> resultList = loadCategoryFiles();
        // result sort
        try {
            // Uses FileCache's natural order. If the comparison throws, the error is logged and
            // the list is still sent in whatever order it is left in.
            Collections.sort(resultList);
        } catch (Exception e) { // NOSONAR
            // Sorting error, do not handle result and do not display.
            FileLog.error(TAG, "CollectionsSort exception" + e.getMessage());
        }
        FileLog.info(TAG, "doTask()  fileSize:" + resultList.size());

        // A cancelled task sends nothing at all, not even an empty list, unlike the
        // permission-denied path.
        if (!isCancelled()) {
            // 存放搜索结果数据
            allFiles.add(resultList);
            // 将搜索结果赋值到bundle对象
            allResultBundle.putParcelableArrayList("List", allFiles);
            // 标识是非全局搜索类型
            allResultBundle.putBoolean("isGlobalSearch", false);
            // 标识是否更新分类文件的标签页面
            allResultBundle.putBoolean("search_update_tab_activity", false);
            msg.setData(allResultBundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Keeps only the audio types whose bit is set in the audio mask. Indexes 1 to length-2 each
     * give a type name, which is lowercased and used as an extension. The last index is read as
     * removeOthers, which appends FileTypeUtils.audioExtensionsSubset as stored. When isAllBitsSet
     * reports the mask full, or the source is the secure picker, the input comes back unchanged.
     * Example: the array has four entries and only the bits for indexes 1 and 3 are set. The
     * result is name 1 in lowercase, followed by the subset.
     */
    public final String[] filterAudioTypes(String[] initAudioTypes) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return initAudioTypes;
        }

        ArrayList<String> extensions = new ArrayList<>();
        String[] audioTypes2Filter = FileTypeUtils.audioExtensionsSubset;
        int mask = FilterConfigConstants.getAudioSwitchTypes();
        if (!CategoryDbHelper.isAllBitsSet(mask, FilterConfigConstants.AUDIO_TYPE_ARRAY)) {
            boolean removeOthers =
                (mask & FilterConfigConstants.getAudioType(FilterConfigConstants.AUDIO_TYPE_ARRAY.length - 1)) == FilterConfigConstants
                    .getAudioType(FilterConfigConstants.AUDIO_TYPE_ARRAY.length - 1);
            // Index 0 is never read here, and the last index is excluded because its bit was
            // already taken as removeOthers.
            for (int i = 1; i < FilterConfigConstants.AUDIO_TYPE_ARRAY.length - 1; i++) {
                String name = FilterUtil.getAudioTypes()[i];
                int typeBit = FilterConfigConstants.getAudioType(i);
                if ((mask & typeBit) == typeBit) {
                    extensions.add(name.toLowerCase(Locale.ENGLISH));
                }
            }
            if (removeOthers) {
                for (String name : audioTypes2Filter) {
                    extensions.add(name);
                }
            }
            initAudioTypes = extensions.toArray(new String[extensions.size()]);
        }
        return initAudioTypes;
    }

    /**
     * Same rule as filterAudioTypes, using the suffix mask, getCompressTypes() and
     * compressedExtensionsSubset.
     */
    public final String[] filterCompressTypes(String[] initCompressTypes) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return initCompressTypes;
        }

        ArrayList<String> extensions = new ArrayList<>();
        String[] compressTypes2Filter = FileTypeUtils.compressedExtensionsSubset;
        int mask = FilterConfigConstants.getCompressSwitchTypes();
        if (!CategoryDbHelper.isAllBitsSet(mask, FilterConfigConstants.COMPRESS_TYPE_ARRAY)) {
            boolean removeOthers =
                (mask & FilterConfigConstants.getCompressType(FilterConfigConstants.COMPRESS_TYPE_ARRAY.length - 1)) == FilterConfigConstants
                    .getCompressType(FilterConfigConstants.COMPRESS_TYPE_ARRAY.length - 1);
            // Same loop bounds as the audio filter: names come from getCompressTypes() and are
            // lowercased before they are added.
            for (int i = 1; i < FilterConfigConstants.COMPRESS_TYPE_ARRAY.length - 1; i++) {
                String name = FilterUtil.getCompressTypes()[i];
                int suffixBit = FilterConfigConstants.getCompressType(i);
                if ((mask & suffixBit) == suffixBit) {
                    extensions.add(name.toLowerCase(Locale.ENGLISH));
                }
            }
            // Subset entries are added without lowercasing, after all enabled named suffixes.
            if (removeOthers) {
                for (String name : compressTypes2Filter) {
                    extensions.add(name);
                }
            }
            initCompressTypes = extensions.toArray(new String[extensions.size()]);
        }
        return initCompressTypes;
    }

    /**
     * Builds the document search from the document switch mask. When isAllBitsSet reports the mask
     * full, initFileNames are searched by suffix in one call. Otherwise each set bit adds
     * extensions to one of two lists. Extensions from the category table go to searchInFolders,
     * and the extra lists go to searchByNames. The two result lists are concatenated in that
     * order.
     */
    public final ArrayList<FileCache> searchByTypeMask(String[] initFileNames) {
        List<String> extensions = new ArrayList<>();
        List<String> extensions2Search = new ArrayList<>();

        // 文件选择器场景使用固定掩码1
        int mask;
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            mask = 1;
        } else {
            mask = FilterConfigConstants.getDocSwitchTypes();
        }
        ArrayList<FileCache> result = new ArrayList<>();
        if (CategoryDbHelper.isAllBitsSet(mask, FilterConfigConstants.DOC_TYPE_ARRAY)) {
            result.addAll(
                searchByNames(getSearchFolders(), query, initFileNames));
        } else {
            int max = FilterConfigConstants.DOC_TYPE_ARRAY.length;
            for (int i = 1; i < max; i++) {
                int currType = FilterConfigConstants.getDocType(i);
                if ((mask & currType) == currType) {
                    // Bits up to 128 read row i-1 of getCategoryExtensions, so index i pairs with
                    // the row before it; for example, i equal to 3 reads row 2.
                    if (currType <= 128) {
                        for (int j = 0; j < FileTypeMatcher.getCategoryExtensions()[i - 1].length; j++) {
                            extensions
                                .add(FileTypeMatcher.getCategoryExtensions()[i - 1][j]);
                        }
                    } else if (currType == 256) {
                        for (String doc : FileTypeMatcher.extraExtensions256) {
                            extensions2Search.add(doc);
                        }
                    } else if (currType == 512) {
                        extensions2Search.add(FileTypeMatcher.singleExtension512[0]);
                    } else if (currType == 1024) {
                        extensions2Search.add(FileTypeMatcher.singleExtension1024[0]);
                    } else if (currType == 2048) {
                        for (String e : FileTypeMatcher.extraExtensions2048) {
                            extensions2Search.add(e);
                        }
                    } else if (currType == 4096) {
                        // Bit 4096 takes every entry of the table's last row, whatever index i
                        // carried it.
                        for (int j = 0;
                            j
                                < FileTypeMatcher.getCategoryExtensions()[FileTypeMatcher
                                .getCategoryExtensions().length - 1].length;
                            j++) {
                            extensions
                                .add(FileTypeMatcher.getCategoryExtensions()[FileTypeMatcher
                                    .getCategoryExtensions().length - 1][j]);
                        }
                    }
                }
            }
            // The type search runs even when no table bit was set, in which case it is given an
            // empty array.
            String[] extensionStrings = extensions.toArray(new String[extensions.size()]);
            result.addAll(
                searchInFolders(getSearchFolders(), query, extensionStrings));
            // The suffix search is made only when some extra bit was set.
            if (!extensions2Search.isEmpty()) {
                String[] extension2SearchStrings = extensions2Search
                    .toArray(new String[extensions2Search.size()]);
                result.addAll(
                    searchByNames(getSearchFolders(), query, extension2SearchStrings));
            }
        }
        return result;
    }

    /**
     * Same mask rule as filterAudioTypes, with one difference. Each enabled image type name is
     * looked up through FilterUtil.getExtensions, and all of its suffixes are added in lowercase.
     * The name itself is used only when that lookup returns null. One switch bit can therefore
     * enable several extensions.
     */
    public final String[] filterImageTypes(String[] initImageTypes) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return initImageTypes;
        }

        ArrayList<String> extensions = new ArrayList<>();
        String[] imageTypes2Filter = FileTypeUtils.imageExtensionsSubset;
        int mask = FilterConfigConstants.getImageSwitchTypes();
        if (!CategoryDbHelper.isAllBitsSet(mask, FilterConfigConstants.IMAGE_TYPE_ARRAY)) {
            boolean removeOthers =
                (mask & FilterConfigConstants.getImageType(FilterConfigConstants.IMAGE_TYPE_ARRAY.length - 1)) == FilterConfigConstants
                    .getImageType(FilterConfigConstants.IMAGE_TYPE_ARRAY.length - 1);
            for (int i = 1; i < FilterConfigConstants.IMAGE_TYPE_ARRAY.length - 1; i++) {
                String name = FilterUtil.getImageTypes()[i];
                String[] suffix = FilterUtil.getExtensions(name);
                int imageBit = FilterConfigConstants.getImageType(i);
                if ((mask & imageBit) == imageBit) {
                    if (suffix != null) {
                        for (int j = 0; j < suffix.length; j++) {
                            extensions.add(suffix[j].toLowerCase(Locale.ENGLISH));
                        }
                    } else {
                        extensions.add(name.toLowerCase(Locale.ENGLISH));
                    }
                }
            }
            if (removeOthers) {
                for (String name : imageTypes2Filter) {
                    extensions.add(name);
                }
            }
            initImageTypes = extensions.toArray(new String[extensions.size()]);
        }
        return initImageTypes;
    }

    /**
     * Same rule as filterAudioTypes, using the video mask, getVideoTypes() and
     * videoExtensionsSubset.
     */
    public final String[] filterVideoTypes(String[] initVideoTypes) {
        if (HiDiskCommonUtil.isFromFileSecPicker(mFrom)) {
            return initVideoTypes;
        }

        ArrayList<String> extensions = new ArrayList<>();
        String[] videoTypes2Filter = FileTypeUtils.videoExtensionsSubset;
        int mask = FilterConfigConstants.getVideoSwitchTypes();
        if (!CategoryDbHelper.isAllBitsSet(mask, FilterConfigConstants.VIDEO_TYPE_ARRAY)) {
            boolean removeOthers =
                (mask & FilterConfigConstants.getVideoType(FilterConfigConstants.VIDEO_TYPE_ARRAY.length - 1)) == FilterConfigConstants
                    .getVideoType(FilterConfigConstants.VIDEO_TYPE_ARRAY.length - 1);
            for (int i = 1; i < FilterConfigConstants.VIDEO_TYPE_ARRAY.length - 1; i++) {
                String name = FilterUtil.getVideoTypes()[i];
                int videoBit = FilterConfigConstants.getVideoType(i);
                if ((mask & videoBit) == videoBit) {
                    extensions.add(name.toLowerCase(Locale.ENGLISH));
                }
            }
            // The video subset is appended as stored, after all lowercased enabled names.
            if (removeOthers) {
                for (String name : videoTypes2Filter) {
                    extensions.add(name);
                }
            }
            initVideoTypes = extensions.toArray(new String[extensions.size()]);
        }
        return initVideoTypes;
    }

    // 从指定搜索文件夹中查找多类型文件
    public final ArrayList<FileCache> searchInFolders(String[] folders, String query,
        String[] mimetypes) {
        // In this file it is called only from searchByTypeMask, with extensions taken from
        // FileTypeMatcher's category table.
        return KitSearchManager.getInstance()
            .searchByMimeType(folders, query, mimetypes);
    }

    // 返回搜索目录：指定的目录，或默认的存储路径
    public final String[] getSearchFolders() {
        // Each call builds a new one-element array; a custom folder is searched exactly as given,
        // with no trailing-separator handling.
        if (TextUtils.isEmpty(folderPath) || folderPath.equals("/storage")) {
            return new String[] {ConfigConstants.REAL_STORAGE_PATH};
        } else {
            return new String[] {folderPath};
        }
    }

    // 从指定文件夹中查找分类文件，例如图片/音频/视频/文档/安装包/压缩包
    public final ArrayList<FileCache> searchByNames(String[] folders, String pattern,
        String[] names) {
        // Called by loadCategoryFiles for the non-document categories, and by searchByTypeMask for
        // the full-mask and extra-suffix searches. Each caller here passes the task's query field
        // as pattern.
        return KitSearchManager.getInstance()
            .searchBySuffix(folders, pattern, names);
    }

    // 根据分类类别，加载所有的文件信息
    public final ArrayList<FileCache> loadCategoryFiles() {
        // Image extensions are the starting value, so category 0 and unknown codes both search
        // images. Only case 0 applies the image switches; the default case keeps the full list.
        String[] imgExts = FileTypeUtils.imageExtensions;

        switch (this.category) {
            case 0: // 图片
                imgExts = filterImageTypes(imgExts);
                break;
            case 2: // 视频
                imgExts = FileTypeUtils.videoExtensions;
                imgExts = filterVideoTypes(imgExts);
                break;
            case 1: // 音频
                imgExts = FileTypeUtils.audioExtensions;
                imgExts = filterAudioTypes(imgExts);
                break;
            case 4: // 压缩包
                imgExts = FileTypeUtils.compressedExtensions;
                imgExts = filterCompressTypes(imgExts);
                break;
            case 3: // 文档
                imgExts = FileTypeUtils.getDocumentExtensions();
                // Documents return here and skip the common suffix search below, because
                // searchByTypeMask runs its own searches.
                return searchByTypeMask(imgExts);
            case 5: // 安装包
                // Installer extensions get no switch filtering, so the mask settings never affect
                // this category.
                imgExts = FileTypeUtils.apkExtensions;
                break;
            default:
                imgExts = FileTypeUtils.imageExtensions;
                break;
        }
        // 1. get current search folder files
        ArrayList<FileCache> result = new ArrayList<>();
        // The result is a fresh list, which getPayload then sorts in place.
        result.addAll(searchByNames(getSearchFolders(), query, imgExts));
        return result;
    }
}
