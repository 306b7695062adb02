/*
 * Prepares file entries for display. It fits long file names into two lines with an ellipsis while
 * keeping the extension visible, builds root entries for storages, the cloud drive and the network
 * neighbor page, and derives location text. It also maps caches, fragments, menu ids and
 * categories to numeric codes. ellipsizeFileName is the entry point for names: it returns early
 * when no trimming applies, then picks one of three strategies by content. updateWindowMode writes
 * the shared LayoutUtils.splitModeEnabled flag, which isLargeWindow and
 * FragmentNavigator.isRootPage later read, and then resets drag handling on the activity.
 */
package app.filemanager.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.common3.AppInfo2;
import app.config.AppState;
import app.drive.cloud.CloudUtils;
import app.file4.FileHelper;
import com.hihonor.honorcloud.common.model.cache.InstalledApkCache;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.filemodel.BoxFileInfo;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.samba.task.SambaPathManager;
import app.scan3.StoragePathManager;
import app.ui2.FileTextUtils;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.logic.path.abspath.AbsStoragePath;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import filecache.FolderInfo;
import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileDisplayUtils {
    public static final String TAG = "b";
    /**
     * Evaluated once when the class loads; it gates the vertical inward-fold check in
     * updateWindowMode.
     */
    public static final boolean isNewSdk = (Build.VERSION.MAGIC_SDK_INT > 38);

    // Splits a name with spaces into two lines at word boundaries, ellipsizing the second line.
    public static String ellipsizeMultiLine(String name, TextPaint textPaint, int width, int pos, int rightRef, String formatStr) {
        float nameWidth = textPaint.measureText(name);
        // The budget is two lines of width, less rightRef, the span reserved beside the text; a
        // name measuring under that is returned as is.
        float maxWidth = (float) ((width * 2) - rightRef);
        if (nameWidth < maxWidth) {
            return name;
        }
        // Words come only from the text before pos; the tail after the ellipsis is supplied by
        // formatStr. From ellipsizeFileName, pos is the dot index and formatStr is the suffix.
        String[] words = name.substring(0, pos).split(" ");
        float ellipsisWidth = textPaint.measureText("…" + formatStr);
        float spaceWidth = textPaint.measureText(" ");
        ArrayList<String> lineOneWords = new ArrayList<>();
        ArrayList<String> lineTwoWords = new ArrayList<>();
        float usedWidth = 0.0f;
        for (String word : words) {
            float wordWidth = textPaint.measureText(word);
            // A word is taken only while the running width plus this word plus the ellipsis and
            // formatStr still fits the two-line budget. usedWidth also counts one space after each
            // taken word.
            if (usedWidth + wordWidth + ellipsisWidth <= maxWidth) {
                usedWidth += wordWidth + spaceWidth;
                // Words go to line one while the running width stays within width - rightRef;
                // because usedWidth only grows, every later fitting word goes to line two.
                // Example: width 100, rightRef 20, space 5, tail 40 and three words of 30 each.
                // Used width runs 35, 70 and then 105, so the first two words land on line one and
                // the third on line two.
                if (usedWidth <= ((float) (width - rightRef))) {
                    lineOneWords.add(word);
                } else {
                    lineTwoWords.add(word);
                }
            } else if (lineTwoWords.size() != 0) {
                break;
            } else {
                lineTwoWords.add(word);
            }
        }
        Iterator<String> it = lineOneWords.iterator();
        String result = "";
        String lineOne = "";
        while (it.hasNext()) {
            // Each line-one word keeps a trailing space, so lineOne ends with a space when not
            // empty.
            lineOne = lineOne + it.next() + " ";
        }
        String lineTwo = "";
        // Line-two words are joined by single spaces with none after the last.
        for (int i = 0; i < lineTwoWords.size(); i++) {
            if (i == lineTwoWords.size() - 1) {
                lineTwo += lineTwoWords.get(i);
            } else {
                lineTwo += lineTwoWords.get(i) + " ";
            }
        }
        // When line one is empty and line two plus the tail overflow one line, line two is cut to
        // an estimated count of characters. Each character is treated as one text size wide: width
        // 300, ellipsis 60 and text size 40 give 6 characters.
        if (textPaint.measureText(lineTwo + "…" + formatStr) > ((float) width) && "".equals(lineOne)) {
            float textSize = textPaint.getTextSize();
            float textNum = (((float) width) - ellipsisWidth) / textSize;
            // An estimate past the length of line two, or below zero, is only logged; the result
            // is then just the ellipsis and formatStr.
            if (textNum <= lineTwo.length() && 0.0f <= textNum) {
                result = lineTwo.substring(0, (int) textNum);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("textNum = ");
                stringBuilder.append(textNum);
                stringBuilder.append(" width = ");
                stringBuilder.append(width);
                stringBuilder.append(" ellipsisWidth = ");
                stringBuilder.append(ellipsisWidth);
                stringBuilder.append("textSize = ");
                stringBuilder.append(textSize);
                FileLog.error(TAG, stringBuilder.toString());
            }
            result = result + "…" + formatStr;
        } else if (textPaint.measureText(lineTwo + "…" + formatStr) > ((float) width)) {
            float textSize = textPaint.getTextSize();
            float textNum = (((float) width) - ellipsisWidth) - (spaceWidth * ((float) (lineTwoWords.size() - 1)));
            textNum /= textSize;
            if (textNum <= lineTwo.length() && 0.0f <= textNum) {
                result = lineTwo.substring(0, (int) textNum);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("textNum = ");
                stringBuilder.append(textNum);
                stringBuilder.append(" width = ");
                stringBuilder.append(width);
                stringBuilder.append(" ellipsisWidth = ");
                stringBuilder.append(ellipsisWidth);
                stringBuilder.append(" space = ");
                stringBuilder.append(spaceWidth);
                stringBuilder.append(" lineTwo.size() = ");
                stringBuilder.append(lineTwoWords.size());
                stringBuilder.append(" textSize = ");
                stringBuilder.append(textSize);
                FileLog.error(TAG, stringBuilder.toString());
            }
            result = lineOne + "\n" + result + "…" + formatStr;
        } else {
            // Line two fits together with the tail, so both lines are kept whole and joined by a
            // newline.
            result = (lineOne + "\n" + lineTwo) + "…" + formatStr;
        }
        return result;
    }

    public static void resetDragListener(Activity activity) {
        // Only FileManager and HiDiskBaseActivity are handled; any other activity is left as it
        // is.
        if (activity instanceof FileManager) {
            ((FileManager) activity).setupDragListener();
        } else if (activity instanceof HiDiskBaseActivity) {
            ((HiDiskBaseActivity) activity).resetDecDragListener();
        }
    }

    public static void addCloudRoot(ArrayList<FileCache> rootCaches) {
        // The cloud root uses the fixed path "/Netdisk" and takes its label from CloudUtils for
        // the app context.
        FileItem cloudItem = FileCacheHelper.obtainFromNames("/Netdisk", CloudUtils.getMyDriveName(AppManager.getInstance().getContext()));
        cloudItem.setIconRid(DrawableIds.hidisk_ic_classify_cloud);
        cloudItem.setRoot(true);
        ((ArrayList) rootCaches).add(cloudItem);
    }

    public static void addRoots(ArrayList<FileCache> rootCaches) {
        addStorageRoots(rootCaches);
        // Storage roots are added first, so the network entry, when present, comes after all of
        // them.
        if (!ConfigConstants.isNetworkRootHidden()) {
            addNetworkRoot(rootCaches);
        }
    }

    public static void addStorageRoots(ArrayList<FileCache> rootCaches) {
        // Adds one root per entry from StoragePathManager, in the order it returns them, each with
        // that entry's icon.
        for (AbsStoragePath.StoragePathInfo storagePathInfo : StoragePathManager.getInstance().getAllPathMap()) {
            FileItem storageItem = FileCacheHelper.obtainFromNames(storagePathInfo.getPath(), storagePathInfo.getDisplayName());
            storageItem.setIconRid(storagePathInfo.getIconRes());
            storageItem.setRoot(true);
            ((ArrayList) rootCaches).add(storageItem);
        }
    }

    public static void addNetworkRoot(ArrayList<FileCache> rootCaches) {
        // Nothing is added in restricted mode or when Samba is disabled.
        if (!AppInfo2.isRestrictedMode() && SambaUtil.isSambaEnabled()) {
            FileItem fileItem = FileCacheHelper.obtainFromNames("/ui_smb_root", AppManager.getInstance().getContext().getString(StringResources.network_neighbor));
            fileItem.setIconRid(DrawableIds.hidisk_svg_blankpage_neighbor_bg);
            fileItem.setRoot(true);
            ((ArrayList) rootCaches).add(fileItem);
        }
    }

    public static void addLocalStorageRoots(ArrayList<FileCache> rootCaches) {
        for (AbsStoragePath.StoragePathInfo storagePathInfo : StoragePathManager.getInstance().getAllPathMap()) {
            // Unlike addStorageRoots, only paths whose order value is 1 are added.
            if (storagePathInfo.getOrder() == 1) {
                FileItem storageItem = FileCacheHelper.obtainFromNames(storagePathInfo.getPath(), storagePathInfo.getDisplayName());
                storageItem.setIconRid(storagePathInfo.getIconRes());
                storageItem.setRoot(true);
                ((ArrayList) rootCaches).add(storageItem);
            }
        }
    }

    public static boolean containsChinese(String text) {
        // The pattern must match the whole string, so the leading and trailing .* let one
        // character in U+4E00 to U+9FA5 anywhere give true.
        return text.matches(".*[\\u4E00-\\u9FA5]+.*");
    }

    /**
     * The search starts at the item after focusedIndex and wraps, visiting every item once and ending at focusedIndex
     * itself. For size 5 and focusedIndex 3, the order is 4, 0, 1, 2, 3. A focusedIndex of -1 starts at 0. The section
     * label is used unless it is "#", which falls back to the raw name. The match is
     * case-sensitive, and -1 means no match.
     */
    public static int findIndexByInitial(char initial, List list, int focusedIndex) {
        // A null or empty list skips the search and gives -1.
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            FileLog.info(TAG, "current focused " + focusedIndex);
            int current = focusedIndex;
            for (int step = 0; step < list.size(); step++) {
                int next = (current + 1) % size;
                String name = getItemName(list.get(next));
                String sectionLabel = FileTextUtils.getSectionLabel(name);
                if (!sectionLabel.equals("#")) {
                    name = sectionLabel;
                }
                if (name != null && name.startsWith(String.valueOf(initial))) {
                    return next;
                }
                current = next;
            }
        }
        return -1;
    }

    public static String resolvePath(String path) {
        // The clone check must run on the raw path, before path is replaced by its display form.
        boolean isClonePath = StoragePathManager.getInstance().isClonePath(path);
        path = StoragePathManager.getInstance().getDisplayPath(path);
        if (!isClonePath) {
            return path;
        }
        String storagePath = FileHelper.getStoragePath();
        // A clone path is shown after the display form of the storage path from FileHelper, joined
        // by the platform separator.
        return StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator + path;
    }

    public static String getDisplayName(HwTextView hwTextView, FileCache filecache, int rightReference, boolean isShort) {
        // Folders always keep their full name; only files are ellipsized, and rightReference is
        // passed on as the width.
        return !filecache.isFile() ? filecache.getFileName() : ellipsizeFileName(hwTextView, filecache.getFileName(), rightReference, isShort);
    }

    public static String ellipsizeFileName(HwTextView hwTextView, String originName, int width, boolean isShort) {
        // Empty or null names give "", and a width of zero or less returns the name untouched.
        if (TextUtils.isEmpty(originName)) {
            return "";
        }
        if (width <= 0) {
            return originName;
        }
        // A large font scale or an overridden density returns the name untouched, and no trimming
        // is tried.
        if (CommonUtil.isLargeFontScale(hwTextView.getContext()) || CommonUtil.isDensityOverridden()) {
            return originName;
        }
        // Values below 3 cover both "no dot" (-1) and a dot within the first three
        // characters, so dotIndex - 3 below is never negative.
        int dotIndex = originName.lastIndexOf('.');
        if (dotIndex < 3) {
            return originName;
        }
        TextPaint paint = hwTextView.getPaint();
        paint.setTextSize(paint.getTextSize());
        int reservedWidth = 0;
        // In short mode, one non-breaking space plus the width of the span from
        // CommonUtil.createFavouriteIcon is reserved on line one. That span is measured over the
        // first character.
        if (isShort) {
            reservedWidth = (int) (paint.measureText("\u00a0") + ((float) CommonUtil.createFavouriteIcon(hwTextView.getContext()).getSize(paint, originName, 0, 1, paint.getFontMetricsInt())));
        }
        // Keeps the last three characters before the extension together with the extension.
        String suffix = originName.substring(dotIndex - 3);
        // For "holiday.jpg", dotIndex is 7 and the suffix is "day.jpg". Names with Chinese
        // characters are broken by text layout, names without spaces by a per-character estimate,
        // and all others at spaces.
        if (containsChinese(originName)) {
            return ellipsizeSingleLine(originName, paint, width, reservedWidth, suffix);
        }
        if (originName.lastIndexOf(" ") == -1) {
            return ellipsizeAtBreak(originName, paint, width, dotIndex, reservedWidth, suffix);
        }
        return ellipsizeMultiLine(originName, paint, width, dotIndex, reservedWidth, suffix);
    }

    public static String getItemName(Object item) {
        // FileCache and FileModel items are both read through FileItem, and any unlisted type
        // gives null.
        if ((item instanceof FileCache) || (item instanceof FileModel)) {
            return ((FileItem) item).getFileName();
        }
        if (item instanceof AppDownloadAndBookmark) {
            return ((AppDownloadAndBookmark) item).getName();
        }
        if (item instanceof FolderInfo) {
            return ((FolderInfo) item).getFolderName();
        }
        if (item instanceof InstalledApkCache) {
            return ((InstalledApkCache) item).getAPKName();
        }
        if (item instanceof BoxFileInfo) {
            // Box items expose only a path, so its last segment serves as the name.
            return getLastPathSegment(((BoxFileInfo) item).getOrignPath());
        }
        return item instanceof LocalFileItem ? ((LocalFileItem) item).getName() : null;
    }

    public static String getLastPathSegment(String path) {
        // split takes a regular expression, so a backslash separator has to be escaped.
        String separator = File.separatorChar == '\\' ? "\\\\" : File.separator;
        String[] segments = path.split(separator);
        // "/a/b/c.txt" gives "c.txt". "/a/b/" gives "b", because split drops trailing empty
        // strings.
        return segments[segments.length - 1];
    }

    public static String getLocationText(FileItem fileItem, Context context) {
        if (fileItem == null || context == null) {
            return "";
        }
        // Items for which isFromDalneTia is true show no location.
        if (fileItem.isFromDalneTia()) {
            return "";
        }
        String filePath = fileItem.getFilePath();
        // The Samba check comes before the system-path check, so a Samba path never shows the
        // system title. Its detail path is formatted through the ltr_arab_escape string.
        if (isSmbPath(fileItem, filePath)) {
            return context.getString(StringResources.ltr_arab_escape, SambaPathManager.getInstance().getDetailPath(filePath));
        }
        if (AppState.isSystemPath(filePath)) {
            return context.getString(StringResources.title_system_file);
        }
        return resolvePath(filePath);
    }

    public static int getCacheType(FileCache filecache) {
        if (filecache == null) {
            return 0;
        }
        String cachePath = filecache.getCachePath();
        if (cachePath == null) {
            return 0;
        }
        // Checks run in a fixed order, and the first match wins: primary cache 12, secondary cache
        // 11, whitelisted path 13, then a path containing the cache directory name 14. Null input
        // and no match give 0.
        if (cachePath.startsWith(ConfigConstants.PRIMARY_CACHE_PATH)) {
            return 12;
        }
        if (cachePath.startsWith(ConfigConstants.SECONDARY_CACHE_PATH)) {
            return 11;
        }
        if (StoragePathManager.getInstance().isInWhitelist(cachePath)) {
            return 13;
        }
        if (cachePath.contains(ConfigConstants.getCacheDirName())) {
            return 14;
        }
        return 0;
    }

    public static int getFragmentTypeCode(String fragmentName) {
        if (TextUtils.isEmpty(fragmentName)) {
            return 0;
        }
        // Only exact names are matched; empty, null or any other name gives 0.
        if (fragmentName.equals("RecentMainFragment")) {
            return 16;
        }
        if (fragmentName.equals("CommonSourceFragment")) {
            return 17;
        }
        return 0;
    }

    /**
     * The nested negations test id groups in order, and the first match wins. Share ids give 1 and
     * copy ids 2. Cut ids give 3 and delete ids 4. Rename gives 6, details 7, set-as 8, and
     * strongbox or privacy moves 9. Uploads give 10, shortcut 11, open-type 12, uninstall 14 and
     * label 16. Any other id gives 0.
     */
    public static int getMenuActionCode(int menuId) {
        if (!(menuId == ResourceIds.menu_share_button || menuId == ResourceIds.share_top)) {
            if (menuId != ResourceIds.share_bottom) {
                if (!(menuId == ResourceIds.menu_delete_button || menuId == ResourceIds.delete_bottom)) {
                    if (menuId != ResourceIds.delete_top) {
                        if (menuId != ResourceIds.menu_cut_button) {
                            if (menuId != ResourceIds.pop_menu_cut) {
                                if (menuId == ResourceIds.menu_copy_button || menuId == ResourceIds.pop_menu_copy || menuId == ResourceIds.menu_always_copy_button) {
                                    return 2;
                                }
                                if (!(menuId == ResourceIds.menu_shortcut || menuId == ResourceIds.pop_menu_shortcut)) {
                                    if (!(menuId == ResourceIds.menu_set_as || menuId == ResourceIds.pop_menu_set_as)) {
                                        if (!(menuId == ResourceIds.menu_rename || menuId == ResourceIds.menu_rename_button || menuId == ResourceIds.pop_menu_rename)) {
                                            if (!(menuId == ResourceIds.menu_details || menuId == ResourceIds.pop_menu_detail)) {
                                                // The three upload ids come from CloudUtils when the
                                                // call runs, and all three give 10.
                                                if (menuId != CloudUtils.getUploadButtonId()) {
                                                    if (menuId == CloudUtils.getUploadFromLocalId() || menuId == CloudUtils.getPopMenuUploadId()) {
                                                        return 10;
                                                    }
                                                    if (menuId != ResourceIds.menu_move_to_strongbox) {
                                                        if (menuId != ResourceIds.menu_set_to_privacy) {
                                                            if (menuId == ResourceIds.menu_uninstall) {
                                                                return 14;
                                                            }
                                                            if (menuId == ResourceIds.menu_label) {
                                                                return 16;
                                                            }
                                                            if (!(menuId == ResourceIds.menu_open_type || menuId == ResourceIds.pop_menu_open_file_type)) {
                                                                return 0;
                                                            }
                                                            return 12;
                                                        }
                                                    }
                                                    return 9;
                                                }
                                                return 10;
                                            }
                                            return 7;
                                        }
                                        return 6;
                                    }
                                    return 8;
                                }
                                return 11;
                            }
                        }
                        return 3;
                    }
                }
                return 4;
            }
        }
        return 1;
    }

    public static int getCategoryCode(CategoryEnum categoryEnum) {
        if (categoryEnum == null) {
            return 0;
        }
        // Bucket and item variants share the code of their media kind, and the three app kinds
        // share 7; null and unlisted values give 0.
        switch (categoryEnum) {
            case Audio:
                return 6;
            case ImageBucketItem:
            case ImageBuckets:
            case Image:
                return 3;
            case VideoBucketItem:
            case VideoBuckets:
            case Video:
                return 4;
            case Document:
                return 5;
            case AppInstallApk:
            case Appplication:
            case AppUninstallApk:
                return 7;
            case Compress:
                return 8;
            case Bookmark:
                return 10;
            default:
                return 0;
        }
    }

    public static String getFileExtension(String fileName) {
        // The result starts at the last dot and includes it: "a.tar.gz" gives ".gz" and "name."
        // gives ".". A name that is empty, null or without a dot gives "".
        return !TextUtils.isEmpty(fileName) && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
    }

    public static boolean isEnabled() {
        // Returns false on every call.
        return false;
    }

    /**
     * Decides split mode and stores it in LayoutUtils.splitModeEnabled before returning it. On
     * foldables, split mode is off for a vertical inward fold with the newer SDK, for display mode
     * 2, and in strict free-form mode. In every other foldable case it follows the tablet-width
     * check. On tablets it is off in PC cast mode and otherwise follows tablet width; other
     * devices are always off.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean updateWindowMode(Activity activity) {
        LayoutUtils.splitModeEnabled = activity instanceof FileManager;
        if (HwFoldScreenManagerEx.isFoldable()) {
            if (isNewSdk && LayoutUtils.isVerticalInwardFold()) {
                LayoutUtils.splitModeEnabled = false;
            } else if (HwFoldScreenManagerEx.getDisplayMode() == 2) {
                LayoutUtils.splitModeEnabled = false;
            } else if (HiDiskCommonUtil.isInFreeFormModeStrict(activity)) {
                LayoutUtils.splitModeEnabled = false;
            } else {
                LayoutUtils.splitModeEnabled = HiDiskCommonUtil.isTabletWidth(activity);
            }
        } else if (HiDiskCommonUtil.isTablet()) {
            LayoutUtils.splitModeEnabled = HiDiskCommonUtil.isPcCastMode() ? false : HiDiskCommonUtil.isTabletWidth(activity);
        } else {
            LayoutUtils.splitModeEnabled = false;
        }
        // The drag listener is reset on every call, after the flag has its final value.
        resetDragListener(activity);
        return LayoutUtils.splitModeEnabled;
    }

    public static boolean isSmbPath(FileItem fileItem, String path) {
        // An item flagged as Samba is a Samba path whatever its path says.
        if (fileItem.isSambaFile()) {
            return true;
        }
        if (SambaUtil.isSambaEnabled()) {
            String mountPath = SambaUtil.getSambaMountPath();
            // Otherwise the path counts only when Samba is enabled, a mount path is known and the
            // path starts with it; a null path gives false.
            if (!TextUtils.isEmpty(mountPath) && path != null && path.startsWith(mountPath)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSelectable(FileItem fileItem) {
        boolean isSmbPath = isSmbPath(fileItem, fileItem.getFilePath());
        // Samba folders and folders for which isFromDalneTia is true cannot be selected, but files
        // always can.
        if (isSmbPath && fileItem.isDirectory()) {
            return false;
        }
        return !fileItem.isFromDalneTia() || !fileItem.isDirectory();
    }

    public static boolean isLocalRegularFile(FileItem fileItem) {
        // True only for non-directories for which isFromDalneTia is false.
        return (fileItem.isFromDalneTia() || fileItem.isDirectory()) ? false : true;
    }

    public static boolean isLargeWindow(boolean isGridMode) {
        // A true isGridMode always gives false. Only tablets in split mode are measured, against a
        // threshold of 750. Any failure during measuring gives false.
        if (!HiDiskCommonUtil.isTablet() || !LayoutUtils.splitModeEnabled || isGridMode) {
            return false;
        }
        try {
            // Pixel width divided by density is the width in dp. For example, 2560 pixels at
            // density 2.0 is 1280 dp, which reaches the threshold.
            if (Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density >= 750) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            FileLog.error(TAG, "convert window display width wrong");
            return false;
        }
    }

    // Lays out the first line with StaticLayout and fills the second line up to the ellipsis and suffix.
    public static String ellipsizeSingleLine(String name, TextPaint textPaint, int width, int rightRef, String suffix) {
        // Line one is narrowed by rightRef, the reserved span.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(name, 0, name.length(), textPaint, width - rightRef);
        builder.setMaxLines(Integer.MAX_VALUE);
        StaticLayout layout = builder.build();
        // Text that lays out in two lines or fewer needs no trimming.
        if (layout.getLineCount() <= 2) {
            return name;
        }
        int lineStart = layout.getLineStart(0);
        int lineEnd = layout.getLineEnd(0);
        // Line one is kept exactly as the layout broke it.
        String lineOne = name.substring(lineStart, lineEnd);
        String lineTwo = "…" + suffix;
        float ellipsisWidth = textPaint.measureText(lineTwo);
        float maxWidth = (float) width;
        if (ellipsisWidth > maxWidth) {
            // If the ellipsis and suffix alone exceed the width, the last character of line one is
            // dropped and the tail follows it on the same line, with no second line.
            return name.substring(lineStart, lineEnd - 1) + lineTwo;
        }
        // Line two grows one character at a time from lineEnd. When a candidate is too wide, it is
        // replaced by the text one character shorter, or none, plus the tail. If no candidate is
        // too wide, the last one tried is kept.
        for (int end = lineEnd; end < name.length() - lineEnd; end++) {
            String lineTwoText = name.substring(lineEnd, end);
            StaticLayout.Builder builder2 = StaticLayout.Builder.obtain(lineTwo, 0, lineTwo.length(), textPaint, width);
            builder2.setMaxLines(1);
            StaticLayout lineTwoLayout = builder2.build();
            lineTwo = lineTwoText + "…" + suffix;
            if (lineTwoLayout.getLineCount() > 1 || textPaint.measureText(lineTwo) > maxWidth) {
                lineTwo = name.substring(lineEnd, Math.max(end - 1, lineEnd)) + "…" + suffix;
                break;
            }
        }
        return lineOne + "\n" + lineTwo;
    }

    // Breaks a name without spaces by estimating how many average-width characters fit on each line.
    public static String ellipsizeAtBreak(String name, TextPaint textPaint, int width, int pos, int rightRef, String suffix) {
        // From here suffix carries the ellipsis, so each width below already counts it.
        suffix = "…" + suffix;
        String baseName = name.substring(0, pos);
        float baseWidth = textPaint.measureText(baseName);
        // The base fits when it is no wider than two lines, less the reserved span and the tail;
        // the name is then returned whole.
        if (baseWidth <= (width * 2) - rightRef - textPaint.measureText(suffix)) {
            return name;
        }
        // The cut points come from average character width. For example, a base of 40 characters
        // measuring 400 gives 10 per character. With width 150, rightRef 20 and a tail of 50, line
        // one fits 13.0 characters and line two 10.0.
        float charWidth = baseWidth / baseName.length();
        float lineOneChars = (width - rightRef) / charWidth;
        float lineTwoChars = (width - textPaint.measureText(suffix)) / charWidth;
        int lineOneEnd = ((int) lineOneChars) - 1;
        float totalChars = lineOneChars + lineTwoChars;
        // One character is held back on each line. In that example lineOneEnd is 12 and
        // lineTwoRegion1End is 21, so line one keeps 12 characters and line two keeps 9.
        int lineTwoRegion1End = ((int) totalChars) - 2;
        // The whole name is returned when either estimate is negative, when both lines together
        // exceed the base, or when the line-one cut passes the line-two cut. A line-two estimate
        // under one character leaves line two as just the tail.
        return !(lineOneChars < 0.0f) && !(lineTwoChars < 0.0f) && !(totalChars > baseName.length()) && lineOneEnd <= lineTwoRegion1End
                ? baseName.substring(0, lineOneEnd) + "\n" + ((int) lineTwoChars == 0 ? "" : baseName.substring(lineOneEnd, lineTwoRegion1End)) + suffix
                : name;
    }
}
