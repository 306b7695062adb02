package app.util3;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.file4.PackageAliasRegistry;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.menu.CustomPopupMenu;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.search.QueryNormalizer;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import model.FileItem;

import org.json.JSONArray;

public class CommonUtils {

    public static Map<String, String> extras;

    private static final String TAG = "HiDiskCommonUtil";
    public static volatile boolean appInBackground;

    public static final String KEY_CURRENT_INDEX = "key_current_index";

    public static AtomicInteger counter = new AtomicInteger(0);

    public static boolean isEditMode2;

    public static CustomPopupMenu menuHolder;
    public static String lastClickedKey;

    public static View contentView;
    public static boolean checkedFlag = false;
    public static boolean initialized2 = false;

    public static boolean featureEnabled;
    public static boolean stateEnabled;
    public static boolean modeEnabled;

    public static boolean isEditMode;
    public static boolean compactMode;
    public static Fragment secondaryFragment;

    public static boolean initialized = false;
    public static Fragment currentFragment;

    public static ReentrantLock cacheLock;

    public static volatile ArrayList<FileCache> fileTypeList;

    public static boolean isNightMode;
    public static boolean isEnabled2;

    public static boolean hasStorage;

    public static volatile RecycledDialog recycledDialog;

    public static long allSortInfo;

    public static int cachedTargetSdk;

    public static long lastTimestamp;
    public static Locale currentLocale;
    public static HashMap<FileItem.CollatorType, Collator> collatorMap;
    public static HashMap<FileItem.CollatorType, Collator> localeCollatorMap;

    private static final String KEY_FROM_FILE_PICKER = "key_from_file_picker";
    private static final String KEY_FROM_FILE_SEC_PICKER = "key_from_file_sec_picker";

    /**
     * 跨设备入口
     */
    public static final String KEY_FROM_CROSS_DEVICE = "key_from_cross_device";
    public static long lastCheckTime;

    public static void setSelectionMode(boolean flag) {
        isEditMode2 = flag;
    }

    public static long identity(long value) {
        return value;
    }

    /**
     * A null map gives "", but a missing key gives null, so callers must handle both.
     */
    public static String lookupValue(String key, Map<String, String> map) {
        if (map == null) {
            return "";
        }
        return map.get(key);
    }

    public static int getTargetSdkVersion(Context context) {
        // Any value other than -1 is treated as already cached. With a null context or a failed
        // lookup, the current value is returned unchanged.
        if (cachedTargetSdk != -1) {
            return cachedTargetSdk;
        }
        if (context == null) {
            return cachedTargetSdk;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getAppPackageName(), 0);
            cachedTargetSdk = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.w(TAG, "getTargetSdkVersion NameNotFoundException");
        }
        return cachedTargetSdk;
    }

    /**
     * Reports a fast click when this call comes less than 500 ms after the previous one and the
     * key is the same or either key is null. A different key is never fast. Every call resets the
     * time and key, so a steady run of taps under 500 ms apart keeps being flagged.
     */
    public static boolean isFastClick(String key) {
        boolean flag = false;
        long currTime = System.currentTimeMillis();
        if (key == null
            || lastClickedKey == null
            || key.equals(lastClickedKey)) {
            if (currTime - lastCheckTime < 500) {
                FileLog.i(TAG, "is fast click");
                flag = true;
            }
        }
        lastClickedKey = key;
        lastCheckTime = currTime;
        return flag;
    }

    public static boolean hasStorage() {
        return hasStorage;
    }

    /**
     * 调整按钮宽度
     */
    public static void adjustButtonWidth(HwButton button, Context context) {
        if (button == null || context == null) {
            FileLog.e(TAG, "setButtonWidthWithConfigChange BUTTON NULL");
            return;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            FileLog.e(TAG, "setButtonWidthWithConfigChange Resources NULL");
            return;
        }

        if (AppManager.getInstance().isAgreementConfirmed()) {
            int screenWidth = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            if (params != null) {
                if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.width = screenWidth / 3;
                } else {
                    params.width = screenWidth / 2;
                }
                button.setLayoutParams(params);
            }
        }
    }

    public static void setSecondaryFragment(Fragment fragment) {
        CommonUtils.secondaryFragment = fragment;
    }

    /**
     * 填充FileManagerExplicitBehaviorFragment
     */
    public static void showFileManagerFragment(Activity activity, String intentClassName) {
        if (AppManager.getInstance().checkAgreementState()) {
            return;
        }

        boolean landscape = isLandscape(activity);
        if (!landscape && !isPortrait(activity)) {
            return;
        }

        FileManagerExplicitBehaviorFragment fragment = new FileManagerExplicitBehaviorFragment();
        FragmentManager supportFragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (intentClassName.equals("fileManager")
            || intentClassName.equals("FilePickerActivity")) {
            fragmentTransaction.replace(ResourceIds.filemanager_fragment_container, fragment);
        } else {
            fragmentTransaction.replace(ResourceIds.content, fragment);
        }
        // Added to the back stack so Back removes the fragment. commitAllowingStateLoss avoids the
        // exception after onSaveInstanceState, but then the transaction may be lost on restore.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * url must be at least as long as prefix, or substring throws. A parsed value of
     * Integer.MAX_VALUE is returned as 0.
     */
    public static int parseIntSuffix(String prefix, String url) {
        String substring = url.substring(prefix.length());
        int value = ParseUtil.parseIntOrZero(substring);
        if (value == Integer.MAX_VALUE) {
            return 0;
        }
        return value;
    }

    /**
     * True only when the secure setting is exactly "true"; a null context reads as not demo.
     */
    public static boolean isTestDemo(Context context) {
        String demoStatus = "";
        if (context != null) {
            demoStatus = Settings.Secure.getString(context.getContentResolver(), "DemoVersion");
        }
        FileLog.i(TAG, "getTestDemo --> " + demoStatus);
        return "true".equals(demoStatus);
    }

    /**
     * 0 for null or empty text, 1 otherwise.
     */
    public static int getTextFlag(String query) {
        if (TextUtils.isEmpty(query)) {
            return 0;
        }
        return 1;
    }

    /**
     * Looked up by reflection, so any missing class or method, or a failed call, leaves the result
     * false. invoke(null) requires the method to be static.
     */
    public static boolean queryYourPhoneMode() {
        String className = "com.hihonor.android.pc.HwPCManagerEx";
        String methodName = "isYourPhoneMode";
        Object object;
        boolean result = false;
        try {
            object = Class.forName(className).getMethod(methodName).invoke(null);
            result = (Boolean) object;
        } catch (ClassNotFoundException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method IllegalAccessException");
        } catch (InvocationTargetException e) {
            FileLog.e(TAG, "get HwPCUtilsEx.isYourPhoneMode() Method InvocationTargetException");
        }
        FileLog.i(TAG, "get isYourPhoneMode = " + result);
        return result;
    }

    public static void setPrimaryFragment(Fragment fragment) {
        CommonUtils.currentFragment = fragment;
    }

    public static View getHeaderView() {
        return CommonUtils.contentView;
    }

    /**
     * 获得 themeTitle + themeDesigner
     *
     * @return themeTitle + themeDesigner
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static String getThemeTitleAndDesigner() {
        String themeTitle = ResourcesEx.getThemeTitle();
        String themeDesigner = ResourcesEx.getThemeDesigner();
        return themeTitle + themeDesigner;
    }

    public static int getFlagForQuery(String query, boolean strict, boolean ignoreCase) {
        String normalized = QueryNormalizer.normalize(query, strict, ignoreCase);
        return getTextFlag(normalized);
    }

    /**
     * Only FileCache items are copied; any other item, including null, is returned as the same
     * reference.
     */
    public static FileItem cloneItem(FileItem source) {
        if (source instanceof FileCache) {
            FileCache cache = new FileCache();
            return cache.copyFrom((FileCache) source);
        }
        return source;
    }

    public static void setMultiSelect(boolean isMultiSel) {
        isEditMode = isMultiSel;
    }

    /**
     * 设置SearchView的监听
     *
     * @param activity 若实现OnQueryTextListener或OnFocusChangeListener则作为对应监听
     * @param view SearchView实例
     */
    public static void setSearchViewListeners(Activity activity, SearchView view) {
        FileLog.i(TAG, "setSearchViewGlobalListener");
        if (activity instanceof android.widget.SearchView.OnQueryTextListener) {
            FileLog.i(TAG, "OnQueryTextListener");
            ((android.widget.SearchView) view)
                .setOnQueryTextListener((android.widget.SearchView.OnQueryTextListener) activity);
        }

        if (activity instanceof View.OnFocusChangeListener) {
            FileLog.i(TAG, "OnFocusChangeListener");
            ((android.widget.SearchView) view)
                .setOnQueryTextFocusChangeListener((View.OnFocusChangeListener) activity);
        }
    }

    /**
     * 默认方式显示日期
     *
     * @param dateToFormat 待格式化时间
     * @return 转换成Date/Time
     */
    public static String formatDateTimeDefault(Date dateToFormat) {
        Context context = AppManager.getInstance().getContext();
        if (dateToFormat == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, dateToFormat.getTime(), getFlagMask());
    }

    /**
     * 格式化时间
     *
     * @param date 待转换时间对象
     * @param pattern DateFormat中的格式表达式
     * @return 转换好后的日期字符串
     */
    public static String formatWithPattern(Date date, String pattern) {
        CharSequence charSequence = DateFormat.format(pattern, date);
        if (charSequence instanceof String) {
            return (String) charSequence;
        }
        return "";
    }

    /**
     * 相对时间 当天时间 转换成date
     *
     * @param sourceTime 要转换的时间
     * @param cal Calendar实例
     * @param onlyToday 为true时较早的日期按默认日期时间格式显示,否则只显示日期
     * @return 转换好的时间
     */
    public static String formatRelativeTime(long sourceTime, Calendar cal, boolean onlyToday) {
        Context context = AppManager.getInstance().getContext();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        cal.setTimeInMillis(System.currentTimeMillis());
        long currentYear = cal.get(Calendar.YEAR);
        long currentMonth = cal.get(Calendar.MONTH) + 1;
        long currentDay = cal.get(Calendar.DAY_OF_MONTH);

        long currentHour = cal.get(Calendar.HOUR_OF_DAY);
        long currentMinute = cal.get(Calendar.MINUTE);
        long currentSecond = cal.get(Calendar.SECOND);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long previousDay = cal.get(Calendar.DAY_OF_MONTH);
        long previousMonth = cal.get(Calendar.MONTH) + 1;
        long previousYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(sourceTime);
        long sourceYear = cal.get(Calendar.YEAR);
        long sourceMonth = cal.get(Calendar.MONTH) + 1L;
        long sourceDay = cal.get(Calendar.DAY_OF_MONTH);
        long sourceHour = cal.get(Calendar.HOUR_OF_DAY);
        long sourceMinute = cal.get(Calendar.MINUTE);
        long sourceSecond = cal.get(Calendar.SECOND);
        boolean isYesterday = previousYear == sourceYear
            && previousMonth == sourceMonth
            && previousDay == sourceDay;
        long minuteOrSecondOfHour = 60;
        long currentTime = currentHour * minuteOrSecondOfHour + currentMinute;
        long sourceTimeInMinute = sourceHour
            * minuteOrSecondOfHour + sourceMinute;
        long sourceTimeInSec = sourceTimeInMinute * minuteOrSecondOfHour + sourceSecond;
        long currentTimeInSec = currentTime * minuteOrSecondOfHour + currentSecond;
        long diffSec = currentTimeInSec - sourceTimeInSec;
        // Other years are shown as a date, except yesterday across New Year, which still reads as
        // yesterday.
        if (sourceYear != currentYear && !isYesterday) {
            return formatDate(cal.getTime());
        }
        if ((sourceMonth == currentMonth && (sourceDay == currentDay || sourceDay == currentDay - 1))
            || isYesterday) {
            if (isYesterday) {
                return context.getResources().
                    getString(StringIds2.yesterday);
            }
            // Compares minute-of-day values. A same-day time an hour or more earlier is shown as a
            // clock time.
            if (currentTime - sourceTimeInMinute >= minuteOrSecondOfHour) {
                if (is24HourFormat) {
                    SimpleDateFormat timeFormat = new SimpleDateFormat(context.getResources().getString(StringIds2.time_format));
                    return timeFormat.format(cal.getTime());
                }
                return formatTimeOfDay(context, cal.getTime());
            }
            // Worked example: now 10:05:30 and source 10:03:10 give diffSec 140, shown as 2
            // minutes ago. Under 60 s, or a source time later than now (negative diff), shows
            // "just now".
            if (diffSec >= minuteOrSecondOfHour) {
                return context.getResources().getQuantityString(StringIds.mins_ago,
                    (int) (diffSec / minuteOrSecondOfHour), (int) (diffSec / minuteOrSecondOfHour));
            }
            return context.getResources().getString(StringIds2.just_now);
        }
        // Any other date in the current year ends up here.
        if (onlyToday) {
            return formatDateTimeDefault(cal.getTime());
        }
        return formatDate(cal.getTime());
    }

    public static boolean isSpecialWindowMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        return ActivityManagerEx.getActivityWindowMode(activity) == 102;
    }

    /**
     * list must be non-null; null elements are stored as JSON null.
     */
    public static String toJsonArrayString(List<String> list) {
        JSONArray array = new JSONArray();
        for (String value : list) {
            array.put(value);
        }
        return array.toString();
    }

    public static void setCompactMode(boolean compact) {
        compactMode = compact;
    }

    /**
     * Copies into a new list, so later changes to the caller's list are not seen here.
     */
    public static void setFileTypeList(ArrayList<FileCache> list) {
        fileTypeList = new ArrayList<>();
        fileTypeList.addAll(list);
    }

    /**
     * 格式 不同国家/语言
     */
    public static String formatDateTimeStamp(Date date) {
        String dateFormatString;
        if (isZhLocale()) {
            dateFormatString = "yyyy/MM/dd HH:mm:ss";
            return formatWithPattern(date, dateFormatString);
        } else if (isEnglishLocale()) {
            dateFormatString = "dd/MM/yyyy HH:mm:ss";
            return formatWithPattern(date, dateFormatString);
        }
        return TimeUtil.formatDateTime(date.getTime());
    }

    public static Drawable getAppIconDrawable(PackageManager packageManager, String packageName) {
        return loadPackageIcon(getPackageInfo(packageManager, packageName), packageManager);
    }

    /**
     * 相对时间天分类
     *
     * @param sourceTime 要转换的时间
     * @param cal 日历
     */
    public static String formatDayCategory(long sourceTime, Calendar cal) {
        Context context = AppManager.getInstance().getContext();
        cal.setTimeInMillis(System.currentTimeMillis());
        long currentYear = cal.get(Calendar.YEAR);
        long currentMonth = cal.get(Calendar.MONTH) + 1;
        long currentDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayDay = cal.get(Calendar.DAY_OF_MONTH);
        int yesterdayMonth = cal.get(Calendar.MONTH) + 1;
        int yesterdayYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(sourceTime);
        long sourceYear = cal.get(Calendar.YEAR);
        long sourceMonth = cal.get(Calendar.MONTH) + 1L;
        long sourceDay = cal.get(Calendar.DAY_OF_MONTH);
        boolean isYesterday = yesterdayYear == sourceYear
            && yesterdayMonth == sourceMonth
            && yesterdayDay == sourceDay;
        String result;
        if (sourceDay == currentDay && sourceYear == currentYear && sourceMonth == currentMonth) {
            result = context.getResources().
                getString(StringIds2.category_today);
        } else if (isYesterday) {
            result = context.getResources().
                getString(StringIds2.yesterday);
        } else {
            result = formatDate(cal.getTime());
        }
        return result;
    }

    /**
     * 是否是跨设备的启动
     */
    public static boolean isIxveTroKey(String className) {
        return KEY_FROM_CROSS_DEVICE.equals(className);
    }

    /**
     * 将列表转换为逗号分隔的字符串
     */
    public static String joinWithComma(ArrayList<String> resultList) {
        StringBuilder stringBuffer = new StringBuilder();
        for (String value : resultList) {
            stringBuffer.append(value);
            stringBuffer.append(",");
        }
        return stringBuffer.toString();
    }

    public static void saveCurrentTabSign(String index) {
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        SharedPreferenceUtil.putString(context, "sp_tab_sign", KEY_CURRENT_INDEX, index);
    }

    /**
     * Packs one 4-bit sort value per category into a single long. Indexes 0..4 use their own slot,
     * and any other index falls into slot 5 (bits 20..23). value must fit in 0..15, because higher
     * bits would be ORed into the next category's slot.
     */
    public static void saveSortInfo(int catIndex, long value) {
        if (catIndex > 4 || catIndex < 0) {
            catIndex = 5;
        }
        long tempSetValue = getAllSortInfo();

        // 每个分类占4位:先清除catIndex对应的4位,再写入value
        tempSetValue &= ~(15L << (catIndex * 4));
        // The in-memory copy is updated before the write, so it changes even if the commit below
        // fails. commit() writes synchronously and blocks the calling thread.
        allSortInfo = tempSetValue = tempSetValue | (value << (catIndex * 4));

        // 保存mSortInfo
        CloudPrefs.getMovedSharedPreferences(AppManager.getInstance().getContext(), "sortInfo", Context.MODE_PRIVATE)
            .edit().putLong("allSortInfo", tempSetValue).commit();
    }

    public static String formatDateTimeWithYear(Date date) {
        Context context = AppManager.getInstance().getContext();
        if (date == null) {
            return "";
        }
        return DateUtils.formatDateTime(context, date.getTime(), 21);
    }

    /**
     * 获得应用的图标
     */
    public static Bitmap loadBitmapWithFallback(PackageManager pm, String packageName, LocalBitmapCache cache, Context context,
                                                HashMap<String, String> appTypes) {
        Bitmap bitmap = loadAppIconByPackage(pm, packageName, cache, context);
        if (bitmap != null) {
            return bitmap;
        }
        if (appTypes.containsKey(packageName)) {
            String value = appTypes.get(packageName);
            bitmap = loadBitmapIfNamed(pm, value, cache, context);
        }
        return bitmap;
    }

    /**
     * The 24-hour and Chinese formats end with a trailing space; the 12-hour non-Chinese format
     * does not.
     */
    public static String formatTimeOfDay(Context context, Date dateToFormat) {
        if (DateFormat.is24HourFormat(context)) {
            return (String) DateFormat.format("kk:mm", dateToFormat) + " ";
        } else if (isZhLanguage()) {
            return (String) DateFormat.format("a h:mm", dateToFormat) + " ";
        } else {
            return (String) DateFormat.format("h:mm a", dateToFormat);
        }
    }

    public static boolean isFromFilePicker(String className) {
        return KEY_FROM_FILE_PICKER.equals(className);
    }

    /**
     * 横屏时在底部menu布局完成后将其设为可见
     */
    public static void setSplitActionBarVisible(Activity activity, final boolean isVisible) {
        if (activity == null) {
            FileLog.w(TAG, "makeMenuViewVisible activity is null");
            return;
        }
        final int splitActionBarId = BaseCommonUtil.getIdResId("android:id/split_action_bar");
        if (!isVisible || !CommonUtils.isLandscape(activity)) {
            return;
        }
        Window window = activity.getWindow();
        final View view = window.getDecorView();
        final View splitActionBar = ViewUtil.findChildView(view, splitActionBarId);
        if (splitActionBar != null) {
            splitActionBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
                OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (splitActionBar.getHeight() >= 0) {
                        splitActionBar.setVisibility(View.VISIBLE);
                        splitActionBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    public static void setProgressCallback(CustomPopupMenu callback) {
        menuHolder = callback;
    }

    /**
     * 调整文件管理搜索框文字字号
     */
    public static SpannableString styleSearchHint(Activity activity, Resources r, SearchView view, int hintResId)
        throws NoSuchFieldException, IllegalAccessException {
        SpannableString span;
        Context context = ((View) view).getContext();
        if (context == null) {
            FileLog.i(TAG, "setSpanTextStyle context is null");
            return null;
        }
        Resources searchResources = context.getResources();
        if (searchResources == null) {
            FileLog.i(TAG, "setSpanTextStyle searchResources is null");
            return null;
        }
        int searchTextViewId = searchResources.getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) ViewUtil.findChildView(view, searchTextViewId);
        searchTextView.setTextSize(14.0f);
        @SuppressLint("SoonBlockedPrivateApi")
        Field f_mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        // The private field must be made accessible before the set() calls below.
        AccessController.doPrivileged(new SetAccessibleAction(f_mCursorDrawableRes));
        String queryHintText = activity.getString(hintResId);
        span = new SpannableString(queryHintText);
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(14, true);
        span.setSpan(textSizeSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (checkedFlag) {
            searchTextView.setTextColor(r.getColor(ColorIds.hidisk_search_input_color));
            f_mCursorDrawableRes.set(searchTextView, DrawableIds.searchview_cursor);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(r.getColor(ColorIds.hidisk_search_hint_color));
            span.setSpan(colorSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            searchTextView.setTextColor(r.getColor(ColorIds.hidisk_search_input_color_8));
            f_mCursorDrawableRes.set(searchTextView, DrawableIds.searchview_cursor_8);
            ForegroundColorSpan colorSpan8 = new ForegroundColorSpan(r.getColor(ColorIds.hidisk_search_hint_color_8));
            span.setSpan(colorSpan8, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 获取日期
     *
     * @param dateSource 待转换日期
     * @return 转换好后的日期
     */
    public static String formatDate(Date dateSource) {
        String dateFormatString;
        if (isZhLocale()) {
            dateFormatString = "yyyy/MM/dd";
            return formatWithPattern(dateSource, dateFormatString);
        } else if (isEnglishLocale()) {
            dateFormatString = "dd/MM/yyyy";
            return formatWithPattern(dateSource, dateFormatString);
        }
        Context context = AppManager.getInstance().getContext();
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        return dateFormat.format(dateSource);
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public static Bitmap loadAppBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            FileLog.e(TAG, key + " --> packageName");
            return null;
        }

        // 先从缓存拿
        LocalBitmapCache localBitmapCache = LocalBitmapCache.getInstance();
        BitmapDrawable drawable = localBitmapCache.getCacheBitmap(key);
        Bitmap software = null;
        if (drawable != null && !isSelecting()) {
            software = drawable.getBitmap();
            if (software != null && !software.isRecycled()) {
                return software;
            }
        }
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            // With no context, returns whatever the cache yielded, which may be null.
            return software;
        }
        try {
            Drawable themedDrawable = ResourcesEx.getThemeDrawableByName(context.getResources(), key);
            if (themedDrawable != null) {
                Bitmap bitmap = drawableToBitmap(themedDrawable);
                localBitmapCache.addCacheBitmap(new RefCountedBitmapDrawable(bitmap), key);
                return bitmap;
            }
        } catch (Exception e) {
            FileLog.e(TAG, "getThemeDrawableByName exception");
        }
        HashMap<String, String> appTypes = PackageAliasRegistry.getInstance().getAliasMap();
        return loadBitmapWithFallback(context.getPackageManager(), key, localBitmapCache, context, appTypes);
    }

    /**
     * Total bytes of the default volume as a decimal string, or "0" on IOException.
     */
    public static String getTotalStorage() {
        String totalStorage = "0";

        long total = 0L;
        FileLog.i(TAG, "IS_MORE_P_VERSION int = " + Build.VERSION.SDK_INT);

        try {
            StorageStatsManager mStorageStatsManager = (StorageStatsManager) AppManager.getInstance().getContext()
                .getSystemService(Context.STORAGE_STATS_SERVICE);
            total = mStorageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
        } catch (IOException exception) {
            FileLog.e(TAG, "getTotalStorage  IOException");
        }
        totalStorage = String.valueOf(total);

        return totalStorage;
    }

    public static boolean isFromFileSecPicker(String className) {
        return KEY_FROM_FILE_SEC_PICKER.equals(className);
    }

    /**
     * Locale.ENGLISH keeps digits ASCII whatever the device locale.
     */
    public static void reportFormatEvent(String format, int count) {
        ReportUtil.reportHiEvent(990360012,
            String.format(Locale.ENGLISH, "{format:%s,source:%d}", format, Integer.valueOf(count)));
    }

    /**
     * When checkedFlag is false, the passed value is inverted before use.
     */
    public static void setHomeButtonEnabled(ActionBar actionBar, boolean chinese) {
        if (actionBar == null) {
            return;
        }

        if (!checkedFlag) {
            if (!chinese) {
                chinese = true;
            } else {
                chinese = false;
            }
        }
        actionBar.setDisplayShowHomeEnabled(chinese);
    }

    public static void enableSplitActionBar(Activity activity) {
        setSplitActionBarBackground(activity, true);
    }

    /**
     * 获得顶部总共的高度
     */
    public static int getTotalBarHeight(Activity activity) {
        int totalBarHeight = 0;
        if (activity != null) {
            totalBarHeight = getActionBarHeight(activity) + getActivityStatusBarHeight(activity);
        }
        return totalBarHeight;
    }

    public static Bitmap loadBitmapIfNamed(PackageManager pm, String packageName, LocalBitmapCache cache, Context context) {
        if (packageName == null) {
            return null;
        }
        return loadAppIconByPackage(pm, packageName, cache, context);
    }

    /**
     * null or empty text gives 0.
     */
    public static long parseTotalStorage(String text) {
        long resultValue = 0L;
        try {
            if (text != null && !text.isEmpty()) {
                resultValue = ParseUtil.parseLongOrZero(text);
                resultValue = computeChunkSize(resultValue);
            }
        } catch (NumberFormatException exception) {
            FileLog.d(TAG, "getTotalStorageSummary exception");
        }
        return resultValue;
    }

    public static boolean isOfficeDraftPath(String currentPath) {
        String officeDraftPath = ConfigConstants.EXTERNAL_STORAGE_PATH + "/Sample Docs/office draft/";
        return officeDraftPath.equals(currentPath);
    }

    /**
     * Locale.ENGLISH keeps the number in ASCII digits for the report payload.
     */
    public static void reportSourceEvent(int source) {
        ReportUtil.reportHiEvent(990360011, String.format(Locale.ENGLISH, "{source:%d}", Integer.valueOf(source)));
    }

    public static void setAppInBackground(boolean appInBackground) {
        CommonUtils.appInBackground = appInBackground;
    }

    /**
     * 底部SplitActionBar背景
     */
    public static void setSplitBarBackground(Activity activity, ActionBar actionBar) {
        if (activity == null) {
            FileLog.i(TAG, "setSplitAppBarBackground activity is null");
            return;
        }
        if (actionBar != null && LayoutUtils.splitModeEnabled) {
            int startColor = activity.getResources().getColor(ColorIds.hidisk_action_bar_bg_gray);
            Drawable startColor4 = new ColorDrawable(startColor);
            actionBar.setSplitBackgroundDrawable(startColor4);
        }
    }

    /**
     * Wraps setAccessible so it can run through AccessController.doPrivileged.
     */
    public static class SetAccessibleAction implements PrivilegedAction<Object> {
        public Field field;

        public SetAccessibleAction(Field field) {
            super();
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }

    }
}
