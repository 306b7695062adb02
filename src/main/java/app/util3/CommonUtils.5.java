package app.util3;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.hihonor.android.widget.ListView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import app.common.CommonUtil;
import app.common3.SharedPreferenceUtil;
import app.file4.FileTypeUtils;
import app.filetype.FileTypeMatcher;
import app.filecache.FileCache;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.text.ChineseIndexer;
import app.text.PinyinEngine;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import app.log3.FileLog;
import constants.LongConstants;
import model.FileItem;
import model.NamedCount;

public class CommonUtils {
    private static final String TAG = "HiDiskCommonUtil";

    private static final String RECENT_CONFIG_SP = "recent_config_sp";
    private static final String KEY_RECENT_CONFIG = "recent_config_etg";

    public static boolean sIsFolded;
    public static boolean sIsSelectionMode;

    public static volatile ArrayList<FileItem> fileList;

    public static volatile ArrayList<FileCache> fileTypeList;

    public static HwBottomNavigationView sBottomNavigationView;

    public static int sViewMode;

    public static HwImageView sBackButton;

    public static boolean sIsEnabled;
    public static boolean sIsFoldedWhenHiddenMenu;
    public static int sMode;

    public static AtomicInteger sCounter = new AtomicInteger(0);

    public static boolean sIsEditMode = false;
    public static boolean sIsSearchMode = false;
    public static boolean sCheckedFlag = false;

    public static ArrayList<String> documentExtensions = new ArrayList<>();
    public static ArrayList<String> documentMimeTypes = new ArrayList<>();

    public static boolean sIsSplitMode = false;

    public static ReentrantLock fileLock;
    public static ReentrantLock sListLock;

    public static boolean sIsNavigationReady;
    public static boolean sIsPinyinAvailable;
    public static boolean sIsGuideShown;

    public static ArrayList<FileItem> scanSources;

    public static boolean sIsRefreshing;
    public static ConcurrentHashMap<String, String> sPathCache;
    public static boolean sIsRtl;

    public static int[][] sGradientColors;

    public static HwBlurEngine sBlurEngine;

    public static long sLastTime;
    public static boolean sIsMultiWindow;

    public static ArrayList<FileItem> getScanSources() {
        return scanSources;
    }

    public static void clearSelection() {
        scanSources.clear();
    }

    public static ArrayList<FileItem> getFileList() {
        return fileList;
    }

    public static ArrayList<FileCache> getMediaList() {
        return fileTypeList;
    }

    public static void setViewMode(int mode) {
        sViewMode = mode;
    }

    public static boolean isEditMode() {
        return sIsEditMode;
    }

    public static boolean isRefreshing() {
        return sIsRefreshing;
    }

    public static final void setRtl(boolean isFlgRtl) {
        sIsRtl = isFlgRtl;
    }

    /**
     * 取值范围的判断
     *
     * @param type 文件类型
     * @return true是否存在
     */
    public static boolean isValidFileType(byte type) {
        // Accepts codes 0 to 4, which getFileType uses for image, audio, video, document and
        // compressed; 5 (apk) and 6 (other) are rejected.
        return type == 0 || type == 1 || type == 2
                || type == 3 || type == 4;
    }

    public static void saveRecentConfig(String config) {
        SharedPreferenceUtil
                .putString(AppManager.getInstance().getContext(), RECENT_CONFIG_SP, KEY_RECENT_CONFIG, config);
    }

    private static final String EXTERNALSTORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents";

    public static boolean isInWhitelist(String packageName) {
        return ConfigConstants.WHITE_LIST.contains(packageName);
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.size() <= 0;
    }

    public static void closeQuietly(Closeable closeable) {
        closeSilently(closeable, "", "");
    }

    public static Uri buildUri(String path, Context context, NamedCount count) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                String docId = DocumentUriUtils.toDocumentId(context, path);
                FileLog.i(TAG, "DocumentsUI documentId: " + docId);

                if (TextUtils.isEmpty(docId)) {
                    return null;
                }

                // A count of 3 builds a tree URI naming a directory subtree; any other count
                // builds a single-document URI. An empty path or document id, or any exception,
                // yields null.
                uri = count.count == 3
                        ? DocumentsContract.buildTreeDocumentUri(EXTERNALSTORAGE_PROVIDER_AUTHORITY, docId)
                        : DocumentsContract.buildDocumentUri(EXTERNALSTORAGE_PROVIDER_AUTHORITY, docId);
            } catch (Exception e) {
                FileLog.i(TAG, "createSecPickUri Exception");
            }
        }

        return uri;
    }

    /**
     * backButton must be non-null; only the activity is checked.
     */
    public static void setBackIcon(HwImageView backButton, Activity activity) {
        if (activity == null || activity.getResources() == null) {
            return;
        }

        backButton.setImageDrawable(activity.getResources().getDrawable(DrawableIds.ic_back_svg));
    }

    /**
     * Close failures are logged and swallowed, and the two path strings are joined without a
     * separator in the log.
     */
    public static void closeSilently(Closeable closeable, String fileAbsolutePath, String sourcePath) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                FileLog.e(TAG, "close closeable exception -> from " + fileAbsolutePath + sourcePath);
            }
        }
    }

    /**
     * Sort order, where the first difference wins: directories before files, then ascending
     * document-type index, then ascending search hit type, then newest modification time first,
     * then names lowercased in English and compared with the collator. A null name counts as
     * empty, and both items must be non-null.
     */
    public static int compareFiles(FileItem file1Info, FileItem file2Info, Collator comparator) {
        boolean isDir1 = file1Info.isDirectory();
        boolean isDir2 = file2Info.isDirectory();
        if (isDir1 && !isDir2) return -1;
        if (!isDir1 && isDir2) return 1;
        Integer idx1 = FileTypeUtils.documentTypeIndex.get(file2Info.getFileSuffix(file1Info.getFileName()));
        Integer idx2 = FileTypeUtils.documentTypeIndex.get(file2Info.getFileSuffix(file2Info.getFileName()));
        // MAX_VALUE puts suffixes missing from the index after every indexed type, and
        // Integer.compare cannot overflow the way subtracting these values would.
        int i1 = (idx1 == null) ? Integer.MAX_VALUE : idx1;
        int i2 = (idx2 == null) ? Integer.MAX_VALUE : idx2;
        if (i1 != i2) return Integer.compare(i1, i2);
        int h1 = file1Info.getSearchHitType();
        int h2 = file2Info.getSearchHitType();
        if (h1 != h2) return Integer.compare(h1, h2);

        long t1 = file1Info.getSortModifyTime();
        long t2 = file2Info.getSortModifyTime();
        // These two returns are reversed compared with the other keys, so newer files come first.
        if (t1 > t2) return -1;
        if (t1 < t2) return 1;

        String name1 = file1Info.getFileName() == null ? "" : file1Info.getFileName().toLowerCase(new Locale("en"));
        String name2 = file2Info.getFileName() == null ? "" : file2Info.getFileName().toLowerCase(new Locale("en"));
        return comparator.compare(name1, name2);
    }

    // Reads one 4-bit field of the packed sort info; indexes above 5 or below 0 read field 5.
    public static int getNibble(int nibbleNo) {
        long value;
        boolean inBound4 = nibbleNo <= 4 && nibbleNo >= 0;

        if (inBound4) {
            // The shift binds tighter than the mask, so this is (info >> 4*nibbleNo) & 15, with
            // fields 0 to 4 in bits 0 to 19. With info 0x54321, nibble 0 is 1 and nibble 2 is 3.
            // Index 5 does not read the packed value but returns DEFAULT_SORT_VALUE, and any other
            // out-of-range index reads bits 20 to 23.
            value = getAllSortInfo() >> nibbleNo * 4 & 15;
        } else if (nibbleNo == 5) {
            value = LongConstants.DEFAULT_SORT_VALUE;
        } else {
            value = getAllSortInfo() >> 5 * 4 & 15;
        }

        return (int) value;
    }

    public static int getNibbleLowBits(int nibbleNo) {
        // Keeps only the low three bits, giving 0 to 7; a nibble of 13 (binary 1101) gives 5.
        return getNibble(nibbleNo) & 7;
    }

    /**
     * paddingStart is in dp, and the top, end and bottom padding are reset to 0. Nothing happens
     * until sBackButton is set.
     */
    public static void setPaddingStart(int paddingStart) {
        if (sBackButton == null) {
            return;
        }
        Context context = AppManager.getInstance().getContext();
        int padding = dpToPx(context, paddingStart);
        sBackButton.setPaddingRelative(padding, 0, 0, 0);
    }

    public static String wrapRtl(Context ctx, String path) {
        if (ctx == null) {
            return path;
        }
        if (CommonUtil.isRtlLocale(ctx)) {
            // Puts a right-to-left mark at the start and before every slash: "a/b" becomes RLM +
            // "a" + RLM + "/b". replaceAll takes a regex, but a slash has no special meaning
            // there.
            return (RTL_MARK + path).replaceAll("/", RTL_MARK + "/");
        }
        return path;
    }

    /**
     * path must be non-null. Paths under the clone root are shown as the pad or phone label, a
     * separator and the relative path; all other paths show only the relative path. Either result
     * is then passed through wrapRtl.
     */
    public static String formatDisplayPath(String path) {
        String pathForClone = CloudPrefs.getPathForClone();
        boolean isClonePath = pathForClone != null && path.startsWith(pathForClone);
        String relativePath = StoragePathManager.getInstance().getRelativePath(path);
        Context context = AppManager.getInstance().getContext();
        return wrapRtl(context,
                isClonePath
                ? (AppManager.getInstance().isPad() ? context.getString(StringIds2.hidisk_my_pad)
                : context.getString(StringIds2.hidisk_my_phone)) + File.separator + relativePath : relativePath);
    }

    public static void enableNotchMode(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        try {
            // The cutout mode is written through reflection, so a missing field is only logged.
            // The value 1 matches the platform's short-edges cutout mode. The attributes object is
            // changed in place.
            Field declaredField = layoutParams.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            PrivilegedAction action = new SetAccessibleAction(declaredField);
            AccessController.doPrivileged(action);
            declaredField.set(layoutParams, 1);
        } catch (Exception e) {
            FileLog.i(TAG, "setModeAndNotchFlag exception");
        }
    }

    public static void disableNotchMode(Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        try {
            // The value 0 matches the platform's default cutout mode.
            Field declaredField = layoutParams.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            PrivilegedAction action = new SetAccessibleAction(declaredField);
            AccessController.doPrivileged(action);
            declaredField.set(layoutParams, 0);
        } catch (Exception e) {
            FileLog.i(TAG, "setModeNoUseNotchFlag exception");
        }
    }

    /**
     * Returns null when activity is null, when the agreement check returns true, when contentId is
     * not a FrameLayout, or on any exception. checkAgreementAndTrack runs before the null check.
     * An existing fragment with the same tag is reused rather than added again.
     */
    public static FileManagerExplicitBehaviorFragment showExplicitFragment(
            Activity activity, int contentId, String settings, View downloadLoadingPageMoreLayout, ActionBar bar) {

        checkAgreementAndTrack(activity);

        if (activity == null || AppManager.getInstance().checkAgreementState()) {
            FileLog.w(TAG, "isAgreementConfirmed");

            return null;
        }

        FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment;
        try {
            View view = ViewUtil.findActivityView(activity, contentId);
            if (!(view instanceof FrameLayout)) {
                FileLog.w(TAG, "contentId is not FrameLayout");
                return null;
            }

            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment o = fragmentManager.findFragmentByTag(settings);
            if (o != null && o instanceof FileManagerExplicitBehaviorFragment) {
                fileManagerExplicitBehaviorFragment = (FileManagerExplicitBehaviorFragment) o;
                fileManagerExplicitBehaviorFragment.setBehaviorTag(settings);
            } else {
                fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();

                fileManagerExplicitBehaviorFragment.setBehaviorTag(settings);

                ft.add(contentId, fileManagerExplicitBehaviorFragment, settings);
                // commit() is asynchronous, so the fragment may not be attached yet when this
                // method returns.
                ft.commit();
            }

            View exction = ViewUtil.findActivityView(activity, contentId);
            // The agreement state is read a second time here. If it now returns true, the method
            // returns null even though the fragment may already have been added. Otherwise the
            // container is shown, and the loading layout and action bar are hidden.
            if (!AppManager.getInstance().checkAgreementState() && exction != null) {
                if (downloadLoadingPageMoreLayout != null) {
                    downloadLoadingPageMoreLayout.setVisibility(View.INVISIBLE);
                }

                exction.setVisibility(View.VISIBLE);
                if (bar != null) {
                    bar.hide();
                }

            } else {
                fileManagerExplicitBehaviorFragment = null;
            }

        } catch (Exception e) {
            fileManagerExplicitBehaviorFragment = null;
            FileLog.w(TAG, "Exception");
        }

        return fileManagerExplicitBehaviorFragment;
    }

    /**
     * Runs setAccessible inside a PrivilegedAction for AccessController.doPrivileged and always
     * returns null.
     */
    public static class SetAccessibleAction implements PrivilegedAction {
        public Field mField;

        public SetAccessibleAction(Field field) {
            mField = field;
        }

        @Override
        public Object run() {
            mField.setAccessible(true);
            return null;
        }
    }

    /**
     * Codes: 0 image, 1 audio, 2 video, 3 document, 5 apk, 4 compressed, 6 anything else. MIME
     * prefixes are tested first, so an image type wins over an .apk name. The .apk test runs
     * before the compressed test, so an apk is never reported as 4. fileName must be non-null
     * whenever the type does not settle the result, and the .apk match is case-sensitive.
     */
    public static byte getFileType(String fileName, String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.startsWith("image")) {
                return 0;
            } else if (type.startsWith("audio")) {
                return 1;
            } else if (type.startsWith("video")) {
                return 2;
            } else if (FileTypeMatcher.isDocumentType(fileName, type)) {
                return 3;
            }
        }

        if (fileName.endsWith(".apk")) {
            return 5;
        }
        if (FileTypeMatcher.isCompressedType(fileName, type)) {
            return 4;
        } else {
            return 6;
        }
    }

    /**
     * Returns -1 for null or for paths under the ignored prefix, 7 for internal storage or the
     * clone path, 8 for other mounted paths and 9 for anything else. The ignored-prefix test runs
     * first, so it overrides every other match.
     */
    public static int getLocationType(String filePath) {
        if (filePath == null) {
            return -1;
        }
        if (filePath.startsWith(ConfigConstants.getIgnoredPathPrefix())) {
            return -1;
        }
        boolean isClonePath = false;
        String pathForClone = CloudPrefs.getPathForClone();
        if (pathForClone != null && filePath.startsWith(pathForClone)) {
            isClonePath = true;
        }

        if (StoragePathManager.getInstance().isInInternalStorage(filePath) || isClonePath) {
            return 7;
        }
        if (StoragePathManager.getInstance().isInMountedPaths(filePath)) {
            return 8;
        }
        return 9;
    }

    /**
     * Uploads always report false; for downloads only states 1, 3, 6 and 7 count as in progress.
     */
    public static boolean isTransferActive(FileItem fileItem) {
        boolean isDoingStatus;

        if (fileItem == null || fileItem.isUpLoad()) {
            return false;
        }

        int downloadState = fileItem.getUploadDownLoadStatus();
        isDoingStatus = downloadState == 6
                || downloadState == 3
                || downloadState == 7
                || downloadState == 1;

        return isDoingStatus;
    }

    /**
     * 检测是否包含字母
     *
     * @param text 待检测文本
     * @return 检测结果
     */
    public static boolean containsLetter(String text) {
        // text must be non-null. Character.isLetter also counts ideographs such as CJK characters.
        for (int i = 0; i < text.length(); ++i) {
            if (Character.isLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测首字符是否为中文
     *
     * @param name 待检测文本
     * @return 检测结果
     */
    public static boolean startsWithLetter(String name) {
        // name must be non-empty, because an empty string throws from substring. Only the first
        // character is passed to isChineseText.
        if (name != null) {
            return isChineseText(name.substring(0, 1));
        }
        return false;
    }

    public static class SetMethodAccessibleAction implements PrivilegedAction {
        public SetMethodAccessibleAction(Method method) {
            mMethod = method;
        }

        @Override
        public Object run() {
            mMethod.setAccessible(true);
            return null;
        }

        public Method mMethod;
    }

    /**
     * Clears only the light navigation bar flag and keeps every other system UI flag. Nothing
     * happens unless tinting is enabled.
     */
    public static void clearLightStatusBar(Activity activity) {
        if (SystemUiUtil.isTintEnabled() && activity != null) {
            int flags =
                    activity.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static final int PADDING_BUTTONS = 20;
    public static final int MAX_BUTTON = 2;
    public static final int BUTTON_LIST_PADDING = 16;

    /**
     * Example: a 1000 px row with 16 dp of padding at density 3 (48 px) gives (1000 - 48) / 2 =
     * 476 px. A button at least that wide is set to 456 px, because PADDING_BUTTONS is subtracted
     * in pixels. Narrower buttons are left as they are.
     */
    public static void correctButtonWidths(LinearLayout cloudBottomLy, HwButton button_1, HwButton button_2) {
        FileLog.i(TAG, "correctBottomButtonWidth");
        if (cloudBottomLy == null) {
            return;
        }

        int buttonWidth = (cloudBottomLy.getWidth() - dpToPxForAppContext(BUTTON_LIST_PADDING)) / MAX_BUTTON;
        if (button_1 != null && button_1.getWidth() >= buttonWidth) {
            ViewGroup.LayoutParams layoutParams = button_1.getLayoutParams();
            layoutParams.width = buttonWidth - PADDING_BUTTONS;
            button_1.setLayoutParams(layoutParams);
        }

        if (button_2 != null && button_2.getWidth() >= buttonWidth) {
            ViewGroup.LayoutParams layoutParams = button_2.getLayoutParams();
            layoutParams.width = buttonWidth - PADDING_BUTTONS;
            button_2.setLayoutParams(layoutParams);
        }
    }

    /**
     * The loop runs numbersLabels times, or unchecked.length times on a foldable layout, so labels
     * and unchecked must both hold that many entries. A null drawable is still added, just without
     * RTL direction.
     */
    public static void setupBottomNavigation(int numbersLabels, int checkedPos, Drawable[] unchecked,
            String[] labels) {

        if (sBottomNavigationView == null) {
            FileLog.e(TAG, "setNavigaNavigationViewInfo mBottomNavigationView is null");
            return;
        }

        int count = numbersLabels;
        if (LayoutUtils.isFoldableLayout()) {
            count = unchecked.length;
        }

        for (int i = 0; i < count; i++) {
            Drawable inactive = unchecked[i];
            if (inactive != null) {
                if (CommonUtil.isRtlLocale(AppManager.getInstance().getContext())) {
                    inactive.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
            boolean result = sBottomNavigationView.addMenu(labels[i], inactive);
            if (!result) {
                FileLog.e(TAG, "add bottomTab error");
            }
        }

        if (checkedPos <= count) {
            setFlagX(true);
            sBottomNavigationView.setItemChecked(checkedPos);
        }
    }

    public static boolean arrayContains(int[] arrays, int des) {

        if (null == arrays) {
            return false;
        }

        for (int i : arrays) {
            if (des == i) {
                return true;
            }
        }

        return false;
    }

    public static void setSingleChoice(ListView listView) {
        if (listView == null) {
            return;
        }
        listView.setChoiceMode(8);
    }

    public static boolean isSingleSelection(int itemCount) {
        return itemCount == 1;
    }

    public static String getFileExtension(File file) {
        if (file == null) {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        String fileName = file.getName();
        return getFileSuffix(fileName);
    }

    /**
     * Returns the text after the last dot, lowercased: "Report.PDF" gives "pdf" and "a.tar.gz"
     * gives "gz". A name with no dot, a dot only at index 0 such as ".nomedia", or a trailing dot
     * gives "". An empty or null name throws instead.
     */
    public static String getFileSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException("The file name is illegal argument:" + fileName);
        }
        String suffix = "";
        int index = fileName.lastIndexOf(".");
        if (index <= 0 || fileName.length() < index + 1) {
            return suffix;
        }
        suffix = fileName.substring(index + 1).toLowerCase(Locale.getDefault());
        // On these device models the qcp and asf suffixes come back empty, so such files count as
        // having no extension. The first model test is case-sensitive; the second uppercases the
        // model first.
        String model = Build.MODEL;
        if ((model.contains("U9500") || model.contains("U9200")) && suffix.equals("qcp")) {
            return "";
        }
        if (model.toUpperCase(Locale.getDefault()).contains("U9202") && suffix.equals("asf")) {
            return "";
        }
        return suffix;
    }

    public static final String RTL_MARK = "\u200F";

    /**
     * Returns "" when no application context is available.
     */
    public static String formatSize(long size) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        long sizeCount = toDisplaySize(size);
        String formattedSize = CommonUtil.formatFileSize(context, sizeCount);

        String result =
                context.getResources().getString(StringIds2.iw_ltr_arab_escape,
                        formattedSize);

        return result;
    }

    public static void applyWhiteBackground(Activity activity, View dataView) {

        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        if (resources == null || dataView == null) {
            return;
        }

        dataView.setBackgroundColor(resources.getColor(ColorIds.magic_white));
    }

    public static void setContentBackground(Activity activity, int decorView) {

        if (activity == null) {
            return;
        }

        Resources resources = activity.getResources();
        View dataView = ViewUtil.findActivityView(activity, decorView);
        if (resources == null || dataView == null) {
            return;
        }

        dataView.setBackgroundColor(resources.getColor(ColorIds.magic_color_bg));
    }

    public static void setActionBarBackground(Activity activity, ActionBar actionBar) {
        // In split mode the action bar background is left untouched.
        if (LayoutUtils.splitModeEnabled) {
            return;
        }
        if (actionBar == null || activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        final Drawable backgroundDrawable = new ColorDrawable(resources.getColor(
                ColorIds.hidisk_action_bar_bg_gray_8_0));
        actionBar.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Both settings default to 0 when absent, so the result is true when neither key exists. A
     * nonzero value in either gives false.
     */
    public static boolean isNavigationGestureOnly(Context context) {
        if (context == null) {
            return false;
        }

        int mode = Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        int enableNavBar = Settings.Secure.getInt(context.getContentResolver(), "enable_navbar", 0);

        boolean isDefaultGestureMode =
                mode == 0 && enableNavBar == 0;

        return isDefaultGestureMode;
    }

    /**
     * The extension list is used only when the MIME type is null. A non-null MIME type missing
     * from documentMimeTypes gives false even if the extension matches. An empty file name makes
     * getFileExtension throw.
     */
    public static boolean matchesFilter(FileCache file) {
        boolean found = false;

        if (file == null || file.getFile() == null) {
            return false;
        }

        if (file.getMimeType() == null) {
            String suffix = getFileExtension(file.getFile());
            if (documentExtensions.contains(suffix)) {
                found = true;
            }
        } else if (documentMimeTypes.contains(file.getMimeType())) {
            found = true;
        }

        return found;
    }

    /**
     * Uses the same codes as getFileType for image, audio and video, and also marks images as
     * pictures. Any other or empty type leaves the file unchanged and returns false.
     */
    public static boolean applyMimeType(FileCache file, String mimeType) {
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.startsWith("image")) {
                file.setFileType((byte) 0);
                file.setPicture(true);
                return true;
            } else if (mimeType.startsWith("audio")) {
                file.setFileType((byte) 1);
                return true;
            } else if (mimeType.startsWith("video")) {
                file.setFileType((byte) 2);
                return true;
            }
        }
        return false;
    }

    public static boolean isFeatureEnabled() {
        return sCheckedFlag;
    }

    /**
     * The engine is probed first. Any Throwable, including linkage errors, switches
     * sIsPinyinAvailable off, and nothing here sets it back, so later calls go straight to
     * toPinyinBuilder. Each segment is followed by a space: "zhang" and "san" give "zhang san ".
     */
    public static String toPinyinString(String text) {
        try {
            PinyinEngine.getInstance();
        } catch (Throwable e) {
            FileLog.e(TAG, "initInstance error");
            sIsPinyinAvailable = false;
        }
        StringBuilder builder;
        if (sIsPinyinAvailable) {
            builder = new StringBuilder();
            ArrayList<PinyinEngine.PinyinSegment> tokens = null;
            try {
                tokens = PinyinEngine.getInstance().getSegments(text);
            } catch (Throwable e) {
                sIsPinyinAvailable = false;
                builder = toPinyinBuilder(text);
            }
            if (tokens != null) {
                for (PinyinEngine.PinyinSegment t : tokens) {
                    builder.append(t.pinyin).append(" ");
                }
            }
        } else {
            builder = toPinyinBuilder(text);
        }

        return builder.toString();
    }

    /**
     * If splitting throws, the raw text is returned without added spaces; otherwise every segment
     * ends with a space.
     */
    public static StringBuilder toPinyinBuilder(String txt) {
        StringBuilder sb = new StringBuilder();
        ArrayList<PinyinEngine.PinyinSegment> tokens = null;
        try {
            tokens = ChineseIndexer.getInstance().split(txt);
        } catch (Throwable e) {
            FileLog.e(TAG, "OldTransliteratUtil getSortNameBuilder error");
            sb.append(txt);
        }

        if (tokens != null) {
            for (PinyinEngine.PinyinSegment seg : tokens) {
                sb.append(seg.pinyin).append(" ");
            }
        }
        return sb;
    }

    public static void setDirty(boolean b) {
        sIsSplitMode = b;
    }

    public static int getFlagMask() {
        return 65552;
    }

    /**
     * The constructor stores the looked-up method in a static field. Until an instance has been
     * created, and whenever the class or method is absent, isSupportedCifs returns -100. A failed
     * invocation returns -2.
     */
    public static class CifsSupportChecker {
        public static Method sIsSupportedCifsMethod;
        public final Class<?> mountManagerClass = getClassByName("com.hihonor.android.os.HwMountManagerEx");

        public CifsSupportChecker() {
            sIsSupportedCifsMethod = getMethod(mountManagerClass, "isSupportedCifs", new Class[0]);
        }

        public static Class<?> getClassByName(String className) {
            Class clazz;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                FileLog.i(TAG, "getClass-ClassNotFoundException");
                clazz = null;
            }
            return clazz;
        }

        /**
         * Class.getMethod finds only public methods, including inherited ones. A null class or a
         * missing method gives null.
         */
        public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
            Method method = null;
            if (clazz == null) {
                FileLog.i(TAG, "getMethod-class is null: ");
                return null;
            }
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                FileLog.i(TAG, "getMethod-NoSuchMethodException");
            }
            return method;
        }

        public static int isSupportedCifs() {
            FileLog.d(TAG, "into check isSupportedCifs");
            try {
                Method method = sIsSupportedCifsMethod;
                if (method == null) {
                    FileLog.e(TAG, "invoke fail for smbIsSupportedCifs is null");
                    return -100;
                }
                return (Integer) method.invoke(null);
            } catch (IllegalAccessException e) {
                FileLog.e(TAG, "isSupportedCifs IllegalAccessException");
            } catch (InvocationTargetException e) {
                FileLog.e(TAG, "isSupportedCifs InvocationTargetException");
            }
            return -2;
        }
    }

}
