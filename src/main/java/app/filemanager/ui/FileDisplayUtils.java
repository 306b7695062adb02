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
    public static final boolean isNewSdk = (Build.VERSION.MAGIC_SDK_INT > 38);

    // Splits a name with spaces into two lines at word boundaries, ellipsizing the second line.
    public static String ellipsizeMultiLine(String str, TextPaint textPaint, int width, int pos, int rightRef, String formatStr) {
        float measureText = textPaint.measureText(str);
        // The name fits if it is narrower than two lines less the span reserved on line one. For
        // example, width 300 and rightRef 20 give 580.
        float f = (float) ((width * 2) - rightRef);
        if (measureText < f) {
            return str;
        }
        // Only text before pos (the last dot) is split into words. The suffix is appended
        // separately after the ellipsis.
        String[] split = str.substring(0, pos).split(" ");
        float measureText2 = textPaint.measureText("…" + formatStr);
        float measureText3 = textPaint.measureText(" ");
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        float f2 = 0.0f;
        // A word is taken only while it, plus the ellipsis and suffix, still fits in the two-line
        // budget. Each taken word adds its width plus one space. Words whose running total stays
        // within width minus rightRef go on line one, and later words go on line two.
        for (String str2 : split) {
            float measureText4 = textPaint.measureText(str2);
            if (f2 + measureText4 + measureText2 <= f) {
                f2 += measureText4 + measureText3;
                if (f2 <= ((float) (width - rightRef))) {
                    arrayList.add(str2);
                } else {
                    arrayList2.add(str2);
                }
            } else if (arrayList2.size() != 0) {
                break;
            } else {
                arrayList2.add(str2);
            }
        }
        Iterator<String> it = arrayList.iterator();
        String str4 = "";
        String str5 = "";
        while (it.hasNext()) {
            str5 = str5 + it.next() + " ";
        }
        String lineTwo = "";
        // Line two joins words with single spaces and has no trailing space. Line one keeps a
        // space after every word.
        for (int i = 0; i < arrayList2.size(); i++) {
            if (i == arrayList2.size() - 1) {
                lineTwo += arrayList2.get(i);
            } else {
                lineTwo += arrayList2.get(i) + " ";
            }
        }
        // With line one empty, the character count is estimated as the spare width divided by the
        // text size. This assumes each character is one text-size wide, and the result has no line
        // break. For example, width 300, ellipsis plus suffix 60 and text size 40 give 6
        // characters.
        if (textPaint.measureText(lineTwo + "…" + formatStr) > ((float) width) && "".equals(str5)) {
            float textSize = textPaint.getTextSize();
            float width2 = (((float) width) - measureText2) / textSize;
            // A negative estimate, or one past the end of lineTwo, leaves only the ellipsis and
            // suffix after logging the inputs.
            if (width2 <= lineTwo.length() && 0.0f <= width2) {
                str4 = lineTwo.substring(0, (int) width2);
            } else {
                String str7 = TAG;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("textNum = ");
                stringBuilder.append(width2);
                stringBuilder.append(" width = ");
                stringBuilder.append(width);
                stringBuilder.append(" ellipsisWidth = ");
                stringBuilder.append(measureText2);
                stringBuilder.append("textSize = ");
                stringBuilder.append(textSize);
                FileLog.error(str7, stringBuilder.toString());
            }
            str4 = str4 + "…" + formatStr;
        } else if (textPaint.measureText(lineTwo + "…" + formatStr) > ((float) width)) {
            float textSize2 = textPaint.getTextSize();
            // Same estimate, but the spaces between line-two words are also subtracted from the
            // spare width.
            float width3 = (((float) width) - measureText2) - (measureText3 * ((float) (arrayList2.size() - 1)));
            width3 /= textSize2;
            if (width3 <= lineTwo.length() && 0.0f <= width3) {
                str4 = lineTwo.substring(0, (int) width3);
            } else {
                String str8 = TAG;
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("textNum = ");
                stringBuilder2.append(width3);
                stringBuilder2.append(" width = ");
                stringBuilder2.append(width);
                stringBuilder2.append(" ellipsisWidth = ");
                stringBuilder2.append(measureText2);
                stringBuilder2.append(" space = ");
                stringBuilder2.append(measureText3);
                stringBuilder2.append(" lineTwo.size() = ");
                stringBuilder2.append(arrayList2.size());
                stringBuilder2.append(" textSize = ");
                stringBuilder2.append(textSize2);
                FileLog.error(str8, stringBuilder2.toString());
            }
            str4 = str5 + "\n" + str4 + "…" + formatStr;
        } else {
            str4 = (str5 + "\n" + lineTwo) + "…" + formatStr;
        }
        return str4;
    }

    /**
     * FileManager is checked first, so an activity matching both types only gets
     * setupDragListener.
     */
    public static void resetDragListener(Activity activity) {
        if (activity instanceof FileManager) {
            ((FileManager) activity).setupDragListener();
        } else if (activity instanceof HiDiskBaseActivity) {
            ((HiDiskBaseActivity) activity).resetDecDragListener();
        }
    }

    public static void addCloudRoot(ArrayList<FileCache> rootCaches) {
        FileItem cloudItem = FileCacheHelper.obtainFromNames("/Netdisk", CloudUtils.getMyDriveName(AppManager.getInstance().getContext()));
        cloudItem.setIconRid(DrawableIds.hidisk_ic_classify_cloud);
        cloudItem.setRoot(true);
        ((ArrayList) rootCaches).add(cloudItem);
    }

    public static void addRoots(ArrayList<FileCache> rootCaches) {
        addStorageRoots(rootCaches);
        // Network entries always come after the storage roots.
        if (!ConfigConstants.isNetworkRootHidden()) {
            addNetworkRoot(rootCaches);
        }
    }

    public static void addStorageRoots(ArrayList<FileCache> rootCaches) {
        for (AbsStoragePath.StoragePathInfo storagePathInfo : StoragePathManager.getInstance().getAllPathMap()) {
            FileItem storageItem = FileCacheHelper.obtainFromNames(storagePathInfo.getPath(), storagePathInfo.getDisplayName());
            storageItem.setIconRid(storagePathInfo.getIconRes());
            storageItem.setRoot(true);
            ((ArrayList) rootCaches).add(storageItem);
        }
    }

    public static void addNetworkRoot(ArrayList<FileCache> rootCaches) {
        if (!AppInfo2.isRestrictedMode() && SambaUtil.isSambaEnabled()) {
            FileItem fileItem = FileCacheHelper.obtainFromNames("/ui_smb_root", AppManager.getInstance().getContext().getString(StringResources.network_neighbor));
            fileItem.setIconRid(DrawableIds.hidisk_svg_blankpage_neighbor_bg);
            fileItem.setRoot(true);
            ((ArrayList) rootCaches).add(fileItem);
        }
    }

    public static void addLocalStorageRoots(ArrayList<FileCache> rootCaches) {
        for (AbsStoragePath.StoragePathInfo storagePathInfo : StoragePathManager.getInstance().getAllPathMap()) {
            // Only storage paths with order 1 are added.
            if (storagePathInfo.getOrder() == 1) {
                FileItem storageItem = FileCacheHelper.obtainFromNames(storagePathInfo.getPath(), storagePathInfo.getDisplayName());
                storageItem.setIconRid(storagePathInfo.getIconRes());
                storageItem.setRoot(true);
                ((ArrayList) rootCaches).add(storageItem);
            }
        }
    }

    public static boolean containsChinese(String str) {
        // matches() needs the whole string to match, hence the .* on both sides. The range is
        // U+4E00 to U+9FA5.
        return str.matches(".*[\\u4E00-\\u9FA5]+.*");
    }

    /**
     * The search starts at the item after i and wraps, visiting every item once and ending at i
     * itself. For size 5 and i 3, the order is 4, 0, 1, 2, 3. An i of -1 starts at 0. The section
     * label is used unless it is "#", which falls back to the raw name. The match is
     * case-sensitive, and -1 means no match.
     */
    public static int findIndexByInitial(char c, List list, int i) {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            FileLog.info(TAG, "current focused " + i);
            int i2 = i;
            for (int i3 = 0; i3 < list.size(); i3++) {
                int i4 = (i2 + 1) % size;
                String name = getItemName(list.get(i4));
                String sectionLabel = FileTextUtils.getSectionLabel(name);
                if (!sectionLabel.equals("#")) {
                    name = sectionLabel;
                }
                if (name != null && name.startsWith(String.valueOf(c))) {
                    return i4;
                }
                i2 = i4;
            }
        }
        return -1;
    }

    public static String resolvePath(String str) {
        // The clone check uses the raw path, before it is replaced by its display form. Clone
        // paths are shown under the display form of the storage path.
        boolean isClonePath = StoragePathManager.getInstance().isClonePath(str);
        str = StoragePathManager.getInstance().getDisplayPath(str);
        if (!isClonePath) {
            return str;
        }
        String storagePath = FileHelper.getStoragePath();
        return StoragePathManager.getInstance().getDisplayPath(storagePath) + File.separator + str;
    }

    public static String getDisplayName(HwTextView hwTextView, FileCache filecache, int rightReference, boolean isShort) {
        return !filecache.isFile() ? filecache.getFileName() : ellipsizeFileName(hwTextView, filecache.getFileName(), rightReference, isShort);
    }

    public static String ellipsizeFileName(HwTextView hwTextView, String originName, int width, boolean isShort) {
        // An empty name gives "", and a non-positive width leaves the name unchanged.
        if (TextUtils.isEmpty(originName)) {
            return "";
        }
        if (width <= 0) {
            return originName;
        }
        if (CommonUtil.isLargeFontScale(hwTextView.getContext()) || CommonUtil.isDensityOverridden()) {
            return originName;
        }
        // 46 is '.'. Values below 3 cover both "no dot" (-1) and a dot within the first three
        // characters, so lastIndexOf - 3 below is never negative.
        int lastIndexOf = originName.lastIndexOf(46);
        if (lastIndexOf < 3) {
            return originName;
        }
        TextPaint paint = hwTextView.getPaint();
        paint.setTextSize(paint.getTextSize());
        int i = 0;
        // In short mode, room is reserved for a non-breaking space plus the label span measured on
        // the first character.
        if (isShort) {
            i = (int) (paint.measureText("\u00a0") + ((float) CommonUtil.createFavouriteIcon(hwTextView.getContext()).getSize(paint, originName, 0, 1, paint.getFontMetricsInt())));
        }
        // Keeps the last three characters before the extension together with the extension.
        String suffix = originName.substring(lastIndexOf - 3);
        // Dispatch order matters: a Chinese character wins over the space check.
        if (containsChinese(originName)) {
            return ellipsizeSingleLine(originName, paint, width, i, suffix);
        }
        if (originName.lastIndexOf(" ") == -1) {
            return ellipsizeAtBreak(originName, paint, width, lastIndexOf, i, suffix);
        }
        return ellipsizeMultiLine(originName, paint, width, lastIndexOf, i, suffix);
    }

    public static String getItemName(Object obj) {
        if ((obj instanceof FileCache) || (obj instanceof FileModel)) {
            return ((FileItem) obj).getFileName();
        }
        if (obj instanceof AppDownloadAndBookmark) {
            return ((AppDownloadAndBookmark) obj).getName();
        }
        if (obj instanceof FolderInfo) {
            return ((FolderInfo) obj).getFolderName();
        }
        if (obj instanceof InstalledApkCache) {
            return ((InstalledApkCache) obj).getAPKName();
        }
        if (obj instanceof BoxFileInfo) {
            return getLastPathSegment(((BoxFileInfo) obj).getOrignPath());
        }
        return obj instanceof LocalFileItem ? ((LocalFileItem) obj).getName() : null;
    }

    public static String getLastPathSegment(String str) {
        // split takes a regex, so a backslash separator must be escaped. Trailing empty pieces are
        // dropped, so "/a/b/" gives "b".
        String separator = File.separatorChar == '\\' ? "\\\\" : File.separator;
        String[] split = str.split(separator);
        return split[split.length - 1];
    }

    public static String getLocationText(FileItem fileItem, Context context) {
        if (fileItem == null || context == null) {
            return "";
        }
        // Cloud-disk items have no location text.
        if (fileItem.isFromDalneTia()) {
            return "";
        }
        String filePath = fileItem.getFilePath();
        // SMB is tested before the system-path check.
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
        // The first matching rule wins: primary prefix 12, secondary prefix 11, whitelist 13, then
        // any path containing the cache directory name 14. Null gives 0.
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
        if (fragmentName.equals("RecentMainFragment")) {
            return 16;
        }
        if (fragmentName.equals("CommonSourceFragment")) {
            return 17;
        }
        return 0;
    }

    public static int getMenuActionCode(int menuId) {
        // Codes: share 1, copy 2, cut 3, delete 4, rename 6, details 7, set as 8, strongbox or
        // privacy 9, upload 10, shortcut 11, open type 12, uninstall 14, label 16, else 0. Checks
        // run in this order, so an id equal to two constants gets the first code.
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
        switch (categoryEnum) {
            case Audio:
                return 6;
            // Bucket variants share the code of their plain category.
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
        // The result includes the dot and uses the last one: "a.tar.gz" gives ".gz". A name
        // without a dot gives "".
        return !TextUtils.isEmpty(fileName) && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
    }

    public static boolean isEnabled() {
        return false;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static boolean updateWindowMode(Activity activity) {
        // These are static LayoutUtils flags, shared by every caller.
        LayoutUtils.splitModeEnabled = activity instanceof FileManager;
        // On foldables, split mode is off for a vertical inward fold on the newer SDK, for display
        // mode 2 and for strict freeform. Otherwise it follows the tablet-width check.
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
            // On non-foldable tablets, PC cast mode turns split mode off.
            LayoutUtils.splitModeEnabled = HiDiskCommonUtil.isPcCastMode() ? false : HiDiskCommonUtil.isTabletWidth(activity);
        } else {
            LayoutUtils.splitModeEnabled = false;
        }
        // The drag listener is reset after the flags change, so it sees the new mode.
        resetDragListener(activity);
        return LayoutUtils.splitModeEnabled;
    }

    public static boolean isSmbPath(FileItem fileItem, String str) {
        if (fileItem.isSambaFile()) {
            return true;
        }
        if (SambaUtil.isSambaEnabled()) {
            String mountPath = SambaUtil.getSambaMountPath();
            // The empty-mount check matters because startsWith("") would match every path.
            if (!TextUtils.isEmpty(mountPath) && str != null && str.startsWith(mountPath)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSelectable(FileItem fileItem) {
        // SMB and cloud-disk folders cannot be selected. Files and local folders can.
        boolean isSmbPath = isSmbPath(fileItem, fileItem.getFilePath());
        if (isSmbPath && fileItem.isDirectory()) {
            return false;
        }
        return !fileItem.isFromDalneTia() || !fileItem.isDirectory();
    }

    public static boolean isLocalRegularFile(FileItem fileItem) {
        return (fileItem.isFromDalneTia() || fileItem.isDirectory()) ? false : true;
    }

    public static boolean isLargeWindow(boolean z) {
        // A true z always gives false. Only tablets in split mode are measured, against a
        // threshold of 750. Any failure during measuring gives false.
        if (!HiDiskCommonUtil.isTablet() || !LayoutUtils.splitModeEnabled || z) {
            return false;
        }
        try {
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
    public static String ellipsizeSingleLine(String str, TextPaint textPaint, int i, int i2, String str2) {
        // Line one is narrowed by i2, the reserved span.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(str, 0, str.length(), textPaint, i - i2);
        builder.setMaxLines(Integer.MAX_VALUE);
        StaticLayout build = builder.build();
        if (build.getLineCount() <= 2) {
            return str;
        }
        int lineStart = build.getLineStart(0);
        int lineEnd = build.getLineEnd(0);
        String substring = str.substring(lineStart, lineEnd);
        String lineTwo = "…" + str2;
        float measureText = textPaint.measureText(lineTwo);
        float f = (float) i;
        // If the ellipsis and suffix alone exceed a full line, line one loses its last character
        // and takes them directly.
        if (measureText > f) {
            return str.substring(lineStart, lineEnd - 1) + lineTwo;
        }
        // Line two grows one character at a time. On overflow it steps back one character, never
        // before lineEnd.
        for (int i3 = lineEnd; i3 < str.length() - lineEnd; i3++) {
            String substring3 = str.substring(lineEnd, i3);
            StaticLayout.Builder builder2 = StaticLayout.Builder.obtain(lineTwo, 0, lineTwo.length(), textPaint, i);
            builder2.setMaxLines(1);
            StaticLayout build2 = builder2.build();
            lineTwo = substring3 + "…" + str2;
            if (build2.getLineCount() > 1 || textPaint.measureText(lineTwo) > f) {
                lineTwo = str.substring(lineEnd, Math.max(i3 - 1, lineEnd)) + "…" + str2;
                break;
            }
        }
        return substring + "\n" + lineTwo;
    }

    // Breaks a name without spaces by estimating how many average-width characters fit on each line.
    public static String ellipsizeAtBreak(String str, TextPaint textPaint, int i, int i2, int i3, String str2) {
        str2 = "…" + str2;
        String substring = str.substring(0, i2);
        float measureText = textPaint.measureText(substring);
        // Only the text before the dot is measured. It is left whole if it fits in two lines less
        // the reserve and the ellipsis with suffix.
        if (measureText <= (i * 2) - i3 - textPaint.measureText(str2)) {
            return str;
        }
        // Line lengths come from the average character width. For example, 40 characters at 800 px
        // give 20 px each. Width 300 and reserve 20 give 14 on line one, cut at 13. An ellipsis
        // plus suffix of 60 gives 12 on line two, which ends at 24.
        float charWidth = measureText / substring.length();
        float lineOneChars = (i - i3) / charWidth;
        float lineTwoChars = (i - textPaint.measureText(str2)) / charWidth;
        int lineOneEnd = ((int) lineOneChars) - 1;
        float totalChars = lineOneChars + lineTwoChars;
        int lineTwoRegion1End = ((int) totalChars) - 2;
        // Negative estimates, or estimates longer than the text, return the name unchanged. Line
        // two is empty when less than one character fits.
        return !(lineOneChars < 0.0f) && !(lineTwoChars < 0.0f) && !(totalChars > substring.length()) && lineOneEnd <= lineTwoRegion1End
                ? substring.substring(0, lineOneEnd) + "\n" + ((int) lineTwoChars == 0 ? "" : substring.substring(lineOneEnd, lineTwoRegion1End)) + str2
                : str;
    }
}
