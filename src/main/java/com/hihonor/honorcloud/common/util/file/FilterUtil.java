/*
 * Builds the option lists behind a file browser's filter panels, records which options are ticked
 * as int bit masks, and turns audio sub-filters into MediaStore SQL selections.
 * getFilterTypesByPosition and getFilterSuggestionsByPosition turn a panel number into FilterItem
 * rows; each row's index picks a bit from FilterConfigConstants, and its selected flag is tested
 * against a mask read from a named SharedPreferences file, or against an in-memory note mask for
 * note-pad requests. After the user edits the rows, the commit methods fold each row back into
 * that mask. They first load the stored value into a static mirror in FilterConfigConstants and
 * write preferences only when the result differs. Row keys are shown through a lazily built map
 * from keys to localized labels, and the static mirrors, label map and type map are shared by all
 * callers.
 */
package com.hihonor.honorcloud.common.util.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.MediaStore.MediaColumns;

import com.hihonor.honorcloud.base.common.ContextHolder;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.FilterItem;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterUtil {
    /**
     * Path fragment placed after a storage root in LIKE clauses. It lies under
     * FILTER_NORMAL_RECORD, so the normal-recording selection has to exclude it explicitly or call
     * recordings would match both.
     */
    public static final String FILTER_CALL_RECORD = "/Sounds/CallRecord/";

    /**
     * Prefix tested by both the normal-recording and music selections; music is everything outside
     * it.
     */
    public static final String FILTER_NORMAL_RECORD = "/Sounds/";

    /**
     * Order is load-bearing: index i selects FilterConfigConstants.getDocType(i), and
     * setSelectedType hard-codes list positions 1 to 7 for DOC through HTML. "all" and "others"
     * are keys translated by the label map; the other entries have no label entry and are shown as
     * written.
     */
    public static final String[] FILTER_DOC_TYPES = new String[]{
            "all",
            "DOC",
            "PPT",
            "XLS",
            "PDF",
            "TXT",
            "EPUB",
            "HTML",
            "others"};

    /**
     * Static initializers run in textual order, so this must stay above FILTER_MULTI_TYPES, whose
     * initializer calls getString on it; if the application context is null when the class loads,
     * that initializer throws and the class cannot be used.
     */
    private static Context mContext = AppManager.getInstance()
            .getApplicationContext();

    private static final String TAG = "FilterUtil";

    /**
     * Index i selects FilterConfigConstants.getImageType(i) in both the list builder and
     * commitImageSP. "RAW" is also the one key that getFilterTypes expands into several
     * extensions.
     */
    private static final String[] FILTER_IMAGE_TYPES = new String[]{
            "all",
            "JPG",
            "PNG",
            "BMP",
            "GIF",
            "RAW",
            "others"};

    /**
     * Keys for the duration rows; initShowMap gives each a localized label. Indexes 1 to 4
     * correspond to the ranges bounded by FILTER_VIDEO_SUGGESTIONS_ARRAY.
     */
    private static final String[] FILTER_VIDEO_SUGGESTIONS = new String[]{
            "all",
            "inOneMinute",
            "oneToTen",
            "tenToSixty",
            "moreThanSixty"};

    /**
     * Duration bounds in milliseconds: 0, 60000 (1 minute), 600000 (10 minutes) and 3600000 (60
     * minutes), matching the 1, 10 and 60 used in the duration labels.
     */
    private static final long[] FILTER_VIDEO_SUGGESTIONS_ARRAY = new long[]{
            0,
            60 * 1000,
            600 * 1000,
            60 * 60 * 1000};

    /**
     * Index i selects FilterConfigConstants.getVideoType(i) in the list builder, commitVideoSP and
     * the note-pad video path.
     */
    private static final String[] FILTER_VIDEO_TYPES = new String[]{
            "all",
            "MP4",
            "AVI",
            "MOV",
            "RMVB",
            "MKV",
            "others"};

    /**
     * Indexes 1 to 3 are the suggestion values accepted by getSelectionForAudioSuggestion: music,
     * normal recording, call recording.
     */
    private static final String[] FILTER_AUDIO_SUGGESTIONS = new String[]{
            "all",
            "music",
            "normalRecording",
            "phoneRecorder"};

    /**
     * Public and mutable; getFilterAudioTypes hands out a copy, and index i selects
     * FilterConfigConstants.getAudioType(i).
     */
    public static final String[] FILTER_AUDIO_TYPES = new String[]{
            "all",
            "MP3",
            "WAV",
            "M4A",
            "FLAC",
            "AAC",
            "others"};

    /**
     * Index i selects FilterConfigConstants.getCompressType(i).
     */
    private static final String[] FILTER_COMPRESS_TYPES = new String[]{
            "all",
            "ZIP",
            "RAR",
            "7Z",
            "others"};

    /**
     * Shared by panels 32, 15, 6 and 30, each mapping index i to a different bit getter. Entries 1
     * to 7 are already localized, so the label map has no key for them and they are displayed
     * unchanged. Not final so that refreshFilterTypes can overwrite the entries in place.
     */
    private static String[] FILTER_MULTI_TYPES = new String[]{
            "all",
            mContext.getString(R.string.folders),
            mContext.getString(R.string.image_category),
            mContext.getString(R.string.video_category),
            mContext.getString(R.string.audio_category),
            mContext.getString(R.string.document_category),
            mContext.getString(R.string.compress_category),
            mContext.getString(R.string.app_package_category),
            "others"};

    /**
     * Key-to-label map, null until getResIdForFilter first needs it; initShowMap replaces it
     * wholesale.
     */
    private static HashMap<String, String> mFilterShowMap = null;

    /**
     * Built on first use by getFilterTypes and never rebuilt afterwards.
     */
    private static HashMap<String, String[]> typeMaps = null;

    public static String[] getFilterAudioTypes() {
        // Returns a copy so callers cannot alter the shared array that indexes the audio bits.
        return FILTER_AUDIO_TYPES.clone();
    }

    public static long[] getFilterAudioSuggestions() {
        // Hands out a copy of the millisecond duration bounds in FILTER_VIDEO_SUGGESTIONS_ARRAY.
        return FILTER_VIDEO_SUGGESTIONS_ARRAY.clone();
    }

    public static String[] getFilterVideoTypes() {
        return FILTER_VIDEO_TYPES.clone();
    }

    public static String[] getFilterImageTypes() {
        return FILTER_IMAGE_TYPES.clone();
    }

    public static void refreshFilterTypes() {
        // Rewrites all nine entries in place from mContext in the same order as the initializer,
        // keeping index i tied to the same bit. FilterItem rows built earlier keep the strings
        // they were given, so rows must be rebuilt after this call to show the new labels.
        FILTER_MULTI_TYPES[0] = "all";
        FILTER_MULTI_TYPES[1] = mContext.getString(R.string.folders);
        FILTER_MULTI_TYPES[2] = mContext.getString(R.string.image_category);
        FILTER_MULTI_TYPES[3] = mContext.getString(R.string.video_category);
        FILTER_MULTI_TYPES[4] = mContext.getString(R.string.audio_category);
        FILTER_MULTI_TYPES[5] = mContext.getString(R.string.document_category);
        FILTER_MULTI_TYPES[6] = mContext.getString(R.string.compress_category);
        FILTER_MULTI_TYPES[7] = mContext.getString(R.string.app_package_category);
        FILTER_MULTI_TYPES[8] = "others";
    }

    public static String[] getFilterCompressTypes() {
        return FILTER_COMPRESS_TYPES.clone();
    }

    public static String[] getFilterDocTypes() {
        return FILTER_DOC_TYPES.clone();
    }

    public static String getSelectionForAudioSuggestion(List<String> paths, int suggestion) {
        // Values follow FILTER_AUDIO_SUGGESTIONS: 1 is music, 2 is normal recordings, 3 is call
        // recordings.
        if (suggestion == 1) {
            return getMusicSelection(paths);
        } else if (suggestion == 2) {
            return getNormalRecordSelection(paths);
        } else if (suggestion == 3) {
            return getCallRecordSelection(paths);
        }
        // Suggestion 0 ("all") and any unknown value return null, so no extra clause is produced.
        return null;
    }

    private static String getCallRecordSelection(List<String> paths) {
        StringBuilder selection = new StringBuilder(512);
        // With no roots, one clause under ConfigConstants.EMULATED_ALL_PATH is returned with no
        // parentheses.
        if (paths == null || paths.isEmpty()) {
            return selection
                    .append(MediaColumns.DATA)
                    .append(" like '")
                    .append(ConfigConstants.EMULATED_ALL_PATH)
                    .append(FILTER_CALL_RECORD)
                    .append("%'")
                    .toString();
        }
        // Each root adds "(_data like '<root>/Sounds/CallRecord/%') or ", where _data is
        // MediaColumns.DATA, so a file in any root's call-record folder matches.
        for (String path : paths) {
            selection.append("(")
                    .append(MediaColumns.DATA)
                    .append(" like '")
                    .append(path)
                    .append(FILTER_CALL_RECORD)
                    .append("%') or ");
        }
        // drop the connector after the last clause
        selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        // The delete ran from just after the last ")" to length minus one, removing " or" but
        // keeping one space. For roots /a and /b the result is "(_data like
        // '/a/Sounds/CallRecord/%') or (_data like '/b/Sounds/CallRecord/%') ".
        return selection.toString();
    }

    private static String getNormalRecordSelection(List<String> paths) {
        StringBuilder selection = new StringBuilder(1024);
        // Without roots, the clause keeps files under EMULATED_ALL_PATH/Sounds/ but drops those
        // under its CallRecord subfolder.
        if (paths == null || paths.isEmpty()) {
            return selection
                    .append(MediaColumns.DATA)
                    .append(" like '")
                    .append(ConfigConstants.EMULATED_ALL_PATH)
                    .append(FILTER_NORMAL_RECORD)
                    .append("%'")
                    .append(" and ")
                    .append(MediaColumns.DATA)
                    .append(" not like '")
                    .append(ConfigConstants.EMULATED_ALL_PATH)
                    .append(FILTER_CALL_RECORD)
                    .append("%'")
                    .toString();
        }
        // Per root: "(_data like '<root>/Sounds/%' and _data not like
        // '<root>/Sounds/CallRecord/%') or ". The parentheses keep each root's and-pair together
        // when the pairs are joined with or.
        for (String path : paths) {
            selection.append("(")
                    .append(MediaColumns.DATA)
                    .append(" like '")
                    .append(path)
                    .append(FILTER_NORMAL_RECORD)
                    .append("%'")
                    .append(" and ")
                    .append(MediaColumns.DATA)
                    .append(" not like '")
                    .append(path)
                    .append(FILTER_CALL_RECORD)
                    .append("%') or ");
        }
        // drop the connector after the last clause
        selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        // Same trim as the call-record builder; for root /p the result is "(_data like
        // '/p/Sounds/%' and _data not like '/p/Sounds/CallRecord/%') ".
        return selection.toString();
    }

    private static String getMusicSelection(List<String> paths) {
        StringBuilder selection = new StringBuilder(512);
        // Without roots, music is everything outside EMULATED_ALL_PATH/Sounds/.
        if (paths == null || paths.isEmpty()) {
            return selection
                    .append(MediaColumns.DATA)
                    .append(" not like '")
                    .append(ConfigConstants.EMULATED_ALL_PATH)
                    .append(FILTER_NORMAL_RECORD)
                    .append("%'")
                    .toString();
        }
        // Clauses are joined with "and", so a file counts as music only if it lies outside the
        // Sounds folder of every root.
        for (String path : paths) {
            selection.append("(")
                    .append(MediaColumns.DATA)
                    .append(" not like '")
                    .append(path)
                    .append(FILTER_NORMAL_RECORD)
                    .append("%') and ");
        }
        // drop the connector after the last clause
        selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        // The trim removes the trailing " and" after the last ")" and keeps one space; for roots
        // /a and /b the result is "(_data not like '/a/Sounds/%') and (_data not like
        // '/b/Sounds/%') ".
        return selection.toString();
    }

    /**
     * Only panels 2 (video durations from "videoFilter") and 1 (audio suggestions from
     * "audioFilter") have suggestion rows; any other position yields an empty list.
     */
    public static List<FilterItem> getFilterSuggestionsByPosition(int position) {
        List<FilterItem> list = new ArrayList<FilterItem>();
        if (position == 2) {
            for (int i = 0; i < FILTER_VIDEO_SUGGESTIONS.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_VIDEO_SUGGESTIONS[i]);
                // Reads the "switchSuggestion" mask, because isType is false.
                boolean selected = compareFilterToSP(
                        "videoFilter", FilterConfigConstants
                                .getVideoSuggestion(i), false);
                filter.setSelected(selected);
                // The stored index lets commitVideoSP and commitAudioSP find the same bit again
                // when the rows are committed.
                filter.setIndex(i);
                filter.setBelongToTypes(false);
                list.add(filter);
            }
        } else if (position == 1) {
            for (int i = 0; i < FILTER_AUDIO_SUGGESTIONS.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_AUDIO_SUGGESTIONS[i]);
                boolean selected = compareFilterToSP(
                        "audioFilter", FilterConfigConstants
                                .getAudioSuggestion(i), false);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(false);
                list.add(filter);
            }
        }
        return list;
    }

    /**
     * Uses the same panel numbers as getFilterSuggestionsByPosition: 2 gets the duration title, 1
     * the type title, and every other position the generic suggestion title.
     */
    public static String getFilterTitleByPosition(Context context, int position) {
        if (context == null) {
            // A null context yields an empty title rather than null.
            return "";
        }
        String title;
        if (position == 2) {
            title = context.getResources().getString(R.string.menu_duration);
        } else if (position == 1) {
            title = context.getResources().getString(R.string.menu_type);
        } else {
            title = context.getResources().getString(R.string.filter_suggestion_title);
        }
        return title;
    }

    private static boolean compareFilterToSP(String filterSpName, int filterTypes,
                                             boolean isType) {
        // Always reads through the application context from AppManager; no caller context is
        // involved.
        SharedPreferences filterPrefs = SharedPreferenceUtil.getSharedPreferences(
                AppManager.getInstance().getApplicationContext(), filterSpName);
        if (filterPrefs == null) {
            FilesLogger.e(TAG, "filterSp is null");
            // A missing preferences file is logged and reported as not selected.
            return false;
        }
        String switchTypeString = "switchType";
        String switchSuggestionString = "switchSuggestion";
        // The same file can hold two masks, "switchType" for type rows and "switchSuggestion" for
        // suggestion rows; an absent key reads as 0, so nothing is selected.
        int spSwitchValue = filterPrefs.getInt(isType
                ? switchTypeString
                : switchSuggestionString, 0);
        // True only when every bit of filterTypes is set. With a stored mask of 6 (binary 110),
        // filterTypes 2 gives 6 & 2 = 2, so selected; filterTypes 8 gives 0, so not selected. A
        // filterTypes of 0 always compares as selected.
        return (spSwitchValue & filterTypes) == filterTypes;
    }

    /**
     * Panels 0 to 4 are image, audio, video, document and compressed; 32, 15, 6 and 30 all list
     * FILTER_MULTI_TYPES from different preference files. from is dereferenced only for positions
     * 1 to 3, where it must be non-null; selectedList is read only when from is "note_pad".
     */
    public static List<FilterItem> getFilterTypesByPosition(int position, String from,
                                                            ArrayList<String> selectedList) {
        List<FilterItem> list = new ArrayList<FilterItem>();
        if (position == 0) {
            for (int i = 0; i < FILTER_IMAGE_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_IMAGE_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "imageFilter", FilterConfigConstants
                                .getImageType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 1) {
            for (int i = 0; i < FILTER_AUDIO_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_AUDIO_TYPES[i]);
                boolean selected;
                // Note-pad mode applies only when selectedList has at least two entries; with one
                // or none the row falls back to the preference-backed mask below.
                if (from.equals("note_pad") && selectedList.size() > 1) {
                    // Rows whose key is not in selectedList are shielded; the match is exact, so
                    // "MP3" does not match "mp3".
                    if (!selectedList.contains(FILTER_AUDIO_TYPES[i])) {
                        filter.setShield(true);
                    }
                    // In note-pad mode the tick comes from the in-memory
                    // FilterConfigConstants.noteAudioSwitchTypes, not from preferences, using the
                    // same all-bits test as compareFilterToSP.
                    selected = (FilterConfigConstants.noteAudioSwitchTypes
                            & FilterConfigConstants.getAudioType(i))
                            == FilterConfigConstants.getAudioType(i);
                } else {
                    selected = compareFilterToSP(
                            "audioFilter", FilterConfigConstants
                                    .getAudioType(i), true);
                }
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 2) {
            for (int i = 0; i < FILTER_VIDEO_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_VIDEO_TYPES[i]);
                boolean selected;
                // Same note-pad rule as the audio branch, using noteVideoSwitchTypes for the
                // ticks.
                if (from.equals("note_pad") && selectedList.size() > 1) {
                    if (!selectedList.contains(FILTER_VIDEO_TYPES[i])) {
                        filter.setShield(true);
                    }
                    selected = (FilterConfigConstants.noteVideoSwitchTypes
                            & FilterConfigConstants.getVideoType(i))
                            == FilterConfigConstants.getVideoType(i);
                } else {
                    selected = compareFilterToSP(
                            "videoFilter", FilterConfigConstants
                                    .getVideoType(i), true);
                }
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 3) {
            for (int i = 0; i < FILTER_DOC_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_DOC_TYPES[i]);
                filter.setIndex(i);
                boolean selected;
                // Same note-pad rule again, using noteDocSwitchTypes; the index is set before this
                // branch, but the order does not affect the result.
                if (from.equals("note_pad") && selectedList.size() > 1) {
                    if (!selectedList.contains(FILTER_DOC_TYPES[i])) {
                        filter.setShield(true);
                    }
                    selected = (FilterConfigConstants.noteDocSwitchTypes
                            & FilterConfigConstants.getDocType(i))
                            == FilterConfigConstants.getDocType(i);
                } else {
                    selected = compareFilterToSP(
                            "documentFilter", FilterConfigConstants
                                    .getDocType(i), true);
                }
                filter.setSelected(selected);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 4) {
            for (int i = 0; i < FILTER_COMPRESS_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_COMPRESS_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "compressFilter", FilterConfigConstants
                                .getCompressType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 32) {
            // Position 32: shared multi-category labels whose bits come from getMyFileType and
            // whose mask is stored in "myFileFilter".
            for (int i = 0; i < FILTER_MULTI_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_MULTI_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "myFileFilter", FilterConfigConstants
                                .getMyFileType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 15) {
            // Position 15: same labels, bits from getStorageFileType, mask stored in
            // "storageFilter".
            for (int i = 0; i < FILTER_MULTI_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_MULTI_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "storageFilter", FilterConfigConstants
                                .getStorageFileType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 6) {
            // Position 6: same labels, bits from getBookMarkFileType, mask stored in
            // "bookmarkFilter".
            for (int i = 0; i < FILTER_MULTI_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_MULTI_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "bookmarkFilter", FilterConfigConstants
                                .getBookMarkFileType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        } else if (position == 30) {
            // Position 30: same labels, bits from getLabelFileType, mask stored in "labelFilter".
            for (int i = 0; i < FILTER_MULTI_TYPES.length; i++) {
                FilterItem filter = new FilterItem();
                filter.setFilterItem(FILTER_MULTI_TYPES[i]);
                boolean selected = compareFilterToSP(
                        "labelFilter", FilterConfigConstants
                                .getLabelFileType(i), true);
                filter.setSelected(selected);
                filter.setIndex(i);
                filter.setBelongToTypes(true);
                list.add(filter);
            }
        }
        // Unknown positions return an empty list, never null.
        return list;
    }

    /**
     * The parameter mContext shadows the static field. Returns true only when the stored type mask
     * was changed and written; a null list or an unknown position returns false.
     */
    public static boolean commitTypeSelections(Context mContext,
                                               List<FilterItem> list,
                                               int position) {
        if (mContext == null) {
            // A null caller context falls back to the application context; false is returned only
            // if that is null too.
            mContext = AppManager.getInstance().getApplicationContext();
        }
        if (mContext == null || list == null) {
            return false;
        }
        if (position == 0) {
            return commitImageSP(mContext, list, true);
        } else if (position == 1) {
            return commitAudioSP(mContext, list, true);
        } else if (position == 2) {
            return commitVideoSP(mContext, list, true);
        } else if (position == 3) {
            return commitDocSP(mContext, list, true);
        } else if (position == 4) {
            return commitCompressSP(mContext, list, true);
        } else if (position == 32) {
            return commitMyFileSP(mContext, list, true);
        } else if (position == 15) {
            return commitStorageSP(mContext, list, true);
        } else if (position == 6) {
            return commitBookMarkSP(mContext, list, true);
        } else if (position == 30) {
            return commitLabelSP(mContext, list, true);
        }
        return false;
    }

    private static boolean commitMyFileSP(Context context,
                                          List<FilterItem> list,
                                          boolean isType) {
        // Every commit method here follows one pattern: load the stored mask into the
        // FilterConfigConstants mirror, apply each row, and persist only on change. Only the type
        // mask is handled; with isType false the method returns false without reading anything.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "myFileFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            // The mirror is reset from preferences first, so rows absent from the list keep their
            // stored bits instead of inheriting a stale in-memory value.
            FilterConfigConstants.setMyFileSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int myFileSwithTypes;
                if (item.isSelected()) {
                    myFileSwithTypes = FilterConfigConstants.getMyFileSwitchTypes();
                    // A selected row ORs its bit in, and an unselected row clears it with AND NOT.
                    // With a stored mask of 5 (101), a cleared bit 1 and a set bit 2 give 101 &
                    // ~001 = 100, then 100 | 010 = 110, which is 6.
                    FilterConfigConstants.setMyFileSwitchTypes(myFileSwithTypes | FilterConfigConstants.getMyFileType(item
                            .getIndex()));
                } else {
                    myFileSwithTypes = FilterConfigConstants.getMyFileSwitchTypes();
                    FilterConfigConstants.setMyFileSwitchTypes(myFileSwithTypes & (~FilterConfigConstants.getMyFileType(item
                            .getIndex())));
                }
            }
            // Compared against the snapshot taken before the loop, so the synchronous commit runs
            // only when the mask really changed. The mirror keeps the new value either way.
            if (FilterConfigConstants.getMyFileSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getMyFileSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitStorageSP(Context context,
                                           List<FilterItem> list,
                                           boolean isType) {
        // Same load, apply and persist cycle as commitMyFileSP, on the "storageFilter" file and
        // the storage bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "storageFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setStorageFileSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int myFileSwithTypes;
                if (item.isSelected()) {
                    myFileSwithTypes = FilterConfigConstants.getStorageFileSwitchTypes();
                    FilterConfigConstants.setStorageFileSwitchTypes(myFileSwithTypes | FilterConfigConstants.getStorageFileType(item
                            .getIndex()));
                } else {
                    myFileSwithTypes = FilterConfigConstants.getStorageFileSwitchTypes();
                    FilterConfigConstants.setStorageFileSwitchTypes(myFileSwithTypes & (~FilterConfigConstants.getStorageFileType(item
                            .getIndex())));
                }
            }
            if (FilterConfigConstants.getStorageFileSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getStorageFileSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitBookMarkSP(Context context,
                                            List<FilterItem> list,
                                            boolean isType) {
        // Same cycle on the "bookmarkFilter" file and the bookmark bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "bookmarkFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setBookMarkFileSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int myFileSwithTypes;
                if (item.isSelected()) {
                    myFileSwithTypes = FilterConfigConstants.getBookMarkFileSwitchTypes();
                    FilterConfigConstants.setBookMarkFileSwitchTypes(myFileSwithTypes | FilterConfigConstants.getBookMarkFileType(item
                            .getIndex()));
                } else {
                    myFileSwithTypes = FilterConfigConstants.getBookMarkFileSwitchTypes();
                    FilterConfigConstants.setBookMarkFileSwitchTypes(myFileSwithTypes & (~FilterConfigConstants.getBookMarkFileType(item
                            .getIndex())));
                }
            }
            if (FilterConfigConstants.getBookMarkFileSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getBookMarkFileSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitLabelSP(Context context,
                                         List<FilterItem> list,
                                         boolean isType) {
        // Same cycle on the "labelFilter" file and the label bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "labelFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setLabelFileSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int myFileSwithTypes;
                if (item.isSelected()) {
                    myFileSwithTypes = FilterConfigConstants.getLabelFileSwitchTypes();
                    FilterConfigConstants.setLabelFileSwitchTypes(myFileSwithTypes | FilterConfigConstants.getLabelFileType(item
                            .getIndex()));
                } else {
                    myFileSwithTypes = FilterConfigConstants.getLabelFileSwitchTypes();
                    FilterConfigConstants.setLabelFileSwitchTypes(myFileSwithTypes & (~FilterConfigConstants.getLabelFileType(item
                            .getIndex())));
                }
            }
            // The report is sent with the final mask before the change check, so it goes out even
            // when nothing is written.
            ReportUtil.reportModifyLabelFilter(FilterConfigConstants.getLabelFileSwitchTypes());
            if (FilterConfigConstants.getLabelFileSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getLabelFileSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitCompressSP(Context context,
                                            List<FilterItem> list,
                                            boolean isType) {
        // Same cycle on the "compressFilter" file and the compressed-type bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "compressFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setCompressSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int myFileSwithTypes;
                if (item.isSelected()) {
                    myFileSwithTypes = FilterConfigConstants.getCompressSwitchTypes();
                    FilterConfigConstants.setCompressSwitchTypes(myFileSwithTypes | FilterConfigConstants.getCompressType(item
                            .getIndex()));
                } else {
                    myFileSwithTypes = FilterConfigConstants.getCompressSwitchTypes();
                    FilterConfigConstants.setCompressSwitchTypes(myFileSwithTypes & (~FilterConfigConstants.getCompressType(item
                            .getIndex())));
                }
            }
            // As in commitLabelSP, the report is issued whether or not the mask changed.
            ReportUtil.reportModifyCompressedPackageFilterId(FilterConfigConstants
                    .getCompressSwitchTypes());
            if (FilterConfigConstants.getCompressSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants
                        .getCompressSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitImageSP(Context context,
                                         List<FilterItem> list,
                                         boolean isType) {
        // Same cycle on the "imageFilter" file and the image-type bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "imageFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setImageSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getImageSwitchTypes();
                    FilterConfigConstants.setImageSwitchTypes(spSwitchTypes | FilterConfigConstants.getImageType(item
                            .getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getImageSwitchTypes();
                    FilterConfigConstants.setImageSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getImageType(item
                            .getIndex())));
                }
            }
            // Reported before the change check, so the report is sent even when the mask is
            // unchanged.
            ReportUtil.reportModifyImageType(FilterConfigConstants.getImageSwitchTypes());
            if (FilterConfigConstants.getImageSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getImageSwitchTypes())
                        .commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Suggestion counterpart of commitTypeSelections, covering only panels 3, 2 and 1 with isType
     * false. These masks live under "switchSuggestion" in the same files as the type masks.
     */
    public static boolean commitSuggestionSelections(Context mContext,
                                                     List<FilterItem> list,
                                                     int position) {
        if (mContext == null) {
            mContext = AppManager.getInstance().getApplicationContext();
        }
        if (mContext == null || list == null) {
            return false;
        }
        if (position == 3) {
            return commitDocSP(mContext, list, false);
        } else if (position == 2) {
            return commitVideoSP(mContext, list, false);
        } else if (position == 1) {
            return commitAudioSP(mContext, list, false);
        }
        return false;
    }

    private static boolean commitAudioSP(Context context,
                                         List<FilterItem> list,
                                         boolean isType) {
        // "audioFilter" holds two independent masks; isType chooses which one is loaded, updated
        // and written.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "audioFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        String spSwitchSugValue = "switchSuggestion";
        ReportParamManager reportParamManager = ReportParamManager.getInstance();
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setAudioSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getAudioSwitchTypes();
                    FilterConfigConstants.setAudioSwitchTypes(spSwitchTypes | FilterConfigConstants.getAudioType(
                            item.getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getAudioSwitchTypes();
                    FilterConfigConstants.setAudioSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getAudioType(
                            item.getIndex())));
                }
            }
            // The type branch only records the "format" value on the parameter object obtained for
            // this id; no report call is made here.
            reportParamManager.getReportParam(990360048).putParam(
                    "format", FilterConfigConstants.getAudioSwitchTypes());
            if (FilterConfigConstants.getAudioSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getAudioSwitchTypes())
                        .commit();
                return true;
            }
        } else {
            // Suggestion rows map index to bit through getAudioSuggestion, and the mask is kept in
            // a separate mirror from the type mask.
            int spSwitch = spFilter.getInt(spSwitchSugValue, 0);
            FilterConfigConstants.setAudioSwitchSuggestions(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getAudioSwitchSuggestions();
                    FilterConfigConstants.setAudioSwitchSuggestions(spSwitchTypes | FilterConfigConstants.getAudioSuggestion(
                            item.getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getAudioSwitchSuggestions();
                    FilterConfigConstants.setAudioSwitchSuggestions(spSwitchTypes & (~FilterConfigConstants.getAudioSuggestion(
                            item.getIndex())));
                }
            }
            // The suggestion branch adds "suggestion" to the parameter object for the same id and
            // passes it to ReportUtil.reportModifyAudioType, before the change check.
            ReportUtil.reportModifyAudioType(reportParamManager.getReportParam(990360048).putParam(
                    "suggestion", FilterConfigConstants.getAudioSwitchSuggestions()));
            if (FilterConfigConstants.getAudioSwitchSuggestions() != spSwitch) {
                spFilter.edit().putInt(spSwitchSugValue, FilterConfigConstants
                        .getAudioSwitchSuggestions())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitVideoSP(Context context,
                                         List<FilterItem> list,
                                         boolean isType) {
        // Mirrors commitAudioSP on "videoFilter", with its own report parameter id and the video
        // bit getters.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "videoFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        String spSwitchSugValue = "switchSuggestion";
        ReportParamManager reportParamManager = ReportParamManager.getInstance();
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setVideoSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getVideoSwitchTypes();
                    FilterConfigConstants.setVideoSwitchTypes(spSwitchTypes | FilterConfigConstants.getVideoType(item
                            .getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getVideoSwitchTypes();
                    FilterConfigConstants.setVideoSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getVideoType(item
                            .getIndex())));
                }
            }
            // As with audio, the type branch records "format" without calling a report method.
            reportParamManager.getReportParam(990360046).putParam(
                    "format", FilterConfigConstants.getVideoSwitchTypes());
            if (FilterConfigConstants.getVideoSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getVideoSwitchTypes())
                        .commit();
                return true;
            }
        } else {
            int spSwitch = spFilter.getInt(spSwitchSugValue, 0);
            FilterConfigConstants.setVideoSwitchSuggestions(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getVideoSwitchSuggestions();
                    FilterConfigConstants.setVideoSwitchSuggestions(spSwitchTypes | FilterConfigConstants.getVideoSuggestion(
                            item.getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getVideoSwitchSuggestions();
                    FilterConfigConstants.setVideoSwitchSuggestions(spSwitchTypes & (~FilterConfigConstants.getVideoSuggestion(
                            item.getIndex())));
                }
            }
            // The suggestion branch adds "suggestion" and hands the parameter object to
            // ReportUtil.reportModifyVideoType, whether or not the mask changed.
            ReportUtil.reportModifyVideoType(reportParamManager.getReportParam(990360046).putParam(
                    "suggestion", FilterConfigConstants.getVideoSwitchSuggestions()));
            if (FilterConfigConstants.getVideoSwitchSuggestions() != spSwitch) {
                spFilter.edit().putInt(spSwitchSugValue, FilterConfigConstants
                        .getVideoSwitchSuggestions())
                        .commit();
                return true;
            }
        }
        return false;
    }

    private static boolean commitDocSP(Context context, List<FilterItem> list, boolean isType) {
        FilesLogger.i(TAG, "commitDocSp()");
        // "documentFilter" holds both the document type mask and the document suggestion mask.
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "documentFilter");
        if (spFilter == null) {
            return false;
        }
        String spSwitchTypeValue = "switchType";
        String spSwitchSugValue = "switchSuggestion";
        if (isType) {
            int spSwitch = spFilter.getInt(spSwitchTypeValue, 0);
            FilterConfigConstants.setDocSwitchTypes(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                    FilterConfigConstants.setDocSwitchTypes(spSwitchTypes | FilterConfigConstants.getDocType(item
                            .getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                    FilterConfigConstants.setDocSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getDocType(item
                            .getIndex())));
                }
            }
            // Only the type branch reports; the suggestion branch below sends nothing.
            ReportUtil.reportModifyDocumentType(FilterConfigConstants.getDocSwitchTypes());
            if (FilterConfigConstants.getDocSwitchTypes() != spSwitch) {
                spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getDocSwitchTypes())
                        .commit();
                return true;
            }
        } else {
            int spSwitch = spFilter.getInt(spSwitchSugValue, 0);
            FilterConfigConstants.setDocSwitchSuggestions(spSwitch);
            for (FilterItem item : list) {
                int spSwitchTypes;
                if (item.isSelected()) {
                    spSwitchTypes = FilterConfigConstants.getDocSwitchSuggestions();
                    // Suggestion bits come from getDocSuggestion, a separate table from
                    // getDocType.
                    FilterConfigConstants.setDocSwitchSuggestions(spSwitchTypes | FilterConfigConstants.getDocSuggestion(
                            item.getIndex()));
                } else {
                    spSwitchTypes = FilterConfigConstants.getDocSwitchSuggestions();
                    FilterConfigConstants.setDocSwitchSuggestions(spSwitchTypes & (~FilterConfigConstants.getDocSuggestion(
                            item.getIndex())));
                }
            }
            if (FilterConfigConstants.getDocSwitchSuggestions() != spSwitch) {
                spFilter.edit().putInt(spSwitchSugValue, FilterConfigConstants.getDocSwitchSuggestions())
                        .commit();
                return true;
            }
        }
        return false;
    }

    /**
     * fileType uses the same numbering as the panels: 1 audio, 2 video, 3 document. A null list or
     * any other value returns false.
     */
    public static boolean commitNoteSwitchTypeSelections(List<FilterItem> selections,
                                                         int fileType) {
        if (selections == null) {
            return false;
        }
        switch (fileType) {
            case 1:
                return commitNoteAudioSwitchTypeSelections(selections);
            case 2:
                return commitNoteVideoSwitchTypeSelections(selections);
            case 3:
                return commitNoteDocSwitchTypeSelections(selections);
            default:
                break;
        }
        return false;
    }

    public static boolean commitNoteDocSwitchTypeSelections(List<FilterItem> list) {
        FilesLogger.i(TAG, "commitNoteDocSwitchTypeSelections()");
        // The starting point is the in-memory note mask, not preferences, and nothing is
        // persisted.
        int spSwitch = FilterConfigConstants.noteDocSwitchTypes;
        // The preference-backed doc mirror is used as scratch, so after this call
        // getDocSwitchTypes returns the note mask, not the value stored in "documentFilter".
        FilterConfigConstants.setDocSwitchTypes(spSwitch);
        for (FilterItem item : list) {
            int spSwitchTypes;
            if (item.isSelected()) {
                spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                FilterConfigConstants.setDocSwitchTypes(spSwitchTypes | FilterConfigConstants.getDocType(item
                        .getIndex()));
            } else {
                spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                FilterConfigConstants.setDocSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getDocType(item
                        .getIndex())));
            }
        }
        if (FilterConfigConstants.getDocSwitchTypes() != spSwitch) {
            // The note mask is updated only when the rows changed it, and the return value reports
            // that change.
            FilterConfigConstants.noteDocSwitchTypes = FilterConfigConstants
                    .getDocSwitchTypes();
            return true;
        }
        return false;
    }

    public static boolean commitNoteAudioSwitchTypeSelections(List<FilterItem> list) {
        FilesLogger.i(TAG, "commitNoteDocSwitchTypeSelections()");
        // Same scheme for audio: starts from noteAudioSwitchTypes and overwrites the audio type
        // mirror along the way.
        int audioSwitch = FilterConfigConstants.noteAudioSwitchTypes;
        FilterConfigConstants.setAudioSwitchTypes(audioSwitch);
        for (FilterItem item : list) {
            int spSwitchTypes;
            if (item.isSelected()) {
                spSwitchTypes = FilterConfigConstants.getAudioSwitchTypes();
                FilterConfigConstants.setAudioSwitchTypes(spSwitchTypes | FilterConfigConstants.getAudioType(item
                        .getIndex()));
            } else {
                spSwitchTypes = FilterConfigConstants.getAudioSwitchTypes();
                FilterConfigConstants.setAudioSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getAudioType(item
                        .getIndex())));
            }
        }
        if (FilterConfigConstants.getAudioSwitchTypes() != audioSwitch) {
            FilterConfigConstants.noteAudioSwitchTypes = FilterConfigConstants
                    .getAudioSwitchTypes();
            return true;
        }
        return false;
    }

    public static boolean commitNoteVideoSwitchTypeSelections(List<FilterItem> list) {
        FilesLogger.i(TAG, "commitNoteDocSwitchTypeSelections()");
        // Same scheme for video: starts from noteVideoSwitchTypes and overwrites the video type
        // mirror along the way.
        int videoSwitch = FilterConfigConstants.noteVideoSwitchTypes;
        FilterConfigConstants.setVideoSwitchTypes(videoSwitch);
        for (FilterItem item : list) {
            int spSwitchTypes;
            if (item.isSelected()) {
                spSwitchTypes = FilterConfigConstants.getVideoSwitchTypes();
                FilterConfigConstants.setVideoSwitchTypes(spSwitchTypes | FilterConfigConstants.getVideoType(item
                        .getIndex()));
            } else {
                spSwitchTypes = FilterConfigConstants.getVideoSwitchTypes();
                FilterConfigConstants.setVideoSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getVideoType(item
                        .getIndex())));
            }
        }
        if (FilterConfigConstants.getVideoSwitchTypes() != videoSwitch) {
            FilterConfigConstants.noteVideoSwitchTypes = FilterConfigConstants
                    .getVideoSwitchTypes();
            return true;
        }
        return false;
    }

    /**
     * Expands a type key into the extension names it covers. Only "RAW" is mapped, giving RAW, ARW
     * and DNG; any other key returns null.
     */
    public static String[] getFilterTypes(String type) {
        String[] result;
        if (typeMaps == null) {
            initTypeMaps();
        }
        result = typeMaps.get(type);
        return result;
    }

    private static void initTypeMaps() {
        typeMaps = new HashMap<String, String[]>();
        // Group members are upper-case, matching the keys in FILTER_IMAGE_TYPES.
        String[] rawTypes = new String[]{"RAW", "ARW", "DNG"};
        typeMaps.put("RAW", rawTypes);
    }

    /**
     * Moves a document mask kept in the "documentType" file, whose bits come from
     * FilterConfigConstants.getType, into the "documentFilter" type mask that uses getDocType
     * bits. The old key is then zeroed, so the move runs at most once.
     */
    public static void refreshDocSwitchType() {
        Context context = ContextHolder.getContext();
        // Starts with one unselected row for every FILTER_DOC_TYPES entry, so each doc bit is set
        // or cleared in the loop below.
        List<FilterItem> list = new ArrayList<FilterItem>();
        for (int i = 0; i < FILTER_DOC_TYPES.length; i++) {
            FilterItem filter = new FilterItem();
            filter.setFilterItem(FILTER_DOC_TYPES[i]);
            filter.setSelected(false);
            filter.setIndex(i);
            filter.setBelongToTypes(true);
            list.add(filter);
        }

        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "documentType");
        if (sp == null) {
            return;
        }
        String spSwitchTypeValue = "switchType";
        int getSwitch = sp.getInt(spSwitchTypeValue, 0);
        // A zero mask means there is nothing to move, which is also the state after a previous
        // run; in that case neither preference file is touched.
        if (getSwitch == 0) {
            return;
        }
        ArrayList<Integer> selections = new ArrayList<Integer>();
        // Collects each TYPE_ARRAY value fully contained in the old mask. For example, if the
        // array holds 1 and 4 and the old mask is 5, the selections are [1, 4].
        for (int i = 0; i < FilterConfigConstants.TYPE_ARRAY.length; i++) {
            boolean selected = (FilterConfigConstants.getType(i) & getSwitch) ==
                    FilterConfigConstants.getType(i);
            if (selected) {
                selections.add(FilterConfigConstants.getType(i));
            }
        }
        // Turns those values into ticked rows; the values 1 and 4 mark list entries 1 (DOC) and 3
        // (XLS).
        setSelectedType(list, selections);
        FilesLogger.i(TAG, "refreshDocSwitchType() getSwitchType:" + FilterConfigConstants
                .getDocSwitchTypes());
        // Rows 0 ("all") and 8 ("others") are never ticked by setSelectedType, so they always take
        // the clearing branch. Since every index is present, the earlier value of the doc mirror
        // matters only for bits outside the getDocType values.
        for (FilterItem item : list) {
            int spSwitchTypes;
            if (item.isSelected()) {
                spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                FilterConfigConstants.setDocSwitchTypes(spSwitchTypes | FilterConfigConstants.getDocType(item
                        .getIndex()));
            } else {
                spSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
                FilterConfigConstants.setDocSwitchTypes(spSwitchTypes & (~FilterConfigConstants.getDocType(item
                        .getIndex())));
            }
        }
        FilesLogger.i(TAG, "refreshDocSwitchType() docSwitchType:" + FilterConfigConstants
                .getDocSwitchTypes());
        SharedPreferences spFilter = SharedPreferenceUtil.getSharedPreferences(context,
                "documentFilter");
        // If "documentFilter" cannot be opened, the moved mask stays only in the static mirror,
        // yet the old key is still cleared below.
        if (spFilter != null) {
            spFilter.edit().putInt(spSwitchTypeValue, FilterConfigConstants.getDocSwitchTypes())
                    .commit();
        }
        // Zeroing the old key makes the next call stop at the zero check.
        sp.edit().putInt(spSwitchTypeValue, 0).commit();
    }

    // maps each stored type bit to its position in the document filter list
    private static void setSelectedType(List<FilterItem> list, ArrayList<Integer> selectedList) {
        // Nothing is marked when either list is null or empty.
        if (list == null || list.isEmpty() || selectedList == null || selectedList.isEmpty()) {
            return;
        }
        for (int i = 0; i < selectedList.size(); i++) {
            int value = selectedList.get(i);
            // Single-bit values 1 to 64 map to list entries 1 to 7 (DOC, PPT, XLS, PDF, TXT, EPUB,
            // HTML). Other values are ignored, and the list must have at least eight rows when 64
            // is present.
            switch (value) {
                case 1:
                    list.get(1).setSelected(true);
                    break;
                case 2:
                    list.get(2).setSelected(true);
                    break;
                case 4:
                    list.get(3).setSelected(true);
                    break;
                case 8:
                    list.get(4).setSelected(true);
                    break;
                case 16:
                    list.get(5).setSelected(true);
                    break;
                case 32:
                    list.get(6).setSelected(true);
                    break;
                case 64:
                    list.get(7).setSelected(true);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Adds getDocType(i) for every FILTER_DOC_TYPES name found in the list; distinct single-bit
     * values make the sum equal to their OR. For ["DOC", "PDF"] the result is getDocType(1) +
     * getDocType(4). Duplicate names count once, since the loop runs over the array, and a null
     * list throws.
     */
    public static int getDocSwitchTypeByFileList(ArrayList<String> list) {
        int switchType = 0;
        for (int i = 0; i < FILTER_DOC_TYPES.length; i++) {
            // The match is exact and case-sensitive, so "pdf" adds nothing.
            if (list.contains(FILTER_DOC_TYPES[i])) {
                switchType += FilterConfigConstants.getDocType(i);
            }
        }
        return switchType;

    }

    /**
     * Unlike getFilterTitleByPosition, an unmatched position such as 32 or 15 returns null; only a
     * null context yields an empty string.
     */
    public static String getTypeTitle(Context context, int position) {
        if (context == null) {
            return "";
        }
        String title = null;
        if (position == 0) {
            title = context.getResources().getString(R.string.filter_image_types_title);
        } else if (position == 2) {
            title = context.getResources().getString(R.string.filter_video_types_title);
        } else if (position == 1) {
            title = context.getResources().getString(R.string.filter_audio_type_title);
        } else if (position == 3) {
            title = context.getResources().getString(R.string.filter_document_type_title);
        } else if (position == 4) {
            title = context.getResources().getString(R.string.filter_compress_type_title);
        } else if (position == 30) {
            // Positions 30 and 6 share one title string.
            title = context.getResources().getString(R.string.split_document_filetype);
        } else if (position == 6) {
            title = context.getResources().getString(R.string.split_document_filetype);
        }
        return title;
    }

    /**
     * Returns the localized label for the row's key, or the key itself when the label map has no
     * entry, as with "JPG" or the already-localized multi-type labels. index must be valid for the
     * list.
     */
    public static String getFilterTypeItem(Context context, int index, List<FilterItem> list) {
        String originStr = list.get(index).getFilterItem();
        String id = getResIdForFilter(context, originStr);
        if (id == null) {
            return originStr;
        }
        return id;
    }

    /**
     * Rebuilds the whole map from the given context's resources, so calling it again picks up
     * changed strings. The lint suppression covers the format arguments passed to these getString
     * calls.
     */
    @SuppressLint("StringFormatInvalid")
    public static void initShowMap(Context context) {
        mFilterShowMap = new HashMap<String, String>();
        mFilterShowMap.put("all", context.getResources().getString(R.string.all));
        mFilterShowMap.put("others", context.getResources().getString(R.string.menu_other));
        // This duration label receives the literal "1", while the others format their numbers
        // through NumberUtil.getNumberFormat.
        mFilterShowMap.put("inOneMinute", context.getResources().getString
                (R.string.filter_video_suggestion1, "1"));
        mFilterShowMap.put("oneToTen", context.getResources().getString(
                R.string.filter_video_suggestion2,
                NumberUtil.getNumberFormat(1), NumberUtil.getNumberFormat(10)));
        mFilterShowMap.put("tenToSixty", context.getResources().getString(
                R.string.filter_video_suggestion3,
                NumberUtil.getNumberFormat(10), NumberUtil.getNumberFormat(60)));
        mFilterShowMap.put("moreThanSixty", context.getResources().getString(
                R.string.filter_video_suggestion4, NumberUtil.getNumberFormat(60)));

        // These three keys cover document suggestion rows; the audio keys below match
        // FILTER_AUDIO_SUGGESTIONS.
        mFilterShowMap.put("officeDocument", context.getResources().getString
                (R.string.filter_document_suggestion1));
        mFilterShowMap.put("eBook", context.getResources().getString(
                R.string.filter_document_suggestion2));
        mFilterShowMap.put("log", context.getResources().getString
                (R.string.filter_document_suggestion3));

        mFilterShowMap.put("music", context.getResources().getString(R.string.backup_music));
        mFilterShowMap.put("normalRecording", context.getResources().getString(R.string
                .filter_audio_suggestion2));
        mFilterShowMap.put("phoneRecorder", context.getResources().getString(R.string
                .filter_audio_suggestion1));
    }

    /**
     * Returns a display string or null, not a resource id. The map is built from the first context
     * passed in, and later contexts are ignored until initShowMap is called again.
     */
    public static String getResIdForFilter(Context context, String type) {
        if (mFilterShowMap == null) {
            initShowMap(context);
        }
        return mFilterShowMap.get(type);
    }
}
