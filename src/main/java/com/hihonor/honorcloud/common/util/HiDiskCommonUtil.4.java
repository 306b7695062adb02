package com.hihonor.honorcloud.common.util;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.util.AndroidException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;
import com.hihonor.android.widget.ErrorTipTextLayout;
import com.hihonor.honorcloud.base.common.LanguageUtil;
import com.hihonor.honorcloud.base.common.ParseUtil;
import app.common3.SharedPreferenceUtil;
import app.appctx.SystemUtil;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.CloudTaskManager;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.presenter.logic.path.AllMountedPaths;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiDiskCommonUtil {

	private static boolean isCloudLogin = false;

	private static String learnMoreLink;

	public static boolean getIsAgreeFlag() {
		// Defaults to false until a value has been stored.
		return SharedPreferenceUtil.getBoolean(AppManager.getInstance().getApplicationContext(), "IsClickAgreeFlag",
				"isAgreeFlag", false);
	}

	/**
	 * 非本地版本且支持APK分享特性时视为中国版本
	 *
	 * @return true:中国版本;false:其他
	 */
	public static boolean isChineseVersion() {
		// Requires both a non-local build and the APK share feature.
		return !ConfigConstants.IS_LOCAL && ConfigConstants.IS_SUPPORT_APK_SHARE_FEATURE;
	}

	/**
	 * 获取用户是否登录
	 *
	 * @return true if login otherwise false
	 */
	public static boolean isCloudLogin() {
		// Both a stored netdisk config and its enabled value are required.
		return SPUtil.hasGotNetdiskConfig() && SPUtil.getNetdiskConfig(false);
	}

	public static void showPermissionInstructionDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.permission_instruction_dialog, null);
		ViewUtil.setDefaultFocusHighlightFalse(view);

		View item1 = view.findViewById(R.id.text1);
		item1.setPadding(0, item1.getPaddingTop(), 0, item1.getPaddingBottom());
		TextView text1 = (TextView) item1.findViewById(R.id.hwlistpattern_text1);
		text1.setSingleLine(false);
		text1.setText(R.string.file_services_storage_access);
		TextView summary1 = (TextView) item1.findViewById(R.id.hwlistpattern_text2);
		summary1.setSingleLine(false);
		summary1.setText(R.string.permission_storage_reason_tips);

		View item2 = view.findViewById(R.id.text2);
		item2.setPadding(0, item2.getPaddingTop(), 0, item2.getPaddingBottom());
		TextView text2 = (TextView) item2.findViewById(R.id.hwlistpattern_text1);
		text2.setSingleLine(false);
		text2.setText(R.string.explicit_behavior_installed_applications);
		TextView summary2 = (TextView) item2.findViewById(R.id.hwlistpattern_text2);
		summary2.setSingleLine(false);
		summary2.setText(R.string.permission_applications_reason_tips);

		View item3 = view.findViewById(R.id.text3);
		item3.setPadding(0, item3.getPaddingTop(), 0, item3.getPaddingBottom());
		TextView text3 = (TextView) item3.findViewById(R.id.hwlistpattern_text1);
		text3.setSingleLine(false);
		text3.setText(R.string.explicit_behavior_notification);
		TextView summary3 = (TextView) item3.findViewById(R.id.hwlistpattern_text2);
		summary3.setSingleLine(false);
		summary3.setText(R.string.permission_notification_reason_tips);

		View titleView = View.inflate(context, R.layout.hwdialogpattern_double_title, null);
		((TextView) titleView.findViewById(R.id.hwdialogpattern_title)).setText(R.string.permission_instruction);
		TextView title = (TextView) titleView.findViewById(R.id.hwdialogpattern_summary);
		SpannableString spanString = new SpannableString(
				context.getResources().getQuantityString(R.plurals.files_permission_instruction_detail1, 3, "3"));
		// dip is false, so the summary line takes the same pixel size as the item summaries.
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) summary3.getTextSize(), false);
		spanString.setSpan(sizeSpan, 0, spanString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		title.setText(spanString);
		title.setSingleLine(false);
		AlertDialog dialog = new AlertDialog.Builder(context).setCustomTitle(titleView).setView(view)
				.setNeutralButton(context.getText(R.string.paste_ok), null).create();
		// Back and outside touches do not close the dialog; only the neutral button does.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * toDataVersionTwoHelp
	 */
	public static void toDataVersionTwoHelp(Context context) {
		FilesLogger.i("HiDiskCommonUtil", "learn more text onclick");
		if (context == null) {
			FilesLogger.i("HiDiskCommonUtil", "toDateVersionTwoHelp context = null");
			return;
		}
		if (!CommonUtil.isNetWorkConnected()) {
			Toast.makeText(context, context.getString(R.string.alert_net_disconnect_new), Toast.LENGTH_SHORT).show();
			return;
		}
		// The link is opened from a CloudTaskManager task.
		CloudTaskManager.getInstance().execute(new ICSimple() {
			@Override
			public void call() {
				String link = learnMoreLink;
				if (link == null) {
					// Used when no learn-more link has been set.
					link = "/dataversiontwohelp";
				}
				String subUrl = link +
						"?country=" + LanguageUtil.getCountry() + "&language=" + LanguageUtil.getLangCodeWithScriptUseMinus();
				Intent intent = null;
				try {
					intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(subUrl));
					// NEW_TASK is needed because the context may not be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					FilesLogger.d("HiDiskCommonUtil", "ActivityNotFound");
				} catch (Exception e) {
					FilesLogger.e("HiDiskCommonUtil", "toDateVersionTwoHelp exception");
				}
			}
		});
	}

	/**
	 * getScreenLongSize
	 * 
	 * @param context
	 *            context
	 * @return int
	 */
	public static int getScreenLongSize(Context context) {
		// Returns 0 when there is no context, window manager or display. The value is the display
		// width in pixels.
		if (context == null) {
			return 0;
		}

		// 通过context得到WindowManager
		WindowManager windowManager = null;
		// 得到DisplayMetrics
		DisplayMetrics metrics = new DisplayMetrics();
		// 赋值给WindowManager
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager == null) {
			return 0;
		}
		Display display = windowManager.getDefaultDisplay();
		if (display == null) {
			return 0;
		}
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 获取设备类型：平板和手机设备
	 *
	 * @return 设备类型
	 */
	public static String getDevicesType() {
		Context context = AppManager.getInstance().getApplicationContext();
		// The system property is cached in preferences. An empty property value is stored as empty
		// too, so it is read again on every call.
		String devicesType = SharedPreferenceUtil.getString(context, "FileManager_SP", "devicesType", "");
		if (devicesType.isEmpty()) {
			devicesType = SystemUtil.SystemPropertiesInvoke.get("ro.build.characteristics", "");
			SharedPreferenceUtil.putString(context, "FileManager_SP", "devicesType", devicesType);
		}
		return devicesType;
	}

	public static String getStackTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String name = "";
		// Only the single top task is requested.
		if (am.getRunningTasks(1) != null) {
			name = am.getRunningTasks(1).get(0).topActivity.getClassName();
		}
		return name;
	}

	/**
	 * 通过反射读取系统内部资源获取状态栏高度
	 *
	 * @param activity
	 *            activity
	 * @return 状态栏高度，失败时为0
	 */
	public static int getStatusBarHeight(Activity activity) {
		try {
			// The resource id is read by reflection from the platform's internal dimension class.
			// Any listed failure logs and falls through to return 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int sbar = ParseUtil.parseInt(field.get(obj).toString());
			return activity.getResources().getDimensionPixelOffset(sbar);
		} catch (ClassNotFoundException e) {
			FilesLogger.e("HiDiskCommonUtil", "ClassNotFoundException");
		} catch (NoSuchFieldException e) {
			FilesLogger.e("HiDiskCommonUtil", "NoSuchFieldException");
		} catch (NumberFormatException e) {
			FilesLogger.e("HiDiskCommonUtil", "NumberFormatException");
		} catch (IllegalAccessException e) {
			FilesLogger.e("HiDiskCommonUtil", "IllegalAccessException");
		} catch (IllegalArgumentException e) {
			FilesLogger.e("HiDiskCommonUtil", "IllegalArgumentException");
		} catch (InstantiationException e) {
			FilesLogger.e("HiDiskCommonUtil", "InstantiationException");
		}
		return 0;
	}

	/**
	 * 判断Activity是否在多窗口模式下
	 *
	 * @param activity
	 *            activity
	 * @return boolean
	 */
	public static boolean isInMultiWindow(Activity activity) {
		boolean isInMuli = false;
		try {
			// Any exception while asking counts as not in multi-window mode.
			if (activity.isInMultiWindowMode()) {
				isInMuli = true;
			}
		} catch (Exception e) {
			FilesLogger.e("HiDiskCommonUtil", "ClassNotFoundException in isInMultiWindow");
		}
		return isInMuli;
	}

	/**
	 * 判断单手模式-普通模式
	 *
	 * @param context
	 *            context
	 * @return true:单手模式，false：普通模式.
	 */
	public static boolean isInSingleHandMode(Context context) {
		if (context == null) {
			return false;
		}
		// Any non-empty value of this global setting counts as single-hand mode.
		String tmpPos = Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
		return !TextUtils.isEmpty(tmpPos);
	}

	/**
	 * 获取视图高度
	 *
	 * @param view
	 *            view
	 * @return 该视图高度
	 */
	public static int getViewHeight(View view) {
		int height = 0;
		if (view == null) {
			return height;
		}
		// UNSPECIFIED lets the view take its natural height. This call also overwrites the view's
		// current measured size.
		int view_size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(view_size, view_size);
		height = view.getMeasuredHeight();
		return height;
	}

	/**
	 * @param temp
	 *            temp
	 * @return boolean
	 */
	public static boolean containerLetter(String temp) {
		// temp must not be null.
		for (int i = 0; i < temp.length(); i++) {
			if (Character.isLetter(temp.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param temp
	 *            temp
	 * @return boolean
	 */
	public static boolean isLettersOrDigits(String temp) {
		if (TextUtils.isEmpty(temp)) {
			return false;
		}
		return temp.matches("^[a-zA-Z0-9]+$");
	}

	/**
	 * @return 是否合规
	 */
	public static boolean isValidBoxPwd(String pwd) {
		// True only for ASCII letters and digits with at least one letter. For example, "abc123"
		// passes and "123456" fails. Character.isLetter also accepts non-ASCII letters, but the
		// regex check then rejects them.
		boolean flag = containerLetter(pwd) && isLettersOrDigits(pwd);
		return flag;
	}

	/**
	 * 是否全是汉字
	 *
	 * @param str
	 *            str
	 * @return 是否全是汉字
	 */
	public static boolean isAllChinese(String str) {
		// Matches only CJK ideographs in U+4E00 to U+9FA5. An empty string fails because of the +,
		// and str must not be null.
		Pattern pat = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher mat = pat.matcher(str);
		if (mat.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是中文开头
	 *
	 * @param str
	 *            str
	 * @return 是否是中文开头
	 */
	public static boolean isStartWithChinese(String str) {
		if (!TextUtils.isEmpty(str)) {
			return isAllChinese(str.substring(0, 1));
		}
		return false;
	}

	/**
	 * 把输入框的输入法动作设为完成
	 *
	 * @param editLayout
	 *            editLayout
	 */
	public static void changeImeOptions(ErrorTipTextLayout editLayout) {
		if (editLayout == null) {
			return;
		}
		HwEditText edit = (HwEditText) editLayout.getEditText();
		if (edit == null) {
			return;
		}
		if ((edit.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0) {
			FilesLogger.i("HiDiskCommonUtil", "change first ImeOptions");
			edit.setImeOptions(EditorInfo.IME_NULL);
		}
		// setImeOptions replaces the whole value, so the field always ends as IME_ACTION_DONE
		// alone, with every earlier flag, NO_FULLSCREEN included, dropped.
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * 把输入框的输入法动作设为完成
	 *
	 * @param editLayout
	 *            editLayout
	 */
	public static void changeImeOptions(HwErrorTipTextLayout editLayout) {
		if (editLayout == null) {
			return;
		}
		HwEditText edit = (HwEditText) editLayout.getEditText();
		if (edit == null) {
			return;
		}
		boolean isNoFullscreen = (edit.getImeOptions() & EditorInfo.IME_FLAG_NO_FULLSCREEN) != 0;
		if (isNoFullscreen) {
			FilesLogger.i("HiDiskCommonUtil", "change first ImeOptions");
			edit.setImeOptions(EditorInfo.IME_NULL);
		}
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Reuses the caller's calendar as scratch space and leaves it set to currentTime. A time in
	 * another year that is not yesterday gets a full date, but yesterday across New Year still
	 * shows as yesterday.
	 */
	public static String getTimeString(long currentTime, Calendar calendar, boolean needShowMonth) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		boolean is24Hour = DateFormat.is24HourFormat(appContext);
		long minutesUnit = 60;
		calendar.setTimeInMillis(System.currentTimeMillis());
		long yearNow = calendar.get(Calendar.YEAR);
		long monthNow = calendar.get(Calendar.MONTH) + 1;
		long dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		long hourNow = calendar.get(Calendar.HOUR_OF_DAY);
		long minuteNow = calendar.get(Calendar.MINUTE);
		long secondNow = calendar.get(Calendar.SECOND);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		long dayYesterday = calendar.get(Calendar.DAY_OF_MONTH);
		long monthYesterday = calendar.get(Calendar.MONTH) + 1;
		long yearYesterday = calendar.get(Calendar.YEAR);

		calendar.setTimeInMillis(currentTime);

		long yearThen = calendar.get(Calendar.YEAR);
		long monthThen = calendar.get(Calendar.MONTH) + 1;
		long dayThen = calendar.get(Calendar.DAY_OF_MONTH);
		int hourThen = calendar.get(Calendar.HOUR_OF_DAY);
		int minuteThen = calendar.get(Calendar.MINUTE);
		long hourThenL = hourThen;
		int secondThen = calendar.get(Calendar.SECOND);
		long minuteThenL = minuteThen;
		long secondThenL = secondThen;
		boolean isYesterday = dayYesterday == dayThen && monthYesterday == monthThen && yearYesterday == yearThen;
		// Minutes since midnight, despite the name. For example, 10:05 gives 10 * 60 + 5 = 605.
		long timeNowMill = hourNow * minutesUnit + minuteNow;
		long timeThenMill = hourThenL * minutesUnit + minuteThenL;
		// Seconds between now and then, counted only from the time of day with the date ignored.
		// For example, now 10:05:30 and then 10:02:10 give 36330 - 36130 = 200, shown as 3 minutes
		// ago.
		long duration = timeNowMill * minutesUnit + secondNow - (timeThenMill * minutesUnit + secondThenL);
		String description;
		if (yearThen != yearNow && !isYesterday) {
			description = formatYearTime(calendar.getTime());
		} else if (monthThen == monthNow && (dayThen == dayNow || dayThen == dayNow - 1) || isYesterday) {
			if (isYesterday) {
				description = appContext.getResources().getString(R.string.yesterday);
			} else if (timeNowMill - timeThenMill >= minutesUnit) {
				description = is24Hour
						? new SimpleDateFormat(appContext.getResources().getString(R.string.time_format))
								.format(calendar.getTime())
						: getTodayFormatTime(appContext, calendar.getTime());
			} else if (duration >= minutesUnit) {
				int minutes = (int) (duration / minutesUnit);
				description = appContext.getResources().getQuantityString(R.plurals.mins_ago, minutes, minutes);
			} else {
				description = appContext.getResources().getString(R.string.just_now);
			}
		} else {
			// Dates older than yesterday show month and day, or the full year date when
			// needShowMonth is false.
			description = needShowMonth ? formatMonthTime(calendar.getTime()) : formatYearTime(calendar.getTime());
		}
		return description;
	}

	/**
	 * Shows today, yesterday, or else the full date. Also leaves the caller's calendar set to
	 * currentTime.
	 */
	public static String getTimeStringForCategory(long currentTime, Calendar calendar) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		calendar.setTimeInMillis(System.currentTimeMillis());
		long yearNow = calendar.get(Calendar.YEAR);
		long monthNow = calendar.get(Calendar.MONTH) + 1;
		long dayNow = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		long dayYesterday = calendar.get(Calendar.DAY_OF_MONTH);
		long monthYesterday = calendar.get(Calendar.MONTH) + 1;
		long yearYesterday = calendar.get(Calendar.YEAR);

		calendar.setTimeInMillis(currentTime);

		long yearThen = calendar.get(Calendar.YEAR);
		long monthThen = calendar.get(Calendar.MONTH) + 1;
		long dayThen = calendar.get(Calendar.DAY_OF_MONTH);
		boolean isYesterday = dayYesterday == dayThen && monthYesterday == monthThen && yearYesterday == yearThen;

		String description;
		if (dayThen == dayNow && yearThen == yearNow && monthThen == monthNow) {
			description = appContext.getResources().getString(R.string.category_today);
		} else if (isYesterday) {
			description = appContext.getResources().getString(R.string.yesterday);
		} else {
			description = formatYearTime(calendar.getTime());
		}
		return description;
	}

	public static String getUploadDoneTimeStr(long uploadEndTime) {
		Context appContext = AppManager.getInstance().getApplicationContext();
		long currentTimeMill = System.currentTimeMillis();
		// uploadEndTime must be in seconds, because the current time is divided by 1000 before
		// subtracting.
		long duration = (currentTimeMill / 1000) - uploadEndTime;
		String description;
		Resources res = appContext.getResources();
		if (res == null) {
			return "";
		}
		if (duration < 60L) {
			description = res.getString(R.string.just_now);
		} else if (duration < 3600L) {
			description = res.getQuantityString(R.plurals.mins_ago, (int) (duration / 60L),
					(int) (duration / 60L));
		} else if (duration < 86400L) {
			description = res.getQuantityString(R.plurals.hours_ago, (int) (duration / 3600L),
					(int) (duration / 3600L));
		} else if (duration < 2592000L) {
			description = res.getQuantityString(R.plurals.days_ago, (int) (duration / 86400L),
					(int) (duration / 86400L));
		} else if (duration < 31104000L) {
			description = res.getQuantityString(R.plurals.months_ago, (int) (duration / 2592000L),
					(int) (duration / 2592000L));
		} else {
			description = res.getQuantityString(R.plurals.years_ago, (int) (duration / 31104000L),
					(int) (duration / 31104000L));
		}
		return description;
	}

	/**
	 * 根据文件夹对应的包名判断是否是文件夹
	 *
	 * @param folder
	 *            folder
	 * @return 1 是文件夹, 0 不是
	 */
	public static int isFolderIdentified(String folder, boolean folderFlag, boolean pathFlag) {
		return isFolder(FileInfoHelper.getPkgByFolder(folder, folderFlag, pathFlag));
	}

	/**
	 * 判断是否是文件夹
	 *
	 * @param name
	 *            name
	 * @return 1 是文件夹, 0 不是
	 */
	public static int isFolder(String name) {
		// Returns 1 when a package name was found for the folder, and 0 for null or empty.
		boolean flag = TextUtils.isEmpty(name);
		if (flag) {
			// 不是文件夹
			return 0;
		}
		// 是文件夹
		return 1;
	}

	/**
	 * 获取文件夹显示的昵称
	 *
	 * @param path
	 *            path
	 * @param pkgName
	 *            pkgName
	 * @return path tag
	 */
	public static String getLabelOfFolder(String path, String pkgName, AllMountedPaths primaryDirectory,
			Map<String, String> imagePathMap) {
		// Fallback order: installed app label, which is also cached in the database, then a fixed
		// name for the share package, then the configured name, then the folder-name lookup, then
		// resetDisplayName. If all of these are empty, the path nickname is used, then the primary
		// directory. A null pkgName skips straight to resetDisplayName with an empty name.
		String displayname = "";
		String tempName = "";
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(pkgName)) {
			return displayname;
		}
		Context appContext = AppManager.getInstance().getApplicationContext();
		Resources resource = AppManager.getInstance().getApplicationContext().getResources();

		if (null != pkgName) {
			PackageManager pm = appContext.getPackageManager();
			final PackageInfo pkgInfo = getPackageInfo(pm, pkgName);
			if (pkgInfo != null && pkgInfo.applicationInfo != null) {
				tempName = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
				savePkgNameToDb(pkgName, tempName);
			} else if ("com.hihonor.android.instantshare".equals(pkgName)) {
				tempName = "Honor Share";
			} else {
				tempName = HiDiskCommonUtil.getConfigFolderNameByPkg(pkgName);
				// A configured value of "null" as text counts as missing, the same as null or
				// empty.
				if ((tempName != null && (tempName.equals("") || tempName.equals("null"))) || tempName == null) {
					tempName = getFolderNameByPkg(pkgName);
				}
			}
		}
		displayname = HiDiskCommonUtil.resetDisplayName(pkgName, tempName, resource);
		if (!TextUtils.isEmpty(displayname)) {
			return displayname;
		}
		displayname = HiDiskCommonUtil.getFolderNikeName(path, imagePathMap);
		if (!TextUtils.isEmpty(displayname)) {
			return displayname;
		}

		displayname = PathManager.getInstance().getPrimaryDirectory(path, false, true, primaryDirectory);
		// 如果displayname为myFiles返回“我的文件”
		if (displayname != null && displayname.equals(ConfigConstants.MY_FILE_FOLDER_NAME)) {
			displayname = resource.getString(R.string.my_file);
		}
		return displayname;
	}

	/**
	 * 根据包名获取应用显示名称
	 *
	 * @param pkgName
	 *            pkgName
	 * @return 显示名称
	 */
	public static String getLabelByPkg(String pkgName) {
		// Returns an empty string for a null package name. Unlike getLabelOfFolder, it has no
		// fixed-name or folder-name fallback.
		String tempName = "";
		String displayname = "";
		if (null != pkgName) {
			Context appContext = AppManager.getInstance().getApplicationContext();
			Resources resource = appContext.getResources();
			PackageManager pm = appContext.getPackageManager();
			PackageInfo pkgInfo = null;
			try {
				pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			} catch (AndroidException e) {
				FilesLogger.e("HiDiskCommonUtil", "getLabelByPkg name not found");
			}
			if (pkgInfo != null && pkgInfo.applicationInfo != null) {
				tempName = pm.getApplicationLabel(pkgInfo.applicationInfo).toString();
				savePkgNameToDb(pkgName, tempName);
			} else {
				// 查找不到包名时，根据本地配置查找
				tempName = HiDiskCommonUtil.getConfigFolderNameByPkg(pkgName);
			}
			displayname = HiDiskCommonUtil.resetDisplayName(pkgName, tempName, resource);
		}
		return displayname;
	}

	/**
	 * savePkgNameToDb
	 * 
	 * @param content
	 *            content
	 * @param nikeName
	 *            nikeName
	 * @return boolean
	 */
	private static boolean savePkgNameToDb(String content, String nikeName) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		boolean result = false;
		ContentResolver cr;
		Cursor cursor = null;
		try {
			cr = AppManager.getInstance().getApplicationContext().getContentResolver();
			cursor = cr.query(ConfigConstants.FILE_INFO_URI, null, "file_pkg=?",
					new String[] { content }, null);
			ContentValues subValues = new ContentValues();

			if (cursor == null || cursor.getCount() == 0) {
				subValues.put("file_nike_name", nikeName);
				subValues.put("file_pkg", content);
				Uri inNikeNameUri = cr.insert(ConfigConstants.FILE_INFO_URI, subValues);
				if (inNikeNameUri != null) {
					result = true;
				}
			} else {
				// Only the first matching row is read.
				cursor.moveToNext();
				String string = cursor.getString(cursor.getColumnIndex("file_nike_name"));
				if (TextUtils.isEmpty(string)) {
					subValues.put("file_nike_name", nikeName);
					int upInNikeNameUri = cr.update(ConfigConstants.FILE_INFO_URI, subValues,
							"file_pkg=?", new String[] { content });
					if (upInNikeNameUri != -1) {
						result = true;
					}
				} else {
					result = true;
				}
			}

		} catch (Exception e) {
			FilesLogger.e("HiDiskCommonUtil", "savePkgNameToDb exception");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

}
