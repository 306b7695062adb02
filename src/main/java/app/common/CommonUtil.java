/*
 * Collects static helpers used across the app: locale and font-scale checks, setup of the
 * documents folder, window and screen sizing with fold and multi-window cases, file-size
 * formatting, network queries, notification and accessibility calls, and preference-backed
 * settings in nested classes. The helpers hold no state of their own apart from one shared Gson
 * instance; they read the application context from AppManager or the current activity from
 * AppState on each call. initMyFilePath records a preference flag so later calls skip folder
 * creation, and getDefaultPath then picks whichever folder exists. The public file-size methods
 * all funnel into one formatter that scales the value, formats it and adds locale-specific
 * direction marks.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.log.Logger;
import com.hihonor.honorcloud.base.task.base.ICSingle;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.io.File;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.nio.file.FileSystemException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.config.AppState;
import fileutil.FileUtils2;
import app.log3.FileLog;
import app.report.ReportParamCache;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.resources.StringIds2;
import app.scan3.StoragePathManager;
import app.util.UriUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.HwSecureScreen;
import app.util3.ReportUtil;
import app.view.ViewUtil;
import format.NumberFormatUtil;

/**
 * The util of Common
 *
 */
public final class CommonUtil {

  /**
   * Shared Gson instance; Gson holds no per-call state, so one instance can be reused from any
   * thread.
   */
  public static final Gson gson = new Gson();

  /**
   * 获取字体大小
   *
   * @param context android.content.Context
   * @return float 字体大小
   */
  public static float getFontScale(Context context) {
    // Each missing link (context, resources, configuration) yields 0, which getFontScaleLevel maps
    // to level 1 because 0 matches none of its known scales.
    if (context == null) {
      return 0f;
    }
    Resources resource = context.getResources();
    if (resource == null) {
      return 0f;
    }
    Configuration configuration = resource.getConfiguration();
    if (configuration == null) {
      return 0f;
    }
    return configuration.fontScale;
  }

  /**
   * 获得弹窗的宽度
   *
   * @param context 上下文
   * @return 弹窗宽度
   */
  public static int getPopWindowWidth(Context context) {
    // Picks a pop-window dimension while HiDiskCommonUtil reports the waiting state, otherwise the
    // fixed 68dp dimension; getDialogWidth applies the same rule.
    if (HiDiskCommonUtil.isWaitingState()) {
      return context.getResources().getDimensionPixelSize(DimenIds.pop_window_width);
    } else {
      return context.getResources().getDimensionPixelSize(DimenIds.dp_68);
    }
  }

  /**
   * 判断是否为维吾尔语
   */
  public static boolean isUgLocale(Context context) {
    if (context == null) {
      return false;
    }
    // Only the language part of the configuration locale is checked, so any region variant of
    // Uyghur counts.
    return context.getResources().getConfiguration().locale.getLanguage().endsWith("ug");
  }

  /**
   * 判断字体放大级别是否达到大字体
   *
   * @param context android.content.Context
   * @return boolean 字体大小
   */
  public static boolean isLargeFontScale(Context context) {
    if (context == null) {
      return false;
    }
    // Levels 3 and 4 correspond to font scales 1.3 and 1.45, so only those two settings count as
    // large.
    if (getFontScaleLevel(context) >= 3) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 给定额外本地化参数的方式格式化字符串
   */
  public static String formatPairString(Context context, int resId, int firstArg, int secondArg) {
    // In the Uyghur locale the two numbers are swapped before being substituted, so the resource's
    // first placeholder gets secondArg; e.g. (2, 5) is passed as (5, 2).
    if (!isUgLocale(context)) {
      return context.getString(resId, firstArg, secondArg);
    } else {
      return context.getString(resId, secondArg, firstArg);
    }
  }

  /**
   * 获取文件路径
   */
  public static String getInitializedPath() {
    // Must run initMyFilePath first so that the locale-appropriate folder exists when
    // getDefaultPath checks which folder is present.
    initMyFilePath();
    return getDefaultPath();
  }

  /**
   * 文件存储路径统一
   */
  public static void initMyFilePath() {
    // The preference flag lives in its own file and is read once per call; when the preferences
    // cannot be obtained nothing is created.
    SharedPreferences sharedPreferences = SharedPreferenceUtil
        .getSharedPreferences(AppManager.getInstance().getContext(), "myFilePathUnify");
    if (null == sharedPreferences) {
      return;
    }
    File fileChinese = new File(ConfigConstants.CHINESE_MY_FILE_PATH);
    File fileEnglish = new File(ConfigConstants.ENGLISH_MY_FILE_PATH);
    boolean dirHasInit = sharedPreferences.getBoolean("myFilePathHasInit", false);
    // Setup is skipped only when the flag is set and at least one of the two folders still exists;
    // if the folders were deleted the flag alone does not prevent recreation.
    if ((fileChinese.exists() || fileEnglish.exists()) && dirHasInit) {
      FileLog.info("CommonUtil", "my file path has init");
    } else {
      FileLog.info("CommonUtil", "initMyFileDefaultPath start");
      // Only the folder matching the current default locale is created; an existing folder for the
      // other language does not satisfy this branch.
      if (isChineseLocale()) {
        if (!fileChinese.exists()) {
          boolean mkChineseRes = fileChinese.mkdirs();
          FileLog.info("CommonUtil", "mk mkChinese success:" + mkChineseRes);
          // Returning before the flag is written leaves it false, so the next call retries the
          // mkdirs.
          if (!mkChineseRes) {
            return;
          }
        }
      } else {
        if (!fileEnglish.exists()) {
          boolean mkEnglishRes = fileEnglish.mkdirs();
          FileLog.info("CommonUtil", "mk mkEnglish success:" + mkEnglishRes);
          if (!mkEnglishRes) {
            return;
          }
        }
      }
      // Reached when the locale's folder already existed or was just created; apply writes the
      // flag asynchronously.
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean("myFilePathHasInit", true);
      editor.apply();
    }
  }

  /**
   * 检测当前语言设置是否为中文
   */
  public static boolean isChineseLocale() {
    String language = Locale.getDefault().getLanguage();
    // Lower-casing with a fixed English locale avoids locale-specific case rules changing the
    // comparison.
    return language.toLowerCase(Locale.ENGLISH).endsWith("zh");
  }

  /**
   * 获取默认路径
   */
  public static String getDefaultPath() {
    File fileChinese = new File(ConfigConstants.CHINESE_MY_FILE_PATH);
    // An existing Chinese folder wins over an existing English one; only when neither exists does
    // the current locale decide, so the returned path may not exist yet.
    if (fileChinese.isDirectory() && fileChinese.exists()) {
      return ConfigConstants.CHINESE_MY_FILE_PATH;
    } else {
      File fileEnglish = new File(ConfigConstants.ENGLISH_MY_FILE_PATH);
      if (fileEnglish.isDirectory() && fileEnglish.exists()) {
        return ConfigConstants.ENGLISH_MY_FILE_PATH;
      } else {
        if (isChineseLocale()) {
          return ConfigConstants.CHINESE_MY_FILE_PATH;
        } else {
          return ConfigConstants.ENGLISH_MY_FILE_PATH;
        }
      }
    }
  }

  /**
   * 获取我的文件目录的显示路径
   */
  public static String getMyDocumentsDisplayPath() {
    File fileChinese = new File(ConfigConstants.CHINESE_MY_FILE_PATH);
    // Uses the same precedence as getDefaultPath so the displayed label matches the folder that
    // path points to.
    if (fileChinese.isDirectory() && fileChinese.exists()) {
      return "/ 我的文件";
    } else {
      File fileEnglish = new File(ConfigConstants.ENGLISH_MY_FILE_PATH);
      if (fileEnglish.isDirectory() && fileEnglish.exists()) {
        return "/ MyDocuments";
      } else {
        if (isChineseLocale()) {
          return "/ 我的文件";
        } else {
          return "/ MyDocuments";
        }
      }
    }
  }

  /**
   * 获取我的文件的名字
   */
  public static String getMyDocumentsName() {
    // Decides by comparing two configuration constants rather than checking the file system,
    // unlike the two methods above.
    if (TextUtils.equals(ConfigConstants.INTERNAL_STORAGE_PATH, ConfigConstants.CHINESE_MY_FILE_PATH)) {
      return " 我的文件";
    } else {
      return " MyDocuments";
    }
  }

  /**
   * 获得栏目宽度
   */
  public static int getColumnSpanWidth(Context context) {
    if (context == null) {
      return 0;
    }
    // Asks the column system for the width spanned by 2 columns and truncates the float result to
    // whole pixels.
    return ((int) new HwColumnSystem(context).getColumnWidth(2));
  }

  /**
   * 获得当前手机屏幕的高度(像素为单位)
   *
   * @return 屏幕高度(像素)
   */
  public static int getScreenHeight(Context context) {
    return getDisplayMetrics(context).heightPixels;
  }

  /**
   * 获得当前手机屏幕的宽度(像素为单位)
   *
   * @return 屏幕宽度(像素)
   */
  public static int getScreenWidth(Context context) {
    return getDisplayMetrics(context).widthPixels;
  }

  /**
   * 返回窗口长边值
   */
  public static int getWindowLongSide(Context context) {
    Rect bound = getWindowBounds(context);
    // Taking the larger side makes the result independent of orientation; e.g. bounds 1080x2340
    // give 2340 in both portrait and landscape.
    return Math.max(bound.width(), bound.height());
  }

  /**
   * 返回窗口短边值
   */
  public static int getWindowShortSide(Context context) {
    Rect bound = getWindowBounds(context);
    return Math.min(bound.width(), bound.height());
  }

  /**
   * Dialog宽度适配pad弹窗
   *
   * @param context 上下文
   */
  public static int getDialogWidth(Context context) {
    if (HiDiskCommonUtil.isWaitingState()) {
      return context.getResources().getDimensionPixelSize(DimenIds.pop_window_width);
    } else {
      return context.getResources().getDimensionPixelSize(DimenIds.dp_68);
    }
  }

  /**
   * 获取当前语言是否为从右向左书写的语言
   */
  public static boolean isRtlLocale(Context context) {
    if (context == null) {
      return false;
    }
    String language = context.getResources().getConfiguration().locale
        .getLanguage();
    // Matches by language suffix; Java reports Hebrew as the legacy code "iw", which is why that
    // code is listed.
    return language.endsWith("ar") || language.endsWith("fa") || language.endsWith("iw") ||
        language.endsWith("ur") || language.endsWith("ug");
  }

  /**
   * 获得主页智能创建区域的宽度(像素为单位)
   *
   * @return 智能创建区域的宽度(像素为单位)
   */
  public static int getIntelligentCreationContentWidth(Context context) {
    if (context == null) {
      return 0;
    }
    return context.getResources().getDimensionPixelSize(DimenIds.launcher_intelligent_creation_content);
  }

  /**
   * 获得排序名
   *
   * @param sortMode sortMode
   */
  public static String getSortName(int sortMode) {
    int id = StringIds2.sort_by_name;
    // Mode 0 and any unknown mode keep the sort-by-name label set before the switch.
    switch (sortMode) {
      case 1:
        id = StringIds2.sort_by_time;
        break;
      case 2:
        id = StringIds2.sort_by_size;
        break;
      case 3:
        id = StringIds2.sort_by_type;
        break;
      case 4:
        id = StringIds2.labels;
        break;
      default:
        break;
    }
    return AppManager.getInstance().getContext().getString(id);
  }

  /**
   * 获取路径所在的存储类型：内部存储/SD卡/OTG
   */
  public static int getPathType(String path) {
    // Checks run in order, so a path under internal storage is typed 1 even if it also matches a
    // later rule; the OTG check matches anywhere in the path, not only as a prefix.
    if (TextUtils.isEmpty(path)) {
      return 0;
    } else if (path.startsWith(ConfigConstants.INTERNAL_STORAGE_PATH)) {
      return 1;
    } else if (path.startsWith(ConfigConstants.SDCARD_PATH)) {
      return 2;
    } else if (path.contains(ConfigConstants.getOtgPath())) {
      return 4;
    } else {
      return 0;
    }
  }

  /**
   * 获取用于上报的路径来源类型
   */
  public static int getPathSourceType(String path) {
    // Same order as getPathType, but removable storage is recognised through the portable paths of
    // StoragePathManager and reported as 3; anything unmatched is 0.
    if (TextUtils.isEmpty(path)) {
      return 0;
    } else if (path.startsWith(ConfigConstants.INTERNAL_STORAGE_PATH)) {
      return 1;
    } else if (path.startsWith(ConfigConstants.SDCARD_PATH)) {
      return 2;
    } else if (StoragePathManager.getInstance().isInPortablePaths(path)) {
      return 3;
    } else {
      return 0;
    }
  }

  /**
   * 格式化文件大小描述
   *
   * @param context - context
   * @param size - 文件大小(单位byte)
   * @param isBinarySystem - 是否是2进制(true,单位为KiB,MiB,GiB; false,单位为K,M,G)
   * @param decimalFormat - 设置保留的小数点位数后,获得设置后的decimalFormat
   * @param isRrt - 为true时不对乌尔都语做顺序调整
   * @return 返回符合当前语言准则类似：5KB,8.8KB的字符串 * 字符串
   */
  public static String formatFileSize(Context context, long size, boolean isBinarySystem,
      DecimalFormat decimalFormat, final boolean isRrt) {
    // return value
    String valString;

    // Scaling is done in float, so very large byte counts lose precision in the low digits before
    // formatting.
    float sizeValue = size;

    // 二进制时进制为1024,否则为1000
    int base = isBinarySystem ? 1024 : 1000;

    int stringId = StringIds2.hidisk_file_size_b;

    // kilobytes
    if (sizeValue > 900.0F) {
      stringId = StringIds2.hidisk_file_size_kb;
      sizeValue /= (float) base;
    }

    if (sizeValue > 900.0F) {
      stringId = StringIds2.hidisk_file_size_mb;
      sizeValue /= (float) base;
    }

    if (sizeValue > 900.0F) {
      stringId = StringIds2.hidisk_file_size_gb;
      sizeValue /= (float) base;
    }

    // The caller's DecimalFormat decides rounding and decimal places; formatFileSizeWithOption
    // passes "0.##" with half-up rounding, giving e.g. 1.5 or 1.46.
    valString = decimalFormat.format(sizeValue);

    // trim zero if count is 00
    valString = CommonUtil.trimZeroDecimal(context.getString(stringId, valString));

    String language = Locale.getDefault().getLanguage();
    // For Swahili the whole string is wrapped in the Unicode right-to-left embedding and
    // pop-directional-formatting marks.
    if (!TextUtils.isEmpty(language) && language.equals("sw")) {
      valString = "" + '\u202b' + valString + '\u202c';
    }

    // When the flag is false and the language is Urdu, the number and unit are swapped around
    // right-to-left marks, e.g. "1.5 MB" becomes RLM "MB" RLM " 1.5"; this expects a space between
    // number and unit in the formatted resource string.
    if (!isRrt) {
      String ugStr = "ur";
      if (language.equalsIgnoreCase(ugStr)) {
        String numberStr = valString.substring(0, valString.indexOf(" "));
        String sizeStr = valString.substring(valString.indexOf(" ") + 1) + '\u200f' + " " + numberStr;
        valString = '\u200f' + sizeStr;
      }
    }
    return valString;
  }

  /**
   * 获取窗口宽度
   *
   * @param context 上下文
   * @return 窗口发生改变的宽
   */
  public static int getWindowWidth(Context context) {
    if (context instanceof Activity) {
      Activity activity = (Activity) context;

      // In multi-window mode the window's own layout width is used, but only when positive,
      // because MATCH_PARENT and WRAP_CONTENT are stored as negative values; otherwise the full
      // screen width is returned.
      if (HiDiskCommonUtil.isInMultiWindowMode(activity)) {
        int activityWidth = activity.getWindow().getAttributes().width;
        if (activityWidth > 0) {
          return activityWidth;
        }
      }
    }
    return getScreenWidth(context);
  }

  /**
   * 折叠模式下返回窗口短边，否则返回窗口宽度
   */
  public static int getContentWindowWidth(Context context) {
    // When an activity is in multi-window mode on a folded display, the short side of the window
    // bounds is used instead of the width.
    if (isFoldedInActivity(context)) {
      return getWindowShortSide(context);
    }
    return getWindowWidth(context);
  }

  /**
   * 通过名字和路径判断拓展名是否相同
   *
   * @param name 名字
   * @param path 路径
   * @return 是否改变拓展名
   */
  public static boolean isExtensionChanged(String name, String path) {
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
      return false;
    }

    // A path that is an existing directory never counts as a changed extension.
    File newFile = FileUtils2.getFile(path);
    if (newFile.isDirectory()) {
      return false;
    }

    boolean isExtensionChanged = false;
    // Suffixes are taken from the last dot including the dot and compared case-sensitively, so
    // "a.txt" against "/x/a.TXT" counts as changed; a dotted name against a path without any dot
    // counts as unchanged.
    if (name.contains(".")) {
      if (path.contains(".")) {
        int nameSuffixStartIndex = name.lastIndexOf(".");
        int nameSuffixEndIndex = name.length();
        String nameSuffix;
        nameSuffix = name.substring(nameSuffixStartIndex, nameSuffixEndIndex);
        int targetSuffixStartIndex = path.lastIndexOf(".");
        int targetSuffixEndIndex = path.length();
        String targetSuffix = path.substring(targetSuffixStartIndex, targetSuffixEndIndex);

        isExtensionChanged = !nameSuffix.equals(targetSuffix);
      }
    } else {
      // A name without a dot counts as changed whenever the path contains a dot anywhere,
      // including in a folder name.
      isExtensionChanged = path.contains(".");
    }
    return isExtensionChanged;
  }

  /**
   * for PC mode
   *
   * @param activity activity
   * @return width int
   */
  public static int getActivityWidth(Activity activity) {
    // In PC cast mode the display metrics width is used; otherwise the width comes from the
    // current window metrics, which requires API level 30 or higher.
    if (HiDiskCommonUtil.isPcCastMode()) {
      return getScreenWidth(activity);
    } else {
      return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
          .getCurrentWindowMetrics().getBounds().width();
    }
  }

  /**
   * for PC mode
   *
   * @param context context
   * @return get widnow bounds rect
   */
  public static Rect getWindowBounds(Context context) {
    // Returns the current window's bounds in pixels from WindowManager; getWindowLongSide and
    // getWindowShortSide build on this.
    return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getCurrentWindowMetrics().getBounds();
  }

  public static void noop() {
  }

  /**
   * 报送选择
   *
   * @param selectionCount selectionCount
   * @param fromWhere where from
   * @param path path
   */
  public static void reportSelection(int selectionCount, String fromWhere, String path) {
    // Nothing is reported for the self tag, nor for a "windowscast" source that is not its
    // "windowscast end" form; fromWhere must be non-null.
    if (!UriUtils.fromSelfTag.equals(fromWhere)
        && !(fromWhere.contains("windowscast") && !fromWhere.contains("windowscast end"))
        ) {
      int type;
      if (fromWhere.contains("windowscast end")) {
        // For a cast end, the count passed in is replaced by the number after the first "/", e.g.
        // "windowscast end/5" gives 5; text that does not parse gives 0.
        selectionCount = ParseUtil
            .parseIntOrZero(fromWhere.substring(fromWhere
                .indexOf("/") + 1));
        type = 3;
      } else {
        type = 2;
      }
      // A cached operate value of 0 is replaced by 7 in the report; the same cached parameter
      // object for this event id is read and then extended with the other fields.
      int operate = ReportParamCache.getInstance().getParam(990360078).getInt("operate");
      int pathType = getPathSourceType(path);
      ReportUtil.reportFileOperate(ReportParamCache.getInstance().getParam(990360078)
          .put("type", type)
          .put("selectednum", selectionCount)
          .put("operate", operate == 0 ? 7 : operate)
          .put("path", pathType));
    }
  }

  /**
   * 分享 ，做了报保护
   *
   * @param intent intent
   * @param currentActivity activity
   */
  public static void showShareChooser(Intent intent, Activity currentActivity) {
    if (null != currentActivity) {
      try {
        // Wrapping the intent in a chooser lets the user pick a target; any exception from
        // starting it is logged and shown as a short toast instead of propagating.
        currentActivity.startActivity(Intent
            .createChooser(intent, currentActivity.getString(StringIds2.send_file)));
      } catch (Exception e) {
        FileLog.error("CommonUtil", "showShareList exception");
        Toast.makeText(currentActivity, StringIds2.unable_share, Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * 获得格式化的文件大小
   *
   * @param context - context
   * @param size - 文件大小（单位byte）
   * @param isBinarySystem - 是否为2进制（true为KiB、MiB、GiB；false为k、M、G）
   * @return 返回符合当前语言准则类似：5KB、8.8KB的字符串
   */
  public static String formatFileSizeWithOption(Context context, long size,
      boolean isBinarySystem) {

    if (context == null) {
      return null;
    }
    // set format pattern
    DecimalFormat decimalFormat = new DecimalFormat();
    // Half-up rounding with "0.##" keeps at most two decimals and drops trailing zeros, e.g. 8.805
    // becomes 8.81 and 5.0 becomes 5.
    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    String pattern = "0.##";
    decimalFormat.applyPattern(pattern);

    // Passing false means the Urdu reordering in formatFileSize is applied.
    return formatFileSize(context, size, isBinarySystem, decimalFormat, false);
  }

  /**
   * 获得格式化字符串中的文件大小
   *
   * @param context - context
   * @param size - 文件大小（单位byte）
   * @return 返回符合当前语言准则类似：5KB、8.8KB的字符串
   */
  public static String formatFileSize(Context context, long size) {
    return formatFileSizeWithOption(context, size, false);
  }

  /**
   * 以二进制单位获得格式化的文件大小
   *
   * @param context - context
   * @param size - 文件大小（单位byte）
   * @return 格式化后的字符串
   */
  public static String formatFileSizeBinary(Context context, long size) {
    return formatFileSizeWithOption(context, size, true);
  }

  /**
   * 去掉字符串返回值结尾的.00
   *
   * @param source 字符串
   * @return 处理过的字符串
   */
  public static String trimZeroDecimal(String source) {
    if (source == null) {
      return null;
    }
    // The whole string must be digits, ".00", one space and a word such as "12.00 MB" for the
    // ".00" to be removed, giving "12 MB"; other shapes, such as non-ASCII units, are returned
    // unchanged.
    Pattern pattern = Pattern.compile("(\\d*)\\.[0][0] (\\w*)");
    Matcher matcher = pattern.matcher(source);
    if (matcher.matches()) {
      source = source.replace(".00", "");
    }
    return source;
  }

  /**
   * 通过反射设置对话框的显示状态
   *
   * @param dialogInterface dialog
   * @param isShowing true or false ,to show or hide
   */
  public static void setDialogShowing(DialogInterface dialogInterface, boolean isShowing) {
    Field field;
    try {
      // The field is looked up only on the direct superclass of the dialog's runtime class; any
      // lookup or access failure is logged and the dialog's state is left as it was.
      field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
      ViewUtil.setAccessible(field, true);
      field.set(dialogInterface, isShowing);
    } catch (Exception e) {
      FileLog.error("CommonUtil", "showDialog exception");
    }
  }

  /**
   * 是否超出存储空间限制
   *
   * @param exception 异常
   * @return true 超过限制，false 没有超过限制
   */
  public static boolean isNoSpaceError(Exception exception) {
    // Both conditions are needed: the exception must be a FileSystemException and its text must
    // carry the system's out-of-space message.
    if (exception instanceof FileSystemException && exception.toString()
        .contains("No space left on device")) {
      return true;
    }
    return false;
  }

  /**
   * 判断是否有网络
   *
   * @return true 有网络 false 无网络
   */
  public static boolean isNetworkConnected() {
    try {
      ConnectivityManager manager = (ConnectivityManager) AppManager
          .getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager == null) {
        Logger.e("CommonUtil", "isNetWorkConnected:ConnectivityManager is null");
        return false;
      } else {
        // Connectivity is judged from the active network's capabilities; no active network gives
        // null capabilities and so false, and any exception also yields false.
        Network network = manager.getActiveNetwork();
        NetworkCapabilities activeNetwork = manager.getNetworkCapabilities(network);
        return activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      }
    } catch (Exception e) {
      Logger.e("CommonUtil", "isNetWorkConnected error.");
    }
    return false;
  }

  /**
   * 判断网络是否为WiFi
   *
   * @return true WiFi网络 false 非WiFi网络
   */
  public static boolean isWifiConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) AppManager.getInstance()
        .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Checks the Wi-Fi network's own connected state, regardless of whether Wi-Fi is the active
    // network; isWifiActive checks the active one instead.
    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return wifiNetInfo != null && wifiNetInfo.isConnected();
  }

  /**
   * 判断网络是否为移动网络
   *
   * @return true 移动网络 false 非移动网络
   */
  public static boolean isMobileConnected() {
    ConnectivityManager connectivityManager = (ConnectivityManager) AppManager.getInstance()
        .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    return mobileNetInfo != null && mobileNetInfo.isConnected();
  }

  /**
   * 判断当前活动网络是否为WiFi
   *
   * @return true WiFi网络 false 非WiFi网络
   */
  public static boolean isWifiActive() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) AppManager.getInstance().getContext().
            getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * 判断是否隐藏许可证信息
   *
   * @return 系统属性msc.config.hide_license的值
   */
  public static boolean isLicenseHidden() {
    // Reads the system property through AppInfo2 and returns false when it is not set.
    return AppInfo2.SystemPropertyReader.getBoolean("msc.config.hide_license", false);
  }

  /**
   * 在后台线程删除缓存目录
   */
  public static void clearCacheDirs() {
    // Runs off the main thread on AsyncTask's serial executor; the internal cache folder is
    // deleted before the temp folder.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        deleteDir(FileUtils2.getFile(StoragePathManager.getInstance().getInternalCacheDir()));
        deleteDir(FileUtils2.getFile(StoragePathManager.getInstance().getTempDir()));
      }
    });
  }

  /**
   * 文档在线查看方式
   */
  public static class DocOnlineViewSetting {

    /**
     * 清除文档在线查看方式
     */
    public static void clearDocOnlineViewWay() {
      // Clears the entire preferences file used for the online view way, not just one key.
      SharedPreferenceUtil.clear2(AppContextHolder.getAppContext(),
          "doc_online_view_way");
    }
  }

  /**
   * 长按设置
   */
  public static class LongClickSetting {

    /**
     * 获取长按模式的默认视图
     */
    public static int getDefaultViewMode() {
      return 273;
    }

    /**
     * 设置长按模式
     *
     * @param mode 长按模式
     */
    public static void setLongClickMode(int mode) {
      // Stores the mode under the long-click preferences file; there is no matching getter in this
      // class.
      SharedPreferenceUtil.putInt(AppManager.getInstance().getContext(),
          "long_click_setting", "long_click_mode", mode);
    }
  }

  /**
   * 网络设置
   */
  public static class NetworkSetting {

    /**
     * 设置网络连接状态
     *
     * @param isChecked 网络
     */
    public static void setAutoNetwork(boolean isChecked) {
      SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "MyPrefsFile",
          "setting_auto_network", isChecked);
    }

    /**
     * 是否自动接入网络
     *
     * @return true or false
     */
    public static boolean isAutoNetwork() {
      // Defaults to false when the user has never set the option.
      return SharedPreferenceUtil
          .getBoolean(AppManager.getInstance().getContext(), "MyPrefsFile",
              "setting_auto_network", false);
    }

    /**
     * 是否移动数据接入网络
     *
     * @param isChecked isChecked
     */
    public static void setSyncUsingMobileNetwork(boolean isChecked) {
      SharedPreferenceUtil.putBoolean(AppManager.getInstance().getContext(), "MyPrefsFile",
          "setting_sync_using_mobile_network", isChecked);
    }

    /**
     * 获取WiFi设置是否开启
     *
     * @return 仅WiFi设备返回true，否则返回保存的设置
     */
    public static boolean isWifiSettingEnabled() {
      // Devices with no cellular radio always report the Wi-Fi setting as on, ignoring any stored
      // value; other devices default to true.
      if (isWifiOnlyDevice()) {
        return true;
      } else {
        return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getContext(), "MyPrefsFile",
            "setting_wifi", true);
      }
    }

    /**
     * 是否为仅WiFi设备
     */
    public static boolean isWifiOnlyDevice() {
      // A missing carrier property reads as the empty string, which is not "wifi-only".
      String carrier = AppInfo2.SystemPropertyReader.get("ro.carrier", "");
      return carrier.equals("wifi-only");
    }

    /**
     * 获得网络状态
     *
     * @return int
     */
    public static int getNetworkSetting() {
      // The stored network setting falls back to the same constant returned by getDefaultViewMode
      // when unset.
      return SharedPreferenceUtil
          .getInt(AppManager.getInstance().getContext(), "MyPrefsFile", "setting_network",
              273);
    }
  }

  /**
   * 获取收藏图标
   */
  public static ImageSpan createFavouriteIcon(Context context) {
    Drawable drawable = context.getDrawable(
        DrawableIds.ic_favourites_filled);
    int resizeIcon = context.getResources().getDimensionPixelSize(DimenIds.magic10_master_body_2);
    // The drawable is sized to a square of the dimension's pixel size so the span renders at
    // text-like size; ALIGN_CENTER centers it vertically on the line.
    drawable.setBounds(0, 0, resizeIcon, resizeIcon);
    return new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
  }

  /**
   * 获得文件大小
   */
  public static long getTotalSize(ArrayList<String> paths) {
    long size = 0;
    if (paths == null || paths.isEmpty()) {
      return size;
    }

    // Empty paths, missing files and folders that cannot be listed contribute nothing; folders are
    // summed by recursing over their child paths, so the total counts only regular files.
    for (String path : paths) {
      if (TextUtils.isEmpty(path)) {
        continue;
      }
      File file = new File(path);
      if (!file.exists()) {
        continue;
      }
      if (file.isDirectory()) {
        File[] tempFiles = file.listFiles();
        if (tempFiles == null) {
          continue;
        }
        ArrayList<String> subPaths = new ArrayList<>();
        for (File tempFile : tempFiles) {
          subPaths.add(tempFile.getPath());
        }
        size += getTotalSize(subPaths);
      } else if (file.isFile()) {
        size += file.length();
      }
    }

    return size;
  }

  /**
   * 确定应用到activity，支持折叠后的宽窗口模式
   */
  public static void applyFoldWindowWidth(HwColumnLinearLayout hwColumnLinearLayout, Context context) {
    if (hwColumnLinearLayout == null) {
      return;
    }
    // Only switches window-width mode on; a layout that is not folded in an activity keeps
    // whatever mode it already had.
    if (isFoldedInActivity(context)) {
      hwColumnLinearLayout.setIsApplyWindowWidth(true);
    }
  }

  /**
   * 清理安全窗口
   */
  public static void clearSecureWindow(Window window) {
    if (window == null) {
      FileLog.error("CommonUtil", "window is null");
      return;
    }
    // Both the secure-screen helper and the window flag are cleared, so screenshots and recording
    // are allowed again.
    HwSecureScreen.getInstance().setSecure(window, false);
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }


  /**
   * 设置安全屏幕
   */
  public static void setSecureWindow(Window window, boolean ret) {
    if (window == null) {
      FileLog.error("CommonUtil", "window is null");
      return;
    }
    // Passing false only updates the secure-screen helper; a FLAG_SECURE already on the window
    // stays set until clearSecureWindow runs.
    HwSecureScreen.getInstance().setSecure(window, ret);
    if (ret) {
      window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
  }

  /**
   * 无障碍朗读字符串资源
   *
   * @param activity activity
   * @param resourcesId 字符串资源id
   */
  public static void announceResource(Activity activity, int resourcesId) {
    Resources resources = null;
    if (activity != null) {
      resources = activity.getResources();
    }
    if (resources != null) {
      // The message is announced through the current activity tracked by AppState, not necessarily
      // the activity passed in.
      announceForAccessibility(resources.getString(resourcesId));
    }
  }

  /**
   * 获取最近文件的数量
   *
   * @param cnt 数量
   * @return 最近文件数量的文本（包括数量，文本）
   */
  public static String getRecentFileCountText(int cnt) {
    StringBuilder sb = new StringBuilder(64);
    // The plural form is chosen by cnt and the displayed number is formatted by NumberFormatUtil,
    // so e.g. 1 and 12 can use different wording.
    sb.append(AppManager.getInstance().getContext().getResources()
        .getQuantityString(StringIds.recent_file_unit, cnt,
            NumberFormatUtil.formatNumber(cnt)));
    return sb.toString();
  }

  /**
   * 是否是折叠显示模式
   *
   * @return boolean
   */
  @SuppressLint({"NewApi", "MagicNewApi"})
  public static boolean isFoldedDisplay(Context context) {
    // The context is not used; the display counts as folded when the fold screen manager reports
    // display mode 1.
    return HwFoldScreenManagerEx.getDisplayMode() == 1;
  }

  /**
   * 上下文为Activity、处于多窗口且为折叠显示模式时返回true
   *
   * @param context context
   * @return boolean
   */
  @SuppressLint({"NewApi", "MagicNewApi"})
  public static boolean isFoldedInActivity(Context context) {
    boolean isFolded = HwFoldScreenManagerEx.getDisplayMode() == 1;
    // All three conditions must hold: an Activity context, multi-window mode and the folded
    // display mode.
    return context instanceof Activity
        && HiDiskCommonUtil.isInMultiWindowMode((Activity) context)
        && isFolded;
  }

  /**
   * 无障碍朗读信息
   *
   * @param message 传入的信息
   */
  public static void announceForAccessibility(String message) {
    if(AppState.getCurrentActivity()==null || TextUtils.isEmpty(message)){
        return;
    }
    AccessibilityManager accessibilityManager = (AccessibilityManager) AppState.getCurrentActivity()
        .getSystemService(Context.ACCESSIBILITY_SERVICE);
    // In case Accessibility is disabled.
    if (!accessibilityManager.isEnabled()) {
      return;
    }
    // A window-state-changed event carrying the message text, attributed to the current activity's
    // class and package, is what accessibility services pick up and read aloud.
    AccessibilityEvent event = AccessibilityEvent
        .obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    event.setClassName(AppState.getCurrentActivity().getClass().getName());
    event.setPackageName(AppState.getCurrentActivity().getPackageName());
    event.getText().add(message);
    event.setAddedCount(message.length());
    accessibilityManager.sendAccessibilityEvent(event);

  }

  /**
   * 判断本应用是否被应用锁加密
   *
   * @param context context
   * @return boolean
   */
  public static boolean isAppLocked(Context context) {
    if (context == null) {
      return false;
    }
    String filterList = Settings.Secure
        .getString(context.getContentResolver(), "app_lock_list");
    if (TextUtils.isEmpty(filterList)) {
      return false;
    }
    // Locked only when the lock function status equals 1 (missing counts as 0) and the package
    // appears as an entry in the semicolon-separated list; appending ";" lets the last entry match
    // too, e.g. "a.b;c.d" contains "c.d;" after the append.
    return !(Settings.Secure
        .getInt(context.getContentResolver(), "app_lock_func_status",
            0) != 1)
        && (filterList + ";").contains(context.getPackageName() + ";");
  }

  /**
   * 创建一个进度条对话框
   *
   * @param context 上下文
   * @param message 提示信息
   * @param cancelLis 取消监听
   * @return 进度对话框
   */
  public static HnProgressDialogInterface createProgressDialog(Context context,
      String message, DialogInterface.OnCancelListener cancelLis) {
    HnProgressDialogInterface dialog = WidgetBuilder.createProgressDialog(context);
    dialog.setSearchRequestedReturn(false);
    dialog.setMessage(message);
    // The dialog shows an indeterminate spinner, can be dismissed with back but not by touching
    // outside, and has a no-op cancel listener when none is supplied.
    dialog.setIndeterminate(true);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    if (null != cancelLis) {
      dialog.setOnCancelListener(cancelLis);
    } else {
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          // nothing
        }
      });
    }

    return dialog;
  }

  /**
   * 异步取消指定通知
   *
   * @param notificationManager NotificationManager
   * @param id id
   */
  public static void cancelNotification(
      final NotificationManager notificationManager, final int id) {
    // The null check comes before submitting so nothing is queued for a missing manager; the
    // cancel itself runs on the TaskExecutor, not on the calling thread.
    if (notificationManager == null) {
      FileLog.info("CommonUtil", "notificationManager is null");
      return;
    }
    TaskExecutor.getInstance().submitTask(new ICSingle() {
      @Override
      public void call() {
        FileLog.info("CommonUtil", "notificationCancel start");
        if (null != notificationManager) {
          notificationManager.cancel(id);
        }
        FileLog.info("CommonUtil", "notificationCancel end");
      }
    }, false);
  }

  /**
   * 删除路径
   *
   * @param dir 路径
   * @return true or false
   */
  public static boolean deleteDir(File dir) {
    // Returns false only for null, a missing path or a regular file; once a directory is processed
    // it returns true even if some deletions failed, which are only logged.
    if (dir == null || !dir.exists() || dir.isFile()) {
      return false;
    }

    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isFile()) {
          if (!file.delete()) {
            FileLog.debug("CommonUtil", " delDir ,Delete fail!");
          }
        } else if (file.isDirectory()) {
          // Children are removed before the folder itself because File.delete fails on a non-empty
          // directory.
          deleteDir(file); // 递归的方式删除文件夹
        }
      }
    }
    if (!dir.delete()) {
      FileLog.debug("CommonUtil", " delDir ,Delete fail!");
    }
    return true;
  }


  /**
   * 删除全部通知
   *
   * @param manager NotificationManager
   */
  public static void cancelAllNotifications(final NotificationManager manager) {
    if (manager == null) {
      FileLog.info("CommonUtil", "notificationManager is null");
      return;
    }
    // Like cancelNotification, the removal of all notifications runs on the TaskExecutor after the
    // up-front null check.
    TaskExecutor.getInstance().submitTask(new ICSingle() {
      @Override
      public void call() {
        FileLog.info("CommonUtil", "notificationCancelAll start");
        if (null != manager) {
          manager.cancelAll();
        }
        FileLog.info("CommonUtil", "notificationCancelAll end");
      }
    }, false);
  }

  /**
   * 异步发送通知
   */
  public static void showNotification(final NotificationManager notificationManager,
      final int notifyId, final Notification notification) {
    if (notificationManager == null || notification == null) {
      FileLog.info("CommonUtil", "notificationNotifyBy is null");
      return;
    }
    // Posting happens asynchronously, so the notification may appear after this method returns.
    TaskExecutor.getInstance().submitTask(new ICSingle() {
      @Override
      public void call() {
        FileLog.info("CommonUtil", "notificationNotifyBy start");
        if (null != notificationManager && null != notification) {
          notificationManager.notify(notifyId, notification);
        }
        FileLog.info("CommonUtil", "notificationNotifyBy end");
      }
    }, false);
  }

  /**
   * dp转化为px
   *
   * @param context 上下文
   * @param dp dp值
   * @return px值
   */
  public static float dpToPx(Context context, int dp) {
    if (context == null) {
      return 0;
    }
    // Converts using the display density, e.g. 16 dp at density 2.75 gives 44.0 px; a null context
    // gives 0.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  /**
   * 删除后缀
   *
   * @param name 名字
   * @return 字符串
   */
  public static String removeExtension(String name) {
    if (TextUtils.isEmpty(name)) {
      return "";
    }
    // Only the part after the last dot is removed, e.g. "archive.tar.gz" becomes "archive.tar" and
    // ".hidden" becomes an empty string; a name without a dot is returned whole.
    int pos = name.lastIndexOf('.');
    return pos != -1 ? name.substring(0, pos) : name;
  }

  /**
   * 获取显示参数，context为空时使用应用上下文
   *
   * @param context context
   */
  public static DisplayMetrics getDisplayMetrics(Context context) {
    Context c = context;
    if (context == null) {
      // A null context falls back to the application context, so callers such as getScreenWidth
      // accept null.
      c = AppManager.getInstance().getContext();
    }
    DisplayMetrics metric = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) c
        .getSystemService(Context.WINDOW_SERVICE);
    windowManager.getDefaultDisplay().getMetrics(metric);
    return metric;
  }

  /**
   * 控制字体大小分级
   *
   * @param context 上下文
   * @return 级别
   */
  public static int getFontScaleLevel(Context context) {
    float fontSize = getFontScale(context);
    int mScaleLevel;
    // Each known font scale is matched within a 1e-07 tolerance to absorb float error; any other
    // value, including 0 from a null context, maps to level 1.
    if (Math.abs(fontSize - 1.45F) <= 1e-07) { // LARGEST
      mScaleLevel = 4;
    } else if (Math.abs(fontSize - 1.3F) <= 1e-07) { // LARGE
      mScaleLevel = 3;
    } else if (Math.abs(fontSize - 1.15F) <= 1e-07) { // LARGER
      mScaleLevel = 2;
    } else if (Math.abs(fontSize - 1.0F) <= 1e-07) { // STANDARD
      mScaleLevel = 1;
    } else if (Math.abs(fontSize - 0.85F) <= 1e-07) { // SMALL
      mScaleLevel = 0;
    } else {
      mScaleLevel = 1;
    }
    return mScaleLevel;
  }

  /**
   * 在系统中重写屏幕密度
   *
   * @return boolean
   */
  @SuppressLint({"NewApi", "MagicNewApi"})
  public static boolean isDensityOverridden() {
    // The physical density comes from the real LCD property, falling back to the LCD density
    // property and then 0; the user density defaults to that physical value.
    int lcdDensity = SystemPropertiesEx.getInt("ro.sf.real_lcd_density",
        SystemPropertiesEx.getInt("ro.sf.lcd_density", 0));
    int device = SystemPropertiesEx.getInt("persist.sys.dpi", lcdDensity);
    // True only when the user density is larger than the physical one, e.g. 520 against 480; an
    // equal or smaller value is not treated as overridden.
    return device > lcdDensity;
  }

  /**
   * Start inset of the text of a file row whose thumbnail is shown: the start margin, the
   * thumbnail and the gap after it.
   */
  public static int getAdaptiveWidth(Context context) {
    if (context == null) {
      return 0;
    }
    android.content.res.Resources res = context.getResources();
    // The three dimensions are added in pixels, so the inset follows any resource overrides for
    // the current configuration; a null context gives 0.
    return res.getDimensionPixelSize(app.res3.DimenResourceIds.margin_l)
        + res.getDimensionPixelSize(app.res3.DimenResourceIds.rectification_archive_icon_img_width)
        + res.getDimensionPixelSize(app.res3.DimenResourceIds.cs_12_dp);
  }
}
