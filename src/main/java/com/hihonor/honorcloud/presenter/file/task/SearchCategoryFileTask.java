/*
 * Runs a keyword search limited to one file category and posts the results to a Handler. doTask
 * checks for a handler and storage permission, then queryFromKit turns the category index into
 * either a suffix list or, for documents, a MIME-type list, narrowed by the user's filter
 * switches. It hands that list to KitSearchManager together with the roots from getPaths. The
 * reply is message what=1, whose Bundle holds the query and a "List" of lists; on success that
 * outer list has a single entry, the result set. getPaths depends on the constructor having
 * replaced an empty path with "/storage".
 */
package com.hihonor.honorcloud.presenter.file.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import app.filecache.FileCache;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.permisson.PermissionManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.file.ClassifySuffix;
import com.hihonor.honorcloud.common.util.file.FilterUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filedevice.KitSearchManager;
import com.hihonor.honorcloud.model.file.db.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchCategoryFileTask extends AbstractTask {
    private static final String TAG = "SearchCategoryFileTask";

    private Handler mHandler;

    /**
     * Chooses the branch in queryFromKit: 0 uses IMAGE_SUFFIX, 1 AUDIO_SUFFIX, 2 VIDEO_SUFFIX, 3 a
     * document MIME search, 4 ZIP_SUFFIX and 5 APK_SUFFIX; any other value falls back to the
     * unfiltered IMAGE_SUFFIX list.
     */
    private int mCategoryTypeIndex;

    private String mQueryString;

    /**
     * Never empty after construction; the value "/storage" means "search every configured root"
     * rather than that single directory.
     */
    private String mPath;

    public SearchCategoryFileTask(Handler handler, int categoryTypeIndex, String queryStr,
        String path) {
        mCategoryTypeIndex = categoryTypeIndex;
        mHandler = handler;
        mQueryString = queryStr;
        mPath = path;
        // A null or empty path becomes "/storage", which getPaths then expands to
        // ConfigConstants.SEARCH_PATH.
        if (TextUtils.isEmpty(mPath)) {
            mPath = "/storage";
        }
    }

    @Override
    protected void doTask() {
        FilesLogger.i(TAG, "doTask index = " + mCategoryTypeIndex);
        // Without a handler there is no way to deliver a result, so the search is skipped
        // entirely.
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        Bundle searchResultsBundle = new Bundle();
        searchResultsBundle.putString("Query", mQueryString);
        // The receiver reads "List" as a list of result lists; it is sent empty when permission is
        // missing and with one entry after a search.
        ArrayList<ArrayList<FileCache>> list = new ArrayList<>();
        // Without storage permission an empty "List" is still posted so the receiver gets a reply,
        // but the isGlobalSearch and tab-update flags are left unset.
        if (!PermissionManager.getAuth().hasStoragePermission(AppManager.getInstance().getApplicationContext())) {
            searchResultsBundle.putParcelableArrayList("List", list);
            msg.setData(searchResultsBundle);
            mHandler.sendMessage(msg);
            return;
        }
        ArrayList<FileCache> fileSet = queryFromKit();
        FilesLogger.i(TAG, "doTask()  fileSize:"+fileSet.size());
        // A task cancelled during the search posts nothing, so the receiver gets no reply at all,
        // not even an empty one.
        if (!isCancelled()) {
            list.add(fileSet);
            searchResultsBundle.putParcelableArrayList("List", list);
            searchResultsBundle.putBoolean("isGlobalSearch", false);
            searchResultsBundle.putBoolean("search_update_tab_activity", false);
            msg.setData(searchResultsBundle);
            mHandler.sendMessage(msg);
        }
    }

    private ArrayList<FileCache> queryFromKit() {
        // Initialised to the full image list so that an index outside 0..5 still searches with a
        // real suffix set.
        String[] suffixArray = ClassifySuffix.IMAGE_SUFFIX;
        switch (mCategoryTypeIndex) {
            case 0:
                suffixArray = filterImage(ClassifySuffix.IMAGE_SUFFIX);
                break;
            case 1:
                suffixArray = filterAudio(ClassifySuffix.AUDIO_SUFFIX);
                break;
            case 2:
                suffixArray = filterVideo(ClassifySuffix.VIDEO_SUFFIX);
                break;
            case 3:
                // Documents are matched by MIME type rather than suffix, so filterDocument runs
                // the search itself and its result is returned directly, skipping the suffix
                // search below.
                return filterDocument(ClassifySuffix.TXT_SUFFIX);
            case 4:
                suffixArray = filterCompress(ClassifySuffix.ZIP_SUFFIX);
                break;
            case 5:
                // APK results have no filter switches, so the full suffix list is always used.
                suffixArray = ClassifySuffix.APK_SUFFIX;
                break;
            default:
                break;
        }

        ArrayList<FileCache> result = new ArrayList<>();
        result.addAll(getSuffixFileCaches(getPaths(), mQueryString, suffixArray));
        return result;
    }

    private ArrayList<FileCache> getSuffixFileCaches(String[] paths, String query, String[] suffixArray) {
        ArrayList<FileCache> fileSet = KitSearchManager.getInstance().searchBySuffix(paths, query, suffixArray);
        return fileSet;
    }

    private ArrayList<FileCache> getMimeTypeFileCaches(String[] paths, String query, String[] mimeTypes) {
        ArrayList<FileCache> fileSet = KitSearchManager.getInstance().searchByMimeType(paths, query, mimeTypes);
        return fileSet;
    }

    private String[] getPaths() {
        // Example: mPath "/storage" yields ConfigConstants.SEARCH_PATH, while
        // "/storage/emulated/0/Download" yields a one-element array holding just that path.
        if (TextUtils.isEmpty(mPath) || mPath.equals("/storage")) {
            return ConfigConstants.SEARCH_PATH;
        } else {
            String[] paths = new String[1];
            paths[0] = mPath;
            return paths;
        }
    }

    /**
     * Returns the input list unchanged when every image switch is on; otherwise it builds a list
     * from the bit mask. Switch i counts as on when all bits of getImageType(i) are set in the
     * mask, and the last position stands for "other". Unlike the other filters, one switch here
     * can expand into several suffixes through FilterUtil.getFilterTypes.
     */
    private String[] filterImage(String[] suffixArray) {
        List<String> listImageSuffix = new ArrayList<>();
        int mFilterImageTypes = FilterConfigConstants.getImageSwitchTypes();
        if (CategoryDBHelper.isAllSelected(mFilterImageTypes, FilterConfigConstants.IMAGE_TYPE_ARRAY)) {
            return suffixArray;
        }
        // Example: with a 5-entry IMAGE_TYPE_ARRAY, position 4 is "other" and the loop below
        // checks switches 1 to 3; position 0 never contributes a suffix.
        int switchTypeOtherPos = FilterConfigConstants.IMAGE_TYPE_ARRAY.length - 1;
        boolean isOtherChecked = (mFilterImageTypes & FilterConfigConstants.getImageType(switchTypeOtherPos))
                == FilterConfigConstants.getImageType(switchTypeOtherPos);
        for (int i = 1; i < switchTypeOtherPos; ++i) {
            String imageType = FilterUtil.getFilterImageTypes()[i];
            String[] fileTypesArray = FilterUtil.getFilterTypes(imageType);
            if ((mFilterImageTypes & FilterConfigConstants.getImageType(i))
                    != FilterConfigConstants.getImageType(i)) {
                continue;
            }

            // A null expansion means the switch name itself is the suffix; both paths lowercase
            // with Locale.ENGLISH so matching does not depend on the device locale.
            if (fileTypesArray != null) {
                for (int j = 0; j < fileTypesArray.length; ++j) {
                    listImageSuffix.add(fileTypesArray[j].toLowerCase(Locale.ENGLISH));
                }
            } else {
                listImageSuffix.add(imageType.toLowerCase(Locale.ENGLISH));
            }
        }
        // The "other" switch adds the fixed IMAGE_OTHER_SUFFIX list, which is not lowercased.
        if (isOtherChecked) {
            for (int i = 0; i < ClassifySuffix.IMAGE_OTHER_SUFFIX.length; ++i) {
                listImageSuffix.add(ClassifySuffix.IMAGE_OTHER_SUFFIX[i]);
            }
        }

        return listImageSuffix.toArray(new String[listImageSuffix.size()]);
    }

    /**
     * Uses the same mask scheme as filterImage, except that each selected switch contributes
     * exactly its own lowercased type name. If no switch is on, an empty array is returned.
     */
    private String[] filterAudio(final String[] suffixArray) {
        List<String> listAudioSuffix = new ArrayList<>();
        int mFilterAudioTypes = FilterConfigConstants.getAudioSwitchTypes();
        if (CategoryDBHelper.isAllSelected(mFilterAudioTypes, FilterConfigConstants.AUDIO_TYPE_ARRAY)) {
            return suffixArray;
        }
        int switchTypeOtherPos = FilterConfigConstants.AUDIO_TYPE_ARRAY.length - 1;
        boolean isOtherChecked = (mFilterAudioTypes & FilterConfigConstants.getAudioType(switchTypeOtherPos))
                == FilterConfigConstants.getAudioType(switchTypeOtherPos);
        for (int i = 1; i < switchTypeOtherPos; ++i) {
            String audioType = FilterUtil.getFilterAudioTypes()[i];
            if ((mFilterAudioTypes & FilterConfigConstants.getAudioType(i))
                    == FilterConfigConstants.getAudioType(i)) {
                listAudioSuffix.add(audioType.toLowerCase(Locale.ENGLISH));
            }
        }
        if (isOtherChecked) {
            for (int i = 0; i < ClassifySuffix.AUDIO_OTHER_SUFFIX.length; ++i) {
                listAudioSuffix.add(ClassifySuffix.AUDIO_OTHER_SUFFIX[i]);
            }
        }

        return listAudioSuffix.toArray(new String[listAudioSuffix.size()]);
    }

    /**
     * Unlike the other filters, this one performs the search. When every document switch is on it
     * searches by the TXT_SUFFIX suffixes. Otherwise it collects the MIME types of each selected
     * switch and searches by MIME type over the same roots.
     */
    private ArrayList<FileCache> filterDocument(String[] suffixArray) {
        List<String> listCheckedMimeType = new ArrayList<>();
        int docType = FilterConfigConstants.getDocSwitchTypes();
        ArrayList<FileCache> result = new ArrayList<>();
        if (CategoryDBHelper.isAllSelected(docType, FilterConfigConstants.DOC_TYPE_ARRAY)) {
            result.addAll(getSuffixFileCaches(getPaths(), mQueryString, suffixArray));
            return result;
        }
        // The loop bound is the full array length, so there is no "other" slot here and the last
        // switch is an ordinary type.
        int switchTypeOtherPos = FilterConfigConstants.DOC_TYPE_ARRAY.length;
        for (int i = 1; i < switchTypeOtherPos; ++i) {
            if ((docType & FilterConfigConstants.getDocType(i))
                    != FilterConfigConstants.getDocType(i)) {
                continue;
            }
            // Switch positions start at 1 while the MIME rows start at 0: switch 2 being on adds
            // every entry of row 1.
            for (int j = 0; j < FileInfoHelper.getSwitchTypeArray()[i - 1].length; ++j) {
                listCheckedMimeType.add(FileInfoHelper.getSwitchTypeArray()[i - 1][j]);
            }
        }
        String[] mimeTypes = listCheckedMimeType.toArray(new String[listCheckedMimeType.size()]);
        result.addAll(getMimeTypeFileCaches(getPaths(), mQueryString, mimeTypes));
        return result;
    }

    /**
     * Works like filterAudio: the input is returned when every switch is on, each selected middle
     * switch adds its lowercased name, and the last position adds VIDEO_OTHER_SUFFIX.
     */
    private String[] filterVideo(final String[] suffixArray) {
        List<String> listVideoSuffix = new ArrayList<>();
        int mFilterVideoTypes = FilterConfigConstants.getVideoSwitchTypes();
        if (CategoryDBHelper.isAllSelected(mFilterVideoTypes, FilterConfigConstants.VIDEO_TYPE_ARRAY)) {
            return suffixArray;
        }
        int switchTypeOtherPos = FilterConfigConstants.VIDEO_TYPE_ARRAY.length - 1;
        boolean isOtherChecked = (mFilterVideoTypes & FilterConfigConstants.getVideoType(switchTypeOtherPos))
                == FilterConfigConstants.getVideoType(switchTypeOtherPos);
        for (int i = 1; i < switchTypeOtherPos; ++i) {
            String videoType = FilterUtil.getFilterVideoTypes()[i];
            if ((mFilterVideoTypes & FilterConfigConstants.getVideoType(i))
                    == FilterConfigConstants.getVideoType(i)) {
                listVideoSuffix.add(videoType.toLowerCase(Locale.ENGLISH));
            }
        }
        if (isOtherChecked) {
            for (int i = 0; i < ClassifySuffix.VIDEO_OTHER_SUFFIX.length; ++i) {
                listVideoSuffix.add(ClassifySuffix.VIDEO_OTHER_SUFFIX[i]);
            }
        }

        return listVideoSuffix.toArray(new String[listVideoSuffix.size()]);
    }

    /**
     * Works like filterAudio, using the compress switch mask; the last position, "other", adds
     * ZIP_OTHER_SUFFIX.
     */
    private String[] filterCompress(String[] suffixArray) {
        List<String> listCompressSuffix = new ArrayList<>();
        int mFilterCompressTypes = FilterConfigConstants.getCompressSwitchTypes();
        if (CategoryDBHelper.isAllSelected(mFilterCompressTypes,
                FilterConfigConstants.COMPRESS_TYPE_ARRAY)) {
            return suffixArray;
        }
        int switchTypeOtherPos = FilterConfigConstants.COMPRESS_TYPE_ARRAY.length - 1;
        boolean isOtherChecked = (mFilterCompressTypes & FilterConfigConstants.getCompressType(
                switchTypeOtherPos)) == FilterConfigConstants.getCompressType(switchTypeOtherPos);
        for (int i = 1; i < switchTypeOtherPos; ++i) {
            String compressType = FilterUtil.getFilterCompressTypes()[i];
            if ((mFilterCompressTypes & FilterConfigConstants.getCompressType(i))
                    == FilterConfigConstants.getCompressType(i)) {
                listCompressSuffix.add(compressType.toLowerCase(Locale.ENGLISH));
            }
        }
        if (isOtherChecked) {
            for (int i = 0; i < ClassifySuffix.ZIP_OTHER_SUFFIX.length; ++i) {
                listCompressSuffix.add(ClassifySuffix.ZIP_OTHER_SUFFIX[i]);
            }
        }
        return listCompressSuffix.toArray(new String[listCompressSuffix.size()]);
    }

    /**
     * Does nothing; cancellation only takes effect through the isCancelled check that doTask makes
     * after the search returns.
     */
    @Override
    protected void doCancel() {
    }
}
