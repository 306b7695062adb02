/*
 * Turns file-category filter settings into selectable list rows, stores the user's picks as
 * integer bitmasks in per-category SharedPreferences files, and builds LIKE conditions on the
 * `_data` column for Sounds folders. A screen gets its rows from buildFilterItems or
 * buildSuggestionItems, which read each row's state through isFilterChecked. It then passes the
 * edited rows to commitFilter or commitSuggestion, which pick a commitXxxFilter method by category
 * code. Each of those reloads the stored mask into the matching FilterConfigConstants field, sets
 * or clears one bit per row position, and writes back only when the mask changed. Note-pad
 * variants keep their masks only in FilterConfigConstants fields. The same category code must be
 * used when building and when committing.
 */
package app.file4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cloudfile.ListItemState;
import app.common3.AppContextHolder;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.resources.StringIds2;
import app.util3.IWorkManager;
import app.util3.ReportUtil;
import format.NumberFormatUtil;

/**
 * Filter function related tool class
 *
 */
public class FilterUtil {
    /**
     * All kinds of images.
     */
    public static final String[] imageTypes =
        new String[] {"all", "JPG", "PNG", "BMP", "GIF", "RAW", "others"};

    /**
     * Various lengths of video.
     */
    public static final String[] videoDurations =
        new String[] {"all", "inOneMinute", "oneToTen", "tenToSixty", "moreThanSixty"};

    /**
     * Duration corresponding to the video time.
     */
    public static final long[] durationMillis = new long[] {0, 60000L, 600000L, 3600000L};

    /**
     * A variety of video.
     */
    public static final String[] videoTypes = new String[] {"all", "MP4", "AVI", "MOV", "RMVB", "MKV", "others"};

    /**
     * Various types of audio.
     */
    public static final String[] audioCategories = new String[] {"all", "music", "normalRecording", "phoneRecorder"};

    /**
     * Audio format description
     */
    public static final String[] audioTypes = new String[] {"all", "MP3", "WAV", "M4A", "FLAC", "AAC", "others"};

    /**
     * Various types of documents.
     */
    public static final String[] documentTypes =
        new String[] {"all", "DOC", "PPT", "XLS", "PDF", "TXT", "EPUB", "HTML", "CAD", "XMind", "CAJ", "others"};

    /**
     * Document types including iWork
     */
    public static final String[] documentTypesWithIWork = new String[] {"all", "DOC", "PPT", "XLS", "PDF", "TXT",
        "EPUB", "HTML", "CAD", "XMind", "CAJ", "iWork", "others"};

    /**
     * Compression formats
     */
    public static final String[] compressTypes = new String[] {"all", "ZIP", "RAR", "7Z", "others"};

    /**
     * Application context obtained through AppManager
     */
    public static Context appContext = AppManager.getInstance().getContext();

    /**
     * An array of file categories.
     */
    public static String[] categoryNames = {"all",
        appContext.getString(StringIds2.folders), appContext.getString(StringIds2.image_category),
        appContext.getString(StringIds2.video_category), appContext.getString(StringIds2.audio_category),
        appContext.getString(StringIds2.document_category), appContext.getString(StringIds2.compress_category),
        appContext.getString(StringIds2.app_package_category), "others"};

    /**
     * Maps English row titles such as "inOneMinute" or "others" to display text. It stays null
     * until getSuggestionText first needs it, and initSuggestionMap replaces it as a whole on each
     * call.
     */
    public static HashMap<String, String> suggestionMap;

    /**
     * Maps a type title to the file extensions grouped under it. It is null until getExtensions
     * first runs, and its only entry is "RAW".
     */
    public static HashMap<String, String[]> extensionMap;

    /**
     * Get the extensions grouped under a type
     *
     * @param key : key
     * @return Returns the array.
     */
    public static String[] getExtensions(String key) {
        // The map is built on the first lookup, and later calls reuse it.
        if (extensionMap == null) {
            initExtensionMap();
        }
        // Yields null for any key without an entry. For example, "JPG" returns null and "RAW"
        // returns three extensions.
        return extensionMap.get(key);
    }

    /**
     * Build filter items
     *
     * @param category    category
     * @param clsFragment clsFragment
     * @param args        args
     * @return List<ListItemState> List<ListItemState>
     */
    public static List<ListItemState> buildFilterItems(int category, String clsFragment, ArrayList<String> args) {
        // Category codes are 0 image, 1 audio, 2 video, 3 document, 4 compress, 6 bookmark, 30
        // label, 15 storage and 32 my-file; any other code returns an empty list. Each row's
        // position equals its array index, and the commit methods use that position to look up the
        // row's bit, so the array order and the bit order must stay aligned.
        List<ListItemState> datas = new ArrayList<>();
        if (category == 0) {
            for (int i = 0; i < imageTypes.length; i++) {
                ListItemState item = new ListItemState();
                item.setTitle(imageTypes[i]);
                // The row is checked when every bit of getImageType(i) is set in the "imageFilter"
                // switchType. For example, index 1 ("JPG") tests whatever bit getImageType(1)
                // returns.
                item.setSelected(isFilterChecked("imageFilter", FilterConfigConstants.getImageType(i), true));
                item.setPosition(i);
                item.setEditable(true);
                datas.add(item);
            }
        } else if (category == 1) {
            for (int i = 0; i < audioTypes.length; i++) {
                ListItemState item = new ListItemState();
                item.setTitle(audioTypes[i]);
                // In note-pad mode with more than one argument, the row's check state comes from
                // the in-memory noteAudioSwitchTypes instead of preferences. Rows whose title is
                // not in args are marked visible. The short-circuit means args is only read when
                // clsFragment is "note_pad".
                if ("note_pad".equals(clsFragment) && (args.size() > 1)) {
                    if (!args.contains(audioTypes[i])) {
                        item.setVisible(true);
                    }
                    // The row is checked only when all bits of getAudioType(i) are present in the
                    // note mask.
                    item.setSelected((FilterConfigConstants.noteAudioSwitchTypes & FilterConfigConstants.getAudioType(i)) == FilterConfigConstants
                        .getAudioType(i));
                } else {
                    item.setSelected(isFilterChecked("audioFilter", FilterConfigConstants.getAudioType(i), true));
                }
                item.setPosition(i);
                item.setEditable(true);
                datas.add(item);
            }
        } else if (category == 2) {
            for (int i = 0; i < videoTypes.length; i++) {
                ListItemState item = new ListItemState();
                item.setTitle(videoTypes[i]);
                // The note-pad check mirrors the audio branch but uses the note video mask.
                if ("note_pad".equals(clsFragment) && (args.size() > 1)) {
                    if (!args.contains(videoTypes[i])) {
                        item.setVisible(true);
                    }
                    item.setSelected((FilterConfigConstants.noteVideoSwitchTypes & FilterConfigConstants.getVideoType(i)) == FilterConfigConstants
                        .getVideoType(i));
                } else {
                    item.setSelected(isFilterChecked("videoFilter", FilterConfigConstants.getVideoType(i), true));
                }
                item.setPosition(i);
                item.setEditable(true);
                datas.add(item);
            }
        } else {
            if (category == 3) {
                // getDocumentTypes returns a fresh clone on every call, with 13 titles when iWork
                // is supported and 12 otherwise. The loop bound and the title lookup therefore
                // both follow the current support state.
                for (int i = 0; i < getDocumentTypes().length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(getDocumentTypes()[i]);
                    item.setPosition(i);
                    // Unlike the audio and video branches, equals is called on clsFragment here,
                    // so clsFragment must be non-null for category 3.
                    if (clsFragment.equals("note_pad") && args.size() > 1) {
                        if (!args.contains(getDocumentTypes()[i])) {
                            item.setVisible(true);
                        }
                        // The row is checked when all bits of getDocType(i) are present in the
                        // note document mask.
                        item.setSelected((FilterConfigConstants.noteDocSwitchTypes & FilterConfigConstants.getDocType(i))
                            == FilterConfigConstants.getDocType(i));
                    } else {
                        item.setSelected(isFilterChecked("documentFilter", FilterConfigConstants.getDocType(i), true));
                    }
                    item.setEditable(true);
                    datas.add(item);
                }
            } else if (category == 4) {
                // The compress rows read their bits from the "compressFilter" preference file.
                for (int i = 0; i < compressTypes.length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(compressTypes[i]);
                    item.setSelected(isFilterChecked("compressFilter", FilterConfigConstants.getCompressType(i), true));
                    item.setPosition(i);
                    item.setEditable(true);
                    datas.add(item);
                }
            } else if (category == 6) {
                // The bookmark, label, storage and my-file branches share the nine categoryNames
                // titles. They differ only in the preference file they read and in the bit getter
                // they use for each index.
                for (int i = 0; i < categoryNames.length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(categoryNames[i]);
                    item.setSelected(isFilterChecked("bookmarkFilter", FilterConfigConstants.getBookMarkFileType(i), true));
                    item.setPosition(i);
                    item.setEditable(true);
                    datas.add(item);
                }
            } else if (category == 30) {
                for (int i = 0; i < categoryNames.length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(categoryNames[i]);
                    item.setSelected(isFilterChecked("labelFilter", FilterConfigConstants.getLabelFileType(i), true));
                    item.setPosition(i);
                    item.setEditable(true);
                    datas.add(item);
                }
            } else if (category == 15) {
                for (int i = 0; i < categoryNames.length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(categoryNames[i]);
                    item.setSelected(isFilterChecked("storageFilter", FilterConfigConstants.getStorageFileType(i), true));
                    item.setPosition(i);
                    item.setEditable(true);
                    datas.add(item);
                }
            } else if (category == 32) {
                for (int i = 0; i < categoryNames.length; i++) {
                    ListItemState item = new ListItemState();
                    item.setTitle(categoryNames[i]);
                    item.setSelected(isFilterChecked("myFileFilter", FilterConfigConstants.getMyFileType(i), true));
                    item.setPosition(i);
                    item.setEditable(true);
                    datas.add(item);
                }
            }
        }
        return datas;
    }

    /**
     * Returns a copy so that callers cannot change the shared array.
     */
    public static String[] getVideoTypes() {
        return videoTypes.clone();
    }

    /**
     * BuildExcludeSoundsSelection
     *
     * @param roots roots
     * @return selection
     */
    public static String buildExcludeSoundsSelection(List<String> roots) {
        // Builds a condition that keeps rows whose `_data` path is outside each root's "/Sounds/"
        // folder, joined with "and". With a null or empty list it uses the single root
        // ConfigConstants.STORAGE_ROOT.
        StringBuilder selection = new StringBuilder(512);
        if (roots == null || roots.isEmpty()) {
            selection.append("_data").append(" not like '").append(ConfigConstants.STORAGE_ROOT)
                .append("/Sounds/").append("%'");
        } else {
            for (String root : roots) {
                // Each root adds "(_data not like '<root>/Sounds/%') and ", so the builder always
                // ends with a dangling connector.
                selection.append("(").append("_data").append(" not like '").append(root).append("/Sounds/")
                    .append("%')").append(" and ");
            }
            // Removes text from just after the last ')' up to, but not including, the final
            // character. The trailing " and " therefore becomes a single space. For example, roots
            // ["/a"] give "(_data not like '/a/Sounds/%') ".
            selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        }

        return selection.toString();
    }

    /**
     * BuildSoundsSelection
     *
     * @param roots roots
     * @return selection
     */
    public static String buildSoundsSelection(List<String> roots) {
        // Builds a condition for paths inside "/Sounds/" but not inside "/Sounds/CallRecord/",
        // with one parenthesised pair per root and the pairs joined by "or".
        StringBuilder selection = new StringBuilder(1024);
        if (roots == null || roots.isEmpty()) {
            selection.append("_data").append(" like '").append(ConfigConstants.STORAGE_ROOT).append("/Sounds/")
                .append("%' and ").append("_data").append(" not like '").append(ConfigConstants.STORAGE_ROOT)
                .append("/Sounds/CallRecord/").append("%'");
        } else {
            for (String root : roots) {
                // Each root contributes "(_data like '<r>/Sounds/%' and _data not like
                // '<r>/Sounds/CallRecord/%') or ".
                selection.append("(").append("_data").append(" like '").append(root).append("/Sounds/")
                    .append("%' and ").append("_data").append(" not like '").append(root)
                    .append("/Sounds/CallRecord/").append("%')").append(" or ");
            }
            // Trims the last " or " down to one space. For example, roots ["/a","/b"] leave
            // "(...'/a/...') or (...'/b/...') ".
            selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        }

        return selection.toString();
    }

    /**
     * Returns the display text for a suggestion key.
     *
     * @param context Context.
     * @param key     suggestion key
     * @return suggestion text
     */
    public static String getSuggestionText(Context context, String key) {
        // The map is built with whichever context arrives first, and later calls ignore their
        // context for building. An unknown key returns null, and getItemTitle relies on that null
        // to fall back to the key.
        if (suggestionMap == null) {
            initSuggestionMap(context);
        }

        return suggestionMap.get(key);
    }

    /**
     * Build selections for query media data
     *
     * @param args os
     * @param category category
     * @return Build selection
     */
    public static String buildSelection(List<String> args, int category) {
        // Category 1 excludes Sounds folders, 2 keeps Sounds without call records, and 3 keeps
        // only call records. Any other category returns null, so callers must handle a null
        // selection.
        String result = null;
        if (category == 1) {
            result = buildExcludeSoundsSelection(args);
        } else if (category == 2) {
            result = buildSoundsSelection(args);
        } else if (category == 3) {
            result = buildCallRecordSelection(args);
        }
        return result;
    }

    /**
     * Gets the corresponding filter interface TITLE according to the classification, also used for the title of the
     * split interface
     *
     * @param context  the current context information is used to get resources
     * @param category corresponds to a page classification
     * @return corresponds to the filter interface title
     */
    public static String getFilterTitle(Context context, int category) {
        // A null context yields an empty string. A category with no branch, such as 15 or 32,
        // yields null.
        if (context == null) {
            return "";
        }

        String title = null;
        if (category == 0) {
            title = context.getResources().getString(StringIds2.filter_image_types_title);
        } else if (category == 2) {
            title = context.getResources().getString(StringIds2.filter_video_types_title);
        } else if (category == 1) {
            title = context.getResources().getString(StringIds2.filter_audio_type_title);
        } else if (category == 3) {
            title = context.getResources().getString(StringIds2.filter_document_type_title);
        } else if (category == 4) {
            title = context.getResources().getString(StringIds2.filter_compress_type_title);
        } else if (category == 30) {
            // Categories 30 and 6 share the same title resource.
            title = context.getResources().getString(StringIds2.split_document_filetype);
        } else if (category == 6) {
            title = context.getResources().getString(StringIds2.split_document_filetype);
        }
        return title;
    }

    /**
     * Suggestion item key and TITLE mapping
     *
     * @param context context
     */
    @SuppressLint("StringFormatInvalid")
    public static void initSuggestionMap(Context context) {
        // Replaces the whole map on each call, so a call after a resource change rebuilds every
        // text.
        suggestionMap = new HashMap<>();
        suggestionMap.put("all", context.getResources().getString(StringIds2.all));
        suggestionMap.put("others", context.getResources().getString(StringIds2.menu_other));
        // The four duration texts take formatted range numbers: one minute, 1 to 10, 10 to 60, and
        // over 60. The keys match the videoDurations titles so that getItemTitle can translate
        // those rows.
        suggestionMap.put("inOneMinute",
            context.getResources().getString(StringIds2.filter_video_suggestion1, "1"));
        suggestionMap.put("oneToTen", context.getResources()
            .getString(StringIds2.filter_video_suggestion2, NumberFormatUtil.formatNumber(1),
                NumberFormatUtil.formatNumber(10)));
        suggestionMap.put("tenToSixty", context.getResources()
            .getString(StringIds2.filter_video_suggestion3, NumberFormatUtil.formatNumber(10),
                NumberFormatUtil.formatNumber(60)));
        suggestionMap.put("moreThanSixty", context.getResources()
            .getString(StringIds2.filter_video_suggestion4, NumberFormatUtil.formatNumber(60)));
        suggestionMap.put("officeDocument", context.getResources()
            .getString(StringIds2.filter_document_suggestion1));
        suggestionMap.put("eBook", context.getResources().getString(StringIds2.filter_document_suggestion2));
        suggestionMap.put("log", context.getResources().getString(StringIds2.filter_document_suggestion3));
        // The audio keys match the audioCategories titles used by buildSuggestionItems.
        suggestionMap.put("music", context.getResources().getString(StringIds2.backup_music));
        suggestionMap.put("normalRecording", context.getResources().getString(StringIds2.filter_audio_suggestion2));
        suggestionMap.put("phoneRecorder", context.getResources().getString(StringIds2.filter_audio_suggestion1));
    }

    /**
     * Initialize extenmap
     */
    public static void initExtensionMap() {
        // extend-raw
        extensionMap = new HashMap<>();
        // Puts three extensions under the "RAW" title, so a RAW filter covers RAW, ARW and DNG
        // files.
        String[] raws = new String[] {"RAW", "ARW", "DNG"};
        extensionMap.put("RAW", raws);
    }

    /**
     * Moves the document switch type stored in "documentType" into "documentFilter"
     */
    public static void refreshDocSwitchType2() {
        // Moves a mask stored in the "documentType" preference file into "documentFilter". It
        // decodes the old mask into rows, rebuilds the document mask from those rows, saves it,
        // and then zeroes the old mask so that later calls stop at the zero check.
        Context context = AppContextHolder.getAppContext();

        // Every row starts unselected, so only bits found in the old mask end up checked.
        List<ListItemState> datas = new ArrayList<>();

        for (int i = 0; i < getDocumentTypes().length; i++) {
            ListItemState item = new ListItemState();
            item.setTitle(getDocumentTypes()[i]);
            item.setSelected(false);
            item.setPosition(i);
            item.setEditable(true);
            datas.add(item);
        }

        SharedPreferences filterSp = SharedPreferenceUtil.getSharedPreferences(context, "documentType");
        // Nothing is migrated when the old preference file cannot be opened.
        if (filterSp == null) {
            return;
        }
        int switchType = filterSp.getInt("switchType", 0);
        // A zero mask means nothing to move, or that the data was already moved and cleared by an
        // earlier call.
        if (switchType == 0) {
            return;
        }
        ArrayList<Integer> typeBits = new ArrayList<>();

        // Collects every defined type bit that is fully contained in the old mask. For example, a
        // mask of 5 yields 1 and 4 when both are defined types, and applySwitchTypes then selects
        // rows 1 and 3.
        for (int i = 0; i < FilterConfigConstants.TYPE_ARRAY.length; i++) {
            if ((FilterConfigConstants.getType(i) & switchType) == FilterConfigConstants.getType(i)) {
                typeBits.add(FilterConfigConstants.getType(i));
            }
        }
        applySwitchTypes(datas, typeBits);

        FileLog.info("FilterUtil", "refreshDocSwitchType() getSwitchType:" + FilterConfigConstants.getDocSwitchTypes());
        // Starts from the current in-memory document mask and then sets or clears the bit for each
        // row. Bits that belong to a row end up reflecting the migrated selection, while bits
        // belonging to no row keep their in-memory value.
        for (ListItemState item : datas) {
            if (item.isSelected()) {
                int switchtype = FilterConfigConstants.getDocSwitchTypes();
                switchtype |= FilterConfigConstants.getDocType(item.getPosition());
                FilterConfigConstants.setDocSwitchTypes(switchtype);
            } else {
                int switchtype = FilterConfigConstants.getDocSwitchTypes();
                switchtype &= ~FilterConfigConstants.getDocType(item.getPosition());
                FilterConfigConstants.setDocSwitchTypes(switchtype);
            }
        }

        FileLog.info("FilterUtil", "refreshDocSwitchType() docSwitchType:" + FilterConfigConstants.getDocSwitchTypes());
        // Save switchtype to documentfilter
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "documentFilter");
        if (sp != null) {
            // The rebuilt mask is written only when the "documentFilter" file can be opened.
            sp.edit().putInt("switchType", FilterConfigConstants.getDocSwitchTypes()).commit();
        }
        // This clear runs once the method gets past the zero check, even if the write to
        // "documentFilter" was skipped.
        filterSp.edit().putInt("switchType", 0).commit(); // clear sp
    }

    /**
     * Rewrites the localized titles in place in the same array, so code holding categoryNames sees
     * the new strings. The index order must match the field initializer and the nine positions
     * used by the category-based bit getters.
     */
    public static void refreshCategoryNames() {
        categoryNames[0] = "all";
        categoryNames[1] = appContext.getString(StringIds2.folders);
        categoryNames[2] = appContext.getString(StringIds2.image_category);
        categoryNames[3] = appContext.getString(StringIds2.video_category);
        categoryNames[4] = appContext.getString(StringIds2.audio_category);
        categoryNames[5] = appContext.getString(StringIds2.document_category);
        categoryNames[6] = appContext.getString(StringIds2.compress_category);
        categoryNames[7] = appContext.getString(StringIds2.app_package_category);
        categoryNames[8] = "others";
    }

    /**
     * Select document type, check it
     *
     * @param datas data set
     * @param typeBits Selected format filter bits
     */
    public static void applySwitchTypes(List<ListItemState> datas, ArrayList<Integer> typeBits) {
        // Nothing is selected when either list is null or empty.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        if (typeBits == null || typeBits.isEmpty()) {
            return;
        }
        // Maps each document type bit to a fixed row index in the getDocumentTypes order. For
        // example, 1 maps to DOC at 1 and 32 maps to HTML at 7. datas must hold at least 12 rows,
        // or 13 when iWork is supported, or some indexes throw. Unlisted bits are ignored.
        for (int i = 0; i < typeBits.size(); i++) {
            // document type bit -> list position
            switch (typeBits.get(i)) {
                case 1:
                    datas.get(1).setSelected(true);
                    break;
                case 2:
                    datas.get(2).setSelected(true);
                    break;
                case 4:
                    datas.get(3).setSelected(true);
                    break;
                case 8:
                    datas.get(4).setSelected(true);
                    break;
                case 16:
                    datas.get(5).setSelected(true);
                    break;
                case 32:
                    datas.get(7).setSelected(true);
                    break;
                case 64:
                    // When iWork is supported the list has 13 rows with "others" last at 12.
                    // Otherwise "others" sits at 11, so bit 64 selects the final row either way.
                    if (IWorkManager.getInstance().isSupported()) {
                        datas.get(12).setSelected(true);
                    } else {
                        datas.get(11).setSelected(true);
                    }
                    break;
                case 256:
                    datas.get(8).setSelected(true);
                    break;
                case 512:
                    datas.get(9).setSelected(true);
                    break;
                case 1024:
                    datas.get(10).setSelected(true);
                    break;
                // Index 11 is "iWork" when supported and "others" otherwise.
                case 2048:
                    datas.get(11).setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Save Audiofilter
     * Update the resource switch file
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitAudioFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Returns false when the "audioFilter" file cannot be opened. Otherwise it returns true
        // only when the stored mask changed and was written.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "audioFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            // Loads the stored mask into the shared in-memory value first. Bits for positions
            // absent from datas then keep their stored state instead of being lost.
            int oldSwitchType = sp.getInt("switchType", 0);
            FilterConfigConstants.setAudioSwitchTypes(oldSwitchType);
            // Each row sets or clears exactly the bit for its position. For example, if the old
            // mask is 6 and a newly checked row's bit is 8, the result is 14, which differs from 6
            // and is written.
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getAudioSwitchTypes();
                    switchType |= FilterConfigConstants.getAudioType(item.getPosition());
                    FilterConfigConstants.setAudioSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getAudioSwitchTypes();
                    switchType &= ~FilterConfigConstants.getAudioType(item.getPosition());
                    FilterConfigConstants.setAudioSwitchTypes(switchType);
                }
            }
            // The report parameter is updated on every call, before the change check.
            ReportParamCache.getInstance().getParam(990360048).putParam("format", FilterConfigConstants.getAudioSwitchTypes());
            // An unchanged mask skips the write and returns false, although the in-memory value
            // was still refreshed from storage.
            if (FilterConfigConstants.getAudioSwitchTypes() != oldSwitchType) {
                sp.edit().putInt("switchType", FilterConfigConstants.getAudioSwitchTypes()).commit();
                return true;
            }
        } else {
            // Suggestions use a separate "switchSuggestion" key in the same file, so the type and
            // suggestion masks are independent.
            int oldSuggestion = sp.getInt("switchSuggestion", 0);
            FilterConfigConstants.setAudioSwitchSuggestions(oldSuggestion);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchSuggestion = FilterConfigConstants.getAudioSwitchSuggestions();
                    switchSuggestion |= FilterConfigConstants.getAudioSuggestion(item.getPosition());
                    FilterConfigConstants.setAudioSwitchSuggestions(switchSuggestion);
                } else {
                    int switchSuggestion = FilterConfigConstants.getAudioSwitchSuggestions();
                    switchSuggestion &= ~FilterConfigConstants.getAudioSuggestion(item.getPosition());
                    FilterConfigConstants.setAudioSwitchSuggestions(switchSuggestion);
                }
            }
            // Records the suggestion mask and reports it on every call, whether or not it changed.
            ReportUtil.reportSuggestion(ReportParamCache.getInstance().getParam(990360048).putParam("suggestion",
                FilterConfigConstants.getAudioSwitchSuggestions()));
            if (FilterConfigConstants.getAudioSwitchSuggestions() != oldSuggestion) {
                sp.edit().putInt("switchSuggestion", FilterConfigConstants.getAudioSwitchSuggestions()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Save bookmark filter
     * Update bookmark switch file
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitBookmarkFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Only the format branch exists, so a call with isFormatFilter false returns false without
        // reading the stored mask.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "bookmarkFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            // Reloading the stored mask before applying rows preserves bits of positions not
            // present in datas.
            FilterConfigConstants.setBookMarkFileSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getBookMarkFileSwitchTypes();
                    switchType |= FilterConfigConstants.getBookMarkFileType(item.getPosition());
                    FilterConfigConstants.setBookMarkFileSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getBookMarkFileSwitchTypes();
                    switchType &= ~FilterConfigConstants.getBookMarkFileType(item.getPosition());
                    FilterConfigConstants.setBookMarkFileSwitchTypes(switchType);
                }
            }
            ReportUtil.reportFormat(FilterConfigConstants.getBookMarkFileSwitchTypes());
            // The stored mask is written only when the rebuilt mask differs from the stored one.
            if (FilterConfigConstants.getBookMarkFileSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getBookMarkFileSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * SaveCompressfilter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitCompressFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Follows the same read, apply and compare steps as commitBookmarkFilter, using the
        // "compressFilter" file and compress bits.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "compressFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            FilterConfigConstants.setCompressSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getCompressSwitchTypes();
                    switchType |= FilterConfigConstants.getCompressType(item.getPosition());
                    FilterConfigConstants.setCompressSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getCompressSwitchTypes();
                    switchType &= ~FilterConfigConstants.getCompressType(item.getPosition());
                    FilterConfigConstants.setCompressSwitchTypes(switchType);
                }
            }
            // The format report runs before the change check, so it fires even when nothing is
            // written.
            ReportUtil.reportFormatSelect(FilterConfigConstants.getCompressSwitchTypes());
            if (FilterConfigConstants.getCompressSwitchTypes() != oldSwitchType) {
                sp.edit().putInt("switchType", FilterConfigConstants.getCompressSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Save document filter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitDocumentFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        FileLog.info("FilterUtil", "commitDocSp()");
        // This method backs both commitFilter (type mask) and commitSuggestion (suggestion mask)
        // for category 3.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "documentFilter");

        if (sp == null) {
            return false;
        }

        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            // Sets the shared document mask to the stored value so that the per-row edits start
            // from the persisted state.
            FilterConfigConstants.setDocSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getDocSwitchTypes();
                    switchType |= FilterConfigConstants.getDocType(item.getPosition());
                    FilterConfigConstants.setDocSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getDocSwitchTypes();
                    switchType &= ~FilterConfigConstants.getDocType(item.getPosition());
                    FilterConfigConstants.setDocSwitchTypes(switchType);
                }
            }
            ReportUtil.reportFormatMove(FilterConfigConstants.getDocSwitchTypes());
            if (FilterConfigConstants.getDocSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getDocSwitchTypes()).commit();
                return true;
            }
        } else {
            // The suggestion branch sends no report, unlike the audio and video suggestion
            // branches.
            int oldSuggestion = sp.getInt("switchSuggestion", 0);
            FilterConfigConstants.setDocSwitchSuggestions(oldSuggestion);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchSuggestion = FilterConfigConstants.getDocSwitchSuggestions();
                    switchSuggestion |= FilterConfigConstants.getDocSuggestion(item.getPosition());
                    FilterConfigConstants.setDocSwitchSuggestions(switchSuggestion);
                } else {
                    int switchSuggestion = FilterConfigConstants.getDocSwitchSuggestions();
                    switchSuggestion &= ~FilterConfigConstants.getDocSuggestion(item.getPosition());
                    FilterConfigConstants.setDocSwitchSuggestions(switchSuggestion);
                }
            }
            if (FilterConfigConstants.getDocSwitchSuggestions() != oldSuggestion) { // check switchType
                sp.edit().putInt("switchSuggestion", FilterConfigConstants.getDocSwitchSuggestions()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * SaveImageFilter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     */
    public static boolean commitImageFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Uses the "imageFilter" file. Only the format branch writes anything.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "imageFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            // Reloads the stored image mask before applying rows, which preserves bits for
            // positions missing from datas.
            FilterConfigConstants.setImageSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getImageSwitchTypes();
                    switchType |= FilterConfigConstants.getImageType(item.getPosition());
                    FilterConfigConstants.setImageSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getImageSwitchTypes();
                    switchType &= ~FilterConfigConstants.getImageType(item.getPosition());
                    FilterConfigConstants.setImageSwitchTypes(switchType);
                }
            }
            ReportUtil.reportFormatRename(FilterConfigConstants.getImageSwitchTypes());
            if (FilterConfigConstants.getImageSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getImageSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Save Labelfilter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitLabelFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Uses the "labelFilter" file with the nine categoryNames positions.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "labelFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            FilterConfigConstants.setLabelFileSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getLabelFileSwitchTypes();
                    switchType |= FilterConfigConstants.getLabelFileType(item.getPosition());
                    FilterConfigConstants.setLabelFileSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getLabelFileSwitchTypes();
                    switchType &= ~FilterConfigConstants.getLabelFileType(item.getPosition());
                    FilterConfigConstants.setLabelFileSwitchTypes(switchType);
                }
            }
            // The report fires with the rebuilt mask on every format call.
            ReportUtil.reportFormatDelete(FilterConfigConstants.getLabelFileSwitchTypes());
            if (FilterConfigConstants.getLabelFileSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getLabelFileSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Save myFilefilter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitMyFileFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Uses the "myFileFilter" file. This commit sends no report.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "myFileFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            // Reloads the stored mask so that unlisted positions keep their stored bits.
            FilterConfigConstants.setMyFileSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getMyFileSwitchTypes();
                    switchType |= FilterConfigConstants.getMyFileType(item.getPosition());
                    FilterConfigConstants.setMyFileSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getMyFileSwitchTypes();
                    switchType &= ~FilterConfigConstants.getMyFileType(item.getPosition());
                    FilterConfigConstants.setMyFileSwitchTypes(switchType);
                }
            }
            if (FilterConfigConstants.getMyFileSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getMyFileSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Save note switch type for audio
     *
     * @param datas The data to be written to the file
     * @return True write success False write fail
     */
    public static boolean commitNoteAudioFilter(List<ListItemState> datas) {
        FileLog.info("FilterUtil", "commitNoteDocSwitchTypeSelections()");
        boolean hasChange = false;
        // The baseline is the in-memory note mask, not a preference file, so nothing is persisted.
        // setAudioSwitchTypes serves as scratch space here and leaves the shared audio mask equal
        // to the rebuilt note mask.
        int oldFormatType = FilterConfigConstants.noteAudioSwitchTypes;
        FilterConfigConstants.setAudioSwitchTypes(oldFormatType);

        for (ListItemState item : datas) {
            if (item.isSelected()) {
                int switchType = FilterConfigConstants.getAudioSwitchTypes();
                switchType |= FilterConfigConstants.getAudioType(item.getPosition());
                FilterConfigConstants.setAudioSwitchTypes(switchType);
            } else {
                int switchType = FilterConfigConstants.getAudioSwitchTypes();
                switchType &= ~FilterConfigConstants.getAudioType(item.getPosition());
                FilterConfigConstants.setAudioSwitchTypes(switchType);
            }
        }
        // The result is copied back into the note mask only when it changed, and true is returned
        // only then.
        if (FilterConfigConstants.getAudioSwitchTypes() != oldFormatType) { // check switchType
            FilterConfigConstants.noteAudioSwitchTypes = FilterConfigConstants.getAudioSwitchTypes();
            hasChange = true;
        }
        return hasChange;
    }

    /**
     * Saves the note type filter
     *
     * @param datas The data to be written to the file
     * @return True write success False write fail
     */
    public static boolean commitNoteDocumentFilter(List<ListItemState> datas) {
        FileLog.info("FilterUtil", "commitNoteDocSwitchTypeSelections()");
        boolean hasChange = false;
        // The in-memory note document mask is the baseline. The shared document mask is
        // overwritten as a working value and keeps the rebuilt result afterwards.
        int oldFormatType = FilterConfigConstants.noteDocSwitchTypes;
        FilterConfigConstants.setDocSwitchTypes(oldFormatType);

        for (ListItemState item : datas) {
            if (item.isSelected()) {
                int switchType = FilterConfigConstants.getDocSwitchTypes();
                switchType |= FilterConfigConstants.getDocType(item.getPosition());
                FilterConfigConstants.setDocSwitchTypes(switchType);
            } else {
                int switchType = FilterConfigConstants.getDocSwitchTypes();
                switchType &= ~FilterConfigConstants.getDocType(item.getPosition());
                FilterConfigConstants.setDocSwitchTypes(switchType);
            }
        }
        if (FilterConfigConstants.getDocSwitchTypes() != oldFormatType) { // check switchType
            FilterConfigConstants.noteDocSwitchTypes = FilterConfigConstants.getDocSwitchTypes();
            hasChange = true;
        }
        return hasChange;
    }

    /**
     * Save the note type filter
     *
     * @param datas The data to be written to the file
     * @param category category
     * @return True write succeeded False write failed
     */
    public static boolean commitNoteFilter(List<ListItemState> datas, int category) {
        // A null list returns false before any mask is touched.
        if (datas == null) {
            return false;
        }

        // Only video (2), audio (1) and document (3) have note-pad masks. Any other category
        // returns false.
        switch (category) {
            case 2:
                return commitNoteVideoFilter(datas);
            case 1:
                return commitNoteAudioFilter(datas);
            case 3:
                return commitNoteDocumentFilter(datas);
            default:
        }

        return false;
    }

    /**
     * Save note switch type for video
     *
     * @param datas The data to be written to the file
     * @return True write success False write fail
     */
    public static boolean commitNoteVideoFilter(List<ListItemState> datas) {
        FileLog.info("FilterUtil", "commitNoteDocSwitchTypeSelections()");
        boolean hasChange = false;
        // Uses the note video mask as the baseline and the shared video mask as the working value,
        // which keeps the result after the call.
        int oldFormatType = FilterConfigConstants.noteVideoSwitchTypes;
        FilterConfigConstants.setVideoSwitchTypes(oldFormatType);

        for (ListItemState item : datas) {
            if (item.isSelected()) {
                int switchType = FilterConfigConstants.getVideoSwitchTypes();
                switchType |= FilterConfigConstants.getVideoType(item.getPosition());
                FilterConfigConstants.setVideoSwitchTypes(switchType);
            } else {
                int switchType = FilterConfigConstants.getVideoSwitchTypes();
                switchType &= ~FilterConfigConstants.getVideoType(item.getPosition());
                FilterConfigConstants.setVideoSwitchTypes(switchType);
            }
        }
        if (FilterConfigConstants.getVideoSwitchTypes() != oldFormatType) { // check switchType
            FilterConfigConstants.noteVideoSwitchTypes = FilterConfigConstants.getVideoSwitchTypes();
            hasChange = true;
        }
        return hasChange;
    }

    /**
     * Save Storagefilter
     * Update storage switch file
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitStorageFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Uses the "storageFilter" file. A call with isFormatFilter false returns false.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "storageFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) { // only save storageFilter
            int oldSwitchType = sp.getInt("switchType", 0);
            // Reloads the stored mask before applying rows.
            FilterConfigConstants.setStorageFileSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getStorageFileSwitchTypes();
                    switchType |= FilterConfigConstants.getStorageFileType(item.getPosition());
                    FilterConfigConstants.setStorageFileSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getStorageFileSwitchTypes();
                    switchType &= ~FilterConfigConstants.getStorageFileType(item.getPosition());
                    FilterConfigConstants.setStorageFileSwitchTypes(switchType);
                }
            }
            // No report is sent here. The method only writes the mask and reports whether it
            // changed.
            if (FilterConfigConstants.getStorageFileSwitchTypes() != oldSwitchType) { // check switchType
                sp.edit().putInt("switchType", FilterConfigConstants.getStorageFileSwitchTypes()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Recommendation modification
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param category Collection page category
     * @return True if the stored suggestion changed
     */
    public static boolean commitSuggestion(Context context, List<ListItemState> datas, int category) {
        // A null context is replaced by the application context. The method returns false only if
        // that is also null or if datas is null.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        if (context == null || datas == null) {
            return false;
        }
        // Only documents (3), video (2) and audio (1) have suggestion masks. Any other category
        // returns false.
        if (category == 3) {
            return commitDocumentFilter(context, datas, false);
        } else if (category == 2) {
            return commitVideoFilter(context, datas, false);
        } else if (category == 1) {
            return commitAudioFilter(context, datas, false);
        }
        return false;
    }

    /**
     * CommitFilter
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param category Collection page category
     * @return True if the stored switch type changed
     */
    public static boolean commitFilter(Context context, List<ListItemState> datas, int category) {
        // Falls back to the application context when none is given.
        if (context == null) {
            context = AppManager.getInstance().getContext();
        }
        if (context == null || datas == null) {
            return false;
        }

        // These codes must match the ones buildFilterItems used to build datas, because each
        // commit method turns row positions into bits for its own category.
        switch (category) {
            case 0:
                return commitImageFilter(context, datas, true);
            case 1:
                return commitAudioFilter(context, datas, true);
            case 2:
                return commitVideoFilter(context, datas, true);
            case 3:
                return commitDocumentFilter(context, datas, true);
            case 4:
                return commitCompressFilter(context, datas, true);
            case 30:
                return commitLabelFilter(context,datas,true);
            case 6:
                return commitBookmarkFilter(context,datas,true);
            case 15:
                return commitStorageFilter(context,datas,true);
            case 32:
                return commitMyFileFilter(context,datas,true);
            default:

        }
        return false;
    }

    /**
     * SaveVideoFilter
     * Update video switch file
     *
     * @param context Context
     * @param datas The data to be written to the file
     * @param isFormatFilter Features of the filter
     * @return True write success False write fail
     */
    public static boolean commitVideoFilter(Context context, List<ListItemState> datas, boolean isFormatFilter) {
        // Backs both the type mask and the suggestion mask for video, both stored in the
        // "videoFilter" file.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(context, "videoFilter");
        if (sp == null) {
            return false;
        }
        if (isFormatFilter) {
            int oldSwitchType = sp.getInt("switchType", 0);
            // Loads the stored mask into the shared video value before the per-row edits.
            FilterConfigConstants.setVideoSwitchTypes(oldSwitchType);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchType = FilterConfigConstants.getVideoSwitchTypes();
                    switchType |= FilterConfigConstants.getVideoType(item.getPosition());
                    FilterConfigConstants.setVideoSwitchTypes(switchType);
                } else {
                    int switchType = FilterConfigConstants.getVideoSwitchTypes();
                    switchType &= ~FilterConfigConstants.getVideoType(item.getPosition());
                    FilterConfigConstants.setVideoSwitchTypes(switchType);
                }
            }
            // Records the format parameter on every call, whether or not a write follows.
            ReportParamCache.getInstance().getParam(990360046).putParam("format", FilterConfigConstants.getVideoSwitchTypes());
            if (FilterConfigConstants.getVideoSwitchTypes() != oldSwitchType) {
                sp.edit().putInt("switchType", FilterConfigConstants.getVideoSwitchTypes()).commit();
                return true; // Is different, the write file
            }
        } else {
            // The suggestion mask is kept under its own key, so duration picks do not disturb
            // format picks.
            int oldSuggestion = sp.getInt("switchSuggestion", 0);
            FilterConfigConstants.setVideoSwitchSuggestions(oldSuggestion);
            for (ListItemState item : datas) {
                if (item.isSelected()) {
                    int switchSuggestion = FilterConfigConstants.getVideoSwitchSuggestions();
                    switchSuggestion |= FilterConfigConstants.getVideoSuggestion(item.getPosition());
                    FilterConfigConstants.setVideoSwitchSuggestions(switchSuggestion);
                } else {
                    int switchSuggestion = FilterConfigConstants.getVideoSwitchSuggestions();
                    switchSuggestion &= ~FilterConfigConstants.getVideoSuggestion(item.getPosition());
                    FilterConfigConstants.setVideoSwitchSuggestions(switchSuggestion);
                }
            }
            // Records the suggestion parameter and reports it before the change check.
            ReportUtil.reportSuggestionFormat(ReportParamCache.getInstance().getParam(990360046).putParam("suggestion",
                FilterConfigConstants.getVideoSwitchSuggestions()));
            if (FilterConfigConstants.getVideoSwitchSuggestions() != oldSuggestion) { // check switchType
                sp.edit().putInt("switchSuggestion", FilterConfigConstants.getVideoSwitchSuggestions()).commit();
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if the subitem of the option is marked and obtained from SharedPreferences
     *
     * @param spName spName
     * @param bit bit
     * @param isFormatFilter by format filter
     * @return True exists False does not exist
     */
    public static boolean isFilterChecked(String spName, int bit, boolean isFormatFilter) {
        // Always reads through the application context from AppManager, never a caller's context.
        // A file that cannot be opened is logged and reads as unchecked.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getContext(), spName);
        if (sp == null) {
            FileLog.error("FilterUtil", "filterSp is null");
            return false;
        }

        if (isFormatFilter) {
            // A missing key reads as 0, so every non-zero bit starts unchecked. The row counts as
            // checked only when all bits of bit are set, which means a bit value of 0 reads as
            // checked for any mask.
            return (sp.getInt("switchType", 0) & bit) == bit;
        } else {
            return (sp.getInt("switchSuggestion", 0) & bit) == bit;
        }
    }

    /**
     * BuildCallRecordSelection
     *
     * @param roots roots
     * @return selection
     */
    public static String buildCallRecordSelection(List<String> roots) {
        // Builds a condition for paths under "/Sounds/CallRecord/", with one clause per root
        // joined by "or", or a single clause on STORAGE_ROOT when roots is null or empty.
        StringBuilder selection = new StringBuilder(512);
        if (roots == null || roots.isEmpty()) {
            selection.append("_data").append(" like '").append(ConfigConstants.STORAGE_ROOT)
                .append("/Sounds/CallRecord/").append("%'");
        } else {
            for (String root : roots) {
                selection.append("(").append("_data").append(" like '").append(root)
                    .append("/Sounds/CallRecord/").append("%')").append(" or ");
            }
            // Trims the final " or " down to one space, as in buildSoundsSelection.
            selection.delete(selection.lastIndexOf(")") + 1, selection.length() - 1);
        }
        return selection.toString();
    }

    /**
     * Sum of the document type bits of the given type names
     *
     * @param args type names
     * @return type bits
     */
    public static int getDocumentBits(ArrayList<String> args) {
        // Adds the document bit of every type title found in args. Because the loop walks the
        // types rather than args, a title repeated in args is still counted once. Indexes follow
        // the current iWork-aware list, so getDocType(i) lines up with buildFilterItems positions.
        int total = 0;
        for (int i = 0; i < getDocumentTypes().length; i++) {
            if (args.contains(getDocumentTypes()[i])) {
                total = total + FilterConfigConstants.getDocType(i);
            }
        }
        return total;
    }

    /**
     * Acquire duration
     *
     * @return video duration
     */
    public static long[] getDurations() {
        // Returns a copy of the four range boundaries in milliseconds: 0, 60000 (one minute),
        // 600000 (ten minutes) and 3600000 (sixty minutes).
        return durationMillis.clone();
    }

    /**
     * Obtain an audio classification mark that permits modification (English format)
     *
     * @return audio types in english
     */
    public static String[] getAudioTypes() {
        return audioTypes.clone();
    }

    public static String[] getCompressTypes() {
        return compressTypes.clone();
    }

    /**
     * Obtain permits modifications for the English description of various format categories.
     *
     * @return document type
     */
    public static String[] getDocumentTypes() {
        // The list is chosen at call time. With iWork support, "iWork" is inserted before
        // "others", which moves "others" from index 11 to 12.
        if (IWorkManager.getInstance().isSupported()) {
            return documentTypesWithIWork.clone();
        } else {
            return documentTypes.clone();
        }
    }

    /**
     * Obtain classification identifiers that allow modification (English format)
     *
     * @return content of image types
     */
    public static String[] getImageTypes() {
        return imageTypes.clone();
    }

    /**
     * Build list datas
     *
     * @param category category
     * @return Suggestion list items
     */
    public static List<ListItemState> buildSuggestionItems(int category) {
        // Category 2 builds duration rows and category 1 builds audio-kind rows. Any other
        // category returns an empty list. These rows read the "switchSuggestion" mask, and
        // setEditable(false) marks them apart from the format rows.
        List<ListItemState> datas = new ArrayList<>();
        if (category == 2) {
            for (int i = 0; i < videoDurations.length; i++) {
                ListItemState item = new ListItemState();
                item.setTitle(videoDurations[i]);
                // Each duration row is checked when its suggestion bit is fully set in the video
                // file's suggestion mask.
                item.setSelected(isFilterChecked("videoFilter", FilterConfigConstants.getVideoSuggestion(i), false));
                item.setPosition(i);
                item.setEditable(false);
                datas.add(item);
            }
        } else if (category == 1) {
            for (int i = 0; i < audioCategories.length; i++) {
                ListItemState item = new ListItemState();
                item.setTitle(audioCategories[i]);
                // Audio-kind rows use the audio file's suggestion mask and getAudioSuggestion
                // bits.
                item.setSelected(isFilterChecked("audioFilter", FilterConfigConstants.getAudioSuggestion(i), false));
                item.setPosition(i);
                item.setEditable(false);
                datas.add(item);
            }
        }

        return datas;
    }

    /**
     * Get suggestions title
     *
     * @param context context
     * @param category category
     * @return The suggestion title
     */
    public static String getSectionTitle(Context context, int category) {
        // A null context yields an empty string.
        if (context == null) {
            return "";
        }
        String sectionTitle = "";
        if (category == 2) {
            sectionTitle = context.getResources().getString(StringIds2.menu_duration);
        } else if (category == 1) {
            sectionTitle = context.getResources().getString(StringIds2.menu_type);
        } else {
            sectionTitle = context.getResources().getString(StringIds2.filter_suggestion_title);
        }
        return sectionTitle;
    }

    /**
     * Get suggestion title
     *
     * @param context context
     * @param position position
     * @param datas datas
     * @return Suggestion text change
     */
    public static String getItemTitle(Context context, int position, List<ListItemState> datas) {
        // position must be a valid index into datas. The row title serves as the lookup key.
        String key = datas.get(position).getTitle();
        String tempTitle = FilterUtil.getSuggestionText(context, key);
        // Titles without a display text come back unchanged. For example, "MP4" has no map entry
        // and is shown as "MP4", while "all" becomes its localized text.
        return tempTitle == null ? key : tempTitle;
    }
}
