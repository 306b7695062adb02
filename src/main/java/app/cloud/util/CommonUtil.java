/*
 * Static helpers for the cloud drive UI: network and locale checks, screen metrics and dp
 * conversion, file-size and relative-time text, storage-quota rounding, error-code parsing from
 * JSON responses, permission checks and requests, recursive directory deletion, and grid and
 * network preferences. Device flags from DeviceInfo are read once at class load. They decide
 * whether sizes use base 1000 or 1024 and whether parsed quotas are scaled. formatFileSizeDetail
 * chains formatLocaleNumber and stripZeroDecimal, then adds bidi marks based on isRtlLanguage;
 * parseStorageSize feeds its result to getStorageBucket. Many helpers return a default value on a
 * null context or an exception instead of throwing.
 */
package app.cloud.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.appctx.AppContextHolder;
import app.util3.CloudPrefs;
import app.docs.core.AppManager;
import app.docs.core.AuthManager;
import app.filebrowser.FileListCache;
import app.logging.DocsLogger;
import com.huawei.appgallery.drive.docs.ui.CloudDriveActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import app.res3.StringRes2;
import zenrodor.res.StringIds;
import device.DeviceInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * These three flags are read once when the class loads, so later changes in device state are
     * not seen.
     */
    public static final  boolean isRestricted = DeviceInfo.isRestricted();
    public static final  boolean isDecimalUnit = DeviceInfo.isDecimalUnit();
    public static final  boolean isExtended = DeviceInfo.isExtended();
    /**
     * The smallest storage bucket is 4,000,000,000 bytes with decimal units and 4,294,967,296 (4 ×
     * 1024³) otherwise.
     */
    public static final long baseSize = isDecimalUnit?4_000_000_000L:4_294_967_296L;

    /**
     * Must match the whole string, such as "12.00 MB": optional digits, ".00", one space and a
     * word. In Java, \w matches only ASCII word characters by default, so a unit in another script
     * leaves the text unmatched.
     */
    public static final Pattern zeroSuffixPattern = Pattern.compile("(\\d*)\\.[0][0] (\\w*)");


    public static boolean isAllowed(Context context){

        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        // Only the mobile network type is checked, so a Wi-Fi-only connection gives false. A null
        // context falls back to the context held by AppManager.
        Context con = context == null? AppManager.getInstance().getContext():context;
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }


    public static boolean isRtlLanguage(Context context) {
        if(context == null) {
            return false;
        }
        // Uses the primary locale's language code and matches it by suffix against ar, fa, iw, ur
        // and ug. A null context gives false.
        Configuration config = context.getResources().getConfiguration();
        String lang = config.locale.getLanguage();

        return lang.endsWith("ar") || lang.endsWith("fa")
                || lang.endsWith("iw") || lang.endsWith("ur")
                || lang.endsWith("ug");
    }

    /**
     * 是否为国内账号且存在协议更新页面
     */
    public static boolean isHmsUnifyAgreementSupported(Context context) {
        try {
            // Returns true only when the account country code is "CN" (in any case) and at least
            // one activity resolves for the agreement-update intent in that package. Any
            // exception, including one from the account lookup, is logged and gives false.
            String country = AuthManager.getInstance().getCountryCode();
            if (!"CN".equalsIgnoreCase(country)) {
                DocsLogger.info("CommonUtil", "isSupportHmsUnifyAgreement, not china account");
                return false;
            }
            if (context == null) {
                DocsLogger.error("CommonUtil", "isSupportHmsUnifyAgreement");
                return false;
            }
            Intent intent = new Intent("com.huawei.hwid.AgreeUpdate");
            intent.setPackage("com.huawei.hwid");
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfos != null && resolveInfos.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            DocsLogger.error("CommonUtil", "isSupportHmsUnifyAgreement exception:" + e.toString());
        }
        return false;
    }


    public static boolean isUyghurLocale(Context context) {
        if (context == null) {
            return false;
        }
        // Uses the same suffix test as isRtlLanguage, but for "ug" only; getRtlFormattedString
        // relies on it to swap its arguments.
        Configuration config = context.getResources().getConfiguration();
        String lang = config.locale.getLanguage();
        if (lang.endsWith("ug")) {
            return true;
        }
        return false;
    }

    /**
     * check WIFI connectivity status
     *
     * @param context
     *            context
     * @return is wifi active or not
     */
    public static boolean isWifiActive(Context context) {
        Context con = context == null? AppManager.getInstance().getContext():context;
        ConnectivityManager connectionManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network is checked, not its connected state.
        NetworkInfo info = connectionManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * check WIFI status
     *
     * @param context
     *            context
     * @return is wifi connected or not
     */
    public static boolean isWifiConnected(Context context) {
        Context con = context == null? AppManager.getInstance().getContext():context;
        ConnectivityManager wifiManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network by type instead of the active network, so it can be true while
        // another network is the default.
        NetworkInfo wifiInfo = wifiManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the window service's default display. A null context
        // throws NullPointerException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, int dp) {
        if (null == context) {
            return 0;
        }
        // 获取当前手机的像素密度（1个dp对应几个px）
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28. A null context returns 0.
        return (int) (dp * density + 0.5f);
    }

    /**
     * get right storage bucket
     * @param curSize store file size
     * @return maxSize store size，curSize <= maxSize * 3 / 2
     */
    public static long getStorageBucket(long curSize){
        // Doubles the bucket, starting from baseSize, until curSize is at most 1.5 times the
        // bucket. With binary units, 7,000,000,000 exceeds 6,442,450,944, so the bucket doubles to
        // 8,589,934,592, whose limit of 12,884,901,888 holds it. Zero, negative and small sizes
        // return baseSize.
        long lastSize = baseSize;
        long haldBaseSize = (3*lastSize)/2;
        while(curSize > haldBaseSize){
            lastSize *= 2;
            haldBaseSize = (3*lastSize) / 2;
        }
        return lastSize;
    }

    /**
     * 将图片裁剪为圆角
     * @param bitmap 需要处理的图片
     *
     * */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if(bitmap == null){
            return null;
        }

        int w = bitmap.getWidth(), h = bitmap.getHeight();

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        // The radius is four times ActivityStateHolder.getCornerRadius().
        float roundPx = ActivityStateHolder.getCornerRadius() * 4;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded-rectangle mask was drawn. The output
        // is a new ARGB_8888 bitmap of the same size, and the input bitmap is left as it was.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * 获取文件数量文本
     * @return 文件数量
     */
    public static String getFileCountText(int count) {
        StringBuilder buffer = new StringBuilder(64);
        Context context = AppContextHolder.getContext();
        // The plural form is chosen by the raw count, while the inserted text is the
        // locale-formatted number.
        String countString = NumberFormatUtil.formatNumber(count);
        buffer.append(context.getResources().getQuantityString(StringRes2.zenrodor_recent_file_unit, count, countString));
        return buffer.toString();
    }

    /**
     * 格式化
     * @param timeOfFile
     * @param nowCalendar
     * @param isGrid
     * @return
     */
    public static String formatRelativeTime(long timeOfFile, Calendar nowCalendar, boolean isGrid) {
        String nowString = "";

        Context context = AppContextHolder.getContext();
        boolean is24Hours = DateFormat.is24HourFormat(context);

        // nowCalendar is used as scratch space: it is first set to now to read the current fields,
        // then to timeOfFile, which every branch formats. It stays at timeOfFile for the caller.
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        long nowYear = nowCalendar.get(Calendar.YEAR);
        long nowMonth = nowCalendar.get(Calendar.MONTH) + 1;
        long nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        long nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        long nowMinute = nowCalendar.get(Calendar.MINUTE);

        nowCalendar.setTimeInMillis(timeOfFile);
        long timeYear = nowCalendar.get(Calendar.YEAR);
        long timeMonth = nowCalendar.get(Calendar.MONTH) + 1;
        long timeDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        long timeHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        long timeMinute = nowCalendar.get(Calendar.MINUTE);

        if (timeYear == nowYear) {
            // Yesterday is only recognised within the same month, so with now on 1 March a file
            // from 28 February falls through to the date format.
            if (timeMonth == nowMonth && (timeDay == nowDay || timeDay == nowDay - 1L)) {
                if (timeDay == nowDay - 1L) {
                    nowString = context.getResources().getString(StringIds.zenrodor_yesterday);
                } else {
                    // Compares minutes since midnight. Now 14:05 and file 13:10 give 845 − 790 =
                    // 55, shown as minutes ago. A file time later than now gives a negative diff
                    // and "just now".
                    long diff = (nowHour * 60 + nowMinute) - (timeHour * 60 + timeMinute);
                    if (diff >= 60L) {
                        SimpleDateFormat format;
                        if (is24Hours)
                            format = new SimpleDateFormat(context.getResources().getString(StringIds.zenrodor_time_format));
                        else
                            format = new SimpleDateFormat(context.getResources().getString(StringIds.zenrodor_time_format_12));

                        nowString = format.format(nowCalendar.getTime());
                    } else if (diff >= 1L) {
                        nowString = context.getResources().getQuantityString(StringRes2.zenrodor_mins_ago,(int) diff, (int) diff);
                    } else {
                        nowString = context.getResources().getString(StringIds.zenrodor_just_now);
                    }
                }
            } else {
                // Other dates in the current year use the current-year format in grid mode and the
                // full date format in list mode.
                SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(isGrid ? StringIds.zenrodor_date_format_cur_year : StringIds.zenrodor_date_format_year));
                nowString = format.format(nowCalendar.getTime());
            }
        } else {
            SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(StringIds.zenrodor_date_format_year));
            nowString = format.format(nowCalendar.getTime());
        }

        return nowString;
    }

    public static String getRtlFormattedString(Context c, int strId, int arg1, int arg2) {
        if (isUyghurLocale(c)) {
            // Swaps the two arguments only for languages ending in "ug": (3, 10) is passed as 10,
            // 3.
            return c.getString(strId, Integer.valueOf(arg2), Integer.valueOf(arg1));
        } else {
            return c.getString(strId, Integer.valueOf(arg1), Integer.valueOf(arg2));
        }
    }

    /**
     * 将字节转换成简单的字符串显示
     *
     * @param context 上下文
     * @param size    要转换的文字大小
     */
    public static String formatFileSize(Context context, long size) {
        return formatFileSizeDetail(context, size, false);
    }

    public static String formatFileSizeDetail(Context context, long size, boolean isDetail) {
        if (context == null) {
            return null;
        }
        float fileSize = (float) size;
        int currentBase = 1024;
        // Base 1000 applies only to the short form on decimal-unit devices; the detailed form
        // always divides by 1024.
        if(!isDetail&&isDecimalUnit){
            currentBase = 1000;
        }
        int unitResId = StringIds.zenrodor_hidisk_file_size_b;
        // Divides at most three times while the value exceeds 900, so GB is the largest unit.
        // Example: 1,500,000 bytes with base 1024 gives 1464.84 KB, which is over 900, so the next
        // division gives 1.43 MB.
        if (fileSize > 900.0F) {
            fileSize /= currentBase;
            unitResId = StringIds.zenrodor_hidisk_file_size_kb;
        }
        if (fileSize > 900.0F) {
            fileSize /= currentBase;
            unitResId = StringIds.zenrodor_hidisk_file_size_mb;
        }
        if (fileSize > 900.0F) {
            fileSize /= currentBase;
            unitResId = StringIds.zenrodor_hidisk_file_size_gb;
        }
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        DecimalFormat sizeStringFormat = new DecimalFormat();
        // The "0.##" pattern with '.' as separator gives a locale-independent string that
        // Double.parseDouble can read back before locale formatting.
        sizeStringFormat.applyPattern("0.##");
        sizeStringFormat.setRoundingMode(RoundingMode.HALF_UP);
        sizeStringFormat.setDecimalFormatSymbols(dfs);
        String sizeString = sizeStringFormat.format(fileSize);
        try {
            // If parsing fails, the '.'-separated string is kept.
            sizeString = formatLocaleNumber(Double.parseDouble(sizeString));
        } catch (NumberFormatException exception){
            // do nothing
        }
        sizeString = stripZeroDecimal(context.getString(unitResId, sizeString));
        String lang = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(lang) && (lang.equals("sw"))) {
            // U+202B and U+202C are the Unicode right-to-left embedding and
            // pop-directional-formatting marks. Here they wrap the whole text only when the
            // default language is "sw".
            sizeString = '\u202b' + sizeString + '\u202c';
        }
        if (isRtlLanguage(context)) {
            // Prefixes a Unicode right-to-left mark, U+200F, for the languages accepted by
            // isRtlLanguage.
            sizeString = '\u200f' + sizeString;
        }
        return sizeString;
    }

    /**
     * 对于RTL的字符串，在文件路径中的RTL/LTR强弱性处理
     *
     * @param context
     *
     */
    public static String wrapRtlPath(Context context, String inputString) {
        if (context == null) {
            return inputString;
        }
        // In RTL languages the text gets a right-to-left mark at the start and one before every
        // "/", so "a/b" becomes RLM "a" RLM "/b". Other languages, and a null context, return the
        // input unchanged.
        if (isRtlLanguage(context)) {
            inputString = '\u200f' + inputString;
            inputString = inputString.replaceAll("/", "\u200f" + '/');
        }
        return inputString;
    }

    /**
     * 按当前语言环境格式化数字
     *
     * */
    public static String formatLocaleNumber(Object value) {
        // Starts from String.valueOf so that if NumberFormat rejects the value, for example a
        // non-Number argument, that text is returned. Numbers get default-locale grouping and
        // digits.
        String number = String.valueOf(value);
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        try {
            number = numberFormat.format(value);
        } catch (Exception e) {
            DocsLogger.error("CommonUtil", "getLocaleFormatNum params invalid error");
        }

        return number;
    }

    public static long getRawSize(long size){
        return size;
    }

    public static long parseStorageSize(String sizeText){
        long storageSize =  0;
        // This local variable shadows the class field of the same name and is only the 1000 or
        // 1024 multiplier.
        long baseSize = isDecimalUnit?1000L:1024L;
        try{
            if(sizeText != null && !sizeText.isEmpty()){
                // With base 1024, "3000000" becomes 3,072,000,000, which is under 1.5 ×
                // 4,294,967,296, so the result is 4,294,967,296. Restricted or extended devices
                // skip the multiplication. Null, empty or unparsable text gives 0.
                storageSize = Long.parseLong(sizeText);
                if(!isRestricted&&!isExtended){
                    storageSize *= baseSize;
                }
                storageSize = getStorageBucket(storageSize);
            }
        } catch (NumberFormatException e) {
            DocsLogger.debug("getTotalStorageSummary", e.toString());
        }
        return storageSize;
    }

    /**
     * 从响应字符串中解析错误码
     * @return
     */
    public static String parseErrorCode(String originalString) {
        // Parses from the first "{" onward and reads errorDetail either under an "error" object or
        // at the top level, then returns the errorCode of the first entry. For example, "400
        // {"errorDetail":[{"errorCode":"E1"}]}" gives "E1". No brace, no errorDetail or an empty
        // array gives "". Malformed JSON, or "error" without errorDetail, is logged and also gives
        // "".
        int start = originalString.indexOf("{");
        if (start == -1) {
            return "";
        }

        originalString = originalString.substring(start);
        JSONArray errorArray = null;
        JSONObject errorInfo;
        String errorCode = "";
        try {
            JSONObject reader = new JSONObject(originalString);
            JSONObject errorObject;
            if (reader.has("error")) {
                errorObject = reader.getJSONObject("error");
                if (errorObject == null) {
                    return "";
                }
                errorArray = errorObject.getJSONArray("errorDetail");
            } else if (reader.has("errorDetail")) {
                errorArray = reader.getJSONArray("errorDetail");
            }
            if (errorArray == null || errorArray.length() <= 0) {
                return "";
            }

            errorInfo = errorArray.getJSONObject(0);
            if (errorInfo == null) {
                return "";
            }
            errorCode = errorInfo.getString("errorCode");
        } catch (JSONException e) {
            DocsLogger.error("CommonUtil", "getErrorCode error");
        }

        return errorCode;
    }

    public static String stripZeroDecimal(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = zeroSuffixPattern.matcher(text);
        // ".00" is removed only when the whole text matches: "12.00 MB" becomes "12 MB", while
        // "1.50 MB" is returned as is. Null stays null.
        if (matcher.matches()) {
            return text.replace(".00","");
        }
        return text;
    }

    /**
     * 打开云盘页面
     * @param activity
     * @param openCloudFrom
     */
    public static void startCloudActivity(Activity activity, int openCloudFrom) {
        Activity currentActivity = activity;

        if (currentActivity == null) {
            DocsLogger.info("CommonUtil", "startToCloudActivity currentActivity is null");
            return;
        }
        // FileListCache state is set to 2 before CloudDriveActivity starts. The caller's entry
        // point travels in the "open_cloud_from" extra.
        FileListCache.getInstance().updateState(2);
        Intent intent = new Intent(currentActivity, CloudDriveActivity.class);
        intent.putExtra("open_cloud_from", openCloudFrom);
        IntentUtils.safeStartActivity(currentActivity, intent);
    }

    public static void setDialogShowing(DialogInterface dialog, boolean isShowing) {
        try {
            // Only the direct superclass of the dialog's runtime class is searched. If that class
            // does not declare mShowing, the NoSuchFieldException is logged and nothing changes.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            ViewUtils.setAccessibleSafe(field, true);
            field.set(dialog, isShowing);
        } catch (RuntimeException e) {
            DocsLogger.error("CommonUtil", "showDialog RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("CommonUtil", "showDialog: " + e.toString());
        }
    }

    public static void setShowGrid(boolean isShowGrid) {
        SharedPreferences preferences = CloudPrefs.getMovedSharedPreferences(AppContextHolder.getContext(), "ZenroDor_sortInfo", 0);
        if (preferences != null) {
            // commit writes synchronously. isShowGrid reads the same file and key and returns
            // false when the value was never stored or no preferences object is returned.
            preferences.edit().putBoolean("isShowGrid", isShowGrid).commit();
        }
    }

    public static boolean isShowGrid() {
        SharedPreferences preferences = CloudPrefs.getMovedSharedPreferences(AppContextHolder.getContext(), "ZenroDor_sortInfo", 0);
        return preferences != null ? preferences.getBoolean("isShowGrid", false) : false;
    }

    public static class NetworkSettings {
        public static int getNetworkSetting() {
            // Returns 0x111 when setting_network has never been stored.
            return PreferenceUtils.getInt(AppManager.getInstance().getContext(), "ZenroDor_PrefsFile", "setting_network", 0x111);
        }

        public static void setNetworkSetting(int networkSetting) {
            PreferenceUtils.putInt(AppManager.getInstance().getContext(), "ZenroDor_PrefsFile", "setting_network", networkSetting);
        }

        public static void setNeedShowNetAlert(boolean isNeedShow) {
            PreferenceUtils.putBoolean(AppManager.getInstance().getContext(), "ZenroDor_PrefsFile", "need_show_net_alert_dialog", isNeedShow);
        }

        public static boolean isNeedShowNetAlert() {
            return PreferenceUtils.getBoolean(AppManager.getInstance().getContext(), "ZenroDor_PrefsFile", "need_show_net_alert_dialog", false);
        }

        public static boolean isSyncUsingMobileNetwork() {
            return PreferenceUtils.getBoolean(AppManager.getInstance().getContext(), "ZenroDor_PrefsFile", "setting_sync_using_mobile_network", false);
        }
    }

    /**
     * 判断是否有读写权限
     * @return
     */
    public static boolean hasWriteStoragePermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        // A null activity gives false here and in the other two permission checks.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有所有文件访问权限
     * @return
     */
    public static boolean hasAllFilesPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断照相权限
     * @return
     */
    public static boolean hasCameraPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Needs an active network that reports isConnected and has state CONNECTED. Unlike
            // isNetworkConnected, a null context is not replaced by the app context, and any
            // exception is logged and gives false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            DocsLogger.error("CommonUtil", "isConnect RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error("CommonUtil", "isConnect: " + e.toString());
        }
        return false;
    }

    /**
     * 申请权限
     *
     * @param context
     * @param permissions
     * @param pReqCode
     * @return
     */
    public static boolean checkAndRequestPermissions(Activity context, String[] permissions, String[] permissions2, int pReqCode) {

        if (context == null) {
            return false;
        }

        // From API level 33 the all-files and camera checks decide and permissions2 is requested;
        // below that, write-storage and camera decide and permissions is requested. Returns true
        // only when both checks already pass. After a request it returns false, and the outcome
        // arrives later in the activity's permission result callback with pReqCode.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!hasAllFilesPermission(context) || !hasCameraPermission(context)) {
                context.requestPermissions(
                        permissions2,
                        pReqCode);
                return false;
            }
        } else {
            if (!hasWriteStoragePermission(context) || !hasCameraPermission(context)) {
                context.requestPermissions(
                        permissions,
                        pReqCode);
                return false;
            }
        }
        return true;
    }

    /**
     * 删除文件夹所有内容
     */
    public static boolean deleteDirectory(File dir) {
        // Deletes children depth-first and then dir itself. Failures are only logged, so true
        // means the directory existed, not that it was removed. Null, a missing path or a plain
        // file gives false.
        if (dir != null && dir.exists() && !dir.isFile()) {
            File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isFile()) {
                        if (!child.delete()) {
                            DocsLogger.debug("CommonUtil", " delDir ,Delete fail!");
                        }
                    } else if (child.isDirectory()) {
                        deleteDirectory(child);
                    }
                }
            }
            if (!dir.delete()) {
                DocsLogger.debug("CommonUtil", " delDir ,Delete fail!");
            }
            return true;
        }
        return false;
    }

    /**
     * 格式化大小
     * @param storage
     * @return
     */
    public static String formatStorageSizeRtl(long storage) {
        Context ctx = AppContextHolder.getContext();
        if(ctx == null){
            return "";
        }
        // Uses the detailed form with base 1024 and inserts it into the
        // zenrodor_iw_ltr_arab_escape string. A null app context gives "".
        return ctx.getResources().getString(StringIds.zenrodor_iw_ltr_arab_escape, formatFileSizeDetail(ctx,getRawSize(storage),true));
    }

}
